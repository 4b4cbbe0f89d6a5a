/*
 * Shows a paged list of new-house projects, driven by one HouseRequest whose type comes from the
 * intent extras. initIntentData sets the type, then stores coordinates for the nearby type, or a
 * yyyy-MM month and project id for the same-month type; onCreate uses the type to choose a title.
 * getDatas asks for 20 items per page, and handleAssistData shows a toast with the total for the
 * first page. Tapping an item opens its detail, and a CloseVrMarkEvent tells the adapter to close
 * its VR mark. The activity registers on EventBus in onCreate and unregisters in onDestroy.
 */
package com.torneza.newlink.ui.house.list;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.torneza.newlink.R;
import com.torneza.newlink.api.HouseApi;
import com.torneza.newlink.libbase.adapter.BaseListAdapter;
import com.torneza.newlink.libbase.analytics.dig.DigStatisticsManager;
import com.torneza.newlink.libbase.net.server.ApiClient;
import com.torneza.newlink.libbase.util.RequestMapGenerateUtil;
import com.torneza.newlink.libcore.base.BaseListActivityL;
import com.torneza.newlink.libcore.model.response.ListVo;
import com.torneza.newlink.libcore.model.response.Result;
import com.torneza.newlink.libcore.util.BootTimeUtil;
import com.torneza.newlink.ui.house.detail.HouseDetailActivity;
import com.torneza.newlink.ui.house.model.NewhousesItem;
import com.torneza.newlink.ui.house.model.event.CloseVrMarkEvent;
import com.torneza.newlink.ui.house.model.request.HouseRequest;
import com.cydetec.common.ui.utils.ToastUtil;
import com.cydetec.common.ui.utils.UIUtil;
import com.cydetec.common.utils.base.DateUtil;
import com.cydetec.common.utils.base.SafeParseUtil;
import com.cydetec.common.utils.base.StringUtil;
import com.cydetec.router2.annotation.Route;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(value = "lianjialink://newhouse/houselist", desc = "楼盘列表")
public class NewHousesListActivity extends BaseListActivityL<NewhousesItem> {

    public static final String YEARMONTH = "yearMonth";
    public static final String LATITUDE = "latitude";
    public static final String LONGTITUDE = "longtitude"; 
	/**
	 * One request is reused for the title logic and for every page fetch, so its filters persist
	 * across pages.
	 */
	private HouseRequest request = new HouseRequest();

    /**
     * Read from the "ui_code" extra and sent as the page-view statistics id.
     */
    private String uiCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        BootTimeUtil.logStartTime(this);
        DigStatisticsManager.savePvEvent(uiCode);
        findViewById(R.id.btn_back).setOnClickListener(this);
        String mTitle = mIntentData.getString("title");
        // An explicit "title" extra wins. Otherwise only types 1 to 3 get a default title. The
        // same-month type with a project id gets the same-month string, and any other type in that
        // range indexes the type-name array by its code, so the array needs at least four entries.
        // Type 4 or 0 leaves the title null.
        if (TextUtils.isEmpty(mTitle)) {
            if (request.type > 0 && request.type < 4) {
                if (request.type == HOUSES_TYPE.MONTH && request.projectId != null) {
                    mTitle = UIUtil.getString(this, R.string.str_same_month_open);
                } else {
                    String[] arr = UIUtil.getStringArray(mContext, R.array.newhouse_house_list_type);
                    mTitle = arr[request.type];
                }
            } 
        }  
        setTitle(mTitle); 
    }
    
    @Override
    protected void initIntentData(Bundle intentData) {
        super.initIntentData(intentData);
        if (intentData != null) {
            // The type is read as any object and parsed from its string form, so both int and
            // string extras are accepted.
            Object type = intentData.get("type");
            if (type != null) {
                request.type = SafeParseUtil.parseInt(type.toString());
            }
            uiCode = intentData.getString("ui_code");
            if (request.type == HOUSES_TYPE.NEARBY) {
                request.latitude = intentData.getDouble(LATITUDE);
                request.longitude = intentData.getDouble(LONGTITUDE);
            } else if (request.type == HOUSES_TYPE.MONTH) {
                // The extra holds seconds and defaults to the current time in seconds. The
                // multiplication by 1000 is done in long arithmetic before building the Date, so
                // it does not overflow.
                long yearmonth = intentData.getLong(YEARMONTH, System.currentTimeMillis()/1000);
                SimpleDateFormat formatter = DateUtil.getSafeSimpleDateFormat("yyyy-MM");
                request.yearMonth = formatter.format(new Date(yearmonth*1000));
                request.projectId = intentData.getString("id");
            }
        }
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.simple_common_list);
    }

    @Override
    protected BaseListAdapter<NewhousesItem> getAdapter() {
        return new NewHousesListAdapter(this);
    }

    /**
     * Runs on the main thread because it touches the adapter, and only once the adapter exists.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void closeVrMark(CloseVrMarkEvent event) {
        if (mAdapter != null) {
            ((NewHousesListAdapter)mAdapter).closeVrMark();
        }
    }
    
    @Override
    public void handleAssistData(List<NewhousesItem> list, int total) {
        // The total toast appears only on page index 0 and is skipped when the total is 0, so
        // later pages do not repeat it.
        if (getPageIndex() == 0) {
            if ( total != 0) {
                ToastUtil.toast(mContext, StringUtil.getFromHtmlString( getString(R.string.newhouse_house_notice), total).toString());
            }
        }
    }

    @Override
    protected void onListResponse(Result<ListVo<NewhousesItem>> response) {
        // Ends the start-time measurement begun in onCreate once a list response arrives.
        BootTimeUtil.logEndTime(this);
    }

    @Override
    protected void getDatas() {
        request.limit = 20;
        // Offset is the page index times the page size of 20; page 2 starts at offset 40.
        request.offset = getPageIndex() * 20;
        handleCall(ApiClient.create(HouseApi.class).getNewHousesList(RequestMapGenerateUtil.getBodyParams(request)));
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * MONTH, NEARBY and NEWON are 1 to 3, the range onCreate accepts for default titles.
     * RECOMMENDED is 4 and gets no default title.
     */
    public interface HOUSES_TYPE {
        int RECOMMENDED = 4;    // 推荐
        int MONTH = 1;  // 同月开盘
        int NEARBY = 2; // 周边楼盘
        int NEWON = 3;  // 新上楼盘
    }

    @Override
    public void onRealItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The tapped row's projectId is the only data passed to the detail screen.
        HouseDetailActivity.startActivity(NewHousesListActivity.this, mAdapter.getItem(position).projectId);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering pairs with the register call in onCreate, so a destroyed activity no
        // longer receives CloseVrMarkEvent.
        EventBus.getDefault().unregister(this);
    }

}
