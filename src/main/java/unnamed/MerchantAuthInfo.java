package unnamed;

import com.google.gson.annotations.SerializedName;

/**
 * Merchant certification data. Gson binds each field to the JSON key of the same name, so renaming
 * a field changes the key it reads. Only authstatus is remapped by annotation.
 */
public class MerchantAuthInfo extends BaseSerializable2 {

	public String id;
	public String service_phone; //客服电话
	public String company_address; //公司地址
	public String legal_person; //法定代表人
	public String certificate_type; //证件类型 见CertificateType
	public String certificate_number; //证件号码
	public long certificate_date_from; //证件生效时间
	public long certificate_date_to; //证件失效时间
	public String certificate_pic; //证件照片
	public String certificate_letter_pic; //证书认证函
	public String bank_account_name; //开户名称
	public String bank_account_type; //账户类型 见BankAccountType
	public String bank_account_bank; //开户银行
	public String bank_address_code; //开户地址
	public String bank_account_number; //银行账号
	public String merchant_name; //商户名称
	public String shortname; //商户简称
	public String id_card_name; //身份证姓名
	public String id_card_number; //身份证号码
	public long id_card_date_from; //身份证有效期开始
	public long id_card_date_to; //身份证有效期结束
	public String id_card_front; //身份证正面
	public String id_card_back; //身份证背面
	public String business_license_number; //营业执照编码
	public String business_license_pic; //营业执照扫描件
	public String id_doc_type; //证件类型 见IdentificationType
	public String id_doc_name; //证件姓名
	public String id_doc_number; //证件号码
	public long id_doc_date_from; //证件有效期开始
	public long id_doc_date_to; //证件有效期结束
	public String id_doc_pic; //证件人像面

	public String organization_number; //组织机构代码证
	public String organization_pic; //组织机构代码证扫描件
	public long organization_date_from; //组织机构代码证有效期开始
	public long organization_date_to; //组织机构代码证有效期结束
	public String mina_capture; //小程序介绍截图
	public String mp_capture; //公众号介绍图
    public String type;
	/**
	 * Bound to the JSON key "auth_status". The Java name can change, but the annotation must stay.
	 */
	@SerializedName("auth_status")
	public int authstatus; //认证状态 见AuthStatus
	public String bank_name; //银行名称
	public String authreason;
	public String superman_name;  //授权经办人
	public String superman_idcard; //授权经办人身份证号码
	public String superman_phone;  //授权经办人手机号
	public String superman_email;  //授权经办人邮箱

	/**
	 * These getters convert the raw stored value through the matching enum's fromValue on every
	 * call. The raw fields remain the source, so writes go to them.
	 */
	public AuthStatus getAuthStatus() {
		return AuthStatus.fromValue(authstatus);
	}

	public SubjectType getAuthType() {
		return SubjectType.fromValue(type);
	}

	public CertificateType getCertificateType() {
		return CertificateType.fromValue(certificate_type);
	}

	public BankAccountType getBankAccountType() {
		return BankAccountType.fromValue(bank_account_type);
	}

	public IdentificationType getIdentityType() {
		return IdentificationType.fromValue(id_doc_type);
	}
}
