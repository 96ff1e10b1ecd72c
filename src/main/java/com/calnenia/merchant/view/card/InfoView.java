/*
 * Shows and edits one card record, kept in the shared `card` field, inside a loading layout.
 * showCard copies the record into the widgets. Each clickable field opens an editor or picker
 * activity with its own request code from 1091 to 1097, and handleActivityResult writes the
 * returned value back to a widget or to `card`. save reads the widgets back into `card`, checks
 * them in a fixed order and sends the record through CardService. toggleStatus and deleteCard run
 * after a confirm dialog. The service objects are created on first use and reused by every later
 * call.
 */
package com.calnenia.merchant.view.card;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.calnenia.merchant.R;
import com.calnenia.merchant.activity.common.RichValueActivity;
import com.calnenia.merchant.activity.common.ValueActivity;
import com.calnenia.merchant.activity.course.CourseActivity;
import com.calnenia.merchant.activity.store.CouponActivity;
import com.dorvavo.framework.activity.PhotoChooserActivity;
import com.dorvavo.framework.activity.ZoomImageActivity;
import com.dorvavo.framework.utils.ViewInject;
import com.dorvavo.framework.widget.imageview.MThumbImageView;
import com.dorvavo.framework.widget.loading.LoadingLayout;

import java.util.ArrayList;

import unnamed.ApiCallback;
import unnamed.ApiResult;
import unnamed.AppUtils2;
import unnamed.Bundle2;
import unnamed.CardPeriod;
import unnamed.CardService;
import unnamed.Course;
import unnamed.Coupon;
import unnamed.HttpRequest;
import unnamed.KeyboardUtil;
import unnamed.ResultListener;
import unnamed.RichValue;
import unnamed.StringUtils;
import unnamed.StringUtils2;
import unnamed.SwitchStatus;
import unnamed.ThumbLoadCallback;
import unnamed.TypeMenuPopup;
import unnamed.UploadApi;

public class InfoView extends LoadingLayout {
	@ViewInject
	public Button btnstatus;
	@ViewInject
	public Button btndelete;
	@ViewInject
	public EditText tvname;
	@ViewInject
	public MThumbImageView imgthumb;
	@ViewInject
	public TextView tvbrief;
	@ViewInject
	public TextView tvinformation;
	@ViewInject
	public EditText tvdiscount;
	@ViewInject
	public TextView tvinterests;
	@ViewInject
	public EditText tvprice;
	@ViewInject
	public EditText tvpriceline;
	@ViewInject
	public TextView tvtype;
	@ViewInject
	public TextView tvcourse;
	@ViewInject
	public View llthumb;
	@ViewInject
	public TextView tvcoupon;
	@ViewInject
	public TextView tvbuynotices;
	
	/**
	 * The record being shown and edited. Handlers change it in place. It is replaced as a whole by
	 * setCard or by a successful loadDetail response. Only showCard checks it for null, so it must
	 * be set before the user can tap anything.
	 */
	public Bundle2 card;

