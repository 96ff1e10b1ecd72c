/*
 * Detail view for one store join application, where it is accepted or refused. setApplication and
 * onViewsReady both call bindApplication, which fills the contact, time and intro fields and locks
 * the radios for applications already audited. A click on either radio re-evaluates the
 * refuse-reason section. submitAudit sends the decision through a lazily created StoreApi3 and
 * closes the host Activity on success. Auto-load is off and content is hidden while loading.
 */
package com.calnenia.merchant.view.storeinfo.market.audit;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.calnenia.merchant.R;
import com.dorvavo.framework.utils.ViewInject;
import com.dorvavo.framework.widget.loading.LoadingLayout;

import unnamed.StringUtils;
import unnamed.RetailAuditStatus;
import unnamed.StringUtils2;
import unnamed.ResultListener;
import unnamed.ApiCallback;
import unnamed.HttpRequest;
import unnamed.AppUtils2;
import unnamed.StoreApi3;
import unnamed.RetailJoinInfo;

public class InfoView extends LoadingLayout {
	@ViewInject
	public TextView tvcontactname;
	@ViewInject
	public TextView tvcontacttele;
	@ViewInject
	public TextView tvapplytime;
	@ViewInject
	public TextView tvintro;
	@ViewInject
	public RadioButton rbaccept;
	@ViewInject
	public RadioButton rbrefuse;
	@ViewInject
	public EditText tvrefuse_reason;
	@ViewInject
	public View vwrefuse_reason_sep;
	@ViewInject 
	public View llrefuse_reason; 
	
	/**
	 * Must be set before submitAudit runs, since that method reads its id.
	 */
	public RetailJoinInfo application ;
	
	public StoreApi3 api;
	
	public InfoView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public void setApplication(RetailJoinInfo application)
	{
		this.application = application;
		// Binding here and again in onViewsReady makes the fields show the application whichever
		// of the two runs last.
		bindApplication();
	}
	
	@Override
	public int getContentLayoutId() {
		return R.layout.view_storeinfo_market_audit_infoview;
	}

	@Override
	public boolean isContentVisibleWhileLoading() {
		return false;
	}

	@Override
	public void onViewsReady() {
		bindApplication();
	}

	@Override
	public boolean isAutoLoad() {
		return false;
	}

	@Override
	public void bindRetryListeners() {
		super.bindRetryListeners();
		
		// One listener serves both radios and only re-evaluates the refuse section, because the
		// click has already updated the checked state.
		OnClickListener clickListener = new OnClickListener() {
			@Override
			public void onClick(View v) {
				updateRefuseSection();
			}
		};
		rbaccept.setOnClickListener(clickListener);
		rbrefuse.setOnClickListener(clickListener);
	}
	
	public final void bindApplication()
	{
		if (this.application!=null) {
			tvcontactname.setText(application.contact_name);
			tvcontacttele.setText(application.contact_tele);
			tvapplytime.setText(StringUtils2.formatTime(application.time));
			tvintro.setText(application.intro);
			// an already audited application is shown read-only
			if (application.getAudit()!=RetailAuditStatus.todo) {
				rbaccept.setEnabled(false);
				rbrefuse.setEnabled(false);
				tvrefuse_reason.setEnabled(false);
				// For example, a refused application shows the refuse radio checked with its
				// stored reason and the section visible, while any other audited status checks
				// accept and hides the section.
				if (application.getAudit() == RetailAuditStatus.refuse) {
					rbrefuse.setChecked(true);
					tvrefuse_reason.setText(application.reason);				
				} else {
					rbaccept.setChecked(true);
				}
				updateRefuseSection();
			}
		}
	}
	
	public final void updateRefuseSection()
	{
		int visibility;
		// Visibility depends only on rbaccept, so the reason section is shown when neither radio
		// is checked.
		if (rbaccept.isChecked()) {
			visibility = View.GONE;
		} else {
			visibility = View.VISIBLE;
		}
		vwrefuse_reason_sep.setVisibility(visibility);
		llrefuse_reason.setVisibility(visibility);
	}

	public void submitAudit()
	{
		RetailAuditStatus status;
		String reason;
		// Refusing needs a non-empty reason and stops with a hint toast otherwise. Any other
		// state, including neither radio checked, submits pass with an empty reason.
		if (rbrefuse.isChecked()) {
			status = RetailAuditStatus.refuse;
			reason = StringUtils.getText(tvrefuse_reason);
			if (StringUtils2.isEmpty(reason)) {
				AppUtils2.showToastById(R.string.storeinfo_market_auditinfo_action_refuse_reason_hint, Toast.LENGTH_SHORT);
				return;
			}
		} else {
			status = RetailAuditStatus.pass;
			reason = "";
		}
		
		if (api==null) {
			api = new StoreApi3((ResultListener) (this.context instanceof ResultListener ? this.context : null));
		}
		
		showLoading();
		// The result is decided by responseHandler.success inside onResponse. On success the
		// hosting Activity, which the cast requires, finishes with RESULT_OK.
		api.auditStore(application.id, status, reason, new ApiCallback<Void>(){
			@Override
			public void onResponse(HttpRequest<Void> apiRequest) {
				showContent();
				String message = apiRequest.responseHandler.message;
				if (apiRequest.responseHandler.success) {
					AppUtils2.showToast(TextUtils.isEmpty(message)?InfoView.this.context.getString(R.string.storeinfo_market_auditinfo_succ):message, Toast.LENGTH_SHORT);
					Activity activity=(Activity) InfoView.this.context;
					activity.setResult(Activity.RESULT_OK);
					activity.finish();
				} else {
					AppUtils2.showToast(TextUtils.isEmpty(message)?InfoView.this.context.getString(R.string.storeinfo_market_auditinfo_error):message,Toast.LENGTH_SHORT);
				}
			}
			@Override
			public void onError(HttpRequest<Void> apiRequest) {
				// Errors always show the fixed error text and leave the Activity open.
				showContent();
				AppUtils2.showToastById(R.string.storeinfo_market_auditinfo_error,Toast.LENGTH_SHORT);
			}
		});
	}
}
