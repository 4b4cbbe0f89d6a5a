/*
 * Shows a full-screen share poster for one project. It fetches the poster info by project id and
 * agent id, then fills a hidden poster layout with text and with either three images or one. It
 * also preloads those same images plus the QR code. Once every preload has finished or failed, the
 * loading view is swapped for the content. The poster layout is then captured to a JPEG in the
 * cache directory, and that file becomes the preview and the image shared to WeChat. Both share
 * buttons need that captured path, and any load error closes the activity.
 */
package com.torneza.newlink.house.house_detail.widgets.bottom.shareposter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torneza.newlink.R;
import com.torneza.newlink.api.HouseApi;
import com.torneza.newlink.house.house_detail.widgets.bottom.shareposter.capture.CaptureUtil;
import com.torneza.newlink.house.house_detail.widgets.bottom.shareposter.capture.OnSaveImgListener;
import com.torneza.newlink.house.house_map.bkbase.CollectionUtils;
import com.torneza.newlink.httpservice.adapter.callAdapter.HttpCall;
import com.torneza.newlink.httpservice.client.ApiClient;
import com.torneza.newlink.httpservice.model.Result;
import com.torneza.newlink.libbase.analytics.dig.DigStatisticsManager;
import com.torneza.newlink.libbase.net.callback.SimpleCallback;
import com.torneza.newlink.libbase.util.ImmersiveUtil;
import com.torneza.newlink.libbase.util.StorageUtil;
import com.torneza.newlink.libcore.config.AgentConfig;
import com.torneza.newlink.libcore.config.LibConfig;
import com.torneza.newlink.libcore.ui.share.WeiXinShareUtil;
import com.torneza.newlink.libcore.util.CydetecImageLoader;
import com.torneza.newlink.libcore.util.ThemeHelper;
import com.ke.ljplugin.loader.a.PluginFragmentActivity;
import com.cydetec.common.ui.utils.ToastUtil;
import com.cydetec.imageloader2.imagei.ILoadListener;
import com.cydetec.imageloader2.loader.LJImageLoader;

import java.io.File;
import java.util.List;

public class HouseSharePosterTransActivity extends PluginFragmentActivity implements View.OnClickListener {

    private ImageView showImgView;
    private View closeView;
    /**
     * The container that gets rendered into the bitmap, so whatever it shows when capture runs is
     * exactly what is previewed and shared.
     */
    private View captureView;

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

    private View wxShareContainer;
    private View circleContainer;
    private View savePicContainer;
    private View cancelContainer;
    private View shareContent;
    private View loadingContainer;
    private View multeImgContainer;


    /**
     * Read from the launch intent and passed to the request unchanged, so it is null when the
     * extra was not supplied.
     */
    private String projectId;

    private static final String PROJECT_ID_KEY="project_id_key";



