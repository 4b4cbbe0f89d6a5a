/*
 * Runs the first step of recording a visit from a scan. It loads the projects allowed for the city
 * and estate given in the arguments, preselects the first one, and loads that project's registered
 * customers, so the user can pick one project and one customer from two single-choice lists. The
 * Next button asks for location service, starts a location fix and sends the result to a repeat
 * check. The status the check returns decides whether one RecordVisitationProjectBean goes to the
 * listener, a confirm dialog appears, an existing visit opens, or a limited number of relocations
 * is offered. The selected beans, their selected flags, hasSelectedProject and mSource are shared
 * between the adapters' click handlers and the network callbacks.
 */
package com.torneza.newlink.work.visit;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.torneza.newlink.R;
import com.torneza.newlink.api.WorkApi;
import com.torneza.newlink.customer.detail.progress.MyCustomProgressListActivity;
import com.torneza.newlink.house.house_map.bkbase.CollectionUtils;
import com.torneza.newlink.house.house_map.bkbase.UIUtils;
import com.torneza.newlink.httpservice.adapter.callAdapter.HttpCall;
import com.torneza.newlink.httpservice.client.ApiClient;
import com.torneza.newlink.httpservice.model.ListVo;
import com.torneza.newlink.httpservice.model.Result;
import com.torneza.newlink.libbase.analytics.dig.DigActionParams;
import com.torneza.newlink.libbase.analytics.dig.DigStatisticsManager;
import com.torneza.newlink.libbase.base.BaseFragment;
import com.torneza.newlink.libbase.net.callback.SimpleCallback;
import com.torneza.newlink.libbase.util.BDLocationUtil;
import com.torneza.newlink.libbase.util.DataUtil;
import com.torneza.newlink.libbase.util.DateUtil;
import com.torneza.newlink.libbase.util.IntentUtil;
import com.torneza.newlink.libbase.view.MyAlertDialog;
import com.torneza.newlink.libcore.bus.BusUtil;
import com.torneza.newlink.libcore.config.AgentConfig;
import com.torneza.newlink.libcore.config.BaseSharedPreferences;
import com.torneza.newlink.libcore.config.LibConfig;
import com.torneza.newlink.work.model.RecordRepeatCheckBean;
import com.torneza.newlink.work.model.RecordVisitationProjectBean;
import com.torneza.newlink.work.model.ReportCustomerBean;
import com.torneza.newlink.work.model.ScanRecordProjectBean;
import com.cydetec.common.ui.utils.ToastUtil;
import com.cydetec.common.ui.view.StateView;
import com.cydetec.common.utils.collect.CollectionUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 扫码选择项目，客户
 */
public class ScanRecordBasicInfoFragment extends BaseFragment implements BDLocationUtil.LocationListener {

    /**
     * Status 1 is the same value onReceiveLocation treats as a recent repeat report that needs the
     * user's confirmation before going on.
     */
    public static final int EXIST_REPEAT_RECORD = 1;
    public static final int EXIST_REPEAT_RECORD_SAME_DAY = 2;
    /**
     * Set by the host. The Next button only starts the location check while this is non-null.
     */
    private IViewListener mViewListener;
    private RecordProjectAdapter mAdapter;
    private RecordCustomerAdapter mCusAdapter;
    private ListView mBaseInfoList;
    private TextView mBtnDateSelect;
    private View mNextSetp;
    private ListView mCustomerList;
    private String mCustomerId;
    private String mEstateId;
    private TextView mSelectedResblock;
    /**
     * Kept so that a new project load, and onDetach, can cancel a request that is still pending.
     */
    private HttpCall<Result<ListVo<ScanRecordProjectBean>>> mListCall;
    private RelativeLayout mRcordPrompt;
    private StateView stateView;
    private String mCityId;
    private SimpleDateFormat DateFormat = new SimpleDateFormat("MM月dd日  E", Locale.CHINA);
    /**
     * Formats the selected timestamp as yyyy-MM-dd, both for the header label when the date is not
     * today and for the date sent to the repeat check.
     */
    private SimpleDateFormat CheckDateFormat = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Replaced by the response list on each project load. The adapter holds the same list, so the
     * selected flags written by either side are seen by both.
     */
    private List<ScanRecordProjectBean> projects = new ArrayList<>();
    /**
     * Replaced only when a non-empty customer list arrives. An empty response leaves the previous
     * list here.
     */
    private List<ReportCustomerBean> customers = new ArrayList<>();
    private HttpCall<Result<ListVo<ReportCustomerBean>>> mCustomerCall;
    /**
     * The Next button requires this and selectedCus to be non-null. It is also what the repeat
     * check reads for property type and for building the visit bean.
     */
    private ScanRecordProjectBean selectedProjects;
    private ReportCustomerBean selectedCus;
    /**
     * Starts true so the first customer response shows the customer list. It becomes false when
     * the user unchecks the current project, and a later customer response then keeps the list
     * hidden.
     */
    private boolean hasSelectedProject = true;
    HttpCall<Result<RecordRepeatCheckBean>> mCheckCall;
    /**
     * Set to the current time in onCreateView and sent as the visit date in the repeat check.
     */
    private long mSelectedDateTimestamp;
    private BDLocationUtil mBdLocationUtils;
    /**
     * Zeroed before each fix starts and overwritten only by a successful fix.
     */
    private double mLat;
    private double mLng;
    /**
     * Register id of the customer checked last. It is wrapped in a one-element JSON array for the
     * repeat check, and stays null until a customer is checked.
     */
    private String mRegisterIds;
    private LinearLayout mWorkRuleView;
    /**
     * Counts presses of the refresh button that status 4 offers. Presses one to four retry the
     * fix; the fifth gives 5, which is not below 5, so a toast shows and the activity finishes.
     */
    private int refreshCount = 0;
    /**
     * Comes from the "visit_create_type" argument. The value "9" defers project loading until a
     * location check passes. The value is also sent to the check and logged as visit_type.
     */
    private String mSource;
    /**
     * Counts failed fixes in a row. The first failure gives 1, which is below 2, so a new fix
     * starts; the second gives 2, so the count resets to 0 and a toast asks for manual entry.
     */
    private int autoLocateCount = 0;
    private LocationManager locationManager;

