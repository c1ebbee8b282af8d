/*
 * Makes a square thumbnail from an input image. resizeImage decodes the stream, shrinks the image
 * to fit inside size by size while keeping its aspect ratio, and centres it on a filled square
 * canvas. The other overloads only encode that result with ImageIO, into a byte array, a file or a
 * stream.
 */
package com.lanbera.spring.util;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.imageio.ImageIO;

public class ImageUtil {

    public static BufferedImage resizeImage(InputStream in, int size) throws IOException {

        BufferedImage source = ImageIO.read(in);
        int w = source.getWidth();
        int h = source.getHeight();

        boolean resizeFlag = false;

        // The longer side is fitted to size using integer division, so 800x400 with size 200
        // becomes 200x100. Square images take the else branch. Images already within size are
        // never enlarged.
        if (w > h) {
            if (w > size) {
                h = h * size / w;
                w = size;
                resizeFlag = true;
            }
        } else {
            if (h > size) {
                w = w * size / h;
                h = size;
                resizeFlag = true;
            }
        }

        // These offsets centre the image: 200x100 on a 200 canvas gives x=0 and y=50, and an
        // unscaled 100x50 gives x=50 and y=75.
        int x = 0;
        if (w < size) {
            x = (size - w) / 2;
        }
        int y = 0;
        if (h < size) {
            y = (size - h) / 2;
        }

        Image resize;

        if (resizeFlag) {
            resize = source.getScaledInstance(w, h, Image.SCALE_AREA_AVERAGING);
        } else {
            resize = source;
        }

        // The canvas has no alpha channel, so transparent areas show the background fill.
        BufferedImage destination = new BufferedImage(size, size, BufferedImage.TYPE_INT_RGB);
        Graphics2D g2d = destination.createGraphics();

        g2d.setColor(new Color(239, 239, 239));
        g2d.fillRect(0, 0, size, size);
        g2d.drawImage(resize, x, y, null);

        return destination;

    }

    public static byte[] resizeImage(InputStream in, int size, String format) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(resizeImage(in, size), format, out);
        return out.toByteArray();
    }

    public static void resizeAndStore(InputStream in, File out, int size, String format) throws IOException {
        ImageIO.write(resizeImage(in, size), format, out);
    }

    public static void resizeAndStore(InputStream in, OutputStream out, int size, String format) throws IOException {
        ImageIO.write(resizeImage(in, size), format, out);
    }

}
