package me.ixnobex.services.network.model;

import java.io.Serializable;

public class AuthSession implements Serializable {

    private String token;

    private String code;

    private Address2 account;

    public AuthSession(Address2 account, String token, String code) {
        setAccount(account);
        setToken(token);
        setCode(code);
    }

    public Address2 getAccount() {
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

    public void setAccount(Address2 account) {
        this.account = account;
    }
}
