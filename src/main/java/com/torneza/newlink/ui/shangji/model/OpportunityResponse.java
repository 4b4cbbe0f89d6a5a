/*
 * Response model: a count plus a list of Serializable customer entries, each with a name, a phone,
 * a numeric type and a demand text.
 */
package com.torneza.newlink.ui.shangji.model;

import java.io.Serializable;
import java.util.List;

public class OpportunityResponse {
    public int count;
    public List<OpportunityCustomer> list;

    public static class OpportunityCustomer implements Serializable {
        private static final long serialVersionUID = -7266934449711619783L;
        public String name;
        public String phone;
        public int type;
        public String demandText;
    }
}
