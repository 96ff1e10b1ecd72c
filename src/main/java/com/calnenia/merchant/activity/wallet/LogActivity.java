/*
 * Wallet log screen filtered by month, wallet type and record type. Each filter lives in the tag
 * of its button: btndate holds a Date, while btnwtype and btntype hold the integer value of their
 * enum. reloadList reads the three tags back, parses them and passes them to lstdata.setFilter
 * before calling refresh. The wallet type and record type menus are created on first tap. Changing
 * the wallet type resets the record type to all and clears the record menu, so the next tap
 * rebuilds it with only the items that fit the new wallet type.
 */
package com.calnenia.merchant.activity.wallet;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import com.calnenia.merchant.R;
import com.calnenia.merchant.view.wallet.log.ListView;
import com.dorvavo.framework.activity.BaseActivity;
import com.dorvavo.framework.utils.ViewInject;
import com.dorvavo.framework.widget.TitleBar;

import java.text.SimpleDateFormat;
import java.util.Date;

import unnamed.AppUtils2;
import unnamed.DateSelectDialog;
import unnamed.KeyboardUtil;
import unnamed.WalletLogMenu;
import unnamed.WalletLogMenuPopup;
import unnamed.WalletType;
import unnamed.WalletType2;

public class LogActivity extends BaseActivity {
    @ViewInject public TitleBar titlebar;
    @ViewInject public TextView btndate;
    @ViewInject public TextView btntype;
    @ViewInject public TextView btnwtype;
    @ViewInject public ListView lstdata;

