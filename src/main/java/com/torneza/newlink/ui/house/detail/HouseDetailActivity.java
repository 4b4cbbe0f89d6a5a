/*
 * Project detail screen: it loads a project by id through HouseDetailPresent, then passes the
 * result to the detail parts found in container, the bottom bar and the share button. init creates
 * the refresh flag, logs a visit and attaches the presenter; buildRequest asks for the data;
 * onUpdateUI stores it and binds every part. Sharing is requested only for projects whose cStatus
 * is C_ONLINE, and a share tip stays visible until the "dm_shared" preference is set. onResume
 * reloads when the shared refresh flag is true.
 */
package com.torneza.newlink.ui.house.detail;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.torneza.newlink.R;
import com.torneza.newlink.R2;
import com.torneza.newlink.libbase.analytics.dig.DigActionParams;
import com.torneza.newlink.libbase.analytics.dig.DigStatisticsManager;
import com.torneza.newlink.libbase.base.BaseLoadActivity;
import com.torneza.newlink.libbase.base.BasePart;
import com.torneza.newlink.libbase.config.storage.SharedPreferencesHelper;
import com.torneza.newlink.libbase.util.IntentUtil;
import com.torneza.newlink.libcore.config.AgentConfig;
import com.torneza.newlink.libcore.config.BaseSharedPreferences;
import com.torneza.newlink.ui.house.model.NewHouseResBlockDetailBean;
import com.cydetec.common.ui.utils.ToastUtil;
import com.cydetec.router2.annotation.InjectParam;
import com.cydetec.router2.annotation.Route;

import java.io.Serializable;

@Route(value = "lianjialink://newhouse/resblock/detail", desc = "房源详情")
public class HouseDetailActivity extends BaseLoadActivity<NewHouseResBlockDetailBean> implements HouseDetailContract.View, HouseKongKanPart.SignUpSuccessListener {
    //在线
    public static final int C_ONLINE = 1;

    @BindView(R2.id.container)
    LinearLayout container;
    @BindView(R2.id.bottom_part)
    HouseDetailBottomPart bottomPart;

    @BindView(R2.id.tv_share)
    SharePart sharePart;

    @BindView(R2.id.tv_dmshare_tips)
    TextView tvDmshareTips;

    @InjectParam(key = "projectId", desc = "项目id")
    String projectId;

  private NewHouseResBlockDetailBean bean;

  private HouseDetailPresent present;

  /**
   * Shared with the parts through data.booleanWrap; onResume reloads when its flag is true.
   */
  RefreshBooleanWrap mBooleanWrap;

  /**
   * Uses the same "projectId" key that initIntentData and the router injector read.
   */
  public static void startActivity(Context context, String projectId) {
    Bundle bundle = new Bundle();
    bundle.putString("projectId", projectId);
    IntentUtil.goToOthers(context, HouseDetailActivity.class, bundle);
  }

  @Override protected void initIntentData(Bundle intent) {
    projectId = intent.getString("projectId");
  }

  @Override protected void onResume() {
    // Needs init() to have created mBooleanWrap before the first onResume; the reload is started
    // before super.onResume().
    if (mBooleanWrap.flag) {
      onRefresh();
    }
    super.onResume();
  }

  @Override
  protected void setContentView() {
    setContentView(R.layout.activity_house_detail);
  }

  @Override protected void init() {
    mBooleanWrap = new RefreshBooleanWrap();
    // Logs a visit event with the login city code and the agent id.
    DigStatisticsManager.saveEvent("1,3", "访问", "newhouse/project/detail",
        new DigActionParams.Builder().put("city",
            BaseSharedPreferences.getInstance().getLoginResultInfo().cityCode)
            .put("agent_ucid", AgentConfig.getAgentId())
            .build());
    present = new HouseDetailPresent();
    present.onAttach(this);


    // The bottom bar and the share view use the same presenter instance as the activity.
    bottomPart.setPresent(present);

    present.attachShareView(sharePart);

  }

  @Override
    protected void buildRequest() {
        present.getHouseResponse(projectId);
    }

