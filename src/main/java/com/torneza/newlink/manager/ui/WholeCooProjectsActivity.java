/*
 * Lists projects for a time window, with a name search box, three sortable columns and a header
 * showing the date range and item count. initIntentData builds a CooProjectRequestInfo from the
 * incoming TimeRequestInfo and sets the default order, visit_ct descending. getDatas copies the
 * current order, sort and query into that request on every load and fetches pages of 20. Search
 * text takes effect only on Enter, while sort clicks and the clear button reload at once.
 * isInputShow tracks the keyboard so that dispatchTouchEvent can close it on a tap outside the box
 * and consume that tap.
 */
package com.torneza.newlink.manager.ui;

import android.graphics.Rect;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.torneza.newlink.R;
import com.torneza.newlink.httpservice.adapter.callAdapter.HttpCall;
import com.torneza.newlink.httpservice.client.ApiClient;
import com.torneza.newlink.httpservice.model.ListVo;
import com.torneza.newlink.httpservice.model.Result;
import com.torneza.newlink.libbase.adapter.BaseListAdapter;
import com.torneza.newlink.libbase.analytics.dig.DigStatisticsManager;
import com.torneza.newlink.libbase.net.callback.SimpleCallback;
import com.torneza.newlink.libbase.util.DateUtil;
import com.torneza.newlink.libbase.util.RequestMapGenerateUtil;
import com.torneza.newlink.libbase.util.SoftInputUtil;
import com.torneza.newlink.libcore.base.BaseListActivityL;
import com.torneza.newlink.libcore.view.ItemSortView;
import com.torneza.newlink.libcore.view.MyEditText;
import com.torneza.newlink.manager.adapter.HotProjectListAdapter;
import com.torneza.newlink.manager.global.api.Api;
import com.torneza.newlink.manager.model.response.ProjectDataResponse.HotProjectItem;
import com.torneza.newlink.manager.ui.timetab.TimeRequestInfo;

import java.util.Date;
import java.util.List;

public class WholeCooProjectsActivity extends BaseListActivityL<HotProjectItem> {
	private HttpCall<Result<ListVo<HotProjectItem>>> listCall;
	
	private TimeRequestInfo timeRequestInfo;
	private CooProjectRequestInfo cooProjectRequestInfo;
	/**
	 * Initial count for the header, read from the "from" key; later replaced by
	 * updateHeaderCountStr.
	 */
	private String countStr;
	
	/**
	 * Values sent as the sort field of the request.
	 */
	private String SORT_ASC= "asc";
	private String SORT_DESC = "desc";

