/*
 * A TextView that serves as the share entry of the house detail screen. onShare builds and shows a
 * ShareDialog from the given third-app and SMS beans. Choosing the link option asks
 * HouseCardPresent for a house card for the name set through bindData. onGetHouseCardResult fills
 * a missing average price with a fixed string, converts the card to a NewHouseMsgBean and sends it
 * through IMHandler. Each share item click records an analytics event via digClick, and the
 * presenter stays attached from construction until the view leaves the window.
 */
package com.torneza.newlink.ui.house.detail;

import android.content.Context;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.torneza.newlink.R;
import com.torneza.newlink.libbase.analytics.dig.DigActionParams;
import com.torneza.newlink.libbase.analytics.dig.DigStatisticsManager;
import com.torneza.newlink.libbase.base.BaseActivity;
import com.torneza.newlink.libcore.bus.IMHandler;
import com.torneza.newlink.libcore.config.LibConfig;
import com.torneza.newlink.libcore.model.bean.NewHouseCardBean;
import com.torneza.newlink.libcore.model.bean.NewHouseMsgBean;
import com.torneza.newlink.libcore.ui.share.ShareDialog;
import com.cydetec.common.ui.utils.ToastUtil;

public class SharePart extends TextView implements HouseDetailContract.IShareView, HouseCardContract.View, View.OnAttachStateChangeListener {

    private String projectName;
    private HouseCardPresent present;

    public SharePart(Context context) {
        this(context, null);
    }

    public SharePart(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Registering itself lets onViewDetachedFromWindow detach the presenter.
        addOnAttachStateChangeListener(this);
        present = new HouseCardPresent();
        present.onAttach(this);
    }

    /**
     * Must be called before the link option is used; until then shareToLink does nothing.
     */
    public void bindData(String projectName) {
        this.projectName = projectName;
    }


    @Override
    public void onShare(ShareDialog.ShareToThirdAppBean shareToThirdAppBean, ShareDialog.ShareToSmsBean shareToSmsBean) {
        // The inflated layout has no parent and is handed to the dialog as its content view.
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_dm_share_layout, null);
        ShareDialog shareDialog = new ShareDialog.Builder()
                .setContext(getContext())
                .setShareBean(shareToThirdAppBean)
                .setSmsBean(shareToSmsBean)
                .setSupportShareLink(true)
                .setContentView(contentView)
                .setShareLinkListener(new ShareDialog.OnShareLinkListener() {
                    @Override
                    public void shareToLink() {
                        // Without a project name no card is requested, so the link option has no
                        // effect.
                        if (!TextUtils.isEmpty(projectName))
                            present.getHouseCardResponse(projectName);
                    }
                })
                .setShareItemClickListener(new ShareDialog.OnShareItemClickListener() {
                    @Override
                    public void itemClick(int action) {
                        digClick(action);
                    }
                }).build();
        shareDialog.show();
    }

    @Override
    public void onGetShareResultFail(String message) {
        // Toasts through LibConfig's context rather than this view's context.
        ToastUtil.toast(LibConfig.getContext(), message);
    }

    @Override
    public void onGetHouseCardResult(NewHouseCardBean result, String err) {
        // An empty average price is replaced with the price-undetermined string; a null result
        // skips this and goes to NewHouseMsgBean.valueOf unchanged, and err is not read.
        if (result != null && TextUtils.isEmpty(result.avgPrice)) {
            result.avgPrice = LibConfig.getResources().getString(R.string.share_dm_price_undetermined);
        }
        NewHouseMsgBean newHouseMsgBean = NewHouseMsgBean.valueOf(result);
        IMHandler.sendNewHouseCard(null, newHouseMsgBean);
    }

    /**
     * Maps a share action index to a click code: actions 0 to 4 get consecutive codes and action 7
     * has its own, e.g. action 2 is reported as "75038".
     */
    public static void digClick(int action) {
        String clickString = "";
        switch (action) {
            case 0:
                clickString = "75036";
                break;
            case 1:
                clickString = "75037";
                break;
            case 2:
                clickString = "75038";
                break;
            case 3:
                clickString = "75039";
                break;
            case 4:
                clickString = "75040";
                break;
            case 7:
                clickString = "75041";
                break;
        }
        //点击分享到第三方应用数据上报
        DigStatisticsManager.saveClickEventWithAction("newh/detail/dm",
                new DigActionParams.Builder().put("linkxinfangapp_click",clickString).build());
    }

    /**
     * The view's context must be a BaseActivity, or this cast throws ClassCastException.
     */
    @Override
    public void showLoading() {
        ((BaseActivity) getContext()).showLoading();
    }

    @Override
    public void dismissLoading() {
        ((BaseActivity) getContext()).dismissLoading();
    }


    @Override
    public void onViewAttachedToWindow(View v) {

    }

    /**
     * Ends the presenter attachment made in the constructor; onViewAttachedToWindow does nothing.
     */
    @Override
    public void onViewDetachedFromWindow(View v) {
        present.onDetach();
    }
}
