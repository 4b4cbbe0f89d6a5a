/*
 * A list row that shows the first agent of one role with a percentage field and an optional check
 * box, and writes that agent's ratio into the shared PerformanceInfo model. Check changes, and
 * edits in non-main rows, call send with the role's direct flag on the PerformViewModel that
 * belongs to the activity. Each bound row observes that view model's live data. Rows for the main
 * role then set their agent's ratio to 100 minus the summed rates of all other roles in the
 * newhouse and secondhand lists. setRoleStructList must supply those lists first, or the sum stays
 * 0. getContext() must be a FragmentActivity.
 */
package com.torneza.newlink.agent.performance.declare_performance.customview;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;

import com.torneza.newlink.R;
import com.torneza.newlink.agent.performance.declare_performance.model.PerformanceInfo;
import com.torneza.newlink.agent.performance.declare_performance.viewmodel.PerformViewModel;
import com.torneza.newlink.libcore.util.LogUtil;
import com.cydetec.common.ui.view.CommonTextView;
import com.cydetec.common.utils.base.SafeParseUtil;
import com.cydetec.common.utils.math.DecimalUtil;
import com.cyrivia.support.component.KeVoWidget;

import java.util.ArrayList;
import java.util.List;

public class PerformanceShowItem extends KeVoWidget<PerformanceInfo.RoleStruct> {

    @BindView(R.id.tv_direct_main_agent)
    CommonTextView mDirectMainAgent;
    @BindView(R.id.tv_direct_main_percent)
    LimitEditText mDirectMainPercent;
    @BindView(R.id.switch_check)
    CheckBox switch_check;

    /**
     * The whole declaration, read again on each live-data update to add up the non-main roles.
     * While it is null, the main ratio becomes 100.
     */
    PerformanceInfo mRoleStructs;

    public PerformanceShowItem(Context context) {
        super(context);
    }

    @Override
    protected void bindView(View parent, PerformanceInfo.RoleStruct data) {
        makePinnedRoleView(data);
    }

    @Override
    protected boolean isValid(PerformanceInfo.RoleStruct data) {
        return data != null;
    }

    @Override
    public int requestLayoutId() {
        return R.layout.activity_declare_performance_ll_newhose;
    }

    /**
     * Replaces any earlier declaration and returns this, so it can be chained after construction.
     */
    public PerformanceShowItem setRoleStructList(PerformanceInfo roleStructs) {
        mRoleStructs = roleStructs;
        return this;
    }

    /**
     * Only role.agents.get(0) is shown and edited, so the agent list must not be empty.
     */
    private void makePinnedRoleView(final PerformanceInfo.RoleStruct role) {
        final PerformanceInfo.AgentsBean mainAgent = role.agents.get(0);
        mDirectMainPercent.setText(DecimalUtil.getValid(mainAgent.ratio));
        // The box is set unchecked just below, so isChecked() is false here and the ratio becomes
        // 0, while the field still shows the value set above.
        if (mainAgent.canCheck) {
            switch_check.setVisibility(View.VISIBLE);
            switch_check.setChecked(false);
            if (switch_check.isChecked()) {
                mainAgent.ratio = SafeParseUtil.parseFloat(mDirectMainPercent.getText().toString());
            } else {
                mainAgent.ratio = 0;
            }
        } else {
            switch_check.setVisibility(View.GONE);
        }
        // Checking copies the typed percentage into the ratio and unchecking sets it to 0. Both
        // cases record isChecked and ask main rows to recompute.
        switch_check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mainAgent.isChecked = true;
                    mainAgent.ratio = SafeParseUtil.parseFloat((mDirectMainPercent.getText().toString()));
                    ViewModelProviders.of((FragmentActivity) getContext())
                            .get(PerformViewModel.class)
                            .send(role.isDirect);
                } else {
                    mainAgent.isChecked = false;
                    mainAgent.ratio = 0;
                    ViewModelProviders.of((FragmentActivity) getContext())
                            .get(PerformViewModel.class)
                            .send(role.isDirect);
                }
            }
        });

        // For role "A", agent "B" and level "2" the label reads "A:B/2". With no level it reads
        // "A:B".
        StringBuilder roleAndName = new StringBuilder();
        roleAndName.append(role.roleName).append(":").append(mainAgent.agentName);
        if (!TextUtils.isEmpty(mainAgent.agentLevel)) {
            roleAndName.append("/").append(mainAgent.agentLevel);
        }
        mDirectMainAgent.setText(roleAndName.toString());

        /*主要成交人占比 = 100 - 其他角色占比之和*/
        ViewModelProviders.of((FragmentActivity) getContext())
                .get(PerformViewModel.class)
                .getLiveData()
                .observe((FragmentActivity) getContext(), new Observer<Boolean>() {
                    // msg is ignored, and only main-role rows act. If the other roles total 30 and
                    // 25.5, the ratio becomes 44.5. A sum of 120 stores -20 but shows "0". If the
                    // field is editable, setText starts the watcher below, which parses the shown
                    // "0" back into the ratio. Main rows never send from here, so this update does
                    // not start another recalculation.
                    @Override
                    public void onChanged(Boolean msg) {
                        LogUtil.d("data onChanged");
                        if (role.isMain) {
                            float sum = 0;
                            if (mRoleStructs != null) {
                                List<PerformanceInfo.RoleStruct> list = new ArrayList<>();
                                if (mRoleStructs.newhouse != null) {
                                    list.addAll(mRoleStructs.newhouse);
                                }
                                if (mRoleStructs.secondhand != null) {
                                    list.addAll(mRoleStructs.secondhand);
                                }
                                for (PerformanceInfo.RoleStruct r : list) {
                                    // The main role is skipped so that its own share is not
                                    // subtracted from itself.
                                    if (r.isMain) {
                                        continue;
                                    }
                                    sum += r.getTotalRate();

                                }
                            }

                            mainAgent.ratio = 100 - sum;

                            if (mainAgent.ratio < 0) {
                                mDirectMainPercent.setText("0");
                            } else {
                                mDirectMainPercent.setText(DecimalUtil.getValid(mainAgent.ratio));
                            }

                        }

                    }
                });

        // A field that cannot be edited is disabled and gets no watcher, so its ratio changes only
        // through the check box or the recalculation above.
        mDirectMainPercent.setEnabled(mainAgent.canEdit);
        if (mainAgent.canEdit) {
            mDirectMainPercent.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // The ratio is stored on every edit, even while a visible box is unchecked.
                    // Only the branches below tell the main row about it.
                    if (!TextUtils.isEmpty(s)) {
                        // Text that is not a number, such as a lone "-", counts as 0, as empty
                        // text does.
                        mainAgent.ratio = SafeParseUtil.parseFloat(s.toString());
                    } else {
                        mainAgent.ratio = 0;
                    }

                    //非主要成交的操作
                    if (!role.isMain) {
                        //可勾选时只有选中才更新占比
                        if (switch_check.getVisibility() == View.VISIBLE && switch_check.isChecked()) {
                            // 操作占比，并通信改变主要成交的占比
                            ViewModelProviders.of((FragmentActivity) getContext())
                                    .get(PerformViewModel.class)
                                    .send(role.isDirect);
                        } else if (switch_check.getVisibility() != View.VISIBLE) {
                            // A hidden check box means the role always counts, so every edit asks
                            // for a recalculation.
                            ViewModelProviders.of((FragmentActivity) getContext())
                                    .get(PerformViewModel.class)
                                    .send(role.isDirect);
                        }
                    }
                }
            });
        }
    }


}
