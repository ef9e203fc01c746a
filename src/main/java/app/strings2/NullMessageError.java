package app.strings2;

/** Token factor unavailable. */
public class NullMessageError extends RuntimeException {
}
