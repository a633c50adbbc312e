/*
 * The home screen fragment. initView wires the banner pager, the weather and driving-restriction
 * panel, a nine-entry menu grid and several shortcut views. initData then loads the banners from
 * the network, shows cached weather from the local database, and fetches fresh weather that
 * replaces the cache. Pull-to-refresh runs initData again. Click handlers open other activities,
 * and some of them first pass MainActivity.checkLogin. The payment shortcut checks for a stored
 * user and fetches the bound driver before it opens an agreement screen that carries a prepared
 * web intent. initView must run before initData, because the callbacks in initData write to fields
 * that initView assigns.
 */
package com.example.trafficmanager3.fragment;

import android.Manifest;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.ansen.http.net.HTTPCaller;
import com.example.trafficmanager3.R;
import com.example.trafficmanager3.activity.AddDriverActivity;
import com.example.trafficmanager3.activity.AgreementActivity;
import com.example.trafficmanager3.activity.BuildInfoActivity;
import com.example.trafficmanager3.activity.ExpyStatusActivity;
import com.example.trafficmanager3.activity.LimitListActivity;
import com.example.trafficmanager3.activity.LoginActivity;
import com.example.trafficmanager3.activity.MainActivity;
import com.example.trafficmanager3.activity.MoveCarHelpActivity;
import com.example.trafficmanager3.activity.MyCarDriverActivity;
import com.example.trafficmanager3.activity.NaviPlanActivity;
import com.example.trafficmanager3.activity.RealTimeTraffic;
import com.example.trafficmanager3.activity.RoutePlanActivity;
import com.example.trafficmanager3.activity.TakePhotoActivity;
import com.example.trafficmanager3.activity.TrafficBookActivity;
import com.example.trafficmanager3.activity.TrafficBroadcastActivity;
import com.example.trafficmanager3.activity.WebViewActivity;
import com.example.trafficmanager3.adpter.HomeBannerAdapter;
import com.example.trafficmanager3.adpter.HomeMenuAdapter;
import com.example.trafficmanager3.dialog.CommomDialog;
import com.example.trafficmanager3.entity.BannerInfo;
import com.example.trafficmanager3.entity.DriverInfo;
import com.example.trafficmanager3.entity.HomeItemSelect;
import com.example.trafficmanager3.entity.UserInfo;
import com.example.trafficmanager3.entity.WeatherInfo;
import com.example.trafficmanager3.net.NetConstants;
import com.example.trafficmanager3.net.NetManager;
import com.example.trafficmanager3.utils.DBHelper;
import com.example.trafficmanager3.utils.Loading;
import com.example.trafficmanager3.utils.ToastUtil;
import com.example.trafficmanager3.utils.Utils;
import com.example.trafficmanager3.views.IndicatorView;
import com.example.trafficmanager3.views.WeatherImage;

import io.github.lizhangqu.coreprogress.ProgressUIListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 首页Fragment
 */
