package unnamed;

import android.view.View;

/**
 * 试图查找器
 */
public interface ViewFinder {
    /**
     * 查找试图
     */
    View findView(int id);
}
