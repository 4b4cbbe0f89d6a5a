/*
 * Lists the frames from the sellingFrameVisit field of the NewHouseResBlockDetailBean in the
 * intent as inflated rows, each with an image, name, price, rooms and area, and up to two tags.
 * onSafeCreate depends on initIntentData having set data and listBeans before it runs. Tapping a
 * row starts a chat through IMHandler with the block id, frame id and project name.
 */
package com.torneza.newlink.house.frame;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torneza.newlink.R;
import com.torneza.newlink.house.model.NewHouseFrameBean;
import com.torneza.newlink.house.model.NewHouseResBlockDetailBean;
import com.torneza.newlink.libbase.base.BaseActivity;
import com.torneza.newlink.libcore.bus.IMHandler;
import com.torneza.newlink.libcore.util.CydetecImageLoader;
import com.cydetec.common.ui.view.RoundTextView;
import com.cydetec.common.utils.base.StringUtil;
import com.cydetec.common.utils.collect.CollectionUtil;
import com.cydetec.common.utils.device.DensityUtil;

import java.util.List;

public class SelectVrFrameActivity extends BaseActivity {
    /**
     * Kept for the row click handlers, which read resblockId and projectName from it.
     */
    private NewHouseResBlockDetailBean data;
    private List<NewHouseFrameBean> listBeans;
    private LinearLayout ll_frame_vr;
    private TextView title;
    private LinearLayout btnBack;
    private TextView tv_bar_left;

    @Override
    protected void onSafeCreate(Bundle savedInstanceState) {
        super.onSafeCreate(savedInstanceState);
        setContentView(R.layout.activity_select_vr_frame);
        initView();
        updateView();
    }

