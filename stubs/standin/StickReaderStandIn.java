/*
 * Stand-in for the Wi-Fi stick reader device (not the device itself). A TCP server on 127.0.0.1
 * that sends each ear tag given on its command line as a frame !digits? and waits for the app's
 * answer RECIVE OK! before the next; a tag counts as sent only once it is answered. It serves one
 * connection after another, since the app opens and closes sockets while it scans and reconnects,
 * prints what it sends and receives, and exits when every tag has been answered.
 *
 *   java stubs/standin/StickReaderStandIn.java PORT TAG...
 */
package standin;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

public class StickReaderStandIn {

    public static void main(String[] args) throws IOException, InterruptedException {
        int port = Integer.parseInt(args[0]);
        int next = 1;
        try (ServerSocket server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress())) {
            System.out.println("stick reader stand-in listening on 127.0.0.1:" + port);
            while (next < args.length) {
                try (Socket socket = server.accept()) {
                    System.out.println("connection from " + socket.getRemoteSocketAddress());
                    InputStream in = socket.getInputStream();
                    OutputStream out = socket.getOutputStream();
                    while (next < args.length) {
                        // a person moves the stick from one animal to the next
                        Thread.sleep(1000);
                        String frame = "!" + args[next] + "?";
                        out.write(frame.getBytes(StandardCharsets.UTF_8));
                        out.flush();
                        System.out.println("sent " + frame);
                        byte[] buffer = new byte[64];
                        int n = in.read(buffer);
                        if (n <= 0) {
                            System.out.println("connection closed before the answer");
                            break;
                        }
                        String answer = new String(buffer, 0, n, StandardCharsets.UTF_8);
                        System.out.println("received " + answer);
                        if (answer.contains("RECIVE OK!"))
                            next++;
                    }
                } catch (IOException e) {
                    System.out.println("connection lost: " + e.getMessage());
                }
            }
        }
        System.out.println("all " + (args.length - 1) + " tags answered");
    }
}
