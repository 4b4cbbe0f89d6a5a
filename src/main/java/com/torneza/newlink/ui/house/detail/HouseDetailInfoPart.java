/*
 * Fills the header block of a housing-project detail screen from one NewHouseResBlockDetailBean:
 * the price trend icon, the area rank or price update date, the styled price, the region and name,
 * the alias, the cover image with its photo count, tags, the total-price range, the VR badge and
 * guide overlay, and a list of tag descriptions. init sizes the tag row and creates the album
 * collections, but only when the bean has images. onBindData writes every view. A tap on the cover
 * groups the images by type name into an insertion-ordered map and a title list and passes both to
 * the album picker screen. A tap on the tag description area opens a dialog built from the tags
 * stored by a bind.
 */
package com.torneza.newlink.ui.house.detail;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.torneza.newlink.R;
import com.torneza.newlink.libbase.base.BasePart;
import com.torneza.newlink.libbase.util.IntentUtil;
import com.torneza.newlink.libcore.config.BaseSharedPreferences;
import com.torneza.newlink.libcore.util.CydetecImageLoader;
import com.torneza.newlink.libcore.util.PriceUtil;
import com.torneza.newlink.libcore.util.TextSpanUtils;
import com.torneza.newlink.libcore.util.ThemeHelper;
import com.torneza.newlink.house.album.NewHouseSelectPicActivity;
import com.torneza.newlink.house.house_detail.widgets.header.TagDescDialog;
import com.torneza.newlink.house.house_list.view.HouseTagView;
import com.torneza.newlink.house.model.BusinessTag;
import com.torneza.newlink.house.model.NewHouseAlbumImageBean;
import com.torneza.newlink.house.model.NewHouseResBlockDetailBean;
import com.torneza.newlink.house.model.event.CloseVrMarkEvent;
import com.cydetec.common.ui.utils.UIUtil;
import com.cydetec.common.ui.view.CommonTextView;
import com.cydetec.common.utils.base.DateUtil;
import com.cydetec.common.utils.collect.CollectionUtil;
import com.cydetec.common.utils.device.DensityUtil;
import com.cydetec.common.utils.device.DeviceUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 房源详情标题部分
 */
public class HouseDetailInfoPart extends BasePart<NewHouseResBlockDetailBean> {

    @BindView(R.id.iv_newhouse_detail_ablam)
    ImageView ivNewhouseDetailAblam;
    @BindView(R.id.img_has_vr)
    ImageView imgHasVr;
    @BindView(R.id.fl_vr)
    FrameLayout flVr;
    @BindView(R.id.tv_detail_title_ablam_size)
    CommonTextView tvDetailTitleAblamSize;
    @BindView(R.id.rl_newhouse_detail_ablam)
    RelativeLayout rlNewhouseDetailAblam;
    @BindView(R.id.tv_detail_title_area)
    CommonTextView tvDetailTitleArea;
    @BindView(R.id.tv_detail_title_name)
    CommonTextView tvDetailTitleName;
    @BindView(R.id.tv_detail_title_alias)
    CommonTextView tvDetailTitleAlias;
    @BindView(R.id.tv_detail_title_content)
    CommonTextView tvDetailTitleContent;
    @BindView(R.id.iv_detail_avg_price_trend)
    ImageView ivDetailAvgPriceTrend;
    @BindView(R.id.tv_detail_title_paiming)
    CommonTextView tvDetailTitlePaiming;
    @BindView(R.id.tv_detail_title_zongjia)
    CommonTextView tvDetailTitleZongjia;
    @BindView(R.id.ll_tags)
    HouseTagView llTags;

    //用于存放属于同一个类别的图片
    private LinkedHashMap<String, ArrayList<NewHouseAlbumImageBean>> mAlbumMap;
    /**
     * Type names in first-seen order, one for each key of mAlbumMap; both are rebuilt together on
     * each cover tap.
     */
    private ArrayList<String> mImageTitleList;

    private int llytTagsLen = 0;//房源标签和线的布局的缩短的的长度
    /**
     * Built on the first tap of the tag area and reused afterwards, so it keeps the tag list it
     * was created with even if a later bind stores another.
     */
    private TagDescDialog mTagDescDialog;
    /**
     * Business tags from the last bind that had any; a later bind with an empty list leaves the
     * old value here.
     */
    private List<BusinessTag> mTagList;
    @BindView(R.id.btn_mark_close)
    View btnMarkClose;
    @BindView(R.id.mark_vr)
    FrameLayout markVr;
    @BindView(R.id.ll_tag_desc_layout)
    LinearLayout tagDescLayout;
    @BindView(R.id.iv_tag_desc_image)
    ImageView tagDescImage;

