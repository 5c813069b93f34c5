// Stand-in for XUpdate's downloader (not served by any registry): the prompt's download hands the
// update to the downloader the app set on the check (its UpdateListener), which downloads it.
package unnamed;

import com.xuexiang.xupdate.entity.UpdateEntity;

public class UpdateDownloader {
    private UpdateListener listener;

    UpdateDownloader(UpdateListener listener) {
        this.listener = listener;
    }

    public void download(UpdateEntity updateEntity, UpdateCallback callback) {
        listener.onUpdate(updateEntity, callback);
    }
}
