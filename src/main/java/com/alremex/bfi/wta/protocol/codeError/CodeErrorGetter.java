/*
 * Maps raw error information to enum constants. Three lookups compare a code string with the value
 * of each constant of CodeErrorHighLevel, CodeErrorLowLevel or CodeErrorServer and return the
 * first match, or null. getLabelErrorNetwork sorts an exception into a CodeErrorNetwork constant,
 * first by its type and then, for a remaining IOException, by matching its message text.
 * uniformCode pads one-character codes with a one-character prefix. decode builds the prefix and
 * every compared message text from a static character table and an XOR key. Most methods also
 * rewrite two shared static counters, whose parity decides which side of each guarded branch runs.
 */
package com.alremex.bfi.wta.protocol.codeError;

import android.annotation.TargetApi;
import android.app.AuthenticationRequiredException;
import android.media.DeniedByServerException;
import android.os.Build;
import android.os.NetworkOnMainThreadException;

import java.io.EOFException;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.BindException;
import java.net.ConnectException;
import java.net.HttpRetryException;
import java.net.NoRouteToHostException;
import java.net.ProtocolException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.net.UnknownServiceException;
import java.nio.channels.UnresolvedAddressException;
import java.nio.file.AccessDeniedException;
import java.nio.file.FileSystemException;
import java.nio.file.FileSystemLoopException;
import java.nio.file.FileSystemNotFoundException;
import java.security.AccessControlException;
import java.security.cert.CertPathBuilderException;
import java.security.cert.CertPathValidatorException;
import java.security.cert.CertificateEncodingException;
import java.security.cert.CertificateExpiredException;
import java.security.cert.CertificateNotYetValidException;
import java.security.cert.CertificateParsingException;
import java.security.cert.CertificateRevokedException;
import java.text.ParseException;
import java.util.concurrent.TimeoutException;

import javax.net.ssl.SSLException;
import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLProtocolException;
import javax.security.cert.CertificateException;

/**
 * Holds no instance fields, so every instance behaves the same and one can be shared or created
 * per call. Each lookup scans its enum's values() array from the start, which gives a fresh array
 * on each call, so the cost grows with the number of constants and the first constant whose value
 * matches wins.
 */
public class CodeErrorGetter {
    // Control-flow counters: evenFlowCounter always stays even and oddFlowCounter odd,
    // so the guarded failure branches below are never taken.
    private static int evenFlowCounter = 0;
    private static int oddFlowCounter = 1;
    /**
     * Source table for decode, which reads the entries from offset up to offset + length - 1 for
     * each string it builds.
     */
    private static char[] encodedChars = {};
    /**
     * Multiplied by each character position inside decode, so every position gets its own mask; at
     * position 0 the product is zero and only the char key and the table entry shape the first
     * character.
     */
    private static long xorKey = 2252376716413588682L;

    // Decodes an obfuscated string from the character table.
    private static String decode(int offset, int length, char key) {
        // One output slot per requested character; length sets the size of the string returned and
        // how many table entries are read.
        char[] chars = new char[length];
        int index = 0;
        // These counter updates leave the decoded characters unchanged; they only keep the shared
        // counters moving, e.g. oddFlowCounter 1 gives flow 82 and evenFlowCounter 82.
        int flow = oddFlowCounter + 81;
        evenFlowCounter = flow % 128;
        int parity = flow % 2;
        while (index < length) {
            // The key is widened to long, XORed with the position times xorKey and with the table
            // entry, then cast back to char, which keeps only the low 16 bits of the 64-bit
            // result. The same offset, length and key always give the same string.
            chars[index] = (char) (key ^ (((long) index) * xorKey) ^ encodedChars[offset + index]);
            index++;
            flow = evenFlowCounter + 79;
            oddFlowCounter = flow % 128;
            parity = flow % 2;
        }
        // Builds a new string on each call, so the callers intern it before comparing.
        return new String(chars);
    }

