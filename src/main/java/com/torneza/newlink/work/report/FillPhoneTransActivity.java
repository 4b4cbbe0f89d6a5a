/*
 * Screen with no open or close animation that shows the complete-phone dialog for one customer and
 * hands the outcome back to its caller. onCreate reads customerId, titleText and phone from the
 * intent, builds a CompletePhoneBean from them and shows the presenter's dialog. The listener
 * toggles the loading bar around the request. A confirmed number ends with RESULT_OK and the
 * extras oldPhone, completePhone and customerId, a failure ends with RESULT_CANCELED, and
 * dismissing the dialog also finishes the screen.
 */
package com.torneza.newlink.work.report;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.torneza.newlink.libcore.tools.completephone.CommonCompletePhonePresenter;
import com.torneza.newlink.libcore.tools.completephone.CompletePhoneBean;
import com.torneza.newlink.libcore.tools.completephone.OnCommonPhoneFillOperateListener;
import com.torneza.newlink.libcore.util.ThemeHelper;
import com.ke.ljplugin.loader.a.PluginFragmentActivity;
import com.cyrivia.support.component.UiCache;
import com.cyrivia.support.pikachu.common.widget.loadingwidget.FlowerProgressBar;

/**
 * 透明页面，弹出补录号码对话框并返回补录结果
 */
public class FillPhoneTransActivity extends PluginFragmentActivity implements DialogInterface.OnDismissListener {
    private CommonCompletePhonePresenter commonCompletePhonePresenter;
    private String customerId;
    private String titleText;

    private String oldPhone;
    private String newPhone;

    // 正在加载数据的动画
    public FlowerProgressBar mProgressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Zero animations here and in finish keep the screen from visibly sliding in or out.
        overridePendingTransition(0, 0);
        // The theme has to be set before super.onCreate for it to apply to this window.
        setTheme(ThemeHelper.getCurrentAppTheme());
        super.onCreate(savedInstanceState);
        mProgressBar = new FlowerProgressBar(this);
        Intent intent = getIntent();
        // Without an intent there are no extras to read, so the screen closes at once.
        if (intent == null) {
            finish();
            return;
        }
        customerId = intent.getStringExtra("customerId");
        titleText = intent.getStringExtra("titleText");
        oldPhone = intent.getStringExtra("phone");
        commonCompletePhonePresenter = new CommonCompletePhonePresenter(FillPhoneTransActivity.this, titleText, FillPhoneTransActivity.this);
        commonCompletePhonePresenter.setRequestFinishDialog();
        // Only the old phone and the customer id are set here; onPhoneYes receives a bean that
        // carries newPhone.
        CompletePhoneBean completePhoneBean = generateItem(oldPhone, customerId);
        commonCompletePhonePresenter.showCompletePhoneDialog(completePhoneBean, new OnCommonPhoneFillOperateListener() {
            @Override
            public void onPhonePre() {
                // Shown when the request begins, and hidden again on cancel, success or failure.
                showLoading();
            }

            @Override
            public void onPhoneCancel() {
                dismissLoading();
            }

            @Override
            public void onPhoneYes(CompletePhoneBean completePhoneBean) {
                completePhone(completePhoneBean);
                dismissLoading();

            }

            @Override
            public void onPhoneFailed(String errno, String errmsg, CompletePhoneBean completePhoneBean) {
                // A failed request returns RESULT_CANCELED, so the caller keeps the old number.
                dismissLoading();
                setResult(Activity.RESULT_CANCELED);
                finish();
            }

            /**
             * 补录号码
             * @param completePhoneBean
             */
            private void completePhone(CompletePhoneBean completePhoneBean) {
                // The caller finds the new number under completePhone and the original number
                // under oldPhone.
                newPhone = completePhoneBean.newPhone;
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putString("oldPhone", oldPhone);
                bundle.putString("completePhone", newPhone);
                bundle.putString("customerId", customerId);
                intent.putExtras(bundle);
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });
    }

    /**
     * 补录号码
     */
    private CompletePhoneBean generateItem(String phone, String customerId) {
        CompletePhoneBean completePhoneBean = new CompletePhoneBean();
        completePhoneBean.oldPhone = phone;
        completePhoneBean.customerId = customerId;
        return completePhoneBean;
    }


    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, 0);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Closing the dialog before any result is set leaves the Activity default,
        // RESULT_CANCELED.
        finish();
    }

    /**Dialog 加载loading**/
    public void showLoading() {
        // Shows nothing unless UiCache.checkLifeAlive passes for this activity; the bar is
        // recreated if it has been cleared.
        if (UiCache.checkLifeAlive(this)) {
            if (mProgressBar == null) {
                mProgressBar = new FlowerProgressBar(this);
            }
            mProgressBar.show();
        }
    }

    public void dismissLoading() {
        // Called on every outcome path, and a null bar is skipped.
        if (null != mProgressBar) {
            mProgressBar.dismiss();
        }
    }
}
