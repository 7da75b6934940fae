/*
 * Serializable holder of one payment's details: the game-side fields are only read here, while
 * goods name, order id, pay URL and price also have setters. PayWaitDialog reads the order id from
 * the instance kept in SdkManager's SDK info when it asks the server about the order.
 */
package com.cyvatix.sdk.inner.base;

import java.io.Serializable;

/**
 * What the game pays for, and the order the server creates for it. price is in hundredths of a
 * yuan, as text; fields the game leaves unset stay null.
 */
public class PayParam implements Serializable {

    private String cpOrder;
    private String extendstr;
    private String goodsID;
    private String goodsName;
    private String notifyURL;
    /**
     * PayWaitDialog sends this value as orderId to sdk/pay/query/ to learn whether the order was
     * paid.
     */
    private String orderId;
    private String payUrl;
    /**
     * Kept as text, so a caller must parse it before doing arithmetic; for example, "600" is 6
     * yuan.
     */
    private String price;
    private String roleID;
    private String roleLevel;
    private String roleName;
    private String serverId;
    private String serverName;
    private String userName;

    public String getCpOrder() {
        return this.cpOrder;
    }

    public String getExtendstr() {
        return this.extendstr;
    }

    public String getGoodsID() {
        return this.goodsID;
    }

    public String getGoodsName() {
        return this.goodsName;
    }

    public String getNotifyURL() {
        return this.notifyURL;
    }

    public String getOrderId() {
        return this.orderId;
    }

    public String getPayUrl() {
        return this.payUrl;
    }

    public String getPrice() {
        return this.price;
    }

    public String getRoleID() {
        return this.roleID;
    }

    public String getRoleLevel() {
        return this.roleLevel;
    }

    public String getRoleName() {
        return this.roleName;
    }

    public String getServerId() {
        return this.serverId;
    }

    public String getServerName() {
        return this.serverName;
    }

    public String getUserName() {
        return this.userName;
    }

    /**
     * Only these four fields have setters in this class, so a fresh PayParam, as used in
     * InitFailureTest, returns null from every other getter.
     */
    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setPayUrl(String payUrl) {
        this.payUrl = payUrl;
    }

    public void setPrice(String price) {
        this.price = price;
    }
}
