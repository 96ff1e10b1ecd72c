package unnamed;

/**
 * Read and set a current index.
 */
public interface Selectable {
    int getSelection();

    void setSelection(int index);
}
