package fpl.keystore.util;

public final class StInformation {
}
