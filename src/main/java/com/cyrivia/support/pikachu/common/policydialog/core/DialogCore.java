/*
 * Builds and shows a Dialog whose layout, style, animation, window settings and cancel behaviour
 * come from a pluggable IDialogPolicy, handing the policy an optional data object when the layout
 * is bound. Every show dismisses the previous dialog and builds a fresh one, so data or a policy
 * set afterwards applies at the next show. Without a policy there is no layout, the style is -1,
 * there is no animation, and the dialog is not cancelable.
 */
package com.cyrivia.support.pikachu.common.policydialog.core;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

import com.cyrivia.support.pikachu.common.policydialog.inter.IDialogPolicy;
import com.cyrivia.support.pikachu.common.policydialog.inter.IShowCore;

public class DialogCore<T> implements IShowCore {
    private Dialog mDialog;
    private Context mContext;
    private IDialogPolicy<T> mPolicy;
    private T data;

    public static <T>DialogCore<T> build(Context context, IDialogPolicy<T> policy){
        return new DialogCore<T>(context, policy);
    }

    /**
     * 建议采用bindData绑定数据，而非初始化时直接传入T数据内容
     * @param context
     */
    public DialogCore(Context context) {
        this(context, null);
    }

    public DialogCore(Context context, IDialogPolicy<T> policy) {
        this.mPolicy = policy;
        initCore(context);
    }

    private void initCore(Context context){
        this.mContext = context;
    }

    /**
     * 建议再DialogCore实例化后就绑定数据，以数据为入参，而非直接绑定到IDialogPolicy的实现类上
     * @param d
     * @return
     */
    public DialogCore bindData(T d){
        this.data = d;
        return this;
    }

    /**
     * 重新设置dialog样式并展示dialog
     * @param policy
     */
    public void showDialog(IDialogPolicy policy){
        // The bound data is kept, so it is passed to the new policy's init.
        this.mPolicy = policy;
        showDialog();
    }

    public void showDialog(){
        dismissDialog();
        initDialog();
        // A dialog is still built for a non-Activity context but is never shown; a finishing
        // Activity is skipped as well.
        if (this.mContext != null && this.mContext instanceof Activity && !((Activity)mContext).isFinishing()){
            mDialog.show();
        }
    }

    private void initDialog(){
        int viewId = getDialogView();
        LayoutInflater inflater = LayoutInflater.from(this.mContext);
        // A view id of -1 means no layout: root stays null and the policy's init is skipped in
        // bind.
        View root = viewId == -1 ? null : inflater.inflate(viewId, null);
        mDialog = SimpleDialogFactory.createDialog(mContext, getDialogStyle(), root, null);
        // Runs after the dialog exists, so the policy receives this core through setCore and can
        // show or dismiss its own dialog.
        bind(root);
        changeDialogWindowParams(mDialog.getWindow());
        mDialog.setOnDismissListener(getDismissListener());
        mDialog.setCanceledOnTouchOutside(getCanceledOnTouchOutside());
        mDialog.setCancelable(getCancelable());
    }

    public void dismissDialog(){
        // Only dismisses; mDialog is kept, so isShowing keeps working and the next show replaces
        // it.
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    private void changeDialogWindowParams(Window window) {
        // The fixed flags go first so that the policy's changeWindowParams, called last, can
        // override them.
        window.setFlags(33280, 33280);

        if(getAnimId() != -1){
            window.setWindowAnimations(getAnimId());
        }
        if (mPolicy != null) {
            mPolicy.changeWindowParams(window);
        }
    }

    private void bind(View root){
        if(root != null && mPolicy != null){
            mPolicy.init(root, data);
        }
        if (mPolicy != null){
            mPolicy.setCore(this);
        }
    }

    private int getDialogView(){
        return mPolicy == null ? -1 : mPolicy.getViewId();
    }

    private int getDialogStyle(){
        return mPolicy == null ? -1 : mPolicy.getDialogStyle();
    }

    public int getAnimId(){
        return mPolicy == null ? -1 : mPolicy.getAnimID();
    }

    public DialogInterface.OnDismissListener getDismissListener(){
        return mPolicy == null ? null : mPolicy.getOnDismissListener();
    }

    public boolean getCanceledOnTouchOutside(){
        return mPolicy == null ? false : mPolicy.getCanceledOnTouchOutside();
    }

    public boolean getCancelable(){
        return mPolicy == null ? false : mPolicy.getCancelable();
    }

    public boolean isShowing() {
        if (mDialog != null){
            return mDialog.isShowing();
        }
        return false;
    }

    @Override
    public void show() {
        showDialog();
    }

    @Override
    public void dismiss() {
        dismissDialog();
    }
}
