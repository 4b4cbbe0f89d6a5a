/*
 * Renders one subscribed deal news item as a three-part card and lets the signed-in agent like or
 * unlike it. update fills the title, the agent cards with ranking and deal details, and the like
 * summary from a DealNews, and keeps that object as mDealNews. A click on the like icon flips
 * mIsLiked and the icon at once, then asks a NewsLikeHelper to send the request. The helper's
 * result either rolls the flip back, or adds or removes the current agent in the item's like data
 * and redraws the summary. Clicking the summary area opens the full like list, and detaching
 * cancels the held requests.
 */
package com.torneza.newlink.operation.ui.subscribenews;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torneza.newlink.R;
import com.torneza.newlink.libcore.config.BaseSharedPreferences;
import com.torneza.newlink.libcore.model.bean.AgentInfoVo;
import com.torneza.newlink.libcore.util.CydetecImageLoader;
import com.torneza.newlink.libcore.view.roundedimageview.RoundedImageView;
import com.torneza.newlink.operation.model.bean.DealNews;
import com.cydetec.common.ui.view.CommonTextView;
import com.cydetec.common.utils.base.DateUtil;
import com.cydetec.common.utils.base.SafeParseUtil;
import com.cydetec.common.utils.base.StringUtil;
import com.cydetec.common.utils.device.DensityUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

public class SubscribeListItemView extends LinearLayout implements NewsLikeHelper.LikeResultListener, View.OnClickListener {

    @BindView(R.id.tv_news_title)
    CommonTextView mTvNewsTitle;
    @BindView(R.id.card_container)
    LinearLayout mCardContainer;
    @BindView(R.id.tv_order_info)
    CommonTextView mTvOrderInfo;
    @BindView(R.id.tv_src_name)
    CommonTextView mTvSrcName;
    @BindView(R.id.tv_cost_name)
    CommonTextView mTvCostName;
    @BindView(R.id.tv_dealtime_name)
    CommonTextView mTvDealtimeName;
    @BindView(R.id.agent_icon_container)
    LinearLayout mAgentIconContainer;
    @BindView(R.id.tv_like_summary)
    CommonTextView mTvLikeSummary;
    @BindView(R.id.tv_news_time)
    CommonTextView mTvNewsTime;
    @BindView(R.id.icon_like)
    ImageView mIconLike;
    @BindView(R.id.icon_like_layout)
    FrameLayout mIconLikeLayout;
    @BindView(R.id.top_layout)
    RelativeLayout mTopLayout;
    @BindView(R.id.middle_layout)
    LinearLayout mMiddleLayout;
    @BindView(R.id.bottom_layout)
    RelativeLayout mBottomLayout;

    /**
     * Local like state: set from the data in updateNewsBottom, flipped on click, and corrected by
     * onLikeResult.
     */
    private boolean mIsLiked;
    /**
     * Held and changed in place, because like clicks write is_liked, like_num and like_agent back
     * into this object. update must run before any click, since onClick and handleLike read it.
     */
    private DealNews mDealNews;
    private NewsLikeHelper mLikeHelper;

    public SubscribeListItemView(Context context) {
        this(context, null);
    }

