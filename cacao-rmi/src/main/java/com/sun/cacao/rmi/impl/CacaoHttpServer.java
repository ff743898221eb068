/*
 * Serves the two connector addresses over TLS on a daemon thread. init binds the socket, run
 * accepts and answers one connection at a time, and stopServer sets a flag and closes the socket
 * to end the loop. init must be called before start, since run uses the socket without a null
 * check. Each request is read as a request line plus headers up to the blank line. The answer is a
 * plain HTTP/1.0 response, after which the socket is closed.
 */
package com.sun.cacao.rmi.impl;

import com.sun.cacao.container.Container;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.InetAddress;
import java.net.Socket;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.net.ssl.SSLServerSocket;
import javax.net.ssl.SSLServerSocketFactory;

/**
 * The registry of the RMI connectors: a TLS HTTP server on the container's network bind
 * address that answers "GET /cacao-rmi-wellknown" and "GET /cacao-rmi-unknown" with the
 * connector's JMXServiceURL on the line after the headers, Content-Type being the last header.
 */
public class CacaoHttpServer extends Thread {
    private static Logger logger = Logger.getLogger("com.sun.cacao.rmi");
    private final int port;
    private final SSLServerSocketFactory factory;
    private final String unknownAddress;
    private final String wellknownAddress;
    private final String[] protocols;
    private SSLServerSocket serverSocket;
    /**
     * Volatile because stopServer runs on another thread, and the accept loop must see the flag
     * once the close wakes accept up.
     */
    private volatile boolean stopped = false;

    public CacaoHttpServer(int port, SSLServerSocketFactory factory, String unknownAddress,
            String wellknownAddress, String[] protocols) {
        super("Cacao RMI registry");
        setDaemon(true);
        this.port = port;
        this.factory = factory;
        this.unknownAddress = unknownAddress;
        this.wellknownAddress = wellknownAddress;
        this.protocols = protocols;
    }

    /** Binds the server socket; port 0 picks a free one. */
    public void init() throws IOException {
        // A backlog of 0 leaves the queue length to the implementation. The enabled protocols are
        // set right after creation, before any connection is accepted.
        serverSocket = (SSLServerSocket) factory.createServerSocket(port, 0,
                InetAddress.getByName(Container.getNetworkBindAddress()));
        serverSocket.setEnabledProtocols(protocols);
    }

    /** The bound port, -1 if not bound. */
    public int getLocalPort() {
        return serverSocket == null ? -1 : serverSocket.getLocalPort();
    }

    public void stopServer() throws IOException {
        stopped = true;
        if (serverSocket != null) {
            // Closing makes a blocked accept throw, which ends run. The flag is set first so that
            // exception is not logged.
            serverSocket.close();
        }
    }

    public void run() {
        while (!stopped) {
            try {
                Socket socket = serverSocket.accept();
                try {
                    answer(socket);
                } finally {
                    socket.close();
                }
            } catch (IOException e) {
                if (!stopped) {
                    logger.log(Level.FINE, "RMI registry request failed", e);
                }
            }
        }
    }

    private void answer(Socket socket) throws IOException {
        BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), "UTF-8"));
        String request = in.readLine();
        String line = request;
        // Headers are read and discarded up to the blank line or the end of the stream, so the
        // client has finished sending before the reply is written.
        while (line != null && line.length() > 0) {
            line = in.readLine();
        }
        String address = null;
        // The space after the URI demands the exact path, so a longer path that only starts with
        // the URI gets a 404.
        if (request != null && request.startsWith("GET /" + RMIModule.WELLKNOWN_RMI_CONNECTOR_URI + " ")) {
            address = wellknownAddress;
        } else if (request != null && request.startsWith("GET /" + RMIModule.UNKNOWN_RMI_CONNECTOR_URI + " ")) {
            address = unknownAddress;
        }
        Writer out = new OutputStreamWriter(socket.getOutputStream(), "UTF-8");
        if (address == null) {
            out.write("HTTP/1.0 404 Not Found\r\n\r\n");
        } else {
            out.write("HTTP/1.0 200 OK\r\nContent-Type: text/plain\r\n\r\n" + address + "\r\n");
        }
        out.flush();
    }
}
