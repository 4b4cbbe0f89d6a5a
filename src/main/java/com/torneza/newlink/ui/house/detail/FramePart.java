/*
 * Shows a project's on-sale floor plans as a horizontal list under a header with on-sale and
 * upcoming counts, and opens a full floor-plan screen from the header. isValid requires a
 * non-empty sellingFrame; init sets up the RecyclerView and an adapter built from the project id
 * and name; onBindData writes the counts and hands sellingFrame to that adapter. Tapping the
 * header calls showDetail, which starts NewHouseFramesActivity with the list and logs a click
 * event.
 */
package com.torneza.newlink.ui.house.detail;

import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.torneza.newlink.R;
import com.torneza.newlink.R2;
import com.torneza.newlink.libbase.analytics.dig.DigActionParams;
import com.torneza.newlink.libbase.analytics.dig.DigStatisticsManager;
import com.torneza.newlink.libbase.base.BasePart;
import com.torneza.newlink.libbase.recyclerview.decoration.ListItemDecoration;
import com.torneza.newlink.libbase.util.IntentUtil;
import com.torneza.newlink.libbase.util.SpanBuilder;
import com.torneza.newlink.house.frame.NewHouseFramesActivity;
import com.torneza.newlink.house.model.NewHouseResBlockDetailBean;
import com.cydetec.common.ui.view.CommonTextView;
import com.cydetec.common.utils.device.DensityUtil;

/**
 * 在售户型
 */
public class FramePart extends BasePart<NewHouseResBlockDetailBean> {
  @BindView(R2.id.tv_recommend_count)
  CommonTextView mRecommendCountTv;
  @BindView(R2.id.fl_sale_state)
  FrameLayout mSaleStateFl;
  @BindView(R2.id.tv_sale_state)
  CommonTextView mSaleStateTv;
  @BindView(R2.id.divider_housetype)
  View mDividerHouseType;
  @BindView(R2.id.list_frame)
  RecyclerView mFrameRecyclerView;
  /**
   * Created once in init and refilled through setData on each bind.
   */
  private HouseTypeAdapter mHouseTypeAdapter;

  @Override protected boolean isValid(NewHouseResBlockDetailBean data) {
    return data != null && data.sellingFrame != null && data.sellingFrame.size() > 0;
  }

  @Override protected View onCreateView() {
    return inflate(R.layout.lib_newhouse_recommend_list);
  }

  @Override protected void init(View view) {
    // Items are laid out horizontally, 30dp apart with a 30dp bottom margin, converted to pixels
    // for the screen density.
    mFrameRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(),
        LinearLayoutManager.HORIZONTAL,false));
    mFrameRecyclerView.addItemDecoration(new ListItemDecoration.Builder()
        .space(DensityUtil.dip2px(getContext(), 30f))
        .bottomMargin(DensityUtil.dip2px(getContext(), 30f)).build());
    // The adapter takes the project id and name from getData() here, so init needs the data
    // already set; a later bind does not change them.
    mHouseTypeAdapter = new HouseTypeAdapter(getData().projectId,getData().projectName);
    mFrameRecyclerView.setAdapter(mHouseTypeAdapter);
  }

  @Override protected void onBindData(NewHouseResBlockDetailBean data) {
    // builder holds the on-sale part and toSalTips the upcoming part; they are joined further
    // down.
    SpannableStringBuilder builder = new SpannableStringBuilder();
    String toSalTips = "";
    if (!TextUtils.isEmpty(data.onSaleNum)){
      // "0" picks the no_onsale_house message; any other non-empty value is shown at 20dp followed
      // by a fixed suffix, e.g. "3" gives a large 3 then the suffix. The SpanBuilder result
      // replaces builder.
      if ("0".equals(data.onSaleNum)){
        builder.append(getContext().getString(R.string.no_onsale_house));
      }else {
        builder = SpanBuilder.span(data.onSaleNum).absoluteSize(20, true).build().append("套在售");
      }
    }

    if (!TextUtils.isEmpty(data.toSaleNum)){
      // Same rule for upcoming units: "0" gives no_tosale_house, otherwise tosale_house_count
      // formatted with the number.
      if ("0".equals(data.toSaleNum)){
        toSalTips = getContext().getString(R.string.no_tosale_house);
      }else {
        toSalTips = getContext().getString(R.string.tosale_house_count,data.toSaleNum);
      }
    }

    // The state row and divider are shown only if at least one count is non-empty; with both empty
    // they are hidden and mSaleStateTv is not rewritten.
    if (!TextUtils.isEmpty(data.onSaleNum) || !TextUtils.isEmpty(data.toSaleNum)){
      mSaleStateFl.setVisibility(View.VISIBLE);
      mDividerHouseType.setVisibility(View.VISIBLE);
      // The slash goes in only when both counts are present, e.g. onSaleNum "3" and toSaleNum "0"
      // give the on-sale text, "/", then no_tosale_house; with only toSaleNum, builder is empty
      // and the text is just the upcoming part.
      if (!TextUtils.isEmpty(data.onSaleNum) && !TextUtils.isEmpty(data.toSaleNum)){
        builder.append("/");
      }
      builder.append(toSalTips);
      mSaleStateTv.setText(builder);
    }else {
      mSaleStateFl.setVisibility(View.GONE);
      mDividerHouseType.setVisibility(View.GONE);
    }
    // The plan count shown is sellingFrame.size(), which isValid keeps above zero.
    mRecommendCountTv.setText(getContext().getString(R.string.newhouse_huxing_jieshao_count,
        data.sellingFrame.size()));
    mFrameRecyclerView.setVisibility(View.VISIBLE);
    mHouseTypeAdapter.setData(data.sellingFrame);
  }

  @OnClick(R2.id.recommend_title_layout) public void onClick(View view) {
    // A header tap opens the plan screen at the first plan in full-screen mode.
    showDetail(0,true);
  }



  /**
   * The whole sellingFrame list goes into the Bundle through putSerializable, along with the start
   * index, project id and name.
   */
  private void showDetail(int index,boolean isFullScreen) {
    Bundle bundle = new Bundle();
    bundle.putSerializable("data", getData().sellingFrame);
    bundle.putInt("index", index);
    bundle.putString("id", getData().projectId);
    bundle.putString("name", getData().projectName);
    IntentUtil.goToOthers(getContext(), NewHouseFramesActivity.class, bundle);

    String action = "";
    // The logged action is "10066" for full screen, otherwise "10067_" plus the 1-based index,
    // e.g. index 2 gives "10067_3".
    if (isFullScreen){
      action = "10066";
    }else {
      action = "10067_"+(index+1);
    }

    DigStatisticsManager.saveClickEventWithAction("newh/detail", new DigActionParams.Builder()
            .put("project_name", getData().projectName)
            .put("linkxinfangapp_click", action)
            .build());
  }
}
