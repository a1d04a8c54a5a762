/*
 * Holds a fixed public array of nine integer attribute ids, kept in ascending order.
 */
package ui.corner;

public final class CornerStyleable {
    public static final int[] cornerAttributeIds = new int[] {
            2130903129,
            2130903130,
            2130903131,
            2130903132,
            2130903133,
            2130903134,
            2130903135,
            2130903137,
            2130903138};

}
