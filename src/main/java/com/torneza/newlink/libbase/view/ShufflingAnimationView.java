/*
 * Shows a list of short messages that rotate vertically: the top TextView holds the current
 * message and slides up out of view, while the bottom TextView holds the next one and slides in
 * from below. addMessages replaces the list and resets the rotation. The hide animation's end
 * callback advances mAnimatorIndex with wrap-around and calls animationRestart, which rewrites
 * both texts and starts the pair again, so the cycle drives itself until its animations are
 * cleared or cancelled. A single message is shown still in the bottom view.
 */
package com.torneza.newlink.libbase.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torneza.newlink.libcore.R;
import com.ke.secure.dataleakprotection.SensitiveDataMonitor;
import com.cydetec.common.utils.collect.CollectionUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * 上下轮播切换视图
 */

public class ShufflingAnimationView extends RelativeLayout {

    private TextView mTopTextView;
    private TextView mBottomTextView;
    private TranslateAnimation mShowAnimation;
    private TranslateAnimation mHideAnimation;

    /**
     * Read on every rotation step and by the click guards; addMessages is the path that also
     * resets mAnimatorIndex and the running animations.
     */
    public List<String> mWordList = new ArrayList<>();
    /**
     * Index of the message in the top view; the bottom view shows the one after it, wrapping to 0.
     */
    private int mAnimatorIndex;
    /**
     * Delay in milliseconds before each 500 ms slide, so with the default one step takes 3.5
     * seconds.
     */
    private long mStartOffset = 3000;
    private OnMsgClickListener mOnMsgClickListener;


    public ShufflingAnimationView(Context context) {
        this(context, null);
    }

