/*
 * Draws the view into a bitmap and writes it as a PNG into a "shared" folder under the cache dir.
 * It then offers that file through a share chooser, using the title both as the chooser title and
 * as attached text. File work runs on the calling thread; only the chooser start is posted to the
 * UI thread. refreshView runs at the end on every path through the try block.
 */
package app.overview;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.view.View;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Share worker: draws the view into a PNG in the cache dir, then on the UI thread offers it with
 * the title through a share chooser, and hides the progress frame.
 */
public final class ShareImageTask implements Runnable {
    public final BaseTrackingActivity activity;
    public final View view;
    public final String title;
    public final int mode;

    public ShareImageTask(BaseTrackingActivity activity, View view, String title, int mode) {
        this.activity = activity;
        this.view = view;
        this.title = title;
        this.mode = mode;
    }

    @Override
    public final void run() {
        // The bitmap matches the view's current size, so the view must already be laid out;
        // createBitmap rejects a zero width or height.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        File dir = new File(activity.getCacheDir(), "shared");
        // The millisecond timestamp gives each share its own file name.
        File file = new File(dir, "share_" + System.currentTimeMillis() + ".png");
        try {
            dir.mkdirs();
            // try-with-resources closes the stream before the file is handed out; a folder that
            // could not be made shows up here as a FileNotFoundException.
            try (OutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            // The authority must match a FileProvider declared for this package name, or
            // getUriForFile throws.
            Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", file);
            Intent send = new Intent(Intent.ACTION_SEND)
                    .setType("image/png")
                    .putExtra(Intent.EXTRA_STREAM, uri)
                    .putExtra(Intent.EXTRA_TEXT, title)
                    .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            activity.runOnUiThread(() -> activity.startActivity(Intent.createChooser(send, title)));
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Runs after success and after a caught IOException alike.
            activity.refreshView();
        }
    }
}
