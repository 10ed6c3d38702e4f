/*
 * Stand-in for Java Studio's design window; not Sun's code. A console host that does Java
 * Studio's part for the components named on the command line: it loads each one through its
 * VJComponentInfo, prints it, opens its customizer where there is a display, wires its output
 * ports to the console and feeds its input ports from standard input, a line
 * "<DisplayName> <PortName> [message]" at a time. End of input ends the program.
 */
package studio;

import com.sun.jpropub.vj.vjcomp.SimpleVJComponentInfo;
import com.sun.jpropub.vj.vjcomp.VJComponent;
import com.sun.jpropub.vj.vjcomp.VJComponentDescriptor;
import com.sun.jpropub.vj.vjcomp.VJPort;
import com.sun.jpropub.vj.vjcomp.VJPortDescriptor;
import com.sun.jpropub.vj.vjcomp.util.BasicToStringInputTransfer;

import java.awt.Component;
import java.awt.Frame;
import java.awt.GraphicsEnvironment;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;

public class Studio {

    public static void main(String[] args) throws Exception {
        // display name -> input port name -> port
        Map<String, Map<String, VJPort>> inputs = new HashMap<String, Map<String, VJPort>>();

        for (String name : args) {
            SimpleVJComponentInfo info = (SimpleVJComponentInfo) Class.forName(name + "VJComponentInfo")
                .getDeclaredConstructor().newInstance();
            VJComponentDescriptor desc = info.getVJComponentDescriptor();
            VJComponent component = (VJComponent) desc.getComponentClass().getDeclaredConstructor().newInstance();
            component.VJComponentInit(null);

            String display = desc.getDisplayName();
            for (int n = 2; inputs.containsKey(display); n++)
                display = desc.getDisplayName() + n;
            Map<String, VJPort> ports = new HashMap<String, VJPort>();
            inputs.put(display, ports);

            StringBuilder line = new StringBuilder(display + ": " + desc.getShortDescription());
            VJPortDescriptor[] portDescs = info.getVJPortDescriptors();
            for (int i = 0; i < portDescs.length; i++) {
                String port = portDescs[i].getName();
                if (portDescs[i].getType() == VJPortDescriptor.OUT_ONLY) {
                    line.append(" out:" + port);
                    toConsole(component.getPortAt(i), display + "." + port);
                }
                else {
                    line.append(" in:" + port);
                    ports.put(port, component.getPortAt(i));
                }
            }
            System.out.println(line + " help:" + info.getHelpURL());

            if (desc.isCustomizerShownOnInstantiate() && !GraphicsEnvironment.isHeadless()) {
                Frame frame = new Frame(display);
                frame.add((Component) desc.getCustomizerClass().getDeclaredConstructor().newInstance());
                frame.pack();
                frame.setVisible(true);
            }
        }

        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        String line;
        while ((line = in.readLine()) != null) {
            String[] words = line.split(" ", 3);
            Map<String, VJPort> ports = inputs.get(words[0]);
            VJPort port = ports == null || words.length < 2 ? null : ports.get(words[1]);
            if (ports == null)
                System.out.println("Unknown component '" + words[0] + "'.");
            else if (port == null)
                System.out.println("Unknown input port '" + line + "'.");
            else {
                try {
                    port.deliver(words.length == 3 ? words[2] : "");
                }
                catch (RuntimeException e) {
                    e.printStackTrace();
                }
            }
        }
        System.exit(0);
    }

    /* Wires an output port to the console, which prints "<label>: <message>" for each message. */
    private static void toConsole(VJPort output, final String label) {
        VJComponent console = new VJComponent() {
            public void VJComponentInit(String initString) {
            }

            public void receiveMessage(Object message, int portIndex) {
                System.out.println(label + ": " + message);
            }
        };
        VJPort input = new VJPort(console, new BasicToStringInputTransfer());
        console.VJComponentInit(null, new VJPort[] { input }, null);
        output.connect(input);
    }
}
