/*
 * Web fragment that shows a dynamic post preview and adds a share action on top of the common web
 * fragment. initView reads the dynamic ID, project name and project ID from the arguments and
 * attaches a DMPresent. Both the "share" right button and a custom button whose clickUrl starts
 * with the local share prefix call doShareAction, which asks the presenter for share data. The
 * presenter answers through onShare, which opens a ShareDialog, or through onGetShareResultFail,
 * which shows a toast. onDestroyView detaches the presenter.
 */
package com.torneza.newlink.ui.house.dm;

import android.os.Bundle;
import androidx.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;

import com.torneza.newlink.R;
import com.torneza.newlink.libbase.analytics.dig.DigActionParams;
import com.torneza.newlink.libbase.analytics.dig.DigStatisticsManager;
import com.torneza.newlink.libcore.config.LibConfig;
import com.torneza.newlink.libcore.ui.share.ShareDialog;
import com.torneza.newlink.libcore.ui.webview.CommonWebFragment;
import com.torneza.newlink.libcore.view.MyProgressBar;
import com.cydetec.common.browser.model.BaseRightButtonBean;
import com.cydetec.common.ui.utils.ToastUtil;

public class DMPreviewWebFragment extends CommonWebFragment implements DMContract.View {

    /**
     * These are bundle keys for newInstance arguments; the dynamic ID is read with a literal
     * "dynamic_id" key in initView instead.
     */
    public static final String PROJECT_NAME = "projectName";
    public static final String PROJECT_ID="project_id";

    private String dynamicId; //动态Id
    private String projectName; //楼盘名称
    private String projectId; //楼盘ID

    private DMPresent present;
    private MyProgressBar mProgressBar;


    /**
     * The arguments are only stored here and are read later in initView, so a missing key leaves
     * the matching field null.
     */
    public static DMPreviewWebFragment newInstance(@NonNull Bundle args){
        DMPreviewWebFragment fragment = new DMPreviewWebFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        // showLoading and dismissLoading use this bar, so they depend on initView having run.
        mProgressBar = new MyProgressBar(getActivity());

        Bundle arguments = getArguments();
        // Without arguments the three fields stay null and are still passed on to getShareData.
        if (arguments != null){
            dynamicId = arguments.getString("dynamic_id");
            projectName = arguments.getString(PROJECT_NAME);
            projectId=arguments.getString(PROJECT_ID);
        }

        // doShareAction and onDestroyView both use present, so they also depend on initView having
        // run first.
        present = new DMPresent();
        present.onAttach(this);
    }

    @Override
    protected BaseRightButtonBean createRightButtonBean(@NonNull String addTo) {
        if ("share".equals(addTo)){
            // The click statistic is recorded when the share button is created, not each time it
            // is tapped.
            DigStatisticsManager.saveClickEventWithAction("newh/detail",
                    new DigActionParams.Builder().put("project_name", projectName).put("linkxinfangapp_click", "10098").build());
            BaseRightButtonBean b = super.createRightButtonBean(addTo);
            // This replaces the base button's action, so tapping share runs the presenter request.
            b.action = new Runnable() {
                @Override
                public void run() {
                    doShareAction();
                }
            };
            return b;
        }else{
            return super.createRightButtonBean(addTo);
        }
    }

    @Override
    public boolean onClickCustomButton(@NonNull BaseRightButtonBean btnBean) {
        // A matching share URL returns true and never reaches the base handler; any other button,
        // including one with a null clickUrl, falls through to it.
        if (btnBean.clickUrl != null && btnBean.clickUrl.startsWith("lianjialink://newhouse/dm/local/share")){
            doShareAction();
            return true;
        }
        return super.onClickCustomButton(btnBean);
    }

    private void doShareAction() {
        present.getShareData(projectId, dynamicId);
    }

    @Override
    public void onShare(ShareDialog.ShareToThirdAppBean shareToThirdAppBean, ShareDialog.ShareToSmsBean smsBean) {
        // The custom layout is inflated with the plugin context while the dialog gets
        // getContext(); link sharing is switched off.
        View customView = LayoutInflater.from(getPluginContext()).inflate(R.layout.dialog_dm_share_layout, null);
        new ShareDialog.Builder()
                .setContext(getContext())
                .setShareBean(shareToThirdAppBean)
                .setSmsBean(smsBean)
                .setSupportShareLink(false)
                .setContentView(customView)
                .build()
                .show();
    }

    @Override
    public void onGetShareResultFail(String errorMsg) {
        // The toast uses LibConfig's context rather than the fragment's own.
        ToastUtil.toast(LibConfig.getContext(), errorMsg);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        present.onDetach();
    }

    @Override
    public void showLoading() {
        mProgressBar.show();
    }

    @Override
    public void dismissLoading() {
        mProgressBar.dismiss();
    }
}
