/*
 * Builds a paged request for the store's retail course list: the URL is fixed, the filter fields
 * become query parameters, and CourseListParser parses the result.
 */
package unnamed;

import java.util.HashMap;

public class CourseListRequest2 extends BaseListApi<Course> {
	public String keyword;
	public CourseStatus statusFilter;
	public SwitchStatus retailFilter;
	public String category;

	public CourseListRequest2(final ResultListener resultListener) {
		super(resultListener);
	}

	@Override
	public String buildUrl(final ApiCallback<PageResult<Course>> callback, final int step) {
		return ApiUrls.storeRetailCourseListUrl;
	}

	@Override
	public ApiResult<PageResult<Course>> createSource() {
		return new CourseListParser();
	}

	@Override
	public HashMap<String, Object> buildParams(
			final ApiCallback<PageResult<Course>> callback, final int step) {
		HashMap<String, Object> parameters = new HashMap<String, Object>();
		parameters.put("keyword", keyword);
		parameters.put("category", category);
		// A null filter sends the string "-1"; otherwise the filter's getValue() is sent. The same
		// holds for status below.
		parameters.put("retail", retailFilter == null ? "-1"
				: retailFilter.getValue());
		parameters.put("status", statusFilter == null ? "-1"
				: statusFilter.getValue());
		// page is the step passed in by the base class, and the page size is fixed at 15.
		parameters.put("page", step);
		parameters.put("size", 15);
		return parameters;
	}

	public class CourseListParser extends ListResponseParser<Course> {
	}
}
