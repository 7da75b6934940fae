/*
 * Serializable holder of a user name, a password and a tip flag. The no-argument constructor
 * starts with empty strings and the flag set to true. The setters ignore null and keep the old
 * value, but the constructors store whatever they are given, null included. setTip can only clear
 * the flag, so on an existing object it cannot be turned back on.
 */
package com.cyvatix.sdk.inner.base;

import java.io.Serializable;

public class LoginInfo implements Serializable {

    private boolean isTip;
    private String password;
    private String userName;

    public LoginInfo() {
        this.userName = "";
        this.password = "";
        this.isTip = true;
    }

    public String getPassword() {
        return this.password;
    }

    public String getUserName() {
        return this.userName;
    }

    public boolean isTip() {
        return this.isTip;
    }

    public void setPassword(String password) {
        if (password == null) {
            return;
        }
        this.password = password;
    }

    /**
     * One-way: clears the flag to false and takes no argument.
     */
    public void setTip() {
        this.isTip = false;
    }

    public void setUserName(String userName) {
        if (userName == null) {
            return;
        }
        this.userName = userName;
    }

    public LoginInfo(String userName, String password) {
        this.isTip = true;
        this.userName = userName;
        this.password = password;
    }

    public LoginInfo(String userName, String password, boolean isTip) {
        this(userName, password);
        this.isTip = isTip;
    }
}
