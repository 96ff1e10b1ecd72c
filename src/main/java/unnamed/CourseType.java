/*
 * Course kind enum with int codes, a lenient decoder and localized labels.
 */
package unnamed;

import com.calnenia.merchant.Application;
import com.calnenia.merchant.R;

public enum CourseType
{
    self(0), 
    retail(1);
    
	public int value;
	
	private CourseType(int value)
	{
		this.value = value;
	}
	
	public static CourseType fromValue(int value)
	{
	    // Any unknown code falls through the default to self, so fromValue(7) returns self, as
	    // fromValue(0) does.
	    switch(value)
	    {
	    default:
	    case 0:
	        return self;
	        
	    case 1:
	        return retail;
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
	        return instance.getString(R.string.course_type_0);
	        
	    case 1:
	        return instance.getString(R.string.course_type_1);
	    }
	}
}
