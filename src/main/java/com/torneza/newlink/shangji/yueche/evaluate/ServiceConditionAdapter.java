/*
 * Shows the list of actual visits for a HAS_VISIT evaluation, with each ServiceListInfo becoming
 * one row that holds the visited project and the visit time. Rows inflate item_service_condition,
 * whose two text views ItemHolder binds through ButterKnife. convert then writes a fixed label
 * followed by the value in a highlight color.
 */
package com.torneza.newlink.shangji.yueche.evaluate;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torneza.newlink.R;
import com.torneza.newlink.libbase.recyclerview.BaseRecyclerViewAdapter;
import com.torneza.newlink.libbase.util.SpanBuilder;
import com.torneza.newlink.libbase.util.SpanHelper;
import com.torneza.newlink.shangji.model.EvaluateResult;

public class ServiceConditionAdapter extends BaseRecyclerViewAdapter<EvaluateResult.ServiceListInfo, ServiceConditionAdapter.ItemHolder> {

    @Override
    public ItemHolder onCreateHolder(ViewGroup parent, int viewType) {
        return new ItemHolder(getItemView(R.layout.item_service_condition, parent));
    }

    @Override
    protected void convert(ItemHolder holder, int position, EvaluateResult.ServiceListInfo info) {
        // The project label carries a 1-based index taken from the adapter position, so the row at
        // position 0 shows 1 and the row at position 1 shows 2.
        SpanHelper.newInstance(holder.tvVisitProject)
                .append("实际带看楼盘").append(String.valueOf(position + 1)).append("：").append(SpanBuilder.span(info.visit_project).color(mContext.getResources().getColor(R.color.color_4a4e59)).build())
                .commit();
        SpanHelper.newInstance(holder.tvVisitTime)
                .append("带看时间：").append(SpanBuilder.span(info.visit_time).color(mContext.getResources().getColor(R.color.color_4a4e59)).build())
                .commit();
    }

    static class ItemHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_visit_project)
        TextView tvVisitProject;
        @BindView(R.id.tv_visit_time)
        TextView tvVisitTime;

        ItemHolder(View itemView) {
            super(itemView);
            // Fills tvVisitProject and tvVisitTime before convert reads them.
            ButterKnife.bind(this, itemView);
        }
    }
}
