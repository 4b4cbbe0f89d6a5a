/*
 * Plain serializable holder for the photo upload answer, with public id and url fields.
 */
package com.torneza.newlink.manager.model.bean;

import java.io.Serializable;

/**
 * Answer of the sign-in photo upload; id names the stored photo and is sent with the sign-in.
 */
public class NewSignInUploadImageBean implements Serializable {

    public String id;
    public String url;
}
