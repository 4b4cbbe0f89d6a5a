/*
 * Shows a contact dialog for one named person with a list of phone entries and, depending on
 * contact type, a chat button. The factory methods store the name, entries, contact type and user
 * flag in the arguments, and onCreate reads them back. onCreateView hides or wires the chat button
 * by contact type. initPhoneDatas then moves a type-1 backup entry into a footer row with its own
 * call and SMS buttons and gives the remaining entries to CusomContactListAdapter. The chat button
 * looks up user info for the first type-0 number and opens a chat with the result, and
 * onDestroyView cancels that lookup.
 */
package com.torneza.newlink.customer.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.torneza.newlink.R;
import com.torneza.newlink.customer.model.ContactCustomItemBean;
import com.torneza.newlink.httpservice.adapter.callAdapter.HttpCall;
import com.torneza.newlink.httpservice.client.ApiClient;
import com.torneza.newlink.httpservice.model.Result;
import com.torneza.newlink.libbase.analytics.DigOnTelephoneClickListener;
import com.torneza.newlink.libbase.net.callback.SimpleCallback;
import com.torneza.newlink.libbase.util.IntentUtil;
import com.torneza.newlink.libcore.CoreApi;
import com.torneza.newlink.libcore.config.AgentConfig;
import com.torneza.newlink.libcore.config.LibConfig;
import com.torneza.newlink.libcore.model.bean.NewhouseReportUserBean;
import com.torneza.newlink.libcore.util.ThemeHelper;
import com.torneza.newlink.libcore.util.Tools;
import com.cydetec.common.ui.utils.ToastUtil;
import com.cydetec.common.utils.base.StringUtil;
import com.cydetec.common.utils.device.DensityUtil;
import com.cyrivia.support.pikachu.common.widget.loadingwidget.FlowerProgressBar;
import com.cyrivia.support.pikachu.common.widget.loadingwidget.base.SafeDialogFragment;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

//电话列表
public class ContactCustomDialogFragment extends SafeDialogFragment implements View.OnClickListener {

    /**
     * Phone entries from the arguments. Type-0 entries feed the chat lookup, and a type-1 entry
     * becomes the footer.
     */
    private List<ContactCustomItemBean> mTeleInfos;
    private String mName;
    private ListView lv_contact_info;
    private Context mContext;
    private TextView custom_name;
    private ImageView iv_chat;

    /**
     * Contact type from the arguments. Types 0, 2 and 3 show the chat button, and 0 and 1 allow
     * SMS on the footer. Type 0 picks the primary title for the footer's phone label and any other
     * type the backup title.
     */
    private int contactType;

    private String mTitle;
    private String mSms;
    /**
     * Passed inverted to ContactUtils.gotoChat.
     */
    private boolean mIsUser;

    private FlowerProgressBar myProgressBar;

    /**
     * Pending user-info lookup; it is cancelled before a new one starts and when the view is
     * destroyed.
     */
    private HttpCall<Result<NewhouseReportUserBean>> mUserInfoCall;

    private TextView tv_title;

    public Context getPluginContext() {
        Context context = LibConfig.getContext();
        if (context != null) {
            return context;
        } else {
            return getActivity();
        }
    }

    /**
     * Same as the four-argument form with isUser false.
     */
    public static ContactCustomDialogFragment newInstance(String name, List<ContactCustomItemBean> teleInfos, int
            contactType) {
        return newInstance(name, teleInfos, contactType, false);
    }

