/*
 * Resets the chk flag to 0 on every subnote belonging to the current user's rows for the project
 * given in the URL, then tells the user the cards can be quizzed again. The steps depend on order:
 * without URL.proj the page aborts, getParent finds the user's taid values, and the update over
 * those ids runs only when that query returns rows. A database error in the update drops success
 * to 0, so no message is shown, while zero parent rows produce the error text instead.
 */
package knb;

import javax.servlet.jsp.tagext.IterationTag;
import javax.servlet.jsp.tagext.Tag;

import railo.runtime.Page;
import railo.runtime.PageContext;
import railo.runtime.PageContextImpl;
import railo.runtime.exp.PageException;
import railo.runtime.functions.decision.IsDefined;
import railo.runtime.functions.query.ValueList;
import railo.runtime.op.Caster;
import railo.runtime.op.Operator;
import railo.runtime.tag.Abort;
import railo.runtime.tag.Query;
import railo.runtime.type.Collection;
import railo.runtime.type.KeyImpl;
import railo.runtime.util.VariableUtilImpl;

public final class uncheck_cfm$cf extends Page {
  
  private static final Collection.Key PROJ_KEY = KeyImpl.getInstance("PROJ");
  private static final Collection.Key USERID_KEY = KeyImpl.getInstance("USERID");
  private static final Collection.Key GETPARENT_KEY = KeyImpl.getInstance("GETPARENT");
  private static final Collection.Key SUCCESS_KEY = KeyImpl.getInstance("SUCCESS");
  
  public final int getVersion() { return 3010201; }
  public final long getSourceLastModified() { return 1425677562000L; }
  public final long getCompileTime() { return 1425698552916L; }
  
  public final void call(final PageContext pc) throws Throwable {
    
  pc.write("\n");
  
  // stop when no project is given
  if (!(IsDefined.call(pc,"URL.proj"))) {
    pc.write("\n\t");
    // A SKIP_PAGE result from the Abort tag becomes a page-scope exception Abort, written with its
    // full package name because the tag class of the same name is imported.
    Abort abort = (Abort) pc.use("railo.runtime.tag.Abort");
    try {
      abort.doStartTag();
      if(abort.doEndTag()==Tag.SKIP_PAGE) {
        throw railo.runtime.exp.Abort.newInstance(railo.runtime.exp.Abort.SCOPE_PAGE);
      }
    }
    finally {
      pc.reuse(abort);
    }
    pc.write("\n");
  }
  pc.write("\n\t\n");
  
  pc.outputStart();
  try {
    Query query = (Query) pc.use("railo.runtime.tag.Query");
    try {
      query.setName("getParent");
      int doStartTag=query.doStartTag();
      if(doStartTag!=Tag.SKIP_BODY) {
        pc.initBody(query,doStartTag);
        try {
          do {
            pc.write("\n\tselect taid\n\tfrom mytamain\n\twhere project = '");
            pc.writePSQ(pc.urlScope().get(PROJ_KEY));
            pc.write("'\n\t\tand uid =  '");
            // Rows are matched on both the project from the URL and the user id from the session,
            // so only that user's rows for the project are reset.
            pc.writePSQ(pc.sessionScope().get(USERID_KEY));
            pc.write("'\n");
          } while(query.doAfterBody()==IterationTag.EVAL_BODY_AGAIN);
        }
        catch(Throwable t){
          query.doCatch(t);
        }
        finally {
          if(doStartTag!=Tag.EVAL_BODY_INCLUDE) pc.popBody();
          query.doFinally();
        }
      }
      if(query.doEndTag()==Tag.SKIP_PAGE) throw railo.runtime.exp.Abort.newInstance(railo.runtime.exp.Abort.SCOPE_PAGE);
    }
    finally {
      pc.reuse(query);
    }
  }
  finally {
    pc.outputEnd();
  }
  pc.write("\n\n");
  
  // The record count must be above 0; for zero rows the else branch prints the error text and no
  // update runs.
  if (Operator.compare(VariableUtilImpl.recordcount(pc,pc.us().getCollection(GETPARENT_KEY)),0D) > 0) {
    pc.write("\n\t\n\t");
    // success is given 1 only when it is not already defined; the catch below lowers it to 0.
    pc.param("any", "success", "1");
    pc.write("\n\t\t\n\t");
    
    try {
      try {
        pc.write("\n\t");
        pc.outputStart();
        try {
          Query query = (Query) pc.use("railo.runtime.tag.Query");
          try {
            int doStartTag=query.doStartTag();
            if(doStartTag!=Tag.SKIP_BODY) {
              pc.initBody(query,doStartTag);
              try {
                do {
                  pc.write("\n\t\t\tupdate subnote\n\t\t\tset\tchk=0\n\t\t\twhere parentID IN (");
                  // ValueList joins the taid column with commas, so parents 4 and 9 give "where
                  // parentID IN (4,9)".
                  pc.writePSQ(ValueList.call(pc,"GETPARENT.TAID"));
                  pc.write(")\n\t");
                } while(query.doAfterBody()==IterationTag.EVAL_BODY_AGAIN);
              }
              catch(Throwable t){
                query.doCatch(t);
              }
              finally {
                if(doStartTag!=Tag.EVAL_BODY_INCLUDE) pc.popBody();
                query.doFinally();
              }
            }
            if(query.doEndTag()==Tag.SKIP_PAGE) throw railo.runtime.exp.Abort.newInstance(railo.runtime.exp.Abort.SCOPE_PAGE);
          }
          finally {
            pc.reuse(query);
          }
        }
        finally {
          pc.outputEnd();
        }
        pc.write("\n\t\n\t\n\t");
      }
      catch(Throwable post) {
        // Page aborts pass through untouched so the request still ends.
        if (railo.runtime.exp.Abort.isAbort(post)) throw post;
        // The previous catch value is kept and restored after the handler, so the caught error is
        // the current catch only while the handler runs.
        PageException exceptPE=((PageContextImpl)pc).getCatch();
        PageException pe = Caster.toPageException(post);
        // only database errors are handled here
        if(!pe.typeEqual("database")) {
          ((PageContextImpl)pc).setCatch(pe,false,true);
          // Errors of other types are recorded and rethrown to the caller.
          throw pe;
        }
        ((PageContextImpl)pc).setCatch(pe,true,true);
        pc.write("\n\t\t\t");
        // With success at 0 the confirmation below is skipped and nothing else is written, so a
        // failed update shows no text.
        pc.us().set(SUCCESS_KEY, Caster.toDouble(0D));
        pc.write("\t\t \n\t");
        ((PageContextImpl)pc).setCatch(exceptPE);
      }
    }
    finally {
    }
    pc.write("\t\n\t\n\t");
    
    // Operator.compare returns 0 for equal values, so the message appears only when success equals
    // 1.
    if (Operator.compare(pc.us().get(SUCCESS_KEY),1D) == 0) {
      pc.write("\n\t   <p>All the cards for this subject have been reset and they are now available for quiz again.</p>\n\t   <p><input type=\"button\" name=\"close\" value=\"Close\" onclick=\"self.close();\"> </p>\n\t");
    }
    pc.write("\t\t\t\n\n");
  }
  else {
    pc.write("\n\t<p>Sorry, an error has occured.</p>\n");
  }
  return;}
  
}
