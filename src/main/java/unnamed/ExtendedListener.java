/*
 * Marker interface that adds no members to BaseActivity2.
 */
package unnamed;

public interface ExtendedListener extends BaseActivity2
{
}
