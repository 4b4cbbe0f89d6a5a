/*
 * Acts as a pass-through routing screen for company management. On creation it asks
 * CompanyInfoViewModel for a manager scheme for the stored agent id. Depending on the result's
 * type, it either offers a create-company dialog, opens AddCompanyInfoActivity with existing
 * company info, or follows the returned scheme URL. Its only UI of its own is a progress bar, and
 * it finishes once it has routed, or in the dialog case when the dialog is dismissed. The dialog's
 * scan option takes one photo, uploads it through the same ViewModel and opens
 * AddCompanyInfoActivity with the returned license data.
 */
package com.torneza.newlink.fjh.company.basicinfo;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.torneza.newlink.R;
import com.torneza.newlink.fjh.company.basicinfo.viewmodel.CompanyInfoViewModel;
import com.torneza.newlink.fjh.company.model.CompanyInfo;
import com.torneza.newlink.fjh.company.model.CompanyManagerBean;
import com.torneza.newlink.libbase.common.uploadimage.PhotoTaker;
import com.torneza.newlink.libbase.util.ImmersiveUtil;
import com.torneza.newlink.libcore.bus.BusUtil;
import com.torneza.newlink.libcore.config.BaseSharedPreferences;
import com.torneza.newlink.libcore.ui.dialog.core.DialogCore;
import com.torneza.newlink.libcore.ui.dialog.impl.DialogPolicyType1;
import com.torneza.newlink.libcore.ui.dialog.inter.IDialogPolicy;
import com.torneza.newlink.libcore.ui.dialog.inter.IOnClickListener;
import com.torneza.newlink.libcore.ui.dialog.inter.IShowCore;
import com.torneza.newlink.libcore.util.ThemeHelper;
import com.torneza.newlink.libcore.view.MyProgressBar;
import com.ke.ljplugin.loader.a.PluginFragmentActivity;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 公司管理页面跳转页
 */
public class CompanyManagerActivity extends PluginFragmentActivity implements DialogInterface.OnDismissListener {

