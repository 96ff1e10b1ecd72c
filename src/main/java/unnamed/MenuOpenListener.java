package unnamed;

import android.view.animation.Animation;

import com.calnenia.merchant.view.richvalue.AddView;

/**
 * Listener of the AddView open animation: when it ends the menu counts as open.
 */
public class MenuOpenListener implements Animation.AnimationListener
{
	public final AddView view;

	public MenuOpenListener(AddView view)
	{
		this.view = view;
	}

	@Override
	public void onAnimationEnd(Animation animation)
	{
		view.data = true;
		view.refresh();
	}

	@Override
	public void onAnimationRepeat(Animation animation)
	{
	}

	@Override
	public void onAnimationStart(Animation animation)
	{
	}
}
