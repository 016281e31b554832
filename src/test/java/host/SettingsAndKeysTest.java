/*
 * Covers settings, study groups, licence-key pages, schema pages, unlock pages, the update check
 * and two test pages. Remote requests follow the remotehost property. Left at its unreachable
 * default, it gives the licence pages a connection failure. Pointed at the test host's own port,
 * it lets the update check download a zip that the test drops into the web root. After each key or
 * update step, sysconf is read to show the copy stays unregistered unless the unlock pages change
 * it.
 */
package host;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.CookieManager;
import java.net.http.HttpClient;
import java.net.http.HttpResponse;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.jupiter.api.Test;

class SettingsAndKeysTest extends PageTestSupport {

	@Test
	void settingsShowTheEditionAndSaveEachSwitch() throws Exception {
		// Needs a copy id of four or five digits, which the settings page prints in its edition
		// line.
		String id = installWithCopyId();
		get("/knb/index.cfm");
		String page = get("/knb/settings.cfm").body();
		assertTrue(page.contains("Free Edition (id of <b>" + id + "</b>)") && page.contains("Upgrade to Paid Version"), page);
		assertTrue(page.contains("name=\"draw\" value=\"1\" >"), page);
		// Only draw and timeline are sent, so the omitted dict and assess switches are saved as
		// false.
		String saved = post("/knb/settings.cfm", "send", "Save", "draw", "1", "timeline", "1", "title", "1", "screen", "1200").body();
		assertTrue(saved.contains("name=\"draw\" value=\"1\" checked") && saved.contains("name=\"timeline\" value=\"1\" checked"), saved);
		assertEquals("TRUE|TRUE|FALSE|FALSE", sql("select draw || '|' || timeline || '|' || dict || '|' || assess from sysconf"));
		// A client without the session cookie is sent back to the start page.
		browser = HttpClient.newBuilder().cookieHandler(new CookieManager()).build();
		HttpResponse<String> anonymous = get("/knb/settings.cfm");
		assertEquals(302, anonymous.statusCode());
		assertTrue(location(anonymous).endsWith("/knb/index.cfm"), location(anonymous));
	}

	@Test
	void studyGroupsAreCreatedEditedAndCleanedUp() throws Exception {
		installAndStart();
		// Create stores the member list as typed, edit replaces it whole, and cleanup empties the
		// table.
		post("/knb/createstudygrp.cfm", "creategroup", "Create", "gname", "bio", "gmember", "a@example.org");
		assertEquals("a@example.org", sql("select gmember from studygrp where gname = 'bio'"));
		post("/knb/editstudygrp.cfm", "editgroupb", "Save", "gname", "bio", "gmember", "a@example.org,b@example.org");
		assertEquals("a@example.org,b@example.org", sql("select gmember from studygrp where gname = 'bio'"));
		get("/knb/cleanup.cfm");
		assertEquals("0", sql("select count(*) from studygrp"));
	}

	@Test
	void licencePagesAskTheServerWhichRefusesAndWrongCodesGrantNothing() throws Exception {
		String id = installWithCopyId();
		get("/knb/index.cfm");
		for (String page : new String[] { "keeyknbp", "keeyknbV" }) {
			// With remotehost unreachable, each key request redirects back with lic set to
			// Connection Failure, and following that redirect reports an invalid licence.
			HttpResponse<String> asked = get("/knb/" + page + ".cfm?keyRequest=1&av=1");
			assertTrue(location(asked).contains("activat=1&copyID=" + id + "&lic=Connection Failure"), location(asked));
			assertTrue(get("/knb/" + page + ".cfm?activat=1&copyID=" + id + "&lic=Connection%20Failure").body().contains("License code is invalid"));
		}
		// With keyRequest 1, the page asks the user to mail in the key code and links back with
		// keyRequest 0.
		String ask = get("/knb/keeyknb2.cfm?keyRequest=1&copyID=" + id).body();
		assertTrue(ask.contains("Please email your key code of") && ask.contains("keeyknb2.cfm?copyID=" + id + "&keyRequest=0"), ask);
		assertTrue(post("/knb/keeyknb2.cfm?copyID=" + id, "lic", "WRONG-CODE", "setLic", "Activate").body().contains("License code is invalid"));
		assertTrue(post("/knb/secukeey.cfm?copyID=" + id, "lic", "WRONG-CODE", "setLic", "Activate").body().contains("License code is invalid"));
		// A wrong secret must redirect to an outside site; the status and body go into the failure
		// message.
		HttpResponse<String> secret = post("/knb/keeyknbD.cfm?keyRequest=1", "secret", "wrong");
		assertTrue(location(secret).startsWith("http://www.vendor.example/"), secret.statusCode() + location(secret) + secret.body());
		// None of these steps may register the copy: both flags stay false, and the start page
		// still sends to the purchase step.
		assertEquals("FALSE|FALSE", sql("select prun || '|' || paug from sysconf"));
		assertTrue(location(get("/knb/index.cfm")).contains("/knb/special.cfm"));
	}

