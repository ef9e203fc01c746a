package app.crypto;

import android.content.Context;

import app.cipher.BitUtils;

import java.io.InputStream;

public final class ConfigHolder {
    public static int seqLow = 1;
    public static int seqHigh;

    public InputStream stream;
    public ProtocolPlatform source;
    public Context context;

    public ConfigHolder() {
        this.source = ProtocolPlatform.Android;
        this.context = null;
    }

    public static String primaryKey() {
        int i = seqLow + 107;
        seqHigh = i % 128;
        boolean odd = i % 2 != 0;
        String r1;
        if (odd) {
            r1 = decodeText('\u0000', "", "", "", 1);
        } else {
            r1 = decodeText('\u0000', "", "", "", 0);
        }
        return r1.intern();
    }

    public static String secondaryKey() {
        int i = seqHigh + 91;
        seqLow = i % 128;
        return decodeText('\u0000', "", "", "", 0).intern();
    }

    public static String decodeText(char keyChar, String keyText, String dataText, String tableText, int shift) {
        int i = seqHigh + 67;
        seqLow = i % 128;
        boolean odd = i % 2 != 0;
        if (odd) {
            char[] table = tableText.toCharArray();
            int i2 = seqHigh + 109;
            seqLow = i2 % 128;
            boolean even = i2 % 2 == 0;
            if (! even) {
                char[] data = dataText.toCharArray();
                char[] key = keyText.toCharArray().clone();
                char[] tableCopy = table.clone();
                key[0] = (char) (key[0] ^ keyChar);
                tableCopy[2] = (char) (tableCopy[2] + shift);
                char[] result = new char[data.length];
                // the key state advances for every character before it is mixed in
                for (int i5 = 0; i5 < data.length; i5++) {
                    BitUtils.advance(key, tableCopy, i5);
                    result[i5] = (char) (((((long) (key[(i5 + 3) % 4] ^ data[i5])) ^ 0) ^ 0) ^ 44578);
                }
                return new String(result);
            }
            dataText.toCharArray();
            throw new NullPointerException();
        }
        throw new NullPointerException();
    }

    /** Type of the server certificate. */
    public static String certificateType() {
        return "X.509";
    }

    public static String transformName() {
        int i = seqHigh + 109;
        seqLow = i % 128;
        int i2 = i % 2;
        String result = decodeText('\u0000', "", "", "", 0).intern();
        int i3 = seqLow + 35;
        seqHigh = i3 % 128;
        int i4 = i3 % 2;
        return result;
    }

    public static String providerName() {
        int i = seqHigh + 77;
        seqLow = i % 128;
        int dummy = i % 2;
        String r1 = decodeText('\u9e3b', "", "", "", -413924848).intern();
        int i2 = seqHigh + 89;
        seqLow = i2 % 128;
        boolean branch = i2 % 2 == 0 ? true : false;
        if (branch) {
            throw new NullPointerException();
        }
        return r1;
    }

    public static String digestName() {
        int i = seqHigh + 49;
        seqLow = i % 128;
        String r1 = decodeText('\u39e7', "", "", "", 0).intern();
        int i2 = seqHigh + 73;
        seqLow = i2 % 128;
        boolean branch2 = i2 % 2 != 0;
        if (! branch2) {
            throw new NullPointerException();
        }
        return r1;
    }

    public static String macName() {
        int i = seqLow + 19;
        seqHigh = i % 128;
        boolean branch = i % 2 != 0;
        if (! branch) {
            String r1 = decodeText('\u6932', "", "", "", 1680653911).intern();
            int i2 = seqLow + 109;
            seqHigh = i2 % 128;
            int i3 = i2 % 2;
            return r1;
        }
        decodeText('\u6932', "", "", "", 1680653911).intern();
        throw new NullPointerException();
    }

    public static String cipherName() {
        int i = seqHigh + 43;
        seqLow = i % 128;
        if (i % 2 != 0) {
            return decodeText('\u0000', "", "", "", 281171166).intern();
        } else {
            decodeText('\u0000', "", "", "", 281171166).intern();
            throw new NullPointerException();
        }
    }

    public static String signatureName() {
        int i = seqLow + 83;
        seqHigh = i % 128;
        int i2 = i % 2;
        String result = decodeText('\u4161', "", "", "", 0).intern();
        int i3 = seqHigh + 9;
        seqLow = i3 % 128;
        int i4 = i3 % 2;
        return result;
    }

    public static int tokenCount() {
        int i = seqLow + 7;
        seqHigh = i % 128;
        boolean branch = i % 2 != 0;
        int result = branch ? 77 : 16;
        int i2 = seqLow + 49;
        seqHigh = i2 % 128;
        if (i2 % 2 != 0) {
            throw new NullPointerException();
        }
        return result;
    }

    public static String hashName() {
        int i = seqHigh + 81;
        seqLow = i % 128;
        int dummy = i % 2;
        String r1 = decodeText('\u9e3b', "", "", "", -413924848).intern();
        int i2 = seqLow + 121;
        seqHigh = i2 % 128;
        int i3 = i2 % 2;
        return r1;
    }

    public final void setSource(ProtocolPlatform source) {
        int i = seqLow + 1;
        seqHigh = i % 128;
        boolean branch = i % 2 != 0;
        this.source = source;
        if (branch) {
            throw new NullPointerException();
        }
        int r0 = seqLow + 67;
        seqHigh = r0 % 128;
        if (r0 % 2 != 0) {
            throw new NullPointerException();
        }
    }

    public final InputStream getStream() {
        int i = seqLow + 125;
        seqHigh = i % 128;
        int i2 = i % 2;
        InputStream result = this.stream;
        int i3 = seqHigh + 23;
        seqLow = i3 % 128;
        boolean branch = i3 % 2 == 0 ? true : false;
        if (branch) {
            throw new NullPointerException();
        }
        return result;
    }

    public final ProtocolPlatform getSource() {
        int i = seqHigh + 37;
        seqLow = i % 128;
        if (i % 2 != 0) {
            throw new NullPointerException();
        }
        ProtocolPlatform result = this.source;
        int i2 = seqLow + 29;
        seqHigh = i2 % 128;
        int i3 = i2 % 2;
        return result;
    }

    public final void setStream(InputStream stream) {
        int i = seqLow + 105;
        seqHigh = i % 128;
        int i2 = i % 2;
        this.stream = stream;
        if (i2 != 0) {
            int trap = 56 / 0;
        }
        int i3 = seqLow + 113;
        seqHigh = i3 % 128;
        int i4 = i3 % 2;
    }

    public final void setContext(Context context) {
        int i = seqHigh + 41;
        seqLow = i % 128;
        boolean branch = i % 2 == 0 ? true : false;
        this.context = context;
        if (branch) {
            throw new NullPointerException();
        }
    }

    public final Context getContext() {
        int i = seqLow + 29;
        seqHigh = i % 128;
        if (i % 2 != 0) {
            throw new NullPointerException();
        }
        Context result = this.context;
        int i2 = seqHigh + 97;
        seqLow = i2 % 128;
        int i3 = i2 % 2;
        return result;
    }
}
