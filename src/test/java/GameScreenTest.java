/*
 * Tests on one shared screen: the sheet's team colours, turning and stepping, and bullet hits.
 * Sound 1 is replaced by one whose play counts hits, as tick plays it when the bullet meets the
 * enemy.
 */
import static org.junit.Assert.*;

import com.nokia.mid.sound.Sound;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

public class GameScreenTest {

    static GameScreen screen;
    static int hits;

    @BeforeClass
    public static void start() throws Exception {
        screen = GameMidletTest.start();
        SoundBank.sounds[1] = new Sound(new byte[1], Sound.FORMAT_TONE) {
            public void play(int loop) {
                hits++;
            }
        };
    }

    @AfterClass
    public static void quit() {
        GameMidlet.quit();
    }

    @Test
    public void spritesTakeTeamColours() throws Exception {
        DataInputStream dis = new DataInputStream(getClass().getResourceAsStream("/gfx"));
        // Skips the palette, 2 bytes per entry, then reads the sheet's stored length into a
        // 4100-byte buffer.
        dis.skip(2 * dis.readShort());
        byte[] block = new byte[4096 + 4];
        dis.readFully(block, 0, dis.readShort());
        // The int after the 4096-byte block ends in byte 7, so readInt gives 7 only if loadImage
        // took exactly 4096 bytes.
        block[4099] = 7;
        // the game's sheet again, read as a fixed 4096-byte block
        dis = new DataInputStream(new ByteArrayInputStream(block));
        short[] pixels = ImageUtil.getPixels(ImageUtil.loadImage(dis, false));
        assertEquals(7, dis.readInt());
        int[] keys = {ImageUtil.COLOR_KEY_1, ImageUtil.COLOR_KEY_2, ImageUtil.COLOR_KEY_3, ImageUtil.COLOR_KEY_4};
        // Key k maps to palette entry entry[k] for team 0 and 4 + entry[k] for team 1; k = 4 marks
        // any other pixel, which must stay as is, and every class must occur.
        int[] entry = {0, 2, 1, 3};
        int[] seen = new int[5];
        for (int i = 0; i < pixels.length; i++) {
            int k = 0;
            while (k < 4 && pixels[i] != keys[k]) {
                k++;
            }
            seen[k]++;
            assertEquals(k < 4 ? ImageUtil.palette[entry[k]] : pixels[i], screen.sprites[0][i]);
            assertEquals(k < 4 ? ImageUtil.palette[4 + entry[k]] : pixels[i], screen.sprites[1][i]);
        }
        for (int k = 0; k < 5; k++) {
            assertTrue(seen[k] > 0);
        }
    }

    @Test
    public void turnsAndStepsToNextHex() throws Exception {
        Mover p = screen.player;
        // From facing E, LEFT turns to NE, so UP steps (60, 100) by (12, -20) to (72, 80).
        screen.keyPressed(screen.getKeyCode(GameScreen.LEFT));
        assertEquals(1, p.state);
        assertEquals(1, p.heading);
        screen.keyPressed(screen.getKeyCode(GameScreen.UP));
        GameMidletTest.await(() -> !p.needsMove());
        assertEquals(72, p.x);
        assertEquals(80, p.y);
        assertEquals(0, p.walkFrame);
        // arrived, it faces the enemy at (120, 40): east
        assertEquals(0, p.heading);
    }

    @Test
    public void bulletHitsEnemyOrIsLost() throws Exception {
        Bullet b = screen.bullet;
        screen.fire();
        assertTrue(b.isMoving());
        GameMidletTest.await(() -> !b.isMoving());
        assertEquals(1, hits);
        screen.fire();
        // Turned half round just after firing, the second bullet flies away from the enemy and
        // leaves the screen, so hits stays 1.
        b.angle += 128;
        GameMidletTest.await(() -> !b.isMoving());
        assertFalse(b.isMoving());
        assertEquals(1, hits);
    }
}
