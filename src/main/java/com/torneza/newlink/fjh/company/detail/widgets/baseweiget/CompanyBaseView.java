/*
 * Builds a collapsible section: a header with a title, a count text, an optional add button and an
 * arrow, above a list of rows that stays hidden until the arrow area is tapped. The constructors
 * inflate the layout, and onCreate looks up the child views. bindData then fills the header,
 * installs a fresh ItemAdapter and hides both bodies before changeArrowState applies the current
 * isOpen flag. Each tap on the right container flips isOpen, and changeArrowState shows either the
 * row list or the empty text, depending on whether items is empty. Row taps and add-button taps go
 * to an OnCompanyWidgetItemClickListener.
 */
package com.torneza.newlink.fjh.company.detail.widgets.baseweiget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torneza.newlink.R;
import com.torneza.newlink.fjh.company.detail.widgets.baseweiget.bean.CompanyWidgetInfo;
import com.torneza.newlink.fjh.company.detail.widgets.baseweiget.bean.CompanyWidgetInfoItem;
import com.torneza.newlink.house.house_map.bkbase.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

public class CompanyBaseView extends FrameLayout {
    private TextView mHeaderNameTv;

    private View mHeaderAddContainer;

    private TextView mRightTitleTv;
    private ImageView mRightArrow;

    private View mRightContainer;
    /**
     * Expanded state. It starts collapsed, and bindData does not reset it, so a rebind keeps
     * whatever state the user last toggled.
     */
    private boolean isOpen = false;

    private RecyclerView mItemRecy;
    private TextView mEmptyTv;

    private OnCompanyWidgetItemClickListener itemClickListener;

    /**
     * The data from the last successful bindData call; changeArrowState reads its items to choose
     * between the list and the empty text.
     */
    private CompanyWidgetInfo companyWidgetInfo;

    public CompanyBaseView(@NonNull Context context) {
        this(context, null);
    }

