/*
 * Runs as a screen with no layout of its own that reads a source code and a JSON parameter string
 * from the launching intent, requests share content from the house API and shows a share dialog
 * built from the reply. A missing input, failed request or reply without data shows a toast and
 * closes the screen, and closing the dialog also closes the screen. The source code decides
 * whether the poster is also set as the WeChat-only image and which analytics event a tapped share
 * item records. Every close goes through the overridden finish, which turns off the exit
 * animation.
 */
package com.torneza.business_house_center.house.house_detail.widgets.share;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.torneza.newlink.api.HouseApi;
import com.torneza.business_house_center.house.house_detail.widgets.share.bean.HouseShareParams;
import com.torneza.business_house_center.house.model.HouseShareBean;
import com.torneza.newlink.httpservice.client.ApiClient;
import com.torneza.newlink.httpservice.model.Result;
import com.torneza.newlink.libbase.analytics.dig.DigActionParams;
import com.torneza.newlink.libbase.analytics.dig.DigStatisticsManager;
import com.torneza.newlink.libbase.net.callback.AbsLinkCall;
import com.torneza.newlink.libbase.util.GsonSafeBuildUtil;
import com.torneza.newlink.libcore.config.AgentConfig;
import com.torneza.newlink.libcore.config.BaseSharedPreferences;
import com.torneza.newlink.libcore.ui.share.ShareDialog;
import com.torneza.newlink.libcore.util.ThemeHelper;
import com.ke.ljplugin.LjPlugin;
import com.ke.ljplugin.loader.a.PluginFragmentActivity;
import com.cydetec.common.ui.utils.ToastUtil;
import com.cyrivia.support.pikachu.common.widget.loadingwidget.FlowerProgressBar;

public class HouseCommonShareActivity extends PluginFragmentActivity {

