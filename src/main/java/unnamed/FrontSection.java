/*
 * Holds one section of a home-page template as a serializable record of raw integer codes.
 * getStatus, getStyle and getType turn those codes into enums on demand. The helper methods derive
 * further values from the same fields: a comma-joined list of course ids, a type label that
 * carries either the category name or a course count, and whether the section already has an id.
 */
package unnamed;

import com.calnenia.merchant.Application;
import com.calnenia.merchant.R;

import java.util.ArrayList;

/**
 * 首页模板中的每一个模块
 */
public class FrontSection extends BaseSerializable{
    public String id;
    // 模块项标题
    public String title;
    // 模块资讯流条数
    public int num;
    // 模块展示风格
    public int style;
    // 模块类型
    public int type;
    // 课程分类
    public CourseItem category;
    // 推荐课程
    public ArrayList<Course> courses;
    // 模块状态
    public int status;
    // 模块更多文字
    public String more;
    // ----------------------
    // getter功能函数
    // ----------------------
    public SwitchStatus getStatus() {
        return SwitchStatus.fromValue(status);
    }

    public FrontRecommendStyle getStyle() {
        return FrontRecommendStyle.fromValue(style);
    }

    public RecommendType getType() {
        return RecommendType.fromValue(type);
    }

    // ----------------------
    // 辅助功能函数
    // ----------------------

    /**
     * 截取课程Id字串
     */
    public String getCategoryIds() {
        StringBuilder builder = new StringBuilder();
        if (courses != null) {
            for (Course info : courses) {
                builder.append(info.id).append(",");
            }
            // Drops the trailing comma. For example, courses with ids a and b build "a,b," and are
            // trimmed to "a,b"; an empty or null course list yields "".
            if (builder.length() > 0) {
                builder.setLength(builder.length() - 1);
            }
        }
        return builder.toString();
    }

    /**
     * 获取分类项标题
     */
    public String getFullType() {
        StringBuilder builder = new StringBuilder();
        builder.append(getType().toString()).append("(");
        // Category sections put the category name in brackets, such as "Type(Name)", and give
        // "Type()" when category is null. All other types show a formatted course count instead,
        // using "0" when courses is null.
        if (getType() == RecommendType.category) {
            if (category != null) {
                builder.append(category.name);
            }
        } else {
            String string = Application.instance
                    .getString(R.string.front_recommend_courses_total,
                            courses == null ? "0" : String.valueOf(courses.size()));
            builder.append(string);
        }
        builder.append(")");
        return builder.toString();
    }

    /**
     * 返回更新标识符，如果不为空字串则为更新，否则为新添加
     */
    public boolean isUpdate() {
        // A non-empty id marks an existing section being updated, and an empty id marks a newly
        // added one.
        return !StringUtils2.isEmpty(id);
    }
}
