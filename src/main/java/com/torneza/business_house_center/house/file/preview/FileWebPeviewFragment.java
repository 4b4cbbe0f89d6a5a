/*
 * Shows a file inside the common web fragment with pinch zoom enabled, and adds a top-right menu
 * button that opens a bottom dialog with two share actions. Every value the menu needs is read
 * from the fragment arguments in initView, or straight from the bundle when the menu is used.
 * One-page file types are shared as a link, preferring h5ShareUrl over the preview "url". Other
 * types are either downloaded and shared as a local file, or passed as a JSON description to the
 * chat-user picker. Sharing is allowed only when forwardPermission is "1".
 */
package com.torneza.business_house_center.house.file.preview;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.widget.TextView;

import com.torneza.business_house_center.R;
import com.torneza.business_house_center.api.HouseApi;
import com.torneza.business_house_center.house.model.ProjectFileInfo;
import com.torneza.newlink.httpservice.client.ApiClient;
import com.torneza.newlink.httpservice.model.Result;
import com.torneza.newlink.libbase.analytics.dig.DigActionParams;
import com.torneza.newlink.libbase.analytics.dig.DigStatisticsManager;
import com.torneza.newlink.libbase.base.BaseDialog;
import com.torneza.newlink.libbase.net.FileDownloadTask;
import com.torneza.newlink.libbase.net.callback.SimpleCallback;
import com.torneza.newlink.libcore.bus.IMHandler;
import com.torneza.newlink.libcore.ui.webview.CommonWebFragment;
import com.torneza.newlink.libcore.util.LogUtil;
import com.ke.secure.dataleakprotection.SensitiveDataMonitor;
import com.cydetec.alliance.share.util.WeiXinShareUtil;
import com.cydetec.common.browser.model.BaseRightButtonBean;
import com.cydetec.common.browser.model.BaseShareEntity;
import com.cydetec.common.utils.base.StringUtil;
import com.cydetec.httpservice.adapter.callAdapter.HttpCall;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.cyrivia.support.pikachu.common.widget.loadingwidget.FlowerProgressBar;

import org.json.JSONException;
import org.json.JSONObject;

public class FileWebPeviewFragment extends CommonWebFragment {

    public static final String SIZE = "fileSize";
    public static final String ID = "fileId";
    public static final String TYPE = "fileType";
    public static final String CAN_SHARE = "forwardPermission";
    public static final String FILE_NAME = "fileName";
    public static final String FILE_DOWNLOAD_URL = "fileDownloadUrl";
    public static final String H5_SHARE_URL = "shareUrl";
    public static final String FILE_SIZE_VALUE = "fileSize";
    /**
     * Holds the most recent transfer-feedback request. It is replaced on each transfer tap and its
     * response is ignored.
     */
    private HttpCall<Result> tranferCall;
    private Bundle bundle;
    /**
     * Always a non-null string once initView has run with arguments; a missing key becomes "null",
     * so the equals("1") checks cannot throw.
     */
    private String mCanShare;

    private String projectId;

    private String projectName;

    private String fileNameShare;
    private String source;

    private String h5ShareUrl;

    /**
     * A new progress bar is created for each download tap; the download callbacks dismiss
     * whichever instance is current.
     */
    public FlowerProgressBar mProgressBar;


    @Override
    protected void initView(View rootView) {
        super.initView(rootView);
        bundle = getArguments();
        if (bundle != null) {
            // Example: when forwardPermission is absent, getString returns null and null + ""
            // gives "null", which disables sharing.
            mCanShare = bundle.getString(CAN_SHARE) + "";
            projectId = bundle.getString(ID);
            projectName = bundle.getString(FILE_NAME);
            fileNameShare = bundle.getString("fileName_share");
            source = bundle.getString("source");
            h5ShareUrl = bundle.getString(H5_SHARE_URL);
        }
        // The button is added even when the arguments are null. Its action reads the fields and
        // the bundle only when tapped.
        addShareButton();
    }

