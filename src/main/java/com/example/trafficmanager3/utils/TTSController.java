/*
 * Speaks the texts that AMap navigation passes to onGetNavigationText through the platform
 * TextToSpeech engine. One shared instance holds the application context. init has to run before
 * the texts arrive, because texts seen while no engine exists are dropped.
 */
package com.example.trafficmanager3.utils;

import android.content.Context;
import android.speech.tts.TextToSpeech;

import com.amap.api.navi.AMapNaviListener;

import java.util.Locale;

/**
 * 导航语音：作为导航监听，把导航播报的文字用系统 TextToSpeech 读出来
 */
public class TTSController implements AMapNaviListener, TextToSpeech.OnInitListener {

    private static TTSController instance;
    private Context mContext;
    private TextToSpeech mTts;

    private TTSController(Context context) {
        mContext = context;
    }

    public static TTSController getInstance(Context context) {
        if (instance == null) {
            // Only the first call's context is used; contexts passed later are ignored.
            instance = new TTSController(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * 每次进入导航前调用，重新创建语音引擎
     */
    public void init() {
        if (mTts != null) {
            // The old engine is shut down before it is replaced, so only one engine is kept.
            mTts.shutdown();
        }
        mTts = new TextToSpeech(mContext, this);
    }

    @Override
    public void onInit(int status) {
        if (status == TextToSpeech.SUCCESS) {
            // The language is set only when the engine reports success; otherwise the engine keeps
            // its default.
            mTts.setLanguage(Locale.CHINA);
        }
    }

    @Override
    public void onGetNavigationText(int type, String text) {
        if (mTts != null) {
            // QUEUE_ADD puts each text behind those still playing instead of cutting them off.
            mTts.speak(text, TextToSpeech.QUEUE_ADD, null);
        }
    }
}
