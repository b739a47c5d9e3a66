package net.valnevex.batch.gazohaisin.upload.support;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.junit.jupiter.api.Test;
import org.springframework.http.HttpMethod;
import org.springframework.util.MultiValueMap;

/**
 * The Theta request signature: THETA360BIZ key:Base64(HMAC-SHA256(secret, METHOD\nhost\npath\ndate)),
 * the path encoded as one segment ("/" as %2F), the same date in the Date header.
 */
class ThetaUploaderTest {

    @Test
    void signsMethodHostPathAndDate() throws Exception {
        ThetaUploader uploader = new ThetaUploader();
        Field secret = ThetaUploader.class.getDeclaredField("userSecretAccessKey");
        secret.setAccessible(true);
        secret.set(uploader, "s3cret");

        MultiValueMap<String, String> headers = uploader.buildRequestHeader("https://127.0.0.1:9443/sphericalphotos/ab12", HttpMethod.GET, "key1");

        String date = headers.getFirst("Date");
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec("s3cret".getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
        String signature = Base64.getEncoder().encodeToString(
                mac.doFinal(("GET\n127.0.0.1:9443\n%2Fsphericalphotos%2Fab12\n" + date).getBytes(StandardCharsets.UTF_8)));
        assertEquals("THETA360BIZ key1:" + signature, headers.getFirst("Authorization"));
    }
}
