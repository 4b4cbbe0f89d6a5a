/*
 * Fills the house detail header: the project name and alias, a document-count link, the reference
 * total and average prices, two tag rows and a business-tag description dialog, service-promise
 * tags, the property type, the address with a map link, navigation, and a row of HeaderImgWidget
 * thumbnails. onCreate works out the width available for tags and creates the navigation helper;
 * bindView then relies on both through setTags and setNavigation, so onCreate has to run before
 * bindView. onDestroy releases the helper. Most taps record an analytics event before they start a
 * documents, map or navigation screen.
 */
package com.torneza.newlink.house.house_detail.widgets.header;

import android.content.Context;
import android.content.Intent;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.baidu.location.BDLocation;
import com.torneza.newlink.R;
import com.torneza.newlink.house.common.LocationUtils;
import com.torneza.newlink.house.common.NewhouseNavigationUtils;
import com.torneza.newlink.house.file.list.FileTabListActivity;
import com.torneza.newlink.house.house_detail.bean.HouseDetailBean;
import com.torneza.newlink.house.house_list.view.HouseTagView;
import com.torneza.newlink.house.house_map.MapHousesActivity;
import com.torneza.newlink.house.model.BusinessTag;
import com.torneza.newlink.libbase.analytics.dig.DigActionParams;
import com.torneza.newlink.libbase.analytics.dig.DigStatisticsManager;
import com.torneza.newlink.libbase.util.BDLocationUtil;
import com.torneza.newlink.libcore.bus.BusUtil;
import com.torneza.newlink.libcore.config.BaseSharedPreferences;
import com.torneza.newlink.libcore.util.LogUtil;
import com.cydetec.common.ui.utils.ToastUtil;
import com.cydetec.common.utils.collect.CollectionUtil;
import com.cydetec.common.utils.device.DensityUtil;
import com.cydetec.common.utils.device.DeviceUtil;
import com.cyrivia.support.component.KeVoWidget;
import com.cyrivia.support.component.UiCache;

import java.util.ArrayList;
import java.util.List;

public class HeaderInfoWidget extends KeVoWidget<HouseDetailBean> {

    /**
     * 标签区域可用宽度
     */
    int llytTagsLen = 0;

    @BindView(R.id.projectName)
    TextView tvProjectName;
    @BindView(R.id.rl_img)
    LinearLayout llBitmapContainer;
    @BindView(R.id.houseAlias)
    TextView tvHouseAlias;
    @BindView(R.id.dbCount)
    TextView tvDb;
    @BindView(R.id.totalPrice)
    TextView tvTotalPrice;
    @BindView(R.id.tv_total_price_unit)
    TextView tvTotalPriceUnit;
    @BindView(R.id.averagePrice)
    TextView tvAveragePrice;
    @BindView(R.id.tv_average_price_unit)
    TextView tvAveragePriceUnit;
    @BindView(R.id.house_tag_container)
    HouseTagView houseTagContainer;
    @BindView(R.id.house_tag_container1)
    HouseTagView houseTagContainer1;

    @BindView(R.id.fl_business)
    RelativeLayout fl_business;

    @BindView(R.id.linear)
    LinearLayout tagDescLayout;

    @BindView(R.id.ll_no_reason_checkout_tags_container)
    LinearLayout llNoReasonCheckOutContainer;

    @BindView(R.id.ll_no_reason_checkout_tags)
    LinearLayout llNoReasonCheckOutTags;

    @BindView(R.id.tv_no_reason_detail)
    TextView mNoReasonDetail;

    /**
     * 楼盘类型
     */
    @BindView(R.id.propertyType)
    TextView tvPropertyType;
    /**
     * 楼盘地址
     */
    @BindView(R.id.house_location)
    TextView tvHouseLocation;
    /**
     * 导航
     */
    @BindView(R.id.tv_navigation)
    TextView tvNavigation;

    /**
     *是否关注
     */
    private boolean mIsFocus;
    /**
     * 标签描述
     */
    TagDescDialog mTagDescDialog;

    /**
     * Created in onCreate. Its start point comes from the device-location callback, and its end
     * point comes from setNavigation on each bind.
     */
    private NewhouseNavigationUtils mNewhouseNavigationUtils;


    public HeaderInfoWidget(Context context) {
        super(context);
        bindLifecycle();
        LogUtil.d("HeaderInfoWidget");
    }

