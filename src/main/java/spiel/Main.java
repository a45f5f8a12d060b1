/*
 * Builds the game window: a title panel with a start button and a settings button, all placed on
 * the one shared static frame. Clicking start creates a Board, adds it to the frame and copies its
 * key listeners onto the frame. The static settings grenze and kette are set here and read by the
 * Board constructor, so they only affect boards created after they change. Board.gameOver later
 * reuses the same frame and b for its restart screen.
 */
package spiel;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;

class Main extends JPanel
{
  final background hg = new background(this);  // gleicher Hintergrund wie bei dem Spiel
  /**
   * The running game; the restart button in Board.gameOver replaces it with a fresh Board.
   */
  static Board b;
  /**
   * Board spawns a new skeleton once the newest one's x is at or below this. Skeletons start at
   * 1000 and move 20 pixels per tick, so 500 means roughly 25 ticks between spawns and 700 roughly
   * 15.
   */
  static int grenze = 500;
  /**
   * When true, a new Board loops the chainsaw sound from its constructor.
   */
  static boolean kette = false;
  /**
   * Static so Board can swap panels on this same window without holding a reference to it.
   */
  static JFrame f = new JFrame("Army of Darkness");
  
  /**
   * paintComponent()  zeichnet den Hintergrund
   * @param g wichtig für Handling mit dem Bild
   * @see Main
   */
  @Override
  public void paintComponent(Graphics g)
  {
    super.paintComponent(g);
    hg.TitelpaintMeTo(g);
  }
  /**
  * getPreferredSize() stellt Maße der Panels fest  
  */
  @Override
  public Dimension getPreferredSize()
  {
    return new Dimension(400, 600);
  }
  /**
  * main() main Methode, startet das ganze
   * @param args für main Methode
   * @see ActionListener
  */
  public static void main(String[] args) throws Exception
  {
    f.addWindowListener(new WindowAdapter() {
      @Override
      public void windowClosing(WindowEvent e) {
       System.exit(0);
      }
     });
    
    final Main options = new Main();
    options.repaint();
    final JButton button = new JButton("Settings"); // "Einstellungen" unter dem großen Button
    button.addActionListener(new ActionListener()
      {
        @Override
        public void actionPerformed(final ActionEvent event)
        {
          options.setVisible(false);
          final Main settingspanel = new Main();
          settingspanel.repaint();
          Main.f.add(settingspanel);
          Main.f.setTitle("Army of Darkness - Einstellungen");
          final JButton button2 = new JButton("Mehr Skelette!");
          button2.addActionListener(new ActionListener()
            {
              @Override
              public void actionPerformed(final ActionEvent event)
              {
                // Takes effect only for a Board created after this click, because Board copies the
                // value at construction.
                grenze = 700;
              }
            });
          
          final JButton button3 = new JButton("Schmeiß die Kettensäge an!");
          button3.addActionListener(new ActionListener()
            {
              @Override
              public void actionPerformed(final ActionEvent e)
              {
                kette = true; // der Sound der Kettensäge wird angestellt, wenn Board erschaffen wird
              }
            });
          
          final JButton button4 = new JButton("Zurück zum Start!");
          button4.addActionListener(new ActionListener()
            {
              @Override
              public void actionPerformed(final ActionEvent event)
              {
                settingspanel.setVisible(false);
                options.setVisible(true);        // Einstellungspanel wird versteckt, Startpanel wieder gezeigt
                Main.f.setTitle("Army of Darkness - Start");
              }


            });
          settingspanel.add(button2);
          settingspanel.add(button3);
          settingspanel.add(button4);
          Main.f.pack();
         }
      });
    final JButton button1 = new JButton("Hail to the king, baby!");
    options.add(button1);
    options.add(button);
    f.add(options);
    f.setTitle("Army of Darkness - Start");
    
    
    button1.addActionListener(new ActionListener()
      {
        @Override
        public void actionPerformed(final ActionEvent event)
        {
          
          try
          {
            options.setVisible(false); // Startmenü wird entfernt, Spiel wird erstellt
            // Board's constructor waits on a MediaTracker for its images, so this click blocks
            // until they are loaded.
            b = new Board();
            Main.f.setJMenuBar(new Menue());
            Main.f.add(b);
            // The frame takes the focus, which is why Board's key listeners are copied onto the
            // frame below rather than left only on the panel.
            Main.f.requestFocus();
            Main.f.setTitle("Army of Darkness");
            Main.f.pack();
            Main.f.setVisible(true);
            for(final KeyListener k : b.getKeyListeners())
            {
              Main.f.addKeyListener(k);
            }
          } catch(final Exception e)
          {
            // The start menu reappears so the window is not left empty after a failed Board
            // construction.
            System.out.println("Fehler: " + e);
            options.setVisible(true);  // Startmenü wieder zeigen, statt eines leeren Fensters
          }
        }
      });
    f.pack();
    f.setVisible(true);
   }
}
