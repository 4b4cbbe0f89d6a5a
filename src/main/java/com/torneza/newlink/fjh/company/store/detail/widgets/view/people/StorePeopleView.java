/*
 * A collapsible card listing a store's staff. bindData sets a fixed header title and the member
 * count, gives the list to an inner adapter and starts with both the list and the empty text
 * hidden. Tapping the right-hand header area flips isOpen, and changeArrowState swaps the arrow
 * icon and shows either the list or the empty-state text, depending on whether there are entries.
 * Each row shows a name and verification text, plus cancel-verification, transfer-store and call
 * buttons. These buttons act only when the context stored by bindData is a BaseTitleActivity,
 * which supplies the loading indicator, the shared StoreDetailViewModel, the dialog host and the
 * dialer.
 */
package com.torneza.newlink.fjh.company.store.detail.widgets.view.people;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torneza.newlink.R;
import com.torneza.newlink.fjh.company.store.bean.StorePeopleInfo;
import com.torneza.newlink.fjh.company.store.detail.dialog.ChangeStoreDialogType;
import com.torneza.newlink.fjh.company.store.detail.viewmodel.StoreDetailViewModel;
import com.torneza.newlink.house.house_map.bkbase.CollectionUtils;
import com.torneza.newlink.libbase.util.IntentUtil;
import com.torneza.newlink.libcore.ui.dialog.core.DialogCore;
import com.torneza.newlink.libcore.util.Tools;
import com.torneza.newlink.libbase.base.BaseTitleActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * @description:店铺详情-店铺人员
 */
public class StorePeopleView extends FrameLayout {
    private TextView mHeaderNameTv;
    private View mHeaderAddContainer,mRightContainer;
    private TextView mRightTitleTv,mEmptyTv;
    private ImageView mRightArrow;
    private RecyclerView mItemRecy;
    /**
     * Expanded flag, not reset by bindData; a rebind hides both views and then calls
     * changeArrowState, so the current flag is applied again.
     */
    private boolean isOpen=false;
    /**
     * Last bound data; changeArrowState does nothing until bindData has stored a non-null value
     * here.
     */
    private StorePeopleInfo companyWidgetInfo;
    /**
     * Stored on every bindData call, even when the data is null; the row buttons read it when
     * clicked, not when bound.
     */
    private Context mActivityContext;

    /**
     * The other constructors chain to this one, so init runs exactly once per instance.
     */
    public StorePeopleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public StorePeopleView(Context context){
        this(context,null);
    }

