/*
 * Read-only view of one ranking entry. The list adapter, the podium and the own-rank row all bind
 * from it, and HonorListBean entries are passed wherever it is expected.
 */
package com.torneza.newlink.operation.ui.integral;

import com.torneza.newlink.operation.model.bean.HonorListBean;

import java.io.Serializable;

public interface IHonorItemView extends Serializable {
    int getRank();

    boolean isFemale();

    String getAvatar();

    String getName();

    String getOrgName();

    HonorListBean.StatisticsBean getLJBean();

    HonorListBean.StatisticsBean getAllBean();

    boolean isSelf();

    String getId();
}
