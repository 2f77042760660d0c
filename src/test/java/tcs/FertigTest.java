/*
 * Checks Fertig.judge against its rules in their order, the "think first" answer that depends on
 * the time, and that a clip loads for every answer text from 1 on.
 */
package tcs;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import javax.sound.sampled.AudioSystem;

import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;
import org.junit.jupiter.api.Test;

class FertigTest {

	/**
	 * An empty string gives an empty list, so the quoted '' row reaches judge's empty check and
	 * gets 43.
	 */
	static List<String> codes(String s) {
		return s.isEmpty() ? List.of() : Arrays.asList(s.split(" "));
	}

	/**
	 * Each row holds model, reproduction, always, spont and the expected answer; for "6 2 12, 6 2
	 * 3" ruleError finds 2 and 3 of one colour, but 3 hides 2, so it skips 22 and returns 18.
	 */
	@ParameterizedTest(name = "{0} / {1}: {4}")
	@CsvSource({
		"6 2, '', true, false, 43",
		"6 2, 6 2, true, false, 0",
		"6 2 12, 6, false, false, -1",
		"6 213, 6 13, false, false, -1",
		"6 2, 2 6, true, false, 19",
		"6 2, 2, true, false, 16",
		"6 2, 6 1, true, false, 17",
		"6 2, 6 7, true, false, 22",
		"6 2 12, 6 2 3, true, false, 18",
		"6 2 12, 6 2, true, true, 42",
		"6 2 12, 6 2, true, false, 23",
		"6 2, 10 2, true, false, 20",
		"6 2, 6 3, true, false, 2",
		"6 113, 6 213, true, false, 11",
		"1 7 14, 1 14 7, true, false, 15",
		"1 7 12, 1 12 7, true, false, 21",
		"6 2, 1 7, true, false, 14",
		"6 2 12, 6 15 12, true, false, 1",
		"6 2 12, 6 12, true, false, 23",
		"6 2 12, 6 2 12 2, true, false, 24",
		"6 2 12, 6 4 14, true, false, 44",
	})
	void answersFollowTheOrderOfTheRules(String model, String reproduction, boolean always, boolean spont, int answer) {
		// With solutTime 0 the model is far older than THINK_TIME, so no row gets 41.
		TkSPanel.solutTime = 0;
		assertEquals(answer, Fertig.judge(codes(model), codes(reproduction), always, spont));
	}

	@Test
	void aWrongAnswerRightAfterTheModelIsThinkFirst() {
		TkSPanel.solutTime = Calendar.getInstance().getTimeInMillis();
		assertEquals(41, Fertig.judge(codes("6 2"), codes("6 3"), true, false));
		// With spont true the time check is skipped, and the bottom stencil 2 is cut out, so the
		// answer is 16.
		assertEquals(16, Fertig.judge(codes("6 2"), codes("2"), true, true));
	}

	@Test
	void everyAnswerHasItsClip() throws Exception {
		for (int k = 1; k < CognitiveStrategies.feedBackTexte.length; k++) {
			AudioSystem.getAudioInputStream(Fertig.class.getClassLoader().getResource("Clip_" + k + ".wav")).close();
		}
	}
}
