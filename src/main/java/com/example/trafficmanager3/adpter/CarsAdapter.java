/*
 * Backs a ListView of vehicles and adds a multi-select mode. setData supplies the list, showSelect
 * and hindSelect switch the mode and force a rebind, and every getView call both fills the row and
 * runs the enter or exit animation for the current mode. Each row's checked state lives in a
 * position-keyed map owned by the adapter rather than in the recycled radio view. getSelectStatus
 * hands that same map to callers, and clearSelect empties it and redraws.
 */
package com.example.trafficmanager3.adpter;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.trafficmanager3.R;
import com.example.trafficmanager3.entity.Cars;
import com.example.trafficmanager3.utils.ScreenUtils;
import com.example.trafficmanager3.views.MySelectRadio;

import java.util.HashMap;
import java.util.List;

public class CarsAdapter extends BaseAdapter{

    private Context mContext;
    private List<Cars> mData;
    /**
     * True while selection mode is shown; it decides which way startAnimation moves each row.
     */
    private boolean isAnimation;
    /**
     * Set through setMode; the value 1 changes the row's hint text.
     */
    private int mode;
    /**
     * Maps a list position to the checked state last reported by its radio; positions never
     * touched are absent and are shown unchecked.
     */
    private HashMap<Integer, Boolean> mSelectStatus = new HashMap<>();
    /**
     * Slide duration in ms for the next row animation; reset to 300 on each mode switch and
     * dropped to 0 as soon as any slide finishes.
     */
    private int translationAnimationTime = 300;

    public CarsAdapter (Context context) {
        mContext = context;
    }

    public void setData(List<Cars> data) {
        mData = data;
        notifyDataSetChanged();
    }

    public void setMode (int mode) {
        this.mode = mode;
    }

    @Override
    public int getCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public Cars getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.include_my_cars_item, null);
        }
        View parentView = convertView.findViewById(R.id.my_car_parent);
        TextView carStatus = convertView.findViewById(R.id.car_status);
        TextView validTime = convertView.findViewById(R.id.valid_time);
        TextView breakRulesCount = convertView.findViewById(R.id.break_rules_count);
        TextView cardId = convertView.findViewById(R.id.car_card_id);
        TextView totalPenalty = convertView.findViewById(R.id.total_penalty);
        TextView totalDeductionScore = convertView.findViewById(R.id.total_deduction_score);
        TextView cardType = convertView.findViewById(R.id.card_type);
        final MySelectRadio selectRadio = convertView.findViewById(R.id.select_radio);
        // The listener is replaced on every bind, so a recycled radio records its changes under
        // the position it shows now, not the one it showed before.
        selectRadio.setSelectListener(new MySelectRadio.OnSelectListener() {
            @Override
            public void onSelect(boolean b) {
                mSelectStatus.put(position, b);
            }
        });
        if (mSelectStatus.containsKey(position)) {
            selectRadio.setSelect(mSelectStatus.get(position));
        } else {
            selectRadio.setSelect(false);
        }

        Cars cars = mData.get(position);
        // Comma-separated status parts are stacked one per line and the trailing newline is
        // trimmed, e.g. "A,B" becomes "A\nB\n" and then "A\nB".
        String[] status = cars.getCarStatu().split(",");
        String str = "";
        for (String item : status) {
            str += item + "\n";
        }
        str = str.substring(0, str.length() - 1);
        carStatus.setText(str);
        validTime.setText(cars.getTermValidityStr());
        breakRulesCount.setText(cars.getBreakRules() == null ? "0条"
                : cars.getBreakRules().size() + "条");
        // A row with at least one violation gets a red count; a null or empty list sets the normal
        // font color explicitly, because the view may be recycled from a red row.
        if (cars.getBreakRules() != null && cars.getBreakRules().size() != 0) {
            breakRulesCount.setTextColor(Color.parseColor("#F0484E"));
        } else {
            breakRulesCount.setTextColor(mContext.getResources().getColor(R.color.font_color));
        }
        cardId.setText(cars.getPlateNum());
        totalPenalty.setText(cars.getTotalPenalty() + "元");
        totalDeductionScore.setText(cars.getTotalDeductionScore() + "分");
        cardType.setText(cars.getCarType());

        startAnimation(parentView, selectRadio);

        if (mode == 1) {
            TextView nextHint = convertView.findViewById(R.id.next_hint);
            nextHint.setText("去验车");
        }


        return convertView;
    }

    /**
     * Selection mode fades the radio in and slides the row 50dp right; otherwise the radio fades
     * out and the row slides back to 0. The slide lasts translationAnimationTime, and the first
     * slide to end sets that to 0, so rows bound later, for example by scrolling, jump straight to
     * the offset instead of sliding again.
     */
    private void startAnimation(View parent, View select) {
        int value;
        AlphaAnimation alphaAnimation;
        if (isAnimation) {
            alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
            alphaAnimation.setDuration(500);
            value = ScreenUtils.dip2px(mContext, 50);
        } else {
            alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
            alphaAnimation.setDuration(500);
            value = ScreenUtils.dip2px(mContext, 0);
        }
        select.startAnimation(alphaAnimation);

        ObjectAnimator anim = ObjectAnimator.ofFloat(parent, "translationX",
                value);
        anim.setDuration(translationAnimationTime);
        anim.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                translationAnimationTime = 0;
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        anim.start();
    }

    public void showSelect() {
        isAnimation = true;
        translationAnimationTime = 300;
        notifyDataSetChanged();
    }

    public void hindSelect() {
        isAnimation = false;
        translationAnimationTime = 300;
        notifyDataSetChanged();
    }

    public HashMap<Integer,Boolean> getSelectStatus () {
        return mSelectStatus;
    }

    public void clearSelect () {
        mSelectStatus.clear();
        notifyDataSetChanged();
    }
}
