// Stand-in for the Nokia UI API (served by no registry): 4444 ARGB pixels read from and drawn to MicroEmulator's Graphics.
package com.nokia.mid.ui;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class DirectGraphics {

    public static final int TYPE_USHORT_4444_ARGB = 4444;
    Graphics g;

    DirectGraphics(Graphics g) {
        this.g = g;
    }

    public void getPixels(short[] pix, int off, int scan, int x, int y, int w, int h, int format) {
        int[] rgb = new int[w * h];
        try {
            // MicroEmulator's Graphics of a mutable image: getImage() gives that image
            ((Image) g.getClass().getMethod("getImage").invoke(g)).getRGB(rgb, 0, w, x, y, w, h);
        } catch (Exception e) {
            throw new RuntimeException(e.toString());
        }
        for (int i = 0; i < rgb.length; i++) {
            int c = rgb[i];
            pix[off + i / w * scan + i % w] = (short) ((c >>> 16 & 0xF000) | (c >> 12 & 0xF00) | (c >> 8 & 0xF0) | (c >> 4 & 0xF));
        }
    }

    /**
     * manip and format are ignored here; Nokia's applies the manipulation and reads the given
     * format.
     */
    public void drawPixels(short[] pix, boolean trans, int off, int scan, int x, int y, int w, int h, int manip, int format) {
        int[] rgb = new int[w * h];
        for (int i = 0; i < rgb.length; i++) {
            int c = pix[off + i / w * scan + i % w];
            rgb[i] = ((c & 0xF000) << 12 | (c & 0xF00) << 8 | (c & 0xF0) << 4 | (c & 0xF)) * 17;
        }
        // an RGB image, as MicroEmulator's drawRGB leaves out the Graphics' translation
        g.drawImage(Image.createRGBImage(rgb, w, h, trans), x, y, Graphics.TOP | Graphics.LEFT);
    }
}
