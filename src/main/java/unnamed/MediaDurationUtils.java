/*
 * Reads local media durations through MediaMetadataRetriever. Every overload ends in
 * getDuration(String), which gives milliseconds, or 0 when the source can't be opened, has no
 * duration tag or the tag isn't a number.
 */
package unnamed;

import android.media.MediaMetadataRetriever;
import android.net.Uri;

/**
 * Durations of local audio and video files, in milliseconds (0 when unreadable).
 */
public class MediaDurationUtils {

    public static long getDuration(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            // A tag that isn't a number throws NumberFormatException, which is a RuntimeException,
            // so it also gives 0.
            return duration == null ? 0 : Long.parseLong(duration);
        } catch (RuntimeException e) {
            e.printStackTrace();
            return 0;
        } finally {
            // release runs on every path, and its own failure is only logged, so it can't replace
            // the value already returned.
            try {
                retriever.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static long getDuration(Uri uri) {
        // Only the path part of the uri is passed on, so the uri has to name a local file.
        return getDuration(uri.getPath());
    }

    public static int getVideoDuration(String path) {
        // The int cast cuts off durations above Integer.MAX_VALUE milliseconds, about 24.8 days.
        return (int) getDuration(path);
    }

    public static int getAudioDuration(String path) {
        return (int) getDuration(path);
    }

    public static boolean isAudio(String url) {
        return url != null && url.toLowerCase().endsWith(".mp3");
    }
}
