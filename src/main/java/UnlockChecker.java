import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;

/**
 * Requests an unlock check over HTTP on a background thread started by the constructor, passing
 * the key as the ID query parameter. The response body goes to the callback's onResponse, and any
 * failure calls onFailure. Both outcomes clear the static KEEP_RUNNING flag, which ends run's loop
 * and also stops a second checker from starting while one is active.
 */
class UnlockChecker implements Runnable {

    private String url = "http://unlock.example/u2.aspx?KEY=U&ID=";
    private HttpConnection httpConnection;
    private InputStream reading;
    private String response = "";
    private static boolean KEEP_RUNNING;
    private lock_gprs callback;
    private String key;

    public UnlockChecker(lock_gprs callback, String key) {
        this.callback = callback;
        this.key = key;
        start2();
    }

    /**
     * Reads the body byte by byte. The streams are closed only after a normal read, because an
     * IOException is rethrown as a plain Exception before the closing step is reached.
     */
    private void fetch() throws Exception {
        boolean halted = GameMidlet.halted;
        try {
            httpConnection = (HttpConnection) Connector.open(url + key);
            httpConnection.setRequestMethod(HttpConnection.GET);
            reading = httpConnection.openInputStream();
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            int ch;
            while ((ch = reading.read()) != -1) {
                baos.write(ch);
                if (halted) {
                    break;
                }
            }
            // only deliver once the whole response has been read
            if (ch == -1) {
                // Bytes are decoded with the platform default encoding.
                response = new String(baos.toByteArray());
                baos.close();
                deliver();
            }
        } catch (IOException ioe) {
            System.out.println(ioe.toString());
            throw new Exception(ioe.toString());
        }
        try {
            if (reading != null) {
                reading.close();
            }
            if (httpConnection != null) {
                httpConnection.close();
            }
        } catch (IOException e) {
            throw new Exception(e.toString());
        }
    }

    private void deliver() {
        callback.onResponse(response);
        stop();
    }

    public void start2() {
        if (!KEEP_RUNNING) {
            KEEP_RUNNING = true;
            new Thread(this).start();
        }
    }

    public static void stop() {
        if (KEEP_RUNNING) {
            KEEP_RUNNING = false;
        }
    }

    public void run() {
        // fetch runs again only if it returned without delivering, which happens when halted cut
        // the read short.
        while (KEEP_RUNNING) {
            try {
                fetch();
            } catch (Exception e) {
                callback.onFailure();
                stop();
                if (GameMidlet.halted) {
                    break;
                }
            }
        }
    }
}
