package co.sylavik.shared.ruleengine.data.congrat;

/**
 * One step of a congratulation screen, shown for a duration (in milliseconds).
 */
public abstract class Scene {
    protected String identifier;
    protected int duration;

    public String getIdentifier() {
        return identifier;
    }

    public int getDuration() {
        return duration;
    }

    /** Tells the scene kinds apart. */
    public abstract String getType();
}
