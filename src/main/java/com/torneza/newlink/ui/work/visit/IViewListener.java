/*
 * Callbacks a step-by-step project screen uses: moving back or forward through a project list from
 * a position, opening date selection, and reading the chosen date as a stamp.
 */
package com.torneza.newlink.ui.work.visit;

import com.torneza.newlink.ui.work.model.RecordVisitationProjectBean;

import java.util.List;

public interface IViewListener {

    void onPreviousStep(List<RecordVisitationProjectBean> projectList, int currentPosition);

    void onNextStep(List<RecordVisitationProjectBean> projectList, int currentPosition);

    void onSelectDate();

    long getSelectedDateStamp();

}
