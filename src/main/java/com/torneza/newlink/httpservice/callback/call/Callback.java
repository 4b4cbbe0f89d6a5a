/*
 * Reduces the per-status HttpCallback events to two abstract methods. Any HTTP response, whatever
 * its status, goes to onResult with its body, and I/O or unexpected throwables go to onFailure.
 * onCreate forwards to the onCreateCall hook, which does nothing here. Only onCreate, onCreateCall
 * and success can be overridden; the other status handlers are final.
 */
package com.torneza.newlink.httpservice.callback.call;

import com.torneza.newlink.httpservice.adapter.callAdapter.HttpCall;
import com.torneza.newlink.httpservice.adapter.callAdapter.HttpCallback;

import java.io.IOException;

import retrofit2.Response;

/**
 * 用于定义 HTTP 请求的回调接口
 */
public abstract class Callback<T> implements HttpCallback<T> {
	
	/**
	 * 响应后将响应体传递回来
	 */
	public abstract void onResult(HttpCall<T> call, T entity);

	/**
	 * 异常
	 */
	public abstract void onFailure(HttpCall<T> call, Throwable e);

	@Override
	public void onCreate(final HttpCall<T> call) {
		onCreateCall(call);
	}

	public void onCreateCall(HttpCall<T> call)
	{
	}

	@Override
	public void success(Response<T> response ,final HttpCall<T> call) {
		onResult(call, response.body());
	}

	@Override
	public final void noContent(Response<T> response, final HttpCall<T> call) {
		onResult(call, response.body());
	}

	/**
	 * For non-2xx statuses Retrofit's body() is null, so the unauthenticated, client-error and
	 * server-error paths give onResult a null entity.
	 */
	@Override
	public final void unauthenticated(Response<T> response ,final HttpCall<T> call) {
		onResult(call, response.body());
	}

	@Override
	public final void clientError(Response<T> response ,final HttpCall<T> call) {
		onResult(call, response.body());
	}

	@Override
	public final void serverError(Response<T> response ,final HttpCall<T> call) {
		onResult(call, response.body());
	}

	@Override
	public final void networkError(IOException e ,final HttpCall<T> call) {
		onFailure(call, e);
	}

	@Override
	public final void unexpectedError(Throwable t ,final HttpCall<T> call) {
		onFailure(call, t);
	}

}
