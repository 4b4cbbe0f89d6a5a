/*
 * Dialog host activity with no layout of its own. It is reached through a router URI carrying an
 * IdentificationState as JSON. onCreate decodes the state and calls showCheckDialog, which copies
 * the tracing ids into static fields, resets a preference flag and picks a dialog by
 * identifyState. Dialog buttons request camera and storage permissions and then open the ID-card
 * scan, the liveness check or an appeal web page; the first two receive a bundle that getParams_2
 * builds from those static fields. Dismissing the dialog finishes the activity, and enter and exit
 * transitions are turned off so only the dialog is visible.
 */
package com.torneza.newlink.fjh.identification;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.torneza.newlink.R;
import com.torneza.newlink.fjh.identification.bean.IdentificationState;
import com.torneza.newlink.fjh.identification.dialog.DialogAgreeCheckPolicy;
import com.torneza.newlink.libbase.permission.PermissionHelper;
import com.torneza.newlink.house.house_map.bkbase.UIUtils;
import com.torneza.newlink.libbase.util.DataUtil;
import com.torneza.newlink.libcore.bus.BusUtil;
import com.torneza.newlink.libcore.config.BaseSharedPreferences;
import com.torneza.newlink.libcore.config.LibConfig;
import com.torneza.newlink.libcore.config.UriConfig;
import com.torneza.newlink.libcore.model.bean.AgentInfoVo;
import com.torneza.newlink.libcore.ui.dialog.core.DialogCore;
import com.torneza.newlink.libcore.ui.dialog.impl.DialogPolicyType1;
import com.torneza.newlink.libcore.ui.dialog.inter.IDialogPolicy;
import com.torneza.newlink.libcore.ui.dialog.inter.IOnClickListener;
import com.torneza.newlink.libcore.ui.dialog.inter.IShowCore;
import com.torneza.newlink.libcore.util.ThemeHelper;
import com.ke.ljplugin.loader.a.PluginFragmentActivity;
import com.cydetec.common.ui.utils.ToastUtil;
import com.cydetec.router2.Router;

public class AgentIdentificationDialogActivity extends PluginFragmentActivity implements DialogInterface.OnDismissListener {

    /**
     * openCustomerIdentificationDialog writes the JSON state under this key, and onCreate reads it
     * back.
     */
    private static final String DATA_KEY = "agent_identation_data_key";

    /**
     * Preference flag. showCheckDialog resets it to false on each run, and only the 90004 case
     * sets it to true.
     */
    private static final String KEY_IS_IDENTIFIED = "is_identified";

    private IdentificationState identificationState;

    /**
     * Bundle keys for the ID-card and liveness screens. getParams_2 fills them.
     */
    public static final String IDENTITY_CHANNEL = "identity_channel";
    public static final String IDENTITY_CHANNEL_CLIENT = "ClientApp";
    public static final String IDENTITY_METHOD = "identity_method";
    public static final String IDENTITY_TRACE_ID = "identity_trace_id";
    public static final String IDENTITY_USER_EMPID = "identity_user_empid";
    public static final String IDENTITY_USER_CODE = "identity_user_code";
    public static final String IDENTITY_DIFFICULT = "identity_difficult";
    //存储临时数据 用于认证页面传参

    public static String faceVerificationMethod = "";
    /**
     * These static fields persist across instances. saveAgentIdentificationInfo overwrites them
     * only when the new state has an empId or traceId; otherwise getParams_2 still sends the
     * values from an earlier dialog.
     */
    public static String traceId = "";
    public static String empId = "";
    /**
     * Sent as this value plus one under IDENTITY_DIFFICULT.
     */
    public static int livingVerificationStatus = 0;


