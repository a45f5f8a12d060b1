package spiel;

import java.applet.Applet;
import java.applet.AudioClip;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.MediaTracker;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.File;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.Timer;

/**
 * Game panel. The timer fires actionPerformed every 130 ms. Each tick moves all figures, repaints,
 * then runs the trap, animation, spawn, damage and game-over checks. All speeds are pixels per tick.
 */
class Board extends JPanel implements ActionListener
{
   final Ash ash;
   final ArrayList<Untoter> undead = new ArrayList<Untoter>();
   final ArrayList<Baum> baum = new ArrayList<Baum>();
   final ArrayList<Haende> haende = new ArrayList<Haende>();
   File shot = new File("pistolegrosskaliber.wav");
   final AudioClip schuss = Applet.newAudioClip(getClass().getClassLoader().getResource("pistolegrosskaliber.wav"));
   File chainsaw = new File("kettensaege.wav");
   final AudioClip kettensaege = Applet.newAudioClip(getClass().getClassLoader().getResource("kettensaege.wav"));
   final Timer t = new Timer(130, this);
   Menue menu = new Menue();
   background bg = new background(this);
   int Counter = 0;
   int immun = 0;
   int Zaehler = 0;
   /**
    * Both settings are copied from Main once, at construction, so changing them affects only the
    * next Board.
    */
   int undeadgrenze = Main.grenze;
   boolean kettensound = Main.kette;
   boolean timerstart;
   boolean getroffen = false;
   
/**
 * paintComponent zeichnet alle notwendigen Komponenten
 * @param g
 */
   @Override
   public void paintComponent(final Graphics g)
   {
      super.paintComponent(g);

      bg.HintergrundpaintMeTo(g);
      for(Baum t : baum)
      {
         t.paintMeTo(g);
      }
      ash.paintMeTo(g);
      // damaged() runs once per tick in actionPerformed. The next paint shows the blood and counts
      // the hit once, so extra repaints count nothing.
      if(getroffen)   // also Ash angegriffen wird
      {
         ash.blood(g);   
         getroffen = false;
      }
      for(Haende h : haende)
      {
         h.paintMeTo(g);
      }
      for(Untoter u : undead)
      {
         u.paintMeTo(g);
      }
   }

   @Override
   public Dimension getPreferredSize()
   {
      return new Dimension(1000, 600);     //Hintergrund
   }
   
   /**
    * actionPerformed() in der Klasse Board bewegt das ganze Bord adurch, dass es alle Methoden in details aufruft
    * @param event ActionEvent
    */
   @Override
   public void actionPerformed(final ActionEvent event)
   {
      // At an edge Ash is pushed 5 px back inward. Together with a key press toward that edge,
      // this cancels the step.
      switch(ash.touches(this))
      {
         case 1 : 
            ash.dX -= 5;
            break;
         case 2 : 
            ash.dY -= 5;
            break;
         case 3 : 
            ash.dX += 5;
            break;
         case 4 : 
            ash.dY += 5;
            break;
      }
      ash.move();
      for(Baum t : baum)
      {
         t.move();
      }
      for(Untoter u : undead)
      {
         u.move();
      }
      for(Haende h : haende)
      {
         h.move();
      }
      repaint();
      // Velocity is cleared after each move, so each key press yields one 5 px step instead of
      // continuous motion. Presses within one tick add up.
      ash.dX = 0;
      ash.dY = 0;
      
      //Animations-Methoden:
      trapped();
      if(ash.gefangen)
      {
        ash.img = ash.trap;
      }
      if(!ash.gefangen)
      {
        // The trap image must be swapped back first, or ashimg() could fall into its shooting
        // branch instead of the walk cycle.
        if(ash.img == ash.trap)
        {
          ash.img = ash.KnImg[0];
        }
        ashimg();
      }
      baumimg();
      undeadCreation();
      undeadimg();
      handCreation();
      handimg();
      getroffen |= damaged();
      gameOver();
   // Abschließend wird gecheckt, wie es für Ash aussieht
   }

