/*
 * Loads the user's real-name details (name, ID card, bank card, bank phone) from the server into a
 * form, lets the user request an SMS verification code with a 60-second countdown, and submits the
 * edited details. onCreate wires the views and starts the fetch, then creates the handler that
 * drives the countdown. getVCode requests a code and starts ticks that MyHandler repeats through
 * sendCountTimeMessage; both share countTime. The save button validates the form before
 * editSAppuserByOpenidReal, whose returned status picks a dialog or moves on to TakePhotoActivity.
 */
package com.example.trafficmanager3.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.example.trafficmanager3.R;
import com.example.trafficmanager3.dialog.CommomDialog;
import com.example.trafficmanager3.dialog.ToastDialog;
import com.example.trafficmanager3.entity.MsgModifyBean;
import com.example.trafficmanager3.net.NetConstants;
import com.example.trafficmanager3.net.NetManager;
import com.example.trafficmanager3.utils.ConfigUtils;
import com.example.trafficmanager3.utils.GsonUtils;
import com.example.trafficmanager3.utils.IDcardUtils;
import com.example.trafficmanager3.utils.Loading;
import com.example.trafficmanager3.utils.ToastUtil;
import com.example.trafficmanager3.utils.Utils;
import com.example.trafficmanager3.utils.logs.LogImpl;
import com.example.trafficmanager3.views.TitleView;

import java.lang.ref.WeakReference;

public class MsgModifyActivity extends BaseActivity implements View.OnClickListener{
	private TitleView title_view;
	
	private TextView tv_huoqu;
	
	private TextView tv_id_card;
	
	private EditText et_name;
	private EditText et_id_bank;
	private EditText et_phone;
	private EditText et_code;
	
	private Button btn_modify;
	
	private MyHandler mHandler;
	
	/**
	 * Seconds left before another code may be requested; 0 means a request is allowed. getVCode
	 * sets it and MyHandler counts it down.
	 */
	private int countTime;
	
