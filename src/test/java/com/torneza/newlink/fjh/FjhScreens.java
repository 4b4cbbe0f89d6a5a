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
        info.name = "张伟";
        info.cityCode = cityCode;
        info.cityName = cityName;
        info.mobile = "13800001001";
        BaseSharedPreferences.getInstance().setLoginResultInfo(info);
        BaseSharedPreferences.getInstance().setToken("T-" + agentId);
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

    /** Clicks the add button in the header of the company-detail block titled header, and opens what it starts. */
    static void clickHeaderAdd(Start start, String header) {
        int headerId = Start.app().getResources().getIdentifier("company_item_header_name", "id", Start.app().getPackageName());
        int addId = Start.app().getResources().getIdentifier("company_item_header_add_container", "id", Start.app().getPackageName());
        android.view.View block = findBlock(start.activity.getWindow().getDecorView(), headerId, header);
        block.findViewById(addId).performClick();
        start.settle();
        try {
            java.lang.reflect.Method follow = Start.class.getDeclaredMethod("followStarted");
            follow.setAccessible(true);
            follow.invoke(start);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        start.dump();
    }

    private static android.view.View findBlock(android.view.View v, int headerId, String header) {
        android.view.View h = v.findViewById(headerId);
        if (h instanceof android.widget.TextView && header.contentEquals(((android.widget.TextView) h).getText())) {
            return v;
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                android.view.View found = findBlock(((android.view.ViewGroup) v).getChildAt(i), headerId, header);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Lets the 300 ms typing debounce pass, then the request it sends. */
    static void waitThrottle(Start start) {
        org.robolectric.shadows.ShadowLooper.idleMainLooper(400, java.util.concurrent.TimeUnit.MILLISECONDS);
        start.settle();
    }

    /** Settles until the screen is closing (a slow answer may come after one settle), at most about 2 s. */
    static boolean settleUntilFinishing(Start start, Activity activity) {
        for (int i = 0; i < 20 && !activity.isFinishing(); i++) {
            start.settle();
        }
        return activity.isFinishing();
    }
}
