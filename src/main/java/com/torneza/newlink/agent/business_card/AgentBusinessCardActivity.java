/*
 * Shows the signed-in agent's business card and lets the user save it as an image. On create it
 * hides the root view and requests the agent's main page info for the stored agent id. A usable
 * response fills the card in updateUI; any other response shows a busy toast and finishes. Save
 * draws the card layout into a bitmap on the main thread, writes a JPEG on a new thread, then
 * reports back on the main thread. onDestroy clears the pending request.
 */
package com.torneza.newlink.agent.business_card;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torneza.newlink.R;
import com.torneza.newlink.agent.business_card.model.AgentCartInfo;
import com.torneza.newlink.api.AgentApi;
import com.torneza.newlink.httpservice.adapter.callAdapter.HttpCall;
import com.torneza.newlink.httpservice.client.ApiClient;
import com.torneza.newlink.httpservice.model.Result;
import com.torneza.newlink.libbase.net.callback.SimpleCallback;
import com.torneza.newlink.libbase.net.server.CallManager;
import com.torneza.newlink.libbase.util.SpanBuilder;
import com.torneza.newlink.libbase.util.SpanHelper;
import com.torneza.newlink.libcore.config.BaseSharedPreferences;
import com.torneza.newlink.libcore.config.LibConfig;
import com.torneza.newlink.libcore.util.CydetecImageLoader;
import com.torneza.newlink.libcore.util.PathUtils;
import com.torneza.newlink.libcore.util.ThemeHelper;
import com.torneza.newlink.libcore.util.Tools;
import com.ke.ljplugin.loader.a.PluginFragmentActivity;
import com.cydetec.common.ui.utils.ToastUtil;
import com.cydetec.common.ui.view.CommonTextView;
import com.cydetec.common.utils.base.BitmapUtil;
import com.cydetec.common.utils.base.SafeParseUtil;
import com.cyrivia.support.pikachu.common.widget.loadingwidget.FlowerProgressBar;

