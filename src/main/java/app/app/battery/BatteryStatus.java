package app.app.battery;

/**
 * The battery's charge level and how it is plugged in (0 when on battery), as the sticky
 * battery broadcast reports them.
 */
public class BatteryStatus {
    private final int level;
    private final int plugged;

    public BatteryStatus(int level, int plugged) {
        this.level = level;
        this.plugged = plugged;
    }

    public int getLevel() {
        return level;
    }

    public int getPlugged() {
        return plugged;
    }

    /** Plugged in to any source (AC, USB, wireless) counts as charging. */
    public boolean isCharging() {
        return plugged != 0;
    }
}
