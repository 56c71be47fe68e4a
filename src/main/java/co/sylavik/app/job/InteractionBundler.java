package co.sylavik.app.job;

/**
 * The rule engine module makes one; no job reads from it yet.
 */
public class InteractionBundler {
}
