/*
 * Renders one HTML table of note rows from the query named getData, and defines the three page
 * functions fullLeft, getKids and getKid that the row markup calls. call() first registers the
 * functions in the variables scope and defaults the counters graf, flag and map2. It then writes
 * header cells whose onclick scripts hide per-row cells, and loops over getData writing a row for
 * each record. The counters choose which buttons and icons appear and are reset after every
 * record. udfCall runs a function body chosen by the index stored in that function's properties: 0
 * cuts text at a word boundary, 1 lists sub note ids for a parent, and 2 looks up a sub note name.
 * Both lookups use the datasource named in TADS.
 */
package knb;

import javax.servlet.jsp.tagext.Tag;
import javax.servlet.jsp.tagext.IterationTag;
import railo.runtime.Page;
import railo.runtime.PageContext;
import railo.runtime.PageContextImpl;
import railo.runtime.exp.Abort;
import railo.runtime.exp.PageException;
import railo.runtime.functions.displayFormatting.DateFormat;
import railo.runtime.functions.file.FileExists;
import railo.runtime.functions.other.URLEncodedFormat;
import railo.runtime.functions.query.ValueList;
import railo.runtime.functions.string.FindNoCase;
import railo.runtime.functions.string.HTMLEditFormat;
import railo.runtime.functions.string.Left;
import railo.runtime.functions.string.Len;
import railo.runtime.functions.string.Mid;
import railo.runtime.functions.string.REFind;
import railo.runtime.functions.string.REReplaceNoCase;
import railo.runtime.functions.string.Replace;
import railo.runtime.functions.string.Reverse;
import railo.runtime.functions.string.Right;
import railo.runtime.functions.system.ExpandPath;
import railo.runtime.interpreter.VariableInterpreter;
import railo.runtime.op.Caster;
import railo.runtime.op.Operator;
import railo.runtime.tag.Module;
import railo.runtime.tag.QueryParam;
import railo.runtime.type.Array;
import railo.runtime.type.Collection;
import railo.runtime.type.FunctionArgument;
import railo.runtime.type.FunctionArgumentImpl;
import railo.runtime.type.KeyImpl;
import railo.runtime.type.List;
import railo.runtime.type.Query;
import railo.runtime.type.QueryImpl;
import railo.runtime.type.UDF;
import railo.runtime.type.UDFImpl;
import railo.runtime.type.UDFProperties;
import railo.runtime.type.ref.VariableReference;
import railo.runtime.util.NumberIterator;
import railo.runtime.util.VariableUtilImpl;

public final class interfacea_cfm$cf extends Page {

