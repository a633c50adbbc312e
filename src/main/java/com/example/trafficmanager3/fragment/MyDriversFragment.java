/*
 * Shows the driver list with a limit of one driver, opens a driver's break-rule details, and holds
 * a deletion path for selected drivers. The list is requested through NetManager in onResume on
 * every return to the screen. A failed request leaves the previously shown list in place. Unlike
 * the car screen, neither the fetch nor a deletion writes to the local cache here. showSelect,
 * called by the host activity, only shows a toast and never changes the mode; startShowSelect is
 * reached only from a successful deletion.
 */
package com.example.trafficmanager3.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.AdapterView;
import android.widget.ListView;

import com.example.trafficmanager3.R;
import com.example.trafficmanager3.activity.AddDriverActivity;
import com.example.trafficmanager3.activity.BreakDetailActivity;
import com.example.trafficmanager3.activity.MyCarDriverActivity;
import com.example.trafficmanager3.adpter.DriverAdapter;
import com.example.trafficmanager3.entity.DriverInfo;
import com.example.trafficmanager3.entity.eventBus.MainEvent;
import com.example.trafficmanager3.net.NetConstants;
import com.example.trafficmanager3.net.NetManager;
import com.example.trafficmanager3.utils.DBHelper;
import com.example.trafficmanager3.utils.Loading;
import com.example.trafficmanager3.utils.ToastUtil;
import com.example.trafficmanager3.utils.Utils;
import com.example.trafficmanager3.views.MySelectRadio;
import com.example.trafficmanager3.views.StateButton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

public class MyDriversFragment extends BaseFragment {

