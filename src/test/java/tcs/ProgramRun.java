package tcs;

import java.awt.EventQueue;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JFrame;

/**
 * Test helper, run in a process of its own: starts the program, trains one wrong and one correct
 * answer with a short protocol in folder args[0], and quits by 'End' or by closing the Settings
 * window, as args[1] says.
 */
class ProgramRun {

	public static void main(String[] args) {
		try {
			run(args);
			Thread.sleep(30000);
		} catch (Exception | AssertionError e) {
			e.printStackTrace();
		}
		System.exit(3);
	}

	static void run(String[] args) throws Exception {
		CognitiveStrategies.main(args);
		JFrame settings = Gui.settingsWindow();
		Gui.click(settings, "Short protocol");
		Gui.clickLater(settings, "Start");
		Gui.answerFileDialog(args[0] + "/protocol");
		Gui.await(() -> MainPanel.tksWindow.isShowing());
		TkSPanel panel = (TkSPanel) MainPanel.tksWindow.getContentPane().getComponent(0);
		EventQueue.invokeAndWait(() -> TkSPanel.solutTime = 0); // after 'Start' has set it
		List<String> model = new ArrayList<>(TkSPanel.modSet);
		Gui.click(panel, model.get(1));
		Gui.click(panel, "Done");
		for (String code : model) {
			Gui.click(panel, code);
		}
		Gui.click(panel, "Done");
		if (args[1].equals("End")) {
			Gui.clickLater(panel, "End");
		} else {
			EventQueue.invokeLater(() -> settings.dispatchEvent(new WindowEvent(settings, WindowEvent.WINDOW_CLOSING)));
		}
	}
}
