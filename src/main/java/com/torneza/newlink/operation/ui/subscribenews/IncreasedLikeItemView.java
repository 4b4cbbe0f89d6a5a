/*
 * Renders one news item in the increased-likes list. It shows a coloured title with the like
 * count, a grid of avatars of the agents who liked it, capped at ten plus one overflow cell, the
 * news title, a sentence built from group, agent names, order date and place, and a detail link.
 * The layout and the grid adapter are created once per view. update refills everything from a
 * DealNews and replaces the detail listener, so a reused row opens the news it currently shows. A
 * null DealNews leaves the row unchanged.
 */
package com.torneza.newlink.operation.ui.subscribenews;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torneza.newlink.R;
import com.torneza.newlink.libcore.bus.BusUtil;
import com.torneza.newlink.libcore.util.CydetecImageLoader;
import com.torneza.newlink.libcore.view.roundedimageview.RoundedImageView;
import com.torneza.newlink.operation.model.bean.DealNews;
import com.cydetec.common.ui.view.CommonTextView;
import com.cydetec.common.utils.base.DateUtil;
import com.cydetec.common.utils.base.SafeParseUtil;
import com.cydetec.common.utils.base.StringUtil;
import com.cydetec.common.utils.device.DensityUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class IncreasedLikeItemView extends LinearLayout {

    @BindView(R.id.increased_like_title)
    CommonTextView mIncreasedLikeTitle;
    @BindView(R.id.icon_container)
    GridView mIconContainer;
    @BindView(R.id.tv_news_title)
    CommonTextView mTvNewsTitle;
    @BindView(R.id.news_content)
    CommonTextView mNewsContent;
    @BindView(R.id.tv_detail)
    CommonTextView mTvDetail;
    private SingleIconAdapter mSingleIconAdapter;

    public static final int AGENT_FEMALE = 2;
    /**
     * Number of avatars shown before the grid ends with a single overflow cell.
     */
    public static final int MAX_SHOW_COUNT = 10;

    public IncreasedLikeItemView(Context context) {
        this(context, null);
    }

    public IncreasedLikeItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IncreasedLikeItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        inflate(getContext(), R.layout.increased_likeitem_layout, this);
        ButterKnife.bind(this);
        // One adapter per row, created with an empty list so the grid can be attached before any
        // data arrives.
        mSingleIconAdapter = new SingleIconAdapter();
        mIconContainer.setAdapter(mSingleIconAdapter);
    }

    public void update(final DealNews dealNews) {
        if (dealNews != null) {
            String likeTile = getResources().getString(R.string.news_increased_news_title, dealNews.like_agent_count);
            SpannableStringBuilder builder = new SpannableStringBuilder(likeTile);
            ForegroundColorSpan orangeSpan = new ForegroundColorSpan(Color.parseColor("#ff5c3c"));
            // The colour runs from index 2 up to nine characters before the end, a range tied to
            // the fixed prefix and suffix of news_increased_news_title. For example, a
            // 20-character title colours characters 2 to 10. The formatted title needs at least 11
            // characters, or setSpan rejects the range.
            builder.setSpan(orangeSpan, 2, likeTile.length() - 9, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            mIncreasedLikeTitle.setText(builder);
            updateIcons(dealNews.like_agent_list);
            if (StringUtil.isNotEmpty(dealNews.title_extra)) {
                // title_extra is appended directly after resblock_name, with no separator.
                mTvNewsTitle.setText(dealNews.resblock_name + dealNews.title_extra);
            } else {
                mTvNewsTitle.setText(dealNews.resblock_name);
            }
            updateNewsContent(dealNews);
            // Replaced on every update, so a recycled row opens the news it now shows.
            mTvDetail.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(getContext(),SubscribeNewsListActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("id", dealNews.id);
                    // Opens SubscribeNewsListActivity in its TYPE_NEWS_LIST_MINE mode for this
                    // news id.
                    bundle.putInt("type", SubscribeNewsListActivity.TYPE_NEWS_LIST_MINE);
                    intent.putExtras(bundle);
                    getContext().startActivity(intent);
                }
            });
        }
    }

    private void updateIcons(List<DealNews.AgentBean> agents) {
        // With no agents the grid is only hidden; the adapter keeps whatever list it had last.
        if (agents != null && agents.size() > 0) {
            mIconContainer.setVisibility(View.VISIBLE);
            mSingleIconAdapter.setData(agents);
        } else {
            mIconContainer.setVisibility(View.GONE);
        }
    }

    private void updateNewsContent(DealNews news) {
        String district = news.district_name;
        String group;
        // Same district-group rule as AgentTinyCard: a hyphen only when both parts are non-empty.
        if (!TextUtils.isEmpty(district) && !TextUtils.isEmpty(news.group_name)) {
            group = district + "-" + news.group_name;
        } else {
            group = district + news.group_name;
        }

        StringBuilder agentNameList = new StringBuilder();
        // agent_list must be non-null. Empty names are skipped, and a 、 follows every name except
        // the one at the last index, e.g. A, B and C give A、B、C.
        for (int i = 0; i < news.agent_list.size(); i++) {
            if (!TextUtils.isEmpty(news.agent_list.get(i).agent_name)) {
                if (i == news.agent_list.size() - 1) {
                    agentNameList.append(news.agent_list.get(i).agent_name);
                } else {
                    agentNameList.append(news.agent_list.get(i).agent_name);
                    agentNameList.append("、");
                }

            }
        }
        String time = "";
        if (!TextUtils.isEmpty(news.order_time)) {
            SimpleDateFormat format = DateUtil.getSafeSimpleDateFormat("yyyy年MM月dd日");
            // order_time is read as seconds and multiplied by 1000 to give Date milliseconds, e.g.
            // 86400 becomes 86400000 ms, then formatted as year, month and day.
            time += getResources().getString(R.string.news_at_time, format.format(new Date(SafeParseUtil.parseLong(news.order_time) * 1000)));
        }

        // time and where stay empty strings when their source is empty, so news_info still
        // receives four arguments.
        String where = "";
        if (!TextUtils.isEmpty(news.resblock_name)) {
            where += getResources().getString(R.string.news_at, news.resblock_name);
        }

        mNewsContent.setText(getResources().getString(R.string.news_info, group, agentNameList.toString(), time, where));
    }

    private class SingleIconAdapter extends BaseAdapter {

        private List<DealNews.AgentBean> agents = new ArrayList<>();

        public void setData(List<DealNews.AgentBean> agents) {
            this.agents = agents;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // Above ten agents the grid shows eleven cells, e.g. 15 agents give 10 avatars plus
            // the overflow cell; ten or fewer agents get one cell each.
            return agents.size() > MAX_SHOW_COUNT ? MAX_SHOW_COUNT + 1 : agents.size();
        }

        @Override
        public Object getItem(int position) {
            return agents.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // The agent is fetched before the position check. Position 10 exists only when more
            // than ten agents are present, so agents.get(10) stays in range.
            final DealNews.AgentBean agent = (DealNews.AgentBean) getItem(position);
            RoundedImageView view;
            if (convertView == null || !(convertView instanceof RoundedImageView)) {
                view = new RoundedImageView(getContext());
                view.setLayoutParams(new AbsListView.LayoutParams(DensityUtil.dip2px(getContext(), 33), DensityUtil.dip2px(getContext(), 33)));
                view.setBorderWidth(DensityUtil.dip2px(getContext(), 1) * 1.0f);
                view.setBorderColor(getResources().getColor(R.color.white));
                view.setCornerRadius(DensityUtil.dip2px(getContext(), 35));
            } else {
                view = (RoundedImageView) convertView;
            }

            // Positions below MAX_SHOW_COUNT show an avatar. The eleventh cell shows
            // icon_shengluehao and clears any listener left over from a recycled avatar cell.
            if (position < MAX_SHOW_COUNT) {
                showIcon(view, agent);
                // The listener is set on every bind so a recycled cell opens the agent it shows.
                view.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        BusUtil.askUserProfileOfMain(agent.agent_id);
                    }
                });
            } else {
                view.setImageResource(R.drawable.icon_shengluehao);
                view.setOnClickListener(null);
            }
            return view;
        }

        private void showIcon(RoundedImageView view, DealNews.AgentBean bean) {
            // A sex value equal to AGENT_FEMALE picks icon_jingjiren_nv and any other value
            // icon_jingjiren_nan; the choice is passed to the loader together with the avatar.
            int defaultImg = bean.sex == AGENT_FEMALE ?
                    R.drawable.icon_jingjiren_nv : R.drawable.icon_jingjiren_nan;

            CydetecImageLoader.loadCenterCrop(getContext(), bean.getAvatar(), defaultImg, view);
        }
    }

}
