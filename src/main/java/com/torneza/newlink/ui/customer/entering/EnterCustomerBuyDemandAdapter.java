/*
 * Builds one editable card per customer buy demand, binding each NewHouseCustomerDemandBean and
 * its NewHouseCustomerDemandForm to a newly inflated item view. getView fills the fields from the
 * form. It then attaches text watchers, pickers and result callbacks that write user edits
 * straight back into that same form object, so the form is the shared state that the owner of the
 * data list reads later. Most clickable fields only forward the position, the item and the clicked
 * view to the OnItemClickListener given to the constructor. When AgentConfig.isNewWangXiao() is
 * true, extra sections for city, subway, room layout, visit time, car and advice are shown and
 * handled in place. Otherwise the card gets a numbered title and an add or delete button instead.
 */
package com.torneza.newlink.ui.customer.entering;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.app.FragmentActivity;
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
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torneza.newlink.R;
import com.torneza.newlink.libbase.delegate.ActivityRequest;
import com.torneza.newlink.libbase.delegate.Callback;
import com.torneza.newlink.libbase.util.SimpleTextWatcher;
import com.torneza.newlink.libcore.callback.OnItemClickListener;
import com.torneza.newlink.libcore.config.AgentConfig;
import com.torneza.newlink.libcore.view.MyEditText;
import com.torneza.newlink.libcore.view.MyRadioGroup;
import com.torneza.newlink.libcore.view.fulllist.FullListAdapter;
import com.torneza.newlink.ui.customer.entering.choosecity.SelectCityActivity;
import com.torneza.newlink.ui.customer.entering.huxing.ChooseHuxingActivity;
import com.torneza.newlink.ui.customer.entering.subway.ChooseSubwayActivity;
import com.torneza.newlink.ui.customer.model.CityInfo;
import com.torneza.newlink.ui.customer.model.FrameEntity;
import com.torneza.newlink.ui.customer.model.NewHouseCustomerDemandBean;
import com.torneza.newlink.ui.customer.model.NewHouseCustomerDemandForm;
import com.torneza.newlink.ui.customer.model.SubwayBean;
import com.cydetec.common.ui.utils.ToastUtil;
import com.cydetec.common.ui.utils.UIUtil;
import com.cydetec.common.ui.view.CommonTextView;
import com.cydetec.common.utils.base.DateUtil;
import com.cydetec.common.utils.base.SafeParseUtil;
import com.cydetec.common.utils.base.StringUtil;
import com.cydetec.common.utils.collect.CollectionUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.jaaksi.pickerview.picker.TimePicker;

public class EnterCustomerBuyDemandAdapter extends FullListAdapter<NewHouseCustomerDemandBean> {

    /**
     * Request codes passed to ActivityRequest.request. The subway and room layout callbacks
     * compare the returned code with their own before reading the result; the city callback does
     * not check its code.
     */
    public static final int REQUEST_SELECT_CITY = 102;
    public static final int REQUEST_SELECT_SUBWAY = 103;
    public static final int REQUEST_SELECT_HUXING = 104;
    /**
     * Receiver for every click forwarded by MyClickListener. It is set once in the constructor and
     * may be null.
     */
    private OnItemClickListener<NewHouseCustomerDemandBean> mItemClickListener;
    /**
     * Card limit. Once the list holds this many demands, the first card's button gets no click
     * handler.
     */
    private static final int MAX_CARD_COUNT = 10;
    //装修类型
    private String[] mDecorateArray;
    //购房目的
    private String[] mZhiyeArray;
    /**
     * Check-in option labels, indexed by checkinType minus one.
     */
    private String[] mSubmitArray;
    //需求类型
    private String[] mDemandArray;
    //支付类型
    private String[] mPayArray;
    //入住人数
    private String[] mCheckNumArray;
    /**
     * Formats stored times. The form keeps them in seconds, so each use multiplies by 1000 first.
     * The pattern shows month, day, hour and minute, with no year.
     */
    private SimpleDateFormat dateFormat;

