// Stand-in for the game's ClientWorld: its time of day and tick count, moved on by the host.
package net.minecraft;

public class class_638 {
    private final long timeOfDay;
    public long ticks;

    public class_638(long timeOfDay) {
        this.timeOfDay = timeOfDay;
    }

    public long method_8532() {
        return timeOfDay;
    }

    public long method_75260() {
        return ticks;
    }
}
