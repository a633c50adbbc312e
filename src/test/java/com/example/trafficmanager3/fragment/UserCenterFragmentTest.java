/*
 * Exercises the user tab of MainActivity with native graphics, so bitmaps keep real pixels that
 * the test can read back. The helpers share the field main; open() logs in a test user, starts the
 * activity, selects the user tab and waits for the points count, which marks a loaded profile. The
 * tests cover the login prompt, picking and cropping an avatar through a test media provider, the
 * link rows and the share dialog, logout, and cancelling the account. Each test checks both the
 * screen and the server or database state behind it.
 */
package com.example.trafficmanager3.fragment;

import static com.example.trafficmanager3.activity.MainActivityTest.opened;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.trafficmanager3.Await;
import com.example.trafficmanager3.R;
import com.example.trafficmanager3.TestUser;
import com.example.trafficmanager3.activity.*;
import com.example.trafficmanager3.entity.UserInfo;
import com.example.trafficmanager3.entity.eventBus.MainEvent;
import com.example.trafficmanager3.net.NetManager;
import com.example.trafficmanager3.utils.ConfigUtils;
import com.example.trafficmanager3.utils.DBHelper;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UserCenterFragmentTest {
    private MainActivity main;

    private String text(int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    private void click(int id) {
        main.findViewById(id).performClick();
    }

    private void awaitProfile() throws Exception {
        // The points view exists only once the user fragment's view is inflated, hence the null
        // check before its text is read.
        Await.until(() -> main.findViewById(R.id.integrate_count) != null && !text(R.id.integrate_count).isEmpty());
    }

    /** A logged-in user opens the user tab. */
    private UserInfo open() throws Exception {
        UserInfo user = TestUser.login();
        main = MainActivityTest.start(null);
        click(R.id.main_select_user);
        awaitProfile();
        return user;
    }

    private static void write(File file, int color) throws Exception {
        // A 300 by 300 bitmap filled with one colour and saved as PNG at quality 100, so any pixel
        // read back carries that colour.
        Bitmap bitmap = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static int shownColor(ImageView image) {
        Drawable d = image.getDrawable();
        // Pixel (5,5) stands for the whole single-colour image; any drawable that is not a bitmap
        // yields 0.
        return d instanceof BitmapDrawable ? ((BitmapDrawable) d).getBitmap().getPixel(5, 5) : 0;
    }

    @Test
    public void userTabAsksForLoginThenShowsTheProfileAndFollowsTheServer() throws Exception {
        main = MainActivityTest.start(null);
        click(R.id.main_select_user);
        // With no user logged in, the tab starts login for a result with request code INTENT_LOGIN
        // and shows no profile view.
        ShadowActivity.IntentForResult login = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());
        assertEquals(MainActivity.INTENT_LOGIN, login.requestCode);
        assertNull(main.findViewById(R.id.user_name));

        UserInfo user = TestUser.login();
        // Returning RESULT_OK from login makes the tab load the profile of the user who just
        // logged in.
        shadowOf(main).receiveResult(login.intent, Activity.RESULT_OK, null);
        awaitProfile();
        // The name is the fixed prefix plus the phone number from index 7, so for 13800000000,
        // substring(7) gives 0000.
        assertEquals("用户" + user.getPhoneNum().substring(7), text(R.id.user_name));
        assertEquals("添加", text(R.id.my_card_count));
        assertEquals("添加", text(R.id.my_drivers));
        assertEquals("0条信息", text(R.id.notify_count));
        assertEquals("0积分", text(R.id.integrate_count));

        TestUser.Result added = new TestUser.Result();
        NetManager.getInstance().addDriver("李明", "120101198001011234", added);
        added.await();
        // Posting TYPE_NOTIFY_USER_CENTER makes the tab reload, and it now counts one driver.
        EventBus.getDefault().post(new MainEvent(MainEvent.TYPE_NOTIFY_USER_CENTER));
        Await.until(() -> "1人".equals(text(R.id.my_drivers)));
    }

    @Test
    public void avatarFromTheAlbumIsCroppedUploadedAndShown() throws Exception {
        open();
        // Registers the test Media provider under the MediaStore authority, so album URIs resolve
        // to whatever Media.path holds.
        Robolectric.setupContentProvider(TakePhotoActivityTest.Media.class, MediaStore.AUTHORITY);
        // a picture the album has no row for is not cropped
        TakePhotoActivityTest.Media.path = null;
        click(R.id.user_head);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_get_from_album).performClick();
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/0")));
        ShadowActivity.IntentForResult next = shadowOf(main).peekNextStartedActivityForResult();
        // The next started intent may be missing or some other intent; the only requirement is
        // that it is not a crop.
        assertTrue(next == null || !"com.android.camera.action.CROP".equals(next.intent.getAction()));
        click(R.id.user_head);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_get_from_album).performClick();
        Intent pick = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        File photo = File.createTempFile("album", ".png");
        write(photo, Color.RED);
        TakePhotoActivityTest.Media.path = photo.getPath();
        // The provider now returns the red PNG's path, so this result leads to a crop request.
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/1")));

        Intent crop = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        // The test writes a green image to the crop's output URI as the cropped picture, so the
        // head showing green proves the cropped file, not the red original, is used.
        write(new File(((Uri) crop.getParcelableExtra("output")).getPath()), Color.GREEN);
        shadowOf(main).receiveResult(crop, Activity.RESULT_OK, null);
        ImageView head = (ImageView) main.findViewById(R.id.user_head);
        assertEquals(Color.GREEN, shownColor(head));

        // The server keeps the uploaded picture: a reload shows it from there.
        Await.until(() -> {
            TestUser.Result info = new TestUser.Result();
            NetManager.getInstance().getUserInfo(info);
            // Polls the user info until the server reports an icon, which shows the upload has
            // finished.
            return !TextUtils.isEmpty(((UserInfo) info.await().data).getUserIco());
        });
        // The head is reset to the default image before reloading, so a green head afterwards must
        // come from the server's copy.
        head.setImageResource(R.mipmap.user_head);
        EventBus.getDefault().post(new MainEvent(MainEvent.TYPE_NOTIFY_USER_CENTER));
        Await.until(() -> shownColor(head) == Color.GREEN);
    }

    @Test
    public void linksOpenTheirScreensAndShareReachesEachPlatform() throws Exception {
        open();
        // links and screens are paired by index: each link must open the screen at the same
        // position.
        int[] links = {R.id.my_car_click, R.id.notify_click, R.id.notify_change, R.id.integrate_click, R.id.feedback_click, R.id.about_us_click};
        Class<?>[] screens = {MyCarDriverActivity.class, PushMessageActivity.class, NotifyChangeActivity.class,
                RegisterActivity.class, UserResultActivity.class, AboutUsActivity.class};
        for (int i = 0; i < links.length; i++) {
            click(links[i]);
            opened(main, screens[i]);
        }
        click(R.id.my_drivers_click);
        // The drivers link opens the same screen as the car link, but with
        // INTENT_OPEN_CAR_OR_DRIVER set to 1; a missing extra would read as 0 and fail.
        assertEquals(1, opened(main, MyCarDriverActivity.class).getIntExtra("INTENT_OPEN_CAR_OR_DRIVER", 0));

        int[] buttons = {R.id.share_wechat, R.id.share_sina, R.id.share_qq};
        SHARE_MEDIA[] platforms = {SHARE_MEDIA.WEIXIN, SHARE_MEDIA.SINA, SHARE_MEDIA.QQ};
        List<ShareAction> shared = ShareAction.getShared();
        for (int i = 0; i < buttons.length; i++) {
            click(R.id.share_click);
            Dialog dialog = ShadowDialog.getLatestDialog();
            dialog.findViewById(buttons[i]).performClick();
            assertFalse(dialog.isShowing());
            // The last entry in the shared list is taken as the share just made from this dialog.
            ShareAction share = shared.get(shared.size() - 1);
            assertEquals(platforms[i], share.getPlatform());
            assertEquals("推荐一个超有用的App，专门解决交通问题", share.getTitle());
            assertTrue(share.getText().startsWith("我在用掌上路路通"));
            // Title, text and target URL are the same for every platform; only the platform
            // changes.
            assertEquals("http://app.qq.com/#id=detail&appid=YOUR_APP_ID", share.getTargetUrl());
        }
        // After sharing, a snackbar showing the success text is expected.
        Await.until(() -> {
            TextView snack = (TextView) main.findViewById(android.support.design.R.id.snackbar_text);
            return snack != null && "分享成功".equals(snack.getText().toString());
        });
    }

    @Test
    public void logoutClearsTheUserAndAsksForLoginAgain() throws Exception {
        open();
        click(R.id.logout_click);
        ShadowActivity.IntentForResult login = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());
        // Logout clears the stored token and the user row, and starts login for a result.
        assertTrue(TextUtils.isEmpty(ConfigUtils.getUserToken(main)));
        assertEquals(0, DBHelper.getInstance().getSession().getUserInfoDao().loadAll().size());
        // The home tab is selected after logout, and choosing the user tab again goes to login
        // because no user is stored.
        assertTrue(main.findViewById(R.id.main_select_home).isSelected());
        click(R.id.main_select_user);
        opened(main, LoginActivity.class);
    }

    @Test
    public void accountCancelEndsTheTokenOnTheServer() throws Exception {
        open();
        click(R.id.user_caules_click);
        // Confirming in the cancel dialog ends the account on the server before the screen moves
        // to login.
        ShadowDialog.getLatestDialog().findViewById(R.id.queren).performClick();
        Await.until(() -> shadowOf(main).peekNextStartedActivity() != null);
        opened(main, LoginActivity.class);
        assertTrue(TextUtils.isEmpty(ConfigUtils.getUserToken(main)));
        assertEquals(0, DBHelper.getInstance().getSession().getUserInfoDao().loadAll().size());
        TestUser.Result again = new TestUser.Result();
        NetManager.getInstance().logoutpost(again);
        // A second logout call through NetManager answers with data 0, which the test takes as the
        // server no longer holding the token.
        assertEquals(0, again.await().data);
    }
}
