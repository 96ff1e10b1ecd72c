/*
 * Issues the coupon API calls: load one coupon, switch its status, and add or update a coupon.
 * Each method builds a URL and a parameter map and sends them through doGet, so every call, saving
 * included, goes out as a GET with the map in the q query parameter. CouponDetailCallback parses
 * the detail reply and JsonResultParser parses the others.
 */
package unnamed;

import java.util.HashMap;

public class CouponRequest extends ApiRequest<Void> {

          public CouponRequest(ResultListener listener) {
                    super(listener);
          }

          public void getCourse(String id, ApiCallback<Coupon> callback) {
                    StringBuilder url = new StringBuilder();
                    // appendToNewMap receives the empty url builder, the endpoint and the id pair;
                    // the builder is then passed to doGet as the address.
                    HashMap<String, Object> params = StringUtils.appendToNewMap(url, ApiUrls.storeCouponDetailUrl, "id", id);

                    // An ApiResponseParser for Coupon, used as the response handler for the detail
                    // call.
                    CouponDetailCallback resultType = new CouponDetailCallback();
                    doGet(url, params, resultType, callback);
          }

          public void updateStatus(String id, SwitchStatus status, ApiCallback<Void> callback) {
                    StringBuilder url = new StringBuilder();
                    HashMap<String, Object> params = StringUtils.appendToNewMap(url, ApiUrls.storeCouponStatusUrl, "id", id);
                    // The status is sent as its integer code from getValue.
                    params.put("status", status.getValue());

                    JsonResultParser resultType = new JsonResultParser();
                    doGet(url, params, resultType, callback);
          }

          public void saveCourse(Coupon course, ApiCallback<Void> callback) {
                    StringBuilder url = new StringBuilder();
                    // isUpdate picks the update or add endpoint; the id is sent either way.
                    url.append(course.isUpdate() ? ApiUrls.storeCouponUpdateUrl : ApiUrls.storeCouponAddUrl);

                    HashMap<String, Object> params = new HashMap<String, Object>();
                    params.put("id", course.id);
                    params.put("name", course.name);
                    params.put("type", course.type);
                    params.put("upto", course.upto);
                    params.put("off", course.off);
                    params.put("total", course.total);
                    params.put("max_per_person", course.max_per_person);
                    params.put("multi", course.multi);
                    params.put("courses", course.courses);
                    params.put("timetype", course.timetype);
                    params.put("from", course.from);
                    params.put("to", course.to);
                    params.put("days", course.days);
                    params.put("status", course.status);

                    JsonResultParser resultType = new JsonResultParser();
                    // All fields, including courses and days, are serialized by Gson into the q
                    // parameter of a GET URL.
                    doGet(url, params, resultType, callback);
          }

          /**
           * Declares no members of its own; as an inner class, each instance keeps a reference to
           * its CouponRequest.
           */
          public class CouponDetailCallback extends ApiResponseParser<Coupon> {
          }
}
