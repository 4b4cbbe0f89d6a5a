/*
 * Wraps a list of any element type under voList, so different element types share one container
 * shape.
 */
package com.torneza.newlink.customer.model;

import java.io.Serializable;
import java.util.List;

public class VoListBean<T> implements Serializable {

	private static final String TAG = "VoListBean";

	private static final long serialVersionUID = 1L;

    public List<T> voList;

}
