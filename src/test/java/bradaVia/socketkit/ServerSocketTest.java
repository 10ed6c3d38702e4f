package bradaVia.socketkit;

import static org.junit.Assert.assertTrue;

import java.net.ConnectException;

import org.junit.Test;

public class ServerSocketTest {

    /* Socket components as its clients: connect, receive, send to one, broadcast. */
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
        server.expect("Connected", "0");
        b.send("Connect", host);
        server.expect("Connected", "1");

        a.send("Send", "hello server");
        server.expect("ReceivedID", "0");
        server.expect("ReceivedMessage", "hello server");

        server.send("SendID", "1");
        server.send("SendMessage", "to b");
        b.expect("Received", "to b");

        server.send("Broadcast", "to all");
        a.expect("Received", "to all");
        b.expect("Received", "to all");
        server.expectNothing("ErrorOut");
        server.send("StopServer", "");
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
        server.expect("ErrorOut", "For input string: \"port\"");

        int port = Wiring.freePort();
        server.send("StartServer", port);
        server.send("StartServer", port);
        server.expect("ErrorOut", "Server already running!");
        try (java.net.Socket client = new java.net.Socket("localhost", port)) {
            server.expect("Connected", "0");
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
