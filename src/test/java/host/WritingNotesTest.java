/*
 * Tests that drive the notebook's note-saving pages and autosave components over HTTP against a
 * started host, then check the redirect, the stored rows through sql() and the files written. Each
 * test starts the host before its first request. The sketch helper posts a drawing that three
 * tests reuse, either on its own or followed by database and file checks.
 */
package host;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.net.http.HttpResponse;
import java.nio.file.Files;
import java.util.Base64;
import java.util.Random;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.Test;

class WritingNotesTest extends PageTestSupport {

	@Test
	void addNoteSavesTheRowAndItsCardsThenRedirects() throws Exception {
		installAndStart();
		HttpResponse<String> r = post("/knb/coreDataUIa_simpler.cfm", "SaveLazy", "Save", "project", "Biology", "tag", "cells",
				"title", "Cells", "notes", "Mitochondria: the powerhouse of the cell. Ribosome: makes proteins.");
		assertEquals(302, r.statusCode(), r.body());
		// The redirect goes back to the index page for the note's project, with more=1 set.
		assertTrue(location(r).endsWith("/knb/index.cfm?more=1&proj=Biology"), location(r));
		assertEquals("pass|Biology|cells|Cells", sql("select uid || '|' || project || '|' || tag || '|' || title from myTAmain where taid > 1"));
		// The notes text is split into cards at each name followed by a colon. Here the card named
		// Mitochondria keeps the sentence after the colon, including its full stop.
		assertEquals("Mitochondria|the powerhouse of the cell.", sql("select subnotename || '|' || subnotes from subnote where subnotename = 'Mitochondria'"));
		// Mitochondria and Ribosome give two cards, and both link to the saved row through
		// parentID.
		assertEquals("2", sql("select count(*) from subnote s join myTAmain m on s.parentID = m.taid"));
	}

	@Test
	void addNoteKeepsAnApostropheAsTyped() throws Exception {
		installAndStart();
		post("/knb/coreDataUIa_simpler.cfm", "SaveLazy", "Save", "project", "Biology", "tag", "cells", "title", "Cells",
				"notes", "The cell's energy");
		// The apostrophe must be stored once, not doubled as it is when written into SQL text.
		assertEquals("The cell's energy", sql("select notes from myTAmain where taid > 1"));
	}

	@Test
	void addNoteRedirectsToItsProjectEncoded() throws Exception {
		installAndStart();
		HttpResponse<String> r = post("/knb/coreDataUIa_simpler.cfm", "SaveLazy", "Save", "project", "R&D", "tag", "cells",
				"title", "Cells", "notes", "plans");
		assertEquals(302, r.statusCode(), r.body());
		// The ampersand in R&D must arrive as %26. Left bare, it would end the proj value and
		// start a new parameter.
		assertTrue(location(r).endsWith("/knb/index.cfm?more=1&proj=R%26D"), location(r));
	}

	@Test
	void addNoteAfterADraftUpdatesItOrShowsThePagesOwnErrorText() throws Exception {
		installAndStart();
		// A draft saved first gives the later Save a row to update rather than add.
		post("/autosave05262008.cfc?method=saveDraft", "project", "Biology", "projectX", "", "tag", "t", "notes", "draft",
				"userID", "pass", "entryType", "uok");
		HttpResponse<String> failed = post("/knb/coreDataUIa_simpler.cfm", "SaveLazy", "Save", "project", "Biology",
				"tag", "cells", "title", "x".repeat(300), "notes", "too long a title");
		// The failure answers 200 with the page's own message, and the draft text stays as it was.
		assertEquals(200, failed.statusCode());
		assertTrue(failed.body().contains("Sorry for the database glitch.  Update error."), failed.body());
		assertEquals("draft", sql("select notes from myTAmain where taid > 1"));
		HttpResponse<String> r = post("/knb/coreDataUIa_simpler.cfm", "SaveLazy", "Save", "project", "Biology", "tag", "cells",
				"title", "Cells", "notes", "final text");
		assertEquals(302, r.statusCode(), r.body());
		// Count and max are joined into one string, so 1|final text means a single row now holds
		// the final text.
		assertEquals("1|final text", sql("select count(*) || '|' || max(cast(notes as varchar(50))) from myTAmain where taid > 1"));
	}

