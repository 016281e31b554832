/*
 * Renders image thumbnails for the record named by the taid attribute. If that attribute is
 * missing, the page aborts before any database work. Otherwise the Query tag runs an SQL statement
 * with attributes.taid bound as an integer and stores the result as getImg. When that result has
 * rows, the code loops over it with the query pushed onto the variable lookup stack and writes one
 * img element per row, using the current row's file name and row number.
 */
package qualerel;

import javax.servlet.jsp.tagext.Tag;
import javax.servlet.jsp.tagext.IterationTag;
import railo.runtime.Page;
import railo.runtime.PageContext;
import railo.runtime.functions.decision.IsDefined;
import railo.runtime.op.Caster;
import railo.runtime.op.Operator;
import railo.runtime.tag.Abort;
import railo.runtime.tag.Query;
import railo.runtime.tag.QueryParam;
import railo.runtime.type.Collection;
import railo.runtime.type.KeyImpl;
import railo.runtime.type.QueryImpl;
import railo.runtime.util.NumberIterator;
import railo.runtime.util.VariableUtilImpl;

public final class getimages2_cfm$cf extends Page {

    /**
     * Keys for scope and column lookups are built once, so each lookup below reuses the same key
     * objects.
     */
    private static final Collection.Key ATTRIBUTES_KEY = KeyImpl.getInstance("ATTRIBUTES");
    private static final Collection.Key TAID_KEY = KeyImpl.getInstance("TAID");
    private static final Collection.Key GETIMG_KEY = KeyImpl.getInstance("GETIMG");
    private static final Collection.Key IMAGEFILENAME_KEY = KeyImpl.getInstance("IMAGEFILENAME");
    private static final Collection.Key CURRENTROW_KEY = KeyImpl.getInstance("CURRENTROW");

    @Override
    public int getVersion() {
        return 3010201;
    }

    @Override
    public long getSourceLastModified() {
        return 1373683063468L;
    }

    @Override
    public long getCompileTime() {
        return 1373683973340L;
    }

