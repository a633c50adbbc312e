/*
 * Feeds a RecyclerView from a list of bonus payment records, one row per record showing its pay
 * time and its pay amount behind fixed text labels. The adapter keeps the very list reference it
 * is given, so the row count follows that list's current size.
 */
package com.example.trafficmanager3.adpter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.trafficmanager3.R;
import com.example.trafficmanager3.entity.BonusPymentBean;

import java.util.List;

public class BonusPaymentAdapter extends RecyclerView.Adapter<BonusPaymentAdapter.ViewHolder>{

    private List<BonusPymentBean.MsgBean> mDatas;
    private LayoutInflater layoutInflater;

    public BonusPaymentAdapter(List<BonusPymentBean.MsgBean> mDatas) {
        this.mDatas = mDatas;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The constructor takes no context, so the inflater is taken from the parent's context
        // each time a holder is made.
        layoutInflater = LayoutInflater.from(parent.getContext());
        View view = layoutInflater.inflate(R.layout.bonus_payment_adapter_item,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Both labels read the record at the bound position, and the amount gets a currency-unit
        // suffix after the number.
        holder.tvBonusTime.setText("奖励时间:"+mDatas.get(position).getPAY_TIME());
        holder.tvBonusPayment.setText("奖励金额:"+mDatas.get(position).getPAY_AMOUNT()+"元");
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder
    {
        private TextView tvBonusTime;
        private TextView tvBonusPayment;
        public ViewHolder(View itemView) {
            super(itemView);
            tvBonusTime = itemView.findViewById(R.id.tv_bonus_time);
            tvBonusPayment = itemView.findViewById(R.id.tv_bonus_payment);
        }
    }
}
