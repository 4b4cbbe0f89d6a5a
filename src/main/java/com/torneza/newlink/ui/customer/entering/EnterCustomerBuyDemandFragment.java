/*
 * Collects a customer's house-buying demands as a list of editable cards, plus a remark and an
 * optional backup contact. All of it is written into the NewHouseCustomerInfoForm shared with the
 * hosting EnterCustomerActivity. onAttach fetches that form and loads option data from resource
 * arrays and raw JSON before any view exists. onCreateView binds views, starts a city request that
 * decides star display, wires listeners and, in edit state, rebuilds cards from saved demand
 * forms. Card clicks route through onItemClick to pickers, a shared multi-select tag dialog or
 * other activities whose results return in onActivityResult; mCurrClickView and its tag carry the
 * clicked card across that round trip. checkValues validates input and copies the non-empty card
 * forms back into the shared form.
 */
package com.torneza.newlink.ui.customer.entering;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.ArrayRes;
import android.support.annotation.Nullable;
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
import com.torneza.newlink.libbase.base.BaseFragment;
import com.torneza.newlink.libbase.model.PickerItemBean;
import com.torneza.newlink.libbase.net.callback.SimpleCallback;
import com.torneza.newlink.libbase.net.server.ApiClient;
import com.torneza.newlink.libbase.util.DataUtil;
import com.torneza.newlink.libbase.util.IntentUtil;
import com.torneza.newlink.libbase.util.SimpleTextWatcher;
import com.torneza.newlink.libbase.util.StreamUtil;
import com.torneza.newlink.libbase.view.MyAlertDialog;
import com.torneza.newlink.libcore.callback.OnItemClickListener;
import com.torneza.newlink.libcore.config.AgentConfig;
import com.torneza.newlink.libcore.config.BaseSharedPreferences;
import com.torneza.newlink.libcore.dialog.chose.ChooseDialogInfo;
import com.torneza.newlink.libcore.model.response.Result;
import com.torneza.newlink.libcore.util.Tools;
import com.torneza.newlink.libcore.view.MyEditText;
import com.torneza.newlink.libcore.view.MyRadioButton;
import com.torneza.newlink.libcore.view.MyRadioGroup;
import com.torneza.newlink.libcore.view.fulllist.FullListView;
import com.torneza.newlink.ui.customer.entering.location.LocationFilterMoreActivity;
import com.torneza.newlink.ui.customer.entering.tag.ChooseCustomerTagDialog;
import com.torneza.newlink.ui.customer.model.AddressInfo;
import com.torneza.newlink.ui.customer.model.BizcircleInfoVo;
import com.torneza.newlink.ui.customer.model.DistrictInfoVo;
import com.torneza.newlink.ui.customer.model.NewHouseCustomerDemandBean;
import com.torneza.newlink.ui.customer.model.NewHouseCustomerDemandForm;
import com.torneza.newlink.ui.customer.model.NewHouseCustomerInfoForm;
import com.torneza.newlink.ui.customer.model.NewHouseCustomerTagInfo;
import com.torneza.newlink.ui.house.model.NewHousesSugItem;
import com.torneza.newlink.ui.house.project.AddProjectPromptActivity;
import com.cydetec.common.ui.utils.ToastUtil;
import com.cydetec.common.ui.utils.UIUtil;
import com.cydetec.common.ui.view.CommonTextView;
import com.cydetec.common.utils.base.StringUtil;
import com.cydetec.common.utils.collect.CollectionUtil;
import com.cydetec.httpservice.adapter.callAdapter.HttpCall;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.jaaksi.pickerview.dataset.OptionDataSet;
import org.jaaksi.pickerview.picker.OptionPicker;

