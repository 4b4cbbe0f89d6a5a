/*
 * Full-screen preview of one file or picture described by a FilePicBean parsed from the
 * "fileParams" JSON extra, which is also stored in the activity-scoped FilePicPreviewViewModel. A
 * mediaType of "1" shows PicPreviewFragment and sends shares through the picture paths; any other
 * value shows FileWebPeviewFragment and uses the file paths. The "更多" title action opens
 * FilePicShareHelper's bottom dialog, whose choice comes back through onClickBtn as a WeChat
 * share, an IM share or a save to the album. Downloads write their local path back into the bean,
 * so later picture shares and later WeChat file shares reuse it instead of downloading again.
 */
package com.torneza.business_house_center.house.previewfile;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.lifecycle.ViewModelProviders;

import com.torneza.business_house_center.R;
import com.torneza.newlink.api.HouseApi;
import com.torneza.newlink.house.model.ProjectFileInfo;
import com.torneza.business_house_center.house.previewfile.bean.FilePicBean;
import com.torneza.newlink.house.file.preview.FileWebPeviewFragment;
import com.torneza.business_house_center.house.previewfile.fragment.PicPreviewFragment;
import com.torneza.business_house_center.house.previewfile.share.FilePicShareHelper;
import com.torneza.business_house_center.house.previewfile.share.OnBottomDialogCallBack;
import com.torneza.business_house_center.house.previewfile.viewmodel.FilePicPreviewViewModel;
import com.torneza.newlink.httpservice.client.ApiClient;
import com.torneza.newlink.httpservice.model.Result;
import com.torneza.newlink.libbase.base.BaseActivity;
import com.torneza.newlink.libbase.config.FragmentHelp;
import com.torneza.newlink.libbase.net.FileDownloadTask;
import com.torneza.newlink.libbase.net.callback.SimpleCallback;
import com.torneza.newlink.libbase.util.ImmersiveUtil;
import com.torneza.newlink.libcore.bus.IMHandler;
import com.torneza.newlink.libcore.util.BitmapDownloadHelper;
import com.torneza.newlink.libcore.ui.share.WeiXinShareUtil;
import com.cydetec.common.browser.model.BaseShareEntity;
import com.cydetec.common.ui.utils.ToastUtil;
import com.cydetec.common.utils.base.SafeParseUtil;
import com.cydetec.common.utils.json.JsonTools;
import com.torneza.newlink.httpservice.adapter.callAdapter.HttpCall;
import com.liulishuo.filedownloader.BaseDownloadTask;

import org.json.JSONException;
import org.json.JSONObject;

public class FilePicPreviewActivity extends BaseActivity implements OnBottomDialogCallBack {

    private FilePicShareHelper mFilePicShareHelper;

    @Override
    protected void onSafeCreate(Bundle savedInstanceState) {
        super.onSafeCreate(savedInstanceState);
        ImmersiveUtil.setStatusBarDarkMode(getWindow());
        setContentView(R.layout.hc_file_pic_preview_container_layout);
        // initData has to run before any tap on the right title, because that click listener calls
        // through mFilePicShareHelper.
        initData();
        initView();
        initFragment();
    }

    /**
     * Null until initIntentData parses a non-empty "fileParams"; the download callbacks write
     * localFilePath and localPicFilePath back into it as a cache.
     */
    private FilePicBean mFilePicBean;

    private void initData() {
        mFilePicShareHelper = new FilePicShareHelper();
    }

    @Override
    protected void initIntentData(Bundle arguments) {
        super.initIntentData(arguments);
        String intentDataJson = arguments.getString("fileParams");
        // A missing or empty "fileParams" skips parsing and leaves mFilePicBean null for the
        // finish() check below.
        if (!TextUtils.isEmpty(intentDataJson)) {
            mFilePicBean = JsonTools.fromJson(intentDataJson, FilePicBean.class);
            // ViewModelProviders.of(this) scopes the view model to this activity, so fragments
            // hosted here can get the same instance and its bean.
            FilePicPreviewViewModel mViewModel = ViewModelProviders.of(this).get(FilePicPreviewViewModel.class);
            mViewModel.mFilePicBean = mFilePicBean;
        }

        // finish() only requests closing and does not stop the code that follows, so the other
        // entry points still check mFilePicBean for null.
        if (mFilePicBean == null) {
            finish();
            return;
        }
    }

