package com.cyvatix.sdk.inner.base;

import java.io.Serializable;

/**
 * Saved login credentials. A new instance starts with an empty name and password and with the tip
 * flag on.
 */
public class LoginInfo implements Serializable {

    private boolean isTip;
    private String p;
    private String u;

    public LoginInfo() {
        this.u = "";
        this.p = "";
        this.isTip = true;
    }

    public String getP() {
        return this.p;
    }

    public String getU() {
        return this.u;
    }

    public boolean isTip() {
        return this.isTip;
    }

    /**
     * A null argument is ignored and the previous value is kept. The constructors instead store
     * null as given.
     */
    public void setP(String password) {
        if (password == null) {
            return;
        }
        this.p = password;
    }

    /**
     * This only clears the flag. Only a constructor can set it back to true.
     */
    public void setTip() {
        this.isTip = false;
    }

    public void setU(String userName) {
        if (userName == null) {
            return;
        }
        this.u = userName;
    }

    public LoginInfo(String userName, String password) {
        this.isTip = true;
        this.u = userName;
        this.p = password;
    }

    public LoginInfo(String userName, String password, boolean isTip) {
        this(userName, password);
        this.isTip = isTip;
    }
}
