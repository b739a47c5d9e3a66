/*
 * Uploads one image to a spherical-photo web API in a fixed sequence: fetch a user access key id,
 * start an upload that returns temporary S3 credentials and target URIs, put the file to S3,
 * report completion, then poll until the processed photo's metadata is ready. Each call after the
 * first carries headers from buildRequestHeader, an HMAC-SHA256 over method, host, path and date.
 * afterPropertiesSet must run before upload, because it creates the RestTemplate. REST calls and
 * the S3 client both go through the configured HTTP proxy, and upload retries uploadInternal on
 * ThetaException.
 */
package net.valnevex.batch.gazohaisin.upload.support;

import com.amazonaws.AmazonClientException;
import com.amazonaws.services.s3.AmazonS3;
import com.amazonaws.services.s3.model.PutObjectRequest;
import com.google.common.collect.Maps;

import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.nio.charset.UnsupportedCharsetException;
import java.nio.file.Path;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;
import java.util.Map;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import net.valnevex.batch.gazohaisin.support.S3Utils;

import org.apache.commons.codec.binary.Base64;
import org.joda.time.DateTime;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.InitializingBean;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.http.client.SimpleClientHttpRequestFactory;
import org.springframework.util.MultiValueMap;
import org.springframework.util.StopWatch;
import org.springframework.util.StringUtils;
import org.springframework.web.client.RestClientException;
import org.springframework.web.client.RestTemplate;
import org.springframework.web.util.UriUtils;

/**
 * THETA Apps用Uploader実装.
 */
public class ThetaUploader implements InitializingBean {

	private static final Logger logger = LoggerFactory.getLogger(ThetaUploader.class);

	/** HMAC SHA-256 algorithm */
	private static final String HMAC_SHA256_MAC_NAME = "HmacSHA256";

	private RestTemplate template;

	/**
	 * Request URLs are built as scheme + host + path, so scheme must end in :// and each path must
	 * start with a slash.
	 */
	@Value("${theta.host:api.theta360stage.biz}")
	private String host;
	@Value("${theta.scheme:https://}")
	private String scheme;
	@Value("${theta.urlInitiateAuthentication:/authentications/{user_id}}")
	private String urlInitiateAuthentication;
	@Value("${theta.urlInitiateSphericalphotoUpload:/sphericalphotos}")
	private String urlInitiateSphericalphotoUpload;
	@Value("${urlGetSphericalphotoPublicSpace:/sphericalphotos/{sphere_id}}")
	private String urlGetSphericalphotoPublicSpace;
	@Value("${theta.userId:valnevex1_user_access_id}")
	private String userId;
	/**
	 * Used only as the HMAC key when signing; it is never placed in a request.
	 */
	@Value("${theta.userSecretAccessKey:valnevex1_secret_access_key}")
	private String userSecretAccessKey;

	@Value("${proxyHost:192.168.1.109}")
	private String proxyHost;
	@Value("${proxyPort:3128}")
	private int proxyPort;

	@Override
	public void afterPropertiesSet() throws Exception {
		//SimpleClientHttpRequestFactoryの生成、プロキシの設定
		SimpleClientHttpRequestFactory factory = new SimpleClientHttpRequestFactory();
		factory.setProxy(new Proxy(Proxy.Type.HTTP, new InetSocketAddress(proxyHost, proxyPort)));
		//RestTemplateの生成、RequestFactoryの設定。
		this.template = new RestTemplate();
		this.template.setRequestFactory(factory);
	}

	/**
	 * アップロードを行う．
	 * 
	 * @param image
	 *            画像ファイルのパス
	 * @param retry
	 *            リトライ回数
	 * @return Map<String, String> Thetaからのレスポンス
	 * @throws ThetaException
	 */
	public Map<String, String> upload(Path image, int retry) throws ThetaException {
		// retry counts total attempts: with retry 3, the third failed try makes ++i reach 3 and
		// throws. A retry of 0 or less still gives exactly one attempt, and the exception thrown
		// carries only the last failure's message.
		int i = 0;
		Exception ex = null;
		while(true) {
			try {
				return uploadInternal(image);
			} catch(AmazonClientException | IllegalStateException e) {
				throw new ThetaException(e.getMessage());
			} catch(ThetaException e) {
				ex = e;
				logger.debug("retry ThetaUploader");
			}
			if(++i >= retry) {
				throw new ThetaException(ex.getMessage());
			}
		}
	}

