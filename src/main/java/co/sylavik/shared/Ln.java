package co.sylavik.shared;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Logging facade that dispatches every call to all planted trees.
 */
public class Ln {

    /**
     * Copy-on-write, so planting from one thread while another logs is safe. Ln only ever adds
     * trees, so indices below a size read earlier stay valid.
     */
    static final List<Tree> trees = new CopyOnWriteArrayList<>();

    /**
     * Fans every call out to all planted trees in planting order. It overrides every public level
     * method, so its own log is never reached.
     */
    private static final Tree broadcaster = new Tree() {
        @Override public void verbose(String tag, String message, Object... args) {
            List<Tree> localTrees = trees;
            // Size is read once. A tree planted during this loop first receives the next call.
            for (int i = 0, size = localTrees.size(); i < size; i++) {
                localTrees.get(i).verbose(tag, message, args);
            }
        }

        @Override public void verbose(String tag, Throwable t, String message, Object... args) {
            List<Tree> localTrees = trees;
            for (int i = 0, size = localTrees.size(); i < size; i++) {
                localTrees.get(i).verbose(tag, t, message, args);
            }
        }

        @Override public void debug(String tag, String message, Object... args) {
            List<Tree> localTrees = trees;
            for (int i = 0, size = localTrees.size(); i < size; i++) {
                localTrees.get(i).debug(tag, message, args);
            }
        }

        @Override public void debug(String tag, Throwable t, String message, Object... args) {
            List<Tree> localTrees = trees;
            for (int i = 0, size = localTrees.size(); i < size; i++) {
                localTrees.get(i).debug(tag, t, message, args);
            }
        }

        @Override public void info(String tag, String message, Object... args) {
            List<Tree> localTrees = trees;
            for (int i = 0, size = localTrees.size(); i < size; i++) {
                localTrees.get(i).info(tag, message, args);
            }
        }

        @Override public void info(String tag, Throwable t, String message, Object... args) {
            List<Tree> localTrees = trees;
            for (int i = 0, size = localTrees.size(); i < size; i++) {
                localTrees.get(i).info(tag, t, message, args);
            }
        }

        @Override public void warn(String tag, String message, Object... args) {
            List<Tree> localTrees = trees;
            for (int i = 0, size = localTrees.size(); i < size; i++) {
                localTrees.get(i).warn(tag, message, args);
            }
        }

        @Override public void warn(String tag, Throwable t, String message, Object... args) {
            List<Tree> localTrees = trees;
            for (int i = 0, size = localTrees.size(); i < size; i++) {
                localTrees.get(i).warn(tag, t, message, args);
            }
        }

        @Override public void error(String tag, String message, Object... args) {
            List<Tree> localTrees = trees;
            for (int i = 0, size = localTrees.size(); i < size; i++) {
                localTrees.get(i).error(tag, message, args);
            }
        }

        @Override public void error(String tag, Throwable t, String message, Object... args) {
            List<Tree> localTrees = trees;
            for (int i = 0, size = localTrees.size(); i < size; i++) {
                localTrees.get(i).error(tag, t, message, args);
            }
        }

        @Override public void wtf(String tag, String message, Object... args) {
            List<Tree> localTrees = trees;
            for (int i = 0, size = localTrees.size(); i < size; i++) {
                localTrees.get(i).wtf(tag, message, args);
            }
        }

        @Override public void wtf(String tag, Throwable t, String message, Object... args) {
            List<Tree> localTrees = trees;
            for (int i = 0, size = localTrees.size(); i < size; i++) {
                localTrees.get(i).wtf(tag, t, message, args);
            }
        }

        @Override protected void log(int priority, String tag, String message, Throwable t) {
            // Reaching this means a level method was added to Tree without a forwarding override
            // here. The message would otherwise go only to this tree.
            throw new AssertionError("Missing override for log method.");
        }

        // Configuration calls are forwarded to each tree. Trees that keep the default no-op ignore
        // them.
        @Override public void setTag(String tag) {
            List<Tree> localTrees = trees;
            for (int i = 0, size = localTrees.size(); i < size; i++) {
                localTrees.get(i).setTag(tag);
            }
        }

        @Override public void setEnabled(boolean enabled) {
            List<Tree> localTrees = trees;
            for (int i = 0, size = localTrees.size(); i < size; i++) {
                localTrees.get(i).setEnabled(enabled);
            }
        }

        @Override public void setFormat(String format) {
            List<Tree> localTrees = trees;
            for (int i = 0, size = localTrees.size(); i < size; i++) {
                localTrees.get(i).setFormat(format);
            }
        }

        @Override public void setPrefix(String prefix) {
            List<Tree> localTrees = trees;
            for (int i = 0, size = localTrees.size(); i < size; i++) {
                localTrees.get(i).setPrefix(prefix);
            }
        }
    };

