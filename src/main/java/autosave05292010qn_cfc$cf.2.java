/*
 * Implements a CFML component with a single function, saveDraft, that stores or updates a row of
 * notes in the mytamain table for a user. It also keeps that user's current draft link in the
 * udataID table. initComponent registers saveDraft and stores a datasource name under DSN in the
 * THIS collection, and every query in udfCall reads it back from there, so initComponent has to
 * run before any call; newInstance ensures this. udfCall normalises the project, tag and userID
 * arguments, then either inserts a new draft, updates the draft linked in udataID, or updates the
 * row named by an explicit taid. udfDefaultValue answers default-value lookups for the seven
 * arguments declared in udfProperties.
 */
import javax.servlet.jsp.tagext.BodyContent;

import railo.runtime.ComponentImpl;
import railo.runtime.ComponentPage;
import railo.runtime.PageContext;
import railo.runtime.exp.Abort;
import railo.runtime.exp.PageException;
import railo.runtime.functions.decision.IsDefined;
import railo.runtime.functions.string.Left;
import railo.runtime.functions.string.Len;
import railo.runtime.op.Caster;
import railo.runtime.op.Operator;
import railo.runtime.tag.Query;
import railo.runtime.tag.QueryParam;
import railo.runtime.type.Collection;
import railo.runtime.type.FunctionArgument;
import railo.runtime.type.FunctionArgumentImpl;
import railo.runtime.type.KeyImpl;
import railo.runtime.type.UDF;
import railo.runtime.type.UDFProperties;
import railo.runtime.type.scope.Variables;
import railo.runtime.util.VariableUtilImpl;
import railo.runtime.writer.BodyContentUtil;

/**
 * Page class the Railo runtime loads for the component. Its only instance field is the final
 * udfProperties descriptor, and all per-request work goes through the PageContext passed to each
 * method.
 */
public final class autosave05292010qn_cfc$cf extends ComponentPage {
    /**
     * Returns a fixed literal to the runtime; nothing in this class reads it.
     */
    public final int getVersion() {
        return 3010201;
    }

    /**
     * Returns a fixed literal as the source modification stamp; it is not read from the file
     * system here.
     */
    public final long getSourceLastModified() {
        return 1277221140000L;
    }

    /**
     * Returns a fixed literal as the compile stamp, like the two methods above.
     */
    public final long getCompileTime() {
        return 1373633347579L;
    }

    /**
     * Creates the component object and runs initComponent on it before returning. Unless an
     * exception is thrown, a caller never receives an instance without THIS.DSN set or saveDraft
     * registered.
     */
    public final ComponentImpl newInstance(PageContext context, String path, boolean realPath) throws PageException {
        // Passes this page as the component's page, together with the requested path and realPath
        // flag; the remaining strings are empty and the last argument is null.
        ComponentImpl component = new ComponentImpl(((ComponentPage)this), Caster.toBoolean(false), false,
                "", "", "", "", path, realPath, "", null);
        // Must stay before the return, because udfCall depends on the DSN entry and the function
        // registration that initComponent creates.
        this.initComponent(context, component);
        return component;
    }

    /**
     * Sets up one component instance: it registers saveDraft, checks interfaces and stores the
     * datasource name. Output produced here goes into a pushed body when the component has output
     * disabled, and that body is discarded on success or flushed on failure.
     */
    public final void initComponent(PageContext context, ComponentImpl component) throws PageException {
        Variables variables = null;
        BodyContent body;
        // With output enabled no body is pushed and body stays null. Otherwise a body is pushed,
        // so the template whitespace written below can be thrown away by clearAndPop.
        if(component.getOutput()) {
            body = null;
        }
        else {
            body = context.pushBody();
        }

        // init must come before beforeCall, which returns the variables object that the finally
        // block hands to afterConstructor.
        component.init(context, this);
        // The previous mode is kept in oldMode and restored in the finally block, so a failure in
        // the try block cannot leave the changed mode in place.
        int oldMode = context.us().setMode(0);
        try {
            // If beforeCall throws, variables stays null and afterConstructor still receives that
            // null from the finally block.
            variables = component.beforeCall(context);
            // Registers saveDraft under the SAVEDRAFT key using the udfProperties descriptor. This
            // is the only function the page registers, which is why udfDefaultValue handles only
            // function index 0.
            component.registerUDF(SAVE_DRAFT_NAME, this.udfProperties);
            component.checkInterface(context, this);
            context.write("\r\n");
            // Stores the literal datasource name under DSN in the THIS collection obtained through
            // touch. Every Query in udfCall casts this entry to a string for setDatasource, so
            // changing the datasource means changing this one line.
            context.set(context.touch(context.us(), THIS_SCOPE), DSN, "myTA917DSx");
            context.write("\r\n\r\n\t");
            context.write("\r\n");
        }
        catch(Throwable e) {
            // On failure the buffered output is flushed rather than discarded, then the throwable
            // is converted to a PageException and rethrown.
            BodyContentUtil.flushAndPop(context, body);
            throw Caster.toPageException(e);
        }
        finally {
            // Runs on success and failure alike: the saved mode comes back first, then
            // afterConstructor completes construction with whatever variables beforeCall returned.
            context.us().setMode(oldMode);
            component.afterConstructor(context, variables);
        }

        // Reached only when no exception escaped; the whitespace collected in the pushed body is
        // cleared rather than sent.
        BodyContentUtil.clearAndPop(context, body);
    }

