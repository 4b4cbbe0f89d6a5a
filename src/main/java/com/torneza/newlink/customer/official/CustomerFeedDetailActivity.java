/*
 * Lists the messages of one subscription feed type, loaded in pages of 20. initIntentData reads
 * the type and title from the launching bundle. onSafeCreate shows the title and wires the back
 * and profile buttons, and getDatas requests the page for that type and hands the call to the base
 * list.
 */
package com.torneza.newlink.customer.official;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torneza.newlink.R;
import com.torneza.newlink.api.CustomerApi;
import com.torneza.newlink.httpservice.client.ApiClient;
import com.torneza.newlink.libbase.adapter.BaseListAdapter;
import com.torneza.newlink.libcore.base.BaseListActivityL;
import com.torneza.newlink.libcore.bus.BusUtil;

public class CustomerFeedDetailActivity extends BaseListActivityL {

	private int type;
	private String mTitle;
	private TextView title;
	private ImageView goProfile;

	@Override
	protected void initIntentData(Bundle mBundle) {
		// Without a bundle, type stays 0 and mTitle stays null, so the header is blank and feed
		// type 0 is requested.
		if (mBundle != null) {
			type = mBundle.getInt("type");
			mTitle = mBundle.getString("data");
		}
	}

	@Override
	protected void setContentView() {
		setContentView(R.layout.activity_customer_feed_detail);
	}


	@Override
	protected void onSafeCreate(Bundle savedInstanceState) {
		super.onSafeCreate(savedInstanceState);

		findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});
		title = findViewById(R.id.tv_title);
		title.setText(mTitle);

		goProfile = findViewById(R.id.btn_go_profile);
		goProfile.setVisibility(View.VISIBLE);
		goProfile.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Asks the bus for the profile of the customer-message official account.
				BusUtil.askOfficialAccountProfile("CUSTOMER_MESSAGE");
			}
		});
	}

	@Override
	protected BaseListAdapter getAdapter() {
		return new CustomerFeedDetailAdapter(this);
	}


	@Override
	protected void getDatas() {
		// The offset is the page index times the page size of 20; page 2 requests items starting
		// at offset 40, limit 20.
		handleCall(ApiClient.create(CustomerApi.class).getCustomerFeedDetail(type, getPageIndex() * 20, 20));
	}
}
