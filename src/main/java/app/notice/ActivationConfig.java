package app.notice;

/** The components a trace is recorded for; the value is the trace's tag. */
public enum ActivationConfig {
    SDK,
    TA,
    TABUS,
    TACEC,
    TAMAN,
    TASAF,
    TATRC;

    public String getValue() {
        return name();
    }
}
