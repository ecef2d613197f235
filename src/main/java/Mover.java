/**
 * Walks an actor toward a target in fixed point with eight fractional bits, one call per step.
 * setTarget or snapToStart set the goal, needsMove reports whether it is reached, and moveToward
 * steps along heading while keeping pixel x and y in sync with the fixed values. advanceStep
 * cycles a four-phase walk animation, and updateState maps a state code to a heading.
 */
public class Mover extends Actor {

    int targetFixedX;
    int targetFixedY;
    int heading;
    int walkFrame;
    int phase;
    int pathIndex;
    int pathSpeed;
    int waypoint;
    int pathLength;
    int orientation;
    int pauseTimer;
    int moveCount;
    int state;
    int stepCounter;

    void resetPosition() {
        // Shifting left eight bits converts pixels to fixed point, so x = 10 becomes 2560.
        fixedX = x << 8;
        fixedY = y << 8;
        stepCounter = moveCount = 0;
    }

    void setTarget(int x, int y) {
        targetFixedX = x << 8;
        targetFixedY = y << 8;
    }
    static final int[] STEPS = {1, 2};

    void moveToward(Actor target, int s) {
        boolean halted = GameMidlet.halted;
        int dx = targetFixedX - fixedX;
        int dy = targetFixedY - fixedY;
        // -1 selects the mover's own pathSpeed.
        s = (s == -1) ? pathSpeed : s;
        // closer than two pixels on both axes: snap onto the target
        if (Math.abs(dx) < 512 && Math.abs(dy) < 512) {
            s = 0;
        } else {
            heading = FixedMath.angle(fixedY - targetFixedY, targetFixedX - fixedX);
            if (halted) {
                s = 0;
            }
        }
        // Zero speed jumps straight to the target, whether the zero was passed in, came from snap
        // range or came from being halted. For example, dx = 300 is under 512, so the mover snaps.
        if (s == 0) {
            fixedX = targetFixedX;
            fixedY = targetFixedY;
            walkFrame = 0;
            if (target != null) {
                // Facing the given target uses pixel coordinates and divides the angle by 32,
                // matching the five-bit shift applied after a normal step.
                heading = FixedMath.angle((fixedY >> 8) - target.y,
                        target.x - (fixedX >> 8)) / 32;
                if (halted) {
                    fixedX += FixedMath.offsetX(heading, s);
                    fixedY -= FixedMath.offsetY(heading, s);
                    heading >>= 5;
                    advanceStep();
                }
                stepCounter--;
                x = fixedX >> 8;
                y = fixedY >> 8;
            } else {
                stepCounter--;
                x = fixedX >> 8;
                y = fixedY >> 8;
            }
        } else {
            fixedX += FixedMath.offsetX(heading, s);
            fixedY -= FixedMath.offsetY(heading, s);
            // Heading is stored already reduced; the next call that is out of snap range
            // recomputes it from the fixed-point delta.
            heading >>= 5;
            advanceStep();
            stepCounter--;
            x = fixedX >> 8;
            y = fixedY >> 8;
        }
    }

    void updateState() {
        boolean halted = GameMidlet.halted;
        // cases fall through to the next one only while halted
        switch (state) {
            // When not halted, each state sets one heading and returns: state 0 gives 0, 1 gives
            // 1, 2 gives 3, 3 gives 4, 4 gives 5 and 5 gives 7. Other states leave heading
            // unchanged.
            case 0:
                heading = 0;
                if (!halted) {
                    return;
                }
            case 1:
                heading = 1;
                if (!halted) {
                    return;
                }
            case 2:
                heading = 3;
                if (!halted) {
                    return;
                }
            case 3:
                heading = 4;
                if (!halted) {
                    return;
                }
            case 4:
                heading = 5;
                if (!halted) {
                    return;
                }
            case 5:
                heading = 7;
                return;
            default:
                return;
        }
    }

    boolean needsMove() {
        // Exact equality is reachable because moveToward snaps the fixed position onto the target.
        return targetFixedX != fixedX || targetFixedY != fixedY;
    }

    void advanceStep() {
        // Phase runs 0 to 3, so walkFrame goes 1, 1, 2, 2 and repeats.
        phase = (phase + 1) % 4;
        walkFrame = STEPS[phase / 2];
    }

    void snapToStart() {
        // Setting target and position to the same value makes needsMove false until a new target
        // is set.
        fixedX = (targetFixedX = x << 8);
        fixedY = (targetFixedY = y << 8);
        pauseTimer = orientation = 0;
    }

    void setOrientation(int o) {
        orientation = o;
        pauseTimer = 0;
        resetPosition();
    }
}
