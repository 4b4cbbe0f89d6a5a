/*
 * Shows one RecordVisationItemView per selected project in a vertical container, validates them
 * and posts every project's upload info as one JSON string through the visit-save call. The host
 * supplies the project list and source through setData and the selected date through
 * IViewListener, which must be set before any rows are built. Item views are cached by registerId,
 * so rebuilding keeps each view and only updates its position. Confirmed deletes remove the
 * project from the list and the cache, and once the list is empty the listener's onPreviousStep is
 * called. Picker results arrive in onActivityResult and are routed to the row at the returned
 * index.
 */
package com.torneza.newlink.work.visit;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.torneza.newlink.R;
import com.torneza.newlink.api.WorkApi;
import com.torneza.newlink.httpservice.adapter.callAdapter.HttpCall;
import com.torneza.newlink.httpservice.client.ApiClient;
import com.torneza.newlink.httpservice.model.Result;
import com.torneza.newlink.libbase.analytics.dig.DigActionParams;
import com.torneza.newlink.libbase.analytics.dig.DigStatisticsManager;
import com.torneza.newlink.libbase.base.BaseFragment;
import com.torneza.newlink.libbase.net.callback.SimpleCallback;
import com.torneza.newlink.libbase.util.DataUtil;
import com.torneza.newlink.libbase.view.MyAlertDialog;
import com.torneza.newlink.libcore.bus.BusUtil;
import com.torneza.newlink.libcore.config.AgentConfig;
import com.torneza.newlink.libcore.config.BaseSharedPreferences;
import com.torneza.newlink.libcore.config.LibConfig;
import com.torneza.newlink.work.model.RecordDetailUploadInfo;
import com.torneza.newlink.work.model.RecordVisitationProjectBean;
import com.torneza.newlink.work.model.VisitSaveResultBean;
import com.cydetec.common.ui.utils.ToastUtil;
import com.cydetec.common.utils.collect.CollectionUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * <p/>
 * 填写来访详情页面
 */
public class RecordDetailInfoFragment extends BaseFragment {

