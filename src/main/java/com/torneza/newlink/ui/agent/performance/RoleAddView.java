/*
 * A horizontal-layout row edits one performance role: it shows the role name and, for each agent
 * in that role, inflates a child row with the agent's label, area, a delete button and a percent
 * field. The view keeps the RoleStruct from bindData and changes it directly. Deleting an agent
 * row drops that agent from role.agents, and typing in a percent field writes agent.ratio. The
 * role's own delete button hands the bound role to the listener, so setOnRoleViewDeleteListener
 * must be called before any tap.
 */
package com.torneza.newlink.ui.agent.performance;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torneza.newlink.R;
import com.torneza.newlink.ui.agent.model.PerformanceInfo.AgentsBean;
import com.torneza.newlink.ui.agent.model.PerformanceInfo.RoleStruct;
import com.cydetec.common.utils.base.SafeParseUtil;
import com.cydetec.common.utils.math.DecimalUtil;

public class RoleAddView extends LinearLayout {
    @BindView(R.id.btn_role_delete)
    Button mRoleDelete;
    @BindView(R.id.tv_agent_person_select)
    TextView mAgentPersonSelect;
    @BindView(R.id.tv_agent_role_select)
    TextView mAgentRoleSelect;
    @BindView(R.id.show_agent_container)
    LinearLayout mAgentContainer;
    /**
     * The struct from the latest bindData call; the click and text handlers read and change this
     * same object.
     */
    private RoleStruct role;
    private OnRoleViewDeleteListener onRoleViewDeleteListener;

    public interface OnRoleViewDeleteListener {
        void onRoleViewDelete(RoleStruct role);
    }

    public void setOnRoleViewDeleteListener(OnRoleViewDeleteListener onRoleViewDeleteListener) {
        this.onRoleViewDeleteListener = onRoleViewDeleteListener;
    }

    public RoleAddView(Context context) {
        this(context, null);
    }

    public RoleAddView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoleAddView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Both shorter constructors chain here, so every construction path inflates and binds the
        // child views.
        initView(context);
    }

    private void initView(final Context context) {
        // The layout is attached to this view, and ButterKnife.bind(this) needs it in place to
        // find the ids.
        inflate(context, R.layout.role_add_view_layout, this);
        ButterKnife.bind(this);
        mRoleDelete.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the role bound when the tap happens, which is null if bindData was never
                // called.
                onRoleViewDeleteListener.onRoleViewDelete(role);
            }
        });
    }

    public void bindData(final RoleStruct role){
        this.role = role;
        // An empty role name leaves the text view's current text as it is.
        if(!TextUtils.isEmpty(role.roleName)){
            mAgentRoleSelect.setText(role.roleName);
        }
        // With a null or empty agent list the container is not touched, so its rows and visibility
        // stay as they were.
        if (role.agents != null && role.agents.size() > 0) {
            // Clears rows from an earlier bindData so rebinding does not add duplicates.
            mAgentContainer.removeAllViews();
            mAgentContainer.setVisibility(View.VISIBLE);
            for (final AgentsBean agent : role.agents) {
                final View agentAddView = LayoutInflater.from(getContext()).inflate(R.layout.agent_add_view_layout, null);
                Button btnDelete = (Button) agentAddView.findViewById(R.id.btn_agent_delete);
                btnDelete.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mAgentContainer.removeView(agentAddView);
                        // Removes the agent from the same list the role holds, so the model keeps
                        // step with the rows on screen.
                        role.agents.remove(agent);
                    }
                });
                // Builds the label "name/level", for example "N1" and "L2" give "N1/L2"; an empty
                // level gives just "N1".
                StringBuilder builder = new StringBuilder();
                builder.append(agent.agentName);
                if(!TextUtils.isEmpty(agent.agentLevel)){
                    builder.append("/");
                    builder.append(agent.agentLevel);
                }
                TextView agentName = (TextView) agentAddView.findViewById(R.id.tv_agent_name);
                agentName.setText(builder.toString());

                TextView agentArea = (TextView) agentAddView.findViewById(R.id.tv_agent_area);
                if(!TextUtils.isEmpty(agent.orgName)) {
                    agentArea.setText(agent.orgName);
                }
                LimitEditText editText = (LimitEditText) agentAddView.findViewById(R.id.et_agent_percent);
                // A ratio of 0 or less leaves the field empty.
                if(agent.ratio > 0) {
                    editText.setText("" + DecimalUtil.getValid(agent.ratio));
                }

                // The watcher is added after the initial setText, so filling the field does not
                // write the ratio back.
                editText.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void afterTextChanged(Editable editable) {
                        if(!TextUtils.isEmpty(editable)) {
                            // Every edit updates the ratio at once. Text that is not a valid
                            // float, such as a lone "-", is taken as 0.
                            agent.ratio = SafeParseUtil.parseFloat(editable.toString());
                        }else{
                            agent.ratio = 0;
                        }
                    }
                });

                mAgentContainer.addView(agentAddView);
            }
        }
    }

    /**
     * Only the rows are removed; role.agents and the container's visibility are not changed.
     */
    public void removeAgentsView(){
        mAgentContainer.removeAllViews();
    }

}
