package fpl.keystore.util;

import app.crypto3.ErrorSource;

/** Information that the Sesame Touch token reports: the call's status and its enrolled fingers. */
public final class StInformation {
    public ErrorSource status;
    public int fingerCount;
}
