// Stand-in for the maker's plug-in framework (com.ke.ljplugin): base activity of plug-in pages.
package com.ke.ljplugin.loader.a;

import androidx.fragment.app.FragmentActivity;

/** In a plug-in host it would swap in the plug-in's resources; here it is a plain FragmentActivity. */
public class PluginFragmentActivity extends FragmentActivity {
}
