/*
 * Starts a one-shot autofocus on the recorder activity's camera. Once it succeeds, the autofocus
 * is cancelled and the camera switches to a standing focus mode chosen by device model, set only
 * if the camera lists that mode. Any exception thrown while starting autofocus, including a null
 * camera, is caught and printed, so the caller is not interrupted.
 */
package unnamed;

import android.hardware.Camera;
import android.os.Build;

import com.dorvavo.framework.activity.VideoRecorderActivity;

import java.util.List;

public class AutoFocusRunnable implements Runnable {
    public final VideoRecorderActivity activity;

    public AutoFocusRunnable(VideoRecorderActivity act) {
        activity = act;
    }

    @Override
    public void run() {
        try {
            activity.camera.autoFocus(new Camera.AutoFocusCallback() {

                @Override
                public void onAutoFocus(boolean success, Camera camera) {
                    if (success) {
                        camera.cancelAutoFocus();

                        Camera.Parameters params = camera.getParameters();
                        List<String> modes = params.getSupportedFocusModes();
                        // One specific device model gets plain auto focus; every other model gets
                        // continuous picture focus.
                        if (!Build.MODEL.equals("KORIDY H30")) {
                            if (modes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                                params.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
                            }
                        } else {
                            if (modes.contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
                                params.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
                            }
                        }
                        // Parameters are written back even when the wanted mode is unsupported,
                        // which leaves the focus mode unchanged.
                        camera.setParameters(params);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
