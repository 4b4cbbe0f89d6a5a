/*
 * Reads the device call log through the plugin provider client and turns its numbers into contact
 * entries, looked up in the contacts phone table and merged so each number appears once. Reading
 * is paged: the cursor offset and total count persist on the instance, so each queryCallRecord
 * call resumes after the last row the previous call read. loadCallRecord asks for the call-log
 * permission and runs that query on a background AsyncTask. The task then reports the entries, and
 * whether rows remain, to the IResult callback. The static phone helpers use the context saved by
 * the constructor.
 */
package com.torneza.newlink.customer.contact;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.text.TextUtils;

import com.torneza.ljpermission.LjPermissionUtil;
import com.torneza.newlink.customer.model.ContactInfo;
import com.torneza.newlink.libcore.config.LibConfig;
import com.ke.ljplugin.LjPlugin;
import com.ke.ljplugin.loader.p.PluginProviderClient;

import java.util.ArrayList;
import java.util.List;

public class ContactsHelper {
    private IResult<ContactInfo> mIResult;
    private QueryTask mTask;
    /**
     * Static and set by every constructor; getPhonesFromContactId returns an empty list while it
     * is still null.
     */
    private static Context mContext;
    private int mTotalCount = 0;
    /**
     * Index of the last call-log row read, -1 before any row. It only grows, so a later query
     * continues from the next row.
     */
    private int mCursorOffset = -1;

    public ContactsHelper(IResult<ContactInfo> result) {
        mIResult = result;
        mContext = LibConfig.getContext();
    }

    public int getTotalCount() {
        return mTotalCount;
    }

