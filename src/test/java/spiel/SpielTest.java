/*
 * Plays the game end to end through Main.main and its buttons, menus and key listeners, then
 * advances it by calling the board's actionPerformed directly, one call per tick. Every Swing
 * interaction goes through aufEdt, so it runs on the event dispatch thread and its failures reach
 * JUnit. Tests share the static state in Main (the window f, the board b, grenze and kette), which
 * aufraeumen resets before and after each test. Most tests begin with spiel(), which starts a
 * game, stops its timer and waits for Ash's images, after which taste and ticks drive the board
 * step by step.
 */
package spiel;

import static org.junit.Assert.*;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.MediaTracker;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;

import javax.swing.AbstractButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Ein Test je Aufgabe des Spiels, durch Main.main und die echten Knoepfe. Der Timer wird nach dem
 * Start angehalten, jeder Tick ist ein Aufruf von actionPerformed.
 */
public class SpielTest
{
  /**
   * Like Runnable but allowed to throw checked exceptions, so test steps written as lambdas can
   * call methods declared with throws Exception.
   */
  interface Schritt
  {
    void run() throws Exception;
  }

  /**
   * Runs the step directly when already on the event thread, because SwingUtilities.invokeAndWait
   * throws an Error when called from that thread; this also lets nested calls, such as ticks
   * inside an aufEdt block, work.
   */
  static void aufEdt(final Schritt s) throws Exception
  {
    if(SwingUtilities.isEventDispatchThread())
    {
      s.run();
      return;
    }
    // A one-element array, because the lambda can only capture effectively final locals but must
    // hand the failure back to the calling thread.
    final Throwable[] fehler = new Throwable[1];
    SwingUtilities.invokeAndWait(() -> {
      try
      {
        s.run();
      } catch(final Throwable e)
      {
        fehler[0] = e;
      }
    });
    // Failed assertions are AssertionErrors, so they are rethrown as Error and JUnit reports them
    // as failures rather than as wrapped exceptions.
    if(fehler[0] instanceof Error)
    {
      throw (Error) fehler[0];
    }
    if(fehler[0] != null)
    {
      throw (Exception) fehler[0];
    }
  }

  /**
   * Depth-first search in component order that returns the first button whose text matches
   * exactly, or null when none does.
   */
  static AbstractButton knopf(final Container c, final String text)
  {
    for(final Component k : c.getComponents())
    {
      if(k instanceof AbstractButton && text.equals(((AbstractButton) k).getText()))
      {
        return (AbstractButton) k;
      }
      // Every Container is searched, including the buttons themselves, since AbstractButton
      // extends Container.
      final AbstractButton gefunden = k instanceof Container ? knopf((Container) k, text) : null;
      if(gefunden != null)
      {
        return gefunden;
      }
    }
    return null;
  }

  static void klick(final String text) throws Exception
  {
    aufEdt(() -> knopf(Main.f, text).doClick());
  }

  /**
   * Skips the main window and hidden frames, so only an open dialog whose title matches is
   * returned; the result is null when nothing matches.
   */
  static JFrame fenster(final String titel)
  {
    for(final Frame fr : Frame.getFrames())
    {
      if(fr.isVisible() && fr != Main.f && fr.getTitle().equals(titel))
      {
        return (JFrame) fr;
      }
    }
    return null;
  }

  static void taste(final Board b, final int code) throws Exception
  {
    aufEdt(() -> {
      for(final KeyListener k : b.getKeyListeners())
      {
        // The listeners are called directly instead of through the focus system, so the key works
        // whichever component has focus; only a press is sent, never a release.
        k.keyPressed(new KeyEvent(b, KeyEvent.KEY_PRESSED, 0, 0, code, KeyEvent.CHAR_UNDEFINED));
      }
    });
  }

  /**
   * The board's tick must accept a null event, since no ActionEvent is passed here.
   */
  static void ticks(final Board b, final int n) throws Exception
  {
    aufEdt(() -> {
      for(int i = 0; i < n; i++)
      {
        b.actionPerformed(null);
      }
    });
  }

