/*
 * Helpers for sending a picked image to the server. getFilePath turns a MediaStore content Uri
 * into a file-system path. uploadFile posts that file as multipart form data together with
 * RealestateApp.token and reports the server's stored path, or a failure, through UploadCallback.
 * Callbacks run on an OkHttp worker thread, not the main thread.
 */
package unnamed;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.google.gson.Gson;
import com.qiniu.android.storage.UploadManager;
import com.nordavel.realest.RealestateApp;
import com.nordavel.realest.http.UploadFileRespone;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class UploadUtils {
    public static UploadManager uploadManager = new UploadManager();

    /**
     * Reads the DATA column of the first row for the Uri. The cursor is closed in finally whether
     * or not getString succeeds.
     */
    public static String getFilePath(Uri selectedImage, ContentResolver cr) {
        String[] filePathColumn = {MediaStore.Images.Media.DATA};
        Cursor cursor = cr.query(selectedImage, filePathColumn, null, null, null);
        try {
            cursor.moveToFirst();
            int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
            return cursor.getString(columnIndex);
        } finally {
            cursor.close();
        }
    }

    public static void uploadFile(File file, final UploadCallback callback) {
        MediaType MEDIA_TYPE_PHOTO = MediaType.parse("image/jpg");
        RequestBody photoBody = RequestBody.create(MEDIA_TYPE_PHOTO, file);

        RequestBody requestBody = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("token", RealestateApp.token)
                .addFormDataPart("file", file.getName(), photoBody)
                .build();

        // the upload endpoint sits beside the API base path
        String url=RealestateApp.apiBaseUrl.substring(0,RealestateApp.apiBaseUrl.lastIndexOf("/"));
        // If apiBaseUrl is base/api, url becomes base and the request goes to
        // base/common/uploadFile. A base that ends in a slash loses only that slash.
        Request request = new Request.Builder()
                .url(url + "/common/uploadFile")
                .post(requestBody).build();
        // A new client is built for each call, with a 100 s connect timeout and a 150 s write
        // timeout.
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(100, TimeUnit.SECONDS)
                .writeTimeout(150, TimeUnit.SECONDS)
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onFailure();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read before the status is checked. It is parsed only for a 2xx
                // response, and a missing data object also counts as a failure.
                String res = response.body().string();
                LogUtils.logInfo("uploader",">>>>>>upload success>>>>"+res);
                UploadFileRespone fileRespone=response.isSuccessful()?new Gson().fromJson(res,UploadFileRespone.class):null;
                if (fileRespone == null || fileRespone.getData() == null) {
                    callback.onFailure();
                    return;
                }
                // Passes on the file value the server returned, not the local path.
                callback.onSuccess(fileRespone.getData().getFile());
            }
        });
    }

    public interface UploadCallback {
        void onSuccess(String path);

        void onFailure();
    }
}
