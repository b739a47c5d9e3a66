/*
 * Checks three helpers: property access by upper snake column names, message formatting, and
 * encryption whose output the test decrypts on its own.
 */
package net.valnevex.batch.common.util;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HexFormat;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import net.valnevex.batch.common.domain.BukkenReceive;

import org.junit.jupiter.api.Test;

/**
 * The helpers the jobs read names, texts and secrets through.
 */
class UtilTest {

    @Test
    void reflectionUtilMapsUpperSnakeNamesToProperties() {
        BukkenReceive receive = new BukkenReceive();
        // Upper snake names map to bean properties, e.g. BK_ADR_1 to bkAdr1, read back through
        // getBkAdr1.
        ReflectionUtil.setProperty(receive, "BK_ADR_1", "1-2-3");
        ReflectionUtil.setProperty(receive, "PK_BUKKEN_RIREKI", 7);
        assertEquals("1-2-3", receive.getBkAdr1());
        assertEquals(7, ReflectionUtil.getProperty(receive, "PK_BUKKEN_RIREKI"));
    }

    @Test
    void messagesFormatTheirArguments() {
        // Loads the messages of this test's package; test.00001 takes two arguments, given here as
        // varargs, as an array and as nulls, which print as "null".
        Messages.load(UtilTest.class);
        assertEquals("pk 12 of shop S1", Messages.get("test.00001", 12, "S1"));
        assertEquals("pk 12 of shop S1", Messages.get("test.00001", new Object[] { 12, "S1" }));
        assertEquals("pk null of shop null", Messages.get("test.00001", null, null));
        assertEquals("no arguments", Messages.get("test.00002"));
    }

    @Test
    void cryptUtilsEncryptsReversibly() throws Exception {
        String encrypted = CryptUtils.encypt("123456789");
        // The same text encrypts differently each time, since each result carries its own IV.
        assertNotEquals(encrypted, CryptUtils.encypt("123456789"));

        // The decryption relies on this layout: Base64 of a 16-byte IV followed by the
        // AES/CBC/PKCS5 ciphertext, under the hex key from common.crypt.key.
        byte[] all = Base64.getDecoder().decode(encrypted);
        byte[] iv = java.util.Arrays.copyOf(all, 16);
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE,
                new SecretKeySpec(HexFormat.of().parseHex(RuntimeProperties.get("common.crypt.key")), "AES"),
                new IvParameterSpec(iv));
        byte[] plain = cipher.doFinal(all, 16, all.length - 16);
        assertArrayEquals("123456789".getBytes(StandardCharsets.UTF_8), plain);
    }
}
