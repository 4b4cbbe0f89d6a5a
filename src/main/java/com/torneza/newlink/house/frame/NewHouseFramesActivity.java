/*
 * Shows a swipeable gallery of floor-plan images, one page per frame bean passed in the intent,
 * and under it the current frame's rooms, orientation, area, total price, remaining units, sale
 * state and tags. initIntentData builds imgUrls in the same order as listBeans, so a pager
 * position is also a list index. onSafeCreate wires the views, hands the URLs to the ImageBrowser
 * and renders the frame at currIndex. onPageSelected moves currIndex and re-renders, taps show or
 * hide the title and bottom bars, and a long press offers to save the current image. The right
 * title button groups the house-detail header images into albums for NewHouseSelectPicActivity.
 */
package com.torneza.newlink.house.frame;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.torneza.newlink.R;
import com.torneza.newlink.house.album.NewHouseSelectPicActivity;
import com.torneza.newlink.house.house_detail.bean.HouseDetailBean;
import com.torneza.newlink.house.house_detail.bean.HouseDetailBean.SellingFrameBean.ListBean;
import com.torneza.newlink.house.model.NewHouseAlbumImageBean;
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

public class NewHouseFramesActivity extends BaseActivity implements ViewPager.OnPageChangeListener, PhotoViewAttacher.OnPhotoTapListener, PhotoViewAttacher.OnViewTapListener, View.OnLongClickListener {
	/**
	 * Bundle key under which initIntentData reads the HouseDetailBean that the right title button
	 * needs.
	 */
	public static final String OTHER_DATA = "other_data";

	public static final int REQUEST_TYPE_DOWNLOAD = 200;

	private ImageBrowser imageBrowser;
	/**
	 * Holds one entry per listBeans element, in the same order, so pager positions and listBeans
	 * indices match.
	 */
	private List<String> imgUrls;
	private LinearLayout ll_vr;
	/**
	 * Position of the shown frame in both listBeans and imgUrls; it starts from the intent's
	 * "index" and is then updated by onPageSelected.
	 */
	private int currIndex;
	private String projectId;
	private View titleBar;
	private View bottomBar;
	private List<ListBean> listBeans;
	private CommonTextView tvFrameCount;
	private CommonTextView tvCountOfAll;
	private CommonTextView tvFrameOri;
	private LinearLayout container;
	private CommonTextView tvPrice;
	private CommonTextView tvTypeArea;
	private CommonTextView tv_huxing_name;
	private CommonTextView tv_xiaoshou_state;
	private CommonTextView tv_sale_state;
	private ListBean mFrameBean;
	private String projectName;
	/**
	 * Given to the GalleryAdapter; it toggles the bars only while the title bar is not GONE, so
	 * running it can hide the bars but never show them.
	 */
	private Runnable mScaleAction;

	private ArrayList<String> mImageTitleList = new ArrayList<>();
	/**
	 * generatePicMap rebuilds this on each right-title click; insertion order keeps the keys in
	 * the same order as mImageTitleList.
	 */
	private LinkedHashMap<String, ArrayList<NewHouseAlbumImageBean>> mAlbumMap = new LinkedHashMap<>();
	private HouseDetailBean mHouseDetailBean;
	private HouseDetailBean.SellingFrameBean mSellingFrameBean;

	@Override
	protected void initIntentData(Bundle bundle) {
		projectId = bundle.getString("id");
		currIndex = bundle.getInt("index");
		// If either serializable extra fails to cast, the activity finishes before projectName,
		// mFrameBean or imgUrls are set.
		try {
			listBeans = (List<ListBean>) bundle.getSerializable("data");
			mHouseDetailBean = (HouseDetailBean) bundle.getSerializable(OTHER_DATA);
		} catch (Exception e) {
			finish();
			return;
		}
		projectName = bundle.getString("name");
		if (listBeans != null) {
			// currIndex must be a valid index into listBeans, otherwise get throws here.
			mFrameBean = listBeans.get(currIndex);
			imgUrls = new ArrayList<>();
			for (ListBean listBean : listBeans) {
				// A missing image becomes "" rather than being skipped, so the lists stay the same
				// length: beans [a, null, c] give URLs [a, "", c], and page 1 still maps to bean
				// 1.
				if (listBean.images != null) {
					imgUrls.add(listBean.images);
				} else {
					imgUrls.add("");
				}
			}
		}
	}

	@Override
	protected void onSafeCreate(Bundle savedInstanceState) {
		super.onSafeCreate(savedInstanceState);
		setContentView(R.layout.activity_newhouse_frames);
		// Records a page view tagged with the project id read from the intent.
		DigStatisticsManager.savePvEventWithAction("NewHouseFramesActivity", new DigActionParams.Builder().put("projectid", projectId).build());
		titleBar = findViewById(R.id.title_bar);
		bottomBar = findViewById(R.id.bottom_bar);
		findViewById(R.id.btn_back).setOnClickListener(this);
		setRightTitle("查看更多");
		mTvRight.setOnClickListener(this);
		findViewById(R.id.layout_root_frames).setOnClickListener(this);
		// Assigned before setImageBrowserData below, because the gallery adapter receives this
		// runnable when it is built.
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

		// The browser is filled first and then the text views for the frame at currIndex, so the
		// first page and the details show the same frame.
		setImageBrowserData(imgUrls);
		setData();
	}

