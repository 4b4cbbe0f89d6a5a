/*
 * Hosts the service evaluation screen. launch packs the comment type, relation id and customer
 * phone into the intent; init reads them back into one EvaluateRequestInfo and shapes the layout
 * for that type. buildRequest asks the presenter for page data, which onUpdateUI renders. As the
 * user changes the visit choice, visit date, selected tags and remark, each value is written into
 * that same request object, and onSumbit hands the object to EvaluatePresent, whose answer comes
 * back through onEvaluateResult. Only the IS_COOPERATE type gets the visit radio group, the date
 * picker and a rule checkbox that must be ticked.
 */
package com.torneza.newlink.shangji.yueche.evaluate;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.torneza.newlink.R;
import com.torneza.newlink.customer.invalid.MarkInvalidationAdapter;
import com.torneza.newlink.customer.model.InvalidReasonBean;
import com.torneza.newlink.libbase.base.BaseLoadActivity;
import com.torneza.newlink.libbase.recyclerview.decoration.GridItemDecoration;
import com.torneza.newlink.libbase.recyclerview.decoration.ListItemDecoration;
import com.torneza.newlink.libbase.util.SimpleTextWatcher;
import com.torneza.newlink.libbase.util.SpanBuilder;
import com.torneza.newlink.libbase.util.SpanHelper;
import com.torneza.newlink.libcore.config.LibConfig;
import com.torneza.newlink.shangji.model.EvaluateResult;
import com.torneza.newlink.shangji.model.request.EvaluateRequestInfo;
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

    /**
     * Intent extra keys, written by launch and read back in init.
     */
    public static final String COMMENT_TYPE = "comment_type";
    public static final String RELATION_ID = "relation_id";
    public static final String CUSTOMER_PHONE = "customer_phone";

    /**
     * These values are the comment_type codes passed to launch.
     */
    public static final int NO_VISIT = 1;//暂未带看
    public static final int HAS_VISIT = 2;//已带看
    public static final int IS_COOPERATE = 3;//未合作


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
     * Created in init and attached to this view, which is how its onEvaluateResult calls reach
     * this activity.
     */
    private EvaluatePresent present;

    /**
     * Built only in init's IS_COOPERATE branch, so it stays null for the other types.
     */
    private TimePicker datePicker;

    /**
     * The first format produces the on-screen date text; the second produces the date string sent
     * as visit_time.
     */
    public final DateFormat simpleDateFormat = DateUtil.getSafeSimpleDateFormat("yyyy年MM月dd日");
    public final DateFormat simpleDateFormat2 = DateUtil.getSafeSimpleDateFormat("yyyy-MM-dd");
    /**
     * Last picked date in display form. It is kept after switching to no, so switching back to yes
     * shows it again.
     */
    private String selectDatas;
    /**
     * Last picked date in request form, copied into visit_time whenever yes is chosen.
     */
    private String selectDataParams;
    /**
     * The single request object for this screen: every input handler mutates it, and onSumbit
     * passes this same instance to the presenter.
     */
    private EvaluateRequestInfo requestInfo = new EvaluateRequestInfo();

    /**
     * init treats 3 as IS_COOPERATE, 2 as HAS_VISIT and any other value the same way as NO_VISIT.
     */
    public static void launch(Context context,int comment_typeinit,int relation_id,String customer_phone){
        Intent intent = new Intent(context,ServiceEvaluateActivity.class);
        intent.putExtra(COMMENT_TYPE,comment_typeinit);
        intent.putExtra(RELATION_ID,relation_id);
        intent.putExtra(CUSTOMER_PHONE,customer_phone);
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
        // Copies the launch extras into the request, so the page query and the later submission
        // use the same type, relation and phone.
        requestInfo.comment_type = mIntentData.getInt(COMMENT_TYPE);
        requestInfo.relation_id = mIntentData.getInt(RELATION_ID);
        requestInfo.customer_phone = mIntentData.getString(CUSTOMER_PHONE);
        // IS_COOPERATE hides the server's visit text and the service list, but shows the
        // non-cooperation block with the visit choice and the date.
        if (requestInfo.comment_type == ServiceEvaluateActivity.IS_COOPERATE) {
            tvIsVisite.setVisibility(android.view.View.GONE);
            llService.setVisibility(android.view.View.VISIBLE);
            rvService.setVisibility(android.view.View.GONE);
            llNotCooperation.setVisibility(android.view.View.VISIBLE);
            Drawable drawable = getResources().getDrawable(R.drawable.newhouse_checkbox_selector);
            // The drawable is given explicit 12dp-square bounds because setCompoundDrawables draws
            // it with the bounds already set on it.
            drawable.setBounds(0, 0, DensityUtil.dip2px(mContext,12), DensityUtil.dip2px(mContext,12));
            cbSelected.setCompoundDrawables(drawable, null, null, null);
            SpanHelper.newInstance(cbSelected)
                    .append(SpanBuilder.span("我已阅读该规则。").color(getResources().getColor(R.color.theme_color_app_base_color)).build())
                    .append("提交后即视为完成该非合作盘约车看房服务。平台会对用户做出服务回访，请准确填写服务情况。")
                    .commit();
            tvVisitTime.setText("未选择");
            long maxTimeMillis = System.currentTimeMillis();
            // The window runs from now back six days: 6*24*60*60*1000 = 518,400,000 ms, so today
            // and the six days before it can be chosen. The trailing L makes the final product a
            // long.
            long minTimeMillis = System.currentTimeMillis() - 6*24*60*60*1000L;
            datePicker = new TimePicker.Builder(mContext, 7, new TimePicker.OnTimeSelectListener() {
                @Override
                public void onTimeSelect(TimePicker picker, Date date) {
                    // A pick is stored in both formats, and the request form goes straight into
                    // visit_time.
                    selectDatas = simpleDateFormat.format(date);
                    selectDataParams = simpleDateFormat2.format(date);
                    requestInfo.visit_time = selectDataParams;
                    tvVisitTime.setText(selectDatas);
                }
            }).setRangDate(minTimeMillis,maxTimeMillis)
                    .setSelectedDate(maxTimeMillis).create();
            datePicker.getTopBar().getTitleView().setText(R.string.please_select_visit_date);
            // Switching to no clears visit_time and sets has_visit to 0. Switching to yes restores
            // the last picked date, which is still null if none was picked, and the presenter then
            // rejects the submission.
            rgOptions.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    boolean isYes = checkedId == R.id.rb_yes;
                    if (isYes){
                        requestInfo.visit_time = selectDataParams;
                        requestInfo.has_visit = 1;
                    }else {
                        requestInfo.visit_time = null;
                        requestInfo.has_visit = 0;
                    }
                    resetSelectedData(isYes);
                }
            });
        } else {
            // Other types only show a warning text on the checkbox and drop its icon; onSumbit
            // does not require the box to be checked for them.
            cbSelected.setText("提交后视为结束服务，请慎重提交");
            cbSelected.setCompoundDrawables(null, null, null, null);
            // HAS_VISIT shows the list of actual visits with 0.6dp dividers indented 20dp from the
            // left; any other type hides the whole service section.
            if (requestInfo.comment_type == ServiceEvaluateActivity.HAS_VISIT) {
                llService.setVisibility(android.view.View.VISIBLE);
                rvService.setVisibility(android.view.View.VISIBLE);
                llNotCooperation.setVisibility(android.view.View.GONE);
                rvService.setLayoutManager(new LinearLayoutManager(mContext));
                rvService.setNestedScrollingEnabled(false);
                rvService.addItemDecoration(new ListItemDecoration
                        .Builder().space(DensityUtil.dip2px(mContext, 0.6f)).leftDecorationMargin(DensityUtil.dip2px(mContext,20f))
                        .color(getResources().getColor(R.color.divider_color)).build());
            } else {
                llService.setVisibility(android.view.View.GONE);
            }
        }
        // Evaluation tags are laid out two per row for every comment type, with nested scrolling
        // turned off.
        rvOptions.setNestedScrollingEnabled(false);
        rvOptions.setLayoutManager(new GridLayoutManager(mContext,2));
        rvOptions.addItemDecoration(new GridItemDecoration.Builder().verticalSpace(DensityUtil.dip2px(mContext,10)).startMargin(DensityUtil.dip2px(mContext,15))
        .build());
        etDesc.addTextChangedListener(new SimpleTextWatcher(false) {
            @Override
            public void afterTextChanged(String s) {
                // Shows the current length against 200, so 15 characters reads 15/200; this
                // watcher only updates the counter and does not cap input.
                tvIndicator.setText(s.length() + "/200");
            }
        });
    }
    @OnClick(R.id.tv_visit_time)
    void onSelectData(){
        // Requires a yes or no answer first. After a no answer, resetSelectedData disables this
        // view, and datePicker exists only for IS_COOPERATE.
        if (rbYes.isChecked() || rbNo.isChecked()){
            datePicker.show();
        }else {
            ToastUtil.toast(mContext,"请先选择带看结果");
        }
    }

    /**
     * Yes re-enables the date view and shows the last pick, or the not-selected text if there is
     * none; no disables the view and shows the none text.
     */
    private void resetSelectedData(boolean isYes){
        if (isYes){
            tvVisitTime.setEnabled(true);
            tvVisitTime.setText(selectDatas == null ? "未选择" : selectDatas);
        }else {
            tvVisitTime.setEnabled(false);
            tvVisitTime.setText("暂无");
        }
    }

    @Override
    protected void buildRequest() {
        // Uses the values copied from the launch extras in init.
        present.getPageResponse(requestInfo.comment_type,requestInfo.relation_id,requestInfo.customer_phone);
    }

    @Override
    public void onUpdateUI(EvaluateResult resultbean) {
        // Without base_info, the header texts keep their layout defaults.
        if (resultbean.base_info!=null){
            SpanHelper.newInstance(tvUsername)
                    .append("服务用户：").append(SpanBuilder.span(resultbean.base_info.chance_name).color(getResources().getColor(R.color.color_4a4e59)).build())
                    .commit();
            // IS_COOPERATE keeps its own visit choice, so the server's has_visit text is shown only
            // for other types.
            if (requestInfo.comment_type != ServiceEvaluateActivity.IS_COOPERATE && resultbean.base_info.has_visit!=null) {
                SpanHelper.newInstance(tvIsVisite)
                        .append("是否带看：").append(SpanBuilder.span(resultbean.base_info.has_visit).color(getResources().getColor(R.color.color_4a4e59)).build())
                        .commit();
            }
            SpanHelper.newInstance(tvProject)
                    .append("意向带看楼盘：").append(SpanBuilder.span(resultbean.base_info.intention_project).color(getResources().getColor(R.color.color_4a4e59)).build())
                    .commit();
        }
        // A new adapter is built on every page update; an empty or missing list leaves any
        // previous adapter in place.
        if (!CollectionUtil.isEmpty(resultbean.service_list)){
            ServiceConditionAdapter adapter = new ServiceConditionAdapter();
            adapter.setData(resultbean.service_list);
            rvService.setAdapter(adapter);
        }
        if (!CollectionUtil.isEmpty(resultbean.comment_list)){
            MarkInvalidationAdapter adapter = new MarkInvalidationAdapter();
            adapter.setData(resultbean.comment_list);
            // The tag adapter is put out of radio mode, and the listener receives the list of
            // currently selected beans.
            adapter.setRadio(false);
            adapter.setOnItemSelectListener(new MarkInvalidationAdapter.onItemSelectListener() {
                @Override
                public void onSelect(List<InvalidReasonBean> selected) {
                    List<Integer> selectedId = new ArrayList<>();
                    for (int i = 0; i < selected.size(); i++) {
                        // Tag ids arrive as strings and are parsed to integers; a non-numeric id
                        // throws NumberFormatException.
                        selectedId.add(Integer.parseInt(selected.get(i).id));
                    }
                    // An empty selection is stored as null, which the presenter's empty check
                    // rejects the same way as an empty list.
                    requestInfo.reason = selectedId.isEmpty()?null:selectedId;
                }
            });
            rvOptions.setAdapter(adapter);
        }
    }

    @Override
    public void onEvaluateResult(String errorMsg) {
        // A null message means the presenter accepted the submission, so the screen shows success
        // and closes. Any other text is shown and the screen stays open for correction.
        if (errorMsg != null){
            ToastUtil.toast(LibConfig.getContext(), errorMsg);
        }else {
            ToastUtil.toast(LibConfig.getContext(), "评价成功");
            finish();
        }
    }

    @OnClick(R.id.btn_submit)
    public void onSumbit(){
        // The rule checkbox is checked before any of the presenter's field checks, and only for
        // IS_COOPERATE.
        if (requestInfo.comment_type == ServiceEvaluateActivity.IS_COOPERATE && !cbSelected.isChecked()){
            ToastUtil.toast(mContext,"请阅读底部规则");
            return;
        }
        String desc = etDesc.getText().toString().trim();
        // A blank or whitespace-only remark is sent as null rather than as an empty string.
        if (desc.length()>0){
            requestInfo.remark = desc;
        }else {
            requestInfo.remark = null;
        }
        present.evaluate(requestInfo);
    }
}
