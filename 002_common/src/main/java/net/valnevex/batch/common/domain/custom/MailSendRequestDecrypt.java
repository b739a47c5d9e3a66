/*
 * Carries one mail send request as a mutable bean. Each field has a plain getter and setter with
 * no checks, conversion or defaults, so every value reads back exactly as last set, or null if
 * never set.
 */
package net.valnevex.batch.common.domain.custom;

import java.io.Serializable;

/**
 * メール送信リクエスト（復号済み）<br>
 * <br>
 * A MAIL_SEND_REQUEST row as SendMailMapper reads it: the addresses and the content already
 * decrypted by PKG_CRYPTO in the database.
 */
public class MailSendRequestDecrypt implements Serializable {

    /**
     * A fixed version stops Java serialization from deriving one from the class shape. No field is
     * transient, so a serialized instance holds the decrypted text as is.
     */
    private static final long serialVersionUID = 1L;

    /** 送信リクエストSEQ */
    private Integer sendRequestSeq;

    /** 件名 */
    private String subject;

    /** 本文 */
    private String content;

    /** 送信元 */
    private String emailFrom;

    /** 送信先 */
    private String emailTo;

    /** 返信先 */
    private String emailReplyTo;

    /** エラー返送先 */
    private String emailReturnPath;

    /** CC */
    private String emailCc;

    /** BCC */
    private String emailBcc;

    /**
     * Integer rather than int, so a request without a sequence reads back null, not 0.
     */
    public Integer getSendRequestSeq() {
        return sendRequestSeq;
    }

    public void setSendRequestSeq(Integer sendRequestSeq) {
        this.sendRequestSeq = sendRequestSeq;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getEmailFrom() {
        return emailFrom;
    }

    public void setEmailFrom(String emailFrom) {
        this.emailFrom = emailFrom;
    }

    /**
     * Each address field is one string kept as given, and nothing here splits, trims or checks it,
     * so several recipients stay in whatever form the source wrote them.
     */
    public String getEmailTo() {
        return emailTo;
    }

    public void setEmailTo(String emailTo) {
        this.emailTo = emailTo;
    }

    public String getEmailReplyTo() {
        return emailReplyTo;
    }

    public void setEmailReplyTo(String emailReplyTo) {
        this.emailReplyTo = emailReplyTo;
    }

    public String getEmailReturnPath() {
        return emailReturnPath;
    }

    public void setEmailReturnPath(String emailReturnPath) {
        this.emailReturnPath = emailReturnPath;
    }

    public String getEmailCc() {
        return emailCc;
    }

    public void setEmailCc(String emailCc) {
        this.emailCc = emailCc;
    }

    public String getEmailBcc() {
        return emailBcc;
    }

    public void setEmailBcc(String emailBcc) {
        this.emailBcc = emailBcc;
    }
}
