/*
 * Checks the profile screen JiaMineMsgActivity through its form and its avatar. openProfile signs
 * in, seeds the city list in SPUtil from the source tree, starts the screen and waits for the
 * signed-in user. The first test fills the form through list dialogs and JiaSelectCityActivity,
 * saves, and reads the user back from the backend, the drawer and a second opening of the form.
 * The second test registers MediaProvider as the MediaStore authority, so an album pick and crop
 * resolve to real PNG files, then checks the uploaded avatar. MediaProvider's static FILES list is
 * shared state: a Uri's row id is its index plus one.
 */
package air.com.csj.homedraw.jobs;

import static air.com.csj.homedraw.jobs.LoginJobTest.click;
import static air.com.csj.homedraw.jobs.LoginJobTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import air.com.csj.homedraw.AppTest;
import air.com.csj.homedraw.MyApplication;
import air.com.csj.homedraw.R;
import air.com.csj.homedraw.activity.JiaMineMsgActivity;
import air.com.csj.homedraw.activity.JiaSelectCityActivity;
import air.com.csj.homedraw.activity.mjlfv612.JmmMainActivity;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import cn.valririo.common.SPUtil;
import cn.valririo.common.manager.AccountManager;

import com.google.gson.JsonObject;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The profile form, its city picker and the save through the engine to /user/update. */
public class ProfileJobTest extends AppTest {