    /**
     * 打开认证弹窗
     */
    public static void openCustomerIdentificationDialog(IdentificationState state) {
        Bundle bundle = new Bundle();
        // The state crosses the router as a JSON string, and onCreate decodes it with
        // DataUtil.getData.
        bundle.putString(DATA_KEY, DataUtil.toJson(state));
        Router.create("lianjiaatom://newhouse/identification/activity")
                .with(bundle)
                .navigate(LibConfig.getContext());
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Disables the enter animation so the transparent host does not visibly slide in; finish
        // does the same for exit.
        overridePendingTransition(0, 0);
        // The theme must be set before super.onCreate for it to apply to this activity's window.
        setTheme(ThemeHelper.getCurrentAppTheme());
        super.onCreate(savedInstanceState);
        Bundle bundle = getIntent().getExtras();
        // Missing extras or empty JSON end the activity at once, since there is nothing to show.
        if (bundle != null && !TextUtils.isEmpty(bundle.getString(DATA_KEY))) {
            identificationState = DataUtil.getData(bundle.getString(DATA_KEY), IdentificationState.class);
            showCheckDialog();
        } else {
            finish();
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Called after super.finish so the exit transition is also suppressed.
        overridePendingTransition(0, 0);
    }


    @Override
    public void onDismiss(DialogInterface dialog) {
        // The activity has no content of its own, so closing the dialog must also close the
        // activity; each dialog is built with this activity as its last argument.
        finish();
    }

    private void showCheckDialog() {
        // Reached when the JSON could not be decoded into a state.
        if (identificationState == null) {
            finish();
            return;
        }
        //存储数据 用于认证页面传参
        saveAgentIdentificationInfo();
        // The saved ids are stored before any dialog exists, so every button path that calls
        // getParams_2 sees them. The flag is cleared for each state shown.
        BaseSharedPreferences.getInstance().saveBoolean(KEY_IS_IDENTIFIED, false);
        // 90000 to 90002 reuse the dialogs of 1 to 3. 90003 and 90004 are what the presenter makes
        // of raw 40 and 5. Any other code, including raw 40 or 5, finishes without a dialog.
        switch (identificationState.identifyState) {
            case 0:
                showAgent00State();//未认证
                break;
            case 1:
                showAgent01State();//身份证失败可以重试
                break;
            case 2:
                showAgent02State();//活体检测失败
                break;
            case 3:
                showAgent03SuccessState();
                break;
            case 31:
                showAgent31State();//身份证失败不可重试
                break;
            case 32:
                showAgent32State();//身份证失败不可重试
                break;
            case 42:
                showAgent42State();//人脸认证不通过
                break;
            case 90000:
                showAgent01State();
                break;
            case 90001:
                showAgent02State();
                break;
            case 90002:
                showAgent03SuccessState();
                break;
            case 90003://审核失败
                showAgent40SuccessState();
                break;
            case 90004:
                BaseSharedPreferences.getInstance().saveBoolean(KEY_IS_IDENTIFIED, true);
                showAgent05SuccessState();
                break;
            case 90005://身份证识别失败
                showIDcardScanFailed();
                break;
            default:
                finish();
                break;
        }
    }


    private void showAgent00State() {
        // Each dialog prefers the server's title and msg and falls back to a string resource when
        // they are empty.
        String title = TextUtils.isEmpty(identificationState.title) ? UIUtils.getString(R.string.string_identification_realname) : identificationState.title;
        String iKnowText = UIUtils.getString(R.string.string_identification_not_iden);
        String appealText = UIUtils.getString(R.string.string_identification_go_iden);
        // A positive cacheDays swaps the confirm text for a variant with the day count. Example: 3
        // is formatted in as the string "3".
        if (identificationState.cacheDays > 0) {
            appealText = UIUtils.getString(R.string.string_identification_go_iden_days, identificationState.cacheDays + "");
        }
        // Agreement dialog carrying the server's protocol text and URL. Its confirm action starts
        // the ID-card permission and scan flow.
        show(new DialogAgreeCheckPolicy(title, iKnowText, appealText, identificationState.protocalText, identificationState.protocalUrl, new IOnClickListener() {
            @Override
            public void onClick(View view, IShowCore showCore) {
                startIDCardIdentificationActiviy(showCore);
            }
        }, this));

    }

    private void show(IDialogPolicy dialogPolicy) {
        // A new DialogCore is created per call, bound to this activity.
        new DialogCore(this).show(dialogPolicy);
    }


    public void showAgent01State() {
        String title = TextUtils.isEmpty(identificationState.title) ? UIUtils.getString(R.string.string_identification_realname) : identificationState.title;
        String left = UIUtils.getString(R.string.string_identification_repeat_iden);
        String right = null;
        String msg = TextUtils.isEmpty(identificationState.msg) ? UIUtils.getString(R.string.string_identification_face_idcard_failed) : identificationState.msg;
        // The labels go in as right then left. The first slot therefore gets the null label with a
        // null listener, and the second slot gets the retry label with the only listener.
        show(new DialogPolicyType1(title, right, left, msg, null, new IOnClickListener() {
            @Override
            public void onClick(View v, IShowCore core) {//重新认证
                startIDCardIdentificationActiviy(core);
            }
        }, this));
    }


    public void showAgent31State() {
        String title = TextUtils.isEmpty(identificationState.title) ? UIUtils.getString(R.string.string_identification_realname) : identificationState.title;
        String left = UIUtils.getString(R.string.string_identification_not_appeal);
        String right = UIUtils.getString(R.string.string_identification_go_appeal);
        String msg = TextUtils.isEmpty(identificationState.msg) ? UIUtils.getString(R.string.string_identification_idcard_failed) : identificationState.msg;
        show(new DialogPolicyType1(title, left, right, msg, new IOnClickListener() {
            @Override
            public void onClick(View v, IShowCore core) {
                // This only dismisses the dialog, which in turn finishes the activity through
                // onDismiss.
                core.dismiss();
            }
        }, new IOnClickListener() {
            @Override
            public void onClick(View v, IShowCore core) {
                startGoAppeal(core);
            }
        }, this));
    }


    public void showAgent02State() {
        String title = TextUtils.isEmpty(identificationState.title) ? UIUtils.getString(R.string.string_identification_realname) : identificationState.title;
        String left = UIUtils.getString(R.string.string_identification_repeat);
        String right = UIUtils.getString(R.string.string_identification_go_appeal);
        boolean isReperat = false;
        // Without an appeal URL the first button is dropped and the second becomes a retry. The
        // appeal action is therefore only offered when a URL exists.
        if (TextUtils.isEmpty(identificationState.url)) {
            left = null;
            isReperat = true;
            right = UIUtils.getString(R.string.string_identification_repeat);
        }
        String msg = TextUtils.isEmpty(identificationState.msg) ? UIUtils.getString(R.string.string_identification_face_failed) : identificationState.msg;
        // Effectively final copy so the anonymous listener can read the choice made above.
        boolean finalIsReperat = isReperat;
        show(new DialogPolicyType1(title, left, right, msg, new IOnClickListener() {
            @Override//重新认证
            public void onClick(View v, IShowCore core) {
                startFaceIdentificationDialogActivity(core);
            }
        }, new IOnClickListener() {
            @Override
            public void onClick(View v, IShowCore core) {//申诉或重新认证
                if (finalIsReperat) {//重新认证
                    startFaceIdentificationDialogActivity(core);
                } else {
                    startGoAppeal(core);
                }
            }
        }, this));
    }

    public void showAgent32State() {//身份证失败不可重试
        String title = TextUtils.isEmpty(identificationState.title) ? UIUtils.getString(R.string.string_identification_realname) : identificationState.title;
        String left = UIUtils.getString(R.string.string_identification_not_appeal);
        String right = UIUtils.getString(R.string.string_identification_go_appeal);
        String msg = TextUtils.isEmpty(identificationState.msg) ? UIUtils.getString(R.string.string_identification_idcard_failed) : identificationState.msg;
        show(new DialogPolicyType1(title, left, right, msg, new IOnClickListener() {
            @Override//取消
            public void onClick(View v, IShowCore core) {
                core.dismiss();
            }
        }, new IOnClickListener() {
            @Override
            public void onClick(View v, IShowCore core) {//申诉
                startGoAppeal(core);
            }
        }, this));
    }


    public void showAgent42State() {
        String title = TextUtils.isEmpty(identificationState.title) ? UIUtils.getString(R.string.string_identification_realname) : identificationState.title;
        String right = UIUtils.getString(R.string.string_identification_repeat_face);
        String msg = TextUtils.isEmpty(identificationState.msg) ? UIUtils.getString(R.string.string_identification_face_failed_no_appeal) : identificationState.msg;
        // Single-button dialog: a null first label and listener leave only the face retry.
        show(new DialogPolicyType1(title, null, right, msg, null, new IOnClickListener() {
            @Override//重新人脸认证
            public void onClick(View v, IShowCore core) {
                startFaceIdentificationDialogActivity(core);
            }
        }, this));
    }


    public void showIDcardScanFailed() {
        String title = TextUtils.isEmpty(identificationState.title) ? UIUtils.getString(R.string.string_identification_tips) : identificationState.title;
        String left = UIUtils.getString(R.string.string_identification_no_opeartion);
        String right = UIUtils.getString(R.string.string_identification_repeat);
        String msg = TextUtils.isEmpty(identificationState.msg) ? UIUtils.getString(R.string.string_identification_idcard_failed_no_appeal) : identificationState.msg;
        // Same two-button layout as the non-retryable ID-card failures, but the second button
        // rescans the ID card instead of appealing.
        show(new DialogPolicyType1(title, left, right, msg, new IOnClickListener() {
            @Override
            public void onClick(View v, IShowCore core) {
                core.dismiss();
            }
        }, new IOnClickListener() {
            @Override
            public void onClick(View v, IShowCore core) {
                startIDCardIdentificationActiviy(core);
            }
        }, this));
    }

    public void showAgent03SuccessState() {
        String title = TextUtils.isEmpty(identificationState.title) ? UIUtils.getString(R.string.string_identification_tips) : identificationState.title;
        String right = UIUtils.getString(R.string.string_identification_sure);
        String msg = TextUtils.isEmpty(identificationState.msg) ? UIUtils.getString(R.string.string_identification_idcard_success) : identificationState.msg;
        show(new DialogPolicyType1(title, null, right, msg, null, new IOnClickListener() {
            @Override
            public void onClick(View v, IShowCore core) {
                core.dismiss();
                // After confirming the ID-card success, the review status is queried again. This
                // can open a new dialog for a 90003 or 90004 result.
                AgentIdentifiCationPresenter.checkIdentificationShenHe();
            }
        }, this));
    }


    public void showAgent40SuccessState() {
        String title = TextUtils.isEmpty(identificationState.title) ? UIUtils.getString(R.string.string_identification_qual_check_failed_title)
                : identificationState.title;
        String right = UIUtils.getString(R.string.string_identification_i_know);
        String msg = TextUtils.isEmpty(identificationState.msg) ? UIUtils.getString(R.string.string_identification_qual_check_failed_reason)
                : identificationState.msg;
        // Informational only; confirming just dismisses.
        show(new DialogPolicyType1(title, null, right, msg, null, new IOnClickListener() {
            @Override
            public void onClick(View v, IShowCore core) {
                core.dismiss();
            }
        }, this));
    }

    public void showAgent05SuccessState() {
        String title = TextUtils.isEmpty(identificationState.title) ? UIUtils.getString(R.string.string_identification_tips) : identificationState.title;
        String right = UIUtils.getString(R.string.string_identification_sure);
        String msg = TextUtils.isEmpty(identificationState.msg) ? UIUtils.getString(R.string.string_identification_qual_check_success) : identificationState.msg;
        show(new DialogPolicyType1(title, null, right, msg, null, new IOnClickListener() {
            @Override
            public void onClick(View v, IShowCore core) {
                core.dismiss();
            }
        }, this));
    }


    /**
     * 启动身份证扫描界面
     */
    private void startIDCardIdentificationActiviy(IShowCore showCore) {
        // A literal "%s" is passed as the second format argument, so if the template has a second
        // placeholder the hint still carries "%s" after formatting.
        PermissionHelper.requestPermission(this, new String[]{
                Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE
        }, String.format(UIUtils.getString(R.string.permission_hint), UIUtils.getString(R.string.string_identification_realname), "%s"),
                false, new PermissionHelper.OnRequestResultListener() {
                    @Override
                    public void onGranted() {
                        // The bundle carries the agent's user code, channel, the static trace and
                        // employee ids, the verification method and the difficulty.
                        Router.create("lianjiaatom://idCard")
                                .with(getParams_2())
                                .navigate(AgentIdentificationDialogActivity.this);
                        // The dialog is dismissed only in onGranted, and only after navigation has
                        // started.
                        if (showCore != null) {
                            showCore.dismiss();
                        }
                    }
                });
    }

    /**
     * 启动人脸识别界面
     */
    private void startFaceIdentificationDialogActivity(IShowCore showCore) {
        PermissionHelper.requestPermission(this, new String[]{
                        Manifest.permission.CAMERA,
                        Manifest.permission.READ_EXTERNAL_STORAGE
                }, String.format(UIUtils.getString(R.string.permission_hint), UIUtils.getString(R.string.string_identification_realname), "%s"),
                false, new PermissionHelper.OnRequestResultListener() {
                    @Override
                    public void onGranted() {
                        // Unlike the ID-card route, this path adds isTo to the bundle in
                        // startMotionLivenessActivity.
                        startMotionLivenessActivity(AgentIdentificationDialogActivity.this, getParams_2());
                        if (showCore != null) {
                            showCore.dismiss();
                        }
                    }
                });

    }

    private void startMotionLivenessActivity(final Context context, final Bundle bundle) {
        // Mutates the bundle passed in; getParams_2 returns a new one each call, so other routes
        // are unaffected.
        bundle.putInt("isTo", 1);
        Router.create("lianjiaatom://motionLiveness")
                .with(bundle)
                .navigate(context);
    }

    /**
     * 跳转申诉页面
     */
    private void startGoAppeal(IShowCore showCore) {
        // A null state and a state without a URL both end in the toast branch.
        String appealUrl = identificationState != null ? identificationState.url : "";
        if (!TextUtils.isEmpty(appealUrl)) {
            BusUtil.goToWebViewActivity(LibConfig.getContext(), appealUrl, "");
        } else {
            ToastUtil.toast(this, "问题反馈地址为空");
        }
        if (showCore != null) {
            // The dialog is dismissed whether or not the page opened, which also finishes this
            // activity.
            showCore.dismiss();
        }
    }

    /**
     * 存储认证相关的 Agent信息
     */
    private void saveAgentIdentificationInfo() {
        if (identificationState != null) {
            // Both ids empty leaves all four static fields unchanged, so a later getParams_2 sends
            // the previous state's values.
            if (!TextUtils.isEmpty(identificationState.empId) || !TextUtils.isEmpty(identificationState.traceId)) {
                empId = identificationState.empId;
                traceId = identificationState.traceId;
                faceVerificationMethod = identificationState.getVerifyMethod();
                livingVerificationStatus = identificationState.livingVerificationStatus;
            }
        }
    }

    private Bundle getParams_2() {
        Bundle bundle = new Bundle();
        AgentInfoVo agentInfoVo = BaseSharedPreferences.getInstance().getLoginResultInfo();
        // Falls back to an empty user code when no login info is stored.
        String agentUserCode = agentInfoVo != null ? agentInfoVo.usercode : "";
        bundle.putString(IDENTITY_USER_CODE, agentUserCode);
        bundle.putString(IDENTITY_CHANNEL, IDENTITY_CHANNEL_CLIENT);
        bundle.putString(IDENTITY_TRACE_ID, traceId);
        bundle.putString(IDENTITY_USER_EMPID, empId);
        bundle.putString(IDENTITY_METHOD, faceVerificationMethod);
        // Example: a livingVerificationStatus of 0 is sent as 1.
        bundle.putInt(IDENTITY_DIFFICULT, livingVerificationStatus + 1);
        // Sends 1 when the base URI is not HTTPS and 0 otherwise.
        bundle.putInt("istest", !isHttps() ? 1 : 0);
        return bundle;
    }

    /**
     * 是否是https 默认是线上
     */
    private boolean isHttps() {
        String str = UriConfig.getLinkUriBase();
        if (TextUtils.isEmpty(str)) return true;
        return str.contains("https:");
    }

}
