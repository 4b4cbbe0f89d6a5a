/*
 * Declares a single callback that implementers use to reload their data.
 */
package com.cyrivia.support.viewmodel;

public interface IRefresh {
    void refreshData();
}
