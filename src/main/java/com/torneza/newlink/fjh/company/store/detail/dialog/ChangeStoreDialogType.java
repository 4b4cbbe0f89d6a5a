/*
 * Drives a dialog body that transfers a store to a target store: the user picks a target from a
 * list, picks a transfer type with two radio buttons (sent as 1 or 2), and confirms. bindData must
 * supply the host activity and the source shop id, and setCore the dialog shell, before the user
 * interacts; init only wires the clicks. The target list comes from StoreDetailActivity, either
 * its already loaded list or one it loads and hands back through a listener. On confirm with a
 * target chosen, the shell is dismissed, loading is shown and
 * StoreDetailViewModel.transferShopData sends the request, whose outcome lands in that view
 * model's transfer LiveData rather than here.
 */
package com.torneza.newlink.fjh.company.store.detail.dialog;

import android.text.TextUtils;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;

import com.torneza.newlink.R;
import com.torneza.newlink.fjh.company.store.bean.StoreBasicInfo;
import com.torneza.newlink.fjh.company.store.detail.StoreDetailActivity;
import com.torneza.newlink.fjh.company.store.detail.viewmodel.StoreDetailViewModel;
import com.torneza.newlink.house.house_map.bkbase.CollectionUtils;
import com.torneza.newlink.libcore.dialog.chose.ChooseDialog;
import com.torneza.newlink.libcore.dialog.chose.ChooseDialogInfo;
import com.torneza.newlink.libcore.ui.dialog.inter.ADialogPolicy;
import com.torneza.newlink.libcore.ui.dialog.inter.IShowCore;
import com.torneza.newlink.libbase.base.BaseTitleActivity;
import com.cydetec.common.ui.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 门店调整dialog类型实现
 **/
public class ChangeStoreDialogType extends ADialogPolicy {

    /**
     * Clickable container that opens the target store picker; the picked store's name is then
     * shown in mSelectTargetStoreValue.
     */
    private View mSelectTargetStore;
    private TextView mSelectTargetStoreValue;
    private View cancelTv;
    private View mSureTv;
    private RadioGroup mPullRG;
    private RadioButton mSaveRadioBtn;
    private RadioButton mChangeRadioBtn;
    private BaseTitleActivity activity;
    /**
     * Rebuilt on every picker open with all entries unchecked, so an earlier pick is not shown as
     * checked inside it.
     */
    private ChooseDialog selectTargetStoreDialog;
    /**
     * Target store code taken from the picked entry's value; stays null until a pick, which
     * changeStore checks before sending.
     */
    private String shopId;
    /**
     * Dialog shell given in setCore; cancel and transShop dismiss through it, so setCore must run
     * before those clicks.
     */
    private IShowCore showCore;
    /**
     * Source shop id from bindData, sent as the first shop argument of transferShopData.
     */
    private String shop_agentid;
    /**
     * Sent to the server as the transfer type; starts as SAVE_TYPE, matching no radio press,
     * and is only changed by the radio group listener.
     */
    private int changeType=SAVE_TYPE;

    /**
     * Sent to the server as text, e.g. CHANGE_TYPE goes out as "2" in transferShopData.
     */
    private static final int SAVE_TYPE = 1;
    private static final int CHANGE_TYPE = 2;

