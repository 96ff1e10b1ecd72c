/*
 * Holds five permission flags. CopyTo overwrites all five on the target, and a null target is
 * ignored.
 */
package unnamed;

public class PermissionSet extends BaseSerializable2 {
	public boolean system;
	public boolean product;
	public boolean feedback;
	public boolean interact;
	public boolean order;
	 public void CopyTo(PermissionSet target){
		 if(target==null){
		     return;
         }
		 target.system=system;
        target.product=product;
        target.feedback=feedback;
        target.interact=interact;
        target.order=order;

     }
}
