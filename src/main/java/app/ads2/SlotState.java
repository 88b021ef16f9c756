/*
 * Holds a fixed slot id with mutable load and show counters.
 */
package app.ads2;

public final class SlotState implements Cloneable {
    public final int slotId;
    public int loadCount;
    public int showCount;

    public SlotState(int slotId) {
        this.slotId = slotId;
    }

    @Override
    public final Object clone() {
        try {
            // Object.clone copies all three fields, since the class implements Cloneable.
            return super.clone();
        } catch (CloneNotSupportedException e) {
            return new SlotState(this.slotId);
        }
    }
}
