/*
 * Renders a note search results page: it checks the SearchTerm URL parameter, queries up to 50 of
 * the session user's notes whose project, tag or notes contain the term, and writes one HTML table
 * row per match. call() first registers the user functions fullLeft, getKids and getKid in the
 * variables scope, because the row loop looks them up there; udfCall routes their invocations by
 * index to udf0, udf1 and udf2. Each row uses the page variables flag, map2 and graf as counters.
 * They are built from the row's columns and session settings, tested to pick which image, drawing
 * and map controls to write, and reset to zero before the next row. A database error in the search
 * query is caught and replaced by a one-row placeholder query, while a missing or empty term, or
 * an empty result, ends the request through an abort.
 */
package knb;

import javax.servlet.jsp.tagext.IterationTag;
import javax.servlet.jsp.tagext.Tag;

import railo.runtime.Page;
import railo.runtime.PageContext;
import railo.runtime.PageContextImpl;
import railo.runtime.exp.PageException;
import railo.runtime.functions.displayFormatting.DateFormat;
import railo.runtime.functions.displayFormatting.ParagraphFormat;
import railo.runtime.functions.file.FileExists;
import railo.runtime.functions.query.QueryAddRow;
import railo.runtime.functions.query.QueryNew;
import railo.runtime.functions.query.QuerySetCell;
import railo.runtime.functions.query.ValueList;
import railo.runtime.functions.string.FindNoCase;
import railo.runtime.functions.string.Left;
import railo.runtime.functions.string.Len;
import railo.runtime.functions.string.Mid;
import railo.runtime.functions.string.REFind;
import railo.runtime.functions.string.Replace;
import railo.runtime.functions.string.Reverse;
import railo.runtime.functions.string.Right;
import railo.runtime.functions.struct.StructKeyExists;
import railo.runtime.interpreter.VariableInterpreter;
import railo.runtime.op.Caster;
import railo.runtime.op.Operator;
import railo.runtime.tag.Abort;
import railo.runtime.tag.Module;
import railo.runtime.tag.ProcessingDirective;
import railo.runtime.tag.Query;
import railo.runtime.tag.QueryParam;
import railo.runtime.type.Array;
import railo.runtime.type.Collection;
import railo.runtime.type.FunctionArgument;
import railo.runtime.type.FunctionArgumentImpl;
import railo.runtime.type.KeyImpl;
import railo.runtime.type.List;
import railo.runtime.type.QueryImpl;
import railo.runtime.type.UDF;
import railo.runtime.type.UDFImpl;
import railo.runtime.type.UDFProperties;
import railo.runtime.type.ref.VariableReference;
import railo.runtime.util.NumberIterator;
import railo.runtime.util.VariableUtilImpl;

public final class searchresults2_cfm$cf extends Page   {
 
	/**
	 * Metadata for fullLeft, which udfCall dispatches as index 0; it declares two required,
	 * untyped arguments, str and count, with no defaults. Instance field initializers run in
	 * declaration order during construction, so this field and the getKidsProps and getKidProps
	 * fields further down are all set before call() can run.
	 */
	private final UDFProperties fullLeftProps=new UDFProperties(this,new FunctionArgument[] {new FunctionArgumentImpl(STR,"any",(short)0,true,0,true,"","",null),new FunctionArgumentImpl(COUNT,"any",(short)0,true,0,true,"","",null)},0,"fullLeft",(short)0,null,true,false,1,"","","",null,null,null);
	
