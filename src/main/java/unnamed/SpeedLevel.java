/*
 * Five ordered speed levels. Each carries a byte value from 0 for SLOWEST to 4 for FASTEST,
 * matching its declaration order.
 */
package unnamed;

public enum SpeedLevel
{
	//*****************************************************
	//
	// Static instances
	//
	//*****************************************************
	SLOWEST			(0),
	SLOW			(1),
	MEDIUM			(2),
	FAST			(3),
	FASTEST			(4);
	
	public final byte value;

	private SpeedLevel(int value)
	{
		this.value = (byte)value;
	}
}
