/*
 * Runs a registered copy's screens: the single-screen layout, the note form's plain or rich
 * editor, menu search, the one-screen home mode, note association, and the search excerpt of a
 * long note. Most tests call installRegisteredAndStart, which sets sysconf prun to 1 before the
 * start page loads the settings into the session. One test instead sets its own sysconf columns in
 * that same gap. Notes are added through the note helper, all under the tag t.
 */
package host;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.CookieManager;
import java.net.http.HttpClient;
import java.net.http.HttpResponse;

import org.junit.jupiter.api.Test;

/** The notebook's own screens on a registered copy. */
class RegisteredNotebookTest extends PageTestSupport {

	private void note(String project, String notes) throws Exception {
		post("/knb/coreDataUIa_simpler.cfm", "SaveLazy", "Save", "project", project, "tag", "t", "title", project, "notes", notes);
	}

	@Test
	void singleScreenHoldsTheNoteFormAndTheSubjectsOverview() throws Exception {
		// A registered copy's start page redirects to the single-screen page.
		assertTrue(location(installRegisteredAndStart()).endsWith("/knb/indexss.cfm"));
		note("Biology", "Mitochondria: the powerhouse of the cell.");
		// The single screen loads its content from interfaceC.cfm, with wid appended in script.
		assertTrue(get("/knb/indexss.cfm").body().contains("autoLoad:{url: \"interfaceC.cfm?wid=\"+wid}"));
		String screen = get("/knb/interfaceC.cfm?wid=900").body();
		int right = screen.indexOf("id=\"rightNav\"");
		// Checks order in the markup: the text box comes after the left navigation, scn2 comes
		// before the right navigation, and the saved subject appears after the right navigation.
		assertTrue(screen.indexOf("id=\"textbox1\"") > screen.indexOf("id=\"leftNav\"") && screen.indexOf("id=\"scn2\"") < right, screen);
		assertTrue(right > 0 && screen.indexOf("Biology", right) > 0, screen);
	}

	@Test
	void noteFormShowsTheEditorTheTextFormattingSwitchChose() throws Exception {
		installRegisteredAndStart();
		String plain = get("/knb/coreDataUIa_simpler.cfm").body();
		assertTrue(plain.contains("value=\"Save\"") && !plain.contains("doRichText('bold')"), plain);
		// format 1 picks the rich editor; the start page is opened again so the session picks up
		// the saved setting before the form is read.
		post("/knb/settings.cfm", "send", "Save", "format", "1", "screen", "1200");
		get("/knb/index.cfm");
		String rich = get("/knb/coreDataUIa_simpler.cfm").body();
		assertTrue(rich.contains("value=\"Save\"") && rich.contains("doRichText('bold')"), rich);
	}

	@Test
	void menuSearchListsTheMatchingNotes() throws Exception {
		installRegisteredAndStart();
		note("Biology", "Mitochondria: the powerhouse of the cell.");
		note("Chemistry", "Proton: positive.");
		assertTrue(post("/knb/KNB_main_s2.cfm", "SearchTerm", "Mito").body().contains("searchResults2.cfm?searchTerm=Mito"));
		String found = get("/knb/searchResults2.cfm?searchTerm=Mito").body();
		assertTrue(found.contains("the powerhouse of the cell.") && !found.contains("Proton: positive."), found);
	}

	@Test
	void oneScreenGoesHomeToTheNotesAndASecondBrowserPassesTheTrialCheck() throws Exception {
		installRegisteredAndStart();
		note("Biology", "Mitochondria: the powerhouse of the cell.");
		// mode2 2 makes the start page redirect to the notes home page.
		post("/knb/settings_524.cfm", "send", "Save", "mode2", "2");
		assertEquals("2", sql("select mode2 from sysconf"));
		assertTrue(location(get("/knb/index.cfm")).endsWith("/knb/KNB_main.cfm"));
		// Gives taid 2 an image link with imageYN 0, and the home page must then call drawView for
		// that note.
		sql("update myTAmain set imageLink = '2.png', imageYN = 0 where taid = 2");
		get("/knb/KNB_main.cfm");
		String home = get("/knb/KNB_main.cfm").body();
		assertTrue(home.contains("the powerhouse of the cell.") && home.contains("drawView(2,1);"), home);
		// A fresh client without a session must be sent to the fixed start address, without an
		// error page.
		browser = HttpClient.newBuilder().cookieHandler(new CookieManager()).build();
		HttpResponse<String> second = get("/knb/KNB_main.cfm");
		assertEquals("http://127.0.0.1:8888/knb/index.cfm", location(second));
		assertFalse(second.body().contains("cferror"));
	}

	@Test
	void noteAssociationTakesItsColumnsFromTheSettings() throws Exception {
		install();
		// Both columns are set before the start page runs, so they are in the session when
		// noteAssociation is read.
		sql("update sysconf set prun = 1, conMap2Cols = 1");
		get("/knb/index.cfm");
		note("Biology", "Mitochondria: the powerhouse of the cell.");
		String page = get("/knb/noteAssociation.cfm?tag=t").body();
		// conMap2Cols 1 must give the 440px width.
		assertTrue(page.contains("width: 440px;"), page);
	}

	@Test
	void searchShowsTheLastWordsOfALongNote() throws Exception {
		installRegisteredAndStart();
		// The note is 685 characters long: 13 for the first word and its space, 660 for sixty
		// 11-character groups, and 12 for the last word, which the results must still show.
		note("Biology", "Mitochondria " + "abcdefghij ".repeat(60) + "lastwordhere");
		String found = get("/knb/searchResults2.cfm?searchTerm=Mito").body();
		assertTrue(found.contains("lastwordhere"), found);
	}
}
