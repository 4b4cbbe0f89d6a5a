package com.torneza.plugin.newlink;

import com.cydetec.router2.Router;
import com.cydetec.base.lifecycle.ActivityLifeCycleMonitor;
import com.torneza.newlink.libcore.config.BaseSharedPreferences;
import com.torneza.newlink.libcore.config.LibConfig;
import com.torneza.newlink.libcore.config.UIConfig;
import com.torneza.newlink.libcore.model.bean.AgentInfoVo;
import com.torneza.newlink.httpservice.cache.RxCacheProvider;
import com.torneza.standin.StandInServer;

import java.lang.reflect.Field;

/**
 * The host's side of the start: before the plug-in's own start-up it runs the stand-in API server,
 * points the plug-in's domain setting at it, hands over the context, fills the router (with stand-ins
 * of the host's own routes) and signs an agent in (-Dagent=ID, default the seed's first, -Dagent= none).
 */
public class StartApplication extends LinkApplication {
    /**
     * Public and static, so it outlives each Application: onCreate stops the server left by the
     * previous start, and signIn reads its seed records from it.
     */
    public static StandInServer server;

    @Override
    public void onCreate() {
        // a fresh server per start: each test begins from the seed data alone
        if (server != null) {
            server.stop();
        }
        server = StandInServer.start();
        // Runs before any library set-up below, so none of that set-up meets singletons left by an
        // earlier test in the same class loader.
        resetProcessState();
        // the start reads the tasks handed to RxJava's background schedulers (Start.settle)
        Background.watch();
        LibConfig.setDomain(server.baseUrl());
        LibConfig.init(this);
        Router.initialize(this);
        HostRoutes.register();
        // the host signs the agent in before it opens the plug-in
        signIn(System.getProperty("agent"));
        // the device's installed apps (-Dstandin.apps=PACKAGE[:SCHEME],...)
        DeviceActions.installApps(System.getProperty("standin.apps"));
        // the host's tracker of the activity on top watches from the start
        ActivityLifeCycleMonitor.getTopActivity();
        // Runs last, so the plug-in's own start-up finds the server address, the router, the
        // signed-in agent and the installed apps already set.
        super.onCreate();
    }

    /**
     * Stores the login result of an agent of the stand-in server's seed (fjh/agent/agent/info) as
     * the host does when the agent signs in (with its access token and role switches): null for the first agent, "" for
     * nobody signed in.
     */
    public static void signIn(String agentId) {
        AgentInfoVo agent = null;
        com.torneza.newlink.libcore.model.response.ConfigInfoV2 config = null;
        String token = null;
        // Takes the first record whose id equals agentId, or simply the first record when agentId
        // is null; the agent == null check skips every later match, so with records of ids 1, 2, 2
        // and agentId "2" the first id-2 record wins.
        for (com.google.gson.JsonObject record : server.records("fjh/agent/agent/info")) {
            if (agent == null && (agentId == null || agentId.equals(record.get("id").getAsString()))) {
                // Gson reads the same record twice, once as AgentInfoVo and once as ConfigInfoV2,
                // and each takes from it the fields it declares.
                agent = new com.google.gson.Gson().fromJson(record, AgentInfoVo.class);
                // A record without a token stores a null token.
                token = record.has("token") ? record.get("token").getAsString() : null;
                config = new com.google.gson.Gson().fromJson(record, com.torneza.newlink.libcore.model.response.ConfigInfoV2.class);
            }
        }
        // Only a non-empty id that matched no record fails; a null id with an empty seed stores
        // nulls without error.
        if (agentId != null && !agentId.isEmpty() && agent == null) {
            throw new IllegalArgumentException("no agent " + agentId + " in the stand-in server's seed");
        }
        BaseSharedPreferences.close();
        // An empty id stores null in all three places even if some record matched, which leaves
        // nobody signed in.
        BaseSharedPreferences.getInstance().setLoginResultInfo(agentId != null && agentId.isEmpty() ? null : agent);
        // and its access token, which the plug-in's requests carry
        BaseSharedPreferences.getInstance().setToken(agentId != null && agentId.isEmpty() ? null : token);
        // and the agent's role switches ("switch" of its record)
        BaseSharedPreferences.getInstance().setConfigInfo(agentId != null && agentId.isEmpty() ? null : config);
    }

    /**
     * Robolectric creates the Application again for each test in one class loader, where the real
     * host starts the plug-in once per process: one-shot singletons are cleared first.
     */
    private static void resetProcessState() {
        try {
            // The static singleton field is set to null through reflection, so the provider
            // instance from an earlier test is no longer held there.
            Field singleton = RxCacheProvider.class.getDeclaredField("singleton");
            singleton.setAccessible(true);
            singleton.set(null, null);
            // the preference stores are bound to the Application that opened them
            BaseSharedPreferences.close();
            UIConfig.close();
            // ButterKnife's click debounce is one static flag, set again by a post to the main
            // looper: a test that ends right after a bound click (or fails in it) drops that post
            // with the looper's queue, and every bound click of the later tests would be ignored
            Field debounce = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
            debounce.setAccessible(true);
            debounce.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            // A field that cannot be found or set aborts the start with an unchecked exception, so
            // no test runs on state that was not reset.
            throw new IllegalStateException(e);
        }
    }
}