    //方案渲染
    private final String SOURCE_ROOM_DETAIL = "2";
    //视频分享
    private final String SOURCE_VIDEO_DETAIL = "3";
    //楼盘动态
    private final String SOURCE_DYNAMIC_DETAIL = "4";
    /**
     * Kept so onDestroy can dismiss the dialog if it is still showing.
     */
    private ShareDialog shareDialog;
    /**
     * Share type code from the "key" extra; it is sent to the API as is and matched against the
     * SOURCE constants in the click handler.
     */
    private String source;
    /**
     * Raw JSON from the "share_params" extra; it is sent to the API unchanged and also parsed into
     * houseShareParams.
     */
    private String shareParams;
    /**
     * Parsed form of shareParams, read only for analytics fields; the click handler guards against
     * it being null.
     */
    private HouseShareParams houseShareParams;
    /**
     * Shown while the share request is in flight and dismissed first in both callbacks.
     */
    private FlowerProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is set before super.onCreate so it is in place before the activity builds any
        // views.
        setTheme(ThemeHelper.getCurrentAppTheme());
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // Without an intent there is nothing to share, so the screen closes at once.
        if (intent == null) {
            finish();
            return;
        }
        source = intent.getStringExtra("key");
        shareParams = intent.getStringExtra("share_params");
        // Both extras are required; a null or empty value toasts and closes before any request is
        // made.
        if (TextUtils.isEmpty(source) || TextUtils.isEmpty(shareParams)) {
            ToastUtil.toast(LjPlugin.getPluginContext(), "缺少分享参数，请稍后再试！");
            finish();
            return;
        }
        houseShareParams = GsonSafeBuildUtil.buildGson().fromJson(shareParams, HouseShareParams.class);
        progressBar = new FlowerProgressBar(this);
        // The parse above runs only after the empty check, so the request is sent only with a
        // non-empty source and parameter string.
        fetchShareData();
    }

    /**
     * Shows the progress bar and enqueues the share request; each callback dismisses the progress
     * bar before it either shows the dialog or toasts and finishes.
     */
    private void fetchShareData() {
        progressBar.show();
        ApiClient.create(HouseApi.class).weChatShare(source, shareParams).enqueue(new AbsLinkCall<Result<HouseShareBean>>() {
            @Override
            public void onResponse(Result<HouseShareBean> result) {
                progressBar.dismiss();
                if (!result.hasData()) {
                    // The server's error text is shown when present, otherwise a generic retry
                    // message.
                    ToastUtil.toast(LjPlugin.getPluginContext(), TextUtils.isEmpty(result.error) ? "请稍后再试" : result.error);
                    finish();
                    return;
                }
                showShareDialog(result.data);
            }

            @Override
            protected void onError(String errMsg, Throwable e) {
                progressBar.dismiss();
                ToastUtil.toast(LjPlugin.getPluginContext(), TextUtils.isEmpty(errMsg) ? "请稍后再试" : errMsg);
                finish();
            }
        });
    }

    /**
     * Copies title, image URL, poster and web URL from the reply into the dialog's share bean,
     * then builds the dialog with a click handler that records analytics and a dismiss listener
     * that ends the screen.
     */
    private void showShareDialog(HouseShareBean houseShare) {
        ShareDialog.ShareToThirdAppBean shareBean = new ShareDialog.ShareToThirdAppBean();
        shareBean.mTitle = houseShare.title;
        shareBean.mImageUrl = houseShare.imageUrl;
        shareBean.mShareBase64NewLink = houseShare.posterUrl;
        shareBean.mWebUrl = houseShare.dMUrl;
        //楼盘动态·分享，海报图单独处理
        if (TextUtils.equals(SOURCE_DYNAMIC_DETAIL, source)) {
            shareBean.mShareBase64NewLinkOnlyForWeChat = houseShare.posterUrl;
        }
        // Mini-program key and page are set only when the reply carries a wxProgram block.
        if (houseShare.wxProgram != null) {
            shareBean.miniProgramKey = houseShare.wxProgram.accessKey;
            shareBean.miniProgramPath = houseShare.wxProgram.page;
        }

        shareDialog = new ShareDialog.Builder()
                .setContext(HouseCommonShareActivity.this)
                .setShareBean(shareBean)
                .setNewHouse(true)
                .setShareItemClickListener(new ShareDialog.OnShareItemClickListener() {
                    @Override
                    public void itemClick(int index) {
                        // Empty strings stand in for the ids when the params could not be parsed
                        // or lack them, so the analytics builder never receives null ids.
                        String projectId = "";
                        String frameId = "";
                        if (houseShareParams != null) {
                            projectId = houseShareParams.projectId == null? "": houseShareParams.projectId;
                            frameId = houseShareParams.frameId == null? "": houseShareParams.frameId;
                        }
                        // Item 0 is recorded as "wechat" and any other index as "Wechat_Moments".
                        String newhouse_share_mode = index == 0 ? "wechat" : "Wechat_Moments";
                        // source is known to be non-null here because onCreate closed the screen
                        // otherwise; the room-detail event adds frame_id, the video and dynamic
                        // events do not, and an unmatched source records nothing.
                        switch (source) {
                            case SOURCE_ROOM_DETAIL:
                                DigStatisticsManager.saveEvent("37497",
                                        "AppClick",
                                        new DigActionParams.Builder()
                                                .put("project_id", projectId)
                                                .put("frame_id", frameId)
                                                .put("newhouse_share_mode", newhouse_share_mode)
                                                .put("cityID", BaseSharedPreferences.getInstance().getLoginResultInfo().cityCode)
                                                .put("agent_id", AgentConfig.getAgentId())
                                                .build());
                                break;
                            case SOURCE_VIDEO_DETAIL:
                                DigStatisticsManager.saveEvent("37501",
                                        "AppClick",
                                        new DigActionParams.Builder()
                                                .put("project_id", projectId)
                                                .put("newhouse_share_mode", newhouse_share_mode)
                                                .put("cityID", BaseSharedPreferences.getInstance().getLoginResultInfo().cityCode)
                                                .put("agent_id", AgentConfig.getAgentId())
                                                .build());
                                break;
                            case SOURCE_DYNAMIC_DETAIL:
                                DigStatisticsManager.saveEvent("37838",
                                        "AppClick",
                                        new DigActionParams.Builder()
                                                .put("project_id", projectId)
                                                .put("newhouse_share_mode", newhouse_share_mode)
                                                .put("cityID", BaseSharedPreferences.getInstance().getLoginResultInfo().cityCode)
                                                .put("agent_id", AgentConfig.getAgentId())
                                                .build());
                                break;
                            default:
                                break;
                        }
                    }
                })
                .setShareChannel(3)
                .build();
        shareDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // onDestroy also dismisses the dialog, and by then the activity is already
                // finishing, so this check stops a second finish call.
                if (isFinishing()) return;
                finish();
            }
        });
        shareDialog.show();
    }

    @Override
    public void finish() {
        super.finish();
        // Passing 0 for both animations removes the exit transition, so the screen vanishes
        // without animation whenever it closes.
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onDestroy() {
        // Dismissing here keeps the dialog window from staying attached to an activity that is
        // being destroyed.
        if (shareDialog != null && shareDialog.isShowing()) {
            shareDialog.dismiss();
            shareDialog = null;
        }
        super.onDestroy();
    }
}
