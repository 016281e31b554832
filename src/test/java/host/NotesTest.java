/*
 * Exercises the note pages themselves: editing, uploading, deleting, viewing, the working
 * document, related-note saving and mailing a note. Every test starts from twoNotes, which
 * installs, opens the start page and saves a Biology note and a Chemistry note. The note that
 * install leaves holds taid 1, so these two take taid 2 and 3, the ids the tests address. Uploads
 * go through PageTestSupport.upload as multipart forms; stored files are checked in the temporary
 * web root and rows are read back with sql.
 */
package host;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.InetSocketAddress;
import java.net.http.HttpResponse;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;

import com.sun.net.httpserver.HttpServer;

class NotesTest extends PageTestSupport {

	/**
	 * Fixed bytes uploaded as cell.png, which the test later compares with the stored file byte
	 * for byte.
	 */
	private static final byte[] PNG = java.util.Base64.getDecoder()
			.decode("iVBORw0KGgoAAAANSUhEUgAAAAQAAAAECAIAAAAmkwkpAAAAEElEQVR4nGM4wcUFRwzEcQBxow3B/UQ9SwAAAABJRU5ErkJggg==");

	private void twoNotes() throws Exception {
		installAndStart();
		post("/knb/coreDataUIa_simpler.cfm", "SaveLazy", "Save", "project", "Biology", "tag", "cells", "title", "Cells",
				"notes", "Mitochondria: the powerhouse of the cell.");
		post("/knb/coreDataUIa_simpler.cfm", "SaveLazy", "Save", "project", "Chemistry", "tag", "atoms", "title", "Atoms",
				"notes", "Proton: positive.");
	}

	@Test
	void editorShowsTheNoteAndSavingUpdatesItWithAnUploadedImage() throws Exception {
		twoNotes();
		// The editor for taid 2 must show the Biology subject and embed the view page for the same
		// id.
		String editor = get("/knb/editMeNoteDetail_ff3.cfm?taid=2").body();
		assertTrue(editor.contains("value=\"Biology\"") && editor.contains("src=\"getOneNote.cfm?taid=2\""), editor);
		HttpResponse<String> saved = post("/knb/saveEditing.cfm", "subject", "Cell biology", "notes", "Edited text", "tag", "cells",
				"taid", "2", "SaveEditingExit", "Save");
		// A successful save answers with a redirect, and the row's project column takes the new
		// subject alongside the new text.
		assertEquals(302, saved.statusCode(), saved.body());
		assertEquals("Cell biology|Edited text", sql("select project || '|' || notes from myTAmain where taid = 2"));
		// The upload goes to the same save page with taid in the query string, and imageYN on
		// marks the file as an image; the page answers with script that alerts and returns to
		// index.cfm.
		HttpResponse<String> upload = upload("/knb/saveEditing.cfm?taid=2", "yourFile", "cell.png", PNG, "imageYN", "on", "fileUpload", "Upload");
		assertTrue(upload.body().contains("alert('File Upload Successful');") && upload.body().contains("document.location.href = 'index.cfm';"), upload.body());
		assertTrue(java.util.Arrays.equals(PNG, Files.readAllBytes(dir.resolve("webroot/knb/images/cell.png"))));
		// The join expects one imageFileLink row tied to the note, with imageYN TRUE and imageLink
		// holding the file name.
		assertEquals("cell.png|TRUE|cell.png", sql("select f.imageFileName || '|' || m.imageYN || '|' || m.imageLink from imageFileLink f join myTAmain m on f.taid = m.taid"));
	}

	@Test
	void deleteRemovesTheUsersFirstNoteAndItsSubNotes() throws Exception {
		twoNotes();
		assertEquals(302, get("/knb/delNote.cfm?taid=2").statusCode());
		// Deleting taid 2 leaves the Welcome note and Chemistry, in taid order, and a single
		// subnote row; its parent is taid 3, so the Biology note's sub-note went with it.
		assertEquals("Welcome,Chemistry|1", sql("select (select group_concat(project order by taid) from myTAmain) || '|' || (select count(*) from subnote)"));
		assertEquals("3", sql("select parentid from subnote"));
	}

	@Test
	void viewPagesShowTheNoteAndRefuseANonNumericId() throws Exception {
		twoNotes();
		// Four view pages, which differ in folder and in the name of the id parameter, must each
		// show the Chemistry text for taid 3.
		for (String page : new String[] { "/knb/getOneNote.cfm?taid=3", "/knb/Note1.cfm?taid1=3", "/conmap/getOneNote2.cfm?taid=3",
				"/knb/getTwo.cfm?taid=3&type=1" })
			assertTrue(get(page).body().contains("Proton: positive."), page);
		HttpResponse<String> bad = get("/knb/getOneNote.cfm?taid=abc");
		// A non-numeric id reaches the server's number cast, which fails with status 500 and the
		// cast message.
		assertEquals(500, bad.statusCode());
		assertTrue(bad.body().contains("Can't cast [abc] to a value of type [number]"), bad.body());
	}

