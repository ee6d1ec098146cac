/*
 * Mutable holder of an account key, session token and signing secret. The no-argument constructor
 * leaves all three null until setters fill them.
 */
package com.evdezo.base_module.model;

/**
 * The signed-in account: its key, the session token and the secret requests are signed with.
 */
public class BaseAuthorization {
    private String accountKey;
    private String token;
    private String secret;

    public BaseAuthorization() {
    }

    /**
     * Arguments go in the order account key, token, secret.
     */
    public BaseAuthorization(String accountKey, String token, String secret) {
        this.accountKey = accountKey;
        this.token = token;
        this.secret = secret;
    }

    public String getAccountKey() {
        return accountKey;
    }

    public void setAccountKey(String accountKey) {
        this.accountKey = accountKey;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getSecret() {
        return secret;
    }

    public void setSecret(String secret) {
        this.secret = secret;
    }
}
