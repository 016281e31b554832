/*
 * Deletes one main record and its subnotes for the current session user, then redirects to
 * index.cfm. Two Query tags run in order: the first removes the myTAmain row whose taid comes from
 * the URL and whose uid matches the session USERID, and the second removes subnote rows for that
 * taid only if no myTAmain row with it remains. Each tag handler is taken from the page context
 * with use(), driven through its start, body, after-body and end steps, and handed back with
 * reuse() in a finally block.
 */
package knb;

import javax.servlet.jsp.tagext.Tag;
import javax.servlet.jsp.tagext.IterationTag;
import railo.runtime.Page;
import railo.runtime.PageContext;
import railo.runtime.exp.Abort;
import railo.runtime.tag.Location;
import railo.runtime.tag.Query;
import railo.runtime.tag.QueryParam;
import railo.runtime.type.Collection;
import railo.runtime.type.KeyImpl;

public final class delnote_cfm$cf extends Page {
    
    /**
     * Session key holding the user id that must match uid before the main row is deleted.
     */
    private static final Collection.Key USERID_KEY = KeyImpl.getInstance("USERID");
    /**
     * URL key for the record id; both queries read it, so both act on the same taid.
     */
    private static final Collection.Key TAID_KEY = KeyImpl.getInstance("TAID");
    
    @Override
    public final int getVersion() {
        return 3010201;
    }
    
    @Override
    public final long getSourceLastModified() {
        return 1428418210000L;
    }
    
    @Override
    public final long getCompileTime() {
        return 1428418384747L;
    }
    
    @Override
    public final void call(final PageContext pageContext) throws Throwable {
        pageContext.write("\n");
        pageContext.outputStart();
        try {
            
            // Pooled Query handler; its statement is the text the body writes, so everything
            // written inside the loop becomes the SQL.
            final Query query = (Query)pageContext.use("railo.runtime.tag.Query");
            try {
                int doStartTag = query.doStartTag();
                // SKIP_BODY means no SQL body is produced, but the end tag below still runs.
                if (doStartTag != Tag.SKIP_BODY) {
                    // Sends page output into the tag's body buffer, so the written SQL text
                    // reaches the query instead of the response.
                    pageContext.initBody(query, doStartTag);
                    try {
                        do {
                            pageContext.write("\n");
                            pageContext.write("  delete\n");
                            pageContext.write("  from myTAmain \n");
                            pageContext.write(" ");
                            pageContext.write("where uid = ");
                            pageContext.write("\n");
                            pageContext.write("");
                            
                            final QueryParam param = (QueryParam)pageContext.use("railo.runtime.tag.QueryParam");
                            try {
                                // The user id is bound as a VARCHAR parameter of at most 128
                                // characters instead of being written into the SQL text.
                                param.setValue(pageContext.sessionScope().get(USERID_KEY));
                                param.setCfsqltype("CF_SQL_VARCHAR");
                                param.setMaxlength(128.0);
                                param.doStartTag();
                                // SKIP_PAGE from any tag stops the rest of the page through an
                                // Abort, while the finally blocks still hand the handlers back.
                                if (param.doEndTag() == Tag.SKIP_PAGE) {
                                    throw Abort.newInstance(Abort.SCOPE_PAGE);
                                }
                            }
                            finally {
                                pageContext.reuse(param);
                            }
                            pageContext.write("\t\t\n");
                            pageContext.write("\t\t");
                            pageContext.write("and taid = ");
                            
                            final QueryParam taidParam = (QueryParam)pageContext.use("railo.runtime.tag.QueryParam");
                            try {
                                // Bound as an integer, so the same URL value used in the second
                                // query names the same taid.
                                taidParam.setValue(pageContext.urlScope().get(TAID_KEY));
                                taidParam.setCfsqltype("CF_SQL_INTEGER");
                                taidParam.doStartTag();
                                if (taidParam.doEndTag() == Tag.SKIP_PAGE) {
                                    throw Abort.newInstance(Abort.SCOPE_PAGE);
                                }
                            }
                            finally {
                                pageContext.reuse(taidParam);
                            }
                            pageContext.write("\n");
                            pageContext.write("\t\t");
                            // Rows with taid 1 are never deleted, even when the user and URL value
                            // match.
                            pageContext.write("and taid <> 1");
                            pageContext.write("\n");
                            pageContext.write("");
                        } while (query.doAfterBody() == IterationTag.EVAL_BODY_AGAIN);
                    }
                    catch (Throwable t) {
                        // Errors raised while building the body go to the Query tag's doCatch
                        // instead of propagating from here.
                        query.doCatch(t);
                    }
                    finally {
                        // A body was pushed only when the start tag asked for buffering, so it is
                        // popped only in that case.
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
        pageContext.write("\n");
        // The subnote delete must follow the main delete, because its not-exists check passes only
        // after the first query has removed the main row. For example, if URL TAID 7 belongs to
        // another user, the myTAmain row with taid 7 stays, so no subnotes with parentid 7 are
        // deleted.
        pageContext.outputStart();
        try {
            
            final Query query = (Query)pageContext.use("railo.runtime.tag.Query");
            try {
                int doStartTag = query.doStartTag();
                if (doStartTag != Tag.SKIP_BODY) {
                    pageContext.initBody(query, doStartTag);
                    try {
                        do {
                            pageContext.write("\n");
                            pageContext.write("\tdelete\n");
                            pageContext.write("\tfrom subnote\n");
                            pageContext.write("\twhere parentid = ");
                            
                            final QueryParam parentParam = (QueryParam)pageContext.use("railo.runtime.tag.QueryParam");
                            try {
                                parentParam.setValue(pageContext.urlScope().get(TAID_KEY));
                                parentParam.setCfsqltype("CF_SQL_INTEGER");
                                parentParam.doStartTag();
                                if (parentParam.doEndTag() == Tag.SKIP_PAGE) {
                                    throw Abort.newInstance(Abort.SCOPE_PAGE);
                                }
                            }
                            finally {
                                pageContext.reuse(parentParam);
                            }
                            pageContext.write("\n");
                            // As with taid 1 above, parentid 1 is excluded, so subnotes of record
                            // 1 always stay.
                            pageContext.write("\tand parentid <> 1\n");
                            pageContext.write("\tand not exists (select 1 from myTAmain where myTAmain.taid = subnote.parentid)\n");
                            pageContext.write("");
                        } while (query.doAfterBody() == IterationTag.EVAL_BODY_AGAIN);
                    }
                    catch (Throwable t) {
                        query.doCatch(t);
                    }
                    finally {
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
        pageContext.write("  ");
        pageContext.write("\n");
        
        // After both deletes the page redirects to index.cfm, and addtoken false keeps session
        // tokens out of the URL.
        final Location location = (Location)pageContext.use("railo.runtime.tag.Location");
        try {
            location.setUrl("index.cfm");
            location.setAddtoken(false);
            location.doStartTag();
            // If the redirect tag reports SKIP_PAGE, the Abort ends the page so nothing runs after
            // the redirect.
            if (location.doEndTag() == Tag.SKIP_PAGE) {
                throw Abort.newInstance(Abort.SCOPE_PAGE);
            }
        }
        finally {
            pageContext.reuse(location);
        }
    }
}