	@Test
	void workingDocumentCombinesFoundNotesAndSaveRelNoteSavesText() throws Exception {
		twoNotes();
		post("/knb/coreDataUIa_simpler.cfm", "SaveLazy", "Save", "project", "Physics", "tag", "force", "title", "Force",
				"notes", "Newton: force.");
		// SearchTerm "o" matches the Newton, Proton and powerhouse texts, so the document must
		// hold the Physics and Chemistry text and a frame for taid 4.
		String doc = get("/knb/oneworkingdoc.cfm?SearchTerm=o").body();
		assertTrue(doc.contains("Newton: force.") && doc.contains("Proton: positive.") && doc.contains("src=\"OneDocNote2.cfm?taid=4&"), doc);
		String others = get("/knb/OneDocNote2.cfm?taid=4&SearchTerm=o").body();
		// The frame page for taid 4 lists the other matching notes and leaves out taid 4 itself.
		assertTrue(others.contains("Mitochondria: the powerhouse") && others.contains("Proton: positive.") && !others.contains("Newton"), others);
		assertTrue(doc.contains("DraftObjS.prototype.saveRelNote = function(notes, taid)") && doc.contains("'/SaveNote.cfc?method='"), doc);
		// Calling the component directly answers the literal true and overwrites the notes of taid
		// 3.
		assertEquals("true", post("/SaveNote.cfc?method=saveRelNote", "notes", "related text", "taid", "3").body());
		assertEquals("related text", sql("select notes from myTAmain where taid = 3"));
	}

	@Test
	void sendNoteMailsTheNoteWhenOnlineAndNothingWhenOffline() throws Exception {
		twoNotes();
		long before = mails();
		{
			// remotehost still points at port 1 from startHost, so the page gets no answer,
			// reports that the user is offline and mails nothing.
			String offline = post("/knb/sendNote.cfm?taid=2", "sendto", "friend@example.org", "from", "me@example.org", "hasEmail", "0", "sendMail", "Go").body();
			assertTrue(offline.contains("It appears you're offline..."), offline);
			assertEquals(before, mails());
			// A throwaway local server on a free port answers every path with 200 and "ok";
			// pointing remotehost at it lets the page treat itself as online.
			HttpServer probe = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
			probe.createContext("/", x -> {
				x.sendResponseHeaders(200, 2);
				x.getResponseBody().write("ok".getBytes());
				x.close();
			});
			probe.start();
			System.setProperty("remotehost", "127.0.0.1:" + probe.getAddress().getPort());
			try {
				String sent = post("/knb/sendNote.cfm?taid=2", "sendto", "friend@example.org", "from", "me@example.org", "hasEmail", "0", "sendMail", "Go").body();
				assertTrue(sent.contains("Note sent."), sent);
				// An empty recipient with hasEmail 1 must report failure and must not claim
				// success.
				String failed = post("/knb/sendNote.cfm?taid=2", "sendto", "", "from", "me@example.org", "hasEmail", "1", "sendMail", "Go").body();
				assertTrue(failed.contains("Failed to send the note.") && !failed.contains("Note sent."), failed);
			} finally {
				// Stopped in finally, so the port is released even when an assertion fails.
				probe.stop(0);
			}
		}
		// Of the three posts, only the successful send adds a mail.
		assertEquals(before + 1, mails());
		assertEquals("me@example.org", sql("select emailaddr from yremail"));
		try (java.util.stream.Stream<Path> files = Files.list(dir.resolve("spool"))) {
			// The greatest spool path in natural order is read as the latest mail.
			String mail = Files.readString(files.max(java.util.Comparator.naturalOrder()).get());
			assertTrue(mail.contains("To: friend@example.org") && mail.contains("Mitochondria: the powerhouse"), mail);
		}
	}

	@Test
	void uploadingANonImageLeavesNoFileInTheImagesFolder() throws Exception {
		twoNotes();
		// A text file sent with imageYN on still gets the success alert, but nothing lands in the
		// images folder.
		assertTrue(upload("/knb/saveEditing.cfm?taid=2", "yourFile", "notes.txt", "plain".getBytes(), "imageYN", "on", "fileUpload", "Upload").body()
				.contains("alert('File Upload Successful');"));
		assertFalse(Files.exists(dir.resolve("webroot/knb/images/notes.txt")));
	}

	@Test
	void anAttachmentIsKeptButAPageFileIsNot() throws Exception {
		twoNotes();
		// Without imageYN the text file is kept as an attachment, and its name is stored in
		// imageLink.
		upload("/knb/saveEditing.cfm?taid=2", "yourFile", "notes.txt", "plain".getBytes(), "fileUpload", "Upload");
		assertEquals("notes.txt", sql("select imageLink from myTAmain where taid = 2"));
		// A file ending in .cfm must be refused: the page alerts failure, no file appears in the
		// draw folder, and imageLink keeps the earlier name.
		String page = upload("/knb/saveEditing.cfm?taid=2", "yourFile", "run.cfm", "<cfoutput>#now()#</cfoutput>".getBytes(), "fileUpload", "Upload").body();
		assertTrue(page.contains("alert('File Upload Failed');"), page);
		assertFalse(Files.exists(dir.resolve("webroot/knb/draw/run.cfm")));
		assertEquals("notes.txt", sql("select imageLink from myTAmain where taid = 2"));
	}

	@Test
	void editMeNoteMappedToATagOfNoNoteSaysWhy() throws Exception {
		twoNotes();
		// parent names a tag that no note carries, and the page must say so.
		String page = post("/knb/editMeNote.cfm", "SaveEditing", "Save", "taid", "2", "subject", "Biology", "tag", "cells", "parent", "nosuch",
				"notes", "Changed").body();
		assertTrue(page.contains("is not the tag of any note yet"), page);
	}
}
