/*
 * Lists call-record contacts on top of the base list screen, with pull-to-refresh turned off.
 * getDatas asks ContactsHelper for a page of 20 entries. Results come back through loadFinished,
 * which sets the page count and the data. The helper is built with this activity, which implements
 * its IResult callback. Tapping a row's add button returns that ContactInfo under the "info" extra
 * with RESULT_OK and closes the screen.
 */
package com.torneza.newlink.customer.callrecord;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.torneza.newlink.R;
import com.torneza.newlink.customer.contact.ContactsHelper;
import com.torneza.newlink.customer.model.ContactInfo;
import com.torneza.newlink.libbase.adapter.BaseListAdapter;
import com.torneza.newlink.libcore.base.BaseListActivityL;
import com.torneza.newlink.libcore.ui.interactive.view.OnItemClickListener;

import java.util.List;

/**
 * 通话记录列表
 */
public class CallRecordListActivity extends BaseListActivityL<ContactInfo>
        implements OnItemClickListener<ContactInfo>, ContactsHelper.IResult<ContactInfo> {
    private ContactsHelper mContactsHelper;
    private TextView tvTitle;

    @Override
    protected void onSafeCreate(Bundle savedInstanceState) {
        super.onSafeCreate(savedInstanceState);
        disablePullRefresh();
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_system_callrecord2);
        // init runs right after the layout is set because it looks up the title and back views in
        // it.
        init();
    }

    private void init() {
        mContactsHelper = new ContactsHelper(this);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitle.setVisibility(View.VISIBLE);
        tvTitle.setText(getString(R.string.str_call_record));
        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected BaseListAdapter<ContactInfo> getAdapter() {
        return new CallRecordAdapter(this, this);
    }

    @Override
    protected void getDatas() {
        // 20 is the page size passed to the helper for each load.
        mContactsHelper.loadCallRecord(mContext, 20);
    }

    @Override
    public void onItemClick(int position, ContactInfo info, View view) {
        // The caller reads the chosen contact from the "info" extra of the returned intent.
        Intent intent = new Intent();
        intent.putExtra("info", info);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void loadFinished(boolean hasNext, List<ContactInfo> contactInfos) {
        if (hasNext) {
            // Example: on page index 1, hasNext gives 2 total pages, which allows one more load,
            // while no next page gives 1 total page and stops further loading.
            setTotalPages(getPageIndex() + 1);// 目标是数据加载最后一页不能再加载
        } else {
            setTotalPages(getPageIndex());
        }
        setDatas(contactInfos);
    }
}
