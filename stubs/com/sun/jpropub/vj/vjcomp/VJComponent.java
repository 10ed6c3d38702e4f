/*
 * Stand-in for Java Studio's API, written from how BradaVia SocketKit calls it; not Sun's code.
 * A component that Java Studio loads: it holds its ports, and the host calls it.
 */
package com.sun.jpropub.vj.vjcomp;

public abstract class VJComponent {

    private VJPort[] _ports = new VJPort[0];

    /* Java Studio's design mode; the stand-in host always runs components live. */
    public void setTransitional(boolean transitional) {
    }

    /* Records the ports: port i answers getPortAt(i) and knows its index. */
    public void VJComponentInit(Object initObject, VJPort[] ports, Object other) {
        _ports = ports;
        for (int i = 0; i < ports.length; i++)
            ports[i]._index = i;
    }

    public VJPort getPortAt(int index) {
        return _ports[index];
    }

    /* Called by the host once it has made the component. */
    public abstract void VJComponentInit(String initString);

    /* Called by an input port with the message it was given. */
    public abstract void receiveMessage(Object message, int portIndex);
}