    /**
     * Entry point; the id travels under PROJECT_ID_KEY and is read back in onCreate.
     */
    public static void startHouseSharePoster(Context context,String projectId){
        Intent intent=new Intent(context,HouseSharePosterTransActivity.class);
        intent.putExtra(PROJECT_ID_KEY,projectId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Called before super to suppress the opening animation, matching finish(), which
        // suppresses the closing one.
        overridePendingTransition(0, 0);
        // The theme has to be applied before super.onCreate and setContentView so the inflated
        // views use it.
        setTheme(ThemeHelper.getCurrentAppTheme());
        super.onCreate(savedInstanceState);
        ImmersiveUtil.setStatusBarTranslucent(getWindow());//设置状态栏透明
        setContentView(R.layout.activity_house_share_poster);
        Intent intent = getIntent();
        // Closing here also skips initListener and loadData, so no half-initialised view fields
        // are ever touched.
        if (intent == null) {
            finish();
            return;
        }
        projectId=intent.getStringExtra(PROJECT_ID_KEY);
        showImgView = (ImageView) findViewById(R.id.house_porter_showimg);
        closeView = findViewById(R.id.house_porter_close);
        captureView = findViewById(R.id.house_poster_container);

        titleViewTv = (TextView) findViewById(R.id.house_poster_title);

        totolPriceTv = (TextView) findViewById(R.id.house_poster_tatal_price_value);
        avgPriceTv = (TextView) findViewById(R.id.house_poster_avg_price_value);
        wyTypeTv = (TextView) findViewById(R.id.house_poster_wy_value);

        tagsTv = (TextView) findViewById(R.id.house_poster_tigs);

        multiImg1 = (ImageView) findViewById(R.id.house_poster_img_1);
        multiImg2 = (ImageView) findViewById(R.id.house_poster_img_2);
        multiImg3 = (ImageView) findViewById(R.id.house_poster_img_3);
        singleImg= (ImageView) findViewById(R.id.house_poster_single_img);

        qrCodeImg = (ImageView) findViewById(R.id.house_poster_qr_code_img);

        wxShareContainer = findViewById(R.id.house_poster_wx_container);
        circleContainer = findViewById(R.id.house_poster_circle_container);
        savePicContainer = findViewById(R.id.house_poster_save_pic_container);
        cancelContainer = findViewById(R.id.house_poster_cancel_btn);
        shareContent=findViewById(R.id.share_content_container);
        loadingContainer=findViewById(R.id.loading_container);
        multeImgContainer=findViewById(R.id.house_poster_multi_img_container);
        // Listeners are attached before loading starts, so taps that arrive before a capture
        // exists fall into the empty-path checks in onClick and share.
        initListener();
        loadData();
    }


    /**
     * Shows the loader, then requests the poster info; a response with data goes to initData, and
     * any other response or network error toasts and closes the activity through dismissLoading.
     */
    private void loadData(){
        showLoading();
        ApiClient.create(HouseApi.class).getPosterInfo(projectId, AgentConfig.getAgentId()).enqueue(new SimpleCallback<Result<SharePosterInfo>>(this) {
            @Override
            public void onResponse(HttpCall<Result<SharePosterInfo>> call, Result<SharePosterInfo> result) {
                if(hasData()){
                    initData(result.data);
                }else{
                    ToastUtil.toast(LibConfig.getContext(), Result.getErrorMsg(result, "获取数据失败"));
                    dismissLoading();
                }
            }

            @Override
            protected void onNetworkError(HttpCall<Result<SharePosterInfo>> call, Throwable t) {
                super.onNetworkError(call, t);
                ToastUtil.toast(HouseSharePosterTransActivity.this,"数据获取失败");
                dismissLoading();
            }
        });
    }


    /**
     * A null body closes the screen; otherwise the text is filled before image loading starts, so
     * it is already in place by the time the capture runs.
     */
    private void initData(SharePosterInfo info){
        if(info==null){
            dismissLoading();
            return;
        }
        titleViewTv.setText(info.resblock_name);
        tagsTv.setText(getTags(info.tags));
        totolPriceTv.setText(info.total_price);
        avgPriceTv.setText(info.avg_price);
        wyTypeTv.setText(info.property_type);
        initimg(info);
    }


    /**
     * The capture is posted to the view's queue rather than run directly, so it happens after the
     * visibility change from showContent has been laid out.
     */
    private void showCenterContetn(){
        showContent();
        captureView.post(new Runnable() {
            @Override
            public void run() {
                capture();
            }
        });
    }

    // number of images (house pictures plus QR code) to preload before capturing the poster
    private int MAX_COUNT=0;
    /**
     * Counts preload callbacks, success and failure alike, so one broken image URL still lets the
     * capture go ahead.
     */
    private int currentCount=0;
    private void initimg(SharePosterInfo info){
        // The QR code is displayed in every branch, but it is only waited for when there is at
        // least one house image.
        CydetecImageLoader.loadCenterCrop(this, info.qrcode_url, R.drawable.default_img, qrCodeImg);
        if(CollectionUtils.isNotEmpty(info.images)){
            // Worked cases: 5 images give MAX_COUNT 4 (the first three plus the QR code); 1 or 2
            // images give MAX_COUNT 2 (the first image plus the QR code). Images past the third
            // are never shown.
            if(info.images.size()>=3){
                MAX_COUNT=4;
                multeImgContainer.setVisibility(View.VISIBLE);
                singleImg.setVisibility(View.INVISIBLE);
                CydetecImageLoader.loadCenterCrop(this, info.images.get(0), R.drawable.default_img, multiImg1);
                CydetecImageLoader.loadCenterCrop(this, info.images.get(1), R.drawable.default_img, multiImg2);
                CydetecImageLoader.loadCenterCrop(this, info.images.get(2), R.drawable.default_img, multiImg3);
               // These preloads are separate from the display loads above, and only these report
               // completion to notifyShow.
               loadImg(info.images.get(0));
               loadImg(info.images.get(1));
               loadImg(info.images.get(2));
               loadImg(info.qrcode_url);
            }else if(info.images.size()>=1){
                MAX_COUNT=2;
                multeImgContainer.setVisibility(View.INVISIBLE);
                singleImg.setVisibility(View.VISIBLE);
                CydetecImageLoader.loadCenterCrop(this, info.images.get(0), R.drawable.default_img, singleImg);
                loadImg(info.images.get(0));
                loadImg(info.qrcode_url);
            }
        }else{
            // With no images the capture is scheduled at once without waiting for the QR code; the
            // visibility changes below still take effect before the posted capture runs.
            showCenterContetn();
            multeImgContainer.setVisibility(View.INVISIBLE);
            singleImg.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Preloads the URL and counts one completion whether it loads or fails.
     */
    private void loadImg(String url){
        LJImageLoader.with(HouseSharePosterTransActivity.this).url(url).listener(new ILoadListener() {
            @Override
            public boolean onException(Exception e, String s) {
                notifyShow();
                return false;
            }
            @Override
            public boolean onResourceReady(Drawable drawable, String s) {
                notifyShow();
                return false;
            }
        }).preload();
    }


    /**
     * Example: with three images MAX_COUNT is 4, so the fourth callback, from whichever preload
     * finishes last, starts the capture.
     */
    private void notifyShow(){
        currentCount++;
        if(currentCount>=MAX_COUNT){
            showCenterContetn();
        }
    }

    /**
     * Joins the tags with "."; for example ["A","B","C"] gives "A.B.C", and a null or empty list
     * gives "".
     */
    private String getTags(List<String> tagList){
        StringBuffer buffer=new StringBuffer();
        buffer.append("");
        if(CollectionUtils.isNotEmpty(tagList)){
            for(int i=0;i<tagList.size();i++){
                if(i!=0){
                    buffer.append(".");
                }
                buffer.append(tagList.get(i));
            }
        }
        return buffer.toString();
    }


    /**
     * All five clickable views route to onClick, which dispatches by view id.
     */
    private void initListener() {
        closeView.setOnClickListener(this);
        cancelContainer.setOnClickListener(this);
        wxShareContainer.setOnClickListener(this);
        circleContainer.setOnClickListener(this);
        savePicContainer.setOnClickListener(this);
    }


    /**
     * Set only by a successful capture; while it is null, share and save both report failure.
     */
    private String sharePicPath;

    /**
     * Writes cache/capture/cap_<millis>.jpg, where the timestamp keeps each capture's name
     * distinct. The success callback arrives on the UI thread through accept, then stores the path
     * and shows the file as the preview.
     */
    private void capture() {
        File captureDir = StorageUtil.getCacheDirectory(this);
        CaptureUtil.CaptureByAsync(captureView, new File(captureDir.getAbsolutePath() +
                File.separator + "capture"), "cap_" + System.currentTimeMillis(), new OnSaveImgListener() {
            @Override
            public void onSaveImgSuccess(String picPath) {
                sharePicPath = picPath;
                CydetecImageLoader.loadLocalPicCenterInside(HouseSharePosterTransActivity.this, picPath, showImgView);
            }
            @Override
            public void onSaveImgFailed() {
                ToastUtil.toast(HouseSharePosterTransActivity.this, "预览图片失败，请重试");
            }
        });
    }



    /**
     * Because dismissLoading and the failed-share path both go through here, they also close
     * without an animation.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, 0);
    }

    @Override
    public void onClick(View view) {
        int i = view.getId();
        // Close and cancel behave the same way.
        if (i == R.id.house_poster_cancel_btn || i == R.id.house_porter_close) {
            finish();
        } else if (i == R.id.house_poster_wx_container) {
            // Each button records its own statistics event before acting.
            DigStatisticsManager.saveEvent("33485", "AppClick", "fjh_sjbx_houseinfo", null);
            share(false);
        } else if (i == R.id.house_poster_circle_container) {
            DigStatisticsManager.saveEvent("33486", "AppClick", "fjh_sjbx_houseinfo", null);
            share(true);
        } else if (i == R.id.house_poster_save_pic_container) {
            DigStatisticsManager.saveEvent("33487", "AppClick", "fjh_sjbx_houseinfo", null);
            // The save option records the event and shows the toast; the captured file is
            // already written and added to the media store by capture(), and until that has
            // succeeded there is nothing saved.
            if (TextUtils.isEmpty(sharePicPath)) {
                ToastUtil.toast(this, "图片保存失败，请重试");
                return;
            }
            ToastUtil.toast(this, "图片保存成功");
        }
    }

    /**
     * Without a captured file, a failed share also closes the screen.
     */
    private void share(boolean isCircle) {
        if (TextUtils.isEmpty(sharePicPath)) {
            ToastUtil.toast(this, "分享失败,请重试");
            finish();
            return;
        }
        WeiXinShareUtil.shareImgToWechat(this, sharePicPath, isCircle);
    }

    /**
     * Closes the whole activity rather than just hiding the loader, so every load failure ends the
     * screen.
     */
    private void dismissLoading(){
        finish();
    }

    /**
     * INVISIBLE rather than GONE keeps the poster content laid out behind the loader.
     */
    private void showLoading(){
        loadingContainer.setVisibility(View.VISIBLE);
        shareContent.setVisibility(View.INVISIBLE);
    }

    /**
     * Must run before the capture so the captured container is visible.
     */
    private void showContent(){
        loadingContainer.setVisibility(View.GONE);
        shareContent.setVisibility(View.VISIBLE);
    }
}
