/*
 * Emails one stored note, chosen by the URL's taid, to a study group or to typed addresses, and
 * then draws the send form again. A request without URL.taid stops at once. Every other request
 * loads the note and the stored sender address. A post that carries sendMail then picks
 * recipients, probes a web site for connectivity, sends the note with an optional attachment and
 * saves the sender address. The steps pass values through the variables scope (getNote, getEmail,
 * getGroup, sendto, netnet, sendStatus, hasEmail), so the queries must run before the mail and the
 * form that read them, and a successful send ends the page before the form is drawn.
 */
package knb;

import javax.servlet.jsp.tagext.Tag;
import javax.servlet.jsp.tagext.IterationTag;
import railo.runtime.Page;
import railo.runtime.PageContext;
import railo.runtime.PageContextImpl;
import railo.runtime.exp.PageException;
import railo.runtime.functions.decision.IsDefined;
import railo.runtime.functions.string.Trim;
import railo.runtime.functions.struct.StructKeyExists;
import railo.runtime.functions.system.ExpandPath;
import railo.runtime.op.Caster;
import railo.runtime.op.Operator;
import railo.runtime.tag.Abort;
import railo.runtime.tag.Http;
import railo.runtime.tag.Mail;
import railo.runtime.tag.MailParam;
import railo.runtime.tag.Query;
import railo.runtime.tag.QueryParam;
import railo.runtime.type.Collection;
import railo.runtime.type.KeyImpl;
import railo.runtime.type.QueryImpl;
import railo.runtime.util.NumberIterator;
import railo.runtime.util.VariableUtilImpl;

/**
 * All per-request work happens in call(); the static keys at the bottom are built once and shared
 * by every request.
 */
public final class sendnote_cfm$cf extends Page
{

    /**
     * Fixed constant returned through the Page contract; call() never reads it.
     */
    public final int getVersion()
    {
        return 3010201;
    }

    public final long getSourceLastModified()
    {
        return 1402405056000L;
    }

    public final long getCompileTime()
    {
        return 1402405159064L;
    }

