/*
 * Stand-in for Java Studio's API, written from how BradaVia SocketKit calls it; not Sun's code.
 * One page of a component's customizer.
 */
package com.sun.jpro.vj.designtime;

import java.awt.Panel;

public class VJCustomizerPage extends Panel {
}