public class EnterCustomerBuyDemandFragment extends BaseFragment implements CheckDataAction,
		OnItemClickListener<NewHouseCustomerDemandBean>, MyRadioGroup.OnCheckStateChangeListener {

	/**
	 * Request code for the intended-project page; its result is handled in the REQUEST_ADD_PROJECT
	 * branch of onActivityResult.
	 */
	public static final int REQUEST_ADD_PROJECT = 1; // 意向楼盘

	/**
	 * Tag types handed to the multi-choose dialog; onConfirmClick compares the dialog's tag with
	 * these to decide which bean and form fields receive the selection.
	 */
	private static final String TYPE_FLOOR = "type_floor";
	private static final String TYPE_PROPERTY = "type_property";
	/**
	 * Denominator of the remark counter, rendered as e.g. "12/200"; it is only displayed, and the
	 * input length is not limited here.
	 */
	private static final int TOTAL_NUM = 200;
	private Unbinder unbinder;
	private static final String TYPE_ORIENTATION = "type_orientation";
	private static final String TYPE_PAYMENT_TYPE = "type_payment_type";
	private static final String TYPE_DECORATION = "type_decoration";
	/**
	 * A saved bedroom bound of 99 is mapped in transData to the last entry of the room picker
	 * data.
	 */
	private final int UNLIMITED = 99;
	@BindView(R.id.tv_num)
	CommonTextView mTvNum;
	@BindView(R.id.flv_buy_demand_container)
	FullListView mFlvBuyDemandContainer;

	@BindView(R.id.ll_remark)
	LinearLayout mLlRemark;

	@BindView(R.id.et_remark_content)
	MyEditText mEtRemarkContent;

	@BindView(R.id.tv_toggle_backup_contact)
	CommonTextView mTvToggleBackupContact;

	@BindView(R.id.btn_write_more)
	CommonTextView mBtnWriteMore;

	@BindView(R.id.ll_backup_contanct)
	LinearLayout mLlBackupContanct;

	@BindView(R.id.rg_other_sex)
	MyRadioGroup mRgOtherSex;

	@BindView(R.id.rb_other_sex_male)
	MyRadioButton mRbOtherSexMale;

	@BindView(R.id.rb_other_sex_female)
	MyRadioButton mRbOtherSexFemale;

	@BindView(R.id.et_other_telephone)
	MyEditText mEtOtherTelephone;

	@BindView(R.id.et_other_name)
	MyEditText mEtOtherName;

	/**
	 * Host activity, cast in onAttach; it supplies the shared form and the edit-state flag that
	 * decides between restoring saved cards and starting blank.
	 */
	private CustomerTransFAction mTransFListener;
	/**
	 * Shared customer form; this fragment writes the remark, backup name, phone and sex, and the
	 * final demand list into it.
	 */
	private NewHouseCustomerInfoForm mCustomerAddForm;

	private OptionPicker mRoomPicker;
	private List<PickerItemBean> mRoomPickerDatas;
	private OptionPicker mBudgetPicker;
	private List<PickerItemBean> mBudgetPickerDatas;
	private OptionPicker mNewZhiyePicker;
	private List<PickerItemBean> mZhiyePickerDatas;
	private List<PickerItemBean> mSubmitPickerDatas;
	private OptionPicker mNewSubmitPicker;
	private OptionPicker mNewPayPicker;
	private List<PickerItemBean> mPayPickerDatas;
	private List<PickerItemBean> mCheckInNumPickerDatas;
	private OptionPicker mNewCheckNumPicker;

	private List<PickerItemBean> mDecorationPickerDatas;
	private OptionPicker mNewDecoratePicker;
	/**
	 * 是否展开
	 */
	private boolean backupStatus;
	/**
	 * Cap on cards restored from saved demands in edit state, e.g. 12 saved demands produce 10
	 * cards; updateHouseLocation scans the same range.
	 */
	private static final int MAX_CARD_COUNT = 10;
	/**
	 * 当前需要操作的textview
	 */
	private TextView mCurrClickView;
	/**
	 * Label arrays and their parallel param arrays: label i always pairs with param i, and
	 * transData and getStrByParam rely on that pairing to turn saved values back into labels.
	 */
	private String[] mOrientationArray;
	private int[] mOrientationParamArray;
	private String[] mFloorArray;
	private int[] mFloorParamArray;
	private String[] mPropertyTypeArray;
	private String[] mPropertyTypeParamArray;
	/**
	 * Created in init; refresh pushes mDataList and the star flag into it after each change.
	 */
	private EnterCustomerBuyDemandAdapter mAdapter;
	/**
	 * One bean per card shown by the adapter; its order is the card order, so index 0 is the card
	 * whose button adds instead of deletes.
	 */
	private List<NewHouseCustomerDemandBean> mDataList = new ArrayList<>();

	private ChooseCustomerTagDialog mMultiChooseDialog;

	/**
	 * 是否展示星级用户
	 */
	private boolean mShowStar;

	@Override
	public void onAttach(Activity activity) {
		// Must run before onCreateView, because init and initEditData read mCustomerAddForm and
		// the option lists filled here.
		super.onAttach(activity);
		// Throws ClassCastException if the host is not an EnterCustomerActivity.
		mTransFListener = (EnterCustomerActivity) activity;
		mCustomerAddForm = mTransFListener.getCustomerAddForm();
		if (mCustomerAddForm == null) {
			// With no form from the host a fresh one is used, so later writes never hit null.
			mCustomerAddForm = new NewHouseCustomerInfoForm();
		}
		initArrays();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Releases the ButterKnife bindings made in onCreateView.
		unbinder.unbind();
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_enter_customer_buy_demand, container, false);
		unbinder = ButterKnife.bind(this, rootView);
		// Starts asynchronously; init renders with mShowStar false first, and the callback
		// refreshes again if the city matches.
		loadStarData();
		init();
		// Runs after init, so restored cards are appended after init decides whether a blank card
		// is needed.
		initEditData();
		return rootView;
	}

	private void loadStarData() {
		mShowStar = false;
		ApiClient.create(CustomerApi.ZhiyeApi.class).getPropertyCities().enqueue(new SimpleCallback<Result<List<String>>>(this) {
			@Override
			public void onResponse(HttpCall<Result<List<String>>> call, Result<List<String>> res) {
				// Ignored unless errno is 0 and data is present; the first city code equal to the
				// login city sets the flag, refreshes and stops, and no match leaves stars hidden.
				if (res.errno == 0 && res.data != null) {
					for (String cityCode : res.data) {
						if (TextUtils.equals(BaseSharedPreferences.getInstance().getLoginResultInfo().cityCode, cityCode)) {
							mShowStar = true;
							refresh();
							break;
						}
					}
				}
			}
		});
	}

	/**
	 * 初始化视图
	 */
	private void init() {
		mAdapter = new EnterCustomerBuyDemandAdapter(getActivity(), this);
		mFlvBuyDemandContainer.setAdapter(mAdapter);
		mRgOtherSex.setOnCheckStateChangeListener(this);
		mEtOtherName.addTextChangedListener(new SimpleTextWatcher() {
			@Override
			public void afterTextChanged(String s) {
				// The backup name and phone watchers keep the form in step with each keystroke, so
				// checkValues reads the form rather than the views.
				mCustomerAddForm.backName = s;
			}
		});
		mEtOtherTelephone.addTextChangedListener(new SimpleTextWatcher() {
			@Override
			public void afterTextChanged(String s) {
				mCustomerAddForm.backPhone = s;
			}
		});
		mMultiChooseDialog = new ChooseCustomerTagDialog(getActivity());
		mMultiChooseDialog.setOnConfirmClickListener(new ChooseCustomerTagDialog.OnConfirmClickListener() {
			@Override
			public void onConfirmClick(String tag) {
				// The dialog's tag is the card bean set in showMultiChooseDialog, so the selection
				// lands on the card that opened it.
				NewHouseCustomerDemandBean bean = (NewHouseCustomerDemandBean) mMultiChooseDialog.getTag();
				// Orientation and floor store integer values, while property stores the string
				// params loaded through initMultiDialogStringData.
				if (TYPE_ORIENTATION.equals(tag)) {
					bean.orientation = mMultiChooseDialog.getSelectNames();
					bean.customerDemandForm.orientation = mMultiChooseDialog.getSelectValues();
				} else if (TYPE_FLOOR.equals(tag)) {
					bean.floor = mMultiChooseDialog.getSelectNames();
					bean.customerDemandForm.floor = mMultiChooseDialog.getSelectValues();
				} else if (TYPE_PROPERTY.equals(tag)) {
					bean.property = mMultiChooseDialog.getSelectNames();
					bean.customerDemandForm.propertyTypes = mMultiChooseDialog.getSelectValues();
				}
				// The clicked card view shows the selected names joined by
				// Tools.transferListToString; the adapter is not refreshed here.
				mCurrClickView.setText(Tools.transferListToString(mMultiChooseDialog.getSelectNames()));
			}

			@Override
			public void onCancelClick() {

			}
		});
		// The initial count uses the trimmed saved remark; after an edit the watcher counts the
		// untrimmed text.
		mTvNum.setText(StringUtil.trim(mCustomerAddForm.remark).length() + "/" + TOTAL_NUM);
		mEtRemarkContent.setText(StringUtil.trim(mCustomerAddForm.remark));
		mEtRemarkContent.addTextChangedListener(new SimpleTextWatcher() {
			@Override
			public void afterTextChanged(String s) {
				int len = s == null ? 0 : s.length();
				mTvNum.setText(len + "/" + TOTAL_NUM);
				// An empty remark is stored as null rather than an empty string.
				mCustomerAddForm.remark = StringUtil.isEmpty(s) ? null : s;
			}
		});
		// Adds one blank card when creating a customer, or when editing one with no saved demands;
		// otherwise initEditData supplies the cards.
		if (!mTransFListener.isEditState() || (mTransFListener.isEditState() && CollectionUtil.isEmpty(mCustomerAddForm.customerDemandList))) {
			mDataList.add(new NewHouseCustomerDemandBean(new NewHouseCustomerDemandForm()));
		}
		initBackupView();
		refresh();
	}

	/**
	 * 展开备客状态
	 */
	private void initBackupView() {
		// Applies the current backupStatus once; each button press then flips it and reapplies.
		initBackup();
		mBtnWriteMore.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				backupStatus = !backupStatus;
				initBackup();
			}
		});
	}

	/**
	 * 初始化是否展开备客
	 */
	private void initBackup() {
		// Expanded shows the backup block with the pack-up label; collapsed hides it with the
		// write label.
		if (backupStatus) {
			mLlBackupContanct.setVisibility(View.VISIBLE);
			mBtnWriteMore.setText(UIUtil.getString(getActivity(), R.string.str_pack_up));
		} else {
			mLlBackupContanct.setVisibility(View.GONE);
			mBtnWriteMore.setText(UIUtil.getString(getActivity(), R.string.str_write));
		}
	}

	/**
	 * 常驻人数选择
	 */
	private void createCheckNumPicker(final NewHouseCustomerDemandBean item) {
		// A new one-column picker is built on each click; its listener captures this card's bean,
		// stores the chosen value in the card form and refreshes the adapter so the card re-reads
		// it.
		mNewCheckNumPicker = new OptionPicker.Builder(mActivity, 1, new OptionPicker.OnOptionSelectListener() {
			@Override
			public void onOptionSelect(OptionPicker picker, int[] ids, OptionDataSet[] data) {
				PickerItemBean item1 = (PickerItemBean) data[0];
				item.customerDemandForm.checkinPersonCount = item1.value;
				refresh();
			}
		}).create();
		mNewCheckNumPicker.getTopBar().getTitleView().setText(UIUtil.getString(getActivity(), R.string.enter_customer_check_num_select));
		mNewCheckNumPicker.setData(mCheckInNumPickerDatas);
		// A count of 0 or more is preselected; values below 0 count as unset, matching the
		// greater-than -1 test in getPackUpStatus.
		if (item.customerDemandForm.checkinPersonCount >= 0) {
			mNewCheckNumPicker.setSelectedWithValues(String.valueOf(item.customerDemandForm.checkinPersonCount));
		}
		mNewCheckNumPicker.show();
	}

	/**
	 * 装修程度选择
	 */
	private void createDecorationPicker(final NewHouseCustomerDemandBean item) {
		mNewDecoratePicker = new OptionPicker.Builder(mActivity, 1, new OptionPicker.OnOptionSelectListener() {
			@Override
			public void onOptionSelect(OptionPicker picker, int[] ids, OptionDataSet[] data) {
				PickerItemBean item1 = (PickerItemBean) data[0];
				item.customerDemandForm.decorationType = item1.value;
				refresh();
			}
		}).create();
		mNewDecoratePicker.getTopBar().getTitleView().setText(UIUtil.getString(getActivity(), R.string.enter_customer_decorate_select));
		mNewDecoratePicker.setData(mDecorationPickerDatas);
		// Preselection is attempted for any value, including unset ones; getPackUpStatus treats
		// only values above -2 as set.
		mNewDecoratePicker.setSelectedWithValues(String.valueOf(item.customerDemandForm.decorationType));
		mNewDecoratePicker.show();
	}

	/**
	 * 选择付款方式
	 */
	private void createPayPicker(final NewHouseCustomerDemandBean item) {
		mNewPayPicker = new OptionPicker.Builder(mActivity, 1, new OptionPicker.OnOptionSelectListener() {
			@Override
			public void onOptionSelect(OptionPicker picker, int[] ids, OptionDataSet[] data) {
				PickerItemBean item1 = (PickerItemBean) data[0];
				item.customerDemandForm.paymentType = item1.value;
				refresh();
			}
		}).create();
		mNewPayPicker.getTopBar().getTitleView().setText(UIUtil.getString(getActivity(), R.string.enter_customer_pay_select));
		mNewPayPicker.setData(mPayPickerDatas);
		// A payment type of 0 or less counts as unset and opens the picker without a preselection;
		// the purpose, check-in type and budget pickers follow the same rule.
		if (item.customerDemandForm.paymentType > 0) {
			mNewPayPicker.setSelectedWithValues(String.valueOf(item.customerDemandForm.paymentType));
		}
		mNewPayPicker.show();
	}

	/**
	 * 期望交房
	 */
	private void createSubmitHousePicker(final NewHouseCustomerDemandBean item) {
		mNewSubmitPicker = new OptionPicker.Builder(mActivity, 1, new OptionPicker.OnOptionSelectListener() {
			@Override
			public void onOptionSelect(OptionPicker picker, int[] ids, OptionDataSet[] data) {
				PickerItemBean item1 = (PickerItemBean) data[0];
				item.customerDemandForm.checkinType = item1.value;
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
	 * 置业用途
	 */
	private void createZhiyePicker(final NewHouseCustomerDemandBean item) {
		mNewZhiyePicker = new OptionPicker.Builder(mActivity, 1, new OptionPicker.OnOptionSelectListener() {
			@Override
			public void onOptionSelect(OptionPicker picker, int[] ids, OptionDataSet[] data) {
				PickerItemBean item1 = (PickerItemBean) data[0];
				item.customerDemandForm.purpose = item1.value;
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
	 * 房间数选择
	 */
	private void createRoomPicker(final NewHouseCustomerDemandBean item) {
		// Two linked columns, lower and upper bedroom count; the second column's options come from
		// the subs of the chosen first entry.
		mRoomPicker = new OptionPicker.Builder(mActivity, 2, new OptionPicker.OnOptionSelectListener() {
			@Override
			public void onOptionSelect(OptionPicker pickers, int[] ids, OptionDataSet[] dataSets) {
				PickerItemBean dataLow = (PickerItemBean) dataSets[0];
				PickerItemBean dataHigh = (PickerItemBean) dataSets[1];
				// The picker values go into the bean indices for later preselection, the form gets
				// them as strings, and the bean keeps the display names.
				item.bedRoomLowIndex = dataLow.value;
				item.bedRoomHighIndex = dataHigh.value;
				item.customerDemandForm.bedroomLow = String.valueOf(dataLow.value);
				item.bedroomLow = dataLow.itemName;
				item.customerDemandForm.bedroomHigh = String.valueOf(dataHigh.value);
				item.bedroomHigh = dataHigh.itemName;
				// Equal bounds show a single label; otherwise both labels appear joined by an em
				// dash. The view is set directly and the adapter is not refreshed.
				if (TextUtils.equals(item.bedroomLow, item.bedroomHigh)) {
					mCurrClickView.setText(item.bedroomLow);
				} else {
					mCurrClickView.setText(item.bedroomLow + "—" + item.bedroomHigh);
				}
			}
		}).create();
		mRoomPicker.getTopBar().getTitleView().setText(UIUtil.getString(mActivity, R.string.enter_customer_room_select));
		mRoomPicker.setData(mRoomPickerDatas);//使用默认的数据源
		// Preselects from the stored indices, which are 0 when nothing was chosen or restored.
		mRoomPicker.setSelectedWithValues(String.valueOf(item.bedRoomLowIndex), String.valueOf(item.bedRoomHighIndex));
		mRoomPicker.show();
	}

	/**
	 * 预算选择
	 */
	private void createDemandPicker(final NewHouseCustomerDemandBean item) {
		mBudgetPicker = new OptionPicker.Builder(mActivity, 1, new OptionPicker.OnOptionSelectListener() {
			@Override
			public void onOptionSelect(OptionPicker picker, int[] ids, OptionDataSet[] data) {
				PickerItemBean item1 = (PickerItemBean) data[0];
				item.customerDemandForm.budgetType = item1.value;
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

		mOrientationArray = UIUtil.getStringArray(getActivity(), R.array.newhouse_towards_type);
		mOrientationParamArray = UIUtil.getIntArray(getActivity(), R.array.newhouse_towards_type_param);
		// Fills the orientation tag list that the multi-choose dialog shows; floor and property
		// follow below the same way.
		initMultiDialogIntData(mOrientationTagList, mOrientationArray, mOrientationParamArray);

		mFloorArray = UIUtil.getStringArray(getActivity(), R.array.newhouse_floor_type);
		mFloorParamArray = UIUtil.getIntArray(getActivity(), R.array.newhouse_floor_type_param);
		initMultiDialogIntData(mFloorTagList, mFloorArray, mFloorParamArray);

		mPropertyTypeArray = UIUtil.getStringArray(getActivity(), R.array.newhouse_property_type);
		// Property params are read as strings, unlike the int params of orientation and floor, so
		// propertyTypes holds strings.
		mPropertyTypeParamArray = UIUtil.getStringArray(getActivity(), R.array.newhouse_property_type_param);
		initMultiDialogStringData(mPropertyTagList, mPropertyTypeArray, mPropertyTypeParamArray);

		// Each loader reads a raw JSON resource with StreamUtil and parses it into PickerItemBean
		// entries with DataUtil, forming the option list of one picker.
		initRoomData();
		initPrepayData();
		initZhiyeData();
		initSubmitData();
		initPayData();
		initDecorate();
		initCheckNumData();
	}

	/**
	 * 加载本地房间数据
	 */
	private void initRoomData() {
		mRoomPickerDatas = new ArrayList<>();
		// Room entries carry subs, which act as the upper-bound column for each lower bound in the
		// picker and in transData.
		String json = StreamUtil.get(mActivity, R.raw.room_picker_data);
		List<PickerItemBean> data = DataUtil.getListData(json, PickerItemBean[].class);
		mRoomPickerDatas.addAll(data);
	}

	/**
	 * 初始化入住人数
	 */
	private void initCheckNumData() {
		mCheckInNumPickerDatas = new ArrayList<>();
		String json = StreamUtil.get(mActivity, R.raw.check_in_num_picker_data);
		List<PickerItemBean> data = DataUtil.getListData(json, PickerItemBean[].class);
		mCheckInNumPickerDatas.addAll(data);
	}

	/**
	 * 加载本地装修状态
	 */
	private void initDecorate() {
		mDecorationPickerDatas = new ArrayList<>();
		String json = StreamUtil.get(mActivity, R.raw.decoration_picker_data);
		List<PickerItemBean> data = DataUtil.getListData(json, PickerItemBean[].class);
		mDecorationPickerDatas.addAll(data);
	}

	/**
	 * 加载付款数据
	 */
	private void initPayData() {
		mPayPickerDatas = new ArrayList<>();
		String json = StreamUtil.get(mActivity, R.raw.pay_picker_data);
		List<PickerItemBean> data = DataUtil.getListData(json, PickerItemBean[].class);
		mPayPickerDatas.addAll(data);
	}

	/**
	 * 加载交房数据
	 */
	private void initSubmitData() {
		mSubmitPickerDatas = new ArrayList<>();
		String json = StreamUtil.get(mActivity, R.raw.submit_picker_data);
		List<PickerItemBean> data = DataUtil.getListData(json, PickerItemBean[].class);
		mSubmitPickerDatas.addAll(data);
	}

	/**
	 * 加载置业目的数据
	 */
	private void initZhiyeData() {
		mZhiyePickerDatas = new ArrayList<>();
		String json = StreamUtil.get(mActivity, R.raw.zhiye_picker_data);
		List<PickerItemBean> data = DataUtil.getListData(json, PickerItemBean[].class);
		mZhiyePickerDatas.addAll(data);
	}

	/**
	 * 加载预算数据
	 */
	private void initPrepayData() {
		mBudgetPickerDatas = new ArrayList<>();
		String json = StreamUtil.get(mActivity, R.raw.budget_picker_data);
		List<PickerItemBean> data = DataUtil.getListData(json, PickerItemBean[].class);
		mBudgetPickerDatas.addAll(data);
	}

	/**
	 * 初始化Edit state页面数据
	 */
	private void initEditData() {
		// Quietly starts loading district data if it is not cached, so the location page can open
		// later without a wait.
		getDistrictResponse(false);
		if (mTransFListener.isEditState()) {
			editBackupContactInfo();
			List<NewHouseCustomerDemandForm> customerDemandList = mCustomerAddForm.customerDemandList;
			// An edit form with no demand list restores nothing and skips the refresh.
			if (customerDemandList == null) { return; }
			int count = customerDemandList.size() >= MAX_CARD_COUNT ? MAX_CARD_COUNT : customerDemandList.size();
			for (int i = 0; i < count; i++) {
				recoverItem(customerDemandList.get(i));
			}
			refresh();
		}
	}

	/**
	 * 开始编辑备客信息
	 */
	private void editBackupContactInfo() {
		// The backup section opens if any backup field was saved; backSex 1 checks male and 2
		// checks female, the same mapping onCheckStateChanged writes.
		if (StringUtil.isNotEmpty(mCustomerAddForm.backName) || StringUtil.isNotEmpty(mCustomerAddForm.backPhone) || mCustomerAddForm.backSex != 0) {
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

	private void recoverItem(NewHouseCustomerDemandForm form) {
		NewHouseCustomerDemandBean item = new NewHouseCustomerDemandBean(form);
		// Derives the bean's display fields from the saved form before the card is added.
		transData(form, item);
		mDataList.add(item);
	}

	private void transData(NewHouseCustomerDemandForm form, NewHouseCustomerDemandBean item) {
		if (!TextUtils.isEmpty(form.bedroomLow) && !TextUtils.isEmpty(form.bedroomHigh)) {
			int countL = Integer.parseInt(form.bedroomLow);
			int countH = Integer.parseInt(form.bedroomHigh);

			// 99 becomes the list size, which points at the last entry; e.g. with 6 room entries a
			// saved 99 selects entry index 5.
			if (countL == UNLIMITED) {
				countL = mRoomPickerDatas.size();
			}
			if (countH == UNLIMITED) {
				countH = mRoomPickerDatas.size();
			}
			boolean ok = false;

			// The lower entry is mRoomPickerDatas at countL - 1, and the upper entry sits in its
			// subs at offset countH - countL; e.g. low 2, high 4 reads entry 1 and sub 2.
			if (countL - 1 < mRoomPickerDatas.size()) {
				PickerItemBean itemL = mRoomPickerDatas.get(countL - 1);
				item.bedRoomLowIndex = Math.max(countL, 0);
				if (countL != -1) {
					item.bedroomLow = itemL.itemName;
				} else {
					item.bedroomLow = null;
				}
				int index = countH - countL;
				if (index < itemL.subs.size() && index >= 0) {
					PickerItemBean itemH = itemL.subs.get(index);
					item.bedRoomHighIndex = Math.max(countH, 0);
					if (countH >= 0) {
						item.bedroomHigh = itemH.itemName;
					} else {
						item.bedroomHigh = null;
					}
					ok = true;
				}
			}
			// Values outside the room data clear both names and indices, so the picker opens at
			// its default.
			if (!ok) {
				item.bedroomLow = null;
				item.bedRoomLowIndex = 0;
				item.bedRoomHighIndex = 0;
				item.bedroomHigh = null;
			}
		} else {
			// Without both saved bounds only the indices are reset to 0.
			item.bedRoomLowIndex = 0;
			item.bedRoomHighIndex = 0;
		}

		item.districtId = form.districtId;

		// Rebuilds the district-index to biz-index map that the location page receives as its
		// current selection.
		item.selectLocation = getHouseLocation(form.businessAreaInfo);
		item.businessAreaName = new ArrayList<>();
		List<AddressInfo> businessAreaInfo = form.businessAreaInfo;
		// Each saved area is shown as "district-bizcircle".
		if (businessAreaInfo != null && businessAreaInfo.size() > 0) {
			for (AddressInfo addressInfo : businessAreaInfo) {
				StringBuilder sb = new StringBuilder();
				sb.append(addressInfo.districtName);
				sb.append("-");
				sb.append(addressInfo.bizCircleName);
				item.businessAreaName.add(sb.toString());
			}
		}
		// Ensures a list exists before project ids from favouriteProjectList are appended to it.
		if (form.favouriteProjects == null) {
			form.favouriteProjects = new ArrayList<>();
		}
		// The same list is later passed to AddProjectPromptActivity as the current selection.
		item.selectedResblock = form.favouriteProjectList;
		item.showIntentResblock = new ArrayList<>();
		List<NewHousesSugItem> favouriteProjectList = form.favouriteProjectList;
		if (CollectionUtil.isNotEmpty(favouriteProjectList)) {
			for (NewHousesSugItem housesSugItem : favouriteProjectList) {
				StringBuilder sb = new StringBuilder();
				sb.append(housesSugItem.districtName);
				sb.append("-");
				sb.append(housesSugItem.resblockName);
				item.showIntentResblock.add(sb.toString());
				form.favouriteProjects.add(housesSugItem.projectId);
			}
		}

		item.property = new ArrayList<>();
		List<String> propertyTypes = form.propertyTypes;
		if (form.propertyTypes != null) {
			for (String str : propertyTypes) {
				// Each saved property param is looked up among the string params and replaced by
				// its label; unknown params are dropped.
				int indexOf = Arrays.asList(mPropertyTypeParamArray).indexOf(str);
				if (indexOf != -1) {
					item.property.add(mPropertyTypeArray[indexOf]);
				}
			}
		}

		item.floor = getStrByParam(form.floor, mFloorArray, mFloorParamArray);
		item.orientation = getStrByParam(form.orientation, mOrientationArray, mOrientationParamArray);

		// A card starts expanded when any optional field already holds a value.
		item.open = getPackUpStatus(form, item);

	}

	private boolean getPackUpStatus(NewHouseCustomerDemandForm form, NewHouseCustomerDemandBean item) {
		// Returns true at the first set optional field. Unset means: empty lists, checkinType and
		// paymentType 0 or less, decorationType -2 or less, checkinPersonCount -1 or less.
		if (!CollectionUtil.isEmpty(item.property)) {
			return true;
		}
		if (form.checkinType > 0) {
			return true;
		}
		if (!CollectionUtil.isEmpty(item.showIntentResblock)) {
			return true;
		}
		if (form.paymentType > 0) {
			return true;
		}
		if (!CollectionUtil.isEmpty(item.floor)) {
			return true;
		}
		if (!CollectionUtil.isEmpty(item.orientation)) {
			return true;
		}
		if (form.decorationType > -2) {
			return true;
		}
		if (form.checkinPersonCount > -1) {
			return true;
		}
		return false;
	}

	private HashMap<Integer, List<Integer>> getHouseLocation(List<AddressInfo> businessAreaInfos) {
		// Null entries are skipped, and areas in the same district share one list; e.g. biz
		// indices 1 and 4 in district index 3 give {3: [1, 4]}.
		HashMap<Integer, List<Integer>> map = new HashMap<>();
		if (CollectionUtil.isEmpty(businessAreaInfos)) {
			return map;
		}
		for (AddressInfo addressInfo : businessAreaInfos) {
			if (addressInfo == null) { continue; }
			// Both indices come from EnterCustomerController's lookups against its loaded district
			// list.
			Integer districtIndex = EnterCustomerController.getDistrictIndexById(addressInfo.districtId);
			Integer bizIndexById = EnterCustomerController.getBizIndexById(districtIndex, addressInfo.bizCircleId);
			if (map.containsKey(districtIndex)) {
				map.get(districtIndex).add(bizIndexById);
			} else {
				List<Integer> params = new ArrayList<>();
				params.add(bizIndexById);
				map.put(districtIndex, params);
			}
		}
		return map;
	}

	private List<String> getStrByParam(List<Integer> floor, String[] floorArray, int[] floorParamArray) {
		// Every value is compared against every param, and each match adds that label; unmatched
		// values are dropped and output order follows the input values.
		List<String> list = new ArrayList<>();
		if (floor != null) {
			for (Integer ints : floor) {
				for (int i = 0; i < floorParamArray.length; i++) {
					if (ints == floorParamArray[i]) {
						list.add(floorArray[i]);
					}
				}
			}
		}
		return list;
	}

	private String initMultiSelect(List<ChooseDialogInfo> data, List<String> values) {
		// Marks each entry selected when its value's string form is in values, and returns the
		// values of every entry joined by commas, e.g. "1,2,3".
		StringBuilder propSb = new StringBuilder();
		for (int i = 0; i < data.size(); i++) {
			ChooseDialogInfo info = data.get(i);
			if (values.contains(info.value.toString())) {
				info.setSelect(true);
			} else {
				info.setSelect(false);
			}
			propSb.append(info.value.toString());
			if (i != data.size() - 1) {
				propSb.append(",");
			}
		}
		return propSb.toString();
	}

	/**
	 * 初始化多选dialog数据
	 */
	private void initMultiDialogIntData(List<NewHouseCustomerTagInfo> drr, String[] arr, int[] arrParam) {
		// Pairs label i with param i and starts every tag unselected; the param array must be at
		// least as long as the label array.
		for (int i = 0; i < arr.length; i++) {
			drr.add(new NewHouseCustomerTagInfo(arr[i], arrParam[i], false));
		}
	}

	private void initMultiDialogStringData(List<NewHouseCustomerTagInfo> drr, String[] arr, String[] arrParam) {
		for (int i = 0; i < arr.length; i++) {
			drr.add(new NewHouseCustomerTagInfo(arr[i], arrParam[i], false));
		}
	}

	/**
	 * 初始化数据的通用方法
	 */
	private void initDialogData(String TYPE, List<ChooseDialogInfo> list, @ArrayRes int value, @ArrayRes int intParam) {
		String[] array = UIUtil.getStringArray(getActivity(), value);
		int[] intArray = UIUtil.getIntArray(getActivity(), intParam);
		for (int i = 0; i < array.length; i++) {
			// Orientation entries use the label itself as the value, while all other types use the
			// int param at the same index.
			if (TYPE_ORIENTATION.equals(TYPE)) {
				list.add(new ChooseDialogInfo(TYPE, false, array[i], array[i]));
			} else {
				list.add(new ChooseDialogInfo(TYPE, false, array[i], intArray[i]));
			}
		}

	}

	/**
	 * 显示删除提示框
	 */
	private void deleteItem(final int position, final NewHouseCustomerDemandBean item) {
		// The prompt shows the card number 1-based, e.g. position 1 appears as "2".
		String temp = (position + 1) + "";
		String delData = getResources().getString(R.string.buy_house_req, temp);
		String confirmMsg = getResources().getString(R.string.delete_demand_prompt, delData);

		MyAlertDialog myAlertDialog = new MyAlertDialog(getActivity());
		myAlertDialog.setSubTitle(R.string.prompt)
				.setMessage(confirmMsg)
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
						// The list and position are checked again on confirm, and an out-of-range
						// position only refreshes without removing anything.
						if (!CollectionUtil.isNotEmpty(mDataList)) {
							return;
						}
						if (position >= 0 && position < mDataList.size()) {
							mDataList.remove(position);
						}
						refresh();
					}
				}).show();
	}

	private void refresh() {
		// The star flag is set before the data, so the adapter renders every row with the current
		// flag.
		mAdapter.setShowStar(mShowStar);
		mAdapter.setData(mDataList);
	}

	/**
	 * 电话格式校验
	 */
	private boolean checkTelephone(String mobile) {
		// Uses the generic incomplete-number message when the phone is empty.
		return checkTelephone(mobile, false, false);
	}

	/**
	 * 电话格式校验
	 */
	private boolean checkTelephone(String mobile, boolean isOtherCustomer, boolean isBackPhone) {
		// The empty-number toast depends on the flags: the backup-phone message first, then the
		// other-customer message, then the generic one.
		if (StringUtil.isEmpty(mobile)) {
			if (isBackPhone) {
				ToastUtil.toast(getActivity(), R.string.input_other_phone);
			} else if (isOtherCustomer) {
				ToastUtil.toast(getActivity(), R.string.input_telephone_null);
			} else {
				ToastUtil.toast(getActivity(), R.string.input_telephone_no_complete);
			}
			return false;
		}

		// Only the length is checked, 7 to 13 characters inclusive; the characters themselves are
		// not.
		if (mobile.length() < 7 || mobile.length() > 13) {
			ToastUtil.toast(getActivity(), R.string.telephone_format_error2);
			return false;
		}

		return true;
	}

	@Override
	public boolean checkValues() {
		// Validation fails when the activity is gone or finishing, so nothing is written back.
		if (getActivity() == null || getActivity().isFinishing()) { return false; }
		// The backup contact is all or nothing: filling any of name, sex or phone requires all
		// three.
		if (StringUtil.isNotEmpty(StringUtil.trim(mCustomerAddForm.backName)) || mRgOtherSex.getCheckedPosition() >= 0 || StringUtil.isNotEmpty(StringUtil.trim(mCustomerAddForm.backPhone))) {
			if (StringUtil.isEmpty(StringUtil.trim(mCustomerAddForm.backName))) {
				ToastUtil.toast(getActivity(), R.string.input_other_name);
				return false;
			}
			if (mRgOtherSex.getCheckedPosition() < 0) {
				ToastUtil.toast(getActivity(), R.string.please_select_other_sex);
				return false;
			}
			if (!checkTelephone(mCustomerAddForm.backPhone, true, true)) {
				return false;
			}
		}

		for (int i = 0; i < mDataList.size(); i++) {
			NewHouseCustomerDemandForm item = mDataList.get(i).customerDemandForm;

			// Price bounds must both be zero or both nonzero, with low not above high; e.g. 0/300
			// and 200/100 both fail. Area follows the same rules below.
			if (item.expectedPriceLow == 0 && item.expectedPriceHigh != 0) {
				ToastUtil.toast(getActivity(), R.string.input_error_price_no);
				return false;
			}

			if (item.expectedPriceLow != 0 && item.expectedPriceHigh == 0) {
				ToastUtil.toast(getActivity(), R.string.input_error_price_no);
				return false;
			}

			if (item.expectedPriceLow > item.expectedPriceHigh) {
				ToastUtil.toast(getActivity(), R.string.input_error_price);
				return false;
			}
			if (item.houseAreaLow == 0 && item.houseAreaHigh != 0) {
				ToastUtil.toast(getActivity(), R.string.input_error_area_no);
				return false;
			}
			if (item.houseAreaLow != 0 && item.houseAreaHigh == 0) {
				ToastUtil.toast(getActivity(), R.string.input_error_area_no);
				return false;
			}

			if (item.houseAreaLow > item.houseAreaHigh) {
				ToastUtil.toast(getActivity(), R.string.input_error_area);
				return false;
			}
			// Under the isNewWangXiao config a start time without an end time is rejected.
			if (AgentConfig.isNewWangXiao()
					&& item.getStartTime() != null
					&& item.getEndTime() == null) {
				ToastUtil.toast(getPluginContext(), "请选择带看结束时间");
				return false;
			}
		}

		// The demand list is rebuilt from the cards; empty cards are removed from mDataList too,
		// but no refresh follows here.
		mCustomerAddForm.customerDemandList = new ArrayList<>();
		for (Iterator<NewHouseCustomerDemandBean> iterator = mDataList.iterator(); iterator.hasNext(); ) {
			NewHouseCustomerDemandBean item = iterator.next();
			if (item.customerDemandForm.isEmpty()) {
				iterator.remove();
			} else {
				mCustomerAddForm.customerDemandList.add(item.customerDemandForm);
			}
		}
		return true;

	}

	//获取商圈数据
	private boolean getDistrictResponse(boolean isToast) {
		// Returns true only when district data is already cached; otherwise it may toast, starts a
		// fetch and returns false, so the user has to tap again once loading finishes.
		if (CollectionUtil.isNotEmpty(EnterCustomerController.mDistrictInfoVo)) { return true; } else {
			if (isToast) {
				ToastUtil.toast(getActivity(), R.string.data_district_error);
			}
			EnterCustomerController.getInstance().getDistrictList(null);
			return false;
		}
	}

	/**
	 * 进入地址选择页
	 */
	private void goToLocation(NewHouseCustomerDemandBean item) {
		if (!getDistrictResponse(true)) { return; } else {
			HashMap<Integer, List<Integer>> mHouseLocation;
			if (item != null) {
				mHouseLocation = item.selectLocation;
			} else {
				mHouseLocation = null;
			}
			// Request code 101 routes the result to the location branch of onActivityResult, and a
			// null selection is passed as an empty map.
			LocationFilterMoreActivity.startActivity(this, 2, mHouseLocation == null ? new HashMap() : mHouseLocation, 101, EnterCustomerController.getDistrictInfoVoListResponse(), AgentConfig.isNewWangXiao() ? 5 : 3);
		}
	}

	/**
	 * 按钮点击监听
	 */
	@Override
	public void onItemClick(final int position, final NewHouseCustomerDemandBean item, View view) {
		// The clicked view keeps the card bean as its tag, so pickers, the dialog and activity
		// results can write back to the right card.
		mCurrClickView = (TextView) view;
		mCurrClickView.setTag(item);
		int id = view.getId();
		if (id == R.id.tv_location) {
			goToLocation(updateHouseLocation(item));
		} else if (id == R.id.tv_room_num) {
			createRoomPicker(item);
		} else if (id == R.id.tv_towards) {
			// The three tag lists are shared by all cards, so their selection flags are reset from
			// this card's values before each dialog opens.
			prepareCurItemData(mOrientationTagList, item.customerDemandForm.orientation);
			showMultiChooseDialog("请选择朝向", TYPE_ORIENTATION, true, mOrientationTagList, item);
		} else if (id == R.id.tv_intent_houses) {
			Bundle bundle = new Bundle();
			// The page gets the current projects, a limit of 5 and the card's city id; the chosen
			// list returns under REQUEST_ADD_PROJECT.
			bundle.putSerializable("data", (Serializable) item.selectedResblock);
			bundle.putInt("limit", 5);
			bundle.putString("cityId", item.customerDemandForm.city_id);
			IntentUtil.goToOthersForResult(this, AddProjectPromptActivity.class, bundle, REQUEST_ADD_PROJECT);
		} else if (id == R.id.tv_floor) {
			prepareCurItemData(mFloorTagList, item.customerDemandForm.floor);
			showMultiChooseDialog("请选择楼层", TYPE_FLOOR, true, mFloorTagList, item);
		} else if (id == R.id.tv_property_type) {
			prepareCurItemData(mPropertyTagList, item.customerDemandForm.propertyTypes);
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
			item.open = !item.open;
			refresh();
		} else if (id == R.id.btn_add_more_info) {
			// The first card's button adds a blank card, with no upper bound here; on any other
			// card it opens the delete prompt.
			if (position == 0) {
				mDataList.add(new NewHouseCustomerDemandBean(new NewHouseCustomerDemandForm()));
				refresh();
			} else {
				deleteItem(position, item);
			}
		}
	}

	/**
	 * 回填商圈选择计数
	 */
	public NewHouseCustomerDemandBean updateHouseLocation(NewHouseCustomerDemandBean selectedItem) {
		// Only a single-key map whose list under key 0 is all zeros, e.g. {0: [0, 0]}, triggers a
		// rebuild, and only in edit state. Any other map is returned unchanged.
		HashMap<Integer, List<Integer>> houseLocation = selectedItem.selectLocation;
		if (houseLocation != null && houseLocation.size() == 1) {
			List<Integer> bussDistrictList = houseLocation.get(0);
			if (bussDistrictList == null) { return selectedItem; }
			int allCount = 0;
			for (int i = 0; i < bussDistrictList.size(); i++) {
				int item = bussDistrictList.get(i);
				if (item == 0) {
					allCount += 1;
				}
			}
			if (allCount != bussDistrictList.size()) {
				return selectedItem;
			} else {
				if (mTransFListener.isEditState()) {
					List<NewHouseCustomerDemandForm> customerDemandList = mCustomerAddForm.customerDemandList;
					if (customerDemandList == null) { return selectedItem; }
					int count = customerDemandList.size() >= MAX_CARD_COUNT ? MAX_CARD_COUNT : customerDemandList.size();
					// Only the saved demand that belongs to the clicked card, within MAX_CARD_COUNT,
					// rebuilds its selectLocation.
					for (int i = 0; i < count; i++) {
						// Matches by identity, so only a card whose form object is one of the
						// first MAX_CARD_COUNT saved forms is rebuilt from its saved
						// businessAreaInfo.
						if (customerDemandList.get(i) == selectedItem.customerDemandForm) {
							selectedItem.selectLocation = getHouseLocation(customerDemandList.get(i).businessAreaInfo);
						}
					}
				}
			}
		}
		return selectedItem;
	}

	/**
	 * 在showDialog之前的预准备，对当前被点击的item做选择状态的还原
	 */
	private void prepareCurItemData(ArrayList<NewHouseCustomerTagInfo> list, List<?> values) {
		for (int i = 0; i < list.size(); i++) {
			NewHouseCustomerTagInfo info = list.get(i);
			// Uses equals, so values must share the tag value's type: Integer for orientation and
			// floor, String for property.
			info.setSelected(values != null && values.contains(info.getValue()));
		}
	}

	/**
	 * 展示多选dialog
	 */
	private void showMultiChooseDialog(String title, String type, boolean isInteger, ArrayList<NewHouseCustomerTagInfo> list, NewHouseCustomerDemandBean item) {
		// The type and bean stored on the dialog are read back in onConfirmClick to route the
		// selection.
		mMultiChooseDialog.setType(type);
		mMultiChooseDialog.setTag(item);
		mMultiChooseDialog.showDialog(title, list, isInteger);
	}

	/**
	 * 重置多选选中
	 */
	private void resetMultiSelect(List<ChooseDialogInfo> list, @Nullable List<String> values) {
		for (int i = 0; i < list.size(); i++) {
			ChooseDialogInfo info = list.get(i);
			// Compares the string form of each entry's value, so values given as strings match int
			// entries too.
			info.setSelect(values != null && values.contains(info.value.toString()));
		}
	}

	/**
	 * 重置单选选中
	 */
	private void resetSelect(String value, List<ChooseDialogInfo> list) {
		for (int i = 0; i < list.size(); i++) {
			ChooseDialogInfo info = list.get(i);
			info.setSelect(value != null && value.equals(info.value.toString()));
		}
	}

	/**
	 * 带回商圈，楼盘选择数据
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Bundle data) {
		// Canceled results, missing data or no remembered view are ignored, since the target card
		// is taken from the view's tag.
		if (Activity.RESULT_OK != resultCode || data == null || mCurrClickView == null) { return; }

		if (requestCode == 101) {
			HashMap<Integer, List<Integer>> selectedMap = (HashMap<Integer, List<Integer>>) data.getSerializable("children");
			// The returned keys are indices into the cached district list, so nothing is applied
			// unless that list is loaded.
			if (CollectionUtil.isNotEmpty(EnterCustomerController.mDistrictInfoVo)) {
				NewHouseCustomerDemandBean tagB = (NewHouseCustomerDemandBean) mCurrClickView.getTag();
				if (tagB != null) {
					tagB.selectLocation = selectedMap;
				}
				List<String> values = new ArrayList<>();

				Set<Integer> integers = null;
				if (selectedMap != null) {
					integers = selectedMap.keySet();
				}
				// Saved areas are replaced, not merged, with the new selection.
				if (((tagB != null ? tagB.customerDemandForm.businessAreaInfo : null) == null)) {
					tagB.customerDemandForm.businessAreaInfo = new ArrayList<>();
				} else {
					tagB.customerDemandForm.businessAreaInfo.clear();
				}
				if (integers != null) {
					for (Integer integer : integers) {
						DistrictInfoVo districtInfoVo = EnterCustomerController.mDistrictInfoVo.get(integer);
						List<BizcircleInfoVo> bizList = districtInfoVo.bizCircleInfoVos;
						List<Integer> childrenIntArr = selectedMap.get(integer);
						if (childrenIntArr != null && childrenIntArr.size() > 0) {
							for (int i = 0; i < childrenIntArr.size(); i++) {
								AddressInfo addr = new AddressInfo();
								addr.districtId = districtInfoVo.id;
								// A biz index outside the district's list is skipped and adds
								// neither an area nor a label.
								if (bizList != null && bizList.size() > childrenIntArr.get(i)) {
									BizcircleInfoVo bizInfo = bizList.get(childrenIntArr.get(i));
									addr.bizCircleId = bizInfo.id;
									tagB.customerDemandForm.businessAreaInfo.add(addr);
									// The first biz circle of each district gets the district
									// prefix; e.g. district A with X and Y gives "A-X" and "Y",
									// shown as "A-X,Y".
									if (i == 0) {
										values.add(districtInfoVo.name + "-" +bizInfo.name);
									} else {
										values.add(bizInfo.name);
									}
								}
							}
						}
					}
				}
				tagB.businessAreaName = values;
				if (values.size() > 0) {
					StringBuilder sb = new StringBuilder();
					for (int i = 0; i < values.size(); i++) {
						if (i == values.size() - 1) {
							sb.append(values.get(i));
						} else {
							sb.append(values.get(i));
							sb.append(",");
						}
					}
					mCurrClickView.setText(sb.toString());
				} else {
					mCurrClickView.setText("请选择");
				}
			}
		} else if (requestCode == REQUEST_ADD_PROJECT) {
			List<NewHousesSugItem> intentResblock = (List<NewHousesSugItem>) data.getSerializable("data");
			NewHouseCustomerDemandBean tagB = (NewHouseCustomerDemandBean) mCurrClickView.getTag();
			if (tagB != null) {
				tagB.selectedResblock = intentResblock;
			}
			List<String> values = new ArrayList<>();

			if (tagB != null) {
				// Project ids are replaced, not appended, by the returned selection.
				tagB.customerDemandForm.favouriteProjects = new ArrayList<>();
			}
			if (intentResblock != null && intentResblock.size() > 0) {
				for (NewHousesSugItem project : intentResblock) {
					if (tagB != null) {
						tagB.customerDemandForm.favouriteProjects.add(project.projectId);
					}
					// Each project label is shown as "district-resblock".
					values.add(project.districtName + "-" + project.resblockName);
				}
			}
			tagB.showIntentResblock = values;
			StringBuilder sb = new StringBuilder();
			for (int i = 0; i < values.size(); i++) {
				if (i == values.size() - 1) {
					sb.append(values.get(i));
				} else {
					sb.append(values.get(i));
					sb.append(",");
				}
			}
			if (!TextUtils.isEmpty(sb.toString())) {
				mCurrClickView.setText(sb.toString());
			} else {
				mCurrClickView.setText("请选择");
			}
		}
	}

	/**
	 * Shared by every card; filled once from initArrays, with selection flags reset per click by
	 * prepareCurItemData.
	 */
	private ArrayList<NewHouseCustomerTagInfo> mOrientationTagList = new ArrayList<>();
	private ArrayList<NewHouseCustomerTagInfo> mFloorTagList = new ArrayList<>();
	private ArrayList<NewHouseCustomerTagInfo> mPropertyTagList = new ArrayList<>();

	@Override
	public void onCheckStateChanged(RadioGroup group, int checkPosition) {
		if (group.getId() == R.id.rg_own_sex) {
			// Position 0 is stored as 1 and any other position as 2, for either the customer's own
			// sex or the backup contact's.
			mCustomerAddForm.sex = checkPosition == 0 ? 1 : 2;
		} else if (group.getId() == R.id.rg_other_sex) {
			mCustomerAddForm.backSex = checkPosition == 0 ? 1 : 2;
		}
	}

	public void setReamrkVisibility(boolean remarkVisibility) {
		if (remarkVisibility) {
			mLlRemark.setVisibility(View.VISIBLE);
		} else {
			mLlRemark.setVisibility(View.GONE);
		}
	}

	/**
	 * Adds a blank card only when none remain, for instance after checkValues has dropped all
	 * empty ones.
	 */
	public void addDefaultDemand() {
		if (!CollectionUtil.isEmpty(mDataList)) { return; }
		mDataList.add(new NewHouseCustomerDemandBean(new NewHouseCustomerDemandForm()));
		refresh();
	}
}
