/*
 * Stand-in for Java Studio's API, written from how BradaVia SocketKit calls it; not Sun's code.
 * Turns a message that a component sends out of an output port into what the port passes on.
 */
package com.sun.jpropub.vj.vjcomp;

public interface OutputDataTransfer {
    Object transfer(Object message);
}
