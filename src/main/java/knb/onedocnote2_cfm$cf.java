/*
 * Renders the notes whose ids are in the session list. The page stops early when session.chkList
 * is absent. Otherwise it runs query getMyNote for the ids in that comma list, leaving out
 * session.outId and ordering by parentid, then writes each row's notes as paragraphs. For each row
 * the notes text is searched for an inline ./images/ tag, which decides whether the row's image is
 * shown as a clickable thumbnail or as a plain image. Both the query and the output loop run
 * between outputStart and outputEnd, and tags taken with pc.use are handed back with pc.reuse in
 * finally blocks.
 */
package knb;

import javax.servlet.jsp.tagext.Tag;
import javax.servlet.jsp.tagext.IterationTag;
import railo.runtime.Page;
import railo.runtime.PageContext;
import railo.runtime.PageContextImpl;
import railo.runtime.exp.PageException;
import railo.runtime.functions.decision.IsDefined;
import railo.runtime.functions.displayFormatting.ParagraphFormat;
import railo.runtime.functions.string.FindNoCase;
import railo.runtime.functions.string.HTMLEditFormat;
import railo.runtime.functions.string.JSStringFormat;
import railo.runtime.interpreter.VariableInterpreter;
import railo.runtime.op.Caster;
import railo.runtime.op.Operator;
import railo.runtime.tag.Abort;
import railo.runtime.tag.Query;
import railo.runtime.type.Array;
import railo.runtime.type.Collection;
import railo.runtime.type.KeyImpl;
import railo.runtime.type.List;
import railo.runtime.type.QueryImpl;
import railo.runtime.type.ref.VariableReference;
import railo.runtime.util.NumberIterator;
import railo.runtime.util.VariableUtilImpl;

/**
 * The work is done in call; the three other overrides only return fixed constants.
 */
public final class onedocnote2_cfm$cf extends Page {
    
	/**
	 * Each key is built once and reused for every session-scope and undefined-scope lookup in
	 * call.
	 */
	private static final Collection.Key chkListKey = KeyImpl.getInstance("CHKLIST");
	private static final Collection.Key iKey = KeyImpl.getInstance("I");
	private static final Collection.Key outIdKey = KeyImpl.getInstance("OUTID");
	private static final Collection.Key notesKey = KeyImpl.getInstance("NOTES");
	private static final Collection.Key imageAtBottomKey = KeyImpl.getInstance("IMAGEATBOTTOM");
	private static final Collection.Key imageYnKey = KeyImpl.getInstance("IMAGEYN");
	private static final Collection.Key imageLinkKey = KeyImpl.getInstance("IMAGELINK");
	private static final Collection.Key currentRowKey = KeyImpl.getInstance("CURRENTROW");
	private static final Collection.Key getMyNoteKey = KeyImpl.getInstance("GETMYNOTE");
    
    public final int getVersion() {
        return 3010201;
    }
    
    public final long getSourceLastModified() {
        return 1393469272000l;
    }
    
    public final long getCompileTime() {
        return 1393471179820l;
    }
    
