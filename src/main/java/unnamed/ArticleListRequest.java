/*
 * Requests one page of Comment items from the store course comment list URL. It sends keyword,
 * hide flag, top flag, user id, page number and a fixed page size of 15, and the empty inner
 * ArticleSource parser turns each response into a page result.
 */
package unnamed;

import java.util.HashMap;

public class ArticleListRequest extends BaseListApi<Comment> {

    public String keyword;
    /**
     * Both flags start at -1 and are sent unchanged unless a caller sets them.
     */
    public int hideFlag = -1;
    public int topFlag = -1;
    public String userId;

    @Override
    public String buildUrl(ApiCallback<PageResult<Comment>> callback, int page) {
        return ApiUrls.storeCourseCommentListUrl;
    }

    @Override
    public ApiResult<PageResult<Comment>> createSource() {
        return new ArticleSource();
    }

    @Override
    public HashMap<String, Object> buildParams(ApiCallback<PageResult<Comment>> callback, int page) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("keyword", this.keyword);
        params.put("hide", hideFlag);
        params.put("istop", topFlag);
        params.put("userid", userId);
        params.put("page", page);
        params.put("size", 15);
        return params;
    }

    public class ArticleSource extends ListResponseParser<Comment> {

    }

    public ArticleListRequest(ResultListener listener) {
        super(listener);
    }
}
