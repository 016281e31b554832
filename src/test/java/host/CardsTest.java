package host;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.http.HttpResponse;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;

import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.parser.PdfTextExtractor;

class CardsTest extends PageTestSupport {

	/** A Biology note whose text holds the cards Mitochondria and Ribosome (sub-notes 1 and 2). */
	private void biology() throws Exception {
		installAndStart();
		post("/knb/coreDataUIa_simpler.cfm", "SaveLazy", "Save", "project", "Biology", "tag", "cells", "title", "Cells",
				"notes", "Mitochondria: the powerhouse of the cell. Ribosome: makes proteins.");
	}

	@Test
	void makeACardUnderANoteOrGetTheHelpText() throws Exception {
		biology();
		assertTrue(post("/knb/subNote.cfm", "SaveSubNote", "Save", "taid", "2", "subnotename", "Nucleus", "subnotes", "holds DNA")
				.body().contains("Saved!"));
		assertEquals("2", sql("select parentid from subnote where subnotename = 'Nucleus'"));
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
		post("/knb/editcard.cfm?row=1", "SaveSubEditing", "Save", "subnoteid", "1", "subnotename", "Mitochondrion", "subnotes", "makes ATP", "taid", "2", "row", "1");
		assertEquals("Mitochondrion|makes ATP", sql("select subnotename || '|' || subnotes from subnote where subnoteid = 1"));
		get("/knb/flashcards.cfm?proj=Biology");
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
		sql("update subnote set chk = 1");
		get("/knb/uncheck.cfm?proj=Biology");
		assertEquals("0", sql("select count(*) from subnote where chk = 1"));
	}

	@Test
	void quizAsksACardAndMovesOnOnceItIsKnown() throws Exception {
		biology();
		sql("update subnote set chk = null");
		String q = get("/knb/quiz.cfm?proj=Biology").body();
		String asked = q.contains("name=\"subnoteid\" value=\"1\"") ? "1" : "2";
		assertTrue(q.contains("name=\"subnoteid\" value=\"" + asked + "\""), q);
		String next = post("/knb/quiz.cfm?proj=Biology", "subnoteid", asked).body();
		assertEquals("1", sql("select chk from subnote where subnoteid = " + asked));
		String other = asked.equals("1") ? "2" : "1";
		assertTrue(next.contains("name=\"subnoteid\" value=\"" + other + "\""), next);
	}

	@Test
	void timelineItemsAreSavedEditedDrawnAndListed() throws Exception {
		installAndStart();
		for (String year : new String[] { "1742", "1776", "1812" })
			post("/knb/createTimeline.cfm", "subnotename", year, "subnotes", "event of " + year, "proj", "History", "SaveSubNote", "Save");
		assertTrue(post("/knb/createTimeline.cfm", "subnotename", "17x2", "subnotes", "bad", "proj", "History", "SaveSubNote", "Save")
				.body().contains("Timeline Date/Year must be either a year or a date."));
		assertEquals("3", sql("select count(*) from subnote where subnotetype = 2"));
		post("/knb/editTimeline.cfm", "SaveSubEditing", "Save", "subnoteid", "1", "subnotename", "1743", "subnotes", "moved", "taid", "1");
		assertEquals("1743|moved", sql("select subnotename || '|' || subnotes from subnote where subnoteid = 1"));
		String chart = get("/knb/timeline.cfm?proj=History").body();
		assertTrue(chart.contains("<img src=\"data:image/png;base64,") && chart.contains("id=\"line_3\""), chart);
		assertTrue(Files.size(dir.resolve("webroot/knb/images/graph.gif")) > 0);
		String list = get("/knb/viewTimeline.cfm?proj=History").body();
		assertTrue(list.contains("event of 1776") && list.contains("moved"), list);
	}

	@Test
	void cardsAsPdfHoldTheSubjectsCards() throws Exception {
		biology();
		assertTrue(get("/knb/card2pdf.cfm?proj=Biology").body().contains("Biology.pdf"));
		Path pdf = dir.resolve("webroot/knb/images/Biology.pdf");
		PdfReader reader = new PdfReader(pdf.toString());
		String text = new PdfTextExtractor(reader).getTextFromPage(1);
		assertTrue(text.contains("Mitochondria") && text.contains("the powerhouse of the cell.") && text.contains("Ribosome"), text);
	}
}