  /** Startet das Programm, klickt "Hail to the king, baby!" und haelt den Timer an. */
  static Board spiel() throws Exception
  {
    aufEdt(() -> {
      Main.main(new String[0]);
      knopf(Main.f, "Hail to the king, baby!").doClick();
      // With the timer stopped, only explicit ticks move the game, so positions after a given
      // number of ticks are exact.
      Main.b.t.stop();
    });
    // Blocks until Ash's frames and the trap picture have loaded, before any test looks at the
    // board.
    final MediaTracker mt = new MediaTracker(Main.b);
    for(final java.awt.Image i : Main.b.ash.KnImg)
    {
      mt.addImage(i, 0);
    }
    mt.addImage(Main.b.ash.trap, 0);
    mt.waitForAll();
    return Main.b;
  }

  /**
   * Runs before and after each test, so a test that fails halfway still leaves Main as the next
   * test expects; Main.f must already exist, since it is used without a null check.
   */
  @Before
  @After
  public void aufraeumen() throws Exception
  {
    aufEdt(() -> {
      if(Main.b != null)
      {
        Main.b.t.stop();
        Main.b.kettensaege.stop();
      }
      // Closes every other window, such as open Pause or Anleitung frames.
      for(final Frame fr : Frame.getFrames())
      {
        if(fr != Main.f)
        {
          fr.dispose();
        }
      }
      // Empties the shared main window so the next Main.main starts from a blank frame without an
      // old menu bar or key listeners.
      Main.f.getContentPane().removeAll();
      Main.f.setJMenuBar(null);
      for(final KeyListener k : Main.f.getKeyListeners())
      {
        Main.f.removeKeyListener(k);
      }
      // 500 and false are the defaults spielStarten checks as undeadgrenze and kettensound.
      Main.b = null;
      Main.grenze = 500;
      Main.kette = false;
    });
  }

  @Test
  public void startbildschirm() throws Exception
  {
    aufEdt(() -> Main.main(new String[0]));
    assertEquals("Army of Darkness - Start", Main.f.getTitle());
    // The start panel is the first child of the content pane.
    final Main start = (Main) Main.f.getContentPane().getComponent(0);
    assertEquals(400, start.getWidth());
    assertEquals(600, start.getHeight());
    assertNotNull(knopf(start, "Hail to the king, baby!"));
    assertNotNull(knopf(start, "Settings"));
    final MediaTracker mt = new MediaTracker(start);
    mt.addImage(start.hg.titel, 0);
    mt.waitForAll();
    assertFalse(mt.isErrorAny());
    assertEquals(400, start.hg.titel.getWidth(null));
  }

  @Test
  public void einstellungen() throws Exception
  {
    aufEdt(() -> Main.main(new String[0]));
    klick("Settings");
    assertEquals("Army of Darkness - Einstellungen", Main.f.getTitle());
    // Each settings button changes a static field of Main that the next game reads.
    klick("Mehr Skelette!");
    klick("Schmeiß die Kettensäge an!");
    assertEquals(700, Main.grenze);
    assertTrue(Main.kette);
    klick("Zurück zum Start!");
    assertEquals("Army of Darkness - Start", Main.f.getTitle());
    assertTrue(knopf(Main.f, "Hail to the king, baby!").isShowing());

    // At the start there is exactly one skeleton, which is why the counts below begin at 1.
    final Board b = spiel();
    assertTrue(b.kettensound);
    // Bei Grenze 700 kommt das zweite Skelett schon nach 14 Ticks (bei 500 erst nach 24).
    ticks(b, 13);
    assertEquals(1, b.undead.size());
    ticks(b, 1);
    assertEquals(2, b.undead.size());
  }

