/*
 * Collects a customer's personal details into the form object shared with the host activity. It
 * covers name, sex, up to three phones, intention rating, tags, purchase range, delegate source
 * and a set of picker-driven fields. onAttach takes the form from the host and loads every picker
 * list from raw resources; onCreateView then binds the views, builds the pickers and text
 * watchers, and in edit state replays the stored form into them. From then on each watcher, picker
 * callback and returning screen writes straight into mCustomerAddForm. checkValues is the gate the
 * host calls before moving on. Call-record and contact results are merged into the phone list by
 * handCallRecord.
 */
package com.torneza.newlink.ui.customer.entering;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.ArrayRes;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.torneza.newlink.R;
import com.torneza.newlink.libbase.base.BaseFragment;
import com.torneza.newlink.libbase.model.PickerItemBean;
import com.torneza.newlink.libbase.util.DataUtil;
import com.torneza.newlink.libbase.util.SimpleTextWatcher;
import com.torneza.newlink.libbase.util.StreamUtil;
import com.torneza.newlink.libcore.callback.OnItemClickListener;
import com.torneza.newlink.libcore.config.AgentConfig;
import com.torneza.newlink.libcore.dialog.chose.ChooseDialogInfo;
import com.torneza.newlink.libcore.util.Tools;
import com.torneza.newlink.libcore.view.MyEditText;
import com.torneza.newlink.libcore.view.MyRadioButton;
import com.torneza.newlink.libcore.view.MyRadioGroup;
import com.torneza.newlink.libcore.view.fulllist.FullListView;
import com.torneza.newlink.ui.customer.callrecord.CallRecordAdapter;
import com.torneza.newlink.ui.customer.callrecord.CallRecordListActivity;
import com.torneza.newlink.ui.customer.contact.ContactsHelper;
import com.torneza.newlink.ui.customer.contact.MyContactActivity;
import com.torneza.newlink.ui.customer.entering.location.LocationFilterMoreActivity;
import com.torneza.newlink.ui.customer.entering.tag.NewHouseCustomerTagChooseDialog;
import com.torneza.newlink.ui.customer.model.AddressInfo;
import com.torneza.newlink.ui.customer.model.BizcircleInfoVo;
import com.torneza.newlink.ui.customer.model.ContactInfo;
import com.torneza.newlink.ui.customer.model.DelegateInfoVo;
import com.torneza.newlink.ui.customer.model.DelegateVo;
import com.torneza.newlink.ui.customer.model.DistrictInfoVo;
import com.torneza.newlink.ui.customer.model.NewHouseCustomerInfoForm;
import com.torneza.newlink.ui.customer.model.PhoneForm;
import com.torneza.newlink.ui.customer.model.PickerForeignItemBean;
import com.cydetec.common.ui.utils.ToastUtil;
import com.cydetec.common.ui.utils.UIUtil;
import com.cydetec.common.ui.view.CommonRatingBar;
import com.cydetec.common.ui.view.CommonTextView;
import com.cydetec.common.utils.base.SafeParseUtil;
import com.cydetec.common.utils.base.StringUtil;
import com.cydetec.common.utils.collect.CollectionUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import org.jaaksi.pickerview.dataset.OptionDataSet;
import org.jaaksi.pickerview.picker.OptionPicker;

/**
 * 功能描述:客户基础信息
 */