    public ShufflingAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    /**
     * 初始化view
     */
    private void initView() {
        inflate(getContext(), R.layout.view_shuffling_animation_view, this);
        mTopTextView = (TextView) findViewById(R.id.tv_search_left);
        mBottomTextView = (TextView) findViewById(R.id.tv_search_right);
        mTopTextView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                CharSequence msg = mTopTextView.getText();
                // Ignores clicks on empty text and when the index falls outside the list, such as
                // after the list shrinks. Both views report mAnimatorIndex together with their own
                // text.
                if (null != mOnMsgClickListener && !TextUtils.isEmpty(msg) && mAnimatorIndex >= 0 && mAnimatorIndex < mWordList.size()) {
                    mOnMsgClickListener.onMsgClick(mAnimatorIndex, String.valueOf(msg));
                }
            }
        });

        mBottomTextView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                CharSequence msg = mBottomTextView.getText();
                if (null != mOnMsgClickListener && !TextUtils.isEmpty(msg) && mAnimatorIndex >= 0 && mAnimatorIndex < mWordList.size()) {
                    mOnMsgClickListener.onMsgClick(mAnimatorIndex, String.valueOf(msg));
                }
            }
        });
    }

    /**
     * 添加消息文字
     *
     * @param messages
     */
    public void addMessages(List<String> messages) {
        // Equal content counts as unchanged: index is kept and the animation resumes only if
        // stopped and there is more than one message. A null list equals nothing here and then
        // fails in addAll.
        if (Objects.equals(messages, mWordList)) {//数据未发生改变
            if (!isAnimation() && mWordList.size() > 1) {
                animationRestart();
            }
            return;
        } else {
            // Empties the list and clears running animations before the index reset so the
            // hide-end callback cannot rotate the old list or a single new message.
            mWordList.clear();
            destroy();
            mAnimatorIndex = 0;
        }

        mWordList.clear();
        // The messages are copied into the view's own list, so later changes to the caller's list
        // do not reach the rotation until addMessages is called again.
        mWordList.addAll(messages);
        // An empty list leaves whatever text the views already held, with the animations cleared.
        if (mWordList.isEmpty()) return;

        if (mWordList.size() == 1) {//仅一条信息的时候，只显示正常信息，不执行动画
            // mAnimatorIndex is 0 after the reset, so this is the only message. The top view is
            // blanked and no animation starts.
            CharSequence onlyMessage = mWordList.get(mAnimatorIndex);
            SensitiveDataMonitor.monitor(onlyMessage);
            mBottomTextView.setText(onlyMessage);
            SensitiveDataMonitor.monitor("");
            mTopTextView.setText("");
        } else {
            // With two or more messages, rotation starts at index 0, with the first message on top
            // and the second below.
            animationRestart();
        }
    }

    /**
     * 设置字体颜色
     *
     * @param color
     */
    public void setTextColor(int color) {
        mTopTextView.setTextColor(color);
        mBottomTextView.setTextColor(color);
    }

    /**
     * 设置动画周期
     *
     * @param startOffset
     */
    public void setStartOffset(long startOffset) {
        // Read only when startAnimator first builds the animations, so a value set after the first
        // rotation does not change the delay.
        this.mStartOffset = startOffset;
    }

    /**
     * 设置点击消息监听
     *
     * @param mOnMsgClickListener
     */
    public void setOnMsgClickListener(OnMsgClickListener mOnMsgClickListener) {
        this.mOnMsgClickListener = mOnMsgClickListener;
    }

    private boolean isAnimation() {
        if (mShowAnimation != null && mHideAnimation != null) {
            // False until startAnimator has built both animations; after that, true while either
            // has not ended. addMessages uses this to decide whether to restart.
            return !mShowAnimation.hasEnded() || !mHideAnimation.hasEnded();
        }
        return false;
    }

    public String getCurrentActiveWord() {
        // Returns null for an empty list, otherwise the message in the top view's slot.
        return CollectionUtil.isNotEmpty(mWordList) ? mWordList.get(mAnimatorIndex) : null;
    }

    /**
     * 正常使用下不需要调用此方法
     * 视图销毁时调用此方法
     */
    public void destroy() {
        // Also reached from addMessages whenever the list content changes, not only at teardown.
        if (mTopTextView.getAnimation() != null) {
            mTopTextView.clearAnimation();
        }
        if (mBottomTextView.getAnimation() != null) {
            mBottomTextView.clearAnimation();
        }
    }

    /**
     * 开启动画
     */
    private void startAnimator() {
        //显示动画
        if (mShowAnimation == null) {
            // Slides in from one parent height below to its own place; RELATIVE_TO_PARENT makes
            // the distance the parent's height.
            mShowAnimation = new TranslateAnimation(
                    TranslateAnimation.RELATIVE_TO_PARENT, 0.0f, TranslateAnimation.RELATIVE_TO_PARENT, 0.0f,
                    TranslateAnimation.RELATIVE_TO_PARENT, 1.0f, TranslateAnimation.RELATIVE_TO_PARENT, 0.0f);
            mShowAnimation.setDuration(500);
            mShowAnimation.setStartOffset(mStartOffset);
        }

        //隐藏动画
        if (mHideAnimation == null) {
            // Moves from its place to one parent height above, out of the visible area.
            mHideAnimation = new TranslateAnimation(
                    TranslateAnimation.RELATIVE_TO_PARENT, 0.0f, TranslateAnimation.RELATIVE_TO_PARENT, 0.0f,
                    TranslateAnimation.RELATIVE_TO_PARENT, 0.0f, TranslateAnimation.RELATIVE_TO_PARENT, -1.0f);
            mHideAnimation.setDuration(500);
            mHideAnimation.setStartOffset(mStartOffset);
            // Only the hide animation has a listener; both animations share the same duration and
            // offset, so its end marks the end of a step.
            mHideAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // An end posted by clearing the rotation reaches here after addMessages has
                    // put in the new list; one message (or none) stays still.
                    if (mWordList.size() < 2) {
                        return;
                    }
                    // With 3 messages the index goes 0, 1, 2; then 3 is past the last index 2 and
                    // wraps to 0.
                    mAnimatorIndex++;
                    if (mAnimatorIndex > mWordList.size() - 1) {
                        mAnimatorIndex = 0;
                    }
                    animationRestart();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        }
        // The same two animation objects are restarted on every step.
        mTopTextView.startAnimation(mHideAnimation);
        mBottomTextView.startAnimation(mShowAnimation);
    }

    /**
     * 显示当前及下一条消息并开启动画
     */
    private void animationRestart() {
        if (CollectionUtil.isEmpty(mWordList))
            return;
        int size = mWordList.size();
        // Skips the step when the index is past the end of the list, the same bound the click
        // guards check.
        if (size > mAnimatorIndex) {
            String message = mWordList.get(mAnimatorIndex);
            SensitiveDataMonitor.monitor(message);
            mTopTextView.setText(message);

            int index = mAnimatorIndex + 1;
            // For index 2 of 3 messages, 3 is past the end, so the bottom view shows message 0 and
            // the loop joins up without a gap.
            index = index > mWordList.size() - 1 ? 0 : index;
            CharSequence nextMessage = mWordList.get(index);
            SensitiveDataMonitor.monitor(nextMessage);
            mBottomTextView.setText(nextMessage);

            startAnimator();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops both slides when the view leaves the window.
        if (mHideAnimation != null) {
            mHideAnimation.cancel();
        }
        if (mShowAnimation != null) {
            mShowAnimation.cancel();
        }
    }

    /**
     * 监听item文字点击事件
     */
    public interface OnMsgClickListener {
        /**
         * 消息点击
         *
         * @param index   数据列表中索引值
         * @param message 消息文字
         */
        void onMsgClick(int index, String message);
    }
}
