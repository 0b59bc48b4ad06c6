package androidx.emoji2.text;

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

import app.overview.BaseTrackingActivity;

/**
 * Share worker: draws the view b into a PNG in the cache dir, then on the UI thread offers it with
 * the title c through a share chooser, and hides the progress frame.
 */
public final class g_2 implements Runnable {
    public final BaseTrackingActivity a;
    public final View b;
    public final String c;
    public final int d;

    public g_2(BaseTrackingActivity activity, View view, String title, int i) {
        this.a = activity;
        this.b = view;
        this.c = title;
        this.d = i;
    }

    @Override
    public final void run() {
        Bitmap bitmap = Bitmap.createBitmap(b.getWidth(), b.getHeight(), Bitmap.Config.ARGB_8888);
        b.draw(new Canvas(bitmap));
        File dir = new File(a.getCacheDir(), "shared");
        File file = new File(dir, "share_" + System.currentTimeMillis() + ".png");
        try {
            dir.mkdirs();
            try (OutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            Uri uri = FileProvider.getUriForFile(a, a.getPackageName() + ".fileprovider", file);
            Intent send = new Intent(Intent.ACTION_SEND)
                    .setType("image/png")
                    .putExtra(Intent.EXTRA_STREAM, uri)
                    .putExtra(Intent.EXTRA_TEXT, c)
                    .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            a.runOnUiThread(() -> a.startActivity(Intent.createChooser(send, c)));
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            a.refreshView();
        }
    }
}
