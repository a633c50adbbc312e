/*
 * Drives a phone-number and SMS-code login screen. A valid number opens a slide-puzzle captcha,
 * and solving it requests a code and starts a 60-second resend countdown. Both text watchers
 * recompute the canLogin flag on every edit; the login click also needs the agreement checkbox to
 * be ticked. The cookie returned by a successful code request is kept in a static field and sent
 * with the login request. On success the user is stored in NetService, preferences and the local
 * database, the screen closes with RESULT_OK, and an HttpResultMsg is posted on the default
 * EventBus.
 */
package com.example.trafficmanager3.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.example.trafficmanager3.R;
import com.example.trafficmanager3.dialog.CommomDialog;
import com.example.trafficmanager3.entity.UserInfo;
import com.example.trafficmanager3.net.HttpResultMsg;
import com.example.trafficmanager3.net.NetConstants;
import com.example.trafficmanager3.net.NetManager;
import com.example.trafficmanager3.net.NetService;
import com.example.trafficmanager3.utils.ConfigUtils;
import com.example.trafficmanager3.utils.DBHelper;
import com.example.trafficmanager3.utils.Loading;
import com.example.trafficmanager3.utils.ToastUtil;
import com.example.trafficmanager3.utils.Utils;
import com.example.trafficmanager3.views.StatusView;
import com.example.trafficmanager3.views.TitleView;
import com.mcxtzhang.captchalib.SwipeCaptchaView;
import com.umeng.message.PushAgent;

import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.EventBus;

public class LoginActivity extends BaseActivity {

    private static final String TAG = LoginActivity.class.getSimpleName();

    private EditText mInputNum;
    private EditText mInputVrCode;
    private StatusView mNumHint;
    private StatusView mVrCodeHint;
    private View mLogin;
    private TextView mGetVrCode;

    /**
     * Seconds left before another code may be requested. 0 means idle, and getVrCode refuses to
     * send while it is nonzero; MyHandler lowers it by one per tick.
     */
    private int countTime;
    private MyHandler mHandler;
    /**
     * Cached result of canLogin(), refreshed by both text watchers and read by the login click.
     */
    private boolean canLogin;
    /**
     * Mirrors the agreement checkbox image. It starts true, so the box counts as ticked until the
     * user taps it.
     */
    private boolean isCheck = true;
    /**
     * Static, so it outlives this activity instance within the process. It is set from params[0]
     * of a successful code request and passed unchanged to login.
     */
    private static String mCookie;
    private View mParent;

