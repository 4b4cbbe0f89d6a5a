/*
 * Defines string constants that name router methods as URIs, each built by joining SCHEME_LINK, a
 * per-group prefix such as login/method, and a method path. Each nested class keeps its prefix
 * private, so code outside sees only the finished URIs. MAIN_PARAMS holds bare keys with no scheme
 * or prefix. All values are compile-time constants, so code compiled against them holds inlined
 * copies and must be rebuilt after a value changes.
 */
package com.torneza.newlink.libcore.bus.router;

public interface MethodRouterUri {
    /**
     * Interface fields are implicitly public static final. SCHEME_LINK appends :// to this tag,
     * and every route below starts from SCHEME_LINK.
     */
    String SCHEME_TAG = "lianjiaatom";
    String SCHEME_LINK = SCHEME_TAG+"://";
    /**
     * Classes nested in an interface are implicitly public and static, so no outer instance is
     * needed; they are reached as MethodRouterUri.Login.GET_TOKEN.
     */
    public class Login {
        private static final String URL_PREFIX = SCHEME_LINK + "login/method";
        public static final String GET_TOKEN = URL_PREFIX + "/getToken";
    }
    public class House {
        private static final String URL_PREFIX = SCHEME_LINK + "house/method";
        public static final String RELOAD_SHARE_HOUSE = URL_PREFIX + "/reloadShareHouse";
        public static final String TO_SHARE_HOUSE = URL_PREFIX + "/toShareHouse";
    }
    public class NewHouse {
        private static final String URL_PREFIX = SCHEME_LINK + "newhouse/method";
        public static final String PLUGIN_VERSION = URL_PREFIX + "/pluginVersion";
        public static final String GO_TO_CHAT_WITH_BUNDLE = URL_PREFIX + "/goToChatWithBundle";
        public static final String GO_TO_CHAT_WITH_NEW_HOUSECARD = URL_PREFIX + "/goToChatWithNewHouseCard";
        public static final String GET_EVT_TYPE = URL_PREFIX + "/getEnvType";
    }

    public class Platform {
        private static final String URL_PREFIX = SCHEME_LINK + "platform/method";
        public static final String URL_GET_COMMON_WEB_VIEW_INTENT = URL_PREFIX + "/getCommonWebViewIntent";
        public static final String URL_GET_RUSHI_MAIN_ACTIVITY_INTENT = URL_PREFIX + "/getRushiMainActivityIntent";
        public static final String URL_GET_START_CONTRACT_CAMERA_ACTIVITY_INTENT = URL_PREFIX + "/getStartContractCameraActivityIntent";
    }
    public class Main {
        private static final String URL_PREFIX = SCHEME_LINK + "main/method";
        public static final String GET_GIT_VERSION = URL_PREFIX + "/getGitVersion";
        public static final String GET_EVT_TYPE = URL_PREFIX + "/getEnvType";
        public static final String OPEN_IM = URL_PREFIX + "/openIm";
        public static final String GET_DOMAIN = URL_PREFIX + "/getDomain";
        public static final String IS_LOG_ENABLE = URL_PREFIX + "/isLogEnv";
        public static final String OPEN_MAPPING = URL_PREFIX + "/openMapping";
        public static final String START_BOOKSHOW_LOCATION_UPLOAD = URL_PREFIX + "/startBookShowLocationUpload";
        public static final String GET_SESSION = URL_PREFIX + "/getSession";
        public static final String SEND_MSG_DIRECTLY = URL_PREFIX + "/sendMsgDirectly";
        public static final String CLEAR_CACHE = URL_PREFIX + "/clearCache";
        public static final String GET_LOADED_PLUGIN_INFO = URL_PREFIX + "/getLoadedPluginInfo";
        public static final String GET_HOTFIX_INFO = URL_PREFIX + "/getHotfixInfo";
        public static final String GET_TEMPLATE_ICON_PATH = URL_PREFIX + "/getTemplateIconPath";
        public static final String CLEAR_CONV_UNREAD_COUNT =URL_PREFIX + "/clearConvUnreadCount";
        public static final String START_FOREGROUND_SERVICE = URL_PREFIX + "/startForegroundService";
        public static final String STOP_FOREGROUND_SERVICE = URL_PREFIX + "/stopForegroundService";
        public static final String CLEAR_ANALYTICS_DATA = URL_PREFIX + "/clearAnalyticsData";
        public static final String UPLOAD_TRAFFIC_FLOW = URL_PREFIX + "/uploadTrafficFlow";
        public static final String INIT_TRAFFIC_FLOW = URL_PREFIX + "/initTrafficFlow";
        public static final String START_OFFICIAL_ACCOUNTS_ACTIVITY = URL_PREFIX + "/startOfficialAccountsActivity";
        public static final String GO_TO_CHAT_WITH_IMAGE = URL_PREFIX + "/goToChatWithImage";
        public static final String GO_TO_CHAT_WITH_UCID = URL_PREFIX + "/goToChatWithUcid";
        public static final String GO_TO_CHAT_WITH_BOOKSHOWCARD = URL_PREFIX + "/goToChatWithBookShowCard";
        public static final String GO_TO_CHAT = URL_PREFIX + "/goToChat";
        public static final String UPDATE_PLUGIN = URL_PREFIX + "/updatePlugin";
        public static final String GO_TO_CHAT_WITH_TEXT = URL_PREFIX + "/goToChatWithText";
        /**
         * 跳转到新建多人会话页面
         */
        public static final String GO_TO_GROUP_CONV_CREATE_ACTIVITY  = URL_PREFIX + "/goToGroupConvCreateActivity";
        /**
         * 跳转到选择联系人页面
         */
        public static final String GO_TO_CHOOSE_CHAT_USER_ACTIVITY  = URL_PREFIX + "/goToChooseChatUserActivity";

        /**
         * 跳转到通讯录页面
         */
        public static final String GO_TO_CONTACTS_LIST_ACTIVITY  = URL_PREFIX + "/goToContactsListActivity";

        /**
         * 扫描群二维码加入群聊
         */
        public static final String GO_TO_JOIN_GROUP_BY_QRCODE_ACTIVITY  = URL_PREFIX + "/goToJoinGroupByQrCodeActivity";
    }
    /**
     * Unlike the route constants above, these are plain keys with no scheme or prefix; for
     * example, EXTRA_MAIN_UCID is just ucid.
     */
    public class MAIN_PARAMS {
        public static final String EXTRA_MAIN_FORWARD = "forward";
        public static final String EXTRA_MAIN_UCID = "ucid";
        public static final String EXTRA_MAIN_ALL_USERINFO = "userInfos";
        public static final String EXTRA_MAIN_MESSAGE = "message";
        public static final String EXTRA_MAIN_URL = "url";
        public static final String EXTRA_MAIN_UNREAD_ID = "id";
        public static final String EXTRA_MAIN_ACCOUNT_ID = "accountId";
        public static final String EXTRA_MAIN_BUNDLE = "bundle";
        public static final String EXTRA_MAIN_BOOKSHOW_DATA = "bookShowData";
        /**
         * The values type and content are equal to ModuleUri.Operation.PARAMS_EXHIBITION_LIST_TYPE
         * and ModuleUri.PARAM_CONTENT, so a lookup by string cannot tell them apart.
         */
        public static final String EXTRA_MAIN_TYPE = "type";
        public static final String EXTRA_MAIN_CONTENT = "content";
        public static final String EXTRA_MAIN_SHAREMODEL = "shareModel";
    }
}
