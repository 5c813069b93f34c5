// Stand-in for XUpdate's prompt handler (not served by any registry).
package unnamed;

import com.xuexiang.xupdate.entity.PromptEntity;
import com.xuexiang.xupdate.entity.UpdateEntity;

public interface UpdatePrompter {
    void showUpdatePrompt(UpdateEntity updateEntity, UpdateDownloader downloader, PromptEntity promptEntity);
}