    /**
     * The phone row and code row are hidden while the captcha view and its seek bar are shown, and
     * shown again after a match.
     */
    FrameLayout frm_phone;
    LinearLayout lin_yanzhengma;
    SwipeCaptchaView mSwipeCaptchaView;
    SeekBar mSeekBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        initView();
        initData();
    }


    @Override
    public void initData() {
        // The handler must exist before any countdown starts, because sendCountTimeMessage posts
        // through it. It is built here after initView, on the main thread.
        mHandler = new MyHandler(getContext());
    }

    private void initView() {
        frm_phone = findViewById(R.id.frm_phone);
        lin_yanzhengma = findViewById(R.id.lin_yanzhengma);
        mSwipeCaptchaView = findViewById(R.id.swipeCaptchaView);
        mSeekBar = findViewById(R.id.dragBar);
        TitleView titleView = findViewById(R.id.login_title);
        mParent = findViewById(R.id.parent_view);
        titleView.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mInputNum = findViewById(R.id.login_input_num);
        mInputVrCode = findViewById(R.id.login_input_vrcode);
        mNumHint = findViewById(R.id.phone_num_hint);
        mLogin = findViewById(R.id.login_button);
        mGetVrCode = findViewById(R.id.get_vrcode);
        // 发送验证码
        mGetVrCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The get-code button is always clickable, so the number is checked again here; an
                // invalid number only shows a toast and no captcha.
                if (Utils.isPhoneNumber(mInputNum.getText().toString().trim())) {

                    frm_phone.setVisibility(View.GONE);
                    lin_yanzhengma.setVisibility(View.GONE);
                    mSwipeCaptchaView.setVisibility(View.VISIBLE);
                    mSeekBar.setVisibility(View.VISIBLE);
                    //验证码
                    //回调，Check success or fail
                    mSwipeCaptchaView.setOnCaptchaMatchCallback(new SwipeCaptchaView.OnCaptchaMatchCallback() {
                        @Override
                        public void matchSuccess(SwipeCaptchaView swipeCaptchaView) {

                            mSeekBar.setEnabled(false);
                            mSwipeCaptchaView.setVisibility(View.GONE);
                            mSeekBar.setVisibility(View.GONE);
                            frm_phone.setVisibility(View.VISIBLE);
                            lin_yanzhengma.setVisibility(View.VISIBLE);
                            mSeekBar.setEnabled(true);
                            // The code request goes out only after the puzzle is matched, once the
                            // input rows are visible again.
                            getVrCode();

                        }

                        @Override
                        public void matchFailed(SwipeCaptchaView swipeCaptchaView) {
                            Toast.makeText(LoginActivity.this, "没拼上，请重试！", Toast.LENGTH_SHORT).show();
                            // A miss regenerates the puzzle and puts the bar back at 0, so the
                            // user slides again from the start.
                            swipeCaptchaView.resetCaptcha();
                            mSeekBar.setProgress(0);
                        }
                    });

                    //设置滑动监听
                    mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                        @Override
                        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                            //设置当前滑动的距离
                            mSwipeCaptchaView.setCurrentSwipeValue(progress);
                        }

                        @Override
                        public void onStartTrackingTouch(SeekBar seekBar) {
                            //配置seekBar
                            mSeekBar.setMax(mSwipeCaptchaView.getMaxSwipeValue());
                        }

                        @Override
                        public void onStopTrackingTouch(SeekBar seekBar) {
                            Log.d("zxt", "onStopTrackingTouch() called with: seekBar = [" + seekBar + "]");
                            // Releasing the bar runs the match check, which ends in matchSuccess
                            // or matchFailed above.
                            mSwipeCaptchaView.matchCaptcha();
                        }
                    });

                    //设置要显示的图片
                    Glide.with(LoginActivity.this).load(R.mipmap.timg).asBitmap().into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                            mSwipeCaptchaView.setImageBitmap(resource);
                            mSwipeCaptchaView.createCaptcha();
                        }
                    });

                } else {
                    ToastUtil.showToast(getString(R.string.check_error));
                }
            }
        });

        mInputNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every edit resets the colour and sets the hint to status 0. Status 1 is set only
                // for exactly 11 characters that also pass isPhoneNumber. For example, 10 digits
                // stay at 0, and 11 valid digits give 1.
                mInputNum.setTextColor(getResources().getColor(R.color.font_color));
                mNumHint.setStatus(0);
                if (s != null) {
                    if (s.length() == 11) {
                        if (Utils.isPhoneNumber(s.toString())) {
                            mNumHint.setStatus(1);
                        }
                    }
                }
                canLogin();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        mInputVrCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                mInputVrCode.setTextColor(getResources().getColor(R.color.font_color));
                canLogin();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // Touching the code field checks the number. An invalid number turns red and gets hint
        // status 2, and a valid one gets status 1. Returning false lets the EditText still take
        // focus and place the cursor.
        mInputVrCode.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mInputVrCode.setTextColor(getResources().getColor(R.color.font_color));

                if (!Utils.isPhoneNumber(mInputNum.getText().toString().trim())) {
                    mInputNum.setTextColor(Color.parseColor("#F0484E"));
                    mNumHint.setStatus(2);
                } else {
                    mNumHint.setStatus(1);
                }
                return false;
            }
        });

        mInputNum.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // This clears the number on every touch event, including a tap meant to move the
                // cursor. setText fires onTextChanged, which recomputes canLogin and disables
                // login.
                mInputNum.setText("");
                mInputNum.setTextColor(getResources().getColor(R.color.font_color));
                mNumHint.setStatus(0);
                return false;
            }
        });

        mLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The input check comes before the agreement check, so an invalid number or short
                // code shows the check_error toast even when the box is unticked.
                if (canLogin) {
                    if (isCheck) {
                        login();
                    } else {
                        ToastUtil.showToast("需同意《注册协议》才能登陆");
                    }
                } else {
                    ToastUtil.showToast(getString(R.string.check_error));
                }
            }
        });
        final ImageView checkBox = findViewById(R.id.checkbox);

        // 勾选按钮
        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping flips isCheck and decodes the matching image each time, so the flag and
                // the picture stay in step.
                if (isCheck) {
                    isCheck = false;
                    Bitmap img = BitmapFactory.decodeResource(getResources(), R.mipmap.check_box_false);
                    checkBox.setImageBitmap(img);
                } else {
                    isCheck = true;
                    Bitmap img = BitmapFactory.decodeResource(getResources(), R.mipmap.check_box_true);
                    checkBox.setImageBitmap(img);
                }
            }
        });

        findViewById(R.id.register_agreement).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The agreement page is passed by asset file name and title as extras;
                // WebViewActivity reads both keys.
                Intent intent = new Intent(getContext(), WebViewActivity.class);
                intent.putExtra("INTENT_WEB_TITLE", getString(R.string.register_agreement));
                intent.putExtra("INTENT_WEB_ASSETS", "register_agreement.htm");
                startActivity(intent);
            }
        });
    }

    private void getVrCode() {
        // Only the idle state sends a request. While the countdown runs, a tap just shows the
        // waiting toast.
        if (countTime == 0) {
            Loading.getInstance().loading(getContext());
            mGetVrCode.setText(getString(R.string.waiting));
            NetManager.getInstance().getVrCode(mInputNum.getText().toString().trim(), new NetManager.RequestCallback() {
                @Override
                public void onResult(NetConstants.NetErrorCode errorCode, Object data, String... params) {
                    Loading.getInstance().remove();
                    if (errorCode == NetConstants.NetErrorCode.ERROR_SUCCESS) {
                        // On success, the first extra param is taken as the session cookie that
                        // login must send back.
                        mCookie = params[0];
                        //开始倒计时
                        countTime = 60;
                        sendCountTimeMessage();
                    } else {
                        // A failed request also starts the 60-second countdown, so a retry waits
                        // just as long. The dialog closes only on confirm.
                        countTime = 60;
                        sendCountTimeMessage();
                        new CommomDialog(getContext(), R.style.dialog, "网络超时！", new CommomDialog.OnCloseListener() {
                            @Override
                            public void onClick(Dialog dialog, boolean confirm) {
                                if (confirm) {
                                    dialog.dismiss();
                                }
                            }
                        }).setTitle("提示").show();
                    }
                }
            });
        } else {
            ToastUtil.showToast(getString(R.string.waiting));
        }
    }

    private void sendCountTimeMessage() {
        // Each tick is a single message delayed by 1000 ms. MyHandler posts the next one itself,
        // so one call here drives the whole countdown.
        mHandler.sendEmptyMessageDelayed(0, 1000);
    }

    private void login() {
        Loading.getInstance().loading(getContext());
        String phoneNum = mInputNum.getText().toString().trim();
        // The push registration id is sent to login together with the number, the code and the
        // stored cookie.
        String umToken = PushAgent.getInstance(getContext()).getRegistrationId();
        Log.e("登录传值===", "手机号:" + phoneNum);
        NetManager.getInstance().login(phoneNum, mInputVrCode.getText().toString().trim(), mCookie, umToken, new NetManager.RequestCallback() {
            @Override
            public void onResult(NetConstants.NetErrorCode errorCode, Object data, String... params) {
                // Only the success code is handled. On any other result the loading indicator is
                // removed and the screen stays open with no message.
                Loading.getInstance().remove();
                if (errorCode == NetConstants.NetErrorCode.ERROR_SUCCESS) {
                    UserInfo userInfo = Utils.cast(data);
                    userInfo = Utils.notNullCheck(userInfo);
                    NetService.getInstance().setUserToken(userInfo.getToken());
                    ConfigUtils.setUserToken(getContext(), userInfo.getToken());
                    NetService.getInstance().setUserPhone(userInfo.getPhoneNum());
                    ConfigUtils.setUserPhone(getContext(), userInfo.getPhoneNum());
                    // Deleting all rows before the insert leaves the table holding just this user
                    // after login.
                    DBHelper.getInstance().getSession().getUserInfoDao().deleteAll();
                    DBHelper.getInstance().getSession().getUserInfoDao().insert(userInfo);
                    // setResult must come before finish so the caller gets RESULT_OK. Code after
                    // finish still runs, because finish only schedules the close, so the event
                    // below is still posted.
                    setResult(RESULT_OK);
                    finish();

                    // Subscribers receive the user object with status 200 and the success code,
                    // and can update their own state from it.
                    HttpResultMsg info = new HttpResultMsg();
                    info.setObj(userInfo);
                    info.setStatusCode(200);
                    info.setMsg("登陆成功!");
                    info.setErrorCode(NetConstants.NetErrorCode.ERROR_SUCCESS);
                    EventBus.getDefault().post(info);
                }
            }
        });
    }

    private void canLogin() {
        // Both rules must hold: the trimmed code has at least 6 characters and the number passes
        // isPhoneNumber. For example, code "12345" with a valid number gives false and the
        // not-clickable background.
        if (mInputVrCode.getText().toString().trim().length() >= 6 && Utils.isPhoneNumber(mInputNum.getText().toString().trim())) {
            mLogin.setBackgroundDrawable(getResources().getDrawable(R.drawable.login_button));
            canLogin = true;
        } else {
            mLogin.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_not_click));
            canLogin = false;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The code countdown ends with the screen.
        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * As a non-static inner class, it reads and writes the outer countTime and mGetVrCode
     * directly.
     */
    private class MyHandler extends Handler {
        private WeakReference<Activity> mContext;

        public MyHandler(Activity activity) {
            mContext = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Starting from 60, the first tick after one second shows "59s" and the last shows
            // "1s". The tick that reaches 0 sets the get-again text instead and posts no further
            // message.
            countTime--;
            mGetVrCode.setText(countTime + "s");
            if (countTime > 0) {
                sendCountTimeMessage();
            } else {
                countTime = 0;
                mGetVrCode.setText(getString(R.string.get_vrcode_again));
            }
        }
    }


}
