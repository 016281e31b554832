/*
 * Rebuilds the rows of table wf that have dtype 's' from the notes value of getNote: it deletes
 * the old rows, then inserts new ones in two passes. The first pass strips every tag but <br>,
 * splits the text on spaces and looks each word up in stoplist2; for words joined by <br> it also
 * looks up the first and last pieces. Every word or piece with no match is inserted with frequ 10.
 * The second pass strips every tag but <div> and cuts the text into segments that end at <div>.
 * For each segment under 48 trimmed characters it inserts either its words found in nwlist but not
 * in stoplist2, or the lone word itself. All state lives in variables of the scope returned by
 * pc.us(), reached through the KEY_ constants, and the order delete, first pass, second pass is
 * fixed by the single call method.
 */
package knb;

import javax.servlet.jsp.tagext.Tag;
import javax.servlet.jsp.tagext.IterationTag;
import railo.runtime.Page;
import railo.runtime.PageContext;
import railo.runtime.PageContextImpl;
import railo.runtime.exp.Abort;
import railo.runtime.exp.PageException;
import railo.runtime.functions.arrays.ArrayLen;
import railo.runtime.functions.list.ListAppend;
import railo.runtime.functions.list.ListFirst;
import railo.runtime.functions.list.ListLast;
import railo.runtime.functions.list.ListLen;
import railo.runtime.functions.string.Len;
import railo.runtime.functions.string.REMatchNoCase;
import railo.runtime.functions.string.REReplace;
import railo.runtime.functions.string.Trim;
import railo.runtime.functions.string.UCase;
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
 * Page subclass whose behaviour is all in call; the getters return fixed constants and the KEY_
 * fields are the lookup keys for every scope access in call.
 */
public final class mynote_cfm$cf extends Page
{
  
  public final int getVersion() 
  {
    return 3010201;
  }
    
    /**
     * Both timestamp getters return fixed millisecond constants that nothing in this class reads.
     */
    public final long getSourceLastModified()
    {
        return 1411941594000L;
    }
    
    public final long getCompileTime()
    {
        return 1411942229572L;
    }
    
