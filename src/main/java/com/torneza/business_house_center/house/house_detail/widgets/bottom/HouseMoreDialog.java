/*
 * Shows a bottom sheet whose horizontal list holds a single "添加到我的店铺" entry for the project passed
 * in. Tapping the entry logs a click event, shows a loading spinner, closes this sheet and sends
 * the add-to-store request. The result is shown in an alert built on the activity. A failure shows
 * the server message. A success offers "关闭" or "去店铺查看", which opens the returned url in a web
 * view. The project id given at construction goes into the request and into every analytics event
 * here.
 */
package com.torneza.business_house_center.house.house_detail.widgets.bottom;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torneza.business_house_center.R;
import com.torneza.business_house_center.api.HouseApi;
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

/**
 * 更多
 */
public class HouseMoreDialog extends SafeDialog {
    /**
     * Created lazily with the activity rather than this dialog. That lets the spinner stay up
     * after the sheet is dismissed while the request is still running.
     */
    FlowerProgressBar flowerProgressBar;
    FragmentActivity activity;
    RecyclerView recyclerView;
    /**
     * Sent to addToStore and put into all three analytics events as "project_id".
     */
    String project_id;

    public HouseMoreDialog(FragmentActivity context, String project_id) {
        super(context, R.style.dialog_bottom);
        this.activity = context;
        this.project_id = project_id;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hc_newhouse_detail_bottom_share_dialog);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        if (getWindow() != null) {
            // -1 and -2 are MATCH_PARENT and WRAP_CONTENT. Together with BOTTOM gravity, the sheet
            // spans the full screen width and sits at the bottom, only as tall as its content.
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
     * Reuses one spinner instance, so calling this again re-shows the same bar instead of stacking
     * new ones.
     */
    public void showLoading() {
        if (flowerProgressBar == null) {
            flowerProgressBar = new FlowerProgressBar(activity);
        }
        flowerProgressBar.show();
    }

    /**
     * Safe to call before showLoading; when no spinner was ever created it does nothing.
     */
    public void dismissLoading() {
        if (flowerProgressBar != null) {
            flowerProgressBar.dismiss();
        }
    }

    /**
     * Must run after setContentView, because every findViewById here looks inside that layout. The
     * holder class is registered before the list is added so the adapter can build rows for
     * MoreUtilsBean items.
     */
    public void initView() {
        findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);

        LinearLayoutManagerEx linearLayoutManager = new LinearLayoutManagerEx(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        RecyclerViewAdapter adapter = new RecyclerViewAdapter(getContext());
        adapter.register(BottomMoreWidget.MoreViewHolder.class);
        recyclerView.setAdapter(adapter);
        adapter.addList(getList());
    }

    /**
     * Each bean pairs a label, an icon resource and a runnable that holds the entry's action; only
     * one entry is built.
     */
    private List<BottomMoreWidget.MoreUtilsBean> getList() {
        List<BottomMoreWidget.MoreUtilsBean> list = new ArrayList<>();
        BottomMoreWidget.MoreUtilsBean bean = new BottomMoreWidget.MoreUtilsBean();
        bean.name = "添加到我的店铺";
        bean.ImgResId = R.drawable.icon_more_1;
        bean.runnable = new Runnable() {
            @Override
            public void run() {

                DigStatisticsManager.saveEvent("31020", "AppClick", "newhouse/project/detail", new DigActionParams.Builder()
                        .put("project_id", project_id)
                        .put("agent_id", AgentConfig.getAgentId())
                        .build());
                // The spinner is shown before the sheet closes. Because the sheet is gone by the
                // time a callback arrives, every callback below builds its UI from activity rather
                // than from this dialog.
                showLoading();
                dismiss();
                ApiClient.create(HouseApi.class)
                        .addToStore(project_id)
                        .enqueue(new AbsLinkCall<Result<AddToStoreBean>>() {

                            @Override
                            protected void onError(String msg, Throwable throwable) {
                                // A transport-level failure only hides the spinner and shows no
                                // message.
                                dismissLoading();
                            }

                            @Override
                            protected void onResponseError(Result result, String msg, Throwable throwable) {
                                // A response the server marks as failed puts its message into a
                                // single-button "添加失败" alert.
                                dismissLoading();
                                //添加失败
                                MyAlertDialog myAlertDialog = new MyAlertDialog(activity);
                                myAlertDialog.setSubTitle("添加失败").setMessage(msg).setPositiveButton("关闭", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        myAlertDialog.dismiss();
                                    }
                                }).show();
                            }

                            @Override
                            public void onResponse(Result<AddToStoreBean> entity) {
                                // On success the spinner is hidden first, then the two-button
                                // result alert is shown.
                                dismissLoading();
                                MyAlertDialog myAlertDialog = new MyAlertDialog(activity);
                                myAlertDialog.setSubTitle("添加成功")
                                        .setNegativeButton("关闭", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                myAlertDialog.dismiss();
                                            }
                                        }).setPositiveButton("去店铺查看", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                DigStatisticsManager.saveEvent("31022", "AppClick", "newhouse/project/detail", new DigActionParams.Builder()
                                                        .put("project_id", project_id)
                                                        .put("agent_id", AgentConfig.getAgentId())
                                                        .build());
                                                // A null payload or an empty url leads to a toast
                                                // instead of opening the web view. In both branches
                                                // the alert is then closed.
                                                if (entity.data == null || TextUtils.isEmpty(entity.data.url)) {
                                                    ToastUtil.toast(activity, "数据异常请重试！");
                                                } else {
                                                    BusUtil.goToWebViewActivity(activity, entity.data.url);
                                                }
                                                myAlertDialog.dismiss();
                                            }
                                        })
                                        .show();

                                // The exposure event is logged as soon as the success alert is
                                // shown, whatever button the user later picks.
                                DigStatisticsManager.saveEvent("31021", "AppModuleExpo", "newhouse/project/detail",
                                        new DigActionParams.Builder()
                                                .put("project_id", project_id)
                                                .put("agent_id", AgentConfig.getAgentId())
                                                .build());

                            }
                        });
            }
        };
        list.add(bean);
        return list;
    }

}
