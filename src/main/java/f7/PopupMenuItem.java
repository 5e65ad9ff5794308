package f7;

/**
 * A menu row of a PopupMenuDialog: its title and what a tap on it does.
 */
public class PopupMenuItem {

    /**
     * Runs when the row is tapped; the popup then closes.
     */
    public interface OnClickListener {
        void onClick();
    }

    public String title;
    public OnClickListener action;

    public PopupMenuItem(String title, OnClickListener action) {
        this.title = title;
        this.action = action;
    }
}
