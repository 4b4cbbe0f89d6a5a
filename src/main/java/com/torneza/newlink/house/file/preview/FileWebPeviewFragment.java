/*
 * Shows a file preview in a web view with pinch zoom and adds a "more" title-bar button that opens
 * a bottom dialog with two actions. The arguments bundle, set through newInstance and kept in
 * initView, supplies the share permission, file id, name, download URL and preview URL that both
 * actions read. The first action downloads the file behind a progress spinner and passes the local
 * path to WeChat file sharing. The second logs an analytics click, opens the chat-user picker with
 * a JSON description of the file and reports the forward to the server. Sharing and forwarding
 * happen only when forwardPermission is "1".
 */
package com.torneza.newlink.house.file.preview;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebSettings;
import android.widget.TextView;

import com.torneza.newlink.R;
import com.torneza.newlink.api.HouseApi;
import com.torneza.newlink.httpservice.adapter.callAdapter.HttpCall;
import com.torneza.newlink.httpservice.client.ApiClient;
import com.torneza.newlink.httpservice.model.Result;
import com.torneza.newlink.libbase.analytics.dig.DigActionParams;
import com.torneza.newlink.libbase.analytics.dig.DigStatisticsManager;
import com.torneza.newlink.libbase.base.BaseDialog;
import com.torneza.newlink.libbase.net.FileDownloadTask;
import com.torneza.newlink.libbase.net.callback.SimpleCallback;
import com.torneza.newlink.libcore.bus.IMHandler;
import com.torneza.newlink.libcore.ui.share.WeiXinShareUtil;
import com.torneza.newlink.libcore.ui.webview.CommonWebFragment;
import com.torneza.newlink.libcore.util.LogUtil;
import com.cydetec.common.browser.model.BaseRightButtonBean;
import com.cydetec.common.utils.base.StringUtil;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.cyrivia.support.pikachu.common.widget.loadingwidget.FlowerProgressBar;

import org.json.JSONException;
import org.json.JSONObject;

public class FileWebPeviewFragment extends CommonWebFragment {
    @Override
    protected void initView(View view) {
        super.initView(view);
        // The bundle is kept in a field because the dialog's listeners later read the download
        // URL, title, URL, type, size and id from it.
        bundle = this.getArguments();
        if (bundle != null) {
            // Appending "" turns a missing permission into the string "null" instead of null. Any
            // value other than "1" counts as not shareable.
            mCanShare = bundle.getString("forwardPermission") + "";
            projectId = bundle.getString(ID);
            projectName = bundle.getString(FILE_NAME);
        }
        addShareButton();
    }

    /**
     * The given bundle becomes the fragment's arguments, so the caller's title, url,
     * fileName_share and download metadata reach initView and the share dialog.
     */
    public static FileWebPeviewFragment newInstance(Bundle intentData) {

        FileWebPeviewFragment fragment = new FileWebPeviewFragment();
        fragment.setArguments(intentData);
        return fragment;
    }

    private Bundle bundle;

    private String projectId; // fileId
    private String projectName; // fileName

    @Override
    protected void onSetUpWebView() {
        super.onSetUpWebView();
        WebSettings webSettings = mWebView.getSettings();
        //设置缩放
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        //隐藏缩放按钮
        webSettings.setDisplayZoomControls(false);
        // Requests the CLOSE zoom density as the starting scale.
        webSettings.setDefaultZoom(WebSettings.ZoomDensity.CLOSE);

    }


    public static final String FILE_DOWNLOAD_URL = "fileDownloadUrl";
    public static final String TYPE = "fileType";
    /**
     * SIZE and FILE_SIZE_VALUE use the same key "fileSize"; the JSON payload reads the size
     * through FILE_SIZE_VALUE.
     */
    public static final String SIZE = "fileSize";
    public static final String CAN_SHARE = "forwardPermission";
    public static final String ID = "fileId";
    public static final String FILE_NAME = "fileName";
    public static final String FILE_SIZE_VALUE = "fileSize";
    /**
     * Holds the forwardPermission argument as a string; only "1" enables WeChat sharing and chat
     * forwarding.
     */
    private String mCanShare;
    /**
     * A new spinner is created on each share attempt, and the download callback dismisses it on
     * success or on error.
     */
    public FlowerProgressBar mProgressBar;
    /**
     * Holds the latest forward-feedback request; its response body is ignored.
     */
    private HttpCall<Result> tranferCall;

