/*
 * Backs a merchant form for subject type, licences, identity documents, contact and bank details:
 * it loads a MerchantAuthInfo record, lets the user fill it, then checks and submits it. Type
 * menus, date pickers, the city chooser and photo uploads write straight into authInfo as the user
 * acts. Typed text is copied into authInfo only when submitAuth runs. Photo fields use request
 * codes 1001 to 1009, which the click listeners, handleActivityResult and setPicture must all
 * agree on. One lazily created StatsLoader serves both reload and submitAuth, and a successful
 * submission finishes the hosting Activity with RESULT_OK.
 */
package com.calnenia.merchant.view.storeinfo.auth;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.calnenia.merchant.R;
import com.calnenia.merchant.activity.common.CityChooserActivity;
import com.dorvavo.framework.activity.PhotoChooserActivity;
import com.dorvavo.framework.activity.ZoomImageActivity;
import com.dorvavo.framework.utils.ViewInject;
import com.dorvavo.framework.widget.imageview.MThumbImageView;
import com.dorvavo.framework.widget.loading.LoadingLayout;

import java.util.ArrayList;
import java.util.Date;

import unnamed.ApiCallback;
import unnamed.ApiResult;
import unnamed.AppUtils2;
import unnamed.AuthInfoCallback;
import unnamed.BankAccountType;
import unnamed.CertificateType;
import unnamed.HttpRequest;
import unnamed.IdentificationType;
import unnamed.KeyboardUtil;
import unnamed.MerchantAuthInfo;
import unnamed.NameValueItem;
import unnamed.NamedItem;
import unnamed.PhotoUploadCallback;
import unnamed.ResultListener;
import unnamed.StatsLoader;
import unnamed.StringUtils;
import unnamed.StringUtils2;
import unnamed.SubjectType;
import unnamed.TypeMenu;
import unnamed.UploadApi;

/**
 * Builds on LoadingLayout, switching between its loading state and the form with showLoading and
 * showContent; getContentLayoutId names the layout that holds the injected views.
 */
public class AuthView extends LoadingLayout {

    @ViewInject
    public View svcontent;
    @ViewInject
    public TextView tvtype;
    @ViewInject
    public EditText tvmerchant_name;
    @ViewInject
    public EditText tvlegalperson;
    @ViewInject
    public EditText tvbusiness_license_number;
    @ViewInject
    public MThumbImageView imgbusiness_license_pic;
    @ViewInject
    public TextView tvcertificate_type;
    @ViewInject
    public MThumbImageView imgcertificate_pic;
    @ViewInject
    public MThumbImageView imgorganization_pic;
    @ViewInject
    public MThumbImageView imgcertificate_letter_pic;
    @ViewInject
    public EditText tvcertificate_number;
    @ViewInject
    public EditText tvcertificate_company_address;
    @ViewInject
    public TextView tvcertificate_date_from;
    @ViewInject
    public TextView tvcertificate_date_to;
    @ViewInject
    public EditText tvorganization_number;
    @ViewInject
    public TextView tvorganization_date_from;
    @ViewInject
    public TextView tvorganization_date_to;
    @ViewInject
    public TextView tvid_doc_type;
    @ViewInject
    public EditText tvid_card_name;
    @ViewInject
    public EditText tvid_card_number;
    @ViewInject
    public MThumbImageView imgid_card_front;
    @ViewInject
    public MThumbImageView imgid_card_back;
    @ViewInject
    public TextView tvid_card_date_from;
    @ViewInject
    public TextView tvid_card_date_to;
    @ViewInject
    public EditText tvid_doc_name;
    @ViewInject
    public EditText tvid_doc_number;
    @ViewInject
    public MThumbImageView imgid_doc_pic;
    @ViewInject
    public TextView tvid_doc_date_from;
    @ViewInject
    public TextView tvid_doc_date_to;
    @ViewInject
    public EditText tvshortname;
    @ViewInject
    public EditText tvservice_phone;
    @ViewInject
    public MThumbImageView imgmina_capture;
    @ViewInject
    public MThumbImageView imgmp_capture;
    @ViewInject
    public EditText tvsuperman_name;
    @ViewInject
    public EditText tvsuperman_phone;
    @ViewInject
    public EditText tvsuperman_idcard;
    @ViewInject
    public EditText tvsuperman_email;
    @ViewInject
    public TextView tvbank_account_type;
    @ViewInject
    public EditText tvbank_account_name;
    @ViewInject
    public TextView tvbank_account_bank;
    @ViewInject
    public TextView tvbank_address_code;
    @ViewInject
    public EditText tvbank_name;
    @ViewInject
    public EditText tvbank_account_number;
    @ViewInject
    public TextView tvreason;

    /**
     * Section containers that updateTypeView shows or hides by subject type; lltype22 is visible
     * only for the org type.
     */
    @ViewInject
    public View lltype0;
    @ViewInject
    public View lltype1;
    @ViewInject
    public View lltype2;
    @ViewInject
    public View lltype22;

    /**
     * Toggled by updateIdTypeView: llidentitytype0 is shown only for the idcard type, and
     * llidentitytype1 for every other identification type.
     */
    @ViewInject
    public View llidentitytype0;
    @ViewInject
    public View llidentitytype1;

    @ViewInject
    public View rlsucc;

    /**
     * Tappable containers around each thumbnail; a tap on one always opens the photo chooser, even
     * when a picture is already set.
     */
    @ViewInject
    public View llbusiness_license_pic;
    @ViewInject
    public View llcertificate_pic;
    @ViewInject
    public View llorganization_pic;
    @ViewInject
    public View llcertificate_letter_pic;
    @ViewInject
    public View llid_card_front;
    @ViewInject
    public View llid_card_back;
    @ViewInject
    public View llid_doc_pic;
    @ViewInject
    public View llmina_capture;
    @ViewInject
    public View llmp_capture;

