/*
 * Screen where an agent books an online viewing for one customer across several housing projects,
 * as a VR viewing when mType is 1 or a live-stream viewing when it is 2. initIntentData reads the
 * optional customer, houses and visit type that initStartIntent packs as JSON and int extras. init
 * wires the view models and EventBus, then fetches the appointment-time URL and builds the list
 * only in that request's callback. resetTotalModels rebuilds the list from topModels plus
 * houseModels, or plus an add-house placeholder when there are no houses. Submitting validates the
 * rows, runs a risk check first for VR, and on success posts a refresh event and finishes.
 */
package com.torneza.newlink.onlinelook.addlook;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.gson.reflect.TypeToken;
import com.torneza.model.event.OnlineLookListRefreshEvent;
import com.torneza.model.event.PassStringDataEvent;
import com.torneza.newlink.R;
import com.torneza.newlink.api.WorkApi;
import com.torneza.newlink.house.house_map.bkbase.CollectionUtils;
import com.torneza.newlink.house.model.NewhousesItem;
import com.torneza.newlink.house.model.ReportCustomerRequestInfo;
import com.torneza.newlink.httpservice.adapter.callAdapter.HttpCall;
import com.torneza.newlink.httpservice.client.ApiClient;
import com.torneza.newlink.httpservice.model.Result;
import com.torneza.newlink.libbase.analytics.dig.DigActionParams;
import com.torneza.newlink.libbase.analytics.dig.DigStatisticsManager;
import com.torneza.newlink.libbase.delegate.Callback;
import com.torneza.newlink.libbase.net.callback.SimpleCallback;
import com.torneza.newlink.libbase.util.DataUtil;
import com.torneza.newlink.libbase.view.MyAlertDialog;
import com.torneza.newlink.libcore.config.AgentConfig;
import com.torneza.newlink.libcore.config.BaseSharedPreferences;
import com.torneza.newlink.libcore.config.CurrentAppConfig;
import com.torneza.newlink.libcore.config.LibConfig;
import com.torneza.newlink.libcore.tools.completephone.CommonCompletePhonePresenter;
import com.torneza.newlink.libcore.tools.completephone.CompletePhoneBean;
import com.torneza.newlink.libcore.tools.completephone.OnCommonPhoneFillOperateListener;
import com.torneza.newlink.onlinelook.addlook.adapter.OnlineAddLookAdapter;
import com.torneza.newlink.onlinelook.addlook.adapter.house.OnHouseAddListener;
import com.torneza.newlink.onlinelook.addlook.adapter.house.OnHouseDeleteListener;
import com.torneza.newlink.onlinelook.addlook.adapter.househeader.AddLookHouseHeaderBean;
import com.torneza.newlink.onlinelook.addlook.model.AddLookBeanWrap;
import com.torneza.newlink.onlinelook.addlook.model.VisitTypeBean;
import com.torneza.newlink.onlinelook.addlook.viewmodel.AddOnlineLookViewModel;
import com.torneza.newlink.onlinelook.addlook.viewmodel.CustomerDataViewModel;
import com.torneza.newlink.onlinelook.selecthouselist.SupportSelectHouseListActivity;
import com.torneza.newlink.libbase.base.BaseTitleActivity;
import com.torneza.newlink.support.component.TitleBar;
import com.torneza.newlink.work.model.OrderTimeUrlBean;
import com.torneza.newlink.work.model.VisitOrderCheckResult;
import com.cydetec.common.ui.utils.ToastUtil;
import com.cydetec.common.utils.base.SafeParseUtil;
import com.cydetec.common.utils.collect.CollectionUtil;
import com.cyrivia.support.message.Messenger;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 代客带看
 */
public class AddOnlineLookActivity extends BaseTitleActivity implements OnHouseAddListener, OnHouseDeleteListener {
	/**
	 * Page code attached to each analytics event saved from this screen.
	 */
	public static final String ONLINE_ADD_LOOK_UICODE = "xinfang_vr/planedit";
	private static final String LOOK_CUSTOMER_INFO = "customer";
	private static final String LOOK_HOUSE_INFO = "houses";
	/**
	 * Bundle key read as an int and, when that yields 0, as a numeric string, so callers may pass
	 * either form.
	 */
	public static String VISIT_TYPE = "visit_type";
	private static final String LOOK_CUSTOMER_FROM = "from";