    /**
     * A rank or total count at or above these bounds hides the rank line, so 999 itself is
     * rejected.
     */
    public static final int MAX_AVG_PRICE_AREA_RANK = 999;
    public static final int MAX_AREA_TOTAL_COUNT = 999;

    @Override
    protected View onCreateView() {
        return inflate(R.layout.lib_newhouse_detail_title1);
    }

    @Override
    protected void init(View contentView) {
        // Screen width minus four of the newhouse_dimens_17 size; for a 1080 px screen and a 30 px
        // dimension this gives 1080 - 120 = 960 px for the tag view.
        llytTagsLen = DeviceUtil.getScreenWidth(getContext())
                - getContext().getResources().getDimensionPixelSize(R.dimen.newhouse_dimens_17) * 4;

        // The album collections are created only here; the cover click checks the same non-empty
        // condition before generatePicMap uses them.
        if (!CollectionUtil.isEmpty(getData().images)) {
            mImageTitleList = new ArrayList<>();
            mAlbumMap = new LinkedHashMap<>();
        }

    }

    @OnClick({R.id.iv_newhouse_detail_ablam, R.id.iv_tag_desc_image, R.id.ll_tag_desc_layout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_newhouse_detail_ablam:
                if (!CollectionUtil.isEmpty(getData().images)) {//若有图片再传送过去
                    // Regrouped on each tap so the picker gets the current data.
                    generatePicMap(getData().images);
                    Bundle bundle = new Bundle();
                    // The list and map go in as Serializable values under the keys titles, albums
                    // and dig_project_name.
                    bundle.putSerializable("titles", mImageTitleList);
                    bundle.putSerializable("albums", mAlbumMap);
                    bundle.putString("dig_project_name", getData().projectName);
                    IntentUtil.goToOthers(getContext(), NewHouseSelectPicActivity.class, bundle);
                }
                break;

            case R.id.iv_tag_desc_image:
            case R.id.ll_tag_desc_layout:
                // Returns before creating a dialog when no bind has stored tags.
                if (CollectionUtil.isEmpty(mTagList)) {
                    return;
                }

                if (mTagDescDialog == null) {
                    mTagDescDialog = new TagDescDialog(getContext(), mTagList);
                }
                mTagDescDialog.show();

                break;
        }
    }

    /**
     * 生成有序的图片map
     */
    private void generatePicMap(List<NewHouseAlbumImageBean> albums) {

        // Clears both collections, then walks the images once: the first image of a type name
        // starts its list and appends the name to the titles, and later ones join that list. For
        // types A, B, A this gives titles [A, B], with A holding two images and B one.
        if (CollectionUtil.isNotEmpty(albums)) {
            mAlbumMap.clear();
            mImageTitleList.clear();
            for (NewHouseAlbumImageBean cir : albums) {
                if (!mAlbumMap.containsKey(cir.typeName)) {
                    ArrayList<NewHouseAlbumImageBean> innerList = new ArrayList<>();
                    innerList.add(cir);
                    mImageTitleList.add(cir.typeName);
                    mAlbumMap.put(cir.typeName, innerList);
                } else {
                    mAlbumMap.get(cir.typeName).add(cir);
                }
            }
        }
    }

    @Override
    protected boolean isValid(NewHouseResBlockDetailBean data) {
        // Only a null bean is rejected; onBindData checks each field on its own.
        return data != null;
    }

