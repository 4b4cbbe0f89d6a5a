/*
 * Shows a three-tab ranking screen. Its header holds a podium for the first entries, a scrolling
 * list shows the rest, and a separate row shows the current user. Selecting a tab stores that
 * tab's request value in type and restarts loading at page 0. getDatas then requests that ranking,
 * and handleReponse splits the result between the podium and the adapter and fills the own row.
 * Tapping a podium slot, a list row or the own row logs an analytics event and may open
 * IntegralRankActivity. setContentView and initHeaderChildView must have created the views and
 * filled valueArray before onSafeCreate starts the first load.
 */
package com.torneza.newlink.operation.ui.integral;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.torneza.newlink.R;
import com.torneza.newlink.httpservice.adapter.callAdapter.HttpCall;
import com.torneza.newlink.httpservice.client.ApiClient;
import com.torneza.newlink.httpservice.model.Result;
import com.torneza.newlink.libbase.adapter.BaseListAdapter;
import com.torneza.newlink.libbase.analytics.dig.DigActionParams;
import com.torneza.newlink.libbase.analytics.dig.DigStatisticsManager;
import com.torneza.newlink.libbase.model.TextTabEntity;
import com.torneza.newlink.libbase.net.callback.SimpleCallback;
import com.torneza.newlink.libbase.util.IntentUtil;
import com.torneza.newlink.libcore.base.BaseListActivityL;
import com.torneza.newlink.libcore.util.BootTimeUtil;
import com.torneza.newlink.libcore.util.CydetecImageLoader;
import com.torneza.newlink.libcore.view.roundedimageview.RoundedImageView;
import com.torneza.newlink.operation.global.api.Api;
import com.torneza.newlink.operation.model.bean.HonorListBean;
import com.torneza.newlink.operation.model.response.HonorListResult;
import com.cydetec.common.ui.view.CommonTextView;
import com.cydetec.common.utils.device.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class IntegralHonorListActivity extends BaseListActivityL {

    /**
     * Number of leading entries shown on the podium instead of in the list; updateHeaderView only
     * has layouts for three.
     */
    public static final int MAX_DATA_SIZE = 3;

    private LinearLayout mMyLayout;
    private View mHeaderView;
    private CommonTextView mTime;
    private CommonTabLayout mTabLayout;

    //排行版
    private LinearLayout mRankLayout;//整个排行版盒子
    private LinearLayout mFirstLayout;
    private LinearLayout mSecondLayout;
    private LinearLayout mThirdLayout;

    private RoundedImageView mFirstAvatar;
    private RoundedImageView mSecondAvatar;
    private RoundedImageView mThirdAvatar;

    private CommonTextView mFirstName;
    private CommonTextView mSecondName;
    private CommonTextView mThirdName;

    private CommonTextView mFirstArea;
    private CommonTextView mSecondArea;
    private CommonTextView mThirdArea;

    private CommonTextView mFirstTop;
    private CommonTextView mSecondTop;
    private CommonTextView mThirdTop;

    private TextView mFirstBottom;
    private TextView mSecondBottom;
    private TextView mThirdBottom;

    /**
     * Notice shown through the empty/null hooks; handleReponse hides it again whenever a load
     * returns entries.
     */
    private LinearLayout mWaring;

    /*tab定义*/
    private final ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    /**
     * Index of the selected tab, read from the intent's "index" extra; it stays 0 when no extras
     * are given.
     */
    private int currentTab;
    /**
     * Request value for each tab, in the same order as the tab titles, and indexed by tab
     * position.
     */
    private String[] valueArray;
    /**
     * Value sent with the ranking request for the tab currently selected.
     */
    private String type;

    /**
     * The pending ranking request, kept so it can be cancelled when a new one starts or the
     * activity is destroyed.
     */
    private HttpCall<Result<HonorListResult>> mAgentCall;

    /**
     * Holder over mMyLayout, built in setContentView and filled by showMyLayout for the current
     * user's entry.
     */
    private HonorListAdapter.ViewHolder myHolder;

    @Override
    protected void onSafeCreate(Bundle savedInstanceState) {
        super.onSafeCreate(savedInstanceState);

        /*埋点*/
        DigStatisticsManager.savePvEvent("my/creditrank");
        /*自定义启动*/
        BootTimeUtil.logStartTime(this);

        // valueArray is only filled in initHeaderChildView, so that must already have run or this
        // throws NullPointerException. Because autoRefreshFirstLoad returns false, the onTabChange
        // call that follows is what starts the first load.
        type = valueArray[currentTab];
        onTabChange();
    }

    @Override
    protected void initIntentData(Bundle intentData) {
        if (null != intentData) {
            currentTab = intentData.getInt("index", 0);
        }
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_integral_honor_list);
        mMyLayout = (LinearLayout) findViewById(R.id.my_layout);
        mMyLayout.setPadding(0, 0, 0, 0);
        // The own-rank row uses the list row's view ids, so the adapter's ViewHolder can wrap it.
        myHolder = new HonorListAdapter.ViewHolder(mMyLayout);
        setTitle(R.string.title_integral_honor_list);
        findViewByIdExt(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntegralHonorListActivity.this.finish();
            }
        });

    }

    @Override
    protected View initHeaderChildView() {
        mHeaderView = View.inflate(this, R.layout.integral_honor_list_header, null);
        final String[] titleArray = getResources().getStringArray(R.array.rank_tab_title);
        valueArray = getResources().getStringArray(R.array.rank_tab_value);
        findHeaderChildren(mHeaderView);
        // Exactly three tabs are created, so both string arrays need at least three entries. The
        // title array also supplies the analytics label for each selection.
        for (int i = 0; i < 3; i++) {
            TextTabEntity tab = new TextTabEntity(titleArray[i]);
            mTabEntities.add(tab);
        }
        mTabLayout.setTabData(mTabEntities);
        // The initial tab is set before this listener is attached, so it does not reach
        // onTabSelect; the first load comes from onSafeCreate instead.
        mTabLayout.setCurrentTab(currentTab);
        mTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // A newly selected tab updates the request value and logs its title before
                // reloading from page 0.
                type = valueArray[position];
                digClick(titleArray[position]);
                onTabChange();
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        return mHeaderView;
    }

    private void findHeaderChildren(View headerView) {
        mTime = (CommonTextView) headerView.findViewById(R.id.time);
        // Shows the period text with placeholders until a response supplies dates.
        updateTime("", "");
        mTabLayout = (CommonTabLayout) headerView.findViewById(R.id.tabLayout);

        mRankLayout = (LinearLayout) headerView.findViewById(R.id.rank_layout);
        mWaring = (LinearLayout) headerView.findViewById(R.id.waring);

        mFirstLayout = (LinearLayout) headerView.findViewById(R.id.first_layout);
        mSecondLayout = (LinearLayout) headerView.findViewById(R.id.second_layout);
        mThirdLayout = (LinearLayout) headerView.findViewById(R.id.third_layout);

        mFirstAvatar = (RoundedImageView) headerView.findViewById(R.id.first_agent_avatar);
        mSecondAvatar = (RoundedImageView) headerView.findViewById(R.id.second_agent_avatar);
        mThirdAvatar = (RoundedImageView) headerView.findViewById(R.id.third_agent_avatar);

        mFirstName = (CommonTextView) headerView.findViewById(R.id.first_agent_name);
        mSecondName = (CommonTextView) headerView.findViewById(R.id.second_agent_name);
        mThirdName = (CommonTextView) headerView.findViewById(R.id.third_agent_name);

        mFirstArea = (CommonTextView) headerView.findViewById(R.id.first_agent_position);
        mSecondArea = (CommonTextView) headerView.findViewById(R.id.second_agent_position);
        mThirdArea = (CommonTextView) headerView.findViewById(R.id.third_agent_position);

        mFirstTop = (CommonTextView) headerView.findViewById(R.id.first_top);
        mSecondTop = (CommonTextView) headerView.findViewById(R.id.second_top);
        mThirdTop = (CommonTextView) headerView.findViewById(R.id.third_top);

        mFirstBottom = (CommonTextView) headerView.findViewById(R.id.first_bottom);
        mSecondBottom = (CommonTextView) headerView.findViewById(R.id.second_bottom);
        mThirdBottom = (CommonTextView) headerView.findViewById(R.id.third_bottom);
    }

    private void onTabChange() {
        // Resetting the page index makes the refresh load the new tab's ranking from the start
        // instead of appending to the old one.
        mPageIndex = 0;
        onLoadingRefresh();
    }

    private void digClick(String title) {
        DigActionParams.Builder builder = new DigActionParams.Builder();
        builder.put("linkxinfangapp_click", "10014");
        builder.put("rank_tab", title);
        DigStatisticsManager.saveClickEventWithAction("my/creditrank", builder.build());
    }

    private void digAgentClick(int rank) {
        DigActionParams.Builder builder = new DigActionParams.Builder();
        builder.put("linkxinfangapp_click", "10015");
        // The tab label is read from the tab layout's current index, so the event records the tab
        // that was on screen when the entry was tapped.
        builder.put("rank_tab", mTabEntities.get(mTabLayout.getCurrentTab()).getTabTitle());
        builder.put("rank_id", rank + "");
        DigStatisticsManager.saveClickEventWithAction("my/creditrank", builder.build());
    }

    @Override
    protected BaseListAdapter getAdapter() {
        return new HonorListAdapter(this);
    }

    @Override
    protected void initDataNullView() {
        mWaring.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initDataEmptyView() {
        mWaring.setVisibility(View.VISIBLE);
    }

    private void updateTime(String startDate, String endDate) {
        // A null or empty start or end date is replaced by a fixed placeholder text before being
        // formatted into the string resource.
        mTime.setText(getString(R.string.integral_honor_list, TextUtils.isEmpty(startDate) ? "无" : startDate, TextUtils.isEmpty(endDate) ? "无" : endDate));
    }

    @Override
    protected boolean autoRefreshFirstLoad() {
        // Turning the automatic first load off leaves onSafeCreate's onTabChange as the single
        // trigger for the first request.
        return false;
    }

    @Override
    protected void getDatas() {
        // Cancelling the previous request stops a slower response for the previous tab from
        // overwriting the one now requested.
        if (mAgentCall != null) {
            mAgentCall.cancel();
        }
        mAgentCall = ApiClient.create(Api.class).getIntegralHonorList(type);
        mAgentCall.enqueue(new SimpleCallback<Result<HonorListResult>>() {
            @Override
            public void onResponse(HttpCall<Result<HonorListResult>> call, Result<HonorListResult> response) {
                handleReponse(response);
            }
        });
    }

    private void handleReponse(Result response) {
        // Logs the end of startup timing on every response, whether it succeeded or not.
        BootTimeUtil.logEndTime(this);
        HonorListResult honorListResult = null;
        List<HonorListBean> honorListBeans = new ArrayList<>();
        // Only a response with errno 0 and non-null data is used. Otherwise the list stays empty
        // and the shown dates are left as they were.
        if (response != null && response.errno == 0 && response.data != null) {
            honorListResult = (HonorListResult) response.data;
            if (honorListResult != null) {
                updateTime(honorListResult.startDate, honorListResult.endDate);
                if (honorListResult.list != null) {
                    honorListBeans = honorListResult.list;
                }
            }
        }
        /*处理我*/
        if (honorListResult != null) {
            handleMe(honorListResult.self);
        } else {
            // Without a usable result the own-rank row is hidden.
            mMyLayout.setVisibility(View.GONE);
        }
        if (honorListBeans != null && honorListBeans.size() > 0) {
            mWaring.setVisibility(View.GONE);
            // Up to the first three entries go to the podium and the rest go to the list. With 5
            // entries the podium gets indices 0 to 2 and the list gets 3 and 4. With 2 entries the
            // podium gets both and the list is given null. Both subList results are views over the
            // response list.
            updateHeaderView(honorListBeans.subList(0, honorListBeans.size() > MAX_DATA_SIZE ? MAX_DATA_SIZE : honorListBeans.size()));
            if (honorListBeans.size() > MAX_DATA_SIZE) {
                setDatas(honorListBeans.subList(MAX_DATA_SIZE, honorListBeans.size()));
            } else {
                setDatas(null);
            }
        } else {
            // For an empty result, the podium is hidden and the empty list is handed to the base
            // class.
            updateHeaderView(honorListBeans);
            setDatas(honorListBeans);
        }

    }

    private void handleMe(final HonorListBean self) {
        if (null != self) {
            mMyLayout.setVisibility(View.VISIBLE);
            mMyLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    digAgentClick(self.getRank());
                    // An entry with an empty id only logs the event. A non-empty id opens the rank
                    // page with no compareId, the same as goToRank does for the user's own entry.
                    if (!TextUtils.isEmpty(self.getId())) {
                        IntentUtil.goToOthers(IntegralHonorListActivity.this,
                                IntegralRankActivity.class);
                    }
                }
            });
            showMyLayout(myHolder, self);
        } else {
            mMyLayout.setVisibility(View.GONE);
        }
    }

    //根据前三名数据控制排行版显示
    private void updateHeaderView(List<HonorListBean> datas) {

        // INVISIBLE rather than GONE keeps the header's space, so the tabs and list below do not
        // shift when there is no data.
        if (datas == null || datas.size() == 0) {
            mRankLayout.setVisibility(View.INVISIBLE);
            mFirstLayout.setVisibility(View.INVISIBLE);
            mSecondLayout.setVisibility(View.INVISIBLE);
            mThirdLayout.setVisibility(View.INVISIBLE);
            return;
        }
        mRankLayout.setVisibility(View.VISIBLE);
        int size = datas.size();
        // handleReponse caps the list at MAX_DATA_SIZE, so only sizes 1 to 3 reach this switch.
        // Slots past the size are made invisible and keep whatever click listener they had before.
        switch (size) {
            case 3:
                mFirstLayout.setVisibility(View.VISIBLE);
                mSecondLayout.setVisibility(View.VISIBLE);
                mThirdLayout.setVisibility(View.VISIBLE);
                updateFirst(datas.get(0));
                updateSecond(datas.get(1));
                updateThird(datas.get(2));

                viewBindOnClick(mFirstLayout, datas.get(0));
                viewBindOnClick(mSecondLayout, datas.get(1));
                viewBindOnClick(mThirdLayout, datas.get(2));
                break;
            case 2:
                mFirstLayout.setVisibility(View.VISIBLE);
                mSecondLayout.setVisibility(View.VISIBLE);
                mThirdLayout.setVisibility(View.INVISIBLE);
                updateFirst(datas.get(0));
                updateSecond(datas.get(1));

                viewBindOnClick(mFirstLayout, datas.get(0));
                viewBindOnClick(mSecondLayout, datas.get(1));
                break;
            case 1:
                mFirstLayout.setVisibility(View.VISIBLE);
                mSecondLayout.setVisibility(View.INVISIBLE);
                mThirdLayout.setVisibility(View.INVISIBLE);
                updateFirst(datas.get(0));

                viewBindOnClick(mFirstLayout, datas.get(0));
                break;
        }
    }

    private void updateFirst(HonorListBean honorListBean) {
        mFirstName.setText(honorListBean.getName());
        mFirstArea.setText(honorListBean.getOrgName());
        displayAvatar(honorListBean, mFirstAvatar);

        // Each podium line joins a statistic's name and its value with a single space, for example
        // a name and 12 give "name 12".
        mFirstTop.setText(honorListBean.getLJBean().name + " " + honorListBean.getLJBean().value);
        mFirstBottom.setText(honorListBean.getAllBean().name + " " + honorListBean.getAllBean().value);
    }

    private void updateSecond(HonorListBean honorListBean) {
        mSecondName.setText(honorListBean.getName());
        mSecondArea.setText(honorListBean.getOrgName());
        displayAvatar(honorListBean, mSecondAvatar);

        mSecondTop.setText(honorListBean.getLJBean().name + " " + honorListBean.getLJBean().value);
        mSecondBottom.setText(honorListBean.getAllBean().name + " " + honorListBean.getAllBean().value);
    }

    private void updateThird(HonorListBean honorListBean) {
        mThirdName.setText(honorListBean.getName());
        mThirdArea.setText(honorListBean.getOrgName());
        displayAvatar(honorListBean, mThirdAvatar);

        mThirdTop.setText(honorListBean.getLJBean().name + " " + honorListBean.getLJBean().value);
        mThirdBottom.setText(honorListBean.getAllBean().name + " " + honorListBean.getAllBean().value);
    }

    private void displayAvatar(HonorListBean honorListBean, RoundedImageView view) {
        int placeholder = honorListBean.isFemale() ? R.drawable.icon_jingjiren_nv : R.drawable.icon_jingjiren_nan;
        // The podium uses an 80dp radius, larger than the 35dp used for list rows.
        view.setCornerRadius(DensityUtil.dip2px(this, 80));
        // The radius is still set, but the image load is skipped once the activity is finishing.
        if (isFinishing()) {
            return;
        }
        CydetecImageLoader.loadCenterCrop(this, honorListBean.getAvatar(), placeholder, view);
    }

    private void viewBindOnClick(View view, final HonorListBean bean) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null entry makes the tap do nothing, not even the analytics event.
                if (bean != null) {
                    goToRank(bean);
                }
            }
        });
    }

    @Override
    public void onRealItemClick(AdapterView parent, View view, int position, long id) {
        IHonorItemView honorListBean = (IHonorItemView) mItems.get(position);
        if (honorListBean != null) {
            goToRank(honorListBean);
        }
    }

    private void goToRank(IHonorItemView bean) {
        digAgentClick(bean.getRank());
        // An entry with an empty id only records the analytics event and opens nothing.
        if (!TextUtils.isEmpty(bean.getId())) {
            // The user's own entry opens the rank page without extras. Any other entry passes its
            // id as "compareId".
            if (bean.isSelf()){
                IntentUtil.goToOthers(IntegralHonorListActivity.this,
                        IntegralRankActivity.class);
            }else {
                Bundle bundle = new Bundle();
                bundle.putString("compareId",bean.getId());
                IntentUtil.goToOthers(IntegralHonorListActivity.this,
                        IntegralRankActivity.class, bundle);
            }
        }

    }

    /**
     * Fills the own-rank row the way HonorListAdapter binds a list row, using the activity as
     * context. It also makes the divider visible and leaves the row's margins untouched.
     */
    public void showMyLayout(HonorListAdapter.ViewHolder holder, IHonorItemView iHonorItemView) {
        holder.divider.setVisibility(View.VISIBLE);
        holder.number.setText(iHonorItemView.getRank() + "");
        holder.name.setText(iHonorItemView.getName());
        holder.position.setText(iHonorItemView.getOrgName());

        holder.left_title.setText(iHonorItemView.getLJBean().name);
        holder.left_value.setText(iHonorItemView.getLJBean().value + "");

        holder.right_title.setText(iHonorItemView.getAllBean().name);
        holder.right_value.setText(iHonorItemView.getAllBean().value + "");
        // The tag only appears when the entry passed in reports isSelf.
        if (iHonorItemView.isSelf()) {
            holder.myTag.setVisibility(View.VISIBLE);
        } else {
            holder.myTag.setVisibility(View.GONE);
        }

        int placeholder = R.drawable.icon_jingjiren_nan;
        if (iHonorItemView.isFemale()) {
            placeholder = R.drawable.icon_jingjiren_nv;
        }
        holder.avatar.setCornerRadius(DensityUtil.dip2px(this, 35));
        CydetecImageLoader.loadCenterCrop(this, iHonorItemView.getAvatar(), placeholder, holder.avatar);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling the pending request keeps its callback from updating views after the activity
        // is destroyed.
        if (mAgentCall != null) {
            mAgentCall.cancel();
        }
    }
}
