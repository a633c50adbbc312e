/*
 * Shows a report's images in a RecyclerView, loading each address with Glide and a placeholder,
 * and reports taps with the image's position to an optional callback. The list is held as given,
 * so it must be non-null, and changes to it need the usual notify calls to appear.
 */
package com.example.trafficmanager3.adpter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.example.trafficmanager3.R;

import java.util.List;

/**
 * 举报详情的图片（网址，可为空），点击图片交给 ButtonInterface
 */
public class JubaoDatils_RecycleView_Adapter extends RecyclerView.Adapter<JubaoDatils_RecycleView_Adapter.ViewHolder> {
    private Context mContext;
    private List<String> mDatas;
    private ButtonInterface buttonInterface;

    public interface ButtonInterface {
        void onclick(View view, int position);
    }

    public void buttonSetOnclick(ButtonInterface buttonInterface) {
        this.buttonInterface = buttonInterface;
    }

    public JubaoDatils_RecycleView_Adapter(Context context, List<String> mDatas) {
        this.mContext = context;
        this.mDatas = mDatas;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.recycleview_jubao_datils, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Glide clears the previous request on a recycled image view, so a reused holder does not
        // show another row's picture.
        Glide.with(mContext).load(mDatas.get(position)).placeholder(R.mipmap.choose_img_default).into(holder.iv_item);
        holder.iv_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checked on each tap, so a callback can be set at any time; taps before one is
                // set are ignored.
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

    /**
     * Caches the image view lookup once per holder, so binding does not search the layout again.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView iv_item;

        public ViewHolder(View itemView) {
            super(itemView);
            iv_item = (ImageView) itemView.findViewById(R.id.jubao_img);
        }
    }
}