	@Override
	public final int getVersion(){return 3010201;}
	@Override
	public final long getSourceLastModified(){return 1373659022000L;}
	@Override
	public final long getCompileTime(){return 1373676045241L;}
	/**
	 * Page body for one request: registers the functions, writes the layout, validates the term,
	 * runs the search, then renders the result table inside a whitespace-suppressing directive.
	 * The flow can stop early through an Abort exception, which propagates out of call() and skips
	 * everything after it.
	 */
	@Override
	public final void call(PageContext pageContext) throws Throwable {
		//UDF
		pageContext.variablesScope().set(FULL_LEFT,new UDFImpl(fullLeftProps));
		// All three functions must be stored before the row loop, which resolves them with
		// pageContext.getFunction against the undefined scope and so finds these variables-scope
		// entries.
		pageContext.variablesScope().set(GET_KIDS,new UDFImpl(getKidsProps));
		pageContext.variablesScope().set(GET_KID,new UDFImpl(getKidProps));
		
		// Opens a left spacer, a right panel for the included template and the zone div for
		// results; the zone div is closed by the last write in call().
		pageContext.write("\r\n<div id=\"leftNav\" style=\"width: 1%; float:left\">\r\n</div>\r\n\r\n<div id=\"rightNav\" style=\"width: 48%; float:left; background-color:#DFE8F6\">\r\n\t");
		// Runs the included template within the same request and page context, so variables it
		// defines are visible to the code that follows.
		pageContext.doInclude("coreDataUIa_simpler.cfm");
		pageContext.write("\t\r\n</div>\r\n\r\n<DIV id=\"zone\" style=\"width: 51%; float:right\">\r\n\r\n\r\n");
		
		// abort when the URL carries no search term or an empty one
		if (!StructKeyExists.call(pageContext,Caster.toStruct(pageContext.urlScope()),"SearchTerm") || Operator.compare(Len.call(pageContext,Caster.toString(pageContext.urlScope().get(SEARCH_TERM))),0D) == 0){pageContext.write("\r\n\t\t\tNothing to search for! <br/><br/> <form><input type=\"button\" onclick=\"document.location.href='index.cfm?more=1'\" value=\"Home\" style=\"background-color:#BDD3FF;\"></form>\r\n");
		// The Abort tag's end result is SKIP_PAGE, so the check below throws an Abort exception
		// and nothing more is written; the finally block returns the pooled tag instance either
		// way.
		Abort _abort=(Abort) pageContext.use("railo.runtime.tag.Abort");
		try {
			_abort.doStartTag();
			if(_abort.doEndTag()==Tag.SKIP_PAGE)throw railo.runtime.exp.Abort.newInstance(0);
		} finally {
			 pageContext.reuse(_abort);
		}
		pageContext.write("\r\n");
		}
		pageContext.write("\r\n\r\n");
		// param only assigns when the variable is undefined, so a session without userID searches
		// with the literal uid value 'pass'.
		pageContext.param("any","session.userID","pass");
		pageContext.write("\r\n\r\n");
		// success starts at 1 and is set to 0 only by the database-error handler below; the
		// placeholder-query test after the search reads it.
		pageContext.param("any","success","1");
		pageContext.write("\t\r\n  ");
		
		// The inner try handles errors from the search query, and the outer try only rethrows what
		// the inner catch lets through.
		try{
		try{
		
			pageContext.write("\t\r\n    ");
			pageContext.outputStart();
			try {
			Query _query=(Query) pageContext.use("railo.runtime.tag.Query");
			try {
				_query.setName("getData");
				// The datasource name is read from tads through the undefined scope; nothing in
				// this file assigns it.
				_query.setDatasource(Caster.toString(pageContext.us().get(TADS)));
				// Caps the result at 50 rows, so every count shown later on this page is at most
				// 50.
				_query.setMaxrows(50D);
				int _doStartTag=_query.doStartTag();
				if(_doStartTag!=Tag.SKIP_BODY) {
					// Buffers the tag body, so the text written inside the loop becomes the SQL
					// statement instead of page output.
					pageContext.initBody(_query,_doStartTag);
					try {
					do {
						// hours_spent is selected as an empty string column, so later code sees
						// the column but never a stored value.
						pageContext.write("\r\n       select taID, uid, ddate, project, priority_level, tag, start, stop, future, dataMode, buddyYN, imageLink, imageYN, svgFile,   \r\n  \t\t '' as hours_spent, notes\r\n  \t from myTAmain \r\n    \t where uid = ");
						QueryParam _queryparam=(QueryParam) pageContext.use("railo.runtime.tag.QueryParam");
						try {
							// The user id is bound as a VARCHAR parameter of at most 128
							// characters instead of being written into the SQL text.
							_queryparam.setValue(pageContext.sessionScope().get(USER_ID));
							_queryparam.setCfsqltype("CF_SQL_VARCHAR");
							_queryparam.setMaxlength(128D);
							_queryparam.doStartTag();
							if(_queryparam.doEndTag()==Tag.SKIP_PAGE)throw railo.runtime.exp.Abort.newInstance(0);
						} finally {
							 pageContext.reuse(_queryparam);
						}
						pageContext.write("\r\n  \t\t\t\t\t\t\tand (project LIKE '%");
						// The search term is written through writePSQ into three LIKE patterns
						// wrapped in percent signs, so a row matches when the term appears
						// anywhere in project, tag or notes.
						pageContext.writePSQ(pageContext.urlScope().get(SEARCH_TERM));
						pageContext.write("%' or tag LIKE '%");
						pageContext.writePSQ(pageContext.urlScope().get(SEARCH_TERM));
						pageContext.write("%' or notes LIKE '%");
						pageContext.writePSQ(pageContext.urlScope().get(SEARCH_TERM));
						pageContext.write("%')\t\t\t\t\r\n    \t order by ddate DESC\r\n    ");
					} while(_query.doAfterBody()==IterationTag.EVAL_BODY_AGAIN);
					} catch(Throwable t){
						// Errors raised while building the SQL body are handed to the tag's own
						// doCatch.
						_query.doCatch(t);
					}
					finally {
						// popBody is needed only when a body buffer was pushed; with
						// EVAL_BODY_INCLUDE no buffer exists and popping would remove the page's
						// writer.
						if(_doStartTag!=Tag.EVAL_BODY_INCLUDE)pageContext.popBody();
						_query.doFinally();						
					}
				}
				// A SKIP_PAGE result from the query end is turned into an Abort, as with every tag
				// on this page.
				if(_query.doEndTag()==Tag.SKIP_PAGE)throw railo.runtime.exp.Abort.newInstance(0);
			} finally {
				 pageContext.reuse(_query);
			}
			} finally {
				pageContext.outputEnd();
			}
			pageContext.write("\r\n\r\n  \t\r\n  ");
			
			}
			catch(Throwable t){
				// Abort exceptions must pass through untouched, otherwise an abort raised inside
				// the query would be swallowed like an error.
				if(railo.runtime.exp.Abort.isAbort(t))throw t;
				// The current cfcatch value is saved so that it can be restored after the handler
				// sets its own.
				PageException pe = ((PageContextImpl)pageContext).getCatch();
				PageException detail=Caster.toPageException(t);
				// Only exceptions of type database are absorbed; the result name getData is then
				// left unset, and the placeholder query below fills that gap.
				if(detail.typeEqual("database")) {
				((PageContextImpl)pageContext).setCatch(detail,true,true);

				// Marking success as 0 is the only signal to the following block that the search
				// failed.
				pageContext.us().set(SUCCESS,Caster.toDouble(0D));
				((PageContextImpl)pageContext).setCatch(pe);
			}
			else {
				((PageContextImpl)pageContext).setCatch(detail,false,true);
				// Any non-database error is recorded as the current catch and rethrown, ending the
				// request with that error.
				throw detail;
			}}
			
			
			}
			catch(Throwable t) {
				// Rethrows unchanged, so this outer layer adds no handling of its own.
				throw t;
			}
		pageContext.write("\r\n\r\n");
		// After a failed search, getData becomes a one-row query whose recordcount and future
		// cells both hold the string 0.
		if(Operator.compare(pageContext.us().get(SUCCESS),0D)==0) {pageContext.write("\r\n   ");
		pageContext.us().set(GET_DATA,QueryNew.call(pageContext,"recordcount,future"));
		pageContext.write("\r\n\t ");
		// tmp only receives return values of the query functions and is never read on this page.
		pageContext.us().set(TMP,Caster.toRef(QueryAddRow.call(pageContext,Caster.toQuery(pageContext.us().get(GET_DATA)),1D)));
		pageContext.write("\r\n\t ");
		pageContext.us().set(TMP,Caster.toRef(QuerySetCell.call(pageContext,Caster.toQuery(pageContext.us().get(GET_DATA)),"recordcount","0",1D)));
		pageContext.write("\r\n   ");
		pageContext.us().set(TMP,Caster.toRef(QuerySetCell.call(pageContext,Caster.toQuery(pageContext.us().get(GET_DATA)),"future","0",1D)));
		pageContext.write("\t\r\n");
		}
		pageContext.write("\r\n\r\n");
		pageContext.write("\r\n\r\n");
		pageContext.write("\r\n");
		pageContext.write("\r\n\t\t\t\t\t\t\t\r\n");
		// Defaults applied only to undefined variables; flag, map2 and graf start at 0 so the
		// first row's counters begin from zero.
		pageContext.param("any","height","150");
		pageContext.write("\t\t\t\t\t\t\t\r\n");
		pageContext.param("any","project","Edit");
		pageContext.write("\t\r\n");
		pageContext.param("any","graf","0");
		pageContext.write("\r\n");
		pageContext.param("any","flag","0");
		pageContext.write("\r\n");
		pageContext.param("any","map2","0");
		pageContext.write("\r\n");
		// Session defaults: conMap2 adds one to map2 on every row when it equals 1, and noteofnote
		// decides whether long notes get subnote links.
		pageContext.param("any","session.conMap2","0");
		pageContext.write("\r\n");
		pageContext.param("any","session.noteofnote","0");
		pageContext.write("\r\n\t\t\t\t\t\t\r\n\r\n\r\n");
		// Whitespace suppression applies to everything written inside this directive's body, which
		// holds the whole result table.
		ProcessingDirective _processingdirective=(ProcessingDirective) pageContext.use("railo.runtime.tag.ProcessingDirective");
		try {
			_processingdirective.hasBody(true);
			_processingdirective.setSuppresswhitespace(true);
			int _doStartTag=_processingdirective.doStartTag();
			if(_doStartTag!=Tag.SKIP_BODY) {
				pageContext.initBody(_processingdirective,_doStartTag);
				try {
				do {
					pageContext.write("\r\n\t\t\r\n\t<DIV id=\"mybody\">\r\n\t<table>\r\n\t\r\n\t<tr><td width=\"90%\" colspan=\"2\" align=\"right\" style=\"height:10; valign:top; font-size:-2;\">\t\r\n\t<form>\r\n  \t<input type=\"button\" id=\"goHome\" name=\"goHome\" value=\"Home\" onclick=\"document.location.href='index.cfm?more=1'\" style=\"background-color:#BDD3FF;\">&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;  \r\n \t</form>\r\n\t</td>\r\n\t</tr>  \r\n\t\t\t\t\r\n\t\t\t<tr><td width=\"90%\" colspan=\"2\">\t\t\t\t\t\r\n\t\t\t<table cellpadding=\"0\" cellspacing=\"0\">\r\n\t\t\t<tr><td>\r\n    \t\t\t");
					// With zero rows, a notice is written and the request is aborted, so neither
					// the result table nor the closing markup after it is written.
					if(Operator.compare(VariableUtilImpl.recordcount(pageContext,pageContext.us().getCollection(GET_DATA)),0D)==0) {pageContext.write("\t\r\n    \t\t\t<table> \r\n    \t\t\t\t<tr><td colspan=\"3\" height=\"5\" bgcolor=\"yellow\">No matching results have been found.<br/></td></tr>\r\n        \t</table> \t\r\n\t\t\t\t\t   ");
					Abort _abort=(Abort) pageContext.use("railo.runtime.tag.Abort");
					try {
						_abort.doStartTag();
						if(_abort.doEndTag()==Tag.SKIP_PAGE)throw railo.runtime.exp.Abort.newInstance(0);
					} finally {
						 pageContext.reuse(_abort);
					}
					pageContext.write("\r\n    \t\t\t");
					}
					pageContext.write("\t\t\t\t\t\r\n\t\t\t\t </td></tr>\r\n\t\t\t</table>\r\n\t\t\t</td>\r\n\t\t\t</tr>\r\n\t\t\t\t\t\t\t\t\t\r\n\t\t\t");
					pageContext.us().set(TOTAL,Caster.toDouble(0D));
					pageContext.write("\r\n\t\t\t");
					pageContext.param("any","HOURS_SPENT","1");
					pageContext.write("\r\n\t\t\t");
					// col is 8 because the header row has eight cells; it is the colspan of the
					// rule under the header and of the spacer row after each record.
					pageContext.us().set(COL,Caster.toDouble(8D));
					pageContext.write("\r\n\t\t\t \t\t\t\t\r\n\t\t\t<tr><td colspan=\"2\">\t\t\t\t\t\t\t\t\t\t\t\t\r\n  \t\t<table summary=\"easyDataViewO\" border=\"0\" cellpadding=\"0\" cellspacing=\"0\" width=\"98%\">\r\n        <tr>\r\n        <td width=\"2.5%\"></td>\r\n\t\t\t\t    <td align=\"left\">\r\n\t\t\t\t\t\t<table summary=\"easyDataViewI\" cellpadding=\"0\" cellspacing=\"0\" border=0 align=\"left\">\r\n            <tr>\r\n\t\t\t\t\t\t\t\t<th valign=\"top\" align=\"left\" id=\"dateTH\" title=\"Click to Hide Date; Use Refresh to Restore\">Date &nbsp;&nbsp;</th>\r\n\t\t\t\t\t\t\t\t<th width=\"6\">&nbsp;&nbsp;</th>\r\n\t\t\t\t\t\t\t\t<th valign=\"top\" align=\"left\" id=\"projTH\" valign=\"top\" width=\"12%\" title=\"Click to Hide Activity/Note; Use Refresh to Restore\" nowrap>Subject &nbsp;&nbsp;</th>\t\t\t\t\t\t\t\t\r\n\t\t\t\t\t\t\t\t<th width=\"1.5%\"></th>\r\n\t\t\t\t\t\t\t\t<th valign=\"top\" align=\"left\">Tag&nbsp;</th>\r\n\t\t\t\t\t\t\t\t<th width=\"8\"></th>\t\t\t\t\t\t\t\t\r\n\t\t\t\t\t\t\t\t<th valign=\"top\" align=\"left\" width=\"70%\">Notes</th>\r\n\t\t\t\t\t\t\t\t<th width=\"1.5%\"></th>\r\n\t\t\t\t\t\t<tr/>\r\n\t\t\t\t\t\t\t\t\t\t\t\t \t\t\t\t\t\t\r\n\t\t\t\t\t\t<tr><td colspan=\"");
					pageContext.outputStart();
					try {
					pageContext.write(Caster.toString(pageContext.us().get(COL)));
					} finally {
						pageContext.outputEnd();
					}
					pageContext.write("\"><hr></td></tr>\t\r\n\t\t\t\t\t\t\t\t\t\r\n\t\t\t\t\t\t");
					pageContext.outputStart();
					try {
					// Looks the search result up by its name, so it picks up either the real
					// result or the placeholder query.
					railo.runtime.type.Query _qry=pageContext.getQuery("getData");
					QueryImpl _qryImpl=(QueryImpl)_qry;
					if(_qry.getRecordcount()>0) {
					// Iterates row numbers 1 to recordcount; the loop only runs when there is at
					// least one row.
					NumberIterator _ni=NumberIterator.load(1D,_qry.getRecordcount());
					// Adding the query to the undefined scope makes the current row's columns,
					// such as imageLink and taid, resolve as plain variables inside the loop.
					pageContext.us().addCollection(_qry);
					try{
					// go moves the query's row pointer for this request id; the loop stops once
					// the iterator passes the last row or the move fails.
					while(_ni.isValid() && _qryImpl.go(_ni.current(),pageContext.getId())) {
						int _currrow=_ni.current();
						pageContext.write("\r\n  \t\t\t\t\t\t");
					// flag is a score: +1 for a non-empty imageLink, +1 when it ends in png, -1
					// when imageYN is 1. Example: imageLink x.png with imageYN 0 gives 2 and shows
					// the drawing; with imageYN 1 it gives 1.
					if(!(Operator.compare((pageContext.us().get(IMAGE_LINK)),"")==0)){pageContext.write("\r\n              \t\t\t");
					pageContext.us().set(FLAG,Caster.toDouble(Caster.toDoubleValue(pageContext.us().get(FLAG))+1D));
					pageContext.write("\r\n              ");
					}
					pageContext.write("\t\t\t\r\n              ");
					if(Operator.compare(Right.call(pageContext,Caster.toString(pageContext.us().get(IMAGE_LINK)),3D),"png")==0){pageContext.write("\r\n              \t\t\t");
					pageContext.us().set(FLAG,Caster.toDouble(Caster.toDoubleValue(pageContext.us().get(FLAG))+1D));
					pageContext.write("\r\n              ");
					}
					pageContext.write("\r\n              ");
					if(Operator.compare(pageContext.us().get(IMAGE_YN),1D)==0){pageContext.write("\r\n              \t\t\t");
					pageContext.us().set(FLAG,Caster.toDouble(Caster.toDoubleValue(pageContext.us().get(FLAG))-1D));
					pageContext.write("\r\n              ");
					}
					pageContext.write("\r\n\t\t\t\t\t\t\t");
					// map2 scores +1 when session conMap2 is 1 and +1 when svgFile is non-empty;
					// the two ConMap buttons below are chosen from this total.
					if(Operator.compare(pageContext.sessionScope().get(CONMAP2),1D)==0){pageContext.write("\r\n              \t\t\t");
					pageContext.us().set(MAP2,Caster.toDouble(Caster.toDoubleValue(pageContext.us().get(MAP2))+1D));
					pageContext.write("\r\n              ");
					}
					pageContext.write("\r\n              ");
					if(!(Operator.compare((pageContext.us().get(SVG_FILE)),"")==0)){pageContext.write("\r\n              \t\t\t");
					pageContext.us().set(MAP2,Caster.toDouble(Caster.toDoubleValue(pageContext.us().get(MAP2))+1D));
					pageContext.write("\r\n              ");
					}
					// Element ids are suffixed with currentrow, so each row's date, subject,
					// description and toggle spans get distinct ids for the page's scripts.
					pageContext.write("\r\n  \t\t\t\t\t\t<tr> \r\n              \t<td valign=\"top\" id=\"dateTD");
					pageContext.write(Caster.toString(pageContext.us().get(CURRENT_ROW)));
					pageContext.write("\">");
					// ddate is formatted as mm/dd/yyyy, for example a date value in March 2
					// renders as 03/02/ plus the four-digit year.
					pageContext.write(DateFormat.call(pageContext,(pageContext.us().get(DDATE)),"mm/dd/yyyy"));
					pageContext.write("&nbsp;&nbsp;</td>\r\n\t\t\t\t\t\t\t\t<td width=\"6\"></td>\t\t\r\n\t\t\t\t\t\t\t\t<td id=\"proj");
					pageContext.write(Caster.toString(pageContext.us().get(CURRENT_ROW)));
					pageContext.write("\" valign=\"top\">\t\r\n    \t\t\t\t\t\t\t  <div id=\"srch");
					pageContext.write(Caster.toString(pageContext.us().get(CURRENT_ROW)));
					// The subject button calls edit2 with the row's taid and shows the project
					// text as its label.
					pageContext.write("\" style=\"color:blue\">\r\n\t\t\t\t\t\t\t\t\t\t\t<input type=\"button\" onclick=\"edit2(");
					pageContext.write(Caster.toString(pageContext.us().get(TAID)));
					pageContext.write(")\" value=\"");
					pageContext.write(Caster.toString(pageContext.us().get(PROJECT)));
					pageContext.write("\">&nbsp;\r\n                  \t\t");
					// graf scores +1 for a png imageLink and +1 when imageYN is 0 and the user
					// agent does not contain the given browser marker; only a total of 2 writes
					// the drawing icon.
					if(Operator.compare(Right.call(pageContext,Caster.toString(pageContext.us().get(IMAGE_LINK)),3D),"png")==0){pageContext.write("\r\n                  \t\t\t\t\t");
					pageContext.us().set(GRAF,Caster.toDouble(Caster.toDoubleValue(pageContext.us().get(GRAF))+1D));
					pageContext.write("\r\n                  \t\t");
					}
					pageContext.write("\r\n                  \t\t");
					// nct is a not-contains test on the user agent string from the CGI scope.
					if(Operator.compare(pageContext.us().get(IMAGE_YN),0D)==0 && Operator.nct(pageContext.cgiScope().get(HTTP_USER_AGENT), "MSIE")){pageContext.write("\t\t\t\t\t\t\t\t\t\t\t\t\r\n                  \t\t\t\t\t");
					pageContext.us().set(GRAF,Caster.toDouble(Caster.toDoubleValue(pageContext.us().get(GRAF))+1D));
					pageContext.write("\r\n                  \t\t");
					}
					pageContext.write("\t\t\t\t\t\t\t\t\t\t\t\t\r\n                  \t\t");
					// The icon calls drawView with taid and a second argument chosen by testing
					// graf again.
					if(Operator.compare(pageContext.us().get(GRAF),2D)==0){pageContext.write("\r\n\t\t\t\t\t\t\t\t\t\t\t\t\t\t<img src='/image/icon.jpg' valign='bottom' onclick=\"drawView(");
					pageContext.write(Caster.toString(pageContext.us().get(TAID)));
					pageContext.write(",");
					if(Operator.compare(pageContext.us().get(GRAF),2D)==0){pageContext.write("1");
					}
					else{pageContext.write("0");
					}
					pageContext.write(");\">\r\n\t\t\t\t\t\t\t\t\t\t\t");
					}
					pageContext.write("\r\n  \t\t\t\t\t\t\t\t\t\t");
					// With map2 at 2, the button opens the map page with a url built from taid
					// plus .svg together with the taid itself.
					if(Operator.compare(pageContext.us().get(MAP2),2D)==0){pageContext.write("\r\n                    \t\t\t\t\t<br/><br/><input type=\"button\" name=\"conmap\" value=\"ConMap\" onclick=\"window.open('/conmap/kn-conmap.cfm?url=");
					pageContext.write(Caster.toString(pageContext.us().get(TAID)));
					pageContext.write(".svg&taid=");
					pageContext.write(Caster.toString(pageContext.us().get(TAID)));
					pageContext.write("','','width='+(screen.width-50)+',height='+(screen.height-50)+',resizable=yes,scrollbars=yes');\" style=\"color:blue\" value=\"ConMap\">&nbsp;\r\n                    \t");
					}
					pageContext.write("\r\n                  \t\t");
					// map2 of 1 together with conMap2 of 1 means conMap2 supplied the only point,
					// that is svgFile is empty, so the button passes only taid.
					if(Operator.compare(pageContext.us().get(MAP2),1D)==0 && Operator.compare(pageContext.sessionScope().get(CONMAP2),1D)==0){pageContext.write("\r\n                    \t\t\t\t\t<br/><br/><input type=\"button\" name=\"conmap\" value=\"ConMap\" onclick=\"window.open('/conmap/kn-conmap.cfm?taid=");
					pageContext.write(Caster.toString(pageContext.us().get(TAID)));
					pageContext.write("','','width='+(screen.width-50)+',height='+(screen.height-50)+',resizable=yes,scrollbars=yes');\" style=\"color:blue\" value=\"ConMap\">\r\n                    \t");
					}
					pageContext.write("\r\n\t\t\t\t\t\t\t\t\t\t</div>&nbsp;&nbsp;\r\n\t\t\t\t\t\t\t\t</td>\t\r\n\t\t\t\t\t\t\t\t<td width=\"1.5%\"></td>\r\n  \t\t\t\t\t\t\t<td valign=\"top\">\r\n\t\t\t\t\t\t\t\t");
					// An empty project leaves the subject button unlabeled, so the tag text itself
					// is wrapped in a clickable div that calls edit2; otherwise the tag is plain
					// text.
					if(Operator.compare(Len.call(pageContext,Caster.toString(pageContext.us().get(PROJECT))),0D)==0) {pageContext.write("\r\n\t\t\t\t\t\t\t\t\t\t\t<div id=\"srch");
					pageContext.write(Caster.toString(pageContext.us().get(CURRENT_ROW)));
					pageContext.write("\" onclick=\"edit2(");
					pageContext.write(Caster.toString(pageContext.us().get(TAID)));
					pageContext.write(")\">");
					pageContext.write(Caster.toString(pageContext.us().get(TAG)));
					pageContext.write("&nbsp;</div>&nbsp;&nbsp;&nbsp;&nbsp;\r\n\t\t\t\t\t\t\t\t");
					}
					else {pageContext.write("\r\n\t\t\t\t\t\t\t\t\t\t\t");
					pageContext.write(Caster.toString(pageContext.us().get(TAG)));
					pageContext.write("&nbsp;&nbsp;\r\n\t\t\t\t\t\t\t\t");
					}
					pageContext.write("\t\t\t\t\r\n  \t\t\t\t\t\t\t</td>\r\n  \t\t\t\t\t\t\t<td width=\"8\">&nbsp;&nbsp;</td>\r\n     \t\t\t\t\t\t<td id=\"Desc");
					pageContext.write(Caster.toString(pageContext.us().get(CURRENT_ROW)));
					pageContext.write("\" valign=\"top\" width=\"70%\" ");
					// Even current rows give the notes cell a light blue background, for example
					// rows 2, 4 and 6.
					if(Operator.compare(Caster.toDoubleValue(pageContext.us().get(CURRENT_ROW))%2,0D)==0){pageContext.write("bgcolor=\"lightblue\"");
					}
					pageContext.write(">\r\n  \t\t\t\t\t\t\t\t<div id=\"dRow");
					pageContext.write(Caster.toString(pageContext.us().get(TAID)));
					pageContext.write("\" name=\"dRow");
					pageContext.write(Caster.toString(pageContext.us().get(TAID)));
					pageContext.write("\">\r\n\t\t\t\t\t\t\t\t\t");
					// Notes longer than 500 characters are split: a word-bounded first part is
					// shown now, and the rest goes into a hidden span revealed by the more link.
					if(Operator.compare(Len.call(pageContext,Caster.toString(pageContext.us().get(NOTES))),500D)>0){pageContext.write("\t\r\n\t\t\t\t\t\t\t\t\t\t\t\t");
					// When session noteofnote is non-zero, subnote names in the visible part
					// become links; otherwise the cut text is written without any link
					// replacement.
					if(!(Operator.compare(pageContext.sessionScope().get(NOTE_OF_NOTE),0D)==0)){pageContext.write("\r\n  \t\t\t\t\t\t\t\t\t\t\t\t\t");
					// fullLeft cuts notes to at most 500 characters, backing up to whitespace so a
					// word is not split.
					pageContext.us().set(NOTE_SY,pageContext.getFunction(pageContext.us(),FULL_LEFT,new Object[]{(pageContext.us().get(NOTES)),Caster.toDouble(500D)}));
					pageContext.write("\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\r\n  \t\t\t\t\t\t\t\t\t\t\t\t\t");
					// getKids returns a comma list of subnote ids; empty items are dropped, so an
					// empty list gives zero iterations.
					Array _arr=List.listToArrayRemoveEmpty(Caster.toString(pageContext.getFunction(pageContext.us(),GET_KIDS,new Object[]{(pageContext.us().get(TAID))})),',');
					int _len=_arr.size();
					VariableReference i=VariableInterpreter.getVariableReference(pageContext,"i");
					for(int _i=1;_i<=_len;_i++){
					i.set(pageContext,_arr.getE(_i));
					pageContext.write("\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\r\n  \t\t\t\t\t\t\t\t\t\t\t\t\t\t\t");
					// subView holds a window.open call that shows one subnote by id and name;
					// getKid runs a query on each call, so each subnote costs several queries per
					// row.
					pageContext.us().set(SUB_VIEW,"window.open(\"getsubnote2.cfm?subnoteid="+Caster.toString(pageContext.us().get(I))+"&txt="+Caster.toString(pageContext.getFunction(pageContext.us(),GET_KID,new Object[]{(pageContext.us().get(I))}))+"\",\"expandKnow\",\"left=260,top=20,height=410,width=590,resizable=1,scrollbars=1\")");
					pageContext.write("\r\n  \t\t\t\t\t\t\t\t\t\t\t\t\t    ");
					// CFML Replace without a scope argument changes only the first occurrence of
					// the subnote name into a link running subView.
					pageContext.us().set(NOTE_SY,Replace.call(pageContext,Caster.toString(pageContext.us().get(NOTE_SY)),Caster.toString(pageContext.getFunction(pageContext.us(),GET_KID,new Object[]{(pageContext.us().get(I))})),"<a href='#' onclick='"+Caster.toString(pageContext.us().get(SUB_VIEW))+"'>"+Caster.toString(pageContext.getFunction(pageContext.us(),GET_KID,new Object[]{(pageContext.us().get(I))}))+"</a>"));
					pageContext.write("\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\r\n  \t\t\t\t\t\t\t\t\t\t\t\t\t");
					}
					pageContext.write("\r\n\t\t\t\t\t\t\t\t\t\t\t\t\t\t");
					// Every /wiki path in the text is expanded into an absolute wiki URL before
					// the note is written.
					pageContext.us().set(GOOD_NOTES,Replace.call(pageContext,Caster.toString(pageContext.us().get(NOTE_SY)),"/wiki","http://www.wikipedia.org/wiki","all"));
					pageContext.write("\t\t\t\t\t\t\r\n  \t\t\t\t\t\t\t\t\t\t\t\t\t");
					pageContext.write(Caster.toString(pageContext.us().get(GOOD_NOTES)));
					pageContext.write("\t\r\n\t\t\t\t\t\t\t\t\t\t\t\t");
					} else {pageContext.write("\t\t\t\t\t\t\t\t\t\r\n\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t");
					// The visible part is written without subnote links or wiki path expansion.
					pageContext.write(Caster.toString(pageContext.getFunction(pageContext.us(),FULL_LEFT,new Object[]{(pageContext.us().get(NOTES)),Caster.toDouble(500D)})));
					pageContext.write(" \t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\r\n\t\t\t\t\t\t\t\t\t\t\t\t");
					}
					// Clicking more shows the span whose id is more plus the row number and hides
					// the link's own span.
					pageContext.write("\t\t\t\t\r\n\t\t\t\t\t\t\t\t\t\t\t\t<span id=\"m");
					pageContext.write(Caster.toString(pageContext.us().get(CURRENT_ROW)));
					pageContext.write("\"><a href=\"#\" onclick=\"document.getElementById('more");
					pageContext.write(Caster.toString(pageContext.us().get(CURRENT_ROW)));
					pageContext.write("').style.display='inline';document.getElementById('m");
					pageContext.write(Caster.toString(pageContext.us().get(CURRENT_ROW)));
					pageContext.write("').style.display='none';\">more</a></span>\r\n\t\t\t\t\t\t\t\t\t\t\t\t<span id=\"more");
					pageContext.write(Caster.toString(pageContext.us().get(CURRENT_ROW)));
					pageContext.write("\" style=\"display:none\">\r\n\t\t\t\t\t\t\t\t\t\t\t\t");
					// notesN repeats the same fullLeft cut as the visible part, so its length
					// marks where the hidden remainder starts.
					pageContext.us().set(NOTES_N,pageContext.getFunction(pageContext.us(),FULL_LEFT,new Object[]{(pageContext.us().get(NOTES)),Caster.toDouble(500D)}));
					pageContext.write("\r\n  \t\t\t\t\t\t\t\t\t\t\t\t");
					// getKids is queried again here; a non-empty list means the remainder gets
					// subnote links.
					if(!(Operator.compare(pageContext.getFunction(pageContext.us(),GET_KIDS,new Object[]{(pageContext.us().get(TAID))}),"")==0)) {pageContext.write("\t\t\t\t\t\t\t\t\t\t\t\t\t      \t\t\t\t\t\t\t\t\t\t\t\t\r\n  \t\t\t\t\t\t\t\t\t\t\t\t\t\t\t");
					// Remainder = Mid(notes, len(notesN)+1, len(notes)-len(notesN)). Example:
					// 800-character notes with a 497-character cut give Mid(notes, 498, 303), the
					// last 303 characters.
					pageContext.us().set(NOTES_X,Mid.call(pageContext,Caster.toString(pageContext.us().get(NOTES)),Len.call(pageContext,Caster.toString(pageContext.us().get(NOTES_N)))+1D,Len.call(pageContext,Caster.toString(pageContext.us().get(NOTES)))-Len.call(pageContext,Caster.toString(pageContext.us().get(NOTES_N)))));
					pageContext.write("\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\r\n  \t\t\t\t\t\t\t\t\t\t\t\t\t\t\t");
					Array _arr=List.listToArrayRemoveEmpty(Caster.toString(pageContext.getFunction(pageContext.us(),GET_KIDS,new Object[]{(pageContext.us().get(TAID))})),',');
					int _len=_arr.size();
					VariableReference i=VariableInterpreter.getVariableReference(pageContext,"i");
					for(int _i=1;_i<=_len;_i++){
					i.set(pageContext,_arr.getE(_i));
					pageContext.write("\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\r\n  \t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t");
					pageContext.us().set(SUB_VIEW,"window.open(\"getsubnote2.cfm?subnoteid="+Caster.toString(pageContext.us().get(I))+"&txt="+Caster.toString(pageContext.getFunction(pageContext.us(),GET_KID,new Object[]{(pageContext.us().get(I))}))+"\",\"expandKnow\",\"left=260,top=20,height=410,width=590,resizable=1,scrollbars=1\")");
					pageContext.write("\r\n  \t\t\t\t\t\t\t\t\t\t\t\t\t\t\t    ");
					// Each subnote name's first occurrence in the remainder becomes a link, in the
					// same way as in the visible part.
					pageContext.us().set(NOTES_X,Replace.call(pageContext,Caster.toString(pageContext.us().get(NOTES_X)),Caster.toString(pageContext.getFunction(pageContext.us(),GET_KID,new Object[]{(pageContext.us().get(I))})),"<a href='#' onclick='"+Caster.toString(pageContext.us().get(SUB_VIEW))+"'>"+Caster.toString(pageContext.getFunction(pageContext.us(),GET_KID,new Object[]{(pageContext.us().get(I))}))+"</a>"));
					pageContext.write("\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\r\n  \t\t\t\t\t\t\t\t\t\t\t\t\t\t\t");
					}
					pageContext.write("\r\n\t\t\t\t\t\t\t\t\t\t\t\t\t\t");
					pageContext.us().set(GOOD_NOTES,Replace.call(pageContext,Caster.toString(pageContext.us().get(NOTES_X)),"/wiki","http://www.wikipedia.org/wiki","all"));
					pageContext.write("\t\t\t\t\t\t\r\n  \t\t\t\t\t\t\t\t\t\t\t\t\t");
					pageContext.write(Caster.toString(pageContext.us().get(GOOD_NOTES)));
					pageContext.write("\t\r\n\t\t\t\t\t\t\t\t\t\t\t\t\t");
					} else {pageContext.write("\r\n  \t\t\t\t\t\t\t\t\t\t\t\t\t\t\t");
					// Without subnotes, the remainder is written through ParagraphFormat, which
					// turns its line breaks into HTML paragraph markup.
					pageContext.write(Caster.toString(ParagraphFormat.call(pageContext,Mid.call(pageContext,Caster.toString(pageContext.us().get(NOTES)),Len.call(pageContext,Caster.toString(pageContext.us().get(NOTES_N)))+1D,Len.call(pageContext,Caster.toString(pageContext.us().get(NOTES)))-Len.call(pageContext,Caster.toString(pageContext.us().get(NOTES_N)))))));
					pageContext.write("\r\n  \t\t\t\t\t\t\t\t\t\t\t\t");
					}
					pageContext.write("\r\n\t\t\t\t\t\t\t\t\t\t\t\t</span>\r\n\t\t\t\t\t\t\t\t\t");
					}
					else {pageContext.write("\r\n  \t\t\t\t\t\t\t\t\t\t\t \t");
					// Notes of 500 characters or fewer are shown whole; only the presence of
					// subnotes decides whether links are added.
					if(!(Operator.compare(pageContext.getFunction(pageContext.us(),GET_KIDS,new Object[]{(pageContext.us().get(TAID))}),"")==0)) {pageContext.write(" \r\n  \t\t\t\t\t\t\t\t\t\t\t\t\t\t\t");
					// For notes no longer than 500 characters, fullLeft's first case applies and
					// returns the entire text unchanged.
					pageContext.us().set(NOTES_X,pageContext.getFunction(pageContext.us(),FULL_LEFT,new Object[]{(pageContext.us().get(NOTES)),Caster.toDouble(500D)}));
					pageContext.write("\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\r\n  \t\t\t\t\t\t\t\t\t\t\t\t\t\t\t");
					Array _arr=List.listToArrayRemoveEmpty(Caster.toString(pageContext.getFunction(pageContext.us(),GET_KIDS,new Object[]{(pageContext.us().get(TAID))})),',');
					int _len=_arr.size();
					VariableReference i=VariableInterpreter.getVariableReference(pageContext,"i");
					for(int _i=1;_i<=_len;_i++){
					i.set(pageContext,_arr.getE(_i));
					pageContext.write("\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\r\n  \t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t");
					pageContext.us().set(SUB_VIEW,"window.open(\"getsubnote2.cfm?subnoteid="+Caster.toString(pageContext.us().get(I))+"&txt="+Caster.toString(pageContext.getFunction(pageContext.us(),GET_KID,new Object[]{(pageContext.us().get(I))}))+"\",\"expandKnow\",\"left=260,top=20,height=410,width=590,resizable=1,scrollbars=1\")");
					pageContext.write("\r\n  \t\t\t\t\t\t\t\t\t\t\t\t\t\t\t    ");
					pageContext.us().set(NOTES_X,Replace.call(pageContext,Caster.toString(pageContext.us().get(NOTES_X)),Caster.toString(pageContext.getFunction(pageContext.us(),GET_KID,new Object[]{(pageContext.us().get(I))})),"<a href='#' onclick='"+Caster.toString(pageContext.us().get(SUB_VIEW))+"'>"+Caster.toString(pageContext.getFunction(pageContext.us(),GET_KID,new Object[]{(pageContext.us().get(I))}))+"</a>"));
					pageContext.write("\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\r\n  \t\t\t\t\t\t\t\t\t\t\t\t\t\t\t");
					}
					pageContext.write("\r\n\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t");
					pageContext.us().set(GOOD_NOTES,Replace.call(pageContext,Caster.toString(pageContext.us().get(NOTES_X)),"/wiki","http://www.wikipedia.org/wiki","all"));
					pageContext.write("\t\t\t\t\t\t\r\n  \t\t\t\t\t\t\t\t\t\t\t\t\t");
					pageContext.write(Caster.toString(pageContext.us().get(GOOD_NOTES)));
					pageContext.write("\t\r\n\t\t\t\t\t\t\t\t\t\t\t\t\t");
					} else {pageContext.write("\r\n    \t\t\t\t\t\t\t\t\t\t\t\t\t\t\t");
					pageContext.write(Caster.toString(pageContext.getFunction(pageContext.us(),FULL_LEFT,new Object[]{(pageContext.us().get(NOTES)),Caster.toDouble(500D)})));
					pageContext.write("\r\n  \t\t\t\t\t\t\t\t\t\t\t\t");
					}
					pageContext.write("\t\r\n\t\t\t\t\t\t\t\t\t");
					}
					pageContext.write("\r\n\t\t\t\t\t\t\t\t\t");
					// FindNoCase returns a position, and 0 casts to false, so imageAtBottom is 1
					// only when the notes contain neither form of the relative images img tag.
					if(!Caster.toBooleanValue(FindNoCase.call(pageContext,"<img src=\"./images/",Caster.toString(pageContext.us().get(NOTES)))) && !Caster.toBooleanValue(FindNoCase.call(pageContext,"<img src='./images/",Caster.toString(pageContext.us().get(NOTES))))){pageContext.write("\r\n\t\t\t\t\t\t\t\t\t    ");
					pageContext.us().set(IMAGE_AT_BOTTOM,Caster.toDouble(1D));
					pageContext.write("\r\n\t\t\t\t\t\t\t\t\t");
					}
					else {pageContext.write("\r\n\t\t\t\t\t\t\t\t\t\t\t");
					pageContext.us().set(IMAGE_AT_BOTTOM,Caster.toDouble(0D));
					pageContext.write("\r\n\t\t\t\t\t\t\t\t\t");
					}
					pageContext.write("\r\n\t\t\t\t\t\t\t\t\t");
					// imageYN 1 with no inline image in the notes calls the getImages2 custom
					// module with the datasource and taid; any other non-zero imageYN writes a
					// single img for imageLink.
					if(Operator.compare(pageContext.us().get(IMAGE_YN),1D)==0 && Operator.compare(pageContext.us().get(IMAGE_AT_BOTTOM),1D)==0){pageContext.write("\r\n  \t\t\t\t\t\t\t\t\t<br/>");
					Module _module=(Module) pageContext.use("railo.runtime.tag.Module");
					try {
						_module.hasBody(false);
						// Passing the attribute name to the module tag selects a custom tag by its
						// dotted name, as cfmodule does.
						_module.setDynamicAttribute(null,"name","qualerel.getImages2");
						_module.setDynamicAttribute(null,"dsx",pageContext.us().get(TADS));
						_module.setDynamicAttribute(null,"taid",pageContext.us().get(TAID));
						_module.doStartTag();
						if(_module.doEndTag()==Tag.SKIP_PAGE)throw railo.runtime.exp.Abort.newInstance(0);
					} finally {
						 pageContext.reuse(_module);
					}
					pageContext.write("\r\n\t\t\t\t\t\t\t\t\t");
					}
					else if(!(Operator.compare(pageContext.us().get(IMAGE_YN),0D)==0)){pageContext.write("\r\n            \t\t\t  ");
					// Any error while writing the img tag is caught, recorded and then dropped
					// after the saved catch is restored, so rendering continues with the next
					// step; only aborts escape.
					try{
					try{
					
						pageContext.write("\r\n            \t\t\t  <img src=\"/knb/images/");
						pageContext.write(Caster.toString(pageContext.us().get(IMAGE_LINK)));
						pageContext.write("\" alt=\"\">\r\n            \t\t\t\t\r\n            \t\t\t\t");
						}
						catch(Throwable t){
							if(railo.runtime.exp.Abort.isAbort(t))throw t;
							PageException pe = ((PageContextImpl)pageContext).getCatch();
							PageException detail=Caster.toPageException(t);
							((PageContextImpl)pageContext).setCatch(detail,true,true);

							((PageContextImpl)pageContext).setCatch(pe);
						
						}
						}
						catch(Throwable t) {
							throw t;
						}
					pageContext.write("\r\n            \t\t\t");
					}
					pageContext.write("\t\r\n            \t\t\t");
					// A flag score of exactly 2 writes the drawing from the draw folder, with the
					// tag text as alt.
					if(Operator.compare(pageContext.us().get(FLAG),2D)==0){pageContext.write("\r\n            \t\t\t\t\t\t<br/><img src=\"/knb/draw/");
					pageContext.write(Caster.toString(pageContext.us().get(IMAGE_LINK)));
					pageContext.write("\" alt=\"");
					pageContext.write(Caster.toString(pageContext.us().get(TAG)));
					pageContext.write("\"><br/> \r\n\t\t\t\t\t\t\t\t\t");
					}
					pageContext.write("\t\t\t\r\n             \t\t\t");
					// Checks a fixed server directory for drawings first and then one for images,
					// and writes a download link for the first folder that holds imageLink; the
					// draw folder wins when both hold it.
					if(FileExists.call(pageContext,"C:\\Program Files\\Railo\\webapps\\ROOT\\KNB2\\draw\\"+Caster.toString(pageContext.us().get(IMAGE_LINK)))){pageContext.write("\r\n            \t\t\t\t\t\t\t<br/><a href=\"/knb/draw/");
					pageContext.write(Caster.toString(pageContext.us().get(IMAGE_LINK)));
					pageContext.write("\" target=\"_new\">");
					pageContext.write(Caster.toString(pageContext.us().get(IMAGE_LINK)));
					pageContext.write("</a><br/>\r\n            \t\t\t");
					}
					else if(FileExists.call(pageContext,"C:\\Program Files\\Railo\\webapps\\ROOT\\KNB2\\images\\"+Caster.toString(pageContext.us().get(IMAGE_LINK))))
					{pageContext.write("\r\n            \t\t\t\t\t\t\t<br/><a href=\"/knb/images/");
					pageContext.write(Caster.toString(pageContext.us().get(IMAGE_LINK)));
					pageContext.write("\" target=\"_new\">");
					pageContext.write(Caster.toString(pageContext.us().get(IMAGE_LINK)));
					pageContext.write("</a><br/>\r\n            \t\t\t");
					}
					pageContext.write("\r\n  \t\t\t\t\t\t\t  ");
					// A non-empty project writes an extra closing div at this point.
					if(Operator.compare(Len.call(pageContext,Caster.toString(pageContext.us().get(PROJECT))),0D)>0){pageContext.write("</div>");
					}
					pageContext.write("\t\r\n\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\r\n  \t\t\t\t\t\t\t\t<div id=\"sep");
					pageContext.write(Caster.toString(pageContext.us().get(CURRENT_ROW)));
					pageContext.write("\" style=\"height:5\"/></div>\t\r\n\t\t\t\t\t\t\t</td>\r\n\t\t\t\t\t\t\t<td width=\"1.5%\"></td>\r\n              </tr>\t\r\n\t\t\t\t\t\t  <tr><td colspan=\"");
					pageContext.write(Caster.toString(pageContext.us().get(COL)));
					pageContext.write("\" height=\"2\"></td></tr>\t\t\r\n\t\t\t\t\t\t\t\r\n\t\t\t\t\t\t\t");
					// The counters live in the variables scope, so they must be cleared here or
					// the next row's scores would build on this row's totals.
					pageContext.us().set(FLAG,Caster.toDouble(0D));
					pageContext.write("\r\n\t\t\t\t\t\t\t");
					pageContext.us().set(MAP2,Caster.toDouble(0D));
					pageContext.write("\r\n\t\t\t\t\t\t\t");
					pageContext.us().set(GRAF,Caster.toDouble(0D));
					pageContext.write("\t\t\t\r\n\t\t\t\t\t\t");
					// Advances the iterator by hand; the while condition ends the loop once the
					// row number passes recordcount.
					_ni.setCurrent(_currrow+1);
					}
					} finally {
					// Resets the row pointer, removes the columns from the undefined scope so they
					// stop shadowing variables, and returns the iterator to its pool, even when a
					// row throws.
					_qryImpl.reset(pageContext.getId());
						pageContext.us().removeCollection();
						NumberIterator.release(_ni);
					}
					}
				} finally {
					pageContext.outputEnd();
				}
				pageContext.write("\r\n\t\t\t\t\t\t\r\n\t\t\t\t\t\t</table>\r\n\t\t\t\t</td>\r\n\t\t\t\t<td width=\"2.5%\"></td>\r\n        </tr>\r\n      \t</table>\r\n\t\t\t</td></tr>\t\t\t\r\n\t\t\t\r\n\t\t\t  \r\n\t\t\t  </td></tr>\r\n     \t</TABLE>\r\n\t\t\t\r\n\t\t\t");
				// Above 4 rows, the total count is written below the table; with the 50-row cap,
				// it reads at most 50.
				if(Operator.compare(VariableUtilImpl.recordcount(pageContext,pageContext.us().getCollection(GET_DATA)),4D)>0){pageContext.write("\r\n  \t\t\t<table width=\"98%\">\r\n  \t\t\t<tr><th width=\"1.5%\"><td><hr></td><td width=\"2.5%\"></td>\r\n  \t\t\t<tr><th width=\"1.5%\"></th><th>Total Matching Records: ");
				pageContext.outputStart();
				try {
				pageContext.write(Caster.toString(VariableUtilImpl.recordcount(pageContext,pageContext.us().getCollection(GET_DATA))));
				} finally {
					pageContext.outputEnd();
				}
				pageContext.write("</th><td width=\"2.5%\"></td></tr>\r\n  \t\t\t<tr><td colspan=\"3\" height=\"5\"></td>\r\n  \t\t\t</table>\r\n\t\t\t");
				}
				pageContext.write("\r\n\t\t\t\r\n\t\t\t");
				// Above 2 rows, a button is offered that combines all matches into one working
				// document.
				if(Operator.compare(VariableUtilImpl.recordcount(pageContext,pageContext.us().getCollection(GET_DATA)),2D)>0){
				pageContext.write("\r\n\t\t\t\t<table width=\"98%\">\r\n      \t\t\t<tr>\r\n\t\t\t\t\t\t\t<td width=\"1.5%\"></td>\r\n\t\t\t\t\t\t\t<td><hr></td>\r\n\t\t\t\t\t\t\t<td width=\"2.5%\"></td>\r\n\t\t\t\t\t</tr>\t\t\t\t\r\n      \t\t\t<tr><td width=\"1.5%\"></td>\r\n\t\t\t\t\t\t\t<td>\t\t\r\n\t\t\t\t\t\t\t");
				// A user agent containing IE gets a disabled button and a notice; all others get a
				// working button.
				if(Operator.ct(pageContext.cgiScope().get(HTTP_USER_AGENT), "IE")) {pageContext.write("\r\n\t\t\t\t\t\t\t\t\t\t<input type=\"button\" disabled value=\"Combine them into ONE 'Working Doc'\" style=\"color:blue\"> (<font color=\"red\">Sorry IE browser does not support this capability</font>)\r\n\t\t\t\t\t\t\t\t");
				}
				else {pageContext.write(" \t\t\r\n      \t\t\t\t\t\t");
				pageContext.outputStart();
				try {
				pageContext.write("\r\n      \t\t\t\t\t\t<input type=\"button\" onclick=\"window.open('ONEworkingDoc.cfm?SearchTerm=");
				// The term is URL-encoded as UTF-8 so spaces and reserved characters survive in
				// the ONEworkingDoc.cfm query string.
				pageContext.write(java.net.URLEncoder.encode(Caster.toString(pageContext.urlScope().get(SEARCH_TERM)),"UTF-8"));
				pageContext.write("&col2=1','oneworkingdoc','width='+(screen.width-50)+',height='+(screen.height-50)+',resizable=yes,scrollbars=yes');\" value=\"Combine them into ONE 'Working Doc'\" style=\"color:blue\">\r\n      \t\t\t\t\t\t");
				} finally {
					pageContext.outputEnd();
				}
				pageContext.write("\r\n\t\t\t\t\t\t\t");
				}
				pageContext.write("\r\n\t\t\t\t\t\t\t</td>\r\n    \t\t\t\t\t\t<td width=\"2.5%\"></td>\r\n\t\t\t\t</tr>\r\n\t\t\t\t</table>\r\n\t\t\t");
				}
				pageContext.write("\r\n\r\n\t\t\t</DIV>\r\n\t\t\r\n\t\t \t\t\t\r\n");
				} while(_processingdirective.doAfterBody()==IterationTag.EVAL_BODY_AGAIN);
				} catch(Throwable t){
					_processingdirective.doCatch(t);
				}
				finally {
					if(_doStartTag!=Tag.EVAL_BODY_INCLUDE)pageContext.popBody();
					_processingdirective.doFinally();						
				}
			}
			// The directive's end tag follows the same SKIP_PAGE-to-Abort rule as the other tags.
			if(_processingdirective.doEndTag()==Tag.SKIP_PAGE)throw railo.runtime.exp.Abort.newInstance(0);
		} finally {
			 pageContext.reuse(_processingdirective);
		}
		// Closes the zone div opened at the start of the page, so it is written only when no abort
		// happened.
		pageContext.write("\r\n\r\n</DIV>\r\n\r\n");
	}
	/**
	 * Routes a call of one of this page's functions by the index stored in its UDFProperties: 0 is
	 * fullLeft, 1 is getKids, 2 is getKid. Any other index returns null.
	 */
	@Override
	public final Object udfCall(PageContext pageContext,UDF udf,int methodIndex) throws Throwable {
		
		switch(methodIndex){
			case 0 :
				return udf0(pageContext);
			case 1 :
				return udf1(pageContext);
			case 2 :
				return udf2(pageContext);
		}
		return null;
	}
	
