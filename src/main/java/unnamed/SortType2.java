/*
 * Enum of three sort orders with int codes 0 to 2; fromValue maps 1 and 2 to their constants and
 * every other value to index.
 */
package unnamed;

public enum SortType2 {
    index(0), newest(1), ranking(2);

    public static SortType2 fromValue(int value) {
        switch (value) {
            case 1:
                return newest;
            case 2:
                return ranking;
            default:
                return index;
        }
    }

    public int value;

    private SortType2(int value) {
        this.value = value;
    }

    public int getValue() {
        return this.value;
    }
}