    /**
     * Only tags with a non-empty desc count toward showing the area; with none, the area is hidden
     * and no listener or rows are set. The dialog is created on the first tap and then reused, so
     * it keeps the tag list captured at that time.
     */
    private void initTagDescView(final List<BusinessTag> bt) {

        final List<BusinessTag> tags = new ArrayList<>();
        for (BusinessTag tag : bt) {
            if (!TextUtils.isEmpty(tag.desc)) {
                tags.add(tag);
            }
        }
        if (CollectionUtil.isEmpty(tags)) {
            fl_business.setVisibility(View.GONE);
            return;
        } else {
            fl_business.setVisibility(View.VISIBLE);
        }

        fl_business.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (mTagDescDialog == null) {
                    mTagDescDialog = new TagDescDialog(getContext(), tags);
                }
                mTagDescDialog.show();
            }
        });

        // Removes the rows from a previous bind so that rebinding does not duplicate them.
        if (tagDescLayout.getChildCount() > 0) {
            tagDescLayout.removeAllViews();
        }

        for (BusinessTag b : bt) {
            // Rows need both a title and a desc, which is stricter than the filter above, so a tag
            // with a desc but no title makes the area visible but adds no row.
            if (!TextUtils.isEmpty(b.title) && !TextUtils.isEmpty(b.desc)) {
                String title = b.title + ":";
                TextView tv = new TextView(getContext());
                tv.setSingleLine();
                tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
                tv.setEllipsize(TextUtils.TruncateAt.END);
                tv.setTextColor(getContext().getResources().getColor(R.color.black_394043));
                int padding = DensityUtil.dip2px(getContext(), 5);
                tv.setPadding(0, padding, 0, 0);
                SpannableString spannableString = new SpannableString(title + b.desc);
                ForegroundColorSpan ss = new ForegroundColorSpan(getContext().getResources().getColor(R.color.theme_color_tag));//设置字体颜色
                // Only the "title:" prefix is tinted: title "A" and desc "B" give "A:B" with the
                // first two characters colored.
                spannableString.setSpan(ss, 0, title.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                tv.setText(spannableString);
                tagDescLayout.addView(tv);
            }
        }
    }

    /**
     * Points the navigation helper's destination at the project's address and coordinates; the
     * project name is passed for analytics only when it is non-empty.
     */
    private void setNavigation(HouseDetailBean data) {
        LocationUtils houseLocation = new LocationUtils();
        houseLocation.setName(data.header_info.location_info);
        houseLocation.setLatitude(data.header_info.latitude);
        houseLocation.setLongitude(data.header_info.longitude);
        mNewhouseNavigationUtils.setEndData(houseLocation);
        mNewhouseNavigationUtils.setIsNewhouseDetailDig(true);
        if (!TextUtils.isEmpty(data.extra_info.project_name)) {
            mNewhouseNavigationUtils.setDigProjectName(data.extra_info.project_name);
        }
    }

    @Override
    public boolean isValid(HouseDetailBean data) {
        // header_info is required because bindView and its helpers dereference it without
        // checking.
        return data != null && data.header_info != null;
    }

    @Override
    public void onCreate(View view) {
        // The width available for tags is the screen width minus four times newhouse_dimens_17;
        // for example, a 1080px screen and a 34px dimension give 944px. setTags reads this value,
        // so it has to be set before binding.
        llytTagsLen = DeviceUtil.getScreenWidth(getContext()) - getContext().getResources().getDimensionPixelSize(R.dimen.newhouse_dimens_17) * 4;
        LogUtil.d("init:" + llytTagsLen);
        this.mNewhouseNavigationUtils = new NewhouseNavigationUtils(getContext(), new BDLocationUtil.LocationListener() {
            @Override
            public void onReceiveLocation(BDLocation bdLocation, boolean success) {
                // The start point is set only on a successful fix, so after a failure the helper
                // has no start point from this callback.
                if (success) {
                    mNewhouseNavigationUtils.setStartData(new LocationUtils(bdLocation.getLongitude(), bdLocation.getLatitude(), getContext().getResources().getString(R.string.rs_order_mylocation)));
                }
            }

            @Override
            public void onLocationStart() {
            }
        });

    }

    @Override
    protected void bindView(View view, final HouseDetailBean data) {

        // mIsFocus has to be set before initSimpleImgList copies it into each thumbnail, and the
        // address click reads it later.
        if (data.focus_info == null) {
            mIsFocus = false;
        } else {
            mIsFocus = data.focus_info.is_focus;
        }
        setTags(data);
        setNavigation(data);

        final HouseDetailBean.HeaderInfoBean bean = data.header_info;

        tvProjectName.setText(bean.resblock_name);

        tvHouseAlias.setText("别名:" + bean.resblock_nickname);

        // Shows the count in parentheses; with a count of zero, the click listener returns without
        // opening anything.
        tvDb.setText(String.format("资料库(%s)", bean.datum_count));
        tvDb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (bean.datum_count == 0) {
                    return;
                }
                Intent intent = new Intent(getContext(), FileTabListActivity.class);
                // Reads project_id through getData() when the click happens, not from the bean
                // captured at bind time.
                intent.putExtra("id", getData().extra_info.project_id);
                getContext().startActivity(intent);
            }
        });
        initSimpleImgList(bean);

        // A zero price is treated as unavailable: the text is smaller, "暂无" is shown and the unit
        // is hidden; the average price below follows the same rule.
        if (bean.reference_total_price == 0) {
            tvTotalPrice.setTextSize(16);
            tvTotalPrice.setText("暂无");
            tvTotalPriceUnit.setVisibility(View.GONE);
        } else {
            tvTotalPrice.setTextSize(19);
            tvTotalPrice.setText("" + bean.reference_total_price);
            tvTotalPriceUnit.setVisibility(View.VISIBLE);
        }
        if (bean.reference_avg_price == 0) {
            tvAveragePrice.setTextSize(16);
            tvAveragePrice.setText("暂无");
            tvAveragePriceUnit.setVisibility(View.GONE);
        } else {
            tvAveragePrice.setTextSize(19);
            tvAveragePrice.setText("" + bean.reference_avg_price);
            tvAveragePriceUnit.setVisibility(View.VISIBLE);
        }

        //没有服务承诺标签时隐藏
        if (bean.service_promise != null && CollectionUtil.isNotEmpty(bean.service_promise.tags)) {
            llNoReasonCheckOutContainer.setVisibility(View.VISIBLE);
            // Drops the tag view from a previous bind before the joined text view is added.
            llNoReasonCheckOutTags.removeAllViews();
            // Empty tags are skipped, and only the first kept tag goes in without a separator, so
            // ["A", "", "B"] gives "A · B".
            StringBuilder sb = new StringBuilder();
            for (String tag : bean.service_promise.tags) {
                if (TextUtils.isEmpty(tag)) {
                    continue;
                }
                if (TextUtils.isEmpty(sb.toString())) {
                    sb.append(tag);
                } else {
                    sb.append(" · ").append(tag);
                }
            }
            TextView tagsTv = new TextView(getContext());
            tagsTv.setText(sb.toString());
            tagsTv.setTextSize(12);
            tagsTv.setMaxLines(2);
            tagsTv.setEllipsize(TextUtils.TruncateAt.END);
            llNoReasonCheckOutTags.addView(tagsTv);

            // The detail link shows only when there is a URL; a tap records an event and then
            // opens the URL.
            if (!TextUtils.isEmpty(bean.service_promise.detail_url)) {
                mNoReasonDetail.setVisibility(View.VISIBLE);
                mNoReasonDetail.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DigStatisticsManager.saveEvent("30832", "AppClick", "newh/detail",
                                new DigActionParams.Builder()
                                        .build());
                        BusUtil.doUriAction(getContext(), bean.service_promise.detail_url);
                    }
                });
            } else {
                mNoReasonDetail.setVisibility(View.GONE);
            }
        } else {
            llNoReasonCheckOutContainer.setVisibility(View.GONE);
        }

        tvPropertyType.setText("" + bean.state_function_name);

        // The map tap is wired only when the address is non-empty; otherwise a placeholder is
        // shown and no listener is set here.
        if (!TextUtils.isEmpty(data.header_info.location_info)) {
            tvHouseLocation.setText(bean.location_info);
            tvHouseLocation.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // id:   21310
                    // name:  顶部地址点击
                    // page_id: newhouse/project/map
                    DigStatisticsManager.saveEvent("21310", "AppClick",
                            "newhouse/project/map",
                            new DigActionParams.Builder()
                                    .put("is_focus", mIsFocus?"1":"0")
                                    .put("project_name", data.extra_info.resblock_id)
                                    .put("agent_ucid", BaseSharedPreferences.getAgentId())
                                    .put("city", BaseSharedPreferences.getInstance().getCityCode().code)
                                    .build());
                    // Reads the coordinates from the current data when the click happens and opens
                    // the map centred on them.
                    MapHousesActivity.toMe(getContext(), Double.valueOf(getData().header_info.latitude), Double.valueOf(getData().header_info.longitude));
                }
            });

        } else {
            tvHouseLocation.setText("- -");
        }

        tvNavigation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DigStatisticsManager.saveClickEventWithAction(
                        "newh/detail",
                        new DigActionParams.Builder()
                                .put("project_name", data.extra_info.project_name)
                                .put("linkxinfangapp_click", "10068")
                                .build());
                // With no navigation app installed, a toast is shown instead of the chooser
                // dialog.
                if (!mNewhouseNavigationUtils.isInstallNavigationApp()) {
                    ToastUtil.toast(getContext(), R.string.error_no_map);
                } else {
                    mNewhouseNavigationUtils.showNavigationDialog();
                }

            }
        });

    }

    /**
     * The rows are filled when either tags or business_tags is non-empty, but both rows receive
     * only business_tags.
     */
    private void setTags(HouseDetailBean data) {
        if (data.header_info == null) {
            return;
        }
        if ((data.header_info.tags != null && data.header_info.tags.size() > 0) ||
                (data.header_info.business_tags != null && data.header_info.business_tags.size() > 0)) {
            LogUtil.d("setTags:" + llytTagsLen);
            houseTagContainer.setTagList(llytTagsLen, data.header_info.business_tags, 0);
            // The second row is given the index value left on the first row, so the first row has
            // to be filled first.
            houseTagContainer1.setTagList(llytTagsLen, data.header_info.business_tags, houseTagContainer.index);
        }
        // This runs even when the tag check above fails. A null business_tags is passed on
        // as an empty list.
        initTagDescView(data.header_info.business_tags != null ? data.header_info.business_tags : new ArrayList<BusinessTag>());
    }

    /**
     * Rebuilds the thumbnail row on every bind with a weight sum of 3.
     */
    private void initSimpleImgList(HouseDetailBean.HeaderInfoBean headerInfoBean) {

        llBitmapContainer.setWeightSum(3f);
        llBitmapContainer.removeAllViews();
        if (headerInfoBean.simple_images != null && headerInfoBean.simple_images.size() > 0) {
            int index = 0;
            for (HouseDetailBean.HeaderInfoBean.SimpleImagesBean simpleImagesBean : headerInfoBean.simple_images) {

                //最后一个做区分
                if (index == headerInfoBean.simple_images.size() - 1) {
                    simpleImagesBean.isLast = true;
                }
                // Each thumbnail gets the full image list, the project name and the focus state,
                // which its click handler and analytics use.
                simpleImagesBean.images = headerInfoBean.images;
                simpleImagesBean.projectName = getData().extra_info.project_name;
                simpleImagesBean.isFocus = mIsFocus;
                // Each bean is bound to a HeaderImgWidget that is attached as a 108dp square.
                UiCache.of(getContext()).get(HeaderImgWidget.class)
                        .bindData(simpleImagesBean)
                        .attachTo(llBitmapContainer,
                                new LinearLayout.LayoutParams(
                                        DensityUtil.dip2px(getContext(), 108),
                                        DensityUtil.dip2px(getContext(), 108)));
                //如果不是最后一个，添加间隔
                if (!simpleImagesBean.isLast) {
                    // Adds a 5dp spacer after every thumbnail except the last, so three thumbnails
                    // give five children.
                    llBitmapContainer.addView(new View(getContext()), new LinearLayout.LayoutParams(
                            DensityUtil.dip2px(getContext(), 5)
                            , ViewGroup.LayoutParams.MATCH_PARENT));
                }
                if (index == headerInfoBean.simple_images.size() - 1) {
                    simpleImagesBean.isLast = true;
                }
                index++;
            }
        }
    }

    @Override
    public int requestLayoutId() {
        return R.layout.lib_newhouse_detail_header_info;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Guards against destroy running when onCreate never created the helper.
        if (mNewhouseNavigationUtils != null) {
            mNewhouseNavigationUtils.destroyResource();
        }
    }
}
