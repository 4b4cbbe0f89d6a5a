/*
 * Shows the agent's current authority status and lets the agent switch automatic order dispatch on
 * or off. prepareData loads the status into AgentAuthorityView and calls updateDispatchSwitch to
 * bind the checkbox. Turning the switch on goes straight to switchForApi. Turning it off first
 * runs a server check, then doClose shows a confirmation dialog. A successful switch reloads
 * everything through prepareData, and a failure puts the checkbox back. Each of the three request
 * kinds keeps only its latest call, and onDestroy cancels all of them.
 */
package com.torneza.newlink.agent.receive_order;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torneza.newlink.R;
import com.torneza.newlink.R2;
import com.torneza.newlink.api.AgentApi;
import com.torneza.newlink.libbase.base.BaseActivity;
import com.torneza.newlink.libbase.net.callback.SimpleCallback;
import com.torneza.newlink.httpservice.client.ApiClient;
import com.torneza.newlink.libbase.util.IntentUtil;
import com.torneza.newlink.libbase.view.MyAlertDialog;
import com.torneza.newlink.libcore.config.LibConfig;
import com.torneza.newlink.httpservice.model.Result;
import com.torneza.newlink.agent.receive_order.model.AgentAuthorityStatusBean;
import com.torneza.newlink.agent.receive_order.model.AgentDispatchCheckBean;
import com.torneza.newlink.agent.receive_order.customview.AgentAuthorityView;
import com.cydetec.common.ui.utils.ToastUtil;
import com.cydetec.common.ui.view.CommonTextView;
import com.cydetec.common.ui.view.StateView;
import com.torneza.newlink.httpservice.adapter.callAdapter.HttpCall;
import com.cydetec.router2.annotation.Route;

@Route(desc = "示例平台接单状态", value = "lianjialink://newhouse/agent/dispatchStatus")
public class AgentAuthorityStatusActivity extends BaseActivity {

    @BindView(R2.id.btn_back)
    View mBtnBack;
    @BindView(R2.id.stateview)
    StateView mStateView;
    @BindView(R2.id.view_agent_authority)
    AgentAuthorityView mAgentAuthorityView;
    @BindView(R2.id.checkbox_dispatch)
    CheckBox mCheckBox;
    @BindView(R2.id.layout_dispatch)
    LinearLayout mDispatchLayout;
    @BindView(R2.id.tv_dispatch_rule)
    CommonTextView mDispatchRule;

    /**
     * Set to true when a change starts, and back to false only when the checkbox is touched. While
     * it is true, every programmatic setChecked made to revert or refresh the checkbox is ignored
     * by the change listener, so it does not start another request.
     */
    private boolean isAuto;

