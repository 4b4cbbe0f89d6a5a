/*
 * Sign-in screen: the user picks a location type, gets a location fix, writes a remark and takes a
 * photo, and all of it is submitted in one request. State is shared through mSubmitRequestInfo.
 * The radio group sets locationType, the location callback sets the coordinates and address, a
 * successful photo upload sets id, and submit adds the remark. Submit needs nonzero coordinates, a
 * remark, an uploaded photo id and a network connection, checked in that order. The record button
 * fetches SignInfo once, caches it and opens its url through end(). onDestroy cancels pending
 * calls and destroys the locator.
 */
package com.torneza.newlink.manager.ui;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.torneza.newlink.R;
import com.torneza.newlink.httpservice.adapter.callAdapter.HttpCall;
import com.torneza.newlink.httpservice.client.ApiClient;
import com.torneza.newlink.httpservice.model.Result;
import com.torneza.newlink.libbase.base.BaseActivity;
import com.torneza.newlink.libbase.common.uploadimage.PhotoTaker;
import com.torneza.newlink.libbase.net.callback.SimpleCallback;
import com.torneza.newlink.libbase.util.BDLocationUtil;
import com.torneza.newlink.libbase.util.RequestMapGenerateUtil;
import com.torneza.newlink.libbase.view.MyAlertDialog;
import com.torneza.newlink.libcore.bus.BusUtil;
import com.torneza.newlink.libcore.callback.IGetData;
import com.torneza.newlink.libcore.util.CydetecImageLoader;
import com.torneza.newlink.libcore.util.PathUtils;
import com.torneza.newlink.libcore.util.PhotoUtils;
import com.torneza.newlink.manager.global.api.Api;
import com.torneza.newlink.manager.model.bean.NewSignInUploadImageBean;
import com.torneza.newlink.manager.model.request.NewSinInRequestInfo;
import com.torneza.newlink.manager.model.response.SignInfo;
import com.cydetec.common.ui.utils.ToastUtil;
import com.cydetec.common.utils.base.NetworkUtil;

import java.io.File;
import java.util.Map;

/**
 * 经纪人新报表签到
 */

public class NewSignInActivity extends BaseActivity implements IGetData<SignInfo>, BDLocationUtil.LocationListener {

    private RadioGroup rg_sign_types;
    private LinearLayout lyt_location;
    private TextView tv_location_info;
    private EditText et_remark;
    private TextView tv_remark_num;
    private ImageView iv_photo;
    private TextView tv_add_photo;
    private ImageView iv_add_photo;
    private LinearLayout summit_container;
    private View view_photo_divider;

    private BDLocationUtil mLocationUtil;
    /**
     * Cached after the first successful fetch; while it is set, loadSignInfo answers from it
     * without a request.
     */
    private SignInfo mSignInfo;
    /**
     * Each call handle is kept so that a repeated request can cancel the earlier one and onDestroy
     * can cancel whatever is still pending.
     */
    private HttpCall<Result<SignInfo>> mSignInfoCall;
    private HttpCall<Result<NewSignInUploadImageBean>> mUploadImageCall;
    private HttpCall<Result> mSubmitSignIninfoCall;
    /**
     * Request body filled step by step by the listeners and callbacks, then turned into form
     * parameters on submit.
     */
    private NewSinInRequestInfo mSubmitRequestInfo;

    @Override
    protected void onSafeCreate(Bundle savedInstanceState) {
        super.onSafeCreate(savedInstanceState);
        setContentView(R.layout.activity_newhouse_sign_in);
        initView();
        initListener();
        initLocation();
        mSubmitRequestInfo = new NewSinInRequestInfo();
        // 默认门店签到
        mSubmitRequestInfo.locationType = 1;
    }

    private void initView() {
        setTitle(R.string.newhouse_sign_in);
        setRightTitle(R.string.newhouse_sign_record);
        rg_sign_types = findViewByIdExt(R.id.rg_sign_types);
        lyt_location = findViewByIdExt(R.id.lyt_location);
        tv_location_info = findViewByIdExt(R.id.tv_location_info);
        et_remark = findViewByIdExt(R.id.et_remark);
        tv_remark_num = findViewByIdExt(R.id.tv_remark_num);
        iv_photo = findViewByIdExt(R.id.iv_photo);
        tv_add_photo = findViewByIdExt(R.id.tv_add_photo);
        iv_add_photo = findViewByIdExt(R.id.iv_add_photo);
        summit_container = findViewByIdExt(R.id.summit_container);
        view_photo_divider = findViewByIdExt(R.id.view_photo_divider);
        findViewById(R.id.btn_back).setOnClickListener(this);
        mTvRight.setOnClickListener(this);
        iv_photo.setVisibility(View.GONE);
        view_photo_divider.setVisibility(View.GONE);

        // Silent prefetch with needLoading false: a successful response is only cached, and no web
        // page opens and no toast shows.
        loadSignInfo(false, this);
    }

