package co.sylavik.shared.task;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Holds every error of a group of tasks that failed together.
 */
public class AggregateException extends Exception {
    public final List<Throwable> innerThrowables;

    public AggregateException(String message, List<? extends Throwable> innerThrowables) {
        super(message, innerThrowables.isEmpty() ? null : innerThrowables.get(0));
        this.innerThrowables = Collections.unmodifiableList(new ArrayList<Throwable>(innerThrowables));
    }
}
