package spiel;

import java.awt.Graphics;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.image.ImageObserver;

/**
 * Hand that moves left along the ground. Board animates and checks only the newest hand.
 */
public class Haende
{
  double dX;
  double dY;
  double x;
  double y;
  /**
   * Only slots 0 and 1 are filled, and Board's animation switches img between those two.
   */
  Image[] hImg = new Image[3];
  Image img;
  ImageObserver observer;
  int counter = 0;
  
  /**
   * Haende() Konstruktor  der Klasse Hand
    * @param x X-Koordinate der Hand
     * @param y Y-Koordinate der Hand
      * @param dX Geschwindigkeit, nehmen wir mal in X-Richtung
       * @param dY Geschwindigkeit, nehmen wir mal in Y-Richtung
        * @param observer von Board übertragen
  */
  Haende(String image, double x, double y, double dX, double dY, ImageObserver observer)
  {
    this.x = x;
    this.y = y;
    this.dX = dX;
    this.dY = dY;
    this.observer = observer;
    hImg[0] = Toolkit.getDefaultToolkit().createImage(getClass().getClassLoader().getResource("Hand1.png"));
    hImg[1] = Toolkit.getDefaultToolkit().createImage(getClass().getClassLoader().getResource("Hand2.png"));
    img = hImg[0];
  }
  /**
  * paintMeTo() ==> wie in Ash  
   * @param g wichtig für drawImage
  */
  public void paintMeTo(Graphics g)
  {
    g.drawImage(img, (int)x, (int)y, observer);
  }
  /**
  * move() lässt die Figur bewegen  
  */
  public void move()
  {
    // Only x changes. y stays at the constructor value, which trapped() compares against Ash's
    // bottom edge.
    x += dX;
  }
}
