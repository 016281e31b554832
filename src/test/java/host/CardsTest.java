/*
 * End-to-end checks of the flash card, quiz and timeline pages on a registered install. They post
 * to the card and timeline forms over HTTP, then check the returned HTML and the subnote and
 * myTAmain rows through direct SQL. Cards are subnote rows whose parentid points to their myTAmain
 * note, and chk is set to 1 once the quiz counts a card as known. Timeline items are subnote rows
 * of subnotetype 2 whose subnotename holds a year or a date.
 */
package host;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.http.HttpResponse;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Set;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;

import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.parser.PdfTextExtractor;

class CardsTest extends PageTestSupport {

	@Test
	void aCardWhoseNameIsTooLongLeavesNoEmptyNote() throws Exception {
		installRegisteredAndStart();
		// A 200-character name is rejected with the help text, and the failed save must leave no
		// Anatomy note behind.
		String wrong = post("/knb/createcard.cfm", "SaveSubNote", "Save", "proj", "Anatomy", "subnotename", "x".repeat(200), "subnotes", "a card").body();
		assertTrue(wrong.contains("This is not the correct way to create a flash card"), wrong);
		assertEquals("0", sql("select count(*) from myTAmain where project = 'Anatomy'"));
	}

	/** A Biology note whose text holds the cards Mitochondria and Ribosome (sub-notes 1 and 2), on a registered copy. */
	private void biology() throws Exception {
		installRegisteredAndStart();
		post("/knb/coreDataUIa_simpler.cfm", "SaveLazy", "Save", "project", "Biology", "tag", "cells", "title", "Cells",
				"notes", "Mitochondria: the powerhouse of the cell. Ribosome: makes proteins.");
	}

	@Test
	void editingACardToATooLongNameReportsTheError() throws Exception {
		biology();
		// A too-long name on edit still answers 200, with the database error message in the page
		// instead of an error status.
		HttpResponse<String> r = post("/knb/subNote.cfm", "SaveSubEditing", "Save", "subnoteid", "1", "subnotename", "x".repeat(200), "subnotes", "a", "taid", "2");
		assertEquals(200, r.statusCode(), r.body());
		assertTrue(r.body().contains("Access has a problem in saving data."), r.body());
	}

	@Test
	void timelineTitleOfRichTextShowsNoMarkup() throws Exception {
		installRegisteredAndStart();
		// The ampersand and quotes sit inside a div. The title attribute must hold the text
		// without the div and with its quotes escaped, while the box shows the quotes as written.
		item("1812", "<div>War &amp; \"Peace\"</div>");
		String chart = get("/knb/timeline.cfm?proj=History").body();
		assertTrue(chart.contains("title=\"War &amp; &quot;Peace&quot;\"") && chart.contains("px;\">War &amp; \"Peace\"</div>"), chart);
	}

	@Test
	void makeACardUnderANoteOrGetTheHelpText() throws Exception {
		biology();
		assertTrue(post("/knb/subNote.cfm", "SaveSubNote", "Save", "taid", "2", "subnotename", "Nucleus", "subnotes", "holds DNA")
				.body().contains("Saved!"));
		assertEquals("2", sql("select parentid from subnote where subnotename = 'Nucleus'"));
		// createcard.cfm takes no taid: it files the card under a note of the given subject, which
		// the join below confirms, and links back to that subject's index.
		String created = post("/knb/createcard.cfm", "SaveSubNote", "Save", "proj", "Biology", "subnotename", "Golgi", "subnotes", "packs proteins").body();
		assertTrue(created.contains("index.cfm?more=1&proj=Biology"), created);
		assertEquals("Biology", sql("select m.project from subnote s join myTAmain m on s.parentid = m.taid where s.subnotename = 'Golgi'"));
		String wrong = post("/knb/subNote.cfm", "SaveSubNote", "Save", "taid", "2", "subnotename", "x".repeat(200), "subnotes", "a whole paragraph").body();
		assertTrue(wrong.contains("This is not the correct way to create a flash card"), wrong);
	}

