/*
 * Backs a ListView of driver licences, with the same multi-select mode as the vehicle list.
 * getView fills each recycled row with a masked name, licence details, a violation count and a QR
 * image of the file number, then runs the animation for the current mode. Selection is tracked per
 * radio view: mSelect maps each radio to the driver it is currently bound to, and getSelect
 * exposes that map. showSelect and hindSelect flip the mode, rebind the rows, and start a timer
 * that later turns the slide duration off.
 */
package com.example.trafficmanager3.adpter;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.trafficmanager3.R;
import com.example.trafficmanager3.entity.DriverInfo;
import com.example.trafficmanager3.utils.QRCodeUtil;
import com.example.trafficmanager3.utils.ScreenUtils;
import com.example.trafficmanager3.views.MySelectRadio;

import java.util.HashMap;
import java.util.List;

public class DriverAdapter extends BaseAdapter{

    private Context mContext;
    private List<DriverInfo> mData;
    private boolean isAnimation;
    /**
     * Keyed by the radio view instance, not by position; each bind overwrites the radio's entry
     * with the driver it now shows, so the map holds at most one entry per row view.
     */
    private HashMap<MySelectRadio, DriverInfo> mSelect = new HashMap<>();
    /**
     * Slide duration in ms; it starts at 0, so rows appear without sliding until the mode is first
     * toggled.
     */
    private int intAnimationTime;

    public DriverAdapter(Context context) {
        super();
        mContext = context;
    }

    public void setData(List<DriverInfo> data) {
        mData = data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public DriverInfo getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.include_my_driver_item, null);
        }

        View parentView = convertView.findViewById(R.id.my_car_parent);
        TextView userName = convertView.findViewById(R.id.user_name);
        TextView cardType = convertView.findViewById(R.id.card_type);
        TextView cardId = convertView.findViewById(R.id.card_id);
        TextView subtractMarkHistory = convertView.findViewById(R.id.subtract_mark_history);
        TextView drivingStatus = convertView.findViewById(R.id.driver_status);
        TextView nextClearDate = convertView.findViewById(R.id.next_clear_date);
        TextView changeCardTime = convertView.findViewById(R.id.change_card_time);
        TextView breakRulesCount = convertView.findViewById(R.id.break_rules_count);
        ImageView qrImage = convertView.findViewById(R.id.qr_code);
        MySelectRadio mySelectRadio = convertView.findViewById(R.id.select_radio);
        // A radio seen for the first time, or now showing another driver, starts unselected. A
        // radio bound again to the same driver keeps its state.
        if (mSelect.get(mySelectRadio) != mData.get(position)) {
            // The check compares object references, so a different DriverInfo object with equal
            // fields still resets the radio.
            mySelectRadio.setSelect(false);
        }

        DriverInfo driverInfo = mData.get(position);
        // Recording the pair after the check is what lets the next bind of this radio see which
        // driver it held.
        mSelect.put(mySelectRadio, driverInfo);
        cardType.setText(driverInfo.getRuleType());
        String name = driverInfo.getDriverName();
        String maskedName = "";
        // Every character except the last becomes an asterisk, e.g. a three-character name shows
        // as "**" followed by its last character; names shorter than two characters are shown
        // unmasked.
        if (name.length() >= 2) {
            for (int i = 0; i < name.length() - 1; i++) {
                maskedName += "*";
            }
            maskedName += name.substring(name.length() - 1);
        } else {
            maskedName = name;
        }
        userName.setText(maskedName);
        cardId.setText(driverInfo.getFileNum());
        subtractMarkHistory.setText(driverInfo.getDeductMarksCount()+"分");
        nextClearDate.setText(driverInfo.getNextDateStr());
        changeCardTime.setText(driverInfo.getReplaceDateStr());
        if (driverInfo.getBreakRules() != null && driverInfo.getBreakRules().size() != 0) {
            breakRulesCount.setTextColor(Color.parseColor("#F0484E"));
            breakRulesCount.setText(driverInfo.getBreakRules().size() + "条");
        } else {
            breakRulesCount.setTextColor(mContext.getResources().getColor(R.color.font_color));
            breakRulesCount.setText(driverInfo.getBreakRules() == null ? "0条"
                    : driverInfo.getBreakRules().size() + "条");
        }
        drivingStatus.setText(driverInfo.getDriverLicStatus());

        // The file number is encoded as an 80dp square QR image, written to a cache file named by
        // the current time in ms, then read back as a bitmap; if creation reports failure, the
        // image view is left as it was.
        String path = mContext.getCacheDir().toString() + "/"
                + System.currentTimeMillis() + ".jpg";
        boolean result = QRCodeUtil.createQRImage(driverInfo.getFileNum(),
                ScreenUtils.dip2px(mContext, 80), ScreenUtils.dip2px(mContext, 80),
                null, path);
        if (result) {
            Bitmap bitmap = BitmapFactory.decodeFile(path);
            qrImage.setImageBitmap(bitmap);
        }

        startAnimation(parentView, mySelectRadio);

        return convertView;
    }

    /**
     * Selection mode fades the radio in and shifts the row 50dp right; otherwise the radio fades
     * out and the row shifts back to 0. The shift lasts intAnimationTime.
     */
    private void startAnimation(View parentView, View mySelectRadio) {
        int right = 0;
        AlphaAnimation alphaAnimation;
        if (isAnimation) {
            alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
            alphaAnimation.setDuration(500);
            right = ScreenUtils.dip2px(mContext, 50);
        } else {
            alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
            alphaAnimation.setDuration(500);
            right = ScreenUtils.dip2px(mContext, 0);
        }
        mySelectRadio.startAnimation(alphaAnimation);

        ObjectAnimator anim = ObjectAnimator.ofFloat(parentView, "translationX",
                right);
        anim.setDuration(intAnimationTime);
        anim.start();
    }

    public void showSelect() {
        isAnimation = true;
        intAnimationTime = 300;
        notifyDataSetChanged();
        resetAnimationTime();
    }

    public void hindSelect() {
        isAnimation = false;
        intAnimationTime = 300;
        notifyDataSetChanged();
        resetAnimationTime();
    }

    /**
     * A background thread waits 300 ms, the length of one slide, then sets the duration to 0. Rows
     * bound within that window slide, and rows bound afterwards snap into place; an interrupt also
     * sets the duration to 0.
     */
    private void resetAnimationTime() {
        new Thread(){
            @Override
            public void run() {
                super.run();
                try {
                    sleep(300);
                    intAnimationTime = 0;
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    intAnimationTime = 0;
                }
            }
        }.start();
    }

    /**
     * Returns the adapter's own map, so any change a caller makes affects the next bind.
     */
    public HashMap<MySelectRadio, DriverInfo> getSelect() {
        return mSelect;
    }

    public void clearSelect () {
        mSelect.clear();
        notifyDataSetChanged();
    }
}
