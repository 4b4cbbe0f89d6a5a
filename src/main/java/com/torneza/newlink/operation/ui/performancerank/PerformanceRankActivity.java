/*
 * Shows a performance leaderboard of either agents or business areas for a chosen time range and
 * scope. The tab bar, the two scope toggles and the time dialog each change mCurrAgentType,
 * mCurrCityType or mRankRequest and then call onLoadingRefresh to reload. getDatas sends one
 * ranking request, and every reply goes through handleReponse. That method puts the first three
 * entries on the podium in the header view and passes the rest to RankListAdapter through
 * setDatas. Header views must be looked up and mRankRequest created in initHeaderChildView before
 * any request, toggle or time choice writes to them.
 */
package com.torneza.newlink.operation.ui.performancerank;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.tablayout.SegmentTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.torneza.newlink.R;
import com.torneza.newlink.httpservice.adapter.callAdapter.HttpCall;
import com.torneza.newlink.httpservice.client.ApiClient;
import com.torneza.newlink.httpservice.model.ListVo;
import com.torneza.newlink.httpservice.model.Result;
import com.torneza.newlink.libbase.adapter.BaseListAdapter;
import com.torneza.newlink.libbase.analytics.dig.DigStatisticsManager;
import com.torneza.newlink.libbase.net.callback.SimpleCallback;
import com.torneza.newlink.libbase.util.DateUtil;
import com.torneza.newlink.libcore.base.BaseListActivityL;
import com.torneza.newlink.libcore.bus.BusUtil;
import com.torneza.newlink.libcore.config.AgentConfig;
import com.torneza.newlink.libcore.dialog.chose.ChooseDialog;
import com.torneza.newlink.libcore.dialog.chose.ChooseDialogInfo;
import com.torneza.newlink.libcore.util.BootTimeUtil;
import com.torneza.newlink.libcore.util.CydetecImageLoader;
import com.torneza.newlink.libcore.view.roundedimageview.RoundedImageView;
import com.torneza.newlink.operation.global.api.Api;
import com.torneza.newlink.operation.model.bean.AgentPerformanceBean;
import com.torneza.newlink.operation.model.bean.BizAreaPerformanceBean;
import com.cydetec.common.ui.view.CommonTextView;
import com.cydetec.common.utils.device.DensityUtil;
import com.cydetec.common.utils.math.DecimalUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class PerformanceRankActivity extends BaseListActivityL implements ChooseDialog.OnSingleItemClickListener, DialogInterface.OnDismissListener {
    /**
     * Scope choices: CITYRANK sends scope "c" and DISTRICTRANK sends "d" (see initCityType); the
     * left toggle selects the first and the right toggle the second.
     */
    private static final int CITYRANK = 1;
    private static final int DISTRICTRANK = 2;

    /**
     * Ranking subject chosen by the tab bar: tab 0 is AGENTTYPE and tab 1 is BIZAREATYPE, and
     * getDatas picks the endpoint from it.
     */
    private static final int AGENTTYPE = 1;
    private static final int BIZAREATYPE = 2;

    /**
     * The defaults match the first tab and the left scope toggle, so the first load ranks agents
     * with scope "c".
     */
    private int mCurrAgentType = AGENTTYPE;
    private int mCurrCityType = CITYRANK;

    /**
     * Sex code that selects the icon_jingjiren_nv placeholder; any other value falls back to
     * icon_jingjiren_nan.
     */
    private static final int AGENT_FEMALE = 2;//经纪人 女

    private SegmentTabLayout mCheckBox;

    private LinearLayout mLeftConditionLayout;
    private LinearLayout mRightConditionLayout;
    private CommonTextView mRightConditionTv;

    private View mLeftGap;
    private View mRightGap;

    /**
     * Time-range picker built once in findHeaderChildren with the four TimeType items; this
     * activity listens for both its item clicks and its dismissal.
     */
    private ChooseDialog mChooseDialog;

    private CommonTextView mTimeChoose;

    private CommonTextView mTitle;

    private LinearLayout mFirstLayout;
    private TextView mFirstAchievements;
    private RoundedImageView mFirstAvatar;
    private CommonTextView mFirstName;
    private CommonTextView mFirstSubscribe;
    private CommonTextView mFirstArea;
    private CommonTextView mFirstCooSubscribe;

    private LinearLayout mSecondLayout;
    private TextView mSecondAchievements;
    private RoundedImageView mSecondAvatar;
    private CommonTextView mSecondName;
    private CommonTextView mSecondSubscribe;
    private CommonTextView mSecondArea;
    private CommonTextView mSecondCooSubscribe;

    private LinearLayout mThirdLayout;
    private TextView mThirdAchievements;
    private RoundedImageView mThirdAvatar;
    private CommonTextView mThirdName;
    private CommonTextView mThirdSubscribe;
    private CommonTextView mThirdArea;
    private CommonTextView mThirdCooSubscribe;

    private LinearLayout mRankLayout;
    /**
     * Empty-result notice, made visible by initDataNullView and initDataEmptyView and hidden again
     * by handleReponse when rows arrive.
     */
    private LinearLayout mWaring;

    private View mBack;

    /**
     * Number of podium slots in the header; entries beyond this go to the list adapter, which
     * numbers its rows from 4.
     */
    private static final int MAX_DATA_SIZE = 3;

    /**
     * Holds the query parameters read by getDatas; initRankRequest and initCityType change it in
     * place, so it must exist before either runs.
     */
    private RankRequest mRankRequest;

    /**
     * The latest request of each kind, kept so that getDatas and onDestroy can cancel it.
     */
    private HttpCall<Result<ListVo<AgentPerformanceBean>>> mAgentCall;
    private HttpCall<Result<ListVo<BizAreaPerformanceBean>>> mBizAreaCall;

    private View mHeaderView;

    /**
     * Selectable ranking periods; each title is both the dialog item label and the prefix of the
     * time text.
     */
    enum TimeType {
        WEEK("本周"), LASTWEEK("上周"), MONTH("本月"), LASTMONTH("上月");

        TimeType(String title) {
            this.title = title;
        }

        String title;
    }

    @Override
    protected void onSafeCreate(Bundle savedInstanceState) {
        super.onSafeCreate(savedInstanceState);
        // Paired with logEndTime in handleReponse, which runs on every reply.
        BootTimeUtil.logStartTime(this);
        DigStatisticsManager.savePvEvent("home/ranklist");
    }

    private void initAgentType() {
        // An agent level of 1 hides the right-hand scope toggle, leaving only the left scope
        // selectable; mRightConditionLayout must already be found by findHeaderChildren.
        if (AgentConfig.getAgentLevel() == 1) {
            mRightConditionLayout.setVisibility(View.GONE);
        } else {
            mRightConditionLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_performance_rank);

        mBack = findViewById(R.id.btn_back);
        mBack.setOnClickListener(this);
        mCheckBox = (SegmentTabLayout) findViewById(R.id.rank_checkbox);
        // Tab order matters: onTabSelect maps position 0 to agents and position 1 to business
        // areas.
        mCheckBox.setTabData(new String[]{getString(R.string.rank_type_agent), getString(R.string.rank_type_bizarea)});
        mCheckBox.setVisibility(View.VISIBLE);
        mCheckBox.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                switch (position) {
                    case 0:
                        mCurrAgentType = AGENTTYPE;
                        break;
                    case 1:
                        mCurrAgentType = BIZAREATYPE;
                        break;
                }
                // Reloads on every selection; reselecting the current tab goes to onTabReselect
                // instead, which does nothing.
                onLoadingRefresh();
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }

    @Override
    protected View initHeaderChildView() {
        mHeaderView = View.inflate(this, R.layout.rank_list_header, null);
        // Must run first, because the init calls below write into the views it finds.
        findHeaderChildren(mHeaderView);
        // Must exist before initRankRequest and initCityType, which set its dates and scope.
        mRankRequest = new RankRequest();
        // MONTH matches the only item that prepareData marks as checked, so the label and the
        // dialog agree on first display.
        initRankRequest(TimeType.MONTH);
        initAgentType();
        initCityType();
        return mHeaderView;
    }

    @Override
    protected BaseListAdapter getAdapter() {
        return new RankListAdapter(this);
    }

    @Override
    protected void initDataNullView() {
        // The null case and the empty case show the same notice; handleReponse hides it once a
        // non-empty list arrives.
        mWaring.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initDataEmptyView() {
        mWaring.setVisibility(View.VISIBLE);
    }

    private void findHeaderChildren(View view) {
        mTimeChoose = (CommonTextView) view.findViewById(R.id.time);
        mTimeChoose.setOnClickListener(this);
        mChooseDialog = new ChooseDialog(this);
        // Items come from prepareData in display order: month, week, last month, last week.
        mChooseDialog.setData(prepareData());
        mChooseDialog.setOnSingleItemClickListener(this);
        mChooseDialog.setOnDismissListener(this);

        mLeftConditionLayout = (LinearLayout) view.findViewById(R.id.left_condition_layout);
        mRightConditionLayout = (LinearLayout) view.findViewById(R.id.right_condition_layout);
        mRightConditionTv = (CommonTextView) view.findViewById(R.id.right_condition_tv);
        mLeftConditionLayout.setOnClickListener(this);
        mRightConditionLayout.setOnClickListener(this);

        mLeftGap = view.findViewById(R.id.left_gap);
        mRightGap = view.findViewById(R.id.right_gap);

        mRankLayout = (LinearLayout) view.findViewById(R.id.rank_layout);
        mWaring = (LinearLayout) view.findViewById(R.id.waring);

        mFirstLayout = (LinearLayout) view.findViewById(R.id.first_layout);
        mSecondLayout = (LinearLayout) view.findViewById(R.id.second_layout);
        mThirdLayout = (LinearLayout) view.findViewById(R.id.third_layout);

        mFirstAvatar = (RoundedImageView) view.findViewById(R.id.first_agent_avatar);
        mSecondAvatar = (RoundedImageView) view.findViewById(R.id.second_agent_avatar);
        mThirdAvatar = (RoundedImageView) view.findViewById(R.id.third_agent_avatar);

        mFirstName = (CommonTextView) view.findViewById(R.id.first_agent_name);
        mSecondName = (CommonTextView) view.findViewById(R.id.second_agent_name);
        mThirdName = (CommonTextView) view.findViewById(R.id.third_agent_name);

        mFirstArea = (CommonTextView) view.findViewById(R.id.first_agent_position);
        mSecondArea = (CommonTextView) view.findViewById(R.id.second_agent_position);
        mThirdArea = (CommonTextView) view.findViewById(R.id.third_agent_position);

        mFirstSubscribe = (CommonTextView) view.findViewById(R.id.first_agent_subscribe);
        mSecondSubscribe = (CommonTextView) view.findViewById(R.id.second_agent_subscribe);
        mThirdSubscribe = (CommonTextView) view.findViewById(R.id.third_agent_subscribe);

        mFirstCooSubscribe = (CommonTextView) view.findViewById(R.id.first_agent_coosubscribe);
        mSecondCooSubscribe = (CommonTextView) view.findViewById(R.id.second_agent_coosubscribe);
        mThirdCooSubscribe = (CommonTextView) view.findViewById(R.id.third_agent_coosubscribe);

        mFirstAchievements = (CommonTextView) view.findViewById(R.id.first_agent_perfermance);
        mSecondAchievements = (CommonTextView) view.findViewById(R.id.second_agent_perfermance);
        mThirdAchievements = (CommonTextView) view.findViewById(R.id.third_agent_perfermance);
    }

    @Override
    protected void getDatas() {
        // Any previous call of either type is cancelled before a new one starts, so a slow
        // earlier reply cannot overwrite a newer refresh.
        if (mCurrAgentType == AGENTTYPE) {
            if (mAgentCall != null) {
                mAgentCall.cancel();
            }
            if (mBizAreaCall != null) {
                mBizAreaCall.cancel();
            }
            // The last argument selects the ranking subject: "agent" here and "store" for business
            // areas. Dates and scope come from mRankRequest as set by the latest time and scope
            // choices.
            mAgentCall = ApiClient.create(Api.class)
                    .getAgentPerformanceRankResponse(
                            mRankRequest.s_date,
                            mRankRequest.e_date,
                            mRankRequest.scope,
                            "agent");
            mAgentCall.enqueue(new SimpleCallback<Result<ListVo<AgentPerformanceBean>>>() {
                @Override
                public void onResponse(HttpCall<Result<ListVo<AgentPerformanceBean>>> call, Result<ListVo<AgentPerformanceBean>> response) {
                    // Both request kinds share one handler, which the signature allows because
                    // both bean types are IViewAdapter entries.
                    handleReponse(response);
                }

            });
        } else {
            if (mAgentCall != null) {
                mAgentCall.cancel();
            }
            if (mBizAreaCall != null) {
                mBizAreaCall.cancel();
            }
            mBizAreaCall = ApiClient.create(Api.class)
                    .getBizAreaPerformanceRankResponse(
                            mRankRequest.s_date,
                            mRankRequest.e_date,
                            mRankRequest.scope,
                            "store");
            mBizAreaCall.enqueue(new SimpleCallback<Result<ListVo<BizAreaPerformanceBean>>>() {
                @Override
                public void onResponse(HttpCall<Result<ListVo<BizAreaPerformanceBean>>> call, Result<ListVo<BizAreaPerformanceBean>> response) {
                    handleReponse(response);
                }
            });
        }
    }

    /**
     * Splits a ranking reply between the podium and the list. A successful reply with null data
     * becomes an empty list. A reply whose data has a null voList, or a null or failed reply,
     * leaves datas null. Total pages are updated only when voList is present. Example: 5 rows put
     * rows 0 to 2 on the podium and rows 3 and 4 in the list, shown as ranks 4 and 5; 2 rows fill
     * two podium slots and the list gets null.
     */
    private void handleReponse(Result<? extends ListVo<? extends IViewAdapter>> response) {
        // Logged on every reply, not only on the first load.
        BootTimeUtil.logEndTime(this);
        List<? extends IViewAdapter> datas = null;

        if (response != null && response.errno == 0) {
            if (response.data == null) {
                datas = new ArrayList<>();
            } else {
                if (response.data.voList != null) {
                    ListVo<? extends IViewAdapter> data = response.data;
                    setTotalPages(getTotalPages(data.total));
                    datas = data.voList;
                }
            }
        }
        if (datas != null && datas.size() > 0) {
            mWaring.setVisibility(View.GONE);
            // Caps the podium at MAX_DATA_SIZE: 7 rows give 3 and 2 rows give 2.
            int size = datas.size() > MAX_DATA_SIZE ? MAX_DATA_SIZE : datas.size();
            List<? extends IViewAdapter> headDatas = datas.subList(0, size);
            updateHeaderView(headDatas);
            if (datas.size() > MAX_DATA_SIZE) {
                setDatas(datas.subList(MAX_DATA_SIZE, datas.size()));
            } else {
                // With three or fewer rows nothing is left after the podium, so null is passed
                // rather than an empty sublist.
                setDatas(null);
            }
        } else {
            // For null or empty data this hides the podium and hands the same null or empty value
            // to setDatas.
            updateHeaderView(datas);
            setDatas(datas);
        }
    }

    /**
     * Shows one podium slot per entry in rank order and hides the unused slots with INVISIBLE, so
     * the layout keeps its space. Only sizes 1 to 3 need handling because handleReponse never
     * passes more than MAX_DATA_SIZE entries.
     */
    private void updateHeaderView(List<? extends IViewAdapter> headData) {
        if (headData == null || headData.size() == 0) {
            mRankLayout.setVisibility(View.INVISIBLE);
            mFirstLayout.setVisibility(View.INVISIBLE);
            mSecondLayout.setVisibility(View.INVISIBLE);
            mThirdLayout.setVisibility(View.INVISIBLE);
        } else {
            mRankLayout.setVisibility(View.VISIBLE);
            int size = headData.size();
            switch (size) {
                case 1:
                    mFirstLayout.setVisibility(View.VISIBLE);
                    mSecondLayout.setVisibility(View.INVISIBLE);
                    mThirdLayout.setVisibility(View.INVISIBLE);
                    updateFirst(headData.get(0));
                    break;
                case 2:
                    mFirstLayout.setVisibility(View.VISIBLE);
                    mSecondLayout.setVisibility(View.VISIBLE);
                    mThirdLayout.setVisibility(View.INVISIBLE);
                    updateFirst(headData.get(0));
                    updateSecond(headData.get(1));
                    break;
                case 3:
                    mFirstLayout.setVisibility(View.VISIBLE);
                    mSecondLayout.setVisibility(View.VISIBLE);
                    mThirdLayout.setVisibility(View.VISIBLE);
                    updateFirst(headData.get(0));
                    updateSecond(headData.get(1));
                    updateThird(headData.get(2));
                    break;
            }
        }
    }

    /**
     * Fills the first podium slot. Achievements are rounded half up by adding 0.5 and truncating,
     * so 1234.5 shows 1235 and 1234.4 shows 1234. A business area gets the biz_golden image and
     * its click listener is cleared, because the same avatar view may still hold the profile
     * listener set for an agent before a tab switch.
     */
    private void updateFirst(IViewAdapter data) {
        mFirstName.setText(data.getName());
        mFirstArea.setText(data.getPosition());
        mFirstSubscribe.setText(getString(R.string.rank_subscribe_num, DecimalUtil.getValid(data.getSubscribe())));
        mFirstCooSubscribe.setText(getString(R.string.rank_coosubscribe_num, DecimalUtil.getValid(data.getCooSubscribe())));
        mFirstAchievements.setText(getString(R.string.operation_project_commission, (int) (data.getAchievements() + 0.5)));
        if (data instanceof BizAreaPerformanceBean) {
            mFirstAvatar.setOnClickListener(null);
            mFirstAvatar.setImageResource(R.drawable.biz_golden);
        } else {
            displayAvatar(data, mFirstAvatar);
        }

    }

    /**
     * Same as updateFirst for the second slot, with biz_silver for business areas.
     */
    private void updateSecond(IViewAdapter data) {
        mSecondName.setText(data.getName());
        mSecondArea.setText(data.getPosition());
        mSecondSubscribe.setText(getString(R.string.rank_subscribe_num, DecimalUtil.getValid(data.getSubscribe())));
        mSecondCooSubscribe.setText(getString(R.string.rank_coosubscribe_num, DecimalUtil.getValid(data.getCooSubscribe())));
        mSecondAchievements.setText(getString(R.string.operation_project_commission, (int) (data.getAchievements() + 0.5)));
        if (data instanceof BizAreaPerformanceBean) {
            mSecondAvatar.setOnClickListener(null);
            mSecondAvatar.setImageResource(R.drawable.biz_silver);
        } else {
            displayAvatar(data, mSecondAvatar);
        }

    }

    /**
     * Same as updateFirst for the third slot, with biz_copper for business areas.
     */
    private void updateThird(IViewAdapter data) {
        mThirdName.setText(data.getName());
        mThirdArea.setText(data.getPosition());
        mThirdSubscribe.setText(getString(R.string.rank_subscribe_num, DecimalUtil.getValid(data.getSubscribe())));
        mThirdCooSubscribe.setText(getString(R.string.rank_coosubscribe_num, DecimalUtil.getValid(data.getCooSubscribe())));
        mThirdAchievements.setText(getString(R.string.operation_project_commission, (int) (data.getAchievements() + 0.5)));
        if (data instanceof BizAreaPerformanceBean) {
            mThirdAvatar.setOnClickListener(null);
            mThirdAvatar.setImageResource(R.drawable.biz_copper);
        } else {
            displayAvatar(data, mThirdAvatar);
        }
    }

    /**
     * Loads an agent's avatar into a podium slot, with a placeholder chosen by sex (see
     * AGENT_FEMALE), and makes a tap open that agent's profile; the tap does nothing when the id
     * is empty. The listener captures this entry, so each refresh replaces it with the listener
     * for the slot's new entry.
     */
    private void displayAvatar(final IViewAdapter data, RoundedImageView imageView) {
        int resId = R.drawable.icon_jingjiren_nan;
        if (data.getSex() == AGENT_FEMALE) {
            resId = R.drawable.icon_jingjiren_nv;
        }
        imageView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if (!TextUtils.isEmpty(data.getId())) {
                    BusUtil.askUserProfileOfMain(data.getId());
                }
            }
        });
        imageView.setCornerRadius(DensityUtil.dip2px(this, 80));
        CydetecImageLoader.loadCenterCrop(this,
                data.getAvatar(), resId, imageView);
    }

    /**
     * Query parameters for the ranking call: s_date and e_date are decimal strings of second-based
     * timestamps from initRankRequest, and scope is "c" or "d" from initCityType.
     */
    class RankRequest {
        public String s_date;
        public String e_date;
        public String scope;
        public String dimension;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();

        if (id == R.id.btn_back) {
            finish();

        } else if (id == R.id.time) {
            // Flips the arrow icon upward while the dialog is open; onDismiss restores the default
            // arrow.
            mTimeChoose.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.icon_arrow_white_up), null);
            mChooseDialog.show();
        } else if (id == R.id.left_condition_layout) {
            // Choosing a scope reloads even when it is already the current one.
            mCurrCityType = CITYRANK;
            initCityType();
            onLoadingRefresh();
        } else if (id == R.id.right_condition_layout) {
            mCurrCityType = DISTRICTRANK;
            initCityType();
            onLoadingRefresh();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the request of each kind that was started last.
        if (mAgentCall != null) {
            mAgentCall.cancel();
        }
        if (mBizAreaCall != null) {
            mBizAreaCall.cancel();
        }

    }

    private void initCityType() {
        // Every other value maps to the district scope "d".
        if (mCurrCityType == CITYRANK) {
            mLeftGap.setVisibility(View.VISIBLE);
            mRightGap.setVisibility(View.GONE);

            mRankRequest.scope = "c";
        } else {
            mRightGap.setVisibility(View.VISIBLE);
            mLeftGap.setVisibility(View.GONE);

            mRankRequest.scope = "d";
        }
    }

    /**
     * Builds the dialog items, each carrying its TimeType as the value that onSingleItemClick
     * reads back. Only MONTH starts checked, matching the range that initHeaderChildView sets, and
     * the items are listed month first rather than in enum order.
     */
    private List<ChooseDialogInfo> prepareData() {
        List<ChooseDialogInfo> datas = new ArrayList<>();
        ChooseDialogInfo week = new ChooseDialogInfo(null, false, TimeType.WEEK.title, TimeType.WEEK);
        ChooseDialogInfo lastWeek = new ChooseDialogInfo(null, false, TimeType.LASTWEEK.title, TimeType.LASTWEEK);
        ChooseDialogInfo month = new ChooseDialogInfo(null, true, TimeType.MONTH.title, TimeType.MONTH);
        ChooseDialogInfo lastMonth = new ChooseDialogInfo(null, false, TimeType.LASTMONTH.title, TimeType.LASTMONTH);
        datas.add(month);
        datas.add(week);
        datas.add(lastMonth);
        datas.add(lastWeek);
        return datas;
    }

    @Override
    public void onSingleItemClick(ChooseDialog dialog, int position, ChooseDialogInfo info, boolean checked) {
        // A click reported as already checked changes nothing, so no reload happens.
        if (checked)
            return;

        // The cast relies on every item's value being a TimeType, as prepareData sets them.
        initRankRequest((TimeType) info.value);

        onLoadingRefresh();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        mTimeChoose.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.icon_arrow), null);
    }

    /**
     * Computes the start and end timestamps for a period, stores them in mRankRequest and updates
     * the time label. It does not reload by itself, so callers refresh afterwards when needed.
     * WEEK and MONTH end at DateUtil.getCurrDayTime; the two previous periods use their own end
     * helpers.
     */
    private void initRankRequest(TimeType timeType) {
        long s_time = 0, e_time = 0;
        switch (timeType) {
            case WEEK:
                s_time = DateUtil.getCurrMondayTime();
                e_time = DateUtil.getCurrDayTime();
                break;
            case LASTWEEK:
                s_time = DateUtil.getLastMondayTime();
                e_time = DateUtil.getLastSundayTime();
                break;
            case MONTH:
                s_time = DateUtil.getMinMonthTime();
                e_time = DateUtil.getCurrDayTime();
                break;
            case LASTMONTH:
                s_time = DateUtil.getMinLastMonthTime();
                e_time = DateUtil.getMaxLastMonthTime();
                break;
        }

        // Sent as plain decimal strings, so 1700000000 becomes "1700000000".
        mRankRequest.s_date = String.valueOf(s_time);
        mRankRequest.e_date = String.valueOf(e_time);

        // The DateUtil values are treated as seconds, so they are multiplied by 1000 for Date's
        // millisecond constructor. The multiplication is done in long arithmetic.
        Date start = new Date(s_time * 1000);
        Date end = new Date(e_time * 1000);
        String s = DateUtil.mDateFormat_Dot.format(start);
        String e = DateUtil.mDateFormat_Dot.format(end);
        // The label is the period title, two spaces, then start-end in the dot date format.
        mTimeChoose.setText(timeType.title + "  " + s + "-" + e);
    }
}
