/*
 * Issues GET requests for help info, store settings, feedback submission, settings upload and
 * version checking. Each method picks a URL from ApiUrls, builds a parameter map and hands both to
 * doGet. The parser it passes decides the result type delivered to the callback. The version check
 * wraps its callback so that parsing also updates a stored preference.
 */
package unnamed;

import java.util.HashMap;

public class UserApi extends ApiRequest<Void> {
	
	
	public class ProfileParser extends ApiResponseParser<HelpCenterInfo> { }

    public void fetchProfile(ApiCallback<HelpCenterInfo> callback) {

        doGet(ApiUrls.helpUrl, new HashMap<String, Object>(), new ProfileParser(), callback);
    }

	public class SettingsParser extends ApiResponseParser<PermissionSet> { }

    public void fetchSettings(ApiCallback<PermissionSet> callback) {

        doGet(ApiUrls.storeSetInfoUrl, new HashMap<String, Object>(), new SettingsParser(), callback);
    }



    public void submitFeedback(String data0, String data1, ApiCallback<Void> callback) {
        String url = ApiUrls.feedbackAddUrl;

        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("contact", data0);
        params.put("feedback", data1);
		doGet(url, params, new JsonResultParser(), callback);
    }

	public void uploadSettings(PermissionSet settings, ApiCallback<Void> callback) {
        String url = ApiUrls.storeSetUpdateUrl;

        HashMap<String, Object> params = new HashMap<String, Object>();
        // The five flags of the PermissionSet are sent as separate parameters under the same
        // names.
        params.put("system", settings.system);
        params.put("product", settings.product);
        params.put("feedback", settings.feedback);
        params.put("interact", settings.interact);
        params.put("order", settings.order);
		doGet(url, params, new JsonResultParser(), callback);
    }


    public class VersionParser  extends ApiResponseParser<VersionInfo> {}

	public void checkVersion(ApiCallback<VersionInfo> callback) {

		String url = ApiUrls.versionUrl;

		 // The anonymous subclass overrides parseResponse to add a side effect, then returns the
		 // parsed value unchanged.
		 ApiRequest.ApiTaskCallback config = new ApiRequest.ApiTaskCallback(callback) {

			@Override
			public Object parseResponse(HttpRequest request, String jsonData) {
				VersionInfo parsed = (VersionInfo) super.parseResponse(request, jsonData);
				// The preference is written only for a successful response with a non-null result.
				// version_new is set to true when hasnew is 1; hasnew of 0 stores false.
				if (request.responseHandler.success && parsed != null) {
					AppUtils2.putDefaultBooleanPref("version_new", parsed.hasnew == 1);
				}
				return parsed;
			}

		};
        doGet(url, new HashMap<String,Object>(), new VersionParser(), config);
	}

	public UserApi(ResultListener lisenter) {
		super(lisenter);
	}
}
