/*
 * Runs each utility of the library once on command-line text, an image file and a thumbnail path,
 * and prints the results. The text is encrypted, decrypted, digested and formatted, and the image
 * is resized into a square thumbnail. Two Range beans are then checked against their SpringAssert
 * rule. CryptUtil gets its password and salt before afterPropertiesSet and before any other call,
 * the same order the tests use.
 */
package com.lanbera.spring;

import com.lanbera.spring.util.CryptUtil;
import com.lanbera.spring.util.ImageUtil;
import com.lanbera.spring.util.StringUtil;
import com.lanbera.spring.validator.constraint.SpringAssert;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import javax.validation.ConstraintViolation;
import javax.validation.Validation;
import javax.validation.Validator;

/**
 * Uses each job of the library once: java Example TEXT IMAGE THUMBNAIL.
 */
public class Example {

    /**
     * The rule passes when end is at least start; a failure is reported on the end property with
     * this message, not on the whole bean.
     */
    @SpringAssert(value = "end >= start", subPath = "end", message = "must not be before start")
    public static class Range {
        public final int start;
        public final int end;

        public Range(int start, int end) {
            this.start = start;
            this.end = end;
        }
    }

    public static void main(String[] args) throws Exception {
        String text = args[0];
        File image = new File(args[1]);
        File thumbnail = new File(args[2]);

        // Set up as the Spring container would set up the bean.
        CryptUtil cryptUtil = new CryptUtil();
        cryptUtil.setPassword("0123456789abcdef");
        cryptUtil.setSalt("5c0744940b5c369b");
        // Called after both setters, as the container would call it once the properties are set.
        cryptUtil.afterPropertiesSet();
        String encrypted = cryptUtil.encrypt(text);
        System.out.println("encrypted: " + encrypted);
        System.out.println("decrypted: " + cryptUtil.decrypt(encrypted));
        // The byte[] overloads round-trip raw bytes; UTF-8 is used on both sides so the printed
        // text matches the input.
        byte[] encryptedBytes = cryptUtil.encrypt(text.getBytes(StandardCharsets.UTF_8));
        System.out.println("decrypted bytes: " + new String(cryptUtil.decrypt(encryptedBytes), StandardCharsets.UTF_8));
        System.out.println("MD5: " + cryptUtil.MD5(text));
        System.out.println("SHA1: " + cryptUtil.SHA1(text));
        System.out.println("HMAC-SHA1: " + cryptUtil.HMACSHA1(text, "key"));

        System.out.println("limit: " + StringUtil.limit(text, 10));
        System.out.println("limit in the middle: " + StringUtil.limit(text, 10, true));
        System.out.println("nltobr: " + StringUtil.nltobr(text));
        System.out.println("image size: " + StringUtil.formatSize(image.length()));

        try (InputStream in = new FileInputStream(image)) {
            // Takes the text after the last dot as the image format, so thumb.png gives png; with
            // no dot, lastIndexOf gives -1 and the whole name is used.
            String format = thumbnail.getName().substring(thumbnail.getName().lastIndexOf('.') + 1);
            ImageUtil.resizeAndStore(in, thumbnail, 200, format);
        }
        System.out.println("thumbnail: " + thumbnail);

        Validator validator = Validation.buildDefaultValidatorFactory().getValidator();
        // 1..2 satisfies the rule and prints no violations; 2..1 prints one, on path end.
        for (Range range : new Range[] {new Range(1, 2), new Range(2, 1)}) {
            System.out.println("violations of " + range.start + ".." + range.end + ":");
            for (ConstraintViolation<Range> violation : validator.validate(range)) {
                System.out.println("  " + violation.getPropertyPath() + " " + violation.getMessage());
            }
        }
    }

}