    /**
     * Each row is inflated without being attached, so initFrameItemView can fill it before adding
     * it; rows appear in list order, and an empty or null list leaves the screen empty.
     */
    private void updateView() {
        if (!CollectionUtil.isEmpty(listBeans)) {
            for (NewHouseFrameBean frameBean : listBeans) {
                LinearLayout frameLayout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.item_select_vr_frame, ll_frame_vr, false);
                initFrameItemView(frameBean, frameLayout);
            }
        }
    }

    private void initView() {
        title = (TextView)findViewById(R.id.tv_title);
        title.setVisibility(View.VISIBLE);
        title.setText(R.string.select_house_frame_title);
        tv_bar_left = (TextView)findViewById(R.id.tv_bar_left);
        btnBack = (LinearLayout)findViewById(R.id.btn_back);
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ll_frame_vr = (LinearLayout)findViewById(R.id.ll_frame_vr);
    }

    private void initFrameItemView(final NewHouseFrameBean frameBean, LinearLayout frameLayout) {
        ImageView ivFrame = (ImageView) frameLayout.findViewById(R.id.iv_frame);
        TextView tv_name = (TextView) frameLayout.findViewById(R.id.tv_name);
        TextView tv_price = (TextView) frameLayout.findViewById(R.id.tv_price);
        TextView tv_size = (TextView) frameLayout.findViewById(R.id.tv_size);

        CydetecImageLoader.loadCenterCrop(this, frameBean.images, ivFrame);
        if (!TextUtils.isEmpty(frameBean.name)) {
            tv_name.setVisibility(View.VISIBLE);
            tv_name.setText(frameBean.name);
        } else {
            tv_name.setVisibility(View.GONE);
        }
        // The price is shown in units of ten thousand, for example totalPrice 1250000 gives 125.0
        // before StringUtil.trimPointer formats it; a zero or negative price hides the view.
        if (frameBean.totalPrice / 10000.0 > 0) {
            String price = StringUtil.trimPointer(String.valueOf(frameBean.totalPrice / 10000.0));
            tv_price.setText(getResources().getString(R.string.newhouse_frame_price, price + ""));
        } else {
            tv_price.setVisibility(View.GONE);
        }
        // The size line is hidden only when rooms is empty and size is not positive; otherwise it
        // shows rooms, then a space and the area with size cut to an int when size is positive.
        if (TextUtils.isEmpty(frameBean.rooms) && frameBean.size <= 0) {
            tv_size.setVisibility(View.GONE);
        } else {
            tv_size.setVisibility(View.VISIBLE);
            String sizeStr = TextUtils.isEmpty(frameBean.rooms) ? "" : frameBean.rooms;
            if (frameBean.size > 0) {
                sizeStr +=  " " + getResources().getString(R.string.newhouse_square_new, frameBean.areaDesc, (int) frameBean.size);
            }
            tv_size.setText(sizeStr);
        }

        RoundTextView leftView = (RoundTextView) frameLayout.findViewById(R.id.tv_left_tag);
        // Both tag views are styled the same: filled, automatic color, 9dp corners and 7dp side
        // padding.
        leftView.setFill(true)
                .setAutoColor(true)
                .setStrokeAlpha(0.1f)
                .setCornerRadius(DensityUtil.dip2px(this, 9))
                .setPadding(DensityUtil.dip2px(this, 7), 0 , DensityUtil.dip2px(this, 7),0);

        RoundTextView rightView = (RoundTextView) frameLayout.findViewById(R.id.tv_right_tag);
        rightView.setFill(true)
                .setAutoColor(true)
                .setStrokeAlpha(0.1f)
                .setCornerRadius(DensityUtil.dip2px(this, 9))
                .setPadding(DensityUtil.dip2px(this, 7), 0 , DensityUtil.dip2px(this, 7),0);
        // One tag fills only the left view. Two or more fill the left and right views from the
        // first two tags, and any further tags are ignored. A tag that is blank after trimming
        // hides its view, and no tags hide both views.
        if (CollectionUtil.isNotEmpty(frameBean.tags)) {
            int tagsSize = frameBean.tags.size();
            if (tagsSize > 0) {
                if (tagsSize == 1) {
                    rightView.setVisibility(View.GONE);
                    if (StringUtil.isEmpty(StringUtil.trim(frameBean.tags.get(0)))) {
                        leftView.setVisibility(View.GONE);
                    } else {
                        leftView.setText(StringUtil.trim(frameBean.tags.get(0)));
                        leftView.setVisibility(View.VISIBLE);
                    }
                } if (tagsSize >= 2) {
                    if (StringUtil.isEmpty(StringUtil.trim(frameBean.tags.get(0)))) {
                        leftView.setVisibility(View.GONE);
                    } else {
                        leftView.setText(StringUtil.trim(frameBean.tags.get(0)));
                        leftView.setVisibility(View.VISIBLE);
                    }
                    if (StringUtil.isEmpty(StringUtil.trim(frameBean.tags.get(1)))) {
                        rightView.setVisibility(View.GONE);
                    } else {
                        rightView.setText(StringUtil.trim(frameBean.tags.get(1)));
                        rightView.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                leftView.setVisibility(View.GONE);
                rightView.setVisibility(View.GONE);
            }
        } else {
            leftView.setVisibility(View.GONE);
            rightView.setVisibility(View.GONE);
        }

        frameLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // The frame id is turned into a string with +"", and isFromSecondHouse is always
                // false for this screen.
                bundle.putString("resblock_id", data.resblockId);
                bundle.putString("frame_id", frameBean.frameId+"");
                bundle.putString("project_name", data.projectName);
                bundle.putBoolean("isFromSecondHouse", false);

                IMHandler.goToChat(true, 2, bundle);
            }
        });

        ll_frame_vr.addView(frameLayout);
    }

    @Override
    protected void initIntentData(Bundle bundle) {
        super.initIntentData(bundle);
        // A null "data" extra leaves listBeans null, so updateView adds no rows.
        data = (NewHouseResBlockDetailBean) bundle.getSerializable("data");
        if (data != null)
            listBeans = data.sellingFrameVisit;
    }
}
