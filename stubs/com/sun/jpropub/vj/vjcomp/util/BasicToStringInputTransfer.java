/*
 * Stand-in for Java Studio's API, written from how BradaVia SocketKit calls it; not Sun's code.
 * A basic value (a String, number or boolean) becomes its String.
 */
package com.sun.jpropub.vj.vjcomp.util;

import com.sun.jpropub.vj.vjcomp.InputDataTransfer;

public class BasicToStringInputTransfer implements InputDataTransfer {
    public Object transfer(Object message) {
        return String.valueOf(message);
    }
}
