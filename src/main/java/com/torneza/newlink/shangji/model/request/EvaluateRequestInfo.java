/*
 * Plain request body for an evaluation, with the comment type, relation id, visit details, phone,
 * remark, reason codes and visit flag.
 */
package com.torneza.newlink.shangji.model.request;

import java.util.List;

public class EvaluateRequestInfo {
    public int comment_type;
    public int relation_id;
    public String visit_time;
    public String customer_phone;
    public String remark;
    public List<Integer> reason;
    public Integer has_visit;
}
