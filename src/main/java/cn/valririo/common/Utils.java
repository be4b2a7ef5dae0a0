/*
 * Collects unrelated static helpers: unit and screen conversion, app and network queries, number
 * formatting, bitmap compression, ordering of room beans, a two-press exit, calendar events,
 * time-stamp parsing, stream and file reading, zipping, multipart upload and a navigation-bar
 * check. Most fall back to the application from AppManager when no Context is passed. The only
 * shared state is the last back-press time used by back2Exit. The calendar helpers rely on
 * getCalendarId, and readRate and ResourceUtils rely on inputStreamToString.
 */
package cn.valririo.common;

import air.com.csj.homedraw.R;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.provider.CalendarContract;
import android.util.DisplayMetrics;
import android.widget.Toast;

import cn.valririo.common.manager.AccountManager;
import cn.valririo.common.manager.AppManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Comparator;
import java.util.IdentityHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class Utils {
    /**
     * Starts at 0, so the first back press always counts as more than 2 s after the last.
     */
    private static long lastBackTime;

    public static int dip2px(Context context, float dp) {
        // Adds 0.5 to round to nearest: 10 dp at density 2.75 gives 27.5 + 0.5 = 28 px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static DisplayMetrics initScreenSize(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics;
    }

    public static String getPackageName() {
        return AppManager.getApplication().getPackageName();
    }

    public static String getVersionName() {
        try {
            Context app = AppManager.getApplication();
            String name = app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName;
            // Any lookup failure or missing version name yields an empty string.
            return name == null ? "" : name;
        } catch (Exception e) {
            return "";
        }
    }

    /** True for the engine maker's own build of the app. */
    public static boolean isJalreZa() {
        return getPackageName().contains("jalreza");
    }

    public static boolean isNetWorkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no connectivity service or no active network the answer is false.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static double getTwoDecimal(double value) {
        // valueOf goes through the double's shortest decimal text, so 2.345 rounds half-up to
        // 2.35.
        return BigDecimal.valueOf(value).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /** The price with at most {@code digits} decimals, e.g. 12.5 or 1234.57. */
    public static String getNumberFormatByPrice(double price, int digits) {
        DecimalFormat format = new DecimalFormat();
        // Without grouping, 1234.5678 with 2 digits gives "1234.57"; rounding is DecimalFormat's
        // half-even and separators follow the default locale.
        format.setGroupingUsed(false);
        format.setMaximumFractionDigits(digits);
        return format.format(price);
    }

    /** JPEG bytes of a bitmap, at most 32 KB (WeChat thumbnails). */
    public static byte[] getBitmapContent(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 100;
        // Steps quality down by 10 from 100 until the JPEG fits 32 KB; after the try at quality 10
        // the loop stops, so a picture still above 32 KB is returned as it is.
        do {
            // reset drops the previous attempt so size measures only the current one.
            out.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
            quality -= 10;
        } while (out.size() > 32 * 1024 && quality > 0);
        return out.toByteArray();
    }

    /**
     * Orders room beans (each with a String field "name") by the room list R.array.rooms: a bean
     * takes the index of the last room its name starts with; unknown rooms go last, in their order.
     */
    public static <T> void sort(Activity activity, T[] beans) {
        final String[] rooms = activity.getResources().getStringArray(R.array.rooms);
        // Keyed by identity, so beans that are equal by equals() still keep their own ranks.
        final Map<T, Integer> rank = new IdentityHashMap<>();
        for (T bean : beans) {
            int r = rooms.length;
            try {
                // getField only sees public fields; a bean without a public String name is logged
                // and ranked rooms.length.
                String name = (String) bean.getClass().getField("name").get(bean);
                // No break: with 5 rooms and a name starting with entries 1 and 3, the rank is 3;
                // no match leaves 5.
                for (int i = 0; name != null && i < rooms.length; i++) {
                    if (name.startsWith(rooms[i])) {
                        r = i;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            rank.put(bean, r);
        }
        // Arrays.sort on objects is stable, so beans of equal rank, including all unknown rooms,
        // keep their input order.
        Arrays.sort(beans, new Comparator<T>() {
            @Override
            public int compare(T a, T b) {
                // Ranks lie between 0 and rooms.length, so the subtraction cannot overflow.
                return rank.get(a) - rank.get(b);
            }
        });
    }

    /** First press of back asks again; a second press within 2 s leaves the app. */
    public static void back2Exit() {
        long now = System.currentTimeMillis();
        if (now - lastBackTime > 2000) {
            lastBackTime = now;
            Toast.makeText(AppManager.getApplication(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
        } else {
            AppManager.appExit();
        }
    }

    /** Adds a calendar event at {@code time} (ms) with a reminder at its start. */
    public static void addCalendarEvent(Context context, String title, String desc, long time) {
        long calendarId = getCalendarId(context);
        // Nothing is written when no calendar could be found or created.
        if (calendarId < 0) {
            return;
        }
        ContentValues event = new ContentValues();
        event.put(CalendarContract.Events.TITLE, title);
        event.put(CalendarContract.Events.DESCRIPTION, desc);
        event.put(CalendarContract.Events.CALENDAR_ID, calendarId);
        event.put(CalendarContract.Events.DTSTART, time);
        // The event lasts one hour: end = start + 3,600,000 ms.
        event.put(CalendarContract.Events.DTEND, time + 60 * 60 * 1000);
        event.put(CalendarContract.Events.HAS_ALARM, 1);
        // The calendar provider requires an event time zone; the device default is used.
        event.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());
        Uri uri = context.getContentResolver().insert(CalendarContract.Events.CONTENT_URI, event);
        if (uri == null) {
            return;
        }
        ContentValues reminder = new ContentValues();
        // The new event's id is the last segment of the returned URI.
        reminder.put(CalendarContract.Reminders.EVENT_ID, Long.parseLong(uri.getLastPathSegment()));
        // 0 minutes places the alert at the event start.
        reminder.put(CalendarContract.Reminders.MINUTES, 0);
        reminder.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
        context.getContentResolver().insert(CalendarContract.Reminders.CONTENT_URI, reminder);
    }

    public static void deleteCalendarEvent(Context context, String title) {
        // Deletes every event whose title equals the given one, in any calendar.
        context.getContentResolver().delete(CalendarContract.Events.CONTENT_URI,
                CalendarContract.Events.TITLE + "=?", new String[]{title});
    }

    /** The first calendar on the device, or a new local one; -1 when there is no calendar store. */
    private static long getCalendarId(Context context) {
        ContentResolver resolver = context.getContentResolver();
        Cursor cursor = resolver.query(CalendarContract.Calendars.CONTENT_URI,
                new String[]{CalendarContract.Calendars._ID}, null, null, null);
        if (cursor != null) {
            try {
                // An existing calendar is reused; only its first row is read.
                if (cursor.moveToFirst()) {
                    return cursor.getLong(0);
                }
            } finally {
                cursor.close();
            }
        }
        String account = "homedraw";
        ContentValues values = new ContentValues();
        values.put(CalendarContract.Calendars.NAME, account);
        values.put(CalendarContract.Calendars.ACCOUNT_NAME, account);
        values.put(CalendarContract.Calendars.ACCOUNT_TYPE, CalendarContract.ACCOUNT_TYPE_LOCAL);
        values.put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, account);
        values.put(CalendarContract.Calendars.VISIBLE, 1);
        values.put(CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL, CalendarContract.Calendars.CAL_ACCESS_OWNER);
        values.put(CalendarContract.Calendars.OWNER_ACCOUNT, account);
        values.put(CalendarContract.Calendars.SYNC_EVENTS, 1);
        values.put(CalendarContract.Calendars.CALENDAR_TIME_ZONE, TimeZone.getDefault().getID());
        // Inserting a calendar needs the sync-adapter flag and the account name and type in the
        // URI, which is why the local account appears here as well as in values.
        Uri uri = CalendarContract.Calendars.CONTENT_URI.buildUpon()
                .appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_NAME, account)
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_TYPE, CalendarContract.ACCOUNT_TYPE_LOCAL)
                .build();
        Uri created = resolver.insert(uri, values);
        // Returns -1 only when the insert gives back no URI.
        return created == null ? -1 : Long.parseLong(created.getLastPathSegment());
    }

    /** The date part ("yyyy-MM-dd...") of a time stamp, in seconds since the epoch; 0 if unreadable. */
    public static long getSecondByDate(String time) {
        try {
            // Only the first 10 characters are parsed, in the default time zone, so the result is
            // local midnight of that day; a shorter or malformed string gives 0.
            return new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(time.substring(0, 10)).getTime() / 1000;
        } catch (Exception e) {
            return 0;
        }
    }

    /** The time of day ("...HH:mm:ss" after the date) of a time stamp, in seconds; 0 if unreadable. */
    public static long getSecondByTime(String time) {
        try {
            // Characters 11 to 18 are split on ':'; e.g. "08:30:15" gives 8·3600 + 30·60 + 15 =
            // 30615.
            String[] hms = time.substring(11, 19).split(":");
            return Long.parseLong(hms[0]) * 3600 + Long.parseLong(hms[1]) * 60 + Long.parseLong(hms[2]);
        } catch (Exception e) {
            return 0;
        }
    }

    public static String inputStreamToString(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            // Bytes are collected first and decoded once, so a UTF-8 character split across two
            // reads is not broken.
            return out.toString("UTF-8");
        } finally {
            // The stream is closed here even on failure, so callers must not reuse it.
            in.close();
        }
    }

    /** The text of a file, or "" when it can't be read. */
    public static String readRate(String path) {
        try {
            // Missing or unreadable files give an empty string instead of an exception.
            return inputStreamToString(new FileInputStream(path));
        } catch (IOException e) {
            return "";
        }
    }

    /** Zips a file or a folder (with its subfolders) into {@code zipPath}. */
    public static void zip(String src, String zipPath) throws IOException {
        File source = new File(src);
        ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zipPath));
        try {
            // Entries are named from the source's own name, e.g. folder a holding b.txt gives
            // entries "a/" and "a/b.txt".
            zip(out, source, source.getName());
        } finally {
            out.close();
        }
    }

    private static void zip(ZipOutputStream out, File file, String name) throws IOException {
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            // A directory writes its own entry first, so empty folders are kept in the archive.
            out.putNextEntry(new ZipEntry(name + "/"));
            out.closeEntry();
            // listFiles can return null on an I/O error; the folder entry is then written without
            // children.
            for (int i = 0; children != null && i < children.length; i++) {
                zip(out, children[i], name + "/" + children[i].getName());
            }
            return;
        }
        out.putNextEntry(new ZipEntry(name));
        FileInputStream in = new FileInputStream(file);
        try {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
        } finally {
            in.close();
        }
        out.closeEntry();
    }

    /** Posts the file as multipart field "file"; 0 on success, else the HTTP status (-1 no answer). */
    public static int uploadFile(File file, String url) {
        RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("file", file.getName(),
                        RequestBody.create(MediaType.parse("application/octet-stream"), file))
                .build();
        // The token header is added only when a non-empty token exists.
        Request.Builder request = new Request.Builder().url(url).post(body);
        String token = AccountManager.getInstance().getToken();
        if (token != null && !token.isEmpty()) {
            request.header("Authorization", "Bearer " + token);
        }
        try (Response response = new OkHttpClient().newCall(request.build()).execute()) {
            // Any non-2xx status is returned as its code, so 0 never clashes with a real status.
            return response.isSuccessful() ? 0 : response.code();
        } catch (IOException e) {
            e.printStackTrace();
            return -1;
        }
    }

    public static boolean checkDeviceHasNavigationBar(Context context) {
        Resources res = context.getResources();
        int id = res.getIdentifier("config_showNavigationBar", "bool", "android");
        // getIdentifier returns 0 when the system has no such resource, which reads as no
        // navigation bar.
        return id > 0 && res.getBoolean(id);
    }
}
