/*
 * Renders one new-home customer demand as a card: the constructor inflates the layout into this
 * LinearLayout and caches its child views, and updateView fills them from a
 * NewHouseCustomerDemandForm. Each optional row hides itself when its field is empty, so the card
 * shows only the fields the form carries. Every optional row has its visibility set on each
 * updateView call, so a reused card never keeps a row left over from a previous form.
 */
package com.torneza.newlink.shangji.ljcustomer;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torneza.newlink.R;
import com.torneza.newlink.customer.model.NewHouseCustomerDemandForm;
import com.torneza.newlink.libcore.util.Tools;
import com.cydetec.common.utils.base.StringUtil;
import com.cydetec.common.utils.collect.CollectionUtil;

/**
 * 新房客户需求
 */
public class CustomerDemandView extends LinearLayout{
    private TextView tv_customer_req_resblock; //楼盘
    private TextView tv_customer_req_count; //需求序号
    private TextView tv_customer_req_address;//需求区域和商圈
    private TextView tv_customer_req_room; //居室
    private TextView tv_customer_req_area;//面积
    private TextView tv_customer_req_price;//价格
    private ImageView mIvArrow; //箭头
    /**
     * The context passed to the constructor, kept so initView can inflate the layout with it.
     */
    private Context context;

    public CustomerDemandView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    private void initView() {
        // Inflating with this as the root attaches the layout directly, so the returned view is
        // this LinearLayout and the lookups below search its new children.
        View view = LayoutInflater.from(context).inflate(R.layout.lib_newhouse_customer_helper_req, this);
        tv_customer_req_resblock = view.findViewById(R.id.tv_customer_req_resblock);
        tv_customer_req_count = view.findViewById(R.id.tv_customer_req_count);
        tv_customer_req_address = view.findViewById(R.id.tv_customer_req_address);
        tv_customer_req_room = view.findViewById(R.id.tv_customer_req_room);
        tv_customer_req_area = view.findViewById(R.id.tv_customer_req_area);
        tv_customer_req_price = view.findViewById(R.id.tv_customer_req_price);
        mIvArrow = view.findViewById(R.id.iv_arrow);
    }

    /**
     * count is zero-based. The form is read without a null check, so callers must pass a non-null
     * form.
     */
    public void updateView(int count, NewHouseCustomerDemandForm form){

        // The arrow appears only when the demand is tied to a project id. INVISIBLE rather than
        // GONE keeps its space, so the row does not shift.
        if (StringUtil.isEmpty(form.projectId)) {
            mIvArrow.setVisibility(INVISIBLE);
        } else {
            mIvArrow.setVisibility(VISIBLE);
        }


        // The shown number is count + 1; for example, count 0 yields the demand label followed by
        // 1.
        tv_customer_req_count.setText(getResources().getString(R.string.demand) + (count + 1));

        if (StringUtil.isEmpty(form.resblockName)) {
            tv_customer_req_resblock.setVisibility(GONE);

        } else {
            tv_customer_req_resblock.setVisibility(VISIBLE);
            tv_customer_req_resblock.setText(getResources().getString(R.string.customer_houses_project) + form.resblockName);
        }

        // The district is required for the address row. Business circles are only appended after
        // it, joined into one string, giving the district, then " - ", then the circles.
        if (StringUtil.isNotEmpty(form.districtName)) {
            tv_customer_req_address.setVisibility(VISIBLE);
            String adr = StringUtil.trim(form.districtName);
            if (CollectionUtil.isNotEmpty(form.bizcircleName)) {
                adr += " - " + StringUtil.stringListToString(form.bizcircleName);
            }
            tv_customer_req_address.setText(getResources().getString(R.string.house_cont_adr) + adr);
        } else {
            tv_customer_req_address.setVisibility(GONE);
        }
        //居室
        if (!Tools.isNullity(form.bedroomLow) && !Tools.isNullity(form.bedroomHigh)) {
            // Reached when both bounds pass the check, giving text such as 2-3 plus the room
            // suffix. The next branches show a lone bound by itself, and the row is hidden when
            // there is neither.
            tv_customer_req_room.setText(form.bedroomLow + "-" + form.bedroomHigh + "居");
            tv_customer_req_room.setVisibility(VISIBLE);

        } else if (!Tools.isNullity(form.bedroomLow)) {
            tv_customer_req_room.setText(form.bedroomLow + "居");
            tv_customer_req_room.setVisibility(VISIBLE);

        } else if (!Tools.isNullity(form.bedroomHigh)) {
            tv_customer_req_room.setText(form.bedroomHigh + "居");
            tv_customer_req_room.setVisibility(VISIBLE);
        } else {
            tv_customer_req_room.setVisibility(GONE);

        }
        //面积
        if (form.houseAreaLow != 0 && form.houseAreaHigh != 0) {
            // Zero counts as unset and both bounds are required. Unlike the room row, low 80 with
            // high 0 hides the row instead of showing one side.
            tv_customer_req_area.setText(form.houseAreaLow + "-" + form.houseAreaHigh + "㎡");
            tv_customer_req_area.setVisibility(VISIBLE);
        } else {
            tv_customer_req_area.setVisibility(GONE);
        }
        //价格
        if (form.expectedPriceLow != 0 && form.expectedPriceHigh != 0) {
            // Same rule as the area row, in the price unit: low 300 and high 500 show 300-500
            // followed by the unit, while either bound at 0 hides the row.
            tv_customer_req_price.setText(form.expectedPriceLow + "-" + form.expectedPriceHigh + "万");
            tv_customer_req_price.setVisibility(VISIBLE);
        } else {
            tv_customer_req_price.setVisibility(GONE);
        }

    }


}
