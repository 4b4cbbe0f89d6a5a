/*
 * Shows a bottom-anchored dialog with a horizontal list of extra actions for one project, at
 * present a single entry that adds the project to the agent's store. onCreate sets the layout,
 * allows cancel by back press or outside touch, stretches the window to full width and calls
 * initView. initView fills a RecyclerView with MoreUtilsBean items drawn by
 * BottomMoreWidget.MoreViewHolder. Choosing the entry logs an event, shows a loading indicator
 * tied to the activity, dismisses the dialog and posts the request. Every callback hides the
 * indicator, and the success and server-failure callbacks then show their result alert on the
 * activity.
 */
package com.torneza.newlink.house.house_detail.widgets.bottom;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.torneza.newlink.R;
import com.torneza.newlink.api.HouseApi;
import com.torneza.newlink.httpservice.client.ApiClient;
import com.torneza.newlink.httpservice.model.Result;
import com.torneza.newlink.libbase.analytics.dig.DigActionParams;
import com.torneza.newlink.libbase.analytics.dig.DigStatisticsManager;
import com.torneza.newlink.libbase.net.callback.AbsLinkCall;
import com.torneza.newlink.libbase.view.MyAlertDialog;
import com.torneza.newlink.libcore.bus.BusUtil;
import com.torneza.newlink.libcore.config.AgentConfig;
import com.cydetec.common.ui.utils.ToastUtil;
import com.cyrivia.support.pikachu.common.widget.loadingwidget.FlowerProgressBar;
import com.cyrivia.support.pikachu.common.widget.loadingwidget.base.SafeDialog;
import com.cyrivia.support.recycleview.LinearLayoutManagerEx;
import com.cyrivia.support.recycleview.RecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;

public class HouseMoreDialog extends SafeDialog {


    /**
     * The activity outlives this dialog and hosts the loading indicator and the result alerts
     * shown after the dialog has closed.
     */
    FragmentActivity activity;
    /**
     * Sent as the request argument and as the project_id analytics parameter in every event logged
     * here.
     */
    String project_id;
    RecyclerView recyclerView;

    public HouseMoreDialog(FragmentActivity activity, String project_id) {
        super(activity, R.style.dialog_bottom);
        this.activity = activity;
        this.project_id = project_id;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.newhouse_detail_bottom_share_dialog);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        if (getWindow() != null) {
            // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: full screen width, and only as tall as
            // the content.
            getWindow().setLayout(-1, -2);
            getWindow().setGravity(Gravity.BOTTOM);
        }
        initView();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Created on the first showLoading and reused afterwards; dismissLoading does nothing before
     * that.
     */
    FlowerProgressBar flowerProgressBar;

    public void showLoading() {
        if (null == flowerProgressBar) {
            flowerProgressBar = new FlowerProgressBar(activity);
        }
        flowerProgressBar.show();
    }

    public void dismissLoading() {
        if (null != flowerProgressBar) {
            flowerProgressBar.dismiss();
        }
    }

    public void initView() {
        findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        LinearLayoutManagerEx manager = new LinearLayoutManagerEx(getContext());
        manager.setOrientation(RecyclerView.HORIZONTAL);
        recyclerView.setLayoutManager(manager);

        // The adapter is registered with the holder type that draws each MoreUtilsBean, and the
        // list is added once, when the view is built.
        RecyclerViewAdapter adapter = new RecyclerViewAdapter(getContext()).register(BottomMoreWidget.MoreViewHolder.class);
        recyclerView.setAdapter(adapter);
        adapter.addList(getList());
    }


    /**
     * Builds the action entries. Each bean carries a label, an icon resource and a Runnable
     * holding the action.
     */
    private List<BottomMoreWidget.MoreUtilsBean> getList() {

        List<BottomMoreWidget.MoreUtilsBean> list = new ArrayList<>();

        BottomMoreWidget.MoreUtilsBean bean1 = new BottomMoreWidget.MoreUtilsBean();
        bean1.name = "添加到我的店铺";
        bean1.ImgResId = R.drawable.icon_more_1;
        bean1.runnable = new Runnable() {
            @Override
            public void run() {
                DigStatisticsManager.saveEvent("31020", "AppClick", "newhouse/project/detail", new DigActionParams.Builder()
                        .put("project_id", project_id)
                        .put("agent_id", AgentConfig.getAgentId())
                        .build());
                // Loading is shown before dismiss, and the indicator belongs to the activity, so
                // it stays on screen while the request runs after the dialog is gone.
                showLoading();
                dismiss();
                ApiClient.create(HouseApi.class).addToStore(project_id).enqueue(new AbsLinkCall<Result<AddToStoreBean>>() {
                    @Override
                    protected void onError(String message, Throwable t) {
                        // A failed request with no server response only hides the indicator; no
                        // message is shown.
                        dismissLoading();
                    }

                    @Override
                    protected void onResponseError(Result<AddToStoreBean> entity, String message, Throwable t) {
                        // A response the server marks as failed shows its message in an alert with
                        // a single close button.
                        dismissLoading();

                        MyAlertDialog myAlertDialog = new MyAlertDialog(activity);
                        myAlertDialog.setSubTitle("添加失败")
                                .setMessage(message)
                                .setPositiveButton("关闭", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        myAlertDialog.dismiss();
                                    }
                                }).show();
                    }

                    @Override
                    public void onResponse(Result<AddToStoreBean> entity) {
                        // On success the alert offers to close or to open the store page. Opening
                        // needs a non-empty data.url and otherwise shows a toast. The exposure
                        // event is logged just after the alert is shown.
                        dismissLoading();
                        MyAlertDialog myAlertDialog = new MyAlertDialog(activity);
                        myAlertDialog.setSubTitle("添加成功")
                                //关闭的回调
                                .setNegativeButton("关闭", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        myAlertDialog.dismiss();
                                    }
                                })
                                // 去店铺查看的回调
                                .setPositiveButton("去店铺查看", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        DigStatisticsManager.saveEvent("31022", "AppClick", "newhouse/project/detail", new DigActionParams.Builder()
                                                .put("project_id", project_id)
                                                .put("agent_id", AgentConfig.getAgentId())
                                                .build());
                                        if (entity.data != null && !TextUtils.isEmpty(entity.data.url)) {
                                            BusUtil.goToWebViewActivity(activity, entity.data.url);
                                        } else {
                                            ToastUtil.toast(activity, "数据异常请重试！");
                                        }
                                        myAlertDialog.dismiss();

                                    }
                                }).show();
                        DigStatisticsManager.saveEvent("31021", "AppModuleExpo", "newhouse/project/detail", new DigActionParams.Builder()
                                .put("project_id", project_id)
                                .put("agent_id", AgentConfig.getAgentId())
                                .build());

                    }
                });
            }
        };
        list.add(bean1);
        return list;
    }


}