  @Test
  public void spielStarten() throws Exception
  {
    aufEdt(() -> Main.main(new String[0]));
    klick("Hail to the king, baby!");
    final Board b = Main.b;
    assertTrue(b.t.isRunning());
    assertEquals(130, b.t.getDelay());
    // The board becomes the content pane's second child.
    assertSame(b, Main.f.getContentPane().getComponent(1));
    assertEquals(1000, b.getWidth());
    assertEquals(600, b.getHeight());
    assertTrue(Main.f.getJMenuBar() instanceof Menue);
    assertEquals(500, b.undeadgrenze);
    assertFalse(b.kettensound);
  }

  @Test
  public void gehen() throws Exception
  {
    final Board b = spiel();
    taste(b, KeyEvent.VK_RIGHT);
    assertEquals(200, b.ash.x, 0);  // erst der naechste Tick bewegt
    ticks(b, 1);
    assertEquals(205, b.ash.x, 0);
    taste(b, KeyEvent.VK_LEFT);
    // Two presses before one tick move 10 px, from 205 to 195.
    taste(b, KeyEvent.VK_LEFT);
    ticks(b, 1);
    assertEquals(195, b.ash.x, 0);
    ticks(b, 1);
    assertEquals(195, b.ash.x, 0);  // ein Druck, ein Schritt

    // Am Rand wird er zurueckgedrueckt: rechts (x + Breite >= 1000) und links (x <= 0).
    b.ash.x = 900;
    taste(b, KeyEvent.VK_RIGHT);
    ticks(b, 1);
    assertEquals(900, b.ash.x, 0);
    // No key is pressed here; the edge alone pushes Ash from 0 to 5.
    b.ash.x = 0;
    ticks(b, 1);
    assertEquals(5, b.ash.x, 0);
  }

  @Test
  public void springen() throws Exception
  {
    final Board b = spiel();
    taste(b, KeyEvent.VK_UP);
    // Smaller y is higher, so the minimum is tracked; the limit of 20 ticks stops the loop if the
    // jump never ends.
    double hoechstes = b.ash.y;
    int n = 0;
    while(b.ash.springen && n < 20)
    {
      ticks(b, 1);
      hoechstes = Math.min(hoechstes, b.ash.y);
      n++;
    }
    // Der fuenfte Tick steigt und faellt im selben Aufruf, daher ist 140 die hoechste sichtbare
    // Stelle. Zehn Schritte von 20 px nach rechts, abzueglich des Schritts, den Hoch nach links macht.
    assertEquals(9, n);
    assertEquals(140, hoechstes, 0);
    assertEquals(300, b.ash.y, 0);
    assertEquals(200 + 200 - 5, b.ash.x, 0);
  }

  @Test
  public void schiessen() throws Exception
  {
    final Board b = spiel();
    final Untoter u = b.undead.get(0);
    // Ein Skelett in Deckung faellt nicht.
    ticks(b, 1);
    taste(b, KeyEvent.VK_SPACE);
    assertSame(b.ash.KnImg[2], b.ash.img);
    // The skeleton still shows undead[1], its picture in cover.
    assertSame(u.undead[1], u.img);

    ticks(b, 3);  // jetzt erhoben (Untoter-Schwert), weit rechts von Ash
    assertSame(u.undead[2], u.img);
    taste(b, KeyEvent.VK_SPACE);
    assertSame(u.undead[3], u.img);
    assertEquals(0, u.dX, 0);
    final double x = u.x;
    // For five ticks the hit picture stays and x does not change.
    ticks(b, 5);
    assertSame(u.undead[3], u.img);
    assertEquals(x, u.x, 0);
    // On the sixth tick the skeleton loses its picture and is parked at x = -100.
    ticks(b, 1);
    assertNull(u.img);
    assertEquals(-100, u.x, 0);
  }

