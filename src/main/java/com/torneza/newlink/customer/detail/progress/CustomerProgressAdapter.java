/*
 * Binds one follow-up record per row: stage text coloured by card type, an optional reason, room
 * and message, publisher name and role, a date, a row of tag chips and an optional button that
 * opens the visit-record screen. getView inflates a row or reuses one, keeps its views in
 * ItemHolder, and then sets every view from the item, so a recycled row shows nothing left over
 * from an earlier item. A one-shot layout listener on the row container copies the row's measured
 * height into the vertical divider once layout has run.
 */
package com.torneza.newlink.customer.detail.progress;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torneza.newlink.R;
import com.torneza.newlink.customer.model.NewHouseCustomerFollowDetailInfo;
import com.torneza.newlink.libbase.adapter.BaseListAdapter;
import com.torneza.newlink.work.visit.RecordVisititionEditActivity;
import com.cydetec.common.ui.utils.UIUtil;
import com.cydetec.common.utils.base.DateUtil;
import com.cydetec.common.utils.base.StringUtil;
import com.cydetec.common.utils.device.DensityUtil;

public class CustomerProgressAdapter extends BaseListAdapter<NewHouseCustomerFollowDetailInfo> {

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ItemHolder holder;

        // The first use of a row view inflates the layout against parent without attaching it and
        // stores the looked-up views as the view's tag. Later binds read them back from the tag,
        // so findViewById runs once per row view.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.view_newhouse_custom_progress_detail_item, parent, false);
            holder = new ItemHolder();
            holder.container = (RelativeLayout) convertView.findViewById(R.id.container);
            holder.state_divider_vertical = (ImageView) convertView.findViewById(R.id.state_divider_vertical);
            holder.progress_state = (TextView) convertView.findViewById(R.id.progress_state);
            holder.tv_reason = (TextView) convertView.findViewById(R.id.tv_reason);
            holder.progress_detail_room = (TextView) convertView.findViewById(R.id.progress_detail_room);
            holder.progress_msg = (TextView) convertView.findViewById(R.id.progress_msg);
            holder.progress_detail_comefrom_name = (TextView) convertView.findViewById(R.id.progress_detail_comefrom_name);
            holder.progress_detail_person_role = (TextView) convertView.findViewById(R.id.progress_detail_person_role);
            holder.progress_detail_date = (TextView) convertView.findViewById(R.id.progress_detail_date);
            holder.btn_progress_detail_edit = (TextView) convertView.findViewById(R.id.btn_progress_detail_edit);
            holder.lenear_progress = (LinearLayout) convertView.findViewById(R.id.lenear_progress);
            convertView.setTag(holder);
        } else {
            holder = (ItemHolder) convertView.getTag();
        }

        // 获取list_item布局的高度
        final ItemHolder finalHolder = holder;
        // The height is only known after layout, so it is read in a global layout callback. Each
        // bind adds one listener, and each listener removes itself after its first call, so none
        // keeps firing on later layouts.
        holder.container.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                // 获取高度后进行相应的操作
                mHeight = finalHolder.container.getHeight();
                finalHolder.container.getViewTreeObserver().removeGlobalOnLayoutListener(this);
               // mHeight is one field shared by all rows, but it is written and used within this
               // same callback, so each divider gets its own row's height. The divider width is
               // fixed at 3 pixels.
               final ViewGroup.LayoutParams lp = finalHolder.state_divider_vertical.getLayoutParams();
                lp.height = mHeight;
                lp.width =3;
                finalHolder.state_divider_vertical.setLayoutParams(lp);
            }
        });

        final NewHouseCustomerFollowDetailInfo item = getItem(position);

        if (item != null) {
            // editType picks the button. 1 shows the watch label, 2 shows the edit label, and any
            // other value hides the button but keeps its space, because it uses INVISIBLE rather
            // than GONE.
            if(item.editType ==1){
                holder.btn_progress_detail_edit.setVisibility(View.VISIBLE);
                holder.btn_progress_detail_edit.setText(context.getResources().getString(R.string.progress_detail_person_watch));
            }else if(item.editType ==2){
                holder.btn_progress_detail_edit.setVisibility(View.VISIBLE);
                holder.btn_progress_detail_edit.setText(context.getResources().getString(R.string.progress_detail_person_edit));
            }else {
                holder.btn_progress_detail_edit.setVisibility(View.INVISIBLE);
            }
            // A listener is attached only when the button was made visible above. The click passes
            // the item's bizId to the visit-record screen.
            if (holder.btn_progress_detail_edit.getVisibility() != View.INVISIBLE) {
                holder.btn_progress_detail_edit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent =new Intent(context, RecordVisititionEditActivity.class);
                        // 2: read-only mode, 3: modify mode
                        intent.putExtra("record_edit_mode", item.editType==1?2:3);
                        intent.putExtra("id", item.bizId);
                        context.startActivity(intent);

                    }
                });
            }
            holder.progress_state.setText(item.processState);
            // An empty or null reason, room or message hides its view with GONE so the row
            // collapses. Otherwise the view is shown again, because a recycled row may have hidden
            // it.
            if(TextUtils.isEmpty(item.reason)){
                holder.tv_reason.setVisibility(View.GONE);
            }else{
                holder.tv_reason.setVisibility(View.VISIBLE);
                holder.tv_reason.setText(item.reason);
            }
            // cardType 1 draws the stage text in the red progress colour and every other value
            // uses gray. The colour is set on each bind, so a recycled row loses an earlier red.
            if(item.cardType == 1 ){
                holder.progress_state.setTextColor(context.getResources().getColor(R.color.red_detail_progress));
            }else {
                holder.progress_state.setTextColor(context.getResources().getColor(R.color.color_gray_2));
            }
            if (TextUtils.isEmpty(item.roomNo)) {
                holder.progress_detail_room.setVisibility(View.GONE);
            } else {
                holder.progress_detail_room.setVisibility(View.VISIBLE);
                // The room text comes from a string resource template filled with roomNo through
                // StringUtil.getFromHtmlString. The publisher name and role below are built the
                // same way.
                holder.progress_detail_room.setText(StringUtil.getFromHtmlString(context.getString(R.string.progress_detail_room), new String[]{item.roomNo}));
            }

            if (TextUtils.isEmpty(item.followMsg)) {
                holder.progress_msg.setVisibility(View.GONE);
            } else {
                holder.progress_msg.setVisibility(View.VISIBLE);
                holder.progress_msg.setText(item.followMsg);
            }
            holder.progress_detail_comefrom_name.setText(StringUtil.getFromHtmlString(context.getString(R.string.progress_detail_comefrom_name), new String[]{item.publishPerson}));
            holder.progress_detail_person_role.setText(StringUtil.getFromHtmlString(context.getString(R.string.progress_detail_person_role), new String[]{item.publishPersonRole}));
            // followDate is in seconds and is multiplied by 1000L to give milliseconds. The L
            // keeps the product in long, so 1500000000 becomes 1500000000000 without int overflow.
            // A zero or negative value shows the placeholder string instead.
            String dateStr =item.followDate <=0? UIUtil.getString(context,R.string.newhouse_zanwu): DateUtil.getDateString(item.followDate * 1000L, "");
            holder.progress_detail_date.setText(dateStr);
            // lenear_progress is cleared first so a recycled row drops the chips of the items it
            // showed before.
            holder.lenear_progress.removeAllViews();
            // Adds one chip per tag, in list order. Each chip is inflated without a parent and
            // given wrap-content width, a 16dp height and a 5dp left margin, both converted to
            // pixels for the screen density. A null or empty tag list leaves the container empty.
            if(item.tags !=null&&item.tags.size()>0){
               for (String name :item.tags){
                   View view = LayoutInflater.from(getContext()).inflate(R.layout.item_customer_progress_tag,null);
                   LinearLayout.LayoutParams lp =new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, DensityUtil.dip2px(getContext(),16));
                   lp.setMargins(DensityUtil.dip2px(getContext(),5),0,0,0);
                   view.setLayoutParams(lp);
                   ((TextView)view).setText(name);
                   holder.lenear_progress.addView(view);
               }
            }

        }
        return convertView;
    }

    private class ItemHolder {
        RelativeLayout container;
        ImageView state_divider_vertical;

        TextView progress_state;
        TextView tv_reason;
        TextView progress_detail_room;
        TextView progress_msg;
        TextView progress_detail_comefrom_name;
        TextView progress_detail_person_role;
        TextView progress_detail_date;
        TextView btn_progress_detail_edit;
        LinearLayout lenear_progress;
    }

    public CustomerProgressAdapter(Context context) {
        super(context);
    }

    /**
     * Holds the last container height read in a layout callback and is only used inside that
     * callback.
     */
    private int mHeight;


}
