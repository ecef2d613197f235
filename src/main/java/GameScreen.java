/*
 * A hex-grid duel canvas. Construction loads strings, a palette and a sprite sheet from resources,
 * makes one coloured copy of the sheet per team and places player and enemy. start runs a thread
 * that ticks and repaints every 50 ms until shutdown clears Actor.active. Keys turn the player,
 * step it one hex or fire one bullet at the enemy; after DEMO_SHOTS shots while locked, firing
 * opens lock_gprs instead.
 */
import com.nokia.mid.ui.DirectGraphics;
import com.nokia.mid.ui.DirectUtils;

import java.io.DataInputStream;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class GameScreen extends Canvas implements Runnable, CommandListener {

    static final int DEMO_SHOTS = 3;
    static final int FRAME = 16;
    // one hex step in each of the six directions E, NE, NW, W, SW, SE
    static final int[] STEP_X = {24, 12, -12, -24, -12, 12};
    static final int[] STEP_Y = {0, -20, -20, 0, 20, 20};
    /**
     * Static, so a code accepted in lock_gprs lifts the shot limit for every GameScreen.
     */
    static boolean unlocked;
    String[] text;
    /**
     * One pixel array per team, chosen by draw's team argument: 0 for the player, 1 for the enemy.
     */
    short[][] sprites;
    int sheetWidth;
    int shots;
    Mover player = new Mover();
    Mover enemy = new Mover();
    Bullet bullet = new Bullet();

    public GameScreen() {
        try {
            text = ImageUtil.readStringArray(new DataInputStream(getClass().getResourceAsStream("/text")));
            // The stream holds a short count, that many palette shorts, then the sheet, so the
            // palette is read first.
            DataInputStream dis = new DataInputStream(getClass().getResourceAsStream("/gfx"));
            ImageUtil.palette = new short[dis.readShort()];
            for (int i = 0; i < ImageUtil.palette.length; i++) {
                ImageUtil.palette[i] = dis.readShort();
            }
            Image sheet = ImageUtil.loadImage(dis, true);
            dis.close();
            sheetWidth = sheet.getWidth();
            sprites = ImageUtil.remapPixels(ImageUtil.getPixels(sheet), 0, 1);
        } catch (Exception e) {
            System.out.println("GSE:" + e.toString());
        }
        addCommand(new Command(text[0], Command.EXIT, 1));
        setCommandListener(this);
        player.x = 60;
        player.y = 100;
        player.pathSpeed = 384;
        player.snapToStart();
        enemy.x = 120;
        enemy.y = 40;
        enemy.heading = 5;
        enemy.snapToStart();
    }

    public void start() {
        Actor.active = true;
        new Thread(this).start();
    }

    public void shutdown() {
        Actor.active = false;
    }

    /**
     * Actor.active is checked each pass, so after shutdown the loop ends within one 50 ms sleep.
     */
    public void run() {
        while (Actor.active) {
            tick();
            repaint();
            try {
                Thread.sleep(50);
            } catch (Exception e) {
            }
        }
    }

    void tick() {
        if (player.needsMove()) {
            player.moveToward(enemy, -1);
        }
        if (bullet.isMoving()) {
            bullet.timer++;
            int bx = bullet.getOffsetX(bullet.timer);
            int by = bullet.getOffsetY(bullet.timer);
            int dx = bx - enemy.x;
            int dy = by - enemy.y;
            // Squared distance against squared radius, with no root: with radius 8, an offset of
            // (4, 6) gives 52 ≤ 64, a hit, and (6, 8) gives 100, a miss.
            if (dx * dx + dy * dy <= bullet.radius * bullet.radius) {
                SoundBank.play2(1, false);
                bullet.reset();
            } else if (bx < 0 || by < 0 || bx > getWidth() || by > getHeight()) {
                bullet.reset();
            }
        }
    }

    void fire() {
        // The limit is checked before the moving bullet, so once shots reaches DEMO_SHOTS every
        // fire opens the form; shots counts only launched bullets.
        if (!unlocked && shots >= DEMO_SHOTS) {
            GameMidlet.display.setCurrent(new lock_gprs(this));
        } else if (!bullet.isMoving()) {
            shots++;
            bullet.x = player.x;
            bullet.y = player.y;
            // The y difference is reversed because screen y grows downward while angle takes y up:
            // from (60, 100) to the enemy at (120, 40) it is angle(60, 60), step 32.
            bullet.angle = FixedMath.angle(player.y - enemy.y, enemy.x - player.x);
            bullet.speed = 1024;
            bullet.radius = 8;
            SoundBank.play2(0, false);
        }
    }

    protected void keyPressed(int key) {
        int a = getGameAction(key);
        if (a == FIRE) {
            fire();
        } else if (a == LEFT || a == RIGHT) {
            // Adding 5 is subtracting 1 mod 6: LEFT from 0 (E) gives 1 (NE), RIGHT gives 5 (SE).
            player.state = (player.state + (a == LEFT ? 1 : 5)) % 6;
            player.updateState();
        } else if (a == UP && !player.needsMove()) {
            player.setTarget(player.x + STEP_X[player.state], player.y + STEP_Y[player.state]);
        }
    }

    public void commandAction(Command c, Displayable d) {
        GameMidlet.quit();
    }

    protected void paint(Graphics g) {
        g.setColor(0xFFFFFF);
        g.fillRect(0, 0, getWidth(), getHeight());
        g.setColor(0xC0C0C0);
        for (int y = 0; y < getHeight(); y += 20) {
            // Rows are 20 apart and odd rows shift by 12, matching STEP_X and STEP_Y.
            for (int x = (y / 20 & 1) * 12; x < getWidth(); x += 24) {
                g.drawArc(x - 11, y - 11, 22, 22, 0, 360);
            }
        }
        draw(g, player, 0);
        draw(g, enemy, 1);
        if (bullet.isMoving()) {
            g.setColor(0);
            g.fillRect(bullet.getOffsetX(bullet.timer) - 1, bullet.getOffsetY(bullet.timer) - 1, 3, 3);
        }
    }

    void draw(Graphics g, Mover m, int team) {
        // The 16 by 16 frame sits at column heading and row walkFrame of the sheet, centred on the
        // mover: heading 2, walkFrame 1 starts at 16 * sheetWidth + 32.
        DirectUtils.getDirectGraphics(g).drawPixels(sprites[team], false,
                m.walkFrame * FRAME * sheetWidth + m.heading * FRAME, sheetWidth,
                m.x - FRAME / 2, m.y - FRAME / 2, FRAME, FRAME, 0, DirectGraphics.TYPE_USHORT_4444_ARGB);
    }
}
