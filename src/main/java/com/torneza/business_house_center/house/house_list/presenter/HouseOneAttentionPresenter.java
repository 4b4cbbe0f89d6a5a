/*
 * Decides which popup, if any, to show, at most once per presenter, after three inputs are ready:
 * a popup-info response fetched from HouseApi, and the business info and house list from the
 * fragment's shared NewHouseListViewModel. Each source calls checkShow(), which acts only on the
 * first call that finds all three present. If the business info asks for the special-rooms guide,
 * that guide is shown first and the attention dialog follows when it is dismissed. Otherwise the
 * attention dialog is shown directly. Both dialogs require the host activity's simple class name
 * to be MainActivity.
 */
package com.torneza.business_house_center.house.house_list.presenter;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.torneza.newlink.api.HouseApi;
import com.torneza.business_house_center.house.house_list.dialog.HouseAttentionDialog;
import com.torneza.business_house_center.house.house_list.dialog.HousePopInfoView;
import com.torneza.business_house_center.house.house_list.dialog.bean.HousePopInfoBean;
import com.torneza.newlink.house.house_list.view.NewHouseListViewModel;
import com.torneza.business_house_center.house.house_list.view.special.HouseSpecialGuideDialogHelper;
import com.torneza.newlink.house.model.HouseListBusiness;
import com.torneza.newlink.house.model.NewhousesItem;
import com.torneza.newlink.httpservice.model.ListVo;
import com.torneza.newlink.httpservice.client.ApiClient;
import com.torneza.newlink.httpservice.model.Result;
import com.torneza.newlink.libbase.net.callback.AbsLinkCall;
import com.torneza.newlink.libcore.config.LibConfig;

public class HouseOneAttentionPresenter {

    private Fragment mFragment;
    private HouseListBusiness mHouseListBusiness;
    private HousePopInfoBean mPopInfoBean;

    /**
     * Latched before any dialog is shown, so repeated LiveData emissions or a late network reply
     * cannot open a second dialog.
     */
    private boolean hasOperateDialog = false;

    private boolean listOk = false;

    public HouseOneAttentionPresenter(Fragment fragment) {
        this.mFragment = fragment;
        // The request starts before the observers attach; whichever of the three inputs completes
        // last triggers the display.
        checkOnePopInfo();
        initObserver();
    }

    private void initObserver() {
        ViewModelProviders.of(mFragment).get(NewHouseListViewModel.class).getHouseBusinessLiveData().observe(mFragment, new Observer<HouseListBusiness>() {
            @Override
            public void onChanged(HouseListBusiness houseListBusiness) {
                if (houseListBusiness != null) {
                    mHouseListBusiness = houseListBusiness;
                    checkShow();
                }
            }
        });

        ViewModelProviders.of(mFragment).get(NewHouseListViewModel.class).getHouseListLiveData()
                .observe(mFragment, new Observer<Result<ListVo<NewhousesItem>>>() {
                    @Override
                    public void onChanged(Result<ListVo<NewhousesItem>> houseListVoResult) {
                        if (houseListVoResult != null && houseListVoResult.data != null
                                && houseListVoResult.hasData()) {
                            listOk = true;
                            checkShow();
                        }
                    }
                });
    }


    private void checkShow() {
        if (hasOperateDialog) {
            return;
        }

        if (mHouseListBusiness != null && mPopInfoBean != null && listOk) {
            hasOperateDialog = true;
            // When showGuide is 1 but the host is not the home activity, neither dialog appears.
            // Because hasOperateDialog is already set, no later call tries again.
            if (mHouseListBusiness.specialRooms != null && mHouseListBusiness.specialRooms.showGuide == 1) {
                if (mFragment != null && mFragment.getActivity() != null) {
                    if (isHomeMode()) {
                        HouseSpecialGuideDialogHelper.show(mFragment.getActivity(),
                                new DialogInterface.OnDismissListener() {
                                    @Override
                                    public void onDismiss(DialogInterface dialog) {
                                        showAttentionDialog(mPopInfoBean);
                                    }
                                });
                    }
                }
            } else {
                showAttentionDialog(mPopInfoBean);
            }
        }
    }

    public void checkOnePopInfo() {
        ApiClient.create(HouseApi.class).homePopInfo()
                .enqueue(new AbsLinkCall<Result<HousePopInfoBean>>() {
                    @Override
                    protected void onError(String errorCode, Throwable e) {
                        // A failed request still supplies an empty bean so that checkShow can
                        // finish. Its isShow defaults to false, so showAttentionDialog returns
                        // without showing a dialog.
                        mPopInfoBean = new HousePopInfoBean();
                        checkShow();
                    }

                    @Override
                    public void onResponse(Result<HousePopInfoBean> result) {
                        if (result != null && result.data != null) {
                            mPopInfoBean = result.data;
                            checkShow();
                        } else {
                            mPopInfoBean = new HousePopInfoBean();
                            checkShow();
                        }
                    }
                });
    }

    private void showAttentionDialog(HousePopInfoBean housePopInfoBean) {
        // isShow must be true in the fetched bean; the empty fallback bean never passes this
        // check.
        if (mFragment == null || housePopInfoBean == null || !housePopInfoBean.isShow) {
            return;
        }

        final FragmentActivity activity = mFragment.getActivity();
        // Home mode is checked again here because this method can also run later, from the special
        // guide's dismiss callback.
        if (activity == null || !isHomeMode()) {
            return;
        }

        final HouseAttentionDialog myAlertDialog = new HouseAttentionDialog(activity);
        myAlertDialog.setCanceledOnTouchOutside(true);
        HousePopInfoView housePopInfoView = new HousePopInfoView(LibConfig.getContext());
        housePopInfoView.setActivity(activity);

        housePopInfoView.bindData(housePopInfoBean, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The view's click callback closes the dialog; the isShowing check skips a dialog
                // that is already gone.
                if (myAlertDialog != null && myAlertDialog.isShowing()) {
                    myAlertDialog.dismiss();
                }
            }
        });
        myAlertDialog.setContentView(housePopInfoView);
        myAlertDialog.show();
    }

    private boolean isHomeMode() {
        if (mFragment == null) {
            return false;
        }

        final FragmentActivity activity = mFragment.getActivity();
        // Matching uses the simple class name only, so an activity class named MainActivity in any
        // package counts as home.
        if (activity != null && TextUtils.equals(activity.getClass().getSimpleName(), "MainActivity")) {
            return true;
        }
        return false;
    }
}
