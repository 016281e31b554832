/*
 * Handles the note editor request. Requests without session.userID are redirected to /knb/;
 * otherwise taid is taken from the form, and a URL taid overrides it. A posted SaveEditing or
 * SaveEditingExit converts listed character sequences in notes to HTML entities, optionally
 * resolves a parent note by tag into getP, and updates the user's myTAmain row, turning database
 * errors into success=0 and msg; URL action=del deletes the note instead. Requests that are not
 * stopped query the user's active tags and write an HTML page whose Ext script opens a window
 * autoloading the detail page and defines editor-sizing, tag-combo and submit helpers. Order
 * matters: getP precedes the update, and cknet precedes the script.
 */
package knb;

import java.net.URLEncoder;
import javax.servlet.jsp.tagext.Tag;
import javax.servlet.jsp.tagext.IterationTag;

import railo.runtime.Page;
import railo.runtime.PageContext;
import railo.runtime.PageContextImpl;
import railo.runtime.exp.Abort;
import railo.runtime.exp.PageException;
import railo.runtime.functions.dateTime.CreateTimeSpan;
import railo.runtime.functions.decision.IsDefined;
import railo.runtime.functions.string.ReplaceList;
import railo.runtime.functions.struct.StructKeyExists;
import railo.runtime.op.Caster;
import railo.runtime.op.Operator;
import railo.runtime.type.Collection;
import railo.runtime.type.KeyImpl;

/**
 * Page subclass whose call method renders the whole response; the static keys below are built once
 * per class and shared by every request that runs this page.
 */
public final class editmenote_cfm$cf extends Page {

  /**
   * Keys used for every scope read and write in call; each one names a variable looked up in the
   * form, URL, session, CGI or page scope.
   */
  private static final Collection.Key taidKey = KeyImpl.getInstance("TAID");
  private static final Collection.Key cknetKey = KeyImpl.getInstance("CKNET");
  private static final Collection.Key parentKey = KeyImpl.getInstance("PARENT");
  private static final Collection.Key tagKey = KeyImpl.getInstance("TAG");
  private static final Collection.Key notesKey = KeyImpl.getInstance("NOTES");
  private static final Collection.Key subjectKey = KeyImpl.getInstance("SUBJECT");
  private static final Collection.Key getpKey = KeyImpl.getInstance("GETP");
  private static final Collection.Key successKey = KeyImpl.getInstance("SUCCESS");
  private static final Collection.Key msgKey = KeyImpl.getInstance("MSG");
  private static final Collection.Key cfcatchKey = KeyImpl.getInstance("CFCATCH");
  private static final Collection.Key messageKey = KeyImpl.getInstance("MESSAGE");
  /**
   * CGI variable holding the browser's user-agent string; call tests it for MSIE to choose between
   * a redirect and a closing page, and for Chrome to choose an editor height.
   */
  private static final Collection.Key userAgentKey = KeyImpl.getInstance("HTTP_USER_AGENT");
  private static final Collection.Key actionKey = KeyImpl.getInstance("ACTION");
  private static final Collection.Key userIdKey = KeyImpl.getInstance("USERID");
  /**
   * Session value compared with 1 to choose the editor frame heights written into the page script.
   */
  private static final Collection.Key mathKey = KeyImpl.getInstance("MATH");

  /**
   * Fixed values the Railo runtime reads about this page; call does not use any of them.
   */
  public final int getVersion() {
    return 3010201;
  }

  public final long getSourceLastModified() {
    return 1425852006000L;
  }

  public final long getCompileTime() {
    return 1425909541487L;
  }

