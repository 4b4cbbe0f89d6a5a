/*
 * Visit record detail that extends the project bean with visit-specific data: visit id and time,
 * consultant, attachments, customers and accompanying agents. Customers reuse the upload model's
 * CustomerBean type.
 */
package com.torneza.newlink.ui.work.model;

import com.torneza.newlink.ui.agent.model.NewHouseAgentItem;

import java.util.ArrayList;
import java.util.List;

public class RecordDetailInfo extends RecordVisitationProjectBean {

    /**
     * registerId : e7a9e220-4441-460e-9307-e6248e34e0de
     * visitId : string
     * projectId : 000010386
     * visitTime : 0
     * accompanyAgent : ["1001","1002"]
     * accompanyAgentList : [{"id":""}]
     * remarks : 这次到访很开心
     * createTime : 0
     */

    public String visitId;
    /**
     * The boxed Long can be null when no time is set, while createTime is primitive and defaults
     * to 0.
     */
    public Long visitTime;
    public ConsultantBean consultant;
    public long createTime;
    public List<AttachmentListBean> attachmentList;
    public List<RecordDetailUploadInfo.CustomerBean> customer;
    /**
     * accompanyAgent holds plain ids, while accompanyAgentList holds full agent items.
     */
    public List<String> accompanyAgent;
    public ArrayList<NewHouseAgentItem> accompanyAgentList;

    /**
     * Each attachment is only an id and a url.
     */
    public static class AttachmentListBean {
        public String id;
        public String url;
    }

    public static class ConsultantBean {
        public String id;
        public String name;
    }
}