    public final void call(final PageContext pc) throws Throwable {
        pc.write("\n");
        // Without a checked list there is nothing to select, so the abort tag ends the request
        // before any query runs.
        if(!IsDefined.call(pc,"session.chkList")) {
            pc.write("\n\t");
            final Abort abort = (Abort) pc.use("railo.runtime.tag.Abort");
            try {
                abort.doStartTag();
                // The abort is carried out by throwing a page-scope Abort when doEndTag returns
                // SKIP_PAGE.
                if(abort.doEndTag()==Tag.SKIP_PAGE)
                    throw railo.runtime.exp.Abort.newInstance(railo.runtime.exp.Abort.SCOPE_PAGE);
            }
            finally {
                // Runs in finally, so the pooled tag goes back even when the abort is thrown.
                pc.reuse(abort);
            }
            pc.write("\n");
        }
        pc.write("\t\n");
        // Makes sure URL.taid exists, setting it to "2" when the request has no such parameter.
        pc.param("any","URL.taid","2");
        pc.write("\n");
            pc.outputStart();try{final Query query=(Query)pc.use("railo.runtime.tag.Query");
            try{
            // The result is later fetched by this same name through pc.getQuery("getMyNote"), so
            // the two names must match.
            query.setName("getMyNote");
            int doIt=query.doStartTag();
            if(doIt!=Tag.SKIP_BODY) {
                // The text written inside the loop becomes the SQL body, and the tag executes it
                // in doEndTag.
                pc.initBody(query,doIt);
                try{
                do {
                    pc.write("\n\tselect *\n\tfrom myTAmain\n\twhere taid IN (");
                    // Empty entries are dropped, so "5,,7" yields two elements, 5 and 7.
                    final Array arr=List.listToArrayRemoveEmpty(Caster.toString(pc.sessionScope().get(chkListKey)),',');
                    final int count=arr.size();
                    final VariableReference vr=VariableInterpreter.getVariableReference(pc,"i");
                    for(int i=1;i<=count;i++) {
                        vr.set(pc,arr.getE(i));
                    // Each list element is written as a value followed by a comma.
                    pc.writePSQ(pc.us().get(iKey));
                    pc.write(",");
                    }
                    // The literal 00 closes the list after the trailing comma, so ids 5 and 7 give
                    // IN (5,7,00), and an empty list still gives IN (00).
                    pc.write("00)  \n\t\tand taid <> ");
                    pc.writePSQ(pc.sessionScope().get(outIdKey));
                    pc.write("\n\torder by parentid\n");
                }
                while(query.doAfterBody()==IterationTag.EVAL_BODY_AGAIN);
                }
                catch(Throwable t) {query.doCatch( t);}
                finally {if(doIt!=Tag.EVAL_BODY_INCLUDE)pc.popBody();query.doFinally();}
            }
            // doEndTag runs the collected SQL and stores the result, and SKIP_PAGE ends the page
            // here as in the abort above.
            if(query.doEndTag()==Tag.SKIP_PAGE)throw railo.runtime.exp.Abort.newInstance(railo.runtime.exp.Abort.SCOPE_PAGE);
            
        }
        finally {
            pc.reuse(query);
        }
        
        }
        finally {
            pc.outputEnd();
        }
        pc.write("\n");
            pc.outputStart();try{
            railo.runtime.type.Query query;
            // The QueryImpl view is needed to move the row cursor for this page context id.
            QueryImpl impl=(QueryImpl)(query=pc.getQuery("getMyNote"));
            // With zero records the loop and its setup are skipped and no notes are written.
            boolean doIt=Caster.toBooleanValue(query.getRecordcount()>0?true:false);
            if(doIt) {
                NumberIterator iterator=NumberIterator.load(1.0D,query.getRecordcount());
                // Puts the query's columns into the undefined scope, so notes, imageYn, imageLink
                // and currentRow resolve to the current row.
                pc.us().addCollection(query);
                try {
                    // go moves the cursor to the iterator's row, and the loop stops when the
                    // iterator passes the record count or go fails.
                    while(iterator.isValid()&&impl.go(iterator.current(),pc.getId())) {
                        int index=iterator.current();
                        {
                        pc.write("\n\t");
                        pc.write(ParagraphFormat.call(pc,Caster.toString(pc.us().get(notesKey))));
                        pc.write(" <br/>\n\t\n\t");
                        // FindNoCase returns 0 when the text is not found, so the image counts as
                        // at the bottom only when neither the double-quoted nor the single-quoted
                        // ./images/ tag appears in the notes.
                        if(Caster.toBooleanValue(Operator.compare(FindNoCase.call(pc,"<img src=\"./images/",Caster.toString(pc.us().get(notesKey))) ,0D)==0?true:false)&&Caster.toBooleanValue(Operator.compare(FindNoCase.call(pc,"<img src='./images/",Caster.toString(pc.us().get(notesKey))) ,0D)==0?true:false)) {
                        pc.write("\n\t\t");
                                    pc.us().set(imageAtBottomKey,Caster.toDouble(1.0D));
                        pc.write("\n\t");
                        }
                        else {
                        pc.write("\n\t\t");
                                    pc.us().set(imageAtBottomKey,Caster.toDouble(0.0D));
                        pc.write("\n\t");
                        }
                        pc.write("\n\t");
                        // The thumbnail is used only when the row has an image and the notes do
                        // not already embed it.
                        if(Caster.toBooleanValue(Operator.compare(pc.us().get(imageYnKey),1.0D)==0?true:false)&&Caster.toBooleanValue(Operator.compare(pc.us().get(imageAtBottomKey),1.0D)==0?true:false)) {
                        pc.write("\n\t\t<img src=\"/knb/images/");
                        pc.write(HTMLEditFormat.call(pc,Caster.toString(pc.us().get(imageLinkKey))));
                        pc.write("\" alt=\"\" height=\"100\" width=\"150\"  onclick=\"window.open('/knb/images/");
                        pc.write(HTMLEditFormat.call(pc,JSStringFormat.call(pc,Caster.toString(pc.us().get(imageLinkKey)))));
                        pc.write("','fullimg");
                        // Adding the row number to the window name gives each row its own popup
                        // window.
                        pc.write(Caster.toString(pc.us().get(currentRowKey)));
                        pc.write("','width=500,height=500,resizable=yes')\">\n\t");
                        }
                        else if(Caster.toBooleanValue(Operator.compare(pc.us().get(imageYnKey),1.0D)==0?true:false)&&Caster.toBooleanValue(Operator.compare(pc.us().get(imageAtBottomKey),0D)==0?true:false)) {
                        // The row has an image that the notes already embed inline, so it is
                        // written without thumbnail size or click handler.
                        pc.write("\n\t  ");
                        try{
                            pc.write("\n\t  <img src=\"/knb/images/");
                            pc.write(HTMLEditFormat.call(pc,Caster.toString(pc.us().get(imageLinkKey))));
                            pc.write("\" alt=\"\">\n\t\t\n\t\t");
                        }
                        catch(Throwable catching) {
                            // Aborts are rethrown so that ending the page is not turned into the
                            // fallback link.
                            if(railo.runtime.exp.Abort.isAbort(catching))throw catching;
                            // expose the error as cfcatch while the fallback link is written
                            PageException previous=((PageContextImpl)pc).getCatch();
                            ((PageContextImpl)pc).setCatch(Caster.toPageException(catching),true,true);
                        // The fallback links the image name under /knb/draw/ in a new window
                        // instead.
                        pc.write("<a href=\"/knb/draw/");
                        pc.write(HTMLEditFormat.call(pc,Caster.toString(pc.us().get(imageLinkKey))));
                        pc.write("\" target=\"_new\">");
                        pc.write(HTMLEditFormat.call(pc,Caster.toString(pc.us().get(imageLinkKey))));
                        pc.write("</a>");
                            ((PageContextImpl)pc).setCatch(previous);
                        }
                        pc.write("\n\t");
                        }
                        pc.write("\t\n\t\n\t");
                        // The rule is written only when the row is not the last one, so three rows
                        // get two separators.
                        if(Operator.compare((Object)pc.us().get(currentRowKey),(Object)VariableUtilImpl.recordcount(pc,pc.us().getCollection(getMyNoteKey)))<0?true:false) {
                        pc.write("\n\t\t<hr>\n\t");
                        }
                        pc.write("\n");
                        }
                        // Advances by hand to the row after the one just written.
                        iterator.setCurrent(index+1);
                    }
                }
                finally {
                    // Clears the cursor, the scope entry and the pooled iterator even if writing a
                    // row throws.
                    impl.reset(pc.getId());
                    pc.us().removeCollection();
                    NumberIterator.release(iterator);
                }
            }
        
        }
        finally {
            pc.outputEnd();
        }
        pc.write("\n\n\n");
    }
}
