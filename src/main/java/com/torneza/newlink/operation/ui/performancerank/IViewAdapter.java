/*
 * Lets one ranking view draw agent rows and business-area rows alike: each row supplies its
 * display texts, three numeric figures, sex and an isSelf flag.
 */
package com.torneza.newlink.operation.ui.performancerank;

/**
 * One row of a performance ranking (an agent or a business area) as the podium and the list
 * show it.
 */
public interface IViewAdapter {

    String getAvatar();

    String getName();

    String getId();

    /**
     * The org, store or area line under the name.
     */
    String getPosition();

    double getSubscribe();

    double getCooSubscribe();

    double getAchievements();

    boolean isSelf();

    int getSex();
}
