package app.crypto3;

/** Level of the terminal information that a request carries. */
public enum AuthLevel {
    SIMPLE, WITH_LEVEL_1, WITH_LEVEL_2_RUN, WITH_LEVEL_2_ENROL
}
