/*
 * Holds the program's shared state in static fields and starts the program. main opens a
 * fixed-size Settings window containing a MainPanel. Both the window's close button and the
 * platform Quit action lead to beenden, which writes statistics, appends a closing brace to the
 * protocol and exits. Other classes read and write the static level, flags and text tables; for
 * example, Analyse sizes its row from niv and listLaenge. handleAbout shows a modal About dialog,
 * reusing one static JDialog each time.
 */
package tcs;

import java.awt.Color;
import java.awt.Desktop;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.net.URL;
import java.util.LinkedList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.WindowConstants;

public class CognitiveStrategies {

	/**
	 * Current level, used as an index into listLaenge and nivLaenge. Both arrays have ten entries,
	 * so valid values are 0 to 9. The default 1 gives two stencil slots.
	 */
	public static int niv = 1;
	public static int prot = 0;
	public static boolean turn = false;
	public static boolean behind = false;
	public static boolean behindChoosen = false;
	public static boolean oral = true;
	public static boolean written = false;
	public static int spontan = 60;
	public static boolean analyse = false;
	public static boolean positive = true;

	public static boolean done = true;
	public static boolean unSpont = false;
	/**
	 * Number of stencil slots per level, indexed by niv. Index 0 yields zero slots, so Analyse
	 * then draws only the "below:" label.
	 */
	public static int[] listLaenge = {0,2,3,4,4,5,5,5,7,7};
	/**
	 * A second per-level table with the same indices as listLaenge; index 0 holds zero.
	 */
	public static int[] nivLaenge = {0,33,140,354,427,600,242,1438,506,1275};
	/**
	 * One static list that every user of the class shares for the whole run.
	 */
	public static List<String> usans = new LinkedList<>();

	/**
	 * A single dialog created once and refilled by handleAbout on every request.
	 */
	public static  JDialog aboutWindow = new JDialog();

	public static String feedBackText;
	/**
	 * Message texts looked up by number. Index 0 is empty. Indices 1 to 44 correspond topic by
	 * topic to the numbered categories in errortext. The entries after 44 hold praise,
	 * demonstration steps and closing messages. Adding or removing an entry shifts every later
	 * index.
	 */
	public static String[] feedBackTexte = new String[]{
"",
"You have chosen a colour which does not exist in the model.",
"The size of the cut out of the white stencil is not correct",
"The size of the cut out of the red stencil is not correct.",
"The colour of the stencil where there is a square cut out is not correct.",
"The colour of the stencil where there is an oblique cross cut out is not correct.",
"You have chosen a square instead of a lozenge.",
"The direction of the cross cut out of the red stencil is not correct.",
"The colour and the direction of the stencil where there is a cross cut out are not correct.",
"You have reproduced a hexagon instead of an octagon.",
"You have reproduced an octagon instead of a hexagon.",
"The direction of the triangle in the green stencil is wrong.",
"You have chosen a lozenge instead of a triangle.",
"You have chosen a triangle instead of a lozenge.",
"You have inverted the colours.",
"The red and the green stencils where there is a cross cut out are inverted.",
"You must always put a full stencil at the bottom.",
"The full stencils can only be used at the bottom.",
"There is a stencil completely covered by another. So we can't see it.",
"You have chosen the stencils in the wrong order. The stencil which should be on the bottom is on the top.",
"The stencil at the bottom is not the right colour.",
"You have chosen the right stencils but the order is incorrect.",
"You have put a stencil on one of the same colour, therefore we cannot see it.",
"You haven't chosen enough stencils.",
"You have chosen too many stencils.",
"You should choose the white stencil where there is a big square cut out instead of the white stencil with the hexagon.",
"You should choose the white stencil where there is a small square cut out instead of the stencil with the lozenge.",
"You should choose the white stencil where there is a small square cut out instead of the stencil with the hexagon.",
"You should choose the stencil with the lozenge instead of the white stencil where there is a small square cut out.",
"You should choose the stencil with the lozenge instead of the white stencil with the hexagon.",
"You should choose the white stencil with the hexagon instead of the white stencil where there is a big square cut out.",
"You should choose the stencil with the hexagon instead of the white stencil with a small square cut out.",
"You should choose the stencil with the hexagon instead of the white stencil with the lozenge.",
"You should choose the red stencil where there is a big straight cross cut out instead of the red stencil with the oblique cross.",
"You should choose the red stencil where there is a small oblique cross cut out instead of the red stencil with the big cross.",
"You should choose the stencil with the circle instead of the stencil with the triangle.",
"You should choose the stencil with the circle instead of the green stencil with the cross.",
"You should choose the stencil with the triangle instead of the green stencil with the circle.",
"You should choose the stencil with the triangle instead of the green stencil with the oblique cross.",
"You should choose the green stencil where there is an oblique cross cut out instead of the green stencil with the circle.",
"You should choose the green stencil where there is an oblique cross cut out instead of the stencil with the triangle.",
"Think first and then choose the stencils that you need.",
"What you have already done is correct. Continue!",
"Up till now, you have not chosen any stencils. Try to reproduce the model.",
"Your reproduction does not exactly match the model.",
"Your reproduction is correct.",
"Your reproduction is exactly like the model.",
"You are doing very well.",
"That is exactly what you had to do.",
"You are working very well and quickly.",
"You are working very well.",
"To reproduce this model, I click onto this stencil here...",
"...next onto that one there...",
"...and afterwards onto that stencil.",
"...and then I click onto the button 'Turn'...",
"And then I click onto the button 'Done'.",
"Do you want me to show you the solution?",
"Do you want to see the solution once again?",
"This model is difficult. I will show you another one.",
"Now it's your turn to reproduce the models.",
"That's all."
};


