/*
 * Lets the user type a vehicle code and send a move-car request for it. A key listener limits
 * typed characters to those in a string resource, and a replacement transformation changes how
 * they are displayed. The send button is recolored once the text reaches 6 characters, and a click
 * sends only then. send shows a loading indicator and calls NetManager.moveHelp with a fixed
 * one-character prefix plus the upper-cased text; on success it shows a toast and closes the
 * activity.
 */
package com.example.trafficmanager3.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.DateKeyListener;
import android.text.method.ReplacementTransformationMethod;
import android.view.View;
import android.widget.EditText;

import com.example.trafficmanager3.R;
import com.example.trafficmanager3.net.NetConstants;
import com.example.trafficmanager3.net.NetManager;
import com.example.trafficmanager3.utils.Loading;
import com.example.trafficmanager3.utils.ToastUtil;
import com.example.trafficmanager3.views.StateButton;
import com.example.trafficmanager3.views.TitleView;

public class MoveCarHelpActivity extends BaseActivity implements TextWatcher{

    private EditText mInput;
    private StateButton mSend;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_move_car);
        initView();
    }

    @Override
    public void initData() {

    }

    private void initView() {
        TitleView title = findViewById(R.id.title_view);
        title.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        mInput = findViewById(R.id.input_send);
        mSend = findViewById(R.id.move_send);
        mInput.addTextChangedListener(this);
        // The overridden getAcceptedChars limits typed characters to those in
        // card_id_only_can_input, so the listener rejects any other key. getInputType supplies the
        // input type reported for the field.
        mInput.setKeyListener(new DateKeyListener() {
            @Override
            public int getInputType() {
                return InputType.TYPE_TEXT_VARIATION_PASSWORD;
            }

            @Override
            protected char[] getAcceptedChars() {
                return getResources().getString(R.string.card_id_only_can_input).toCharArray();
            }
        });

        // Changes display only: each char of card_id_original_input is shown as the char at the
        // same index of card_id_replacement_input, while getText keeps what was typed.
        mInput.setTransformationMethod(new ReplacementTransformationMethod() {
            @Override
            protected char[] getOriginal() {
                return getResources().getString(R.string.card_id_original_input).toCharArray();
            }

            @Override
            protected char[] getReplacement() {
                return getResources().getString(R.string.card_id_replacement_input).toCharArray();
            }
        });

        mSend.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View view) {
                // Clicks below 6 characters are ignored, the same threshold onTextChanged uses for
                // the colors. The button itself is never disabled.
                if(mInput.getText().length() >= 6)
                    send();
            }
        });
    }

    private void send(){
        // The loading indicator is removed on every callback, but the activity finishes only on
        // ERROR_SUCCESS. Other codes leave the screen open with no message from this method.
        Loading.getInstance().loading(getContext());
        // The sent value is the fixed prefix followed by the upper-cased input; for example,
        // "ab1234" is sent as the prefix plus "AB1234".
        NetManager.getInstance().moveHelp("津"+mInput.getText().toString().toUpperCase(),new NetManager.RequestCallback() {
            @Override
            public void onResult(NetConstants.NetErrorCode errorCode, Object data, String... params) {
                Loading.getInstance().remove();
                if(errorCode == NetConstants.NetErrorCode.ERROR_SUCCESS) {
                    ToastUtil.showToast("系统已向车主发送移车信息，请稍后~");
                    finish();
                }
            }
        });
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Recolors on every change: 6 or more characters use the theme colors, fewer use not_click
        // and font_color3. For example, deleting from 6 to 5 characters switches back.
        if(s.length() >= 6)
            canSend();
        else
            cantSend();
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }

    private void canSend() {
        mSend.setNormalBackgroundColor(getResources().getColor(R.color.theme_color));
        mSend.setPressedBackgroundColor(getResources().getColor(R.color.theme_color2));
    }

    private void cantSend() {
        mSend.setNormalBackgroundColor(getResources().getColor(R.color.not_click));
        mSend.setPressedBackgroundColor(getResources().getColor(R.color.font_color3));
    }
}
