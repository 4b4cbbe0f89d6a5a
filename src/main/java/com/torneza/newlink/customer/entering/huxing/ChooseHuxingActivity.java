/*
 * Lets the user check frame entries across several projects and returns the checked ones. init
 * reads the project ids and an earlier selection from the launch extras. buildRequest fetches the
 * frame lists for those ids, and onUpdateUI re-checks entries matching the earlier selection
 * before handing the data to EnterFrameAdapter. The right title button runs save, which turns each
 * checked entry back into a FrameEntity and ends the activity with that list.
 */
package com.torneza.newlink.customer.entering.huxing;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import butterknife.BindView;

import com.torneza.newlink.R;
import com.torneza.newlink.api.CustomerApi;
import com.torneza.newlink.customer.model.FrameBean;
import com.torneza.newlink.customer.model.FrameEntity;
import com.torneza.newlink.httpservice.adapter.callAdapter.HttpCall;
import com.torneza.newlink.httpservice.client.ApiClient;
import com.torneza.newlink.httpservice.model.Result;
import com.torneza.newlink.libbase.base.BaseLoadActivity;
import com.torneza.newlink.libbase.net.callback.SimpleCallback;
import com.torneza.newlink.libbase.net.server.CallManager;
import com.torneza.newlink.libbase.util.DataUtil;
import com.cydetec.common.utils.collect.CollectionUtil;

import java.util.ArrayList;
import java.util.List;

public class ChooseHuxingActivity extends BaseLoadActivity<List<FrameBean>> {

    @BindView(R.id.list)
    ListView list;
    private EnterFrameAdapter adapter;
    private CallManager callManager = new CallManager();
    /**
     * Key used for the selection both in the launch extras and in the result intent.
     */
    public static final String FRAME_LIST = "frameBeanList";
    /**
     * Launch extra key for the project ids sent with the request.
     */
    public static final String PROJECTIDS = "projectIds";
    private List<String> mProjectIds;
    /**
     * Earlier selection from the launch extras; when it is null or empty, onUpdateUI checks
     * nothing.
     */
    private List<FrameEntity> frameBeanList;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_choose_huxing);
    }

    @Override
    protected void init() {
        setTitle("选择户型");
        setRightTitle("保存");
        mTvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
        mProjectIds = mIntentData.getStringArrayList(PROJECTIDS);
        frameBeanList=(List<FrameEntity>) mIntentData.getSerializable(FRAME_LIST);
        adapter = new EnterFrameAdapter(mContext);
        list.setAdapter(adapter);
    }

    private void save() {
        // Declared as ArrayList so it can be put into the intent as a Serializable extra.
        ArrayList<FrameEntity> frameEntities=new ArrayList<>();
        List<FrameBean> datas = adapter.getDatas();
        for (FrameBean frameBean : datas) {
            List<FrameBean.FrameListTextInfo> frame_list_text = frameBean.frame_list_text;
            // A project whose frame list is null contributes nothing.
            if (frame_list_text == null) {
                continue;
            }
            for (FrameBean.FrameListTextInfo frameListTextInfo : frame_list_text) {
                if (frameListTextInfo.isChecked) {
                    // Creates one entity per checked frame, copying the project name along with
                    // the frame's id, name and text. For example, project P with f1 and f3 checked
                    // yields two entities.
                    FrameEntity entity = new FrameEntity();
                    entity.project_name = frameBean.project_name;
                    entity.frame = frameListTextInfo.frame_id;
                    entity.frame_name = frameListTextInfo.frame_name;
                    entity.frame_text = frameListTextInfo.frame_text;
                    frameEntities.add(entity);
                }
            }
        }
        Intent data = new Intent();
        data.putExtra(FRAME_LIST, frameEntities);
        // Finishes with RESULT_OK even when nothing is checked, in which case the list is empty.
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    protected void buildRequest() {
        // All project ids are sent together as one JSON string.
        callManager.addCall(ApiClient.create(CustomerApi.EnterCustomerApi.class).getFeedbackFrameList(DataUtil.toJson(mProjectIds))).enqueue(new SimpleCallback<Result<List<FrameBean>>>() {
            @Override
            protected void onNetworkError(HttpCall<Result<List<FrameBean>>> call, Throwable t) {
                onUpdateStateLayout(false, true);
            }

            @Override
            public void onResponse(HttpCall<Result<List<FrameBean>>> call, Result<List<FrameBean>> body) {
                if (hasData()) {
                    onUpdateStateLayout(true, false);
                    onUpdateUI(body.data);
                } else {
                    onUpdateStateLayout(false, false);
                }
            }
        });
    }

    @Override
    public void onUpdateUI(List<FrameBean> data) {
        // Re-check the frames that were selected before
        if (CollectionUtil.isNotEmpty(frameBeanList)) {
            for (int i = 0; i < frameBeanList.size(); i++) {
                FrameEntity frameEntity = frameBeanList.get(i);
                for (int j = 0; j < data.size(); j++) {
                    FrameBean inData = data.get(j);
                    if (TextUtils.equals(frameEntity.project_name, inData.project_name)) {
                        if (CollectionUtil.isNotEmpty(inData.frame_list_text)) {
                            for (int k = 0; k < inData.frame_list_text.size(); k++) {
                                FrameBean.FrameListTextInfo frameListTextInfo = inData.frame_list_text.get(k);
                                if (TextUtils.equals(frameListTextInfo.frame_id, frameEntity.frame)) {
                                    frameListTextInfo.isChecked = true;
                                }
                            }
                        }
                        // Only the first project with a matching name is examined; later ones with
                        // the same name are skipped.
                        break;
                    }
                }
            }
        }
        // The flags are set on the fetched objects before the adapter receives them, and save
        // later reads those same objects back through getDatas.
        adapter.setDatas(data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the tracked request after the base teardown.
        callManager.clear();
    }
}