    /**
     * Body of saveDraft; functionIndex is not consulted. It rewrites the arguments in a fixed
     * order (projectX, empty-project placeholder, tagX, default userID, projectZ). It then decides
     * from notes and taid which SQL to run, and returns true whenever it completes without
     * throwing or aborting. Arguments are read and written through the arguments scope, so the
     * adjusted values are the ones the later query parameters bind.
     */
    public final Object udfCall(PageContext context, UDF udf, int functionIndex) throws Throwable {
        int flag;
        int notesFlag;
        context.write("\r\n\t\r\n\t\r\n\t\r\n\t\r\n\t\r\n\t\r\n\t\r\n\r\n\t");
        // A non-empty projectX replaces project, and a compare result of 0 means equal to the
        // empty string. Example: project 'A' with projectX 'B' gives project 'B'; projectX ''
        // leaves project 'A'.
        if(Operator.compare(context.argumentsScope().get(PROJECT_X), "") == 0) {
            flag = 0;
        }
        else {
            flag = 1;
        }

        if(flag != 0) {
            context.write("\r\n\t\t");
            context.argumentsScope().set(PROJECT, context.argumentsScope().get(PROJECT_X));
            context.write("\r\n\t");
        }

        context.write("\r\n\t");
        // Checked after the projectX copy, so 'Place holder' is used only when both project and
        // projectX were empty. projectZ below can still replace it.
        if(Operator.compare(context.argumentsScope().get(PROJECT), "") == 0) {
            flag = 1;
        }
        else {
            flag = 0;
        }

        if(flag != 0) {
            context.write("\r\n\t\t");
            context.argumentsScope().set(PROJECT, "Place holder");
            context.write("\r\n\t");
        }

        context.write("\r\n\t");
        // Same rule as projectX: a non-empty tagX replaces tag. Unlike project, an empty tag is
        // kept as it is and gets no placeholder.
        if(Operator.compare(context.argumentsScope().get(TAG_X), "") == 0) {
            flag = 0;
        }
        else {
            flag = 1;
        }

        if(flag != 0) {
            context.write("\r\n\t\t");
            context.argumentsScope().set(TAG, context.argumentsScope().get(TAG_X));
            context.write("\r\n\t");
        }

        context.write("\r\n\t\t\t\r\n\t");
        // When the caller passes no userID, the literal 'pass' is used, so every later uid
        // comparison, insert and delete works with that shared value.
        if(IsDefined.call(context, "arguments.userID")) {
            flag = 0;
        }
        else {
            flag = 1;
        }

        if(flag != 0) {
            context.write("\r\n\t   ");
            context.argumentsScope().set(USER_ID, "pass");
            context.write("\r\n\t");
        }

        context.write("\r\n\t");
        // projectZ is not a declared argument, so it is present only when a caller passes it by
        // name. When present it wins over projectX and over the placeholder because it is applied
        // last. Example: project '', projectX '' and projectZ 'Q' yield 'Q', not 'Place holder'.
        if(IsDefined.call(context, "arguments.projectZ")) {
            context.write("\r\n\t   ");
            context.argumentsScope().set(PROJECT, context.argumentsScope().get(PROJECT_Z));
            context.write("\r\n\t");
        }

        context.write("\r\n\t\t\r\n\t");
        // notesFlag is 1 only when notes, cast to a string, has at least one character. Example:
        // '' gives length 0 and notesFlag 0, while 'x' gives length 1 and notesFlag 1.
        if(Operator.compare(Len.call(context, Caster.toString(context.argumentsScope().get(NOTES))), 0.0) <= 0) {
            notesFlag = 0;
        }
        else {
            notesFlag = 1;
        }

        // new entry: notes are present and no taid was passed
        if(notesFlag == 0 || IsDefined.call(context, "arguments.taid")) {
            flag = 0;
        }
        else {
            flag = 1;
        }

        // New-draft path. Two look-ups run first: chkData for a recent matching row in mytamain,
        // and chkData2 for a recent udataID link for this user. Only when both come back empty is
        // a new row inserted; otherwise the linked row is updated.
        if(flag != 0) {
            context.write("\t\t\t\t\r\n\t  ");
            // outputStart and outputEnd bracket each query, with outputEnd in a finally block so
            // an exception from the query still closes the bracket.
            context.outputStart();
            try {
                // The Query tag is borrowed with use and handed back with reuse in the finally
                // block below. Every query in this method follows the same pattern, and code must
                // not touch query after reuse.
                Query query = (Query)context.use("railo.runtime.tag.Query");
                try {
                    query.setName("chkData");
                    // The datasource is read from THIS.DSN on every query, using the value
                    // initComponent stored.
                    query.setDatasource(Caster.toString(context.get(context.us().getCollection(THIS_SCOPE), DSN)));
                    // A start result of 0 skips the body, so no SQL text is written. Any other
                    // value initialises the body, and the text written inside it forms the SQL
                    // statement.
                    int startResult = query.doStartTag();
                    if(startResult != 0) {
                        context.initBody(query, startResult);
                        try {
                            // doAfterBody returning 2 asks for the body again, so the SQL text is
                            // written once per repetition; the loop stops on any other value.
                            do {
                                // chkData looks for a recent row for this user and project whose
                                // first 80 characters of notes equal those of the incoming notes,
                                // which catches a repeated save of the same text.
                                context.write("\r\n  \t  select taid from mytamain\r\n  \t  where uid = ");
                                QueryParam userParam = (QueryParam)context.use("railo.runtime.tag.QueryParam");
                                try {
                                    userParam.setValue(context.argumentsScope().get(USER_ID));
                                    // uid is bound as CF_SQL_VARCHAR with a 128-character limit in
                                    // every query of this method.
                                    userParam.setCfsqltype("CF_SQL_VARCHAR");
                                    userParam.setMaxlength(128.0);
                                    userParam.doStartTag();
                                    // An end-tag result of 5, the JSP SKIP_PAGE value, stops the
                                    // rest of the page by throwing an Abort. The same check
                                    // follows every tag in this method.
                                    if(userParam.doEndTag() == 5) {
                                        throw Abort.newInstance(0);
                                    }
                                }
                                finally {
                                    // Each QueryParam is borrowed and returned in its own finally
                                    // block, so a failing parameter still gives its tag back.
                                    context.reuse(userParam);
                                }

                                // dateadd('n', -4.01, NOW()) is NOW minus 4.01 minutes, so only
                                // rows stamped inside roughly the last four minutes pass. Example:
                                // a row with ddate three minutes ago matches, while one five
                                // minutes ago does not.
                                context.write(" \r\n  \t      and dateadd(\'n\',-4.01,NOW())<=ddate\r\n\t\t\t\t\tand project = ");
                                QueryParam projectParam = (QueryParam)context.use("railo.runtime.tag.QueryParam");
                                try {
                                    projectParam.setValue(context.argumentsScope().get(PROJECT));
                                    projectParam.setCfsqltype("CF_SQL_VARCHAR");
                                    projectParam.setMaxlength(80.0);
                                    projectParam.doStartTag();
                                    if(projectParam.doEndTag() == 5) {
                                        throw Abort.newInstance(0);
                                    }
                                }
                                finally {
                                    context.reuse(projectParam);
                                }

                                context.write("\r\n\t\t\t\t\tand Left(notes,80) = \'");
                                // Left cuts the notes to at most 80 characters before they are
                                // written into the SQL text between the quotes. Example: notes of
                                // 30 characters are written whole; notes of 200 characters only up
                                // to character 80.
                                context.writePSQ(Left.call(context, Caster.toString(context.argumentsScope().get(NOTES))
                                        , 80.0));
                                context.write("\'\r\n\t\t");
                            } while(query.doAfterBody() == 2);
                        }
                        catch(Throwable e) {
                            // Any throwable from the body goes to the tag's doCatch, and doFinally
                            // below still runs afterwards.
                            query.doCatch(e);
                        }
                        finally {
                            // A start result of 1 runs the body without a pushed body, so popBody
                            // is skipped there. For the other non-zero results, the body pushed by
                            // initBody has to be popped here to keep the output stack balanced.
                            if(startResult != 1) {
                                context.popBody();
                            }
                            query.doFinally();
                        }
                    }

                    // doEndTag is called whether or not the body ran, then checked for SKIP_PAGE
                    // as above.
                    if(query.doEndTag() == 5) {
                        throw Abort.newInstance(0);
                    }
                }
                finally {
                    context.reuse(query);
                }

            }
            finally {
                context.outputEnd();
            }

            context.write("\t\r\n\t\t");
            context.outputStart();
            try {
                // Same use, start, body, end and reuse sequence as chkData; only the result name
                // and the SQL differ.
                Query query = (Query)context.use("railo.runtime.tag.Query");
                try {
                    // chkData2 checks whether this user has a udataID link updated within the same
                    // 4.01-minute window, regardless of project or notes.
                    query.setName("chkData2");
                    query.setDatasource(Caster.toString(context.get(context.us().getCollection(THIS_SCOPE), DSN)));
                    int startResult = query.doStartTag();
                    if(startResult != 0) {
                        context.initBody(query, startResult);
                        try {
                            do {
                                context.write("\r\n  \t  select did from udataID\r\n\t\t\twhere uid = ");
                                QueryParam userParam = (QueryParam)context.use("railo.runtime.tag.QueryParam");
                                try {
                                    userParam.setValue(context.argumentsScope().get(USER_ID));
                                    userParam.setCfsqltype("CF_SQL_VARCHAR");
                                    userParam.setMaxlength(128.0);
                                    userParam.doStartTag();
                                    if(userParam.doEndTag() == 5) {
                                        throw Abort.newInstance(0);
                                    }
                                }
                                finally {
                                    context.reuse(userParam);
                                }

                                context.write("\r\n  \t      and dateadd(\'n\',-4.01,NOW())<=lastUpdateTime\r\n\t\t");
                            } while(query.doAfterBody() == 2);
                        }
                        catch(Throwable e) {
                            query.doCatch(e);
                        }
                        finally {
                            if(startResult != 1) {
                                context.popBody();
                            }
                            query.doFinally();
                        }
                    }

                    if(query.doEndTag() == 5) {
                        throw Abort.newInstance(0);
                    }
                }
                finally {
                    context.reuse(query);
                }

            }
            finally {
                context.outputEnd();
            }

            context.write("\t\t\r\n\t\t");
            // The recordcount of chkData decides first: any row sets flag to 0, and the chkData2
            // count is then not consulted. Example: chkData 0 rows and chkData2 0 rows gives flag
            // 1 (insert); chkData 0 and chkData2 1 gives 0 (update); chkData 2 gives 0 (update).
            if(Operator.compare(VariableUtilImpl.recordcount(((PageContext)context), context.us().getCollection(CHK_DATA))
                    , 0.0) != 0) {
                flag = 0;
            }
            else {
                flag = 1;
            }

            if(flag != 0) {
                // Only reached when chkData is empty; a non-zero chkData2 count sends the save to
                // the update path.
                if(Operator.compare(VariableUtilImpl.recordcount(((PageContext)context), context.us().getCollection(CHK_DATA2))
                         , 0.0) != 0) {
                    flag = 0;
                }
                else {
                    flag = 1;
                }
            }
            else {
                flag = 0;
            }

            // Insert path: adds the draft row, clears this user's udataID links, finds the new
            // taid and links it. The order matters: getID must run after the insert to see the new
            // row, and the delete must come before the new link so that the new link is the user's
            // only one when this path ends.
            if(flag != 0) {
                context.write("\t\t\t\r\n\t\t\t\t");
                context.outputStart();
                try {
                    // No name is set for this query, so no result is kept under a key; only
                    // chkData, chkData2 and getID are read back.
                    Query query = (Query)context.use("railo.runtime.tag.Query");
                    try {
                        query.setDatasource(Caster.toString(context.get(context.us().getCollection(THIS_SCOPE), DSN)));
                        int startResult = query.doStartTag();
                        if(startResult != 0) {
                            context.initBody(query, startResult);
                            try {
                                do {
                                    // The insert lists no taid column. getID below reads the
                                    // largest taid for the user once this statement has run.
                                    context.write("  \t\t\t   \t\t\t\r\n    \t\t\tinsert into mytamain(project,tag,notes,uid)\r\n    \t    values(\r\n\t\t\t\t\t");
                                    QueryParam projectParam = (QueryParam)context.use("railo.runtime.tag.QueryParam");
                                    try {
                                        projectParam.setValue(context.argumentsScope().get(PROJECT));
                                        projectParam.setCfsqltype("CF_SQL_VARCHAR");
                                        // project and tag are each limited to 80 characters, the
                                        // same project limit that chkData uses.
                                        projectParam.setMaxlength(80.0);
                                        projectParam.doStartTag();
                                        if(projectParam.doEndTag() == 5) {
                                            throw Abort.newInstance(0);
                                        }
                                    }
                                    finally {
                                        context.reuse(projectParam);
                                    }

                                    context.write(",\r\n\t\t\t\t\t\t\t\t\t\t ");
                                    QueryParam tagParam = (QueryParam)context.use("railo.runtime.tag.QueryParam");
                                    try {
                                        tagParam.setValue(context.argumentsScope().get(TAG));
                                        tagParam.setCfsqltype("CF_SQL_VARCHAR");
                                        tagParam.setMaxlength(80.0);
                                        tagParam.doStartTag();
                                        if(tagParam.doEndTag() == 5) {
                                            throw Abort.newInstance(0);
                                        }
                                    }
                                    finally {
                                        context.reuse(tagParam);
                                    }

                                    context.write(",\r\n  \t\t\t\t\t\t\t\t\t ");
                                    QueryParam notesParam = (QueryParam)context.use("railo.runtime.tag.QueryParam");
                                    try {
                                        notesParam.setValue(context.argumentsScope().get(NOTES));
                                        notesParam.setCfsqltype("CF_SQL_VARCHAR");
                                        // notes get a 6000-character limit, far larger than the
                                        // 80, 80 and 128 used for project, tag and uid.
                                        notesParam.setMaxlength(6000.0);
                                        notesParam.doStartTag();
                                        if(notesParam.doEndTag() == 5) {
                                            throw Abort.newInstance(0);
                                        }
                                    }
                                    finally {
                                        context.reuse(notesParam);
                                    }

                                    context.write(",\r\n\t\t\t\t\t\t\t\t\t\t ");
                                    QueryParam userParam = (QueryParam)context.use("railo.runtime.tag.QueryParam");
                                    try {
                                        userParam.setValue(context.argumentsScope().get(USER_ID));
                                        userParam.setCfsqltype("CF_SQL_VARCHAR");
                                        userParam.setMaxlength(128.0);
                                        userParam.doStartTag();
                                        if(userParam.doEndTag() == 5) {
                                            throw Abort.newInstance(0);
                                        }
                                    }
                                    finally {
                                        context.reuse(userParam);
                                    }

                                    context.write(")\r\n  \t\t\t\t");
                                } while(query.doAfterBody() == 2);
                            }
                            catch(Throwable e) {
                                query.doCatch(e);
                            }
                            finally {
                                if(startResult != 1) {
                                    context.popBody();
                                }
                                query.doFinally();
                            }
                        }

                        if(query.doEndTag() == 5) {
                            throw Abort.newInstance(0);
                        }
                    }
                    finally {
                        context.reuse(query);
                    }

                }
                finally {
                    context.outputEnd();
                }

                context.write("\t\r\n\t\t\t\t\t");
                context.outputStart();
                try {
                    Query query = (Query)context.use("railo.runtime.tag.Query");
                    try {
                        query.setDatasource(Caster.toString(context.get(context.us().getCollection(THIS_SCOPE), DSN)));
                        int startResult = query.doStartTag();
                        if(startResult != 0) {
                            context.initBody(query, startResult);
                            try {
                                do {
                                    // Removes every udataID row for this user before the new link
                                    // is written. The update path's subquery on udataID then finds
                                    // only the link to the row just inserted.
                                    context.write("\r\n  \t\t\t\t\t\t\t\t delete from udataID \r\n\t\t\t\t\t\t\t\t\t where uid = \r\n\t\t\t\t\t\t\t\t \t\t");
                                    QueryParam userParam = (QueryParam)context.use("railo.runtime.tag.QueryParam");
                                    try {
                                        userParam.setValue(context.argumentsScope().get(USER_ID));
                                        userParam.setCfsqltype("CF_SQL_VARCHAR");
                                        userParam.setMaxlength(128.0);
                                        userParam.doStartTag();
                                        if(userParam.doEndTag() == 5) {
                                            throw Abort.newInstance(0);
                                        }
                                    }
                                    finally {
                                        context.reuse(userParam);
                                    }

                                    context.write("\t\t\t\r\n  \t\t\t\t");
                                } while(query.doAfterBody() == 2);
                            }
                            catch(Throwable e) {
                                query.doCatch(e);
                            }
                            finally {
                                if(startResult != 1) {
                                    context.popBody();
                                }
                                query.doFinally();
                            }
                        }

                        if(query.doEndTag() == 5) {
                            throw Abort.newInstance(0);
                        }
                    }
                    finally {
                        context.reuse(query);
                    }

                }
                finally {
                    context.outputEnd();
                }

                context.write("\t\r\n\t\t\t\t\t");
                context.outputStart();
                try {
                    Query query = (Query)context.use("railo.runtime.tag.Query");
                    try {
                        // getID takes Max(taid) for this user, which right after the insert is the
                        // row just added when taid values grow with each insert. Example: existing
                        // taids 7 and 9 plus the new 12 give tid 12.
                        query.setName("getID");
                        query.setDatasource(Caster.toString(context.get(context.us().getCollection(THIS_SCOPE), DSN)));
                        int startResult = query.doStartTag();
                        if(startResult != 0) {
                            context.initBody(query, startResult);
                            try {
                                do {
                                    context.write("\t\t\t\r\n\t\t\t\t\t  select Max(taid) as tid from mytamain\r\n\t\t\t\t\t  where uid = ");
                                    QueryParam userParam = (QueryParam)context.use("railo.runtime.tag.QueryParam");
                                    try {
                                        userParam.setValue(context.argumentsScope().get(USER_ID));
                                        userParam.setCfsqltype("CF_SQL_VARCHAR");
                                        userParam.setMaxlength(128.0);
                                        userParam.doStartTag();
                                        if(userParam.doEndTag() == 5) {
                                            throw Abort.newInstance(0);
                                        }
                                    }
                                    finally {
                                        context.reuse(userParam);
                                    }

                                    context.write("\r\n\t\t\t\t\t");
                                } while(query.doAfterBody() == 2);
                            }
                            catch(Throwable e) {
                                query.doCatch(e);
                            }
                            finally {
                                if(startResult != 1) {
                                    context.popBody();
                                }
                                query.doFinally();
                            }
                        }

                        if(query.doEndTag() == 5) {
                            throw Abort.newInstance(0);
                        }
                    }
                    finally {
                        context.reuse(query);
                    }

                }
                finally {
                    context.outputEnd();
                }

                context.write("\r\n\t\t\t\t\t");
                context.outputStart();
                try {
                    Query query = (Query)context.use("railo.runtime.tag.Query");
                    try {
                        query.setDatasource(Caster.toString(context.get(context.us().getCollection(THIS_SCOPE), DSN)));
                        int startResult = query.doStartTag();
                        if(startResult != 0) {
                            context.initBody(query, startResult);
                            try {
                                do {
                                    context.write(" \r\n    \t\t\t\t\t\t\t insert into udataID(did, uid, lastUpdateTime) values (");
                                    // The tid column of getID supplies the did value; uid and
                                    // NOW() complete the link and start its time window.
                                    context.writePSQ(context.get(context.us().getCollection(GET_ID), TID));
                                    context.write(",\r\n\t\t\t\t\t\t\t\t \t\t\t");
                                    QueryParam userParam = (QueryParam)context.use("railo.runtime.tag.QueryParam");
                                    try {
                                        userParam.setValue(context.argumentsScope().get(USER_ID));
                                        userParam.setCfsqltype("CF_SQL_VARCHAR");
                                        userParam.setMaxlength(128.0);
                                        userParam.doStartTag();
                                        if(userParam.doEndTag() == 5) {
                                            throw Abort.newInstance(0);
                                        }
                                    }
                                    finally {
                                        context.reuse(userParam);
                                    }

                                    context.write(",NOW())\r\n  \t\t\t \t");
                                } while(query.doAfterBody() == 2);
                            }
                            catch(Throwable e) {
                                query.doCatch(e);
                            }
                            finally {
                                if(startResult != 1) {
                                    context.popBody();
                                }
                                query.doFinally();
                            }
                        }

                        if(query.doEndTag() == 5) {
                            throw Abort.newInstance(0);
                        }
                    }
                    finally {
                        context.reuse(query);
                    }

                }
                finally {
                    context.outputEnd();
                }

                context.write("\r\n  \t ");
            }
            else {
                // Update path, taken when chkData found a recent duplicate or chkData2 found a
                // recent link. The row linked in udataID gets the new project, tag and notes, then
                // the link's timestamp is refreshed.
                context.write("\r\n  \t \t\t");
                context.outputStart();
                try {
                    Query query = (Query)context.use("railo.runtime.tag.Query");
                    try {
                        query.setDatasource(Caster.toString(context.get(context.us().getCollection(THIS_SCOPE), DSN)));
                        int startResult = query.doStartTag();
                        if(startResult != 0) {
                            context.initBody(query, startResult);
                            try {
                                do {
                                    context.write("\t  \t  \t\t\t \r\n    \t\t  update mytamain\r\n    \t\t\tset project = ");
                                    QueryParam projectParam = (QueryParam)context.use("railo.runtime.tag.QueryParam");
                                    try {
                                        projectParam.setValue(context.argumentsScope().get(PROJECT));
                                        projectParam.setCfsqltype("CF_SQL_VARCHAR");
                                        projectParam.setMaxlength(80.0);
                                        projectParam.doStartTag();
                                        if(projectParam.doEndTag() == 5) {
                                            throw Abort.newInstance(0);
                                        }
                                    }
                                    finally {
                                        context.reuse(projectParam);
                                    }

                                    context.write(",\r\n\t\t\t\t\t\t\ttag = ");
                                    QueryParam tagParam = (QueryParam)context.use("railo.runtime.tag.QueryParam");
                                    try {
                                        tagParam.setValue(context.argumentsScope().get(TAG));
                                        tagParam.setCfsqltype("CF_SQL_VARCHAR");
                                        tagParam.setMaxlength(80.0);
                                        tagParam.doStartTag();
                                        if(tagParam.doEndTag() == 5) {
                                            throw Abort.newInstance(0);
                                        }
                                    }
                                    finally {
                                        context.reuse(tagParam);
                                    }

                                    context.write(",\t\t\t\t \r\n    \t\t\t\t\tnotes = \'");
                                    context.writePSQ(context.argumentsScope().get(NOTES));
                                    // The target row is the did stored in udataID for this user,
                                    // which is the taid recorded by the insert path, so repeated
                                    // saves reach the draft that path created.
                                    context.write("\'\r\n    \t\t\twhere taid = (select did\r\n            \t\t\t\t\tfrom udataID\r\n            \t\t\t\t\twhere uid = \r\n  \t\t\t\t\t\t");
                                    QueryParam userParam = (QueryParam)context.use("railo.runtime.tag.QueryParam");
                                    try {
                                        userParam.setValue(context.argumentsScope().get(USER_ID));
                                        userParam.setCfsqltype("CF_SQL_VARCHAR");
                                        userParam.setMaxlength(128.0);
                                        userParam.doStartTag();
                                        if(userParam.doEndTag() == 5) {
                                            throw Abort.newInstance(0);
                                        }
                                    }
                                    finally {
                                        context.reuse(userParam);
                                    }

                                    context.write(")\t\r\n\t\t\t\t");
                                } while(query.doAfterBody() == 2);
                            }
                            catch(Throwable e) {
                                query.doCatch(e);
                            }
                            finally {
                                if(startResult != 1) {
                                    context.popBody();
                                }
                                query.doFinally();
                            }
                        }

                        if(query.doEndTag() == 5) {
                            throw Abort.newInstance(0);
                        }
                    }
                    finally {
                        context.reuse(query);
                    }

                }
                finally {
                    context.outputEnd();
                }

                context.write("\t\t\t\t\t\t \r\n\t\t\t\t");
                context.outputStart();
                try {
                    Query query = (Query)context.use("railo.runtime.tag.Query");
                    try {
                        query.setDatasource(Caster.toString(context.get(context.us().getCollection(THIS_SCOPE), DSN)));
                        int startResult = query.doStartTag();
                        if(startResult != 0) {
                            context.initBody(query, startResult);
                            try {
                                do {
                                    // Refreshing lastUpdateTime keeps the link inside the
                                    // 4.01-minute window that chkData2 checks, so saves in quick
                                    // succession keep updating the same row. A later save with
                                    // neither a recent link nor a recent matching row falls back
                                    // to an insert.
                                    context.write("\t\t\t\t\t\t\t \r\n    \t\t\tupdate udataID\r\n    \t\t\tset lastUpdateTime = NOW()\r\n    \t\t\twhere uid = \r\n  \t\t\t\t");
                                    QueryParam userParam = (QueryParam)context.use("railo.runtime.tag.QueryParam");
                                    try {
                                        userParam.setValue(context.argumentsScope().get(USER_ID));
                                        userParam.setCfsqltype("CF_SQL_VARCHAR");
                                        userParam.setMaxlength(128.0);
                                        userParam.doStartTag();
                                        if(userParam.doEndTag() == 5) {
                                            throw Abort.newInstance(0);
                                        }
                                    }
                                    finally {
                                        context.reuse(userParam);
                                    }

                                    context.write("\t\r\n  \t\t\t");
                                } while(query.doAfterBody() == 2);
                            }
                            catch(Throwable e) {
                                query.doCatch(e);
                            }
                            finally {
                                if(startResult != 1) {
                                    context.popBody();
                                }
                                query.doFinally();
                            }
                        }

                        if(query.doEndTag() == 5) {
                            throw Abort.newInstance(0);
                        }
                    }
                    finally {
                        context.reuse(query);
                    }

                }
                finally {
                    context.outputEnd();
                }

                context.write("\r\n  \t");
            }

            context.write("\r\n\t\r\n\t\r\n\t");
        }
        else if(IsDefined.call(context, "arguments.taid")) {
            context.write("\r\n\t\t \t \t\t");
            context.outputStart();
            try {
                Query query = (Query)context.use("railo.runtime.tag.Query");
                try {
                    query.setDatasource(Caster.toString(context.get(context.us().getCollection(THIS_SCOPE), DSN)));
                    int startResult = query.doStartTag();
                    if(startResult != 0) {
                        context.initBody(query, startResult);
                        try {
                            do {
                                context.write("\t  \t  \t\t\t \r\n    \t\t  update mytamain\r\n    \t\t\tset project = ");
                                QueryParam projectParam = (QueryParam)context.use("railo.runtime.tag.QueryParam");
                                try {
                                    projectParam.setValue(context.argumentsScope().get(PROJECT));
                                    projectParam.setCfsqltype("CF_SQL_VARCHAR");
                                    projectParam.setMaxlength(80.0);
                                    projectParam.doStartTag();
                                    if(projectParam.doEndTag() == 5) {
                                        throw Abort.newInstance(0);
                                    }
                                }
                                finally {
                                    context.reuse(projectParam);
                                }

                                // This update sets project and notes only; tag keeps its stored
                                // value.
                                context.write(",\t \r\n    \t\t\t\t\tnotes = \'");
                                context.writePSQ(context.argumentsScope().get(NOTES));
                                context.write("\'\r\n    \t\t\twhere taid = \r\n  \t\t\t\t\t\t\t\t\t ");
                                QueryParam taidParam = (QueryParam)context.use("railo.runtime.tag.QueryParam");
                                try {
                                    // taid is bound as a VARCHAR of up to 128 characters, the same
                                    // type and limit as uid.
                                    taidParam.setValue(context.argumentsScope().get(TAID));
                                    taidParam.setCfsqltype("CF_SQL_VARCHAR");
                                    taidParam.setMaxlength(128.0);
                                    taidParam.doStartTag();
                                    if(taidParam.doEndTag() == 5) {
                                        throw Abort.newInstance(0);
                                    }
                                }
                                finally {
                                    context.reuse(taidParam);
                                }

                                context.write("\r\n\t\t\t\t");
                            } while(query.doAfterBody() == 2);
                        }
                        catch(Throwable e) {
                            query.doCatch(e);
                        }
                        finally {
                            if(startResult != 1) {
                                context.popBody();
                            }
                            query.doFinally();
                        }
                    }

                    if(query.doEndTag() == 5) {
                        throw Abort.newInstance(0);
                    }
                }
                finally {
                    context.reuse(query);
                }

            }
            finally {
                context.outputEnd();
            }

            context.write("\t\t\t\t\r\n\t");
        }

        context.write("\r\n\t\t\r\n\t");
        // True is returned on every path that finishes; failures surface as exceptions or aborts
        // instead.
        return Caster.toBoolean(true);
    }

