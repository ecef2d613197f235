/*
 * Checks that the demo limit opens lock_gprs and that the game stays locked both when the unlock
 * server refuses and when it cannot be reached.
 */
import static org.junit.Assert.*;

import com.sun.net.httpserver.HttpServer;

import org.junit.AfterClass;
import org.junit.Test;

public class UnlockTest {

    @AfterClass
    public static void quit() {
        GameMidlet.quit();
    }

    @Test
    public void demoLimitOpensUnlockThatStaysLocked() throws Exception {
        GameScreen screen = GameMidletTest.start();
        // DEMO_SHOTS + 1 presses: the first three launch bullets, the last opens the form without
        // a shot.
        for (int i = 0; i <= GameScreen.DEMO_SHOTS; i++) {
            screen.fire();
            GameMidletTest.await(() -> !screen.bullet.isMoving());
        }
        GameMidletTest.await(() -> GameMidlet.display.getCurrent() instanceof lock_gprs);
        assertEquals(GameScreen.DEMO_SHOTS, screen.shots);
        lock_gprs lock = (lock_gprs) GameMidlet.display.getCurrent();
        // Port 0 takes a free port; the proxy settings route the game's HTTP to this server, which
        // answers REFUSED.
        HttpServer server = UnlockServer.start(0);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", "" + server.getAddress().getPort());
        lock.code.setString("1234");
        lock.commandAction(lock.unlock, lock);
        GameMidletTest.await(() -> lock.message.getText().length() > 0);
        assertEquals("REFUSED", lock.message.getText());
        server.stop(0);
        Thread.sleep(200);
        // Cleared so the await waits for the reply to the second request.
        lock.message.setText("");
        lock.commandAction(lock.unlock, lock);
        GameMidletTest.await(() -> lock.message.getText().length() > 0);
        assertEquals(screen.text[4], lock.message.getText());
        assertFalse(GameScreen.unlocked);
        assertSame(lock, GameMidlet.display.getCurrent());
    }
}