    /** Log a verbose message with optional format args. */
    public static void verbose(String tag, String message, Object... args) {
        broadcaster.verbose(tag, message, args);
    }

    /** Log a verbose exception and a message with optional format args. */
    public static void verbose(String tag, Throwable t, String message, Object... args) {
        broadcaster.verbose(tag, t, message, args);
    }

    /** Log a debug message with optional format args. */
    public static void debug(String tag, String message, Object... args) {
        broadcaster.debug(tag, message, args);
    }

    /** Log a debug exception and a message with optional format args. */
    public static void debug(String tag, Throwable t, String message, Object... args) {
        broadcaster.debug(tag, t, message, args);
    }

    /** Log an info message with optional format args. */
    public static void info(String tag, String message, Object... args) {
        broadcaster.info(tag, message, args);
    }

    /** Log information exception and a message with optional format args. */
    public static void info(String tag, Throwable t, String message, Object... args) {
        broadcaster.info(tag, t, message, args);
    }

    /** Log a warning message with optional format args. */
    public static void warn(String tag, String message, Object... args) {
        broadcaster.warn(tag, message, args);
    }

    /** Log a warning exception and a message with optional format args. */
    public static void warn(String tag, Throwable t, String message, Object... args) {
        broadcaster.warn(tag, t, message, args);
    }

    /** Log an error message with optional format args. */
    public static void error(String tag, String message, Object... args) {
        broadcaster.error(tag, message, args);
    }

    /** Log an error exception and a message with optional format args. */
    public static void error(String tag, Throwable t, String message, Object... args) {
        broadcaster.error(tag, t, message, args);
    }

    /** Log an assert message with optional format args. */
    public static void wtf(String tag, String message, Object... args) {
        broadcaster.wtf(tag, message, args);
    }

    /** Log an assert exception and a message with optional format args. */
    public static void wtf(String tag, Throwable t, String message, Object... args) {
        broadcaster.wtf(tag, t, message, args);
    }

    public static void v(String tag, String message, Object... args) { verbose(tag, message, args); }
    public static void v(String tag, Throwable t, String message, Object... args) { verbose(tag, t, message, args); }
    public static void d(String tag, String message, Object... args) { debug(tag, message, args); }
    public static void d(String tag, Throwable t, String message, Object... args) { debug(tag, t, message, args); }
    public static void i(String tag, String message, Object... args) { info(tag, message, args); }
    public static void i(String tag, Throwable t, String message, Object... args) { info(tag, t, message, args); }
    public static void w(String tag, String message, Object... args) { warn(tag, message, args); }
    public static void w(String tag, Throwable t, String message, Object... args) { warn(tag, t, message, args); }
    public static void e(String tag, String message, Object... args) { error(tag, message, args); }
    public static void e(String tag, Throwable t, String message, Object... args) { error(tag, t, message, args); }

    public static void setEnabled(boolean enabled) {
        broadcaster.setEnabled(enabled);
    }

    public static void setTag(String tag) {
        broadcaster.setTag(tag);
    }

    public static void setFormat(String format) {
        broadcaster.setFormat(format);
    }

    public static void setPrefix(String prefix) {
        broadcaster.setPrefix(prefix);
    }

    /** Add a new logging tree. */
    public static void plant(Tree tree) {
        // Planting the broadcaster would make it forward to itself forever.
        if (tree == broadcaster) {
            throw new IllegalArgumentException("Cannot plant Timber into itself.");
        }
        // Duplicates are not filtered, so a tree planted twice receives every message twice.
        trees.add(tree);
    }

    public static LnConditional ifTrue(boolean condition) {
        return new LnConditional(condition);
    }

    public static LnConditional ifFalse(boolean condition) {
        return new LnConditional(!condition);
    }

    /**
     * The condition holds when object is null.
     */
    public static LnConditional ifNull(Object object) {
        return new LnConditional(object == null);
    }

    /**
     * Base for log destinations. Level methods map to priorities 2 (verbose) through 7 (wtf) and
     * funnel into log.
     */
    public static abstract class Tree {

        /** Log a verbose message with optional format args. */
        public void verbose(String tag, String message, Object... args) {
            logInternal(tag, 2, null, message, args);
        }

        /** Log a verbose exception and a message with optional format args. */
        public void verbose(String tag, Throwable t, String message, Object... args) {
            logInternal(tag, 2, t, message, args);
        }

        /** Log a debug message with optional format args. */
        public void debug(String tag, String message, Object... args) {
            logInternal(tag, 3, null, message, args);
        }

        /** Log a debug exception and a message with optional format args. */
        public void debug(String tag, Throwable t, String message, Object... args) {
            logInternal(tag, 3, t, message, args);
        }

        /** Log an info message with optional format args. */
        public void info(String tag, String message, Object... args) {
            logInternal(tag, 4, null, message, args);
        }

