// Stand-in for the VPN server: a local TCP server that keeps each connection open and echoes back
// every byte it receives.
package openvpn;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;

/**
 * Unlike an OpenVPN server, it runs no TLS handshake, authentication or tunnel set-up, so any
 * client is accepted at once and needs no credentials.
 */
public final class OpenVpnServer {
    private static ServerSocket server;
    private static final List<Socket> clients = new ArrayList<>();

    public static synchronized void start(int port) throws Exception {
        server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        ServerSocket listening = server;
        Thread acceptor = new Thread(() -> {
            while (!listening.isClosed()) {
                try {
                    Socket client = listening.accept();
                    synchronized (OpenVpnServer.class) {
                        clients.add(client);
                    }
                    Thread echo = new Thread(() -> echo(client));
                    echo.setDaemon(true);
                    echo.start();
                } catch (Exception e) {
                    // Closed by stop().
                }
            }
        });
        acceptor.setDaemon(true);
        acceptor.start();
    }

    /**
     * Closes the port and every open connection.
     */
    public static synchronized void stop() throws Exception {
        if (server != null) {
            server.close();
            server = null;
        }
        for (Socket client : clients) {
            client.close();
        }
        clients.clear();
    }

    private static void echo(Socket client) {
        try (Socket socket = client) {
            InputStream in = socket.getInputStream();
            OutputStream out = socket.getOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) >= 0) {
                out.write(buffer, 0, n);
                out.flush();
            }
        } catch (Exception e) {
            // The client went away.
        }
    }
}
