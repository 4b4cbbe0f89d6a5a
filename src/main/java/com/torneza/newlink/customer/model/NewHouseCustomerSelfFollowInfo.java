/*
 * Describes this agent's own follow-up of a customer: message, state, invalid and follow flags as
 * ints, maintaining agents and group, consultant and registration data.
 */
package com.torneza.newlink.customer.model;

import com.torneza.newlink.agent.model.NewHouseAgentItem;

import java.io.Serializable;
import java.util.List;

public class NewHouseCustomerSelfFollowInfo implements Serializable {
    private static final long serialVersionUID = 6973937232799684764L;

    public String followMsg;
    public String processState;
    public String invalidReason;
    public int cardType;
    public int isInvalid;
    public int isFollow;
    public List<NewHouseAgentItem> maintainPerson;
    public String maintainGroup;
    public String customerId;
    public Consultant consultant;
    public long processPushTime;
    public String registerId;
    public String register_agent_ucid;
    public String register_agent_name;
    /**
     * Static, so it can be built without a surrounding follow-info object. It has its own
     * serialVersionUID because it is serialized along with that object.
     */
    public static class Consultant implements Serializable {
        private static final long serialVersionUID = -8411126030846246443L;
        public String name;
        public String phone;
    }
}
