/*
 * Shows a card of houses the user can follow. bindData fills the title, tips, button text and a
 * RecyclerView list from a HouseAttentionBean. It also makes a tap on the card or on any row open
 * the bean's url in a web view, through the Activity given to setActivity; without that Activity,
 * those taps do nothing. The attention button joins the list's project ids into one
 * comma-separated string and sends a single batch follow request, showing the loading view until
 * the answer comes. A flag blocks further requests while one is pending. On a successful result
 * the view shows a toast and calls the close listener, so the host can dismiss the card.
 */
package com.torneza.business_house_center.house.house_list.dialog;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torneza.business_house_center.R;
import com.torneza.newlink.api.HouseApi;
import com.torneza.business_house_center.house.hosue_map_v2.bean.AttentionHouseBean;
import com.torneza.business_house_center.house.house_list.dialog.bean.HouseAttentionBean;
import com.torneza.newlink.httpservice.client.ApiClient;
import com.torneza.newlink.httpservice.model.Result;
import com.torneza.newlink.libbase.net.callback.SimpleCallback;
import com.torneza.newlink.libcore.bus.BusUtil;
import com.torneza.newlink.libcore.config.LibConfig;
import com.torneza.newlink.libcore.util.CydetecImageLoader;
import com.torneza.newlink.house.house_map.bkbase.CollectionUtils;
import com.ke.secure.dataleakprotection.SensitiveDataMonitor;
import com.cydetec.common.ui.utils.ToastUtil;
import com.torneza.newlink.httpservice.adapter.callAdapter.HttpCall;

import java.util.ArrayList;
import java.util.List;

public class HouseAttentionView extends RelativeLayout {
    private Context mContext;
    private View mLoadingView;
    private View mContainer;
    private TextView mTitleTv;
    private View mCloseView;
    private RecyclerView mRecycleView;
    private TextView mAttentionBtn;
    private TextView mTipsTv;
    private HouseAttentionBean mData;
    private View.OnClickListener mOnCloseListener;
    private Activity mActivity;
    /**
     * Set to true when a follow request is sent and back to false on its response or network
     * error. While it is true, attentionHouse returns at once, so repeated taps send only one
     * request.
     */
    private boolean isCommintIng;

    public HouseAttentionView(Context context) {
        this(context, null);
    }

    public HouseAttentionView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public HouseAttentionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        mContext = context;
        // Inflated without a parent and then added with MATCH_PARENT width and WRAP_CONTENT
        // height, so these sizes replace any layout_ attributes on the XML root.
        View rootView = LayoutInflater.from(context).inflate(R.layout.hc_one_attention_view, null);
        addView(rootView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        mContainer = rootView.findViewById(R.id.hc_attention_view_container);
        mLoadingView = rootView.findViewById(R.id.hc_attention_view_loading);
        mTitleTv = rootView.findViewById(R.id.hc_attention_view_title);
        mCloseView = rootView.findViewById(R.id.hc_attention_view_close);

        mRecycleView = rootView.findViewById(R.id.hc_attention_view_list);
        // A vertical list whose adapter is only attached in bindData.
        mRecycleView.setLayoutManager(new LinearLayoutManager(mContext));
        mAttentionBtn = rootView.findViewById(R.id.hc_attention_view_attention);
        mTipsTv = rootView.findViewById(R.id.hc_attention_view_tips);

    }

    public void setActivity(Activity activity) {
        this.mActivity = activity;
    }

