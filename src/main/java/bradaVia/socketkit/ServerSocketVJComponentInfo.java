package bradaVia.socketkit;

import com.sun.jpropub.vj.vjcomp.SimpleVJComponentInfo;
import com.sun.jpropub.vj.vjcomp.VJComponentDescriptor;
import com.sun.jpropub.vj.vjcomp.VJPortDescriptor;

import java.awt.Image;
import java.net.URL;

/**
 * Describes ServerSocket to the builder: its descriptor, ports, icons, help and deploy files.
 */
public class ServerSocketVJComponentInfo extends SimpleVJComponentInfo {
   private static final String pkg = "bradaVia.socketkit";

  /**
     * Returns descriptor for the intrinsic properties.
     * @return VJComponentDescriptor object.
     */
  public VJComponentDescriptor getVJComponentDescriptor() {

    try {

      // Classes are found by name under pkg. If they are moved or renamed, this prints the
      // exception and returns null.
      Class cls     = Class.forName(pkg + ".ServerSocket");
      Class custcls = Class.forName(pkg + ".ServerSocketCustomizer");

      VJComponentDescriptor vjcDesc = new VJComponentDescriptor(cls,
                                                                null,
                                                                custcls);
      vjcDesc.setDisplayName("ServerSocket");
      vjcDesc.setShortDescription("Server services component.");

      //show customizer instead of completely auto generated GUI
      vjcDesc.setCustomizerShownOnInstantiate(true);
      vjcDesc.setManufacturerName("Sample Works");

      return(vjcDesc);
    } catch (Exception e) { e.printStackTrace(); }

    // Reached only when a class lookup or descriptor setup failed.
    return(null);
  }



  /**
     * Returns an array of descriptors for all VJPorts.
     * @return array of descriptors.
     */
  public VJPortDescriptor[] getVJPortDescriptors() {
    try {

      Class cls = Class.forName(pkg + ".ServerSocket");

      // 'inputs'
      VJPortDescriptor pdesc1 = new VJPortDescriptor("StartServer",
        "Starts the server on the given network port.",
        VJPortDescriptor.IN_ONLY,
        2,
        cls);

      VJPortDescriptor pdesc2 = new VJPortDescriptor("StopServer",
        "Stops the server.",
        VJPortDescriptor.IN_ONLY,
        4,
        cls);

      VJPortDescriptor pdesc3 = new VJPortDescriptor("Disconnect",
        "Disconnects the given connection.",
        VJPortDescriptor.IN_ONLY,
        6,
        cls);

      // 'outputs'
      VJPortDescriptor pdesc0 = new VJPortDescriptor("ErrorOut",
        "Returns error messages.",
        VJPortDescriptor.OUT_ONLY,
        8,
        cls);


      // 'inputs'
      VJPortDescriptor pdesc4 = new VJPortDescriptor("SendID",
        "ID of the connection to send message to.",
        VJPortDescriptor.IN_ONLY,
        9,
        cls);

      // Nothing is sent until both SendID and SendMessage have arrived; see checkAndSend.
      VJPortDescriptor pdesc5 = new VJPortDescriptor("SendMessage",
        "The actual message that gets sent.",
        VJPortDescriptor.IN_ONLY,
        9,
        cls);

      // 'outputs'
      VJPortDescriptor pdesc6 = new VJPortDescriptor("ReceivedID",
        "ID of incoming response.",
        VJPortDescriptor.OUT_ONLY,
        13,
        cls);

      VJPortDescriptor pdesc7 = new VJPortDescriptor("ReceivedMessage",
        "Returns messages from the client.",
        VJPortDescriptor.OUT_ONLY,
        13,
        cls);

      // Ids are decimal counts starting at "0" after each StartServer.
      VJPortDescriptor pdesc8 = new VJPortDescriptor("Connected",
        "The ID of a connection that was just made.",
        VJPortDescriptor.OUT_ONLY,
        13,
        cls);

      VJPortDescriptor pdesc9 = new VJPortDescriptor("Disconnected",
        "The ID of a connection that was just closed.",
        VJPortDescriptor.OUT_ONLY,
        13,
        cls);


      VJPortDescriptor pdesc10 = new VJPortDescriptor("Broadcast",
        "Broadcasts message to all clients.",
        VJPortDescriptor.IN_ONLY,
        9,
        cls);


      // The order here matches the port array in ServerSocket.VJComponentInit, so index i names
      // the same port in both.
      return(new VJPortDescriptor[] {
        pdesc1,  pdesc2,  pdesc3,  pdesc0,
        pdesc4,  pdesc5,  pdesc6,  pdesc7,
        pdesc8,  pdesc9,  pdesc10} );
    } catch (Exception e) { e.printStackTrace(); }

    return(null);
  }


  /**
    * Returns the small image associated with the VJComponent class type.
    */
  public Image getSmallImage() {
    // All three sizes load the same file.
    return (loadImage("ServerSocket_24.gif"));
  }


  /**
    * Returns the medium image associated with the VJComponent class type.
    */
  public Image getMediumImage() {
    return (loadImage("ServerSocket_24.gif"));
  }


  /**
    * Returns the large image associated with the VJComponent class type.
    */
  public Image getLargeImage() {
    return (loadImage("ServerSocket_24.gif"));
  }


  /**
    * Returns ID that uniquely identifies this component.
    */
  public long getComponentID() {
    return(1);
  }



  /**
    * This method returns the contact information
    * in the form of a String.
    */
  public String getContactInformation() {
    return("Pat Sample <pat.sample@mail.example>");
  }


  /**
    * Return a URL that points to help file for this VJComponent.
    */
  public URL  getHelpURL() {
    // Resolved next to this class in its package; getResource returns null when the file is
    // absent.
    return(this.getClass().getResource("help.html"));
  }


   /**
    * Return a list containing fully qualified file names in
    * the following form:
    *
    *   directory1/subdirectory2/class1.class
    *   directory1/subdirectory2/resource1.txt
    *   directory1/directory2/audioclip.au
    *
    * These are the files that are required for this component.
    */
  public String[] getDeployFilesList() {
    // Both classes are needed at run time, because ServerSocket creates a ServerHelper for each
    // client.
    return(new String[] {"bradaVia/socketkit/ServerSocket.class",
                         "bradaVia/socketkit/ServerHelper.class"});
  }


  /**
    * Returns the version ID for the component.
    */
  public java.lang.String getVersionID() {
    return("1.0");
  }
}
