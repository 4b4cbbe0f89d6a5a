/*
 * Shows one new-home project as a row in the add-online-look form and keeps that project's chosen
 * visit time or live session. bindData stores the NewhousesItem and shows either a live-visit row
 * or the consultant and start-time rows. Which one depends on the item's isLiveSale/isHandSale
 * flags and on the visit type held in the activity's shared AddOnlineLookViewModel. A time comes
 * either from the local TimePicker or from an external order-time page, whose reply arrives as a
 * "time" Messenger event matched through the static sTimeRequestProjectId. Live-visit URLs are
 * requested through the ViewModel and opened by an observer gated on mLiveUrlRequested, and "live"
 * Messenger events write the chosen session back into the item.
 */
package com.torneza.newlink.onlinelook.addlook.adapter.house;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.torneza.newlink.R;
import com.torneza.newlink.house.model.NewhousesItem;
import com.torneza.newlink.house.model.ReportCustomerRequestInfo;
import com.torneza.newlink.libbase.util.DateUtil;
import com.torneza.newlink.libcore.bus.BusUtil;
import com.torneza.newlink.libcore.config.BaseSharedPreferences;
import com.torneza.newlink.libcore.config.CurrentAppConfig;
import com.torneza.newlink.libcore.tools.completephone.CommonCompletePhonePresenter;
import com.torneza.newlink.libcore.tools.completephone.CompletePhoneBean;
import com.torneza.newlink.libcore.tools.completephone.OnCommonPhoneFillOperateListener;
import com.torneza.newlink.onlinelook.addlook.AddOnlineLookActivity;
import com.torneza.newlink.onlinelook.addlook.model.AddLookBeanWrap;
import com.torneza.newlink.onlinelook.addlook.model.VisitTypeBean;
import com.torneza.newlink.onlinelook.addlook.viewmodel.AddOnlineLookViewModel;
import com.torneza.newlink.onlinelook.addlook.viewmodel.CustomerDataViewModel;
import com.cydetec.common.ui.utils.ToastUtil;
import com.cyrivia.support.message.Messenger;
import com.cyrivia.support.message.internal.Event;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.jaaksi.pickerview.picker.TimePicker;

/**
 * Implements TimePicker.OnTimeSelectListener so the local picker built in showTimeDialog reports
 * the chosen date to onTimeSelect.
 */
public class AddLookHouseView extends RelativeLayout implements View.OnClickListener, TimePicker.OnTimeSelectListener {

    private NewHouseView mHouseView;
    private Context mContext;

    private AddOnlineLookViewModel mViewModel;
    private View mTalkHouseContainer;
    private TextView mTalkHousePerContent;

    private TextView mStartTimerTv;
    private View mStartTimeContainer;
    private View mAppointLiveContainer;
    private TextView mVisitLiveValue;
    private NewhousesItem newhousesItem;
    private OnHouseDeleteListener onHouseDeleteListener;
    private TimePicker mDatePicker;
    /**
     * Labels the day column of the local picker for every day except today, which gets a fixed
     * label.
     */
    public SimpleDateFormat sSimpleDateFormat = new SimpleDateFormat("MM月dd日  E");
    /**
     * Display format stored in selectShowTime and shown in mStartTimerTv.
     */
    private SimpleDateFormat CheckDateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm");
    /**
     * Second format for the same moment, stored in selectLookTime alongside the display text.
     */
    private SimpleDateFormat commoitDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private CommonCompletePhonePresenter commonCompletePhonePresenter;
    /**
     * Overwritten by the visit-type observer. Value 2 forces the live row, and value 1 lets
     * bindData restore the chosen time.
     */
    private int mVisitType = 1;//区分置业顾问带看模式
    /**
     * projectId of the row that last opened the order-time page; only that row takes the "time"
     * reply.
     */
    private static String sTimeRequestProjectId;
    /**
     * True while this row waits for a live-visit URL it requested.
     */
    private boolean mLiveUrlRequested;

    /**
     * Both of these constructors run init, which casts the context to AddOnlineLookActivity, so
     * the view only works inside that activity.
     */
    public AddLookHouseView(Context context) {
        super(context);
        init(context);
    }