    private void initListener() {
        lyt_location.setOnClickListener(this);
        iv_photo.setOnClickListener(this);
        tv_add_photo.setOnClickListener(this);
        iv_add_photo.setOnClickListener(this);
        summit_container.setOnClickListener(this);
        rg_sign_types.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                // Maps the four radio ids to location types 1 to 4. Any other id leaves the
                // current type unchanged.
                if (checkedId == R.id.rb_mendian) {
                    mSubmitRequestInfo.locationType = 1;
                } else if (checkedId == R.id.rb_gongsi) {
                    mSubmitRequestInfo.locationType = 2;
                } else if (checkedId == R.id.rb_anchang) {
                    mSubmitRequestInfo.locationType = 3;
                } else if (checkedId == R.id.rb_others) {
                    mSubmitRequestInfo.locationType = 4;
                }
            }
        });

        et_remark.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the remark's raw length, spaces included, even though submit trims the
                // remark.
                tv_remark_num.setText(String.valueOf(s.length()));
            }
        });
    }


    private void initLocation() {
        mLocationUtil = BDLocationUtil.newInstance(this);
        mLocationUtil.start();
    }

    /**
     * When sign info is cached, the callback gets it at once. Otherwise any pending fetch is
     * cancelled and a new one starts.
     */
    private void loadSignInfo(final boolean needLoading, final IGetData<SignInfo> callback) {
        if (mSignInfo != null) {
            callback.end(mSignInfo, true);
        } else {
            if (mSignInfoCall != null) {
                mSignInfoCall.cancel();
            }
            if (needLoading) {
                showLoading();
            }
            mSignInfoCall = ApiClient.create(Api.class).getSignInfo();
            mSignInfoCall.enqueue(new SimpleCallback<Result<SignInfo>>() {
                @Override
                public void onResponse(HttpCall<Result<SignInfo>> call, Result<SignInfo> response) {
                    if (needLoading) {
                        dismissLoading();
                    }

                    // The callback fires only for loads the user asked for (needLoading true).
                    // After a failed silent prefetch nothing is cached, so the next record tap
                    // retries.
                    if (hasData()) {
                        mSignInfo = response.data;
                        if (needLoading) {
                            callback.end(response.data, true);
                        }
                    } else {
                        if (needLoading) {
                            callback.end(null, false);
                        }
                    }
                }
            });
        }
    }

    @Override
    public void onClick(View v) {

        int i = v.getId();
        // Leaves without asking only when nothing was entered: type still 1, no uploaded photo id
        // and an empty trimmed remark. A changed location does not count. In every other case a
        // confirm dialog shows first.
        if (i == R.id.btn_back) {
            if (1 == mSubmitRequestInfo.locationType
                    && TextUtils.isEmpty(mSubmitRequestInfo.id)
                    && TextUtils.isEmpty(et_remark.getText().toString().trim())) {
                finish();
            } else {
                showPromptDialog();
            }

        } else if (i == R.id.lyt_location) {
            tv_location_info.setText("定位中...");
            // Coordinates are zeroed before the locator restarts, so submit stays blocked until a
            // fresh fix arrives.
            mSubmitRequestInfo.latitude = 0;
            mSubmitRequestInfo.longitude = 0;
            mLocationUtil.start();

        } else if (i == R.id.tv_add_photo || i == R.id.iv_add_photo) {
            // Camera only. The shot is compressed to a new jpg named by the current millis, so
            // each retake gets its own file. The compressed file is shown and then uploaded, and
            // the id needed for submit is set only when that upload succeeds.
            new PhotoTaker(this, new PhotoTaker.Callback() {
                @Override
                public void onResult(String... filePaths) {
                    String filePath = filePaths[0];
                    iv_photo.setVisibility(View.VISIBLE);
                    view_photo_divider.setVisibility(View.VISIBLE);
                    PathUtils.scanPhotos(filePath, mContext);
                    tv_add_photo.setText("重新拍照");
                    String compressPath = PathUtils.getChatFilePath(String.valueOf(System.currentTimeMillis())) + ".jpg";
                    PhotoUtils.compressImage(filePath, compressPath);
                    CydetecImageLoader.loadCenterCrop(mContext, new File(compressPath), R.drawable.img_defult, R.drawable.img_defult, iv_photo);
                    uploadImage(compressPath);
                }
            }).setOnlyTakePhoto(true)
                    .show();

        } else if (i == R.id.summit_container) {
            submitSingInInfo();

        } else if (i == R.id.tv_bar_right) { // 签到记录
            // Record link: loads with a spinner and hands the result to end().
            loadSignInfo(true, this);

        }
    }

    /**
     * 提交签到信息
     */
    private void submitSingInInfo() {
        //经纬度不能为0
        if (0 == mSubmitRequestInfo.longitude && 0 == mSubmitRequestInfo.latitude) {
            ToastUtil.toast(mContext, "请定位当前位置");
            return;
        }

        // The remark is trimmed, so text made only of spaces counts as empty. The stored remark is
        // the trimmed text.
        if (TextUtils.isEmpty(et_remark.getText().toString().trim())) {
            ToastUtil.toast(mContext, "请添加备注");
            return;
        }
        mSubmitRequestInfo.remark = et_remark.getText().toString().trim();


        // id is set only by a successful upload, so this check also stops submit while an upload
        // is pending or after it failed.
        if (TextUtils.isEmpty(mSubmitRequestInfo.id)) {
            ToastUtil.toast(mContext, "请提交照片");
            return;
        }

        if (!NetworkUtil.isConnected(this)) {
            ToastUtil.toast(mContext, getResources().getString(R.string.newhouse_no_net));
            return;
        }

        mProgressBar.show(R.string.manager_submitting);
        // Cancelling any earlier submit keeps at most one submit request in flight.
        if (mSubmitSignIninfoCall != null) {
            mSubmitSignIninfoCall.cancel();
        }
        Map<String, String> params = RequestMapGenerateUtil.getBodyParams(mSubmitRequestInfo);
        mSubmitSignIninfoCall = ApiClient.create(Api.class).submitSignInInfo(params);
        mSubmitSignIninfoCall.enqueue(new SimpleCallback<Result>() {
            @Override
            public void onResponse(HttpCall<Result> call, Result response) {
                mProgressBar.dismiss();
                // errno 0 shows success and closes the screen, and any other errno shows the
                // failure toast. A null response only dismisses the progress bar.
                if (response != null) {
                    if (response.errno == 0) {
                        ToastUtil.toast(mContext, getResources().getString(R.string.submit_success));
                        finish();
                    } else {
                        ToastUtil.toast(mContext, getString(R.string.new_report_signin_failed));
                    }
                }
            }
        });
    }

    /**
     * Sends the file under the form field "files". On errno 0 with a non-empty id, that id is
     * stored for submit. A retake cancels the earlier upload, but an id stored from an earlier
     * success stays until a new upload succeeds.
     */
    private void uploadImage(String path) {
        if (mUploadImageCall != null) {
            mUploadImageCall.cancel();
        }
        mUploadImageCall = ApiClient.create(Api.class).signInUploadImage(
                RequestMapGenerateUtil.createUploadParams(path, "files"));
        mUploadImageCall.enqueue(new SimpleCallback<Result<NewSignInUploadImageBean>>() {
            @Override
            public void onResponse(HttpCall<Result<NewSignInUploadImageBean>> call, Result<NewSignInUploadImageBean> response) {
                if (response != null) {
                    if (response.errno == 0) {
                        if (!TextUtils.isEmpty(response.data.id)) {
                            mSubmitRequestInfo.id = response.data.id;
                        } else {
                            ToastUtil.toast(mContext, getString(R.string.new_report_uplod_photo_failed));
                        }
                    } else {
                        ToastUtil.toast(mContext, getString(R.string.new_report_uplod_photo_failed));
                    }
                }
            }
        });
    }

    private void showPromptDialog() {
        // Cancel only closes the dialog. Confirm finishes the screen and drops everything entered.
        new MyAlertDialog(mContext).setMessage("离开本页则所填写的信息将全部丢失，是否离开？")
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                }).show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels each call that was ever started and destroys the locator once the screen is
        // gone.
        if (mUploadImageCall != null) {
            mUploadImageCall.cancel();
        }
        if (mSubmitSignIninfoCall != null) {
            mSubmitSignIninfoCall.cancel();
        }
        if (mSignInfoCall != null) {
            mSignInfoCall.cancel();
        }
        if (mLocationUtil != null) {
            mLocationUtil.destroy();
        }
    }

    @Override
    public void end(SignInfo data, boolean success) {
        // loadSignInfo caches mSignInfo before calling here, so mSignInfo.url is the url of the
        // data passed in. The page opens with the record title.
        if (success) {
            BusUtil.goToWebViewActivity(mContext, mSignInfo.url, getString(R.string.newhouse_sign_record));
        } else {
            ToastUtil.toast(this, R.string.newhouse_net_busy);
        }
    }

    @Override
    public void onReceiveLocation(BDLocation location, boolean isSuccess) {
        // The locator stops after every result, so a new fix needs a tap on the location row,
        // which restarts it.
        mLocationUtil.stop();
        if (!isSuccess) {
            tv_location_info.setText("定位失败");
            mSubmitRequestInfo.latitude = 0;
            mSubmitRequestInfo.longitude = 0;
            return;
        }

        // A fix counts only with a non-empty address and both coordinates nonzero. The else branch
        // shows failure but leaves the stored coordinates as they were.
        if (!TextUtils.isEmpty(location.getAddrStr()) && 0 != location.getLatitude() && 0 != location.getLongitude()) {
            tv_location_info.setText(location.getAddrStr());

            mSubmitRequestInfo.latitude = location.getLatitude();
            mSubmitRequestInfo.longitude = location.getLongitude();
            mSubmitRequestInfo.address = location.getAddrStr();

        } else {
            tv_location_info.setText("定位失败");
        }
    }

    /**
     * Neither this start() nor onLocationStart below needs any action on this screen.
     */
    @Override
    public void start() {
    }

    @Override
    public void onLocationStart() {

    }
}