    private void initView() {
        // mTvRight is inherited and can be null; without it the bottom dialog has no entry point
        // on this screen.
        if (null != mTvRight) {
            setRightTitle("更多");
            mTvRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes this activity both as context and as the OnBottomDialogCallBack, so
                    // the dialog's selection returns to onClickBtn.
                    mFilePicShareHelper.showBottomDialog(FilePicPreviewActivity.this, FilePicPreviewActivity.this, mFilePicBean);
                }
            });
        }


        if (mFilePicBean != null) {
            setTitle(mFilePicBean.fileName);
        }
    }

    private void initFragment() {
        if (mFilePicBean != null) {
            FragmentHelp fragmentHelp = FragmentHelp.newInstance(getSupportFragmentManager());
            // TextUtils.equals accepts null, so a null mediaType or any value other than "1" falls
            // through to the web file preview.
            if (TextUtils.equals(mFilePicBean.mediaType, "1")) {
                // Skips adding when the fragment manager already holds one, as after the activity
                // is recreated, so no duplicate is stacked in file_pic_container_fl.
                if (!fragmentHelp.checkFragmentExist(PicPreviewFragment.class)) {
                    PicPreviewFragment picPreviewFragment = new PicPreviewFragment();
                    fragmentHelp.addFragment(R.id.file_pic_container_fl, picPreviewFragment, false);
                }
            } else {
                if (!fragmentHelp.checkFragmentExist(FileWebPeviewFragment.class)) {
                    // Writes fileUrl as "url" into the inherited mIntentData bundle, which is then
                    // passed whole to the fragment's factory.
                    mIntentData.putString("url", mFilePicBean.fileUrl);
                    FileWebPeviewFragment filePreviewFragment = FileWebPeviewFragment.newInstance(mIntentData);
                    fragmentHelp.addFragment(R.id.file_pic_container_fl, filePreviewFragment, false);
                }
            }
        }
    }

    @Override
    protected boolean isFull() {
        return true;
    }

    @Override
    public void onClickBtn(int index) {
        if (null == mFilePicBean) {
            return;
        }
        // 1 shares to WeChat, 2 shares through IMHandler and 3 saves to the album; each share
        // splits on mediaType "1" as initFragment does, and any other index is ignored.
        switch (index) {
            case 1:
                if (TextUtils.equals(mFilePicBean.mediaType, "1")) {
                    shareToWxByPic();
                } else {
                    shareToWxByFile();
                }
                break;
            case 2:
                if (TextUtils.equals(mFilePicBean.mediaType, "1")) {
                    shareToIMByPic();
                } else {
                    shareToIMByFile();
                }
                break;
            case 3:
                saveImg();
                break;
            default:
                break;
        }
    }

    private void shareToIMByFile() {
        if (mFilePicBean == null) {
            return;
        }
        // One-page source types share a link; every other source shares the file itself as a JSON
        // payload.
        if (ProjectFileInfo.Card.isOnePageFileType(mFilePicBean.source)) {//分享URL
            try {
                String shareUrl = mFilePicBean.shareUrl;
                // Falls back from shareUrl to fileUrl: with shareUrl "" and fileUrl "a.pdf",
                // "a.pdf" is shared; if both are empty, a toast is shown and the method stops.
                if (TextUtils.isEmpty(shareUrl)) {
                    shareUrl = mFilePicBean.fileUrl;
                }
                if (TextUtils.isEmpty(shareUrl)) {
                    ToastUtil.toast(FilePicPreviewActivity.this, "文件分享地址无效,无法分享");
                    return;
                }
                BaseShareEntity base = new BaseShareEntity(mFilePicBean.getRelName(), shareUrl, "", "");
                IMHandler.chooseToShare(base);
            } catch (Exception e) {
            }
        } else {//社区文件分享文件
            // At least one of fileUrl or fileDownloadUrl is required; the other may still be empty
            // or absent in the payload.
            if (TextUtils.isEmpty(mFilePicBean.fileUrl) && TextUtils.isEmpty(mFilePicBean.fileDownloadUrl)) {
                ToastUtil.toast(FilePicPreviewActivity.this, "文件分享地址无效,无法分享");
                return;
            }
            //分享文件schema
            JSONObject data = new JSONObject();
            try {
                data.put("name", mFilePicBean.getRelName());
                data.put("url", mFilePicBean.fileDownloadUrl);
                data.put("previewUrl", mFilePicBean.fileUrl);
                data.put("type", mFilePicBean.fileType);
                // size is added only when fileSize is non-empty, converted to an int by
                // SafeParseUtil.
                if (!TextUtils.isEmpty(mFilePicBean.fileSize)) {
                    data.put("size", SafeParseUtil.parseInt(mFilePicBean.fileSize));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The payload is sent even after a JSONException, carrying whichever keys were put
            // before it.
            IMHandler.goToChooseChatUserActivity(-6, data.toString());
        }
    }

    private void shareToWxByFile() {

        if (mFilePicBean == null) {
            return;
        }
        if (ProjectFileInfo.Card.isOnePageFileType(mFilePicBean.source)) {//分享URL
            try {
                String shareUrl = mFilePicBean.shareUrl;
                if (TextUtils.isEmpty(shareUrl)) {
                    shareUrl = mFilePicBean.fileUrl;
                }
                if (TextUtils.isEmpty(shareUrl)) {
                    dismissLoading();
                    ToastUtil.toast(FilePicPreviewActivity.this, "文件分享地址无效,无法分享");
                    return;
                }
                WeiXinShareUtil.shareWebpageToWechat(this, shareUrl, mFilePicBean.getRelName(), "", "", false);
            } catch (Exception e) {
            }
        } else {//社区文件分享文件
            // Loading is shown before the checks, so each exit below dismisses it: an empty
            // download URL, a cached local file, a completed download or a download error.
            showLoading();
            final String fileUrl = mFilePicBean.fileDownloadUrl;
            if (TextUtils.isEmpty(fileUrl)) {
                dismissLoading();
                ToastUtil.toast(FilePicPreviewActivity.this, "文件下载地址无效,无法分享");
                return;
            }

            // A localFilePath from an earlier download is reused; otherwise the file is fetched
            // with getRelName() and the resulting path is cached.
            if (!TextUtils.isEmpty(mFilePicBean.localFilePath)) {
                dismissLoading();
                WeiXinShareUtil.shareFile(this, mFilePicBean.localFilePath, mFilePicBean.getRelName());
            } else {
                FileDownloadTask task = new FileDownloadTask(getContext(),
                        mFilePicBean.getRelName(), fileUrl, new FileDownloadTask.DownloadCallback() {
                    @Override
                    public void onCompleted(BaseDownloadTask baseDownloadTask, String path) {
                        dismissLoading();
                        mFilePicBean.localFilePath = path;
                        WeiXinShareUtil.shareFile(FilePicPreviewActivity.this, path, mFilePicBean.getRelName());
                    }

                    @Override
                    public void onError(BaseDownloadTask baseDownloadTask, Throwable throwable) {
                        // A failed download only closes the loading state; the user sees no
                        // message and localFilePath stays unset.
                        dismissLoading();
                    }
                });
                task.start();
            }
        }
    }

    /**
     * Reached only through onClickBtn, whose null check covers mFilePicBean here; it prefers
     * fileUrl over fileDownloadUrl, the reverse of the WeChat file share, which uses
     * fileDownloadUrl alone.
     */
    private void saveImg() {
        showLoading();
        String fileUrl = mFilePicBean.fileUrl;
        if (TextUtils.isEmpty(fileUrl)) {
            fileUrl = mFilePicBean.fileDownloadUrl;
        }
        BitmapDownloadHelper.saveToAlbum(fileUrl, new BitmapDownloadHelper.OnDownloadResultListener() {
            @Override
            public void onDownloadResult(boolean result, String path) {
                if (result) {
                    ToastUtil.toast(FilePicPreviewActivity.this, R.string.pic_download_success);
                } else {
                    ToastUtil.toast(FilePicPreviewActivity.this, R.string.pic_download_failed);
                }
                dismissLoading();
            }

            @Override
            public void onDownloadBegin() {

            }
        });
    }

    /**
     * Shows loading, then shares a cached localPicFilePath at once or downloads first; upEvent
     * runs before any download finishes, so the report is sent even if the download fails.
     */
    private void shareToIMByPic() {
        showLoading();
        if (mFilePicBean == null) {
            dismissLoading();
            return;
        }
        if (!TextUtils.isEmpty(mFilePicBean.localPicFilePath)) {
            dismissLoading();
            //分享图片
            IMHandler.goToChooseChatUserActivity(-2, mFilePicBean.localPicFilePath);
        } else {
            downloadPicAndShare(2);
        }
        upEvent();
    }

    /**
     * Same flow as shareToIMByPic but ends in a WeChat image share; both use the same cached
     * localPicFilePath, so a download made for either one serves the other.
     */
    private void shareToWxByPic() {
        showLoading();
        if (mFilePicBean == null) {
            dismissLoading();
            return;
        }
        if (!TextUtils.isEmpty(mFilePicBean.localPicFilePath)) {
            dismissLoading();
            WeiXinShareUtil.shareImgToWechat(mContext, mFilePicBean.localPicFilePath, false);
        } else {
            downloadPicAndShare(1);
        }
        upEvent();
    }

    /**
     * shareType 1 means WeChat and any other value means IM; the URL prefers fileUrl, falls back
     * to fileDownloadUrl, and if both are empty the method ends with a toast.
     */
    private void downloadPicAndShare(int shareType) {
        String url = mFilePicBean.fileUrl;
        if (TextUtils.isEmpty(url)) {
            url = mFilePicBean.fileDownloadUrl;
        }
        if (TextUtils.isEmpty(url)) {
            dismissLoading();
            ToastUtil.toast(FilePicPreviewActivity.this, "图片地址无效,无法分享");
            return;
        }
        final int type = shareType;
        BitmapDownloadHelper.downloadSinglePic(url, new BitmapDownloadHelper.OnDownloadResultListener() {
            @Override
            public void onDownloadResult(boolean result, String picFilePath) {
                dismissLoading();
                if (result) {
                    // Caching the path lets the next picture share, WeChat or IM, skip the
                    // download.
                    mFilePicBean.localPicFilePath = picFilePath;
                    if (type == 1) {
                        WeiXinShareUtil.shareImgToWechat(mContext, picFilePath, false);
                    } else {
                        //分享图片
                        IMHandler.goToChooseChatUserActivity(-2, picFilePath);
                    }
                } else {
                    ToastUtil.toast(FilePicPreviewActivity.this, R.string.hc_project_image_share_link_error);

                }
            }

            @Override
            public void onDownloadBegin() {
            }
        });
    }

    /**
     * Skips when there is no bean or fileId; otherwise it reports fileId and source to
     * getTranfeFeedback and ignores the response.
     */
    private void upEvent() {
        if (mFilePicBean == null || TextUtils.isEmpty(mFilePicBean.fileId)) {
            return;
        }
        HttpCall<Result> call = ApiClient.create(HouseApi.class).getTranfeFeedback(mFilePicBean.fileId, mFilePicBean.source);
        call.enqueue(new SimpleCallback<Result>() {
            @Override
            public void onResponse(HttpCall<Result> call, Result response) {
            }

        });
    }

}
