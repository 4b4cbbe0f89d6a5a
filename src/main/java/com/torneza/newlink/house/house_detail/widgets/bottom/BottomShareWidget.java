/*
 * Bottom widget of a house detail page: a tap fetches share info for the project and opens a share
 * dialog. A tap with online extra_info logs a click event and calls getShareData; any other tap
 * shows an offline toast. On success, getShareData passes the data to createShareBean, which
 * builds a third-app bean and an SMS bean and hands both to onShare to show a ShareDialog.
 * Choosing the link option in that dialog fetches a house card by project name and sends it
 * through IMHandler. Each dialog item click is logged by digClick.
 */
package com.torneza.newlink.house.house_detail.widgets.bottom;

import android.content.Context;
import androidx.fragment.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.torneza.newlink.R;
import com.torneza.newlink.api.HouseApi;
import com.torneza.newlink.house.house_detail.bean.HouseDetailBean;
import com.torneza.newlink.house.model.NewHouseResblockShareInfo;
import com.torneza.newlink.httpservice.adapter.callAdapter.HttpCall;
import com.torneza.newlink.httpservice.client.ApiClient;
import com.torneza.newlink.httpservice.model.Result;
import com.torneza.newlink.libbase.analytics.dig.DigActionParams;
import com.torneza.newlink.libbase.analytics.dig.DigStatisticsManager;
import com.torneza.newlink.libbase.net.callback.SimpleCallback;
import com.torneza.newlink.libcore.bus.IMHandler;
import com.torneza.newlink.libcore.config.AgentConfig;
import com.torneza.newlink.libcore.config.BaseSharedPreferences;
import com.torneza.newlink.libcore.config.LibConfig;
import com.torneza.newlink.libcore.model.bean.NewHouseCardBean;
import com.torneza.newlink.libcore.model.bean.NewHouseMsgBean;
import com.torneza.newlink.libcore.ui.share.ShareDialog;
import com.torneza.newlink.libcore.view.MyProgressBar;
import com.cydetec.common.ui.utils.ToastUtil;
import com.cydetec.common.utils.base.StringUtil;
import com.cyrivia.support.component.KeVoWidget;

public class BottomShareWidget extends KeVoWidget<HouseDetailBean> {
    /**
     * Value of extra_info.c_status that marks the project as online; sharing is offered only at
     * this value.
     */
    public static final int C_ONLINE = 1;


    /**
     * One progress bar is shared by both requests: each request shows it before enqueueing and
     * dismisses it on a response or a network error.
     */
    private MyProgressBar mProgressBar;

    public BottomShareWidget(Context context) {
        super(context);
        mProgressBar = new MyProgressBar(context);
    }

