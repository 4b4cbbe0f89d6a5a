/*
 * Collects a customer's personal details for entering or editing a customer, and writes each
 * change into the form object supplied by the hosting activity. onAttach takes that form and loads
 * the picker option lists from raw JSON resources. onCreateView binds the views and builds option
 * pickers whose callbacks store the chosen values in the form; in edit state it then fills the
 * views from the form. Phones live in one list of up to three entries shared with the form, fed by
 * typing, the add button, chosen call records or contacts, and the phone-type pickers. District,
 * delegate-source and tag data come from the controller's static caches; when a cache is empty, a
 * tap shows a toast and starts a fetch, so the user must tap again. checkValues validates the form
 * in a fixed order and reports the first problem with a toast.
 */
package com.torneza.newlink.customer.entering;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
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
import butterknife.OnClick;
import butterknife.Unbinder;

import com.torneza.newlink.R;
import com.torneza.newlink.customer.callrecord.CallRecordAdapter;
import com.torneza.newlink.customer.callrecord.CallRecordListActivity;
import com.torneza.newlink.customer.contact.ContactsHelper;
import com.torneza.newlink.customer.contact.MyContactActivity;
import com.torneza.newlink.customer.entering.location.LocationFilterMoreActivity;
import com.torneza.newlink.customer.entering.tag.NewHouseCustomerTagChooseDialog;
import com.torneza.newlink.customer.model.AddressInfo;
import com.torneza.newlink.customer.model.BizcircleInfoVo;
import com.torneza.newlink.customer.model.ContactInfo;
import com.torneza.newlink.customer.model.DelegateInfoVo;
import com.torneza.newlink.customer.model.DelegateVo;
import com.torneza.newlink.house.model.DistrictInfoVo;
import com.torneza.newlink.customer.model.NewHouseCustomerInfoForm;
import com.torneza.newlink.customer.model.PhoneForm;
import com.torneza.newlink.customer.model.PickerForeignItemBean;
import com.torneza.newlink.libbase.base.BaseFragment;
import com.torneza.newlink.libbase.model.PickerItemBean;
import com.torneza.newlink.libbase.util.DataUtil;
import com.torneza.newlink.libbase.util.SimpleTextWatcher;
import com.torneza.newlink.libbase.util.StreamUtil;
import com.torneza.newlink.libcore.ui.interactive.view.OnItemClickListener;
import com.torneza.newlink.libcore.config.AgentConfig;
import com.torneza.newlink.libcore.dialog.chose.ChooseDialogInfo;
import com.torneza.newlink.libcore.util.Tools;
import com.torneza.newlink.libcore.view.MyEditText;
import com.torneza.newlink.libcore.view.MyRadioButton;
import com.torneza.newlink.libcore.view.MyRadioGroup;
import com.torneza.newlink.libcore.view.fulllist.FullListView;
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
 * 客户录入-个人信息
 */
public class EnterCustomerPersonalFragment extends BaseFragment implements CheckDataAction, AddContactWayAdapter.OnHandlePhoneListener, MyRadioGroup.OnCheckStateChangeListener, OnItemClickListener<ContactInfo>, ContactsHelper.IResult<ContactInfo> {
    private static final String TYPE_CONTACT_TYPE = "type_contact_type";
    /**
     * Upper bound on phone entries: the main phone plus two more. The same number is also passed
     * to the contacts helper when call records are loaded.
     */
    private static final int CONTACT_TYPE_LIMIT = 3;
    /**
     * Starts as an empty list of its own. init() then points it at mCustomerAddForm.phone, so
     * after that both names refer to one list, and adds, removes and type changes made through
     * either are seen by the other.
     */
    private List<PhoneForm> mPhoneFormList = new ArrayList<>();
    @BindView(R.id.fl_add_contact_way)
    FullListView mFlvAddContactWay;
    @BindView(R.id.flv_callrecords)
    FullListView mflvCallRecords;
    @BindView(R.id.btn_add_other_phone)
    CommonTextView mBtnAddOtherPhone;
    @BindView(R.id.et_own_name)
    MyEditText mEtOwnName;
    @BindView(R.id.rb_own_sex_male)
    MyRadioButton mRbOwnSexMale;
    @BindView(R.id.rb_own_sex_female)
    MyRadioButton mRbOwnSexFemale;
    @BindView(R.id.rg_own_sex)
    MyRadioGroup mRgOwnSex;
    @BindView(R.id.tv_select_main_phone)
    CommonTextView mTvSelectMainPhone;
    @BindView(R.id.et_own_telephone)
    MyEditText mEtOwnTelephone;
    @BindView(R.id.btn_add_from_call_records)
    View mBtnAddFromCallRecords;
    @BindView(R.id.divider_add_from_call_record)
    View mDividerAddFromCallRecord;
    @BindView(R.id.rating_bar)
    CommonRatingBar mRatingBar;
    @BindView(R.id.tv_tags)
    CommonTextView mTvTags;
    @BindView(R.id.tv_delegate_source)
    CommonTextView mTvDelegateSource;
    @BindView(R.id.et_keyong_price_low)
    MyEditText mEtKeyongPriceLow;
    @BindView(R.id.et_keyong_price_high)
    MyEditText mEtKeyongPriceHigh;
    @BindView(R.id.tv_workplace)
    CommonTextView mTvWorkplace;
    @BindView(R.id.tv_workplace_title)
    CommonTextView mTvWorkplaceTitle;
    @BindView(R.id.tv_old)
    CommonTextView mTvOld;
    @BindView(R.id.tv_marrige)
    CommonTextView mTvMarrige;
    @BindView(R.id.tv_retire)
    CommonTextView mTvRetire;
    @BindView(R.id.tv_local_house_num)
    CommonTextView mTvLocalHouseNum;
    @BindView(R.id.tv_quality)
    CommonTextView mTvQuality;
    @BindView(R.id.ll_delegate)
    View mllDelegate;
    @BindView(R.id.tv_customer_open_pack_up)
    CommonTextView mTvCustomerOpenPackUp;
    @BindView(R.id.ll_customer_more_info)
    LinearLayout mLlCustomerMoreInfo;

    /**
     * Set when the views are bound in onCreateView and released in onDestroyView; the bound views
     * must not be used after that.
     */
    private Unbinder mUnbinder;
    /**
     * 首位电话picker(不带设置)
     */
    private OptionPicker mNewPhonePicker;
    /**
     * Holds only the first entry of the phone picker data, so the main phone picker offers just
     * that entry's sub-options. refreshAddContact reads the label text from its subs by position.
     */
    private List<PickerItemBean> mMainPhoneList;
    /**
     * Built only for non-advisers and left null otherwise, which is why onClickDelegate and
     * getDelegateSrcResponse check it before use.
     */
    private OptionPicker mNewDelegatePicker;
    private OptionPicker mNewAddPhonePicker;
    /**
     * Full phone-type option list, shared by the two pickers for the second and third phone
     * entries.
     */
    private List<PickerItemBean> mSecondPhoneList;
    /**
     * Refers to the controller's cached delegate list once it has loaded; initSelectData reads it.
     */
    private List<DelegateVo> mNewDelegateList;
    private AddContactWayAdapter mAddContactWayAdapter;
    private ContactsHelper mContactsHelper;
    /**
     * The form that every listener in this class writes into; checkValues reads it back when
     * validating.
     */
    private NewHouseCustomerInfoForm mCustomerAddForm;
    /**
     * 客户标签选择Dialog
     */
    private NewHouseCustomerTagChooseDialog mChooseTagDialog;
    /**
     * Taken from the delegateEditable argument, true by default; when false, tapping the delegate
     * source never opens the picker.
     */
    private boolean mDelegateEditable = true;
    /**
     * 判断是录入还是编辑的状态
     */
    private boolean mIsEditState;
    private CallRecordAdapter mCallRecordAdapter;
    /**
     * 年龄picker
     */
    private OptionPicker mNewAgePicker;
    private List<PickerItemBean> mAgeList;
    /**
     * 婚姻状态，和子女状况的picker
     */
    private OptionPicker mNewMarrigePicker;
    private List<PickerItemBean> mMarrigeStateList;
    private List<PickerItemBean> mMarrigeChildList;
    private OptionPicker mNewRetirePicker;
    private List<PickerItemBean> mNewRetireList;
    private OptionPicker mNewHousePicker;
    private List<PickerItemBean> mHouseStatusList;
    private OptionPicker mNewQualityPicker;
    private List<PickerItemBean> mNewQualityList;
    private CustomerTransFAction mTransFListener;
    /**
     * True once the delegate picker has received the cached data, so setData and the edit-state
     * preselection run only once for each loaded cache.
     */
    private boolean isDelegateSrcInit;
    /**
     * 录入客户页面中，第3个电话选项用到的picker
     */
    private OptionPicker mNewAddSecondPircker;
    /**
     * One request code for both the call-record list and the contact screen; both return a
     * ContactInfo under the key info, and both results are handled the same way.
     */
    public static final int REQUEST_CODE = 1;
    /**
     * true为展示更多，false为收起
     */
    private boolean open = false;
    /**
     * 是否为经纪人
     */
    private boolean isAdsvior = AgentConfig.isAdsvior();

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // 确保在新房录入加载数据
        EnterCustomerController.getInstance().loadAllData();

