package unnamed;

/**
 * Builds path data from cubic segments, with coordinates rounded to integers.
 */

public class PathBuilder{
    public final StringBuilder path = new StringBuilder();
    /**
     * The open block; it is appended to path only when a later segment starts a new block, so path
     * never holds it.
     */
    public PathData current = null;

    // Add a cubic segment with the given stroke width to the path.

    public PathBuilder addSegment(CubicBezier segment, float strokeWidth) {
        // First round off stroke width and the control points to integers.
        Integer intStroke = Math.round(strokeWidth);
        // Math.round rounds halves up, so 2.5 becomes 3 and -2.5 becomes -2.
        IntPoint startPoint = new IntPoint(segment.startPoint);
        int x1 = Math.round(segment.controlPoint1.posX);
        int y1 = Math.round(segment.controlPoint1.posY);
        int x2 = Math.round(segment.controlPoint2.posX);
        int y2 = Math.round(segment.controlPoint2.posY);
        IntPoint endPoint = new IntPoint(segment.endPoint);

        // Start a new path-data block when the start point or stroke width changes.
        if (current == null) {
            current = new PathData(startPoint, intStroke);
        }
        if (!startPoint.equals(current.current) || !intStroke.equals(
                current.strokeWidth)) {
            path.append(current);
            current = new PathData(startPoint, intStroke);
        }
        // Control points are written relative to the current point.
        String text = (x1 - current.current.x) + "," + (y1 - current.current.y) + " " +
                (x2 - current.current.x) + "," + (y2 - current.current.y) + " " +
                endPoint.difference(current.current) + " ";
        // Skip segments that only contain zeros.
        if (!(x1 == current.current.x && y1 == current.current.y && x2 == current.current.x
                && y2 == current.current.y && endPoint.equals(current.current))) {
            current.pathData.append(text);
        }
        // Move to the end point.
        current.current = endPoint;
        return this;
    }
}
