/*
 * Stand-in for Java Studio's API, written from how BradaVia SocketKit calls it; not Sun's code.
 * Any message is a trigger: it is passed on as it is.
 */
package com.sun.jpropub.vj.vjcomp.util;

import com.sun.jpropub.vj.vjcomp.InputDataTransfer;

public class VJTriggerInputTransfer implements InputDataTransfer {
    public Object transfer(Object message) {
        return message;
    }
}
