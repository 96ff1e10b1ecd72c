/*
 * A paged list result whose fields are filled from JSON, with the list itself taken from the
 * "data" key, and which exposes those fields through the PageResult getters.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class PageResult2<T> extends PageResult<T> {
    public static final long serialVersionUID = -6502069779001665313L;

    /** 总记录数 **/
    public int total;
    /** 当前页数 **/
    public int page;
    /** 总页数 **/
    public int count;
    /** 游标 **/
    public String cursor;
    /** 列表数据 **/
    @SerializedName("data")
    public ArrayList<T> array = new ArrayList<T>();

    @Override
    public int getPageIndex() {
        return page;
    }

    @Override
    public int getPageCount() {
        return count;
    }

    @Override
    public String getPageCuror() {
        return cursor;
    }

    @Override
    public int getTotalCount() {
        return total;
    }

    @Override
    public ArrayList<T> getArray() {
        return array;
    }

    @Override
    public boolean isLastPage() {
        // Reports the last page only when a positive page count is known and the current page has
        // reached it. For example, page 3 of count 3 is the last page, while a count of 0 never
        // reports one.
        return count > 0 && page >= count;
    }
}
