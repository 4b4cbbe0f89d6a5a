/*
 * Shows a swipeable gallery of project file images passed in as a JSON list of cards, titles each
 * page with the card's name, and offers a bottom dialog to share or save the current image.
 * onSafeCreate parses the intent extras into mPicItems and mCurrentPosition, then initView feeds
 * the card URLs to the image browser and wires the buttons. mCurrentPosition is shared state:
 * onPageSelected updates it as the user swipes, and the dialog handlers read it to pick the card
 * to act on. Those handlers check it against the list first, so with an empty list the menu and
 * paging do nothing.
 */
package com.torneza.business_house_center.house.file.share;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.reflect.TypeToken;
import com.torneza.business_house_center.R;
import com.torneza.business_house_center.R2;
import com.torneza.business_house_center.api.HouseApi;
import com.torneza.business_house_center.house.model.ProjectFileInfo;
import com.torneza.newlink.httpservice.client.ApiClient;
import com.torneza.newlink.httpservice.model.Result;
import com.torneza.newlink.libbase.analytics.dig.DigActionParams;
import com.torneza.newlink.libbase.analytics.dig.DigStatisticsManager;
import com.torneza.newlink.libbase.base.BaseActivity;
import com.torneza.newlink.libbase.base.BaseDialog;
import com.torneza.newlink.libbase.common.gallery.GalleryAdapter;
import com.torneza.newlink.libbase.net.callback.SimpleCallback;
import com.torneza.newlink.libbase.util.DataUtil;
import com.torneza.newlink.libcore.bus.IMHandler;
import com.torneza.newlink.libcore.ui.share.ShareDialog;
import com.torneza.newlink.libcore.util.BitmapDownloadHelper;
import com.torneza.newlink.libcore.view.ImageBrowser;
import com.torneza.newlink.libcore.view.photoview.PhotoViewAttacher;
import com.ke.secure.dataleakprotection.SensitiveDataMonitor;
import com.cydetec.common.ui.utils.ToastUtil;
import com.cydetec.common.ui.view.CommonTextView;
import com.cydetec.common.utils.base.StringUtil;
import com.cydetec.common.utils.collect.CollectionUtil;
import com.cydetec.httpservice.adapter.callAdapter.HttpCall;

import java.util.ArrayList;
import java.util.List;

/**
 * desc: 项目分享
 */
