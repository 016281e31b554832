/*
 * Checks the one-time install page and the unregistered path that follows it. Install creates the
 * tables, seeds the copy row and the settings row, sends two mails and redirects to the purchase
 * step, while a second install is refused once notes exist. The start, purchase and payment pages
 * then work off the copy id that install drew. Results are read from HTTP responses, from the
 * spool folder's mail count and from direct SQL.
 */
package host;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.http.HttpResponse;

import org.junit.jupiter.api.Test;

class InstallAndStartTest extends PageTestSupport {

	@Test
	void installCreatesTablesSeedsCopyIdMailsAndRedirects() throws Exception {
		HttpResponse<String> r = install();
		assertEquals(302, r.statusCode());
		assertTrue(location(r).endsWith("/KNB/special.cfm"), location(r));
		String cookies = String.join(";", r.headers().allValues("Set-Cookie"));
		assertTrue(cookies.contains("kaConv3IP=") && cookies.contains("kasrc="), cookies);
		// Install must leave one copy row marked pass with a positive itri, and one sysconf row
		// with both prun and paug zero.
		assertEquals("1", sql("select count(*) from uidTEMPX where tmpUid = 'pass' and itri > 0"));
		assertEquals("1", sql("select count(*) from sysconf where prun = 0 and paug = 0"));
		assertEquals(2, mails());
	}

	@Test
	void installStopsWhenTheNotebookHoldsNotes() throws Exception {
		install();
		// Four notes join the one note install itself leaves, so a count of 5 shows the second
		// install neither wiped nor reseeded the table.
		for (int i = 0; i < 4; i++) sql("insert into myTAmain (project, notes) values ('p', 'n')");
		HttpResponse<String> again = install();
		assertEquals(200, again.statusCode());
		assertEquals("5", sql("select count(*) from myTAmain"));
		// Still two mails: the refused install sends none.
		assertEquals(2, mails());
	}

	@Test
	void startSendsAnUnregisteredCopyToSpecial() throws Exception {
		install();
		HttpResponse<String> r = get("/knb/index.cfm");
		assertEquals(302, r.statusCode());
		assertTrue(location(r).contains("/knb/special.cfm"), location(r));
	}

	@Test
	void purchaseStepRefusesAWrongOrderNumber() throws Exception {
		String copyId = installWithCopyId();
		long mailed = mails();
		HttpResponse<String> form = get("/knb/special.cfm");
		assertTrue(form.body().contains("name=\"copyID\" value=\"" + copyId + "\""), form.body());
		assertTrue(form.body().contains("action=\"/knb/special.cfm\""));
		// Eight digits, four digits and letters must all be refused, and no attempt may send mail.
		for (String wrong : new String[] { "12345678", "1234", "abcdefgh" }) {
			HttpResponse<String> r = post("/knb/special.cfm", "ref_num", wrong, "copyID", copyId, "Submit", " Go");
			assertEquals(200, r.statusCode());
			assertTrue(r.body().contains("The order reference number is incorrect"), r.body());
		}
		assertEquals(mailed, mails());
	}

	@Test
	void paymentCarriesTheCopyIdOrReportsAProblem() throws Exception {
		String copyId = installWithCopyId();
		assertTrue(get("/knb/payment.cfm").body().contains("value=\"" + copyId + " - $5 Payment"));
		// A three-digit copy id, outside the four or five digits the pages accept, makes payment
		// report a problem and leave out the item_number field.
		sql("update uidTEMPX set itri = 123");
		String body = get("/knb/payment.cfm").body();
		assertTrue(body.contains("Problem found") && !body.contains("item_number"), body);
	}
}