    /**
     * Each field holds the newest call of its kind, so it can be cancelled before a new one starts
     * or when the screen is destroyed.
     */
    private HttpCall<Result<AgentAuthorityStatusBean>> mCall;
    private HttpCall<Result<AgentDispatchCheckBean>> mCheckCall;
    private HttpCall<Result> mSwitchCall;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agent_authority);
        ButterKnife.bind(this);
        setTitle(R.string.newhouse_agent_authority_title);
        setRightTitle(R.string.newhouse_agent_authority_history);
        mTvRight.setOnClickListener(this);
        mBtnBack.setOnClickListener(this);
        prepareData();
    }

    private void prepareData() {
        // Cancelling the earlier status request stops a late reply from overwriting a newer one.
        // This matters because a successful switch calls this method again.
        if (mCall != null) {
            mCall.cancel();
        }

        mStateView.setState((byte) 4);
        mCall = ApiClient.create(AgentApi.class).getAgentAuthorityStatus();
        mCall.enqueue(new SimpleCallback<Result<AgentAuthorityStatusBean>>() {
            @Override
            public void onResponse(HttpCall<Result<AgentAuthorityStatusBean>> call,
                                   Result<AgentAuthorityStatusBean> result) {
                // Only a reply with errno 0 and data counts as success. Anything else, including a
                // null result, shows the no-data state.
                if (result != null && result.errno == 0 && result.data != null) {
                    mStateView.normal();
                    mAgentAuthorityView.setVisibility(View.VISIBLE);
                    mAgentAuthorityView.update(result.data, false);
                    updateDispatchSwitch(result.data.dispatchSwitch);
                } else {
                    mStateView.noDate(AgentAuthorityStatusActivity.this);
                }
            }
        });
    }

    private void updateDispatchSwitch(final AgentAuthorityStatusBean.DispatchSwitch dispatch) {
        // A missing dispatch section hides the whole switch row.
        if (dispatch == null) {
            mDispatchLayout.setVisibility(View.GONE);
            return;
        }
        mDispatchLayout.setVisibility(View.VISIBLE);
        // On the first bind no change listener is attached yet, so this call starts nothing. On
        // later binds, the old listener sees isAuto still true and ignores the call.
        mCheckBox.setChecked(dispatch.status == 1);
        mCheckBox.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Returning false lets the touch go on to toggle the box. Clearing isAuto lets the
                // listener handle this one change made by the user.
                isAuto = false;
                return false;
            }
        });
        mCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                // Programmatic reverts and refreshes end here.
                if (isAuto) return;
                // The checkbox stays disabled until the request's reply re-enables it, so no
                // second toggle can start while one is in progress.
                mCheckBox.setEnabled(false);
                isAuto = true;
                // Switching on needs no check. Switching off first asks the server whether closing
                // is allowed.
                if (checked) {
                    switchForApi(true, null);
                } else {
                    if (mCheckCall != null) mCheckCall.cancel();
                    mCheckCall = ApiClient.create(AgentApi.class).checkAgentDispatch();
                    mCheckCall.enqueue(new SimpleCallback<Result<AgentDispatchCheckBean>>() {
                        @Override
                        public void onResponse(HttpCall<Result<AgentDispatchCheckBean>> call,
                                               Result<AgentDispatchCheckBean> result) {
                            mCheckBox.setEnabled(true);
                            if (result != null && result.errno == 0 && result.data != null) {
                                doClose(result.data);
                            } else {
                                // The checkbox goes back to on when the check fails. isAuto is
                                // still true, so this does not fire another request.
                                mCheckBox.setChecked(true);
                                // The server's error text is used when a result exists; otherwise
                                // a local failure string is used.
                                String message = result != null ? result.error : getResources().getString(R.string
                                        .customer_dispatch_check_failed);
                                ToastUtil.toast(LibConfig.getContext(), message);
                            }
                        }
                    });
                }
            }
        });

        // The rule text is replaced only when the server sends one. Otherwise the current text
        // stays.
        if(!TextUtils.isEmpty(dispatch.rule_text)) {
            mDispatchRule.setText(dispatch.rule_text);
        }

    }

    /**
     * The dialog shows the server's message. When status is 1, confirming really switches off, and
     * the dialog is passed along so it closes after the reply. For any other status, confirming
     * only restores the checkbox.
     */
    private void doClose(final AgentDispatchCheckBean dispatch) {
        MyAlertDialog dialog = new MyAlertDialog(this).setIcon(R.drawable.icon_alert_prompt)
                .setMessage(dispatch.msg)
                .setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        if (dispatch.status == 1) {
                            switchForApi(false, dialogInterface);
                        } else {
                            mCheckBox.setChecked(true);
                            dialogInterface.dismiss();
                        }
                    }
                });
        // A cancel button, which keeps dispatch on, is offered only when closing is allowed.
        // Otherwise confirm is the only way out.
        if (dispatch.status == 1) {
            dialog.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            mCheckBox.setChecked(true);
                        }
                    });
        }
        // the dialog only closes through its buttons
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        // The dialog is not shown on an activity that is closing.
        if (isFinishing()) {
            return;
        }
        dialog.show();
    }

    private void switchForApi(final boolean isOpen, final DialogInterface dialog) {
        if (mSwitchCall != null) {
            mSwitchCall.cancel();
        }
        // The server gets 1 to switch on and 0 to switch off.
        mSwitchCall = ApiClient.create(AgentApi.class).switchAgentDispatch(isOpen ? 1 : 0);
        mSwitchCall.enqueue(new SimpleCallback<Result>() {
            @Override
            public void onResponse(HttpCall<Result> call, Result result) {
                mCheckBox.setEnabled(true);
                // The confirmation dialog stays open until the reply arrives, then closes whether
                // the switch worked or not.
                if (dialog != null) {
                    dialog.dismiss();
                }
                if (result != null && result.errno == 0) {
                    // On success the whole status is reloaded, which binds the checkbox to the
                    // server's new value.
                    prepareData();
                } else {
                    // On failure the checkbox goes back to its previous value: off after a failed
                    // switch-on, on after a failed switch-off.
                    if (isOpen) {
                        mCheckBox.setChecked(false);
                    } else {
                        mCheckBox.setChecked(true);
                    }
                    String message = result != null ? result.error : getResources().getString(R.string
                            .customer_dispatch_switch_failed);
                    ToastUtil.toast(LibConfig.getContext(), message);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.btn_back) {
            finish();
        } else if (id == R.id.tv_bar_right) {
            IntentUtil.goToOthers(mContext, AgentAuthorityHistoryActivity.class);
        }
    }

    @Override
    protected void onDestroy() {
        // Pending calls are cancelled so their callbacks do not touch views after destruction.
        if (mCall != null) {
            mCall.cancel();
        }
        if (mCheckCall != null) {
            mCheckCall.cancel();
        }
        if(mSwitchCall != null) {
            mSwitchCall.cancel();
        }
        super.onDestroy();
    }
}
