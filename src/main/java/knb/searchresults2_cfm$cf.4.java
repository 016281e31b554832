/*
 * Renders a search-results page on the Railo runtime: it takes a search term from the URL, runs a
 * case-insensitive LIKE search over the session user's records, and writes an HTML table with one
 * row per match. call() registers three page functions first, then includes a side panel, queries,
 * and loops over the result. The loop reads query columns as unscoped variables and builds links,
 * images and truncated notes from them. udfCall dispatches on a function index: 0 cuts text at a
 * word boundary, and 1 and 2 query child subnotes. Per-row counters FLAG, MAP2 and GRAF live in
 * the variables scope and are reset at the end of each row.
 */
package knb;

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
import railo.runtime.functions.string.UCase;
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

/**
 * Page subclass whose call() the runtime invokes once per request; the three UDFProperties fields
 * describe the functions that udfCall later serves by index.
 */
public final class searchresults2_cfm$cf extends Page {
	




	/**
	 * Describes fullLeft as function index 0 with two required arguments, STR and COUNT; udfCall
	 * branches to case 0 when this function is invoked.
	 */
	private final UDFProperties fullLeftProperties = new UDFProperties(this, new FunctionArgument[]{new FunctionArgumentImpl(STR,"any",(short)0,true,0,true,"", "",null),new FunctionArgumentImpl(COUNT,"any",(short)0,true,0,true,"", "",null)},0,"fullLeft",(short)0,null,true,false,1,"","","" ,null,null,null);
	public final int getVersion(){return 3010201;}
	
	public final long getSourceLastModified(){return 1394158232000L;}

	public final long getCompileTime() {
		return 1394158388473L;
	}

