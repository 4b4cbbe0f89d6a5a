package androidx.recyclerview;

public final class R {
    private R() {}

    public static final class attr {
        private attr() {}

        public static final int coordinatorLayoutStyle = 2130903132;
        public static final int fastScrollEnabled = 2130903143;
        public static final int fastScrollHorizontalThumbDrawable = 2130903144;
        public static final int fastScrollHorizontalTrackDrawable = 2130903145;
        public static final int fastScrollVerticalThumbDrawable = 2130903146;
        public static final int fastScrollVerticalTrackDrawable = 2130903147;
        public static final int keylines = 2130903168;
        public static final int layoutManager = 2130903170;
        public static final int layout_anchor = 2130903172;
        public static final int layout_anchorGravity = 2130903173;
        public static final int layout_behavior = 2130903174;
        public static final int layout_dodgeInsetEdges = 2130903216;
        public static final int layout_insetEdge = 2130903229;
        public static final int layout_keyline = 2130903230;
        public static final int reverseLayout = 2130903293;
        public static final int spanCount = 2130903338;
        public static final int stackFromEnd = 2130903339;
        public static final int statusBarBackground = 2130903340;
    }

    public static final class dimen {
        private dimen() {}

        public static final int fastscroll_default_thickness = 2131099756;
        public static final int fastscroll_margin = 2131099757;
        public static final int fastscroll_minimum_range = 2131099758;
        public static final int item_touch_helper_max_drag_scroll_per_frame = 2131099769;
        public static final int item_touch_helper_swipe_escape_max_velocity = 2131099770;
        public static final int item_touch_helper_swipe_escape_velocity = 2131099771;
    }

    public static final class id {
        private id() {}

        public static final int bottom = 2131230824;
        public static final int end = 2131231090;
        public static final int item_touch_helper_previous_elevation = 2131231390;
        public static final int left = 2131231483;
        public static final int none = 2131231826;
        public static final int right = 2131232008;
        public static final int start = 2131232144;
        public static final int text = 2131232257;
        public static final int time = 2131232273;
        public static final int title = 2131232278;
        public static final int top = 2131232289;
    }

    public static final class styleable {
        private styleable() {}

        public static final int CoordinatorLayout_keylines = 0;
        public static final int CoordinatorLayout_statusBarBackground = 1;
        public static final int CoordinatorLayout_Layout_layout_anchor = 0;
        public static final int CoordinatorLayout_Layout_layout_anchorGravity = 1;
        public static final int CoordinatorLayout_Layout_layout_behavior = 2;
        public static final int CoordinatorLayout_Layout_layout_dodgeInsetEdges = 3;
        public static final int CoordinatorLayout_Layout_layout_gravity = 4;
        public static final int CoordinatorLayout_Layout_layout_insetEdge = 5;
        public static final int CoordinatorLayout_Layout_layout_keyline = 6;
        public static final int RecyclerView_android_descendantFocusability = 1;
        public static final int RecyclerView_android_orientation = 0;
        public static final int RecyclerView_fastScrollEnabled = 2;
        public static final int RecyclerView_fastScrollHorizontalThumbDrawable = 3;
        public static final int RecyclerView_fastScrollHorizontalTrackDrawable = 4;
        public static final int RecyclerView_fastScrollVerticalThumbDrawable = 5;
        public static final int RecyclerView_fastScrollVerticalTrackDrawable = 6;
        public static final int RecyclerView_layoutManager = 7;
        public static final int RecyclerView_reverseLayout = 8;
        public static final int RecyclerView_spanCount = 9;
        public static final int RecyclerView_stackFromEnd = 10;
        public static final int[] CoordinatorLayout = {
            2130903168, 2130903340
        };
        public static final int[] CoordinatorLayout_Layout = {
            2130903172, 2130903173, 2130903174, 2130903216, 2130903228, 2130903229, 2130903230
        };
        public static final int[] RecyclerView = {
            16842948, 16842993, 2130903143, 2130903144, 2130903145, 2130903146, 2130903147, 2130903170, 2130903293, 2130903338, 2130903339
        };
    }
}
