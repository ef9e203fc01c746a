package com.talnora.fpl.ita.secu.bw.client;

/**
 * Panic callback registered with the native library (ohd.hku.psd), which calls onPanic by name.
 */
public interface IPanic {
    void onPanic();
}
