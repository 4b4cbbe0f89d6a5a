/*
 * Renders each customer buy-demand entry of the list as an editable card and passes user actions
 * back. getView inflates a fresh row, fills it from the entry's form and display lists, and maps
 * numeric codes to labels taken from string arrays loaded once in the constructor. Typed prices
 * and areas are written straight back into the same form object through text watchers, while taps
 * on selectable fields, the expand toggle and the add/delete button go through MyClickListener to
 * the listener given at construction, together with the row position and entry. setShowStar
 * decides whether required labels carry a red asterisk on rows built afterwards.
 */
package com.torneza.newlink.customer.entering;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torneza.newlink.R;
import com.torneza.newlink.customer.model.NewHouseCustomerDemandBean;
import com.torneza.newlink.customer.model.NewHouseCustomerDemandForm;
import com.torneza.newlink.customer.model.SubwayBean;
import com.torneza.newlink.libbase.util.SimpleTextWatcher;
import com.torneza.newlink.libcore.ui.interactive.view.OnItemClickListener;
import com.torneza.newlink.libcore.view.MyEditText;
import com.torneza.newlink.libcore.view.MyRadioGroup;
import com.torneza.newlink.libcore.view.fulllist.FullListAdapter;
import com.cydetec.common.ui.utils.UIUtil;
import com.cydetec.common.ui.view.CommonTextView;
import com.cydetec.common.utils.base.DateUtil;
import com.cydetec.common.utils.base.SafeParseUtil;
import com.cydetec.common.utils.base.StringUtil;
import com.cydetec.common.utils.collect.CollectionUtil;

import java.text.SimpleDateFormat;
import java.util.List;

/**
 * Each row shows one NewHouseCustomerDemandBean; getData() from the base class supplies the list
 * size used to cap how many cards can be added.
 */
public class EnterCustomerBuyDemandAdapter extends FullListAdapter<NewHouseCustomerDemandBean> {
    /**
     * Upper bound on cards: once the list holds this many, the first card's button gets no click
     * listener, so no further card can be requested from it.
     */
    private static final int MAX_CARD_COUNT = 10;
    /**
     * Label tables loaded from resources; getView indexes them with codes from the form, so the
     * entry order in each array must match those codes.
     */
    private String[] mDemandArray, mZhiyeArray, mSubmitArray, mPayArray, mDecorateArray, mCheckNumArray;
    /**
     * Receives every click from every row; may be null, in which case clicks are dropped.
     */
    private OnItemClickListener<NewHouseCustomerDemandBean> mItemClickListener;
    public static final int REQUEST_SELECT_CITY = 102;
    public static final int REQUEST_SELECT_SUBWAY = 103;
    public static final int REQUEST_SELECT_HUXING = 104;
    private SimpleDateFormat dateFormat;
    private boolean mShowStar;

    //设置必填项为*号
    public void setShowStar(boolean showStar) {
        // Only read while getView builds a row, so rows built before the change keep their old
        // labels until they are built again.
        this.mShowStar = showStar;
    }


    public EnterCustomerBuyDemandAdapter(Context context, OnItemClickListener<NewHouseCustomerDemandBean> clickListener) {
        super(context);
        this.mItemClickListener = clickListener;
        // Loaded once here rather than per row; mContext is available from the base adapter after
        // super(context).
        mDemandArray = UIUtil.getStringArray(mContext, R.array.enter_customer_prepay_quality);
        mZhiyeArray = UIUtil.getStringArray(mContext, R.array.enter_customer_select_zhiye);
        mSubmitArray = UIUtil.getStringArray(mContext, R.array.enter_customer_select_submit_house);
        mPayArray = UIUtil.getStringArray(mContext, R.array.buy_payment_type);
        mDecorateArray = UIUtil.getStringArray(mContext, R.array.enter_customer_select_docerition);
        mCheckNumArray = UIUtil.getStringArray(mContext, R.array.enter_customer_select_check_num);
        this.dateFormat = DateUtil.getSafeSimpleDateFormat("MM-dd HH:mm");
    }

