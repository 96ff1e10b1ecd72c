/*
 * Runnable that passes a fixed string to a ResultCallbacks target when it runs, so the call can be
 * posted and run later.
 */
package unnamed;

public class DeferredStringCall implements Runnable
{
	public final ResultCallbacks target;
	public final String value;

	public DeferredStringCall(ResultCallbacks target, String value)
	{
		this.target = target;
		this.value = value;
	}

	@Override
	public void run()
	{
		target.onResult(value);
	}
}
