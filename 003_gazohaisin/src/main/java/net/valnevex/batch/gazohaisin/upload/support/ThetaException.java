/*
 * Checked exception holding only a message, thrown by ThetaUploader when an upload step fails.
 */
package net.valnevex.batch.gazohaisin.upload.support;

/**
 * Thetaアップロード処理専用例外.
 */
public class ThetaException extends Exception {

	private static final long serialVersionUID = 1L;

	public ThetaException(String message) {
		super(message);
	}
}
