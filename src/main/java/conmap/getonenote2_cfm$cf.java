/*
 * Looks up the notes text of one myTAmain row by the taID given in the URL and writes it
 * HTML-escaped. The query tag named getNote runs its body, which writes the SQL text and binds the
 * URL value through a query parameter. It leaves its result in a variable of that name. The output
 * step reads the NOTES column of that result, so it must run after the query.
 */
package conmap;

import javax.servlet.jsp.tagext.Tag;
import javax.servlet.jsp.tagext.IterationTag;
import railo.runtime.Page;
import railo.runtime.PageContext;
import railo.runtime.exp.Abort;
import railo.runtime.functions.string.HTMLEditFormat;
import railo.runtime.op.Caster;
import railo.runtime.tag.Query;
import railo.runtime.tag.QueryParam;
import railo.runtime.type.Collection;
import railo.runtime.type.KeyImpl;

public final class getonenote2_cfm$cf
  extends Page
{
  public final int getVersion()
  {
    return 3010201;
  }
  
  public final long getSourceLastModified() {
    return 1393290578000L;
  }
  
  public final long getCompileTime() {
    return 1393470381919L;
  }
  
  public final void call(PageContext pc) throws Throwable {
    pc.write("\n");
    // When the URL carries no taid, it is set to "1", so the parameter below has a value to bind.
    pc.param("any", "URL.taid", "1");
    pc.write("\n");
    
    pc.outputStart();
    try {
      Query tag = (Query)pc.use("railo.runtime.tag.Query");
      try {
        tag.setName("getNote");
        tag.setDatasource("myTA917DSx");
        int doStartTag = tag.doStartTag();
        if (doStartTag != Tag.SKIP_BODY) {
          pc.initBody(tag, doStartTag);
          // The body loop writes the SQL into the tag's body and repeats only while doAfterBody
          // asks for the body again.
          try { do { pc.write("\n  select notes \n\tfrom myTAmain\n\twhere taID = ");
              // bind the URL value as a parameter instead of inlining it into the SQL
              QueryParam tag2 = (QueryParam)pc.use("railo.runtime.tag.QueryParam");
              try {
                tag2.setValue(pc.urlScope().get(key1));
                tag2.setCfsqltype("CF_SQL_VARCHAR");
                tag2.doStartTag();
                if (tag2.doEndTag() == Tag.SKIP_PAGE)
                  throw Abort.newInstance(Abort.SCOPE_PAGE);
              } finally {
                pc.reuse(tag2); }
              pc.write("\n"); } while (tag.doAfterBody() == IterationTag.EVAL_BODY_AGAIN);
          } catch (Throwable t) {
            tag.doCatch(t);
          } finally {
            // A body pushed by initBody is popped unless the tag asked for its body to be included
            // directly. This keeps the output stack balanced even when the query throws.
            if (doStartTag != Tag.EVAL_BODY_INCLUDE) pc.popBody();
            tag.doFinally();
          }
        }
        if (tag.doEndTag() == Tag.SKIP_PAGE) {
          throw Abort.newInstance(Abort.SCOPE_PAGE);
        }
      }
      finally
      {
        pc.reuse(tag);
      }
    } finally {
      pc.outputEnd();
    }
    pc.write("\n");
    
    pc.outputStart();
    try {
      // HTMLEditFormat escapes markup characters in the notes, so stored text such as <b> is shown
      // literally instead of being rendered.
      pc.write(HTMLEditFormat.call(pc, Caster.toString(pc.get(pc.us().getCollection(key2), key3))));
    } finally {
      pc.outputEnd();
    }
    pc.write("\n\n");
  }
  
  private static final Collection.Key key1 = KeyImpl.getInstance("TAID");
  private static final Collection.Key key2 = KeyImpl.getInstance("GETNOTE");
  private static final Collection.Key key3 = KeyImpl.getInstance("NOTES");
}
