/*
 * Loads the resident sales contacts for a project and shows them in a bottom dialog over an
 * activity with no transition animations, so the user can chat with or call one of them. onCreate
 * reads project_id, observes ResidentListViewModel and requests the list with the logged-in agent
 * id. A non-empty result opens the dialog, and an empty one closes the activity after a toast. The
 * activity is also the adapter's click listener, so chat and call taps come back to onItemClick.
 * Closing or cancelling the dialog finishes the activity.
 */
package com.torneza.business_house_center.house.house_detail.widgets.bottom;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.torneza.business_house_center.R;
import com.torneza.business_house_center.house.house_detail.bean.ResidentListBean;
import com.torneza.business_house_center.house.house_detail.viewmodel.ResidentListViewModel;
import com.torneza.newlink.agent.model.NewHouseAgentItem;
import com.torneza.newlink.customer.dialog.ContactUtils;
import com.torneza.newlink.libbase.analytics.dig.DigActionParams;
import com.torneza.newlink.libbase.analytics.dig.DigStatisticsManager;
import com.torneza.newlink.libbase.base.BaseDialog;
import com.torneza.newlink.libcore.ui.interactive.view.OnItemClickListener;
import com.torneza.newlink.libcore.config.BaseSharedPreferences;
import com.torneza.newlink.libcore.util.ThemeHelper;
import com.ke.ljplugin.loader.a.PluginFragmentActivity;
import com.cydetec.common.ui.utils.ToastUtil;
import com.cydetec.router2.Router;
import com.cyrivia.support.component.UiCache;
import com.cyrivia.support.pikachu.common.widget.loadingwidget.FlowerProgressBar;

import java.net.URLEncoder;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;

