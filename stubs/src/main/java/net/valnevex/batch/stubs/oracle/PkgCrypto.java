package net.valnevex.batch.stubs.oracle;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.Arrays;
import java.util.Base64;
import java.util.HexFormat;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import net.valnevex.batch.common.util.RuntimeProperties;

/**
 * Stand-in for the Oracle package PKG_CRYPTO (not the real product): decrypts the values the
 * program encrypts with CryptUtils (Base64 of a 16-byte IV and AES/CBC/PKCS5Padding cipher text,
 * key common.crypt.key).
 */
public final class PkgCrypto {

    private PkgCrypto() {
    }

    /** GET_DECRYPT_DATA(value) */
    public static String getDecryptData(String value) throws GeneralSecurityException {
        if (value == null) {
            return null;
        }
        byte[] all = Base64.getDecoder().decode(value);
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE,
                new SecretKeySpec(HexFormat.of().parseHex(RuntimeProperties.get("common.crypt.key")), "AES"),
                new IvParameterSpec(Arrays.copyOf(all, 16)));
        return new String(cipher.doFinal(all, 16, all.length - 16), StandardCharsets.UTF_8);
    }

    /** GET_DECRYPT_CLOBDATA(value) */
    public static String getDecryptClobdata(String value) throws GeneralSecurityException {
        return getDecryptData(value);
    }
}
