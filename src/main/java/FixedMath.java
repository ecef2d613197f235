/**
 * Fixed-point trigonometry over a turn of 256 steps, y up: a sine table scaled by 65536 turns a
 * step and a length into rounded x and y offsets, and angle searches it for the nearest step.
 */
public class FixedMath {

    static final int[] SIN = new int[256];

    static {
        for (int i = 0; i < 256; i++) {
            SIN[i] = (int) Math.floor(Math.sin(Math.PI * i / 128) * 65536 + 0.5);
        }
    }

    public static int offsetX(int angle, int r) {
        return (int) (((long) r * SIN[(angle + 64) & 255] + 32768) >> 16);
    }

    public static int offsetY(int angle, int r) {
        return (int) (((long) r * SIN[angle & 255] + 32768) >> 16);
    }

    // the step of the turn nearest to the direction (x, y), y up
    public static int angle(int y, int x) {
        int best = 0;
        long max = Long.MIN_VALUE;
        for (int a = 0; a < 256; a++) {
            // Dot product with step a's unit vector; the strict > keeps the first maximum, so (0,
            // 0) gives 0.
            long d = (long) x * SIN[(a + 64) & 255] + (long) y * SIN[a];
            if (d > max) {
                max = d;
                best = a;
            }
        }
        return best;
    }
}
