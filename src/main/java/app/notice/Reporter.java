package app.notice;

import android.util.Log;

/**
 * The trace of one operation: lines are collected while the operation runs, then written to the
 * log under the component's tag when the trace is reported, at error level when it failed.
 * A verbose trace also logs each line as it is added.
 */
public class Reporter {

    private final String tag;
    private final Operation operation;
    private final boolean verbose;
    private final StringBuilder lines = new StringBuilder();
    private boolean success = true;

    public Reporter(String tag, Operation operation, boolean verbose) {
        this.tag = tag;
        this.operation = operation;
        this.verbose = verbose;
    }

    public void append(String line) {
        lines.append('\n').append(line);
        if (verbose) {
            Log.d(tag, operation.getLabel() + ": " + line);
        }
    }

    public void append2(String line) {
        append(line);
    }

    public void appendMessage(String line) {
        append(line);
    }

    public void log(String line) {
        append(line);
    }

    public void setMessage(String line) {
        append(line);
    }

    public void addDetail(String line) {
        append(line);
    }

    public void appendError(String line) {
        success = false;
        append(line);
    }

    public void reportError(String line) {
        appendError(line);
        report();
    }

    /** Records an SDK answer: its code and label, the operation and a tag of the caller's. */
    public void register(String code, String label, String operationLabel, String callerTag) {
        append(operationLabel + " " + callerTag + " " + code + " " + label);
    }

    public void report(String code, String label, String operationLabel, String callerTag) {
        register(code, label, operationLabel, callerTag);
        report();
    }

    public void submitLog(String name, String text, String componentTag, boolean failed) {
        append(componentTag + " " + name + " " + text);
        dispatch(!failed);
    }

    public void dispatch(boolean success) {
        this.success = this.success && success;
        report();
    }

    public void appendAndDispatch(boolean success, String line) {
        append(line);
        dispatch(success);
    }

    public void complete(boolean success) {
        dispatch(success);
    }

    public void complete(boolean success, String line) {
        appendAndDispatch(success, line);
    }

    public void finish(boolean success) {
        dispatch(success);
    }

    public void finish(boolean success, String line) {
        appendAndDispatch(success, line);
    }

    public void reportFailure() {
        dispatch(false);
    }

    public void reportSuccess() {
        dispatch(true);
    }

    public void dispatch() {
        report();
    }

    public void send() {
        report();
    }

    /** Writes the collected lines to the log and starts a new trace. */
    public void report() {
        String text = operation.getLabel() + (success ? " OK" : " FAILED") + lines;
        if (success) {
            Log.i(tag, text);
        } else {
            Log.e(tag, text);
        }
        lines.setLength(0);
        success = true;
    }
}