	private ImageView btnClear;
	private MyEditText etSearch;
	private ItemSortView sortView;
	/**
	 * orderStr, sortStr and queryStr are read by getDatas at each load, so changes take effect
	 * only on the next load.
	 */
	private String orderStr;
	private String sortStr;
	private String queryStr;
	private ManagerHeadView headView;
	@Override
	public void onSafeCreate(Bundle savedInstanceState) {
		super.onSafeCreate(savedInstanceState);
		DigStatisticsManager.savePvEvent("home/project/listall");
		findViewById(R.id.btn_back).setOnClickListener(this);
		btnClear = (ImageView) findViewById(R.id.btn_clear);
		btnClear.setOnClickListener(this);
		etSearch = (MyEditText) findViewById(R.id.et_search);
		// The box starts unfocusable, so it takes no focus until the user touches it.
		requestFocus(false);
		etSearch.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Touching makes the box focusable and marks the keyboard as shown; returning
				// false lets the EditText handle the touch as usual.
				requestFocus(true);
				isInputShow=true;
				return false;
			}
		});
		etSearch.setOnClickListener(this);
		
		etSearch.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				// The clear button shows only for non-blank text; input made only of spaces hides
				// it.
				String val = s.toString().trim();
				if (!TextUtils.isEmpty(val)) {
					btnClear.setVisibility(View.VISIBLE);
				}else{
					btnClear.setVisibility(View.GONE);
				}
			}
		});
		
		etSearch.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Reacts only to key-up, so one Enter press starts one search rather than one for
				// the down and one for the up event.
				if (keyCode == KeyEvent.KEYCODE_ENTER
						&& event.getAction() == KeyEvent.ACTION_UP) {
					requestFocus(false);
					SoftInputUtil.hideSoftInput(mContext);
					isInputShow=false;
					// The query is captured only here; typing alone does not change queryStr.
					queryStr = etSearch.getText().toString().trim();
					onLoadingRefresh();
				}
				// Returning false lets the key event continue to the view's own handling.
				return false;
			}
		});
		
		sortView = (ItemSortView) findViewById(R.id.item_sort_view);
		sortView.setTitleResArray(new int[]{
				R.string.str_visit_count_project_data,
				R.string.str_visit_customer_deal_percent2,
				R.string.str_tsubscribe_count_for_filter
				});
		
		sortView.setSortCick(new ItemSortView.SortClickListener() {
			
			@Override
			public void onSortClicked(int item) {
				int condition = ItemSortView.SortSpec.getSortCondition(item);
				int sort = ItemSortView.SortSpec.getSortOrder(item);
				// SortProject maps the condition to a request field name; a condition with no
				// match yields a null order.
				orderStr= SortProject.getConditionStr(condition);
				// 4096: ascending order flag of ItemSortView
				sortStr= sort==4096 ? SORT_ASC : SORT_DESC;
				onLoadingRefresh();
			}
		});
	}
	
	public void requestFocus(boolean request) {
		if (request) {
			// Both focusable flags are switched together; with false, focus is also cleared.
			etSearch.setFocusableInTouchMode(true);
			etSearch.setFocusable(true);
			etSearch.requestFocus();
		}else{
			etSearch.setFocusableInTouchMode(false);
			etSearch.setFocusable(false);
			etSearch.clearFocus();
		}
		
	}
	
	@Override
	protected void setContentView() {
		setContentView(R.layout.activity_whole_coo_project);
	}
	
	/**
	 * Each constant's name is sent as the order value, so renaming a constant changes the request.
	 */
	enum SortProject{
		visit_ct(1),
		visit(2),
		subscribe(3);
		
		private int sortCondition;
		
		private SortProject(int sortCondition) {
			this.sortCondition = sortCondition;
		}
		
		/**
		 * Linear search over the constants, e.g. 2 returns "visit"; an unknown value returns null.
		 */
		public static String getConditionStr(int sortCondition){
			for (SortProject item : SortProject.values()) {
				if (item.sortCondition == sortCondition) {
					return item.name();
				}
			}
			return null;
		}
		
	}
	@Override
	protected void initIntentData(Bundle savedInstanceState) {
		super.initIntentData(savedInstanceState);
		if (savedInstanceState != null) {
			// Without a bundle, timeRequestInfo stays null and countStr stays null.
			timeRequestInfo= (TimeRequestInfo) savedInstanceState.getSerializable("data");
			countStr = savedInstanceState.getString("from");
		}
		// initHeaderChildView reads the dates of this object, so it must be built here first.
		cooProjectRequestInfo = new CooProjectRequestInfo(timeRequestInfo);
		orderStr = SortProject.getConditionStr(SortProject.visit_ct.sortCondition);
		sortStr= SORT_DESC;
	}
	
	@Override
	protected View initHeaderChildView() {
		setShowEndHint(false);
		// The dates are in seconds and are multiplied by 1000 for Date, e.g. 86400 becomes
		// 86,400,000 ms.
		String text= DateUtil.mDateFormat.format(new Date(cooProjectRequestInfo.startDate*1000L))+"-"+DateUtil.mDateFormat.format(new Date(cooProjectRequestInfo.endDate*1000L));
		String rightText=getString(R.string.manager_whole_cooproject,countStr);
		headView = new ManagerHeadView(this);
		headView.setText(text, rightText, null);
		return headView;
	}
	
	@Override
	protected BaseListAdapter<HotProjectItem> getAdapter() {
		return new HotProjectListAdapter(this);
	}
	
	@Override
	protected void getDatas() {
		if (listCall != null) {
			listCall.cancel();
		}
		// Page size is fixed at 20, so page 3 gives an offset of 60.
		cooProjectRequestInfo.limit = 20;
		cooProjectRequestInfo.offset = getPageIndex() * 20;
		cooProjectRequestInfo.order = orderStr;
		cooProjectRequestInfo.sort = sortStr;
		cooProjectRequestInfo.resblockName = queryStr;
		listCall = ApiClient.create(Api.class).getWholeCooProjectListResponse(RequestMapGenerateUtil.getBodyParams(cooProjectRequestInfo));
		listCall.enqueue(new SimpleCallback<Result<ListVo<HotProjectItem>>>() {

			@Override
			public void onResponse(HttpCall<Result<ListVo<HotProjectItem>>> call, Result<ListVo<HotProjectItem>> response) {
				List<HotProjectItem> list = null;
				
					if (response != null && response.errno==0 && response.data!=null) {
						// The header shows the total only when the page has rows; an empty page
						// shows 0 even if total is non-zero.
						if (response.data.voList != null && response.data.voList.size()>0) {
							updateHeaderCountStr(response.data.total);
						}else{
							updateHeaderCountStr(0);
						}
						 setTotalPages(getTotalPages(response.data.total));
						 list = response.data.voList;
					}else{
						// On failure, list stays null and setDatas receives null.
						updateHeaderCountStr(0);
					}
				setDatas(list);
			}
		});
	}
	
	private void updateHeaderCountStr(int count) {
		// The count is passed as a string, as countStr is at startup, so the same resource works
		// for both.
		String rightText=getString(R.string.manager_whole_cooproject,count+"");
		headView.updateRightStr(rightText);
	}
	
	
	/**
	 * True after the search box is touched; false again after Enter or an outside tap.
	 */
	private boolean isInputShow =false;
	 @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
        	// Only ACTION_DOWN is checked: a tap outside the box while the keyboard is open is
        	// consumed, and the later events of that gesture still go to super.
        	if (isInputShow&& !isMotionEventInView(ev, etSearch)) {
        		requestFocus(false);
        		SoftInputUtil.hideSoftInput(mContext);
        		isInputShow=false;
        		return true;
			}else{
				return super.dispatchTouchEvent(ev);
			}
        }
        return super.dispatchTouchEvent(ev);
    }
	
    /**
     * 判断MotionEvent是否落在指定View的范围内
     *
     * @param event
     * @param view
     * @return
     */
    private boolean isMotionEventInView(MotionEvent event, View view) {
        // A null, invisible or gone view counts as not containing the touch.
        if (event == null || view == null || view.getVisibility() != View.VISIBLE) {
            return false;
        }

        final Rect visibleRect = new Rect();
        view.getGlobalVisibleRect(visibleRect);
        // Compares the raw touch point with the view's global visible rectangle.
        return visibleRect.contains((int) event.getRawX(), (int) event.getRawY());
    }
    
    
    @Override
    public void onClick(View v) {
    	int i = v.getId();
    	if (i == R.id.btn_clear) {
    		// Clearing resets the query, but reloads only when the box lacks focus; while it has
    		// focus, the reload waits for Enter.
    		queryStr=null;
    		etSearch.setText("");
    		if (!etSearch.hasFocus()) {
    			onLoadingRefresh();
			}
		} else if (i == R.id.btn_back) {
			finish();
		}
    }
	
	@Override
	protected void onDestroy() {
		if (listCall != null) {
			listCall.cancel();
		}
		super.onDestroy();
	}

	public static class CooProjectRequestInfo extends TimeRequestInfo {

		private static final long serialVersionUID = -1577078242559492296L;

		public String searchGroupCode;	// '查看总监的后台代码'
		public String searchAgentId;	// '查看经纪人的后台代码'
		public String resblockName;
		/**
		 * Integer fields, so values that are never set can stay null.
		 */
		public Integer offset;
		public Integer limit;
		
		public String order;// （可选）排序字段要与sort参数一起传
		public String sort;// （可选）asc:升序 desc:降序（默认）
		
		public CooProjectRequestInfo(TimeRequestInfo timeRequestInfo) {
			// A null argument leaves the dates and type at their defaults.
			if (timeRequestInfo != null) {
				this.startDate = timeRequestInfo.startDate;
				this.endDate = timeRequestInfo.endDate;
				this.type = timeRequestInfo.type;
			}
		}
	}
	
}
