/*
 * Edits the house-buying demand part of a customer entry form: a list of demand cards, a remark
 * with a length counter, and an optional backup contact. Edits go into the
 * NewHouseCustomerInfoForm taken from the hosting EnterCustomerActivity in onAttach, while display
 * text for each card sits on a NewHouseCustomerDemandBean in mDataList. Clicks on a card go
 * through onItemClick to an option picker, the shared tag dialog, or another activity. Their
 * results come back to the clicked view kept in mCurrClickView, and each ends with refresh() or a
 * direct setText. Before the form is saved, checkValues validates the cards and rebuilds the
 * form's demand list from the cards that are not empty.
 */
package com.torneza.newlink.customer.entering;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.torneza.newlink.R;
import com.torneza.newlink.api.CustomerApi;
import com.torneza.newlink.customer.entering.location.LocationFilterMoreActivity;
import com.torneza.newlink.customer.entering.tag.ChooseCustomerTagDialog;
import com.torneza.newlink.customer.model.AddressInfo;
import com.torneza.newlink.customer.model.BizcircleInfoVo;
import com.torneza.newlink.house.model.DistrictInfoVo;
import com.torneza.newlink.customer.model.NewHouseCustomerDemandBean;
import com.torneza.newlink.customer.model.NewHouseCustomerDemandForm;
import com.torneza.newlink.customer.model.NewHouseCustomerInfoForm;
import com.torneza.newlink.customer.model.NewHouseCustomerTagInfo;
import com.torneza.newlink.house.model.NewHousesSugItem;
import com.torneza.newlink.house.project.AddProjectPromptActivity;
import com.torneza.newlink.httpservice.adapter.callAdapter.HttpCall;
import com.torneza.newlink.httpservice.client.ApiClient;
import com.torneza.newlink.httpservice.model.Result;
import com.torneza.newlink.libbase.base.BaseFragment;
import com.torneza.newlink.libbase.model.PickerItemBean;
import com.torneza.newlink.libbase.net.callback.SimpleCallback;
import com.torneza.newlink.libbase.util.DataUtil;
import com.torneza.newlink.libbase.util.IntentUtil;
import com.torneza.newlink.libbase.util.SimpleTextWatcher;
import com.torneza.newlink.libbase.util.StreamUtil;
import com.torneza.newlink.libbase.view.MyAlertDialog;
import com.torneza.newlink.libcore.ui.interactive.view.OnItemClickListener;
import com.torneza.newlink.libcore.config.AgentConfig;
import com.torneza.newlink.libcore.config.BaseSharedPreferences;
import com.torneza.newlink.libcore.dialog.chose.ChooseDialogInfo;
import com.torneza.newlink.libcore.util.Tools;
import com.torneza.newlink.libcore.view.MyEditText;
import com.torneza.newlink.libcore.view.MyRadioButton;
import com.torneza.newlink.libcore.view.MyRadioGroup;
import com.torneza.newlink.libcore.view.fulllist.FullListView;
import com.cydetec.common.ui.utils.ToastUtil;
import com.cydetec.common.ui.utils.UIUtil;
import com.cydetec.common.ui.view.CommonTextView;
import com.cydetec.common.utils.base.StringUtil;
import com.cydetec.common.utils.collect.CollectionUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.jaaksi.pickerview.dataset.OptionDataSet;
import org.jaaksi.pickerview.picker.OptionPicker;

// 客户基本信息 - 看房需求信息tab
public class EnterCustomerBuyDemandFragment extends BaseFragment implements CheckDataAction, OnItemClickListener<NewHouseCustomerDemandBean>, MyRadioGroup.OnCheckStateChangeListener {

    // 登录城市是否支持星级特殊显示
    private boolean mShowStar;

    // 最大卡片数
    private static final int MAX_CARD_COUNT = 10;
    /**
     * Only used as the denominator of the remark counter, so a 12-character remark shows "12/200";
     * nothing in this class stops typing past it.
     */
    private static final int TOTAL_NUM = 200;

    // 不限对应的值
    private final int UNLIMITED = 99;

    /**
     * onActivityResult compares the request code against this value and against
     * LocationFilterMoreActivity.REQUEST_ACTIVITY_KEY to decide which branch handles a returned
     * result.
     */
    public static final int REQUEST_ADD_PROJECT = 0x01;

    @BindView(R.id.fllv_buy_demand_container)
    FullListView mFlvBuyDemandContainer;

    @BindView(R.id.et_remark_content)
    MyEditText mEtRemarkContent;  //备注

    @BindView(R.id.ll_remark)
    LinearLayout mLlRemark;

    /**
     * Container for the backup contact fields; initBackup shows or hides it according to
     * backupStatus.
     */
    @BindView(R.id.ll_backup_contanct)
    LinearLayout mLlBackupContanct;

    @BindView(R.id.tv_toggle_backup_contact)
    CommonTextView mTvToggleBackupContact;

    /**
     * Each click flips backupStatus and reapplies visibility and the button label through
     * initBackup.
     */
    @BindView(R.id.btn_write_more)
    CommonTextView mBtnWriteMore;


    /**
     * Its bottom edge is the scroll target after a new demand card is added, so the new card comes
     * into view.
     */
    @BindView(R.id.ll_layout)
    LinearLayout ll_layout;

    /**
     * checkValues reads its checked position to tell whether a backup contact sex was chosen, and
     * onCheckStateChanged turns the index into backSex.
     */
    @BindView(R.id.rg_other_sex)
    MyRadioGroup mRgOtherSex;

    @BindView(R.id.rb_other_sex_male)
    MyRadioButton mRbOtherSexMale;

    @BindView(R.id.rb_other_sex_female)
    MyRadioButton mRbOtherSexFemale;

    @BindView(R.id.et_other_name)
    MyEditText mEtOtherName;

    @BindView(R.id.et_other_telephone)
    MyEditText mEtOtherTelephone;

    /**
     * Shows the current remark length against TOTAL_NUM and is updated on every remark edit.
     */
    @BindView(R.id.tv_num)
    CommonTextView mTvNum;

    /**
     * TYPE_ORIENTATION, TYPE_FLOOR and TYPE_PROPERTY are set as the tag dialog's type before it
     * opens, and the confirm listener compares them to decide which card field receives the
     * selection.
     */
    private static final String TYPE_ORIENTATION = "type_orientation";
    private static final String TYPE_FLOOR = "type_floor";
    private static final String TYPE_PROPERTY = "type_property";
    private static final String TYPE_PAYMENT_TYPE = "type_payment_type";
    private static final String TYPE_DECORATION = "type_decoration";

    /**
     * The attaching activity is cast to EnterCustomerActivity, so hosting this fragment in any
     * other activity throws ClassCastException in onAttach.
     */
    private CustomerTransFAction mTransFListener;
    /**
     * Form shared with the host activity when it supplies one; otherwise a fresh local form, so
     * the listeners below never write into null.
     */
    private NewHouseCustomerInfoForm mCustomerAddForm;
    private EnterCustomerBuyDemandAdapter mAdapter;
    /**
     * One bean per visible card; its customerDemandForm is the part copied into
     * mCustomerAddForm.customerDemandList by checkValues.
     */
    private List<NewHouseCustomerDemandBean> mDataList = new ArrayList<>();
    /**
     * Tag lists built once in onAttach and reused by every card; prepareCurItemData rewrites their
     * selected flags before each dialog, so a previous card's choices do not carry over.
     */
    private ArrayList<NewHouseCustomerTagInfo> mOrientationTagList = new ArrayList<>();
    private ArrayList<NewHouseCustomerTagInfo> mFloorTagList = new ArrayList<>();
    private ArrayList<NewHouseCustomerTagInfo> mPropertyTagList = new ArrayList<>();
    /**
     * Name and parameter arrays run in parallel: the name at index i belongs to the parameter at
     * index i, and the loops read param[i] for every name, so their lengths must match.
     */
    private String[] mOrientationArray;
    private int[] mOrientationParamArray;
    private String[] mFloorArray;
    private int[] mFloorParamArray;
    private String[] mPropertyTypeArray;
    private String[] mPropertyTypeParamArray;

