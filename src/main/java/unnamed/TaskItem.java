package unnamed;

public class TaskItem extends OwnedSlot {
	public long startTime;
	public long endTime;
	public String label;

	/**
	 * Capacity reported to OwnedSlot is fixed at 2 for this type.
	 */
	@Override
	public int defaultCapacity() {
		return 2;
	}
	
	public void setLabel(String label)
	{
		
	}
}
