/*
 * Lists two corner shapes, rounded and sharp.
 */
package ui.corner;

public enum  CornerShape {
    ROUNDED, SHARP
}
