/*
 * Collects a new company bank account, made of account name, bank branch, account number and an
 * optional bank-opening permit photo, and submits it for the company id the screen was launched
 * with. Submitting checks the three fields in order. When a photo is chosen, it is uploaded
 * through UploadViewModel first and the returned bean is passed to
 * AddAccountViewModel.createAccount; with no photo the account is created directly. fromType
 * decides the ending: the licence flow shows a success dialog and a skip button, while any other
 * value posts a refresh event and closes.
 */
package com.torneza.newlink.fjh.company.account;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;

import com.torneza.newlink.R;
import com.torneza.newlink.fjh.company.account.bean.AccountInfo;
import com.torneza.newlink.fjh.company.account.bean.AccountResponse;
import com.torneza.newlink.fjh.company.account.viewmodel.AddAccountViewModel;
import com.torneza.newlink.fjh.company.detail.CompanyDetailActivity;
import com.torneza.newlink.fjh.company.detail.event.CompanyDetailDataRefrshEvent;
import com.torneza.newlink.fjh.company.pic.PicShowActivity;
import com.torneza.newlink.fjh.company.pic.bean.PicBean;
import com.torneza.newlink.fjh.company.upload.UploadViewModel;
import com.torneza.newlink.fjh.company.upload.bean.CommonUploadBean;
import com.torneza.newlink.libbase.common.uploadimage.PhotoTaker;
import com.torneza.newlink.libcore.ui.dialog.core.DialogCore;
import com.torneza.newlink.libcore.ui.dialog.impl.DialogPolicyType1;
import com.torneza.newlink.libcore.ui.dialog.inter.IOnClickListener;
import com.torneza.newlink.libcore.ui.dialog.inter.IShowCore;
import com.torneza.newlink.libcore.util.CydetecImageLoader;
import com.torneza.newlink.libcore.util.PathUtils;
import com.torneza.newlink.libcore.util.PhotoUtils;
import com.torneza.newlink.libcore.view.MyEditText;
import com.torneza.newlink.libbase.base.BaseTitleActivity;
import com.torneza.newlink.support.component.TitleBar;
import com.cydetec.common.ui.utils.ToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AddAccountActivity extends BaseTitleActivity {
    /**
     * Keys written by startAddAccountActivity and read back in initIntentData; both sides must use
     * the same strings.
     */
    private static String COMPANYID_KEY="company_id";
    private static String FROM_KEY="from";
    //入口来自公司详情
    public static final int FROM_COMPANY_DETAIL=1;
    //入口来自公司牌照
    public static final int FROM_COMPANY_LICENCE=2;

    @BindView(R.id.add_bank_account_value)
    MyEditText accountNameEt;
    @BindView(R.id.add_bank_account_bank_value)
    MyEditText bankNameEt;
    @BindView(R.id.add_bank_account_num_value)
    MyEditText backNumEt;
    @BindView(R.id.add_img_container)
    View addImgContainer;
    @BindView(R.id.show_img_content)
    View showImgContainer;
    @BindView(R.id.permission_img_show)
    ImageView showImg;
    @BindView(R.id.permission_img_delete)
    View deleteImg;
    @BindView(R.id.company_add_bank_btn)
    View mSubmitTv;
    @BindView(R.id.company_add_bank_jump_btn)
    View mJumpNext;
    /**
     * Path of the chosen or compressed permit image. Null or empty means there is no permit, which
     * sends submit straight to account creation.
     */
    private String localImg;
    /**
     * Stays 0 when the bundle is missing. That matches neither constant, so it takes the
     * detail-page path: the skip button is hidden and success posts a refresh event.
     */
    private int fromType;
    private String companyId;
    /**
     * Set only while the account-create request is pending, so repeated taps during it are
     * dropped.
     */
    private boolean isUploading=false;

    public static void startAddAccountActivity(Context context,String companyId,int fromType){
        Intent intent=new Intent(context,AddAccountActivity.class);
        Bundle bundle=new Bundle();
        bundle.putInt(FROM_KEY,fromType);
        bundle.putString(COMPANYID_KEY,companyId);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected void initIntentData(Bundle savedInstanceState) {
        super.initIntentData(savedInstanceState);
        if(savedInstanceState!=null){
            fromType=savedInstanceState.getInt(FROM_KEY);
            companyId=savedInstanceState.getString(COMPANYID_KEY);
        }
    }

    @Override
    protected void init(ViewGroup rootView, TitleBar titleBar) {
        titleBar.setTitle(R.string.string_add_bank_account_title);
        // The skip button shows only for the licence entry; with FROM_COMPANY_DETAIL or an unknown
        // value it is hidden.
        mJumpNext.setVisibility(fromType==FROM_COMPANY_LICENCE?View.VISIBLE:View.GONE);
        setListener();
    }

    private void setListener(){
        addImgContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                operationAddImg();
            }
        });
        deleteImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteImg();
            }
        });
        mSubmitTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitBankAccount();
            }
        });
        showImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showBigImg();
            }
        });
        mJumpNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes this screen and opens the company detail for companyId without creating
                // an account.
                finish();
                CompanyDetailActivity.startCompanyDetailActivity(AddAccountActivity.this,companyId);
            }
        });
    }

    private void showBigImg(){
        // There is nothing to enlarge until a photo has been chosen.
        if(TextUtils.isEmpty(localImg)){
            return;
        }
        PicBean picBean=new PicBean();
        picBean.isLocal=true;
        picBean.pic=localImg;
        List<PicBean> picBeans=new ArrayList<>();
        picBeans.add(picBean);
        PicShowActivity.startPicShowActivity(this,picBeans);
    }

    /**
     * Fields are checked in the order name, branch, number. Only the first empty one is toasted,
     * and submission stops there. getText turns a null Editable into an empty string, so these
     * checks always get a string.
     */
    private void submitBankAccount(){
        String account_name=getText(accountNameEt);
        String bank_branch=getText(bankNameEt);
        String bank_account=getText(backNumEt);
        if(TextUtils.isEmpty(account_name)){
            ToastUtil.toast(this,"账号名称不能为空");
            return;
        }
        if(TextUtils.isEmpty(bank_branch)){
            ToastUtil.toast(this,"开户行不能为空");
            return;
        }
        if(TextUtils.isEmpty(bank_account)){
            ToastUtil.toast(this,"银行账号不能为空");
            return;
        }
        // A chosen photo is uploaded first; account creation then runs from the upload callback
        // using its result.
        if(!TextUtils.isEmpty(localImg)){
            uploadImg(account_name,bank_branch,bank_account,localImg);
        }else {
            uploadAccount(account_name,bank_branch,bank_account,null);
        }
    }

    private void uploadAccount(String account_name,String bank_branch,String bank_account,CommonUploadBean opening_permit){
        if(isUploading){
            return;
        }
        isUploading=true;
        showLoading();
        AccountInfo accountInfo=new AccountInfo();
        accountInfo.account_name=account_name;
        accountInfo.bank_account=bank_account;
        accountInfo.bank_branch=bank_branch;
        accountInfo.opening_permit=opening_permit;
        // ViewModelProviders.of(this) returns the same AddAccountViewModel on every call within
        // this activity, so its LiveData still holds the last response. Removing observers first
        // leaves a single observer, so one response triggers createSuccess once.
        AddAccountViewModel addAccountViewModel= ViewModelProviders.of(this).get(AddAccountViewModel.class);
        addAccountViewModel.get().removeObservers(this);
        // The value kept from an earlier request is delivered during observe and is skipped.
        final boolean[] replaying={true};
        addAccountViewModel.get().observe(this, new Observer<AccountResponse>() {
            @Override
            public void onChanged(AccountResponse accountResponse) {
                if(replaying[0]){
                    return;
                }
                dismissLoading();
                isUploading=false;
                // A null response clears the loading and busy state but leaves the form open for
                // another try.
                if(accountResponse!=null){
                    createSuccess();
                }
            }
        });
        // Cleared only after observe returns, so only values emitted by the createAccount call
        // below reach the handler.
        replaying[0]=false;
        addAccountViewModel.createAccount(accountInfo,companyId);
    }

    private void createSuccess(){
        // In the licence flow the dialog decides where to go next; otherwise the detail page is
        // told to reload via EventBus and this screen closes.
        if(fromType==FROM_COMPANY_LICENCE ){
            showCreateCopanySuccess();
        }else {
            EventBus.getDefault().post(new CompanyDetailDataRefrshEvent());
            finish();
        }
    }

    private void uploadImg(String account_name,String bank_branch,String bank_account,String imgUrl) {
        showLoading();
        UploadViewModel uploadViewModel= ViewModelProviders.of(this).get(UploadViewModel.class);
        // Only the latest call's observer remains after this, so a repeat submit during an upload
        // replaces the earlier callback.
        uploadViewModel.getUploadData().removeObservers(this);
        // The value kept from an earlier upload is delivered during observe and is skipped.
        final boolean[] replaying={true};
        uploadViewModel.getUploadData().observe(this, new Observer<CommonUploadBean>() {
            @Override
            public void onChanged(CommonUploadBean commonUploadBean) {
                if(replaying[0]){
                    return;
                }
                dismissLoading();
                // A null upload bean counts as failure: the toast is shown and no account is
                // created.
                if(commonUploadBean==null){
                    ToastUtil.toast(AddAccountActivity.this,"开户行许可证上传失败");
                }else {
                    uploadAccount(account_name,bank_branch,bank_account,commonUploadBean);
                }
            }
        });
        // Flipped after observe for the same reason as in uploadAccount.
        replaying[0]=false;
        uploadViewModel.uploadFile(imgUrl);
    }

    private String getText(MyEditText editText){
        Editable editable=editText.getText();
        if(editable!=null){
            return editable.toString();
        }
        return "";
    }

    public void showCreateCopanySuccess(){
        // The positive button opens the company detail for companyId and then finishes this
        // screen.
        DialogPolicyType1 dialogPolicyType1=new DialogPolicyType1("创建公司成功",null,"查看公司详情","可在公司管理页完善信息并提交合作申请",null, new IOnClickListener() {
            @Override
            public void onClick(View view, IShowCore iShowCore) {
                CompanyDetailActivity.startCompanyDetailActivity(AddAccountActivity.this,companyId);
                finish();
            }
        },null);
        DialogCore dialogCore =new  DialogCore(this);
        dialogCore.show(dialogPolicyType1);
    }

    private void deleteImg(){
        // Clearing localImg is what makes the next submit skip the upload.
        localImg=null;
        changeShowImgType(false);
    }

    private void operationAddImg(){
        //拍照或从相册选择一张图片，超过1MB时先压缩
        new PhotoTaker(this, new PhotoTaker.Callback() {
            @Override
            public void onResult(String... strings) {
                // Empty or missing results are ignored, and only the first path is used;
                // setMaxCount(1) below asks for a single picture.
                if (strings == null || strings.length == 0) {
                    return;
                }
                String path = strings[0];
                File f = new File(path);
                if (!f.exists()) {
                    return;
                }
                // 1048576 bytes is 1 MiB, and the test is >=, so a file of exactly 1,048,576 bytes
                // is compressed. For example, a 2,500,000-byte photo is written to a new .jpg
                // named "NewLink" plus the current milliseconds, while an 800,000-byte photo is
                // used as is.
                if (f.length() >= 1048576L) {
                    String oPath = "NewLink" + System.currentTimeMillis();
                    String oDstPath = PathUtils.getChatFilePath(oPath) + ".jpg";
                    PhotoUtils.compressImage(path, oDstPath, 1920, 1048576);
                    selectImg(oDstPath);
                } else {
                    selectImg(path);
                }
            }
        })
                .setMaxCount(1)
                .setOnlyTakePhoto(false)
                .show();
    }

    private void selectImg(String path){
        // Records the path for submit and preview before swapping the add button for the
        // thumbnail.
        localImg=path;
        CydetecImageLoader.loadLocalPicCenterCrop(mContext,path,showImg);
        changeShowImgType(true);
    }

    /**
     * The add area and the thumbnail area are kept mutually exclusive, so exactly one of them is
     * visible.
     */
    private void changeShowImgType(boolean isShowImg){
        if(isShowImg){
            addImgContainer.setVisibility(View.GONE);
            showImgContainer.setVisibility(View.VISIBLE);
        }else {
            addImgContainer.setVisibility(View.VISIBLE);
            showImgContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public int requestLayoutId() {
        return R.layout.activity_company_add_bank_account;
    }
}
