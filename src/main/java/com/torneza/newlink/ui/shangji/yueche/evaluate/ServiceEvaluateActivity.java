/*
 * Screen where the user rates a car-viewing service, with the layout chosen by the comment_type
 * extra. init reads the three extras into one shared EvaluateRequestInfo and configures the
 * sections. For the cooperating type this means a yes/no visit choice, a date picker and a rule
 * checkbox. For HAS_VISIT it is a list of past visits. buildRequest asks EvaluatePresent for page
 * data, and onUpdateUI fills the header, the visit list and the multi-select reason tags. The
 * pickers, radio group, tag adapter and submit handler all write into the same requestInfo.
 * EvaluatePresent validates it, and its null or non-null message decides between closing the
 * screen and showing a toast.
 */
package com.torneza.newlink.ui.shangji.yueche.evaluate;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.torneza.newlink.R;
import com.torneza.newlink.libbase.base.BaseLoadActivity;
import com.torneza.newlink.libbase.recyclerview.decoration.GridItemDecoration;
import com.torneza.newlink.libbase.recyclerview.decoration.ListItemDecoration;
import com.torneza.newlink.libbase.util.SimpleTextWatcher;
import com.torneza.newlink.libbase.util.SpanBuilder;
import com.torneza.newlink.libbase.util.SpanHelper;
import com.torneza.newlink.libcore.config.LibConfig;
import com.torneza.newlink.libcore.util.ThemeHelper;
import com.torneza.newlink.ui.customer.invalid.MarkInvalidationAdapter;
import com.torneza.newlink.ui.customer.model.InvalidReasonBean;
import com.torneza.newlink.ui.shangji.model.EvaluateResult;
import com.torneza.newlink.ui.shangji.model.request.EvaluateRequestInfo;
import com.cydetec.common.ui.utils.ToastUtil;
import com.cydetec.common.utils.base.DateUtil;
import com.cydetec.common.utils.collect.CollectionUtil;
import com.cydetec.common.utils.device.DensityUtil;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.jaaksi.pickerview.picker.TimePicker;

public class ServiceEvaluateActivity extends BaseLoadActivity<EvaluateResult> implements EvaluateContract.View {

    @BindView(R.id.tv_username)
    TextView tvUsername;
    @BindView(R.id.tv_is_visite)
    TextView tvIsVisite;
    @BindView(R.id.tv_project)
    TextView tvProject;
    @BindView(R.id.ll_service)
    LinearLayout llService;
    @BindView(R.id.rv_service)
    RecyclerView rvService;
    @BindView(R.id.ll_not_cooperation)
    LinearLayout llNotCooperation;
    @BindView(R.id.tv_visit_time)
    TextView tvVisitTime;
    @BindView(R.id.rg_options)
    RadioGroup rgOptions;
    @BindView(R.id.rb_yes)
    RadioButton rbYes;
    @BindView(R.id.rb_no)
    RadioButton rbNo;
    @BindView(R.id.rv_options)
    RecyclerView rvOptions;
    @BindView(R.id.et_desc)
    EditText etDesc;
    @BindView(R.id.tv_indicator)
    TextView tvIndicator;
    @BindView(R.id.cb_selected)
    CheckBox cbSelected;
    @BindView(R.id.btn_submit)
    TextView btnSubmit;

    /**
     * Created only in the IS_COOPERATE branch of init; onSelectData, its only user, is reached
     * from tv_visit_time.
     */
    private TimePicker datePicker;

    /**
     * The first format is for display on tvVisitTime and the second for the visit_time request
     * parameter; the same picked date is written in both.
     */
    public final DateFormat simpleDateFormat = DateUtil.getSafeSimpleDateFormat("yyyy年MM月dd日");
    public final DateFormat simpleDateFormat2 = DateUtil.getSafeSimpleDateFormat("yyyy-MM-dd");

    /**
     * Last picked date in display and request formats; both stay null until the user picks a date,
     * and they survive a switch to "no" so a later "yes" can restore them.
     */
    private String selectDatas;
    private String selectDataParams;

    private EvaluatePresent present;

    /**
     * One instance is kept for the life of the activity and changed in place by every listener, so
     * each submit sends whatever those fields hold at that moment.
     */
    private EvaluateRequestInfo requestInfo;

    /**
     * Values of the comment_type extra; init and EvaluatePresent branch on IS_COOPERATE and
     * HAS_VISIT, and any other value gets the layout with the service section hidden.
     */
    public static final int NO_VISIT = 1;
    public static final int HAS_VISIT = 2;
    public static final int IS_COOPERATE = 3;

    /**
     * Intent extra keys written by launch and read back in init through mIntentData.
     */
    public static final String COMMENT_TYPE = "comment_type";
    public static final String RELATION_ID = "relation_id";
    public static final String CUSTOMER_PHONE = "customer_phone";

    public ServiceEvaluateActivity() {
        // Built in the constructor so the listeners created in init always have a request object
        // to write into.
        requestInfo = new EvaluateRequestInfo();
    }

