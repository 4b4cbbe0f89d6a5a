/*
 * Plain serializable holder for the sign-in form, filled directly through its public fields.
 */
package com.torneza.newlink.manager.model.request;

import java.io.Serializable;

/**
 * Body of the sign-in post (newhouse/channel/sign.json), sent field by field as form fields.
 * locationType: 1 store, 2 company, 3 sales office, 4 other. id is the uploaded photo's id.
 */
public class NewSinInRequestInfo implements Serializable {

    /**
     * Explicit version, so serialization does not depend on a hash computed from the class.
     */
    private static final long serialVersionUID = 1L;
    public int locationType;
    public double latitude;
    public double longitude;
    public String address;
    public String remark;
    public String id;
}
