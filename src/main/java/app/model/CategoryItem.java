package app.model;

/**
 * One site of the lists: its title, its address and its drawable id.
 */
public class CategoryItem {
    public String title;
    public String url;
    public int image;

    public CategoryItem(String title, String url, int image) {
        this.title = title;
        this.url = url;
        this.image = image;
    }
}
