/*
 * Exercises the home tab of MainActivity: banner paging, weather and limit text, the menu grid and
 * tiles that open other screens, fine payment routing, and pull-to-refresh with a fallback to
 * stored weather. The helpers share the field main as the current activity. open() starts it
 * through MainActivityTest.start and waits for both the banner pages and the limit text, since
 * each arrives asynchronously. grid and tile click a control and hand the expected screen to
 * MainActivityTest.opened, which returns the intent that was started. Several controls open the
 * login screen until TestUser.login() runs; after that the same controls open their own screens.
 */
package com.example.trafficmanager3.fragment;

import static com.example.trafficmanager3.activity.MainActivityTest.opened;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.MotionEvent;
import android.widget.GridView;
import android.widget.TextView;

import com.example.trafficmanager3.Await;
import com.example.trafficmanager3.R;
import com.example.trafficmanager3.TestUser;
import com.example.trafficmanager3.activity.*;
import com.example.trafficmanager3.entity.UserInfo;
import com.example.trafficmanager3.entity.WeatherInfo;
import com.example.trafficmanager3.net.NetManager;
import com.example.trafficmanager3.utils.DBHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {
    private MainActivity main;

    private String text(int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    private ViewPager banner() {
        return (ViewPager) main.findViewById(R.id.home_banner_pager);
    }

    private void open() throws Exception {
        main = MainActivityTest.start(null);
        // Both conditions are checked because the banner and the weather load separately, so one
        // being ready says nothing about the other.
        Await.until(() -> banner().getAdapter().getCount() > 0 && !text(R.id.today_limit).isEmpty());
    }

    private Intent grid(int position, Class<?> screen) {
        ((GridView) main.findViewById(R.id.home_menu_grid)).performItemClick(null, position, position);
        return opened(main, screen);
    }

    private Intent tile(int id, Class<?> screen) {
        main.findViewById(id).performClick();
        return opened(main, screen);
    }

    @Test
    public void theBannerAdvancesAfterAnInterruptedTouchAndStopsWithTheScreen() throws Exception {
        // The controller is kept so the test can later pause, stop and destroy this same activity.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        Await.until(() -> banner().getAdapter().getCount() == 4);
        ViewPager banner = banner();
        // Idling the main looper for three seconds lets one delayed auto-advance run, moving from
        // page 0 to 1.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(1, banner.getCurrentItem());
        // a scrolling parent takes the gesture over
        banner.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        // The cancel ends the touch without an up event. The next three seconds still move the
        // banner from 1 to 2, so a cancel resumes the auto-advance just as a finished touch would.
        banner.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_CANCEL, 10, 10, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(2, banner.getCurrentItem());
        // After destroy, the same three-second idle leaves the page at 2, which shows the advance
        // timer stops with the screen.
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(2, banner.getCurrentItem());
    }

    @Test
    public void homeShowsBannerAndWeatherAndEveryItemOpensItsScreen() throws Exception {
        open();
        TestUser.Result weather = new TestUser.Result();
        // The test fetches the weather itself through NetManager and compares the screen text with
        // that response.
        NetManager.getInstance().getWeatherInfo(weather);
        WeatherInfo w = (WeatherInfo) weather.await().data;
        // Only the prefix is compared: the low and high temperatures joined by "~", then the
        // weekday marker, whose following day name changes from day to day.
        assertTrue(text(R.id.temp_weak).startsWith(w.getLowestTemp() + "~" + w.getMaxTemp() + "℃ 星期"));
        assertEquals("今日限行：" + w.getTodayRule(), text(R.id.today_limit));
        assertEquals("明日限行：" + w.getTomorrowRule(), text(R.id.tomorrow_limit));
        assertEquals(4, banner().getAdapter().getCount());
        // Clicking the first banner page opens the web screen with that banner's URL.
        banner().getChildAt(0).performClick();
        assertEquals("https://portal.example/banner/1.html",
                opened(main, WebViewActivity.class).getStringExtra("INTENT_WEB_LOAD_URL"));

        // The array follows grid positions 0 to 8; with no user logged in, positions 5 and 6 lead
        // to the login screen.
        Class<?>[] screens = {ExpyStatusActivity.class, RealTimeTraffic.class, NaviPlanActivity.class, TrafficBroadcastActivity.class,
                RoutePlanActivity.class, LoginActivity.class, LoginActivity.class, TrafficBookActivity.class, BuildInfoActivity.class};
        for (int i = 0; i < screens.length; i++) {
            grid(i, screens[i]);
        }
        tile(R.id.limit_parent, LimitListActivity.class);
        tile(R.id.my_card, LoginActivity.class);
        tile(R.id.a_key_photo, LoginActivity.class);
        tile(R.id.ruling_pay, LoginActivity.class);
        assertEquals("https://portal.example/lifKeysFirst.do",
                tile(R.id.seller_select, WebViewActivity.class).getStringExtra("INTENT_WEB_LOAD_URL"));
        main.findViewById(R.id.kefudianhua).performClick();
        // The service-phone tile starts a dial intent whose data is the tel: URI.
        assertEquals("tel:000-00000000", shadowOf(main).getNextStartedActivity().getDataString());

        // After login, grid positions 5 and 6 and the card and photo tiles open their own screens
        // instead of login.
        TestUser.login();
        grid(5, MoveCarHelpActivity.class);
        assertEquals("驾考学习", grid(6, WebViewActivity.class).getStringExtra("INTENT_WEB_TITLE"));
        tile(R.id.my_card, MyCarDriverActivity.class);
        tile(R.id.a_key_photo, TakePhotoActivity.class);
    }

    @Test
    public void finePaymentGoesToTheAgreementWithTheBoundDriverOrToAddingOne() throws Exception {
        open();
        UserInfo user = TestUser.login();
        main.findViewById(R.id.ruling_pay).performClick();
        // The fine tile checks the bound driver over the network, so the test waits for any
        // started activity before checking which one it is.
        Await.until(() -> shadowOf(main).peekNextStartedActivity() != null);
        opened(main, AddDriverActivity.class);
        // With no driver bound, the tile leads to adding one and shows a toast.
        assertEquals("需要绑定驾驶证", ShadowToast.getTextOfLatestToast());

        TestUser.Result added = new TestUser.Result();
        // A driver is bound through NetManager directly, so the same click now reaches the
        // agreement screen.
        NetManager.getInstance().addDriver("李明", "120101198001011234", added);
        added.await();
        main.findViewById(R.id.ruling_pay).performClick();
        Await.until(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent agree = opened(main, AgreementActivity.class);
        assertEquals("李明", agree.getStringExtra("name"));
        assertEquals("120101198001011234", agree.getStringExtra("fileNum"));
        assertEquals(user.getPhoneNum(), agree.getStringExtra("phoneNum"));
        // Only the length of idCard is checked, as 18 characters.
        assertEquals(18, agree.getStringExtra("idCard").length());
        // The agreement intent carries the next intent under the key INTENT: the web screen with
        // the web model flag set.
        Intent pay = agree.getParcelableExtra("INTENT");
        assertEquals(WebViewActivity.class.getName(), pay.getComponent().getClassName());
        assertTrue(pay.getBooleanExtra("INTENT_WEB_MODEL", false));
    }

    @Test
    public void pullToRefreshReloadsAndTheStoredWeatherShowsWhenTheServerFails() throws Exception {
        open();
        String today = text(R.id.today_limit);
        ((TextView) main.findViewById(R.id.today_limit)).setText("");
        SwipeRefreshLayout refresh = (SwipeRefreshLayout) main.findViewById(R.id.refresh_parent);
        // mListener is private in SwipeRefreshLayout; reflection reaches it so the test can call
        // onRefresh as a pull gesture would, after setRefreshing(true) shows the spinner.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        refresh.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(refresh)).onRefresh();
        // The refresh counts as done once the screen turns the spinner off.
        Await.until(() -> !refresh.isRefreshing());
        assertEquals(today, text(R.id.today_limit));
        // Two loads, at start-up and on refresh, leave exactly one stored weather row.
        assertEquals(1, DBHelper.getInstance().getSession().getWeatherInfoDao().loadAll().size());

        // Inside Await.offline the network calls fail. A newly started activity shows the timeout
        // dialog, still shows the limit text stored earlier, and has an empty banner.
        Await.offline(() -> {
            main = MainActivityTest.start(null);
            Await.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertEquals("网络超时！", ((TextView) dialog.findViewById(R.id.content)).getText().toString());
            assertEquals(today, text(R.id.today_limit));
            assertEquals(0, banner().getAdapter().getCount());
        });
    }
}
