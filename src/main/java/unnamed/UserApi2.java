package unnamed;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * The merchant API.
 * 
 */
public class UserApi2 extends ApiRequest<Void>
{
    /**
     * Instantiates a new API object.
     * @param listener The result listener.
     */
    public UserApi2(ResultListener listener)
    {
        super(listener);
    }
    
    /**
     * 使用第三方登录
     * 
     * @param type Third party type.
     * @param openId The open id
     * @param callback The callback.
     */
    public void loginByOpenId(int type, String openId, String accessToken, ApiCallback<MerchantInfo> callback)
    {
        String url = ApiUrls.loginUrl;
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("type", type);
        params.put("openId", openId);
        params.put("accessToken", accessToken);
        // Wraps the caller's callback so the session is logged in before the result is passed on.
        ApiTaskCallback cb = new ApiTaskCallback(callback)
        {
            @Override
            public Object parseResponse(HttpRequest req, String response)
            {
                // The base handler parses first. The session login happens only when the result
                // succeeded and the model is non-null.
                Object objModel = super.parseResponse(req, response);
                MerchantInfo info = (MerchantInfo)objModel;
                
                ApiResult<MerchantInfo> result = req.responseHandler;
                if(null != result
                        && result.success
                        && null != info)
                {
                    // This cast relies on the LoginResult passed to execute below being the
                    // request's responseHandler.
                    LoginResult loginResult = (LoginResult)result;
                    UserSession.get().login(info, loginResult.token);
                }
                
                // The model is returned whether or not login happened, so the caller's callback
                // still receives it.
                return objModel;
            }
        };
        
        this.doGet(url, params, new LoginResult(), cb);
    }
    
    /**
     * 创建LoginResult
     *
     */
    public class LoginResult extends ApiResponseParser<MerchantInfo>
    {
        public String token;
        
        @Override
        public Object parse(String response)
        {
            JSONObject json = null;
            try
            {
                json = this.unwrapEnvelope(response);
                // success is read after unwrapEnvelope and is expected to have been set by it.
                if(null != json && success)
                {
                    this.token = JsonParser.getString("token", json);
                    return super.parseModel(json.toString());
                }
            }
            catch(Exception e)
            {
                e.printStackTrace();
            }
            
            // Returns null for a missing envelope, a false success, or any exception. The token
            // may already have been set if parseModel threw.
            return null;
        }
    }
    
    /**
     * 向用户手机发送验证码
     * 
     * @param mobile
     * @param type
     * @param callback The callback.
     */
    public void sendSmsCode(String mobile, int type, ApiCallback<Void> callback)
    {
        String url = ApiUrls.merchantVcUrl;
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("mobile", mobile);
        params.put("type", type);
        
        // No model is expected back, only the success flag and message.
        this.doGet(url, params, new JsonResultParser(), callback);
    }
    
    /**
     * 提交手机号、验证码和密码
     * 
     * @param mobile
     * @param vc
     * @param pwd
     * @param callback The callback.
     */
    public void registerByMobile(String mobile, String vc, String pwd, ApiCallback<Void> callback)
    {
        String url = ApiUrls.merchantFindPwdUrl;
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("mobile", mobile);
        params.put("vc", vc);
        // The password is hashed with AppUtils.md5 before it is put in the parameters.
        // The plain value is never sent.
        params.put("pwd", AppUtils.md5(pwd));
        this.doGet(url, params, new JsonResultParser(), callback);
    }
    
    /**
     * 绑定商户手机号
     * 
     * @param mobile
     * @param vc
     * @param callback The callback.
     */
    public void bindPhone2(final String mobile, String vc, ApiCallback<Void> callback)
    {
        String url = ApiUrls.merchantBindUrl;
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("mobile", mobile);
        params.put("vc", vc);
        
        ApiTaskCallback cb = new ApiTaskCallback(callback)
        {
            @Override
            public Object parseResponse(HttpRequest req, String response)
            {
                Object objModel = super.parseResponse(req, response);
                
                ApiResult<Void> result = req.responseHandler;
                if(null != result
                        && result.success)
                {
                    // The session's phone changes only after a successful reply.
                    UserSession.get().bindPhone(mobile);
                }
                
                return objModel;
            }
        };
        
        this.doGet(url, params, new JsonResultParser(), cb);
    }
    
    /**
     * 加载登录用户
     * 
     * @param callback The callback.
     */
    public void fetchUserInfo(ApiCallback<MerchantInfo> callback)
    {
        // No parameters are added. The URL goes in through the builder.
        HashMap<String, Object> params = new HashMap<String, Object>();
        String url = ApiUrls.merchantInfoUrl;
        
        StringBuilder sb = new StringBuilder();
        sb.append(url);
        
        ApiTaskCallback cb = new ApiTaskCallback(callback)
        {
            @Override
            public Object parseResponse(HttpRequest req, String response)
            {
                MerchantInfo info = (MerchantInfo)super.parseResponse(req, response);
                if(req.responseHandler.success && null != info)
                {
                    // The session is updated only on success with a non-null model. The model is
                    // returned either way.
                    UserSession.get().updateInfo(info);
                }
                
                return info;
            }
        };
        
        doGet(sb, params, new UserInfoResult(), cb);
    }
    public class UserInfoResult extends ApiResponseParser<MerchantInfo>{

    }
    /**
     * 更改用户信息
     * 
     * @param info The customer information model object to post to server.
     * @param callback The callback.
     */
    public void updateProfile(final MerchantInfo info, ApiCallback<Void> callback)
    {
        StringBuilder sb = new StringBuilder();
        HashMap<String, Object> map = StringUtils.appendToMap(sb, ApiUrls.merchantUpdateUrl);
        
        map.put("name", info.name);
        map.put("head", info.head);
        
        ApiTaskCallback<Void> cb = new ApiTaskCallback<Void>(callback)
        {
            @Override
            public void onResponse(HttpRequest<Void> req)
            {
                ApiResult<Void> result = req.responseHandler;
                if(null != result
                        && result.success)
                {
                    // The session is updated before super.onResponse, so the caller's callback
                    // already sees the new name and head.
                    UserSession.get().updateInfo(info.name, info.head);
                }
                
                super.onResponse(req);
            }
        };
        
        doGet(sb, map, new JsonResultParser(), cb);
    }
    
    /**
     * 更改密码
     * 
     * @param oldpwd
     * @param newpwd
     * @param callback The callback.
     */
    public void changePassword(String oldpwd, String newpwd, ApiCallback<Void> callback)
    {
        StringBuilder sb = new StringBuilder();
        HashMap<String, Object> map = StringUtils.appendToMap(sb, ApiUrls.merchantSetPwdUrl);
        // Both the old and the new password are hashed before sending.
        map.put("oldpwd", AppUtils.md5(oldpwd));
        map.put("newpwd", AppUtils.md5(newpwd));
        doGet(sb, map, new JsonResultParser(), callback);
    }
    
    /**
     * 绑定微信号
     * 
     * @param openId
     * @param accessToken
     * @param callback The callback.
     */
    public void bindOpenId(String openId, String accessToken, ApiCallback<Void> callback)
    {
        StringBuilder sb = new StringBuilder();
        // openId is seeded by appendToNewMap, and accessToken is added after.
        HashMap<String, Object> map = StringUtils.appendToNewMap(sb, ApiUrls.merchantChgWechatUrl, "openId", openId);
        map.put("accessToken", accessToken);
        this.doGet(sb, map, new JsonResultParser(), callback);
    }
}
