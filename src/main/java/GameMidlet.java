import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

/**
 * MIDlet entry point. The constructor records the singleton and the display and loads sounds,
 * startApp shows and starts a new game screen, and quit tears everything down through destroyApp.
 */
public class GameMidlet extends MIDlet {

    private static GameMidlet instance;
    private GameScreen screen;
    public static Display display;
    public static boolean halted;

    public GameMidlet() {
        instance = this;
        display = Display.getDisplay(this);
        SoundBank.init(this);
    }

    @Override
    public void startApp() {
        screen = new GameScreen();
        display.setCurrent(screen);
        screen.start();
    }

    @Override
    public void pauseApp() {
    }

    @Override
    public void destroyApp(boolean unconditional) {
        screen.shutdown();
    }

    public static void quit() {
        // destroyApp shuts the screen down before the platform is told the MIDlet has ended.
        instance.destroyApp(true);
        instance.notifyDestroyed();
        instance = null;
    }
}
