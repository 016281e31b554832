/*
 * End-to-end checks of the learning assessment and PowerPoint import pages. Each test calls
 * installAndStart, directly or through note(), and saves a Biology note through the note form. It
 * then drives assessment.cfm, processassessment.cfm, importPPT.cfm or saveEditing.cfm over HTTP
 * and checks both the returned HTML and the rows left in myTAmain and wf. Every request expects
 * that first saved note at taid 2.
 */
package host;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.net.http.HttpResponse;
import java.nio.file.Files;

import org.apache.poi.hslf.model.Slide;
import org.apache.poi.hslf.model.TextBox;
import org.apache.poi.hslf.usermodel.SlideShow;
import org.junit.jupiter.api.Test;

class AssessmentTest extends PageTestSupport {

	/**
	 * The first three lines occur word for word in note()'s text. The ribosome line is shorter
	 * there, and the photosynthesis pair does not occur at all.
	 */
	private static final String EXPECTED = "Cell energy\r\nThe mitochondria produce energy for the cell.\r\nProtein synthesis\r\n"
			+ "The ribosome builds proteins from amino acids.\r\nPhotosynthesis light\r\nChloroplasts capture light energy.";

	@Test
	void assessmentResultShowsNoQueryDumps() throws Exception {
		installAndStart();
		post("/knb/coreDataUIa_simpler.cfm", "SaveLazy", "Save", "project", "Biology", "tag", "cells", "title", "Cells",
				"notes", "<div>Cell energy comes from food</div><div>The mitochondria produce energy for the cell.</div>");
		String result = post("/knb/processassessment.cfm", "taid", "2", "expectedText", "Cell energy production\r\n"
				+ "The mitochondria produce energy for the cell.\r\nProtein synthesis\r\nThe ribosome builds proteins.").body();
		// A cfdump table in the output would mean the page printed its queries, so the result
		// heading must appear without one.
		assertTrue(result.contains("Results of Your Learning Assessment") && !result.contains("class=\"cfdump\""), result);
	}

	private void note() throws Exception {
		installAndStart();
		post("/knb/coreDataUIa_simpler.cfm", "SaveLazy", "Save", "project", "Biology", "tag", "cells", "title", "Cells",
				"notes", "<div>Cell energy</div><div>The mitochondria produce energy for the cell.</div><div>Protein synthesis</div>"
						+ "<div>The ribosome builds proteins.</div>");
	}

	@Test
	void assessmentComparesTheNoteWithTheExpectedLearning() throws Exception {
		note();
		String form = get("/knb/assessment.cfm?taid=2").body();
		assertTrue(form.contains("name=\"expectedText\"") && form.contains("action=\"processassessment.cfm"), form);
		assertTrue(form.contains("contentEl:'knass'") && form.contains("<div id=\"knass\">"), form);
		String result = post("/knb/processassessment.cfm", "taid", "2", "expectedText", EXPECTED).body();
		// Pins the exact counter and score text for EXPECTED against note()'s text, so any change
		// to the scoring shifts these values.
		assertTrue(result.contains("missed: 2 / 1") && result.contains("And your score is <span id=\"score\">66</span>."), result);
		// The unmatched heading must appear after the text 'points that you'.
		assertTrue(result.indexOf("Photosynthesis light") > result.indexOf("points that you"), result);
		// The expected text is stored in notes_p. Line breaks are stripped on both sides because
		// the stored form may hold LF or CRLF.
		assertEquals(EXPECTED.replace("\r\n", ""), sql("select notes_p from myTAmain where taid = 2").replace("\r\n", "").replace("\n", ""));
		assertTrue(Integer.parseInt(sql("select count(*) from wf where dtype = 's'")) > 0);
	}

	@Test
	void tooShortAnExpectedTextIsRefusedAndNothingStored() throws Exception {
		note();
		// An 11-character expected text is refused: there is no result heading, and notes_p stays
		// null, which coalesce turns into the empty string compared here.
		String refused = post("/knb/processassessment.cfm", "taid", "2", "expectedText", "Cell energy").body();
		assertFalse(refused.contains("Results of Your Learning Assessment"), refused);
		assertEquals("", String.valueOf(sql("select coalesce(notes_p, '') from myTAmain where taid = 2")));
	}