	/**
	 * Row labels padded with spaces to one common width, so anything appended after a label starts
	 * in the same column. Index 0 and the last two entries are counters rather than error types;
	 * indices 1 to 44 use the same numbering as feedBackTexte.
	 */
	public static String[] errortext = new String[]{
	"Number of presented models            ",
	" 1. Non-existent colour               ",
	" 2. Size white incorrect              ",
	" 3. Size red incorrect                ",
	" 4. Colour square [] incorrect        ",
	" 5. Colour cross incorrect            ",
	" 6. Direction square incorrect        ",
	" 7. Direction cross incorrect         ",
	" 8. Colour and direction incorrect    ",
	" 9. Hexagon instead of octagon        ",
	"10. Octagon instead of hexagon        ",
	"11. Direction triangle incorrect      ",
	"12. Square <> instead of triangle     ",
	"13. Triangle instead of square <>     ",
	"14. Colours inverted                  ",
	"15. Order of crosses incorrect        ",
	"16. Cut out stencil below             ",
	"17. Full stencil above                ",
	"18. Hidden stencil                    ",
	"19. Order inverted                    ",
	"20. Below incorrect colour            ",
	"21. Incorrect order                   ",
	"22. Identical colour                  ",
	"23. Not enough stencils               ",
	"24. Too many stencils                 ",
	"25. Hexagon instead of big square []  ",
	"26. Square <> instead of small square ",
	"27. Hexagon instead of small square   ",
	"28. Small square instead of square <> ",
	"29. Hexagon instead of square <>      ",
	"30. Big square [] instead of hexagon  ",
	"31. Small square instead of hexagon   ",
	"32. Square <> instead of hexagon      ",
	"33. Small oblique cross inst. of big  ",
	"34. Big cross inst. of small oblique  ",
	"35. Triangle instead of circle        ",
	"36. Green cross instead of circle     ",
	"37. Circle instead of triangle        ",
	"38. Green cross instead of triangle   ",
	"39. Circle instead of green cross     ",
	"40. Triangle instead of green cross   ",
	"41. Think first                       ", // index 41
	"42. Incomplete                        ",
	"43. Not chosen any stencil            ",
	"44. Unspecified error                 ",
	"Number of presented solutions         ",
	"Number of spontaneous reactions       "
	};

	URL urlAbout = getClass().getClassLoader().getResource("about.gif");