    @Override
    protected void onBindData(NewHouseResBlockDetailBean homeDetail) {

        // 1 shows the up icon, 2 the down icon, and any other value hides the icon.
        if (homeDetail.avgPriceTrend == 1) {//涨
            ivDetailAvgPriceTrend.setVisibility(View.VISIBLE);
            ivDetailAvgPriceTrend.setImageDrawable(ThemeHelper.getDrawable(getContext(), R.attr.theme_drawable_newhouse_detail_price_up));
        } else if (homeDetail.avgPriceTrend == 2) {//降
            ivDetailAvgPriceTrend.setVisibility(View.VISIBLE);
            ivDetailAvgPriceTrend.setImageDrawable(ThemeHelper.getDrawable(getContext(), R.attr.theme_drawable_newhouse_detail_price_down));
        } else {//平...
            ivDetailAvgPriceTrend.setVisibility(View.GONE);
        }
        //片区均价排名不能大于片区楼盘总书
        if (homeDetail.avgPriceAreaRank <= 0 || homeDetail.areaTotalCount <= 0
                || homeDetail.avgPriceAreaRank >= MAX_AVG_PRICE_AREA_RANK
                || homeDetail.areaTotalCount >= MAX_AREA_TOTAL_COUNT
                || homeDetail.avgPriceAreaRank > homeDetail.areaTotalCount) {
            // Hidden when either value is not positive, either reaches 999, or the rank exceeds
            // the count; rank 3 of 12 shows the prefix, 3, the separator and 12, while rank 13 of
            // 12 is hidden.
            tvDetailTitlePaiming.setVisibility(View.GONE);
        } else {
            tvDetailTitlePaiming.setVisibility(View.VISIBLE);
            tvDetailTitlePaiming.setText(getContext().getResources().getString(R.string.newhouse_junjia_quyu_paiming)
                    + String.valueOf(homeDetail.avgPriceAreaRank)
                    + getContext().getResources().getString(R.string.newhouse_chuhao)
                    + String.valueOf(homeDetail.areaTotalCount));
        }
        // Runs after the rank block and writes the same view only when the rank is hidden, so a
        // positive update time then fills the view and makes it visible. When the time is zero or
        // less, the hidden view's text is cleared and its visibility is left as it is.
        if (tvDetailTitlePaiming.getVisibility() != View.VISIBLE && homeDetail.priceUpdateTime > 0) {//如果时间大于0
            tvDetailTitlePaiming.setVisibility(View.VISIBLE);
            // priceUpdateTime is treated as seconds and scaled by 1000 before the date helper
            // formats it as year.month.day.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy.MM.dd");
            tvDetailTitlePaiming.setText(getContext().getString(R.string.house_update_time, DateUtil.getDateString(homeDetail.priceUpdateTime * 1000, simpleDateFormat)));
        } else if (tvDetailTitlePaiming.getVisibility() != View.VISIBLE) {
            tvDetailTitlePaiming.setText("");
        }
        // 价格显示样式
        if (homeDetail.showPrice > 0) {
            StringBuilder priceBuilder = new StringBuilder();
            // beforeLength marks where the number starts after the optional description and
            // priceLenght where it ends, so only the number gets the large bold style; a
            // 2-character description, price 35000 and any unit give spans over [2, 7).
            int beforeLength = 0;
            if (!TextUtils.isEmpty(homeDetail.showPriceDesc)) {
                beforeLength = homeDetail.showPriceDesc.length() + beforeLength;
                priceBuilder.append(homeDetail.showPriceDesc);
            }
            priceBuilder.append(String.valueOf(homeDetail.showPrice));
            int priceLenght = String.valueOf(homeDetail.showPrice).length() + beforeLength;
            if (!TextUtils.isEmpty(homeDetail.showPriceUnit)) {
                priceBuilder.append(homeDetail.showPriceUnit);
            }

            SpannableString spannableString = new SpannableString(priceBuilder.toString());
            // The true flag makes the size 20 dp rather than pixels.
            spannableString
                    .setSpan(new AbsoluteSizeSpan(20, true), beforeLength, priceLenght, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            spannableString.setSpan(new StyleSpan(Typeface.BOLD), beforeLength, priceLenght, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            tvDetailTitleContent.setText(spannableString);
        } else {
            // With no positive price the trend icon is hidden as well, overriding the choice made
            // above, and the pending-price text is shown bold.
            ivDetailAvgPriceTrend.setVisibility(View.GONE);
            TextSpanUtils.bold(tvDetailTitleContent, UIUtil.getString(getContext(), R.string.newhouse_price_daiding));
        }

        // 设置区域和楼盘名
        StringBuilder builder = new StringBuilder();
        builder.append(homeDetail.cityName);
        // A slash is added only when both the city text and the area are non-empty; otherwise the
        // area is appended directly.
        if (TextUtils.isEmpty(builder.toString()) || TextUtils.isEmpty(homeDetail.area)) {
            builder.append(homeDetail.area);
        } else {
            builder.append("/");
            builder.append(homeDetail.area);
        }

        tvDetailTitleArea.setText(builder.toString());

        //添加“-”符号
        if (TextUtils.isEmpty(builder.toString()) || TextUtils.isEmpty(homeDetail.name)) {
            if (!TextUtils.isEmpty(homeDetail.name)) {
                tvDetailTitleName.setText(homeDetail.name);
            } else {
                tvDetailTitleName.setText("");
            }
        } else {
            tvDetailTitleName.setText("-" + homeDetail.name);
        }

        // 别名
        if (!TextUtils.isEmpty(homeDetail.resblockNickname)) {
            tvDetailTitleAlias.setText("别名:" + homeDetail.resblockNickname);
        } else {
            tvDetailTitleAlias.setText("");
        }

        // 图片部分
        String imageUrl = null;
        // With no images the count text is left unchanged and imageUrl stays null; the loader
        // still gets album_default as both its placeholder and error image.
        if (homeDetail.images != null && homeDetail.images.size() > 0) {
            tvDetailTitleAblamSize.setText(homeDetail.images.size() + getContext().getResources().getString(R.string.newhouse_zhangtu));
            imageUrl = homeDetail.images.get(0).imageUrl;
        }

        CydetecImageLoader.loaderRoundConnerCenterCrop(getContext(), imageUrl, R.drawable.album_default, R.drawable.album_default,
                ivNewhouseDetailAblam, 3);

        // 标签部分
        llTags.setTagList(llytTagsLen, homeDetail.businessTags, homeDetail.tags);

        String totalPricePrefix = "总";
        String totalPriceMin = PriceUtil.getNewHousePrice2(getContext(), homeDetail.minTotalPrice);
        String totalPriceMax = PriceUtil.getNewHousePrice2(getContext(), homeDetail.maxTotalPrice);

        // Prices are compared after truncation to int. A range is shown only when min truncates
        // below max; otherwise just the minimum is shown, so 300.5 and 300.9 both become 300 and
        // give a single value. When both truncate to 0, the view is not written.
        if ((int) homeDetail.minTotalPrice != 0 || (int) homeDetail.maxTotalPrice != 0) {
            //如果售价存在，显示售价
            if ((int) homeDetail.minTotalPrice >= (int) homeDetail.maxTotalPrice) {
                tvDetailTitleZongjia.setText(totalPricePrefix + totalPriceMin);
            } else {
                tvDetailTitleZongjia.setText(totalPricePrefix + totalPriceMin + "-" + totalPriceMax);
            }
        }

        //是否显示vr
        if (homeDetail.hasVr == 1){
            flVr.setVisibility(View.VISIBLE);
        }else {
            flVr.setVisibility(View.GONE);
        }
        // The guide overlay needs both hasVr == 1 and the stored show-guide flag. Closing it
        // clears that flag, so later binds keep it hidden, and posts CloseVrMarkEvent on the
        // default bus. Each bind replaces the earlier listener.
        if (homeDetail.hasVr == 1 && BaseSharedPreferences.getInstance().isShowVrGuide()) {
            markVr.setVisibility(View.VISIBLE);
            btnMarkClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    markVr.setVisibility(View.GONE);
                    BaseSharedPreferences.getInstance().setShowGuideVr(false);
                    EventBus.getDefault().post(new CloseVrMarkEvent());
                }
            });

        } else {
            markVr.setVisibility(View.GONE);
        }

