/*
 * Loads filter definitions through an HTTP call, turns each top-level definition into a tab on a
 * SelectionTabGroup, and keeps the query parameters those tabs produce. While the tabs are built,
 * default values are gathered in mDefaultParams. After every tab is added, they are copied into
 * mFilterParams, which later tab selections edit in place. A definition of the tag type becomes a
 * multi-select tag popup, one whose children have no children becomes a single list, and one with
 * any grandchildren becomes a two-level list. Each change passes the same mFilterParams map to the
 * CallBackListener, which is called without a null check, so setCallBackListener has to run before
 * the response arrives.
 */
package com.torneza.newlink.libcore.view.selection;

import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.torneza.newlink.httpservice.adapter.callAdapter.HttpCall;
import com.torneza.newlink.httpservice.model.ListVo;
import com.torneza.newlink.httpservice.model.Result;
import com.torneza.newlink.libbase.net.callback.SimpleCallback;
import com.torneza.newlink.libcore.model.bean.CustomerListFilterVo;
import com.torneza.newlink.libcore.view.selection.SelectionTabGroup.TabController;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SelectionTabFilterPresenter {

    /**
     * Receives mFilterParams after the initial load and after each selection that changes a value.
     */
    private CallBackListener mCallBackListener;

    /**
     * Defaults gathered while tabs are built, later copied into mFilterParams by the response
     * handler in init.
     */
    public Map<String, String> mDefaultParams;
    /**
     * Current query parameters. A successful load replaces this map with a fresh copy of the
     * defaults, and tab listeners then edit it in place and pass it to the listener and to
     * getFilterParams callers.
     */
    public Map<String, String> mFilterParams;

    /**
     * Tag group data and source filters, both keyed by the tag definition's name so onConfirm can
     * map a confirmed tagName back to parameter keys and values.
     */
    private Map<String, GroupTagsPopWindowFactory.GroupTagData> mTagDatas = new HashMap<>();
    private Map<String, List<CustomerListFilterVo>> mTagFilter = new HashMap<>();

    /**
     * The tag tab built most recently by generateTagTab; the two-level listener clears its window
     * data when its selection changes.
     */
    private GroupTagsPopWindowFactory mTagTab;
    /**
     * Type value that routes a top-level definition to generateTagTab.
     */
    public static final String TYPE_TAG = "customerTag";

    public final static String KEY_DEL_TYPE = "delType";
    public final static String KEY_STAGE = "stage";

    private SelectionTabGroup mSelectionTabGroup;
    private FragmentActivity mActivity;

    public SelectionTabFilterPresenter() {
    }

    /**
     * Both maps are reset before the request is queued, so defaults from an earlier load don't
     * carry over. Tabs are only rebuilt when the callback reports success and the activity is not
     * finishing.
     */
    public void init(FragmentActivity activity,
                     final SelectionTabGroup selectionTabGroup,
                     HttpCall<Result<ListVo<CustomerListFilterVo>>> call) {
        mActivity = activity;
        mSelectionTabGroup = selectionTabGroup;
        mDefaultParams = new HashMap<>();
        mFilterParams = new HashMap<>();
        call.enqueue(new SimpleCallback<Result<ListVo<CustomerListFilterVo>>>(activity) {
            @Override
            public void onResponse(HttpCall<Result<ListVo<CustomerListFilterVo>>> call, Result<ListVo<CustomerListFilterVo>> response) {
                if (isSuccess() && !mActivity.isFinishing()) {
                    // Old tabs are removed first, so a repeated init replaces the row instead of
                    // appending to it.
                    mSelectionTabGroup.clearTabs();
                    for (CustomerListFilterVo filterVo : response.data.voList) {
                        TabController tabController = generateFilterTab(filterVo);
                        // Definitions that are not tags and have no children yield null and get no
                        // tab.
                        if (tabController != null) {
                            mSelectionTabGroup.addTab(tabController);
                        }
                    }
                    // Copied rather than shared, so later selections leave the defaults untouched.
                    mFilterParams = new HashMap<>(mDefaultParams);
                    mCallBackListener.onFilterChange(mFilterParams);
                }
            }
        });
    }

    /**
     * Picks the tab kind for one definition. The tag type always goes to generateTagTab and a
     * definition with no children returns null. Otherwise the list shape depends on whether any
     * child has children of its own. Defaults found along the way are written to mDefaultParams.
     */
    private TabController generateFilterTab(final CustomerListFilterVo topFilter) {
        TabController tabController;
        if (TYPE_TAG.equals(topFilter.type)) {
            tabController = generateTagTab(topFilter);
        } else if (topFilter.children != null && topFilter.children.size() != 0) {
            boolean hasLinkage = false;
            String[] items = new String[topFilter.children.size()];
            String[][] subItems = new String[items.length][];

            int defaultIndex = 0;
            int[] defaultSubIndex = new int[items.length];
            for (int i = 0; i < items.length; i++) {
                CustomerListFilterVo filterVo = topFilter.children.get(i);
                items[i] = filterVo.name;
                // A child whose value equals the parent's defaultValue becomes the initial
                // position and stores the parent key with that value. With no match the index
                // stays 0 and no default is stored; with duplicates the last match wins.
                if (TextUtils.equals(topFilter.defaultValue, filterVo.value)) {
                    mDefaultParams.put(topFilter.key, topFilter.defaultValue);
                    defaultIndex = i;
                }
                // Children without their own children leave subItems[i] null.
                if (filterVo.children != null && filterVo.children.size() > 0) {
                    subItems[i] = new String[filterVo.children.size()];
                    for (int j = 0; j < subItems[i].length; j++) {
                        CustomerListFilterVo filterVo2 = filterVo.children.get(j);
                        subItems[i][j] = filterVo2.name;
                        // Same matching one level down: the grandchild whose value equals the
                        // child's defaultValue is stored under the child's key.
                        if (TextUtils.equals(filterVo.defaultValue, filterVo2.value)) {
                            mDefaultParams.put(filterVo.key, filterVo.defaultValue);
                            // defaultSubIndex keeps a separate sub-position for each parent, so
                            // the one paired with defaultIndex belongs to that parent.
                            defaultSubIndex[i] = j;
                        }
                    }
                    // A single child with grandchildren is enough to switch the whole tab to the
                    // two-level list.
                    hasLinkage = true;
                }
            }

            if (!hasLinkage) {
                ListPopWindowFactory listPopWindowFactory = new ListPopWindowFactory(mSelectionTabGroup, items,
                        new ListPopWindowFactory.OnItemClickListener() {
                            @Override
                            public void onItemClick(int position) {
                                // The listener only fires when the clicked value differs from the
                                // current one, so picking the already-default item right after
                                // load does nothing.
                                String newValue = topFilter.children.get(position).value;
                                if (!TextUtils.equals(newValue, mFilterParams.get(topFilter.key))) {
                                    mFilterParams.put(topFilter.key, newValue);
                                    mCallBackListener.onFilterChange(mFilterParams);
                                }
                            }
                        });
                listPopWindowFactory.setDefaultIndex(defaultIndex);
                tabController = listPopWindowFactory;
            } else {
                TwoLevelListPopWindowFactory factory = new TwoLevelListPopWindowFactory(mSelectionTabGroup, items, subItems,
                        new TwoLevelListPopWindowFactory.OnItemClickListener() {
                            @Override
                            public void onItemClick(int itemIndex, int subItemIndex) {
                                // The first level sets topFilter.key and the second sets the
                                // chosen child's own key, so two parameters change together. An
                                // update happens if either differs from its current value.
                                CustomerListFilterVo listFilterVoA = topFilter.children.get(itemIndex);
                                String newValueA = listFilterVoA.value;
                                String newValueB = listFilterVoA.children.get(subItemIndex).value;
                                if (!TextUtils.equals(newValueA, mFilterParams.get(topFilter.key)) ||
                                        !TextUtils.equals(newValueB, mFilterParams.get(listFilterVoA.key))) {
                                    mFilterParams.put(topFilter.key, newValueA);
                                    mFilterParams.put(listFilterVoA.key, newValueB);
                                    // Clears the tag tab's window data before the listener is told
                                    // of the new parameters.
                                    if (mTagTab != null) {
                                        mTagTab.clearWindowData();
                                    }
                                    mCallBackListener.onFilterChange(mFilterParams);
                                }
                            }
                        });
                // Example: defaults at parent 2, child 1 give setInitSelection(2, 1). If no parent
                // matched, the selection starts at parent 0 with that parent's recorded
                // sub-position, which is 0 unless a grandchild default matched.
                factory.setInitSelection(defaultIndex, defaultSubIndex[defaultIndex]);
                tabController = factory;
            }
        } else {
            tabController = null;
        }
        return tabController;
    }

    /**
     * Stores each child's non-empty defaultValue under the child's key; children with an empty or
     * null default add nothing.
     */
    private void initDefaultParams(CustomerListFilterVo topFilter) {
        for (CustomerListFilterVo filterVo : topFilter.children) {
            if (!TextUtils.isEmpty(filterVo.defaultValue)) {
                mDefaultParams.put(filterVo.key, filterVo.defaultValue);
            }
        }
    }

    /**
     * Builds the tag tab, which loads its data on first open through the request callback below
     * and writes confirmed selections back as comma-separated values. It replaces any earlier
     * mTagTab.
     */
    private TabController generateTagTab(final CustomerListFilterVo topFilter) {
        initDefaultParams(topFilter);
        mTagTab = new GroupTagsPopWindowFactory(mSelectionTabGroup,
                topFilter.name,
                new SelectionTabGroup.AsyncTabController.AsyncRequestCallback<GroupTagsPopWindowFactory.GroupTagData>() {
                    @Override
                    public void doAsyncRequest(SelectionTabGroup.AsyncTabController controller,
                                               SelectionTabGroup.RequestCallback<GroupTagsPopWindowFactory.GroupTagData> callback) {
                        // setFilterData hands the group data to callback.onSuccess, which for an
                        // AsyncTabController creates and shows the popup. The returned selection
                        // flags are then applied to the controller item by item.
                        boolean[][] selected = setFilterData(callback, topFilter.children);
                        for (int i = 0; i < selected.length; i++) {
                            for (int j = 0; j < selected[i].length; j++) {
                                ((GroupTagsPopWindowFactory) controller).setItemSelected(i, j, selected[i][j]);
                            }
                        }
                    }

                    private boolean[][] setFilterData(SelectionTabGroup.RequestCallback<GroupTagsPopWindowFactory.GroupTagData> callback,
                                                      List<CustomerListFilterVo> filters) {
                        // Source filters and group data are cached under the definition's name,
                        // which is the key onConfirm later receives as tagName.
                        mTagFilter.put(topFilter.name, filters);
                        // One row per filter; the rows are left null here and read back after
                        // convertToGroupData.
                        boolean selected[][] = new boolean[filters.size()][];
                        GroupTagsPopWindowFactory.GroupTagData data = CustomerListFilterVo.convertToGroupData(filters, selected);
                        mTagDatas.put(topFilter.name, data);
                        callback.onSuccess(data);
                        return selected;
                    }
                },
                new GroupTagsPopWindowFactory.OnTagSelectedListener() {
                    @Override
                    public void onConfirm(String tagName, boolean[][] data) {
                        // Without cached data for this name nothing changes and the listener is
                        // not called.
                        GroupTagsPopWindowFactory.GroupTagData tagData = mTagDatas.get(tagName);
                        List<CustomerListFilterVo> filterVos = mTagFilter.get(tagName);
                        if (tagData != null && tagData.mCategory != null) {
                            for (int i = 0; i < tagData.mCategory.length; i++) {
                                String category = tagData.mCategory[i];
                                CustomerListFilterVo filterVo = null;
                                if (filterVos != null) {
                                    // Categories are matched to filters by name; a category with
                                    // no matching filter is skipped.
                                    for (CustomerListFilterVo vo : filterVos) {
                                        if (TextUtils.equals(vo.name, category)) {
                                            filterVo = vo;
                                            break;
                                        }
                                    }
                                }
                                if (filterVo == null) {
                                    continue;
                                }

                                // A null selection removes the parameter of every matched
                                // category.
                                if (data == null) {
                                    mFilterParams.remove(filterVo.key);
                                } else {
                                    StringBuilder builder = new StringBuilder();
                                    boolean isEmpty = true;
                                    // Example: data[i] = {true, false, true} with child values a,
                                    // b, c builds "a,c,", and the trailing comma is cut to give
                                    // "a,c". A row with nothing selected removes the key instead
                                    // of storing an empty string.
                                    for (int j = 0; j < data[i].length; j++) {
                                        if (data[i][j]) {
                                            builder.append(filterVo.children.get(j).value);
                                            builder.append(",");
                                            isEmpty = false;
                                        }
                                    }
                                    if (isEmpty) {
                                        mFilterParams.remove(filterVo.key);
                                    } else {
                                        mFilterParams.put(filterVo.key, builder.substring(0, builder.length()-1));
                                    }
                                }
                            }

                            // Runs once per confirm, after all categories are applied, even when
                            // no value changed.
                            mCallBackListener.onFilterChange(mFilterParams);
                        }
                    }

                    @Override
                    public void onRest() {

                    }
                });

        // Highlights the tag title when any child has a non-empty default other than "0"; the
        // first such child is enough.
        for (CustomerListFilterVo filterVo : topFilter.children) {
            if (!TextUtils.isEmpty(filterVo.defaultValue)
                    && !filterVo.defaultValue.equals("0")) {
                mTagTab.setDefaultHighlight(true);
                break;
            }
        }
        return mTagTab;
    }


    public interface CallBackListener {

        void onFilterChange(Map<String, String> newFilter);
    }

    /**
     * Returns the live map, not a copy, so callers see later in-place changes.
     */
    public Map<String, String> getFilterParams() {
        return mFilterParams;
    }

    public void setCallBackListener(CallBackListener mCallBackListener) {
        this.mCallBackListener = mCallBackListener;
    }
}
