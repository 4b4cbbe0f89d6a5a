/*
 * Builds and manages the draggable AI assistant entrance float window, plus router entry points
 * that open the Flutter chat page. buildInputCustomerFloatWindow reuses or inflates the window
 * view, decides once per interval whether the tips bubble shows, and wires a click that either
 * navigates or restores the window. It then schedules tasks on a shared Handler: show at 100 ms,
 * collapse the tips at 5.1 s, and slide the window half off the screen edge at 10.1 s. The static
 * isActive says whether the window is fully on screen: sliding clears it, restoring sets it and
 * restarts the 10 s hide timer. Destroy cancels every pending task, and the visibility setters
 * feed flags that LifeCycleTools checks before opening.
 */
package com.torneza.newlink.aiassistant.router;

import static com.torneza.newlink.aiassistant.constant.ConstantUtil.AI_FLOAT_FROM_SOURCE_DETAIL;
import static com.torneza.newlink.aiassistant.constant.ConstantUtil.AI_FLOAT_FROM_SOURCE_LIST;
import static com.torneza.newlink.aiassistant.constant.ConstantUtil.KEY_AGENT_ASSISTANT_ENTRANCE_ID;
import static com.torneza.newlink.aiassistant.constant.ConstantUtil.KEY_AGENT_ASSISTANT_FLOAT_WINDOW_TIPS_DISAPPEAR;
import static com.torneza.newlink.aiassistant.constant.ConstantUtil.KEY_AGENT_ASSISTANT_FLOAT_WINDOW_TIPS_SHOW_TIME;
import static com.torneza.newlink.support.FlutterNavigation.FLUTTER_SCHEME;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.torneza.business_house_center.R;
import com.torneza.newlink.aiassistant.executor.FloatWindowExecutor;
import com.torneza.newlink.aiassistant.floatwindow.FloatWindow;
import com.torneza.newlink.aiassistant.floatwindow.IFloatWindow;
import com.torneza.newlink.aiassistant.floatwindow.Util;
import com.torneza.newlink.libbase.analytics.dig.DigActionParams;
import com.torneza.newlink.libbase.analytics.dig.DigStatisticsManager;
import com.torneza.newlink.libcore.config.BaseSharedPreferences;
import com.torneza.newlink.libcore.config.LibConfig;
import com.torneza.newlink.libcore.util.CydetecImageLoader;
import com.torneza.newlink.libcore.utils.JsonUtil;
import com.torneza.newlink.house.house_map.bkbase.UIUtils;
import com.ke.control.LJCloudConfigManager;
import com.ke.secure.dataleakprotection.SensitiveDataMonitor;
import com.cydetec.base.lifecycle.ActivityLifeCycleMonitor;
import com.cydetec.router2.Router;
import com.cydetec.router2.annotation.Param;

