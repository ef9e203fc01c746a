/*
 * Keystore kinds, each bound to a fixed numeric id that getId returns.
 */
package app.bw.keystore;

public enum KeystoreType {

    @Deprecated
    FINGERPTINTS_KEYSTORE_BASED_SAFE(0), SEED_KEYSTORE_BASED_SAFE(1);

    private int id;

    KeystoreType(int id) {
        this.id = id;
    }

    public int getId(){
        return id;
    }

}
