/*
 * SSLSocketFactory that passes every socket request to a factory taken from an SSLContext set up
 * with the caller's trust managers, then limits each resulting SSL socket to two protocol names
 * through enableTls. The algorithm and protocol names come from decodeText, which derives each
 * character from key arrays advanced by BitUtils. Every method also moves the static currentState
 * and lastState counters within 0 to 127, and several branch on the parity of a step and throw on
 * one side, so the outcome of a call depends on counter values left by earlier calls.
 */
package app.net;

import app.cipher.BitUtils;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.net.UnknownHostException;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;

public final class TlsSocketFactory extends SSLSocketFactory {
    public SSLSocketFactory delegate;

    public static int currentState = 1;
    public static int lastState = 0;

    /**
     * Key managers and the random source are left null, so SSLContext.init uses its defaults for
     * them, and the given trust managers decide which server certificates are accepted.
     */
    public TlsSocketFactory(TrustManager[] trustManagers) throws KeyManagementException, NoSuchAlgorithmException {
        SSLContext sc = SSLContext.getInstance((decodeText("",
                -1107865677, '\u6650', "",
                "").intern()));
        sc.init(null, trustManagers, null);
        delegate = sc.getSocketFactory();
    }

    /**
     * Null and non-SSL sockets pass through untouched; only SSLSocket instances get the protocol
     * list.
     */
    public static Socket enableTls(Socket socket) {
        int step = currentState + 59;
        lastState = step % 128;
        if (step % 2 != 0)
            throw null;
        if (socket != null && socket instanceof SSLSocket) {
            String[] enabledProtocols = new String[]{decodeText("", 1532396531,
                    '\0', "", "").intern(),
                    decodeText("", -222651205, '\0', "",
                            "").intern()};
            ((SSLSocket) socket).setEnabledProtocols(enabledProtocols);
            lastState = (currentState + 7) % 128;
        }
        int next = lastState + 5;
        currentState = next % 128;
        if (next % 2 == 0)
            throw null;
        return socket;
    }

    /**
     * keyHead needs at least four characters, since C0 is read at index (index + 3) % 4, and
     * keyTail needs at least three, since C1[2] is adjusted. Each output character is the input
     * character XORed with one key entry and the constant 46835, so the output is as long as the
     * input.
     */
    public static String decodeText(String input, int keyOffset, char keyMask, String keyTail, String keyHead) {
        lastState = (currentState + 23) % 128;
        char[] headChars = keyHead.toCharArray();
        lastState = (currentState + 21) % 128;
        int trapFlag = (currentState + 21) % 2 != 0 ? 53 : 67;
        char[] tailChars = keyTail.toCharArray();
        if (trapFlag != 67) {
            int trap = 94 / 0;
        }
        char[] inputChars = input.toCharArray();
        char[] C0 = headChars.clone();
        char[] C1 = tailChars.clone();
        C0[0] ^= keyMask;
        C1[2] += (char) keyOffset;
        char[] out = new char[inputChars.length];
        int index = 0;

        while (index < inputChars.length) {
            // Advances the key state in place before each character
            BitUtils.advance(C0, C1, index);
            out[index] = (char) (int) (inputChars[index] ^ C0[(index + 3) % 4] ^ 0L ^ 0 ^ 46835);
            index++;
            currentState = (lastState + 31) % 128;
        }

        return new String(out);
    }

    /**
     * Each overload creates the socket through the delegate and runs it through enableTls before
     * handing it back.
     */
    @Override
    public final Socket createSocket(String host, int port) throws IOException, UnknownHostException {
        currentState = (lastState + 49) % 128;
        Socket socket = delegate.createSocket(host, port);
        enableTls(socket);
        int step = currentState + 111;
        lastState = step % 128;
        if (step % 2 != 0)
            throw null;
        return socket;
    }

    /**
     * Returns the socket only when the step is odd. On the even branch the socket is still created
     * and configured, and then the method throws.
     */
    @Override
    public final Socket createSocket(String host, int port, InetAddress localAddress, int localPort) throws IOException, UnknownHostException {
        int step = lastState + 31;
        currentState = step % 128;
        if (step % 2 != 0) {
            Socket socket = delegate.createSocket(host, port, localAddress, localPort);
            enableTls(socket);
            return socket;
        }
        enableTls(delegate.createSocket(host, port, localAddress, localPort));
        throw null;
    }

    @Override
    public final Socket createSocket(InetAddress address, int port) throws IOException {
        int step = currentState + 91;
        lastState = step % 128;
        if (step % 2 == 0) {
            Socket socket = delegate.createSocket(address, port);
            enableTls(socket);
            currentState = (lastState + 3) % 128;
            return socket;
        }
        enableTls(delegate.createSocket(address, port));
        throw null;
    }

    @Override
    public final Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
        int step = lastState + 67;
        currentState = step % 128;
        if (step % 2 != 0) {
            Socket socket = delegate.createSocket(address, port, localAddress, localPort);
            enableTls(socket);
            lastState = (currentState + 65) % 128;
            return socket;
        }
        enableTls(delegate.createSocket(address, port, localAddress, localPort));
        throw null;
    }

    /**
     * Layers TLS over an already connected socket. autoClose is passed through, so it decides
     * whether closing the TLS socket also closes the underlying one.
     */
    @Override
    public final Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException {
        lastState = (currentState + 75) % 128;
        Socket layered = delegate.createSocket(socket, host, port, autoClose);
        enableTls(layered);
        lastState = (currentState + 43) % 128;
        return layered;
    }

    @Override
    public final String[] getDefaultCipherSuites() {
        int step = currentState + 93;
        lastState = step % 128;
        String[] suites = delegate.getDefaultCipherSuites();
        if (step % 2 != 0) {
            int trap = 61 / 0;
        }
        return suites;
    }

    /**
     * Returns the delegate's list as is; only the counters change.
     */
    @Override
    public final String[] getSupportedCipherSuites() {
        currentState = (lastState + 109) % 128;
        String[] suites = delegate.getSupportedCipherSuites();
        currentState = (lastState + 17) % 128;
        return suites;
    }
}
