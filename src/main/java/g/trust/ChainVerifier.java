/*
 * Abstract contract: subclasses turn a peer's certificate list and a hostname into a chain, or
 * throw SSLPeerUnverifiedException.
 */
package g.trust;

import java.security.cert.Certificate;
import java.util.List;

import javax.net.ssl.SSLPeerUnverifiedException;

public abstract class ChainVerifier {
    public abstract List<Certificate> cleanChain(List<? extends Certificate> certs, String hostname) throws SSLPeerUnverifiedException;
}
