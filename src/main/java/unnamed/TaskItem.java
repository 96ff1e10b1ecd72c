/*
 * OwnedSlot subclass that holds a task's url, state, priority (default 5), retry flag, start and
 * end times and a transient PriorityTask queue; defaultCapacity returns 2.
 */
package unnamed;

public class TaskItem extends OwnedSlot {
	public String url;
	public int state;
	public int priority = 5;
	public boolean retryable = true;
	public transient java.util.Queue<PriorityTask> queue;
	public long startTime;
	public long endTime;
	public String label;

	@Override
	public int defaultCapacity() {
		return 2;
	}
	
	public java.util.Queue<PriorityTask> getQueue()
	{
		return queue;
	}

	public void setLabel(String label)
	{
		
	}
}
