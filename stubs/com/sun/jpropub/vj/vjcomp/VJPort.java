/*
 * Stand-in for Java Studio's API, written from how BradaVia SocketKit calls it; not Sun's code.
 * A port of a component: an input port hands its messages to its owner, an output port
 * to every input port wired to it.
 */
package com.sun.jpropub.vj.vjcomp;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class VJPort {

    private final VJComponent _owner;
    private final InputDataTransfer _input;
    private final OutputDataTransfer _output;
    private final List<VJPort> _wires = new CopyOnWriteArrayList<VJPort>();
    int _index;

    public VJPort(VJComponent owner, InputDataTransfer input) {
        _owner = owner;
        _input = input;
        _output = null;
    }

    public VJPort(VJComponent owner, OutputDataTransfer output) {
        _owner = owner;
        _input = null;
        _output = output;
    }

    /* Wires this output port to an input port, as a user draws a wire. */
    public void connect(VJPort input) {
        _wires.add(input);
    }

    /* Sends a message out of this output port to every input port wired to it. */
    public void sendMessage(Object message) {
        Object value = _output.transfer(message);
        for (VJPort input : _wires)
            input.deliver(value);
    }

    /* Delivers a message into this input port: the way in for the host and the wires. */
    public void deliver(Object message) {
        _owner.receiveMessage(_input.transfer(message), _index);
    }
}