    /**
     * Writes the response top to bottom. Every tag here is taken with context.use and handed back
     * with context.reuse in a finally block, so the pooled instance is returned even when its body
     * throws. The literal whitespace writes only shape the page layout.
     */
    public final void call(PageContext context)
        throws Throwable
    {
        context.write("\n");
        // IsDefined is true when URL.taid exists and the ternary inverts it, so the abort branch
        // runs only for requests without a taid, which the note query and the form action both
        // need.
        if(IsDefined.call(context, "URL.taid") ? false : true)
        {
            context.write("\n");
            Abort abort = (Abort)context.use("railo.runtime.tag.Abort");
            try
            {
                abort.doStartTag();
                // A SKIP_PAGE result from the end tag becomes a page-scope Abort exception, which
                // unwinds call() past everything below; the same check follows each tag in this
                // method.
                if(abort.doEndTag() == Tag.SKIP_PAGE)
                    throw railo.runtime.exp.Abort.newInstance(railo.runtime.exp.Abort.SCOPE_PAGE);
            }
            finally
            {
                context.reuse(abort);
            }
            context.write("\n");
        }
        context.write("\n\n");
        // outputStart and outputEnd bracket each output region and are paired through finally, so
        // an exception cannot leave the region open.
        context.outputStart();
        try
        {
            Query noteQuery = (Query)context.use("railo.runtime.tag.Query");
            try
            {
                noteQuery.setName("getNote");
                // The Query tag collects the body writes as its SQL text; the do/while runs the
                // body again for as long as doAfterBody asks for another pass.
                int noteStart = noteQuery.doStartTag();
                if(noteStart != Tag.SKIP_BODY)
                {
                    context.initBody(noteQuery, noteStart);
                    try
                    {
                        do
                        {
                            context.write("\n  select ddate, project, tag, imageYN, imageLink, notes\n  from myTAmain\n  where taid = ");
                            QueryParam taidParam = (QueryParam)context.use("railo.runtime.tag.QueryParam");
                            try
                            {
                                // taid reaches the database as a typed numeric parameter, not as
                                // text inside the SQL.
                                taidParam.setValue(context.urlScope().get(taidKey));
                                taidParam.setCfsqltype("cf_sql_numeric");
                                taidParam.doStartTag();
                                if(taidParam.doEndTag() == Tag.SKIP_PAGE)
                                    throw railo.runtime.exp.Abort.newInstance(railo.runtime.exp.Abort.SCOPE_PAGE);
                            }
                            finally
                            {
                                context.reuse(taidParam);
                            }
                            context.write("\n");
                        } while(noteQuery.doAfterBody() == IterationTag.EVAL_BODY_AGAIN);
                    }
                    catch(Throwable e)
                    {
                        // Errors thrown in the body go to the tag's doCatch, and doFinally always
                        // runs after it.
                        noteQuery.doCatch(e);
                    }
                    finally
                    {
                        // initBody pushes a separate body buffer only for start codes other than
                        // EVAL_BODY_INCLUDE, so popBody is skipped in that case to keep the writer
                        // stack balanced.
                        if(noteStart != Tag.EVAL_BODY_INCLUDE)
                            context.popBody();
                        noteQuery.doFinally();
                    }
                }
                // The query runs at the end tag and stores its rows under the name getNote, which
                // the mail subject and body read later.
                if(noteQuery.doEndTag() == Tag.SKIP_PAGE)
                    throw railo.runtime.exp.Abort.newInstance(railo.runtime.exp.Abort.SCOPE_PAGE);
            }
            finally
            {
                context.reuse(noteQuery);
            }
        }
        finally
        {
            context.outputEnd();
        }
        context.write("\n");
        context.outputStart();
        try
        {
            Query emailQuery = (Query)context.use("railo.runtime.tag.Query");
            try
            {
                // getEmail reads every stored sender address; its first row prefills the form and
                // its row count becomes hasEmail.
                emailQuery.setName("getEmail");
                int emailStart = emailQuery.doStartTag();
                if(emailStart != Tag.SKIP_BODY)
                {
                    context.initBody(emailQuery, emailStart);
                    try
                    {
                        do
                            context.write("\n  select emailaddr\n  from yremail\n");
                        while(emailQuery.doAfterBody() == IterationTag.EVAL_BODY_AGAIN);
                    }
                    catch(Throwable e)
                    {
                        emailQuery.doCatch(e);
                    }
                    finally
                    {
                        if(emailStart != Tag.EVAL_BODY_INCLUDE)
                            context.popBody();
                        emailQuery.doFinally();
                    }
                }
                if(emailQuery.doEndTag() == Tag.SKIP_PAGE)
                    throw railo.runtime.exp.Abort.newInstance(railo.runtime.exp.Abort.SCOPE_PAGE);
            }
            finally
            {
                context.reuse(emailQuery);
            }
        }
        finally
        {
            context.outputEnd();
        }
        context.write("\n\n");
        // param assigns hasEmail only if it is not already defined, using the row count of
        // getEmail as the default: for example 0 on an empty table and 1 after the first address
        // is saved. The form sends this value back as a hidden field.
        context.param("any", "hasEmail", VariableUtilImpl.recordcount(context, context.us().getCollection(getEmailKey)));
        context.write("\n");
        // sendStatus starts as 1 and drops to 0 only when sending the mail throws; the check after
        // the save step reads it to decide whether to stop.
        context.param("any", "sendStatus", "1");
        context.write("\n\t\n");
        // Only a post whose form holds sendMail, the submit button's name, enters the send branch;
        // a plain visit goes straight to the form.
        if(StructKeyExists.call(context, Caster.toStruct(context.formScope()), "sendMail"))
        {
            context.write("\t\n\t");
            // A posted gname means a group was picked from the dropdown, so recipients come from
            // studygrp; otherwise the free-text sendto field is used.
            if(StructKeyExists.call(context, Caster.toStruct(context.formScope()), "gname"))
            {
                context.write("\t\n\t\t");
                context.outputStart();
                try
                {
                    Query groupQuery = (Query)context.use("railo.runtime.tag.Query");
                    try
                    {
                        // This getGroup holds the chosen group's members. The full group list
                        // loaded for the dropdown later replaces it under the same name.
                        groupQuery.setName("getGroup");
                        int groupStart = groupQuery.doStartTag();
                        if(groupStart != Tag.SKIP_BODY)
                        {
                            context.initBody(groupQuery, groupStart);
                            try
                            {
                                do
                                {
                                    context.write("\n\t\t\tselect gmember\n\t\t\tfrom studygrp\n\t\t\twhere gname='");
                                    // The posted group name goes into the SQL text between the
                                    // quotes written around it.
                                    context.writePSQ(context.formScope().get(gnameKey));
                                    context.write("'\n\t\t");
                                } while(groupQuery.doAfterBody() == IterationTag.EVAL_BODY_AGAIN);
                            }
                            catch(Throwable e)
                            {
                                groupQuery.doCatch(e);
                            }
                            finally
                            {
                                if(groupStart != Tag.EVAL_BODY_INCLUDE)
                                    context.popBody();
                                groupQuery.doFinally();
                            }
                        }
                        if(groupQuery.doEndTag() == Tag.SKIP_PAGE)
                            throw railo.runtime.exp.Abort.newInstance(railo.runtime.exp.Abort.SCOPE_PAGE);
                    }
                    finally
                    {
                        context.reuse(groupQuery);
                    }
                }
                finally
                {
                    context.outputEnd();
                }
                context.write("\n\t\t");
                // Reading gmember from the query outside a loop yields the current row, which is
                // the first row, so sendto holds that one trimmed value.
                context.us().set(sendtoKey, Trim.call(context, Caster.toString(context.get(context.us().getCollection(getGroupKey), gmemberKey))));
                context.write("\n\t");
            } else
            {
                context.write("\n\t\t");
                // The typed recipients are trimmed into variables.sendto, the same variable the
                // group branch fills, so the mail tag reads a single place.
                context.us().set(sendtoKey, Trim.call(context, Caster.toString(context.formScope().get(sendtoKey))));
                context.write("\n\t");
            }
            context.write("\n\t\n\t");
            // Probe the web site to find out whether the machine is online
            try
            {
                try
                {
                    context.write("\n\t  ");
                    Http http = (Http)context.use("railo.runtime.tag.Http");
                    try
                    {
                        // The probe is a GET with a two-second timeout. Its result goes into the
                        // cfhttp struct in the variables scope, which is read just below.
                        http.hasBody(true);
                        http.setMethod("get");
                        http.setUrl("http://www.studypages.example/");
                        http.setResolveurl(true);
                        http.setTimeout(2D);
                        int httpStart = http.doStartTag();
                        if(httpStart != Tag.SKIP_BODY)
                        {
                            context.initBody(http, httpStart);
                            try
                            {
                                while(http.doAfterBody() == IterationTag.EVAL_BODY_AGAIN) ;
                            }
                            finally
                            {
                                if(httpStart != Tag.EVAL_BODY_INCLUDE)
                                    context.popBody();
                            }
                        }
                        if(http.doEndTag() == Tag.SKIP_PAGE)
                            throw railo.runtime.exp.Abort.newInstance(railo.runtime.exp.Abort.SCOPE_PAGE);
                    }
                    finally
                    {
                        context.reuse(http);
                    }
                    context.write("\n\t  ");
                    // netnet is 1 only when cfhttp.statusCode compares equal to "200 OK"; any
                    // other status, for example a 404 response, gives 0.
                    if(Operator.compare(context.get(context.us().getCollection(cfhttpKey), statusCodeKey), "200 OK") != 0 ? false : true)
                    {
                        context.write("\n\t\t ");
                        context.us().set(netnetKey, Caster.toDouble(1.0D));
                        context.write("\n\t  ");
                    } else
                    {
                        context.write("\n\t\t ");
                        context.us().set(netnetKey, Caster.toDouble(0.0D));
                        context.write("\n\t  ");
                    }
                    context.write("\n\t  \n\t");
                }
                catch(Throwable e)
                {
                    // Aborts are rethrown so a stop request is never swallowed. Any other failure
                    // is set as the current catch while netnet is set to 0, and then the earlier
                    // catch is restored.
                    if(railo.runtime.exp.Abort.isAbort(e))
                        throw e;
                    PageException previousCatch = ((PageContextImpl)context).getCatch();
                    PageException pageException = Caster.toPageException(e);
                    ((PageContextImpl)context).setCatch(pageException, true, true);
                    context.us().set(netnetKey, Caster.toDouble(0.0D));
                    ((PageContextImpl)context).setCatch(previousCatch);
                }
            }
            catch(Throwable e)
            {
                // The outer handler only rethrows, so whatever escapes the inner handler
                // propagates unchanged.
                throw e;
            }
            context.write("\n\n\t");
            // Mail is tried only when the probe set netnet to 1; otherwise only the offline notice
            // is written and nothing is sent or saved.
            if(Operator.compare(context.us().get(netnetKey), 1D) != 0 ? false : true)
            {
                context.write("\n\t\t");
                try
                {
                    try
                    {
                        context.write("\n\t\t");
                        context.outputStart();
                        try
                        {
                            Mail mail = (Mail)context.use("railo.runtime.tag.Mail");
                            try
                            {
                                mail.setServer("mail.studypages.example");
                                mail.setFrom("info@studypages.example");
                                // Recipients come from variables.sendto, filled by either branch
                                // above, and replies go to the address typed into the from field.
                                mail.setTo(Trim.call(context, Caster.toString(context.us().get(sendtoKey))));
                                mail.setReplyto(Trim.call(context, Caster.toString(context.formScope().get(fromKey))));
                                mail.setUsername("sender@studypages.example");
                                mail.setPassword(System.getProperty("mailpassword", "PASSWORD"));
                                mail.setPort(587D);
                                mail.setType("html");
                                // The subject is the project column of getNote's first row; the
                                // body below writes that row's notes column as HTML and then a
                                // fixed trailer.
                                mail.setSubject(Caster.toString(context.get(context.us().getCollection(getNoteKey), projectKey)));
                                int mailStart = mail.doStartTag();
                                if(mailStart != Tag.SKIP_BODY)
                                {
                                    context.initBody(mail, mailStart);
                                    try
                                    {
                                        do
                                        {
                                            context.write("\n\t");
                                            context.write(Caster.toString(context.get(context.us().getCollection(getNoteKey), notesKey)));
                                            context.write("\n<br/>\n\tSent via studypages.example\n\t\t");
                                            // The first branch attaches from ./images/ when
                                            // imageYN equals 1 and imageLink is not empty. An
                                            // imageLink without that flag is attached from ./draw/
                                            // instead, and an empty imageLink attaches nothing.
                                            // For example, imageYN 0 with imageLink x.png attaches
                                            // ./draw/x.png.
                                            if((Operator.compare(context.get(context.us().getCollection(getNoteKey), imageynKey), 1D) != 0 ? false : true) && (Operator.compare(context.get(context.us().getCollection(getNoteKey), imagelinkKey), "") == 0 ? false : true) ? true : false)
                                            {
                                                context.write("\n\t\t\t");
                                                try
                                                {
                                                    try
                                                    {
                                                        context.write("\n\t\t\t");
                                                        MailParam imageParam = (MailParam)context.use("railo.runtime.tag.MailParam");
                                                        try
                                                        {
                                                            // ExpandPath turns the relative folder plus the file
                                                            // name into a file-system path for the attachment.
                                                            imageParam.setFile(ExpandPath.call(context, (new StringBuilder()).append("./images/").append(Caster.toString(context.get(context.us().getCollection(getNoteKey), imagelinkKey))).toString()));
                                                            imageParam.doStartTag();
                                                            if(imageParam.doEndTag() == Tag.SKIP_PAGE)
                                                                throw railo.runtime.exp.Abort.newInstance(railo.runtime.exp.Abort.SCOPE_PAGE);
                                                        }
                                                        finally
                                                        {
                                                            context.reuse(imageParam);
                                                        }
                                                        context.write("\n\t\t\t\n\t\t\t");
                                                    }
                                                    catch(Throwable e)
                                                    {
                                                        // An attachment error other than an abort is set as
                                                        // the current catch and then replaced by the earlier
                                                        // one, so the mail body carries on without the file.
                                                        if(railo.runtime.exp.Abort.isAbort(e))
                                                            throw e;
                                                        PageException previousCatch = ((PageContextImpl)context).getCatch();
                                                        PageException pageException = Caster.toPageException(e);
                                                        ((PageContextImpl)context).setCatch(pageException, true, true);
                                                        ((PageContextImpl)context).setCatch(previousCatch);
                                                    }
                                                }
                                                catch(Throwable e)
                                                {
                                                    throw e;
                                                }
                                                context.write("\n\t\t");
                                            } else
                                            if(Operator.compare(context.get(context.us().getCollection(getNoteKey), imagelinkKey), "") == 0 ? false : true)
                                            {
                                                context.write("\t\n\t\t\t");
                                                try
                                                {
                                                    try
                                                    {
                                                        context.write("\n\t\t\t");
                                                        MailParam drawParam = (MailParam)context.use("railo.runtime.tag.MailParam");
                                                        try
                                                        {
                                                            // Drawings are looked up in ./draw/ rather than
                                                            // ./images/, under the same imageLink file name.
                                                            drawParam.setFile(ExpandPath.call(context, (new StringBuilder()).append("./draw/").append(Caster.toString(context.get(context.us().getCollection(getNoteKey), imagelinkKey))).toString()));
                                                            drawParam.doStartTag();
                                                            if(drawParam.doEndTag() == Tag.SKIP_PAGE)
                                                                throw railo.runtime.exp.Abort.newInstance(railo.runtime.exp.Abort.SCOPE_PAGE);
                                                        }
                                                        finally
                                                        {
                                                            context.reuse(drawParam);
                                                        }
                                                        context.write("\t\t\t\n\t\t\t\n\t\t\t");
                                                    }
                                                    catch(Throwable e)
                                                    {
                                                        // Same handling as the images branch: an attachment
                                                        // error is absorbed and the note goes out without
                                                        // the drawing.
                                                        if(railo.runtime.exp.Abort.isAbort(e))
                                                            throw e;
                                                        PageException previousCatch = ((PageContextImpl)context).getCatch();
                                                        PageException pageException = Caster.toPageException(e);
                                                        ((PageContextImpl)context).setCatch(pageException, true, true);
                                                        ((PageContextImpl)context).setCatch(previousCatch);
                                                    }
                                                }
                                                catch(Throwable e)
                                                {
                                                    throw e;
                                                }
                                                context.write("\n\t\t");
                                            }
                                            context.write("\n\t\t");
                                        } while(mail.doAfterBody() == IterationTag.EVAL_BODY_AGAIN);
                                    }
                                    finally
                                    {
                                        if(mailStart != Tag.EVAL_BODY_INCLUDE)
                                            context.popBody();
                                    }
                                }
                                if(mail.doEndTag() == Tag.SKIP_PAGE)
                                    throw railo.runtime.exp.Abort.newInstance(railo.runtime.exp.Abort.SCOPE_PAGE);
                            }
                            finally
                            {
                                context.reuse(mail);
                            }
                        }
                        finally
                        {
                            context.outputEnd();
                        }
                        context.write(" \n\t\t\t\n\t\t\n\t\t");
                    }
                    catch(Throwable e)
                    {
                        // A mail failure other than an abort sets sendStatus to 0 and writes a
                        // failure message. The save step below still runs, and the form is drawn
                        // again because the success abort is skipped.
                        if(railo.runtime.exp.Abort.isAbort(e))
                            throw e;
                        PageException previousCatch = ((PageContextImpl)context).getCatch();
                        PageException pageException = Caster.toPageException(e);
                        ((PageContextImpl)context).setCatch(pageException, true, true);
                        context.write("\n\t\t\t");
                        context.us().set(sendstatusKey, Caster.toDouble(0.0D));
                        context.write("\n\t\t\tFailed to send the note. Maybe because you're offline...\n\t\t");
                        ((PageContextImpl)context).setCatch(previousCatch);
                    }
                }
                catch(Throwable e)
                {
                    throw e;
                }
                context.write("\n\t\t\t\t\t\n\t\t");
                context.outputStart();
                try
                {
                    // The save query has no name, so no result is kept. It runs after every mail
                    // attempt, whether the mail succeeded or not.
                    Query saveQuery = (Query)context.use("railo.runtime.tag.Query");
                    try
                    {
                        int saveStart = saveQuery.doStartTag();
                        if(saveStart != Tag.SKIP_BODY)
                        {
                            context.initBody(saveQuery, saveStart);
                            try
                            {
                                do
                                {
                                    context.write("\n\t\t\t");
                                    // The posted hasEmail, echoed from the form, picks the
                                    // statement. 0 means no address was stored when the form was
                                    // drawn, so the from address is inserted. Any other value
                                    // updates emailaddr, and because the update has no where
                                    // clause it changes every row of yremail.
                                    if(Operator.compare(context.formScope().get(hasemailKey), 0D) != 0 ? false : true)
                                    {
                                        context.write("\n\t\t\tinsert into yremail(emailaddr)\n\t\t\tvalues ('");
                                        context.writePSQ(context.formScope().get(fromKey));
                                        context.write("')\n\t\t\t");
                                    } else
                                    {
                                        context.write("\n\t\t\t  update yremail\n\t\t\t\tset emailaddr = '");
                                        context.writePSQ(context.formScope().get(fromKey));
                                        context.write("'\n\t\t\t");
                                    }
                                    context.write("\n\t\t");
                                } while(saveQuery.doAfterBody() == IterationTag.EVAL_BODY_AGAIN);
                            }
                            catch(Throwable e)
                            {
                                saveQuery.doCatch(e);
                            }
                            finally
                            {
                                if(saveStart != Tag.EVAL_BODY_INCLUDE)
                                    context.popBody();
                                saveQuery.doFinally();
                            }
                        }
                        if(saveQuery.doEndTag() == Tag.SKIP_PAGE)
                            throw railo.runtime.exp.Abort.newInstance(railo.runtime.exp.Abort.SCOPE_PAGE);
                    }
                    finally
                    {
                        context.reuse(saveQuery);
                    }
                }
                finally
                {
                    context.outputEnd();
                }
                context.write("\n\t\t\t\t\t\n\t\t");
                // Only a sendStatus still at 1 prints the confirmation and aborts, so a successful
                // post never draws the form again.
                if(Operator.compare(context.us().get(sendstatusKey), 1D) != 0 ? false : true)
                {
                    context.write("\n\t\t\tNote sent. <a href=\"#\" onclick=\"self.close()\">[close]</a>\n\t\t\t");
                    Abort sentAbort = (Abort)context.use("railo.runtime.tag.Abort");
                    try
                    {
                        sentAbort.doStartTag();
                        if(sentAbort.doEndTag() == Tag.SKIP_PAGE)
                            throw railo.runtime.exp.Abort.newInstance(railo.runtime.exp.Abort.SCOPE_PAGE);
                    }
                    finally
                    {
                        context.reuse(sentAbort);
                    }
                    context.write("\n\t\t");
                }
                context.write("\t\n\n\t");
            } else
            {
                // Reached when the probe did not get 200 OK or threw.
                context.write("\n\t <span style=\"color:red\">It appears you're offline...</span>\n\t");
            }
            context.write("\n\t\n");
        }
        context.write("\n\n");
        context.outputStart();
        try
        {
            // getGroup is loaded again with every study group, replacing any member list from the
            // send branch. Its row count chooses between the group dropdown and the free-text
            // recipient box.
            Query groupsQuery = (Query)context.use("railo.runtime.tag.Query");
            try
            {
                groupsQuery.setName("getGroup");
                int groupsStart = groupsQuery.doStartTag();
                if(groupsStart != Tag.SKIP_BODY)
                {
                    context.initBody(groupsQuery, groupsStart);
                    try
                    {
                        do
                            context.write("\n\tselect *\n\tfrom studygrp\n");
                        while(groupsQuery.doAfterBody() == IterationTag.EVAL_BODY_AGAIN);
                    }
                    catch(Throwable e)
                    {
                        groupsQuery.doCatch(e);
                    }
                    finally
                    {
                        if(groupsStart != Tag.EVAL_BODY_INCLUDE)
                            context.popBody();
                        groupsQuery.doFinally();
                    }
                }
                if(groupsQuery.doEndTag() == Tag.SKIP_PAGE)
                    throw railo.runtime.exp.Abort.newInstance(railo.runtime.exp.Abort.SCOPE_PAGE);
            }
            finally
            {
                context.reuse(groupsQuery);
            }
        }
        finally
        {
            context.outputEnd();
        }
        context.write("\n\t\n");
        context.outputStart();
        try
        {
            context.write("\n<form action=\"");
            // The form posts back to this same script with taid in the query string, so the post
            // passes the taid check at the top and reloads the same note.
            context.write(Caster.toString(context.cgiScope().get(scriptNameKey)));
            context.write("?taid=");
            context.write(Caster.toString(context.urlScope().get(taidKey)));
            context.write("\" method=\"post\">\n<table style=\"background-color:#DFE8F6\">\n<tr><td align=\"right\">Your email:</td><td><input type=\"text\" name=\"from\" value=\"");
            // The from field is prefilled with emailaddr from the first getEmail row, the address
            // that the save step inserts or updates.
            context.write(Caster.toString(context.get(context.us().getCollection(getEmailKey), emailaddrKey)));
            context.write("\" size=\"31\"></td></tr>\n");
            // With at least one group the form offers a dropdown named gname, which makes the send
            // branch look up members. With none it shows the sendto textarea, so this form posts
            // only one of the two recipient fields.
            if(Operator.compare(VariableUtilImpl.recordcount(context, context.us().getCollection(getGroupKey)), 0D) <= 0 ? false : true)
            {
                context.write("\n\t<tr>\n\t<td align=\"right\" valign=\"top\">Send to study group: </td>\n\t\t<td valign=\"top\">\n\t\t<select name=\"gname\">\n\t\t");
                context.outputStart();
                try
                {
                    railo.runtime.type.Query query;
                    // The named query is fetched from the page context again; the QueryImpl view
                    // is needed for its per-request row pointer methods go and reset.
                    QueryImpl queryImpl = (QueryImpl)(query = context.getQuery("getGroup"));
                    if(query.getRecordcount() <= 0 ? false : true)
                    {
                        // NumberIterator walks row numbers 1 through recordcount, for example 1,
                        // 2, 3 for three groups. Pushing the query onto variable lookup makes the
                        // bare name gname resolve to the current row's column.
                        NumberIterator iterator = NumberIterator.load(1D, query.getRecordcount());
                        context.us().addCollection(query);
                        try
                        {
                            do
                                if(!iterator.isValid() ? false : queryImpl.go(iterator.current(), context.getId()))
                                {
                                    int current = iterator.current();
                                    context.write("\n\t\t\t<option>");
                                    context.write(Caster.toString(context.us().get(gnameKey)));
                                    context.write("\n\t\t");
                                    // The row number is saved before the option is written and
                                    // then advanced by one, so each pass renders exactly one
                                    // option.
                                    iterator.setCurrent(current + 1);
                                } else
                                {
                                    break;
                                }
                            while(true);
                        }
                        finally
                        {
                            // These steps undo the loop setup even if writing an option throws:
                            // reset the row pointer, pop the query from variable lookup and return
                            // the pooled iterator.
                            queryImpl.reset(context.getId());
                            context.us().removeCollection();
                            NumberIterator.release(iterator);
                        }
                    }
                }
                finally
                {
                    context.outputEnd();
                }
                context.write("\n\t\t</select>\t\n\t\t</td>\n\t</tr> \n");
            } else
            {
                context.write("\n\t<tr>\n\t<td align=\"right\" valign=\"top\">Send to other students: </td>\n\t<td valign=\"top\"><textarea name=\"sendto\" cols=\"25\" rows=\"3\" required=\"yes\" message=\"email is required\"></textarea>\n\t</td>\n\t</tr> \n");
            }
            context.write("\n\n<input type=\"hidden\" name=\"hasEmail\" value=\"");
            // hasEmail is echoed back so the next post knows whether getEmail had rows when this
            // form was drawn, which picks insert or update in the save step.
            context.write(Caster.toString(context.us().get(hasemailKey)));
            context.write("\">\n<tr><td colspan=\"2\" align=\"right\" valign=\"top\"><input type=\"submit\" name=\"sendMail\" value=\"Go\"></td></tr>\n</form>\n");
        }
        finally
        {
            context.outputEnd();
        }
        context.write("\n\n\n");
    }

