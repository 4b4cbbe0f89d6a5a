/*
 * Renders one project entry of the search list into a recycler row and opens the search result
 * screen when the row is tapped. The tag slot gets a fixed project label, the name slot
 * resblockName and the subtitle slot buildTypeName. The tap passes the project id with an empty
 * customer id, the mirror of the customer row, so the result screen gets a project query.
 */
package com.torneza.newlink.fjh.pusher.search.wrap.project;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.torneza.newlink.R;
import com.torneza.newlink.fjh.pusher.detail.FenXiaoSearchResultActivity;
import com.torneza.newlink.fjh.pusher.search.model.FenxiaoSearchBean;
import com.torneza.newlink.house.house_map.bkbase.UIUtils;
import com.torneza.newlink.libcore.ui.basewrap.BaseItemDto;
import com.torneza.newlink.libcore.ui.interactive.adapter.RecyBaseViewObtion;

public class FenxiaoSearchProjectWrap extends RecyBaseViewObtion<BaseItemDto, BaseViewHolder> {

    @Override
    public int layout() {
        // Shared with the customer row, which fills the same three text view ids.
        return R.layout.item_fenxiao_search_project_wrap;
    }

    @Override
    public void bindViewHolder(BaseViewHolder holder, BaseItemDto data, final int pos) {
        // Any item that is not a project is left untouched, so the recycled row keeps its previous
        // content.
        if (data == null || !(data instanceof FenxiaoSearchBean.SearchProject)) {
            return;
        }
        final FenxiaoSearchBean.SearchProject project = (FenxiaoSearchBean.SearchProject) data;
        TextView tagView = holder.getView(R.id.fenxiao_search_title);
        TextView titleView = holder.getView(R.id.fenxiao_search_name);
        TextView descView = holder.getView(R.id.fenxiao_search_subtitle);
        tagView.setText(UIUtils.getString(R.string.string_fenxiao_search_sug_project_tag));
        titleView.setText(project.resblockName);
        descView.setText(project.buildTypeName);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without an Activity context the start call is skipped and the tap does nothing.
                if (context instanceof Activity) {
                    // Empty customer id and the project id, with resblockName as the title shown
                    // on the result screen.
                    FenXiaoSearchResultActivity.startFenxiaoSearchResultActivity((Activity) context, project.passAgentId, "", project.projectId, project.resblockName, project.subAgent);
                }
            }
        });
    }
}
