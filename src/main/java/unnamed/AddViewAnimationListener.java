package unnamed;

import android.view.View;
import android.view.animation.Animation;

import com.calnenia.merchant.view.richvalue.AddView;

/**
 * Listener of AddView animation.
 * 
 */
public class AddViewAnimationListener implements Animation.AnimationListener
{
	/** The owner view */
	public final AddView view;

	/**
	 * Constructor
	 * 
	 * @param view The owner view
	 */
	public AddViewAnimationListener(AddView view)
	{
		this.view = view;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void onAnimationEnd(Animation animation)
	{
		// The open flag is cleared and the menu hidden before refreshMenuState, so the refresh
		// sees the closed state.
		view.data = false;
		view.llmenu.setVisibility(View.GONE);
		view.refresh();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void onAnimationRepeat(Animation animation)
	{
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void onAnimationStart(Animation animation)
	{
	}
}
