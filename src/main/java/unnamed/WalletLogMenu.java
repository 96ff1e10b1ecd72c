/*
 * Popup menu of wallet log filter options. The constructor inflates the layout and keeps each
 * option and its separator in public fields. It gives each option its own click listener, each
 * holding this menu, and makes the popup transparent, wrap-content and focusable. menuCallback
 * lets the owner receive the chosen WalletType.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.calnenia.merchant.R;

public class WalletLogMenu extends PopupWindow {

    /**
     * Set by the owner to receive the selected type.
     */
    public MenuCallback menuCallback;
    public WalletType2 walletType;

    /**
     * Each option is paired with its separator, vwsep2 with btntype2 and so on up to 8, so other
     * code can reach both after construction.
     */
    public View type0Button;
    public View balanceFirstLine;
    public View balanceFirstItem;
    public View balanceSecondLine;
    public View balanceSecondItem;
    public View balanceThirdLine;
    public View balanceThirdItem;
    public View settleFirstLine;
    public View settleFirstItem;
    public View settleSecondLine;
    public View settleSecondItem;
    public View settleThirdLine;
    public View settleThirdItem;
    public View wechatLine;
    public View wechatItem;

    public WalletLogMenu(final Context context) {
        super(context);
        // Inflated without a parent, so root layout params are not applied; the window size is set
        // to wrap content below.
        View rootView = LayoutInflater.from(context).inflate(R.layout.view_wallet_log_menu, null);

        this.type0Button = rootView.findViewById(R.id.btntype0);
        this.type0Button.setOnClickListener(new LogDialogClickListener(this));

        // The listener class numbering does not follow the button ids; btntype2, for example, gets
        // LogTypeClickListener4.
        this.balanceFirstLine = rootView.findViewById(R.id.vwsep2);
        this.balanceFirstItem = rootView.findViewById(R.id.btntype2);
        this.balanceFirstItem.setOnClickListener(new LogTypeClickListener4(this));

        this.balanceSecondLine = rootView.findViewById(R.id.vwsep3);
        this.balanceSecondItem = rootView.findViewById(R.id.btntype3);
        this.balanceSecondItem.setOnClickListener(new LogTypeClickListener2(this));

        this.balanceThirdLine = rootView.findViewById(R.id.vwsep4);
        this.balanceThirdItem = rootView.findViewById(R.id.btntype4);
        this.balanceThirdItem.setOnClickListener(new LogTypeClickListener5(this));

        this.settleFirstLine = rootView.findViewById(R.id.vwsep5);
        this.settleFirstItem = rootView.findViewById(R.id.btntype5);
        this.settleFirstItem.setOnClickListener(new LogFilterClickListener(this));

        this.settleSecondLine = rootView.findViewById(R.id.vwsep6);
        this.settleSecondItem = rootView.findViewById(R.id.btntype6);
        this.settleSecondItem.setOnClickListener(new LogTypeClickListener3(this));

        this.settleThirdLine = rootView.findViewById(R.id.vwsep7);
        this.settleThirdItem = rootView.findViewById(R.id.btntype7);
        this.settleThirdItem.setOnClickListener(new LogTypeClickListener(this));

        this.wechatLine = rootView.findViewById(R.id.vwsep8);
        this.wechatItem = rootView.findViewById(R.id.btntype8);
        this.wechatItem.setOnClickListener(new LogClearClickListener(this));

        setContentView(rootView);
        setAnimationStyle(R.style.PopupMenu);

        // Fully transparent background. A PopupWindow needs a background drawable to dismiss on
        // outside touches on older Android releases.
        ColorDrawable dw = new ColorDrawable(0x00000000);
        setBackgroundDrawable(dw);

        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable, so the popup takes key input and the back key dismisses it.
        setFocusable(true);
    }

    /**
     * Implemented by the owner to react when a wallet log type is chosen.
     */
    public interface MenuCallback {
        void onTypeSelected(WalletType type);
    }
}