    /**
     * Loads the label arrays once so getView can index them for each card. Their order must match
     * the numeric codes that getView maps onto them.
     */
    public EnterCustomerBuyDemandAdapter(Context context, OnItemClickListener<NewHouseCustomerDemandBean> itemClickListener) {
        super(context);
        mItemClickListener = itemClickListener;
        mDemandArray = UIUtil.getStringArray(mContext, R.array.enter_customer_prepay_quality);
        mZhiyeArray = UIUtil.getStringArray(mContext, R.array.enter_customer_select_zhiye);
        mSubmitArray = UIUtil.getStringArray(mContext, R.array.enter_customer_select_submit_house);
        mPayArray = UIUtil.getStringArray(mContext, R.array.buy_payment_type);
        mDecorateArray = UIUtil.getStringArray(mContext, R.array.enter_customer_select_docerition);
        mCheckNumArray = UIUtil.getStringArray(mContext, R.array.enter_customer_select_check_num);
        dateFormat = DateUtil.getSafeSimpleDateFormat("MM-dd HH:mm");
    }

    /**
     * When true, required labels and titles get a red bold asterisk. getView reads it on each
     * call, so a change only shows on views built afterwards.
     */
    private boolean mShowStar;

    public void setShowStar(boolean showStar) {
        mShowStar = showStar;
    }

