/*
 * Lets the user pick a device contact and returns it to the caller as the activity result. On
 * creation it asks for the contacts permission. Once that is granted, a background task loads
 * every contact with its numbers, sorts them by name in pinyin order and shows them in an indexed,
 * searchable list. Search shows filtered copies of the loaded list. Picking a row finishes the
 * activity with that contact in the "info" extra.
 */
package com.torneza.newlink.customer.contact;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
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
import com.torneza.newlink.customer.model.ContactInfo;
import com.torneza.newlink.libbase.base.BaseActivity;
import com.torneza.newlink.libbase.util.SimpleTextWatcher;
import com.torneza.newlink.libcore.ui.interactive.view.OnItemClickListener;
import com.torneza.newlink.libcore.view.SearchView;
import com.torneza.newlink.libcore.view.indexview.Binder;
import com.torneza.newlink.libcore.view.indexview.IndexView;
import com.torneza.newlink.libcore.view.indexview.PinYinUtil;
import com.torneza.newlink.libcore.view.indexview.PinyinComparator;
import com.ke.ljplugin.LjPlugin;
import com.ke.ljplugin.loader.p.PluginProviderClient;
import com.cydetec.common.ui.view.StateView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MyContactActivity extends BaseActivity implements OnItemClickListener<ContactInfo> {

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

    /**
     * The full loaded list, read by both the search filter and the adapter's first data. It is
     * filled on the background thread and read on the main thread only after the task posts its
     * result.
     */
    private List<ContactInfo> mContactInfos = new ArrayList<>();
    private ContactAdapter mAdapter;
    private QueryTask mTask;

    @Override
    protected void onSafeCreate(Bundle savedInstanceState) {
        super.onSafeCreate(savedInstanceState);
        setContentView(R.layout.activity_system_contact);
        ButterKnife.bind(this);
        setTitle(R.string.contacts);
        mStateView.initNoDataRes(R.drawable.img_no_data, R.string.toast_no_contacts, -1);
        mAdapter = new ContactAdapter(this, this);
        mLvContact.setAdapter(mAdapter);

        mSearchView.setTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(String query) {
                // Each text change replaces the adapter data with a fresh filtered list, so the
                // loaded list itself is never narrowed.
                mAdapter.setDatas(fuzzyQuery(mContactInfos, query));
            }
        });

        // The index view maps a list position to the first pinyin letter of the adapter's current
        // row, or '#' when the pinyin is empty, so it follows filtered data as well.
        new Binder(mLvContact, mIndexView) {
            @Override
            public char getIndex(int pos) {
                String pinyin = mAdapter.getItem(pos).pinyin;
                return TextUtils.isEmpty(pinyin) ? '#' : pinyin.charAt(0);
            }
        }.bind();
        loadData();
    }

    /**
     * Search stays disabled until the load posts its result. An earlier task is cancelled so its
     * onPostExecute never runs, and the list container stays hidden until contacts arrive.
     */
    private void loadData() {
        mSearchView.setEditable(false);
        if (mTask != null) {
            mTask.cancel(true);
            mStateView.normal();
        }
        mContainer.setVisibility(View.GONE);
        mStateView.setState((byte) 4);
        mTask = new QueryTask();
        String permission = Manifest.permission.READ_CONTACTS;

        LjPermissionUtil.with(mContext).requestPermissions(permission).onCallBack(new LjPermissionUtil.PermissionCallBack() {
            @Override
            public void onPermissionResult(List<String> allowList, List<String> denialList) {
                // On refusal the new task is left pending, and onRestart starts it once the
                // permission has been granted.
                if (denialList != null && denialList.size() > 0) {
                    LjPermissionUtil.openSettingPage(mContext);
                } else {
                    mTask.execute();
                }
            }
        }).begin();
    }

    /**
     * Returns a new list, in the order of list, holding each contact whose own fuzzyQuery accepts
     * query.
     */
    public List<ContactInfo> fuzzyQuery(final List<ContactInfo> list, String query) {
        List<ContactInfo> tempList = new ArrayList<>();
        for (ContactInfo info : list) {
            if (info.fuzzyQuery(query)) {
                tempList.add(info);
            }
        }
        return tempList;
    }

    /**
     * Appends one entry per contact row to mContactInfos. A null name becomes an empty string so
     * the pinyin and initials conversions always get text.
     */
    private void queryContacts() {
        ContentResolver resolver = getContentResolver();
        final String[] columns = new String[]{
            ContactsContract.Contacts.DISPLAY_NAME,
            ContactsContract.Contacts._ID,
            ContactsContract.Contacts.HAS_PHONE_NUMBER,
            ContactsContract.Contacts.SORT_KEY_PRIMARY
        };

        Cursor cursor = PluginProviderClient.query(LjPlugin.getPluginContext(), ContactsContract.Contacts.CONTENT_URI, columns, null, null, null);
        if (cursor != null && cursor.moveToFirst()) {
            do {
                String id = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
                String name = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
                name = name == null ? "" : name;

                ContactInfo info = new ContactInfo();
                info.id = id;
                info.name = name;
                info.pinyin = PinYinUtil.toPinyin(name);
                info.jianpin = PinYinUtil.toJianPin(name);
                mContactInfos.add(info);
                int hasPhoneNum = cursor.getInt(cursor.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER));
                // Only contacts flagged as having numbers cost a further phone query.
                if (hasPhoneNum > 0) {
                    info.phones = ContactsHelper.getPhonesFromContactId(id);
                }
            } while (cursor.moveToNext());
            cursor.close();
        }
    }

    @OnClick(R.id.btn_back)
    @Override
    public void onClickBack() {
        finish();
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
        // Cancelling before super means a load still running cannot post its result into the
        // destroyed screen.
        if (mTask != null) {
            mTask.cancel(true);
        }
        super.onDestroy();
    }

    @Override
    public void onItemClick(int pos, ContactInfo item, View v) {
        Intent i = new Intent();
        i.putExtra("info", item);
        setResult(RESULT_OK, i);
        finish();
    }

    private class QueryTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {
            queryContacts();
            // Sorting also runs on the background thread, using the name-string comparison that
            // PinyinComparator provides. The adapter's letter grouping depends on this order.
            Collections.sort(mContactInfos, new PinyinComparator<ContactInfo>() {
                @Override
                public int compare(ContactInfo o1, ContactInfo o2) {
                    return compare(o1.name, o2.name);
                }
            });
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            mSearchView.setEditable(true);
            // An empty load switches the state view to state 3 instead of showing the list;
            // otherwise the sorted list is handed to the adapter and revealed.
            if (mContactInfos == null || mContactInfos.size() <= 0 || mAdapter == null) {
                if (mStateView != null) {
                    mStateView.setState((byte) 3);
                }
            } else {
                mAdapter.setDatas(mContactInfos);
                mContainer.setVisibility(View.VISIBLE);
                mStateView.normal();
            }
        }
    }
}