    private View mParent;
    private ListView mDriverList;
    private DriverAdapter mAdapter;
    private StateButton mAddDriver;
    /**
     * Null until the first fetch succeeds; it keeps the old list after a failed fetch.
     */
    private List<DriverInfo> mData;
    private View mAddDriverHint;
    /**
     * Gates item taps: while true, tapping a row opens no detail screen.
     */
    private boolean mIsSelect = false;
    /**
     * Typed as StateButton so canDelete and cantDelete can set its colours.
     */
    private StateButton mDelete;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mParent = View.inflate(getContext(), R.layout.fragment_my_driver, null);
        initView();
        return mParent;
    }

    private void initData() {
        // Greys the add button until the driver count is known, then requests the list.
        cantAdd();
        NetManager.getInstance().getDriver(new NetManager.RequestCallback() {
            @Override
            public void onResult(NetConstants.NetErrorCode errorCode, Object data, String... params) {
                // A null activity means the fragment was detached during the request, so the
                // result and the loading removal are skipped.
                if (getActivity() != null) {
                    ((MyCarDriverActivity) getActivity()).removeLoading();
                    if (errorCode == NetConstants.NetErrorCode.ERROR_SUCCESS) {
                        mData = Utils.cast(data);
                        mAdapter.setData(mData);
                        // One-driver limit: an empty list gives theme colours, and one or more
                        // drivers keep the button grey.
                        if (mData.size() < 1) {
                            canAdd();
                        } else {
                            cantAdd();
                        }
                        if (mData.size() == 0) {
                            mAddDriverHint.setVisibility(View.VISIBLE);
                        } else {
                            mAddDriverHint.setVisibility(View.GONE);
                        }
                    }
                }
            }
        });
    }

    /**
     * Reads drivers from the local cache and applies the same one-driver and empty-hint rules as a
     * fetch.
     */
    private void getDataByCache() {
        mData = DBHelper.getInstance().getSession().getDriverInfoDao().loadAll();
        if (mData.size() < 1) {
            canAdd();
        } else {
            cantAdd();
        }
        if (mData.size() == 0) {
            mAddDriverHint.setVisibility(View.VISIBLE);
        } else {
            mAddDriverHint.setVisibility(View.GONE);
        }
        mAdapter.setData(mData);
    }

    private void initView() {
        mDriverList = mParent.findViewById(R.id.card_list);
        mAddDriver = mParent.findViewById(R.id.add_driver);
        mAddDriverHint = mParent.findViewById(R.id.add_car_hint);
        mAddDriver.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The one-driver limit is enforced here, since the button colour alone does not
                // block the click; a null mData lets the add screen open.
                if (mData == null || mData.size() < 1) {
                    Intent intent = new Intent(getContext(), AddDriverActivity.class);
                    startActivity(intent);
                } else {
                    ToastUtil.showToast(getString(R.string.add_driver_max_error));
                }
            }
        });
        mAdapter = new DriverAdapter(getContext());
        mDriverList.setAdapter(mAdapter);
        mDriverList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Taps in select mode are ignored, and so are drivers without break rules.
                if (!mIsSelect) {
                    DriverInfo card = mAdapter.getItem(position);
                    if (card.getBreakRules() == null || card.getBreakRules().size() == 0) {
                        return;
                    }
                    Intent intent = new Intent(getContext(), BreakDetailActivity.class);
                    // The id is read from mData at the tapped position and sent under the
                    // "INTENT_ID" extra, so mData and the adapter must share the same order.
                    intent.putExtra("INTENT_ID", mData.get(position).getId());
                    startActivity(intent);
                }
            }
        });
        mDelete = mParent.findViewById(R.id.delete_driver);
        mDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mData == null || mData.size() == 0) {
                    return;
                }
                // Selection here maps each row's radio view to its DriverInfo; only radios that
                // currently report isSelect are collected.
                final HashMap<MySelectRadio, DriverInfo> selected = mAdapter.getSelect();
                if (selected.size() == 0) {
                    return;
                }
                final List<DriverInfo> delete = new ArrayList<>();
                Set<MySelectRadio> keys = selected.keySet();
                for (MySelectRadio selectRadio : keys) {
                    if (selectRadio.isSelect()) {
                        delete.add(selected.get(selectRadio));
                    }
                }
                if (delete.size() == 0) {
                    return;
                }
                // Joins ids with commas, for example "12," for one driver, then drops the trailing
                // comma to leave "12".
                String deleteIDs = "";
                for (DriverInfo info : delete) {
                    deleteIDs += info.getId() + ",";
                }
                if (deleteIDs.endsWith(",")) {
                    deleteIDs = deleteIDs.substring(0, deleteIDs.length() - 1);
                }
                // The loading indicator is removed at the start of the callback on both outcomes.
                Loading.getInstance().loading(getActivity());
                NetManager.getInstance().deleteDriver(deleteIDs, new NetManager.RequestCallback() {
                    @Override
                    public void onResult(NetConstants.NetErrorCode errorCode, Object data, String... params) {
                        Loading.getInstance().remove();
                        if (errorCode == NetConstants.NetErrorCode.ERROR_SUCCESS) {
                            // On success the selection is cleared and the deleted drivers are
                            // removed from mData; the one-driver rule is then re-applied to the
                            // shorter list.
                            mAdapter.clearSelect();
                            mData.removeAll(delete);
                            if (mData.size() < 1) {
                                canAdd();
                            } else {
                                cantAdd();
                            }
                            if (mData.size() == 0) {
                                mAddDriverHint.setVisibility(View.VISIBLE);
                            } else {
                                mAddDriverHint.setVisibility(View.GONE);
                            }
                            // Flips mIsSelect; from select mode this hides the delete button and
                            // clears the adapter selection.
                            startShowSelect();
                            // The screen may have closed while the request ran.
                            if (getActivity() != null) {
                                ((MyCarDriverActivity) getActivity()).setRightStatus();
                            }
                            mAdapter.setData(mData);
                            // Posts TYPE_NOTIFY_USER_CENTER on the default EventBus so subscribers
                            // can react to the changed driver list.
                            MainEvent event = new MainEvent();
                            event.setType(MainEvent.TYPE_NOTIFY_USER_CENTER);
                            EventBus.getDefault().post(event);
                        } else {
                            ToastUtil.showToast("删除失败！");
                        }
                    }
                });
            }
        });
    }

    /**
     * Null-checked because network callbacks can arrive after detach, when getResources would
     * throw.
     */
    private void canAdd() {
        if (getContext() != null) {
            mAddDriver.setNormalBackgroundColor(getResources().getColor(R.color.theme_color));
            mAddDriver.setPressedBackgroundColor(getResources().getColor(R.color.theme_color2));
        }
    }

    private void cantAdd() {
        if (getContext() != null) {
            mAddDriver.setNormalBackgroundColor(getResources().getColor(R.color.not_click));
            mAddDriver.setPressedBackgroundColor(getResources().getColor(R.color.not_click));
        }
    }

    /**
     * Colours the delete button the same way as the add button, but without the context check, so
     * it may only be called while attached.
     */
    private void canDelete() {
        mDelete.setNormalBackgroundColor(getResources().getColor(R.color.theme_color));
        mDelete.setPressedBackgroundColor(getResources().getColor(R.color.theme_color2));
    }

    private void cantDelete() {
        mDelete.setNormalBackgroundColor(getResources().getColor(R.color.not_click));
        mDelete.setPressedBackgroundColor(getResources().getColor(R.color.not_click));
    }

    /**
     * Shows one toast when there are no drivers and a refusal toast otherwise; in neither case
     * does it enter select mode.
     */
    public void showSelect() {
        if (mData == null || mData.size() == 0) {
            ToastUtil.showToast("请先添加驾驶人");
        } else {
            ToastUtil.showToast("禁止删除驾驶人！");
        }
    }

    /**
     * Flips select mode and fades the delete button over 500 ms. Leaving the mode hides the radios
     * and clears the selection so the next entry starts empty.
     */
    private void startShowSelect() {
        mIsSelect = !mIsSelect;
        if (mDelete != null) {
            if (mIsSelect) {
                mDelete.setVisibility(View.VISIBLE);
                AlphaAnimation animation = new AlphaAnimation(0, 1);
                animation.setDuration(500);
                mDelete.startAnimation(animation);
            } else {
                mDelete.setVisibility(View.GONE);
                AlphaAnimation animation = new AlphaAnimation(1, 0);
                animation.setDuration(500);
                mDelete.startAnimation(animation);
            }
        }
        if (mIsSelect) {
            mAdapter.showSelect();
        } else {
            mAdapter.hindSelect();
            mAdapter.clearSelect();
        }
    }

    public boolean isSelect() {
        return mIsSelect;
    }

    /**
     * Refetches the list on each resume, for example after returning from AddDriverActivity.
     */
    @Override
    public void onResume() {
        super.onResume();
        initData();
    }
}
