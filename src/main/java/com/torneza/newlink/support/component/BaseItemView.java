/*
 * Base for custom views that inflate their own layout into themselves, bind annotated fields with
 * ButterKnife, and tie teardown to the host lifecycle. Construction inflates injectLayoutId() into
 * this FrameLayout, binds it, then posts onViewCreated so that it runs after the whole constructor
 * chain has finished. When the context is a LifecycleOwner, its ON_DESTROY event calls release,
 * which runs onDestroy to unbind the fields and then removes the children.
 */
package com.torneza.newlink.support.component;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.torneza.newlink.libcore.util.LogUtil;

/**
 * 描述：组件
 */
public abstract class BaseItemView extends FrameLayout implements LifecycleObserver {

	Unbinder unbinder;

	public BaseItemView(Context context) {
		this(context, null);
	}

	public BaseItemView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public BaseItemView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		onCreate(context);
	}

	/**
	 * Runs from the superclass constructor, before any subclass field initializers, so
	 * injectLayoutId must not rely on subclass fields.
	 */
	private void onCreate(Context context) {
		if (context instanceof LifecycleOwner) {
			((LifecycleOwner) context).getLifecycle().addObserver(this);
		}
		// With attachToRoot true, inflate returns the root, so mView is this view itself.
		mView = LayoutInflater.from(getContext()).inflate(injectLayoutId(), this, true);
		unbinder = ButterKnife.bind(this, mView);
		post(new Runnable() {
			@Override
			public void run() {
				onViewCreated(mView);
			}
		});
	}

	private View mView;

	protected abstract int injectLayoutId();

	protected abstract void onViewCreated(View view);

	public View getView() {
		return mView;
	}

	@OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
	public void release() {
		LogUtil.d(getClass().getSimpleName() + " onDestroy");
		onDestroy();
		if (getChildCount() > 0) {
			removeAllViews();
		}
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
	}

	public void onDestroy() {
		if (unbinder != null) {
			unbinder.unbind();
		}
	}
}
