/*
 * Callback contract with one method that asks the implementer to refresh itself.
 */
package com.torneza.newlink.agent.performance;

public interface IRefresh {
    void onCallRefresh();
}
