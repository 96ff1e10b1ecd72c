package unnamed;

/**
 * Instance wrapper that returns the static AppSettings checks unchanged.
 */
public class StatusChecker {

    public boolean isIdle(){
        return AppSettings.isStorageLogEnabled();
    }

    public boolean isWechatOptional(){
        return AppUtils2.getDefaultBooleanPref("wechat_optional", false);
    }

    public boolean isDebug(){
        return AppSettings.isDebug();
    }
}
