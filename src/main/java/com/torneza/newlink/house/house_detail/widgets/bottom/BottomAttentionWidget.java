/*
 * Bottom bar widget that shows and toggles whether the agent follows the current project. Binding
 * reads extra_info.is_follow: the value 1 shows the followed text, colour and icon, and any other
 * value shows the unfollowed look. A click logs an analytics event and then asks the server to
 * flip the state, using the project id, while a spinner is shown. Only a successful response
 * writes the new is_follow back into the bound data and redraws. A failed response shows a toast
 * and leaves the state unchanged.
 */
package com.torneza.newlink.house.house_detail.widgets.bottom;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.OnClick;

import com.torneza.newlink.R;
import com.torneza.newlink.api.HouseApi;
import com.torneza.newlink.house.house_detail.bean.HouseDetailBean;
import com.torneza.newlink.httpservice.client.ApiClient;
import com.torneza.newlink.httpservice.model.Result;
import com.torneza.newlink.libbase.analytics.dig.DigActionParams;
import com.torneza.newlink.libbase.analytics.dig.DigStatisticsManager;
import com.torneza.newlink.libbase.net.callback.SimpleCallback;
import com.torneza.newlink.libcore.config.AgentConfig;
import com.torneza.newlink.libcore.config.BaseSharedPreferences;
import com.torneza.newlink.libcore.config.CurrentAppConfig;
import com.torneza.newlink.libcore.config.LibConfig;
import com.cydetec.common.ui.utils.ToastUtil;
import com.cydetec.common.ui.view.CommonTextView;
import com.torneza.newlink.httpservice.adapter.callAdapter.HttpCall;
import com.cyrivia.support.component.KeVoWidget;
import com.cyrivia.support.pikachu.common.widget.loadingwidget.FlowerProgressBar;

public class BottomAttentionWidget extends KeVoWidget<HouseDetailBean> {
    @BindView(R.id.iv_guangzhu)
    ImageView ivGuangzhu;
    @BindView(R.id.tv_guanzhu)
    CommonTextView tvGuanzhu;
    /**
     * Created once in the constructor and reused for every follow request.
     */
    private FlowerProgressBar mProgressBar;

    public BottomAttentionWidget(Context context) {
        super(context);
        mProgressBar = new FlowerProgressBar(context);
    }

    @Override
    public int requestLayoutId() {
        return R.layout.hc_lib_newhouse_detail_bottom_attention;
    }

    @Override
    public boolean isValid(HouseDetailBean data) {
        return data != null && data.extra_info != null;
    }

    @Override
    protected void bindView(View view, HouseDetailBean data) {
        changeFollowUI(data.extra_info.is_follow == 1);
    }

    @OnClick(R.id.ll_attention)
    void onFollow() {
        // The click does nothing, not even the analytics event, when data or extra_info is
        // missing.
        if (getData() == null || getData().extra_info == null)return;

        // Tracking reports is_focus as "0" when focus_info is missing, so the request is still
        // sent.
        DigStatisticsManager.saveEvent("24861", "AppClick", "newhouse/project/detail",
                new DigActionParams.Builder()
                        .put("agent_ucid", AgentConfig.getAgentId())
                        .put("city", BaseSharedPreferences.getInstance().getLoginResultInfo().cityCode)
                        .put("project_name", getData().extra_info.project_name)
                        .put("is_focus", (getData().focus_info != null && getData().focus_info.is_focus) ? "1" : "0").build());

        // The requested state is the opposite of the stored one. For example, is_follow 0 sends
        // follow=true, which is sent to the server as 1.
        follow(getData().extra_info.project_id, getData().extra_info.is_follow == 0);
    }

    private void follow(String projectId, final boolean follow) {
        mProgressBar.show();
        ApiClient.create(HouseApi.class)
                .followResblock(projectId, follow ? 1 : 0)
                .enqueue(new SimpleCallback<Result>((FragmentActivity) getContext()) {
                    @Override
                    public void onResponse(HttpCall<Result> call, Result entity) {
                        mProgressBar.dismiss();
                        // On success the error message is null, so updateFollowState stores the
                        // new state and redraws. Otherwise the server's message, or a default
                        // "关注失败"/"取消关注失败", is passed on to be shown as a toast.
                        if (isSuccess()) {
                            updateFollowState(follow, null);
                        } else {
                            updateFollowState(follow, Result.getErrorMsg(entity, follow ? "关注失败" : "取消关注失败"));
                        }
                    }

                    @Override
                    protected void onNetworkError(HttpCall<Result> call, Throwable error) {
                        // A network failure only hides the spinner here, after the base handling;
                        // the stored state and UI stay as they were.
                        super.onNetworkError(call, error);
                        mProgressBar.dismiss();
                    }
                });
    }

    /**
     * A non-null errorMsg only shows a toast. A null errorMsg writes 1 or 0 into is_follow and
     * redraws, but only while data and extra_info are still present.
     */
    public void updateFollowState(boolean follow, String errorMsg) {
        if (errorMsg != null) {
            ToastUtil.toast(LibConfig.getContext(), errorMsg);
        } else {
            if (getData() != null && getData().extra_info != null) {
                getData().extra_info.is_follow = follow ? 1 : 0;
                changeFollowUI(follow);
            }
        }
    }

    private void changeFollowUI(boolean follow) {
        if (follow) {
            tvGuanzhu.setText(getResources().getString(R.string.hc_newhouse_ge_yiguanzhu));
            tvGuanzhu.setTextColor(getContext().getResources().getColor(R.color.theme_color_app_base_color));
            // The followed icon depends on the app variant; the unfollowed icon is the same for
            // every variant.
            if(CurrentAppConfig.isFJH_OR_PLUS_APP()){
                ivGuangzhu.setImageDrawable(getContext().getResources().getDrawable(R.drawable.fjh_icon_daikan2));
            }else{
                ivGuangzhu.setImageDrawable(getContext().getResources().getDrawable(R.drawable.newhouse_icon_daikan2));
            }
        } else {
            tvGuanzhu.setText(getResources().getString(R.string.hc_newhouse_ge_guanzhu));
            tvGuanzhu.setTextColor(getResources().getColor(R.color.color_999999));
            ivGuangzhu.setImageDrawable(getContext().getResources().getDrawable(R.drawable.deyou_newhouse_icon_daikan));
        }
    }
}
