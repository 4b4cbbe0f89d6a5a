/*
 * Shows a dialog listing a new-house customer's phone contacts, built from the name, contact list,
 * contact type and user flag that newInstance stores in the arguments. onCreate reads those
 * arguments back. onCreateView inflates a themed layout and shows or hides the chat icon depending
 * on the contact type. It then calls initPhoneDatas, which moves a backup contact (type 1) out of
 * the list into a footer view and passes the remaining entries to CusomContactListAdapter. Tapping
 * the chat icon requests the first main contact's user info from the server and, on success, opens
 * chat through ContactUtils.gotoChat; onDestroyView cancels any request still pending.
 */
package com.torneza.newlink.ui.customer.dialog;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.torneza.newlink.R;
import com.torneza.newlink.libbase.analytics.DigOnTelephoneClickListener;
import com.torneza.newlink.libbase.base.SafeDialogFragment;
import com.torneza.newlink.libbase.net.callback.SimpleCallback;
import com.torneza.newlink.libbase.net.server.ApiClient;
import com.torneza.newlink.libbase.util.IntentUtil;
import com.torneza.newlink.libcore.CoreApi;
import com.torneza.newlink.libcore.config.AgentConfig;
import com.torneza.newlink.libcore.config.LibConfig;
import com.torneza.newlink.libcore.model.bean.NewhouseReportUserBean;
import com.torneza.newlink.libcore.model.response.Result;
import com.torneza.newlink.libcore.util.ThemeHelper;
import com.torneza.newlink.libcore.util.Tools;
import com.torneza.newlink.libcore.view.MyProgressBar;
import com.torneza.newlink.ui.customer.model.ContactCustomItemBean;
import com.cydetec.common.ui.utils.ToastUtil;
import com.cydetec.common.utils.base.StringUtil;
import com.cydetec.common.utils.device.DensityUtil;
import com.cydetec.httpservice.adapter.callAdapter.HttpCall;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * @Comment: 新房客户联系人Dialog
 */