	@Test
	void seeEditAndDeleteACard() throws Exception {
		biology();
		assertTrue(get("/knb/getSubnote.cfm?subnoteid=1").body().contains("the powerhouse of the cell."));
		assertTrue(get("/knb/getsubnote2.cfm?subnoteid=2").body().contains("makes proteins."));
		// Renames card 1 and changes its text; the check reads both columns joined by a bar.
		post("/knb/editcard.cfm?row=1", "SaveSubEditing", "Save", "subnoteid", "1", "subnotename", "Mitochondrion", "subnotes", "makes ATP", "taid", "2", "row", "1");
		assertEquals("Mitochondrion|makes ATP", sql("select subnotename || '|' || subnotes from subnote where subnoteid = 1"));
		get("/knb/flashcards.cfm?proj=Biology");
		// Both delete pages redirect, and after them the subnote table must be empty.
		assertEquals(302, get("/knb/delSubnote.cfm?subnoteid=1").statusCode());
		assertEquals(302, get("/knb/delSubnote2.cfm?subnoteid=2").statusCode());
		assertEquals("0", sql("select count(*) from subnote"));
	}

	@Test
	void drillStepsThroughTheCardsAndUncheckClearsTheMarks() throws Exception {
		biology();
		String first = get("/knb/flashcards.cfm?proj=Biology").body();
		assertTrue(first.contains("Mitochondria") && first.contains("flashcards.cfm?proj=Biology&row=1"), first);
		String all = get("/knb/flashcards2.cfm?proj=Biology").body();
		assertTrue(all.contains("Mitochondria") && all.contains("Ribosome"), all);
		// Marks every card, so uncheck.cfm for the subject must clear all the marks.
		sql("update subnote set chk = 1");
		get("/knb/uncheck.cfm?proj=Biology");
		assertEquals("0", sql("select count(*) from subnote where chk = 1"));
	}

	/** The id of the card the quiz page asks. */
	private static String asked(String quiz) {
		// Takes the first subnoteid hidden field of the page, and fails when the page asks no
		// card.
		Matcher m = Pattern.compile("name=\"subnoteid\" value=\"(\\d+)\"").matcher(quiz);
		assertTrue(m.find(), quiz);
		return m.group(1);
	}

	@Test
	void quizNextReachesEachOfThreeCards() throws Exception {
		biology();
		post("/knb/subNote.cfm", "SaveSubNote", "Save", "taid", "2", "subnotename", "Nucleus", "subnotes", "holds DNA");
		Set<String> seen = new TreeSet<>();
		String q = get("/knb/quiz.cfm?proj=Biology").body();
		// Follows the first next link on each of three pages. The set must end as exactly ids 1, 2
		// and 3, so no card may be asked twice before every card has been asked.
		for (int i = 0; i < 3; i++) {
			seen.add(asked(q));
			Matcher next = Pattern.compile("quiz\\.cfm\\?proj=Biology&next=1&cid=\\d+").matcher(q);
			assertTrue(next.find(), q);
			q = get("/knb/" + next.group()).body();
		}
		assertEquals(Set.of("1", "2", "3"), seen);
	}

	@Test
	void quizGotItOnEachCardEndsInMasteredAll() throws Exception {
		biology();
		String q = get("/knb/quiz.cfm?proj=Biology").body();
		// Posting the asked subnoteid counts that card as known. After both cards the page reports
		// all mastered, and both rows have chk = 1.
		for (int i = 0; i < 2; i++)
			q = post("/knb/quiz.cfm?proj=Biology", "subnoteid", asked(q)).body();
		assertTrue(q.contains("You seem to have mastered all the cards"), q);
		assertEquals("2", sql("select count(*) from subnote where chk = 1"));
	}

	@Test
	void quizAsksTheCardsAgainAfterResetAllCards() throws Exception {
		biology();
		sql("update subnote set chk = 1");
		assertTrue(get("/knb/quiz.cfm?proj=Biology").body().contains("mastered all"));
		// A post with unchk=1 resets the marks, after which the quiz must ask a card again;
		// asked() fails if it does not.
		assertTrue(post("/knb/uncheck.cfm?proj=Biology", "unchk", "1").body().contains("now available for quiz again"));
		asked(get("/knb/quiz.cfm?proj=Biology").body());
	}

