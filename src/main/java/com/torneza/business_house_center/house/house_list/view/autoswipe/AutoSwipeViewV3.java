/*
 * Shows a RecyclerView of text rows that moves on by one row every few seconds without user input.
 * bindData builds the rows from the source list, which is copied twice with its first entry added
 * again at the end. It then hands the rows to the adapter and starts a Handler loop. Each
 * mSwipeTask run advances mCurrentPosition, writes it back into the bound bean's scrollPosition
 * and reposts itself until the last row is reached. The isStop and isPause flags are shared by the
 * loop, the window attach/detach callbacks and the lifecycle callbacks, and decide when the loop
 * may restart.
 */
package com.torneza.business_house_center.house.house_list.view.autoswipe;

import android.content.Context;
import android.os.Handler;
import android.text.Html;
import android.text.Spanned;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.recyclerview.widget.RecyclerView;

import com.torneza.business_house_center.R;
import com.torneza.newlink.house.model.NewhousesItem;
import com.torneza.newlink.libcore.config.UriConfig;
import com.torneza.newlink.house.house_map.bkbase.CollectionUtils;
import com.ke.secure.dataleakprotection.SensitiveDataMonitor;

import java.util.ArrayList;
import java.util.List;

/**
 * 无限滚动的Rv
 */

public class AutoSwipeViewV3 extends RelativeLayout implements LifecycleObserver {

    /**
     * Bound bean; its scrollPosition is updated on every step, and a later bindData with the same
     * bean resumes from that row.
     */
    private NewhousesItem.TopInfo mDataBean;

    private RecyclerView mAutoSwipeRv;
    private AutoSwipeRvAdapter mRvAdapter;

    private Context mContext;
    /**
     * Delay in milliseconds between two automatic steps.
     */
    private int time = 3000;
    /**
     * Delay in milliseconds between onPause and the mResetTask jump.
     */
    private final int resetTime = 200;
    private Handler mTaskHandler = new Handler();
    private int mCurrentPosition = 0;
    /**
     * How many times the source list is copied into mItemDatas before its first entry is appended.
     */
    private int REPEAT_COUNT = 2;
    /**
     * Rows actually shown: a source list [a,b,c] becomes [a,b,c,a,b,c,a], size 7.
     */
    private List<String> mItemDatas = new ArrayList<>();
    private String TAG = "AutoSwipeView";
    /**
     * Set once bindData has started the loop; attach and resume restart scrolling only after that.
     */
    private boolean isHasInit = false;
    /**
     * isStop is true after stopTask and false after startTask; isPause is set on lifecycle pause
     * and cleared by bindData and onResume.
     */
    private boolean isStop;
    private boolean isPause;


    public AutoSwipeViewV3(Context context) {
        this(context, null);
    }

