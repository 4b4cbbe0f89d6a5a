/*
 * Builds a shareable poster for the logged-in agent. It reads a JSON "param" extra holding the
 * activity URL, the cover image URL and the title. It fills in the agent's avatar, styled name and
 * description, draws a QR code for the activity URL, and loads the cover image asynchronously. The
 * loading state is cleared only by the cover callbacks, and the save-and-share button works only
 * after the cover has loaded. Saving draws the scroll view into a bitmap, writes it on a
 * background thread, tells the media scanner about it, then opens a share dialog that can also
 * send the file into a chat.
 */
package com.torneza.newlink.operation.ui.active;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.torneza.newlink.R;
import com.torneza.newlink.R2;
import com.torneza.newlink.libbase.analytics.dig.DigActionParams;
import com.torneza.newlink.libbase.analytics.dig.DigStatisticsManager;
import com.torneza.newlink.libbase.base.BaseActivity;
import com.torneza.newlink.libbase.util.DataUtil;
import com.torneza.newlink.libbase.util.StorageUtil;
import com.torneza.newlink.libbase.view.StateLayout;
import com.torneza.newlink.libcore.bus.IMHandler;
import com.torneza.newlink.libcore.config.BaseSharedPreferences;
import com.torneza.newlink.libcore.model.bean.AgentInfoVo;
import com.torneza.newlink.libcore.ui.share.ShareDialog;
import com.torneza.newlink.libcore.util.CydetecImageLoader;
import com.torneza.newlink.libcore.util.QRCodeUtils;
import com.cydetec.common.ui.utils.ToastUtil;
import com.cydetec.common.utils.base.BitmapUtil;
import com.cydetec.common.utils.base.StringUtil;
import com.cydetec.imageloader2.config.SingleConfig;
import com.cydetec.imageloader2.loader.LJImageLoader;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.Date;
import java.util.HashMap;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 世界杯活动海报
 */
public class WorldCupActivity extends BaseActivity {
    /**
     * These views are filled by ButterKnife.bind in onSafeCreate and are null before that call, so
     * initView must run after binding.
     */
    @BindView(R2.id.state_layout)
    StateLayout mStateLayout;
    @BindView(R2.id.tv_right_bar)
    TextView mTvRightBar;
    @BindView(R2.id.cover_img)
    ImageView mCoverImg;
    @BindView(R2.id.civ_agent_avatar)
    CircleImageView mCivAgentAvatar;
    @BindView(R2.id.tv_agent_name)
    TextView mTvAgentName;
    @BindView(R2.id.tv_agent_name_desc)
    TextView mTvAgentNameDesc;
    @BindView(R2.id.iv_qr_code)
    ImageView mIvQRCode;
    @BindView(R2.id.fl_container)
    FrameLayout mFlContainer;
    @BindView(R2.id.sv_container)
    ScrollView mSvContainer;

    /**
     * Set to true only in the cover onSuccess and reset in onFail. OnClick checks it, so a poster
     * is built only after the cover bitmap has been placed.
     */
    private boolean mCoverComplete = false;
    private String mCoverImagUrl;
    private String mActiveUrl;
    private String mTitle;
    /**
     * This stays null when the activity URL is empty or QR encoding returns nothing, and the QR
     * view is then left unchanged.
     */
    private Bitmap mQRBitmap;

    @Override
    protected void initIntentData(Bundle baseBundle) {
        String param = baseBundle.getString("param");
        // Without a non-empty "param" string, the URL, cover and title fields all stay null.
        if (TextUtils.isEmpty(param)) {
            return;
        }

        // The extra must be a flat JSON object of string values. Missing keys leave the matching
        // field null.
        HashMap<String, String> map = DataUtil.fromJson(param, new TypeToken<HashMap<String, String>>() {
        }.getType());
        if (map != null) {
            mActiveUrl = map.get("url");
            mCoverImagUrl = map.get("coverImageUrl");
            mTitle = map.get("title");
        }

    }