    public static void launch(Context context, int commentType, int relationId, String customerPhone) {
        Intent intent = new Intent(context, ServiceEvaluateActivity.class);
        intent.putExtra(COMMENT_TYPE, commentType);
        intent.putExtra(RELATION_ID, relationId);
        intent.putExtra(CUSTOMER_PHONE, customerPhone);
        context.startActivity(intent);
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_service_evaluate);
    }

    @Override
    protected void init() {
        setTitle("服务评价");
        present = new EvaluatePresent();
        present.onAttach(this);
        requestInfo.comment_type = mIntentData.getInt(COMMENT_TYPE);
        requestInfo.relation_id = mIntentData.getInt(RELATION_ID);
        requestInfo.customer_phone = mIntentData.getString(CUSTOMER_PHONE);

        // Cooperating type: hide the visit flag, keep the service box but hide its list, and show
        // the visit-choice section.
        if (requestInfo.comment_type == IS_COOPERATE) {
            tvIsVisite.setVisibility(View.GONE);
            llService.setVisibility(View.VISIBLE);
            rvService.setVisibility(View.GONE);

            llNotCooperation.setVisibility(View.VISIBLE);
            Drawable drawable = ThemeHelper.getDrawable(mContext, R.attr.theme_drawable_record_visition_feedback);
            // setCompoundDrawables uses the drawable's existing bounds, so they are set to 12dp
            // square first; without bounds the icon would not be drawn at a size.
            drawable.setBounds(0, 0, DensityUtil.dip2px(mContext, 12), DensityUtil.dip2px(mContext, 12));
            cbSelected.setCompoundDrawables(drawable, null, null, null);
            SpanBuilder spanBuilder = SpanBuilder.span("我已阅读该规则。")
                    .color(ThemeHelper.getColor(LibConfig.getContext(), R.attr.theme_color_app_base_color));
            SpanHelper.newInstance(cbSelected).append(spanBuilder.build())
                    .append("提交后即视为完成该非合作盘约车看房服务。平台会对用户做出服务回访，请准确填写服务情况。")
                    .commit();
            // Placeholder until a date is picked.
            tvVisitTime.setText("未选择");

            // selectable range: the last six days up to now
            long now = System.currentTimeMillis();
            // 6 * 24 * 3600 is 518,400 as an int, and the trailing 1000L makes the final product
            // the long 518,400,000 ms, which is six days.
            long start = System.currentTimeMillis() - 6 * 24 * 3600 * 1000L;
            datePicker = new TimePicker.Builder(mContext, 7, new TimePicker.OnTimeSelectListener() {
                @Override
                public void onTimeSelect(TimePicker picker, Date selectDate) {
                    // Only reachable after "yes" is chosen, because onSelectData needs a choice
                    // and "no" disables tvVisitTime, so writing visit_time here matches has_visit
                    // 1.
                    selectDatas = simpleDateFormat.format(selectDate);
                    selectDataParams = simpleDateFormat2.format(selectDate);

                    requestInfo.visit_time = selectDataParams;

                    tvVisitTime.setText(selectDatas);
                }
            }).setRangDate(start, now).setSelectedDate(now).create();
            datePicker.getTopBar().getTitleView().setText(R.string.please_select_visit_date);

            rgOptions.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    // On "yes", visit_time is restored from any earlier pick, so no→yes keeps the
                    // old date; on "no", the time is cleared so the presenter's has_visit 0 path
                    // sends no time.
                    boolean value = (checkedId == R.id.rb_yes);
                    if (value) {
                        requestInfo.visit_time = selectDataParams;
                        requestInfo.has_visit = 1;
                    } else {
                        requestInfo.visit_time = null;
                        requestInfo.has_visit = 0;
                    }
                    resetSelectedData(value);
                }
            });

        } else {
            // Other types: plain warning text on the checkbox and no icon; the checkbox is only
            // enforced on submit for IS_COOPERATE.
            cbSelected.setText("提交后视为结束服务，请慎重提交");
            cbSelected.setCompoundDrawables(null, null, null, null);

            // HAS_VISIT lists past visits vertically with thin dividers; the adapter is attached
            // later in onUpdateUI once service_list arrives.
            if (requestInfo.comment_type == HAS_VISIT) {
                llService.setVisibility(View.VISIBLE);
                rvService.setVisibility(View.VISIBLE);
                llNotCooperation.setVisibility(View.GONE);

                rvService.setLayoutManager(new LinearLayoutManager(mContext));
                rvService.setNestedScrollingEnabled(false);
                rvService.addItemDecoration(new ListItemDecoration.Builder()
                        .space(DensityUtil.dip2px(mContext, 0.6F))
                        .leftDecorationMargin(DensityUtil.dip2px(mContext,20))
                        .color(getResources().getColor(R.color.divider_color))
                        .build());


            } else {
                // Any other type, such as NO_VISIT, hides the whole service section.
                llService.setVisibility(View.GONE);
            }
        }
        // Reason tags use a two-column grid for every comment type.
        rvOptions.setNestedScrollingEnabled(false);
        rvOptions.setLayoutManager(new GridLayoutManager(mContext, 2));
        rvOptions.addItemDecoration(new GridItemDecoration.Builder()
                .verticalSpace(DensityUtil.dip2px(mContext, 10))
                .startMargin(DensityUtil.dip2px(mContext,15))
                .build());

        etDesc.addTextChangedListener(new SimpleTextWatcher(false) {
            @Override
            public void afterTextChanged(String edit) {
                // The counter only shows length against 200; it does not limit input itself.
                tvIndicator.setText(edit.length() + "/200");
            }
        });
    }

    @OnClick(R.id.tv_visit_time)
    void onSelectData() {

        // Blocks the picker until yes or no is chosen; under "no" the field is disabled, so this
        // mainly covers the state before any choice.
        if (!rbYes.isChecked() && !rbNo.isChecked()) {
            ToastUtil.toast(mContext, "请先选择带看结果");
            return;
        }

        datePicker.show();

    }

    private void resetSelectedData(boolean value) {
        // "yes" re-enables the field and shows the last pick or 未选择; "no" disables it and shows
        // 暂无.
        if (value) {
            tvVisitTime.setEnabled(true);
            tvVisitTime.setText(selectDatas != null ? selectDatas : "未选择");
        } else {
            tvVisitTime.setEnabled(false);
            tvVisitTime.setText("暂无");
        }
    }

    @Override
    protected void buildRequest() {
        // Uses the ids init copied into requestInfo, so init must have run first.
        present.getPageResponse(requestInfo.comment_type, requestInfo.relation_id, requestInfo.customer_phone);
    }

    @Override
    public void onUpdateUI(@NonNull EvaluateResult response) {
        if (response.base_info != null) {
            SpanHelper.newInstance(tvUsername).append("服务用户：")
                    .append(SpanBuilder.span(response.base_info.chance_name).color(getResources().getColor(R.color.color_4a4e59)).build())
                    .commit();
            // The has-visit line is filled only for non-cooperating types, matching init, which
            // hides tvIsVisite for IS_COOPERATE.
            if (requestInfo.comment_type != ServiceEvaluateActivity.IS_COOPERATE && response.base_info.has_visit != null) {
                SpanHelper.newInstance(tvIsVisite).append("是否带看：")
                        .append(SpanBuilder.span(response.base_info.has_visit).color(getResources().getColor(R.color.color_4a4e59)).build())
                        .commit();
            }
            SpanHelper.newInstance(tvProject).append("意向带看楼盘：")
                    .append(SpanBuilder.span(response.base_info.intention_project).color(getResources().getColor(R.color.color_4a4e59)).build())
                    .commit();
        }

        // Attached even for IS_COOPERATE, where rvService stays hidden; an empty or missing list
        // leaves rvService without an adapter.
        if (!CollectionUtil.isEmpty(response.service_list)) {
            ServiceConditionAdapter adapter = new ServiceConditionAdapter();
            adapter.setData(response.service_list);
            rvService.setAdapter(adapter);
        }

        if (!CollectionUtil.isEmpty(response.comment_list)) {
            MarkInvalidationAdapter adapter = new MarkInvalidationAdapter();
            adapter.setData(response.comment_list);
            // setRadio(false) allows several tags; each change passes the full current selection
            // to onSelect.
            adapter.setRadio(false);
            adapter.setOnItemSelectListener(new MarkInvalidationAdapter.onItemSelectListener() {
                @Override
                public void onSelect(List<InvalidReasonBean> reasons) {
                    List<Integer> integers=new ArrayList<>();
                    for(int i = 0 ;i < reasons.size();i++){
                        // Tag ids arrive as strings and are parsed to ints; Integer.parseInt
                        // throws NumberFormatException on an id that is not a decimal integer.
                        integers.add(Integer.parseInt(reasons.get(i).id));
                    }
                    // An empty selection is stored as null so the presenter's empty check rejects
                    // it.
                    requestInfo.reason = integers.isEmpty() ? null : integers;
                }
            });
            rvOptions.setAdapter(adapter);
        }
    }

    @Override
    public void onEvaluateResult(String msg) {
        // A null message is the success signal: toast 评价成功 and close; any other value is an error
        // or validation message shown with the screen left open.
        if (null != msg) {
            ToastUtil.toast(LibConfig.getContext(), msg);
        } else {
            ToastUtil.toast(LibConfig.getContext(), "评价成功");
            finish();
        }
    }

    @OnClick(R.id.btn_submit)
    public void onSumbit() {
        // Only the cooperating type requires the rule checkbox; other types submit regardless of
        // it.
        if (requestInfo.comment_type == IS_COOPERATE && !cbSelected.isChecked()) {
            ToastUtil.toast(mContext, "请阅读底部规则");
            return;
        }

        String desc = etDesc.getText().toString().trim();
        // Blank or whitespace-only text sets remark to null, so a remark from an earlier attempt
        // on the reused request is not resent.
        if (desc.length() > 0) {
            requestInfo.remark = desc;
        } else {
            requestInfo.remark = null;
        }

        present.evaluate(requestInfo);

    }

}