	public static int CUSTOMER_ADD_REQUEST_CODE = 1;
	/**
	 * Request code for the house picker, checked again in its result callback.
	 */
	public static int HOUSE_ADD_REQUEST_CODE = 2;
	public static final String FROM_NEW_HOUSE = "newhouse";
	public static final String FROM_NEW_HOUSE_CENTER = "customercenter";

	@BindView(R.id.online_look_recycler)
	RecyclerView lookRecycleView;
	@BindView(R.id.btn_commit)
	View commitView;

	private OnlineAddLookAdapter lookAdapter;
	private AddLookBeanWrap typeModel = null; //选择类型
	private List<AddLookBeanWrap> topModels = new ArrayList<>();//不包括按钮
	private List<AddLookBeanWrap> houseModels = new ArrayList<>();//不包括按钮
	private List<AddLookBeanWrap> totalModels = new ArrayList<>();//包括按钮
	private AddLookBeanWrap emptyModel = null; //占位按钮的
	/**
	 * Its data is the intent's customer and may be null; commitLook refuses to submit unless it
	 * holds a ReportCustomerRequestInfo.
	 */
	private AddLookBeanWrap customerModel = null; // 存储客户数据的
	private ReportCustomerRequestInfo customerInfoByCome;
	/**
	 * Selection mode passed to the house picker, set in onHouseAdd: 6 for VR, 7 for live.
	 */
	private int mRequestType;
	private AddOnlineLookViewModel mViewModel;
	/**
	 * Visit type: 1 is VR viewing and 2 is live-stream viewing, as labelled in initRecycleView;
	 * defaults to live. It decides per-house validation, whether the risk check runs and which
	 * refresh event is posted.
	 */
	private int mType = 2;

	private List<NewhousesItem> houseItemsByCome;
	public String mCustomerId;
	/**
	 * Pending requests are kept so that starting a new one first cancels the previous one.
	 */
	private HttpCall<Result<VisitOrderCheckResult>> mVisitCheckCall;
	private HttpCall<Result<OrderTimeUrlBean>> mOrderTimeCall;
	private HttpCall<Result> mSubmitCall;

	private AddLookHouseHeaderBean houseHeaderBean;
	/**
	 * Unset until the time-URL request succeeds; copied into each house as it is loaded.
	 */
	private String mOrderTimeUrl;
	private List projectLiveDtoList = new ArrayList();
	private CommonCompletePhonePresenter commonCompletePhonePresenter;

	public static void startAddOnlineLookActivity(Activity fromActivity) {
		Intent mIntent = new Intent(fromActivity, AddOnlineLookActivity.class);
		fromActivity.startActivity(mIntent);
	}

	public static void startAddOnlineLookActivity(Activity fromActivity, ReportCustomerRequestInfo customerInfo, List<NewhousesItem> houseItems, int type) {
		Intent mIntent = initStartIntent(fromActivity, customerInfo, houseItems, type);
		fromActivity.startActivity(mIntent);
	}

	public static void startAddOnlineLookActivityForResult(Activity fromActivity, ReportCustomerRequestInfo customerInfo,
														   List<NewhousesItem> houseItems, int requestCode, int type) {
		Intent mIntent = initStartIntent(fromActivity, customerInfo, houseItems, type);
		fromActivity.startActivityForResult(mIntent, requestCode);
	}

