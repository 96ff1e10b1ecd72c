package unnamed;

/**
 * A touch position rounded to whole pixels, written as "x,y" in SVG path data.
 */
public class IntPoint {
    public final int x;
    public final int y;

    public IntPoint(TouchSample point) {
        x = Math.round(point.posX);
        y = Math.round(point.posY);
    }

    /**
     * This point relative to the given one, as "dx,dy".
     */
    public String difference(IntPoint from) {
        return (x - from.x) + "," + (y - from.y);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof IntPoint && ((IntPoint) o).x == x && ((IntPoint) o).y == y;
    }

    @Override
    public int hashCode() {
        return 31 * x + y;
    }

    @Override
    public String toString() {
        return x + "," + y;
    }
}
