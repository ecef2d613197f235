/**
 * Moving projectile whose position at a given time is computed from its start, angle and speed.
 */
public class Bullet extends Actor {

    int timer;
    int radius;
    int angle;
    int speed;
    int step;
    int delay;
    int counter;
    int count;

    public void reset() {
        step = speed = timer = 0;
    }

    public boolean isMoving() {
        return speed > 0;
    }

    public int getOffsetX(int time) {
        // Distance is (speed*time)>>8, so speed 512 over 3 ticks gives 6 pixels.
        return x + FixedMath.offsetX(angle, (speed * time) >> 8);
    }

    public int getOffsetY(int time) {
        return y - FixedMath.offsetY(angle, (speed * time) >> 8);
    }
}
