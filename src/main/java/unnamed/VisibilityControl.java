/*
 * Contract for objects that accept an int visibility and an int state.
 */
package unnamed;

public interface VisibilityControl {
	public void setVisibility(int visibility);
	public void setState(int state);
	
}
