/*
 * Renders a "Notes by Subject" HTML page for the current user under the Railo runtime. The code
 * first sets default variables, runs an hourly setup include and a cleanup delete. It then counts
 * notes per project into the query getVisual and sorts that query by project. Next it picks a
 * layout branch from the user-agent header, and unrecognised agents stop the page there. Each
 * project becomes a coloured bar whose width comes from its share of all counted notes, with
 * hidden detail rows that click handlers open and close. When session.conMap is 1, a tag picker
 * for related notes follows.
 */
package knb;

import java.net.URLEncoder;

import javax.servlet.jsp.tagext.IterationTag;
import javax.servlet.jsp.tagext.Tag;

import railo.runtime.Page;
import railo.runtime.PageContext;
import railo.runtime.exp.Abort;
import railo.runtime.functions.dateTime.DatePart;
import railo.runtime.functions.dateTime.Now;
import railo.runtime.functions.decision.IsDefined;
import railo.runtime.functions.dynamicEvaluation.Evaluate;
import railo.runtime.functions.list.ListFind;
import railo.runtime.functions.list.ListGetAt;
import railo.runtime.functions.list.ListLen;
import railo.runtime.functions.query.QueryAddRow;
import railo.runtime.functions.query.QueryNew;
import railo.runtime.functions.query.QuerySetCell;
import railo.runtime.functions.string.Len;
import railo.runtime.functions.struct.StructKeyExists;
import railo.runtime.op.Caster;
import railo.runtime.op.Operator;
import railo.runtime.tag.Module;
import railo.runtime.tag.Query;
import railo.runtime.tag.QueryParam;
import railo.runtime.type.Collection;
import railo.runtime.type.KeyImpl;
import railo.runtime.type.QueryImpl;
import railo.runtime.util.NumberIterator;
import railo.runtime.util.VariableUtilImpl;

/**
 * A single request runs through call(PageContext), which writes template text and tag output in
 * strict top-to-bottom order; later blocks read variables such as getVisual, sum, firstEntryBig,
 * wid and flow that earlier blocks set in the shared scopes.
 */
public final class effortsvisualweb2s_cfm$cf extends Page  {
	/**
	 * Each constant is a prebuilt scope key, and the Java name does not always match the key text.
	 * HOURS_LIST and CURRENT_HOUR are the variables T and N. FIRST_PERCENT and SECOND_PERCENT are
	 * the t1 and t2 that param defaults. FIRST_INDEX and SECOND_INDEX are the row numbers 1 and 2
	 * used to index a query column.
	 */
	private static final Collection.Key HOURS_LIST = KeyImpl.getInstance("T");
	private static final Collection.Key CURRENT_HOUR = KeyImpl.getInstance("N");
	private static final Collection.Key FIRST_PERCENT = KeyImpl.getInstance("T1");
	private static final Collection.Key SECOND_PERCENT = KeyImpl.getInstance("T2");
	private static final Collection.Key DEMO = KeyImpl.getInstance("DEMO");
	private static final Collection.Key PWD = KeyImpl.getInstance("PWD");
	private static final Collection.Key DATASOURCE = KeyImpl.getInstance("TADS");
	private static final Collection.Key USER_ID = KeyImpl.getInstance("USERID");
	private static final Collection.Key UID = KeyImpl.getInstance("UID");
	private static final Collection.Key TOTAL_SUM = KeyImpl.getInstance("SUM");
	private static final Collection.Key ENTRY = KeyImpl.getInstance("ENTRY");
	private static final Collection.Key GET_VISUAL = KeyImpl.getInstance("GETVISUAL");
	private static final Collection.Key FIRST_INDEX = KeyImpl.getInstance("1");
	private static final Collection.Key FIRST_ENTRY_BIG = KeyImpl.getInstance("FIRSTENTRYBIG");
	private static final Collection.Key WID = KeyImpl.getInstance("WID");
	private static final Collection.Key DRAW = KeyImpl.getInstance("DRAW");
	private static final Collection.Key HTTP_USER_AGENT = KeyImpl.getInstance("HTTP_USER_AGENT");
	private static final Collection.Key BROWSER = KeyImpl.getInstance("BROWSER");
	private static final Collection.Key FLOW = KeyImpl.getInstance("FLOW");
	private static final Collection.Key STAT = KeyImpl.getInstance("STAT");
	private static final Collection.Key COLOR_LIST = KeyImpl.getInstance("COLORLIST");
	private static final Collection.Key CURRENT_ROW = KeyImpl.getInstance("CURRENTROW");
	private static final Collection.Key WIDTH_VALUE = KeyImpl.getInstance("WIDTHV");
	private static final Collection.Key SECOND_INDEX = KeyImpl.getInstance("2");
	private static final Collection.Key PROJECT = KeyImpl.getInstance("PROJECT");
	private static final Collection.Key NOTE_OF_NOTE = KeyImpl.getInstance("NOTEOFNOTE");
	private static final Collection.Key GET_SUB_NOTES = KeyImpl.getInstance("GETSUBNOTES");
	private static final Collection.Key SUB_NOTE_ID = KeyImpl.getInstance("SUBNOTEID");
	private static final Collection.Key SUB_NOTE_NAME = KeyImpl.getInstance("SUBNOTENAME");
	private static final Collection.Key CON_MAP = KeyImpl.getInstance("CONMAP");
	private static final Collection.Key CON_MAP_2_COLS = KeyImpl.getInstance("CONMAP2COLS");
	private static final Collection.Key GET_T = KeyImpl.getInstance("GETT");
	private static final Collection.Key TMP = KeyImpl.getInstance("TMP");
	private static final Collection.Key GET_T2 = KeyImpl.getInstance("GETT2");
	private static final Collection.Key TAG = KeyImpl.getInstance("TAG");

