/*
 * Drives the search, picker, subjects-overview and trial-clock pages over HTTP against a freshly
 * installed host, using the helpers of PageTestSupport. Most tests install and open the start
 * page, add notes through the quick-save form via addNote, and sometimes reshape rows directly
 * with sql before reading a page. Assertions match literal fragments of the returned HTML or
 * JSON-like text, so changes to the pages' markup break them.
 */
package host;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.http.HttpResponse;

import org.junit.jupiter.api.Test;

class FindingNotesTest extends PageTestSupport {

	@Test
	void pickersEscapeAQuoteInASubjectOrTag() throws Exception {
		installAndStart();
		// Both the subject and the tag hold a double quote, which the picker answers must write as
		// backslash-quote inside the quoted value so the entry does not end early.
		addNote("Bio \"Lab\"", "ce\"ll", "a note");
		String projects = get("/knb/getProjects.cfm?project=Bio").body();
		assertTrue(projects.contains("{\"projectV\" : \"Bio \\\"Lab\\\"\"}"), projects);
		String tags = get("/knb/getTags.cfm?tag=ce").body();
		assertTrue(tags.contains("{\"taggie\" : \"ce\\\"ll\"}"), tags);
	}

	@Test
	void tagPickerWithoutATagAnswers() throws Exception {
		installAndStart();
		addNote("Biology", "cells", "a note");
		// Without a tag parameter the tag picker must still answer 200, and it then lists the tags
		// under the taggie2 key instead of taggie.
		HttpResponse<String> r = get("/knb/getTags.cfm");
		assertEquals(200, r.statusCode(), r.body());
		assertTrue(r.body().contains("{\"taggie2\" : \"cells\"}"), r.body());
	}

	/**
	 * Saves one note through the quick-save form, with SaveLazy as the submit field and the
	 * subject reused as the title.
	 */
	private void addNote(String project, String tag, String notes) throws Exception {
		post("/knb/coreDataUIa_simpler.cfm", "SaveLazy", "Save", "project", project, "tag", tag, "title", project, "notes", notes);
	}

	@Test
	void searchListsMatchingNotesNewestFirstWithSubNoteLinks() throws Exception {
		installAndStart();
		addNote("Biology", "cells", "Mitochondria: the powerhouse of the cell.");
		// Shifts every existing row back one day, so the Chemistry note added next is strictly
		// newer and the newest-first order can be checked.
		sql("update myTAmain set ddate = dateadd('d', -1, ddate)");
		addNote("Chemistry", "atoms", "Mitochondria are not atoms");
		addNote("History", "wars", "nothing about it");
		String body = get("/knb/searchResults.cfm?searchTerm=Mitochondria").body();
		assertTrue(body.contains("value=\"Chemistry\"") && body.indexOf("value=\"Chemistry\"") < body.indexOf("value=\"Biology\""), body);
		assertFalse(body.contains("value=\"History\""));
		// The sub-note link carries the search term along with the sub-note id.
		assertTrue(body.contains("getsubnote2.cfm?subnoteid=1&txt=Mitochondria"), body);
		assertTrue(get("/knb/searchResults.cfm?searchTerm=wars").body().contains("value=\"History\""));
		// A results request with no searchTerm at all answers with the "Nothing to search for!"
		// text.
		assertTrue(get("/knb/searchResults.cfm").body().contains("Nothing to search for!"));
	}

	@Test
	void searchFromTheMenuOpensTheResultsWindowOrGoesBack() throws Exception {
		installAndStart();
		// Both menu variants answer with a page that names their own results page, with the term
		// in its query string.
		assertTrue(post("/knb/KNB_main_s.cfm", "SearchTerm", "cell").body().contains("searchResults.cfm?searchTerm=cell"));
		assertTrue(post("/knb/KNB_main_s2.cfm", "SearchTerm", "cell").body().contains("searchResults2.cfm?searchTerm=cell"));
		// Opening the menu search page without a SearchTerm sends the browser back to index.cfm
		// with more=1.
		HttpResponse<String> empty = get("/knb/KNB_main_s.cfm");
		assertEquals(302, empty.statusCode());
		assertTrue(location(empty).endsWith("/knb/index.cfm?more=1"), location(empty));
	}

