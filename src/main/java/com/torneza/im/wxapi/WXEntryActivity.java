/*
 * Turns the result of a WeChat request into a ShareEvent on the default EventBus, then closes the
 * activity. Both entry points decode an error code and post it: handleIntent does so at create
 * time and on each new intent, and onResp does so when the SDK calls back. The success flag is
 * true only for ERR_OK. Every other code shows a toast and posts false, and every path ends in
 * finish().
 */
package com.torneza.im.wxapi;

import android.content.Intent;
import android.os.Bundle;

import com.torneza.newlink.R;
import com.torneza.newlink.libbase.base.BaseActivity;
import com.torneza.newlink.libcore.config.LibConfig;
import com.torneza.newlink.libcore.ui.share.ShareEvent;
import com.cydetec.common.ui.utils.ToastUtil;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import org.greenrobot.eventbus.EventBus;

public class WXEntryActivity extends BaseActivity implements IWXAPIEventHandler{
    /**
     * Static, so each ShareEvent carries whatever channel was last assigned here before a result
     * arrives.
     */
    public static int sChannel;

    @Override
    protected void onSafeCreate(Bundle savedInstanceState) {
        super.onSafeCreate(savedInstanceState);
        // Runs after super.onSafeCreate, so the base setup is done before the result closes the
        // activity.
        handleIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // The activity may be reused for a later result; each new intent is decoded and ends in
        // finish() in the same way.
        handleIntent(intent);
    }

    @Override
    public void onReq(BaseReq baseReq) {
        // Incoming requests are not processed; the activity just closes.
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {

        // Holds the toast text. For ERR_OK it is set but never shown, since success shows no
        // toast.
        int result = 0;
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                result = R.string.share_success;
                EventBus.getDefault().post(new ShareEvent(sChannel, true));
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                result = R.string.share_cancel;
                EventBus.getDefault().post(new ShareEvent(sChannel, false));
                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                result = R.string.share_failed;
                EventBus.getDefault().post(new ShareEvent(sChannel, false));
                break;
            default:
                result = R.string.share_failed;
                EventBus.getDefault().post(new ShareEvent(sChannel, false));
                break;
        }
        // Only failures are announced to the user; for example ERR_USER_CANCEL toasts share_cancel
        // and posts false.
        if(resp.errCode != BaseResp.ErrCode.ERR_OK){
            ToastUtil.toast(LibConfig.getContext(),result);
        }
        finish();
    }

    private void handleIntent(Intent intent) {
        // Rebuilds a SendAuth.Resp from the intent extras and reads its errCode.
        SendAuth.Resp resp = new SendAuth.Resp(intent.getExtras());
        int result = 0;
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                result = R.string.share_success;
                EventBus.getDefault().post(new ShareEvent(sChannel, true));
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                result = R.string.share_cancel;
                EventBus.getDefault().post(new ShareEvent(sChannel, false));
                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                result = R.string.share_failed;
                EventBus.getDefault().post(new ShareEvent(sChannel, false));
                break;
            default:
                result = R.string.share_failed;
                EventBus.getDefault().post(new ShareEvent(sChannel, false));
                break;
        }
        // Uses the same mapping as onResp: cancel gives share_cancel, and auth denied or any
        // unknown code gives share_failed.
        if(resp.errCode != BaseResp.ErrCode.ERR_OK){
            ToastUtil.toast(LibConfig.getContext(),result);
        }
        finish();
    }
}
