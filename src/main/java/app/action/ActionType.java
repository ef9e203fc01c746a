package app.action;

/** Kinds of SEND_DATA action that the SDK sends to the server. */
public enum ActionType {
    VERIFY_MULTI_PROFILES
}
