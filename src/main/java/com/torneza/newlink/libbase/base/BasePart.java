/*
 * Reusable page section whose view is created once, tagged with the part object and appended
 * hidden to a container; query finds an existing part of the exact class through that tag or
 * builds a new one. bindData then shows or hides the view according to isValid and runs init on
 * the first valid data, and onDestroyView runs when an initialized view leaves the window.
 */
package com.torneza.newlink.libbase.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.torneza.newlink.R;

/**
 * 页面的一个区块：自带视图，挂在容器里，按数据决定显示与否。
 * 通过 {@link #query(ViewGroup, Class)} 取得（容器里没有时新建并加到容器末尾），再 {@link #bindData(Object)}。
 */
public abstract class BasePart<T> {

    private Context mContext;
    private ViewGroup mParent;
    private View mView;
    private T mData;
    private boolean mInited;

    /**
     * 取容器里 clazz 类型的区块；没有时新建一个、加到容器末尾。clazz 无法实例化时返回 null
     */
    @SuppressWarnings("unchecked")
    public static <P extends BasePart> P query(ViewGroup container, Class<P> clazz) {
        if (container == null || clazz == null) {
            return null;
        }
        for (int i = 0; i < container.getChildCount(); i++) {
            Object part = container.getChildAt(i).getTag(R.id.base_part_tag);
            // Only an exact class match counts, so a part that is a subclass of clazz is not
            // returned and a new one is made instead.
            if (part != null && part.getClass() == clazz) {
                return (P) part;
            }
        }
        P part;
        try {
            // Needs a no-argument constructor the code can reach; any failure here returns null
            // rather than throwing.
            part = clazz.newInstance();
        } catch (Exception e) {
            return null;
        }
        ((BasePart) part).attach(container);
        return part;
    }

    private void attach(ViewGroup container) {
        mParent = container;
        mContext = container.getContext();
        mView = onCreateView();
        mView.setTag(R.id.base_part_tag, this);
        ButterKnife.bind(this, mView);
        mView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                // init 没跑过的区块没有要释放的东西
                if (mInited) {
                    // Fires on every detach, so a view that is detached and attached again can get
                    // onDestroyView more than once.
                    onDestroyView();
                }
            }
        });
        // 先隐藏，bindData 时按 isValid 决定是否显示
        mView.setVisibility(View.GONE);
        container.addView(mView);
    }

    /**
     * 绑定数据：isValid 为 false 时隐藏区块，否则显示并交给 onBindData。
     * 第一次有效数据到来时先调 init，此时 getData() 已可用
     */
    public void bindData(T data) {
        // The data is stored even when it is invalid, so getData() always reflects the last call,
        // including null.
        mData = data;
        if (mView == null) {
            return;
        }
        if (isValid(data)) {
            if (!mInited) {
                mInited = true;
                init(mView);
            }
            mView.setVisibility(View.VISIBLE);
            onBindData(data);
        } else {
            mView.setVisibility(View.GONE);
        }
    }

    protected View inflate(int layoutId) {
        // Passing the parent with attachToRoot false gives the view layout params of the
        // container's type without adding it; attach is what adds the view.
        return LayoutInflater.from(mContext).inflate(layoutId, mParent, false);
    }

    public Context getContext() {
        return mContext;
    }

    public View getView() {
        return mView;
    }

    public T getData() {
        return mData;
    }

    protected boolean isValid(T data) {
        return data != null;
    }

    protected abstract View onCreateView();

    protected abstract void init(View view);

    protected abstract void onBindData(T data);

    /**
     * 区块视图离开窗口时调用，子类在此释放监听等
     */
    protected void onDestroyView() {
    }
}
