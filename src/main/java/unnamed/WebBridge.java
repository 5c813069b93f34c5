/*
 * Object exposed to page JavaScript, under the name mobile that WebViewActivity registers. It lets
 * the page open native date and time pickers, a logout confirmation, a picture browser and a map
 * screen. Bridge calls may arrive off the UI thread, so the dialog methods switch to it with
 * runOnUiThread. Picked values go back to the page by loading javascript:set_date or
 * javascript:set_time URLs into the same web view. The last picked date and time are kept in
 * fields and preset the next dialog.
 */
package unnamed;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.widget.DatePicker;
import android.widget.TimePicker;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nordavel.realest.R;
import com.nordavel.realest.activity.house.BrowsePicActivity;
import com.nordavel.realest.activity.house.MapActivity;
import com.nordavel.realest.model.MapParams;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class WebBridge {

    private WebViewActivity activity;
    private WebViewBinding binding;
    private Calendar calendar;
    /**
     * Seeded from the current time in the constructor. month stays 0-based, as in Calendar, and is
     * shifted only when sent to the page.
     */
    private int year, month, day, hour, minute;

    public WebBridge(WebViewActivity activity, WebViewBinding binding) {
        this.activity = activity;
        this.binding = binding;
        calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DAY_OF_MONTH);
        hour = calendar.get(Calendar.HOUR_OF_DAY);
        minute = calendar.get(Calendar.MINUTE);
    }

    @JavascriptInterface
    public void select_date() {
        LogUtils.logInfo("robin", "select_date");
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showDatePicker();
            }
        });
    }

    private void showDatePicker() {
        new DatePickerDialog(activity, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, final int year, final int month, final int dayOfMonth) {
                calendar.set(Calendar.YEAR, year);
                calendar.set(Calendar.MONTH, month);
                calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                WebBridge.this.year = year;
                WebBridge.this.month = month;
                WebBridge.this.day = dayOfMonth;
                // The result is posted to the web view, unpadded and with a 1-based month. For
                // example, month index 0 and day 7 of some year Y give set_date('Y-1-7').
                binding.webView.post(new Runnable() {
                    @Override
                    public void run() {
                        binding.webView.loadUrl(String.format("javascript:set_date('%d-%d-%d')", year, month + 1, dayOfMonth));
                    }
                });
            }
        }, year, month, day).show();
    }

    @JavascriptInterface
    public void select_time() {
        LogUtils.logInfo("robin", "select_time");
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showTimePicker();
            }
        });
    }

    private void showTimePicker() {
        new TimePickerDialog(activity, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, final int hourOfDay, final int minute) {
                calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
                calendar.set(Calendar.MINUTE, minute);
                WebBridge.this.hour = hourOfDay;
                WebBridge.this.minute = minute;
                binding.webView.post(new Runnable() {
                    @Override
                    public void run() {
                        // Time is zero-padded in 24-hour form, so 9 and 5 become
                        // set_time('09:05'). The picker itself is opened with is24HourView set to
                        // true.
                        binding.webView.loadUrl(String.format("javascript:set_time('%02d:%02d')", hourOfDay, minute));
                    }
                });
            }
        }, hour, minute, true).show();
    }

    @JavascriptInterface
    public void token_invalidate() {
        LogUtils.logInfo("robin", "token_invalidate");
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showLogoutDialog();
            }
        });
    }

    private void showLogoutDialog() {
        // Shown when the page reports the token is no longer valid. The dialog's click handler
        // calls AppUtils.logout with this activity.
        AppUtils.showConfirmDialog(activity, R.string.token_invalidate, false, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                AppUtils.logout(activity);
            }
        });
    }

    @JavascriptInterface
    public void browse_pictures(String json) {
        LogUtils.logInfo("robin", "browse_pictures>>>>>json>>>>" + json);
        // json must be a JSON array of strings. Empty input or an empty list does nothing, and the
        // browser always opens at position 0. Malformed JSON makes Gson throw out of this method.
        if (!TextUtils.isEmpty(json)) {
            List<String> pictures = new Gson().fromJson(json, new TypeToken<List<String>>(){}.getType());
            if (pictures != null && !pictures.isEmpty()) {
                Intent intent = new Intent(binding.getRoot().getContext(), BrowsePicActivity.class);
                intent.putStringArrayListExtra("pictures", (ArrayList)pictures);
                intent.putExtra("position", 0);
                binding.getRoot().getContext().startActivity(intent);
            }
        }
    }

    @JavascriptInterface
    public void map(String json) {
        LogUtils.logInfo("robin", "map>>>>>" + json);
        MapParams map = null;
        // The map screen opens even for empty json. The map extra is added only when parsing
        // produced a value, so MapActivity may receive no map extra.
        if (!TextUtils.isEmpty(json)) {
            map = new Gson().fromJson(json, MapParams.class);
        }
        Intent intent = new Intent(binding.getRoot().getContext(), MapActivity.class);
        if (map != null) {
            intent.putExtra("map", map);
        }
        binding.getRoot().getContext().startActivity(intent);
    }
}
