package app.pageflip;

/**
 * Locations of the curl program FlipDrawer draws with: the page ones plus the back texture, the
 * flip direction and the shadow colour.
 */
public class FlipParams extends ShaderParams {

    public int backTextureLocation;
    public int flipLocation;
    public int colorLocation;
}
