/*
 * Shows a modal share chooser with three targets and reports the chosen one through
 * OnItemClickListener. createDialog inflates the layout, wires the targets and shows the dialog.
 * show reopens the dialog from the latest createDialog call, so one must come first.
 */
package com.example.trafficmanager3.views;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.example.trafficmanager3.R;

public class ShareDialog {
    private Dialog mDialog;
    private Context mContext;

    public ShareDialog(Context context) {
        this.mContext = context;
    }

    public Dialog createDialog(OnItemClickListener listener) {
        mDialog = new Dialog(mContext, R.style.DialogStyle);
        View v = LayoutInflater.from(mContext).inflate(R.layout.include_share_dialog, null);
        // A tap on the layout outside the three targets closes the chooser without any callback.
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
        v.findViewById(R.id.share_qq).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every target dismisses first, then calls its listener method only when a
                // listener was given; with null, tapping a target just closes the dialog.
                mDialog.dismiss();
                if (listener != null) {
                    listener.QQ();
                }
            }
        });
        v.findViewById(R.id.share_sina).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
                if (listener != null) {
                    listener.Sina();

                }
            }
        });
        v.findViewById(R.id.share_wechat).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
                if (listener != null) {
                    listener.WeiChat();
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


    public interface OnItemClickListener {
        void QQ();

        void Sina();

        void WeiChat();

    }

}
