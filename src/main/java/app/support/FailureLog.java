package app.support;

import app.notice.Reporter;

/** Reports a failure: its message goes into the operation's trace, which is then sent. */
public final class FailureLog {
    private FailureLog() {
    }

    public static void report(Exception exception, Reporter reporter) {
        reporter.append2(exception.getMessage());
        reporter.report();
    }
}