    /**
     * The bundle is used as-is as the arguments, so the keys written by FilePreviewActivity reach
     * initView.
     */
    public static FileWebPeviewFragment newInstance(Bundle bundle) {
        FileWebPeviewFragment fragment = new FileWebPeviewFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void onSetUpWebView() {
        super.onSetUpWebView();
        WebSettings settings = mWebView.getSettings();
        // Pinch and built-in zoom are enabled, while the on-screen zoom buttons are hidden.
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        settings.setDefaultZoom(WebSettings.ZoomDensity.CLOSE);
    }

    /**
     * Registers a right-hand title-bar button whose action builds a fresh share dialog on every
     * tap, so its labels and listeners reflect the field values at that moment.
     */
    public void addShareButton() {
        BaseRightButtonBean baseRightButtonBean = new BaseRightButtonBean();
        baseRightButtonBean.name = getString(R.string.hc_project_image_file_more);
        baseRightButtonBean.action = new Runnable() {
            @Override
            public void run() {
                final BaseDialog shareDialog = new BaseDialog(getActivity());
                LayoutInflater inflater = getActivity().getLayoutInflater();
                View layout = inflater.inflate(R.layout.hc_dialog_preview_item, null);
                TextView menuSelect = (TextView) layout.findViewById(R.id.tv_0);
                TextView menuTransfer = (TextView) layout.findViewById(R.id.tv_1);

                // Only the labels change with permission. Both menu items stay clickable, and each
                // click handler checks mCanShare again itself.
                if (mCanShare.equals("1")) {
                    String wechat = "分享到微信";
                    SensitiveDataMonitor.monitor(wechat);
                    menuSelect.setText(wechat);
                    String transfer = getActivity().getResources().getString(R.string.hc_project_image_share_link);
                    SensitiveDataMonitor.monitor(transfer);
                    menuTransfer.setText(transfer);
                } else {
                    String transfer = getActivity().getResources().getString(R.string.hc_project_image_no_share_link);
                    SensitiveDataMonitor.monitor(transfer);
                    menuTransfer.setText(transfer);

                    String wechat = "分享到微信(该资料不可转发)";
                    SensitiveDataMonitor.monitor(wechat);
                    menuSelect.setText(wechat);
                }

                menuSelect.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The first item ignores clicks when sharing is not allowed, even though
                        // its label already says so.
                        if (!TextUtils.equals(mCanShare, "1")) {
                            return;
                        }

                        // One-page types are shared as a webpage link using the bundle "title".
                        // Every other type is first downloaded under fileNameShare and then shared
                        // as a file.
                        if (ProjectFileInfo.Card.isOnePageFileType(source)) {
                            try {
                                // Any exception from the link share is swallowed, so a failed
                                // share leaves the screen unchanged.
                                WeiXinShareUtil.shareWebpageToWechat(
                                        getContext(),
                                        TextUtils.isEmpty(h5ShareUrl) ? (String) bundle.get("url") : h5ShareUrl,
                                        (String) bundle.get("title"),
                                        "",
                                        "",
                                        false);
                            } catch (Exception e) {

                            }
                        } else {
                            // The progress bar stays visible until the download callback reports
                            // completion or an error.
                            mProgressBar = new FlowerProgressBar(getActivity());
                            mProgressBar.show();
                            FileDownloadTask fileDownloadTask = new FileDownloadTask(
                                    getContext(),
                                    fileNameShare,
                                    bundle.getString(FILE_DOWNLOAD_URL),
                                    new FileDownloadTask.DownloadCallback() {
                                        @Override
                                        public void onCompleted(BaseDownloadTask task, String filePath) {
                                            if (mProgressBar != null) {
                                                mProgressBar.dismiss();
                                            }
                                            // The download can finish after the fragment is
                                            // detached or the activity is closing. The share runs
                                            // only when some context exists and the activity is
                                            // not finishing.
                                            if (!isDetached()) {
                                                if ((getContext() != null || getActivity() != null) &&
                                                        (getActivity() == null || !getActivity().isFinishing())) {
                                                    // Falls back to the activity when the fragment has
                                                    // no context.
                                                    WeiXinShareUtil.shareFile(
                                                            getContext() == null ? getActivity() : getContext(),
                                                            filePath,
                                                            getArguments().getString("fileName_share")
                                                    );
                                                }
                                            }
                                        }

                                        @Override
                                        public void onError(BaseDownloadTask task, Throwable e) {
                                            LogUtil.d("onCompleted");
                                            // On failure the progress bar is dismissed and nothing
                                            // is shared.
                                            if (mProgressBar != null) {
                                                mProgressBar.dismiss();
                                            }
                                        }
                                    }
                            );
                            fileDownloadTask.start();
                        }
                    }
                });


                TextView menuCancel = (TextView) layout.findViewById(R.id.tv_cancel);
                // 创建对象
                final JSONObject jsonObjectParam = new JSONObject();
                // Both URLs are read once, when the dialog is built, and decide whether the
                // transfer item does anything.
                final Object fileUrlObject = bundle.get(FILE_DOWNLOAD_URL);
                final Object previewUrl = bundle.get("url");

                menuTransfer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The analytics click event is recorded only when a file id is present,
                        // whether or not sharing is allowed.
                        if (StringUtil.isNotEmpty(projectId)) {
                            DigActionParams digActionParams = new DigActionParams.Builder()
                                    .put("doc_id", projectId)
                                    .put("project_name", projectName)
                                    .put("linkxinfangapp_click", "10061")
                                    .build();
                            DigStatisticsManager.saveClickEventWithAction("newh/detail/docprev", digActionParams);
                        }

                        if (mCanShare.equals("1")) {
                            // The share step runs when at least one of the download URL and the
                            // preview URL exists.
                            if (fileUrlObject != null || previewUrl != null) {
                                if (ProjectFileInfo.Card.isOnePageFileType(source)) {
                                    try {
                                        BaseShareEntity entity = new BaseShareEntity(
                                                (String) bundle.get("title"),
                                                TextUtils.isEmpty(h5ShareUrl) ? (String) bundle.get("url") : h5ShareUrl,
                                                "",
                                                ""
                                        );
                                        IMHandler.chooseToShare(entity);
                                    } catch (Exception e) {

                                    }
                                } else {
                                    // Passes the JSON built at the end of this action. By the time
                                    // a click arrives it is already filled, because click events
                                    // are handled only after this action returns.
                                    IMHandler.goToChooseChatUserActivity(-6, jsonObjectParam.toString());
                                }
                            }

                            // Whenever sharing is allowed, the transfer feedback request is sent
                            // with the file id and source, even if no share step ran.
                            tranferCall = ApiClient.create(HouseApi.class).getTranfeFeedback(bundle.getString(ID), source);
                            tranferCall.enqueue(new SimpleCallback<Result>() {
                                @Override
                                public void onResponse(HttpCall<Result> call, Result result) {

                                }
                            });
                        }
                        // The dialog closes after every transfer tap, whether or not sharing is
                        // allowed.
                        shareDialog.dismiss();
                    }
                });


                menuCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        shareDialog.dismiss();
                    }
                });

                // The dialog sits at the bottom of the screen.
                shareDialog.setContentView(layout);
                shareDialog.setGravity(Gravity.BOTTOM);
                shareDialog.show();

                // Fills the JSON for the chat-user picker with the title, download URL, preview
                // URL, type and size. A JSONException is only printed, which leaves the later
                // fields unset.
                try {
                    jsonObjectParam.put("name", bundle.get("title"));
                    jsonObjectParam.put("url", bundle.get(FILE_DOWNLOAD_URL));
                    jsonObjectParam.put("previewUrl", bundle.get("url"));
                    jsonObjectParam.put("type", bundle.get(TYPE));
                    jsonObjectParam.put("size", bundle.get(FILE_SIZE_VALUE));
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        };

        // Attaches the configured button to the title bar.
        addRightButton(baseRightButtonBean, true);
    }


    /**
     * Returns a single space for null and any other string unchanged, so the caller never gets
     * null.
     */
    public static String getFormatString(String string) {
        if (string == null) {
            return " ";
        }
        return string;
    }
}