import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class AgentBusinessCardActivity extends PluginFragmentActivity {

    @BindView(R.id.iv_header)
    ImageView ivHeader;
    @BindView(R.id.tv_agent_name)
    CommonTextView tvAgentName;
    @BindView(R.id.tv_agent_desc)
    CommonTextView tvAgentDesc;
    @BindView(R.id.tv_rating)
    CommonTextView tvRating;
    @BindView(R.id.tv_rating_desc)
    CommonTextView tvRatingDesc;
    @BindView(R.id.tv_help_count)
    CommonTextView tvHelpCount;
    @BindView(R.id.iv_qr_code)
    ImageView ivQrCode;
    @BindView(R.id.ll_agent_card)
    LinearLayout llAgentCard;
    @BindView(R.id.rl_root)
    RelativeLayout rlRoot;

    private CallManager callManager = new CallManager();
    private FlowerProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is set before super.onCreate and before the layout is inflated, so the
        // inflated views use it.
        setTheme(ThemeHelper.getCurrentAppTheme());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agent_businesscard);
        // Binding must come after setContentView so the annotated views exist when they are looked
        // up.
        ButterKnife.bind(this);
        // Kept hidden until updateUI, so a half-empty card is never shown.
        rlRoot.setVisibility(View.GONE);
        // Created here but shown only while a save runs.
        progressBar = new FlowerProgressBar(this);

        // The call is registered with callManager so that onDestroy can clear it.
        callManager.addCall(ApiClient.create(AgentApi.class).getAgentsMainPageInfo
                (BaseSharedPreferences.getAgentId())).enqueue(new SimpleCallback<Result<AgentCartInfo>>() {
            @Override
            public void onResponse(HttpCall<Result<AgentCartInfo>> call, Result<AgentCartInfo> result) {
                // The card is filled only when hasData() holds and basic_info is non-null, because
                // updateUI dereferences basic_info throughout.
                if (hasData() && result.data.basic_info != null) {
                    updateUI(result.data);

                } else {
                    ToastUtil.toast(LibConfig.getContext(), R.string.newhouse_net_busy);
                    AgentBusinessCardActivity.this.finish();
                }
            }
        });
    }

    private void updateUI(AgentCartInfo data) {
        rlRoot.setVisibility(View.VISIBLE);
        //头像
        int avator = Tools.getDefaultAvator(data.basic_info.sex, 1);
        // A default avatar chosen by sex serves as both the placeholder and the error image.
        CydetecImageLoader.loaderCircleCenterCrop(this, data.basic_info.avatar_full_url,
                avator, avator, ivHeader);
        //name
        tvAgentName.setText(data.basic_info.name);
        //毕业学校
        if (TextUtils.isEmpty(data.basic_info.graduate_school_text)) {
            // TextUtils.isEmpty covers both null and "", so the school line is hidden in either
            // case.
            tvAgentDesc.setVisibility(View.GONE);
        } else {
            tvAgentDesc.setVisibility(View.VISIBLE);
            tvAgentDesc.setText("毕业于" + data.basic_info.graduate_school_text);
        }
        //满意度
        if (Tools.isNullity(data.user_satisfy_score)) {
            // When Tools.isNullity flags the score, "--" is shown instead; otherwise the score is
            // followed by a smaller "分" unit at size 11.
            tvRating.setText("--");
        } else {
            SpanHelper.newInstance(tvRating)//
                    .append(data.user_satisfy_score)//
                    .append(SpanBuilder.span("分").absoluteSize(11, true))//
                    .commit();
        }
        //帮助数
        int total_customer = SafeParseUtil.parseInt(data.total_customer, 0);
        String customerCount;
        // Counts above 1000 are shown in thousands with one decimal, rounded HALF_UP. For example,
        // 1250 becomes 1.25, then 1.3, then "1.3K". Exactly 1000 stays "1000", and an unparseable
        // value falls back to 0.
        if (total_customer > 1000) {
            // toPlainString keeps the number out of exponent notation.
            BigDecimal bigDecimal = BigDecimal.valueOf(total_customer / 1000f).setScale(1, RoundingMode.HALF_UP);//保留一位小数
            customerCount = bigDecimal.toPlainString() + "K";//K级别
        } else {
            customerCount = String.valueOf(total_customer);
        }
        // Same pattern as the rating: the count is followed by a smaller "人" unit.
        SpanHelper.newInstance(tvHelpCount)//
                .append(customerCount)//
                .append(SpanBuilder.span("人").absoluteSize(11, true))//
                .commit();

        //二维码
        CydetecImageLoader.loaderCenterInside(this, data.qr_code + ".250x.png", R.drawable.album_default,
                R.drawable.album_default, ivQrCode);
    }


    /**
     * One handler serves both buttons and switches on the clicked id.
     */
    @OnClick({R.id.btn_save, R.id.iv_close})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_save:
                savePhoto();
                break;
            case R.id.iv_close:
                finish();
                break;
        }
    }

    private void savePhoto() {
        // Uses the card's current laid-out size, so the image matches what is on screen.
        int measuredWidth = llAgentCard.getWidth();
        int measuredHeight = llAgentCard.getHeight();
        if (measuredWidth < 0 || measuredHeight < 0) return;

        // Shown before the work starts and dismissed in doOnNext on the main thread, before the
        // result toast.
        progressBar.show();
        // The view is drawn into the bitmap here on the calling main thread, before the stream
        // starts; only the file write moves off it.
        final Bitmap bitmap = Bitmap.createBitmap(measuredWidth, measuredHeight,
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        llAgentCard.draw(canvas);

        // observeOn(newThread) runs the flatMap on a new thread; the later observeOn brings the
        // result back to the main thread for UI work.
        Observable.just(bitmap)
                //耗时操作放子线程
                .observeOn(Schedulers.newThread())
                .subscribeOn(AndroidSchedulers.mainThread())

                //返回保存的文件，如果保存失败，返回null
                .flatMap(new Func1<Bitmap, Observable<File>>() {
                    //如果保存失败则返回null
                    @Override
                    public Observable<File> call(Bitmap source) {
                        String directory = PathUtils.getPhoneExternalCamaraPhotosPath();
                        // The name comes from the current time in milliseconds, and the File is
                        // built from the same directory and name that saveBitmapToFile receives,
                        // so it points at the written file.
                        String picName = System.currentTimeMillis() + ".jpg";
                        File file = new File(directory, picName);
                        //保存
                        boolean saved = BitmapUtil.saveBitmapToFile(directory,
                                picName,
                                source,
                                Bitmap.CompressFormat.JPEG);
                        if (saved) {
                            return Observable.just(file);
                        } else {
                            // A failed save emits null rather than an error, so the stream still
                            // reaches doOnNext and the progress bar is dismissed.
                            return Observable.just(null);
                        }
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Action1<File>() {
                    // Runs for every emission, success or null, so the progress bar never stays on
                    // screen.
                    @Override
                    public void call(File file) {
                        progressBar.dismiss();
                    }
                })

                .subscribe(new Action1<File>() {
                    @Override
                    public void call(File file) {
                        // Success needs both a non-null file and a file that exists on disk.
                        boolean fileExists = file != null && file.exists();
                        if (fileExists) {
                            ToastUtil.toast(AgentBusinessCardActivity.this, "保存成功");
                            // The media scanner broadcast asks the system to index the new file so
                            // it appears in the gallery.
                            sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.fromFile(file)));
                        } else {
                            ToastUtil.toast(AgentBusinessCardActivity.this, "保存失败");
                        }
                    }
                });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the calls registered in onCreate when the activity is destroyed.
        callManager.clear();
    }
}
