/*
 * Paged loader for the store category list. buildUrl and buildParams both ignore pageIndex, so
 * every page call returns the same URL and the same keyword and status parameters.
 */
package unnamed;

import java.util.HashMap;

public class StoreCategoryListLoader extends BaseListApi<CourseItem> {

	public SwitchStatus statusFilter;
	public String keyword;

	public StoreCategoryListLoader(ResultListener resultListener) {
		super(resultListener);
	}

	public class CategoryListType extends ListResponseParser<CourseItem> {}

	@Override
	public String buildUrl(ApiCallback<PageResult<CourseItem>> callback, int pageIndex) {
		return ApiUrls.storeCategoryListUrl;
	}

	@Override
	public ApiResult<PageResult<CourseItem>> createSource() {
		return new CategoryListType();
	}

	@Override
	public HashMap<String, Object> buildParams(ApiCallback<PageResult<CourseItem>> callback, int pageIndex) {
		HashMap<String, Object> params = new HashMap<>();
		params.put("keyword", keyword);
		// A null statusFilter sends "-1", while keyword is put into the map even when it is null.
		params.put("status", this.statusFilter == null ? "-1" : this.statusFilter.getValue());
		return params;
	}
}
