/*
 * Shows a list of agent contacts passed in at creation, and each row offers chat and call actions.
 * newInstance puts the list into the fragment arguments, and onCreate reads it back. onCreateView
 * inflates the layout with a themed inflater and fills a NewHouseContactListAdapter that reports
 * row clicks back to this fragment. onItemClick looks up the row's item and, by the id of the
 * clicked view, opens a chat by agent id or dials the agent's mobile number.
 */
package com.torneza.newlink.customer.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.torneza.newlink.R;
import com.torneza.newlink.agent.model.NewHouseAgentItem;
import com.torneza.newlink.libbase.base.BaseActivity;
import com.torneza.newlink.libcore.ui.interactive.view.OnItemClickListener;
import com.torneza.newlink.libcore.config.BaseSharedPreferences;
import com.torneza.newlink.libcore.config.LibConfig;
import com.torneza.newlink.libcore.util.ThemeHelper;
import com.cydetec.common.ui.utils.ToastUtil;
import com.cyrivia.support.pikachu.common.widget.loadingwidget.base.SafeDialogFragment;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;

//电话列表
public class ContactCaseFieldDialogFragment extends SafeDialogFragment implements OnItemClickListener {

    private Context mContext;
    private List<NewHouseAgentItem> mLVDatas;
    private ListView lv_contact_info;

    /**
     * Prefers the app-wide context from LibConfig and falls back to the hosting activity; it is
     * used to build the themed inflater.
     */
    public Context getPluginContext() {
        Context context = LibConfig.getContext();
        if (context != null) {
            return context;
        } else {
            return getActivity();
        }
    }

    /**
     * The list must be Serializable at run time, such as an ArrayList, or the cast throws
     * ClassCastException.
     */
    public static ContactCaseFieldDialogFragment newInstance(List<NewHouseAgentItem> datas) {
        ContactCaseFieldDialogFragment fragment = new ContactCaseFieldDialogFragment();
        Bundle args = new Bundle();
        args.putSerializable("data", (Serializable) datas);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();
        BaseSharedPreferences.getInstance();
        Bundle args = getArguments();
        if (args != null) {
            // Unchecked cast back to the list stored by newInstance. Without arguments, mLVDatas
            // stays null and the adapter is left empty.
            mLVDatas = (List<NewHouseAgentItem>) args.getSerializable("data");
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (getDialog().getWindow() != null) {
            getDialog().getWindow().requestFeature(
                    Window.FEATURE_NO_TITLE);
        }
        LayoutInflater pluginInflater = ThemeHelper.getPluginThemeWrappedInflater(getPluginContext());
        // 加载布局文件
        View v = pluginInflater.inflate(R.layout.dialog_newhouse_contact_casefield, container, false);

        lv_contact_info = (ListView) v.findViewById(R.id.lv_contact_info);

        // This fragment is the adapter's click listener, so row actions arrive in onItemClick.
        NewHouseContactListAdapter mAdapter = new NewHouseContactListAdapter(mContext, this, 1);

        lv_contact_info.setAdapter(mAdapter);

        if (mLVDatas != null) {
            mAdapter.setDatas(mLVDatas);
        }
        return v;
    }

    @Override
    public void onItemClick(int position, Object data, View view) {
        ListAdapter listAdapter = lv_contact_info.getAdapter();
        // The item is read from the list's adapter by position rather than from the data argument.
        NewHouseAgentItem item = (NewHouseAgentItem) listAdapter.getItem(position);
        int id = view.getId();
        // The clicked child view's id picks the action; clicks on any other view do nothing.
        if (id == R.id.iv_chat) {
            ContactUtils.gotoChat(getActivity(), item.id);
        } else if (id == R.id.iv_call) {
            goToCall(item);
        }
    }

    private void goToCall(NewHouseAgentItem item) {
        // A null item, or a null or empty mobile number, shows a no-phone toast instead of
        // dialing.
        if (item != null && item.mobile != null && item.mobile.length() > 0) {
            ContactUtils.goToCall(getBaseActivity(), Collections.singletonList(item.mobile));
        } else {
            ToastUtil.toast(getActivity(), R.string.no_phone_num);
        }
    }

    /**
     * Returns null, after printing the stack trace, if the activity isn't a BaseActivity; it also
     * returns null while the fragment is detached.
     */
    public BaseActivity getBaseActivity() {
        BaseActivity act = null;
        try {
            act = ((BaseActivity) getActivity());
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        return act;
    }
}
