/*
 * Shows a popup card with an image, an optional subtitle and an optional button, filled from a
 * HousePopInfoBean by bindData. Binding records an exposure event. A tap on the button or anywhere
 * else on the card goes through clickJump: it records a click event tagged with where the tap
 * landed, opens jumpUrl through the Activity given to setActivity, and then calls the close
 * listener. Both events carry the bean's digInfo entries as parameters, copied into a new map for
 * each event.
 */
package com.torneza.business_house_center.house.house_list.dialog;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torneza.business_house_center.R;
import com.torneza.business_house_center.house.house_list.dialog.bean.HousePopInfoBean;
import com.torneza.newlink.libbase.analytics.dig.DigStatisticsManager;
import com.torneza.newlink.libcore.bus.BusUtil;
import com.torneza.newlink.libcore.util.CydetecImageLoader;
import com.torneza.newlink.libcore.view.roundedimageview.RoundedImageView;
import com.ke.secure.dataleakprotection.SensitiveDataMonitor;
import com.cydetec.common.utils.device.DensityUtil;
import com.cydetec.common.utils.device.DeviceUtil;

import java.util.HashMap;
import java.util.Map;

public class HousePopInfoView extends RelativeLayout {
    private Context mContext;
    private View mContainer;
    private RoundedImageView mShowImg;
    private TextView mTitleTv;
    private TextView mBtnTv;
    private View mCloseView;
    private View.OnClickListener mOnCloseListener;
    private HousePopInfoBean mData;
    private Activity mActivity;

    public HousePopInfoView(Context context) {
        this(context, null);
    }

    public HousePopInfoView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public HousePopInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        mContext = context;
        View rootView = LayoutInflater.from(context).inflate(R.layout.hc_home_popinfo_view, null);
        addView(rootView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        mContainer = rootView.findViewById(R.id.hc_pop_view_container);
        mShowImg = (RoundedImageView) rootView.findViewById(R.id.iv_pop_img);
        ViewGroup.LayoutParams layoutParams = mShowImg.getLayoutParams();
        if (layoutParams != null) {
            final float WIDTH_DP = 37.0F;
            // The image height is the screen width minus 37dp on each side. For example, a 1080px
            // screen at density 3 gives 1080 − 111×2 = 858px. If the result is 100px or less, the
            // height from the XML is kept.
            double imgSize = DeviceUtil.getScreenWidth(mContext) - DensityUtil.dip2px(mContext, WIDTH_DP) * 2;
            if (imgSize > 100) {
                layoutParams.height = (int) imgSize;
                mShowImg.setLayoutParams(layoutParams);
            }
        }

        mTitleTv = rootView.findViewById(R.id.tv_sub_title);
        mBtnTv = rootView.findViewById(R.id.tv_btn);
        mCloseView = rootView.findViewById(R.id.iv_pop_close);
    }

    public void setActivity(Activity activity) {
        this.mActivity = activity;
    }

    public void bindData(@NonNull HousePopInfoBean data, @Nullable final View.OnClickListener onCloseListener) {
        if (data == null) {
            return;
        }
        mData = data;
        // Recorded on every bindData call, so binding again logs another exposure.
        DigStatisticsManager.saveEvent("68296", "AppElementExpo", "newhouse/project", getDigParams());
        if (TextUtils.isEmpty(data.subTitle)) {
            mTitleTv.setVisibility(GONE);
        } else {
            mTitleTv.setVisibility(VISIBLE);
        }
        SensitiveDataMonitor.monitor(data.subTitle);
        mTitleTv.setText(data.subTitle);

        if (TextUtils.isEmpty(data.buttonText)) {
            mBtnTv.setVisibility(GONE);
        } else {
            mBtnTv.setVisibility(VISIBLE);
        }

        // With neither a subtitle nor a button, the image alone gets rounded corners from dimen_6.
        if (TextUtils.isEmpty(data.subTitle) && TextUtils.isEmpty(data.buttonText)) {
            mShowImg.setCornerRadiusDimen(R.dimen.dimen_6);
        }

        SensitiveDataMonitor.monitor(data.buttonText);
        mBtnTv.setText(data.buttonText);
        CydetecImageLoader.load(getContext(), data.imageUrl, mShowImg);
        mOnCloseListener = onCloseListener;

        mBtnTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The second argument becomes sub_type in the click event; this one marks a tap on
                // the button.
                clickJump(v, "按钮");
            }
        });

        mContainer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Marks a tap anywhere on the card outside the button.
                clickJump(v, "除按钮的其他位置");
            }
        });

        mCloseView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnCloseListener != null) {
                    onCloseListener.onClick(v);
                }
            }
        });

    }

    /**
     * Does nothing unless mData, a non-empty jumpUrl and the Activity are all set. Otherwise it
     * logs the event, navigates and closes, in that order.
     */
    private void clickJump(View v, String type) {
        if (mData != null && !TextUtils.isEmpty(mData.jumpUrl) && mActivity != null) {
            Map<String, Object> params = getDigParams();
            // getDigParams always returns a new map, so this check always passes.
            if (params != null) {
                params.put("sub_type", type);
            }
            DigStatisticsManager.saveEvent("68297", "AppClick", "newhouse/project", params);
            BusUtil.doUriAction(mActivity, mData.jumpUrl);
            if (mOnCloseListener != null) {
                mOnCloseListener.onClick(v);
            }
        }
    }

    /**
     * A new HashMap on each call, so adding sub_type to it never changes mData.digInfo or the
     * exposure event's parameters.
     */
    private Map<String, Object> getDigParams() {
        Map<String, Object> params = new HashMap<>();
        if (mData != null && mData.digInfo != null && mData.digInfo.size() > 0) {
            params.putAll(mData.digInfo);
        }
        return params;
    }
}
