/*
 * Shows a project detail page as one scrolling column of section widgets grouped under three tabs,
 * with a tab bar that scrolls inside the list and pins to the top once scrolled past. invoke
 * either opens a Flutter route when a role check passes, or starts this activity. When the cache
 * has no entry for the project and source it first starts a background load through PreLoader and
 * passes that loader's id in the intent. init registers a reload message, observes the shared view
 * model and calls load, which uses the preload once or fetches fresh. Each emitted bean rebuilds
 * every view in updateUi, and the scroll listener and tab listener both map sections to tabs
 * through the child tags "INDEX_n".
 */
package com.torneza.newlink.house.house_detail;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;

import com.torneza.newlink.R;
import com.torneza.newlink.api.HouseApi;
import com.torneza.newlink.house.house_detail.bean.HouseDetailBean;
import com.torneza.newlink.house.house_detail.viewmodel.HouseDetailViewModel;
import com.torneza.newlink.house.house_detail.widgets.BetOnActionWidget;
import com.torneza.newlink.house.house_detail.widgets.CommissionRuleWidget;
import com.torneza.newlink.house.house_detail.widgets.CustomerRuleWidget;
import com.torneza.newlink.house.house_detail.widgets.DiscountHouseWidget;
import com.torneza.newlink.house.house_detail.widgets.DynamicWidget;
import com.torneza.newlink.house.house_detail.widgets.HouseDetailFocusInfoWidget;
import com.torneza.newlink.house.house_detail.widgets.HouseKongKanWidget;
import com.torneza.newlink.house.house_detail.widgets.HouseNearByWidget;
import com.torneza.newlink.house.house_detail.widgets.IncentivePolicyWidget;
import com.torneza.newlink.house.house_detail.widgets.SaleFeatureWidget;
import com.torneza.newlink.house.house_detail.widgets.around.HouseAroundWidget;
import com.torneza.newlink.house.house_detail.widgets.bottom.HouseDetailBottomWidget;
import com.torneza.newlink.house.house_detail.widgets.bottom.HouseShareWidget;
import com.torneza.newlink.house.house_detail.widgets.chat.ChatWidget;
import com.torneza.newlink.house.house_detail.widgets.customer_match.CustomerMatchWidget;
import com.torneza.newlink.house.house_detail.widgets.discount.DiscountInfoWidget;
import com.torneza.newlink.house.house_detail.widgets.frame.NewFrameWidget;
import com.torneza.newlink.house.house_detail.widgets.header.HeaderInfoWidget;
import com.torneza.newlink.house.house_detail.widgets.house_info.HouseDetailBasicInfoWidget;
import com.torneza.newlink.house.house_detail.widgets.recommend.RecommendWidget;
import com.torneza.newlink.house.house_detail.widgets.recommend.SimilarResBlockRecommendWidget;
import com.torneza.newlink.house.house_detail.widgets.tabview.HouseTabWidget;
import com.torneza.newlink.house.house_detail.widgets.tabview.TabView;
import com.torneza.newlink.house.house_detail.widgets.tabview.TabWidget;
import com.torneza.newlink.httpservice.cache.RxCacheProvider;
import com.torneza.newlink.httpservice.cache.callback.CacheSubscriber;
import com.torneza.newlink.httpservice.cache.callback.CacheType;
import com.torneza.newlink.httpservice.client.ApiClient;
import com.torneza.newlink.httpservice.model.Result;
import com.torneza.newlink.libcore.config.AgentConfig;
import com.torneza.newlink.libcore.config.LibConfig;
import com.torneza.newlink.libbase.base.BaseTitleActivity;
import com.torneza.newlink.support.component.TitleBar;
import com.cydetec.common.utils.device.DensityUtil;
import com.cydetec.router2.Router;
import com.cyrivia.support.PiKaChu;
import com.cyrivia.support.component.KeVoWidget;
import com.cyrivia.support.component.UiCache;
import com.cyrivia.support.message.Messenger;
import com.cyrivia.support.message.internal.Event;
import com.cyrivia.support.pikachu.dataloader.PreLoader;
import com.cyrivia.support.pikachu.dataloader.interfaces.LoadTask;

public class HouseDetailActivity extends BaseTitleActivity {

    /**
     * Message key; posting it through Messenger makes this activity run load() again, the same
     * path as the retry button.
     */
    public static final String RELOAD_HOUSE_DETAIL = "reload_house_detail";

    /**
     * Tab bar height, 40dp converted to pixels once when the class loads. It sizes the in-list
     * wrapper, offsets scroll targets so a section lands just below the pinned bar, and is the
     * threshold that decides pinning.
     */
    public static int HEIGHT_TAB_WIDGET = DensityUtil.dip2px(PiKaChu.getApplication(), 40);