    /**
     * 添加分享按钮
     */
    public void addShareButton() {
        // The button's action builds a new dialog on each tap, so the row texts match mCanShare at
        // the moment of the tap.
        BaseRightButtonBean baseRightButtonBean = new BaseRightButtonBean();
        baseRightButtonBean.name = getString(R.string.project_image_file_more);
        baseRightButtonBean.action = new Runnable() {
            @Override
            public void run() {
                BaseDialog dialog = new BaseDialog(getActivity());
                View dialogView = getActivity().getLayoutInflater().inflate(R.layout.dialog_preview_item, null);
                TextView tv_0 = dialogView.findViewById(R.id.tv_0);
                TextView tv_1 = dialogView.findViewById(R.id.tv_1);
                // When the permission is not "1", both rows show not-forwardable texts but stay
                // clickable; their listeners check the permission again.
                if (mCanShare.equals("1")) {
                    tv_0.setText("分享到微信");
                    tv_1.setText(getActivity().getResources().getString(R.string.project_image_share_link));
                } else {
                    tv_1.setText(getActivity().getResources().getString(R.string.project_image_no_share_link));
                    tv_0.setText("分享到微信(该资料不可转发)");

                }

                tv_0.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // TextUtils.equals treats a null permission as not shareable. The tap then
                        // returns without closing the dialog.
                        if (!TextUtils.equals(mCanShare, "1")) {
                            return;
                        }
                        mProgressBar = new FlowerProgressBar(getActivity());
                        mProgressBar.show();
                        // Downloads from the fileDownloadUrl argument. On completion the path
                        // given to onCompleted is passed to WeChat file sharing.
                        new FileDownloadTask(getContext(), bundle.getString(FILE_DOWNLOAD_URL), new FileDownloadTask.DownloadCallback() {
                            @Override
                            public void onCompleted(BaseDownloadTask task, String path) {
                                if (mProgressBar != null) {
                                    mProgressBar.dismiss();
                                }
                                LogUtil.d("onCompleted");
                                // The share title comes from the fileName_share value that
                                // FilePreviewActivity copied into the intent data.
                                WeiXinShareUtil.shareFile(getContext(),
                                        path,
                                        getArguments().getString(FilePreviewActivity.FILE_NAME_SHARE));
                            }

                            @Override
                            public void onError(BaseDownloadTask task, Throwable e) {
                                // An error only dismisses the spinner; no message is shown.
                                LogUtil.d("onCompleted");
                                if (mProgressBar != null) {
                                    mProgressBar.dismiss();
                                }
                            }
                        }).start();
                    }
                });
                TextView tv_cancel = dialogView.findViewById(R.id.tv_cancel);
                // The JSON is built when the dialog opens, not on click, so it holds the bundle
                // values from that moment. JSONObject.put with a null value removes the key, so
                // missing fields are left out of the payload.
                JSONObject jsonObject = new JSONObject();
                // Both URLs are captured for the check below. The chat picker opens only if at
                // least one of them is present.
                Object fileDownloadUrl = bundle.get(FILE_DOWNLOAD_URL);
                Object url = bundle.get("url");
                try {
                    jsonObject.put("name", bundle.get("title"));
                    jsonObject.put("url", bundle.get(FILE_DOWNLOAD_URL));
                    jsonObject.put("previewUrl", bundle.get("url"));
                    jsonObject.put("type", bundle.get(TYPE));
                    jsonObject.put("size", bundle.get(FILE_SIZE_VALUE));
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                tv_1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The analytics click is logged whenever a file id exists, even when
                        // forwarding is not allowed.
                        if (StringUtil.isNotEmpty(projectId)) {
                            DigStatisticsManager.saveClickEventWithAction("newh/detail/docprev",
                                    new DigActionParams.Builder()
                                            .put("doc_id", projectId)
                                            .put("project_name", projectName)
                                            .put("linkxinfangapp_click", "10061")
                                            .build());
                        }

                        if (mCanShare.equals("1")) {


                            if (fileDownloadUrl != null || url != null) {
                                // Passes the file JSON to the chat-user picker together with the
                                // type code -6.
                                IMHandler.goToChooseChatUserActivity(-6, jsonObject.toString());
                            }
                            // The forward is reported with the fileId argument even when neither
                            // URL was present, so the report does not depend on the picker
                            // opening.
                            tranferCall = ApiClient.create(HouseApi.class).getTranfeFeedback(bundle.getString(ID));
                            tranferCall.enqueue(new SimpleCallback<Result>() {

                                @Override
                                public void onResponse(HttpCall<Result> call, Result result) {

                                }
                            });
                        }
                        // The dialog is dismissed in both branches, so for a non-shareable file
                        // this row logs the click and closes the dialog.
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
        };
        addRightButton(baseRightButtonBean, true);

    }

    /**
     * Returns a single space for null and the input otherwise, so callers get a non-null string to
     * display.
     */
    public static String getFormatString(String s) {
        if (s == null) return " ";
        return s;
    }
}
