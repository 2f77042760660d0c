package tcs;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Clip;
import javax.sound.sampled.LineEvent;
import javax.sound.sampled.LineUnavailableException;
import javax.sound.sampled.UnsupportedAudioFileException;
import javax.swing.JComponent;
import javax.swing.JOptionPane;

/**
 * Evaluates the reproduction in CognitiveStrategies.usans against TkSPanel.modSet, answers with one
 * of CognitiveStrategies.feedBackTexte and keeps the counts that statistics writes.
 */
public class Fertig {

	/**
	 * Row 0 counts the whole training, row 1 the current model. Index 0 counts presented models,
	 * 1 to 44 the answers of the same number, 45 presented solutions and 46 spontaneous reactions.
	 */
	public static int[][] errorCount = new int[2][47];
	/**
	 * Correct answers in a row.
	 */
	public static int performance = 0;

	/**
	 * A wrong answer within this many milliseconds of a new model gets text 41.
	 */
	static final long THINK_TIME = 3000;

	/**
	 * The full stencils, one a colour: white, red, the fourth colour, green.
	 */
	static final List<String> FULL = List.of("1", "6", "10", "11");

	/**
	 * The answer for one stencil that differs: model stencil, reproduced stencil, text.
	 */
	private static final String[] pairTexts = {"2 3 2", "3 2 2", "7 8 3", "8 7 3", "9 14 5", "14 9 5", "4 2 6",
			"8 9 7", "9 8 7", "14 7 8", "7 14 8", "14 8 8", "8 14 8", "15 5 9", "5 15 10", "13 4 12", "4 13 13",
			"2 5 25", "3 4 26", "3 5 27", "4 3 28", "4 5 29", "5 2 30", "5 3 31", "5 4 32", "7 9 33", "9 7 34",
			"12 13 35", "12 14 36", "13 12 37", "13 14 38", "14 12 39", "14 13 40"};

	/**
	 * Compares the reproduction with the model and answers. always is false for immediate
	 * answers, which keep quiet while the reproduction is a correct part of the model; spont is
	 * true for the idle timer's reaction.
	 */
	public static void evaluateResp(boolean always, boolean spont) {
		List<String> a = new ArrayList<>(CognitiveStrategies.usans);
		int index = judge(TkSPanel.modSet, a, always, spont);
		if (spont) {
			count(46);
		}
		if (index < 0) {
			return;
		}
		if (index == 0) {
			performance++;
		} else {
			performance = 0;
			count(index);
		}
		long time = Calendar.getInstance().getTimeInMillis() - TkSPanel.solutTime;
		int text = index != 0 ? index : CognitiveStrategies.positive ? praise(time) : 45;
		if (CognitiveStrategies.prot != 0) {
			MainPanel.writeProt("\\par Reproduction: " + a, false);
			MainPanel.writeProt("\\par Answer: " + CognitiveStrategies.feedBackTexte[text], false);
		}
		say(text);
		boolean part = index == 42 || index == 23 && Collections.indexOfSubList(TkSPanel.modSet, a) >= 0;
		if (index == 0) {
			TkSPanel.chooseNewMod(false);
		} else if (index != 43 && !part) {
			CognitiveStrategies.usans.clear();
			TkSPanel.analysePanel.setVisible(CognitiveStrategies.analyse);
			int wrong = 0;
			for (int k = 1; k <= 44; k++) {
				wrong += k == 42 || k == 43 ? 0 : errorCount[1][k];
			}
			if (wrong >= 9) {
				pause();
				say(58);
				pause();
				TkSPanel.chooseNewMod(false);
			} else if (wrong % 3 == 0 && ask(errorCount[1][45] == 0 ? 56 : 57)) {
				TkSPanel.showSolution();
			}
		}
		MainPanel.tksWindow.repaint();
	} // end evaluateResp

