/*
 * Shows a list of items in a RecyclerView that steps forward by itself on a Handler timer, and
 * opens the bound url when tapped. bindData copies the list REPEAT_COUNT times into mItemDatas,
 * rewinds to the first row and starts the loop only when there are more than two items. Each run
 * of mSwipeTask moves one row through operateLoop and then posts itself again through startTask.
 * Once the position reaches the last copy, it is set back to 0 and a short delayed jump returns
 * the list to the top. Lifecycle pause and detach stop the loop; resume and reattach start it
 * again.
 */
package com.torneza.business_house_center.house.house_list.view.autoswipe;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.recyclerview.widget.RecyclerView;

import com.torneza.business_house_center.R;
import com.torneza.newlink.libbase.analytics.dig.DigActionParams;
import com.torneza.newlink.libbase.analytics.dig.DigStatisticsManager;
import com.torneza.newlink.libcore.bus.BusUtil;
import com.torneza.newlink.libcore.config.UriConfig;
import com.torneza.newlink.house.house_map.bkbase.CollectionUtils;
import com.ke.secure.dataleakprotection.SensitiveDataMonitor;

import java.util.ArrayList;
import java.util.List;

public class AutoSwipeViewV2 extends RelativeLayout implements LifecycleObserver {
    //控制循环速度
    private final int time1 = 2500;
    private final int time2 = 1500;
    private int time = time1;
    /**
     * Delay in milliseconds before mResetTask jumps the list to mCurrentPosition, which lets a
     * running smooth scroll go first.
     */
    private final int resetTime = 200;
    private RecyclerView mAutoSwipeRv;
    private TextView mHeaderTitleCountTv;

    private ViewGroup mInDetailView;
    private Context mContext;
    private AutoSwipeRvAdapter mRvAdapter;
    //RecyclerView 当前刷新基准坐标
    private Handler mTaskHandler = new Handler();
    /**
     * Index into mItemDatas, not into mDataBean.list; it stays in the range 0 to mItemDatas.size()
     * - 1.
     */
    private int mCurrentPosition = 0;
    //是否停止循环
    private boolean isStop;
    private boolean isPause;
    private SwipeDataBean mDataBean;
    //重复次数
    private int REPEAT_COUNT = 5;
    /**
     * The bound list repeated REPEAT_COUNT times, so 3 items give 15 rows to scroll through.
     */
    private List<SwipeDataBean.SwipeItemBean> mItemDatas = new ArrayList<>();
    private String TAG = "AutoSwipeView";

    public AutoSwipeViewV2(@NonNull Context context) {
        this(context, null);
    }

