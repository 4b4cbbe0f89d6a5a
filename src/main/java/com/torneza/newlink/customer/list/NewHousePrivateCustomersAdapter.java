/*
 * Binds NewHousePrivateCustomerBean rows into recycled list rows for a customer list. getView
 * inflates or reuses a row and its ItemHolder, calls initView to fill every subview, then sets the
 * row's top margin. The start mode fixed by the constructor decides which controls appear and
 * which listener gets clicks; the two-argument constructor uses mode 5. In mode 5 with edit on,
 * row taps toggle bean.selected, and setEdit clears all selections when edit ends. mAuthority
 * decides whether the maintain line shows a day count or the bean's remind word.
 */
package com.torneza.newlink.customer.list;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torneza.newlink.R;
import com.torneza.newlink.customer.WaitDispatchListener;
import com.torneza.newlink.libbase.adapter.BaseListAdapter;
import com.torneza.newlink.libbase.analytics.DigOnTelephoneClickListener;
import com.torneza.newlink.libcore.ui.interactive.view.OnItemClickListener;
import com.torneza.newlink.libcore.callback.SubItemClickListener;
import com.torneza.newlink.libcore.config.AgentConfig;
import com.torneza.newlink.libcore.config.LibConfig;
import com.torneza.newlink.libcore.model.bean.NewHousePrivateCustomerBean;
import com.torneza.newlink.libcore.util.TagUtil;
import com.torneza.newlink.libcore.util.Tools;
import com.torneza.newlink.libcore.view.CustomerContactView;
import com.cydetec.common.ui.utils.UIUtil;
import com.cydetec.common.ui.view.CommonRatingBar;
import com.cydetec.common.ui.view.CommonTextView;
import com.cydetec.common.ui.view.RoundTextView;
import com.cydetec.common.utils.base.DateUtil;
import com.cydetec.common.utils.base.StringUtil;
import com.cydetec.common.utils.device.DensityUtil;
import com.cydetec.common.utils.device.DeviceUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class NewHousePrivateCustomersAdapter extends BaseListAdapter<NewHousePrivateCustomerBean> {

	/**
	 * Held as a Context but cast to Activity when the contact view is bound, so callers must pass
	 * an Activity whenever that view can be visible.
	 */
	private Context mActivity;
	/**
	 * Set through setEdit and read only in start mode 5, where it shows the check mark and makes
	 * row taps toggle selection.
	 */
	private boolean mIsEdit;
	// 是否显示注册入口
	private boolean mRegisterEnabled;
	public static final int SEX_FEMALE = 2;

	/**
	 * Gets dispatch and row-click callbacks in mode 5; only the two-argument constructor sets it,
	 * so every call is null-guarded.
	 */
	private WaitDispatchListener mDispatchItemClickListner;
	/**
	 * Wired to the report button through SubItemClickListener outside mode 5; the dispatch
	 * constructor leaves it null.
	 */
	private OnItemClickListener<NewHousePrivateCustomerBean> itemClickListener;

	/**
	 * Both dig listeners are handed to the contact view on every bind and stay null unless the
	 * five-argument constructor is used.
	 */
	private DigOnTelephoneClickListener mCustomerListCallDigListener;
	private DigOnTelephoneClickListener mCustomerDialogCallDigListener;

	/**
	 * Width budget for the name row: screen width minus four times newhouse_dimens_17. With a
	 * 1080px screen and a 30px dimension this is 960, and initView subtracts room for the report
	 * button or check mark before calling setMaxWidth.
	 */
	private final int len;
    /**
     * When true, the row at position 0 gets no top margin.
     */
    private boolean isHide = false;

    /**
     * Computed from the same screen width and dimension as len, but through getDimensionPixelSize;
     * TagUtil.initTags gets it as the width to lay tags into.
     */
    private int llytTagsLen = 0;

	public NewHousePrivateCustomersAdapter(Context activity, OnItemClickListener<NewHousePrivateCustomerBean> itemClickListener,
										   int mode, DigOnTelephoneClickListener customerListCallDigListener,
										   DigOnTelephoneClickListener customerDialogCallDigListener) {
		// The base adapter gets LibConfig's context, not the activity argument; the inherited
		// context field used below comes from BaseListAdapter.
		super(LibConfig.getContext());
		mActivity = activity;
		this.itemClickListener = itemClickListener;
		final int screenWidth = DeviceUtil.getScreenWidth(context);
		len = screenWidth - UIUtil.getDimens(context, R.dimen.newhouse_dimens_17) * 4;
		llytTagsLen = screenWidth - context.getResources().getDimensionPixelSize(R.dimen.newhouse_dimens_17) * 4;
		mStartMode = mode;
		mCustomerListCallDigListener = customerListCallDigListener;
		mCustomerDialogCallDigListener = customerDialogCallDigListener;
	}

	/**
	 * A null value or CUSTOMER makes the maintain line count days; any other value shows
	 * bean.remindWord and its color instead.
	 */
	public void setAuthority(String authority) {
		this.mAuthority = authority;
	}

	private String mAuthority;
	/**
	 * 界面来源
	 */
	private int mStartMode;

	/**
	 * Dispatch-list constructor: no item click listener and no dig listeners, and the start mode
	 * is always 5.
	 */
	public NewHousePrivateCustomersAdapter(Context activity, WaitDispatchListener dispatchItemClickListner) {
		super(LibConfig.getContext());
		mActivity = activity;
		mDispatchItemClickListner = dispatchItemClickListner;
		final int screenWidth = DeviceUtil.getScreenWidth(context);
		len = screenWidth - UIUtil.getDimens(context, R.dimen.newhouse_dimens_17) * 4;
		llytTagsLen = screenWidth - context.getResources().getDimensionPixelSize(R.dimen.newhouse_dimens_17) * 4;
		mStartMode = 5;
	}

	/**
	 * Same as the five-argument constructor but without dig listeners, so the contact view gets
	 * null dig listeners.
	 */
	public NewHousePrivateCustomersAdapter(Context activity, OnItemClickListener<NewHousePrivateCustomerBean> itemClickListener,
                                           int mode) {
        super(LibConfig.getContext());
        mActivity = activity;
        this.itemClickListener = itemClickListener;
		final int screenWidth = DeviceUtil.getScreenWidth(context);
		len = screenWidth - UIUtil.getDimens(context, R.dimen.newhouse_dimens_17) * 4;
        llytTagsLen = screenWidth - context.getResources().getDimensionPixelSize(R.dimen.newhouse_dimens_17) * 4;
        mStartMode = mode;
    }

	/**
	 * Only matters outside modes 1, 3, 4 and 5, for beans not recommended and agents not from a
	 * channel; there it alone decides whether the report button shows.
	 */
	public void setRegisterEnabled(boolean registerEnabled) {
		mRegisterEnabled = registerEnabled;
	}

	/**
	 * When a bean has no demandInfo, picks str_no_buy_demand2 instead of str_no_buy_demand.
	 */
	private boolean mFromManager = false;

	public void setFromManager(boolean mFromManager) {
		this.mFromManager = mFromManager;
	}

	/**
	 * Bean times are in seconds, so they are multiplied by 1000 before formatting as two-digit
	 * year, month and day.
	 */
	private SimpleDateFormat entrustTimeFormat = DateUtil.getSafeSimpleDateFormat("yy.MM.dd");
	@Override
	public View getView(final int pos, View v, ViewGroup parent) {
		final ItemHolder holder;
		if (v == null) {
			v = mInflater.inflate(R.layout.item_newhouse_privatecustomer, null);
			holder = new ItemHolder(v);
			v.setTag(holder);
		} else {
			holder = (ItemHolder) v.getTag();
		}

		initView(v, holder, pos);
        View rootLayout = v.findViewById(R.id.root_layout);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) rootLayout.getLayoutParams();
        if(pos==0&&isHide) {
            params.topMargin=0;
        }else{
            params.topMargin=context.getResources().getDimensionPixelSize(R.dimen.dimen_10);
        }
		return v;
	}

    public void hideFirstMarginTop(boolean isHide) {
        this.isHide = isHide;
    }

	/**
	 * Every branch sets both the shown and the hidden state of its views, because a recycled row
	 * still carries the previous bean's state.
	 */
	private void initView(View v, final ItemHolder holder, final int pos) {
		final NewHousePrivateCustomerBean bean = getItem(pos);
		if (!TextUtils.isEmpty(bean.name)) {
			holder.tv_customer_name.setText(bean.name);
		} else {
			holder.tv_customer_name.setText("");
		}
		holder.tv_customer_sex.setText(bean.sex == SEX_FEMALE ? context.getString(R.string.newhouse_female) : context.getString
				(R.string.newhouse_male));
		// Both branches need entrustTime > 0. The recommend time wins when it is positive. For
		// example, with recommendTime 0, lastMaintainTime 5 and entrustTime 9, the entrust time is
		// shown. If neither branch matches, the time row and the dash line are hidden.
		if (bean.recommendTime > 0 && bean.entrustTime > 0) {
			holder.mTvEntrustTime.setText(String.format(
					UIUtil.getString(context, R.string.str_recommend_time),
					entrustTimeFormat.format(new Date(bean.recommendTime * 1000))));
			setMaintainView(holder, bean);
		} else if (bean.lastMaintainTime > 0 && bean.entrustTime > 0) {
			holder.mTvEntrustTime.setText(String.format(UIUtil.getString(
					context, R.string.str_entrust_time), entrustTimeFormat.format(new
					Date(bean.entrustTime * 1000))));
			setMaintainView(holder, bean);
		} else {
			holder.mLlTime.setVisibility(View.GONE);
			holder.mDashLine.setVisibility(View.GONE);
		}

		// INVISIBLE rather than GONE, so the row keeps its layout when there is no bizcircle text.
		if (bean.demandInfo == null || TextUtils.isEmpty(bean.demandInfo.bizcircleInfo)) {
			holder.tv_location_info.setVisibility(View.INVISIBLE);
		} else {
			holder.tv_location_info.setVisibility(View.VISIBLE);
			holder.tv_location_info.setText(bean.demandInfo.bizcircleInfo);
		}

		if (bean.demandInfo != null) {
			// trim drops the leading space getHostInfo leaves when room is empty.
			holder.tv_house_info.setText(getHostInfo(bean).trim());
		} else {
			int promoHintRes = R.string.str_no_buy_demand;
			if (mFromManager) promoHintRes = R.string.str_no_buy_demand2;
			holder.tv_house_info.setText(context.getResources().getString(promoHintRes));
		}

		// The first tag gets a fixed literal color and the rest get theme_color_tag. TagUtil then
		// lays all tags into ll_tags within llytTagsLen, 6dp apart.
		if (bean.tags != null && bean.tags.length > 0) {
			holder.ll_tags.setVisibility(View.VISIBLE);
			List<TextView> tagTvList = new ArrayList<TextView>();
			for (int i = 0; i < bean.tags.length; i++) {
				RoundTextView rtv = TagUtil.getDefaultTag(context, bean.tags[i]);
				if (i == 0) {
					rtv.setTextColor(Color.parseColor("#de6843"));
				} else {
					rtv.setTextColor(getContext().getResources().getColor(R.color.theme_color_tag));
				}
				tagTvList.add(rtv);
			}
			TagUtil.initTags(holder.ll_tags, llytTagsLen, tagTvList,
					DensityUtil.dip2px(context, 6.0f));
		} else {
			holder.ll_tags.setVisibility(View.GONE);
		}
		holder.rating_bar.setRating(bean.intention);

		if (mStartMode == 5) {
			if (mIsEdit) {
				holder.iv_check.setVisibility(View.VISIBLE);
				// selected uses 1 for checked and 0 for unchecked.
				holder.iv_check.setSelected(bean.selected == 1 ? true : false);
				holder.view_customer_contact.setVisibility(View.GONE);
				holder.btn_add_report.setVisibility(View.GONE);
				// The hidden button loses its listener so it keeps no dispatch callback from an
				// earlier bind.
				holder.btn_add_report.setOnClickListener(null);
			} else {
				holder.iv_check.setVisibility(View.GONE);
				holder.view_customer_contact.setVisibility(View.VISIBLE);
				holder.btn_add_report.setVisibility(View.VISIBLE);
				holder.tv_report.setText(getContext().getString(R.string.dispatch));
				holder.btn_add_report.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (mDispatchItemClickListner != null) {
							mDispatchItemClickListner.onClickDispatch(pos, bean);
						}
					}
				});
			}
			// In edit mode, 1 - selected flips between 0 and 1, and the check mark flips with it.
			// The count is taken after the flip, so it includes this tap: with two rows selected,
			// tapping an unselected row reports 3. Outside edit mode the count passed is 0.
			v.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (mIsEdit) {
						bean.selected = 1 - bean.selected;
						holder.iv_check.setSelected(!holder.iv_check.isSelected());
					}
					if (mDispatchItemClickListner != null) {
						mDispatchItemClickListner.onItemClick(pos, mIsEdit, bean, mIsEdit ? getSelectCount() : 0);
					}
				}
			});
		} else {
			// Outside mode 5 the report button is always wired, but no row click listener is set
			// here. The check mark only marks beans that are already selected.
			holder.tv_report.setText(getContext().getString(R.string.report));
			holder.btn_add_report.setOnClickListener(new SubItemClickListener(pos, bean, itemClickListener));
			if (bean.selected == 1) {
				holder.iv_check.setVisibility(View.VISIBLE);
				holder.iv_check.setSelected(true);
			} else {
				holder.iv_check.setVisibility(View.GONE);
			}
			if (mStartMode == 1 || mStartMode == 3) {
				holder.view_customer_contact.setVisibility(View.GONE);
			} else if (mStartMode != 4) {
				holder.view_customer_contact.setVisibility(View.VISIBLE);
			}
			// Hidden for modes 1, 3 and 4, for recommended beans, or when AgentConfig reports a
			// channel origin; otherwise mRegisterEnabled decides.
			if (mStartMode == 1 || mStartMode == 3 || mStartMode == 4 || bean.recommendStatus == 1
					|| AgentConfig.isFromChannel()) {
				holder.btn_add_report.setVisibility(View.GONE);
			} else {
				holder.btn_add_report.setVisibility(mRegisterEnabled ? View.VISIBLE : View.GONE);
			}
		}

		// Contact data is bound only while the view is visible, and this is where mActivity must
		// be an Activity.
		if (holder.view_customer_contact.getVisibility() == View.VISIBLE) {
			holder.view_customer_contact.initCustomerDataFrom(bean.name, bean.phoneList, bean.backupName, bean.backupPhone, bean
					.backupPhoneIsEnable, (Activity) mActivity);
		}
		holder.view_customer_contact.setCustomerId(bean.customerId);
		holder.view_customer_contact.setDigListener(mCustomerListCallDigListener, mCustomerDialogCallDigListener);
		// Reserves 78dp when the report button shows, otherwise 24dp when only the check mark
		// shows, otherwise nothing. The result is taken off len to give the name row's width.
		int right = 0;
		if (holder.btn_add_report.getVisibility() == View.VISIBLE) {
			right = DensityUtil.dip2px(context, 78);
		} else if (holder.iv_check.getVisibility() == View.VISIBLE) {
			right = DensityUtil.dip2px(context, 24);
		}

		setMaxWidth(holder.ll_name, len - right, holder.tv_customer_name);

		if (bean.traceInfo != null && StringUtil.isNotEmpty(bean.traceInfo.message)) {
			holder.tv_customer_trace.setVisibility(View.VISIBLE);
			// Copies the trace's isNew flag onto the list item at pos. It then picks the icon from
			// that stored flag.
			getDatas().get(pos).isNew = bean.traceInfo.isNew;
			if (getDatas().get(pos).isNew) {
				Drawable rightDrawable = context.getResources().getDrawable(R.drawable.customer_trace_icon);
				// setCompoundDrawables draws nothing without bounds, so they are set from the
				// drawable's minimum size.
				rightDrawable.setBounds(0, 0, rightDrawable.getMinimumWidth(), rightDrawable.getMinimumHeight());
				holder.tv_customer_trace.setCompoundDrawables(rightDrawable, null, null, null);
			} else {
				holder.tv_customer_trace.setCompoundDrawables(null, null, null, null);
			}
			holder.tv_customer_trace.setText(context.getString(R.string.customer_detail_trace_more, bean.traceInfo.message));
		} else {
			holder.tv_customer_trace.setVisibility(View.GONE);
		}

		if (StringUtil.isNotEmpty(bean.fromRealAgentName)) {
			holder.tv_from_agent.setVisibility(View.VISIBLE);
			holder.tv_from_agent.setText(context.getResources().getString(R.string.private_customer_from,
					bean.fromRealAgentName));
		} else {
			holder.tv_from_agent.setVisibility(View.GONE);
		}
	}

	/**
	 * Shows the time row and dash line, then fills the maintain text from getMaintainContent and
	 * colors it in setMaintainTimeText.
	 */
	private void setMaintainView(final ItemHolder holder, final
	NewHousePrivateCustomerBean bean) {
		holder.mLlTime.setVisibility(View.VISIBLE);
		holder.mDashLine.setVisibility(View.VISIBLE);
		setMaintainTimeText(holder, bean, getMaintainContent(bean));
	}

	/**
	 * 获取跟进信息文字
	 */
	private String getMaintainContent(NewHousePrivateCustomerBean bean) {
		String maintainContent;
		if(mAuthority != null && !mAuthority.equals(CUSTOMER)) {
		    if(bean != null && bean.remindWord != null){
		        return bean.remindWord.word;
            }
            return "";
		}
		if (bean.notMaintainDay == 0) {
			maintainContent = context.getString(R.string.str_maintain_today);
		} else {
			maintainContent = context.getString(R.string.str_no_maintain_day, bean.notMaintainDay);
		}
		if (bean.recommendStatus == 1 && bean.recommendTime > 0) {
			maintainContent = UIUtil.getString(getContext(), R.string.recommend_customer_people) + maintainContent;
		}
		return maintainContent;
	}

	/**
	 * 设置跟进信息颜色
	 */
	private void setMaintainTimeText(final ItemHolder holder, NewHousePrivateCustomerBean
			bean, String maintainContent) {
		int colorRes;
		if(mAuthority != null && !mAuthority.equals(CUSTOMER)) {
		    if(bean != null && bean.remindWord != null && "de6843".equals(bean.remindWord.color)) {
	            colorRes = R.color.color_de6843;
            } else {
                colorRes = R.color.color_999999;
            }
        } else {
            if (bean.notMaintainDay >= bean.remindDays) {
                colorRes= R.color.color_de6843;
            } else {
                colorRes= R.color.color_999999;
            }
        }
		SpannableString maintainTimeSpan = new SpannableString(maintainContent);
		maintainTimeSpan.setSpan(new ForegroundColorSpan(UIUtil.getColor(context,
				colorRes)), 0, maintainContent
				.length(), Spannable
				.SPAN_INCLUSIVE_INCLUSIVE);
		holder.mTvLastMaintainTime.setText(maintainTimeSpan);
	}
	/**
	 * 获取户型 面积 价格信息
	 */
	private String getHostInfo(NewHousePrivateCustomerBean bean) {
		StringBuilder builder = new StringBuilder();
		if (!TextUtils.isEmpty(bean.demandInfo.room)) {
			builder.append(bean.demandInfo.room);
		}
		if (!TextUtils.isEmpty(bean.demandInfo.area)) {
			builder.append(" ");
			builder.append(bean.demandInfo.area);
		}
		if (!TextUtils.isEmpty(bean.demandInfo.price)) {
			builder.append(" ");
			builder.append(bean.demandInfo.price);
		}
		return builder.toString();
	}

	/**
	 * 根据布局限定名称的宽度，以获取正确的宽度值
	 */
	public static void setMaxWidth(LinearLayout parent, int width, TextView name) {
		width -= parent.getPaddingLeft() + parent.getPaddingRight();
		for (int i = 0; i < parent.getChildCount(); i++) {
			View child = parent.getChildAt(i);
			if (child.getVisibility() != View.GONE) {
				LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) child.getLayoutParams();
				width -= (params.leftMargin + params.rightMargin);
				// 不包括名称本身的宽度
				if (name != child) {
					width -= Tools.getWidth(child);
				}
			}
		}
		name.setMaxWidth(width);
		parent.invalidate();
	}

	/**
	 * Caches the row's subviews, which are looked up once when the row is inflated.
	 */
	class ItemHolder {

		private CommonRatingBar rating_bar;
		private LinearLayout ll_name;
		private CommonTextView tv_report;

		private CommonTextView tv_customer_name;
		/**
		 * 上次用户跟进方式
		 */
		private RoundTextView tv_customer_trace;
		private CommonTextView tv_customer_sex;
		private CommonTextView tv_location_info;
		private CommonTextView tv_house_info;
		private LinearLayout ll_tags;
		private View btn_add_report;
		private View iv_check;
		private CustomerContactView view_customer_contact;
		private View mLlTime;
		private View mDashLine;
		private TextView mTvEntrustTime;
		private TextView mTvLastMaintainTime;
		private CommonTextView tv_from_agent;

		public ItemHolder(View v) {
			rating_bar = (CommonRatingBar) v.findViewById(R.id.rating_bar);
			ll_name = (LinearLayout) v.findViewById(R.id.ll_name);
			tv_report = (CommonTextView) v.findViewById(R.id.tv_report);
			tv_customer_name = (CommonTextView) v.findViewById(R.id.tv_customer_name);
			tv_customer_sex = (CommonTextView) v.findViewById(R.id.tv_customer_sex);
			tv_location_info = (CommonTextView) v.findViewById(R.id.tv_location_info);
			tv_house_info = (CommonTextView) v.findViewById(R.id.tv_house_info);
			ll_tags = (LinearLayout) v.findViewById(R.id.ll_tags);
			btn_add_report = v.findViewById(R.id.btn_add_report);
			iv_check = v.findViewById(R.id.iv_check);
			view_customer_contact = (CustomerContactView) v.findViewById(R.id.view_customer_contact);
			mLlTime = v.findViewById(R.id.ll_time);
			mDashLine = v.findViewById(R.id.line_dash);
			mTvEntrustTime = (TextView) v.findViewById(R.id.tv_entrust_time);
			mTvLastMaintainTime = (TextView) v.findViewById(R.id.tv_last_maintain_time);
			tv_customer_trace = (RoundTextView) v.findViewById(R.id.tv_customer_trace);
			tv_from_agent = (CommonTextView) v.findViewById(R.id.tv_from_agent);
		}
	}

	/**
	 * Leaving edit mode clears every bean's selection, and the redraw then hides all check marks.
	 */
	public void setEdit(boolean isEdit) {
		this.mIsEdit = isEdit;
		if (!isEdit) {
			for (NewHousePrivateCustomerBean bean : getDatas()) {
				bean.selected = 0;
			}
		}
		notifyDataSetChanged();
	}

	public boolean isEdit() {
		return mIsEdit;
	}

	/**
	 * Returns 0 when there is no data, because getSelectedItems returns null in that case.
	 */
	private int getSelectCount() {
		ArrayList<NewHousePrivateCustomerBean> selectedList = getSelectedItems();
		if (selectedList == null) {
			return 0;
		}
		return selectedList.size();
	}

	/**
	 * Returns null for missing or empty data. Otherwise it returns a new list, possibly empty, of
	 * beans whose selected is 1.
	 */
	public ArrayList<NewHousePrivateCustomerBean> getSelectedItems() {
		if (getDatas() == null || getDatas().size() == 0) {
			return null;
		}
		ArrayList<NewHousePrivateCustomerBean> ret = new ArrayList<NewHousePrivateCustomerBean>();
		for (NewHousePrivateCustomerBean s : getDatas()) {
			if (s.selected == 1) {
				ret.add(s);
			}
		}
		return ret;
	}

	public static final int NOT_MAIN_DAY_MAX_SIZE = 10;
	// 客源来源 线上
	public static final String CUSTOMER_SOURCE_ONLINE = "1";
	// 客源来源 线下
	public static final String CUSTOMER_SOURCE_OFFLINE = "2";
    // 新房客源权限标识
    public static final String CUSTOMER = "NEWHOUSE_CUSTOMER";

}
