/*
 * Gson-mapped withdrawal result: order id and wx_commercial_tenant values held in annotated
 * private fields with accessors, plus eight public string fields for the redeem details.
 */
package com.cyvodex.bean;

import com.google.gson.annotations.SerializedName;

public class WithdrawDepositResult{
    @SerializedName("order_id")
    private String orderId;
    @SerializedName("wx_commercial_tenant")
    private String wxCommercialTenant;

    public String getWxCommercialTenant() {
        return wxCommercialTenant;
    }

    public void setWxCommercialTenant(String wxCommercialTenant) {
        this.wxCommercialTenant = wxCommercialTenant;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }
    /**
     * These carry no annotations, so Gson maps them by their own snake_case field names, and
     * callers read them directly.
     */
    public String redeem_num;
    public String redeem_type;
    public String redeem_currency;
    public String change_amount;
    public String amount_after;
    public String acc_redeem_amount;
    public String first_redeem;
    public String withdrawal_result;
}
