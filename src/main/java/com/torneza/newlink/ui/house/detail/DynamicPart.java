/*
 * Shows the first entry of a project's news list as a summary card with a total count, and opens
 * the full list in a web page when the card is tapped. The BasePart overrides split the work:
 * isValid decides whether the data is usable, onCreateView inflates the layout, init attaches the
 * click handler, and onBindData fills the bound views from the NewDynamic passed in. Only
 * list.get(0) is rendered; the other entries show up only through total.
 */
package com.torneza.newlink.ui.house.detail;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.torneza.newlink.R;
import com.torneza.newlink.R2;
import com.torneza.newlink.libbase.base.BasePart;
import com.torneza.newlink.libcore.ui.webview.CommonWebActivity;
import com.torneza.newlink.libcore.util.CydetecImageLoader;
import com.torneza.newlink.libcore.view.roundedimageview.RoundedImageView;
import com.torneza.newlink.house.model.NewHouseResBlockDetailBean;
import com.torneza.newlink.house.model.NewHouseResblocDynamicBean;
import com.cydetec.common.ui.view.CommonTextView;
import com.cydetec.common.utils.base.DateUtil;
import com.cydetec.common.utils.collect.CollectionUtil;

public class DynamicPart extends BasePart<NewHouseResBlockDetailBean.NewDynamic> {

    @BindView(R2.id.iv_dynamic)
    RoundedImageView ivDynamic;

    @BindView(R2.id.iv_dynamic_arrow)
    ImageView ivDynamicArrow;

    @BindView(R2.id.dynamic_more_info_layout)
    RelativeLayout dynamicMoreInfoLayout;

    @BindView(R2.id.tv_dongtai_news_count)
    CommonTextView tvDongtaiNewsCount;

    @BindView(R2.id.dynamic_detail)
    RelativeLayout dynamicDetail;

    @BindView(R2.id.tv_dynamic_housetype_detail)
    CommonTextView tvDynamicHousetypeDetail;

    @BindView(R2.id.tv_dynamic_tiaojia)
    CommonTextView tvDynamicTiaojia;

    @BindView(R2.id.tv_dynamic_newhousetype_title)
    CommonTextView tvDynamicNewHousetypeTitle;

    @BindView(R2.id.tv_dynamic_time)
    CommonTextView tvDynamicTime;

    @BindView(R2.id.tv_dongtai)
    CommonTextView tvDongtai;

    @Override
    protected boolean isValid(NewHouseResBlockDetailBean.NewDynamic data) {
        // Requires at least one list entry, because onBindData reads list.get(0) without checking
        // the size.
        return data != null && data.list != null && data.list.size() > 0;
    }

    @Override
    protected View onCreateView() {
        return inflate(R.layout.lib_newhouse_detail_dynamic);
    }

    @Override
    protected void init(View view) {
        // The listener covers the whole root view and reads getData() at click time, so it follows
        // whatever data was bound last; a null or empty scheme makes the tap do nothing.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!TextUtils.isEmpty(getData().scheme)) {
                    CommonWebActivity.startActivity(getContext(), getData().scheme, getContext().getString(R.string.newhouse_block_dynamic_title));
                }
            }
        });
    }

    @Override
    protected void onBindData(NewHouseResBlockDetailBean.NewDynamic newDynamic) {

        // The count text is the newhouse_gong string, then total, then newhouse_tiao; total comes
        // from the wrapper, not from list.size().
        tvDongtaiNewsCount.setText(getContext().getResources().getString(R.string.newhouse_gong) + newDynamic.total + getContext().getResources().getString(R.string.newhouse_tiao));

        NewHouseResblocDynamicBean newHouseDieThreeBean = newDynamic.list.get(0);

        // Each text field is set only when its value is non-null, so a null leaves whatever text
        // the layout or an earlier bind put there.
        if (newHouseDieThreeBean.content != null) {
            tvDynamicHousetypeDetail.setText(newHouseDieThreeBean.content);
        }

        if (CollectionUtil.isNotEmpty(newHouseDieThreeBean.imageUrl)) {
            // A ".327x.jpg" suffix is appended to the first image URL before loading, e.g. "a/b"
            // becomes "a/b.327x.jpg".
            CydetecImageLoader.loadCenterCrop(getContext(), newHouseDieThreeBean.imageUrl.get(0) + ".327x.jpg", ivDynamic);
        } else {
            // With no image URLs the image view is removed from the layout.
            ivDynamic.setVisibility(View.GONE);
        }

        if (newHouseDieThreeBean.type != null) {
            // The type is placed between the newhouse_zuokuang and newhouse_youkuang strings.
            tvDynamicTiaojia.setText(getContext().getResources().getString(R.string.newhouse_zuokuang) + newHouseDieThreeBean.type + getContext().getResources().getString(R.string.newhouse_youkuang));
        }

        if (newHouseDieThreeBean.title != null) {
            tvDynamicNewHousetypeTitle.setText(newHouseDieThreeBean.title);
        }

        if (newHouseDieThreeBean.ctime != null) {
            // ctime is multiplied by 1000 before DateUtil formats it, e.g. 1600000000 becomes
            // 1600000000000.
            String ctimeText = DateUtil.getDateString(newHouseDieThreeBean.ctime * 1000, "");
            tvDynamicTime.setText(ctimeText);
        }
    }
}
