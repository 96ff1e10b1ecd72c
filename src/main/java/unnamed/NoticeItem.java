/*
 * Serializable record of three strings: title, desc and info.
 */
package unnamed;

public class NoticeItem extends BaseSerializable2 {
	public String title;
	public String desc;
	public String info;
}
