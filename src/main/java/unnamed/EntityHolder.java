/*
 * Marker interface with no members, typed by an OwnedSlot subtype.
 */
package unnamed;

public interface EntityHolder<ENTITY extends OwnedSlot> {

}
