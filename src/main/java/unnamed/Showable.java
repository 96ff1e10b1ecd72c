/*
 * Contract for views that can be shown, hidden or set visible.
 */
package unnamed;

public interface Showable {
    public void show();

    public void hide();

    public void setVisibility(int visible);
}
