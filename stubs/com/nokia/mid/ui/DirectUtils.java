// Stand-in for the Nokia UI API (served by no registry): the members the game calls, on MicroEmulator's images.
package com.nokia.mid.ui;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class DirectUtils {

    public static Image createImage(byte[] data, int off, int len) {
        Image src = Image.createImage(data, off, len);
        Image img = Image.createImage(src.getWidth(), src.getHeight());
        img.getGraphics().drawImage(src, 0, 0, Graphics.TOP | Graphics.LEFT);
        return img;
    }

    public static DirectGraphics getDirectGraphics(Graphics g) {
        return new DirectGraphics(g);
    }
}
