/*
 * Builds and shows a modal dialog with a center message and two text buttons, and reports which
 * button was tapped through OnClickListener. createDialog inflates the layout, wires the clicks
 * and shows the dialog at once. show reopens the dialog made by the latest createDialog call, so
 * one must come first.
 */
package com.example.trafficmanager3.views;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.example.trafficmanager3.R;

public class DialogBuilder {

    private Dialog mDialog;
    private Context mContext;

    public DialogBuilder(Context context) {
        mContext = context;
    }

    public Dialog createDialog(String center, String left, String right, OnClickListener listener) {
        mDialog = new Dialog(mContext, R.style.DialogStyle);
        View v = LayoutInflater.from(mContext).inflate(R.layout.include_dialog_update, null);
        // A tap anywhere in the layout other than the two buttons only dismisses the dialog,
        // without calling the listener.
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
        TextView centerTv = v.findViewById(R.id.center_text);
        TextView leftTv = v.findViewById(R.id.left_text);
        TextView rightTv = v.findViewById(R.id.right_text);
        centerTv.setText(center);
        leftTv.setText(left);
        rightTv.setText(right);
        leftTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each button dismisses before calling back, and a null listener makes the buttons
                // only close the dialog.
                mDialog.dismiss();
                if (listener != null) {
                    listener.onLeftClick();
                }
            }
        });
        rightTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
                if (listener != null) {
                    listener.onRightClick();
                }
            }
        });
        mDialog.setContentView(v);

        mDialog.show();
        return mDialog;
    }


    public Dialog show() {
        mDialog.show();
        return mDialog;
    }


    public interface OnClickListener {
        void onLeftClick();

        void onRightClick();
    }

}
