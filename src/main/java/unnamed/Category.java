package unnamed;

import java.util.ArrayList;

/**
 * A platform category (category/list): store types and the market's categories.
 */
public class Category extends BaseSerializable2 {
    public String id;
    public String name;
    public boolean selected;
    public ArrayList<Category> children;

    /**
     * The market's first tab, "recommend", which holds no category.
     */
    public static Category newRecommendCategory() {
        Category category = new Category();
        category.id = "";
        category.name = MarketType.recommend.toString();
        category.children = new ArrayList<Category>();
        return category;
    }
}
