/*
 * Holds the plain string fields of a performance declaration request, one per form field.
 */
package com.torneza.newlink.agent.performance.declare_performance.model;

public class PerformanceDeclareRequestInfo {

    public String id;
    public String remark;
    public String secondhand;
    public String newhouse;
    public String attachment;
}
