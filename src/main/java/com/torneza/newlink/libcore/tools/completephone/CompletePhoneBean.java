/*
 * A plain holder for one customer's phone-completion data, passed to the dialog and returned
 * through the listener. On confirm, the presenter fills newPhone and sets is_enable.
 */
package com.torneza.newlink.libcore.tools.completephone;

public class CompletePhoneBean {

    public String oldPhone;   //139****3030
    public String newPhone;   //139****3030
    public String name;       //name
    public String customerId; //customerId
    public int   type;        //customer type
    public int    is_enable = 1;
    public String unableReason;
    public String registerId; // registration ID
}