public class ProjectFileShareActivity extends BaseActivity implements ViewPager.OnPageChangeListener,
        PhotoViewAttacher.OnPhotoTapListener, PhotoViewAttacher.OnViewTapListener,
        View.OnLongClickListener {

    /**
     * Intent extra key for the JSON array of cards that onSafeCreate parses into mPicItems.
     */
    public static final String IMAGE_ITEMS = "imageItems";

    /**
     * Intent extra key for the starting page, read as an int first and as a decimal string if no
     * int is present.
     */
    public static final String IMAGE_INDEX = "index";
    /**
     * Cards in page order, so page i of the image browser shows mPicItems.get(i).url. It starts
     * empty so the size checks work before any extra is parsed.
     */
    public List<ProjectFileInfo.Card> mPicItems = new ArrayList<>();
    /**
     * Index of the page on screen, kept within 0..size-1 while the list is non-empty, and read by
     * the title and the dialog handlers.
     */
    private int mCurrentPosition = 0;

    @BindView(R2.id.btn_back)
    LinearLayout mBtnBack;

    @BindView(R2.id.tv_title)
    CommonTextView mTvHouseCountOfAll;

    @BindView(R2.id.imageBrowser)
    ImageBrowser imageBrowser;
    /**
     * Most recent feedback request sent when a card is shared; each share tap replaces it.
     */
    private HttpCall<Result> tranferCall;

    @Override
    protected void onSafeCreate(Bundle savedInstanceState) {
        super.onSafeCreate(savedInstanceState);
        setContentView(R.layout.hc_activity_project_file_share);
        ButterKnife.bind(this);

        // With no items extra the list stays empty and initView leaves the browser unfilled.
        String stringExtra = getIntent().getStringExtra(IMAGE_ITEMS);

        if (!TextUtils.isEmpty(stringExtra)) {
            try {
                mPicItems = DataUtil.fromJson(stringExtra, new TypeToken<List<ProjectFileInfo.Card>>() {
                }.getType());
                if (mPicItems == null) {
                    mPicItems = new ArrayList<>();
                }
                // -1 means no int extra was found, so a string extra such as "2" is parsed to 2
                // instead. If the key is absent altogether, parseInt receives null and throws, and
                // the catch below runs.
                mCurrentPosition = getIntent().getIntExtra(IMAGE_INDEX, -1);
                if (mCurrentPosition == -1) {
                    mCurrentPosition = Integer.parseInt(getIntent().getStringExtra(IMAGE_INDEX));
                }
                // An out-of-range index, such as 5 for a three-card list, falls back to the first
                // page.
                if (checkPositionIllegal(mCurrentPosition)) {
                    mCurrentPosition = 0;
                }
            } catch (Exception e) {
                // Any parse failure resets to an empty list at index 0, so initView shows nothing
                // instead of crashing. A null result from fromJson is already an empty list here.
                mPicItems.clear();
                mCurrentPosition = 0;
            }
        }
        // Runs even after a parse failure, so the back button and the menu are still wired.
        initView();
    }

    private void initView() {
        // Guarded because get(mCurrentPosition) would throw on an empty list; the title then keeps
        // its layout text.
        if (mPicItems != null && !mPicItems.isEmpty()) {
            List<String> picUrls = new ArrayList<>();
            for (int i = 0, size = mPicItems.size(); i < size; i++) {
                picUrls.add(mPicItems.get(i).url);
            }
            setImageBrowserData(picUrls);
            mTvHouseCountOfAll.setText(mPicItems.get(mCurrentPosition).name);
        }
        mTvHouseCountOfAll.setVisibility(View.VISIBLE);
        mBtnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        setRightTitle(R.string.hc_project_image_file_more);
        // The right-hand title view opens the share/save dialog for whichever card is current at
        // tap time.
        mTvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Nothing to act on when the list is empty.
                if (checkPositionIllegal(mCurrentPosition)) {
                    return;
                }
                final ProjectFileInfo.Card sharePicItem = mPicItems.get(mCurrentPosition);

                final BaseDialog dialog = new BaseDialog(ProjectFileShareActivity.this);
                View inflate = getLayoutInflater().inflate(R.layout.hc_dialog_project_image_longclick, null);
                TextView tv_save = (TextView) inflate.findViewById(R.id.tv_save);
                // With a size, the save label includes it; otherwise it keeps the layout's text.
                if (!StringUtil.isEmpty(sharePicItem.size)) {
                    String sizeDesc = getResources().getString(R.string.hc_project_image_download, sharePicItem.size);
                    SensitiveDataMonitor.monitor(sizeDesc);
                    tv_save.setText(sizeDesc);
                }
                TextView tv_cancel = (TextView) inflate.findViewById(R.id.tv_cancel);
                TextView tv_share = (TextView) inflate.findViewById(R.id.tv_share);
                // Unlike save and cancel, this handler leaves the dialog open.
                tv_share.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Records the share tap with the card's id and name before the download
                        // starts.
                        DigStatisticsManager.saveClickEventWithAction("newh/detail/picprev", new DigActionParams.Builder()
                                .put("pic_id", sharePicItem.id)
                                .put("project_name", sharePicItem.name)
                                .put("linkxinfangapp_click", "10065")
                                .build());
                        // The share dialog receives the downloaded file's path, so it only appears
                        // once the download reports success; a failure shows an error toast
                        // instead.
                        BitmapDownloadHelper.downloadSinglePic(sharePicItem.url, new BitmapDownloadHelper.OnDownloadResultListener() {
                            @Override
                            public void onDownloadBegin() {
                            }

                            @Override
                            public void onDownloadResult(boolean isSuccess, @Nullable final String outPath) {
                                if (isSuccess) {
                                    new ShareDialog.Builder()
                                            .setContext(ProjectFileShareActivity.this)
                                            .setShareBean(new ShareDialog.ShareToThirdAppBean(outPath))
                                            .setSupportShareLink(true)
                                            .setShareLinkListener(new ShareDialog.OnShareLinkListener() {
                                                @Override
                                                public void shareToLink() {
                                                    // 分享到私信
                                                    IMHandler.goToChooseChatUserActivity(-2, outPath);
                                                }
                                            })
                                            .build()
                                            .show();
                                } else {
                                    ToastUtil.toast(ProjectFileShareActivity.this, R.string.hc_project_image_share_link_error);
                                }
                            }
                        });
                        // Feedback is sent only for cards with an id, right after the download
                        // starts and without waiting for its result; the response is ignored.
                        if (!StringUtil.isEmpty(sharePicItem.id)) {
                            tranferCall = ApiClient.create(HouseApi.class).getTranfeFeedback(sharePicItem.id, "");
                            tranferCall.enqueue(new SimpleCallback<Result>() {
                                @Override
                                public void onResponse(HttpCall<Result> call, Result response) {
                                }
                            });
                        }
                    }
                });
                tv_save.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View view) {
                        // Re-reads the current card at tap time instead of reusing the one
                        // captured when the dialog opened, with the same range check.
                        if (checkPositionIllegal(mCurrentPosition)) {
                            return;
                        }
                        final ProjectFileInfo.Card sharePicItem = mPicItems.get(mCurrentPosition);
                        DigStatisticsManager.saveClickEventWithAction("newh/detail/picprev", new DigActionParams.Builder()
                                .put("pic_id", sharePicItem.id)
                                .put("project_name", sharePicItem.name)
                                .put("linkxinfangapp_click", "10064")
                                .build());

                        // Saves to the album and reports the outcome in a toast, while the dialog
                        // is dismissed right away rather than after the result.
                        BitmapDownloadHelper.saveToAlbum(sharePicItem.url, new BitmapDownloadHelper.OnDownloadResultListener() {
                            @Override
                            public void onDownloadBegin() {
                            }

                            @Override
                            public void onDownloadResult(boolean isSuccess, @Nullable String outPath) {
                                if (isSuccess) {
                                    ToastUtil.toast(ProjectFileShareActivity.this, R.string.pic_download_success);
                                } else {
                                    ToastUtil.toast(ProjectFileShareActivity.this, R.string.pic_download_failed);
                                }
                            }
                        });
                        dialog.dismiss();
                    }
                });
                tv_cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
                // The inflated layout is shown as a bottom-anchored dialog.
                dialog.setContentView(inflate);
                dialog.setGravity(Gravity.BOTTOM);
                dialog.show();
            }
        });
    }

    /**
     * True when position cannot index mPicItems. For three cards, -1 and 3 are illegal and 0..2
     * are legal; for an empty list every position is illegal.
     */
    private boolean checkPositionIllegal(int position) {
        return position < 0 || position >= mPicItems.size();
    }

    private void setImageBrowserData(List<String> data) {
        // No adapter is built for an empty URL list.
        if (CollectionUtil.isEmpty(data)) {
            return;
        }
        imageBrowser.setPointsVisible(false);
        // This activity fills the adapter's three listener arguments, matching the tap and
        // long-click interfaces it implements.
        GalleryAdapter poolAdapter = new GalleryAdapter(this, data, this, this, this);
        poolAdapter.setScaleAction(new Runnable() {
            @Override
            public void run() {

            }
        });
        // The starting page is set after the adapter is attached, and this activity listens for
        // page changes to keep mCurrentPosition and the title in step.
        imageBrowser.setPagerAdapter(poolAdapter, data.size());
        imageBrowser.setPagerIndex(mCurrentPosition);
        imageBrowser.setLoopAble(false);
        imageBrowser.setOnPageChangeListener(this);

    }

    @Override
    public void onPageScrolled(int i, float positionOffset, int i1) {

    }

    @Override
    public void onPageSelected(int position) {
        // Ignores positions outside the list so the title lookup cannot throw.
        if (checkPositionIllegal(position)) {
            return;
        }
        // Stored so the dialog handlers act on the card now on screen.
        mCurrentPosition = position;
        mTvHouseCountOfAll.setText(mPicItems.get(position).name);
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    @Override
    public boolean onLongClick(View v) {
        // Returning false leaves the long click unconsumed; sharing and saving are reached only
        // through the right-hand title view.
        return false;
    }

    @Override
    public void onPhotoTap(View view, float v, float v1) {

    }

    @Override
    public void onViewTap(View view, float v, float v1) {

    }
}
