/*
 * Drives the client socket component against a plain ServerSocket on the loopback address, bound
 * to port 0 so the system picks a free port. One test exchanges lines both ways and checks both
 * ways a connection can end. The other checks each error message: bad host strings, sends and
 * disconnects while unconnected, and a second connect.
 */
package bradaVia.socketkit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.InetAddress;

import org.junit.Test;

public class SocketTest {

    /* Against a plain peer: connect, send both ways, Disconnect, and a peer that closes. */
    @Test(timeout = 20000)
    public void talksToPeer() throws Exception {
        try (java.net.ServerSocket peer = new java.net.ServerSocket(0, 5, InetAddress.getLoopbackAddress())) {
            String host = "localhost:" + peer.getLocalPort();
            Wiring socket = new Wiring(new SocketVJComponentInfo());

            socket.send("Connect", host);
            // Connected can come before accept, since the peer's backlog holds the connection
            // until it is accepted.
            socket.expect("Connected", host);
            java.net.Socket s = peer.accept();
            // A five-second read timeout makes a missing line fail the test with an exception
            // instead of hanging.
            s.setSoTimeout(5000);
            BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream()));
            PrintWriter out = new PrintWriter(s.getOutputStream(), true);

            socket.send("Send", "hello peer");
            assertEquals("hello peer", in.readLine());
            out.println("hello socket");
            socket.expect("Received", "hello socket");

            socket.send("Disconnect", "");
            socket.expect("Disconnected", host);
            // readLine gives null at end of stream, so the component has closed its side.
            assertNull(in.readLine());
            socket.expectNothing("Disconnected");
            s.close();

            socket.send("Connect", host);
            socket.expect("Connected", host);
            // The peer closing at once makes the component report Disconnected by itself.
            peer.accept().close();
            socket.expect("Disconnected", host);
            socket.expectNothing("ErrorOut");
        }
    }

    @Test(timeout = 20000)
    public void reportsErrors() throws Exception {
        Wiring socket = new Wiring(new SocketVJComponentInfo());

        // Without a colon the host cannot be split; with a non-numeric port it is refused next.
        socket.send("Connect", "localhost");
        socket.expect("ErrorOut", "Invalid host identifier. Format is <host:port>.");
        socket.send("Connect", "localhost:port");
        socket.expect("ErrorOut", "Invalid host identifier. Port number was bad.");
        socket.send("Send", "message");
        socket.expect("ErrorOut", "Not connected!");
        socket.send("Disconnect", "");
        socket.expect("ErrorOut", "Already disconnected!");

        try (java.net.ServerSocket peer = new java.net.ServerSocket(0, 5, InetAddress.getLoopbackAddress())) {
            String host = "localhost:" + peer.getLocalPort();
            socket.send("Connect", host);
            socket.expect("Connected", host);
            socket.send("Connect", host);
            socket.expect("ErrorOut", "Already connected!");
            peer.accept().close();
            socket.expect("Disconnected", host);
        }
    }
}
