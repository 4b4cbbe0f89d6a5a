/*
 * Shows a titled header above a RecyclerView that scrolls itself one item at a time, and opens the
 * bound url in a web view when tapped. bindData fills the header and copies the item list five
 * times into mItemDatas for the adapter. For more than two items, bindData also registers for
 * lifecycle events and starts the loop. The loop is a Handler runnable that advances
 * mCurrentPosition, smooth-scrolls and reposts itself, then jumps back to the start near the end
 * of the repeated list. Pause, resume, attach and detach stop or restart the loop through the
 * shared isStop and isPause flags.
 */
package com.torneza.business_house_center.house.house_list.view.autoswipe;

import android.content.Context;
import android.os.Handler;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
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
import com.torneza.newlink.libbase.analytics.dig.DigActionParams;
import com.torneza.newlink.libbase.analytics.dig.DigStatisticsManager;
import com.torneza.newlink.libcore.bus.BusUtil;
import com.torneza.newlink.libcore.config.UriConfig;
import com.torneza.newlink.libcore.util.CydetecImageLoader;
import com.torneza.newlink.house.house_map.bkbase.CollectionUtils;
import com.ke.secure.dataleakprotection.SensitiveDataMonitor;

import java.util.ArrayList;
import java.util.List;

/**
 * 自动轮播的动态列表
 */
public class AutoSwipeView extends RelativeLayout implements LifecycleObserver {

    /**
     * Every runnable here goes through this handler; the no-argument constructor ties it to the
     * looper of the thread that builds the view, and init replaces it with a new one.
     */
    private Handler mTaskHandler = new Handler();

    /**
     * Gaps between steps in milliseconds: time1 normally, time2 for the step right after the list
     * wraps back to its start.
     */
    private final int time1 = 2500, time2 = 1500;
    private int time = time1;
    /**
     * Delay in milliseconds before mResetTask jumps the list to mCurrentPosition.
     */
    private final int resetTime = 200;
    /**
     * Set by stopTask and cleared by startTask; while it is true mSwipeTask exits without
     * reposting, and onAttachedToWindow reads it to restart a halted loop.
     */
    private boolean isStop;

    /**
     * Set by onPause and cleared by onResume or bindData; like isStop it keeps mSwipeTask from
     * taking a step.
     */
    private boolean isPause;

    private RecyclerView mAutoSwipeRv;
    private TextView mHeaderTitleTv , mHeaderSubTitleTv;
    private View mInDetailView;
    private AutoSwipeRvAdapter mRvAdapter;
    private SwipeDataBean mDataBean;
    /**
     * Index into mItemDatas of the item the loop last scrolled to; operateLoop keeps it within
     * 0..mItemDatas.size()-1.
     */
    private int mCurrentPosition = 0;
    /**
     * Number of copies of the bound list that mItemDatas holds, so the loop can run forward a long
     * way before it resets.
     */
    private int REPEAT_COUNT = 5 ;

    private List<SwipeDataBean.SwipeItemBean> mItemDatas = new ArrayList<>();
    private String TAG = "AutoSwipeView";
    private Context mContext;
    /**
     * Becomes true once a list of more than two items is bound and the loop starts; nothing clears
     * it, and onResume and onAttachedToWindow require it before restarting.
     */
    private boolean isHasInit = false;

    public AutoSwipeView(Context context) {
        this(context, null);
    }