  @Test
  public void haende() throws Exception
  {
    final Board b = spiel();
    int n = 0;
    // At most 40 ticks are waited for the hands to catch Ash, who has not moved from 200.
    while(!b.ash.gefangen && n < 40)
    {
      ticks(b, 1);
      n++;
    }
    assertTrue(b.ash.gefangen);
    assertSame(b.ash.trap, b.ash.img);
    taste(b, KeyEvent.VK_RIGHT);
    ticks(b, 1);
    assertEquals(200, b.ash.x, 0);  // Pfeiltasten wirken nicht

    // The counter keeps running, so capture and release together may take at most 60 ticks.
    while(b.ash.gefangen && n < 60)
    {
      ticks(b, 1);
      n++;
    }
    assertFalse(b.ash.gefangen);
    assertNotSame(b.ash.trap, b.ash.img);
    taste(b, KeyEvent.VK_RIGHT);
    ticks(b, 1);
    assertEquals(205, b.ash.x, 0);
  }

  @Test
  public void schaden() throws Exception
  {
    final Board b = spiel();
    final Ash ash = b.ash;
    final Untoter u = b.undead.get(0);
    final BufferedImage bild = new BufferedImage(1000, 600, BufferedImage.TYPE_INT_RGB);
    // The whole block runs on the event thread, so fields set here and the calls that read them
    // happen on one thread.
    aufEdt(() -> {
      // Hinter Ash oder weiter als 150 px vor ihm trifft kein Skelett.
      u.x = ash.x;
      assertFalse(b.damaged());
      u.x = ash.x + 151;
      assertFalse(b.damaged());

      // Ein Tick prueft den Treffer, das naechste Bild zeigt und zaehlt ihn.
      u.x = ash.x + 150;
      // With dX = 0 the skeleton stays exactly 150 px ahead, the farthest distance that still
      // hits.
      u.dX = 0;
      for(int treffer = 1; treffer <= 4; treffer++)
      {
        b.actionPerformed(null);
        b.paintComponent(bild.getGraphics());
        assertEquals(treffer, ash.treffer);
        // After hit 1 the damage picture is health[1], after hit 4 health[4].
        assertSame(ash.health[treffer], ash.dam);
        // Danach ist Ash 23 Ticks lang immun.
        for(int i = 0; i < 23; i++)
        {
          b.actionPerformed(null);
          b.paintComponent(bild.getGraphics());
        }
        assertEquals(treffer, ash.treffer);
      }
    });
  }

  @Test
  public void gameOverNochmal() throws Exception
  {
    final Board alt = spiel();
    aufEdt(() -> {
      // 100 px ahead with dX = 0 keeps the skeleton in reach; the loop ends after the fifth hit or
      // 200 ticks.
      alt.undead.get(0).x = alt.ash.x + 100;
      alt.undead.get(0).dX = 0;
      final BufferedImage bild = new BufferedImage(1000, 600, BufferedImage.TYPE_INT_RGB);
      for(int i = 0; i < 200 && alt.ash.treffer < 5; i++)
      {
        alt.actionPerformed(null);
        alt.paintComponent(bild.getGraphics());
      }
      assertSame(alt.ash.health[4], alt.ash.dam);
      // The timer is restarted so the next tick can be seen to stop it when the game is over.
      alt.t.start();
      alt.actionPerformed(null);
    });
    // After that tick the board is hidden and the timer stays stopped.
    assertFalse(alt.t.isRunning());
    assertFalse(alt.isShowing());
    final AbstractButton nochmal = knopf(Main.f, "Nochmal spielen");
    assertTrue(nochmal.isShowing());

    aufEdt(() -> nochmal.doClick());
    final Board neu = Main.b;
    // Nochmal spielen builds a new board in Main.b; the old one stays stopped.
    assertNotSame(alt, neu);
    assertTrue(neu.isShowing());
    assertTrue(neu.t.isRunning());
    aufEdt(() -> Main.f.getJMenuBar().getMenu(0).getItem(0).doClick());
    assertFalse(neu.t.isRunning());
    aufEdt(() -> knopf(fenster("Pause"), "Weiter").doClick());
    assertTrue(neu.t.isRunning());
    assertFalse(alt.t.isRunning());
  }

