package bradaVia.socketkit;

import com.sun.jpro.vj.designtime.VJSimpleCustomizer;

import bradaVia.InfoPage;

/*
 * @beaninfo BradaVia Customizer for the Socket component.
 */
public class SocketCustomizer extends VJSimpleCustomizer {

    /**
     * The customizer holds a single card, the shared info page.
     */
    public SocketCustomizer() {
        addCard (new InfoPage (), InfoPage.TABNAME);
    }

}
