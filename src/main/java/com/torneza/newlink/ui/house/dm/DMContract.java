/*
 * Pairs a view that either opens sharing with an app payload and an SMS payload or shows an error,
 * with a presenter that loads share data for one project and one dynamic id.
 */
package com.torneza.newlink.ui.house.dm;

import com.torneza.newlink.libbase.base.BasePresenter;
import com.torneza.newlink.libbase.base.BaseView;
import com.torneza.newlink.libcore.ui.share.ShareDialog;

/**
 * 楼盘动态（DM）分享：取分享信息，拼好分享内容后交给页面弹分享框
 */
public interface DMContract {
    interface View extends BaseView {
        void onShare(ShareDialog.ShareToThirdAppBean shareToThirdAppBean, ShareDialog.ShareToSmsBean smsBean);

        void onGetShareResultFail(String errorMsg);
    }

    interface Present extends BasePresenter<View> {
        void getShareData(String projectId, String dynamicId);
    }
}