    /**
     * Created anew by initWidget on every updateUi and moved by the scroll listener between
     * mWrapFrameLayout (scrolling with content) and mLayoutTop (pinned). It is null until the
     * first bean arrives, which the scroll listener checks.
     */
    HouseTabWidget mHouseTabWidget;

    /**
     * Spacer of tab-bar height inside container that holds the tab bar while it scrolls with the
     * content; how much of it is still visible decides when the bar pins.
     */
    FrameLayout mWrapFrameLayout;

    @BindView(R.id.layout_bottom)
    LinearLayout mLayoutBottom;

    @BindView(R.id.layout_top)
    FrameLayout mLayoutTop;

    @BindView(R.id.container)
    LinearLayout container;

    @BindView(R.id.scrollView)
    NestedScrollView scrollView;

    /**
     * Together with clueSourceType, forms the suffix of the cache key used in invoke, and is
     * passed to the view model on a fresh load.
     */
    String projectId;

    private String clueSourceType;

    @Override
    public int requestLayoutId() {
        return R.layout.activity_house_detail2;
    }

    @Override
    protected void initIntentData(Bundle extras) {
        super.initIntentData(extras);
        // extras must be non-null here; the intent built by invoke always carries both keys.
        projectId = extras.getString("projectId");
        clueSourceType = extras.getString("clueSourceType");
    }

    @Override
    protected void onLoadRetryClick() {
        // Retry goes through load, so the loading view is shown again before the new request.
        load();
    }

    @Override
    protected void init(ViewGroup contentView, TitleBar titleBar) {

        // Registered against this activity through Messenger.get(this); any RELOAD_HOUSE_DETAIL
        // event reruns load, which re-emits through the observer below.
        Messenger.get(this).register(RELOAD_HOUSE_DETAIL, new Messenger.Callback() {
            @Override
            public void onAction(Event event) {
                HouseDetailActivity.this.load();
            }
        });
        // ViewModelProviders.of(this) returns the same instance that load() looks up, so results
        // from both load and preLoad arrive at this observer.
        HouseDetailViewModel houseDetailViewModel = ViewModelProviders.of(this).get(HouseDetailViewModel.class);
        houseDetailViewModel.get().observe(this, new Observer<HouseDetailBean>() {
            @Override
            public void onChanged(HouseDetailBean houseDetailBean) {
                // The rebuild is posted through UiCache with this activity instead of running
                // inline; the bean may be null, which updateUi turns into the empty view.
                UiCache.post(getActivity(), new Runnable() {
                    @Override
                    public void run() {
                        HouseDetailActivity.this.updateUi(houseDetailBean);
                    }
                });
            }
        });
        load();
        // The scroll listener is attached after load; it returns early until updateUi has built
        // the tab bar and wrapper.
        initScrollView();
    }

    private void load() {
        mLoadingHelper.showLoadingView();
        // A nonzero preLoaderId means invoke already started a background load, which is consumed
        // here. A value of 0 means no preload was started because the cache already had the entry,
        // or the extra is missing.
        if (getIntent().getIntExtra("preLoaderId", 0) == 0) {
            HouseDetailViewModel houseDetailViewModel = ViewModelProviders.of(this).get(HouseDetailViewModel.class);
            houseDetailViewModel.load(projectId, clueSourceType);
        } else {
            HouseDetailViewModel houseDetailViewModel = ViewModelProviders.of(this).get(HouseDetailViewModel.class);
            houseDetailViewModel.preLoad(getIntent().getIntExtra("preLoaderId", 0));
            // Reset to 0 so a later retry or reload message does a fresh load instead of reusing
            // the preload id that was already used.
            getIntent().putExtra("preLoaderId", 0);
        }
    }

