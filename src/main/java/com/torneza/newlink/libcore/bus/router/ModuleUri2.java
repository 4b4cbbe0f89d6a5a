package com.torneza.newlink.libcore.bus.router;

public interface ModuleUri2 {
    String PARAM_AGENT_ID = "id";
    String URL_CUSTOMER_DETAIL = "lianjiaatom://customer/detail";
    String SCHEME_LINK = "lianjiaatom://";

    public class Platform {
        private static final String URL_PREFIX = SCHEME_LINK + "platform";
        public static final String URL_MAIN_USER = URL_PREFIX + "/user";
        public static final String URL_COMMON_WEBVIEW = URL_PREFIX + "/commonWeb";
    }
    public class Main {
        private static final String URL_PREFIX = SCHEME_LINK + "main";
        /**
         * Public although Main's prefix is private; it is built from SCHEME_LINK directly, not
         * from URL_PREFIX.
         */
        public static final String URL_PREFIX_VR = SCHEME_LINK + "vr/common/webview";
    }
}
