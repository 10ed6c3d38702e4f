/*
 * Stand-in for Java Studio's API, written from how BradaVia SocketKit calls it; not Sun's code.
 * Passes the String that a component sends on as it is.
 */
package com.sun.jpropub.vj.vjcomp.util;

import com.sun.jpropub.vj.vjcomp.OutputDataTransfer;

public class StringToBasicOutputTransfer implements OutputDataTransfer {
    public Object transfer(Object message) {
        return message;
    }
}
