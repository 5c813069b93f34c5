// Stand-in for XUpdate's download callback (not served by any registry): override what you need.
package unnamed;

import java.io.File;

public class UpdateCallback {
    public void onStart() {
    }

    public void onProgress(int progress) {
    }

    public void onSuccess(File file) {
    }

    public void onError(Exception exception) {
    }
}