	protected Map<String, String> uploadInternal(Path image) throws ThetaException {
		StopWatch sw = new StopWatch(image.getFileName().toString());
		try {
			/*
			 * ユーザー認証トークン取得
			 */
			sw.start("Initiate Authentication");
			Map<String, String> urlVariables = Maps.newHashMap();
			urlVariables.put("user_id", userId);
			@SuppressWarnings("unchecked")
			Map<String, String> result = template.getForObject(scheme + host + urlInitiateAuthentication, Map.class, urlVariables);
			sw.stop();
			String userAccessKeyId = result.get("user_access_key_id");

			/*
			 * アップロード準備
			 */
			sw.start("Initiate SphericalPhoto Upload");
			String url = scheme + host + urlInitiateSphericalphotoUpload;
			// POST with only the signed headers and no body; the reply supplies credentials,
			// edit-media and the edit URL used below.
			ResponseEntity<Map> res = template.exchange(url, HttpMethod.POST, new HttpEntity<Object>(buildRequestHeader(url, HttpMethod.POST, userAccessKeyId)), Map.class);
			sw.stop();
			@SuppressWarnings("unchecked")
			Map<String, String> credentials = (Map<String, String>) res.getBody().get("credentials");
			@SuppressWarnings("unchecked")
			Map<String, Map> editMedia = (Map<String, Map>) res.getBody().get("edit-media");
			@SuppressWarnings("unchecked")
			Map<String, String> equirectangular = editMedia.get("equirectangular");
			String uri = equirectangular.get("uri");
			String s = uri.substring(uri.indexOf("//") + 2);
			String s3Bucket = s.substring(0, s.indexOf("."));
			String key = s.substring(s.indexOf("/") + 1);

			/*
			 * 画像ファイルS3アップロード
			 */
			PutObjectRequest request = new PutObjectRequest(s3Bucket, key, image.toFile());
			// The S3 client signs with the temporary access key, secret and session token from the
			// initiate reply, not with this class's own keys.
			AmazonS3 s3 = S3Utils.getAmazonS3(1, proxyHost, proxyPort, credentials.get("access_key_id"), credentials.get("secret_access_key"), credentials.get("session_token"));
			sw.start("s3 Upload");
			s3.putObject(request);
			sw.stop();

			/*
			 * アップロード完了通知
			 */
			String edit = (String) res.getBody().get("edit");
			sw.start("Complete SphericalPhoto Upload");
			// The edit URL comes absolute from the reply and is used as is; buildRequestHeader
			// signs its own host and path, and the reply holds sphere_id.
			res = template.exchange(edit, HttpMethod.PUT, new HttpEntity<Object>(buildRequestHeader(edit, HttpMethod.PUT, userAccessKeyId)), Map.class);
			sw.stop();

			/*
			 * 画像・動画の情報取得
			 */
			sw.start("Get SphericalPhoto Public Space");
			String sphereId = (String) res.getBody().get("sphere_id");
			url = scheme + host + StringUtils.replace(urlGetSphericalphotoPublicSpace, "{sphere_id}", sphereId);
			// Polls up to 5 times and sleeps 5 s after each 202 response, the last one included,
			// so it waits about 25 s at most. An interrupt restores the flag and ends the upload.
			int i = 0;
			do {
				res = template.exchange(url, HttpMethod.GET, new HttpEntity<Object>(buildRequestHeader(url, HttpMethod.GET, userAccessKeyId)), Map.class);
				if(res.getStatusCode() == HttpStatus.ACCEPTED) {
					logger.debug("retry urlGetSphericalphotoPublicSpace");
					try {
						Thread.sleep(5000L);
					} catch (InterruptedException e1) {
						Thread.currentThread().interrupt();
						throw new IllegalStateException(e1.getMessage(), e1);
					}
				}
			} while(++i < 5 && res.getStatusCode() == HttpStatus.ACCEPTED);
			sw.stop();
			// RestTemplate's default error handler already turns 4xx and 5xx into
			// RestClientException, so this catches a photo still at 202 after five polls, or
			// another 2xx, and upload may then retry the whole sequence.
			if(res.getStatusCode() != HttpStatus.OK) {
				throw new ThetaException("画像処理が終了していない");
			}
			@SuppressWarnings("unchecked")
			Map<String, String> ret = (Map<String, String>) res.getBody().get("edit-media");
			// The result is the edit-media object of the last reply, changed in place to also hold
			// sphere_id.
			ret.put("sphere_id", sphereId);
			return ret;
		} catch (RestClientException e) {
			// Wrapping HTTP failures as ThetaException is what lets upload retry them.
			throw new ThetaException(e.getMessage());
		} finally {
			if(logger.isDebugEnabled()) {
				logger.debug("\n" + sw.prettyPrint());
			}
		}
	}

	protected MultiValueMap<String, String> buildRequestHeader(String url, HttpMethod method, String userAccessKeyId) {

		// Get current date in HTTP date format.
		String date = new DateTime().toString("EEE, dd MMM yyyy HH:mm:ss zzz", Locale.ENGLISH);

		// Build a string to sign.
		String host = url.substring(url.indexOf("//") + 2);
		// The URL needs a path after the host, or indexOf returns -1 and substring throws; any
		// query string stays in path and is signed too.
		host = host.substring(0, host.indexOf("/"));
		String path = url.substring(url.indexOf("//") + 2);
		path = path.substring(path.indexOf("/"));
		String stringToSign;
		try {
			stringToSign = method + "\n" + host + "\n" + UriUtils.encodePathSegment(path, "UTF-8") + "\n" + date;
		} catch (UnsupportedCharsetException e1) {
			throw new RuntimeException(e1.getMessage(), e1);
		}

		// Create the HMAC signature.
		String signature;
		try {
			SecretKeySpec secretKeySpec = new SecretKeySpec(userSecretAccessKey.getBytes("UTF-8"), HMAC_SHA256_MAC_NAME);
			Mac mac = Mac.getInstance(HMAC_SHA256_MAC_NAME);
			mac.init(secretKeySpec);
			signature = Base64.encodeBase64String(mac.doFinal(stringToSign.getBytes("UTF-8")));
		} catch (InvalidKeyException | UnsupportedEncodingException
				| NoSuchAlgorithmException | IllegalStateException e) {
			throw new RuntimeException(e.getMessage(), e);
		}

		// Build the authorization header.
		HttpHeaders headers = new HttpHeaders();
		// Format is THETA360BIZ, a space, the access key id, a colon and the Base64 signature.
		headers.add("Authorization", "THETA360BIZ " + userAccessKeyId + ":" + signature);
		headers.add("Date", date);
		return headers;
	}
}
