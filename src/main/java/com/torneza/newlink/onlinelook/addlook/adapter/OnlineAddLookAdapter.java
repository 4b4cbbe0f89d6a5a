/*
 * Shows the add-look form as a list of rows. Each row is an AddLookBeanWrap whose viewType picks
 * one of five kinds: customer, house header, empty add-house, house or visit type. getItemViewType
 * reads that field, onCreateHolder builds the matching view and holder from the activity, and
 * convert binds data and listeners by holder class. The add-house and delete-house listeners are
 * kept here and handed to rows at bind time, so they should be set before the list binds.
 */
package com.torneza.newlink.onlinelook.addlook.adapter;

import android.app.Activity;
import android.view.ViewGroup;

import com.torneza.newlink.libbase.recyclerview.BaseRecyclerViewAdapter;
import com.torneza.newlink.onlinelook.addlook.adapter.customer.AddLookCustomerInfoView;
import com.torneza.newlink.onlinelook.addlook.adapter.customer.AddLookCustomerViewHolder;
import com.torneza.newlink.onlinelook.addlook.adapter.house.AddLookHouseView;
import com.torneza.newlink.onlinelook.addlook.adapter.house.AddLookHouseViewHolder;
import com.torneza.newlink.onlinelook.addlook.adapter.house.OnHouseAddListener;
import com.torneza.newlink.onlinelook.addlook.adapter.house.OnHouseDeleteListener;
import com.torneza.newlink.onlinelook.addlook.adapter.houseadd.AddlookHouseEmptyAddView;
import com.torneza.newlink.onlinelook.addlook.adapter.houseadd.AddlookHouseEmptyAddViewHolder;
import com.torneza.newlink.onlinelook.addlook.adapter.househeader.AddLookHouseHeaderView;
import com.torneza.newlink.onlinelook.addlook.adapter.househeader.AddLookHouseHeaderViewHolder;
import com.torneza.newlink.onlinelook.addlook.adapter.visittype.AddLookVisitTypeView;
import com.torneza.newlink.onlinelook.addlook.adapter.visittype.AddLookVisitTypeViewHolder;
import com.torneza.newlink.onlinelook.addlook.model.AddLookBeanWrap;

public class OnlineAddLookAdapter extends BaseRecyclerViewAdapter<AddLookBeanWrap, BaseOnlineAddLookViewHolder> {

    /**
     * Type ids run 1 to 5 in order. None equals 0, the value returned for a null item, so such a
     * row matches no branch and onCreateHolder returns null.
     */
    public static int ADDLOOK_TYPE_CUSTOMER = 1;
    public static int ADDLOOK_TYPE_HOUSE_HEADER = ADDLOOK_TYPE_CUSTOMER + 1;
    public static int ADDLOOK_TYPE_ADD_HOUSE = ADDLOOK_TYPE_HOUSE_HEADER + 1;
    public static int ADDLOOK_TYPE_COMMON_HOUSE = ADDLOOK_TYPE_ADD_HOUSE + 1;
    public static int ADDLOOK_TYPE_VISIT_TYPE = ADDLOOK_TYPE_COMMON_HOUSE + 1;


    /**
     * Context for every row view, also passed to house rows when they bind.
     */
    private Activity activity;
    /**
     * These stay null until the setters run; convert passes whatever is stored when each row
     * binds, so a later change reaches only rows bound after it.
     */
    private OnHouseAddListener onHouseAddListener;
    private OnHouseDeleteListener onHouseDeleteListener;

    public OnlineAddLookAdapter(Activity activity) {
        this.activity = activity;
    }

    @Override
    public BaseOnlineAddLookViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        if (viewType == ADDLOOK_TYPE_VISIT_TYPE) {
            return new AddLookVisitTypeViewHolder(new AddLookVisitTypeView(activity));
        } else if (viewType == ADDLOOK_TYPE_CUSTOMER) {
            return new AddLookCustomerViewHolder(new AddLookCustomerInfoView(activity));
        } else if (viewType == ADDLOOK_TYPE_HOUSE_HEADER) {
            return new AddLookHouseHeaderViewHolder(new AddLookHouseHeaderView(activity));
        } else if (viewType == ADDLOOK_TYPE_ADD_HOUSE) {
            return new AddlookHouseEmptyAddViewHolder(new AddlookHouseEmptyAddView(activity));
        } else if (viewType == ADDLOOK_TYPE_COMMON_HOUSE) {
            return new AddLookHouseViewHolder(new AddLookHouseView(activity));
        }
        return null;
    }

    @Override
    protected void convert(BaseOnlineAddLookViewHolder holder, int position, AddLookBeanWrap dataBean) {
        // Dispatch goes by holder class and takes data from getItem(position). The empty add-house
        // row gets only the add listener, the header gets its item plus that listener, and house
        // rows get the activity and the delete listener.
        if (holder instanceof AddLookVisitTypeViewHolder) {
            ((AddLookVisitTypeViewHolder) holder).bindData(getItem(position));
        } else if (holder instanceof AddLookHouseViewHolder) {
            ((AddLookHouseViewHolder) holder).bindData(activity, getItem(position), onHouseDeleteListener);
        } else if (holder instanceof AddLookHouseHeaderViewHolder) {
            ((AddLookHouseHeaderViewHolder) holder).bindData(getItem(position), onHouseAddListener);
        } else if (holder instanceof AddlookHouseEmptyAddViewHolder) {
            ((AddlookHouseEmptyAddViewHolder) holder).bindData(onHouseAddListener);
        } else if (holder instanceof AddLookCustomerViewHolder) {
            ((AddLookCustomerViewHolder) holder).bindData(getItem(position));
        }
    }

    @Override
    public int getItemViewType(int position) {
        AddLookBeanWrap item = this.getItem(position);
        return item == null ? 0 : item.viewType;
    }

    public void setOnAddHouseListener(OnHouseAddListener onHouseAddListener) {
        this.onHouseAddListener = onHouseAddListener;
    }

    public void setOnDeleteHouseListener(OnHouseDeleteListener onDeleteHouseListener) {
        this.onHouseDeleteListener = onDeleteHouseListener;
    }
}
