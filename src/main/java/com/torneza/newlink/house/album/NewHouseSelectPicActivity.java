/*
 * Shows a project's pictures and videos as a grid split into titled sections, keeps a sliding tab
 * bar in step with the grid, and lets the user pick items to download. initIntentData groups the
 * incoming images into albumMap and titleList, moves the VR title first, builds one tab per title
 * and flattens everything into albums, whose section numbers match tab indexes; init then wires
 * the grid, tabs and bar buttons around that list. mStatus switches between display mode, where a
 * tap opens a VR page or a full-size preview, and edit mode, where taps and header checks toggle
 * selection. While a preview is open the VR items wait in vrBeanList until onActivityResult puts
 * them back.
 */
package com.torneza.newlink.house.album;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.torneza.newlink.R;
import com.torneza.newlink.house.house_detail.bean.HouseDetailBean;
import com.torneza.newlink.house.house_map.bkbase.CollectionUtils;
import com.torneza.newlink.house.model.NewHouseAlbumImageBean;
import com.torneza.newlink.libbase.analytics.dig.DigActionParams;
import com.torneza.newlink.libbase.analytics.dig.DigStatisticsManager;
import com.torneza.newlink.libbase.base.BaseActivity;
import com.torneza.newlink.libbase.util.DataUtil;
import com.torneza.newlink.libcore.bus.BusUtil;
import com.torneza.newlink.libcore.config.BaseSharedPreferences;
import com.torneza.newlink.libcore.util.BitmapDownloadHelper;
import com.torneza.newlink.libcore.view.stickygridheaders.StickyGridHeadersBaseAdapter;
import com.torneza.newlink.libcore.view.stickygridheaders.StickyGridHeadersBaseAdapterWrapper;
import com.torneza.newlink.libcore.view.stickygridheaders.StickyGridHeadersGridView;
import com.cydetec.common.ui.utils.ToastUtil;
import com.cydetec.common.ui.view.CommonTextView;
import com.cydetec.common.utils.collect.CollectionUtil;
import com.cyrivia.support.pikachu.common.utils.ActivityUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class NewHouseSelectPicActivity extends BaseActivity implements View.OnClickListener, OnTabSelectListener,
        OnSelectHeaderListener, OnSelectPicListener {
    public static final String STATUS_KEY = "statusKey";
    /**
     * The two values mStatus takes; the bar button handlers only act on one of these two, so any
     * other value would make both buttons do nothing.
     */
    public static final String DOWNLOAD_EDIT = "downloadEdit";
    public static final String DOWNLOAD_DISPLAY = "downloadDisplay";
    @BindView(R.id.btn_back)
    View mBtnBack;
    @BindView(R.id.tv_bar_left)
    CommonTextView mBtnLeft;
    @BindView(R.id.img_bar_back)
    View mBarBack;
    @BindView(R.id.tv_bar_right)
    CommonTextView mBtnSave;
    @BindView(R.id.tl_2)
    SlidingTabLayout mTabLayout;
    private StickySelectGridAdapter mGridAdapter;
    private StickyGridHeadersGridView mGridView;
    /**
     * Starts in display mode; the save button moves it to edit mode, while the back button in edit
     * mode and resetState return it to display.
     */
    private String mStatus = DOWNLOAD_DISPLAY;
    private List<SlidingTabLayout.DataSet> setList = new ArrayList<>();
    /**
     * Flat list behind the grid, in tab order; built by getAlbums, replaced by the preview's
     * returned list, and without its VR items while a preview is open.
     */
    private ArrayList<NewHouseAlbumImageBean> albums;
    private ArrayList<String> titleList = new ArrayList<>();
    /**
     * Set when a tab is tapped so that the scroll caused by setSelection does not push the tab bar
     * back through the headers it passes; cleared once scrolling goes idle.
     */
    private boolean mInterupt = false;
    /**
     * Items grouped by type name, keyed by the entries of titleList; the tab title closures read
     * this same map each time a title is drawn.
     */
    private final HashMap<String, ArrayList<NewHouseAlbumImageBean>> albumMap
            = new HashMap<>();
    private String mProjectName;
    /**
     * Tab to open once the page is set up; 0 means no jump, because the first tab is already
     * showing.
     */
    private int mIndexNeedJump;
    /**
     * VR items taken out of albums by removeVrBean before a preview opens, and put back at the
     * front in onActivityResult.
     */
    private ArrayList<NewHouseAlbumImageBean> vrBeanList = new ArrayList<>();

    /**
     * Request code for the preview; RESULT_PREVIEW_DOWNLOAD is the result code on which
     * onActivityResult ends edit mode.
     */
    public static final int REQUEST_PREVIEW_DOWNLOAD = 300;
    public static final int RESULT_PREVIEW_DOWNLOAD = 100;
    public static final String VIEW_INDEX = "viewIndex";

    @Override
    protected void onSafeCreate(Bundle savedInstanceState) {
        super.onSafeCreate(savedInstanceState);

        // Content view and bindings must exist before init, which uses the bound bar views, the
        // tab layout and the grid.
        setContentView(R.layout.activity_house_select_pic);
        ButterKnife.bind(this);

        init();
        DigStatisticsManager.savePvEvent("newh/detail/project_pic");
        DigStatisticsManager.saveEvent("1,3", "访问", "newhouse/project/detail/picture",
                new DigActionParams.Builder()
                        .put("agent_ucid", BaseSharedPreferences.getAgentId())
                        .put("city", BaseSharedPreferences.getInstance().getCityCode().code)
                        .put("project_name", mProjectName)
                        .build());
    }

    @Override
    protected void initIntentData(Bundle savedInstanceState) {
        super.initIntentData(savedInstanceState);

        // The detail JSON is the main source; without it the titles, grouped albums, project name
        // and jump index come from savedInstanceState, under the same keys invoke puts in its
        // intent.
        String json = getIntent().getStringExtra("dataSource");
        // Both collections are emptied first so a repeated call does not duplicate groups or
        // titles.
        titleList.clear();
        albumMap.clear();
        if (!TextUtils.isEmpty(json)) {
            try {
                HouseDetailBean bean = DataUtil.fromJson(json, HouseDetailBean.class);
                List<HouseDetailBean.HeaderInfoBean.ImagesBean> images = bean.header_info.images;
                if (CollectionUtil.isNotEmpty(images)) {
                    for (HouseDetailBean.HeaderInfoBean.ImagesBean item : images) {
                        NewHouseAlbumImageBean image = item.create();
                        // The first image of a type opens a new group and a new title, so titles
                        // follow the order in which types first appear; only that first image of
                        // each type goes to digVideo.
                        if (!albumMap.containsKey(image.typeName)) {
                            ArrayList<NewHouseAlbumImageBean> imageList
                                    = new ArrayList<>();
                            imageList.add(image);
                            titleList.add(image.typeName);
                            albumMap.put(image.typeName, imageList);
                            digVideo(image);
                        } else if (albumMap.get(image.typeName) != null) {
                            albumMap.get(image.typeName).add(image);
                        }
                    }
                }

                mProjectName = bean.extra_info.project_name;
                mIndexNeedJump = 0;
            } catch (Exception e) {
                finish();
                return;
            }
        } else {
            titleList = savedInstanceState.getStringArrayList("titles");
            Serializable serializable = savedInstanceState
                    .getSerializable("albums");
            if (serializable != null) {
                // Entries are copied into the existing map rather than replacing it, since
                // albumMap is final and the tab titles read from it.
                albumMap.putAll((HashMap) serializable);
            }
            mProjectName = savedInstanceState.getString("dig_project_name");
            mIndexNeedJump = savedInstanceState.getInt("index");
        }

        // Tabs are built only when both titles and map have content; each title is formatted on
        // demand, so a type with 3 grouped items shows as its name followed by "(3)", counting
        // items that getAlbums may later skip.
        if (CollectionUtils.isNotEmpty(titleList) && CollectionUtils.isNotEmpty(albumMap)) {
            changeOrder();
            for (final String title : titleList) {
                SlidingTabLayout.DataSet dataSet
                        = new SlidingTabLayout.DataSet() {
                    @Override
                    public String getTitle() {
                        return String.format("%s(%s)", title,
                                albumMap.get(title) != null ? albumMap.get(title).size() : 0);
                    }
                };
                setList.add(dataSet);
            }
        }
        // Built after changeOrder, so the section numbers follow the tab order with VR moved to
        // the front.
        albums = getAlbums(titleList, albumMap);
    }

    /**
     * Only video items send the exposure event; anything else, including null, is ignored.
     */
    private void digVideo(NewHouseAlbumImageBean bean) {
        if (bean != null && bean.isVideoSource()) {
            DigStatisticsManager.saveEvent("35367", "AppElementExpo",
                    "newhouse/project/detail/picture",
                    new DigActionParams.Builder()
                            .put("agent_id", BaseSharedPreferences.getAgentId())
                            .put("city", BaseSharedPreferences.getInstance().getCityCode().code)
                            .put("project_name", mProjectName)
                            .put("video_id", bean.id)
                            .build());
        }
    }

    /**
     * Relies on albums, setList and mProjectName prepared by initIntentData; it sets up the bar
     * buttons, a grid adapter starting in display mode, and the tab bar.
     */
    private void init() {
        mBarBack.setVisibility(View.GONE);
        setTitle(R.string.album_select_title);

        initTvLeft();
        mBtnSave.setVisibility(View.VISIBLE);
        mBtnSave.setText(R.string.save);
        mGridAdapter = new StickySelectGridAdapter(this, mProjectName);
        mGridAdapter.setOnSelectHeaderListener(this);
        mGridAdapter.setSelectPicListener(this);
        mGridAdapter.setStatus(DOWNLOAD_DISPLAY);
        mGridAdapter.setDatas(albums);

        mGridView = (StickyGridHeadersGridView) findViewById(R.id.grid_album);
        mGridView.setAdapter(mGridAdapter);
        mGridView.setAreHeadersSticky(false);

        // Keeps the tab bar on the section of the first visible cell while the user scrolls,
        // unless a tab tap is driving the scroll.
        mGridView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {
                if (i == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    mInterupt = false;
                }
            }

            @Override
            public void onScroll(AbsListView absListView, int i, int i1, int i2) {
                if (!mInterupt) {
                    // The header id of the first visible position is used directly as a tab index,
                    // which matches because getAlbums numbers sections in tab order.
                    StickyGridHeadersBaseAdapterWrapper wrapper = (StickyGridHeadersBaseAdapterWrapper) mGridView
                            .getAdapter();
                    mTabLayout.setCurrentTab((int) wrapper
                            .getHeaderId(i));
                }
            }
        });

        if (mStatus.equals(DOWNLOAD_DISPLAY)) {
            mBtnSave.setText(getResources().getString(R.string.save));
        }
        // Display mode: switch to edit mode; edit mode: download the selected pictures
        mBtnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mStatus.equals(DOWNLOAD_DISPLAY)) {
                    // Entering edit mode shows the save label with a count of 0 and swaps the back
                    // icon for a text button.
                    mStatus = DOWNLOAD_EDIT;
                    mBtnSave.setText(getResources().getString(
                            R.string.album_select_save, 0));
                    mBtnLeft.setText("取消");
                    mBtnLeft.setCompoundDrawables(null, null, null, null);
                    mGridAdapter.setStatus(mStatus);
                    mGridAdapter.notifyDataSetChanged();
                } else if (mStatus.equals(DOWNLOAD_EDIT)) {
                    // The download receives one URL per selected item; resetState then leaves edit
                    // mode and clears every selection.
                    if (countselectPic(albums) > 0) {
                        BitmapDownloadHelper.downloadPic(getPicUrlList(albums));
                        resetState();
                    } else {
                        ToastUtil.toast(NewHouseSelectPicActivity.this,
                                R.string.album_zero_toast);
                    }
                }
            }
        });
        // Display mode: close the page; edit mode: cancel the selection
        mBtnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mStatus.equals(DOWNLOAD_DISPLAY)) {
                    finish();
                } else if (mStatus.equals(DOWNLOAD_EDIT)) {
                    mStatus = DOWNLOAD_DISPLAY;
                    resetBtnBack();
                    resetSelectPic(albums);
                    resetBtnSave();
                    mGridAdapter.setStatus(mStatus);
                    mGridAdapter.notifyDataSetChanged();
                }
            }
        });
        // One tab per entry of setList, in titleList order with VR first.
        mTabLayout.setData(setList);
        mTabLayout.setOnTabSelectListener(this);

        // A nonzero jump index opens that tab 200 ms later; the posted task returns early if the
        // activity is no longer alive, skips indexes outside the tab count, and then resets the
        // index to 0.
        if (mIndexNeedJump != 0) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!ActivityUtils.isActivityAlive(getActivity())) {
                        return;
                    }

                    if (mIndexNeedJump >= 0
                            && mIndexNeedJump < mTabLayout.getTabCount()) {
                        onTabSelect(mIndexNeedJump);
                    }

                    mIndexNeedJump = 0;
                }
            }, 200L);
        }
    }

    private void initTvLeft() {
        resetBtnBack();
    }

    /**
     * Shows the back icon on the left bar button.
     */
    private void resetBtnBack() {
        // Clears the text that edit mode puts on this button before the back icon returns.
        mBtnLeft.setText("");

        Drawable drawable = getResources()
                .getDrawable(R.drawable.btn_back_normal);
        // setCompoundDrawables uses the drawable's existing bounds, so they are set to its minimum
        // size first or the icon would not be sized.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                drawable.getMinimumHeight());
        mBtnLeft.setCompoundDrawables(drawable, null, null, null);
    }

    /**
     * Moves the VR tab to the front.
     */
    private void changeOrder() {
        // Only the first title equal to the VR type is moved, e.g. [A, VR, B] becomes [VR, A, B];
        // a list without it stays unchanged.
        String vrType = null;
        for (Iterator<String> iterator = titleList.iterator(); iterator.hasNext(); ) {
            String type = iterator.next();
            if ("VR实景".equals(type)) {
                vrType = type;
                iterator.remove();
                break;
            }
        }
        if (!TextUtils.isEmpty(vrType)) {
            this.titleList.add(0, vrType);
        }
    }

    /**
     * Flattens the albums in title order, skipping items without image or video.
     */
    private ArrayList<NewHouseAlbumImageBean> getAlbums(ArrayList<String> titles,
                                                        HashMap<String, ArrayList<NewHouseAlbumImageBean>> albums) {
        // Each kept item gets section set to its title's index and typeName set to that title, so
        // with titles [VR, A] every A item gets section 1; these are the map's own objects, so
        // albumMap sees the same changes. Titles missing from the map add nothing, and null or
        // empty input gives an empty list.
        ArrayList<NewHouseAlbumImageBean> datas = new ArrayList<>();
        if (titles != null && albums != null && albums.size() > 0) {
            int size = titles.size();
            for (int i = 0; i < size; i++) {
                String title = titles.get(i);
                ArrayList<NewHouseAlbumImageBean> imageList = albums.get(title);
                if (imageList != null) {
                    for (NewHouseAlbumImageBean item : imageList) {
                        if (TextUtils.isEmpty(item.imageUrl) && !item.isVideoSource()) {
                            continue;
                        }
                        item.section = i;
                        item.typeName = title;
                        datas.add(item);
                    }
                }
            }
        }

        return datas;
    }

    private void resetState() {
        // Returns to display mode with no selection and the plain save label; the adapter is
        // invalidated rather than only told the data changed.
        mStatus = DOWNLOAD_DISPLAY;
        mGridAdapter.setStatus(this.mStatus);
        resetBtnSave();
        resetBtnBack();
        resetSelectPic(albums);
        mGridAdapter.notifyDataSetInvalidated();
    }

    @Override
    public void onTabSelect(int position) {
        // Set before scrolling so the listener's onScroll does not override the chosen tab.
        mInterupt = true;

        mTabLayout.setCurrentTab(position);
        mGridView.setSelection(getRealPositionByIndex(position));
    }

    @Override
    public void onTabReselect(int position) {

    }

    /**
     * Turns a section index into the flat grid position of its header by counting rows: one row
     * for each earlier header plus each earlier section's items rounded up to whole rows, then
     * multiplying by the column count. With 3 columns and 4 items in section 0, tab 1 gives 1 + 2
     * = 3 rows, so position 9; tab 0 gives 0.
     */
    private int getRealPositionByIndex(int position) {
        StickyGridHeadersBaseAdapterWrapper wrapper
                = (StickyGridHeadersBaseAdapterWrapper) mGridView.getAdapter();
        StickyGridHeadersBaseAdapter adapter = wrapper.getWrappedAdapter();
        int result = 0;
        int headers = adapter.getNumHeaders();
        // An index above the header count is clamped to that count.
        position = position > headers ? headers : position;
        int numColumns = mGridView.getNumColumns();

        for (int i = 0; i <= position; i++) {
            if (i > 0) {
                result++;
                int headerItemsConut = adapter.getCountForHeader(i - 1);
                if (headerItemsConut % numColumns != 0) {
                    result += (headerItemsConut / numColumns) + 1;
                } else {
                    result += (headerItemsConut / numColumns);
                }
            }
        }

        result *= numColumns;
        return result;
    }

    @Override
    public void onHeaderSelect(int position) {
        // Toggles the whole section: deselects it if all items are selected, otherwise selects all
        if (isSectionSelected(position)) {
            // isSectionSelected also returns true for a section with no items, so such a header
            // takes this branch.
            updateSection(position, false);
        } else {
            updateSection(position, true);
        }
        mBtnSave.setText(getResources().getString(R.string.album_select_save,
                countselectPic(albums)));
        mGridAdapter.setDatas(albums);

    }

    @Override
    public void onPicSelect(int status, int pos, boolean isVr) {
        // For FROM_SELECT pos is the selected count; otherwise it indexes the flat albums list,
        // which still holds the VR items at this point.
        NewHouseAlbumImageBean bean = status == StickySelectGridAdapter.FROM_SELECT ? null : albums.get(pos);
        // A VR tap opens the VR web page with the item's VR and image URLs and logs a click whose
        // suffix is pos + 1, so the first cell reports 1.
        if (isVr) {
            // vr
            BusUtil.goToVrWebActivity(this, bean.vrUrl, bean.imageUrl);
            if (!TextUtils.isEmpty(mProjectName)) {
                DigStatisticsManager.saveClickEventWithAction("newh/detail/project_pic",
                        new DigActionParams.Builder()
                                .put("linkxinfangapp_click",
                                        "10095_" + (pos + 1))
                                .put("project_name", mProjectName).build());
            }
        } else {
            int picNum = countselectPic(albums);
            if (status == StickySelectGridAdapter.FROM_SELECT) {
                mBtnSave.setText(getResources().getString(
                        R.string.album_select_save, picNum));
            } else if (status == StickySelectGridAdapter.FROM_SHOW) {
                // Video items also send a click event before the preview opens.
                if (bean.isVideoSource()) {
                    DigStatisticsManager.saveEvent("35368", "AppClick",
                            "newhouse/project/detail/picture",
                            new DigActionParams.Builder()
                                    .put("agent_id", BaseSharedPreferences.getAgentId())
                                    .put("city", BaseSharedPreferences.getInstance().getCityCode().code)
                                    .put("project_name", mProjectName)
                                    .put("video_id", bean.id)
                                    .build());
                }
                // Java evaluates arguments left to right, so removeVrBean has filled vrBeanList
                // before its size is read; since VR items lead the list, subtracting that size
                // maps the tapped cell into the VR-free list, e.g. 2 VR items and pos 5 give index
                // 3.
                startActivityForResult(NewHousePreViewDownloadActivityL.newIntent(getContext(),
                        removeVrBean(), removeVr(), albumMap, mStatus, pos - vrBeanList.size()),
                        REQUEST_PREVIEW_DOWNLOAD);
            }
        }
    }

    /**
     * Moves the VR items out of the album list into vrBeanList.
     */
    private ArrayList<NewHouseAlbumImageBean> removeVrBean() {
        // Cleared first so items from an earlier preview are not kept twice; the method returns
        // albums itself after removing the VR items from it.
        vrBeanList.clear();
        String vrType = "VR实景";
        for (Iterator<NewHouseAlbumImageBean> iterator = albums.iterator(); iterator.hasNext(); ) {
            NewHouseAlbumImageBean item = iterator.next();
            if (vrType.equals(item.typeName)) {
                vrBeanList.add(item);
                iterator.remove();
            }
        }
        return albums;
    }

    /**
     * Removes the VR title from the title list.
     */
    private ArrayList<String> removeVr() {
        // Only the first matching title is removed, and titleList itself is returned.
        String vrType = "VR实景";
        for (Iterator<String> iterator = titleList.iterator(); iterator.hasNext(); ) {
            String type = iterator.next();
            if (vrType.equals(type)) {
                iterator.remove();
                break;
            }
        }
        return titleList;
    }

    private void resetBtnSave() {
        mBtnSave.setText(getResources().getString(R.string.save));
    }

    private void resetSelectPic(ArrayList<NewHouseAlbumImageBean> albums) {
        for (NewHouseAlbumImageBean item : albums) {
            item.selected = false;
        }
    }

    /**
     * Counts selected items across every section of the given list, so the label and the download
     * size agree.
     */
    private int countselectPic(ArrayList<NewHouseAlbumImageBean> albums) {
        int picNum = 0;
        for (NewHouseAlbumImageBean item : albums) {
            if (item.selected) {
                picNum++;
            }
        }
        return picNum;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_PREVIEW_DOWNLOAD) {
            if (resultCode == RESULT_OK && DOWNLOAD_EDIT.equals(mStatus)) {
                // In edit mode the list returned by the preview replaces albums, carrying the
                // selections made there; the label counts them before the VR items are added back.
                albums = data.getParcelableArrayListExtra("data");
                mBtnSave.setText(getResources().getString(
                        R.string.album_select_save, countselectPic(albums)));
                albums.addAll(0, vrBeanList);
                mGridAdapter.setDatas(albums);
            } else if (resultCode == RESULT_PREVIEW_DOWNLOAD) {
                // This result code leaves edit mode and clears every selection, like a finished
                // download from the save button.
                albums.addAll(0, vrBeanList);
                resetState();
            } else {
                albums.addAll(0, vrBeanList);
            }
        }

    }

    /**
     * Returns true if every item of the section is selected.
     */
    private boolean isSectionSelected(int pos) {
        // The position is mapped to a section through the adapter's header id; the loop stops at
        // the first unselected item of that section.
        int section = (int) mGridAdapter.getHeaderId(pos);
        for (NewHouseAlbumImageBean item : albums) {
            if (item.section == section) {
                if (!item.selected) {
                    return false;
                }
            }
        }
        return true;
    }

    private void updateSection(int pos, boolean selected) {
        // Same position-to-section mapping as isSectionSelected; items of other sections are left
        // untouched.
        int section = (int) mGridAdapter.getHeaderId(pos);
        for (NewHouseAlbumImageBean item : albums) {
            if (item.section == section) {
                item.selected = selected;
            }
        }
    }

    /**
     * Collects the urls of the selected items, using the cover for videos.
     */
    private List<String> getPicUrlList(ArrayList<NewHouseAlbumImageBean> albums) {
        List<String> picUrlList = new ArrayList<>();
        // Each selected item adds exactly one entry, so the list length equals countselectPic for
        // the same list.
        for (NewHouseAlbumImageBean item : albums) {
            if (item.selected) {
                String imageUrl;
                if (item.isVideoSource()) {
                    imageUrl = item.video_cover_pic;
                } else {
                    imageUrl = item.imageUrl;
                }
                picUrlList.add(imageUrl);
            }
        }

        return picUrlList;
    }

    /**
     * Starts this page with titles, grouped albums and project name as extras;
     * FLAG_ACTIVITY_CLEAR_TOP closes activities above an existing instance in the task instead of
     * stacking another copy.
     */
    public static void invoke(Context context, ArrayList<String> titles,
                              HashMap<String, ArrayList<NewHouseAlbumImageBean>> albums,
                              String projectName) {
        Intent intent = new Intent(context, NewHouseSelectPicActivity.class);
        intent.putExtra("titles", titles);
        intent.putExtra("albums", albums);
        intent.putExtra("dig_project_name", projectName);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    /**
     * Same as the other overload, plus the tab index to jump to once the page is set up.
     */
    public static void invoke(Context context, ArrayList<String> titles,
                              HashMap<String, ArrayList<NewHouseAlbumImageBean>> albums,
                              String projectName, int index) {
        Intent intent = new Intent(context, NewHouseSelectPicActivity.class);
        intent.putExtra("titles", titles);
        intent.putExtra("albums", albums);
        intent.putExtra("index", index);
        intent.putExtra("dig_project_name", projectName);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }
}
