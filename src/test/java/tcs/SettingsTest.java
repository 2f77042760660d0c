/*
 * Starts the program once and drives its Settings window through Gui: its size, that the controls
 * set the CognitiveStrategies fields, saving and reading personal settings, and the About dialog.
 * The window and the static fields are shared by all tests, so a test that changes settings clicks
 * them back to the defaults at its end.
 */
package tcs;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.swing.JFrame;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class SettingsTest {

	static JFrame settings;

	@BeforeAll
	static void start() throws Exception {
		CognitiveStrategies.main(new String[0]);
		settings = Gui.settingsWindow();
	}

	@Test
	void startOpensTheSettingsWindow() {
		assertEquals(620, settings.getWidth());
		assertEquals(530, settings.getHeight());
	}

	@Test
	void controlsSetTheFieldsAndKeepOneAnswerModeOn() throws Exception {
		// "Detailed protocol" sets prot to 2, and "3 minutes" sets spontan in seconds, 180.
		for (String name : new String[]{"Level 7", "Detailed protocol", "With rotation", "Button 'Behind' on",
				"3 minutes", "Analyse solution", "Without positive answers", "Immediate answers"}) {
			Gui.click(settings, name);
		}
		assertEquals(7, CognitiveStrategies.niv);
		assertEquals(2, CognitiveStrategies.prot);
		assertTrue(CognitiveStrategies.turn && CognitiveStrategies.behind && CognitiveStrategies.analyse);
		assertEquals(180, CognitiveStrategies.spontan);
		assertFalse(CognitiveStrategies.positive || CognitiveStrategies.done);

		// Written answers are switched on, then Oral off; turning Written off again turns Oral
		// back on and selects its button instead of leaving both modes off.
		Gui.click(settings, "Written answers");
		Gui.click(settings, "Oral answers");
		assertTrue(CognitiveStrategies.written && !CognitiveStrategies.oral);
		Gui.click(settings, "Written answers");
		assertTrue(CognitiveStrategies.oral && !CognitiveStrategies.written);
		assertTrue(Gui.button(settings, "Oral answers").isSelected());
		for (String name : new String[]{"Level 1", "No protocol", "1 minute", "Without rotation", "Button 'Behind' off",
				"Don't analyse solution", "With positive answers", "Answers by clicking onto the button 'Done'"}) {
			Gui.click(settings, name);
		}
	}

	@Test
	void personalSettingsAreSavedAndReadBack(@TempDir Path dir) throws Exception {
		for (String name : new String[]{"Level 5", "Short protocol", "With rotation", "Written answers", "2 minutes",
				"Without positive answers", "Immediate answers"}) {
			Gui.click(settings, name);
		}
		// Not waited for, since the click opens a modal file dialog.
		Gui.clickLater(settings, "Save personal settings…");
		Gui.answerFileDialog(dir.resolve("anna.txt").toString());
		// The typed extension is replaced by .TkSi.
		File saved = dir.resolve("anna.TkSi").toFile();
		Gui.await(() -> saved.length() > 0);
		// The values are separated by spaces, with level 5 first and the waiting time of 120
		// seconds among them.
		assertEquals("5 1 1 0 1 1 120 0 0 0 ", Files.readString(saved.toPath()));

		// Every saved setting is changed, so reading the file back has to restore each one.
		for (String name : new String[]{"Level 2", "No protocol", "Without rotation", "Written answers", "1 minute",
				"With positive answers", "Answers by clicking onto the button 'Done'"}) {
			Gui.click(settings, name);
		}
		Gui.clickLater(settings, "Read personal settings…");
		Gui.answerFileDialog(saved.getPath());
		Gui.await(() -> CognitiveStrategies.niv == 5);
		// An empty task waited for on the event thread returns only after the events queued before
		// it, so the rest of the read settings is in place.
		java.awt.EventQueue.invokeAndWait(() -> { });
		// Both answer modes were on when the file was saved.
		assertTrue(CognitiveStrategies.turn && CognitiveStrategies.written && CognitiveStrategies.oral);
		assertEquals(120, CognitiveStrategies.spontan);
		assertFalse(CognitiveStrategies.positive || CognitiveStrategies.done);
		for (String name : new String[]{"Level 5", "Short protocol", "With rotation", "Written answers", "2 minutes",
				"Without positive answers", "Immediate answers"}) {
			assertTrue(Gui.button(settings, name).isSelected(), name);
		}
		for (String name : new String[]{"Level 1", "No protocol", "Without rotation", "Written answers", "1 minute",
				"With positive answers", "Answers by clicking onto the button 'Done'"}) {
			Gui.click(settings, name);
		}
	}

	@Test
	void aboutShowsTheDialogAndOkClosesIt() throws Exception {
		// Queued without waiting; the test then waits for the window to show.
		java.awt.EventQueue.invokeLater(CognitiveStrategies::handleAbout);
		Gui.await(() -> CognitiveStrategies.aboutWindow.isShowing());
		CognitiveStrategies.AboutPanel about = (CognitiveStrategies.AboutPanel) CognitiveStrategies.aboutWindow.getContentPane().getComponent(0);
		assertNotNull(about.urlAbout);
		Gui.click(about, "OK");
		Gui.await(() -> !CognitiveStrategies.aboutWindow.isShowing());
	}
}
