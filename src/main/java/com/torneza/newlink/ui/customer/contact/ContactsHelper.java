/*
 * Reads phone numbers from the device contacts and the call log through the plugin provider
 * client, and groups call-log numbers by contact into ContactInfo lists. loadCallRecord asks for
 * READ_CALL_LOG and then runs QueryTask in the background. The task calls queryCallRecord, which
 * walks the call log newest first from a saved offset and passes each number to handle, which
 * merges it into the list by looking up the owning contact and all of that contact's numbers. The
 * static lookups use a static Context that the constructor sets. mCursorOffset and mTotalCount
 * persist between calls, so repeated loads page through the log instead of restarting.
 */
package com.torneza.newlink.ui.customer.contact;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.ContactsContract;
import android.text.TextUtils;

import com.torneza.ljpermission.LjPermissionUtil;
import com.torneza.newlink.libcore.config.LibConfig;
import com.torneza.newlink.ui.customer.model.ContactInfo;
import com.ke.ljplugin.LjPlugin;
import com.ke.ljplugin.loader.p.PluginProviderClient;

import java.util.ArrayList;
import java.util.List;

public class ContactsHelper {

    /**
     * Static, so it is shared by every instance and by the static lookups; it is set from
     * LibConfig each time a ContactsHelper is constructed.
     */
    private static Context mContext;

    /**
     * Receives each loaded page; hasNext tells whether call-log rows remain past the current
     * offset.
     */
    public interface IResult<T> {
        void loadFinished(boolean hasNext, List<T> datas);
    }

    private IResult<ContactInfo> mIResult;
    /**
     * 查询总条数
     */
    private int mTotalCount = 0;

    /**
     * 查询索引
     */
    private int mCursorOffset = -1;

    /**
     * Row count of the call log seen by the last queryCallRecord, or 0 when that query returned no
     * cursor or no rows.
     */
    public int getTotalCount() {
        return mTotalCount;
    }

    public ContactsHelper(IResult<ContactInfo> iResult) {
        mIResult = iResult;
        mContext = LibConfig.getContext();
    }