    /**
     * The record the whole form reads and writes. Every handler uses it without a null check, so
     * it must be set before any listener fires or any activity result arrives.
     */
    public MerchantAuthInfo authInfo;
    public Callback callback;
    /**
     * Created on the first accepted photo result and reused for every later upload.
     */
    public UploadApi photoUploader;
    /**
     * Created by whichever of reload or submitAuth runs first, then shared by both.
     */
    public StatsLoader authSubmitter;

    /**
     * Two-argument constructor, the form Android uses when inflating the view from XML.
     */
    public AuthView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Routes results from activities started by this view: codes 1001 to 1009 come from the photo
     * chooser and 1021 from the city chooser. Any other request code is ignored.
     */
    public void handleActivityResult(int requestCode, int resultCode, Intent intent) {
        switch (requestCode) {
            // photo picker requests, one per picture field
            case 1001:
            case 1002:
            case 1003:
            case 1004:
            case 1005:
            case 1006:
            case 1007:
            case 1008:
            case 1009:
                // Only a result code of 1 starts an upload. Any other result leaves the picture
                // field as it was.
                if (resultCode == 1) {
                    Uri uri = PhotoChooserActivity.getDataUri(intent);
                    // A result with no readable URI is dropped silently, with no toast and no
                    // loading state.
                    if(uri == null)
                        break;
                    // The listener is passed only when the hosting context implements
                    // ResultListener; otherwise the uploader gets null.
                    if(photoUploader == null)
                        photoUploader = new UploadApi(context instanceof ResultListener ? (ResultListener)context : null);
                    // The keyboard is hidden and the loading state shown before the upload starts.
                    // The callback receives this view and the request code, the same key
                    // setPicture uses to choose the field.
                    KeyboardUtil.hideKeyboard(context);
                    showLoading();
                    photoUploader.uploadFile(uri, new PhotoUploadCallback(this, requestCode));
                }
                break;
            case 1021:
                // This branch checks RESULT_OK, unlike the photo branch. Only the area code is
                // stored; the three names only build the label, so names A, B and C display as
                // "A,B,C".
                if(resultCode == Activity.RESULT_OK) {
                    NamedItem province = (NamedItem)intent.getSerializableExtra("province");
                    NamedItem city = (NamedItem)intent.getSerializableExtra("city");
                    NamedItem area = (NamedItem)intent.getSerializableExtra("area");
                    authInfo.bank_address_code = area.code;
                    tvbank_address_code.setText(province.name + "," + city.name+ "," + area.name);
                }
                break;
        }
    }

    /**
     * Static entry point that forwards a request code and URL to setPicture on the given view.
     */
    public static void setPictureOf(AuthView authView, int requestCode, String url) {
        authView.setPicture(requestCode, url);
    }

    @Override
    public boolean isAutoLoad() {
        return true;
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.view_storeinfo_auth;
    }

    @Override
    public boolean isContentVisibleWhileLoading() {
        return false;
    }


    /**
     * Turns a stored millisecond timestamp into a Date for seeding a date picker. A value of 0 or
     * below counts as unset, so the picker opens on the current time rather than on the epoch.
     */
    public final Date toDate(long value) {
        if(value <= 0) {
            value = System.currentTimeMillis();
        }
        return new Date(value);
    }
    /**
     * Stores an uploaded picture's URL in the authInfo field and thumbnail that match the request
     * code; for example, 1005 sets id_card_front and imgid_card_front. An unknown code returns
     * before either is touched, so view is never used unassigned.
     */
    public final void setPicture(int requestCode, String url) {
        MThumbImageView view;
        switch(requestCode) {
            case 1001:
                authInfo.business_license_pic = url;
                view = imgbusiness_license_pic;
                break;
            case 1002:
                authInfo.certificate_pic = url;
                view = imgcertificate_pic;
                break;
            case 1003:
                authInfo.organization_pic = url;
                view = imgorganization_pic;
                break;
            case 1004:
                authInfo.certificate_letter_pic = url;
                view = imgcertificate_letter_pic;
                break;
            case 1005:
                authInfo.id_card_front = url;
                view = imgid_card_front;
                break;
            case 1006:
                authInfo.id_card_back = url;
                view = imgid_card_back;
                break;
            case 1007:
                authInfo.id_doc_pic = url;
                view = imgid_doc_pic;
                break;
            case 1008:
                authInfo.mina_capture = url;
                view = imgmina_capture;
                break;
            case 1009:
                authInfo.mp_capture = url;
                view = imgmp_capture;
                break;
            default:
                return;
        }
        view.setImageUrl(url);
    }

