/*
 * Fetches share details for one property dynamic post and turns them into the two beans the share
 * dialog needs. getShareData enqueues a HouseApi request through the inherited HttpPresenter. When
 * a reply has data, createShareBean builds a third-app bean and an SMS bean and passes both to the
 * attached view through onShare. Otherwise the view gets a failure message. Each view call checks
 * mView for null first.
 */
package com.torneza.newlink.ui.house.dm;

import android.text.TextUtils;

import com.torneza.newlink.R;
import com.torneza.newlink.api.HouseApi;
import com.torneza.newlink.libbase.base.HttpPresenter;
import com.torneza.newlink.libbase.net.callback.SimpleCallback;
import com.torneza.newlink.httpservice.client.ApiClient;
import com.torneza.newlink.libcore.config.LibConfig;
import com.torneza.newlink.httpservice.model.Result;
import com.torneza.newlink.libcore.ui.share.ShareDialog;
import com.torneza.newlink.house.model.ResblockDynamicShareInfo;
import com.torneza.newlink.httpservice.adapter.callAdapter.HttpCall;

public class DMPresent extends HttpPresenter<DMContract.View> implements DMContract.Present {

    @Override
    public void getShareData(String projectId, String dynamicId) {
        HttpCall<Result<ResblockDynamicShareInfo>> call = ApiClient.create(HouseApi.class).getResblockDynamicShareResponse(projectId, dynamicId);
        enqueue(call, new SimpleCallback<Result<ResblockDynamicShareInfo>>() {
            @Override
            public void onResponse(HttpCall<Result<ResblockDynamicShareInfo>> call, Result<ResblockDynamicShareInfo> response) {
                // hasData() is inherited and takes no argument. On the else branch,
                // Result.getErrorMsg gets the generic load-failure string as its fallback text.
                if (hasData()) {
                    createShareBean(response.data);
                }else{
                    if (mView != null){
                        mView.onGetShareResultFail(Result.getErrorMsg(response, LibConfig.getResources().getString(R.string.error_load_data_failed)));
                    }
                }
            }
        }, true);
    }

    private void createShareBean(ResblockDynamicShareInfo shareInfo) {
        ShareDialog.ShareToThirdAppBean bean = new ShareDialog.ShareToThirdAppBean();
        // The title joins district, block name and dynamic type with single spaces; for example
        // "East", "Park" and "News" give "East Park News".
        bean.mTitle = shareInfo.districtName + " " + shareInfo.resblockName + " " + shareInfo.dynamicType;

        // If imageUrl is null or empty, the image path stays unset; otherwise the fixed size
        // suffix is appended to the URL.
        if (!TextUtils.isEmpty(shareInfo.imageUrl)) {
            bean.mShareImgPath = shareInfo.imageUrl + ".327x.jpg";
        }
        bean.mDesc = shareInfo.dynamicTitle;
        bean.mWebUrl = shareInfo.DMUrl;

        ShareDialog.ShareToSmsBean smsBean = new ShareDialog.ShareToSmsBean();
        // The SMS text is the title, a space, then the description, web URL and trailing resource
        // string joined with nothing between them.
        smsBean.mSmsString = bean.mTitle + " " + bean.mDesc+ bean.mWebUrl +
                LibConfig.getResources().getString(R.string.from_cydetec);
        if (mView != null){
            mView.onShare(bean, smsBean);
        }
    }
}