    public AutoSwipeViewV2(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AutoSwipeViewV2(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context mContext) {
        this.mContext = mContext;
        // With no parent given, the layout root's own layout params are dropped, so addView sets
        // full width and wrapped height.
        View view = LayoutInflater.from(mContext).inflate(R.layout.hc_view_auto_swipe_v2, null);
        addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mAutoSwipeRv = view.findViewById(R.id.hc_swipe_recycle_view);
        mHeaderTitleCountTv = view.findViewById(R.id.house_hot_count);
        mInDetailView = view.findViewById(R.id.auto_swipe_dy_detail_lv);
        ScrollSpeedLinearLayoutManger manger = new ScrollSpeedLinearLayoutManger(mContext);
        manger.setSpeedSlow();
        mAutoSwipeRv.setLayoutManager(manger);

        mRvAdapter = new AutoSwipeRvAdapter();
        mAutoSwipeRv.setAdapter(mRvAdapter);
        mTaskHandler = new Handler();
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoDetail();
            }
        });

        view.findViewById(R.id.hc_swipe_rv_holer).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoDetail();
            }
        });
    }

    /**
     * Both this view and the hc_swipe_rv_holer child call this; with no url nothing happens, and
     * bindData hides the detail hint in that case.
     */
    private void gotoDetail() {
        if (mDataBean != null && !TextUtils.isEmpty(mDataBean.url)) {
            BusUtil.goToWebViewActivity(mContext, mDataBean.url);
            DigStatisticsManager.saveEvent("53047", "AppClick", "newhouse/project",
                    new DigActionParams.Builder().build());
        }
    }

    /**
     * 外部调用开始
     */
    public void startTask() {
        // Removing any queued run first keeps a single mSwipeTask pending, even when this is
        // called from inside mSwipeTask itself.
        stopTask();
        //开启循环
        printStepLog("startTask: startTask-0");
        if (mTaskHandler != null) {
            printStepLog("startTask: startTask-1");
            isStop = false;
            // This does not clear isPause, so a start made while paused ends on the task's first
            // run.
            mTaskHandler.postDelayed(mSwipeTask, time);
        }

    }

    /**
     * 外部调用停止
     */
    public void stopTask() {
        printStepLog("stopTask: stopTask-0");
        if (mTaskHandler != null) {
            printStepLog("stopTask: stopTask-1");
            isStop = true;
            mTaskHandler.removeCallbacks(mSwipeTask);
        }
    }

    /**
     * When the task is stopped or paused it returns without posting again, which ends the loop
     * until startTask is called.
     */
    private Runnable mSwipeTask = new Runnable() {
        @Override
        public void run() {
            printStepLog("mSwipeTask: mSwipeTask-0");
            if (isStop || isPause) {
                printStepLog("mSwipeTask: mSwipeTask-1" + "-isStop=" + isStop + ",isPause" + isPause);
                return;
            }
            operateLoop();
            startTask();
        }
    };

    /**
     * 执行任务
     */
    private void operateLoop() {
        printStepLog("operateLoop: 0");
        // Returning early still lets mSwipeTask post itself again, so the timer keeps running
        // while there is nothing to show.
        if (mDataBean == null || mDataBean.list == null || mDataBean.list.size() == 0) {
            printStepLog("operateLoop: 1 return");
            return;
        }
        if (mItemDatas.size() == 0) {
            printStepLog("operateLoop: 1 return");
            return;
        }
        mCurrentPosition++;
        // The modulo wraps the position to 0 if it runs past the last repeated row.
        mCurrentPosition = mCurrentPosition % mItemDatas.size();
        if (mAutoSwipeRv != null) {
            mAutoSwipeRv.smoothScrollToPosition(mCurrentPosition);
        }
        //滚动进入最后一轮后,重置回起始位置
        time = time1;
        // With 3 items there are 15 rows and this limit is 12: position 13 has 13 % 3 = 1, so it
        // triggers. The position drops to 0, the jump is posted after 200 ms, and the next step
        // comes 1500 ms later, at row 1.
        if (mCurrentPosition > mDataBean.list.size() * (REPEAT_COUNT - 1) && mCurrentPosition % mDataBean.list.size() >= 1) {
            printStepLog("operateLoop: 2 repeat");
            mCurrentPosition = 0;
            mTaskHandler.removeCallbacks(mResetTask);
            mTaskHandler.postDelayed(mResetTask, resetTime);
            time = time2;
        }
    }

    private Runnable mResetTask = new Runnable() {
        @Override
        public void run() {
            // This scrolls instantly to whatever mCurrentPosition holds when the task runs, and
            // both callers set it to 0 before posting.
            if (mAutoSwipeRv != null) {
                printStepLog("mResetTask: mCurrentPosition=" + mCurrentPosition);
                mAutoSwipeRv.scrollToPosition(mCurrentPosition);
            }
        }
    };

    private void printStepLog(String message) {
        if (UriConfig.isDebug()) {
            Log.i(TAG, message);
        }
    }

    /**
     * An empty or null list hides the view and returns before any state changes; otherwise an
     * exposure event is logged on every bind.
     */
    public void bindData(SwipeDataBean dataBean, Context context) {
        if (dataBean == null || dataBean.list == null || dataBean.list.size() == 0) {
            setVisibility(GONE);
            printStepLog("bindData: dataBean == null return");
            return;
        } else {
            DigStatisticsManager.saveEvent("53046", "AppElementExpo", "newhouse/project",
                    new DigActionParams.Builder().build());
        }
        setVisibility(VISIBLE);
        mDataBean = dataBean;
        mInDetailView.setVisibility(TextUtils.isEmpty(dataBean.url) ? GONE : VISIBLE);
        mItemDatas.clear();
        for (int index = 0; index < REPEAT_COUNT; index++) {
            mItemDatas.addAll(dataBean.list);
        }
        time = time1;
        isPause = false;
        // The loop is stopped before the data is swapped, so a pending step can't scroll to an
        // index from the old list.
        stopTask();
        if (mAutoSwipeRv != null) {
            mAutoSwipeRv.scrollToPosition(0);
            printStepLog("bindData: toPosition-0");
        }
        if (mRvAdapter != null) {
            mCurrentPosition = 0;
            mRvAdapter.setDatas(mItemDatas);
            // With two items or fewer the data is shown but nothing scrolls, and isHasInit and the
            // lifecycle observer stay unset.
            if (dataBean.list.size() > 2) {
                isHasInit = true;
                bindLife(context);
                startTask();
            }
        }

    }

    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // isStop is still true after onDetachedFromWindow, so when the view comes back into a
        // window the loop starts again, but only if a loop was started once before.
        if (isHasInit && isStop) {
            if (mDataBean != null && CollectionUtils.isNotEmpty(mDataBean.list)) {
                startTask();
            }

        }
    }

    class AutoSwipeRvAdapter extends RecyclerView.Adapter<AutoSwipeRvViewHolder> {
        private List<SwipeDataBean.SwipeItemBean> mDatas = new ArrayList<>();

        /**
         * The items are copied into the adapter's own list, so later changes to the caller's list
         * do not reach the adapter until this is called again.
         */
        public void setDatas(List<SwipeDataBean.SwipeItemBean> datas) {
            mDatas.clear();
            if (datas != null && datas.size() > 0) {
                mDatas.addAll(datas);
            }
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public AutoSwipeRvViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.hc_view_auto_swipe_item, null);
            return new AutoSwipeRvViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull AutoSwipeRvViewHolder viewHolder, int i) {
            // The bounds check skips binding for any index outside the current data.
            if (i >= 0 && i < mDatas.size()) {
                viewHolder.bindData(mDatas.get(i));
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

        public AutoSwipeRvViewHolder(@NonNull View itemView) {
            super(itemView);
            mDyTitle = itemView.findViewById(R.id.hc_swipe_item_name);
            mDyIntro = itemView.findViewById(R.id.hc_swipe_item_sub_name);
        }

        public void bindData(SwipeDataBean.SwipeItemBean data) {
            if (data != null) {
                // Each text is passed to SensitiveDataMonitor.monitor before it is put on screen.
                SensitiveDataMonitor.monitor(data.resblock_name);
                mDyTitle.setText(data.resblock_name);
                SensitiveDataMonitor.monitor(data.event_content);
                mDyIntro.setText(data.event_content);
            }

        }
    }

    /**
     * Set only when bindData starts the loop; onAttachedToWindow and onResume use it to decide
     * whether to restart.
     */
    private boolean isHasInit = false;

    /**
     * 绑定生命周期
     */
    private void bindLife(Context context) {
        // The observer is added only when the context is a LifecycleOwner; with any other context,
        // pause and resume never reach this view.
        if (context != null && context instanceof LifecycleOwner) {
            printStepLog("bindLife-success");
            ((LifecycleOwner) context).getLifecycle().addObserver(this);
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    protected final void onResume() {
        // Clears the pause flag and restarts the loop the pause cut short, unless the view is
        // detached (onAttachedToWindow restarts it then).
        isPause = false;
        printStepLog("onResume");
        // isHasInit means mDataBean was bound earlier with more than two items, so the list here
        // is not null.
        if (isHasInit && isAttachedToWindow() && mDataBean.list.size() > 2) {
            startTask();
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    protected final void onPause() {
        printStepLog("onPause:-0");
        // The flag is set before stopping, so a step already queued on the handler returns without
        // moving.
        isPause = true;
        stopTask();
        // The position goes back to 0 and the list jumps to the top after resetTime, so scrolling
        // starts from the first row after resume.
        mCurrentPosition = 0;
        if (mTaskHandler != null) {
            printStepLog("onPause:-1");
            mTaskHandler.removeCallbacks(mResetTask);
            mTaskHandler.postDelayed(mResetTask, resetTime);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        printStepLog("onDetachedFromWindow:-0");
        // isStop is left true here, which is what onAttachedToWindow checks to restart the loop.
        stopTask();
        printStepLog("onDetachedFromWindow:-1");

    }

}
