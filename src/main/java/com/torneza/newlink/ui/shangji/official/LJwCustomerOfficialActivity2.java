/*
 * Screen that shows the channel customer-recommendation feed as a paged RecyclerView built on
 * BasePageListActivity. onFetchList receives a PageHelper for each page and hands the response's
 * voList and more flag back to it. The adapter from newAdapter renders every item with the single
 * ViewHolder type. The title bar gets an icon that opens the official account profile for
 * NEWH_CUSTOMER_CYDETEC, and tapping a row follows the item's scheme URI when it has one.
 */
package com.torneza.newlink.ui.shangji.official;

import android.content.Context;
import android.support.annotation.NonNull;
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
import com.torneza.newlink.libbase.net.callback.SimpleCallback;
import com.torneza.newlink.libbase.net.server.ApiClient;
import com.torneza.newlink.libcore.bus.BusUtil;
import com.torneza.newlink.libcore.model.response.ListVo;
import com.torneza.newlink.libcore.model.response.Result;
import com.torneza.newlink.libcore.util.LogUtil;
import com.torneza.newlink.support.component.BasePageListActivity;
import com.torneza.newlink.support.component.TitleBar;
import com.torneza.newlink.support.recycleview.BaseRecycleViewHolderEx;
import com.torneza.newlink.support.recycleview.BaseRecyclerViewAdapterEx;
import com.torneza.newlink.ui.shangji.model.IMFeedItemModel;
import com.cydetec.common.ui.utils.UIUtil;
import com.cydetec.common.ui.view.CommonTextView;
import com.cydetec.common.utils.base.DateUtil;
import com.cydetec.httpservice.adapter.callAdapter.HttpCall;
import com.cydetec.router2.annotation.Route;
import com.cyrivia.support.annotation.BindLayout;

import java.util.List;

@Route(
        value = "lianjialink://newhouse/message/customer/recommend",
        desc = "功能号客源推荐"
)
public class LJwCustomerOfficialActivity2 extends BasePageListActivity<IMFeedItemModel> {

    @Override
    protected void init(@NonNull ViewGroup container, @NonNull TitleBar titleBar) {
        super.init(container, titleBar);

        titleBar.addAction(new TitleBar.ImageAction(R.drawable.icon_zhuye) {
            @Override
            public void performAction(View view) {
                BusUtil.askOfficialAccountProfile("NEWH_CUSTOMER_CYDETEC");
            }
        });
    }

    @Override
    protected void onFetchList(PageHelper<IMFeedItemModel> pageHelper) {
        LogUtil.d("onFetchList");
        // The page size is fixed at 20 and the offset comes from the page helper, so offset 40
        // requests items 40 to 59.
        ApiClient.create(ShangjiApi.Official.class)
                .getChannelRecomendFeed(20, pageHelper.offset)
                .enqueue(new SimpleCallback<Result<ListVo<IMFeedItemModel>>>(this) {
                    @Override
                    public void onResponse(HttpCall<Result<ListVo<IMFeedItemModel>>> call, Result<ListVo<IMFeedItemModel>> response) {
                        LogUtil.d("onResponse");
                        // With no response or no data the page helper is not notified at all.
                        if (response == null || response.data == null) {
                            return;
                        }

                        // Passes the page's items, and the flag saying whether more exist, to the
                        // page helper.
                        pageHelper.notifyAdapter(response.data.voList, response.data.more);
                    }
                });
    }

    @Override
    protected BaseRecyclerViewAdapterEx<IMFeedItemModel> newAdapter() {
        return new BaseRecyclerViewAdapterEx<IMFeedItemModel>(this) {

            @Override
            protected void onBindVHLayoutId(List<Class<?>> supportViewHolder) {
                // Only one view holder class is registered, so every row uses this holder.
                supportViewHolder.add(ViewHolder.class);
            }
        };
    }


    @BindLayout(2131689703)
    static class ViewHolder extends BaseRecycleViewHolderEx<IMFeedItemModel> {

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
        protected void bindView(IMFeedItemModel item, int position, Context context) {

            tv_title.setText(item.getTitle());
            // getTime is multiplied by 1000L in long arithmetic before formatting, and a time of
            // zero or less shows an empty string instead of a date.
            String time = item.getTime() <= 0 ? "" : DateUtil.getDateString(item.getTime() * 1000L, "");
            tv_time.setText(time);
            tv_content.setText(item.getContent());
            // The show_details text is appended after setText with a green text appearance over
            // its full length, so it always follows the item content.
            SpannableString ss = new SpannableString(UIUtil.getString(context, R.string.show_details));
            ss.setSpan(new TextAppearanceSpan(getContext(), R.style.tv_green_16), 0, ss.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            tv_content.append(ss);

            // Only the first row gets the dimen_18 top margin; other rows reset it to 0, because a
            // reused holder would otherwise keep the margin set for position 0.
            if (position == 0) {
                ((LinearLayout.LayoutParams) ll_container.getLayoutParams()).topMargin = getContext().getResources().getDimensionPixelSize(R.dimen.dimen_18);
            } else {
                ((LinearLayout.LayoutParams) ll_container.getLayoutParams()).topMargin = 0;
            }

            // A new listener on each bind makes the click use this item's scheme; an empty or null
            // scheme does nothing.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!TextUtils.isEmpty(item.getScheme())) {
                        BusUtil.doUriAction(context, item.getScheme());
                    }
                }
            });
        }
    }
}
