/*
 * Renders an HTML page with one colored, clickable bar per project of the current user, up to 36
 * projects, each sized by how many note rows that project has and each with an expandable detail
 * area beneath it. The single call method runs straight through. It sets defaults with param,
 * adjusts them from client and session flags, deletes rows with an empty uid, and runs the grouped
 * getVisual query and totals its counts. It then either stops with a browser notice or draws the
 * bars. Steps pass values through the variables scope (pc.us()) and the session scope, so later
 * steps rely on earlier assignments such as sum, firstEntryBig, wid and flow.
 */
package knb;

import javax.servlet.jsp.tagext.Tag;
import javax.servlet.jsp.tagext.IterationTag;
import railo.runtime.Page;
import railo.runtime.PageContext;
import railo.runtime.exp.Abort;
import railo.runtime.functions.dateTime.CreateTimeSpan;
import railo.runtime.functions.decision.IsDefined;
import railo.runtime.functions.dynamicEvaluation.Evaluate;
import railo.runtime.functions.list.ListGetAt;
import railo.runtime.functions.list.ListLen;
import railo.runtime.functions.other.URLEncodedFormat;
import railo.runtime.functions.query.QueryAddRow;
import railo.runtime.functions.query.QueryNew;
import railo.runtime.functions.query.QuerySetCell;
import railo.runtime.functions.string.HTMLEditFormat;
import railo.runtime.functions.string.Len;
import railo.runtime.functions.struct.StructKeyExists;
import railo.runtime.op.Caster;
import railo.runtime.op.Operator;
import railo.runtime.tag.Module;
import railo.runtime.tag.Query;
import railo.runtime.tag.QueryParam;
import railo.runtime.type.Collection;
import railo.runtime.type.KeyImpl;
import railo.runtime.type.List;
import railo.runtime.type.QueryImpl;
import railo.runtime.util.NumberIterator;
import railo.runtime.util.VariableUtilImpl;

public final class effortsvisualwebstd_cfm$cf extends Page {

	/**
	 * Interned scope keys: each lookup such as pc.us().get(KEY_SUM) reads or writes the variable
	 * of that name, so renaming a page variable means changing its key string here too.
	 */
	private static final Collection.Key KEY_T1 = KeyImpl.getInstance("T1");
	private static final Collection.Key KEY_T2 = KeyImpl.getInstance("T2");
	private static final Collection.Key KEY_DEMO = KeyImpl.getInstance("DEMO");
	private static final Collection.Key KEY_KNDEMO = KeyImpl.getInstance("KNDEMO");
	private static final Collection.Key KEY_UID = KeyImpl.getInstance("UID");
	private static final Collection.Key KEY_PWD = KeyImpl.getInstance("PWD");
	private static final Collection.Key KEY_USERID = KeyImpl.getInstance("USERID");
	private static final Collection.Key KEY_SUM = KeyImpl.getInstance("SUM");
	private static final Collection.Key KEY_ENTRY = KeyImpl.getInstance("ENTRY");
	private static final Collection.Key KEY_GETVISUAL = KeyImpl.getInstance("GETVISUAL");
	private static final Collection.Key KEY_1 = KeyImpl.getInstance("1");
	private static final Collection.Key KEY_FIRSTENTRYBIG = KeyImpl.getInstance("FIRSTENTRYBIG");
	private static final Collection.Key KEY_WID = KeyImpl.getInstance("WID");
	private static final Collection.Key KEY_HTTP_USER_AGENT = KeyImpl.getInstance("HTTP_USER_AGENT");
	private static final Collection.Key KEY_FLOW = KeyImpl.getInstance("FLOW");
	private static final Collection.Key KEY_STAT = KeyImpl.getInstance("STAT");
	private static final Collection.Key KEY_COLORLIST = KeyImpl.getInstance("COLORLIST");
	private static final Collection.Key KEY_CURRENTROW = KeyImpl.getInstance("CURRENTROW");
	private static final Collection.Key KEY_WIDTHV = KeyImpl.getInstance("WIDTHV");
	private static final Collection.Key KEY_2 = KeyImpl.getInstance("2");
	private static final Collection.Key KEY_PROJECT = KeyImpl.getInstance("PROJECT");
	private static final Collection.Key KEY_NOTEOFNOTE = KeyImpl.getInstance("NOTEOFNOTE");
	private static final Collection.Key KEY_GETSUBNOTES = KeyImpl.getInstance("GETSUBNOTES");
	private static final Collection.Key KEY_SUBNOTEID = KeyImpl.getInstance("SUBNOTEID");
	private static final Collection.Key KEY_SUBNOTENAME = KeyImpl.getInstance("SUBNOTENAME");
	private static final Collection.Key KEY_CONMAP = KeyImpl.getInstance("CONMAP");
	private static final Collection.Key KEY_CONMAP2COLS = KeyImpl.getInstance("CONMAP2COLS");
	private static final Collection.Key KEY_GETT = KeyImpl.getInstance("GETT");
	private static final Collection.Key KEY_TMP = KeyImpl.getInstance("TMP");
	private static final Collection.Key KEY_TAG = KeyImpl.getInstance("TAG");

