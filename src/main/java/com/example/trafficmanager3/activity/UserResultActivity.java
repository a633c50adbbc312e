/*
 * Feedback form with a required opinion field and an optional contact field. Typing in the opinion
 * field switches the submit button between active and idle colours. Submitting sends both fields
 * trimmed; success shows a toast and closes the screen, while any other result only removes the
 * loading indicator and leaves the form as it was. An empty trimmed opinion is rejected with a
 * prompt before any request is sent.
 */
package com.example.trafficmanager3.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.example.trafficmanager3.R;
import com.example.trafficmanager3.net.NetConstants;
import com.example.trafficmanager3.net.NetManager;
import com.example.trafficmanager3.utils.Loading;
import com.example.trafficmanager3.utils.ToastUtil;
import com.example.trafficmanager3.views.StateButton;
import com.example.trafficmanager3.views.TitleView;

public class UserResultActivity extends BaseActivity {

    private EditText mResultInput;
    private EditText mConnectInput;
    /**
     * A StateButton whose normal and pressed colours are set by canSend and cantSend; it stays
     * clickable in either state.
     */
    private StateButton mSubmit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_result);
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

        mResultInput = findViewById(R.id.user_result);
        // Clears the hint on tap; nothing here restores it afterwards.
        mResultInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mResultInput.setHint("");
            }
        });

        mConnectInput = findViewById(R.id.user_contact);

        mSubmit = findViewById(R.id.user_result_submit);

        mResultInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Uses the untrimmed length, so a field of only spaces gives the active colours,
                // yet the submit handler trims it and shows the prompt instead of sending.
                if (charSequence.length() != 0) {
                    canSend();
                } else {
                    cantSend();
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        mSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This trimmed check, not the button colour, is what guards the request.
                if (mResultInput.getText().toString().trim().length() > 0) {
                    Loading.getInstance().loading(getContext());
                    // The opinion text comes first and the contact text second, both trimmed; an
                    // empty contact is still sent.
                    NetManager.getInstance().feedBack(
                            mResultInput.getText().toString().trim(),
                            mConnectInput.getText().toString().trim(),
                            new NetManager.RequestCallback() {
                                @Override
                                public void onResult(NetConstants.NetErrorCode errorCode, Object data, String... params) {
                                    Loading.getInstance().remove();
                                    // On failure the loading indicator is removed and the screen
                                    // stays open with the text kept, so the user can submit again.
                                    if (errorCode == NetConstants.NetErrorCode.ERROR_SUCCESS) {
                                        ToastUtil.showToast("反馈成功");
                                        finish();
                                    }
                                }
                            });
                } else {
                    ToastUtil.showToast("请输入您的意见");
                }
            }
        });
    }

    /**
     * Only colours change; the submit handler does its own emptiness check.
     */
    private void canSend() {
        mSubmit.setNormalBackgroundColor(getResources().getColor(R.color.theme_color));
        mSubmit.setPressedBackgroundColor(getResources().getColor(R.color.theme_color2));
    }

    /**
     * Idle colours used once the opinion field becomes empty; before the first edit the button
     * keeps its layout colours.
     */
    private void cantSend() {
        mSubmit.setNormalBackgroundColor(getResources().getColor(R.color.not_click));
        mSubmit.setPressedBackgroundColor(getResources().getColor(R.color.font_color3));
    }
}
