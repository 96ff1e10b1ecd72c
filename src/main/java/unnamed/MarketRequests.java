/*
 * Sends market, course-share, retail and follow requests as GETs through the inherited doGet. Each
 * method builds a URL builder and parameter map with the StringUtils helpers, then picks a parser:
 * JsonResultParser for results without data, or a small inner subclass of ListResponseParser or
 * ApiResponseParser for typed data. applyCourseRetail, markCourseRetailed and setFollowed wrap the
 * caller's callback. On a successful result the wrapper sends a local broadcast carrying a partly
 * filled course object, then forwards the response.
 */
package unnamed;

import android.content.Intent;

import com.calnenia.merchant.Application;

import java.util.HashMap;

public class MarketRequests extends ApiRequest<Void> {
	public MarketRequests(ResultListener resultListener) {
		super(resultListener);
	}

	public void joinMarket(String name, String contact, String tele, String intro, ApiCallback<Void> callback) {
		StringBuilder url = new StringBuilder();
		// appendToNewMap takes the endpoint together with the first key and value. The returned
		// map then gets the remaining fields, and the same builder and map both go to doGet.
		HashMap<String, Object> params = StringUtils.appendToNewMap(url,ApiUrls.marketJoinUrl, "name",name);
		params.put("contact",contact);
		params.put("tele",tele);
		params.put("intro",intro);
		doGet(url, params, new JsonResultParser(), callback);
	}

	/**
	 * Gives ListResponseParser the concrete element type BannerItem; a new instance is created for
	 * each request.
	 */
	public class MarketAdType extends ListResponseParser<BannerItem> {}
	public void getMarketAds(SortType2 sortType, ApiCallback<PageResult<BannerItem>> callback) {
		StringBuilder url = new StringBuilder();
		HashMap<String, Object> params = StringUtils.appendToMap(url,ApiUrls.marketAdUrl);
		// A null sortType throws NullPointerException here, before any request is sent.
		params.put("type", sortType.getValue());
		doGet(url, params, new MarketAdType(),callback);
	}

	public class JoinStatusType extends ApiResponseParser<JoinRequest> {}
	public void getJoinStatus(ApiCallback<JoinRequest> callback) {
		StringBuilder url = new StringBuilder();
		// No parameters are added beyond what appendToMap produces from the endpoint.
		doGet(url, StringUtils.appendToMap(url,ApiUrls.marketJoinStatusUrl), new JoinStatusType(), callback);
	}


	public class ShareInfoType extends ApiResponseParser<ShareInfo> {}
	public void shareCourse(String courseId, ShareChannel shareChannel, ApiCallback<ShareInfo> callback) {
		StringBuilder url = new StringBuilder();
		HashMap<String, Object> params = StringUtils.appendToNewMap(url,ApiUrls.storeCourseShareUrl, "courseid",courseId);
		// platform comes from shareChannel.getValue(), so a null channel throws
		// NullPointerException before the request.
		params.put("platform", shareChannel.getValue());
		doGet(url, params, new ShareInfoType(), callback);
	}

	public void applyCourseRetail(String courseid, String storeid, String contact_name, String contact_tel, String intro, ApiCallback<Void> callback) {
		StringBuilder url = new StringBuilder();
		HashMap<String, Object> params = StringUtils.appendToNewMap(url,ApiUrls.marketRetailApplyUrl, "courseid", courseid);
		params.put("storeid",storeid);
		params.put("contact_name",contact_name);
		params.put("contact_tel",contact_tel);
		params.put("intro",intro);
		// The broadcast runs before super.onResponse, so local listeners see retailstatus doing
		// before the caller's callback runs. An empty courseid skips the broadcast but still
		// forwards the result.
		ApiRequest.ApiTaskCallback<Void> gatewayCallback = new ApiRequest.ApiTaskCallback<Void>(callback) {
			@Override
			public void onResponse(HttpRequest<Void> httpRequest) {
				ApiResult<Void> resp = httpRequest.responseHandler;
				if(resp != null && resp.success && !StringUtils2.isEmpty(courseid)) {
					Course course = new Course();
					course.id = courseid;
					// Only id and retailstatus are set; the other Course fields keep their
					// defaults, so receivers get just these two values.
					course.retailstatus = CourseRetailStatus.doing.getValue();
					// This action differs from the one markCourseRetailed sends, so listeners must
					// register for each one separately.
					Intent intent = new Intent("com.calnenia.merchant.ACTION_COURSE_RETAILAUDITSTATUS_CHANGED");
					intent.putExtra("data", course);
					Application.instance.sendLocalBroadcast(intent);
				}
				// This line runs whether or not the broadcast fired, so the caller's callback also
				// sees failed and null results. Only onResponse is overridden, so the error path
				// sends no broadcast from here.
				super.onResponse(httpRequest);
            }
		};
		doGet(url, params, new JsonResultParser(), gatewayCallback);
	}

	public void markCourseRetailed(final String id, String categoryid, ApiCallback<Void> callback) {
		StringBuilder url = new StringBuilder();
		HashMap<String, Object> params = StringUtils.appendToNewMap(url,ApiUrls.marketRetailAddUrl, "id", id);
		params.put("categoryid",categoryid);
		// Unlike applyCourseRetail, this wrapper does not check id for emptiness, so any
		// successful result broadcasts.
		ApiRequest.ApiTaskCallback<Void> gatewayCallback = new ApiRequest.ApiTaskCallback<Void>(callback) {
			@Override
			public void onResponse(HttpRequest<Void> httpRequest) {
				ApiResult<Void> resp = httpRequest.responseHandler;
				if(resp != null && resp.success) {
					Course course = new Course();
					course.id = id;
					course.retailed = true;
					Intent intent = new Intent("com.calnenia.merchant.ACTION_COURSE_RETAILSTATUS_CHANGED");
					intent.putExtra("data", course);
					Application.instance.sendLocalBroadcast(intent);
				}
				super.onResponse(httpRequest);
            }
		};
		doGet(url, params, new JsonResultParser(), gatewayCallback);
	}

	public class FollowInfoType extends ApiResponseParser<Course2> {}

	public void getFollowInfo(final String id, ApiCallback<Course2> callback) {
		StringBuilder url = new StringBuilder();
		doGet(url, StringUtils.appendToNewMap(url,ApiUrls.storeFollowInfoUrl, "id", id), new FollowInfoType(), callback);
	}


	/**
	 * The broadcast reports the followed value that was sent, not one read back from the response;
	 * a null or unsuccessful result sends no broadcast.
	 */
	public void setFollowed(final String id, final boolean followed, ApiCallback<Void> callback) {
		StringBuilder url = new StringBuilder();
		HashMap<String, Object> params = StringUtils.appendToNewMap(url,ApiUrls.storeFollowUpdateUrl, "id", id);
		params.put("followed",followed);
		ApiRequest.ApiTaskCallback<Void> gatewayCallback = new ApiRequest.ApiTaskCallback<Void>(callback) {
			@Override
			public void onResponse(HttpRequest<Void> httpRequest) {
				ApiResult<Void> resp = httpRequest.responseHandler;
				if(resp != null && resp.success) {
					Course2 course = new Course2();
					course.id = id;
					course.followed = followed;
					Intent intent = new Intent("com.calnenia.merchant.ACTION_FOLLOW_CHANGED");
					intent.putExtra("data", course);
					Application.instance.sendLocalBroadcast(intent);
				}
				super.onResponse(httpRequest);
            }
		};
		doGet(url, params, new JsonResultParser(), gatewayCallback);
	}
}