    /**
     * Runs the whole page against pc in one pass; text written with pc.write between queries goes
     * to the page output, while text written inside a query body becomes that query's SQL.
     */
    public final void call(PageContext pc)
        throws Throwable
    {
pc.write("\n<!-- clean up S data <br/> -->\n");
pc.outputStart();
try
{
    // Every query below follows this lifecycle: pc.use hands out a Query tag, doStartTag decides
    // whether the body runs, initBody redirects pc.write into a buffer so the written text becomes
    // the SQL, doAfterBody ends the loop after one pass unless it asks for another, and doEndTag
    // runs the statement; reuse in finally returns the tag even when the query throws.
    Query query = (Query)pc.use("railo.runtime.tag.Query");
    try
    {
        query.setName("delS");
        query.setDatasource("myTA917DSx");
    
        int doStartTag = query.doStartTag();
        if (doStartTag != Tag.SKIP_BODY) 
        {
            pc.initBody(query, doStartTag);
            try
            {
                while (true){
                    // Clears the rows that the later inserts create, since all of them use dtype
                    // 's', so running the page again replaces those rows rather than adding to
                    // them.
                    pc.write("\n\tdelete\n\tfrom wf\n\twhere dtype = 's'\n");
                    if (query.doAfterBody() != IterationTag.EVAL_BODY_AGAIN)
                    {
                        break;
                    }
                }
            }
            catch (Throwable e)
            {
                query.doCatch(e);
            }
            finally
            {
                // initBody and popBody pair up only when the body is buffered; with
                // EVAL_BODY_INCLUDE there is no pushed body to pop.
                if (doStartTag != Tag.EVAL_BODY_INCLUDE) 
                    pc.popBody();
                query.doFinally();
            }
        }
    
        // SKIP_PAGE stops the rest of the page through an Abort, which every catch block below
        // rethrows unchanged.
        if (query.doEndTag() == Tag.SKIP_PAGE) 
            throw Abort.newInstance(Abort.SCOPE_PAGE);
    }
    finally
    {
        pc.reuse(query);
    }
}
finally
{
    pc.outputEnd();
}

pc.write("\n\n\n");
// str holds the notes value of getNote, a query result this page reads but does not create here.
pc.us().set(KEY_STR, pc.get(pc.us().getCollection(KEY_GETNOTE), KEY_NOTES));
pc.write("\n\n");
// Removes every tag except <br> and </br>: the lookahead rejects those two at the '<', and the
// possessive class consumes any other tag, so "<p>cat<br>dog</p>" becomes "cat<br>dog".
pc.us().set(KEY_SRAW, pc.getFunction(pc.us().getCollection(KEY_STR), KEY_REPLACEALL, new Object[]{ "(?!</?br>)<[^<>]++>", "" }));
pc.write("\n\n");
pc.us().set(KEY_SFRAW, pc.us().get(KEY_SRAW));
pc.write("\n\t\n");
// sfList collects, comma-separated, the words the first pass will insert; cnt counts the words
// that reach the lookup branch.
pc.us().set(KEY_SFLIST, "");
pc.write("\n");
pc.us().set(KEY_CNT, Caster.toDouble(0.0D));
pc.write("\n\n");

// gSL defaults to 1, and each word starts again from this value. A database error in a stop-list
// lookup sets it to 0 for the rest of that word only.
pc.param("any", "gSL", "1");
// If gSL already held a value before param, that value, not 1, is the one each word starts from.
Object gsl = pc.us().get(KEY_GSL);

pc.write("\n");

// Splits on single spaces and drops empty items, so runs of spaces give no empty words; a word can
// still carry <br> or punctuation, such as "cat<br>dog" or "dog,".
Array ___arr = List.listToArrayRemoveEmpty(Caster.toString(pc.us().get(KEY_SFRAW)), " ");
int ___max = ___arr.size();
VariableReference variablereference1 = VariableInterpreter.getVariableReference(pc, "i");

// collect the words found in the stop list
for(int ___i = 1;___i <= ___max; ___i++ ) 
{
    variablereference1.set(pc, ___arr.getE(___i));
    pc.us().set(KEY_GSL, gsl);
    
    pc.write("\n\t");

    if (Operator.compare(pc.us().get(KEY_I), "") != 0) 
    {
      pc.write(" \n\t\t");
      pc.us().set(KEY_CNT, Caster.toDouble((Caster.toDoubleValue(pc.us().get(KEY_CNT)) + 1.0D)));
      pc.write("\n\n\t\t");
    
    try
    {
      pc.write("\n\t\t");
      pc.outputStart();
      try
      {
        Query query = (Query)pc.use("railo.runtime.tag.Query");
        try
        {
          query.setName("getStopList2");
          query.setDatasource("myTA917DSx");
          
          int doStartTag = query.doStartTag();
          if (doStartTag != Tag.SKIP_BODY) 
          {
            pc.initBody(query, doStartTag);
            try
            {
              while (true){
                // Looks up the whole word, <br> included, by sword, so "cat<br>dog" is also
                // checked as a single word.
                pc.write("\n\t\t\tselect *\n\t\t\tfrom stoplist2\n\t\t\twhere sword = '");
                pc.writePSQ(pc.us().get(KEY_I));
                pc.write("'\n\t\t");
                
                if (query.doAfterBody() != IterationTag.EVAL_BODY_AGAIN)
                {
                    break;
                }
              }
            }
            catch (Throwable e)
            {
              query.doCatch(e);
            }
            finally
            {
              if (doStartTag != Tag.EVAL_BODY_INCLUDE) 
                  pc.popBody();
              query.doFinally();
            }
          } 

          if (query.doEndTag() == Tag.SKIP_PAGE) 
            throw Abort.newInstance(Abort.SCOPE_PAGE);
        }
        finally
        {
          pc.reuse(query);
        }
      }
      finally
      {
        pc.outputEnd();
      }
      pc.write("\n\t\t\n\t\t");
    }
    catch (Throwable t)
    {
       // Abort has to pass through so that a page stop inside the query is not treated as a failed
       // lookup.
       if (Abort.isAbort(t)) throw t;
       
       // The current cfcatch is saved here and restored at the end of the handler, so the new
       // error is exposed only while the handler runs.
       PageException pe = ((PageContextImpl) pc).getCatch();
       PageException cfcatch1 = Caster.toPageException(t);
       
       // Only database errors are absorbed; any other error is registered and rethrown, which ends
       // the page.
       if (!cfcatch1.typeEqual("database")) 
       {
           ((PageContextImpl) pc).setCatch(cfcatch1, false, true);
           throw cfcatch1;
       }
       
       ((PageContextImpl) pc).setCatch(cfcatch1, true, true);
       pc.write(" ");
       // Marks this word's lookups as failed, which blocks every later append for the word,
       // including those for its first and last pieces.
       pc.us().set(KEY_GSL, Caster.toDouble(0.0D));
       pc.write(" ");
       ((PageContextImpl) pc).setCatch(pe);
    }
      
    pc.write("\n\t\t\n\t\t");
          
      // Appends only when no lookup for this word has failed and getStopList2 returned zero rows,
      // meaning the word is absent from stoplist2; the gSL check also prevents a recordcount left
      // over from an earlier word from being used after a failure.
      if (((Operator.compare(pc.us().get(KEY_GSL), 1.0D) != 0?0:1) != 0) && ((Operator.compare(VariableUtilImpl.recordcount(pc, pc.us().getCollection(KEY_GETSTOPLIST2)), 0.0D) != 0?0:1) != 0)) 
      {
          pc.write("\n\t\t\t");
        pc.us().set(KEY_SFLIST, ListAppend.call(pc, Caster.toString(pc.us().get(KEY_SFLIST)), Caster.toString(pc.us().get(KEY_I))));
        pc.write("\n\t\t");
      }
      pc.write("\n\t\n\t");
    } 
    
    pc.write("\n\t\t\t\n\t");
    // Only words containing <br> get per-piece lookups, and only for their first and last pieces:
    // "a<br>b<br>c" checks "a" and "c" but never "b".
    if (Operator.ct(pc.us().get(KEY_I), "<br>"))
    {  
        pc.write("\n\t\t\n\t\t");
        // Each "<br>" is turned into a space, which no word contains, and the space is the
        // delimiter. For example, "one<br>two" gives first "one" and last "two".
        pc.us().set(KEY_FIRST, ListFirst.call(pc, Caster.toString(pc.us().get(KEY_I)).replace("<br>", " "), " "));
        pc.write("\n\t\t");
        pc.us().set(KEY_LAST, ListLast.call(pc, Caster.toString(pc.us().get(KEY_I)).replace("<br>", " "), " "));
        pc.write("\n\t\t\n\t\t\n\t\t\n\t\t<!-- first -->\n\t\t");
    
    try
    {
      pc.write("\n\t\t");
      pc.outputStart();
      try
      {
        Query query = (Query)pc.use("railo.runtime.tag.Query");
        try
        {
          // Same lookup as getStopList2 but for first; each check uses its own result name so that
          // it reads its own recordcount.
          query.setName("getStopList2a");
          query.setDatasource("myTA917DSx");
          
          int doStartTag = query.doStartTag();
          if (doStartTag != Tag.SKIP_BODY) 
          {
            pc.initBody(query, doStartTag);
            try
            {
              while (true){
                pc.write("\n\t\t\tselect *\n\t\t\tfrom stoplist2\n\t\t\twhere sword = '");
                pc.writePSQ(pc.us().get(KEY_FIRST));
                pc.write("'\n\t\t");
                
                if (query.doAfterBody() != IterationTag.EVAL_BODY_AGAIN)
                {
                    break;
                }
              }
            }
            catch (Throwable e)
            {
              query.doCatch(e);
            }
            finally
            {
              if (doStartTag != Tag.EVAL_BODY_INCLUDE) 
                  pc.popBody();
              query.doFinally();
            }
          } 

          if (query.doEndTag() == Tag.SKIP_PAGE) 
            throw Abort.newInstance(Abort.SCOPE_PAGE);
        }
        finally
        {
          pc.reuse(query);
        }
      }
      finally
      {
        pc.outputEnd();
      }
      pc.write("\n\t\t\n\t\t");
    }
    catch (Throwable t)
    {
       if (Abort.isAbort(t)) throw t;
       
       PageException pe = ((PageContextImpl) pc).getCatch();
       PageException cfcatch1 = Caster.toPageException(t);
       
       if (!cfcatch1.typeEqual("database")) 
       {
           ((PageContextImpl) pc).setCatch(cfcatch1, false, true);
           throw cfcatch1;
       }
       
       ((PageContextImpl) pc).setCatch(cfcatch1, true, true);
       pc.write(" ");
       // A failure here also blocks the last-piece append below, because gSL stays 0 for the rest
       // of the word.
       pc.us().set(KEY_GSL, Caster.toDouble(0.0D));
       pc.write(" ");
       ((PageContextImpl) pc).setCatch(pe);
    }
      
      pc.write("\n\t\t\n\t\t");       
      // first is appended only if it is missing from stoplist2 and no earlier lookup for this word
      // failed.
      if (((Operator.compare(pc.us().get(KEY_GSL), 1.0D) != 0?0:1) != 0) && ((Operator.compare(VariableUtilImpl.recordcount(pc, pc.us().getCollection(KEY_GETSTOPLIST2A)), 0.0D) != 0?0:1) != 0)) 
      {
          pc.write("\n\t\t\t");
         pc.us().set(KEY_SFLIST, ListAppend.call(pc, Caster.toString(pc.us().get(KEY_SFLIST)), Caster.toString(pc.us().get(KEY_FIRST))));
        pc.write("\n\t\t");
      }
        pc.write("\n\t\t\n\t\t<!-- last -->\n\t\t");
    
    try
    {
      pc.write("\n\t\t");
      pc.outputStart();
      try
      {
        Query query = (Query)pc.use("railo.runtime.tag.Query");
        try
        {
          query.setName("getStopList2b");
          query.setDatasource("myTA917DSx");
          
          int doStartTag = query.doStartTag();
          if (doStartTag != Tag.SKIP_BODY) 
          {
            pc.initBody(query, doStartTag);
            try
            {
              while (true){
                pc.write("\n\t\t\tselect *\n\t\t\tfrom stoplist2\n\t\t\twhere sword = '");
                pc.writePSQ(pc.us().get(KEY_LAST));
                pc.write("'\n\t\t");
                
                if (query.doAfterBody() != IterationTag.EVAL_BODY_AGAIN)
                {
                    break;
                }
              }
            }
            catch (Throwable e)
            {
              query.doCatch(e);
            }
            finally
            {
              if (doStartTag != Tag.EVAL_BODY_INCLUDE) 
                  pc.popBody();
              query.doFinally();
            }
          } 

          if (query.doEndTag() == Tag.SKIP_PAGE) 
            throw Abort.newInstance(Abort.SCOPE_PAGE);
        }
        finally
        {
          pc.reuse(query);
        }
      }
      finally
      {
        pc.outputEnd();
      }
      pc.write("\n\t\t\n\t\t");
    }
    catch (Throwable t)
    {
       if (Abort.isAbort(t)) throw t;
       
       PageException pe = ((PageContextImpl) pc).getCatch();
       PageException cfcatch1 = Caster.toPageException(t);
       
       if (!cfcatch1.typeEqual("database")) 
       {
           ((PageContextImpl) pc).setCatch(cfcatch1, false, true);
           throw cfcatch1;
       }
       
       ((PageContextImpl) pc).setCatch(cfcatch1, true, true);
       pc.write(" ");
       pc.us().set(KEY_GSL, Caster.toDouble(0.0D));
       pc.write(" ");
       ((PageContextImpl) pc).setCatch(pe);
    }
      
      pc.write("\n\t\t\n\t\t");        
      // Same rule for last; when first and last are equal, as in "dog<br>dog", the piece can be
      // appended twice, and the insert loop then writes one row per copy.
      if (((Operator.compare(pc.us().get(KEY_GSL), 1.0D) != 0?0:1) != 0) && ((Operator.compare(VariableUtilImpl.recordcount(pc, pc.us().getCollection(KEY_GETSTOPLIST2B)), 0.0D) != 0?0:1) != 0)) 
      {
          pc.write("\n\t\t\t");
         pc.us().set(KEY_SFLIST, ListAppend.call(pc, Caster.toString(pc.us().get(KEY_SFLIST)), Caster.toString(pc.us().get(KEY_LAST))));
        pc.write("\n\t\t");
      }
        pc.write("\n\t\t\t\t\n\t");
    }
    
    pc.write("\t\n\t\n");
}

pc.write("\n\n<!-- proccess Bs <br/> -->\n\n");
// freq stays 0 for the rest of the page; it is the frequ value used by the segment inserts, while
// the word inserts below use a literal 10.
pc.us().set(KEY_FREQ, Caster.toDouble(0.0D));
pc.write("\n\n");
// Splits sfList on commas and drops empties, so a collected "dog," comes out as "dog", and a word
// with an inner comma yields two items.
___arr = List.listToArrayRemoveEmpty(Caster.toString(pc.us().get(KEY_SFLIST)), ',');
___max = ___arr.size();
variablereference1 = VariableInterpreter.getVariableReference(pc, "i");

for(int ___i = 1;___i <= ___max; ___i++ ) 
{
    variablereference1.set(pc, ___arr.getE(___i));
    
    pc.write("\n\t");
      pc.outputStart();
      try
      {
        Query query = (Query)pc.use("railo.runtime.tag.Query");
        try
        {
          // This insert has no name and no try/catch, so a database error here propagates out of
          // call.
          query.setDatasource("myTA917DSx");
          
          int doStartTag = query.doStartTag();
          if (doStartTag != Tag.SKIP_BODY) 
          {
            pc.initBody(query, doStartTag);
            try
            {
              while (true){
                // Writes the word as both sword and source, with frequ 10 and dtype 's', so the
                // next run's delete removes it.
                pc.write("\n\t   insert into wf (sword, frequ, dtype,source)\n\t   values ('");
                pc.writePSQ(pc.us().get(KEY_I));
                pc.write("',10,'s','");
                pc.writePSQ(pc.us().get(KEY_I));
                pc.write("')\n\t");
                
                if (query.doAfterBody() != IterationTag.EVAL_BODY_AGAIN)
                {
                    break;
                }
              }
            }
            catch (Throwable e)
            {
              query.doCatch(e);
            }
            finally
            {
              if (doStartTag != Tag.EVAL_BODY_INCLUDE) 
                  pc.popBody();
              query.doFinally();
            }
          } 

          if (query.doEndTag() == Tag.SKIP_PAGE) 
            throw Abort.newInstance(Abort.SCOPE_PAGE);
        }
        finally
        {
          pc.reuse(query);
        }
      }
      finally
      {
        pc.outputEnd();
      }
      pc.write("\n");
}

pc.write("\n\n");
// Same strip as sRaw but keeping <div> and </div>, so block boundaries survive: "<p>Hi</p><div>a
// b</div>" becomes "Hi<div>a b</div>".
pc.us().set(KEY_BRAW, pc.getFunction(pc.us().getCollection(KEY_STR), KEY_REPLACEALL, new Object[]{ "(?!</?div>)<[^<>]++>", "" }));
pc.write("\n\n");
// Each match is the shortest text up to and including the next <div>, ignoring case. For
// "Hello<div>Big dog</div><div>Bye</div>" the matches are "Hello<div>" and "Big dog</div><div>";
// the trailing "Bye</div>" matches nothing and is never processed.
pc.us().set(KEY_FINDDIVS, REMatchNoCase.call(pc, ".*?(<div>)", Caster.toString(pc.us().get(KEY_BRAW))));
pc.write("\n\n\n\n");

// success keeps any earlier value, and the only place that changes it is the single-word insert
// handler, which lowers it to 0.
pc.param("any", "success", "1");

pc.write("\t\n");

if (Operator.compare(ArrayLen.call(pc, Caster.toArray(pc.us().get(KEY_FINDDIVS))), 0.0D) > 0) 
{
	pc.write("\n\t");
    
// Walks indexes 1 through the match count; because step is fixed at 1, the direction flag is 1 and
// the step != 0 guard is true.
double start = 1.0D;
double end = ArrayLen.call(pc, Caster.toArray(pc.us().get(KEY_FINDDIVS)));
double step = 1.0D;
    short short1 = (short) (step <= 0.0D ? -1 : 1);
    
    if (step != 0.0D)
    {
    VariableReference variablereference = VariableInterpreter.getVariableReference(pc, "i");
    variablereference.set(pc, new Double(start));
    double _elem = start;
    for (; short1 > 0?_elem <= end:_elem >= end;_elem+=step)
    {
    variablereference.set(pc, new Double(_elem));
    
        pc.write("\n\t\t");
    
    // A match that is exactly "</div><div>" has no text between the tags, so it is skipped.
    if (Operator.compare(pc.get(pc.us().getCollection(KEY_FINDDIVS), Caster.toString(pc.us().get(KEY_I))), "</div><div>") != 0) 
    {
        pc.write("\n\t\t\t");
        // REReplace is case-sensitive and removes every "<div>" and "</div><div>", so "Big
        // dog</div><div>" becomes "Big dog".
        pc.us().set(KEY_EL, REReplace.call(pc, Caster.toString(pc.get(pc.us().getCollection(KEY_FINDDIVS), Caster.toString(pc.us().get(KEY_I)))), "<div>|</div><div>", "", "all"));
        pc.write("\t\n\t\t\t\n\t\t\t\n\t\t\t");
        
       // Segments whose trimmed text is 48 characters or longer are skipped entirely; shorter ones
       // take the multi-word branch if they contain a space.
       if (Operator.compare(Len.call(pc, Trim.call(pc, Caster.toString(pc.us().get(KEY_EL)))), 48.0D) < 0) 
        {
            pc.write("\n\t\t\t\t");
 
            if (Operator.ct(Trim.call(pc, Caster.toString(pc.us().get(KEY_EL))), " ")) 
            {
            pc.write("\n\t\t\t\t\t");
            
            // param sets vw only when it is undefined, which is why vw is reset to "" after each
            // segment; without that reset, one segment's words would carry into the next.
            pc.param("any", "vw", "");
            pc.write("\n\t\t\t\t\t");
            
            Array ___arr3 = List.listToArrayRemoveEmpty(Trim.call(pc, Caster.toString(pc.us().get(KEY_EL))), " ");
            int ___max3 = ___arr3.size();
            VariableReference variablereference3 = VariableInterpreter.getVariableReference(pc, "w");
            
            for(int ___i3 = 1;___i3 <= ___max3; ___i3++ ) 
            {
                    variablereference3.set(pc, ___arr3.getE(___i3));
            
            pc.write("\n\t\t\t\t\t\t");
      pc.outputStart();
      try
      {
        Query query = (Query)pc.use("railo.runtime.tag.Query");
        try
        {
          query.setName("chkw");
          
          int doStartTag = query.doStartTag();
          if (doStartTag != Tag.SKIP_BODY) 
          {
            pc.initBody(query, doStartTag);
            try
            {
              while (true){
                // Returns rows only when w, upper-cased, is in nwlist and not in stoplist2; for
                // "Big red dog", with BIG and DOG in nwlist and none of the three in stoplist2, vw
                // becomes "Big dog".
                pc.write("\n\t\t\t\t\t\t\tSELECT FIELD1\n\t\t\t\t\t\t\tFROM nwlist\n\t\t\t\t\t\t\tWHERE Upper(Field1) = '");
                pc.writePSQ(UCase.call(pc, Caster.toString(pc.us().get(KEY_W))));
                pc.write("' \n\t\t\t\t\t\t\tAND Upper(Field1) NOT IN \n\t\t\t\t\t\t\t(select Upper(sword) from stoplist2)\n\t\t\t\t\t\t");
                
                if (query.doAfterBody() != IterationTag.EVAL_BODY_AGAIN)
                {
                    break;
                }
              }
            }
            catch (Throwable e)
            {
              query.doCatch(e);
            }
            finally
            {
              if (doStartTag != Tag.EVAL_BODY_INCLUDE) 
                  pc.popBody();
              query.doFinally();
            }
          } 

          if (query.doEndTag() == Tag.SKIP_PAGE) 
            throw Abort.newInstance(Abort.SCOPE_PAGE);
        }
        finally
        {
          pc.reuse(query);
        }
      }
      finally
      {
        pc.outputEnd();
      }
      pc.write("\n\t\t\t\t\t\t\n\t\t\t\t\t\t");
            
           if (Operator.compare(VariableUtilImpl.recordcount(pc, pc.us().getCollection(KEY_CHKW)), 0.0D) > 0) 
            {
                pc.write("\n\t\t\t\t\t\t\t");
                // vw is space-delimited, so the kept words read as a phrase in their original
                // order.
                pc.us().set(KEY_VW, ListAppend.call(pc, Caster.toString(pc.us().get(KEY_VW)), Caster.toString(pc.us().get(KEY_W)), " "));
                pc.write("\t\t\t\n\t\t\t\t\t\t");
            }
            
            pc.write("\t\t\t\t\t\t\n\t\t\t\t\t");
             }
             
             pc.write("\n\t\t\t\t\t\n\t\t\t\t\t");
             
            // Nothing is written when no word passed the nwlist check; otherwise there is one row
            // per segment, with the kept words as sword, the untrimmed segment as source and freq
            // as frequ.
            if (Operator.compare(ListLen.call(pc, Caster.toString(pc.us().get(KEY_VW)), " "), 0.0D) > 0) 
            {
                pc.write("\t\n\t\t\t\t\t\t\n\t\t\t\t\t\t");
//save el,freq  to main wf
pc.outputStart();
try
{
  Query query = (Query)pc.use("railo.runtime.tag.Query");
  try
  {
    query.setDatasource("myTA917DSx");
    
    int doStartTag = query.doStartTag();
    if (doStartTag != Tag.SKIP_BODY) 
    {
      pc.initBody(query, doStartTag);
      try
      {
        while (true){
          pc.write("\n\t\t\t\t\t\t   insert into wf (sword, frequ, dtype,source)\n\t\t\t\t\t\t   values ('");
          pc.writePSQ(pc.us().get(KEY_VW));
          pc.write("',");
          pc.writePSQ(pc.us().get(KEY_FREQ));
          pc.write(",'s','");
          pc.writePSQ(pc.us().get(KEY_EL));
          pc.write("')\n\t\t\t\t\t\t");
          
          if (query.doAfterBody() != IterationTag.EVAL_BODY_AGAIN)
          {
              break;
          }
        }
      }
      catch (Throwable e)
      {
        query.doCatch(e);
      }
      finally
      {
        if (doStartTag != Tag.EVAL_BODY_INCLUDE) 
            pc.popBody();
        query.doFinally();
      }
    } 

    if (query.doEndTag() == Tag.SKIP_PAGE) 
      throw Abort.newInstance(Abort.SCOPE_PAGE);
  }
  finally
  {
    pc.reuse(query);
  }
}
finally
{
  pc.outputEnd();
}
pc.write("\n\t\t\t\t\t");
            }
            
            pc.write("\n\n\t\t\t\t\t");
            // Runs after every multi-word segment, whether or not it inserted a row.
            pc.us().set(KEY_VW, "");
            pc.write("\n\t\t\t\t\t\n\t\t\t\t");
            
            } else {
            
            pc.write("\t\n\t\t\t\t\t\n\t\t\t\t\t");
            
            // A segment with no space is a single word or only whitespace; only non-blank ones are
            // written.
            if (Operator.compare(Trim.call(pc, Caster.toString(pc.us().get(KEY_EL))), "") != 0) 
            {
            pc.write("\n\t\t\t\t\t");
            
    try
    {
      pc.write("\n\t\t\t\t\t");
      pc.outputStart();
      try
      {
        Query query = (Query)pc.use("railo.runtime.tag.Query");
        try
        {
          int doStartTag = query.doStartTag();
          if (doStartTag != Tag.SKIP_BODY) 
          {
            pc.initBody(query, doStartTag);
            try
            {
              while (true){
                pc.write("\n\t\t\t\t\t   insert into wf (sword, frequ, dtype,source)\n\t\t\t\t\t   values ('");
                // sword gets the trimmed text and source the raw segment, so source can keep the
                // surrounding whitespace.
                pc.writePSQ(Trim.call(pc, Caster.toString(pc.us().get(KEY_EL))));
                pc.write("',");
                pc.writePSQ(pc.us().get(KEY_FREQ));
                pc.write(",'s','");
                pc.writePSQ(pc.us().get(KEY_EL));
                pc.write("')\n\t\t\t\t\t");
                
                if (query.doAfterBody() != IterationTag.EVAL_BODY_AGAIN)
                {
                    break;
                }
              }
            }
            catch (Throwable e)
            {
              query.doCatch(e);
            }
            finally
            {
              if (doStartTag != Tag.EVAL_BODY_INCLUDE) 
                  pc.popBody();
              query.doFinally();
            }
          } 

          if (query.doEndTag() == Tag.SKIP_PAGE) 
            throw Abort.newInstance(Abort.SCOPE_PAGE);
        }
        finally
        {
          pc.reuse(query);
        }
      }
      finally
      {
        pc.outputEnd();
      }
      pc.write("\t\t\n\t\t\t\t\t\t\n\t\t\t\t\t");
    }
    catch (Throwable t)
    {
       if (Abort.isAbort(t)) throw t;
       
       PageException pe = ((PageContextImpl) pc).getCatch();
       PageException cfcatch1 = Caster.toPageException(t);
       
       if (!cfcatch1.typeEqual("database")) 
       {
           ((PageContextImpl) pc).setCatch(cfcatch1, false, true);
           throw cfcatch1;
       }
       
       ((PageContextImpl) pc).setCatch(cfcatch1, true, true);
        // Unlike the stop-list handlers, this one prints the cfcatch message into the page output
        // and sets success to 0, then carries on with the next segment.
        pc.write(" \n                                                        ");
        pc.outputStart();
        try
        {
        pc.write(Caster.toString(pc.get(pc.us().getCollection(KEY_CFCATCH), KEY_MESSAGE)));
        }
        finally
        {
        pc.outputEnd();
        }
        
        pc.write("\n\t\t\t\t\t\t\t");
        pc.us().set(KEY_SUCCESS, Caster.toDouble(0.0D));
        pc.write("\n\t\t\t\t\t\t");
        ((PageContextImpl) pc).setCatch(pe);
    }
        pc.write("\n\t\t\t\t\t");
            }
            
            pc.write("\n\t\t\t\t");
        } 
        pc.write("\n\t\t\t\t\n\t\t\t");
    } 
    pc.write("\n\t\n\t\t");
    }
      pc.write("\n\t");
    }
    // After the loop, i holds one past the last index, for example 3 when there were two matches.
    variablereference.set(pc, new Double(_elem));
    }
    pc.write("\t\n");
}
pc.write("\n\n");
    }
    
