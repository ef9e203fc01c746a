/*
 * Empty marker type, passed to StateListener.reset as the state holder.
 */
package app.bw.state;

public interface StateHolder {
}
