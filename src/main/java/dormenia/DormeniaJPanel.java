/*
 * A panel of fixed preferred size that clears its background and then has the board view draw onto
 * it.
 */
package dormenia;

import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.JPanel;

public class DormeniaJPanel extends JPanel {

  private DormeniaBoardView view;

  public DormeniaJPanel(DormeniaBoardView view, Dimension d) {
    this.view = view;
    this.setPreferredSize(d);
  }

  @Override
  public void paintComponent(Graphics g) {
    super.paintComponent(g);
    this.repaint();
    view.drawBoard(g);
  }
}