	/**
	 * The answer for reproduction a of model m in the order of the rules: 0 for correct, -1 to
	 * keep quiet, else the index of the text.
	 */
	static int judge(List<String> m, List<String> a, boolean always, boolean spont) {
		if (a.isEmpty()) {
			return 43;
		}
		if (a.equals(m)) {
			return 0;
		}
		// The direction of a triangle may still be turned, so it is left out here.
		if (!always && Collections.indexOfSubList(shapes(m), shapes(a)) >= 0) {
			return -1;
		}
		if (!spont && Calendar.getInstance().getTimeInMillis() - TkSPanel.solutTime < THINK_TIME) {
			return 41;
		}
		List<String> reversed = new ArrayList<>(a);
		Collections.reverse(reversed);
		if (reversed.equals(m)) {
			return 19;
		}
		int rule = ruleError(a);
		if (rule != 0) {
			return rule;
		}
		if (a.size() < m.size() && Collections.indexOfSubList(m, a) >= 0) {
			return spont ? 42 : 23;
		}
		if (a.size() == m.size()) {
			int differ = 0, at = 0;
			for (int i = 0; i < a.size(); i++) {
				if (!a.get(i).equals(m.get(i))) {
					differ++;
					at = i;
				}
			}
			if (differ == 1 && full(m.get(at))) {
				return 20;
			}
			int pair = differ == 1 ? pairText(m.get(at), a.get(at)) : 0;
			if (pair != 0) {
				return pair;
			}
			int greenCross = a.indexOf("14");
			for (int i = 0; i < a.size() && greenCross >= 0; i++) {
				if (colour(a.get(i)) == 2 && !full(a.get(i))) {
					List<String> swapped = new ArrayList<>(a);
					Collections.swap(swapped, i, greenCross);
					if (swapped.equals(m)) {
						return 15;
					}
				}
			}
			List<String> sortedA = new ArrayList<>(a), sortedM = new ArrayList<>(m);
			Collections.sort(sortedA);
			Collections.sort(sortedM);
			if (sortedA.equals(sortedM)) {
				return 21;
			}
			if (coloursExchanged(m, a)) {
				return 14;
			}
		}
		for (String stencil : a) {
			if (m.stream().noneMatch(s -> colour(s) == colour(stencil))) {
				return 1;
			}
		}
		return a.size() < m.size() ? 23 : a.size() > m.size() ? 24 : 44;
	} // end judge

	/**
	 * The first rule that the stencils, bottom first, break: 16 a cut-out stencil at the bottom,
	 * 17 a full stencil above it, 22 a stencil on one of its own colour, 18 a hidden stencil; or 0.
	 */
	static int ruleError(List<String> s) {
		if (!full(s.get(0))) {
			return 16;
		}
		for (int i = 1; i < s.size(); i++) {
			if (full(s.get(i))) {
				return 17;
			}
		}
		for (int i = 1; i < s.size(); i++) {
			if (colour(s.get(i)) == colour(s.get(i - 1)) && !hidden(s, i)) {
				return 22;
			}
		}
		for (int i = 1; i < s.size(); i++) {
			if (hidden(s, i)) {
				return 18;
			}
		}
		return 0;
	}

	/**
	 * Stencil i-1 is hidden when stencil i, right above it, has its hole inside its own.
	 */
	private static boolean hidden(List<String> s, int i) {
		String pair = s.get(i - 1) + " " + s.get(i);
		return pair.equals("2 3") || pair.equals("7 8");
	}

	/**
	 * Two colours of the model exchanged, each for the other, and the rest kept.
	 */
	private static boolean coloursExchanged(List<String> m, List<String> a) {
		int x = 0, y = 0;
		for (int i = 0; i < a.size(); i++) {
			if (colour(m.get(i)) != colour(a.get(i))) {
				x = colour(m.get(i));
				y = colour(a.get(i));
			}
		}
		boolean exchanged = x != 0;
		for (int i = 0; i < a.size(); i++) {
			int c = colour(m.get(i));
			exchanged &= colour(a.get(i)) == (c == x ? y : c == y ? x : c);
		}
		final int other = y;
		return exchanged && m.stream().anyMatch(s -> colour(s) == other);
	}

