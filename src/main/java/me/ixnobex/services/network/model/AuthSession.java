/*
 * Holds one signed-in session as a serializable value: the account address, a token and a code,
 * all given at construction and replaceable later through setters.
 */
package me.ixnobex.services.network.model;

import java.io.Serializable;

public class AuthSession implements Serializable {

    private String token;

    private String code;

    private Address account;

    /**
     * Stores the arguments as given and checks none of them for null.
     */
    public AuthSession(Address account, String token, String code) {
        setAccount(account);
        setToken(token);
        setCode(code);
    }

    public Address getAccount() {
        return account;
    }


    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setAccount(Address account) {
        this.account = account;
    }
}
