/*
 * Implements commons-logging's Log by forwarding each level to the matching Ln call under the tag
 * given at construction, with fatal going to Ln.wtf. Trace is reported as disabled and its
 * messages are dropped; every other level is reported as enabled.
 */
package co.sylavik.shared.ruleengine;

import co.sylavik.shared.Ln;

import org.apache.commons.logging.Log;

/**
 * Sends the script engine's log to the app log under one tag.
 */
class RuleEngineLogger implements Log {
    private final String tag;

    RuleEngineLogger(String tag) {
        this.tag = tag;
    }

    private static String text(Object message) {
        // Ln takes a format string, so each % is doubled to print literally: "50% done" is passed
        // as "50%% done" and prints as "50% done". A null message becomes the text "null".
        return String.valueOf(message).replace("%", "%%");
    }

    @Override
    public void debug(Object message) {
        Ln.debug(tag, text(message));
    }

    @Override
    public void debug(Object message, Throwable t) {
        Ln.debug(tag, t, text(message));
    }

    @Override
    public void error(Object message) {
        Ln.error(tag, text(message));
    }

    @Override
    public void error(Object message, Throwable t) {
        Ln.error(tag, t, text(message));
    }

    @Override
    public void fatal(Object message) {
        Ln.wtf(tag, text(message));
    }

    @Override
    public void fatal(Object message, Throwable t) {
        Ln.wtf(tag, t, text(message));
    }

    @Override
    public void info(Object message) {
        Ln.info(tag, text(message));
    }

    @Override
    public void info(Object message, Throwable t) {
        Ln.info(tag, t, text(message));
    }

    @Override
    public boolean isDebugEnabled() {
        // Constant answers: no level can be switched off through this logger.
        return true;
    }

    @Override
    public boolean isErrorEnabled() {
        return true;
    }

    @Override
    public boolean isFatalEnabled() {
        return true;
    }

    @Override
    public boolean isInfoEnabled() {
        return true;
    }

    @Override
    public boolean isTraceEnabled() {
        // The only level reported as off, matching the empty trace methods below.
        return false;
    }

    @Override
    public boolean isWarnEnabled() {
        return true;
    }

    @Override
    public void trace(Object message) {
    }

    @Override
    public void trace(Object message, Throwable t) {
    }

    @Override
    public void warn(Object message) {
        Ln.warn(tag, text(message));
    }

    @Override
    public void warn(Object message, Throwable t) {
        Ln.warn(tag, t, text(message));
    }
}
