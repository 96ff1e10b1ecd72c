/*
 * Sends course requests to the store API: save, load, and four status updates, each as a GET with
 * a URL builder and a parameter map. Each status update wraps the caller's callback in an
 * ApiTaskCallback. On success that wrapper broadcasts a local intent carrying a minimal Course
 * with just the id and the changed field, then forwards the response through super.onResponse.
 * loadCourse parses the envelope's data into a Course with CourseResponse; the other calls use
 * JsonResultParser.
 */
package unnamed;

import android.content.Intent;

import com.google.gson.Gson;
import com.calnenia.merchant.Application;

import java.util.HashMap;

/**
 * 课程网络请求
 *
 */
public class CourseApi extends ApiRequest<Void> {

    public CourseApi(ResultListener listener) {
        super(listener);
    }

    /**
     * 保存课程
     * @param course
     * @param callback
     */
    public void saveCourse(Course course, ApiCallback<Void> callback) {
        // The same parameters go to both endpoints; for a new course the id entry is null.
        StringBuilder url = new StringBuilder(course.isUpdate() ? ApiUrls.storeCourseUpdateUrl : ApiUrls.storeCourseAddUrl);

        Gson gson = new Gson();

        HashMap<String, Object> params = new HashMap<String, Object>();

        params.put("id", course.id);
        params.put("title", course.title);
        params.put("thumb", course.thumb);
        params.put("brief", course.brief);
        params.put("info", course.intro);
        // A category must be set, because its id is read here before any request is made.
        params.put("categoryid", course.category.id);
        // Chapters and promotions are sent as JSON array strings, and missing lists become "[]",
        // so the server always receives an array.
        params.put("chapters", (course.chapters != null) ? gson.toJson(course.chapters) : "[]");
        params.put("promotions", (course.promotions != null) ? gson.toJson(course.promotions) : "[]");

        params.put("price", course.price);
        params.put("price_line", course.price_line);
        // The commission parameter carries marketRetailRate.
        params.put("commission", course.marketRetailRate);

        params.put("retailopen", course.retailopen);

        params.put("salestatus", course.salestatus);
        params.put("hidestatus", course.hidestatus);

        this.doGet(url, params, new JsonResultParser(), callback);
    }

    /**
     * 更新课程状态
     * @param id
     * @param status
     * @param onTime
     * @param callback
     */
    public void updateStatus(final String id, final int status, long onTime, ApiCallback<Void> callback) {
        StringBuilder url = new StringBuilder();
        // This status endpoint also serves the hidestatus, retailopen and salestatus updates
        // below; each request is told apart by the extra parameter it adds.
        HashMap<String, Object> params = StringUtils.appendToNewMap(url, ApiUrls.storeCourseStatusUrl, "id", id);
        params.put("status", status);

        // An onTime of zero or less leaves out the ontime parameter.
        if (onTime > 0) {
            params.put("ontime", onTime);
        }

        ApiRequest.ApiTaskCallback listener = new ApiRequest.ApiTaskCallback<Void>(callback) {
            @Override
            public void onResponse(HttpRequest<Void> request) {
                ApiResult<Void> responseParser = request.responseHandler;

                // Broadcasts only when a handler exists and reports success. The Course in the
                // intent has only id and status set, so receivers should merge these fields rather
                // than replace their copy.
                if (responseParser != null && responseParser.success) {
                    // 广播通知
                    Course data = new Course();
                    data.id = id;
                    data.status = status;

                    Intent intent = new Intent("com.calnenia.merchant.ACTION_COURSE_STATUS_CHANGED");
                    intent.putExtra("data", data);
                    Application.instance.sendLocalBroadcast(intent);
                }

                // Forwards to the caller's callback in every case, after any broadcast has been
                // sent.
                super.onResponse(request);
            }
        };

        this.doGet(url, params, new JsonResultParser(), listener);
    }

