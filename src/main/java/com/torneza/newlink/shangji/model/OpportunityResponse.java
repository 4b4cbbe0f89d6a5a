/*
 * Holds a list of opportunity customers plus an integer count. Only the nested customer class is
 * Serializable.
 */
package com.torneza.newlink.shangji.model;

import java.io.Serializable;
import java.util.List;

public class OpportunityResponse {
    public List<OpportunityCustomer> list;
    public int count;

    public static class OpportunityCustomer implements Serializable {
        /**
         * A fixed serialVersionUID keeps serialized customers compatible while the fields stay
         * compatible.
         */
        private static final long serialVersionUID = -7266934449711619783L;
        public int type;
        public String name;
        public String phone;
        public String demandText;
        public String scheme;
    }
}
