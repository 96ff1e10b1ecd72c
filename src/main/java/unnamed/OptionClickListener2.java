package unnamed;

import android.view.View;


public class OptionClickListener2 implements View.OnClickListener
{
    /** The dialog. */
    public final CourseStatusMenu dialog;
    
    /**
     * Instantiates a new option click listener.
     * 
     * @param dialog The dialog.
     */
    public OptionClickListener2(CourseStatusMenu dialog)
    {
        this.dialog = dialog;
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public void onClick(View v)
    {
        // The dialog is dismissed even when no listener is set.
        if(null != this.dialog.listener)
        {
            this.dialog.listener.onStatusSelected(v, CourseStatus.online);
        }
        
        this.dialog.dismiss();
    }
}
