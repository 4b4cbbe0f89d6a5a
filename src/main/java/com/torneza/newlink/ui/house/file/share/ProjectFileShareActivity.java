/*
 * Shows a single image, passed by URL in the launching intent, in a swipeable image browser titled
 * with the image name, and offers a bottom dialog to save or share it. onCreate reads the extras,
 * creates the scale action and then calls initView, which fills the browser through
 * setImageBrowserData and wires the back and right-title buttons. Both dialog actions log a click
 * event and download the picture through BitmapDownloadHelper. Saving reports the result in a
 * toast, while sharing opens a share dialog on the downloaded file and, when an image id exists,
 * sends a feedback request.
 */
package com.torneza.newlink.ui.house.file.share;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torneza.newlink.R;
import com.torneza.newlink.api.HouseApi;
import com.torneza.newlink.libbase.analytics.dig.DigActionParams;
import com.torneza.newlink.libbase.analytics.dig.DigStatisticsManager;
import com.torneza.newlink.libbase.base.BaseActivity;
import com.torneza.newlink.libbase.base.BaseDialog;
import com.torneza.newlink.libbase.common.gallery.GalleryAdapter;
import com.torneza.newlink.libbase.net.callback.SimpleCallback;
import com.torneza.newlink.libbase.net.server.ApiClient;
import com.torneza.newlink.libcore.bus.IMHandler;
import com.torneza.newlink.libcore.model.response.Result;
import com.torneza.newlink.libcore.ui.share.ShareDialog;
import com.torneza.newlink.libcore.util.BitmapDownloadHelper;
import com.torneza.newlink.libcore.view.ImageBrowser;
import com.torneza.newlink.libcore.view.photoview.PhotoViewAttacher;
import com.cydetec.common.ui.utils.ToastUtil;
import com.cydetec.common.ui.view.CommonTextView;
import com.cydetec.common.utils.base.StringUtil;
import com.cydetec.common.utils.collect.CollectionUtil;
import com.cydetec.httpservice.adapter.callAdapter.HttpCall;
import com.cydetec.router2.annotation.InjectParam;
import com.cydetec.router2.annotation.Route;

import java.util.ArrayList;
import java.util.List;

@Route(value = "lianjialink://newhouse/datum/image/preview", desc = "项目图片的分享")
public class ProjectFileShareActivity extends BaseActivity implements ViewPager.OnPageChangeListener, PhotoViewAttacher.OnPhotoTapListener, PhotoViewAttacher.OnViewTapListener, View.OnLongClickListener {
    @BindView(R.id.btn_back)
    LinearLayout mBtnBack;
    @BindView(R.id.imageBrowser)
    ImageBrowser imageBrowser;

    /**
     * Intent extra keys, also used by the injector annotations below; callers must use the same
     * strings when launching this activity.
     */
    public static final String IMAGE_URL = "imageUrl";
    public static final String IMAGE_NAME = "imageName";
    public static final String IMAGE_ID = "imageId";
    public static final String IMAGE_SIZE = "imageSize";

    /**
     * Holds the most recent feedback request; each share tap replaces it with a new call.
     */
    private HttpCall<Result> tranferCall;

    @InjectParam(key = IMAGE_ID, desc = "图片id")
    String mImageId;
    @InjectParam(key = IMAGE_NAME, desc = "图片名称")
    String mImageName;
    @InjectParam(key = IMAGE_URL, desc = "图片url")
    String mUrl;
    @InjectParam(key = IMAGE_SIZE, desc = "图片尺寸")
    String mSize;

    /**
     * Page the browser opens on; with the single-image list built in initView, only 0 is a valid
     * index.
     */
    public int currIndex = 0;

    /**
     * Handed to the gallery adapter, so it must exist before initView runs.
     */
    private Runnable mScaleAction;

