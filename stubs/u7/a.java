package u7;

/**
 * Stand-in for canvasgl's texture type of an extra texture's coordinates (a renderer, not rebuilt):
 * the producer view passes none.
 */
public class a {
}
