/*
 * Shows a short toast through the application instance, so callers need no activity.
 */
package unnamed;

import android.widget.Toast;

import com.nordavel.realest.RealestateApp;

public class ToastUtils {
    public static void showToast(CharSequence s){
        Toast.makeText(RealestateApp.instance,s,Toast.LENGTH_SHORT).show();
    }
}
