/*
 * Last step of recording a visit: lists the chosen projects with their frame checkboxes under a
 * header, then saves them on submit. Submit turns each project's upload bean into a list,
 * refreshes its checked frame ids and validates that list. Unless the source is "3" or "9", every
 * entry needs at least one frame. It then posts the list as JSON and, on success, finishes the
 * host activity with RESULT_OK. The previous-step button hands the same project list back through
 * IViewListener. setDatas may come before or after onCreateView. The pending save is cancelled in
 * onDestroyView.
 */
package com.torneza.newlink.work.visit;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.torneza.newlink.R;
import com.torneza.newlink.api.WorkApi;
import com.torneza.newlink.work.model.VisitSaveResultBean;
import com.torneza.newlink.httpservice.adapter.callAdapter.HttpCall;
import com.torneza.newlink.httpservice.client.ApiClient;
import com.torneza.newlink.httpservice.model.Result;
import com.torneza.newlink.libbase.analytics.dig.DigActionParams;
import com.torneza.newlink.libbase.analytics.dig.DigStatisticsManager;
import com.torneza.newlink.libbase.base.BaseFragment;
import com.torneza.newlink.libbase.net.callback.SimpleCallback;
import com.torneza.newlink.libbase.util.DataUtil;
import com.torneza.newlink.libcore.config.AgentConfig;
import com.torneza.newlink.libcore.config.BaseSharedPreferences;
import com.torneza.newlink.libcore.config.LibConfig;
import com.torneza.newlink.work.model.FrameBean;
import com.torneza.newlink.work.model.RecordDetailUploadInfo;
import com.torneza.newlink.work.model.RecordVisitationProjectBean;
import com.cydetec.common.ui.utils.ToastUtil;
import com.cydetec.common.utils.base.StringUtil;
import com.cydetec.common.utils.collect.CollectionUtil;

import java.util.ArrayList;
import java.util.List;

public class RecordVisititionFeedbackFragment extends BaseFragment {

    /**
     * Starts empty so the adapter always has a list, even before setDatas is called. The same list
     * is shared with the adapter and the listener.
     */
    private List<RecordVisitationProjectBean> selectedProjects = new ArrayList<>();

    private RecordFrameAdapter adapter;
    /**
     * Rebuilt from the adapter data on every submit.
     */
    private List<RecordDetailUploadInfo> list = new ArrayList<>();


    private View mPreviousSetp;
    private View mBtnSubmit;
    private ListView list_frame_fragment;

    /**
     * Pending save request. Each submit cancels it before replacing it.
     */
    private HttpCall<Result<VisitSaveResultBean>> mCall;
    private IViewListener mViewListener;
    private String mSource;// 填写的来源，如果是带看扫码和一键填写，不需要勾选房态

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching; the fragment manager attaches the returned view.
        View mRootView = inflater.inflate(R.layout.fragment_frame_list,
                container, false);

        mPreviousSetp = mRootView.findViewById(R.id.previous_step);
        mBtnSubmit = mRootView.findViewById(R.id.btn_submit);

        mPreviousSetp.setOnClickListener(this);
        mBtnSubmit.setOnClickListener(this);

        list_frame_fragment = (ListView) mRootView.findViewById(R.id.list_frame_fragment);
        adapter = new RecordFrameAdapter(getActivity());
        // Gets whatever list is current, so data set before the view exists is shown.
        adapter.setDatas(selectedProjects);
        // Added before setAdapter, the order older ListView versions require for header views.
        addheaderView(list_frame_fragment);
        list_frame_fragment.setAdapter(adapter);


