package app.bw.state;

/**
 * This declares no methods, so implementing it places no requirement on a class.
 */
public interface  StateListener {
}
