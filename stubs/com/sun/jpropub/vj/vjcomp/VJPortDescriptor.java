/*
 * Stand-in for Java Studio's API, written from how BradaVia SocketKit calls it; not Sun's code.
 * Describes one port of a component. The location (where the port sits on the component's
 * icon) and the component's class are not used by the stand-in host.
 */
package com.sun.jpropub.vj.vjcomp;

public class VJPortDescriptor {

    public static final int IN_ONLY = 1;
    public static final int OUT_ONLY = 2;

    private final String _name;
    private final String _description;
    private final int _type;

    public VJPortDescriptor(String name, String description, int type, int location, Class cls) {
        _name = name;
        _description = description;
        _type = type;
    }

    public String getName() {
        return _name;
    }

    public String getDescription() {
        return _description;
    }

    public int getType() {
        return _type;
    }
}
