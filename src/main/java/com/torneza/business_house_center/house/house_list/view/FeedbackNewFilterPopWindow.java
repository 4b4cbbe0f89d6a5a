/*
 * Wraps a PopupWindow that invites the agent to give feedback on the house list. Construction
 * inflates and binds the layout, wires the close and feedback clicks, and asynchronously fetches
 * whether the agent has already evaluated. isNeedShow() combines that answer with a stored
 * last-shown time to allow at most one display per week. Tapping feedback logs an analytics event,
 * requests a feedback schema and routes to it, or shows a toast when the schema is blank or the
 * request fails.
 */
package com.torneza.business_house_center.house.house_list.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torneza.business_house_center.R;
import com.torneza.business_house_center.R2;
import com.torneza.newlink.api.HouseApi;
import com.torneza.business_house_center.house.model.HouseListFeedbackBean;
import com.torneza.newlink.httpservice.client.ApiClient;
import com.torneza.newlink.httpservice.model.Result;
import com.torneza.newlink.libbase.analytics.dig.DigActionParams;
import com.torneza.newlink.libbase.analytics.dig.DigStatisticsManager;
import com.torneza.newlink.libbase.net.callback.SimpleCallback;
import com.torneza.newlink.libcore.config.AgentConfig;
import com.torneza.newlink.libcore.config.BaseSharedPreferences;
import com.cydetec.common.ui.utils.ToastUtil;
import com.cydetec.common.utils.base.StringUtil;
import com.torneza.newlink.httpservice.adapter.callAdapter.HttpCall;
import com.cydetec.router2.Router;
import com.cyrivia.support.component.UiCache;

public class FeedbackNewFilterPopWindow {

    public PopupWindow mPopupWindow;

    @BindView(R2.id.tv_feedback)
    TextView tvFeedback;

    @BindView(R2.id.tv_desc)
    TextView tvDesc;

    @BindView(R2.id.iv_close)
    ImageView ivClose;

    @BindView(R2.id.iv_bg)
    ImageView ivBg;

    @BindView(R2.id.content)
    public ViewGroup content;

    @BindView(R2.id.img_top)
    ImageView imgTop;

    @BindView(R2.id.img_bottom)
    ImageView imgBottom;

    private Context mContext;

    /**
     * Starts true, so isNeedShow() returns false until a status reply arrives with has_eval false.
     */
    boolean hasEvaluated = true;

    public FeedbackNewFilterPopWindow(final Context context) {
        this.mContext = context;
        mPopupWindow = new PopupWindow(context);
        mPopupWindow.setContentView(LayoutInflater.from(context).inflate(R.layout.hc_lib_pop_feedback_new_filter, null));
        // Binding must follow setContentView, because ButterKnife looks up the annotated views
        // inside the popup's content view.
        ButterKnife.bind(this, mPopupWindow.getContentView());
        mPopupWindow.setOutsideTouchable(true);

        initView();
    }

    private void initView() {
        mPopupWindow.setBackgroundDrawable(null);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        ivBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        tvFeedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DigStatisticsManager.saveEvent("46577", "AppClick", "newhouse/project",
                        new DigActionParams.Builder().put("user_id", AgentConfig.getAgentId()).build());
                doFeedback();
            }
        });

        getFeedbackStatus();

    }

    private void getFeedbackStatus() {
        String uc_id = BaseSharedPreferences.getAgentId();

        ApiClient.create(HouseApi.class)
                .getHousesListFeedbackStatus(uc_id)
                .enqueue(new SimpleCallback<Result<HouseListFeedbackBean>>() {

                    @Override
                    public void onResponse(HttpCall<Result<HouseListFeedbackBean>> call, Result<HouseListFeedbackBean> result) {
                        if (result != null && result.data != null) {
                            // Only a reply with data updates the flag; a network error keeps the
                            // previous value, which is initially true and so suppresses the popup.
                            hasEvaluated = result.data.has_eval;
                        }
                    }

                    @Override
                    protected void onNetworkError(HttpCall<Result<HouseListFeedbackBean>> call, Throwable t) {
                        super.onNetworkError(call, t);
                    }
                });
    }

    private void doFeedback() {
        String uc_id = BaseSharedPreferences.getAgentId();

        ApiClient.create(HouseApi.class)
                .getHousesListFeedbackUrl(uc_id)
                .enqueue(new SimpleCallback<Result<HouseListFeedbackBean>>() {

                    @Override
                    public void onResponse(HttpCall<Result<HouseListFeedbackBean>> call, Result<HouseListFeedbackBean> result) {
                        // A blank or missing schema counts as failure and shows a retry toast
                        // instead of routing.
                        if (result != null && result.data != null && !StringUtil.isBlanks(result.data.schema)) {
                            Router.create(result.data.schema).navigate(mContext);
                        } else {
                            ToastUtil.toast(mContext, "评价地址获取为空，请重试~");
                        }
                    }

                    @Override
                    protected void onNetworkError(HttpCall<Result<HouseListFeedbackBean>> call, Throwable t) {
                        super.onNetworkError(call, t);
                        ToastUtil.toast(mContext, "评价地址获取失败，请重试~");
                    }
                });
    }

    public boolean isNeedShow() {
        if (hasEvaluated) {
            return false;
        }

        long houseListFeedbackShowTime = BaseSharedPreferences.getInstance().houseListFeedbackShowTime();

        long now = System.currentTimeMillis();
        // A stored time of 0 is treated as never shown and allows the popup at once.
        if (0 == houseListFeedbackShowTime) {
            return true;
        }

        // The limit is 1*7*24*60*60*1000 = 604,800,000 ms, one week, which still fits in int
        // arithmetic. For example, a show time 8 days ago gives 691,200,000 ms elapsed and returns
        // true, while 6 days ago gives 518,400,000 and returns false.
        if (now - houseListFeedbackShowTime > 1 * 7 * 24 * 60 * 60 * 1000) {
            return true;
        }

        return false;
    }

    public void dismiss() {
        // Any exception from dismissing is swallowed, so callers need not guard this call.
        try {
            if (mPopupWindow.isShowing()) {
                mPopupWindow.dismiss();
            }
        } catch (Exception e) {
        }
    }

    public boolean isShowing() {
        return mPopupWindow.isShowing();
    }

    public void showAsDropDown(final View view, final int x, final int y, final int gravity) {
        if (view == null) {
            return;
        }
        // Posting defers the show to the anchor's message queue, and checkLifeAlive skips it if
        // the anchor's context is no longer alive; exceptions are swallowed.
        view.post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (UiCache.checkLifeAlive(view.getContext())) {
                        mPopupWindow.showAsDropDown(view, x, y, gravity);
                    }
                } catch (Exception e) {
                }
            }
        });

        // The show time is stored right away, before the posted show runs, so it is recorded even
        // if that show is later skipped.
        long now = System.currentTimeMillis();
        BaseSharedPreferences.getInstance().updatehouseListFeedbackShowTime(now);
    }

}
