/*
 * Drives the server component over loopback, each test on a fresh free port. Most tests wire
 * Socket components to it through Wiring; one uses raw sockets and Studio.load with its own sink.
 * The expected IDs show connections numbered from "0" in arrival order, and a send to one client
 * needs SendID before SendMessage.
 */
package bradaVia.socketkit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sun.jpropub.vj.vjcomp.VJPort;

import java.io.PrintWriter;
import java.net.ConnectException;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

import studio.Studio;

public class ServerSocketTest {

    /* Socket components as its clients: connect, receive, send to one, broadcast, stop. */
    @Test(timeout = 20000)
    public void servesClients() throws Exception {
        int port = Wiring.freePort();
        String host = "localhost:" + port;
        Wiring server = new Wiring(new ServerSocketVJComponentInfo());
        Wiring a = new Wiring(new SocketVJComponentInfo());
        Wiring b = new Wiring(new SocketVJComponentInfo());

        server.send("StartServer", port);
        a.send("Connect", host);
        a.expect("Connected", host);
        // The server names a connection by its ID, the client by its host string; the first
        // connection is "0".
        server.expect("Connected", "0");
        b.send("Connect", host);
        server.expect("Connected", "1");

        a.send("Send", "hello server");
        server.expect("ReceivedID", "0");
        server.expect("ReceivedMessage", "hello server");

        // SendID picks the target and SendMessage sends to it, so the two must come in this order.
        server.send("SendID", "1");
        server.send("SendMessage", "to b");
        b.expect("Received", "to b");

        server.send("Broadcast", "to all");
        a.expect("Received", "to all");
        b.expect("Received", "to all");
        server.expectNothing("ErrorOut");
        server.send("StopServer", "");
        a.expect("Disconnected", host);
        b.expect("Disconnected", host);
    }

    /* Lines that two clients send at the same moment come out each after its own ID. */
    @Test(timeout = 20000)
    public void keepsIDsWithLines() throws Exception {
        int port = Wiring.freePort();
        final String[] id = new String[1];
        final BlockingQueue<String> lines = new LinkedBlockingQueue<String>();
        // Studio.load with a sink of its own, because an ID has to be paired with the line after
        // it, which separate Wiring queues cannot show.
        Map<String, VJPort> server = Studio.load(new ServerSocketVJComponentInfo(), (out, message) -> {
            // The sink runs on the server's threads; the pause widens the gap between an ID and
            // its line, so interleaved outputs from two connections would pair a line with the
            // other client's ID.
            if (out.equals("ReceivedID")) {
                id[0] = (String) message;
                try {
                    Thread.sleep(1); // as a wired component that takes a moment over each ID
                } catch (InterruptedException e) {
                }
            } else if (out.equals("ReceivedMessage"))
                lines.add(id[0] + " " + message);
        });

        server.get("StartServer").deliver(port);
        try (java.net.Socket a = new java.net.Socket("localhost", port);
             java.net.Socket b = new java.net.Socket("localhost", port)) {
            PrintWriter toA = new PrintWriter(a.getOutputStream(), true);
            PrintWriter toB = new PrintWriter(b.getOutputStream(), true);
            // Client a connects first and is expected to get ID "0"; each client sends its own ID
            // as text, so every line should match the ID before it.
            for (int i = 0; i < 50; i++) {
                toA.println("0");
                toB.println("1");
            }
            for (int i = 0; i < 100; i++) {
                // Each entry is, for example, "1 1": the ID, then the line, which must be equal.
                // After five seconds with nothing, poll gives null and split throws, failing the
                // test.
                String[] line = lines.poll(5, TimeUnit.SECONDS).split(" ");
                assertEquals(line[1], line[0]);
            }
        }
        server.get("StopServer").deliver("");
    }

    /* Disconnect of an ID, a client that closes, and StopServer. */
    @Test(timeout = 20000)
    public void disconnectsAndStops() throws Exception {
        int port = Wiring.freePort();
        String host = "localhost:" + port;
        Wiring server = new Wiring(new ServerSocketVJComponentInfo());
        Wiring client = new Wiring(new SocketVJComponentInfo());

        server.send("StartServer", port);
        client.send("Connect", host);
        server.expect("Connected", "0");
        // once a line has come, the connection's reader is in a read of its own
        client.send("Send", "hello server");
        server.expect("ReceivedMessage", "hello server");
        // Disconnect by ID closes the server's side; both the server and the client then report
        // it.
        server.send("Disconnect", "0");
        server.expect("Disconnected", "0");
        client.expect("Disconnected", host);

        // a second client: the first may still be closing after its Disconnected
        Wiring other = new Wiring(new SocketVJComponentInfo());
        other.send("Connect", host);
        server.expect("Connected", "1");
        other.send("Disconnect", "");
        server.expect("Disconnected", "1");
        server.expectNothing("Disconnected");

        server.send("StopServer", "");
        server.expectNothing("ErrorOut");
        // the port closes once the accept thread has left its accept
        for (int tries = 0; ; tries++) {
            try {
                new java.net.Socket("localhost", port).close();
            } catch (ConnectException refused) {
                break;
            }
            assertTrue("a stopped server takes connections", tries < 50);
            Thread.sleep(100);
        }
    }

    @Test(timeout = 20000)
    public void reportsErrors() throws Exception {
        Wiring server = new Wiring(new ServerSocketVJComponentInfo());

        server.send("StopServer", "");
        server.expect("ErrorOut", "Server not running!");
        server.send("StartServer", "port");
        // The message is the NumberFormatException text from parsing "port" as a number.
        server.expect("ErrorOut", "For input string: \"port\"");

        int port = Wiring.freePort();
        server.send("StartServer", port);
        server.send("StartServer", port);
        server.expect("ErrorOut", "Server already running!");
        try (java.net.Socket client = new java.net.Socket("localhost", port)) {
            server.expect("Connected", "0");
            // No connection has ID "x", so both the send and the disconnect are refused with the
            // ID in the message.
            server.send("SendID", "x");
            server.send("SendMessage", "message");
            server.expect("ErrorOut", "Cannot send to 'x' because not connected.");
            server.send("Disconnect", "x");
            server.expect("ErrorOut", "Cannot disconnect 'x' because not connected.");
        }
        server.expect("Disconnected", "0");
        server.expectNothing("ErrorOut");
        // the accept thread is back in its accept: a stop there is clean
        server.send("StopServer", "");
    }
}
