package unnamed;

public class DeviceInfo3
{
	/**
	 * These defaults apply only to the no-arg constructor; the other constructor replaces both.
	 */
	public String macAddress = "00:00:00:00:00:00";
	public byte status = -127;	

	public DeviceInfo3()
	{
	}

	// Only the address and status are stored; the other arguments are ignored.
	public DeviceInfo3(String packetId86, String macAddress, byte status,
					   byte dataLength, byte sportData)
	{
		super();
		this.macAddress = macAddress;
		this.status = status;
	}
}
