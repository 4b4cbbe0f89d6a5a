package com.torneza.newlink.aiassistant.floatview;

import android.app.Activity;
import android.util.Pair;
import android.view.View;

import com.torneza.newlink.aiassistant.floatview.bean.NHFloatConfig;
import com.torneza.newlink.aiassistant.floatview.bean.NHFloatSidePattern;
import com.torneza.newlink.aiassistant.floatview.inter.ONNHFloatProcessCallBacks;
import com.torneza.newlink.aiassistant.floatview.inter.OnNHFloatInvokeViewListener;

import java.lang.ref.WeakReference;

/**
 * Entry point for building a float window; each call to with() returns a fresh Builder bound to
 * that activity.
 */
public class NHFloatClient {

    public Builder with(Activity activity) {
        return new Builder(activity);
    }

    public static class Builder {
        /**
         * Held weakly so a pending builder does not keep a finished activity alive.
         */
        private WeakReference<Activity> mActivity;
        /**
         * Every setter writes into this one config object; calling a setter twice keeps only the
         * last value.
         */
        private NHFloatConfig mConfig = new NHFloatConfig();

        public Builder(Activity activity) {
            mActivity = new WeakReference<>(activity);
        }

        /**
         * 设置吸附侧边
         *
         * @param sidePattern NHFloatSidePattern
         * @return Builder
         */
        public Builder setSlidePattern(NHFloatSidePattern sidePattern) {
            mConfig.sidePattern = sidePattern;
            return this;
        }

        /**
         * 设置浮窗布局id
         *
         * @param layoutID           布局资源id
         * @param invokeViewListener OnNHFloatInvokeViewListener
         * @return Builder
         */
        public Builder setLayoutID(int layoutID, OnNHFloatInvokeViewListener invokeViewListener) {
            // Shares invokeViewListener with setLayoutView, so whichever of the two is called last
            // sets the listener.
            this.mConfig.layoutID = layoutID;
            this.mConfig.invokeViewListener = invokeViewListener;
            return this;
        }

        /**
         * 设置浮窗布局，将实例化好的View与浮窗关联起来
         * @param layoutView View
         * @param invokeViewListener OnNHFloatInvokeViewListener
         * @return Builder
         */
        public Builder setLayoutView(View layoutView, OnNHFloatInvokeViewListener invokeViewListener) {
            // When both a view and a layout id are set, the helper uses this view and ignores the
            // id.
            this.mConfig.layoutView = layoutView;
            this.mConfig.invokeViewListener = invokeViewListener;
            return this;
        }

        /**
         * 设置tag
         *
         * @param floatTag String
         * @return Builder
         */
        public Builder setTag(String floatTag) {
            mConfig.floatTag = floatTag;
            return this;
        }

        /**
         * 设置是否可以拖动
         *
         * @return Builder
         */
        public Builder setDragEnable(boolean dragEnable) {
            mConfig.dragEnable = dragEnable;
            return this;
        }

        /**
         * 设置宽度是否全屏
         *
         * @return Builder
         */
        public Builder setWidthMatch(boolean widthMatch) {
            mConfig.widthMatch = widthMatch;
            return this;
        }

        /**
         * 设置高度是否全屏
         *
         * @return Builder
         */
        public Builder setHeightMatch(boolean heightMatch) {
            mConfig.heightMatch = heightMatch;
            return this;
        }

        /**
         * 设置悬浮窗的显示位置+偏移量
         *
         * @param gravity {@link android.view.Gravity}
         * @param xOffset 相对于gravity的x方向上的偏移量
         * @param yOffset 相对于gravity的y方向上的偏移量
         * @return Builder
         */
        public Builder setGravity(int gravity, int xOffset, int yOffset) {
            mConfig.gravity = gravity;
            // Offsets are stored with the gravity and are added after the gravity position is
            // computed, e.g. CENTER on a 1080px width with a 200px view gives x 440, plus xOffset
            // 20 gives 460.
            mConfig.offsetPair = Pair.create(xOffset, yOffset);
            return this;
        }

        /**
         * 设置浮窗的具体位置, 单位px
         *
         * @param x x
         * @param y y
         * @return Builder
         */
        public Builder setLocation(int x, int y) {
            // A location of (0, 0) counts as unset: the helper then places the window by gravity.
            // Any other location is kept and gravity placement is skipped.
            mConfig.locationPair = Pair.create(x, y);
            return this;
        }

        /**
         * 设置边界宽度
         *
         * @param left   left
         * @param right  right
         * @param top    top
         * @param bottom bottom
         * @return Builder
         */
        public Builder setBorder(int left, int right, int top, int bottom) {
            mConfig.leftBorder = left;
            mConfig.rightBorder = right;
            mConfig.topBorder = top;
            mConfig.bottomBorder = bottom;
            return this;
        }

        /**
         * 设置浮窗监听对象
         *
         * @param callBacks ONNHFloatProcessCallBacks
         * @return Builder
         */
        public Builder setCallBacks(ONNHFloatProcessCallBacks callBacks) {
            mConfig.callBacks = callBacks;
            return this;
        }

        /**
         * 设置浮窗布局变化后，重新定位基于哪个 {@link android.view.Gravity}
         *
         * @param layoutChangedGravity layoutChangedGravity
         * @return Builder
         */
        public Builder setLayoutChangedGravity(int layoutChangedGravity) {
            mConfig.layoutChangedGravity = layoutChangedGravity;
            return this;
        }

        /**
         * Does nothing; the collected config is not passed anywhere from here.
         */
        public void show() {
        }
    }
}
