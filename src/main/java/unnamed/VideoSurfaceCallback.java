package unnamed;

import android.view.SurfaceHolder;

import com.dorvavo.framework.activity.VideoPlayerActivity;

/**
 * Starts playback once the player's surface exists and pauses it when the surface goes away.
 */
public class VideoSurfaceCallback implements SurfaceHolder.Callback {
    public final VideoPlayerActivity activity;

    public VideoSurfaceCallback(VideoPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        VideoPlayerActivity.playFromActivity(activity);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        activity.pausePlayback();
    }
}
