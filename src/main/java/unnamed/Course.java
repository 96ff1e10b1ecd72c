/*
 * Serializable course model filled from server JSON. Its type and status codes are kept as raw
 * ints and converted to enums by getters. Helper methods build localized summary strings and an
 * HTML detail page, reading resources through Application.instance.
 */
package unnamed;

import android.text.TextUtils;

import com.calnenia.merchant.Application;
import com.calnenia.merchant.R;

import java.util.ArrayList;

public class Course extends BaseSerializable2 {

    public String id;

    public int studynum;

    public String title;

    public String brief;

    public String intro;

    public String thumb;

    public CourseItem category;

    public double price;

    public double price_line;

    public int type;

    public long onlinetime;

    public int status;

    public int salestatus;

    public Course2 store;

    public String sellstore;

    public boolean isself;

    public boolean auditapply;

    public long time;

    public double totalmoney;

    public int salenum;

    public boolean retailed;

    public boolean retailopen;

    public int marketstatus;

    public String contentstore;

    public int num;

    public ArrayList<CourseChapter> chapters;

    public ArrayList<Notice> promotions;

    public int hidestatus;

    public int retailstatus;

    public int retailnum;

    public String refuseReason;

    public String storeRetailName;

    public double commission_money;

    public double commission_percent;

    public double marketRetailRate;

    public double memberRetailRate;

    public double memberRetailRate2;

    public double memberRetailFee;

    public double memberRetailFee2;

    /**
     * A non-empty id marks an existing course; CourseApi.saveCourse uses this to choose the update
     * URL over the add URL.
     */
    public boolean isUpdate() {
        return !StringUtils2.isEmpty(this.id);
    }

    public CourseType getType() {
        return CourseType.fromValue(this.type);
    }

    public CourseStatus getStatus() {
        return CourseStatus.fromValue(this.status);
    }

    public CourseVisibility getHideStatus() {
        return CourseVisibility.fromValue(this.hidestatus);
    }

    public CourseSaleStatus getSaleStatus() {
        return CourseSaleStatus.fromValue(this.salestatus);
    }

    /**
     * Both this getter and getRetailStatus return CourseRetailStatus, but each reads its own
     * field: marketstatus here and retailstatus there.
     */
    public CourseRetailStatus getMarketStatus() {
        return CourseRetailStatus.fromValue(this.marketstatus);
    }

    public CourseRetailStatus getRetailStatus() {
        return CourseRetailStatus.fromValue(this.retailstatus);
    }

    /**
     * Get course is self
     * @return true self course, otherwise rentail course
     */
    public boolean isSelf() {
        // The flag alone is enough. Otherwise the course counts as the store's own when its store
        // id equals the id of the store in the current UserSession.
        if (this.isself) {
            return true;
        }
        return this.store != null && this.store.id.equals(UserSession.get().getStore().id);
    }

    /**
     * 获取章节，小节个数
     * @return
     */
    public String getChapterCount() {
        int chapterCount = 0;
        int sectionCount = 0;
        // Sections are summed over all chapters, and chapters with null sections add nothing;
        // three chapters holding 2, null and 4 sections give "3" and "6".
        if (this.chapters != null) {
            chapterCount = this.chapters.size();
            for (CourseChapter chapter : this.chapters) {
                if (chapter.sections != null) {
                    sectionCount += chapter.sections.size();
                }
            }
        }

        // With no chapters the result is an empty string, even though the counts are still
        // formatted for the non-empty case.
        if (chapterCount > 0) {
            return Application.instance.getString(R.string.course_update_chapter_value,
                    String.valueOf(chapterCount), String.valueOf(sectionCount));
        }
        return "";
    }

    /**
     * 获取促销个数
     * @return
     */
    public String getPromotionCount() {
        // A null or empty promotion list gives an empty string rather than a zero count.
        if (this.promotions != null && this.promotions.size() > 0) {
            return Application.instance.getString(R.string.course_update_promotion_value,
                    String.valueOf(this.promotions.size()));
        }

        return "";
    }

    /**
     * 课程简介
     * @return
     */
    public String getInfoHtml() {
        StringBuilder sb = new StringBuilder();
        if (!StringUtils2.isEmpty(this.intro)) {
            // Text items become paragraphs. Every other item type is treated as an image, and its
            // pic value is HTML-encoded into an img tag.
            ArrayList<RichValue> richValues = RichValue.getRichValues(this.intro);
            for (int i = 0; i < richValues.size(); i++) {
                RichValue richValue = richValues.get(i);

                if (richValue.getType() == RichValue.RichItemType.text) {
                    sb.append("<p>").append(richValue.text).append("</p>");
                } else {
                    sb.append("<p><img src='").append(TextUtils.htmlEncode(richValue.pic)).append("' /></p>");
                }
            }
        }

        // The asset template has {{title}} and {{content}} placeholders. The title is
        // HTML-encoded, while the built markup is inserted as is. An empty intro leaves the
        // content empty.
        String html = StorageUtils.readAsset("course.html");

        return html.replace("{{title}}", TextUtils.htmlEncode(this.title)).replace("{{content}}", sb.toString());
    }

    /**
     * 分销课程的内容店铺
     * @return
     */
    public String getContentInfo() {
        // Only retail courses get the content-store label; all other types return an empty string.
        if (this.getType() == CourseType.retail) {
            return Application.instance.getString(R.string.order_storeinfo_content) + "：" + this.contentstore;
        }
        return "";
    }
}
