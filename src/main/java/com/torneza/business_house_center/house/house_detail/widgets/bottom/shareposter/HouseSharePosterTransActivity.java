/*
 * Shows a share poster for one project. It fetches the poster data, fills the layout, waits for
 * the images to load, captures the poster view to a cached image file, then shares that file to
 * WeChat. onCreate binds the views and starts loadData, and a good response passes through
 * initData into initimg. initimg preloads each image through loadImg, and notifyShow counts the
 * finished loads against MAX_COUNT. When the count is reached, showCenterContetn swaps the loading
 * view for the content and queues capture, which stores the file path in sharePicPath for share to
 * send. A failed fetch closes the screen.
 */
package com.torneza.business_house_center.house.house_detail.widgets.bottom.shareposter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torneza.business_house_center.R;
import com.torneza.business_house_center.api.HouseApi;
import com.torneza.business_house_center.house.house_detail.widgets.bottom.shareposter.capture.CaptureUtil;
import com.torneza.business_house_center.house.house_detail.widgets.bottom.shareposter.capture.OnSaveImgListener;
import com.torneza.newlink.httpservice.client.ApiClient;
import com.torneza.newlink.httpservice.model.Result;
import com.torneza.newlink.libbase.analytics.dig.DigStatisticsManager;
import com.torneza.newlink.libbase.net.callback.SimpleCallback;
import com.torneza.newlink.libbase.util.ImmersiveUtil;
import com.torneza.newlink.libbase.util.StorageUtil;
import com.torneza.newlink.libcore.config.AgentConfig;
import com.torneza.newlink.libcore.config.LibConfig;
import com.torneza.newlink.libcore.util.CydetecImageLoader;
import com.torneza.newlink.libcore.util.ThemeHelper;
import com.torneza.newlink.libcore.view.map.bkbase.CollectionUtils;
import com.ke.ljplugin.loader.a.PluginFragmentActivity;
import com.ke.secure.dataleakprotection.SensitiveDataMonitor;
import com.cydetec.alliance.share.util.WeiXinShareUtil;
import com.cydetec.common.ui.utils.ToastUtil;
import com.cydetec.httpservice.adapter.callAdapter.HttpCall;
import com.cydetec.imageloader2.imagei.ILoadListener;
import com.cydetec.imageloader2.loader.LJImageLoader;

import java.io.File;
import java.util.List;

/**
 * 将转发和截图放到一个Activity中进行操作
 */
public class HouseSharePosterTransActivity extends PluginFragmentActivity implements View.OnClickListener {

    /**
     * Intent extra key under which startHouseSharePoster stores the project id and onCreate reads
     * it back.
     */
    private static final String PROJECT_ID_KEY = "project_id_key";
    private String projectId;
    private ImageView showImgView;
    private View loadingContainer;
    private View closeView;
    private View captureView;
    private View wxShareContainer;
    private View circleContainer;
    private View savePicContainer;
    private View cancelContainer;
    private View shareContent;
    private TextView titleViewTv;
    private TextView totolPriceTv;
    private TextView avgPriceTv;
    private TextView wyTypeTv;
    private TextView tagsTv;
    private ImageView multiImg1;
    private ImageView multiImg2;
    private ImageView multiImg3;
    private ImageView singleImg;
    private ImageView qrCodeImg;
    private View multeImgContainer;
    /**
     * Set only after a successful capture; while it is empty, share shows an error and closes the
     * screen.
     */
    private String sharePicPath;
    /**
     * Number of preload callbacks to wait for: 4 with three photos plus the QR code, or 2 with one
     * photo plus the QR code. It stays 0 when there are no images, and then no preloads are
     * started.
     */
    private int MAX_COUNT = 0;
    /**
     * Incremented once per finished preload, whether it succeeded or failed.
     */
    private int currentCount = 0;

