package co.sylavik.shared.update;

/**
 * One step of the upgrade chain: brings the data of an older version to the next one.
 */
public abstract class Update {

    public abstract void apply() throws Exception;
}
