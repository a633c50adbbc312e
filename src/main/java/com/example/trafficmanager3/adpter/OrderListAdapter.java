/*
 * Shows a ListView of service orders, each row with a fixed service-type label, the plate number,
 * the creation time and a status text. setData replaces the list and redraws, a null list yields
 * no rows, and getItem returns the order at a given position.
 */
package com.example.trafficmanager3.adpter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.trafficmanager3.R;
import com.example.trafficmanager3.entity.OrderList;

import java.util.List;

public class OrderListAdapter extends BaseAdapter{

    private Context mContext;
    private List<OrderList> mData;

    public OrderListAdapter (Context context) {
        mContext = context;
    }

    public void setData(List<OrderList> data) {
        mData = data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public OrderList getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.include_order_list_item, null);
        }

        OrderList order = mData.get(position);
        TextView plantNum = convertView.findViewById(R.id.plant_num);
        TextView orderTime = convertView.findViewById(R.id.order_time);
        TextView orderStatus = convertView.findViewById(R.id.order_status);
        TextView serviceType = convertView.findViewById(R.id.service_type);
        // The service-type label is the same constant text for every order.
        serviceType.setText("自主驾车");
        plantNum.setText(order.getPlateNum());
        orderTime.setText(order.getCreatTime());
        // Status text is set only when the order has a non-null type; codes 1 to 9 each map to one
        // label, and a null type or any other code leaves the text as the layout or the recycled
        // row last had it.
        if (order.getType() != null) {
            // For example, status 2 shows the payment-completed label and status 9 shows the
            // order-expired label.
            switch (order.getStatus()) {
                case 1:
                    orderStatus.setText("待支付");
                    break;
                case 2:
                    orderStatus.setText("支付完成");
                    break;
                case 3:
                    orderStatus.setText("处理中");
                    break;
                case 4:
                    orderStatus.setText("退款中");
                    break;
                case 5:
                    orderStatus.setText("派单中");
                    break;
                case 6:
                    orderStatus.setText("服务完成待评价");
                    break;
                case 7:
                    orderStatus.setText("服务完成已评价");
                    break;
                case 8:
                    orderStatus.setText("退款完成");
                    break;
                case 9:
                    orderStatus.setText("订单失效");
                    break;
                default:
                    break;
            }
        }

        return convertView;
    }
}