    public CompanyBaseView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Every constructor ends here, so init runs exactly once per instance.
     */
    public CompanyBaseView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // The layout is inflated without a parent, so its root's own layout params are ignored;
        // addView gives it full width and wrap-content height instead.
        View view = LayoutInflater.from(context).inflate(R.layout.view_company_item_widget, null);
        addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        onCreate(view);
    }

    /**
     * Overridable hook. An override that skips these lookups leaves mHeaderNameTv null, and
     * bindData then returns without doing anything.
     */
    protected void onCreate(@NonNull View view) {
        mHeaderNameTv = view.findViewById(R.id.company_item_header_name);
        mHeaderAddContainer = view.findViewById(R.id.company_item_header_add_container);

        mRightTitleTv = view.findViewById(R.id.company_item_header_right_name);
        mRightArrow = view.findViewById(R.id.company_item_header_right_arrow);

        mRightContainer = view.findViewById(R.id.company_item_header_right_container);
        mEmptyTv = view.findViewById(R.id.company_item_empty_state);
        mItemRecy = view.findViewById(R.id.company_item_recy);

        // A RecyclerView lays out no rows until it has a layout manager, so this vertical list
        // manager is required before an adapter is set.
        mItemRecy.setLayoutManager(new LinearLayoutManager(view.getContext()));

    }

    /**
     * Returns without changing anything if the views were not looked up or the info is null.
     * Otherwise it stores both arguments and replaces the adapter and both click listeners on
     * every call.
     */
    public void bindData(CompanyWidgetInfo companyWidgetInfo, OnCompanyWidgetItemClickListener itemClickListener) {
        if (mHeaderNameTv == null) {
            return;
        }

        if (companyWidgetInfo == null) {
            return;
        }

        this.companyWidgetInfo = companyWidgetInfo;
        this.itemClickListener = itemClickListener;

        mHeaderNameTv.setText(companyWidgetInfo.headerName);
        mRightTitleTv.setText(companyWidgetInfo.headerCountDesc);

        mHeaderAddContainer.setVisibility(companyWidgetInfo.isShowAdd ? VISIBLE : GONE);

        // A null items list becomes an empty adapter list, so getItemCount returns 0 instead of
        // throwing.
        ItemAdapter itemAdapter = new ItemAdapter(companyWidgetInfo.items);
        mItemRecy.setAdapter(itemAdapter);
        // Both bodies are hidden here because changeArrowState only touches one of them. For
        // example, a view last bound open with rows and now rebound with no rows would otherwise
        // keep showing the old list next to the empty text.
        mItemRecy.setVisibility(GONE);
        mEmptyTv.setVisibility(GONE);
        mEmptyTv.setText(companyWidgetInfo.emptyContent);

        changeArrowState();

        mRightContainer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                isOpen = !isOpen;
                changeArrowState();
            }
        });

        // This reads the listener passed to this bindData call, because the parameter hides the
        // field. A later setOnCompanyWidgetItemClickListener therefore changes row taps but not
        // this button.
        mHeaderAddContainer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if(itemClickListener != null){
                    itemClickListener.onClickHeaderAdd();
                }
            }
        });
    }

    /**
     * Example: with isOpen true and an empty items list, the arrow shows the up icon and the empty
     * text becomes visible, while the list stays gone from bindData's reset.
     */
    private void changeArrowState(){
        if(companyWidgetInfo == null){
            return;
        }

        mRightArrow.setImageResource(isOpen ? R.drawable.icon_arrow_up : R.drawable.icon_arrow_down);

        if(CollectionUtils.isEmpty(companyWidgetInfo.items)){
            mEmptyTv.setVisibility(isOpen ? VISIBLE : GONE);
        }else{
            mItemRecy.setVisibility(isOpen ? VISIBLE : GONE);
        }
    }

    public ImageView getRightArrow() {
        return mRightArrow;
    }

    public View getRightContainer() {
        return mRightContainer;
    }

    /**
     * Replaces the listener that row taps read at click time; the add button keeps the one
     * captured in bindData.
     */
    public void setOnCompanyWidgetItemClickListener(OnCompanyWidgetItemClickListener itemClickListener){
        this.itemClickListener = itemClickListener;
    }

    public interface OnCompanyWidgetItemClickListener {
        void onClickItem(int index);
        void onClickHeaderAdd();
    }

    /**
     * Reads the outer itemClickListener field at click time, so row taps follow
     * setOnCompanyWidgetItemClickListener.
     */
    private class ItemAdapter extends RecyclerView.Adapter<ItemViewHolder> {
        private List<CompanyWidgetInfoItem> widgetInfoItems;
        public ItemAdapter(@Nullable List<CompanyWidgetInfoItem> widgetInfoItems){
            this.widgetInfoItems = widgetInfoItems == null ? new ArrayList<>() : widgetInfoItems;
        }

        @NonNull
        @Override
        public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_company_widget_item_layout, null);
            return new ItemViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
            // The position is captured when the row is bound, and onClickItem receives it as the
            // index into items.
            holder.bindData(widgetInfoItems.get(position), new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(itemClickListener != null){
                        itemClickListener.onClickItem(position);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return widgetInfoItems.size();
        }
    }

    private class ItemViewHolder extends RecyclerView.ViewHolder{
        private TextView mTitleTv;
        private TextView mSubTitleTv;
        private TextView mRightNameTv;
        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            mTitleTv = itemView.findViewById(R.id.company_widget_item_title);
            mSubTitleTv = itemView.findViewById(R.id.company_widget_item_subtitle);
            mRightNameTv = itemView.findViewById(R.id.company_widget_item_right_name);
        }

        /**
         * The color is set on every bind, so a recycled row never keeps the previous row's color.
         * Color.parseColor throws IllegalArgumentException on a string it cannot parse, so a
         * non-empty itemRightNameColor must be a valid color string such as a hex code.
         */
        public void bindData(CompanyWidgetInfoItem item, OnClickListener clickListener){
            mTitleTv.setText(item.itemtitle);
            mSubTitleTv.setText(item.itemSubTitle);
            mRightNameTv.setText(item.itemRightName);
            if(!TextUtils.isEmpty(item.itemRightNameColor)){
                mRightNameTv.setTextColor(Color.parseColor(item.itemRightNameColor));
            }else {
                mRightNameTv.setTextColor(Color.parseColor("#9CA1B1"));
            }

            itemView.setOnClickListener(clickListener);

        }
    }
}
