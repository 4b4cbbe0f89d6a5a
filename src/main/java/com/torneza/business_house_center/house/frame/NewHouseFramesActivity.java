/*
 * Shows a swipeable gallery of floor-plan images for the list of frame entries passed in the
 * launching bundle, with the details of whichever entry is selected. initIntentData reads the
 * list, the starting index and the detail bean, and builds one image URL per entry so gallery
 * positions match list indices. onSafeCreate binds the views, hands the URLs to the ImageBrowser
 * and fills the fields. onPageSelected then keeps currIndex and mFrameBean in step with the pager
 * and refreshes the text and tags. Taps toggle the title and bottom bars, a long press offers to
 * save the current image, and the right title button groups header images by type for an album
 * screen.
 */
package com.torneza.business_house_center.house.frame;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.torneza.business_house_center.R;
import com.torneza.business_house_center.house.album.NewHouseSelectPicActivity;
import com.torneza.business_house_center.house.house_detail.bean.HouseDetailBean;
import com.torneza.business_house_center.house.model.NewHouseAlbumImageBean;
import com.torneza.newlink.libbase.analytics.dig.DigActionParams;
import com.torneza.newlink.libbase.analytics.dig.DigStatisticsManager;
import com.torneza.newlink.libbase.base.BaseActivity;
import com.torneza.newlink.libbase.base.BaseDialog;
import com.torneza.newlink.libbase.common.gallery.GalleryAdapter;
import com.torneza.newlink.libbase.util.SpanBuilder;
import com.torneza.newlink.libcore.bus.BusUtil;
import com.torneza.newlink.libcore.util.BitmapDownloadHelper;
import com.torneza.newlink.libcore.util.LogUtil;
import com.torneza.newlink.libcore.util.TagUtil;
import com.torneza.newlink.libcore.view.ImageBrowser;
import com.torneza.newlink.libcore.view.NewHouseTags;
import com.torneza.newlink.libcore.view.photoview.PhotoViewAttacher;
import com.cydetec.common.ui.utils.ToastUtil;
import com.cydetec.common.ui.view.CommonTextView;
import com.cydetec.common.utils.base.StringUtil;
import com.cydetec.common.utils.collect.CollectionUtil;
import com.cydetec.common.utils.device.DensityUtil;
import com.cydetec.common.utils.device.DeviceUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 户型详情
 */
