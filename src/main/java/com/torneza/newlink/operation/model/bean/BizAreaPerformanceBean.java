/*
 * Adapts one store or business-area row of the performance ranking to IViewAdapter so it can share
 * the agent ranking list. All three totals arrive as strings and are parsed on each call.
 */
package com.torneza.newlink.operation.model.bean;

import com.torneza.newlink.operation.ui.performancerank.IViewAdapter;
import com.cydetec.common.utils.base.SafeParseUtil;

import java.io.Serializable;

public class BizAreaPerformanceBean implements IViewAdapter, Serializable {


    private static final long serialVersionUID = 3375198769867410447L;

    public String store_name;
    public String area_name;
    public String achievements;
    public String cooperation_count;
    public String subscribe_count;

    @Override
    public String getAvatar() {
        // Area rows have no picture, so an empty string is returned and not a PhotoUtils URL.
        return "";
    }

    @Override
    public String getName() {
        return store_name;
    }

    @Override
    public String getId() {
        // Rows carry no id, so callers that use getId must allow null.
        return null;
    }

    @Override
    public String getPosition() {
        return area_name;
    }

    @Override
    public double getSubscribe() {
        return SafeParseUtil.parseDouble(subscribe_count);
    }

    @Override
    public double getCooSubscribe() {
        return SafeParseUtil.parseDouble(cooperation_count);
    }

    @Override
    public double getAchievements() {
        return SafeParseUtil.parseDouble(achievements);
    }

    @Override
    public boolean isSelf() {
        // An area row is never highlighted as the viewer's own entry.
        return false;
    }

    @Override
    public int getSex() {
        // Every row returns the same fixed value 100.
        return 100;
    }

}
