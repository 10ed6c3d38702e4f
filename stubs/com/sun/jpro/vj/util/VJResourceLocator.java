/*
 * Stand-in for Java Studio's API, written from how BradaVia SocketKit calls it; not Sun's code.
 */
package com.sun.jpro.vj.util;

import java.awt.Image;
import java.io.IOException;
import java.net.URL;

import javax.imageio.ImageIO;

public class VJResourceLocator {

    /* The image resource name beside cls, or null when it is missing or unreadable. */
    public static Image loadImage(String name, Class cls) {
        URL url = cls.getResource(name);
        try {
            return url == null ? null : ImageIO.read(url);
        }
        catch (IOException e) {
            return null;
        }
    }
}