        // Runs last, so the description rows and mTagList follow this bind's business tags.
        initTagDescView(homeDetail.businessTags);
    }

    private void initTagDescView(List<BusinessTag> businessTags) {
        // An empty or null list hides both views and leaves mTagList as it was.
        if (CollectionUtil.isEmpty(businessTags)) {
            tagDescLayout.setVisibility(View.GONE);
            tagDescImage.setVisibility(View.GONE);
            return;
        }
        mTagList = businessTags;
        tagDescLayout.setVisibility(View.VISIBLE);
        tagDescImage.setVisibility(View.VISIBLE);

        if (tagDescLayout.getChildCount() > 0) {
            // Old rows are removed so repeated binds do not stack duplicates.
            tagDescLayout.removeAllViews();
        }

        for (BusinessTag businessTag : businessTags) {
            // Tags lacking a title or a description are skipped; if all are skipped, the layout
            // stays visible with no rows.
            if (TextUtils.isEmpty(businessTag.title) || TextUtils.isEmpty(businessTag.desc)) {
                continue;
            }
            String tagTitle = businessTag.title + ":";

            TextView tvTagDesc = new TextView(getContext());
            tvTagDesc.setSingleLine();
            tvTagDesc.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
            tvTagDesc.setEllipsize(TextUtils.TruncateAt.END);
            tvTagDesc.setTextColor(getContext().getResources().getColor(R.color.black_394043));
            tvTagDesc.setPadding(0, DensityUtil.dip2px(getContext(), 5), 0, 0);

            // Only the title and its colon get the theme tag color: title "A" and description "B"
            // give "A:B", with the color on [0, 2).
            SpannableString spannableString = new SpannableString(tagTitle + businessTag.desc);
            spannableString.setSpan(new ForegroundColorSpan(ThemeHelper.getColor(getContext(), R.attr.theme_color_tag))
                    , 0, tagTitle.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvTagDesc.setText(spannableString);

            tagDescLayout.addView(tvTagDesc);
        }
    }
}