    public static final int MAX_SIZE = 1024 * 1024;
    /**
     * Request code checked in onActivityResult; a RESULT_OK reply carrying it passes the
     * "flowLytTags" list to updateByAgent on the row at "index", while 301 goes to
     * updateCooperationByAgent instead.
     */
    public static final int REQUEST_ADD_BY_AGENT = 300;
    /**
     * 合作经理权限识别码
     */
    public static final int REQUEST_ADD_COOPEARATION = 301;
    /**
     * Every child is a RecordVisationItemView added in selectedProjects order, so child i matches
     * selectedProjects.get(i); resetTime, checkValues and onActivityResult cast children on that
     * basis.
     */
    private LinearLayout mRecordDetailViewContainer;
    private View mPreviousSetp;
    private View mBtnSubmit;
    /**
     * setData stores the caller's list itself, so the removals made in handleDelete change the
     * host's list as well.
     */
    private List<RecordVisitationProjectBean> selectedProjects = new ArrayList<>();
    private IViewListener mViewListener;
    /**
     * Overwritten on each submit with the exact list that was serialized and sent.
     */
    private List<RecordDetailUploadInfo> list = new ArrayList<>();
    private long startTime;
    /**
     * Set when the "jump_first_key" argument is 1; it hides the previous-step button and makes row
     * delete requests do nothing.
     */
    private boolean isJumpNext;
    /**
     * Starts from the "id" argument, falling back to "customerId"; updateLinearLayout overwrites
     * it with any project's non-empty customerId, so later new rows get the last one seen.
     */
    private String mCustomerId;
    /**
     * Keyed by registerId and created in onCreate; while it is null, setData only stores the data
     * and onCreateView builds the rows later.
     */
    private Map<String, RecordVisationItemView> mViewCache;
    /**
     * The save request in flight; a new submit cancels it before starting another.
     */
    private HttpCall<Result<VisitSaveResultBean>> mCall;
    /**
     * Handed to each new row and used by getUpload and the success toast; only the values "3" and
     * "9" change behaviour.
     */
    private String mSource;
    /**
     * One instance shared by every row; cancelled in onDestroyView.
     */
    private ChannelPresent mChannelPresent;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_record_detailinfo, container, false);
        mPreviousSetp = view.findViewById(R.id.previous_step);
        // isJumpNext is already known here because onCreate runs before onCreateView.
        mPreviousSetp.setVisibility(isJumpNext ? View.GONE : View.VISIBLE);
        mBtnSubmit = view.findViewById(R.id.btn_submit);
        mPreviousSetp.setOnClickListener(this);
        mBtnSubmit.setOnClickListener(this);
        mRecordDetailViewContainer = (LinearLayout) view.findViewById(R.id.record_detail_listview);
        // The divider drawable comes from the plugin context's resources and is drawn only between
        // rows.
        mRecordDetailViewContainer.setDividerDrawable(getPluginContext().getResources()
                .getDrawable(R.drawable.divide_drawable));
        mRecordDetailViewContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        // Builds rows for any projects setData delivered before the view existed.
        updateLinearLayout();

        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (null != getArguments()) {
            // A missing key reads as 0, so isJumpNext stays false without the argument.
            isJumpNext = getArguments().getInt("jump_first_key") == 1;
            mCustomerId = getArguments().getString("id");
        }
        if (TextUtils.isEmpty(mCustomerId) && null != getArguments()) {
            mCustomerId = getArguments().getString("customerId");
        }

        mViewCache = new HashMap<>();
        // Shares the fragment's progress dialog so channel requests can show and hide it too.
        mChannelPresent = new ChannelPresent(mProgressBar);
    }

    /**
     * Clears the container and re-adds a view per project in list order: a cached view is reused
     * and only repositioned, while a new view is configured, given a delete handler and cached.
     * Example: with projects [A, B, C], deleting B rebuilds with A at 0 and C's cached view reset
     * to position 1.
     */
    private void updateLinearLayout() {
        mRecordDetailViewContainer.removeAllViews();
        for (int i = 0; i < selectedProjects.size(); i++) {
            final RecordVisitationProjectBean bean = selectedProjects.get(i);
            RecordVisationItemView view;
            if (mViewCache.containsKey(bean.registerId)) {
                view = mViewCache.get(bean.registerId);
                if (view != null) {
                    view.resetPosition(i);
                }
            } else {
                view = new RecordVisationItemView(getActivity());
                view.setPosition(i);
                view.setSource(mSource);

                // A project's own customerId wins; otherwise the current mCustomerId is passed on.
                if (!TextUtils.isEmpty(bean.customerId)) {
                    mCustomerId = bean.customerId;
                }
                view.setCustomerId(mCustomerId);
                view.bindData(bean);
                view.setOnDeleteListener(new RecordVisationItemView.OnDeleteListener() {
                    @Override
                    public void onDelete() {
                        // Rows reached through the jump-first path cannot be deleted.
                        if (!isJumpNext) {
                            handleDelete(bean);
                        }
                    }
                });
                mViewCache.put(bean.registerId, view);
            }
            if (view != null) {
                // Every rebuild refreshes each row with the listener's selected date and the
                // current time, which needs mViewListener to be non-null here.
                view.setTimestamp(mViewListener.getSelectedDateStamp(), System.currentTimeMillis());
                view.setChannelPresent(mChannelPresent);
                // addView throws if the view still has a parent, so a cached view is detached
                // first.
                if (view.getParent() instanceof ViewGroup) {
                    ((ViewGroup) view.getParent()).removeView(view);
                }
                mRecordDetailViewContainer.addView(view);
            }

        }
    }

    /**
     * Asks for confirmation, with a different message when this is the only project left and the
     * project's resblockName as the format argument. On confirm it clears the bean's selected
     * flag, removes it, tells the listener when nothing is left, then drops the cached view and
     * rebuilds.
     */
    private void handleDelete(final RecordVisitationProjectBean bean) {
        new MyAlertDialog(getActivity()).setIcon(R.drawable.icon_alert_prompt)
                .setMessage(getString(selectedProjects.size() <= 1 ? R.string.record_when_delete_last
                        : R.string.record_when_delete, bean.resblockName))
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        bean.selected = 0;
                        selectedProjects.remove(bean);
                        if (selectedProjects.size() == 0 && mViewListener != null) {
                            mViewListener.onPreviousStep(selectedProjects, 1);
                        }
                        // Without this, selecting the same project again would bring back the old
                        // view and its entered values.
                        updateViewCache(bean.registerId);
                        updateLinearLayout();
                    }
                }).show();
    }

    /**
     * 重置时间时调用
     */
    public void resetTime() {
        // Called before the view exists it does nothing.
        if (mRecordDetailViewContainer == null) {
            return;
        }
        // Each row gets fresh timestamps first, then its own resetTime.
        for (int i = 0; i < mRecordDetailViewContainer.getChildCount(); i++) {
            RecordVisationItemView childAt = (RecordVisationItemView) mRecordDetailViewContainer.getChildAt(i);
            childAt.setTimestamp(mViewListener.getSelectedDateStamp(), System.currentTimeMillis());
            childAt.resetTime();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.previous_step) {
            if (mViewListener != null) {
                mViewListener.onPreviousStep(selectedProjects, 1);
            }
        } else if (id == R.id.btn_submit) {
            checkValues();
        }
    }

    /**
     * Walks rows in order and returns without submitting at the first row whose checkValid fails,
     * when there are more rows than projects, or when there are no rows. Example: two rows where
     * the second is invalid gives no request. The local list only gates the call; submit builds
     * its own list from selectedProjects.
     */
    private void checkValues() {
        List<RecordDetailUploadInfo> list = new ArrayList<>();
        for (int i = 0; i < mRecordDetailViewContainer.getChildCount(); i++) {
            RecordVisationItemView view = (RecordVisationItemView) mRecordDetailViewContainer.getChildAt(i);
            if (view.checkValid()) {
                if (selectedProjects.size() != 0 && selectedProjects.size() > i) {
                    RecordVisitationProjectBean b = selectedProjects.get(i);
                    list.add(b.uploadInfo);
                } else {
                    return;
                }
            } else {
                return;
            }
        }
        if (list.size() == 0) {
            return;
        }
        submit();
    }

    /**
     * 提交
     */
    private void submit() {
        // Records a click event with the login city code, the agent id and the source as
        // "visit_type".
        DigStatisticsManager.saveEvent(
                "31596",
                "AppClick",
                "newhouse_ludaikan",
                new DigActionParams.Builder().put("city", BaseSharedPreferences.getInstance().getLoginResultInfo().cityCode).put
                        ("agent_ucid", AgentConfig.getAgentId()).put("visit_type", mSource).build());
        list = getUpload(selectedProjects);
        String jsonStr = DataUtil.toJson(list);
        // Only the latest request can deliver a result.
        if (mCall != null) {
            mCall.cancel();
        }
        // Dismissed in onResponse, or in onDestroyView if the view goes away first.
        mProgressBar.show();
        mCall = ApiClient.create(WorkApi.RecordVisitationApi.class).visitSave(jsonStr);
        mCall.enqueue(new SimpleCallback<Result<VisitSaveResultBean>>() {
            @Override
            public void onResponse(HttpCall<Result<VisitSaveResultBean>> call, Result<VisitSaveResultBean> result) {
                if (mProgressBar != null) {
                    mProgressBar.dismiss();
                }
                // A null result shows the busy toast and leaves the screen open.
                if (result == null) {
                    ToastUtil.toast(LibConfig.getContext(), R.string.newhouse_net_busy);
                    return;
                }
                // On errno 0, a result of 1 with a non-empty url opens that url after its toast;
                // otherwise the toast depends on the source. Either way the activity finishes with
                // RESULT_OK if the fragment is still attached.
                if (result.errno == 0) {
                    if (result.data.result == 1 && !TextUtils.isEmpty(result.data.url)) {
                        ToastUtil.toast(LibConfig.getContext(), R.string.str_create_service_guarantee_card);
                        BusUtil.doUriAction(LibConfig.getContext(), result.data.url);
                    } else {
                        if (TextUtils.equals(mSource, "3")) {
                            ToastUtil.toast(LibConfig.getContext(), R.string.str_scan_record_succeed);

                        } else if (TextUtils.equals(mSource, "9")) {
                            ToastUtil.toast(LibConfig.getContext(), R.string.str_locate_visit_succed);
                        } else {
                            ToastUtil.toast(LibConfig.getContext(), R.string.str_record_succeed);
                        }
                    }
                    if (getActivity() == null) {
                        return;
                    }
                    getActivity().setResult(Activity.RESULT_OK);
                    getActivity().finish();
                } else {
                    // Any other errno shows the server's error text and keeps the form.
                    ToastUtil.toast(LibConfig.getContext(), result.error);
                }
            }
        });
    }

    /**
     * Returns each project's uploadInfo in list order, null entries included, and an empty list
     * for a null or empty input. When the source is "3" or "9", it is written into each non-null
     * uploadInfo's visitCreateType before adding.
     */
    private List<RecordDetailUploadInfo> getUpload(List<RecordVisitationProjectBean> projects) {
        List<RecordDetailUploadInfo> list = new ArrayList<>();
        if (CollectionUtil.isNotEmpty(projects)) {
            for (RecordVisitationProjectBean project : projects) {
                if (project.uploadInfo != null && (TextUtils.equals(mSource, "3") || TextUtils.equals(mSource, "9"))) {
                    project.uploadInfo.visitCreateType = mSource;
                }
                list.add(project.uploadInfo);
            }
        }
        return list;
    }

    @Override
    public void onDestroyView() {
        // The dialog and channel requests are tied to this view, so they are closed with it.
        if (mProgressBar != null) {
            mProgressBar.dismiss();
        }
        if (mChannelPresent != null) {
            mChannelPresent.cancel();
        }

        super.onDestroyView();
    }

    public void setViewListener(IViewListener listener) {
        mViewListener = listener;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    /**
     * Called again after onCreate, it prunes stale cache entries and rebuilds the rows at once.
     */
    public void setData(List<RecordVisitationProjectBean> projectList, String source) {
        selectedProjects = projectList;
        mSource = source;
        if (mViewCache != null) {
            checkViewCache();
            updateLinearLayout();
        }
    }

    /**
     * Drops cached views whose registerId no longer appears in selectedProjects, and clears
     * everything for an empty list. Example: cache {A, B} with projects [B, C] keeps B and removes
     * A; updateLinearLayout then creates C.
     */
    private void checkViewCache() {
        Iterator<String> it = mViewCache.keySet().iterator();
        int size = selectedProjects.size();
        if (size < 1) {
            mViewCache.clear();
        } else {
            while (it.hasNext()) {
                String id = it.next();
                boolean existID = false;
                for (int i = 0; i < size; i++) {
                    String registerId = selectedProjects.get(i).registerId;
                    if (id.equals(registerId)) {
                        existID = true;
                    }
                }
                if (!existID) {
                    it.remove();
                }
            }
        }
    }

    /**
     * 从缓存中移除对应的RecordVisationItemView
     */
    private void updateViewCache(String registerId) {
        if (mViewCache.containsKey(registerId)) {
            mViewCache.remove(registerId);
        }
    }

    /**
     * Takes a Bundle rather than an Intent. A missing "index" reads as 0, and an out-of-range
     * index gives a null child, which the view check skips.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Bundle data) {
        if (mRecordDetailViewContainer == null) {
            return;
        }
        if (requestCode == REQUEST_ADD_BY_AGENT) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                int index = data.getInt("index");
                RecordVisationItemView view = (RecordVisationItemView) mRecordDetailViewContainer.getChildAt(index);
                if (view != null && data != null) {
                    view.updateByAgent((ArrayList) data.getSerializable("flowLytTags"), 1);
                }
            }
        } else if (requestCode == REQUEST_ADD_COOPEARATION) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                int index = data.getInt("index");
                RecordVisationItemView view = (RecordVisationItemView) mRecordDetailViewContainer.getChildAt(index);
                if (view != null && data != null) {
                    view.updateCooperationByAgent((ArrayList) data.getSerializable("flowLytTags"), 1);
                }
            }

        }
    }
}
