/**
 * Holds an actor's pixel position and its fixed-point counterpart for subclasses.
 */
public class Actor {

    public static boolean active;
    int x;
    int y;
    int fixedX;
    int fixedY;
}
