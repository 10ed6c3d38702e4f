/*
 * Stand-in for Java Studio's API, written from how BradaVia SocketKit calls it; not Sun's code.
 * Turns a message that reaches an input port into what its component receives.
 */
package com.sun.jpropub.vj.vjcomp;

public interface InputDataTransfer {
    Object transfer(Object message);
}
