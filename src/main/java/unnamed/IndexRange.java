/*
 * Holds a run of indices as a start and a count; start 3 with count 4 gives last index 6.
 */
package unnamed;

public class IndexRange {
    public int start = 0;
    public int count = 0;

    public int getLastIndex() {
        return start + count - 1;
    }

    public IndexRange(int start, int end) {
        this.start = start;
        this.count = end;
    }

    public IndexRange() {
    }
}
