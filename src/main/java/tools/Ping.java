package tools;

import java.io.IOException;
import java.net.InetAddress;

public class Ping {

    // Answers as the ping command does: 0 when the host replies within timeoutMs, else 1
    public static int pingHost(String host, int timeoutMs) throws IOException, InterruptedException {
        return InetAddress.getByName(host).isReachable(timeoutMs) ? 0 : 1;
    }
}
