/*
 * Hosts a two-button dialog that asks the user to grant the floating-window permission and closes
 * itself once the dialog goes away. The confirm button sends the user to the system permission
 * screen through FloatActivity before dismissing, and cancel only dismisses. Every dismissal
 * reaches finish(), which, like onCreate, turns off the transition animation so the host activity
 * is never seen opening or closing.
 */
package com.torneza.newlink.aiassistant.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import com.torneza.newlink.aiassistant.floatwindow.FloatActivity;
import com.torneza.newlink.libcore.ui.dialog.DialogShowManager;
import com.torneza.newlink.libcore.ui.dialog.inter.IOnClickListener;
import com.torneza.newlink.libcore.ui.dialog.inter.IShowCore;
import com.torneza.newlink.libcore.util.ThemeHelper;
import com.ke.ljplugin.loader.a.PluginFragmentActivity;

public class AIFloatAuthDialogActivity extends PluginFragmentActivity implements DialogInterface.OnDismissListener {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Called before super.onCreate so that no enter animation plays while the dialog appears.
        overridePendingTransition(0, 0);
        // The theme must be applied before super.onCreate for the window to use it.
        setTheme(ThemeHelper.getCurrentAppTheme());
        super.onCreate(savedInstanceState);
        // Arguments in order: title, cancel label, confirm label, body text, cancel handler,
        // confirm handler, dismiss handler. The dismiss handler finishes this activity, so no
        // empty screen is left behind after either button.
        DialogShowManager.showDialogType2(this, "解锁AI助手「智慧驻场」", "取消", "去设置","速答新房问题，智能邀约方案\n悬浮窗即点即用", new IOnClickListener() {
            @Override
            public void onClick(View v, IShowCore showCore) {
                showCore.dismiss();
            }
        }, new IOnClickListener() {
            @Override
            public void onClick(View v, IShowCore showCore) {
                // The settings screen is opened before dismissing, because dismissing triggers
                // finish().
                FloatActivity.gotoFloatWindowPermissionSetting(AIFloatAuthDialogActivity.this);
                showCore.dismiss();
            }
        }, new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                AIFloatAuthDialogActivity.this.finish();
            }
        });
    }

    @Override
    public void finish() {
        super.finish();
        // Called after super.finish() so that the exit animation is also suppressed.
        overridePendingTransition(0, 0);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Follows the same rule as the anonymous dismiss handler: a closed dialog ends the
        // activity.
        finish();
    }
}