	/** Imports a PowerPoint file of one slide into note 2. */
	private HttpResponse<String> importPpt() throws Exception {
		// HSLF writes a binary .ppt, and the slide's single text box carries the text that the
		// import must append to the note.
		SlideShow show = new SlideShow();
		Slide slide = show.createSlide();
		TextBox box = new TextBox();
		box.setText("Osmosis moves water");
		slide.addShape(box);
		ByteArrayOutputStream ppt = new ByteArrayOutputStream();
		show.write(ppt);
		return upload("/knb/importPPT.cfm?taid=2", "pptFile", "lecture.ppt", ppt.toByteArray(), "fileUpload", "Upload");
	}

	@Test
	void assessmentOfAnImportedNoteListsTheTeachersMissedLines() throws Exception {
		note();
		importPpt();
		post("/knb/saveEditing.cfm", "subject", "Biology", "tag", "cells", "taid", "2", "SaveEditingExit", "Save",
				"notes", "<span style=\"background-color: yellow;\">Osmosis moves water</span> through membranes.");
		String result = post("/knb/processassessment.cfm", "taid", "2", "expectedText",
				"Cell energy comes from mitochondria\r\n\r\nProtein synthesis in ribosomes\r\n\r\nLight gives plants energy.").body();
		// Each blank-line-separated expected line is listed in red with its CR kept and an escaped
		// br after it.
		assertTrue(result.contains("missed: 0 / 3") && result.contains("\"red\">Cell energy comes from mitochondria\r&lt;br/&gt;<"), result);
		assertTrue(result.contains("\"red\">Protein synthesis in ribosomes\r&lt;br/&gt;<"), result);
	}

	@Test
	void anExpectedTextOfFiftyCharactersIsStored() throws Exception {
		note();
		// This text is exactly 50 characters; with the 11-character case above, it places the
		// length limit above 11 and at most 50.
		String fifty = "The mitochondria produce energy for the cell here.";
		post("/knb/processassessment.cfm", "taid", "2", "expectedText", fifty);
		assertEquals(fifty, sql("select notes_p from myTAmain where taid = 2"));
	}

	@Test
	void assessmentOfAnImportedNoteCountsSingleSpacedLines() throws Exception {
		note();
		importPpt();
		// Single CRLF breaks, unlike the blank-line-separated text of the previous case, must
		// still count as three expected lines.
		String result = post("/knb/processassessment.cfm", "taid", "2", "expectedText",
				"Osmosis moves water across membranes\r\nDiffusion spreads molecules out\r\nVacuoles store water.").body();
		assertTrue(result.contains("missed: 0 / 3"), result);
	}

	@Test
	void importPptAppendsTheSlideTextOrRefusesAnotherFile() throws Exception {
		note();
		HttpResponse<String> r = importPpt();
		// A .ppt upload redirects with 302 to the index, appends the slide text to notes and sets
		// pptImport.
		assertEquals(302, r.statusCode(), r.body());
		assertTrue(location(r).endsWith("/knb/index.cfm"));
		assertTrue(sql("select notes from myTAmain where taid = 2").contains("Osmosis moves water"));
		assertEquals("TRUE", sql("select pptImport from myTAmain where taid = 2"));
		// A .txt upload is answered with the refusal text, and the file must not remain in the
		// upload folder.
		String refused = upload("/knb/importPPT.cfm?taid=2", "pptFile", "lecture.txt", "plain".getBytes(), "fileUpload", "Upload").body();
		assertTrue(refused.contains("supports PowerPoint Presentation file with extension of .ppt only"), refused);
		assertFalse(Files.exists(dir.resolve("webroot/poi/pptDoc/lecture.txt")));
	}

	@Test
	void wordsJoinedByALineBreakAreStoredWhole() throws Exception {
		installAndStart();
		post("/knb/coreDataUIa_simpler.cfm", "SaveLazy", "Save", "project", "Biology", "tag", "cells", "title", "Cells",
				"notes", "<div>brown<br>tree</div>");
		post("/knb/processassessment.cfm", "taid", "2", "expectedText", EXPECTED);
		// The br between the words must split them, so brown and tree are each stored as an 's'
		// row in wf.
		assertEquals("2", sql("select count(*) from wf where dtype = 's' and sword in ('brown', 'tree')"));
	}
}
