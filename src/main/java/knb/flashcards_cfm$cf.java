/*
 * Renders one flashcard of a project for the session user as an HTML page, moving through the
 * cards one per request. call() stops early when session.userid is missing and gives the URL
 * parameters proj, view and resty default values. It then runs getCards, plus getCards2 when resty
 * is 0, and copies URL.proj into session.pro for the navigation links. Next it works out the
 * variables-scope row from URL.row, wrapping back to 1 past the last record, and writes that row's
 * front, hidden back and Delete/Edit buttons. jsString and urlParam escape values placed into
 * JavaScript strings and query strings.
 */
package knb;

import java.net.URLEncoder;

import javax.servlet.jsp.tagext.IterationTag;
import javax.servlet.jsp.tagext.Tag;

import railo.runtime.Page;
import railo.runtime.PageContext;
import railo.runtime.exp.Abort;
import railo.runtime.functions.decision.IsDefined;
import railo.runtime.op.Caster;
import railo.runtime.op.Operator;
import railo.runtime.tag.Exit;
import railo.runtime.tag.Query;
import railo.runtime.type.Collection;
import railo.runtime.type.KeyImpl;
import railo.runtime.util.VariableUtilImpl;

/**
 * Each request runs call() once against its PageContext; the static fields are shared keys and the
 * helpers are stateless.
 */
public final class flashcards_cfm$cf extends Page {

	/**
	 * Interned keys for lookups in the URL, session and variables scopes and for query columns,
	 * shared across all requests.
	 */
	private static final Collection.Key RESTY=KeyImpl.getInstance("RESTY");
	private static final Collection.Key PROJ=KeyImpl.getInstance("PROJ");
	private static final Collection.Key USERID=KeyImpl.getInstance("USERID");
	private static final Collection.Key PRO=KeyImpl.getInstance("PRO");
	private static final Collection.Key VIEW=KeyImpl.getInstance("VIEW");
	private static final Collection.Key GETCARDS=KeyImpl.getInstance("GETCARDS");
	private static final Collection.Key ROW=KeyImpl.getInstance("ROW");
	private static final Collection.Key GETCARDS2=KeyImpl.getInstance("GETCARDS2");
	private static final Collection.Key SUBNOTEID=KeyImpl.getInstance("SUBNOTEID");
	private static final Collection.Key SUBNOTENAME=KeyImpl.getInstance("SUBNOTENAME");
	private static final Collection.Key SUBNOTES=KeyImpl.getInstance("SUBNOTES");
	private static final Collection.Key EDITROW=KeyImpl.getInstance("EDITROW");
	private static final Collection.Key PARENTID=KeyImpl.getInstance("PARENTID");