    /**
     * Keys used for scope and query column lookups, built once when the class loads and shared by
     * all requests.
     */
    private static final Collection.Key taidKey;
    private static final Collection.Key getEmailKey;
    private static final Collection.Key gnameKey;
    private static final Collection.Key sendtoKey;
    private static final Collection.Key getGroupKey;
    private static final Collection.Key gmemberKey;
    private static final Collection.Key cfhttpKey;
    private static final Collection.Key statusCodeKey;
    private static final Collection.Key netnetKey;
    private static final Collection.Key fromKey;
    private static final Collection.Key getNoteKey;
    private static final Collection.Key projectKey;
    private static final Collection.Key notesKey;
    private static final Collection.Key imageynKey;
    private static final Collection.Key imagelinkKey;
    private static final Collection.Key sendstatusKey;
    private static final Collection.Key hasemailKey;
    private static final Collection.Key scriptNameKey;
    private static final Collection.Key emailaddrKey;

    static 
    {
        // KeyImpl.getInstance returns the key object for each upper-case name; Railo keys compare
        // without regard to case, so a lookup with TAID also matches the taid URL parameter.
        taidKey = KeyImpl.getInstance("TAID");
        getEmailKey = KeyImpl.getInstance("GETEMAIL");
        gnameKey = KeyImpl.getInstance("GNAME");
        sendtoKey = KeyImpl.getInstance("SENDTO");
        getGroupKey = KeyImpl.getInstance("GETGROUP");
        gmemberKey = KeyImpl.getInstance("GMEMBER");
        cfhttpKey = KeyImpl.getInstance("CFHTTP");
        statusCodeKey = KeyImpl.getInstance("STATUSCODE");
        netnetKey = KeyImpl.getInstance("NETNET");
        fromKey = KeyImpl.getInstance("FROM");
        getNoteKey = KeyImpl.getInstance("GETNOTE");
        projectKey = KeyImpl.getInstance("PROJECT");
        notesKey = KeyImpl.getInstance("NOTES");
        imageynKey = KeyImpl.getInstance("IMAGEYN");
        imagelinkKey = KeyImpl.getInstance("IMAGELINK");
        sendstatusKey = KeyImpl.getInstance("SENDSTATUS");
        hasemailKey = KeyImpl.getInstance("HASEMAIL");
        // SCRIPT_NAME is read from the CGI scope to build the form's action.
        scriptNameKey = KeyImpl.getInstance("SCRIPT_NAME");
        emailaddrKey = KeyImpl.getInstance("EMAILADDR");
    }
}