    public void call(final PageContext context) throws Throwable {
        context.write("\r\n");
        // Stop the page when no taid attribute was passed in
        if ((IsDefined.call(context, "Attributes.taid") ? 0 : 1) != 0) {
            context.write("\r\n");
            Abort abort = (Abort)context.use("railo.runtime.tag.Abort");
            try {
                abort.doStartTag();
                // An end tag result of SKIP_PAGE becomes a page-scoped Abort exception that stops
                // the rest of the page, and the finally still returns the tag to the pool through
                // reuse.
                if (abort.doEndTag() == Tag.SKIP_PAGE) {
                    throw railo.runtime.exp.Abort.newInstance(railo.runtime.exp.Abort.SCOPE_PAGE);
                }
            }
            finally {
                context.reuse(abort);
            }
            context.write("\r\n");
        }
        context.write("\r\n\r\n");
        // outputStart and outputEnd bracket the query, and the outer finally makes sure outputEnd
        // runs even if the query throws.
        context.outputStart();
        try {
            Query query = (Query)context.use("railo.runtime.tag.Query");
            try {
                query.setName("getImg");
                query.setDatasource("myTA917DSX");
                int doStartTag = query.doStartTag();
                if (doStartTag != Tag.SKIP_BODY) {
                    // initBody routes later writes into the tag's body, so the SQL text written
                    // inside this loop becomes the statement instead of page output.
                    context.initBody(query, doStartTag);
                    try {
                        do {
                            context.write("\r\nselect i.imagefileName\r\nfrom imageFileLink i inner join mytaMain m on i.taid = m.taid\r\nwhere m.imageYN = 1\r\nand i.taid = ");
                            QueryParam queryParam = (QueryParam)context.use("railo.runtime.tag.QueryParam");
                            try {
                                // The taid value goes in as a bound parameter typed cf_sql_integer
                                // rather than as text concatenated into the SQL.
                                queryParam.setValue(context.get(context.us().getCollection(ATTRIBUTES_KEY), TAID_KEY));
                                queryParam.setCfsqltype("cf_sql_integer");
                                queryParam.doStartTag();
                                if (queryParam.doEndTag() == Tag.SKIP_PAGE) {
                                    throw railo.runtime.exp.Abort.newInstance(railo.runtime.exp.Abort.SCOPE_PAGE);
                                }
                            }
                            finally {
                                context.reuse(queryParam);
                            }
                            context.write("\r\n");
                        } while(query.doAfterBody() == IterationTag.EVAL_BODY_AGAIN);
                    }
                    catch (Throwable t) {
                        // Any failure in the body is handed to the Query tag's own doCatch instead
                        // of escaping directly.
                        query.doCatch(t);
                    }
                    finally {
                        // A body buffer is popped only when the start tag returned something other
                        // than EVAL_BODY_INCLUDE, which matches the cases in which initBody set
                        // one up.
                        if (doStartTag != Tag.EVAL_BODY_INCLUDE)
                            context.popBody();
                        query.doFinally();
                    }
                }
                if (query.doEndTag() == Tag.SKIP_PAGE) {
                    throw railo.runtime.exp.Abort.newInstance(railo.runtime.exp.Abort.SCOPE_PAGE);
                }
            }
            finally {
                context.reuse(query);
            }
        }
        finally {
            context.outputEnd();
        }
        context.write("\r\n\r\n");
        // getImg's record count is compared with 0. With 3 rows the comparison is positive and
        // output runs, and with 0 rows this whole block writes nothing.
        if ((Operator.compare(VariableUtilImpl.recordcount(context, context.us().getCollection(GETIMG_KEY)), 0.0) <= 0 ? 0 : 1) != 0) {
            context.write("\r\n");
            context.outputStart();
            try {
                railo.runtime.type.Query result;
                QueryImpl impl = (QueryImpl) (result = context.getQuery("getImg"));
                if ((result.getRecordcount() <= 0 ? 0 : 1) != 0) {
                    // The iterator covers rows 1 through recordcount, for example 1, 2 and 3 for a
                    // three-row result.
                    NumberIterator iterator = NumberIterator.load(1.0, result.getRecordcount());
                    // Pushing the query onto the lookup stack lets the unqualified IMAGEFILENAME
                    // and CURRENTROW reads below resolve to the current row's columns.
                    context.us().addCollection(result);
                    try{
                        L1: while(iterator.isValid()) {
                            // go moves the row pointer for this request id, and the loop stops if
                            // it cannot.
                            if(!impl.go(iterator.current(),context.getId())) break L1;
                            // The row is saved before writing, so the iterator then advances by
                            // exactly one, for example from 2 to 3.
                            int oldCurrentRow = iterator.current();
                            context.write("\r\n<img src=\"./images/");
                            context.write(Caster.toString(context.us().get(IMAGEFILENAME_KEY)));
                            context.write("\" alt=\"\" height=\"100\" width=\"130\" align=\"bottom\" onclick=\"window.open('/knb/images/");
                            context.write(Caster.toString(context.us().get(IMAGEFILENAME_KEY)));
                            context.write("','fullimg");
                            // Adding the row number gives each popup its own window name, such as
                            // fullimg1 and fullimg2, so clicks on different images do not reuse
                            // one window.
                            context.write(Caster.toString(context.us().get(CURRENTROW_KEY)));
                            context.write("','width=500,height=500,resizable=yes')\">&nbsp;&nbsp;\r\n");
                            iterator.setCurrent((oldCurrentRow+1));
                        }
                    } finally {
                        // The row pointer is reset, the query is popped off the lookup stack and
                        // the iterator is released, even when writing throws.
                        impl.reset(context.getId());
                        context.us().removeCollection();
                        NumberIterator.release(iterator);
                    }
                }
            }
            finally {
                context.outputEnd();
            }
            context.write("\r\n");
        }
    }
}
