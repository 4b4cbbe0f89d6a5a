// Stand-in for the maker's light-app library (com.cydetec.lightapp): registry of web-page plug-ins.
package com.cydetec.lightapp;

import com.cydetec.lightapp.callback.IPluginInvoke;

import java.util.ArrayList;
import java.util.List;

public class LightAppClient {

    private static final LightAppClient INSTANCE = new LightAppClient();

    private final List<IPluginInvoke.IPluginFactory> mFactories = new ArrayList<>();

    private LightAppClient() {
    }

    public static LightAppClient get() {
        return INSTANCE;
    }

    /** Registers a factory; every web page then gets a new plug-in from it. */
    public synchronized void addPluginInvoke(IPluginInvoke.IPluginFactory factory) {
        if (factory != null && !mFactories.contains(factory)) {
            mFactories.add(factory);
        }
    }

    /** New plug-ins, one from each registered factory, for one web page. */
    public synchronized List<IPluginInvoke> newPlugins() {
        List<IPluginInvoke> plugins = new ArrayList<>();
        for (IPluginInvoke.IPluginFactory factory : mFactories) {
            IPluginInvoke plugin = factory.newInstance();
            if (plugin != null) {
                plugins.add(plugin);
            }
        }
        return plugins;
    }
}
