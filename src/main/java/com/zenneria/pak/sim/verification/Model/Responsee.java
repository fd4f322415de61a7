/*
 * Holds the JSON body of the SIM lookup reply: a message, a status, one string per mobile network,
 * and a total. Gson fills each field from the key named in its @SerializedName. The constructor
 * and setters let code build or change an instance directly.
 */
package com.zenneria.pak.sim.verification.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Responsee
{

    @SerializedName("Message")
    @Expose
    private String message;
    @SerializedName("Status")
    @Expose
    private String status;

    public String getMobilink() {
        return mobilink;
    }

    public void setMobilink(String mobilink) {
        this.mobilink = mobilink;
    }

    public String getTelenor() {
        return telenor;
    }

    public void setTelenor(String telenor) {
        this.telenor = telenor;
    }

    public String getUfone() {
        return ufone;
    }

    public void setUfone(String ufone) {
        this.ufone = ufone;
    }

    public String getWarid() {
        return warid;
    }

    public void setWarid(String warid) {
        this.warid = warid;
    }

    public String getZong() {
        return zong;
    }

    public void setZong(String zong) {
        this.zong = zong;
    }

    @SerializedName("Mobilink")
    @Expose
    private String mobilink;

    @SerializedName("Telenor")
    @Expose
    private String telenor;

    @SerializedName("Ufone")
    @Expose
    private String ufone;

    @SerializedName("Warid")
    @Expose
    private String warid;

    @SerializedName("Zong")
    @Expose
    private String zong;

    /**
     * Unlike the other fields this one starts with a capital, so its setter can assign it without
     * "this.".
     */
    @SerializedName("Total")
    @Expose
    private String Total;

    public String getTotal() {
        return Total;
    }

    public void setTotal(String total) {
        Total = total;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Arguments run status then message, the reverse of the field order, so callers must pass them
     * in this order to avoid swapping the two.
     */
    public Responsee(String status, String message, String mobilink, String telenor,
                     String ufone, String warid, String zong, String total) {
        this.status = status;
        this.message = message;
        this.mobilink = mobilink;
        this.telenor = telenor;
        this.ufone = ufone;
        this.warid = warid;
        this.zong = zong;
        this.Total = total;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

}
