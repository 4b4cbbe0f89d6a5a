/*
 * Contact picker that loads every device contact with its digit-only numbers, sorts the contacts
 * by pinyin, and shows them in a searchable list with a letter index. Tapping a contact returns it
 * as the "info" extra with RESULT_OK. onCreate wires the adapter, the search filter and the index,
 * then calls loadData, which asks for READ_CONTACTS and runs QueryTask to fill mContactInfos. The
 * search box stays disabled until loading ends. After a denial the settings page opens, and
 * onRestart runs the pending task if the permission was granted there.
 */
package com.torneza.newlink.ui.customer.contact;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torneza.ljpermission.LjPermissionUtil;
import com.torneza.newlink.R;
import com.torneza.newlink.libbase.base.BaseActivity;
import com.torneza.newlink.libbase.util.SimpleTextWatcher;
import com.torneza.newlink.libcore.callback.OnItemClickListener;
import com.torneza.newlink.libcore.view.SearchView;
import com.torneza.newlink.libcore.view.indexview.Binder;
import com.torneza.newlink.libcore.view.indexview.IndexView;
import com.torneza.newlink.libcore.view.indexview.PinYinUtil;
import com.torneza.newlink.libcore.view.indexview.PinyinComparator;
import com.torneza.newlink.ui.customer.model.ContactInfo;
import com.ke.ljplugin.LjPlugin;
import com.ke.ljplugin.loader.p.PluginProviderClient;
import com.cydetec.common.ui.view.StateView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MyContactActivity extends BaseActivity implements OnItemClickListener<ContactInfo> {

    /**
     * The full unfiltered list, filled on the background thread; searching builds new lists from
     * it and leaves it unchanged.
     */
    private List<ContactInfo> mContactInfos = new ArrayList<>();

    @BindView(R.id.search_view)
    SearchView mSearchView;
    @BindView(R.id.lv_contact)
    ListView mLvContact;

    @BindView(R.id.index_view)
    IndexView mIndexView;
    @BindView(R.id.state_view)
    StateView mStateView;
    @BindView(R.id.container)
    RelativeLayout mContainer;


    private ContactAdapter mAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_system_contact);
        ButterKnife.bind(this);

        setTitle(R.string.contacts);

        mStateView.initNoDataRes(R.drawable.img_no_data, R.string.toast_no_contacts, -1);

        mAdapter = new ContactAdapter(this, this);
        mLvContact.setAdapter(mAdapter);

        mSearchView.setTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(String text) {
                // Each text change rebuilds the adapter's data from the full list rather than
                // narrowing the current view.
                mAdapter.setDatas(fuzzyQuery(mContactInfos, text));
            }
        });

        // Maps list positions to index letters. It reads the adapter, so it follows the filtered
        // list, and a contact with empty pinyin goes under '#'.
        new Binder(mLvContact, mIndexView) {

            @Override
            public char getIndex(int position) {
                ContactInfo info = (ContactInfo) mAdapter.getItem(position);
                if (TextUtils.isEmpty(info.pinyin)) {
                    return '#';
                }
                // The first character of the pinyin, for example 'z' for "zhangsan".
                return info.pinyin.charAt(0);
            }
        }.bind();

        loadData();
    }

    private QueryTask mTask;

    /**
     * Locks the search box, hides the list and shows the loading state. Any earlier task is
     * cancelled and replaced.
     */
    private void loadData() {

        mSearchView.setEditable(false);

        if (mTask != null) {
            mTask.cancel(true);
            mStateView.normal();
        }

        mContainer.setVisibility(View.GONE);
        // 加载中
        mStateView.setState((byte) 4);


        mTask = new QueryTask();


        // The task exists before permission is granted; a denial leaves it PENDING so onRestart
        // can run it later.
        LjPermissionUtil.with(mContext).requestPermissions(Manifest.permission.READ_CONTACTS).onCallBack(new LjPermissionUtil.PermissionCallBack() {
            @Override
            public void onPermissionResult(List<String> permitted, List<String> denied) {
                if (denied != null && denied.size() > 0) {
                    LjPermissionUtil.openSettingPage(mContext);
                } else {
                    mTask.execute();
                }
            }
        }).begin();


    }

    /**
     * Returns a new list of the contacts whose ContactInfo.fuzzyQuery accepts the text, in input
     * order.
     */
    public List<ContactInfo> fuzzyQuery(List<ContactInfo> contacts, final String text) {

        List<ContactInfo> infos = new ArrayList<>();
        for (ContactInfo info : contacts) {
            if (info.fuzzyQuery(text)) {
                infos.add(info);
            }
        }
        return infos;
    }

    private class QueryTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {
            queryContacts();
            // Sorting on the background thread means the adapter only ever receives the list in
            // order.
            Collections.sort(mContactInfos, new PinyinComparator<ContactInfo>() {

                @Override
                public int compare(ContactInfo lhs, ContactInfo rhs) {
                    // Compares the names through PinyinComparator's string comparison.
                    return compare(lhs.name, rhs.name);
                }
            });
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // Search is re-enabled whether or not any contacts were found.
            mSearchView.setEditable(true);
            if (mContactInfos != null && mContactInfos.size() > 0 && mAdapter != null) {
                mAdapter.setDatas(mContactInfos);
                mContainer.setVisibility(View.VISIBLE);
                mStateView.normal();
            } else if (mStateView != null) {
                // 无数据
                mStateView.setState((byte) 3);
            }
        }
    }

    /**
     * Appends to mContactInfos without clearing it. A null name becomes "" so the pinyin
     * conversion and the sort get a string. Numbers are fetched with one extra query per contact,
     * and only when HAS_PHONE_NUMBER is above 0. That lookup returns an empty list unless a
     * ContactsHelper has been constructed, because its static context is set only then.
     */
    private void queryContacts() {
        ContentResolver resolver = getContentResolver();
        String[] projection = {ContactsContract.Contacts.DISPLAY_NAME
                , ContactsContract.Contacts._ID
                , ContactsContract.Contacts.HAS_PHONE_NUMBER
                , ContactsContract.Contacts.SORT_KEY_PRIMARY};

        Uri uri = ContactsContract.Contacts.CONTENT_URI;
        Cursor cursor = PluginProviderClient.query(LjPlugin.getPluginContext(), uri, projection, null, null, null);

        if (cursor != null && cursor.moveToFirst()) {
            do {
                String id = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
                String name = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
                if (name == null) {
                    name = "";
                }
                ContactInfo info = new ContactInfo();
                info.id = id;
                info.name = name;
                info.pinyin = PinYinUtil.toPinyin(name);
                info.jianpin = PinYinUtil.toJianPin(name);

                mContactInfos.add(info);

                int HasPhone = cursor.getInt(cursor.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER));
                if (HasPhone > 0) {
                    List<String> phones = ContactsHelper.getPhonesFromContactId(id);
                    info.phones = phones;
                }
            } while (cursor.moveToNext());
            cursor.close();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Back from the settings page a refusal opens: the load that never ran starts once the
        // contacts are allowed there.
        if (mTask != null && mTask.getStatus() == AsyncTask.Status.PENDING
                && LjPermissionUtil.hasPermission(mContext, Manifest.permission.READ_CONTACTS)) {
            mTask.execute();
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelling with interrupt keeps onPostExecute from touching views after the activity is
        // destroyed.
        if (mTask != null) {
            mTask.cancel(true);
        }
        super.onDestroy();
    }

    @Override
    public void onItemClick(int pos, ContactInfo object, View view) {
        Intent intent = new Intent();
        intent.putExtra("info", object);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    /**
     * Finishing without setResult leaves the caller with the default RESULT_CANCELED.
     */
    @OnClick(R.id.btn_back)
    @Override
    public void onClickBack() {
        finish();
    }
}
