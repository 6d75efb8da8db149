// Stand-in for the OpenVPN engine (its host process and tunnel): connects over TCP to the server,
// keeps bytes moving through the link and reports the states and byte counts the engine reports.
package openvpn;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;

public final class OpenVpnEngine extends Thread {
    /**
     * States use the engine's names: "WAIT" while the server does not answer (it keeps trying),
     * "CONNECTED", and "NOPROCESS" once the engine has ended.
     */
    public interface Callback {
        void onState(OpenVpnEngine engine, String state);

        void onByteCount(OpenVpnEngine engine, long in, long out);
    }

    private final String host;
    private final int port;
    private final Callback callback;
    private volatile boolean stopped;
    private volatile Socket socket;

    public OpenVpnEngine(String host, int port, Callback callback) {
        this.host = host;
        this.port = port;
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            while (!stopped && socket == null) {
                Socket attempt = new Socket();
                try {
                    attempt.connect(new InetSocketAddress(host, port), 5000);
                    socket = attempt;
                } catch (Exception e) {
                    attempt.close();
                    callback.onState(this, "WAIT");
                    Thread.sleep(1000);
                }
            }
            if (stopped) {
                return;
            }
            callback.onState(this, "CONNECTED");
            InputStream in = socket.getInputStream();
            OutputStream out = socket.getOutputStream();
            byte[] packet = new byte[1024];
            long received = 0;
            long sent = 0;
            long lastReport = System.currentTimeMillis();
            while (!stopped) {
                // Each round sends the buffer's current bytes, zeros at first and then whatever
                // the server echoed, rather than tunnelled packets.
                out.write(packet);
                out.flush();
                sent += packet.length;
                int n = in.read(packet);
                if (n < 0) {
                    break;
                }
                received += n;
                if (System.currentTimeMillis() - lastReport >= 2000) {
                    lastReport = System.currentTimeMillis();
                    callback.onByteCount(this, received, sent);
                }
                Thread.sleep(100);
            }
        } catch (Exception e) {
            // The link broke or was closed by shutdown: the engine ends either way.
        } finally {
            shutdown();
            callback.onState(this, "NOPROCESS");
        }
    }

    public void shutdown() {
        stopped = true;
        interrupt();
        try {
            if (socket != null) {
                socket.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
