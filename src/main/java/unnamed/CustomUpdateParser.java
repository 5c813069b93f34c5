/*
 * Turns the update-check JSON into XUpdate's UpdateEntity: Gson parses it into CustomResult, and
 * each field is copied across.
 */
package unnamed;

import com.google.gson.Gson;
import com.nordavel.realest.widget.xupdate.entity.CustomResult;
import com.xuexiang.xupdate.entity.UpdateEntity;

public class CustomUpdateParser implements UpdateParser {
    @Override
    public UpdateEntity parse(String httpResponse) throws Exception {
        CustomResult result = new Gson().fromJson(httpResponse, CustomResult.class);
        // Gson yields null for an empty response, which makes this method return null. Malformed
        // JSON throws, and the exception leaves through throws Exception.
        if (result != null) {
            return new UpdateEntity()
                    .setHasUpdate(result.hasUpdate)
                    .setIsIgnorable(result.isIgnorable)
                    .setForce(result.force)
                    .setVersionCode(result.versionCode)
                    .setVersionName(result.versionName)
                    .setUpdateContent(result.updateContent)
                    .setDownloadUrl(result.downloadUrl)
                    .setSize(result.size);
        }
        return null;
    }
}
