package unnamed;

/**
 * Instance wrapper that returns the static AppSettings checks unchanged.
 */
public class StatusChecker {

    public boolean isReady(){
        return AppSettings.isReady();
    }

    public boolean isIdle(){
        return AppSettings.isIdle();
    }
}
