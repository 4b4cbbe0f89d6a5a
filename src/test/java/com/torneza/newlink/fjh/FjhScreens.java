package com.torneza.newlink.fjh;

import android.app.Activity;
import android.content.Intent;

import com.torneza.newlink.libcore.config.BaseSharedPreferences;
import com.torneza.newlink.libcore.model.bean.AgentInfoVo;
import com.torneza.plugin.newlink.Start;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;

/** Opens a screen of the fjh area that no route names, the way its caller starts it (Intent extras). */
final class FjhScreens {
    private FjhScreens() {
    }

    static Start open(Class<? extends Activity> cls, String... extras) {
        Intent intent = new Intent(Start.app(), cls);
        for (int i = 0; i + 1 < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        Start start = new Start();
        start.activity = Robolectric.buildActivity(cls, intent).setup().get();
        start.settle();
        start.dump();
        return start;
    }

    /** Signs an agent in (the login result the host stores). */
    static void signIn(String agentId, String cityCode, String cityName) {
        BaseSharedPreferences.close();
        AgentInfoVo info = new AgentInfoVo();
        info.id = agentId;
        info.name = "陈立新";
        info.cityCode = cityCode;
        info.cityName = cityName;
        info.mobile = "13800001001";
        BaseSharedPreferences.getInstance().setLoginResultInfo(info);
    }

    /** Hands the finished picker's result back to the caller that started it for a result, and goes back to the caller. */
    static void returnResult(Start start, Activity caller, Activity picker) {
        ShadowActivity.IntentForResult started;
        do {
            started = Shadows.shadowOf(caller).getNextStartedActivityForResult();
        } while (started != null && (started.intent.getComponent() == null
                || !started.intent.getComponent().getClassName().equals(picker.getClass().getName())));
        Shadows.shadowOf(caller).receiveResult(started.intent, Shadows.shadowOf(picker).getResultCode(), Shadows.shadowOf(picker).getResultIntent());
        start.activity = caller;
        start.settle();
        start.dump();
    }
}