    /**
     * Disables a view and then, depth first, every descendant, so a whole section can be made
     * read-only with one call on its root.
     */
    public final void disableViewTree(View view) {
        view.setEnabled(false);
        if(view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup)view;
            for(int i=0; i<viewGroup.getChildCount(); i++) {
                disableViewTree(viewGroup.getChildAt(i));
            }
        }
    }

    @Override
    public void reload() {
        // The loading state is shown before the fetch. AuthInfoCallback receives this view so it
        // can act on the loaded record.
        showLoading();
        // Created here only if submitAuth has not already made one; the same instance is then
        // reused by both methods.
        if(authSubmitter == null)
            authSubmitter = new StatsLoader(context instanceof ResultListener ? (ResultListener)context : null);
        showLoading();
        authSubmitter.load(new AuthInfoCallback(this));

    }

    @Override
    public void bindRetryListeners() {
        super.bindRetryListeners();
        // Each picture field has a pair of listeners. The container always opens
        // PhotoChooserActivity. The thumbnail opens the chooser only while the URL is empty, and
        // otherwise shows the current picture. The request code here must match setPicture and
        // handleActivityResult.
        llbusiness_license_pic.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, PhotoChooserActivity.class);
                startActivityForResult(intent, 1001);
            }
        });
        imgbusiness_license_pic.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // StringUtils2.isEmpty decides between replacing and viewing; the zoom screen
                // receives a one-element array under intent_url.
                if (StringUtils2.isEmpty(authInfo.business_license_pic)) {
                    Intent intent = new Intent(context, PhotoChooserActivity.class);
                    startActivityForResult(intent, 1001);
                } else {
                    Intent intent = new Intent(context, ZoomImageActivity.class);
                    intent.putExtra("intent_url", new String[] { authInfo.business_license_pic });
                    startActivity(intent);
                }
            }
        });
        // Same pair for certificate_pic, using request code 1002.
        llcertificate_pic.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, PhotoChooserActivity.class);
                startActivityForResult(intent, 1002);
            }
        });
        imgcertificate_pic.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (StringUtils2.isEmpty(authInfo.certificate_pic)) {
                    Intent intent = new Intent(context, PhotoChooserActivity.class);
                    startActivityForResult(intent, 1002);
                } else {
                    Intent intent = new Intent(context, ZoomImageActivity.class);
                    intent.putExtra("intent_url", new String[] { authInfo.certificate_pic });
                    startActivity(intent);
                }
            }
        });
        // Same pair for organization_pic, using request code 1003.
        llorganization_pic.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, PhotoChooserActivity.class);
                startActivityForResult(intent, 1003);
            }
        });
        imgorganization_pic.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (StringUtils2.isEmpty(authInfo.organization_pic)) {
                    Intent intent = new Intent(context, PhotoChooserActivity.class);
                    startActivityForResult(intent, 1003);
                } else {
                    Intent intent = new Intent(context, ZoomImageActivity.class);
                    intent.putExtra("intent_url", new String[] { authInfo.organization_pic });
                    startActivity(intent);
                }
            }
        });
        // Same pair for certificate_letter_pic, using request code 1004.
        llcertificate_letter_pic.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, PhotoChooserActivity.class);
                startActivityForResult(intent, 1004);
            }
        });
        imgcertificate_letter_pic.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (StringUtils2.isEmpty(authInfo.certificate_letter_pic)) {
                    Intent intent = new Intent(context, PhotoChooserActivity.class);
                    startActivityForResult(intent, 1004);
                } else {
                    Intent intent = new Intent(context, ZoomImageActivity.class);
                    intent.putExtra("intent_url", new String[] { authInfo.certificate_letter_pic });
                    startActivity(intent);
                }
            }
        });
        // Same pair for id_card_front, using request code 1005.
        llid_card_front.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, PhotoChooserActivity.class);
                startActivityForResult(intent, 1005);
            }
        });
        imgid_card_front.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (StringUtils2.isEmpty(authInfo.id_card_front)) {
                    Intent intent = new Intent(context, PhotoChooserActivity.class);
                    startActivityForResult(intent, 1005);
                } else {
                    Intent intent = new Intent(context, ZoomImageActivity.class);
                    intent.putExtra("intent_url", new String[] { authInfo.id_card_front });
                    startActivity(intent);
                }
            }
        });
        // Same pair for id_card_back, using request code 1006.
        llid_card_back.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, PhotoChooserActivity.class);
                startActivityForResult(intent, 1006);
            }
        });
        imgid_card_back.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (StringUtils2.isEmpty(authInfo.id_card_back)) {
                    Intent intent = new Intent(context, PhotoChooserActivity.class);
                    startActivityForResult(intent, 1006);
                } else {
                    Intent intent = new Intent(context, ZoomImageActivity.class);
                    intent.putExtra("intent_url", new String[] { authInfo.id_card_back });
                    startActivity(intent);
                }
            }
        });
        // Same pair for id_doc_pic, using request code 1007.
        llid_doc_pic.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, PhotoChooserActivity.class);
                startActivityForResult(intent, 1007);
            }
        });
        imgid_doc_pic.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (StringUtils2.isEmpty(authInfo.id_doc_pic)) {
                    Intent intent = new Intent(context, PhotoChooserActivity.class);
                    startActivityForResult(intent, 1007);
                } else {
                    Intent intent = new Intent(context, ZoomImageActivity.class);
                    intent.putExtra("intent_url", new String[] { authInfo.id_doc_pic });
                    startActivity(intent);
                }
            }
        });
        // Same pair for mina_capture, using request code 1008.
        llmina_capture.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, PhotoChooserActivity.class);
                startActivityForResult(intent, 1008);
            }
        });
        imgmina_capture.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (StringUtils2.isEmpty(authInfo.mina_capture)) {
                    Intent intent = new Intent(context, PhotoChooserActivity.class);
                    startActivityForResult(intent, 1008);
                } else {
                    Intent intent = new Intent(context, ZoomImageActivity.class);
                    intent.putExtra("intent_url", new String[] { authInfo.mina_capture });
                    startActivity(intent);
                }
            }
        });
        // Same pair for mp_capture, using request code 1009.
        llmp_capture.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, PhotoChooserActivity.class);
                startActivityForResult(intent, 1009);
            }
        });
        imgmp_capture.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (StringUtils2.isEmpty(authInfo.mp_capture)) {
                    Intent intent = new Intent(context, PhotoChooserActivity.class);
                    startActivityForResult(intent, 1009);
                } else {
                    Intent intent = new Intent(context, ZoomImageActivity.class);
                    intent.putExtra("intent_url", new String[] { authInfo.mp_capture });
                    startActivity(intent);
                }
            }
        });
        // Offers the four SubjectType constants in a fixed order. Each item is labelled with the
        // constant's toString and carries its getValue.
        tvtype.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<NameValueItem> items = new ArrayList<NameValueItem>();
                items.add(new NameValueItem(SubjectType.individual.toString(), SubjectType.individual.getValue()));
                items.add(new NameValueItem(SubjectType.company.toString(), SubjectType.company.getValue()));
                items.add(new NameValueItem(SubjectType.org.toString(), SubjectType.org.getValue()));
                items.add(new NameValueItem(SubjectType.other.toString(), SubjectType.other.getValue()));
                TypeMenu menu = new TypeMenu(context);
                menu.items = items;
                // A choice stores the item's value in authInfo.type, then reads it back through
                // getAuthType to relabel the view and re-toggle the sections. Text typed into
                // sections that become hidden is kept, since visibility changes do not clear
                // fields.
                menu.listener = new TypeMenu.OnItemClickListener() {
                    @Override
                    public void onItemSelected(View view, NameValueItem item) {
                        authInfo.type = item.value;
                        updateTypeView(authInfo.getAuthType());
                    }
                };
                // The menu is anchored at the tapped view and given the current type's value.
                menu.showAt(v, authInfo.getAuthType().getValue());
            }
        });

        // Offers the thirteen CertificateType constants listed. A choice writes certificate_type
        // and updates only the label; no section visibility changes.
        tvcertificate_type.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<NameValueItem> items = new ArrayList<NameValueItem>();
                items.add(new NameValueItem(CertificateType.CERTIFICATE_TYPE_2388.toString(), CertificateType.CERTIFICATE_TYPE_2388.getValue()));
                items.add(new NameValueItem(CertificateType.CERTIFICATE_TYPE_2389.toString(), CertificateType.CERTIFICATE_TYPE_2389.getValue()));
                items.add(new NameValueItem(CertificateType.CERTIFICATE_TYPE_2390.toString(), CertificateType.CERTIFICATE_TYPE_2390.getValue()));
                items.add(new NameValueItem(CertificateType.CERTIFICATE_TYPE_2391.toString(), CertificateType.CERTIFICATE_TYPE_2391.getValue()));
                items.add(new NameValueItem(CertificateType.CERTIFICATE_TYPE_2392.toString(), CertificateType.CERTIFICATE_TYPE_2392.getValue()));
                items.add(new NameValueItem(CertificateType.CERTIFICATE_TYPE_2393.toString(), CertificateType.CERTIFICATE_TYPE_2393.getValue()));
                items.add(new NameValueItem(CertificateType.CERTIFICATE_TYPE_2394.toString(), CertificateType.CERTIFICATE_TYPE_2394.getValue()));
                items.add(new NameValueItem(CertificateType.CERTIFICATE_TYPE_2395.toString(), CertificateType.CERTIFICATE_TYPE_2395.getValue()));
                items.add(new NameValueItem(CertificateType.CERTIFICATE_TYPE_2396.toString(), CertificateType.CERTIFICATE_TYPE_2396.getValue()));
                items.add(new NameValueItem(CertificateType.CERTIFICATE_TYPE_2397.toString(), CertificateType.CERTIFICATE_TYPE_2397.getValue()));
                items.add(new NameValueItem(CertificateType.CERTIFICATE_TYPE_2398.toString(), CertificateType.CERTIFICATE_TYPE_2398.getValue()));
                items.add(new NameValueItem(CertificateType.CERTIFICATE_TYPE_2399.toString(), CertificateType.CERTIFICATE_TYPE_2399.getValue()));
                items.add(new NameValueItem(CertificateType.CERTIFICATE_TYPE_2400.toString(), CertificateType.CERTIFICATE_TYPE_2400.getValue()));
                TypeMenu menu = new TypeMenu(context);
                menu.items = items;
                menu.listener = new TypeMenu.OnItemClickListener() {
                    @Override
                    public void onItemSelected(View view, NameValueItem item) {
                        authInfo.certificate_type = item.value;
                        tvcertificate_type.setText(authInfo.getCertificateType().toString());
                    }
                };
                menu.showAt(v, authInfo.getCertificateType().getValue());

            }
        });


        // Offers the five IdentificationType constants. A choice writes id_doc_type and calls
        // updateIdTypeView, which switches between the ID card and other-document sections.
        tvid_doc_type.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<NameValueItem> items = new ArrayList<NameValueItem>();
                items.add(new NameValueItem(IdentificationType.idcard.toString(), IdentificationType.idcard.getValue()));
                items.add(new NameValueItem(IdentificationType.oversea.toString(), IdentificationType.oversea.getValue()));
                items.add(new NameValueItem(IdentificationType.hongkong.toString(), IdentificationType.hongkong.getValue()));
                items.add(new NameValueItem(IdentificationType.macao.toString(), IdentificationType.macao.getValue()));
                items.add(new NameValueItem(IdentificationType.taiwan.toString(), IdentificationType.taiwan.getValue()));
                TypeMenu menu = new TypeMenu(context);
                menu.items = items;
                menu.listener = new TypeMenu.OnItemClickListener() {
                    @Override
                    public void onItemSelected(View view, NameValueItem item) {
                        authInfo.id_doc_type = item.value;
                        updateIdTypeView(authInfo.getIdentityType());
                    }
                };
                menu.showAt(v, authInfo.getIdentityType().getValue());

            }
        });
        // Offers the two BankAccountType constants; a choice updates only
        // authInfo.bank_account_type and its label.
        tvbank_account_type.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<NameValueItem> items = new ArrayList<NameValueItem>();
                items.add(new NameValueItem(BankAccountType.personal.toString(), BankAccountType.personal.getValue()));
                items.add(new NameValueItem(BankAccountType.corporate.toString(), BankAccountType.corporate.getValue()));
                TypeMenu menu = new TypeMenu(context);
                menu.items = items;
                menu.listener = new TypeMenu.OnItemClickListener() {
                    @Override
                    public void onItemSelected(View view, NameValueItem item) {
                        authInfo.bank_account_type = item.value;
                        tvbank_account_type.setText(authInfo.getBankAccountType().toString());
                    }
                };
                menu.showAt(v, authInfo.getBankAccountType().getValue());

            }
        });

        // The bank list comes from a comma-separated string resource. Each entry is used as both
        // the item's name and its value, so a resource of "X,Y" gives two items, and the stored
        // value is exactly the text shown.
        tvbank_account_bank.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String[] array =  context.getString(R.string.storeinfo_auth_bank_account_bank_array).split(",");
                ArrayList<NameValueItem> items = new ArrayList<NameValueItem>();
                for(int i=0; i<array.length; i++)
                    items.add(new NameValueItem(array[i], array[i]));
                TypeMenu menu = new TypeMenu(context);
                menu.items = items;
                menu.listener = new TypeMenu.OnItemClickListener() {
                    @Override
                    public void onItemSelected(View view, NameValueItem item) {
                        authInfo.bank_account_bank = item.value;
                        tvbank_account_bank.setText(authInfo.bank_account_bank);
                    }
                };
                // Here the current value passed to showAt is the stored bank name itself, since
                // names and values are the same.
                menu.showAt(v, authInfo.bank_account_bank);

            }
        });

        // Opens the city chooser seeded with the current area code under the "area" extra. The
        // answer comes back through handleActivityResult with code 1021.
        tvbank_address_code.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                NamedItem area = new NamedItem();
                area.code = authInfo.bank_address_code;
                Intent intent = new Intent(context, CityChooserActivity.class);
                intent.putExtra("area", area);
                startActivityForResult(intent, 1021);
            }
        });
        // The picker opens on the stored date, or on today when the date is unset. The year is
        // converted between the picker's full year and Date's count from 1900, and getYear() +
        // 1900 reverses that. Months are zero-based on both sides, so they pass through unchanged.
        // The value stored is local midnight of the chosen day in milliseconds.
        tvcertificate_date_from.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Date date = toDate(authInfo.certificate_date_from);
                new DatePickerDialog(getContext(), new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                        authInfo.certificate_date_from = new Date(year - 1900,month, dayOfMonth).getTime();
                        tvcertificate_date_from.setText(StringUtils2.formatDate(authInfo.certificate_date_from));
                    }
                }, (date.getYear() + 1900), date.getMonth(), date.getDate()).show();
            }
        });
        // Same pattern for certificate_date_to.
        tvcertificate_date_to.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Date date = toDate(authInfo.certificate_date_to);
                new DatePickerDialog(getContext(), new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {

                        authInfo.certificate_date_to = new Date(year - 1900,month, dayOfMonth).getTime();
                        tvcertificate_date_to.setText(StringUtils2.formatDate(authInfo.certificate_date_to));
                    }
                }, (date.getYear() + 1900), date.getMonth(), date.getDate()).show();
            }
        });
        // Same pattern for organization_date_from.
        tvorganization_date_from.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Date date = toDate(authInfo.organization_date_from);
                new DatePickerDialog(getContext(), new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                        authInfo.organization_date_from = new Date(year - 1900,month, dayOfMonth).getTime();
                        tvorganization_date_from.setText(StringUtils2.formatDate(authInfo.organization_date_from));
                    }
                }, (date.getYear() + 1900), date.getMonth(), date.getDate()).show();
            }
        });
        // Same pattern for organization_date_to.
        tvorganization_date_to.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Date date = toDate(authInfo.organization_date_to);
                new DatePickerDialog(getContext(), new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                        authInfo.organization_date_to = new Date(year - 1900,month, dayOfMonth).getTime();
                        tvorganization_date_to.setText(StringUtils2.formatDate(authInfo.organization_date_to));
                    }
                }, (date.getYear() + 1900), date.getMonth(), date.getDate()).show();
            }
        });
        // Same pattern for id_card_date_from.
        tvid_card_date_from.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Date date = toDate(authInfo.id_card_date_from);
                new DatePickerDialog(getContext(), new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                        authInfo.id_card_date_from = new Date(year - 1900,month, dayOfMonth).getTime();
                        tvid_card_date_from.setText(StringUtils2.formatDate(authInfo.id_card_date_from));
                    }
                }, (date.getYear() + 1900), date.getMonth(), date.getDate()).show();
            }
        });
        // Same pattern for id_card_date_to.
        tvid_card_date_to.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Date date = toDate(authInfo.id_card_date_to);
                new DatePickerDialog(getContext(), new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                        authInfo.id_card_date_to = new Date(year - 1900,month, dayOfMonth).getTime();
                        tvid_card_date_to.setText(StringUtils2.formatDate(authInfo.id_card_date_to));
                    }
                }, (date.getYear() + 1900), date.getMonth(), date.getDate()).show();
            }
        });
        // Same pattern for id_doc_date_from.
        tvid_doc_date_from.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Date date = toDate(authInfo.id_doc_date_from);
                new DatePickerDialog(getContext(), new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                        authInfo.id_doc_date_from = new Date(year - 1900,month, dayOfMonth).getTime();
                        tvid_doc_date_from.setText(StringUtils2.formatDate(authInfo.id_doc_date_from));
                    }
                }, (date.getYear() + 1900), date.getMonth(), date.getDate()).show();
            }
        });
        // Same pattern for id_doc_date_to.
        tvid_doc_date_to.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Date date = toDate(authInfo.id_doc_date_to);
                new DatePickerDialog(getContext(), new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                        authInfo.id_doc_date_to = new Date(year - 1900,month, dayOfMonth).getTime();
                        tvid_doc_date_to.setText(StringUtils2.formatDate(authInfo.id_doc_date_to));
                    }
                }, (date.getYear() + 1900), date.getMonth(), date.getDate()).show();
            }
        });

    }

    /**
     * Stores the callback in the public callback field; Callback declares no methods.
     */
    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /**
     * Sets the type label, then shows sections by type. individual shows lltype0 only. company
     * shows lltype0 and lltype2. org shows lltype1, lltype2 and lltype22. other shows lltype1 and
     * lltype2. Any other value changes only the label.
     */
    public final void updateTypeView(SubjectType subjectType) {
        tvtype.setText(subjectType.toString());
        if(subjectType == SubjectType.individual) {
            lltype0.setVisibility(VISIBLE);
            lltype1.setVisibility(GONE);
            lltype2.setVisibility(GONE);
        } else if(subjectType == SubjectType.company) {
            lltype0.setVisibility(VISIBLE);
            lltype1.setVisibility(GONE);
            lltype2.setVisibility(VISIBLE);

        } else if(subjectType == SubjectType.org) {
            lltype0.setVisibility(GONE);
            lltype1.setVisibility(VISIBLE);
            lltype2.setVisibility(VISIBLE);
            lltype22.setVisibility(VISIBLE);
            // org returns early so that the shared line below, which hides lltype22, does not undo
            // it.
            return;
        } else if(subjectType == SubjectType.other) {
            lltype0.setVisibility(GONE);
            lltype1.setVisibility(VISIBLE);
            lltype2.setVisibility(VISIBLE);

        } else
            return;

        // Reached by individual, company and other, the three types that keep lltype22 hidden.
        lltype22.setVisibility(GONE);
    }



    /**
     * Relabels the identification type and shows exactly one of the two identity sections: the ID
     * card section for idcard, the general document section for every other type.
     */
    public final void updateIdTypeView(IdentificationType identificationType) {

        tvid_doc_type.setText(identificationType.toString());
        if(identificationType == IdentificationType.idcard) {
            llidentitytype0.setVisibility(VISIBLE);
            llidentitytype1.setVisibility(GONE);
        } else {
            llidentitytype0.setVisibility(GONE);
            llidentitytype1.setVisibility(VISIBLE);
        }

    }
    @Override
    public void onViewsReady() {

    }

    /**
     * Checks the form in a fixed order and stops at the first missing item with a toast naming it.
     * Only when every required item is present does it submit. Which blocks apply depends on
     * authInfo's subject type and identification type.
     */
    public void submitAuth() {
        // type
        if(StringUtils2.isEmpty(authInfo.type)) {
            AppUtils2.showToastById(R.string.storeinfo_auth_type_hint, Toast.LENGTH_SHORT);
            return;
        }
        // Each typed field is copied into authInfo just before its check. After a failed check,
        // the fields that come later still hold their previous values until a later attempt gets
        // that far.
        authInfo.merchant_name = StringUtils.getText(tvmerchant_name);
        if(StringUtils2.isEmpty(authInfo.merchant_name)) {
            AppUtils2.showToastById(R.string.storeinfo_auth_merchant_name_hint, Toast.LENGTH_SHORT);
            return;
        }
        authInfo.legal_person = StringUtils.getText(tvlegalperson);
        if(StringUtils2.isEmpty(authInfo.legal_person)) {
            AppUtils2.showToastById(R.string.storeinfo_auth_legalperson_hint, Toast.LENGTH_SHORT);
            return;
        }
        // individual and company need a business licence number and picture; org and other skip
        // this block.
        if(authInfo.getAuthType() == SubjectType.individual || authInfo.getAuthType() == SubjectType.company ) {
            authInfo.business_license_number = StringUtils.getText(tvbusiness_license_number);
            if (StringUtils2.isEmpty(authInfo.business_license_number)) {
                AppUtils2.showToastById(R.string.storeinfo_auth_business_license_number_hint, Toast.LENGTH_SHORT);
                return;
            }
            if (StringUtils2.isEmpty(authInfo.business_license_pic)) {
                AppUtils2.showToastById(R.string.storeinfo_auth_business_license_pic_hint, Toast.LENGTH_SHORT);
                return;
            }
        }

        // org and other need a certificate type, certificate picture, number, company address and
        // both certificate dates instead of the business licence.
        if(authInfo.getAuthType() == SubjectType.org || authInfo.getAuthType() == SubjectType.other) {
            if (StringUtils2.isEmpty(authInfo.certificate_type)) {
                AppUtils2.showToastById(R.string.storeinfo_auth_certificate_type_hint, Toast.LENGTH_SHORT);
                return;
            }
            if (StringUtils2.isEmpty(authInfo.certificate_pic)) {
                AppUtils2.showToastById(R.string.storeinfo_auth_certificate_pic_hint, Toast.LENGTH_SHORT);
                return;
            }
            authInfo.certificate_number = StringUtils.getText(tvcertificate_number);
            if (StringUtils2.isEmpty(authInfo.certificate_number)) {
                AppUtils2.showToastById(R.string.storeinfo_auth_certificate_number_hint, Toast.LENGTH_SHORT);
                return;
            }
            authInfo.company_address = StringUtils.getText(tvcertificate_company_address);
            if (StringUtils2.isEmpty(authInfo.company_address)) {
                AppUtils2.showToastById(R.string.storeinfo_auth_certificate_company_address_hint, Toast.LENGTH_SHORT);
                return;
            }
            // Dates are stored as milliseconds, and 0 or below means the picker was never used.
            if (authInfo.certificate_date_from <= 0) {
                AppUtils2.showToastById(R.string.storeinfo_auth_certificate_date_from_hint, Toast.LENGTH_SHORT);
                return;
            }
            if (authInfo.certificate_date_to <= 0) {
                AppUtils2.showToastById(R.string.storeinfo_auth_certificate_date_to_hint, Toast.LENGTH_SHORT);
                return;
            }
        }
        // Organization details are also needed when the number read above is not exactly 18
        // characters. This applies to the business licence number for company, or the certificate
        // number for org and other. A company number of 15 characters therefore needs them, while
        // one of 18 does not. individual never enters this block.
        if((authInfo.getAuthType() == SubjectType.company && authInfo.business_license_number.length() != 18)
                ||
                ((authInfo.getAuthType() == SubjectType.org || authInfo.getAuthType() == SubjectType.other)  && authInfo.certificate_number.length() != 18)) {
            if (StringUtils2.isEmpty(authInfo.organization_pic)) {
                AppUtils2.showToastById(R.string.storeinfo_auth_organization_pic_hint, Toast.LENGTH_SHORT);
                return;
            }
            authInfo.organization_number = StringUtils.getText(tvorganization_number);
            if (StringUtils2.isEmpty(authInfo.organization_number)) {
                AppUtils2.showToastById(R.string.storeinfo_auth_organization_number_hint, Toast.LENGTH_SHORT);
                return;
            }
            if (authInfo.organization_date_from <= 0) {
                AppUtils2.showToastById(R.string.storeinfo_auth_organization_date_from_hint, Toast.LENGTH_SHORT);
                return;
            }
            if (authInfo.organization_date_to <= 0) {
                AppUtils2.showToastById(R.string.storeinfo_auth_organization_date_to_hint, Toast.LENGTH_SHORT);
                return;
            }
        }

        // Only org also needs the certificate letter picture.
        if(authInfo.getAuthType() == SubjectType.org) {
            if (StringUtils2.isEmpty(authInfo.certificate_letter_pic)) {
                AppUtils2.showToastById(R.string.storeinfo_auth_certificate_letter_pic_hint, Toast.LENGTH_SHORT);
                return;
            }
        }
        // The identification type comes from its menu, not a text field, so it is checked before
        // either identity branch.
        if (StringUtils2.isEmpty(authInfo.id_doc_type)) {
            AppUtils2.showToastById(R.string.storeinfo_auth_id_doc_type_hint, Toast.LENGTH_SHORT);
            return;
        }
        // idcard needs the ID card's name, number, front and back pictures and both dates. Every
        // other type needs the general document's name, number, picture and dates.
        if(authInfo.getIdentityType() == IdentificationType.idcard) {
            authInfo.id_card_name = StringUtils.getText(tvid_card_name);
            if (StringUtils2.isEmpty(authInfo.id_card_name)) {
                AppUtils2.showToastById(R.string.storeinfo_auth_id_card_name_hint, Toast.LENGTH_SHORT);
                return;
            }
            authInfo.id_card_number = StringUtils.getText(tvid_card_number);
            if (StringUtils2.isEmpty(authInfo.id_card_number)) {
                AppUtils2.showToastById(R.string.storeinfo_auth_id_card_number_hint, Toast.LENGTH_SHORT);
                return;
            }
            if (StringUtils2.isEmpty(authInfo.id_card_front)) {
                AppUtils2.showToastById(R.string.storeinfo_auth_id_card_front_hint, Toast.LENGTH_SHORT);
                return;
            }
            if (StringUtils2.isEmpty(authInfo.id_card_back)) {
                AppUtils2.showToastById(R.string.storeinfo_auth_id_card_back_hint, Toast.LENGTH_SHORT);
                return;
            }
            if (authInfo.id_card_date_from <= 0) {
                AppUtils2.showToastById(R.string.storeinfo_auth_id_card_date_from_hint, Toast.LENGTH_SHORT);
                return;
            }
            if (authInfo.id_card_date_to <= 0) {
                AppUtils2.showToastById(R.string.storeinfo_auth_id_card_date_to_hint, Toast.LENGTH_SHORT);
                return;
            }
        } else {
            authInfo.id_doc_name = StringUtils.getText(tvid_doc_name);
            if (StringUtils2.isEmpty(authInfo.id_doc_name)) {
                AppUtils2.showToastById(R.string.storeinfo_auth_id_doc_name_hint, Toast.LENGTH_SHORT);
                return;
            }
            authInfo.id_doc_number = StringUtils.getText(tvid_doc_number);
            if (StringUtils2.isEmpty(authInfo.id_doc_number)) {
                AppUtils2.showToastById(R.string.storeinfo_auth_id_doc_number_hint, Toast.LENGTH_SHORT);
                return;
            }
            if (StringUtils2.isEmpty(authInfo.id_doc_pic)) {
                AppUtils2.showToastById(R.string.storeinfo_auth_id_doc_pic_hint, Toast.LENGTH_SHORT);
                return;
            }
            if (authInfo.id_doc_date_from <= 0) {
                AppUtils2.showToastById(R.string.storeinfo_auth_id_doc_date_from_hint, Toast.LENGTH_SHORT);
                return;
            }
            if (authInfo.id_doc_date_to <= 0) {
                AppUtils2.showToastById(R.string.storeinfo_auth_id_doc_date_to_hint, Toast.LENGTH_SHORT);
                return;
            }
        }
        // These checks run for every subject type: short name, service phone, the two capture
        // pictures and the superman contact fields.
        authInfo.shortname = StringUtils.getText(tvshortname);
        if (StringUtils2.isEmpty(authInfo.shortname)) {
            AppUtils2.showToastById(R.string.storeinfo_auth_shortname_hint, Toast.LENGTH_SHORT);
            return;
        }
        authInfo.service_phone = StringUtils.getText(tvservice_phone);
        if (StringUtils2.isEmpty(authInfo.service_phone)) {
            AppUtils2.showToastById(R.string.storeinfo_auth_service_phone_hint, Toast.LENGTH_SHORT);
            return;
        }

        if (StringUtils2.isEmpty(authInfo.mina_capture)) {
            AppUtils2.showToastById(R.string.storeinfo_auth_mina_capture_hint, Toast.LENGTH_SHORT);
            return;
        }
        if (StringUtils2.isEmpty(authInfo.mp_capture)) {
            AppUtils2.showToastById(R.string.storeinfo_auth_mp_capture_hint, Toast.LENGTH_SHORT);
            return;
        }

        authInfo.superman_name = StringUtils.getText(tvsuperman_name);
        if (StringUtils2.isEmpty(authInfo.superman_name)) {
            AppUtils2.showToastById(R.string.storeinfo_auth_superman_name_hint, Toast.LENGTH_SHORT);
            return;
        }
        authInfo.superman_phone = StringUtils.getText(tvsuperman_phone);
        if (StringUtils2.isEmpty(authInfo.superman_phone)) {
            AppUtils2.showToastById(R.string.storeinfo_auth_superman_phone_hint, Toast.LENGTH_SHORT);
            return;
        }
        authInfo.superman_idcard = StringUtils.getText(tvsuperman_idcard);
        if (StringUtils2.isEmpty(authInfo.superman_idcard)) {
            AppUtils2.showToastById(R.string.storeinfo_auth_superman_idcard_hint, Toast.LENGTH_SHORT);
            return;
        }
        authInfo.superman_email = StringUtils.getText(tvsuperman_email);
        if (StringUtils2.isEmpty(authInfo.superman_email)) {
            AppUtils2.showToastById(R.string.storeinfo_auth_superman_email_hint, Toast.LENGTH_SHORT);
            return;
        }

        // Bank account type, bank and address code are set only by their pickers, so these checks
        // read authInfo as it is. Account name, bank name and account number are read from their
        // text fields.
        if (StringUtils2.isEmpty(authInfo.bank_account_type)) {
            AppUtils2.showToastById(R.string.storeinfo_auth_bank_account_type_hint, Toast.LENGTH_SHORT);
            return;
        }
        authInfo.bank_account_name = StringUtils.getText(tvbank_account_name);
        if (StringUtils2.isEmpty(authInfo.bank_account_name)) {
            AppUtils2.showToastById(R.string.storeinfo_auth_bank_account_name_hint, Toast.LENGTH_SHORT);
            return;
        }
        if (StringUtils2.isEmpty(authInfo.bank_account_bank)) {
            AppUtils2.showToastById(R.string.storeinfo_auth_bank_account_bank_hint, Toast.LENGTH_SHORT);
            return;
        }
        if (StringUtils2.isEmpty(authInfo.bank_address_code)) {
            AppUtils2.showToastById(R.string.storeinfo_auth_bank_address_code_hint, Toast.LENGTH_SHORT);
            return;
        }
        authInfo.bank_name = StringUtils.getText(tvbank_name);
        if (StringUtils2.isEmpty(authInfo.bank_name)) {
            AppUtils2.showToastById(R.string.storeinfo_auth_bank_name_hint, Toast.LENGTH_SHORT);
            return;
        }
        authInfo.bank_account_number = StringUtils.getText(tvbank_account_number);
        if (StringUtils2.isEmpty(authInfo.bank_account_number)) {
            AppUtils2.showToastById(R.string.storeinfo_auth_bank_account_number_hint, Toast.LENGTH_SHORT);
            return;
        }

        // Reuses the loader from reload when there is one, so a single StatsLoader serves both
        // calls.
        if(authSubmitter == null) {
            authSubmitter = new StatsLoader(context instanceof ResultListener ? (ResultListener)context : null);
        }
        // The loading state covers the form until either callback method calls showContent.
        showLoading();
        authSubmitter.submit(authInfo, new ApiCallback<Void>(){

            // A failed request restores the form and shows the generic error text; authInfo keeps
            // everything that was entered.
            @Override
            public void onError(HttpRequest<Void> loader) {
                showContent();
                AppUtils2.showToastById(R.string.storeinfo_auth_error, Toast.LENGTH_SHORT);
            }
            @Override
            public void onResponse(HttpRequest<Void> loader) {
                showContent();
                ApiResult<Void> result = loader.responseHandler;
                String message = result.message;
                if(result.success) {
                    AppUtils2.showToastOnMain(TextUtils.isEmpty(message) ? context.getString(R.string.storeinfo_auth_succ) : message, Toast.LENGTH_SHORT);
                    // Casts the context to Activity, so this view must be hosted directly by an
                    // Activity. That Activity receives RESULT_OK and is finished.
                    Activity activity = (Activity)context;
                    activity.setResult(Activity.RESULT_OK);
                    activity.finish();
                } else {
                    AppUtils2.showToastOnMain(TextUtils.isEmpty(message) ? context.getString(R.string.storeinfo_auth_error) : message, Toast.LENGTH_SHORT);
                }
            }
        });
    }

    /**
     * Type stored by setCallback; it declares no methods.
     */
    public static interface Callback {

    }

}
