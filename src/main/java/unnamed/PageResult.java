/*
 * Contract for one page of a paged list answer: where it sits (index, page count, cursor), the
 * total, the page's items, and whether it is the last page.
 */
package unnamed;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One page of a list answer.
 */
public abstract class PageResult<T> implements Serializable {

    public abstract int getPageIndex();

    public abstract int getPageCount();

    public abstract String getPageCuror();

    public abstract int getTotalCount();

    public abstract ArrayList<T> getArray();

    public abstract boolean isLastPage();
}
