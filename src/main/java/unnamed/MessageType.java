/*
 * Converts numeric message codes to enum constants and back, and gives each constant a localized
 * label.
 */
package unnamed;

import com.calnenia.merchant.Application;
import com.calnenia.merchant.R;

public enum MessageType
{
    /**
     * Codes run from 0 to 4 in declaration order, so each constant's value equals its ordinal.
     */
    system(0),
    product(1),
    feedback(2),
    interact(3),
    order(4);

    public int value;

    private MessageType(int value)
    {
        this.value = value;
    }
    public int getValue()
    {
        return this.value;
    }

    public static MessageType fromValue(int value)
    {
        // Codes 1 to 4 map directly. 0 and any other code, for example 9 or -1, give system, the
        // same fallback that toString uses.
        switch (value)
        {
            case 1:
            {
                return product;
            }
            case 2:
            {
                return feedback;
            }
            case 3:
            {
                return interact;
            }
            case 4:
            {
                return order;
            }
            default:
            {
                return system;
            }
        }
    }

    /**
     * The label is read through Application.instance, which must be set before toString is
     * called. Codes outside 1 to 4 read as system.
     */
    @Override
    public String toString()
    {
        int strId;
        // Switches on the numeric code rather than on the constant, so the label follows whatever
        // value holds.
        switch(value){
            case 1:
                strId= R.string.message_product;
                break;
            case 2:
                strId= R.string.message_feedback;
                break;
            case 3:
                strId= R.string.message_interact;
                break;
            case 4:
                strId= R.string.message_order;
                break;
            default:
                strId= R.string.message_system;
        }
        return Application.instance.getString(strId);
    }
}
