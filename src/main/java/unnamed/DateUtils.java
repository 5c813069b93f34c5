/*
 * Formatting and calendar helpers: millisecond timestamps to text, leap-year and month-length
 * rules, and numeric status codes to display labels.
 */
package unnamed;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtils {

    public static boolean isEmpty(String str) {
        return TextUtils.isEmpty(str);
    }

    public static String formatDate(long timestamp) {
        return formatDate(timestamp, null);
    }

    /**
     * timestamp is in milliseconds since the epoch. Each call makes a new SimpleDateFormat with
     * the device's default locale and time zone, so the output can differ between devices.
     */
    public static String formatDate(long timestamp, String format) {
        if (format == null) format = "yyyy-MM-dd HH:mm:ss";
        Date date = new Date();
        date.setTime(timestamp);
        SimpleDateFormat formatter = new SimpleDateFormat(format);
        return formatter.format(date);
    }

    /**
     * Every fourth year is a leap year, except century years that are not divisible by 400.
     */
    public static boolean isLeapYear(int year) {
        if ((year % 4 == 0 && year % 100 != 0) || year % 400 == 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * month is 1-based. February depends on isLeapYear, and any month outside 1 to 12 returns 0.
     */
    public static int getDaysInMonth(int year, int month) {
        switch (month) {
            case 1:
            case 3:
            case 5:
            case 7:
            case 8:
            case 10:
            case 12:
                return 31;

            case 2:
                return isLeapYear(year) ? 29 : 28;

            case 4:
            case 6:
            case 9:
            case 11:
                return 30;

            default:
                return 0;
        }
    }

    /**
     * Codes 0 to 7 each have a label. Any other code returns an empty string, never null.
     */
    public static String getStatusLabel(int status) {
        String label = "";
        switch (status) {
            case 0:
                label = "已报备";
                break;
            case 1:
                label = "已到访";
                break;
            case 2:
                label = "已成交";
                break;
            case 3:
                label = "联动合同签署";
                break;
            case 4:
                label = "资料提交";
                break;
            case 5:
                label = "数据核对";
                break;
            case 6:
                label = "开票";
                break;
            case 7:
                label = "结佣";
                break;
        }
        return label;
    }
}
