/*
 * Stores a message and duration, and shows them as a toast through AppUtils2 when run.
 */
package unnamed;

public final class ToastRunnable implements Runnable {
	public final String message;
	public final int duration;
	public ToastRunnable(String message, int duration) {
		this.message = message;
		this.duration = duration;
	}
	@Override
	public void run() {
		AppUtils2.showToast(message, duration);
	}
}
