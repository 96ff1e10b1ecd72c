/*
 * Handles the reply to a request for a merchant's authentication record. On failure it shows the
 * view's error state and a toast; on success it fills the AuthView's text and image fields from
 * the returned MerchantAuthInfo. Before the view is updated, an empty subject type, ID document
 * type or bank account type is replaced with a default and written back into the record. Records
 * under audit or already passed have their view tree disabled, and a passed record shows the
 * success panel instead of the form. The hosting activity receives the same record, and its title
 * bar's right-hand text is set from the record's status.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.calnenia.merchant.R;
import com.calnenia.merchant.activity.common.CityChooserActivity;
import com.calnenia.merchant.activity.storeinfo.AuthActivity;
import com.calnenia.merchant.view.storeinfo.auth.AuthView;

public class AuthInfoCallback extends ApiCallback<MerchantAuthInfo>
{
	/**
	 * Every UI change goes through this view. Its context supplies strings, and its callback leads
	 * to the hosting activity.
	 */
	public final AuthView view;

	public AuthInfoCallback(AuthView view)
	{
		this.view = view;
	}

	@Override
	public void onError(HttpRequest<MerchantAuthInfo> request)
	{
		// A request-level failure consults no server message, so the toast always uses the fixed
		// error string.
		view.showError();
		AppUtils2.showToastById(R.string.storeinfo_auth_get_error, Toast.LENGTH_SHORT);
	}

	@Override
	public void onResponse(HttpRequest<MerchantAuthInfo> request)
	{
		ApiResult<MerchantAuthInfo> resp = request.responseHandler;
		MerchantAuthInfo info = request.parsed;
		// The reply counts as failed when the server flags it as unsuccessful or nothing was
		// parsed; in both cases the form fields are left untouched.
		if (!resp.success || info == null)
		{
			String msg = resp.message;
			// The server's message comes first; a null or empty message falls back to the local
			// error string.
			if (TextUtils.isEmpty(msg))
				msg = view.context.getString(R.string.storeinfo_auth_get_error);
			AppUtils2.showToastOnMain(msg, Toast.LENGTH_SHORT);
			view.showError();
			return;
		}
		view.showContent();
		view.authInfo = info;
		if (view.authInfo == null)
			view.authInfo = new MerchantAuthInfo();

		MerchantAuthInfo auth = view.authInfo;
		if (auth != null)
		{
			// Only a refused record shows its reason; for other statuses tvreason keeps the
			// visibility it already has.
			if (auth.getAuthStatus() == AuthStatus.refuse)
			{
				view.tvreason.setText(view.context.getString(R.string.storeinfo_auth_refuse_reason, auth.authreason));
				view.tvreason.setVisibility(View.VISIBLE);
			}
			// The default is stored in the record itself, so the activity, which gets this same
			// object below, also sees the individual subject type.
			if (StringUtils2.isEmpty(auth.type))
				auth.type = SubjectType.individual.getValue();
			view.updateTypeView(auth.getAuthType());
			view.tvmerchant_name.setText(auth.merchant_name);
			view.tvlegalperson.setText(auth.legal_person);
			view.imgbusiness_license_pic.setImageUrl(auth.business_license_pic);
			view.tvbusiness_license_number.setText(auth.business_license_number);
			view.tvcertificate_type.setText(auth.getCertificateType().toString());
			view.tvcertificate_number.setText(auth.certificate_number);
			view.imgcertificate_pic.setImageUrl(auth.certificate_pic);
			view.tvcertificate_company_address.setText(auth.company_address);
			view.tvcertificate_date_from.setText(StringUtils2.formatDate(auth.certificate_date_from));
			view.tvcertificate_date_to.setText(StringUtils2.formatDate(auth.certificate_date_to));
			view.imgorganization_pic.setImageUrl(auth.organization_pic);
			view.tvorganization_number.setText(auth.organization_number);
			view.tvorganization_date_from.setText(StringUtils2.formatDate(auth.organization_date_from));
			view.tvorganization_date_to.setText(StringUtils2.formatDate(auth.organization_date_to));
			view.imgcertificate_letter_pic.setImageUrl(auth.certificate_letter_pic);
			// An empty ID document type becomes the idcard code before updateIdTypeView reads it.
			if (StringUtils2.isEmpty(auth.id_doc_type))
				auth.id_doc_type = IdentificationType.idcard.getValue();
			view.updateIdTypeView(auth.getIdentityType());
			view.tvid_card_name.setText(auth.id_card_name);
			view.tvid_card_number.setText(auth.id_card_number);
			view.imgid_card_front.setImageUrl(auth.id_card_front);
			view.imgid_card_back.setImageUrl(auth.id_card_back);
			view.tvid_card_date_from.setText(StringUtils2.formatDate(auth.id_card_date_from));
			view.tvid_card_date_to.setText(StringUtils2.formatDate(auth.id_card_date_to));
			view.tvid_doc_name.setText(auth.id_doc_name);
			view.tvid_doc_number.setText(auth.id_doc_number);
			view.imgid_doc_pic.setImageUrl(auth.id_doc_pic);
			view.tvid_doc_date_from.setText(StringUtils2.formatDate(auth.id_doc_date_from));
			view.tvid_doc_date_to.setText(StringUtils2.formatDate(auth.id_doc_date_to));
			view.tvshortname.setText(auth.shortname);
			view.tvservice_phone.setText(auth.service_phone);
			view.imgmina_capture.setImageUrl(auth.mina_capture);
			view.imgmp_capture.setImageUrl(auth.mp_capture);
			view.tvsuperman_name.setText(auth.superman_name);
			view.tvsuperman_idcard.setText(auth.superman_idcard);
			view.tvsuperman_phone.setText(auth.superman_phone);
			view.tvsuperman_email.setText(auth.superman_email);
			// An empty bank account type becomes the personal code, so the label below is built
			// from that default.
			if (StringUtils2.isEmpty(auth.bank_account_type))
				auth.bank_account_type = BankAccountType.personal.getValue();
			view.tvbank_account_type.setText(auth.getBankAccountType().toString());
			view.tvbank_account_name.setText(auth.bank_account_name);
			view.tvbank_account_bank.setText(auth.bank_account_bank);
			// The bank area code resolves to a path of named items, and the first three names are
			// joined with commas; for example, names A, B and C give "A,B,C". When nothing is
			// found, the text view keeps its current text.
			NamedItem[] address = CityChooserActivity.findAreaPathByCode(auth.bank_address_code);
			if (address != null)
				view.tvbank_address_code.setText(address[0].name + "," + address[1].name + "," + address[2].name);
			view.tvbank_name.setText(auth.bank_name);
			view.tvbank_account_number.setText(auth.bank_account_number);
			// A record under audit or already passed is locked by disabling the whole view tree.
			if (auth.getAuthStatus() == AuthStatus.auditing || auth.getAuthStatus() == AuthStatus.pass)
				view.disableViewTree(view);
		}
		// A passed record shows rlsucc; any other status shows svcontent.
		View viewToShow = (auth != null && auth.getAuthStatus() == AuthStatus.pass) ? view.rlsucc : view.svcontent;
		viewToShow.setVisibility(View.VISIBLE);

		if (view.callback != null)
		{
			((AuthActivity.AuthInfoListener)view.callback).activity.authInfo = info;
			if (((AuthActivity.AuthInfoListener)view.callback).activity.authInfo.getAuthStatus() == AuthStatus.todo || ((AuthActivity.AuthInfoListener)view.callback).activity.authInfo.getAuthStatus() == AuthStatus.refuse)
			{
				((AuthActivity.AuthInfoListener)view.callback).activity.titlebar.setRightText(((AuthActivity.AuthInfoListener)view.callback).activity.getString(R.string.submit));
			}
			else if (((AuthActivity.AuthInfoListener)view.callback).activity.authInfo.getAuthStatus() == AuthStatus.auditing || ((AuthActivity.AuthInfoListener)view.callback).activity.authInfo.getAuthStatus() == AuthStatus.pass)
			{
				((AuthActivity.AuthInfoListener)view.callback).activity.titlebar.setRightText(((AuthActivity.AuthInfoListener)view.callback).activity.authInfo.getAuthStatus().toString());
			}
		}
	}
}