    // none of the arguments has a default value
    public final Object udfDefaultValue(PageContext context, int functionIndex, int argumentIndex) throws PageException {
        int flag;
        if(functionIndex == 0) {
            flag = 1;
        }
        else {
            flag = 0;
        }

        // flag is 1 only for function index 0, the single registered function.
        if(flag != 0) {
            int match;
            if(argumentIndex == 0) {
                match = 1;
            }
            else {
                match = 0;
            }

            if(match != 0) {
                return null;
            }

            if(argumentIndex == 1) {
                match = 1;
            }
            else {
                match = 0;
            }

            if(match != 0) {
                return null;
            }

            if(argumentIndex == 2) {
                match = 1;
            }
            else {
                match = 0;
            }

            if(match != 0) {
                return null;
            }

            if(argumentIndex == 3) {
                match = 1;
            }
            else {
                match = 0;
            }

            if(match != 0) {
                return null;
            }

            if(argumentIndex == 4) {
                match = 1;
            }
            else {
                match = 0;
            }

            if(match != 0) {
                return null;
            }

            if(argumentIndex == 5) {
                match = 1;
            }
            else {
                match = 0;
            }

            if(match != 0) {
                return null;
            }

            if(argumentIndex == 6) {
                match = 1;
            }
            else {
                match = 0;
            }

            if(match != 0) {
                return null;
            }
        }

        // Fallback for function indexes other than 0 and for argument indexes outside 0 to 6.
        return null;
    }

