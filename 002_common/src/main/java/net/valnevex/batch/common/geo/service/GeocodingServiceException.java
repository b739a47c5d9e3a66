package net.valnevex.batch.common.geo.service;

/**
 * 座標標準APIの例外<br>
 * <br>
 * The error level says how the caller logs it: INFO when the API answered but the location is not
 * accurate enough (or unknown), ERROR when the API could not be used.
 */
public class GeocodingServiceException extends Exception {

    private static final long serialVersionUID = 1L;

    /**
     * エラーレベル
     */
    public enum ErrorLevel {
        /** 情報 */
        INFO,
        /** エラー */
        ERROR
    }

    /** エラーレベル */
    private final ErrorLevel errorLevel;

    public GeocodingServiceException(ErrorLevel errorLevel, String message) {
        super(message);
        this.errorLevel = errorLevel;
    }

    public GeocodingServiceException(ErrorLevel errorLevel, String message, Throwable cause) {
        super(message, cause);
        this.errorLevel = errorLevel;
    }

    public ErrorLevel getErrorLevel() {
        return errorLevel;
    }
}
