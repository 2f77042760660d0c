/*
 * Draws the learner's current stack of stencils as a row of pictures on a light gray panel. When
 * the panel is built it loads eighteen GIF resources, one per stencil code, and each file name
 * contains the value of TkSPanel.vf. On each paint it takes CognitiveStrategies.niv, reads the
 * slot count from CognitiveStrategies.listLaenge, and draws the picture whose code matches each
 * slot's entry in TkSPanel.modSet. The labels "below:" and "at the top:" mark the two ends of the
 * row. TkSPanel.vf also scales every position, picture size and the font size.
 */
package tcs;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.net.URL;

import javax.swing.JPanel;

/**
 * The pictures are fixed when the panel is constructed, but positions are computed from the
 * current vf on every paint. A panel built under one vf therefore keeps that vf's image files even
 * if vf changes later.
 */
public class Analyse extends JPanel {

	/**
	 * Each resource name has the form Stencil_<vf>_<code>.gif, so with vf = 4 this one is
	 * Stencil_4_1.gif. The same pattern repeats for every code below.
	 */
	URL url1 = getClass().getClassLoader().getResource("Stencil_"+String.valueOf(TkSPanel.vf)+"_1.gif");
	private final Image img1 = getToolkit().getImage(url1);

	URL url2 = getClass().getClassLoader().getResource("Stencil_"+String.valueOf(TkSPanel.vf)+"_2.gif");
	private final Image img2 = getToolkit().getImage(url2);

	URL url3 = getClass().getClassLoader().getResource("Stencil_"+String.valueOf(TkSPanel.vf)+"_3.gif");
	private final Image img3 = getToolkit().getImage(url3);

	URL url4 = getClass().getClassLoader().getResource("Stencil_"+String.valueOf(TkSPanel.vf)+"_4.gif");
	private final Image img4 = getToolkit().getImage(url4);

	URL url5 = getClass().getClassLoader().getResource("Stencil_"+String.valueOf(TkSPanel.vf)+"_5.gif");
	private final Image img5 = getToolkit().getImage(url5);

	URL url6 = getClass().getClassLoader().getResource("Stencil_"+String.valueOf(TkSPanel.vf)+"_6.gif");
	private final Image img6 = getToolkit().getImage(url6);

	URL url7 = getClass().getClassLoader().getResource("Stencil_"+String.valueOf(TkSPanel.vf)+"_7.gif");
	private final Image img7 = getToolkit().getImage(url7);

	URL url8 = getClass().getClassLoader().getResource("Stencil_"+String.valueOf(TkSPanel.vf)+"_8.gif");
	private final Image img8 = getToolkit().getImage(url8);

	URL url9 = getClass().getClassLoader().getResource("Stencil_"+String.valueOf(TkSPanel.vf)+"_9.gif");
	private final Image img9 = getToolkit().getImage(url9);

	URL url10 = getClass().getClassLoader().getResource("Stencil_"+String.valueOf(TkSPanel.vf)+"_10.gif");
	private final Image img10 = getToolkit().getImage(url10);

	URL url11 = getClass().getClassLoader().getResource("Stencil_"+String.valueOf(TkSPanel.vf)+"_11.gif");
	private final Image img11 = getToolkit().getImage(url11);

	URL url12 = getClass().getClassLoader().getResource("Stencil_"+String.valueOf(TkSPanel.vf)+"_12.gif");
	private final Image img12 = getToolkit().getImage(url12);

	URL url13 = getClass().getClassLoader().getResource("Stencil_"+String.valueOf(TkSPanel.vf)+"_13.gif");
	private final Image img13 = getToolkit().getImage(url13);

	/**
	 * Codes 113, 213 and 313 are separate stencils with their own files. paintComponent matches
	 * them as whole strings, so "113" never selects the picture for "13".
	 */
	URL url113 = getClass().getClassLoader().getResource("Stencil_"+String.valueOf(TkSPanel.vf)+"_113.gif");
	private final Image img113 = getToolkit().getImage(url113);

