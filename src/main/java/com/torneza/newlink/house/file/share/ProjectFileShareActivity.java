/*
 * Shows a single project image full screen, with its name as the title and a "more" button that
 * opens a bottom dialog to save or share the image. Intent extras supply the image id, name, URL
 * and size, and the URL is wrapped in a one-item list for the image browser pager. Saving and
 * sharing both log an analytics click and download the image by URL. After the download, sharing
 * opens a share dialog that can also forward the local file path into a chat, and it reports the
 * forward to the server when an image id exists. The pager and tap handlers have empty bodies, and
 * the long-click handler returns false.
 */
package com.torneza.newlink.house.file.share;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torneza.newlink.R;
import com.torneza.newlink.api.HouseApi;
import com.torneza.newlink.httpservice.adapter.callAdapter.HttpCall;
import com.torneza.newlink.httpservice.client.ApiClient;
import com.torneza.newlink.httpservice.model.Result;
import com.torneza.newlink.libbase.analytics.dig.DigActionParams;
import com.torneza.newlink.libbase.analytics.dig.DigStatisticsManager;
import com.torneza.newlink.libbase.base.BaseActivity;
import com.torneza.newlink.libbase.base.BaseDialog;
import com.torneza.newlink.libbase.common.gallery.GalleryAdapter;
import com.torneza.newlink.libbase.net.callback.SimpleCallback;
import com.torneza.newlink.libcore.bus.IMHandler;
import com.torneza.newlink.libcore.ui.share.ShareDialog;
import com.torneza.newlink.libcore.util.BitmapDownloadHelper;
import com.torneza.newlink.libcore.view.ImageBrowser;
import com.torneza.newlink.libcore.view.photoview.PhotoViewAttacher;
import com.cydetec.common.ui.utils.ToastUtil;
import com.cydetec.common.ui.view.CommonTextView;
import com.cydetec.common.utils.base.StringUtil;
import com.cydetec.common.utils.collect.CollectionUtil;

import java.util.ArrayList;
import java.util.List;

public class ProjectFileShareActivity extends BaseActivity implements ViewPager.OnPageChangeListener, PhotoViewAttacher.OnPhotoTapListener, PhotoViewAttacher.OnViewTapListener, View.OnLongClickListener {

    /**
     * These extra keys are read in onSafeCreate and match the strings used by the router injector.
     */
    public static final String IMAGE_ID = "imageId";
    public static final String IMAGE_NAME = "imageName";
    public static final String IMAGE_URL = "imageUrl";
    public static final String IMAGE_SIZE = "imageSize";
    /**
     * The three bound views are filled by ButterKnife.bind in onSafeCreate and stay null until
     * that call.
     */
    @BindView(R.id.btn_back)
    LinearLayout mBtnBack;
    @BindView(R.id.tv_title)
    CommonTextView mTvHouseCountOfAll;
    @BindView(R.id.imageBrowser)
    ImageBrowser imageBrowser;

    /**
     * Filled from intent extras in onSafeCreate; each field is null when its extra is absent.
     */
    String mImageId;
    String mImageName;
    String mUrl;
    String mSize;
    /**
     * Given to the gallery adapter as its scale action; its run body is empty.
     */
    private Runnable mScaleAction;
    /**
     * Holds the latest forward-feedback request; its response is ignored.
     */
    private HttpCall<Result> tranferCall;


    @Override
    protected void onSafeCreate(Bundle savedInstanceState) {
        super.onSafeCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, which looks up the required views in it
        // and throws if one is missing.
        setContentView(R.layout.activity_project_file_share);
        ButterKnife.bind(this);


        Intent intent = getIntent();
        // getStringExtra returns null for a missing key, so these assignments replace any earlier
        // value with null.
        mImageId = intent.getStringExtra(IMAGE_ID);
        mImageName = intent.getStringExtra(IMAGE_NAME);
        mUrl = intent.getStringExtra(IMAGE_URL);
        mSize = intent.getStringExtra(IMAGE_SIZE);
        mScaleAction = new Runnable() {
            @Override
            public void run() {

            }
        };

        // initView needs the bound views and mScaleAction, so it runs last.
        initView();
    }


    /**
     * Starting page for the image browser; with the single image passed in, only index 0 exists.
     */
    public int currIndex = 0;

