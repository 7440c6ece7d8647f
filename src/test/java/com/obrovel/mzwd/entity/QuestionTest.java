/*
 * Checks that Question reads a question as the server's JSON sends it: strings, numbers, and the
 * pics array, which it splits in order into arrays of small and big URLs. It also checks what
 * Question gives when keys are missing.
 */
package com.obrovel.mzwd.entity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Runs with the plain Application, so the app's own application class is not started.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class QuestionTest {

	@Test
	public void readsAQuestionAsTheServerSendsIt() throws Exception {
		Question question = new Question(new JSONObject("{\"id\":\"12\",\"uid\":\"7\",\"username\":\"小美\","
				+ "\"level\":3,\"content\":\"油皮用什么粉底？\",\"avatar80\":\"http://qa.example/a.png\","
				+ "\"answers\":4,\"time\":\"3分钟前\",\"collect\":\"1\",\"votes\":5,\"voted\":1,"
				+ "\"pics\":[{\"pic\":\"http://qa.example/s1.jpg\",\"big\":\"http://qa.example/b1.jpg\"},"
				+ "{\"pic\":\"http://qa.example/s2.jpg\",\"big\":\"http://qa.example/b2.jpg\"}]}"));

		assertEquals("12", question.getId());
		assertEquals("小美", question.getUserName());
		assertEquals(3, question.getUserLevel());
		assertEquals(4, question.getAnswerNumber());
		assertEquals("1", question.getCollected());
		assertEquals(5, question.getVotes());
		assertEquals(1, question.getVoted());
		assertArrayEquals(new String[] { "http://qa.example/s1.jpg", "http://qa.example/s2.jpg" }, question.getSmallPics());
		assertArrayEquals(new String[] { "http://qa.example/b1.jpg", "http://qa.example/b2.jpg" }, question.getBigPics());
	}

	@Test
	public void missingKeysGiveEmptyValuesAndNoPictures() throws Exception {
		// Only an id: missing text gives an empty string and missing numbers give 0.
		Question question = new Question(new JSONObject("{\"id\":\"1\"}"));

		assertEquals("", question.getContent());
		assertEquals(0, question.getAnswerNumber());
		assertEquals("", question.getVideoID());
		// With no pics key there are no arrays at all, only null, while an empty pics array gives
		// arrays of length 0.
		assertNull(question.getSmallPics());
		assertEquals(0, new Question(new JSONObject("{\"pics\":[]}")).getBigPics().length);
	}
}
