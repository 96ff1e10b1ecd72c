package unnamed;

/**
 * Read the tab count and set the current index.
 */
public interface Selectable {
    int getTabCount();

    void setSelection(int index);
}
