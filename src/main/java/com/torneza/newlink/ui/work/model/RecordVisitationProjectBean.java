/*
 * Serializable model for one project in a visit record. It carries project and customer identity,
 * channel, register state, consultant and cooperating-agent lists, and frame lists for the UI,
 * along with expanded and selected flags. Each instance also creates its own
 * RecordDetailUploadInfo in uploadInfo.
 */
package com.torneza.newlink.ui.work.model;

import com.torneza.newlink.ui.agent.model.NewHouseAgentItem;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class RecordVisitationProjectBean implements Serializable {
    public String projectId;
    public String resblockName;

    public String resblockNickname;//楼盘别名 解决选择到访与搜索到访

    public String propertyType;//性质 LAND: "土地", PROPERTY:的是房产 预售证

    public Channel channel;

    public String registerId;
    public String customerPhone;
    public String customerName;
    public String remarks;//备注
    public int registerValid;//报备是否失效(0失效1未失效)
    /**
     * Stored as an int flag rather than a boolean.
     */
    public int selected;
    public int attachRequired;//是不是上传到访附件(0,否，1是);


    /**
     * 协作申请和 提报意向要用
     */

    public boolean isCooperation;

    public List<ConsultantBean> consultantList;

    /**
     * Declared as ArrayList rather than List, so it can be passed wherever an ArrayList extra is
     * needed.
     */
    public ArrayList<NewHouseAgentItem> cooperateAgentList;

    public List<FrameBean> frameList;

    public boolean isPackup;//代表当前项目是否展开

    /**
     * Uses the same FrameBean type as frameList, including its isChecked flag.
     */
    public List<FrameBean> satisfiedFrameList;//意向框内的美誉


    public static class ConsultantBean implements Serializable {
        public String id;
        public String name;
        public boolean isOpen;
    }

    public static class Channel implements Serializable {
        public String id;
        public String name;

    }

    /**
     * Every instance starts with a fresh upload object, so projects never share upload data.
     */
    public RecordDetailUploadInfo uploadInfo = new RecordDetailUploadInfo();

}
