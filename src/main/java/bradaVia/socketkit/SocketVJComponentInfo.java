package bradaVia.socketkit;

import com.sun.jpropub.vj.vjcomp.SimpleVJComponentInfo;
import com.sun.jpropub.vj.vjcomp.VJComponentDescriptor;
import com.sun.jpropub.vj.vjcomp.VJPortDescriptor;

import java.awt.Image;
import java.net.URL;

/*
 * @beaninfo Provides BeansBuilder with descriptive information about
 * Socket.
 *
 */
public class SocketVJComponentInfo extends SimpleVJComponentInfo {

    /**
     * Must equal Socket's package, since it drives the class lookups and the deploy path.
     */
    private static final String pkg = "bradaVia.socketkit";

    /*
     * Get the general descriptor for the VJComponent.
     */
    public VJComponentDescriptor getVJComponentDescriptor(){
        try {
            // Classes are found by name, so a rename fails only at run time and this returns null.
            Class j_class = Class.forName (pkg + ".Socket");
            Class customizerClass = Class.forName (pkg + ".SocketCustomizer");

            VJComponentDescriptor vjcd = new VJComponentDescriptor (j_class, null, customizerClass);

            vjcd.setDisplayName ("Socket");
            vjcd.setShortDescription ("Socket services component.");
            vjcd.setCustomizerShownOnInstantiate(true);
            vjcd.setManufacturerName ("Sample Vendor");
            return vjcd;
        }
        catch (Exception e) {
            e.printStackTrace ();
            return null;
        }
    }

    /*
     * Get descriptors for all of the VJComponent's ports.
     */
    public VJPortDescriptor[] getVJPortDescriptors () {
        try {
            Class j_class = Class.forName (pkg + ".Socket");

            // This order must match the port array in Socket.VJComponentInit, since ports are
            // resolved by index.
            VJPortDescriptor connect = new VJPortDescriptor ("Connect", "Connect to specified host:port.", VJPortDescriptor.IN_ONLY, 2, j_class);
            VJPortDescriptor disconnect = new VJPortDescriptor ("Disconnect", "Force disconnect.", VJPortDescriptor.IN_ONLY, 4, j_class);
            VJPortDescriptor send = new VJPortDescriptor ("Send", "Send a string to the remote server.", VJPortDescriptor.IN_ONLY, 9, j_class);
            VJPortDescriptor received = new VJPortDescriptor ("Received", "Received a string from the remote server.", VJPortDescriptor.OUT_ONLY, 13, j_class);
            VJPortDescriptor connected = new VJPortDescriptor ("Connected", "Notification of connection.", VJPortDescriptor.OUT_ONLY, 13, j_class);
            VJPortDescriptor disconnected = new VJPortDescriptor ("Disconnected", "Notification of disconnection.", VJPortDescriptor.OUT_ONLY, 13, j_class);
            VJPortDescriptor error = new VJPortDescriptor ("ErrorOut", "Error messages.", VJPortDescriptor.OUT_ONLY, 5, j_class);

            return new VJPortDescriptor[] {
                connect, disconnect, send,
                received, connected, disconnected, error
            };
        }
        catch (Exception e) {
            e.printStackTrace ();
            return null;
        }
    }

    /*
     * Get a small image representation of the VJComponent
     */
    public Image getSmallImage(){
        // All three sizes load the same image.
        return loadImage ("Socket_24.gif");
    }

    /*
     * Get a medium image representation of the VJComponent
     */
    public Image getMediumImage(){
        return loadImage ("Socket_24.gif");
    }

    /*
     * Get a large image representation of the VJComponent
     */
    public Image getLargeImage(){
        return loadImage ("Socket_24.gif");
    }

    /*
     * Return the unique identifier for your VJComponent
     */
    public long getComponentID() {
        return 1;
    }

    /*
     * Returns the VJComponent's contact information.
     */
    public String getContactInformation() {
        return "Jane Doe <jane.doe@mail.example>";
    }

    /*
     * Return the URL of the component's help webpage
     */
    public URL getHelpURL() {
        // Resolved relative to this class's package, and null when help.html is absent.
        return getClass ().getResource ("help.html");
    }

    /*
     * Return an array that lists all the files that need to be installed on
     * Java Spaces in order for the component to function.
     */
    public String[] getDeployFilesList() {
        // Yields "bradaVia/socketkit/Socket.class". Only that class is listed, not the customizer
        // or this info class.
        return new String[] { pkg.replace('.', '/') + "/Socket.class" };
    }

    /*
     * Return a number that defines the version of your VJComponent.
     */
    public String getVersionID() {
        return "1.0";
    }

}