	private static int pairText(String m, String a) {
		if (triangle(m) && triangle(a)) {
			return 11;
		}
		for (String pair : pairTexts) {
			if (pair.startsWith(shape(m) + " " + shape(a) + " ")) {
				return Integer.parseInt(pair.substring(pair.lastIndexOf(' ') + 1));
			}
		}
		return 0;
	}

	/**
	 * Colour group of a stencil: 1 white, 2 red, 3 the fourth colour, 4 green.
	 */
	static int colour(String code) {
		int c = Integer.parseInt(shape(code));
		return c <= 5 ? 1 : c <= 9 ? 2 : c == 10 || c == 15 ? 3 : 4;
	}

	static boolean full(String code) {
		return FULL.contains(code);
	}

	static boolean triangle(String code) {
		return code.endsWith("13");
	}

	/**
	 * The code with the direction of a triangle left out.
	 */
	private static String shape(String code) {
		return triangle(code) ? "13" : code;
	}

	private static List<String> shapes(List<String> codes) {
		return codes.stream().map(Fertig::shape).toList();
	}

	/**
	 * Praise by the correct answers in a row and whether the solution took less than five
	 * seconds a stencil.
	 */
	private static int praise(long time) {
		boolean quick = time < 5000L * TkSPanel.modSet.size();
		if (performance >= 3) {
			return quick ? 49 : 50;
		}
		return performance == 2 ? 47 : quick ? 48 : 46;
	}

	static void count(int index) {
		errorCount[0][index]++;
		errorCount[1][index]++;
	}

	/**
	 * Gives text index as written answer and as the clip of the same number, as the settings say.
	 */
	static void say(int index) {
		if (CognitiveStrategies.written) {
			CognitiveStrategies.feedBackText = CognitiveStrategies.feedBackTexte[index];
		}
		if (CognitiveStrategies.oral) {
			try (AudioInputStream sound = AudioSystem.getAudioInputStream(Fertig.class.getClassLoader().getResource("Clip_" + index + ".wav"))) {
				Clip clip = AudioSystem.getClip();
				clip.addLineListener(e -> {
					if (e.getType() == LineEvent.Type.STOP) {
						clip.close();
					}
				});
				clip.open(sound);
				clip.start();
			} catch (LineUnavailableException | UnsupportedAudioFileException | IOException | IllegalArgumentException e) {
				System.err.println("Could not play answer " + index + ": " + e);
			}
		}
		MainPanel.tksWindow.repaint();
	}

	/**
	 * Shows the training window as it is now and waits a second, so that a step can be followed.
	 */
	static void pause() {
		JComponent root = MainPanel.tksWindow.getRootPane();
		root.paintImmediately(0, 0, root.getWidth(), root.getHeight());
		try {
			Thread.sleep(1000);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}

	private static boolean ask(int index) {
		MainPanel.timerActive = false;
		say(index);
		boolean yes = JOptionPane.showConfirmDialog(MainPanel.tksWindow, CognitiveStrategies.feedBackTexte[index], "",
				JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION;
		MainPanel.startCountTime = Calendar.getInstance().getTimeInMillis();
		MainPanel.timerActive = true;
		return yes;
	}

	/**
	 * Writes each line of CognitiveStrategies.errortext with its count for the whole training.
	 */
	public static void statistics() {
		MainPanel.writeProt("\\par ", false);
		for (int k = 0; k < CognitiveStrategies.errortext.length; k++) {
			MainPanel.writeProt("\\par " + CognitiveStrategies.errortext[k] + errorCount[0][k], false);
		}
		MainPanel.writeProt("\\par ", false);
	} // end statistics

} // end Fertig
