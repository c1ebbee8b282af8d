/*
 * Checks CryptUtil in three ways. Text and bytes encrypted by one instance decrypt in another
 * instance built from the same password and salt. Setup rejects bad keys and a null salt, and the
 * digest and HMAC methods give fixed lowercase hex results.
 */
package com.lanbera.spring.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertThrows;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import org.junit.Test;
import org.springframework.security.crypto.codec.Hex;

public class CryptUtilTest {

    private static final String PASSWORD = "0123456789abcdef";
    private static final String SALT = "5c0744940b5c369b";

    /**
     * Follows the container's order: both setters, then afterPropertiesSet; any
     * IllegalArgumentException from setup surfaces from this call.
     */
    private static CryptUtil cryptUtil(String password, String salt) throws Exception {
        CryptUtil cryptUtil = new CryptUtil();
        cryptUtil.setPassword(password);
        cryptUtil.setSalt(salt);
        cryptUtil.afterPropertiesSet();
        return cryptUtil;
    }

    @Test
    public void encryptsAndDecryptsTextAndBytesWithTheSamePasswordAndSalt() throws Exception {
        CryptUtil first = cryptUtil(PASSWORD, SALT);
        // A separate instance decrypts, so the key must come from password and salt alone, not
        // from state kept by the encrypting instance.
        CryptUtil second = cryptUtil(PASSWORD, SALT);

        String encrypted = first.encrypt("secret text");
        assertNotEquals("secret text", encrypted);
        assertEquals("secret text", second.decrypt(encrypted));

        byte[] bytes = "secret bytes".getBytes(StandardCharsets.UTF_8);
        byte[] encryptedBytes = first.encrypt(bytes);
        assertFalse(Arrays.equals(bytes, encryptedBytes));
        assertArrayEquals(bytes, second.decrypt(encryptedBytes));
    }

    @Test
    public void refusesKeyThatIsNotSixteenAsciiCharactersAndNullSalt() {
        // A 15-character key and a 16-character key holding a non-ASCII letter both fail, so the
        // password has to be exactly sixteen ASCII characters.
        assertThrows(IllegalArgumentException.class, () -> cryptUtil("0123456789abcde", SALT));
        assertThrows(IllegalArgumentException.class, () -> cryptUtil("0123456789abcd\u00e9", SALT));
        assertThrows(IllegalArgumentException.class, () -> cryptUtil(null, SALT));
        assertThrows(IllegalArgumentException.class, () -> cryptUtil(PASSWORD, null));
    }

    @Test
    public void digestsAndSigns() {
        // Built without password, salt or afterPropertiesSet, so digests and HMAC are expected to
        // work without that setup.
        CryptUtil cryptUtil = new CryptUtil();
        byte[] abc = "abc".getBytes(StandardCharsets.UTF_8);

        assertEquals("900150983cd24fb0d6963f7d28e17f72", cryptUtil.MD5("abc"));
        assertEquals("a9993e364706816aba3e25717850c26c9cd0d89d", cryptUtil.SHA1("abc"));
        // The byte[] overloads return raw digest bytes; hex-encoding them gives the same string as
        // the String overloads.
        assertEquals(cryptUtil.MD5("abc"), new String(Hex.encode(cryptUtil.MD5(abc))));
        assertEquals(cryptUtil.SHA1("abc"), new String(Hex.encode(cryptUtil.SHA1(abc))));
        assertEquals("effcdf6ae5eb2fa2d27416d5f184df9c259a7c79",
                cryptUtil.HMACSHA1("what do ya want for nothing?", "Jefe"));
    }

}
