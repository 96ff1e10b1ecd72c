/*
 * Abstract binder whose setters take a parent or target Fragment and return a binder.
 */
package unnamed;

import com.dorvavo.framework.fragment.Fragment;

public abstract class FragmentBinder {
  public abstract FragmentBinder withParent(Fragment fragment);
  public abstract FragmentBinder withFragment(Fragment fragment);
}