	/**
	 * Writes the whole response in order, and any abort raised inside ends the request at that
	 * point. Session SEARCH is 1 while the page runs and is set back to 0 only when the last line
	 * is reached.
	 */
	public final void call(PageContext context) throws Throwable {
		// The functions must be in the variables scope before the body runs, because every later
		// getFunction call looks them up there by key.
		context.variablesScope().set(FULL_LEFT, new UDFImpl(fullLeftProperties));
		context.variablesScope().set(GET_KIDS, new UDFImpl(getKidsProperties));
		context.variablesScope().set(GET_KID, new UDFImpl(getKidProperties));
		context.write("\n\n");
		context.sessionScope().set(SEARCH,Caster.toDouble(1.0));
		context.write("\n\n<div id=\"leftNav\" style=\"width: 1%; float:left\">\n</div>\n\n<div id=\"rightNav\" style=\"width: 48%; float:left; background-color:#DFE8F6\">\n\t");
		// The included page renders the right-hand panel beside the result zone.
		context.doInclude("coreDataUIa_simpler.cfm");
		context.write("\t\n</div>\n\n<DIV id=\"zone\" style=\"width: 51%; float:right\">\n\n");
		// Runs the block when the SearchTerm URL key is missing or its value has length 0; for
		// example ?SearchTerm= gives length 0 and the page stops after the Home button.
		if(((StructKeyExists.call(context, Caster.toStruct(context.urlScope()), "SearchTerm")?0:1)==0&&(Operator.compare(Len.call(context, Caster.toString(context.urlScope().get(SEARCH_TERM))),0.0)!=0?0:1)==0?0:1)!=0) {
			context.write("\n\t\t\tNothing to search for! <br/><br/> <form><input type=\"button\" onclick=\"document.location.href='index.cfm?more=1'\" value=\"Home\" style=\"background-color:#BDD3FF;\"></form>\n");
			Abort abort=(Abort)context.use("railo.runtime.tag.Abort");
			try{
				abort.doStartTag();
				// An end-tag result of 5 is turned into an Abort exception, which stops the rest
				// of the page; the same check follows every tag in this file.
				if(abort.doEndTag()==5)throw railo.runtime.exp.Abort.newInstance(0);
			}
			finally{
				context.reuse(abort);
			}
			context.write("\n");
		}
		context.write("\n\n");
		// param only assigns when the variable is not yet defined, so an existing session userID
		// is kept and "pass" is used only as a fallback for the query below.
		context.param("any", "session.userID", "pass");
		context.write("\n\n");
		// SUCCESS starts at 1; the catch block below lowers it to 0 on a database error, and later
		// branches test it.
		context.param("any", "success", "1");
		context.write("\t\n  ");
		try{
			context.write("\t\n    ");
			{
				context.outputStart();
				try{
					Query query=(Query)context.use("railo.runtime.tag.Query");
					try{
						query.setName("getData");
						// At most 50 matching rows are fetched.
						query.setMaxrows(50.0);
						// The query text is the tag's body, so the SQL strings and the bound
						// parameters are written inside the do/while body loop.
						int doStartTag=query.doStartTag();
						if(doStartTag!=0){
							context.initBody(query,doStartTag);
							try{
								do{
									context.write("\n       select taID, uid, ddate, project, priority_level, tag, start, stop, future, dataMode, buddyYN, imageLink, imageYN, svgFile,   \n  \t\t '' as hours_spent, notes\n  \t from myTAmain \n    \t where uid = ");
									QueryParam param=(QueryParam)context.use("railo.runtime.tag.QueryParam");
									try{
										// The session user id is bound as a VARCHAR parameter of
										// up to 128 characters instead of being pasted into the
										// SQL.
										param.setValue(context.sessionScope().get(USER_ID));
										param.setCfsqltype("CF_SQL_VARCHAR");
										param.setMaxlength(128.0);
										param.doStartTag();
										if(param.doEndTag()==5)throw railo.runtime.exp.Abort.newInstance(0);
									}
									finally{
										context.reuse(param);
									}
									// Upper-casing the term and the three columns makes the LIKE
									// match case-insensitive; for example a term of "abc" becomes
									// "%ABC%" and matches "xAbCy".
									String searchPattern="%"+UCase.call(context, Caster.toString(context.urlScope().get(SEARCH_TERM)))+"%";
									context.write("\n  \t\tand (UPPER(project) LIKE ");
									// The same pattern is bound three times, once for each column
									// in the OR group, through writeSearchParam.
									writeSearchParam(context, searchPattern);
									context.write(" or UPPER(tag) LIKE ");
									writeSearchParam(context, searchPattern);
									context.write(" or UPPER(notes) LIKE ");
									writeSearchParam(context, searchPattern);
									context.write(")\t\n    \t order by ddate DESC\n    ");
								}
								while(query.doAfterBody()==2);
							}
							catch(Throwable t){
								query.doCatch(t);
							}
							finally{
								// When the start tag asked for a buffered body (any result other
								// than 1), the writer pushed by initBody is popped here so later
								// output goes to the page again.
								if(doStartTag!=1)
									context.popBody();
								query.doFinally();
							}
						}
						if(query.doEndTag()==5)throw railo.runtime.exp.Abort.newInstance(0);
					}
					finally{
						context.reuse(query);
					}
				}
				finally{
					// outputStart and outputEnd are paired in try/finally so the output state is
					// restored even when the query throws.
					context.outputEnd();
				}
			}
			context.write("\n\n  \t\n  ");
		}
		catch(Throwable t){
			// Aborts are rethrown first so a deliberate page stop is not treated as a query error.
			if(railo.runtime.exp.Abort.isAbort(t))throw t;
			PageException excpt=((PageContextImpl)context).getCatch();
			boolean any=true;
			PageException pe=Caster.toPageException(t);
			// Only errors of type "database" are absorbed: SUCCESS becomes 0 and the earlier catch
			// value is put back. Any other error is recorded and rethrown.
			if(pe.typeEqual("database")){
				any=false;
				((PageContextImpl)context).setCatch(pe,true,true);
				{
					context.us().set(SUCCESS,Caster.toDouble(0.0));
				}
				((PageContextImpl)context).setCatch(excpt);
			}
			if(any){
				((PageContextImpl)context).setCatch(pe,false,true);
				throw pe;
			}
		}
		context.write("\n\n");
		if((Operator.compare(context.us().get(SUCCESS),0.0)!=0?0:1)!=0) {
			context.write("\n   ");
			context.us().set(GET_DATA,QueryNew.call(context, "recordcount,future"));
			context.write("\n\t ");
			context.us().set(TMP,Caster.toRef(QueryAddRow.call(context, Caster.toQuery(context.us().get(GET_DATA)), 1.0)));
			context.write("\n\t ");
			context.us().set(TMP,Caster.toRef(QuerySetCell.call(context, Caster.toQuery(context.us().get(GET_DATA)), "recordcount", "0", 1.0)));
			context.write("\n   ");
			context.us().set(TMP,Caster.toRef(QuerySetCell.call(context, Caster.toQuery(context.us().get(GET_DATA)), "future", "0", 1.0)));
			context.write("\t\n");
		}
		context.write("\n\n");
		context.write("\n\n");
		context.write("\n");
		context.write("\n\t\t\t\t\t\t\t\n");
		// Defaults for page variables; each param leaves any value that is already defined
		// unchanged.
		context.param("any", "height", "150");
		context.write("\t\t\t\t\t\t\t\n");
		context.param("any", "project", "Edit");
		context.write("\t\n");
		context.param("any", "graf", "0");
		context.write("\n");
		context.param("any", "flag", "0");
		context.write("\n");
		context.param("any", "map2", "0");
		context.write("\n");
		// Session defaults: conMap2 controls the IdeaMap links and noteofnote controls subnote
		// linking in long notes.
		context.param("any", "session.conMap2", "0");
		context.write("\n");
		context.param("any", "session.noteofnote", "0");
		context.write("\n\t\t\t\t\t\t\n\n\n");
		
		// Everything up to the closing DIV is the body of a suppress-whitespace directive, so the
		// whitespace between the tags is dropped from the response.
		ProcessingDirective processingdirective=(ProcessingDirective)context.use("railo.runtime.tag.ProcessingDirective");
		try{
			processingdirective.hasBody(true);
			processingdirective.setSuppresswhitespace(true);
			int doStartTag=processingdirective.doStartTag();
			if(doStartTag!=0){
				context.initBody(processingdirective,doStartTag);
				try{
					do{
						context.write("\n\t\t\n\t<DIV id=\"mybody\">\n\t<table>\n\t\n\t<tr><td width=\"90%\" colspan=\"2\" align=\"right\" style=\"height:10; valign:top; font-size:-2;\">\t\n\t<form>\n  \t<input type=\"button\" id=\"goHome\" name=\"goHome\" value=\"Home\" onclick=\"document.location.href='index.cfm?more=1'\" style=\"background-color:#BDD3FF;\">&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;  \n \t</form>\n\t</td>\n\t</tr>  \n\t\t\t\t\n\t\t\t<tr><td width=\"90%\" colspan=\"2\">\t\t\t\t\t\n\t\t\t<table cellpadding=\"0\" cellspacing=\"0\">\n\t\t\t<tr><td>\n    \t\t\t");
						if((Operator.compare(VariableUtilImpl.recordcount(context,context.us().getCollection(GET_DATA)),0.0)!=0?0:1)!=0||Operator.compare(context.us().get(SUCCESS),0.0)==0) {
							context.write("\t\n    \t\t\t<table> \n    \t\t\t\t<tr><td colspan=\"3\" height=\"5\" bgcolor=\"yellow\">No matching results have been found.<br/></td></tr>\n        \t</table> \t\n\t\t\t\t\t   ");
							Abort abort=(Abort)context.use("railo.runtime.tag.Abort");
							try{
								abort.doStartTag();
								if(abort.doEndTag()==5)throw railo.runtime.exp.Abort.newInstance(0);
							}
							finally{
								context.reuse(abort);
							}
							context.write("\n    \t\t\t");
						}
						context.write("\t\t\t\t\t\n\t\t\t\t </td></tr>\n\t\t\t</table>\n\t\t\t</td>\n\t\t\t</tr>\n\t\t\t\t\t\t\t\t\t\n\t\t\t");
						// TOTAL and HOURS_SPENT are set here but nothing later in this page reads
						// them.
						context.us().set(TOTAL,Caster.toDouble(0.0));
						context.write("\n\t\t\t");
						context.param("any", "HOURS_SPENT", "1");
						context.write("\n\t\t\t");
						// COL is 8 because the header row below has eight columns (four labelled
						// and four spacers); it is used as the colspan of the full-width separator
						// rows.
						context.us().set(COL,Caster.toDouble(8.0));
						context.write("\n\t\t\t \t\t\t\t\n\t\t\t<tr><td colspan=\"2\">\t\t\t\t\t\t\t\t\t\t\t\t\n  \t\t<table summary=\"easyDataViewO\" border=\"0\" cellpadding=\"0\" cellspacing=\"0\" width=\"98%\">\n        <tr>\n        <td width=\"2.5%\"></td>\n\t\t\t\t    <td align=\"left\">\n\t\t\t\t\t\t<table summary=\"easyDataViewI\" cellpadding=\"0\" cellspacing=\"0\" border=0 align=\"left\">\n            <tr>\n\t\t\t\t\t\t\t\t<th valign=\"top\" align=\"left\" id=\"dateTH\" title=\"Click to Hide Date; Use Refresh to Restore\">Date &nbsp;&nbsp;</th>\n\t\t\t\t\t\t\t\t<th width=\"6\">&nbsp;&nbsp;</th>\n\t\t\t\t\t\t\t\t<th valign=\"top\" align=\"left\" id=\"projTH\" valign=\"top\" width=\"12%\" title=\"Click to Hide Activity/Note; Use Refresh to Restore\" nowrap>Subject &nbsp;&nbsp;</th>\t\t\t\t\t\t\t\t\n\t\t\t\t\t\t\t\t<th width=\"1.5%\"></th>\n\t\t\t\t\t\t\t\t<th valign=\"top\" align=\"left\">Tag&nbsp;</th>\n\t\t\t\t\t\t\t\t<th width=\"8\"></th>\t\t\t\t\t\t\t\t\n\t\t\t\t\t\t\t\t<th valign=\"top\" align=\"left\" width=\"70%\">Notes</th>\n\t\t\t\t\t\t\t\t<th width=\"1.5%\"></th>\n\t\t\t\t\t\t<tr/>\n\t\t\t\t\t\t\t\t\t\t\t\t \t\t\t\t\t\t\n\t\t\t\t\t\t<tr><td colspan=\"");
						{
							context.outputStart();
							try{
								context.write(Caster.toString(context.us().get(COL)));
							}
							finally {
								context.outputEnd();
							}
						}
						context.write("\"><hr></td></tr>\t\n\t\t\t\t\t\t\t\t\t\n\t\t\t\t\t\t");
						{
							context.outputStart();
							try{
								railo.runtime.type.Query query;
								// The query is fetched by name and cast to QueryImpl so its row
								// pointer can be moved with go and cleared with reset.
								QueryImpl qi= (QueryImpl) (query=context.getQuery("getData"));
								boolean b=((query.getRecordcount())>0?1:0)!=0;
								if(b){
									NumberIterator numberiterator=NumberIterator.load(1.0,query.getRecordcount());
									// Adding the query to the undefined scope lets unscoped
									// lookups such as IMAGE_LINK, TAID and CURRENT_ROW resolve to
									// the current row's columns.
									context.us().addCollection(query);
									try{
										// The loop runs from row 1 to the record count and also
										// stops early if go cannot move to the row.
										while(numberiterator.isValid()&&(qi.go(numberiterator.current(),context.getId())?0:1)==0){
											int currrow=numberiterator.current();
											context.write("\n  \t\t\t\t\t\t");
											// FLAG counts the conditions for showing the drawing
											// image: a non-empty link adds 1, a "png" ending adds
											// 1 and IMAGEYN of 1 subtracts 1. For example, "a.png"
											// with IMAGEYN 0 gives FLAG 2.
											if(((Operator.compare(context.us().get(IMAGE_LINK),""))==0?0:1)!=0)
											{
												context.write("\n              \t\t\t");
												context.us().set(FLAG,Caster.toDouble(Caster.toDoubleValue(context.us().get(FLAG))+ 1.0));
												context.write("\n              ");
											}
											context.write("\t\t\t\n              ");
											if((Operator.compare(Right.call(context, Caster.toString(context.us().get(IMAGE_LINK)), 3.0),"png")!=0?0:1)!=0)
											{
												context.write("\n              \t\t\t");
												context.us().set(FLAG,Caster.toDouble(Caster.toDoubleValue(context.us().get(FLAG))+ 1.0));
												context.write("\n              ");
											}

											context.write("\n              ");
											if((Operator.compare(context.us().get(IMAGE_YN),1.0)!=0?0:1)!=0)
											{
												context.write("\n              \t\t\t");
												context.us().set(FLAG,Caster.toDouble(Caster.toDoubleValue(context.us().get(FLAG))- 1.0));
												context.write("\n              ");
											}
											context.write("\n\t\t\t\t\t\t\t");
											// MAP2 adds 1 when session conMap2 is 1 and another 1
											// when SVGFILE is not empty. A value of 2 selects the
											// SVG IdeaMap link and 1 selects the plain one.
											if((Operator.compare(context.sessionScope().get(CONMAP2),1.0)!=0?0:1)!=0)
											{
												context.write("\n              \t\t\t");
												context.us().set(MAP2,Caster.toDouble(Caster.toDoubleValue(context.us().get(MAP2))+ 1.0));
												context.write("\n              ");
											}
											context.write("\n              ");
											if((Operator.compare(context.us().get(SVG_FILE),"")==0?0:1)!=0)
											{
												context.write("\n              \t\t\t");
												context.us().set(MAP2,Caster.toDouble(Caster.toDoubleValue(context.us().get(MAP2))+ 1.0));
												context.write("\n              ");
											}
											context.write("\n  \t\t\t\t\t\t<tr> \n              \t<td valign=\"top\" id=\"dateTD");
											// Appending CURRENTROW makes the element ids unique
											// per row, for example dateTD3, proj3 and srch3, so
											// the page's scripts can target a single row.
											context.write(Caster.toString(context.us().get(CURRENT_ROW)));
											context.write("\">");
											context.write(DateFormat.call(context, context.us().get(DDATE), "mm/dd/yyyy"));
											context.write("&nbsp;&nbsp;</td>\n\t\t\t\t\t\t\t\t<td width=\"6\"></td>\t\t\n\t\t\t\t\t\t\t\t<td id=\"proj");
											context.write(Caster.toString(context.us().get(CURRENT_ROW)));
											context.write("\" valign=\"top\">\t\n    \t\t\t\t\t\t\t  <div id=\"srch");
											context.write(Caster.toString(context.us().get(CURRENT_ROW)));
											context.write("\" style=\"color:blue\">\n\t\t\t\t\t\t\t\t\t\t\t<a href=\"#\" onclick=\"edit2(");
											context.write(Caster.toString(context.us().get(TAID)));
											context.write(")\">");
											context.write(Caster.toString(context.us().get(PROJECT)));
											context.write("</a>&nbsp;\n                  \t\t");
											// GRAF adds 1 for a png link and 1 more when IMAGEYN
											// is 0 and the user-agent test against "MSIE" passes.
											// The icon that calls drawView appears only when both
											// add up to 2.
											if((Operator.compare(Right.call(context, Caster.toString(context.us().get(IMAGE_LINK)), 3.0),"png")!=0?0:1)!=0)
											{
												context.write("\n                  \t\t\t\t\t");
												context.us().set(GRAF,Caster.toDouble(Caster.toDoubleValue(context.us().get(GRAF))+ 1.0));
												context.write("\n                  \t\t");
											}
											context.write("\n                  \t\t");
											if(((Operator.compare(context.us().get(IMAGE_YN),0.0)!=0?0:1)!=0&&Operator.nct(context.cgiScope().get(HTTP_USER_AGENT),"MSIE")?1:0)!=0)
											{
												context.write("\t\t\t\t\t\t\t\t\t\t\t\t\n                  \t\t\t\t\t");
												context.us().set(GRAF,Caster.toDouble(Caster.toDoubleValue(context.us().get(GRAF))+ 1.0));
												context.write("\n                  \t\t");
											}
											context.write("\t\t\t\t\t\t\t\t\t\t\t\t\n                  \t\t");
											if((Operator.compare(context.us().get(GRAF),2.0)!=0?0:1)!=0)
											{
												context.write("\n\t\t\t\t\t\t\t\t\t\t\t\t\t\t<img src='/image/icon.jpg' valign='bottom' onclick=\"drawView(");
												context.write(Caster.toString(context.us().get(TAID)));
												context.write(",");
												if((Operator.compare(context.us().get(GRAF),2.0)!=0?0:1)!=0)
												{
													context.write("1");
												}
												else {
													context.write("0");
												}

												context.write(");\">\n\t\t\t\t\t\t\t\t\t\t\t");
											}
											context.write("\n\t\t\t\t\t\t");
											// With MAP2 at 2 the link opens the map page with both
											// an svg file named after TAID and the taid itself.
											if((Operator.compare(context.us().get(MAP2),2.0)!=0?0:1)!=0)
											{
												context.write("\n\t\t\t\t\t\t\t<br/><br/><a href=\"\" onclick=\"window.open('/conmap/kn-conmap.cfm?url=");
												context.write(Caster.toString(context.us().get(TAID)));
												context.write(".svg&taid=");
												context.write(Caster.toString(context.us().get(TAID)));
												context.write("','ideamap");
												context.write(Caster.toString(context.us().get(TAID)));
												context.write("','width='+(screen.width-280)+',height='+(screen.height-65)+',resizable=yes,scrollbars=yes');\" style=\"color:blue\">IdeaMap</a>&nbsp;\n\t\t\t\t\t\t");
											}
											context.write("\n\t\t\t\t\t\t");
											// With MAP2 at 1 and session conMap2 at 1, meaning
											// SVGFILE was empty, the link passes only taid.
											if(((Operator.compare(context.us().get(MAP2),1.0)!=0?0:1)!=0&&(Operator.compare(context.sessionScope().get(CONMAP2),1.0)!=0?0:1)!=0?1:0)!=0)
											{
												context.write("\n\t\t\t\t\t\t\t<br/><br/>\n\t\t\t\t\t\t\t<a href=\"\" onclick=\"window.open('/conmap/kn-conmap.cfm?taid=");
												context.write(Caster.toString(context.us().get(TAID)));
												context.write("','ideamap");
												context.write(Caster.toString(context.us().get(TAID)));
												context.write("','width='+(screen.width-280)+',height='+(screen.height-65)+',resizable=yes,scrollbars=yes');\" style=\"color:blue\">IdeaMap</a>\n\t\t\t\t\t\t");
											}
											context.write("\n\t\t\t\t\t\t\t\t\t\t</div>&nbsp;&nbsp;\n\t\t\t\t\t\t\t\t</td>\t\n\t\t\t\t\t\t\t\t<td width=\"1.5%\"></td>\n  \t\t\t\t\t\t\t<td valign=\"top\">\n\t\t\t\t\t\t\t\t");
											// When PROJECT is empty the tag text is wrapped in a
											// clickable div that calls edit2; otherwise the tag is
											// written as plain text.
											if((Operator.compare(Len.call(context, Caster.toString(context.us().get(PROJECT))),0.0)!=0?0:1)!=0)
											{
												context.write("\n\t\t\t\t\t\t\t\t\t\t\t<div id=\"srch");
												context.write(Caster.toString(context.us().get(CURRENT_ROW)));
												context.write("\" onclick=\"edit2(");
												context.write(Caster.toString(context.us().get(TAID)));
												context.write(")\">");
												context.write(Caster.toString(context.us().get(TAG)));
												context.write("&nbsp;</div>&nbsp;&nbsp;&nbsp;&nbsp;\n\t\t\t\t\t\t\t\t");
											}
											else {
												context.write("\n\t\t\t\t\t\t\t\t\t\t\t");
												context.write(Caster.toString(context.us().get(TAG)));
												context.write("&nbsp;&nbsp;\n\t\t\t\t\t\t\t\t");
											}
											context.write("\t\t\t\t\n  \t\t\t\t\t\t\t</td>\n  \t\t\t\t\t\t\t<td width=\"8\">&nbsp;&nbsp;</td>\n     \t\t\t\t\t\t<td id=\"Desc");
											context.write(Caster.toString(context.us().get(CURRENT_ROW)));
											context.write("\" valign=\"top\" width=\"70%\" ");
											// Even rows get a light blue background on the notes
											// cell: row 2 gives 2 % 2 = 0, while row 3 gives 1 and
											// is left unshaded.
											if((Operator.compare(Caster.toDoubleValue(context.us().get(CURRENT_ROW))% 2.0,0.0)!=0?0:1)!=0)
											{
												context.write("bgcolor=\"lightblue\"");
											}
											context.write(">\n  \t\t\t\t\t\t\t\t<div id=\"dRow");
											context.write(Caster.toString(context.us().get(TAID)));
											context.write("\" name=\"dRow");
											context.write(Caster.toString(context.us().get(TAID)));
											context.write("\">\n\t\t\t\t\t\t\t\t\t");
											// Notes longer than 500 characters get a word-bounded
											// prefix plus a hidden "more" span; shorter notes go
											// to the else branch.
											if((Operator.compare(Len.call(context, Caster.toString(context.us().get(NOTES))),500.0)<=0?0:1)!=0)
											{
												context.write("\t\n\t\t\t\t\t\t\t\t\t\t\t\t");
												// True when session noteofnote is anything other
												// than 0; only then are subnote names inside the
												// prefix turned into links.
												if((Operator.compare(context.sessionScope().get(NOTE_OF_NOTE),0.0)!=0?0:1)==0)
												{
													context.write("\n  \t\t\t\t\t\t\t\t\t\t\t\t\t");
													context.us().set(NOTES_Y,context.getFunction(context.us(), FULL_LEFT,new Object[]{context.us().get(NOTES),Caster.toDouble(500.0)}));
													context.write("\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\n  \t\t\t\t\t\t\t\t\t\t\t\t\t");
													// getKids returns a comma list of subnote ids, and
													// listToArrayRemoveEmpty drops empty items, so an
													// empty list gives zero iterations.
													Array array=List.listToArrayRemoveEmpty(Caster.toString(context.getFunction(context.us(), GET_KIDS,new Object[]{context.us().get(TAID)})),',');
													int len=array.size();
													VariableReference i=VariableInterpreter.getVariableReference(context,"i");
													for(int x=1;x<=len;x++){
														i.set(context,array.getE(x));
														context.write("\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\n  \t\t\t\t\t\t\t\t\t\t\t\t\t\t\t");
														// SUBVIEW is the JavaScript that opens the subnote
														// window, with the id and the subnote name passed in
														// the query string.
														context.us().set(SUBVIEW,"window.open(\"getsubnote2.cfm?subnoteid="+Caster.toString(context.us().get(I))+"&txt="+Caster.toString(context.getFunction(context.us(), GET_KID,new Object[]{context.us().get(I)}))+"\",\"expandKnow\",\"left=260,top=20,height=410,width=590,resizable=1,scrollbars=1\")");
														context.write("\n  \t\t\t\t\t\t\t\t\t\t\t\t\t    ");
														// Wraps the subnote name in an anchor that runs
														// SUBVIEW; a three-argument CFML Replace changes
														// only the first occurrence. getKid is called
														// separately for the search text and the anchor
														// text, and each call runs its own query.
														context.us().set(NOTES_Y,Replace.call(context, Caster.toString(context.us().get(NOTES_Y)),Caster.toString(context.getFunction(context.us(), GET_KID,new Object[]{context.us().get(I)})),"<a href='#' onclick='"+Caster.toString(context.us().get(SUBVIEW))+"'>"+Caster.toString(context.getFunction(context.us(), GET_KID,new Object[]{context.us().get(I)}))+"</a>"));
														context.write("\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\n  \t\t\t\t\t\t\t\t\t\t\t\t\t");
													}
													context.write("\n\t\t\t\t\t\t\t\t\t\t\t\t\t\t");
													// Every "/wiki" in the linked text is replaced with
													// an absolute encyclopedia address before the text
													// is written.
													context.us().set(GOOD_NOTES,Replace.call(context, Caster.toString(context.us().get(NOTES_Y)),"/wiki","http://www.wikipedia.org/wiki","all"));
													context.write("\t\t\t\t\t\t\n  \t\t\t\t\t\t\t\t\t\t\t\t\t");
													context.write(Caster.toString(context.us().get(GOOD_NOTES)));
													context.write("\t\n\t\t\t\t\t\t\t\t\t\t\t\t");
												}
												else {
													context.write("\t\t\t\t\t\t\t\t\t\n\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t");
													context.write(Caster.toString(context.getFunction(context.us(), FULL_LEFT,new Object[]{context.us().get(NOTES),Caster.toDouble(500.0)})));
													context.write(" \t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\n\t\t\t\t\t\t\t\t\t\t\t\t");
												}
												// The "more" link shows the span more{row} and hides
												// its own span m{row}, for example more4 and m4 on
												// row 4.
												context.write("\t\t\t\t\n\t\t\t\t\t\t\t\t\t\t\t\t<span id=\"m");
												context.write(Caster.toString(context.us().get(CURRENT_ROW)));
												context.write("\"><a href=\"#\" onclick=\"document.getElementById('more");
												context.write(Caster.toString(context.us().get(CURRENT_ROW)));
												context.write("').style.display='inline';document.getElementById('m");
												context.write(Caster.toString(context.us().get(CURRENT_ROW)));
												context.write("').style.display='none';\">more</a></span>\n\t\t\t\t\t\t\t\t\t\t\t\t<span id=\"more");
												context.write(Caster.toString(context.us().get(CURRENT_ROW)));
												context.write("\" style=\"display:none\">\n\t\t\t\t\t\t\t\t\t\t\t\t");
												// NOTES_N repeats the same 500-character prefix so
												// its length marks where the remainder starts.
												context.us().set(NOTES_N,context.getFunction(context.us(), FULL_LEFT,new Object[]{context.us().get(NOTES),Caster.toDouble(500.0)}));
												context.write("\n  \t\t\t\t\t\t\t\t\t\t\t\t");
												// True when getKids returns a non-empty list;
												// subnote links are then applied to the remainder
												// too.
												if((Operator.compare(context.getFunction(context.us(), GET_KIDS,new Object[]{context.us().get(TAID)}),"")!=0?0:1)==0)
												{
													context.write("\t\t\t\t\t\t\t\t\t\t\t\t\t      \t\t\t\t\t\t\t\t\t\t\t\t\n  \t\t\t\t\t\t\t\t\t\t\t\t\t\t\t");
													// The remainder starts just after the prefix. For
													// example, with 620 characters of notes and a
													// 497-character prefix, Mid begins at 498 and takes
													// 123 characters.
													context.us().set(NOTES_X,Mid.call(context, Caster.toString(context.us().get(NOTES)),(Len.call(context, Caster.toString(context.us().get(NOTES_N)))+1.0),Len.call(context, Caster.toString(context.us().get(NOTES)))-Len.call(context, Caster.toString(context.us().get(NOTES_N)))));
													context.write("\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\n  \t\t\t\t\t\t\t\t\t\t\t\t\t\t\t");
													Array array=List.listToArrayRemoveEmpty(Caster.toString(context.getFunction(context.us(), GET_KIDS,new Object[]{context.us().get(TAID)})),',');
													int len=array.size();
													VariableReference i=VariableInterpreter.getVariableReference(context,"i");
													for(int x=1;x<=len;x++){
														i.set(context,array.getE(x));
														context.write("\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\n  \t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t");
														context.us().set(SUBVIEW,"window.open(\"getsubnote2.cfm?subnoteid="+Caster.toString(context.us().get(I))+"&txt="+Caster.toString(context.getFunction(context.us(), GET_KID,new Object[]{context.us().get(I)}))+"\",\"expandKnow\",\"left=260,top=20,height=410,width=590,resizable=1,scrollbars=1\")");
														context.write("\n  \t\t\t\t\t\t\t\t\t\t\t\t\t\t\t    ");
														context.us().set(NOTES_X,Replace.call(context, Caster.toString(context.us().get(NOTES_X)),Caster.toString(context.getFunction(context.us(), GET_KID,new Object[]{context.us().get(I)})),"<a href='#' onclick='"+Caster.toString(context.us().get(SUBVIEW))+"'>"+Caster.toString(context.getFunction(context.us(), GET_KID,new Object[]{context.us().get(I)}))+"</a>"));
														context.write("\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\n  \t\t\t\t\t\t\t\t\t\t\t\t\t\t\t");
													}
													context.write("\n\t\t\t\t\t\t\t\t\t\t\t\t\t\t");
													context.us().set(GOOD_NOTES,Replace.call(context, Caster.toString(context.us().get(NOTES_X)),"/wiki","http://www.wikipedia.org/wiki","all"));
													context.write("\t\t\t\t\t\t\n  \t\t\t\t\t\t\t\t\t\t\t\t\t");
													context.write(Caster.toString(context.us().get(GOOD_NOTES)));
													context.write("\t\n\t\t\t\t\t\t\t\t\t\t\t\t\t");
												}
												else {
													context.write("\n  \t\t\t\t\t\t\t\t\t\t\t\t\t\t\t");
													// Without subnotes the remainder goes through
													// ParagraphFormat, which turns its line breaks into
													// HTML paragraph markup.
													context.write(ParagraphFormat.call(context, Mid.call(context, Caster.toString(context.us().get(NOTES)),(Len.call(context, Caster.toString(context.us().get(NOTES_N)))+1.0),Len.call(context, Caster.toString(context.us().get(NOTES)))-Len.call(context, Caster.toString(context.us().get(NOTES_N))))));
													context.write("\n  \t\t\t\t\t\t\t\t\t\t\t\t");
												}

												context.write("\n\t\t\t\t\t\t\t\t\t\t\t\t</span>\n\t\t\t\t\t\t\t\t\t");
											}
											else {
												context.write("\n  \t\t\t\t\t\t\t\t\t\t\t \t");
												// For notes of 500 characters or fewer, fullLeft
												// with count 500 returns the whole text, because its
												// first branch handles a count at or above the
												// length.
												if((Operator.compare(context.getFunction(context.us(), GET_KIDS,new Object[]{context.us().get(TAID)}),"")!=0?0:1)==0)
												{
													context.write(" \n  \t\t\t\t\t\t\t\t\t\t\t\t\t\t\t");
													context.us().set(NOTES_X,context.getFunction(context.us(), FULL_LEFT,new Object[]{context.us().get(NOTES),Caster.toDouble(500.0)}));
													context.write("\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\n  \t\t\t\t\t\t\t\t\t\t\t\t\t\t\t");
													Array array=List.listToArrayRemoveEmpty(Caster.toString(context.getFunction(context.us(), GET_KIDS,new Object[]{context.us().get(TAID)})),',');
													int len=array.size();
													VariableReference i=VariableInterpreter.getVariableReference(context,"i");
													for(int x=1;x<=len;x++){
														i.set(context,array.getE(x));
														context.write("\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\n  \t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t");
														context.us().set(SUBVIEW,"window.open(\"getsubnote2.cfm?subnoteid="+Caster.toString(context.us().get(I))+"&txt="+Caster.toString(context.getFunction(context.us(), GET_KID,new Object[]{context.us().get(I)}))+"\",\"expandKnow\",\"left=260,top=20,height=410,width=590,resizable=1,scrollbars=1\")");
														context.write("\n  \t\t\t\t\t\t\t\t\t\t\t\t\t\t\t    ");
														context.us().set(NOTES_X,Replace.call(context, Caster.toString(context.us().get(NOTES_X)),Caster.toString(context.getFunction(context.us(), GET_KID,new Object[]{context.us().get(I)})),"<a href='#' onclick='"+Caster.toString(context.us().get(SUBVIEW))+"'>"+Caster.toString(context.getFunction(context.us(), GET_KID,new Object[]{context.us().get(I)}))+"</a>"));
														context.write("\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\n  \t\t\t\t\t\t\t\t\t\t\t\t\t\t\t");
													}
													context.write("\n\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t");
													context.us().set(GOOD_NOTES,Replace.call(context, Caster.toString(context.us().get(NOTES_X)),"/wiki","http://www.wikipedia.org/wiki","all"));
													context.write("\t\t\t\t\t\t\n  \t\t\t\t\t\t\t\t\t\t\t\t\t");
													context.write(Caster.toString(context.us().get(GOOD_NOTES)));
													context.write("\t\n\t\t\t\t\t\t\t\t\t\t\t\t\t");
												}
												else {
													context.write("\n    \t\t\t\t\t\t\t\t\t\t\t\t\t\t\t");
													context.write(Caster.toString(context.getFunction(context.us(), FULL_LEFT,new Object[]{context.us().get(NOTES),Caster.toDouble(500.0)})));
													context.write("\n  \t\t\t\t\t\t\t\t\t\t\t\t");
												}
												context.write("\t\n\t\t\t\t\t\t\t\t\t");
											}
											context.write("\n\t\t\t\t\t\t\t\t\t");
											// IMAGE_AT_BOTTOM is 1 only when the notes hold no
											// inline image whose src starts with ./images/, in
											// either double or single quotes.
											if(((((Caster.toBooleanValue(FindNoCase.call(context, "<img src=\"./images/", Caster.toString(context.us().get(NOTES))))	?0:1)!=0&&(Caster.toBooleanValue(FindNoCase.call(context, "<img src=\'./images/", Caster.toString(context.us().get(NOTES))))?0:1)!=0 ?1:0)!=0)))
											{
												context.write("\n\t\t\t\t\t\t\t\t\t    ");
												context.us().set(IMAGE_AT_BOTTOM,Caster.toDouble(1.0));
												context.write("\n\t\t\t\t\t\t\t\t\t");
											}
											else {
												context.write("\n\t\t\t\t\t\t\t\t\t\t\t");
												context.us().set(IMAGE_AT_BOTTOM,Caster.toDouble(0.0));
												context.write("\n\t\t\t\t\t\t\t\t\t");
											}
											context.write("\n\t\t\t\t\t\t\t\t\t");
											// IMAGEYN 1 with no inline images calls the getImages2
											// custom tag for this TAID. Any other non-zero
											// IMAGEYN, for example 1 with an inline image, falls
											// to the plain img tag branch.
											if(((Operator.compare(context.us().get(IMAGE_YN),1.0)!=0?0:1)!=0&&(Operator.compare(context.us().get(IMAGE_AT_BOTTOM),1.0)!=0?0:1)!=0?1:0)!=0)
											{
												context.write("\n  \t\t\t\t\t\t\t\t\t<br/>");
												Module module =(Module)context.use("railo.runtime.tag.Module");
												try{
													module.hasBody(false);
													module.setDynamicAttribute(null,"name","qualerel.getImages2");
													module.setDynamicAttribute(null,"taid",context.us().get(TAID));
													module.doStartTag();
													if(module.doEndTag()==5)throw railo.runtime.exp.Abort.newInstance(0);
												}
												finally{
													context.reuse(module);
												}
												context.write("\n\t\t\t\t\t\t\t\t\t");
											}
											else if((Operator.compare(context.us().get(IMAGE_YN),0.0)==0?0:1)!=0){
												context.write("\n            \t\t\t  ");
												try{
													context.write("\n            \t\t\t  <img src=\"/knb/images/");
													context.write(Caster.toString(context.us().get(IMAGE_LINK)));
													context.write("\" alt=\"\">\n            \t\t\t\t\n            \t\t\t\t");
												}
												catch(Throwable t){
													// errors while writing the image are swallowed
													if(railo.runtime.exp.Abort.isAbort(t))throw t;
													PageException excpt=((PageContextImpl)context).getCatch();
													PageException pe=Caster.toPageException(t);
													((PageContextImpl)context).setCatch(pe,true,true);
													((PageContextImpl)context).setCatch(excpt);
												}
												context.write("\n            \t\t\t");
											}
											context.write("\t\n            \t\t\t");
											// The drawing image appears only when FLAG reached 2
											// in this row, as in the png example above.
											if((Operator.compare(context.us().get(FLAG),2.0)!=0?0:1)!=0)
											{
												context.write("\n            \t\t\t\t\t\t<br/><img src=\"/knb/draw/");
												context.write(Caster.toString(context.us().get(IMAGE_LINK)));
												context.write("\" alt=\"");
												context.write(Caster.toString(context.us().get(TAG)));
												context.write("\"><br/> \n\t\t\t\t\t\t\t\t\t");
											}
											context.write("\t\t\t\n             \t\t\t");
											// The file is looked for in the draw directory first
											// and then in the images directory under a fixed
											// Windows path. At most one download link is written.
											if(FileExists.call(context, "C:\\Program Files\\Railo\\webapps\\ROOT\\knb\\draw\\"+Caster.toString(context.us().get(IMAGE_LINK))))
											{
												context.write("\n            \t\t\t\t\t\t\t<br/><a href=\"/knb/draw/");
												context.write(Caster.toString(context.us().get(IMAGE_LINK)));
												context.write("\" target=\"_new\">");
												context.write(Caster.toString(context.us().get(IMAGE_LINK)));
												context.write("</a><br/>\n            \t\t\t");
											}
											else if(FileExists.call(context, "C:\\Program Files\\Railo\\webapps\\ROOT\\knb\\images\\"+Caster.toString(context.us().get(IMAGE_LINK))))
											{
												context.write("\n            \t\t\t\t\t\t\t<br/><a href=\"/knb/images/");
												context.write(Caster.toString(context.us().get(IMAGE_LINK)));
												context.write("\" target=\"_new\">");
												context.write(Caster.toString(context.us().get(IMAGE_LINK)));
												context.write("</a><br/>\n            \t\t\t");
											}
											context.write("\n  \t\t\t\t\t\t\t  ");
											if((Operator.compare(Len.call(context, Caster.toString(context.us().get(PROJECT))),0.0)<=0?0:1)!=0)
											{
												context.write("</div>");
											}
											context.write("\t\n\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\n  \t\t\t\t\t\t\t\t<div id=\"sep");
											context.write(Caster.toString(context.us().get(CURRENT_ROW)));
											context.write("\" style=\"height:5\"/></div>\t\n\t\t\t\t\t\t\t</td>\n\t\t\t\t\t\t\t<td width=\"1.5%\"></td>\n              </tr>\t\n\t\t\t\t\t\t  <tr><td colspan=\"");
											context.write(Caster.toString(context.us().get(COL)));
											context.write("\" height=\"2\"></td></tr>\t\t\n\t\t\t\t\t\t\t\n\t\t\t\t\t\t\t");
											// The three counters are reset at the end of each row
											// because each one is incremented from its current
											// value; without this, values would carry into the
											// next row and throw off the tests against 1 and 2.
											context.us().set(FLAG,Caster.toDouble(0.0));
											context.write("\n\t\t\t\t\t\t\t");
											context.us().set(MAP2,Caster.toDouble(0.0));
											context.write("\n\t\t\t\t\t\t\t");
											context.us().set(GRAF,Caster.toDouble(0.0));
											context.write("\t\t\t\n\t\t\t\t\t\t");
											// The iterator is moved by hand to one past the row
											// that was just rendered.
											numberiterator.setCurrent(currrow+1);
										}
									}
									finally{
										// The row pointer is reset, the query is removed from the
										// undefined scope and the iterator is released, even when
										// a row throws.
										qi.reset(context.getId());
										context.us().removeCollection();
										NumberIterator.release(numberiterator);
									}
								}
							}
							finally {
								context.outputEnd();
							}
						}
						context.write("\n\t\t\t\t\t\t\n\t\t\t\t\t\t</table>\n\t\t\t\t</td>\n\t\t\t\t<td width=\"2.5%\"></td>\n        </tr>\n      \t</table>\n\t\t\t</td></tr>\t\t\t\n\t\t\t\n\t\t\t  \n\t\t\t  </td></tr>\n     \t</TABLE>\n\t\t\t\n\t\t\t");
						// The total line appears only for more than 4 records; for example 5
						// matches print "Total Matching Records: 5".
						if((Operator.compare(VariableUtilImpl.recordcount(context,context.us().getCollection(GET_DATA)),4.0)<=0?0:1)!=0)
						{
							context.write("\n  \t\t\t<table width=\"98%\">\n  \t\t\t<tr><th width=\"1.5%\"><td><hr></td><td width=\"2.5%\"></td>\n  \t\t\t<tr><th width=\"1.5%\"></th><th>Total Matching Records: ");
							{
								context.outputStart();
								try{
									context.write(Caster.toString(VariableUtilImpl.recordcount(context,context.us().getCollection(GET_DATA))));
								}
								finally {
									context.outputEnd();
								}
							}
							context.write("</th><td width=\"2.5%\"></td></tr>\n  \t\t\t<tr><td colspan=\"3\" height=\"5\"></td>\n  \t\t\t</table>\n\t\t\t");
						}
						context.write("\n\t\t\t\n\t\t\t</DIV>\n\t\t\n\t\t \t\t\t\n");
					}
					while(processingdirective.doAfterBody()==2);
				}
				catch(Throwable t){
					processingdirective.doCatch(t);
				}
				finally{
					if(doStartTag!=1)
						context.popBody();
					processingdirective.doFinally();
				}
			}
			if(processingdirective.doEndTag()==5)throw railo.runtime.exp.Abort.newInstance(0);
		}
		finally{
			context.reuse(processingdirective);
		}
		context.write("\n\n</DIV>\n\n");
		// An abort earlier in the page skips this reset.
		context.sessionScope().set(SEARCH,Caster.toDouble(0.0));
	}
	/**
	 * Binds a string as a VARCHAR parameter inside the current query body and returns the tag to
	 * the pool; unlike the user id, no maximum length is set.
	 */
	private void writeSearchParam(PageContext context, String value) throws Throwable{
		QueryParam param=(QueryParam)context.use("railo.runtime.tag.QueryParam");
		try{
			param.setValue(value);
			param.setCfsqltype("CF_SQL_VARCHAR");
			param.doStartTag();
			if(param.doEndTag()==5)throw railo.runtime.exp.Abort.newInstance(0);
		}
		finally{
			context.reuse(param);
		}
	}
	/**
	 * functionIndex comes from the UDFProperties fields: 0 is fullLeft, 1 is getKids and 2 is
	 * getKid. Any other index returns null.
	 */
	public final Object udfCall(PageContext pc,UDF udf,int functionIndex)throws Throwable{
		switch(functionIndex){
			case 0:{
				// Plain Left is used when STR has no whitespace or COUNT is at or past the length
				// of STR, because no word-boundary search is needed then.
				if(((Caster.toBooleanValue(REFind.call(pc, "[[:space:]]", Caster.toString(pc.us().get(STR))))?0:1)==0&&(Operator.compare(pc.us().get(COUNT),Len.call(pc, Caster.toString(pc.us().get(STR))))<0?0:1)==0?0:1)!=0) {
					return Left.call(pc, Caster.toString(pc.us().get(STR)), Caster.toDoubleValue(pc.us().get(COUNT)));
				}
				else if(Caster.toBooleanValue(REFind.call(pc, "[[:space:]]", Mid.call(pc, Caster.toString(pc.us().get(STR)), Caster.toDoubleValue(pc.us().get(COUNT))+ 1.0, 1.0)))) {
					return Left.call(pc, Caster.toString(pc.us().get(STR)), Caster.toDoubleValue(pc.us().get(COUNT)));
				}
				else if(Caster.toBooleanValue(Caster.toDoubleValue(pc.us().get(COUNT))-Caster.toDoubleValue(REFind.call(pc, "[[:space:]]", Reverse.call(pc, Mid.call(pc, Caster.toString(pc.us().get(STR)), 1.0, Caster.toDoubleValue(pc.us().get(COUNT))))))))
				{
					return Left.call(pc, Caster.toString(pc.us().get(STR)), Caster.toDoubleValue(pc.us().get(COUNT))-Caster.toDoubleValue(REFind.call(pc, "[[:space:]]", Reverse.call(pc, Mid.call(pc, Caster.toString(pc.us().get(STR)), 1.0, Caster.toDoubleValue(pc.us().get(COUNT)))))));
				}
				else {
					// Reached when the subtraction above is 0, meaning the only whitespace in the
					// first COUNT characters is at position 1; the result is then just the first
					// character.
					return Left.call(pc, Caster.toString(pc.us().get(STR)), 1.0);
				}
			}
			case 1:
				{
					
					

					pc.write("\n\t\n\t\t\t");
					// DATA is declared in the local scope before the query named "data" runs.
					pc.localScope().set(DATA,"");
					pc.write("\t\t\n      ");
					{
						pc.outputStart();
						try{
							Query query=(Query)pc.use("railo.runtime.tag.Query");
							try{
								query.setName("data");
								int doStartTag=query.doStartTag();
								if(doStartTag!=0){
									pc.initBody(query,doStartTag);
									try{
										do{
											pc.write("\n          SELECT subnoteid\n\t\t\t\t\tFROM subnote\n\t\t\t\t\twhere parentid=");
											QueryParam param=(QueryParam)pc.use("railo.runtime.tag.QueryParam");
											try{
												// The parent record id is bound as an integer, so
												// every subnote row whose parentid matches is
												// selected.
												param.setValue(pc.argumentsScope().get(TAID));
												param.setCfsqltype("CF_SQL_INTEGER");
												param.doStartTag();
												if(param.doEndTag()==5)throw railo.runtime.exp.Abort.newInstance(0);
											}
											finally{
												pc.reuse(param);
											}
											pc.write("\n      ");
										}
										while(query.doAfterBody()==2);
									}
									catch(Throwable t){
										query.doCatch(t);
									}
									finally{
										if(doStartTag!=1)
											pc.popBody();
										query.doFinally();
									}
								}
								if(query.doEndTag()==5)throw railo.runtime.exp.Abort.newInstance(0);
							}
							finally{
								pc.reuse(query);
							}
						}
						finally{
							pc.outputEnd();
						}
					}
					pc.write("\n\t\t\t");
					// Returns the subnote ids as a comma-separated list, which is empty when there
					// are no rows; callers compare the result with "" and split it on commas.
					return ValueList.call(pc, "DATA.SUBNOTEID");
				}
			
			
			case 2:
				{
					
					

					pc.write("\n\t\n\t\t\t");
					pc.localScope().set(KID,"");
					pc.write("\t\t\n      ");
					{
						pc.outputStart();
						try{
							Query query=(Query)pc.use("railo.runtime.tag.Query");
							try{
								query.setName("kid");
								int doStartTag=query.doStartTag();
								if(doStartTag!=0){
									pc.initBody(query,doStartTag);
									try{
										do{
											pc.write("\n          SELECT subnotename\n\t\t\t\t\tFROM subnote\n\t\t\t\t\twhere subnoteid=");
											QueryParam param=(QueryParam)pc.use("railo.runtime.tag.QueryParam");
											try{
												// The subnote id is bound as an integer, so the
												// query selects that subnote's name.
												param.setValue(pc.argumentsScope().get(ARG_SUBNOTE_ID_KEY));
												param.setCfsqltype("CF_SQL_INTEGER");
												param.doStartTag();
												if(param.doEndTag()==5)throw railo.runtime.exp.Abort.newInstance(0);
											}
											finally{
												pc.reuse(param);
											}
											pc.write("\n      ");
										}
										while(query.doAfterBody()==2);
									}
									catch(Throwable t){
										query.doCatch(t);
									}
									finally{
										if(doStartTag!=1)
											pc.popBody();
										query.doFinally();
									}
								}
								if(query.doEndTag()==5)throw railo.runtime.exp.Abort.newInstance(0);
							}
							finally{
								pc.reuse(query);
							}
						}
						finally{
							pc.outputEnd();
						}
					}
					pc.write("\n\t\t\t");
					// Returns the SUBNOTENAME column of the kid query, which the callers use as
					// both the text to find and the link label.
					return pc.get(pc.us().getCollection(KID),SUB_NOTE_NAME);
				}
			default:
				return null;
		}
	}
	/**
	 * None of the three functions declares a default, so every argument index returns null.
	 */
	public final Object udfDefaultValue(PageContext pc,int functionIndex,int argumentIndex) throws PageException{
		if(functionIndex==0){
			if(argumentIndex==0){
				return null;
			}
			if(argumentIndex==1){
				return null;
			}
		}
		else if(functionIndex==1){
			if(argumentIndex==0){
				return null;
			}
		}
		else if(functionIndex==2){
			if(argumentIndex==0){
				return null;
			}
		}
		return null;
	}
	
