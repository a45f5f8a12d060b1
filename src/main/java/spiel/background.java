/*
 * Loads a title image and a background image from the classpath. Either one can be drawn onto a
 * given Graphics, with the stored observer told as loading goes on.
 */
package spiel;

import java.awt.Graphics;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.image.ImageObserver;

public class background {

	Image titel = Toolkit.getDefaultToolkit().createImage(getClass().getClassLoader().getResource("Ash-Titel.png"));
	Image hintergrund = Toolkit.getDefaultToolkit().createImage(getClass().getClassLoader().getResource("Hintergrund.gif"));
	ImageObserver observer;
	
	background(ImageObserver observer_){
		observer = observer_;
	}
	
	public void HintergrundpaintMeTo(Graphics b){
		// The offset moves the image left by 33 and up by 18 pixels, which cuts off that top-left
		// margin.
		b.drawImage(hintergrund, -33, -18, observer);
	}
	
	public void TitelpaintMeTo(Graphics b){
		b.drawImage(titel, 0, 0, observer);
	}
	
	
	
}
