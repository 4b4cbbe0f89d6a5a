/*
 * Lists the frames stored in the resblock detail bean passed under "data", one inflated row each,
 * in a vertical container. Tapping a row opens a chat carrying the resblock id, frame id and
 * project name. updateView relies on initView having found ll_frame_vr and on initIntentData
 * having set listBeans from the bean.
 */
package com.torneza.business_house_center.house.frame;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torneza.business_house_center.R;
import com.torneza.business_house_center.house.model.NewHouseFrameBean;
import com.torneza.business_house_center.house.model.NewHouseResBlockDetailBean;
import com.torneza.newlink.libbase.base.BaseActivity;
import com.torneza.newlink.libcore.bus.IMHandler;
import com.torneza.newlink.libcore.util.CydetecImageLoader;
import com.ke.secure.dataleakprotection.SensitiveDataMonitor;
import com.cydetec.common.ui.view.RoundTextView;
import com.cydetec.common.utils.base.StringUtil;
import com.cydetec.common.utils.collect.CollectionUtil;
import com.cydetec.common.utils.device.DensityUtil;

import java.util.List;

public class SelectVrFrameActivity extends BaseActivity {

    private TextView title;
    private TextView tv_bar_left;
    private List<NewHouseFrameBean> listBeans;
    private LinearLayout btnBack;
    private LinearLayout ll_frame_vr;
    /**
     * Kept for the row click handler; rows exist only when this is non-null, because listBeans
     * comes from it.
     */
    private NewHouseResBlockDetailBean data;

    @Override
    protected void onSafeCreate(Bundle savedInstanceState) {
        super.onSafeCreate(savedInstanceState);
        setContentView(R.layout.hc_activity_select_vr_frame);
        // initView must run first because updateView adds rows to ll_frame_vr.
        initView();
        updateView();
    }

