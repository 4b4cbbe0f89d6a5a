/*
 * Turns chat requests into router calls that carry a user id (ucid) and message data. When no
 * recipient is given, several helpers send the data to the choose-chat-user route instead, so the
 * user can pick one. Share code in BusUtil reaches this class through chooseToShare and
 * shareForTuoke. Card payloads are serialised to JSON with JsonTools before being routed.
 */
package com.torneza.newlink.libcore.bus;

import android.os.Bundle;
import android.text.TextUtils;

import com.torneza.newlink.libcore.model.bean.NewHouseMsgBean;
import com.torneza.newlink.libcore.model.bean.PublicEyeEntity;
import com.cydetec.common.browser.model.BaseShareEntity;
import com.cydetec.common.utils.json.JsonTools;
import com.cydetec.router2.IRouter;
import com.cydetec.router2.Router;

public class IMHandler {
    /**
     * Bundle keys. sendMessageToIM writes both the TYPE/DATA pair and the MSG_TYPE/MSG_CONTENT
     * pair for the same values.
     */
    public static final String DATA = "data";
    public static final String TYPE = "type";
    public static final String USERID = "userId";
    public static final String MSG_TYPE = "msg_type";
    public static final String MSG_CONTENT = "msg_content";

    public static final String IS_MSG_LIST = "isMsgList";
    public static final String IS_CURRENT_CONV = "isCurrentConv";

    /**
     * A null fromUserId is passed through as the ucid. The bundle is attached only when one is
     * given.
     */
    public static void goToChat(String fromUserId, Bundle b) {
        IRouter router = Router.create("lianjiaatom://main/method/goToChat").with("ucid", fromUserId);
        if (b != null) {
            router.with("bundle", b);
        }
        router.call();
    }

    public static void sendMessageToCurrConv(int type, String data){

        // Marks the message for the current conversation, so no user id is sent.
        Bundle b = new Bundle();
        b.putBoolean(IS_CURRENT_CONV, true);
        b.putInt(MSG_TYPE, type);
        b.putString(MSG_CONTENT, data);
        goToChat(null, b);
    }

    public static void sendMessageToIM(String fromUserId, int type, String data) {
        // An empty or null id sends the user to the chat chooser instead of a specific chat.
        if (TextUtils.isEmpty(fromUserId)) {
            goToChooseChatUserActivity(type, data);
        } else {
            Bundle bundle = new Bundle();
            bundle.putInt(MSG_TYPE, type);
            bundle.putString(MSG_CONTENT, data);

            bundle.putString(USERID,fromUserId);
            bundle.putInt(TYPE, type);
            bundle.putString(DATA, data);
            goToChat(fromUserId, bundle);
        }
    }
    /**
     * Writes into the caller's bundle, which must be non-null, then routes it to the new-house
     * chat method.
     */
    public static void goToChat(boolean isChooseIM, int type, Bundle b) {
        b.putInt(MSG_TYPE, type);
        b.putBoolean("isChooseIM", isChooseIM);
        Router.create("lianjiaatom://newhouse/method/goToChatWithBundle")
                .with("bundle", b)
                .call();
    }

    public static void goToChat(String userId) {
        Router.create("lianjiaatom://main/method/goToChatWithUcid").with("ucid", userId).call();
    }

    public static void goToChatWithText(String userId,String content) {

        // A null id ends the call, but an empty string is still routed.
        if (userId == null) {
            return;
        }
        Router.create("lianjiaatom://main/method/goToChatWithText")
                .with("ucid", userId)
                .with("message", content)
                .call();
    }

    public static void goToChatWithImage(String userId,String path) {
        if (userId == null) {
            return;
        }
        Router.create("lianjiaatom://main/method/goToChatWithImage")
                .with("ucid", userId)
                .with("content", path)
                .call();
    }

    public static void goToChooseChatUserActivity(int type, String data) {
        Router.create("lianjiaatom://main/method/goToChooseChatUserActivity")
                .with("type", type)
                .with("content", data)
                .call();
    }

    /**
     * Maps the share entity onto a URL card and opens the chooser with type code 99. The entity
     * must be non-null.
     */
    public static void chooseToShare(BaseShareEntity sharePublicEntity){
        UrlCardBean bean = new UrlCardBean();
        bean.title = sharePublicEntity.getTitle();
        bean.url = sharePublicEntity.getWebUrl();
        bean.content = sharePublicEntity.getDescription();
        bean.coverUrl = sharePublicEntity.getImageUrl();
        goToChooseChatUserActivity(99, JsonTools.toJson(bean));
    }

    public static void shareForTuoke(int codeTYPE, String url){
        goToChooseChatUserActivity(codeTYPE, url);
    }

    public static void sendNewHouseCard(String ucid, NewHouseMsgBean newHouseMsgBean) {
        // Without a recipient, the house card goes to the chooser with type code 6. Otherwise it
        // is sent straight to the given ucid.
        if (ucid == null) {
            goToChooseChatUserActivity(6, JsonTools.toJson(newHouseMsgBean));
            return;
        }
        Router.create("lianjiaatom://newhouse/method/goToChatWithNewHouseCard")
                .with("ucid", ucid)
                .with("content", JsonTools.toJson(newHouseMsgBean))
                .call();
    }

    public static void goToChatWithUrlCard(String userId, PublicEyeEntity publicEyeEntity) {
        // A null userId ends the call. Otherwise the card from transformBean goes to the chooser
        // with type code 99, and transformBean yields null when the entity is incomplete.
        if (userId == null) {
            return;
        }
        goToChooseChatUserActivity(99, JsonTools.toJson(IMHandler.transformBean(publicEyeEntity)));

    }

    public static void sendMsgDirectly(String ucid, String shareModel ,boolean saveModel) {
        Router.create("lianjiaatom://main/method/sendMsgDirectly")
                .with("ucid", ucid)
                .with("shareModel", shareModel)
                .with("forward", saveModel)
                .call();
    }

    /**
     * Walks entity, fromUserId and extendMap, returning null as soon as any of them is missing.
     * Only the first image becomes the cover, and coverUrl stays null when there are no images.
     */
    private static UrlCardBean transformBean(PublicEyeEntity publicEyeEntity) {
        if (publicEyeEntity == null) {
            return null;
        }

        PublicEyeEntity.FromUserId fromUserId = publicEyeEntity.getFromUserId();
        if (fromUserId == null) {
            return null;
        }
        PublicEyeEntity.FromUserId.ExtendMap extendMap = fromUserId.getExtendMap();
        if (extendMap == null) {
            return null;
        }

        UrlCardBean urlCardBean = new UrlCardBean();
        urlCardBean.title = extendMap.title;
        urlCardBean.content = extendMap.content;

        if (extendMap.images != null && extendMap.images.length > 0) {
            urlCardBean.coverUrl = extendMap.images[0];
        }

        urlCardBean.url = extendMap.url;
        return urlCardBean;
    }

    /**
     * Chat URL-card payload, serialised to JSON before being routed.
     */
    public static class UrlCardBean {
        public String title;
        public String content;
        public String coverUrl;
        public String url;
    }

}
