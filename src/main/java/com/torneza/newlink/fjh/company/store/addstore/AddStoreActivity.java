/*
 * Collects a store's form data and submits it, either to create a store under a company or to edit
 * an existing one. initIntentData reads the extras: company info arrives as a Serializable when
 * adding, and the store arrives as JSON when editing. initData then fills the fields through the
 * updata* methods, which keep each field and its view in step. Taps open pickers (a city screen, a
 * district dialog, a map, a sell-zone screen, and type and status dialogs), and each picker writes
 * its result back into the fields. commit checks the fields in a fixed order, sends a
 * CreateShopBean through AddStoreViewModel, posts refresh events, and either opens the store
 * detail or just closes.
 */
package com.torneza.newlink.fjh.company.store.addstore;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.OnClick;

import com.torneza.newlink.R;
import com.torneza.newlink.R2;
import com.torneza.newlink.customer.model.CityInfo;
import com.torneza.newlink.fjh.choosecity.FjhSelectCityActivity;
import com.torneza.newlink.fjh.company.detail.event.CompanyDetailDataRefrshEvent;
import com.torneza.newlink.fjh.company.model.CompanyInfo;
import com.torneza.newlink.fjh.company.store.addstore.sell.ChooseSellCityActivity;
import com.torneza.newlink.fjh.company.store.addstore.viewmodel.AddStoreViewModel;
import com.torneza.newlink.fjh.company.store.addstore.viewmodel.CreateShopBean;
import com.torneza.newlink.fjh.company.store.bean.StoreBasicInfo;
import com.torneza.newlink.fjh.company.store.bean.StoreShopType;
import com.torneza.newlink.fjh.company.store.detail.StoreDetailActivity;
import com.torneza.newlink.fjh.company.store.event.StoreAddSuccessEvent;
import com.torneza.newlink.fjh.company.store.event.StoreDetailDataRefreshEvent;
import com.torneza.newlink.fjh.locationmap.map.MapSelectPlaceActivity;
import com.torneza.newlink.house.house_map.bkbase.CollectionUtils;
import com.torneza.newlink.house.house_map.bkbase.UIUtils;
import com.torneza.newlink.libbase.delegate.ActivityRequest;
import com.torneza.newlink.libbase.delegate.Callback;
import com.torneza.newlink.libcore.config.BaseSharedPreferences;
import com.torneza.newlink.libcore.dialog.chose.ChooseDialog;
import com.torneza.newlink.libcore.dialog.chose.ChooseDialogInfo;
import com.torneza.newlink.libbase.base.BaseTitleActivity;
import com.torneza.newlink.support.component.TitleBar;
import com.cydetec.common.ui.utils.ToastUtil;
import com.cydetec.common.utils.json.JsonTools;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 添加门店
 */
public class AddStoreActivity extends BaseTitleActivity {
    /**
     * Tells the observer in loadShopType which dialog to open when the list arrives. STORE_DEFAULT
     * means no dialog is waiting, and the observer resets mCurrentType to it after every delivery.
     */
    private static final int STORE_DEFAULT = 0;
    private static final int STORE_CATEGORY = 1;
    private static final int STORE_SELL = 2;
    private int mCurrentType = STORE_DEFAULT;

    /**
     * Extra keys written by the two start methods and read back in initIntentData.
     */
    private static final String COMPANY_ID = "companyId";
    private static final String COMPANY_INFO = "companyInfo";
    private static final String IS_EDIT = "isEdit";

    /**
     * DATA_KEY holds the store as JSON in edit mode. REQUEST_SELECT_CITY is used as the request
     * code for all three ActivityRequest launches, so each result is handled by its own callback,
     * not by the code.
     */
    public static final String DATA_KEY = "data_key";
    public static final int REQUEST_SELECT_CITY = 102;

    private String companyName;
    /**
     * Passed as "id" to the sell-zone screen. It comes from the company's fxs_city when adding and
     * from the store's city code when editing.
     */
    private String fxsCity;

