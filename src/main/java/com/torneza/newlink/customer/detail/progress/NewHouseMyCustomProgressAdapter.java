/*
 * Binds one follow-up summary per customer registration: the maintainGroup text, work person,
 * invalid reason, a consultant with a call button, follow-up text, date, stage and coworker
 * avatars. The constructor fixes the row style (TYPE_1 is flat with a divider, TYPE_2 is a card
 * with margins), whether rows come from the share pool, and the listener handed to each avatar
 * grid adapter. getView reuses rows through an ItemHolder kept in the view's tag and sets every
 * view on each bind, showing or hiding the optional groups for each item.
 */
package com.torneza.newlink.customer.detail.progress;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torneza.newlink.R;
import com.torneza.newlink.agent.model.NewHouseAgentItem;
import com.torneza.newlink.customer.model.NewHouseCustomerSelfFollowInfo;
import com.torneza.newlink.libbase.adapter.BaseListAdapter;
import com.torneza.newlink.libbase.util.IntentUtil;
import com.torneza.newlink.libcore.ui.interactive.view.OnItemClickListener;
import com.torneza.newlink.libcore.view.SpreadGridView;
import com.cydetec.common.ui.utils.UIUtil;
import com.cydetec.common.utils.base.DateUtil;

import java.util.List;

public class NewHouseMyCustomProgressAdapter extends BaseListAdapter<NewHouseCustomerSelfFollowInfo> {

    /**
     * Row style, either TYPE_1 or TYPE_2. Any other value leaves the row's style untouched in
     * getView.
     */
    private int mType = 0;
    public static final int TYPE_1 = 0;
    public static final int TYPE_2 = 1;

    public static final int CUSTOM_TYPE_PRIVTE = 1;
    public static final int CUSTOM_TYPE_SHARE = 2;

    private Context mContext;
    private OnItemClickListener<NewHouseAgentItem> mOnItemClickListener;
    /**
     * When true, the coworker avatar group is always hidden.
     */
    private boolean mIsFromSharePool = false;
    private int mCustomType;

