/*
 * Carries one string field, uc_id, and has no behavior.
 */
package com.torneza.newlink.fjh.register.model;

public class LoginResultInfo {
    public String uc_id;
}
