/*
 * Detail of one recorded visit, extending the visit-project bean with a visit id, times, agents,
 * consultant, attachments and customers. visitTime is a boxed Long that can stay null, while
 * createTime defaults to 0, and accompanyAgentList starts empty rather than null.
 */
package com.torneza.newlink.work.model;

import com.torneza.newlink.agent.model.NewHouseAgentItem;

import java.util.ArrayList;
import java.util.List;

public class RecordDetailInfo extends RecordVisitationProjectBean {
    public String visitId;
    public Long visitTime;
    public long createTime;
    public List<String> accompanyAgent;
    public ConsultantBean consultant;
    public List<AttachmentListBean> attachmentList;
    public List<RecordDetailUploadInfo.CustomerBean> customer;
    public ArrayList<NewHouseAgentItem> accompanyAgentList = new ArrayList<>();

    public static class ConsultantBean {
        public String id;
        public String name;
    }

    public static class AttachmentListBean {
        public String url;
        public String id;
    }

}
