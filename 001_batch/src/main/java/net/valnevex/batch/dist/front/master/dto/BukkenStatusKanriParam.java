/*
 * Serializable parameter holder for the BukkenStatusKanri logic. It carries a target and a check
 * value for the record send status, plus a thread ID and a maximum thread count, each set and read
 * through plain accessors with no validation. The two Integer fields stay null until set, so a
 * caller that unboxes them must handle the unset case.
 */
package net.valnevex.batch.dist.front.master.dto;

import java.io.Serializable;

/**
 * BukkenStatusKanriロジックの引数用DTO
 */
public class BukkenStatusKanriParam 
    implements Serializable {

    /**
     * serialVersionUID
     */
    private static final long serialVersionUID = 1L;
    
    /**
     * 対象の物件レコード送信状態
     */
    private String targetRecSendStatus;

    /**
     * チェック用の物件レコード送信状態
     */
    private String checkRecSendStatus;
    
    /** 
     * スレッド操作ID
     */
    private Integer threadId;

    /** 
     * スレッド最大数
     */
    private Integer threadMax;
    
    
    public String getTargetRecSendStatus() {
        return targetRecSendStatus;
    }

    public void setTargetRecSendStatus(String targetRecSendStatus) {
        this.targetRecSendStatus = targetRecSendStatus;
    }

    public String getCheckRecSendStatus() {
        return checkRecSendStatus;
    }

    public void setCheckRecSendStatus(String checkRecSendStatus) {
        this.checkRecSendStatus = checkRecSendStatus;
    }
    
    public Integer getThreadId() {
        return threadId;
    }

    public void setThreadId(Integer threadId) {
        this.threadId = threadId;
    }
    
    public Integer getThreadMax() {
        return threadMax;
    }

    public void setThreadMax(Integer threadMax) {
        this.threadMax = threadMax;
    }
    
}
