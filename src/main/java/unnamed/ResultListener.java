/*
 * Callback pair that is told when a cancellable request starts and when it finishes.
 */
package unnamed;

public interface ResultListener
{
	public void onStart(Cancellable request);
	public void onFinish(Cancellable request);
}