    /**
     * Inflates a new item view on every call, with no view reuse. Listeners therefore attach to
     * fresh views, and any view not set below keeps its layout default. Each field is filled first
     * and its watcher added afterwards, so the initial setText does not write back into the form.
     */
    @Override
    public View getView(ViewGroup parent, final int position, final NewHouseCustomerDemandBean data) {
        View convertView = mInflate.inflate(R.layout.item_newhouse_cus_buyreq, parent, false);
        final ViewHolder holder = new ViewHolder(convertView);
        final NewHouseCustomerDemandForm customerDemandForm = data.customerDemandForm;
        // Shared fields such as location forward their clicks to the item listener. Their
        // displayed values come from the bean's display lists rather than from the form.
        holder.mTvLocation.setOnClickListener(new MyClickListener(position, data));
        holder.mTvLocation.setText(getShowStr(data.businessAreaName));
        // Only a positive low price is shown; zero or a negative value leaves the box empty.
        if (customerDemandForm.expectedPriceLow > 0) {
            holder.mEtPriceLow.setText("" + customerDemandForm.expectedPriceLow);
        } else {
            holder.mEtPriceLow.setText("");
        }

        // After each edit, the parsed text replaces expectedPriceLow, so the form follows what the
        // box shows rather than keeping its loaded value.
        holder.mEtPriceLow.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(String s) {
                customerDemandForm.expectedPriceLow = SafeParseUtil.parseInt(s);
            }
        });
        // The high price is shown for any nonzero value; zero leaves the box empty.
        if (customerDemandForm.expectedPriceHigh != 0) {
            holder.mEtPriceHigh.setText("" + customerDemandForm.expectedPriceHigh);
        } else {
            holder.mEtPriceHigh.setText("");
        }

        holder.mEtPriceHigh.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(String s) {
                customerDemandForm.expectedPriceHigh = SafeParseUtil.parseInt(s);
            }
        });
        // The area bounds follow the same fill-then-watch pattern as the prices. The low bound is
        // shown only when positive, and the high bound whenever it is nonzero.
        if (customerDemandForm.houseAreaLow > 0) {
            holder.mEtAreaLow.setText("" + customerDemandForm.houseAreaLow);
        } else {
            holder.mEtAreaLow.setText("");
        }
        holder.mEtAreaLow.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(String s) {
                customerDemandForm.houseAreaLow = SafeParseUtil.parseInt(s);
            }
        });

        if (customerDemandForm.houseAreaHigh != 0) {
            holder.mEtAreaHigh.setText("" + customerDemandForm.houseAreaHigh);
        } else {
            holder.mEtAreaHigh.setText("");
        }
        holder.mEtAreaHigh.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(String s) {
                customerDemandForm.houseAreaHigh = SafeParseUtil.parseInt(s);
            }
        });

        holder.mTvRoomNum.setOnClickListener(new MyClickListener(position, data));
        // The room text stays empty unless data.bedroomLow has non-blank text. When the form's low
        // and high bedroom values are equal, a single value is shown. Otherwise a range is shown,
        // for example bedroomLow "2" and bedroomHigh "3" give "2—3".
        if (!StringUtil.isEmpty(StringUtil.trim(data.bedroomLow))) {
            if (TextUtils.equals(customerDemandForm.bedroomLow, customerDemandForm.bedroomHigh)) {
                holder.mTvRoomNum.setText(data.bedroomLow);
            } else {
                holder.mTvRoomNum.setText(data.bedroomLow + "—" + data.bedroomHigh);
            }
        } else {
            holder.mTvRoomNum.setText("");
        }

        // paymentType is a code from 1 up to the array length. Code 5 shows the first label, and
        // every other code indexes the array directly, so code 2 shows mPayArray[2]. Zero or an
        // out-of-range code leaves the layout's text.
        if (customerDemandForm.paymentType > 0 && customerDemandForm.paymentType <= mPayArray.length) {
            //纯现金，全付款
            if (customerDemandForm.paymentType == 5) {
                holder.mTvPaymentType.setText(mPayArray[0]);
            } else {
                holder.mTvPaymentType.setText(mPayArray[customerDemandForm.paymentType]);
            }
        }
        holder.mTvPaymentType.setOnClickListener(new MyClickListener(position, data));

        holder.mTvDecoration.setOnClickListener(new MyClickListener(position, data));
        //毛坯
        if (customerDemandForm.decorationType == -1) {
            holder.mTvDecoration.setText(mDecorateArray[0]);
        } else if (customerDemandForm.decorationType == 1) {
            holder.mTvDecoration.setText(mDecorateArray[1]);
        } else if (customerDemandForm.decorationType == 2) {
            //软装
            holder.mTvDecoration.setText(mDecorateArray[3]);
        } else if (customerDemandForm.decorationType == 4) {
            //简装
            holder.mTvDecoration.setText(mDecorateArray[2]);
        }

        // With the star on, each label gets a red bold asterisk as HTML before the resource text.
        // The plain branch still goes through Html.fromHtml, so any markup in the string resource
        // renders the same way in both cases.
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

        // Orientation, floor, property type and intended project lists are each shown as
        // comma-joined text through getShowStr, and their clicks go to the item listener.
        holder.mTvTowards.setOnClickListener(new MyClickListener(position, data));
        holder.mTvTowards.setText(getShowStr(data.orientation));

        holder.mTvFloors.setOnClickListener(new MyClickListener(position, data));
        holder.mTvFloors.setText(getShowStr(data.floor));

        holder.mTvPropertys.setOnClickListener(new MyClickListener(position, data));
        holder.mTvPropertys.setText(getShowStr(data.property));

        holder.mTvIntentHouse.setOnClickListener(new MyClickListener(position, data));
        holder.mTvIntentHouse.setText(getShowStr(data.showIntentResblock));
        // budgetType 2 selects the second demand label; any other value, including zero, selects
        // the first.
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
        holder.mTvDemandTitle.setOnClickListener(new MyClickListener(position, data));
        // purpose, checkinType and checkinPersonCount are 1-based codes into their arrays, so
        // purpose 1 shows mZhiyeArray[0]. A zero code leaves the text untouched.
        if (customerDemandForm.purpose > 0)
            holder.mTvZhiyePurpose.setText(mZhiyeArray[customerDemandForm.purpose - 1]);
        holder.mTvZhiyePurpose.setOnClickListener(new MyClickListener(position, data));
        if (customerDemandForm.checkinType > 0) {
            holder.mTvSubmitType.setText(mSubmitArray[customerDemandForm.checkinType - 1]);
        }

        holder.mTvSubmitType.setOnClickListener(new MyClickListener(position, data));
        if (customerDemandForm.purpose > 0) {
            holder.mTvZhiyePurpose.setText(mZhiyeArray[customerDemandForm.purpose - 1]);
        }

        holder.mTvZhiyePurpose.setOnClickListener(new MyClickListener(position, data));

        if (customerDemandForm.checkinPersonCount > 0) {
            holder.mTvRunzuSelect.setText(mCheckNumArray[customerDemandForm.checkinPersonCount - 1]);
        }
        holder.mTvRunzuSelect.setOnClickListener(new MyClickListener(position, data));
        // data.open decides whether the collapsible section is visible and which toggle text
        // appears. The toggle's click is forwarded to the item listener rather than changing open
        // here.
        if (data.open) {
            holder.mTvCustomerOpenPackUp.setText(UIUtil.getString(mContext, R.string.enter_pack_up));
            Drawable drawablERight = mContext.getResources().getDrawable(R.drawable.icon_arrow_up);
            drawablERight.setBounds(0, 0, drawablERight.getMinimumWidth(), drawablERight.getMinimumHeight());
            holder.mLlOpenPack.setVisibility(View.VISIBLE);
        } else {
            holder.mTvCustomerOpenPackUp.setText(UIUtil.getString(mContext, R.string.enter_demand_open));
            Drawable drawablERight = mContext.getResources().getDrawable(R.drawable.icon_arrow_down);
            drawablERight.setBounds(0, 0, drawablERight.getMinimumWidth(), drawablERight.getMinimumHeight());
            holder.mLlOpenPack.setVisibility(View.GONE);
        }
        holder.mTvCustomerOpenPackUp.setOnClickListener(new MyClickListener(position, data));
        // The extra sections are shown only in this mode. In it the card title is fixed text and
        // the add or delete button is hidden.
        if (AgentConfig.isNewWangXiao()) {
            holder.mTvRequestTitle.setText("客户需求（选填）");
            holder.mBtnAddMoreInfo.setVisibility(View.GONE);
            holder.llCity.setVisibility(View.VISIBLE);
            holder.flSubway.setVisibility(View.VISIBLE);
            holder.flHuxing.setVisibility(View.VISIBLE);
            holder.llVisitTime.setVisibility(View.VISIBLE);

            holder.rlSelectCarDemand.setVisibility(View.VISIBLE);
            holder.flShangchePosition.setVisibility(View.VISIBLE);
            holder.llSuggest.setVisibility(View.VISIBLE);
            // A form without a city is given the current city, and the form itself is updated, so
            // the subway picker has a city id to send.
            if (customerDemandForm.city_id == null) {
                CityInfo cityInfo = CityInfo.createCurrCity();
                customerDemandForm.city_id = cityInfo.code;
                customerDemandForm.city_name = cityInfo.name;
                holder.tvCity.setText(cityInfo.name);
            } else {
                holder.tvCity.setText(customerDemandForm.city_name);
            }
            // Opening the city picker requires mContext to be a FragmentActivity, because
            // ActivityRequest is built from that cast.
            holder.tvCity.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, SelectCityActivity.class);
                    Callback cityCallback = new Callback() {
                        @Override
                        public void onActivityResult(int requestCode, int resultCode, Intent result) {
                            if (resultCode == Activity.RESULT_OK) {
                                if (result != null) {
                                    CityInfo cityInfo = (CityInfo) result.getSerializableExtra("data");
                                    if (cityInfo != null) {
                                        // A different city code invalidates every choice tied to
                                        // the old city: the subway stations, the business area and
                                        // its location, the district list (reset and fetched again
                                        // for the new code), the favourite projects and the room
                                        // layouts. Picking the same city skips all of this and
                                        // only rewrites the name and code.
                                        if (!TextUtils.equals(cityInfo.code, customerDemandForm.city_id)) {
                                            //更换城市，地铁、户型要置空
                                            customerDemandForm.subway = null;
                                            holder.tvSubway.setText(getSubwayStr(customerDemandForm));

                                            //更换城市，商圈也要置空
                                            customerDemandForm.businessAreaInfo = null;
                                            data.businessAreaName = null;
                                            data.selectLocation = null;
                                            holder.mTvLocation.setText("");
                                            //更换城市，地理位置的选取也要置空.
                                            EnterCustomerController.mDistrictInfoVo = null;
                                            EnterCustomerController.getInstance().getDistrictList(cityInfo.code);

                                            //更换城市，意向项目也要置空
                                            customerDemandForm.favouriteProjects = null;
                                            customerDemandForm.favouriteProjectList = null;
                                            data.showIntentResblock = null;
                                            data.selectedResblock = null;
                                            holder.mTvIntentHouse.setText("");

                                            customerDemandForm.frames = null;
                                            holder.tvHuxing.setText("");
                                        }

                                        holder.tvCity.setText(cityInfo.name);
                                        customerDemandForm.city_id = cityInfo.code;
                                        customerDemandForm.city_name = cityInfo.name;

                                    }
                                }
                            }
                        }
                    };
                    ActivityRequest cityRequest = new ActivityRequest((FragmentActivity) mContext, cityCallback);
                    cityRequest.request(intent, REQUEST_SELECT_CITY);
                }
            });

            holder.tvSubway.setText(getSubwayStr(customerDemandForm));
            holder.tvSubway.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, ChooseSubwayActivity.class);
                    // The picker receives the current city id, and receives the existing stations
                    // only when that list is non-empty.
                    intent.putExtra("id", customerDemandForm.city_id);
                    if (CollectionUtil.isNotEmpty(customerDemandForm.subway)) {
                        intent.putExtra("data", customerDemandForm.subway);
                    }
                    Callback subwayCallback = new Callback() {
                        @Override
                        public void onActivityResult(int requestCode, int resultCode, Intent result) {
                            if (resultCode == Activity.RESULT_OK) {
                                if (result != null) {
                                    if (requestCode == REQUEST_SELECT_SUBWAY) {
                                        // The returned list replaces the previous stations
                                        // entirely, and the text is rebuilt from it.
                                        customerDemandForm.subway = (ArrayList<SubwayBean>) result.getSerializableExtra("data");
                                        holder.tvSubway.setText(getSubwayStr(customerDemandForm));
                                    }
                                }
                            }
                        }
                    };
                    ActivityRequest subwayRequest = new ActivityRequest((FragmentActivity) mContext, subwayCallback);
                    subwayRequest.request(intent, REQUEST_SELECT_SUBWAY);
                }
            });

            // Only the first selected room layout is shown, as its name followed by its text.
            if (CollectionUtil.isEmpty(customerDemandForm.frames)) {
                holder.tvHuxing.setText("");
            } else {
                FrameEntity frameEntity = customerDemandForm.frames.get(0);
                holder.tvHuxing.setText(frameEntity.frame_name + frameEntity.frame_text);
            }
            holder.tvHuxing.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The picker needs the favourite project ids, so it is not opened without
                    // them; a toast asks for a project first.
                    if (CollectionUtil.isEmpty(customerDemandForm.favouriteProjects)) {
                        ToastUtil.toast(mContext, "请先选择楼盘");
                        return;
                    }
                    Intent intent = new Intent(mContext, ChooseHuxingActivity.class);
                    intent.putExtra("projectIds", (ArrayList) customerDemandForm.favouriteProjects);
                    if (CollectionUtil.isNotEmpty(customerDemandForm.frames)) {
                        intent.putExtra("frameBeanList", customerDemandForm.frames);
                    }
                    Callback huxingCallback = new Callback() {
                        @Override
                        public void onActivityResult(int requestCode, int resultCode, Intent result) {
                            if (resultCode == Activity.RESULT_OK) {
                                if (result != null) {
                                    if (requestCode == REQUEST_SELECT_HUXING) {
                                        // The result replaces the form's frames. An empty result
                                        // clears the text; otherwise the first frame is shown.
                                        customerDemandForm.frames = (ArrayList<FrameEntity>) result.getSerializableExtra("frameBeanList");
                                        if (CollectionUtil.isEmpty(customerDemandForm.frames)) {
                                            holder.tvHuxing.setText("");
                                        } else {
                                            FrameEntity frameEntity = customerDemandForm.frames.get(0);
                                            holder.tvHuxing.setText(frameEntity.frame_name + frameEntity.frame_text);
                                        }
                                    }
                                }
                            }
                        }
                    };
                    ActivityRequest huxingRequest = new ActivityRequest((FragmentActivity) mContext, huxingCallback);
                    huxingRequest.request(intent, REQUEST_SELECT_HUXING);
                }
            });

            // Times are stored in seconds, so a stored 90 reaches the formatter as 90000 ms. A
            // missing start shows a prompt instead.
            if (customerDemandForm.getStartTime() != null) {
                holder.tvStartTime.setText(dateFormat.format(customerDemandForm.getStartTime() * 1000));
            } else {
                holder.tvStartTime.setText("请选择开始时间");
            }
            holder.tvStartTime.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The picker opens on the stored start time, or on the current time when none
                    // is set.
                    long time = customerDemandForm.getStartTime() != null ? customerDemandForm.getStartTime() * 1000 : System.currentTimeMillis();
                    new TimePicker.Builder(mContext, 30, new TimePicker.OnTimeSelectListener() {
                        @Override
                        public void onTimeSelect(TimePicker pvTime, Date date) {
                            //开始时间换了天或晚于结束时间时，清空结束时间
                            if (null != customerDemandForm.getStartTime() && null != customerDemandForm.getEndTime()) {
                                // An existing end is cleared when the new start falls on a
                                // different day from the end, or later than it. For example,
                                // moving the start to 15:00 when the end is 14:00 on the same day
                                // clears the end.
                                if (!DateUtil.isSameDay(date.getTime(), customerDemandForm.getEndTime() * 1000) || date.getTime() > customerDemandForm.getEndTime() * 1000) {
                                    customerDemandForm.setEndTime(null);
                                    holder.tvEndTime.setText("请选择结束时间");
                                }
                            }
                            // Dividing the picked milliseconds by 1000 drops any sub-second part.
                            customerDemandForm.setStartTime(date.getTime() / 1000);
                            holder.tvStartTime.setText(dateFormat.format(customerDemandForm.getStartTime() * 1000));
                        }
                    }).setSelectedDate(time).create().show();
                }
            });
            if (customerDemandForm.getEndTime() != null) {
                holder.tvEndTime.setText(dateFormat.format(customerDemandForm.getEndTime() * 1000));
            } else {
                holder.tvEndTime.setText("请选择结束时间");
            }
            holder.tvEndTime.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // An end time needs a start time first, because the end picker's range is
                    // built from the start.
                    if (customerDemandForm.getStartTime() == null) {
                        ToastUtil.toast(mContext, "请先选择开始时间");
                        return;
                    }

                    // The picker opens on the stored end, falling back to the start.
                    long time = customerDemandForm.getEndTime() != null ? customerDemandForm.getEndTime() * 1000 : customerDemandForm.getStartTime() * 1000;
                    // The selectable range runs from the start time to the end of the start's day.
                    // An end picked here is therefore on the same day and not before the start.
                    new TimePicker.Builder(mContext, 30, new org.jaaksi.pickerview.picker.TimePicker.OnTimeSelectListener() {
                        @Override
                        public void onTimeSelect(org.jaaksi.pickerview.picker.TimePicker pvTime, Date date) {
                            customerDemandForm.setEndTime(date.getTime() / 1000);
                            holder.tvEndTime.setText(dateFormat.format(customerDemandForm.getEndTime() * 1000));
                        }
                    }).setSelectedDate(time).setRangDate(customerDemandForm.getStartTime() * 1000, com.torneza.newlink.libbase.util.DateUtil.getDayEndTime(customerDemandForm.getStartTime() * 1000).getTimeInMillis()).create().show();
                }
            });
            // need_car code 1 checks the first option, and any other non-null code checks the
            // second; null leaves the group as laid out. The listener is added after setChecked,
            // so this initial check is not written back. The listener stores 1 for the first
            // option and 2 for any other.
            if (customerDemandForm.need_car != null) {
                holder.rgCarDemand.setChecked(customerDemandForm.need_car == 1 ? 0 : 1);
            }
            holder.rgCarDemand.setOnCheckStateChangeListener(new MyRadioGroup.OnCheckStateChangeListener() {
                @Override
                public void onCheckStateChanged(RadioGroup group, int checkedId) {
                    customerDemandForm.need_car = checkedId == 0 ? 1 : 2;
                }
            });

            // The pickup address is filled from the form and then copied back on every edit.
            holder.etShangchePosition.setText(customerDemandForm.pickup_address);
            holder.etShangchePosition.addTextChangedListener(new SimpleTextWatcher() {
                @Override
                public void afterTextChanged(String s) {
                    customerDemandForm.pickup_address = s;
                }
            });

            holder.etSuggest.setText(customerDemandForm.advice);
            // A null advice counts as 0 characters, giving "0/500". Each edit stores the text and
            // recomputes the counter, so 12 characters show "12/500".
            int adviceNum = customerDemandForm.advice != null ? customerDemandForm.advice.length() : 0;
            holder.tvSuggestNum.setText(String.format("%d/500", adviceNum));
            holder.etSuggest.addTextChangedListener(new SimpleTextWatcher(false) {
                @Override
                public void afterTextChanged(String s) {
                    customerDemandForm.advice = s;
                    holder.tvSuggestNum.setText(String.format("%d/500", s.length()));
                }
            });
        } else {
            // Outside the extra mode, cards are numbered from 1 by position. With the star on,
            // only the asterisk character, found with indexOf, is colored red.
            if (mShowStar) {
                String title = String.format("客户需求 %s (带*为置业报告必填项)", "" + (position + 1));
                SpannableString spannableString = new SpannableString(title);
                spannableString.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_FF614C)), title.indexOf("*"), title.indexOf("*") + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                holder.mTvRequestTitle.setText(spannableString);
            } else {
                String title = String.format("客户需求 %s", "" + (position + 1));
                holder.mTvRequestTitle.setText(title);
            }
            holder.mBtnAddMoreInfo.setVisibility(View.VISIBLE);
            // Cards after the first turn the button into a red delete button; the first card keeps
            // the layout's text.
            if (position > 0) {
                holder.mBtnAddMoreInfo.setText(UIUtil.getString(mContext, R.string.str_deamnd_delate));
                holder.mBtnAddMoreInfo.setTextColor(mContext.getResources().getColor(R.color.color_FF614C));
            }
            // The first card's button gets a click handler only while the list has fewer than
            // MAX_CARD_COUNT items, so with 10 demands tapping it does nothing. Buttons on later
            // cards forward every click.
            if (position == 0) {
                if (getData().size() < MAX_CARD_COUNT) {
                    holder.mBtnAddMoreInfo.setOnClickListener(new MyClickListener(position, data));
                }
            } else {
                holder.mBtnAddMoreInfo.setOnClickListener(new MyClickListener(position, data));
            }
            // The extra-mode sections are hidden, so this card shows only the shared fields.
            holder.llCity.setVisibility(View.GONE);
            holder.flSubway.setVisibility(View.GONE);
            holder.flHuxing.setVisibility(View.GONE);
            holder.llVisitTime.setVisibility(View.GONE);
            holder.rlSelectCarDemand.setVisibility(View.GONE);
            holder.flShangchePosition.setVisibility(View.GONE);
            holder.llSuggest.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * Joins stations as line-station pairs separated by commas, so two stations give "L1-S1,L2-S2"
     * with no trailing comma. An empty list gives an empty string.
     */
    private String getSubwayStr(NewHouseCustomerDemandForm customerDemandForm) {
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
            return builder.toString();
        } else {
            return "";
        }
    }

    /**
     * The fields are filled by ButterKnife.bind in the constructor. Each id must be present in the
     * item layout and be of the declared type, or binding fails.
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
        @BindView(R.id.property_area)
        TextView mProperTyArea;
        @BindView(R.id.property_type)
        TextView mPropertyType;
        @BindView(R.id.room)
        TextView mRoom;
        @BindView(R.id.intent_property)
        TextView mIntentProperty;


        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    private void cdemandInfoPackup() {

    }

    private void demandInfoShow() {
    }

    /**
     * Each instance captures one card's position and item, so a single item listener can tell
     * cards apart. It passes the clicked view along so the receiver can also tell fields apart.
     */
    private class MyClickListener implements View.OnClickListener {

        public int position;
        public NewHouseCustomerDemandBean item;

        public MyClickListener(int position, NewHouseCustomerDemandBean item) {
            this.position = position;
            this.item = item;
        }

        @Override
        public void onClick(View v) {
            // With no item listener set, the click is dropped.
            if (mItemClickListener != null) {
                mItemClickListener.onItemClick(position, item, v);
            }
        }
    }

    /**
     * Joins the list with commas, so ["A", "B"] gives "A,B". Null or empty gives an empty string,
     * which clears the matching text view.
     */
    private String getShowStr(List<String> list) {
        String names = "";
        if (list != null && list.size() > 0) {
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < list.size(); i++) {
                sb.append(list.get(i));
                if (i < list.size() - 1) {
                    sb.append(",");
                }
            }
            names = sb.toString();
        }

        return names;
    }
}
