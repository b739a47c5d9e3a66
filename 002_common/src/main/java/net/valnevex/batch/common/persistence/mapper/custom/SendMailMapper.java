/*
 * Reads rows of MAIL_SEND_REQUEST through MyBatis annotation SQL written for Oracle (SYSDATE, FOR
 * UPDATE NOWAIT). A request is eligible when its status is '10' and its schedule date is null or
 * not later than now. The two lock queries each take one eligible SEQ and lock that row without
 * waiting, so a row already locked by another session makes the statement fail at once instead of
 * blocking. selectMailSendRequestData matches only status '20', so it returns nothing for a row
 * the lock queries found unless that row's status has changed since.
 */
package net.valnevex.batch.common.persistence.mapper.custom;

import net.valnevex.batch.common.domain.custom.MailSendRequestDecrypt;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;
import org.springframework.stereotype.Service;

/**
 * In selectMailSendRequestForUpdate every row passing the filter has status '10', so the GROUP BY
 * gives at most one group and MIN yields a single SEQ. With no eligible row the inner query
 * returns no row, the outer query matches nothing, and the single-result method returns null.
 * selectMailSendRequestLockForUpdate excludes that minimum and takes the next one. For example,
 * with eligible SEQs 5, 8 and 9 it locks 8. Each selected column maps by its uppercase alias, so
 * an alias must keep matching a MailSendRequestDecrypt property.
 */
@Service
public interface SendMailMapper {

    /**
     * 【未送信メール取得】
     *
     * メール送信リクエストテーブルの中から、送信対象の最小の送信リクエストSEQを行ロックして取得
     *
     * @return MailSendRequestDecrypt
     */
    @Select({
        "SELECT",
        "SEND_REQUEST_SEQ SENDREQUESTSEQ",
        "FROM",
        "MAIL_SEND_REQUEST",
        "WHERE",
        "SEND_REQUEST_SEQ = (",
                "SELECT",
                "MIN(SEND_REQUEST_SEQ)",
                "FROM",
                "MAIL_SEND_REQUEST MSR",
                "WHERE",
                "( MSR.SEND_STATUS = '10' AND MSR.SEND_SCHEDULE_DT IS NULL )",
                "OR ( MSR.SEND_STATUS = '10' AND MSR.SEND_SCHEDULE_DT <= SYSDATE )",
                "GROUP BY",
                "MSR.SEND_STATUS",
            ")",
        "FOR UPDATE NOWAIT"
    })
    MailSendRequestDecrypt selectMailSendRequestForUpdate();

    /**
     * 【未送信メール（ロック済み除外）取得】
     *
     * メール送信リクエストテーブルの中から、送信対象の最小SEQを除いた次のデータを行ロックして取得
     *
     * @return MailSendRequestDecrypt
     */
    @Select({
        "SELECT",
        "SEND_REQUEST_SEQ SENDREQUESTSEQ",
        "FROM",
        "MAIL_SEND_REQUEST",
        "WHERE",
        "SEND_REQUEST_SEQ = (",
                "SELECT",
                "MIN(SEND_REQUEST_SEQ)",
                "FROM",
                "MAIL_SEND_REQUEST MSR",
                "WHERE",
                "MSR.SEND_REQUEST_SEQ <> (",
                        "SELECT",
                        "MIN(SEND_REQUEST_SEQ)",
                        "FROM",
                        "MAIL_SEND_REQUEST MSR",
                        "WHERE",
                        "MSR.SEND_STATUS = '10'",
                        "AND (MSR.SEND_SCHEDULE_DT IS NULL OR MSR.SEND_SCHEDULE_DT <= SYSDATE )",
                    ")",
                "AND SEND_STATUS = '10'",
                "AND (SEND_SCHEDULE_DT IS NULL OR SEND_SCHEDULE_DT <= SYSDATE )",
            ")",
        "FOR UPDATE NOWAIT"
    })
    MailSendRequestDecrypt selectMailSendRequestLockForUpdate();

    /**
     * 【送信データ取得】
     *
     * メール送信リクエストテーブルから、指定SEQのメールデータを復号して取得
     *
     * @param sendRequestSeq
     * @return MailSendRequestDecrypt
     */
    @Select({
        "SELECT",
        "SEND_REQUEST_SEQ SENDREQUESTSEQ",
        ",SUBJECT SUBJECT",
        ",PKG_CRYPTO.GET_DECRYPT_CLOBDATA(CONTENT) CONTENT",
        ",EMAIL_FROM EMAILFROM",
        ",PKG_CRYPTO.GET_DECRYPT_DATA(EMAIL_TO) EMAILTO",
        ",EMAIL_REPLY_TO EMAILREPLYTO",
        ",EMAIL_RETURN_PATH EMAILRETURNPATH",
        ",PKG_CRYPTO.GET_DECRYPT_DATA(EMAIL_CC) EMAILCC",
        ",PKG_CRYPTO.GET_DECRYPT_DATA(EMAIL_BCC) EMAILBCC",
        "FROM",
        "MAIL_SEND_REQUEST",
        "WHERE",
        "SEND_REQUEST_SEQ = #{sendRequestSeq}",
        "AND SEND_STATUS = '20'"})
    MailSendRequestDecrypt selectMailSendRequestData(@Param("sendRequestSeq") Integer sendRequestSeq);
}
