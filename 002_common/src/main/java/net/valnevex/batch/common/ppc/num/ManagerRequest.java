/*
 * Holds the session settings for the num.manager call as bean properties; PpcRequest.toStruct
 * reads every getter by reflection, sends each value under its property name, turns the four
 * DateTime fields into yyyyMMddHHmmss strings and omits any field left null, so a caller sets only
 * the fields it means to send and the rest never reach the server.
 */
package net.valnevex.batch.common.ppc.num;

import net.valnevex.batch.common.ppc.support.PpcRequest;

import org.joda.time.DateTime;

/**
 * 番号設定リクエスト<br>
 * <br>
 * A session of a merchant to create or change: its name, the forwarding tel (fwNum) and the dates
 * of its number.
 */
public class ManagerRequest extends PpcRequest {

    private String merchantID;
    private String sessID;
    private String sessName;
    private String fwNum;
    private String fwFlag;
    private String ppcID;
    /**
     * startDate, endDate, recycleDate and delDate are formatted in each DateTime's own zone to
     * second precision, so milliseconds are dropped and the zone itself is not sent.
     */
    private DateTime startDate;
    private DateTime endDate;
    private DateTime recycleDate;
    private DateTime delDate;
    private String validFlag;
    /**
     * validSec and validTerm are plain strings sent as they are, so any numeric format has to be
     * produced by the caller.
     */
    private String validSec;
    private String validTerm;
    private String delimiter;

    public String getMerchantID() {
        return merchantID;
    }

    /**
     * toStruct reads only the getters, so these setters serve callers that fill the request before
     * execute.
     */
    public void setMerchantID(String merchantID) {
        this.merchantID = merchantID;
    }

    public String getSessID() {
        return sessID;
    }

    public void setSessID(String sessID) {
        this.sessID = sessID;
    }

    public String getSessName() {
        return sessName;
    }

    public void setSessName(String sessName) {
        this.sessName = sessName;
    }

    public String getFwNum() {
        return fwNum;
    }

    public void setFwNum(String fwNum) {
        this.fwNum = fwNum;
    }

    public String getFwFlag() {
        return fwFlag;
    }

    public void setFwFlag(String fwFlag) {
        this.fwFlag = fwFlag;
    }

    /**
     * The struct member name comes from this getter through bean introspection, so getPpcID is
     * sent as ppcID; renaming any accessor changes the member the server receives.
     */
    public String getPpcID() {
        return ppcID;
    }

    public void setPpcID(String ppcID) {
        this.ppcID = ppcID;
    }

    public DateTime getStartDate() {
        return startDate;
    }

    public void setStartDate(DateTime startDate) {
        this.startDate = startDate;
    }

    public DateTime getEndDate() {
        return endDate;
    }

    public void setEndDate(DateTime endDate) {
        this.endDate = endDate;
    }

    public DateTime getRecycleDate() {
        return recycleDate;
    }

    public void setRecycleDate(DateTime recycleDate) {
        this.recycleDate = recycleDate;
    }

    public DateTime getDelDate() {
        return delDate;
    }

    public void setDelDate(DateTime delDate) {
        this.delDate = delDate;
    }

    public String getValidFlag() {
        return validFlag;
    }

    public void setValidFlag(String validFlag) {
        this.validFlag = validFlag;
    }

    public String getValidSec() {
        return validSec;
    }

    public void setValidSec(String validSec) {
        this.validSec = validSec;
    }

    public String getValidTerm() {
        return validTerm;
    }

    public void setValidTerm(String validTerm) {
        this.validTerm = validTerm;
    }

    public String getDelimiter() {
        return delimiter;
    }

    public void setDelimiter(String delimiter) {
        this.delimiter = delimiter;
    }
}
