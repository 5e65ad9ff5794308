package bean;

import android.net.Uri;

/**
 * One photo or video of the device: its MediaStore Uri, its length (0 for a photo), its kind
 * (2 image, 3 video) and its file path.
 */
public class MediaItem {
    public Uri uri;
    public long duration;
    public int type;
    public String path;

    public MediaItem(Uri uri, long duration, int type, String path) {
        this.uri = uri;
        this.duration = duration;
        this.type = type;
        this.path = path;
    }

    public Uri getUri() {
        return uri;
    }

    public long getDuration() {
        return duration;
    }

    public int getType() {
        return type;
    }

    public String getPath() {
        return path;
    }
}
