package x7;

/**
 * Stand-in for canvasgl's texture filter (a renderer, not rebuilt): GL would apply it; the canvas
 * stand-in t7.b records it.
 */
public interface e {
}