    /**
     * Built once on the first tap and kept, since its items do not depend on the other filters.
     */
    public WalletLogMenuPopup walletTypePopup;
    /**
     * Set to null by applyWalletType, so it is rebuilt after every wallet type change.
     */
    public WalletLogMenu recordTypePopup;
    /**
     * Shows only year and month, so the day picked in the dialog is kept in the tag but not shown
     * on the button.
     */
    public static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM");

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet_log);
    }

    @Override
    public void handleIntent(Intent intent) {

    }

    @Override
    public void initViews() {
        // Set initial filters.
        Date now = new Date();

        // The tag keeps the full Date, which drives the filter and seeds the picker; the text
        // shows only year and month.
        btndate.setTag(now);
        btndate.setText(dateFormat.format(now));

        // applyWalletType also sets the record type tag, so all three tags exist before reloadList
        // parses them.
        applyWalletType(WalletType2.all);
        reloadList();
    }

    @Override
    public void initListeners() {
        titlebar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        btndate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Date selectedDate = (Date) btndate.getTag();

                // The picker is opened on the stored date by converting back: getYear() + 1900 for
                // the year, getMonth() unchanged, getDate() for the day.
                DateSelectDialog datePicker = new DateSelectDialog(
                        LogActivity.this, new DatePickerDialog.OnDateSetListener() {
                    public void onDateSet(DatePicker view, int year, int month,
                                          int dayOfMonth) {
                        // The Date constructor counts years from 1900 and months from 0, the same
                        // month base that DatePicker reports, so only the year is shifted: 2020
                        // becomes 120.
                        Date newDate = new Date(year - 1900, month, dayOfMonth);
                        setDateFilter(LogActivity.this, newDate);
                        reloadList();
                    }
                }, selectedDate.getYear() + 1900, selectedDate.getMonth(),
                        selectedDate.getDate());

                datePicker.show();
            }
        });

        btnwtype.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (walletTypePopup == null) {
                    walletTypePopup = new WalletLogMenuPopup(LogActivity.this);
                    walletTypePopup.listener = new WalletLogMenuPopup.MenuListener() {
                        @Override
                        public void saveSelection(WalletType2 selectedType) {
                            // The static setter updates both tag and text before the list reloads.
                            setWalletTypeFilter(LogActivity.this, selectedType);
                            reloadList();
                        }
                    };
                }

                // A negative x offset of 30 dp, converted to pixels, moves the drop-down left of
                // the button.
                walletTypePopup.showAsDropDown(btnwtype, -AppUtils2
                        .dipToPx(LogActivity.this, 30), 0);
            }
        });

        btntype.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Built on the first tap after each wallet type change, so the hidden items follow
                // the wallet type selected at that moment.
                if (recordTypePopup == null) {
                    // The wallet type is read from the tag when the menu is built, and it decides
                    // which items this menu hides.
                    WalletType2 selectedType = WalletType2.fromValue(Integer
                            .parseInt(btnwtype.getTag().toString()));
                    recordTypePopup = new WalletLogMenu(LogActivity.this);
                    recordTypePopup.walletType = selectedType;

                    // Hide the record types that do not belong to the selected wallet.
                    WalletType2 walletType = recordTypePopup.walletType;
                    // Balance hides the WeChat and settlement items with their separator lines,
                    // leaving the balance items.
                    if (walletType == WalletType2.balance) {
                        recordTypePopup.wechatItem.setVisibility(View.GONE);
                        recordTypePopup.settleFirstItem.setVisibility(View.GONE);
                        recordTypePopup.settleSecondItem.setVisibility(View.GONE);
                        recordTypePopup.settleThirdItem.setVisibility(View.GONE);
                        recordTypePopup.wechatLine.setVisibility(View.GONE);
                        recordTypePopup.settleFirstLine.setVisibility(View.GONE);
                        recordTypePopup.settleSecondLine.setVisibility(View.GONE);
                        recordTypePopup.settleThirdLine.setVisibility(View.GONE);
                    } else if (walletType == WalletType2.tosettle) {
                        recordTypePopup.wechatItem.setVisibility(View.GONE);
                        recordTypePopup.balanceFirstItem.setVisibility(View.GONE);
                        recordTypePopup.balanceSecondItem.setVisibility(View.GONE);
                        recordTypePopup.balanceThirdItem.setVisibility(View.GONE);
                        recordTypePopup.wechatLine.setVisibility(View.GONE);
                        recordTypePopup.balanceFirstLine.setVisibility(View.GONE);
                        recordTypePopup.balanceSecondLine.setVisibility(View.GONE);
                        recordTypePopup.balanceThirdLine.setVisibility(View.GONE);
                    } else if (walletType == WalletType2.wechat) {
                        recordTypePopup.settleFirstItem.setVisibility(View.GONE);
                        recordTypePopup.settleSecondItem.setVisibility(View.GONE);
                        recordTypePopup.balanceFirstItem.setVisibility(View.GONE);
                        recordTypePopup.balanceSecondItem.setVisibility(View.GONE);
                        recordTypePopup.balanceThirdItem.setVisibility(View.GONE);
                        recordTypePopup.settleThirdItem.setVisibility(View.GONE);
                        recordTypePopup.settleFirstLine.setVisibility(View.GONE);
                        recordTypePopup.settleSecondLine.setVisibility(View.GONE);
                        recordTypePopup.balanceFirstLine.setVisibility(View.GONE);
                        recordTypePopup.balanceSecondLine.setVisibility(View.GONE);
                        recordTypePopup.balanceThirdLine.setVisibility(View.GONE);
                        recordTypePopup.settleThirdLine.setVisibility(View.GONE);
                    }

                    // The callback is attached to each new menu, so a rebuilt menu still applies
                    // the chosen record type and reloads.
                    recordTypePopup.menuCallback = new WalletLogMenu.MenuCallback() {
                        @Override
                        public void onTypeSelected(WalletType selectedType) {
                            setRecordTypeFilter(LogActivity.this, selectedType);
                            reloadList();
                        }
                    };
                }

                recordTypePopup.showAsDropDown(btntype, -AppUtils2
                        .dipToPx(LogActivity.this, 30), 0);
            }
        });
    }

    public final void reloadList() {
        // Read filter value.
        Date selectedDate = (Date) btndate.getTag();
        // Tags hold the boxed value from getValue; toString then parseInt turns it back into the
        // int that fromValue expects.
        WalletType2 walletType = WalletType2.fromValue(Integer.parseInt(btnwtype.getTag()
                .toString()));
        WalletType recordType = WalletType.fromValue(Integer.parseInt(btntype.getTag()
                .toString()));

        // Reload list.
        lstdata.setFilter(walletType, selectedDate, recordType);
        lstdata.refresh();

        // Hides the keyboard after every reload.
        KeyboardUtil.hideKeyboard(this);
    }

    /**
     * Static setter used by the date listener; the tag and the text are changed together.
     */
    public static void setDateFilter(LogActivity form, Date date) {
        // Set the filter.
        form.btndate.setTag(date);
        form.btndate.setText(dateFormat.format(date));
    }

    public static void setWalletTypeFilter(LogActivity form, WalletType2 type) {
        // Set the filter.
        form.applyWalletType(type);
    }

    public static void setRecordTypeFilter(LogActivity form, WalletType type) {
        // Set the filter.
        form.applyRecordType(type);
    }

    /**
     * Stores the value in the tag for reloadList and the name as the visible text.
     */
    public final void applyWalletType(WalletType2 type) {
        // Set the filter.
        btnwtype.setTag(type.getValue());
        btnwtype.setText(type.toString());
        // Changing the wallet type always resets the record type to all and rebuilds its menu.
        applyRecordType(WalletType.all);
        // A null menu makes the next tap on the record type button build a new one.
        recordTypePopup = null;
    }

    /**
     * Stores the record type value in the tag for reloadList and its name as the button text.
     */
    public final void applyRecordType(WalletType type) {
        // Set the filter.
        btntype.setTag(type.getValue());
        btntype.setText(type.toString());
    }
}