        /** Log information exception and a message with optional format args. */
        public void info(String tag, Throwable t, String message, Object... args) {
            logInternal(tag, 4, t, message, args);
        }

        /** Log a warning message with optional format args. */
        public void warn(String tag, String message, Object... args) {
            logInternal(tag, 5, null, message, args);
        }

        /** Log a warning exception and a message with optional format args. */
        public void warn(String tag, Throwable t, String message, Object... args) {
            logInternal(tag, 5, t, message, args);
        }

        /** Log an error message with optional format args. */
        public void error(String tag, String message, Object... args) {
            logInternal(tag, 6, null, message, args);
        }

        /** Log an error exception and a message with optional format args. */
        public void error(String tag, Throwable t, String message, Object... args) {
            logInternal(tag, 6, t, message, args);
        }

        /** Log an assert message with optional format args. */
        public void wtf(String tag, String message, Object... args) {
            logInternal(tag, 7, null, message, args);
        }

        /** Log an assert exception and a message with optional format args. */
        public void wtf(String tag, Throwable t, String message, Object... args) {
            logInternal(tag, 7, t, message, args);
        }

        /**
         * Example: message "Saved %d items", args {3} and no throwable gives "Saved 3 items". With
         * a throwable and a formatThrowable that returns "trace", it gives "Saved 3 items\ntrace".
         */
        private void logInternal(String tag, int priority, Throwable t, String message, Object... args) {
            String outMessage;
            // An empty message with no throwable is dropped. An empty message with a throwable is
            // replaced by the formatted throwable, which is "" unless overridden.
            if (message == null || message.length() == 0) {
                if (t == null) {
                    return; // Swallow message if it's empty and there's no throwable.
                }
                outMessage = formatThrowable(t);
            } else {
                // Formatting happens only when args are given, so a message containing a literal %
                // and no args passes through unchanged. Mismatched args make String.format throw.
                if (args.length > 0) {
                    message = String.format(message, args);
                }
                if (t != null) {
                    String formattedThrowable = formatThrowable(t);
                    // An empty formatted throwable adds nothing, so no trailing newline is added.
                    if (formattedThrowable != null && formattedThrowable.length() > 0) {
                        outMessage = message + "\n" +formattedThrowable;
                    } else {
                        outMessage = message;
                    }
                } else {
                    outMessage = message;
                }
            }
            // The throwable is passed on even when its text was already appended, so a tree can
            // render it itself.
            log(priority, tag, outMessage, t);
        }

        /**
         * Returns "" by default, so throwable text is added to messages only in trees that
         * override this.
         */
        public String formatThrowable(Throwable t) {
            return "";
        }

        /**
         * Setters are no-ops by default. Trees override the ones they support.
         */
        public void setTag(String tag) {

        }

        public void setEnabled(boolean enabled) {

        }

        public void setPrefix(String prefix) {

        }

        public void setFormat(String format) {

        }

        /**
         * Write a log message to its destination. Called for all level-specific methods by default.
         *
         * @param priority Log level, from 2 (verbose) to 7 (assert).
         * @param tag Log tag.
         * @param message Formatted log message.
         * @param t Accompanying exception. May be {@code null}.
         */
        protected abstract void log(int priority, String tag, String message, Throwable t);

    }

    /**
     * The result of ifTrue, ifFalse or ifNull. It logs only when its stored condition is true.
     */
    public static final class LnConditional {
        public final boolean condition;

        LnConditional(boolean condition) {
            this.condition = condition;
        }

        /**
         *
         * {@code Ln.ifTrue() } acts as a guard for condition violation, it can be used as an alternative to sanity checks
         * Simple Example:
         * <pre>{@code
         * Ln.ifTrue(response.code() >= 400)
         *  .debugIf("wsp::getData", "failed to get data [server error]");
         * }</pre>
         *
         * @return true if the condition holds and the message was logged as a warning, false otherwise
         */
        public boolean debugIf(String tag, String message, Object... args) {
            if (condition) {
                Ln.warn(tag, message, args);
                return true;
            }
            return false;
        }

        public void verbose(String tag, String message, Object... args) { if (condition) Ln.verbose(tag, message, args); }

        /**
         * Logs at error level. Returns whether the message was logged.
         */
        public boolean errorIf(String tag, String message, Object... args) {
            if (condition) {
                Ln.error(tag, message, args);
                return true;
            }
            return false;
        }

        /**
         * Equality looks only at the resolved condition. So ifTrue(true), ifFalse(false) and
         * ifNull(null) are all equal.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            LnConditional that = (LnConditional) o;

            return condition == that.condition;

        }

        @Override
        public int hashCode() {
            // Consistent with equals: true hashes to 1 and false to 0.
            return condition ? 1 : 0;
        }
    }

}
