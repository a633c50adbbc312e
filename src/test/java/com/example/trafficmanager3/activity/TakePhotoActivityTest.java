/*
 * Exercises the three pages of the photo reporting screen end to end: a violation report, a jam
 * report and a damage report, including image upload and the report history that follows. Camera
 * and album are simulated. The camera helper writes a PNG where the capture intent asked and
 * returns RESULT_OK, while the album helper writes one and serves its path through the Media
 * provider registered for the media-store authority. Each written file is appended to photos.
 * assertUploaded then takes the uploaded URLs from the last NetManager log line, fetches them and
 * compares them byte for byte, in order, with that list. Type pickers are driven by touch drags on
 * their wheel, and the send button's state is read from its background color.
 */
package com.example.trafficmanager3.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.example.trafficmanager3.Await;
import com.example.trafficmanager3.R;
import com.example.trafficmanager3.TestUser;
import com.example.trafficmanager3.adpter.MyFragmentAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;

@RunWith(RobolectricTestRunner.class)
public class TakePhotoActivityTest {
    /**
     * Built in setUp for each test.
     */
    private TakePhotoActivity activity;
    /**
     * Files handed to the screen, in the order written. assertUploaded matches upload i against
     * entry i, so a test must add photos in the order the screen sends them.
     */
    private final List<File> photos = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        TestUser.login();
        // Both permissions are granted up front so the photo sheet can start the camera and the
        // album; one test revokes storage later.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setSystemFeature(PackageManager.FEATURE_CAMERA_ANY, true);
        activity = Robolectric.buildActivity(TakePhotoActivity.class).setup().get();
        // The permission request of onStart: left unanswered, as while the system asks.
        shadowOf(activity).getNextStartedActivityForResult();
        // Registered after the screen is built but before any album result, so queries on
        // media-store URIs reach Media.
        Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);
        // Page 0 exists once its fragment has a view, and its violation-type field shows the
        // default text once set up.
        Await.until(() -> page(0) != null && "违反规定停放".equals(text(page(0), R.id.report_illegal_type)));
    }

    private View page(int index) {
        ViewPager body = (ViewPager) activity.findViewById(R.id.take_photo_body);
        // Null until the fragment at that index has created its view.
        return ((MyFragmentAdapter) body.getAdapter()).getItem(index).getView();
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static int color(View button) {
        // getCurrent picks the drawable for the button's present state. The tests compare its
        // color with the theme color to tell an enabled send button from a disabled one.
        return ((ColorDrawable) button.getBackground().getCurrent()).getColor();
    }

    private void write(File file) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        // Each file gets a different opaque color based on how many came before it: the first is
        // 0xFF000000, the second 0xFF402010 and the third 0xFF804020, so their bytes differ.
        bitmap.eraseColor(0xFF000000 | photos.size() * 0x402010);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Appended only after the file is complete and after the color has used the old
        // photos.size().
        photos.add(file);
    }

    /** Opens the photo sheet on a page's image and returns the intent the chosen button started. */
    private Intent choose(View image, int button) {
        image.performClick();
        ShadowDialog.getLatestDialog().findViewById(button).performClick();
        // Consumes the for-result start, so the next choose sees a fresh one.
        return shadowOf(activity).getNextStartedActivityForResult().intent;
    }

    /** The camera writes its picture into the file the app named and returns. */
    private void camera(View image) throws Exception {
        Intent capture = choose(image, R.id.btn_takephoto);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        // The app names the output file through EXTRA_OUTPUT, and the picture is written to that
        // path before the result arrives.
        write(new File(((Uri) capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()));
        // RESULT_OK comes with no data, so the app must rely on the file it named.
        shadowOf(activity).receiveResult(capture, Activity.RESULT_OK, null);
    }

    /** The album hands back a content URI whose DATA column names a picture on the device. */
    private void album(View image) throws Exception {
        Intent pick = choose(image, R.id.btn_get_from_album);
        // A temp file stands for a picture already on the device.
        File file = File.createTempFile("album", ".png");
        write(file);
        // The next query on Media returns this path.
        Media.path = file.getPath();
        // photos.size() only keeps the id in the URI distinct; Media ignores the URI.
        Uri uri = Uri.parse("content://media/external/images/media/" + photos.size());
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));
    }

    /**
     * The device's media store as far as the app meets it: the album's rows (none while path is
     * null), and the scan the framework asks for when a file URI goes to the camera (an empty
     * answer keeps the file URI).
     */
    public static class Media extends ContentProvider {
        /**
         * Static so the test can set it while the framework holds its own provider instance. setUp
         * does not reset it, so a value set in one test stays until another test sets it.
         */
        public static String path;

        @Override
        public Cursor query(Uri uri, String[] columns, String selection, String[] args, String order) {
            // The cursor takes the caller's columns, but each row has a single value, so the app
            // must ask for exactly one column; MatrixCursor throws on a row of any other length.
            MatrixCursor cursor = new MatrixCursor(columns);
            if (path != null) {
                cursor.addRow(new Object[]{path});
            }
            return cursor;
        }

        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            Bundle scanned = new Bundle();
            scanned.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
            return scanned;
        }

        /**
         * The provider needs no setup, and insert, delete and update change nothing.
         */
        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    /** Drags the wheel of the type popup down the list by some items and confirms. */
    private void pick(View field, int items) {
        field.performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View picker = popup.getContentView().findViewById(R.id.type_select_view);
        // Items are 40 dp tall; multiplying by density gives pixels, for example 80 px per item at
        // density 2.
        float item = 40 * activity.getResources().getDisplayMetrics().density;
        picker.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 500, 0));
        // Moving the finger up by items rows from y 500: at density 1 with two items, the move
        // ends at y 420.
        picker.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 10, 500 - items * item, 0));
        // The release is at the end of the move, and then the confirm button applies the
        // selection.
        picker.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 500 - items * item, 0));
        popup.getContentView().findViewById(R.id.select_jam_type_over).performClick();
    }

    /** The URLs of the latest upload.json answer, each fetched back and compared with the photos sent. */
    private void assertUploaded(int count) throws Exception {
        // Only the last line logged under the NetManager tag is read, so this must run right after
        // the send, before anything else logs there.
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("NetManager");
        // The first three characters come before the JSON body and are dropped.
        String body = logs.get(logs.size() - 1).msg.substring(3);
        List<String> urls = new ArrayList<>();
        for (Object o : JSON.parseObject(body).getJSONArray("imgUrlList")) {
            urls.add(((com.alibaba.fastjson.JSONObject) o).getString("imgUrl"));
        }
        assertEquals(count, urls.size());
        for (int i = 0; i < count; i++) {
            // Order matters: URL i is checked against the i-th file written, not matched by
            // content.
            byte[] served = new OkHttpClient().newCall(new Request.Builder().url(urls.get(i)).build()).execute().body().bytes();
            assertArrayEquals(Files.readAllBytes(photos.get(i).toPath()), served);
        }
    }

    @Test
    public void jamWithAPhotoAndAPickedTypeIsSent() throws Exception {
        // Switching to the jam tab shows page 1, whose address field is already filled.
        activity.findViewById(R.id.traffic_jam).performClick();
        View jam = page(1);
        assertEquals("天津市和平区南京路与营口道交口", text(jam, R.id.address_detail));
        // One item down the wheel selects the second jam type.
        pick(jam.findViewById(R.id.jam_type), 1);
        assertEquals("车辆行驶缓慢", text(jam, R.id.jam_type));
        camera(jam.findViewById(R.id.jam_img));
        // The image view keeps the chosen file's path as its tag.
        assertEquals(photos.get(0).getPath(), jam.findViewById(R.id.jam_img).getTag());

        jam.findViewById(R.id.jam_send).performClick();
        Await.until(activity::isFinishing);
        assertEquals("发送成功！", ShadowToast.getTextOfLatestToast());
        // One photo sent, one URL back.
        assertUploaded(1);
    }

    @Test
    public void jamOfTypeOtherNeedsItsTextAndAnAddressThatIsNoNumber() {
        View jam = page(1);
        View send = jam.findViewById(R.id.jam_send);
        int on = activity.getResources().getColor(R.color.theme_color);
        // Two items down is the type that asks for its own text, which reveals the detail field.
        pick(jam.findViewById(R.id.jam_type), 2);
        assertEquals(View.VISIBLE, jam.findViewById(R.id.jam_detail_parent).getVisibility());
        // The send button stays off until that text is filled in.
        assertFalse(on == color(send));
        ((EditText) jam.findViewById(R.id.jam_detail)).setText("货车侧翻占道");
        assertEquals(on, color(send));
        ((EditText) jam.findViewById(R.id.address_detail)).setText("12345");
        // An address made only of digits turns the button off again, even with the detail filled.
        assertFalse(on == color(send));
        send.performClick();
        // A send while the button is off opens no loading dialog.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void damageWithThreePhotosIsSent() throws Exception {
        activity.findViewById(R.id.traffic_damage).performClick();
        View damage = page(2);
        // Waits for the address to be filled before picking photos.
        Await.until(() -> !text(damage, R.id.address_detail).isEmpty());
        // a picture the album has no row for changes nothing
        Media.path = null;
        Intent pick = choose(damage.findViewById(R.id.damage_img1), R.id.btn_get_from_album);
        // The id 0 here is arbitrary, since the provider returns no row anyway.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/0")));
        assertNull(damage.findViewById(R.id.damage_img1).getTag());
        // The three slots are filled by album, camera and album, so photos holds them in slot
        // order for assertUploaded.
        album(damage.findViewById(R.id.damage_img1));
        camera(damage.findViewById(R.id.damage_img2));
        album(damage.findViewById(R.id.damage_img3));
        damage.findViewById(R.id.damage_send).performClick();
        assertFalse("the detail is required", activity.isFinishing());
        ((EditText) damage.findViewById(R.id.damage_detail)).setText("路面塌陷约一米");
        damage.findViewById(R.id.damage_send).performClick();
        Await.until(activity::isFinishing);
        // The three photos come back in slot order.
        assertUploaded(3);
    }

    @Test
    public void violationReportIsListedWithItsTextsAndPhotos() throws Exception {
        View report = page(0);
        ((EditText) report.findViewById(R.id.report_plate)).setText("津a8k512");
        // The plate was typed in lowercase. One item down selects the plate type, and three down
        // the violation type.
        pick(report.findViewById(R.id.report_plate_type), 1);
        pick(report.findViewById(R.id.report_illegal_type), 3);
        assertEquals("小型汽车", text(report, R.id.report_plate_type));
        assertEquals("逆向行驶", text(report, R.id.report_illegal_type));
        // Camera first, album second, matching the order assertUploaded expects.
        camera(report.findViewById(R.id.report_add_img));
        album(report.findViewById(R.id.report_add_img));
        report.findViewById(R.id.report_send).performClick();
        Await.until(activity::isFinishing);
        assertEquals("举报成功，请等待审核", ShadowToast.getTextOfLatestToast());
        assertUploaded(2);

        // The report just sent is the only row in the history.
        ReportRecordingActivity records = Robolectric.buildActivity(ReportRecordingActivity.class).setup().get();
        RecyclerView list = (RecyclerView) records.findViewById(R.id.query_recyclerView);
        Await.until(() -> list.getAdapter() != null && list.getChildCount() == 1);
        View row = list.getChildAt(0);
        assertEquals("逆向行驶", text(row, R.id.tv_wfxw_name));
        assertEquals("待审", text(row, R.id.tv_state_name));
        assertEquals("天津市和平区南京路与营口道交口", text(row, R.id.tv_report_address));
        // The time is checked only for its shape, since it is the moment of sending.
        assertTrue(text(row, R.id.tv_report_time).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
        // Tapping the row starts the detail screen.
        row.findViewById(R.id.lin_report_query).performClick();

        Intent detail = shadowOf(records).getNextStartedActivity();
        ReportDatilsActivity details = Robolectric.buildActivity(ReportDatilsActivity.class, detail).setup().get();
        // The plate is shown uppercased.
        assertEquals("举报车牌：津A8K512", text(details.getWindow().getDecorView(), R.id.report_car));
        assertEquals("逆向行驶", text(details.getWindow().getDecorView(), R.id.report_type));
        RecyclerView images = (RecyclerView) details.findViewById(R.id.mRecycleview);
        // Waits for three image slots and for them to be laid out.
        Await.until(() -> images.getChildCount() == 3 && images.getChildAt(1).getWidth() > 0);
        for (int i = 0; i < 3; i++) {
            ImageView photo = (ImageView) images.getChildAt(i);
            // The two photos sent are loaded from the server; the empty third keeps the placeholder.
            Await.until(() -> (photo.getDrawable().getClass() == BitmapDrawable.class) == (photo == images.getChildAt(2)));
        }
        // Tapping the second image opens the full-screen viewer on it.
        images.getChildAt(1).performClick();

        Intent viewer = shadowOf(details).getNextStartedActivity();
        List<String> paths = (List<String>) viewer.getSerializableExtra("filePath");
        assertEquals("", paths.get(2));
        // The second path is a server URL whose content has the same length as the album photo.
        assertEquals(Files.readAllBytes(photos.get(1).toPath()).length,
                new OkHttpClient().newCall(new Request.Builder().url(paths.get(1)).build()).execute().body().bytes().length);
        ViewPagerJuBaoDatilsActivity pager = Robolectric.buildActivity(ViewPagerJuBaoDatilsActivity.class, viewer).setup().get();
        // The viewer opens at the tapped index.
        assertEquals(1, ((ViewPager) pager.findViewById(R.id.viewpager)).getCurrentItem());
    }

    @Test
    public void violationPhotosAreAtMostThreeAndCanBeViewedOrDeleted() throws Exception {
        View report = page(0);
        View add = report.findViewById(R.id.report_add_img);
        for (int i = 0; i < 3; i++) {
            // Three camera shots fill every slot.
            camera(add);
        }
        // With three photos the add button is hidden.
        assertEquals(View.GONE, add.getVisibility());
        RecyclerView strip = (RecyclerView) report.findViewById(R.id.report_images);
        Await.until(() -> strip.getChildCount() == 3);
        // Tapping a thumbnail opens it large in a dialog.
        strip.getChildAt(0).findViewById(R.id.mRecycleview_item).performClick();
        Dialog big = ShadowDialog.getLatestDialog();
        assertTrue(big.isShowing() && big.findViewById(R.id.image_show) != null);
        // Deleting the third photo frees a slot and brings the add button back.
        strip.getChildAt(2).findViewById(R.id.delete_iv).performClick();
        Await.until(() -> strip.getChildCount() == 2);
        assertEquals(View.VISIBLE, add.getVisibility());
        assertFalse("no plate yet",
                activity.getResources().getColor(R.color.theme_color) == color(report.findViewById(R.id.report_send)));
    }

    @Test
    public void photoSheetRefusesWithoutPermissionOrCamera() {
        View jam = page(1);
        // Storage permission is withdrawn after setUp granted it.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        jam.findViewById(R.id.jam_img).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        sheet.findViewById(R.id.btn_get_from_album).performClick();
        assertEquals("未获取到读写权限", ShadowToast.getTextOfLatestToast());
        // The sheet stays open after the refusal.
        assertTrue(sheet.isShowing());
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setSystemFeature(PackageManager.FEATURE_CAMERA_ANY, false);
        sheet.findViewById(R.id.btn_takephoto).performClick();
        assertEquals("抱歉，您的设备无相机", ShadowToast.getTextOfLatestToast());
        // Neither button started anything; the permission request from setUp was already consumed.
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
    }

    @Test
    public void gpsOffIsPromptedUntilSwitchedOn() {
        LocationManager location = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        // GPS is off before the permission answer arrives.
        shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        // Simulates the user granting what the screen asked for, which is when the GPS check runs.
        activity.onRequestPermissionsResult(0, activity.getNeedPermission(), new int[]{PackageManager.PERMISSION_GRANTED});
        for (boolean on : new boolean[]{false, true}) {
            Dialog prompt = ShadowDialog.getLatestDialog();
            assertEquals("公告信息", ((TextView) prompt.findViewById(R.id.title)).getText().toString());
            // Cancelling closes the prompt and sends the user to location settings.
            prompt.findViewById(R.id.cancel).performClick();
            assertFalse(prompt.isShowing());
            Intent settings = shadowOf(activity).getNextStartedActivityForResult().intent;
            assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, settings.getAction());
            // The first return finds GPS still off and prompts again; the second finds it on.
            shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, on);
            shadowOf(activity).receiveResult(settings, Activity.RESULT_CANCELED, null);
        }
        // Exactly two prompts were shown, one after the permission result and one after the first
        // return; dialogs without the title view are not counted.
        assertEquals(2, ShadowDialog.getShownDialogs().stream().filter(d -> d.findViewById(R.id.title) != null).count());
    }
}
