/*
 * Interface holding only shared int constants for the time tab keys; a class that implements it
 * can use them unqualified.
 */
package com.torneza.newlink.manager.ui.timetab;

/**
 * Marks a time-tab holder. The tab keys it works with: 0 today, 7 this week, 30 this month,
 * -1 a custom start-end range.
 */
public interface ITimeTabData {
    int KEY_TODAY = 0;
    int KEY_WEEK = 7;
    int KEY_MONTH = 30;
    int KEY_CUSTOM = -1;
}