	private void setData() {
		setFrameData();
		setTags();
	}

	/**
	 * The title bar's visibility decides the direction, and both bars always end up with the same
	 * visibility.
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

	private void setFrameData() {
		// The VR entry shows only when the current frame has a non-empty vr_url; onClick opens
		// that URL.
		if (mFrameBean != null && !TextUtils.isEmpty(mFrameBean.vr_url)) {
			ll_vr.setVisibility(View.VISIBLE);
		} else {
			ll_vr.setVisibility(View.GONE);
		}
		if (mFrameBean != null) {
			// 几室
			tvFrameCount.setText(StringUtil.trim(mFrameBean.rooms));
			// 几户型/共几户型
			tvCountOfAll.setText((currIndex + 1) + "/" + listBeans.size());
			// 朝向
			tvFrameOri.setText(StringUtil.trim(mFrameBean.face));
			// 面积 平米
			if (mFrameBean.size > 0) {
				// The area string gets area_desc and the size cut to an int, so 89.6 shows as 89.
				tvTypeArea.setText(getString(R.string.newhouse_square_new, mFrameBean.area_desc, (int) mFrameBean.size) );
			} else {
				tvTypeArea.setText("");
			}
			//剩余套数
			if (TextUtils.isEmpty(mFrameBean.on_sale_num)) {
				tv_sale_state.setText("");
			} else if ("0".equals(mFrameBean.on_sale_num)) {
				tv_sale_state.setText(R.string.no_onsale_house);
			} else {
				tv_sale_state.setText(getString(R.string.surplus_onsale_num, mFrameBean.on_sale_num));
			}
			// 户型总价
			if (mFrameBean.size > 0) {
				// The price shows only when it reaches 10000; for example 5000 divided by 10000 is
				// below 1, so the view is cleared.
				if (mFrameBean.total_price / 10000 >= 1) {
					String priceStr = String.valueOf(mFrameBean.total_price / 10000);
					tvPrice.setText(SpanBuilder.span(priceStr).absoluteSize(22, true).build().append("万"));
				} else {
					tvPrice.setText("");
				}
			} else {
				tvPrice.setText("");
			}
			// 户型名/销售状态
			if (StringUtil.isNotEmpty(mFrameBean.name)) {
				tv_huxing_name.setVisibility(View.VISIBLE);
				tv_xiaoshou_state.setVisibility(View.VISIBLE);
				if ("0".equals(mFrameBean.sold_state)) {
					tv_huxing_name.setText(mFrameBean.name + getResources().getString(R.string.newhouse_hengxian));
					tv_xiaoshou_state.setText(getResources().getString(R.string.newhouse_sell_state_zaishou));
				} else if ("2".equals(mFrameBean.sold_state)) {
					tv_huxing_name.setText(mFrameBean.name + getResources().getString(R.string.newhouse_hengxian));
					tv_xiaoshou_state.setText(getResources().getString(R.string.newhouse_sell_state_shouqing));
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
	 * For a null or empty list no adapter is set, so the pager gives no page-change callbacks.
	 */
	private void setImageBrowserData(List<String> imgUrls) {
		if (!CollectionUtil.isEmpty(imgUrls)) {
			imageBrowser.setPointsVisible(false);
			GalleryAdapter adapter = new GalleryAdapter(this, imgUrls, this, this, this);
			adapter.setScaleAction(mScaleAction);
			imageBrowser.setPagerAdapter(adapter, imgUrls.size());
			// Starting at currIndex keeps the first picture in line with mFrameBean.
			imageBrowser.setPagerIndex(currIndex);
			imageBrowser.setOnPageChangeListener(this);
		}
	}

