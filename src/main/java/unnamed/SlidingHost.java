package unnamed;

/**
 * An activity whose content can slide aside to show a menu behind it (see SlidingDelegate).
 */
public interface SlidingHost {
}
