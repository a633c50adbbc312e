/*
 * Loads a company record from the server, lets the user change the contact name and contact phone,
 * and submits the change. getCompany runs once from onCreate. It fills two read-only text views,
 * the two editable fields and an image, and it makes the image clickable only after a successful
 * load. qiYeBean is set by that load callback and read again by the image click handler. The edit
 * button requires both trimmed fields to be non-empty before editCompany sends them. The reply's
 * status decides the result dialog, and only status 1 closes the screen on confirm.
 */
package com.example.trafficmanager3.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.example.trafficmanager3.R;
import com.example.trafficmanager3.dialog.CommomDialog;
import com.example.trafficmanager3.entity.QiYeBean;
import com.example.trafficmanager3.net.NetConstants;
import com.example.trafficmanager3.net.NetManager;
import com.example.trafficmanager3.utils.GsonUtils;
import com.example.trafficmanager3.utils.Loading;
import com.example.trafficmanager3.utils.ToastUtil;
import com.example.trafficmanager3.views.TitleView;
import com.squareup.picasso.Picasso;

public class QiYeViewEdits extends BaseActivity implements View.OnClickListener {
    private TitleView titleView;
    private Button btn_edit;
    private TextView et_qiye_name, et_qiye_code;
    private EditText et_qiye_people, et_qiye_phone;
    private ImageView jamImg;
    private QiYeBean qiYeBean;
    /**
     * Trimmed copies of the two editable fields, taken on the last press of the edit button.
     */
    private String edQiyePeople, edQiyePhone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qiye_view_edits_activity);
        titleView = findViewById(R.id.title_view);
        // The listener is set on the whole title view, so a tap anywhere on it reaches the
        // title_view case in onClick and closes the screen.
        titleView.setOnClickListener(this);
        btn_edit = findViewById(R.id.btn_edit);
        btn_edit.setOnClickListener(this);
        et_qiye_name = findViewById(R.id.et_qiye_name);
        et_qiye_code = findViewById(R.id.et_qiye_code);
        et_qiye_people = findViewById(R.id.et_qiye_people);
        et_qiye_phone = findViewById(R.id.et_qiye_phone);
        jamImg = findViewById(R.id.jam_img);
        getCompany();
        et_qiye_phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }
            @Override
            public void afterTextChanged(Editable editable) {
                // Strip CJK ideographs from the phone number input
                if (editable.length() > 0) {
                    for (int k = 0; k < editable.length(); k++) {
                        char c = editable.charAt(k);
                        // 19968..40959 is 0x4E00..0x9FFF, the CJK Unified Ideographs block. For
                        // example, typing a Han character after "138" removes it and leaves "138".
                        if (c >= 19968 && c <= 40959)
                            editable.delete(k, k + 1);
                    }
                }
            }
        });
    }

    private void getCompany() {
        Loading.getInstance().loading(getContext());
        NetManager.getInstance().getCompany(new NetManager.RequestCallback() {
            @Override
            public void onResult(NetConstants.NetErrorCode errorCode, Object data, String... params) {
                Loading.getInstance().remove();
                if (errorCode == NetConstants.NetErrorCode.ERROR_SUCCESS) {
                    // data is converted to text and mapped onto QiYeBean. Every field shown comes
                    // from its msg part, and the getters keep the names as they stand.
                    qiYeBean = GsonUtils.fromJson(data.toString(), QiYeBean.class);
                    et_qiye_name.setText(qiYeBean.getMsg().getCompanyname());
                    et_qiye_code.setText(qiYeBean.getMsg().getCompanycode());
                    et_qiye_people.setText(qiYeBean.getMsg().getConpanycontact());
                    et_qiye_phone.setText(qiYeBean.getMsg().getConpanycontactphone());
                    // Picasso shows choose_img_default while the remote image loads.
                    Picasso.with(QiYeViewEdits.this).load(qiYeBean.getMsg().getCompanycodefileurl())
                            .placeholder(R.mipmap.choose_img_default).into(jamImg);
                    // The click listener is only attached on success, so a failed load leaves the
                    // image with no viewer.
                    jamImg.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intentPicass = new Intent(QiYeViewEdits.this, ImageShower.class);
                            Bundle bundle = new Bundle();
                            // The address goes into a Bundle under "url" as a Serializable. The
                            // receiving screen must read it with that key and type.
                            bundle.putSerializable("url", qiYeBean.getMsg().getCompanycodefileurl());
                            intentPicass.putExtras(bundle);
                            startActivity(intentPicass);
                        }
                    });
                }
            }
        });

    }

    @Override
    public void initData() {

    }

    /**
     * Shows the loading overlay, and the callback removes it on any result before reading the
     * reply.
     */
    private void editCompany(String conpanycontact, String conpanycontactphone) {
        Loading.getInstance().loading(getContext());
        NetManager.getInstance().editCompany(conpanycontact, conpanycontactphone, new NetManager.RequestCallback() {
            @Override
            public void onResult(NetConstants.NetErrorCode errorCode, Object data, String... params) {
                Loading.getInstance().remove();
                if (errorCode == NetConstants.NetErrorCode.ERROR_SUCCESS) {
                    JSONObject jsonObject = JSON.parseObject(data.toString());
                    // Status 1 closes this screen once the dialog is confirmed. Statuses 2 and 3
                    // only dismiss the dialog, and any other status shows nothing.
                    int status = jsonObject.getInteger("status");
                    String result_msg = jsonObject.getString("msg");
                    if (status == 1) {
                        new CommomDialog(getContext(), R.style.dialog, result_msg, new CommomDialog.OnCloseListener() {
                            @Override
                            public void onClick(Dialog dialog, boolean confirm) {
                                if (confirm) {
                                    dialog.dismiss();
                                    QiYeViewEdits.this.finish();
                                }
                            }
                        }).setTitle("提示").show();
                    } else if (status == 2) {
                        new CommomDialog(getContext(), R.style.dialog, result_msg, new CommomDialog.OnCloseListener() {
                            @Override
                            public void onClick(Dialog dialog, boolean confirm) {
                                if (confirm) {
                                    dialog.dismiss();
                                }
                            }
                        }).setTitle("提示").show();
                    } else if (status == 3) {
                        new CommomDialog(getContext(), R.style.dialog, result_msg, new CommomDialog.OnCloseListener() {
                            @Override
                            public void onClick(Dialog dialog, boolean confirm) {
                                if (confirm) {
                                    dialog.dismiss();

                                }
                            }
                        }).setTitle("提示").show();

                    }

                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_view:
                finish();
                break;
            case R.id.btn_edit:
                edQiyePeople = et_qiye_people.getText().toString().trim();
                edQiyePhone = et_qiye_phone.getText().toString().trim();
                // If either field is empty, one toast names the missing field. When both are empty
                // only the contact message appears, because it is checked first.
                if (!edQiyePeople.equals("") && !edQiyePhone.equals("")) {
                    editCompany(edQiyePeople, edQiyePhone);
                } else {
                    if (edQiyePeople.equals("")) {
                        ToastUtil.showToast("联系人为空");
                    } else if (edQiyePhone.equals("")) {
                        ToastUtil.showToast("联系人手机号码为空");
                    }
                }
                break;
        }
    }
}
