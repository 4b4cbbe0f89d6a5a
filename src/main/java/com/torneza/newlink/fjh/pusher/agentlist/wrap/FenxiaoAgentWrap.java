/*
 * Binds one agent row: the avatar, the name, an optional department line, the register-count text,
 * and a click that opens the agent's home screen with its agent_id and subAgent. Items that are
 * null or are not FenXiaoAgentBean are left unbound.
 */
package com.torneza.newlink.fjh.pusher.agentlist.wrap;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.torneza.newlink.R;
import com.torneza.newlink.fjh.pusher.agentlist.model.FenXiaoAgentBean;
import com.torneza.newlink.fjh.pusher.detail.FenXiaoHomeAcitivity;
import com.torneza.newlink.libcore.ui.basewrap.BaseItemDto;
import com.torneza.newlink.libcore.ui.interactive.adapter.RecyBaseViewObtion;
import com.torneza.newlink.libcore.util.CydetecImageLoader;

public class FenxiaoAgentWrap extends RecyBaseViewObtion<BaseItemDto, BaseViewHolder> {
    @Override
    public void bindViewHolder(BaseViewHolder viewHolder, BaseItemDto item, int position) {

        if (item != null) {
            if (item instanceof FenXiaoAgentBean) {
                FenXiaoAgentBean agentBean = (FenXiaoAgentBean) item;
                ImageView avatar = viewHolder.getView(R.id.agent_icon);
                TextView topTv = viewHolder.getView(R.id.agent_name);
                TextView centerTv = viewHolder.getView(R.id.agent_company);
                TextView bottomTv = viewHolder.getView(R.id.agent_record_acount);
                // The avatar URL is loaded center-cropped into the icon, with the same drawable
                // passed for both of the loader's resource arguments.
                CydetecImageLoader.loadCenterCrop(context, agentBean.avatar, R.drawable.icon_jingjiren_nan, R.drawable.icon_jingjiren_nan, avatar);
                topTv.setText(agentBean.agentName);
                // Rows are recycled, so visibility is set in both branches; an empty department
                // hides the line instead of showing stale text.
                if (TextUtils.isEmpty(agentBean.orgName)) {
                    centerTv.setVisibility(View.GONE);
                } else {
                    centerTv.setVisibility(View.VISIBLE);
                    centerTv.setText(agentBean.orgName);
                }
                // An empty count writes an empty string, which clears any text left from a
                // previously bound row.
                if (TextUtils.isEmpty(agentBean.registerCountText)) {
                    bottomTv.setText("");
                } else {
                    bottomTv.setText(agentBean.registerCountText);
                }
                // A new listener is set on each bind, so a click always uses the bean for the
                // current position.
                viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        FenXiaoHomeAcitivity.startFenXiaoHomeActivity(context, agentBean.agent_id,agentBean.subAgent);
                    }
                });
            }
        }
    }

    @Override
    public int layout() {
        return R.layout.item_fenxiao_agent_wrap;
    }
}
