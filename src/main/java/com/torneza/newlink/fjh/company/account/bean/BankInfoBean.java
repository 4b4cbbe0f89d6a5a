package com.torneza.newlink.fjh.company.account.bean;

/**
 * Plain data holder with public fields; the block below maps the field names to their meaning, and
 * any field may be null.
 */
public class BankInfoBean {
    /**
     * "id"
     * "bankNameBrief"        银行名称
     * "cnapsNoParent"        上级行节点
     * "bankNo"
     * "cnapsNo"              银行节点
     * "cityCode"
     * "bankBranchNameBrief"  搜索简码
     * "bankBranchName"       银行支行名称
     * "provinceCode"
     */
    public String id;
    public String bankNameBrief;
    public String cnapsNoParent;
    public String bankNo;
    public String cnapsNo;
    public String cityCode;
    public String bankBranchNameBrief;
    public String bankBranchName;
    public String provinceCode;
}
