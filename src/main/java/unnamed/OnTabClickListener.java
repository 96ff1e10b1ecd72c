package unnamed;

/**
 * Told the index of the tab the user clicked (ClickedTabBar).
 */
public interface OnTabClickListener {
    void onTabClick(int index);
}