	/** Posts a note of subject Art with a sketch of random pixels; answers the PNG. */
	private byte[] sketch() throws Exception {
		BufferedImage image = new BufferedImage(100, 100, BufferedImage.TYPE_INT_RGB);
		// The seed 1 makes the same pixels, and so the same PNG, on every run.
		Random random = new Random(1);
		for (int x = 0; x < 100; x++) for (int y = 0; y < 100; y++) image.setRGB(x, y, random.nextInt());
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		ImageIO.write(image, "png", png);
		// The PNG goes in the bin field as a base64 data URL.
		HttpResponse<String> r = post("/knb/coreDataUIa_simple_n_draw.cfm", "bin",
				"data:image/octet-stream;base64," + Base64.getEncoder().encodeToString(png.toByteArray()), "project", "Art",
				"tag", "sketch", "notes", "a drawing");
		assertEquals(302, r.statusCode(), r.body());
		return png.toByteArray();
	}

	@Test
	void addNoteWithASketchWritesThePngIntoTheDrawFolder() throws Exception {
		installAndStart();
		byte[] png = sketch();
		String link = sql("select imageLink from myTAmain where project = 'Art'");
		assertTrue(link.endsWith(".png"), link);
		// The file named by imageLink under the draw folder must match the posted bytes exactly.
		assertTrue(java.util.Arrays.equals(png, Files.readAllBytes(dir.resolve("webroot/KNB2/draw/" + link))));
	}

	@Test
	void addNoteWithoutADrawingSavesNoImageLink() throws Exception {
		installAndStart();
		HttpResponse<String> r = post("/knb/coreDataUIa_simple_n_draw.cfm", "bin", "data:image/octet-stream;base64,",
				"project", "Art", "tag", "t", "notes", "x");
		assertEquals(302, r.statusCode(), r.body());
		// A data URL with no payload is a missing drawing. coalesce lets either null or an empty
		// link pass.
		assertEquals("", sql("select coalesce(imageLink, '') from myTAmain where project = 'Art'"));
	}

	@Test
	void aSketchIsServedAtTheLowerCaseLinkOfTheNotesView() throws Exception {
		installRegisteredAndStart();
		sketch();
		// The link uses lower-case knb2 while the folder is KNB2. The host looks up each path name
		// ignoring case, so the image is still served.
		String link = "/knb2/draw/" + sql("select imageLink from myTAmain where project = 'Art'");
		assertTrue(get("/knb/noteAssociation.cfm?tag=sketch").body().contains("<img src=\"" + link + "\""));
		HttpResponse<String> image = get(link);
		assertEquals(200, image.statusCode(), link);
		// The content type is guessed from the .png file name.
		assertEquals("image/png", image.headers().firstValue("Content-Type").orElse(""));
	}

	@Test
	void quickNoteWrapperShowsTheNoteForm() throws Exception {
		installRegisteredAndStart();
		String body = get("/knb/fancynotewrapper.cfm").body();
		assertTrue(body.contains("<form name=\"frm1\" id=\"frm1\" action=\"coreDataUIa_simpler.cfm\"") && body.contains("value=\"Save\""), body);
	}

	@Test
	void autosaveAddsADraftThenUpdatesItWithinFourMinutes() throws Exception {
		installAndStart();
		for (String cfc : new String[] { "/autosave05292010qn.cfc", "/autosave05262008.cfc" }) {
			// Both tables are emptied so each component starts from no rows.
			sql("delete from myTAmain; delete from udataID");
			for (String notes : new String[] { "first draft", "second draft" }) {
				HttpResponse<String> r = post(cfc + "?method=saveDraft", "project", "Draft", "projectX", "", "tag", "t",
						"tagX", "", "notes", notes, "userID", "pass", "entryType", "uok");
				assertEquals("true", r.body(), cfc);
			}
			// Two calls in a row leave one row, so the second call updated the first draft.
			assertEquals("1|second draft", sql("select count(*) || '|' || max(cast(notes as varchar(50))) from myTAmain"), cfc);
		}
		// A draft with empty notes still answers true.
		assertEquals("true", post("/autosave05292010qn.cfc?method=saveDraft", "project", "Draft", "projectX", "", "tag", "t",
				"tagX", "", "notes", "", "userID", "pass", "entryType", "uok").body());
	}

	@Test
	void onlyRemoteFunctionsAnswerOverHttp() throws Exception {
		installAndStart();
		HttpResponse<String> r = post("/knb/processtext.cfc?method=getFlashcards", "notes", "a: b", "type", "flashcard");
		// getFlashcards is not remote, so calling it over HTTP answers 500.
		assertEquals(500, r.statusCode());
		assertTrue(r.body().contains("no remote function"), r.body());
	}
}
