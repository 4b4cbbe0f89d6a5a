/*
 * Splits the detail screen's callbacks into a follow view, which does not extend BaseView, and a
 * share view that receives the share payloads or a failure message; the presenter side declares
 * only follow.
 */
package com.torneza.newlink.ui.house.detail;

import com.torneza.newlink.libbase.base.BaseView;
import com.torneza.newlink.libcore.ui.share.ShareDialog;

/**
 * 楼盘详情：关注/取消关注与分享
 */
public interface HouseDetailContract {
    interface IFollowView {
        /**
         * message 为 null 表示操作成功，isFollow 为新的关注状态；否则为失败提示，状态不变
         */
        void updateFollowState(boolean isFollow, String message);
    }

    interface IShareView extends BaseView {
        void onShare(ShareDialog.ShareToThirdAppBean shareToThirdAppBean, ShareDialog.ShareToSmsBean shareToSmsBean);

        void onGetShareResultFail(String message);
    }

    interface Present {
        /**
         * @param follow true 关注，false 取消关注
         */
        void follow(String projectId, boolean follow);
    }
}