    @Override
    public void onUpdateUI(@NonNull NewHouseResBlockDetailBean data) {

      // bean is stored first because initDMShare and the share click read it.
      this.bean = data;
      setTitle(data.name);
      bottomPart.bindData(data);

      sharePart.bindData(data.projectName);

      initDMShare();

        // The flag is reset and the same object is put into data before the parts are bound, so a
        // later change made through data is seen by onResume.
        mBooleanWrap.flag = false;
        data.booleanWrap = mBooleanWrap;

        BasePart.query(container, HouseDetailInfoPart.class).bindData(data);
        BasePart.query(container, OnePricePart.class).bindData(data);
        BasePart.query(container, HouseDetailOtherInfoPart.class).bindData(data);
        BasePart.query(container, BetOnActionPart.class).bindData(data);
        // The sign-up part may be absent from container, so it is bound and given this listener
        // only when the query finds it.
        if (BasePart.query(container,HouseKongKanPart.class) != null) {
          BasePart.query(container, HouseKongKanPart.class).bindData(data);
          BasePart.query(container, HouseKongKanPart.class).setSignUpSuccessListener(this);
        }
        BasePart.query(container,HouseDetailFocusInfoPart.class).bindData(data);
        BasePart.query(container, RecommendPart.class).bindData(data);
        // Some parts receive a sub-object of data rather than the whole bean.
        BasePart.query(container, IncentivePolicyPart.class).bindData(data.incentivePolicy);
        BasePart.query(container, DynamicPart.class).bindData(data.newDynamic);
        BasePart.query(container, CustomerMatchPart.class).bindData(data);
        BasePart.query(container, DiscountHousePart.class).bindData(data);
        BasePart.query(container, CustomerRulePart.class).bindData(data.customerRule);
        BasePart.query(container, CommissionRulePart.class).bindData(data.commissionRule);
        BasePart.query(container, SaleFeaturePart.class).bindData(data.saleFeature);
        BasePart.query(container, FramePart.class).bindData(data);
    }

    @OnClick(R2.id.tv_share)
    void onClickShare() {

        // Logs the click with the project name, then hides the tip for good.
        DigStatisticsManager.saveClickEventWithAction("newh/detail",new DigActionParams.Builder()
        .put("project_name",bean.projectName)
        .put("linkxinfangapp_click","75035")
        .build());

        setShareDMTipsGone();

        // Sharing requires cStatus == C_ONLINE (1); any other status only shows a toast.
        if (bean.cStatus == C_ONLINE) {
            present.getShareResponse(projectId);
        } else {
            ToastUtil.toast(this, R.string.newhouse_share_toast_c_offline);
        }
    }

    @OnClick(R2.id.tv_dmshare_tips)
    void onClickShareGuide() {

      setShareDMTipsGone();

    }

    private void initDMShare() {
      // The tip is shown while "dm_shared" is false or unset in the "config" preferences.
      if (!SharedPreferencesHelper.create("config")
          .getBoolean("dm_shared", false)) {
        tvDmshareTips.setVisibility(View.VISIBLE);
      }
      // The share button is hidden when the project has no DMUrl.
      if (TextUtils.isEmpty(bean.DMUrl)) {
        sharePart.setVisibility(View.GONE);
      } else {
        sharePart.setVisibility(View.VISIBLE);
      }
    }

    /**
     * Hides the tip and records "dm_shared" so later visits do not show it again.
     */
    private void setShareDMTipsGone() {
      tvDmshareTips.setVisibility(View.GONE);
      SharedPreferencesHelper.create("config").put(
          "dm_shared", true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaching releases the view attached to the presenter in init.
        present.onDetach();
    }

    /**
     * Mutable holder, Serializable so it can sit inside the detail bean; its flag decides whether
     * onResume reloads.
     */
    public static class RefreshBooleanWrap implements Serializable {
        boolean flag;
    }

  /**
   * Reloads the detail with the id the sign-up part passes, not with the projectId field.
   */
  @Override public void onSignUpSuccess(String projectId) {
    present.getHouseResponse(projectId);
  }
}
