/*
 * Screen listing every agent who liked one deal news item, as a grid of round avatars.
 * onSafeCreate binds views, hides the content, attaches an empty IconGridAdapter and reads the
 * news id from the id extra. getData then sends one request for that id; its callback shows the
 * content, writes a summary with the count and hands the list to the adapter. Only one request is
 * held in mCall, cancelled when a new one starts and when the activity is destroyed. Tapping an
 * avatar asks for that agent's profile through BusUtil, and the back button finishes the screen.
 */
package com.torneza.newlink.operation.ui.subscribenews;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torneza.newlink.R;
import com.torneza.newlink.httpservice.adapter.callAdapter.HttpCall;
import com.torneza.newlink.httpservice.client.ApiClient;
import com.torneza.newlink.httpservice.model.Result;
import com.torneza.newlink.libbase.base.BaseActivity;
import com.torneza.newlink.libbase.net.callback.SimpleCallback;
import com.torneza.newlink.libcore.bus.BusUtil;
import com.torneza.newlink.libcore.util.CydetecImageLoader;
import com.torneza.newlink.libcore.view.SpreadGridView;
import com.torneza.newlink.libcore.view.roundedimageview.RoundedImageView;
import com.torneza.newlink.operation.global.api.Api;
import com.torneza.newlink.operation.model.bean.DealNews;
import com.torneza.newlink.operation.model.response.DealNewsAllLikeResult;
import com.cydetec.common.ui.utils.ToastUtil;
import com.cydetec.common.ui.view.CommonTextView;
import com.cydetec.common.utils.device.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class DealNewsAllLikeActivity extends BaseActivity {

    @BindView(R.id.btn_back)
    View mBtnBack;
    @BindView(R.id.content_layout)
    LinearLayout mContent;
    @BindView(R.id.all_like_title)
    CommonTextView mAllLikeTitle;
    @BindView(R.id.icon_grid)
    SpreadGridView mIconGrid;

    /**
     * The request in flight, kept so it can be cancelled before a replacement starts and in
     * onDestroy.
     */
    private HttpCall<Result<DealNewsAllLikeResult>> mCall;
    private IconGridAdapter mAdapter;
    /**
     * News id taken from the launching intent; if it is empty or null, getData stops with a toast.
     */
    private String mDealId;

    @Override
    public void onSafeCreate(Bundle savedInstanceState) {
        super.onSafeCreate(savedInstanceState);
        setContentView(R.layout.activity_newsalllike_layout);
        ButterKnife.bind(this);
        setTitle(R.string.news_my_news_like);
        // Hidden until a response with a list arrives, so no empty title or grid shows while
        // loading or after an unusable response.
        mContent.setVisibility(View.GONE);
        mBtnBack.setOnClickListener(this);
        mAdapter = new IconGridAdapter();
        mIconGrid.setAdapter(mAdapter);
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            // A missing key yields an empty string, which getData treats the same as having no
            // extras at all.
            mDealId = bundle.getString("id", "");

        }
        getData();
    }

    private void getData() {
        // Checked before the progress bar is shown, so an empty id leaves no spinner behind to
        // dismiss.
        if (TextUtils.isEmpty(mDealId)) {
            ToastUtil.toast(mContext, R.string.news_id_empty);
            return;
        }
        mProgressBar.show();
        // Cancelling the previous call keeps an older response from overwriting the grid after a
        // newer request.
        if (mCall != null) {
            mCall.cancel();
        }
        mCall = ApiClient.create(Api.class).getDealNesAllLikesResponse(mDealId);
        mCall.enqueue(new SimpleCallback<Result<DealNewsAllLikeResult>>() {
            @Override
            public void onResponse(HttpCall<Result<DealNewsAllLikeResult>> call, Result<DealNewsAllLikeResult> result) {
                mProgressBar.dismiss();
                // If any level is null, the content stays hidden and the adapter unchanged; the
                // progress bar has already been dismissed in either case.
                if (result != null && result.data != null && result.data.list != null) {
                    mContent.setVisibility(View.VISIBLE);
                    // The count is passed as a string, e.g. a list of 7 agents fills
                    // news_like_summary with 7.
                    mAllLikeTitle.setText(getResources().getString(R.string.news_like_summary, result.data.list.size() + ""));
                    mAdapter.setData(result.data.list);
                }

            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_back) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelling here keeps the request from outliving the screen.
        if (mCall != null) {
            mCall.cancel();
        }
        super.onDestroy();
    }

    /**
     * Grid adapter with one RoundedImageView per agent and no separate view holder; the cell
     * itself is the recycled unit.
     */
    private class IconGridAdapter extends BaseAdapter {

        private List<DealNews.AgentBean> agents = new ArrayList<>();

        /**
         * Keeps the given list itself, not a copy. The list must be non-null, because getCount
         * reads its size.
         */
        public void setData(List<DealNews.AgentBean> agents) {
            this.agents = agents;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return agents.size();
        }

        @Override
        public Object getItem(int position) {
            return agents.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the id, so ids change whenever the list passed to setData
            // changes.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final DealNews.AgentBean agent = (DealNews.AgentBean) getItem(position);
            RoundedImageView view;
            // A new cell is built only when no reusable RoundedImageView is passed in; each cell
            // is 33dp square with a 1dp white border.
            if (convertView == null || !(convertView instanceof RoundedImageView)) {
                view = new RoundedImageView(DealNewsAllLikeActivity.this);
                view.setLayoutParams(new AbsListView.LayoutParams(DensityUtil.dip2px(mContext, 33), DensityUtil.dip2px(mContext, 33)));
                view.setBorderWidth(DensityUtil.dip2px(mContext, 1) * 1.0f);
                view.setBorderColor(getResources().getColor(R.color.white));
                view.setCornerRadius(DensityUtil.dip2px(mContext, 35));
            } else {
                view = (RoundedImageView) convertView;
            }

            showIcon(view, agent);
            // The listener is set on every bind so a recycled cell opens the agent it shows.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    BusUtil.askUserProfileOfMain(agent.agent_id);
                }
            });
            return view;
        }

        private void showIcon(RoundedImageView view, DealNews.AgentBean bean) {
            // The literal 2 selects the icon_jingjiren_nv drawable, the same value as AGENT_FEMALE
            // in the card classes; any other value gets icon_jingjiren_nan.
            int defaultImg = bean.sex == 2 ? R.drawable.icon_jingjiren_nv : R.drawable.icon_jingjiren_nan;
            CydetecImageLoader.loadCenterCrop(mContext, bean.getAvatar(), defaultImg, view);
        }
    }
}
