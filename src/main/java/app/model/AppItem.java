package app.model;

/**
 * One search result: a site's title, its address and its drawable id.
 */
public class AppItem {
    public String name;
    public String url;
    public int image;

    public AppItem(String name, String url, int image) {
        this.name = name;
        this.url = url;
        this.image = image;
    }
}
