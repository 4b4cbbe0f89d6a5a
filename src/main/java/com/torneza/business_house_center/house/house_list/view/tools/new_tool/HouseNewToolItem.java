/*
 * Shows one tool as an icon, a name and an optional badge image, and opens the tool's schema on
 * tap. init inflates the layout once and keeps the child views in fields; bindItem then fills them
 * from a PromoteItemBean and installs the click handler. A null bean turns the item into an
 * invisible placeholder that still takes layout space.
 */
package com.torneza.business_house_center.house.house_list.view.tools.new_tool;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torneza.business_house_center.R;
import com.torneza.newlink.house.model.HouseListBusiness;
import com.torneza.newlink.libbase.analytics.dig.DigActionParams;
import com.torneza.newlink.libbase.analytics.dig.DigStatisticsManager;
import com.torneza.newlink.libcore.bus.BusUtil;
import com.torneza.newlink.libcore.util.CydetecImageLoader;
import com.ke.secure.dataleakprotection.SensitiveDataMonitor;

/**
 * @description: view tool 中的单个icon
 */
public class HouseNewToolItem extends RelativeLayout {

    private Context mContext;
    private RelativeLayout mItemContainer;
    private TextView mTvTitle;
    private ImageView mIvIcon;
    /**
     * Badge image, loaded from icon_new.
     */
    private ImageView mIvRedPoint;

    public HouseNewToolItem(Context context) {
        this(context, null);
    }

    public HouseNewToolItem(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public HouseNewToolItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        @SuppressLint("InflateParams") View rootLayout = LayoutInflater.from(context).inflate(R.layout.hc_house_new_tool_item, null);
        // Added at full width and wrap-content height.
        addView(rootLayout, -1, -2);
        mItemContainer = rootLayout.findViewById(R.id.rl_house_tool_item_container);
        mTvTitle = rootLayout.findViewById(R.id.iv_house_tool_item_title);
        mIvIcon = rootLayout.findViewById(R.id.iv_house_tool_item_icon);
        mIvRedPoint = rootLayout.findViewById(R.id.iv_house_tool_new_icon);

    }

    public void bindItem(final HouseListBusiness.PromoteItemBean itemBean) {
        if (itemBean == null) {
            // INVISIBLE rather than GONE keeps the slot's weighted width, so the filled items in a
            // row keep their size.
            this.setVisibility(View.INVISIBLE);
            return;
        }
        CydetecImageLoader.load(mContext, itemBean.icon, mIvIcon);

        // The badge needs both a non-empty icon_new and a non-zero is_new; otherwise it is taken
        // out of layout with GONE.
        if (!TextUtils.isEmpty(itemBean.icon_new) && itemBean.is_new != 0) {
            mIvRedPoint.setVisibility(View.VISIBLE);
            CydetecImageLoader.load(mContext, itemBean.icon_new, mIvRedPoint);
        } else {
            mIvRedPoint.setVisibility(View.GONE);
        }
        String name = itemBean.name;
        SensitiveDataMonitor.monitor(name);
        mTvTitle.setText(name);
        // The listener is set on the item itself and replaces any earlier one. An empty schema
        // makes the tap do nothing and log nothing, and event 46710 records the tool name as
        // tab_title.
        this.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(itemBean.schema)) {
                    return;
                }
                BusUtil.startActivityByScheme(mContext, itemBean.schema);
                // 46710 工具点击埋点
                DigStatisticsManager.saveEvent("46710", "AppClick", "newhouse/project",
                        new DigActionParams.Builder().put("tab_title", itemBean.name).build());

            }
        });

    }


}
