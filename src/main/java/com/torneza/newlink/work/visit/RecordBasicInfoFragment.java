/*
 * Lets the user pick a visit date within the past week and select up to 20 of a customer's
 * projects before moving to the next step of recording a visit. On view creation it loads the
 * project list for mCustomerId and fills a ListView with a header (date button and selection
 * count) and a footer of per-project rule links. Row taps set the selected flag on the shared
 * project objects and rebuild selectedProjects, which drives the count label and the next-step
 * button. The next-step button first asks the server whether the chosen projects already have
 * visits on the chosen date. Depending on the returned status, it calls IViewListener.onNextStep,
 * shows a toast, or offers a dialog. Pending requests are cancelled on detach.
 */
package com.torneza.newlink.work.visit;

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
import com.torneza.newlink.customer.detail.progress.MyCustomProgressListActivity;
import com.torneza.newlink.house.house_map.bkbase.CollectionUtils;
import com.torneza.newlink.house.house_map.bkbase.UIUtils;
import com.torneza.newlink.httpservice.adapter.callAdapter.HttpCall;
import com.torneza.newlink.httpservice.client.ApiClient;
import com.torneza.newlink.httpservice.model.ListVo;
import com.torneza.newlink.httpservice.model.Result;
import com.torneza.newlink.libbase.base.BaseFragment;
import com.torneza.newlink.libbase.net.callback.SimpleCallback;
import com.torneza.newlink.libbase.util.DataUtil;
import com.torneza.newlink.libbase.util.DateUtil;
import com.torneza.newlink.libbase.util.IntentUtil;
import com.torneza.newlink.libbase.view.MyAlertDialog;
import com.torneza.newlink.libcore.bus.BusUtil;
import com.torneza.newlink.libcore.config.LibConfig;
import com.torneza.newlink.work.model.RecordRepeatCheckBean;
import com.torneza.newlink.work.model.RecordVisitationProjectBean;
import com.cydetec.common.ui.utils.ToastUtil;
import com.cydetec.common.ui.view.StateView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.jaaksi.pickerview.picker.TimePicker;

/**
 * Implements the picker's time-select callback so that a date picked in mDatePicker reaches
 * selectDate through onTimeSelect.
 */
public class RecordBasicInfoFragment extends BaseFragment implements TimePicker.OnTimeSelectListener {
    private ListView mBaseInfoList;
    private RecordProjectAdapter mAdapter;

    /**
     * Gives month, day and weekday in the Chinese locale; it is used only for picker day labels
     * that are not today.
     */
    private SimpleDateFormat DateFormat = new SimpleDateFormat("MM月dd日  E", Locale.CHINA);
    /**
     * Formats as yyyy-MM-dd; it is used both for the date sent to the repeat check and for the
     * header button text when the date is not today.
     */
    private SimpleDateFormat CheckDateFormat = new SimpleDateFormat("yyyy-MM-dd");
    private TimePicker mDatePicker;
    /**
     * Both calls are kept in fields so that onDetach can cancel them, and so that a reload can
     * cancel an earlier list request.
     */
    private HttpCall<Result<RecordRepeatCheckBean>> mCheckCall;
    private HttpCall<Result<ListVo<RecordVisitationProjectBean>>> mListCall;

    /**
     * The chosen visit date in milliseconds; it is set to the current time on view creation and
     * afterwards changed only by selectDate.
     */
    private long mSelectedDateTimestamp;
    /**
     * Replaced by the server list on each successful load; the adapter holds this same list
     * object, so the selected flags set by rows are read back from here.
     */
    private List<RecordVisitationProjectBean> projects = new ArrayList<>();
    /**
     * Derived from projects by updateSelectedProject in list order; the rows never add to or
     * remove from it directly.
     */
    private List<RecordVisitationProjectBean> selectedProjects = new ArrayList<>();

    private TextView mTvSelectCount;
    private TextView mBtnDateSelect;
    private String mCustomerId;
    private View mNextSetp;
    private StateView stateView;
    /**
     * May be null; in that case the next-step button does nothing and date changes are not
     * reported.
     */
    private IViewListener mViewListener;
    private LinearLayout mWorkRuleView;
    private RelativeLayout mRecordDateRelative;