	/**
	 * Customer and houses are serialized to JSON strings; a null customer or an empty house list
	 * leaves its key out, and initIntentData then skips it.
	 */
	private static Intent initStartIntent(Activity fromActivity, ReportCustomerRequestInfo customerData, List<NewhousesItem> houseData, int type) {
		Intent mIntent = new Intent(fromActivity, AddOnlineLookActivity.class);
		Bundle mBundle = new Bundle();
		if (customerData != null) {
			mBundle.putString(LOOK_CUSTOMER_INFO, DataUtil.toJson(customerData));
		}
		if (CollectionUtils.isNotEmpty(houseData)) {
			mBundle.putString(LOOK_HOUSE_INFO, DataUtil.toJson(houseData));
		}
		mBundle.putInt(VISIT_TYPE, type);
		mIntent.putExtras(mBundle);
		return mIntent;
	}

	@Override
	protected void initIntentData(Bundle bundle) {
		super.initIntentData(bundle);
		if (bundle != null) {
			String customerInfo = bundle.getString(LOOK_CUSTOMER_INFO);
			String houseInfo = bundle.getString(LOOK_HOUSE_INFO);
			// getInt gives 0 when the key is missing or holds a string, so 0 triggers the string
			// fallback.
			mType = bundle.getInt(VISIT_TYPE);
			if (mType == 0) {
				mType = SafeParseUtil.parseInt(bundle.getString(VISIT_TYPE));
			}
			if (!TextUtils.isEmpty(customerInfo)) {
				customerInfoByCome = DataUtil.getData(customerInfo, ReportCustomerRequestInfo.class);
				if (customerInfoByCome != null) {
					// Marks the customer as supplied by the caller and remembers its id for later
					// phone completion.
					customerInfoByCome.isFromCustomer = true;
					mCustomerId = customerInfoByCome.customerId;
				}
			}
			if (!TextUtils.isEmpty(houseInfo)) {
				//增加代客选择楼盘的仅开启VR、直播的逻辑
				houseItemsByCome = (List<NewhousesItem>) DataUtil.fromJson(houseInfo, new TypeToken<List<NewhousesItem>>() {
				}.getType());
				// The type is derived from the houses only when none came with the intent. Each
				// iteration resets it to 2, so the last house decides: isHandSale "1" with
				// isLiveSale "2" gives 1 (VR), and anything else gives 2.
				if (mType == 0) {
					if (houseItemsByCome != null && houseItemsByCome.size() > 0) {
						for (NewhousesItem houseItem : houseItemsByCome) {
							mType = 2;
							if (TextUtils.equals(houseItem.isHandSale, "1") && TextUtils.equals(houseItem.isLiveSale, "2")) {
								mType = 1;
							}
						}
					}
				}
			}
		}
		// Records that the screen was opened, tagged with city and agent.
		Map<String, Object> params = new DigActionParams.Builder()
				.put("citycode", BaseSharedPreferences.getInstance().getLoginResultInfo().cityCode)
				.put("agent_ucid", AgentConfig.getAgentId()).build();
		String event_id = "28402";
		DigStatisticsManager.saveEvent(event_id, "AppClick", ONLINE_ADD_LOOK_UICODE, params);
	}