@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class ContactCustomDialogFragment extends SafeDialogFragment implements OnClickListener {

    private ImageView iv_chat;
    private TextView custom_name;
    private ListView lv_contact_info;
    private TextView tv_title;
    private MyProgressBar myProgressBar;
    private Context mContext;
    private List<ContactCustomItemBean> mTeleInfos;

    private String mTitle;
    private String mName;//客户名
    private String mSms;// 短信内容
    /**
     * Types 0, 2 and 3 enable the chat icon, and types 0 and 1 enable the backup SMS button unless
     * the user is from a channel; the value is also passed to the adapter for every row.
     */
    private int contactType;
    private CusomContactListAdapter mAdapter;
    /**
     * Kept so that a repeated tap or onDestroyView can cancel the request still in flight.
     */
    private HttpCall<Result<NewhouseReportUserBean>> mUserInfoCall;
    /**
     * Passed negated to ContactUtils.gotoChat, so false skips the registration and self-chat
     * checks and true runs them.
     */
    private boolean mIsUser;
    /**
     * Not stored in the arguments Bundle, so only the object built by newInstance carries it.
     */
    private DigOnTelephoneClickListener mDigOnTelephoneClickListener;

    /**
     * Prefers the library-wide context and falls back to the hosting activity when that is null;
     * the result is used for theming, inflation and toasts.
     */
    public Context getPluginContext() {
        Context ctx = LibConfig.getContext();
        return ctx != null ? ctx : getActivity();
    }

    /**
     * Delegates with isUser set to false.
     */
    public static ContactCustomDialogFragment newInstance(String name, List<ContactCustomItemBean> data, int contactType) {
        return newInstance(name, data, contactType, false);
    }

    /**
     * The list is cast to Serializable for the Bundle, so the List passed in must implement
     * Serializable (ArrayList does) or the cast throws ClassCastException.
     */
    public static ContactCustomDialogFragment newInstance(String name, List<ContactCustomItemBean> data, int contactType, boolean isUser) {
        ContactCustomDialogFragment instance = new ContactCustomDialogFragment();
        Bundle arg = new Bundle();
        arg.putString("name", name);
        arg.putSerializable("data", (Serializable) data);
        arg.putInt("type", contactType);
        arg.putBoolean("isUser", isUser);
        instance.setArguments(arg);
        return instance;
    }

    /**
     * Delegates with isUser set to false and keeps the telephone click listener.
     */
    public static ContactCustomDialogFragment newInstance(String name, List<ContactCustomItemBean> data, int contactType,
                                                          DigOnTelephoneClickListener listener) {
        return newInstance(name, data, contactType, false, listener);
    }

    /**
     * The listener is set on the object directly, while every other value goes through the
     * arguments.
     */
    public static ContactCustomDialogFragment newInstance(String name, List<ContactCustomItemBean> data, int contactType,
                                                          boolean isUser, DigOnTelephoneClickListener listener) {
        ContactCustomDialogFragment instance = new ContactCustomDialogFragment();
        instance.setDigOnTelephoneClickListener(listener);
        Bundle arg = new Bundle();
        arg.putString("name", name);
        arg.putSerializable("data", (Serializable) data);
        arg.putInt("type", contactType);
        arg.putBoolean("isUser", isUser);
        instance.setArguments(arg);
        return instance;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getPluginContext();
        // Without arguments the fields keep their defaults: a null list, type 0 and isUser false.
        Bundle data = getArguments();
        if (data != null) {
            mTeleInfos = (List<ContactCustomItemBean>) data.getSerializable("data");
            mName = data.getString("name");
            contactType = data.getInt("type");
            mIsUser = data.getBoolean("isUser");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // A window feature has to be requested before the content view is attached, so this must
        // come before the view is returned.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // Inflating through the plugin-themed inflater lets the layout's theme attributes resolve
        // against the plugin theme.
        LayoutInflater themeInflater = ThemeHelper.getPluginThemeWrappedInflater(getPluginContext());
        View view = themeInflater.inflate(R.layout.dialog_newhouse_contact_custom, container, false);

        custom_name = (TextView) view.findViewById(R.id.custom_name);
        lv_contact_info = (ListView) view.findViewById(R.id.lv_contact_info);

        custom_name.setText(mName);

        iv_chat = (ImageView) view.findViewById(R.id.iv_chat);
        // For example, type 1 hides the chat icon and type 2 wires it to onClick.
        if (contactType == 0
                || contactType == 2
                || contactType == 3) {
            iv_chat.setOnClickListener(this);
        } else {
            iv_chat.setVisibility(View.GONE);
        }

        initPhoneDatas(themeInflater);
        return view;
    }


    /**
     * 初始化电话列表数据（备用联系人，取出考虑显示）
     */
    private void initPhoneDatas(LayoutInflater themeInflater) {

        // The loop does not break, so if several entries have type 1, the last one becomes the
        // footer and the others stay in the list as adapter rows.
        ContactCustomItemBean backInfo = null;
        List<ContactCustomItemBean> listDatas = mTeleInfos;
        if (mTeleInfos != null) {
            for (ContactCustomItemBean itemBean : mTeleInfos) {
                if (itemBean.type == 1) {//取出备用联系人
                    backInfo = itemBean;
                }
            }
        }
        if (backInfo != null) {
            // Removes the backup from a copy of the argument list, so the adapter never shows it
            // as a row.
            listDatas = new ArrayList<>(mTeleInfos);
            listDatas.remove(backInfo);
            final ContactCustomItemBean finalBackBean = backInfo;
            View footView = themeInflater.inflate(R.layout.view_newhouse_custom_contact_backup_item, null);
            TextView backupname = (TextView) footView.findViewById(R.id.backupname);
            TextView phone_txt = (TextView) footView.findViewById(R.id.phone_txt);
            TextView phone_num = (TextView) footView.findViewById(R.id.phone_num);
            TextView donot_disturb = (TextView) footView.findViewById(R.id.donot_disturb);
            ImageView contact_tele = (ImageView) footView.findViewById(R.id.contact_tele);
            ImageView contact_sms = (ImageView) footView.findViewById(R.id.contact_sms);
            View ll_back_info = footView.findViewById(R.id.ll_back_info);

            // With no backup name, the name row is hidden and the container gets 15dp side
            // margins, converted to pixels for the activity's density.
            if (TextUtils.isEmpty(backInfo.name)) {
                ll_back_info.setVisibility(View.GONE);
                View item_container = footView.findViewById(R.id.item_container);
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) item_container.getLayoutParams();
                params.setMargins(DensityUtil.dip2px(getActivity(), 15), 0, DensityUtil.dip2px(getActivity(), 15), 0);
            } else {
                backupname.setText(StringUtil.trim(backInfo.name));
            }
            // Type 0 uses the plain phone label; every other type uses the backup phone label.
            if (contactType == 0) {
                phone_txt.setText(R.string.phone_txt_title);
            } else {
                phone_txt.setText(R.string.back_phone_txt_title);
            }
            // Channel users see a masked number; for example, 13812345678 is shown as 138****5678.
            if (AgentConfig.isFromChannel()) {
                phone_num.setText(ContactUtils.hideNumber(StringUtil.trim(backInfo.telNum)));
            } else {
                phone_num.setText(StringUtil.trim(backInfo.telNum));
            }

            // is_enable 0 disables the dial button, swaps in the disabled icon and shows the
            // do-not-disturb label.
            if (backInfo.is_enable == 0) {//不可联系
                contact_tele.setEnabled(false);
                contact_tele.setImageResource(R.drawable.phone_disable);
                donot_disturb.setVisibility(View.VISIBLE);
            } else {
                contact_tele.setEnabled(true);
                contact_tele.setImageDrawable(ThemeHelper.getDrawable(getPluginContext(), R.attr.theme_drawable_customer_detail_tele));
                donot_disturb.setVisibility(View.GONE);
            }
            // The click dials finalBackBean's number, a final copy that the anonymous listener can
            // capture.
            contact_tele.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    IntentUtil.goToCall(getActivity(), Tools.trimTele(finalBackBean.telNum));
                }
            });
            //仅类型0、1且不是渠道用户（外联）时显示发短信
            if ((contactType == 0
                    || contactType == 1) && !AgentConfig.isFromChannel()) {
                //生成"免费发短信的"按钮
                contact_sms.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        IntentUtil.goToSmsWithPermission(getActivity(), Tools.trimTele(finalBackBean.telNum), "");//发送短信
                    }
                });
            } else {
                contact_sms.setVisibility(View.GONE);
            }
            // The footer is added before setAdapter below, which older ListView versions require
            // for footers.
            lv_contact_info.addFooterView(footView);
        }

        // The adapter gets the plugin context for inflating rows and the activity for starting
        // calls.
        mAdapter = new CusomContactListAdapter(mContext, getActivity(), contactType);
        mAdapter.setDigOnTelephoneClickListener(mDigOnTelephoneClickListener);
        lv_contact_info.setAdapter(mAdapter);
        // A null argument list leaves the adapter with no rows; the footer can still exist only
        // when the list was non-null.
        if (listDatas != null) {
            mAdapter.setDatas(listDatas);
        }
    }

    @Override
    public void onClick(View v) {
        // Only the chat icon registers this fragment as its click listener, and only for types 0,
        // 2 and 3.
        if (v.getId() == R.id.iv_chat) {
            getUserInfo();
        }
    }

    private void getUserInfo() {
        // Picks the first type 0 entry that has a non-empty number; if none exists, the tap does
        // nothing.
        ContactCustomItemBean itemBean = null;
        if (mTeleInfos != null && mTeleInfos.size() > 0) {
            for (ContactCustomItemBean bean : mTeleInfos) {
                if (bean.type == 0 && !TextUtils.isEmpty(bean.telNum)) {//主联系人
                    itemBean = bean;
                    break;
                }
            }
        }
        if (itemBean != null) {
            // Cancelling the earlier call means only the latest request's response is acted on.
            if (mUserInfoCall != null) {
                mUserInfoCall.cancel();
            }
            mUserInfoCall = ApiClient.create(CoreApi.class).getNewHouseUserInfo(itemBean.telNum);
            mUserInfoCall.enqueue(new SimpleCallback<Result<NewhouseReportUserBean>>() {
                @Override
                public void onResponse(HttpCall<Result<NewhouseReportUserBean>> call, Result<NewhouseReportUserBean> response) {
                    if (myProgressBar == null && getActivity() != null) {
                        myProgressBar = new MyProgressBar(getActivity());
                    }
                    myProgressBar.dismiss();
                    // Chat opens only when the call succeeded and returned data; otherwise a
                    // network-busy toast is shown.
                    if (isSuccess() && response.data != null) {
                        ContactUtils.gotoChat(!mIsUser, mName, response.data);
                    } else {
                        ToastUtil.toast(mContext, R.string.newhouse_net_busy);
                    }
                }
            });
        }
    }

    @Override
    public void onDestroyView() {
        if (mUserInfoCall != null) {
            mUserInfoCall.cancel();
        }
        if (myProgressBar != null) {
            myProgressBar.dismiss();
        }
        super.onDestroyView();
    }

    /**
     * The adapter reads this field only when initPhoneDatas creates it, so a listener set
     * afterwards does not reach the existing adapter.
     */
    public void setDigOnTelephoneClickListener(DigOnTelephoneClickListener listener) {
        mDigOnTelephoneClickListener = listener;
    }

}