    public SubscribeListItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SubscribeListItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mIsLiked = false;
        initView();
    }

    private void initView() {
        // Inflates into this view itself and then binds the annotated fields, so the fields are
        // usable only after this step.
        inflate(getContext(), R.layout.subscribe_listitem_layout, this);
        ButterKnife.bind(this);

        // The view listens to its own helper, so request results come back through onLikeResult.
        mIconLikeLayout.setOnClickListener(this);
        mLikeHelper = new NewsLikeHelper();
        mLikeHelper.setLikeResultListener(this);
    }

    public void update(DealNews dealNews) {
        mDealNews = dealNews;
        updateNewsTop(dealNews);
        updateNewsMiddle(dealNews);
        updateNewsBottom(dealNews);
    }

    private void updateNewsTop(DealNews dealNews) {
        // When present, the extra title text is appended directly, with no separator.
        if (StringUtil.isNotEmpty(dealNews.title_extra)) {
            mTvNewsTitle.setText(dealNews.resblock_name + dealNews.title_extra);
        } else {
            mTvNewsTitle.setText(dealNews.resblock_name);
        }
    }

    private void updateNewsMiddle(DealNews dealNews) {
        updateAgentCard(dealNews);
        SpannableStringBuilder item_info = new SpannableStringBuilder();
        String infoStr1 = "";
        String infoStr2 = "";
        // Start index of the highlighted part inside each rank string.
        int position =7;

        // A rank is shown only when it parses to a number above zero. The highlight runs from the
        // start index to one character short of the end, which is the length of "名".
        if(SafeParseUtil.parseInt(dealNews.today_rank)>0){
            infoStr1 = getResources().getString(R.string.news_item_info1,dealNews.today_rank);
            SpannableString msp = new SpannableString(infoStr1);
            msp.setSpan(new ForegroundColorSpan(Color.parseColor("#ff5c3c")), position, infoStr1.length()-"名".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            item_info.append(msp);
        }

        if(SafeParseUtil.parseInt(dealNews.month_rank)>0){
            // When a daily rank is already shown, the monthly text is prefixed with a full-width
            // comma and the highlight start stays 7. Without a daily rank, the start moves to 6.
            if(!TextUtils.isEmpty(infoStr1)){
                infoStr2 = "" + "，";
            } else {
                position = position -1;
            }
            infoStr2 = infoStr2 + getResources().getString(R.string.news_item_info2,dealNews.month_rank);
            SpannableString msp = new SpannableString(infoStr2);
            msp.setSpan(new ForegroundColorSpan(Color.parseColor("#ff5c3c")), position, infoStr2.length()-"名".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            item_info.append(msp);
        }

        // The order line is hidden when neither rank was shown.
        if(!TextUtils.isEmpty(item_info.toString())){
            mTvOrderInfo.setVisibility(View.VISIBLE);
            mTvOrderInfo.setText(item_info);
        }else {
            mTvOrderInfo.setVisibility(GONE);
        }

        // 客源，天数，成交时间
        if (!TextUtils.isEmpty(dealNews.customer_src)) {
            mTvSrcName.setText(dealNews.customer_src);
        } else {
            // Each missing detail falls back to the zanwu string.
            mTvSrcName.setText(getResources().getString(R.string.zanwu));
        }
        if (!TextUtils.isEmpty(dealNews.order_period)) {
            mTvCostName.setText(dealNews.order_period);
        } else {
            mTvCostName.setText(getResources().getString(R.string.zanwu));
        }
        if (!TextUtils.isEmpty(dealNews.order_time)) {
            // order_time holds seconds, so it is multiplied by 1000 for Date (86400 becomes
            // 86400000 ms) and then formatted as year-month-day.
            mTvDealtimeName.setText(DateUtil.getSafeSimpleDateFormat("yyyy-MM-dd").format(new Date(SafeParseUtil.parseLong(dealNews.order_time) * 1000)));
        } else {
            mTvDealtimeName.setText(getResources().getString(R.string.zanwu));
        }
    }

    private void updateAgentCard(DealNews dealNews) {
        // Old cards are removed first because this view is refilled on every update. With no
        // agents, the container stays empty.
        mCardContainer.removeAllViews();
        if (dealNews.agent_list == null || dealNews.agent_list.size() == 0) {
            return;
        }
        View view1 = null;
        View view2 = null;
        int agentSize = dealNews.agent_list.size();
        // A single agent gets a card plus an empty View, so the card still takes only the left
        // half.
        if (agentSize == 1) {
            view1 = new AgentTinyCard(getContext());
            ((AgentTinyCard) view1).update(dealNews.agent_list.get(0));
            view2 = new View(getContext());
        } else if (agentSize == 2) {
            view1 = new AgentTinyCard(getContext());
            ((AgentTinyCard) view1).update(dealNews.agent_list.get(0));
            view2 = new AgentTinyCard(getContext());
            ((AgentTinyCard) view2).update(dealNews.agent_list.get(1));
        }
        else {
            // With three or more agents, the first gets a card and the rest are listed by name on
            // the right.
            view1 = new AgentTinyCard(getContext());
            ((AgentTinyCard) view1).update(dealNews.agent_list.get(0));
            view2 = initNameListView(dealNews.agent_list);
        }
        // Both children have zero width and weight 1, so they split the row equally. The right one
        // fills the height and sits 12dp from the left one.
        LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
        LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
        lp1.weight = 1;
        lp2.weight = 1;
        mCardContainer.addView(view1,lp1);
        lp2.leftMargin = DensityUtil.dip2px(getContext(),12);
        mCardContainer.addView(view2,lp2);
    }

    /**
     * Builds the right-hand name list for the agents after the first. Index 0 is skipped because
     * updateAgentCard already shows that agent as a card. The bound is capped at 6, so at most
     * five names appear: a list of 9 shows indices 1 to 5.
     */
    private View initNameListView(List<DealNews.AgentBean> agent_list){
        LinearLayout listContainer = new LinearLayout(getContext());
        listContainer.setOrientation(LinearLayout.VERTICAL);
        listContainer.setBackgroundResource(R.drawable.subscribe_card_bg);
        listContainer.setGravity(Gravity.CENTER_VERTICAL);
        listContainer.setPadding(DensityUtil.dip2px(getContext(),12),0,0,0);
        int size = agent_list.size()<=6? agent_list.size() : 6;
        for(int i = 1; i<size; i++){
            DealNews.AgentBean bean = agent_list.get(i);
            String qu = bean.district_name;
            String zu = bean.group_name;
            // When both district and group are present they are joined with a hyphen. A non-empty
            // combined text is then appended after the name as "  (district-group)".
            if(!TextUtils.isEmpty(qu) && !TextUtils.isEmpty(zu)){
                qu += "-";
            }

            CommonTextView textView = new CommonTextView(getContext());
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textsize_12));
            textView.setTextColor(Color.parseColor("#e5ffffff"));
            if(!TextUtils.isEmpty(qu + zu)){
                zu = "  (" + qu + zu + ")";
            }
            textView.setText(bean.agent_name + zu);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Rows below the first get a 5dp top gap only when the list has fewer than 5 agents;
            // longer lists are packed tightly.
            if(agent_list.size() < 5 && i > 1 ){
                lp.topMargin = DensityUtil.dip2px(getContext(), 5);
            } else {
                lp.topMargin = 0;
            }
            listContainer.addView(textView,lp);
        }
        return listContainer;
    }

    private void updateNewsBottom(DealNews dealNews) {
        updateLikeInfoLayout(dealNews);
        //点赞状态
        mIsLiked = dealNews.is_liked == 1 ? true : false;
        // Only is_liked equal to 1 counts as liked; any other value shows the grey icon.
        if (mIsLiked) {
            mIconLike.setImageResource(R.drawable.zan_red);
        } else {
            mIconLike.setImageResource(R.drawable.zan_grey);
        }
    }

    //点赞信息展示布局设置；
    private void updateLikeInfoLayout(DealNews dealNews) {
        //系统的占位的点赞信息
        if (dealNews.like_agent != null) {
            // Avatars are cleared and redrawn on each call, including when handleMyPlaceHolder
            // calls this after a like change.
            mAgentIconContainer.removeAllViews();
            if (dealNews.like_agent.size() > 0) {
                mAgentIconContainer.setVisibility(VISIBLE);
                displayLikeAgentsIcon(dealNews.like_agent);
            } else {
                mAgentIconContainer.setVisibility(GONE);
            }

            // The highlight covers all but the last seven characters of the formatted summary. The
            // summary area opens the full like list only while like_num is above zero.
            if(dealNews.like_num > 0){
                String text = getResources().getString(R.string.news_like_summary, dealNews.like_num);
                SpannableStringBuilder msp = new SpannableStringBuilder(text);
                msp.setSpan(new ForegroundColorSpan(Color.parseColor("#ff5c3c")), 0, text.length()-7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                mTvLikeSummary.setText(msp);
                mBottomLayout.setOnClickListener(this);
            } else {
                mTvLikeSummary.setText(getResources().getString(R.string.news_no_like));
                mBottomLayout.setOnClickListener(null);
            }

        } else {
            //系统的点赞信息描述
            mAgentIconContainer.setVisibility(GONE);
            // A null like_agent list shows the no-like text whatever like_num holds.
            mTvLikeSummary.setText(getResources().getString(R.string.news_no_like));
            mBottomLayout.setOnClickListener(null);
        }
    }

    private void displayLikeAgentsIcon(List<DealNews.AgentBean> like_agent) {
        // At most three avatars are drawn, taken from the front of the list.
        int size = like_agent.size() >3 ? 3 : like_agent.size();
        for(int i = 0; i < size; i++){
            DealNews.AgentBean agentBean = like_agent.get(i);
            //默认头像
            int drawableId = agentBean.sex == 2 ?
                    R.drawable.icon_jingjiren_nv :
                    R.drawable.icon_jingjiren_nan;
            // A sex of 2 picks the female default drawable and any other value the male one. The
            // chosen drawable is passed to the loader together with the avatar.
            RoundedImageView icon = initImageView();
            CydetecImageLoader.loadCenterCrop(getContext(),
                    agentBean.getAvatar(), drawableId, icon);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(DensityUtil.dip2px(getContext(), 29), DensityUtil.dip2px(getContext(), 29));
            // Each avatar after the first gets a -5dp left margin, so the 29dp icons overlap.
            if(i > 0) {
                lp.leftMargin = -DensityUtil.dip2px(getContext(), 5);
            }
            mAgentIconContainer.addView(icon, lp);
        }
    }

    private RoundedImageView initImageView() {
        RoundedImageView imageView = new RoundedImageView(getContext());
        imageView.setBorderWidth(DensityUtil.dip2px(getContext(), 1) * 1.0f);
        imageView.setBorderColor(getResources().getColor(R.color.white));
        // The 35dp radius is more than half of the 29dp side set in displayLikeAgentsIcon. The
        // border is 1dp and white.
        imageView.setCornerRadius(DensityUtil.dip2px(getContext(), 35));
        return imageView;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.icon_like_layout:
                handleLike();
                // The like icon stays disabled until onLikeResult re-enables it, so each item has
                // at most one click-driven request in flight.
                v.setEnabled(false);
                break;
            // This case is reachable only while like_num is above zero, because
            // updateLikeInfoLayout removes the listener otherwise. The news id is passed as a
            // string under "id".
            case R.id.bottom_layout:
                Bundle bundle = new Bundle();
                bundle.putString("id",String.valueOf(mDealNews.id));
                Intent intent = new Intent(getContext(), DealNewsAllLikeActivity.class);
                intent.putExtras(bundle);
                getContext().startActivity(intent);
        }
    }

    private void handleLike() {
        // The state and icon change before the request is sent, and onLikeResult undoes the change
        // if the request fails.
        mIsLiked = !mIsLiked;
        updateLikeView(mIsLiked);
        mLikeHelper.handle(mIsLiked, mDealNews);
    }

    private void updateLikeView(boolean isLiked) {
        if (isLiked) {
            // Writing the state back into mDealNews means a later update with the same object
            // shows the same icon.
            mDealNews.is_liked = 1;
            mIconLike.setImageResource(R.drawable.zan_red);
        } else {
            mDealNews.is_liked = 0;
            mIconLike.setImageResource(R.drawable.zan_grey);
        }
        likeViewAnim(mIconLike);
    }

    @Override
    public void onLikeResult(boolean isLiked, boolean success) {
        // isLiked is the state that was requested, so on failure the view returns to its opposite
        // and replays the icon animation. On success, the like count and avatars are adjusted for
        // the current agent.
        if (!success) {
            mIsLiked = !isLiked;
            updateLikeView(!isLiked);
        } else {
            mIsLiked = isLiked;
            handleMyPlaceHolder(isLiked);
        }

        // Re-enabled after either outcome, matching the disable in onClick.
        mIconLikeLayout.setEnabled(true);
    }

    private void handleMyPlaceHolder(boolean isLiked) {
        //点赞或者取消点赞后，相关数据需要变化；
        //系统的占位的点赞信息更新
        if (mDealNews != null) {

            // A null list is replaced with an empty one so the current agent can be added.
            // updateLikeInfoLayout then takes its non-null branch.
            if(mDealNews.like_agent == null) {
                mDealNews.like_agent = new ArrayList<>();
            }

            DealNews.AgentBean agentBean = transMySelf();
            if (isLiked) {
                //新增
                mDealNews.like_num = mDealNews.like_num + 1;
                // The new entry goes to the end of the list. If three or more agents liked
                // earlier, it is counted but not among the drawn avatars.
                mDealNews.like_agent.add(agentBean);
            } else {
                mDealNews.like_num  = mDealNews.like_num - 1;
                // Unliking removes every entry whose agent_id equals the current agent's, not only
                // the first.
                Iterator<DealNews.AgentBean> beanIterator = mDealNews.like_agent.iterator();
                while (beanIterator.hasNext()) {
                    if (agentBean.agent_id.equals(beanIterator.next().agent_id)) {
                        beanIterator.remove();
                    }
                }
            }
            updateLikeInfoLayout(mDealNews);
        }
    }

    private DealNews.AgentBean transMySelf(){
        DealNews.AgentBean agentBean = new DealNews.AgentBean();
        // Starts as an empty id, so the equals call in handleMyPlaceHolder has a non-null receiver
        // even without login info.
        agentBean.agent_id = "";
        AgentInfoVo agentInfoVo = BaseSharedPreferences.getInstance().getLoginResultInfo();
        if(agentInfoVo != null){
            agentBean.agent_id = agentInfoVo.id;
            agentBean.agent_name = agentInfoVo.name;
            agentBean.setAvatar(agentInfoVo.avatar);
            // Sex "F" maps to 2, the value displayLikeAgentsIcon treats as female; anything else
            // maps to 1.
            agentBean.sex = "F".equals(agentInfoVo.sex)?2:1;
        }
        return agentBean;
    }

    private void likeViewAnim(final View likeIcon) {
        // Runs in two stages, both scaling X and Y together: a 300ms pop from scale 1 up to 1.5
        // and down to 0.9, then, once that ends, a 100ms return from 0.9 to 1.
        AnimatorSet set = new AnimatorSet();
        ObjectAnimator animY = ObjectAnimator.ofFloat(likeIcon, View.SCALE_Y, 1f, 1.5f, 0.9f);//Y轴伸缩
        ObjectAnimator animX = ObjectAnimator.ofFloat(likeIcon, View.SCALE_X, 1f, 1.5f, 0.9f);//X轴伸缩
        set.playTogether(animY, animX);
        set.setDuration(300);
        set.setInterpolator(new AccelerateInterpolator());
        set.start();
        set.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                AnimatorSet set = new AnimatorSet();
                ObjectAnimator animY = ObjectAnimator.ofFloat(likeIcon, View.SCALE_Y, 0.9f, 1f);//Y轴伸缩
                ObjectAnimator animX = ObjectAnimator.ofFloat(likeIcon, View.SCALE_X, 0.9f, 1f);//X轴伸缩
                set.playTogether(animY, animX);
                set.setDuration(100);
                set.setInterpolator(new AccelerateInterpolator());
                set.start();
            }

            @Override
            public void onAnimationCancel(Animator animator) {
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }
        });
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancels the helper's held like and unlike calls when the item leaves the window.
        if (mLikeHelper != null) {
            mLikeHelper.quit();
        }
    }

}
