package x7;

/**
 * Stand-in for canvasgl's basic filter (a renderer, not rebuilt): the texture as it is.
 */
public class a implements e {
}