   /**
    * Konstruktor des Spielfelds
    * @throws Exception
    */
   public Board() throws Exception
   {
      //Objekte erstellen
      ash = new Ash("Ash-walking2.gif", 200, 300, 0.0, 0.0, this);

      // Trees move 6 px per tick. The last tree needs ceil(200 / 6) = 34 ticks to go from 1000 to
      // 800, so a new tree is added every 34 ticks.
      final Baum t0 = new Baum("Baum2.png", 200, 110, -6, 0.0, this); // -6 ist guter speed für bäume
      
      final Baum t1 = new Baum("Baum4.png", 500, 110, -6, 0.0, this);
      
      final Baum t2 = new Baum("Baum3.png", 700, 110, -6, 0.0, this);
      
      baum.add(t0);
      baum.add(t1); //diese drei Bäume reichen, neue werden später mit jeweiligem Counter dauerhaft erstellt
      baum.add(t2);
      
      // Skeletons move 20 px per tick. With grenze 500 the next one spawns after about 25 ticks,
      // with 700 after about 15.
      final Untoter u0 = new Untoter("Untoter-Deckung.gif", 1000, 320, -20.0, 0.0, this);
      undead.add(u0);

      
      final Haende h0 = new Haende("Hand1.png", ash.x + 200, 430, -6, 0.0, this);

      haende.add(h0);
      
      // MediaTracker
      final MediaTracker mtr = new MediaTracker(this);
      mtr.addImage(ash.img, 0);
      mtr.addImage(bg.hintergrund, 0);
      mtr.addImage(undead.get(0).img, 0); //nicht zwingend nötig i think
      mtr.waitForAll();
      
      t.start(); // Timer wird auf 130 gestellt
      if(kettensound)
      {
        kettensaege.loop();
      }
      
      
      
      
      //KeyListener(für Ash)
      addKeyListener(new KeyAdapter()
        {
          @Override
          public void keyPressed(final KeyEvent e)
          {
            // Keys are ignored while the trap holds Ash.
            if(!ash.gefangen)  // solange Ash nicht gefangen ist, lässt er sich bewegen
            {
              switch(e.getKeyCode())
              {
                case KeyEvent.VK_LEFT : 
                  ash.dX -= 5;
  
                  break;
                case KeyEvent.VK_RIGHT : 
                  ash.dX += 5;
                   
                  break;
                case KeyEvent.VK_UP:   // und schon spring der berühmt-berühte Ash als wäre er Manuel Neuer
                  ash.springen = true;
                  ash.dX -= 5;
                  break;
                // Zaehler 0 makes ashimg() keep the shooting frame for five ticks (Zaehler 0 to 4)
                // before walking resumes.
                case KeyEvent.VK_SPACE:   // schuss to da head!
                  ash.img = ash.KnImg[2];
                  Zaehler = 0;
                  schuss.play();
                  for(Untoter u : undead)
                  {
                    // Only skeletons at least 100 px right of Ash and showing undead[2] are hit.
                    // They switch to undead[3] and stop, and undeadimg() hides them five ticks
                    // later.
                    if(u.x >= ash.x + 100 && u.img == u.undead[2]) // Koordinatenabgleich -> Bereichsabgleich, Point-and-Click Adventure Prinzip
                    {
                      u.img = u.undead[3];
                      u.counter = 0;
                      u.dX = 0;
                    }
                  }
                  break;
              }
            }
          }
        });
   }
   
