/*
 * Outcome of an ImageSaveTask: the saved bitmap, or a failure.
 */
package unnamed;

import android.graphics.Bitmap;

public interface ImageCallback {
    void onSuccess(Bitmap bitmap);
    void onFailure();

}
