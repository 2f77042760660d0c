package tcs;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JPanel;

/**
 * The full-screen training window: the model, the stencils to choose from, the reproduction in
 * CognitiveStrategies.usans and the written answer. Every coordinate scales with vf, as in Analyse.
 */
public class TkSPanel extends JPanel {

	/**
	 * Scale of the window, from 5 to 13, set from the screen size before the panel is built.
	 */
	public static int vf;
	/**
	 * The model, stencil codes from bottom to top.
	 */
	public static List<String> modSet = new ArrayList<>();
	/**
	 * When the current model was presented, in milliseconds.
	 */
	public static long solutTime;
	static Analyse analysePanel;
	/**
	 * Index in usans of the last chosen triangle, or -1.
	 */
	private static int lastTriangle = -1;
	private static final Random random = new Random();

	/**
	 * The stencils to choose from, a row a colour: white, red, the fourth colour, green.
	 */
	private static final String[][] choices = {{"1","2","3","4","5"}, {"6","7","8","9"}, {"10","15"}, {"11","12","13","14"}};

	public TkSPanel() {
		setLayout(null);
		setBackground(Color.LIGHT_GRAY);
		ButtonListener buttonL = new ButtonListener();
		for (int row = 0; row < choices.length; row++) {
			for (int col = 0; col < choices[row].length; col++) {
				Image img = image(choices[row][col]).getScaledInstance(8*vf, 8*vf, Image.SCALE_DEFAULT);
				JButton stencilButton = new JButton(new ImageIcon(img));
				stencilButton.setBounds(65*vf + col*9*vf, 5*vf + row*9*vf, 8*vf, 8*vf);
				stencilButton.addActionListener(buttonL);
				stencilButton.setActionCommand(choices[row][col]);
				add(stencilButton);
			}
		}
		String[] names = {"Turn", "Behind", "Done", "End"};
		boolean[] shown = {CognitiveStrategies.turn, CognitiveStrategies.behind, CognitiveStrategies.done, true};
		for (int k = 0; k < names.length; k++) {
			JButton tksButton = new JButton(names[k]);
			tksButton.setBounds(5*vf + k*15*vf, 31*vf, 14*vf, 4*vf);
			tksButton.setFont(new Font("SansSerif", Font.PLAIN, 2*vf));
			tksButton.setBackground(Color.WHITE);
			tksButton.setVisible(shown[k]);
			tksButton.addActionListener(buttonL);
			tksButton.setActionCommand(names[k]);
			add(tksButton);
		}
		analysePanel = new Analyse();
		analysePanel.setBounds(5*vf, 48*vf, 106*vf + 6, 24*vf);
		analysePanel.setVisible(false);
		add(analysePanel);
	}

	private Image image(String code) {
		return getToolkit().getImage(getClass().getClassLoader().getResource("Stencil_" + vf + "_" + code + ".gif"));
	}

