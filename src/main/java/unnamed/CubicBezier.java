package unnamed;

public class CubicBezier {

    public TouchSample startPoint;
    public TouchSample controlPoint1;
    public TouchSample controlPoint2;
    public TouchSample endPoint;

    /**
     * Evaluates one coordinate of a cubic Bezier curve at parameter t.
     */
    public double interpolate(float t, float c1, float c2, float c3, float c4) {
        // Bernstein form with c1 as start, c4 as end and c2, c3 as controls. t=0 gives c1, t=1
        // gives c4.
        double mt = 1.0 - t;
        return c3 * 3.0 * mt * t * t + (c2 * 3.0 * mt * mt * t + c1 * mt * mt * mt) + (double) (c4 * t * t * t);
    }
}