    @Override
    public View getView(ViewGroup parent, int position, NewHouseCustomerDemandBean item) {
        // A new view is inflated on every call rather than reused, so the watchers and listeners
        // added below never pile up on one view.
        View convertView = mInflate.inflate(R.layout.item_newhouse_cus_buyreq, parent, false);
        ViewHolder holder = new ViewHolder(convertView);
        // Dereferenced without a null check, so every entry must carry a form; the watchers below
        // capture this same object and write the user's edits into it.
        final NewHouseCustomerDemandForm customerDemandForm = item.customerDemandForm;
        holder.mTvLocation.setOnClickListener(new MyClickListener(position, item));

        //区域
        holder.mTvLocation.setText(getShowStr(item.businessAreaName));

        //总价低价
        if (customerDemandForm.expectedPriceLow > 0) {
            holder.mEtPriceLow.setText(String.valueOf(customerDemandForm.expectedPriceLow));
        } else {
            holder.mEtPriceLow.setText("");
        }

        holder.mEtPriceLow.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(String s) {
                // Every edit overwrites the form value with the number parsed from the field's
                // current text.
                customerDemandForm.expectedPriceLow = SafeParseUtil.parseInt(s);
            }
        });

        //总价高价
        if (customerDemandForm.expectedPriceHigh != 0) {
            holder.mEtPriceHigh.setText(String.valueOf(customerDemandForm.expectedPriceHigh));
        } else {
            holder.mEtPriceHigh.setText("");
        }
        holder.mEtPriceHigh.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(String s) {
                customerDemandForm.expectedPriceHigh = SafeParseUtil.parseInt(s);
            }
        });

        //面积低值
        if (customerDemandForm.houseAreaLow > 0) {
            holder.mEtAreaLow.setText(String.valueOf(customerDemandForm.houseAreaLow));
        } else {
            holder.mEtAreaLow.setText("");
        }
        holder.mEtAreaLow.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(String s) {
                customerDemandForm.houseAreaLow = SafeParseUtil.parseInt(s);
            }
        });

        //面积高值
        if (customerDemandForm.houseAreaHigh != 0) {
            holder.mEtAreaHigh.setText(String.valueOf(customerDemandForm.houseAreaHigh));
        } else {
            holder.mEtAreaHigh.setText("");
        }
        holder.mEtAreaHigh.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(String s) {
                customerDemandForm.houseAreaHigh = SafeParseUtil.parseInt(s);
            }
        });

        //房间数量
        holder.mTvRoomNum.setOnClickListener(new MyClickListener(position, item));
        // Presence is tested on the entry's trimmed bedroomLow, while equality compares the form's
        // bounds; e.g. form bounds 3 and 3 show only the entry's low value, while 2 and 4 show the
        // entry's values joined by a dash, such as 2—4.
        if (!StringUtil.isEmpty(StringUtil.trim(item.bedroomLow))) {
            if (TextUtils.equals(customerDemandForm.bedroomLow, customerDemandForm.bedroomHigh)) {
                holder.mTvRoomNum.setText(item.bedroomLow);
            } else {
                holder.mTvRoomNum.setText(item.bedroomLow + "—" + item.bedroomHigh);
            }

        } else {
            holder.mTvRoomNum.setText("");
        }

        //付款方式
        if (customerDemandForm.paymentType > 0 && customerDemandForm.paymentType <= mPayArray.length) {
            if (customerDemandForm.paymentType == 5) {
                holder.mTvPaymentType.setText(mPayArray[0]);
            } else {
                holder.mTvPaymentType.setText(mPayArray[customerDemandForm.paymentType]);
            }
        }
        holder.mTvPaymentType.setOnClickListener(new MyClickListener(position, item));

        //装修标准
        holder.mTvDecoration.setOnClickListener(new MyClickListener(position, item));
        // Decoration codes are not array indexes: -1, 1, 2 and 4 map to entries 0, 1, 3 and 2; any
        // other code leaves the text unchanged.
        if (customerDemandForm.decorationType == -1) {
            holder.mTvDecoration.setText(mDecorateArray[0]);
        } else if (customerDemandForm.decorationType == 1) {
            holder.mTvDecoration.setText(mDecorateArray[1]);
        } else if (customerDemandForm.decorationType == 2) {
            holder.mTvDecoration.setText(mDecorateArray[3]);
        } else if (customerDemandForm.decorationType == 4) {
            holder.mTvDecoration.setText(mDecorateArray[2]);
        }

        //必填项标签
        if (mShowStar) {
            holder.mProperTyArea.setText(Html.fromHtml("<font color=\"#ff614c\"><b>*</b></font>" + mContext.getString(R.string.property_area)));
            holder.mPropertyType.setText(Html.fromHtml("<font color=\"#ff614c\"><b>*</b></font>" + mContext.getString(R.string.house_type)));
            holder.mRoom.setText(Html.fromHtml("<font color=\"#ff614c\"><b>*</b></font>" + mContext.getString(R.string.house_detail_rooms)));
            holder.mIntentProperty.setText(Html.fromHtml("<font color=\"#ff614c\"><b>*</b></font>" + mContext.getString(R.string.intentional_property)));
        } else {
            holder.mProperTyArea.setText(Html.fromHtml(mContext.getString(R.string.property_area)));
            holder.mPropertyType.setText(Html.fromHtml(mContext.getString(R.string.house_type)));
            holder.mRoom.setText(Html.fromHtml(mContext.getString(R.string.house_detail_rooms)));
            holder.mIntentProperty.setText(Html.fromHtml(mContext.getString(R.string.intentional_property)));
        }

        //朝向
        holder.mTvTowards.setOnClickListener(new MyClickListener(position, item));
        holder.mTvTowards.setText(getShowStr(item.orientation));

        //楼层
        holder.mTvFloors.setOnClickListener(new MyClickListener(position, item));
        holder.mTvFloors.setText(getShowStr(item.floor));

        //物业类型
        holder.mTvPropertys.setOnClickListener(new MyClickListener(position, item));
        holder.mTvPropertys.setText(getShowStr(item.property));

        //意向楼盘
        holder.mTvIntentHouse.setOnClickListener(new MyClickListener(position, item));
        holder.mTvIntentHouse.setText(getShowStr(item.showIntentResblock));

        //需求标题
        if (customerDemandForm.budgetType == 2) {
            if (mShowStar) {
                holder.mTvDemandTitle.setText(Html.fromHtml("<font color=\"#ff614c\"><b>*</b></font>" + mDemandArray[1]));
            } else {
                holder.mTvDemandTitle.setText(Html.fromHtml(mDemandArray[1]));
            }
        } else {
            if (mShowStar) {
                holder.mTvDemandTitle.setText(Html.fromHtml("<font color=\"#ff614c\"><b>*</b></font>" + mDemandArray[0]));
            } else {
                holder.mTvDemandTitle.setText(Html.fromHtml(mDemandArray[0]));

            }
        }
        holder.mTvDemandTitle.setOnClickListener(new MyClickListener(position, item));

        //置业目的
        if (customerDemandForm.purpose > 0) {
            holder.mTvZhiyePurpose.setText(mZhiyeArray[customerDemandForm.purpose - 1]);
        }
        holder.mTvZhiyePurpose.setOnClickListener(new MyClickListener(position, item));

        //跑客提交类型
        if (customerDemandForm.checkinType > 0) {
            holder.mTvSubmitType.setText(mSubmitArray[customerDemandForm.checkinType - 1]);
        }
        holder.mTvSubmitType.setOnClickListener(new MyClickListener(position, item));

        //置业目的
        if (customerDemandForm.purpose > 0) {
            holder.mTvZhiyePurpose.setText(mZhiyeArray[customerDemandForm.purpose - 1]);
        }
        holder.mTvZhiyePurpose.setOnClickListener(new MyClickListener(position, item));


        //携客满铺
        if (customerDemandForm.checkinPersonCount > 0) {
            holder.mTvRunzuSelect.setText(mCheckNumArray[customerDemandForm.checkinPersonCount - 1]);
        }
        holder.mTvRunzuSelect.setOnClickListener(new MyClickListener(position, item));

        //展开/收起
        if (item.open) {
            holder.mTvCustomerOpenPackUp.setText(UIUtil.getString(mContext, R.string.enter_pack_up));
            Drawable drawable = mContext.getResources().getDrawable(R.drawable.icon_arrow_up);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            holder.mLlOpenPack.setVisibility(View.VISIBLE);
        } else {
            holder.mTvCustomerOpenPackUp.setText(UIUtil.getString(mContext, R.string.enter_demand_open));
            Drawable drawable = mContext.getResources().getDrawable(R.drawable.icon_arrow_down);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            holder.mLlOpenPack.setVisibility(View.GONE);
        }

        holder.mTvCustomerOpenPackUp.setOnClickListener(new MyClickListener(position, item));

        //添加更多业务逻辑
        if (mShowStar) {
            String s = String.format("客户需求 %s (带*为置业报告必填项)", "" + (position + 1));
            SpannableString msp = new SpannableString(s);
            msp.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_FF614C)), s.indexOf("*"), s.indexOf("*") + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            holder.mTvRequestTitle.setText(msp);
        } else {
            String s = String.format("客户需求 %s", "" + (position + 1));
            holder.mTvRequestTitle.setText(s);
        }

        // The first card keeps the layout's button text; every later card turns it into a red
        // delete action, so the receiver tells add from delete by position.
        holder.mBtnAddMoreInfo.setVisibility(View.VISIBLE);
        if (position > 0) {
            holder.mBtnAddMoreInfo.setText(UIUtil.getString(mContext, R.string.str_deamnd_delate));
            holder.mBtnAddMoreInfo.setTextColor(mContext.getResources().getColor(R.color.color_FF614C));
        }

        // On the first card the listener is attached only while fewer than MAX_CARD_COUNT cards
        // exist, e.g. with 10 cards its tap does nothing; delete buttons on later cards always get
        // one.
        if (position == 0) {
            if (getData().size() < MAX_CARD_COUNT) {
                holder.mBtnAddMoreInfo.setOnClickListener(new MyClickListener(position, item));
            }
        } else {
            holder.mBtnAddMoreInfo.setOnClickListener(new MyClickListener(position, item));
        }
        // These sections are hidden on every row whatever the data, so their bound views are never
        // shown by this adapter.
        holder.llCity.setVisibility(View.GONE);
        holder.flSubway.setVisibility(View.GONE);
        holder.flHuxing.setVisibility(View.GONE);
        holder.llVisitTime.setVisibility(View.GONE);
        holder.rlSelectCarDemand.setVisibility(View.GONE);
        holder.flShangchePosition.setVisibility(View.GONE);
        holder.llSuggest.setVisibility(View.GONE);

        return convertView;
    }

    private String getSubwayStr(NewHouseCustomerDemandForm customerDemandForm) {
        String str = "";
        if (CollectionUtil.isNotEmpty(customerDemandForm.subway)) {
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < customerDemandForm.subway.size(); i++) {
                SubwayBean subwayBean = customerDemandForm.subway.get(i);
                builder.append(subwayBean.subway_name);
                builder.append("-");
                builder.append(subwayBean.station_name);
                if (i != customerDemandForm.subway.size() - 1) {
                    builder.append(",");
                }
            }
            str = builder.toString();
        }
        return str;
    }

    /**
     * Joins the strings with commas, e.g. ["A","B"] gives A,B; a null or empty list gives an empty
     * string, and a null element is appended as the text null by StringBuffer.
     */
    private String getShowStr(List<String> data) {
        String str = "";
        if (data != null && data.size() > 0) {
            StringBuffer stringBuffer = new StringBuffer();
            for (int i = 0; i < data.size(); i++) {
                stringBuffer.append(data.get(i));
                if (i < data.size() - 1) {
                    stringBuffer.append(",");
                }
            }
            str = stringBuffer.toString();
        }

        return str;
    }

    /**
     * Static, so it holds no adapter reference; its fields are package-private because the binding
     * class assigns them directly.
     */
    static class ViewHolder {

        @BindView(R.id.tv_location)
        CommonTextView mTvLocation;
        @BindView(R.id.tv_room_num)
        CommonTextView mTvRoomNum;
        @BindView(R.id.et_area_low)
        MyEditText mEtAreaLow;
        @BindView(R.id.et_area_high)
        MyEditText mEtAreaHigh;
        @BindView(R.id.et_price_low)
        MyEditText mEtPriceLow;
        @BindView(R.id.et_price_high)
        MyEditText mEtPriceHigh;
        @BindView(R.id.tv_payment_type)
        CommonTextView mTvPaymentType;
        @BindView(R.id.tv_decoration)
        CommonTextView mTvDecoration;
        @BindView(R.id.tv_towards)
        CommonTextView mTvTowards;
        @BindView(R.id.tv_intent_houses)
        CommonTextView mTvIntentHouse;
        @BindView(R.id.tv_floor)
        CommonTextView mTvFloors;
        @BindView(R.id.tv_property_type)
        CommonTextView mTvPropertys;
        @BindView(R.id.tv_demand_title)
        CommonTextView mTvDemandTitle;
        @BindView(R.id.tv_zhiye_purpose)
        CommonTextView mTvZhiyePurpose;
        @BindView(R.id.tv_submit_type)
        CommonTextView mTvSubmitType;
        @BindView(R.id.tv_runzu_select)
        CommonTextView mTvRunzuSelect;
        @BindView(R.id.ll_open_pack)
        LinearLayout mLlOpenPack;
        @BindView(R.id.tv_customer_open_pack_up)
        CommonTextView mTvCustomerOpenPackUp;
        @BindView(R.id.tv_request_title)
        CommonTextView mTvRequestTitle;
        @BindView(R.id.btn_add_more_info)
        CommonTextView mBtnAddMoreInfo;

        @BindView(R.id.ll_city)
        LinearLayout llCity;

        @BindView(R.id.tv_city)
        TextView tvCity;

        @BindView(R.id.fl_subway)
        FrameLayout flSubway;

        @BindView(R.id.tv_subway)
        TextView tvSubway;

        @BindView(R.id.fl_huxing)
        FrameLayout flHuxing;

        @BindView(R.id.tv_huxing)
        TextView tvHuxing;

        @BindView(R.id.ll_visit_time)
        LinearLayout llVisitTime;

        @BindView(R.id.tv_start_time)
        TextView tvStartTime;

        @BindView(R.id.tv_end_time)
        TextView tvEndTime;

        /**
         * Declared as plain View, so its binding accepts any view class for this id.
         */
        @BindView(R.id.rl_select_car_demand)
        View rlSelectCarDemand;

        @BindView(R.id.rg_car_demand)
        MyRadioGroup rgCarDemand;

        @BindView(R.id.fl_shangche_position)
        LinearLayout flShangchePosition;

        @BindView(R.id.et_shangche_position)
        EditText etShangchePosition;

        @BindView(R.id.ll_suggest)
        LinearLayout llSuggest;

        @BindView(R.id.et_suggest)
        EditText etSuggest;

        @BindView(R.id.tv_suggest_num)
        TextView tvSuggestNum;

        /**
         * The four labels that get the required asterisk when stars are on.
         */
        @BindView(R.id.property_area)
        TextView mProperTyArea;
        @BindView(R.id.property_type)
        TextView mPropertyType;
        @BindView(R.id.room)
        TextView mRoom;
        @BindView(R.id.intent_property)
        TextView mIntentProperty;


        /**
         * ButterKnife.bind fills every annotated field from view in one pass and throws if a
         * required id is absent; the Unbinder it returns is not kept.
         */
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    private void demandInfoShow() {
    }

    private void cdemandInfoPackup() {
    }

    /**
     * Captures the position and entry when the row is built; onClick passes them along with the
     * tapped view, so the receiver can tell fields apart by view id.
     */
    private class MyClickListener implements View.OnClickListener {
        public int position;
        public NewHouseCustomerDemandBean item;


        public MyClickListener(int position, NewHouseCustomerDemandBean info) {
            this.position = position;
            this.item = info;
        }

        @Override
        public void onClick(View v) {

            // With no listener set, taps are silently ignored.
            if (mItemClickListener != null) {
                mItemClickListener.onItemClick(position, item, v);
            }
        }

    }
}
