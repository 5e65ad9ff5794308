package e7;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Stand-in for the share helper library (not served): shares one file's Uri with the app the
 * user picks, through ACTION_SEND and the system chooser.
 */
public class a {
    public Context context;
    public String mimeType;
    public Uri uri;
    public String title;

    public void c() {
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType(mimeType);
        send.putExtra(Intent.EXTRA_STREAM, uri);
        send.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(Intent.createChooser(send, title));
    }

    /**
     * Builds a share: k mime type, l file Uri, m chooser title, j the share.
     */
    public static class b {
        public a share = new a();

        public b(Context context) {
            share.context = context;
        }

        public b k(String mimeType) {
            share.mimeType = mimeType;
            return this;
        }

        public b l(Uri uri) {
            share.uri = uri;
            return this;
        }

        public b m(String title) {
            share.title = title;
            return this;
        }

        public a j() {
            return share;
        }
    }
}
