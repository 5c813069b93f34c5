/*
 * Downloads a URL into dir/fileName through one shared OkHttp client and reports through
 * DownloadCallback. download calls onStart and then queues the request. On a response, save checks
 * the status and streams the body to the file in 8 KB chunks, reporting whole-percent progress,
 * and then onSuccess follows. Network failures, non-2xx codes and write errors all reach onError
 * instead.
 */
package unnamed;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads a file with OkHttp. onStart comes from the caller's thread, the other callbacks from
 * OkHttp's worker thread.
 */
public class DownloadManager {
    private static DownloadManager instance;
    /**
     * Every download reuses this one client, so connections and threads are shared.
     */
    private OkHttpClient client = new OkHttpClient();

    public static DownloadManager getInstance() {
        if (instance == null) {
            instance = new DownloadManager();
        }
        return instance;
    }

    public void download(String url, final String dir, final String fileName, final DownloadCallback callback) {
        Request request = new Request.Builder().url(url).build();
        callback.onStart();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onError(e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    File file = save(response, new File(dir, fileName), callback);
                    callback.onSuccess(file);
                } catch (IOException e) {
                    callback.onError(e);
                } finally {
                    // Runs in finally, so the connection is released whether save returned or
                    // threw.
                    response.close();
                }
            }
        });
    }

    private File save(Response response, File file, DownloadCallback callback) throws IOException {
        if (!response.isSuccessful()) {
            throw new IOException("HTTP " + response.code());
        }
        ResponseBody body = response.body();
        long total = body.contentLength();
        file.getParentFile().mkdirs();
        InputStream in = body.byteStream();
        OutputStream out = new FileOutputStream(file);
        try {
            byte[] buffer = new byte[8192];
            long done = 0;
            int lastProgress = -1;
            int count;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
                done += count;
                // Progress stays 0 when the length is unknown (contentLength is -1 or 0). For
                // example, 4096 of 10000 bytes gives 409600 / 10000 = 40, and done is a long, so
                // the multiplication does not overflow.
                int progress = total > 0 ? (int) (done * 100 / total) : 0;
                // A call is made only when the whole percent changes, so a known length gives at
                // most 101 calls (0 to 100) instead of one per chunk.
                if (progress != lastProgress) {
                    lastProgress = progress;
                    callback.onProgress(progress);
                }
            }
        } finally {
            // Only the file stream is closed here; the body's stream is released by response.close
            // in onResponse.
            out.close();
        }
        return file;
    }

    public interface DownloadCallback {
        void onStart();

        void onSuccess(File file);

        void onProgress(int progress);

        void onError(Exception exception);
    }
}
