package com.talnora.fpl.ita.secu.bw.client.safe.panic;

/**
 * Panic callback of one safe, handed to the native library with its only method (SafeAPI.activate).
 */
public interface IPanicManager {
    void internalPanic();
}
