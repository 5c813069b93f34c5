// Stand-in for XUpdate's downloader (not served by any registry): downloads the apk into the
// entity's cache dir and reports to the callback; it does not install.
package unnamed;

import com.xuexiang.xupdate.entity.UpdateEntity;
import com.xuexiang.xupdate.entity.UpdateError;

import java.io.File;

public class UpdateDownloader {
    public void download(UpdateEntity updateEntity, final UpdateCallback callback) {
        String url = updateEntity.getDownloadUrl();
        String fileName = url.substring(url.lastIndexOf("/") + 1);
        DownloadManager.getInstance().download(url, updateEntity.getApkCacheDir(), fileName, new DownloadManager.DownloadCallback() {
            @Override
            public void onStart() {
                callback.onStart();
            }

            @Override
            public void onSuccess(File file) {
                callback.onSuccess(file);
            }

            @Override
            public void onProgress(int progress) {
                callback.onProgress(progress);
            }

            @Override
            public void onError(Exception exception) {
                callback.onError(exception);
                UpdateManager.getInstance().onError(new UpdateError(UpdateError.DOWNLOAD_FAILED, exception.toString()));
            }
        });
    }
}
