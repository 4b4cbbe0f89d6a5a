/*
 * Callbacks for a stepped visit-record view: step back or forward with the project list and
 * selected index, pick a date, and read its timestamp.
 */
package com.torneza.newlink.work.visit;

import com.torneza.newlink.work.model.RecordVisitationProjectBean;

import java.util.List;

public interface IViewListener {
    void onPreviousStep(List<RecordVisitationProjectBean> visitationProjectList, int selectedPosition);

    void onNextStep(List<RecordVisitationProjectBean> visitationProjectList, int selectedPosition);

    void onSelectDate();

    long getSelectedDateStamp();

}
