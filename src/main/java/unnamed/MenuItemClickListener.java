/*
 * Click handler for one CourseStatusMenu entry: it passes the clicked view and CourseStatus.ready
 * to the menu's listener when one is set, and dismisses the menu in every case.
 */
package unnamed;

import android.view.View;

public class MenuItemClickListener implements View.OnClickListener {

          public MenuItemClickListener(CourseStatusMenu menu) {
                    this.menu = menu;
          }

          public final CourseStatusMenu menu;

          @Override
          public void onClick(View v) {
                    final CourseStatusMenu.OnStatusSelectListener listener = menu.listener;
                    if (listener != null) {

                              CourseStatus status = CourseStatus.ready;
                              listener.onStatusSelected(v, status);
                    }
                    menu.dismiss();
          }
}
