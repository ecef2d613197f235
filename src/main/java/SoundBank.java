import com.nokia.mid.sound.Sound;

import java.io.DataInputStream;

import javax.microedition.midlet.MIDlet;

/**
 * Loads every tone sound from one bundled resource at startup and plays them by index when sound
 * is enabled.
 */
public class SoundBank {

    static Sound[] sounds;
    static final int LOOP_FOREVER = 0;
    static final int LOOP_ONCE = 1;
    static byte[] enabled = {1};

    /**
     * The resource holds a short count, then for each sound a short length and that many
     * tone-format bytes. On any exception the message is printed and the array is returned partly
     * filled, or null if the count was never read.
     */
    static Sound[] loadSounds(MIDlet midlet, final String name) {
        Sound[] ss;
        boolean halted = GameMidlet.halted;
        DataInputStream dis = null;
        ss = null;
        try {
            dis = new DataInputStream(midlet.getClass().getResourceAsStream(name));
            ss = new Sound[dis.readShort()];
            for (int i = 0; i < ss.length; i++) {
                byte[] data = new byte[dis.readShort()];
                dis.readFully(data);
                ss[i] = new Sound(data, Sound.FORMAT_TONE);
                ss[i].setGain(200);
                data = null;
                System.gc();
                if (halted) {
                    break;
                }
            }
            dis.close();
            dis = null;
            System.gc();
            try {
                Thread.sleep(50);
            } catch (Exception e) {
            }
            System.gc();
        } catch (Exception e) {
            System.out.println("SER:" + e.toString());
            try {
                dis.close();
            } catch (Exception e2) {
            }
        }
        return ss;
    }

    public static void init(MIDlet midlet) {
        sounds = loadSounds(midlet, "/fx");
    }

    public static void play2(int s, boolean loop) {
        // enabled is a one-element array; any value other than 1 silences playback. Play failures,
        // including a bad index, are ignored.
        if (enabled[0] == 1) {
            try {
                sounds[s].play(loop ? LOOP_FOREVER : LOOP_ONCE);
            } catch (Exception e) {
            }
        }
    }
}