    @Override
    public void init(View view) {
        mSelectTargetStore = view.findViewById(R.id.company_cooration_city_name_container);
        mSelectTargetStoreValue = view.findViewById(R.id.store_dialog_target_store_value);
        cancelTv = view.findViewById(R.id.tv_left_btn);
        mSureTv = view.findViewById(R.id.tv_right_btn);
        mPullRG = view.findViewById(R.id.rg_pull_edit);
        mSaveRadioBtn = view.findViewById(R.id.store_customer_current_rb);
        mChangeRadioBtn = view.findViewById(R.id.store_customer_change_rb);
        //取消
        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCore.dismiss();
            }
        });
        //确认
        mSureTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeStore();
            }
        });
        // 操作
        mPullRG.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any other checked id leaves changeType as it was.
                if (checkedId == R.id.store_customer_current_rb) {
                    changeType = SAVE_TYPE;
                } else if (checkedId == R.id.store_customer_change_rb){
                    changeType = CHANGE_TYPE;
                }
            }
        });
        // 选择目标门店
        mSelectTargetStore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectTargetStore();
            }
        });
    }

    // 选择目标门店
    private void selectTargetStore() {
        // Does nothing when bindData has not set an activity or the host is not a
        // StoreDetailActivity.
        if (null != activity && activity instanceof StoreDetailActivity) {
            // A null list means not yet loaded while an empty one means loaded with no stores, so
            // only null triggers a fetch.
            if (((StoreDetailActivity) activity).getShopList() != null) {
                if (CollectionUtils.isEmpty(((StoreDetailActivity) activity).getShopList())) {
                    ToastUtil.toast(activity, "暂无可调门店");
                } else {
                    showSelectTargetDialog(((StoreDetailActivity) activity).getShopList());
                }
            } else {
                ((StoreDetailActivity) activity).setOnShopListDataComeListener(new StoreDetailActivity.OnShopListDataComeListener() {
                    @Override
                    public void onShopList(List<StoreBasicInfo> shopListData) {
                        if (CollectionUtils.isEmpty(shopListData)) {
                            ToastUtil.toast(activity, "暂无可调门店");
                        } else {
                            showSelectTargetDialog(shopListData);
                        }
                    }
                });
                ((StoreDetailActivity) activity).loadShopList(true);
            }
        }
    }

    // 选择目标门店弹窗
    private void showSelectTargetDialog(List<StoreBasicInfo> shopListData) {
        selectTargetStoreDialog = new ChooseDialog(activity);
        selectTargetStoreDialog.setTitle("");
        selectTargetStoreDialog.setData(perpareStoreData(shopListData));
        selectTargetStoreDialog.setMaxItemCount(4);
        selectTargetStoreDialog.setOnSingleItemClickListener(new ChooseDialog.OnSingleItemClickListener() {
            @Override
            public void onSingleItemClick(ChooseDialog dialog, int position, ChooseDialogInfo bean, boolean isChecked) {
                mSelectTargetStoreValue.setText(bean.text);
                // Only String values update shopId; perpareStoreData puts shop_code in the value,
                // so a pick stores that code while the label shows shop_name.
                if (bean.value instanceof String) {
                    shopId = ((String) bean.value);
                }
            }
        });
        selectTargetStoreDialog.show();
    }

    /**
     * 所属门店数据列表
     */
    private List<ChooseDialogInfo> perpareStoreData(List<StoreBasicInfo> shopData) {
        // One unchecked entry per store in input order, label shop_name and value shop_code; two
        // stores yield two entries.
        List<ChooseDialogInfo> data = new ArrayList<>();
        for (int i = 0; i < shopData.size(); i++) {
            StoreBasicInfo store = shopData.get(i);
            data.add(new ChooseDialogInfo("", false, store.shop_name, store.shop_code));
        }

        return data;
    }

    /*
    调门店信息
     */
    private void changeStore() {
        // A null or empty shopId, meaning nothing picked yet, only shows a toast and keeps the
        // dialog open.
        if (TextUtils.isEmpty(shopId)) {
            ToastUtil.toast(activity, "请先选择目标门店");
        } else {
            transShop();
        }
    }

    @Override
    public int getViewId() {
        return R.layout.dialog_policy_store_change;
    }

    @Override
    public void setCore(IShowCore core) {
        super.setCore(core);
        this.showCore = core;
    }

    /**
     * Must be called before the dialog is used, since every action reads activity and
     * shop_agentid.
     */
    public void bindData(BaseTitleActivity activity, String shopAgentid) {
        this.activity = activity;
        this.shop_agentid = shopAgentid;
    }

    /*
     调门店接口请求
     */
    private void transShop() {
        if (activity != null) {
            // Dismissed before the call, so any failure is reported by the view model's toasts,
            // not inside this dialog.
            showCore.dismiss();
            activity.showLoading();
            // Scoped to the activity, so this is the same view model instance the activity holds
            // and the result lands in its getTransferShopData LiveData.
            StoreDetailViewModel viewModel = ViewModelProviders.of(activity).get(StoreDetailViewModel.class);
            viewModel.transferShopData(shop_agentid, shopId, changeType);
        }
    }
}
