/*
 * Final step of recording visits: lists each selected project with its frames so the user can tick
 * frames, then saves everything. The host activity passes the projects through setDatas, possibly
 * before the views exist, and onCreateView hands the held list to RecordFrameAdapter. On submit,
 * getUpload turns the adapter's projects into upload records whose satisfiedFrame lists hold the
 * checked frame ids. checkValues then requires each record to have at least one id, and the JSON
 * is sent to the save request. Going back hands the same list to the host so the detail step can
 * show it again.
 */
package com.torneza.newlink.ui.work.visit;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.torneza.newlink.R;
import com.torneza.newlink.api.WorkApi;
import com.torneza.newlink.libbase.base.BaseFragment;
import com.torneza.newlink.libbase.net.callback.SimpleCallback;
import com.torneza.newlink.libbase.net.server.ApiClient;
import com.torneza.newlink.libbase.util.DataUtil;
import com.torneza.newlink.libcore.config.LibConfig;
import com.torneza.newlink.libcore.model.response.Result;
import com.torneza.newlink.ui.work.model.FrameBean;
import com.torneza.newlink.ui.work.model.RecordDetailUploadInfo;
import com.torneza.newlink.ui.work.model.RecordVisitationProjectBean;
import com.cydetec.common.ui.utils.ToastUtil;
import com.cydetec.common.utils.base.StringUtil;
import com.cydetec.common.utils.collect.CollectionUtil;
import com.cydetec.httpservice.adapter.callAdapter.HttpCall;

import java.util.ArrayList;
import java.util.List;

/**
 * 带看反馈填写页面
    声明：
    本类功能：根据用户填写的计划带看房源信息进一步填写情况反馈
 * <p>
 */
public class RecordVisititionFeedbackFragment extends BaseFragment {

    private ListView list_frame_fragment; //ListView使用
    private RecordFrameAdapter adapter;
    /**
     * Replaced by reference in setDatas, which also passes the new list to the adapter once it
     * has been created in onCreateView.
     */
    private List<RecordVisitationProjectBean> selectedProjects = new ArrayList<>(); //已选择所有带看信息
    /**
     * Rebuilt from the adapter's data on every submit.
     */
    private List<RecordDetailUploadInfo> list = new ArrayList<>(); //用于提交给服务器的带看反馈信息信息；
    private View mPreviousSetp; //上一步的视图
    private View mBtnSubmit;    //提交的视图
    /**
     * Set by the host before the fragment is shown; onClick checks it for null.
     */
    private IViewListener mViewListener;
    private HttpCall<Result> mCall;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View dataView = inflater.inflate(R.layout.fragment_frame_list, container, false);

        mPreviousSetp = dataView.findViewById(R.id.previous_step);
        mBtnSubmit = dataView.findViewById(R.id.btn_submit);
        mPreviousSetp.setOnClickListener(this);
        mBtnSubmit.setOnClickListener(this);

        list_frame_fragment = (ListView)dataView.findViewById(R.id.list_frame_fragment);
        adapter = new RecordFrameAdapter(getActivity());
        adapter.setDatas(selectedProjects);

        // The header is added before setAdapter and is not selectable; it shifts ListView
        // positions by one relative to adapter positions.
        addheaderView(list_frame_fragment);
        list_frame_fragment.setAdapter(adapter);

