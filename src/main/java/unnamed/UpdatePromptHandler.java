/*
 * XUpdate prompter that shows the update offer as an AlertDialog in the given activity. The public
 * showUpdatePrompt posts to the main looper, so the private overload always builds the dialog on
 * the UI thread, whichever thread called it. The upgrade button hands the entity to the library's
 * downloader. An ignorable update also gets a skip button that records its version name through
 * UpdateUtils.ignoreVersion.
 */
package unnamed;

import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;

import com.xuexiang.xupdate.entity.PromptEntity;
import com.xuexiang.xupdate.entity.UpdateEntity;

public class UpdatePromptHandler implements UpdatePrompter {
    private BaseActivity activity;
    public UpdatePromptHandler(BaseActivity activity) {
        this.activity=activity;
    }

    @Override
    public void showUpdatePrompt(@NonNull final UpdateEntity updateEntity, @NonNull final UpdateDownloader downloader, @NonNull PromptEntity promptEntity) {
        LogUtils.logInfo("XUpdate",">>>>>showUpdatePrompt22222222222>>>>");
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                showUpdatePrompt(updateEntity,downloader);
            }
        });
    }
    private void showUpdatePrompt(@NonNull final UpdateEntity updateEntity, @NonNull final UpdateDownloader downloader) {
        LogUtils.logInfo("XUpdate",">>>>>showUpdatePrompt>>>>");
        String updateInfo= UpdateUtils.buildUpdateInfo(activity,updateEntity);
        LogUtils.logInfo("XUpdate",">>>>>update info>>>>"+updateInfo);
        AlertDialog.Builder builder=new AlertDialog.Builder(activity).setTitle(String.format("是否升级到%s版本？",updateEntity.getVersionName())).setMessage(updateInfo)
                .setPositiveButton("升级", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // An empty UpdateCallback is passed, so no download progress comes back to
                        // this class.
                        downloader.download(updateEntity,new UpdateCallback() {
                        });
                    }
                });
        // An ignorable update can be skipped or dismissed. A forced one cannot be cancelled, so
        // the upgrade button is the only way to close it.
        if (updateEntity.isIgnorable()){
            builder.setNegativeButton("暂不升级", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    UpdateUtils.ignoreVersion(activity,updateEntity.getVersionName());
                }
            }).setCancelable(true);
        }else{
            builder.setCancelable(false);
        }
        builder.create().show();
    }

}