   /**
    * baumimg() erstellt neue Bäume und wechselt dabei die Baumbilder ab
    */
   public void baumimg()
   {
     // Only the newest tree is checked. This works because trees are appended in spawn order and
     // all move at the same speed.
     if(baum.get(baum.size() - 1).x <= 800)  // ein neuer Baum wird gemacht, sobald der letzte Baum x = 800 erreicht
     {
        baum.add(new Baum("Baum2.png", 1000, 110, -6, 0.0, this));
        // Counter % 3 cycles the new tree's image through img[0], img[1] and img[2]. For example,
        // Counter 4 picks img[1].
        baum.get(baum.size() - 1).baumImg = baum.get(baum.size() - 1).img[Counter % 3];  // Counter % 3 = (0 oder 1 oder 2)
        Counter = Counter + 1;
     }
       
   }
   /**
    * undeadCreation() lässt neue Skelette erscheinen, sobald das letzte Skelett die Grenze erreicht
    */
   public void undeadCreation()
   {
    if(undead.get(undead.size() - 1).x <= undeadgrenze) // s. "if(baum.get(baum.size() - 1).x <= 800)"
    {
      undead.add(new Untoter("Untoter-Deckung.gif", 1000, 320, -20.0, 0.0, this));
    }
   }
   /**
    * handCreation()  s.o., aber mit Händen
    */
   public void handCreation()
   {
    if(haende.get(haende.size() - 1).x <= 0)
    {
      // The next hand starts 200 px right of Ash's current x, once the previous hand has reached x
      // <= 0.
      haende.add(new Haende("Hand1.png", ash.x + 200, 430, -6, 0.0, this));
    }
   }
   /**
    * damaged() prüft, ob ein Untoter Ash trifft; danach ist Ash für 25 Frames immun gegen Angriffe
    * @return boolean bleeding
    */
   public boolean damaged() // Untoter in einem bestimmten Bereich um Ash = +25 Frames für ash immun
   {
      boolean bleeding = false;

      // immun 0 means not yet hit; after a hit it counts from 1 to 25. The next 23 calls return
      // false, and from the call that reaches 25 onward Ash can be hit again. A skeleton hits when
      // its x lies in (ash.x, ash.x + 150].
      if(immun != 0 && immun < 25)
      {
         immun += 1;
      }
      if(immun == 0 || immun == 25)
      {
         for(Untoter u : undead)
         {
            if(u.x <= ash.x + 150 && u.x > ash.x)
            {
               bleeding = true;
               immun = 1;
               break;
            }
            bleeding = false;
         }
      }
      return bleeding;
   }
   /**
    * handimg() animiert die aktuelle Hand und blendet sie aus, sobald sie an Ash vorbei ist
    */
   public void handimg()
   {
      if(haende.get(haende.size() - 1).x < ash.x - 50)
      {
         // Once img is null, none of the branches below match, so a hidden hand stays hidden.
         haende.get(haende.size() - 1).img = null;  // mit null wird die Hand unsichtbar
      }
      // counter toggles so that each hand frame holds for two ticks: hImg[0] twice, then hImg[1]
      // twice.
      if(haende.get(haende.size() - 1).img == haende.get(haende.size() - 1).hImg[0] && haende.get(haende.size() - 1).counter == 1)
      {
         haende.get(haende.size() - 1).img = haende.get(haende.size() - 1).hImg[1];
         haende.get(haende.size() - 1).counter = 0;
      } else if(haende.get(haende.size() - 1).img == haende.get(haende.size() - 1).hImg[0] && haende.get(haende.size() - 1).counter == 0)
      {
         haende.get(haende.size() - 1).img = haende.get(haende.size() - 1).hImg[0];
         haende.get(haende.size() - 1).counter = 1;
      } else if(haende.get(haende.size() - 1).img == haende.get(haende.size() - 1).hImg[1] && haende.get(haende.size() - 1).counter == 0)
      {
         haende.get(haende.size() - 1).img = haende.get(haende.size() - 1).hImg[1];
         haende.get(haende.size() - 1).counter = 1;
      } else if(haende.get(haende.size() - 1).img != null)
      {
         haende.get(haende.size() - 1).img = haende.get(haende.size() - 1).hImg[0];
         haende.get(haende.size() - 1).counter = 0;
      }
   }
      /**
       * undeadimg() weisst den Gegnern, abhängig von ihrem Counter und ihrem Bilde eine, bestimmte aktion zu
       */
   public void undeadimg()
   {
      for(Untoter u : undead)
      {
         // Checked before the increment below, so the fallen frame shows for five ticks after a
         // shot (counter 0 to 4). x = -100 then puts the body off the left edge.
         if(u.img == u.undead[3] && u.counter == 5) // nach 5 Runden gefallen -> unsichtbar
         {
            u.img = null;
            u.x = -100.0;
         }
         if(u.img == u.undead[3])
         {
            u.counter += 1;
         }
         // In the walk cycle, undead[0] and undead[1] alternate until counter reaches 2. undead[2]
         // is then shown raised (y 270, x - 30) for three ticks and reverts with x + 30, so the
         // offsets cancel. Shots hit only in this raised phase.
         if(u.img == u.undead[0])
         {
            u.y = 320;                            // Baseline
            u.img = u.undead[1];
            u.counter += 1;
         } else if(u.img == u.undead[1] && u.counter == 1)   //einfach nur Skelettanimation, geht bestimmt besser
         {
            u.y = 320;
            u.img = u.undead[0];
         } else if(u.img == u.undead[1] && u.counter == 2)
         {
            u.y = 270;
            u.x -= 30;
            u.img = u.undead[2];
            u.counter = 0;
         } else if(u.img == u.undead[2] && u.counter != 2)
         {
            u.y = 270;
            u.img = u.undead[2];
            u.counter += 1;
         } else if(u.img == u.undead[2] && u.counter == 2)
         {
            u.y = 320;
            u.x += 30;
            u.img = u.undead[0];
            u.counter = 0;
         }
      }
   }
   /**
    * ashimg() lässt Ash animieren, geht simpel 
    */
   public void ashimg()
   {
     // Alternates the two walking frames each tick. Any other image, such as the shooting frame,
     // is held while Zaehler <= 4.
     if(ash.img == ash.KnImg[0])
     {
       ash.img = ash.KnImg[1];
       // A jump takes ten steps of 20 px to the right: five rising 40 px and five falling 40 px.
       // Ash lands at his starting height, 200 px further right. At springzaehler 4, the last rise
       // and the first fall happen in the same call.
       if(ash.springen && ash.springzaehler <= 4)
       {
         ash.y -= 40;
         ash.x += 20;
         ash.springzaehler += 1;
       }
       if(ash.springen && ash.springzaehler > 4)
       {
         ash.y += 40;
         ash.x += 20;
         ash.springzaehler += 1;
         if(ash.springzaehler == 10)
         {
           // Resetting at 10 ends the jump and lets UP start a new one.
           ash.springen = false;
           ash.springzaehler = 0;
           ash.dX = 0.0;
           ash.dY = 0.0;
         }
       }
     }else if(ash.img == ash.KnImg[1])
     {
       ash.img = ash.KnImg[0];
       if(ash.springen && ash.springzaehler <= 4)
       {
         ash.y -= 40;
         ash.x += 20;
         ash.springzaehler += 1;
       }
       if(ash.springen && ash.springzaehler > 4)
       {
         ash.y += 40;
         ash.x += 20;
         ash.springzaehler += 1;
         if(ash.springzaehler == 10)
         {
           ash.springen = false;
           ash.springzaehler = 0;
           ash.dX = 0.0;
           ash.dY = 0.0;
         }
       }
     }else if (Zaehler <= 4)
     {
       ash.img = ash.KnImg[2];
       Zaehler += 1;
       if(ash.springen && ash.springzaehler <= 4)
       {
         ash.y -= 40;
         ash.x += 20;
         ash.springzaehler += 1;
       }
       if(ash.springen && ash.springzaehler > 4)
       {
         ash.y += 40;
         ash.x += 20;
         ash.springzaehler += 1;
         if(ash.springzaehler == 10)
         {
           ash.springen = false;
           ash.springzaehler = 0;
           ash.dX = 0.0;
           ash.dY = 0.0;
         }
       }
     }else
     {
       ash.img = ash.KnImg[0];
       if(ash.springen && ash.springzaehler <= 5)
       {
         ash.y -= 40;
         ash.x += 20;
         ash.springzaehler += 1;
       }
       if(ash.springen && ash.springzaehler > 4)
       {
         ash.y += 40;
         ash.x += 20;
         ash.springzaehler += 1;
         if(ash.springzaehler == 10)
         {
           ash.springen = false;
           ash.springzaehler = 0;
           ash.dX = 0.0;
           ash.dY = 0.0;
         }
       }
     }
   }
    /**
     * trapped() definiert, wann Ash gefangen sein soll
     * @return gefangen
     * @see Board
     */
   public boolean trapped()
   {  
     // Ash is caught while the newest hand's x lies within [ash.x, ash.x + 50] and his bottom edge
     // is at or below the hand's top. Once trappedtimer reaches 10, one call releases him and
     // resets it, so a hand still in range catches him again on the next tick.
     if(haende.get(haende.size() - 1).x <= ash.x + 50 && haende.get(haende.size() - 1).x >= ash.x && ash.y + ash.img.getHeight(this) >= haende.get(haende.size() - 1).y && ash.trappedtimer < 10)
     {
       ash.gefangen = true;
       ash.trappedtimer += 1;
     }else
     {
       ash.gefangen = false;
       ash.trappedtimer = 0;
     }
     return ash.gefangen;
   }
   /**
    * gameOver()   
    * Wenn Ash sterben sollte, werden panels/comp entfernt und andere etwas modifiziert startet das spiel neu
    */
   public void gameOver()
   {
     // treffer above 4 means the fifth hit. The fourth hit already shows dead.png.
     if(ash.treffer > 4)
     {
       // Timer, sound and the key listeners on the frame stop first, so this Board no longer ticks,
       // plays or takes keys after it is removed.
       t.stop();
       kettensaege.stop();
       for(final KeyListener k : getKeyListeners())
       {
         Main.f.removeKeyListener(k);
       }
       setVisible(false);
       Main.f.remove(this);
       
       final Main end = new Main();
       // Null layout, so the setBounds calls below place the label and button.
       end.setLayout(null);
       end.repaint();
       
       final JLabel label = new JLabel("Game Over!");
       label.setSize(100,100);
       label.setForeground(new Color(255,0,0));
       label.setFont(new Font("Verdana",Font.BOLD,44));
       end.add(label);
       label.setBounds(50, 20, 300, 100);
       
       final JButton button = new JButton("Nochmal spielen");
       button.addActionListener(new ActionListener()
         {
           @Override
           public void actionPerformed(final ActionEvent event)
           {
             try
             {
               end.setVisible(false);
               
               // A fresh Board reads Main.grenze and Main.kette again, so settings chosen earlier
               // still apply.
               final Board b = new Board();
               Main.b = b;  // Menue pausiert und setzt Main.b fort
               Main.f.add(b);
               Main.f.requestFocus();
               Main.f.pack();  // alles von oben 
               Main.f.setVisible(true);
               
               // Focus goes to the frame, not the panel, so the Board's key listener is copied
               // onto the frame to receive key presses.
               for(final KeyListener k : b.getKeyListeners()) // Keylisteners resetten
               {
                 Main.f.addKeyListener(k);
               }
            }catch(final Exception e)
            {
              System.out.println("Fehler: " + e);
              end.setVisible(true);  // Game-Over-Bild wieder zeigen, statt eines leeren Fensters
              
            }
          }
      });
      end.add(button);
      button.setBounds(100, 500, 200, 30);
      
      Main.f.add(end);
      Main.f.setVisible(true);
      Main.f.pack();
    }
   }
}