    public AutoSwipeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AutoSwipeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.mContext = context;
        // Inflated without a parent, then added with MATCH_PARENT width (-1) and WRAP_CONTENT
        // height (-2).
        View view = LayoutInflater.from(context).inflate(R.layout.hc_view_auto_swipe, null);
        this.addView(view, -1, -2);
        this.mAutoSwipeRv = view.findViewById(R.id.hc_swipe_recycle_view);
        this.mHeaderTitleTv = view.findViewById(R.id.auto_swipe_dy_detail_header_title);
        this.mHeaderSubTitleTv = view.findViewById(R.id.auto_swipe_dy_detail_header_sub_title);
        this.mInDetailView = view.findViewById(R.id.auto_swipe_dy_detail_tv);
        ScrollSpeedLinearLayoutManger manger = new ScrollSpeedLinearLayoutManger(mContext);
        manger.setSpeedSlow();
        mAutoSwipeRv.setLayoutManager(manger);
        mRvAdapter = new AutoSwipeRvAdapter();
        mAutoSwipeRv.setAdapter(mRvAdapter);
        mTaskHandler = new Handler();
        // Taps on the whole view and on the list holder both lead to gotoDetail.
        this.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                gotoDetail();
            }
        });
        view.findViewById(R.id.hc_swipe_rv_holer).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                gotoDetail();
            }
        });
    }

    /**
     * Opens the bound url and records a click event; with no data or an empty url the tap is
     * ignored.
     */
    private void gotoDetail() {
        if(mDataBean != null && !TextUtils.isEmpty(mDataBean.url)) {
            BusUtil.goToWebViewActivity(mContext, mDataBean.url);
            DigStatisticsManager.saveEvent("53047", "AppClick", "newhouse/project",
                    new DigActionParams.Builder().build());
        }
    }

    //开始
    public void startTask() {
        // Stopping first removes any pending step, so repeated calls leave at most one mSwipeTask
        // queued.
        stopTask();
        printStepLog("startTask: startTask-0");
        if (mTaskHandler != null) {
            printStepLog("startTask: startTask-1");
            isStop = false;
            // Waits time, which operateLoop has set to time1 or time2 for the step just taken.
            mTaskHandler.postDelayed(mSwipeTask, time);
        }
    }

    //停止
    public void stopTask() {
        printStepLog("stopTask: stopTask-0");
        if (mTaskHandler != null) {
            printStepLog("stopTask: stopTask-1");
            isStop = true;
            mTaskHandler.removeCallbacks(mSwipeTask);
        }
    }


    /**
     * One step of the loop: it does nothing if stopped or paused, otherwise it advances and
     * reschedules itself through startTask, so the chain ends only when a flag is set or the
     * callback is removed.
     */
    private Runnable mSwipeTask = new Runnable() {
        @Override
        public void run() {
            printStepLog("mSwipeTask: mSwipeTask-0");
            if (isStop || isPause) {
                printStepLog("mSwipeTask: mSwipeTask-1-isStop="+isStop + ",isPause" + isPause);
                return;
            }
            operateLoop();
            startTask();
        }
    };

    /**
     * Jumps without animation to mCurrentPosition, which a wrap or a pause has set back to 0.
     */
    private Runnable mResetTask = new Runnable() {
        @Override
        public void run() {
            if(mAutoSwipeRv != null) {
                printStepLog("mResetTask: mCurrentPosition=" + mCurrentPosition);
                mAutoSwipeRv.scrollToPosition(mCurrentPosition);
            }
        }
    };

    private void operateLoop() {
        printStepLog("operateLoop: 0");
        // There is nothing to scroll through until bindData has supplied a non-empty list.
        if (mDataBean == null || mDataBean.list == null || mDataBean.list.size() == 0 || mItemDatas.size() == 0) {
            printStepLog("operateLoop: 1 return");
            return;
        }
        mCurrentPosition++;
        // Wraps at the end of the repeated list, e.g. with 15 entries, position 14 plus one
        // becomes 0.
        mCurrentPosition = mCurrentPosition % mItemDatas.size();
        if (mAutoSwipeRv != null) {
            mAutoSwipeRv.smoothScrollToPosition(mCurrentPosition);
        }
        time = time1;
        // Resets once the position is inside the last copy and past its first item. With 3 items
        // (15 entries), position 13 is above 3*4=12 and 13%3=1, so the position becomes 0, a jump
        // to 0 is queued 200 ms later, and the next step comes after 1500 ms and moves to 1.
        if (mCurrentPosition > mDataBean.list.size() * (REPEAT_COUNT - 1) && mCurrentPosition % mDataBean.list.size() >= 1) {
            printStepLog("operateLoop: 2 repeat");
            mCurrentPosition = 0;
            mTaskHandler.removeCallbacks(mResetTask);
            mTaskHandler.postDelayed(mResetTask, resetTime);
            time = time2;
        }
    }


    /**
     * Logs only when UriConfig.isDebug() is true.
     */
    private void printStepLog(String msg) {
        if(UriConfig.isDebug()) {
            Log.i(TAG, msg);
        }
    }

    public void bindData(SwipeDataBean dataBean, Context context) {
        // Null or empty input only hides the view.
        if (dataBean == null || dataBean.list == null || dataBean.list.size() == 0) {
            this.setVisibility(View.GONE);
            printStepLog("bindData: dataBean == null return");
            return;
        }
        // An exposure event is recorded on every bind that gets past the empty check.
        DigStatisticsManager.saveEvent("53046", "AppElementExpo", "newhouse/project",
                new DigActionParams.Builder().build());
        this.setVisibility(View.VISIBLE);
        mDataBean = dataBean;
        // The detail hint shows only when there is a url to open.
        mInDetailView.setVisibility(TextUtils.isEmpty(dataBean.url) ? GONE : VISIBLE);
        String title = dataBean.title;
        SensitiveDataMonitor.monitor(title);
        mHeaderTitleTv.setText(title);
        if(TextUtils.isEmpty(dataBean.sub_title)) {
            mHeaderSubTitleTv.setVisibility(GONE);
        } else {
            mHeaderSubTitleTv.setVisibility(VISIBLE);
            // The subtitle is parsed as HTML before it is displayed.
            Spanned subTitle = Html.fromHtml(dataBean.sub_title);
            SensitiveDataMonitor.monitor(subTitle);
            mHeaderSubTitleTv.setText(subTitle);
        }
        mItemDatas.clear();
        // E.g. 3 items with REPEAT_COUNT 5 give 15 entries: the list in order, five times over.
        for (int i = 0; i < REPEAT_COUNT; i++) {
            mItemDatas.addAll(dataBean.list);
        }
        time = time1;
        isPause = false;
        // Halts any previous loop and returns to the first item before the new data goes in.
        stopTask();
        if (mAutoSwipeRv != null) {
            mAutoSwipeRv.scrollToPosition(0);
            printStepLog("bindData: toPosition-0");
        }
        if (mRvAdapter != null) {
            mCurrentPosition = 0;
            mRvAdapter.setDatas(mItemDatas);
            // Lists of one or two items are shown but not auto-scrolled here, and they don't
            // register for lifecycle events.
            if (dataBean.list.size() > 2) {
                isHasInit = true;
                bindLife(context);
                startTask();
            }
        }
    }
    /**
     * Pause and resume events arrive only when the context is a LifecycleOwner; otherwise only
     * attach and detach stop or restart the loop.
     */
    private void bindLife(Context context) {
        if(context != null && context instanceof LifecycleOwner) {
            printStepLog("bindLife-success");
            ((LifecycleOwner)context).getLifecycle().addObserver(this);
        }
    }
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    protected final void onResume() {
        // Clears the pause flag and restarts the loop the pause cut short, unless the view is
        // detached (onAttachedToWindow restarts it then).
        isPause = false;
        printStepLog("onResume");
        // isHasInit is set only after mDataBean was assigned, so the list is read only after a
        // successful bind.
        if (isHasInit && isAttachedToWindow() && mDataBean.list.size() > 2) {
            startTask();
        }
    }
    /**
     * Stops the loop, rewinds the position to 0 and queues a jump to the first item 200 ms later,
     * so the list starts from the top when it resumes.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    protected final void onPause() {
        printStepLog("onPause:-0");
        isPause = true;
        stopTask();
        mCurrentPosition = 0;
        if(mTaskHandler != null) {
            printStepLog("onPause:-1");
            mTaskHandler.removeCallbacks(mResetTask);
            mTaskHandler.postDelayed(mResetTask, resetTime);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restarts a loop that a detach or pause stopped, provided a non-empty list is bound.
        if(isHasInit && isStop) {
            if (mDataBean != null && CollectionUtils.isNotEmpty(mDataBean.list)){
               startTask();
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        printStepLog("onDetachedFromWindow:-0");
        // Removes the pending step so no scrolling runs while the view is detached.
        stopTask();
        printStepLog("onDetachedFromWindow:-1");
    }

    /**
     * Fills one row with an item's name, event text and circular icon, using the outer view's
     * mContext for image loading.
     */
    class AutoSwipeRvViewHolder extends RecyclerView.ViewHolder {

        private TextView mDyTitle , mDyIntro;
        private ImageView mIconImg;
        public AutoSwipeRvViewHolder(View itemView) {
            super(itemView);
            this.mDyTitle = itemView.findViewById(R.id.hc_swipe_item_name);
            this.mDyIntro = itemView.findViewById(R.id.hc_swipe_item_sub_name);
            this.mIconImg = itemView.findViewById(R.id.hc_swipe_item_img);
        }

        public void bindData(SwipeDataBean.SwipeItemBean data) {
            if (data != null) {
                String resblockName = data.resblock_name;
                SensitiveDataMonitor.monitor(resblockName);
                this.mDyTitle.setText(resblockName);
                String eventContent = data.event_content;
                SensitiveDataMonitor.monitor(eventContent);
                this.mDyIntro.setText(eventContent);
                CydetecImageLoader.loaderCircleCenterCrop(mContext, data.picture_url, R.drawable.icon_default, R.drawable.hc_icon_hot_house_default, this.mIconImg);
            }
        }
    }

    class AutoSwipeRvAdapter extends RecyclerView.Adapter<AutoSwipeRvViewHolder> {
        /**
         * Holds its own copy of the items, so clearing mItemDatas in bindData doesn't change the
         * rows until setDatas runs.
         */
        private List<SwipeDataBean.SwipeItemBean> mDatas = new ArrayList<>();

        public void setDatas(List<SwipeDataBean.SwipeItemBean> datas) {
            this.mDatas.clear();
            if (datas != null && datas.size() > 0) {
                this.mDatas.addAll(datas);
            }
            // Refreshes every row on each call, including when the list becomes empty.
            notifyDataSetChanged();
        }

        @Override
        public AutoSwipeRvViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View mView = LayoutInflater.from(mContext).inflate(R.layout.hc_view_auto_swipe_item, null);
            return new AutoSwipeRvViewHolder(mView);
        }

        @Override
        public void onBindViewHolder(AutoSwipeRvViewHolder holder, int position) {
            // A position outside the copied list leaves the row showing whatever it held before.
            if (position >= 0 && position < mDatas.size()) {
                holder.bindData(mDatas.get(position));
            }
        }

        @Override
        public int getItemCount() {
            return mDatas.size();
        }
    }


}
