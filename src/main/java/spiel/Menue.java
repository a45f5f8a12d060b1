/*
 * Builds the game's menu bar with a Spiel menu (Pause, Ende) and an Extras menu (Anleitung, Ueber
 * das Spiel). Pause, Anleitung and Ueber each call stop on Main.b.t, then open a small window.
 * Closing that window disposes it, gives focus back to Main.b and calls start on Main.b.t again.
 * Ende ends the program. The class keeps no state of its own: every listener reaches the game
 * through the static Main.b.
 */
package spiel;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;

public class Menue extends JMenuBar {

	public Menue() {
		
		JMenu spiel = new JMenu("Spiel");
			JMenuItem pause = new JMenuItem("Pause");
			spiel.add(pause);
			JMenuItem ende = new JMenuItem("Ende");
			spiel.add(ende);
		
		add(spiel);
		
		JMenu extras = new JMenu("Extras");
			JMenuItem anleitung = new JMenuItem("Anleitung");
			extras.add(anleitung);
			JMenuItem ueber = new JMenuItem("Ueber das Spiel");
			extras.add(ueber);
		
		add (extras);
		
		pause.addActionListener(
				new ActionListener() {
					public void actionPerformed(ActionEvent arg0) {
						
						// Stop is called before the window is built. Both the Weiter button and
						// the window's close box undo it in the same way, so either path resumes.
						Main.b.t.stop();
						final JFrame pause_ = new JFrame("Pause");
						JButton weiter = new JButton("Weiter");
						weiter.addActionListener(
								new ActionListener(){
									public void actionPerformed(ActionEvent arg0){
										pause_.dispose();
										// Focus goes back to Main.b before start is called, so
										// keyboard input reaches it again once it is running.
										Main.b.requestFocus();
										Main.b.t.start();
									}
								});	
							pause_.add(weiter);
							pause_.requestFocus();
							pause_.setPreferredSize(new Dimension(200,100));
							pause_.pack();
							pause_.setVisible(true);
							// Without this listener, closing the frame with its title-bar button
							// would only hide it, and Main.b.t would stay stopped.
							pause_.addWindowListener(
								new WindowAdapter() {
									public void windowClosing(WindowEvent e){
										pause_.dispose();
										Main.b.requestFocus();
										Main.b.t.start();
									}
								});
						}
						
						
			});//End pause
		ende.addActionListener(
				new ActionListener(){
					public void actionPerformed(ActionEvent arg0) {
						// Ends the whole JVM at once, with no confirmation and no call to stop on
						// Main.b.t.
						System.exit(0);
					}
				});//End Ende
		
		anleitung.addActionListener(
				new ActionListener(){
					public void actionPerformed(ActionEvent arg0){
						Main.b.t.stop();
						final JFrame hilfe = new JFrame("Anleitung");
						// Swing renders the HTML in the label as a heading followed by list items.
						JLabel anleit = new JLabel("<html><h3>Anleitung</h3><list><li>Gehen mit den Pfeiltastn Rechts und Links</li><li>Springen mit der Pfeiltaste Hoch</li><li>Schießen mit der Leertaste</li><li>Nicht von den Haenden fangen lassen oder man wird für<br/>kurze Zeit gelaehmt.</li></html>");
						hilfe.add(anleit);
						hilfe.setPreferredSize(new Dimension(500,200));
						hilfe.requestFocus();
						hilfe.pack();
						hilfe.setVisible(true);
						hilfe.addWindowListener(
								new WindowAdapter() {
									public void windowClosing(WindowEvent e){
										hilfe.dispose();
										Main.b.requestFocus();
										Main.b.t.start();
									}
								});
						
					}
				});//End anleitung
		
		ueber.addActionListener(
			new ActionListener(){
				public void actionPerformed(ActionEvent arg0) {
					Main.b.t.stop();
					final JFrame ueber = new JFrame("Ueber das Spiel");
					JLabel label = new JLabel("<html>Autor: Jan Beispiel<p>Matrikelnummer: 123456</p><p>Version: 0.5 </p><br/><p>Leider aus zeitlichen Gruenden <br/>nicht mehr fertig geworden....</p></html>");
					ueber.add(label);
					ueber.setPreferredSize(new Dimension(300,200));
					ueber.requestFocus();
			        // Of the three pop-ups, only this one is kept above other windows.
			        ueber.setAlwaysOnTop(true);
					ueber.pack();
					ueber.setVisible(true);
					ueber.addWindowListener(
						new WindowAdapter(){
							public void windowClosing(WindowEvent e){
								ueber.dispose();
								Main.b.requestFocus();
								Main.b.t.start();
							}
						});
				}
			});//End ueber
	}

}
