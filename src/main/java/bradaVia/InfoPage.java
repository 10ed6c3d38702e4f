package bradaVia;

import com.sun.jpro.vj.designtime.VJCustomizerPage;
import com.sun.jpro.vj.util.VJResourceLocator;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;

/**
 * Customizer panel.
 */
public class InfoPage extends VJCustomizerPage {

  public static final String TABNAME = "BradaVia";

  public transient Image _img;

  /**
   * Loads the image shown on this page.
   */
  public InfoPage( ) {
    _img = VJResourceLocator.loadImage("infopage.jpg", this.getClass());
  }

  public Dimension getPreferredSize() {
    // The preferred size is the minimum size, so the page always asks for exactly 298 by 181
    // pixels.
    return getMinimumSize();
  }

  public Dimension getMinimumSize() {
    return new Dimension(298, 181);
  }

  public void paint(Graphics g) {
    // Paints nothing when no image was loaded.
    if (_img!= null) {
      // Passing this page as observer lets it repaint as image data arrives.
      g.drawImage(_img,  0, 0, this);
    }
  }

  /**
   * Initializes the page. Called by the customizer after component is set.
   */
  public void initPage(Object component) {
  }

  /**
   * Commits this configuration page.  Called by the customizer when the
   * user either hit the OK button or switch to any other page.
   */
  public void commitPage(Object component) {
  }

}