    public void setViewListener(IViewListener listener) {
        mViewListener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mCustomerId = getArguments().getString("id");
        }
        // Falls back to the customerId argument when the id argument is missing or empty, so
        // either key can supply the customer.
        if (TextUtils.isEmpty(mCustomerId) && getArguments() != null) {
            mCustomerId = getArguments().getString("customerId");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_record_basicinfo, container, false);
        mBaseInfoList = (ListView) contentView.findViewById(R.id.basic_info_list);
        mBaseInfoList.setVisibility(View.GONE);
        mNextSetp = contentView.findViewById(R.id.next_step);
        mNextSetp.setVisibility(View.GONE);
        mNextSetp.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Without a listener the click is ignored entirely, including the empty-selection
                // toast.
                if (null != mViewListener) {
                    if (!selectedProjects.isEmpty()) {
                        // Only each selected project's registerId is sent to the server, not the
                        // whole bean.
                        List<String> projectIds = new ArrayList<>();
                        for (RecordVisitationProjectBean project : selectedProjects) {
                            projectIds.add(project.registerId);
                        }
                        if (!projectIds.isEmpty()) {
                            // Sends the ids as a JSON array together with the chosen day as
                            // yyyy-MM-dd, so the time of day never reaches the check.
                            mCheckCall = ApiClient.create(WorkApi.RecordVisitationApi.class).checkRepeatRecordState(DataUtil.toJson(projectIds), CheckDateFormat.format(mSelectedDateTimestamp));
                            mCheckCall.enqueue(new SimpleCallback<Result<RecordRepeatCheckBean>>() {
                                @Override
                                public void onResponse(HttpCall<Result<RecordRepeatCheckBean>> call, final Result<RecordRepeatCheckBean> response) {
                                    // The response can arrive after the activity is gone; in that
                                    // case dialogs and toasts are skipped.
                                    if (getActivity() == null || getActivity().isFinishing()) {
                                        return;
                                    }
                                    // With no data returned, the flow proceeds with mode 2 as if
                                    // no duplicates were found.
                                    if (response == null || response.data == null) {
                                        mViewListener.onNextStep(selectedProjects, 2);
                                        return;
                                    }

                                    int status = response.data.status;
                                    String text = response.data.text;
                                    // Only the dialog's positive button continues to the next
                                    // step; cancel leaves the user on this screen.
                                    if (status == EXIST_REPEAT_RECORD) {        // 存在重复带看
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
                                                mViewListener.onNextStep(selectedProjects, 2);
                                            }
                                        }).show();
                                    } else if (status == EXIST_REPEAT_RECORD_SAME_DAY) {  // 存在当日已报备和确认的带看记录
                                        // This status only shows the server text and never calls
                                        // onNextStep, so the user cannot continue.
                                        ToastUtil.toast(getPluginContext(), text);
                                    } else if (status == EXIST_REPEAT_RECORD_REJECTED) { // 存在被驳回，可修改的带看记录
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
                                                // With exactly one rejected visit, the user edits
                                                // that record directly (mode 3); with several, the
                                                // progress list for the customer of the first visit
                                                // is opened. An empty list opens nothing.
                                                if (response.data.visits != null && !response.data.visits.isEmpty()) {
                                                    if (response.data.visits.size() == 1) {
                                                        Bundle b = new Bundle();
                                                        b.putInt("record_edit_mode", 3);
                                                        b.putString("id", response.data.visits.get(0).id);
                                                        IntentUtil.goToOthers(getContext(), RecordVisititionEditActivity.class, b);
                                                    } else {
                                                        Bundle bundle = new Bundle();
                                                        bundle.putString("customerId", response.data.visits.get(0).customer_id);
                                                        bundle.putBoolean("is_sharepool", false);
                                                        IntentUtil.goToOthers(getContext(), MyCustomProgressListActivity.class, bundle);
                                                    }
                                                }
                                            }
                                        }).show();
                                    } else {
                                        // Any other status, including 0, continues straight to the
                                        // next step.
                                        mViewListener.onNextStep(selectedProjects, 2);
                                    }
                                }
                            });
                        }

                    } else {
                        // Reached when the listener is set but no project is checked.
                        ToastUtil.toast(getActivity(), R.string.record_no_select_waring);
                    }
                }
            }
        });

        stateView = (StateView) contentView.findViewById(R.id.state_view);
        // The retry button reruns the same load, which also cancels any list request still
        // pending.
        stateView.setOnRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                syncRecordVisitationProjects();
            }
        });

        mAdapter = new RecordProjectAdapter();
        // Header and footer are inflated without a parent; they scroll with the list as its first
        // and last entries.
        View header = inflater.inflate(R.layout.basic_info_header, null);
        View footer = inflater.inflate(R.layout.item_project_rule_container, null);
        mWorkRuleView = (LinearLayout) footer.findViewById(R.id.item_rule_container_view);
        mBtnDateSelect = (TextView) header.findViewById(R.id.btn_date_select);
        mTvSelectCount = (TextView) header.findViewById(R.id.tv_select_count);
        mRecordDateRelative = (RelativeLayout) header.findViewById(R.id.record_date_relative);
        mRecordDateRelative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Preselects the current date so the picker opens on what the header shows.
                mDatePicker.setSelectedDate(mSelectedDateTimestamp);
                mDatePicker.show();
            }
        });
        mBaseInfoList.addHeaderView(header);
        mBaseInfoList.setAdapter(mAdapter);
        mBaseInfoList.addFooterView(footer);

        // The same instant serves as the initial selection and the upper end of the range, so the
        // first date shown is always selectable.
        long now = System.currentTimeMillis();
        mSelectedDateTimestamp = now;
        // selectable range: the last seven days including today
        mDatePicker = new TimePicker.Builder(getActivity(), 7, this)
                .setRangDate(now - 6 * 24 * 60 * 60 * 1000L, now)
                .setFormatter(new TimePicker.DefaultFormatter() {
                    @Override
                    public CharSequence format(TimePicker picker, int unit, int value, long time) {
                        // For unit value 7, a day that falls on today is labelled "今天" and every
                        // other day uses the month-day-weekday format; other units keep the
                        // default text.
                        if (unit == 7) {
                            return DateUtil.isSameDay(time, System.currentTimeMillis()) ? "今天" : DateFormat.format(time);
                        }
                        return super.format(picker, unit, value, time);
                    }
                }).create();
        mDatePicker.getTopBar().getTitleView().setText(R.string.please_select_visit_date);

        // Because the timestamp equals mSelectedDateTimestamp, this call only sets the button text
        // and does not fire onSelectDate.
        selectDate(mSelectedDateTimestamp);
        syncRecordVisitationProjects();
        return contentView;
    }

    public long getSelectedDateTimestamp() {
        return mSelectedDateTimestamp;
    }


    private void syncRecordVisitationProjects() {
        // The state view shows state 4 while the request is in flight and is set to 0 after a
        // successful load.
        stateView.setState((byte) 4);
        // Cancelling the earlier request keeps a slower, older response from overwriting newer
        // data.
        if (mListCall != null) {
            mListCall.cancel();
        }
        mListCall = ApiClient.create(WorkApi.RecordVisitationApi.class)
                .getRecordVisitationProjectList(mCustomerId);
        mListCall.enqueue(new SimpleCallback<Result<ListVo<RecordVisitationProjectBean>>>() {

            @Override
            public void onResponse(HttpCall<Result<ListVo<RecordVisitationProjectBean>>> call, final Result<ListVo<RecordVisitationProjectBean>> response) {
                // A missing body, data or voList hides both the list and the button and shows the
                // no-data view; projects keeps its previous contents.
                if (response == null || response.data == null || response.data.voList == null) {
                    mBaseInfoList.setVisibility(View.GONE);
                    mNextSetp.setVisibility(View.GONE);
                    stateView.noDate(getActivity());
                    return;
                }
                // The fragment and the adapter share this list reference, so the count label, the
                // rows and the rule links are all built from the same objects.
                projects = response.data.voList;
                updateLable();
                mAdapter.setDatas(projects);
                updataProjectRule();
                mBaseInfoList.setVisibility(View.VISIBLE);
                mNextSetp.setVisibility(View.VISIBLE);
                stateView.setState((byte) 0);
            }
        });
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // When the fragment is shown again, it redraws the count and the rows from the current
        // flags.
        if (!hidden) {
            updateLable();
            mAdapter.notifyDataSetChanged();
        }
    }

    private void updateLable() {
        // The first argument is the number selected and the second the total; with 3 of 8 checked,
        // the values passed are 3 and 8.
        mTvSelectCount.setText(getString(R.string.record_visitation_select_count, selectedProjects.size(), projects.size()));
    }

    private void updateSelectedProject() {
        // Rebuilt from scratch on every toggle: with flags 1, 0, 1 the result holds the first and
        // third projects in that order.
        selectedProjects.clear();
        for (RecordVisitationProjectBean project : projects) {
            if (project.selected == 1) {
                selectedProjects.add(project);
            }
        }
    }

    private void updataProjectRule() {
        // Returns without touching the footer when it is missing or the project list is empty.
        if (null == mWorkRuleView || !CollectionUtils.isNotEmpty(projects)) {
            return;
        }

        // Clears the rows from a previous load so that a retry does not duplicate rule links.
        mWorkRuleView.removeAllViews();
        for (int index = 0; index < projects.size(); index++) {
            final RecordVisitationProjectBean projectBean = projects.get(index);
            View rootView = LayoutInflater.from(LibConfig.getContext()).inflate(R.layout.item_project_rule, null);
            mWorkRuleView.addView(rootView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            TextView tvProjectWorkRule = (TextView) rootView.findViewById(R.id.project_work_rule);
            tvProjectWorkRule.setText(UIUtils.getString(R.string.new_report_project_rule_hint, projectBean.resblockName));

            tvProjectWorkRule.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The rule URL is looked up at click time from the project's projectId and
                    // opened in a web view.
                    String url = ProjectRuleUtils.getProjectRule(projectBean.projectId);
                    BusUtil.goToWebViewActivity(RecordBasicInfoFragment.this.getContext(), url);
                }
            });
        }
    }

    public boolean hasManual() {
        // True as soon as at least one project is checked.
        return !selectedProjects.isEmpty();
    }

    /**
     * Draws one row per project and writes checkbox state back into each bean's selected field,
     * then refreshes the fragment's selection and label.
     */
    public class RecordProjectAdapter extends BaseAdapter {
        private List<RecordVisitationProjectBean> datas = new ArrayList<>();

        public void setDatas(List<RecordVisitationProjectBean> datas) {
            // Stores the caller's list itself rather than a copy, so edits to items here change
            // the fragment's projects.
            this.datas = datas;
        }

        @Override
        public int getCount() {
            return datas.size();
        }

        @Override
        public Object getItem(int i) {
            return datas.get(i);
        }

        @Override
        public long getItemId(int i) {
            // Uses the row position as its id; ids are therefore not stable across reloads.
            return i;
        }

        @Override
        public View getView(final int i, View view, ViewGroup viewGroup) {
            final AdapterHolder holder;
            // Views are inflated once and then recycled; the holder caches their lookups in the
            // view tag.
            if (view == null) {
                view = LayoutInflater.from(getPluginContext()).inflate(R.layout.record_visitation_project_item, viewGroup, false);
                holder = new AdapterHolder(view);
                view.setTag(holder);
            } else {
                holder = (AdapterHolder) view.getTag();
            }

            final RecordVisitationProjectBean item = datas.get(i);
            // The invalid-report label is shown unless registerValid is 1, and the non-cooperation
            // label is always hidden.
            holder.tvInvalidReport.setVisibility(item.registerValid == 1 ? View.GONE : View.VISIBLE);
            holder.tvNocooprtationResblock.setVisibility(View.GONE);

            holder.tvProjectName.setText(item.resblockName);
            holder.tvProjectType.setText(item.propertyType);
            // Both branches set the box, because a recycled view may still carry the previous
            // item's state.
            if (item.selected == 1) {
                holder.checkBox.setChecked(true);
            } else {
                holder.checkBox.setChecked(false);
            }

            // A CheckBox toggles itself before onClick runs, so isChecked here is already the new
            // state.
            holder.checkBox.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (holder.checkBox.isChecked()) {
                        // The limit is counted before this item is added: with 20 already
                        // selected, checking a 21st is reverted and its flag stays 0.
                        if (selectedProjects.size() >= 20) {
                            ToastUtil.toast(getActivity(), getString(R.string.record_visitation_select_limit, 20));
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

            // Only the last project row gets the bg_content_bottom_no_stroke background; the
            // others are set back to white, since rows are recycled.
            if (i == getCount() - 1) {
                holder.rlRootRecord.setBackgroundResource(R.drawable.bg_content_bottom_no_stroke);
            } else {
                holder.rlRootRecord.setBackgroundResource(R.color.white);
            }

            holder.rlRootRecord.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap on the row body toggles the box by hand, because no automatic toggle
                    // happens here, then applies the same 20-item limit as the checkbox.
                    if (holder.checkBox.isChecked()) {
                        holder.checkBox.setChecked(false);
                    } else {
                        holder.checkBox.setChecked(true);
                    }
                    if (holder.checkBox.isChecked()) {
                        if (selectedProjects.size() >= 20) {
                            ToastUtil.toast(LibConfig.getContext(), getString(R.string.record_visitation_select_limit, 20));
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

            // The alias is set when a nickname exists and cleared otherwise, so a recycled row
            // does not keep the alias text of an earlier item.
            if (!TextUtils.isEmpty(item.resblockNickname)) {
                holder.tvProjectAlias.setText("别名: " + item.resblockNickname);
            } else {
                holder.tvProjectAlias.setText("");
            }
            return view;
        }

        /**
         * Holds the child views of one inflated row so that getView does not search for them on
         * each bind.
         */
        private class AdapterHolder {
            private RelativeLayout rlRootRecord;
            private TextView tvInvalidReport;
            private TextView tvProjectName;
            TextView tvNocooprtationResblock;
            private TextView tvProjectType, tvProjectAlias;
            private CheckBox checkBox;
            public LinearLayout rightContainer;

            public AdapterHolder(View view) {
                tvProjectName = (TextView) view.findViewById(R.id.project_name);
                tvProjectType = (TextView) view.findViewById(R.id.project_type);
                checkBox = (CheckBox) view.findViewById(R.id.project_selected);
                rlRootRecord = (RelativeLayout) view.findViewById(R.id.rl_root_record);
                rightContainer = (LinearLayout) view.findViewById(R.id.ll_right_container);
                tvInvalidReport = (TextView) view.findViewById(R.id.tv_invalid_report);
                tvNocooprtationResblock = (TextView) view.findViewById(R.id.tv_nocooprtation_resblock);

                tvProjectAlias = (TextView) view.findViewById(R.id.tv_project_alias);

            }
        }
    }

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
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void selectDate(long timestamp) {
        // Reports only a change of calendar day, so picking another time on the same day does not
        // notify the listener.
        if (!DateUtil.isSameDay(timestamp, mSelectedDateTimestamp) && mViewListener != null) {
            mViewListener.onSelectDate();
        }
        mSelectedDateTimestamp = timestamp;
        // The header shows "今天" for today and yyyy-MM-dd otherwise, which is a different format
        // from the picker's own labels.
        String text = DateUtil.isToday(timestamp) ? "今天" : CheckDateFormat.format(timestamp);
        mBtnDateSelect.setText(text);
    }

    @Override
    public void onTimeSelect(TimePicker picker, Date date) {
        // Passes the picked instant on, so the picker's date and the stored timestamp stay in
        // step.
        selectDate(date.getTime());
    }


    /**
     * These are the status codes from the repeat-record check that the next-step callback compares
     * against; any other value lets the user continue.
     */
    public static final int EXIST_REPEAT_RECORD = 1;
    public static final int EXIST_REPEAT_RECORD_SAME_DAY = 2;
    public static final int EXIST_REPEAT_RECORD_REJECTED = 3;

}
