import com.nokia.mid.ui.DirectGraphics;
import com.nokia.mid.ui.DirectUtils;

import java.io.DataInputStream;

import javax.microedition.lcdui.Image;

/**
 * Loads images from a data stream, reads their pixels as 16-bit ARGB 4444 values, and builds two
 * recolored copies of a pixel array from a shared palette. The palette must be set before
 * remapPixels is called. Each palette row holds four colors, and remapping replaces four key
 * colors with entries from the chosen rows.
 */
public class ImageUtil {

    static final int COLOR_KEY_1 = -2402;
    static final int COLOR_KEY_2 = -3220;
    static final int COLOR_KEY_3 = -1280;
    static final int COLOR_KEY_4 = -2048;
    public static short[] palette;

    public static Image loadImage(DataInputStream dis, boolean withLength) throws Exception {
        // With withLength the byte count comes from a signed short prefix; otherwise exactly 4096
        // bytes are read, and readFully throws if the stream ends sooner.
        byte[] data = new byte[withLength ? dis.readShort() : 4096];
        dis.readFully(data);
        Image image = DirectUtils.createImage(data, 0, data.length);
        data = null;
        return image;
    }

    public static short[] getPixels(Image image) {
        DirectGraphics dg = DirectUtils.getDirectGraphics(image.getGraphics());
        short[] pixels = new short[image.getWidth() * image.getHeight()];
        // Offset 0 and a scan length equal to the width lay rows end to end, so pixel (px, py)
        // sits at py*width + px.
        dg.getPixels(pixels, 0, image.getWidth(), 0, 0,
                image.getWidth(), image.getHeight(), DirectGraphics.TYPE_USHORT_4444_ARGB);
        return pixels;
    }

    public static short paletteEntry(int row, int col) {
        // Rows are four entries wide, so row 2, column 1 reads palette[9].
        return palette[(row << 2) + col];
    }

    /**
     * Returns two parallel arrays: index 0 is recolored with the friend row and index 1 with the
     * hostile row. Pixels matching no key are copied unchanged into both.
     */
    public static short[][] remapPixels(short[] pixels, int palFriend, int palHostile) {
        boolean halted = GameMidlet.halted;
        short friendC1 = paletteEntry(palFriend, 0);
        short hostileC1 = paletteEntry(palHostile, 0);
        short friendC2 = paletteEntry(palFriend, 1);
        short hostileC2 = paletteEntry(palHostile, 1);
        short[][] rgb = new short[2][pixels.length];
        for (int i = 0; i < pixels.length; i++) {
            // cases fall through to the next one only while halted
            switch (pixels[i]) {
                // The keys map to palette columns 0, 2, 1 and 3 in that order.
                case COLOR_KEY_1:
                    rgb[0][i] = friendC1;
                    rgb[1][i] = hostileC1;
                    if (!halted) {
                        continue;
                    }
                case COLOR_KEY_2:
                    rgb[0][i] = paletteEntry(palFriend, 2);
                    rgb[1][i] = paletteEntry(palHostile, 2);
                    if (!halted) {
                        continue;
                    }
                case COLOR_KEY_3:
                    rgb[0][i] = friendC2;
                    rgb[1][i] = hostileC2;
                    if (!halted) {
                        continue;
                    }
                case COLOR_KEY_4:
                    rgb[0][i] = paletteEntry(palFriend, 3);
                    rgb[1][i] = paletteEntry(palHostile, 3);
                    if (!halted) {
                        continue;
                    }
                default:
                    rgb[0][i] = pixels[i];
                    rgb[1][i] = pixels[i];
            }
            if (halted) {
                break;
            }
        }
        return rgb;
    }

    public static String[] readStringArray(DataInputStream dis) throws Exception {
        boolean halted = GameMidlet.halted;
        // The format is an int count followed by that many modified-UTF-8 strings; the stream is
        // closed before returning.
        String[] list = new String[dis.readInt()];
        for (int i = 0; i < list.length; i++) {
            list[i] = dis.readUTF();
            if (halted) {
                break;
            }
        }
        dis.close();
        dis = null;
        System.gc();
        return list;
    }
}