		//full Left UDF ( cuts str to count chars, backing up to the last whitespace )
	private Object udf0(PageContext pageContext) throws Throwable {
	// Takes the first count characters of str without splitting a word. Case 1: no whitespace in
	// str, or count at least its length, so Left(str,count) is returned and a 300-character note
	// with count 500 comes back whole. Case 2: the character after the cut is whitespace, so the
	// cut is already at a word boundary. Case 3: find the last whitespace in the first count
	// characters by searching the reversed prefix. For hello world foo with count 8, the reversed
	// prefix ow olleh has a space at position 3, so Left(str, 5) gives hello.
	if(!Caster.toBooleanValue(REFind.call(pageContext,"[[:space:]]",Caster.toString(pageContext.us().get(STR)))) || Operator.compare(pageContext.us().get(COUNT),Len.call(pageContext,Caster.toString(pageContext.us().get(STR))))>=0){return Left.call(pageContext,Caster.toString(pageContext.us().get(STR)),Caster.toDoubleValue(pageContext.us().get(COUNT)));
	}
	else if(!(Caster.toBooleanValue(REFind.call(pageContext,"[[:space:]]",Mid.call(pageContext,Caster.toString(pageContext.us().get(STR)),Caster.toDoubleValue(pageContext.us().get(COUNT))+1D,1D)))==false)){return Left.call(pageContext,Caster.toString(pageContext.us().get(STR)),Caster.toDoubleValue(pageContext.us().get(COUNT)));
	}
	else if(!(Caster.toBooleanValue(Caster.toDoubleValue(pageContext.us().get(COUNT))-Caster.toDoubleValue(REFind.call(pageContext,"[[:space:]]",Reverse.call(pageContext,Mid.call(pageContext,Caster.toString(pageContext.us().get(STR)),1D,Caster.toDoubleValue(pageContext.us().get(COUNT)))))))==false)){return Left.call(pageContext,Caster.toString(pageContext.us().get(STR)),Caster.toDoubleValue(pageContext.us().get(COUNT))-Caster.toDoubleValue(REFind.call(pageContext,"[[:space:]]",Reverse.call(pageContext,Mid.call(pageContext,Caster.toString(pageContext.us().get(STR)),1D,Caster.toDoubleValue(pageContext.us().get(COUNT)))))));
	}
	else{return Left.call(pageContext,Caster.toString(pageContext.us().get(STR)),1D);
	}
		}

