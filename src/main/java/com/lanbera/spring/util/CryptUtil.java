/*
 * Wraps Spring Security's password-based encryptors and the JDK digest and MAC classes in one
 * bean. The password and salt must be set through the setters first. afterPropertiesSet then
 * checks them and builds a byte encryptor and a text encryptor from the same pair, and the encrypt
 * and decrypt overloads delegate to those. The hash methods do not use that state: they share a
 * private digest helper and return raw bytes or lowercase hex.
 */
package com.lanbera.spring.util;

import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.springframework.beans.factory.InitializingBean;
import org.springframework.security.crypto.codec.Hex;
import org.springframework.security.crypto.codec.Utf8;
import org.springframework.security.crypto.encrypt.BytesEncryptor;
import org.springframework.security.crypto.encrypt.Encryptors;
import org.springframework.security.crypto.encrypt.TextEncryptor;
import org.springframework.util.Assert;

public class CryptUtil implements InitializingBean {

    private static final String HMAC_SHA1 = "HmacSHA1";
    private static final String MD5 = "MD5";
    private static final String SHA1 = "SHA1";

    private String password;
    private String salt;

    private BytesEncryptor bytesEncryptor;
    private TextEncryptor textEncryptor;

    public String getPassword() {
        return this.password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getSalt() {
        return this.salt;
    }

    public void setSalt(String salt) {
        this.salt = salt;
    }

    /**
     * Checking both the character count and the default-charset byte count accepts only passwords
     * whose 16 characters each encode to one byte. A null or mismatched value fails here with
     * IllegalArgumentException, before any encryptor exists.
     */
    @Override
    public void afterPropertiesSet() throws Exception {
        Assert.notNull(this.password, "Key cannot be null.");
        Assert.isTrue(this.password.length() == 16 && this.password.getBytes().length == 16,
                "Key must be exactly 16 ASCII characters.");
        Assert.notNull(this.salt, "Salt cannot be null.");
        this.bytesEncryptor = Encryptors.standard(this.password, this.salt);
        this.textEncryptor = Encryptors.text(this.password, this.salt);
    }

    /**
     * afterPropertiesSet must have run first, because until then both encryptor fields are null.
     */
    public byte[] encrypt(byte[] bytes) {
        return this.bytesEncryptor.encrypt(bytes);
    }

    public String encrypt(String str) {
        return this.textEncryptor.encrypt(str);
    }

    public byte[] decrypt(byte[] bytes) {
        return this.bytesEncryptor.decrypt(bytes);
    }

    public String decrypt(String str) {
        return this.textEncryptor.decrypt(str);
    }

    /**
     * Wraps the checked lookup failure as an unchecked exception, so the public hash methods need
     * no throws clause.
     */
    private byte[] digest(byte[] data, String algorithm) {
        try {
            MessageDigest md = MessageDigest.getInstance(algorithm);
            return md.digest(data);
        } catch (NoSuchAlgorithmException ex) {
            throw new IllegalArgumentException("Error creating MessageDigest", ex);
        }
    }

    /**
     * Hashes the UTF-8 bytes and hex-encodes the 16-byte digest into a 32-character string; SHA1
     * below turns 20 bytes into 40 characters.
     */
    public String MD5(String str) {
        byte[] bytes = digest(Utf8.encode(str), MD5);
        return new String(Hex.encode(bytes));
    }

    public byte[] MD5(byte[] bytes) {
        return digest(bytes, MD5);
    }

    public String SHA1(String str) {
        byte[] bytes = digest(Utf8.encode(str), SHA1);
        return new String(Hex.encode(bytes));
    }

    public byte[] SHA1(byte[] bytes) {
        return digest(bytes, SHA1);
    }

    /**
     * The key is turned into bytes with the platform default charset, while the data is encoded as
     * UTF-8. The 20-byte MAC comes back as 40 hex characters.
     */
    public String HMACSHA1(String data, String key) {
        SecretKeySpec signingKey = new SecretKeySpec(key.getBytes(), HMAC_SHA1);
        Mac mac = null;
        try {
            mac = Mac.getInstance(HMAC_SHA1);
            mac.init(signingKey);
        } catch (InvalidKeyException | NoSuchAlgorithmException ex) {
            throw new IllegalStateException("Error creating HMAC", ex);
        }
        byte[] bytes = mac.doFinal(Utf8.encode(data));
        return new String(Hex.encode(bytes));
    }

}