        return mRootView;
    }

    /**
     * Without a listener, the previous-step button does nothing.
     */
    public void setViewListener(IViewListener viewListener) {
        mViewListener = viewListener;
    }

    /**
     * The adapter keeps the list it was given, so a list passed here after the view exists is
     * handed to the adapter before notifyDataSetChanged.
     */
    public void setDatas(List<RecordVisitationProjectBean> datas, String source) {
        selectedProjects = datas;
        mSource = source;
        if (adapter != null) {
            adapter.setDatas(selectedProjects);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.previous_step) {
            if (mViewListener != null) {
                // Sends back the same list object, so frame checks made here are kept when the
                // user returns.
                mViewListener.onPreviousStep(selectedProjects, 2);
            }
        } else if (id == R.id.btn_submit) {
            submit();
        }
    }

    /**
     * Mutates the beans: each call clears satisfiedFrame and fills it again from the checked
     * frame ids.
     */
    private List<RecordDetailUploadInfo> getUpload(List<RecordVisitationProjectBean> data) {
        List<RecordDetailUploadInfo> datas = new ArrayList<>();
        if (CollectionUtil.isNotEmpty(data)) {
            for (RecordVisitationProjectBean item : data) {
                // 只有带看扫码和一键填写/带看提示才赋值visitCreateType为3和9，其他时候无传参
                if (item.uploadInfo != null && (TextUtils.equals(mSource, "3") || TextUtils.equals(mSource, "9"))) {
                    item.uploadInfo.visitCreateType = mSource;
                }
                // A null uploadInfo is not added to the list, so checkValues and the JSON never
                // see null entries.
                if (item.uploadInfo != null) {
                    datas.add(item.uploadInfo);
                    if (item.uploadInfo.satisfiedFrame != null) {
                        item.uploadInfo.satisfiedFrame.clear();
                    }
                }
                // Frames of a project with a null uploadInfo are skipped by the check below, so
                // they add nothing.
                if (CollectionUtil.isNotEmpty(item.frameList)) {
                    for (FrameBean frame : item.frameList) {
                        if (frame.isChecked && item.uploadInfo != null && StringUtil.isNotEmpty(frame.frameId)) {
                            item.uploadInfo.satisfiedFrame.add(frame.frameId);
                        }
                    }
                }
            }
        }
        return datas;
    }

    /**
     * With source "1" and two projects, where only the first has a checked frame, this toasts and
     * returns false, and nothing is sent. With source "3", or an empty list, it returns true.
     */
    private boolean checkValues(List<RecordDetailUploadInfo> datas) {

        // 带看扫码和一键填写没有房态
        if (!TextUtils.equals(mSource, "3") && !TextUtils.equals(mSource, "9")) {
            if (CollectionUtil.isNotEmpty(datas)) {
                for (RecordDetailUploadInfo item : datas) {
                    if (CollectionUtil.isEmpty(item.satisfiedFrame)) {
                        ToastUtil.toast(getPluginContext(), R.string.record_frame_toast);
                        return false;
                    }
                }
            }
        }
        return true;
    }

    private void submit() {
        // The analytics event is logged on every submit tap, even when validation then fails.
        DigStatisticsManager.saveEvent("31596",
                "AppClick",
                "newhouse_ludaikan",
                new DigActionParams.Builder().put("city", BaseSharedPreferences.getInstance().getLoginResultInfo().cityCode)
                        .put("agent_ucid", AgentConfig.getAgentId())
                        .put("visit_type", mSource).build());
        // The adapter's list is the same one set through setDatas.
        list = getUpload(adapter.getDatas());
        if (checkValues(list)) {
            String uploadJson = DataUtil.toJson(list);

            // Cancels an earlier pending save, so repeated taps do not stack requests.
            if (mCall != null)
                mCall.cancel();
            // Dismissed only in onResponse.
            mProgressBar.show();
            mCall = ApiClient.create(WorkApi.RecordVisitationApi.class).visitSave(uploadJson);
            mCall.enqueue(new SimpleCallback<Result<VisitSaveResultBean>>() {
                @Override
                public void onResponse(HttpCall<Result<VisitSaveResultBean>> call, Result<VisitSaveResultBean> response) {
                    if (mProgressBar != null) {
                        mProgressBar.dismiss();
                    }
                    if (response != null) {
                        // errno 0 means success; the toast text then depends on the source.
                        if (response.errno == 0) {
                            if (TextUtils.equals(mSource, "3")) {
                                ToastUtil.toast(LibConfig.getContext(), R.string.str_scan_record_succeed);
                            } else if (TextUtils.equals(mSource, "9")) {
                                ToastUtil.toast(LibConfig.getContext(), R.string.str_locate_visit_succed);
                            } else {
                                ToastUtil.toast(LibConfig.getContext(), R.string.str_record_succeed);
                            }
                            // The fragment may be detached by the time the response arrives, so
                            // the activity is checked first.
                            if (getActivity() != null) {
                                getActivity().setResult(Activity.RESULT_OK);
                                getActivity().finish();
                            }
                        } else {
                            // On a nonzero errno, the server's error text is shown as it came.
                            ToastUtil.toast(LibConfig.getContext(), response.error);
                        }
                    } else {
                        // A null response gets the generic busy message.
                        ToastUtil.toast(LibConfig.getContext(), R.string.newhouse_net_busy);
                    }
                }
            });
        }
    }

    private void addheaderView(ListView view) {
        View header = getPluginLayoutInflater().inflate(R.layout.fragment_header_feedback_title, view, false);
        // Passing false makes the header unselectable. It takes position 0, so list item positions
        // start at 1.
        view.addHeaderView(header, null, false);
    }

    @Override
    public void onDestroyView() {
        // Stops the pending save when the view is torn down.
        if (mCall != null) {
            mCall.cancel();
        }
        super.onDestroyView();
    }
}
