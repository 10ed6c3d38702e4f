/*
 * Stand-in for Java Studio's API, written from how BradaVia SocketKit calls it; not Sun's code.
 * What Java Studio's palette reads about a component.
 */
package com.sun.jpropub.vj.vjcomp;

import com.sun.jpro.vj.util.VJResourceLocator;

import java.awt.Image;
import java.net.URL;

public abstract class SimpleVJComponentInfo {

    public abstract VJComponentDescriptor getVJComponentDescriptor();

    /* Descriptor i describes the component's port i. */
    public abstract VJPortDescriptor[] getVJPortDescriptors();

    public abstract URL getHelpURL();

    /* The image resource beside the info's class, or null. */
    public Image loadImage(String name) {
        return VJResourceLocator.loadImage(name, getClass());
    }
}