        // The host must be an EnterCustomerActivity; attaching to any other activity makes this
        // cast throw ClassCastException.
        mTransFListener = (EnterCustomerActivity) activity;
        mCustomerAddForm = mTransFListener.getCustomerAddForm();
        // A null form from the activity is replaced by an empty one, so the listeners below always
        // have an object to write into.
        if (null == mCustomerAddForm) {
            mCustomerAddForm = new NewHouseCustomerInfoForm();
        }
        mIsEditState = mTransFListener.isEditState();
        Bundle arguments = getArguments();
        if (null != arguments) {
            // When the arguments or the key are missing, delegate editing stays enabled.
            mDelegateEditable = arguments.getBoolean("delegateEditable", true);
        }

        // Runs here because init() builds its pickers from these lists, and a fragment's onAttach
        // always runs before its onCreateView.
        initArrays();
    }

    /**
     * The loaders read raw JSON resources with StreamUtil and parse them into PickerItemBean
     * lists. Later code indexes these lists with values stored in the form.
     */
    private void initArrays() {
        // 首位电话数据
        initPhoneData();
        initAges();
        initMarriges();
        initRetireData();
        initHouseData();
        initQuality();
        initPrepayData();
    }

    /**
     * Qualification options. initEditData shows a stored qualification q from position q - 1, so
     * value n is expected at position n - 1.
     */
    private void initQuality() {
        mNewQualityList = new ArrayList<>();
        String json = StreamUtil.get(mActivity, R.raw.quality_picker_data);
        ArrayList<PickerItemBean> marriges = DataUtil.getListData(json, PickerItemBean[].class);
        mNewQualityList.addAll(marriges);
    }

    /**
     * Two-level list. Its top level is indexed directly by haveRoomNum, and each entry's subs hold
     * the property-status options.
     */
    private void initHouseData() {
        mHouseStatusList = new ArrayList<>();
        String json = StreamUtil.get(mActivity, R.raw.house_picker_data);
        ArrayList<PickerItemBean> houseList = DataUtil.getListData(json, PickerItemBean[].class);
        mHouseStatusList.addAll(houseList);
    }

    /**
     * Retirement options; a stored value r is displayed from position r - 1.
     */
    private void initRetireData() {
        mNewRetireList = new ArrayList<>();
        String json = StreamUtil.get(mActivity, R.raw.retire_picker_data);
        ArrayList<PickerItemBean> retireList = DataUtil.getListData(json, PickerItemBean[].class);
        mNewRetireList.addAll(retireList);

    }

    private void initPrepayData() {
    }

    /**
     * The marriage resource holds two independent columns, keyOne for marital status and keyTwo
     * for children. Each feeds one picker column.
     */
    private void initMarriges() {
        mMarrigeStateList = new ArrayList<>();
        mMarrigeChildList = new ArrayList<>();
        String json = StreamUtil.get(mActivity, R.raw.marriges_picker_data);
        PickerForeignItemBean pickerForeignItemBean = DataUtil.getData(json, PickerForeignItemBean.class);
        mMarrigeStateList.addAll(pickerForeignItemBean.keyOne);
        mMarrigeChildList.addAll(pickerForeignItemBean.keyTwo);
    }

    /**
     * Age options; a stored age a is displayed from position a - 1, e.g. age 3 from position 2.
     */
    private void initAges() {
        mAgeList = new ArrayList<>();
        String json = StreamUtil.get(mActivity, R.raw.age_picker_data);
        ArrayList<PickerItemBean> ages = DataUtil.getListData(json, PickerItemBean[].class);
        mAgeList.addAll(ages);
    }

    /**
     * The phone resource must hold at least one entry, because the main list takes its first
     * element with get(0), which throws on an empty list.
     */
    private void initPhoneData() {
        mMainPhoneList = new ArrayList<>();
        mSecondPhoneList = new ArrayList<>();

        String json = StreamUtil.get(mActivity, R.raw.phone_picker_data);
        ArrayList<PickerItemBean> dataList = DataUtil.getListData(json, PickerItemBean[].class);
        // The second and third phones choose from every entry, while the main phone gets only the
        // first entry and its sub-options.
        mSecondPhoneList.addAll(dataList);
        // 默认只选择第一个手机元素
        mMainPhoneList.add(dataList.get(0));
    }

    private void initDialogData(String type, List<ChooseDialogInfo> list, int textsId, int valuesId) {
        String[] texts = UIUtil.getStringArray(getActivity(), textsId);
        int[] values = UIUtil.getIntArray(getActivity(), valuesId);
        for (int i = 0; i < texts.length; i++) {
            boolean select = false;
            if (TYPE_CONTACT_TYPE.equals(type) && i == 0) {
                select = true;
            }
            list.add(new ChooseDialogInfo(type, select, texts[i], values[i]));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_enter_customer_personal_info, container, false);
        // Binding has to come before init(), which reads and wires the bound views.
        mUnbinder = ButterKnife.bind(this, view);
        init();
        return view;
    }

    /**
     * Wires each input to the form. Text watchers and picker callbacks write into mCustomerAddForm
     * as the user edits, and the final steps load saved values and set the collapsed state.
     */
    private void init() {
        // The fragment is the item-click listener, so tapping an inline call record reaches
        // onItemClick and then handCallRecord.
        mCallRecordAdapter = new CallRecordAdapter(getActivity(), this);
        mCallRecordAdapter.setHideLastDivider(true);
        mflvCallRecords.setAdapter(mCallRecordAdapter);

        // The helper reports its results back to this fragment through loadFinished.
        mContactsHelper = new ContactsHelper(this);

        // Disables the call-record button until the helper answers; loadFinished enables it again.
        loadCallRecord();
        mAddContactWayAdapter = new AddContactWayAdapter(getActivity(), this);
        mFlvAddContactWay.setAdapter(mAddContactWayAdapter);

        mEtOwnName.requestFocus();
        mEtOwnName.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(String s) {
                // Stores the raw text, including an empty string once the field is cleared;
                // checkValues rejects an empty name.
                mCustomerAddForm.name = s;
            }
        });
        mEtOwnTelephone.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(String s) {
                // 将经纪人设定为不需要处理电话号码
                if (AgentConfig.isAdsvior() && mCustomerAddForm.phone.size() > 0 && mCustomerAddForm.phone.get(0).phone != null
                        && TextUtils.equals(s, protectPhone(mCustomerAddForm.phone.get(0).phone))) {
                    return;
                }
                // The first list entry backs the main phone field, so it is created on first
                // input. Advisers see a masked number, which must not overwrite the stored phone;
                // a number they type is stored.
                if (mCustomerAddForm.phone.size() == 0) {
                    mCustomerAddForm.phone.add(new PhoneForm().getDefaultTypePhone());
                }
                mCustomerAddForm.phone.get(0).phone = s;
            }
        });
        mRgOwnSex.setOnCheckStateChangeListener(this);
        mTvSelectMainPhone.setOnClickListener(this);
        mRatingBar.setOnSeekChangedListener(new CommonRatingBar.OnSeekChangedListener() {
            @Override
            public void onSeekChanged(CommonRatingBar ratingBar, int currentSeek, int point) {
                // Stores the rating points; checkValues requires a value above zero.
                mCustomerAddForm.intention = point;
            }
        });
        mChooseTagDialog = new NewHouseCustomerTagChooseDialog(getActivity());
        mChooseTagDialog.setOnTagSelectListener(new NewHouseCustomerTagChooseDialog.IOnTagSelectListener() {
            @Override
            public void onTagSelected(ArrayList<String> tagList) {
                // Only the label is set here; the system and custom tag lists reach the form
                // through getSelectedTags.
                mTvTags.setText(Tools.transferListToString(tagList));
            }

            @Override
            public void getSelectedTags(ArrayList<String> sysTags, ArrayList<String> customTags) {
                mCustomerAddForm.customTags = customTags;
                mCustomerAddForm.sysTags = sysTags;
            }
        });

        // 根据是否为经纪人决定委托来源相关的UI是否需要展示
        if (isAdsvior) {
            // Advisers never see the delegate source, so mNewDelegatePicker stays null for them
            // and checkValues skips the delegate check.
            mllDelegate.setVisibility(View.GONE);
        } else {
            mllDelegate.setVisibility(View.VISIBLE);
            // Two columns: a first-level DelegateVo and one of its DelegateInfoVo children.
            mNewDelegatePicker = new OptionPicker.Builder(mActivity, 2, new OptionPicker.OnOptionSelectListener() {
                @Override
                public void onOptionSelect(OptionPicker picker, int[] selectedPositions, OptionDataSet[] contains) {
                    DelegateVo deleageVo = (DelegateVo) contains[0];
                    DelegateInfoVo levelDeleaget = (DelegateInfoVo) contains[1];
                    // A first level without children gives a null second column. An empty
                    // DelegateInfoVo stands in, so the name check and the id copy below do not
                    // fail.
                    if (null == levelDeleaget) {
                        levelDeleaget = new DelegateInfoVo();
                    }
                    String selectName;
                    String levelDeleagetName = levelDeleaget.name;
                    // Example: a first level named A with a child named B is shown as A-B; with an
                    // empty child name only A is shown.
                    if (StringUtil.isEmpty(levelDeleagetName)) {
                        selectName = deleageVo.name;
                    } else {
                        selectName = deleageVo.name + "-" + levelDeleagetName;
                    }
                    mTvDelegateSource.setText(selectName);
                    // For non-advisers, checkValues later requires delegateFirstLevel to be
                    // non-empty.
                    mCustomerAddForm.delegateFirstLevel = deleageVo.id;
                    mCustomerAddForm.delegateSecondLevel = levelDeleaget.id;
                }
            }).create();
            mNewDelegatePicker.getTopBar().getTitleView().setText(UIUtil.getString(getActivity(), R.string.please_select_delegate_source));
        }

        // These builders read the option lists loaded in onAttach.
        initMainPhonePicker();
        initAgeSelectView();
        initMarrigeSelectView();
        initRetireView();
        initWorkPlaceView();
        initHouseView();
        initQualityView();
        initAddPhonePicker();

        mEtKeyongPriceLow.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(String s) {
                // SafeParseUtil turns the typed text into an int; checkValues rejects a low bound
                // above the high bound.
                mCustomerAddForm.minAvailablePurchase = SafeParseUtil.parseInt(s);
            }
        });
        mEtKeyongPriceHigh.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(String s) {
                mCustomerAddForm.maxAvailablePurchase = SafeParseUtil.parseInt(s);
            }
        });

        // From here on, phone edits made through the adapter and through the form share one list.
        mPhoneFormList = mCustomerAddForm.phone;
        // Runs after every picker exists, because edit mode labels views from the option lists and
        // may preset the delegate picker.
        initEditData();
        // Applies the default collapsed state. In edit state initEditData has already applied a
        // state derived from the saved form.
        initOpenPack();
        mTvCustomerOpenPackUp.setOnClickListener(this);
    }

    /**
     * Builds the two-column main phone picker. Its only root is the first phone data entry, so in
     * practice the second column chooses the sub-type.
     */
    private void initMainPhonePicker() {
        mNewPhonePicker = new OptionPicker.Builder(mActivity, 2, new OptionPicker.OnOptionSelectListener() {
            @Override
            public void onOptionSelect(OptionPicker picker, int[] selectedPositions, OptionDataSet[] contains) {
                // No main entry exists yet if nothing was typed, so the chosen type is stored on a
                // new default entry.
                if (mCustomerAddForm.phone.size() == 0) {
                    mCustomerAddForm.phone.add(new PhoneForm().getDefaultTypePhone());
                }
                PickerItemBean pickerItemBean = (PickerItemBean) contains[1];
                // Only the type of entry 0 changes; the number is left as it is.
                mCustomerAddForm.phone.get(0).type = pickerItemBean.value;
                mTvSelectMainPhone.setText(UIUtil.getString(getActivity(), R.string.enter_customer_phone_default) + "/"
                        + pickerItemBean.itemName);
            }
        }).create();
        mNewPhonePicker.getTopBar().getTitleView().setText(UIUtil.getString(getActivity(), R.string.enter_customer_phone_select_title));
        mNewPhonePicker.setData(mMainPhoneList);
    }

    /**
     * Builds two pickers over the same data, one for each extra phone entry, because each callback
     * writes to a fixed list position.
     */
    private void initAddPhonePicker() {
        mNewAddPhonePicker = new OptionPicker.Builder(mActivity, 2, new OptionPicker.OnOptionSelectListener() {
            @Override
            public void onOptionSelect(OptionPicker picker, int[] selectedPositions, OptionDataSet[] contains) {
                PickerItemBean pickerItemBean = (PickerItemBean) contains[1];
                // Needs at least two entries; showAddPhonePicker opens this picker only for
                // position 1.
                mPhoneFormList.get(1).type = pickerItemBean.value;

                // Redraws the rows so the new type label appears.
                mAddContactWayAdapter.notifyDataSetChanged();
            }
        }).create();
        mNewAddPhonePicker.getTopBar().getTitleView().setText(UIUtil.getString(getActivity(), R.string.enter_customer_phone_select_title));
        mNewAddPhonePicker.setData(mSecondPhoneList);

        mNewAddSecondPircker = new OptionPicker.Builder(mActivity, 2, new OptionPicker.OnOptionSelectListener() {
            @Override
            public void onOptionSelect(OptionPicker picker, int[] selectedPositions, OptionDataSet[] contains) {
                PickerItemBean pickerItemBean = (PickerItemBean) contains[1];
                // Same as above for the third entry; showAddPhonePicker opens this picker only for
                // position 2.
                mPhoneFormList.get(2).type = pickerItemBean.value;

                mAddContactWayAdapter.notifyDataSetChanged();
            }
        }).create();
        mNewAddSecondPircker.getTopBar().getTitleView().setText(UIUtil.getString(getActivity(), R.string.enter_customer_phone_select_title));
        mNewAddSecondPircker.setData(mSecondPhoneList);
    }

    /**
     * True shows the extra-info block and false collapses it; the toggle text changes to match.
     */
    private void initOpenPack() {
        if (open) {
            customerinfoShow();
        } else {
            customerinfoPackup();
        }
    }

    /**
     * Switches the toggle text to the collapse label and makes the extra-info block visible.
     */
    private void customerinfoShow() {
        mTvCustomerOpenPackUp.setText(UIUtil.getString(getActivity(), R.string.enter_pack_up));
        Drawable image = getActivity().getResources().getDrawable(R.drawable.icon_arrow_up);
        image.setBounds(0, 0, image.getMinimumWidth(), image.getMinimumHeight());
        showAllViews(true);
    }

    /**
     * 展示或收起更多信息
     */
    private void showAllViews(boolean show) {
        if (show) {
            mLlCustomerMoreInfo.setVisibility(View.VISIBLE);
        } else {
            mLlCustomerMoreInfo.setVisibility(View.GONE);
        }
    }

    /**
     * Switches the toggle text to the expand label and hides the extra-info block.
     */
    private void customerinfoPackup() {
        mTvCustomerOpenPackUp.setText(UIUtil.getString(getActivity(), R.string.enter_customer_open));
        Drawable image = getActivity().getResources().getDrawable(R.drawable.icon_arrow_down);
        image.setBounds(0, 0, image.getMinimumWidth(), image.getMinimumHeight());
        showAllViews(false);
    }

    /**
     * Single-column picker: the chosen value goes to qualification and its label to the view.
     */
    private void initQualityView() {
        mNewQualityPicker = new OptionPicker.Builder(mActivity, 1, new OptionPicker.OnOptionSelectListener() {
            @Override
            public void onOptionSelect(OptionPicker picker, int[] selectedPositions, OptionDataSet[] contains) {
                PickerItemBean pickerItemBean = (PickerItemBean) contains[0];
                mCustomerAddForm.qualification = pickerItemBean.value;
                mTvQuality.setText(pickerItemBean.itemName);
            }
        }).create();
        mNewQualityPicker.getTopBar().getTitleView().setText(UIUtil.getString(getActivity(), R.string.enter_customer_select_quality));

        mNewQualityPicker.setData(mNewQualityList);
    }

    /**
     * Two columns: the room count, and the property status for any count other than zero.
     */
    private void initHouseView() {
        mNewHousePicker = new OptionPicker.Builder(mActivity, 2, new OptionPicker.OnOptionSelectListener() {
            @Override
            public void onOptionSelect(OptionPicker picker, int[] selectedPositions, OptionDataSet[] contains) {
                PickerItemBean pickerFirst = (PickerItemBean) contains[0];
                PickerItemBean pickerSecond = (PickerItemBean) contains[1];
                // A first value of 0 is shown on its own. Any other value needs a second item, and
                // a null second item leaves the label unchanged.
                if (pickerFirst.value == 0) {
                    mTvLocalHouseNum.setText(pickerFirst.itemName);
                } else {
                    if (pickerSecond != null) {
                        mTvLocalHouseNum.setText(pickerFirst.itemName + "-" + pickerSecond.itemName);
                    }
                }
                mCustomerAddForm.haveRoomNum = pickerFirst.value;
                // -1 records that there is no property status when the first value is 0. A
                // non-zero first value with no second item keeps the previous status.
                if (pickerFirst.value == 0) {
                    mCustomerAddForm.propertyStatus = -1;
                } else {
                    if (pickerSecond != null) {
                        mCustomerAddForm.propertyStatus = pickerSecond.value;
                    }
                }
            }
        }).create();
        mNewHousePicker.getTopBar().getTitleView().setText(UIUtil.getString(getActivity(), R.string.enter_customer_house_status_select));

        mNewHousePicker.setData(mHouseStatusList);
    }

    private void initRetireView() {

        // Value 1 switches the place field's title to the living-place text and any other value to
        // the work-place text; initEditData applies the same rule.
        mNewRetirePicker = new OptionPicker.Builder(mActivity, 1, new OptionPicker.OnOptionSelectListener() {
            @Override
            public void onOptionSelect(OptionPicker picker, int[] selectedPositions, OptionDataSet[] contains) {
                PickerItemBean pickerItemBean = (PickerItemBean) contains[0];
                mTvRetire.setText(pickerItemBean.itemName);
                mCustomerAddForm.retired = pickerItemBean.value;
                if (pickerItemBean.value == 1) {
                    mTvWorkplaceTitle.setText(UIUtil.getString(getActivity(), R.string.enter_customer_live_place));
                } else {
                    mTvWorkplaceTitle.setText(UIUtil.getString(getActivity(), R.string.enter_customer_work_place));
                }
            }
        }).create();
        mNewRetirePicker.getTopBar().getTitleView().setText(UIUtil.getString(getActivity(), R.string.enter_customer_select_retire));
        mNewRetirePicker.setData(mNewRetireList);
    }

    private void initWorkPlaceView() {
        // The place field is not in the @OnClick list, so it is wired here and reaches
        // goToLocation through onClick.
        mTvWorkplace.setOnClickListener(this);
    }

    private void initMarrigeSelectView() {
        // The two columns come from separate lists, so any marital status can pair with any
        // children option; both selected items are used without a null check.
        mNewMarrigePicker = new OptionPicker.Builder(mActivity, 2, new OptionPicker.OnOptionSelectListener() {
            @Override
            public void onOptionSelect(OptionPicker picker, int[] selectedPositions, OptionDataSet[] contains) {
                PickerItemBean pickerFirst = (PickerItemBean) contains[0];
                PickerItemBean pickerSecond = (PickerItemBean) contains[1];
                mTvMarrige.setText(pickerFirst.itemName + "-" + pickerSecond.itemName);
                mCustomerAddForm.maritalStatus = pickerFirst.value;
                mCustomerAddForm.childrenStatus = pickerSecond.value;
            }
        }).create();
        mNewMarrigePicker.getTopBar().getTitleView().setText(UIUtil.getString(getActivity(), R.string.enter_customer_age_select_title));
        mNewMarrigePicker.setData(mMarrigeStateList, mMarrigeChildList);

    }

    private void initAgeSelectView() {
        // Single-column picker that stores the chosen age value and shows its label.
        mNewAgePicker = new OptionPicker.Builder(mActivity, 1, new OptionPicker.OnOptionSelectListener() {
            @Override
            public void onOptionSelect(OptionPicker picker, int[] selectedPositions, OptionDataSet[] contains) {
                PickerItemBean pickerItemBean = (PickerItemBean) contains[0];
                mCustomerAddForm.age = pickerItemBean.value;
                mTvOld.setText(pickerItemBean.itemName);
            }
        }).create();
        mNewAgePicker.getTopBar().getTitleView().setText(UIUtil.getString(getActivity(), R.string.enter_customer_age_select_title));
        mNewAgePicker.setData(mAgeList);
    }


    /**
     * Returns true and shows a toast for the first repeated number it finds. A non-empty backPhone
     * is first checked against the list through PhoneForm's equals; then the entries are compared
     * pairwise by their number text.
     */
    private boolean isPhoneRepeat() {
        if (StringUtil.isNotEmpty(mCustomerAddForm.backPhone)) {
            PhoneForm phoneForm = new PhoneForm(mCustomerAddForm.backPhone);
            if (mPhoneFormList.contains(phoneForm)) {
                ToastUtil.toast(getActivity(), getString(R.string.phone_exits_error, mCustomerAddForm.backPhone));
                return true;
            }
        }

        if (mPhoneFormList.size() == CONTACT_TYPE_LIMIT) {
            // With three entries the pairs checked are (0,1), (0,2) and (1,2), and the toast names
            // the later number of the pair. TextUtils.equals counts two null numbers as equal.
            for (int i = 0; i < mPhoneFormList.size() - 1; i++) {
                for (int j = i + 1; j < mPhoneFormList.size(); j++) {
                    if (TextUtils.equals(mPhoneFormList.get(i).phone, mPhoneFormList.get(j).phone)) {
                        ToastUtil.toast(getActivity(), getString(R.string.phone_exits_error, mPhoneFormList.get(j).phone));
                        return true;
                    }
                }
            }
        } else if (mPhoneFormList.size() == CONTACT_TYPE_LIMIT - 1) {
            // With two entries only one pair exists; with zero or one entry there is nothing to
            // compare.
            if (TextUtils.equals(mPhoneFormList.get(0).phone, mPhoneFormList.get(1).phone)) {
                ToastUtil.toast(getActivity(), getString(R.string.phone_exits_error, mPhoneFormList.get(0).phone));
                return true;
            }
        }
        return false;
    }


    /**
     * Shortcut used by addOtherPhone; an empty number gets the incomplete-number toast.
     */
    private boolean checkTelephone(String phone) {
        return checkTelephone(phone, false, false);
    }

    /**
     * A non-empty number passes unless it is longer than 20 characters, so a 21-character number
     * fails. An empty number always fails; the toast is chosen by addOtherPhone first and then by
     * checkPhoneNull.
     */
    private boolean checkTelephone(String phone, boolean checkPhoneNull, boolean addOtherPhone) {
        if (!StringUtil.isEmpty(phone)) {
            // 校验电话长度不超过20
            if (phone.length() > 20) {
                ToastUtil.toast(getActivity(), R.string.telephone_format_error2);
                return false;
            }
            return true;
        } else {
            if (addOtherPhone) {
                ToastUtil.toast(getActivity(), R.string.input_other_phone);
            } else {
                if (checkPhoneNull) {
                    ToastUtil.toast(getActivity(), R.string.input_telephone_null);
                } else {
                    ToastUtil.toast(getActivity(), R.string.input_telephone_no_complete);
                }
            }
        }
        return false;
    }

    /**
     * Checks, in order: name, sex, presence and length of each phone, repeated numbers, intention,
     * delegate source for non-advisers, and the price range. The first failure shows a toast and
     * returns false. A missing or finishing activity also returns false.
     */
    @Override
    public boolean checkValues() {
        if (getActivity() != null && !getActivity().isFinishing()) {
            if (mCustomerAddForm != null && TextUtils.isEmpty(mCustomerAddForm.name)) {
                ToastUtil.toast(getActivity(), R.string.please_input_customer_name);
                return false;
            } else if (mRgOwnSex.getCheckedPosition() < 0) {
                ToastUtil.toast(getActivity(), R.string.please_select_customer_sex);
                return false;
            }

            // The main phone and every added phone are validated for being present and for
            // their length.
            if (mPhoneFormList.size() == 0 && !checkTelephone("", true, false)) {
                return false;
            }
            // Every entry, including the ones added later, must hold a number of at most 20
            // characters.
            for (PhoneForm phoneForm : mPhoneFormList) {
                if (!checkTelephone(phoneForm.phone, true, false)) {
                    return false;
                }
            }

            if (isPhoneRepeat()) {
                return false;
            }

            if (mCustomerAddForm != null && mCustomerAddForm.intention <= 0) {
                ToastUtil.toast(getActivity(), R.string.input_select_buy_willing);
                return false;
            }
            if (!isAdsvior && mCustomerAddForm != null && TextUtils.isEmpty(mCustomerAddForm.delegateFirstLevel)) {
                ToastUtil.toast(getActivity(), R.string.please_select_delegate_source);
                return false;
            }

            // Example: a low bound of 300 with a high bound of 200 fails; equal bounds pass.
            if (mCustomerAddForm != null &&
                    mCustomerAddForm.minAvailablePurchase > mCustomerAddForm.maxAvailablePurchase) {
                ToastUtil.toast(getActivity(), R.string.input_error_price2);
                return false;
            }


        } else {
            return false;
        }
        return true;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The contacts helper is released before the views are unbound.
        mContactsHelper.onDestroy();
        mUnbinder.unbind();
    }

    @Override
    @OnClick({
            R.id.btn_add_from_call_records,
            R.id.ll_contacts,
            R.id.tv_tags,
            R.id.tv_select_main_phone,
            R.id.tv_old,
            R.id.tv_marrige,
            R.id.tv_retire,
            R.id.tv_local_house_num,
            R.id.tv_quality,
            R.id.tv_customer_open_pack_up})
    public void onClick(View view) {
        // Before each picker opens, it is preset from the values already in the form, so reopening
        // shows the last choice; a value of zero or less leaves the picker's own current
        // selection.
        int id = view.getId();
        if (id == R.id.btn_add_from_call_records) {
            // With no call records, a toast is shown instead of the list screen.
            if (mContactsHelper.getTotalCount() == 0) {
                ToastUtil.toast(getActivity(), R.string.toast_no_call_record);
            } else {
                Intent intent = new Intent(getActivity(), CallRecordListActivity.class);
                if (getActivity() != null) {
                    startActivityForResult(intent, REQUEST_CODE);
                }
            }
        } else if (id == R.id.ll_contacts) {
            Intent intent = new Intent(getActivity(), MyContactActivity.class);
            if (getActivity() != null) {
                startActivityForResult(intent, REQUEST_CODE);
            }
        } else if (id == R.id.tv_tags) {
            // When tag data has not loaded, a fetch starts and the user has to tap again.
            if (!checkTagsDataSuccess(true)) {
                return;
            }
            showChooseTagDialog();
        } else if (id == R.id.tv_select_main_phone) {
            if (!CollectionUtil.isEmpty(mCustomerAddForm.phone)) {
                // The first column is preset with value 0 and the second with the stored type of
                // entry 0.
                if (mCustomerAddForm.phone.get(0).type > 0) {
                    mNewPhonePicker.setSelectedWithValues("0",
                            String.valueOf(mCustomerAddForm.phone.get(0).type));
                }
            }
            mNewPhonePicker.show();
        } else if (id == R.id.tv_old) {
            if (mCustomerAddForm.age > 0) {
                mNewAgePicker.setSelectedWithValues(String.valueOf(mCustomerAddForm.age));
            }
            mNewAgePicker.show();
        } else if (id == R.id.tv_marrige) {
            // Preselection needs both parts above zero.
            if (mCustomerAddForm.maritalStatus > 0 && mCustomerAddForm.childrenStatus > 0) {
                mNewMarrigePicker.setSelectedWithValues(String.valueOf(mCustomerAddForm.maritalStatus),
                        String.valueOf(mCustomerAddForm.childrenStatus));
            }
            mNewMarrigePicker.show();
        } else if (id == R.id.tv_retire) {
            if (mCustomerAddForm.retired > 0) {
                mNewRetirePicker.setSelectedWithValues(String.valueOf(mCustomerAddForm.retired));
            }
            mNewRetirePicker.show();
        } else if (id == R.id.tv_workplace) {
            goToLocation();
        } else if (id == R.id.tv_quality) {
            if (mCustomerAddForm.qualification > 0) {
                mNewQualityPicker.setSelectedWithValues(String.valueOf(mCustomerAddForm.qualification));
            }
            mNewQualityPicker.show();
        } else if (id == R.id.tv_local_house_num) {
            // A room count of 0 has no second column, so only one value is passed; otherwise the
            // stored property status selects the second column.
            if (mCustomerAddForm.haveRoomNum == 0) {
                mNewHousePicker.setSelectedWithValues(String.valueOf(mCustomerAddForm.haveRoomNum));
            } else {
                mNewHousePicker.setSelectedWithValues(String.valueOf(mCustomerAddForm.haveRoomNum), String.valueOf(mCustomerAddForm.propertyStatus));
            }
            mNewHousePicker.show();
        } else if (id == R.id.tv_customer_open_pack_up) {
            // Each tap flips open and shows or hides the block to match.
            open = !open;
            if (open) {
                customerinfoShow();
            } else {
                customerinfoPackup();
            }
        }
    }

    /**
     * 跳入区域选择
     */
    private void goToLocation() {
        // The district list must be cached first. If it is empty, a toast shows, a fetch starts
        // and nothing opens.
        if (!getDistrictResponse(true)) {
            return;
        }
        // The current selection map, or an empty one, is passed so the location screen opens on
        // the saved choice. Its result comes back in onActivityResult under REQUEST_ACTIVITY_KEY.
        HashMap<Integer, List<Integer>> children = null;
        if (null != mCustomerAddForm) {
            children = mCustomerAddForm.selectAdress;
        }
        if (children == null) {
            children = new HashMap<>();
        }
        LocationFilterMoreActivity.startActivity(this, LocationFilterMoreActivity.FROM_WORKPLACE, children, LocationFilterMoreActivity.REQUEST_ACTIVITY_KEY, EnterCustomerController.getDistrictInfoVoListResponse(), 3);
    }

    /**
     * Returns true when the controller's district cache has entries. Otherwise it may show a
     * toast, asks the controller to load districts, and returns false.
     */
    private boolean getDistrictResponse(boolean showToast) {
        if (CollectionUtil.isNotEmpty(EnterCustomerController.mDistrictInfoVo)) {
            return true;
        }
        if (showToast) {
            ToastUtil.toast(getActivity(), R.string.data_district_error);
        }
        EnterCustomerController.getInstance().getDistrictList(null);
        return false;
    }

    /**
     * Runs only in edit state. It copies the saved form into the views, using stored values as
     * list positions, where value n is shown from position n - 1, for age, marriage, retirement
     * and qualification.
     */
    private void initEditData() {
        if (mIsEditState) {
            mEtOwnName.setText(mCustomerAddForm.name);
            if (mCustomerAddForm.sex == 2) {
                mRbOwnSexFemale.setChecked(true);
            } else if (mCustomerAddForm.sex == 1) {
                mRbOwnSexMale.setChecked(true);
            }
            // The main number cannot be typed over while editing.
            mEtOwnTelephone.setEnabled(false);

            // 只显示电话
            if (!CollectionUtil.isEmpty(mCustomerAddForm.phone)) {
                // Fills the main phone field, its type label and the extra rows from the saved
                // phones.
                refreshAddContact();
            }
            if (mCustomerAddForm.age - 1 >= 0) {
                mTvOld.setText(mAgeList.get(mCustomerAddForm.age - 1).itemName);
            }
            if (mCustomerAddForm.maritalStatus > 0 && mCustomerAddForm.childrenStatus > 0) {
                // Values outside the option lists are skipped by these bounds checks instead of
                // throwing.
                if (mCustomerAddForm.maritalStatus <= mMarrigeStateList.size() &&
                        mCustomerAddForm.childrenStatus <= mMarrigeChildList.size()) {
                    mTvMarrige.setText(mMarrigeStateList.get(mCustomerAddForm.maritalStatus - 1).itemName +
                            "-" + mMarrigeChildList.get(mCustomerAddForm.childrenStatus - 1).itemName);
                }
            }
            if (mCustomerAddForm.retired > 0) {
                mTvRetire.setText(mNewRetireList.get(mCustomerAddForm.retired - 1).itemName);
                if (mCustomerAddForm.retired == 1) {
                    mTvWorkplaceTitle.setText(UIUtil.getString(getActivity(), R.string.enter_customer_live_place));
                } else {
                    mTvWorkplaceTitle.setText(UIUtil.getString(getActivity(), R.string.enter_customer_work_place));
                }
            }
            // Rebuilds the location map from the saved address so that goToLocation can preselect
            // it.
            mCustomerAddForm.selectAdress = getAddress();

            if (null != mCustomerAddForm.addressInfo) {
                AddressInfo addressInfo = mCustomerAddForm.addressInfo;
                mTvWorkplace.setText(addressInfo.districtName + "-" + addressInfo.bizCircleName);
            }

            // Status values below 5 use sub-position status - 1, and values of 5 or more use
            // status - 5. For example, 2 shows sub-item 1, and 6 also shows sub-item 1.
            if (mCustomerAddForm.haveRoomNum >= 0 && mCustomerAddForm.propertyStatus > 0) {
                if (mHouseStatusList.get(mCustomerAddForm.haveRoomNum).subs == null) {
                    // A room entry without subs leaves the method here, so the steps after this
                    // block do not run for that form.
                    return;
                }
                if (mCustomerAddForm.propertyStatus < 5) {
                    mTvLocalHouseNum.setText(mHouseStatusList.get(mCustomerAddForm.haveRoomNum).itemName + "-" +
                            mHouseStatusList.get(mCustomerAddForm.haveRoomNum).subs.get(mCustomerAddForm.propertyStatus - 1).itemName);
                } else {
                    mTvLocalHouseNum.setText(mHouseStatusList.get(mCustomerAddForm.haveRoomNum).itemName + "-" +
                            mHouseStatusList.get(mCustomerAddForm.haveRoomNum).subs.get(mCustomerAddForm.propertyStatus - 5).itemName);
                }
            }
            // A room count of 0 is shown by the first entry's name alone, replacing any label set
            // above.
            if (mCustomerAddForm.haveRoomNum == 0) {
                mTvLocalHouseNum.setText(mHouseStatusList.get(0).itemName);
            }
            if (mCustomerAddForm.qualification > 0) {
                mTvQuality.setText(mNewQualityList.get(mCustomerAddForm.qualification - 1).itemName);
            }
            // 经纪人无需加载委托来源数据
            if (!isAdsvior) {
                // Loads delegate data without a toast; when it is cached, initSelectData labels
                // the saved delegate.
                getDelegateSrcResponse(false);
            }
            mRatingBar.setRating(mCustomerAddForm.intention);
            editMoreInfo();
            // The extra-info block starts open when any of its fields holds a saved value.
            open = getPackUpStatus(mCustomerAddForm);
            initOpenPack();
        }
    }

    /**
     * Builds the one-entry map the location screen expects from the saved address. The key is the
     * district index minus one, with 0 kept as 0, and the value is a list holding the
     * business-circle index. This matches onActivityResult, which reads key i from cache position
     * i + 1; e.g. index 3 is stored under key 2.
     */
    private HashMap<Integer, List<Integer>> getAddress() {
        HashMap<Integer, List<Integer>> returnList = new HashMap<>();
        if (null != mCustomerAddForm.addressInfo) {
            AddressInfo addressInfo = mCustomerAddForm.addressInfo;

            List<Integer> bizlist = new ArrayList<>();
            Integer index = EnterCustomerController.getDistrictIndexById(addressInfo.districtId);
            bizlist.add(EnterCustomerController.getBizIndexById(index, addressInfo.bizCircleId));

            returnList.put(index > 0 ? index - 1 : index, bizlist);
        }
        return returnList;
    }

    /**
     * Returns true at the first saved extra-info value found: system tags, age, both marriage
     * parts, retirement, an address, a room count with a status, a room count of 0, or a
     * qualification.
     */
    private boolean getPackUpStatus(NewHouseCustomerInfoForm mCustomerAddForm) {
        //根据客户信息来设置是否展开区域
        if (CollectionUtil.isNotEmpty(mCustomerAddForm.sysTags)) {
            return true;
        } else if (mCustomerAddForm.age - 1 >= 0) {
            return true;
        } else if (mCustomerAddForm.maritalStatus > 0 && mCustomerAddForm.childrenStatus > 0) {
            return true;
        } else if (mCustomerAddForm.retired > 0) {
            return true;
        } else if (mCustomerAddForm.addressInfo != null) {
            return true;
        } else if (mCustomerAddForm.haveRoomNum >= 0 && mCustomerAddForm.propertyStatus > 0) {
            return true;
        } else if (mCustomerAddForm.haveRoomNum == 0) {
            return true;
        } else if (mCustomerAddForm.qualification > 0) {
            return true;
        }
        return false;
    }

    /**
     * Fills the tag label with system tags first and then custom ones, and the price bounds when
     * they are above zero. It also repeats the room-label rule from initEditData.
     */
    private void editMoreInfo() {
        List<String> tagList = new ArrayList<>();
        if (CollectionUtil.isNotEmpty(mCustomerAddForm.sysTags)) {
            tagList.addAll(mCustomerAddForm.sysTags);
        }
        if (CollectionUtil.isNotEmpty(mCustomerAddForm.customTags)) {
            tagList.addAll(mCustomerAddForm.customTags);
        }
        mTvTags.setText(Tools.transferListToString(tagList));

        if (mCustomerAddForm.minAvailablePurchase > 0) {
            mEtKeyongPriceLow.setText(String.valueOf(mCustomerAddForm.minAvailablePurchase));
        }
        if (mCustomerAddForm.maxAvailablePurchase > 0) {
            mEtKeyongPriceHigh.setText(String.valueOf(mCustomerAddForm.maxAvailablePurchase));
        }

        if (mCustomerAddForm.haveRoomNum >= 0 && mCustomerAddForm.propertyStatus > 0) {
            if (mHouseStatusList.get(mCustomerAddForm.haveRoomNum).subs == null) {
                return;
            }
            if (mCustomerAddForm.propertyStatus < 5) {
                mTvLocalHouseNum.setText(mHouseStatusList.get(mCustomerAddForm.haveRoomNum).itemName + "-" +
                        mHouseStatusList.get(mCustomerAddForm.haveRoomNum).subs.get(mCustomerAddForm.propertyStatus - 1).itemName);
            } else {
                mTvLocalHouseNum.setText(mHouseStatusList.get(mCustomerAddForm.haveRoomNum).itemName + "-" +
                        mHouseStatusList.get(mCustomerAddForm.haveRoomNum).subs.get(mCustomerAddForm.propertyStatus - 5).itemName);
            }
        }
    }

    private String initSelect(List<ChooseDialogInfo> list, int value) {
        if (list == null) {
            return null;
        }
        for (int i = 0; i < list.size(); i++) {
            ChooseDialogInfo chooseDialogInfo = list.get(i);
            if (chooseDialogInfo.value != null && (int) chooseDialogInfo.value == value) {
                chooseDialogInfo.setSelect(true);
                return chooseDialogInfo.text;
            }
        }
        return null;
    }

    /**
     * Adds an empty default entry only when the last entry holds a valid number and fewer than
     * three entries exist. Example: with [A] a second row appears; with an empty list the
     * incomplete-number toast shows and nothing is added.
     */
    @OnClick(R.id.btn_add_other_phone)
    public void addOtherPhone() {
        String phone;
        if (mPhoneFormList.size() == 0) {
            phone = "";
        } else {
            int size = mPhoneFormList.size();
            phone = mPhoneFormList.get(size - 1).phone;
        }
        if (!checkTelephone(phone)) {
            return;
        }
        // At three entries nothing is added; refreshAddContact also disables the button at that
        // point.
        if (mPhoneFormList.size() < CONTACT_TYPE_LIMIT) {
            mPhoneFormList.add(new PhoneForm().getDefaultTypePhone());
            refreshAddContact();
        }
    }

    @Override
    public void deletePhone(int position, PhoneForm phoneForm) {
        // Removes the entry at the adapter position; refreshAddContact then redraws the rows and
        // the main field and resets the add button.
        mPhoneFormList.remove(position);
        refreshAddContact();
    }

    @Override
    public void selectPhoneType(TextView tvPhoneType, int position, PhoneForm phoneForm) {
        // Turns the entry's type into picker values through getReturnPhoneIndex, presets
        // mNewAddPhonePicker with them, then opens the picker that belongs to the row position.
        List<Integer> returnPhoneIndex = getReturnPhoneIndex(phoneForm.type);
        if (returnPhoneIndex.size() == 2) {
            mNewAddPhonePicker.setSelectedWithValues(String.valueOf(returnPhoneIndex.get(0)),
                    String.valueOf(returnPhoneIndex.get(1)));
        } else if (returnPhoneIndex.size() == 1) {
            mNewAddPhonePicker.setSelectedWithValues(String.valueOf(returnPhoneIndex.get(0)));
        }
        showAddPhonePicker(position);
    }

    /**
     * 根据电话类型返回picker中需要选中的值
     */
    private List<Integer> getReturnPhoneIndex(int type) {
        // Maps a phone type to one or two picker values. Types 1, 4 and 5 give first value 0 with
        // the type as the second value; types 2 and 3 give the single value 1 or 2; any other type
        // falls back to type 1's pair 0 and 1.
        List<Integer> list = new ArrayList<>();
        switch (type) {
            case 1:
                list.add(0);
                list.add(1);
                break;
            case 2:
                list.add(1);
                break;
            case 3:
                list.add(2);
                break;
            case 4:
                list.add(0);
                list.add(4);
                break;
            case 5:
                list.add(0);
                list.add(5);
                break;
            default:
                list.add(0);
                list.add(1);
                break;
        }
        return list;
    }

    private void showAddPhonePicker(int position) {
        // Only positions 1 and 2 have pickers; any other position opens nothing.
        if (position == 1) {
            mNewAddPhonePicker.show();
        } else if (position == 2) {
            mNewAddSecondPircker.show();
        }
    }

    private void resetAddOtherPhoneBtnState() {
        // The button stays enabled while fewer than three entries exist.
        mBtnAddOtherPhone.setEnabled(mPhoneFormList.size() < CONTACT_TYPE_LIMIT);
    }

    /**
     * 隐藏电话中间位数，只保留前3位和后4位
     *
     * @param phone
     * @return
     */
    private String protectPhone(String phone) {
        // Masks the middle of a phone number, keeping the first 3 and last 4 characters; e.g.
        // "13812345678" (11 chars) becomes "138" + 4 stars + "5678". An input shorter than 7
        // characters is shown as stars only.
        StringBuilder protectPhoneBuider = new StringBuilder();
        if (phone.length() < 7) {
            for (int i = 0; i < phone.length(); i++) {
                protectPhoneBuider.append("*");
            }
            return protectPhoneBuider.toString();
        }
        String frontPhone = phone.substring(0, 3);
        protectPhoneBuider.append(frontPhone);
        // The number of stars is the length minus 7, so a 7-character number gets none and is
        // returned unchanged.
        for (int i = 0; i < phone.length() - 7; i++) {
            protectPhoneBuider.append("*");
        }
        String lastFourPhone = phone.substring(phone.length() - 4, phone.length());
        protectPhoneBuider.append(lastFourPhone);
        return protectPhoneBuider.toString();
    }

    /**
     * Redraws all phone views from the shared list: the main field, masked for advisers, the main
     * type label, the extra rows and the add button state.
     */
    private void refreshAddContact() {
        if (mCustomerAddForm.phone.size() > 0) {
            if (AgentConfig.isAdsvior()) {
                mEtOwnTelephone.setText(protectPhone(mCustomerAddForm.phone.get(0).phone));
            } else {
                mEtOwnTelephone.setText(mCustomerAddForm.phone.get(0).phone);
            }

            //电话默认项下的子选项默认选中第一个
            int defaultSelectedPos = 0;
            // Maps the main type to a sub-position: 1 to 0, 4 to 1, 5 to 2, and any other type to
            // 0.
            if (mCustomerAddForm.phone.get(0).type == 1) {
                defaultSelectedPos = 0;
            } else if (mCustomerAddForm.phone.get(0).type == 4) {
                defaultSelectedPos = 1;
            } else if (mCustomerAddForm.phone.get(0).type == 5) {
                defaultSelectedPos = 2;
            }
            mTvSelectMainPhone.setText(UIUtil.getString(getActivity(), R.string.enter_customer_phone_default) +
                    "/" + mMainPhoneList.get(0).subs.get(defaultSelectedPos).itemName);
        } else {
            mEtOwnTelephone.setText("");
        }
        // The rows are rebuilt from the shared phone list.
        mAddContactWayAdapter.setData(mPhoneFormList);

        //刷新完联系方式后需重置“添加手机”按钮的状态
        resetAddOtherPhoneBtnState();
    }

    @OnClick(R.id.tv_delegate_source)
    public void onClickDelegate() {
        // The data check comes first, so a tap starts a fetch when the cache is empty even if
        // editing is locked. The picker opens only with data loaded, editing allowed and a picker
        // built, which is the non-adviser case.
        if (!getDelegateSrcResponse(true)) {
            return;
        }
        if (!mDelegateEditable) {
            return;
        }
        if (mNewDelegatePicker != null) {
            // Preset with the stored ids of both levels.
            mNewDelegatePicker.setSelectedWithValues(mCustomerAddForm.delegateFirstLevel, mCustomerAddForm.delegateSecondLevel);
            mNewDelegatePicker.show();
        }
    }

    /**
     * When the cache has entries, it keeps a reference to them and, on the first success only,
     * gives them to the picker and, in edit state, restores the saved choice. When the cache is
     * empty, it may show a toast, asks the controller to fetch, and returns false.
     */
    private boolean getDelegateSrcResponse(boolean showToast) {
        if (CollectionUtil.isNotEmpty(EnterCustomerController.mDelegateVos)) {
            mNewDelegateList = EnterCustomerController.mDelegateVos;
            if (!isDelegateSrcInit) {
                if (mNewDelegatePicker != null) {
                    mNewDelegatePicker.setData(EnterCustomerController.mDelegateVos);
                    if (mIsEditState) {
                        initSelectData();
                    }
                }
            }
            isDelegateSrcInit = true;
            return true;
        }
        // An empty cache resets the flag so the picker gets data again once the cache loads.
        isDelegateSrcInit = false;
        if (showToast) {
            ToastUtil.toast(getActivity(), R.string.data_delegetsrc_error);
        }
        EnterCustomerController.getInstance().getDelegateRes();
        return false;
    }

    /**
     * Finds the saved first-level id, then the saved second-level id among its children. The label
     * is set, as first or first-second, and the picker preset only when both match. First levels
     * with no children are skipped.
     */
    private void initSelectData() {
        for (int index = 0; index < mNewDelegateList.size(); index++) {
            if (mNewDelegateList.get(index).id.equals(mCustomerAddForm.delegateFirstLevel)) {
                ArrayList<DelegateInfoVo> infoVos = mNewDelegateList.get(index).childDelegateList;
                if (infoVos == null) {
                    continue;
                }
                for (int position = 0; position < infoVos.size(); position++) {
                    if (infoVos.get(position).id.equals(mCustomerAddForm.delegateSecondLevel)) {
                        String levelDeleagetName = infoVos.get(position).name;
                        String selectName;
                        if (StringUtil.isEmpty(levelDeleagetName)) {
                            selectName = mNewDelegateList.get(index).name;
                        } else {
                            selectName = mNewDelegateList.get(index).name + "-" + levelDeleagetName;
                        }
                        if (null != mTvDelegateSource) {
                            mTvDelegateSource.setText(selectName);
                        }
                        mNewDelegatePicker.setSelectedWithValues(mNewDelegateList.get(index).name, levelDeleagetName);
                    }
                }
            }
        }
    }

    private void showChooseTagDialog() {
        // The dialog receives the form so it can show the current tags; its listener writes the
        // choices back.
        mChooseTagDialog.showDialog(mCustomerAddForm);
    }

    private boolean checkTagsDataSuccess(boolean showToast) {
        // Same pattern as the district and delegate checks: succeed when the tags are loaded,
        // otherwise optionally show a toast, start a fetch and return false.
        if (EnterCustomerController.getInstance().isTagDataSuccess()) {
            return true;
        }
        if (showToast) {
            ToastUtil.toast(getActivity(), R.string.data_tags_error);
        }
        EnterCustomerController.getInstance().getTagsList();
        return false;
    }

    @Override
    public void onCheckStateChanged(RadioGroup view, int checkedPosition) {
        if (view.getId() == R.id.rg_own_sex) {
            mCustomerAddForm.sex = checkedPosition == 0 ? 1 : 2;//  0是男，1是女；接口1是男，2是女
        }
    }

    /**
     * 处理选中的联系人ContactInfo数据
     *
     * @param contactInfo
     */
    private void handCallRecord(ContactInfo contactInfo) {
        // A non-empty contact name replaces the typed name.
        if (StringUtil.isNotEmpty(contactInfo.name)) {
            mCustomerAddForm.name = contactInfo.name;
            mEtOwnName.setText(mCustomerAddForm.name);
        }
        // Outside edit state, the contact's phones replace the whole list through
        // handEditCallRecord.
        if (!mIsEditState) {
            handEditCallRecord(contactInfo);
            return;
        }
        List<String> phones = contactInfo.phones;
        if (CollectionUtil.isNotEmpty(phones)) {
            // Under the limit, a sole entry with no number takes the first phone. Other phones are
            // appended unless already present, stopping at three entries.
            if (mPhoneFormList.size() < CONTACT_TYPE_LIMIT) {
                for (String phone : phones) {
                    if (mPhoneFormList.size() == 1 && StringUtil.isEmpty(mPhoneFormList.get(0).phone)) {
                        mPhoneFormList.get(0).phone = phone;
                    } else {
                        PhoneForm phoneForm = new PhoneForm().getDefaultTypePhone(phone);
                        if (!mPhoneFormList.contains(phoneForm)) {
                            mPhoneFormList.add(phoneForm);
                        }
                    }
                    if (mPhoneFormList.size() == CONTACT_TYPE_LIMIT) {
                        break;
                    }
                }
            } else {
                // At the limit, entry 0 is kept and positions 1 and 2 are overwritten by new
                // numbers. Example: [A,B,C] with phones [B,D,E] skips B and gives [A,D,E].
                int startIndex = 1;
                for (String phone : phones) {
                    PhoneForm phoneForm = new PhoneForm().getDefaultTypePhone(phone);
                    if (mPhoneFormList.contains(phoneForm)) {
                        // 包含相同的，continue
                    } else {
                        mPhoneFormList.set(startIndex, phoneForm);
                        startIndex++;
                    }
                    if (startIndex == CONTACT_TYPE_LIMIT) {
                        break;
                    }
                }
            }

            // Runs only when the contact has phones; otherwise just the name may change.
            refreshAddContact();
        }
    }

    /**
     * 初始化第一个电话，如果为编辑，则为编辑电话，否则，为第一个元素
     *
     * @param contactInfo
     */
    private void handEditCallRecord(ContactInfo contactInfo) {
        // In edit state entry 0 is kept and the rest are dropped; otherwise the main field is
        // cleared and the list emptied. The contact's phones are then appended until three entries
        // exist. Example: outside edit state, phones [P,Q,R,S] give the list [P,Q,R].
        List<String> phones = contactInfo.phones;
        if (mPhoneFormList.size() > 0) {
            PhoneForm phoneForm = null;
            if (!mIsEditState) {
                mEtOwnTelephone.setText("");
            } else {
                phoneForm = mPhoneFormList.get(0);
            }
            mPhoneFormList.clear();
            if (null != phoneForm) {
                mPhoneFormList.add(phoneForm);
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
        // Contact and call-record picks come back under REQUEST_CODE; location picks are handled
        // in the next block.
        if (Activity.RESULT_OK == resultCode && requestCode == REQUEST_CODE) {
            ContactInfo contactInfo = (ContactInfo) data.getSerializable("info");
            handCallRecord(contactInfo);
        }
        if (Activity.RESULT_OK == resultCode && LocationFilterMoreActivity.REQUEST_ACTIVITY_KEY == requestCode && null != data) {
            // Keys are district positions minus one and are read back from the cache at i + 1. The
            // first element of each value is a business-circle position.
            HashMap<Integer, List<Integer>> children = (HashMap<Integer, List<Integer>>) data.getSerializable("children");
            mCustomerAddForm.selectAdress = children;
            if (CollectionUtil.isNotEmpty(EnterCustomerController.mDistrictInfoVo)) {
                Set<Integer> integers = null;
                if (null != children) {
                    integers = children.keySet();
                }
                if (CollectionUtil.isNotEmpty(integers)) {
                    // With several keys, the last key holding a business circle sets addressInfo
                    // and the label.
                    for (int i : integers) {
                        AddressInfo addressInfo = new AddressInfo();
                        DistrictInfoVo districtInfoVo = EnterCustomerController.mDistrictInfoVo.get(i + 1);
                        addressInfo.districtId = districtInfoVo.id;
                        List<BizcircleInfoVo> childrenL = districtInfoVo.bizCircleInfoVos;
                        if (null != children && children.size() > 0) {
                            List<Integer> bizPosition = children.get(i);
                            if (null != bizPosition && bizPosition.size() > 0) {
                                addressInfo.bizCircleId = childrenL.get(bizPosition.get(0)).id;
                                mCustomerAddForm.addressInfo = addressInfo;
                                mTvWorkplace.setText(districtInfoVo.name + "-" + childrenL.get(bizPosition.get(0)).name);
                            }
                        }
                    }
                }

            } else {
                // Without cached districts, the address is reset to an empty AddressInfo and the
                // label shows placeholder text.
                mCustomerAddForm.addressInfo = new AddressInfo();
                mTvWorkplace.setText("请选择");
            }
        }
    }

    @Override
    public void onItemClick(int position, ContactInfo item, View view) {
        // A tapped call record in the inline list is handled the same way as one returned from the
        // list screen.
        handCallRecord(item);
    }

    private void loadCallRecord() {
        // The button stays disabled until the helper reports back through loadFinished.
        mBtnAddFromCallRecords.setEnabled(false);
        mContactsHelper.loadCallRecord(getActivity(), CONTACT_TYPE_LIMIT);
    }

    @Override
    public void loadFinished(boolean isSuccess, List<ContactInfo> loadContacts) {
        // Re-enables the button whatever the outcome and shows the loaded records; the divider
        // appears only when the helper reports at least one record.
        mBtnAddFromCallRecords.setEnabled(true);
        mCallRecordAdapter.setDatas(loadContacts);
        if (mContactsHelper.getTotalCount() > 0) {
            mDividerAddFromCallRecord.setVisibility(View.VISIBLE);
        }
    }

}