    private String mAddress;
    /**
     * Both stay 0 until a map place is picked, and commit rejects any value of 0 or below as not
     * located.
     */
    private double lat;
    private double lng;
    /**
     * District lists keyed by city code, so reopening the picker for the same city skips the load.
     * Only non-empty lists are stored here.
     */
    private Map<String, List<StoreBasicInfo.DistrictCountry>> mCacheCityCountry = new HashMap<>();

    @BindView(R2.id.et_store_name_value)
    EditText etStoreNameValue;
    @BindView(R2.id.tv_company_store_detail_location_value)
    TextView tvStoreDetailLocation;
    @BindView(R2.id.tv_company_name_value)
    TextView tvCompanyName;
    @BindView(R2.id.tv_company_store_sz_city_value)
    TextView tvStoreCityValue;
    @BindView(R2.id.tv_company_store_sz_location_value)
    TextView tvStoreCountry;
    @BindView(R2.id.tv_company_store_hz_city_value)
    TextView tvHzCityValue;

    @BindView(R2.id.tv_store_category_name_value)
    TextView tvStoreCategory;
    @BindView(R2.id.tv_store_state_name_value)
    TextView tvStoreState;
    /**
     * Shown and clickable only in edit mode. In add mode tvStoreState is shown instead, and it is
     * not in the click list.
     */
    @BindView(R2.id.tv_store_state_name_value_edit)
    TextView tvStoreStateEdit;
    @BindView(R2.id.tv_store_sell_name_value)
    TextView tvStoreSell;

    @BindView(R2.id.summit_btn)
    LinearLayout submit;

    private CityInfo mAddressCity;//门店所在市
    private StoreBasicInfo.DistrictCountry mCountryDistract;//门店所在区县
    private StoreBasicInfo.SellStatus sell_status;//经营状态
    private StoreBasicInfo.ShopType mCurrentShopType;//门店类型
    private String mCurrentShopName;//门店名
    private String mCompanyId;
    private StoreBasicInfo storeBasicInfo;//门店信息
    private CompanyInfo mCompanyInfo;//公司信息
    private CityInfo mHzCity;
    private ArrayList<StoreBasicInfo.Zone> sellData;//售卖区域
    /**
     * Null when adding; copied from the store when editing and sent with the bean in both cases.
     */
    private String shop_code;//门店code

    private boolean isEdit;//编辑还是新增

    /**
     * Holds both the shop-type list and the sell-status list from a single load. While it is null,
     * a tap on either picker starts a load with a loading indicator.
     */
    private StoreShopType storeShopType;

    private ChooseDialog countryDialog;
    private ChooseDialog storeStateDialog;
    private ChooseDialog CategoryDialog;


