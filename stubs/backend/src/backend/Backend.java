// Stand-in for the app's backend, which can't be had: a small HTTPS server (JDK HttpsServer) on
// 127.0.0.1:443, in its own JVM, that answers every host the app's URLs name, by path. The build
// maps those hosts to it (target/tls/hosts) and trusts its certificate (tools/backend-tls.sh).
// State is kept in memory, seeded from data/seed.json. Its log (stdout and -Dbackend.log) shows
// each request and the one-time passwords it would send by SMS.
package backend;

import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.util.concurrent.Executors;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class Backend {
    private static PrintStream logFile;

    private Backend() {
    }

    /**
     * System properties: backend.address (127.0.0.1), backend.port (443), backend.keystore and
     * backend.pass (target/tls/server.p12, changeit), backend.seed (stubs/backend/data/seed.json),
     * backend.log (a file that gets the log too), backend.run (an id for this run: the first line
     * says "backend RUN listening" or "backend RUN failed", which the build waits for).
     */
    public static void main(String[] args) throws Exception {
        String address = System.getProperty("backend.address", "127.0.0.1");
        int port = Integer.getInteger("backend.port", 443);
        String run = System.getProperty("backend.run", "");
        if (System.getProperty("backend.log") != null) {
            logFile = new PrintStream(Files.newOutputStream(Path.of(System.getProperty("backend.log"))), true, "UTF-8");
        }
        Store store = Store.load(Path.of(System.getProperty("backend.seed", "stubs/backend/data/seed.json")));
        Tokens tokens = new Tokens(store);
        Router router = new Router();
        Directions.register(router);
        Identity.register(router, store, tokens);
        Trucks.register(router, store, tokens);
        Profiles.register(router, store, tokens);
        Qa.register(router, store);
        Loans.register(router, store, tokens);
        Statics.register(router, store, tokens);
        Drivers.register(router, store, tokens);
        Fleet.register(router, store, tokens);
        Scores.register(router, store, tokens);
        Transactions.register(router, store, tokens);
        LoadDetails.register(router, store, tokens);
        Wallet.register(router, store, tokens);
        Payments.register(router, store, tokens);
        PastLoads.register(router, store, tokens);
        AppServices.register(router, store, tokens);
        router.add("POST", "/backend/reset", call -> { store.reset(); return true; }); // before each test

        HttpsServer server;
        try {
            server = HttpsServer.create(new InetSocketAddress(InetAddress.getByName(address), port), 0);
        } catch (IOException e) {
            log("backend " + run + " failed: cannot listen on " + address + ":" + port + " (" + e
                    + "). Port 443 needs root; another build's backend may hold it: stop it, or build with -Dbackend.address=127.0.0.2");
            System.exit(1);
            return;
        }
        server.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
        server.createContext("/", router);
        // One worker: requests are handled one at a time, so the handlers need no locks.
        server.setExecutor(Executors.newSingleThreadExecutor());
        server.start();
        log("backend " + run + " listening on https://" + address + ":" + port + " (pid " + ProcessHandle.current().pid() + ")");
        // It ends with the process that started it (Maven), even one that is killed.
        ProcessHandle.current().parent().ifPresent(parent -> parent.onExit().thenRun(() -> System.exit(0)));
    }

    private static SSLContext sslContext() throws Exception {
        char[] pass = System.getProperty("backend.pass", "changeit").toCharArray();
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(Path.of(System.getProperty("backend.keystore", "target/tls/server.p12")))) {
            keyStore.load(in, pass);
        }
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(keyStore, pass);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(keyManagers.getKeyManagers(), null, null);
        return context;
    }

    static synchronized void log(String line) {
        System.out.println(line);
        if (logFile != null) logFile.println(line);
    }
}
