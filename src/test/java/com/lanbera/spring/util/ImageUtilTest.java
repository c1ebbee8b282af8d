/*
 * Checks ImageUtil thumbnails by sampling pixels at the edges of the drawn area. An image is
 * scaled to fit a square, keeping its aspect ratio, and centred on a light gray background. A
 * small image is not enlarged, and a thumbnail can be written out in a named format.
 */
package com.lanbera.spring.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

import javax.imageio.ImageIO;

import org.junit.Test;

public class ImageUtilTest {

    /**
     * Background colour expected outside the drawn image; getRGB on both sides includes opaque
     * alpha, so the values compare directly.
     */
    private static final int GRAY = new Color(239, 239, 239).getRGB();
    private static final int RED = Color.RED.getRGB();

    private static ByteArrayInputStream redPng(int width, int height) throws IOException {
        // TYPE_INT_RGB and lossless PNG keep the red exact after decoding, so the pixel equality
        // checks hold.
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D g2d = image.createGraphics();
        g2d.setColor(Color.RED);
        g2d.fillRect(0, 0, width, height);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return new ByteArrayInputStream(out.toByteArray());
    }

    @Test
    public void fitsLargeImageIntoSquareOnGrayBackground() throws IOException {
        BufferedImage wide = ImageUtil.resizeImage(redPng(800, 600), 200);
        assertEquals(200, wide.getWidth());
        assertEquals(200, wide.getHeight());
        // 800x600 becomes 200x150, drawn from y = 25 to 175.
        assertEquals(GRAY, wide.getRGB(100, 24));
        assertEquals(RED, wide.getRGB(0, 25));
        assertEquals(RED, wide.getRGB(199, 174));
        assertEquals(GRAY, wide.getRGB(100, 175));

        BufferedImage tall = ImageUtil.resizeImage(redPng(600, 800), 200);
        // 600x800 becomes 150x200, centred horizontally from x = 25 to 174.
        assertEquals(GRAY, tall.getRGB(24, 100));
        assertEquals(RED, tall.getRGB(25, 0));
        assertEquals(RED, tall.getRGB(174, 199));
        assertEquals(GRAY, tall.getRGB(175, 100));
    }

    @Test
    public void centresSmallImageWithoutEnlarging() throws IOException {
        // 100x50 in 200 is drawn at x = 50, y = 75, as is.
        BufferedImage image = ImageUtil.resizeImage(redPng(100, 50), 200);
        assertEquals(GRAY, image.getRGB(49, 100));
        assertEquals(RED, image.getRGB(50, 75));
        assertEquals(RED, image.getRGB(149, 124));
        assertEquals(GRAY, image.getRGB(150, 100));
    }

    @Test
    public void writesThumbnailInFormat() throws IOException {
        // 300x100 is written as PNG bytes and decoded again; the result is still the full 64x64
        // square.
        byte[] bytes = ImageUtil.resizeImage(redPng(300, 100), 64, "png");
        BufferedImage image = ImageIO.read(new ByteArrayInputStream(bytes));
        assertEquals(64, image.getWidth());
        assertEquals(64, image.getHeight());
    }

    @Test
    public void throwsOnInputThatIsNotAnImage() {
        // ImageIO.read returns null for bytes that no reader recognizes, and that null is expected
        // to surface as a NullPointerException rather than a checked error.
        assertThrows(NullPointerException.class,
                () -> ImageUtil.resizeImage(new ByteArrayInputStream("not an image".getBytes()), 200));
    }

}
