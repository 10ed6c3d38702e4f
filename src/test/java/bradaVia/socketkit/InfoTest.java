/*
 * Checks that each of the two component info classes describes its component consistently. The
 * shared check makes the component from the descriptor's class, as the host does, and compares its
 * ports with the port descriptors. It then matches the help page and the customizer's InfoPage
 * against that same description.
 */
package bradaVia.socketkit;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import bradaVia.InfoPage;

import com.sun.jpropub.vj.vjcomp.SimpleVJComponentInfo;
import com.sun.jpropub.vj.vjcomp.VJComponent;
import com.sun.jpropub.vj.vjcomp.VJComponentDescriptor;
import com.sun.jpropub.vj.vjcomp.VJPortDescriptor;

import java.awt.Container;
import java.awt.Image;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import org.junit.Test;

public class InfoTest {

    @Test
    public void describesServerSocket() throws Exception {
        ServerSocketVJComponentInfo info = new ServerSocketVJComponentInfo();
        check(info, info.getSmallImage(), info.getDeployFilesList());
    }

    @Test
    public void describesSocket() throws Exception {
        SocketVJComponentInfo info = new SocketVJComponentInfo();
        check(info, info.getSmallImage(), info.getDeployFilesList());
    }

    private void check(SimpleVJComponentInfo info, Image icon, String[] deployFiles) throws Exception {
        assertNotNull("icon", icon);
        // Each deploy-file name must resolve through the test's class loader; the name is the
        // failure message, so a failure names the missing file.
        for (String file : deployFiles)
            assertNotNull(file, getClass().getClassLoader().getResource(file));

        // a descriptor for each port, no more (the other tests find the ports by these names)
        VJComponentDescriptor desc = info.getVJComponentDescriptor();
        VJPortDescriptor[] ports = info.getVJPortDescriptors();
        VJComponent component = (VJComponent) desc.getComponentClass().getDeclaredConstructor().newInstance();
        // Ports are only asked for after init, in the same order Studio.load uses.
        component.VJComponentInit(null);
        // With five descriptors, port 4 must exist and port 5 must throw; with no descriptors,
        // ports.length - 1 is -1 and this assertion cannot pass.
        assertNotNull(component.getPortAt(ports.length - 1));
        try {
            component.getPortAt(ports.length);
            fail("more ports than descriptors");
        } catch (ArrayIndexOutOfBoundsException expected) {
        }

        // the help page names the component and describes each port
        String help;
        try (InputStream in = info.getHelpURL().openStream()) {
            help = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        assertTrue(help.contains("<h2>" + desc.getDisplayName() + "</h2>"));
        for (VJPortDescriptor port : ports) {
            // Every type other than IN_ONLY counts as output, so an IN_ONLY port named Connect
            // must appear as "Connect (in)</dt><dd>" followed by its description.
            String direction = port.getType() == VJPortDescriptor.IN_ONLY ? " (in)" : " (out)";
            assertTrue(port.getName(), help.contains(port.getName() + direction + "</dt><dd>" + port.getDescription()));
        }

        Container customizer = (Container) desc.getCustomizerClass().getDeclaredConstructor().newInstance();
        // The customizer's first child must be the InfoPage; any other kind fails here with a
        // ClassCastException rather than an assertion.
        InfoPage page = (InfoPage) customizer.getComponent(0);
        assertNotNull("InfoPage picture", page._img);
    }
}
