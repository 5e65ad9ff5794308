package selection;

import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

import bean.MediaItem;

/**
 * The media chosen so far, up to PickerConfig's maximum.
 */
public class SelectionManager {
    private static final SelectionManager INSTANCE = new SelectionManager();

    public List<Uri> selected = new ArrayList<>();

    public static SelectionManager getInstance() {
        return INSTANCE;
    }

    public int getMaxCount() {
        return PickerConfig.getInstance().getMaxCount();
    }

    /**
     * Selects the item, or unselects it when it was selected; false (and no change) when the
     * maximum is already reached.
     */
    public boolean toggleSelect(MediaItem item) {
        if (selected.remove(item.getUri())) {
            return true;
        }
        if (selected.size() >= getMaxCount()) {
            return false;
        }
        return selected.add(item.getUri());
    }

    public boolean isSelected(MediaItem item) {
        return selected.contains(item.getUri());
    }

    public List<Uri> getSelectedUris() {
        return new ArrayList<>(selected);
    }

    public void clear() {
        selected.clear();
    }
}
