/*
 * Shows the visitation projects fetched for one customer as a checkable list, with a header row
 * for choosing the visit date. A user can select at most 20 projects. The bean list returned by
 * the server is shared with the adapter, and each toggle writes the bean's selected flag and then
 * rebuilds selectedProjects from that list. When the user presses next step, the fragment first
 * asks the server whether the chosen register ids already have a record on the chosen date.
 * Depending on the answer it asks for confirmation, blocks with a toast, or passes the selection
 * to the attached IViewListener.
 */
package com.torneza.newlink.ui.work.visit;

import android.content.DialogInterface;
import android.os.Bundle;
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

import com.torneza.newlink.R;
import com.torneza.newlink.api.WorkApi;
import com.torneza.newlink.libbase.base.BaseFragment;
import com.torneza.newlink.libbase.net.callback.SimpleCallback;
import com.torneza.newlink.libbase.net.server.ApiClient;
import com.torneza.newlink.libbase.util.DataUtil;
import com.torneza.newlink.libbase.util.DateUtil;
import com.torneza.newlink.libbase.view.MyAlertDialog;
import com.torneza.newlink.libcore.config.AgentConfig;
import com.torneza.newlink.libcore.config.LibConfig;
import com.torneza.newlink.libcore.model.response.ListVo;
import com.torneza.newlink.libcore.model.response.Result;
import com.torneza.newlink.ui.work.model.RecordRepeatCheckBean;
import com.torneza.newlink.ui.work.model.RecordVisitationProjectBean;
import com.cydetec.common.ui.utils.ToastUtil;
import com.cydetec.common.ui.view.StateView;
import com.cydetec.httpservice.adapter.callAdapter.HttpCall;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.jaaksi.pickerview.picker.TimePicker;

/**
 * Receives dates picked in mDatePicker through onTimeSelect. The listener must be set before the
 * user acts, because the next-step and date callbacks do nothing without it.
 */
public class RecordBasicInfoFragment extends BaseFragment implements TimePicker.OnTimeSelectListener {
    /**
     * Status values compared with the repeat-check response: value 1 asks the user to confirm
     * before continuing, and value 2 shows the server's message and stops.
     */
    public static final int EXIST_REPEAT_RECORD = 1;
    public static final int EXIST_REPEAT_RECORD_SAME_DAY = 2;
    /**
     * Held so that onDetach can cancel an outstanding repeat check.
     */
    HttpCall<Result<RecordRepeatCheckBean>> mCheckCall;
    private ListView mBaseInfoList;
    private RecordProjectAdapter mAdapter;
    private String mCustomerId;
    private View mNextSetp;
    private IViewListener mViewListener;
    private HttpCall<Result<ListVo<RecordVisitationProjectBean>>> mListCall;
    private SimpleDateFormat DateFormat = new SimpleDateFormat("MM月dd日  E", Locale.CHINA);
    private StateView stateView;
    private TextView mBtnDateSelect;
    private TextView mTvSelectCount;
    /**
     * Set to the current time in onCreateView and then replaced by selectDate, so it reads 0 until
     * the view has been created.
     */
    private long mSelectedDateTimestamp;
    /**
     * Uses the default locale and formats both the date sent with the repeat check and the header
     * label for any day other than today.
     */
    private SimpleDateFormat CheckDateFormat = new SimpleDateFormat("yyyy-MM-dd");
    private TimePicker mDatePicker;
    private RelativeLayout mRecordDateRelative;
    /**
     * Replaced wholesale by each successful list response; the same list object is handed to the
     * adapter, so both share the beans.
     */
    private List<RecordVisitationProjectBean> projects = new ArrayList<>();
    /**
     * Derived from projects by updateSelectedProject and holds the beans whose selected flag is 1.
     */
    private List<RecordVisitationProjectBean> selectedProjects = new ArrayList<>();

