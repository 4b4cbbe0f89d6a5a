/*
 * Holds a password ticket id together with a public key string and its version.
 */
package com.torneza.newlink.fjh.register.model;

public class PasswordInitBean {
    public String passwordTicketId;
    public PasswordPublicKey publicKey;

    public static class PasswordPublicKey {
        public String key;
        public String version;
    }
}
