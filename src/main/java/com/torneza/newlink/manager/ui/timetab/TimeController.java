/*
 * Holds the start and end of the selected range and drives the time header: two ArrowEditView
 * fields, a middle line, a hint and a confirm button, all bound from the caller's view. The
 * activity creates it with the tab keys, calls bindEditView before any view method, and calls
 * resetTime on each tab change. resetTime fills fixed ranges and makes the fields editable only
 * for the custom key. Clicks on editable fields and on confirm go back to the activity through
 * ICustomTimeAction.
 */
package com.torneza.newlink.manager.ui.timetab;

import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torneza.newlink.R;
import com.torneza.newlink.libbase.util.DateUtil;

import java.util.Calendar;

/**
 * 时间模块
 */

public class TimeController implements ITimeTabData {
    @BindView(R.id.left_time_view)
    ArrowEditView leftEditView;
    @BindView(R.id.right_time_view)
    ArrowEditView rightEditView;
    @BindView(R.id.line_mid)
    View midLine;
    @BindView(R.id.btn_confirm)
    View btnConfirm;
    @BindView(R.id.tv_select_time_hint)
    View tvTimeHint;

    /**
     * Tab keys shared with the activity; resetTime indexes this array by tab position.
     */
    private int[] mTimeKeyArr;

    /**
     * The setters store these as seconds by dividing milliseconds by 1000; getDate and getDates
     * multiply back by 1000.
     */
    private long mStartTime, mEndTime;

    /**
     * In clickCustomTime, tag 0 means the left (start) field and tag 1 the right (end) field.
     */
    interface ICustomTimeAction {
        void clickCustomTime(int tag);
        void ConfirmCustomTime();
    }
    private ICustomTimeAction mCustomTimeAction;
    public void setCustomTimeAction(ICustomTimeAction customTimeAction){
        this.mCustomTimeAction = customTimeAction;
    }

    public TimeController(int[] timeKeyArr){
        bindTimeKeyArr(timeKeyArr);
    }

    public long getStartTime(){
        return mStartTime;
    }
    public long getEndTime(){
        return mEndTime;
    }

    public long getDate(boolean isStart){
        // For example, a start of 1,700,000,000 seconds returns 1,700,000,000,000 milliseconds.
        return (isStart ? mStartTime : mEndTime) * 1000L;
    }

    public int[] getDates(boolean isStart){
        int[] dates = new int[3];
        Calendar calendar = Calendar.getInstance();
        if (isStart){
            calendar.setTimeInMillis(getStartTime() * 1000L);
        }else {
            calendar.setTimeInMillis(getEndTime() * 1000L);
        }

        dates[0] = calendar.get(Calendar.YEAR);
        // Calendar months run from 0, so January becomes 1.
        dates[1] = getRealMonth(calendar.get(Calendar.MONTH));
        dates[2] = calendar.get(Calendar.DAY_OF_MONTH);
        return dates;
    }

    /**
     * 创建TimerControl
     * @param timeKeyArr 当前页面选项标签序列
     */
    public static TimeController newInstance(int[] timeKeyArr){
        return new TimeController(timeKeyArr);
    }

    private void bindTimeKeyArr(int[] timeKeyArr){
        this.mTimeKeyArr = timeKeyArr;
    }

    public int[] getTimeKeyArr(){
        return mTimeKeyArr;
    }

    /**
     * 绑定ViewBinder  绑定并且初始化
     * @param view 调用方对应时间模块layout的头
     */
    public void bindEditView(View view){
        // Must run before resetTime, resetTimeUI, clickTodayTab or changeState, which all use the
        // bound views.
        ButterKnife.bind(this, view);
        initClick(leftEditView,0);
        initClick(rightEditView,1);
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clicks that arrive before setCustomTimeAction are ignored.
                if (mCustomTimeAction != null){
                    mCustomTimeAction.ConfirmCustomTime();
                }
            }
        });
    }

    /**
     * 校验日期选择逻辑
     */
    public boolean checkTime(){
        // Equal start and end times pass.
        if (mEndTime < mStartTime){
            return false;
        }
        return true;
    }

    /**
     * 初始化view点击
     * @param editView 左右点击控件
     * @param tag 开始结束标签
     */
    private void initClick(final ArrowEditView editView, final int tag){
        editView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //非编辑态不允许点击切换
                if (!editView.isEditState()){
                    return;
                }
                if (mCustomTimeAction != null){
                    mCustomTimeAction.clickCustomTime(tag);
                }
            }
        });
    }

    /**
     * 设置定制时间
     */
    public void setCustomTime(long startTime, long endTime){
        setStartTime(startTime);
        setEndTime(endTime);
    }

    /**
     * 获取开始的显示的时间文本
     */
    public String getStartFormatTime(){
        return DateUtil.getTimeStr(mStartTime);
    }
    /**
     * 获取结束显示的时间文本
     */
    public String getEndFormatTime(){
        return DateUtil.getTimeStr(mEndTime);
    }

    /**
     * 设置开始时间
     * @param startTime 毫秒值
     */
    public void setStartTime(long startTime) {
        // Integer division drops the leftover milliseconds; for example, 1,500 becomes 1.
        mStartTime = startTime / 1000;
    }

    /**
     * 设置结束时间
     * @param endTime 毫秒值
     */
    public void setEndTime(long endTime) {
        mEndTime = endTime / 1000;
    }

    /**
     * 时间Title重置
     */
    public void resetTimeUI(){
        leftEditView.getTextView().setText(getStartFormatTime());
        rightEditView.getTextView().setText(getEndFormatTime());
    }

    /**
     * 根据当前选项Tab 差值并重置 左右标题日期
     * @param currPos 当前页面选项标签序列
     */
    public void resetTime(int currPos){
        // An index past the end of the array leaves the state and times unchanged.
        if (mTimeKeyArr == null || mTimeKeyArr.length <= currPos){
            return;
        }
        changeState(mTimeKeyArr[currPos] == -1);
        // The custom key keeps the previous start and end, so the fields show the last range until
        // the user edits it.
        if (mTimeKeyArr[currPos] == -1){
            return;
        }
        // A key other than 0, 7 or 30 keeps the old start but still sets the end.
        switch (mTimeKeyArr[currPos]){
            case 30:
                mStartTime = DateUtil.getMinMonthTime();
                break;
            case 0:
                mStartTime = DateUtil.getCurrDayTime();
                break;
            case 7:
                mStartTime = DateUtil.getCurrMondayTime();
                break;
        }
        // Every fixed key ends at the current time from DateUtil.
        mEndTime = DateUtil.getCurrentTime();
        resetTimeUI();
    }

    /**
     * 当前是今日Tab的时候 隐藏结束日期
     * @param isToday 是否是今日Tab
     */
    public void clickTodayTab(boolean isToday){
        rightEditView.setVisibility( isToday ? View.GONE : View.VISIBLE);
        midLine.setVisibility( isToday ? View.GONE : View.VISIBLE);
        tvTimeHint.setVisibility( isToday ? View.VISIBLE : View.GONE);
    }

    /**
     * 改变左右日期编辑状态
     * @param state 是否编辑状态
     */
    public void changeState(boolean state){
        leftEditView.changeState(state);
        rightEditView.changeState(state);
        // The confirm button shows only while the fields are editable.
        btnConfirm.setVisibility( state ? View.VISIBLE : View.GONE);
    }

    /**
     * Calendar的月份从0开始，转换为实际月份
     */
    public int getRealMonth(int month){
        return month + 1;
    }
}
