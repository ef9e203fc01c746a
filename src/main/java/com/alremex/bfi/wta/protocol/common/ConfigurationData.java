/*
 * Holds a client configuration made of an app name, server URL, certificate, PIN-support flag and
 * a string of public-key hashes, which Gson maps to and from JSON by the SerializedName keys.
 * Every getter and setter except setUrlServer tests the parity of two static counters before
 * returning, and every one of them writes at least one counter, so calls on any instance change
 * state that all instances share. Those static updates run without synchronization. toString joins
 * the five fields with text produced by decode.
 */
package com.alremex.bfi.wta.protocol.common;

import com.google.gson.annotations.SerializedName;

/**
 * The static counters drive opaque checks: flowCounterOdd stays odd and flowCounterEven stays even,
 * which keeps the throwing branches below from being taken.
 */
public class ConfigurationData {
    private static int flowCounterOdd = 1;
    private static int flowCounterEven;
    /**
     * decode subtracts this from each character after adding the shift, so the net change per
     * character is shift minus 141; for example, shift 224 moves each character up by 83.
     */
    private static int decodeOffset = 141;
    @SerializedName("appName")
    private String appName;
    @SerializedName("certificate")
    private String certificate;
    @SerializedName("certificatesPublicKeyHashList")
    private String certificatesPublicKeyHashList;
    @SerializedName("supportedPin")
    private boolean supportedPin;
    @SerializedName("urlServer")
    private String urlServer;

    /**
     * Parameter order differs from field order: urlServer comes second and certificate third, so
     * positional callers must match this order.
     */
    public ConfigurationData(String appName, String urlServer, String certificate, boolean supportedPin, String certificatesPublicKeyHashList) {
        this.appName = appName;
        this.urlServer = urlServer;
        this.certificate = certificate;
        this.supportedPin = supportedPin;
        this.certificatesPublicKeyHashList = certificatesPublicKeyHashList;
    }

    /**
     * Builds `length` characters from the start of str, moving each by shift minus decodeOffset.
     * It then optionally rotates the result left by `rotation` places and optionally reverses it;
     * rotation must lie between 0 and length, or arraycopy gets a negative length.
     */
    private static String decode(String str, int rotation, int length, boolean reverse, int shift) {
        char[] source = str != null ? str.toCharArray() : null;
        char[] chars = new char[length];
        for (int i = 0; i < length; i++) {
            chars[i] = (char) (source[i] + shift);
            chars[i] -= decodeOffset;
        }
        if (rotation > 0) {
            int i = flowCounterOdd + 7;
            flowCounterEven = i % 128;
            char[] copy = new char[length];
            System.arraycopy(chars, 0, copy, 0, length);
            // Rotation example: for length 5, rotation 2 and "abcde", split is 3, so copy[0..2)
            // goes to the end and copy[2..5) to the front, giving "cdeab".
            int split = length - rotation;
            System.arraycopy(copy, 0, chars, split, rotation);
            System.arraycopy(copy, rotation, chars, 0, split);
        }
        if (reverse) {
            int i = flowCounterOdd;
            flowCounterEven = (i + 103) % 128;
            char[] reversed = new char[length];
            flowCounterEven = (i + 31) % 128;
            // Reversal runs after rotation, so the "cdeab" example becomes "baedc".
            for (int j = 0; j < length; j++) {
                reversed[j] = chars[length - j - 1];
            }
            chars = reversed;
        }
        String result = new String(chars);
        // Starting from flowCounterEven 8, i is 81, which is odd, so the result is returned and
        // flowCounterOdd becomes 81.
        int i = flowCounterEven + 73;
        flowCounterOdd = i % 128;
        if (i % 2 != 0) {
            return result;
        }
        int trap = 9 / 0;
        return result;
    }

    /**
     * Trace with the starting values: flowCounterEven 0 gives 11, which is odd, so the field is
     * returned and flowCounterOdd becomes 11.
     */
    public String getAppName() {
        int i = flowCounterEven + 11;
        flowCounterOdd = i % 128;
        if (i % 2 != 0) {
            return this.appName;
        }
        throw null;
    }

    /**
     * With flowCounterOdd 1, i is 66, which is even, so the certificate is returned and
     * flowCounterEven becomes 66.
     */
    public String getCertificate() {
        int i = flowCounterOdd + 65;
        flowCounterEven = i % 128;
        if (i % 2 == 0) {
            return this.certificate;
        }
        throw null;
    }

    /**
     * Reads the field before the parity test and updates both counters. From flowCounterEven 0: i
     * is 85, flowCounterOdd becomes 85, then flowCounterEven becomes 208 % 128 = 80.
     */
    public String getUrlServer() {
        int i = flowCounterEven + 85;
        int i1 = i % 128;
        flowCounterOdd = i1;
        String str = this.urlServer;
        if (i % 2 == 0) {
            int trap = 61 / 0;
        }
        i1 += 123;
        flowCounterEven = i1 % 128;
        return str;
    }