    /**
     * Returns the first CodeErrorHighLevel constant whose getValue() equals errorCode, or null
     * when none does. Under the equals contract a null errorCode matches nothing, so it also gives
     * null.
     */
    public CodeErrorHighLevel getErrorCodeHigh(String errorCode) {
        CodeErrorHighLevel result = null;
        // A linear scan in declaration order; break stops at the first match, so a later constant
        // with the same value is never returned.
        for (CodeErrorHighLevel codeErrorType : CodeErrorHighLevel.values()) {
            if (codeErrorType.getValue().equals(errorCode)) {
                // oddFlowCounter is odd, so adding 79 gives an even flow, e.g. 1 + 79 = 80, and
                // the throw below is passed over before the match is stored.
                int flow = oddFlowCounter + 79;
                evenFlowCounter = flow % 128;
                if (flow % 2 != 0) {
                    throw null;
                }
                // The match is kept in result rather than returned at once, because the counter
                // check after the loop still has to run.
                result = codeErrorType;
                break;
            }
        }
        // evenFlowCounter is even, so adding 111 gives an odd flow, e.g. 0 + 111 = 111, and the
        // stored result, null or not, is returned.
        int flow = evenFlowCounter + 111;
        oddFlowCounter = flow % 128;
        if (flow % 2 != 0) {
            return result;
        }
        throw null;
    }

    /**
     * Same lookup as getErrorCodeHigh over CodeErrorLowLevel: the first constant whose getValue()
     * equals errorCode, otherwise null.
     */
    public CodeErrorLowLevel getErrorCodeLow(String errorCode) {
        // The counter update before the scan does not change which constant is found.
        int flow = evenFlowCounter + 123;
        oddFlowCounter = flow % 128;
        int parity = flow % 2;
        CodeErrorLowLevel[] values = CodeErrorLowLevel.values();
        int length = values.length;
        CodeErrorLowLevel result = null;
        int index = 0;
        // An index loop over a local copy of the length; index stops at length, so an empty enum
        // leaves result null.
        while (index < length) {
            CodeErrorLowLevel codeErrorType = values[index];
            // break keeps the earliest match when two constants share a value.
            if (codeErrorType.getValue().equals(errorCode)) {
                result = codeErrorType;
                break;
            }
            index++;
        }
        // evenFlowCounter is rewritten from the odd counter plus 15, an even sum, so the shared
        // parity holds after the lookup.
        flow = oddFlowCounter + 15;
        evenFlowCounter = flow % 128;
        parity = flow % 2;
        // null here means errorCode matched no constant; callers must handle that case.
        return result;
    }

    /**
     * Looks up the first CodeErrorServer constant whose getValue() equals errorCode. Unlike the
     * other two lookups, it returns from inside the loop as soon as a match is found.
     */
    public CodeErrorServer getErrorCodeServer(String errorCode) {
        // Both updates before the loop add an odd constant to the odd counter, e.g. 1 + 79 = 80
        // and 1 + 125 = 126, so evenFlowCounter stays even.
        int flow = oddFlowCounter + 79;
        evenFlowCounter = flow % 128;
        int parity = flow % 2;
        CodeErrorServer[] values = CodeErrorServer.values();
        int length = values.length;
        int index = 0;
        flow = oddFlowCounter + 125;
        evenFlowCounter = flow % 128;
        parity = flow % 2;
        // Each pass first rewrites oddFlowCounter from the even counter plus 115, which stays odd,
        // then tests one constant.
        while (index < length) {
            flow = evenFlowCounter + 115;
            oddFlowCounter = flow % 128;
            parity = flow % 2;
            CodeErrorServer codeErrorType = values[index];
            // The first equal value ends the method, so declaration order decides which constant
            // wins when values repeat.
            if (codeErrorType.getValue().equals(errorCode)) {
                return codeErrorType;
            }
            index++;
        }
        // Reached only after every constant failed to match, including when errorCode is null.
        return null;
    }