    @Override
    protected void onSafeCreate(Bundle savedInstanceState) {
        super.onSafeCreate(savedInstanceState);

        setContentView(R.layout.activity_world_cup);
        ButterKnife.bind(this);

        setTitle(mTitle);
        setRightTitle("保存并分享");
        // The layout stays in state LOADING until the cover finishes loading, then moves to NORMAL
        // on success or NO_NET on failure.
        mStateLayout.setState(StateLayout.LOADING);
        initView();
    }

    private void initView() {
        AgentInfoVo agentInfoVo = BaseSharedPreferences.getInstance().getLoginResultInfo();
        // Without a stored login the screen closes at once, because the name, avatar, click events
        // and file name all need the agent.
        if (agentInfoVo == null) {
            finish();
            return;
        }

        CydetecImageLoader.load(mContext, agentInfoVo.avatar, R.drawable.icon_yonghu, mCivAgentAvatar);
        // The span end is name.length() + 2. For a three-character name, the colour and size cover
        // indices 2 to 5. The formatted string must be at least that long, and a null name fails
        // here.
        SpannableStringBuilder ssb = new SpannableStringBuilder(getString(R.string.poster_agent_name, agentInfoVo.name));
        // 名字从第 2 个字符开始高亮
        ssb.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_3072f3)),
                2, agentInfoVo.name.length() + 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        // This covers the same range as the colour span. The true argument makes 12 a dp value
        // rather than pixels.
        ssb.setSpan(new AbsoluteSizeSpan(12, true), 2, agentInfoVo.name.length() + 2,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        mTvAgentName.setText(ssb);

        ssb = new SpannableStringBuilder(getString(R.string.poster_desc));
        // The fixed range 9 to 24 spans 15 characters, so poster_desc must be at least 24
        // characters long or setSpan throws.
        ssb.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_3072f3)),
                9, 24, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        ssb.setSpan(new AbsoluteSizeSpan(12, true), 9, 24,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        mTvAgentNameDesc.setText(ssb);

        if (!TextUtils.isEmpty(mActiveUrl)) {
            // The QR side is 56dp converted to pixels for this screen, and the encoding runs
            // synchronously on the main thread.
            mQRBitmap = QRCodeUtils.syncEncodeQRCode(mActiveUrl, QRCodeUtils.dip2px(mContext, 56));
        }
        if (mQRBitmap != null) {
            mIvQRCode.setImageBitmap(mQRBitmap);
        }

        // The cover load starts last, so the text and QR are already set when onSuccess switches
        // the layout to NORMAL.
        downloadCoverImg();
    }

    // 下载封面图
    private void downloadCoverImg() {
        LJImageLoader.with(this).url(mCoverImagUrl).asBitmap(new SingleConfig.BitmapListener() {
            @Override
            public void onSuccess(Bitmap bitmap) {
                mCoverImg.setImageBitmap(bitmap);
                mCoverComplete = true;
                mStateLayout.setState(StateLayout.NORMAL);
                // Once the cover is shown, both calls move the scroll view toward its bottom.
                mSvContainer.smoothScrollTo(1000, 1000);
                mSvContainer.fullScroll(ScrollView.FOCUS_DOWN);
            }

            @Override
            public void onFail() {
                ToastUtil.toast(WorldCupActivity.this, getString(R.string.loading_poster_cover_failure));
                // Resetting the flag keeps save-and-share blocked after a failed load. The NO_NET
                // state replaces the loading view.
                mCoverComplete = false;
                mStateLayout.setState(StateLayout.NO_NET);
            }
        });
    }

    @Override
    public void onClickBack() {
        // Back and save-and-share log the same event name with different click codes. Both re-read
        // the login id, which initView has already checked for null.
        DigStatisticsManager.saveClickEventWithAction("app_pages_linkxinfangapp_banner_actdes_agentposter", new DigActionParams.Builder()
                .put("agent_id", BaseSharedPreferences.getInstance().getLoginResultInfo().id)
                .put("linkxinfangapp_click", "10079").build());
        super.onClickBack();
    }

    /**
     * This is bound to the right title-bar text set to 保存并分享 in onSafeCreate.
     */
    @OnClick(R2.id.tv_right_bar)
    public void OnClick(View view) {
        DigStatisticsManager.saveClickEventWithAction("app_pages_linkxinfangapp_banner_actdes_agentposter", new DigActionParams.Builder()
                .put("agent_id", BaseSharedPreferences.getInstance().getLoginResultInfo().id)
                .put("linkxinfangapp_click", "10078").build());
        if (mCoverComplete) {
            //封面图获取完成，则生成图片
            createPoster();
        } else {
            ToastUtil.toast(this, getString(R.string.loading_poster_cover));
        }
    }

    // 生成海报图片并保存
    private void createPoster() {
        // The size comes from mFlContainer while the content is drawn from mSvContainer, so the
        // bitmap has the frame's width and height.
        int w = mFlContainer.getWidth();
        int h = mFlContainer.getHeight();

        if (w < 0 || h < 0) {
            return;
        }
        Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmp);
        // Drawing the ScrollView into the canvas renders its child layout at the bitmap's size,
        // cut to those bounds.
        mSvContainer.draw(canvas);
        // The progress bar from BaseActivity is dismissed in doOnNext on the main thread, whether
        // or not the save succeeded.
        mProgressBar.show();
        // subscribeOn(mainThread) emits the bitmap on the UI thread. observeOn(newThread) moves
        // the flatMap and the file write off it, and the later observeOn(mainThread) brings the
        // toast and dialog back.
        Observable.just(bmp).observeOn(Schedulers.newThread()).subscribeOn(AndroidSchedulers.mainThread())
                .flatMap(new Func1<Bitmap, Observable<File>>() {
                    @Override
                    public Observable<File> call(Bitmap bitmap) {
                        AgentInfoVo agentInfoVo = BaseSharedPreferences.getInstance().getLoginResultInfo();
                        String path = StorageUtil.getLinkPublicDirectory(WorldCupActivity.this, "LinkPic").getPath();
                        // For example, an id of " 77 " trimmed to "77" with getTime() 5000 gives
                        // template_77_5000.png in the LinkPic public directory.
                        String name = "template_" + StringUtil.trim(agentInfoVo.id) + "_" + new Date().getTime() + ".png";
                        File file = new File(path, name);
                        // A failed write emits null instead of an error, so the filter below shows
                        // a toast rather than the chain reaching onError.
                        if (BitmapUtil.saveBitmapToFile(path, name, bitmap, Bitmap.CompressFormat.JPEG)) {
                            return Observable.just(file);
                        } else {
                            return Observable.just(null);
                        }
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Action1<File>() {
                    @Override
                    public void call(File file) {
                        mProgressBar.dismiss();
                    }
                })
                .filter(new Func1<File, Boolean>() {
                    @Override
                    public Boolean call(File file) {
                        // The file must also exist on disk, so a reported success with no file
                        // still counts as a failure.
                        boolean suc = file != null && file.exists();
                        if (!suc) {
                            ToastUtil.toast(WorldCupActivity.this, "图片保存失败");
                        } else {
                            // The scan broadcast lets gallery apps index the saved image.
                            WorldCupActivity.this.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
                        }
                        return suc;
                    }
                })
                .subscribe(new Action1<File>() {
                    @Override
                    public void call(final File file) {
                        // The dialog shares the file by absolute path. Enabling the share-link
                        // option adds an entry whose listener passes the same path to the IM chat
                        // picker with -2 as its first argument.
                        new ShareDialog.Builder()
                                .setContext(WorldCupActivity.this)
                                .setShareBean(new ShareDialog.ShareToThirdAppBean(file.getAbsolutePath()))
                                .setSupportShareLink(true)
                                .setShareLinkListener(new ShareDialog.OnShareLinkListener() {
                                    @Override
                                    public void shareToLink() {
                                        IMHandler.goToChooseChatUserActivity(-2, file.getAbsolutePath());
                                    }
                                })
                                .build().show();
                    }
                });
    }


}