    private void updateView() {
        if (!CollectionUtil.isEmpty(listBeans)) {
            for (NewHouseFrameBean bean : listBeans) {
                // Inflated against the container without attaching, so the container's layout
                // params apply; initFrameItemView adds each row exactly once at its end.
                LinearLayout itemView = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.hc_item_select_vr_frame, ll_frame_vr, false);
                initFrameItemView(bean, itemView);
            }
        }
    }

    private void initView() {
        title = (TextView) findViewById(R.id.tv_title);
        title.setVisibility(View.VISIBLE);
        title.setText(R.string.hc_select_house_frame_title);
        tv_bar_left = (TextView) findViewById(R.id.tv_bar_left);
        btnBack = (LinearLayout) findViewById(R.id.btn_back);
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ll_frame_vr = (LinearLayout) findViewById(R.id.ll_frame_vr);
    }

    /**
     * Fills one row with image, name, price, size line and up to two tags, sets its click handler,
     * then appends it to the list.
     */
    private void initFrameItemView(final NewHouseFrameBean bean, LinearLayout itemView) {
        ImageView iv_frame = (ImageView) itemView.findViewById(R.id.iv_frame);
        TextView tv_name = (TextView) itemView.findViewById(R.id.tv_name);
        TextView tv_price = (TextView) itemView.findViewById(R.id.tv_price);
        TextView tv_size = (TextView) itemView.findViewById(R.id.tv_size);

        CydetecImageLoader.loadCenterCrop(this, bean.images, iv_frame);
        if (!TextUtils.isEmpty(bean.name)) {
            tv_name.setVisibility(View.VISIBLE);
            String content = bean.name;
            // Each string shown in a row is passed to SensitiveDataMonitor.monitor before being
            // set on its view.
            SensitiveDataMonitor.monitor(content);
            tv_name.setText(content);
        } else {
            tv_name.setVisibility(View.GONE);
        }
        String text = "";
        // Floating-point division gives a price in 万; the string form of the quotient, e.g.
        // "125.0" for 1,250,000, goes through StringUtil.trimPointer before formatting. A zero or
        // negative total hides the price.
        if (bean.totalPrice / 10000.0 > 0) {
            double price = bean.totalPrice / 10000.0;
            String temp = StringUtil.trimPointer(String.valueOf(price));
            text = getResources().getString(R.string.hc_newhouse_frame_price, "" + temp);
            SensitiveDataMonitor.monitor(text);
            tv_price.setText(text);
        } else {
            tv_price.setVisibility(View.GONE);
        }
        // The size line is hidden only when rooms is empty and size is non-positive; otherwise it
        // is rooms, then a space and the area with the size truncated to int. With empty rooms the
        // line starts with that space.
        if (TextUtils.isEmpty(bean.rooms) && bean.size <= 0) {
            tv_size.setVisibility(View.GONE);
        } else {
            tv_size.setVisibility(View.VISIBLE);
            text = "";
            if (!TextUtils.isEmpty(bean.rooms)) {
                text = bean.rooms;
            }
            if (bean.size > 0) {
                text += " " + getResources().getString(R.string.hc_newhouse_square_new, bean.areaDesc, (int) bean.size);
            }
            SensitiveDataMonitor.monitor(text);
            tv_size.setText(text);
        }
        RoundTextView tvLeft = (RoundTextView) itemView.findViewById(R.id.tv_left_tag);
        // Both tag views get the same styling: filled, automatic colour, 0.1 stroke alpha, 9dp
        // corners and 7dp horizontal padding.
        tvLeft.setFill(true).setAutoColor(true).setStrokeAlpha(0.1F).setCornerRadius(DensityUtil.dip2px(this, 9F))
                .setPadding(DensityUtil.dip2px(this, 7F), 0, DensityUtil.dip2px(this, 7F), 0);
        RoundTextView tvRight = (RoundTextView) itemView.findViewById(R.id.tv_right_tag);
        tvRight.setFill(true).setAutoColor(true).setStrokeAlpha(0.1F).setCornerRadius(DensityUtil.dip2px(this, 9F))
                .setPadding(DensityUtil.dip2px(this, 7F), 0, DensityUtil.dip2px(this, 7F), 0);
        // Only the first two tags are shown; a tag that is blank after trimming hides its view,
        // and a null or empty list hides both.
        if (CollectionUtil.isNotEmpty(bean.tags)) {
            int len = bean.tags.size();
            if (len > 0) {
                // With a single tag, the right view is always hidden.
                if (len == 1) {
                    tvRight.setVisibility(View.GONE);
                    if (StringUtil.isEmpty(StringUtil.trim(bean.tags.get(0)))) {
                        tvLeft.setVisibility(View.GONE);
                    } else {
                        tvLeft.setText(StringUtil.trim(bean.tags.get(0)));
                        tvLeft.setVisibility(View.VISIBLE);
                    }
                }
                // Tags beyond the second are ignored.
                if (len >= 2) {
                    if (StringUtil.isEmpty(StringUtil.trim(bean.tags.get(0)))) {
                        tvLeft.setVisibility(View.GONE);
                    } else {
                        tvLeft.setText(StringUtil.trim(bean.tags.get(0)));
                        tvLeft.setVisibility(View.VISIBLE);
                    }
                    if (StringUtil.isEmpty(StringUtil.trim(bean.tags.get(1)))) {
                        tvRight.setVisibility(View.GONE);
                    } else {
                        tvRight.setText(StringUtil.trim(bean.tags.get(1)));
                        tvRight.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                tvLeft.setVisibility(View.GONE);
                tvRight.setVisibility(View.GONE);
            }
        } else {
            tvLeft.setVisibility(View.GONE);
            tvRight.setVisibility(View.GONE);
        }
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The frame id is turned into a string by concatenation, and isFromSecondHouse is
                // always false for this screen.
                Bundle bundle = new Bundle();
                bundle.putString("resblock_id", data.resblockId);
                bundle.putString("frame_id", "" + bean.frameId);
                bundle.putString("project_name", data.projectName);
                bundle.putBoolean("isFromSecondHouse", false);
                IMHandler.goToChat(true, 2, bundle);
            }
        });
        ll_frame_vr.addView(itemView);
    }


    @Override
    protected void initIntentData(Bundle bundle) {
        super.initIntentData(bundle);
        // If the bean is absent, listBeans stays null and updateView adds no rows.
        data = (NewHouseResBlockDetailBean) bundle.getSerializable("data");
        if (data != null) {
            listBeans = data.sellingFrameVisit;
        }
    }
}
