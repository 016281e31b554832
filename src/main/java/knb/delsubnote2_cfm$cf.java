/*
 * Deletes one subnote row chosen by the SUBNOTEID URL value, then redirects to timeline.cfm for
 * the project held in the session under PRO. The Query tag handler is taken from the page context,
 * and its body writes the SQL text with the id bound through a QueryParam. The handler is returned
 * with reuse() whether or not the query succeeds.
 */
package knb;

import javax.servlet.jsp.tagext.Tag;
import javax.servlet.jsp.tagext.IterationTag;
import railo.runtime.Page;
import railo.runtime.PageContext;
import railo.runtime.exp.Abort;
import railo.runtime.op.Caster;
import railo.runtime.tag.Location;
import railo.runtime.tag.Query;
import railo.runtime.tag.QueryParam;
import railo.runtime.type.Collection;
import railo.runtime.type.KeyImpl;

public final class delsubnote2_cfm$cf extends Page {
    
    /**
     * URL key naming the single subnote to delete.
     */
    private static final Collection.Key SUBNOTEID_KEY = KeyImpl.getInstance("SUBNOTEID");
    /**
     * Session key whose value is appended as the proj parameter of the redirect.
     */
    private static final Collection.Key PRO_KEY = KeyImpl.getInstance("PRO");
    
    @Override
    public final int getVersion() {
        return 3010201;
    }
    
    @Override
    public final long getSourceLastModified() {
        return 1427252092000L;
    }
    
    @Override
    public final long getCompileTime() {
        return 1427403743053L;
    }
    
    @Override
    public final void call(final PageContext pageContext) throws Throwable {
        pageContext.write("\n");
        pageContext.outputStart();
        try {
            
            final Query query = (Query)pageContext.use("railo.runtime.tag.Query");
            try {
                int doStartTag = query.doStartTag();
                if (doStartTag != Tag.SKIP_BODY) {
                    // Body output is buffered so the written SQL becomes the statement instead of
                    // page output.
                    pageContext.initBody(query, doStartTag);
                    try {
                        do {
                            pageContext.write("\n");
                            pageContext.write("  delete\n");
                            pageContext.write("  from subnote \n");
                            pageContext.write(" where subnoteid = ");
                            
                            final QueryParam param = (QueryParam)pageContext.use("railo.runtime.tag.QueryParam");
                            try {
                                // The id is bound as an integer parameter instead of being placed
                                // in the SQL text.
                                param.setValue(pageContext.urlScope().get(SUBNOTEID_KEY));
                                param.setCfsqltype("CF_SQL_INTEGER");
                                param.doStartTag();
                                // SKIP_PAGE stops the page through an Abort, and the finally
                                // blocks still return the handlers.
                                if (param.doEndTag() == Tag.SKIP_PAGE) {
                                    throw Abort.newInstance(Abort.SCOPE_PAGE);
                                }
                            }
                            finally {
                                pageContext.reuse(param);
                            }
                            pageContext.write("\n");
                            pageContext.write("");
                        } while (query.doAfterBody() == IterationTag.EVAL_BODY_AGAIN);
                    }
                    catch (Throwable t) {
                        query.doCatch(t);
                    }
                    finally {
                        // The body is popped only when it was pushed as a buffer, which is when
                        // the start tag did not return EVAL_BODY_INCLUDE.
                        if (doStartTag != Tag.EVAL_BODY_INCLUDE) {
                            pageContext.popBody();
                        }
                        query.doFinally();
                    }
                }
                if (query.doEndTag() == Tag.SKIP_PAGE) {
                    throw Abort.newInstance(Abort.SCOPE_PAGE);
                }
            }
            finally {
                pageContext.reuse(query);
            }
        }
        finally {
            pageContext.outputEnd();
        }
        pageContext.write("\t");
        pageContext.write("\n");
        pageContext.write("\n");
        
        final Location location = (Location)pageContext.use("railo.runtime.tag.Location");
        try {
            // Caster.toString turns the session value into text, so a PRO of 12 gives the target
            // timeline.cfm?proj=12.
            location.setUrl("timeline.cfm?proj=".concat(Caster.toString(pageContext.sessionScope().get(PRO_KEY))));
            // No session token is added to the redirect URL.
            location.setAddtoken(false);
            location.doStartTag();
            // An Abort on SKIP_PAGE makes sure nothing runs after the redirect.
            if (location.doEndTag() == Tag.SKIP_PAGE) {
                throw Abort.newInstance(Abort.SCOPE_PAGE);
            }
        }
        finally {
            pageContext.reuse(location);
        }
    }
}