	private static String jsString(String s) {
		StringBuilder sb = new StringBuilder(s.length());
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			if (Character.isLetterOrDigit(c) || c == '_' || c == '-' || c == '.' || c == ' ') sb.append(c);
			else sb.append(String.format("\\u%04x", (int) c));
		}
		return sb.toString();
	}

	/**
	 * Form-encodes as UTF-8: spaces become + and reserved characters become percent escapes, so a
	 * b&c gives a+b%26c and a project value cannot split the query string. Java requires UTF-8
	 * support, but the checked exception must still be declared.
	 */
	private static String urlParam(String s) throws java.io.UnsupportedEncodingException {
		return URLEncoder.encode(s, "UTF-8");
	}

	/**
	 * This override and the next two return constants required by the Page base class; nothing in
	 * this page reads them.
	 */
	@Override
	public final int getVersion() {
		return 3010201;
	}

	@Override
	public final long getSourceLastModified() {
		return 1431395440000L;
	}

	@Override
	public final long getCompileTime() {
		return 1431640118849L;
	}

	@Override
	public final void call(PageContext pageContext) throws Throwable {
		pageContext.write("\n");
		{
			// Without session.userid the page stops before any query runs; an Exit end tag that
			// returns SKIP_PAGE becomes an Abort that ends the page.
			boolean __cond0 = (!IsDefined.call(pageContext,"session.userid"));
			if(__cond0) {
				pageContext.write("\n\t");
				// Tag handlers are borrowed with use() and must be handed back with reuse() in
				// finally, even when Abort is thrown.
				Exit exit_78 = (railo.runtime.tag.Exit)pageContext.use("railo.runtime.tag.Exit");
				try{
				exit_78.doStartTag();
				if(exit_78.doEndTag()==Tag.SKIP_PAGE)
				throw Abort.newInstance(Abort.SCOPE_PAGE);}
				finally {
				pageContext.reuse(exit_78);}
				pageContext.write("\n");
			}
		}
		pageContext.write("\n\t\n");
		{
			// param assigns the default only when URL.proj is absent; proj feeds both queries and
			// session.pro.
			String _tmpName0="URL.proj";
			Object _tmpValue0="placeholder";
			pageContext.param("any",_tmpName0,_tmpValue0);
		}
		pageContext.write("\n");
		{
			String _tmpName0="URL.view";
			Object _tmpValue0="";
			pageContext.param("any",_tmpName0,_tmpValue0);
		}
		pageContext.write("\n");
		{
			// resty defaults to 0, so the full-deck branch below is taken when no mode is given.
			String _tmpName0="URL.resty";
			Object _tmpValue0="0";
			pageContext.param("any",_tmpName0,_tmpValue0);
		}
		pageContext.write("\n\n");
		{
			// Mode 0 loads every card as getCards and the chk = 1 subset as getCards2, whose count
			// only decides whether the re-study button appears. Any other mode loads just the chk
			// = 1 subset as getCards, so stepping walks only those cards. getCards2 exists only in
			// mode 0, and the code that reads it sits in the matching mode-0 branch below, so both
			// conditions must change together.
			boolean __cond0 = (Operator.compare(pageContext.urlScope().get(RESTY),0D)==0);
			if(__cond0) {
				pageContext.write("\n\t");
				pageContext.outputStart();
				// The SQL text is written into a body buffer pushed by initBody, which the tag
				// reads as its statement; popBody restores the page writer unless the body was
				// included directly.
				try {Query query_79 = (railo.runtime.tag.Query)pageContext.use("railo.runtime.tag.Query");
				try{
				query_79.setName("getCards");
				int _doStartTag=query_79.doStartTag();
				if(_doStartTag!=Tag.SKIP_BODY) {
					pageContext.initBody(query_79,_doStartTag);
					try{
						do {
						// Cards are the subnotes of the session user's entries for this project,
						// excluding subnotetype 2, newest first, so row 1 is the most recently
						// created card.
						pageContext.write("\n\t\tselect s.subnoteid, s.subnotename,subnotes, s.parentid\n\t\tfrom mytamain m inner join subnote s on s.parentID = m.taid\n\t\twhere m.project = '");
						pageContext.writePSQ(pageContext.urlScope().get(PROJ));
						pageContext.write("'\n\t\t\tand m.uid =  '");
						pageContext.writePSQ(pageContext.sessionScope().get(USERID));
						pageContext.write("'\n\t\t\tand (s.subnotetype is null or s.subnotetype <> 2)\n\t\t\torder by s.datecreated desc\n\t");
						}while(query_79.doAfterBody()==IterationTag.EVAL_BODY_AGAIN);
					}
					catch(Throwable t){
					query_79.doCatch(t);
					}
					finally {
					if(_doStartTag!=Tag.EVAL_BODY_INCLUDE)
					pageContext.popBody();
					query_79.doFinally();
					}
				}
				if(query_79.doEndTag()==Tag.SKIP_PAGE)
				throw Abort.newInstance(Abort.SCOPE_PAGE);}
				finally {
				pageContext.reuse(query_79);}
				}
				finally {
				pageContext.outputEnd();
				}
				pageContext.write("\n\t\t\n\t\n\t");
				pageContext.outputStart();
				try {Query query_80 = (railo.runtime.tag.Query)pageContext.use("railo.runtime.tag.Query");
				try{
				// Same filter plus chk = 1; later code uses only its record count.
				query_80.setName("getCards2");
				int _doStartTag=query_80.doStartTag();
				if(_doStartTag!=Tag.SKIP_BODY) {
					pageContext.initBody(query_80,_doStartTag);
					try{
						do {
						pageContext.write("\n\t\tselect s.subnoteid, s.subnotename,subnotes, s.parentid\n\t\tfrom mytamain m inner join subnote s on s.parentID = m.taid\n\t\twhere m.project = '");
						pageContext.writePSQ(pageContext.urlScope().get(PROJ));
						pageContext.write("'\n\t\t\tand m.uid =  '");
						pageContext.writePSQ(pageContext.sessionScope().get(USERID));
						pageContext.write("'\n\t\t\tand (s.subnotetype is null or s.subnotetype <> 2)\n\t\t\tand s.chk = 1\n\t\t\torder by s.datecreated desc\n\t");
						}while(query_80.doAfterBody()==IterationTag.EVAL_BODY_AGAIN);
					}
					catch(Throwable t){
					query_80.doCatch(t);
					}
					finally {
					if(_doStartTag!=Tag.EVAL_BODY_INCLUDE)
					pageContext.popBody();
					query_80.doFinally();
					}
				}
				if(query_80.doEndTag()==Tag.SKIP_PAGE)
				throw Abort.newInstance(Abort.SCOPE_PAGE);}
				finally {
				pageContext.reuse(query_80);}
				}
				finally {
				pageContext.outputEnd();
				}
				pageContext.write("\n\n");
			}
			else {
				pageContext.write("\n\n\t");
				pageContext.outputStart();
				try {Query query_81 = (railo.runtime.tag.Query)pageContext.use("railo.runtime.tag.Query");
				try{
				// Also named getCards, so all later code reads the filtered set without checking
				// the mode.
				query_81.setName("getCards");
				int _doStartTag=query_81.doStartTag();
				if(_doStartTag!=Tag.SKIP_BODY) {
					pageContext.initBody(query_81,_doStartTag);
					try{
						do {
						pageContext.write("\n\t\tselect s.subnoteid, s.subnotename,subnotes, s.parentid\n\t\tfrom mytamain m inner join subnote s on s.parentID = m.taid\n\t\twhere m.project = '");
						pageContext.writePSQ(pageContext.urlScope().get(PROJ));
						pageContext.write("'\n\t\t\tand m.uid =  '");
						pageContext.writePSQ(pageContext.sessionScope().get(USERID));
						pageContext.write("'\n\t\t\tand (s.subnotetype is null or s.subnotetype <> 2)\n\t\t\tand s.chk = 1\n\t\t\torder by s.datecreated desc\n\t");
						}while(query_81.doAfterBody()==IterationTag.EVAL_BODY_AGAIN);
					}
					catch(Throwable t){
					query_81.doCatch(t);
					}
					finally {
					if(_doStartTag!=Tag.EVAL_BODY_INCLUDE)
					pageContext.popBody();
					query_81.doFinally();
					}
				}
				if(query_81.doEndTag()==Tag.SKIP_PAGE)
				throw Abort.newInstance(Abort.SCOPE_PAGE);}
				finally {
				pageContext.reuse(query_81);}
				}
				finally {
				pageContext.outputEnd();
				}
				pageContext.write("\n\n");
			}
		}
		pageContext.write("\t\n\n\n\n");
		// Saved to session.pro, which the navigation buttons read; it is overwritten on every
		// request, so it follows the last project viewed.
		pageContext.sessionScope().set(PRO,pageContext.urlScope().get(PROJ));
		// loadcard replaces the front cell A<id> with the output of editCard.cfm, passing the
		// parent id, the card id and the editrow computed further down.
		pageContext.write("\n\t\n<html>\n<head>\n\t<script src=\"../jQuery/jquery-1.8.0.min.js\"></script>\t\n\t<script type=\"text/javascript\">\n\t\t\n\t\tfunction loadcard(id,pid,editrow) {\n\t\t\t$(\"#A\"+id).load(\"editCard.cfm?taid=\"+pid+\"&subnoteid=\"+id+\"&row=\"+editrow);\n\t\t}\n\t\t\n\t\t// displayed edited/saved card\t\t\n\t\tfunction showEdited() {\n\t\t");
		{
			// When view is non-empty, showEdited reveals the back cell <view>TXT on body load;
			// jsString keeps the id inside the single-quoted JavaScript string.
			boolean __cond0 = (Operator.compare((Object) pageContext.urlScope().get(VIEW),"")!=0);
			if(__cond0) {
				pageContext.write("\n\t\t\t");
				pageContext.outputStart();
				try {
					pageContext.write("\n\t\t\t\tdocument.getElementById('");
					pageContext.write(jsString(Caster.toString((pageContext.urlScope().get(VIEW)))));
					pageContext.write("TXT').style.display = 'block';\n\t\t\t");
				}
				finally {
				pageContext.outputEnd();
				}
				pageContext.write("\n\t\t");
			}
		}
		pageContext.write("\n\t\t}\n\t\t\n\t\tfunction delLink(url) {\n\t\t var c = confirm(\"Are you sure you want to delete?\"); \n\t\t if (c) \n\t\t   {\n\t\t   document.location.href=url;\n\t\t   }\n\t\t }\n\t \n\t\n\t\tfunction cls() {\n\t\t\tclose();\n\t\t\t}\n\t\t");
		{
			// An empty getCards makes the browser close this window and reload the opener; the
			// server still renders the rest of the page.
			boolean __cond1 = (Operator.compare(VariableUtilImpl.recordcount(pageContext,pageContext.us().getCollection(GETCARDS)),0D)==0);
			if(__cond1) {
				pageContext.write("\n\t\t\tcls(); window.opener.location.reload(false);\n\t\t");
			}
		}
		pageContext.write("\t\n\t\t\n\t</script>\n\t\n\t<style type=\"text/css\">\t\t\n\t\ttable.cardsTop {\n\t\t\tmargin-left: 15%;\n\t\t\twidth:500px;\n\t\t\theight:30px;\n\t\t\t// margin: 20px;\n\t\t}\n\t\ttable.cards {\n\t\t\tborder:2px solid skyblue; \n\t\t\tmargin-left: 15%;\n\t\t\twidth:500px;\n\t\t\theight:300px;\n\t\t\t// margin: 20px;\n\t\t}\n\t</style>\n</head>\n\n\n");
		{
			// Unscoped row lands in the variables scope with default 1, which is the card shown
			// when URL.row is absent.
			String _tmpName0="row";
			Object _tmpValue0="1";
			pageContext.param("any",_tmpName0,_tmpValue0);
		}
		pageContext.write("\n");
		{
			// URL.row carries the row last shown, so the card to show is URL.row + 1; for example,
			// row=2 gives 3. From here on row holds a double.
			boolean __cond0 = (IsDefined.call(pageContext,"URL.row"));
			if(__cond0) {
				pageContext.write("\n\t\n\t");
				pageContext.us().set(ROW,Caster.toDouble(Caster.toDoubleValue(pageContext.urlScope().get(ROW))+1.0));
				pageContext.write("\n");
			}
		}
		pageContext.write("\n");
		{
			// Past the last record the counter wraps: with 3 cards, row=3 in the URL gives 4 > 3,
			// so row becomes 1. With zero cards, 1 > 0, so row is set to 1 again.
			boolean __cond2 = (Operator.compare((Object) pageContext.us().get(ROW),(Object) VariableUtilImpl.recordcount(pageContext,pageContext.us().getCollection(GETCARDS)))>0);
			if(__cond2) {
				pageContext.write("\n\t\t");
				pageContext.us().set(ROW,Caster.toDouble(1.0));
				pageContext.write("\n");
			}
		}
		pageContext.write("\n\t\t\n<body onload=\"showEdited();\">\n\n<table>\t\n\n\n");
		{
			// The button bar follows the query mode. Mode 0 offers re-study (resty=1) when
			// getCards2 has rows and a Next button that keeps resty=0. Otherwise, Show All returns
			// to resty=0 and Next keeps resty=1.
			boolean __cond3 = (Operator.compare(pageContext.urlScope().get(RESTY),0D)==0);
			if(__cond3) {
				pageContext.write("\n\t<tr>\n\t\t<td colspan=2></td>\n\t\t<td align=\"right\">\n\t\t\t<table class=\"cardsTop\">\n\t\t\t\t<tr>\n\t\t\t\t\t<td align=\"right\">\n\t\t\t\t\t");
				pageContext.outputStart();
				try {
					pageContext.write("\t\t\t\t\t\n\t\t\t\t\t\t");
					{
						boolean __cond4 = (Operator.compare(VariableUtilImpl.recordcount(pageContext,pageContext.us().getCollection(GETCARDS2)),0D)>0);
						if(__cond4) {
							pageContext.write("\t\t\t\t\t\t\n\t\t\t\t\t\t\t\t<input type=\"button\" name=\"restudy\" id=\"restudy\" value=\" Show Cards that Need Re-study \" onclick=\"document.location.href='flashcards.cfm?proj=");
							pageContext.write(urlParam(Caster.toString(pageContext.sessionScope().get(PRO))));
							pageContext.write("&resty=1';\" style=\"border:1px solid skyblue;\">\n\t\t\t\t\t\t");
						}
					}
					pageContext.write("\t\n\t\t\t\t\t\t");
					{
						// Next appears only with more than one card. It passes the current row,
						// not row + 1, because the next request adds 1 itself.
						boolean __cond5 = (Operator.compare(VariableUtilImpl.recordcount(pageContext,pageContext.us().getCollection(GETCARDS)),1D)>0);
						if(__cond5) {
							pageContext.write("\n\t\t\t\t\t\t\t&nbsp;&nbsp;\n\t\t\t\t\t\t\t<input type=\"button\" name=\"next\" id=\"next\" value=\" Next \" onclick=\"document.location.href='flashcards.cfm?proj=");
							pageContext.write(urlParam(Caster.toString(pageContext.sessionScope().get(PRO))));
							pageContext.write("&row=");
							pageContext.write(Caster.toString(pageContext.us().get(ROW)));
							pageContext.write("&resty=0';\" style=\"border:1px solid skyblue;\">\n\t\t\t\t\t\t");
						}
					}
					pageContext.write("\n\t\t\t\t\t");
				}
				finally {
				pageContext.outputEnd();
				}
				pageContext.write("\t\n\t\t\t\t\t</td>\n\t\t\t\t</tr>\n\t\t\t\t<tr height=\"10\">\n\t\t\t\t\t<td></td>\n\t\t\t\t</tr>\n\t\t\t</table>\n\t\t</td>\n\t</tr>\n");
			}
			else {
				pageContext.write("\n\t<tr>\n\t\t<td colspan=2></td>\n\t\t<td align=\"right\">\n\t\t\t<table class=\"cardsTop\">\n\t\t\t\t<tr>\n\t\t\t\t\t<td align=\"right\">\n\t\t\t\t\t");
				pageContext.outputStart();
				try {
					pageContext.write("\n\t\t\t\t\t\t<input type=\"button\" name=\"showall\" id=\"showall\" value=\" Show All \" onclick=\"document.location.href='flashcards.cfm?proj=");
					pageContext.write(urlParam(Caster.toString(pageContext.sessionScope().get(PRO))));
					pageContext.write("&resty=0';\" style=\"border:1px solid skyblue;\">\n\t\t\t\t\t\n\t\t\t\t\t\t");
					{
						// Same rule as in mode 0, but Next keeps resty=1 so stepping stays within
						// the chk = 1 subset.
						boolean __cond6 = (Operator.compare(VariableUtilImpl.recordcount(pageContext,pageContext.us().getCollection(GETCARDS)),1D)>0);
						if(__cond6) {
							pageContext.write("\n\t\t\t\t\t\t\t&nbsp;&nbsp;\n\t\t\t\t\t\t\t<input type=\"button\" name=\"next\" id=\"next\" value=\" Next \" onclick=\"document.location.href='flashcards.cfm?proj=");
							pageContext.write(urlParam(Caster.toString(pageContext.sessionScope().get(PRO))));
							pageContext.write("&row=");
							pageContext.write(Caster.toString(pageContext.us().get(ROW)));
							pageContext.write("&resty=1';\" style=\"border:1px solid skyblue;\">\n\t\t\t\t\t\t");
						}
					}
					pageContext.write("\t\t\t\t\t\t\t\n\t\t\t\t\t");
				}
				finally {
				pageContext.outputEnd();
				}
				pageContext.write("\n\t\t\t\t\t</td>\n\t\t\t\t</tr>\n\t\t\t\t<tr height=\"10\">\n\t\t\t\t\t<td></td>\n\t\t\t\t</tr>\n\t\t\t</table>\n\t\t</td>\n\t</tr>\t\n");
			}
		}
		pageContext.write("\n\n\n\n");
		{
			// The flip hint is shown only on row 1, which is also the card shown after wrapping.
			boolean __cond7 = (Operator.compare((Object) (pageContext.us().get(ROW)),(double)(1))==0);
			if(__cond7) {
				pageContext.write("\n\t<tr>\n\t\t<td colspan=2></td>\n\t\t<td align=\"right\">\n\t\t\t<table class=\"cardsTop\">\n\t\t\t\t<tr>\n\t\t\t\t\t<td align=\"right\">\n\t\t\t\t\t<span style=\"vertical-align:bottom; color:green; font-size:12px\">\n\t\t\t\t\tClick on the card to flip\n\t\t\t\t\t</span>\n\t\t\t\t\t</td>\n\t\t\t\t</tr>\n\t\t\t</table>\t\t\n\t\t</td>\n\t</tr>\n\t<tr height=3>\n\t\t<td colspan=3></td>\n\t</tr>\t\n");
			}
		}
		pageContext.write("\n\t\t\n");
		pageContext.outputStart();
		try {
			// Each card field is read as getCards.column[row], with row turned into a string
			// index. The subnoteid builds the ids A<id> for the front and <id>TXT for the back,
			// which the handlers here, loadcard and showEdited all rely on. Clicking the outer
			// cell flips the card: if the back is hidden it hides the front and scrolls to and
			// shows the back, otherwise it shows the front again.
			pageContext.write("\n\t<tr>\n\t\t<td colspan=2></td>\n\t\t\n\t\t<td align=\"right\" onclick=\"if (document.getElementById('");
			pageContext.write(Caster.toString(pageContext.get(pageContext.getCollection(pageContext.us().getCollection(GETCARDS),SUBNOTEID),Caster.toString((pageContext.us().get(ROW))))));
			pageContext.write("TXT').style.display !== 'block') {document.getElementById('A");
			pageContext.write(Caster.toString(pageContext.get(pageContext.getCollection(pageContext.us().getCollection(GETCARDS),SUBNOTEID),Caster.toString((pageContext.us().get(ROW))))));
			pageContext.write("').style.display='none';document.getElementById('");
			pageContext.write(Caster.toString(pageContext.get(pageContext.getCollection(pageContext.us().getCollection(GETCARDS),SUBNOTEID),Caster.toString((pageContext.us().get(ROW))))));
			pageContext.write("TXT').scrollIntoView();document.getElementById('");
			pageContext.write(Caster.toString(pageContext.get(pageContext.getCollection(pageContext.us().getCollection(GETCARDS),SUBNOTEID),Caster.toString((pageContext.us().get(ROW))))));
			pageContext.write("TXT').style.display='block';} else {document.getElementById('");
			pageContext.write(Caster.toString(pageContext.get(pageContext.getCollection(pageContext.us().getCollection(GETCARDS),SUBNOTEID),Caster.toString((pageContext.us().get(ROW))))));
			pageContext.write("TXT').style.display='none';document.getElementById('A");
			pageContext.write(Caster.toString(pageContext.get(pageContext.getCollection(pageContext.us().getCollection(GETCARDS),SUBNOTEID),Caster.toString((pageContext.us().get(ROW))))));
			pageContext.write("').style.display='block';}\">\n\n\t\t<table class=\"cards\" id=\"t");
			pageContext.write(Caster.toString((pageContext.us().get(ROW))));
			pageContext.write("\">\n\t\t\t<tr height=\"10\">\n\t\t\t<td colspan=3></td>\n\t\t\t</tr>\n\t\t\t<tr height=\"12\">\n\t\t\t\t<td width=\"10\"></td>\n\t\t\t\t<td id=\"A");
			pageContext.write(Caster.toString(pageContext.get(pageContext.getCollection(pageContext.us().getCollection(GETCARDS),SUBNOTEID),Caster.toString((pageContext.us().get(ROW))))));
			// The front cell stops propagation so the outer cell's toggle does not flip the card
			// straight back. It shows the back and hides the element whose id is help followed by
			// the row.
			pageContext.write("\" align=\"center\" onclick=\"event.stopPropagation();document.getElementById('A");
			pageContext.write(Caster.toString(pageContext.get(pageContext.getCollection(pageContext.us().getCollection(GETCARDS),SUBNOTEID),Caster.toString((pageContext.us().get(ROW))))));
			pageContext.write("').style.display='none';document.getElementById('");
			pageContext.write(Caster.toString(pageContext.get(pageContext.getCollection(pageContext.us().getCollection(GETCARDS),SUBNOTEID),Caster.toString((pageContext.us().get(ROW))))));
			pageContext.write("TXT').scrollIntoView();document.getElementById('");
			pageContext.write(Caster.toString(pageContext.get(pageContext.getCollection(pageContext.us().getCollection(GETCARDS),SUBNOTEID),Caster.toString((pageContext.us().get(ROW))))));
			pageContext.write("TXT').style.display='block';document.getElementById('help");
			pageContext.write(Caster.toString((pageContext.us().get(ROW))));
			pageContext.write("').style.display='none';\">\n\t\t\t\t\t<a name=\"A");
			pageContext.write(Caster.toString(pageContext.get(pageContext.getCollection(pageContext.us().getCollection(GETCARDS),SUBNOTEID),Caster.toString((pageContext.us().get(ROW))))));
			pageContext.write("\">\t\n\t\t\t\t\t<span style=\"font-size:200%;\">");
			// The card name and, further down, the subnotes text are written into the markup as
			// stored.
			pageContext.write(Caster.toString(pageContext.get(pageContext.getCollection(pageContext.us().getCollection(GETCARDS),SUBNOTENAME),Caster.toString((pageContext.us().get(ROW))))));
			pageContext.write("</span>\t\t\t\n\t\t\t\t\t<br/>\n\t\t\t\t</td>\n\t\t\t\t<td width=\"10\"></td>\n\t\t\t</tr>\n\t\t\t\n\t\t\t<tr valign=\"top\">\n\t\t\t\t<td width=\"10\"></td>\n\t\t\t\t<td id=\"");
			pageContext.write(Caster.toString(pageContext.get(pageContext.getCollection(pageContext.us().getCollection(GETCARDS),SUBNOTEID),Caster.toString((pageContext.us().get(ROW))))));
			pageContext.write("TXT\" style=\"display:none;vertical-align: top\" width=\"90%\">\t\t\t\t\n\t\t\t\t\t<a name=\"");
			pageContext.write(Caster.toString(pageContext.get(pageContext.getCollection(pageContext.us().getCollection(GETCARDS),SUBNOTEID),Caster.toString((pageContext.us().get(ROW))))));
			pageContext.write("TXT\">\n\t\t\t\t\t");
			pageContext.write(Caster.toString(pageContext.get(pageContext.getCollection(pageContext.us().getCollection(GETCARDS),SUBNOTES),Caster.toString((pageContext.us().get(ROW))))));
			pageContext.write("\t\t\t\t\t\n\t\t\t\t\t<br/><br/><br/>\t\t\t\t\n\t\t\t\t</div>\n\t\t\t\t</td>\n\t\t\t\t<td width=\"10\"></td>\n\t\t\t</tr>\t\t\t\t\n\t\t\t\n\t\t\t<tr height=\"5\">\n\t\t\t\t<td colspan=3></td>\n\t\t\t</tr>\t\t\n\t\t</table>\n\t\t\t\n\t");
			// editrow is row - 1 because this page adds 1 to URL.row: row 3 gives editrow 2, and a
			// request carrying row=2 shows row 3 again.
			pageContext.us().set(EDITROW,Caster.toDouble(Caster.toDoubleValue(pageContext.us().get(ROW))-1.0));
			pageContext.write("\n\t<table class=\"cardsTop\">\n\t<tr>\n\t\t<td colspan=3 align=\"right\">\n\t\t\t<input type=\"button\" name=\"del\" id=\"d");
			pageContext.write(Caster.toString(pageContext.get(pageContext.getCollection(pageContext.us().getCollection(GETCARDS),SUBNOTEID),Caster.toString((pageContext.us().get(ROW))))));
			// delLink asks for confirmation before going to delSubnote.cfm with this card's id.
			pageContext.write("\" value=\"Delete\" onclick=\"delLink('delSubnote.cfm?subnoteid=");
			pageContext.write(Caster.toString(pageContext.get(pageContext.getCollection(pageContext.us().getCollection(GETCARDS),SUBNOTEID),Caster.toString((pageContext.us().get(ROW))))));
			// This older Edit button sits inside an HTML comment, so the browser ignores it, but
			// the server still evaluates every expression in it.
			pageContext.write("')\" style=\"border:1px solid skyblue;\"> &nbsp; \n\t\t\t\n\t\t\t<!--\n\t\t\t<input type=\"button\" name=\"edit\" id=\"edit");
			pageContext.write(Caster.toString(pageContext.get(pageContext.getCollection(pageContext.us().getCollection(GETCARDS),SUBNOTEID),Caster.toString((pageContext.us().get(ROW))))));
			pageContext.write("\" value=\"edit\" onclick=\"document.getElementById('A");
			pageContext.write(Caster.toString(pageContext.get(pageContext.getCollection(pageContext.us().getCollection(GETCARDS),SUBNOTEID),Caster.toString((pageContext.us().get(ROW))))));
			pageContext.write("').innerHTML='';document.getElementById('A");
			pageContext.write(Caster.toString(pageContext.get(pageContext.getCollection(pageContext.us().getCollection(GETCARDS),SUBNOTEID),Caster.toString((pageContext.us().get(ROW))))));
			pageContext.write("').onclick='';loadcard(");
			pageContext.write(Caster.toString(pageContext.get(pageContext.getCollection(pageContext.us().getCollection(GETCARDS),SUBNOTEID),Caster.toString((pageContext.us().get(ROW))))));
			pageContext.write(",");
			pageContext.write(Caster.toString(pageContext.get(pageContext.getCollection(pageContext.us().getCollection(GETCARDS),PARENTID),Caster.toString((pageContext.us().get(ROW))))));
			pageContext.write(",");
			pageContext.write(Caster.toString((pageContext.us().get(EDITROW))));
			// The active Edit button empties the front cell and then calls loadcard with the card
			// id, the parent id and editrow.
			pageContext.write(");\">\n\t\t\t-->\n\t\t\t<input type=\"button\" name=\"edit\" id=\"edit");
			pageContext.write(Caster.toString(pageContext.get(pageContext.getCollection(pageContext.us().getCollection(GETCARDS),SUBNOTEID),Caster.toString((pageContext.us().get(ROW))))));
			pageContext.write("\" value=\"Edit\" onclick=\"document.getElementById('A");
			pageContext.write(Caster.toString(pageContext.get(pageContext.getCollection(pageContext.us().getCollection(GETCARDS),SUBNOTEID),Caster.toString((pageContext.us().get(ROW))))));
			pageContext.write("').innerHTML='';loadcard(");
			pageContext.write(Caster.toString(pageContext.get(pageContext.getCollection(pageContext.us().getCollection(GETCARDS),SUBNOTEID),Caster.toString((pageContext.us().get(ROW))))));
			pageContext.write(",");
			pageContext.write(Caster.toString(pageContext.get(pageContext.getCollection(pageContext.us().getCollection(GETCARDS),PARENTID),Caster.toString((pageContext.us().get(ROW))))));
			pageContext.write(",");
			pageContext.write(Caster.toString((pageContext.us().get(EDITROW))));
			pageContext.write(");\" style=\"border:1px solid skyblue;\">\n\t\t</td>\n\t</tr>\t\t\t\t\n\t<tr height=\"20\">\n\t\t<td colspan=3></td>\n\t</tr>\n\t</table>\n\t\n\t\t</td>\n\t</tr>\n");
		}
		finally {
		pageContext.outputEnd();
		}
		// Closes the outer table opened before the button bar, after the one card cell for this
		// request.
		pageContext.write("\t\n</table>\n\n\n\n</body>\n</html>");
	}
}
