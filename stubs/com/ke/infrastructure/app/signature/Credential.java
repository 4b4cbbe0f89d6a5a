// Stand-in for the maker's request-signing library (com.ke.infrastructure.app.signature): the signing key.
package com.ke.infrastructure.app.signature;

public class Credential {
    private final String accessKey;

    public Credential(String accessKey) {
        this.accessKey = accessKey;
    }

    public String getAccessKey() {
        return accessKey;
    }
}