		//getKids ( get ids of the subnotes of a note )	
	private Object udf1(PageContext pageContext) throws Throwable {
	// The fall-through branch runs when count minus that position is 0, that is when the only
	// whitespace before the cut is the first character; it then returns just that first character.
	pageContext.write("\r\n\t\r\n\t\t\t");
	// Declaring data in the local scope first makes the query named data store its result in the
	// function's local scope rather than in the page's variables.
	pageContext.localScope().set(DATA,"");
	pageContext.write("\t\t\r\n      ");
	pageContext.outputStart();
	try {
	//CFQUERY
	Query _query=(Query) pageContext.use("railo.runtime.tag.Query");
	try {
		_query.setName("data");
	_query.setDatasource(Caster.toString(pageContext.us().get(TADS)));
		int _doStartTag=_query.doStartTag();
		if(_doStartTag!=Tag.SKIP_BODY) {
			pageContext.initBody(_query,_doStartTag);
			try {
			do {
				// Selects the ids of all subnotes whose parentid equals the taid argument.
				pageContext.write("\r\n          SELECT subnoteid\r\n\t\t\t\t\tFROM subnote\r\n\t\t\t\t\twhere parentid=");
				QueryParam _queryparam=(QueryParam) pageContext.use("railo.runtime.tag.QueryParam");
				try {
					// taid is bound as an integer parameter, matching the numeric type declared
					// for the argument.
					_queryparam.setValue(pageContext.argumentsScope().get(TAID));
					_queryparam.setCfsqltype("CF_SQL_INTEGER");
					_queryparam.doStartTag();
					if(_queryparam.doEndTag()==Tag.SKIP_PAGE)throw railo.runtime.exp.Abort.newInstance(0);
				} finally {
					 pageContext.reuse(_queryparam);
				}
				pageContext.write("\r\n      ");
			} while(_query.doAfterBody()==IterationTag.EVAL_BODY_AGAIN);
			} catch(Throwable t){
				_query.doCatch(t);
			}
			finally {
				if(_doStartTag!=Tag.EVAL_BODY_INCLUDE)pageContext.popBody();
				_query.doFinally();						
			}
		}
		if(_query.doEndTag()==Tag.SKIP_PAGE)throw railo.runtime.exp.Abort.newInstance(0);
	} finally {
		 pageContext.reuse(_query);
	}
	} finally {
		pageContext.outputEnd();
	}
	pageContext.write("\r\n\t\t\t");
	
	// ValueList joins the subnoteid column into a comma list, which is an empty string when there
	// are no rows; the page compares against that empty string.
	return ValueList.call(pageContext,"DATA.SUBNOTEID");	
		}

