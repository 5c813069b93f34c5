// Stand-in for XUpdate's error listener (not served by any registry).
package unnamed;

import com.xuexiang.xupdate.entity.UpdateError;

public interface UpdateErrorCallback {
    void onError(UpdateError error);
}
