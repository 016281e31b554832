/*
 * Looks up the notes column of the myTAmain row whose taID matches URL.taid (default "1") and
 * writes it to the response. A Query tag named getNote gets its SQL from its body, which writes
 * fixed text followed by a QueryParam that binds the id as an integer. After the tag ends, NOTES
 * is read from the GETNOTE collection and written as a string. Each tag is borrowed with pc.use
 * and handed back with pc.reuse in a finally block, and each output section sits between
 * outputStart and outputEnd.
 */
package knb;

import javax.servlet.jsp.tagext.Tag;
import javax.servlet.jsp.tagext.IterationTag;
import railo.runtime.Page;
import railo.runtime.PageContext;
import railo.runtime.exp.Abort;
import railo.runtime.op.Caster;
import railo.runtime.tag.Query;
import railo.runtime.tag.QueryParam;
import railo.runtime.type.Collection;
import railo.runtime.type.KeyImpl;

public final class getonenote_cfm$cf extends Page  {
  
  private static final Collection.Key taIdKey = KeyImpl.getInstance("TAID");
  private static final Collection.Key getNoteKey = KeyImpl.getInstance("GETNOTE");
  private static final Collection.Key notesKey = KeyImpl.getInstance("NOTES");

  public final int getVersion() { return 3010201; }
  public final long getSourceLastModified() { return 1391869946000L; }
  public final long getCompileTime() { return 1393470333038L; }
  
  public final void call(PageContext pc) throws Throwable {
    pc.write("\n");
        
    // Defaults URL.taid to "1" when the URL has no taid, so the QueryParam below always finds a
    // value; the integer type is applied only when it is bound.
    pc.param("any", "URL.taid", "1");
    pc.write("\n");
    
    { // Query
      pc.outputStart();
      try {
        {
          Query queryTag = (Query) pc.use("railo.runtime.tag.Query");
          try {
            // Query Name
            queryTag.setName("getNote");
            
            int queryResult = queryTag.doStartTag();
            // tag results: 0 = skip body, 1 = include body, 2 = evaluate body again, 5 = skip page
            if(queryResult != Tag.SKIP_BODY) {
              // The body's written SQL goes to the buffer pushed here rather than to the client;
              // the finally pops it only when a buffer was actually pushed, which is when the
              // result is not EVAL_BODY_INCLUDE.
              pc.initBody(queryTag, queryResult);
              try {
                do {
                  pc.write("\n  select notes \n\tfrom myTAmain\n\twhere taID = ");
                  
                  { // QueryParam
                    // The taID value is passed as a bound CF_SQL_INTEGER parameter instead of
                    // being written into the SQL text.
                    QueryParam param = (QueryParam) pc.use("railo.runtime.tag.QueryParam");
                    try {
                      // QueryParam Value
                      param.setValue(pc.urlScope().get(taIdKey));
                      // QueryParam Cfsqltype
                      param.setCfsqltype("CF_SQL_INTEGER");
                      
                      param.doStartTag();
                      // A SKIP_PAGE end result turns into a page-scope Abort, which stops the rest
                      // of this page.
                      if(param.doEndTag() == Tag.SKIP_PAGE) throw Abort.newInstance(Abort.SCOPE_PAGE);
                    }
                    finally{ pc.reuse(param); }
                  }
                  pc.write("\n");
                } while(queryTag.doAfterBody() == IterationTag.EVAL_BODY_AGAIN);
              }
              catch (Throwable t){ queryTag.doCatch(t); }
              finally { if(queryResult != Tag.EVAL_BODY_INCLUDE)pc.popBody(); queryTag.doFinally(); }
            }
            // The getNote result read further down relies on this tag having completed; SKIP_PAGE
            // aborts the page before anything more is written.
            if(queryTag.doEndTag() == Tag.SKIP_PAGE) throw Abort.newInstance(Abort.SCOPE_PAGE);
          }
          finally{ pc.reuse(queryTag); }
        }
      }
      finally{ pc.outputEnd(); }
      pc.write("\n");
      
      pc.outputStart();
      try {
        // Resolves GETNOTE through pc.us(), takes its NOTES value and converts it to a string
        // before writing.
        pc.write(Caster.toString(pc.get(pc.us().getCollection(getNoteKey),notesKey)));
      }
      finally{ pc.outputEnd(); }
      pc.write("\n\n");
    }
  }
}