	/**
	 * getKids and getKid each take one required numeric argument, with function indices 1 and 2
	 * that match the cases in udfCall.
	 */
	private final UDFProperties getKidsProperties = new UDFProperties(this, new FunctionArgument[]{new FunctionArgumentImpl(ARG_TAID,"numeric",(short)5,true,0,true,"", "",null)},1,"getKids",(short)7,null,false,false,1,"","","" ,null,null,null);
	private final UDFProperties getKidProperties = new UDFProperties(this, new FunctionArgument[]{new FunctionArgumentImpl(ARG_SUBNOTEID,"numeric",(short)5,true,0,true,"", "",null)},2,"getKid",(short)7,null,false,false,1,"","","" ,null,null,null);

	/**
	 * Keys for the function names and their arguments; STR and COUNT are both fullLeft's argument
	 * names and the keys it reads back in case 0.
	 */
	private static final Collection.Key FULL_LEFT=KeyImpl.getInstance("FULLLEFT");
	private static final Collection.Key STR=KeyImpl.getInstance("STR");
	private static final Collection.Key COUNT=KeyImpl.getInstance("COUNT");
	private static final Collection.Key GET_KIDS=KeyImpl.getInstance("GETKIDS");
	private static final Collection.Key ARG_TAID=KeyImpl.getInstance("taid");
	private static final Collection.Key GET_KID=KeyImpl.getInstance("GETKID");
	private static final Collection.Key ARG_SUBNOTEID=KeyImpl.getInstance("subnoteid");

	
	/**
	 * Keys for the URL, session, page and query-column variables that call() reads or writes while
	 * rendering.
	 */
	private static final Collection.Key SEARCH=KeyImpl.getInstance("SEARCH");
	private static final Collection.Key SEARCH_TERM=KeyImpl.getInstance("SEARCHTERM");
	private static final Collection.Key USER_ID=KeyImpl.getInstance("USERID");
	private static final Collection.Key SUCCESS=KeyImpl.getInstance("SUCCESS");
	private static final Collection.Key GET_DATA=KeyImpl.getInstance("GETDATA");
	private static final Collection.Key TMP=KeyImpl.getInstance("TMP");
	private static final Collection.Key TOTAL=KeyImpl.getInstance("TOTAL");
	private static final Collection.Key COL=KeyImpl.getInstance("COL");
	private static final Collection.Key IMAGE_LINK=KeyImpl.getInstance("IMAGELINK");
	private static final Collection.Key FLAG=KeyImpl.getInstance("FLAG");
	private static final Collection.Key IMAGE_YN=KeyImpl.getInstance("IMAGEYN");
	private static final Collection.Key CONMAP2=KeyImpl.getInstance("CONMAP2");
	private static final Collection.Key MAP2=KeyImpl.getInstance("MAP2");
	private static final Collection.Key SVG_FILE=KeyImpl.getInstance("SVGFILE");
	private static final Collection.Key CURRENT_ROW=KeyImpl.getInstance("CURRENTROW");
	private static final Collection.Key DDATE=KeyImpl.getInstance("DDATE");
	private static final Collection.Key TAID=KeyImpl.getInstance("TAID");
	private static final Collection.Key PROJECT=KeyImpl.getInstance("PROJECT");
	private static final Collection.Key GRAF=KeyImpl.getInstance("GRAF");
	private static final Collection.Key HTTP_USER_AGENT=KeyImpl.getInstance("HTTP_USER_AGENT");
	private static final Collection.Key TAG=KeyImpl.getInstance("TAG");
	private static final Collection.Key NOTES=KeyImpl.getInstance("NOTES");
	private static final Collection.Key NOTE_OF_NOTE=KeyImpl.getInstance("NOTEOFNOTE");
	private static final Collection.Key NOTES_Y=KeyImpl.getInstance("NOTESY");
	private static final Collection.Key SUBVIEW=KeyImpl.getInstance("SUBVIEW");
	private static final Collection.Key I=KeyImpl.getInstance("I");
	private static final Collection.Key GOOD_NOTES=KeyImpl.getInstance("GOODNOTES");
	private static final Collection.Key NOTES_N=KeyImpl.getInstance("NOTESN");
	private static final Collection.Key NOTES_X=KeyImpl.getInstance("NOTESX");
	private static final Collection.Key IMAGE_AT_BOTTOM=KeyImpl.getInstance("IMAGEATBOTTOM");
	
	
	
	/**
	 * Keys used inside getKids and getKid for their local query names, the argument lookup and the
	 * returned column.
	 */
	private static final Collection.Key DATA=KeyImpl.getInstance("DATA");
	private static final Collection.Key KID=KeyImpl.getInstance("KID");
	private static final Collection.Key ARG_SUBNOTE_ID_KEY  = KeyImpl.getInstance("SUBNOTEID");
	private static final Collection.Key SUB_NOTE_NAME=KeyImpl.getInstance("SUBNOTENAME");

}