	/**
	 * The form as read when save is pressed. getVCode also sets etCode to null and then to the
	 * server result, but the save path re-reads it from et_code before using it.
	 */
	private String etName;
	private String tvIdCard;
	private String etIdBank;
	private String etPhone;
	private String etCode;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.msg_modify_activity);
		
		// initView must run first because the fetch callback writes into the form fields.
		initView();
		getSAppuserByOpenidReal();
		initData();
	}

	private void initView(){
		title_view = findViewById(R.id.title_view);
		title_view.setOnClickListener(this);
		
		tv_huoqu = findViewById(R.id.tv_huoqu);
		tv_huoqu.setOnClickListener(this);
		
		tv_id_card = findViewById(R.id.tv_id_card);
		
		et_name = findViewById(R.id.et_name);
		et_id_bank = findViewById(R.id.et_id_bank);
		et_phone = findViewById(R.id.et_phone);
		et_code = findViewById(R.id.et_code);
		
		btn_modify = findViewById(R.id.btn_modify);
		btn_modify.setOnClickListener(this);
	}
	
	@Override
	public void initData(){
		// The handler must exist before any countdown starts and before onDestroy clears it.
		mHandler = new MyHandler(getContext());
	}
	private void getSAppuserByOpenidReal(){
		Loading.getInstance().loading(getContext());
		NetManager.getInstance().getSAppuserByOpenidReal(new NetManager.RequestCallback() {
			@Override
			public void onResult(NetConstants.NetErrorCode resultCode, Object result, String... params) {
				Loading.getInstance().remove();
				if(resultCode == NetConstants.NetErrorCode.ERROR_SUCCESS){
					// On success the response text is mapped to MsgModifyBean. The ID card goes
					// into a TextView, so it is shown but not edited on this screen. Any other
					// result leaves the form empty.
					MsgModifyBean msgModify = GsonUtils.fromJson(result.toString(), MsgModifyBean.class);
					et_name.setText(msgModify.getMsg().getName());
					tv_id_card.setText(msgModify.getMsg().getCardid());
					et_id_bank.setText(msgModify.getMsg().getBankid());
					et_phone.setText(msgModify.getMsg().getBankphone());
				}
			}
		});
	}
	
	/**
	 * 信息认证
	 * @param phone
	 * @param name
	 * @param cardid
	 * @param bankid
	 * @param bankphone
	 * @param arcode
	 */
	private void editSAppuserByOpenidReal(String phone,String name,String cardid,String bankid,String bankphone,String arcode){
		Loading.getInstance().loading(getContext());
		NetManager.getInstance().editSAppuserByOpenidReal(phone, name, cardid, bankid, bankphone, arcode, new NetManager.RequestCallback() {
			@Override
			public void onResult(NetConstants.NetErrorCode resultCode, Object result, String... params) {
				Loading.getInstance().remove();
				if(resultCode == NetConstants.NetErrorCode.ERROR_SUCCESS){
					JSONObject jsonObject = JSON.parseObject(result.toString());
					// The status picks the outcome: 1 moves on to the photo step, 2 and 3 show the
					// server's msg, and 4 shows a fixed checklist of name, bank card and bank
					// phone. Any other value does nothing.
					int status = jsonObject.getInteger("status");
					String msg = jsonObject.getString("msg");
					if(status == 2 ){
						new CommomDialog(getContext(),R.style.dialog,msg, new CommomDialog.OnCloseListener() {
							@Override
							public void onClick(Dialog dialog, boolean confirm) {
								if (confirm) {
									dialog.dismiss();
								}
							}
						}).setTitle("提示").show();
					}else if(status == 3){
						new CommomDialog(getContext(),R.style.dialog,msg, new CommomDialog.OnCloseListener() {
							@Override
							public void onClick(Dialog dialog, boolean confirm) {
								if (confirm) {
									dialog.dismiss();
								}
							}
						}).setTitle("提示").show();
					}else if(status ==4){	
						new ToastDialog(getContext(),R.style.dialog,"1、请核对姓名是否准确。\n2、请核对银行卡号是否准确。\n3、请核对银行预留手机号码是否准确。", new ToastDialog.OnCloseListener() {
							@Override
							public void onClick(Dialog dialog, boolean confirm) {
								if (confirm) {
									dialog.dismiss();
								}
							}
						}).setTitle("提示").show();;
					}else if(status == 1){
						ToastUtil.showToast(msg);
						// finish() after starting the next screen keeps this form off the back
						// stack.
						Intent intent = new Intent(MsgModifyActivity.this,TakePhotoActivity.class);
						startActivity(intent);
						finish();
					}
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.title_view:
			finish();
			break;
		case R.id.tv_huoqu://获取验证码
			getVCode();
			break;
		case R.id.btn_modify://保存信息
			// The account's stored phone is sent as the first argument, separately from the
			// bank-reserved phone typed into et_phone.
			String phone = ConfigUtils.getUserPhone(getContext());
			etName = et_name.getText().toString().trim();
			tvIdCard = tv_id_card.getText().toString().trim();
			etIdBank = et_id_bank.getText().toString().trim();
			etPhone = et_phone.getText().toString().trim();
			etCode = et_code.getText().toString().trim();
			// The form is submitted when every field is non-empty and the code is exactly 6
			// characters. The ID card and phone format checks run only in the else branch, when
			// this test fails.
			if(!etName.equals("")&&!tvIdCard.equals("")&&!etIdBank.equals("")&&!etPhone.equals("")&&etCode.length()==6&&!phone.equals("")){
				editSAppuserByOpenidReal(phone, etName, tvIdCard, etIdBank, etPhone, etCode);				
			}else{
				// Checks run in order and break at the first failure, so only one toast shows. For
				// example, an empty name and an empty code show only the name message.
				if(etName.equals("")){
					ToastUtil.showToast("姓名为空");
					break;
				}
				if(tvIdCard.equals("")){
					ToastUtil.showToast("身份证号码为空");
					break;
				}
				if(!IDcardUtils.IDCardValidate(tvIdCard)){
					ToastUtil.showToast(" 身份证号格式不正确");
					break;
				}
				if(etIdBank.equals("")){
					ToastUtil.showToast("银行卡号码为空");
					break;
				}
				if(etPhone.equals("")){
					ToastUtil.showToast("手机号码为空");
					break;
				}
				if(!Utils.isPhoneNumber(etPhone)){
					ToastUtil.showToast("手机号码格式不正确");
					break;
				}
				if(etCode.equals("")){
					ToastUtil.showToast("验证码为空");
					break;
				}
				if(etCode.length()!=6){
					ToastUtil.showToast("验证码错误");
				}
			}
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The code countdown ends with the screen.
		mHandler.removeCallbacksAndMessages(null);
	}

	/**
	 * Each message is one countdown tick: it decrements countTime, shows the seconds left and
	 * schedules the next tick until zero, then restores the request label.
	 */
	private class MyHandler extends Handler {
		private WeakReference<Activity> mContext;
		
		public MyHandler(Activity context){
			mContext = new WeakReference<Activity>(context);
		}
		
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Worked example: a successful request sets countTime to 60, so the first tick after 1
			// s shows "59s". The tick that reaches 0 replaces the text with the request-again
			// label, about 60 s in total.
			countTime--;
			tv_huoqu.setText(countTime + "s");
			if(countTime > 0){
	    		sendCountTimeMessage();
	    	}else{
	    		countTime = 0;
	    		tv_huoqu.setText(getString(R.string.get_vrcode_again));
	    	}
		}
	} 
	
	private void sendCountTimeMessage(){
		// Sends a what-0 message after 1000 ms. Only one tick is pending at a time, because each
		// tick schedules the next.
		mHandler.sendEmptyMessageDelayed(0, 1000);
	}
	
	/**
	 * 获取验证码
	 */
	private void getVCode(){
		if(Utils.isPhoneNumber(et_phone.getText().toString().trim())){
			// While countTime is above 0 a new request is refused with the waiting toast.
			if(countTime == 0){
				// The waiting label stays until the response arrives; a failed request restores
				// the request-again label.
				tv_huoqu.setText(getString(R.string.waiting));
				etCode = null;
				Loading.getInstance().loading(getContext());
				NetManager.getInstance().getVCode(et_phone.getText().toString().trim(), new NetManager.RequestCallback() {
					@Override
					public void onResult(NetConstants.NetErrorCode resultCode, Object result, String... params) {
						Loading.getInstance().remove();
						if(resultCode == NetConstants.NetErrorCode.ERROR_SUCCESS){
							etCode = (String)result;
							countTime = 60;
							LogImpl.getInstance().d("", "验证码已获取");
							sendCountTimeMessage();
						}else{
							tv_huoqu.setText(getString(R.string.get_vrcode_again));
						}
					}
				});
			}else{
				ToastUtil.showToast(getString(R.string.waiting));
			}
		}else {
			// The phone failed validation, so this branch tells an empty number apart from a badly
			// formatted one.
			if (et_phone.getText().toString().trim().equals("")) {
				ToastUtil.showToast("手机号码为空");
			} else if (!Utils.isPhoneNumber(et_phone.getText().toString().trim())) {
				ToastUtil.showToast("手机号格式不正确！");
			}
		}
	}
}
