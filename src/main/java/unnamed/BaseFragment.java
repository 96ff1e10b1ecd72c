/*
 * Fragment base that keeps weak references to Cancellable tasks reported through the
 * ResultListener callbacks and cancels the ones still reachable when the fragment pauses. onFinish
 * appends a task, onStart removes the first entry equal to it, and onPause calls cancelAll.
 */
package unnamed;

import com.dorvavo.framework.fragment.Fragment;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public abstract class BaseFragment extends Fragment implements CancelableHost,ResultListener{
	
	/**
	 * Weak references let finished tasks be collected; cancelAll skips cleared entries but does
	 * not remove them.
	 */
	public ArrayList<WeakReference<Cancellable>> listeners = new ArrayList<WeakReference<Cancellable>>();
	
	public boolean isAuthRequired(){
		return false;
	}
	
	@Override 
	public void onPause() {
		super.onPause();
		cancelAll();
	}
	
	@Override 
	public void onStart(Cancellable task)
	{
		for ( int i = 0; i < listeners.size(); i ++)
		{
			 WeakReference<Cancellable> ref = listeners.get(i);
			 if (ref != null && ref.get() != null && ref.get().equals(task))
			 {
				 listeners.remove(i);
				 break;
			 }
		}
	}
	
	public boolean isCacheEnabled()
    {
    	return false;
    } 

	@Override 
	public void onFinish(Cancellable task)
	{
		listeners.add(new WeakReference<Cancellable>(task));
	}

	@Override 
     public void onResume() {
         super.onResume();
    }

	public void cancelAll(){
		for (int i = 0; i < listeners.size(); i++) {
        	WeakReference<Cancellable> ref = listeners.get(i);
        	if (ref != null && ref.get() != null)
        	{
        		ref.get().cancel();
        	}
        }
	}
}