    /**
     * Progress indicator shared by the scheme request and the license scan; each path that shows
     * it dismisses it when its result arrives.
     */
    public MyProgressBar mProgressBar;
    private CompanyInfoViewModel mViewModle;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Turns off the enter animation, and finish does the same for the exit, so the screen
        // passes through with no visible transition.
        overridePendingTransition(0, 0);
        // The theme is set before super.onCreate so that it applies to the window being created.
        setTheme(ThemeHelper.getCurrentAppTheme());
        super.onCreate(savedInstanceState);
        ImmersiveUtil.setStatusBarTranslucent(getWindow());
        mProgressBar = new MyProgressBar(this);
        mViewModle = ViewModelProviders.of(this).get(CompanyInfoViewModel.class);
        mProgressBar.show();
        // The request starts before the observer is registered. LiveData delivers an already-set
        // value to an observer added later, so the result is not lost.
        mViewModle.getManagerScheme(this, BaseSharedPreferences.getAgentId());
        initObservers();
    }

    private void initObservers() {
        mViewModle.getCompanyManagerScheme().observe(this, new Observer<CompanyManagerBean>() {
            @Override
            public void onChanged(CompanyManagerBean companyManagerBean) {

                mProgressBar.dismiss();

                // A null result means there is nothing to route to, so the activity just closes.
                if (companyManagerBean != null) {
                    // Type "1" means no company yet; the activity stays open behind the dialog.
                    if (TextUtils.equals(companyManagerBean.type, "1")) {
                        // 未添加过公司
                        showCreateCompanyDialog();
                    } else if (TextUtils.equals(companyManagerBean.type, "3")) {

                        // Type "3" opens the add screen with the existing company_info and 2 as
                        // the last argument, the same value the scan path passes with recognised
                        // data.
                        AddCompanyInfoActivity.startAddCompanyInfoActivity(CompanyManagerActivity.this,companyManagerBean.company_info, 2);
                        finish();
                    } else {
                        // Any other type, including a null type, goes to the scheme URL.
                        BusUtil.startActivityByScheme(CompanyManagerActivity.this, companyManagerBean.schemeurl);
                        finish();
                    }
                } else {
                    finish();
                }
            }
        });

    }

    public void showCreateCompanyDialog() {

        String title = getResources().getString(R.string.string_create_company_dialog_title);
        String left = getResources().getString(R.string.string_input_manual);
        String right = getResources().getString(R.string.string_input_scan);
        String msg = getResources().getString(R.string.string_create_company_dialog_msg);

        // The left button starts manual entry and the right one starts a scan. The activity
        // itself, an OnDismissListener, is the last argument to the policy.
        show(new DialogPolicyType1(
                title, left, right, msg,
                new IOnClickListener() {
                    @Override
                    public void onClick(View v, final IShowCore showCore) {
                        // Manual entry opens the add screen with no data and 1 as the last
                        // argument.
                        AddCompanyInfoActivity.startAddCompanyInfoActivity(CompanyManagerActivity.this, null, 1);
                        // 手动输入
                        showCore.dismiss();

                    }
                },
                new IOnClickListener() {
                    @Override
                    public void onClick(View v, final IShowCore showCore) {
                        // 扫描录入
                        new PhotoTaker(CompanyManagerActivity.this, new PhotoTaker.Callback() {
                            @Override
                            public void onResult(String... images) {
                                // A cancelled or empty pick uploads nothing and leaves the dialog
                                // open. Only the first image is used, matching setMaxCount(1).
                                if (images != null && images.length != 0) {
                                    // 调用图片鉴定接口
                                    String path = images[0];

                                    // The owner and class are the same as in onCreate, so this is
                                    // the instance held in mViewModle.
                                    CompanyInfoViewModel vModel = ViewModelProviders.of(CompanyManagerActivity.this).get(CompanyInfoViewModel.class);
                                    mProgressBar.show();
                                    // The photo is sent as one multipart part named "file".
                                    Map<String, RequestBody> params = createUploadParams(path, "file");
                                    vModel.scanLicenseInfo(params);
                                    // On result, the progress bar is dismissed, the add screen
                                    // opens with the recognised data and 2 as the last argument,
                                    // and the dialog is closed.
                                    vModel.getLicenseInfo().observe(CompanyManagerActivity.this, new Observer<CompanyInfo>() {
                                        @Override
                                        public void onChanged(CompanyInfo companyInfo) {
                                            mProgressBar.dismiss();
                                            AddCompanyInfoActivity.startAddCompanyInfoActivity(CompanyManagerActivity.this,companyInfo, 2);
                                            showCore.dismiss();
                                        }
                                    });
                                }
                            }
                        })
                                .setMaxCount(1)
                                .setOnlyTakePhoto(false)
                                .show();
                    }
                }
                ,this
        ));
    }

    /**
     * Wraps the file as an image/jpeg RequestBody keyed by the name plus a filename fragment. For
     * name "file" the key becomes file"; filename="upload.jpeg", which completes a multipart
     * Content-Disposition header when used as a part name. OkHttp reads the file when the body is
     * written, not here.
     */
    public static Map<String, RequestBody> createUploadParams(String filePath, String name) {
        File file = new File(filePath);
        RequestBody requestBody = RequestBody.create(MediaType.parse("image/jpeg"), file);
        Map<String, RequestBody> map = new HashMap<>();
        map.put(name+"\"; filename=\"upload.jpeg\"", requestBody);
        return map;
    }

    private void show(IDialogPolicy dialogPolicy) {
        // A new DialogCore is created on each call, tied to this activity.
        DialogCore dialogCore = new DialogCore(this);
        dialogCore.show(dialogPolicy);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        finish();
    }

    @Override
    public void finish() {
        // The exit animation is disabled after super.finish, the point at which Android applies a
        // pending transition override.
        super.finish();
        overridePendingTransition(0, 0);
    }
}