	@Override
	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		g.setFont(new Font("SansSerif", Font.BOLD, 2*vf));
		g.drawString("Model:", 5*vf, 4*vf);
		g.drawString("Your reproduction:", 35*vf, 4*vf);
		g.drawRect(5*vf - 1, 5*vf - 1, 24*vf + 1, 24*vf + 1);
		g.drawRect(35*vf - 1, 5*vf - 1, 24*vf + 1, 24*vf + 1);
		// The stencils are drawn on one another, the bottom one first.
		for (String code : modSet) {
			g.drawImage(image(code), 5*vf, 5*vf, 24*vf, 24*vf, this);
		}
		for (String code : new ArrayList<>(CognitiveStrategies.usans)) {
			g.drawImage(image(code), 35*vf, 5*vf, 24*vf, 24*vf, this);
		}
		if (CognitiveStrategies.written && CognitiveStrategies.feedBackText != null) {
			FontMetrics fm = g.getFontMetrics();
			String line = "";
			int y = 40*vf;
			for (String word : CognitiveStrategies.feedBackText.split(" ")) {
				if (fm.stringWidth(line + word) > 58*vf) {
					g.drawString(line, 5*vf, y);
					y += 3*vf;
					line = "";
				}
				line += word + " ";
			}
			g.drawString(line, 5*vf, y);
		}
	} // end paintComponent

	/**
	 * Presents a new model of listLaenge[niv] stencils: at level 1 a pair of niv1.modset1, above it
	 * a full stencil with cut-out stencils that break none of the rules of Fertig.ruleError.
	 */
	public static void chooseNewMod(boolean first) {
		List<String> model;
		if (CognitiveStrategies.niv == 1) {
			model = new ArrayList<>(Arrays.asList(niv1.modset1[random.nextInt(CognitiveStrategies.nivLaenge[1])]));
		} else {
			List<String> cutOut = new ArrayList<>(Arrays.asList("2","3","4","5","7","8","9","12","13","14","15"));
			do {
				Collections.shuffle(cutOut, random);
				model = new ArrayList<>(cutOut.subList(0, CognitiveStrategies.listLaenge[CognitiveStrategies.niv] - 1));
				model.add(0, Fertig.FULL.get(random.nextInt(Fertig.FULL.size())));
			} while (Fertig.ruleError(model) != 0);
		}
		if (CognitiveStrategies.turn && model.contains("13")) {
			model.set(model.indexOf("13"), new String[]{"13","113","213","313"}[random.nextInt(4)]);
		}
		modSet = model;
		CognitiveStrategies.usans.clear();
		CognitiveStrategies.behindChoosen = false;
		lastTriangle = -1;
		Arrays.fill(Fertig.errorCount[1], 0);
		Fertig.count(0);
		solutTime = Calendar.getInstance().getTimeInMillis();
		if (!first) {
			MainPanel.writeProt("\\par Model " + Fertig.errorCount[0][0] + ": " + modSet, false);
			MainPanel.writeProt("\\par ", false);
		}
	} // end chooseNewMod

	/**
	 * Puts a stencil on top of the reproduction, or below all of them after 'Behind'.
	 */
	static void choose(String code) {
		if (CognitiveStrategies.behindChoosen) {
			CognitiveStrategies.usans.add(0, code);
			lastTriangle = lastTriangle < 0 ? -1 : lastTriangle + 1;
		} else {
			CognitiveStrategies.usans.add(code);
		}
		if (code.equals("13")) {
			lastTriangle = CognitiveStrategies.behindChoosen ? 0 : CognitiveStrategies.usans.size() - 1;
		}
		CognitiveStrategies.behindChoosen = false;
	}

	/**
	 * Turns the last chosen triangle: 13, 113, 213, 313 and back to 13.
	 */
	static void turn() {
		List<String> usans = CognitiveStrategies.usans;
		if (lastTriangle >= 0 && lastTriangle < usans.size() && Fertig.triangle(usans.get(lastTriangle))) {
			String code = usans.get(lastTriangle);
			usans.set(lastTriangle, code.equals("313") ? "13" : code.equals("13") ? "113" : (code.charAt(0) + 1 - '0') + "13");
		}
	}

	/**
	 * Shows the solution: the program chooses the model's stencils one by one and says what it does.
	 */
	static void showSolution() {
		MainPanel.timerActive = false;
		Fertig.count(45);
		CognitiveStrategies.usans.clear();
		for (int i = 0; i < modSet.size(); i++) {
			Fertig.say(i == 0 ? 51 : i < modSet.size() - 1 ? 52 : 53);
			choose(Fertig.triangle(modSet.get(i)) ? "13" : modSet.get(i));
			Fertig.pause();
			while (!CognitiveStrategies.usans.get(i).equals(modSet.get(i))) {
				Fertig.say(54);
				turn();
				Fertig.pause();
			}
		}
		Fertig.say(55);
		Fertig.pause();
		Fertig.say(59);
		Fertig.pause();
		CognitiveStrategies.usans.clear();
		MainPanel.startCountTime = Calendar.getInstance().getTimeInMillis();
		MainPanel.timerActive = true;
	} // end showSolution

	/**
	 * Every click restarts the idle clock and hides the analysis; a detailed protocol writes it
	 * with its time.
	 */
	class ButtonListener implements ActionListener {
		@Override
		public void actionPerformed(ActionEvent event) {
			String cmd = event.getActionCommand();
			MainPanel.startCountTime = Calendar.getInstance().getTimeInMillis();
			analysePanel.setVisible(false);
			if (CognitiveStrategies.prot == 2) {
				MainPanel.writeProt(" - " + (cmd.matches("\\d+") ? "Stencil " : "") + cmd, true);
			}
			switch (cmd) {
				case "Turn":
					turn();
					if (!CognitiveStrategies.done) {
						Fertig.evaluateResp(false, false);
					}
					break;
				case "Behind":
					CognitiveStrategies.behindChoosen = true;
					break;
				case "Done":
					Fertig.evaluateResp(true, false);
					break;
				case "End":
					Fertig.say(60);
					Fertig.pause();
					CognitiveStrategies.beenden();
					break;
				default:
					choose(cmd);
					if (!CognitiveStrategies.done) {
						Fertig.evaluateResp(false, false);
					}
			}
			repaint();
		}
	} // end class ButtonListener

} // end TkSPanel