    /**
     * Keys for every variable, query result and member function name that call reads or writes;
     * KEY_REPLACEALL names the string method called on str.
     */
    private static final Collection.Key KEY_STR = KeyImpl.getInstance("STR");
    private static final Collection.Key KEY_GETNOTE = KeyImpl.getInstance("GETNOTE");
    private static final Collection.Key KEY_NOTES = KeyImpl.getInstance("NOTES");
    private static final Collection.Key KEY_SRAW = KeyImpl.getInstance("SRAW");
    private static final Collection.Key KEY_REPLACEALL = KeyImpl.getInstance("REPLACEALL");
    private static final Collection.Key KEY_SFRAW = KeyImpl.getInstance("SFRAW");
    private static final Collection.Key KEY_SFLIST = KeyImpl.getInstance("SFLIST");
    private static final Collection.Key KEY_CNT = KeyImpl.getInstance("CNT");
    private static final Collection.Key KEY_I = KeyImpl.getInstance("I");
    private static final Collection.Key KEY_GSL = KeyImpl.getInstance("GSL");
    private static final Collection.Key KEY_GETSTOPLIST2 = KeyImpl.getInstance("GETSTOPLIST2");
    private static final Collection.Key KEY_FIRST = KeyImpl.getInstance("FIRST");
    private static final Collection.Key KEY_LAST = KeyImpl.getInstance("LAST");
    private static final Collection.Key KEY_GETSTOPLIST2A = KeyImpl.getInstance("GETSTOPLIST2A");
    private static final Collection.Key KEY_GETSTOPLIST2B = KeyImpl.getInstance("GETSTOPLIST2B");
    private static final Collection.Key KEY_FREQ = KeyImpl.getInstance("FREQ");
    private static final Collection.Key KEY_BRAW = KeyImpl.getInstance("BRAW");
    private static final Collection.Key KEY_FINDDIVS = KeyImpl.getInstance("FINDDIVS");
    private static final Collection.Key KEY_EL = KeyImpl.getInstance("EL");
    private static final Collection.Key KEY_W = KeyImpl.getInstance("W");
    private static final Collection.Key KEY_CHKW = KeyImpl.getInstance("CHKW");
    private static final Collection.Key KEY_VW = KeyImpl.getInstance("VW");
    /**
     * KEY_CFCATCH and KEY_MESSAGE read the error message exposed while a caught database error is
     * being handled.
     */
    private static final Collection.Key KEY_CFCATCH = KeyImpl.getInstance("CFCATCH");
    private static final Collection.Key KEY_MESSAGE = KeyImpl.getInstance("MESSAGE");
    /**
     * KEY_SUCCESS names the flag that the single-word insert handler sets to 0.
     */
    private static final Collection.Key KEY_SUCCESS = KeyImpl.getInstance("SUCCESS");
}