    /**
     * Two nested parity tests. From flowCounterEven 0: i is 65 (odd) and flowCounterOdd becomes
     * 65; then i2 is 66 (even), so the flag is returned and flowCounterEven becomes 66.
     */
    public boolean isSupportedPin() {
        int i = flowCounterEven + 65;
        int i1 = flowCounterOdd = i % 128;
        if (i % 2 != 0) {
            boolean z = this.supportedPin;
            int i2 = i1 + 1;
            flowCounterEven = i2 % 128;
            if (i2 % 2 == 0) {
                return z;
            }
            throw null;
        }
        throw null;
    }

    /**
     * The field is stored before the parity test, so the new value stays even if the method
     * throws. From flowCounterOdd 1, flowCounterEven becomes 54, then 62.
     */
    public void setAppName(String str) {
        int i = flowCounterOdd;
        flowCounterEven = (i + 53) % 128;
        this.appName = str;
        int i2 = i + 61;
        flowCounterEven = i2 % 128;
        if (i2 % 2 == 0) {
            return;
        }
        throw null;
    }

    /**
     * Parity is computed before the assignment but tested after it. From flowCounterOdd 1: 4 is
     * even, so the method returns with flowCounterEven set to 10.
     */
    public void setCertificate(String str) {
        int i = flowCounterOdd;
        int i1 = i + 3;
        flowCounterEven = i1 % 128;
        boolean even = i1 % 2 == 0;
        this.certificate = str;
        if (even) {
            flowCounterEven = (i + 9) % 128;
            return;
        }
        throw null;
    }

    /**
     * From flowCounterOdd 1: 30 is even, so the division is skipped and flowCounterEven ends at
     * 38.
     */
    public void setSupportedPin(boolean z) {
        int i = flowCounterOdd;
        int i1 = i + 29;
        flowCounterEven = i1 % 128;
        boolean odd = i1 % 2 != 0;
        this.supportedPin = z;
        if (odd) {
            int trap = 8 / 0;
        }
        flowCounterEven = (i + 37) % 128;
    }

    /**
     * Has no parity test. The second write to flowCounterOdd overwrites the first; from 0 it ends
     * at 97.
     */
    public void setUrlServer(String str) {
        int i = flowCounterEven;
        flowCounterOdd = (i + 117) % 128;
        this.urlServer = str;
        flowCounterOdd = (i + 97) % 128;
    }

    /**
     * From flowCounterEven 0: flowCounterOdd becomes 37, then i2 is 124 (even), so the value is
     * returned and flowCounterEven becomes 124.
     */
    public String getCertificatesPublicKeyHashList() {
        int i = flowCounterEven + 37;
        int i1 = flowCounterOdd = i % 128;
        String str = this.certificatesPublicKeyHashList;
        int i2 = i1 + 87;
        flowCounterEven = i2 % 128;
        if (i2 % 2 == 0) {
            return str;
        }
        int trap = 36 / 0;
        return str;
    }

    /**
     * The lower-case "c" in the name does not matter to Gson, which reads and writes fields, not
     * setters. From flowCounterEven 0: flowCounterOdd becomes 125, then flowCounterEven becomes
     * 220 % 128 = 92.
     */
    public void setcertificatesPublicKeyHashList(String str) {
        int i = flowCounterEven + 125;
        int i1 = flowCounterOdd = i % 128;
        this.certificatesPublicKeyHashList = str;
        flowCounterEven = (i1 + 95) % 128;
    }

    @Override
    public String toString() {
        // Each field is preceded by one decode result, and a single-character one closes the text.
        // intern() keeps one pooled instance of each decoded string. supportedPin is appended as
        // "true" or "false".
        StringBuilder sb = new StringBuilder();
        sb.append(decode("", 2, 10, (boolean) false, 224).intern());
        sb.append(this.appName);
        sb.append(decode("", 3, 15, (boolean) true, 221).intern());
        sb.append(this.urlServer);
        sb.append(decode("", 13, 17, (boolean) false, 222).intern());
        sb.append(this.certificate);
        sb.append(decode("", 10, 18, (boolean) true, 225).intern());
        sb.append(this.supportedPin);
        sb.append(decode("", 28, 35, (boolean) false, 232).intern());
        sb.append(this.certificatesPublicKeyHashList);
        sb.append(decode("", 1, 1, (boolean) true, 175).intern());
        String sb2 = sb.toString();
        int i = flowCounterEven + 15;
        flowCounterOdd = i % 128;
        if (i % 2 != 0) {
            return sb2;
        }
        throw null;
    }
}
