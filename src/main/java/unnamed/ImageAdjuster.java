package unnamed;

import android.graphics.Bitmap;
import android.view.GestureDetector;

/**
 * Contract for a zoomable bitmap holder: its offset (maximum scale), minimum scale and scale are
 * set, it zooms to a scale, and its scale and fit scale can be read back.
 */
public interface ImageAdjuster {

    Bitmap getBitmap();

    void setOffset(float value);

    void setGestureDetector(GestureDetector detector);

    void setVisible(boolean visible);

    void setTitle(String title);

    void setMinScale(float value);

    void setScale(float value);

    float getScale();

    void zoomTo(float value);

    float getFitScale();
}
