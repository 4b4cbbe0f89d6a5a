/*
 * Hosts a single-button message dialog in a plugin activity, reading the title, message and two
 * flags from the launch extras. When the intercept flag is set, closing the dialog also ends the
 * process. If the upgrade flag is set as well, the upgrade page is opened in a browser first.
 */
package com.torneza.newlink.identification;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.torneza.newlink.libcore.config.CurrentAppConfig;
import com.torneza.newlink.libcore.ui.dialog.core.DialogCore;
import com.torneza.newlink.libcore.ui.dialog.impl.DialogPolicyType1;
import com.torneza.newlink.libcore.ui.dialog.inter.IOnClickListener;
import com.torneza.newlink.libcore.ui.dialog.inter.IShowCore;
import com.torneza.newlink.libcore.util.ThemeHelper;
import com.ke.ljplugin.loader.a.PluginFragmentActivity;
import com.cydetec.common.utils.base.StringUtil;

public class CommonDialogActivity extends PluginFragmentActivity implements DialogInterface.OnDismissListener {
    public static final String APP_UPGRADE_URL = "http://download.example/";
    public static final String DATA_TITLE = "key_title";
    public static final String DATA_MSG = "key_msg";
    public static final String DATA_INTERCEPT = "key_intercept";
    public static final String DATA_GOTO_UPGRADE = "key_upgrade";

    String title;
    String msg;
    boolean intercept;
    boolean gotoUpgrade;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Zero transitions here and in finish make the activity appear and vanish without
        // animation. The theme is set before super.onCreate so that it applies to the window being
        // created.
        overridePendingTransition(0, 0);
        setTheme(ThemeHelper.getCurrentAppTheme());
        super.onCreate(savedInstanceState);

        Bundle bundle = getIntent().getExtras();
        if (bundle == null) {
            finish();
            return;
        }

        title = bundle.getString(DATA_TITLE);
        msg = bundle.getString(DATA_MSG);
        intercept = bundle.getBoolean(DATA_INTERCEPT, false);
        gotoUpgrade = bundle.getBoolean(DATA_GOTO_UPGRADE, false);
        // A blank title falls back to a default. A blank message closes the activity at once, and
        // with intercept set that still exits the process.
        title = StringUtil.isBlanks(title) ? "提示" : title;

        if (StringUtil.isBlanks(msg)) {
            finish();
            return;
        }

        showDialog(title, msg);
    }


    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, 0);
        if (intercept) {
            if (gotoUpgrade) {
                // The upgrade page depends on the app build. The process is ended right after the
                // view intent starts.
                Uri uri = Uri.parse(CurrentAppConfig.isFJH_OR_PLUS_APP() ? "http://download.example/partner" : APP_UPGRADE_URL);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }
            System.exit(0);
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        finish();
    }

    private void showDialog(String title, String msg) {
        // The single confirm button calls finish, which is where the intercept and upgrade
        // handling runs.
        DialogPolicyType1 dialog = new DialogPolicyType1(title, null, "确定", msg, null, new IOnClickListener() {
            @Override
            public void onClick(View v, IShowCore core) {
                CommonDialogActivity.this.finish();
            }
        }, true, this);
        new DialogCore(this).show(dialog);
    }
}