		//getKid ( get name of subnote id )	
	private Object udf2(PageContext pageContext) throws Throwable {
	pageContext.write("\r\n\t\r\n\t\t\t");
	// Same local-declaration step as in getKids, so the query named kid is stored in the local
	// scope.
	pageContext.localScope().set(KID,"");
	pageContext.write("\t\t\r\n      ");
	pageContext.outputStart();
	try {
	//CFQUERY
	Query _query=(Query) pageContext.use("railo.runtime.tag.Query");
	try {
		_query.setName("kid");
	_query.setDatasource(Caster.toString(pageContext.us().get(TADS)));
		int _doStartTag=_query.doStartTag();
		if(_doStartTag!=Tag.SKIP_BODY) {
			pageContext.initBody(_query,_doStartTag);
			try {
			do {
				pageContext.write("\r\n          SELECT subnotename\r\n\t\t\t\t\tFROM subnote\r\n\t\t\t\t\twhere subnoteid=");
				QueryParam _queryparam=(QueryParam) pageContext.use("railo.runtime.tag.QueryParam");
				try {
					// subnoteid is bound as an integer parameter to look up a single subnote row.
					_queryparam.setValue(pageContext.argumentsScope().get(SUBNOTE_ID));
					_queryparam.setCfsqltype("CF_SQL_INTEGER");
					_queryparam.doStartTag();
					if(_queryparam.doEndTag()==Tag.SKIP_PAGE)throw railo.runtime.exp.Abort.newInstance(0);
				} finally {
					 pageContext.reuse(_queryparam);
				}
				pageContext.write("\r\n      ");
			} while(_query.doAfterBody()==IterationTag.EVAL_BODY_AGAIN);
			} catch(Throwable t){
				_query.doCatch(t);
			}
			finally {
				if(_doStartTag!=Tag.EVAL_BODY_INCLUDE)pageContext.popBody();
				_query.doFinally();						
			}
		}
		if(_query.doEndTag()==Tag.SKIP_PAGE)throw railo.runtime.exp.Abort.newInstance(0);
	} finally {
		 pageContext.reuse(_query);
	}
	} finally {
		pageContext.outputEnd();
	}
	pageContext.write("\r\n\t\t\t");
	
	// Returns the subnotename column of the query's current row, which is the first row right
	// after the query runs.
	return pageContext.get(pageContext.us().getCollection(KID),SUBNOTE_NAME);	
		}
	/**
	 * Returns the default value for an argument by function and argument index; every argument on
	 * this page is required and has no default, so every path returns null.
	 */
	@Override
	public final Object udfDefaultValue(PageContext pageContext,int udfIndex,int argIndex) throws PageException {
		if(udfIndex==0) {
			if(argIndex==0)return null;
			else if(argIndex==1)return null;
		}
		else if(udfIndex==1) {
			if(argIndex==0)return null;
		}
		else if(udfIndex==2) {
			if(argIndex==0)return null;
		}
		
	return null;
		}
	/**
	 * Metadata for getKids (index 1) and getKid (index 2), each taking one required numeric
	 * argument; the argument keys are taid and subnoteid.
	 */
	private final UDFProperties getKidsProps=new UDFProperties(this,new FunctionArgument[] {new FunctionArgumentImpl(ARG_TAID,"numeric",(short)5,true,0,true,"","",null)},1,"getKids",(short)7,null,false,false,1,"","","",null,null,null);
	private final UDFProperties getKidProps=new UDFProperties(this,new FunctionArgument[] {new FunctionArgumentImpl(ARG_SUBNOTE_ID,"numeric",(short)5,true,0,true,"","",null)},2,"getKid",(short)7,null,false,false,1,"","","",null,null,null);

