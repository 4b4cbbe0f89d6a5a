/*
 * A removable block for one added role. It shows the role name and inflates one row per agent,
 * each with a delete button and a percentage field. Deleting the role, deleting an agent or
 * editing a percentage changes the shared RoleStruct first and then calls send on the
 * PerformViewModel that belongs to the activity, so that main-role rows recompute. send always
 * gets the direct flag given at construction. bindData should run before the role delete button is
 * used, because the listener receives the bound role. getContext() must be a FragmentActivity.
 */
package com.torneza.newlink.agent.performance.declare_performance.customview;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torneza.newlink.R;
import com.torneza.newlink.agent.performance.declare_performance.model.PerformanceInfo;
import com.torneza.newlink.agent.performance.declare_performance.viewmodel.PerformViewModel;
import com.cydetec.common.utils.base.SafeParseUtil;
import com.cydetec.common.utils.math.DecimalUtil;

public class RoleAddView extends LinearLayout {
    @BindView(R.id.btn_role_delete)
    Button mRoleDelete;
    @BindView(R.id.tv_agent_role_select)
    TextView mAgentRoleSelect;
    @BindView(R.id.tv_agent_person_select)
    TextView mAgentPersonSelect;
    @BindView(R.id.agent_container)
    LinearLayout mAgentContainer;

    /**
     * Set once in the constructor and passed to every send call from this view.
     */
    boolean misDirect;

    /**
     * Null until bindData runs. This is the reference handed to the delete listener.
     */
    private PerformanceInfo.RoleStruct role;

    /**
     * Must be set before the role delete button is tapped. The click calls it without a null
     * check, so an unset listener throws NullPointerException.
     */
    private OnRoleViewDeleteListener onRoleViewDeleteListener;

    public void setOnRoleViewDeleteListener(OnRoleViewDeleteListener onRoleViewDeleteListener) {
        this.onRoleViewDeleteListener = onRoleViewDeleteListener;
    }

    public RoleAddView(Context context, boolean isDirect) {
        super(context);
        misDirect = isDirect;
        initView(context);
    }

    private void initView(final Context context) {
        // Inflating with this as the root attaches the layout before ButterKnife.bind looks up the
        // four views.
        inflate(context, R.layout.role_add_view_layout, this);
        ButterKnife.bind(this);

        mRoleDelete.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener runs before send, so whatever it changes is in place when the
                // recalculation is requested.
                onRoleViewDeleteListener.onRoleViewDelete(role);
                ViewModelProviders.of((FragmentActivity) getContext())
                        .get(PerformViewModel.class)
                        .send(misDirect);
            }
        });

    }

    /**
     * A role name is written only when it is non-empty, so an empty name leaves the earlier text.
     * With no agents, the container is neither cleared nor shown. With agents, it is cleared
     * first, so binding again does not duplicate rows.
     */
    public void bindData(final PerformanceInfo.RoleStruct role) {
        this.role = role;
        if (!TextUtils.isEmpty(role.roleName)) {
            mAgentRoleSelect.setText(role.roleName);
        }
        if (role.agents != null && role.agents.size() > 0) {
            mAgentContainer.removeAllViews();
            mAgentContainer.setVisibility(VISIBLE);
            for (final PerformanceInfo.AgentsBean agent : role.agents) {
                final View agentAddView = LayoutInflater.from(getContext())
                        .inflate(R.layout.agent_add_view_layout, null);
                Button delete = agentAddView.findViewById(R.id.btn_agent_delete);
                delete.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Removes both the row and the agent from role.agents before notifying, so
                        // the recalculation no longer sees that agent.
                        mAgentContainer.removeView(agentAddView);
                        role.agents.remove(agent);
                        ViewModelProviders.of((FragmentActivity) getContext())
                                .get(PerformViewModel.class)
                                .send(misDirect);
                    }
                });

                StringBuilder nameAndLevel = new StringBuilder();
                nameAndLevel.append(agent.agentName);
                if (!TextUtils.isEmpty(agent.agentLevel)) {
                    nameAndLevel.append("/").append(agent.agentLevel);
                }
                ((TextView) agentAddView.findViewById(R.id.tv_agent_name))
                        .setText(nameAndLevel.toString());
                TextView area = agentAddView.findViewById(R.id.tv_agent_area);
                if (!TextUtils.isEmpty(agent.orgName)) {
                    area.setText(agent.orgName);
                }

                LimitEditText percent = agentAddView.findViewById(R.id.et_agent_percent);
                // Only positive ratios are filled in, so a zero ratio leaves the field blank. The
                // text is set before the watcher is added, so filling it in sends nothing.
                if (agent.ratio > 0) {
                    percent.setText("" + DecimalUtil.getValid(agent.ratio));
                }
                percent.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    // Runs for each change, including the corrections LimitEditText makes to its
                    // own text, and each run calls send.
                    @Override
                    public void afterTextChanged(Editable s) {

                        if (!TextUtils.isEmpty(s)) {
                            // Text that is not a number, such as a lone "-", is taken as 0, as
                            // empty text is.
                            agent.ratio = SafeParseUtil.parseFloat(s.toString());
                        } else {
                            agent.ratio = 0;
                        }
                        ViewModelProviders.of((FragmentActivity) getContext())
                                .get(PerformViewModel.class)
                                .send(misDirect);
                    }
                });

                mAgentContainer.addView(agentAddView);
            }

        }
    }

    /**
     * Clears only the rows. The agents stay in the bound role's list.
     */
    public void removeAgentsView() {
        mAgentContainer.removeAllViews();
    }

    /**
     * Receives the role reference held by the view, which is null if bindData has not run.
     */
    public interface OnRoleViewDeleteListener {
        void onRoleViewDelete(PerformanceInfo.RoleStruct role);
    }
}