    /**
     * Picker option lists parsed from JSON raw resources in initArrays; the room list's items also
     * carry subs used as the right-hand column.
     */
    private List<PickerItemBean> mRoomPickerDatas;
    private List<PickerItemBean> mBudgetPickerDatas;
    private List<PickerItemBean> mZhiyePickerDatas;
    private List<PickerItemBean> mSubmitPickerDatas;
    private List<PickerItemBean> mPayPickerDatas;
    private List<PickerItemBean> mDecorationPickerDatas;
    private List<PickerItemBean> mCheckInNumPickerDatas;

    /**
     * Each picker is created anew every time it opens, so its callback is bound to the card that
     * was clicked.
     */
    private OptionPicker mRoomPicker;

    private OptionPicker mBudgetPicker;

    private OptionPicker mNewZhiyePicker;

    private OptionPicker mNewSubmitPicker;

    private OptionPicker mNewPayPicker;

    private OptionPicker mNewDecoratePicker;

    private OptionPicker mNewCheckNumPicker;

    /**
     * One dialog serves every card; its tag holds the card being edited until confirm.
     */
    private ChooseCustomerTagDialog mMultiChooseDialog;
    /**
     * Last clicked view inside a card; its tag is the card bean, and picker, dialog and activity
     * results read the tag and write their text to this view.
     */
    private TextView mCurrClickView;
    private Unbinder mUnbinder;
    /**
     * True while the backup contact section is expanded; it starts false and is set true when
     * editing a customer who already has backup data.
     */
    private boolean backupStatus;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Cast to the concrete activity; the fragment depends on it for the form, the edit flag
        // and scrolling.
        mTransFListener = (EnterCustomerActivity) activity;
        mCustomerAddForm = mTransFListener.getCustomerAddForm();
        if (mCustomerAddForm == null) {
            mCustomerAddForm = new NewHouseCustomerInfoForm();
        }
        // Runs here, before onCreateView, so the tag lists and picker data already exist when
        // initEditData and transData map saved values to names and indexes.
        initArrays();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_enter_customer_buy_demand, container, false);
        // Views must be bound before init and initEditData touch them.
        mUnbinder = ButterKnife.bind(this, contentView);
        // 如果登录城市在可以查看星盘的城市列表里，则在星级处显示特殊信息
        loadStarData();
        // init adds a blank card when one is needed, and initEditData then restores saved cards
        // only while mDataList is still empty, so the two never both fill the list.
        init();
        initEditData();
        return contentView;
    }

    private void loadStarData() {
        // Reset before each request; it stays false when the request fails or the login city is
        // not listed.
        mShowStar = false;
        ApiClient
                .create(CustomerApi.ZhiyeApi.class)
                .getPropertyCities()
                .enqueue(new SimpleCallback<Result<List<String>>>(this) {
                    @Override
                    public void onResponse(HttpCall<Result<List<String>>> call, Result<List<String>> response) {
                        // A null response, a non-zero errno or missing data leaves the star
                        // display off.
                        if (response == null || response.errno != 0 || response.data == null) {
                            return;
                        }

                        for (String curCityCode : response.data) {
                            // Compares the login city code with each listed code; the first match
                            // turns the flag on and refreshes the adapter so cards already drawn
                            // pick it up.
                            if (TextUtils.equals(BaseSharedPreferences.getInstance().getLoginResultInfo().cityCode, curCityCode)) {
                                mShowStar = true;
                                refresh();
                                break;
                            }
                        }
                    }
                });
    }

    private void init() {
        // The fragment itself is passed as the click listener, so every clicked view inside a card
        // arrives at onItemClick.
        mAdapter = new EnterCustomerBuyDemandAdapter(getActivity(), this);
        mFlvBuyDemandContainer.setAdapter(mAdapter);
        mRgOtherSex.setOnCheckStateChangeListener(this);

        // Backup name and phone are written into the form on every change, so checkValues reads
        // the form rather than the views.
        mEtOtherName.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(String string) {
                mCustomerAddForm.backName = string;
            }
        });

        mEtOtherTelephone.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(String string) {
                mCustomerAddForm.backPhone = string;
            }
        });

        mMultiChooseDialog = new ChooseCustomerTagDialog(getActivity());
        mMultiChooseDialog.setOnConfirmClickListener(new ChooseCustomerTagDialog.OnConfirmClickListener() {
            @Override
            public void onConfirmClick(String type) {
                // The tag is the card set by showMultiChooseDialog; the selected names go onto the
                // bean for display, and the selected values go onto the form for submission.
                Object objTag = mMultiChooseDialog.getTag();
                // 将选中信息填充到对应子项
                NewHouseCustomerDemandBean item = (NewHouseCustomerDemandBean) objTag;

                if (TYPE_ORIENTATION.equals(type)) {
                    item.orientation = mMultiChooseDialog.getSelectNames();
                    item.customerDemandForm.orientation = mMultiChooseDialog.getSelectValues();
                } else if (TYPE_FLOOR.equals(type)) {
                    item.floor = mMultiChooseDialog.getSelectNames();
                    item.customerDemandForm.floor = mMultiChooseDialog.getSelectValues();
                } else if (TYPE_PROPERTY.equals(type)) {
                    item.property = mMultiChooseDialog.getSelectNames();
                    item.customerDemandForm.propertyTypes = mMultiChooseDialog.getSelectValues();
                }

                // Updates only the clicked view's text; there is no refresh here.
                mCurrClickView.setText(Tools.transferListToString(mMultiChooseDialog.getSelectNames()));
            }

            @Override
            public void onCancelClick() {

            }
        });
        // The counter starts from the trimmed saved remark, so "  abc " shows "3/200", and the
        // field is filled with the same trimmed text.
        mTvNum.setText(StringUtil.trim(mCustomerAddForm.remark).length() + "/" + TOTAL_NUM);
        mEtRemarkContent.setText(StringUtil.trim(mCustomerAddForm.remark));
        mEtRemarkContent.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(String s) {
                // A null string counts as length 0, so the counter never throws.
                int remarkLength = s == null ? 0 : s.length();
                mTvNum.setText(remarkLength + "/" + TOTAL_NUM);
                // Clearing the field sets remark to null instead of keeping an empty string in the
                // form.
                String remark = StringUtil.isEmpty(s) ? null : s;
                mCustomerAddForm.remark = remark;
            }
        });

        // A blank card is added for a new customer, or when editing a customer whose saved demand
        // list is empty; it is skipped whenever mDataList already holds cards, for example when
        // the view is created again.
        if (mDataList.isEmpty() && (!mTransFListener.isEditState() || (mTransFListener.isEditState() && CollectionUtil.isEmpty(mCustomerAddForm.customerDemandList)))) {
            mDataList.add(new NewHouseCustomerDemandBean(new NewHouseCustomerDemandForm()));
        }
        initBackupView();
        refresh();
    }


    private void initBackupView() {

        // Applies the current backupStatus before the toggle listener is attached, so the section
        // starts in the right state.
        initBackup();

        mBtnWriteMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                backupStatus = !backupStatus;
                initBackup();
            }
        });
    }

    private void initBackup() {
        if (backupStatus) {
                mLlBackupContanct.setVisibility(View.VISIBLE);
                mBtnWriteMore.setText(UIUtil.getString(getActivity(), R.string.str_pack_up));
        } else {
                mLlBackupContanct.setVisibility(View.GONE);
                mBtnWriteMore.setText(UIUtil.getString(getActivity(), R.string.str_write));
        }
    }

    /**
     * 选择入住人数
     */
    private void createCheckNumPicker(final NewHouseCustomerDemandBean item) {
        // One-column picker; on selection the card's form takes the option value and refresh
        // redraws the cards.
        mNewCheckNumPicker = new OptionPicker.Builder(mActivity, 1,
                new OptionPicker.OnOptionSelectListener() {
                    @Override
                    public void onOptionSelect(OptionPicker optionPicker, int[] selectedIndexList, OptionDataSet[] selectedData) {
                        PickerItemBean data = (PickerItemBean) selectedData[0];
                        item.customerDemandForm.checkinPersonCount = data.value;

                        refresh();
                    }
                }).create();
        mNewCheckNumPicker.getTopBar().getTitleView().setText(UIUtil.getString(getActivity(), R.string.enter_customer_check_num_select));
        mNewCheckNumPicker.setData(mCheckInNumPickerDatas);
        // Only a count of 0 or more is preselected; a negative stored value opens the picker at
        // its own default position.
        if (item.customerDemandForm.checkinPersonCount >= 0) {
            mNewCheckNumPicker.setSelectedWithValues(String.valueOf(item.customerDemandForm.checkinPersonCount));
        }
        mNewCheckNumPicker.show();
    }

    /**
     * 选择装修情况
     */
    private void createDecorationPicker(final NewHouseCustomerDemandBean item) {
        mNewDecoratePicker = new OptionPicker.Builder(mActivity, 1,
                new OptionPicker.OnOptionSelectListener() {
                    @Override
                    public void onOptionSelect(OptionPicker optionPicker, int[] selectedIndexList, OptionDataSet[] selectedData) {
                        PickerItemBean data = (PickerItemBean) selectedData[0];
                        item.customerDemandForm.decorationType = data.value;

                        refresh();
                    }
                }).create();
        mNewDecoratePicker.getTopBar().getTitleView().setText(UIUtil.getString(getActivity(), R.string.enter_customer_decorate_select));
        mNewDecoratePicker.setData(mDecorationPickerDatas);
        // Decoration is always preselected from the stored value, even a negative one.
        mNewDecoratePicker.setSelectedWithValues(String.valueOf(item.customerDemandForm.decorationType));
        mNewDecoratePicker.show();
    }

    /**
     * 选择支付方式
     */
    private void createPayPicker(final NewHouseCustomerDemandBean item) {
        mNewPayPicker = new OptionPicker.Builder(mActivity, 1,
                new OptionPicker.OnOptionSelectListener() {
                    @Override
                    public void onOptionSelect(OptionPicker optionPicker, int[] selectedIndexList, OptionDataSet[] selectedData) {
                        PickerItemBean data = (PickerItemBean) selectedData[0];
                        item.customerDemandForm.paymentType = data.value;

                        refresh();
                    }
                }).create();
        mNewPayPicker.getTopBar().getTitleView().setText(UIUtil.getString(getActivity(), R.string.enter_customer_pay_select));
        mNewPayPicker.setData(mPayPickerDatas);
        // Payment type is preselected only when it is positive; the purpose, report and budget
        // pickers below use the same rule.
        if (item.customerDemandForm.paymentType > 0) {
            mNewPayPicker.setSelectedWithValues(String.valueOf(item.customerDemandForm.paymentType));
        }
        mNewPayPicker.show();
    }

    /**
     * 报备
     */
    private void createSubmitHousePicker(final NewHouseCustomerDemandBean item) {
        mNewSubmitPicker = new OptionPicker.Builder(mActivity, 1,
                new OptionPicker.OnOptionSelectListener() {
                    @Override
                    public void onOptionSelect(OptionPicker optionPicker, int[] selectedIndexList, OptionDataSet[] selectedData) {
                        PickerItemBean data = (PickerItemBean) selectedData[0];
                        item.customerDemandForm.checkinType = data.value;

                        refresh();
                    }
                }).create();
        mNewSubmitPicker.getTopBar().getTitleView().setText(UIUtil.getString(getActivity(), R.string.enter_customer_submit_house_select));
        mNewSubmitPicker.setData(mSubmitPickerDatas);
        if (item.customerDemandForm.checkinType > 0) {
            mNewSubmitPicker.setSelectedWithValues(String.valueOf(item.customerDemandForm.checkinType));
        }
        mNewSubmitPicker.show();
    }

    /**
     * 选择职业用途
     */
    private void createZhiyePicker(final NewHouseCustomerDemandBean item) {
        mNewZhiyePicker = new OptionPicker.Builder(mActivity, 1,
                new OptionPicker.OnOptionSelectListener() {
                    @Override
                    public void onOptionSelect(OptionPicker optionPicker, int[] selectedIndexList, OptionDataSet[] selectedData) {
                        PickerItemBean data = (PickerItemBean) selectedData[0];
                        item.customerDemandForm.purpose = data.value;

                        refresh();
                    }
                }).create();
        mNewZhiyePicker.getTopBar().getTitleView().setText(UIUtil.getString(getActivity(), R.string.enter_customer_zhiye_select));
        mNewZhiyePicker.setData(mZhiyePickerDatas);
        if (item.customerDemandForm.purpose > 0) {
            mNewZhiyePicker.setSelectedWithValues(String.valueOf(item.customerDemandForm.purpose));
        }
        mNewZhiyePicker.show();
    }

    /**
     * 选择室数
     */
    private void createRoomPicker(final NewHouseCustomerDemandBean item) {
        // Two-column picker: the left column is the lower bedroom bound, and the right column
        // comes from the chosen left item's subs.
        mRoomPicker = new OptionPicker.Builder(mActivity, 2,
                new OptionPicker.OnOptionSelectListener() {
                    @Override
                    public void onOptionSelect(OptionPicker optionPicker, int[] selectedIndexList, OptionDataSet[] selectedData) {
                        PickerItemBean leftData = (PickerItemBean) selectedData[0];
                        PickerItemBean rightData = (PickerItemBean) selectedData[1];
                        // Values are stored twice: as ints on the bean to preselect the picker
                        // next time, and as strings on the form for submission, along with the
                        // display names.
                        item.bedRoomLowIndex = leftData.value;
                        item.bedRoomHighIndex = rightData.value;

                        item.customerDemandForm.bedroomLow = String.valueOf(leftData.value);
                        item.bedroomLow = leftData.itemName;
                        item.customerDemandForm.bedroomHigh = String.valueOf(rightData.value);
                        item.bedroomHigh = rightData.itemName;


                        // Equal names show one label, such as "2"; otherwise the range is shown as
                        // "low—high". The view is updated directly, without a refresh.
                        if (TextUtils.equals(item.bedroomLow, item.bedroomHigh)) {
                            mCurrClickView.setText(item.bedroomLow);
                        } else {
                            mCurrClickView.setText(item.bedroomLow + "—" + item.bedroomHigh);
                        }

                    }
                }).create();
        mRoomPicker.getTopBar().getTitleView().setText(UIUtil.getString(mActivity, R.string.enter_customer_room_select));
        mRoomPicker.setData(mRoomPickerDatas);
        // Reopens at the card's stored low and high values, which are 0 for a card without a room
        // range.
        mRoomPicker.setSelectedWithValues(String.valueOf(item.bedRoomLowIndex), String.valueOf(item.bedRoomHighIndex));
        mRoomPicker.show();
    }

    /**
     * 选择总预算
     */
    private void createDemandPicker(final NewHouseCustomerDemandBean item) {
        mBudgetPicker = new OptionPicker.Builder(mActivity, 1,
                new OptionPicker.OnOptionSelectListener() {
                    @Override
                    public void onOptionSelect(OptionPicker optionPicker, int[] selectedIndexList, OptionDataSet[] selectedData) {
                        PickerItemBean data = (PickerItemBean) selectedData[0];
                        item.customerDemandForm.budgetType = data.value;

                        refresh();
                    }
                }).create();
        mBudgetPicker.getTopBar().getTitleView().setText(UIUtil.getString(getActivity(), R.string.enter_customer_prepay_select));
        mBudgetPicker.setData(mBudgetPickerDatas);
        if (item.customerDemandForm.budgetType > 0) {
            mBudgetPicker.setSelectedWithValues(String.valueOf(item.customerDemandForm.budgetType));
        }
        mBudgetPicker.show();
    }

    private void initArrays() {

        // 朝向
        mOrientationArray = UIUtil.getStringArray(getActivity(), R.array.newhouse_towards_type);
        mOrientationParamArray = UIUtil.getIntArray(getActivity(), R.array.newhouse_towards_type_param);
        initMultiDialogIntData(mOrientationTagList, mOrientationArray, mOrientationParamArray);

        // 楼层
        mFloorArray = UIUtil.getStringArray(getActivity(), R.array.newhouse_floor_type);
        mFloorParamArray = UIUtil.getIntArray(getActivity(), R.array.newhouse_floor_type_param);
        initMultiDialogIntData(mFloorTagList, mFloorArray, mFloorParamArray);

        // 物业类型
        mPropertyTypeArray = UIUtil.getStringArray(getActivity(), R.array.newhouse_property_type);
        // Property type parameters are strings, so they use the string variant, while orientation
        // and floor parameters are ints.
        mPropertyTypeParamArray = UIUtil.getStringArray(getActivity(), R.array.newhouse_property_type_param);
        initMultiDialogStringData(mPropertyTagList, mPropertyTypeArray, mPropertyTypeParamArray);

        // 房间数
        initRoomData();

        // 预算数
        initPrepayData();

        // 职业用途
        initZhiyeData();

        // 报备
        initSubmitData();

        // 支付方式
        initPayData();

        initDecorate();

        initCheckNumData();
    }

    /**
     * Parses the JSON raw resource into PickerItemBean objects; the other picker loaders below
     * follow the same pattern with their own resources.
     */
    private void initRoomData() {
        mRoomPickerDatas = new ArrayList<>();
        ArrayList<PickerItemBean> beanlist = DataUtil.getListData(
                StreamUtil.get(mActivity, R.raw.room_picker_data), PickerItemBean[].class);
        mRoomPickerDatas.addAll(beanlist);
    }

    private void initCheckNumData() {
        mCheckInNumPickerDatas = new ArrayList<>();
        ArrayList<PickerItemBean> beanlist = DataUtil.getListData(
                StreamUtil.get(mActivity, R.raw.check_in_num_picker_data), PickerItemBean[].class);
        mCheckInNumPickerDatas.addAll(beanlist);
    }

    private void initDecorate() {
        mDecorationPickerDatas = new ArrayList<>();
        ArrayList<PickerItemBean> beanlist = DataUtil.getListData(
                StreamUtil.get(mActivity, R.raw.decoration_picker_data), PickerItemBean[].class);
        mDecorationPickerDatas.addAll(beanlist);
    }

    private void initPayData() {
        mPayPickerDatas = new ArrayList<>();
        ArrayList<PickerItemBean> beanlist = DataUtil.getListData(
                StreamUtil.get(mActivity, R.raw.pay_picker_data), PickerItemBean[].class);
        mPayPickerDatas.addAll(beanlist);
    }

    private void initSubmitData() {
        mSubmitPickerDatas = new ArrayList<>();
        ArrayList<PickerItemBean> beanList = DataUtil.getListData(
                StreamUtil.get(mActivity, R.raw.submit_picker_data), PickerItemBean[].class);
        mSubmitPickerDatas.addAll(beanList);
    }

    private void initZhiyeData() {
        mZhiyePickerDatas = new ArrayList<>();
        ArrayList<PickerItemBean> beanList = DataUtil.getListData(
                StreamUtil.get(mActivity, R.raw.zhiye_picker_data), PickerItemBean[].class);
        mZhiyePickerDatas.addAll(beanList);
    }

    private void initPrepayData() {
        mBudgetPickerDatas = new ArrayList<>();
        ArrayList<PickerItemBean> beanList = DataUtil.getListData(
                StreamUtil.get(mActivity, R.raw.budget_picker_data), PickerItemBean[].class);
        mBudgetPickerDatas.addAll(beanList);
    }

    /**
     * 编辑状态下将已有数据填充到页面上
     */
    private void initEditData() {
        // When the district cache is empty this starts a silent fetch, so it is more likely to be
        // ready by the time the location screen is opened.
        getDistrictResponse(false);

        if (mTransFListener.isEditState()) {
            editBackupContactInfo();

            List<NewHouseCustomerDemandForm> customerDemandList = mCustomerAddForm.customerDemandList;
            // Nothing is restored when there is no saved list, or when cards already exist because
            // mDataList outlived an earlier view.
            if (customerDemandList == null || !mDataList.isEmpty()) {
                return;
            }

            // At most MAX_CARD_COUNT cards are restored; with 12 saved demands only the first 10
            // become cards.
            for (int i = 0; i < customerDemandList.size() && i < MAX_CARD_COUNT; i++) {
                recoverItem(customerDemandList.get(i));
            }

            refresh();
        }

    }

    private void editBackupContactInfo() {
        // The backup section is expanded when any backup field is set; backSex 1 checks male and 2
        // checks female, the same mapping that onCheckStateChanged writes.
        if (StringUtil.isNotEmpty(mCustomerAddForm.backName)
                || StringUtil.isNotEmpty(mCustomerAddForm.backPhone)
                || mCustomerAddForm.backSex != 0) {
            backupStatus = true;
            initBackup();
            mEtOtherName.setText(mCustomerAddForm.backName);
            mEtOtherTelephone.setText(mCustomerAddForm.backPhone);
            if (mCustomerAddForm.backSex == 1) {
                mRbOtherSexMale.setChecked(true);
            } else if (mCustomerAddForm.backSex == 2) {
                mRbOtherSexFemale.setChecked(true);
            }
        }
    }

    private void recoverItem(NewHouseCustomerDemandForm t) {
        NewHouseCustomerDemandBean item = new NewHouseCustomerDemandBean(t);

        // Fills the bean's display fields and picker indexes from the saved form before the card
        // is listed.
        transData(t, item);
        mDataList.add(item);
    }

    /**
     * 服务端数据转换 和 页面需求数据 同步
     */
    private void transData(NewHouseCustomerDemandForm t, NewHouseCustomerDemandBean item) {

        // When either bound is missing both indexes become 0, so the picker opens at its first
        // entries.
        if (TextUtils.isEmpty(t.bedroomLow) || TextUtils.isEmpty(t.bedroomHigh)) {
            item.bedRoomLowIndex = 0;
            item.bedRoomHighIndex = 0;
        } else {
            int valueLeft = Integer.parseInt(t.bedroomLow);
            int valueRight = Integer.parseInt(t.bedroomHigh);

            // The unlimited value is mapped to the size of the picker list, the position of its
            // last entry. With 6 entries, bedroomLow "2" and bedroomHigh "99" give valueLeft 2 and
            // valueRight 6.
            valueLeft = (valueLeft == UNLIMITED) ? mRoomPickerDatas.size() : valueLeft;
            valueRight = (valueRight == UNLIMITED) ? mRoomPickerDatas.size() : valueRight;
            // The right column lists options from the left value upward, so its index is the
            // difference: 6 - 2 = 4 in the example.
            int valueRightOffset = valueRight - valueLeft;

            // 获取索引
            boolean isParseSuccess = false;
            // Stored values count from 1, so value 2 is read from list index 1.
            if (valueLeft - 1 < mRoomPickerDatas.size()) {
                PickerItemBean left = mRoomPickerDatas.get(valueLeft - 1);
                item.bedRoomLowIndex = Math.max(valueLeft, 0);
                if (valueLeft != -1) {
                    item.bedroomLow = left.itemName;
                } else {
                    item.bedroomLow = null;
                }
                // The offset must fall inside the left item's subs. With 5 subs, offset 4 picks
                // subs[4], while offset 5 or a negative offset leaves isParseSuccess false.
                if (valueRightOffset >= left.subs.size() || valueRightOffset < 0) {
                    // 当前传递的值超过picker显示范围 重置之
                } else {
                    PickerItemBean right = left.subs.get(valueRightOffset);
                    item.bedRoomHighIndex = Math.max(valueRight, 0);
                    if (valueRight >= 0) {
                        item.bedroomHigh = right.itemName;
                    } else {
                        item.bedroomHigh = null;
                    }
                    isParseSuccess = true;
                }
            }

            // On any failure both names and both indexes are cleared, so the card shows no room
            // range and the picker opens at its first entries.
            if (!isParseSuccess) {
                item.bedroomLow = null;
                item.bedRoomLowIndex = 0;
                item.bedRoomHighIndex = 0;
                item.bedroomHigh = null;
            }

        }

        // 地理位置 业务商圈
        item.districtId = t.districtId;
        // Rebuilds the district-to-bizcircle index map from the saved areas, so the location
        // screen opens with them already selected.
        item.selectLocation = getHouseLocation(t.businessAreaInfo);

        item.businessAreaName = new ArrayList<>();
        List<AddressInfo> businessAreaInfo = t.businessAreaInfo;
        if (businessAreaInfo != null && businessAreaInfo.size() > 0) {
            for (AddressInfo addressInfo : businessAreaInfo) {
                // Each saved area is shown as "district-bizcircle".
                item.businessAreaName.add(addressInfo.districtName + "-" + addressInfo.bizCircleName);
            }
        }

        // 意向楼盘
        if (t.favouriteProjects == null) {
            // Guarantees a list to append to; the ids of favouriteProjectList are then added to it
            // one by one.
            t.favouriteProjects = new ArrayList<>();
        }
        // The saved project list is kept as-is and later passed to the project screen as its
        // current selection.
        item.selectedResblock = t.favouriteProjectList;
        item.showIntentResblock = new ArrayList<>();
        List<NewHousesSugItem> favouriteProjectList = t.favouriteProjectList;
        if (CollectionUtil.isNotEmpty(favouriteProjectList)) {
            for (NewHousesSugItem resblockItem : favouriteProjectList) {
                item.showIntentResblock.add(resblockItem.districtName + "-" + resblockItem.resblockName);
                // 保存楼盘id
                t.favouriteProjects.add(resblockItem.projectId);
            }
        }

        item.property = new ArrayList<>();
        List<String> propertyTypes = t.propertyTypes;
        if (t.propertyTypes != null) {
            for (String id : propertyTypes) {
                // Saved property types are parameter strings; their position in the parameter
                // array gives the display name, and ids not found there are dropped.
                int position = Arrays.asList(mPropertyTypeParamArray).indexOf(id);
                if (position != -1) {
                    item.property.add(mPropertyTypeArray[position]);
                }
            }
        }

        // 楼层
        item.floor = getStrByParam(t.floor, mFloorArray, mFloorParamArray);

        // 朝向
        item.orientation = getStrByParam(t.orientation, mOrientationArray, mOrientationParamArray);

        // 默认折叠状态
        item.open = getPackUpStatus(t, item);
    }

    /**
     * 已填写扩展信息时 默认展开
     */
    private boolean getPackUpStatus(NewHouseCustomerDemandForm t, NewHouseCustomerDemandBean item) {

        // Returns true as soon as one extended field is set. For example, paymentType 2 alone
        // expands the card, and so does decorationType greater than -2 or checkinPersonCount
        // greater than -1.
        if (!CollectionUtil.isEmpty(item.property)) {
            return true;
        }

        if (t.checkinType > 0) {
            return true;
        }

        if (!CollectionUtil.isEmpty(item.showIntentResblock)) {
            return true;
        }
        if (t.paymentType > 0) {
            return true;
        }
        if (!CollectionUtil.isEmpty(item.floor)) {
            return true;
        }
        if (!CollectionUtil.isEmpty(item.orientation)) {
            return true;
        }
        if (t.decorationType > -2) {
            return true;
        }
        if (t.checkinPersonCount > -1) {
            return true;
        }

        return false;
    }

    private HashMap<Integer, List<Integer>> getHouseLocation(List<AddressInfo> businessAreaInfo) {
        // Null or empty input returns an empty map, never null, so callers can use the result
        // directly.
        HashMap<Integer, List<Integer>> selectLocation = new HashMap<>();
        if (CollectionUtil.isEmpty(businessAreaInfo)) {
            return selectLocation;
        }

        for (AddressInfo addressInfo : businessAreaInfo) {
            if (addressInfo != null) {
                // Ids are turned into list indexes through the controller, and entries in the same
                // district share a list. Two areas in district index 3 with bizcircle indexes 1
                // and 4 give {3: [1, 4]}.
                Integer districtIndex = EnterCustomerController.getDistrictIndexById(addressInfo.districtId);
                Integer bizcircleIndex = EnterCustomerController.getBizIndexById(districtIndex, addressInfo.bizCircleId);
                if (selectLocation.containsKey(districtIndex)) {
                    List<Integer> currBizIags = selectLocation.get(districtIndex);
                    if (currBizIags != null) {
                        currBizIags.add(bizcircleIndex);
                    }
                } else {
                    List<Integer> bizIndexList = new ArrayList<>();
                    bizIndexList.add(bizcircleIndex);
                    selectLocation.put(districtIndex, bizIndexList);
                }
            }
        }

        return selectLocation;
    }

    /**
     * Maps stored int values to display names by scanning the parameter array for each value.
     * Values [2] with parameters [1,2,3] and names [a,b,c] give [b]; a value with no match adds
     * nothing, and null input gives an empty list.
     */
    private List<String> getStrByParam(List<Integer> intValues, String[] nameSource, int[] intParamSource) {
        List resultList = new ArrayList();
        if (intValues != null) {
            for (Integer intVal : intValues) {
                for (int i = 0; i < intParamSource.length; i++) {
                    if (intVal.intValue() == intParamSource[i]) {
                        resultList.add(nameSource[i]);
                    }
                }
            }
        }
        return resultList;
    }

    /**
     * 根据已选数据 更新dialog
     */
    private String initMultiSelect(List<ChooseDialogInfo> chooseDialogInfos, List<String> oldSelect) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < chooseDialogInfos.size(); i++) {
            ChooseDialogInfo info = chooseDialogInfos.get(i);

            if (oldSelect.contains(info.value.toString())) {
                info.setSelect(true);
            } else {
                info.setSelect(false);
            }

            builder.append(info.value.toString());
            if (i != chooseDialogInfos.size() - 1) {
                builder.append(",");
            }
        }

        return builder.toString();
    }

    private void initMultiDialogIntData(List<NewHouseCustomerTagInfo> list, String[] nameSource, int[] intValues) {

        // Every entry starts unselected; prepareCurItemData sets the flags per card before the
        // dialog opens.
        for (int i = 0; i < nameSource.length; i++) {
            list.add(new NewHouseCustomerTagInfo(nameSource[i], Integer.valueOf(intValues[i]), false));
        }

    }

    private void initMultiDialogStringData(List<NewHouseCustomerTagInfo> tagList, String[] nameArray, String[] paramArray) {
        for (int i = 0; i < nameArray.length; i++) {
            tagList.add(new NewHouseCustomerTagInfo(nameArray[i], paramArray[i], false));
        }
    }

    private void initDialogData(String typeParam, List<ChooseDialogInfo> chooseDialogInfos, int nameSourceId, int valueSoureceId) {
        String[] stringArray = UIUtil.getStringArray(getActivity(), nameSourceId);
        int[] intArray = UIUtil.getIntArray(getActivity(), valueSoureceId);
        for (int i = 0; i < stringArray.length; i++) {

            // 朝向以名称作为值
            if (TYPE_ORIENTATION.equals(typeParam)) {
                chooseDialogInfos.add(new ChooseDialogInfo(typeParam, false, stringArray[i], stringArray[i]));
            } else {
                chooseDialogInfos.add(new ChooseDialogInfo(typeParam, false, stringArray[i], Integer.valueOf(intArray[i])));
            }
        }
    }


    private void deleteItem(final int position, final NewHouseCustomerDemandBean item) {
        // The card number in the prompt is 1-based, so position 1 is shown as the second card.
        String buyHouseNo = getResources().getString(R.string.buy_house_req, "" + (position + 1));
        String msg = this.getResources().getString(R.string.delete_demand_prompt, buyHouseNo);

        new MyAlertDialog(getActivity())
                .setSubTitle(R.string.prompt)
                .setMessage(msg)
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (CollectionUtil.isNotEmpty(mDataList)) {
                            // The bounds check guards against the list having changed while the
                            // confirm dialog was open.
                            if (position >= 0 && position < mDataList.size()) {
                                mDataList.remove(position);
                            }
                            refresh();
                        }
                    }
                }).show();

    }

    private void refresh() {
        // The star flag is passed before the data, so the adapter sees the current flag along with
        // the list.
        mAdapter.setShowStar(mShowStar);
        mAdapter.setData(mDataList);
    }

    private boolean checkTelephone(String mobile) {
        return checkTelephone(mobile, false, false);
    }

    private boolean checkTelephone(String mobile, boolean isRequired, boolean isOtherPhone) {
        // An empty number gets a different message depending on the flags, with isOtherPhone
        // checked before isRequired.
        if (StringUtil.isEmpty(mobile)) {
            if (isOtherPhone) {
                ToastUtil.toast(getActivity(), R.string.input_other_phone);
            } else if (isRequired) {
                ToastUtil.toast(getActivity(), R.string.input_telephone_null);
            } else {
                ToastUtil.toast(getActivity(), R.string.input_telephone_no_complete);
            }
            return false;
        } else if (mobile.length() < 7 || mobile.length() > 13) {
            ToastUtil.toast(getActivity(), R.string.telephone_format_error2);
            return false;
        }

        return true;
    }

    @Override
    public boolean checkValues() {

        // Returns false when the host activity is gone, so nothing is saved from a dead screen.
        if (getActivity() == null || getActivity().isFinishing()) {
            return false;
        }

        // The backup contact is all or nothing: once any of name, sex or phone is given, all three
        // are required, checked in that order. A name typed alone therefore fails at the sex
        // check.
        if (StringUtil.isNotEmpty(StringUtil.trim(mCustomerAddForm.backName))
                || (mRgOtherSex.getCheckedPosition() >= 0)
                || StringUtil.isNotEmpty(StringUtil.trim(mCustomerAddForm.backPhone))) {
            if (StringUtil.isEmpty(StringUtil.trim(mCustomerAddForm.backName))) {
                ToastUtil.toast(getActivity(), R.string.input_other_name);
                return false;
            } else if (mRgOtherSex.getCheckedPosition() < 0) {
                ToastUtil.toast(getActivity(), R.string.please_select_other_sex);
                return false;
            } else if (!checkTelephone(mCustomerAddForm.backPhone, true, true)) {
                return false;
            }
        }

        for (int i = 0; i < mDataList.size(); i++) {

            NewHouseCustomerDemandForm item = mDataList.get(i).customerDemandForm;

            // Each card's price range must have both ends zero or both non-zero, with low no
            // greater than high: 0 and 0 pass, 0 and 300 fail, 300 and 200 fail.
            if (item.expectedPriceLow == 0 && item.expectedPriceHigh != 0) {
                ToastUtil.toast(getActivity(), R.string.input_error_price_no);
                return false;
            } else if (item.expectedPriceLow != 0 && item.expectedPriceHigh == 0) {
                ToastUtil.toast(getActivity(), R.string.input_error_price_no);
                return false;
            } else if (item.expectedPriceLow > item.expectedPriceHigh) {
                ToastUtil.toast(getActivity(), R.string.input_error_price);
                return false;
            }

            // The area range follows the same three rules as the price range.
            if (item.houseAreaLow == 0 && item.houseAreaHigh != 0) {
                ToastUtil.toast(getActivity(), R.string.input_error_area_no);
                return false;
            } else if (item.houseAreaLow != 0 && item.houseAreaHigh == 0) {
                ToastUtil.toast(getActivity(), R.string.input_error_area_no);
                return false;
            } else if (item.houseAreaLow > item.houseAreaHigh) {
                ToastUtil.toast(getActivity(), R.string.input_error_area);
                return false;
            }
        }

        // Runs only after every card passes. The form's list is rebuilt from scratch and empty
        // cards are removed from mDataList through the iterator, which avoids
        // ConcurrentModificationException; no refresh follows.
        mCustomerAddForm.customerDemandList = new ArrayList<>();
        Iterator<NewHouseCustomerDemandBean> iterator = mDataList.iterator();
        while (iterator.hasNext()) {

            NewHouseCustomerDemandBean item = iterator.next();

            if (item.customerDemandForm.isEmpty()) {
                iterator.remove();
            } else {
                mCustomerAddForm.customerDemandList.add(item.customerDemandForm);
            }

        }

        return true;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife bindings made in onCreateView.
        mUnbinder.unbind();
    }

    /**
     * 获取区域信息列表
     */
    private boolean getDistrictResponse(boolean needToast) {
        // A non-empty cached district list returns true. Otherwise a fetch is started, an optional
        // toast is shown, and false tells the caller to retry later.
        if (CollectionUtil.isNotEmpty(EnterCustomerController.mDistrictInfoVo)) {
            return true;
        }

        if (needToast) {
            ToastUtil.toast(getActivity(), R.string.data_district_error);
        }
        EnterCustomerController.getInstance().getDistrictList(null);
        return false;
    }

    private void goToLocation(NewHouseCustomerDemandBean item) {
        // The location screen needs the district list to map indexes, so it does not open until
        // the list is cached.
        if (!getDistrictResponse(true)) {
            return;
        }

        HashMap<Integer, List<Integer>> selectedLocations = null;
        HashMap<Integer, List<Integer>> selectLocation = null;
        if (item != null) {
            selectLocation = item.selectLocation;
        }
        // A card without a selection passes an empty map, never null.
        if (selectLocation == null) {
            selectedLocations = new HashMap<>();
        } else {
            selectedLocations = selectLocation;
        }
        // FROM_LOCATION: 多选模式, REQUEST_ACTIVITY_KEY: 位置选择的请求码
        LocationFilterMoreActivity.startActivity(this, LocationFilterMoreActivity.FROM_LOCATION,
                selectedLocations, LocationFilterMoreActivity.REQUEST_ACTIVITY_KEY,
                EnterCustomerController.getDistrictInfoVoListResponse(), AgentConfig.isNewWangXiao() ? 5 : 3);
    }

    @Override
    public void onItemClick(int position, NewHouseCustomerDemandBean item, View view) {

        // Every clicked view is cast to TextView and tagged with its card, so picker and activity
        // results can find both the card and the view to update.
        mCurrClickView = (TextView) view;
        mCurrClickView.setTag(item);

        int id = view.getId();
        if (id == R.id.tv_location) {//行政区/业务商圈
            // Replaces a plain unlimited selection with the saved areas when editing.
            item = updateHouseLocation(item);
            if (item != null) {
                goToLocation(item);
            }
        } else if (id == R.id.tv_room_num) {
            createRoomPicker(item);
        } else if (id == R.id.tv_towards) {

            // 初始化选择 填充字段
            prepareCurItemData(mOrientationTagList, item.customerDemandForm.orientation);
            showMultiChooseDialog("请选择朝向", TYPE_ORIENTATION, true, mOrientationTagList, item);

        } else if (id == R.id.tv_intent_houses) {
            Bundle bundle = new Bundle();
            // Passes the current projects, a limit of 5 and the card's city; the result comes back
            // to onActivityResult under REQUEST_ADD_PROJECT.
            bundle.putSerializable("data", (Serializable) item.selectedResblock);
            bundle.putInt("limit", 5);
            bundle.putString("cityId", item.customerDemandForm.city_id);
            IntentUtil.goToOthersForResult(this, AddProjectPromptActivity.class, bundle, REQUEST_ADD_PROJECT);
        } else if (id == R.id.tv_floor) {
            // 初始化选择 填充字段
            prepareCurItemData(mFloorTagList, item.customerDemandForm.floor);
            showMultiChooseDialog("请选择楼层", TYPE_FLOOR, true, mFloorTagList, item);

        } else if (id == R.id.tv_property_type) {
            prepareCurItemData(mPropertyTagList, item.customerDemandForm.propertyTypes);
            // Property type passes false for the multi-select flag, while orientation and floor
            // pass true.
            showMultiChooseDialog("请选择物业类型", TYPE_PROPERTY, false, mPropertyTagList, item);

        } else if (id == R.id.tv_demand_title) {
            createDemandPicker(item);

        } else if (id == R.id.tv_zhiye_purpose) {
            createZhiyePicker(item);

        } else if (id == R.id.tv_submit_type) {
            createSubmitHousePicker(item);

        } else if (id == R.id.tv_payment_type) {
            createPayPicker(item);

        } else if (id == R.id.tv_decoration) {
            createDecorationPicker(item);
        } else if (id == R.id.tv_runzu_select) {
            createCheckNumPicker(item);

        } else if (id == R.id.tv_customer_open_pack_up) {
            // Flips only the expand state of this card and redraws.
            item.open = !item.open;
            refresh();

        } else if (id == R.id.btn_add_more_info) {

            // The button adds a card on the first card and deletes the card on any other.
            if (position == 0) {
                mDataList.add(new NewHouseCustomerDemandBean(new NewHouseCustomerDemandForm()));
                refresh();

                // Posted so the scroll happens after the list lays out the new card, and skipped
                // if the activity is finishing.
                mFlvBuyDemandContainer.post(new Runnable() {
                    @Override
                    public void run() {
                        if (getActivity() != null && !getActivity().isFinishing()) {
                            ((EnterCustomerActivity) getActivity()).scrollTo(ll_layout.getBottom());
                        }
                    }
                });
            } else {
                deleteItem(position, item);
            }

        }
    }

    /**
     * A selection made of district 0 with only bizcircle 0 is treated as the "不限" choice. In edit
     * state it is replaced with locations rebuilt from the submitted form of this card, within the
     * first MAX_CARD_COUNT.
     */
    public NewHouseCustomerDemandBean updateHouseLocation(NewHouseCustomerDemandBean item) {
        // 只选中"不限"时 若编辑状态 需加入之前提交的数据信息
        if (item.selectLocation != null
                && item.selectLocation.size() == 1) {
            // A single-entry map whose key is not 0 has no list here, so the card is returned
            // unchanged.
            List<Integer> noneLimitList = item.selectLocation.get(0);
            if (noneLimitList == null) {
                return item;
            }

            // Counts zero bizcircle indexes. {0: [0]} counts 1 of 1 and qualifies, while {0: [0,
            // 2]} counts 1 of 2 and does not.
            int percent = 0;
            for (int i = 0; i < noneLimitList.size(); i++) {
                if (noneLimitList.get(i).intValue() == 0) {
                    percent++;
                }
            }
            if (percent == noneLimitList.size() && mTransFListener.isEditState()) {
                List<NewHouseCustomerDemandForm> customerDemandList = mCustomerAddForm.customerDemandList;
                if (customerDemandList == null) {
                    return item;
                }

                for (int i = 0; i < customerDemandList.size() && i < MAX_CARD_COUNT; i++) {
                    // The card is matched to its saved form by reference, so only cards built on
                    // an entry of the saved list are restored.
                    if (customerDemandList.get(i) == item.customerDemandForm) {
                        item.selectLocation = getHouseLocation(customerDemandList.get(i).businessAreaInfo);
                    }
                }
            }
        }

        return item;
    }

    /**
     * 根据当前子项数据 填充dialog选中状态
     */
    private void prepareCurItemData(ArrayList<NewHouseCustomerTagInfo> chooseInfos, List<?> serverItemData) {

        // Each tag is selected only if its value is in the card's list; a null list clears every
        // tag.
        for (int i = 0; i < chooseInfos.size(); i++) {
            NewHouseCustomerTagInfo info = chooseInfos.get(i);
            info.setSelected(serverItemData != null && serverItemData.contains(info.getValue()));
        }

    }

    private void showMultiChooseDialog(String title, String type, boolean isMutiSelect, ArrayList<NewHouseCustomerTagInfo> chooseInfos, NewHouseCustomerDemandBean item) {
        // Type and tag are set before the dialog shows, so the confirm listener knows which field
        // and which card to fill.
        mMultiChooseDialog.setType(type);
        mMultiChooseDialog.setTag(item);
        mMultiChooseDialog.showDialog(title, chooseInfos, isMutiSelect);
    }


    /**
     * 用已选数据更新dialog
     */
    private void resetMultiSelect(List<ChooseDialogInfo> chooseDialogInfos, List<String> oldSelect) {

        for (int i = 0; i < chooseDialogInfos.size(); i++) {
            ChooseDialogInfo info = chooseDialogInfos.get(i);
            if (oldSelect == null || !oldSelect.contains(info.value.toString())) {
                info.setSelect(false);
            } else {
                info.setSelect(true);
            }

        }

    }


    private void resetSelect(String oldSelect, List<ChooseDialogInfo> chooseDialogInfos) {
        for (int i = 0; i < chooseDialogInfos.size(); i++) {
            ChooseDialogInfo info = chooseDialogInfos.get(i);

            if (oldSelect == null || !oldSelect.equals(info.value.toString())) {
                info.setSelect(false);
            } else {
                info.setSelect(true);
            }
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Bundle bundle) {
        // Results that were cancelled or have no data leave the card unchanged.
        if (Activity.RESULT_OK == resultCode && bundle != null) {

            // Without a clicked view there is no card or text to update, so the result is dropped.
            if (mCurrClickView == null) {
                return;
            }

            // 位置选择返回
            if (requestCode == LocationFilterMoreActivity.REQUEST_ACTIVITY_KEY) {

                // The location screen returns a map from district index to bizcircle indexes under
                // the "children" key.
                HashMap<Integer, List<Integer>> selectedLocations = (HashMap<Integer, List<Integer>>) bundle.getSerializable("children");
                List<BizcircleInfoVo> currBizcircleList = null;
                DistrictInfoVo districtInfo = null;

                Set<Integer> indexSet = null;
                // Indexes can only be turned into ids through the cached district list; without it
                // the location result is ignored.
                if (CollectionUtil.isNotEmpty(EnterCustomerController.mDistrictInfoVo)) {

                    NewHouseCustomerDemandBean item = (NewHouseCustomerDemandBean) mCurrClickView.getTag();
                    if (item != null) {
                        item.selectLocation = selectedLocations;
                    }
                    List<String> bizcircleNameList = new ArrayList<>();
                    if (selectedLocations != null) {
                        indexSet = selectedLocations.keySet();
                    }

                    // The card's areas are cleared or created so the new selection replaces the
                    // old one instead of merging with it.
                    if (item != null) {
                        if (item.customerDemandForm.businessAreaInfo == null) {
                            item.customerDemandForm.businessAreaInfo = new ArrayList<>();
                        } else {
                            item.customerDemandForm.businessAreaInfo.clear();
                        }
                    }

                    if (indexSet != null) {
                        for (int districtIndex : indexSet) {

                            districtInfo = EnterCustomerController.mDistrictInfoVo.get(districtIndex);
                            currBizcircleList = districtInfo.bizCircleInfoVos;
                            List<Integer> preIndexList = selectedLocations.get(districtIndex);
                            if (preIndexList != null && preIndexList.size() > 0) {
                                for (int i = 0; i < preIndexList.size(); i++) {
                                    AddressInfo addressInfo = new AddressInfo();
                                    addressInfo.districtId = districtInfo.id;
                                    // 防止数组越界
                                    if (currBizcircleList == null || currBizcircleList.size() <= preIndexList.get(i)) {
                                        continue;
                                    }
                                    BizcircleInfoVo cureBizcircleInfo = currBizcircleList.get(preIndexList.get(i));
                                    addressInfo.bizCircleId = cureBizcircleInfo.id;
                                    item.customerDemandForm.businessAreaInfo.add(addressInfo);
                                    // Only the first bizcircle of a district carries the district
                                    // prefix. District A with bizcircles x and y shows "A-x,y".
                                    if (i == 0) {
                                        bizcircleNameList.add(districtInfo.name + "-" + cureBizcircleInfo.name);
                                    } else {
                                        bizcircleNameList.add(cureBizcircleInfo.name);
                                    }
                                }
                            }
                        }
                    }

                    item.businessAreaName = bizcircleNameList;
                    // Names are joined with commas; an empty selection shows the prompt text
                    // again.
                    if (bizcircleNameList.size() > 0) {
                        StringBuilder builder = new StringBuilder();
                        for (int i = 0; i < bizcircleNameList.size(); i++) {
                            if (i == bizcircleNameList.size() - 1) {
                                builder.append(bizcircleNameList.get(i));
                            } else {
                                builder.append(bizcircleNameList.get(i)).append(",");
                            }
                        }
                        mCurrClickView.setText(builder.toString());
                    } else {
                        mCurrClickView.setText("请选择");
                    }
                }

            } else if (requestCode == REQUEST_ADD_PROJECT) {

                // The selected projects replace the card's list, and favouriteProjects is rebuilt
                // from scratch with their ids.
                List<NewHousesSugItem> selectedResult = (List<NewHousesSugItem>) bundle.getSerializable("data");
                NewHouseCustomerDemandBean customerDemandBean = (NewHouseCustomerDemandBean) mCurrClickView.getTag();
                if (customerDemandBean != null) {
                    customerDemandBean.selectedResblock = selectedResult;
                }

                List showProjectName = new ArrayList();
                if (customerDemandBean != null){
                    customerDemandBean.customerDemandForm.favouriteProjects = new ArrayList();
                }
                if (selectedResult != null && selectedResult.size() > 0) {
                    for (NewHousesSugItem item : selectedResult) {
                        // 楼盘以id存储
                        if (customerDemandBean != null){
                            customerDemandBean.customerDemandForm.favouriteProjects.add(item.projectId);
                        }
                        // Each project is shown as "district-resblock", and the names are joined
                        // with commas below.
                        showProjectName.add(item.districtName + "-" + item.resblockName);
                    }
                }

                if (customerDemandBean != null){
                    customerDemandBean.showIntentResblock = showProjectName;
                }
                StringBuilder builder = new StringBuilder();
                for (int i = 0; i < showProjectName.size(); i++) {

                    if (i == showProjectName.size() - 1) {
                        builder.append((String) showProjectName.get(i));
                    } else {
                        builder.append((String) showProjectName.get(i)).append(",");
                    }
                }

                // An empty selection shows the prompt text again.
                if (!TextUtils.isEmpty(builder.toString())) {
                    mCurrClickView.setText(builder.toString());
                } else {
                    mCurrClickView.setText("请选择");
                }
            }

        }
    }

    @Override
    public void onCheckStateChanged(RadioGroup group, int index) {
        int id = group.getId();
        if (id == R.id.rg_own_sex) {
            // The first radio index maps to 1 and any other index to 2, the same values
            // editBackupContactInfo reads back.
            mCustomerAddForm.sex = (index == 0) ? 1 : 2;
        } else if (id == R.id.rg_other_sex) {
            mCustomerAddForm.backSex = (index == 0) ? 1 : 2;
        }
    }

    public void setReamrkVisibility(boolean needRemark) {
        if (needRemark) {
            mLlRemark.setVisibility(View.VISIBLE);
        } else {
            mLlRemark.setVisibility(View.GONE);
        }
    }

    public void addDefaultDemand() {
        // 编辑客户时可能原先已有数据
        if (CollectionUtil.isEmpty(mDataList)) {
            mDataList.add(new NewHouseCustomerDemandBean(new NewHouseCustomerDemandForm()));
            refresh();
        }
    }
}
