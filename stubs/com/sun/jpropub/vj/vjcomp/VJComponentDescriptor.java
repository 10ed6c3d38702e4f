/*
 * Stand-in for Java Studio's API, written from how BradaVia SocketKit calls it; not Sun's code.
 * Names a component, its customizer and how the palette shows it.
 */
package com.sun.jpropub.vj.vjcomp;

public class VJComponentDescriptor {

    private final Class _component;
    private final Class _customizer;
    private String _displayName;
    private String _shortDescription;
    private String _manufacturerName;
    private boolean _customizerShownOnInstantiate;

    public VJComponentDescriptor(Class component, Class other, Class customizer) {
        _component = component;
        _customizer = customizer;
    }

    public void setDisplayName(String name) {
        _displayName = name;
    }

    public void setShortDescription(String description) {
        _shortDescription = description;
    }

    public void setCustomizerShownOnInstantiate(boolean shown) {
        _customizerShownOnInstantiate = shown;
    }

    public void setManufacturerName(String name) {
        _manufacturerName = name;
    }

    public Class getComponentClass() {
        return _component;
    }

    public Class getCustomizerClass() {
        return _customizer;
    }

    public String getDisplayName() {
        return _displayName;
    }

    public String getShortDescription() {
        return _shortDescription;
    }

    public boolean isCustomizerShownOnInstantiate() {
        return _customizerShownOnInstantiate;
    }
}
