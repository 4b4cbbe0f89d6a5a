/*
 * Pairs a business circle name with a preference degree, both as strings.
 */
package com.torneza.newlink.customer.model;

import java.io.Serializable;

public class PreferBizCircle implements Serializable {

    private static final long serialVersionUID = -6675536508033066068L;

    public String bizCircleName;

    public String preferDegree;
}
