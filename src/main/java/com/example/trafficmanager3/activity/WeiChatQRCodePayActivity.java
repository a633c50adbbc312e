/*
 * Turns the payment content passed in the intent into a QR code image file in the cache directory
 * and shows that file. The image is put into the view only when generation reports success;
 * otherwise the view keeps its layout default.
 */
package com.example.trafficmanager3.activity;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.example.trafficmanager3.R;
import com.example.trafficmanager3.utils.QRCodeUtil;
import com.example.trafficmanager3.utils.ScreenUtils;
import com.example.trafficmanager3.views.TitleView;

/**
 * 微信扫码支付：把 appPay.do 返回的支付内容（extra "qrCode"）显示成二维码
 */
public class WeiChatQRCodePayActivity extends BaseActivity {

    private ImageView mQRCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wechat_qrcode_pay);
        initView();
        initData();
    }

    private void initView() {
        TitleView titleView = findViewById(R.id.title_view);
        titleView.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mQRCode = findViewById(R.id.qr_code);
    }

    @Override
    public void initData() {
        // The same file name is reused, so each payment overwrites the previous code.
        String path = getCacheDir() + "/pay_qr_code.jpg";
        // Width and height get the same value, so the code is square.
        int size = ScreenUtils.dip2px(this, 220);
        if (QRCodeUtil.createQRImage(getIntent().getStringExtra("qrCode"), size, size, null, path)) {
            mQRCode.setImageBitmap(BitmapFactory.decodeFile(path));
        }
    }
}
