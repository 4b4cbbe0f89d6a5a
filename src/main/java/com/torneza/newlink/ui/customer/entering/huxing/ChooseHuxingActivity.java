/*
 * Lets the user tick house types for each project in projectIds and returns the ticked ones as
 * FrameEntity objects. init reads the project ids and any earlier selection from the intent
 * extras, and buildRequest fetches the types for those projects. onUpdateUI marks the earlier
 * selection as checked before passing the data to EnterFrameAdapter, which then stores every tick
 * in the FrameBean objects themselves. The right title button runs save, which reads those flags
 * back out. The FRAME_LIST key is used both for the incoming selection and for the returned
 * result.
 */
package com.torneza.newlink.ui.customer.entering.huxing;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import butterknife.BindView;

import com.torneza.newlink.R;
import com.torneza.newlink.api.CustomerApi;
import com.torneza.newlink.libbase.base.BaseLoadActivity;
import com.torneza.newlink.libbase.net.callback.SimpleCallback;
import com.torneza.newlink.libbase.net.server.ApiClient;
import com.torneza.newlink.libbase.net.server.CallManager;
import com.torneza.newlink.libbase.util.DataUtil;
import com.torneza.newlink.libcore.model.response.Result;
import com.torneza.newlink.ui.customer.model.FrameBean;
import com.torneza.newlink.ui.customer.model.FrameEntity;
import com.cydetec.common.utils.collect.CollectionUtil;
import com.cydetec.httpservice.adapter.callAdapter.HttpCall;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 选择户型页面
 */
public class ChooseHuxingActivity extends BaseLoadActivity<List<FrameBean>> {
    private EnterFrameAdapter adapter;
    private List<String> projectIds;
    public static final String PROJECTIDS = "projectIds";
    public static final String FRAME_LIST = "frameBeanList";
    /**
     * Selection passed in by the caller. It only seeds the checkboxes in onUpdateUI and is not
     * updated as the user ticks.
     */
    private List<FrameEntity> frameBeanList;
    private CallManager callManager = new CallManager();
    @BindView(R.id.list)
    ListView list;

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
            public void onClick(View view) {
                save();
            }
        });
        projectIds = mIntentData.getStringArrayList(PROJECTIDS);
        // The extra must hold a serialized List of FrameEntity. If the extra is absent the field
        // is null and nothing is preselected.
        frameBeanList = (List<FrameEntity>) mIntentData.getSerializable(FRAME_LIST);
        adapter = new EnterFrameAdapter(mContext);
        list.setAdapter(adapter);
    }

    /**
     * 保存
     */
    private void save() {
        // Builds one FrameEntity per checked type, copying the project name and the type's id,
        // name and text. Projects with no type list are skipped, and when nothing is checked an
        // empty list is still returned.
        List<FrameEntity> frameEntities = new ArrayList<>();
        for (FrameBean bean : adapter.getDatas()) {
            if (bean.frame_list_text == null) {
                continue;
            }
            for (FrameBean.FrameListTextInfo info : bean.frame_list_text) {
                if (info.isChecked) {
                    FrameEntity frameEntity = new FrameEntity();
                    frameEntity.project_name = bean.project_name;
                    frameEntity.frame = info.frame_id;
                    frameEntity.frame_name = info.frame_name;
                    frameEntity.frame_text = info.frame_text;
                    frameEntities.add(frameEntity);
                }
            }
        }
        Intent intent = new Intent();
        // The cast lets the ArrayList go through the intent as a Serializable extra.
        intent.putExtra(FRAME_LIST, (Serializable) frameEntities);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void buildRequest() {
        // The project ids are sent to the server as one JSON string.
        callManager.addCall(ApiClient.create(CustomerApi.EnterCustomerApi.class).getFeedbackFrameList(DataUtil.toJson(projectIds)))
                .enqueue(new SimpleCallback<Result<List<FrameBean>>>() {
                    @Override
                    protected void onNetworkError(HttpCall<Result<List<FrameBean>>> call, Throwable t) {
                        onUpdateStateLayout(false, true);
                    }

                    @Override
                    public void onResponse(HttpCall<Result<List<FrameBean>>> call, Result<List<FrameBean>> response) {
                        if (hasData()) {
                            onUpdateStateLayout(true, false);
                            onUpdateUI(response.data);
                        } else {
                            onUpdateStateLayout(false, false);
                        }
                    }
                });
    }

    @Override
    public void onUpdateUI(@NonNull List<FrameBean> data) {
        // Matches each earlier selection to a project by project_name and checks the type whose
        // frame_id equals its frame, so a saved entry for project P with frame 12 ticks P's type
        // with frame_id 12. This must run before setDatas because the adapter draws the checkboxes
        // from these flags.
        if (CollectionUtil.isNotEmpty(frameBeanList)) {
            //遍历已选户型,将项目和自己所选户型对应起来
            for (int i = 0; i < frameBeanList.size(); i++) {
                FrameEntity frameEntity = frameBeanList.get(i);
                //遍历该条户型所对应的项目,如果有,则遍历项目的户型,将项目对应的户型选中
                for (int j = 0; j < data.size(); j++) {
                    FrameBean frameBean = data.get(j);
                    if (TextUtils.equals(frameEntity.project_name, frameBean.project_name)) {
                        if (CollectionUtil.isNotEmpty(frameBean.frame_list_text)) {
                            for (int k = 0; k < frameBean.frame_list_text.size(); k++) {
                                FrameBean.FrameListTextInfo frameListTextInfo = frameBean.frame_list_text.get(k);
                                //如果项目户型与选中的户型id一致,就勾选
                                if (TextUtils.equals(frameListTextInfo.frame_id, frameEntity.frame)) {
                                    frameListTextInfo.isChecked = true;
                                }
                            }
                        }

                        // Only the first project with a matching name is searched, so later
                        // projects with the same name stay unchecked for this entry.
                        break;
                    }
                }
            }
        }
        adapter.setDatas(data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        callManager.clear();
    }
}