  /** Klickt einen Menuepunkt und prueft, dass sein Fenster das Spiel anhaelt, bis es geschlossen wird. */
  static JFrame dialog(final Board b, final int menue, final int punkt, final String titel) throws Exception
  {
    // spiel() stopped the timer, so it is started again to see that the dialog stops it.
    b.t.start();
    aufEdt(() -> Main.f.getJMenuBar().getMenu(menue).getItem(punkt).doClick());
    final JFrame d = fenster(titel);
    assertNotNull(d);
    assertFalse(b.t.isRunning());
    // Sends the same event as closing the window by hand; the window then hides itself and the
    // game timer runs again.
    aufEdt(() -> d.dispatchEvent(new WindowEvent(d, WindowEvent.WINDOW_CLOSING)));
    assertFalse(d.isVisible());
    assertTrue(b.t.isRunning());
    return d;
  }

  @Test
  public void pause() throws Exception
  {
    final Board b = spiel();
    dialog(b, 0, 0, "Pause");
    aufEdt(() -> Main.f.getJMenuBar().getMenu(0).getItem(0).doClick());
    assertFalse(b.t.isRunning());
    aufEdt(() -> knopf(fenster("Pause"), "Weiter").doClick());
    assertTrue(b.t.isRunning());
  }

  @Test
  public void anleitung() throws Exception
  {
    final JFrame d = dialog(spiel(), 1, 0, "Anleitung");
    final String text = ((JLabel) d.getContentPane().getComponent(0)).getText();
    assertTrue(text.contains("Pfeiltast"));
    assertTrue(text.contains("Leertaste"));
  }

  @Test
  public void ueber() throws Exception
  {
    assertTrue(dialog(spiel(), 1, 1, "Ueber das Spiel").isAlwaysOnTop());
  }

  @Test
  public void welt() throws Exception
  {
    final Board b = spiel();
    aufEdt(() -> {
      // Each pass predicts from the newest tree, skeleton and hand whether the next tick adds one,
      // then checks it by comparing the newest elements.
      for(int i = 0; i < 70; i++)
      {
        // Neues kommt, sobald das letzte nach seinem Schritt die Grenze erreicht.
        final Baum baum = b.baum.get(b.baum.size() - 1);
        final Untoter u = b.undead.get(b.undead.size() - 1);
        final Haende h = b.haende.get(b.haende.size() - 1);
        // The limits are x = 800 for trees, 500 for skeletons and 0 for hands, applied to the
        // position after the next step.
        final boolean baumFaellig = baum.x + baum.dX <= 800;
        final boolean untoterFaellig = u.x + u.dX <= 500;
        final boolean handFaellig = h.x + h.dX <= 0;
        // Called inside aufEdt, which runs it directly because this is already the event thread.
        ticks(b, 1);
        final Baum neuerBaum = b.baum.get(b.baum.size() - 1);
        final Untoter neuerUntoter = b.undead.get(b.undead.size() - 1);
        final Haende neueHand = b.haende.get(b.haende.size() - 1);
        assertEquals(baumFaellig, neuerBaum != baum);
        assertEquals(untoterFaellig, neuerUntoter != u);
        assertEquals(handFaellig, neueHand != h);
        if(neuerBaum != baum)
        {
          assertEquals(1000, neuerBaum.x, 0);
          // For list sizes 4, 5 and 6 the index is 0, 1 and 2, so the new trees cycle through the
          // three pictures.
          assertSame(neuerBaum.img[(b.baum.size() - 4) % 3], neuerBaum.baumImg);
        }
        if(neuerUntoter != u)
        {
          assertEquals(1000, neuerUntoter.x, 0);
        }
        if(neueHand != h)
        {
          assertEquals(b.ash.x + 200, neueHand.x, 0);
        }
      }
    });
    // After 70 ticks the world holds 6 trees, 3 skeletons and 2 hands.
    assertEquals(6, b.baum.size());
    assertEquals(3, b.undead.size());
    assertEquals(2, b.haende.size());
  }
}