	/**
	 * Routes a result by the request code that bindRetryListeners used to start the activity.
	 * Codes not listed here are ignored.
	 */
	public void handleActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) { 
		case 1092:
			if (resultCode == Activity.RESULT_OK) {
				String value = data.getStringExtra("data");
				// The brief lives only in the text view until save reads it back from tvbrief. The
				// same holds for buy notices (1094) and interests (1095).
				tvbrief.setText(value);
			}
			break;
		case 1091:
			// The cover picker's result is taken only when resultCode is 1.
			if (resultCode == 1) {
				Uri uri = PhotoChooserActivity.getDataUri(data);
				if (uri != null) {
					if (uploadService == null) {
						// Created on first upload. The host context is passed as the
						// ResultListener only if it implements that interface; otherwise null is
						// passed.
						uploadService = new UploadApi(context instanceof ResultListener ? (ResultListener)context : null);
					}
					
					// The keyboard is hidden before the loading overlay covers the form.
					// ThumbLoadCallback is given this view so it can receive the upload result.
					KeyboardUtil.hideKeyboard(context);
					
					showLoading();
					uploadService.uploadFile(uri, new ThumbLoadCallback(this));
				}
			}
			break;
		case 1093:
			if (resultCode == Activity.RESULT_OK) {
				@SuppressWarnings("unchecked")
				ArrayList<RichValue> values = (ArrayList<RichValue>)data.getSerializableExtra("data");
				Gson gson = new Gson();
				// The rich editor's list is stored back as JSON in card.info. The label shows a
				// summary made from that JSON, not the raw list.
				card.info = gson.toJson(values);
				tvinformation.setText(RichValue.getRichValueDesc(card.info));
			}
			break;
		case 1094:
			if (resultCode == Activity.RESULT_OK) {
				String value = data.getStringExtra("data");
				tvbuynotices.setText(value);
			}
			break;
		case 1095:
			if (resultCode == Activity.RESULT_OK) {
				String value = data.getStringExtra("data");
				tvinterests.setText(value);
			}
			break;
		case 1096:
			if (resultCode == Activity.RESULT_OK) {
				String csIds = data.getStringExtra("data");
				// An empty or missing result leaves the previous card.courses unchanged. For
				// "a,b,c" the list is rebuilt as three Course objects with only the id set, and
				// the label shows a count of 3.
				if (!StringUtils2.isEmpty(csIds)) {
					card.courses = new ArrayList<Course>();
					String[] ids = csIds.split(",");
					for (String id : ids) {
						Course c = new Course();
						c.id = id;
						card.courses.add(c);
					}
					updateCourseCount();
				}
			}
			break;
		case 1097:
			if (resultCode == Activity.RESULT_OK) {
				String cpIds = data.getStringExtra("data");
				if (!StringUtils2.isEmpty(cpIds)) {
					// Same rebuild as for courses. Each Coupon carries only its id from the
					// comma-separated result.
					card.coupons = new ArrayList<Coupon>();
					String[] ids = cpIds.split(",");
					for (String id : ids) {
						Coupon c = new Coupon();
						c.id = id;
						card.coupons.add(c);
					}
					updateCouponCount();
				}
			}
			break;
		}
	}

	public InfoView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public int getContentLayoutId() {
		return R.layout.view_card_info;
	}

	@Override
	public boolean isContentVisibleWhileLoading() {
		return false;
	}
	
	@Override
	public void onViewsReady() {
		// Fills the widgets once the injected views exist. If `card` is still null, nothing is
		// shown until setCard runs.
		showCard();
	}
	
	@Override
	public void bindRetryListeners() {
		// The super call stays first so the base class's own binding still runs. After it, every
		// click handler of this form is wired here.
		super.bindRetryListeners();
		
		llthumb.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, PhotoChooserActivity.class);
				/**此处是选择封面**/
				startActivityForResult(intent, 1091);
			}
		});
		imgthumb.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Zoom opens only when a cover URL is set. The viewer gets it as a one-element
				// array.
				if (!StringUtils2.isEmpty(imgthumb.getImageUrl())) {
					Intent intent = new Intent(context, ZoomImageActivity.class);
					intent.putExtra("intent_url", new String[] {imgthumb.getImageUrl()});
					startActivity(intent);
				}
			}
		});
		tvbrief.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, ValueActivity.class);
				intent.putExtra("name", getResources().getString(R.string.card_brief));
				intent.putExtra("data", tvbrief.getText().toString());
				startActivityForResult(intent, 1092);
			}
		});
		tvinformation.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// card.info holds JSON. It is expanded into RichValue objects for the editor, and
				// case 1093 turns the result back into JSON.
				ArrayList<RichValue> values = RichValue.getRichValues(card.info);
				Intent intent = new Intent(context, RichValueActivity.class);
				intent.putExtra("name", getResources().getString(R.string.card_information));
				intent.putExtra("data", values);
				startActivityForResult(intent, 1093);
			}
		});
		tvbuynotices.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, ValueActivity.class);
				intent.putExtra("name", getResources().getString(R.string.card_buynotices));
				intent.putExtra("data", tvbuynotices.getText().toString());
				startActivityForResult(intent, 1094);
			}
		});
		tvinterests.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, ValueActivity.class);
				intent.putExtra("name", getResources().getString(R.string.card_interests));
				intent.putExtra("data", tvinterests.getText().toString());
				startActivityForResult(intent, 1095);
			}
		});
		tvcourse.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Makes sure the list exists before getCourseIds runs. The current ids go out as
				// "data", and case 1096 parses the comma-separated ids that come back.
				if (card.courses == null) card.courses = new ArrayList<Course>();
				
				Intent intent = new Intent(context, CourseActivity.class);
				intent.putExtra("selectmode", 2);
				intent.putExtra("data", card.getCourseIds());
				startActivityForResult(intent, 1096);
			}
		});
		tvcoupon.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (card.coupons == null) card.coupons = new ArrayList<Coupon>();
				
				Intent intent = new Intent(context, CouponActivity.class);
				intent.putExtra("selectmode", 2);
				intent.putExtra("data", card.getCouponIds());
				startActivityForResult(intent, 1097);
			}
		});
		tvtype.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The popup is built once and reused. Picking a type calls setType, which updates
				// both card.type and the label.
				if (typePicker == null) {
					typePicker = new TypeMenuPopup(context);
					typePicker.callback = new TypeMenuPopup.Callback() {
						@Override
						public void onTypeSelected(CardPeriod type) {
							setType(type);
						}
					};
				}
				typePicker.showAt(tvtype, card.getType());
			}
		});
		btnstatus.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
                // The confirm text depends on the current status: confirm_0 when enabled,
                // confirm_1 otherwise. Confirming runs toggleStatus.
                int msgId = card.getStatus() == SwitchStatus.enabled ? R.string.card_status_confirm_0 : R.string.card_status_confirm_1;
				AppUtils2.showAlertDialog(context, msgId, new OnClickListener() {
					@Override
					public void onClick(View v) {
						toggleStatus();
					}
				});
			}
		});
		btndelete.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				AppUtils2.showAlertDialog(context, R.string.card_delete_confirm, new OnClickListener() {
					@Override
					public void onClick(View v) {
						deleteCard();
					}
				});
			}
		});
	}

	/**
	 * Replaces the record and redraws it. No server request is made here.
	 */
	public void setCard(Bundle2 card) {
		this.card = card;
		showCard();
	}
	
	@Override
	public void reload() {
		// Used as the retry action: it shows the loading state again and then fetches.
		showLoading();
		loadDetail();
	}
	
	public void loadDetail() {
		// When card.isUpdate() is false there is nothing to fetch, so the form is shown as it
		// stands.
		if (!card.isUpdate()) {
			showContent();
			return;
		}
		if (cardService == null) {
			cardService = new CardService(context instanceof ResultListener ? (ResultListener)context : null);
		}
        showLoading();
		cardService.getInfo(card.id, new ApiCallback<Bundle2>() {
			@Override
			public void onError(HttpRequest<Bundle2> request) {
				showError();
				AppUtils2.showToastById(R.string.card_getinfo_error, Toast.LENGTH_SHORT);
			}
			@Override
			public void onResponse(HttpRequest<Bundle2> request) {
				ApiResult<Bundle2> result = request.responseHandler;
				Bundle2 _card = request.parsed;
				// The fetched record replaces `card` only when the call succeeded and parsed to a
				// non-null value. Otherwise the server message is shown, or a fallback string when
				// that message is empty, and the error state is shown.
				if (result.success && _card != null) {
					card = _card;
					showCard();
					showContent();
				} else {
					String msg = result.message;
					if (TextUtils.isEmpty(msg)) msg = context.getString(R.string.card_getinfo_error);
					AppUtils2.showToast(msg, Toast.LENGTH_SHORT);
					showError();
				}
			}
		});
	}

	public final void setType(CardPeriod type) {
		// card.type stores the number from getValue(). The label uses the enum's toString().
		card.type = type.getValue();
		tvtype.setText(type.toString());
	}

    public final void updateCourseCount() {
        // A null list counts as 0, so a record with no courses shows the count string formatted
        // with "0".
        int count = card.courses == null ? 0 : card.courses.size();
        tvcourse.setText(getResources().getString(R.string.card_course_count, String.valueOf(count)));
    }
    
    public final void updateCouponCount() {
        int count = card.coupons == null ? 0 : card.coupons.size();
        tvcoupon.setText(getResources().getString(R.string.card_coupon_count, String.valueOf(count)));
    }
    
	public final void showCard() {
		if (card != null) {
			// If card.isUpdate() is true, every widget is filled from the record. Otherwise type
			// defaults to year1, the counts show 0 when the lists are null, and the other widgets
			// keep their layout state.
			if (card.isUpdate()) {
				tvname.setText(card.name);
				imgthumb.setImageUrl(card.thumb);
				tvbrief.setText(card.brief);
				tvinformation.setText(RichValue.getRichValueDesc(card.info));
				tvbuynotices.setText(card.buynotices);
				tvdiscount.setText(String.valueOf(card.discount));
				updateCourseCount();
                updateCouponCount();
				tvinterests.setText(card.interests);
				setType(card.getType());
				tvprice.setText(String.valueOf(card.price));
				// A price line of 0 or below shows an empty field, and save turns an empty field
				// back into 0.
				tvpriceline.setText(card.price_line > 0 ? String.valueOf(card.price_line) : "");

				// The button offers the opposite of the current status: action_0 when enabled,
				// action_1 otherwise. Status and delete buttons are shown only in the isUpdate
				// branch.
				btnstatus.setText(card.getStatus() == SwitchStatus.enabled ? R.string.card_status_action_0 : R.string.card_status_action_1);
				btnstatus.setVisibility(View.VISIBLE);
				btndelete.setVisibility(View.VISIBLE);
			} else {
				card.type = CardPeriod.year1.getValue();
				updateCourseCount();
				updateCouponCount();
				setType(card.getType());
			}
		}
	}

	/**
	 * Created on first use and shared by every later call; the two services do the same for their
	 * own calls.
	 */
	public TypeMenuPopup typePicker;
	public CardService cardService;
	public UploadApi uploadService;
	/**
	 * Checks run in this order: name, cover, brief, discount, interests, price, price line. The
	 * first failure shows a toast and returns. Each value is written to `card` as it passes, so
	 * fields checked earlier stay changed even when a later check fails.
	 */
	public void save() {
		String name = StringUtils.getText(tvname);
		if (StringUtils2.isEmpty(name)) {
			AppUtils2.showToastById(R.string.card_name_hint, Toast.LENGTH_SHORT);
			return;
		}
		card.name = name;
		
		String thumb = imgthumb.getImageUrl();
		if (StringUtils2.isEmpty(thumb)) {
			AppUtils2.showToastById(R.string.card_thumb_hint, Toast.LENGTH_SHORT);
			return;
		}
		card.thumb = thumb;
		
		String brief = tvbrief.getText().toString().trim();
		if (StringUtils2.isEmpty(brief)) {
			AppUtils2.showToastById(R.string.card_brief_hint, Toast.LENGTH_SHORT);
			return;
		}
		card.brief = brief;
		
		// Buy notices are optional. An empty text is stored as an empty string.
		String buyNotices = tvbuynotices.getText().toString().trim();
		card.buynotices = buyNotices;
		
		String discount = StringUtils.getText(tvdiscount);
		if (StringUtils2.isEmpty(discount)) {
			AppUtils2.showToastById(R.string.card_discount_hint, Toast.LENGTH_SHORT);
			return;
		}
		// The discount must be a number strictly between 0 and 10: 8.5 passes, 0 and 10 are
		// rejected.
		if (!StringUtils2.isNumber(discount)) {
			AppUtils2.showToastById(R.string.card_discount_invalide, Toast.LENGTH_SHORT);
			return;
		}
		card.discount = Double.parseDouble(discount);
		if (card.discount <= 0 || card.discount >= 10) {
			AppUtils2.showToastById(R.string.card_discount_invalide, Toast.LENGTH_SHORT);
			return;
		}
		
		String interests = tvinterests.getText().toString().trim();
		if (StringUtils2.isEmpty(interests)) {
			AppUtils2.showToastById(R.string.card_interests_hint, Toast.LENGTH_SHORT);
			return;
		}
		card.interests = interests;
		
		String price = StringUtils.getText(tvprice);
		if (StringUtils2.isEmpty(price)) {
			AppUtils2.showToastById(R.string.card_price_hint, Toast.LENGTH_SHORT);
			return;
		}
		if (!StringUtils2.isNumber(price)) {
			AppUtils2.showToastById(R.string.card_price_invalid, Toast.LENGTH_SHORT);
			return;
		}
		card.price = Double.parseDouble(price);
		// The price must parse as a number above 0: "12.5" passes, while "0" and "-3" are
		// rejected.
		if (card.price <= 0) {
			AppUtils2.showToastById(R.string.card_price_invalid, Toast.LENGTH_SHORT);
			return;
		}
		
		String priceline = StringUtils.getText(tvpriceline);
		// The price line is optional. An empty field stores 0, and a filled one must be a number
		// above 0.
		if (!StringUtils2.isEmpty(priceline)) {
			if (!StringUtils2.isNumber(priceline)) {
				AppUtils2.showToastById(R.string.card_priceline_invalid, Toast.LENGTH_SHORT);
				return;
			}
			card.price_line = Double.parseDouble(priceline);
			if (card.price_line <= 0) {
				AppUtils2.showToastById(R.string.card_priceline_invalid, Toast.LENGTH_SHORT);
				return;
			}
		} else {
			card.price_line = 0;
		}
		
		if (cardService == null) {
			cardService = new CardService(context instanceof ResultListener ? (ResultListener)context : null);
		}
		
		showLoading();
		// On a network error the form comes back unchanged, so the user can tap save again. On
		// success the host gets RESULT_OK and finishes; this casts the context to Activity.
		cardService.save(card, new ApiCallback<Void>() {
			@Override
			public void onError(HttpRequest<Void> request) {
				showContent();
				
				AppUtils2.showToastById(R.string.card_save_error, Toast.LENGTH_SHORT);
			}
			@Override
			public void onResponse(HttpRequest<Void> request) {
				showContent();
				ApiResult<Void> result = request.responseHandler;
				String msg = result.message;
				if (result.success) {
					// A server message is preferred. The string resource is used only when that
					// message is empty.
					if (TextUtils.isEmpty(msg)) msg = context.getString(R.string.card_save_succ);
					AppUtils2.showToast(msg, Toast.LENGTH_SHORT);

					Activity activity = (Activity)context;
					activity.setResult(Activity.RESULT_OK);
					activity.finish();
				} else {
					if (TextUtils.isEmpty(msg)) msg = context.getString(R.string.card_save_error);
					AppUtils2.showToast(msg, Toast.LENGTH_SHORT);
				}
			}
		});
	}
	public void toggleStatus() {
		// The target status is computed once and captured as final, so both callbacks pick their
		// messages from the same value. For example, enabled becomes disabled, and then the _0
		// messages are used.
		final SwitchStatus status = card.getStatus() == SwitchStatus.enabled ? SwitchStatus.disabled : SwitchStatus.enabled;

		if (cardService == null) {
			cardService = new CardService(context instanceof ResultListener ? (ResultListener)context : null);
		}
		
		showLoading();
		cardService.updateStatus(card.id, status, new ApiCallback<Void>() {
			@Override
			public void onError(HttpRequest<Void> request) {
				showContent();
				
				AppUtils2.showToastById(status == SwitchStatus.enabled ? R.string.card_status_error_1 : R.string.card_status_error_0, Toast.LENGTH_SHORT);
			}
			@Override
			public void onResponse(HttpRequest<Void> request) {
				showContent();
				ApiResult<Void> result = request.responseHandler;
				String msg = result.message;
				if (result.success) {
					if (TextUtils.isEmpty(msg)) msg = context.getString(status == SwitchStatus.enabled ? R.string.card_status_succ_1 : R.string.card_status_succ_0);
					AppUtils2.showToast(msg, Toast.LENGTH_SHORT);
					
					// card.status and the button label change only after the server confirms. A
					// failure leaves both as they were.
					card.status = status.getValue();
					btnstatus.setText(card.getStatus() == SwitchStatus.enabled ? R.string.card_status_action_0 : R.string.card_status_action_1);
				} else {
					if (TextUtils.isEmpty(msg)) msg = context.getString(status == SwitchStatus.enabled ? R.string.card_status_error_1 : R.string.card_status_error_0);
					AppUtils2.showToast(msg, Toast.LENGTH_SHORT);
				}
			}
		});
	}

	public void deleteCard() {
		// Deletes by card.id. Success ends the host activity with RESULT_OK, the same way save
		// does.
		if (cardService == null) {
			cardService = new CardService(context instanceof ResultListener ? (ResultListener)context : null);
		}
		
		showLoading();
		cardService.delete(card.id, new ApiCallback<Void>() {
			@Override
			public void onError(HttpRequest<Void> request) {
				showContent();
				
				AppUtils2.showToastById(R.string.card_delete_error, Toast.LENGTH_SHORT);
			}
			@Override
			public void onResponse(HttpRequest<Void> request) {
				showContent();
				ApiResult<Void> result = request.responseHandler;
				String msg = result.message;
				if (result.success) {
					if (TextUtils.isEmpty(msg)) msg = context.getString(R.string.card_delete_succ);
					AppUtils2.showToast(msg, Toast.LENGTH_SHORT);
					
					Activity activity = (Activity)context;
					activity.setResult(Activity.RESULT_OK);
					activity.finish();
				} else {
					if (TextUtils.isEmpty(msg)) msg = context.getString(R.string.card_delete_error);
					AppUtils2.showToast(msg, Toast.LENGTH_SHORT);
				}
			}
		});
	}
}
