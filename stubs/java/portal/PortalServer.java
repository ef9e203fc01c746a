package portal;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.util.List;
import java.util.UUID;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * STAND-IN for the bank's portal / mobile-site server and for the store page (not the real
 * servers). It serves, over https with the certificate in tls/server.p12, from the folder it is
 * given (stubs/portal):
 * <ul>
 * <li>.../recupererVersionApplication.do: {"data":{"spiVersion":..,"dicoVersion":..}} read from
 * www/version.txt ("spi_dico");</li>
 * <li>.../recupererApplication.do: a zip of the www folder;</li>
 * <li>any other path: the file site/&lt;path&gt; (the JSON that callJSON asks for, the store page),
 * 404 when there is none.</li>
 * </ul>
 * A session cookie is set on requests that carry none. The app's hosts reach it through an HTTP
 * CONNECT proxy on 127.0.0.1 that tunnels every host to this server: start() points the JVM's
 * https.proxyHost/https.proxyPort settings at it. Its certificate is trusted through the JVM's
 * javax.net.ssl.trustStore setting (tls/trust.p12), set in pom.xml. The certificate names the
 * hosts of every environment but "asspatch" (asspatch.m.portal.internal.example), so that
 * environment meets a server that fails verification.
 */
public final class PortalServer implements Closeable {

    private static final char[] PASSWORD = "standin".toCharArray();

    private final Path root;
    private final HttpsServer https;
    private final ServerSocket proxy;

    private PortalServer(Path root) throws Exception {
        this.root = root;
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(root.resolve("tls/server.p12"))) {
            keys.load(in, PASSWORD);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keys, PASSWORD);
        // the JVM's first TLS provider (Conscrypt under Robolectric: the JDK's own fails to start there)
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(kmf.getKeyManagers(), null, null);
        InetAddress loopback = InetAddress.getLoopbackAddress();
        https = HttpsServer.create(new InetSocketAddress(loopback, 0), 16);
        https.setHttpsConfigurator(new HttpsConfigurator(tls));
        https.createContext("/", this::handle);
        https.start();
        proxy = new ServerSocket(0, 16, loopback);
        daemon(this::acceptTunnels);
    }

    /** Starts the server on loopback and points the JVM's https proxy setting at it. */
    public static PortalServer start(Path root) throws Exception {
        PortalServer server = new PortalServer(root);
        System.setProperty("https.proxyHost", InetAddress.getLoopbackAddress().getHostAddress());
        System.setProperty("https.proxyPort", String.valueOf(server.proxy.getLocalPort()));
        return server;
    }

    @Override
    public void close() throws IOException {
        System.clearProperty("https.proxyHost");
        System.clearProperty("https.proxyPort");
        proxy.close();
        https.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        exchange.getRequestBody().readAllBytes();
        if (!exchange.getRequestHeaders().containsKey("Cookie")) {
            exchange.getResponseHeaders().add("Set-Cookie", "SESSION=" + UUID.randomUUID() + "; Path=/");
        }
        Path www = root.resolve("www");
        byte[] body;
        if (path.endsWith("/recupererVersionApplication.do")) {
            String[] version = Files.readString(www.resolve("version.txt")).trim().split("_", 2);
            body = ("{\"data\":{\"spiVersion\":\"" + version[0] + "\",\"dicoVersion\":\"" + version[1] + "\"}}")
                    .getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json");
        } else if (path.endsWith("/recupererApplication.do")) {
            body = zip(www);
            exchange.getResponseHeaders().add("Content-Type", "application/zip");
        } else {
            Path file = root.resolve("site").resolve(path.substring(1)).normalize();
            if (!file.startsWith(root.resolve("site")) || !Files.isRegularFile(file)) {
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
                return;
            }
            body = Files.readAllBytes(file);
        }
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static byte[] zip(Path folder) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        List<Path> files;
        try (Stream<Path> walk = Files.walk(folder)) {
            files = walk.filter(Files::isRegularFile).sorted().collect(Collectors.toList());
        }
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            for (Path file : files) {
                zip.putNextEntry(new ZipEntry(folder.relativize(file).toString().replace('\\', '/')));
                zip.write(Files.readAllBytes(file));
                zip.closeEntry();
            }
        }
        return bytes.toByteArray();
    }

    /** The proxy: answers "CONNECT host:port" and then relays the bytes to the https server. */
    private void acceptTunnels() {
        while (!proxy.isClosed()) {
            try {
                Socket client = proxy.accept();
                daemon(() -> tunnel(client));
            } catch (IOException closed) {
                return;
            }
        }
    }

    private void tunnel(Socket client) {
        try (client; Socket server = new Socket(InetAddress.getLoopbackAddress(), https.getAddress().getPort())) {
            String header = readHeader(client.getInputStream());
            if (!header.startsWith("CONNECT ")) {
                client.getOutputStream().write("HTTP/1.1 405 Method Not Allowed\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
                return;
            }
            client.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
            Thread back = daemon(() -> relay(server, client));
            relay(client, server);
            back.join();
        } catch (IOException | InterruptedException e) {
            // the client went away
        }
    }

    private static void relay(Socket from, Socket to) {
        try {
            from.getInputStream().transferTo(to.getOutputStream());
            to.shutdownOutput();
        } catch (IOException e) {
            // one side closed
        }
    }

    private static String readHeader(InputStream in) throws IOException {
        ByteArrayOutputStream header = new ByteArrayOutputStream();
        int b;
        while ((b = in.read()) != -1) {
            header.write(b);
            if (header.toString(StandardCharsets.US_ASCII).endsWith("\r\n\r\n")) {
                break;
            }
        }
        return header.toString(StandardCharsets.US_ASCII);
    }

    private static Thread daemon(Runnable task) {
        Thread thread = new Thread(task, "portal-stand-in");
        thread.setDaemon(true);
        thread.start();
        return thread;
    }
}
