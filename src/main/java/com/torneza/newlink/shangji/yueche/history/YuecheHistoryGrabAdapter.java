/*
 * Shows a page of YuecheBean records as cards. onCreateHolder inflates the item layout into a
 * HistoryHolder, whose constructor binds its views and gives the nested list a vertical
 * LinearLayoutManager. convert then fills in the push time, the nested content list and a state
 * icon from one bean.
 */
package com.torneza.newlink.shangji.yueche.history;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torneza.newlink.R;
import com.torneza.newlink.libbase.recyclerview.BaseListPageAdapter;
import com.torneza.newlink.shangji.model.YuecheBean;
import com.torneza.newlink.shangji.yueche.YuecheContentAdapter;
import com.cydetec.common.ui.view.CommonTextView;

public class YuecheHistoryGrabAdapter extends BaseListPageAdapter<YuecheBean, YuecheHistoryGrabAdapter.HistoryHolder> {

    @Override
    public HistoryHolder onCreateHolder(ViewGroup parent, int viewType) {
        View itemView = mLayoutInflater.inflate(R.layout.item_yueche_history_grab_layout, parent, false);
        return new HistoryHolder(itemView);
    }

    @Override
    protected void convert(HistoryHolder holder, int position, YuecheBean bean) {
        holder.mHistoryPushTime.setText(mContext.getString(R.string.yueche_push_time, bean.push_time));
        // A new YuecheContentAdapter is built on every bind, so a recycled holder replaces the
        // previous bean's content list instead of reusing it.
        holder.mHistoryContentRecycler.setAdapter(new YuecheContentAdapter(mContext, bean.chance_info));
        // Status picks the icon: 1 and 2 each have their own drawable, and every other value,
        // including 0 or a negative, falls through to the cancel icon.
        int status = bean.status;
        if (status == 1) { //被截抢
            holder.mHisotoryGrabState.setImageResource(R.drawable.icon_yueche_intercept);
        } else if (status == 2) { //过期
            holder.mHisotoryGrabState.setImageResource(R.drawable.icon_yueche_invalid);
        } else {
            holder.mHisotoryGrabState.setImageResource(R.drawable.icon_cancel);//取消
        }
    }

    /**
     * Non-static inner class, so the constructor can read the enclosing adapter's mContext when it
     * sets up the nested list's layout manager.
     */
    public class HistoryHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.yueche_history_push_time)
        CommonTextView mHistoryPushTime;
        @BindView(R.id.yueche_history_content_recycler)
        RecyclerView mHistoryContentRecycler;
        @BindView(R.id.yueche_history_grab_state)
        ImageView mHisotoryGrabState;

        public HistoryHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            mHistoryContentRecycler.setLayoutManager(new LinearLayoutManager(mContext));
        }

    }
}
