package tcs;

import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.FileDialog;
import java.awt.Frame;
import java.awt.TextField;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.util.Arrays;
import java.util.function.Supplier;

import javax.swing.AbstractButton;
import javax.swing.JFrame;

/**
 * Test helper: drives the program's windows as a user would, on the event thread.
 */
class Gui {

	/** Waits up to 20 seconds for a value that is neither null nor false. */
	static <T> T await(Supplier<T> condition) throws InterruptedException {
		for (int i = 0; i < 400; i++) {
			T value = condition.get();
			if (value != null && !Boolean.FALSE.equals(value)) {
				return value;
			}
			Thread.sleep(50);
		}
		throw new AssertionError("timed out");
	}

	static JFrame settingsWindow() throws InterruptedException {
		return (JFrame) await(() -> Arrays.stream(Frame.getFrames())
				.filter(f -> "Settings".equals(f.getTitle()) && f.isShowing()).findFirst().orElse(null));
	}

	/** The button in c whose text or action command is name. */
	static AbstractButton button(Container c, String name) {
		for (Component child : c.getComponents()) {
			if (child instanceof AbstractButton b && (name.equals(b.getText()) || name.equals(b.getActionCommand()))) {
				return b;
			}
			AbstractButton inner = child instanceof Container container ? button(container, name) : null;
			if (inner != null) {
				return inner;
			}
		}
		return null;
	}

	static void click(Container c, String name) throws Exception {
		EventQueue.invokeAndWait(() -> button(c, name).doClick());
	}

	/** Clicks without waiting, for a click that opens a modal dialog. */
	static void clickLater(Container c, String name) {
		EventQueue.invokeLater(() -> button(c, name).doClick());
	}

	static Window showing(Class<? extends Window> type) throws InterruptedException {
		return await(() -> Arrays.stream(Window.getWindows()).filter(w -> type.isInstance(w) && w.isShowing()).findFirst().orElse(null));
	}

	/** Types path into the name field of the open file dialog and confirms it. */
	static void answerFileDialog(String path) throws Exception {
		Window dialog = showing(FileDialog.class);
		// The dialog adds its fields after it shows; the name field is the second.
		TextField name = await(() -> {
			TextField[] fields = Arrays.stream(dialog.getComponents()).filter(c -> c instanceof TextField).toArray(TextField[]::new);
			return fields.length == 2 && fields[1].getActionListeners().length > 0 ? fields[1] : null;
		});
		EventQueue.invokeAndWait(() -> {
			name.setText(path);
			name.dispatchEvent(new ActionEvent(name, ActionEvent.ACTION_PERFORMED, path));
		});
		await(() -> !dialog.isShowing());
	}
}
