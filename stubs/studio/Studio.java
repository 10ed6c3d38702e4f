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
import java.util.function.BiConsumer;

public class Studio {

    public static void main(String[] args) throws Exception {
        // display name -> input port name -> port
        Map<String, Map<String, VJPort>> inputs = new HashMap<String, Map<String, VJPort>>();

        for (String name : args) {
            SimpleVJComponentInfo info = (SimpleVJComponentInfo) Class.forName(name + "VJComponentInfo")
                .getDeclaredConstructor().newInstance();
            VJComponentDescriptor desc = info.getVJComponentDescriptor();
            String display = desc.getDisplayName();
            for (int n = 2; inputs.containsKey(display); n++)
                display = desc.getDisplayName() + n;

            final String label = display;
            inputs.put(display, load(info, (port, message) -> System.out.println(label + "." + port + ": " + message)));

            StringBuilder line = new StringBuilder(display + ": " + desc.getShortDescription());
            for (VJPortDescriptor port : info.getVJPortDescriptors())
                line.append(port.getType() == VJPortDescriptor.OUT_ONLY ? " out:" : " in:").append(port.getName());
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

    /*
     * Makes and initializes the component that info describes, and wires each of its output
     * ports (port descriptor i is port i) to sink, which gets the port's name and each message.
     * Returns the component's input ports by name.
     */
    public static Map<String, VJPort> load(SimpleVJComponentInfo info, final BiConsumer<String, Object> sink)
            throws Exception {
        VJComponent component = (VJComponent) info.getVJComponentDescriptor().getComponentClass()
            .getDeclaredConstructor().newInstance();
        component.VJComponentInit(null);

        Map<String, VJPort> inputs = new HashMap<String, VJPort>();
        VJPortDescriptor[] ports = info.getVJPortDescriptors();
        for (int i = 0; i < ports.length; i++) {
            final String name = ports[i].getName();
            if (ports[i].getType() != VJPortDescriptor.OUT_ONLY) {
                inputs.put(name, component.getPortAt(i));
                continue;
            }
            VJComponent console = new VJComponent() {
                public void VJComponentInit(String initString) {
                }

                public void receiveMessage(Object message, int portIndex) {
                    sink.accept(name, message);
                }
            };
            VJPort input = new VJPort(console, new BasicToStringInputTransfer());
            console.VJComponentInit(null, new VJPort[] { input }, null);
            component.getPortAt(i).connect(input);
        }
        return inputs;
    }
}
