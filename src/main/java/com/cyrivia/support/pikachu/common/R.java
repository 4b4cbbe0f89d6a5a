package com.cyrivia.support.pikachu.common;

public final class R {
    private R(){}

    public static final class style {
        public static final int pkc_base_dialog_base = 2131623983;
        public static final int pkc_policy_dialog_style = 2131623984;

        private style() {
        }
    }

    public static final class string {
        public static final int pkc_statelayout_click_refresh = 2131559045;
        public static final int pkc_statelayout_no_net = 2131559046;

        private string() {
        }
    }

    public static final class layout {
        public static final int pkc_base_lib_progress_bar = 2131362256;
        public static final int pkc_common_loading_layout = 2131362257;
        public static final int pkc_common_retry_layout = 2131362258;

        private layout() {
        }
    }

    public static final class id {
        public static final int iv_statelayout_img = 2131231464;
        public static final int ll_statelayout = 2131231711;
        public static final int loading = 2131231740;
        public static final int loading_container = 2131231741;
        public static final int tv_content = 2131232448;
        public static final int tv_statelayout_hint = 2131232984;
        public static final int tv_statelayout_retry = 2131232985;

        private id() {
        }
    }

    public static final class drawable {
        public static final int pkc_img_defult = 2131165689;
        public static final int pkc_img_no_data = 2131165690;
        public static final int pkc_img_no_net = 2131165691;
        public static final int pkc_lib_custom_progress = 2131165692;
        public static final int pkc_lib_progress_bg = 2131165693;

        private drawable() {
        }
    }
}
