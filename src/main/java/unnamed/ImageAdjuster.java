package unnamed;

import android.graphics.Bitmap;
import android.view.GestureDetector;

/**
 * Contract for a bitmap holder whose offset, alpha, scale and rotation are set; only scale and
 * rotation can be read back.
 */
public interface ImageAdjuster {

    Bitmap getBitmap();

    void setOffset(float value);

    void setGestureDetector(GestureDetector detector);

    void setVisible(boolean visible);

    void setTitle(String title);

    void setAlpha(float value);

    void setScale(float value);

    float getScale();

    void setRotation(float value);

    float getRotation();
}