    /** The profile form as IntentUtil.toJiaMyMsgActivity(activity, true, false) opens it after login. */
    private static JiaMineMsgActivity openProfile(String phone) throws Exception {
        signIn(phone);
        // what MainActivity copies from the asset at launch (read from the source tree: the test
        // resources.ap_ carries no assets)
        SPUtil.getInstance(RuntimeEnvironment.getApplication()).setSP("CityList",
                new String(Files.readAllBytes(Paths.get("src/main/assets/CityList.json")), StandardCharsets.UTF_8));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), JiaMineMsgActivity.class)
                .putExtra("boolean_extra", true).putExtra("string_extra", false);
        JiaMineMsgActivity a = start(JiaMineMsgActivity.class, intent);
        // initEnv is called with the started screen before the wait below.
        MyApplication.getInstance().initEnv(a);
        // Waits until AccountManager's user carries this phone; the result of waitFor is not
        // checked, so the method returns the screen even if the wait runs out.
        waitFor(() -> phone.equals(AccountManager.getInstance().getUser().getPhone()));
        return a;
    }

    /**
     * Depth-first search for the first ListView in a view tree, or null if there is none; used on
     * a dialog's decor view to reach its list.
     */
    private static ListView list(View v) {
        if (v instanceof ListView) {
            return (ListView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                ListView found = list(((ViewGroup) v).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Builds each row from the adapter with a null convertView, so no layout is needed. It
     * compares each row's trimmed screen text with the name, clicks the first match and idles so
     * the click's effects run. If no row matches, it throws AssertionError naming the missing
     * item.
     */
    private static void pick(ListView list, String name) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View item = list.getAdapter().getView(i, null, list);
            if (screenText(item).trim().equals(name)) {
                list.performItemClick(item, i, i);
                idle();
                return;
            }
        }
        throw new AssertionError("no item " + name);
    }

    @Test
    public void profileSavedAndReadBack() throws Exception {
        String phone = "13900090021";
        JiaMineMsgActivity a = openProfile(phone);
        // The main screen is started here so its drawer can show that the saved name reaches it.
        JmmMainActivity main = start(JmmMainActivity.class);      // the screen the profile was opened from
        click(main, R.id.img_drawer);                   // its drawer, left open
        // Clears intents queued so far by starting the main screen and opening its drawer, so the
        // later nextStarted and waitStarted calls see only the profile screen's intents.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        type(a, R.id.edt_name, "李设计");
        click(a, R.id.edt_hangye);
        // The industry field opens a dialog whose only list holds the choices; the job field below
        // works the same way.
        pick(list(ShadowDialog.getLatestDialog().getWindow().getDecorView()), "厨房工程商");
        click(a, R.id.edt_job);
        pick(list(ShadowDialog.getLatestDialog().getWindow().getDecorView()), "设计师");
        type(a, R.id.edt_company, "九号厨房");
        click(a, R.id.tv_confirm);                       // no city yet: refused
        assertEquals("请选择服务城市", lastToast());

        click(a, R.id.txt_city);
        Intent toCity = nextStarted(a);
        JiaSelectCityActivity city = start(JiaSelectCityActivity.class, toCity);
        ListView cities = city.findViewById(R.id.list_view);
        // The picker drills down three levels, province, city and district, so 北京市 is picked once
        // as province and once as city.
        pick(cities, "北京市");
        pick(cities, "北京市");
        pick(cities, "海淀区");
        // The picker's result code and intent are handed back by hand, since Robolectric does not
        // deliver them between activities.
        shadowOf(a).receiveResult(toCity, shadowOf(city).getResultCode(), shadowOf(city).getResultIntent());
        idle();
        assertEquals("北京市 北京市 海淀区", text(a, R.id.txt_city));

        a.findViewById(R.id.tv_confirm).performClick();
        // A successful save returns to JmmMainActivity.
        assertEquals(JmmMainActivity.class.getName(), waitStarted(a).getComponent().getClassName());
        JsonObject user = AccountJobTest.user(phone);
        assertEquals("李设计", user.get("name").getAsString());
        assertTrue(waitFor(() -> "李设计".equals(text(main, R.id.txt_name))));     // the open drawer shows the saved name
        assertEquals("厨房工程商", user.get("industry").getAsString());
        assertEquals("设计师", user.get("career").getAsString());
        assertEquals("九号厨房", user.get("corporation").getAsString());
        // The three server codes are joined with slashes so one assert checks them all.
        assertEquals("11/01/08", user.get("server_province").getAsString() + "/" + user.get("server_city").getAsString()
                + "/" + user.get("server_county").getAsString());

        // A second opening shows that the form is refilled from the saved user.
        JiaMineMsgActivity again = openProfile(phone);
        waitFor(() -> "李设计".equals(text(again, R.id.edt_name)));
        assertEquals("九号厨房", text(again, R.id.edt_company));
        assertEquals("北京市 北京市 海淀区", text(again, R.id.txt_city));
    }

    /** MediaStore's images table as the device has it: a row per image, its file in the DATA column. */
    public static class MediaProvider extends ContentProvider {
        /**
         * Shared by insert, query and the helpers below: row id n means FILES.get(n - 1). The list
         * is static and never cleared, so ids keep growing across the tests in one JVM.
         */
        static final List<String> FILES = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Without a RELATIVE_PATH the file lands at the storage root; "DCIM/Camera" and
            // "IMG_1.png" give DCIM/Camera/IMG_1.png under it.
            String dir = values.getAsString(MediaStore.Images.Media.RELATIVE_PATH);
            File f = new File(Environment.getExternalStorageDirectory(), (dir == null ? "" : dir + "/")
                    + values.getAsString(MediaStore.Images.Media.DISPLAY_NAME));
            FILES.add(f.getPath());
            // The new id is the list's size after the add, so the first insert gives id 1.
            return ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, FILES.size());
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Projection, selection and order are ignored: the cursor always has one row with the
            // DATA column holding the file path for the Uri's id.
            MatrixCursor c = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            c.addRow(new Object[]{FILES.get((int) ContentUris.parseId(uri) - 1)});
            return c;
        }

        @Override
        public String getType(Uri uri) {
            // Every Uri is reported as a PNG.
            return "image/png";
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            // Deletes and updates change nothing and report zero rows.
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }

        /** A new image in the gallery: its file written, its content Uri returned. */
        static Uri image(String dir, String name) throws Exception {
            // Goes through the content resolver so the registered provider assigns the id, then
            // writes the picture to the file that id maps to.
            ContentValues v = new ContentValues();
            v.put(MediaStore.Images.Media.RELATIVE_PATH, dir);
            v.put(MediaStore.Images.Media.DISPLAY_NAME, name);
            Uri uri = RuntimeEnvironment.getApplication().getContentResolver()
                    .insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, v);
            write(uri);
            return uri;
        }

        /** What the camera or crop app does with a Uri it was given: write a picture into its file. */
        static void write(Uri uri) throws Exception {
            // The Uri must come from this provider, since its id indexes FILES. mkdirs creates the
            // relative folder, which may not exist yet.
            File f = new File(FILES.get((int) ContentUris.parseId(uri) - 1));
            f.getParentFile().mkdirs();
            // The picture is 800 by 800; the 600-pixel width checked later comes from the app's
            // own processing.
            Bitmap bm = Bitmap.createBitmap(800, 800, Bitmap.Config.ARGB_8888);
            try (FileOutputStream out = new FileOutputStream(f)) {
                bm.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
    }

    @Test
    public void avatarFromAlbumUploadedAndReadBack() throws Exception {
        String phone = "13900090022";
        // Registers the provider under MediaStore's authority so resolver calls from both the app
        // and the test reach it; image() below depends on it.
        Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
        JiaMineMsgActivity a = openProfile(phone);
        Uri picked = MediaProvider.image("DCIM/Camera", "IMG_1.png");

        click(a, R.id.iv_profile);       // asks for the camera and storage; the user allows
        // The requested permissions are granted and the result is delivered with one
        // PERMISSION_GRANTED per requested permission, two here.
        String[] asked = shadowOf(a).getLastRequestedPermission().requestedPermissions;
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked);
        a.onRequestPermissionsResult(shadowOf(a).getLastRequestedPermission().requestCode, asked,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        idle();
        // The photo dialog's album choice starts the picker checked below.
        ShadowDialog.getLatestDialog().findViewById(R.id.mjsdk_select_new_photo_from_album).performClick();
        idle();

        Intent album = nextStarted(a);
        assertEquals(Intent.ACTION_PICK, album.getAction());
        // The album returns the Uri made by MediaProvider.image as its data.
        shadowOf(a).receiveResult(album, Activity.RESULT_OK, new Intent().setData(picked));
        idle();
        Intent crop = nextStarted(a);
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        assertEquals(picked, crop.getData());
        // The crop's output Uri is written as the crop app would, so the app finds a picture there
        // when the result arrives.
        MediaProvider.write((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
        shadowOf(a).receiveResult(crop, Activity.RESULT_OK, null);
        // The upload finishes asynchronously, so the test waits for its success toast.
        waitFor(() -> "头像上传成功".equals(lastToast()));

        String url = AccountJobTest.user(phone).get("avatarUrl").getAsString();
        assertTrue(url, url.matches(".*/files/avatar/.*\\.jpg"));
        // The scheme and host are stripped so the file is fetched from the backend by its path
        // alone.
        byte[] uploaded = backend.file(url.replaceFirst("^https?://[^/]+", ""));
        Bitmap avatar = BitmapFactory.decodeByteArray(uploaded, 0, uploaded.length);   // the crop's file, made 600x600
        assertEquals(600, avatar.getWidth());
        // The signed-in user held by AccountManager carries the new avatar address too.
        assertEquals(url, AccountManager.getInstance().getUser().getAvatarUrl());
    }
}
