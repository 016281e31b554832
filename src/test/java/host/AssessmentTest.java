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

	private static final String EXPECTED = "Cell energy\r\nThe mitochondria produce energy for the cell.\r\nProtein synthesis\r\n"
			+ "The ribosome builds proteins from amino acids.\r\nPhotosynthesis light\r\nChloroplasts capture light energy.";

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
		String result = post("/knb/processassessment.cfm", "taid", "2", "expectedText", EXPECTED).body();
		assertTrue(result.contains("missed: 2 / 1") && result.contains("And your score is <span id=\"score\">66</span>."), result);
		assertTrue(result.indexOf("Photosynthesis light") > result.indexOf("points that you"), result);
		assertEquals(EXPECTED.replace("\r\n", ""), sql("select notes_p from myTAmain where taid = 2").replace("\r\n", "").replace("\n", ""));
		assertTrue(Integer.parseInt(sql("select count(*) from wf where dtype = 's'")) > 0);
	}

	@Test
	void tooShortAnExpectedTextIsRefusedAndNothingStored() throws Exception {
		note();
		String refused = post("/knb/processassessment.cfm", "taid", "2", "expectedText", "Cell energy").body();
		assertFalse(refused.contains("Results of Your Learning Assessment"), refused);
		assertEquals("", String.valueOf(sql("select coalesce(notes_p, '') from myTAmain where taid = 2")));
	}

	@Test
	void importPptAppendsTheSlideTextOrRefusesAnotherFile() throws Exception {
		note();
		SlideShow show = new SlideShow();
		Slide slide = show.createSlide();
		TextBox box = new TextBox();
		box.setText("Osmosis moves water");
		slide.addShape(box);
		ByteArrayOutputStream ppt = new ByteArrayOutputStream();
		show.write(ppt);
		HttpResponse<String> r = upload("/knb/importPPT.cfm?taid=2", "pptFile", "lecture.ppt", ppt.toByteArray(), "fileUpload", "Upload");
		assertEquals(302, r.statusCode(), r.body());
		assertTrue(location(r).endsWith("/knb/index.cfm"));
		assertTrue(sql("select notes from myTAmain where taid = 2").contains("Osmosis moves water"));
		assertEquals("TRUE", sql("select pptImport from myTAmain where taid = 2"));
		String refused = upload("/knb/importPPT.cfm?taid=2", "pptFile", "lecture.txt", "plain".getBytes(), "fileUpload", "Upload").body();
		assertTrue(refused.contains("supports PowerPoint Presentation file with extension of .ppt only"), refused);
		assertFalse(Files.exists(dir.resolve("webroot/poi/pptDoc/lecture.txt")));
	}
}
