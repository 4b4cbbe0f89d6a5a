package com.torneza.newlink.libcore.model.bean;

import java.io.Serializable;

/**
 * Properties of a reported user looked up by phone (newhouse/register/user/property.json): the IM
 * account id, and whether the user has the app (0 = not registered, chat is refused).
 */
public class NewhouseReportUserBean implements Serializable {

    /**
     * IM / user-center id used to open a chat.
     */
    public String ucId;

    /**
     * 1 when the user is registered in the app, 0 when not.
     */
    public int isAppUser;
}
