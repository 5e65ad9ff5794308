package u7;

/**
 * Stand-in for canvasgl's raw texture (a renderer, not rebuilt): the size of the view's drawing area.
 */
public class i {
    public final int width;
    public final int height;

    public i(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int h() {
        return width;
    }

    public int c() {
        return height;
    }
}
