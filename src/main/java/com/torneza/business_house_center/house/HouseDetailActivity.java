/*
 * Opens the Flutter house detail page through a router URL built from FLUTTER_SCHEME plus query
 * parameters. The shorter overloads fill in defaults, so invoke(ctx, "42") yields
 * project_id=42&clue_source_type=0&source= with an empty source.
 */
package com.torneza.business_house_center.house;

import android.content.Context;

import com.torneza.newlink.support.FlutterNavigation;
import com.cydetec.router2.Router;

public class HouseDetailActivity {
    // 跳转Flutter楼盘详情页

    public static void invoke(Context context, String project_id) {
        invoke(context, project_id, "");
    }

    public static void invoke(Context context, String project_id, String source) {
        invoke(context, project_id, "0", source);
    }

    public static void invoke(Context context, String project_id, String clueSourceType, String source) {
        Router.create(FlutterNavigation.FLUTTER_SCHEME + "?flutter_url=newhouse/house/detail&project_id=" + project_id
                + "&clue_source_type=" + clueSourceType + "&source=" + source).navigate(context);
    }

}
