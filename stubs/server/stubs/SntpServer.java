// Stand-in for the public NTP server (time.google.com) that TrueTimeClock asks: a small SNTP
// responder on this machine's UDP port 123, for the tests and the example. The hosts file given
// to the JVM (stubs/hosts) points the name at 127.0.0.1.
package stubs;

import org.apache.commons.net.ntp.NtpV3Impl;
import org.apache.commons.net.ntp.NtpV3Packet;
import org.apache.commons.net.ntp.TimeStamp;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketException;

public class SntpServer implements Runnable {
    private final DatagramSocket socket;

    public SntpServer(int port) throws SocketException {
        socket = new DatagramSocket(null);
        socket.setReuseAddress(true);
        socket.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), port));
        Thread thread = new Thread(this, "sntp-server");
        thread.setDaemon(true);
        thread.start();
    }

    /** Answers each request with this machine's clock as a stratum 1 server. */
    @Override
    public void run() {
        while (!socket.isClosed()) {
            try {
                NtpV3Packet request = new NtpV3Impl();
                DatagramPacket in = request.getDatagramPacket();
                socket.receive(in);
                TimeStamp received = TimeStamp.getCurrentTime();
                NtpV3Packet reply = new NtpV3Impl();
                reply.setMode(NtpV3Packet.MODE_SERVER);
                reply.setVersion(request.getVersion());
                reply.setStratum(1);
                reply.setReferenceId(0x4C4F434C);
                reply.setOriginateTimeStamp(request.getTransmitTimeStamp());
                reply.setReceiveTimeStamp(received);
                reply.setReferenceTime(received);
                reply.setTransmitTime(TimeStamp.getCurrentTime());
                DatagramPacket out = reply.getDatagramPacket();
                out.setSocketAddress(in.getSocketAddress());
                socket.send(out);
            } catch (IOException e) {
                // Closed, or a bad packet: the loop condition decides
            }
        }
    }

    public void close() {
        socket.close();
    }
}
