/*
 * Checked exception for PPC processing; every constructor passes its arguments straight to
 * Exception.
 */
package net.valnevex.batch.support.ppc;

public class PpcException extends Exception {

	private static final long serialVersionUID = 1L;

	public PpcException() {
		super();
	}

	/**
	 * Lets callers turn off suppressed-exception recording and stack-trace capture.
	 */
	public PpcException(final String message, final Throwable cause,
			final boolean enableSuppression, final boolean writableStackTrace) {
		super(message, cause, enableSuppression, writableStackTrace);
	}

	public PpcException(final String message, final Throwable cause) {
		super(message, cause);
	}

	public PpcException(final String message) {
		super(message);
	}

	public PpcException(final Throwable cause) {
		super(cause);
	}

}
