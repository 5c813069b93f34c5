// Stand-in for XUpdate's UpdateUtils (not served by any registry): version code, prompt text, ignored version.
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.text.format.Formatter;

import com.xuexiang.xupdate.entity.UpdateEntity;

public class UpdateUtils {
    private static final String PREFS_NAME = "xupdate";
    private static final String KEY_IGNORE_VERSION = "ignore_version";

    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return -1;
        }
    }

    public static String buildUpdateInfo(Context context, UpdateEntity updateEntity) {
        StringBuilder info = new StringBuilder();
        if (updateEntity.getSize() > 0) {
            info.append("新版本大小：").append(Formatter.formatShortFileSize(context, updateEntity.getSize() * 1024)).append("\n\n");
        }
        if (!TextUtils.isEmpty(updateEntity.getUpdateContent())) {
            info.append(updateEntity.getUpdateContent());
        }
        return info.toString();
    }

    public static void ignoreVersion(Context context, String versionName) {
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().putString(KEY_IGNORE_VERSION, versionName).apply();
    }

    public static boolean isIgnoreVersion(Context context, String versionName) {
        return versionName != null && versionName.equals(context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getString(KEY_IGNORE_VERSION, null));
    }
}
