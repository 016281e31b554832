package knb;

import railo.runtime.Page;
import railo.runtime.PageContext;
import railo.runtime.functions.other.CreateObject;
import railo.runtime.type.Collection;
import railo.runtime.type.FunctionValueImpl;
import railo.runtime.type.KeyImpl;

/**
 * /knb/autogen.cfm, included right after a new note is saved: hands the note (its id in taid, its text
 * in FORM.notes) to processtext.cfc's getFlashcards, which cuts the text into flash cards and saves
 * them as sub-notes of the note.
 */
public final class autogen_cfm$cf extends Page {
	private static final Collection.Key GETFLASHCARDS = KeyImpl.getInstance("GETFLASHCARDS");
	private static final Collection.Key NOTES = KeyImpl.getInstance("NOTES");
	private static final Collection.Key TAID = KeyImpl.getInstance("TAID");

	public final int getVersion() { return 3010201; }
	public final long getSourceLastModified() { return 1431789262000L; }
	public final long getCompileTime() { return 1431987551193L; }

	public final void call(PageContext pc) throws Throwable {
		pc.write("\n");
		pc.getFunctionWithNamedValues(CreateObject.call(pc, "component", "processtext"), GETFLASHCARDS, new Object[] {
				FunctionValueImpl.newInstance("notes", pc.formScope().get(NOTES)),
				FunctionValueImpl.newInstance("type", "flashcard"),
				FunctionValueImpl.newInstance("taid", pc.us().get(TAID)),
				FunctionValueImpl.newInstance("action", "Insert") });
		pc.write("\n");
	}
}