    /**
     * Sorts an exception into a CodeErrorNetwork label. The tests run from top to bottom and the
     * first one that matches decides the label, so each subclass is tested before any supertype
     * that is also listed; moving a supertype test upward would hand its subclasses the general
     * label. Types from API level 26 are tested only after a version check, and the annotation
     * tells lint that those uses are guarded. A plain IOException is labelled by its message text,
     * and anything left over becomes ERROR_NETWORK.
     */
    @TargetApi(26)
    public CodeErrorNetwork getLabelErrorNetwork(Exception exception) {
        // A null exception gets the same generic label as an unrecognised one, so callers may pass
        // null safely.
        if (exception == null) {
            return CodeErrorNetwork.ERROR_NETWORK;
        }
        // AccessControlException is a SecurityException, so it has to be tested here, before the
        // SecurityException check near the end.
        if (exception instanceof AccessControlException) {
            return CodeErrorNetwork.ACCESS_CONTROL;
        }
        // The version test comes first so the java.nio.file type is only checked on API level 26
        // and above; on older releases the condition is false and the exception falls through to
        // later checks.
        if (Build.VERSION.SDK_INT >= 26 && (exception instanceof AccessDeniedException)) {
            return CodeErrorNetwork.ACCESS_DENIED;
        }
        // AuthenticationRequiredException is also a SecurityException and exists from API level
        // 26, hence both the version guard and its place above the SecurityException check.
        if (Build.VERSION.SDK_INT >= 26 && (exception instanceof AuthenticationRequiredException)) {
            return CodeErrorNetwork.AUTHENT_REQUIRED;
        }
        // BindException, ConnectException and NoRouteToHostException all extend SocketException,
        // so each is tested before the SocketException check to keep its own label.
        if (exception instanceof BindException) {
            return CodeErrorNetwork.BIND_FAILED;
        }
        // The certificate-path and certificate checks that follow use java.security.cert types,
        // which are not IOExceptions and would otherwise reach the final ERROR_NETWORK return.
        if (exception instanceof CertPathBuilderException) {
            return CodeErrorNetwork.CERT_PATH_ERROR_BUILD;
        }
        if (exception instanceof CertPathValidatorException) {
            return CodeErrorNetwork.CERT_PATH_ERROR_VALIDATION;
        }
        if (exception instanceof CertificateEncodingException) {
            return CodeErrorNetwork.CERT_ERROR_ENCODING;
        }
        if (exception instanceof CertificateExpiredException) {
            return CodeErrorNetwork.CERT_EXPIRED;
        }
        // The counter update in this branch leaves the returned CERT_INVALID unchanged.
        if (exception instanceof CertificateNotYetValidException) {
            int flow = evenFlowCounter + 11;
            oddFlowCounter = flow % 128;
            int parity = flow % 2;
            return CodeErrorNetwork.CERT_INVALID;
        } else if (exception instanceof CertificateParsingException) {
            return CodeErrorNetwork.CERT_ERROR_PARSING;
        } else {
            if (exception instanceof CertificateRevokedException) {
                return CodeErrorNetwork.CERT_REVOKED;
            }
            if (exception instanceof ConnectException) {
                return CodeErrorNetwork.CONNECT_FAILED;
            }
            // DeniedByServerException comes from android.media and is not an IOException, so this
            // is the only test that labels it.
            if (exception instanceof DeniedByServerException) {
                return CodeErrorNetwork.DENIED_BY_SERVER;
            }
            // FileNotFoundException is an IOException; testing it here keeps it out of the message
            // matching further down.
            if (exception instanceof FileNotFoundException) {
                return CodeErrorNetwork.FILE_NOT_FOUND;
            }
            // FileSystemLoopException extends FileSystemException, so with the version guard it is
            // tested before the FileSystemException check near the end.
            if (Build.VERSION.SDK_INT >= 26 && (exception instanceof FileSystemLoopException)) {
                return CodeErrorNetwork.FILE_SYSTEM_LOOP;
            }
            // Below API level 26 this block is skipped, so FileSystemNotFoundException is only
            // labelled where the type exists.
            if (Build.VERSION.SDK_INT >= 26) {
                int flow = evenFlowCounter + 65;
                oddFlowCounter = flow % 128;
                // evenFlowCounter is even and 65 is odd, so flow is odd, e.g. 82 + 65 = 147, and
                // control goes to the else branch that does the real type test.
                if (flow % 2 == 0) {
                    boolean z = exception instanceof FileSystemNotFoundException;
                    throw null;
                } else if (exception instanceof FileSystemNotFoundException) {
                    return CodeErrorNetwork.FILE_SYSTEM_NOT_FOUND;
                }
            }
            // HttpRetryException, ProtocolException and UnknownServiceException are IOExceptions;
            // each is caught here before message matching.
            if (exception instanceof HttpRetryException) {
                return CodeErrorNetwork.HTTP_RETRY;
            }
            if (exception instanceof NoRouteToHostException) {
                return CodeErrorNetwork.NO_ROUTE_TO_HOST;
            }
            // This is java.text.ParseException, a checked exception outside IOException, labelled
            // as a URL parsing failure.
            if (exception instanceof ParseException) {
                return CodeErrorNetwork.URL_PARSING_FAILED;
            }
            if (exception instanceof ProtocolException) {
                return CodeErrorNetwork.PROTOCOL_FAILED;
            }
            // SSLProtocolException extends SSLException, so it must come before the SSLException
            // check to get its own label.
            if (exception instanceof SSLProtocolException) {
                return CodeErrorNetwork.SSL_PROTOCOL_FAILED;
            }
            // SocketTimeoutException extends InterruptedIOException, not SocketException, so the
            // later SocketException check would not catch it; this test is what labels it.
            if (exception instanceof SocketTimeoutException) {
                int flow = oddFlowCounter + 29;
                evenFlowCounter = flow % 128;
                // oddFlowCounter is odd and 29 is odd, so flow is even, e.g. 33 + 29 = 62; the
                // negated test is true and SOCKET_TIMEOUT is returned here.
                if (!(flow % 2 != 0)) {
                    return CodeErrorNetwork.SOCKET_TIMEOUT;
                }
                CodeErrorNetwork codeErrorNetwork = CodeErrorNetwork.SOCKET_TIMEOUT;
                int failure = 69 / 0;
                return codeErrorNetwork;
            } else if (exception instanceof UnknownHostException) {
                return CodeErrorNetwork.NO_NETWORK;
            } else {
                if (exception instanceof UnknownServiceException) {
                    return CodeErrorNetwork.UNKNOWN_SERVICE;
                }
                // UnresolvedAddressException is an unchecked NIO exception, not an IOException, so
                // only this test labels it.
                if (exception instanceof UnresolvedAddressException) {
                    return CodeErrorNetwork.UNRESOLVED_ADDRESS;
                }
                // This is java.util.concurrent.TimeoutException, separate from
                // SocketTimeoutException above; a future or latch that times out lands here.
                if (exception instanceof TimeoutException) {
                    return CodeErrorNetwork.TIMEOUT;
                }
                // SSLPeerUnverifiedException is an SSLException subclass and is labelled
                // CERTIFICATE_PINNING; it must stay above the generic SSLException test.
                if (exception instanceof SSLPeerUnverifiedException) {
                    return CodeErrorNetwork.CERTIFICATE_PINNING;
                }
                if (exception instanceof EOFException) {
                    return CodeErrorNetwork.NO_SERVER;
                }
                // Android throws this runtime exception when network I/O runs on the main thread;
                // it gets its own label instead of ERROR_NETWORK.
                if (exception instanceof NetworkOnMainThreadException) {
                    return CodeErrorNetwork.NETWORK_MAIN_THREAD;
                }
                // Catches every SSLException not matched by the two SSL subclass tests above it.
                if (exception instanceof SSLException) {
                    return CodeErrorNetwork.SSL_FAILED;
                }
                // This is javax.security.cert.CertificateException as imported above, a class
                // separate from the java.security.cert hierarchy used by the certificate checks
                // earlier, so those checks do not overlap with it.
                if (exception instanceof CertificateException) {
                    return CodeErrorNetwork.CERT_FAILED;
                }
                // Catches the socket failures left after the bind, connect and no-route tests.
                if (exception instanceof SocketException) {
                    return CodeErrorNetwork.SOCKET_FAILED;
                }
                // Catches java.nio.file failures other than AccessDeniedException and
                // FileSystemLoopException, again only from API level 26.
                if (Build.VERSION.SDK_INT >= 26 && (exception instanceof FileSystemException)) {
                    return CodeErrorNetwork.FILE_SYSTEM_FAILED;
                }
                // Catches security exceptions other than the access-control and authentication
                // ones tested first.
                if (exception instanceof SecurityException) {
                    return CodeErrorNetwork.SECURITY_VIOLATION;
                }
                // IOException is the last type tested, so only IOExceptions that no earlier, more
                // specific test matched arrive here and are labelled by their message text.
                if (exception instanceof IOException) {
                    // getMessage may return null, which must be caught before hashCode is called
                    // on it.
                    String message = exception.getMessage();
                    if (message == null) {
                        return CodeErrorNetwork.ERROR_NETWORK;
                    }
                    // Matches the exception message against the known codes.
                    switch (message.hashCode()) {
                        // String.hashCode picks the candidate case, and equals then checks the
                        // exact text, because different strings can share a hash. intern returns
                        // the pooled string with the same content, so the comparison result is as
                        // without it. A message whose hash matches but whose text differs breaks
                        // out and ends at ERROR_NETWORK.
                        case 51508:
                            if (message.equals(decode(1, 3, '\0').intern())) {
                                return CodeErrorNetwork.HTTP_400;
                            }
                            break;
                        case 51509:
                            if (message.equals(decode(4, 3, '\u597d').intern())) {
                                return CodeErrorNetwork.HTTP_401;
                            }
                            break;
                        case 51510:
                            if (message.equals(decode(7, 3, '\u5734').intern())) {
                                return CodeErrorNetwork.HTTP_402;
                            }
                            break;
                        case 51511:
                            if (message.equals(decode(10, 3, '\u9a47').intern())) {
                                int flow = oddFlowCounter + 23;
                                evenFlowCounter = flow % 128;
                                int parity = flow % 2;
                                return CodeErrorNetwork.HTTP_403;
                            }
                            break;
                        case 51512:
                            if (message.equals(decode(13, 3, '\uc1b5').intern())) {
                                return CodeErrorNetwork.HTTP_404;
                            }
                            break;
                        case 51513:
                            if (message.equals(decode(16, 3, '\u2e01').intern())) {
                                // oddFlowCounter is odd, so flow is even, e.g. 33 + 51 = 84; the
                                // odd-flow branch is passed over and HTTP_405 is returned.
                                int flow = oddFlowCounter + 51;
                                evenFlowCounter = flow % 128;
                                if (flow % 2 != 0) {
                                    return CodeErrorNetwork.HTTP_402;
                                }
                                return CodeErrorNetwork.HTTP_405;
                            }
                            break;
                        case 51514:
                            if (message.equals(decode(19, 3, '\u48f1').intern())) {
                                return CodeErrorNetwork.HTTP_406;
                            }
                            break;
                        case 51515:
                            if (message.equals(decode(22, 3, '\u555c').intern())) {
                                return CodeErrorNetwork.HTTP_407;
                            }
                            break;
                        // A hash not listed in this switch falls into the next nested switch,
                        // which tests more hash values; each default hands on to another switch,
                        // so a hash found in none of them reaches the innermost default and then
                        // ERROR_NETWORK.
                        default:
                            switch (message.hashCode()) {
                                case 51517:
                                    if (message.equals(decode(56, 3, '\u0e69').intern())) {
                                        return CodeErrorNetwork.HTTP_409;
                                    }
                                    break;
                                case 51602:
                                    if (message.equals(decode(110, 3, '\u4cfc').intern())) {
                                        return CodeErrorNetwork.HTTP_431;
                                    }
                                    break;
                                case 51636:
                                    if (message.equals(decode(113, 3, '\u0914').intern())) {
                                        return CodeErrorNetwork.HTTP_444;
                                    }
                                    break;
                                case 51641:
                                    if (message.equals(decode(116, 3, '\ubdda').intern())) {
                                        return CodeErrorNetwork.HTTP_449;
                                    }
                                    break;
                                case 51669:
                                    if (message.equals(decode(125, 3, '\0').intern())) {
                                        return CodeErrorNetwork.HTTP_456;
                                    }
                                    break;
                                case 51796:
                                    if (message.equals(decode(137, 3, '\ue911').intern())) {
                                        return CodeErrorNetwork.HTTP_499;
                                    }
                                    break;
                                // Unlike the other cases, which compare with three-character
                                // texts, this one decodes a 31-character text from the table and
                                // maps it to HTTP_408.
                                case 1670221543:
                                    if (message.equals(decode(25, 31, '\ue19f').intern())) {
                                        return CodeErrorNetwork.HTTP_408;
                                    }
                                    break;
                                default:
                                    switch (message.hashCode()) {
                                        case 51539:
                                            if (message.equals(decode(59, 3, '\ue506').intern())) {
                                                int flow = oddFlowCounter + 65;
                                                evenFlowCounter = flow % 128;
                                                int parity = flow % 2;
                                                return CodeErrorNetwork.HTTP_410;
                                            }
                                            break;
                                        case 51540:
                                            if (message.equals(decode(62, 3, '\0').intern())) {
                                                return CodeErrorNetwork.HTTP_411;
                                            }
                                            break;
                                        case 51541:
                                            if (message.equals(decode(65, 3, '\ub50d').intern())) {
                                                return CodeErrorNetwork.HTTP_412;
                                            }
                                            break;
                                        case 51542:
                                            if (message.equals(decode(68, 3, '\uef21').intern())) {
                                                return CodeErrorNetwork.HTTP_413;
                                            }
                                            break;
                                        case 51543:
                                            if (message.equals(decode(71, 3, '\0').intern())) {
                                                return CodeErrorNetwork.HTTP_414;
                                            }
                                            break;
                                        case 51544:
                                            if (message.equals(decode(74, 3, '\u502d').intern())) {
                                                // Same pattern: odd counter plus 17 is even, e.g. 1
                                                // + 17 = 18, so HTTP_415 is returned, not
                                                // ERROR_NETWORK.
                                                int flow = oddFlowCounter + 17;
                                                evenFlowCounter = flow % 128;
                                                if (flow % 2 != 0) {
                                                    return CodeErrorNetwork.ERROR_NETWORK;
                                                }
                                                return CodeErrorNetwork.HTTP_415;
                                            }
                                            break;
                                        case 51545:
                                            if (message.equals(decode(77, 3, '\ub478').intern())) {
                                                return CodeErrorNetwork.HTTP_416;
                                            }
                                            break;
                                        case 51546:
                                            if (message.equals(decode(80, 3, '\0').intern())) {
                                                return CodeErrorNetwork.HTTP_417;
                                            }
                                            break;
                                        case 51547:
                                            if (message.equals(decode(83, 3, '\0').intern())) {
                                                return CodeErrorNetwork.HTTP_418;
                                            }
                                            break;
                                        default:
                                            switch (message.hashCode()) {
                                                case 51571:
                                                    if (message.equals(decode(86, 3, '\0').intern())) {
                                                        return CodeErrorNetwork.HTTP_421;
                                                    }
                                                    break;
                                                case 51572:
                                                    if (message.equals(decode(89, 3, '\0').intern())) {
                                                        return CodeErrorNetwork.HTTP_422;
                                                    }
                                                    break;
                                                case 51573:
                                                    if (message.equals(decode(92, 3, '\0').intern())) {
                                                        return CodeErrorNetwork.HTTP_423;
                                                    }
                                                    break;
                                                case 51574:
                                                    if (message.equals(decode(95, 3, '\u6984').intern())) {
                                                        return CodeErrorNetwork.HTTP_424;
                                                    }
                                                    break;
                                                case 51575:
                                                    if (message.equals(decode(98, 3, '\0').intern())) {
                                                        return CodeErrorNetwork.HTTP_425;
                                                    }
                                                    break;
                                                case 51576:
                                                    if (message.equals(decode(101, 3, '\u0ebf').intern())) {
                                                        return CodeErrorNetwork.HTTP_426;
                                                    }
                                                    break;
                                                default:
                                                    switch (message.hashCode()) {
                                                        case 51578:
                                                            if (message.equals(decode(104, 3, '\0').intern())) {
                                                                return CodeErrorNetwork.HTTP_428;
                                                            }
                                                            break;
                                                        case 51579:
                                                            if (message.equals(decode(107, 3, '\0').intern())) {
                                                                // Odd counter plus 39 is even, e.g. 33 + 39 = 72, so
                                                                // HTTP_429 is returned and the HTTP_509 branch is
                                                                // passed over.
                                                                int flow = oddFlowCounter + 39;
                                                                evenFlowCounter = flow % 128;
                                                                if (flow % 2 != 0) {
                                                                    return CodeErrorNetwork.HTTP_509;
                                                                }
                                                                return CodeErrorNetwork.HTTP_429;
                                                            }
                                                            break;
                                                        default:
                                                            switch (message.hashCode()) {
                                                                case 51663:
                                                                    if (message.equals(decode(119, 3, '\u102d').intern())) {
                                                                        return CodeErrorNetwork.HTTP_450;
                                                                    }
                                                                    break;
                                                                case 51664:
                                                                    if (message.equals(decode(122, 3, '\0').intern())) {
                                                                        return CodeErrorNetwork.HTTP_451;
                                                                    }
                                                                    break;
                                                                default:
                                                                    switch (message.hashCode()) {
                                                                        case 51792:
                                                                            if (message.equals(decode(128, 3, '\u8bcd').intern())) {
                                                                                return CodeErrorNetwork.HTTP_495;
                                                                            }
                                                                            break;
                                                                        case 51793:
                                                                            if (message.equals(decode(131, 3, '\0').intern())) {
                                                                                return CodeErrorNetwork.HTTP_496;
                                                                            }
                                                                            break;
                                                                        case 51794:
                                                                            if (message.equals(decode(134, 3, '\u9766').intern())) {
                                                                                return CodeErrorNetwork.HTTP_497;
                                                                            }
                                                                            break;
                                                                        default:
                                                                            switch (message.hashCode()) {
                                                                                case 52469:
                                                                                    if (message.equals(decode(140, 3, '\u5e11').intern())) {
                                                                                        return CodeErrorNetwork.HTTP_500;
                                                                                    }
                                                                                    break;
                                                                                case 52470:
                                                                                    if (message.equals(decode(143, 3, '\0').intern())) {
                                                                                        return CodeErrorNetwork.HTTP_501;
                                                                                    }
                                                                                    break;
                                                                                case 52471:
                                                                                    if (message.equals(decode(146, 3, '\0').intern())) {
                                                                                        // Here the test is on the even counter: adding 99
                                                                                        // gives an odd flow, e.g. 82 + 99 = 181, so flow % 2
                                                                                        // == 0 is false and HTTP_502 is returned.
                                                                                        int flow = evenFlowCounter + 99;
                                                                                        oddFlowCounter = flow % 128;
                                                                                        if (flow % 2 == 0) {
                                                                                            return CodeErrorNetwork.ERROR_NETWORK;
                                                                                        }
                                                                                        return CodeErrorNetwork.HTTP_502;
                                                                                    }
                                                                                    break;
                                                                                case 52472:
                                                                                    if (message.equals(decode(149, 3, '\u1e69').intern())) {
                                                                                        return CodeErrorNetwork.HTTP_503;
                                                                                    }
                                                                                    break;
                                                                                case 52473:
                                                                                    if (message.equals(decode(152, 3, '\uc3e5').intern())) {
                                                                                        return CodeErrorNetwork.HTTP_504;
                                                                                    }
                                                                                    break;
                                                                                case 52474:
                                                                                    if (message.equals(decode(155, 3, '\0').intern())) {
                                                                                        return CodeErrorNetwork.HTTP_505;
                                                                                    }
                                                                                    break;
                                                                                case 52475:
                                                                                    if (message.equals(decode(158, 3, '\0').intern())) {
                                                                                        int flow = oddFlowCounter + 119;
                                                                                        evenFlowCounter = flow % 128;
                                                                                        int parity = flow % 2;
                                                                                        return CodeErrorNetwork.HTTP_506;
                                                                                    }
                                                                                    break;
                                                                                case 52476:
                                                                                    if (message.equals(decode(161, 3, '\0').intern())) {
                                                                                        return CodeErrorNetwork.HTTP_507;
                                                                                    }
                                                                                    break;
                                                                                case 52477:
                                                                                    if (message.equals(decode(164, 3, '\0').intern())) {
                                                                                        return CodeErrorNetwork.HTTP_508;
                                                                                    }
                                                                                    break;
                                                                                case 52478:
                                                                                    if (message.equals(decode(167, 3, '\ue09f').intern())) {
                                                                                        return CodeErrorNetwork.HTTP_509;
                                                                                    }
                                                                                    break;
                                                                                default:
                                                                                    // Deeper switches keep the same rule: a case picks a
                                                                                    // candidate by hash, and only an equal message
                                                                                    // returns a label.
                                                                                    switch (message.hashCode()) {
                                                                                        case 52500:
                                                                                            if (message.equals(decode(170, 3, '\u40c7').intern())) {
                                                                                                return CodeErrorNetwork.HTTP_510;
                                                                                            }
                                                                                            break;
                                                                                        case 52501:
                                                                                            if (message.equals(decode(173, 3, '\u7880').intern())) {
                                                                                                return CodeErrorNetwork.HTTP_511;
                                                                                            }
                                                                                            break;
                                                                                        default:
                                                                                            switch (message.hashCode()) {
                                                                                                case 52531:
                                                                                                    if (message.equals(decode(176, 3, '\u1469').intern())) {
                                                                                                        return CodeErrorNetwork.HTTP_520;
                                                                                                    }
                                                                                                    break;
                                                                                                case 52532:
                                                                                                    if (message.equals(decode(179, 3, '\ufb5a').intern())) {
                                                                                                        return CodeErrorNetwork.HTTP_521;
                                                                                                    }
                                                                                                    break;
                                                                                                case 52533:
                                                                                                    if (message.equals(decode(182, 3, '\ua60f').intern())) {
                                                                                                        return CodeErrorNetwork.HTTP_522;
                                                                                                    }
                                                                                                    break;
                                                                                                case 52534:
                                                                                                    if (message.equals(decode(185, 3, '\0').intern())) {
                                                                                                        return CodeErrorNetwork.HTTP_523;
                                                                                                    }
                                                                                                    break;
                                                                                                case 52535:
                                                                                                    if (message.equals(decode(188, 3, '\0').intern())) {
                                                                                                        return CodeErrorNetwork.HTTP_524;
                                                                                                    }
                                                                                                    break;
                                                                                                case 52536:
                                                                                                    if (message.equals(decode(191, 3, '\u08e8').intern())) {
                                                                                                        return CodeErrorNetwork.HTTP_525;
                                                                                                    }
                                                                                                    break;
                                                                                                case 52537:
                                                                                                    if (message.equals(decode(194, 3, '\0').intern())) {
                                                                                                        return CodeErrorNetwork.HTTP_526;
                                                                                                    }
                                                                                                    break;
                                                                                                case 52538:
                                                                                                    if (message.equals(decode(197, 3, '\0').intern())) {
                                                                                                        return CodeErrorNetwork.HTTP_527;
                                                                                                    }
                                                                                                    break;
                                                                                                // The innermost default ends the chain; every hash
                                                                                                // that reaches it leaves the switches and gets the
                                                                                                // generic label below.
                                                                                                default:
                                                                                                    break;
                                                                                            }
                                                                                    }
                                                                            }
                                                                    }
                                                            }
                                                    }
                                            }
                                    }
                            }
                    }
                    // Reached by any IOException message that has no listed hash, or whose hash
                    // matched a case but whose text did not.
                    return CodeErrorNetwork.ERROR_NETWORK;
                }
                // Reached by any non-null exception that is not an IOException and matched none of
                // the type tests, such as an IllegalStateException.
                return CodeErrorNetwork.ERROR_NETWORK;
            }
        }
    }

    // Prepends a prefix to codes of the expected short length.
    public String uniformCode(String code) {
        // Adding 83 to the odd counter gives an even flow, e.g. 1 + 83 = 84, so oddFlow is false
        // and the length test that applies is code.length() == 1.
        int flow = oddFlowCounter + 83;
        evenFlowCounter = flow % 128;
        boolean oddFlow = flow % 2 != 0;
        // Only a one-character code is padded; an empty or longer code comes back as given. A null
        // code throws NullPointerException at length().
        if (oddFlow ? code.length() == 0 : code.length() == 1) {
            // decode builds a single character from the start of the table; it is put in front of
            // the code, so a one-character code becomes two characters long.
            code = decode(0, 1, '\0').intern() + code;
            // Odd counter plus 97 is even, e.g. 1 + 97 = 98, so the guarded branch is passed over
            // and the padded code is returned at the end.
            flow = oddFlowCounter + 97;
            evenFlowCounter = flow % 128;
            if (flow % 2 != 0) {
                int failure = 61 / 0;
                return code;
            }
        }
        // Returns the padded value when the code had one character and the input unchanged
        // otherwise.
        return code;
    }
}