    private void initScrollView() {
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            // Single Rect reused on every scroll event to receive the wrapper's visible bounds.
            Rect rect = new Rect();

            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {

                // Nothing to track until updateUi has created the wrapper and the tab bar.
                if (mWrapFrameLayout == null || mHouseTabWidget == null || mHouseTabWidget.tabWidget == null) {
                    return;
                }

                // Tabs are checked from last to first, and for each tab the children from bottom
                // up. The first section tagged INDEX_i whose top is at or above scrollY plus the
                // tab height selects tab i. Example: with a height of 120px and an INDEX_1 section
                // at top 2000, scrollY 1900 selects tab 1 (1900 ≥ 1880) unless an INDEX_2 section
                // already qualified. If nothing qualifies, the current tab stays.
                boolean tag = false;
                for (int i = mHouseTabWidget.tabWidget.getChildCount() - 1; i >= 0; i--) {
                    for (int j = container.getChildCount() - 1; j >= 0; j--) {
                        if (container.getChildAt(j).getTag() instanceof String &&
                                TextUtils.equals((String) container.getChildAt(j).getTag(), "INDEX_" + i)) {
                            if (scrollY >= container.getChildAt(j).getTop() - HEIGHT_TAB_WIDGET) {
                                tag = true;
                                mHouseTabWidget.tabWidget.setCurrentTab(i);
                                break;
                            }
                        }
                    }
                    if (tag) {
                        break;
                    }
                }
                // Fills rect with the wrapper's visible part in its own coordinates; its height
                // shrinks as the wrapper scrolls under the top edge.
                mWrapFrameLayout.getLocalVisibleRect(rect);
                // Once the scroll has passed the wrapper's top and less than a full bar height of
                // it is visible, the bar moves into mLayoutTop. If it is already there the method
                // returns, so the view is not re-added.
                if (scrollY >= mWrapFrameLayout.getTop() && rect.height() < HEIGHT_TAB_WIDGET) {
                    if (mHouseTabWidget.getParent() != null && mHouseTabWidget.getParent() == mLayoutTop) {
                        return;
                    } else {
                        if (mHouseTabWidget.getParent() != null) {
                            ViewGroup viewGroup = (ViewGroup) mHouseTabWidget.getParent();
                            viewGroup.removeView(mHouseTabWidget);
                        }
                        mLayoutTop.addView(mHouseTabWidget);
                    }
                } else if (rect.height() == HEIGHT_TAB_WIDGET && rect.top < 0) {
                    if (rect.top < -HEIGHT_TAB_WIDGET) {
                        if (mHouseTabWidget.getParent() != null) {
                            ViewGroup viewGroup = (ViewGroup) mHouseTabWidget.getParent();
                            viewGroup.removeView(mHouseTabWidget);
                        }
                        mLayoutTop.addView(mHouseTabWidget);
                    }
                } else {
                    // Enough of the wrapper is visible, so the bar goes back into it unless it is
                    // already there. It is removed from its old parent first because a view can
                    // have only one parent.
                    if (mHouseTabWidget.getParent() != null && mHouseTabWidget.getParent() == mWrapFrameLayout) {
                        return;
                    } else {
                        if (mHouseTabWidget.getParent() != null) {
                            ViewGroup viewGroup = (ViewGroup) mHouseTabWidget.getParent();
                            viewGroup.removeView(mHouseTabWidget);
                        }
                        mWrapFrameLayout.addView(mHouseTabWidget);
                    }
                }
            }
        });
    }

    private void updateUi(HouseDetailBean houseDetailBean) {
        // Title actions are rebuilt for every emission so the share action binds the latest bean;
        // this happens even when the bean is null.
        mTitleBar.removeAllActions();

        mTitleBar.addAction(new ChatWidget(this));
        mTitleBar.addAction(new HouseShareWidget(this).bindData(houseDetailBean));

        // All three containers are cleared before rebuilding, so a repeated emission (after a
        // reload) does not duplicate sections. The old tab bar is dropped along with them.
        if (container.getChildCount() > 0) {
            container.removeAllViews();
        }

        if (mLayoutTop.getChildCount() > 0) {
            mLayoutTop.removeAllViews();
        }

        if (mLayoutBottom.getChildCount() > 0) {
            mLayoutBottom.removeAllViews();
        }

        // A null bean leaves every container empty and shows the empty view; nothing below runs.
        if (houseDetailBean == null) {
            mLoadingHelper.showEmptyView();
            return;
        } else {
            setHouseTitle(houseDetailBean);
            mLoadingHelper.showContentView();
        }

        // The divider after this section is added only when the widget reports itself valid
        // through doOnValidHelper.
        UiCache.of(this).get(HeaderInfoWidget.class).bindData(houseDetailBean).attachTo(container).doOnValidHelper(new KeVoWidget.OnCheckValidListener() {
            @Override
            public void onValid(KeVoWidget newFrameWidget) {
                HouseDetailActivity.this.addVerDivider();
            }
        });

        UiCache.of(this).get(BetOnActionWidget.class).bindData(houseDetailBean).attachTo(container).doOnValidHelper(new KeVoWidget.OnCheckValidListener() {
            @Override
            public void onValid(KeVoWidget newFrameWidget) {
                HouseDetailActivity.this.addVerDivider();
            }
        });

        // The bottom bar goes into mLayoutBottom, reusing that layout's own params.
        UiCache.of(this).get(HouseDetailBottomWidget.class).bindData(houseDetailBean).attachTo(mLayoutBottom, mLayoutBottom.getLayoutParams());
        // Must run before the wrapper is built so mHouseTabWidget exists to be added. Each call
        // replaces the reference with a fresh bar, so the scroll listener always works on the
        // current one.
        initWidget();
        mWrapFrameLayout = new FrameLayout(this);
        // The wrapper sits after the header and action widgets, so that is where the tab bar first
        // appears in the list.
        container.addView(mWrapFrameLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, HEIGHT_TAB_WIDGET));
        mWrapFrameLayout.addView(mHouseTabWidget, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, HEIGHT_TAB_WIDGET));
        // index 0
        UiCache.of(this).get(HouseDetailBasicInfoWidget.class).bindData(houseDetailBean).attachTo(container).setTag("INDEX_0");

        // Tags must match "INDEX_" plus the tab's position in initWidget. Tab clicks scroll to the
        // first child with the tag, so the first section in each group is the scroll target for
        // that tab.
        UiCache.of(this).get(HouseDetailFocusInfoWidget.class).bindData(houseDetailBean).attachTo(container).setTag("INDEX_0");

        UiCache.of(this).get(SaleFeatureWidget.class).bindData(houseDetailBean).attachTo(container).setTag("INDEX_0");

        UiCache.of(this).get(CustomerRuleWidget.class).bindData(houseDetailBean).attachTo(container).setTag("INDEX_0");

        //周边板块
        UiCache.of(this).get(HouseAroundWidget.class).bindData(houseDetailBean).attachTo(container).setTag("INDEX_0");
        UiCache.of(this).get(CommissionRuleWidget.class).bindData(houseDetailBean).attachTo(container).setTag("INDEX_0");
        UiCache.of(this).get(NewFrameWidget.class).bindData(houseDetailBean).attachTo(container).setTag("INDEX_0");

        // index 1
        UiCache.of(this).get(DiscountInfoWidget.class).bindData(houseDetailBean).attachTo(container).setTag("INDEX_1");
        UiCache.of(this).get(DynamicWidget.class).bindData(houseDetailBean).attachTo(container).setTag("INDEX_1");
        UiCache.of(this).get(IncentivePolicyWidget.class).bindData(houseDetailBean).attachTo(container).setTag("INDEX_1");
        UiCache.of(this).get(DiscountHouseWidget.class).bindData(houseDetailBean).attachTo(container).setTag("INDEX_1");

        // index 2
        UiCache.of(this).get(HouseKongKanWidget.class).bindData(houseDetailBean).attachTo(container).setTag("INDEX_2");
        UiCache.of(this).get(CustomerMatchWidget.class).bindData(houseDetailBean).attachTo(container).setTag("INDEX_2");
        UiCache.of(this).get(RecommendWidget.class).bindData(houseDetailBean).attachTo(container).setTag("INDEX_2");
        UiCache.of(this).get(HouseNearByWidget.class).bindData(houseDetailBean).attachTo(container).setTag("INDEX_2");

        // Unlike the other sections, this one is bound to similar_project_info rather than to the
        // whole bean.
        UiCache.of(this).get(SimilarResBlockRecommendWidget.class).bindData(houseDetailBean.similar_project_info)
                .attachTo(container)
                .setTag("INDEX_2");

        // Trailing spacer after the last section.
        addVerDivider();
    }

    private void addVerDivider() {
        // Untagged 10dp blank view, so tab lookups that match on "INDEX_" tags skip it.
        container.addView(new View(getContext())
                , new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT
                        , DensityUtil.dip2px(getContext(), 10)));
    }

    private void setHouseTitle(HouseDetailBean houseDetailBean) {
        // Keeps whatever title is already set when the header info or the name is missing.
        if (houseDetailBean.header_info == null || TextUtils.isEmpty(houseDetailBean.header_info.resblock_name)) {
            return;
        }
        mTitleBar.setTitle(houseDetailBean.header_info.resblock_name);
    }

    private void initWidget() {
        mHouseTabWidget = new HouseTabWidget(this);
        // Order of addItemView gives positions 0, 1, 2, which must line up with the INDEX_0/1/2
        // section tags in updateUi.
        TabView tab0 = new TabView(this).setText("楼盘信息");
        TabView tab1 = new TabView(this).setText("优惠动态");
        TabView tab2 = new TabView(this).setText("项目工具");
        mHouseTabWidget.tabWidget.addItemView(tab0);
        mHouseTabWidget.tabWidget.addItemView(tab1);
        mHouseTabWidget.tabWidget.addItemView(tab2);
        mHouseTabWidget.tabWidget.setTabSelectionListener(new TabWidget.OnTabSelectionChanged() {
            @Override
            public void onTabSelectionChanged(TabView tabView, final int tabIndex) {
                // Scrolls to the first child tagged with the selected index, offset by the bar
                // height so the section starts just below the pinned bar. Example: a top of 1500
                // and a height of 120 give scrollTo(0, 1380).
                for (int i = 0; i < container.getChildCount(); i++) {
                    if (container.getChildAt(i).getTag() instanceof String &&
                            TextUtils.equals((String) container.getChildAt(i).getTag(), "INDEX_" + tabIndex)) {
                        scrollView.scrollTo(0, container.getChildAt(i).getTop() - HEIGHT_TAB_WIDGET);
                        break;
                    }
                }
                // The posted runnable runs after the scroll listener's own synchronous pass, so
                // the clicked tab stays selected even if position-based detection chose another.
                // It is skipped if the activity is no longer alive or the bar is gone.
                mHouseTabWidget.tabWidget.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!UiCache.checkLifeAlive(getContext())) {
                            return;
                        }
                        if (mHouseTabWidget == null) {
                            return;
                        }
                        if (mHouseTabWidget.tabWidget == null) {
                            return;
                        }
                        mHouseTabWidget.tabWidget.setCurrentTab(tabIndex);
                    }
                });
            }
        });
        mHouseTabWidget.tabWidget.setCurrentTab(0);
    }

    public static void invoke(Context context, String projectId) {
        // Defaults source to an empty string.
        invoke(context, projectId, "");
    }

    public static void invoke(Context context, String projectId, String source) {
        // Defaults clueSourceType to "0".
        invoke(context, projectId, "0", source);
    }

    public static void invoke(Context context, String projectId, String clueSourceType, String source) {
        // A null source becomes empty so the route string does not contain the text "null".
        if (source == null) {
            source = "";
        }
        // When the role check passes, only the Flutter route opens; this activity is not started
        // and no preload runs.
        if (AgentConfig.checkRole("NEWHOUSE_FLUTTER_HOUSEDETAIL_V532")) {
            Router.create("lianjiaatom://flutter/boost/page?flutter_url=newhouse/house/detail"
                    + "&project_id=" + projectId
                    + "&clue_source_type=" + clueSourceType
                    + "&source=" + source)
                    .navigate(context);
        } else {
            // Stays 0 when the cache already holds this key, which makes the activity's load() do
            // a normal view-model load.
            int preLoaderId = 0;
            // Key is the format applied to projectId + clueSourceType, e.g. "p1" + "0" gives
            // "newhouse/project/detail_p10". It matches the cacheKey given to the request below.
            if (!RxCacheProvider.getRxCache().containsKey(String.format("newhouse/project/detail_%s", projectId + clueSourceType))) {
                preLoaderId = PreLoader.load(new LoadTask<Result<HouseDetailBean>>() {
                    @Override
                    public Result<HouseDetailBean> loadData() {
                        // A one-element array lets the anonymous subscriber store its result.
                        // Later non-null responses overwrite earlier ones, and the value is
                        // returned as soon as subscribe returns, so it is null if no response has
                        // arrived by then.
                        final Result<HouseDetailBean>[] result = new Result[]{null};
                        HouseApi houseApi = ApiClient.create(HouseApi.class);

                        RxCacheProvider.api(houseApi.getHousesDetailData(projectId, clueSourceType))
                                .cacheKey("newhouse/project/detail_%s", projectId + clueSourceType)
                                .buildCacheWithCacheResult(new CacheType<Result<HouseDetailBean>>() {
                                })
                                .subscribe(new CacheSubscriber<Result<HouseDetailBean>>() {
                                    @Override
                                    public void onResponse(boolean fromCache, Result<HouseDetailBean> bean) {
                                        if (bean != null) {
                                            result[0] = bean;
                                        }
                                    }
                                });
                        return result[0];
                    }
                });
            }
            Intent intent = new Intent(context, HouseDetailActivity.class);
            intent.putExtra("projectId", projectId);
            intent.putExtra("clueSourceType", clueSourceType);
            intent.putExtra("preLoaderId", preLoaderId);
            // Starting an activity from a non-activity context, whether the library's app context
            // or any Application, needs FLAG_ACTIVITY_NEW_TASK.
            if (context == LibConfig.getContext()) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            if (context instanceof Application) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }

}
