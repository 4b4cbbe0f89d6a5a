/*
 * Renders the floor-plan section from selling_frame. isValid and bindView both call collectFrames,
 * which flattens every frame type's list into one de-duplicated list. bindView sets the title
 * count, inflates one card per plan into a LinearLayout, and wires every card and the "more" text
 * to openFrames with an index into that same list. openFrames reads the current data and passes
 * the project id and name, the index, the list and the whole detail bean to NewHouseFramesActivity
 * through IntentUtil.
 */
package com.torneza.newlink.house.house_detail.widgets.frame;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torneza.newlink.R;
import com.torneza.newlink.house.frame.NewHouseFramesActivity;
import com.torneza.newlink.house.house_detail.bean.HouseDetailBean;
import com.torneza.newlink.house.house_detail.bean.HouseDetailBean.SellingFrameBean.ListBean;
import com.torneza.newlink.libbase.util.IntentUtil;
import com.torneza.newlink.libcore.util.CydetecImageLoader;
import com.cyrivia.support.component.KeVoWidget;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

/**
 * Floor-plan (户型) block of the project detail: a row of plan cards built from selling_frame.
 * A card opens NewHouseFramesActivity on that plan; "more" opens it on the first plan.
 */
public class NewFrameWidget extends KeVoWidget<HouseDetailBean> {

    public NewFrameWidget(Context context) {
        super(context);
    }

    @Override
    public int requestLayoutId() {
        return R.layout.lib_newhouse_detail_frame;
    }

    @Override
    public boolean isValid(HouseDetailBean data) {
        // The block is hidden when no plan survives collectFrames, including when selling_frame or
        // frame_type is null.
        return data != null && !collectFrames(data).isEmpty();
    }

    /**
     * All plans of all frame types, each frame_id once, in the order given.
     */
    static ArrayList<ListBean> collectFrames(HouseDetailBean data) {
        // Never null: a missing selling_frame or frame_type gives an empty list.
        ArrayList<ListBean> frames = new ArrayList<>();
        if (data == null || data.selling_frame == null || data.selling_frame.frame_type == null) {
            return frames;
        }
        // Holds the keys already added; add returns false for a repeated frame_id, so the first
        // occurrence wins. E.g. types [f1, f2] and [f2, f3] give [f1, f2, f3].
        Set<String> seen = new HashSet<>();
        for (HouseDetailBean.SellingFrameBean.FrameType type : data.selling_frame.frame_type) {
            if (type == null || type.list == null) {
                continue;
            }
            for (ListBean bean : type.list) {
                if (bean == null) {
                    continue;
                }
                // A plan without frame_id is keyed by its identity hash, so null-id plans are told
                // apart by object rather than merged under one null key.
                String key = bean.frame_id == null ? String.valueOf(System.identityHashCode(bean)) : bean.frame_id;
                if (seen.add(key)) {
                    frames.add(bean);
                }
            }
        }
        return frames;
    }

    @Override
    protected void bindView(View view, final HouseDetailBean data) {
        final ArrayList<ListBean> frames = collectFrames(data);
        TextView tvTitle = (TextView) view.findViewById(R.id.tv_frame_title);
        TextView tvMore = (TextView) view.findViewById(R.id.tv_frame_more);
        LinearLayout llList = (LinearLayout) view.findViewById(R.id.ll_frame_list);

        // isValid rejects data whose selling_frame is null, since collectFrames then returns an
        // empty list.
        String total = data.selling_frame.total;
        // An empty total falls back to the count of collected plans, e.g. three unique plans give
        // "3".
        tvTitle.setText(getContext().getString(R.string.newhouse_detail_frame_title,
                TextUtils.isEmpty(total) ? String.valueOf(frames.size()) : total));
        tvMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openFrames(frames, 0);
            }
        });

        // Clears the cards from an earlier bind so a rebind does not stack a second set.
        llList.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (int i = 0; i < frames.size(); i++) {
            // Copied into a final local so each card's listener opens its own plan.
            final int index = i;
            ListBean bean = frames.get(i);
            // Inflated against llList without attaching, so the card gets LinearLayout params from
            // its XML before addView.
            View item = inflater.inflate(R.layout.item_newhouse_detail_frame, llList, false);
            ImageView ivImg = (ImageView) item.findViewById(R.id.iv_frame_img);
            TextView tvName = (TextView) item.findViewById(R.id.tv_frame_name);
            TextView tvArea = (TextView) item.findViewById(R.id.tv_frame_area);
            TextView tvState = (TextView) item.findViewById(R.id.tv_frame_state);
            CydetecImageLoader.load(getContext(), bean.images, R.drawable.default_no_img, ivImg);
            // Rooms are appended after a space only when present, e.g. name "A" and rooms "3R"
            // give "A 3R".
            tvName.setText(TextUtils.isEmpty(bean.rooms) ? bean.name : bean.name + " " + bean.rooms);
            // A size of 0 or less leaves the area blank. Otherwise size is cut to an int, e.g.
            // 89.6 shows as 89, and trim removes outer spaces such as those left by an empty
            // area_desc.
            tvArea.setText(bean.size > 0 ? getContext().getString(R.string.newhouse_square_new,
                    TextUtils.isEmpty(bean.area_desc) ? "" : bean.area_desc, (int) bean.size).trim() : "");
            // A null sold state shows as empty text.
            tvState.setText(bean.sold_state == null ? "" : bean.sold_state);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openFrames(frames, index);
                }
            });
            llList.addView(item);
        }
    }

    private void openFrames(ArrayList<ListBean> frames, int index) {
        // Uses the data current at tap time for the project id and name, while the plan list comes
        // from the bind that built the card.
        HouseDetailBean data = getData();
        // An empty list opens nothing, so the activity never receives an index into an empty list.
        if (data == null || frames.isEmpty()) {
            return;
        }
        Bundle bundle = new Bundle();
        // Without extra_info the id and name extras are present but null.
        bundle.putString("id", data.extra_info == null ? null : data.extra_info.project_id);
        bundle.putInt("index", index);
        // The whole collected list is passed, along with the index of the tapped plan within it.
        bundle.putSerializable("data", frames);
        bundle.putString("name", data.extra_info == null ? null : data.extra_info.project_name);
        bundle.putSerializable(NewHouseFramesActivity.OTHER_DATA, data);
        IntentUtil.goToOthers(getContext(), NewHouseFramesActivity.class, bundle);
    }
}