    @Override
    protected void bindView(View view, HouseDetailBean data) {
        // The listener goes on the widget's root view, not on the view argument. It reads
        // getData() at click time, so it uses whatever data is bound when the tap happens.
        getView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Share is only offered when extra_info exists and is online; a missing focus_info
                // is logged as not focused.
                if (getData() != null && getData().extra_info != null && getData().extra_info.c_status == C_ONLINE) {
                    getShareData(getData().extra_info.project_id);
                    DigStatisticsManager.saveEvent("24860", "AppClick", "newhouse/project/detail", new DigActionParams.Builder()
                            .put("agent_ucid", AgentConfig.getAgentId())
                            .put("city", BaseSharedPreferences.getInstance().getLoginResultInfo().cityCode)
                            .put("project_name", getData().extra_info.project_name)
                            .put("is_focus", getData().focus_info != null && getData().focus_info.is_focus ? "1" : "0")
                            .build());

                } else {
                    ToastUtil.toast(getContext(), R.string.newhouse_share_toast_c_offline);
                }
            }
        });
    }

    @Override
    public boolean isValid(HouseDetailBean data) {
        // Always valid, so the widget is shown for any data, even null; the online check happens
        // only on tap.
        return true;
    }

    @Override
    public int requestLayoutId() {
        return R.layout.lib_newhouse_detail_bottom_share;
    }

    public void getShareData(String projectId) {
        mProgressBar.show();
        // The cast requires the widget's context to be a FragmentActivity, or a ClassCastException
        // is thrown when the request starts.
        ApiClient.create(HouseApi.class).getNewHouseResblockShareResponse(projectId, 0).enqueue(new SimpleCallback<Result<NewHouseResblockShareInfo>>((FragmentActivity) getContext()) {

            @Override
            public void onResponse(HttpCall<Result<NewHouseResblockShareInfo>> call, Result<NewHouseResblockShareInfo> result) {
                mProgressBar.dismiss();
                // When hasData() is false, the server's error message is toasted, or the fixed
                // fallback text when the server gives none.
                if (hasData()) {
                    createShareBean(result.data);
                } else {
                    ToastUtil.toast(LibConfig.getContext(), Result.getErrorMsg(result, "获取数据失败"));
                }
            }

            @Override
            protected void onNetworkError(HttpCall<Result<NewHouseResblockShareInfo>> call, Throwable e) {
                super.onNetworkError(call, e);
                mProgressBar.dismiss();
            }
        });
    }

    private void createShareBean(NewHouseResblockShareInfo newHouseResblockShareInfo) {
        ShareDialog.ShareToThirdAppBean shareToThirdAppBean = new ShareDialog.ShareToThirdAppBean();
        // The title is the trimmed name and property type joined by a space; for example, "Sunrise
        // Court" and "Apartment" give "Sunrise Court Apartment".
        shareToThirdAppBean.mTitle = StringUtil.trim(newHouseResblockShareInfo.resblockName) + " " + StringUtil.trim(newHouseResblockShareInfo.propertyType);
        // An empty or null image URL leaves mImageUrl at the bean's default.
        if (!TextUtils.isEmpty(newHouseResblockShareInfo.imageUrl)) {
            shareToThirdAppBean.mImageUrl = newHouseResblockShareInfo.imageUrl;
        }
        shareToThirdAppBean.mWebUrl = newHouseResblockShareInfo.DMUrl;

        String strPrice;
        // A zero or negative average price means no price is set, so the undetermined text is used
        // instead of a number.
        if (newHouseResblockShareInfo.avgPrice <= 0) {
            strPrice = LibConfig.getResources().getString(R.string.share_dm_price_undetermined);
        } else {
            // The price text is the number passed through StringUtil.trimPointer, with the unit
            // string appended.
            String price = StringUtil.trimPointer(String.valueOf(newHouseResblockShareInfo.avgPrice));
            String priceUnit = LibConfig.getResources().getString(R.string.share_dm_price_unit);
            strPrice = price + priceUnit;
        }

        // The description puts the price and the area range on the first line and the location on
        // the second.
        shareToThirdAppBean.mDesc = strPrice + " " + StringUtil.trim(newHouseResblockShareInfo.areaRange) + "\n" + StringUtil.trim(newHouseResblockShareInfo.location);

        ShareDialog.ShareToSmsBean shareToSmsBean = new ShareDialog.ShareToSmsBean();
        // The SMS text puts the link directly after the price with no separator, then the
        // from_cydetec suffix.
        shareToSmsBean.mSmsString = shareToThirdAppBean.mTitle + " " + StringUtil.trim(newHouseResblockShareInfo.districtName) + " " + strPrice
                + shareToThirdAppBean.mWebUrl
                + LibConfig.getResources().getString(R.string.from_cydetec);

        // The mini-program key and page are set only when wxProgram is present; otherwise both
        // stay at the bean's defaults.
        if (newHouseResblockShareInfo.wxProgram != null) {
            shareToThirdAppBean.miniProgramKey = newHouseResblockShareInfo.wxProgram.accessKey;
            shareToThirdAppBean.miniProgramPath = newHouseResblockShareInfo.wxProgram.page;
        }

        onShare(shareToThirdAppBean, shareToSmsBean);
    }

    public void onShare(ShareDialog.ShareToThirdAppBean shareToThirdAppBean, ShareDialog.ShareToSmsBean shareToSmsBean) {
        // The layout is inflated with a null parent, so it is handed to the dialog as content
        // without being attached to any view here.
        View mContentShare = LayoutInflater.from(getContext()).inflate(R.layout.dialog_dm_share_layout, null);

        // setSupportShareLink(true) makes the dialog offer the link option, and that option calls
        // shareToLink below.
        ShareDialog.Builder builder = new ShareDialog.Builder()
                .setContext(getContext())
                .setShareBean(shareToThirdAppBean)
                .setSmsBean(shareToSmsBean)
                .setSupportShareLink(true)
                .setContentView(mContentShare)
                .setShareLinkListener(new ShareDialog.OnShareLinkListener() {
                    @Override
                    public void shareToLink() {
                        // This runs only after a tap that passed the online check, which needed
                        // extra_info. An empty project name sends nothing.
                        if (!TextUtils.isEmpty(getData().extra_info.project_name)) {
                            getHouseCardData(getData().extra_info.project_name);
                        }
                    }
                })
                .setShareItemClickListener(new ShareDialog.OnShareItemClickListener() {
                    @Override
                    public void itemClick(int type) {
                        digClick(type);
                    }
                });

        builder.build().show();
    }


    /**
     * houseId receives the project name from shareToLink.
     */
    private void getHouseCardData(String houseId) {
        mProgressBar.show();

        // Unlike getShareData, this callback is built without an activity.
        ApiClient.create(HouseApi.class).getNewHouseCardInfo(houseId)
                .enqueue(new SimpleCallback<Result<NewHouseCardBean>>() {

                    @Override
                    public void onResponse(HttpCall<Result<NewHouseCardBean>> call, Result<NewHouseCardBean> result) {
                        mProgressBar.dismiss();
                        if (hasData()) {
                            onGetHouseCardResult(result.data, null);
                        } else {
                            // On failure a null card is passed on with the error message, which
                            // onGetHouseCardResult shows instead of sending a card.
                            onGetHouseCardResult(null, Result.getErrorMsg(result, "获取数据失败"));
                        }
                    }

                    @Override
                    protected void onNetworkError(HttpCall<Result<NewHouseCardBean>> call, Throwable throwable) {
                        super.onNetworkError(call, throwable);
                        mProgressBar.dismiss();
                    }
                });
    }

    public void onGetHouseCardResult(NewHouseCardBean data, String msg) {
        // A null card ends here. msg is toasted only when it is non-empty, so a null msg shows
        // nothing.
        if (data == null) {
            if (!TextUtils.isEmpty(msg)) {
                ToastUtil.toast(LibConfig.getContext(), msg);
            }
            return;
        }
        // A missing average price is replaced with the undetermined text before the card is
        // converted and sent.
        if (data != null && TextUtils.isEmpty(data.avgPrice)) {
            data.avgPrice = LibConfig.getResources().getString(R.string.share_dm_price_undetermined);
        }
        IMHandler.sendNewHouseCard(null, NewHouseMsgBean.valueOf(data));
    }

    /**
     * Maps a share item type to an action code and logs it. Types 0 to 3 and 7 have codes; any
     * other type is still logged, with action left as the empty string.
     */
    public static void digClick(int type) {
        String action = "";
        switch (type) {
            case 0:
                action = "75036";
                break;
            case 1:
                action = "75037";
                break;
            case 2:
                action = "75038";
                break;
            case 3:
                action = "75039";
                break;
            case 7:
                action = "75041";
                break;
        }

        DigStatisticsManager.saveClickEventWithAction("newh/detail/dm", new DigActionParams.Builder().put("linkxinfangapp_click", action).build());

    }
}