  /**
   * Writes text to pageContext and runs Railo tag handlers one after another. Each handler comes
   * from pageContext.use and goes back through reuse in a finally, so it is released even when an
   * Abort is thrown. Any tag whose doEndTag returns SKIP_PAGE ends the page by throwing a
   * page-scoped Abort.
   */
  public final void call(PageContext pageContext) throws Throwable {
    pageContext.write("\n\n");
    pageContext.write("\n\n");
    // IsDefined returns false when the session has no user id; the ternary then yields 1, and the
    // redirect branch runs.
    if ((IsDefined.call(pageContext, "session.userID") ? 0 : 1) != 0) {
      pageContext.write("\n\t");
      // Redirects to /knb/ without appending session tokens to the URL; a SKIP_PAGE result stops
      // the page here.
      railo.runtime.tag.Location location = (railo.runtime.tag.Location) pageContext.use("railo.runtime.tag.Location");
      try {
        location.setUrl("/knb/");
        location.setAddtoken(false);
        location.doStartTag();
        if (location.doEndTag() == Tag.SKIP_PAGE) {
          throw Abort.newInstance(Abort.SCOPE_PAGE);
        }
      } finally {
        pageContext.reuse(location);
      }
      pageContext.write("\n\t");
      // If the location tag did not end the page, this abort does, so nothing below runs for a
      // request without session.userID.
      railo.runtime.tag.Abort abort = (railo.runtime.tag.Abort) pageContext.use("railo.runtime.tag.Abort");
      try {
        abort.doStartTag();
        if (abort.doEndTag() == Tag.SKIP_PAGE) {
          throw Abort.newInstance(Abort.SCOPE_PAGE);
        }
      } finally {
        pageContext.reuse(abort);
      }
      pageContext.write("\n");
    }
    // The default value pass applies only if session.userID is still undefined at this point.
    pageContext.param("any", "session.userID", "pass");
    pageContext.write("\n\n");
    // FORM.taid is copied first and URL.taid second, so when both are present the URL value ends
    // up in the page's taid.
    if (IsDefined.call(pageContext, "FORM.taid")) {
      pageContext.write("\n");
      pageContext.us().set(taidKey, pageContext.formScope().get(taidKey));
      pageContext.write("\n");
    }
    pageContext.write("\n");
    if (IsDefined.call(pageContext, "URL.taid")) {
      pageContext.write("\n");
      pageContext.us().set(taidKey, pageContext.urlScope().get(taidKey));
      pageContext.write("\n");
    }
    pageContext.write("\n\n");
    // cknet defaults to 1 unless a cknet variable is already visible; the save branch sets it to
    // 0, and its value is later sent as ck in the autoLoad URL.
    pageContext.param("any", "cknet", "1");
    pageContext.write("\n");
    // Save branch. It runs when the posted form has SaveEditing or SaveEditingExit; both save the
    // same way and differ only in the closing page they write.
    if (((StructKeyExists.call(pageContext, Caster.toStruct(pageContext.formScope()), "SaveEditing") || StructKeyExists.call(pageContext, Caster.toStruct(pageContext.formScope()), "SaveEditingExit")) ? 1 : 0) != 0) {
      pageContext.write("\n\t");
      pageContext.us().set(cknetKey, Caster.toDouble(0.0D));
      pageContext.write("\n\t\n\t");
      // A non-empty parent with an empty tag prints an explanation and aborts, because linking to
      // a parent requires the current note to have a tag. Example: parent=abc and tag='' make both
      // tests 1 and stop the page; parent='' skips this guard.
      if (((((StructKeyExists.call(pageContext, Caster.toStruct(pageContext.formScope()), "parent")) && (Operator.compare(pageContext.formScope().get(parentKey), "") == 0 ? 0 : 1) != 0) ? 1 : 0) != 0 && ((Operator.compare(pageContext.formScope().get(tagKey), "") != 0 ? 0 : 1) != 0) ? 1 : 0) != 0) {
        pageContext.write("\n\t\t<p>In order to map the current note to another it must have a tag.  Currently it does not have one.  Please add a tag.</p>\n\t\t<p><a href=\"http://127.0.0.1:8600/knb/Help.html#visu\">Here're the instructions on how to use Notes Association feature</a>.</p>\n\t\t");
        railo.runtime.tag.Abort abort = (railo.runtime.tag.Abort) pageContext.use("railo.runtime.tag.Abort");
        try {
          abort.doStartTag();
          if (abort.doEndTag() == Tag.SKIP_PAGE) {
            throw Abort.newInstance(Abort.SCOPE_PAGE);
          }
        } finally {
          pageContext.reuse(abort);
        }
        pageContext.write("\n\t");
      }
      pageContext.write("\n\t");
      // Looks up the parent note by its tag into getP. Without an order by, top 1 returns one of
      // the matching rows when several notes share that tag. When no note matches, getP is empty,
      // the parentid clause below gets no value, and the update fails with a database error.
      if (((StructKeyExists.call(pageContext, Caster.toStruct(pageContext.formScope()), "parent")) && (Operator.compare(pageContext.formScope().get(parentKey), "") == 0 ? 0 : 1) != 0 ? 1 : 0) != 0) {
        pageContext.write("\n  \t");
        // Brackets the query as output content; the finally keeps outputStart and outputEnd paired
        // even if the query throws.
        pageContext.outputStart();
        try {
          railo.runtime.tag.Query query = (railo.runtime.tag.Query) pageContext.use("railo.runtime.tag.Query");
          try {
            query.setName("getP");
            // doStartTag decides whether the body runs. If it does, initBody starts a buffer that
            // collects the SQL text written in the loop, and doAfterBody can repeat the loop. The
            // finally pops that buffer unless the body was included directly, then calls
            // doFinally.
            int startResult = query.doStartTag();
            if (startResult != Tag.SKIP_BODY) {
              pageContext.initBody(query, startResult);
              try {
                do {
                  pageContext.write("\n      select top 1 taid, tag\n    \tfrom myTAmain\n    \twhere tag = '");
                  // The posted parent tag is written between the single quotes around it, so the
                  // SQL compares tag with that text.
                  pageContext.writePSQ(pageContext.formScope().get(parentKey));
                  pageContext.write("'\n    ");
                } while (query.doAfterBody() == IterationTag.EVAL_BODY_AGAIN);
              } catch (Throwable t) {
                // The failure goes to the query tag's doCatch, which decides whether it
                // propagates.
                query.doCatch(t);
              } finally {
                if (startResult != Tag.EVAL_BODY_INCLUDE) {
                  pageContext.popBody();
                }
                query.doFinally();
              }
            }
            // doEndTag runs the collected SQL under the name getP; a SKIP_PAGE result ends the
            // page.
            if (query.doEndTag() == Tag.SKIP_PAGE) {
              throw Abort.newInstance(Abort.SCOPE_PAGE);
            }
          } finally {
            pageContext.reuse(query);
          }
        } finally {
          pageContext.outputEnd();
        }
        pageContext.write("\n\t");
      }
      pageContext.write("\n\n\t");
      // ReplaceList swaps each comma-separated item of the first list for the item at the same
      // position in the second. Both lists have 23 items, so every sequence found in the posted
      // notes becomes the matching HTML entity reference before the notes are stored.
      pageContext.formScope().set(notesKey, ReplaceList.call(pageContext, Caster.toString(pageContext.formScope().get(notesKey)), "\u00e2\u2030\u00a0,\u00e2\u2030\u00a5,\u00e2\u2030\u00a4,\u00c2\u00b1,\u00e2\u02c6\ufffd,\u00e2\u02c6\u02c6,\u00e2\ufffd\u201e,\u00e2\u02c6\u0161,\u00e2\u02c6\u017e,\u00e2\u0160\u201a,\u00e2\u0160\u0192,\u00e2\u02c6\u00a9,\u00e2\u02c6\u00aa,\u00e2\u02c6\u00ab,\u00e2\u2030\u02c6,\u00e2\u02c6\u20ac,\u00e2\u02c6\u201a,\u00c2\u00b0,\u00cf\u20ac,\u00e2\u02c6\u2018,\u00ce\u00b5,\u00ce\u00b4,\u00ce\u00b8", "&ne;,&ge;,&le;,&plusmn;,&prod;,&isin;,&frasl;,&radic;,&infin;,&sub;,&sup;,&cap;,&cup;,&int;,&asymp;,&forall;,&part;,&deg;,&#x3C0;,&sum;,&#x3B5;,&#x3B4;,&#x3B8;"));
      pageContext.write("\n\n\t");
      // success defaults to 1 here; only the database handler below sets it to 0.
      pageContext.param("any", "success", "1");
      pageContext.write("\n\t\n\t");
      try {
        pageContext.write("\n\t");
        pageContext.outputStart();
        try {
          railo.runtime.tag.Query query = (railo.runtime.tag.Query) pageContext.use("railo.runtime.tag.Query");
          try {
            int startResult = query.doStartTag();
            if (startResult != Tag.SKIP_BODY) {
              pageContext.initBody(query, startResult);
              try {
                do {
                  // subject is stored in the project column and tag in the tag column, each bound
                  // as a varchar of at most 80 characters; notes is written inline between quotes.
                  pageContext.write("\n\t\t\tupdate myTAmain\n\t\t\tset\tproject = ");
                  railo.runtime.tag.QueryParam param1 = (railo.runtime.tag.QueryParam) pageContext.use("railo.runtime.tag.QueryParam");
                  try {
                    param1.setValue(pageContext.formScope().get(subjectKey));
                    param1.setCfsqltype("CF_SQL_VARCHAR");
                    param1.setMaxlength(80.0D);
                    param1.doStartTag();
                    if (param1.doEndTag() == Tag.SKIP_PAGE) {
                      throw Abort.newInstance(Abort.SCOPE_PAGE);
                    }
                  } finally {
                    pageContext.reuse(param1);
                  }
                  pageContext.write(",\t\t\t\n\t\t\t\t\ttag = ");
                  railo.runtime.tag.QueryParam param2 = (railo.runtime.tag.QueryParam) pageContext.use("railo.runtime.tag.QueryParam");
                  try {
                    param2.setValue(pageContext.formScope().get(tagKey));
                    param2.setCfsqltype("CF_SQL_VARCHAR");
                    param2.setMaxlength(80.0D);
                    param2.doStartTag();
                    if (param2.doEndTag() == Tag.SKIP_PAGE) {
                      throw Abort.newInstance(Abort.SCOPE_PAGE);
                    }
                  } finally {
                    pageContext.reuse(param2);
                  }
                  pageContext.write(",\t\t\n\t\t\t\t\tnotes = '");
                  pageContext.writePSQ(pageContext.formScope().get(notesKey));
                  pageContext.write("'\n\t\t\t\t\t");
                  // parentid is added only under the same condition that ran the getP query, so
                  // getP exists whenever it is read here.
                  if ((((StructKeyExists.call(pageContext, Caster.toStruct(pageContext.formScope()), "parent")) && (Operator.compare(pageContext.formScope().get(parentKey), "") == 0 ? 0 : 1) != 0) ? 1 : 0) != 0) {
                    pageContext.write("\n\t\t\t\t\t\t\t\t,parentid = ");
                    // Reads the taid column of getP; with an empty getP this writes nothing after
                    // parentid =.
                    pageContext.writePSQ(pageContext.get(pageContext.us().getCollection(getpKey), taidKey));
                    pageContext.write("\n\t\t\t\t\t");
                  }
                  // taID is bound as an integer from the form and uid as the session user, so only
                  // a row owned by the signed-in user can change. A taid belonging to another user
                  // matches no row, and success stays 1.
                  pageContext.write("\t\t\t\t\t\n\t\t\t\twhere taID = ");
                  railo.runtime.tag.QueryParam param3 = (railo.runtime.tag.QueryParam) pageContext.use("railo.runtime.tag.QueryParam");
                  try {
                    param3.setValue(pageContext.formScope().get(taidKey));
                    param3.setCfsqltype("CF_SQL_INTEGER");
                    param3.doStartTag();
                    if (param3.doEndTag() == Tag.SKIP_PAGE) {
                      throw Abort.newInstance(Abort.SCOPE_PAGE);
                    }
                  } finally {
                    pageContext.reuse(param3);
                  }
                  pageContext.write("\n\t\t\t\tand uid = ");
                  railo.runtime.tag.QueryParam ownerParam = (railo.runtime.tag.QueryParam) pageContext.use("railo.runtime.tag.QueryParam");
                  try {
                    ownerParam.setValue(pageContext.sessionScope().get(userIdKey));
                    ownerParam.setCfsqltype("CF_SQL_VARCHAR");
                    ownerParam.setMaxlength(128.0D);
                    ownerParam.doStartTag();
                    if (ownerParam.doEndTag() == Tag.SKIP_PAGE) {
                      throw Abort.newInstance(Abort.SCOPE_PAGE);
                    }
                  } finally {
                    pageContext.reuse(ownerParam);
                  }
                  pageContext.write("\n\t");
                } while (query.doAfterBody() == IterationTag.EVAL_BODY_AGAIN);
              } catch (Throwable t) {
                // Errors inside the SQL body go to the tag's doCatch; errors that escape reach the
                // handler below.
                query.doCatch(t);
              } finally {
                if (startResult != Tag.EVAL_BODY_INCLUDE) {
                  pageContext.popBody();
                }
                query.doFinally();
              }
            }
            // doEndTag runs the update. A database error thrown here is caught by the handler
            // below.
            if (query.doEndTag() == Tag.SKIP_PAGE) {
              throw Abort.newInstance(Abort.SCOPE_PAGE);
            }
          } finally {
            pageContext.reuse(query);
          }
        } finally {
          pageContext.outputEnd();
        }
        pageContext.write("\n\t\n\t\n\t");
      } catch (Throwable dbcatch) {
        // Aborts raised inside the try, such as a SKIP_PAGE from a tag, pass through unchanged so
        // they still end the page.
        if (Abort.isAbort(dbcatch))
          throw dbcatch;
        // database errors are recorded as success = 0 and msg; anything else is rethrown
        PageException oldpe = ((PageContextImpl) pageContext).getCatch();
        // Converts any throwable to a PageException so that its type can be tested.
        PageException errcatch = Caster.toPageException(dbcatch);
        // During the database case the error is set as the current catch, which lets
        // cfcatch.message be read below; the catch that was current before is restored afterwards.
        if (errcatch.typeEqual("database")) {
          ((PageContextImpl) pageContext).setCatch(errcatch, true, true);
          pageContext.write("\n\t\t\t\t\t ");
          pageContext.us().set(successKey, Caster.toDouble(0.0D));
          pageContext.write("\n\t\t\t\t\t ");
          // msg receives the database error's message, read through cfcatch.
          pageContext.us().set(msgKey, pageContext.get(pageContext.us().getCollection(cfcatchKey), messageKey));
          pageContext.write("\t\t \n\t");
          ((PageContextImpl) pageContext).setCatch(oldpe);
        } else {
          ((PageContextImpl) pageContext).setCatch(errcatch, false, true);
          // The non-database error is registered as the current catch and then leaves the page.
          throw errcatch;
        }
      }
      pageContext.write("\t\n\t\n\t");
      // success equal to 1 means the update raised no database error. compare returns 0 on
      // equality, so the ternary yields 1 and this branch runs.
      if ((Operator.compare(pageContext.us().get(successKey), 1.0D) != 0 ? 0 : 1) != 0) {
        pageContext.write("\t\t\n\t\t");
        // The page's taid is reset to the posted id, so the MSIE redirect below returns to the
        // note that was just saved.
        pageContext.us().set(taidKey, pageContext.formScope().get(taidKey));
        pageContext.write("\n\t\t");
        // User agents containing MSIE reload this page with the saved id. For taid 42 the URL is
        // editMeNote.cfm?taid=42, and the Location tag ends the page when its doEndTag returns
        // SKIP_PAGE.
        if (Operator.ct(pageContext.cgiScope().get(userAgentKey), "MSIE")) {
          pageContext.write("\n\t\t\t");
          railo.runtime.tag.Location location = (railo.runtime.tag.Location) pageContext.use("railo.runtime.tag.Location");
          try {
            location.setUrl("editMeNote.cfm?taid=".concat(Caster.toString(pageContext.us().get(taidKey))));
            location.setAddtoken(false);
            location.doStartTag();
            if (location.doEndTag() == Tag.SKIP_PAGE) {
              throw Abort.newInstance(Abort.SCOPE_PAGE);
            }
          } finally {
            pageContext.reuse(location);
          }
          pageContext.write("\n\t\t");
        }
        pageContext.write("\n\t");
      } else {
        // Any success other than 1 shows this message and stops the page. This follows a failed
        // update, such as the empty getP case traced above.
        pageContext.write("\t\n\t   <p>An error has occured.  Most likely it is because the tag you've entered to map this note to is not the tag of any note yet.</p>\n\t\t ");
        railo.runtime.tag.Abort abort = (railo.runtime.tag.Abort) pageContext.use("railo.runtime.tag.Abort");
        try {
          abort.doStartTag();
          if (abort.doEndTag() == Tag.SKIP_PAGE) {
            throw Abort.newInstance(Abort.SCOPE_PAGE);
          }
        } finally {
          pageContext.reuse(abort);
        }
        pageContext.write("\t\n\t");
      }
      pageContext.write("\t\n\n  <!-- 05/31/2010 -->     \n  ");
      // SaveEditingExit from a browser without MSIE in its user agent writes a page that closes
      // itself after 200 ms and, on unload, reloads the opener and the opener's opener.
      if (((StructKeyExists.call(pageContext, Caster.toStruct(pageContext.formScope()), "SaveEditingExit")) && Operator.nct(pageContext.cgiScope().get(userAgentKey), "MSIE") ? 1 : 0) != 0) {
        pageContext.write("\n\t<html>\n\t<head>\t\n\t<title>Save Editing</title>\n\t<meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\" />\n\n\t<script type=\"text/javascript\">\n\t\tfunction cls() {\n\t\t setTimeout('close();',200);\n\t\t}\n\n\t</script>\n\t</head>\n\t\n\t<body onload=\"cls();\" onunload=\"if (window.opener && !window.opener.closed) {window.opener.location.reload();};if (opener.opener){opener.opener.location.reload();};\">\n\t</body>\n\t</html>\t\n       ");
      }
      pageContext.write("\t\n\n  <!-- 06/03/2010 -->\t\n  ");
      // SaveEditing from a browser without MSIE writes a page that reloads the opener on unload.
      // No abort follows, so the editor page below is still written after it.
      if (((StructKeyExists.call(pageContext, Caster.toStruct(pageContext.formScope()), "SaveEditing")) && Operator.nct(pageContext.cgiScope().get(userAgentKey), "MSIE") ? 1 : 0) != 0) {
        pageContext.write("\n\t<html>\n\t<head>\n\t<meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\" />\n\t<title>Save Editing</title>\n\t</head>\n\t<body onunload=\"if (window.opener && !window.opener.closed) {window.opener.location.reload();}\">\n\t</body>\n\t</html>\t\n   ");
      }
      pageContext.write("\t\n  \t\t\t\t \n");
    }
    pageContext.write("\n\t\t\n");
    // Delete branch. When the URL has action equal to del, the note whose id is URL.taid is
    // deleted if the session user owns it.
    if ((StructKeyExists.call(pageContext, Caster.toStruct(pageContext.urlScope()), "action") && (Operator.compare(pageContext.urlScope().get(actionKey), "del") != 0 ? 0 : 1) != 0 ? 1 : 0) != 0) {
      pageContext.write("\n\t");
      pageContext.outputStart();
      try {
        railo.runtime.tag.Query query = (railo.runtime.tag.Query) pageContext.use("railo.runtime.tag.Query");
        try {
          int startResult = query.doStartTag();
          if (startResult != Tag.SKIP_BODY) {
            pageContext.initBody(query, startResult);
            try {
              do {
                pageContext.write("\n  delete\n  from myTAmain \n\t where uid = \n\t");
                railo.runtime.tag.QueryParam param4 = (railo.runtime.tag.QueryParam) pageContext.use("railo.runtime.tag.QueryParam");
                try {
                  param4.setValue(pageContext.sessionScope().get(userIdKey));
                  param4.setCfsqltype("CF_SQL_VARCHAR");
                  param4.setMaxlength(128.0D);
                  param4.doStartTag();
                  if (param4.doEndTag() == Tag.SKIP_PAGE) {
                    throw Abort.newInstance(Abort.SCOPE_PAGE);
                  }
                } finally {
                  pageContext.reuse(param4);
                }
                pageContext.write("\t\t\n\t\t\tand taid = ");
                railo.runtime.tag.QueryParam taidParam = (railo.runtime.tag.QueryParam) pageContext.use("railo.runtime.tag.QueryParam");
                try {
                  taidParam.setValue(pageContext.urlScope().get(taidKey));
                  taidParam.setCfsqltype("CF_SQL_INTEGER");
                  taidParam.doStartTag();
                  if (taidParam.doEndTag() == Tag.SKIP_PAGE) {
                    throw Abort.newInstance(Abort.SCOPE_PAGE);
                  }
                } finally {
                  pageContext.reuse(taidParam);
                }
                // The fixed taid <> 1 condition means this request never deletes the row whose
                // taid is 1, even for its owner.
                pageContext.write("\n\t\t\tand taid <> 1\n\t");
              } while (query.doAfterBody() == IterationTag.EVAL_BODY_AGAIN);
            } catch (Throwable t) {
              query.doCatch(t);
            } finally {
              if (startResult != Tag.EVAL_BODY_INCLUDE) {
                pageContext.popBody();
              }
              query.doFinally();
            }
          }
          if (query.doEndTag() == Tag.SKIP_PAGE) {
            throw Abort.newInstance(Abort.SCOPE_PAGE);
          }
        } finally {
          pageContext.reuse(query);
        }
      } finally {
        pageContext.outputEnd();
      }
      // After the delete, the response reloads the opener's opener and closes its own window. The
      // abort that follows keeps the editor page from being written.
      pageContext.write("\t\n\t<html>\n<body onload=\"if (opener.opener){opener.opener.location.reload();};self.close();\"></body>\n<body onunload=\"if (window.opener && !window.opener.closed) {window.opener.location.reload();}\">\n\t</body>\n\t</html>\n\t");
      railo.runtime.tag.Abort abort = (railo.runtime.tag.Abort) pageContext.use("railo.runtime.tag.Abort");
      try {
        abort.doStartTag();
        if (abort.doEndTag() == Tag.SKIP_PAGE) {
          throw Abort.newInstance(Abort.SCOPE_PAGE);
        }
      } finally {
        pageContext.reuse(abort);
      }
      pageContext.write("\t\t\t\t\t\t \n");
    }
    pageContext.write("\n\n");
    pageContext.outputStart();
    try {
      railo.runtime.tag.Query query = (railo.runtime.tag.Query) pageContext.use("railo.runtime.tag.Query");
      try {
        // getTags lists the user's distinct non-empty tags on active rows.
        // CreateTimeSpan(0,0,10,0) means zero days, zero hours, ten minutes and zero seconds, so
        // an identical query can reuse a result up to ten minutes old, and a tag saved just now
        // may not appear yet.
        query.setName("getTags");
        query.setCachedwithin(CreateTimeSpan.call(pageContext, 0.0D, 0.0D, 10.0D, 0.0D));
        int startResult = query.doStartTag();
        if (startResult != Tag.SKIP_BODY) {
          pageContext.initBody(query, startResult);
          try {
            do {
              pageContext.write("\n  select distinct tag\n  from myTAmain \n  where uid = \n\t");
              railo.runtime.tag.QueryParam param5 = (railo.runtime.tag.QueryParam) pageContext.use("railo.runtime.tag.QueryParam");
              try {
                param5.setValue(pageContext.sessionScope().get(userIdKey));
                param5.setCfsqltype("CF_SQL_VARCHAR");
                param5.setMaxlength(128.0D);
                param5.doStartTag();
                if (param5.doEndTag() == Tag.SKIP_PAGE) {
                  throw Abort.newInstance(Abort.SCOPE_PAGE);
                }
              } finally {
                pageContext.reuse(param5);
              }
              pageContext.write("\t\t\n  and active = ");
              railo.runtime.tag.QueryParam param6 = (railo.runtime.tag.QueryParam) pageContext.use("railo.runtime.tag.QueryParam");
              try {
                // The active flag is bound as a bit from the string value 1.
                param6.setValue("1");
                param6.setCfsqltype("CF_SQL_BIT");
                param6.doStartTag();
                if (param6.doEndTag() == Tag.SKIP_PAGE) {
                  throw Abort.newInstance(Abort.SCOPE_PAGE);
                }
              } finally {
                pageContext.reuse(param6);
              }
              pageContext.write(" \n  and tag <> ''\n");
            } while (query.doAfterBody() == IterationTag.EVAL_BODY_AGAIN);
          } catch (Throwable t) {
            query.doCatch(t);
          } finally {
            if (startResult != Tag.EVAL_BODY_INCLUDE) {
              pageContext.popBody();
            }
            query.doFinally();
          }
        }
        if (query.doEndTag() == Tag.SKIP_PAGE) {
          throw Abort.newInstance(Abort.SCOPE_PAGE);
        }
      } finally {
        pageContext.reuse(query);
      }
    } finally {
      pageContext.outputEnd();
    }
    // Starts the HTML shell: Ext stylesheets and scripts, link styles, and showSym2, which inserts
    // a symbol with a space on each side into the textbox iframe through execCommand insertText.
    pageContext.write("\n\t\n<html xmlns=\"http://www.w3.org/1999/xhtml\">\n<head>\n<meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\" />\n  <link rel=\"stylesheet\" type=\"text/css\" href=\"/ext/css/ext-all.css\" />\n  <script type=\"text/javascript\" src=\"/ext/ext-base.js\"></script>\n  <script type=\"text/javascript\" src=\"/ext/ext-all-debug.js\"></script>\n  <link rel=\"stylesheet\" type=\"text/css\" href=\"/ext/css/win2009.css\" />\n\n\t<style>\n\t#leftNav a:link {\n\t\tfont-weight: bold; \n\t\tbackground-color: #D3D3D3;\n\t\t// display:inline-block;\n\t\tfloat: left;\n\t\t// spacing:7px;\n\t\t// height:20px; width:20px;\n\t\ttext-align:center;\n\t\ttext-decoration:none;  /* unvisited link */\n\t\t}   \n\t\t\n\t#rightNav a:link {\n\t\tbackground-color: white;\n\t\t}\n\t</style>\n\t\n<script type=\"text/javascript\">\t\t\t\n\t// run automatic update every 2 minutes; 06/05/2010\n\t// setTimeout('callUpdateJS2(60000)',60000);\n \n    // It should be made available from start but... 2/16/2014\n \tfunction showSym2(ms) {\t\t\n\t\tvar f = document.getElementById('textbox');\n\t\tvar Ed = (f.contentDocument || f.contentWindow.document);\n\t\tif (Ed) {\n\t\tEd.execCommand('insertText', false, ' ');\n\t\tEd.execCommand('insertText', false, ms);\n\t\tEd.execCommand('insertText', false, ' ');\n\t\t}\n\t}\n\t");
    // BlueWindow extends Ext.Window with rounded header corners and adds their height to the frame
    // height. On ready, the window is sized to the viewport minus a margin: a Netscape-family
    // window of 1200 by 800 gives a width of 1150 and a height of 745.
    pageContext.write("\nExt.BLANK_IMAGE_URL = '/ext/images/default/s.gif';\n  \nExt.ns(\"Ext.ux\");\nExt.ux.BlueWindow = Ext.extend(Ext.Window, {\n    frame: false,\n\n    shadowOffset: 7,\n\n    baseCls: 'x-window-blue',\n\n    onRender: function() {\n        Ext.ux.BlueWindow.superclass.onRender.apply(this, arguments);\n        this.corner = this.el.insertFirst({\n            cls: 'x-window-blue-header-corner',\n            cn: [{\n                cls: 'x-window-blue-top',\n                style: 'margin: 0 5px'\n            }, {\n                cls: 'x-window-blue-top',\n                style: 'margin: 0 3px'\n            }, {\n                cls: 'x-window-blue-top',\n                style: 'margin: 0 2px'\n            }, {\n                cls: 'x-window-blue-top',\n                style: 'margin: 0 1px;height:2px'\n            }]\n        });\n    },\n\n    makeFloating: function() {\n        Ext.ux.BlueWindow.superclass.makeFloating.apply(this, arguments);\n        this.el.shadow.adjusts.t = 3;\n        this.el.shadow.adjusts.h += (Ext.isIE ? -8 : 3);\n    },\n\n    getFrameHeight: function() {\n        return Ext.ux.BlueWindow.superclass.getFrameHeight.apply(this, arguments) + this.corner.getHeight();\n    }\n});\n\nExt.onReady(function() {\n\t\tvar wid,heit;\n\t\tif (navigator.appName == \"Netscape\") {\n        wid = window.innerWidth - 50 ;\n\t\t\t\theit = window.innerHeight - 55; \n\t\t\t }\t\n\t\tif  (navigator.appName.indexOf(\"Microsoft\") !=-1) {\n\t\t\t\twid = document.body.offsetWidth - 50;\n\t\t\t\theit = document.body.offsetHeight - 50;\n\t\t\t}\t \n    w = new Ext.ux.BlueWindow({\n        title: 'Knowledge NoteBook',\n        x: 22, y: 20,\n        height:heit,\n\t\t\t\twidth:wid,\n        autoScroll: true,\n\t\t\t\tclosable:false,\n\t// contentEl:'mybody',\n        bodyStyle: {\n            padding: '10px'\n        }\n\t");
    // autoLoad is added only when the URL has no action parameter; the leading comma continues the
    // window config object written above.
    if ((StructKeyExists.call(pageContext, Caster.toStruct(pageContext.urlScope()), "action") ? 0 : 1) != 0) {
      pageContext.write("\t\t\t,\n\t\t");
      pageContext.outputStart();
      try {
        pageContext.write("\t \n\t\t\tautoLoad: 'editMeNoteDetail_ff3.cfm?taid=");
        // taid comes from the URL scope, not from the page's taid, and is URL-encoded as UTF-8. A
        // taid of 42 with the default cknet of 1 yields editMeNoteDetail_ff3.cfm?taid=42&ck=1.
        pageContext.write(URLEncoder.encode(Caster.toString(pageContext.urlScope().get(taidKey)), "UTF-8"));
        pageContext.write("&ck=");
        pageContext.write(URLEncoder.encode(Caster.toString(pageContext.us().get(cknetKey)), "UTF-8"));
        pageContext.write("'\n\t\t");
      } finally {
        pageContext.outputEnd();
      }
      pageContext.write("\n\t");
    }
    // Closes the window config and shows the window. setFrm sizes the textbox iframe from the
    // viewport minus 100 by 160 pixels; an innerWidth of 1200 gives an iWid of 1100, so the width
    // is 1089px.
    pageContext.write("\t\t\t\t\t\t\n    });\n    w.show();\n});\n\n\tfunction setFrm() {\n\t\tvar iWid,iHeit;\n\t\tif (navigator.appName == \"Netscape\") {\n        iWid = window.innerWidth - 100 ;\n\t\t\t\tiHeit = window.innerHeight - 160; \n\t\t\t }\t\n\t\tif  (navigator.appName.indexOf(\"Microsoft\") !=-1) {\n\t\t\t\tiWid = document.body.offsetWidth - 100;\n\t\t\t\tiHeit = document.body.offsetHeight - 160;\n\t\t\t}\t\n\t/*\t\t\t\n\tvar fh = document.getElementById('textbox');\n\t\t\tfh.style.width = (iWid * 0.99)+\"px\";\n\t\t\t\n\t\t\tif (navigator.appName == \"Netscape\") {\n\t\t\tfh.style.height = (iHeit * 0.76)+\"px\";\n\t\t\t}\n\t\t\tif  (navigator.appName.indexOf(\"Microsoft\") !=-1) {\n\t\t\tfh.style.height = (iHeit * 0.76)+\"px\";\n\t\t\t}\n\t\t*/\n\t\t\n    //  2/10/2014\n\tvar fh = document.getElementById('textbox');\n\t\t\tfh.style.width = (iWid * 0.99)+\"px\";\n\t\t\t");
    // When session.math is 1 the editor gets 76 percent of iHeit, otherwise 86 percent. An
    // innerHeight of 900 gives an iHeit of 740, so the height is 562.4px or 636.4px.
    if ((Operator.compare(pageContext.sessionScope().get(mathKey), 1.0D) != 0 ? 0 : 1) != 0) {
      pageContext.write("\n\t\t\t\tfh.style.height = (iHeit * 0.76)+\"px\";\n\t\t\t");
    } else {
      pageContext.write("\n\t\t\t\tfh.style.height = (iHeit * 0.86)+\"px\";\n\t\t\t");
    }
    pageContext.write("\t\t\t\n\t}\n\t\n\tfunction setFrm2() {\n\t\tvar fh = document.getElementById('textbox1');\n\t\t\tfh.style.width = (wid * 0.5)+\"px\";\n\t\t\t");
    // setFrm2 sets textbox1 to half of wid and, depending on session.math, to 85 or 92 percent of
    // heit.
    if ((Operator.compare(pageContext.sessionScope().get(mathKey), 1.0D) != 0 ? 0 : 1) != 0) {
      pageContext.write("\n\t\t\t\tfh.style.height = (heit * 0.85)+\"px\";\n\t\t\t");
    } else {
      pageContext.write("\n\t\t\t\tfh.style.height = (heit * 0.92)+\"px\";\n\t\t\t");
    }
    pageContext.write("\n\t}\n\t\t\n\tfunction setFrm3() {\n\t\tvar fh = document.getElementById('textbox1');\n\t\t\tfh.style.width = (wid * 0.5)+\"px\";\n\t\t\t");
    // setFrm3 uses the same width as setFrm2 but sets the height to 88 percent of heit for user
    // agents containing Chrome and 85 percent for all others.
    if (Operator.ct(pageContext.cgiScope().get(userAgentKey), "Chrome")) {
      pageContext.write("\n\t\t\t\tfh.style.height = (heit * 0.88)+\"px\";\n\t\t\t");
    } else {
      pageContext.write("\n\t\t\t\tfh.style.height = (heit * 0.85)+\"px\";\n\t\t\t");
    }
    // delLink navigates to the delete URL only after confirmation. showTag builds an autocomplete
    // combo on the tagE field whose store reads getTags.cfm, with the session user id placed in
    // its URL.
    pageContext.write("\n\t}\n\t\n\tfunction delLink(url) {\n\t var c = confirm(\"Are you sure you want to delete?\"); \n\t if (c) \n\t   {\n\t   document.location.href=url;\n\t   }\n\t }\n \n\tvar haveRecords2 = new Ext.data.Record.create([\n\t\t\t\t\t\t\t\t\t{name:'taggie'}\n\t\t\t\t\t\t\t\t\t])\n\t\t\t\t\t\t\t\t\t\n  function showTag() {\n  var autoTag =  new Ext.form.ComboBox({\n        xtype: 'combo',\n        id: 'getDataT',\t\n\t\t\t\tstore: new Ext.data.Store({\n\t\t\t\t\t\t\t\turl: 'getTags.cfm?userid=");
    pageContext.outputStart();
    try {
      // Writes the session user id into the store URL of the emitted script.
      pageContext.write(Caster.toString(pageContext.sessionScope().get(userIdKey)));
    } finally {
      pageContext.outputEnd();
    }
    // The store is loaded once with the same user id, an empty tag and namelike set to true.
    // Because mode is local, the combo filters the loaded rows in the browser instead of making a
    // new request for each keystroke.
    pageContext.write("&tag=',\t\n          \t\t\treader:new Ext.data.JsonReader({\n\t\t\t\t\t\t\t\t\t\t\troot:'results',\n\t\t\t\t\t\t\t\t\t\t\tfields:['taggie']},\n\t\t\t\t\t\t\t\t\t\t\thaveRecords2\n\t\t\t\t\t\t\t\t\t\t\t)\n\t\t\t\t\t\t\t }),\n        mode : 'local',\t\t\n\t\t\t\tdisplayField: 'taggie',\n\t\t\t\tvalueField: 'taggie', \t\t\t\t\n\t\t\t\thiddenName: 'tag',\t\t\n\t\t\t\ttypeAhead: true,\n\t\t\t\tminChars: 2,\n\t\t\t\t// queryDelay: 50,\n\t\t\t\tforceSelection: false,\t\t\t\t\n        editable: true,\n\t\t\t\tselectOnFocus: true,\n\t\t\t\t// emptyText: 'Type a few letters here to select or enter a new one...',\n\t\t\t\tstyle: {background:'#EFF9FC'},\n\t\t\t\tapplyTo:'tagE'\n    });\n\t\t\n\t\tautoTag.store.load({params:{'userid':'");
    pageContext.outputStart();
    try {
      pageContext.write(Caster.toString(pageContext.sessionScope().get(userIdKey)));
    } finally {
      pageContext.outputEnd();
    }
    // showTag2 repeats showTag for the parentE field, using the field name taggie2 and the tag2
    // parameter.
    pageContext.write("','tag':'','namelike':true}});\n\n }\n  \n\tvar haveRecords3 = new Ext.data.Record.create([\n\t\t\t\t\t\t\t\t\t{name:'taggie2'}\n\t\t\t\t\t\t\t\t\t])\n\t\t\t\t\t\t\t\t\t\n  function showTag2() {\n  var autoTag2 =  new Ext.form.ComboBox({\n        xtype: 'combo',\n        id: 'getDataT2',\t\n\t\t\t\tstore: new Ext.data.Store({\n\t\t\t\t\t\t\t\turl: 'getTags.cfm?userid=");
    pageContext.outputStart();
    try {
      pageContext.write(Caster.toString(pageContext.sessionScope().get(userIdKey)));
    } finally {
      pageContext.outputEnd();
    }
    pageContext.write("&tag2=',\t\n          \t\t\treader:new Ext.data.JsonReader({\n\t\t\t\t\t\t\t\t\t\t\troot:'results',\n\t\t\t\t\t\t\t\t\t\t\tfields:['taggie2']},\n\t\t\t\t\t\t\t\t\t\t\thaveRecords3\n\t\t\t\t\t\t\t\t\t\t\t)\n\t\t\t\t\t\t\t }),\n        mode : 'local',\t\t\n\t\t\t\tdisplayField: 'taggie2',\n\t\t\t\tvalueField: 'taggie2', \t\t\t\t\n\t\t\t\t// hiddenName: 'parent',\t\t\n\t\t\t\ttypeAhead: true,\n\t\t\t\tminChars: 2,\n\t\t\t\t// queryDelay: 50,\n\t\t\t\tforceSelection: false,\t\t\t\t\n        editable: true,\n\t\t\t\tselectOnFocus: true,\n\t\t\t\t// emptyText: 'Type a few letters here...',\n\t\t\t\tstyle: {background:'#EFF9FC'},\n\t\t\t\tapplyTo:'parentE'\n    });\n\t\t\n\t\tautoTag2.store.load({params:{'userid':'");
    pageContext.outputStart();
    try {
      pageContext.write(Caster.toString(pageContext.sessionScope().get(userIdKey)));
    } finally {
      pageContext.outputEnd();
    }
    // onsub copies the visible tag and parent inputs into the fields named tag and parent, and the
    // editor iframe's body HTML into notes; these are the form values the save branch reads.
    // doRichText runs formatting commands on the iframe document, and showSym appends a symbol to
    // its body HTML.
    pageContext.write("','tag2':'','namelike':true}});\n\n }\n\t\n\t  function onsub() {\n\t\t// problem when it's deleted! 06/12/2010 if (document.getElementById('tagE').value !== ''){\n\t\tdocument.getElementById('tag').value = document.getElementById('tagE').value;\n\t\t// }\n\t\t// if (document.getElementById('parentE').value !== ''){\n\t\tdocument.getElementById('parent').value = document.getElementById('parentE').value;\n\t\t// }\n    \tvar Editor1 = document.getElementById('textbox');\n\t\t\tvar EditorDoc = (Editor1.contentDocument || Editor1.contentWindow.document);\n    \tvar notes = document.getElementById('notes');\n\t\t\tnotes.value = EditorDoc.body.innerHTML;\n\t}\n\n\t // formatting features support\n\t\tfunction doRichText(aName,aArg) {\n\t\tgetIFrameDocument('textbox').execCommand(aName,false,aArg);\n\t\t// document.getElementById('textbox1').contentWindow.focus();\n\t\t}\n\t\t\n\t\tfunction getIFrameDocument(aID) {\n\t\tif (document.getElementById(aID).contentDocument) {\n\t\t\t return document.getElementById(aID).contentDocument;\n\t\t  }\n\t\t}\t\n\t\t\t\n\t\tfunction showSym(ms) {\t\t\n\t\t\tvar f = document.getElementById('textbox');\n\t\t\tvar Ed = (f.contentDocument || f.contentWindow.document);\n\t\t\tif (Ed) {\n\t\t\tEd.body.innerHTML = Ed.body.innerHTML + ' ' + ms; // + '&nbsp;';\n\t\t\t}\t\t\t\t\n\t\t}\n\t\t\n");
    // Closes the script and writes an empty body; the window's content comes through autoLoad, not
    // from this page's markup.
    pageContext.write("</script>\t\n\n</head>\n\t\n<body>\n</body>\n</html>");
  }
}