import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public class RouterFunction {
    /**
     * Null until the first build. True while the window sits fully on screen, so a click
     * navigates; false once it has slid half off an edge, so a click restores it.
     */
    static AtomicBoolean isActive;
    /**
     * Created lazily on the thread that first builds the window, using that thread's Looper. Every
     * scheduled task shares it, so removeCallbacksAndMessages(null) cancels all of them at once.
     */
    static Handler handler;
    /**
     * True when the tips bubble is due to show in this period. It is reset to false, and the show
     * time is saved, once the window has shown with tips.
     */
    static Boolean isUpdateAssistantFloatWindowTipsDisplay = false;
    public static void buildInputCustomerFloatWindow(@Param(desc = "context", value = "context") Context context,
                                                     @Param(desc = "tip", value = "tip") String tip,
                                                     @Param(desc = "iconUrl", value = "iconUrl")String iconUrl,
                                                     @Param(desc = "pid", value = "pid")String pid,
                                                     @Param(desc = "devProjectId", value = "devProjectId")String devProjectId,
                                                     @Param(desc = "propertyType", value = "propertyType")String propertyType) {
        //填充布局
        View view = LayoutInflater.from(LibConfig.getContext())
                .inflate(R.layout.cu_constra_widget_float_window, null, false);
        // When a window with the entrance tag already exists, its live view is reused so the texts
        // and listeners below apply to what is on screen. The freshly inflated view is then
        // discarded.
        if (FloatWindow.get(KEY_AGENT_ASSISTANT_ENTRANCE_ID) != null) {
            View fwView = FloatWindow.get(KEY_AGENT_ASSISTANT_ENTRANCE_ID).getView();
            if(fwView != null){
                view = fwView;
            }
        }
        ImageView buttonImage = view.findViewById(R.id.float_icon);
        TextView tipsTextView = view.findViewById(R.id.tv_tips);
        ConstraintLayout tipsConstraintLayout = view.findViewById(R.id.rv_tips);

        if (isActive == null) {
            isActive = new AtomicBoolean(true);
        } else {
            isActive.set(true);
        }
        // Cancels the show, tips and slide tasks left over from an earlier build, so they cannot
        // act on the new state.
        if (handler == null) {
            handler = new Handler();
        } else {
            // 清除之前的延迟任务
            handler.removeCallbacksAndMessages(null);
        }
        // A one-element array lets the lambdas share a hide runnable that is only assigned later,
        // inside the 100 ms show task.
        Runnable[] runnables = new Runnable[1];
        if (!TextUtils.isEmpty(iconUrl)) {
            // Only URLs starting with "http" are loaded. Any other value keeps the layout's own
            // icon.
            if (iconUrl.startsWith("http")) {
                CydetecImageLoader.loadCenterCrop(context, iconUrl, R.drawable.cu_im_input, R.drawable.cu_im_input, buttonImage);
            }
        }

        //每天显示一次tips提示语
        long currentTime = System.currentTimeMillis();
        // The default of 0 makes the first difference huge, so tips show on first use.
        long lastShowTime=BaseSharedPreferences.getInstance().getSpHelper().getLong(KEY_AGENT_ASSISTANT_FLOAT_WINDOW_TIPS_SHOW_TIME, 0);
        long timeDiff = currentTime - lastShowTime;
        // Integer division into whole days, and the check below needs more than 1 day. For
        // example, 47 hours gives 1, so no tips; 48 hours gives 2, so tips show.
        long daysDiff = timeDiff / (1000 * 60 * 60 * 24);
        long daysThreshold = 1;
        // Storing true under this key is what later keeps the tips layout visible, through the
        // branch below.
        if(daysDiff > daysThreshold) {
            isUpdateAssistantFloatWindowTipsDisplay=true;
            BaseSharedPreferences.getInstance().getSpHelper().put(KEY_AGENT_ASSISTANT_FLOAT_WINDOW_TIPS_DISAPPEAR,
                    isUpdateAssistantFloatWindowTipsDisplay);
        }

        SensitiveDataMonitor.monitor(tip);
        tipsTextView.setText(tip);
        // A stored true keeps the tips visible and shifts the icon 300dp right to make room. A
        // stored false hides the tips straight away.
        if (BaseSharedPreferences.getInstance().getSpHelper().getBoolean(KEY_AGENT_ASSISTANT_FLOAT_WINDOW_TIPS_DISAPPEAR, false)) {
            setViewInVisibleAndUnTouchable(true, view, tipsConstraintLayout, buttonImage);
        } else {
            setViewInVisibleAndUnTouchable(false, view, tipsConstraintLayout, buttonImage);
        }

        View finalView = view;
        buttonImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isActive.get()) {
                    // devProjectId is preferred, then pid, else an empty string. A non-empty id
                    // marks the detail page as the source: for example, devProjectId "" and pid
                    // "123" give "123" and AI_FLOAT_FROM_SOURCE_DETAIL.
                    String projectId = !TextUtils.isEmpty(devProjectId) ? devProjectId : (!TextUtils.isEmpty(pid) ? pid : "");
                    //跳转聊天页
                    String source = AI_FLOAT_FROM_SOURCE_LIST;
                    if (!TextUtils.isEmpty(projectId)) {
                        source = AI_FLOAT_FROM_SOURCE_DETAIL;
                    }

                    // The raw devProjectId, propertyType and pid are concatenated into the query
                    // as they are, not the chosen projectId.
                    Router.create(FLUTTER_SCHEME + "?flutter_url=" +
                            "newhouse/smartStation/chatPage" + "&devProjectId=" + devProjectId
                            + "&propertyType=" + propertyType + "&pid=" + pid
                            + "&source=" + source
                    ).navigate(LibConfig.getContext());

                    //埋点
                    DigActionParams digActionParams = new DigActionParams.Builder()
                            .put("project_id", projectId)
                            .put("source", 1)
                            //页面来源:1是详情，0是列表
                            .put("page_source", TextUtils.isEmpty(projectId) ? "0" : "1")
                            .build();
                    DigStatisticsManager.saveEvent("85241", "AppClick", "xfzc_ai_agent", digActionParams);

                } else {
                    // While slid away, a click only brings the window back; navigation needs a
                    // second click.
                    showFloatWindowFromSlide(finalView, isActive, runnables, handler);
                }
            }
        });

        //第一次进入
        if (FloatWindow.get(KEY_AGENT_ASSISTANT_ENTRANCE_ID) == null) {
            // Starting position: for example, on a 1080x2340 screen x = 1080/15 = 72 and y =
            // 2340/7*5 = 334*5 = 1670. Division happens before multiplication.
            FloatWindow.with(LibConfig.getContext())
                    .setTag(KEY_AGENT_ASSISTANT_ENTRANCE_ID)
                    .setView(view)
                    .setX(Util.getScreenWidth(context) / 15)
                    .setDesktopShow(false)
                    .setY(Util.getScreenHeight(context) / 7 * 5)
                    .setMoveType(3)
                    .setMoveStyle(500, new AccelerateInterpolator())
                    .build();

            //100毫秒后显示
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Rechecked because the window may have been destroyed during the 100 ms
                    // delay.
                    if (FloatWindow.get(KEY_AGENT_ASSISTANT_ENTRANCE_ID) != null) {
                        //展示埋点
                        String projectId = !TextUtils.isEmpty(devProjectId) ? devProjectId : (!TextUtils.isEmpty(pid) ? pid : "");
                        DigActionParams digActionParams = new DigActionParams.Builder()
                                .put("project_id", projectId)
                                .put("source", 1)
                                //页面来源:1是详情，0是列表
                                .put("page_source", TextUtils.isEmpty(projectId) ? "0" : "1")
                                .build();
                        DigStatisticsManager.saveEvent("85240", "AppElementExpo", "xfzc_ai_agent", digActionParams);

                        FloatWindow.get(KEY_AGENT_ASSISTANT_ENTRANCE_ID).show();

                        // From here on, ending a drag reposts this hide runnable, giving a fresh
                        // 10 s before the window slides away.
                        runnables[0] = () -> hideFloatWindowToSlide(finalView, isActive);
                        FloatWindow.get(KEY_AGENT_ASSISTANT_ENTRANCE_ID).setOnDragEndListener(view -> resetHideTimer(runnables, handler));
                        // Tips were shown this time, so the flag is cleared and now is stored as
                        // the last show time, which starts the next interval.
                        if(isUpdateAssistantFloatWindowTipsDisplay){
                            isUpdateAssistantFloatWindowTipsDisplay = false;
                            BaseSharedPreferences.getInstance().getSpHelper().put(KEY_AGENT_ASSISTANT_FLOAT_WINDOW_TIPS_DISAPPEAR,
                                    isUpdateAssistantFloatWindowTipsDisplay);
                            //标记显示tips提示语的时间
                            BaseSharedPreferences.getInstance().getSpHelper().put(KEY_AGENT_ASSISTANT_FLOAT_WINDOW_TIPS_SHOW_TIME, System.currentTimeMillis());
                        }
                    }
                }
            }, 100);

            //定时在显示 5秒后隐藏tips
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (FloatWindow.get(KEY_AGENT_ASSISTANT_ENTRANCE_ID) != null) {
                        // Runs 5 s after the 100 ms show and collapses the tips.
                        setViewInVisibleAndUnTouchable(false, finalView, tipsConstraintLayout, buttonImage);
                    }
                }
            },  5000 + 100);

            //定时在隐藏 10秒后
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (FloatWindow.get(KEY_AGENT_ASSISTANT_ENTRANCE_ID) != null) {
                        // Slides the window away 10 s after showing, but only if it is still
                        // active.
                        if (isActive.get()) {
                            hideFloatWindowToSlide(finalView, isActive);
                        }
                    }
                }
            },  10000 + 100);




            //悬浮窗已创建但未显示时重新显示
        } else if (!FloatWindow.get(KEY_AGENT_ASSISTANT_ENTRANCE_ID).isShowing()) {


            // The window exists but is hidden, so it is shown at once below. The tips bookkeeping
            // moves into the 5.1 s task, because no show task runs on this path. If the window is
            // already showing, neither branch runs and only the view and click listener are
            // refreshed.
            if(isUpdateAssistantFloatWindowTipsDisplay){
                //定时在显示 5秒后隐藏tips
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if(isUpdateAssistantFloatWindowTipsDisplay){
                            isUpdateAssistantFloatWindowTipsDisplay = false;
                            BaseSharedPreferences.getInstance().getSpHelper().put(KEY_AGENT_ASSISTANT_FLOAT_WINDOW_TIPS_DISAPPEAR,
                                    isUpdateAssistantFloatWindowTipsDisplay);
                            //标记显示tips提示语的时间
                            BaseSharedPreferences.getInstance().getSpHelper().put(KEY_AGENT_ASSISTANT_FLOAT_WINDOW_TIPS_SHOW_TIME, System.currentTimeMillis());
                        }
                        if (FloatWindow.get(KEY_AGENT_ASSISTANT_ENTRANCE_ID) != null) {
                            setViewInVisibleAndUnTouchable(false, finalView, tipsConstraintLayout, buttonImage);
                        }
                    }
                },  5000 + 100);
            }

            //定时在隐藏 10秒后
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (FloatWindow.get(KEY_AGENT_ASSISTANT_ENTRANCE_ID) != null) {
                        if (isActive.get()) {
                            hideFloatWindowToSlide(finalView, isActive);
                        }
                    }
                }
            },  10000 + 100);
            FloatWindow.get(KEY_AGENT_ASSISTANT_ENTRANCE_ID).show();
        }
    }

    /**
     * Sliding turns off dragging, rotates the view and moves it half off the nearest edge, then
     * marks the window inactive.
     */
    private static void hideFloatWindowToSlide(View view, AtomicBoolean isActive) {
        if (view == null) {
            return;
        }
        if (FloatWindow.get(KEY_AGENT_ASSISTANT_ENTRANCE_ID) != null) {
            FloatWindow.get(KEY_AGENT_ASSISTANT_ENTRANCE_ID).setCanMove(false);
            setFloatWindowUnActive(FloatWindow.get(KEY_AGENT_ASSISTANT_ENTRANCE_ID), view);
            isActive.set(false);
        }
    }

    /**
     * The nearer side is chosen by comparing x with half the screen width. The window snaps fully
     * onto that edge: x = screen width minus view width on the right, 0 on the left. Dragging is
     * re-enabled and the hide timer restarts.
     */
    private static void showFloatWindowFromSlide(View view, AtomicBoolean isActive, Runnable[] runnables, Handler handler) {
        if (FloatWindow.get(KEY_AGENT_ASSISTANT_ENTRANCE_ID) != null) {
            view.setRotation(0);
            resetHideTimer(runnables, handler);

            FloatWindow.get(KEY_AGENT_ASSISTANT_ENTRANCE_ID).setCanMove(true);

            if (FloatWindow.get(KEY_AGENT_ASSISTANT_ENTRANCE_ID).getX() >
                    Util.getScreenWidth(LibConfig.getContext()) / 2) {
                FloatWindow.get(KEY_AGENT_ASSISTANT_ENTRANCE_ID).updateX(Util.getScreenWidth(LibConfig.getContext()) - view.getWidth());
            } else {
                FloatWindow.get(KEY_AGENT_ASSISTANT_ENTRANCE_ID).updateX(0);
            }
            isActive.set(true);
        }
    }

    /**
     * Removing before posting keeps only one hide pending. This delay is a plain 10000 ms, unlike
     * the 10100 ms used at build time.
     */
    private static void resetHideTimer(Runnable[] runnables, Handler handler) {
        handler.removeCallbacks(runnables[0]); // 取消隐藏悬浮窗的定时器
        handler.postDelayed(runnables[0], 10000); // 设置隐藏悬浮窗的定时器为 10 秒
    }

    /**
     * The filterParams query part is added only for a non-null, non-empty map, serialised as JSON
     * and appended without URL encoding.
     */
    public static void jumpAIPage(Map<String, String> filterParams, String source) {
        String filterString = "";
        if (filterParams != null && !filterParams.isEmpty()) {
            filterString = "&filterParams=" + JsonUtil.toJsonStr(filterParams);
        }
        Router.create(FLUTTER_SCHEME + "?flutter_url=" +
                "newhouse/smartStation/chatPage" + filterString
                + "&source=" + source
        ).navigate(LibConfig.getContext());
    }


    /**
     * Works only when the view is attached. For example, with screen width 1080 and view width
     * 160, the right side rotates 90 and sets x = 1080 - 80 = 1000; the left side rotates -90 and
     * sets x = -80.
     */
    private static void setFloatWindowUnActive(IFloatWindow floatWindow, View view) {
        if (view.isAttachedToWindow()) {
            if (floatWindow.getX() > Util.getScreenWidth(LibConfig.getContext()) / 2) {
                view.setRotation(90);
                floatWindow.updateX(Util.getScreenWidth(LibConfig.getContext()) - view.getWidth() / 2);
            } else {
                view.setRotation(-90);
                floatWindow.updateX(-view.getWidth() / 2);
            }
        }
    }

    /**
     * True keeps the tips' visibility unchanged and moves the icon 300dp right. False sets the
     * tips to GONE and the icon margin to 0. Any null argument makes the call do nothing.
     */
    private static void setViewInVisibleAndUnTouchable(Boolean inTouchable, View view, ConstraintLayout tipsConstraintLayout,
                                                       ImageView buttonImage) {
        if (view == null || tipsConstraintLayout == null || buttonImage == null) {
            return;
        }

        if (inTouchable) {
            // 图标左边距设为300dp，给tips留出位置
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) buttonImage.getLayoutParams();
            params.setMargins(dpToPx(300), dpToPx(0), params.rightMargin, params.bottomMargin);
            buttonImage.setLayoutParams(params);
            view.requestLayout();

        } else {
            tipsConstraintLayout.setVisibility(View.GONE);

            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) buttonImage.getLayoutParams();
            params.setMargins(dpToPx(0), dpToPx(0), params.rightMargin, params.bottomMargin);
            buttonImage.setLayoutParams(params);
            view.requestLayout();
        }
    }

    private static int dpToPx(int dp) {
        // Scales by the screen's horizontal xdpi over 160. For example, with xdpi 320, 300dp gives
        // 600px.
        return Math.round(dp * (UIUtils.getResources().getDisplayMetrics().xdpi / DisplayMetrics.DENSITY_DEFAULT));
    }

    public static void hideInputCustomerFloatWindow(@Param(desc = "context", value = "context") Context context) {

        if (FloatWindow.get(KEY_AGENT_ASSISTANT_ENTRANCE_ID) != null) {
            destroyInputCustomerFloatWindow(context);
        }
    }

    public static void destroyInputCustomerFloatWindow(@Param(desc = "context", value = "context") Context context) {
        if (FloatWindow.get(KEY_AGENT_ASSISTANT_ENTRANCE_ID) != null) {
            // Only an existing window is destroyed. The pending tasks are then cleared and the
            // window is marked inactive.
            FloatWindow.destroy(KEY_AGENT_ASSISTANT_ENTRANCE_ID);
            if (handler != null) {
                // 清除之前的延迟任务
                handler.removeCallbacksAndMessages(null);
            }
            if (isActive != null) {
                isActive.set(false);
            }
        }
    }

    public static String getSmartStationEntranceData() {
        // Returns the stored JSON string, or "{}" when nothing is saved.
        return BaseSharedPreferences.getInstance().getSpHelper().
                getString("AI_FLOAT_WINDOW_DATA_KEY", "{}");
    }

    /**
     * @desc: 新房列表页面显隐变化
     */
    public static void fragmentHiddenChange(@Param(desc = "当前页面路由", value = "isHide") String isHide) {
        // "1" is treated as visible. If no activity is recorded yet, the top activity is adopted
        // so a later open has a target.
        if (FloatWindowExecutor.currentActivity == null && TextUtils.equals(isHide, "1")) {
            Activity topActivity = ActivityLifeCycleMonitor.getTopActivity();
            if (topActivity != null) {
                FloatWindowExecutor.currentActivity = topActivity;
            }
        }
        if (TextUtils.equals(isHide, "1")) {
            FloatWindowExecutor.isNewHouseListFragmentVisible = true;
        } else {
            FloatWindowExecutor.isNewHouseListFragmentVisible = false;
        }
    }

    /**
     * @desc: 房源页面显隐变化
     */
    public static void houseSourceFragmentHiddenChange(@Param(desc = "当前页面路由", value = "isHide") String isHide) {
        // Only "1" marks the fragment visible; any other value, null included, marks it hidden.
        if (TextUtils.equals(isHide, "1")) {
            FloatWindowExecutor.isSourceHouseFragmentVisible = true;
        } else {
            FloatWindowExecutor.isSourceHouseFragmentVisible = false;
        }
    }

    /**
     * @desc: 页面显示时打开悬浮窗
     */
    public static void fragmentOpenFloatWindow(@Param(desc = "当前页面路由", value = "routerUri") String routerUri) {
        //控制开关 配置列表
        List listPath = (List) LJCloudConfigManager.Companion.getMInstance().getConfigValue("Router-Newhouse-Invitation-Display-Config",
                "displayPath");
        // The remote config list must be non-empty and contain "NewHouseListFragment". An activity
        // must also be known before the executor args are cleared and the page is checked.
        if (!(listPath == null || listPath.size() == 0) && listPath.contains("NewHouseListFragment")) {
            //开关打开需要显示
            if (FloatWindowExecutor.currentActivity != null) {
                FloatWindowExecutor.clearArgs();
                FloatWindowExecutor.checkContainPageAIFloatWindow(FloatWindowExecutor.currentActivity);
            }
        }
    }

    /**
     * @desc: 页面隐藏时关闭悬浮窗
     */
    public static void fragmentCloseFloatWindow() {
        // Passes the recorded activity, which may be null.
        destroyInputCustomerFloatWindow(FloatWindowExecutor.currentActivity);
    }

}
