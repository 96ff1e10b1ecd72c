/*
 * Maps the two numeric course section codes to enum constants and to localized labels, which are
 * read through Application.instance.
 */
package unnamed;

import com.calnenia.merchant.Application;
import com.calnenia.merchant.R;

public enum CourseSectionType
{
    audio(0),
    video(1);

    public int value;

    @Override
    public String toString()
    {
        // Any value other than 1 gets the type 0 label, which matches fromValue falling back to
        // audio.
        int strId = value != 1 ? R.string.course_section_type_0 : R.string.course_section_type_1;
        return Application.instance.getString(strId);
    }

    private CourseSectionType(int value)
    {
        this.value = value;
    }
    public int getValue()
    {
        return this.value;
    }

    public static CourseSectionType fromValue(int value)
    {
        // Unknown codes such as 7 or -1 become audio rather than failing.
        switch (value)
        {
            case 1:
            {
                return video;
            }
            default:
            {
                return audio;
            }
        }
    }

}
