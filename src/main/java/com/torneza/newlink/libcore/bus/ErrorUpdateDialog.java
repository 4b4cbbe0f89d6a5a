/*
 * Hosts an error prompt inside its own activity. start() packs the error Result into the "info"
 * extra. onCreate reads it back and finishes at once if it is absent. After a 100 ms delay it
 * shows a dialog with the error text, whose update button sends errno and error through
 * LogoutUtil.
 */
package com.torneza.newlink.libcore.bus;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import androidx.fragment.app.FragmentActivity;

import com.torneza.newlink.httpservice.model.Result;
import com.torneza.newlink.libbase.view.MyAlertDialog;
import com.torneza.newlink.libcore.R;
import com.torneza.newlink.libcore.config.manager.LogoutUtil;

public class ErrorUpdateDialog extends FragmentActivity{
    public static void start(Context context, Result result) {
        Intent intent = new Intent(context, ErrorUpdateDialog.class);
        // Starting an activity from a non-Activity context, such as the application, requires
        // NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("info", result);
        // The intent built above, with its "info" extra and flags, is the one launched.
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read back as Serializable, so Result must be Serializable for the extra written in
        // start() to survive.
        final Result result = (Result) getIntent().getSerializableExtra("info");
        if (result == null) {
            finish();
            return;
        }
        // 延迟100ms再显示弹窗
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Skips showing the dialog if the activity began finishing during the delay.
                if (isFinishing()) {
                    return;
                }

                MyAlertDialog alertDialog = new MyAlertDialog(ErrorUpdateDialog.this);
                // Cancelling the dialog also finishes this host activity, so it does not stay
                // behind empty.
                alertDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        finish();
                    }
                });
                alertDialog.setMessage(result.error)
                        .setNegativeButton(R.string.cancel, null)
                        .setPositiveButton(R.string.update, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                LogoutUtil.sendPreviewVerBroadcast(result.errno, result.error);
                            }
                        })
                        .show();
            }
        }, 100);

    }
}
