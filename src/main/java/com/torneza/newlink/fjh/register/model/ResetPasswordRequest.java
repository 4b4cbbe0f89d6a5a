/*
 * Reset request data; the constructor sets mobile, new password and code, and leaves
 * password_ticket_id and public_version_key null until they are assigned.
 */
package com.torneza.newlink.fjh.register.model;

public class ResetPasswordRequest {
    public String mobile;
    public String new_password;
    public String code;
    public String password_ticket_id;
    public String public_version_key;
    public ResetPasswordRequest(String mobile, String new_password, String code) {

        this.mobile = mobile;
        this.new_password = new_password;
        this.code = code;
    }
}