    public void setViewListener(IViewListener viewListener) {
        mViewListener = viewListener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments mCustomerId stays null and is still passed to the list request.
        Bundle bundle = getArguments();
        if (bundle != null) {
            mCustomerId = bundle.getString("id");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_record_basicinfo, container, false);
        mBaseInfoList = (ListView) rootView.findViewById(R.id.basic_info_list);
        // The list and the next-step button stay hidden until a list response with data arrives.
        mBaseInfoList.setVisibility(View.GONE);
        mNextSetp = rootView.findViewById(R.id.next_step);
        mNextSetp.setVisibility(View.GONE);
        mNextSetp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mViewListener != null) {
                    // With nothing selected no request is sent and only a warning toast appears.
                    if (!selectedProjects.isEmpty()) {
                        List<String> registerList = new ArrayList<>();
                        for (RecordVisitationProjectBean project : selectedProjects) {
                            registerList.add(project.registerId);
                        }
                        if (!registerList.isEmpty()) {
                            // The ids travel as a JSON array string together with the selected day
                            // formatted as yyyy-MM-dd.
                            mCheckCall =
                                    ApiClient.create(WorkApi.RecordVisitationApi.class)
                                            .checkRepeatRecordState(DataUtil.toJson(registerList),
                                                    CheckDateFormat.format(mSelectedDateTimestamp));
                            mCheckCall.enqueue(
                                    new SimpleCallback<Result<RecordRepeatCheckBean>>() {

                                        @Override
                                        public void onResponse(
                                                HttpCall<Result<RecordRepeatCheckBean>> call, Result<RecordRepeatCheckBean> response) {
                                            // A response that arrives after the activity is gone
                                            // or finishing is dropped, so no dialog or listener
                                            // call runs against a dead screen.
                                            if (getActivity() == null || getActivity().isFinishing()) {
                                                return;
                                            }
                                            // A missing response or missing data does not block
                                            // the user; it falls through to proceeding exactly as
                                            // a non-repeat status does.
                                            if (response != null && response.data != null) {
                                                int status = response.data.status;
                                                String message = response.data.text;
                                                if (status == EXIST_REPEAT_RECORD) {
                                                    MyAlertDialog myAlertDialog = new MyAlertDialog(getActivity());
                                                    myAlertDialog.setMessage(message).setNegativeButton(R.string.cancel,
                                                            new DialogInterface.OnClickListener() {
                                                                @Override
                                                                public void onClick(DialogInterface dialog, int which) {
                                                                    dialog.dismiss();
                                                                }
                                                            }).setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
                                                        @Override
                                                        public void onClick(DialogInterface dialog, int which) {
                                                            dialog.dismiss();
                                                            // Proceeds only after the user confirms the repeat
                                                            // record; cancel just closes the dialog.
                                                            mViewListener.onNextStep(selectedProjects, 2);
                                                        }
                                                    }).show();
                                                } else if (status == EXIST_REPEAT_RECORD_SAME_DAY) {
                                                    // This status only shows the server text and never
                                                    // calls onNextStep, so the user cannot continue with
                                                    // this selection.
                                                    ToastUtil.toast(getPluginContext(), message);
                                                } else {
                                                    mViewListener.onNextStep(selectedProjects, 2);
                                                }
                                            } else {
                                                mViewListener.onNextStep(selectedProjects, 2);
                                            }
                                        }

                                    });
                        }
                    } else {
                        ToastUtil.toast(getActivity(), R.string.record_no_select_waring);
                    }
                }
            }
        });
        stateView = (StateView) rootView.findViewById(R.id.state_view);
        // Retry reruns the list request, which cancels any call still in flight.
        stateView.setOnRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                syncRecordVisitationProjects();
            }
        });
        mAdapter = new RecordProjectAdapter();
        // The header is inflated without a parent because ListView adds it itself. It carries the
        // date button and the selected-count label, and it does not shift the adapter's own
        // positions.
        View header = inflater.inflate(R.layout.basic_info_header, null);
        mBtnDateSelect = (TextView) header.findViewById(R.id.btn_date_select);
        mTvSelectCount = (TextView) header.findViewById(R.id.tv_select_count);
        mRecordDateRelative = (RelativeLayout) header.findViewById(R.id.record_date_relative);
        // Seeds the picker with the current choice, so reopening it starts on the last picked day
        // rather than today.
        mRecordDateRelative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDatePicker.setSelectedDate(mSelectedDateTimestamp);
                mDatePicker.show();
            }
        });
        mBaseInfoList.addHeaderView(header);
        mBaseInfoList.setAdapter(mAdapter);
        // The picker range is computed from this instant. For example, 6 * 24 * 60 * 60 * 1000L =
        // 518,400,000 ms, so the range covers seven calendar days including today.
        mSelectedDateTimestamp = System.currentTimeMillis();
        // selectable range: the last six days up to today
        mDatePicker =
                new TimePicker.Builder(getActivity(), 7, this).setRangDate(mSelectedDateTimestamp - 6 * 24 * 60 * 60 * 1000L,
                        mSelectedDateTimestamp).setFormatter(new TimePicker.DefaultFormatter() {
                    @Override
                    public CharSequence format(TimePicker picker, int unit, int value, long millis) {
                        // Only unit 7, the same value given to the builder, gets a custom label:
                        // the today text for the current day, otherwise the month, day and weekday
                        // pattern; all other units keep the default formatting.
                        if (unit == 7) {
                            if (DateUtil.isSameDay(millis, System.currentTimeMillis())) {
                                return "今天";
                            } else {
                                return DateFormat.format(millis);
                            }
                        } else {
                            return super.format(picker, unit, value, millis);
                        }
                    }
                }).create();
        mDatePicker.getTopBar().getTitleView().setText(R.string.please_select_visit_date);
        // Passes the same timestamp already stored, so the same-day check in selectDate holds and
        // the listener is not told about a date change on first display.
        selectDate(mSelectedDateTimestamp);
        syncRecordVisitationProjects();
        return rootView;
    }

    public long getSelectedDateTimestamp() {
        return mSelectedDateTimestamp;
    }

    /**
     * Shows the state view in state 4, then replaces any earlier list call, so rapid retries
     * cannot produce two competing responses.
     */
    private void syncRecordVisitationProjects() {
        stateView.setState((byte) 4);
        if (mListCall != null) {
            mListCall.cancel();
        }
        mListCall = ApiClient.create(WorkApi.RecordVisitationApi.class).getRecordVisitationProjectList(mCustomerId);
        mListCall.enqueue(new SimpleCallback<Result<ListVo<RecordVisitationProjectBean>>>() {

            @Override
            public void onResponse(HttpCall<Result<ListVo<RecordVisitationProjectBean>>> call,
                                   Result<ListVo<RecordVisitationProjectBean>> response) {
                // Success requires the response, its data and voList all to be non-null; anything
                // else hides the list and shows the no-data state. An empty voList still counts as
                // success.
                if (response != null && response.data != null && response.data.voList != null) {
                    // The adapter receives the same list object, so checkbox changes in rows
                    // update the beans that updateSelectedProject scans.
                    projects = response.data.voList;
                    updateLable();
                    mAdapter.setDatas(projects);
                    mBaseInfoList.setVisibility(View.VISIBLE);
                    mNextSetp.setVisibility(View.VISIBLE);
                    stateView.setState((byte) 0);
                } else {
                    mBaseInfoList.setVisibility(View.GONE);
                    mNextSetp.setVisibility(View.GONE);
                    stateView.noDate(getActivity());
                }
            }
        });
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // When the fragment is shown again, the count label and every row are redrawn from the
        // current bean flags and selection list.
        if (!hidden) {
            updateLable();
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Fills the header with the selected count and the total count. For example, 3 selected out of
     * 12 projects passes 3 and 12 to the format string.
     */
    private void updateLable() {
        mTvSelectCount
                .setText(getString(R.string.record_visitation_select_count, selectedProjects.size(), projects.size()));
    }

    /**
     * Rebuilds the selection from scratch in list order instead of adding or removing a single
     * bean, so the list never holds duplicates and matches the flags at the time of the call.
     */
    private void updateSelectedProject() {
        selectedProjects.clear();
        for (RecordVisitationProjectBean project : projects) {
            if (project.selected == 1) {
                selectedProjects.add(project);
            }
        }
    }

    /**
     * True once at least one project is selected.
     */
    public boolean hasManual() {
        return !selectedProjects.isEmpty();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Notifies the listener only when the new timestamp falls on a different day than the stored
     * one; picking another time on the same day is silent. The label then shows the today text or
     * a yyyy-MM-dd date.
     */
    private void selectDate(long timestamp) {
        if (!DateUtil.isSameDay(timestamp, mSelectedDateTimestamp) && mViewListener != null) {
            mViewListener.onSelectDate();
        }
        mSelectedDateTimestamp = timestamp;
        String date;
        if (DateUtil.isToday(timestamp)) {
            date = "今天";
        } else {
            date = CheckDateFormat.format(timestamp);
        }
        mBtnDateSelect.setText(date);
    }

    /**
     * Inner class, so rows read and change the fragment's selectedProjects and refresh its label
     * directly.
     */
    public class RecordProjectAdapter extends BaseAdapter {
        private List<RecordVisitationProjectBean> datas = new ArrayList<>();

        /**
         * Keeps the given list reference rather than a copy and does not call notifyDataSetChanged
         * itself.
         */
        public void setDatas(List<RecordVisitationProjectBean> datas) {
            this.datas = datas;
        }

        @Override
        public int getCount() {
            return datas.size();
        }

        @Override
        public Object getItem(int position) {
            return datas.get(position);
        }

        /**
         * Returns the position itself, so ids are not stable across reloads.
         */
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            AdapterHolder holder;
            // Recycled rows reuse the holder stored in their tag, which avoids repeated
            // findViewById lookups.
            if (convertView == null) {
                convertView = LayoutInflater.from(getPluginContext()).inflate(R.layout.record_visitation_project_item, parent, false);
                holder = new AdapterHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (AdapterHolder) convertView.getTag();
            }
            final RecordVisitationProjectBean item = datas.get(position);
            // The invalid-report marker is hidden only when registerValid is exactly 1.
            holder.tvInvalidReport.setVisibility(item.registerValid == 1 ? View.GONE : View.VISIBLE);
            // The no-cooperation marker shows only when AgentConfig.isNewWangXiao() is true and
            // the project is not a cooperation project.
            holder.tvNocooprtationResblock.setVisibility(
                    AgentConfig.isNewWangXiao() && !item.isCooperation ? View.VISIBLE : View.GONE);
            holder.tvProjectName.setText(item.resblockName);
            holder.tvProjectType.setText(item.propertyType);
            // The checkbox is driven from the bean flag on every bind, so a recycled row never
            // keeps the previous item's check state.
            if (item.selected == 1) {
                holder.checkBox.setChecked(true);
            } else {
                holder.checkBox.setChecked(false);
            }
            // Listeners are set again on every bind so that they capture this position's item and
            // not the one the recycled row showed before.
            holder.checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The CheckBox has already toggled itself when onClick runs, so isChecked
                    // gives the new state. Unchecking is never limited.
                    if (holder.checkBox.isChecked()) {
                        // The limit is checked before this item joins the selection. With 20
                        // already selected, a 21st check is reverted and the flag stays 0.
                        if (selectedProjects.size() >= 20) {
                            ToastUtil.toast(getActivity(),
                                    getString(R.string.record_visitation_select_limit, 20));
                            holder.checkBox.setChecked(false);
                            return;
                        }
                        item.selected = 1;
                    } else {
                        item.selected = 0;
                    }
                    updateSelectedProject();
                    updateLable();
                }
            });
            // The last data row gets a different background from the white used for the other
            // rows.
            if (position == getCount() - 1) {
                holder.rlRootRecord.setBackgroundResource(R.drawable.bg_content_bottom_no_stroke);
            } else {
                holder.rlRootRecord.setBackgroundResource(R.color.white);
            }

            holder.rlRootRecord.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // A click on the row toggles the checkbox by hand and then applies the same
                    // 20-item limit and flag update as a direct checkbox click.
                    if (holder.checkBox.isChecked()) {
                        holder.checkBox.setChecked(false);
                    } else {
                        holder.checkBox.setChecked(true);
                    }
                    if (holder.checkBox.isChecked()) {
                        if (selectedProjects.size() >= 20) {
                            ToastUtil.toast(LibConfig.getContext(),
                            getString(R.string.record_visitation_select_limit, 20));
                            holder.checkBox.setChecked(false);
                            return;
                        }
                        item.selected = 1;
                    } else {
                        item.selected = 0;
                    }
                    updateSelectedProject();
                    updateLable();
                }
            });
            // The alias text is set only when a nickname exists and cleared otherwise.
            if (!TextUtils.isEmpty(item.resblockNickname)) {
                holder.tvProjectAlias.setText("别名: " + item.resblockNickname);
            } else {
                holder.tvProjectAlias.setText("");
            }
            return convertView;
        }

        /**
         * Caches the row's child views; rightContainer is looked up here but not used in getView.
         */
        private class AdapterHolder {
            private RelativeLayout rlRootRecord;
            private TextView tvProjectAlias;

            private TextView tvProjectName;
            private TextView tvProjectType;
            private CheckBox checkBox;
            public LinearLayout rightContainer;
            private TextView tvInvalidReport;
            TextView tvNocooprtationResblock;

            public AdapterHolder(View convertView) {
                tvProjectName = (TextView) convertView.findViewById(R.id.project_name);
                tvProjectType = (TextView) convertView.findViewById(R.id.project_type);
                checkBox = (CheckBox) convertView.findViewById(R.id.project_selected);
                rlRootRecord = (RelativeLayout) convertView.findViewById(R.id.rl_root_record);
                rightContainer = (LinearLayout) convertView.findViewById(R.id.ll_right_container);
                tvInvalidReport = (TextView) convertView.findViewById(R.id.tv_invalid_report);
                tvNocooprtationResblock = (TextView) convertView.findViewById(R.id.tv_nocooprtation_resblock);
                tvProjectAlias = (TextView) convertView.findViewById(R.id.tv_project_alias);
            }
        }

    }

    @Override
    public void onTimeSelect(TimePicker picker, Date date) {
        // Every date confirmed in the picker goes through selectDate, which also decides whether
        // the listener hears about a day change.
        selectDate(date.getTime());
    }

    /**
     * Cancels both outstanding calls before the fragment detaches, so neither callback runs for a
     * detached fragment.
     */
    @Override
    public void onDetach() {
        if (mListCall != null) {
            mListCall.cancel();
        }
        if (mCheckCall != null) {
            mCheckCall.cancel();
        }
        super.onDetach();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
