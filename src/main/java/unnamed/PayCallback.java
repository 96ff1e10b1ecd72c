/*
 * Marker interface: adds no methods to BaseCallback.
 */
package unnamed;

public interface PayCallback extends BaseCallback{
	
}
