// Stand-in for XUpdate's http service interface (not served by any registry): the app registers the implementation.
package unnamed;

import java.util.Map;

/**
 * XUpdate's IUpdateHttpService also declares asyncPost, download and cancelDownload; this stub
 * declares only asyncGet.
 */
public interface IUpdateHttpService {
    // GET url with params added as query parameters; answers on a background thread.
    void asyncGet(String url, Map<String, Object> params, Callback callback);

    interface Callback {
        void onSuccess(String result);

        void onError(Throwable error);
    }
}