public class HomeFragment extends BaseFragment implements View.OnClickListener,
        SwipeRefreshLayout.OnRefreshListener, AdapterView.OnItemClickListener {

    /**
     * Pager for the banner images. Its adapter is set in initView; the indicator is attached only
     * after banner data arrives.
     */
    private ViewPager mBanner;
    //banner轮播指示器
    private IndicatorView mBannerIndicator;

    //轮播图适配器
    private HomeBannerAdapter mAdapter;

    //天气图标
    private WeatherImage mWeatherIco;

    //气温
    private TextView mTempWeak;

    //其他信息
    private TextView mWeatherOther;

    //今日限行规则
    private TextView mTodayRules;

    //明日限行规则
    private TextView mTomorrowRules;

    //下拉刷新
    private SwipeRefreshLayout mRefreshLayout;
    /**
     * Created anew on each startDownload call, and shown only once the download reports its total
     * size.
     */
    private ProgressDialog progressDialog;
    /**
     * Set in initData by casting the host activity, so the host must be a MainActivity or that
     * cast throws. The click handlers use it for the login check.
     */
    private MainActivity mActivity;

    //存储权限
    private String[] perms = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
    };
    /**
     * The request code matched in onRequestPermissionsResult for the storage permission listed in
     * perms.
     */
    private final int PERMS_REQUEST_CODE = 200;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public HomeFragment() {
        // Required empty public constructor
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View parent = View.inflate(getContext(), R.layout.fragment_home, null);
        // The order matters: the callbacks started by initData use mAdapter, mBanner and the
        // weather views, which are all assigned in initView.
        initView(parent);
        initData();
        return parent;
    }

    /**
     * Downloads the file at url to the path derived by Utils.getSaveFilePath and tracks it in a
     * non-cancelable horizontal progress dialog. When it finishes, it hands the same path to
     * openAPK.
     */
    private void startDownload(final String url) {
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setMessage("正在下载最新版本");
        progressDialog.setCancelable(false);

        final String path = Utils.getSaveFilePath(url);
        HTTPCaller.getInstance().downloadFile(url, path, null, new ProgressUIListener() {
            @Override
            public void onUIProgressStart(long totalBytes) {
                // Progress is counted in bytes. A 5,000,000-byte file sets the max to 5000000, and
                // each change below sets the number of bytes received so far.
                progressDialog.setMax((int) totalBytes);
                // The dialog appears only at this point, so nothing is shown before the transfer
                // reports its start.
                progressDialog.show();
            }

            @Override
            public void onUIProgressChanged(long numBytes, long totalBytes, float percent, float speed) {
                progressDialog.setProgress((int) numBytes);

            }

            @Override
            public void onUIProgressFinish() {
                Toast.makeText(getActivity(), "下载完成", Toast.LENGTH_LONG).show();
                progressDialog.dismiss();
                // Uses the path computed before the download started, so the installer opens the
                // file that was just written.
                openAPK(path);
            }
        });

    }

    /**
     * Builds a VIEW intent that has the Android package archive MIME type and points at the file
     * at path.
     */
    private void openAPK(String path) {

        File file = new File(path);

        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri data;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            data = FileProvider.getUriForFile(getActivity(), "com.ansen.checkupdate.fileprovider", file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            data = Uri.fromFile(file);
        }
        intent.setDataAndType(data, "application/vnd.android.package-archive");
        startActivity(intent);

    }

    @Override
    public void onRequestPermissionsResult(int permsRequestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only the first grant result is inspected, which matches the single entry in perms.
        switch (permsRequestCode) {

            case PERMS_REQUEST_CODE:

                //请求被中断时结果可能为空
                boolean storageAccepted = grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED;
                break;

        }

    }


    /**
     * 初始化数据
     */
    private void initData() {
        // Reassigned on every call, including each pull-to-refresh.
        mActivity = (MainActivity) getActivity();
        //获取轮播图
        NetManager.getInstance().getBannerInfo(new NetManager.RequestCallback() {
            @Override
            public void onResult(NetConstants.NetErrorCode errorCode, Object data, String... params) {
                if (errorCode == NetConstants.NetErrorCode.ERROR_SUCCESS) {
                    //回调成功
                    List<BannerInfo> bannerInfo = Utils.cast(data);
                    mAdapter.setData(bannerInfo);
                    // The indicator is bound only after the adapter holds data. If no request
                    // succeeds, it is never bound.
                    mBannerIndicator.setViewPager(mBanner);
                }

            }
        });

        //获取本地天气信息并显示
        List<WeatherInfo> weatherInfos = DBHelper.getInstance().getSession().getWeatherInfoDao().loadAll();
        // Cached weather is drawn first so the panel has content before the network answers. With
        // an empty table, the views keep their layout defaults.
        if (weatherInfos.size() != 0) {
            WeatherInfo info = weatherInfos.get(0);
            inflateWeather(info);
        }

        //获取天气信息
        NetManager.getInstance().getWeatherInfo(new NetManager.RequestCallback() {
            @Override
            public void onResult(NetConstants.NetErrorCode errorCode, Object data, String... params) {

                //刷新结束
                mRefreshLayout.setRefreshing(false);

                if (errorCode == NetConstants.NetErrorCode.ERROR_SUCCESS) {
                    //网络请求成功
                    WeatherInfo info = Utils.cast(data);
                    inflateWeather(info);
                    //清空本地数据库，保存新的天气
                    DBHelper.getInstance().getSession().getWeatherInfoDao().deleteAll();
                    DBHelper.getInstance().getSession().getWeatherInfoDao().insert(info);


                } else {
                    //网络请求失败，提示超时
                    new CommomDialog(getContext(), R.style.dialog, "网络超时！", new CommomDialog.OnCloseListener() {
                        @Override
                        public void onClick(Dialog dialog, boolean confirm) {
                            if (confirm) {
                                dialog.dismiss();

                            }
                        }
                    })
                            .setTitle("提示")
                            .show();
                }

            }
        });
    }

    /**
     * 实现天气数据
     *
     * @param info
     */
    private void inflateWeather(WeatherInfo info) {
        // Example: a lowest temperature of 12 and a maximum of 20 give "12~20℃". The next line
        // appends a space and the weekday text from Utils.getWeakDay.
        String temp = info.getLowestTemp() + "~" + info.getMaxTemp() + "℃";
        String tempWeak = temp + " " + Utils.getWeakDay();
        mTempWeak.setText(tempWeak);
        // Joins the suggestion, the car-wash word and the air-quality text that Utils.pm2String
        // derives from the air-quality value.
        String hint = info.getSuggest() + "洗车 " + Utils.pm2String(info.getAirQuality());
        mWeatherOther.setText(hint);
        String today = "今日限行：" + info.getTodayRule();
        mTodayRules.setText(today);
        String tomorrow = "明日限行：" + info.getTomorrowRule();
        mTomorrowRules.setText(tomorrow);
        // Utils picks the icon bitmap from the weather field.
        mWeatherIco.setImageBitmap(Utils.getWeatherIco(getContext(), info.getWeather()));

    }

    private void initView(View parent) {

        // The support phone view. Its field is declared just below onClick.
        textKefe = parent.findViewById(R.id.kefudianhua);
        textKefe.setOnClickListener(this);

        //轮播图指示器
        mBanner = parent.findViewById(R.id.home_banner_pager);
        mBannerIndicator = parent.findViewById(R.id.view_pager_indicator);
        // The adapter starts empty and gets its data in the banner callback in initData.
        mAdapter = new HomeBannerAdapter(getContext());

        mBanner.setAdapter(mAdapter);

        //天气
        mWeatherIco = parent.findViewById(R.id.weather_ico);
        mTempWeak = parent.findViewById(R.id.temp_weak);
        mWeatherOther = parent.findViewById(R.id.weather_other_info);

        //限行信息
        mTodayRules = parent.findViewById(R.id.today_limit);
        mTomorrowRules = parent.findViewById(R.id.tomorrow_limit);

        //下拉刷新
        mRefreshLayout = parent.findViewById(R.id.refresh_parent);

        // These five views and the phone text share this fragment's onClick, which dispatches on
        // the view id.
        parent.findViewById(R.id.my_card).setOnClickListener(this);
        parent.findViewById(R.id.ruling_pay).setOnClickListener(this);
        parent.findViewById(R.id.a_key_photo).setOnClickListener(this);
        parent.findViewById(R.id.seller_select).setOnClickListener(this);
        parent.findViewById(R.id.limit_parent).setOnClickListener(this);

        // The order of entries is significant: onItemClick switches on positions 0 to 8 in exactly
        // this order, so any reordering must change both places together.
        ArrayList<HomeItemSelect> selects = new ArrayList<>();
        selects.add(new HomeItemSelect(R.mipmap.traffic_conditions, "高速路况"));
        selects.add(new HomeItemSelect(R.mipmap.traffic_real_time, "实时路况"));
        selects.add(new HomeItemSelect(R.mipmap.traffic_navi, "智能导航"));
        selects.add(new HomeItemSelect(R.mipmap.traffic_broadcast, "路况直播"));
        selects.add(new HomeItemSelect(R.mipmap.traffic_indication, "出行换乘"));
        selects.add(new HomeItemSelect(R.mipmap.traffic_phone, "移车求助"));
        selects.add(new HomeItemSelect(R.mipmap.traffic_learn, "驾考学习"));
        selects.add(new HomeItemSelect(R.mipmap.traffic_book, "出行路书"));
        selects.add(new HomeItemSelect(R.mipmap.home_construction_info, "施工信息"));
        HomeMenuAdapter adapter = new HomeMenuAdapter(getContext(), selects);
        GridView menu = parent.findViewById(R.id.home_menu_grid);
        menu.setAdapter(adapter);
        menu.setOnItemClickListener(this);

        // The pull gesture calls onRefresh, which reruns the whole of initData.
        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setColorScheme(
                android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light
        );

        // A tapped banner opens the in-app web view only when its target URL is non-empty, and it
        // passes an empty title.
        mAdapter.setOnItemClickListener(new HomeBannerAdapter.OnItemClickListener() {
            @Override
            public void onClick(View view, BannerInfo data) {
                //banner轮播图点击事件，需要内嵌web好进行操作
                if (!TextUtils.isEmpty(data.getTargetUrl())) {
                    Intent intent = new Intent(getContext(), WebViewActivity.class);
                    intent.putExtra("INTENT_WEB_LOAD_URL", data.getTargetUrl());
                    intent.putExtra("INTENT_WEB_TITLE", "");
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Each case matches one view registered in initView. Any other id falls through to default
        // and does nothing.
        switch (view.getId()) {

            case R.id.limit_parent:
                //限行规则
                Intent limit = new Intent(getContext(), LimitListActivity.class);
                startActivity(limit);
                break;
            case R.id.my_card:
                //打开用户中心
                if (mActivity.checkLogin()) {

                    Intent openCardIntent = new Intent(getContext(), MyCarDriverActivity.class);
                    startActivity(openCardIntent);
                }
                break;
            case R.id.ruling_pay:
                //交通缴费
                rulingPay();
                break;
            case R.id.seller_select:
                //生活出行百度生活
                Intent life = new Intent(getContext(), WebViewActivity.class);
                // The fixed life-service page, opened with back navigation enabled through
                // INTENT_GO_BACK.
                life.putExtra("INTENT_WEB_LOAD_URL", "https://portal.example/lifKeysFirst.do");
                life.putExtra("INTENT_WEB_TITLE", getString(R.string.traffic_life_baidu));
                life.putExtra("INTENT_GO_BACK", true);
                startActivity(life);
                break;
            case R.id.a_key_photo:
                //一键拍照
                if (mActivity.checkLogin()) {
                    Intent takePhoto = new Intent(getContext(), TakePhotoActivity.class);
                    startActivity(takePhoto);
                }
                break;

            case R.id.kefudianhua:
                // ACTION_DIAL only pre-fills the dialer, so no call permission is needed.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:000-00000000"));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);

                break;
            default:
                break;
        }
    }

    /**
     * The support phone text view, assigned in initView and matched by id in onClick.
     */
    private TextView textKefe;

    /**
     * 在线交费
     */
    private void rulingPay() {
        //获取用户信息
        List<UserInfo> infos = DBHelper.getInstance().getSession().getUserInfoDao().loadAll();
        // Login is judged by whether a UserInfo row is stored. With no row, the login screen opens
        // and no request is made.
        if (infos.size() == 0) {
            //未登录，跳转到登录界面

            Intent intent = new Intent(getActivity(), LoginActivity.class);
            startActivity(intent);

        } else {
            //获取用户绑定的驾驶证(如果有)
            Loading.getInstance().loading(getActivity());
            // The loading overlay is shown before the request and removed first in the callback,
            // whatever the outcome.
            NetManager.getInstance().getDriver(new NetManager.RequestCallback() {
                @Override
                public void onResult(NetConstants.NetErrorCode errorCode, Object data, String... params) {
                    //移除loading动画
                    Loading.getInstance().remove();
                    if (errorCode == NetConstants.NetErrorCode.ERROR_SUCCESS) {
                        //获取成功
                        List<DriverInfo> list = Utils.cast(data);
                        // If several drivers come back, only the first is used.
                        if (list.size() != 0) {

                            //有绑定驾驶证

                            DriverInfo info = list.get(0);
                            // infos is the list loaded before the request. It is captured by the
                            // callback and known to be non-empty here.
                            UserInfo userInfo = infos.get(0);
                            //打开交费页面
                            Intent rule = new Intent(getContext(), WebViewActivity.class);
                            // This intent is not started here. It carries a title and a model flag
                            // and travels as the INTENT extra of the agreement screen.
                            rule.putExtra("INTENT_WEB_TITLE", getString(R.string.break_rule_payment));
                            rule.putExtra("INTENT_WEB_MODEL", true);

                            // The agreement screen receives the wrapped web intent plus the
                            // driver's identity fields and the stored user's phone number.
                            Intent agree = new Intent(getContext(), AgreementActivity.class);
                            agree.putExtra("INTENT", rule);
                            agree.putExtra("idCard", info.getIdCard());
                            agree.putExtra("fileNum", info.getFileNum());
                            agree.putExtra("phoneNum", userInfo.getPhoneNum());
                            agree.putExtra("name", info.getDriverName());
                            agree.putExtra("idBack", info.getBankId());
                            startActivity(agree);

                        } else {
                            //请求成功，但是没有数据
                            ToastUtil.showToast("需要绑定驾驶证");
                            // A successful reply with an empty list is treated as having no bound
                            // driver, so the add-driver screen opens.
                            Intent intent = new Intent(getContext(), AddDriverActivity.class);
                            startActivity(intent);
                        }
                    } else {
                        //请求失败，需要绑定驾驶证才可以进行交费页面
                        ToastUtil.showToast("需要绑定驾驶证");
                        // Skips starting the activity if the fragment has no context by the time
                        // the callback runs.
                        if (getContext() != null) {

                            Intent intent = new Intent(getContext(), AddDriverActivity.class);
                            startActivity(intent);
                        }
                    }
                }
            });
        }
    }

    @Override
    public void onRefresh() {
        // Re-requests the banners, redraws the cached weather and fetches new weather. The weather
        // callback stops the spinner.
        initData();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions follow the order of the selects list built in initView, from 0 for the first
        // entry to 8 for the last.
        switch (position) {

            case 0:
                //高速路况
                Intent exty = new Intent(getContext(), ExpyStatusActivity.class);
                startActivity(exty);
                break;

            case 1:
                //实时路况
                Intent realTime = new Intent(getContext(), RealTimeTraffic.class);
                startActivity(realTime);
                break;

            case 2:
                //智能导航
                Intent navi = new Intent(getContext(), NaviPlanActivity.class);
                startActivity(navi);
                break;

            case 3:
                //路况直播
                Intent broadcast = new Intent(getContext(), TrafficBroadcastActivity.class);
                startActivity(broadcast);
                break;

            case 4:
                //出行换乘
                Intent routePlan = new Intent(getContext(), RoutePlanActivity.class);
                startActivity(routePlan);
                break;

            case 5:
                //移车求助
                if (mActivity.checkLogin()) {
                    Intent move = new Intent(getContext(), MoveCarHelpActivity.class);
                    startActivity(move);
                }
                break;

            case 6:
                //驾考学习
                if (mActivity.checkLogin()) {
                    Intent learn = new Intent(getContext(), WebViewActivity.class);
                    // Opens the driving-study web page with a fixed query and back navigation
                    // enabled.
                    learn.putExtra("INTENT_WEB_LOAD_URL", "https://portal.example:8443/mpc/ui3.do?method=linkJkxx&flag=0&id=appid&os=android");
                    learn.putExtra("INTENT_WEB_TITLE", getString(R.string.traffic_learn));
                    learn.putExtra("INTENT_GO_BACK", true);
                    startActivity(learn);
                }
                break;

            case 7:
                //出行路书
                Intent book = new Intent(getContext(), TrafficBookActivity.class);
                startActivity(book);
                break;

            case 8:
                //施工信息
                Intent build = new Intent(getContext(), BuildInfoActivity.class);
                startActivity(build);
                break;

            default:
                break;
        }

    }
}
