// Stand-in for the maker's alliance library (com.cydetec.alliance): sets up the Baidu map SDK.
package com.cydetec.alliance;

import android.content.Context;

import com.baidu.mapapi.SDKInitializer;

public class BaiduMapLibInit {

    public static void initialize(Context context) {
        SDKInitializer.initialize(context);
    }
}