	@Test
	void pickersAnswerTheUsersSubjectsTagsAndTables() throws Exception {
		installAndStart();
		addNote("Biology", "cells", "a note");
		addNote("History", "wars", "another");
		String projects = get("/knb/getProjects.cfm?project=Bio").body();
		// The pickers filter by prefix: "Bio" finds Biology but not History, and "ce" finds cells
		// but not wars.
		assertTrue(projects.contains("{\"projectV\" : \"Biology\"}") && !projects.contains("History"), projects);
		String tags = get("/knb/getTags.cfm?tag=ce").body();
		assertTrue(tags.contains("{\"taggie\" : \"cells\"}") && !tags.contains("wars"), tags);
		// The table picker lists table names in upper case.
		assertTrue(get("/knb/getTables.cfm").body().contains("<td>MYTAMAIN</td>"));
	}

	@Test
	void trialClockCountsTheDaysLeftIntoTheCopyCookie() throws Exception {
		install();
		// A new client with its own cookie jar, and so no session, replaces the one from
		// startHost; the HttpClient default also leaves redirects unfollowed.
		browser = java.net.http.HttpClient.newBuilder().cookieHandler(new java.net.CookieManager()).build();
		get("/knb/index.cfm");
		HttpResponse<String> r = get("/knb/setup.cfm");
		String cookies = String.join(";", r.headers().allValues("Set-Cookie"));
		// Max-Age 2592000 seconds is 30 days (30 × 86400), the lifetime the copy cookie must
		// carry.
		assertTrue(cookies.contains("kaConv3IP=") && cookies.contains("Max-Age=2592000"), cookies);
		// The redirect target is a fixed address and port, not the port the test host listens on.
		assertEquals("http://127.0.0.1:8888/knb/index.cfm", r.headers().firstValue("Location").orElse(""));
		assertFalse(r.body().contains("Error code"));
	}

	@Test
	void subjectsOverviewWelcomesAnEmptyNotebookThenCountsItsNotes() throws Exception {
		installRegisteredAndStart();
		assertTrue(get("/knb/effortsVisualWeb2s.cfm").body().contains("This is a <b>super simple note-taking web app</b>."));
		addNote("Biology", "cells", "a note");
		addNote("Biology", "cells", "another");
		// Two notes under one subject must give a single row whose count cell reads 2.
		assertTrue(get("/knb/effortsVisualWeb2s.cfm").body().contains("<tr><td>Biology</td><td bgcolor=\"white\" width=\"10\" align=\"right\">2</td>"));
	}

	@Test
	void trialClockWithAnImpossibleInstallDateAnswersBugFound() throws Exception {
		installAndStart();
		sql("update uidTEMPX set iknbd = 3563987"); // day + 5, month + 4, year + 1963: 30 February 2024
		// The page answers with the stored install value inside its error text.
		assertTrue(get("/knb/setup.cfm").body().contains("Bug found. Code:3563987."));
	}

	@Test
	void searchShowsTheEndOfALongNote() throws Exception {
		installAndStart();
		addNote("Biology", "cells", "x".repeat(495) + " tailwords here END");
		String body = get("/knb/searchResults.cfm?searchTerm=tailwords").body();
		assertTrue(body.contains("words here END"), body);
	}

	@Test
	void trialClockWithoutAnInstallRowAnswersItsErrorCode() throws Exception {
		installAndStart();
		// Removing the install row makes the trial clock answer its fixed error code.
		sql("delete from uidTEMPX");
		assertTrue(get("/knb/setup.cfm").body().contains("Error code: 4444 reg"));
	}

	@Test
	void subjectsOverviewDrawsThirtySixSubjects() throws Exception {
		installRegisteredAndStart();
		// Thirty-six subjects, S100 to S135, all three digits wide; the overview must still draw
		// the last one.
		for (int i = 0; i < 36; i++)
			addNote("S" + (100 + i), "t", "a note");
		HttpResponse<String> r = get("/knb/effortsVisualWeb2s.cfm");
		assertEquals(200, r.statusCode());
		assertTrue(r.body().contains("<tr><td>S135</td>"), r.body());
	}
}