	/**
	 * Fixed numbers handed to the runtime as page metadata; they are returned unchanged and
	 * nothing else in this class reads them.
	 */
	public final int getVersion() { 
    	return 3010201;	
    }
    public final long getSourceLastModified() { 
    	return 1369666502000L;	
    }
    public final long getCompileTime() { 
    	return 1369666514880L;	
    }
    /**
     * HTML-escapes the five characters that can end or break an attribute or element text, so the
     * value can be placed inside double- or single-quoted attributes. For example, a<"b" becomes
     * a&lt;&quot;b&quot;. value must not be null, because value.length() is called first.
     */
    private static String escapeAttribute(String value) {
    	StringBuilder sb = new StringBuilder(value.length());
    	for (int i = 0; i < value.length(); i++) {
    		char c = value.charAt(i);
    		switch (c) {
    			case '&': sb.append("&amp;"); break;
    			case '<': sb.append("&lt;"); break;
    			case '>': sb.append("&gt;"); break;
    			case '"': sb.append("&quot;"); break;
    			case '\'': sb.append("&#39;"); break;
    			default: sb.append(c);
    		}
    	}
    	return sb.toString();
    }
    /**
     * Writes the whole response. The steps run in order: defaults and cleanup, then the getVisual
     * count and sort, then totals. After that come the header and user-agent check, the flow
     * score, one bar per project and the optional tag form. Any tag whose end returns SKIP_PAGE
     * throws Abort, and that ends the page at that point.
     */
    public final void call(PageContext pc) throws Throwable {
    	pc.write("\r\n\r\n<!-- only run this block of code between 10 and 12 noon -->\r\n");
    	
    	pc.us().set(HOURS_LIST, "10,11,12");
    	pc.write("\r\n");
    	
    	// DatePart with "h" gives the hour of the current time, and that number is then searched
    	// for in the T list.
    	pc.us().set(CURRENT_HOUR,Caster.toRef(DatePart.call(pc, "h", Now.call(pc))));
    	pc.write("\r\n\r\n");
    	
    	// ListFind returns the 1-based position, or 0 when absent, and the boolean cast turns 0
    	// into false. At hour 11 it finds position 2 and includes setup.cfm; at hour 9 or 13 it
    	// finds 0 and skips the include.
    	if(Caster.toBooleanValue(ListFind.call(pc, Caster.toString(pc.us().get(HOURS_LIST)), Caster.toString(pc.us().get(CURRENT_HOUR))))) {
    		pc.write("\r\n\t");
    		pc.doInclude("setup.cfm");
    		pc.write("\r\n");
    	}
    	pc.write("\r\n\r\n<!-- last update, 6/8/2012 -->\r\n");
    	
    	// Each param call defines the variable with the given default only when it does not
    	// already exist, so values from an earlier request or from the URL or form are kept.
    	pc.param("any","session.userID","");
    	pc.write("\r\n\r\n");
    	
    	pc.param("any","session.QVsample","1");
    	pc.write("\r\n");
    	
    	pc.param("any","session.noteofnote","0");
    	pc.write("\r\n");
    	
    	pc.param("any","session.conMap","0");
    	pc.write("\r\n");
    	
    	pc.param("any","session.conMap2","0");
    	pc.write("\r\n");
    	
    	pc.param("any","session.demo","1");
    	pc.write("\r\n\r\n");
    	
    	pc.param("any","browser","");
    	pc.write("\r\n");
    	
    	pc.param("any","stat","0");
    	pc.write("\r\n");
    	
    	pc.param("any","flow","0");
    	pc.write("\r\n");
    	
    	pc.param("any","incorrect","0");
    	pc.write("\r\n\r\n");
    	
    	pc.param("any","t1","83%");
    	pc.write("\r\n");
    	
    	pc.param("any","t2","17%");
    	pc.write("\r\n");
    	
    	// A "rem" key in the client scope widens the bar column: t1 and t2 become 88% and 12%
    	// instead of the 83% and 17% defaults set just above.
    	if(Caster.toBooleanValue(StructKeyExists.call(pc, Caster.toStruct(pc.clientScope()), "rem"))) {
    		pc.write("\r\n\t");
    		pc.us().set(FIRST_PERCENT, "88%");
    		pc.write("\r\n\t");
    		pc.us().set(SECOND_PERCENT, "12%");
    		pc.write("\r\n");
    	}
    	pc.write("\r\n\r\n");
    	
    	// A "usr" key in the client scope clears session.demo, overriding the default of 1 that
    	// param set only when it was missing.
    	if(Caster.toBooleanValue(StructKeyExists.call(pc, Caster.toStruct(pc.clientScope()), "usr"))) {
    		pc.write("\r\n\t");
    		pc.sessionScope().set(DEMO, Caster.toDouble(0));
    		pc.write("\r\n");
    	}
    	pc.write("\r\n\r\n");
    	pc.param("any", "uid", "");
    	
    	pc.write("\r\n\r\n");
    	pc.param("any", "pwd", "0");
    	
    	pc.write("\r\n");
    	
    	// pwd ends as 1 whenever the client scope lacks "rem". It keeps its param value, "0" by
    	// default, only when "rem" exists.
    	if(!Caster.toBooleanValue(StructKeyExists.call(pc, Caster.toStruct(pc.clientScope()), "rem"))) {
    		pc.write("\r\n\t");
    		pc.us().set(PWD, Caster.toDouble(1));
    		pc.write("\r\n");
    	}
    	
    	pc.write("\t\r\n");
    	pc.param("any", "logout", "0");
    	pc.write("\r\n\r\n<!-- clean up bad data -->\r\n");
    	// outputStart and outputEnd bracket every block that runs a tag. outputEnd sits in a
    	// finally so that an exception or Abort never leaves the output state open.
    	pc.outputStart();
    	try {
    		{
    			// The query tag handler is borrowed from the page context's pool and returned by
    			// reuse in the finally, so the same handler is never kept across blocks.
    			Query queryObj =(Query)pc.use("railo.runtime.tag.Query");
    			try{
    				queryObj.setDatasource(Caster.toString(pc.us().get(DATASOURCE)));
    				int startStatus=queryObj.doStartTag();
    				if(startStatus!=Tag.SKIP_BODY){
    					
    					// initBody redirects writes into a body buffer that the query tag reads as
    					// its SQL text. The loop repeats only while doAfterBody asks for
    					// EVAL_BODY_AGAIN, and the body is popped again unless it was included
    					// directly.
    					pc.initBody(queryObj,startStatus);
    					try{
    						executeFor:for(;;){
    							
    							// Runs on every request before the counts and removes all mytamain
    							// rows whose uid is the empty string, so such rows never reach the
    							// per-project counts below.
    							pc.write(" \r\n  delete\t\t\t\t\t \r\n  from mytamain \r\n  where uid =  ''\r\n");
    							if(queryObj.doAfterBody()!=IterationTag.EVAL_BODY_AGAIN) break executeFor;
    						}
    					}catch(Throwable t){queryObj.doCatch(t);	}
    					finally{if(startStatus!=Tag.EVAL_BODY_INCLUDE)pc.popBody();queryObj.doFinally();}
    				}
    				if(queryObj.doEndTag()==Tag.SKIP_PAGE)throw Abort.newInstance(Abort.SCOPE_PAGE);
    			}finally{
    				pc.reuse(queryObj);
    			}
    		}
    	}finally {
    		pc.outputEnd();
    	}
    	pc.write("\r\n\r\n");
    	pc.outputStart();
    	try {
    		{
    			Query queryObj =(Query)pc.use("railo.runtime.tag.Query");
    			try{
    				queryObj.setName("getVisual");
    				queryObj.setDatasource(Caster.toString(pc.us().get(DATASOURCE)));
    				int startStatus=queryObj.doStartTag();
    				if(startStatus!=Tag.SKIP_BODY){
    					
    					pc.initBody(queryObj,startStatus);
    					try{
    						executeFor:for(;;){
    							
    							// Counts notes per project for rows owned by either session.userID
    							// or the uid variable. At most 36 project groups come back, and
    							// each row carries the columns project and entry.
    							pc.write(" \r\n  select top 36 project, count(*) as entry\t\t\t\t\t \r\n  from mytamain \r\n  where (uid =  '");
    							pc.writePSQ(pc.sessionScope().get(USER_ID));
    							pc.write("' or uid = '");
    							pc.writePSQ(pc.us().get(UID));
    							pc.write("')\r\n  group by project\t \r\n");
    							if(queryObj.doAfterBody()!=IterationTag.EVAL_BODY_AGAIN) break executeFor;
    						}
    					}catch(Throwable t){queryObj.doCatch(t);	}
    					finally{if(startStatus!=Tag.EVAL_BODY_INCLUDE)pc.popBody();queryObj.doFinally();}
    				}
    				if(queryObj.doEndTag()==Tag.SKIP_PAGE)throw Abort.newInstance(Abort.SCOPE_PAGE);
    			}finally{
    				pc.reuse(queryObj);
    			}
    		}
    	}finally {
    		pc.outputEnd();
    	}
    	pc.write("\r\n\r\n");
    	pc.outputStart();
    	try {
    		{
    			// A query-of-queries over the result just fetched; it stores the rows sorted by
    			// project under the same name getVisual. "Row 1" in later checks is therefore the
    			// alphabetically first project.
    			Query queryObj =(Query)pc.use("railo.runtime.tag.Query");
    			try{
    				queryObj.setName("getVisual");
    				queryObj.setDbtype("query");
    				int startStatus=queryObj.doStartTag();
    				if(startStatus!=Tag.SKIP_BODY){
    					
    					pc.initBody(queryObj,startStatus);
    					try{
    						executeFor:for(;;){
    							
    							pc.write("\r\n\tselect *\r\n\tfrom getVisual\r\n\torder by project\r\n");
    							if(queryObj.doAfterBody()!=IterationTag.EVAL_BODY_AGAIN) break executeFor;
    						}
    					}catch(Throwable t){queryObj.doCatch(t);	}
    					finally{if(startStatus!=Tag.EVAL_BODY_INCLUDE)pc.popBody();queryObj.doFinally();}
    				}
    				if(queryObj.doEndTag()==Tag.SKIP_PAGE)throw Abort.newInstance(Abort.SCOPE_PAGE);
    			}finally{
    				pc.reuse(queryObj);
    			}
    		}
    	}finally {
    		pc.outputEnd();
    	}
    	
    	pc.write("\r\n\r\n");
    	pc.param("any","firstEntryBig","0");
    	pc.write("\r\n");
    	pc.us().set(TOTAL_SUM, Caster.toDouble(0));
    	pc.write("\r\n");
    	// Loops every getVisual row with the query pushed onto the unqualified scope, so the bare
    	// name entry reads the current row's count. The finally pops the query and restores its
    	// previous current row.
    	railo.runtime.type.Query qry0 = pc.getQuery("getVisual");
    	{
    		railo.runtime.type.QueryImpl q = (railo.runtime.type.QueryImpl)qry0;
    		int cr=q.getCurrentrow(pc.getId());
    		int rc=1;
    		pc.us().addCollection(qry0);
    		try{
    			while(q.go(rc,pc.getId())){
    				pc.write("\r\n  ");
    				// sum accumulates all counts. For entries 15, 5 and 5 it ends at 25.
    				pc.us().set(TOTAL_SUM, (Caster.toDoubleValue(pc.us().get(TOTAL_SUM))) + (Caster.toDoubleValue(pc.us().get(ENTRY))));
    				pc.write("\r\n");
    				rc++;
    			}
    		}finally {
    			pc.us().removeCollection();
    			q.go(cr,pc.getId());
    		}
    	}
    	pc.write("\r\n\r\n<!-- 5/8/2012 -->\r\n");
    	
    	// When the first sorted project has more than 10 notes, its count is taken out of sum and
    	// firstEntryBig is set. With 15, 5 and 5, sum drops from 25 to 10 and the later bar widths
    	// are computed against the other projects only.
    	if((Operator.compare(pc.get(pc.getCollection(pc.us().getCollection(GET_VISUAL), ENTRY), FIRST_INDEX), 10) <= 0?false:true)) {
    		pc.write("\r\n  ");
    		pc.us().set(FIRST_ENTRY_BIG, Caster.toDouble(1));
    		pc.write("\r\n\t");
    		pc.us().set(TOTAL_SUM, (Caster.toDoubleValue(pc.us().get(TOTAL_SUM))) - (Caster.toDoubleValue(pc.get(pc.getCollection(pc.us().getCollection(GET_VISUAL), ENTRY), FIRST_INDEX))));
    		pc.write("\r\n");
    	}
    	pc.write("\r\n");
    	// A URL wid always wins. Otherwise param sets 800 only if no wid variable exists yet, and
    	// that value caps the bar widths later.
    	if(Caster.toBooleanValue(IsDefined.call(pc, "URL.wid"))) {
    		pc.write("\r\n\t");
    		pc.us().set(WID, pc.urlScope().get(WID));
    		pc.write("\r\n");
    	}
    	
    	else {
    		pc.write("\r\n   ");
    		pc.param("any","wid","800");
    		pc.write("\r\n");
    	}
    	pc.write("\t\r\n\r\n<html>\r\n<head>\r\n<title>Notes by Subject</title>\r\n  <link rel=\"stylesheet\" href=\"http://code.jquery.com/ui/1.10.3/themes/smoothness/jquery-ui.css\" />\r\n  <script src=\"http://code.jquery.com/jquery-1.9.1.js\"></script>\r\n  <script src=\"http://code.jquery.com/ui/1.10.3/jquery-ui.js\"></script>\r\n \r\n<script>\r\n  $(function() {\r\n    $( \"#menu\" ).menu();\r\n  });\r\n  </script>\r\n  <style>\r\n  .ui-menu { width: 55px; }\r\n  li {font-size:10px;}\r\n  </style>\r\n  \r\n</head>\r\n\r\n<body>\r\n\r\n<table id=\"toplevel\" ");
    	// wid is escaped before it goes into the double-quoted style attribute of the outer table.
    	pc.outputStart();
    	try {
    		pc.write("style=\"maxWidth:");
    		pc.write(escapeAttribute(Caster.toString(pc.us().get(WID))));
    		pc.write("\"");
    	}finally {
    		pc.outputEnd();
    	}
    	pc.write(">\r\n<tr>\r\n<td nowrap=\"true\" style=\"float:left; vertical-align:top; font: bold 120% verdana; color:#3366CC;\">Notes by Subject</td>\r\n");
    	
    	// session.draw equal to 1 gives a 30% spacer cell; any other value gives 70%.
    	if(!Caster.toBooleanValue((Operator.compare(pc.sessionScope().get(DRAW),1)!=0?false:true))) {
    		pc.write("\r\n\t<td width=\"70%\"></td> \r\n");
    	}
    	
    	else {
    		pc.write("\r\n\t<td width=\"30%\"></td> \r\n");
    	}
    	pc.write("\r\n");
    	
    	// The menu include is written inside the first row of the outer table, after the spacer
    	// cell.
    	pc.doInclude("menu2.cfm");
    	pc.write("\r\n</tr>\r\n\r\n");
    	
    	
    	// The user-agent checks run in this order and the first substring found wins. A header
    	// that contains several of the strings therefore takes the earliest matching branch.
    	if(Caster.toBooleanValue(Operator.ct(pc.cgiScope().get(HTTP_USER_AGENT), "MSIE"))) {
    		pc.write(" \r\n    ");
    		pc.us().set(BROWSER, "IE");
    		pc.write("\r\n\t");
    		pc.us().set(FLOW, Caster.toDouble(1));
    		pc.write("\t\r\n\t<tr>\r\n\t<td colspan=\"2\">\r\n\tFor best results please use <font color=\"red\">Firefox browser</font> for this <b>super simple note-taking web app</b>. <b");
    		pc.write("r/>\r\n\t</td>\r\n\t</tr>\r\n\t<tr>\r\n\t<td colspan=\"2\">\t\r\n\t<p>\r\n\tBtw, this is how it looks like: <br/>\r\n\t<img src=\"http://www.quillpad.example/Screenshots/lazymode.png\" alt=\"simple note taking\">\r\n\t</p> \r\n\t</td>\r\n\t</tr>\r\n\t");
    		// This branch ends the request. After writing the notice it runs the abort tag, and
    		// once Abort is thrown nothing below, including the bars, is written. flow is still
    		// set to 1 first.
    		railo.runtime.tag.Abort abortTag = (railo.runtime.tag.Abort)pc.use("railo.runtime.tag.Abort");
    		try {
    			abortTag.doStartTag();
    			if(abortTag.doEndTag()==Tag.SKIP_PAGE)throw Abort.newInstance(Abort.SCOPE_PAGE);
    		}finally {
    			pc.reuse(abortTag);
    		}
    		pc.write("\r\n");
    	}
    	
    	else if(Caster.toBooleanValue(Operator.ct(pc.cgiScope().get(HTTP_USER_AGENT), "Firefox"))) {
    		pc.write("\r\n    ");
    		pc.us().set(BROWSER, "FF");
    		pc.write("\r\n\t");
    		pc.us().set(FLOW, Caster.toDouble(5));
    		pc.write("\t\r\n\t</table>\r\n\t\r\n");
    	}
    	
    	else if(Caster.toBooleanValue(Operator.ct(pc.cgiScope().get(HTTP_USER_AGENT), "Chrome"))) {
    		pc.write("\r\n    ");
    		pc.us().set(BROWSER, "Chr");
    		pc.write("\r\n\t");
    		pc.us().set(FLOW, Caster.toDouble(5));
    		pc.write("\t\r\n\t</table>\r\n");
    	}
    	
    	else if(Caster.toBooleanValue(Operator.ct(pc.cgiScope().get(HTTP_USER_AGENT), "Safari"))) {
    		pc.write("\r\n    ");
    		pc.us().set(BROWSER, "Saf");
    		pc.write("\r\n\t");
    		pc.us().set(FLOW, Caster.toDouble(5));
    		pc.write("\t\r\n\t</table>\r\n");
    	}
    	
    	else {
    		// Any user-agent matching none of the four substrings gets this notice and is then
    		// stopped by the abort below, so the page body is never rendered for it.
    		pc.write("\r\n\t<p>Quillpad works best with Firefox browser.  We suggest you spend two minutes to download and install Firefox browser for this <b>super simple note-taking web app</b>.<br/><br/>\r\n\t</p>\r\n\t<p>\r\n\tBtw, this is how it looks like: <br/>\r\n\t<img src=\"http://www.quillpad.example/Screenshots/lazymode.png\" alt=\"simple note taking\">\r\n\t</p> \r\n\t");
    		railo.runtime.tag.Abort abortTag = (railo.runtime.tag.Abort)pc.use("railo.runtime.tag.Abort");
    		try {
    			abortTag.doStartTag();
    			if(abortTag.doEndTag()==Tag.SKIP_PAGE)throw Abort.newInstance(Abort.SCOPE_PAGE);
    		}finally {
    			pc.reuse(abortTag);
    		}
    		pc.write("\r\n");
    	}
    	pc.write("\r\n\t\r\n");
    	
    	// A non-empty session.userID sets stat to 1 and adds 1 to flow.
    	if(Caster.toBooleanValue((Operator.compare((Object)pc.sessionScope().get(USER_ID),(Object)"")==0?false:true))) {
    		pc.write("\r\n    ");
    		pc.us().set(STAT, Caster.toDouble(1));
    		pc.write("\r\n\t");
    		pc.us().set(FLOW, (Caster.toDoubleValue(pc.us().get(FLOW))) + (1));
    		pc.write("\r\n");
    	}
    	pc.write("\r\n");
    	
    	// stat is added again here, so a signed-in user raises flow by 2 in total. It adds 0 for
    	// others, because stat keeps its "0" default.
    	pc.us().set(FLOW, (Caster.toDoubleValue(pc.us().get(FLOW))) + (Caster.toDoubleValue(pc.us().get(STAT))));
    	pc.write("\r\n");
    	
    	// A "rem" client key adds one more. For example, a continuing agent gives flow 5, a
    	// signed-in user makes it 7, and "rem" makes it 8.
    	if(Caster.toBooleanValue(StructKeyExists.call(pc, Caster.toStruct(pc.clientScope()), "rem"))) {
    		pc.write("\r\n\t");
    		pc.us().set(FLOW, (Caster.toDoubleValue(pc.us().get(FLOW))) + (1));
    		pc.write("\r\n");
    	}
    	pc.write("\r\n \r\n");
    	
    	// When both session.userID and uid are empty, flow is reset to 5 whatever the additions
    	// above produced.
    	if((((Operator.compare((Object)pc.sessionScope().get(USER_ID),(Object)"")!=0?false:true)==true && (Operator.compare((Object)pc.us().get(UID),(Object)"")!=0?false:true)==true)?true:false)) {
    		pc.write("\r\n\t");
    		pc.us().set(FLOW, Caster.toDouble(5));
    		pc.write("\r\n");
    	}
    	
    	pc.write("\r\n\r\n");
    	// The list holds 35 comma-separated colours; some items start with the line breaks inside
    	// the string. Bars pick colours by row number and wrap around after the last item.
    	pc.us().set(COLOR_LIST, "\r\n#E2F3C7,#ACE1AF,#9BDDFF,#FFDEAD,#FFB7C5,\r\n#B57EDC,#7FFF00,#EB4C42,#CD5C5C,#EB14CC,\r\n#FBEC5D,#F07B00,#DFFF00,#CC7722,#FF8232,\r\n#FF8C69,#C5B358,#F5DEB3,#E2F3C7,#FFB7C5,\r\n#EB4C42,#7FFF00,#DFFF00,#CD5C5C,#9BDDFF,\r\n#FBEC5D,#DC143C,#00A86B,#B57EDC,#FFDEAD,\r\n#CC7722,#B7410E,#FF8C69,#C5B358,#F5DEB3");
    	pc.write("\r\n\r\n<table width=\"99%\">\r\n<tr>\r\n\t<td valign=\"top\">\t\r\n\t");
    	
    	// With at least one project the instruction table is written inside an HTML comment, so
    	// the browser does not show it. The intro paragraph appears only when there are no
    	// projects and the client scope has no "reg" key.
    	if((Operator.compare(VariableUtilImpl.recordcount(pc, pc.us().getCollection(GET_VISUAL)),0D) <=0?false:true)) {
    		pc.write("\t\r\n\t\t<!--\r\n\t\t<table style=\"float:left\">\r\n\t\t<tr>\r\n\t\t<td colspan=\"3\" onclick=\"document.getElementById('help').style.display='inline';\" ondblclick=\"document.getElementById('help').style.display='none';\" style=\"background:#BDD3FF\">\r\n\t\tClick here to View Instructions: <br/>\r\n\t\t</td>\r\n\t\t</tr>\r\n\t\t<tr height=10>\r\n\t\t<td colspan=\"3\"></td>\r\n\t\t</tr>\r\n\t\t<tr id=\"help\" style=\"display:none\">\r\n\t\t<td colspan=\"3\">\r\n\t\ta) Click on a bar to view notes for that subject. <br/>\r\n\t\tb) Double click on a bar to close it. <br/>\r\n\t\tc) The number indicates number of notes under a subject. <br/><br/>\r\n\t\t</td></tr>\r\n\t\t<tr height=\"10\"><td colspan=\"3\"/></tr>\r\n\t\t</table>\r\n\t\t-->\r\n\t");
    	}
    	
    	else if(((Operator.compare(VariableUtilImpl.recordcount(pc, pc.us().getCollection(GET_VISUAL)),1D) >=0?false:true)==true && (StructKeyExists.call(pc, Caster.toStruct(pc.clientScope()), "reg")?false:true)==true)) {
    		pc.write("\t\r\n\t\t<p style=\"background-color: #EFF9FC\">This is a <b>super simple note-taking web app</b>.  It works either you're online or offline.  We hope you'll enjoy it.<br/><br/></p>\r\n\t");
    	}
    	
    	pc.write("\r\n\r\n\t<table style=\"float:left\">\r\n\t");
    	// Outputs one bar per getVisual row. NumberIterator walks rows 1 to recordcount while the
    	// query sits on the unqualified scope, so project, entry and currentrow read the current
    	// row. The block is skipped entirely when there are no rows.
    	pc.outputStart();
    	try {
    		railo.runtime.type.Query qry1 = pc.getQuery("getVisual");
    		{
    			railo.runtime.type.QueryImpl q = (railo.runtime.type.QueryImpl)qry1;
    			if((q.getRecordcount() <=0?false:true)) {
    				{
    					NumberIterator it=NumberIterator.load(1,q.getRecordcount());
    					pc.us().addCollection(qry1);
    					try{
    						
    						for(;;){
    							if(!it.isValid()||!q.go(it.current(),pc.getId())) break;
    							int CURRENT=it.current();
    							pc.write("\r\n\t");
    							// bar width from the subject's share of all notes; the first row uses the second entry when the first one is big
    							if(((((Operator.compare(pc.us().get(FIRST_ENTRY_BIG),0)!=0?false:true)==true && (Operator.compare(pc.us().get(CURRENT_ROW),1)!=0?false:true)==true)==true && (Operator.compare(VariableUtilImpl.recordcount(pc, pc.us().getCollection(GET_VISUAL)),1D) <=0?false:true)==true)?true:false)) {
    								pc.write("\r\n\t\t");
    								pc.us().set(WIDTH_VALUE, Evaluate.call(pc, new Object[]{Caster.toDouble((Caster.toDoubleValue((Caster.toDoubleValue(pc.get(pc.getCollection(pc.us().getCollection(GET_VISUAL), ENTRY), SECOND_INDEX)))/((Caster.toDoubleValue(pc.us().get(TOTAL_SUM)))) * ((100))) + (30)) * ((20)))}));
    								pc.write("\r\n\t");
    							}
    							
    							else {
    								pc.write("\r\n\t\t");
    								pc.us().set(WIDTH_VALUE, Evaluate.call(pc, new Object[]{Caster.toDouble((Caster.toDoubleValue((Caster.toDoubleValue(pc.us().get(ENTRY)))/((Caster.toDoubleValue(pc.us().get(TOTAL_SUM)))) * ((100))) + (30)) * ((15)))}));
    								pc.write("\r\n\t");
    							}
    							pc.write("\r\n\t");
    							
    							// This pair decides the bar width that is finally used. The rule
    							// is (entry / sum × 100 + 30) × 5. For example, with entry 5 and
    							// sum 10 that gives (50 + 30) × 5 = 400. When the first row is the
    							// big entry and more rows exist, row 1 uses row 2's count × 10
    							// instead, which gives 800 in the same example.
    							if(((((Operator.compare(pc.us().get(FIRST_ENTRY_BIG),1)!=0?false:true)==true && (Operator.compare(pc.us().get(CURRENT_ROW),1)!=0?false:true)==true)==true && (Operator.compare(VariableUtilImpl.recordcount(pc, pc.us().getCollection(GET_VISUAL)),1D) <=0?false:true)==true)?true:false)) {
    								pc.write("\r\n\t\t");
    								pc.us().set(WIDTH_VALUE, Evaluate.call(pc, new Object[]{Caster.toDouble((Caster.toDoubleValue((Caster.toDoubleValue(pc.get(pc.getCollection(pc.us().getCollection(GET_VISUAL), ENTRY), SECOND_INDEX)))/((Caster.toDoubleValue(pc.us().get(TOTAL_SUM)))) * ((100))) + (30)) * ((10)))}));
    								pc.write("\r\n\t");
    							}
    							
    							else {
    								pc.write("\r\n\t\t");
    								pc.us().set(WIDTH_VALUE, Evaluate.call(pc, new Object[]{Caster.toDouble((Caster.toDoubleValue(pc.us().get(ENTRY)) / Caster.toDoubleValue(pc.us().get(TOTAL_SUM)) * 100 + 30) * (5))}));
    								pc.write("\r\n\t");
    							}
    							pc.write("\r\n\t");
    							
    							// A single project always gets a width of wid / 3, which is about
    							// 266.67 for the default 800, replacing the share-based value.
    							if(Caster.toBooleanValue((Operator.compare(VariableUtilImpl.recordcount(pc, pc.us().getCollection(GET_VISUAL)),1)!=0?false:true))) {
    								pc.write("\r\n\t\t");
    								pc.us().set(WIDTH_VALUE, (Caster.toDoubleValue(pc.us().get(WID))) / (3));
    								pc.write("\r\n\t");
    							}
    							pc.write("\r\n\t");
    							
    							// Any width above wid is cut to 88% of wid. For example, 1000
    							// against wid 800 becomes 704, while exactly 800 is left as it is.
    							if(Caster.toBooleanValue((Operator.compare((Object)pc.us().get(WIDTH_VALUE),(Object)pc.us().get(WID))<=0?false:true))) {
    								pc.write("\r\n\t\t");
    								pc.us().set(WIDTH_VALUE, (Caster.toDoubleValue(pc.us().get(WID))) * (0.88));
    								pc.write("\r\n\t");
    							}
    							pc.write("\r\n\r\n\t");
    							
    							// An empty project name is replaced for this row, so the label and
    							// the sub-note lookup below use "Place Holder".
    							if((Operator.compare(Len.call(pc, Caster.toString(pc.us().get(PROJECT))),1) >=0?false:true)) {
    								pc.write("\r\n\t\t");
    								pc.us().set(PROJECT, "Place Holder");
    								pc.write("\t\r\n\t");
    							}
    							// The ids cat, catDetail and close all carry the same current row
    							// number, and the inline handlers use that shared suffix to find
    							// each other. A click on the bar shows the detail and close
    							// elements, and a double-click hides both.
    							pc.write("\r\n\t\r\n\t<tr id=\"cat");
    							pc.write(Caster.toString(pc.us().get(CURRENT_ROW)));
    							pc.write("\">\r\n\t<td width=\"");
    							// The bar cell width is the t1 percentage chosen near the top,
    							// either 83%, 88% with "rem", or a value supplied in the request.
    							pc.write(Caster.toString(pc.us().get(FIRST_PERCENT)));
    							pc.write("\" style=\"float:left\">\r\n\t<table style=\"float:left\" bgcolor=\"");
    							// The colour index is (currentrow − 1) mod list length + 1. With
    							// 35 colours, row 1 takes item 1, row 35 takes item 35, and row 36
    							// wraps back to item 1.
    							pc.write(ListGetAt.call(pc, Caster.toString(pc.us().get(COLOR_LIST)), (Caster.toDoubleValue(pc.us().get(CURRENT_ROW)) - 1.0D) % ListLen.call(pc, Caster.toString(pc.us().get(COLOR_LIST))) + 1.0D));
    							pc.write("\" onclick=\"var e=document.getElementById('catDetail");
    							pc.write(Caster.toString(pc.us().get(CURRENT_ROW)));
    							pc.write("');e.style.display='inline';document.getElementById('close");
    							pc.write(Caster.toString(pc.us().get(CURRENT_ROW)));
    							pc.write("').style.display='inline';\" ondblclick=\"document.getElementById('catDetail");
    							pc.write(Caster.toString(pc.us().get(CURRENT_ROW)));
    							pc.write("').style.display='none';document.getElementById('close");
    							pc.write(Caster.toString(pc.us().get(CURRENT_ROW)));
    							pc.write("').style.display='none';\" width=\"");
    							pc.write(Caster.toString(pc.us().get(WIDTH_VALUE)));
    							pc.write("\">\r\n\t<tr><td>");
    							if(Caster.toBooleanValue((Operator.compare((Object)pc.us().get(PROJECT),(Object)"")!=0?false:true))) {
    								pc.write("Place Holder");
    							}
    							
    							else {
    								// The project name is written escaped as the bar label, and
    								// the count follows unescaped in a narrow white cell.
    								pc.write(escapeAttribute(Caster.toString(pc.us().get(PROJECT))));
    							}
    							pc.write("</td><td bgcolor=\"white\" width=\"10\" align=\"right\">");
    							pc.write(Caster.toString(pc.us().get(ENTRY)));
    							pc.write("</td></tr></table></td> \r\n\t<td colspan=\"2\"></td></tr>\r\n\t<tr><td colspan=\"3\">\r\n\t<div id=\"catDetail");
    							pc.write(Caster.toString(pc.us().get(CURRENT_ROW)));
    							pc.write("\" style=\"display:none\">\r\n\t<!-- 11/03/09 -->\r\n\t");
    							
    							// Only when session.noteofnote is 1 does each bar look up its
    							// sub-notes. These are subnote rows whose parentID matches a
    							// mytamain taid for this project and the signed-in user, ordered
    							// by name.
    							if(Caster.toBooleanValue((Operator.compare(pc.sessionScope().get(NOTE_OF_NOTE),1)!=0?false:true))) {
    								pc.write("\r\n\t  ");
    								pc.outputStart();
    								try {
    									{
    										Query queryObj =(Query)pc.use("railo.runtime.tag.Query");
    										try{
    											queryObj.setName("getSubNotes");
    											queryObj.setDatasource(Caster.toString(pc.us().get(DATASOURCE)));
    											int startStatus=queryObj.doStartTag();
    											if(startStatus!=Tag.SKIP_BODY){
    												
    												pc.initBody(queryObj,startStatus);
    												try{
    													executeFor:for(;;){
    														
    														pc.write("\r\n\t\tselect s.subnoteid, s.subnotename\r\n\t\tfrom mytamain m inner join subnote s on s.parentID = m.taid\r\n\t\twhere m.project = '");
    														pc.writePSQ(pc.us().get(PROJECT));
    														pc.write("'\r\n\t\t\tand uid =  '");
    														pc.writePSQ(pc.sessionScope().get(USER_ID));
    														pc.write("'\r\n\t\t\torder by s.subnotename\r\n\t  ");
    														if(queryObj.doAfterBody()!=IterationTag.EVAL_BODY_AGAIN) break executeFor;
    													}
    												}catch(Throwable t){queryObj.doCatch(t);	}
    												finally{if(startStatus!=Tag.EVAL_BODY_INCLUDE)pc.popBody();queryObj.doFinally();}
    											}
    											if(queryObj.doEndTag()==Tag.SKIP_PAGE)throw Abort.newInstance(Abort.SCOPE_PAGE);
    										}finally{
    											pc.reuse(queryObj);
    										}
    									}
    								}finally {
    									pc.outputEnd();
    								}
    								pc.write("\r\n\t\t");
    								
    								// The link table is written only if getSubNotes returned rows;
    								// otherwise the detail area holds just the projects module
    								// output.
    								if((Operator.compare(VariableUtilImpl.recordcount(pc, pc.us().getCollection(GET_SUB_NOTES)),0D) <=0?false:true)) {
    									pc.write("\r\n\t\t\t\t<table style=\"float:left\">\r\n\t\t\t\t<tr>\t\r\n\t\t  ");
    									railo.runtime.type.Query qry3 = pc.getQuery("getSubNotes");
    									{
    										railo.runtime.type.QueryImpl subq = (railo.runtime.type.QueryImpl)qry3;
    										int cr=subq.getCurrentrow(pc.getId());
    										int rc=1;
    										pc.us().addCollection(qry3);
    										try{
    											while(subq.go(rc,pc.getId())){
    												// Each sub-note opens getsubnote2.cfm in a sized,
    												// resizable popup. The id is written as is and the
    												// name is URL-encoded as UTF-8 for the query string.
    												// The escaped name forms the link text.
    												pc.write("\t\t\r\n\t\t\t<td><a href=\"#\" onclick='window.open(\"getsubnote2.cfm?subnoteid=");
    												pc.write(Caster.toString(pc.us().get(SUB_NOTE_ID)));
    												pc.write("&txt=");
    												pc.write(URLEncoder.encode(Caster.toString(pc.us().get(SUB_NOTE_NAME)), "UTF-8"));
    												pc.write("\",\"expandDef");
    												pc.write(Caster.toString(pc.us().get(CURRENT_ROW)));
    												pc.write("\",\"left=260,top=20,height=410,width=590,resizable=1,scrollbars=1\")'>");
    												pc.write(escapeAttribute(Caster.toString(pc.us().get(SUB_NOTE_NAME))));
    												pc.write("</a>&nbsp;&nbsp;</td>\r\n\t\t\t");
    												rc++;
    											}
    										}finally {
    											pc.us().removeCollection();
    											subq.go(cr,pc.getId());
    										}
    									}
    									pc.write("\r\n\t\t\t\t<td width=\"3%\"></td>\r\n\t\t\t\t</tr>\r\n\t\t\t\t</table>\r\n\t\t\t<br/><br/>\r\n\t\t");
    								}
    								pc.write("\t\r\n\t");
    							}
    							pc.write("\r\n\r\n\t");
    							// Runs the projects.cfm custom tag without a body for every bar,
    							// passing the current project and the datasource name; its output
    							// fills the hidden detail div.
    							Module module = (Module)pc.use("railo.runtime.tag.Module");
    							try {
    								module.hasBody(false);
    								module.setDynamicAttribute(null, "template", "projects.cfm");
    								module.setDynamicAttribute(null, "proj", pc.us().get(PROJECT));
    								module.setDynamicAttribute(null, "ds", pc.us().get(DATASOURCE));
    								module.doStartTag();
    								if(module.doEndTag()==Tag.SKIP_PAGE)throw Abort.newInstance(Abort.SCOPE_PAGE);
    							}finally {
    								pc.reuse(module);
    							}
    							pc.write("\r\n\t</div>\r\n\t</td></tr>\r\n\t<tr><td colspan=\"3\">\r\n\t<div id=\"close");
    							pc.write(Caster.toString(pc.us().get(CURRENT_ROW)));
    							pc.write("\" onclick=\"document.getElementById('catDetail");
    							pc.write(Caster.toString(pc.us().get(CURRENT_ROW)));
    							pc.write("').style.display='none';document.getElementById('close");
    							pc.write(Caster.toString(pc.us().get(CURRENT_ROW)));
    							pc.write("').style.display='none';\" align=\"right\" style=\"display:none\">[<font color=\"red\">x</font>]&nbsp;&nbsp;</div>\r\n\t</td></tr>\r\n\t");
    							// The iterator is advanced by hand. The finally resets the query's
    							// row pointer, pops it from the scope and returns the iterator to
    							// its pool, even when a nested tag aborts.
    							it.setCurrent(CURRENT+1);
    						}
    					}finally {
    						q.reset(pc.getId());
    						pc.us().removeCollection();
    						NumberIterator.release(it);
    					}
    				}
    			}
    		}
    	}finally {
    		pc.outputEnd();
    	}
    	pc.write("\r\n\t</table>\r\n\t\r\n</td>\r\n\r\n<td></td>\t\r\n</tr>\r\n</table>\r\n\r\n<!-- support notes association, 5/21/2013 -->\r\n");
    	// With session.conMap equal to 1 the two tag queries run for the signed-in user, with uid
    	// bound as a VARCHAR parameter of at most 128 characters. getT holds distinct tags and
    	// getT2 holds every tag row, and session.conMap2cols is then set to 1.
    	if((Operator.compare(pc.sessionScope().get(CON_MAP),1)!=0?false:true)) {
    		pc.write("\r\n\t");
    		pc.outputStart();
    		try {
    			{
    				Query t =(Query)pc.use("railo.runtime.tag.Query");
    				try{
    					t.setName("getT");
    					t.setDatasource(Caster.toString(pc.us().get(DATASOURCE)));
    					int startStatus=t.doStartTag();
    					if(startStatus!=Tag.SKIP_BODY){
    						
    						pc.initBody(t,startStatus);
    						try{
    							executeFor:for(;;){
    								
    								pc.write("  \r\n\t\tselect distinct tag\r\n\t\tfrom myTAmain \r\n\t\twhere uid = ");
    								// The param tag is run inside the query body, so it adds a
    								// bound parameter at this point in the SQL text instead of
    								// writing the value inline.
    								QueryParam param = (QueryParam)pc.use("railo.runtime.tag.QueryParam");
    								try {
    									param.setValue(pc.sessionScope().get(USER_ID));
    									param.setCfsqltype("CF_SQL_VARCHAR");
    									param.setMaxlength(128.0);
    									param.doStartTag();
    									if(param.doEndTag()==Tag.SKIP_PAGE)throw Abort.newInstance(Abort.SCOPE_PAGE);
    								}finally {
    									pc.reuse(param);
    								}
    								pc.write("\r\n\t\tand tag <> ''\r\n\t\tand parentid <> ''\r\n\t");
    								if(t.doAfterBody()!=IterationTag.EVAL_BODY_AGAIN) break executeFor;
    							}
    						}catch(Throwable t1){t.doCatch(t1);	}
    						finally{if(startStatus!=Tag.EVAL_BODY_INCLUDE)pc.popBody();t.doFinally();}
    					}
    					if(t.doEndTag()==Tag.SKIP_PAGE)throw Abort.newInstance(Abort.SCOPE_PAGE);
    				}finally{
    					pc.reuse(t);
    				}
    			}
    		}finally {
    			pc.outputEnd();
    		}
    		pc.write("\r\n\t\r\n\t");
    		pc.outputStart();
    		try {
    			{
    				Query t2 =(Query)pc.use("railo.runtime.tag.Query");
    				try{
    					t2.setName("getT2");
    					t2.setDatasource(Caster.toString(pc.us().get(DATASOURCE)));
    					int startStatus=t2.doStartTag();
    					if(startStatus!=Tag.SKIP_BODY){
    						
    						pc.initBody(t2,startStatus);
    						try{
    							executeFor:for(;;){
    								
    								pc.write("  \r\n\t\tselect tag\r\n\t\tfrom myTAmain \r\n\t\twhere uid = ");
    								QueryParam param = (QueryParam)pc.use("railo.runtime.tag.QueryParam");
    								try {
    									param.setValue(pc.sessionScope().get(USER_ID));
    									param.setCfsqltype("CF_SQL_VARCHAR");
    									param.setMaxlength(128.0);
    									param.doStartTag();
    									if(param.doEndTag()==Tag.SKIP_PAGE)throw Abort.newInstance(Abort.SCOPE_PAGE);
    								}finally {
    									pc.reuse(param);
    								}
    								pc.write("\r\n\t\tand tag <> ''\r\n\t\tand parentid <> ''\r\n\t");
    								if(t2.doAfterBody()!=IterationTag.EVAL_BODY_AGAIN) break executeFor;
    							}
    						}catch(Throwable t1){t2.doCatch(t1);	}
    						finally{if(startStatus!=Tag.EVAL_BODY_INCLUDE)pc.popBody();t2.doFinally();}
    					}
    					if(t2.doEndTag()==Tag.SKIP_PAGE)throw Abort.newInstance(Abort.SCOPE_PAGE);
    				}finally{
    					pc.reuse(t2);
    				}
    			}
    		}finally {
    			pc.outputEnd();
    		}
    		pc.write("\r\n\t\r\n\t");
    		pc.sessionScope().set(CON_MAP_2_COLS, Caster.toDouble(1));
    		pc.write("\r\n");
    	}
    	
    	else {
    		pc.write("\r\n\t");
    		// Without the feature, getT and getT2 are built as one-row queries whose only column,
    		// recordcount, holds "0". tmp just receives the unused return values of the add-row
    		// and set-cell calls.
    		pc.us().set(GET_T, QueryNew.call(pc, "recordcount"));
    		pc.write("\r\n\t");
    		pc.us().set(TMP, Caster.toRef(QueryAddRow.call(pc, Caster.toQuery(pc.us().get(GET_T)), 1)));
    		pc.write("\r\n\t");
    		pc.us().set(TMP, Caster.toRef(QuerySetCell.call(pc, Caster.toQuery(pc.us().get(GET_T)), "recordcount", "0", 1)));
    		pc.write("\r\n\t");
    		pc.us().set(GET_T2, QueryNew.call(pc, "recordcount"));
    		pc.write("\r\n\t");
    		pc.us().set(TMP, Caster.toRef(QueryAddRow.call(pc, Caster.toQuery(pc.us().get(GET_T2)), 1)));
    		pc.write("\r\n\t");
    		pc.us().set(TMP, Caster.toRef(QuerySetCell.call(pc, Caster.toQuery(pc.us().get(GET_T2)), "recordcount", "0", 1)));
    		pc.write("\t\r\n");
    	}
    	pc.write(" \r\n");
    	
    	// The form appears only in conMap mode and when getT2 has at least one row. Its select
    	// lists every distinct tag from getT after an empty first option, each text escaped.
    	if((((Operator.compare(pc.sessionScope().get(CON_MAP),1)!=0?false:true)==true && (Operator.compare(VariableUtilImpl.recordcount(pc, pc.us().getCollection(GET_T2)),0D) <=0?false:true)==true)?true:false)) {
    		pc.write("\r\n\t\t<form name=\"tagForm\" id=\"tagform\"> \t\t\t\t\r\n\t\t\tRelated Notes:<select name=\"tagCat\" id=\"tagCat\"><option>");
    		pc.outputStart();
    		try {
    			railo.runtime.type.Query qry2 = pc.getQuery("getT");
    			{
    				railo.runtime.type.QueryImpl q = (railo.runtime.type.QueryImpl)qry2;
    				if((q.getRecordcount() <=0?false:true)) {
    					{
    						NumberIterator it=NumberIterator.load(1,q.getRecordcount());
    						pc.us().addCollection(qry2);
    						try{
    							
    							for(;;){
    								if(!it.isValid()||!q.go(it.current(),pc.getId())) break;
    								int CURRENT=it.current();
    								pc.write("<option>");
    								pc.write(escapeAttribute(Caster.toString(pc.us().get(TAG))));
    								it.setCurrent(CURRENT+1);
    							}
    						}finally {
    							q.reset(pc.getId());
    							pc.us().removeCollection();
    							NumberIterator.release(it);
    						}
    					}
    				}
    			}
    		}finally {
    			pc.outputEnd();
    		}
    		// The View button reads the selected option's text and opens noteAssociation.cfm with
    		// that tag and d=0 in a window named conmap sized to the screen.
    		pc.write("</select>&nbsp;           \r\n<input type=\"button\" name=\"getTag\" value=\"View\" onClick=\"var tagX = document.getElementById('tagCat');var tg = tagX.options[tagX.selectedIndex].text; var t=0;window.open('noteAssociation.cfm?tag='+tg+'&d='+t,'conmap','width='+screen.width+',height='+screen.height+',resizable=yes,scrollbars=yes');\" style=\"background-color:#BDD3FF;\">&nbsp; \r\n\t  </form>\r\n");
    	}
    	pc.write("\r\n\r\n</body>\r\n</html>\r\n\t");
	}
}
