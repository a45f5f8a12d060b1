package spiel;

import java.awt.Graphics;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.image.ImageObserver;

/**
 * Player figure. Position and per-tick velocity are in panel pixels. Board drives movement,
 * animation frames, jumping and the trap through these fields.
 */
class Ash
{
  Image[]   KnImg          = new Image[3];
  Image[]   health         = new Image[5];
  
  /**
   * Number of hits taken. It selects the health image, and Board ends the game once it exceeds 4.
   */
  int             treffer        = 0;
   
   ImageObserver   observer;
   Image blood = Toolkit.getDefaultToolkit().createImage(getClass().getClassLoader().getResource("Ash-bleeding.gif"));
  Image img;
  Image dam;
  
   double          x, y, dX, dY;
   
   boolean         springen       = false;
   int             springzaehler  = 0;
   
   boolean         gefangen       = false;
   int             trappedtimer   = 0;
   
   Image trap = Toolkit.getDefaultToolkit().createImage(getClass().getClassLoader().getResource("Ash-trapped.png"));
   
   
   Ash(String imageName, double x, double y, double dX, double dY, ImageObserver observer)
   {
      this.observer = observer;
      this.x = x;
      this.y = y;
      this.dX = dX;
      this.dY = dY;
      KnImg[0] = Toolkit.getDefaultToolkit().createImage(getClass().getClassLoader().getResource("Ash-walking1.png"));
      KnImg[1] = Toolkit.getDefaultToolkit().createImage(getClass().getClassLoader().getResource("Ash-walking2.gif"));
      KnImg[2] = Toolkit.getDefaultToolkit().createImage(getClass().getClassLoader().getResource("Ash-shooting.gif"));
      img = KnImg[0];
      health[0] = Toolkit.getDefaultToolkit().createImage(getClass().getClassLoader().getResource("fullhealth.png"));
      health[1] = Toolkit.getDefaultToolkit().createImage(getClass().getClassLoader().getResource("quaterhealth.png"));
      health[2] = Toolkit.getDefaultToolkit().createImage(getClass().getClassLoader().getResource("halfhealth.png"));
      health[3] = Toolkit.getDefaultToolkit().createImage(getClass().getClassLoader().getResource("nearlydead.png"));
      health[4] = Toolkit.getDefaultToolkit().createImage(getClass().getClassLoader().getResource("dead.png"));
      dam = health[0];
   }
   
   /**
    * touches() gibt zurück, wo die Figur den Frame Berührt 
    * @param spielfeld das Spielfeld
    * @return gibt zahl, je nach dem wo die Figur dem Frame berührt zurück
    */
   int touches(final Board spielfeld)
   {
      // The first matching edge wins, so in a corner only one edge is reported: 1 right (x + width
      // >= 1000), 2 bottom (y + height >= 600), 3 left, 4 top, 0 none. Width and height are -1
      // until the image has loaded.
      if(x + img.getWidth(observer) >= 1000)
      return 1;
      if(y + img.getHeight(observer) >= 600)
      return 2;
      if(x <= 0)
      return 3;
      if(y <= 0)
      return 4;
      return 0;
   }
   /**
    * move() lässt die Figur bewegen  
    */
   void move()
   {
      x += dX;
      y += dY;
   }
   /**
    * paintMeTo() lässt eine Figur auf dem Panel erscheinen 
    * @param graphics wichtig für drawImage
    */
   public void paintMeTo(final Graphics graphics)
   {
      graphics.drawImage(img, (int) x, (int) y, observer);    //ash
      // The health bar is drawn at the panel's top left, whatever Ash's position.
      graphics.drawImage(dam, 0, 0, observer);
   }
   /**
    * blood() bei einem Treffer wird ashs Blut angezeigt 
    * @param graphics wichtig für draw Image
    */
   public void blood(final Graphics graphics)
   {
      graphics.drawImage(blood, (int) x + 40, (int) y + 50, observer);
      // Every call counts as a hit, so this must run only once per hit.
      treffer = treffer + 1;
      // Clamped so that further hits keep the last image instead of indexing past the array. For
      // example, treffer 7 gives health[4].
      dam = health[Math.min(treffer, health.length - 1)];
      
      
   }
  
}
