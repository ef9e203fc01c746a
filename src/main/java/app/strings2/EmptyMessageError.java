package app.strings2;

/** Token factor unavailable. */
public class EmptyMessageError extends RuntimeException {
}
