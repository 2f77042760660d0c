/*
 * Runs ProgramRun in a new JVM once for each way of quitting, then checks the RTF protocol left in
 * the temporary folder for the model, reproduction, answer and statistics lines and for its
 * closing brace.
 */
package tcs;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.TimeUnit;
import java.util.stream.Stream;

import org.junit.jupiter.api.io.TempDir;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;

class QuitTest {

	@TempDir
	Path dir;

	@ParameterizedTest
	@ValueSource(strings = {"End", "close the Settings window"})
	void quittingWritesTheStatisticsAndEndsTheProtocol(String how) throws Exception {
		Process program = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
				"-Dsun.awt.disableGtkFileDialogs=true", "-cp", System.getProperty("java.class.path"),
				"tcs.ProgramRun", dir.toString(), how).inheritIO().start();
		assertTrue(program.waitFor(60, TimeUnit.SECONDS));
		// ProgramRun itself exits with 3 after its wait or on an error, so 0 shows that quitting
		// ended the process.
		assertEquals(0, program.exitValue());
		String protocol;
		try (Stream<Path> files = Files.list(dir)) {
			protocol = Files.readString(files.filter(f -> f.toString().endsWith(".rtf")).findFirst().get());
		}
		// Two models were presented, and the one wrong answer, the model's second stencil alone,
		// has a cut-out stencil at the bottom and is counted under 16.
		for (String line : new String[]{"\\par Model 1: [", "\\par Reproduction: [",
				"\\par Answer: " + CognitiveStrategies.feedBackTexte[16], "\\par Model 2: [",
				"\\par " + CognitiveStrategies.errortext[0] + "2", "\\par " + CognitiveStrategies.errortext[16] + "1"}) {
			assertTrue(protocol.contains(line), line);
		}
		assertTrue(protocol.endsWith("}"));
	}
}