	 /**
	  * Keys used for scope lookups in this page; each is built once with KeyImpl.getInstance and
	  * shared by all requests.
	  */
	 private final static Collection.Key FULL_LEFT= KeyImpl.getInstance("FULLLEFT");
	 private final static Collection.Key STR= KeyImpl.getInstance("STR");
	 private final static Collection.Key COUNT= KeyImpl.getInstance("COUNT");
	 private final static Collection.Key GET_KIDS= KeyImpl.getInstance("GETKIDS");
	 private final static Collection.Key ARG_TAID= KeyImpl.getInstance("taid");
	 private final static Collection.Key GET_KID= KeyImpl.getInstance("GETKID");
	 private final static Collection.Key ARG_SUBNOTE_ID= KeyImpl.getInstance("subnoteid");
	 private final static Collection.Key SEARCH_TERM= KeyImpl.getInstance("SEARCHTERM");
	 private final static Collection.Key TADS= KeyImpl.getInstance("TADS");
	 private final static Collection.Key USER_ID= KeyImpl.getInstance("USERID");
	 private final static Collection.Key SUCCESS= KeyImpl.getInstance("SUCCESS");
	 private final static Collection.Key GET_DATA= KeyImpl.getInstance("GETDATA");
	 private final static Collection.Key TMP= KeyImpl.getInstance("TMP");
	 private final static Collection.Key TOTAL= KeyImpl.getInstance("TOTAL");
	 private final static Collection.Key COL= KeyImpl.getInstance("COL");
	 private final static Collection.Key IMAGE_LINK= KeyImpl.getInstance("IMAGELINK");
	 private final static Collection.Key FLAG= KeyImpl.getInstance("FLAG");
	 private final static Collection.Key IMAGE_YN= KeyImpl.getInstance("IMAGEYN");
	 private final static Collection.Key CONMAP2= KeyImpl.getInstance("CONMAP2");
	 private final static Collection.Key MAP2= KeyImpl.getInstance("MAP2");
	 private final static Collection.Key SVG_FILE= KeyImpl.getInstance("SVGFILE");
	 private final static Collection.Key CURRENT_ROW= KeyImpl.getInstance("CURRENTROW");
	 private final static Collection.Key DDATE= KeyImpl.getInstance("DDATE");
	 private final static Collection.Key TAID= KeyImpl.getInstance("TAID");
	 private final static Collection.Key PROJECT= KeyImpl.getInstance("PROJECT");
	 private final static Collection.Key GRAF= KeyImpl.getInstance("GRAF");
	 private final static Collection.Key HTTP_USER_AGENT= KeyImpl.getInstance("HTTP_USER_AGENT");
	 private final static Collection.Key TAG= KeyImpl.getInstance("TAG");
	 private final static Collection.Key NOTES= KeyImpl.getInstance("NOTES");
	 private final static Collection.Key NOTE_OF_NOTE= KeyImpl.getInstance("NOTEOFNOTE");
	 private final static Collection.Key NOTE_SY= KeyImpl.getInstance("NOTESY");
	 private final static Collection.Key SUB_VIEW= KeyImpl.getInstance("SUBVIEW");
	 private final static Collection.Key I= KeyImpl.getInstance("I");
	 private final static Collection.Key GOOD_NOTES= KeyImpl.getInstance("GOODNOTES");
	 private final static Collection.Key NOTES_N= KeyImpl.getInstance("NOTESN");
	 private final static Collection.Key NOTES_X= KeyImpl.getInstance("NOTESX");
	 private final static Collection.Key IMAGE_AT_BOTTOM= KeyImpl.getInstance("IMAGEATBOTTOM");
	 private final static Collection.Key DATA= KeyImpl.getInstance("DATA");
	 private final static Collection.Key KID= KeyImpl.getInstance("KID");
	 private final static Collection.Key SUBNOTE_ID= KeyImpl.getInstance("SUBNOTEID");
	 private final static Collection.Key SUBNOTE_NAME= KeyImpl.getInstance("SUBNOTENAME");

}