	@Test
	void quizAsksACardMadeWithCreatecard() throws Exception {
		installRegisteredAndStart();
		post("/knb/createcard.cfm", "SaveSubNote", "Save", "proj", "Anatomy", "subnotename", "Femur", "subnotes", "thigh bone");
		String id = sql("select subnoteid from subnote where subnotename = 'Femur'");
		// Saving the card with SaveSubEditing and an empty done field must leave chk at 0, so the
		// quiz still asks it.
		post("/knb/createcard.cfm", "SaveSubEditing", "Save", "subnoteid", id, "subnotename", "Femur", "subnotes", "thigh bone", "done", "", "taid", "2");
		assertEquals("0", sql("select chk from subnote where subnoteid = " + id));
		assertEquals(id, asked(get("/knb/quiz.cfm?proj=Anatomy").body()));
	}

	/** Saves one timeline item of History. */
	private String item(String year, String text) throws Exception {
		return post("/knb/createTimeline.cfm", "subnotename", year, "subnotes", text, "proj", "History", "SaveSubNote", "Save").body();
	}

	/** The left of the title box the timeline places for the text. */
	private static int left(String chart, String title) {
		// The left offset may be negative or end in .0, so the pattern accepts both and keeps only
		// the integer part.
		Matcher m = Pattern.compile("style=\"left:(-?\\d+)(\\.0)?px;top:\\d+px;\">" + title + "</div>").matcher(chart);
		assertTrue(m.find(), chart);
		return Integer.parseInt(m.group(1));
	}

	@Test
	void timelineOfOneYearItemDraws() throws Exception {
		installRegisteredAndStart();
		item("1776", "independence");
		String chart = get("/knb/timeline.cfm?proj=History").body();
		// One item alone must still produce the chart image and place its title box.
		assertTrue(chart.contains("<img src=\"data:image/png;base64,"), chart);
		left(chart, "independence");
	}

	@Test
	void timelineOfYearsAndADateIsSavedEditedDrawnAndListed() throws Exception {
		installRegisteredAndStart();
		item("1742", "event of 1742");
		item("1812", "event of 1812");
		item("7/4/1776", "event of 1776");
		// A value that is neither a year nor a date is refused, so only the three valid items
		// reach subnote.
		assertTrue(item("17x2", "bad").contains("Timeline Date/Year must be either a year or a date."));
		assertEquals("3", sql("select count(*) from subnote where subnotetype = 2"));
		// Moves item 1 from 1742 to 1743 and renames its text to moved.
		post("/knb/editTimeline.cfm", "SaveSubEditing", "Save", "subnoteid", "1", "subnotename", "1743", "subnotes", "moved", "taid", "1");
		assertEquals("1743|moved", sql("select subnotename || '|' || subnotes from subnote where subnoteid = 1"));
		String chart = get("/knb/timeline.cfm?proj=History").body();
		assertTrue(chart.contains("<img src=\"data:image/png;base64,") && chart.contains("id=\"line_3\""), chart);
		// Title boxes run left to right in date order: 1743, then 7/4/1776, then 1812.
		assertTrue(left(chart, "moved") < left(chart, "event of 1776") && left(chart, "event of 1776") < left(chart, "event of 1812"), chart);
		// Drawing the chart also writes graph.gif under the webroot images folder.
		assertTrue(Files.size(dir.resolve("webroot/knb/images/graph.gif")) > 0);
		String list = get("/knb/viewTimeline.cfm?proj=History").body();
		assertTrue(list.contains("event of 1776") && list.contains("moved"), list);
	}

	@Test
	void cardsAsPdfHoldTheSubjectsCards() throws Exception {
		biology();
		// The page names Biology.pdf. The file is read from the images folder, and its first page
		// must hold both card names and a card's text.
		assertTrue(get("/knb/card2pdf.cfm?proj=Biology").body().contains("Biology.pdf"));
		Path pdf = dir.resolve("webroot/knb/images/Biology.pdf");
		PdfReader reader = new PdfReader(pdf.toString());
		String text = new PdfTextExtractor(reader).getTextFromPage(1);
		assertTrue(text.contains("Mitochondria") && text.contains("the powerhouse of the cell.") && text.contains("Ribosome"), text);
	}

	@Test
	void randomQuizWhenEveryCardIsMasteredSaysMasteredAll() throws Exception {
		biology();
		sql("update subnote set chk = 1");
		// With rand=true and every card marked, the page must still answer 200 with the mastered
		// message.
		HttpResponse<String> quiz = get("/knb/quiz.cfm?proj=Biology&rand=true");
		assertEquals(200, quiz.statusCode(), quiz.body());
		assertTrue(quiz.body().contains("mastered all"), quiz.body());
	}
}
