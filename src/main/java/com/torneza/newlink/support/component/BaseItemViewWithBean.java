/*
 * Item view that carries a data object and renders it through bindView, once after construction
 * and again on each setBean call.
 */
package com.torneza.newlink.support.component;

import android.content.Context;
import android.view.View;

/**
 * 描述：组件(携带数据)
 */

public abstract class BaseItemViewWithBean<T> extends BaseItemView {
	private T mBean;

	public BaseItemViewWithBean(Context context, T bean) {
		super(context);
		mBean = bean;
		// 避免getView返回null高要求
		post(new Runnable() {
			@Override
			public void run() {
				try {
					bindView(getView(), mBean);
				} catch (Exception e) {
				}
			}
		});
	}

	/**
	 * 重新设置bean,会重置布局
	 *
	 * @param bean bean
	 */
	public void setBean(T bean) {
		mBean = bean;
		try {
			bindView(getView(), mBean);
		} catch (Exception e) {
		}
	}

	protected abstract void bindView(View view, T bean);

	@Override
	protected final void onViewCreated(View view) {
	}
}
