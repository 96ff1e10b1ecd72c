/*
 * Builds one shared instance on the first getInstance call and copies the display's pixel width
 * and height into it. Every later call returns those first values.
 */
package unnamed;

import android.util.DisplayMetrics;

import com.dorvavo.framework.Application;

/**
 * Screen size in pixels, read once from the application's display metrics.
 */
public class ScreenInfo {
    public static ScreenInfo instance;

    public int screenWidth;
    public int screenHeight;

    /**
     * Synchronized so that two threads racing on the first call cannot each build an instance.
     * Application.instance must already be set by then.
     */
    public static synchronized ScreenInfo getInstance() {
        if (instance == null) {
            DisplayMetrics metrics = Application.instance.getResources().getDisplayMetrics();
            instance = new ScreenInfo();
            instance.screenWidth = metrics.widthPixels;
            instance.screenHeight = metrics.heightPixels;
        }
        return instance;
    }
}
