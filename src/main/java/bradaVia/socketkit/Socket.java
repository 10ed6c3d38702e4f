/*
 * Wraps one outgoing TCP connection as a component with three input ports (connect, disconnect,
 * send) and four output ports (received lines, connected, disconnected, errors). A "host:port"
 * string on the connect port opens the socket, a line reader and an auto-flushing writer, then
 * starts a thread that runs run(). That thread forwards each received line until the stream ends
 * or fails, then tears the connection down itself. A non-null _socket marks the connected state,
 * and _thread records which thread owns the connection, so run() and disconnect() can tell who is
 * closing it.
 */
package bradaVia.socketkit;

import com.sun.jpropub.vj.vjcomp.VJComponent;
import com.sun.jpropub.vj.vjcomp.VJPort;
import com.sun.jpropub.vj.vjcomp.util.BasicToStringInputTransfer;
import com.sun.jpropub.vj.vjcomp.util.StringToBasicOutputTransfer;
import com.sun.jpropub.vj.vjcomp.util.VJTriggerInputTransfer;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.UnknownHostException;
import java.util.StringTokenizer;

public class Socket extends VJComponent implements Runnable {

    final static long serialVersionUID = 6269872020593581532L;

    /* Component ports. */
    private VJPort _connect;
    private VJPort _disconnect;
    private VJPort _send;
    private VJPort _received;
    private VJPort _connected;
    private VJPort _disconnected;
    private VJPort _error;

    /**
     * Transient, so a deserialized component starts with no socket and therefore counts as
     * disconnected.
     */
    private transient java.net.Socket _socket;
    private transient BufferedReader _in;
    private transient PrintWriter _out;
    private transient Thread _thread;
    private transient String _hostID;

    /*************
     * VJComponent Methods *
     ************/
    public void VJComponentInit(String initString) {
        /*
         * This class is not transitional; it always assumes that it's live and
         * active.
         */
        setTransitional(false);

        try {
            _connect = new VJPort(this, new BasicToStringInputTransfer());
            _disconnect = new VJPort(this, new VJTriggerInputTransfer());
            _send = new VJPort(this, new BasicToStringInputTransfer());
            _received = new VJPort(this, new StringToBasicOutputTransfer());
            _connected = new VJPort(this, new StringToBasicOutputTransfer());
            _disconnected = new VJPort(this, new StringToBasicOutputTransfer());
            _error = new VJPort(this, new StringToBasicOutputTransfer());

            // The port order here is the same as in the descriptor array returned by
            // SocketVJComponentInfo.getVJPortDescriptors.
            super.VJComponentInit(null, new VJPort[] {
                    _connect, _disconnect, _send,
                    _received, _connected, _disconnected, _error
            }, null);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void receiveMessage(Object obj, int index) {
        VJPort port = getPortAt(index);

        // Ports are matched by identity; the connect and send ports expect a String, while the
        // disconnect port ignores its payload.
        if (port == _connect)
            connectTo((String) obj);
        else if (port == _disconnect)
            disconnect();
        else if (port == _send)
            send((String) obj);
    }

    private void connectTo(String hostPort) {
        try {
            if (_socket != null) {
                _error.sendMessage("Already connected!");
                return;
            }

            // Empty tokens are skipped, so "host::80" still yields two tokens, while "host" or
            // "a:b:c" fails the count check.
            StringTokenizer tokenizer = new StringTokenizer(hostPort, ":", false);
            if (tokenizer.countTokens() != 2) {
                _error.sendMessage("Invalid host identifier. Format is <host:port>.");
                return;
            }

            try {
                // A port of "80x" makes parseInt throw the NumberFormatException handled below.
                _socket = new java.net.Socket(tokenizer.nextToken(), Integer.parseInt(tokenizer.nextToken()));
                _in = new BufferedReader(
                    new InputStreamReader(_socket.getInputStream()));

                // Auto-flush makes each println in send() go out immediately.
                _out = new PrintWriter(_socket.getOutputStream(), true);

                _connected.sendMessage(hostPort);
                _hostID = hostPort;

                // The reader thread starts only after _in and _out exist, because run() reads _in
                // straight away.
                _thread = new Thread(this);
                _thread.start();
                return;
            }
            catch (UnknownHostException ex) {
                _error.sendMessage(ex.getMessage());
            }
            catch (IOException ex) {
                _error.sendMessage(ex.getMessage());
            }
            catch (NumberFormatException ex) {
                _error.sendMessage("Invalid host identifier. Port number was bad.");
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }

        _socket = null;
    }

    private void disconnect() {
        try {
            if (_socket != null) {
                try {
                    _disconnected.sendMessage(_hostID);
                    // The reader thread itself may get here when the remote side closes.
                    if (_thread != Thread.currentThread())
                        _thread.interrupt();
                    // Clearing _thread before closing the socket means run() no longer sees itself
                    // as owner, so it neither reports the resulting read error nor calls
                    // disconnect() a second time.
                    _thread = null;
                    // Closing the socket is what breaks a readLine blocked in the reader thread.
                    _socket.close();
                    _in.close();
                    _out.close();
                    _socket = null;
                }
                catch (IOException ex) {
                    _error.sendMessage(ex.getMessage());
                }
            }
            else
                _error.sendMessage("Already disconnected!");
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void send(String string) {
        try {
            if (_socket != null)
                _out.println(string);
            else
                _error.sendMessage("Not connected!");
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void run() {
        try {
            try {
                String msg = null;
                // readLine returns null when the remote side closes, which ends the loop and leads
                // to the disconnect() call below.
                while ((msg = _in.readLine()) != null)
                    _received.sendMessage(msg);
            }
            catch (IOException ex) {
                // An IOException caused by disconnect() closing the socket is dropped here,
                // because _thread has already been cleared.
                if (_thread == Thread.currentThread())
                    _error.sendMessage(ex.getMessage());
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }

        // disconnect() has taken the thread when it was the one to close
        if (_thread == Thread.currentThread())
            disconnect();
    }

}
