/*
 * Reacts to a wheel selection by turning the position into a month and working out which day range
 * that month allows within the picker's min and max dates. The range is passed, with the stored
 * items and sizes lists, to WheelDatePicker.adjustDays.
 */
package unnamed;

import com.bigkoo.pickerview.listener.OnItemSelectedListener;

import java.util.List;

public class RegionLayout implements OnItemSelectedListener
{
    /** The owning picker. */
    public final WheelDatePicker tree;
    
    public final List items;
    public final List sizes;
    
    /**
     * Instantiates a new region layout.
     * 
     * @param tree The owning picker.
     */
    public RegionLayout(WheelDatePicker tree, List items, List sizes)
    {
        this.tree = tree;
        this.items = items;
        this.sizes = sizes;
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public void onItemSelected(int position)
    {
        // Wheel positions start at 0, so from here on the position is 1-based.
        position++;
        
        int day1;
        int day2;
        int month;
        int maxMonth = position;
        
        if(tree.minYear == tree.maxYear){
			// Within a single-year range the wheel starts at minMonth, so position 1 maps to
			// minMonth; for example, minMonth 3 and position 2 give month 4. The first month
			// starts at minDay, the last ends at maxDay, and a one-month range uses both.
			maxMonth=position+tree.minMonth-1;
			if( tree.minMonth == tree.maxMonth ){
				day1 = tree.minDay;
				day2 = tree.maxDay;
			}else if(tree.minMonth == position + tree.minMonth - 1){
				day1 = tree.minDay;
				day2 = 31;
			}else if(tree.maxMonth == position + tree.minMonth - 1){
				day1 = 1;
				day2 = tree.maxDay;
			}else {
				day1 = 1;
				day2 = 31;
			}
			month = maxMonth;
		}else{
			// In the first year of a multi-year range the same minMonth offset applies. In the
			// last year months count from January, and the month is read from the month wheel's
			// current item rather than from the position. Other years allow days 1 to 31.
			if( tree.startYear == tree.minYear ){
				maxMonth=position+tree.minMonth-1;
				if( maxMonth == tree.minMonth ){
					day1 = tree.minDay;
					day2 = 31;
				}else{
					day1 = 1;
					day2 = 31;
				}
				month = maxMonth;
			}else if( tree.startYear == tree.maxYear ){
				maxMonth=position;
				if( maxMonth == tree.maxMonth ){
					day1 = 1;
					day2 = tree.maxDay;
				}else{
					day1 = 1;
					day2 = 31;
				}
				month = tree.monthWheel.getCurrentItem()+1;
			}else {
				maxMonth=position;
				day1 = 1;
				day2 = 31;
				month = maxMonth;
			}
		}
        
        // 31 is passed as the upper day even for shorter months, and tree.startYear is passed as
        // the year.
        WheelDatePicker.adjustDays(tree, tree.startYear, month, day1, day2,
                this.items, this.sizes);
    }
}
