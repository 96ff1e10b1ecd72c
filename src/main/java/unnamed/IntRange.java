/*
 * Exposes the inclusive integer range min..max as an indexed list. For example, min 3 and max 7
 * give 5 items: item 0 is 3, and value 5 has index 2.
 */
package unnamed;

public class IntRange implements ItemList {
    public int min;
    public int max;

    public IntRange(int min, int max) {
        this.min = min;
        this.max = max;
    }

    // 数据数量
    @Override
    public int getCount() {
        return this.max - this.min + 1;
    }

    // 某条值
    @Override
    public Object getItem(int index) {
        if (index < 0 || index >= this.getCount()) {
            // Out-of-range indexes return 0 rather than throwing.
            return 0;
        }
        return (this.min + index);
    }

    // 索引位置
    @Override
    public int indexOf(Object value) {
        try {
            // A non-Integer value gives -1; an integer outside the range still gives an offset, so
            // 10 gives 7 when min is 3.
            return ((Integer) value - this.min);
        } catch (Exception e) {
            return -1;
        }
    }
}