	public final int getVersion() {
		return 3010201;
	}
	
	public final long getSourceLastModified() {
		return 1393470892000L;
	}
	
	public final long getCompileTime() {
		return 1393470935697L;
	}
	
	/**
	 * Writes the whole response in order. Each pc.param call defines a variable with its default
	 * only when it does not already exist, so values already in the request or session win over
	 * these defaults.
	 */
	public final void call(final PageContext pc) throws Throwable {
		Object temp;
		pc.write("\n<!-- last update, 6/8/2012 -->\n");
		pc.param("any","session.userID", "");
		pc.write("\n\n");
		pc.param("any","session.QVsample", "1");
		pc.write("\n");
		pc.param("any","session.noteofnote", "0");
		pc.write("\n");
		pc.param("any","session.conMap", "0");
		pc.write("\n");
		pc.param("any","session.conMap2", "0");
		pc.write("\n");
		pc.param("any","session.demo", "1");
		pc.write("\n\n");
		pc.param("any","browser", "");
		pc.write("\n");
		pc.param("any","stat", "0");
		pc.write("\n");
		pc.param("any","flow", "0");
		pc.write("\n");
		pc.param("any","incorrect", "0");
		pc.write("\n\n");
		pc.param("any","t1", "83%");
		pc.write("\n");
		pc.param("any","t2", "17%");
		pc.write("\n");
		// When the client scope holds a rem key, the bar column widths become 88% and 12% instead
		// of the 83% and 17% defaults; t1 is what gets written as each bar cell's width.
		temp = StructKeyExists.call(pc,Caster.toStruct(pc.clientScope()),"rem");
		if(Caster.toBooleanValue(temp)) {
			pc.write("\n\t");
			pc.us().set(KEY_T1, "88%");
			pc.write("\n\t");
			pc.us().set(KEY_T2, "12%");
			pc.write("\n");
		}
		pc.write("\n\n");
		// A usr key in the client scope forces session.demo to 0 on every request that has it.
		temp = StructKeyExists.call(pc,Caster.toStruct(pc.clientScope()),"usr");
		if(Caster.toBooleanValue(temp)) {
			pc.write("\n\t");
			pc.sessionScope().set(KEY_DEMO, Caster.toDouble(0.0));
			pc.write("\n");
		}
		pc.write("\n\n");
		// uid is the second owner id that getVisual accepts. It is empty by default, or
		// session.knDemo when that key exists and is non-empty, so that getVisual also returns
		// rows whose uid equals session.knDemo.
		pc.us().set(KEY_UID, "");
		pc.write("\n");
		if(StructKeyExists.call(pc,Caster.toStruct(pc.sessionScope()),"knDemo") && Operator.compare((Object) pc.sessionScope().get(KEY_KNDEMO),"")!=0) {
			pc.write("\n\t");
			pc.us().set(KEY_UID, pc.sessionScope().get(KEY_KNDEMO));
			pc.write("\n");
		}
		pc.write("\n\n");
		pc.param("any","pwd", "0");
		pc.write("\n");
		// pwd is set to 1 whenever the client scope lacks rem, replacing the param default of 0.
		temp = StructKeyExists.call(pc,Caster.toStruct(pc.clientScope()),"rem");
		if(!Caster.toBooleanValue(temp)) {
			pc.write("\n\t");
			pc.us().set(KEY_PWD, Caster.toDouble(1.0));
			pc.write("\n");
		}
		pc.write("\t\n");
		pc.param("any","logout", "0");
		pc.write("\n\n<!-- clean up bad data -->\n");
		// Each query block follows one tag lifecycle: borrow the Query tag with pc.use, start it,
		// write the SQL text as its body, end it, and return the tag with pc.reuse in finally. A
		// SKIP_PAGE result from doEndTag throws a page-scope Abort that ends the rest of the page.
		pc.outputStart();
		try {
			Query query = (Query) pc.use("railo.runtime.tag.Query");
			try {
				int mls = query.doStartTag();
				if (mls != Tag.SKIP_BODY) {
					// initBody sets up the body so the SQL written below reaches the query.
					// popBody in finally runs only when a separate body was pushed, that is, when
					// mls is not EVAL_BODY_INCLUDE.
					pc.initBody(query,mls);
					try {
						do {
							pc.write(" \n  delete\t\t\t\t\t \n  from mytamain \n  where uid =  \'\'\n");
						} while (query.doAfterBody()==IterationTag.EVAL_BODY_AGAIN);
					}
					catch (Throwable t) {
						query.doCatch(t);
					}
					finally {
						if(mls!=Tag.EVAL_BODY_INCLUDE)pc.popBody();
						query.doFinally();
					}
				}
				if (query.doEndTag() == Tag.SKIP_PAGE) throw Abort.newInstance(Abort.SCOPE_PAGE);
			}
			finally {
				pc.reuse(query);
			}
		}
		finally {
			pc.outputEnd();
		}
		pc.write("\n\n");
		pc.outputStart();
		try {
			Query query = (Query) pc.use("railo.runtime.tag.Query");
			try {
				// getVisual groups the note table by project and counts the rows per project,
				// matching either session.userID or uid. top 36 caps the number of bars, one more
				// than the 35 colors in colorlist.
				query.setName("getVisual");
				int mls = query.doStartTag();
				if (mls != Tag.SKIP_BODY) {
					pc.initBody(query,mls);
					try {
						do {
							pc.write(" \n  select top 36 project, count(*) as entry\t\t\t\t\t \n  from mytamain \n  where (uid =  \'");
							// session.userID is read here without a check; the param at the top of
							// the method guarantees that it exists.
							pc.writePSQ(pc.sessionScope().get(KEY_USERID));
							pc.write("\' or uid = \'");
							pc.writePSQ(pc.us().get(KEY_UID));
							pc.write("\')\n  group by project\t  \n");
						} while (query.doAfterBody()==IterationTag.EVAL_BODY_AGAIN);
					}
					catch (Throwable t) {
						query.doCatch(t);
					}
					finally {
						if(mls!=Tag.EVAL_BODY_INCLUDE)pc.popBody();
						query.doFinally();
					}
				}
				if (query.doEndTag() == Tag.SKIP_PAGE) throw Abort.newInstance(Abort.SCOPE_PAGE);
			}
			finally {
				pc.reuse(query);
			}
		}
		finally {
			pc.outputEnd();
		}
		pc.write("\n\n");
		pc.param("any","firstEntryBig", "0");
		pc.write("\n");
		// sum starts at 0 and becomes the total of entry over all getVisual rows; every bar width
		// divides by it.
		pc.us().set(KEY_SUM, Caster.toDouble(0.0));
		pc.write("\n");
		railo.runtime.type.Query visual;
		// addCollection adds the query to the undefined scope so the unqualified entry inside the
		// loop reads the current row. The finally block removes it and moves the row pointer back
		// to its starting row so later reads of getVisual are unaffected.
		QueryImpl querytemp = (QueryImpl) (visual = pc.getQuery("getVisual"));
		int startrow = querytemp.getCurrentrow(pc.getId());
		pc.us().addCollection(visual);
		try {
			for(int row=1;querytemp.go(row,pc.getId());row++) {
				pc.write("\n  ");
				// Each row adds its count, e.g. counts 20, 5, 5 leave sum at 30.
				pc.us().set(KEY_SUM, Caster.toDouble(Caster.toDoubleValue(pc.us().get(KEY_SUM)) + Caster.toDoubleValue(pc.us().get(KEY_ENTRY))));
				pc.write("\n");
			}
		}
		finally {
			pc.us().removeCollection();
			querytemp.go(startrow,pc.getId());
		}
		pc.write("\n\n<!-- 5/8/2012 -->\n");
		// When the first row's count exceeds 10, firstEntryBig is set and that count is taken out
		// of sum, so the other bars scale against the remaining total. Example: counts 20, 5, 5
		// give sum 30, then 10 after this step.
		if(Operator.compare(pc.get(pc.getCollection(pc.us().getCollection(KEY_GETVISUAL),KEY_ENTRY),KEY_1), 10.0) > 0) {
			pc.write("\n  ");
			pc.us().set(KEY_FIRSTENTRYBIG, Caster.toDouble(1.0));
			pc.write("\n\t");
			pc.us().set(KEY_SUM, Caster.toDouble(Caster.toDoubleValue(pc.us().get(KEY_SUM)) - Caster.toDoubleValue(pc.get(pc.getCollection(pc.us().getCollection(KEY_GETVISUAL),KEY_ENTRY),KEY_1))));
			pc.write("\n");
		}
		pc.write("\n");
		// wid, the page width, comes from URL.wid when given and otherwise defaults to 800. It is
		// HTML-escaped where it is written into the style attribute, and it later caps the bar
		// widths.
		if(IsDefined.call(pc,"URL.wid")) {
			pc.write("\n\t");
			pc.us().set(KEY_WID, pc.urlScope().get(KEY_WID));
			pc.write("\n");
		} else {
			pc.write("\n   ");
			pc.param("any","wid", "800");
			pc.write("\n");
		}
		pc.write("\t\n\n<html>\n<head>\n<title>Notes by Subject</title>\n<style>\n .menu {\n float: right;\n text-align: right;\n background-color: #EFF9FC;\n } \n</style>\n</head>\n\n<body>\n\n<table id=\"toplevel\" ");
		pc.outputStart();
		try {
			pc.write("style=\"maxWidth:");
			pc.write(HTMLEditFormat.call(pc,Caster.toString(pc.us().get(KEY_WID))));
			pc.write("\"");
		}
		finally {
			pc.outputEnd();
		}
		pc.write(">\n<tr>\n<td colspan=\"2\" nowrap=\"true\" style=\"font: bold 120% verdana; color:#3366CC;\">Notes by Subject</td>\n</tr>\n");
		// Only a user agent containing this substring continues: flow starts at 5 and the header
		// table closes. Any other agent gets a notice row and a closed table, and the Abort tag
		// then ends the page, so nothing below is rendered for it.
		if(Operator.ct(pc.cgiScope().get(KEY_HTTP_USER_AGENT),"Gecko")) {
			pc.write(" \n\t\n\t");
			pc.us().set(KEY_FLOW, Caster.toDouble(5.0));
			pc.write("\n\t</table>\n");
		}
		else {
			pc.write("\t\n\t<tr>\n\t<td colspan=\"2\">\n\tFor best results please use Gecko compliant modern browser such as <font color=\"blue\">Chrome</font> for this learning tool.  <br/>\n\t</td>\n\t</tr>\n\t</table>\n\t");
			railo.runtime.tag.Abort abort = (railo.runtime.tag.Abort) pc.use("railo.runtime.tag.Abort");
			try {
				abort.doStartTag();
				if (abort.doEndTag() == Tag.SKIP_PAGE) throw Abort.newInstance(Abort.SCOPE_PAGE);
			}
			finally {
				pc.reuse(abort);
			}
			pc.write("\n");
		}
		pc.write("\n\t\n");
		// flow decides whether menu2.cfm is included, which happens for 6 or 7. A signed-in user
		// (non-empty session.userID) gets stat 1 and flow 6 here, then 7 once stat is added on the
		// next step.
		if(Operator.compare((Object) pc.sessionScope().get(KEY_USERID),"")!=0) {
			pc.write("\n    ");
			pc.us().set(KEY_STAT, Caster.toDouble(1.0));
			pc.write("\n\t");
			pc.us().set(KEY_FLOW, Caster.toDouble(Caster.toDoubleValue(pc.us().get(KEY_FLOW)) + 1.0));
			pc.write("\n");
		}
		pc.write("\n");
		pc.us().set(KEY_FLOW, Caster.toDouble(Caster.toDoubleValue(pc.us().get(KEY_FLOW)) + Caster.toDoubleValue(pc.us().get(KEY_STAT))));
		pc.write("\n");
		temp = StructKeyExists.call(pc,Caster.toStruct(pc.clientScope()),"rem");
		// Without a sign-in, stat keeps its default 0 and flow stays 5, unless the client scope
		// has rem, which raises flow to 6.
		if(Caster.toBooleanValue(temp) && Operator.compare(pc.us().get(KEY_STAT),0.0)==0) {
			pc.write("\n\t");
			pc.us().set(KEY_FLOW, Caster.toDouble(Caster.toDoubleValue(pc.us().get(KEY_FLOW)) + 1.0));
			pc.write("\n");
		}
		pc.write("\n \n");
		// With both session.userID and uid empty, flow is reset to 5, so such a visitor never sees
		// the menu, whatever rem says.
		if(Operator.compare((Object) pc.sessionScope().get(KEY_USERID),"")==0 && Operator.compare((Object) pc.us().get(KEY_UID),"")==0) {
			pc.write("\n\t");
			pc.us().set(KEY_FLOW, Caster.toDouble(5.0));
			pc.write("\n");
		}
		pc.write("\n\n");
		// colorlist holds 35 comma-separated colors, and bar n takes item ((n-1) mod 35)+1.
		pc.us().set(KEY_COLORLIST, "\n#E2F3C7,#ACE1AF,#9BDDFF,#FFDEAD,#FFB7C5,\n#B57EDC,#7FFF00,#EB4C42,#CD5C5C,#EB14CC,\n#FBEC5D,#F07B00,#DFFF00,#CC7722,#FF8232,\n#FF8C69,#C5B358,#F5DEB3,#E2F3C7,#FFB7C5,\n#EB4C42,#7FFF00,#DFFF00,#CD5C5C,#9BDDFF,\n#FBEC5D,#DC143C,#00A86B,#B57EDC,#FFDEAD,\n#CC7722,#B7410E,#FF8C69,#C5B358,#F5DEB3");
		pc.write("\n\n<table width=\"99%\">\n<tr>\n\t<td valign=\"top\">\t\n\t");
		// With at least one project, an instructions row is written that a click shows and a
		// double click hides. With none, an introductory paragraph appears only if the client
		// scope lacks reg.
		if(Operator.compare(VariableUtilImpl.recordcount(pc,pc.us().getCollection(KEY_GETVISUAL)),0.0)>0) {
			pc.write("\t\n\t\t<table>\n\t\t<tr>\n\t\t<td colspan=\"3\" onclick=\"document.getElementById('help').style.display='inline';\" ondblclick=\"document.getElementById('help').style.display='none';\" style=\"background:#BDD3FF\">\n\t\tClick here to View Instructions: <br/>\n\t\t</td>\n\t\t</tr>\n\t\t<tr id=\"help\" style=\"display:none\">\n\t\t<td colspan=\"3\">\n\t\ta) Click on a bar to view notes for that subject. <br/>\n\t\tb) Double click on a bar to close it. <br/>\n\t\tc) The number indicates number of notes under a subject. <br/><br/>\n\t\t</td></tr>\n\t\t<tr height=\"5\"><td colspan=\"3\"/></tr>\n\t\t</table>\n\t");
		}
		else if(Operator.compare(VariableUtilImpl.recordcount(pc,pc.us().getCollection(KEY_GETVISUAL)),1.0)<0 && !StructKeyExists.call(pc,Caster.toStruct(pc.clientScope()),"reg")) {
			pc.write("\t\n\t\t<p style=\"background-color: #EFF9FC\">This is a <b>super simple note-taking and learning web app</b>.  We hope you\'ll enjoy it.<br/><br/></p>\n\t\t</p>\n\t");
		}
		pc.write("\n\t</td>\n\t\n\t<td nowrap style=\"vertical-align:top; float:right\">\n\t");
		// listFindForSwitch returns -1 when flow's string form is not in the list 6,7; otherwise
		// menu2.cfm is included inline in the right-hand cell.
		if(List.listFindForSwitch("6,7",Caster.toString(pc.us().get(KEY_FLOW)),",")!=-1) {
			pc.write("\t\n\t\t\t<table style=\"vertical-align:top; float:right\">\n\t\t\t<tr>\n\t\t\t\t");
			pc.doInclude("menu2.cfm");
			pc.write("\n\t\t\t</tr>\n\t\t\t</table>\n\t");
		}
		else {
			pc.write("\n\t");
		}
		pc.write("\n\t</td>\n</tr>\n\n<tr>\n\t<td colspan=\"2\">\n\t<table>\n\t");
		pc.outputStart();
		try {
			railo.runtime.type.Query visualRows;
			// Second pass over getVisual, writing one set of table rows per project.
			// NumberIterator walks rows 1 to recordcount, and the finally block resets the query,
			// removes it from the undefined scope and releases the iterator.
			QueryImpl query2 = (QueryImpl) (visualRows = pc.getQuery("getVisual"));
			if(visualRows.getRecordcount()>0) {
				NumberIterator it = NumberIterator.load(1.0,visualRows.getRecordcount());
				pc.us().addCollection(visualRows);
				try {
					while(it.isValid() && query2.go(it.current(),pc.getId())) {
						int current=it.current();
						pc.write("\n\t");
						if(Operator.compare(pc.us().get(KEY_FIRSTENTRYBIG),0.0)==0
								&& Operator.compare(pc.us().get(KEY_CURRENTROW),1.0)==0
								&& Operator.compare(VariableUtilImpl.recordcount(pc,pc.us().getCollection(KEY_GETVISUAL)),1.0)>0) {
							pc.write("\n\t\t");
							pc.us().set(KEY_WIDTHV, Evaluate.call(pc,new Object[]{Caster.toDouble((Caster.toDoubleValue(pc.get(pc.getCollection(pc.us().getCollection(KEY_GETVISUAL),KEY_ENTRY),KEY_2))/Caster.toDoubleValue(pc.us().get(KEY_SUM)) * 100.0 + 30.0)*20.0)}));
							pc.write("\n\t");
						}
						else {
							pc.write("\n\t\t");
							pc.us().set(KEY_WIDTHV, Evaluate.call(pc,new Object[]{Caster.toDouble((Caster.toDoubleValue(pc.us().get(KEY_ENTRY))/Caster.toDoubleValue(pc.us().get(KEY_SUM)) * 100.0 + 30.0)*15.0)}));
							pc.write("\n\t");
						}
						pc.write("\n\t");
						// Sets the width that is written. When the first count was big and there
						// are other bars, the first bar is sized from the second row's count;
						// every other bar is sized from its own count, as (count/sum*100+30) times
						// 10 or 5. Example: counts 20, 5, 5 with sum 10 give (5/10*100+30)*10 =
						// 800 for bar 1 and (5/10*100+30)*5 = 400 for bars 2 and 3.
						if(Operator.compare(pc.us().get(KEY_FIRSTENTRYBIG),1.0)==0
								&& Operator.compare(pc.us().get(KEY_CURRENTROW),1.0)==0
								&& Operator.compare(VariableUtilImpl.recordcount(pc,pc.us().getCollection(KEY_GETVISUAL)),1.0)>0) {
							pc.write("\n\t\t");
							pc.us().set(KEY_WIDTHV, Evaluate.call(pc,new Object[]{Caster.toDouble((Caster.toDoubleValue(pc.get(pc.getCollection(pc.us().getCollection(KEY_GETVISUAL),KEY_ENTRY),KEY_2))/Caster.toDoubleValue(pc.us().get(KEY_SUM)) * 100.0 + 30.0)*10.0)}));
							pc.write("\n\t");
						}
						else {
							pc.write("\n\t\t");
							pc.us().set(KEY_WIDTHV, Evaluate.call(pc,new Object[]{Caster.toDouble((Caster.toDoubleValue(pc.us().get(KEY_ENTRY))/Caster.toDoubleValue(pc.us().get(KEY_SUM)) * 100.0 + 30.0)*5.0)}));
							pc.write("\n\t");
						}
						pc.write("\n\t");
						// With a single project the width ignores the counts and becomes a third
						// of wid, e.g. 800/3 ≈ 266.7.
						if(Operator.compare(VariableUtilImpl.recordcount(pc,pc.us().getCollection(KEY_GETVISUAL)),1.0)==0) {
							pc.write("\n\t\t");
							pc.us().set(KEY_WIDTHV, Caster.toDouble(Caster.toDoubleValue(pc.us().get(KEY_WID))/3.0));
							pc.write("\n\t");
						}
						pc.write("\n\t");
						// Any width above wid is cut to 88% of wid, e.g. 704 for wid 800; a width
						// exactly equal to wid, like the 800 in the example above, is kept.
						if(Operator.compare((Object) pc.us().get(KEY_WIDTHV),(Object) pc.us().get(KEY_WID))>0) {
							pc.write("\n\t\t");
							pc.us().set(KEY_WIDTHV, Caster.toDouble(Caster.toDoubleValue(pc.us().get(KEY_WID)) * 0.88));
							pc.write("\n\t");
						}
						pc.write("\n\n\t");
						// A project name of length 0 is replaced by Place Holder before it is
						// displayed or passed on.
						if(Operator.compare(Len.call(pc,Caster.toString(pc.us().get(KEY_PROJECT))),1.0)<0) {
							pc.write("\n\t\t");
							pc.us().set(KEY_PROJECT, "Place Holder");
							pc.write("\t\n\t");
						}
						// Element ids carry currentrow, so cat n, catDetail n and close n belong
						// to the same bar. Clicking a bar shows its detail and close divs, and
						// double-clicking hides them.
						pc.write("\n\t\n\t<tr id=\"cat");
						pc.write(Caster.toString(pc.us().get(KEY_CURRENTROW)));
						pc.write("\">\n\t<td width=\"");
						pc.write(Caster.toString(pc.us().get(KEY_T1)));
						pc.write("\">\n\t<table bgcolor=\"");
						// Color pick example: row 36 gives (36-1) mod 35 + 1 = 1, so it reuses the
						// first color.
						pc.write(ListGetAt.call(pc,Caster.toString(pc.us().get(KEY_COLORLIST)),(Caster.toDoubleValue(pc.us().get(KEY_CURRENTROW))-1.0)%ListLen.call(pc,Caster.toString(pc.us().get(KEY_COLORLIST)))+1.0));
						pc.write("\" onclick=\"var e=document.getElementById(\'catDetail");
						pc.write(Caster.toString(pc.us().get(KEY_CURRENTROW)));
						pc.write("\');e.style.display=\'inline\';document.getElementById(\'close");
						pc.write(Caster.toString(pc.us().get(KEY_CURRENTROW)));
						pc.write("\').style.display=\'inline\';\" ondblclick=\"document.getElementById(\'catDetail");
						pc.write(Caster.toString(pc.us().get(KEY_CURRENTROW)));
						pc.write("\').style.display=\'none\';document.getElementById(\'close");
						pc.write(Caster.toString(pc.us().get(KEY_CURRENTROW)));
						pc.write("\').style.display=\'none\';\" width=\"");
						pc.write(Caster.toString(pc.us().get(KEY_WIDTHV)));
						pc.write("\">\n\t<tr><td>");
						if(Operator.compare((Object) pc.us().get(KEY_PROJECT),"")==0) {
							pc.write("Place Holder");
						}
						else {
							// The project name is HTML-escaped inside the bar; the count in the
							// white cell beside it is written as-is.
							pc.write(HTMLEditFormat.call(pc,Caster.toString(pc.us().get(KEY_PROJECT))));
						}
						pc.write("</td><td bgcolor=\"white\" width=\"10\" align=\"right\">");
						pc.write(Caster.toString(pc.us().get(KEY_ENTRY)));
						pc.write("</td></tr></table></td> \n\t<td colspan=\"2\"></td></tr>\n\t<tr><td colspan=\"3\">\n\t<div id=\"catDetail");
						pc.write(Caster.toString(pc.us().get(KEY_CURRENTROW)));
						pc.write("\" style=\"display:none\">\n\t<!-- 11/03/09 -->\n\t");
						// With session.noteofnote equal to 1, each bar runs its own getSubNotes
						// query, so the query runs once per displayed project. It joins subnote
						// rows to their parent notes of this project and user and orders them by
						// name.
						if(Operator.compare(pc.sessionScope().get(KEY_NOTEOFNOTE),1.0)==0) {
							pc.write("\n\t  ");
							pc.outputStart();
							try {
								Query query = (Query) pc.use("railo.runtime.tag.Query");
								try {
									query.setName("getSubNotes");
									int mls = query.doStartTag();
									if (mls != Tag.SKIP_BODY) {
										pc.initBody(query,mls);
										try {
											do {
												pc.write("\n\t\tselect s.subnoteid, s.subnotename\n\t\tfrom mytamain m inner join subnote s on s.parentID = m.taid\n\t\twhere m.project = \'");
												pc.writePSQ(pc.us().get(KEY_PROJECT));
												pc.write("'\n\t\t\tand uid =  \'");
												pc.writePSQ(pc.sessionScope().get(KEY_USERID));
												pc.write("\'\n\t\t\torder by s.subnotename\n\t  ");
											} while (query.doAfterBody()==IterationTag.EVAL_BODY_AGAIN);
										}
										catch (Throwable t) {
											query.doCatch(t);
										}
										finally {
											if(mls!=Tag.EVAL_BODY_INCLUDE)pc.popBody();
											query.doFinally();
										}
									}
									if (query.doEndTag() == Tag.SKIP_PAGE) throw Abort.newInstance(Abort.SCOPE_PAGE);
								}
								finally {
									pc.reuse(query);
								}
							}
							finally {
								pc.outputEnd();
							}
							pc.write("\n\t\t");
							if(Operator.compare(VariableUtilImpl.recordcount(pc,pc.us().getCollection(KEY_GETSUBNOTES)),0.0)>0) {
								pc.write("\n\t\t\t\t<table>\n\t\t\t\t<tr>\t\n\t\t  ");
								railo.runtime.type.Query subNotes;
								QueryImpl querytemp2 = (QueryImpl) (subNotes = pc.getQuery("getSubNotes"));
								int subStartrow = querytemp2.getCurrentrow(pc.getId());
								pc.us().addCollection(subNotes);
								try {
									for(int row=1;querytemp2.go(row,pc.getId());row++) {
										// Each subnote becomes a link that opens getsubnote2.cfm
										// in a popup named after the bar's row, so links under one
										// bar share one window. The name is URL-encoded in the
										// link and HTML-escaped in its text.
										pc.write("\t\t\n\t\t\t<td><a href=\"#\" onclick=\'window.open(\"getsubnote2.cfm?subnoteid=");
										pc.write(Caster.toString(pc.us().get(KEY_SUBNOTEID)));
										pc.write("&txt=");
										pc.write(URLEncodedFormat.call(pc,Caster.toString(pc.us().get(KEY_SUBNOTENAME))));
										pc.write("\",\"expandDef");
										pc.write(Caster.toString(pc.us().get(KEY_CURRENTROW)));
										pc.write("\",\"left=260,top=20,height=410,width=590,resizable=1,scrollbars=1\")\'>");
										pc.write(HTMLEditFormat.call(pc,Caster.toString(pc.us().get(KEY_SUBNOTENAME))));
										pc.write("</a>&nbsp;&nbsp;</td>\n\t\t\t");
									}
								}
								finally {
									pc.us().removeCollection();
									querytemp2.go(subStartrow,pc.getId());
								}
								pc.write("\n\t\t\t\t<td width=\"3%\"></td>\n\t\t\t\t</tr>\n\t\t\t\t</table>\n\t\t\t<p/>\n\t\t");
							}
							pc.write("\t\n\t");
						}
						pc.write("\n\n\t");
						// Every bar's hidden detail div embeds the projectsM.cfm template with the
						// project as its proj attribute, so the template runs once per bar whether
						// or not the bar is ever opened.
						Module module = (Module) pc.use("railo.runtime.tag.Module");
						try {
							module.hasBody(false);
							module.setDynamicAttribute(null,"template","projectsM.cfm");
							module.setDynamicAttribute(null,"proj",pc.us().get(KEY_PROJECT));
							module.doStartTag();
							if (module.doEndTag() == Tag.SKIP_PAGE) throw Abort.newInstance(Abort.SCOPE_PAGE);
						}
						finally {
							pc.reuse(module);
						}
						// The close marker starts hidden and is shown by the bar's click handler;
						// clicking it hides both the detail div and the marker itself.
						pc.write("\n\t</div>\n\t</td></tr>\n\t<tr><td colspan=\"3\">\n\t<div id=\"close");
						pc.write(Caster.toString(pc.us().get(KEY_CURRENTROW)));
						pc.write("\" onclick=\"document.getElementById(\'catDetail");
						pc.write(Caster.toString(pc.us().get(KEY_CURRENTROW)));
						pc.write("\').style.display=\'none\';document.getElementById(\'close");
						pc.write(Caster.toString(pc.us().get(KEY_CURRENTROW)));
						pc.write("\').style.display=\'none\';\" align=\"right\" style=\"display:none\">[<font color=\"red\">x</font>]&nbsp;&nbsp;</div>\n\t</td></tr>\n\t");
						// The iterator is advanced by hand, and the while loop ends once it runs
						// past recordcount.
						it.setCurrent(current+1);
					}
				} finally {
					query2.reset(pc.getId());
					pc.us().removeCollection();
					NumberIterator.release(it);
				}
			}
		}
		finally {
			pc.outputEnd();
		}
		pc.write("\n\t</table>\n\t\n\t</td>\n\t</tr>\n</table>\n\n\n  \n<!-- support notes association, 5/21/2013 -->\n");
		// When session.conMap equals 1, getT lists the user's distinct non-empty tags on child
		// notes (parentid > 0). The result is cached for 30 minutes (days 0, hours 0, minutes 30,
		// seconds 0), so tags added inside that window may not appear until it expires.
		if(Operator.compare(pc.sessionScope().get(KEY_CONMAP),1.0)==0) {
			pc.write("\n\t");
			pc.outputStart();
			try {
				Query query = (Query) pc.use("railo.runtime.tag.Query");
				try {
					query.setName("getT");
					query.setCachedwithin(CreateTimeSpan.call(pc,0.0, 0.0, 30.0, 0.0));
					int mls = query.doStartTag();
					if (mls != Tag.SKIP_BODY) {
						pc.initBody(query,mls);
						try {
							do {
								pc.write("\n\t\tselect distinct tag\n\t\tfrom myTAmain \n\t\twhere uid = ");
								// The QueryParam tag places the user id into the SQL as a bound
								// varchar parameter of at most 128 characters, not as text in the
								// statement.
								QueryParam queryParam = (QueryParam) pc.use("railo.runtime.tag.QueryParam");
								try {
									queryParam.setValue(pc.sessionScope().get(KEY_USERID));
									queryParam.setCfsqltype("CF_SQL_VARCHAR");
									queryParam.setMaxlength(128.0);
									queryParam.doStartTag();
									if (queryParam.doEndTag() == Tag.SKIP_PAGE) throw Abort.newInstance(Abort.SCOPE_PAGE);
								}
								finally {
									pc.reuse(queryParam);
								}
								pc.write("\n\t\tand tag <> \'\' and parentid > 0\n\t");
							} while (query.doAfterBody()==IterationTag.EVAL_BODY_AGAIN);
						}
						catch (Throwable t) {
							query.doCatch(t);
						}
						finally {
							if(mls!=Tag.EVAL_BODY_INCLUDE)pc.popBody();
							query.doFinally();
						}
					}
					if (query.doEndTag() == Tag.SKIP_PAGE) throw Abort.newInstance(Abort.SCOPE_PAGE);
				}
				finally {
					pc.reuse(query);
				}
			}
			finally {
				pc.outputEnd();
			}
			pc.write("\n\t\n\t");
			// session.conMap2cols is set to 1 each time this branch runs.
			pc.sessionScope().set(KEY_CONMAP2COLS, Caster.toDouble(1.0));
			pc.write("\n");
		}
		else {
			pc.write("\n\t");
			// Otherwise getT is a one-row query built in memory whose single recordcount column
			// holds 0, so the name getT is defined on both branches.
			pc.us().set(KEY_GETT, QueryNew.call(pc,"recordcount"));
			pc.write("\n\t");
			pc.us().set(KEY_TMP, Caster.toRef(QueryAddRow.call(pc,Caster.toQuery(pc.us().get(KEY_GETT)),1.0)));
			pc.write("\n\t");
			pc.us().set(KEY_TMP, Caster.toRef(QuerySetCell.call(pc,Caster.toQuery(pc.us().get(KEY_GETT)),"recordcount","0",1.0)));
			pc.write("\n");
		}
		pc.write(" \n\n<br/>\n<table>\n\t<tr>\n\t\n\t\n\t<td>\n\t");
		// The dropdown appears only when conMap is 1 and getT has at least one row; Java's &&
		// skips the row count whenever conMap differs.
		if(Operator.compare(pc.sessionScope().get(KEY_CONMAP),1.0)==0
				&& Operator.compare(VariableUtilImpl.recordcount(pc,pc.us().getCollection(KEY_GETT)),0.0)>0) {
			// The select starts with an empty option, followed by one HTML-escaped option per tag.
			// The View button opens noteAssociation.cfm in a screen-sized window, passing the
			// chosen option's text as tag and d=0.
			pc.write("\n\t\t\t<form name=\"tagForm\" id=\"tagform\"> \t\t\t\t\n\t\t\t\tNote Association:<select name=\"tagCat\" id=\"tagCat\"><option>");
			pc.outputStart();
			try {
				railo.runtime.type.Query tags;
				QueryImpl querytemp2 = (QueryImpl) (tags = pc.getQuery("getT"));
				if(tags.getRecordcount()>0) {
					NumberIterator it = NumberIterator.load(1.0,tags.getRecordcount());
					pc.us().addCollection(tags);
					try {
						while(it.isValid() && querytemp2.go(it.current(),pc.getId())) {
							int current=it.current();
							pc.write("<option>");
							pc.write(HTMLEditFormat.call(pc,Caster.toString(pc.us().get(KEY_TAG))));
							it.setCurrent(current+1);
						}
					} finally {
						querytemp2.reset(pc.getId());
						pc.us().removeCollection();
						NumberIterator.release(it);
					}
				}
			}
			finally {
				pc.outputEnd();
			}
			pc.write("</select>&nbsp;           \n\t<input type=\"button\" name=\"getTag\" value=\"View\" onClick=\"var tagX = document.getElementById(\'tagCat\');var tg = tagX.options[tagX.selectedIndex].text; var t=0;window.open(\'noteAssociation.cfm?tag=\'+tg+\'&d=\'+t,\'conmap\',\'width=\'+screen.width+\',height=\'+screen.height+\',resizable=yes,scrollbars=yes\');\" style=\"background-color:#BDD3FF;\">&nbsp; \n\t\t  </form>\n\t");
		}
		// Closes the tag table and the document; only requests that passed the user-agent check
		// reach this point.
		pc.write("\t  \n\t</td>\n\t</tr>\n</table>\n\n</body>\n</html>");
	}

}
