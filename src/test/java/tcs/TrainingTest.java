/*
 * Drives the training window through a new MainPanel for each test: starting a level, building a
 * reproduction with Behind and Turn, answers after Done or after each click, the offered solution
 * after repeated wrong answers, and the idle timer. Two tests call chooseNewMod and look up the
 * stencil images directly. The CognitiveStrategies fields are static and shared, so end() disposes
 * the window and sets them back to the defaults after every test.
 */
package tcs;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.EventQueue;
import java.awt.Toolkit;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import javax.swing.JDialog;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class TrainingTest {

	final MainPanel settings = new MainPanel();
	TkSPanel panel;

	void start() throws Exception {
		Gui.click(settings, "Start");
		Gui.await(() -> MainPanel.tksWindow.isShowing());
		panel = (TkSPanel) MainPanel.tksWindow.getContentPane().getComponent(0);
		TkSPanel.solutTime = 0; // past the seconds of "Think first"
	}

	/**
	 * With the default answers by 'Done', the stencil clicks are judged only at the final click.
	 */
	void answer(String... codes) throws Exception {
		for (String code : codes) {
			Gui.click(panel, code);
		}
		Gui.click(panel, "Done");
	}

	String text(int index) {
		return CognitiveStrategies.feedBackTexte[index];
	}

	@AfterEach
	void end() throws Exception {
		MainPanel.notYetSignal = false;
		EventQueue.invokeAndWait(MainPanel.tksWindow::dispose);
		CognitiveStrategies.niv = 1;
		CognitiveStrategies.turn = CognitiveStrategies.behind = CognitiveStrategies.written = CognitiveStrategies.analyse = false;
		CognitiveStrategies.oral = CognitiveStrategies.positive = CognitiveStrategies.done = true;
		CognitiveStrategies.spontan = 60;
		CognitiveStrategies.feedBackText = null;
	}

	@Test
	void startOpensTheFullScreenWindowWithAModelOfTheLevel() throws Exception {
		Gui.click(settings, "Level 4");
		start();
		assertEquals(Toolkit.getDefaultToolkit().getScreenSize(), MainPanel.tksWindow.getSize());
		assertEquals(4, TkSPanel.modSet.size());
		assertEquals(1, Fertig.errorCount[0][0]);
		assertTrue(Gui.button(panel, "Done").isVisible() && Gui.button(panel, "End").isVisible());
		assertFalse(Gui.button(panel, "Turn").isVisible() || Gui.button(panel, "Behind").isVisible());
	}

	/**
	 * Zero-based colour group, turned triangles included; the spaces keep "1" from matching inside
	 * "11", and an unknown code fails the test.
	 */
	static int colour(String code) {
		List<String> groups = List.of(" 1 2 3 4 5 ", " 6 7 8 9 ", " 10 15 ", " 11 12 13 113 213 313 14 ");
		for (int c = 0; c < groups.size(); c++) {
			if (groups.get(c).contains(" " + code + " ")) {
				return c;
			}
		}
		throw new AssertionError(code);
	}

	@Test
	void everyLevelGetsModelsOfItsSizeByTheRules() {
		boolean turned = false;
		// Forty models per level and rotation setting must have the level's size, a full stencil
		// only at the bottom, neighbours of different colours, no stencil twice and turned
		// triangles only with rotation.
		for (boolean rotation : new boolean[]{false, true}) {
			CognitiveStrategies.turn = rotation;
			for (int niv = 1; niv <= 9; niv++) {
				CognitiveStrategies.niv = niv;
				for (int k = 0; k < 40; k++) {
					TkSPanel.chooseNewMod(true);
					List<String> m = TkSPanel.modSet;
					assertEquals(CognitiveStrategies.listLaenge[niv], m.size());
					assertTrue(" 1 6 10 11 ".contains(" " + m.get(0) + " "), m.toString());
					for (int i = 1; i < m.size(); i++) {
						assertFalse(" 1 6 10 11 ".contains(" " + m.get(i) + " "), m.toString());
						assertTrue(colour(m.get(i)) != colour(m.get(i - 1)), m.toString());
					}
					assertEquals(m.size(), new HashSet<>(m).size());
					boolean turnedHere = m.contains("113") || m.contains("213") || m.contains("313");
					assertTrue(rotation || !turnedHere, m.toString());
					turned |= turnedHere;
					if (niv == 1) {
						// With its triangle turned back to 13, a level 1 model must be one of the
						// pairs of niv1.modset1.
						List<String> plain = m.stream().map(c -> c.endsWith("13") ? "13" : c).toList();
						assertTrue(Arrays.stream(niv1.modset1).anyMatch(pair -> Arrays.asList(pair).equals(plain)));
					}
				}
			}
		}
		assertTrue(turned);
	}

	@Test
	void everyStencilHasItsImageAtEveryScale() {
		for (int vf = 5; vf <= 13; vf++) {
			for (String code : "1 2 3 4 5 6 7 8 9 10 11 12 13 113 213 313 14 15".split(" ")) {
				assertNotNull(getClass().getClassLoader().getResource("Stencil_" + vf + "_" + code + ".gif"), vf + " " + code);
			}
		}
	}

	@Test
	void clicksBuildTheReproductionBelowAfterBehindAndTurnTurnsTheTriangle() throws Exception {
		Gui.click(settings, "With rotation");
		Gui.click(settings, "Button 'Behind' on");
		start();
		MainPanel.startCountTime = 0;
		// "6" gives [6]; 'Behind' puts "1" below it, [1, 6]; "13" goes on top as the last
		// triangle, and two turns make it 113, then 213.
		for (String name : new String[]{"6", "Behind", "1", "13", "Turn", "Turn"}) {
			Gui.click(panel, name);
		}
		assertEquals(List.of("1", "6", "213"), CognitiveStrategies.usans);
		assertTrue(MainPanel.startCountTime > 0);
		Gui.click(panel, "Turn");
		Gui.click(panel, "Turn");
		assertEquals("13", CognitiveStrategies.usans.get(2));
	}

	@Test
	void doneIsAnsweredAndACorrectReproductionBringsTheNextModel() throws Exception {
		Gui.click(settings, "Written answers");
		Gui.click(settings, "Analyse solution");
		start();
		List<String> model = TkSPanel.modSet;
		// The model's two stencils in reverse order get text 19, which clears the reproduction and
		// shows the analysis, since it is switched on.
		answer(model.get(1), model.get(0));
		assertEquals(text(19), CognitiveStrategies.feedBackText);
		assertEquals(1, Fertig.errorCount[0][19]);
		assertTrue(CognitiveStrategies.usans.isEmpty());
		assertTrue(TkSPanel.analysePanel.isVisible());
		Gui.click(panel, model.get(0));
		assertFalse(TkSPanel.analysePanel.isVisible());
		// This correct answer is the first in a row and, with solutTime 0, not quick, so praise
		// gives 46, and the next model is counted.
		answer(model.get(1));
		assertEquals(text(46), CognitiveStrategies.feedBackText);
		assertEquals(2, Fertig.errorCount[0][0]);
		assertTrue(CognitiveStrategies.usans.isEmpty());
	}

	@Test
	void immediateAnswersKeepQuietWhileTheReproductionIsACorrectPart() throws Exception {
		Gui.click(settings, "Immediate answers");
		Gui.click(settings, "Written answers");
		start();
		// A correct part is judged silently, so no text is set; the second stencil completes the
		// pair and brings a new model.
		Gui.click(panel, TkSPanel.modSet.get(0));
		assertNull(CognitiveStrategies.feedBackText);
		Gui.click(panel, TkSPanel.modSet.get(1));
		assertEquals(2, Fertig.errorCount[0][0]);
		// chooseNewMod set solutTime to now, which would make a wrong answer 41.
		TkSPanel.solutTime = 0;
		Gui.click(panel, TkSPanel.modSet.get(1));
		assertEquals(1, CognitiveStrategies.usans.size());
		// The same stencil twice is no part of the model, and the bottom one is cut out, so the
		// answer is 16.
		Gui.click(panel, TkSPanel.modSet.get(1));
		assertEquals(text(16), CognitiveStrategies.feedBackText);
	}

	@Test
	void repeatedWrongAnswersOfferTheSolutionThenAnotherModel() throws Exception {
		Gui.click(settings, "Written answers");
		start();
		List<String> model = TkSPanel.modSet;
		answer(model.get(1));
		answer(model.get(1));
		Gui.click(panel, model.get(1));
		// The third wrong answer makes the count a multiple of 3, so ask opens a modal dialog, and
		// the click is not waited for; text 56 is used while no solution was shown for this model.
		Gui.clickLater(panel, "Done");
		JDialog question = (JDialog) Gui.showing(JDialog.class);
		assertEquals(text(56), CognitiveStrategies.feedBackText);
		Gui.click(question, "Yes");
		// showSolution runs on the event thread with pauses, so the test waits until it has
		// counted and restarted the timer.
		Gui.await(() -> Fertig.errorCount[0][45] == 1 && MainPanel.timerActive);
		assertEquals(text(59), CognitiveStrategies.feedBackText);
		assertTrue(CognitiveStrategies.usans.isEmpty());

		answer(model.get(1));
		answer(model.get(1));
		Gui.click(panel, model.get(1));
		Gui.clickLater(panel, "Done");
		question = (JDialog) Gui.showing(JDialog.class);
		assertEquals(text(57), CognitiveStrategies.feedBackText);
		Gui.click(question, "No");
		// Three more wrong answers, nine for this model, give text 58 and another model without
		// asking again.
		answer(model.get(1));
		answer(model.get(1));
		answer(model.get(1));
		assertEquals(2, Fertig.errorCount[0][0]);
		assertEquals(1, Fertig.errorCount[0][45]);
	}

	@Test
	void theIdleTimerReactsAfterTheWaitingTime() throws Exception {
		Gui.click(settings, "Written answers");
		start();
		CognitiveStrategies.spontan = 1;
		// With an empty reproduction the timer's reaction is 43, which keeps the reproduction;
		// index 46 counts every spontaneous reaction.
		Gui.await(() -> Fertig.errorCount[0][43] == 1);
		assertTrue(Fertig.errorCount[0][46] >= 1);
		Gui.click(panel, TkSPanel.modSet.get(0));
		// The model's bottom stencil alone is a correct start, answered spontaneously with 42,
		// which leaves the reproduction as it is.
		Gui.await(() -> Fertig.errorCount[0][42] == 1);
		assertEquals(text(42), CognitiveStrategies.feedBackText);
		assertEquals(1, CognitiveStrategies.usans.size());
	}
}