    public NewHouseMyCustomProgressAdapter(Context context, int type, boolean isFromSharePoll, OnItemClickListener<NewHouseAgentItem> cb) {
        super(context);
        mContext = context;
        mOnItemClickListener = cb;
        mType = type;
        mIsFromSharePool = isFromSharePoll;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.view_newhouse_my_custom_progress_item, parent, false);
            holder = new ItemHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ItemHolder) convertView.getTag();
        }

        // TYPE_1 shows the divider on a white background. TYPE_2 hides the divider and turns the
        // row into a card with margin_10 on the left, top and right and none at the bottom, so
        // each card has a gap above it.
        if (mType == TYPE_1) {
            holder.divider.setVisibility(View.VISIBLE);
            holder.rl_item_container.setBackgroundResource(R.color.white);
        } else if (mType == TYPE_2) {
            holder.divider.setVisibility(View.GONE);
            final int padding = mContext.getResources().getDimensionPixelSize(R.dimen.margin_10);
            mContext.getResources().getDimensionPixelSize(R.dimen.margin_5);
            LinearLayout.LayoutParams itemLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            itemLayoutParams.setMargins(padding, padding, padding, 0);
            holder.rl_item_container.setLayoutParams(itemLayoutParams);
            holder.rl_item_container.setBackgroundResource(R.drawable.bg_content);
        }

        final NewHouseCustomerSelfFollowInfo item = getItem(position);
        if (item != null) {

            // The work-person text is set first, and its whole container is hidden when the name
            // is empty or null.
            holder.workPeopleValue.setText(item.register_agent_name);
            if(TextUtils.isEmpty(item.register_agent_name)){
                holder.workPeopleContainer.setVisibility(View.GONE);
            }else{
                holder.workPeopleContainer.setVisibility(View.VISIBLE);
            }

            holder.tv_building.setText(item.maintainGroup);
            // isInvalid 0 hides the invalid-reason group; any other value shows it with
            // invalidReason.
            if (item.isInvalid == 0) {
                holder.useless_cause_group.setVisibility(View.GONE);
            } else {
                holder.useless_cause_group.setVisibility(View.VISIBLE);
                holder.item_2_right.setText(item.invalidReason);
            }

            // With a consultant, the group shows the name and shows a call button only when a
            // phone number exists. The click reads item.consultant.phone at tap time and passes it
            // to IntentUtil.goToCall.
            if (item.consultant !=null) {
                holder.ll_zhiye_guwen.setVisibility(View.VISIBLE);
                holder.tv_zhiye_guwen_name.setText(item.consultant.name);
                holder.btn_call.setVisibility(TextUtils.isEmpty(item.consultant.phone) ?View.GONE: View.VISIBLE);
                holder.btn_call.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        IntentUtil.goToCall(context, item.consultant.phone);
                    }
                });
            }else {
                holder.ll_zhiye_guwen.setVisibility(View.GONE);
            }
            holder.item_3_right.setText(item.followMsg);

            // processPushTime is in seconds; it is multiplied by 1000L to give milliseconds and
            // formatted as yyyy/MM/dd, and zero or negative shows the placeholder string. This is
            // the field that MyCustomProgressListActivity updates from the detail screen's result.
            String dateStr = item.processPushTime <=0?UIUtil.getString(context,R.string.newhouse_zanwu):DateUtil.getDateString(item.processPushTime * 1000L, DateUtil.getSafeSimpleDateFormat("yyyy/MM/dd"));
            holder.item_4_left.setText(dateStr);
            holder.my_custom_sign_status.setText(item.processState);

            // cardType 1 draws the stage in the red progress colour; other values use the app
            // theme colour.
            if(item.cardType == 1){
                holder.my_custom_sign_status.setTextColor(context.getResources().getColor(R.color.red_detail_progress));
            }else {
                holder.my_custom_sign_status.setTextColor(context.getResources().getColor(R.color.theme_color_app_base_color));
            }

            List<NewHouseAgentItem> maintainPerson = item.maintainPerson;
            // Share-pool rows never show coworkers. Otherwise a non-empty maintainPerson list gets
            // a new AgentAvatarAdapter on each bind, given the constructor's listener, and a null
            // or empty list hides the group.
            if (mIsFromSharePool) {
                holder.maintain_coworker_group.setVisibility(View.GONE);
            } else if (maintainPerson != null && maintainPerson.size() > 0) {
                holder.maintain_coworker_group.setVisibility(View.VISIBLE);
                AgentAvatarAdapter agentAdapter = new AgentAvatarAdapter(context, mOnItemClickListener);
                holder.grid_coworker_avatar.setAdapter(agentAdapter);
                agentAdapter.setDatas(maintainPerson);
            } else {
                holder.maintain_coworker_group.setVisibility(View.GONE);
            }
        }

        return convertView;
    }


    class ItemHolder {

        LinearLayout item_container;
        LinearLayout rl_item_container;

        TextView tv_building;
        SpreadGridView grid_coworker_avatar;
        TextView item_2_right;
        TextView item_3_right;
        TextView item_4_left;
        TextView my_custom_sign_status;
        View divider;
        View maintain_coworker_group;
        View useless_cause_group;
        LinearLayout ll_zhiye_guwen;
        TextView tv_zhiye_guwen_name;
        View btn_call;
        View workPeopleContainer;
        TextView workPeopleValue;


        /**
         * Looks up all views once per inflated row, so later binds only read these fields.
         */
        public ItemHolder(View convertView) {
            item_container = (LinearLayout) convertView.findViewById(R.id.item_container);
            rl_item_container = (LinearLayout) convertView.findViewById(R.id.rl_item_container);
            tv_building = (TextView) convertView.findViewById(R.id.tv_building);
            grid_coworker_avatar = (SpreadGridView) convertView.findViewById(R.id.grid_coworker_avatar);
            item_2_right = (TextView) convertView.findViewById(R.id.item_2_right);
            item_3_right = (TextView) convertView.findViewById(R.id.item_3_right);
            item_4_left = (TextView) convertView.findViewById(R.id.item_4_left);
            my_custom_sign_status = (TextView) convertView.findViewById(R.id.my_custom_sign_status);
            this.divider = convertView.findViewById(R.id.divider);
            this.maintain_coworker_group = convertView.findViewById(R.id.maintain_coworker_group);
            this.useless_cause_group = convertView.findViewById(R.id.useless_cause_group);
            this.ll_zhiye_guwen = (LinearLayout) convertView.findViewById(R.id.ll_zhiye_guwen);
            this.tv_zhiye_guwen_name = (TextView) convertView.findViewById(R.id.tv_zhiye_guwen_name);
            this.btn_call = convertView.findViewById(R.id.btn_call);
            this.workPeopleContainer = convertView.findViewById(R.id.ll_work_people);
            this.workPeopleValue = (TextView) convertView.findViewById(R.id.tv_work_people);
        }
    }

}