public class EnterCustomerPersonalFragment extends BaseFragment implements
        CheckDataAction, AddContactWayAdapter.OnHandlePhoneListener,
        MyRadioGroup.OnCheckStateChangeListener,
        OnItemClickListener<ContactInfo>, ContactsHelper.IResult<ContactInfo> {
    /**
     * Request code used for both the call-record list and the contacts screen. Both return a
     * ContactInfo under "info", so one branch in onActivityResult serves both; the location screen
     * uses 101 instead.
     */
    public static final int REQUEST_CODE = 1;
    private static final String TYPE_CONTACT_TYPE = "type_contact_type";
    /**
     * Upper bound on phone rows, row 0 being the main phone; addOtherPhone,
     * resetAddOtherPhoneBtnState and handEditCallRecord stop at this count.
     */
    private static final int CONTACT_TYPE_LIMIT = 3;
    /**
     * Set in onAttach by casting the host to EnterCustomerActivity, so attaching to any other
     * activity throws ClassCastException there.
     */
    private CustomerTransFAction mTransFListener;
    /**
     * Returned by ButterKnife.bind in onCreateView and released in onDestroyView, after which the
     * bound view fields must not be touched.
     */
    private Unbinder mUnbinder;

    /**
     * Inline list of recent call records, filled by loadFinished; tapping a row reaches
     * onItemClick.
     */
    @BindView(R.id.fulllv_call_records)
    FullListView mflvCallRecords;
    /**
     * Disabled by loadCallRecord and enabled again in loadFinished, so it cannot be used while
     * records are still loading.
     */
    @BindView(R.id.btn_add_from_call_records)
    View mBtnAddFromCallRecords;
    // 分割线 添加自通话记录
    @BindView(R.id.divider_add_from_call_record)
    View mDividerAddFromCallRecord;
    // 填写客户姓名
    @BindView(R.id.et_own_name)
    MyEditText mEtOwnName;
    // 需要修改单选框样式
    @BindView(R.id.rg_own_sex)
    MyRadioGroup mRgOwnSex;
    /**
     * Position 0 of mRgOwnSex; onCheckStateChanged turns position 0 into sex 1 and any other
     * position into sex 2.
     */
    @BindView(R.id.rb_own_sex_male)
    MyRadioButton mRbOwnSexMale;
    // 需要修改单选框样式
    @BindView(R.id.rb_own_sex_female)
    MyRadioButton mRbOwnSexFemale;
    // 填写电话
    @BindView(R.id.et_own_telephone)
    MyEditText mEtOwnTelephone;
    // 添加联系人电话列表
    @BindView(R.id.flv_add_contact_way)
    FullListView mFlvAddContactWay;
    // 添加其他联系电话
    @BindView(R.id.btn_add_other_phone)
    CommonTextView mBtnAddOtherPhone;
    // 年龄
    @BindView(R.id.tv_old)
    CommonTextView mTvOld;
    // 婚姻状况
    @BindView(R.id.tv_marrige)
    CommonTextView mTvMarrige;

    /**
     * Shows the retire picker's item name; the value goes to mCustomerAddForm.retired.
     */
    @BindView(R.id.tv_retire)
    CommonTextView mTvRetire;
    /**
     * Opens LocationFilterMoreActivity via goToLocation; the chosen district and area come back
     * through onActivityResult with request code 101.
     */
    @BindView(R.id.tv_workplace)
    CommonTextView mTvWorkplace;
    /**
     * Title above the workplace field; it reads as the live-place text when retired is 1 and as
     * the work-place text otherwise.
     */
    @BindView(R.id.tv_workplace_title)
    CommonTextView mTvWorkplaceTitle;

    /**
     * Shows either the first-column name alone (no house) or "first-second" from the house picker.
     */
    @BindView(R.id.tv_local_house_num)
    CommonTextView mTvLocalHouseNum;

    /**
     * Shows the qualification picker's item name; the value goes to
     * mCustomerAddForm.qualification.
     */
    @BindView(R.id.tv_quality)
    CommonTextView mTvQuality;

    /**
     * Its listener writes the intention value into the form, and checkValues rejects any intention
     * of zero or less.
     */
    @BindView(R.id.customer_rating_bar)
    CommonRatingBar mRatingBar;
    /**
     * Shows the joined tag names from the tag dialog, or the stored tags in edit state.
     */
    @BindView(R.id.tv_tags)
    CommonTextView mTvTags;
    /**
     * Lower purchase bound, parsed into minAvailablePurchase on every text change.
     */
    @BindView(R.id.et_keyong_price_low)
    MyEditText mEtKeyongPriceLow;
    /**
     * Upper purchase bound, parsed into maxAvailablePurchase; checkValues rejects a lower bound
     * above it.
     */
    @BindView(R.id.et_keyong_price_high)
    MyEditText mEtKeyongPriceHigh;

    /**
     * Hidden when isAdsvior is true, and then the delegate picker is never built.
     */
    @BindView(R.id.ll_delegate)
    View mllDelegate;// 管家隐藏

    // 客户更多信息,收起
    @BindView(R.id.customer_more_info)
    LinearLayout mLlCustomerMoreInfo;

    /**
     * Tapping opens mNewPhonePicker; the label is "default/<type name>" built in the picker
     * callback or in refreshAddContact.
     */
    @BindView(R.id.tv_select_main_phone)
    CommonTextView mTvSelectMainPhone;

    /**
     * Shows "first" or "first-second" delegate names, set by the delegate picker or by
     * initSelectData in edit state.
     */
    @BindView(R.id.tv_delegate_source)
    CommonTextView mTvDelegateSource;

    /**
     * Flips the open flag in onClick and switches mLlCustomerMoreInfo between shown and gone.
     */
    @BindView(R.id.tv_customer_open_pack_up)
    CommonTextView mTvCustomerOpenPackUp;// 展开收起

    /**
     * Draws the extra phone rows; its callbacks deletePhone and selectPhoneType arrive with the
     * row position, where 1 and 2 are the extra rows.
     */
    private AddContactWayAdapter mAddContactWayAdapter;
    /**
     * Backs mflvCallRecords; created with this fragment as item click listener, so a tapped record
     * goes through handCallRecord.
     */
    private CallRecordAdapter mCallRecordAdapter;
    /**
     * Loads recent call records and reports through loadFinished; onDestroyView calls its
     * onDestroy.
     */
    private ContactsHelper mContactsHelper;
    /**
     * After init this is the same list object as mCustomerAddForm.phone, so adding, removing or
     * clearing here changes the form directly. Index 0 is the main phone, shown in mEtOwnTelephone
     * rather than in the adapter.
     */
    private List<PhoneForm> mPhoneFormList = new ArrayList<>();

    // 代理人来源
    private OptionPicker mNewDelegatePicker;
    /**
     * Copied from EnterCustomerController.mDelegateVos in getDelegateSrcResponse and searched by
     * initSelectData.
     */
    private List<DelegateVo> mNewDelegateList;

    // 标签
    private NewHouseCustomerTagChooseDialog mChooseTagDialog;

    /**
     * Shared with the host through getCustomerAddForm; every watcher and picker in this class
     * writes into it.
     */
    private NewHouseCustomerInfoForm mCustomerAddForm;

    /**
     * Taken from the host in onAttach; when true, initEditData fills the views from the form and
     * handCallRecord merges numbers instead of replacing them.
     */
    private boolean mIsEditState;

    /**
     * House picker data; initEditData indexes it directly by haveRoomNum and reads the
     * second-level names from each item's subs.
     */
    private List<PickerItemBean> mHouseStatusList;
    /**
     * Age items; a stored age n is displayed from index n - 1, so age 3 shows the item at index 2.
     */
    private List<PickerItemBean> mAgeList;
    /**
     * First column of the marriage picker; a stored maritalStatus n is displayed from index n - 1.
     */
    private List<PickerItemBean> mMarrigeStateList;
    /**
     * Second column of the marriage picker, independent of the first; a stored childrenStatus n
     * maps to index n - 1.
     */
    private List<PickerItemBean> mMarrigeChildList;
    /**
     * Holds only the first entry of the phone data, so the main-phone picker has one first-level
     * item whose subs are the selectable types.
     */
    private List<PickerItemBean> mMainPhoneList;
    /**
     * Holds every entry of the phone data and feeds both extra-row pickers.
     */
    private List<PickerItemBean> mSecondPhoneList;
    /**
     * Retire items; a stored retired value n is displayed from index n - 1.
     */
    private List<PickerItemBean> mNewRetireList;
    /**
     * Qualification items; a stored qualification n is displayed from index n - 1.
     */
    private List<PickerItemBean> mNewQualityList;


    /**
     * Two-column picker for the main phone type; its callback writes phone row 0.
     */
    private OptionPicker mNewPhonePicker;
    /**
     * Picker for the type of phone row 1.
     */
    private OptionPicker mNewAddPhonePicker;
    /**
     * Picker for the type of phone row 2; otherwise the same as mNewAddPhonePicker.
     */
    private OptionPicker mNewAddSecondPircker;
    /**
     * One-column age picker.
     */
    private OptionPicker mNewAgePicker;
    /**
     * Two-column marital and children picker.
     */
    private OptionPicker mNewMarrigePicker;
    /**
     * One-column retire picker; its choice also switches the workplace title.
     */
    private OptionPicker mNewRetirePicker;
    /**
     * Two-column house picker, where first-column value 0 means no second column is needed.
     */
    private OptionPicker mNewHousePicker;
    /**
     * One-column qualification picker.
     */
    private OptionPicker mNewQualityPicker;

    /**
     * 是否展开详细信息
     */
    private boolean open = false;

    /**
     * 是否初始化的代理人来源，避免再次初始化复选框
     */
    private boolean isDelegateSrcInit;
    /**
     * Read from the "delegateEditable" argument, defaulting to true; when false, onClickDelegate
     * never opens the delegate picker.
     */
    private boolean mDelegateEditable = true;//相同资源的委托关系是否可修改
    /**
     * Read once when the fragment is constructed; it controls whether the delegate section exists
     * and whether checkValues demands a delegate source.
     */
    private boolean isAdsvior = AgentConfig.isAdsvior();

    /**
     * Runs before onCreateView, so the form, the edit flag and every picker list are ready when
     * init builds the pickers and replays the form.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Asks the controller singleton to load its shared data; the district, delegate and tag
        // checks below read that data and request a reload if it is still missing.
        EnterCustomerController.getInstance().loadAllData();
        mTransFListener = (EnterCustomerActivity) activity;
        mCustomerAddForm = mTransFListener.getCustomerAddForm();
        // With no form from the host, a new empty one is used, so later code can treat
        // mCustomerAddForm as non-null.
        if (mCustomerAddForm == null) {
            mCustomerAddForm = new NewHouseCustomerInfoForm();
        }
        mIsEditState = mTransFListener.isEditState();
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Without arguments the default of true stays, so the delegate picker can be opened.
            mDelegateEditable = bundle.getBoolean("delegateEditable", true);
        }
        initArrays();
    }

    /**
     * Loads each picker list from its raw JSON resource; it depends on mActivity already being set
     * by the base class during attach.
     */
    private void initArrays() {
        initPhoneData();
        initAges();
        initMarriges();
        initRetireData();
        initHouseData();
        initQuality();
        initPrepayData();
    }

    /**
     * Parses the raw resource as a PickerItemBean array into a fresh list; the other list loaders
     * below follow the same pattern.
     */
    private void initQuality() {
        mNewQualityList = new ArrayList<>();
        ArrayList<PickerItemBean> data = DataUtil.getListData(
                StreamUtil.get(mActivity, R.raw.quality_picker_data),
                PickerItemBean[].class);
        mNewQualityList.addAll(data);
    }

    private void initHouseData() {
        mHouseStatusList = new ArrayList<>();
        ArrayList<PickerItemBean> data = DataUtil.getListData(
                StreamUtil.get(mActivity, R.raw.house_picker_data),
                PickerItemBean[].class);
        mHouseStatusList.addAll(data);
    }

    private void initRetireData() {
        mNewRetireList = new ArrayList<>();
        ArrayList<PickerItemBean> data = DataUtil.getListData(
                StreamUtil.get(mActivity, R.raw.retire_picker_data),
                PickerItemBean[].class);
        mNewRetireList.addAll(data);
    }

    private void initMarriges() {
        mMarrigeStateList = new ArrayList<>();
        mMarrigeChildList = new ArrayList<>();
        // The marriage resource is one object with two lists, keyOne and keyTwo, used as the two
        // picker columns.
        PickerForeignItemBean itemBean = DataUtil.getData(
                StreamUtil.get(mActivity, R.raw.marriges_picker_data),
                PickerForeignItemBean.class);
        mMarrigeStateList.addAll(itemBean.keyOne);
        mMarrigeChildList.addAll(itemBean.keyTwo);
    }

    private void initAges() {
        mAgeList = new ArrayList<>();
        ArrayList<PickerItemBean> data = DataUtil.getListData(
                StreamUtil.get(mActivity, R.raw.age_picker_data),
                PickerItemBean[].class);
        mAgeList.addAll(data);
    }

    /**
     * Both phone lists come from one resource: the second-phone list takes every entry, the main
     * list only the first.
     */
    private void initPhoneData() {
        mMainPhoneList = new ArrayList<>();
        mSecondPhoneList = new ArrayList<>();
        ArrayList<PickerItemBean> listData = DataUtil.getListData(
                StreamUtil.get(mActivity, R.raw.phone_picker_data),
                PickerItemBean[].class);
        // 第二联系方式类型选取第一级的所有
        mSecondPhoneList.addAll(listData);
        // 主
        mMainPhoneList.add(listData.get(0));
    }

    private void initPrepayData() {
    }

    /**
     * 初始化 ChooseDialog
     *
     * @param type     类型
     * @param array    结果
     * @param idName   文字数组资源ID
     * @param keysName 取值数组资源ID
     */
    private void initDialogData(String type, List<ChooseDialogInfo> array, @
            ArrayRes int idName, @ArrayRes int keysName) {
        String[] keys = UIUtil.getStringArray(getActivity(), idName);
        int[] values = UIUtil.getIntArray(getActivity(), keysName);
        for (int i = 0; i < keys.length; i++) {
            // 第二联系方式默认为选择空
            array.add(new ChooseDialogInfo(type, TYPE_CONTACT_TYPE.equals(type) &&
                    i == 0, keys[i], values[i]));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The inflated view must be bound before init, because init touches the bound fields at
        // once.
        View view = inflater.inflate(R.layout.fragment_enter_customer_personal_info, container, false);
        mUnbinder = ButterKnife.bind(this, view);
        init();
        return view;
    }

    /**
     * Builds adapters, watchers and pickers first, then points mPhoneFormList at the form's list
     * and replays edit data. Watchers are in place before initEditData sets text, so replayed
     * values pass through them too.
     */
    private void init() {
        mCallRecordAdapter = new CallRecordAdapter(getActivity(), this);
        mCallRecordAdapter.setHideLastDivider(true);
        mflvCallRecords.setAdapter(mCallRecordAdapter);
        mContactsHelper = new ContactsHelper(this);
        // Starts loading call records; the add-from-records button stays disabled until
        // loadFinished.
        loadCallRecord();
        mAddContactWayAdapter = new AddContactWayAdapter(getActivity(), this);
        mFlvAddContactWay.setAdapter(mAddContactWayAdapter);
        mEtOwnName.requestFocus();
        mEtOwnName.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(String s) {
                // The name is mirrored into the form on every change; checkValues reads the form,
                // not the field.
                mCustomerAddForm.name = s;
            }
        });
        mEtOwnTelephone.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(String s) {
                // Advisors see a masked number in this field, which must not be written back to
                // the main phone; a number they type is.
                if(AgentConfig.isAdsvior()&&mCustomerAddForm.phone.size()>0&&mCustomerAddForm.phone.get(0).phone!=null
                        &&TextUtils.equals(s,protectPhone(mCustomerAddForm.phone.get(0).phone))){
                    // Returning here keeps the stored full number; refreshAddContact puts that
                    // same protectPhone mask into the field for advisors.
                    return;
                }
                if(mCustomerAddForm.phone.size()==0){// 电话列表可能为空，先补一个默认电话
                    mCustomerAddForm.phone.add(new PhoneForm().getDefaultTypePhone());
                }
                // Writes into row 0 of the shared list, which is also mPhoneFormList.get(0).
                mCustomerAddForm.phone.get(0).phone = s;
            }
        });
        // Sex changes arrive in onCheckStateChanged.
        mRgOwnSex.setOnCheckStateChangeListener(this);
        // Main-phone taps are handled by the tv_select_main_phone case in onClick.
        mTvSelectMainPhone.setOnClickListener(this);
        mRatingBar.setOnSeekChangedListener(new CommonRatingBar
                .OnSeekChangedListener() {
            @Override
            public void onSeekChanged(CommonRatingBar ratingBar, int
                    currentRate, int intention) {
                // Only the intention value is kept; checkValues later requires it to be positive.
                mCustomerAddForm.intention = intention;
            }
        });
        mChooseTagDialog = new NewHouseCustomerTagChooseDialog(getActivity());
        mChooseTagDialog.setOnTagSelectListener(new NewHouseCustomerTagChooseDialog.IOnTagSelectListener() {
            @Override
            public void onTagSelected(ArrayList<String> selectedTag) {
                // Shows the selection as one joined string, while getSelectedTags below stores the
                // system and custom lists separately in the form.
                mTvTags.setText(Tools.transferListToString(selectedTag));
            }

            @Override
            public void getSelectedTags(ArrayList<String> sysTags, ArrayList<String> customTags) {
                mCustomerAddForm.customTags = customTags;
                mCustomerAddForm.sysTags = sysTags;
            }
        });


        // For advisors the delegate section is hidden and mNewDelegatePicker stays null;
        // onClickDelegate and getDelegateSrcResponse check for that null.
        if (isAdsvior) {
            mllDelegate.setVisibility(View.GONE);
        } else {
            mllDelegate.setVisibility(View.VISIBLE);
            mNewDelegatePicker = new OptionPicker.Builder(mActivity, 2,
                    new OptionPicker.OnOptionSelectListener() {
                        @Override
                        public void onOptionSelect(OptionPicker picker, int[] positions, OptionDataSet[] dataSets) {
                            // The two columns carry a DelegateVo and one of its DelegateInfoVo
                            // children.
                            DelegateVo first = (DelegateVo) dataSets[0];
                            DelegateInfoVo second = (DelegateInfoVo) dataSets[1];

                            // With no second-level choice a placeholder is used, so the text falls
                            // back to the first name alone: first "A" with an empty second name
                            // shows "A", with second "B" it shows "A-B".
                            if (second == null) {
                                second = new DelegateInfoVo();
                            }
                            String sencod = second.name;
                            String delegateSource = StringUtil.isEmpty(sencod) ? first.name : first.name + "-" + sencod;
                            mTvDelegateSource.setText(delegateSource);
                            // Ids rather than names are stored; checkValues requires
                            // delegateFirstLevel to be non-empty for non-advisors.
                            mCustomerAddForm.delegateFirstLevel = first.id;
                            mCustomerAddForm.delegateSecondLevel = second.id;
                        }
                    }).create();
            mNewDelegatePicker.getTopBar().getTitleView().setText(UIUtil.getString(getActivity(), R.string
                    .please_select_delegate_source));
        }
        // The pickers take their data from lists that initArrays filled in onAttach.
        initMainPhonePicker();
        initAgeSelectView();//年龄
        initMarrigeSelectView();//婚姻状况
        initRetireView();//退休
        initWorkPlaceView();//工作地点
        initHouseView();//本地住房
        initQualityView();//资质
        initAddPhonePicker();

        mEtKeyongPriceLow.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(String s) {
                // Parsed on every change; checkValues compares this against maxAvailablePurchase.
                mCustomerAddForm.minAvailablePurchase = SafeParseUtil.parseInt(s);
            }
        });

        mEtKeyongPriceHigh.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(String s) {
                mCustomerAddForm.maxAvailablePurchase = SafeParseUtil.parseInt(s);
            }
        });
        // From here the adapter, the pickers' callbacks and the form share one phone list.
        mPhoneFormList = mCustomerAddForm.phone;
        // Does nothing unless mIsEditState is true.
        initEditData();
        // In create state open is false, so the extra information starts collapsed; in edit state
        // initEditData has already set open from the stored data.
        initOpenPack();
        mTvCustomerOpenPackUp.setOnClickListener(this);
    }

    /*********************************   初始化 主联系方式 Picker    *********************************/

    private void initMainPhonePicker() {
        // Only one first-level entry exists, so a choice always means "default" plus one of its
        // subs.
        mNewPhonePicker = new OptionPicker.Builder(mActivity,
                2, new OptionPicker
                .OnOptionSelectListener() {
            @Override
            public void onOptionSelect(OptionPicker picker, int[]
                    positions, OptionDataSet[] dataSets) {
                if(mCustomerAddForm.phone.size()==0){// 电话列表可能为空，先补一个默认电话
                    mCustomerAddForm.phone.add(new PhoneForm().getDefaultTypePhone());
                }
                PickerItemBean second = (PickerItemBean) dataSets[1];
                // The chosen sub's value becomes the main phone's type, which refreshAddContact
                // maps back to a label.
                mCustomerAddForm.phone.get(0).type = second.value;
                String string = UIUtil.getString(getActivity(), R.string
                        .enter_customer_phone_default) + "/" + second.itemName;
                mTvSelectMainPhone.setText(string);
            }
        }).create();
        mNewPhonePicker.getTopBar().getTitleView().setText(UIUtil.getString
                (getActivity(), R.string.enter_customer_phone_select_title));
        mNewPhonePicker.setData(mMainPhoneList);//因为主联系方式就一级，二级都是常量
    }

    /**
     * Builds two identical type pickers, one writing row 1 and one writing row 2;
     * showAddPhonePicker chooses between them by row position.
     */
    private void initAddPhonePicker() {
        mNewAddPhonePicker = new OptionPicker.Builder(mActivity,
                2, new OptionPicker.OnOptionSelectListener() {

            @Override
            public void onOptionSelect(OptionPicker picker, int[] positions, OptionDataSet[] dataSets) {
                PickerItemBean second = (PickerItemBean) dataSets[1];
                // Updates the row-1 form in the shared list; the adapter redraws from that same
                // list.
                mPhoneFormList.get(1).type = second.value;
                mAddContactWayAdapter.notifyDataSetChanged();
            }
        }).create();
        mNewAddPhonePicker.getTopBar().getTitleView().setText(UIUtil.getString(getActivity(), R.string
                .enter_customer_phone_select_title));
        mNewAddPhonePicker.setData(mSecondPhoneList);

        mNewAddSecondPircker = new OptionPicker.Builder(mActivity,
                2, new OptionPicker.OnOptionSelectListener() {

            @Override
            public void onOptionSelect(OptionPicker picker, int[] positions, OptionDataSet[] dataSets) {
                PickerItemBean second = (PickerItemBean) dataSets[1];
                // Same as the row-1 picker, but for the third phone row.
                mPhoneFormList.get(2).type = second.value;
                mAddContactWayAdapter.notifyDataSetChanged();
            }
        }).create();
        mNewAddSecondPircker.getTopBar().getTitleView().setText(UIUtil.getString(getActivity(), R.string
                .enter_customer_phone_select_title));
        mNewAddSecondPircker.setData(mSecondPhoneList);
    }

    /*********************************   客户 更多信息默认展开还是收起   *********************************/

    private void initOpenPack() {
        // Applies the open flag to the label text and the visibility of the extra section.
        if (open) {
            customerinfoShow();
        } else {
            customerinfoPackup();
        }
    }

    // 展开所有信息
    private void customerinfoShow() {
        // Switches the label to the collapse text and shows the extra section.
        mTvCustomerOpenPackUp.setText(UIUtil.getString(getActivity(), R.string.enter_pack_up));
        Drawable nav_up = this.getActivity().getResources().getDrawable(R.drawable.icon_arrow_up);
        nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
        showAllViews(true);
    }

    // 显示或收起更多信息
    private void showAllViews(boolean isShowAll) {
        // VISIBLE shows the block, GONE also frees its space in the layout.
        if (isShowAll) {
            mLlCustomerMoreInfo.setVisibility(View.VISIBLE);
        }else{
            mLlCustomerMoreInfo.setVisibility(View.GONE);
        }

    }

    //收起以上的信息填写
    private void customerinfoPackup() {
        // Switches the label to the expand text and hides the extra section.
        mTvCustomerOpenPackUp.setText(UIUtil.getString(getActivity(), R.string.enter_customer_open));
        Drawable nav_up = this.getActivity().getResources().getDrawable(R.drawable.icon_arrow_down);
        nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
        showAllViews(false);
    }

    /*********************************   新楼盘 客户登记信息更改,资质   *********************************/


    private void initQualityView() {
        // A single column; the item's value is stored and its name displayed.
        mNewQualityPicker = new OptionPicker.Builder(mActivity, 1, new OptionPicker
                .OnOptionSelectListener() {
            @Override
            public void onOptionSelect(OptionPicker picker, int[] positions, OptionDataSet[] dataSets) {
                PickerItemBean first = (PickerItemBean) dataSets[0];
                mCustomerAddForm.qualification = first.value;
                mTvQuality.setText(first.itemName);
            }
        }).create();
        mNewQualityPicker.getTopBar().getTitleView().setText(UIUtil.getString(getActivity(), R.string
                .enter_customer_select_quality));
        mNewQualityPicker.setData(mNewQualityList);
    }

    /**
     * 新楼盘 客户登记信息更改,初始化本地住房状况
     */
    private void initHouseView() {
        // The first column is the number of houses and the second a status within it.
        mNewHousePicker = new OptionPicker.Builder(mActivity, 2, new OptionPicker
                .OnOptionSelectListener() {
            @Override
            public void onOptionSelect(OptionPicker picker, int[] positions, OptionDataSet[] dataSets) {
                PickerItemBean first = (PickerItemBean) dataSets[0];
                PickerItemBean second = (PickerItemBean) dataSets[1];
                // First value 0 shows the first name only; otherwise "first-second" is shown when
                // a second item exists.
                if (first.value == 0) {
                    mTvLocalHouseNum.setText(first.itemName);
                } else if (second != null) {
                    mTvLocalHouseNum.setText(first.itemName + "-" + second.itemName);
                }
                // haveRoomNum is always updated, even when the second column returns nothing.
                mCustomerAddForm.haveRoomNum = first.value;
                if (first.value == 0) {
                    // With no house the status is set to -1, so initEditData's propertyStatus > 0
                    // branch is skipped and the haveRoomNum == 0 branch shows the name.
                    mCustomerAddForm.propertyStatus = -1;
                } else {
                    if (second != null) {
                        // 0代表空，没有第几套房子的数据，其他都是多一个0
                        mCustomerAddForm.propertyStatus = second.value;
                    }
                }
            }
        }).create();
        mNewHousePicker.getTopBar().getTitleView().setText(UIUtil.getString(getActivity(), R.string
                .enter_customer_house_status_select));
        mNewHousePicker.setData(mHouseStatusList);
    }

    /**
     * 新楼盘 客户登记信息更改,退休
     */
    private void initRetireView() {
        // Choosing an item stores its value in retired and updates the workplace title at once.
        mNewRetirePicker = new OptionPicker.Builder(mActivity, 1, new OptionPicker
                .OnOptionSelectListener() {
            @Override
            public void onOptionSelect(OptionPicker picker, int[] positions, OptionDataSet[] dataSets) {
                PickerItemBean first = (PickerItemBean) dataSets[0];
                mTvRetire.setText(first.itemName);
                mCustomerAddForm.retired = first.value;
                // Value 1 uses the live-place title; any other value uses the work-place title,
                // the same rule initEditData applies.
                if (first.value == 1) {
                    mTvWorkplaceTitle.setText(UIUtil.getString(getActivity(), R.string
                            .enter_customer_live_place));
                } else {
                    mTvWorkplaceTitle.setText(UIUtil.getString(getActivity(), R.string
                            .enter_customer_work_place));
                }
            }
        }).create();
        mNewRetirePicker.getTopBar().getTitleView().setText(UIUtil.getString(getActivity(), R.string
                .enter_customer_select_retire));
        mNewRetirePicker.setData(mNewRetireList);
    }

    /**
     * 新楼盘 客户登记信息更改,初始化工作地点
     */
    private void initWorkPlaceView() {
        // Workplace taps reach onClick here, since tv_workplace is not among the @OnClick ids.
        mTvWorkplace.setOnClickListener(this);
    }

    private void initMarrigeSelectView() {
        // Both columns are independent lists, so any marital status can pair with any children
        // status.
        mNewMarrigePicker = new OptionPicker.Builder(mActivity, 2, new OptionPicker
                .OnOptionSelectListener() {
            @Override
            public void onOptionSelect(OptionPicker picker, int[] positions, OptionDataSet[] dataSets) {
                PickerItemBean first = (PickerItemBean) dataSets[0];
                PickerItemBean second = (PickerItemBean) dataSets[1];
                // Both columns are read without a null check, unlike the house picker.
                mTvMarrige.setText(first.itemName + "-" + second.itemName);
                mCustomerAddForm.maritalStatus = first.value;
                mCustomerAddForm.childrenStatus = second.value;
            }
        }).create();
        mNewMarrigePicker.getTopBar().getTitleView().setText(UIUtil.getString(getActivity(), R.string
                .enter_customer_age_select_title));
        mNewMarrigePicker.setData(mMarrigeStateList, mMarrigeChildList);
    }


    /**
     * 新楼盘 客户登记信息更改,初始化年龄选择信息
     */
    private void initAgeSelectView() {
        // A single column; the item's value becomes the form's age.
        mNewAgePicker = new OptionPicker.Builder(mActivity, 1, new OptionPicker
                .OnOptionSelectListener() {
            @Override
            public void onOptionSelect(OptionPicker picker, int[] positions, OptionDataSet[] dataSets) {
                PickerItemBean first = (PickerItemBean) dataSets[0];
                mCustomerAddForm.age = first.value;
                mTvOld.setText(first.itemName);
            }
        }).create();
        mNewAgePicker.getTopBar().getTitleView().setText(UIUtil.getString(getActivity(), R.string
                .enter_customer_age_select_title));
        mNewAgePicker.setData(mAgeList);
    }

    /**
     * 是否电话号码重复
     */
    private boolean isPhoneRepeat() {
        // Checks the back phone against the list first, using PhoneForm equality through contains.
        if (StringUtil.isNotEmpty(mCustomerAddForm.backPhone)) {
            PhoneForm phoneForm = new PhoneForm(mCustomerAddForm.backPhone);
            if (mPhoneFormList.contains(phoneForm)) {
                ToastUtil.toast(getActivity(), getString(R.string.phone_exits_error, mCustomerAddForm.backPhone));
                return true;
            }
        }
        // 输入三条时，从通话记录添加可能重复
        if (mPhoneFormList.size() == 3) {
            // 两两比较
            for (int i = 0; i < mPhoneFormList.size() - 1; i++) {
                // For three rows this compares pairs (0,1), (0,2) and (1,2) by phone text and
                // stops at the first match.
                for (int j = i + 1; j < mPhoneFormList.size(); j++) {
                    if (TextUtils.equals(mPhoneFormList.get(i).phone, mPhoneFormList.get(j).phone)) {
                        // The toast names the repeated number, taken from the later row of the
                        // pair.
                        ToastUtil.toast(getActivity(), getString(R.string.phone_exits_error, mPhoneFormList.get(j)
                                .phone));
                        return true;
                    }
                }
            }
        } else if (mPhoneFormList.size() == 2) {
            // For two rows only one comparison is needed; with zero or one row nothing repeats.
            if (TextUtils.equals(mPhoneFormList.get(0).phone, mPhoneFormList.get(1).phone)) {
                ToastUtil.toast(getActivity(), getString(R.string.phone_exits_error, mPhoneFormList.get(0)
                        .phone));
                return true;
            }
        }
        return false;
    }


    /**
     * Used by addOtherPhone, so an empty number gives the generic incomplete-number message.
     */
    private boolean checkTelephone(String telephoneNumber) {
        return checkTelephone(telephoneNumber, false, false);
    }

    /**
     * An empty number is rejected with a message chosen by the flags, otherPhone winning over
     * mainPhone. Otherwise only the length is checked: 20 characters pass and 21 fail.
     */
    private boolean checkTelephone(String telephoneNumber, boolean mainPhone, boolean otherPhone) {
        if (StringUtil.isEmpty(telephoneNumber)) {
            if (otherPhone) {
                ToastUtil.toast(getActivity(), R.string.input_other_phone);
            } else if (mainPhone) {
                ToastUtil.toast(getActivity(), R.string.input_telephone_null);
            } else
                ToastUtil.toast(getActivity(), R.string.input_telephone_no_complete);
            return false;
        }
        // 输入电话长度检验
        if (telephoneNumber.length() > 20) {
            ToastUtil.toast(getActivity(), R.string.telephone_format_error2);
            return false;
        }
        return true;
    }

    @Override
    public boolean checkValues() {
        // No toast can be shown without a live activity, so validation fails quietly.
        if (getActivity() == null || getActivity().isFinishing()) {
            return false;
        }
        // 首先校验姓名
        if (mCustomerAddForm != null && TextUtils.isEmpty(mCustomerAddForm.name)) {
            ToastUtil.toast(getActivity(), R.string.please_input_customer_name);
            return false;
        }
        // A negative checked position means no sex was chosen.
        if (mRgOwnSex.getCheckedPosition() < 0) {
            ToastUtil.toast(getActivity(), R.string.please_select_customer_sex);
            return false;
        }
        // Step1 校验手机号
        if (mPhoneFormList.size() == 0 && !checkTelephone("", true, false)) {
            return false;
        }
        // Each row uses the main-phone message, so an empty extra row gets the same prompt as an
        // empty main phone.
        for (PhoneForm phoneForm : mPhoneFormList) {
            if (!checkTelephone(phoneForm.phone, true, false)) {
                return false;
            }
        }

        // Step2 校验电话号码是否重复
        if (isPhoneRepeat()) {
            return false;
        }
        // Intention comes only from the rating bar listener, so an unrated customer fails here.
        if (mCustomerAddForm != null && mCustomerAddForm.intention <= 0) {
            ToastUtil.toast(getActivity(), R.string.input_select_buy_willing);
            return false;
        }
        // 管家不需要选择代理人来源
        if (!isAdsvior) {
            // Advisors never see the delegate picker, so only other users must have chosen a
            // first-level source.
            if (TextUtils.isEmpty(mCustomerAddForm.delegateFirstLevel)) {
                ToastUtil.toast(getActivity(), R.string.please_select_delegate_source);
                return false;
            }
        }

        // 可用价格不能高低反序
        if (mCustomerAddForm != null && mCustomerAddForm.minAvailablePurchase > mCustomerAddForm.maxAvailablePurchase) {
            // Example: a lower bound of 300 with an upper bound of 200 is rejected.
            ToastUtil.toast(getActivity(), R.string.input_error_price2);
            return false;
        }
        return true;
    }


    /*********************************   base button clicks and sth...   *********************************/


    @Override
    public void onDestroyView() {
        // Releases the call-record helper and the view bindings; bound fields must not be used
        // after this point.
        super.onDestroyView();
        mContactsHelper.onDestroy();
        mUnbinder.unbind();
    }

    /**
     * tv_workplace is not in this list; it reaches onClick through initWorkPlaceView.
     */
    @OnClick(value = {R.id.btn_add_from_call_records, R.id.ll_contacts,
            R.id.tv_tags, R.id.tv_select_main_phone,
            R.id.tv_old, R.id.tv_marrige,
            R.id.tv_retire,
            R.id.tv_quality, R.id.tv_local_house_num,
            R.id.tv_customer_open_pack_up})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_add_from_call_records: //通话记录的添加
                // With no call records a toast replaces the list screen.
                if (mContactsHelper.getTotalCount() == 0) {
                    ToastUtil.toast(getActivity(), R.string.toast_no_call_record);
                } else {
                    Intent intent = new Intent(getActivity(), CallRecordListActivity.class);
                    if (getActivity() != null) {
                        startActivityForResult(intent, REQUEST_CODE);
                    }
                }
                break;
            // The contacts screen shares REQUEST_CODE with the call-record list, so both results
            // go through handCallRecord.
            case R.id.ll_contacts:
                Intent intent = new Intent(getActivity(), MyContactActivity.class);
                if (getActivity() != null) {
                    startActivityForResult(intent, REQUEST_CODE);
                }
                break;
            case R.id.tv_tags:
                // Tags need controller data; if it is missing a reload is requested and the tap
                // does nothing.
                if (!checkTagsDataSuccess(true)) {
                    return;
                }
                showChooseTagDialog();
                break;
            case R.id.tv_select_main_phone:
                // The stored type is preselected only when it is positive; otherwise the picker
                // keeps its last selection.
                if (!CollectionUtil.isEmpty(mCustomerAddForm.phone)) {
                    if (mCustomerAddForm.phone.get(0).type > 0) {
                        mNewPhonePicker.setSelectedWithValues("0", String.valueOf(mCustomerAddForm.phone.get(0).type));
                    }
                }
                mNewPhonePicker.show();
                break;
            case R.id.tv_old://年龄的弹出框
                // Stored values of zero or less are not preselected, and the same pattern holds
                // for the cases below.
                if (mCustomerAddForm.age > 0) {
                    mNewAgePicker.setSelectedWithValues(String.valueOf(mCustomerAddForm.age));
                }
                mNewAgePicker.show();
                break;
            case R.id.tv_marrige://婚姻状况的弹出框
                // Preselection needs both columns, since the picker takes them as a pair.
                if (mCustomerAddForm.maritalStatus > 0 && mCustomerAddForm.childrenStatus > 0) {
                    mNewMarrigePicker.setSelectedWithValues(String.valueOf(mCustomerAddForm.maritalStatus),
                            String.valueOf(mCustomerAddForm.childrenStatus));
                }
                mNewMarrigePicker.show();
                break;
            case R.id.tv_retire://退休
                if (mCustomerAddForm.retired > 0) {
                    mNewRetirePicker.setSelectedWithValues(String.valueOf(mCustomerAddForm.retired));
                }
                mNewRetirePicker.show();
                break;
            case R.id.tv_workplace:///跳转到工作地点的页面
                goToLocation();
                break;
            case R.id.tv_quality:///资质，对应是什么户口
                if (mCustomerAddForm.qualification > 0) {
                    mNewQualityPicker.setSelectedWithValues(String.valueOf(mCustomerAddForm.qualification));
                }
                mNewQualityPicker.show();
                break;
            case R.id.tv_local_house_num:
                // haveRoomNum 0 has no second column, so one value is passed; otherwise room count
                // and status are passed as a pair.
                if (mCustomerAddForm.haveRoomNum == 0) {
                    mNewHousePicker.setSelectedWithValues(String.valueOf(mCustomerAddForm.haveRoomNum));
                } else {
                    mNewHousePicker.setSelectedWithValues(String.valueOf(mCustomerAddForm.haveRoomNum),
                            String.valueOf(mCustomerAddForm.propertyStatus));
                }

                mNewHousePicker.show();
                break;
            case R.id.tv_customer_open_pack_up://客户展开和收起信息
                // Each tap flips the flag and applies the matching state right away.
                open = !open;
                if (open) {
                    customerinfoShow();
                } else {
                    customerinfoPackup();
                }
                break;
        }
    }

    private void goToLocation() {
        // Without district data a reload is requested and the user must tap again later.
        if (!getDistrictResponse(true)) { // 无城区数据
            return;
        }
        // The current selection, or an empty map, is passed so the location screen opens on what
        // was already chosen.
        HashMap<Integer, List<Integer>> selectedArea = null;
        if (mCustomerAddForm != null) {
            selectedArea = mCustomerAddForm.selectAdress;
        }
        if (selectedArea == null) {
            selectedArea = new HashMap<>();
        }
        // Up to 5 business circles when isNewWangXiao is true, otherwise 3.
        int maxBizCircleCount = AgentConfig.isNewWangXiao() ? 5 : 3;
        // Request code 101 routes the result to the second branch of onActivityResult.
        LocationFilterMoreActivity.startActivity(this, 1, selectedArea, 101,
                EnterCustomerController.getDistrictInfoVoListResponse(), maxBizCircleCount);
    }

    /**
     * Returns true when the controller already holds district data; otherwise it optionally shows
     * a toast, requests a reload and returns false.
     */
    private boolean getDistrictResponse(boolean showTip) {
        if (CollectionUtil.isNotEmpty(EnterCustomerController.mDistrictInfoVo)) {
            return true;
        }
        if (showTip) {
            ToastUtil.toast(getActivity(), R.string.data_district_error);
        }
        // 重新加载城区数据
        EnterCustomerController.getInstance().getDistrictList(null);
        return false;
    }

    /**
     * 初始化编辑的界面
     */
    private void initEditData() {
        // Only in edit state: copies the stored form back into the views, converting stored values
        // to list indexes as it goes.
        if (mIsEditState) {
            // Step1 初始化姓名，电话，性别，意向度
            mEtOwnName.setText(mCustomerAddForm.name);
            // Sex 2 checks female and 1 checks male; any other value leaves both unchecked, so
            // checkValues will ask for a choice.
            if (mCustomerAddForm.sex == 2) {
                mRbOwnSexFemale.setChecked(true);
            } else if (mCustomerAddForm.sex == 1) {
                mRbOwnSexMale.setChecked(true);
            }

            // In edit state the main number is read-only and shown through refreshAddContact.
            mEtOwnTelephone.setEnabled(false);

            if (!CollectionUtil.isEmpty(mCustomerAddForm.phone)) {
                refreshAddContact();
            }

            // Step2 初始化详细信息
            // 年龄 -1
            if ((mCustomerAddForm.age - 1) >= 0) {
                // Age values are 1-based against mAgeList: age 3 shows index 2.
                mTvOld.setText(mAgeList.get(mCustomerAddForm.age - 1).itemName);
            }

            // Both values must be set and within their list sizes before they are used as indexes.
            if (mCustomerAddForm.maritalStatus > 0 && mCustomerAddForm.childrenStatus > 0) {
                if (mCustomerAddForm.maritalStatus <= mMarrigeStateList.size() &&
                        mCustomerAddForm.childrenStatus <= mMarrigeChildList.size()) {
                    // Example: maritalStatus 2 with childrenStatus 1 shows index 1 of the first
                    // list and index 0 of the second.
                    mTvMarrige.setText(mMarrigeStateList.get(mCustomerAddForm.maritalStatus - 1).itemName + "-"
                            + mMarrigeChildList.get(mCustomerAddForm.childrenStatus - 1).itemName);
                }
            }

            if (mCustomerAddForm.retired > 0) {
                // Same 1-based mapping: retired 1 shows index 0 and also switches the title to the
                // live-place text.
                mTvRetire.setText(mNewRetireList.get(mCustomerAddForm.retired - 1).itemName);
                if (mCustomerAddForm.retired == 1) { // 退休人员
                    mTvWorkplaceTitle
                            .setText(UIUtil.getString(getActivity(), R.string
                                    .enter_customer_live_place));
                } else {
                    mTvWorkplaceTitle
                            .setText(UIUtil.getString(getActivity(), R.string
                                    .enter_customer_work_place));
                }
            }

            // Rebuilds the selection map from the stored address so the location screen reopens on
            // it.
            mCustomerAddForm.selectAdress = getAddress();
            AddressInfo addressInfo = mCustomerAddForm.addressInfo;
            if (addressInfo != null) {
                // Shown as "district-area" from the stored names.
                mTvWorkplace.setText(addressInfo.districtName + "-" + addressInfo.bizCircleName);
            }

            // The status maps to subs by two rules: 1 to 4 use index status - 1, while 5 and above
            // use status - 5. So status 3 reads subs[2] and status 6 reads subs[1].
            if (mCustomerAddForm.haveRoomNum >= 0 &&
                    mCustomerAddForm.propertyStatus > 0) {
                // 如果大于 5 多加了一个
                if (mCustomerAddForm.propertyStatus < 5) {
                    mTvLocalHouseNum.setText(mHouseStatusList.get(mCustomerAddForm.haveRoomNum).itemName + "-" +
                            mHouseStatusList.get(mCustomerAddForm.haveRoomNum).subs.get(mCustomerAddForm.propertyStatus
                                    - 1).itemName);
                } else {
                    mTvLocalHouseNum.setText(mHouseStatusList.get(mCustomerAddForm.haveRoomNum).itemName + "-" +
                            mHouseStatusList.get(mCustomerAddForm.haveRoomNum).subs.get(mCustomerAddForm.propertyStatus
                                    - 5).itemName);
                }
            }
            // haveRoomNum 0 always shows the first item's name, replacing any text set above.
            if (mCustomerAddForm.haveRoomNum == 0) {
                mTvLocalHouseNum.setText(mHouseStatusList.get(0).itemName);
            }

            // 资质
            if (mCustomerAddForm.qualification > 0) {
                // Same 1-based mapping: qualification 1 shows index 0.
                mTvQuality.setText(mNewQualityList.get(mCustomerAddForm.qualification - 1).itemName);
            }

            // 委托来源
            if (!isAdsvior) {
                // Loads the delegate list into the picker without a toast and, in edit state,
                // preselects and shows the stored source.
                getDelegateSrcResponse(false);
            }
            // The stored intention drives the rating bar; its listener keeps the form in step from
            // here on.
            mRatingBar.setRating(mCustomerAddForm.intention);
            editMoreInfo();
            // Expands the extra section when any of its fields already holds data.
            open = getPackUpStatus(mCustomerAddForm);
            initOpenPack();
        }

    }

    /**
     * Returns at most one entry: the key is the district index minus one when positive, and the
     * value holds one business-circle index. For district index 3 the key is 2, which
     * onActivityResult turns back into 3 by adding one.
     */
    private HashMap<Integer, List<Integer>> getAddress() {
        HashMap<Integer, List<Integer>> selectAdress = new HashMap<>();
        AddressInfo addressInfo = mCustomerAddForm.addressInfo;
        if (addressInfo != null) {
            // 城区 ---- BCvos
            List<Integer> linkedList = new ArrayList<>();
            Integer districtIndexById = EnterCustomerController.getDistrictIndexById(addressInfo.districtId);
            linkedList.add(EnterCustomerController.getBizIndexById(districtIndexById, addressInfo.bizCircleId));
            // 添加城区
            selectAdress.put(districtIndexById > 0 ? districtIndexById - 1 : districtIndexById, linkedList);
        }
        return selectAdress;
    }

    /**
     * 是否默认展开更多信息
     */
    private boolean getPackUpStatus(NewHouseCustomerInfoForm form) {
        // Returns true as soon as one extra field holds data, checking sysTags, age, marriage,
        // retire, address, house and qualification in that order.
        if (CollectionUtil.isNotEmpty(form.sysTags)) {
            return true;
        }
        // 年龄 -1
        if ((form.age - 1) >= 0) {
            return true;
        }

        if (form.maritalStatus > 0 && form.childrenStatus > 0) {
            return true;
        }

        if (form.retired > 0) {
            return true;
        }

        if (form.addressInfo != null) {
            return true;
        }

        // 本地住房情况
        if (form.haveRoomNum >= 0 &&
                form.propertyStatus > 0) {
            return true;
        }
        // haveRoomNum 0 counts as filled, because it records a no-house choice.
        if (form.haveRoomNum == 0) {
            return true;
        }
        if (form.qualification > 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 编辑更详细信息
     */
    private void editMoreInfo() {
        // Tags are shown system first, then custom; prices are filled only when positive, and the
        // house text uses the same index rules as initEditData.
        List<String> selectTags = new ArrayList<>();
        if (CollectionUtil.isNotEmpty(mCustomerAddForm.sysTags)) {
            selectTags.addAll(mCustomerAddForm.sysTags);
        }
        if (CollectionUtil.isNotEmpty(mCustomerAddForm.customTags)) {
            selectTags.addAll(mCustomerAddForm.customTags);
        }
        mTvTags.setText(Tools.transferListToString(selectTags));
        if (mCustomerAddForm.minAvailablePurchase > 0) {
            mEtKeyongPriceLow.setText(String.valueOf(mCustomerAddForm.minAvailablePurchase));
        }
        if (mCustomerAddForm.maxAvailablePurchase > 0) {
            mEtKeyongPriceHigh.setText(String.valueOf(mCustomerAddForm.maxAvailablePurchase));
        }

        // 本地住房情况
        if (mCustomerAddForm.haveRoomNum >= 0 &&
                mCustomerAddForm.propertyStatus > 0) {
            // 如果大于 5 多加了一个
            if (mCustomerAddForm.propertyStatus < 5) {
                // Statuses 1 to 4 read subs[status - 1].
                mTvLocalHouseNum.setText(mHouseStatusList.get(mCustomerAddForm.haveRoomNum).itemName + "-" +
                        mHouseStatusList.get(mCustomerAddForm.haveRoomNum).subs.get(mCustomerAddForm.propertyStatus - 1)
                                .itemName);
            } else {
                // Statuses of 5 and above read subs[status - 5]: status 5 reads subs[0].
                mTvLocalHouseNum.setText(mHouseStatusList.get(mCustomerAddForm.haveRoomNum).itemName + "-" +
                        mHouseStatusList.get(mCustomerAddForm.haveRoomNum).subs.get(mCustomerAddForm.propertyStatus - 5)
                                .itemName);
            }
        }
    }

    private String initSelect(List<ChooseDialogInfo> array, int value) {
        if (array == null) {
            return null;
        }
        for (int i = 0; i < array.size(); i++) {
            ChooseDialogInfo item = array.get(i);
            if (item.value != null && (Integer) item.value == value) {
                item.setSelect(true);
                return item.text;
            }
        }
        return null;
    }

    @OnClick(R.id.btn_add_other_phone)
    public void addOtherPhone() {

        // 检验电话号码有输入
        String customerPhone = mPhoneFormList.size() == 0 ? "" : mPhoneFormList.get(mPhoneFormList.size() - 1).phone;
        // The last row must hold a valid number before another is added; with no rows the empty
        // string fails and prompts for input.
        if (!checkTelephone(customerPhone)) {
            return;
        }
        // Rows are added only below three; at three the button is already disabled by
        // resetAddOtherPhoneBtnState.
        if (mPhoneFormList.size() < 3) {
            PhoneForm defaultTypePhoneForm = new PhoneForm().getDefaultTypePhone();
            mPhoneFormList.add(defaultTypePhoneForm);
            refreshAddContact();
        }
    }

    @Override
    public void deletePhone(int position, PhoneForm contractInfo) {
        // position comes from the adapter and indexes the shared list, so the form loses that
        // phone as well.
        mPhoneFormList.remove(position);
        refreshAddContact();
    }

    // 主要用来处理，其他，工作，住宅取值的问题
    @Override
    public void selectPhoneType(TextView tvPhoneType, int position, PhoneForm contractInfo) {
        // Turns the row's stored type into picker positions (type 4 gives 0 and 4) and preselects
        // them before the picker is shown.
        List<Integer> indexes = getReturnPhoneIndex(contractInfo.type);
        if (indexes.size() == 2) {
            mNewAddPhonePicker.setSelectedWithValues(String.valueOf(indexes.get(0)), String.valueOf(indexes.get(1)));
        } else if (indexes.size() == 1) {
            mNewAddPhonePicker.setSelectedWithValues(String.valueOf(indexes.get(0)));
        }
        showAddPhonePicker(position);
    }

    /**
     * Position 1 opens the row-1 picker and position 2 the row-2 picker; any other position opens
     * nothing.
     */
    private void showAddPhonePicker(int position) {
        if (position == 1) {
            mNewAddPhonePicker.show();
        } else if (position == 2) {
            mNewAddSecondPircker.show();
        }
    }

    private void resetAddOtherPhoneBtnState() {
        // The add button is enabled only while fewer than three phones exist.
        mBtnAddOtherPhone.setEnabled(mPhoneFormList.size() < CONTACT_TYPE_LIMIT);
    }


    /**
     * Keeps the first 3 and last 4 characters and puts one star in place of each character between
     * them. For example, an 11-digit number gives 3 digits, 4 stars, 4 digits. A phone shorter than
     * 7 characters is shown as stars only.
     */
    private String protectPhone(String phone){
        StringBuilder stringBuilder = new StringBuilder();
        // Exactly 7 characters pass this check and keep all seven: 3 digits, no stars, 4 digits.
        if (phone.length() < 7) {
            for (int i = 0; i < phone.length(); i++) {
                stringBuilder.append("*");
            }
            return stringBuilder.toString();
        }
        stringBuilder.append(phone.substring(0,3));
        for (int i=0;i<(phone.length()-7);i++){
            stringBuilder.append("*");
        }
        stringBuilder.append(phone.substring(phone.length()-4,phone.length()));
        return   stringBuilder.toString();
    }
    /**
     * 刷新添加联系人方式
     */
    private void refreshAddContact() {
        // Shows row 0 in the telephone field, masked for advisors, and labels its type. Types 4
        // and 5 pick subs 1 and 2 of the main phone item; type 1 and any other type pick sub 0.
        // The adapter then gets the shared list.
        int clickPosition = 0;
        if (mCustomerAddForm.phone.size() > 0) {
            if(AgentConfig.isAdsvior()){
                mEtOwnTelephone.setText(protectPhone(mCustomerAddForm.phone.get(0).phone));
            }else{//不是管家，就显示全码
                mEtOwnTelephone.setText(mCustomerAddForm.phone.get(0).phone);
            }

            if (mCustomerAddForm.phone.get(0).type == 1) {
            } else if (mCustomerAddForm.phone.get(0).type == 4) {
                clickPosition = 1;
            } else if (mCustomerAddForm.phone.get(0).type == 5) {
                clickPosition = 2;
            }
            String phoneType = UIUtil.getString(getActivity(), R.string.enter_customer_phone_default) + "/" +
                    mMainPhoneList.get(0).subs.get(clickPosition).itemName;
            mTvSelectMainPhone.setText(phoneType);
        } else {
            mEtOwnTelephone.setText("");
        }

        // The adapter receives the same list object, so later changes show after
        // notifyDataSetChanged.
        mAddContactWayAdapter.setData(mPhoneFormList);
        resetAddOtherPhoneBtnState();
    }


    /************************************代理人来源复选框**********************/

    @OnClick(R.id.tv_delegate_source)
    public void onClickDelegate() {
        // Without delegate data a reload is requested and the tap does nothing.
        if (!getDelegateSrcResponse(true)) {
            return;
        }
        if (mDelegateEditable && mNewDelegatePicker != null) {
            // Preselects by the stored first- and second-level ids before showing the picker.
            mNewDelegatePicker.setSelectedWithValues(mCustomerAddForm.delegateFirstLevel, mCustomerAddForm
                    .delegateSecondLevel);
            mNewDelegatePicker.show();
        }

    }

    /**
     * Caches the controller's delegate list and hands it to the picker once per load, guarded by
     * isDelegateSrcInit; in edit state it also restores the stored choice. When the data is
     * missing it clears the flag, optionally shows a toast, requests a reload and returns false.
     */
    private boolean getDelegateSrcResponse(boolean showTip) {
        if (CollectionUtil.isNotEmpty(EnterCustomerController.mDelegateVos)) {
            mNewDelegateList = EnterCustomerController.mDelegateVos;
            if (!isDelegateSrcInit && mNewDelegatePicker != null) {
                mNewDelegatePicker.setData(EnterCustomerController.mDelegateVos);
                if (mIsEditState) {
                    initSelectData();
                }
            }
            isDelegateSrcInit = true;
            return true;
        }
        isDelegateSrcInit = false;
        if (showTip) {
            ToastUtil.toast(getActivity(), R.string.data_delegetsrc_error);
        }
        EnterCustomerController.getInstance().getDelegateRes();
        return false;
    }

    /**
     * Finds the stored first level by id, then the stored child by id. On a match it shows
     * "first-child", or the first name alone when the child name is empty, and preselects the
     * picker by names.
     */
    private void initSelectData() {
        int pos = -1;
        for (int i = 0; i < mNewDelegateList.size(); i++) {
            if (mNewDelegateList.get(i).id.equals(mCustomerAddForm.delegateFirstLevel)) {
                pos = i;
                ArrayList<DelegateInfoVo> childDelegateList = mNewDelegateList.get(pos).childDelegateList;
                if(childDelegateList!= null){
                    for (int j = 0; j < childDelegateList.size(); j++) {
                        if (childDelegateList.get(j).id.equals(mCustomerAddForm.delegateSecondLevel)) {
                            String sencod = childDelegateList.get(j).name;
                            String delegateSource = StringUtil.isEmpty(sencod) ? mNewDelegateList.get(pos).name :
                                    mNewDelegateList.get(pos).name + "-" + sencod;
                            if (mTvDelegateSource != null) {
                                mTvDelegateSource.setText(delegateSource);
                            }
                            mNewDelegatePicker.setSelectedWithValues(mNewDelegateList.get(pos).name, sencod);
                        }
                    }
                }
            }
        }
    }

    private void showChooseTagDialog() {
        // The dialog receives the whole form to read its current tags.
        mChooseTagDialog.showDialog(mCustomerAddForm);
    }

    private boolean checkTagsDataSuccess(boolean showTip) {
        if (EnterCustomerController.getInstance().isTagDataSuccess()) {
            return true;
        }
        if (showTip) {
            ToastUtil.toast(getActivity(), R.string.data_tags_error);
        }
        EnterCustomerController.getInstance().getTagsList();
        return false;
    }

    @Override
    public void onCheckStateChanged(RadioGroup parent, int checkedId) {
        if (parent.getId() == R.id.rg_own_sex) {
            // Position 0 stores 1 and any other position stores 2, the codes initEditData reads
            // back.
            mCustomerAddForm.sex = checkedId == 0 ? 1 : 2;
        }
    }

    /**
     * A non-empty contact name replaces the form's name. In edit state the numbers are merged into
     * the existing rows; otherwise handEditCallRecord replaces all rows.
     */
    private void handCallRecord(ContactInfo info) {
        if (StringUtil.isNotEmpty(info.name)) {
            mCustomerAddForm.name = info.name;
            mEtOwnName.setText(mCustomerAddForm.name);
        }

        if (mIsEditState) { // 编辑状态的录入
            List<String> phones = info.phones;
            if (CollectionUtil.isNotEmpty(phones)) {
                int position = 0;
                if (mPhoneFormList.size() < 3) {
                    for (String num : phones) {
                        // A single empty row is filled in place rather than followed by a new row.
                        if (mPhoneFormList.size() == 1 && StringUtil.isEmpty(mPhoneFormList.get(0).phone)) {
                            mPhoneFormList.get(0).phone = num;
                        } else {
                            PhoneForm phoneForm = new PhoneForm().getDefaultTypePhone(num);
                            // Example: rows [main] and numbers [a, b, c] give [main, a, b], then
                            // the loop stops at three.
                            if (!mPhoneFormList.contains(phoneForm)) {
                                // 电话重复的，不添加
                                mPhoneFormList.add(phoneForm);
                            }
                        }
                        if (mPhoneFormList.size() == 3) {
                            break;
                        }
                    }
                } else {
                    // This branch runs only in edit state, so overwriting starts at row 1 and the
                    // main phone at row 0 stays.
                    position = mIsEditState ? 1 : 0;
                    for (String num : phones) {
                        PhoneForm phoneForm = new PhoneForm().getDefaultTypePhone(num);
                        if (!mPhoneFormList.contains(phoneForm)) {
                            // Each new number replaces one row, and position reaches 3 after at
                            // most two replacements.
                            mPhoneFormList.set(position, phoneForm);
                            position++;
                        }
                        if (position == 3) {
                            break;
                        }
                    }

                }
                // Redraws the telephone field, the adapter and the add button from the updated
                // list.
                refreshAddContact();
            }
        } else {
            handEditCallRecord(info);
        }
    }

    /**
     * Reached from handCallRecord when mIsEditState is false, so the existing rows are dropped and
     * the telephone field is cleared. Then up to three numbers are added: [a, b, c, d] becomes [a,
     * b, c]. The list is the form's own, so the form's phones are replaced.
     */
    private void handEditCallRecord(ContactInfo info) {
        List<String> phones = info.phones;
        if (mPhoneFormList.size() > 0) {
            PhoneForm mainPhone = null;
            if (mIsEditState) {
                mainPhone = mPhoneFormList.get(0);
            } else {
                mEtOwnTelephone.setText("");
            }
            mPhoneFormList.clear();
            if (mainPhone != null) {
                mPhoneFormList.add(mainPhone);
            }
        }

        if (CollectionUtil.isNotEmpty(phones)) {
            for (int i = 0; i < phones.size(); i++) {
                mPhoneFormList.add(new PhoneForm().getDefaultTypePhone(phones.get(i)));
                if (mPhoneFormList.size() >= CONTACT_TYPE_LIMIT) {
                    break;
                }
            }
        }
        refreshAddContact();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Bundle data) {
        // Call-record and contact results both return a ContactInfo under "info".
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE) {
            ContactInfo info = (ContactInfo) data.getSerializable("info");
            handCallRecord(info);
        }

        // Location results return a map from district key to business-circle indexes.
        if (Activity.RESULT_OK == resultCode && 101 == requestCode && data != null) {
            // 更多位置筛选回传
            @SuppressWarnings("unchecked") HashMap<Integer, List<Integer>> children = (HashMap<Integer, List<Integer>>)
                    data
                    .getSerializable("children");
            // The map is stored as the new selection, so the next goToLocation opens on it.
            mCustomerAddForm.selectAdress = children;

            Set<Integer> mTranKeys = null;
            if (children != null) {
                mTranKeys = children.keySet();
            }
            if (CollectionUtil.isNotEmpty(mTranKeys)) {
                for (int lineIndex : mTranKeys) {
                    AddressInfo addressInfo = new AddressInfo();
                    // The key is one less than the controller's district index, the same offset
                    // getAddress applies.
                    DistrictInfoVo districtInfoVo = EnterCustomerController.mDistrictInfoVo.get(lineIndex + 1);

                    addressInfo.districtId = districtInfoVo.id; // 拿到城区
                    List<BizcircleInfoVo> bizCircleInfoVos = districtInfoVo.bizCircleInfoVos;
                    // 存储 每个商圈信息
                    if (children != null && children.size() > 0) {
                        List<Integer> bcIndexs = children.get(lineIndex);
                        if (bcIndexs != null && bcIndexs.size() > 0) {
                            // Only the first business-circle index is used for the address. With
                            // several keys each one overwrites addressInfo, so the last key
                            // processed wins.
                            addressInfo.bizCircleId = bizCircleInfoVos.get(bcIndexs.get(0)).id;
                            mCustomerAddForm.addressInfo = addressInfo;
                            mTvWorkplace.setText(districtInfoVo.name + "-" + bizCircleInfoVos.get(bcIndexs.get(0)).name);
                        }
                    }
                }
            } else {
                // An empty selection resets the address to a blank AddressInfo and shows the
                // prompt text.
                mCustomerAddForm.addressInfo = new AddressInfo();
                mTvWorkplace.setText("请选择");
            }
        }
    }

    @Override
    public void onItemClick(int position, ContactInfo item, View view) {
        // A tap on the inline call-record list follows the same path as a result from the full
        // list.
        handCallRecord(item);
    }

    private void loadCallRecord() {
        // Disables the add-from-records button until loadFinished re-enables it.
        mBtnAddFromCallRecords.setEnabled(false);
        mContactsHelper.loadCallRecord(getActivity(), 3);
    }

    @Override
    public void loadFinished(boolean success, List<ContactInfo> datas) {
        // The button is re-enabled even when loading failed, and the divider appears only when the
        // helper reports at least one record.
        mBtnAddFromCallRecords.setEnabled(true);
        mCallRecordAdapter.setDatas(datas);
        if (mContactsHelper.getTotalCount() > 0) {
            mDividerAddFromCallRecord.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Maps a phone type to picker positions: 1 gives [0, 1], 2 gives [1], 3 gives [2], 4 gives [0,
     * 4] and 5 gives [0, 5]. Any other type falls back to [0, 1].
     */
    private List<Integer> getReturnPhoneIndex(int mainType) { //其它4、5，住宅1
        List<Integer> phoneIndex = new ArrayList<>();
        switch (mainType) {
            case 1: //住宅
                phoneIndex.add(0);
                phoneIndex.add(1);
                break;
            case 2://工作
                phoneIndex.add(1);
                break;
            case 3://手机
                phoneIndex.add(2);
                break;
            case 4://其它4
                phoneIndex.add(0);
                phoneIndex.add(4);
                break;
            case 5://其它5
                phoneIndex.add(0);
                phoneIndex.add(5);
                break;
            default:
                phoneIndex.add(0);
                phoneIndex.add(1);
                break;
        }

        return phoneIndex;
    }


}
