/*
 * Renders one project's timeline page for the user in the session. If session.userid is missing,
 * it ends the page; otherwise it gives URL.proj and URL.view defaults, runs the getCards SQL query
 * and writes HTML, JavaScript and CSS built from its rows. The query result is shared by name
 * across six passes. Each pass fetches getCards, pushes it onto the undefined scope so that bare
 * names such as SUBNOTES and CURRENTROW read the current row, and resets its cursor when done.
 * Inline scripts written in one pass refer to element ids written in other passes, so the id
 * schemes must change together.
 */
package knb;

import javax.servlet.jsp.tagext.Tag;
import javax.servlet.jsp.tagext.IterationTag;
import railo.runtime.Page;
import railo.runtime.PageContext;
import railo.runtime.exp.Abort;
import railo.runtime.functions.decision.IsDefined;
import railo.runtime.functions.string.Left;
import railo.runtime.functions.string.Right;
import railo.runtime.interpreter.VariableInterpreter;
import railo.runtime.op.Caster;
import railo.runtime.op.Operator;
import railo.runtime.tag.Exit;
import railo.runtime.tag.Query;
import railo.runtime.type.Collection;
import railo.runtime.type.KeyImpl;
import railo.runtime.type.QueryImpl;
import railo.runtime.type.ref.VariableReference;
import railo.runtime.util.NumberIterator;
import railo.runtime.util.VariableUtilImpl;

/**
 * Page subclass whose call method writes the whole response. The Collection.Key constants below
 * are built once per class load and shared by every request.
 */
public final class viewtimeline_cfm$cf extends Page {
	
	/**
	 * Read from the URL scope twice: once for the SQL and once when it is copied into the session
	 * as PRO.
	 */
	private static final Collection.Key PROJ_KEY = KeyImpl.getInstance("PROJ");
	private static final Collection.Key USERID_KEY = KeyImpl.getInstance("USERID");
	private static final Collection.Key PRO_KEY = KeyImpl.getInstance("PRO");
	private static final Collection.Key VIEW_KEY = KeyImpl.getInstance("VIEW");
	private static final Collection.Key GETCARDS_KEY = KeyImpl.getInstance("GETCARDS");
	/**
	 * W, W2 and CNT name scratch variables that each row loop writes into the undefined scope and
	 * reads straight back in the same iteration.
	 */
	private static final Collection.Key W_KEY = KeyImpl.getInstance("W");
	/**
	 * While getCards is pushed onto the undefined scope, this key resolves to the current 1-based
	 * row number.
	 */
	private static final Collection.Key CURRENTROW_KEY = KeyImpl.getInstance("CURRENTROW");
	private static final Collection.Key W2_KEY = KeyImpl.getInstance("W2");
	private static final Collection.Key SUBNOTES_KEY = KeyImpl.getInstance("SUBNOTES");
	private static final Collection.Key CNT_KEY = KeyImpl.getInstance("CNT");
	private static final Collection.Key SUBNOTENAME_KEY = KeyImpl.getInstance("SUBNOTENAME");
	private static final Collection.Key SUBNOTEID_KEY = KeyImpl.getInstance("SUBNOTEID");
	private static final Collection.Key PARENTID_KEY = KeyImpl.getInstance("PARENTID");
	
	private static String jsStringContent(String s) {
		StringBuilder sb = new StringBuilder(s.length());
		for (char ch : s.toCharArray()) {
			// Character.isLetterOrDigit also accepts non-ASCII letters. Quotes, backslashes and
			// '<' are always escaped, so they cannot appear literally in the output.
			if (Character.isLetterOrDigit(ch) || ch == '_' || ch == '-') sb.append(ch);
			else sb.append(String.format("\\u%04x", (int) ch));
		}
		return sb.toString();
	}
	
	/**
	 * This method and the two after it return fixed constants, and call reads none of them.
	 */
	@Override
	public final int getVersion() { return 3010201; }
	
	@Override
	public final long getSourceLastModified() { return 1431439288000L; }
	
