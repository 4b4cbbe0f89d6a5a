/*
 * Builds the more panel: setData turns a MoreFilterBean into at most two option groups, a view
 * range and a business status. Each group is shown by its own StoreMultiFilterView added to
 * mFilterLayout. The reset button, the confirm button and the end of setData all call filterClick.
 * filterClick reads every group's current options and passes the non-empty ones, with a refresh
 * flag, to the IFilterClickListener. Every child of mFilterLayout is cast to StoreMultiFilterView,
 * so only initItem should add views there.
 */
package com.torneza.newlink.storemap.filter;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torneza.newlink.R;
import com.torneza.newlink.house.house_map.bkbase.CollectionUtils;
import com.torneza.newlink.storemap.filter.bean.DisplayRange;
import com.torneza.newlink.storemap.filter.bean.MoreFilterBean;
import com.torneza.newlink.storemap.filter.bean.ShopStatus;
import com.torneza.newlink.storemap.filter.bean.StoreFilterOptionBean;
import com.torneza.newlink.storemap.filter.bean.StoreMultiFilterBean;
import com.cydetec.common.ui.view.RoundTextView;
import com.cydetec.common.utils.device.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class StoreMoreFilterView extends LinearLayout{

    private Context mContext;
    private LinearLayout mFilterLayout;
    private TextView mFilterResetText;
    private RoundTextView mFilterSureText;
    /**
     * Raw-typed listener; StoreMapFilterView registers one that expects a
     * List<StoreFilterOptionBean>.
     */
    private IFilterClickListener mClickListener;


    public StoreMoreFilterView(Context context) {
        this(context, null);
    }

    public StoreMoreFilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        mContext = context;
        View view = inflate(context, R.layout.view_more_filter_view, this);
        mFilterLayout = view.findViewById(R.id.ll_more_filter_layout);
        mFilterResetText = view.findViewById(R.id.tv_filter_reset);
        mFilterResetText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
               // Reset always reports with refresh true.
               resetStatus(true);
            }
        });
        mFilterSureText = view.findViewById(R.id.tv_filter_sure);
        mFilterSureText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                filterClick(true);
            }
        });
        mFilterSureText.setText("确定");
    }

    public void resetStatus(boolean refresh){
        // With no groups built yet nothing is reset and no callback fires.
        if(mFilterLayout.getChildCount() > 0){
            for(int i=0;i<mFilterLayout.getChildCount();i++){
                StoreMultiFilterView filter = (StoreMultiFilterView)mFilterLayout.getChildAt(i);
                filter.resetData();
            }
            filterClick(refresh);
        }
    }

    private void filterClick(boolean refresh) {
        List<StoreFilterOptionBean> list = new ArrayList<>();
        // Without a listener, or with no groups, the callback is skipped entirely. Groups whose
        // current options are empty are dropped, so the delivered list can still be empty.
        if(mClickListener != null){
            if(mFilterLayout.getChildCount() > 0){
                for(int i=0;i<mFilterLayout.getChildCount();i++){
                    StoreMultiFilterView filter = (StoreMultiFilterView)mFilterLayout.getChildAt(i);
                    StoreFilterOptionBean bean = filter.getCurrentOptions();
                    if(bean.options.size() > 0){
                        list.add(bean);

                    }
                }
                mClickListener.onFilterClick(list,refresh);
            }
        }
    }

    @Override
    public void setVisibility(int visibility) {
        // Only hiding triggers updateData on each group, and it runs before the panel is actually
        // set to GONE; other visibility values pass straight through.
        if(visibility == GONE && mFilterLayout.getChildCount() > 0){
            for(int i=0;i<mFilterLayout.getChildCount();i++){
                StoreMultiFilterView filter = (StoreMultiFilterView)mFilterLayout.getChildAt(i);
                filter.updateData();
            }
        }
        super.setVisibility(visibility);
    }
    public void setFilterClickListener(IFilterClickListener filterClickListener){
        mClickListener = filterClickListener;
    }

    public void setData(MoreFilterBean data,boolean refresh){
        // Old groups are removed first so a reload or reset does not stack duplicate rows.
        mFilterLayout.removeAllViews();
        if(data != null){
            //查看范围
            if (CollectionUtils.isNotEmpty(data.displayRanges)) {
                StoreFilterOptionBean optionBean = new StoreFilterOptionBean();
                optionBean.name = "查看范围";
                optionBean.key = "range";
                optionBean.options = new ArrayList<>();
                for (int i = 0; i < data.displayRanges.size(); i++) {
                    StoreMultiFilterBean bean = new StoreMultiFilterBean<DisplayRange>();
                    DisplayRange range = data.displayRanges.get(i);
                    // The range option whose distance text equals 不限 is flagged as the group's
                    // default_value.
                    if(TextUtils.equals(range.distance,"不限")){
                        bean.default_value = true;
                    }
                    bean.name = range.distance;
                    bean.data = range;
                    optionBean.options.add(bean);
                }
                // Adding range before status fixes the child order that filterClick and
                // resetStatus iterate over.
                initItem(refresh, optionBean);
            }
            //经营状态
            if (CollectionUtils.isNotEmpty(data.shopStatuses)) {
                StoreFilterOptionBean optionBean = new StoreFilterOptionBean();
                optionBean.name = "经营状态";
                optionBean.key = "status";
                optionBean.options = new ArrayList<>();
                for (int i = 0; i < data.shopStatuses.size(); i++) {
                    StoreMultiFilterBean bean = new StoreMultiFilterBean<ShopStatus>();
                    ShopStatus status = data.shopStatuses.get(i);
                    // The status whose statusId is "1" is flagged as this group's default_value.
                    if(TextUtils.equals(status.statusId,"1")){
                        bean.default_value = true;
                    }
                    bean.name = status.status;
                    bean.data = status;
                    optionBean.options.add(bean);
                }
                initItem(refresh, optionBean);
            }
            // Reports the freshly built groups at once, with refresh true after a network load and
            // false when StoreMapFilterView.resetDataView rebuilds. If both lists were empty there
            // are no children and no callback.
            filterClick(refresh);
        }

    }

    private void initItem(boolean refresh, StoreFilterOptionBean optionBean) {
        StoreMultiFilterView filter =  new StoreMultiFilterView(mContext);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // A 28 dp top margin, converted to pixels for the current screen, separates consecutive
        // groups.
        layoutParams.topMargin = DensityUtil.dip2px(mContext,28);
        filter.setLayoutParams(layoutParams);
        filter.setData(optionBean,refresh);
        mFilterLayout.addView(filter);
    }
}
