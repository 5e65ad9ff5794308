package bean;

/**
 * A row of the media grid that names the day of the media after it.
 */
public class HeaderItem {
    public String title;

    public HeaderItem(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
