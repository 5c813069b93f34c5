// Stand-in for XUpdate's check listener (not served by any registry): onStart/onFinish around the check,
// onUpdate downloads an update the user accepted.
package unnamed;

import com.xuexiang.xupdate.entity.UpdateEntity;

public interface UpdateListener {
    void onUpdate(UpdateEntity updateEntity, UpdateCallback callback);

    void onStart();

    void onFinish();
}
