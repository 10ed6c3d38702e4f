/*
 * Shows a single information tab in the component's design-time customizer.
 */
package bradaVia.socketkit;

import com.sun.jpro.vj.designtime.VJSimpleCustomizer;

import bradaVia.InfoPage;

public class ServerSocketCustomizer extends VJSimpleCustomizer {

   public ServerSocketCustomizer() {
      super();
      addCard(new InfoPage(), InfoPage.TABNAME);
   }

}
