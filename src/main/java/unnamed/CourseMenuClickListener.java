/*
 * Click handler for a CourseStatusMenu that reports CourseStatus.offline with the clicked view to
 * the menu's listener, if one is set, and then always dismisses the menu.
 */
package unnamed;

import android.view.View;


public class CourseMenuClickListener implements View.OnClickListener {
    public final CourseStatusMenu menu;

    public CourseMenuClickListener(CourseStatusMenu hudMenu) {
        this.menu = hudMenu;
    }

    @Override
    public void onClick(View v) {
        if (this.menu.listener != null) {
            this.menu.listener.onStatusSelected(v, CourseStatus.offline);
        }
        this.menu.dismiss();
    }
}
