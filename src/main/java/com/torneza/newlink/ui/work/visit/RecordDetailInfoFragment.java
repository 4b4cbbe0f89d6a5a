/*
 * Shows one editable RecordVisationItemView per selected project in a vertical container, and
 * drives the back and submit actions of this step. setData replaces the project list, drops cached
 * views whose registerId is gone and rebuilds the container. Item views are cached by registerId,
 * so a rebuild reuses a view with its entered state instead of binding it again. Deleting asks for
 * confirmation, removes the bean from the shared list and rebuilds, going back to step 1 when the
 * list empties. setViewListener must come before any rebuild, because updateLinearLayout and
 * resetTime read the selected date from the listener without a null check.
 */
package com.torneza.newlink.ui.work.visit;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.torneza.newlink.R;
import com.torneza.newlink.libbase.analytics.dig.DigActionParams;
import com.torneza.newlink.libbase.analytics.dig.DigStatisticsManager;
import com.torneza.newlink.libbase.base.BaseFragment;
import com.torneza.newlink.libbase.view.MyAlertDialog;
import com.torneza.newlink.ui.work.model.RecordVisitationProjectBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class RecordDetailInfoFragment extends BaseFragment {

    public static final int MAX_SIZE = 1048576;

    /**
     * Request codes checked in onActivityResult: 300 sends the returned tags to updateByAgent and
     * 301 to updateCooperationByAgent, on the child at the returned index.
     */
    public static final int REQUEST_ADD_BY_AGENT = 300;
    public static final int REQUEST_ADD_COOPEARATION = 301;

    private View mPreviousSetp;
    private View mBtnSubmit;
    private LinearLayout mRecordDetailViewContainer;
    private IViewListener mViewListener;
    private long startTime;
    /**
     * Item views keyed by registerId. An entry lives until its bean is deleted, or until setData
     * brings a list without that id.
     */
    private Map<String, RecordVisationItemView> mViewCache;
    /**
     * Order matters: child i of the container is built from element i, and checkValues pairs them
     * by that index. setData stores the caller's list itself, so deletions made here are visible
     * to the caller.
     */
    private List<RecordVisitationProjectBean> selectedProjects = new ArrayList<>();
    private ChannelPresent mChannelPresent;

    public void setViewListener(IViewListener mViewListener) {
        this.mViewListener = mViewListener;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cache is created here, so setData called before onCreate only stores the list, and
        // the views are built later by onCreateView.
        mViewCache = new HashMap<>();
        // One presenter is shared by every item view and is cancelled in onDestroyView.
        mChannelPresent = new ChannelPresent(mProgressBar);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_record_detailinfo, container, false);
        mPreviousSetp = view.findViewById(R.id.previous_step);
        mBtnSubmit = view.findViewById(R.id.btn_submit);
        mPreviousSetp.setOnClickListener(this);
        mBtnSubmit.setOnClickListener(this);

        mRecordDetailViewContainer = (LinearLayout) view.findViewById(R.id.record_detail_listview);
        mRecordDetailViewContainer.setDividerDrawable(getPluginContext().getResources().getDrawable(R.drawable.divide_drawable));
        mRecordDetailViewContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        updateLinearLayout();
        return view;
    }

    private void updateLinearLayout() {
        mRecordDetailViewContainer.removeAllViews();

        for (int i = 0; i < selectedProjects.size(); i++) {
            RecordVisitationProjectBean bean = selectedProjects.get(i);
            RecordVisationItemView view;
            // A cached view only gets its new position; bindData is not run again, so input
            // already entered in it survives the rebuild.
            if (mViewCache.containsKey(bean.registerId)) {
                view = mViewCache.get(bean.registerId);
                view.resetPosition(i);
            } else {
                view = new RecordVisationItemView(getActivity());
                view.setPosition(i);
                view.bindData(bean);
                view.setOnDeleteListener(new RecordVisationItemView.OnDeleteListener() {
                    @Override
                    public void onDelete() {
                        handleDelete(bean);
                    }
                });
                mViewCache.put(bean.registerId, view);
            }
            view.setTimestamp(mViewListener.getSelectedDateStamp(), System.currentTimeMillis());
            view.setChannelPresent(mChannelPresent);
            // A cached view can still belong to an older container, for example after the view
            // hierarchy was recreated, and addView throws IllegalStateException for a child that
            // already has a parent.
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            mRecordDetailViewContainer.addView(view);
        }
    }

    private void handleDelete(final RecordVisitationProjectBean bean) {
        new MyAlertDialog(getActivity())
                .setIcon(R.drawable.icon_alert_prompt)
                .setMessage(getString(selectedProjects.size() <= 1 ? R.string.record_when_delete_last : R.string.record_when_delete, bean.resblockName))
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Marks the shared bean object unselected before removing it, so other
                        // holders of the same bean see the change.
                        bean.selected = 0;
                        selectedProjects.remove(bean);
                        if (selectedProjects.size() == 0 && mViewListener != null) {
                            // With nothing left the flow returns to step 1, and the rebuild below
                            // still runs and leaves the container empty.
                            mViewListener.onPreviousStep(selectedProjects, 1);
                        }
                        // Dropping the cache entry means that re-adding the same project later
                        // builds and binds a fresh view.
                        updateViewCache(bean.registerId);
                        updateLinearLayout();
                    }
                }).show();
    }

    /**
     * Gives every current child the selected date and the current time, then lets the child reset
     * its own time state; does nothing before the view exists.
     */
    public void resetTime() {
        if (mRecordDetailViewContainer == null) {
            return;
        }
        for (int i = 0; i < mRecordDetailViewContainer.getChildCount(); i++) {
            RecordVisationItemView childAt = (RecordVisationItemView) mRecordDetailViewContainer.getChildAt(i);
            childAt.setTimestamp(mViewListener.getSelectedDateStamp(), System.currentTimeMillis());
            childAt.resetTime();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.previous_step:
                if (mViewListener != null) {
                    mViewListener.onPreviousStep(selectedProjects, 1);
                }
                break;
            case R.id.btn_submit:
                checkValues();
                break;
        }
    }

    /**
     * Stops at the first child whose checkValid fails, so onNextStep is reached only when every
     * child passes and at least one child exists.
     */
    private void checkValues() {
        List lists = new ArrayList<>();

        for (int i = 0; i < mRecordDetailViewContainer.getChildCount(); i++) {
            RecordVisationItemView childAt = (RecordVisationItemView) mRecordDetailViewContainer.getChildAt(i);
            if (!childAt.checkValid()) {
                return;
            }
            // Child i corresponds to selectedProjects element i because updateLinearLayout adds
            // the children in list order.
            lists.add(selectedProjects.get(i).uploadInfo);
        }

        // An empty container, as after every project was deleted, submits nothing.
        if (lists.size() == 0) {
            return;
        }

        if (mViewListener != null) {
            mViewListener.onNextStep(selectedProjects, 3);
        }
    }

    /**
     * Reports the whole seconds since startTime by integer division: 125400 ms elapsed gives 125.
     */
    private void dig() {
        DigStatisticsManager.post("10345", "10345",
                "RecordVisitationActivity",
                new DigActionParams.Builder().put("deal_time", (System.currentTimeMillis() - startTime) / 1000)
                        .build());
    }

    @Override
    public void onDestroyView() {
        if (mProgressBar != null) {
            mProgressBar.dismiss();
        }
        if (mChannelPresent != null) {
            mChannelPresent.cancel();
        }
        super.onDestroyView();
    }

    public void setData(List<RecordVisitationProjectBean> projects) {
        selectedProjects = projects;
        if (mViewCache != null) {
            checkViewCache();
            updateLinearLayout();
        }
    }

    /**
     * Removes cached views whose registerId is not in the current list, and an empty list clears
     * everything. Example: a cache of {A, B, C} with the list [B, D] keeps only B, and D gets a
     * new view on the next rebuild.
     */
    private void checkViewCache() {
        Iterator keys = mViewCache.keySet().iterator();
        int mSeletedSize = selectedProjects.size();
        if (mSeletedSize < 1) {
            mViewCache.clear();
        } else {
            while (keys.hasNext()) {
                String object = (String) keys.next();
                boolean found = false;

                for (int j = 0; j < mSeletedSize; j++) {
                    if (object.equals(selectedProjects.get(j).registerId)) {
                        found = true;
                    }
                }

                if (!found) {
                    // Removing through the iterator avoids a ConcurrentModificationException on
                    // the key set.
                    keys.remove();
                }
            }
        }
    }

    private void updateViewCache(String object) {
        if (mViewCache.containsKey(object)) {
            mViewCache.remove(object);
        }
    }

    /**
     * Takes a Bundle rather than an Intent. getChildAt returns null for an index outside the
     * container, and the null checks below skip that case.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Bundle data) {
        if (mRecordDetailViewContainer == null) {
            return;
        }
        if (requestCode == REQUEST_ADD_BY_AGENT) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                int position = data.getInt("index");
                RecordVisationItemView childAt = (RecordVisationItemView) mRecordDetailViewContainer.getChildAt(position);
                if (childAt != null) {
                    childAt.updateByAgent((ArrayList) data.getSerializable("flowLytTags"), 1);
                }
            }
        } else if (requestCode == REQUEST_ADD_COOPEARATION) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                int position = data.getInt("index");
                RecordVisationItemView childAt = (RecordVisationItemView) mRecordDetailViewContainer.getChildAt(position);
                if (childAt != null) {
                    childAt.updateCooperationByAgent((ArrayList) data.getSerializable("flowLytTags"), 1);
                }
            }
        }
    }
}
