/*
 * Rebuilds the 's' rows of the wf table from one note. It deletes the old rows, inserts each
 * yellow-highlighted passage with frequency 0, then inserts each collected note word with
 * frequency 10. Words come from the note with every tag except <br> and </br> stripped, split on
 * spaces; each is looked up in stoplist2 and kept only when the lookup returns no rows and gSL is
 * still 1. Tokens joined by <br> also have their first and last pieces looked up on their own. All
 * state lives in page variables such as str, sFList, gSL, i and findDivs, and the word list is
 * complete before any word insert runs.
 */
package knb;

import javax.servlet.jsp.tagext.IterationTag;
import javax.servlet.jsp.tagext.Tag;

import railo.runtime.Page;
import railo.runtime.PageContext;
import railo.runtime.PageContextImpl;
import railo.runtime.exp.Abort;
import railo.runtime.exp.PageException;
import railo.runtime.functions.arrays.ArrayLen;
import railo.runtime.functions.list.ListAppend;
import railo.runtime.functions.list.ListFirst;
import railo.runtime.functions.list.ListLast;
import railo.runtime.functions.string.REMatch;
import railo.runtime.interpreter.VariableInterpreter;
import railo.runtime.op.Caster;
import railo.runtime.op.Operator;
import railo.runtime.tag.Query;
import railo.runtime.type.Array;
import railo.runtime.type.Collection;
import railo.runtime.type.KeyImpl;
import railo.runtime.type.List;
import railo.runtime.type.ref.VariableReference;
import railo.runtime.util.VariableUtilImpl;

/**
* Mapping of Page mynote_ppt.cfm
**/
public final class mynote_ppt_cfm$cf extends Page {

	/**
	 * Keys are built once per class and used to read and write the page's variables through
	 * context.us(); the key names match the CFML variable names case-insensitively.
	 */
	private static final Collection.Key KEY_STR=KeyImpl.getInstance("STR");
	private static final Collection.Key KEY_GETNOTE=KeyImpl.getInstance("GETNOTE");
	private static final Collection.Key KEY_NOTES=KeyImpl.getInstance("NOTES");
	private static final Collection.Key KEY_SRAW=KeyImpl.getInstance("SRAW");
	private static final Collection.Key KEY_REPLACEALL=KeyImpl.getInstance("REPLACEALL");
	private static final Collection.Key KEY_SFRAW=KeyImpl.getInstance("SFRAW");
	private static final Collection.Key KEY_SFLIST=KeyImpl.getInstance("SFLIST");
	private static final Collection.Key KEY_CNT=KeyImpl.getInstance("CNT");
	private static final Collection.Key KEY_I=KeyImpl.getInstance("I");
	private static final Collection.Key KEY_GSL=KeyImpl.getInstance("GSL");
	private static final Collection.Key KEY_GETSTOPLIST2=KeyImpl.getInstance("GETSTOPLIST2");
	private static final Collection.Key KEY_FIRST=KeyImpl.getInstance("FIRST");
	private static final Collection.Key KEY_LAST=KeyImpl.getInstance("LAST");
	private static final Collection.Key KEY_GETSTOPLIST2A=KeyImpl.getInstance("GETSTOPLIST2A");
	private static final Collection.Key KEY_GETSTOPLIST2B=KeyImpl.getInstance("GETSTOPLIST2B");
	private static final Collection.Key KEY_FREQ=KeyImpl.getInstance("FREQ");
	private static final Collection.Key KEY_BRAW=KeyImpl.getInstance("BRAW");
	private static final Collection.Key KEY_FINDDIVS=KeyImpl.getInstance("FINDDIVS");

	public final int getVersion()        { return 3010201; }
	public final long getSourceLastModified() { return 1409271284000L; }
	public final long getCompileTime() { return 1409271960006L; }

