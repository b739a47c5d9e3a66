/*
 * Builds AmazonS3 clients that all use HTTPS, the AP_NORTHEAST_1 region and one shared retry
 * policy, differing in connection limit, proxy settings and credential source. The policy retries
 * up to five times with the SDK's default backoff and ignores any retry count set in
 * ClientConfiguration. Its condition also retries HTTP 400 responses whose error code is
 * RequestTimeout. Credentials come from a properties file on the classpath, except in the overload
 * that takes session keys.
 */
package net.valnevex.batch.gazohaisin.support;

import com.amazonaws.AmazonClientException;
import com.amazonaws.AmazonServiceException;
import com.amazonaws.AmazonWebServiceRequest;
import com.amazonaws.ClientConfiguration;
import com.amazonaws.Protocol;
import com.amazonaws.auth.BasicSessionCredentials;
import com.amazonaws.auth.ClasspathPropertiesFileCredentialsProvider;
import com.amazonaws.regions.Region;
import com.amazonaws.regions.Regions;
import com.amazonaws.retry.PredefinedRetryPolicies;
import com.amazonaws.retry.RetryPolicy;
import com.amazonaws.services.s3.AmazonS3;
import com.amazonaws.services.s3.AmazonS3Client;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.util.StringUtils;

/**
 * Amazon S3 関連ユーティリティ.
 * 
 */
public abstract class S3Utils {

	/** Request Timeoutも許可するRetry Condition */
	public static final RetryPolicy.RetryCondition ALLOW_REQUEST_TIMEOUT_RETRY_CONDITION = new AllowRequestTimeoutRetryCondition();

	/** Request Timeout時もリトライするRetryPolicy（最大5回） */
	public static final RetryPolicy RETRY_POLICY = new RetryPolicy(ALLOW_REQUEST_TIMEOUT_RETRY_CONDITION, PredefinedRetryPolicies.DEFAULT_BACKOFF_STRATEGY, 5, false);

	/**
	 * AmazonS3インスタンスの生成
	 * 
	 * @param maxConnections
	 *            コネクションプール用
	 * @param proxyHost
	 *            プロキシホスト
	 * @param proxyPort
	 *            プロキシポート
	 * @return Amazon S3クライアント
	 */
	public static AmazonS3 getAmazonS3(int maxConnections, String proxyHost, int proxyPort) {
		// Delegates with null credentials, so no proxy authentication is configured.
		return getAmazonS3(maxConnections, proxyHost, proxyPort, null, null);
	}

	/**
	 * AmazonS3インスタンスの生成
	 * 
	 * @param maxConnections
	 *            コネクションプール用
	 * @param proxyHost
	 *            プロキシホスト
	 * @param proxyPort
	 *            プロキシポート
	 * @param proxyUsername
	 *            プロキシユーザー名
	 * @param proxyPassword
	 *            プロキシパスワード
	 * @return Amazon S3クライアント
	 */
	public static AmazonS3 getAmazonS3(int maxConnections,
			String proxyHost,
			int proxyPort,
			String proxyUsername,
			String proxyPassword) {

		// The retry policy and HTTPS are set first. maxConnections caps the client's HTTP
		// connection pool, which RemoveTasklet sizes to its thread count.
		ClientConfiguration clientConfiguration = new ClientConfiguration().withRetryPolicy(RETRY_POLICY).withProtocol(Protocol.HTTPS);

		clientConfiguration.setMaxConnections(maxConnections);
		clientConfiguration.withProxyHost(proxyHost).withProxyPort(proxyPort);
		// Proxy username and password are set only when the username has non-whitespace text;
		// otherwise the password is ignored.
		if (StringUtils.hasText(proxyUsername)) {
			clientConfiguration.withProxyUsername(proxyUsername).withProxyPassword(proxyPassword);
		}

		// Credentials are read from the provider once, here, and the resulting fixed set is handed
		// to the client.
		AmazonS3 s3 = new AmazonS3Client(new ClasspathPropertiesFileCredentialsProvider().getCredentials(), clientConfiguration);
		s3.setRegion(Region.getRegion(Regions.AP_NORTHEAST_1));
		return s3;
	}

	/**
	 * AmazonS3インスタンスの生成
	 * 
	 * @param maxConnections
	 *            コネクションプール用
	 * @return Amazon S3クライアント
	 */
	public static AmazonS3 getAmazonS3(int maxConnections) {
		// Same as the proxy variant but without proxy settings, leaving the SDK's default no-proxy
		// configuration.
		ClientConfiguration clientConfiguration = new ClientConfiguration().withRetryPolicy(RETRY_POLICY).withProtocol(Protocol.HTTPS);
		clientConfiguration.setMaxConnections(maxConnections);
		AmazonS3 s3 = new AmazonS3Client(new ClasspathPropertiesFileCredentialsProvider().getCredentials(), clientConfiguration);
		s3.setRegion(Region.getRegion(Regions.AP_NORTHEAST_1));
		return s3;
	}

	/**
	 * AmazonS3インスタンスの生成
	 * 
	 * @param maxConnections
	 *            コネクションプール用
	 * @param proxyHost
	 *            プロキシホスト
	 * @param proxyPort
	 *            プロキシポート
	 * @param accessKey
	 * @param secretKey
	 * @param sessionToken
	 * @return Amazon S3クライアント
	 */
	public static AmazonS3 getAmazonS3(int maxConnections,
			String proxyHost,
			int proxyPort,
			String accessKey,
			String secretKey,
			String sessionToken) {
		ClientConfiguration clientConfiguration = new ClientConfiguration().withRetryPolicy(RETRY_POLICY).withProtocol(Protocol.HTTPS);
		clientConfiguration.setMaxConnections(maxConnections);
		clientConfiguration.withProxyHost(proxyHost).withProxyPort(proxyPort);
		// Temporary session credentials are passed directly, and this variant sets no proxy
		// authentication.
		AmazonS3 s3 = new AmazonS3Client(new BasicSessionCredentials(accessKey, secretKey, sessionToken), clientConfiguration);
		s3.setRegion(Region.getRegion(Regions.AP_NORTHEAST_1));
		return s3;
	}

	/**
	 * AmazonS3インスタンスの生成
	 * 
	 * @return Amazon S3クライアント
	 */
	public static AmazonS3 getAmazonS3() {
		// Applies a connection limit of 50 for callers that need no tuning.
		return getAmazonS3(50);
	}

	/**
	 * Request Timeoutも許可するRetry Condition
	 * 
	 * 
	 */
	public static final class AllowRequestTimeoutRetryCondition extends PredefinedRetryPolicies.SDKDefaultRetryCondition {

		/** Logger */
		private static final Logger logger = LoggerFactory.getLogger(AllowRequestTimeoutRetryCondition.class);

		/**
		 * {@inheritDoc}
		 */
		@Override
		public boolean shouldRetry(AmazonWebServiceRequest originalRequest, AmazonClientException exception, int retriesAttempted) {
			// Starts from the SDK's default decision, which still holds for client-side errors and
			// for service errors other than 400.
			boolean ret = super.shouldRetry(originalRequest, exception, retriesAttempted);
			if (exception instanceof AmazonServiceException) {
				AmazonServiceException ase = (AmazonServiceException) exception;
				if (ase != null) {
					// For a 400 the default is overridden: the call is retried only when the error
					// code is "RequestTimeout", so a 400 with any other code is never retried.
					if (ase.getStatusCode() == 400) {
						logger.debug(ase.getMessage());
						String errorCode = ase.getErrorCode();
						ret = "RequestTimeout".equals(errorCode);
					}
				}
			}
			return ret;
		}
	}

}
