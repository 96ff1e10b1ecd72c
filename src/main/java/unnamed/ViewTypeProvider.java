/*
 * Lets an item report its own view type as an int.
 */
package unnamed;

/**
 * 控件的类型Provider
 */
public interface ViewTypeProvider {
    int getItemViewType();
}
