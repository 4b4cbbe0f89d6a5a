/*
 * Shows one row per store staff member with the name, the verification text and time, and two
 * switches for manager and commission status. A tap on a switch's container shows the activity's
 * loading indicator and sends a request through the activity-scoped StorePeopleViewModel. The
 * adapter never flips a switch itself, so a switch only changes when new data is set and the rows
 * are bound again. Neither setDatas nor clear notifies the RecyclerView, so a refresh has to come
 * from the caller.
 */
package com.torneza.newlink.fjh.company.store.people.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;

import com.torneza.newlink.R;
import com.torneza.newlink.fjh.company.store.bean.StorePeopleInfo;
import com.torneza.newlink.fjh.company.store.people.view.CustomeCheckView;
import com.torneza.newlink.fjh.company.store.people.viewmodel.StorePeopleViewModel;
import com.torneza.newlink.libbase.base.BaseTitleActivity;

import java.util.ArrayList;
import java.util.List;

public class StorePeopleAdapter extends RecyclerView.Adapter<StorePeopleAdapter.StorePeopleViewHolder> {

    /**
     * Supplies the inflater context and the ViewModel scope. Every row shares the same
     * StorePeopleViewModel instance through this activity.
     */
    private BaseTitleActivity mActivity;
    /**
     * Passed unchanged to setManager; commission requests do not use it.
     */
    private String shopId;

    public StorePeopleAdapter(BaseTitleActivity mActivity, String shopId) {
        this.mActivity = mActivity;
        this.shopId = shopId;
    }

    /**
     * Starts empty, so getItemCount returns 0 before any data is set. setDatas swaps in the
     * caller's list reference, so a later clear() empties that same list.
     */
    private List<StorePeopleInfo.StorePeople> datas = new ArrayList<>();

    public void clear() {
        datas.clear();
    }

    public void setDatas(List<StorePeopleInfo.StorePeople> datas) {
        // A null list is ignored and the previous rows stay in place.
        if (datas == null) {
            return;
        }
        this.datas = datas;

    }

    @Override
    public StorePeopleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent means the layout_ attributes on the item's root view are
        // not applied.
        return new StorePeopleViewHolder(LayoutInflater.from(mActivity).inflate(R.layout.view_stoer_people_manager_item_layout, null));
    }

    @Override
    public void onBindViewHolder(StorePeopleViewHolder holder, int position) {
        holder.bindData(datas.get(position));
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    public class StorePeopleViewHolder extends RecyclerView.ViewHolder {

        private TextView mPeoName;
        private TextView mPeoTime;

        private CustomeCheckView mAdminCheckbox;
        private CustomeCheckView mYongCheckbox;

        private View mAdminCheckBoxContainer;
        private View mYongCheckBoxContainer;


        public StorePeopleViewHolder(View view) {
            super(view);

            mPeoName = view.findViewById(R.id.store_peo_item_title);
            mPeoTime = view.findViewById(R.id.store_peo_item_success_time);

            mAdminCheckbox = view.findViewById(R.id.admin_check_switch);
            mYongCheckbox = view.findViewById(R.id.yong_check_switch);

            mAdminCheckBoxContainer = view.findViewById(R.id.store_peo_manger_admin_container);
            mYongCheckBoxContainer = view.findViewById(R.id.store_yingye_state_container);

        }

        public void bindData(StorePeopleInfo.StorePeople people) {
            mPeoName.setText(people.agent_name);
            // The status text and the time are joined with no separator between them.
            mPeoTime.setText(people.verify_status_text + people.verify_time);
            mAdminCheckbox.setChecked(people.is_manager == 1);
            mYongCheckbox.setChecked(people.commission_status == 1);

            // A manager's row has no click handler, so manager status can only be granted from
            // here. The listener is cleared explicitly because a recycled holder may still carry
            // one from an earlier non-manager row.
            if (people.is_manager == 1) {
                mAdminCheckBoxContainer.setOnClickListener(null);
            } else {
                mAdminCheckBoxContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        setManager(people.agent_id);
                    }
                });
            }

            mYongCheckBoxContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Sends the opposite of the displayed state. For example, a switch shown on
                    // gives false, which becomes status 2.
                    operateYong(people.agent_id, !mYongCheckbox.isChecked());
                }
            });
        }

        /**
         * Maps true to commission status 1 and false to 2. The result arrives through the
         * ViewModel's commission LiveData, not here.
         */
        private void operateYong(String agentId, boolean currentChecked) {
            mActivity.showLoading();
            ViewModelProviders.of(mActivity).get(StorePeopleViewModel.class).setCommissionStatus(agentId, currentChecked ? 1 : 2);
        }

        private void setManager(String agentId) {
            mActivity.showLoading();
            // Uses the shop id given to the adapter's constructor, together with the tapped
            // member's agent id.
            ViewModelProviders.of(mActivity).get(StorePeopleViewModel.class).setManager(agentId, shopId);
        }
    }
}
