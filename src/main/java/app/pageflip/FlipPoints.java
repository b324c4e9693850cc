/*
 * Mutable holder for two points and a radius; set overwrites all five fields at once, so one
 * instance can be reused.
 */
package app.pageflip;

/**
 * =====翻页数据结构=====
 */

public final class FlipPoints {
    public float x0, y0, x1, y1, radius;
    public void set(float _x0, float _y0, float _x1, float _y1, float _radius) {
        this.x0 = _x0;
        this.y0 = _y0;
        this.x1 = _x1;
        this.y1 = _y1;
        this.radius = _radius;
    }
}
