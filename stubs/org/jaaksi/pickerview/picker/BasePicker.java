// Stand-in for the pickerview library (org.jaaksi.pickerview): a bottom dialog with a top bar and picker columns.
package org.jaaksi.pickerview.picker;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;

import org.jaaksi.pickerview.topbar.DefaultTopBar;
import org.jaaksi.pickerview.topbar.ITopBar;
import org.jaaksi.pickerview.widget.PickerView;

import java.util.ArrayList;
import java.util.List;

public abstract class BasePicker {

    /** Defaults every new picker takes (set once by the application). */
    public static Rect sDefaultPaddingRect;
    public static int sDefaultPickerBackgroundColor = Color.WHITE;
    public static IDefaultTopBarCreator sDefaultTopBarCreator;

    /** Lets the caller adjust each column before it is added. */
    public interface Interceptor {
        void intercept(PickerView pickerView, LinearLayout.LayoutParams params);
    }

    public interface IDefaultTopBarCreator {
        ITopBar createDefaultTopBar(LinearLayout topBarLayout);
    }

    protected final Context mContext;
    protected final LinearLayout mRootLayout;
    protected final LinearLayout mPickerContainer;
    protected ITopBar mITopBar;
    protected Interceptor mInterceptor;
    protected final List<PickerView> mPickerViews = new ArrayList<>();
    private DefaultPickerDialog mDialog;
    private Object mTag;
    private SparseArray<Object> mKeyedTags;

    public BasePicker(Context context) {
        mContext = context;
        mRootLayout = new LinearLayout(context);
        mRootLayout.setOrientation(LinearLayout.VERTICAL);
        mRootLayout.setBackgroundColor(sDefaultPickerBackgroundColor);
        mITopBar = sDefaultTopBarCreator != null ? sDefaultTopBarCreator.createDefaultTopBar(mRootLayout) : new DefaultTopBar(mRootLayout);
        View bar = mITopBar == null ? null : mITopBar.getTopBar();
        if (bar != null && bar.getParent() == null) {
            mRootLayout.addView(bar, 0);
        }
        mPickerContainer = new LinearLayout(context);
        mPickerContainer.setOrientation(LinearLayout.HORIZONTAL);
        if (sDefaultPaddingRect != null) {
            mPickerContainer.setPadding(sDefaultPaddingRect.left, sDefaultPaddingRect.top, sDefaultPaddingRect.right, sDefaultPaddingRect.bottom);
        }
        mRootLayout.addView(mPickerContainer, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        if (mITopBar != null) {
            if (mITopBar.getBtnCancel() != null) {
                mITopBar.getBtnCancel().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getPickerDialog().dismiss();
                    }
                });
            }
            if (mITopBar.getBtnConfirm() != null) {
                mITopBar.getBtnConfirm().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (canSelected()) {
                            getPickerDialog().dismiss();
                            onConfirm();
                        }
                    }
                });
            }
        }
    }

    /** False while a column is being dragged. */
    protected boolean canSelected() {
        // This stub always returns true, so a confirm click always dismisses the dialog and calls
        // onConfirm; the library returns false while any of its columns is still moving.
        return true;
    }

    protected abstract void onConfirm();

    protected void setInterceptor(Interceptor interceptor) {
        mInterceptor = interceptor;
    }

    /** Adds a column with the given weight. */
    protected PickerView createPickerView(Object tag, float weight) {
        PickerView pickerView = new PickerView(mContext);
        pickerView.setTag(tag);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, weight);
        if (mInterceptor != null) {
            mInterceptor.intercept(pickerView, params);
        }
        mPickerContainer.addView(pickerView, params);
        mPickerViews.add(pickerView);
        return pickerView;
    }

    public List<PickerView> getPickerViews() {
        return mPickerViews;
    }

    public LinearLayout getRootLayout() {
        return mRootLayout;
    }

    public ITopBar getTopBar() {
        return mITopBar;
    }

    public DefaultPickerDialog getPickerDialog() {
        if (mDialog == null) {
            mDialog = new DefaultPickerDialog(mContext, mRootLayout);
        }
        return mDialog;
    }

    public void show() {
        getPickerDialog().show();
    }

    public void setTag(Object tag) {
        mTag = tag;
    }

    public Object getTag() {
        return mTag;
    }

    public void setTag(int key, Object tag) {
        if (mKeyedTags == null) {
            mKeyedTags = new SparseArray<>();
        }
        mKeyedTags.put(key, tag);
    }

    public Object getTag(int key) {
        return mKeyedTags == null ? null : mKeyedTags.get(key);
    }

    /** The dialog the picker shows in: full width at the bottom of the screen. */
    public static class DefaultPickerDialog extends Dialog {

        public DefaultPickerDialog(Context context, View content) {
            super(context);
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(content);
            setCanceledOnTouchOutside(true);
            Window window = getWindow();
            if (window != null) {
                window.setGravity(Gravity.BOTTOM);
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        }
    }
}