public class NewHouseFramesActivity extends BaseActivity implements ViewPager.OnPageChangeListener,
        PhotoViewAttacher.OnPhotoTapListener, PhotoViewAttacher.OnViewTapListener, View.OnLongClickListener {

    /**
     * Bundle key for the HouseDetailBean that initIntentData reads and that the "查看更多" click and
     * generatePicMap depend on.
     */
    public static final String OTHER_DATA = "other_data";
    private HouseDetailBean.SellingFrameBean mSellingFrameBean;
    private CommonTextView tvFrameCount;
    private CommonTextView tvFrameOri;
    private CommonTextView tv_huxing_name;
    private CommonTextView tv_xiaoshou_state;
    private CommonTextView tv_sale_state;
    private CommonTextView tvTypeArea;
    private CommonTextView tvPrice;
    private CommonTextView tvCountOfAll;
    private ImageBrowser imageBrowser;
    private LinearLayout container;
    private List<HouseDetailBean.SellingFrameBean.ListBean> listBeans;
    private HouseDetailBean.SellingFrameBean.ListBean mFrameBean;
    /**
     * Position shared by the pager, listBeans and imgUrls; the VR click and the save dialog both
     * read it to pick the current entry.
     */
    private int currIndex;
    private List<String> imgUrls;
    private String projectId;
    private String projectName;
    /**
     * Handed to GalleryAdapter; it calls changeBackground only while the title bar is showing, so
     * it can hide the bars but never bring them back.
     */
    private Runnable mScaleAction;
    private LinearLayout ll_vr;
    private View titleBar;
    private View bottomBar;
    /**
     * Both collections are cleared and rebuilt by generatePicMap on each "查看更多" click; the
     * LinkedHashMap keeps type names in first-seen order, the same order as mImageTitleList.
     */
    private ArrayList<String> mImageTitleList = new ArrayList<>();
    private LinkedHashMap<String, ArrayList<NewHouseAlbumImageBean>> mAlbumMap = new LinkedHashMap<>();
    private HouseDetailBean mHouseDetailBean;
    public static final int REQUEST_TYPE_DOWNLOAD = 0x00c8;

    @Override
    protected void initIntentData(Bundle bundle) {
        // Bundle.getInt returns 0 when "index" is missing, so the gallery then opens on the first
        // entry.
        projectId = bundle.getString("id");
        currIndex = bundle.getInt("index");
        try {
            // Unchecked cast; if either extra has the wrong type, the catch closes the page and
            // skips building imgUrls.
            listBeans = (List<HouseDetailBean.SellingFrameBean.ListBean>) bundle.getSerializable("data");
            mHouseDetailBean = (HouseDetailBean) bundle.getSerializable(OTHER_DATA);
        } catch (Exception e) {
            // 参数无法解析时直接关闭页面
            finish();
            return;
        }
        projectName = bundle.getString("name");
        if (listBeans != null) {
            // The starting index must be within the list, or this get throws.
            mFrameBean = listBeans.get(currIndex);
            // A missing image is stored as an empty string rather than skipped, so URL index i
            // always belongs to listBeans entry i.
            imgUrls = new ArrayList<>();
            for (HouseDetailBean.SellingFrameBean.ListBean data : listBeans) {
                if (data.images != null) {
                    imgUrls.add(data.images);
                } else {
                    imgUrls.add("");
                }
            }
        }

    }

    @Override
    protected boolean isFull() {
        return true;
    }

    @Override
    protected void onSafeCreate(Bundle savedInstanceState) {
        super.onSafeCreate(savedInstanceState);
        setContentView(R.layout.hc_activity_newhouse_frames);
        // Records a page-view event tagged with the project id read from the intent.
        DigStatisticsManager.savePvEventWithAction("NewHouseFramesActivity",
                new DigActionParams.Builder().put("projectid", projectId).build());

        titleBar = findViewById(R.id.title_bar);
        bottomBar = findViewById(R.id.bottom_bar);
        findViewById(R.id.btn_back).setOnClickListener(this);
        setRightTitle("查看更多");
        // The right title view is routed to onClick, where it is matched by the id tv_bar_right.
        mTvRight.setOnClickListener(this);
        findViewById(R.id.layout_root_frames).setOnClickListener(this);
        mScaleAction = new Runnable() {
            @Override
            public void run() {
                if (View.GONE != titleBar.getVisibility()) {
                    changeBackground();
                }
            }
        };

        imageBrowser = (ImageBrowser) findViewById(R.id.imageBrowser);
        imageBrowser.setOnClickListener(this);

        tvFrameCount = (CommonTextView) findViewById(R.id.tv_house_type_count);
        tvFrameOri = (CommonTextView) findViewById(R.id.tv_house_type_orientation);
        tv_huxing_name = (CommonTextView) findViewById(R.id.tv_huxing_name);
        tv_xiaoshou_state = (CommonTextView) findViewById(R.id.tv_xiaoshou_state);
        tv_sale_state = (CommonTextView) findViewById(R.id.tv_sale_state);
        tvTypeArea = (CommonTextView) findViewById(R.id.tv_house_type_area);
        tvPrice = (CommonTextView) findViewById(R.id.tv_house_type_price);
        tvCountOfAll = (CommonTextView) findViewById(R.id.tv_title);
        tvCountOfAll.setVisibility(View.VISIBLE);
        container = (LinearLayout) findViewById(R.id.tag_container);
        ll_vr = (LinearLayout) findViewById(R.id.ll_vr);
        ll_vr.setOnClickListener(this);
        // The gallery is filled before the text so the pager already sits at currIndex; if
        // listBeans was absent, imgUrls is null and no adapter is set.
        setImageBrowserData(imgUrls);
        setData();
    }

    private void setData() {
        setFrameData();
        setTags();
    }

    /**
     * Toggles both bars together, using the title bar's visibility as the single source of state.
     */
    private void changeBackground() {
        if (View.GONE != titleBar.getVisibility()) {
            titleBar.setVisibility(View.GONE);
            bottomBar.setVisibility(View.GONE);
        } else {
            titleBar.setVisibility(View.VISIBLE);
            bottomBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 设置户型信息
     */
    private void setFrameData() {
        // The VR entry is shown only when the current entry has a vr_url; onClick then opens that
        // URL.
        if (mFrameBean != null && !TextUtils.isEmpty(mFrameBean.vr_url)) {
            ll_vr.setVisibility(View.VISIBLE);
        } else {
            ll_vr.setVisibility(View.GONE);
        }

        if (mFrameBean != null) {
            tvFrameCount.setText(StringUtil.trim(mFrameBean.rooms));
            // One-based counter, e.g. currIndex 2 in a list of 5 shows "3/5".
            tvCountOfAll.setText((currIndex + 1) + "/" + listBeans.size());
            tvFrameOri.setText(StringUtil.trim(mFrameBean.face));

            // Area is shown only for a positive size, and the size is truncated by the int cast,
            // so 89.6 is shown as 89.
            if (mFrameBean.size > 0) {
                tvTypeArea.setText(getString(R.string.hc_newhouse_square_new, mFrameBean.area_desc, (int) mFrameBean.size));
            } else {
                tvTypeArea.setText("");
            }

            // An empty count clears the label, "0" shows the no-units-on-sale text, and any other
            // value is inserted into the remaining-units string.
            if (TextUtils.isEmpty(mFrameBean.on_sale_num)) {
                tv_sale_state.setText("");
            } else if ("0".equals(mFrameBean.on_sale_num)) {
                tv_sale_state.setText(R.string.hc_no_onsale_house);
            } else {
                tv_sale_state.setText(getString(R.string.hc_surplus_onsale_num, mFrameBean.on_sale_num));
            }

            // The price is shown only when the size is positive, even if total_price is set.
            if (mFrameBean.size > 0) {
                // Price is shown in units of ten thousand (万) with the number enlarged to 22sp; a
                // total of 9,000 gives a quotient below 1 and leaves the price blank.
                if (mFrameBean.total_price / 10000 >= 1) {
                    String num = String.valueOf(mFrameBean.total_price / 10000);
                    tvPrice.setText(
                            SpanBuilder.span(num)
                                    .absoluteSize(22, true)
                                    .build()
                                    .append("万"));

                } else {
                    tvPrice.setText("");
                }
            } else {
                tvPrice.setText("");
            }

            // sold_state "0" and "2" get the name with a separator plus the matching state label,
            // with "2" drawn in white; any other state shows only the name and hides the label.
            if (StringUtil.isNotEmpty(mFrameBean.name)) {
                //  关于户型售卖状态
                tv_huxing_name.setVisibility(View.VISIBLE);
                tv_xiaoshou_state.setVisibility(View.VISIBLE);
                if ("0".equals(mFrameBean.sold_state)) {   //在售
                    tv_huxing_name.setText(mFrameBean.name + getResources().getString(R.string.hc_newhouse_hengxian));
                    tv_xiaoshou_state.setText(getResources().getString(R.string.hc_newhouse_sell_state_zaishou));
                } else if ("2".equals(mFrameBean.sold_state)) {  //售罄
                    tv_huxing_name.setText(mFrameBean.name + getResources().getString(R.string.hc_newhouse_hengxian));
                    tv_xiaoshou_state.setText(getResources().getString(R.string.hc_newhouse_sell_state_shouqing));
                    tv_xiaoshou_state.setTextColor(getResources().getColor(R.color.white));
                } else {
                    tv_huxing_name.setText(mFrameBean.name);
                    tv_xiaoshou_state.setVisibility(View.GONE);
                }

            } else {
                tv_huxing_name.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The activity is passed as the photo-tap, view-tap and long-click listener, and
     * onPageSelected receives page changes. The dot indicator is hidden because the title counter
     * shows the position, and a null or empty list leaves the browser without an adapter.
     */
    private void setImageBrowserData(List<String> urls) {
        if (!CollectionUtil.isEmpty(urls)) {
            imageBrowser.setPointsVisible(false);
            GalleryAdapter adapter = new GalleryAdapter(this, urls, this, this, this);
            adapter.setScaleAction(mScaleAction);
            imageBrowser.setPagerAdapter(adapter, urls.size());
            imageBrowser.setPagerIndex(currIndex);
            imageBrowser.setOnPageChangeListener(this);

        }
    }

    /**
     * 设置tag
     */
    private void setTags() {
        // With no current entry the tag row is left as it was; an empty tag list clears it,
        // otherwise one tag view per tag is laid out.
        if (mFrameBean != null) {
            if (CollectionUtil.isEmpty(mFrameBean.tags)) {
                container.removeAllViews();
            } else {
                List<TextView> mtv_patterns = new ArrayList<>();
                for (int i = 0, len = mFrameBean.tags.size(); i < len; i++) {
                    NewHouseTags tv = new NewHouseTags(this, 26, 7, 15,
                            R.drawable.bg_newhouse_frames_tag, R.color.white);
                    tv.setText(mFrameBean.tags.get(i));
                    mtv_patterns.add(tv);
                }
                // Available width is the screen width minus 17dp on each side, e.g. 1080px at
                // density 3 gives 1080 - 51 * 2 = 978px.
                int width = DeviceUtil.getScreenWidth(this) - DensityUtil.dip2px(this, 17) * 2;
                TagUtil.initTagsLlyt(this, container, mtv_patterns, width, false, true);
            }
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.btn_back) {
            finish();
        } else if (id == R.id.tv_bar_right) {
            // generatePicMap fills the title list and album map and returns the album to open
            // first; this path needs mHouseDetailBean with header_info and extra_info present.
            int initialIndex = generatePicMap(mHouseDetailBean.header_info.images);
            NewHouseSelectPicActivity.invoke(getContext(),
                    projectId,
                    mImageTitleList,
                    mAlbumMap,
                    mHouseDetailBean.extra_info.project_name,
                    initialIndex);
        } else if (id == R.id.ll_vr) {

            HouseDetailBean.SellingFrameBean.ListBean bean = listBeans.get(currIndex);
            if (!TextUtils.isEmpty(projectName)) {
                // The click event is sent only when a project name was passed, labelled with
                // "10096_" and the one-based position, e.g. "10096_3" for currIndex 2.
                DigStatisticsManager.saveClickEventWithAction("newh/detail/framepic",
                        new DigActionParams.Builder()
                                .put("linkxinfangapp_click",
                                        "10096_" + (currIndex + 1))
                                .put("project_name", projectName)
                                .build());
            }
            BusUtil.goToVrWebActivity(NewHouseFramesActivity.this, bean.vr_url, bean.vr_cover);
        }
    }

    @Override
    public void onPhotoTap(View view, float v, float v2) {
        changeBackground();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Keeps the shared index and current entry in step with the pager before refreshing;
        // position must be a valid listBeans index.
        currIndex = position;
        mFrameBean = listBeans.get(position);
        setData();
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onViewTap(View view, float x, float y) {
        changeBackground();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onLongClick(View v) {
        // Opens a bottom dialog whose save button downloads the image of the entry at currIndex;
        // returning true consumes the long press.
        final BaseDialog dialog = new BaseDialog(this);
        View contentView = getLayoutInflater().inflate(R.layout.hc_dialog_long_click, null);
        TextView tvSave = (TextView) contentView.findViewById(R.id.tv_save);
        TextView tvCancel = (TextView) contentView.findViewById(R.id.tv_cancel);

        tvSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String path = listBeans.get(currIndex).images;
                BitmapDownloadHelper.saveToAlbum(path, new BitmapDownloadHelper.OnDownloadResultListener() {
                    @Override
                    public void onDownloadBegin() {
                    }

                    @Override
                    public void onDownloadResult(boolean success, String msg) {
                        if (success) {
                            ToastUtil.toast(NewHouseFramesActivity.this, R.string.pic_download_success);
                        } else {
                            ToastUtil.toast(NewHouseFramesActivity.this, R.string.pic_download_failed);
                        }
                    }
                });

                // The dialog closes as soon as the download starts, and the outcome arrives later
                // as a success or failure toast.
                dialog.dismiss();
            }
        });

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.setContentView(contentView);
        dialog.setGravity(Gravity.BOTTOM);
        dialog.show();
        return true;
    }

    /**
     * Groups header images by typeName in first-seen order, filling mImageTitleList and mAlbumMap,
     * and returns the position in the title list of the group whose type id matches
     * selling_frame.type_id. Only the first image of each name is checked, and the result is 0 if
     * none matches. Example: types A, B, A, C with B matching give titles [A, B, C], A holding two
     * images, and a result of 1.
     */
    private int generatePicMap(List<HouseDetailBean.HeaderInfoBean.ImagesBean> imageList) {
        mImageTitleList.clear();
        mAlbumMap.clear();

        int mAlbumMapIndex = 0;

        if (CollectionUtil.isNotEmpty(imageList)) {
            int cupCurrentIndex = 0;
            for (HouseDetailBean.HeaderInfoBean.ImagesBean imagesBean : imageList) {
                NewHouseAlbumImageBean bean = imagesBean.create();
                if (!mAlbumMap.containsKey(bean.typeName)) {
                    ArrayList<NewHouseAlbumImageBean> itemList = new ArrayList<>();
                    itemList.add(bean);
                    mImageTitleList.add(bean.typeName);

                    if (mHouseDetailBean != null && mHouseDetailBean.selling_frame != null && (TextUtils.equals(mHouseDetailBean.selling_frame.type_id, bean.typeId))) {
                        // If several new groups match, the last one wins.
                        mAlbumMapIndex = cupCurrentIndex;
                        LogUtil.d("mAlbumMapIndex" + mAlbumMapIndex);
                    }
                    mAlbumMap.put(bean.typeName, itemList);
                    cupCurrentIndex++;
                } else {
                    if (mAlbumMap.get(bean.typeName) != null) {
                        mAlbumMap.get(bean.typeName).add(bean);
                    }
                }
            }
        }

        return mAlbumMapIndex;
    }
}
