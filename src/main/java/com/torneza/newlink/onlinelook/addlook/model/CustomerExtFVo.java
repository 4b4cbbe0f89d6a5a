/*
 * Serializable holder for the phone list parsed from a customer's externalInfo JSON.
 */
package com.torneza.newlink.onlinelook.addlook.model;

import java.io.Serializable;
import java.util.List;

public class CustomerExtFVo implements Serializable {

    public List<String> phones;
}
