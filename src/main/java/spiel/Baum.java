package spiel;

import java.awt.Graphics;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.image.ImageObserver;

/**
 * Background tree that scrolls left by dX each tick. Board adds new ones and chooses their image.
 */
public class Baum
{

   double dX;
   double dY;
   double x;
   double y;
   Image baumImg;
   ImageObserver observer;
   Image[] img = new Image[3];
   
   /**
    * Baum() Konstruktor  der Klasse Baum
    * @param image Bild vom Baum kommt hin
     * @param x X-Koordinate des Baumes
      * @param y Y-Koordinate des Baumes
       * @param dX Geschwindigkeit, nehmen wir mal in X-Richtung
        * @param dY Geschwindigkeit, nehmen wir mal in Y-Richtung
         * @param observer von Board übertragen
   */
   Baum(String image, double x, double y, double dX, double dY, ImageObserver observer) 
   {
      this.observer = observer;
      this.x = x;
      this.y = y;
      this.dX = dX;
      this.dY = dY;
      // img[0] is the image passed in, and img[1] and img[2] are fixed. Board later overwrites
      // baumImg with img[Counter % 3], so all three slots must stay filled.
      baumImg = Toolkit.getDefaultToolkit().createImage(getClass().getClassLoader().getResource(image));
      img[0] = baumImg;
      img[1] = Toolkit.getDefaultToolkit().createImage(getClass().getClassLoader().getResource("Baum3.png"));
      img[2] = Toolkit.getDefaultToolkit().createImage(getClass().getClassLoader().getResource("Baum4.png"));
      baumImg = img[0];
   }
   /**
    * paintMeTo() lässt eine Figur auf dem Panel erscheinen 
    * @param g wichtig für drawImage
    */
   public void paintMeTo(final Graphics g)
   {
      g.drawImage(baumImg, (int) x, (int) y, observer);
   }
   
   /**
    * move() lässt die Figur bewegen  
    */
   public void move()
   {
      x += dX;
      y += dY;
   }
}