    /**
     * Launches the screen with the project id as an intent extra.
     */
    public static void startHouseSharePoster(final Context context, String projectId) {
        Intent intent = new Intent(context, HouseSharePosterTransActivity.class);
        intent.putExtra(PROJECT_ID_KEY, projectId);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A zero transition turns off the opening animation; finish does the same for closing.
        overridePendingTransition(0, 0);
        // The theme is applied before super.onCreate so it is in place before the layout is
        // inflated.
        setTheme(ThemeHelper.getCurrentAppTheme());
        super.onCreate(savedInstanceState);
        ImmersiveUtil.setStatusBarTranslucent(getWindow());
        setContentView(R.layout.hc_activity_house_share_poster);
        Intent intent = getIntent();
        // With no intent there is no project id to load, so the screen closes before any view
        // lookup.
        if (intent == null) {
            finish();
            return;
        }
        projectId = intent.getStringExtra(PROJECT_ID_KEY);
        showImgView = findViewById(R.id.house_porter_showimg);
        closeView = findViewById(R.id.house_porter_close);
        captureView = findViewById(R.id.house_poster_container);
        titleViewTv = findViewById(R.id.house_poster_title);
        totolPriceTv = findViewById(R.id.house_poster_tatal_price_value);
        avgPriceTv = findViewById(R.id.house_poster_avg_price_value);
        wyTypeTv = findViewById(R.id.house_poster_wy_value);
        tagsTv = findViewById(R.id.house_poster_tigs);
        multiImg1 = findViewById(R.id.house_poster_img_1);
        multiImg2 = findViewById(R.id.house_poster_img_2);
        multiImg3 = findViewById(R.id.house_poster_img_3);
        singleImg = findViewById(R.id.house_poster_single_img);
        qrCodeImg = findViewById(R.id.house_poster_qr_code_img);
        wxShareContainer = findViewById(R.id.house_poster_wx_container);
        circleContainer = findViewById(R.id.house_poster_circle_container);
        savePicContainer = findViewById(R.id.house_poster_save_pic_container);
        cancelContainer = findViewById(R.id.house_poster_cancel_btn);
        shareContent = findViewById(R.id.share_content_container);
        loadingContainer = findViewById(R.id.loading_container);
        multeImgContainer = findViewById(R.id.house_poster_multi_img_container);
        // Listeners can only be attached after the findViewById calls above, and loadData comes
        // last because its callbacks write into those views.
        initListener();
        loadData();
    }

    /**
     * Shows the loading state, then requests the poster info for projectId and the current agent
     * id.
     */
    private void loadData() {
        showLoading();
        ApiClient.create(HouseApi.class).getPosterInfo(projectId, AgentConfig.getAgentId()).enqueue(new
                SimpleCallback<Result<SharePosterInfo>>(this) {
            @Override
            public void onResponse(HttpCall<Result<SharePosterInfo>> call, Result<SharePosterInfo> response) {
                // When hasData() is true the payload goes to initData. Otherwise the response's
                // error message, or the fallback text, is shown and the screen closes.
                if (hasData()) {
                    initData(response.data);
                } else {
                    ToastUtil.toast(LibConfig.getContext(), Result.getErrorMsg(response, "获取数据失败"));
                    dismissLoading();
                }

            }

            @Override
            protected void onNetworkError(HttpCall<Result<SharePosterInfo>> call, Throwable t) {
                super.onNetworkError(call, t);
                ToastUtil.toast(HouseSharePosterTransActivity.this, "数据获取失败");
                dismissLoading();
            }
        });
    }

    /**
     * A null payload closes the screen. Otherwise each text is passed to
     * SensitiveDataMonitor.monitor before it is shown, and image loading starts last.
     */
    private void initData(SharePosterInfo data) {
        if (data == null) {
            dismissLoading();
            return;
        }
        SensitiveDataMonitor.monitor(data.resblock_name);
        titleViewTv.setText(data.resblock_name);
        String tags = getTags(data.tags);
        SensitiveDataMonitor.monitor(tags);
        tagsTv.setText(tags);
        SensitiveDataMonitor.monitor(data.total_price);
        totolPriceTv.setText(data.total_price);
        SensitiveDataMonitor.monitor(data.avg_price);
        avgPriceTv.setText(data.avg_price);
        SensitiveDataMonitor.monitor(data.property_type);
        wyTypeTv.setText(data.property_type);
        initimg(data);
    }

    /**
     * Shows the content and then captures it. The capture is posted to captureView rather than run
     * inline, so it runs after this call returns and the newly visible content has had a chance to
     * lay out.
     */
    private void showCenterContetn() {
        showContent();
        captureView.post(new Runnable() {
            @Override
            public void run() {
                capture();
            }
        });
    }