	/**
	 * Declares fullLeft with the untyped arguments str and count; the index 0 passed here is the
	 * methodIndex that selects its body in udfCall.
	 */
	private final UDFProperties fullLeftProps = new UDFProperties(this, new FunctionArgument[] { new FunctionArgumentImpl(interfacea_cfm$cf.STR,"any",(short) 0,true,0,true,"","",null),new FunctionArgumentImpl(interfacea_cfm$cf.COUNT,"any",(short) 0,true,0,true,"","",null) }, 0, "fullLeft",(short) 0,null, true, false, 1, "", "", "", null,null, null);
public final int getVersion(){return 3010201;}
public final long getSourceLastModified(){return 1322770874000l;}
public final long getCompileTime(){return 1323227793067l;}
/**
 * Page entry point; every write goes to the response in the order shown, so markup order is fixed
 * by statement order.
 */
public final void call (PageContext pc ) throws Throwable{

// The functions are registered before any output so the later getFunction calls on GET_KIDS,
// GET_KID and FULL_LEFT can find them in the variables scope.
pc.variablesScope().set(FULL_LEFT, new UDFImpl(fullLeftProps));
pc.variablesScope().set(GET_KIDS, new UDFImpl(getKidsProps));
pc.variablesScope().set(GET_KID, new UDFImpl(getKidProps));

pc.write("\r\n<!-- interface A; Last update: 12/01/2010 for Mac; Original 11/29/2009 -->\r\n  ");
pc.write("\r\n\r\n");
pc.write("\r\n");
pc.write("\r\n\r\n");
// pc.param gives graf, flag and map2 the value "0" only when they are undefined; the row loop adds
// to them as numbers.
pc.param("any", "graf", "0");
pc.write("\r\n");
pc.param("any", "flag", "0");
pc.write("\r\n");
pc.param("any", "map2", "0");
pc.write("\r\n\r\n           <tr>\r\n\t\t\t\t\t\t    ");
// outputStart is paired with outputEnd in the finally block, so the output nesting stays balanced
// even when a write throws.
pc.outputStart();
try {
	pc.write("\r\n\t\t\t\t\t\t\t\t<th valign=\"top\" align=\"left\" id=\"dateTH\" onclick=\"if (dateTH.style.display='block') {dateTH.style.display='none';Desc1.style.width='80%';");
	// hide every dateTD<i> cell, i = 1..getData.recordcount
	double from2__ = 1d, to2__ = Caster.toDoubleValue(VariableUtilImpl.recordcount(pc, pc.us().getCollection(GET_DATA))), step2__ = 1d;
	// The step is the constant 1, so asc2__ is always true and the loop runs while idx2__ <=
	// to2__; with zero records it writes nothing. With 3 records it writes dateTD1, dateTD2 and
	// dateTD3 hide calls.
	boolean asc2__ = step2__ > 0d;
	if (step2__ != 0d) {
		// The loop variable is the page variable i, so the body reads it back through
		// pc.us().get(I) to build each cell id.
		VariableReference ref = VariableInterpreter.getVariableReference(pc, "i");
		ref.set(pc, Double.valueOf(from2__));
		double idx2__;
		for (idx2__ = from2__; asc2__ ? !(idx2__ > to2__) : idx2__ >= to2__; idx2__ += step2__) {
			ref.set(pc, Double.valueOf(idx2__));
				pc.write("dateTD");
				pc.write(Caster.toString(pc.us().get(I)));
				pc.write(".style.display='none';");
		}
		// After the loop i holds to+1, for example 4 for 3 records, and stays visible to later
		// code.
		ref.set(pc, Double.valueOf(idx2__));
	}
		pc.write("}\" title=\"Click to Hide Date; Use Refresh to Restore\">Date <font color=\"blue\">[x]</font>&nbsp;&nbsp;</th>\r\n\t\t\t\t\t\t\t\t<th width=\"6\">&nbsp;&nbsp;</th>\t\t\r\n\t\t\t\t\t\t\t\t<th valign=\"top\" align=\"left\" id=\"projTH\" valign=\"top\" title=\"Click to Hide Activity/Note; Use Refresh to Restore\" nowrap>Subject <a href=\"#\" onclick=\"if (projTH.style.display='block') {projTH.style.display='none';Desc1.style.width='80%';");
	// hide every projTD<i> cell, i = 1..getData.recordcount
	double from3__ = 1d, to3__ = Caster.toDoubleValue(VariableUtilImpl.recordcount(pc, pc.us().getCollection(GET_DATA))), step3__ = 1d;
	// Same loop as the date header, but it targets the projTD cells.
	boolean asc3__ = step3__ > 0d;
	if (step3__ != 0d) {
		VariableReference ref = VariableInterpreter.getVariableReference(pc, "i");
		ref.set(pc, Double.valueOf(from3__));
		double idx3__;
		for (idx3__ = from3__; asc3__ ? !(idx3__ > to3__) : idx3__ >= to3__; idx3__ += step3__) {
			ref.set(pc, Double.valueOf(idx3__));
				pc.write("projTD");
				pc.write(Caster.toString(pc.us().get(I)));
				pc.write(".style.display='none';");
		}
		ref.set(pc, Double.valueOf(idx3__));
	}
		pc.write("}\">[x]</a>&nbsp;&nbsp;</th>\r\n\t\t\t\t\t\t\t\t<th width=\"1.5%\"></th>\r\n\t\t\t\t\t\t\t\t<th valign=\"top\" align=\"left\">Tag&nbsp;</th>\r\n\t\t\t\t\t\t\t\t");
} finally {
pc.outputEnd();
}
pc.write("\t\t\t\t\r\n\t\t\t\t\t\t\t\t<th width=\"8\"></th>\t\t\t\t\t\t\t\t\r\n\t\t\t\t\t\t\t\t<th valign=\"top\" align=\"left\" width=\"70%\">Notes</th>\r\n\t\t\t\t\t\t\t\t<th width=\"1.5%\"></th>\r\n\t\t\t\t\t\t<tr/>\r\n\t\t\t\t\t\t\t\t\t\t\t\t \t\t\t\t\t\t\r\n\t\t\t\t\t\t<tr><td colspan=\"");
pc.outputStart();
try {
	// COL sets the colspan of the divider rows, so it must match the number of header columns
	// written above.
	pc.write(Caster.toString(pc.us().get(COL)));
} finally {
pc.outputEnd();
}
pc.write("\"><hr></td></tr>\t\r\n\t\t\t\t\t\t");
pc.outputStart();
try {
	Query getDataQuery = pc.getQuery("getData");
	// The cast to QueryImpl gives access to go and reset, which move and restore the row pointer
	// for this request's id.
	QueryImpl getData = (QueryImpl) getDataQuery;
	// With no records nothing below runs, so no rows are written and the counters are not reset.
	if (getDataQuery.getRecordcount() > 0) {
	NumberIterator iterator = NumberIterator.load(1d, getDataQuery.getRecordcount());
	// Pushing the query onto the undefined scope makes us().get(IMAGELINK), NOTES, TAID and
	// CURRENTROW resolve to the current row's columns; removeCollection in the finally block pops
	// it again.
	pc.us().addCollection(getDataQuery);
	try {
	// The loop ends when the iterator runs past the record count or go cannot move to the
	// requested row.
	while (iterator.isValid() && getData.go(iterator.current(), pc.getId()))
		{
		int current = iterator.current();
		pc.write("\r\n\t\t\t\t\t\t\t");
		// flag gains 1 for a non-empty imagelink, 1 more if it ends in png, and loses 1 when
		// imageyn is 1; for "x.png" with imageyn 0 it ends at 2.
		if((Operator.compare((Object) pc.us().get(IMAGELINK),"")!=0)) {
		pc.write("\r\n              \t\t\t");
		pc.us().set(FLAG,Caster.toDouble((Caster.toDoubleValue(pc.us().get(FLAG)) + 1d)));
		pc.write("\r\n              ");

		}
		pc.write("\t\t\t\r\n              ");
		if((Operator.compare(Right.call(pc,Caster.toString(pc.us().get(IMAGELINK)),3d),"png")==0)) {
		pc.write("\r\n              \t\t\t");
		pc.us().set(FLAG,Caster.toDouble((Caster.toDoubleValue(pc.us().get(FLAG)) + 1d)));
		pc.write("\r\n              ");

		}
		pc.write("\r\n              ");
		if((Operator.compare(pc.us().get(IMAGEYN),1d)==0)) {
		pc.write("\r\n              \t\t\t");
		pc.us().set(FLAG,Caster.toDouble((Caster.toDoubleValue(pc.us().get(FLAG)) - 1d)));
		pc.write("\r\n              ");

		}
		pc.write("\r\n              ");
		// nct is the "does not contain" test, so map2 is only raised for user agents without MSIE.
		// Both this test and the SVG test add 1, so map2 reaches 2 only when the session's conmap2
		// is 1 and svgfile is non-empty.
		if(Operator.compare(pc.sessionScope().get(CONMAP2),1d)==0 && Operator.nct(pc.cgiScope().get(HTTP_USER_AGENT),"MSIE")) {
		pc.write("\r\n              \t\t\t");
		pc.us().set(MAP2,Caster.toDouble((Caster.toDoubleValue(pc.us().get(MAP2)) + 1d)));
		pc.write("\r\n              ");

		}
		pc.write("\r\n              ");
		if(Operator.compare((Object) pc.us().get(SVGFILE),"")!=0 && Operator.nct(pc.cgiScope().get(HTTP_USER_AGENT),"MSIE")) {
		pc.write("\r\n              \t\t\t");
		pc.us().set(MAP2,Caster.toDouble((Caster.toDoubleValue(pc.us().get(MAP2)) + 1d)));
		pc.write("\r\n              ");

		}
		pc.write("\r\n\t\t\t\t\t\t\t");
		// Rows are written only while currentrow is below 11 and the session's onetimeonly is 1,
		// so at most 10 rows appear. The counters, spacer row and reset below still run for every
		// record.
		if(Operator.compare(pc.us().get(CURRENTROW),11d)<0 && Operator.compare(pc.sessionScope().get(ONETIMEONLY),1d)==0) {
		pc.write("\t\t\t\t\t\t\t\r\n  \t\t\t\t\t\t<tr id=\"");
		pc.write(Caster.toString(pc.us().get(TAID)));
		pc.write("\"> \r\n              \t<td valign=\"top\" id=\"dateTD");
		pc.write(Caster.toString(pc.us().get(CURRENTROW)));
		pc.write("\">");
		pc.write(DateFormat.call(pc,pc.us().get(DDATE),"mm/dd/yyyy"));
		pc.write("&nbsp;&nbsp;</td>\r\n\t\t\t\t\t\t\t\t<td width=\"6\"></td>\r\n  \t\t\t\t\t\t\t<td id=\"projTD");
		pc.write(Caster.toString(pc.us().get(CURRENTROW)));
		pc.write("\" valign=\"top\">  \t\t\t\t\t\t\t\r\n\t\t\t\t\t\t\t\t");
		// Height is picked by note length: under 150 characters gives 150, under 500 gives 260,
		// otherwise 500; a 300-character note gives 260.
		if((Operator.compare(Len.call(pc,Caster.toString(pc.us().get(NOTES))),150d)<0)) {
		pc.write("\r\n\t\t\t\t\t\t\t\t\t\t");
		pc.us().set(HEIGHT,Caster.toDouble(150d));
		pc.write("\r\n\t\t\t\t\t\t\t\t");
			
		} else if((Operator.compare(Len.call(pc,Caster.toString(pc.us().get(NOTES))),500d)<0)) {
		pc.write("\t\t\t\r\n\t\t\t\t\t\t\t\t\t\t");
		pc.us().set(HEIGHT,Caster.toDouble(260d));
		pc.write("\r\n\t\t\t\t\t\t\t\t");
			
		} else {
		pc.write("\r\n\t\t\t\t\t\t\t\t\t\t");
		pc.us().set(HEIGHT,Caster.toDouble(500d));
		pc.write("\r\n\t\t\t\t\t\t\t\t");
	
		}
		pc.write("\t\t\r\n\t\t\t\t\t\t\t\t  ");
	
			// A non-empty project becomes a button that opens editMeNote.cfm for this taid, in a
			// window named editEntry plus the row number, so each row reuses its own window.
			if((Operator.compare(Len.call(pc,Caster.toString(pc.us().get(PROJECT))),0d)>0)) {
			pc.write("\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\r\n  \t\t\t\t\t\t\t\t\t<div id=\"t");
			pc.write(Caster.toString(pc.us().get(CURRENTROW)));
			pc.write("\">\r\n  \t\t\t\t\t\t\t\t\t<input type=\"button\" onclick=\"window.open('editMeNote.cfm?taid=");
			pc.write(Caster.toString(pc.us().get(TAID)));
			pc.write("','editEntry");
			pc.write(Caster.toString(pc.us().get(CURRENTROW)));
			pc.write("','width='+(screen.width-50)+',height='+(screen.height-50)+',resizable=yes,scrollbars=yes');\" value=\"");
			pc.write(HTMLEditFormat.call(pc, Caster.toString(pc.us().get(PROJECT))));
			pc.write("\" style=\"color:blue\"/>\r\n\t\t\t\t\t\t\t\t\t\t</div>\r\n\t\t\t\t\t\t\t\t\t");
			
			} else {
			pc.write("\r\n\t\t\t\t\t\t\t\t\t\t\t\t");
			pc.write(HTMLEditFormat.call(pc, Caster.toString(pc.us().get(PROJECT))));
			pc.write("\r\n\t\t\t\t\t\t\t\t\t");
		
			}
			pc.write("&nbsp;\r\n\t\t\t\t\t        ");
		// graf is raised for a png imagelink and for imageyn 0 outside MSIE, so the icon below
		// appears only when both hold.
		if((Operator.compare(Right.call(pc,Caster.toString(pc.us().get(IMAGELINK)),3d),"png")==0)) {
		pc.write("\r\n              \t\t\t\t\t");
		pc.us().set(GRAF,Caster.toDouble((Caster.toDoubleValue(pc.us().get(GRAF)) + 1d)));
		pc.write("\r\n              \t\t");

		}
		pc.write("\r\n              \t\t");
		if(Operator.compare(pc.us().get(IMAGEYN),0d)==0 && Operator.nct(pc.cgiScope().get(HTTP_USER_AGENT),"MSIE")) {
		pc.write("\t\t\t\t\t\t\t\t\t\t\t\t\r\n              \t\t\t\t\t");
		pc.us().set(GRAF,Caster.toDouble((Caster.toDoubleValue(pc.us().get(GRAF)) + 1d)));
		pc.write("\r\n              \t\t");

		}
		pc.write("\t\t\t\t\t\t\t\t\t\t\t\t\r\n              \t\t");
		if((Operator.compare(pc.us().get(GRAF),2d)==0)) {
		pc.write("\r\n\t\t\t\t\t\t\t\t\t\t<img src='/image/icon.jpg' valign='bottom' onclick=\"drawView(");
		pc.write(Caster.toString(pc.us().get(TAID)));
		pc.write(",");
			// Inside this branch graf is already 2, so the second drawView argument written here
			// is always 1.
			if((Operator.compare(pc.us().get(GRAF),2d)==0)) {
			pc.write("1");
			
			} else {
			pc.write("0");
			}
			pc.write(");\">\r\n\t\t\t\t\t\t\t\t\t");
		
		}
		pc.write("\r\n  \t\t\t\t\t\t\t\t");
		// With map2 at 2 the ConMap button passes <taid>.svg as url; with map2 at 1 and conmap2 at
		// 1 the next block passes only taid. Since map2 can't be 1 and 2 at once, at most one
		// button is written.
		if((Operator.compare(pc.us().get(MAP2),2d)==0)) {
		pc.write("\r\n                  \t\t<br/><input type=\"button\" name=\"conmap\" value=\"ConMap\" onclick=\"window.open('/conmap/kn-conmap.cfm?url=");
		pc.write(Caster.toString(pc.us().get(TAID)));
		pc.write(".svg&taid=");
		pc.write(Caster.toString(pc.us().get(TAID)));
		pc.write("','','width='+(screen.width-50)+',height='+(screen.height-50)+',resizable=yes,scrollbars=yes');\" style=\"color:blue\" value=\"ConMap\">&nbsp;\r\n                \t");
		
	}
		pc.write("\r\n              \t\t");
		if(Operator.compare(pc.us().get(MAP2),1d)==0 && Operator.compare(pc.sessionScope().get(CONMAP2),1d)==0) {
		pc.write("\r\n                \t\t\t<br/><input type=\"button\" name=\"conmap\" value=\"ConMap\" onclick=\"window.open('/conmap/kn-conmap.cfm?taid=");
		pc.write(Caster.toString(pc.us().get(TAID)));
		pc.write("','','width='+(screen.width-50)+',height='+(screen.height-50)+',resizable=yes,scrollbars=yes');\" style=\"color:blue\" value=\"ConMap\">\r\n                \t");
		
		}
		pc.write("\r\n\t\t\t\t\t\t\t\t</td>\r\n\t\t\t\t\t\t\t\t<td width=\"1.5%\"></td>\r\n\t\t\t\t\t\t\t\t<td valign=\"top\" id=\"tag");
		pc.write(Caster.toString(pc.us().get(TAID)));
		pc.write("\">\r\n  \t\t\t\t\t\t  ");
	// Outside MSIE and with an empty project, the tag becomes a clickable div whose drawView call
	// passes 1 or 0 from imageyn, plus an icon when imagelink is set. Otherwise only the escaped
	// tag text is written.
	if(Operator.compare(Len.call(pc,Caster.toString(pc.us().get(PROJECT))),0d)==0 && Operator.nct(pc.cgiScope().get(HTTP_USER_AGENT),"MSIE")) {
		pc.write("\r\n  \t\t\t\t\t\t\t  <div id=\"tg");
		pc.write(Caster.toString(pc.us().get(CURRENTROW)));
		pc.write("\" onclick=\"");
			if(Operator.compare((Object) pc.us().get(IMAGELINK),"")!=0) {
			pc.write("drawView(");
			pc.write(Caster.toString(pc.us().get(TAID)));
			pc.write(",");
				if(Operator.compare(pc.us().get(IMAGEYN),1d)==0) {
				pc.write("1");
				
				} else {
				pc.write("0");
				}
			pc.write(");");
			
			}
			pc.write("\" style=\"color:blue\">");
			pc.write(HTMLEditFormat.call(pc, Caster.toString(pc.us().get(TAG))));
			pc.write("&nbsp;");
			if(Operator.compare((Object) pc.us().get(IMAGELINK),"")!=0) {
				pc.write("<img src='/image/icon.jpg' valign='bottom'>&nbsp;");
				
			}
			pc.write(" </div>&nbsp;&nbsp;&nbsp;&nbsp; \t\t\t\t\t\t\t\r\n\t\t\t\t\t\t\t\t");
			
			} else {
			pc.write("\r\n\t\t\t\t\t\t\t\t  ");
			pc.write(HTMLEditFormat.call(pc, Caster.toString(pc.us().get(TAG))));
			pc.write("&nbsp;&nbsp;&nbsp;&nbsp;\r\n\t\t\t\t\t\t\t\t");
	
			}
		pc.write("\r\n\t\t\t\t\t\t\t\t</td>\r\n\t\t\t\t\t\t\t<td width=\"8\">&nbsp;&nbsp;</td>\r\n  \t\t\t\t\t\t<td id=\"Desc");
		pc.write(Caster.toString(pc.us().get(CURRENTROW)));
		pc.write("\" valign=\"top\" width=\"70%\">\t\r\n\t\t\t\t\t\t\t\t\t");
		
			// The dRow div opened here is closed by the matching project-length test near the end
			// of the cell, so both tests must stay the same.
			if((Operator.compare(Len.call(pc,Caster.toString(pc.us().get(PROJECT))),0d)>0)) {
			
			pc.write("\t\t\t\t\t\t\t\r\n  \t\t\t\t\t\t\t\t\t\t\t<div id=\"dRow");
			pc.write(Caster.toString(pc.us().get(TAID)));
			pc.write("\" name=\"dRow");
			pc.write(Caster.toString(pc.us().get(TAID)));
			pc.write("\">\r\n\t\t\t\t\t\t\t\t\t");
			}
			pc.write("\t\r\n\t\t\t\t\t\t\t\t\t");
			// A non-empty id list from getKids means this note has sub notes whose names should
			// become links.
			if(Operator.compare((Object) pc.getFunction(pc.us(),GET_KIDS,new Object[]{pc.us().get(TAID)}),"")!=0) {
			
			pc.write(" \r\n\t\t\t\t\t\t\t\t\t\t");
				// The notes are first cut to about 500 characters with fullLeft, so a sub note
				// name that falls past the cut is not linked.
				pc.us().set(NOTESX,pc.getFunction(pc.us(),FULL_LEFT,new Object[]{pc.us().get(NOTES),Caster.toDouble(500d)}));
			pc.write("\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\r\n\t\t\t\t\t\t\t\t\t\t");
				// turn every sub note name found in the notes into a link that opens that sub note
				Array arr=List.listToArrayRemoveEmpty(Caster.toString(pc.getFunction(pc.us(),GET_KIDS,new Object[]{pc.us().get(TAID)})),',');
				// Empty list items are dropped, so "4,,9" yields the two ids 4 and 9.
				int size = arr.size();
				VariableReference ref = VariableInterpreter.getVariableReference(pc, "i");
				for(int o=1;o<=size;o++) {
					ref.set(pc, arr.getE(o));
					pc.write("\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\r\n\t\t\t\t\t\t\t\t\t\t\t\t");
					
						// subview holds the window.open call for one sub note: its id and its
						// URL-encoded name from getKid go into the query string of
						// getsubnote2.cfm.
						pc.us().set(SUBVIEW,"window.open(\"getsubnote2.cfm?subnoteid=".concat(Caster.toString(pc.us().get(I))).concat("&txt=").concat(URLEncodedFormat.call(pc,Caster.toString(pc.getFunction(pc.us(),GET_KID,new Object[]{pc.us().get(I)})))).concat("\",\"expandKnow\",\"left=260,top=20,height=510,width=590,resizable=1,scrollbars=1\")"));
					pc.write("\r\n\t\t\t\t\t\t\t\t\t\t\t");

					// Replace with three arguments changes only the first occurrence, so each sub
					// note name is linked once even if it appears several times.
					pc.us().set(NOTESX,Replace.call(pc,Caster.toString(pc.us().get(NOTESX)),Caster.toString(pc.getFunction(pc.us(),GET_KID,new Object[]{pc.us().get(I)})),"<a href='#' onclick='".concat(Caster.toString(pc.us().get(SUBVIEW))).concat("'>").concat(Caster.toString(pc.getFunction(pc.us(),GET_KID,new Object[]{pc.us().get(I)}))).concat("</a>")));	
					pc.write("\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\r\n\t\t\t\t\t\t\t\t\t\t");
				}
				pc.write("\r\n\t\t\t\t\t\t\t\t\t\t");
				// notesx is written without escaping, so the anchor markup built above reaches the
				// page as HTML.
				pc.write(Caster.toString(pc.us().get(NOTESX)));
				pc.write("\t\r\n\t\t\t\t\t\t\t\t\t");
				
				} else {
				pc.write("\r\n\t\t\t\t\t\t\t\t\t\t\t\t");
				// Without sub notes, the same 500-character cut is written directly.
				pc.write(Caster.toString(pc.getFunction(pc.us(),FULL_LEFT,new Object[]{pc.us().get(NOTES),Caster.toDouble(500d)})));
				pc.write("\r\n\t\t\t\t\t\t\t\t\t");
				} 
				pc.write("\r\n\t\t\t\t\t\t\t\t\t\r\n\t\t\t\t\t\t\t\t\t");
			// IMAGEATBOTTOM is 1 when the notes do not already embed an image from ./images/
			if (!Caster.toBooleanValue(FindNoCase.call(pc, "<img src=\"./images/",Caster.toString(pc.us().get(NOTES)))) && !Caster.toBooleanValue(FindNoCase.call(pc, "<img src='./images/",Caster.toString(pc.us().get(NOTES))))) {
				pc.write("\r\n\t\t\t\t\t\t\t\t\t    ");
				pc.us().set(IMAGEATBOTTOM,Caster.toDouble(1d));
				pc.write("\r\n\t\t\t\t\t\t\t\t\t");
				
				} else {
				pc.write("\r\n\t\t\t\t\t\t\t\t\t\t\t");
				pc.us().set(IMAGEATBOTTOM,Caster.toDouble(0d));
				pc.write("\r\n\t\t\t\t\t\t\t\t\t");

				}
			pc.write("\r\n\t\t\t\t\t\t\t\t\t<br/>\r\n\t\t\t\t\t\t\t\t\t");
			// Example: imageyn 1 with no embedded ./images/ tag runs the getImages2 module;
			// imageyn 1 with such a tag gives imageatbottom 0 and falls to the next branch, which
			// writes a plain img tag.
			if(Operator.compare(pc.us().get(IMAGEYN),1d)==0 && Operator.compare(pc.us().get(IMAGEATBOTTOM),1d)==0) {
			pc.write("\r\n  \t\t\t\t\t\t\t\t\t");
			// The tag instance is taken from the context's pool by use and returned by reuse in
			// the finally block, even when the tag throws.
			Module mod = (Module) pc.use("railo.runtime.tag.Module");
			try {
				mod.hasBody(false);
				mod.setDynamicAttribute(null, "name", "qualerel.getImages2");
				mod.setDynamicAttribute(null, "dsx", pc.us().get(TADS));
				mod.setDynamicAttribute(null, "taid", pc.us().get(TAID));
				mod.doStartTag();
				// A SKIP_PAGE result from the tag stops the rest of the page by throwing an abort.
				if(mod.doEndTag()==Tag.SKIP_PAGE) {
					throw Abort.newInstance(Abort.SCOPE_PAGE);
				}
			}
			finally {
				pc.reuse(mod);
			}
			pc.write("\r\n\t\t\t\t\t\t\t\t\t");
		
		}
		else if(Operator.compare(pc.us().get(IMAGEYN),0d)!=0) {
			pc.write("\r\n\t\t\t\t\t\t\t\t\t  ");
try {
			pc.write("\r\n\t\t\t\t\t\t\t\t\t  <img src=\"/knb/images/");
			pc.write(HTMLEditFormat.call(pc, Caster.toString(pc.us().get(IMAGELINK))));
			pc.write("\" alt=\"\">\r\n\t\t\t\t\t\t\t\t\t\t\r\n\t\t\t\t\t\t\t\t\t\t");
} catch(Throwable t){
	// Aborts pass through. Any other error is recorded with setCatch and the earlier catch value
	// is then put back, so rendering goes on with the next statement.
	if(Abort.isAbort(t)) throw t;
	PageException box=((PageContextImpl)pc).getCatch();
	PageException pe=Caster.toPageException(t);
	((PageContextImpl)pc).setCatch(pe,true,true);
	((PageContextImpl)pc).setCatch(box);
	
}
			pc.write("\r\n\t\t\t\t\t\t\t\t\t");
			
		}
		pc.write("\t\r\n\t\t\t\t\t\t\t\t\t");
		// A link is written only when a file named by imagelink exists under /knb/draw on disk.
		if(FileExists.call(pc, ExpandPath.call(pc, "/knb/draw/".concat(Caster.toString(pc.us().get(IMAGELINK)))))) {
		pc.write("\r\n\t\t\t\t\t\t\t\t\t\t<a href=\"/knb/draw/");
		pc.write(HTMLEditFormat.call(pc, Caster.toString(pc.us().get(IMAGELINK))));
		pc.write("\" target=\"_new\">");
		pc.write(HTMLEditFormat.call(pc, Caster.toString(pc.us().get(IMAGELINK))));
		pc.write("</a><br/>\r\n\t\t\t\t\t\t\t\t\t");
		
		}
		pc.write("\r\n  \t\t\t\t\t\t\t  ");
		if((Operator.compare(Len.call(pc,Caster.toString(pc.us().get(PROJECT))),0d)>0)) {pc.write("</div>");}		
		pc.write("\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\r\n  \t\t\t\t\t\t\t\t<div id=\"sep");
		pc.write(Caster.toString(pc.us().get(CURRENTROW)));
		pc.write("\" style=\"height:5\"/></div>\t\r\n  \t\t\t\t\t\t\t</td>\r\n  \t\t\t\t\t\t\t<td width=\"1.5%\"></td>\r\n                </tr>\t\r\n\t\t\t\t\t\t\t");
		
}
		// The spacer row is written for every record, including those past the tenth that had no
		// row of their own.
		pc.write("\t\t\r\n\t\t\t\t\t\t  \t<tr><td colspan=\"");
		pc.write(Caster.toString(pc.us().get(COL)));
		pc.write("\" height=\"2\"></td></tr>\r\n\t\t\t\t\t\t\t\t\r\n\t\t\t\t\t\t\t\t");
	
	// The counters are cumulative within a row, so they are zeroed here; otherwise one record's
	// png or SVG hits would push the next record over the thresholds of 2.
	pc.us().set(FLAG,Caster.toDouble(0d));
	pc.write("\r\n\t\t\t\t\t\t\t\t");
	pc.us().set(MAP2,Caster.toDouble(0d));
	pc.write("\r\n\t\t\t\t\t\t\t\t");
	pc.us().set(GRAF,Caster.toDouble(0d));
	pc.write("\r\n\t\t\t\t\t\t\t\t");
	
	// The light blue divider uses the same 10-row limit as the rows but does not check
	// onetimeonly.
	if(Operator.compare(pc.us().get(CURRENTROW),11d)<0) {
	pc.write("\t\r\n          \t\t \t\t\t <tr height=\"3\"><td colspan=\"");
	pc.write(Caster.toString(pc.us().get(COL)));
	pc.write("\" bgcolor=\"lightblue\"></td></tr>\r\n          \t\t\t\t\t <tr><td colspan=\"");
	pc.write(Caster.toString(pc.us().get(COL)));
	pc.write("\" height=\"5\"></td></tr>\r\n          \t\t  ");
	}

	pc.write("\t\r\n\t\t\t\t\t\t");
	// Advancing by hand moves to the next record number before go is called again in the loop
	// condition.
	iterator.setCurrent(current + 1);
		}
}finally {
	// Resetting the row pointer and popping the query leave the scope as it was before the loop;
	// the iterator goes back to its pool.
	getData.reset(pc.getId());
	pc.us().removeCollection();
	NumberIterator.release(iterator);
}
}
} finally {
pc.outputEnd();
}
}
/**
 * Runs the body of a registered function chosen by methodIndex; any other index returns null.
 */
public final Object udfCall(PageContext pc,UDF udf, int methodIndex) throws Throwable{
Object rtn=null;
switch(methodIndex) {
case 0:
// fullLeft(str, count): left part of str of at most count characters, cut at a whitespace
if(!Caster.toBooleanValue(REFind.call(pc,"[[:space:]]",Caster.toString(pc.us().get(STR)))) || Operator.compare(pc.us().get(COUNT) , Len.call(pc,Caster.toString(pc.us().get(STR)))) >= 0) {
	rtn=Left.call(pc,Caster.toString(pc.us().get(STR)),Caster.toDoubleValue(pc.us().get(COUNT)));
return rtn;	
	} else if(Caster.toBooleanValue(REFind.call(pc,"[[:space:]]",Mid.call(pc,Caster.toString(pc.us().get(STR)), (Caster.toDoubleValue(pc.us().get(COUNT)) + 1d), 1d)))) {
		pc.us().set(STR,REReplaceNoCase.call(pc,Left.call(pc,Caster.toString(pc.us().get(STR)),Caster.toDoubleValue(pc.us().get(COUNT))),"<[^>]+>","","all"));
	rtn=Left.call(pc,Caster.toString(pc.us().get(STR)),Caster.toDoubleValue(pc.us().get(COUNT)));
return rtn;		
} else if(Caster.toBooleanValue(Caster.toDoubleValue(pc.us().get(COUNT)) - Caster.toDoubleValue(REFind.call(pc,"[[:space:]]",Reverse.call(pc,Mid.call(pc,Caster.toString(pc.us().get(STR)),1d,Caster.toDoubleValue(pc.us().get(COUNT)))))))) {	
			rtn=Left.call(pc,Caster.toString(pc.us().get(STR)),(Caster.toDoubleValue(pc.us().get(COUNT)) - Caster.toDoubleValue(REFind.call(pc,"[[:space:]]",Reverse.call(pc,Mid.call(pc,Caster.toString(pc.us().get(STR)),1d,Caster.toDoubleValue(pc.us().get(COUNT))))))));	
return rtn;		
		}		
// Reached only when count minus that position is 0, meaning the sole whitespace is the first
// character: " abcdef" with 3 gives " ".
rtn=Left.call(pc,Caster.toString(pc.us().get(STR)),1d);
return rtn;

case 1:
{
// getKids: returns the comma list of subnoteid values whose parentid equals the taid argument.
pc.write("\r\n\t\r\n\t\t\t");
// DATA is set to an empty string before the query writes its result under that name.
pc.localScope().set(DATA,"");
pc.write("\t\t\r\n      ");
pc.outputStart();
try {
		railo.runtime.tag.Query query=(railo.runtime.tag.Query) pc.use("railo.runtime.tag.Query");
		try{
query.setName("data");
query.setDatasource(Caster.toString(pc.us().get(TADS)));
			// When the tag does not skip its body, initBody redirects pc.write into the tag body,
			// so the SQL text below becomes the statement instead of reaching the response.
			int doStartTag=query.doStartTag();
			if(doStartTag!=Tag.SKIP_BODY){
			pc.initBody(query,doStartTag);
			try {
			do {
pc.write("\r\n          SELECT subnoteid\r\n\t\t\t\t\tFROM subnote\r\n\t\t\t\t\twhere parentid=");
					// The parent id is bound as an integer query parameter rather than placed in
					// the SQL text.
					QueryParam queryParam=(QueryParam) pc.use("railo.runtime.tag.QueryParam");
					try{
queryParam.setValue(pc.argumentsScope().get(TAID));
queryParam.setCfsqltype("CF_SQL_INTEGER");
					queryParam.doStartTag();
					if(queryParam.doEndTag()==Tag.SKIP_PAGE) {
						throw Abort.newInstance(Abort.SCOPE_PAGE);
					}}
					finally {
						pc.reuse(queryParam);
						
					}
pc.write("\r\n      ");
			} while (query.doAfterBody() == IterationTag.EVAL_BODY_AGAIN);
			}
			catch(Throwable t) {
				// Errors in the body are handed to the tag's doCatch; the body is popped only when
				// it was redirected, and doFinally always runs.
				query.doCatch(t);
			}
finally {
			if (doStartTag!=Tag.EVAL_BODY_INCLUDE)			
			pc.popBody();
			
			query.doFinally();

		}
			}
			
if(query.doEndTag()==Tag.SKIP_PAGE) {
						throw Abort.newInstance(Abort.SCOPE_PAGE);
					}}
					finally {
						pc.reuse(query);						
					}
} finally {
pc.outputEnd();
}
pc.write("\r\n\t\t\t");

// ValueList joins the subnoteid column with commas, for example "4,9", and gives an empty string
// for no rows, which is what the caller tests against.
rtn=ValueList.call(pc,"DATA.SUBNOTEID");
}
return rtn;

case 2:
{
// getKid: looks up the subnotename for one subnoteid with the same tag sequence as getKids.
pc.write("\r\n\t\r\n\t\t\t");
pc.localScope().set(KID,"");
pc.write("\t\t\r\n      ");
pc.outputStart();
try {
		railo.runtime.tag.Query query=(railo.runtime.tag.Query) pc.use("railo.runtime.tag.Query");
		try{
query.setName("kid");
query.setDatasource(Caster.toString(pc.us().get(TADS)));
			int doStartTag=query.doStartTag();
			if(doStartTag!=Tag.SKIP_BODY){
			pc.initBody(query,doStartTag);
			try {
			do {
pc.write("\r\n          SELECT subnotename\r\n\t\t\t\t\tFROM subnote\r\n\t\t\t\t\twhere subnoteid=");
					QueryParam queryParam=(QueryParam) pc.use("railo.runtime.tag.QueryParam");
					try{
// Reads the subnoteid argument; the key spelling differs from the declared name only in case.
queryParam.setValue(pc.argumentsScope().get(SUBNOTEID_VALUE));
queryParam.setCfsqltype("CF_SQL_INTEGER");
					queryParam.doStartTag();
					if(queryParam.doEndTag()==Tag.SKIP_PAGE) {
						throw Abort.newInstance(Abort.SCOPE_PAGE);
					}}
					finally {
						pc.reuse(queryParam);
						
					}
pc.write("\r\n      ");
			} while (query.doAfterBody() == IterationTag.EVAL_BODY_AGAIN);
			}
			catch(Throwable t) {
				query.doCatch(t);
			}
finally {
			if (doStartTag!=Tag.EVAL_BODY_INCLUDE)			
			pc.popBody();
			
			query.doFinally();

		}
			}
			
if(query.doEndTag()==Tag.SKIP_PAGE) {
						throw Abort.newInstance(Abort.SCOPE_PAGE);
					}}
					finally {
						pc.reuse(query);						
					}
} finally {
pc.outputEnd();
}
pc.write("\r\n\t\t\t");

// The returned value is the SUBNOTENAME column of the query stored as kid.
rtn=pc.get(pc.us().getCollection(KID),SUBNOTENAME);
}
return rtn;
default:return null;
}
}
/**
 * No argument of any of the three functions has a default, so every index pair returns null.
 */
public final Object udfDefaultValue( PageContext pc,int methodIndex, int argIndex)
        throws PageException {
    if(methodIndex==0){
        if(argIndex==0) return null;
        if(argIndex==1) return null;
    }
    else if(methodIndex==1){
        if(argIndex==0) return null;
    }
    else if(methodIndex==2 && argIndex==0){
        return null;
    }
   return null;
}
/**
 * Declares getKids, index 1, and getKid, index 2, each taking one numeric argument; the indexes
 * must match the case labels in udfCall.
 */
private final UDFProperties getKidsProps = new UDFProperties(this, new FunctionArgument[] { new FunctionArgumentImpl(interfacea_cfm$cf.TAID_PARAM,"numeric",(short) 5,true,0,true,"","",null) }, 1, "getKids",(short) 7,null, false, false, 1, "", "", "", null,null, null);
private final UDFProperties getKidProps = new UDFProperties(this, new FunctionArgument[] { new FunctionArgumentImpl(interfacea_cfm$cf.SUBNOTEID_PARAM,"numeric",(short) 5,true,0,true,"","",null) }, 2, "getKid",(short) 7,null, false, false, 1, "", "", "", null,null, null);
/**
 * Keys for variables, arguments, query columns and functions, used for lookups in the runtime's
 * scopes.
 */
final static private Collection.Key FULL_LEFT = KeyImpl.getInstance("FULLLEFT");
final static private Collection.Key STR = KeyImpl.getInstance("STR");
final static private Collection.Key COUNT = KeyImpl.getInstance("COUNT");

final static private Collection.Key GET_KIDS = KeyImpl.getInstance("GETKIDS");
final static private Collection.Key TAID_PARAM = KeyImpl.getInstance("taid");

final static private Collection.Key GET_KID = KeyImpl.getInstance("GETKID");
final static private Collection.Key SUBNOTEID_PARAM = KeyImpl.getInstance("subnoteid");

/**
 * Column and variable keys read while rendering each getData row.
 */
final static private Collection.Key GET_DATA = KeyImpl.getInstance("GETDATA");
final static private Collection.Key I = KeyImpl.getInstance("I");
final static private Collection.Key COL = KeyImpl.getInstance("COL");
final static private Collection.Key IMAGELINK = KeyImpl.getInstance("IMAGELINK");
final static private Collection.Key FLAG = KeyImpl.getInstance("FLAG");
final static private Collection.Key IMAGEYN = KeyImpl.getInstance("IMAGEYN");
final static private Collection.Key CONMAP2 = KeyImpl.getInstance("CONMAP2");
final static private Collection.Key HTTP_USER_AGENT = KeyImpl.getInstance("HTTP_USER_AGENT");
final static private Collection.Key MAP2 = KeyImpl.getInstance("MAP2");
final static private Collection.Key SVGFILE = KeyImpl.getInstance("SVGFILE");
final static private Collection.Key CURRENTROW = KeyImpl.getInstance("CURRENTROW");
final static private Collection.Key ONETIMEONLY = KeyImpl.getInstance("ONETIMEONLY");
final static private Collection.Key TAID = KeyImpl.getInstance("TAID");
final static private Collection.Key DDATE = KeyImpl.getInstance("DDATE");
final static private Collection.Key NOTES = KeyImpl.getInstance("NOTES");
final static private Collection.Key HEIGHT = KeyImpl.getInstance("HEIGHT");
final static private Collection.Key PROJECT = KeyImpl.getInstance("PROJECT");
final static private Collection.Key GRAF = KeyImpl.getInstance("GRAF");
final static private Collection.Key TAG = KeyImpl.getInstance("TAG");
final static private Collection.Key NOTESX = KeyImpl.getInstance("NOTESX");
final static private Collection.Key SUBVIEW = KeyImpl.getInstance("SUBVIEW");
final static private Collection.Key IMAGEATBOTTOM = KeyImpl.getInstance("IMAGEATBOTTOM");
final static private Collection.Key TADS = KeyImpl.getInstance("TADS");

/**
 * Keys for the two lookup queries and the columns read from their results.
 */
final static private Collection.Key DATA = KeyImpl.getInstance("DATA");
final static private Collection.Key KID = KeyImpl.getInstance("KID");
final static private Collection.Key SUBNOTEID_VALUE = KeyImpl.getInstance("SUBNOTEID");
final static private Collection.Key SUBNOTENAME = KeyImpl.getInstance("SUBNOTENAME");
}
