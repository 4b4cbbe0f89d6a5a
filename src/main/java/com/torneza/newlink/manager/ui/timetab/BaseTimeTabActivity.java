/*
 * Provides a base screen where a row of tabs picks a time range and subclasses load data for it.
 * Each tab position indexes mTimeKeyArr, and its key drives TimeController.resetTime for the shown
 * dates and TimeRequestInfo.initTypeByKey for the request type. Fixed keys load at once. The
 * custom key only makes the start and end fields editable; their clicks open a date picker built
 * here, and loading waits for the confirm button. Pull-to-refresh reloads with the controller's
 * current times.
 */
package com.torneza.newlink.manager.ui.timetab;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.torneza.newlink.R;
import com.torneza.newlink.libbase.base.BaseActivity;
import com.torneza.newlink.libbase.model.TextTabEntity;
import com.torneza.newlink.libcore.config.manager.CityDataHelper;
import com.torneza.newlink.libcore.view.MySwipeRefreshLayout;
import com.cydetec.common.utils.base.DateUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.jaaksi.pickerview.picker.BasePicker;
import org.jaaksi.pickerview.picker.TimePicker;
import org.jaaksi.pickerview.widget.PickerView;

/**
 * 新数据页面
 */

public abstract class BaseTimeTabActivity extends BaseActivity implements ITimeTabData,
    TimeController.ICustomTimeAction {
    /**
     * Rebuilt on every custom-time click so its allowed range follows the current start and end.
     */
    private TimePicker mTimePicker;//自定义时间控件
    /**
     * Index of the selected tab; getSelectTag reads mTimeKeyArr at this index, so it must stay
     * below that array's length.
     */
    private int mCurrPos;

    private Unbinder mUnbinder;
    /**
     * 时间标签栏
     */
    private CommonTabLayout mTabLayout;

    protected TimeController mTimeController;
    protected MySwipeRefreshLayout mRefreshView;
    protected int[] mTimeKeyArr;
    /**
     * Holds the last loaded range and its type; only the private loadData() writes the dates.
     */
    protected TimeRequestInfo mRequestInfo = new TimeRequestInfo();
    protected View timeView;
    private final ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    @Override
    public void onSafeCreate(Bundle savedInstanceState) {
        super.onSafeCreate(savedInstanceState);
        // Runs first so that findViewById below and the ButterKnife binding in setContentView(int)
        // see the subclass layout.
        setContentView();
        mRefreshView = (MySwipeRefreshLayout) findViewById(R.id.refresh);
        timeView = findViewById(R.id.time_view);
        initRefreshView();
        //标签初始页标
        this.mCurrPos = initSelectPos();
        //标签对应时间类型
        this.mTimeKeyArr = initTimeKeyArr();
        //标签对应文字内容
        String[] tabTitleArr = initContentArr();
        for (int i = 0; i < tabTitleArr.length; i++) {
            mTabEntities.add(new TextTabEntity(tabTitleArr[i]));
        }
        // The controller is created after mTimeKeyArr is filled, because it keeps that array and
        // resetTime indexes it; the titles array needs the same length so every tab has a key.
        mTimeController = TimeController.newInstance(mTimeKeyArr);
        mTimeController.bindEditView(timeView);
        mTimeController.setCustomTimeAction(this);
        //绑定标签view
        initTabLayout();
        //初始化其他自定义啊View
        initCustomView();
        //根据所在选项卡触发查询
        onTabChange(mCurrPos);
        // onTabChange above has already set the times and started the load for the initial tab;
        // this only moves the tab strip's highlight when the start tab is not the first.
        if (mCurrPos != 0) {
            mTabLayout.setCurrentTab(mCurrPos);
        }
    }

    /**
     * 绑定底层页面layout
     */
    protected abstract void setContentView();

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Binding here means any setContentView(int) call from the subclass sets mUnbinder, which
        // onDestroy unbinds.
        mUnbinder = ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        // mProgressBar comes from BaseActivity; it is cancelled before the views are unbound.
        if (mProgressBar != null) {
            mProgressBar.cancel();
        }

        mUnbinder.unbind();
        super.onDestroy();
    }

    private void initRefreshView() {
        if (mRefreshView == null) {
            return;
        }
        mRefreshView.setRefreshStyle(MySwipeRefreshLayout.STYLE_DEFAULT);
        mRefreshView.setOnRefreshListener(new MySwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull passes true, which loadData receives as isPull.
                refresh(true);
            }
        });
    }

    protected void pullRefreshFinish() {
        if (mRefreshView == null) {
            return;
        }
        mRefreshView.setRefreshing(false);
    }

    /**
     * Builds a year-month-day picker whose range depends on the field being edited. For the end
     * date it runs from the start date (capped at now), or from the online floor when no start is
     * set, up to now. For the start date it runs from the online floor up to the end date, or up
     * to now when no end is set, capped at now. For example, with a start ten days ago, picking an
     * end offers only the last ten days.
     */
    private void initPickView(final boolean isStart) {
        // Lower bound for the picker: the city's online time, converted from seconds to
        // milliseconds, but never earlier than one year before now.
        long onlineTime = CityDataHelper.getCurrCityOnLineTime() * 1000L;
        long yearCurrentDay = getLastYearCurrentDay(System.currentTimeMillis());
        if (onlineTime < yearCurrentDay) {
            onlineTime = yearCurrentDay;
        }

        // 7 = 年 | 月 | 日
        mTimePicker = new TimePicker.Builder(mContext, 7, new TimePicker.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(TimePicker picker, Date date) {
                // The tag set in clickCustomTime tells which field opened the picker: 1 is the end
                // date, and anything else is the start.
                int tag = (int) picker.getTag(R.id.time_tab);
                if (1 == tag) {
                    //结束时间不能早于开始时间，也不能超过当前时间
                    if (date.getTime() > System.currentTimeMillis()) {
                        Toast.makeText(BaseTimeTabActivity.this, getString(R.string.toast_time_limit), Toast.LENGTH_SHORT).show();
                    } else if (date.getTime() / 1000 < mTimeController.getStartTime()) {
                        //结束日期不能早于开始日期
                        Toast.makeText(BaseTimeTabActivity.this, getString(R.string.toast_start_end_limit), Toast.LENGTH_SHORT).show();
                    } else {
                        //结束时间
                        mTimePicker.getPickerDialog().dismiss();
                        // The dialog closes only on a valid choice; the controller stores the
                        // value in seconds and refreshes both labels, but no load runs until the
                        // confirm button.
                        mTimeController.setEndTime(date.getTime());
                        mTimeController.resetTimeUI();
                    }
                } else {
                    //开始时间  不能早于上线时间 ，也不能在未来
                    long onlineTime = CityDataHelper.getCurrCityOnLineTime() * 1000L;
                    if (date.getTime() > System.currentTimeMillis()) {
                        Toast.makeText(BaseTimeTabActivity.this, getString(R.string.toast_time_limit), Toast.LENGTH_SHORT).show();
                    } else if (date.getTime() < onlineTime) {
                        // The toast names the earliest allowed day, formatted as year, month and
                        // day.
                        final SimpleDateFormat format = DateUtil.getSafeSimpleDateFormat("yyyy年MM月dd日");
                        String dateStr = format.format(new Date(onlineTime));
                        Toast.makeText(BaseTimeTabActivity.this, getString(R.string.toast_start_online_limit, dateStr), Toast.LENGTH_SHORT).show();
                    } else {
                        //上线日期成立
                        mTimePicker.getPickerDialog().dismiss();
                        mTimeController.setStartTime(date.getTime());
                        mTimeController.resetTimeUI();
                    }
                }
            }
        }).setRangDate(!isStart && mTimeController.getStartTime() != 0 ? Math.min(mTimeController.getStartTime() * 1000, new Date().getTime()) : onlineTime,
            isStart ? (mTimeController.getEndTime() * 1000 == 0 ? new Date().getTime() : Math.min(mTimeController.getEndTime() * 1000, new Date().getTime())) : new Date().getTime()).setInterceptor(new BasePicker.Interceptor() {
            // Leaves each column's layout parameters unchanged.
            @Override
            public void intercept(PickerView pickerView, LinearLayout.LayoutParams params) {
            }
        }).setFormatter(new TimePicker.DefaultFormatter() {
            @Override
            public CharSequence format(TimePicker picker, int type, int value, long millseconds) {
                // Types 1, 2 and 4 are the year, month and day columns whose sum is the 7 passed
                // to the builder; each gets its unit suffix, and other types use the default text.
                if (type == 1) {
                    return String.format("%d年", millseconds);
                } else if (type == 2) {
                    return String.format("%d月", millseconds);
                }else if (type == 4){
                    return String.format("%d日", millseconds);
                }
                return super.format(picker, type, value, millseconds);
            }
        }).create();
    }

    /**
     * 获取当前时间往前推一整年的时间
     */
    public long getLastYearCurrentDay(long currentTime) {
        // Moves back one calendar year at the same clock time; Calendar shortens the day when the
        // target month has fewer days.
        Calendar calendarC = Calendar.getInstance();
        calendarC.setTimeInMillis(currentTime);
        calendarC.add(Calendar.YEAR, -1);
        return calendarC.getTimeInMillis();
    }
    /**
     * 初始选项卡的位置
     *
     * @return 选项卡位置
     */
    protected int initSelectPos() {
        return 0;
    }

    protected int getSelectPos() {
        return mCurrPos;
    }

    protected String[] initContentArr() {
        return getResources().getStringArray(R.array.tab_arr);
    }

    protected int[] initTimeKeyArr() {
        // Keys per tab, matching the cases in TimeController.resetTime and
        // TimeRequestInfo.initTypeByKey: 0, 7 and 30 map to the day, week and month types, and -1
        // maps to the custom type that makes the fields editable.
        return new int[]{0, 7, 30, -1};
    }

    private void initTabLayout() {
        mTabLayout = (CommonTabLayout) findViewById(R.id.tabLayout);

        // mTabEntities was filled in onSafeCreate before this runs, one entity per title.
        mTabLayout.setTabData(mTabEntities);
        mTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                onTabChange(position);
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
    }

    protected int getSelectTag() {
        // Returns the key for the current tab; for example, position 3 with the default keys gives
        // -1.
        return mTimeController.getTimeKeyArr()[mCurrPos];
    }

    protected void onTabChange(int position) {
        // Set first, since getSelectTag below reads it.
        mCurrPos = position;
        // A key of 0 hides the end field and shows the hint; resetTime then sets the edit state
        // and times from the key.
        mTimeController.clickTodayTab(getSelectTag() == 0);
        mTimeController.resetTime(position);
        mRequestInfo.initTypeByKey(getSelectTag());
        // The custom key -1 leaves loading to ConfirmCustomTime, so switching to that tab keeps
        // the previous range until confirm.
        if (getSelectTag() != -1) {
            //走取数逻辑
            loadData();
        }
        onTabRealChanged();
    }

    @Override
    public void clickCustomTime(int tag) {
        initPickView(tag == 0);
        // Opens on the field's current date, which getDate returns in milliseconds.
        mTimePicker.setSelectedDate(new Date(mTimeController.getDate(tag == 0)).getTime());
        mTimePicker.getTopBar().getTitleView().setText(tag == 0 ? "开始时间" : "结束时间");
        // Stored on the picker so onTimeSelect can tell start from end.
        mTimePicker.setTag(R.id.time_tab, tag);
        mTimePicker.show();
    }

    @Override
    public void ConfirmCustomTime() {
        // Runs on the confirm button and loads whatever start and end the picker left in the
        // controller.
        loadData();
        onTabRealChanged();
    }

    private void loadData() {
        // Writes the controller's times into mRequestInfo before the subclass loads, so the
        // subclass can read the range and the type together.
        mRequestInfo.startDate = mTimeController.getStartTime();
        mRequestInfo.endDate = mTimeController.getEndTime();
        loadData(false, mTimeController.getStartTime(), mTimeController.getEndTime());
    }

    /**
     * 取数逻辑
     */
    protected abstract void loadData(boolean isPull, long startTime, long endTime);

    /**
     * 刷新
     */
    protected void refresh(boolean validate) {
        // Uses the controller's current range without updating mRequestInfo.
        loadData(validate, mTimeController.getStartTime(), mTimeController.getEndTime());
    }

    /**
     * 初始化其他View
     */
    protected abstract void initCustomView();

    /**
     * 数据标签值改变的真实底盘
     */
    protected void onTabRealChanged() {

    }
}
