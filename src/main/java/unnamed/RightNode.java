/*
 * Serializable tree node with id, name, collopse and selected flags, and its child nodes in
 * rights.
 */
package unnamed;

import java.util.ArrayList;

public class RightNode extends BaseSerializable2 {

	public String id;

	public String name;

	public boolean collopse;

	public boolean selected;

	public ArrayList<RightNode> rights;
}
