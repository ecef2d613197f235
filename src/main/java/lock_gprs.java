/*
 * A form reached at the demo shot limit: unlock hands the typed code to an UnlockChecker, back
 * returns to the game. A reply of OK, spaces trimmed, sets GameScreen.unlocked and returns to the
 * game; any other reply is shown in message, and onFailure shows text[4].
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextField;

public class lock_gprs extends Form implements CommandListener {

    GameScreen game;
    TextField code;
    StringItem message = new StringItem(null, "");
    Command unlock;

    public lock_gprs(GameScreen game) {
        super(game.text[1]);
        this.game = game;
        // Takes up to 16 characters of any kind.
        code = new TextField(game.text[3], "", 16, TextField.ANY);
        append(code);
        append(message);
        unlock = new Command(game.text[1], Command.OK, 1);
        addCommand(unlock);
        addCommand(new Command(game.text[2], Command.BACK, 1));
        setCommandListener(this);
    }

    public void commandAction(Command c, Displayable d) {
        if (c == unlock) {
            new UnlockChecker(this, code.getString());
        } else {
            GameMidlet.display.setCurrent(game);
        }
    }

    public void onResponse(String answer) {
        if (answer.trim().equals("OK")) {
            GameScreen.unlocked = true;
            GameMidlet.display.setCurrent(game);
        } else {
            message.setText(answer);
        }
    }

    public void onFailure() {
        message.setText(game.text[4]);
    }
}
