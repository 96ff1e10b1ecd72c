/*
 * Serializable model of a course chapter and its sections, with helpers that format a section's
 * duration and byte size for display. On both types, isUpdate reports whether the title is
 * non-empty. copyFrom on a chapter copies only the title; on a section it copies every field but
 * uri.
 */
package unnamed;

import android.net.Uri;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class CourseChapter extends BaseSerializable2 {

    public String id;
    public String title;
    public boolean collapse;
    public ArrayList<Section> sections;

    /**
     * Only the title is copied; id, collapse and sections keep their current values.
     */
    public void copyFrom(CourseChapter chapter) {
        this.title = chapter.title;
    }

    public boolean isUpdate() {
        return !StringUtils2.isEmpty(title);
    }

    public static class Section extends BaseSerializable2 {

        public String id;
        public String title;
        public String manuscript;
        public int type;
        public String url;
        public int len;
        public long size;
        public boolean testfree;
        public int num;

        /**
         * copyFrom does not copy this field, and transient keeps it out of field-based
         * serialization.
         */
        public transient Uri uri;

        public void copyFrom(Section section) {
            this.id = section.id;
            this.title = section.title;
            this.manuscript = section.manuscript;
            this.type = section.type;
            this.url = section.url;
            this.len = section.len;
            this.size = section.size;
            this.testfree = section.testfree;
            this.num = section.num;
        }

        /**
         * Treats len as seconds, and adds the hour part only at 3600 or more. For example, 3725
         * gives 1 hour, leaving 125, which gives 2 and 5. Minutes and seconds always appear, so 45
         * gives 0 and 45.
         */
        public String getLen() {
            int len = this.len;
            StringBuilder builder = new StringBuilder();
            if (len >= 3600) {
                builder.append(len / 3600).append("\u5c0f\u65f6");
                len = len % 3600;
            }
            return builder.append(len / 60).append("\u5206").append(len % 60).append("\u79d2").toString();
        }

        /**
         * Uses the largest binary unit the size reaches, with up to two decimals. For example,
         * 1536 gives "1.5KB" and 1073741824 gives "1GB"; sizes below 1024 print as a whole number
         * followed by "B".
         */
        public String getSize() {
            StringBuilder builder = new StringBuilder();
            String unit = null;
            if (this.size >= 1024 * 1024 * 1024) {
                DecimalFormat df = new DecimalFormat("0.##");
                builder.append(df.format(this.size * 1.0 / (1024 * 1024 * 1024)));
                unit = "GB";
            } else if (this.size >= 1024 * 1024) {
                DecimalFormat df = new DecimalFormat("0.##");
                builder.append(df.format(this.size * 1.0 / (1024 * 1024)));
                unit = "MB";
            } else if (this.size >= 1024) {
                DecimalFormat df = new DecimalFormat("0.##");
                builder.append(df.format(this.size * 1.0 / 1024));
                unit = "KB";
            } else {
                builder.append(this.size);
                unit = "B";
            }
            return builder.append(unit).toString();
        }

        public CourseSectionType getType() {
            return CourseSectionType.fromValue(type);
        }

        public boolean isLocalMedia() {
            if (StringUtils2.isEmpty(url)) {
                return false;
            } else {
                String url2 = url.toLowerCase();
                return url2.startsWith("/")
                        || url2.startsWith("file://");
            }
        }

        public boolean isUpdate() {
            return !StringUtils2.isEmpty(title);
        }

    }

}
