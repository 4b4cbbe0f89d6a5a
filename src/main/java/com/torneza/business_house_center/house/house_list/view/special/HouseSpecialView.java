/*
 * Horizontal card strip that shows one entry of HouseSpecialData at a time and, when there are
 * several, moves to the next entry every two seconds. bindData resets to entry 0, records an
 * exposure and fills the adapter through updateList, which turns the current entry's rooms and
 * pictures into card wrappers. Rotation runs on a Handler: startTask posts mSwipeTask, which
 * advances mCurrentPosition and reposts itself until isStop or isPause makes it return. The host's
 * pause and resume, and window attach and detach, stop and restart it. Tapping the strip or any
 * card opens specialUrl and records a click for the entry on screen.
 */
package com.torneza.business_house_center.house.house_list.view.special;

import android.content.Context;
import android.graphics.Paint;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torneza.business_house_center.R;
import com.torneza.newlink.libbase.analytics.dig.DigStatisticsManager;
import com.torneza.newlink.libcore.bus.BusUtil;
import com.torneza.newlink.libcore.config.LibConfig;
import com.torneza.newlink.libcore.config.UriConfig;
import com.torneza.newlink.libcore.util.CydetecImageLoader;
import com.torneza.newlink.house.house_map.bkbase.CollectionUtils;
import com.torneza.newlink.libcore.view.roundedimageview.RoundedImageView;
import com.ke.secure.dataleakprotection.SensitiveDataMonitor;
import com.cydetec.common.utils.base.StringUtil;
import com.cydetec.common.utils.device.DensityUtil;
import com.cydetec.common.utils.device.DeviceUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HouseSpecialView extends RelativeLayout implements LifecycleObserver {
    
    /**
     * The context the view was built with. The adapter and holders inflate layouts and load images
     * with it.
     */
    private Context mContext;
    private TextView tvSpecialTips;
    private RecyclerView rvSpecialCard;

    /**
     * The one adapter instance. initView creates it and updateList refills it on each change.
     */
    private HouseSpecialRvAdapter mAdapter;

    /**
     * The last data passed to bindData that had at least one entry. Empty data hides the view but
     * does not replace this value.
     */
    private HouseSpecialData mData;

    /**
     * Created with the view, so it posts to the Looper of the thread that constructed the view.
     */
    private Handler mTaskHandler = new Handler();

    /**
     * Index into mData.showList of the entry on screen. It is reset to 0 on bind and on pause, and
     * advanced modulo the list size.
     */
    private int mCurrentPosition = 0;


    /**
     * Delay in milliseconds between rotations.
     */
    private int time = 2000;
    private String TAG = "HouseSpecialView";
    /**
     * True after stopTask and false after startTask. onAttachedToWindow reads it to restart a
     * rotation that detach stopped.
     */
    private boolean isStop;
    /**
     * Set by the host's ON_PAUSE and cleared by ON_RESUME or a new bind. A posted swipe task that
     * sees it exits without reposting.
     */
    private boolean isPause;
    /**
     * Set once bindData has stored data with more than one entry. Until then the lifecycle and
     * attach callbacks never start rotation or touch mData.
     */
    private boolean isHasInit = false;


    /**
     * The other two constructors chain here, so initView runs exactly once per instance.
     */
    public HouseSpecialView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public HouseSpecialView(Context context) {
        this(context, null);
    }

    public HouseSpecialView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, -1);
    }

    /**
     * The layout is inflated with no parent and added at full width and wrap-content height. The
     * RecyclerView scrolls horizontally and keeps this one adapter for every later update.
     */
    private void initView(Context context) {
        this.mContext = context;
        View rootView = LayoutInflater.from(context).inflate(R.layout.hc_view_special_view, null);
        addView(rootView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        tvSpecialTips = rootView.findViewById(R.id.tv_special_tips);
        rvSpecialCard = rootView.findViewById(R.id.rv_special_cards);
        rvSpecialCard.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));

        mAdapter = new HouseSpecialRvAdapter();
        rvSpecialCard.setAdapter(mAdapter);

    }


    /**
     * Hides the view and returns when data is null or has no entries. Otherwise it stops any
     * running rotation, shows entry 0, records its exposure and fills the cards. The context
     * parameter hides the field and is used only to find a lifecycle owner.
     */
    public void bindData(HouseSpecialData data, Context mContext) {

        if (data == null || data.showList == null || data.showList.size() == 0) {
            this.setVisibility(GONE);
            return;
        }

        this.setVisibility(VISIBLE);
        mData = data;

        // A blank tip is replaced by an empty string, both for the monitor call and for the text
        // shown.
        SensitiveDataMonitor.monitor(StringUtil.isBlanks(data.tip) ? "" : data.tip);
        tvSpecialTips.setText(StringUtil.isBlanks(data.tip) ? "" : data.tip);

        // isPause is cleared so a bind made while paused can rotate again. stopTask then removes
        // any task left from an earlier bind before the position resets.
        isPause = false;
        stopTask();
        mCurrentPosition = 0;
        exposureElement();
        updateList();

        // With a single entry nothing rotates and no observer is added. With three entries the
        // cards show entry 0, 1, 2, 0 and so on, two seconds apart.
        if (data.showList != null && data.showList.size() > 1) {
            isHasInit = true;
            bindLife(mContext);
            startTask();
        }

        // Nothing happens when specialUrl is empty. Otherwise the click is recorded for the entry
        // on screen at the moment of the tap.
        this.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mData != null && !TextUtils.isEmpty(mData.specialUrl)) {
                    BusUtil.doUriAction(LibConfig.getContext(), mData.specialUrl);
                    clickElement();
                }
            }
        });
    }

    /**
     * 曝光
     */
    private void exposureElement() {
        // The size check rejects a position past the end of the list. Any digParams are copied
        // into a new map, so the event is sent with an empty map when the entry has none. Only
        // bindData calls this, so exposure is recorded for entry 0 at bind time and not on each
        // rotation.
        if (mData != null && mData.showList != null && mData.showList.size() > mCurrentPosition) {
            HouseSpecialData.SpecialShowItem item = mData.showList.get(mCurrentPosition);
            if (item != null) {
                Map<String, Object> params = new HashMap<>();
                if (item.digParams != null && item.digParams.size() > 0) {
                    params.putAll(item.digParams);
                }
                DigStatisticsManager.saveEvent("81488", "AppElementExpo", "newhouse/project", params);
            }
        }
    }

    /**
     * 点击
     */
    private void clickElement() {
        // Works like the exposure method but sends a click event. Because it reads
        // mCurrentPosition, a tap on any card counts for the current entry, not for that card.
        if (mData != null && mData.showList != null && mData.showList.size() > mCurrentPosition) {
            HouseSpecialData.SpecialShowItem item = mData.showList.get(mCurrentPosition);
            if (item != null) {
                Map<String, Object> params = new HashMap<>();
                if (item.digParams != null && item.digParams.size() > 0) {
                    params.putAll(item.digParams);
                }
                DigStatisticsManager.saveEvent("81489", "AppClick", "newhouse/project", params);
            }
        }
    }

    private void bindLife(Context mContext) {
        // The observer is added only when the context is a LifecycleOwner. Otherwise rotation runs
        // on with no pause or resume handling.
        if (mContext != null && mContext instanceof LifecycleOwner) {
            printStepLog("bindLife-success");
            ((LifecycleOwner) mContext).getLifecycle().addObserver(this);
        }
    }

    @OnLifecycleEvent(value = Lifecycle.Event.ON_RESUME)
    protected final void onResume() {
        // Restarts the rotation the pause cut short, unless the view is detached
        // (onAttachedToWindow restarts it then).
        isPause = false;
        // isHasInit protects the mData access, since it is true only after bindData stored data
        // with several entries. The size check still rejects later data that has one entry.
        if (isHasInit && isAttachedToWindow() && mData.showList.size() > 1) {
            startTask();
        }
    }

    @OnLifecycleEvent(value = Lifecycle.Event.ON_PAUSE)
    protected final void onPause() {
        // Stops rotation and goes back to entry 0, so the strip shows the first entry while paused
        // and after resume.
        printStepLog("onPause:-0");
        isPause = true;
        stopTask();
        mCurrentPosition = 0;
        updateList();
    }

    @Override
    protected void onAttachedToWindow() {
        // Restarts a rotation that stopTask had stopped, for example through onDetachedFromWindow.
        // If the host is still paused, the posted task sees isPause and exits without advancing.
        super.onAttachedToWindow();
        if (isHasInit && isStop) {
            if (mData != null && CollectionUtils.isNotEmpty(mData.showList) && mData.showList.size() > 1) {
                startTask();
            }
        }
    }

    /**
     * 页面销毁时候停止，须与{@link #startTask()} 配对使用
     */
    @Override
    protected void onDetachedFromWindow() {
        // Removes the pending swipe task so the handler stops cycling while detached. The position
        // and data are kept for when the view is attached again.
        super.onDetachedFromWindow();
        printStepLog("onDetachedFromWindow:-0");
        stopTask();
        printStepLog("onDetachedFromWindow:-1");
    }

    /**
     * 开始轮播
     */
    public void startTask() {
        // Removing any task already posted means repeated calls never queue two tasks. The next
        // swipe then comes 2000 ms after the latest call.
        stopTask();
        printStepLog("startTask: startTask-0");
        if (mTaskHandler != null) {
            printStepLog("startTask: startTask-1");
            isStop = false;
            mTaskHandler.postDelayed(mSwipeTask, time);
        }
    }

    /**
     * 停止轮播
     */
    public void stopTask() {
        // Setting isStop makes a task that is already running return. removeCallbacks drops the
        // one still queued.
        printStepLog("stopTask: stopTask-0");
        if (mTaskHandler != null) {
            printStepLog("stopTask: stopTask-1");
            isStop = true;
            mTaskHandler.removeCallbacks(mSwipeTask);
        }
    }


    private Runnable mSwipeTask = new Runnable() {
        // Each run moves one entry and then calls startTask, which posts this task again. The
        // chain ends only when stopTask removes it or a flag makes it return.
        public void run() {
            printStepLog("mSwipeTask: mSwipeTask-0");
            // Exits without rescheduling, so a pause ends the loop until startTask is called
            // again, as onResume does.
            if (isStop || isPause) {
                printStepLog("mSwipeTask: mSwipeTask-1-isStop="+isStop+",isPause"+isPause);
                return;
            }
            operateLoop();
            startTask();
        }
    };

    private void operateLoop() {
        if (mData != null && mData.showList != null && mData.showList.size() > 1) {
            // Pre-increment and then modulo wrap the index. With 3 entries, position 2 becomes 3 %
            // 3 = 0. With one entry this method does nothing.
            mCurrentPosition = (++mCurrentPosition) % mData.showList.size();
            updateList();
        }
    }

    private void printStepLog(String log) {
        if (UriConfig.isDebug()) {
            Log.i(TAG, log);
        }
    }

    /**
     * Builds a new card list for the current entry: first all its rooms, then all its pictures,
     * each wrapped with the strip's specialUrl. An entry with 2 rooms and 1 picture gives 3 cards:
     * room, room, picture. An out-of-range position or a null entry gives an empty list, which
     * clears the cards.
     */
    private void updateList() {
        List<HouseSpecialDataWrap> datas = new ArrayList<>();
        if (mData != null && mData.showList != null && mData.showList.size() > mCurrentPosition) {
            HouseSpecialData.SpecialShowItem specialShowItem = mData.showList.get(mCurrentPosition);
            if (specialShowItem != null && specialShowItem.roomList != null && specialShowItem.roomList.size() > 0) {
                for (int i = 0; i < specialShowItem.roomList.size(); i++) {
                    HouseSpecialData.SpecialRoomItem item = specialShowItem.roomList.get(i);
                    HouseSpecialDataWrap dataWrap = new HouseSpecialDataWrap();
                    dataWrap.roomItem = item;
                    dataWrap.specialUrl = mData.specialUrl;
                    datas.add(dataWrap);
                }
            }
            if (specialShowItem != null && specialShowItem.picList != null && specialShowItem.picList.size() > 0) {
                for (int i = 0; i < specialShowItem.picList.size(); i++) {
                    HouseSpecialData.SpecialPicItem item = specialShowItem.picList.get(i);
                    HouseSpecialDataWrap dataWrap = new HouseSpecialDataWrap();
                    dataWrap.picItem = item;
                    dataWrap.specialUrl = mData.specialUrl;
                    datas.add(dataWrap);
                }
            }
        }
        mAdapter.setDatas(datas);
        rvSpecialCard.setAdapter(mAdapter);
    }

    /**
     * Keeps its own copy of the wrapper list. Room and picture cards share one view type and one
     * layout.
     */
    class HouseSpecialRvAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private List<HouseSpecialDataWrap> mDatas = new ArrayList<>();


        /**
         * Clears the list before copying, so null or empty input leaves no cards.
         * notifyDataSetChanged then redraws the whole list.
         */
        public void setDatas(List<HouseSpecialDataWrap> datas) {
            mDatas.clear();
            if (datas != null && datas.size() > 0) {
                mDatas.addAll(datas);
            }
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Inflates with the outer view's mContext rather than the parent's context.
            View itemView = LayoutInflater.from(mContext).inflate(R.layout.hc_view_special_item, null);
            return new SpecialRvViewHolder(itemView, mContext);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // A position out of range or a holder of another type leaves the holder unchanged.
            if (position >= 0 && position < mDatas.size() && holder instanceof SpecialRvViewHolder) {
                SpecialRvViewHolder mHolder = (SpecialRvViewHolder) holder;
                final HouseSpecialDataWrap item = mDatas.get(position);
                mHolder.bindData(item, position);
            }
        }

        @Override
        public int getItemCount() {
            return mDatas.size();
        }
    }

    /**
     * One card layout serves both kinds. A room card shows the room row and the discount label. A
     * picture card hides both and shows the activity text, using the same image and name views.
     */
    class SpecialRvViewHolder extends RecyclerView.ViewHolder {

        LinearLayout llSpecialContainer;
        RelativeLayout rlSpecialImgContainer;
        RoundedImageView rivSpecialImg;
        TextView tvItemDepPrice, tvResblockName;

        LinearLayout roomContainer;
        TextView tvRoomName, tvRoomTotalPrice,
                tvRoomTotalPriceUnit, tvRoomOriginPrice;

        TextView tvPicDesc;

        public SpecialRvViewHolder(@NonNull View itemView, Context mContext) {
            super(itemView);
            llSpecialContainer = itemView.findViewById(R.id.ll_special_item_container);
            rlSpecialImgContainer = itemView.findViewById(R.id.rl_special_item_img_container);
            rivSpecialImg = itemView.findViewById(R.id.iv_special_item_img);
            tvItemDepPrice = itemView.findViewById(R.id.tv_special_item_dep_price);
            tvResblockName = itemView.findViewById(R.id.tv_special_item_house_name);

            roomContainer = itemView.findViewById(R.id.ll_special_item_room_container);
            tvRoomName = itemView.findViewById(R.id.tv_special_item_room_desc);
            tvRoomTotalPrice = itemView.findViewById(R.id.tv_special_item_total_price);
            tvRoomTotalPriceUnit = itemView.findViewById(R.id.tv_special_item_total_unit);
            tvRoomOriginPrice = itemView.findViewById(R.id.tv_special_item_current_price);

            tvPicDesc = itemView.findViewById(R.id.tv_special_item_pic_desc);
        }

        public void bindData(final HouseSpecialDataWrap item, int position) {

            // Sizes the card before filling it. picItem wins when set, then roomItem. A wrapper
            // with neither is made INVISIBLE, so it keeps its space in the row.
            initViewWH(position);

            // The listener captures this card's wrapper to get the link. The click event still
            // uses the strip's current entry.
            llSpecialContainer.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!TextUtils.isEmpty(item.specialUrl)) {
                        BusUtil.doUriAction(LibConfig.getContext(), item.specialUrl);
                        clickElement();
                    }
                }
            });

            if (item.picItem != null) {
                initPicUI(item.picItem);
            } else if (item.roomItem != null) {
                initRoomUI(item.roomItem);
            } else {
                itemView.setVisibility(View.INVISIBLE);
            }
        }

        private void initRoomUI(HouseSpecialData.SpecialRoomItem item) {

            CydetecImageLoader.loadCenterCrop(mContext, item.roomUrl, R.drawable.album_default,
                    R.drawable.album_default, rivSpecialImg);

            // The discount label is removed from the layout when blank. Otherwise it shows
            // depreciateDesc as given.
            if (StringUtil.isBlanks(item.depreciateDesc)) {
                tvItemDepPrice.setVisibility(View.GONE);
            } else {
                tvItemDepPrice.setVisibility(View.VISIBLE);
                SensitiveDataMonitor.monitor(item.depreciateDesc);
                tvItemDepPrice.setText(item.depreciateDesc);

            }

            SensitiveDataMonitor.monitor(StringUtil.isBlanks(item.resblockName) ? "" : item.resblockName);
            tvResblockName.setText(StringUtil.isBlanks(item.resblockName) ? "" : item.resblockName);

            // Set visible again because a picture card bound earlier to this recycled holder may
            // have hidden it.
            roomContainer.setVisibility(View.VISIBLE);

            SensitiveDataMonitor.monitor(StringUtil.isBlanks(item.roomDesc) ? "" : item.roomDesc);
            tvRoomName.setText(StringUtil.isBlanks(item.roomDesc) ? "" : item.roomDesc);

            SensitiveDataMonitor.monitor(StringUtil.isBlanks(item.currentTotalPrice) ? "" : item.currentTotalPrice);
            tvRoomTotalPrice.setText(StringUtil.isBlanks(item.currentTotalPrice) ? "" : item.currentTotalPrice);

            SensitiveDataMonitor.monitor(StringUtil.isBlanks(item.totalPriceUnit) ? "" : item.totalPriceUnit);
            tvRoomTotalPriceUnit.setText(StringUtil.isBlanks(item.totalPriceUnit) ? "" : item.totalPriceUnit);

            if (StringUtil.isBlanks(item.originTotalPrice)) {
                tvRoomOriginPrice.setVisibility(View.GONE);
            } else {
                tvRoomOriginPrice.setVisibility(View.VISIBLE);
                SensitiveDataMonitor.monitor(item.originTotalPrice);
                tvRoomOriginPrice.setText(item.originTotalPrice);

                // The bitwise OR adds the strike-through and keeps every other paint flag already
                // set.
                tvRoomOriginPrice.setPaintFlags(tvRoomOriginPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG); //加上中划线
            }

            // INVISIBLE hides the picture text but keeps its space in the layout.
            tvPicDesc.setVisibility(View.INVISIBLE);
        }

        private void initPicUI(HouseSpecialData.SpecialPicItem item) {

            CydetecImageLoader.loadCenterCrop(mContext, item.picUrl, R.drawable.album_default,
                    R.drawable.album_default, rivSpecialImg);

            // The discount label is removed from the layout.
            tvItemDepPrice.setVisibility(View.GONE);

            SensitiveDataMonitor.monitor(StringUtil.isBlanks(item.resblockName) ? "" : item.resblockName);
            tvResblockName.setText(StringUtil.isBlanks(item.resblockName) ? "" : item.resblockName);

            // INVISIBLE keeps the room row's space while its contents are hidden.
            roomContainer.setVisibility(View.INVISIBLE);

            tvPicDesc.setVisibility(View.VISIBLE);

            SensitiveDataMonitor.monitor(StringUtil.isBlanks(item.activityDesc) ? "" : item.activityDesc);
            tvPicDesc.setText(StringUtil.isBlanks(item.activityDesc) ? "" : item.activityDesc);
        }

        private void initViewWH(int position) {
            // Fits three cards across the screen. It subtracts 16 dp on each side and two pairs of
            // 6 dp from the screen width, then divides by 3. For example, on a 1080 px screen at
            // density 3: 1080 - 96 - 36 - 36 = 912, so each card is 304 px wide.
            int targetContentWidth = DeviceUtil.getScreenWidth(itemView.getContext()) -
                    DensityUtil.dip2px(itemView.getContext(), 16) * 2 -
                    DensityUtil.dip2px(itemView.getContext(), 6) * 2 -
                    DensityUtil.dip2px(itemView.getContext(), 6) * 2;

            // When the computed width is not positive, the sizes from the layout file stay as they
            // are.
            if (targetContentWidth > 0) {
                LayoutParams itemContainerParams = (LayoutParams) llSpecialContainer.getLayoutParams();
                itemContainerParams.width = targetContentWidth / 3;
                // Only the first two cards get a 6 dp gap on the right, so the third card ends
                // flush. Cards from the fourth on get no gap either.
                if (position < 2) {
                    itemContainerParams.rightMargin = DensityUtil.dip2px(itemView.getContext(), 6);
                } else {
                    itemContainerParams.rightMargin = 0;
                }
                llSpecialContainer.setLayoutParams(itemContainerParams);


                ViewGroup.LayoutParams imgContainerParams = rlSpecialImgContainer.getLayoutParams();
                // The image area is as tall as the card is wide, less 5 dp on each side. At 304 px
                // wide and density 3 that gives 304 - 30 = 274 px.
                imgContainerParams.height = itemContainerParams.width - DensityUtil.dip2px(itemView.getContext(), 5) * 2;

                rlSpecialImgContainer.setLayoutParams(imgContainerParams);
            }
        }
    }
}
