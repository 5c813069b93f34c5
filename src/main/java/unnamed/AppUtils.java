/*
 * Static helpers used across activities: hiding the keyboard, confirm and warning dialogs, storing
 * or clearing the signed-in user, district lookups in the local DBFlow database, filter rows built
 * from those districts, and runtime permission checks. saveLoginUser and logout keep the same
 * state in step: RealestateApp.instance.currentUser, RealestateApp.token, the stored User row and
 * the JPush alias. Each of them finishes with MessageDispatcher.dispatch for ids 1 to 4, with a
 * second argument of 1 on login and 2 on logout. queryDistricts, extractDistrictNames and
 * buildFilterModels chain together, each taking the previous one's output.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import cn.jpush.android.api.JPushInterface;

import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.nordavel.realest.R;
import com.nordavel.realest.RealestateApp;
import com.nordavel.realest.activity.HomeActivity;
import com.nordavel.realest.model.District;
import com.nordavel.realest.model.District_Table;
import com.nordavel.realest.model.FilterMoreModel;
import com.nordavel.realest.model.User;
import com.nordavel.realest.model.User_Table;

import java.util.ArrayList;
import java.util.List;

public class AppUtils {
    /**
     * Focus is cleared on the parent before the keyboard is hidden through the field's window
     * token. The parent must be a ViewGroup, or the cast fails.
     */
    public static void hideKeyboard(EditText editText) {
        ViewGroup parentLayout = (ViewGroup) editText.getParent();
        parentLayout.clearFocus();
        InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }

    /**
     * message is a string resource id. The Cancel button appears only when the dialog is
     * cancelable, and its empty listener just lets the dialog close.
     */
    public static void showConfirmDialog(BaseActivity activity, int message, boolean cancelable, DialogInterface.OnClickListener listener) {

        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setCancelable(cancelable)
                .setMessage(message)
                .setPositiveButton(R.string.confirm, listener);
        if (cancelable)
            builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {}
            });
        builder.create().show();
    }

    public static void showWarning(BaseActivity activity, String message) {
        new WarningDialog(activity).showMessage(message);
    }


    /**
     * The in-memory user and token are set first. Then every stored User row is deleted before the
     * save, so at most one row remains. The password is set on the user before save, so it is
     * stored in that row.
     */
    public static void saveLoginUser(BaseActivity activity, User user, String pass) {
        activity.hideLoading();
        RealestateApp.instance.currentUser = user;
        RealestateApp.token = user.getToken();
        SQLite.delete().from(User.class).execute();
        user.setPass(pass);
        user.save();
        // alias sequence: user id combined with a time-based suffix
        JPushInterface.setAlias(activity, user.getUser_id() * 10000 + (int) (System.currentTimeMillis() % 10000), user.getPhone());

        MessageDispatcher.dispatch(1, 1);
        MessageDispatcher.dispatch(2, 1);
        MessageDispatcher.dispatch(3, 1);
        MessageDispatcher.dispatch(4, 1);
        // The caller moves to HomeActivity and finishes, unless the caller already is
        // HomeActivity.
        if (!(activity instanceof HomeActivity)) {
            activity.startActivity(new Intent(activity, HomeActivity.class));
            activity.finish();
        }

    }

    /**
     * currentUser is read before it is cleared, because its id is needed for the delete and for
     * the JPush call.
     */
    public static void logout(BaseActivity activity) {
        User current = RealestateApp.instance.currentUser;
        SQLite.delete(User.class).where(User_Table.user_id.eq(current.getUser_id())).execute();
        RealestateApp.instance.currentUser = null;
        RealestateApp.token = null;
        // The sequence is built as at login: user id 12 with a clock ending in 3456 ms gives
        // 12*10000+3456 = 123456. The alias is null here.
        JPushInterface.setAlias(activity,current.getUser_id()*10000+(int)(System.currentTimeMillis()%10000),null);

        MessageDispatcher.dispatch(1, 2);
        MessageDispatcher.dispatch(2, 2);
        MessageDispatcher.dispatch(3, 2);
        MessageDispatcher.dispatch(4, 2);

    }

    public static List<District> queryDistricts(int father_id) {
        return new Select().from(District.class).where(District_Table.father_id.eq(father_id)).queryList();
    }

    /**
     * A null list gives an empty list.
     */
    public static List<String> extractDistrictNames(List<District> districts){
        List<String> names=new ArrayList<>();
        if (districts!=null){
            for(District district:districts){
                names.add(district.dis);
            }
        }
        return names;
    }

    /**
     * selected holds indices as strings, not names. With names [A, B, C] and selected [0, 2], only
     * A and C are checked. Entries that are out of range or not numbers never match.
     */
    public static List<FilterMoreModel> buildFilterModels(List<String> names, List<String> selected) {
        List<FilterMoreModel> list = new ArrayList<>();
        if (names!=null){
            for (int i=0;i<names.size();i++){
                String name=names.get(i);
                FilterMoreModel model = new FilterMoreModel();
                model.setDisplay(name);
                model.setIs_checked(false);
                list.add(model);
                if (selected!=null){
                    for(int j=0;j<selected.size();j++){
                        if (TextUtils.equals(""+i,selected.get(j))) {
                            model.setIs_checked(true);
                            break;
                        }
                    }
                }
            }
        }
        return list;
    }

    /**
     * Returns true only when every permission is already granted. An empty array gives true.
     */
    public static boolean hasPermissions(BaseActivity activity, String[] permissions) {
        List<String> needs=new ArrayList<>();
        for(int i=0;i<permissions.length;i++){
            if (ContextCompat.checkSelfPermission(activity, permissions[i]) != PackageManager.PERMISSION_GRANTED) {
                needs.add(permissions[i]);
            }
        }
        return needs.isEmpty();
    }

    public static void requestPermissions(BaseActivity activity, String[] permissions, int requestCode) {
        ActivityCompat.requestPermissions(
                activity,
                permissions,
                requestCode
        );
    }

    /**
     * Only grantResults is read. The result is true unless some entry is PERMISSION_DENIED, so an
     * empty array counts as granted.
     */
    public static boolean allPermissionsGranted(String[] permissions, int[] grantResults) {
        boolean denied=false;
        for(int grantResult:grantResults){
            if (grantResult==PackageManager.PERMISSION_DENIED){
                denied=true;
                break;
            }
        }
        return !denied;
    }
}