    /**
     * The QR code is always bound to qrCodeImg. With three or more images only the first three are
     * shown; for example, five images give three photos and four preloads. With one or two images
     * only the first is shown, and two preloads are started. With a null or empty list nothing is
     * preloaded, and the content is shown and captured at once. The visible images come from
     * CydetecImageLoader, but the count relies only on the separate LJImageLoader preloads.
     */
    private void initimg(SharePosterInfo data) {
        CydetecImageLoader.loadCenterCrop(this, data.qrcode_url,
                R.drawable.hc_default_img, qrCodeImg);
        if (CollectionUtils.isNotEmpty(data.images)) {
            if (data.images.size() >= 3) {
                MAX_COUNT = 4;
                multeImgContainer.setVisibility(View.VISIBLE);
                singleImg.setVisibility(View.INVISIBLE);
                CydetecImageLoader.loadCenterCrop(this, data.images.get(0), R.drawable.hc_default_img, multiImg1);
                CydetecImageLoader.loadCenterCrop(this, data.images.get(1), R.drawable.hc_default_img, multiImg2);
                CydetecImageLoader.loadCenterCrop(this, data.images.get(2), R.drawable.hc_default_img, multiImg3);
                loadImg(data.images.get(0));
                loadImg(data.images.get(1));
                loadImg(data.images.get(2));
                loadImg(data.qrcode_url);
            } else if (data.images.size() >= 1) {
                MAX_COUNT = 2;
                multeImgContainer.setVisibility(View.INVISIBLE);
                singleImg.setVisibility(View.VISIBLE);
                CydetecImageLoader.loadCenterCrop(this, data.images.get(0), R.drawable.hc_default_img, singleImg);
                loadImg(data.images.get(0));
                loadImg(data.qrcode_url);
            }
        } else {
            showCenterContetn();
            multeImgContainer.setVisibility(View.INVISIBLE);
            singleImg.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Both the failure and the ready callback call notifyShow, so an image that fails to load
     * still counts and the poster is still shown and captured.
     */
    private void loadImg(String uri) {
        LJImageLoader.with(this).url(uri).listener(new ILoadListener() {
            public boolean onException(Exception e, String url) {
                notifyShow();
                return false;
            }

            public boolean onResourceReady(Drawable resource, String url) {
                notifyShow();
                return false;
            }
        }).preload();
    }

    /**
     * In the three-image case the fourth callback raises currentCount to 4, which meets MAX_COUNT,
     * and the content is shown and captured.
     */
    private void notifyShow() {
        currentCount++;
        if (currentCount >= MAX_COUNT) {
            showCenterContetn();
        }
    }

    /**
     * Joins the tags with "."; for example, ["a", "b", "c"] gives "a.b.c", and a null or empty
     * list gives "".
     */
    private String getTags(List<String> tags) {
        StringBuffer sb = new StringBuffer();
        sb.append("");
        if (CollectionUtils.isNotEmpty(tags)) {
            for (int index = 0; index < tags.size(); index++) {
                if (index != 0) {
                    sb.append(".");
                }
                sb.append(tags.get(index));
            }
        }
        return sb.toString();
    }

    /**
     * All five views share onClick, which branches on the view id.
     */
    private void initListener() {
        closeView.setOnClickListener(this);
        cancelContainer.setOnClickListener(this);
        wxShareContainer.setOnClickListener(this);
        circleContainer.setOnClickListener(this);
        savePicContainer.setOnClickListener(this);
    }

    /**
     * Saves into a "capture" folder under the app cache directory. The name is "cap_" plus the
     * current milliseconds, so each capture gets a new file. On success the path is kept for
     * sharing and the saved image is shown in showImgView as a preview. On failure only a toast
     * appears and sharePicPath stays unset.
     */
    private void capture() {
        File cache = StorageUtil.getCacheDirectory(this);
        String path = cache.getAbsolutePath() + File.separator + "capture";
        File folderFile = new File(path);
        String name = "cap_" + System.currentTimeMillis();
        CaptureUtil.CaptureByAsync(captureView, folderFile, name, new OnSaveImgListener() {
            @Override
            public void onSaveImgSuccess(String filePath) {
                sharePicPath = filePath;
                CydetecImageLoader.loadLocalPicCenterInside(HouseSharePosterTransActivity.this, filePath, showImgView);
            }

            @Override
            public void onSaveImgFailed() {
                ToastUtil.toast(HouseSharePosterTransActivity.this, "预览图片失败，请重试");
            }
        });
    }

    /**
     * Turns off the closing animation after the activity finishes.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, 0);
    }

    /**
     * Cancel and close both end the screen. The chat and circle buttons record a click event and
     * then call share with to_circle false or true. The save button records its event and shows a
     * toast.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.house_poster_cancel_btn || id == R.id.house_porter_close) {
            finish();
        } else if (id == R.id.house_poster_wx_container) {
            DigStatisticsManager.saveEvent("33485", "AppClick", "fjh_sjbx_houseinfo", null);
            share(false);
        } else if (id == R.id.house_poster_circle_container) {
            DigStatisticsManager.saveEvent("33486", "AppClick", "fjh_sjbx_houseinfo", null);
            share(true);
        } else if (id == R.id.house_poster_save_pic_container) {
            DigStatisticsManager.saveEvent("33487", "AppClick", "fjh_sjbx_houseinfo", null);
            ToastUtil.toast(this, "图片保存成功");
        }
    }


    /**
     * Sharing needs a captured image path; without one the screen shows a toast and closes.
     * Otherwise the file goes to the WeChat share utility with the to_circle flag.
     */
    private void share(boolean to_circle) {
        if (TextUtils.isEmpty(sharePicPath)) {
            ToastUtil.toast(this, "分享失败,请重试");
            finish();
            return;
        }
        WeiXinShareUtil.shareImgToWechat(this, sharePicPath, to_circle);
    }

    /**
     * This does not hide the loading view: it closes the activity, so every caller ends the
     * screen.
     */
    private void dismissLoading() {
        finish();

    }

    /**
     * The content is made INVISIBLE rather than GONE, so it keeps its layout space while loading.
     * showContent hides the loading view with GONE.
     */
    private void showLoading() {
        loadingContainer.setVisibility(View.VISIBLE);
        shareContent.setVisibility(View.INVISIBLE);
    }


    private void showContent() {
        loadingContainer.setVisibility(View.GONE);
        shareContent.setVisibility(View.VISIBLE);
    }
}
