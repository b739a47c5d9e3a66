/*
 * Checked exception that carries a Severity besides its message and cause. Each constructor passes
 * its other arguments to the matching Exception constructor, and getSeverity returns the stored
 * level.
 */
package net.valnevex.batch.dist;

public class BatchException extends Exception {

	private static final long serialVersionUID = 330249363831110844L;
	
	/**
	 * Set once by every constructor and never changed afterwards; a null argument is stored as
	 * null.
	 */
	private Severity severity;
	
	public BatchException(Severity severity) {
		this.severity = severity;
	}
	
	public BatchException(Severity severity, String message) {
        super(message);
        this.severity = severity;
    }
	
	public BatchException(Severity severity, Throwable cause) {
        super(cause);
        this.severity = severity;
    }
	
	public BatchException(Severity severity, String message, Throwable cause) {
		super(message, cause);
		this.severity = severity;
	}
	
	public BatchException(Severity severity, String message, Throwable cause, boolean enableSuppression, boolean writableStackTrace) {
		super(message, cause, enableSuppression, writableStackTrace);
		this.severity = severity;
	}
	
	public Severity getSeverity() {
		return severity;
	}
	
}
