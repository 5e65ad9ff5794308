package itemtype;

/**
 * A list row that tells the adapters which kind of item it is (1 ad, 2 mask).
 */
public interface ItemTypeEntity {
    int getItemType();
}
