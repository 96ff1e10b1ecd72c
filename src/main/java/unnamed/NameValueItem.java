/*
 * Serializable pair of a name string and a value string, both set by the constructor.
 */
package unnamed;

public class NameValueItem extends BaseSerializable2 {

	public String name;

	public String value;
	
	public NameValueItem(String name, String value) {
        this.name = name;
        this.value = value;
    }
}
