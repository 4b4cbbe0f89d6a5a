/*
 * Shows the official customer-channel feed as a paged RecyclerView list. init shows the loading
 * view, starts the first refresh and adds a title-bar action that asks for the official account
 * profile. The paging base then calls onFetchList with a PagerHandler: its limit and offset shape
 * the channel request, and it receives either the page list with its more flag or an error. Each
 * row is drawn by the nested ViewHolder, registered in newAdapter, which formats the time, appends
 * a styled show-details suffix and opens the item's scheme on tap.
 */
package com.torneza.newlink.shangji.official;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.torneza.newlink.R;
import com.torneza.newlink.api.ShangjiApi;
import com.torneza.newlink.httpservice.adapter.rxadapter.SchedulersCompat;
import com.torneza.newlink.httpservice.client.ApiClient;
import com.torneza.newlink.httpservice.model.ListVo;
import com.torneza.newlink.httpservice.model.Result;
import com.torneza.newlink.httpservice.network.AbsSubscriber;
import com.torneza.newlink.libcore.bus.BusUtil;
import com.torneza.newlink.shangji.model.IMFeedItemModel;
import com.torneza.newlink.support.component.TitleBar;
import com.torneza.newlink.support.component.page.BasePageListActivity;
import com.cydetec.common.ui.utils.UIUtil;
import com.cydetec.common.ui.view.CommonTextView;
import com.cydetec.common.utils.base.DateUtil;
import com.cyrivia.support.recycleview.AbsRecycleViewHolder;
import com.cyrivia.support.recycleview.AbsRecyclerViewAdapter;
import com.cyrivia.support.recycleview.RecyclerViewAdapter;
import com.cyrivia.support.recycleview.handle.PagerHandler;

public class LJwCustomerOfficialActivity2 extends BasePageListActivity<IMFeedItemModel> {

    @Override
    protected void init(ViewGroup fLContent, TitleBar titleBar) {
        super.init(mfLContent, titleBar);
        // The loading view goes up before refreshData so the screen is not blank while the first
        // page loads.
        mLoadingHelper.showLoadingView();
        refreshData();
        titleBar.addAction(new TitleBar.ImageAction(R.drawable.icon_zhuye) {
            @Override
            public void performAction(View v) {
                BusUtil.askOfficialAccountProfile("NEWH_CUSTOMER_CYDETEC");
            }
        });
    }

    @Override
    protected void onFetchList(final PagerHandler<IMFeedItemModel> pagerHandler) {
        // Each outcome of the request calls exactly one PagerHandler method, addList or
        // addListError, and the handler keeps the paging state.
        ApiClient.create(ShangjiApi.Official.class).getChannel(pagerHandler.pageLimit(), pagerHandler.pageOffset()).compose(SchedulersCompat.applyIoSchedulers()).subscribe(new AbsSubscriber<Result<ListVo<IMFeedItemModel>>>(this) {
            @Override
            public void onResponse(Result<ListVo<IMFeedItemModel>> listVoResult) {
                // A response with null data counts as a failed page, just like a request error.
                if (listVoResult.data != null) {
                    pagerHandler.addList(listVoResult.data.voList, listVoResult.data.more);
                } else {
                    pagerHandler.addListError();
                }
            }

            @Override
            protected void onError(String error_code, Throwable e) {
                pagerHandler.addListError();
            }
        });
    }


    @Override
    protected AbsRecyclerViewAdapter<IMFeedItemModel> newAdapter() {
        // register makes every row use the nested ViewHolder below.
        return new RecyclerViewAdapter<IMFeedItemModel>(this).register(ViewHolder.class);
    }


    /**
     * Row holder; its four fields are filled and cleared by the matching ViewBinding class.
     */
    static class ViewHolder extends AbsRecycleViewHolder<IMFeedItemModel> {
        @BindView(R.id.tv_title)
        CommonTextView tv_title;

        @BindView(R.id.tv_time)
        CommonTextView tv_time;

        @BindView(R.id.tv_content)
        CommonTextView tv_content;

        @BindView(R.id.ll_container)
        LinearLayout ll_container;

        public ViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public int requestLayoutId() {
            return R.layout.item_officail_feed;
        }

        @Override
        protected void bindView(final IMFeedItemModel item, int position, final Context context) {
            tv_title.setText(item.getTitle());
            String time = "";
            // Time is treated as seconds and multiplied by 1000 before formatting; a value of 0 or
            // below leaves the time blank.
            if (item.getTime() > 0) {
                time = DateUtil.getDateString(item.getTime() * 1000l, "");
            }
            tv_time.setText(time);
            tv_content.setText(item.getContent());

            // The show-details label is styled with tv_green_16 over its whole length and then
            // appended after the content.
            SpannableString showDetails = new SpannableString(UIUtil.getString(context, R.string.show_details));
            showDetails.setSpan(new TextAppearanceSpan(getContext(), R.style.tv_green_16), 0, showDetails.length(),
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

            tv_content.append(showDetails);

            // Only the first row gets the dimen_18 top margin. The else branch resets it to 0
            // because a recycled holder would otherwise keep the first row's margin.
            if (position == 0) {
                ((LinearLayout.LayoutParams) ll_container.getLayoutParams()).topMargin = getContext().getResources()
                        .getDimensionPixelSize(R.dimen.dimen_18);
            } else {
                ((LinearLayout.LayoutParams) ll_container.getLayoutParams()).topMargin = 0;
            }

            // A new listener is set on every bind so it captures this row's item; an empty or null
            // scheme makes the tap do nothing.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!TextUtils.isEmpty(item.getScheme())) {
                        BusUtil.startActivityByScheme(context, item.getScheme());
                    }
                }
            });
        }


    }
}
