package net.valnevex.batch.common.service.exception;

/**
 * VelocityTemplate関連の例外<br>
 * <br>
 * VelocityTemplateServiceがテンプレートのマージに失敗した場合に送出します。<br>
 */
public class VelocityTemplateException extends Exception {

    private static final long serialVersionUID = 1L;

    /**
     * @param message メッセージ
     * @param cause 原因となった例外
     */
    public VelocityTemplateException(String message, Throwable cause) {
        super(message, cause);
    }
}