    public AddLookHouseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AddLookHouseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    /**
     * Wires the row to the hosting activity: a phone-completion presenter, the shared ViewModel,
     * two LiveData observers tied to the activity's lifecycle and two Messenger callbacks.
     */
    private void init(Context context) {
        this.mContext = context;
        commonCompletePhonePresenter = new CommonCompletePhonePresenter((AddOnlineLookActivity) mContext, "");
        commonCompletePhonePresenter.setRequestNet(false);
        mViewModel = ViewModelProviders.of((AddOnlineLookActivity) mContext).get(AddOnlineLookViewModel.class);
        initViews();
        mViewModel.getVisitType().observe((AddOnlineLookActivity) mContext, new Observer<VisitTypeBean>() {
            @Override
            public void onChanged(VisitTypeBean visitTypeBean) {
                // Kept so that later bindData calls lay the row out for the current mode.
                mVisitType = visitTypeBean.type;
                // Passing a null item means only visitType decides: 2 shows the live row, and any
                // other value shows the consultant and time rows.
                setViewsVisible(null, visitTypeBean.type);
            }
        });

        // Registered once; only the row that issued the request handles the result.
        mViewModel.getLiveVisitUrl().observe((AddOnlineLookActivity) mContext, new Observer<String>() {
            @Override
            public void onChanged(String url) {
                // Every row observes the same LiveData, and LiveData hands its last value to new
                // observers. This flag keeps rows that made no request, or were just created, from
                // opening a URL.
                if (!mLiveUrlRequested) {
                    return;
                }
                // Cleared before handling so a later emission of the same value is not acted on
                // twice.
                mLiveUrlRequested = false;
                ((AddOnlineLookActivity) getContext()).dismissLoading();
                // An empty URL only closes the loading state.
                if (!TextUtils.isEmpty(url)) {
                    BusUtil.doUriAction(getContext(), url);
                }
            }
        });

        Messenger.get(getContext()).register("time", new Messenger.Callback() {
            @Override
            public void onAction(Event event) {
                // The message is a query string, e.g. "timestamp=1800&consultantId=7", which
                // paramToMap turns into {timestamp:"1800", consultantId:"7"}.
                String timeParam = event.msg.toString();
                Map<String, String> paramMap = paramToMap(timeParam);

                // Every row receives the event, so only the row whose projectId equals the one
                // stored when the order-time page was opened applies it.
                if (paramMap != null && !paramMap.isEmpty() && newhousesItem != null
                        && TextUtils.equals(newhousesItem.projectId, sTimeRequestProjectId)) {
                    Set<Map.Entry<String, String>> kvs = paramMap.entrySet();
                    for (Map.Entry<String, String> kv : kvs) {
                        if (TextUtils.equals(kv.getKey(), "timestamp") && newhousesItem != null) {
                            // The timestamp is in seconds and is multiplied by 1000 before
                            // formatting, so "1800" becomes 1,800,000 ms. A non-numeric value
                            // throws NumberFormatException inside the callback.
                            newhousesItem.selectLookTime = commoitDateFormat.format(Long.valueOf(Long.valueOf(kv.getValue()) * 1000));
                            newhousesItem.selectShowTime = CheckDateFormat.format(Long.valueOf(Long.valueOf(kv.getValue()) * 1000));

                            setStartTime(newhousesItem.selectShowTime);
                        }

                        if (TextUtils.equals(kv.getKey(), "consultantId") && newhousesItem != null) {
                            // The consultant chosen on that page is kept on the item as given.
                            newhousesItem.consultantId = kv.getValue();
                        }
                    }
                }
            }
        });

        Messenger.get(getContext()).register("live", new Messenger.Callback() {
            @Override
            public void onAction(Event event) {
                // The message is parsed like the "time" reply, and this row's projectId is then
                // added to the map that gets stored.
                String dataStr = event.msg.toString();
                Map<String, String> projectLiveData = paramToMap(dataStr);
                // Rows with no bound item or an empty projectId ignore the event.
                // setVisitTypeValue also rejects it unless projectName matches.
                if (newhousesItem != null && !TextUtils.isEmpty(newhousesItem.projectId)) {
                    projectLiveData.put("projectId", newhousesItem.projectId);
                    setVisitTypeValue(projectLiveData);
                }
            }
        });
    }