public class ResidentListTransActivity extends PluginFragmentActivity implements
        DialogInterface.OnDismissListener, OnItemClickListener {
    private ListView mListView;
    private BaseDialog dialog;
    /**
     * Project id from the intent, reused for the request, analytics and the chat or call actions.
     */
    String projectId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        overridePendingTransition(0, 0);
        setTheme(ThemeHelper.getCurrentAppTheme());
        super.onCreate(savedInstanceState);
        // Created before the intent check so the loading helpers have a spinner from the start.
        mProgressBar = new FlowerProgressBar(this);
        Intent intent = getIntent();
        if (null == intent) {
            finish();
            return;
        }
        projectId = intent.getStringExtra("project_id");
        String agentId = BaseSharedPreferences.getAgentId();
        ResidentListViewModel viewModel = ViewModelProviders.of(this).get(ResidentListViewModel.class);
        // The observer is attached before loadData sends the request, and the spinner is hidden on
        // any result.
        viewModel.mResidentListLiveData.observe(this, new Observer<ResidentListBean>() {
            @Override
            public void onChanged(ResidentListBean residentListBean) {
                dismissLoading();
                // A null bean, a null list and an empty list all count as no data.
                if (residentListBean == null || residentListBean.list == null || residentListBean.list.size() <= 0) {
                    ToastUtil.toast(ResidentListTransActivity.this, "数据为空请重试");
                    finish();
                } else {
                    showDialog(residentListBean.list);
                }
            }
        });
        loadData(projectId, agentId);
    }

    private void loadData(String projectId, String agentId) {
        showLoading();
        ResidentListViewModel viewModel = ViewModelProviders.of(this).get(ResidentListViewModel.class);
        viewModel.getResidentListData(projectId, agentId);
    }

    private void showDialog(List<NewHouseAgentItem> list) {
        // The dialog and its adapter are built only on the first call; later calls only show it
        // again, so the list argument is used only the first time.
        if (dialog == null) {
            dialog = new BaseDialog(this);
            dialog.setGravity(Gravity.BOTTOM);
            dialog.setContentView(R.layout.hc_dialog_newhouse_contact);
            // The dialog spans the full width, takes its content's height and sits at the bottom
            // of the screen.
            dialog.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            mListView = (ListView) dialog.findViewById(R.id.lv_contact);
            // The close icon dismisses the dialog and then ends the activity.
            dialog.findViewById(R.id.icon_close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    finish();
                }
            });
            // Cancelling the dialog also finishes the activity.
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialogInterface) {
                    finish();
                }
            });
            // The activity is passed as the click listener, so button taps in each row reach
            // onItemClick.
            ResidentContactListAdapter mAdapter = new ResidentContactListAdapter(this, this);
            if (null != list) {
                mAdapter.setDatas(list);
            }
            mListView.setAdapter(mAdapter);
        }
        dialog.show();
        // The event is logged on every show, carrying only the project id.
        DigStatisticsManager.saveEvent("39280", "AppClick", "newhouse/project/detail", new DigActionParams.Builder().put("project_id", projectId).build());
    }

    @Override
    public void onItemClick(int index, Object item, View childView) {
        // The item is read from the list adapter by index rather than taken from the item
        // argument.
        NewHouseAgentItem data = (NewHouseAgentItem) mListView.getAdapter().getItem(index);
        int childId = childView.getId();
        // The tapped view's id picks the action: iv_chat sends a house card through IMUtils and
        // iv_call places a call, and each logs event 40785 with contact_way set to IM or phone;
        // any other id does nothing.
        if (childId == R.id.iv_chat) {
            IMUtils.sendHouseCardToIM(ResidentListTransActivity.this, projectId, data.id);
            DigStatisticsManager.saveEvent("40785", "AppClick", "newhouse/project/detail", new DigActionParams.Builder().put("project_id", projectId).put("contact_way", "IM").build());
        } else if (childId == R.id.iv_call) {
            goToCall(data, projectId);
            DigStatisticsManager.saveEvent("40785", "AppClick", "newhouse/project/detail", new DigActionParams.Builder().put("project_id", projectId).put("contact_way", "phone").build());
        }
    }

    /**
     * Chooses between a routed voice call and a plain phone call, based on isVirtualPhone.
     */
    private void goToCall(NewHouseAgentItem agentItem, String projectId) {
        // 是否使用分机号打电话
        if (1 == agentItem.isVirtualPhone) {
            try {
                // The business payload is nested as app_data inside the source object, and that
                // whole object is then URL-encoded into one query parameter.
                JSONObject appData = new JSONObject();
                appData.put("busType", "XFZC");
                appData.put("busId", projectId);
                appData.put("project", "xinfangzhuchang");

                JSONObject source = new JSONObject();
                source.put("port", "call-to-pstn");
                source.put("app_data", appData);
                // A null name or avatar is encoded as an empty string so the call still goes through.
                String name = URLEncoder.encode(agentItem.name == null ? "" : agentItem.name, "UTF-8");
                String avatar = URLEncoder.encode(agentItem.avatar == null ? "" : agentItem.avatar, "UTF-8");
                String ext = URLEncoder.encode(source.toString(), "UTF-8");
                // The query carries the agent id as ucid, the encoded name and avatar, the mobile
                // number unencoded and the encoded source. Any exception from building the JSON,
                // encoding or routing is caught, and no call is made.
                Router.create("lianjiaatom://im/voicecall?ucid=" + agentItem.id + "&name=" + name + "&avatar=" + avatar + "&phoneNum=" + agentItem.mobile + "&source=" + ext + "&type=e2s&imRouterType=method").call();
            } catch (Throwable e) {
            }
        } else {
            // Without a non-empty mobile number a toast is shown instead of dialing.
            if (agentItem == null || agentItem.mobile == null || agentItem.mobile.length() <= 0) {
                ToastUtil.toast(this, R.string.no_phone_num);
            } else {
                // The single number is wrapped in a one-element list for ContactUtils.goToCall.
                ContactUtils.goToCall(this, Collections.singletonList(agentItem.mobile));
            }

        }
    }

    public FlowerProgressBar mProgressBar;

    public void showLoading() {
        if (UiCache.checkLifeAlive(this)) {
            if (mProgressBar == null) {
                mProgressBar = new FlowerProgressBar(this);
            }
            mProgressBar.show();
        }
    }

    public void dismissLoading() {
        if (null != mProgressBar) {
            mProgressBar.dismiss();
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        finish();
    }

    @Override
    public void finish() {
        // Same zero-animation exit as the entry set in onCreate.
        super.finish();
        overridePendingTransition(0, 0);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