    /**
     * Built once and reused, so that isShowing can stop repeated resumes from stacking copies of
     * the dialog.
     */
    private MyAlertDialog locateServiceDialog;
    /**
     * Sent as the property type only while the source is "9" and no project is chosen yet.
     */
    private int mPropertyType;

    public void setViewListener(IViewListener mViewListener) {
        this.mViewListener = mViewListener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments every id stays null and no location helper is created here. The later
        // start paths create one lazily if needed.
        if (getArguments() != null) {
            mCustomerId = getArguments().getString("id");
            mEstateId = getArguments().getString("resblock_id");
            mCityId = getArguments().getString("city_id");
            mSource = getArguments().getString("visit_create_type");
            mPropertyType = getArguments().getInt("property_type");
            // Falls back to the "customerId" key when "id" is missing or empty.
            if (TextUtils.isEmpty(mCustomerId)) {
                mCustomerId = getArguments().getString("customerId");
            }
            if (mBdLocationUtils == null) {
                mBdLocationUtils = BDLocationUtil.newInstance(this);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs on every resume, so coming back from the system location settings checks the
        // service state again.
        openOpenLocation();
    }

    /**
     * If location is off, this shows one shared dialog; the isShowing guard stops repeated resumes
     * from stacking it. Cancel closes the host activity. When location is on, source is "9" and no
     * project is chosen yet, a fix starts right away, because that mode loads projects only after
     * the repeat check passes.
     */
    private void openOpenLocation() {
        if (locateServiceDialog == null) {
            locateServiceDialog = new MyAlertDialog(getContext());
        }
        if (!isLocServiceEnable(getContext()) && !locateServiceDialog.isShowing()) {
            //未打开定位服务,去打开
            addDigEvent("31593");
            locateServiceDialog.setMessage(R.string.is_open_location_service).
                    setIcon(R.drawable.icon_alert_prompt).
                    setPositiveButton("去开启", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            toSelfSetting(getContext());
                        }
                    }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    getActivity().finish();
                }
            }).show();
        } else if (TextUtils.equals(mSource, "9") && selectedProjects == null) {
            mLat = 0;
            mLng = 0;

            if (mBdLocationUtils == null) {
                mBdLocationUtils = BDLocationUtil.newInstance(this);
            }
            mBdLocationUtils.start();
        }
    }

    /**
     * 判断定位服务是否已经打开
     *
     * @param context
     * @return
     */
    private boolean isLocServiceEnable(Context context) {
        // Returns true if either the GPS or the network provider is enabled. The context must be
        // non-null, so calls made while the fragment is detached would fail here.
        LocationManager locationManager
                = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        boolean gps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER); //gps定位
        boolean network = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER); //网络定位
        return gps || network;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_scan_record_basicinfo, container, false);
        mWorkRuleView = (LinearLayout) view.findViewById(R.id.rule_container_view);
        mBaseInfoList = (ListView) view.findViewById(R.id.basic_info_list);
        mCustomerList = (ListView) view.findViewById(R.id.record_people_list);
        mRcordPrompt = (RelativeLayout) view.findViewById(R.id.record_prompt);
        // The lists, the prompt and the Next button all start hidden. Only a customer-list
        // response makes them visible again.
        mBaseInfoList.setVisibility(View.GONE);
        mCustomerList.setVisibility(View.GONE);
        mRcordPrompt.setVisibility(View.GONE);
        mNextSetp = view.findViewById(R.id.next_step);
        mNextSetp.setVisibility(View.GONE);
        mNextSetp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mViewListener != null) {
                    // Both a project and a customer must be chosen. When both are missing, only
                    // the project warning is shown, because that branch is tested first.
                    if (selectedProjects != null && selectedCus != null) {
                        checkOpenLocationService();
                    } else {
                        if(selectedProjects == null){
                            //报备请选择项目
                            ToastUtil.toast(getActivity(),R.string.record_no_select_waring);
                        }else if(selectedCus == null){
                            //报备请选择客户
                            ToastUtil.toast(getActivity(),R.string.record_cus_no_select_waring);
                        }
                    }
                }
            }
        });
        stateView = (StateView) view.findViewById(R.id.state_view);
        // Retry reloads projects whatever the source is, so it also works after a load in source
        // "9" mode has failed.
        stateView.setOnRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                syncRecordVisitationProjects();
            }
        });
        mAdapter = new RecordProjectAdapter();
        mCusAdapter = new RecordCustomerAdapter();
        // Header holding the date label and the selected-project label. It is added before
        // setAdapter, which older ListView versions require. Adapter positions passed to getView
        // do not count this header.
        View head = inflater.inflate(R.layout.scan_basic_info_header, null);
        mBtnDateSelect = (TextView) head.findViewById(R.id.btn_date_select);
        mSelectedResblock = (TextView) head.findViewById(R.id.selected_resclock);
        mBaseInfoList.addHeaderView(head);
        mBaseInfoList.setAdapter(mAdapter);
        mCustomerList.setAdapter(mCusAdapter);

        // The date is set to the current time just before this label is built, so the label reads
        // "今天" here.
        mSelectedDateTimestamp = System.currentTimeMillis();
        String selectDate = DateUtil.isToday(mSelectedDateTimestamp) ? "今天" : CheckDateFormat.format(mSelectedDateTimestamp);
        mBtnDateSelect.setText(selectDate);

        // With source "9" the project list loads only after onReceiveLocation gets status 0 from
        // the repeat check.
        if (!TextUtils.equals(mSource, "9")) {
            syncRecordVisitationProjects();
        }
        return view;
    }

    /**
     * Same prompt as on resume, but a fresh dialog is built on each call with no guard against
     * duplicates. With the service on, it zeroes the coordinates and starts a fix whose result
     * arrives in onReceiveLocation.
     */
    private void checkOpenLocationService() {
        if (!isLocServiceEnable(getContext())) {
            //未打开定位服务,去打开
            addDigEvent("31593");
            new MyAlertDialog(getActivity()).setMessage(R.string.is_open_location_service).
                    setIcon(R.drawable.icon_alert_prompt).
                    setPositiveButton("去开启", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            toSelfSetting(getActivity());
                        }
                    }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    getActivity().finish();
                }
            }).show();
        } else {
            mLat = 0;
            mLng = 0;

            if (mBdLocationUtils == null) {
                mBdLocationUtils = BDLocationUtil.newInstance(this);
            }
            mBdLocationUtils.start();
        }
    }

    /**
     * True as soon as any project is selected, including the first project that the project load
     * preselects.
     */
    public  boolean hasManual(){
        return selectedProjects != null;
    }
    /**
     * 获取指定人员可报备项目
     */
    private void syncRecordVisitationProjects() {
        // Cancels any earlier project request so only the newest one is pending.
        if(mListCall!=null){
            mListCall.cancel();
        }
        showLoading();
        mListCall = ApiClient.create(WorkApi.RecordVisitationApi.class).getScanRecordProject(mCityId, mEstateId);
        mListCall.enqueue(new SimpleCallback<Result<ListVo<ScanRecordProjectBean>>>() {
            @Override
            public void onResponse(HttpCall<Result<ListVo<ScanRecordProjectBean>>> call, Result<ListVo<ScanRecordProjectBean>> result) {
                dismissLoading();
                // Only a non-null voList is treated as a result. A null result, data or list shows
                // the no-data state instead.
                if (result != null && result.data != null && result.data.voList != null) {
                    projects = result.data.voList;
                    if (!CollectionUtil.isEmpty(projects)) {
                        // The first project is preselected: its flag is set to 1, it becomes
                        // selectedProjects and the header shows name|type, for example "A|住宅". Its
                        // customers then load, and that response is what reveals the lists.
                        ScanRecordProjectBean scanProject = projects.get(0);
                        scanProject.selected = 1;
                        selectedProjects = scanProject;
                        mSelectedResblock.setText(scanProject.project_name+"|"+scanProject.property_type_txt);
                        mAdapter.setDatas(projects);
                        updataProjectRule();
                        syncGetRecord(scanProject.project_id);
                    } else {
                        mBaseInfoList.setVisibility(View.GONE);
                        mNextSetp.setVisibility(View.GONE);
                        // An empty project list hides the list and the Next button and sets the
                        // state view to state 0.
                        stateView.setState((byte) 0);
                    }
                } else {
                    mBaseInfoList.setVisibility(View.GONE);
                    mNextSetp.setVisibility(View.GONE);
                    stateView.noDate(getActivity());
                }
            }

            @Override
            protected void onNetworkError(HttpCall<Result<ListVo<ScanRecordProjectBean>>> call, Throwable t) {
                // Loading is dismissed before the default network-error handling runs.
                dismissLoading();
                super.onNetworkError(call, t);
            }
        });
    }

    public long getSelectedDateTimestamp() {
        return mSelectedDateTimestamp;
    }

    /**
     * Loads the valid registrations of the current agent for project pId, after cancelling any
     * customer request still pending.
     */
    private void syncGetRecord(int pId) {
        if(mCustomerCall!=null){
            mCustomerCall.cancel();
        }
        showLoading();
        mCustomerCall = ApiClient.create(WorkApi.RecordVisitationApi.class).getScanCustomer(AgentConfig.getAgentId(),pId);
        mCustomerCall.enqueue(new SimpleCallback<Result<ListVo<ReportCustomerBean>>>() {
            @Override
            public void onResponse(HttpCall<Result<ListVo<ReportCustomerBean>>> call, Result<ListVo<ReportCustomerBean>> result) {

                dismissLoading();
                if (result != null && result.data != null && result.data.voList != null) {
                    // No customers: the project list and the Next button show, but the customer
                    // list stays hidden and a toast explains why. Next will then warn that no
                    // customer is chosen.
                    if (result.data.voList.isEmpty()) {
                        mBaseInfoList.setVisibility(View.VISIBLE);
                        mCustomerList.setVisibility(View.GONE);
                        mNextSetp.setVisibility(View.VISIBLE);
                        mRcordPrompt.setVisibility(View.GONE);
                        stateView.setState((byte) 0);
                        ToastUtil.toast(LibConfig.getContext(), "该项目下您没有有效报备");
                    } else {
                        // If the user has unchecked the project, the customers are still stored
                        // and bound but stay hidden.
                        if (!hasSelectedProject) {
                            mCustomerList.setVisibility(View.GONE);
                            mRcordPrompt.setVisibility(View.GONE);
                        } else {
                            mCustomerList.setVisibility(View.VISIBLE);
                            mRcordPrompt.setVisibility(View.VISIBLE);
                        }
                        customers = result.data.voList;
                        mCusAdapter.setDatas(customers);
                        mBaseInfoList.setVisibility(View.VISIBLE);
                        mNextSetp.setVisibility(View.VISIBLE);
                        stateView.setState((byte) 0);
                        mCusAdapter.notifyDataSetChanged();
                    }
                } else {
                    // A null result hides every list and the Next button and shows the no-data
                    // state.
                    mBaseInfoList.setVisibility(View.GONE);
                    mCustomerList.setVisibility(View.GONE);
                    mRcordPrompt.setVisibility(View.GONE);
                    mNextSetp.setVisibility(View.GONE);
                    stateView.noDate(getActivity());
                }
            }

            @Override
            protected void onNetworkError(HttpCall<Result<ListVo<ReportCustomerBean>>> call, Throwable t) {
                dismissLoading();
                super.onNetworkError(call, t);
            }
        });
    }

    /**
     * Clears and rebuilds one rule row for each loaded project. Tapping a row opens a web page
     * whose address ProjectRuleUtils builds from that project's id, turned into a string.
     */
    private void updataProjectRule() {
        //改变项目规则view
        if (mWorkRuleView != null) {
            if (CollectionUtils.isNotEmpty(projects)) {
                mWorkRuleView.removeAllViews();
                for (int i = 0; i < projects.size(); i++) {
                    ScanRecordProjectBean projectSummaryInfo = projects.get(i);
                    View ruleView = LayoutInflater.from(LibConfig.getContext()).inflate(R.layout.item_project_rule, null);
                    mWorkRuleView.addView(ruleView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    TextView tv = (TextView) ruleView.findViewById(R.id.project_work_rule);
                    tv.setText(UIUtils.getString(R.string.new_report_project_rule_hint, projectSummaryInfo.project_name));
                    tv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            BusUtil.goToWebViewActivity(getContext(), ProjectRuleUtils.getProjectRule(projectSummaryInfo.project_id + ""));
                        }
                    });

                }
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Redraws the project rows when the fragment is shown again, so flags changed while it was
        // hidden appear.
        if (!hidden) {
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Keeps the project list single-choice. Every other bean gets selected=0. Checking the row at
     * position makes it selectedProjects and shows the customer list; unchecking it hides the list
     * and sets hasSelectedProject to false. Example: with three projects, checking position 2
     * clears beans 0 and 1 and selects bean 2.
     */
    private void updateSelectedProject(int position, boolean isChecked) {
        int z = 0;
        for (ScanRecordProjectBean bean : projects) {
            if (z != position) {
                bean.selected = 0;
            } else if (z == position && isChecked) {
                hasSelectedProject = true;
                mCustomerList.setVisibility(View.VISIBLE);
                mRcordPrompt.setVisibility(View.VISIBLE);
                selectedProjects = bean;
            } else if (z == position && (!isChecked)) {
                hasSelectedProject = false;
                mCustomerList.setVisibility(View.GONE);
                mRcordPrompt.setVisibility(View.GONE);
            } else {
                selectedProjects = null;
            }
            z++;
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Keeps the customer list single-choice. Every other bean gets selected=0. Checking the row at
     * position stores its register id and makes it selectedCus; unchecking it sets selectedCus to
     * null.
     */
    private void updateCusSelectedProject(int position, boolean isChecked) {
        int z = 0;
        for (ReportCustomerBean bean : customers) {
            if (z != position) {
                bean.selected = 0;
            } else if (z == position && isChecked) {
                mRegisterIds = customers.get(position).register_id;
                selectedCus = bean;
            } else {
                selectedCus = null;
            }
            z++;
        }
        mCusAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroyView() {

        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        // Pending project and check requests are cancelled before the fragment is detached.
        if(mListCall!=null){
            mListCall.cancel();
        }
        if(mCheckCall!=null){
            mCheckCall.cancel();
        }
        super.onDetach();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the location helper once the fragment is destroyed.
        if(mBdLocationUtils != null){
            mBdLocationUtils.destroy();
        }
    }

    /**
     * Shows the project beans with one checkbox each. setDatas stores the caller's list itself, so
     * changes to the selected flags made through projects are drawn on the next notify.
     */
    public class RecordProjectAdapter extends BaseAdapter {
        private List<ScanRecordProjectBean> datas = new ArrayList<>();

        public RecordProjectAdapter() {
        }

        public void setDatas(List<ScanRecordProjectBean> data) {
            this.datas = data;
        }

        @Override
        public int getCount() {
            return datas.size();
        }

        @Override
        public Object getItem(int position) {
            return datas.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Rows are recycled, so the texts, the checked state (from model.selected) and both click
         * listeners are bound again on every call, for the bean at this position.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView;
            AdapterHolder holder = null;
            if (view == null) {
                view = LayoutInflater.from(getPluginContext()).inflate(R.layout.scan_record_visitation_project_item, parent, false);
                holder = new AdapterHolder(view);
                view.setTag(holder);
            } else {
                holder = (AdapterHolder) view.getTag();
            }
            final ScanRecordProjectBean model = datas.get(position);
            //项目名称
            holder.tvProjectName.setText(model.project_name);
            //项目类型
            holder.tvProjectType.setText(model.property_type_txt);
            if (model.selected == 1) {
                holder.checkBox.setChecked(true);
            } else {
                holder.checkBox.setChecked(false);
            }
            final AdapterHolder resultHolder = holder;
            // A CheckBox toggles itself before onClick runs, so isChecked already holds the new
            // state. Checking loads the project's customers and updates the header; unchecking
            // clears the header. Either way the chosen customer is dropped, so a customer must be
            // picked again.
            holder.checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (resultHolder.checkBox.isChecked()) {
                        model.selected = 1;
                        syncGetRecord(model.project_id);
                        mSelectedResblock.setText(model.project_name+"|"+model.property_type_txt);
                        updateSelectedProject(position, true);


                    } else {
                        model.selected = 0;
                        mSelectedResblock.setText("");
                        updateSelectedProject(position, false);
                    }
                    selectedCus = null;
                }
            });


            // The last row gets the drawable for a bottom background; every other row gets a plain
            // white background.
            if (position == getCount() - 1) {
                holder.rlRootRecord.setBackgroundResource(R.drawable.bg_content_bottom_no_stroke);
            } else {
                holder.rlRootRecord.setBackgroundResource(R.color.white);
            }
            // A tap on the row, outside the checkbox, toggles the checkbox by hand and then
            // follows the same path as a direct checkbox click.
            holder.rlRootRecord.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (resultHolder.checkBox.isChecked()) {
                        resultHolder.checkBox.setChecked(false);
                    } else {
                        resultHolder.checkBox.setChecked(true);
                    }
                    if (resultHolder.checkBox.isChecked()) {
                        updateSelectedProject(position, true);
                        syncGetRecord(model.project_id);
                        mSelectedResblock.setText(model.project_name+"|"+model.property_type_txt);
                        model.selected = 1;

                    } else {
                        updateSelectedProject(position, false);
                        mSelectedResblock.setText("");
                        model.selected = 0;
                    }
                    selectedCus = null;
                }
            });

            return view;
        }

        /**
         * Finds the row's views once, so recycled rows skip the findViewById calls.
         */
        private class AdapterHolder {
            public LinearLayout rightContainer;
            private TextView tvProjectName;
            private TextView tvProjectAlias;
            private TextView tvProjectType;
            private CheckBox checkBox;
            private RelativeLayout rlRootRecord;

            public AdapterHolder(View contentView) {
                tvProjectName = (TextView) contentView.findViewById(R.id.project_name);
                tvProjectType = (TextView) contentView.findViewById(R.id.project_type);
                checkBox = (CheckBox) contentView.findViewById(R.id.project_selected);
                rlRootRecord = (RelativeLayout) contentView.findViewById(R.id.rl_root_record);
                rightContainer = (LinearLayout) contentView.findViewById(R.id.ll_right_container);
                tvProjectAlias = (TextView) contentView.findViewById(R.id.tv_project_alias);
            }
        }
    }

    /**
     * Shows the registered customers of the selected project with one checkbox each. setDatas
     * stores the caller's list itself, as the project adapter does.
     */
    public class RecordCustomerAdapter extends BaseAdapter {
        private List<ReportCustomerBean> customerData = new ArrayList<>();

        public RecordCustomerAdapter() {
        }

        public void setDatas(List<ReportCustomerBean> data) {
            this.customerData = data;
        }

        @Override
        public int getCount() {
            return customerData.size();
        }

        @Override
        public Object getItem(int position) {
            return customerData.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView;
            AdapterHolder holder = null;
            if (view == null) {
                view = LayoutInflater.from(getPluginContext()).inflate(R.layout.item_scan_selecte_customer, parent, false);
                holder = new AdapterHolder(view);
                view.setTag(holder);
            } else {
                holder = (AdapterHolder) view.getTag();
            }
            final ReportCustomerBean model = customerData.get(position);
            //客户名称
            holder.mCusName.setText(model.customer_name);
            //客户电话
            holder.mCusTel.setText(model.customer_phone);
            // Shows the registration time after the "报备时间：" prefix.
            holder.registerTime.setText("报备时间：" + model.register_time);
            if (model.selected == 1) {
                holder.checkBox.setChecked(true);
            } else {
                holder.checkBox.setChecked(false);
            }
            final AdapterHolder resultHolder = holder;
            // The new checked state is written to model.selected. updateCusSelectedProject then
            // clears the other rows and sets or clears selectedCus.
            holder.checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (resultHolder.checkBox.isChecked()) {
                        model.selected = 1;
                        updateCusSelectedProject(position, true);
                    } else {
                        model.selected = 0;
                        updateCusSelectedProject(position, false);
                    }
                }
            });


            if (position == getCount() - 1) {
                holder.rlRootRecord.setBackgroundResource(R.drawable.bg_content_bottom_no_stroke);
            } else {
                holder.rlRootRecord.setBackgroundResource(R.color.white);
            }
            // A tap on the row toggles the checkbox by hand and then follows the same path as the
            // checkbox listener.
            holder.rlRootRecord.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (resultHolder.checkBox.isChecked()) {
                        resultHolder.checkBox.setChecked(false);
                    } else {
                        resultHolder.checkBox.setChecked(true);
                    }
                    if (resultHolder.checkBox.isChecked()) {
                        model.selected = 1;
                        updateCusSelectedProject(position, true);
                    } else {
                        model.selected = 0;
                        updateCusSelectedProject(position, false);
                    }
                }
            });

            return view;
        }

        private class AdapterHolder {
            private TextView mCusName;
            private TextView mCusTel;
            private TextView registerTime;
            private CheckBox checkBox;
            private RelativeLayout rlRootRecord;

            public AdapterHolder(View contentView) {
                mCusName = (TextView) contentView.findViewById(R.id.cus_name);
                mCusTel = (TextView) contentView.findViewById(R.id.tel);
                checkBox = (CheckBox) contentView.findViewById(R.id.project_selected);
                registerTime = (TextView) contentView.findViewById(R.id.report_time);
                rlRootRecord = (RelativeLayout) contentView.findViewById(R.id.rl_root_record);
            }
        }
    }

    /**
     * 跳转到手机定位设置界面
     *
     * @param context
     */
    private void toSelfSetting(Context context) {
        // Opens the system screen for location source settings from the given context.
        Intent mIntent = new Intent();
        mIntent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        context.startActivity(mIntent);
    }

    @Override
    public void onLocationStart() {

    }

    /**
     * Called with the result of each location fix. On success it runs the repeat check; on failure
     * it retries once automatically.
     */
    @Override
    public void onReceiveLocation(BDLocation location, boolean isSuccess) {
        if (isSuccess) {
            //成功
            mLng = location.getLongitude();
            mLat = location.getLatitude();
            String lat = String.valueOf(mLat);
            String lng = String.valueOf(mLng);
            // The check takes a JSON array of register ids. It holds one entry, which is null if
            // no customer has been checked.
            List<String> visitIds = new ArrayList<>();
            visitIds.add(mRegisterIds);
            showLoading();
            // Example: with source "9", mPropertyType 2 and no project, the check sends 2. Once a
            // project is chosen, its property_type is sent instead, and mSource is changed to "1"
            // for this and every later check and analytics event.
            int propertyType = TextUtils.equals(mSource, "9") ? mPropertyType : 0;//不限项目新建报备时只传type
            if(selectedProjects != null){
                propertyType = selectedProjects.property_type;
                if (TextUtils.equals(mSource, "9")) {
                    mSource = "1";
                }
            }
            mCheckCall = ApiClient.create(WorkApi.RecordVisitationApi.class).checkRepeatLngLat( AgentConfig.getAgentId(),
                    CheckDateFormat.format(mSelectedDateTimestamp),
                    DataUtil.toJson(visitIds),
                    propertyType,
                    mEstateId,
                    lng,
                    lat,
                    mSource
            );

            mCheckCall.enqueue(new SimpleCallback<Result<RecordRepeatCheckBean>>() {
                @Override
                public void onResponse(HttpCall<Result<RecordRepeatCheckBean>> call, final Result<RecordRepeatCheckBean> entity) {
                    dismissLoading();
                    // The response is ignored if the activity is gone or finishing, or if the body
                    // or its data is null. The loading indicator is still dismissed.
                    if (getActivity() != null && !getActivity().isFinishing() && entity != null && entity.data != null) {
                        final int status = entity.data.status;
                        String text =  entity.data.text;
                        // Status 0 passes the check. In the first source "9" pass, with no project
                        // chosen, it loads projects. Otherwise it hands the selection to the
                        // listener as step 2.
                        if (status == 0) {
                            //继续提交操作
                            if (TextUtils.equals(mSource, "9") && selectedProjects == null) {
                                syncRecordVisitationProjects();
                            }else{
                                List<RecordVisitationProjectBean> visitList = new ArrayList<>();
                                RecordVisitationProjectBean visitationProjectBean = new RecordVisitationProjectBean();
                                // At most one bean is built, from the chosen project and customer.
                                // If either is missing, the listener gets an empty list.
                                if(selectedProjects != null && selectedCus != null){
                                    visitationProjectBean.projectId = String.valueOf(selectedProjects.project_id);
                                    visitationProjectBean.propertyType = selectedProjects.property_type_txt;
                                    visitationProjectBean.resblockName = selectedProjects.project_name;
                                    visitationProjectBean.customerName = selectedCus.customer_name;
                                    visitationProjectBean.customerPhone = selectedCus.customer_phone;
                                    visitationProjectBean.registerId = selectedCus.register_id;
                                    visitationProjectBean.customerPhoneType = selectedCus.customer_phone_type;
                                    visitationProjectBean.customerId = selectedCus.customer_id;
                                    visitationProjectBean.attachRequired = selectedProjects.need_visit_attachment;
                                    RecordVisitationProjectBean.Channel channel = new RecordVisitationProjectBean.Channel();
                                    channel.id = selectedCus.channel_id;
                                    channel.name = selectedCus.channel_name;
                                    visitationProjectBean.channel = channel;
                                    visitList.add(visitationProjectBean);

                                }
                                mViewListener.onNextStep(visitList, 2);
                            }

                        } else if (status == 1) {//存在重复报备，短时间
                            // Status 1 is a recent repeat report. Cancel only closes the dialog;
                            // confirm builds the same single bean as status 0 and goes on to step
                            // 2.
                            new MyAlertDialog(getActivity()).setMessage(text)
                                    .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            }).setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    List<RecordVisitationProjectBean> visitList = new ArrayList<>();
                                    RecordVisitationProjectBean visitationProjectBean = new RecordVisitationProjectBean();
                                    if(selectedProjects != null && selectedCus != null){
                                        visitationProjectBean.projectId = String.valueOf(selectedProjects.project_id);
                                        visitationProjectBean.propertyType = selectedProjects.property_type_txt;
                                        visitationProjectBean.resblockName = selectedProjects.project_name;
                                        visitationProjectBean.customerName = selectedCus.customer_name;
                                        visitationProjectBean.customerPhone = selectedCus.customer_phone;
                                        visitationProjectBean.customerPhoneType = selectedCus.customer_phone_type;
                                        visitationProjectBean.customerId = selectedCus.customer_id;
                                        visitationProjectBean.registerId = selectedCus.register_id;
                                        //是否需要上传附件
                                        visitationProjectBean.attachRequired = selectedProjects.need_visit_attachment;
                                        //客户来源渠道
                                        RecordVisitationProjectBean.Channel channel = new RecordVisitationProjectBean.Channel();
                                        channel.id = selectedCus.channel_id;
                                        channel.name = selectedCus.channel_name;
                                        visitationProjectBean.channel = channel;
                                        visitList.add(visitationProjectBean);
                                    }

                                    mViewListener.onNextStep(visitList, 2);
                                }
                            }).show();

                        } else if (status == 3) {//存在重复带看
                            new MyAlertDialog(getActivity()).setMessage(text)
                                    .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            }).setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    // Status 3 is a repeat visit. One match opens that visit in
                                    // edit mode 3; several matches open the first customer's
                                    // progress list. An empty list opens nothing.
                                    if (entity.data.visits != null && !entity.data.visits.isEmpty()) {
                                        if (entity.data.visits.size() == 1) {
                                            Bundle bundle = new Bundle();
                                            bundle.putInt("record_edit_mode", 3);
                                            bundle.putString("id", entity.data.visits.get(0).id);
                                            IntentUtil.goToOthers(getContext(), RecordVisititionEditActivity.class, bundle);
                                        } else {
                                            Bundle bundle = new Bundle();
                                            bundle.putString("customerId", entity.data.visits.get(0).customer_id);
                                            bundle.putBoolean("is_sharepool",false);
                                            IntentUtil.goToOthers(getContext(), MyCustomProgressListActivity.class, bundle);
                                        }
                                    }
                                }
                            }).show();

                        } else if(status == 4){
                            // Status 4: an analytics event is saved. Cancel finishes the activity,
                            // and refresh starts a new location check until refreshCount reaches
                            // 5.
                            addDigEvent("31595");
                            new MyAlertDialog(getActivity()).setMessage(text)
                                    .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                           dialog.dismiss();
                                           getActivity().finish();
                                        }
                                    }).setPositiveButton(R.string.locate_visit_refresh, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    refreshCount++;
                                    if(refreshCount<5){
                                        checkOpenLocationService();
                                    } else{
                                        ToastUtil.toast(getContext(),"请到现场再使用定位录带看");
                                        getActivity().finish();
                                    }
                                    dialog.dismiss();
                                }
                            }).show();

                        } else {
                            // Any other status only shows the server's text as a toast.
                            ToastUtil.toast(LibConfig.getContext(), text);
                        }
                    }
                }

                @Override
                protected void onNetworkError(HttpCall<Result<RecordRepeatCheckBean>> call, Throwable t) {
                    // Loading is dismissed before the default network-error handling runs.
                    dismissLoading();
                    super.onNetworkError(call, t);
                }
            });
        } else {
            // A failed fix retries once automatically, as traced at autoLocateCount. The analytics
            // event below is saved on every failure.
            autoLocateCount++;
            if(autoLocateCount<2&& mBdLocationUtils != null){//自动定位
                mBdLocationUtils.start();
            }else{
                autoLocateCount = 0;
                ToastUtil.toast(LibConfig.getContext(), "无法获取您的定位信息，请让案场扫码或手动录入带看信息。");
            }

            addDigEvent("33739");
        }
    }

    private void addDigEvent(String event){
        // The analytics params are the city code of the logged-in user, the agent id and the
        // current mSource. The event is recorded as an exposure against this fragment's view.
        DigActionParams digActionParams = new DigActionParams.Builder()
                .put("city", BaseSharedPreferences.getInstance().getLoginResultInfo().cityCode)
                .put("agent_ucid", AgentConfig.getAgentId())
                .put("visit_type", mSource)
                .build();
        DigStatisticsManager.saveExposureEvent(getView(), event,
                "AppElementExpo", "newhouse_ludaikan",digActionParams);
    }
}