    /**
     * Inflates with no parent, then adds the content with full width and wrap-content height.
     */
    private void initViews() {
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.item_online_addlook_houseview, null);
        addView(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mHouseView = contentView.findViewById(R.id.top_house_view);
        mTalkHouseContainer = contentView.findViewById(R.id.rl_talk_house_container);
        mTalkHousePerContent = contentView.findViewById(R.id.tv_talk_house_per_content);
        mStartTimerTv = contentView.findViewById(R.id.tv_house_start_time_content);
        mStartTimeContainer = contentView.findViewById(R.id.rl_start_time_container);
        mAppointLiveContainer = contentView.findViewById(R.id.rl_appoint_live_container);
        mVisitLiveValue = contentView.findViewById(R.id.tv_visit_live_value);

        mStartTimeContainer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Customer data is read fresh on each tap, and an empty id means no customer has
                // been chosen, so a toast is shown.
                if (TextUtils.isEmpty(getCustomerId())) {
                    ToastUtil.toast(getContext(), "请选择预约的客户");
                } else {
                    // Relies on bindData having set newhousesItem before the row can be tapped.
                    if (TextUtils.isEmpty(newhousesItem.orderTimeUrl)) {
                        showTimeDialog();
                    } else {
                        // Recorded before leaving so the "time" reply is taken only by this
                        // project's row.
                        sTimeRequestProjectId = newhousesItem.projectId;
                        BusUtil.doUriAction(getContext(), initOrderTimeUrl(newhousesItem.orderTimeUrl));
                    }
                }
            }

        });


        mAppointLiveContainer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both a customer id and a phone are needed before a live URL can be requested.
                if (TextUtils.isEmpty(getCustomerId()) || TextUtils.isEmpty(getSelectPhone())) {
                    ToastUtil.toast(getContext(), "请选择预约的客户");
                } else {
                    //方经汇不允许手机号是非全号
                    if (CurrentAppConfig.isFJHApp() && getSelectPhone().contains("*")) {
                        // A masked phone first goes through the completion dialog, and fillPhone
                        // requests the URL only after the phone is completed.
                        fillPhone(getSelectPhone());
                    } else {
                        loadLiveVisitUrl();
                    }
                }
            }
        });

    }

    /**
     * Returns "" when no customer data exists, so callers' isEmpty checks treat that as no
     * selection.
     */
    private String getSelectPhone() {
        ReportCustomerRequestInfo customerRequestInfo = CustomerDataViewModel.getCustomerData(getContext());
        if (customerRequestInfo != null) {
            return customerRequestInfo.selectPhone;
        }
        return "";
    }

    private String getCustomerId() {
        ReportCustomerRequestInfo customerRequestInfo = CustomerDataViewModel.getCustomerData(getContext());
        if (customerRequestInfo != null) {
            return customerRequestInfo.customerId;
        }
        return "";
    }

    /**
     * 请求直播带看Url
     */
    private void loadLiveVisitUrl() {
        ((AddOnlineLookActivity) getContext()).showLoading();
        // The result is handled by the observer registered in init.
        mLiveUrlRequested = true;
        // Sends the phone as it stands in the customer data; after fillPhone this is the completed
        // number.
        mViewModel.loadLiveVisitUrl(getSelectPhone(), newhousesItem.projectName);
    }

    /**
     * Does nothing unless the wrapper holds a NewhousesItem, so the row keeps its earlier state
     * for any other data.
     */
    public void bindData(AddLookBeanWrap item, OnHouseDeleteListener onHouseDeleteListener) {
        if (item != null && item.data != null && item.data instanceof NewhousesItem) {
            newhousesItem = (NewhousesItem) item.data;
            this.onHouseDeleteListener = onHouseDeleteListener;
            mHouseView.bindData(newhousesItem);
            mHouseView.setBottomLineVisible(View.GONE);
            mHouseView.disablePrirevioMoneyShow();
            mHouseView.enableRightImg(R.drawable.icon_house_delete, new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (AddLookHouseView.this.onHouseDeleteListener != null) {
                        // Hands back the wrapper rather than the inner item, so the listener can
                        // remove the list entry.
                        AddLookHouseView.this.onHouseDeleteListener.onHouseDelete(item);
                    }
                }
            });
            // Uses the last observed visit type, 1 until the observer first fires.
            setViewsVisible(newhousesItem, mVisitType);
            // Writes to the shared ViewModel, so each bind overwrites the value set by the row
            // bound before it.
            setVisitTypeEdit(newhousesItem);
            mTalkHousePerContent.setText("置业顾问");
            // The live text is restored whenever the live row is shown, the chosen time for mode 1.
            if (newhousesItem != null && mAppointLiveContainer.getVisibility() == View.VISIBLE) {
                mVisitLiveValue.setText(newhousesItem.showVisitLiveValue);
            }
            if (newhousesItem != null && mVisitType == 1) {
                // setStartTime on the next line replaces this text with selectShowTime, or with
                // empty text when that is empty.
                mStartTimerTv.setText(newhousesItem.selectLookTime);
                setStartTime(newhousesItem.selectShowTime);
            }
        }
    }

    /**
     * 设置预约直播的信息
     */
    private void setVisitTypeValue(Map<String, String> projectLiveData) {
        // Example: {title:"Tour", reservationTimeFormat:"10:00", projectName:"A"} with the item's
        // projectName "A" stores "Tour 10:00" as showVisitLiveValue.
        if (projectLiveData != null && !projectLiveData.isEmpty()) {
            String title = "";
            String reservationTime = "";
            String projectName = "";
            for (Map.Entry<String, String> kv : projectLiveData.entrySet()) {
                if (TextUtils.equals(kv.getKey(), "title")) {
                    title = kv.getValue();
                }
                if (TextUtils.equals(kv.getKey(), "reservationTimeFormat")) {
                    reservationTime = kv.getValue();
                }
                if (TextUtils.equals(kv.getKey(), "projectName")) {
                    projectName = kv.getValue();
                }
            }

            StringBuilder stringBuilder = new StringBuilder();
            if (!TextUtils.isEmpty(title)) {
                stringBuilder.append(title);
            }

            // With a title, a space and the time are appended even when the time is empty, giving
            // "Tour ". Without a title, only a non-empty time is used.
            if (TextUtils.isEmpty(stringBuilder.toString())) {//有标题时才用空格分隔时间
                if (!TextUtils.isEmpty(reservationTime)) {
                    stringBuilder.append(reservationTime);
                }
            } else {
                stringBuilder.append(" ").append(reservationTime);
            }

            // Nothing is stored when the text is empty or the reply names another project, which
            // keeps one row's session off another.
            if (!TextUtils.isEmpty(stringBuilder.toString()) && TextUtils.equals(newhousesItem.projectName, projectName)) {
                newhousesItem.showVisitLiveValue = stringBuilder.toString();
                //赋值
                newhousesItem.projectLiveData = null;
                newhousesItem.projectLiveData = projectLiveData;
                AddOnlineLookViewModel mViewModel = ViewModelProviders.of((AddOnlineLookActivity) getContext())
                        .get(AddOnlineLookViewModel.class);
                // Tells the shared ViewModel that a live session was stored.
                mViewModel.addVisitLiveValueSuccess.setValue(true);


            }
        }
    }


    /**
     * 根据条件展示直播还是预约
     */
    private void setViewsVisible(NewhousesItem item, int visitType) {
        // Shows the live row for a live-only item (isLiveSale "1", isHandSale "2") or in visit
        // type 2. Otherwise it shows the consultant and time rows, e.g. a hand-sale item in type
        // 1.
        if ((item != null
                && TextUtils.equals(item.isLiveSale, "1")
                && TextUtils.equals(item.isHandSale, "2"))
                || visitType == 2) {
            mAppointLiveContainer.setVisibility(View.VISIBLE);
            mTalkHouseContainer.setVisibility(View.GONE);
            mStartTimeContainer.setVisibility(View.GONE);
        } else {
            mAppointLiveContainer.setVisibility(View.GONE);
            mTalkHouseContainer.setVisibility(View.VISIBLE);
            mStartTimeContainer.setVisibility(View.VISIBLE);
        }
    }


    private String initOrderTimeUrl(String orderTimeUrl) {
        StringBuilder stringBuilder = new StringBuilder();
        // Example: orderTimeUrl "u" gives
        // "u?customerId=C&projectId=P&projectName=N&customerPhone=T&cityId=K". The "?" is added as
        // is, so the base URL is expected to carry no query.
        stringBuilder.append(orderTimeUrl).append("?").
                append("customerId").append("=").append(getCustomerId()).append("&").append("projectId")
                .append("=").append(newhousesItem.projectId).append("&")
                .append("projectName").append("=").append(newhousesItem.projectName).append("&")
                .append("customerPhone").append("=").append(getSelectPhone()).append("&")
                .append("cityId").append("=").append(BaseSharedPreferences.getInstance().getLoginResultInfo().cityCode);
        return stringBuilder.toString();
    }


    /**
     * 显示时间选择dialog
     */
    private void showTimeDialog() {
        // Without a bound item the selection would have nowhere to go, so no picker is shown.
        if (newhousesItem == null || getContext() == null) {
            return;
        }
        long nowTIme = System.currentTimeMillis();
        mDatePicker = new TimePicker.Builder(getContext(),
                96,
                this)
                .setTimeMinuteOffset(30)
                .setRangDate(nowTIme, nowTIme + 7 * 24 * 60 * 60 * 1000L)
                .setFormatter(new TimePicker.DefaultFormatter() {
                    @Override
                    public CharSequence format(TimePicker view, int type, int viewPosition, long time) {
                        if (type == 32) {
                            int offsetDay = DateUtil.getDayOffset(time, System.currentTimeMillis());
                            // A day offset of 0 from the current time gets the fixed label. Other
                            // days use sSimpleDateFormat.
                            return offsetDay == 0 ? "今天" : sSimpleDateFormat.format(time);
                        }
                        return super.format(view, type, viewPosition, time);
                    }
                }).create();
        mDatePicker.getTopBar().getTitleView().setText(R.string.please_select_visit_date);
        mDatePicker.show();
    }

    @Override
    public void onClick(View v) {

    }


    @Override
    public void onTimeSelect(TimePicker picker, Date date) {
        // Stores both formats the same way the "time" reply does, but leaves consultantId
        // unchanged.
        if (newhousesItem != null) {
            newhousesItem.selectLookTime = commoitDateFormat.format(date);
            newhousesItem.selectShowTime = CheckDateFormat.format(date);
            setStartTime(newhousesItem.selectShowTime);
        }
    }


    private void setStartTime(String userTime) {
        // Null and empty both clear the text.
        if (TextUtils.isEmpty(userTime)) {
            mStartTimerTv.setText("");
        } else {
            mStartTimerTv.setText(userTime);
        }
    }

    /**
     * 设置带看方式的选择权限
     */
    private void setVisitTypeEdit(NewhousesItem item) {
        // Visit-type switching is allowed only when the item supports both hand sale and live sale
        // ("1" for each).
        if (item != null && TextUtils.equals(item.isHandSale, "1") &&
                TextUtils.equals(item.isLiveSale, "1")) {
            mViewModel.getVisitTypeEdit().setValue(true);
        } else {
            mViewModel.getVisitTypeEdit().setValue(false);
        }
    }


    /**
     * 补全手机号后请求直播带看Url
     */
    private void fillPhone(String phone) {
        // Only a successful completion acts. Failure and cancel leave the phone and the loading
        // state as they were.
        commonCompletePhonePresenter.showCompletePhoneDialog(generateItem(phone), new OnCommonPhoneFillOperateListener() {
            @Override
            public void onPhonePre() {

            }

            @Override
            public void onPhoneYes(CompletePhoneBean item) {
                if (item != null) {//手机号补全成功,保存为全号并请求直播带看Url
                    // Saves the completed number into the customer data, so getSelectPhone returns
                    // it when the URL is requested next.
                    CustomerDataViewModel.changePhone(getContext(), item);
                    ((AddOnlineLookActivity) getContext()).showLoading();
                    loadLiveVisitUrl();
                }
            }

            @Override
            public void onPhoneFailed(String errorCode, String message, CompletePhoneBean item) {

            }

            @Override
            public void onPhoneCancel() {

            }
        });

    }

    /**
     * Builds the dialog input from the masked phone and, when an item is bound, the current
     * customer id.
     */
    private CompletePhoneBean generateItem(String aPartPhone) {
        CompletePhoneBean item = new CompletePhoneBean();
        item.oldPhone = aPartPhone;
        if (newhousesItem != null) {
            item.customerId = getCustomerId();
        }
        return item;
    }

    private Map<String, String> paramToMap(String query) {
        // Example: "a=1&b=x=y&c" gives {a:"1", b:"x=y"}. Pieces after the second "=" are joined
        // back without decoding, and a pair with no value such as "c" or "c=" is dropped.
        String[] params = query.split("&");
        String enc = "UTF-8";
        Map<String, String> map = new HashMap<>();
        for (int i = 0; i < params.length; i++) {
            String[] keys = params[i].split("=");
            if (keys.length >= 2) {
                String param = "";
                String key = "";
                try {
                    key = URLDecoder.decode(keys[0], enc);
                    param = URLDecoder.decode(keys[1], enc);
                    for (int param_index = 2; param_index < keys.length; param_index++) {
                        param = param + "=" + keys[param_index];
                    }
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                // When a key appears twice, the later value overwrites the earlier one.
                map.put(key, param);
            }
        }
        return map;
    }
}
