/*
 * Base for shapes with a width and height fixed at construction; subclasses supply draw to render
 * onto a DrawTarget.
 */
package shapes;

import drawing.DrawTarget;

public abstract class Element {
    public final int height;

    public final int width;

    public abstract void draw(DrawTarget canvas);

    public Element(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