	public static void main(String[] args) {

		// The screen size is used only to centre the window.
		Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
		int screenX = (int) d.getWidth();
		int screenY = (int) d.getHeight();

		// The About and Quit handlers are set only where the platform offers these actions.
		Desktop desktop = Desktop.isDesktopSupported() ? Desktop.getDesktop() : null;
		if (desktop != null && desktop.isSupported(Desktop.Action.APP_ABOUT))
		desktop.setAboutHandler(e -> CognitiveStrategies.handleAbout());
		if (desktop != null && desktop.isSupported(Desktop.Action.APP_QUIT_HANDLER))
		desktop.setQuitHandler((e, r) -> CognitiveStrategies.beenden());

		JFrame mainWindow = new JFrame();
		mainWindow.setTitle("Settings");
		// The offsets are half of the 620 by 530 window size. On a 1920 by 1080 screen the
		// window's corner lands at 650, 275.
		mainWindow.setLocation(screenX/2-310, screenY/2-265);
		mainWindow.setSize(620,530);
		mainWindow.setResizable(false);
		mainWindow.setUndecorated(false);
		mainWindow.add(new MainPanel());
		// The automatic close is disabled so that closing the window always goes through the
		// listener below, and from there through beenden.
		mainWindow.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		mainWindow.addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {
				// The window is disposed first, and then beenden writes the statistics and the
				// protocol before the JVM ends.
				mainWindow.dispose();
				beenden();
				System.exit(0);
			}
		});
		mainWindow.setVisible(true);
	}

	/**
	 * The order matters: statistics are produced before the closing brace is written to the
	 * protocol, and System.exit comes last. Because beenden ends the JVM, nothing that a caller
	 * places after it runs.
	 */
	public static void beenden() {
		Fertig.statistics();
		MainPanel.writeProt("}",false);
		System.exit(0);
	} // end beenden

	public static void handleAbout() {
		Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
		int screenX = (int) d.getWidth();
		int screenY = (int) d.getHeight();
		// Centres the 376 by 240 dialog by subtracting half its size from the screen centre.
		aboutWindow.setLocation(screenX/2-188, screenY/2-120);
		aboutWindow.setSize(376,240);
		aboutWindow.setUndecorated(true);
		// Modal, so setVisible below blocks until the OK button disposes the dialog.
		aboutWindow.setModal(true);
		// Earlier content is cleared first; without this, each new About request would add another
		// AboutPanel to the shared dialog.
		aboutWindow.getContentPane().removeAll();
		aboutWindow.add(new AboutPanel());
		aboutWindow.setVisible(true);
	} // end handleAbout

	/**
	 * Content of the About dialog: fixed text labels, a picture and an OK button, placed with
	 * absolute coordinates that match the dialog's 376 by 240 size.
	 */
	public static class AboutPanel extends JPanel {

		URL urlAbout = getClass().getClassLoader().getResource("about.gif");
		private JLabel aboutText;
		private final JButton aboutButton;

		@Override
		protected void paintComponent(Graphics g) {
			super.paintComponent(g);
			g.setColor(Color.LIGHT_GRAY);
			// These lines draw a bevelled border. Light gray and white are on the top and left,
			// and dark gray is on the outermost bottom row (239) and right column (375), the last
			// pixels of the 376 by 240 dialog.
			g.drawLine(0, 0, 374, 0); g.drawLine(2, 2, 373, 2);
			g.drawLine(0, 1, 0, 238); g.drawLine(2, 3, 2, 237);
			g.drawLine(2, 237, 373, 237); g.drawLine(373, 3, 373, 236);
			g.setColor(Color.WHITE);
			g.drawLine(1, 1, 373, 1); g.drawLine(1, 2, 1, 237);
			g.setColor(Color.DARK_GRAY);
			g.drawLine(0, 239, 375, 239); g.drawLine(375, 0, 375, 238);
			// The image is requested on every paint. Toolkit.getImage returns a cached image for
			// the same URL, so the file is not decoded again each time.
			Image img = getToolkit().getImage(urlAbout);
			g.drawImage(img, 40, 40, 83, 83, this);
		}

		public AboutPanel() {

			// With no layout manager, every label and the button must receive explicit bounds or
			// they stay invisible.
			setLayout(null);
			setBackground(Color.WHITE);

			// One label variable is reused for each line of text. Every label is added to the
			// panel before the variable is reassigned, so all of them stay visible.
			aboutText = new JLabel(" Alex Example");
			aboutText.setBounds(150, 50, 340, 20);
			aboutText.setFont(new Font("SansSerif", Font.PLAIN, 12));
			aboutText.setForeground(Color.BLACK);
			add(aboutText);

			aboutText = new JLabel(" Training of Cognitive Strategies");
			aboutText.setBounds(150, 70, 340, 20);
			aboutText.setFont(new Font("SansSerif", Font.BOLD, 12));
			aboutText.setForeground(Color.BLACK);
			add(aboutText);

			aboutText = new JLabel(" Version 3.1.0, September 2020");
			aboutText.setBounds(150, 90, 340, 20);
			aboutText.setFont(new Font("SansSerif", Font.PLAIN, 12));
			aboutText.setForeground(Color.BLACK);
			add(aboutText);

			aboutText = new JLabel(" www.author.example");
			aboutText.setBounds(150, 120, 340, 20);
			aboutText.setFont(new Font("SansSerif", Font.PLAIN, 12));
			aboutText.setForeground(Color.BLACK);
			add(aboutText);

			aboutButton = new JButton("OK");
			aboutButton.setBounds(259, 160, 100, 25);
			aboutButton.setFont(new Font("SansSerif", Font.PLAIN, 11));
			aboutButton.setBackground(Color.WHITE);
			// Disposing the shared dialog closes it and lets the modal setVisible call in
			// handleAbout return.
			aboutButton.addActionListener(e -> aboutWindow.dispose());
			add(aboutButton);
		}

	} // end AboutPanel

}