	@Override
	public final long getCompileTime() { return 1431440289920L; }
	
	
	@Override
	public final void call(PageContext pc) throws Throwable {
		pc.write("\n");
		// Without session.userid, the Exit tag runs, and nothing after this block is written.
		if ((!IsDefined.call(pc, "session.userid"))) {
			pc.write("\n\t");
			{
				Exit __exit = ((Exit)(pc.use("railo.runtime.tag.Exit")));
				try{
					__exit.doStartTag();
					// SKIP_PAGE from the Exit tag becomes a page-scope Abort, which unwinds the
					// rest of call.
					if(__exit.doEndTag()==Tag.SKIP_PAGE)
						throw Abort.newInstance(Abort.SCOPE_PAGE);
				}
				finally {
					// Runs even when Abort is thrown, so the tag instance is always handed back
					// through pc.reuse.
					pc.reuse(__exit);
				}
			}
			pc.write("\n");
		} 
		pc.write("\n\t\n");
		{
			// Keeps any existing URL.proj; otherwise sets it to "placeholder", so later reads of
			// PROJ_KEY always find a value.
			pc.param("any","URL.proj","placeholder");
		} 
		pc.write("\n");
		{
			// The empty default is the value that the check before showEdited's body treats as "no
			// card to open".
			pc.param("any","URL.view","");
		} 
		pc.write("\n\n");
		{
			// outputStart and outputEnd are paired in a finally block so the output state stays
			// balanced even if the query tag throws.
			pc.outputStart();
			try {
				{
					Query __query=((Query)(pc.use("railo.runtime.tag.Query")));
					try{
						// The result is stored under the name getCards, which pc.getQuery and the
						// recordcount check read later.
						__query.setName("getCards");
						int __doStart=__query.doStartTag();
						if(__doStart!=Tag.SKIP_BODY) {
							// Text written from here until popBody goes into the tag's body
							// buffer, so it forms the SQL instead of page output. popBody runs
							// only when a separate body was pushed, that is, when doStart was not
							// EVAL_BODY_INCLUDE.
							pc.initBody(__query,__doStart);
							try {
								do {
									// Selects sub notes of type above 1 whose parent row matches
									// the project and user, sorted by subnotename. That same
									// column is aliased as year and later cut to its last four
									// characters.
									pc.write("\n\tselect s.subnoteid, s.subnotename,s.subnotes, s.parentid, s.subnotename as year\n\tfrom mytamain m inner join subnote s on s.parentID = m.taid\n\twhere m.project = '");
									// URL.proj and session.userid go between the SQL's single
									// quotes through writePSQ, the query-body writer, rather than
									// plain write.
									pc.writePSQ(pc.urlScope().get(PROJ_KEY));
									pc.write("'\n\t\tand m.uid =  '");
									pc.writePSQ(pc.sessionScope().get(USERID_KEY));
									pc.write("'\n\t\tand s.subnotetype > 1\n\t\torder by s.subnotename\n\t\t\n");
								}
								while(__query.doAfterBody()==IterationTag.EVAL_BODY_AGAIN);
							}
							catch(Throwable __t){
								// Hands any error raised while writing the body to the tag's own
								// doCatch.
								__query.doCatch(__t);
							}
							finally {	
								if(__doStart!=Tag.EVAL_BODY_INCLUDE)
									pc.popBody();
								__query.doFinally();
							}
						}
						// As with Exit, a SKIP_PAGE result from the query tag aborts the page.
						if(__query.doEndTag()==Tag.SKIP_PAGE)
							throw Abort.newInstance(Abort.SCOPE_PAGE);
					}
					finally {
						pc.reuse(__query);
					}
				}
			}
			finally{
				pc.outputEnd();
			}
		} 
		pc.write("\n\n");
		// Runs after the query, so session PRO receives "placeholder" when no proj was passed.
		pc.sessionScope().set(PRO_KEY,pc.urlScope().get(PROJ_KEY));
		pc.write("\n\t");
		// loadcard fills the cell with id A<id> with the response of editTimeline.cfm, passing
		// taid=pid and subnoteid=id. Those A<id> cells are written in the card pass.
		pc.write("\n<html>\n<head>\n\t<script src=\"../jQuery/jquery-1.8.0.min.js\"></script>\t\n\t<script type=\"text/javascript\">\t\t\n\t\t\n\t\tfunction loadcard(id,pid) {\n\t\t\t$(\"#A\"+id).load(\"editTimeline.cfm?taid=\"+pid+\"&subnoteid=\"+id);\n\t\t}\n\t\t\n\t\t// displayed edited/saved card\t\t\n\t\tfunction showEdited() {\n");
		pc.write("\t\t");
		// A non-empty URL.view adds a line to showEdited that reveals the element "<view>TXT".
		// Example: view=42 reveals '42TXT', the hidden notes cell of the card whose subnoteid is
		// 42.
		if(Operator.compare((Object)pc.urlScope().get(VIEW_KEY),"")!=0){
			pc.write("\n\t\t\t");
			pc.outputStart();
			try {
				pc.write("\n\t\t\t\tdocument.getElementById('");
				// Escaped because the value lands inside a single-quoted JavaScript string.
				pc.write(jsStringContent(Caster.toString(pc.urlScope().get(VIEW_KEY))));
				pc.write("TXT').style.display = 'block';\n\t\t\t");
			}
			finally{
				pc.outputEnd();
			}
			pc.write("\n\t\t");
		}
		pc.write("\n\t\t}\n\t\t\n\t\tfunction delLink(url) {\n\t\t var c = confirm(\"Are you sure you want to delete?\"); \n\t\t if (c) \n\t\t   {\n\t\t   document.location.href=url;\n\t\t   }\n\t\t }\n\t \n\t\n\t\tfunction cls() {\n\t\t\tclose();\n\t\t\t}\n\t\t");
		// With zero rows, the script calls cls() to close this window and reloads the opener with
		// reload(false), while the head is still being parsed.
		if(Operator.compare(VariableUtilImpl.recordcount(pc,pc.us().getCollection(GETCARDS_KEY)),0.0)==0){
			pc.write("\n\t\t\tcls(); window.opener.location.reload(false);\n\t\t");
		}
		// Show All reveals the 'all' table and hides 'cards'; Timeline does the reverse. Both
		// buttons hide 'chart'. The body's onload runs showEdited.
		pc.write("\t\n\t\t\n\t</script>\n\t\n\t<style type=\"text/css\">\t\n\t\ttable.cardsB0 {\n\t\t\tborder:0px; \n\t\t\tmargin-left: 15%;\n\t\t\twidth:400px;\n\t\t\theight:300px;\n\t\t\t// margin: 20px;\n\t\t}\n\t\t\n\t\ttable.cards {\n\t\t\tborder:2px solid skyblue; \n\t\t\tmargin-left: 15%;\n\t\t\twidth:500px;\n\t\t\theight:300px;\n\t\t\t// margin: 20px;\n\t\t}\n\t\t\n\t\ttable.cards2 {\n\t\t\tborder:0px; \n\t\t\tmargin-left: 15%;\n\t\t\twidth:500px;\n\t\t\t// height:300px;\n\t\t\t// margin: 20px;\n\t\t}\t\t\n\t</style>\n</head>\n\t\n<body onload=\"showEdited();\">\n<div style=\"float:right\">\n\t<input id=\"f\" type=\"button\" value=\"Show All\" style=\"border:1px solid skyblue;\" onclick=\"document.getElementById('all').style.display='block';document.getElementById('cards').style.display='none';document.getElementById('c').style.display='block';document.getElementById('chart').style.display='none';\">\n\t<input id=\"c\" type=\"button\" value=\"Timeline\" style=\"border:1px solid skyblue; display:none\" onclick=\"document.getElementById('f').style.display='inline';document.getElementById('all').style.display='none';document.getElementById('cards').style.display='block';document.getElementById('c').style.display='none';document.getElementById('chart').style.display='none';\"> &nbsp;\t\n\n");
		// The chart table starts hidden. Its three rows are filled by the next three passes.
		pc.write("</div>\n<br/><br/>\n\n\n<table id=\"chart\" style=\"display:none; cellspacing:0px; cellpadding:0px\">\n\n\t<!-- table 1, def data -->\n\t<tr>\n\t<td>\n\t\t<table>\n\t\t<tr>\n\t\t\t");
		pc.outputStart();
		try {
			railo.runtime.type.Query getCards;
			// Fetches the result stored by the query tag. The cast to QueryImpl gives access to go
			// and reset, which take the page context id.
			QueryImpl getCardsImpl = (QueryImpl)(getCards = pc.getQuery("getCards"));
			// With zero rows, the loop, the scope push and the cleanup are all skipped.
			if(getCards.getRecordcount()>0){
				// The iterator covers rows 1 through recordcount inclusive.
				NumberIterator rows = NumberIterator.load(1.0, getCards.getRecordcount());
				// Must come before any bare-name lookup. The matching removeCollection in finally
				// keeps later code from seeing the query's columns.
				pc.us().addCollection(getCards);
				try {
					// go moves this context's cursor to the iterator's row. The loop stops once
					// the iterator runs past recordcount or go returns false.
					while(rows.isValid() && getCardsImpl.go(rows.current(), pc.getId())){
						// Saved so the last step can move forward by exactly one row.
						int current = rows.current();
						pc.write("\n\t\t\t");
						// W is the row number times 6 and is written as a percent width. Example:
						// row 4 gives 24.
						double w1=(Caster.toDoubleValue(pc.us().get(CURRENTROW_KEY))*(6));
						pc.us().set(W_KEY,Caster.toDouble(w1));
						pc.write("\n\t\t\t");
						// W2 is the row number times 1.5 and is written as a width with no unit.
						// Example: row 3 gives 4.5.
						double w2=(Caster.toDoubleValue(pc.us().get(CURRENTROW_KEY))*(1.5));
						pc.us().set(W2_KEY,Caster.toDouble(w2));
						pc.write("\n\t\t\t<td width=\"");
						pc.write(Caster.toString(pc.us().get(W_KEY)));
						pc.write("%\" id=\"ta");
						pc.write(Caster.toString(pc.us().get(CURRENTROW_KEY)));
						// The link toggles span f<row> between block and none; the span starts
						// hidden.
						pc.write("\" valign=\"top\">\n\t\t\t\t<a href=\"#\" onclick=\"if (document.getElementById('f");
						pc.write(Caster.toString(pc.us().get(CURRENTROW_KEY)));
						pc.write("').style.display=='none') {document.getElementById('f");
						pc.write(Caster.toString(pc.us().get(CURRENTROW_KEY)));
						pc.write("').style.display='block';} else {document.getElementById('f");
						pc.write(Caster.toString(pc.us().get(CURRENTROW_KEY)));
						pc.write("').style.display='none'};\">\n\t\t\t\t\n\t\t\t\t<b>");
						pc.write(Caster.toString(pc.us().get(CURRENTROW_KEY)));
						pc.write("</b> ");
						// Shows the first 25 characters of the notes. The "..." that follows is
						// written whether or not the notes were cut.
						pc.write(Left.call(pc,Caster.toString(pc.us().get(SUBNOTES_KEY)),25d));
						pc.write("...\n\t\t\t\t</a>\n\t\t\t\t<span id=\"f");
						pc.write(Caster.toString(pc.us().get(CURRENTROW_KEY)));
						pc.write("\" style=\"display:none; width:200px\">");
						pc.write(Caster.toString(pc.us().get(SUBNOTES_KEY)));
						pc.write("</span>\n\t\t\t</td> \n\t\t\t<td width=\"");
						pc.write(Caster.toString(pc.us().get(W2_KEY)));
						pc.write("\">\n\t\t\t\t");
						// CNT is the row number times 10, so the gap grows with the row. Example:
						// row 3 writes 30 &nbsp; entities.
						double cnt=(Caster.toDoubleValue(pc.us().get(CURRENTROW_KEY))*(10));
						pc.us().set(CNT_KEY,Caster.toDouble(cnt));
						pc.write("\n\t\t\t\t");
						// loop index i from 1 to cnt, one &nbsp; per step
						{
							// Counts from 1 to CNT inclusive. step is the constant 1, so forwards
							// is true and the step != 0 guard always passes.
							double from=1;
							double pc_to=Caster.toDoubleValue(pc.us().get(CNT_KEY));
							double step=1;
							boolean forwards=step>0?true:false;
							if(step!=0D){
								// Each step also stores the counter in page variable i. After the
								// loop, i holds CNT + 1, for example 31 when CNT is 30.
								VariableReference iRef=VariableInterpreter.getVariableReference(pc,"i");
								iRef.set(pc,new Double(from));
								double i;
								for(i=from;(forwards)?!(i>pc_to):i >= pc_to;i+=step){
									iRef.set(pc,new Double(i));
									{
										pc.write("&nbsp;");
									}
								}
								iRef.set(pc,new Double(i));
							}
						}
						pc.write("\t\n\t\t\t</td>\t\t\t\t\t\t\t\t\n\t\t\t");
						// Advances the iterator one row; go then moves the cursor on the next
						// check.
						rows.setCurrent(current + 1);
					}
				}
				finally {
					// Resetting the cursor lets the next pass start clean at row 1. Popping the
					// collection stops bare names from resolving to this query, and release hands
					// the iterator back to its pool.
					getCardsImpl.reset(pc.getId());
					pc.us().removeCollection();
					NumberIterator.release(rows);
				}
			}
		}
		finally{
			pc.outputEnd();
		}
		pc.write("\n\t\t</tr>\n\t\t</table>\t\n\t</td>\n\t</tr>\n\t\n\t<!-- line connector -->\n\t<tr height=\"40\">\n\t<td>\n\t\t<table>\n\t\t<tr height=\"40\">\t\t\n\t\t");
		pc.outputStart();
		try {
			railo.runtime.type.Query getCards;
			QueryImpl getCardsImpl = (QueryImpl)(getCards = pc.getQuery("getCards"));
			if(getCards.getRecordcount()>0){
				NumberIterator rows = NumberIterator.load(1.0, getCards.getRecordcount());
				pc.us().addCollection(getCards);
				try {
					while(rows.isValid() && getCardsImpl.go(rows.current(), pc.getId())){
						int current = rows.current();
						pc.write("\n\t\t\t");
						// Same W and W2 as the preview row, so the connector cells line up with
						// the preview cells above them.
						double w1=(Caster.toDoubleValue(pc.us().get(CURRENTROW_KEY))*(6));
						pc.us().set(W_KEY,Caster.toDouble(w1));
						pc.write("\n\t\t\t");
						double w2=(Caster.toDoubleValue(pc.us().get(CURRENTROW_KEY))*(1.5));
						pc.us().set(W2_KEY,Caster.toDouble(w2));
						pc.write("\n\t\t\t<td width=\"");
						pc.write(Caster.toString(pc.us().get(W_KEY)));
						pc.write("%\" id=\"tc");
						pc.write(Caster.toString(pc.us().get(CURRENTROW_KEY)));
						// Cells tc<row> hold the connector bar. The CSS pass at the end lists
						// these same ids.
						pc.write("\" height=\"20\" align=\"right\"> <!--style=\"background-color:skyblue\"-->\n\t\t\t\t&nbsp;&nbsp;&nbsp;&nbsp; | \n\t\t\t</td>\n\t\t\t<td width=\"");
						pc.write(Caster.toString(pc.us().get(W2_KEY)));
						pc.write("\">\n\t\t\t\t");
						// The connector row uses a factor of 13 instead of 10. Example: row 2
						// writes 26 &nbsp; entities.
						double cnt=(Caster.toDoubleValue(pc.us().get(CURRENTROW_KEY))*(13));
						pc.us().set(CNT_KEY,Caster.toDouble(cnt));
						pc.write("\n\t\t\t\t");
						{
							double from=1;
							double pc_to=Caster.toDoubleValue(pc.us().get(CNT_KEY));
							double step=1;
							boolean forwards=step>0?true:false;
							if(step!=0D){
								VariableReference iRef=VariableInterpreter.getVariableReference(pc,"i");
								iRef.set(pc,new Double(from));
								double i;
								for(i=from;(forwards)?!(i>pc_to):i >= pc_to;i+=step){
									iRef.set(pc,new Double(i));
									{
										pc.write("&nbsp;");
									}
								}
								iRef.set(pc,new Double(i));
							}
						}
						pc.write("\n\t\t\t</td>\t\n\t\t\t");
						rows.setCurrent(current + 1);
					}
				}
				finally {
					getCardsImpl.reset(pc.getId());
					pc.us().removeCollection();
					NumberIterator.release(rows);
				}
			}
		}
		finally{
			pc.outputEnd();
		}
		pc.write("\t\n\t\t</tr>\t\t\t\n\t\t</table>\n\t</td>\n\t</tr>\n\t\n\t<!-- table 2, time data -->\n\t<tr>\n\t<td>\n\t\t<table>\n\t\t<tr>\n\t\t\t");
		pc.outputStart();
		try {
			railo.runtime.type.Query getCards;
			QueryImpl getCardsImpl = (QueryImpl)(getCards = pc.getQuery("getCards"));
			if(getCards.getRecordcount()>0){
				NumberIterator rows = NumberIterator.load(1.0, getCards.getRecordcount());
				pc.us().addCollection(getCards);
				try {
					while(rows.isValid() && getCardsImpl.go(rows.current(), pc.getId())){
						int current = rows.current();
						pc.write("\n\t\t\t");
						double w1=(Caster.toDoubleValue(pc.us().get(CURRENTROW_KEY))*(6));
						pc.us().set(W_KEY,Caster.toDouble(w1));
						pc.write("\n\t\t\t");
						double w2=(Caster.toDoubleValue(pc.us().get(CURRENTROW_KEY))*(1.5));
						pc.us().set(W2_KEY,Caster.toDouble(w2));
						pc.write("\n\t\t\t<td width=\"");
						pc.write(Caster.toString(pc.us().get(W_KEY)));
						pc.write("%\" align=\"right\" id=\"tb");
						pc.write(Caster.toString(pc.us().get(CURRENTROW_KEY)));
						pc.write("\" style=\"background-color:skyblue;\">");
						// Shows only the last four characters of SUBNOTENAME, the column also
						// selected as year.
						pc.write(Right.call(pc,Caster.toString(pc.us().get(SUBNOTENAME_KEY)),4d));
						pc.write("</td> \n\t\t\t<td width=\"");
						pc.write(Caster.toString(pc.us().get(W2_KEY)));
						pc.write("\">\n\t\t\t\t");
						// Uses the same factor of 10 as the preview row, so year cells get the
						// same spacing as the preview cells.
						double cnt=(Caster.toDoubleValue(pc.us().get(CURRENTROW_KEY))*(10));
						pc.us().set(CNT_KEY,Caster.toDouble(cnt));
						pc.write("\n\t\t\t\t");
						{
							double from=1;
							double pc_to=Caster.toDoubleValue(pc.us().get(CNT_KEY));
							double step=1;
							boolean forwards=step>0?true:false;
							if(step!=0D){
								VariableReference iRef=VariableInterpreter.getVariableReference(pc,"i");
								iRef.set(pc,new Double(from));
								double i;
								for(i=from;(forwards)?!(i>pc_to):i >= pc_to;i+=step){
									iRef.set(pc,new Double(i));
									{
										pc.write("&nbsp;");
									}
								}
								iRef.set(pc,new Double(i));
							}
						}
						pc.write("\t\n\t\t\t</td>\t\t\t\t\t\t\t\n\t\t\t");
						rows.setCurrent(current + 1);
					}
				}
				finally {
					getCardsImpl.reset(pc.getId());
					pc.us().removeCollection();
					NumberIterator.release(rows);
				}
			}
		}
		finally{
			pc.outputEnd();
		}
		// The 'all' table starts hidden; only the Show All button reveals it.
		pc.write("\n\t\t</tr>\n\t\t</table>\n\t</td>\n\t</tr>\n\t\n\t\n</table>\n\n<table id=\"all\" style=\"display:none\">\n\t<tr>\t\n\t");
		pc.outputStart();
		try {
			railo.runtime.type.Query getCards;
			QueryImpl getCardsImpl = (QueryImpl)(getCards = pc.getQuery("getCards"));
			if(getCards.getRecordcount()>0){
				NumberIterator rows = NumberIterator.load(1.0, getCards.getRecordcount());
				pc.us().addCollection(getCards);
				try {
					while(rows.isValid() && getCardsImpl.go(rows.current(), pc.getId())){
						int current = rows.current();
						// Each row becomes a cardsB0 table holding the full name and notes,
						// followed by a 7-wide spacer cell. All cards sit in one table row, side
						// by side.
						pc.write("\n\t\t<td>\n\t\t<table class=\"cardsB0\">\n\t\t\t<tr height=\"3\">\n\t\t\t<td colspan=3></td>\n\t\t\t</tr>\t\t\t\n\t\t\t<tr height=\"5\">\n\t\t\t\t<td colspan=3 style=\"color:blue; font-size:150%;\">");
						pc.write(Caster.toString(pc.us().get(SUBNOTENAME_KEY)));
						pc.write("</td>\n\t\t\t</tr>\t\n\t\t\t<tr height=\"3\">\n\t\t\t<td colspan=3></td>\n\t\t\t</tr>\t\t\t\n\t\t\t<tr valign=\"top\">\n\t\t\t<td width=\"10\"></td>\n\t\t\t<td>\n\t\t\t\t");
						pc.write(Caster.toString(pc.us().get(SUBNOTES_KEY)));
						pc.write("\n\t\t\t</td>\n\t\t\t<td width=\"10\"></td>\n\t\t\t</tr>\t\n\t\t</table>\n\t\t</td>\n\t\t<td width=7></td>\n\t");
						rows.setCurrent(current + 1);
					}
				}
				finally {
					getCardsImpl.reset(pc.getId());
					pc.us().removeCollection();
					NumberIterator.release(rows);
				}
			}
		}
		finally{
			pc.outputEnd();
		}
		pc.write("\t\t\n\t</tr>\t\t\n\t\t\n</table>\n\n<table id=\"cards\">\n\t<tr>\n\t");
		pc.outputStart();
		try {
			railo.runtime.type.Query getCards;
			QueryImpl getCardsImpl = (QueryImpl)(getCards = pc.getQuery("getCards"));
			if(getCards.getRecordcount()>0){
				NumberIterator rows = NumberIterator.load(1.0, getCards.getRecordcount());
				pc.us().addCollection(getCards);
				try {
					while(rows.isValid() && getCardsImpl.go(rows.current(), pc.getId())){
						int current = rows.current();
						// Clicking a card swaps between its heading cell A<id> and its notes cell
						// <id>TXT and scrolls the shown one into view. The !== 'block' test treats
						// both the initial 'none' and an unset display as hidden.
						pc.write("\n\t\t<td onclick=\"if (document.getElementById('");
						pc.write(Caster.toString(pc.us().get(SUBNOTEID_KEY)));
						pc.write("TXT').style.display !== 'block') {document.getElementById('A");
						pc.write(Caster.toString(pc.us().get(SUBNOTEID_KEY)));
						pc.write("').style.display='none';document.getElementById('");
						pc.write(Caster.toString(pc.us().get(SUBNOTEID_KEY)));
						pc.write("TXT').scrollIntoView();document.getElementById('");
						pc.write(Caster.toString(pc.us().get(SUBNOTEID_KEY)));
						pc.write("TXT').style.display='block';} else {document.getElementById('A");
						pc.write(Caster.toString(pc.us().get(SUBNOTEID_KEY)));
						pc.write("').style.display='block';document.getElementById('A");
						pc.write(Caster.toString(pc.us().get(SUBNOTEID_KEY)));
						pc.write("').scrollIntoView();document.getElementById('");
						pc.write(Caster.toString(pc.us().get(SUBNOTEID_KEY)));
						// The card table's id uses the row number, while the ids inside it use
						// subnoteid.
						pc.write("TXT').style.display='none';}\">\n\t\t\n\t\t<table class=\"cards\" id=\"t");
						pc.write(Caster.toString(pc.us().get(CURRENTROW_KEY)));
						pc.write("\">\n\t\t\t<tr height=\"10\">\n\t\t\t<td colspan=3></td>\n\t\t\t</tr>\n\t\t\t<tr height=\"12\">\n\t\t\t\t<td width=\"10\"></td>\n\t\t\t\t<td id=\"A");
						pc.write(Caster.toString(pc.us().get(SUBNOTEID_KEY)));
						pc.write("\" align=\"center\">\n\t\t\t\t\t<a name=\"A");
						pc.write(Caster.toString(pc.us().get(SUBNOTEID_KEY)));
						pc.write("\">\t\n\t\t\t\t\t<span style=\"font-size:200%;\">");
						pc.write(Caster.toString(pc.us().get(SUBNOTENAME_KEY)));
						pc.write("</span>\t\t\t\n\t\t\t\t\t<br/>\n\t\t\t\t</td>\n\t\t\t\t<td width=\"10\"></td>\n\t\t\t</tr>\n\t\t\t\n\t\t\t<tr valign=\"top\">\n\t\t\t\t<td width=\"10\"></td>\n\t\t\t\t<td id=\"");
						// The <id>TXT cell starts hidden. It is the target of showEdited and of
						// the card's onclick.
						pc.write(Caster.toString(pc.us().get(SUBNOTEID_KEY)));
						pc.write("TXT\" style=\"display:none; vertical-align: top\" width=\"90%\">\t\t\t\t\n\t\t\t\t\t<a name=\"");
						pc.write(Caster.toString(pc.us().get(SUBNOTEID_KEY)));
						pc.write("TXT\">\n\t\t\t\t\t");
						pc.write(Caster.toString(pc.us().get(SUBNOTES_KEY)));
						pc.write("\t\t\t\t\t\n\t\t\t\t\t<br/><br/><br/>\n\t\t\t\t\t\n\t\t\t\t\t<!--\n\t\t\t\t\t<div style=\"float:right; vertical-align:bottom\">\n\t\t\t\t\t<a href=\"#");
						pc.write(Caster.toString(pc.us().get(SUBNOTEID_KEY)));
						pc.write("TXT\" onclick=\"document.getElementById('");
						pc.write(Caster.toString(pc.us().get(SUBNOTEID_KEY)));
						pc.write("TXT').style.display='none';document.getElementById('A");
						pc.write(Caster.toString(pc.us().get(SUBNOTEID_KEY)));
						// Delete sends the subnoteid to delLink, which goes to delSubnote2.cfm
						// only after the user confirms.
						pc.write("').style.display='block';\">Flip</a></div> \n\t\t\t\t\t-->\n\t\t\t\t</div>\n\t\t\t\t</td>\n\t\t\t\t<td width=\"10\"></td>\n\t\t\t</tr>\t\t\t\t\n\t\t\t\n\t\t\t<tr height=\"5\">\n\t\t\t\t<td colspan=3></td>\n\t\t\t</tr>\t\n\t\t\t\n\t\t</table>\n\t\t\t\n\t\t<!-- edit / del -->\n\t\t\t<table class=\"cards2\">\n\t\t\t\t<tr>\n\t\t\t\t<td align=\"right\">\n\t\t\t\t\t<input type=\"button\" name=\"del\" id=\"d");
						pc.write(Caster.toString(pc.us().get(SUBNOTEID_KEY)));
						pc.write("\" value=\"Delete\" onclick=\"delLink('delSubnote2.cfm?subnoteid=");
						pc.write(Caster.toString(pc.us().get(SUBNOTEID_KEY)));
						pc.write("')\" style=\"border:1px solid skyblue;\"> &nbsp; \n\t\t\t\t\t<!--\n\t\t\t\t\t<input type=\"button\" name=\"edit\" id=\"edit");
						pc.write(Caster.toString(pc.us().get(SUBNOTEID_KEY)));
						pc.write("\" value=\"Edit\" onclick=\"document.getElementById('A");
						pc.write(Caster.toString(pc.us().get(SUBNOTEID_KEY)));
						pc.write("').innerHTML='';document.getElementById('A");
						pc.write(Caster.toString(pc.us().get(SUBNOTEID_KEY)));
						pc.write("').onclick='';loadcard(");
						pc.write(Caster.toString(pc.us().get(SUBNOTEID_KEY)));
						pc.write(",");
						pc.write(Caster.toString(pc.us().get(PARENTID_KEY)));
						// Edit empties the heading cell and calls loadcard(subnoteid, parentid),
						// which refills that cell from editTimeline.cfm.
						pc.write(");\" style=\"border:1px solid skyblue;\">\n\t\t\t\t\t-->\n\t\t\t\t\t<input type=\"button\" name=\"edit\" id=\"edit");
						pc.write(Caster.toString(pc.us().get(SUBNOTEID_KEY)));
						pc.write("\" value=\"Edit\" onclick=\"document.getElementById('A");
						pc.write(Caster.toString(pc.us().get(SUBNOTEID_KEY)));
						pc.write("').innerHTML='';loadcard(");
						pc.write(Caster.toString(pc.us().get(SUBNOTEID_KEY)));
						pc.write(",");
						pc.write(Caster.toString(pc.us().get(PARENTID_KEY)));
						pc.write(");\" style=\"border:1px solid skyblue;\">\t\t\t\t\n\t\t\t\t</td>\n\t\t\t\t</tr>\n\t\t\t</table>\t\n\t\t</td>\n\t\t\n\t\t<td width=7></td>\n\t");
						rows.setCurrent(current + 1);
					}
				}
				finally {
					getCardsImpl.reset(pc.getId());
					pc.us().removeCollection();
					NumberIterator.release(rows);
				}
			}
		}
		finally{
			pc.outputEnd();
		}
		// Opens a style block whose selector list is built from the rows in the next pass.
		pc.write("\t\n\t</tr>\n\t\t\t\t\n\t<tr height=\"10\">\n\t\t<td></td>\n\t</tr>\n\n</table>\n\n<style type=\"text/css\">\t\n\n\t");
		pc.outputStart();
		try {
			railo.runtime.type.Query getCards;
			QueryImpl getCardsImpl = (QueryImpl)(getCards = pc.getQuery("getCards"));
			if(getCards.getRecordcount()>0){
				NumberIterator rows = NumberIterator.load(1.0, getCards.getRecordcount());
				pc.us().addCollection(getCards);
				try {
					while(rows.isValid() && getCardsImpl.go(rows.current(), pc.getId())){
						int current = rows.current();
						// Each row adds "#tc<row>, " to the selector list, matching the connector
						// cells' ids.
						pc.write("\n\t\t#tc");
						pc.write(Caster.toString(pc.us().get(CURRENTROW_KEY)));
						pc.write(", \n\t");
						rows.setCurrent(current + 1);
					}
				}
				finally {
					getCardsImpl.reset(pc.getId());
					pc.us().removeCollection();
					NumberIterator.release(rows);
				}
			}
		}
		finally{
			pc.outputEnd();
		}
		// The fixed #tX ends the selector list, so the trailing comma of the last row stays valid.
		// Example: two rows give "#tc1, #tc2, #tX { text-align:center; }"; with no rows, the rule
		// covers only #tX.
		pc.write("\n\t\t#tX {\n\t\t");
		pc.write("text-align:center;\n\t\t}\n</style>\n\n</body>\n</html>");
	}
}