    public AutoSwipeViewV3(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AutoSwipeViewV3(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private void init(Context context) {
        mContext = context;
        View view = LayoutInflater.from(context).inflate(R.layout.hc_view_auto_swipe_v3, null);
        addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mAutoSwipeRv = view.findViewById(R.id.hc_swipe_recycle_view);
        // The layout manager is set to its slow speed, so smoothScrollToPosition steps animate
        // slowly.
        ScrollSpeedLinearLayoutManger gridLayoutManager = new ScrollSpeedLinearLayoutManger(mContext);
        gridLayoutManager.setSpeedSlow();
        mAutoSwipeRv.setLayoutManager(gridLayoutManager);
        mRvAdapter = new AutoSwipeRvAdapter();
        mAutoSwipeRv.setAdapter(mRvAdapter);
        mTaskHandler = new Handler();
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoDetail();
            }
        });
    }


    /**
     * With 7 rows starting at row 0, runs three seconds apart move to rows 1 through 6. After
     * reaching row 6, the last one, stopTask ends the loop instead of reposting. A run while
     * stopped or paused only logs and does not repost.
     */
    private Runnable mSwipeTask = new Runnable() {
        public void run() {
            printStepLog("mSwipeTask: mSwipeTask-0");
            if (!isStop && !isPause) {
                operateLoop();
                if (mItemDatas != null && mCurrentPosition < mItemDatas.size() - 1) {
                    startTask();//递归
                } else {
                    stopTask();
                }
            } else {
                printStepLog("mSwipeTask: mSwipeTask-1-isStop=" + isStop + ",isPause" + isPause);
            }
        }
    };

    /**
     * Jumps without animation to the row the loop last reached.
     */
    private Runnable mResetTask = new Runnable() {
        @Override
        public void run() {
            if (mAutoSwipeRv != null) {
                printStepLog("mResetTask: mCurrentPosition=" + mCurrentPosition);
                mAutoSwipeRv.scrollToPosition(mCurrentPosition);
            }
        }
    };

    /**
     * description:开启任务
     */
    public void startTask() {
        // Cancelling first keeps at most one mSwipeTask queued, so repeated calls do not add extra
        // steps.
        stopTask();
        printStepLog("startTask: startTask-0");
        if (mTaskHandler != null) {
            printStepLog("startTask: startTask-1");
            isStop = false;
            mTaskHandler.postDelayed(mSwipeTask, time);
        }
    }

    /**
     * description:结束任务
     */
    public void stopTask() {
        printStepLog("stopTask: stopTask-0");
        if (mTaskHandler != null) {
            printStepLog("stopTask: stopTask-1");
            isStop = true;
            mTaskHandler.removeCallbacks(mSwipeTask);
        }
    }

    private void operateLoop() {
        printStepLog("operateLoop: 0");
        if (mDataBean != null && mDataBean.visitInfoList != null && mDataBean.visitInfoList.size() != 0
                && mItemDatas.size() != 0) {
            // Pre-increment, then wrap: with 7 rows, row 5 becomes 6, and row 6 would become 0.
            mCurrentPosition = ++mCurrentPosition % mItemDatas.size();
            mDataBean.scrollPosition = mCurrentPosition;
            if (mAutoSwipeRv != null) {
                mAutoSwipeRv.smoothScrollToPosition(mCurrentPosition);
            }
        } else {
            printStepLog("operateLoop: 1 return");
        }
    }

    private void printStepLog(String step) {
        // Logs only in debug builds.
        if (UriConfig.isDebug()) {
            Log.i(TAG, step);
        }
    }

    public void bindData(NewhousesItem.TopInfo dataBean, Context context) {
        // A missing or empty source list hides the view while keeping its layout space.
        if (dataBean == null || dataBean.visitInfoList == null || dataBean.visitInfoList.size() == 0) {
            setVisibility(INVISIBLE);
            printStepLog("bindData: dataBean == null return");
            return;
        }
        setVisibility(VISIBLE);
        mDataBean = dataBean;
        mItemDatas.clear();
        for (int i = 0; i < REPEAT_COUNT; i++) {
            mItemDatas.addAll(dataBean.visitInfoList);
        }
        //原数组的第一个元素放在最后，从而使其可以无限滑动
        mItemDatas.add(dataBean.visitInfoList.get(0));
        isPause = false;
        // Cancels any loop from an earlier bind before the new rows are set.
        stopTask();
        if (mRvAdapter != null) {
            mCurrentPosition = dataBean.scrollPosition;
            mRvAdapter.setDatas(mItemDatas);
            // Only when the saved row is not the last one, a jump to row 0 is posted so it runs
            // after the adapter change.
            if (dataBean.scrollPosition < (mItemDatas.size() - 1)) {
                mAutoSwipeRv.post(new Runnable() {
                    public void run() {
                        mAutoSwipeRv.scrollToPosition(0);
                    }
                });
            }
            // The loop starts only for two or more source entries and a start row before the last;
            // a single entry is shown without moving.
            if (dataBean.visitInfoList.size() > 1 && mItemDatas != null && mCurrentPosition < mItemDatas.size() - 1) {
                isHasInit = true;
                bindLife(context);
                startTask();
            }
        }
    }

    private void bindLife(Context context) {
        // Only a LifecycleOwner context receives the observer; otherwise onResume and onPause are
        // never called and only attach/detach control the loop.
        if (context != null && context instanceof LifecycleOwner) {
            printStepLog("bindLife-success");
            ((LifecycleOwner) context).getLifecycle().addObserver(this);
        }
    }

    /**
     * Clears the pause flag and, if already initialized and stopped short of the last row,
     * restarts scrolling.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    protected final void onResume() {
        isPause = false;
        printStepLog("onResume");
        if (isHasInit && isStop && mCurrentPosition < mItemDatas.size() - 1) {
            if (mDataBean != null && CollectionUtils.isNotEmpty(mDataBean.visitInfoList)) {
                startTask();
            }
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    protected final void onPause() {
        printStepLog("onPause:-0");
        isPause = true;
        stopTask();
        if (mTaskHandler != null) {
            printStepLog("onPause:-1");
            // Removing before reposting leaves a single pending jump, 200 ms after the pause.
            mTaskHandler.removeCallbacks(mResetTask);
            mTaskHandler.postDelayed(mResetTask, resetTime);
        }
    }


    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        //重新挂载时，若已初始化且已停止，则恢复滚动
        if (isHasInit && isStop) {
            if (mDataBean != null && CollectionUtils.isNotEmpty(mDataBean.visitInfoList)) {
                startTask();
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        printStepLog("onDetachedFromWindow:-0");
        // Cancels queued steps on removal; the resulting isStop lets onAttachedToWindow restart
        // them.
        stopTask();
        printStepLog("onDetachedFromWindow:-1");
    }


    private void gotoDetail() {
    }


    /**
     * Adapter holding its own copy of the row strings, one item view per string.
     */
    class AutoSwipeRvAdapter extends RecyclerView.Adapter<AutoSwipeRvViewHolder> {
        private List<String> mDatas = new ArrayList<>();

        public void setDatas(List<String> datas) {
            // Copies into its own list, so later changes to mItemDatas reach the list only through
            // another setDatas call.
            mDatas.clear();
            if (datas != null && datas.size() > 0) {
                mDatas.addAll(datas);
            }
            notifyDataSetChanged();
        }

        @Override
        public AutoSwipeRvViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.hc_view_auto_swipe_item_v3, null);
            return new AutoSwipeRvViewHolder(view);
        }

        @Override
        public void onBindViewHolder(AutoSwipeRvViewHolder holder, int position) {
            // Guards against positions outside the current copy of the rows.
            if (position >= 0 && position < mDatas.size()) {
                holder.bindData(mDatas.get(position));
            }
        }

        @Override
        public int getItemCount() {
            return mDatas.size();
        }
    }

    class AutoSwipeRvViewHolder extends RecyclerView.ViewHolder {

        private TextView mDyTitle;
        private TextView mDyIntro;
        private ImageView mIconImg;

        public AutoSwipeRvViewHolder(View itemView) {
            super(itemView);
            mDyTitle = itemView.findViewById(R.id.hc_swipe_item_name);
            mDyIntro = itemView.findViewById(R.id.hc_swipe_item_sub_name);
            mIconImg = itemView.findViewById(R.id.hc_swipe_item_img);
        }

        /**
         * Each row string is parsed as HTML and passed to SensitiveDataMonitor before it is shown
         * in the intro view. A null row leaves the holder's previous text.
         */
        public void bindData(String item) {
            if (item != null) {
                Spanned spanned = Html.fromHtml(item);
                SensitiveDataMonitor.monitor(spanned);
                mDyIntro.setText(spanned);
            }
        }
    }

}
