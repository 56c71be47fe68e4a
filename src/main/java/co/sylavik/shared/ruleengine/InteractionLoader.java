package co.sylavik.shared.ruleengine;

import java.util.List;

/**
 * Lists the interactions of one source by key and reads each one.
 */
public interface InteractionLoader {
    List<String> getKeys();

    Interaction load(String key) throws Exception;
}
