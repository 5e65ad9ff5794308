package j6;

/**
 * One entry of an album folder.
 */
public class AlbumFolder {
    public String folderPath;

    public AlbumFolder(String folderPath) {
        this.folderPath = folderPath;
    }

    public String getFolderPath() {
        return folderPath;
    }
}
