/*
 * Shows a RecordCustomerBean's process steps as a vertical timeline inside a FenXiaoMoreAgentWrap
 * row. The constructor fixes the list, and onBindViewHolder fills each step's title, operator,
 * time, phone and optional disable reason. It also shows or hides the connector lines so they only
 * join neighbouring steps. RecordViewHolder looks up the step views once per inflated item.
 */
package com.torneza.newlink.fjh.pusher.detail.fragment.wrap.moreagent.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.torneza.newlink.R;
import com.torneza.newlink.fjh.pusher.detail.fragment.model.RecordCustomerBean;
import com.torneza.newlink.house.house_map.bkbase.UIUtils;
import com.torneza.newlink.libcore.config.LibConfig;
import com.torneza.newlink.libcore.model.bean.PhoneWrap;
import com.cydetec.common.utils.collect.CollectionUtil;

import java.util.ArrayList;
import java.util.List;

public class FenxiaoMoreRecordAdapter extends RecyclerView.Adapter<FenxiaoMoreRecordAdapter.RecordViewHolder> {

    private List<RecordCustomerBean.ProcessBean> mProgressList = null;
    private Activity activity;

    public FenxiaoMoreRecordAdapter(List<RecordCustomerBean.ProcessBean> list, Activity activity) {
        this.activity = activity;
        // A null or empty list is replaced by a new empty list, so get and size never see null;
        // the list passed in is otherwise kept as is.
        mProgressList = CollectionUtil.isNotEmpty(list) ? list : new ArrayList<RecordCustomerBean.ProcessBean>();
    }

    @NonNull
    @Override
    public RecordViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Items are inflated with the application context from LibConfig and no parent view.
        View view = LayoutInflater.from(LibConfig.getContext()).inflate(R.layout.item_fenxiao_record_state, null);
        return new RecordViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecordViewHolder holder, int position) {

        // The first step has no line above it and the last has none below. With 3 steps, row 0
        // hides the top line and row 2 hides the bottom line and spacer. With 1 step, both are
        // hidden.
        holder.topLine.setVisibility(position == 0 ? View.INVISIBLE : View.VISIBLE);

        final RecordCustomerBean.ProcessBean processBean = mProgressList.get(position);

        holder.titleTv.setText(processBean.process_state_text);
        // The operator name and the disable reason are put into string resources through
        // UIUtils.getString with a format argument.
        holder.subTitleTv.setText(UIUtils.getString(R.string.string_fenxiao_item_inner_operation_peo, processBean.operator_name));
        holder.timeTv.setText(processBean.operator_time);
        holder.phoneTv.setText(processBean.operator_phone);
        holder.disableReasonTv.setText(UIUtils.getString(R.string.string_fenxiao_item_inner_disable_reason, processBean.disable_reason));
        // The reason text is always set but hidden when it is null or empty, so only steps with a
        // reason show it.
        holder.disableReasonTv.setVisibility(TextUtils.isEmpty(processBean.disable_reason) ? View.GONE : View.VISIBLE);

        if (position == mProgressList.size() - 1) {
            holder.bottomLine.setVisibility(View.GONE);
            holder.bottomHolder.setVisibility(View.GONE);
        } else {
            holder.bottomLine.setVisibility(View.VISIBLE);
            holder.bottomHolder.setVisibility(View.VISIBLE);
        }

        holder.phoneTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (processBean != null && !TextUtils.isEmpty(processBean.operator_phone)) {
                    List<PhoneWrap> phoneWraps = new ArrayList<>();
                    phoneWraps.add(new PhoneWrap(processBean.operator_phone));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Returns 0 for a null list; the constructor never leaves it null.
        return mProgressList == null ? 0 : mProgressList.size();
    }

    /**
     * Holds the step views found once per inflated item; the ids must exist in
     * item_fenxiao_record_state.
     */
    class RecordViewHolder extends RecyclerView.ViewHolder {

        public View topLine;
        public TextView titleTv;
        public TextView subTitleTv;
        public TextView timeTv;
        public View bottomLine;
        public View bottomHolder;
        public TextView phoneTv;
        public TextView disableReasonTv;

        public RecordViewHolder(@NonNull View itemView) {
            super(itemView);
            topLine = itemView.findViewById(R.id.item_record_right_top_line);
            titleTv = itemView.findViewById(R.id.item_record_title);
            subTitleTv = itemView.findViewById(R.id.item_record_subtitle);
            timeTv = itemView.findViewById(R.id.item_record_time);
            bottomLine = itemView.findViewById(R.id.item_bottom_line);
            bottomHolder = itemView.findViewById(R.id.item_bottom_hoder);
            phoneTv = itemView.findViewById(R.id.item_record_phone);
            disableReasonTv = itemView.findViewById(R.id.item_record_disable_reason);
        }
    }
}
