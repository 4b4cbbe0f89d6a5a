/*
 * Previews a share poster for selected album images and sends it to a WeChat chat or to Moments.
 * The AlbumShareBean from the extras goes as JSON to HouseShareViewModel.fetchShareData while a
 * loading indicator shows. The observer clears the indicator and shows the poster, or closes with
 * an error toast on a null result. Share taps read the latest LiveData value and log an analytics
 * event naming the channel.
 */
package com.torneza.business_house_center.house.album;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torneza.business_house_center.R;
import com.torneza.business_house_center.house.house_detail.widgets.share.HouseShareViewModel;
import com.torneza.business_house_center.house.model.HouseShareBean;
import com.torneza.newlink.libbase.analytics.dig.DigActionParams;
import com.torneza.newlink.libbase.analytics.dig.DigStatisticsManager;
import com.torneza.newlink.libbase.base.BaseActivity;
import com.torneza.newlink.libbase.util.DataUtil;
import com.torneza.newlink.libcore.config.AgentConfig;
import com.torneza.newlink.libcore.config.BaseSharedPreferences;
import com.torneza.newlink.libcore.util.CydetecImageLoader;
import com.torneza.newlink.libcore.util.PhotoUtils;
import com.torneza.newlink.libcore.ui.share.WeiXinShareUtil;
import com.cydetec.common.ui.utils.ToastUtil;

import java.io.File;
import java.io.Serializable;

public class AlbumSharePreViewActivity extends BaseActivity {
    /**
     * Extras key under which callers put the AlbumShareBean; if the value is absent, the screen
     * closes.
     */
    public static final String KEY_SHARE_PARAMS = "key_share_params";

    @BindView(R.id.iv_container)
    ImageView ivContainer;
    @BindView(R.id.tv_wechat)
    TextView tvWeChat;
    @BindView(R.id.tv_wechat_friend)
    TextView tvWeChatFriend;
    @BindView(R.id.tv_finish)
    TextView tvFinish;
    private AlbumShareBean mShareParams;

    @Override
    protected void initIntentData(Bundle intent) {
        super.initIntentData(intent);
        Serializable serializable = intent.getSerializable(KEY_SHARE_PARAMS);
        // Returning here skips the cast, so mShareParams stays null when the extra is missing.
        if (serializable == null) {
            safeFinish();
            return;
        }
        mShareParams = (AlbumShareBean) serializable;
    }

    /**
     * Shared exit path for missing extras and null share data: it shows the error toast, then
     * finishes.
     */
    private void safeFinish() {
        ToastUtil.toast(this, R.string.hc_project_image_share_link_error);
        finish();
    }

    @Override
    protected void onSafeCreate(Bundle savedInstanceState) {
        super.onSafeCreate(savedInstanceState);
        setContentView(R.layout.hc_activity_album_share_pre_view);
        ButterKnife.bind(this);
        tvWeChat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // false sends to a WeChat chat; the analytics call below runs once share(false)
                // returns.
                share(false);
                // Both buttons log the same event id and page key and differ only in
                // newhouse_share_mode; a null project id is logged as an empty string.
                DigStatisticsManager.saveEvent("37834", "AppClick", "newhouse/project/detail/picture", new DigActionParams
                        .Builder()
                        .put("project_id", mShareParams.project_id == null ? "" : mShareParams.project_id)
                        .put("newhouse_share_mode", "wechat")
                        .put("cityID", BaseSharedPreferences.getInstance().getLoginResultInfo().cityCode)
                        .put("agent_id", AgentConfig.getAgentId())
                        .build());
            }
        });
        tvWeChatFriend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share(true);
                DigStatisticsManager.saveEvent("37834", "AppClick", "newhouse/project/detail/picture", new DigActionParams
                        .Builder()
                        .put("project_id", mShareParams.project_id == null ? "" : mShareParams.project_id)
                        .put("newhouse_share_mode", "Wechat_Moments")
                        .put("cityID", BaseSharedPreferences.getInstance().getLoginResultInfo().cityCode)
                        .put("agent_id", AgentConfig.getAgentId())
                        .build());
            }
        });
        tvFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // ViewModelProviders.of(this) returns the same HouseShareViewModel for this activity each
        // time, so loadData and share work on the LiveData observed here.
        HouseShareViewModel viewModel = ViewModelProviders.of(this).get(HouseShareViewModel.class);
        viewModel.mHouseShareLiveData.observe(this, new Observer<HouseShareBean>() {
            @Override
            public void onChanged(HouseShareBean model) {
                // Loading ends on every delivery, including a null one.
                dismissLoading();
                if (model == null) {
                    safeFinish();
                    return;
                }
                // An empty posterUrl leaves the image view unchanged, and sharing then falls back
                // to a web page.
                if (!TextUtils.isEmpty(model.posterUrl)) {
                    CydetecImageLoader.load(AlbumSharePreViewActivity.this, model.posterUrl, ivContainer);
                }
            }
        });
        loadData();
    }

    private void loadData() {
        showLoading();
        HouseShareViewModel viewModel = ViewModelProviders.of(this).get(HouseShareViewModel.class);
        // The bean reaches the view model as a JSON string, together with the literal "1".
        viewModel.fetchShareData("1", DataUtil.toJson(mShareParams));
    }

    private void share(final boolean isCircle) {
        HouseShareViewModel viewModel = ViewModelProviders.of(this).get(HouseShareViewModel.class);
        // Uses the value already fetched rather than requesting it again; before the first result
        // arrives this is null, so a tap at that point closes the screen.
        HouseShareBean model = viewModel.mHouseShareLiveData.getValue();
        if (model == null) {
            safeFinish();
            return;
        }
        if (!TextUtils.isEmpty(model.posterUrl)) {
            // PhotoUtils.saveImageFromBase64 turns the poster string into a file whose path is
            // shared as an image; a save failure only shows the toast and keeps the screen open.
            PhotoUtils.saveImageFromBase64(mContext, model.posterUrl, new PhotoUtils.SaveListener() {
                @Override
                public void onSuccess(File file) {
                    WeiXinShareUtil.shareImgToWechat(mContext, file.getPath(), isCircle);
                }

                @Override
                public void onFailed() {
                    ToastUtil.toast(AlbumSharePreViewActivity.this, R.string.hc_project_image_share_link_error);
                }
            });
        } else {
            // Without a poster, shares dMUrl as a web page with the title, an empty fourth
            // argument and imageUrl.
            WeiXinShareUtil.shareWebpageToWechat(this, model.dMUrl, model.title, "", model.imageUrl, isCircle);
        }
    }

}
