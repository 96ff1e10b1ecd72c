/*
 * Thread-local flag whose value starts as false on every thread.
 */
package unnamed;

public class BooleanThreadLocal extends ThreadLocal<Boolean> {
	public BooleanThreadLocal(EventBus owner) {
	}

	@Override 
	public Boolean initialValue() {
		return false;
	}
}