	/**
	 * Clearing the container when there are no tags stops the previous frame's tags from staying
	 * on screen after a page change.
	 */
	private void setTags() {
		if (mFrameBean != null) {
			if (CollectionUtil.isEmpty(mFrameBean.tags)) {
				container.removeAllViews();
			} else {
				int size = mFrameBean.tags.size();
				List<TextView> textViews = new ArrayList<>();
				for (int i = 0; i < size; i++) {
					NewHouseTags textView = new NewHouseTags(this, 26, 7, 15, R.drawable.bg_newhouse_frames_tag, R.color.white);
					textView.setText(mFrameBean.tags.get(i));
					textViews.add(textView);
				}
				// The tags get the screen width minus 17dp on each side; at density 3 on a 1080px
				// screen that is about 1080 - 2*51 = 978px.
				int maxWidth = DeviceUtil.getScreenWidth(this) - (DensityUtil.dip2px(this, 17) * 2);
				TagUtil.initTagsLlyt(this, container, textViews, maxWidth, false, true);
			}
		}
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		int id = v.getId();
		if (id == R.id.btn_back) {
			finish();
		} else if (id == R.id.tv_bar_right) {
			// generatePicMap must run first because it fills mImageTitleList and mAlbumMap, which
			// are passed on next. This branch reads header_info and extra_info of mHouseDetailBean
			// directly, so both must be present.
			int index = generatePicMap(mHouseDetailBean.header_info.images);
			NewHouseSelectPicActivity.invoke(getContext(), mImageTitleList, mAlbumMap, mHouseDetailBean.extra_info.project_name, index);
		} else if (id == R.id.ll_vr) {
			// The frame comes from currIndex at click time, so it is always the page on screen;
			// the click event is sent only when projectName is non-empty.
			ListBean bean = listBeans.get(currIndex);
			if (!TextUtils.isEmpty(projectName)) {
				DigStatisticsManager.saveClickEventWithAction("newh/detail/framepic",
						new DigActionParams.Builder().put("linkxinfangapp_click", "10096_" + (currIndex+1))
								.put("project_name",projectName).build());
			}
			BusUtil.goToVrWebActivity(this, bean.vr_url, bean.vr_cover);
		}
	}

	@Override
	public void onPhotoTap(View view, float x, float y) {
		changeBackground();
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
	public void onPageSelected(int pos) {
		// Keeping currIndex and mFrameBean in step with the pager is what lets the counter, the VR
		// click and the image save all refer to the visible page.
		currIndex = pos;
		mFrameBean = listBeans.get(currIndex);
		setData();
	}

	@Override
	public boolean onLongClick(View v) {
		// Builds a bottom dialog with save and cancel. Returning true consumes the long press.
		final BaseDialog dialog = new BaseDialog(this);
		View view = getLayoutInflater().inflate(R.layout.dialog_long_click, null);
		TextView tvSave = (TextView) view.findViewById(R.id.tv_save);
		TextView tvCancel = (TextView) view.findViewById(R.id.tv_cancel);
		tvSave.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The download is started and the dialog is closed at once; the toast for success
				// or failure comes later through the listener.
				BitmapDownloadHelper.downloadSinglePic(listBeans.get(currIndex).images, new BitmapDownloadHelper.OnDownloadResultListener() {
					@Override
					public void onDownloadBegin() {
					}

					@Override
					public void onDownloadResult(final boolean isSuccess, final String msg) {
						if (isSuccess) {
							ToastUtil.toast(NewHouseFramesActivity.this, R.string.pic_download_success);
						} else {
							ToastUtil.toast(NewHouseFramesActivity.this, R.string.pic_download_failed);
						}
					}
				});
				dialog.dismiss();
			}
		});
		tvCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.setContentView(view);
		dialog.setGravity(Gravity.BOTTOM);
		dialog.show();
		return true;
	}

	/**
	 * 初始化mImageTitle、mAlbumMap：标题列表、图片名ListMap(没有只要Index)
	 * return -> start index。
	 */
	private int generatePicMap(List<HouseDetailBean.HeaderInfoBean.ImagesBean> images) {
		// Groups the images by typeName in the order they first appear. The returned index is the
		// group position whose first image's typeId equals selling_frame.type_id; if several
		// match, the last one wins, and if none match it is 0. Example: types A, B, A, C with C
		// matching give titles [A, B, C], two images under A, and a return value of 2.
		int index = 0;
		mImageTitleList.clear();
		mAlbumMap.clear();
		if (CollectionUtil.isNotEmpty(images)) {
			int mAlbumMapIndex = 0;
			for (HouseDetailBean.HeaderInfoBean.ImagesBean image : images) {
				NewHouseAlbumImageBean imageBean = image.create();
				if (!mAlbumMap.containsKey(imageBean.typeName)) {
					ArrayList<NewHouseAlbumImageBean> newItems = new ArrayList<>();
					newItems.add(imageBean);
					mImageTitleList.add(imageBean.typeName);

					// Only the first image of each new group is compared, so a matching typeId on
					// a later image of an existing group does not change the index.
					if (mHouseDetailBean != null
							&& mHouseDetailBean.selling_frame != null
							&& TextUtils.equals(mHouseDetailBean.selling_frame.type_id, imageBean.typeId)) {
						LogUtil.d("mAlbumMapIndex" + mAlbumMapIndex);
						index = mAlbumMapIndex;
					}
					mAlbumMap.put(imageBean.typeName, newItems);
					mAlbumMapIndex++;
				} else if (mAlbumMap.get(imageBean.typeName) != null) {
					mAlbumMap.get(imageBean.typeName).add(imageBean);
				}
			}
		}
		return index;
	}

	@Override
	protected boolean isFull() {
		return true;
	}
}
