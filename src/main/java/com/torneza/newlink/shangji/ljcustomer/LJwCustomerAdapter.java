/*
 * Binds lead rows for the activity's list. Each row is a CustomerRecommendedView that receives its
 * item and whether tab 0 is current, and it forwards button taps to the listener set by the
 * activity.
 */
package com.torneza.newlink.shangji.ljcustomer;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.torneza.newlink.customer.model.NewHouseRecommandVo;
import com.torneza.newlink.libbase.adapter.BaseListAdapter;
import com.torneza.newlink.libcore.ui.interactive.view.OnItemClickListener;
import com.cydetec.common.utils.device.DensityUtil;

public class LJwCustomerAdapter extends BaseListAdapter<NewHouseRecommandVo> {
    private int mCurrTab;

    private OnItemClickListener<NewHouseRecommandVo> onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener<NewHouseRecommandVo> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public LJwCustomerAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CustomerRecommendedView view;
        // A recycled row is reused only if it is a CustomerRecommendedView. The click listener is
        // attached only when a row is created, so it must be set before the first rows are built.
        if (convertView != null && convertView instanceof CustomerRecommendedView) {
            view = (CustomerRecommendedView) convertView;
        } else {
            view = new CustomerRecommendedView(getContext());
            view.setButtonClickListener(onItemClickListener);
        }
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getRootView().getLayoutParams();
        // The first row gets a 17 dp top margin and every other row is reset to 0, because a
        // recycled view may still carry the first row's margin.
        if(position == 0) {
            params.topMargin = DensityUtil.dip2px(context, 17.0F);
        } else {
            params.topMargin = 0;
        }
        // The flag is true only for tab 0, the pending tab in the activity's request list.
        view.update(getItem(position), mCurrTab == 0);
        return view;
    }

    /**
     * Set by the activity before each page request. It affects rows drawn after that point.
     */
    public void setCurrTab(int currTab){
        mCurrTab = currTab;
    }
}