    public StorePeopleView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    private void init(Context context) {
        // Inflated without a parent, so the layout params of the XML root are dropped; addView
        // supplies match-parent width and wrap-content height instead.
        View containerView = LayoutInflater.from(context).inflate(R.layout.view_company_item_widget, null);
        addView(containerView,ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        onCreate(containerView);
    }

    /**
     * Looks up the child views; bindData checks mHeaderNameTv and returns early if this lookup has
     * not run.
     */
    protected void onCreate(View view) {
        mHeaderNameTv=view.findViewById(R.id.company_item_header_name);
        mHeaderAddContainer=view.findViewById(R.id.company_item_header_add_container);
        mRightTitleTv=view.findViewById(R.id.company_item_header_right_name);
        mRightArrow=view.findViewById(R.id.company_item_header_right_arrow);
        mRightContainer=view.findViewById(R.id.company_item_header_right_container);
        mEmptyTv=view.findViewById(R.id.company_item_empty_state);
        mItemRecy=view.findViewById(R.id.company_item_recy);
        mItemRecy.setLayoutManager(new LinearLayoutManager(view.getContext()));
    }

    public void bindData(StorePeopleInfo storePeopleInfo, Context activityContext){
        this.mActivityContext=activityContext;
        // On null data only the context is stored; the header, count and adapter keep what they
        // showed before.
        if(mHeaderNameTv==null||storePeopleInfo==null){
            return;
        }
        this.companyWidgetInfo=storePeopleInfo;
        mHeaderNameTv.setText("店员信息");
        // A list of 3 entries shows "3人"; a null list shows "0人", and the adapter then gets an
        // empty list.
        if(storePeopleInfo.list!=null){
            mRightTitleTv.setText(storePeopleInfo.list.size()+"人");
        }else{
            mRightTitleTv.setText("0人");
        }
        //隐藏添加入口
        mHeaderAddContainer.setVisibility(GONE);

        // A new adapter is set on each bind, replacing the previous one.
        ItemAdapter itemAdapter=new ItemAdapter(storePeopleInfo.list);
        mItemRecy.setAdapter(itemAdapter);
        // 默认收起
        mItemRecy.setVisibility(GONE);
        mEmptyTv.setVisibility(GONE);
        mEmptyTv.setText("暂无店员信息");
        changeArrowState();
        // Setting the listener again on each bind replaces the old one, so one tap flips the flag
        // once.
        mRightContainer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                isOpen=!isOpen;
                changeArrowState();
            }
        });
    }

    /**
     * Only one of the two views changes per call: for a null or empty list the empty text follows
     * the flag, otherwise the list does, and the other view stays GONE as bindData left it.
     */
    private void changeArrowState(){
        if(companyWidgetInfo==null){
            return;
        }
        mRightArrow.setImageResource(isOpen?R.drawable.icon_arrow_up:R.drawable.icon_arrow_down);
        if(CollectionUtils.isEmpty(companyWidgetInfo.list)){
            mEmptyTv.setVisibility(isOpen?VISIBLE:GONE);
        }else{
            mItemRecy.setVisibility(isOpen?VISIBLE:GONE);
        }
    }

    private class ItemAdapter extends RecyclerView.Adapter<ItemViewHolder>{

        private List<StorePeopleInfo.StorePeople> widgetInfoItems;

        public ItemAdapter(List<StorePeopleInfo.StorePeople> list){
            // A null list becomes an empty one, so getItemCount returns 0 instead of failing.
            this.widgetInfoItems=list==null?new ArrayList<>():list;
        }

        @NonNull
        @Override
        public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View childView = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_store_peo_item_layout, null);
            return new ItemViewHolder(childView);
        }

        @Override
        public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
            // Positions index into the list reference captured when the adapter was built.
            StorePeopleInfo.StorePeople item=widgetInfoItems.get(position);
            holder.bindData(item, new OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        }

        @Override
        public int getItemCount() {
            return widgetInfoItems.size();
        }
    }

    private class ItemViewHolder extends RecyclerView.ViewHolder{
        private TextView mTitleTv,mSubTitleTv,mCancelAuth,mChangeStore;
        private ImageView mIvCall;

        public ItemViewHolder(View itemView) {
            super(itemView);
            mTitleTv=itemView.findViewById(R.id.store_peo_item_title);
            mSubTitleTv=itemView.findViewById(R.id.store_peo_item_success_time);
            mCancelAuth = itemView.findViewById(R.id.peo_cancel_auth);
            mChangeStore = itemView.findViewById(R.id.peo_change_store);
            mIvCall = itemView.findViewById(R.id.store_peo_call);
        }

        public void bindData(StorePeopleInfo.StorePeople item, OnClickListener itemClickListener){
            // 店员信息
            mTitleTv.setText(item.agent_name);
            // Status text and time are joined directly, with no separator.
            mSubTitleTv.setText(item.verify_status_text+item.verify_time);

            // 取消认证
            if (item.cancel_verify_button == 1) {
                mCancelAuth.setVisibility(View.VISIBLE);
            } else {
                mCancelAuth.setVisibility(View.GONE);
            }

            // 转店
            if (item.transfer_shop_button == 1) {
                mChangeStore.setVisibility(View.VISIBLE);
            } else {
                mChangeStore.setVisibility(View.GONE);
            }

            // Listeners are set again on every bind and capture this item, so a recycled holder
            // acts on the agent it currently shows.
            mCancelAuth.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // If the context is not a BaseTitleActivity, the click is ignored.
                    if(mActivityContext==null||!(mActivityContext instanceof BaseTitleActivity)){
                        return;
                    }
                    BaseTitleActivity activity=(BaseTitleActivity)mActivityContext;
                    // The loading indicator is shown before the request; nothing in this view
                    // dismisses it.
                    activity.showLoading();
                    // ViewModelProviders.of(activity) returns the activity-scoped instance, so
                    // this request goes through the same StoreDetailViewModel the activity uses.
                    StoreDetailViewModel storeDetailViewModel = ViewModelProviders.of(activity).get(StoreDetailViewModel.class);
                    storeDetailViewModel.verifyCancelPeople(item.agent_id);
                }
            });

            mChangeStore.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(mActivityContext==null||!(mActivityContext instanceof BaseTitleActivity)){
                        return;
                    }
                    BaseTitleActivity activity=(BaseTitleActivity)mActivityContext;
                    DialogCore dialogCore = new DialogCore(activity);
                    ChangeStoreDialogType mChanges = new ChangeStoreDialogType();
                    // The dialog type gets the activity and this agent's id before it is shown.
                    mChanges.bindData(activity, item.agent_id);
                    dialogCore.show(mChanges);
                }
            });

            mIvCall.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(mActivityContext==null||!(mActivityContext instanceof BaseTitleActivity)){
                        return;
                    }
                    BaseTitleActivity activity=(BaseTitleActivity)mActivityContext;
                    // The number goes through Tools.trimTele before the dial intent is built.
                    IntentUtil.goToCall(activity, Tools.trimTele(item.agent_mobile));
                }
            });
        }
    }


}