	@Test
	void schemaPagesMakeWhatTheyNameOrReportItThere() throws Exception {
		installAndStart();
		// On a fully installed schema, the column-adding page reports a duplicate column.
		assertTrue(get("/knb/schema_mod.cfm").body().contains("Duplicate column name"));
		// Drops two sysconf columns and two tables so the four pages have something to recreate;
		// each page must answer 200.
		sql("alter table sysconf drop column mode2; alter table sysconf drop column dict; drop table studygrp; drop table wf");
		for (String page : new String[] { "schema_mod", "schema_mod2", "schema_update", "fix" })
			assertEquals(200, get("/knb/" + page + ".cfm").statusCode(), page);
		// count(column) gives 0 for a column of nulls, but the query fails if the column is
		// missing, so this result shows all four exist again.
		assertEquals("0|0|0|0", sql("select (select count(mode2) from sysconf) || '|' || (select count(dict) from sysconf) || '|' "
				+ "|| (select count(*) from studygrp) || '|' || (select count(*) from wf)"));
	}

	@Test
	void unlockPagesSetAndClearTheRegistrationThatIndexFollows() throws Exception {
		installAndStart();
		get("/knb/schema_update_p2on.cfm");
		assertEquals("TRUE|TRUE", sql("select prun || '|' || paug from sysconf"));
		assertTrue(location(get("/knb/index.cfm")).contains("/knb/indexss.cfm"));
		get("/knb/schema_update_p2off.cfm");
		assertEquals("FALSE|FALSE", sql("select prun || '|' || paug from sysconf"));
		assertTrue(location(get("/knb/index.cfm")).contains("/knb/special.cfm"));
	}

	@Test
	void updateCheckAsksTheUpdateServerAndUnzipsItsPackageWhileLicencePagesStillRefuse() throws Exception {
		String id = installWithCopyId();
		get("/knb/index.cfm");
		// Points remote requests at the test host itself, so the update check fetches pages and
		// files that this host serves.
		System.setProperty("remotehost", "127.0.0.1:" + host.getPort());
		// With no update version announced, the check reports the copy as current.
		assertTrue(get("/knb/update_m.cfm").body().contains("Your version of Knowledge NoteBook is current."));
		Files.createDirectories(dir.resolve("webroot/dev"));
		// A zip with one entry is placed where the update check fetches its package.
		try (ZipOutputStream zip = new ZipOutputStream(Files.newOutputStream(dir.resolve("webroot/dev/updates_4mac.zip")))) {
			zip.putNextEntry(new ZipEntry("whatsnew.txt"));
			zip.write("9.6".getBytes());
		}
		// updatever announces version 9.6 for this one request only and is cleared before the
		// assertions.
		System.setProperty("updatever", "9.6");
		String updated = get("/knb/update_m.cfm").body();
		System.clearProperty("updatever");
		assertTrue(updated.contains("Updates Successful!"), updated);
		// The entry is unpacked into the knb folder, sysconf records the update, and a further
		// check reports it as already done.
		assertEquals("9.6", Files.readString(dir.resolve("webroot/knb/whatsnew.txt")));
		assertEquals("1", sql("select count(*) from sysconf where updated = 1"));
		assertTrue(get("/knb/update_m.cfm").body().contains("Your version of Knowledge NoteBook has been updated already."));
		// The key page now receives the test host's HTML page as its licence answer, and the copy
		// still stays unregistered.
		assertTrue(location(get("/knb/keeyknbp.cfm?keyRequest=1&av=1")).contains("copyID=" + id + "&lic=<html>"));
		assertEquals("FALSE|FALSE", sql("select prun || '|' || paug from sysconf"));
	}

	@Test
	void mailAndDumpTestPages() throws Exception {
		installAndStart();
		long before = mails();
		get("/knb/mtest.cfm");
		assertEquals(before + 2, mails());
		sql("insert into wm4l(field1) values ('the capital city')");
		// test.cfm must show the inserted wm4l row as a table cell.
		assertTrue(get("/knb/test.cfm").body().contains("<td>the capital city</td>"));
	}

	@Test
	void studyGroupWithATooLongMemberListCouldNotBeSaved() throws Exception {
		installAndStart();
		// Groups can also be made and edited through the settings page, and a 600-character member
		// list must be refused with a message.
		post("/knb/settings.cfm", "creategroup", "Create", "gname", "bio", "gmember", "a@example.org");
		String r = post("/knb/settings.cfm", "editgroupb", "Save", "gname", "bio", "gmember", "m".repeat(600)).body();
		assertTrue(r.contains("could not be saved"), r);
	}
}
