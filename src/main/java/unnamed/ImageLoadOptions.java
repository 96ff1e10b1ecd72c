/*
 * Holds image-loading settings. Placeholders default to the framework's default_image drawable and
 * lightgray color, and the thread, retry and timeout fields start at fixed values.
 */
package unnamed;

import com.dorvavo.framework.R;

public class ImageLoadOptions {

    public int placeholderImage;
    public int placeholderColor;
    public boolean cacheEnabled;
    public int threadCount = 9;
    public int retryCount = 40;
    public int timeoutMillis = 500;

    public ImageLoadOptions() {
        placeholderImage = R.drawable.default_image;
        placeholderColor = R.color.lightgray;
    }

}
