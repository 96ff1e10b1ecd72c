/*
 * Holds one touch point's x and y position together with a time value.
 */
package unnamed;

public class TouchSample {

	public float posX;
	public float posY;

	public long timeMillis;
}
