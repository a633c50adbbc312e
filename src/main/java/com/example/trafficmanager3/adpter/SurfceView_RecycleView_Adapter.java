/*
 * Shows a list of bitmaps in a RecyclerView, where each row has the image and a delete button. A
 * click on either is passed to the callback registered through buttonSetOnclick or
 * buttonSetOnclick2, together with the position bound to that row. removeData drops an item. The
 * bitmap list is the caller's own list, held by reference, so a removal here also changes it.
 */
package com.example.trafficmanager3.adpter;

import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.example.trafficmanager3.R;

import java.util.List;

public class SurfceView_RecycleView_Adapter extends RecyclerView.Adapter<SurfceView_RecycleView_Adapter.ViewHolder>{
	private LayoutInflater layoutInflater;
	private ButtonInterface buttonInterface;			//判断图片点击事件触发
	private ButtonInterface2 buttonInterface2;			//判断图片删除点击事件触发
    private List<Bitmap> mDatas;
    //定义接口，点击图片事件
    public interface ButtonInterface{
        void onclick(View view, int position);
    }
    //定义接口，点击删除事件
    public interface ButtonInterface2{
        void onclick2(View view, int position);
    }
    //实现图片点击事件的接口
    public void buttonSetOnclick(ButtonInterface buttonInterface){
        this.buttonInterface=buttonInterface;
    }

    //实现图片删除点击事件的接口
    public void buttonSetOnclick2(ButtonInterface2 buttonInterface2){
        this.buttonInterface2=buttonInterface2;
    }
    
    public SurfceView_RecycleView_Adapter(List<Bitmap> mDatas){
        this.mDatas = mDatas;
    }

    @Override
    public SurfceView_RecycleView_Adapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The inflater is taken from the parent's context. Passing attachToRoot false lets the
        // RecyclerView attach the row itself.
        layoutInflater = LayoutInflater.from(parent.getContext());
        View view = layoutInflater.inflate(R.layout.recycleview__surfaceview,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Listeners are reattached on every bind, so a reused holder reports the position it now
        // shows.
        Bitmap bitmap = mDatas.get(position);
        holder.iv_item.setImageBitmap(bitmap);

     // 点击图片事件
        holder.iv_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If no callback is registered, the click is ignored.
                if(buttonInterface!=null){
                    //接口实例化后的回调方法
                    buttonInterface.onclick(v,position);
                }
            }
        });
      // 点击删除图片按钮事件
        holder.delete_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(buttonInterface2!=null){
                    //接口实例化后的回调方法
                    buttonInterface2.onclick2(v,position);
                }
            }
        });

    }

    /**
     * 外部调用的方法，-》数据更新显示
     */
    public void removeData(int position) {
        // An out-of-range position throws IndexOutOfBoundsException. notifyItemRemoved starts the
        // removal animation, and notifyDataSetChanged rebinds the visible rows so their captured
        // positions follow the shift. After removing item 1 of 3, the old item 2 is rebound as
        // position 1.
        mDatas.remove(position);
        notifyItemRemoved(position);
        notifyDataSetChanged();
    }
    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder{
        private ImageView iv_item;
        private ImageView delete_iv;

        public ViewHolder(View itemView) {
            super(itemView);
            iv_item = itemView.findViewById(R.id.mRecycleview_item);
            delete_iv=itemView.findViewById(R.id.delete_iv);
        }
    }
}
