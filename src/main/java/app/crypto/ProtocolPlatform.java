package app.crypto;

/** Platform the crypto engine runs on: Android reads its files through a Context. */
public enum ProtocolPlatform {
    Android, Generic
}
