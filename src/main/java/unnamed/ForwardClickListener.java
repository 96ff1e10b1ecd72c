/*
 * Click listener whose only action is to dismiss the BottomDialog it was given.
 */
package unnamed;

import android.view.View;

public class ForwardClickListener implements View.OnClickListener {

    public final BottomDialog target;

    public ForwardClickListener(BottomDialog target) {
        this.target = target;
    }

    @Override
    public void onClick(View v) {
        target.dismiss();
    }

}
