/*
 * Feeds a RecyclerView with violation reports, one card per record showing the violation name, a
 * wrapped report time, the address, the review state and the source. The card's colors follow
 * three known review states, and tapping the card's report area calls back through ButtonInterface
 * with the row position. The listener is registered with buttonSetOnclick and read at click time,
 * so it may be set before or after rows are bound.
 */
package com.example.trafficmanager3.adpter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.trafficmanager3.R;
import com.example.trafficmanager3.entity.ReportQuery;

import java.util.List;

public class QueryReportAdapter extends RecyclerView.Adapter<QueryReportAdapter.ViewHolder> {

    private List<ReportQuery.RowsBean> mDatas;
    private LayoutInflater layoutInflater;

    /**
     * Optional click callback; while it is null, taps on a row do nothing.
     */
    private ButtonInterface buttonInterface;

    public void buttonSetOnclick(ButtonInterface buttonInterface) {
        this.buttonInterface = buttonInterface;

    }

    public QueryReportAdapter(List<ReportQuery.RowsBean> mDatas) {
        this.mDatas = mDatas;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        layoutInflater = LayoutInflater.from(parent.getContext());
        View view = layoutInflater.inflate(R.layout.recyclerview_query_report, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.tv_wfxw_name.setText(mDatas.get(position).getWFXW_NAME());

        // All spaces are stripped first, so the breaks below fall at fixed 10-character steps.
        StringBuilder date = new StringBuilder(mDatas.get(position).getILLT_TIME().replace(" ", ""));

        // insert a space after every 10 characters, but not at the very end
        int j = date.length() / 10;
        int i = date.length() % 10;
        // Worked cases: 19 characters give j=1 and i=9, so one space goes at index 10; 20
        // characters give j=2 and i=0, so j drops to 1 and no space trails the text; an empty
        // string gives j=-1 and nothing is inserted.
        if (i == 0) {
            j = j - 1;
        }

        // Insertions run from the highest offset down, so each new space does not shift the
        // offsets still to come.
        for (; j > 0; j--) {
            date = date.insert(j * 10, " ");
        }
        holder.tv_report_time.setText(date);
        holder.tv_report_address.setText(mDatas.get(position).getILLT_ADDRESS());
        holder.tv_state_name.setText(mDatas.get(position).getILLT_STATE_NAME());
        holder.tv_report_source.setText(mDatas.get(position).getINFO_SOURCE());
        // Each known state sets both the badge and header colors; any other state name sets
        // neither, leaving whatever colors the holder kept from its last bind.
        if (mDatas.get(position).getILLT_STATE_NAME().equals("待审")) {
            holder.tv_state_name.setBackgroundResource(R.drawable.btn_white_shape_selector);
            holder.rel_wfxq.setBackgroundResource(R.color.theme_color);
        }
        if (mDatas.get(position).getILLT_STATE_NAME().equals("未采纳")) {
            holder.tv_state_name.setBackgroundResource(R.drawable.btn_hongse_shape_selector);
            holder.rel_wfxq.setBackgroundResource(R.color.red);
        }
        if (mDatas.get(position).getILLT_STATE_NAME().equals("已采纳")) {
            holder.tv_state_name.setBackgroundResource(R.drawable.btn_green_shape_selector);
            holder.rel_wfxq.setBackgroundResource(R.color.status_open);
        }
        // The listener captures the position bound here, so it reports that value even if items
        // later move without a rebind.
        holder.report_query.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (buttonInterface != null) {
                    buttonInterface.onclick(v, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_wfxw_name;
        private TextView tv_report_time;
        private TextView tv_report_address;
        private TextView tv_state_name;
        private TextView tv_report_source;
        private LinearLayout report_query;
        private RelativeLayout rel_wfxq;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_wfxw_name = itemView.findViewById(R.id.tv_wfxw_name);
            tv_report_time = itemView.findViewById(R.id.tv_report_time);
            tv_report_address = itemView.findViewById(R.id.tv_report_address);
            tv_state_name = itemView.findViewById(R.id.tv_state_name);
            tv_report_source = itemView.findViewById(R.id.tv_report_source);
            report_query = itemView.findViewById(R.id.lin_report_query);
            rel_wfxq = itemView.findViewById(R.id.rel_wfxq);
        }

    }

    /**
     * Receives the tapped view and the position of its row.
     */
    public interface ButtonInterface {
        void onclick(View view, int position);
    }

}