    private void initView() {

        // When the URL is empty no pager is set up, but the title, back button and dialog are
        // still wired.
        if (!StringUtil.isEmpty(mUrl)) {
            List<String> imageUrls = new ArrayList<>();
            imageUrls.add(mUrl);
            setImageBrowserData(imageUrls);
        }
        mTvHouseCountOfAll.setVisibility(View.VISIBLE);
        if (!StringUtil.isEmpty(mImageName)) {
            mTvHouseCountOfAll.setText(mImageName);
        }
        mBtnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // setRightTitle and mTvRight come from BaseActivity. Each click builds a new dialog.
        setRightTitle(R.string.project_image_file_more);
        mTvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BaseDialog dialog = new BaseDialog(ProjectFileShareActivity.this);
                View dialogView = getLayoutInflater().inflate(R.layout.dialog_project_image_longclick, null);
                TextView tv_save = dialogView.findViewById(R.id.tv_save);
                // The size is inserted into the save label through a format resource only when a
                // size was passed; otherwise the layout's own text stays.
                if (!StringUtil.isEmpty(mSize)) {
                    tv_save.setText(getResources().getString(R.string.project_image_download, mSize));
                }
                TextView tv_cancel = dialogView.findViewById(R.id.tv_cancel);
                TextView tv_share = dialogView.findViewById(R.id.tv_share);
                tv_share.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Share logs click code 10065 and save logs 10064 under the same event
                        // path, both with the image id and name.
                        DigStatisticsManager.saveClickEventWithAction("newh/detail/picprev",
                            new DigActionParams.Builder()
                                .put("pic_id", mImageId)
                                .put("project_name", mImageName)
                                .put("linkxinfangapp_click", "10065")
                                .build());
                        // Sharing downloads the image first; the share dialog is built only from
                        // the local path returned on success.
                        BitmapDownloadHelper.downloadSinglePic(mUrl, new BitmapDownloadHelper.OnDownloadResultListener() {
                            @Override
                            public void onDownloadBegin() {

                            }

                            @Override
                            public void onDownloadResult(boolean success, final String path) {
                                if (success) {
                                    new ShareDialog.Builder()
                                            .setContext(ProjectFileShareActivity.this)
                                            .setShareBean(new ShareDialog.ShareToThirdAppBean(path))
                                            .setSupportShareLink(true)
                                            .setShareLinkListener(new ShareDialog.OnShareLinkListener() {
                                                @Override
                                                public void shareToLink() {
                                                    // Forwarding to chat passes the local file path with
                                                    // the type code -2.
                                                    IMHandler.goToChooseChatUserActivity(-2, path);
                                                }
                                            })
                                            .build()
                                            .show();
                                } else {
                                    // On a failed download the user sees an error toast and no
                                    // share dialog opens.
                                    ToastUtil.toast(ProjectFileShareActivity.this, R.string.project_image_share_link_error);
                                }

                            }
                        });

                        // The forward report is sent right after the download starts, without
                        // waiting for its result, and only when an image id exists.
                        if (!StringUtil.isEmpty(mImageId)) {
                            tranferCall = ApiClient.create(HouseApi.class).getTranfeFeedback(mImageId);
                            tranferCall.enqueue(new SimpleCallback<Result>() {

                                @Override
                                public void onResponse(HttpCall<Result> call, Result result) {

                                }
                            });
                        }
                    }
                });
                tv_save.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DigStatisticsManager.saveClickEventWithAction("newh/detail/picprev",
                            new DigActionParams.Builder()
                                .put("pic_id", mImageId)
                                .put("project_name", mImageName)
                                .put("linkxinfangapp_click", "10064")
                                .build());

                        // Save uses the same download helper. The result is reported only by
                        // toast, and the path is not used.
                        BitmapDownloadHelper.downloadSinglePic(mUrl, new BitmapDownloadHelper.OnDownloadResultListener() {
                            @Override
                            public void onDownloadBegin() {

                            }

                            @Override
                            public void onDownloadResult(boolean success, String path) {
                                if (success) {
                                    ToastUtil.toast(ProjectFileShareActivity.this, R.string.pic_download_success);
                                } else {
                                    ToastUtil.toast(ProjectFileShareActivity.this, R.string.pic_download_failed);
                                }

                            }
                        });
                        // The dialog closes right after the download starts, before the result
                        // arrives; the toasts come later from the callback.
                        dialog.dismiss();
                    }
                });
                tv_cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.setContentView(dialogView);
                dialog.setGravity(Gravity.BOTTOM);
                dialog.show();
            }
        });
    }

    /**
     * Hides the page dots and builds the gallery adapter with this activity as its page, tap and
     * long-click listener. The browser gets the item count and is placed at currIndex.
     */
    private void setImageBrowserData(List<String> imageUrls) {
        // An empty list leaves the browser without an adapter.
        if (!CollectionUtil.isEmpty(imageUrls)) {
            imageBrowser.setPointsVisible(false);
            GalleryAdapter adapter = new GalleryAdapter(this, imageUrls, this, this, this);
            adapter.setScaleAction(mScaleAction);
            imageBrowser.setPagerAdapter(adapter, imageUrls.size());
            imageBrowser.setPagerIndex(currIndex);
            imageBrowser.setOnPageChangeListener(this);
        }


    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }


    @Override
    public void onPhotoTap(View view, float x, float y) {

    }

    @Override
    public void onViewTap(View view, float x, float y) {

    }

    /**
     * Returning false leaves the long click unconsumed, so the view's other handling still runs.
     */
    @Override
    public boolean onLongClick(View v) {


        return false;
    }
}
