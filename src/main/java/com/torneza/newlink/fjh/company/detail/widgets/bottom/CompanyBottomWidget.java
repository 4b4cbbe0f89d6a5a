/*
 * Shows one bottom button on the company detail page, chosen from the two entries in button_info.
 * If the sign entry is shown, it wins, and its tap opens its url in a web view through the
 * Activity captured in attachTo. Otherwise the cooperation entry's tap opens a cooperation dialog
 * that receives the data stored in bindView. If neither entry has is_show equal to 1, the widget
 * is hidden.
 */
package com.torneza.newlink.fjh.company.detail.widgets.bottom;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;

import com.torneza.newlink.R;
import com.torneza.newlink.fjh.company.detail.bean.CompanyDetailBean;
import com.torneza.newlink.fjh.company.detail.dialog.CompanyCoorationDialogType;
import com.torneza.newlink.libcore.bus.BusUtil;
import com.torneza.newlink.libcore.ui.dialog.core.DialogCore;
import com.cyrivia.support.component.KeVoWidget;

public class CompanyBottomWidget extends KeVoWidget<CompanyDetailBean> {

    @BindView(R.id.company_bottom_btn)
    TextView mBottomTv;

    private CompanyDetailBean data;
    private Activity activity;
    public CompanyBottomWidget(Context context) {
        super(context);
    }


    @Override
    protected boolean isValid(CompanyDetailBean data) {
        // Accepts data only when button_info exists and holds at least one of cooperation or sign;
        // whether either one is actually shown is decided in bindView by is_show.
        return data != null && data.button_info != null && (data.button_info.cooperation != null || data.button_info.sign != null);
    }

    @Override
    public KeVoWidget attachTo(ViewGroup parent) {
        // activity is set only when the parent's context is itself an Activity. Otherwise it stays
        // null, and taps on the sign button do nothing.
        if(parent!= null && parent.getContext() instanceof Activity){
            activity = (Activity)parent.getContext();
        }

        return super.attachTo(parent);
    }

    @Override
    protected void bindView(View view, CompanyDetailBean data) {
        this.data = data;
        CompanyDetailBean.BottomSignInfo bottomSignInfo = data.button_info;
        CompanyDetailBean.Sign sign = bottomSignInfo.cooperation;
        CompanyDetailBean.Sign operateSign = bottomSignInfo.sign;
        // Example: with sign.is_show 1 and cooperation.is_show 1, the sign text is shown. With
        // sign.is_show 0 and cooperation.is_show 1, the cooperation text is shown.
        if(operateSign != null && operateSign.is_show == 1){
            setVisibility(VISIBLE);
            mBottomTv.setText(operateSign.text);
            mBottomTv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(TextUtils.isEmpty(operateSign.url) || activity == null){
                        return;
                    }
                    BusUtil.goToWebViewActivity(activity, operateSign.url, "", 2);
                }
            });
        }else if (sign != null && sign.is_show == 1) {
            setVisibility(VISIBLE);
            mBottomTv.setText(sign.text);
            mBottomTv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    operateCooration(view.getContext());
                }
            });
        } else {
            setVisibility(GONE);
        }
    }

    /**
     * Taps are ignored unless the view's context is a FragmentActivity. The dialog is shown first,
     * then given that activity and the data saved by the last bindView.
     */
    private void operateCooration(Context context){
        if(!(context instanceof FragmentActivity)){
            return;
        }

        CompanyCoorationDialogType companyCoorationDialogType = new CompanyCoorationDialogType();
        new DialogCore(getContext()).show(companyCoorationDialogType);
        companyCoorationDialogType.bindData((FragmentActivity) context, data);
    }

    @Override
    public int requestLayoutId() {
        return R.layout.view_company_bottom_widget;
    }
}