	@Override
	protected void init(ViewGroup rootView, TitleBar titleBar) {
		commonCompletePhonePresenter = new CommonCompletePhonePresenter(this, "");
		commonCompletePhonePresenter.setRequestNet(false);
		titleBar.setTitle(R.string.string_online_add_look_title);
		// Registered here and unregistered in onDestroy, so onEventFilter receives events only
		// while the screen exists.
		EventBus.getDefault().register(this);
		mViewModel = ViewModelProviders.of(this).get(AddOnlineLookViewModel.class);
		// Lets the type row switch between VR and live; the new value applies to later validation
		// and submission.
		mViewModel.getVisitType().observe(this, new Observer<VisitTypeBean>() {
			@Override
			public void onChanged(VisitTypeBean visitTypeBean) {
				mType = visitTypeBean.type;
			}
		});
		// Re-renders the list when the view model reports that a live-session value was stored.
		mViewModel.addVisitLiveValueSuccess.observe(this, new Observer<Boolean>() {
			@Override
			public void onChanged(Boolean aBoolean) {
				if (aBoolean) {
					resetTotalModels();
				}
			}
		});
		// The list is built only after this request finishes, so houses receive the URL when one
		// is available.
		initOrderTimeUrlScheme();
		commitView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				commitLook();
			}
		});
		initChangePhone();
	}

	private void initChangePhone() {
		// A different view model from the mViewModel field; its report data carries phone
		// completions for the customer row.
		CustomerDataViewModel mViewModel = ViewModelProviders.of(this).get(CustomerDataViewModel.class);
		mViewModel.getReportLiveData().observe(this, new Observer<CompletePhoneBean>() {
			@Override
			public void onChanged(CompletePhoneBean completePhoneBean) {
				if (completePhoneBean == null) {
					return;
				}
				// Applies only when a customer row with customer data exists and the adapter has
				// been created.
				if (customerModel != null && customerModel.data != null &&
						customerModel.data instanceof ReportCustomerRequestInfo &&
						lookAdapter != null) {
					ReportCustomerRequestInfo customerInfo = (ReportCustomerRequestInfo) customerModel.data;
					customerInfo.selectPhone = completePhoneBean.newPhone;
					// The old number is removed and the new one appended; without a phone list,
					// only selectPhone changes.
					if (CollectionUtils.isNotEmpty(customerInfo.phones)) {
						customerInfo.phones.remove(completePhoneBean.oldPhone);
						customerInfo.phones.add(completePhoneBean.newPhone);
					}
					lookAdapter.notifyDataSetChanged();
				}
			}
		});
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventFilter(PassStringDataEvent event) {
		if (event == null) {
			return;
		}
		// Forwards picker results posted under these keys to the Messenger channels "time" and
		// "live".
		if (TextUtils.equals(event.getKey(), "newhouseSelectTime")) {
			Messenger.get(getContext()).post("time", event.getString());
		}
		if (TextUtils.equals(event.getKey(), "newhouseLiveInfo")) {
			Messenger.get(getContext()).post("live", event.getString());
		}
	}

	/**
	 * 获取选择约访时间链接
	 */
	private void initOrderTimeUrlScheme() {
		if (mOrderTimeCall != null) {
			mOrderTimeCall.cancel();
		}

		mOrderTimeCall = ApiClient.create(WorkApi.RecordVisitationApi.class).getOrderTimeUrl();
		mOrderTimeCall.enqueue(new SimpleCallback<Result<OrderTimeUrlBean>>() {
			@Override
			public void onResponse(HttpCall<Result<OrderTimeUrlBean>> call, Result<OrderTimeUrlBean> entity) {
				// A failed or error response leaves mOrderTimeUrl unset, but the list is still
				// built on success, error response and network error alike.
				if (entity != null && entity.errno == 0) {
					mOrderTimeUrl = entity.data.url;
				}
				initRecycleView();
			}

			@Override
			protected void onNetworkError(HttpCall<Result<OrderTimeUrlBean>> call, Throwable t) {
				super.onNetworkError(call, t);
				initRecycleView();
			}
		});
	}

	// 提交
	private void commitLook() {
		Map<String, Object> params = new DigActionParams.Builder()
				.put("citycode", BaseSharedPreferences.getInstance().getLoginResultInfo().cityCode)
				.put("agent_ucid", AgentConfig.getAgentId()).build();
		DigStatisticsManager.saveEvent("28354", "AppClick", ONLINE_ADD_LOOK_UICODE, params);
		// The view-model customer and the customer row must both exist. The checks run in order
		// (customer, houses, phone, then each house's time or live session), and the first failure
		// shows its message and stops.
		ReportCustomerRequestInfo customerData = CustomerDataViewModel.getCustomerData(this);
		if (customerData == null || customerModel == null || customerModel.data == null ||
				!(customerModel.data instanceof ReportCustomerRequestInfo)) {
			ToastUtil.toast(this, "请选择带看客户");
			return;
		}
		if (houseModels.size() == 0) {
			ToastUtil.toast(this, "请添加带看楼盘");
			return;
		}

		// In this app variant a selected phone containing "*" stops the submit and opens the
		// completion dialog; the agent must tap submit again afterwards.
		if (CurrentAppConfig.isFJHApp() && !TextUtils.isEmpty(customerData.selectPhone) && customerData.selectPhone.contains("*")) {
			fillPhone(customerData.selectPhone, customerData);
			mCustomerId = customerData.customerId;
			ToastUtil.toast(this, "请完善客户手机号");
			return;
		}

		for (AddLookBeanWrap houseData : houseModels) {
			Object data = houseData.data;
			if (data != null && data instanceof NewhousesItem) {
				NewhousesItem houseItem = (NewhousesItem) data;
				// VR needs a start time and live needs a chosen live session on every house; the
				// first house missing one stops the submit.
				if (TextUtils.isEmpty(houseItem.selectLookTime) && mType == 1) {
					ToastUtil.toast(this, "请选择开始时间");
					return;
				}

				if (houseItem.projectLiveData == null && mType == 2) {
					ToastUtil.toast(this, "请选择直播带看场次");
					return;
				}
			}
		}
		// Both lists are built, but VR sends only the house list through checkVisit, and live
		// sends only the live-session list.
		List<InnerHouse> houses = getCommitHouse(houseModels);
		List innerLives = getCommitHoseWithLive(houseModels);
		if (mType == 1) {
			checkVisit(customerData, houses, null);
		} else {
			realCommit(customerData, null, innerLives);
		}
	}

	/**
	 * Confirming hands the new number to CustomerDataViewModel.changePhone; cancel, back and
	 * failure do nothing here.
	 */
	private void fillPhone(String phone, ReportCustomerRequestInfo customerData) {
		commonCompletePhonePresenter.showCompletePhoneDialog(generateItem(phone, customerData),
				new OnCommonPhoneFillOperateListener() {

					@Override
					public void onPhoneYes(CompletePhoneBean phoneInfo) {
						CustomerDataViewModel.changePhone(AddOnlineLookActivity.this, phoneInfo);
					}

					@Override
					public void onPhoneCancel() {
					}

					@Override
					public void onPhonePre() {
					}

					@Override
					public void onPhoneFailed(String errno, String error, CompletePhoneBean phoneData) {
					}
				});
	}

	/**
	 * The dialog starts from the current number, plus the customer id when a customer is given.
	 */
	private CompletePhoneBean generateItem(String phone, ReportCustomerRequestInfo customerData) {
		CompletePhoneBean result = new CompletePhoneBean();
		result.oldPhone = phone;
		if (customerData != null) {
			result.customerId = customerData.customerId;
		}
		return result;
	}

	/**
	 * Rows whose data is not a NewhousesItem are skipped, so the result can be shorter than
	 * houseModels.
	 */
	private List<InnerHouse> getCommitHouse(List<AddLookBeanWrap> houseModels) {
		List<InnerHouse> houses = new ArrayList<>();
		for (AddLookBeanWrap wrap : houseModels) {
			if (wrap.data != null && wrap.data instanceof NewhousesItem) {
				NewhousesItem house = (NewhousesItem) wrap.data;
				houses.add(new InnerHouse(house.projectName, house.projectId, house.selectLookTime, house.consultantId));
			}
		}
		return houses;
	}

	/**
	 * One live-session entry per house, in row order; a house without a session adds null.
	 */
	private List getCommitHoseWithLive(List<AddLookBeanWrap> houseModels) {
		List houses = new ArrayList();
		for (AddLookBeanWrap wrap : houseModels) {
			if (wrap.data != null && wrap.data instanceof NewhousesItem) {
				NewhousesItem house = (NewhousesItem) wrap.data;
				houses.add(house.projectLiveData);
			}
		}
		return houses;
	}

	/**
	 * Risk check before a VR booking. The server's data.type picks the outcome: 1 or 3 offers
	 * cancel, which closes the screen, or continue, which submits. 2 or 4 only shows an
	 * acknowledgement and closes the screen when operate is 3. Any other type submits straight
	 * away.
	 */
	private void checkVisit(final ReportCustomerRequestInfo customerData, final List<InnerHouse> houses, final List innerLives) {
		if (mVisitCheckCall != null) {
			mVisitCheckCall.cancel();
		}

		showLoading();
		mVisitCheckCall = ApiClient.create(WorkApi.RecordVisitationApi.class).checkVisit(customerData.customerId,
				customerData.selectPhone, customerData.from);
		mVisitCheckCall.enqueue(new SimpleCallback<Result<VisitOrderCheckResult>>() {
			@Override
			public void onResponse(HttpCall<Result<VisitOrderCheckResult>> call, final Result<VisitOrderCheckResult> entity) {
				dismissLoading();
				// A null result just dismisses loading, with no message.
				if (entity == null) {
					return;
				}
				if (entity.errno == 0 && entity.data != null) {
					MyAlertDialog dialog = new MyAlertDialog(getContext());
					dialog.setCanceledOnTouchOutside(false);
					if (entity.data.type == 1 || entity.data.type == 3) {
						dialog.setSubTitle("风险提醒")
								.setMessage(entity.data.msg)
								.setNegativeButton("取消预约", new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										setCheckVisitDig(entity.data.type, 0, customerData.customerId, houses);
										dialog.dismiss();
										finish();
									}
								}).setPositiveButton("继续预约", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								setCheckVisitDig(entity.data.type, 1, customerData.customerId, houses);
								realCommit(customerData, houses, null);
								dialog.dismiss();
							}
						}).show();
					} else if (entity.data.type == 2 || entity.data.type == 4) {
						dialog.setSubTitle("风险提醒")
								.setMessage(entity.data.msg)
								.setNegativeButton("我知道了", new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										setCheckVisitDig(entity.data.type, 0, customerData.customerId, houses);
										dialog.dismiss();
										if (entity.data.operate == 3) {
											finish();
										}
									}
								}).show();
					} else {
						realCommit(customerData, houses, null);
					}
				} else {
					// A server error shows its message only when one is given.
					if (!TextUtils.isEmpty(entity.error)) {
						ToastUtil.toast(LibConfig.getContext(), entity.error);
					}
				}
			}
		});
	}

	/**
	 * cardType is the check's data.type, and type records the choice: 0 for cancel or acknowledge,
	 * 1 for continue. Project names are joined with commas, for example "A", then "A,B", and the
	 * joined names are added only when non-empty.
	 */
	private void setCheckVisitDig(int cardType, int type, String customerId, List<InnerHouse> houses) {
		boolean isNotEmpty = CollectionUtil.isNotEmpty(houses);
		String projectNames = "";
		if (isNotEmpty) {
			for (InnerHouse inner : houses) {
				projectNames = TextUtils.isEmpty(projectNames) ? inner.projectName : projectNames + "," + inner.projectName;
			}
		}
		DigActionParams.Builder builder = new DigActionParams.Builder()
				.put("citycode", BaseSharedPreferences.getInstance().getLoginResultInfo().cityCode)
				.put("agent_ucid", AgentConfig.getAgentId())
				.put("customerId", customerId)
				.put("is_submit", type)
				.put("card_type", cardType);
		Map<String, Object> digActionParams = builder.build();
		if (!TextUtils.isEmpty(projectNames)) {
			digActionParams.put("project_name", projectNames);
		}
		DigStatisticsManager.saveEvent("32621", "AppClick", ONLINE_ADD_LOOK_UICODE, digActionParams);
	}

	/**
	 * Sends mType with both lists as JSON; callers pass null for the list their mode does not use.
	 */
	private void realCommit(ReportCustomerRequestInfo customerData, List<InnerHouse> houses, List innerLives) {
		if (mSubmitCall != null) {
			mSubmitCall.cancel();
		}

		showLoading();
		mSubmitCall = ApiClient.create(WorkApi.RecordVisitationApi.class).onlineOrderCreate(customerData.customerId, customerData.selectPhone,
				customerData.from, mType, DataUtil.toJson(houses), DataUtil.toJson(innerLives));
		mSubmitCall.enqueue(new SimpleCallback<Result>() {
			@Override
			public void onResponse(HttpCall<Result> call, Result entity) {
				dismissLoading();
				if (entity != null) {
					if (entity.errno == 0) {
						ToastUtil.toast(LibConfig.getContext(), "提交成功");
						// The event carries the same 1 or 2 as mType, so listeners can tell which
						// kind of viewing was added.
						OnlineLookListRefreshEvent refreshEvent = null;
						if (mType == 1) {
							refreshEvent = new OnlineLookListRefreshEvent(1);
						} else {
							refreshEvent = new OnlineLookListRefreshEvent(2);
						}
						EventBus.getDefault().post(refreshEvent);
						finish();
					} else {
						ToastUtil.toast(LibConfig.getContext(), entity.error);
					}
				} else {
					// A null result is reported as the network being busy.
					ToastUtil.toast(LibConfig.getContext(), R.string.newhouse_net_busy);
				}
			}
		});
	}

	/**
	 * Per-house payload for VR submission and analytics; visitTime holds the house's
	 * selectLookTime.
	 */
	public class InnerHouse {
		public String projectName;
		public String projectId;
		public String visitTime;
		public String consultantId;

		public InnerHouse(String name, String projectId, String time, String consultantId) {
			this.projectName = name;
			this.projectId = projectId;
			this.visitTime = time;
			this.consultantId = consultantId;
		}
	}

	/**
	 * Called from the time-URL callback. Rows are ordered type, customer, house header, then the
	 * houses or the add-house placeholder; the customer row holds null data when no customer came
	 * with the intent.
	 */
	private void initRecycleView() {
		lookAdapter = new OnlineAddLookAdapter(this);
		lookRecycleView.setLayoutManager(new LinearLayoutManager(this));
		lookRecycleView.setAdapter(lookAdapter);
		if (mType == 1) {
			typeModel = new AddLookBeanWrap(OnlineAddLookAdapter.ADDLOOK_TYPE_VISIT_TYPE, new VisitTypeBean(1, "VR带看"));
		} else {
			typeModel = new AddLookBeanWrap(OnlineAddLookAdapter.ADDLOOK_TYPE_VISIT_TYPE, new VisitTypeBean(2, "直播带看"));
		}
		topModels.add(typeModel);
		customerModel = new AddLookBeanWrap(OnlineAddLookAdapter.ADDLOOK_TYPE_CUSTOMER, customerInfoByCome);
		topModels.add(customerModel);
		houseHeaderBean = new AddLookHouseHeaderBean();
		houseHeaderBean.count = 0;
		AddLookBeanWrap houseHeaderBeanWrap = new AddLookBeanWrap(OnlineAddLookAdapter.ADDLOOK_TYPE_HOUSE_HEADER, houseHeaderBean);
		topModels.add(houseHeaderBeanWrap);
		// Placeholder row with no data, shown only while houseModels is empty.
		emptyModel = new AddLookBeanWrap(OnlineAddLookAdapter.ADDLOOK_TYPE_ADD_HOUSE, null);
		lookAdapter.setOnAddHouseListener(this);
		lookAdapter.setOnDeleteHouseListener(this);
		// Turns the intent's houses, which may be null, into rows before the first render.
		initHouseModels(houseItemsByCome);
		resetTotalModels();
	}

	// 初始化房源数据
	private void initHouseModels(List<NewhousesItem> houseItems) {
		for (AddLookBeanWrap wrap : houseModels) {
			if (wrap.data != null && wrap.data instanceof NewhousesItem) {
				NewhousesItem item = (NewhousesItem) wrap.data;
				if (houseItems.contains(item)) {
					for (NewhousesItem houseItem : houseItems) {
						if (houseItem.projectId != item.projectId) {
							continue;
						}
					}
				}
			}
		}
		// Existing house rows are replaced, not merged. Each new house gets the current time URL
		// and updates the visit-type edit flag.
		houseModels.clear();
		if (CollectionUtils.isNotEmpty(houseItems)) {
			for (NewhousesItem houseItem : houseItems) {
				// Each call overwrites the edit flag, so after the loop it reflects only the last
				// house.
				setVisitTypeEdit(houseItem);
				houseItem.orderTimeUrl = mOrderTimeUrl;
				AddLookBeanWrap wrap = new AddLookBeanWrap(OnlineAddLookAdapter.ADDLOOK_TYPE_COMMON_HOUSE, houseItem);
				houseModels.add(wrap);
			}
		}
	}

	// 重新刷新所有
	private void resetTotalModels() {
		// The header shows the house count; for example, two rows give a count of 2.
		if (houseHeaderBean != null) {
			houseHeaderBean.count = houseModels.size();
		}
		totalModels.clear();
		totalModels.addAll(topModels);
		// With no houses, the placeholder is shown and the visit type becomes editable again.
		// initRecycleView must have run first, since this uses lookAdapter and emptyModel.
		if (houseModels.size() == 0) {
			totalModels.add(emptyModel);
			mViewModel.getVisitTypeEdit().setValue(true);
		} else {
			totalModels.addAll(houseModels);
		}
		lookAdapter.setData(totalModels);
	}

	@Override
	public void onHouseAdd() {
		Map<String, Object> params = new DigActionParams.Builder()
				.put("citycode", BaseSharedPreferences.getInstance().getLoginResultInfo().cityCode)
				.put("agent_ucid", AgentConfig.getAgentId()).build();
		String event_id = "28361";
		DigStatisticsManager.saveEvent(event_id, "AppClick", ONLINE_ADD_LOOK_UICODE, params);
		if (mType == 1) {
			mRequestType = 6;
		} else {
			mRequestType = 7;
		}
		// The picker opens with the current houses preselected. Its result replaces the whole
		// selection rather than appending to it.
		SupportSelectHouseListActivity.startSupportSelectHouseListActivity(this,
				HOUSE_ADD_REQUEST_CODE, new Callback() {
					@Override
					public void onActivityResult(int requestCode, int resultCode, Intent data) {
						if (requestCode == HOUSE_ADD_REQUEST_CODE && resultCode == RESULT_OK && data != null) {
							String result = data.getStringExtra("data");
							if (!TextUtils.isEmpty(result)) {
								// Locks the type row before loading; setVisitTypeEdit then sets
								// the final flag from the loaded houses.
								mViewModel.getVisitTypeEdit().setValue(false);
								List<NewhousesItem> houseItems = (List<NewhousesItem>) DataUtil.fromJson(result, new TypeToken<List<NewhousesItem>>() {
								}.getType());
								initHouseModels(houseItems);
								resetTotalModels();
							}
						}
					}
				}, getSelectHouse(), mRequestType);
	}

	/**
	 * Feeds the picker the houses already chosen, skipping rows without house data.
	 */
	private List<NewhousesItem> getSelectHouse() {
		List<NewhousesItem> items = new ArrayList<>();
		if (CollectionUtils.isNotEmpty(houseModels)) {
			for (AddLookBeanWrap wrap : houseModels) {
				if (wrap.data instanceof NewhousesItem) {
					items.add((NewhousesItem) wrap.data);
				}
			}
		}
		return items;
	}

	@Override
	public void onHouseDelete(AddLookBeanWrap deleteModel) {
		// Removes the row the adapter passed back; resetTotalModels then updates the header count
		// and shows the placeholder if nothing is left.
		houseModels.remove(deleteModel);
		resetTotalModels();
	}

	/**
	 * The type stays editable only when a house has both isHandSale and isLiveSale equal to "1";
	 * for example, "1" and "2" locks it.
	 */
	private void setVisitTypeEdit(NewhousesItem item) {
		if (item != null && TextUtils.equals(item.isHandSale, "1") && TextUtils.equals(item.isLiveSale, "1")) {
			mViewModel.getVisitTypeEdit().setValue(true);
		} else {
			mViewModel.getVisitTypeEdit().setValue(false);
		}
	}

	@Override
	public int requestLayoutId() {
		return R.layout.activity_online_add_look;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Matches the register call in init.
		EventBus.getDefault().unregister(this);
	}
}
