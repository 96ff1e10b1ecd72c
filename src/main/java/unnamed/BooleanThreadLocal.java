package unnamed;

public class BooleanThreadLocal extends ThreadLocal<Boolean> {
	public BooleanThreadLocal(ThreadLocalOwner owner) {
	}

	@Override 
	public Boolean initialValue() {
		return false;
	}
}
