/*
 * Stateless static helpers: blank and numeric string checks, list-view height fitting, and mostly
 * conversions of date-times held as 14-character yyyyMMddHHmmss strings. parseCalendar reads that
 * form into a Calendar and formatTimestamp with formatCalendarDate writes it back, and the offset,
 * difference and display helpers are built on these two paths. Anything based on the current time
 * goes through getNowCalendar, so today, the relative dates and computeChecksum all follow the
 * device's default time zone.
 */
package app.util;

import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.ListView;

import app.data.DeliveryOrder;

import com.google.android.gms.maps.model.LatLng;

import java.net.URLEncoder;
import java.util.Calendar;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public abstract class CommonUtils {

    public static boolean isNotBlank(String value) {
        return !isBlank(value);
    }

    /**
     * Rounds to whole seconds and wraps at one day before splitting into hours, minutes and
     * seconds: 3725.4 becomes 3725, shown as 01:02:05, while 90000 wraps to 3600, shown as
     * 01:00:00.
     */
    public static String formatSeconds(Double seconds) {
        int n = (int) Math.round(seconds.doubleValue()) % 86400;
        int n2 = n % 3600;
        int n3 = n2 % 60;
        int n4 = n2 / 60;
        return String.format("%02d", new Object[]{n / 3600}) + ":" + String.format("%02d", new Object[]{n4}) + ":" + String.format("%02d", new Object[]{n3});
    }

    /**
     * Whitespace-only strings also count as blank, since trim strips every character up to and
     * including the space code point.
     */
    public static boolean isBlank(String string) {
        if (string == null) {
            return true;
        }
        if (string.trim().length() == 0) {
            return true;
        }
        return false;
    }

    /**
     * Accepts whatever Double.parseDouble accepts, including surrounding whitespace, exponents
     * such as "1e3" and the words "NaN" and "Infinity"; isParsableDouble below behaves
     * identically.
     */
    public static boolean isNumeric(String value) {
        try {
            Double.parseDouble(value);
            return true;
        } catch (NumberFormatException nfe) {
            return false;
        }
    }

    /**
     * Sizes the list so every row shows without scrolling: each row view is built from the adapter
     * and measured with a zero spec, which is MeasureSpec.UNSPECIFIED, the heights are summed and
     * one divider is added between each pair of rows, so three 40 px rows with a 2 px divider give
     * 124 px.
     */
    public static void fitListViewHeight(ListView listView) {
        Adapter listAdapter = listView.getAdapter();
        if (null == listAdapter) {
            return;
        }
        int n = 0;
        for (int i = 0; i < listAdapter.getCount(); ++i) {
            View view = listAdapter.getView(i, null, listView);
            view.measure(0, 0);
            n += view.getMeasuredHeight();
        }
        ViewGroup.LayoutParams layoutParams = listView.getLayoutParams();
        layoutParams.height = n + listView.getDividerHeight() * (listAdapter.getCount() - 1);
        listView.setLayoutParams(layoutParams);
        listView.requestLayout();
    }

    /**
     * An interruption ends the sleep early and is swallowed, so the caller cannot tell it from a
     * full sleep.
     */
    public static void sleepMillis(int n) {
        try {
            Thread.sleep(n);
        } catch (Exception exception) {
            return;
        }
    }

    public static boolean isParsableDouble(String value) {
        try {
            Double.parseDouble(value);
            return true;
        } catch (NumberFormatException nfe) {
            return false;
        }
    }

    /**
     * A blank pattern matches anything; otherwise find succeeds on a match anywhere in the
     * subject, not only on the whole string, and the pattern is compiled again on every call.
     */
    public static boolean matchesPattern(String subject, String pattern) {
        if (isBlank(pattern)) {
            return true;
        }
        Pattern p = Pattern.compile(pattern);
        Matcher m = p.matcher(subject.toString());
        return m.find();
    }


    /**
     * Goes through parseCalendar and formatTimestamp, so Calendar carries overflow into the next
     * hour or day: 23:50 plus 15 minutes becomes 00:05 of the following day, and a negative offset
     * moves backwards.
     */
    public static String offsetDateTimeByMinutes(String dateTime, int offsetMinutes) {
        Calendar calendar = parseCalendar(dateTime);
        calendar.add(Calendar.MINUTE, offsetMinutes);
        return formatTimestamp(calendar);
    }

    /**
     * Returns -1 when either string is null; there is no length check here, unlike minutesBetween,
     * and each division truncates toward zero, so 47 hours apart gives 1 and an end before the
     * start gives a negative count.
     */
    public static long daysBetween(String startDateTimeString, String endDateTimeString) {
        if (startDateTimeString == null || endDateTimeString == null) {
            return -1L;
        }
        Calendar sDate = parseCalendar(startDateTimeString);
        Calendar eDate = parseCalendar(endDateTimeString);
        long differenceMs = eDate.getTimeInMillis() - sDate.getTimeInMillis();
        long differenceSeconds = differenceMs / 1000L;
        long differenceMinutes = differenceSeconds / 60L;
        long differenceHours = differenceMinutes / 60L;
        return differenceHours / 24L;
    }

    /**
     * Returns -1 when either string is null or not exactly 14 characters long; otherwise whole
     * minutes, truncated, so 90 seconds apart gives 1.
     */
    public static long minutesBetween(String startDateTimeString, String endDateTimeString) {
        long minutes = -1;
        if (startDateTimeString == null || endDateTimeString == null) {
        } else if (startDateTimeString.length() != 14 || endDateTimeString.length() != 14) {
        } else {
            Calendar start = parseCalendar(startDateTimeString);
            Calendar end = parseCalendar(endDateTimeString);
            long differenceMs;
            differenceMs = end.getTimeInMillis() - start.getTimeInMillis();
            long differenceSeconds;
            differenceSeconds = differenceMs / 1000L;
            minutes = differenceSeconds / 60L;
        }
        return minutes;
    }

    /**
     * Same guards and -1 result as minutesBetween; the millisecond difference is truncated to
     * whole seconds.
     */
    public static long secondsBetween(String startDateTimeString, String endDateTimeString) {
        long seconds = -1;
        if (startDateTimeString == null || endDateTimeString == null) {
        } else if (startDateTimeString.length() != 14 || endDateTimeString.length() != 14) {
        } else {
            Calendar start = parseCalendar(startDateTimeString);
            Calendar end = parseCalendar(endDateTimeString);
            long differenceMs;
            differenceMs = end.getTimeInMillis() - start.getTimeInMillis();
            seconds = differenceMs / 1000L;
        }
        return seconds;
    }


    /**
     * Uses form encoding, so a space becomes "+" rather than "%20"; if encoding throws, the input
     * is returned unchanged.
     */
    public static String urlEncode(String in) {
        try {
            return URLEncoder.encode(in, "utf-8");
        } catch (Exception e) {
            return in;
        }
    }

    /**
     * "7" becomes "07", null or empty becomes "00", and strings of two or more characters pass
     * through untouched.
     */
    public static String padTwoDigits(String val) {
        if (val == null || val.length() == 0) {
            return "00";
        }
        if (val.length() == 1) {
            val = "0" + val;
        }
        return val;
    }


    /**
     * Every comma is replaced, so "12,50" becomes "12.50".
     */
    public static String normalizeDecimalSeparator(String amountString) {
        return amountString.replace(',', '.');
    }

    public static String currentYear() {
        Calendar cal = getNowCalendar();
        return String.valueOf(cal.get(Calendar.YEAR));
    }

    /**
     * Reorders yyyyMMddHHmmss into dd/MM/yyyy HH:mm:ss; an input shorter than 14 characters makes
     * substring throw StringIndexOutOfBoundsException.
     */
    public static String formatDateTime(String dateTime) {
        if (dateTime == null) {
            return "";
        }
        String y = dateTime.substring(0, 4);
        String m = dateTime.substring(4, 6);
        String d = dateTime.substring(6, 8);
        String h = dateTime.substring(8, 10);
        String mi = dateTime.substring(10, 12);
        String s = dateTime.substring(12, 14);
        return String.format("%s/%s/%s %s:%s:%s", d, m, y, h, mi, s);
    }

    /**
     * Reads only the first 12 characters; when the date part equals today() just "HH:mmh" is
     * returned, otherwise "dd/MM HH:mmh".
     */
    public static String formatShortDateTime(String rawDateTime) {
        if (rawDateTime == null) {
            return "";
        }
        String y = rawDateTime.substring(0, 4);
        String m = rawDateTime.substring(4, 6);
        String d = rawDateTime.substring(6, 8);
        String h = rawDateTime.substring(8, 10);
        String mi = rawDateTime.substring(10, 12);
        String ymd = y + m + d;
        if (today().equals(ymd)) {
            return String.format("%s:%sh", h, mi);
        }
        return String.format("%s/%s %s:%sh", d, m, h, mi);
    }


    /**
     * Reads only the first eight characters and reorders them into dd/MM/yyyy.
     */
    public static String formatDate(String rawDateTime) {
        if (rawDateTime == null) {
            return "";
        }
        String y = rawDateTime.substring(0, 4);
        String m = rawDateTime.substring(4, 6);
        String d = rawDateTime.substring(6, 8);
        return String.format("%s/%s/%s", d, m, y);
    }

    public static String formatCalendarDate(Calendar calendar) {
        if (calendar == null) {
            return "";
        }
        String year = String.valueOf(calendar.get(Calendar.YEAR));
        // Calendar months are zero-based, hence the +1; padding makes the result a fixed
        // eight-digit yyyyMMdd.
        String month = String.valueOf(calendar.get(Calendar.MONTH) + 1);
        String day = String.valueOf(calendar.get(Calendar.DAY_OF_MONTH));
        return year + padTwoDigits(month) + padTwoDigits(day);
    }

    /**
     * Starts from the current instant and overwrites year through second, turning the one-based
     * month into Calendar's zero-based one; the milliseconds keep the current instant's value, and
     * the default lenient Calendar rolls out-of-range fields over rather than rejecting them.
     */
    private static Calendar parseCalendar(String rawDateTime) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, Integer.parseInt(rawDateTime.substring(0, 4)));
        calendar.set(Calendar.MONTH, Integer.parseInt(rawDateTime.substring(4, 6)) - 1);
        calendar.set(Calendar.DAY_OF_MONTH, Integer.parseInt(rawDateTime.substring(6, 8)));
        calendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(rawDateTime.substring(8, 10)));
        calendar.set(Calendar.MINUTE, Integer.parseInt(rawDateTime.substring(10, 12)));
        calendar.set(Calendar.SECOND, Integer.parseInt(rawDateTime.substring(12, 14)));
        return calendar;
    }

    public static Calendar getNowCalendar() {
        return Calendar.getInstance();
    }

    public static String currentTimestamp() {
        return formatTimestamp(getNowCalendar());
    }

    /**
     * Appends zero-padded hour, minute and second to the yyyyMMdd from formatCalendarDate,
     * producing the same 14-character form parseCalendar reads.
     */
    public static String formatTimestamp(Calendar calendar) {
        if (calendar == null) {
            return "";
        }
        String hour = String.valueOf(calendar.get(Calendar.HOUR_OF_DAY));
        String minute = String.valueOf(calendar.get(Calendar.MINUTE));
        String second = String.valueOf(calendar.get(Calendar.SECOND));
        return formatCalendarDate(calendar) +
                padTwoDigits(hour) +
                padTwoDigits(minute) +
                padTwoDigits(second);
    }

    /**
     * Both coordinates are stored as strings; a null or non-numeric one makes Double.parseDouble
     * throw.
     */
    public static LatLng toLatLng(DeliveryOrder deliveryOrder) {
        double latitude;
        latitude = Double.parseDouble(deliveryOrder.getLatitude());
        double longitude;
        longitude = Double.parseDouble(deliveryOrder.getLongitude());
        return new LatLng(latitude, longitude);
    }

    /**
     * Returns 0 to 99999 inclusive, from a new Random on every call.
     */
    public static int randomInt() {
        Random rn = new Random();
        return rn.nextInt(100000);
    }

    // digits add their value, any other character adds one; combined with today's date
    public static String computeChecksum(String deliveryCode) {
        // Result is yyyyMMdd as a number times the day of week (1 for Sunday to 7 for Saturday),
        // plus the day of year and the character sum; for the code "A12" the sum is 1 + 1 + 2 = 4.
        Integer today = Integer.valueOf(CommonUtils.today());
        Integer dayOfWeek = getNowCalendar().get(Calendar.DAY_OF_WEEK);
        Integer dayOfYear = getNowCalendar().get(Calendar.DAY_OF_YEAR);
        Integer sum = 0;
        for (int i = 0; i < deliveryCode.trim().length(); i++) {
            String charString = Character.toString(deliveryCode.charAt(i));
            // Each character is tested on its own, so "." or "-" is not numeric and adds one like
            // a letter.
            if (isNumeric(String.valueOf(charString))) {
                sum += Integer.valueOf(charString);
            } else {
                sum += 1;
            }
        }
        return String.valueOf((today * dayOfWeek) + (dayOfYear + sum));
    }

    /**
     * Keeps the last four digits of computeChecksum; the yyyyMMdd product alone has at least eight
     * digits, so the substring always has room.
     */
    public static String computeChecksumSuffix(String deliveryCode) {
        String checksum = computeChecksum(deliveryCode);
        return checksum.substring(checksum.length() - 4);
    }

    /**
     * elapsedRealtime counts time since boot including deep sleep, so it keeps advancing while the
     * device sleeps.
     */
    public static long uptimeMillis() {
        return SystemClock.elapsedRealtime();
    }

    /**
     * Calendar.add with DATE crosses month and year boundaries and the result is
     * formatCalendarDate's yyyyMMdd; dateTwoDaysAgo and yesterday below work the same way.
     */
    public static String dateThreeDaysAgo() {
        Calendar calendar = getNowCalendar();
        calendar.add(Calendar.DATE, -3);
        return formatCalendarDate(calendar);
    }

    /**
     * Still requires 14 characters, even though only hour, minute and second are returned, as
     * HH:mm:ss.
     */
    public static String formatTime(String dateTime) {
        if (dateTime == null) {
            return "";
        }
        String y = dateTime.substring(0, 4);
        String m = dateTime.substring(4, 6);
        String d = dateTime.substring(6, 8);
        String h = dateTime.substring(8, 10);
        String mi = dateTime.substring(10, 12);
        String s = dateTime.substring(12, 14);
        return String.format("%s:%s:%s", h, mi, s);
    }

    /**
     * Compared as a string by formatShortDateTime and parsed as an integer by computeChecksum.
     */
    public static String today() {
        return formatCalendarDate(getNowCalendar());
    }

    public static String dateTwoDaysAgo() {
        Calendar calendar = getNowCalendar();
        calendar.add(Calendar.DATE, -2);
        return formatCalendarDate(calendar);
    }

    public static String yesterday() {
        Calendar calendar = getNowCalendar();
        calendar.add(Calendar.DATE, -1);
        return formatCalendarDate(calendar);
    }
}