        return dataView;
    }

    /**
     * 接收接口
     * @param listener
     */
    public void setViewListener(IViewListener listener) {
        mViewListener = listener;
    }

    public void setDatas(List<RecordVisitationProjectBean> datas) {
        selectedProjects = datas;
        if (adapter != null) {
            adapter.setDatas(selectedProjects);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 监听页面跳转事件；
     * @param v
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.previous_step:
                if (null != mViewListener) {
                    // Passes the current list back with SECOND_PAGE, so the host shows the detail
                    // step with it.
                    mViewListener.onPreviousStep(selectedProjects, RecordVisitationActivity.SECOND_PAGE);
                }
                break;

            case R.id.btn_submit:
                submit();
                break;
        }
    }

    /**
     * 收集需要提交给服务器的带看反馈信息
     * @param selectedProjects
     * @return
     */
    private List<RecordDetailUploadInfo> getUpload(List<RecordVisitationProjectBean> selectedProjects) {
        // The list holds the same uploadInfo objects as the projects, so frame ids filled in by
        // the second loop appear in it. Example: frames A (checked), B (unchecked) and C (checked,
        // empty id) give satisfiedFrame [A].
        List<RecordDetailUploadInfo> list = new ArrayList();

        //将该用户所有的UploadProjectRecord添加进入
        if (CollectionUtil.isNotEmpty(selectedProjects)) {
            for (RecordVisitationProjectBean item : selectedProjects) {
                list.add(item.uploadInfo);
            }

            //检查用户选择的项目；
            for (RecordVisitationProjectBean projectRecord : selectedProjects) {
                projectRecord.uploadInfo.satisfiedFrame.clear();
                // A project without frames ends with an empty satisfiedFrame, which checkValues
                // rejects.
                if (CollectionUtil.isNotEmpty(projectRecord.frameList)) {
                    for (FrameBean bean : projectRecord.frameList) {
                        if (bean.isChecked && StringUtil.isNotEmpty(bean.frameId)) {
                            // The list is cleared per project first, so each submit carries only
                            // the frame ids checked at that time.
                            projectRecord.uploadInfo.satisfiedFrame.add(bean.frameId);
                        }
                    }
                }
            }
        }
        return list;
    }

    /**
     * 提交检查非空
     * @param list
     * @return
     */
    private boolean checkValues(List<RecordDetailUploadInfo> list) {
        // Stops at the first record with no checked frame and shows one toast; a null or empty
        // list passes.
        if (CollectionUtil.isNotEmpty(list)){
            for (RecordDetailUploadInfo info: list){
                if (CollectionUtil.isEmpty(info.satisfiedFrame)) {  //用户选择的非空
                    ToastUtil.toast(getPluginContext(), R.string.record_frame_toast);
                    return false;
                }
            }
        }
        return true;
    }

    private void submit(){
        // The projects are read from the adapter, not from selectedProjects.
        list = getUpload(adapter.getDatas());
        if(checkValues(list)) {
            String data = DataUtil.toJson(list);//类到JSON数据结构
            if(mCall!=null){//请求回来之前又被覆盖的情况
                mCall.cancel();
            }
            mProgressBar.show();
            mCall = ApiClient.create(WorkApi.RecordVisitationApi.class).visitSave(data);
            mCall.enqueue(new SimpleCallback<Result>() {
                @Override
                public void onResponse(HttpCall<Result> call, Result response) {
                    // The null check covers a callback that arrives after the views are gone.
                    if(mProgressBar!=null){
                        mProgressBar.dismiss();
                    }
                    if (response != null) {
                        if (response.errno == 0) {
                            ToastUtil.toast(LibConfig.getContext(), R.string.str_record_succeed);

                            // Success returns RESULT_OK from the host activity and closes the
                            // whole flow, not only this step.
                            if(getActivity() != null){
                                getActivity().setResult(Activity.RESULT_OK);
                                getActivity().finish();
                            }
                        }else{
                            ToastUtil.toast(LibConfig.getContext(), response.error);
                        }
                    }else{
                        ToastUtil.toast(LibConfig.getContext(), R.string.newhouse_net_busy);
                    }

                }
            });

        }

    }

    private void addheaderView(ListView listFrameFragment) {
        View headerView = getPluginLayoutInflater().inflate(R.layout.fragment_header_feedback_title, listFrameFragment, false);
        listFrameFragment.addHeaderView(headerView, null, false);
    }

    @Override
    public void onDestroyView() {
        // Cancels a pending save when the view is torn down, including when the host finishes
        // after success.
        if( mCall!=null){
            mCall.cancel();
        }
        super.onDestroyView();
    }
}
