package app.model;

/** A TRC script that the SDK runs, as sent back with its result. */
public class Script {
    public String content;

    public Script() {
    }

    public Script(String content) {
        this.content = content;
    }
}