    /**
     * Keeps only ASCII digits, so "+86 138-0000" becomes "861380000"; null stays null.
     */
    public static String getValid(String phonenum) {
        if (phonenum == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        char c;
        for (int i = 0; i < phonenum.length(); i++) {
            c = phonenum.charAt(i);
            if (c >= '0' && c <= '9') {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * Returns the digit-only form of every number stored for the contact id. The list is empty
     * when nothing matches or the query throws, because the exception is printed and not rethrown.
     */
    public static List<String> getPhonesFromContactId(String contactsId) {
        List<String> list = new ArrayList<>();
        if (mContext == null) {
            return list;
        }
        String[] projection = {ContactsContract.CommonDataKinds.Phone.NUMBER};
        String selection = ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "=" + contactsId;
        Cursor cursor = null;
        try {
            ContentResolver resolver = mContext.getContentResolver();
            cursor =
                PluginProviderClient.query(LjPlugin.getPluginContext(), ContactsContract.CommonDataKinds.Phone.CONTENT_URI, projection, selection, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    String number = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                    list.add(getValid(number));
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }

    /**
     * Scans every phone row in the contacts table and returns {contact id, display name} for the
     * first row whose digit-only number equals the digit-only form of phone, or null when no row
     * matches. The cursor is closed both on a match and after the last row.
     */
    public static String[] getContactIdAndNameFromPhone(String phone) {
        String phoneNumber = getValid(phone);

        ContentResolver resolver = mContext.getContentResolver();
        Cursor cursor = PluginProviderClient.query(LjPlugin.getPluginContext(), ContactsContract.CommonDataKinds.Phone.CONTENT_URI, new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER, ContactsContract.CommonDataKinds.Phone.CONTACT_ID, ContactsContract
            .CommonDataKinds.Phone.DISPLAY_NAME}, null, null, null);

        if (cursor != null && cursor.moveToFirst()) {
            do {
                String number = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                number = getValid(number);
                if (TextUtils.equals(phoneNumber, number)) {
                    String[] result = new String[]{cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.CONTACT_ID)),
                        cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME))};
                    cursor.close();
                    return result;
                }
            } while (cursor.moveToNext());
            cursor.close();
        }
        return null;
    }

    public void loadCallRecord(final Activity activity) {
        loadCallRecord(activity, -1);
    }

    /**
     * limit caps the number of entries returned, and -1 means no cap. If a task exists and has not
     * finished, the call returns without doing anything; this includes a task still waiting on the
     * permission prompt.
     */
    public void loadCallRecord(final Activity activity, int limit) {
        if (mTask != null && mTask.getStatus() != null && mTask.getStatus() != AsyncTask.Status.FINISHED) {
            return;
        }

        mTask = new QueryTask(limit);
        String permission = Manifest.permission.READ_CALL_LOG;

        LjPermissionUtil.with(activity).requestPermissions(permission).onCallBack(new LjPermissionUtil.PermissionCallBack() {
            @Override
            public void onPermissionResult(List<String> allowList, List<String> denialList) {
                // On refusal the task is dropped, so a later call can start afresh, and the
                // settings page opens.
                if (denialList != null && denialList.size() > 0) {
                    mTask = null;
                    LjPermissionUtil.openSettingPage(activity);
                } else {
                    mTask.execute();
                }
            }
        }).begin();
    }

    public List<ContactInfo> queryCallRecord() {
        return queryCallRecord(-1);
    }

    /**
     * Reads call-log rows in the provider's default order, starting after mCursorOffset. limit
     * counts merged entries, not rows, so repeated numbers make one call read more rows than
     * limit. Example: 10 rows, limit 3, and numbers a, a, b, c on rows 0 to 3 give entries a, b,
     * c, with the offset left at 3.
     */
    public List<ContactInfo> queryCallRecord(int limit) {
        List<ContactInfo> list = new ArrayList<>();

        String[] projection = {CallLog.Calls.NUMBER};
        ContentResolver resolver = mContext.getContentResolver();
        Cursor cursor =
            PluginProviderClient.query(LjPlugin.getPluginContext(), CallLog.Calls.CONTENT_URI, projection, null, null, CallLog.Calls.DEFAULT_SORT_ORDER);

        if (cursor != null && cursor.getCount() > 0) {
            // The total is refreshed on each call; an empty or missing cursor resets it to 0.
            mTotalCount = cursor.getCount();
            for (int i = 0; i < mTotalCount; i++) {
                // Stops once the last row has been read, so calls made after the end return an
                // empty list.
                if (mCursorOffset >= mTotalCount - 1) {
                    break;
                }
                cursor.moveToPosition(++mCursorOffset);
                String number = cursor.getString(cursor.getColumnIndex(CallLog.Calls.NUMBER));
                handle(list, number);
                if (limit != -1 && list.size() >= limit) {
                    break;
                }
            }
            cursor.close();
        } else {
            mTotalCount = 0;
        }
        return list;
    }

    /**
     * Skips a number that an entry already holds. A number belonging to a contact either refreshes
     * the phones of the entry equal under ContactInfo.equals or adds a new named entry with all
     * that contact's numbers. An unknown number becomes an entry with no id or name that holds
     * just that number.
     */
    private void handle(List<ContactInfo> list, String phoneNum) {
        boolean contains = false;
        for (ContactInfo info : list) {
            if (info.phones != null && info.phones.contains(phoneNum)) {
                contains = true;
                break;
            }
        }
        if (!contains) {
            String[] contactIdAndNameFromPhone = getContactIdAndNameFromPhone(phoneNum);
            ContactInfo info = new ContactInfo();
            if (contactIdAndNameFromPhone != null) {
                info.id = contactIdAndNameFromPhone[0];
                int index = list.indexOf(info);
                if (index != -1) {
                    list.get(index).phones = getPhonesFromContactId(contactIdAndNameFromPhone[0]);
                } else {
                    info.name = contactIdAndNameFromPhone[1];
                    info.phones = getPhonesFromContactId(contactIdAndNameFromPhone[0]);
                    list.add(info);
                }
            } else {
                info.phones = new ArrayList<>();
                info.phones.add(phoneNum);
                list.add(info);
            }
        }
    }

    /**
     * AsyncTask does not call onPostExecute for a cancelled task, so the callback gets no late
     * result.
     */
    public void onDestroy() {
        if (mTask != null) {
            mTask.cancel(true);
        }
    }

    private class QueryTask extends AsyncTask<Void, Void, List<ContactInfo>> {

        private int limit;

        public QueryTask(int limit) {
            this.limit = limit;
        }

        @Override
        protected List<ContactInfo> doInBackground(Void... params) {
            return queryCallRecord(limit);
        }

        @Override
        protected void onPostExecute(List<ContactInfo> contactInfos) {
            if (mIResult != null) {
                // more stays true while rows remain after the offset: an offset of 3 with 10 rows
                // gives true, and an offset of 9 gives false.
                mIResult.loadFinished((mCursorOffset + 1) < mTotalCount, contactInfos);
            }
        }
    }

    public interface IResult<T> {
        void loadFinished(boolean more, List<T> data);
    }
}