    @BindView(R.id.tv_houseCount_of_all)
    CommonTextView mTvHouseCountOfAll;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_project_file_share);
        // Binding must follow setContentView and precede initView, since initView dereferences the
        // bound views.
        ButterKnife.bind(this);
        Intent intent = getIntent();
        // getStringExtra returns null for absent keys, so these reads overwrite any injected
        // values, including with null.
        mImageId = intent.getStringExtra(IMAGE_ID);
        mImageName = intent.getStringExtra(IMAGE_NAME);
        mUrl = intent.getStringExtra(IMAGE_URL);
        mSize = intent.getStringExtra(IMAGE_SIZE);

        mScaleAction = new Runnable() {
            @Override
            public void run() {

            }
        };
        initView();
    }


    private void initView() {
        // A missing or empty URL leaves the browser without an adapter; otherwise it gets a
        // one-element list, so it shows exactly one page.
        if (!StringUtil.isEmpty(mUrl)) {
            List<String> list = new ArrayList<>();
            list.add(mUrl);
            setImageBrowserData(list);
        }
        // The label is made visible even without a name, in which case it keeps whatever text it
        // already has.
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
        setRightTitle(R.string.project_image_file_more);
        // Each tap builds a new dialog from the layout, so the per-dialog listeners below capture
        // that dialog instance.
        mTvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final BaseDialog dialog = new BaseDialog(ProjectFileShareActivity.this);
                View contentView = getLayoutInflater().inflate(R.layout.dialog_project_image_longclick, null);
                TextView saveTextView = (TextView) contentView.findViewById(R.id.tv_save);
                // Without a size the save label keeps its layout text; with one, the size is
                // formatted into the download string resource.
                if (!StringUtil.isEmpty(mSize)) {
                    saveTextView.setText(getResources().getString(R.string.project_image_download, mSize));
                }
                TextView cancelTextView = (TextView) contentView.findViewById(R.id.tv_cancel);

                TextView shareTextView = (TextView) contentView.findViewById(R.id.tv_share);
                shareTextView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Share and save log under the same event path with the same id and name,
                        // differing only in the click code.
                        DigStatisticsManager.saveClickEventWithAction("newh/detail/picprev", new DigActionParams.Builder()
                                .put("pic_id", mImageId)
                                .put("project_name", mImageName)
                                .put("linkxinfangapp_click", "10065")
                                .build());

                        // The download yields a local file path; sharing uses that file rather
                        // than the remote URL.
                        BitmapDownloadHelper.downloadSinglePic(mUrl, new BitmapDownloadHelper.OnDownloadResultListener() {
                                    @Override
                                    public void onDownloadBegin() {

                                    }

                                    @Override
                                    public void onDownloadResult(boolean isSuccess, final String filepath) {
                                        // On success the share dialog offers third-party apps for
                                        // the file, plus a link option that hands the path to the
                                        // chat-user chooser.
                                        if (isSuccess) {
                                            new ShareDialog.Builder()
                                                    .setContext(ProjectFileShareActivity.this)
                                                    .setShareBean(new ShareDialog.ShareToThirdAppBean(
                                                            filepath)).setSupportShareLink(true)
                                                    .setShareLinkListener(new ShareDialog.OnShareLinkListener() {
                                                        @Override
                                                        public void shareToLink() {
                                                            IMHandler.goToChooseChatUserActivity(-2, filepath);
                                                        }
                                                    }).build().show();
                                        } else {
                                            // Failure shows a toast and no share dialog.
                                            ToastUtil.toast(ProjectFileShareActivity.this, R.string.project_image_share_link_error);
                                        }

                                    }
                                }
                        );
                        // The feedback request is independent of the download: it is sent right
                        // after the download is requested, whether or not the download later
                        // succeeds, and only when an image id is known; its response is not read.
                        if (!StringUtil.isEmpty(mImageId)) {
                            tranferCall = ApiClient.create(HouseApi.class).getTranfeFeedback(mImageId)
                                    ;
                            tranferCall.enqueue(new SimpleCallback<Result>() {
                                @Override
                                public void onResponse(HttpCall<Result> call, Result result) {
                                }

                            });
                        }

                    }
                });

                saveTextView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DigStatisticsManager.saveClickEventWithAction("newh/detail/picprev", new DigActionParams.Builder()
                                .put("pic_id", mImageId)
                                .put("project_name", mImageName)
                                .put("linkxinfangapp_click", "10064")
                                .build());

                        BitmapDownloadHelper.downloadSinglePic(mUrl, new BitmapDownloadHelper.OnDownloadResultListener() {
                                    @Override
                                    public void onDownloadBegin() {

                                    }

                                    @Override
                                    public void onDownloadResult(boolean isSuccess, String filepath) {
                                        if (isSuccess) {
                                            ToastUtil.toast(ProjectFileShareActivity.this, R.string.pic_download_success);
                                        } else {
                                            ToastUtil.toast(ProjectFileShareActivity.this, R.string.pic_download_failed);
                                        }
                                    }
                                }
                        );
                        // The dialog closes right after the download is requested; the result
                        // toasts use the activity as context, so they do not depend on the dialog.
                        dialog.dismiss();
                    }
                });


                cancelTextView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.setContentView(contentView);
                dialog.setGravity(Gravity.BOTTOM);
                dialog.show();
            }
        });
    }

    private void setImageBrowserData(List<String> list) {
        // An empty list leaves the browser untouched.
        if (!CollectionUtil.isEmpty(list)) {
            imageBrowser.setPointsVisible(false);
            // The activity is passed as the context and again for the tap and long-click listener
            // roles it implements, so taps and long presses reach the callbacks below.
            GalleryAdapter adapter = new GalleryAdapter(this, list, this, this, this);
            adapter.setScaleAction(mScaleAction);
            // The page count comes from the list size, so the index set next must fall in 0 to
            // size minus one.
            imageBrowser.setPagerAdapter(adapter, list.size());
            imageBrowser.setPagerIndex(currIndex);
            // The activity also receives page changes through the ViewPager listener methods
            // below.
            imageBrowser.setOnPageChangeListener(this);
        }
    }

    @Override
    public void onViewTap(View view, float x, float y) {
    }

    @Override
    public void onPhotoTap(View view, float x, float y) {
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


    /**
     * Returning false leaves the long press unconsumed, so the view may run its other long-click
     * handling.
     */
    @Override
    public boolean onLongClick(View v) {
        return false;
    }
}