    /**
     * isEdit is false here, so initData takes the company branch whenever companyInfo is non-null.
     */
    public static void startAddStoreActivity(Context context, String fjhId, CompanyInfo companyInfo) {
        Intent intent = new Intent(context, AddStoreActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString(COMPANY_ID, fjhId);
        bundle.putSerializable(COMPANY_INFO, companyInfo);
        bundle.putBoolean(IS_EDIT, false);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * If shopModel is null, no DATA_KEY is written, so storeBasicInfo stays null and the form
     * opens empty while still in edit mode.
     */
    public static void startEditStoreAcitivity(Context context, StoreBasicInfo shopModel) {
        Intent intent = new Intent(context, AddStoreActivity.class);
        Bundle bundle = new Bundle();
        bundle.putBoolean(IS_EDIT, true);
        if (shopModel != null) {
            bundle.putString(DATA_KEY, JsonTools.toJson(shopModel));
        }
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected void initIntentData(Bundle savedInstanceState) {
        super.initIntentData(savedInstanceState);
        if (mIntentData == null) {
            return;
        }

        Serializable companyInfo = mIntentData.getSerializable(COMPANY_INFO);
        mCompanyId = mIntentData.getString(COMPANY_ID);
        isEdit = mIntentData.getBoolean(IS_EDIT);
        // instanceof already fails on null; the check only keeps a value of another type from
        // being cast.
        if (companyInfo != null && companyInfo instanceof CompanyInfo) {
            mCompanyInfo = (CompanyInfo) companyInfo;
        }
        String jsonData = mIntentData.getString(DATA_KEY);
        if (!TextUtils.isEmpty(jsonData)) {
            storeBasicInfo = JsonTools.fromJson(jsonData, StoreBasicInfo.class);
        }
    }

    @Override
    protected void init(ViewGroup layout, TitleBar titleBar) {
        titleBar.setTitle(UIUtils.getString(isEdit ? R.string.string_add_store_edit_title : R.string.string_add_store_title));
        initData();
        // Preloads the type and status lists without a loading indicator. mCurrentType is still
        // STORE_DEFAULT here, so the result is only cached and no dialog opens.
        loadShopType(false);
        // The dialogs are built after initData. Their listeners only fire on taps, so the order
        // among these calls does not matter.
        initCountryBottomDialog();
        iniCategoryBottomDialog();
        initStoreStateDialog();
    }

    private void initData() {
        // The company branch wins if both models are present. Add mode starts with a fixed sell
        // status (status 1) and a fixed shop type (type 3), each with its label; the status cannot
        // be changed later in add mode.
        if (mCompanyInfo != null) {
            mHzCity = new CityInfo();
            mHzCity.code = mCompanyInfo.city_id;
            mHzCity.name = mCompanyInfo.city_name;

            companyName = mCompanyInfo.name;
            fxsCity = mCompanyInfo.fxs_city;
            // Replaces the COMPANY_ID extra with the company's fxs_code, and that value is later
            // sent as bean.fxs_code.
            mCompanyId = mCompanyInfo.fxs_code;

            sell_status = new StoreBasicInfo.SellStatus();
            sell_status.status = 1;
            sell_status.status_text = "营业中";

            mCurrentShopType = new StoreBasicInfo.ShopType();
            mCurrentShopType.type = 3;
            mCurrentShopType.type_text = "分销公司门店";
        } else if (storeBasicInfo != null) {
            mCompanyId = storeBasicInfo.fxs_code;
            shop_code = storeBasicInfo.shop_code;
            mCurrentShopName = storeBasicInfo.shop_name;
            mHzCity = storeBasicInfo.city;
            // fxsCity stays null when the store has no city, and that null is what selectSell then
            // passes as "id".
            if (mHzCity != null) {
                fxsCity = mHzCity.code;
            }
            companyName = storeBasicInfo.fxs_name;
            mAddressCity = storeBasicInfo.address_city;
            mCountryDistract = storeBasicInfo.address_district;
            mAddress = storeBasicInfo.address;
            lat = storeBasicInfo.lat;
            lng = storeBasicInfo.lng;
            mCurrentShopType = storeBasicInfo.shop_type;
            sell_status = storeBasicInfo.sell_status;
            sellData = storeBasicInfo.zones;
        }
        // These calls run even when neither branch matched, which clears the views to empty text.
        // Each call also writes its value back into its field.
        updataCompanyInfo(companyName);
        updataHzCity(mHzCity);
        updataStoreName(mCurrentShopName);
        updataAddressCity(mAddressCity);
        updataCountryDistract(mCountryDistract);
        updataAddress(mAddress, lat, lng);
        updataShopType(mCurrentShopType);
        updataSellState(sell_status);
        updataZones(sellData);
    }


    /**
     * The label text comes from StoreBasicInfo.getZoonStr, and the list is kept for selectSell and
     * commit.
     */
    private void updataZones(ArrayList<StoreBasicInfo.Zone> sellData) {
        this.sellData = sellData;
        tvStoreSell.setText(StoreBasicInfo.getZoonStr(sellData));
    }

    private void updataShopType(StoreBasicInfo.ShopType shopType) {
        mCurrentShopType = shopType;
        if (mCurrentShopType != null) {
            tvStoreCategory.setText(mCurrentShopType.type_text);
        } else {
            tvStoreCategory.setText("");
        }
    }

    private void updataCompanyInfo(String name) {
        companyName = name;
        tvCompanyName.setText(name);
    }

    private void updataHzCity(CityInfo cityInfo) {
        mHzCity = cityInfo;
        // Unlike the other updata methods, a null city leaves the current text in place instead of
        // clearing it.
        if (mHzCity != null) {
            tvHzCityValue.setText(mHzCity.name);
        }
    }

    private void updataStoreName(String shopName) {
        mCurrentShopName = shopName;
        if (!TextUtils.isEmpty(mCurrentShopName)) {
            etStoreNameValue.setText(mCurrentShopName);
        } else {
            etStoreNameValue.setText("");
        }
    }

    private void updataAddressCity(CityInfo cityInfo) {
        mAddressCity = cityInfo;
        if (mAddressCity != null) {
            tvStoreCityValue.setText(mAddressCity.name);
        } else {
            tvStoreCityValue.setText("");
        }
    }

    /**
     * Stores the text and both coordinates together so the address never pairs with coordinates
     * from an earlier pick.
     */
    private void updataAddress(String address, double latitude, double longitude) {
        lat = latitude;
        lng = longitude;
        mAddress = address;
        tvStoreDetailLocation.setText(mAddress);
    }

    private void updataCountryDistract(StoreBasicInfo.DistrictCountry districtCountry) {
        mCountryDistract = districtCountry;
        if (mCountryDistract != null) {
            tvStoreCountry.setText(mCountryDistract.name);
        } else {
            tvStoreCountry.setText("");
        }
    }

    /**
     * Writes the text into both status views and then shows the one that matches the mode: the
     * editable view when editing, the read-only view when adding.
     */
    private void updataSellState(StoreBasicInfo.SellStatus sellStatus) {
        sell_status = sellStatus;

        if (sellStatus != null) {
            tvStoreState.setText(sell_status.status_text);
            tvStoreStateEdit.setText(sell_status.status_text);
        } else {
            tvStoreState.setText("");
            tvStoreStateEdit.setText("");
        }
        if (isEdit) {
            tvStoreState.setVisibility(View.GONE);
            tvStoreStateEdit.setVisibility(View.VISIBLE);
        } else {
            tvStoreState.setVisibility(View.VISIBLE);
            tvStoreStateEdit.setVisibility(View.GONE);
        }
    }

    /**
     * Fetches the type and status lists through AddStoreViewModel. The observer caches the result,
     * hides the loading indicator, and opens the dialog that mCurrentType asks for. For example,
     * if the category is tapped while storeShopType is still null, selectStoreCategory sets
     * STORE_CATEGORY and calls here with isSelect true; when the data arrives, the shop_type list
     * opens in CategoryDialog.
     */
    private void loadShopType(boolean isSelect) {
        if (isSelect) {
            showLoading();
        }
        AddStoreViewModel viewModel = ViewModelProviders.of(this).get(AddStoreViewModel.class);
        viewModel.getShopTypeData().observe(this, new Observer<StoreShopType>() {
            @Override
            public void onChanged(StoreShopType shopType) {
                storeShopType = shopType;
                dismissLoading();
                // If the result is null, storeShopType stays null, so the next tap starts another
                // load.
                if (mCurrentType == STORE_CATEGORY && shopType != null) {
                    List<StoreBasicInfo.ShopType> shopTypes = shopType.shop_type;
                    if (CollectionUtils.isNotEmpty(shopTypes)) {
                        showStoreCategoryDialog(shopTypes);
                    }
                } else if (mCurrentType == STORE_SELL && shopType != null) {
                    List<StoreBasicInfo.SellStatus> categoryModels = shopType.sell_status;
                    if (CollectionUtils.isNotEmpty(categoryModels)) {
                        showStoreSellStatusDialog(categoryModels);

                    }
                }
                // Reset on every delivery, so a later refresh only updates the cache and opens
                // nothing.
                mCurrentType = STORE_DEFAULT;
            }
        });
        viewModel.loadShopType();
    }

    /**
     * The add-mode status view tv_store_state_name_value is not in this list, so taps on it do
     * nothing.
     */
    @OnClick({R2.id.tv_company_store_sz_city_value, R2.id.tv_company_store_sz_location_value, R2.id.tv_company_store_detail_location_value, R2.id.tv_store_category_name_value, R2.id.tv_store_sell_name_value, R2.id.summit_btn, R2.id.tv_store_state_name_value_edit})
    public void onViewClicked(View view) {
        int viewId = view.getId();
        if (viewId == R.id.tv_company_store_sz_city_value) {
            selectStoreCity();
        } else if (viewId == R.id.tv_company_store_sz_location_value) {
            selectStoreCountry();
        } else if (viewId == R.id.tv_company_store_detail_location_value) {
            selectDetailLocation();
        } else if (viewId == R.id.tv_store_category_name_value) {
            selectStoreCategory();
        } else if (viewId == R.id.tv_store_state_name_value_edit) {
            // The edit view is hidden when adding; this check also blocks the status picker
            // outside edit mode.
            if (isEdit) {
                selectStoreState();
            }
        } else if (viewId == R.id.tv_store_sell_name_value) {
            selectSell();
        } else if (viewId == R.id.summit_btn) {
            commit();
        }
    }

    /**
     * Uses the cached status list when it is loaded. If the loaded list is empty, a toast explains
     * why no dialog opens; if nothing is loaded yet, the request is marked STORE_SELL and a load
     * starts.
     */
    private void selectStoreState() {
        if (storeShopType != null) {
            if (CollectionUtils.isNotEmpty(storeShopType.sell_status)) {
                showStoreSellStatusDialog(storeShopType.sell_status);
            } else {
                ToastUtil.toast(this, "经营状态为空");
            }
        } else {
            mCurrentType = STORE_SELL;
            loadShopType(true);
        }
    }

    /**
     * 初始化 区县的Dialog
     */
    private void initCountryBottomDialog() {
        // On a pick, the chosen district goes straight into mCountryDistract and the item text
        // goes into the label.
        countryDialog = new ChooseDialog(this);
        countryDialog.setTitle("");
        countryDialog.setMaxItemCount(4);
        countryDialog.setOnSingleItemClickListener(new ChooseDialog.OnSingleItemClickListener() {
            @Override
            public void onSingleItemClick(ChooseDialog dialog, int index, ChooseDialogInfo dialogInfo, boolean needClose) {
                // The label changes even when the value is not a DistrictCountry, and in that case
                // the previous district is kept in the field.
                if (dialogInfo.value instanceof StoreBasicInfo.DistrictCountry) {
                    mCountryDistract = (StoreBasicInfo.DistrictCountry) dialogInfo.value;
                }
                tvStoreCountry.setText(dialogInfo.text);
            }
        });
    }

    private void initStoreStateDialog() {
        storeStateDialog = new ChooseDialog(this);
        storeStateDialog.setTitle("");
        storeStateDialog.setMaxItemCount(4);
        storeStateDialog.setOnSingleItemClickListener(new ChooseDialog.OnSingleItemClickListener() {
            @Override
            public void onSingleItemClick(ChooseDialog dialog, int index, ChooseDialogInfo dialogInfo, boolean needClose) {
                // A picked status replaces sell_status, and commit later sends its status number.
                if (dialogInfo.value instanceof StoreBasicInfo.SellStatus) {
                    sell_status = (StoreBasicInfo.SellStatus) dialogInfo.value;
                }
                tvStoreStateEdit.setText(dialogInfo.text);
            }
        });
    }

    private void iniCategoryBottomDialog() {
        CategoryDialog = new ChooseDialog(this);
        CategoryDialog.setTitle("");
        CategoryDialog.setMaxItemCount(4);
        CategoryDialog.setOnSingleItemClickListener(new ChooseDialog.OnSingleItemClickListener() {
            @Override
            public void onSingleItemClick(ChooseDialog dialog, int index, ChooseDialogInfo dialogInfo, boolean needClose) {
                // A picked type is stored in mCurrentShopType. commit does not add the shop type
                // to the bean.
                if (dialogInfo.value instanceof StoreBasicInfo.ShopType) {
                    mCurrentShopType = (StoreBasicInfo.ShopType) dialogInfo.value;
                }
                tvStoreCategory.setText(dialogInfo.text);
            }
        });
    }

    /**
     * Each entry carries the display text and the model object as its value, which the dialog
     * listeners read back through dialogInfo.value.
     */
    private List<ChooseDialogInfo> prepareCategoryData(List<StoreBasicInfo.ShopType> shopTypes) {
        List<ChooseDialogInfo> list = new ArrayList<>();
        for (int i = 0; i < shopTypes.size(); i++) {
            StoreBasicInfo.ShopType shopType = shopTypes.get(i);
            ChooseDialogInfo chooseDialogInfo = new ChooseDialogInfo("", false, shopType.type_text, shopType);
            list.add(chooseDialogInfo);
        }
        return list;
    }

    private List<ChooseDialogInfo> perpareStoreStateData(List<StoreBasicInfo.SellStatus> sellStatuses) {
        List<ChooseDialogInfo> list = new ArrayList<>();
        for (int i = 0; i < sellStatuses.size(); i++) {
            StoreBasicInfo.SellStatus sellStatus = sellStatuses.get(i);
            ChooseDialogInfo chooseDialogInfo = new ChooseDialogInfo("", false, sellStatus.status_text, sellStatus);
            list.add(chooseDialogInfo);
        }
        return list;
    }

    private void selectSell() {
        Intent intent = new Intent(this, ChooseSellCityActivity.class);
        // Sends the current zones in the form that getSelectBiz produces. The result must come
        // back as an ArrayList under "data", and it is stored without checking its element type.
        intent.putExtra("data", StoreBasicInfo.getSelectBiz(sellData));
        intent.putExtra("id", fxsCity);
        new ActivityRequest(this, new Callback() {
            @Override
            public void onActivityResult(int requestCode, int resultCode, Intent data) {
                // A cancel or a missing result keeps the zones chosen earlier.
                if (resultCode != Activity.RESULT_OK || data == null) {
                    return;
                }
                Serializable serializableExtra = data.getSerializableExtra("data");
                if (serializableExtra != null && serializableExtra instanceof ArrayList) {
                    sellData = (ArrayList) serializableExtra;
                    updataZones(sellData);
                }
            }
        }).request(intent,
                REQUEST_SELECT_CITY);
    }

    private void selectStoreCategory() {
        if (storeShopType != null) {
            if (CollectionUtils.isNotEmpty(storeShopType.shop_type)) {
                showStoreCategoryDialog(storeShopType.shop_type);
            } else {
                ToastUtil.toast(this, "门店分类列表为空");
            }
        } else {
            mCurrentType = STORE_CATEGORY;
            loadShopType(true);
        }
    }

    /**
     * Empty or null lists open nothing; the callers have already shown a toast for an empty cached
     * list.
     */
    private void showStoreCategoryDialog(List<StoreBasicInfo.ShopType> shopTypes) {
        if (CollectionUtils.isNotEmpty(shopTypes)) {
            CategoryDialog.setData(prepareCategoryData(shopTypes));
            CategoryDialog.show();
        }
    }

    private void showStoreSellStatusDialog(List<StoreBasicInfo.SellStatus> sellStatuses) {
        if (CollectionUtils.isNotEmpty(sellStatuses)) {
            storeStateDialog.setData(perpareStoreStateData(sellStatuses));
            storeStateDialog.show();
        }
    }

    private void selectDetailLocation() {
        Intent intent = new Intent(this, MapSelectPlaceActivity.class);
        new ActivityRequest(this, new Callback() {
            @Override
            public void onActivityResult(int requestCode, int resultCode, Intent data) {
                if (resultCode != Activity.RESULT_OK || data == null)
                    return;
                // The "lat" and "long" extras default to 0 when missing, which commit then rejects
                // as an address without a location.
                double lat = data.getDoubleExtra("lat", 0);
                double lng = data.getDoubleExtra("long", 0);
                String name = data.getStringExtra("name");
                updataAddress(name, lat, lng);
            }
        }).request(intent,
                REQUEST_SELECT_CITY);

    }

    /**
     * A city must be chosen first, because districts are looked up by city code. On a cache hit
     * the dialog opens at once; otherwise the load starts and the observer fills the cache.
     */
    private void selectStoreCountry() {
        if (mAddressCity == null) {
            ToastUtil.toast(this, "请先选择门店所在城市");
            return;
        }

        final String code = mAddressCity.code;
        List<StoreBasicInfo.DistrictCountry> districtCountries = mCacheCityCountry.get(code);
        if (CollectionUtils.isNotEmpty(districtCountries)) {
            showStoreCountryDialog(districtCountries);
        } else {
            showLoading();
            AddStoreViewModel viewModel = ViewModelProviders.of(this).get(AddStoreViewModel.class);

            viewModel.loadCountryData(code);
            viewModel.getCountryData().observe(this, new Observer<List<StoreBasicInfo.DistrictCountry>>() {
                @Override
                public void onChanged(List<StoreBasicInfo.DistrictCountry> districtCountries) {
                    dismissLoading();
                    // An empty result hides the loading indicator but neither caches the list nor
                    // opens the dialog.
                    if (CollectionUtils.isNotEmpty(districtCountries)) {
                        mCacheCityCountry.put(code, districtCountries);
                        showStoreCountryDialog(districtCountries);
                    }
                }
            });
        }
    }

    private void showStoreCountryDialog(List<StoreBasicInfo.DistrictCountry> districtCountries) {
        if (CollectionUtils.isNotEmpty(districtCountries)) {
            countryDialog.setData(perpareCountryData(districtCountries));
            countryDialog.show();
        }
    }

    private List<ChooseDialogInfo> perpareCountryData(List<StoreBasicInfo.DistrictCountry> districtCountries) {
        List<ChooseDialogInfo> list = new ArrayList<>();
        for (int i = 0; i < districtCountries.size(); i++) {
            StoreBasicInfo.DistrictCountry districtCountry = districtCountries.get(i);
            ChooseDialogInfo chooseDialogInfo = new ChooseDialogInfo("", false, districtCountry.name, districtCountry);
            list.add(chooseDialogInfo);
        }
        return list;
    }

    private void selectStoreCity() {
        Intent intent = new Intent(this, FjhSelectCityActivity.class);
        new ActivityRequest(this, new Callback() {
            @Override
            public void onActivityResult(int requestCode, int resultCode, Intent data) {
                if (resultCode != Activity.RESULT_OK || data == null)
                    return;
                CityInfo cityInfo = (CityInfo) data.getSerializableExtra("data");
                // The district is cleared when the city changes or when either city is null, since
                // a district belongs to one city. For example, if city A has a district picked,
                // picking A again keeps it, and picking B clears it.
                if (mAddressCity == null || cityInfo == null || !TextUtils.equals(mAddressCity.code, cityInfo.code)) {
                    updataCountryDistract(null);
                }
                updataAddressCity(cityInfo);
            }
        }).request(intent,
                REQUEST_SELECT_CITY);
    }

    /**
     * Fields are checked in this order: name, city, district, address with location, sell status.
     * The first failure shows a toast and returns without sending anything. agent_id, shop_code
     * and fxs_code are filled before any check.
     */
    private void commit() {
        CreateShopBean bean = new CreateShopBean();
        bean.agent_id = BaseSharedPreferences.getAgentId();
        bean.shop_code = shop_code;
        bean.fxs_code = mCompanyId;

        String name = getEditText(etStoreNameValue);
        if (TextUtils.isEmpty(name)) {
            ToastUtil.toast(this, "请输入门店名称");
            return;
        }
        bean.shop_name = name;
        if (mAddressCity == null) {
            ToastUtil.toast(this, "请选择门店所在城市");
            return;
        }
        bean.address_city_id = mAddressCity.code;

        if (mCountryDistract == null) {
            ToastUtil.toast(this, "请选择门店所在区县");
            return;
        }
        bean.address_district_id = mCountryDistract.district_id;

        // Two failures share one exit. An empty address asks the user to pick one; an address with
        // lat or lng at 0 or below, such as the map's default of 0, asks for a new pick.
        if (TextUtils.isEmpty(mAddress) || lng <= 0 || lat <= 0) {
            if (TextUtils.isEmpty(mAddress)) {
                ToastUtil.toast(this, "请选择门店详细地址");
            } else {
                ToastUtil.toast(this, "门店详细地址未定位,请重新选择");
            }
            return;
        }
        if (sell_status == null) {
            ToastUtil.toast(this, "请选择门店经营状态");
            return;
        }

        bean.address = mAddress;
        // Concatenation gives Double's text form; for example, 31.2 becomes "31.2".
        bean.lng = "" + lng;
        bean.lat = "" + lat;

        if (sell_status != null) {
            bean.sell_status = "" + sell_status.status;
        }

        // Zones are sent only when at least one is chosen; otherwise the bean's field is left
        // unset.
        if (CollectionUtils.isNotEmpty(sellData)) {
            bean.zones = StoreBasicInfo.getReqeustZone(sellData);
        }

        // ViewModelProviders returns the same AddStoreViewModel for this activity as the other
        // loads, so its LiveData outlives a single call to commit.
        final AddStoreViewModel viewModel = ViewModelProviders.of(this).get(AddStoreViewModel.class);
        viewModel.createStore(bean);
        showLoading();

        viewModel.getCreateStoreData().observe(this, new Observer<StoreBasicInfo>() {
            @Override
            public void onChanged(StoreBasicInfo storeBasicInfo) {
                dismissLoading();
                // A null result only hides the loading indicator, and the screen stays open so the
                // user can submit again.
                if (storeBasicInfo != null) {

                    // The company detail is told to refresh in both modes. Editing also posts the
                    // store-added and store-detail refresh events; adding opens the detail page of
                    // the new store using the shop_code that comes back. Either way the form
                    // closes.
                    EventBus.getDefault().post(new CompanyDetailDataRefrshEvent());

                    if (isEdit) {//编辑
                        EventBus.getDefault().post(new StoreAddSuccessEvent());
                        EventBus.getDefault().post(new StoreDetailDataRefreshEvent());
                    } else {
                        StoreDetailActivity.startStoreDetailActivity(AddStoreActivity.this, storeBasicInfo.shop_code);
                    }
                    finish();
                }
            }
        });
    }

    /**
     * Returns "" when the Editable is null, so the empty-name check in commit still works. The
     * text is not trimmed, so a name of only spaces passes that check.
     */
    private String getEditText(EditText et) {
        Editable text = et.getText();
        if (text != null) {
            return text.toString();
        }
        return "";
    }

    @Override
    public int requestLayoutId() {
        return R.layout.activity_company_store_add;
    }
}
