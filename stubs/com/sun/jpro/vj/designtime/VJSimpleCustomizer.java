/*
 * Stand-in for Java Studio's API, written from how BradaVia SocketKit calls it; not Sun's code.
 * A component's customizer: its pages, each on a card of its own.
 */
package com.sun.jpro.vj.designtime;

import java.awt.CardLayout;
import java.awt.Component;
import java.awt.Panel;

public class VJSimpleCustomizer extends Panel {

    public VJSimpleCustomizer() {
        setLayout(new CardLayout());
    }

    public void addCard(Component page, String name) {
        add(page, name);
    }
}
