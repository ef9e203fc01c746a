package app.trace;

import app.notice.Operation;
import app.notice.Reporter;

/** Opens the trace of an operation for a component's tag. */
public class TraceFactory {

    public static Reporter create(String tag, Operation operation) {
        return new Reporter(tag, operation, true);
    }

    public static Reporter create(String tag, Operation operation, boolean flag) {
        return new Reporter(tag, operation, flag);
    }
}
