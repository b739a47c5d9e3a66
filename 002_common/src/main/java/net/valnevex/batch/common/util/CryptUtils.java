package net.valnevex.batch.common.util;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.HexFormat;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * 暗号化<br>
 * <br>
 * AES in CBC mode with PKCS5 padding. The key is the hex string of the runtime setting
 * {@code common.crypt.key} (32 hex digits for AES-128). Each call draws a random 16-byte IV. The
 * result is Base64 (standard alphabet, with padding) of IV followed by the cipher text of the
 * UTF-8 bytes. To decrypt: Base64-decode, take the first 16 bytes as IV and decrypt the rest with
 * the same key.
 */
public final class CryptUtils {

    /** 鍵の設定キー */
    private static final String KEY_PROPERTY = "common.crypt.key";

    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";

    private static final int IV_LENGTH = 16;

    private static final SecureRandom RANDOM = new SecureRandom();

    private CryptUtils() {
    }

    /**
     * 文字列を暗号化します。
     *
     * @param plain 平文
     * @return Base64(IV + 暗号文)
     */
    public static String encypt(String plain) {
        byte[] iv = new byte[IV_LENGTH];
        RANDOM.nextBytes(iv);
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            SecretKeySpec key = new SecretKeySpec(HexFormat.of().parseHex(RuntimeProperties.get(KEY_PROPERTY)), "AES");
            cipher.init(Cipher.ENCRYPT_MODE, key, new IvParameterSpec(iv));
            byte[] encrypted = cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8));
            byte[] out = new byte[IV_LENGTH + encrypted.length];
            System.arraycopy(iv, 0, out, 0, IV_LENGTH);
            System.arraycopy(encrypted, 0, out, IV_LENGTH, encrypted.length);
            return Base64.getEncoder().encodeToString(out);
        } catch (GeneralSecurityException e) {
            // Only a bad key setting gets here; AES/CBC/PKCS5Padding is always present.
            throw new IllegalStateException(e.getMessage(), e);
        }
    }
}