    /**
     * Keeps only the ASCII digits 0-9, so differently formatted numbers compare equal: "+1 (555)
     * 010-2" becomes "15550102". Null stays null, and a string with no digits becomes "".
     */
    public static String getValid(String phone) {
        if (phone == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < phone.length(); i++) {
            char c = phone.charAt(i);
            if (c >= '0' && c <= '9') {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * Returns every number of the given contact, reduced to digits, in provider order, with
     * duplicates kept. The list is empty when the static context is unset, when no row matches, or
     * when the query throws, because the exception is only printed.
     */
    public static List<String> getPhonesFromContactId(String contactId) {
        List<String> phones = new ArrayList<>();
        if (mContext == null) {
            return phones;
        }

        String[] projection = {
                ContactsContract.CommonDataKinds.Phone.NUMBER
        };
        Cursor cursor = null;
        try {

            ContentResolver cr = mContext.getContentResolver();

            Uri uri = ContactsContract.CommonDataKinds.Phone.CONTENT_URI;
            String selection = ContactsContract.CommonDataKinds.Phone.CONTACT_ID
                    + "=" + contactId;
            cursor = PluginProviderClient.query(LjPlugin.getPluginContext(), uri, projection, selection, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    int index = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
                    String phone = cursor.getString(index);
                    phone = ContactsHelper.getValid(phone); // 去掉非数字字符
                    phones.add(phone);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return phones;
    }

    /**
     * Scans every phone row in the contacts provider and compares digit-only forms, so "138 0000
     * 1111" matches "13800001111". It returns {contactId, displayName} for the first matching row,
     * or null when no row matches or the query gives no cursor.
     */
    public static String[] getContactIdAndNameFromPhone(String phone) {
        String tempPhone = getValid(phone);
        ContentResolver cr = mContext.getContentResolver();
        Uri uri = ContactsContract.CommonDataKinds.Phone.CONTENT_URI;
        String[] projection = {
                ContactsContract.CommonDataKinds.Phone.NUMBER
                , ContactsContract.CommonDataKinds.Phone.CONTACT_ID
                , ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME
        };
        // The query has no selection; matching is done row by row on the digit-only forms below.
        Cursor cursor = PluginProviderClient.query(LjPlugin.getPluginContext(), uri, projection, null, null, null);
        if (cursor != null && cursor.moveToFirst()) {
            String contactId = "";
            String name = "";
            do {
                String phone2 = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                if (TextUtils.equals(tempPhone, getValid(phone2))) {
                    contactId = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.CONTACT_ID));
                    name = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
                    // The cursor is closed before the early return, because the close after the
                    // loop is skipped on this path.
                    cursor.close();
                    return new String[]{contactId, name};
                }
            } while (cursor.moveToNext());
            cursor.close();
        }
        return null;
    }

    /**
     * The load that is pending or running; a new load is refused while this task is not FINISHED.
     */
    private QueryTask mTask;

    public void loadCallRecord(final Activity activity) {
        loadCallRecord(activity, -1);
    }

    /**
     * A limit of -1 means no limit; otherwise the page stops once it holds limit entries. The task
     * is created before the permission request and runs only if nothing was denied.
     */
    public void loadCallRecord(final Activity activity, int limit) {
        if (mTask != null && mTask.getStatus() != null && mTask.getStatus() != AsyncTask.Status.FINISHED) {
            return;
        }
        mTask = new QueryTask(limit);

        LjPermissionUtil.with(activity).requestPermissions(Manifest.permission.READ_CALL_LOG).onCallBack(new LjPermissionUtil.PermissionCallBack() {
            @Override
            public void onPermissionResult(List<String> permitted, List<String> denied) {
                if (denied != null && denied.size() > 0) {
                    // Dropping the task on denial lets the next loadCallRecord call create a fresh
                    // one instead of being blocked by the status check.
                    mTask = null;
                    LjPermissionUtil.openSettingPage(activity);
                } else {
                    mTask.execute();
                }
            }
        }).begin();

    }


    /**
     * Runs queryCallRecord off the main thread, then hands the list to mIResult on the main
     * thread.
     */
    private class QueryTask extends AsyncTask<Void, Void, List<ContactInfo>> {

        private int limit;

        public QueryTask(int limit) {
            this.limit = limit;
        }

        @Override
        protected void onPostExecute(List<ContactInfo> list) {
            if (mIResult != null) {
                // hasNext is offset + 1 < total. For example, with 50 rows and the offset stopped
                // at 19, rows 20 to 49 remain, so the value is true.
                mIResult.loadFinished(mCursorOffset + 1 < mTotalCount, list);
            }
        }

        @Override
        protected List<ContactInfo> doInBackground(Void... params) {
            return queryCallRecord(limit);
        }
    }

    public List<ContactInfo> queryCallRecord() {
        return queryCallRecord(-1);
    }

    /**
     * Resumes at row mCursorOffset + 1, which is row 0 on the first call because the offset starts
     * at -1. The limit counts distinct entries rather than rows, so one page may consume more rows
     * than limit. It can also be called directly on the current thread.
     */
    public List<ContactInfo> queryCallRecord(int limit) {
        List<ContactInfo> contacts = new ArrayList<>();

        String[] projection = {android.provider.CallLog.Calls.NUMBER};
        ContentResolver cr = mContext.getContentResolver();
        Uri uri = android.provider.CallLog.Calls.CONTENT_URI;
        // Ordering by DATE DESC makes row 0 the most recent call, so each later page moves further
        // back in time.
        Cursor cursor = PluginProviderClient.query(LjPlugin.getPluginContext(), uri, projection, null, null, android.provider.CallLog.Calls.DATE + " DESC");
        if (cursor != null && cursor.getCount() > 0) {
            mTotalCount = cursor.getCount();
            do {

                // Stops before stepping past the last row. With a total of 3 and an offset of 2,
                // the loop exits without reading anything.
                if (mCursorOffset >= (mTotalCount - 1)) {
                    break;
                }
                // The offset is advanced before the read, so it always names the last row
                // consumed, which the next page resumes after.
                mCursorOffset++;

                cursor.moveToPosition(mCursorOffset);
                String callHistoryNumber = cursor.getString(cursor.getColumnIndex(android.provider.CallLog.Calls.NUMBER));
                handle(contacts, callHistoryNumber);

                // 大于limit 跳出循环
                if (limit != -1 && contacts.size() >= limit) {
                    break;
                }
            } while (mCursorOffset <= (mTotalCount - 1));

            cursor.close();
        } else {
            // An empty log resets the total, which makes hasNext false.
            mTotalCount = 0;
        }

        return contacts;
    }

    /**
     * Skips a number that some entry's phone list already contains. Otherwise it looks up the
     * owner of the number and either refreshes an entry equal to one carrying that id, adds a new
     * named entry with all of the contact's numbers, or adds a nameless entry holding only this
     * number.
     */
    private void handle(List<ContactInfo> contacts, String phone) {
        boolean find = false;

        // 查找该电话号码是否已经保存
        for (ContactInfo contact : contacts) {
            // Entries whose phone list is null are passed over.
            if (contact.phones != null && contact.phones.contains(phone)) {
                find = true;
                break;
            }
        }
        if (!find) {
            // 根据电话号码查 tempContact id
            String[] idAndName = getContactIdAndNameFromPhone(phone);
            ContactInfo tempContact = new ContactInfo();
            if (idAndName != null) {
                tempContact.id = idAndName[0];
                // 查找该联系人是否已经保存
                int idx = contacts.indexOf(tempContact);
                if (idx != -1) {
                    List<String> tempPhones = getPhonesFromContactId(idAndName[0]);
                    // The existing entry keeps its name, and its phone list is replaced by a fresh
                    // lookup.
                    contacts.get(idx).phones = tempPhones;
                } else {
                    tempContact.name = idAndName[1];
                    // 获取所有电话号码
                    tempContact.phones = getPhonesFromContactId(idAndName[0]);
                    contacts.add(tempContact);
                }
            } else {
                // The number belongs to no contact, so the entry has no id or name and holds the
                // raw call-log number.
                tempContact.phones = new ArrayList<>();
                tempContact.phones.add(phone);
                contacts.add(tempContact);
            }

        }

    }

    /**
     * Cancelling with interrupt means onPostExecute is not run afterwards, so mIResult is not
     * called for that load.
     */
    public void onDestroy() {
        if (mTask != null) {
            mTask.cancel(true);
        }
    }
}
