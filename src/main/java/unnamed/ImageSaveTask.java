/*
 * Loads an image URL through Glide as a 200x200 bitmap and writes it as a JPEG into an estatepics
 * folder at the root of external storage. It then asks the media scanner to index the file and
 * reports the result through ImageCallback. get() blocks until Glide finishes, so run belongs on a
 * worker thread, and the callback fires on that same thread. saveBitmapToGallery sets savedFile,
 * and run's finally block reads it to decide the outcome.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;

import com.bumptech.glide.Glide;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageSaveTask implements Runnable {
    private String url;
    private ImageCallback callback;
    private Context context;
    private File savedFile;

    public ImageSaveTask(Context context, String url, ImageCallback callback) {
        this.url = url;
        this.callback = callback;
        this.context = context;
    }

    @Override
    public void run() {
        Bitmap bitmap = null;
        try {
            bitmap = Glide.with(context)
                    .load(url)
                    .asBitmap()
                    .into(200,200)
                    .get();
            if (bitmap != null) {
                saveBitmapToGallery(context, bitmap);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Success needs a bitmap and a file that still exists. A folder that cannot be created
            // leaves savedFile null, and a failed compress deletes the file, so both cases end in
            // onFailure. Exceptions from the load end there too.
            if (bitmap == null || savedFile == null || !savedFile.exists())
                callback.onFailure();
            else
                callback.onSuccess(bitmap);
        }
    }

    public void saveBitmapToGallery(Context context, Bitmap bitmap) {
        File appDir = new File(Environment.getExternalStorageDirectory(), "estatepics");
        if (!appDir.exists()) {
            if (!appDir.mkdir()) {
                return;
            }
        }
        // Names come from the clock in milliseconds, so two saves within the same millisecond get
        // the same name.
        String fileName = System.currentTimeMillis() + ".jpg";

        savedFile = new File(appDir, fileName);
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(savedFile);
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos)) {
                throw new IOException("compress failed");
            }
            fos.flush();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
            savedFile.delete();
        } finally {
            try {
                if (fos != null) {
                    fos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(savedFile)));
    }


}