	URL url213 = getClass().getClassLoader().getResource("Stencil_"+String.valueOf(TkSPanel.vf)+"_213.gif");
	private final Image img213 = getToolkit().getImage(url213);

	URL url313 = getClass().getClassLoader().getResource("Stencil_"+String.valueOf(TkSPanel.vf)+"_313.gif");
	private final Image img313 = getToolkit().getImage(url313);

	URL url14 = getClass().getClassLoader().getResource("Stencil_"+String.valueOf(TkSPanel.vf)+"_14.gif");
	private final Image img14 = getToolkit().getImage(url14);

	URL url15 = getClass().getClassLoader().getResource("Stencil_"+String.valueOf(TkSPanel.vf)+"_15.gif");
	private final Image img15 = getToolkit().getImage(url15);

	protected void paintComponent(Graphics g) {

		super.paintComponent(g);
		// The background is set during painting, after super.paintComponent has already filled the
		// panel. The first paint therefore uses the previous background, and the colour change
		// schedules a repaint that shows light gray.
		setBackground(Color.LIGHT_GRAY);

		// The font size grows with vf, so vf = 4 gives 8 point text.
		g.setFont(new Font("SansSerif", Font.BOLD, 2*TkSPanel.vf));

		// The baseline at 5*vf+12 sits above the pictures, which start at 9*vf. With vf = 4 the
		// text is at y = 32 and the pictures at y = 36. This label is drawn even when the level
		// has zero slots.
		g.drawString("below:", 1*TkSPanel.vf+5, 5*TkSPanel.vf+12);

		// The slot count comes from the current level, for example niv = 1 gives listLaenge[1] = 2
		// slots, i = 0 and 1. niv must stay within 0..9, the bounds of listLaenge.
		for (int i=0; i<CognitiveStrategies.listLaenge[CognitiveStrategies.niv]; i++) {

			// Each slot's entry is compared with equals, so a null entry throws a
			// NullPointerException. An entry matching none of the eighteen codes leaves its slot
			// blank. The codes are distinct, so at most one branch draws per slot.
			if (TkSPanel.modSet.get(i).equals("1")) {
				// Slot i starts at x = vf+5+i*15*vf and is a square of side 14*vf+1, leaving vf-1
				// pixels between slots. With vf = 4, slot 2 starts at 129 and is 57 wide; slot 3
				// starts at 189, after a 3 pixel gap. Passing this as the observer makes the panel
				// repaint while the asynchronously loaded image arrives.
				g.drawImage(img1, 1*TkSPanel.vf + 5 + i*15*TkSPanel.vf, 9*TkSPanel.vf, 14*TkSPanel.vf + 1, 14*TkSPanel.vf + 1, this);
			}

			if (TkSPanel.modSet.get(i).equals("2")) {
				g.drawImage(img2, 1*TkSPanel.vf + 5 + i*15*TkSPanel.vf, 9*TkSPanel.vf, 14*TkSPanel.vf + 1, 14*TkSPanel.vf + 1, this);
			}

			if (TkSPanel.modSet.get(i).equals("3")) {
				g.drawImage(img3, 1*TkSPanel.vf + 5 + i*15*TkSPanel.vf, 9*TkSPanel.vf, 14*TkSPanel.vf + 1, 14*TkSPanel.vf + 1, this);
			}

			if (TkSPanel.modSet.get(i).equals("4")) {
				g.drawImage(img4, 1*TkSPanel.vf + 5 + i*15*TkSPanel.vf, 9*TkSPanel.vf, 14*TkSPanel.vf + 1, 14*TkSPanel.vf + 1, this);
			}

			if (TkSPanel.modSet.get(i).equals("5")) {
				g.drawImage(img5, 1*TkSPanel.vf + 5 + i*15*TkSPanel.vf, 9*TkSPanel.vf, 14*TkSPanel.vf + 1, 14*TkSPanel.vf + 1, this);
			}

			if (TkSPanel.modSet.get(i).equals("6")) {
				g.drawImage(img6, 1*TkSPanel.vf + 5 + i*15*TkSPanel.vf, 9*TkSPanel.vf, 14*TkSPanel.vf + 1, 14*TkSPanel.vf + 1, this);
			}

			if (TkSPanel.modSet.get(i).equals("7")) {
				g.drawImage(img7, 1*TkSPanel.vf + 5 + i*15*TkSPanel.vf, 9*TkSPanel.vf, 14*TkSPanel.vf + 1, 14*TkSPanel.vf + 1, this);
			}

			if (TkSPanel.modSet.get(i).equals("8")) {
				g.drawImage(img8, 1*TkSPanel.vf + 5 + i*15*TkSPanel.vf, 9*TkSPanel.vf, 14*TkSPanel.vf + 1, 14*TkSPanel.vf + 1, this);
			}

			if (TkSPanel.modSet.get(i).equals("9")) {
				g.drawImage(img9, 1*TkSPanel.vf + 5 + i*15*TkSPanel.vf, 9*TkSPanel.vf, 14*TkSPanel.vf + 1, 14*TkSPanel.vf + 1, this);
			}

			if (TkSPanel.modSet.get(i).equals("10")) {
				g.drawImage(img10, 1*TkSPanel.vf + 5 + i*15*TkSPanel.vf, 9*TkSPanel.vf, 14*TkSPanel.vf + 1, 14*TkSPanel.vf + 1, this);
			}

			if (TkSPanel.modSet.get(i).equals("11")) {
				g.drawImage(img11, 1*TkSPanel.vf + 5 + i*15*TkSPanel.vf, 9*TkSPanel.vf, 14*TkSPanel.vf + 1, 14*TkSPanel.vf + 1, this);
			}

			if (TkSPanel.modSet.get(i).equals("12")) {
				g.drawImage(img12, 1*TkSPanel.vf + 5 + i*15*TkSPanel.vf, 9*TkSPanel.vf, 14*TkSPanel.vf + 1, 14*TkSPanel.vf + 1, this);
			}

			if (TkSPanel.modSet.get(i).equals("13")) {
				g.drawImage(img13, 1*TkSPanel.vf + 5 + i*15*TkSPanel.vf, 9*TkSPanel.vf, 14*TkSPanel.vf + 1, 14*TkSPanel.vf + 1, this);
			}

			if (TkSPanel.modSet.get(i).equals("113")) {
				g.drawImage(img113, 1*TkSPanel.vf + 5 + i*15*TkSPanel.vf, 9*TkSPanel.vf, 14*TkSPanel.vf + 1, 14*TkSPanel.vf + 1, this);
			}

			if (TkSPanel.modSet.get(i).equals("213")) {
				g.drawImage(img213, 1*TkSPanel.vf + 5 + i*15*TkSPanel.vf, 9*TkSPanel.vf, 14*TkSPanel.vf + 1, 14*TkSPanel.vf + 1, this);
			}

			if (TkSPanel.modSet.get(i).equals("313")) {
				g.drawImage(img313, 1*TkSPanel.vf + 5 + i*15*TkSPanel.vf, 9*TkSPanel.vf, 14*TkSPanel.vf + 1, 14*TkSPanel.vf + 1, this);
			}

			if (TkSPanel.modSet.get(i).equals("14")) {
				g.drawImage(img14, 1*TkSPanel.vf + 5 + i*15*TkSPanel.vf, 9*TkSPanel.vf, 14*TkSPanel.vf + 1, 14*TkSPanel.vf + 1, this);
			}

			if (TkSPanel.modSet.get(i).equals("15")) {
				g.drawImage(img15, 1*TkSPanel.vf + 5 + i*15*TkSPanel.vf, 9*TkSPanel.vf, 14*TkSPanel.vf + 1, 14*TkSPanel.vf + 1, this);
			}

			// Only the last slot, the top of the stack, gets this label, placed at that slot's x
			// on the same baseline as "below:".
			if (i == CognitiveStrategies.listLaenge[CognitiveStrategies.niv]-1) {
				g.drawString("at the top:", 1*TkSPanel.vf+5+i*15*TkSPanel.vf, 5*TkSPanel.vf+12);
			}

		}

	} // end paintComponent

} // end Analyse
