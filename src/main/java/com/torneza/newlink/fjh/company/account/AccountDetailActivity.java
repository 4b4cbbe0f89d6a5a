/*
 * Shows one company bank account read-only. A static launcher packs an AccountInfo into a Bundle
 * under ACCOUNT_DATA_KEY, and initIntentData pulls it back out of the bundle it is handed. init
 * then fills three labelled lines and the permit thumbnail from it. Tapping the thumbnail hands
 * the permit URL to PicShowActivity as a one-item picture list. When no AccountInfo is recovered,
 * init sets only the title and leaves the layout's defaults.
 */
package com.torneza.newlink.fjh.company.account;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.torneza.newlink.R;
import com.torneza.newlink.fjh.company.account.bean.AccountInfo;
import com.torneza.newlink.fjh.company.pic.PicShowActivity;
import com.torneza.newlink.fjh.company.pic.bean.PicBean;
import com.torneza.newlink.fjh.company.upload.bean.CommonUploadBean;
import com.torneza.newlink.house.house_map.bkbase.UIUtils;
import com.torneza.newlink.libbase.util.SpanBuilder;
import com.torneza.newlink.libbase.util.SpanHelper;
import com.torneza.newlink.libcore.util.CydetecImageLoader;
import com.torneza.newlink.libbase.base.BaseTitleActivity;
import com.torneza.newlink.support.component.TitleBar;

import java.util.ArrayList;
import java.util.List;

public class AccountDetailActivity extends BaseTitleActivity {

    /**
     * Used by both the launcher and initIntentData, so both must keep using this same key.
     */
    private static final String ACCOUNT_DATA_KEY="account_data_key";

    @BindView(R.id.account_detail_ac_name)
    TextView accountName;
    @BindView(R.id.account_detail_bank_name)
    TextView bankName;
    @BindView(R.id.account_detail_account_num)
    TextView bankNum;
    @BindView(R.id.account_detail_permission_img)
    ImageView permissionImg;
    @BindView(R.id.account_detail_permission)
    View permissTv;

    /**
     * Stays null unless initIntentData finds an AccountInfo; init checks it before touching any
     * view.
     */
    private AccountInfo accountInfo;

    public static void startAccountDetailActivity(Context context,AccountInfo accountInfo){
        Intent intent=new Intent(context,AccountDetailActivity.class);
        Bundle bundle=new Bundle();
        // The value is stored as Serializable, so AccountInfo must stay serializable for this
        // launch to work.
        bundle.putSerializable(ACCOUNT_DATA_KEY,accountInfo);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected void initIntentData(Bundle savedInstanceState) {
        super.initIntentData(savedInstanceState);
        if(savedInstanceState!=null){
            // A null value or one that is not an AccountInfo is ignored, which leaves accountInfo
            // null.
            if(savedInstanceState.getSerializable(ACCOUNT_DATA_KEY)!=null&&savedInstanceState.getSerializable(ACCOUNT_DATA_KEY) instanceof AccountInfo){
                accountInfo= (AccountInfo) savedInstanceState.getSerializable(ACCOUNT_DATA_KEY);
            }
        }
    }

    @Override
    protected void init(ViewGroup rootView, TitleBar titleBar) {
        titleBar.setTitle(R.string.string_company_account_detail_title);
        if(accountInfo!=null){
            // Each line is rebuilt from empty as the label string plus ": ", with the field value
            // appended in black. For example, a bank_branch of "Central Branch" shows as the
            // bank-name label, a colon, then that text.
            SpanHelper.newInstance(accountName).clear()
                    .append(UIUtils.getString(R.string.string_add_bank_account_name)+": ")
                    .append(SpanBuilder.span(accountInfo.account_name).color(UIUtils.getColor(R.color.black)))
                    .commit();
            SpanHelper.newInstance(bankName).clear()
                    .append(UIUtils.getString(R.string.string_add_bank_account__bank_name)+": ")
                    .append(SpanBuilder.span(accountInfo.bank_branch).color(UIUtils.getColor(R.color.black)))
                    .commit();
            SpanHelper.newInstance(bankNum).clear()
                    .append(UIUtils.getString(R.string.string_add_bank_account_num_name)+": ")
                    .append(SpanBuilder.span(accountInfo.bank_account).color(UIUtils.getColor(R.color.black)))
                    .commit();
            // The thumbnail and its caption are shown only when a permit was attached; otherwise
            // both are set to GONE so they take no space.
            if(accountInfo.opening_permit!=null){
                permissionImg.setVisibility(View.VISIBLE);
                permissTv.setVisibility(View.VISIBLE);
                // The listener reads opening_permit when clicked, and showBigImg repeats the null
                // and empty-URL checks.
                permissionImg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showBigImg(accountInfo.opening_permit);
                    }
                });
                CydetecImageLoader.loadCenterCrop(this,accountInfo.opening_permit.url,permissionImg);
            }else {
                permissTv.setVisibility(View.GONE);
                permissionImg.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Returns without opening anything when the upload bean is null or its url is null or empty.
     * isLocal is false here because pic holds the uploaded url, whereas the add screen passes a
     * local file path with isLocal true.
     */
    private void showBigImg(CommonUploadBean commonUploadBean){
        if(commonUploadBean==null||TextUtils.isEmpty(commonUploadBean.url)){
            return;
        }
        PicBean picBean=new PicBean();
        picBean.isLocal=false;
        picBean.pic=commonUploadBean.url;
        List<PicBean> picBeans=new ArrayList<>();
        picBeans.add(picBean);
        PicShowActivity.startPicShowActivity(this,picBeans);
    }

    @Override
    public int requestLayoutId() {
        return R.layout.activity_company_account_detail;
    }
}