    /**
     * Descriptor for saveDraft, whose name string is "saveDraft". It declares seven string
     * arguments in the order project, projectX, tag, tagX, notes, userID, entryType, and these
     * positions are the argumentIndex values udfDefaultValue checks, so reordering them changes
     * which index each argument has.
     */
    private final UDFProperties udfProperties = new UDFProperties(this, new FunctionArgument[]{new FunctionArgumentImpl(PROJECT_ARG, "string", (short) 7, false, 0, true, "", "", null), new FunctionArgumentImpl(PROJECT_X_ARG, "string", (short) 7, false, 0, true, "", "", null), new FunctionArgumentImpl(TAG_ARG, "string", (short) 7, false, 0, true, "", "", null), new FunctionArgumentImpl(TAG_X_ARG, "string", (short) 7, false, 0, true, "", "", null), new FunctionArgumentImpl(NOTES_ARG, "string", (short) 7, false, 0, true, "", "", null), new FunctionArgumentImpl(USER_ID_ARG, "string", (short) 7, false, 0, true, "", "", null), new FunctionArgumentImpl(ENTRY_TYPE_ARG, "string", (short) 7, false, 0, true, "", "", null)}, 0, "saveDraft", (short) 0, null, true, false, 0, "", "", "", null, null, null);
    /**
     * Key under which initComponent registers saveDraft.
     */
    private static final Collection.Key SAVE_DRAFT_NAME = KeyImpl.getInstance("SAVEDRAFT");
    /**
     * Lower-case keys used only to declare the arguments in udfProperties; udfCall reads the same
     * arguments through the upper-case keys further down.
     */
    private static final Collection.Key PROJECT_ARG = KeyImpl.getInstance("project");
    private static final Collection.Key PROJECT_X_ARG = KeyImpl.getInstance("projectX");
    private static final Collection.Key TAG_ARG = KeyImpl.getInstance("tag");
    private static final Collection.Key TAG_X_ARG = KeyImpl.getInstance("tagX");
    private static final Collection.Key NOTES_ARG = KeyImpl.getInstance("notes");
    private static final Collection.Key USER_ID_ARG = KeyImpl.getInstance("userID");
    private static final Collection.Key ENTRY_TYPE_ARG = KeyImpl.getInstance("entryType");
    /**
     * Key of the THIS collection, in which initComponent stores DSN and from which every query
     * reads it.
     */
    private static final Collection.Key THIS_SCOPE = KeyImpl.getInstance("THIS");
    private static final Collection.Key DSN = KeyImpl.getInstance("DSN");
    /**
     * Argument keys read and written by udfCall. PROJECTZ and TAID have no declared argument and
     * match only values passed by name.
     */
    private static final Collection.Key PROJECT_X = KeyImpl.getInstance("PROJECTX");
    private static final Collection.Key PROJECT = KeyImpl.getInstance("PROJECT");
    private static final Collection.Key TAG_X = KeyImpl.getInstance("TAGX");
    private static final Collection.Key TAG = KeyImpl.getInstance("TAG");
    private static final Collection.Key USER_ID = KeyImpl.getInstance("USERID");
    private static final Collection.Key PROJECT_Z = KeyImpl.getInstance("PROJECTZ");
    private static final Collection.Key NOTES = KeyImpl.getInstance("NOTES");
    /**
     * Keys of the query results named chkData and chkData2, whose record counts choose between the
     * insert and update paths.
     */
    private static final Collection.Key CHK_DATA = KeyImpl.getInstance("CHKDATA");
    private static final Collection.Key CHK_DATA2 = KeyImpl.getInstance("CHKDATA2");
    /**
     * Key of the getID result, whose TID column supplies the did for the new udataID link.
     */
    private static final Collection.Key GET_ID = KeyImpl.getInstance("GETID");
    /**
     * Column alias from getID's select Max(taid) as tid.
     */
    private static final Collection.Key TID = KeyImpl.getInstance("TID");
    /**
     * Key of the optional taid argument, which selects the direct-update branch and is bound there
     * as the target row.
     */
    private static final Collection.Key TAID = KeyImpl.getInstance("TAID");
}
