package unnamed;

import android.net.Uri;

/**
 * A file part of a multipart body: file name, content and content type.
 */
public class ImageInfo {
    public String title;
    public Uri uri;
    public String caption;

    public ImageInfo(String title, Uri uri, String caption) {
        this.title = title;
        this.uri = uri;
        this.caption = caption;
    }
}
