/*
 * Holds one figure's position and speed, and draws one of five images from the classpath at that
 * position. Each move call adds dX to x. y and dY are stored, but move leaves y unchanged.
 */
package spiel;

import java.awt.Graphics;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.image.ImageObserver;

public class Untoter {
	
	int counter = 0;
	
	double x;
	double y;

	double dX;
	double dY;
	
	Image undead[] = new Image [5];
	Image img;
	
	ImageObserver observer;
	
	Untoter(String aktor, double x_start, double y_start, double dX_, double dY_, ImageObserver observer_){
		x= x_start;
		y= y_start;
		
		dX = dX_;
		dY = dY_;
		
		observer = observer_;
		
		
		// createImage returns at once and the image loads in the background. The observer passed
		// to drawImage is told when more of it is ready.
		undead[0] = Toolkit.getDefaultToolkit().createImage(getClass().getClassLoader().getResource("Untoter-Deckung.gif"));
		undead[1] = Toolkit.getDefaultToolkit().createImage(getClass().getClassLoader().getResource("Untoter-Deckung2.gif"));
		undead[2] = Toolkit.getDefaultToolkit().createImage(getClass().getClassLoader().getResource("Untoter-Schwert.png"));
		undead[3] = Toolkit.getDefaultToolkit().createImage(getClass().getClassLoader().getResource("Untoter-Expl.gif"));
		// Slots 3 and 4 load the same resource.
		undead[4] = Toolkit.getDefaultToolkit().createImage(getClass().getClassLoader().getResource("Untoter-Expl.gif"));
			
		img = undead[0];
	
	}
	
	public void paintMeTo(Graphics g) {
		
				
		// The casts cut off the fraction, so x = 12.9 draws at pixel 12.
		g.drawImage(img, (int) x, (int) y, observer);
	}
	
	public void move() {

		// With dX = -1.5, x goes from 100 to 98.5, and the image is drawn at pixel 98.
		x = x + dX;
	}


}