    /**
     * Keeps data in mData because row taps read its url later. Keeps the close listener in a field
     * because the success callback also calls it. Calling this again replaces the texts and
     * listeners, but if the new list is empty the earlier adapter stays attached.
     */
    public void bindData(@NonNull HouseAttentionBean data, @Nullable final View.OnClickListener onCloseListener) {
        if (data == null) {
            return;
        }
        mData = data;
        SensitiveDataMonitor.monitor(data.title);
        mTitleTv.setText(data.title);
        SensitiveDataMonitor.monitor(data.footer_desc);
        mTipsTv.setText(data.footer_desc);
        SensitiveDataMonitor.monitor(data.button_desc);
        mAttentionBtn.setText(data.button_desc);
        mOnCloseListener = onCloseListener;

        mContainer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the page only when the url is non-empty and setActivity has been called;
                // otherwise the tap is ignored.
                if (!TextUtils.isEmpty(data.url) && mActivity != null) {
                    BusUtil.goToWebViewActivity(mActivity, data.url);
                }
            }
        });

        mCloseView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnCloseListener != null) {
                    onCloseListener.onClick(v);
                }
            }
        });

        mAttentionBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // With an empty or missing list the button does nothing and no request is made.
                if (CollectionUtils.isNotEmpty(data.list)) {
                    attentionHouse(data.list);
                }
            }
        });

        if (CollectionUtils.isNotEmpty(data.list)) {
            ItemViewAdapter itemViewAdapter = new ItemViewAdapter(data.list);
            mRecycleView.setAdapter(itemViewAdapter);
        }

    }

    public void showLoading() {
        if (mLoadingView != null) {
            mLoadingView.setVisibility(VISIBLE);
        }
    }

    public void dismissLoading() {
        if (mLoadingView != null) {
            mLoadingView.setVisibility(GONE);
        }
    }

    /**
     * Runs the whole follow flow: guard, loading on, build the id string, one network call, then
     * reset and report in the callback.
     */
    private void attentionHouse(List<HouseAttentionBean.AttentionHouseItem> list) {
        if (CollectionUtils.isEmpty(list)) {
            return;
        }
        // Guards against a second tap while a request is pending; the flag is cleared only inside
        // the callbacks below.
        if (isCommintIng) {
            return;
        }
        isCommintIng = true;
        showLoading();

        // Joins the ids in list order; for example, items with project_id 11, 22 and 33 produce
        // "11,22,33".
        StringBuffer projectSb = new StringBuffer();
        for (int i = 0; i < list.size(); i++) {
            HouseAttentionBean.AttentionHouseItem attentionHouseItem = list.get(i);
            if (attentionHouseItem == null) {
                continue;
            }
            if (i != 0) {
                projectSb.append(",");
            }
            projectSb.append(attentionHouseItem.project_id);
        }

        ApiClient.create(HouseApi.class).batchFollowApp(projectSb.toString())
                .enqueue(new SimpleCallback<Result<AttentionHouseBean>>() {

                    @Override
                    public void onResponse(HttpCall<Result<AttentionHouseBean>> call,
                                           Result<AttentionHouseBean> response) {
                        // The flag is cleared and the loading view hidden before the result is
                        // checked, so a failed result also lets the user tap again.
                        isCommintIng = false;
                        dismissLoading();
                        // Success needs hasData() plus a non-null response, non-null data and
                        // data.result true. Every other case goes to showErrorToast.
                        if (hasData() && response != null && response.data != null
                                && response.data.result) {
                            // Shows a follow-success message.
                            ToastUtil.toast(LibConfig.getContext(), "关注成功");
                            if (mOnCloseListener != null) {
                                // The listener gets a null view here, so a close listener must not
                                // rely on its View argument.
                                mOnCloseListener.onClick(null);
                            }
                        } else {
                            showErrorToast(response);
                        }
                    }

                    @Override
                    protected void onNetworkError(HttpCall<Result<AttentionHouseBean>> call, Throwable t) {
                        // Same reset as the response path, then a toast asking the user to retry.
                        super.onNetworkError(call, t);
                        dismissLoading();
                        isCommintIng = false;
                        ToastUtil.toast(LibConfig.getContext(), "网络失败，请重试");
                    }
                });
    }

    /**
     * Shows the server's error text only when it is present; a failed result without error text
     * shows nothing.
     */
    private void showErrorToast(Result<AttentionHouseBean> attentionBeanResult) {
        if (attentionBeanResult != null && !TextUtils.isEmpty(attentionBeanResult.error)) {
            ToastUtil.toast(LibConfig.getContext(), attentionBeanResult.error);
        }
    }

    /**
     * Keeps the list passed in, not a copy. A null or empty list leaves it with an empty list, so
     * getItemCount returns 0.
     */
    public class ItemViewAdapter extends RecyclerView.Adapter<ItemViewHodler> {

        private List<HouseAttentionBean.AttentionHouseItem> mDatas = new ArrayList<>();

        public ItemViewAdapter(List<HouseAttentionBean.AttentionHouseItem> datas) {
            if (CollectionUtils.isNotEmpty(datas)) {
                mDatas = datas;
            }
        }

        @NonNull
        @Override
        public ItemViewHodler onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Inflated without a parent, so layout_ attributes on the row's XML root are not
            // applied.
            View view = LayoutInflater.from(mContext).inflate(R.layout.hc_attention_vew_item, null);
            return new ItemViewHodler(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ItemViewHodler holder, int position) {
            HouseAttentionBean.AttentionHouseItem data = mDatas.get(position);
            holder.bindData(data);
        }

        @Override
        public int getItemCount() {
            return mDatas.size();
        }
    }

    /**
     * An inner class, so it reads the outer view's mContext, mData and mActivity.
     */
    public class ItemViewHodler extends RecyclerView.ViewHolder {
        private ImageView mRankIcon;
        private TextView mRankTv;
        private TextView mTitleTv;
        private TextView mSubTitleTv;

        public ItemViewHodler(@NonNull View itemView) {
            super(itemView);
            mRankIcon = itemView.findViewById(R.id.hc_attention_view_item_icon);
            mRankTv = itemView.findViewById(R.id.hc_attention_view_item_rank);
            mTitleTv = itemView.findViewById(R.id.hc_attention_view_item_title);
            mSubTitleTv = itemView.findViewById(R.id.hc_attention_view_item_subtitle);
        }

        /**
         * A null item returns early, so a recycled row keeps whatever it showed before.
         */
        public void bindData(HouseAttentionBean.AttentionHouseItem data) {
            if (data == null) {
                return;
            }
            CydetecImageLoader.loadCenterCrop(mContext, data.rank_icon, mRankIcon);
            SensitiveDataMonitor.monitor(data.rank);
            mRankTv.setText(data.rank);
            SensitiveDataMonitor.monitor(data.resblock_name);
            mTitleTv.setText(data.resblock_name);
            // rank_desc is parsed as HTML, so markup in it shows as styled text.
            Spanned rankDesc = Html.fromHtml(data.rank_desc);
            SensitiveDataMonitor.monitor(rankDesc);
            mSubTitleTv.setText(rankDesc);

            if (itemView != null) {
                itemView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A row tap opens the card-level url in mData, not a per-row url, so every
                        // row leads to the same page.
                        if (mData != null && !TextUtils.isEmpty(mData.url) && mActivity != null) {
                            BusUtil.goToWebViewActivity(mActivity, mData.url);
                        }
                    }
                });
            }
        }
    }
}
