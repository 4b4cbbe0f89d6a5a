/*
 * Event that is also its own subscriber. Once an instance is registered on an EventBus, reset
 * receives each posted PluginResetEvent on the main thread. Type 1 closes both
 * BaseSharedPreferences and UIConfig, and any other type does nothing.
 */
package com.torneza.model.event;

import com.torneza.newlink.libcore.config.BaseSharedPreferences;
import com.torneza.newlink.libcore.config.UIConfig;
import com.ke.eventbus.PluginEventBusIPC;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PluginResetEvent {

	public static final int TYPE_SHARED_PREFERENCES = 1;
	public static final int TYPE_XXX = 2;

	/**
	 * Holds the class name of PluginEventBusIPC, resolved when the class loads.
	 */
	public static String name = PluginEventBusIPC.class.getName();

	public int type;

	/**
	 * Leaves type at 0, which matches no case, so handling such an event does nothing.
	 */
	public PluginResetEvent() {
	}

	public PluginResetEvent(int type) {
		this.type = type;
	}

	/**
	 * Called only on an instance that has been registered with an EventBus, and always on the main
	 * thread.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void reset(PluginResetEvent event) {
		handleEvent(event);
	}

	private void handleEvent(PluginResetEvent event) {
		switch (event.type) {
		case TYPE_SHARED_PREFERENCES:
			// 关闭SharedPreferences
			doLogout();
			break;
		case TYPE_XXX:
			break;
		default:
			break;
		}
	}

	/**
	 * 登出所初始化的SharedPreferences
	 */
	private void doLogout() {
		// Both stores are closed together, so callers need not close them one at a time.
		BaseSharedPreferences.close();
		UIConfig.close();
	}
}
