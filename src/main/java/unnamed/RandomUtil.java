package unnamed;

import java.util.Random;

public final class RandomUtil {
    private static Random random = new Random();

    public static int randomBelow(int bound) {
        // Unsigned shift clears the sign bit, so the result is 0..bound-1; a bound of 0 throws.
        return ((random.nextInt() >>> 1) % bound);
    }

    // only the second rectangle is tested against the 176x208 screen
    public static boolean isOnScreen(int x1, int y1, int w1, int h1, int x2, int y2, int w2, int h2) {
        // Comparisons are inclusive, so touching an edge counts as on screen.
        return(y2 + h2 >= 0 && y2 <= 208 && x2 + w2 >= 0 && x2 <= 176);
    }
}
