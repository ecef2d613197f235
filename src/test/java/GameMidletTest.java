/*
 * JUnit tests that boot the MIDlet in MicroEmulator and check the game loop, quitting and
 * FixedMath; start and await also serve the other test classes.
 */
import static org.junit.Assert.*;

import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.microemu.app.Headless;

public class GameMidletTest {

    // starts GameMidlet in MicroEmulator, in this JVM, and gives its game screen once it is shown
    static GameScreen start() throws Exception {
        Headless.main(new String[] {"--usesystemclassloader", "GameMidlet"});
        await(() -> GameMidlet.display.getCurrent() instanceof GameScreen);
        return (GameScreen) GameMidlet.display.getCurrent();
    }

    // waits up to five seconds for the condition
    static void await(BooleanSupplier c) throws Exception {
        // At most 100 polls of 50 ms; on timeout it returns without failing, so the caller's
        // asserts decide.
        for (int i = 0; i < 100 && !c.getAsBoolean(); i++) {
            Thread.sleep(50);
        }
    }

    @Test
    public void startsAndQuits() throws Exception {
        GameScreen screen = start();
        assertNotNull(screen);
        assertEquals(2, SoundBank.sounds.length);
        assertTrue(Actor.active);
        screen.keyPressed(screen.getKeyCode(GameScreen.UP));
        await(() -> !screen.player.needsMove());
        assertFalse("the loop walks the player", screen.player.needsMove());
        GameMidlet.quit();
        assertFalse(Actor.active);
        Thread.sleep(200);
        // The key still sets a target after quit, but with the loop stopped nothing walks it, so
        // needsMove stays true.
        screen.keyPressed(screen.getKeyCode(GameScreen.UP));
        Thread.sleep(1200);
        assertTrue("the loop has ended", screen.player.needsMove());
    }

    @Test
    public void fixedMathTurnsAndMeasures() {
        // Each row is a quarter-turn step with its unit x and y.
        int[][] compass = {{0, 1, 0}, {64, 0, 1}, {128, -1, 0}, {192, 0, -1}};
        for (int i = 0; i < compass.length; i++) {
            int a = compass[i][0];
            assertEquals(100 * compass[i][1], FixedMath.offsetX(a, 100));
            assertEquals(100 * compass[i][2], FixedMath.offsetY(a, 100));
            assertEquals(a, FixedMath.angle(compass[i][2], compass[i][1]));
        }
        assertEquals(21, FixedMath.angle(FixedMath.offsetY(21, 512), FixedMath.offsetX(21, 512)));
        // A zero direction ties all 256 steps, and the first, 0, is kept.
        assertEquals(0, FixedMath.angle(0, 0));
    }
}
