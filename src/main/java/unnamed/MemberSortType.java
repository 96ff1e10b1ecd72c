/*
 * Member sort order enum with int codes, a lenient decoder and localized labels.
 */
package unnamed;

import com.calnenia.merchant.Application;
import com.calnenia.merchant.R;

public enum MemberSortType
{
    money(0), 
    time(1);
    
	public int value;
	
	private MemberSortType(int value)
	{
		this.value = value;
	}
	
	public static MemberSortType fromValue(int value)
	{
	    // Unknown codes fall through the default to money, so fromValue(5) returns money.
	    switch(value)
	    {
	    default:
	    case 0:
	        return money;
	        
	    case 1:
	        return time;
	    }
	}
	
	public int getValue()
	{
		return this.value;
	}
	
	/**
	 * Labels come from Application.instance resources, so that instance must be set first.
	 */
	@Override
	public String toString()
	{
	    Application instance = Application.instance;
	    // Switches on value, so each constant picks its own label resource.
	    switch(value)
	    {
	    default:
	    case 0:
	        return instance.getString(R.string.member_sort_0);
	        
	    case 1:
	        return instance.getString(R.string.member_sort_1);
	    }
	}
}
