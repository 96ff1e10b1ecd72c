/*
 * Abstract back-stack manager: subclasses find fragments by tag and supply transactions, and the
 * base records whether a back stack exists and how many entries it holds.
 */
package unnamed;

import com.dorvavo.framework.fragment.Fragment;

/**
 * 管理栈的抽象类
 */

public abstract class FragmentManagerBase {

    public boolean hasBackStack = false;
    public int backStackCount = 0;

    public abstract Fragment findFragmentByTag(String name);

    public abstract FragmentBinder getTransaction();

    public interface Listener {
    }

    public interface OnBackStackChangedListener {

        public void onBackStackChanged();
    }
}
