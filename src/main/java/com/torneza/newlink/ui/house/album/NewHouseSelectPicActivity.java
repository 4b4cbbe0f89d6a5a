/*
 * Shows a project's photo album as a grid of category sections with a tab strip above it, and lets
 * the user pick photos and download them. Intent data supplies the tab titles, with the VR
 * category moved to the front, and one flat list of image beans, each tagged with its section
 * index. The grid adapter draws that list and calls back here for header and picture taps. The
 * screen switches between a display state and an edit state held in mStatus, which the adapter
 * also reads to decide whether selection controls show. Tab taps and grid scrolling keep each
 * other in step, and a preview screen's result is merged back into the list.
 */
package com.torneza.newlink.ui.house.album;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.torneza.newlink.R;
import com.torneza.newlink.libbase.analytics.dig.DigActionParams;
import com.torneza.newlink.libbase.analytics.dig.DigStatisticsManager;
import com.torneza.newlink.libbase.base.BaseActivity;
import com.torneza.newlink.libbase.util.IntentUtil;
import com.torneza.newlink.libcore.bus.BusUtil;
import com.torneza.newlink.libcore.util.BitmapDownloadHelper;
import com.torneza.newlink.libcore.util.ThemeHelper;
import com.torneza.newlink.libcore.view.stickygridheaders.StickyGridHeadersBaseAdapter;
import com.torneza.newlink.libcore.view.stickygridheaders.StickyGridHeadersBaseAdapterWrapper;
import com.torneza.newlink.libcore.view.stickygridheaders.StickyGridHeadersGridView;
import com.torneza.newlink.ui.house.model.NewHouseAlbumImageBean;
import com.cydetec.common.ui.utils.ToastUtil;
import com.cydetec.common.ui.view.CommonTextView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class NewHouseSelectPicActivity extends BaseActivity implements View.OnClickListener, OnTabSelectListener, OnSelectHeaderListener, OnSelectPicListener {

    /**
     * When false, the next data-change callback does not jump back to the top. The callback sets
     * it back to true, so each false suppresses only one reset.
     */
    private boolean isBackTop = true;
    /**
     * Result code from the preview screen that makes onActivityResult leave edit mode after
     * putting the VR beans back.
     */
    public static final int RESULT_PREVIEW_DOWNLOAD = 100;
    /**
     * Request code for the preview launch; onActivityResult handles only this code.
     */
    public static final int REQUEST_PREVIEW_DOWNLOAD = 300;

    /**
     * 大图浏览和保存的标示key
     */
    public static final String STATUS_KEY = "statusKey";

    /**
     * 大图位置
     */
    public static final String VIEW_INDEX = "viewIndex";

    /**
     * Display status: photos can be viewed but not selected.
     */
    public static final String DOWNLOAD_DISPLAY = "downloadDisplay";

    /**
     * Edit status: non-VR photos and section headers show selection controls.
     */
    public static final String DOWNLOAD_EDIT = "downloadEdit";

    /**
     * Bundle key for the project name that is sent with VR click statistics.
     */
    public static final String DIG_PROJECT_NAME = "dig_project_name";

    /**
     * Always one of the two status constants, because every check compares it with equals against
     * them.
     */
    private String mStatus = DOWNLOAD_DISPLAY;

    @BindView(R.id.tablayout)
    SlidingTabLayout mTabLayout;
    @BindView(R.id.tv_left)
    CommonTextView mBtnLeft;
    @BindView(R.id.tv_save)
    CommonTextView mBtnSave;
    @BindView(R.id.rl_bar_back)
    View mBarBack;
    @BindView(R.id.image_left)
    View mBtnBack;

    /**
     * One tab per title in titleList order, after the VR title has been moved first, so a tab
     * index equals a section index.
     */
    private List<SlidingTabLayout.DataSet> setList = new ArrayList<>();

    private ArrayList<String> titleList;
    /**
     * All sections' beans in title order. The selected flag on each bean is the selection state
     * that counting and download read.
     */
    private List<NewHouseAlbumImageBean> albums;
    /**
     * VR beans taken out of albums while the preview screen is open. onActivityResult puts them
     * back at the front.
     */
    private List<NewHouseAlbumImageBean> vrBeanList = new ArrayList<>();
    private StickySelectGridAdapter mGridAdapter;
    private StickyGridHeadersGridView mGridView;
    /**
     * True while a tab tap is driving the grid scroll, so onScroll does not move the tab back. It
     * is cleared when scrolling goes idle.
     */
    private boolean mInterupt = false;
    private String mProjectName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_house_select_pic);
        ButterKnife.bind(this);
        // init reads setList and albums, so initIntentData must already have filled them.
        init();
        DigStatisticsManager.savePvEvent("newh/detail/project_pic");
    }

    @Override
    protected void initIntentData(Bundle bundle) {
        super.initIntentData(bundle);
        titleList = bundle.getStringArrayList("titles");
        if (titleList != null) {
            // Must run before the tabs and the album list are built, so that tab positions and
            // section indices follow the same order.
            changeOrder();
            for (final String s : titleList) {
                SlidingTabLayout.DataSet dataSet = new SlidingTabLayout.DataSet() {
                    @Override
                    public String getTitle() {
                        return s;
                    }
                };
                setList.add(dataSet);
            }
        }
        // Maps each category title to that category's images.
        HashMap<String, ArrayList<NewHouseAlbumImageBean>> albumMap = (HashMap<String, ArrayList<NewHouseAlbumImageBean>>) bundle.getSerializable("albums");
        albums = getAlbums(titleList, albumMap);
        mProjectName = bundle.getString(NewHouseSelectPicActivity.DIG_PROJECT_NAME);
    }

    private void init() {
        mBarBack.setVisibility(View.GONE);
        setTitle(R.string.album_select_title);
        initTvLeft();
        mBtnSave.setVisibility(View.VISIBLE);
        mBtnSave.setText(R.string.save);
        mGridAdapter = new StickySelectGridAdapter(this);
        mGridAdapter.setOnSelectHeaderListener(this);
        mGridAdapter.setSelectPicListener(this);
        mGridAdapter.setStatus(mStatus);
        mGridAdapter.setDatas(albums);

        mGridView = (StickyGridHeadersGridView) findViewById(R.id.grid_album);
        mGridView.setAdapter(mGridAdapter);
        // Headers scroll with the grid instead of pinning to the top.
        mGridView.setAreHeadersSticky(false);
        mGridView.setDataChangedListener(new StickyGridHeadersGridView.DataChangedListener() {
            @Override
            public void onSuccess() {
                // After the adapter's data changes, jump to the top only in display mode and only
                // if no caller cleared isBackTop.
                if (isBackTop && !mStatus.equals(DOWNLOAD_EDIT)) {
                    mGridView.setSelection(0);
                }
                isBackTop = true;
            }
        });
        mGridView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    mInterupt = false;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (!mInterupt) {
                    StickyGridHeadersBaseAdapterWrapper adapter = (StickyGridHeadersBaseAdapterWrapper) mGridView.getAdapter();
                    // The header id is the bean's section index, which matches the tab index
                    // because both follow titleList order.
                    int currentHeaderId = (int) adapter.getHeaderId(firstVisibleItem);
                    mTabLayout.setCurrentTab(currentHeaderId);
                }
            }
        });

        if (mStatus.equals(DOWNLOAD_DISPLAY)) {
            mBtnSave.setText(getResources().getString(R.string.save));
        }
        // The first tap enters edit mode with a count of 0. The next tap downloads the selected
        // URLs and returns to display mode. With nothing selected it shows a toast and stays in
        // edit mode.
        mBtnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mStatus.equals(DOWNLOAD_DISPLAY)) {
                    // Keeps the refresh below from scrolling to the top when entering edit mode.
                    isBackTop = false;
                    mStatus = DOWNLOAD_EDIT;
                    mBtnSave.setText(getResources().getString(R.string.album_select_save, 0));
                    mBtnLeft.setText("取消");
                    mBtnLeft.setCompoundDrawables(null, null, null, null);
                    mGridAdapter.setStatus(mStatus);
                    mGridAdapter.notifyDataSetChanged();
                } else if (mStatus.equals(DOWNLOAD_EDIT)) {
                    if (countselectPic(albums) > 0) {
                        BitmapDownloadHelper.downloadPic(getPicUrlList(albums));
                        resetState();
                    } else {
                        ToastUtil.toast(NewHouseSelectPicActivity.this, R.string.album_zero_toast);
                    }
                }
            }
        });

        // In display mode this closes the screen. In edit mode it cancels: all selections are
        // cleared, the labels are restored, and the scroll position is kept.
        mBtnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mStatus.equals(DOWNLOAD_DISPLAY)) {
                    finish();
                } else if (mStatus.equals(DOWNLOAD_EDIT)) {
                    isBackTop = false;
                    mStatus = DOWNLOAD_DISPLAY;
                    resetBtnBack();
                    resetSelectPic(albums);
                    resetBtnSave();
                    mGridAdapter.setStatus(mStatus);
                    mGridAdapter.notifyDataSetChanged();
                }
            }
        });
        mTabLayout.setData(setList);
        mTabLayout.setOnTabSelectListener(this);
    }

    private void initTvLeft() {
        resetBtnBack();
    }

    private void resetBtnBack() {
        mBtnLeft.setText("");
        Drawable img_on = ThemeHelper.getDrawable(this, R.attr.theme_icon_title_bar_back);
        // setCompoundDrawables draws nothing unless the drawable has bounds, so they are set from
        // its minimum size.
        img_on.setBounds(0, 0, img_on.getMinimumWidth(), img_on.getMinimumHeight());
        mBtnLeft.setCompoundDrawables(img_on, null, null, null);
    }

    /**
     * Moves the first title equal to the VR category to index 0 and leaves the others in order.
     * For example, [A, VR, B] becomes [VR, A, B]. A list without it is unchanged.
     */
    private void changeOrder() {
        String vrCategory = null;
        for (Iterator<String> iterator = titleList.iterator(); iterator.hasNext(); ) {
            String category = iterator.next();
            if ("VR实景".equals(category)) {
                vrCategory = category;
                iterator.remove();
                break;
            }
        }
        if (!TextUtils.isEmpty(vrCategory)) {
            titleList.add(0, vrCategory);
        }
    }

    /**
     * Flattens the map in title order. Each kept bean gets section = title index and typeName =
     * title, and beans with an empty imageUrl are dropped. For example, titles [VR, A] with A
     * holding two images give the A beans section 1. Returns an empty list when the titles or map
     * are null or the map is empty.
     */
    private List<NewHouseAlbumImageBean> getAlbums(ArrayList<String> mTitleList, HashMap<String, ArrayList<NewHouseAlbumImageBean>> hashMap) {
        List<NewHouseAlbumImageBean> albumList = new ArrayList<>();
        if (null == mTitleList || null == hashMap || hashMap.size() <= 0) {
            return albumList;
        }
        int size = mTitleList.size();
        for (int i = 0; i < size; i++) {
            String title = mTitleList.get(i);
            List<NewHouseAlbumImageBean> images = hashMap.get(title);
            for (NewHouseAlbumImageBean albumImageBean : images) {
                if (!TextUtils.isEmpty(albumImageBean.imageUrl)) {
                    albumImageBean.section = i;
                    albumImageBean.typeName = title;
                    albumList.add(albumImageBean);
                }
            }
        }
        return albumList;
    }

    /**
     * Returns to display mode after a download, with all selections cleared and the adapter
     * refilled.
     */
    private void resetState() {
        mStatus = DOWNLOAD_DISPLAY;
        mGridAdapter.setStatus(mStatus);
        resetBtnSave();
        resetBtnBack();
        resetSelectPic(albums);
        mGridAdapter.setDatas(albums);
    }

    @Override
    public void onTabSelect(int position) {
        // Set before setSelection so the scroll callbacks it triggers do not override the chosen
        // tab.
        mInterupt = true;
        mTabLayout.setCurrentTab(position);
        int sectionRealPosition = getRealPositionByIndex(position);

        mGridView.setSelection(sectionRealPosition);
    }

    @Override
    public void onTabReselect(int position) {

    }

    /**
     * Turns a section index into a position in the wrapped grid. Each earlier section counts one
     * header row plus its items rounded up to whole rows. For example, with 3 columns and sections
     * of 4 and 2 items, index 2 gives 1+2 then 1+1 rows, 5 rows in all, and returns 15.
     */
    private int getRealPositionByIndex(int index) {
        StickyGridHeadersBaseAdapterWrapper adapterWrapper = (StickyGridHeadersBaseAdapterWrapper) (mGridView.getAdapter());
        StickyGridHeadersBaseAdapter adapter = adapterWrapper.getWrappedAdapter();
        int section = index;
        int numHeaders = adapter.getNumHeaders();
        // Clamps an index past the header count to the header count.
        if (section > numHeaders) {
            section = numHeaders;
        }
        int targetSelectIndex = 0;
        int itemCount = 0;
        int mColumnCount = mGridView.getNumColumns();
        for (int countSection = 0; countSection <= section; countSection++) {
            if (countSection > 0) {
                targetSelectIndex += 1;
                int esitimatedHeaderCount = adapter.getCountForHeader(countSection - 1);
                // Rounds up, so 4 items in 3 columns take 2 rows.
                itemCount = esitimatedHeaderCount % mColumnCount == 0 ? esitimatedHeaderCount / mColumnCount : esitimatedHeaderCount / mColumnCount + 1;
                targetSelectIndex += itemCount;
            }
        }
        // Each row spans mColumnCount positions in the wrapped grid, so rows are turned into a
        // position.
        return targetSelectIndex * mColumnCount;
    }

    @Override
    public void onHeaderSelect(int position) {
        isBackTop = false;
        if (isSectionSelected(position)) {
            updateSection(position, false);
        } else {
            updateSection(position, true);
        }
        mBtnSave.setText(getResources().getString(R.string.album_select_save, countselectPic(albums)));
        mGridAdapter.setDatas(albums);
    }

    @Override
    public void onPicSelect(int type, int position, boolean isVr) {
        if (isVr) {
            NewHouseAlbumImageBean bean = albums.get(position);
            BusUtil.goToVrWebActivity(this, bean.vrUrl, bean.imageUrl);
            if (!TextUtils.isEmpty(mProjectName)) {
                DigStatisticsManager.saveClickEventWithAction("newh/detail/project_pic", new DigActionParams.Builder()
                        .put("linkxinfangapp_click", "10095_" + (position + 1))
                        .put("project_name", mProjectName)
                        .build());
            }
        } else {
            // Recounts from albums instead of using the position argument, which carries the
            // adapter's count for FROM_SELECT.
            int count = countselectPic(albums);
            if (type == StickySelectGridAdapter.FROM_SELECT) {
                mBtnSave.setText(getResources().getString(R.string.album_select_save, count));
            } else if (type == StickySelectGridAdapter.FROM_SHOW) {
                Bundle bundle = new Bundle();
                bundle.putString(STATUS_KEY, mStatus);
                // removeVr drops the VR title from titleList itself, not from a copy.
                bundle.putSerializable("titles", removeVr());
                // Runs before the next line fills VIEW_INDEX, so vrBeanList is already filled. VR
                // beans sit at the front of albums, so subtracting their count maps a grid
                // position into the stripped list. For example, 2 VR beans and tapped position 5
                // give index 3.
                bundle.putSerializable("data", (Serializable) removeVrBean());
                bundle.putInt(VIEW_INDEX, position - vrBeanList.size());
                IntentUtil.goToOthersForResult(this, NewHousePreViewDownloadActivityL.class, bundle, REQUEST_PREVIEW_DOWNLOAD);
            }
        }
    }


    /**
     * Moves every bean typed as the VR category from albums into vrBeanList, in order, and returns
     * albums itself, now without them.
     */
    private List<NewHouseAlbumImageBean> removeVrBean() {
        vrBeanList.clear();
        for (Iterator<NewHouseAlbumImageBean> iterator = albums.iterator(); iterator.hasNext(); ) {
            NewHouseAlbumImageBean bean = iterator.next();
            if ("VR实景".equals(bean.typeName)) {
                vrBeanList.add(bean);
                iterator.remove();
            }
        }
        return albums;
    }

    /**
     * Removes the first VR title from titleList and returns the same list.
     */
    private ArrayList<String> removeVr() {
        for (Iterator<String> iterator = titleList.iterator(); iterator.hasNext(); ) {
            String category = iterator.next();
            if ("VR实景".equals(category)) {
                iterator.remove();
                break;
            }
        }
        return titleList;
    }

    private void resetBtnSave() {
        mBtnSave.setText(getResources().getString(R.string.save));
    }

    /**
     * Clears the selected flag on every bean in the list.
     */
    private void resetSelectPic(List<NewHouseAlbumImageBean> data) {
        for (NewHouseAlbumImageBean bean : data) {
            bean.selected = false;
        }
    }

    /**
     * Counts the beans whose selected flag is set.
     */
    private int countselectPic(List<NewHouseAlbumImageBean> data) {
        int count = 0;
        for (NewHouseAlbumImageBean bean : data) {
            if (bean.selected) {
                count++;
            }
        }
        return count;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_PREVIEW_DOWNLOAD) {
            if (resultCode == RESULT_OK && DOWNLOAD_EDIT.equals(mStatus)) {
                isBackTop = false;
                albums = (List<NewHouseAlbumImageBean>) data.getSerializableExtra("data");
                // The label is computed from the returned list before the VR beans are added back.
                mBtnSave.setText(getResources().getString(R.string.album_select_save, countselectPic(albums)));
                albums.addAll(0, vrBeanList);
                mGridAdapter.setDatas(albums);
            } else if (resultCode == RESULT_PREVIEW_DOWNLOAD) {
                albums.addAll(0, vrBeanList);
                resetState();
            } else {
                albums.addAll(0, vrBeanList);
            }
        }
    }

    /**
     * True only if every bean in the header's section is selected. A section with no beans also
     * counts as selected.
     */
    private boolean isSectionSelected(int position) {
        int sectionId = (int) mGridAdapter.getHeaderId(position);
        for (NewHouseAlbumImageBean bean : albums) {
            if (bean.section == sectionId) {
                if (!bean.selected) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Sets the selected flag on every bean whose section matches the header at this position.
     */
    private void updateSection(int position, boolean selected) {
        int sectionId = (int) mGridAdapter.getHeaderId(position);
        for (NewHouseAlbumImageBean bean : albums) {
            if (bean.section == sectionId) {
                bean.selected = selected;
            }
        }
    }

    /**
     * Collects image URLs of the selected beans in list order.
     */
    private List<String> getPicUrlList(List<NewHouseAlbumImageBean> albums) {
        List<String> picUrlList = new ArrayList<>();
        for (NewHouseAlbumImageBean bean : albums) {
            if (bean.selected) {
                picUrlList.add(bean.imageUrl);
            }
        }
        return picUrlList;
    }
}