    /**
     * 更新课程隐藏状态
     * @param id
     * @param status
     * @param callback
     */
    public void updateHideStatus(final String id, final int status, ApiCallback<Void> callback) {
        StringBuilder url = new StringBuilder();
        HashMap<String, Object> params = StringUtils.appendToNewMap(url, ApiUrls.storeCourseStatusUrl, "id", id);
        params.put("hidestatus", status);

        ApiRequest.ApiTaskCallback listener = new ApiRequest.ApiTaskCallback<Void>(callback) {
            @Override
            public void onResponse(HttpRequest<Void> request) {
                ApiResult<Void> responseParser = request.responseHandler;

                // Same pattern as updateStatus, but only hidestatus is set on the broadcast
                // Course.
                if (responseParser != null && responseParser.success) {
                    // 广播通知
                    Course data = new Course();
                    data.id = id;
                    data.hidestatus = status;

                    Intent intent = new Intent("com.calnenia.merchant.ACTION_COURSE_HIDESTATUS_CHANGED");
                    intent.putExtra("data", data);
                    Application.instance.sendLocalBroadcast(intent);
                }

                super.onResponse(request);
            }
        };

        this.doGet(url, params, new JsonResultParser(), listener);
    }

    /**
     * 获取课程信息
     * @param id
     * @param callback
     */
    public void loadCourse(String id, ApiCallback<Course> callback) {
        StringBuilder url = new StringBuilder();
        HashMap<String, Object> params = StringUtils.appendToNewMap(url, ApiUrls.storeCourseInfoUrl, "id", id);

        // CourseResponse turns the envelope's data object into a Course for the callback.
        this.doGet(url, params, new CourseResponse(), callback);
    }

    /**
     * 更新课程分销开启状态
     * @param id
     * @param status
     * @param callback
     */
    public void updateRetailOpen(final String id, final boolean status, ApiCallback<Void> callback) {
        StringBuilder url = new StringBuilder();
        HashMap<String, Object> params = StringUtils.appendToNewMap(url, ApiUrls.storeCourseStatusUrl, "id", id);
        params.put("retailopen", status);

        ApiRequest.ApiTaskCallback listener = new ApiRequest.ApiTaskCallback<Void>(callback) {
            @Override
            public void onResponse(HttpRequest<Void> request) {
                ApiResult<Void> responseParser = request.responseHandler;

                // On success, receivers get a Course carrying just the id and the new retailopen
                // flag.
                if (responseParser != null && responseParser.success) {
                    // 广播通知
                    Course data = new Course();
                    data.id = id;
                    data.retailopen = status;

                    Intent intent = new Intent("com.calnenia.merchant.ACTION_COURSE_RETAILOPEN_CHANGED");
                    intent.putExtra("data", data);
                    Application.instance.sendLocalBroadcast(intent);
                }

                super.onResponse(request);
            }
        };

        this.doGet(url, params, new JsonResultParser(), listener);
    }

    /**
     * 更新课程销售状态
     * @param id
     * @param status
     * @param callback
     */
    public void updateSaleStatus(final String id, final int status, ApiCallback<Void> callback) {
        StringBuilder url = new StringBuilder();
        HashMap<String, Object> params = StringUtils.appendToNewMap(url, ApiUrls.storeCourseStatusUrl, "id", id);
        params.put("salestatus", status);

        ApiRequest.ApiTaskCallback listener = new ApiRequest.ApiTaskCallback<Void>(callback) {
            @Override
            public void onResponse(HttpRequest<Void> request) {
                ApiResult<Void> responseParser = request.responseHandler;

                // On success, receivers get a Course carrying just the id and the new salestatus.
                if (responseParser != null && responseParser.success) {
                    // 通知
                    Course data = new Course();
                    data.id = id;
                    data.salestatus = status;

                    Intent intent = new Intent("com.calnenia.merchant.ACTION_COURSE_SALESTATUS_CHANGED");
                    intent.putExtra("data", data);
                    Application.instance.sendLocalBroadcast(intent);
                }

                super.onResponse(request);
            }
        };

        this.doGet(url, params, new JsonResultParser(), listener);
    }


    /**
     * Binds T to Course, so that ApiResponseParser.toModel can read Course from this class's
     * generic superclass.
     */
    public class CourseResponse extends ApiResponseParser<Course> {}
}