    public static ContactCustomDialogFragment newInstance(String name, List<ContactCustomItemBean> teleInfos,
                                                          int contactType, boolean isUser) {
        ContactCustomDialogFragment fragment = new ContactCustomDialogFragment();
        Bundle args = new Bundle();
        args.putString("name", name);
        // The list must be Serializable at run time, or the cast throws ClassCastException.
        args.putSerializable("data", (Serializable) teleInfos);
        args.putInt("type", contactType);
        args.putBoolean("isUser", isUser);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Delegates with isUser false.
     */
    public static ContactCustomDialogFragment newInstance(String name, List<ContactCustomItemBean> teleInfos, int
            contactType, DigOnTelephoneClickListener digOnTelephoneClickListener) {
        return newInstance(name, teleInfos, contactType, false, digOnTelephoneClickListener);
    }

    public static ContactCustomDialogFragment newInstance(String name, List<ContactCustomItemBean> teleInfos,
                                                          int contactType, boolean isUser, DigOnTelephoneClickListener
                                                                  digOnTelephoneClickListener) {
        ContactCustomDialogFragment fragment = new ContactCustomDialogFragment();
        // The telephone click listener is set on the instance and is not stored in the arguments
        // Bundle, so a fragment rebuilt from its arguments alone has no listener.
        fragment.setDigOnTelephoneClickListener(digOnTelephoneClickListener);
        Bundle args = new Bundle();
        args.putString("name", name);
        args.putSerializable("data", (Serializable) teleInfos);
        args.putInt("type", contactType);
        args.putBoolean("isUser", isUser);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mContext is the plugin context, which is not necessarily the activity; it goes to the
        // adapter and the error toast.
        mContext = getPluginContext();
        Bundle args = getArguments();
        if (args != null) {
            // Unchecked cast of the list stored by newInstance. Without arguments, the fields keep
            // their defaults: null, 0 and false.
            mTeleInfos = (List<ContactCustomItemBean>) args.getSerializable("data");
            mName = args.getString("name");
            contactType = args.getInt("type");
            mIsUser = args.getBoolean("isUser");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        LayoutInflater pluginInflater = ThemeHelper.getPluginThemeWrappedInflater(getPluginContext());
        // 加载布局文件
        View v = pluginInflater.inflate(R.layout.dialog_newhouse_contact_custom, container, false);
        custom_name = (TextView) v.findViewById(R.id.custom_name);
        lv_contact_info = (ListView) v.findViewById(R.id.lv_contact_info);
        custom_name.setText(mName);

        iv_chat = (ImageView) v.findViewById(R.id.iv_chat);
        // Chat is offered only for types 0, 2 and 3; otherwise the button is removed from the
        // layout with GONE.
        if (contactType == 0 || contactType == 2 || contactType == 3) {
            iv_chat.setOnClickListener(this);
        } else {
            iv_chat.setVisibility(View.GONE);
        }

        initPhoneDatas(pluginInflater);
        return v;
    }

    private void initPhoneDatas(LayoutInflater pluginInflater) {
        ContactCustomItemBean backBean = null;
        List<ContactCustomItemBean> listDatas = mTeleInfos;
        if (mTeleInfos != null) {
            // There is no break, so if several entries have type 1, the last one becomes the
            // footer and only that one is removed from the list.
            for (ContactCustomItemBean item : mTeleInfos) {
                if (item.type == 1) {
                    backBean = item;
                }
            }
        }

        if (backBean != null) {
            // This removes the entry from a copy of the argument list, so the backup row appears only
            // in the footer and not in the list as well.
            listDatas = new ArrayList<>(mTeleInfos);
            listDatas.remove(backBean);//将后备电话抽出显示
            // Inflated without a parent. The footer row shows the backup's name, number, and call
            // and SMS buttons.
            View headView = pluginInflater.inflate(R.layout.view_newhouse_custom_contact_backup_item, null);
            TextView backupname = (TextView) headView.findViewById(R.id.backupname);
            TextView phone_txt = (TextView) headView.findViewById(R.id.phone_txt);
            TextView phone_num = (TextView) headView.findViewById(R.id.phone_num);
            TextView donot_disturb = (TextView) headView.findViewById(R.id.donot_disturb);

            ImageView contact_tele = (ImageView) headView.findViewById(R.id.contact_tele);
            ImageView contact_sms = (ImageView) headView.findViewById(R.id.contact_sms);

            View ll_back_info = headView.findViewById(R.id.ll_back_info);

            // An empty name hides the name block and gives the main container 15dp side margins
            // instead.
            if (!TextUtils.isEmpty(backBean.name)) {
                backupname.setText(StringUtil.trim(backBean.name));
            } else {
                ll_back_info.setVisibility(View.GONE);
                View mainContainer = headView.findViewById(R.id.item_container);
                ViewGroup.LayoutParams layoutParams = mainContainer.getLayoutParams();
                // Assumes the container's parent is a LinearLayout; any other layout params type
                // would throw ClassCastException here.
                LinearLayout.LayoutParams margin = (LinearLayout.LayoutParams) layoutParams;
                margin.setMargins(DensityUtil.dip2px(getActivity(), 15), 0, DensityUtil.dip2px(getActivity(), 15), 0);
            }

            if (contactType == 0) {
                phone_txt.setText(R.string.phone_txt_title);
            } else {
                phone_txt.setText(R.string.back_phone_txt_title);
            }

            // In channel mode the shown number is masked by ContactUtils.hideNumber, while the
            // call button still dials the full trimmed number.
            if (AgentConfig.isFromChannel()) {
                phone_num.setText(ContactUtils.hideNumber(StringUtil.trim(backBean.telNum)));
            } else {
                phone_num.setText(StringUtil.trim(backBean.telNum));
            }


            // is_enable 0 disables the call icon, swaps in the disabled image and shows the
            // do-not-disturb label; any other value enables the icon and hides the label.
            if (backBean.is_enable == 0) {
                contact_tele.setEnabled(false);
                contact_tele.setImageResource(R.drawable.phone_disable);
                donot_disturb.setVisibility(View.VISIBLE);
            } else {
                contact_tele.setEnabled(true);
                contact_tele.setImageDrawable(getPluginContext().getResources().getDrawable(R.drawable
                        .newhouse_icon_tele));
                donot_disturb.setVisibility(View.GONE);
            }

            // Final copy so the anonymous click listeners can capture the backup entry.
            final ContactCustomItemBean finalBackBean = backBean;
            contact_tele.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    IntentUtil.goToCall(getActivity(), Tools.trimTele(finalBackBean.telNum));
                }
            });

            // SMS is offered only for types 0 and 1 and only outside channel mode, and it opens
            // with an empty message body.
            if ((contactType == 0 || contactType == 1) && !AgentConfig.isFromChannel()) {
                contact_sms.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        IntentUtil.goToSmsWithPermission(getActivity(), Tools.trimTele(finalBackBean.telNum), "");
                    }
                });
            } else {
                contact_sms.setVisibility(View.GONE);
            }

            // The footer is added before setAdapter, which older ListView versions require for
            // footer views.
            lv_contact_info.addFooterView(headView);
        }
        // A new adapter is created on every call and gets the telephone click listener, which may
        // be null.
        mAdapter = new CusomContactListAdapter(mContext, getActivity(), contactType);
        mAdapter.setDigOnTelephoneClickListener(mDigOnTelephoneClickListener);
        lv_contact_info.setAdapter(mAdapter);

        // listDatas is null only when no entries were passed, and the adapter then stays empty.
        if (listDatas != null) {
            mAdapter.setDatas(listDatas);
        }
    }

    private CusomContactListAdapter mAdapter;
    private DigOnTelephoneClickListener mDigOnTelephoneClickListener;

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_chat) {
            getUserInfo();
        }
    }


    private void getUserInfo() {
        ContactCustomItemBean info = null;
        // Nothing happens when no entry qualifies, so the chat tap gives no feedback in that case.
        if (mTeleInfos != null && mTeleInfos.size() > 0) {
            for (ContactCustomItemBean in : mTeleInfos) {
                // Chat uses the first type-0 entry that has a number. The type-1 backup can
                // never be picked.
                if (in.type == 0 && !TextUtils.isEmpty(in.telNum)) {
                    info = in;
                    break;
                }
            }
        }
        if (info != null) {
            // Cancels any earlier lookup before starting a new one for this number.
            if (mUserInfoCall != null) {
                mUserInfoCall.cancel();
            }
            mUserInfoCall = ApiClient.create(CoreApi.class).getNewHouseUserInfo(info.telNum);
            mUserInfoCall.enqueue(new SimpleCallback<Result<NewhouseReportUserBean>>() {
                @Override
                public void onResponse(HttpCall<Result<NewhouseReportUserBean>> call, Result<NewhouseReportUserBean>
                        response) {
                    if (myProgressBar == null && getActivity() != null)
                        myProgressBar = new FlowerProgressBar(getActivity());
                    myProgressBar.dismiss();
                    // Success opens the chat with the returned user data and passes the inverse of
                    // mIsUser. Any other outcome shows a busy-network toast.
                    if (isSuccess() && response.data != null) {
                        ContactUtils.gotoChat(!mIsUser, mName, response.data);
                    } else {
                        ToastUtil.toast(ContactCustomDialogFragment.this.mContext, R.string.newhouse_net_busy);
                    }
                }
            });
        }
    }

    public void setDigOnTelephoneClickListener(DigOnTelephoneClickListener digOnTelephoneClickListener) {
        mDigOnTelephoneClickListener = digOnTelephoneClickListener;
    }

    @Override
    public void onDestroyView() {
        // Cancels any pending lookup and dismisses the progress bar before the view is torn down.
        if (mUserInfoCall != null) {
            mUserInfoCall.cancel();
        }
        if (myProgressBar != null) {
            myProgressBar.dismiss();
        }
        super.onDestroyView();
    }
}
