/*
 * Holds one stroke as SVG-style path text. toString renders a path element with the stroke width
 * and a d attribute: a move to the start point, then the collected pathData.
 */
package unnamed;

public class PathData {

    public static final Character CMD_MOVE = 'M';
    /**
     * In SVG path syntax, lower-case c is the relative cubic curve command. pathData starts with
     * it, so any text appended later is read as its arguments.
     */
    public static final Character CMD_CURVE = 'c';

    public final Integer strokeWidth;
    public final IntPoint start;
    public final StringBuilder pathData;
    public IntPoint current;

    public PathData(IntPoint start, Integer strokeWidth) {
        this.strokeWidth = strokeWidth;
        this.start = start;
        current = start;
        pathData = new StringBuilder();
        pathData.append(CMD_CURVE);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("<path ");
        sb.append("stroke-width=\"").append(strokeWidth).append("\" ");
        sb.append("d=\"");
        sb.append(CMD_MOVE).append(start);
        sb.append(pathData);
        sb.append("\"/>");
        return sb.toString();
    }
}
