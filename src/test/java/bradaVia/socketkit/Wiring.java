package bradaVia.socketkit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.sun.jpropub.vj.vjcomp.SimpleVJComponentInfo;
import com.sun.jpropub.vj.vjcomp.VJPort;

import java.net.InetAddress;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import studio.Studio;

/**
 * A component loaded as the host loads it, its input ports found by the names its info gives
 * them, and each output port wired to a queue of what came out of it.
 */
class Wiring {

    private final Map<String, VJPort> _inputs;
    /**
     * Messages come out on the component's threads while the test polls, so the map must be
     * concurrent.
     */
    private final Map<String, BlockingQueue<Object>> _outputs = new ConcurrentHashMap<String, BlockingQueue<Object>>();

    Wiring(SimpleVJComponentInfo info) throws Exception {
        // The sink can run on any of the component's threads.
        _inputs = Studio.load(info, (port, message) -> queue(port).add(message));
    }

    private BlockingQueue<Object> queue(String port) {
        // The queue is made on first use by either side, so a message that comes before its expect
        // is kept.
        return _outputs.computeIfAbsent(port, p -> new LinkedBlockingQueue<Object>());
    }

    void send(String port, Object message) {
        // A port name the component does not have gives null here, and the delivery then throws.
        _inputs.get(port).deliver(message);
    }

    /** Checks the next message out of the port, waiting a few seconds at most. */
    void expect(String port, Object message) throws InterruptedException {
        // After 5 seconds the poll gives null, which fails as not equal; the port name is the
        // failure message.
        assertEquals(port, message, queue(port).poll(5, TimeUnit.SECONDS));
    }

    /** Checks that nothing comes out of the port for a short while. */
    void expectNothing(String port) throws InterruptedException {
        // Only 300 ms are watched; a later message stays queued for the next expect.
        assertNull(port, queue(port).poll(300, TimeUnit.MILLISECONDS));
    }

    static int freePort() throws Exception {
        // The port is free again once this socket closes on return.
        try (java.net.ServerSocket s = new java.net.ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            return s.getLocalPort();
        }
    }
}
