/*
 * Shows the user's cars in a list. The user can add cars up to a limit of three, open a car's
 * break-rule details, and delete selected cars. Data is reloaded in onResume on every return to
 * the screen: the server list is fetched through NetManager and written over the local DAO cache,
 * and the cache is read instead when the request fails. The host MyCarDriverActivity drives select
 * mode through showSelect and isSelect, and its loading indicator is removed when the list
 * arrives. mData, mAdapter and mIsSelect are shared between the click handlers and the network
 * callbacks. Each callback therefore recomputes the add-button colour and the empty hint from
 * mData.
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
import com.example.trafficmanager3.activity.AddCarActivity;
import com.example.trafficmanager3.activity.BreakDetailActivity;
import com.example.trafficmanager3.activity.MyCarDriverActivity;
import com.example.trafficmanager3.adpter.CarsAdapter;
import com.example.trafficmanager3.entity.Cars;
import com.example.trafficmanager3.entity.eventBus.MainEvent;
import com.example.trafficmanager3.net.NetConstants;
import com.example.trafficmanager3.net.NetManager;
import com.example.trafficmanager3.utils.DBHelper;
import com.example.trafficmanager3.utils.Loading;
import com.example.trafficmanager3.utils.ToastUtil;
import com.example.trafficmanager3.utils.Utils;
import com.example.trafficmanager3.utils.logs.LogImpl;
import com.example.trafficmanager3.views.StateButton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

public class MyCarsFragment extends BaseFragment {
    private static final String TAG = MyCarsFragment.class.getSimpleName();
    private View mParent;
    private ListView mCardList;
    private CarsAdapter mAdapter;
    private StateButton mAddCar;
    /**
     * Last list shown. It is null until the first load finishes, which the click handlers treat as
     * having no cars yet. Positions in the adapter's selection map index into this list.
     */
    private List<Cars> mData;
    private View mAddCarHint;
    private View mDelete;
    /**
     * True while the list is in select mode; only startShowSelect changes it, and while it is true
     * item taps open nothing.
     */
    private boolean mIsSelect;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mParent = View.inflate(getContext(), R.layout.fragment_my_cards, null);
        initView();
        return mParent;
    }

    /**
     * Greys the add button first so it looks disabled until the car count is known, then requests
     * the list.
     */
    private void initData() {
        cantAdd();
        NetManager.getInstance().getCards(new NetManager.RequestCallback() {
            @Override
            public void onResult(NetConstants.NetErrorCode errorCode, Object data, String... params) {
                // A null activity means the fragment was detached while the request ran; the whole
                // result is then dropped, including the loading removal.
                if (getActivity() != null) {
                    ((MyCarDriverActivity) getActivity()).removeLoading();
                    if (errorCode == NetConstants.NetErrorCode.ERROR_SUCCESS) {
                        mData = Utils.cast(data);
                        mAdapter.setData(mData);
                        // The cache is wiped and rewritten from the server list, so getDataByCache
                        // later returns exactly the last successful result.
                        DBHelper.getInstance().getSession().getCarsDao().deleteAll();
                        for (Cars car : mData) {
                            DBHelper.getInstance().getSession().getCarsDao().save(car);
                        }
                        // Three-car limit: with 2 cars the button takes theme colours, with 3 it
                        // stays grey. The same check is repeated in getDataByCache and after a
                        // deletion.
                        if (mData.size() < 3) {
                            canAdd();
                        } else {
                            cantAdd();
                        }
                        if (mData.size() == 0) {
                            mAddCarHint.setVisibility(View.VISIBLE);
                        } else {
                            mAddCarHint.setVisibility(View.GONE);
                        }
                    } else {
                        // On any error code the cached list is shown instead of the server list.
                        getDataByCache();
                    }
                }
            }
        });
    }

    /**
     * Fallback view read from the local cache; it applies the same three-car and empty-hint rules
     * as a successful fetch.
     */
    private void getDataByCache() {
        mData = DBHelper.getInstance().getSession().getCarsDao().loadAll();
        if (mData.size() < 3) {
            canAdd();
        } else {
            cantAdd();
        }
        if (mData.size() == 0) {
            mAddCarHint.setVisibility(View.VISIBLE);
        } else {
            mAddCarHint.setVisibility(View.GONE);
        }
        mAdapter.setData(mData);
    }

    private void initView() {
        mCardList = mParent.findViewById(R.id.card_list);
        mAddCar = mParent.findViewById(R.id.add_car);
        mAddCarHint = mParent.findViewById(R.id.add_car_hint);
        mAddCar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The limit is enforced here, not by the button colour. A null mData, meaning the
                // first load is still pending, lets the add screen open.
                if (mData == null || mData.size() < 3) {
                    Intent intent = new Intent(getContext(), AddCarActivity.class);
                    startActivity(intent);
                } else {
                    ToastUtil.showToast(getString(R.string.add_car_max_error));
                }
            }
        });
        mAdapter = new CarsAdapter(getContext());
        mCardList.setAdapter(mAdapter);
        mDelete = mParent.findViewById(R.id.delete_car);
        mDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mData == null || mData.size() == 0) {
                    return;
                }
                // The adapter reports selection as list position mapped to a checked flag; entries
                // can hold false, hence the filter below.
                final HashMap<Integer, Boolean> selected = mAdapter.getSelectStatus();
                if (selected.size() == 0) {
                    return;
                }
                final List<Cars> delete = new ArrayList<>();
                Set<Integer> keys = selected.keySet();
                for (Integer position : keys) {
                    if (selected.get(position)) {
                        // Positions are looked up in mData, so the adapter must be showing this
                        // same list in the same order.
                        delete.add(mData.get(position));
                    }
                }
                if (delete.size() == 0) {
                    return;
                }
                // Builds a comma-joined id list. For example, ids 5 and 9 give "5,9,", and the
                // trailing comma is then cut to leave "5,9".
                String deleteIDs = "";
                for (Cars car : delete) {
                    deleteIDs += car.getId() + ",";
                }
                if (deleteIDs.endsWith(",")) {
                    deleteIDs = deleteIDs.substring(0, deleteIDs.length() - 1);
                }
                LogImpl.getInstance().d(TAG, "--->" + deleteIDs);
                // Covers the screen with a loading indicator; the callback removes it on both
                // success and failure.
                Loading.getInstance().loading(getActivity());
                NetManager.getInstance().deleteCars(deleteIDs, new NetManager.RequestCallback() {
                    @Override
                    public void onResult(NetConstants.NetErrorCode errorCode, Object data, String... params) {
                        Loading.getInstance().remove();
                        if (errorCode == NetConstants.NetErrorCode.ERROR_SUCCESS) {
                            mAdapter.clearSelect();
                            // The list and the cache drop the same objects, so the screen and the
                            // cache stay in step without a refetch.
                            mData.removeAll(delete);
                            DBHelper.getInstance().getSession().getCarsDao().deleteInTx(delete);
                            if (mData.size() < 3) {
                                canAdd();
                            } else {
                                cantAdd();
                            }
                            if (mData.size() == 0) {
                                mAddCarHint.setVisibility(View.VISIBLE);
                            } else {
                                mAddCarHint.setVisibility(View.GONE);
                            }
                            // Flips mIsSelect; when the deletion was started from select mode,
                            // this leaves it, hides the delete button and clears the adapter's
                            // selection.
                            startShowSelect();
                            // The screen may have closed while the request ran.
                            if (getActivity() != null) {
                                ((MyCarDriverActivity) getActivity()).setRightStatus();
                            }
                            mAdapter.setData(mData);
                            // Posts a TYPE_NOTIFY_USER_CENTER event on the default EventBus so
                            // subscribers can react to the changed car count.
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
        mCardList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (!mIsSelect) {
                    Cars cars = mAdapter.getItem(position);
                    // Cars with no break rules do not react to a tap; otherwise the detail screen
                    // receives the car id under the "carId" extra.
                    if (cars.getBreakRules() == null || cars.getBreakRules().size() == 0) {
                        return;
                    }
                    Intent intent = new Intent(getContext(), BreakDetailActivity.class);
                    intent.putExtra("carId", cars.getId());
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * getContext is null-checked because this runs from network callbacks that can arrive after
     * detach, when getResources would throw.
     */
    private void canAdd() {
        if (getContext() != null) {
            mAddCar.setNormalBackgroundColor(getResources().getColor(R.color.theme_color));
            mAddCar.setPressedBackgroundColor(getResources().getColor(R.color.theme_color2));
        }
    }

    private void cantAdd() {
        if (getContext() != null) {
            mAddCar.setNormalBackgroundColor(getResources().getColor(R.color.not_click));
            mAddCar.setPressedBackgroundColor(getResources().getColor(R.color.not_click));
        }
    }

    /**
     * Entry point for the host activity. It refuses select mode with a toast when there are no
     * cars, and otherwise toggles the mode.
     */
    public void showSelect() {
        if (mData == null || mData.size() == 0) {
            ToastUtil.showToast("请先添加车辆");
            return;
        }
        startShowSelect();
    }

    /**
     * Flips select mode and fades the delete button in or out over 500 ms. mDelete is null-checked
     * in case this runs before the view exists. Leaving the mode also clears any selection, so the
     * next entry starts empty.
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

    /**
     * Lets the host activity read the current mode.
     */
    public boolean isSelect() {
        return mIsSelect;
    }

    /**
     * Reloading here refreshes the list each time the fragment resumes, for example after
     * returning from AddCarActivity.
     */
    @Override
    public void onResume() {
        super.onResume();
        initData();
    }
}