	public final void call (PageContext  context )throws Throwable{
		// The delete must run before any insert, so a rerun replaces this note's 's' rows instead
		// of adding more beside the old ones.
		context.write("\t\n<!-- clean up S data <br/> -->\n");
		
		// "delS" query
		context.outputStart();
		try {
			Query query = (Query) context.use("railo.runtime.tag.Query");
			try {
				query.setName("delS");
				query.setDatasource("myTA917DSx");
				int doStartTag = query.doStartTag();
				if (doStartTag != Tag.SKIP_BODY) {
					context.initBody(query, doStartTag);
					try {
						do {
							context.write("\n\tdelete\n\tfrom wf\n\twhere dtype = 's'\n");
						} while (query.doAfterBody() == IterationTag.EVAL_BODY_AGAIN);
					} catch (Throwable t) {
						query.doCatch(t);
					} finally {
						if (doStartTag != Tag.EVAL_BODY_INCLUDE) context.popBody();
						query.doFinally();
					}
				}
				// A SKIP_PAGE result from the tag ends the page through Abort; the same check
				// follows every query in this method.
				if (query.doEndTag() == Tag.SKIP_PAGE) throw Abort.newInstance(Abort.SCOPE_PAGE);
			} finally {
				// reuse hands the tag back to the context's pool whether the query succeeded or
				// threw.
				context.reuse(query);
			}
		} finally {
			context.outputEnd();
		}
		context.write("\n\n\n");
		
		// str holds the NOTES value of the getNote query, which must already exist when the page
		// runs; both the word pass and the highlight pass start from it.
		context.us().set(KEY_STR,context.get( context.us().getCollection(KEY_GETNOTE),KEY_NOTES));
		
		context.write("\n\n");
		
		// strip all tags except <br>
		context.us().set(KEY_SRAW,context.getFunction( context.us().getCollection(KEY_STR),KEY_REPLACEALL, new Object[]{"(?!</?br>)<[^<>]++>","",}));
		
		context.write("\n\n");
		
		context.us().set(KEY_SFRAW,context.us().get(KEY_SRAW));
		
		context.write("\n\t\n");
		
		// sFList is a comma-delimited list that grows one word at a time; it starts empty so the
		// final insert loop does nothing when no word survives.
		context.us().set(KEY_SFLIST,"");
		
		context.write("\n");
		
		context.us().set(KEY_CNT,Caster.toDouble(0));
		
		context.write("\n\n");
		
		// param leaves gSL alone if the caller already set it and otherwise makes it "1". That
		// value is captured once so each token starts from it again.
		context.param("any", "gSL", "1");
		Object gsl = context.us().get(KEY_GSL);
		
		context.write("\n");
		
		// loop over the words of the note
		Array arr = List.listToArrayRemoveEmpty(Caster.toString(context.us().get(KEY_SFRAW))," ");
		int count = arr.size();
		VariableReference varI = VariableInterpreter.getVariableReference(context,"i");
		for(int i=1;i<=count;i++) {
			varI.set(context,arr.getE(i));
			// Restoring gSL at the top of every token keeps a database error on one token from
			// blocking later tokens.
			context.us().set(KEY_GSL,gsl);
			
			context.write("\n\t");
			
			if((Operator.compare( context.us().get(KEY_I),"")!= 0)) {
				
				context.write(" \n\t\t");
				
				// cnt counts the tokens that reach the stop-list lookup.
				context.us().set(KEY_CNT,Caster.toDouble(Caster.toDoubleValue(context.us().get(KEY_CNT))+1));
				
				context.write("\n\n\t\t");
				
				try{
					context.write("\n\t\t");
					
					// "getStopList2" query
					context.outputStart();
					try {
						Query query = (Query) context.use("railo.runtime.tag.Query");
						try {
							query.setName("getStopList2");
							query.setDatasource("myTA917DSx");
							int doStartTag = query.doStartTag();
							if (doStartTag != Tag.SKIP_BODY) {
								context.initBody(query, doStartTag);
								try {
									do {
										context.write("\n\t\t\tselect *\n\t\t\tfrom stoplist2\n\t\t\twhere sword = '");
										// The token is written into the SQL text of the lookup; an
										// exact match on sword marks it as a stop word.
										context.writePSQ(context.us().get(KEY_I));
										context.write("'\n\t\t");
									} while (query.doAfterBody() == IterationTag.EVAL_BODY_AGAIN);
								} catch (Throwable t) {
									query.doCatch(t);
								} finally {
									if (doStartTag != Tag.EVAL_BODY_INCLUDE) context.popBody();
									query.doFinally();
								}
							}
							if (query.doEndTag() == Tag.SKIP_PAGE) throw Abort.newInstance(Abort.SCOPE_PAGE);
						} finally {
							context.reuse(query);
						}
					} finally {
						context.outputEnd();
					}
					context.write("\n\t\t\n\t\t");
				}
				catch(Throwable t){
					// Aborts pass straight through, and any error whose type is not "database" is
					// recorded as the current catch and rethrown, so only database failures are
					// absorbed here.
					if(Abort.isAbort(t)) throw t;
					// The previous catch is saved so it can be restored once this database error
					// has been handled.
					PageException lastCatch = ((PageContextImpl) context).getCatch(); PageException e = Caster.toPageException(t);
					if(!e.typeEqual("database")) {
						((PageContextImpl) context).setCatch(e, false, true);
						throw e;
					}
					((PageContextImpl) context).setCatch(e, true, true);
					// database error: this token is not collected
					context.write(" ");
					context.us().set(KEY_GSL,Caster.toDouble(0));
					context.write(" ");
					((PageContextImpl) context).setCatch(lastCatch);
				}
				
				context.write("\n\t\t\n\t\t");
				
				// A word is kept only when the stop list returned no rows. After a database error
				// gSL is 0 until the next word, so only the current word is not collected.
				if((Operator.compare( context.us().get(KEY_GSL),1.0)== 0) && (Operator.compare( VariableUtilImpl.recordcount(context, context.us().getCollection(KEY_GETSTOPLIST2)),0.0)== 0)) {
					
					context.write("\n\t\t\t");
					
					// ListAppend adds the token with a comma and does not check for duplicates, so
					// a word seen twice is inserted twice; a token containing a comma splits into
					// several entries at the final loop.
					context.us().set(KEY_SFLIST,ListAppend.call(context,Caster.toString( context.us().get(KEY_SFLIST)),Caster.toString( context.us().get(KEY_I))));
					
					context.write("\n\t\t");
					
				}
				context.write("\n\t\n\t");
				
			}
			context.write("\n\t\t\t\n\t");
			
			// Example: "wall<br>membrane" becomes "wall membrane" for the split, giving first
			// "wall" and last "membrane". With "a<br>b<br>c" only "a" and "c" are looked up, and
			// the whole token was already handled by the check above.
			if((Operator.ct( context.us().get(KEY_I),"<br>"))) {
				
				context.write("\n\t\t\n\t\t");
				
				context.us().set(KEY_FIRST,ListFirst.call(context,Caster.toString( context.us().get(KEY_I)).replace("<br>"," ")," "));
				
				context.write("\n\t\t");
				
				context.us().set(KEY_LAST,ListLast.call(context,Caster.toString( context.us().get(KEY_I)).replace("<br>"," ")," "));
				
				context.write("\n\t\t\n\t\t\n\t\t\n\t\t<!-- first -->\n\t\t");
				
				try{
					context.write("\n\t\t");
					
					// "getStopList2a" query
					context.outputStart();
					try {
						Query query = (Query) context.use("railo.runtime.tag.Query");
						try {
							query.setName("getStopList2a");
							query.setDatasource("myTA917DSx");
							int doStartTag = query.doStartTag();
							if (doStartTag != Tag.SKIP_BODY) {
								context.initBody(query, doStartTag);
								try {
									do {
										context.write("\n\t\t\tselect *\n\t\t\tfrom stoplist2\n\t\t\twhere sword = '");
										context.writePSQ(context.us().get(KEY_FIRST));
										context.write("'\n\t\t");
									} while (query.doAfterBody() == IterationTag.EVAL_BODY_AGAIN);
								} catch (Throwable t) {
									query.doCatch(t);
								} finally {
									if (doStartTag != Tag.EVAL_BODY_INCLUDE) context.popBody();
									query.doFinally();
								}
							}
							if (query.doEndTag() == Tag.SKIP_PAGE) throw Abort.newInstance(Abort.SCOPE_PAGE);
						} finally {
							context.reuse(query);
						}
					} finally {
						context.outputEnd();
					}
					context.write("\n\t\t\n\t\t");
				}
				catch(Throwable t){
					if(Abort.isAbort(t)) throw t;
					PageException lastCatch = ((PageContextImpl) context).getCatch(); PageException e = Caster.toPageException(t);
					if(!e.typeEqual("database")) {
						((PageContextImpl) context).setCatch(e, false, true);
						throw e;
					}
					((PageContextImpl) context).setCatch(e, true, true);
					context.write(" ");
					// This has the same effect as the whole-word lookup: one failed stop-list
					// query turns off collection for the rest of this token.
					context.us().set(KEY_GSL,Caster.toDouble(0));
					context.write(" ");
					((PageContextImpl) context).setCatch(lastCatch);
				}
				
				context.write("\n\t\t\n\t\t");
				
				// Reads the getStopList2a result, so it depends on the lookup for first having
				// just run; gSL may already be 0 from the whole-token lookup, which also blocks
				// first and last.
				if((Operator.compare( context.us().get(KEY_GSL),1.0)== 0) && (Operator.compare( VariableUtilImpl.recordcount(context, context.us().getCollection(KEY_GETSTOPLIST2A)),0.0)== 0)) {
					
					context.write("\n\t\t\t");
					
					context.us().set(KEY_SFLIST,ListAppend.call(context,Caster.toString( context.us().get(KEY_SFLIST)),Caster.toString( context.us().get(KEY_FIRST))));
					
					context.write("\n\t\t");
					
				}
				context.write("\n\t\t\n\t\t<!-- last -->\n\t\t");
				
				try{
					context.write("\n\t\t");
					
					// "getStopList2b" query
					context.outputStart();
					try {
						Query query = (Query) context.use("railo.runtime.tag.Query");
						try {
							query.setName("getStopList2b");
							query.setDatasource("myTA917DSx");
							int doStartTag = query.doStartTag();
							if (doStartTag != Tag.SKIP_BODY) {
								context.initBody(query, doStartTag);
								try {
									do {
										context.write("\n\t\t\tselect *\n\t\t\tfrom stoplist2\n\t\t\twhere sword = '");
										context.writePSQ(context.us().get(KEY_LAST));
										context.write("'\n\t\t");
									} while (query.doAfterBody() == IterationTag.EVAL_BODY_AGAIN);
								} catch (Throwable t) {
									query.doCatch(t);
								} finally {
									if (doStartTag != Tag.EVAL_BODY_INCLUDE) context.popBody();
									query.doFinally();
								}
							}
							if (query.doEndTag() == Tag.SKIP_PAGE) throw Abort.newInstance(Abort.SCOPE_PAGE);
						} finally {
							context.reuse(query);
						}
					} finally {
						context.outputEnd();
					}
					context.write("\n\t\t\n\t\t");
				}
				catch(Throwable t){
					if(Abort.isAbort(t)) throw t;
					PageException lastCatch = ((PageContextImpl) context).getCatch(); PageException e = Caster.toPageException(t);
					if(!e.typeEqual("database")) {
						((PageContextImpl) context).setCatch(e, false, true);
						throw e;
					}
					((PageContextImpl) context).setCatch(e, true, true);
					context.write(" ");
					context.us().set(KEY_GSL,Caster.toDouble(0));
					context.write(" ");
					((PageContextImpl) context).setCatch(lastCatch);
				}
				
				context.write("\n\t\t\n\t\t");
				
				if((Operator.compare( context.us().get(KEY_GSL),1.0)== 0) && (Operator.compare( VariableUtilImpl.recordcount(context, context.us().getCollection(KEY_GETSTOPLIST2B)),0.0)== 0)) {
					
					context.write("\n\t\t\t");
					
					// last is appended even when it equals first, as happens for a token such as
					// "<br>word".
					context.us().set(KEY_SFLIST,ListAppend.call(context,Caster.toString( context.us().get(KEY_SFLIST)),Caster.toString( context.us().get(KEY_LAST))));
					
					context.write("\n\t\t");
					
				}
				context.write("\n\t\t\t\t\n\t");
				
			}
			context.write("\t\n\t\n");
		}
		context.write("\n\n<!-- proccess Bs <br/> -->\n\n");
		
		// freq stays 0 and is the frequency written for every highlighted passage.
		context.us().set(KEY_FREQ,Caster.toDouble(0));
		
		context.write("\n\n\n\n");
		
		// highlighted spans become divs
		context.us().set(KEY_BRAW,context.getFunction( context.us().getCollection(KEY_STR),KEY_REPLACEALL, new Object[]{"<span style=\"background-color: yellow;\">","<div>",}));
		
		context.write("\n");
		
		// Every closing </span> turns into </div>, not only those that closed a highlighted span.
		context.us().set(KEY_BRAW,context.getFunction( context.us().getCollection(KEY_BRAW),KEY_REPLACEALL, new Object[]{"</span>","</div>",}));
		
		context.write("\n\n");
		
		// (?s) lets the dot cross line breaks, and the lazy .*? stops at the first </div>, so each
		// highlighted span is its own match. Each match keeps its <div> tags, for example
		// "<div>cell wall</div>".
		context.us().set(KEY_FINDDIVS,REMatch.call(context ,"(?s)<div>.*?</div>" ,(Caster.toString( context.us().get(KEY_BRAW)))));
		
		context.write("\n\n\n");
		
		context.param("any", "success", "1");
		
		context.write("\t\n");
		
		// The double negation makes this branch run exactly when at least one highlighted div was
		// found.
		if(!(!(Operator.compare( ArrayLen.call(context,Caster.toArray( context.us().get(KEY_FINDDIVS))),0)>0))) {
			
			context.write("\n\t");
			
			// loop from 1 to the number of highlighted divs
			double from = 1D;
			// The loop bound is read once, so it runs from 1 to the match count; with 3 matches i
			// takes 1, 2 and 3.
			double to = ArrayLen.call(context,Caster.toArray( context.us().get(KEY_FINDDIVS)));
			double step = 1D;
			boolean asc = step>0;
			if(step!=0D) {
				VariableReference varIndex = VariableInterpreter.getVariableReference(context,"i");
				varIndex.set(context,new Double(from));
				double i;
				for(i=from;asc?
				(i<=to) : 
				(i>=to)
				;i+=step){
					varIndex.set(context,new Double(i));
					
					context.write("\n\t\t\n\t\t");
					
					try{
						context.write("\n\t\t");
						
						// insert highlighted point
						context.outputStart();
						try {
							Query query = (Query) context.use("railo.runtime.tag.Query");
							try {
								query.setDatasource("myTA917DSx");
								int doStartTag = query.doStartTag();
								if (doStartTag != Tag.SKIP_BODY) {
									context.initBody(query, doStartTag);
									try {
										do {
											context.write("\n\t\t   insert into wf (sword, frequ, dtype,source)\n\t\t   values ('");
											// The same matched div text is written as both sword
											// and source.
											context.writePSQ(context.get(context.us().getCollection(KEY_FINDDIVS),Caster.toString(context.us().get(KEY_I))));
											context.write("',");
											context.writePSQ(context.us().get(KEY_FREQ));
											context.write(",'s','");
											context.writePSQ(context.get(context.us().getCollection(KEY_FINDDIVS),Caster.toString(context.us().get(KEY_I))));
											context.write("')\n\t\t");
										} while (query.doAfterBody() == IterationTag.EVAL_BODY_AGAIN);
									} catch (Throwable t) {
										query.doCatch(t);
									} finally {
										if (doStartTag != Tag.EVAL_BODY_INCLUDE) context.popBody();
										query.doFinally();
									}
								}
								if (query.doEndTag() == Tag.SKIP_PAGE) throw Abort.newInstance(Abort.SCOPE_PAGE);
							} finally {
								context.reuse(query);
							}
						} finally {
							context.outputEnd();
						}
						context.write("\t\n\t\t\n\t\t");
					}
					catch(Throwable t){
						if(Abort.isAbort(t)) throw t;
						PageException lastCatch = ((PageContextImpl) context).getCatch(); PageException e = Caster.toPageException(t);
						if(!e.typeEqual("database")) {
							((PageContextImpl) context).setCatch(e, false, true);
							throw e;
						}
						((PageContextImpl) context).setCatch(e, true, true);
						((PageContextImpl) context).setCatch(lastCatch);
					}
					
					context.write("\n\t");
					
				}
				// After the loop, i holds the first value past the bound, 4 for 3 matches, until
				// the word loop below reuses i.
				varIndex.set(context,new Double(i));
			}
			context.write("\t\n");
			
		}
		else {
			// This message only replaces the highlight inserts; the word inserts after it still
			// run.
			context.write("\n\t<br/>\n\t<p align=\"center\">\n\t<font color=\"red\">We did not find any key point/points being highlighted.</font>\n\t</p>\t\n\t<p align=\"center\">Knowledge NoteBook's Learning Assessment engine is expecting you to highlight important points for the notes<br/> that is imported from a PowerPoint file for this lecture/class.</p>\n\t<br/>\n");
		}
		context.write("\n\n\n");
		
		// insert collected words that are not in the stop list
		Array arr2 = List.listToArrayRemoveEmpty(Caster.toString(context.us().get(KEY_SFLIST)),',');
		int count2 = arr2.size();
		VariableReference varI2 = VariableInterpreter.getVariableReference(context,"i");
		for(int i=1;i<=count2;i++) {
			varI2.set(context,arr2.getE(i));
			
			context.write("\n\t");
			
			context.outputStart();
			try {
				Query query = (Query) context.use("railo.runtime.tag.Query");
				try {
					query.setDatasource("myTA917DSx");
					int doStartTag = query.doStartTag();
					if (doStartTag != Tag.SKIP_BODY) {
						context.initBody(query, doStartTag);
						try {
							do {
								context.write("\n\t   insert into wf (sword, frequ, dtype,source)\n\t   values ('");
								context.writePSQ(context.us().get(KEY_I));
								// Every collected word is stored with frequency 10 and dtype 's',
								// and, like the highlights, uses the word itself as source.
								context.write("',10,'s','");
								context.writePSQ(context.us().get(KEY_I));
								context.write("')\n\t");
							} while (query.doAfterBody() == IterationTag.EVAL_BODY_AGAIN);
						} catch (Throwable t) {
							// Unlike the highlight inserts, these have no database-error catch, so
							// a failing word insert stops the page at that word.
							query.doCatch(t);
						} finally {
							if (doStartTag != Tag.EVAL_BODY_INCLUDE) context.popBody();
							query.doFinally();
						}
					}
					if (query.doEndTag() == Tag.SKIP_PAGE) throw Abort.newInstance(Abort.SCOPE_PAGE);
				} finally {
					context.reuse(query);
				}
			} finally {
				context.outputEnd();
			}
			context.write("\n");
		}
	}}
