/*
 * Renders a two-pane note editor page under Railo. It loads notes into the query getNotes, then
 * writes HTML whose first pane shows and edits row 1; when getNotes has more than one row, a
 * second pane shows row 2. getNotes is first filled by a LIKE search on URL.SearchTerm across
 * project, tag and notes, newest ddate first. If the posted field chk lists more than one id, a
 * second query under the same name replaces it with at most two of those rows, ordered by
 * parentid. The two record-count checks in the head script run before that replacement, so they
 * see the search result, while the body sees whichever query ran last.
 */
package knb;

import javax.servlet.jsp.tagext.Tag;
import javax.servlet.jsp.tagext.IterationTag;
import railo.runtime.Page;
import railo.runtime.PageContext;
import railo.runtime.exp.Abort;
import railo.runtime.functions.decision.IsDefined;
import railo.runtime.functions.displayFormatting.HTMLEditFormat;
import railo.runtime.functions.list.ListLen;
import railo.runtime.functions.query.ValueList;
import railo.runtime.interpreter.VariableInterpreter;
import railo.runtime.op.Caster;
import railo.runtime.op.Operator;
import railo.runtime.tag.CFTagCore;
import railo.runtime.tag.Query;
import railo.runtime.type.Array;
import railo.runtime.type.Collection;
import railo.runtime.type.KeyImpl;
import railo.runtime.type.List;
import railo.runtime.type.ref.VariableReference;
import railo.runtime.util.VariableUtilImpl;

public final class oneworkingdoc_cfm$cf extends Page {
  /**
   * Keys used by call() to read scopes and query columns; TADS holds the datasource name, and the
   * keys "1" and "2" index rows 1 and 2 of a query column.
   */
  private static final Collection.Key datasourceKey = KeyImpl.getInstance("TADS");
  private static final Collection.Key searchTermKey = KeyImpl.getInstance("SEARCHTERM");
  private static final Collection.Key getNotesKey = KeyImpl.getInstance("GETNOTES");
  private static final Collection.Key chkKey = KeyImpl.getInstance("CHK");
  private static final Collection.Key iKey = KeyImpl.getInstance("I");
  private static final Collection.Key projectKey = KeyImpl.getInstance("PROJECT");
  private static final Collection.Key oneKey = KeyImpl.getInstance("1");
  private static final Collection.Key tagKey = KeyImpl.getInstance("TAG");
  private static final Collection.Key taidKey = KeyImpl.getInstance("TAID");
  private static final Collection.Key notesKey = KeyImpl.getInstance("NOTES");
  private static final Collection.Key twoKey = KeyImpl.getInstance("2");
  private static final Collection.Key chkListKey = KeyImpl.getInstance("CHKLIST");
  private static final Collection.Key outIdKey = KeyImpl.getInstance("OUTID");

  public final int getVersion() {
    return 3010201;
  }

  public final long getSourceLastModified() {
    return 1307589298000L;
  }

  public final long getCompileTime() {
    return 1369664451075L;
  }

  /**
   * Writes the whole response in one pass, and the order matters: later output and session writes
   * read getNotes as the queries above left it.
   */
  public final void call(PageContext pageContext) throws Throwable {
    pageContext.write("\r\n");

    // Gives session.userID the default "pass", of any type, only when it is not yet defined; an
    // existing value is kept.
    pageContext.param("any", "session.userID", "pass");
    pageContext.write("\r\n");
    {
      // outputStart and outputEnd bracket each output block and are balanced through finally, so
      // an exception inside still closes the block.
      pageContext.outputStart();
      try {

        {
          // The tag handler is taken from the page context and handed back by reuse in the
          // finally, whether the query succeeds or throws.
          Query query = (Query) pageContext.use("railo.runtime.tag.Query");
          try {
            query.setName("getNotes");
            query.setDatasource(Caster.toString(pageContext.us().get(datasourceKey)));
            int queryStartTag = query.doStartTag();

            // JSP tag protocol: unless doStartTag returns SKIP_BODY, the body is written into the
            // tag's body, which the Query tag takes as its SQL text, and it is rewritten while
            // doAfterBody asks for another pass.
            if (queryStartTag != Tag.SKIP_BODY) {
              pageContext.initBody(query, queryStartTag);
              try {
                do {
                  // Each LIKE pattern wraps URL.SearchTerm in % on both sides, so the term abc
                  // matches any project, tag or notes that contains abc anywhere.
                  pageContext.write("\r\n   select taID, uid, project, tag, notes\r\n\t from myTAmain \r\n\t where project LIKE '%");
                  {
                    Object searchTerm = pageContext.urlScope().get(searchTermKey);

                    // writePSQ, not plain write, puts the term into the SQL body; the term is
                    // looked up again for each of the three patterns.
                    pageContext.writePSQ(searchTerm);
                  }
                  pageContext.write("%' or tag LIKE '%");
                  {
                    Object searchTerm = pageContext.urlScope().get(searchTermKey);

                    pageContext.writePSQ(searchTerm);
                  }
                  pageContext.write("%' or notes LIKE '%");
                  {
                    Object searchTerm = pageContext.urlScope().get(searchTermKey);

                    pageContext.writePSQ(searchTerm);
                  }
                  pageContext.write("%'\t\t\t\t\t\r\n\t order by ddate DESC\r\n");
                } while (query.doAfterBody() == IterationTag.EVAL_BODY_AGAIN);
              } catch (Throwable t) {
                // Any throwable raised while writing the body is handed to the tag's doCatch.
                query.doCatch(t);
              } finally {
                // The body writer is popped only when one was pushed; with EVAL_BODY_INCLUDE the
                // body writes straight through and nothing was pushed.
                if (queryStartTag != Tag.EVAL_BODY_INCLUDE) pageContext.popBody();
                query.doFinally();
              }
            }
            // SKIP_PAGE from doEndTag stops the rest of the page by throwing a page-scope Abort.
            if (query.doEndTag() == Tag.SKIP_PAGE) throw Abort.newInstance(Abort.SCOPE_PAGE);
          } finally {
            pageContext.reuse(query);
          }
        }
      } finally {
        pageContext.outputEnd();
      }
    }

    pageContext.write("\r\n\r\n<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.01 Transitional//EN\">\r\n<html>\r\n<head>\r\n<title>Knowledge NoteBook - Notes Association</title>\r\n  \r\n  <script type=\"text/javascript\">\r\n  \tfunction setFrm() {\r\n  \tvar wid,heit;\r\n  \t\tif (navigator.appName == \"Netscape\") {\r\n          wid = window.innerWidth - 100 ;\r\n  \t\t\t\theit = window.innerHeight - 50; \r\n  \t\t\t }\t\r\n  \t\tif  (navigator.appName.indexOf(\"Microsoft\") !=-1) {\r\n  \t\t\t\twid = document.body.offsetWidth - 100;\r\n  \t\t\t\theit = document.body.offsetHeight - 50;\r\n  \t\t\t}\t \r\n  \tvar fh = document.getElementById('textbox1');\r\n  \t\t\tfh.style.width = (wid * 0.48); //+\"px\";\r\n  \t\t\tfh.style.height = (heit * 0.95); //+\"px\";\r\n  \t\t\t// fh.style.allowtransparency = true;\r\n  \t\t\t\r\n  \tvar fh2 = document.getElementById('textbox2');\r\n  \t\t\tfh2.style.width = (wid * 0.48)+\"px\";\r\n  \t\t\tfh2.style.height = (heit * 0.95)+\"px\";\t\t\t\r\n  \t}\r\n  \r\n\t\r\n\t // Firefox formatting features support\r\n\t\tfunction doRichText(aName,aArg) {\r\n\t\tgetIFrameDocument('textbox1').execCommand(aName,false,aArg);\r\n\t\t// document.getElementById('textbox1').contentWindow.focus();\r\n\t\t}\r\n\t\t\r\n\t\t");
    {

      // More than one search row adds doRichText2 for the second frame; this reads getNotes before
      // any checked-id query can replace it.
      if (Operator.compare(VariableUtilImpl.recordcount(pageContext, pageContext.us().getCollection(getNotesKey)), 1D) > 0) {
        pageContext.write("\r\n\t\tfunction doRichText2(aName,aArg) {\r\n\t\tgetIFrameDocument('textbox2').execCommand(aName,false,aArg);\r\n\t\t// document.getElementById('textbox1').contentWindow.focus();\r\n\t\t}\r\n\t\t");
      }
    }
    pageContext.write("\r\n\t\t\r\n\t\tfunction getIFrameDocument(aID) {\r\n\t\tif (document.getElementById(aID).contentDocument) {\r\n\t\t\t return document.getElementById(aID).contentDocument;\r\n\t\t  }\r\n\t\t}\t\r\n\t\t\t\t\t\t\t\t\r\n  </script>\r\n\t\t\r\n\t<script type=\"text/javascript\" src=\"/js/saveNote1.js\"></script>\r\n\t");
    {

      // The same record-count test decides whether the second pane's save script is included.
      if (Operator.compare(VariableUtilImpl.recordcount(pageContext, pageContext.us().getCollection(getNotesKey)), 1D) > 0) {
        pageContext.write("\r\n  \t\t\t<script type=\"text/javascript\" src=\"/js/saveNote2.js\"></script>\r\n\t");
      }
    }
    pageContext.write("\r\n\r\n\t");
    {

      // IsDefined is tested first, and && short-circuits, so ListLen never reads a missing form
      // field. ListLen must exceed 1: chk "4,9" gives 2 and runs the query, while "4" gives 1 and
      // keeps the search result.
      if (IsDefined.call(pageContext, "FORM.chk") && Operator.compare(ListLen.call(pageContext, Caster.toString(pageContext.formScope().get(chkKey))), 1D) > 0) {
        pageContext.write("\t\r\n  \t");
        {
          pageContext.outputStart();
          try {

            {
              Query query = (Query) pageContext.use("railo.runtime.tag.Query");
              try {
                query.setName("getNotes");
                query.setDatasource(Caster.toString(pageContext.us().get(datasourceKey)));
                // At most two rows are kept, one for each pane, however many ids were checked.
                query.setMaxrows(2D);
                int queryStartTag = query.doStartTag();

                if (queryStartTag != Tag.SKIP_BODY) {
                  pageContext.initBody(query, queryStartTag);
                  try {
                    do {
                      // Reuses the name getNotes, so this result replaces the search result for
                      // all output below.
                      pageContext.write("\r\n    \t\t\tselect taid, parentid, project, tag, notes\r\n    \t\t\tfrom myTAmain\r\n    \t\t\twhere taid IN (");
                      {

                        // loop over the checked ids, writing each one followed by a comma
                        Array checkedIds = List.listToArrayRemoveEmpty(Caster.toString(pageContext.formScope().get(chkKey)), ',');
                        // listToArrayRemoveEmpty drops empty items, so "4,,9" yields two ids; the
                        // array is read from index 1 up to its size, as getE expects.
                        int count = checkedIds.size();
                        VariableReference loopVariable = VariableInterpreter.getVariableReference(pageContext, "i");
                        for (int i = 1; i <= count; i++) {
                          loopVariable.set(pageContext, checkedIds.getE(i));
                          {
                            pageContext.writePSQ(Caster.toDouble(pageContext.us().get(iKey)));
                            pageContext.write(",");
                          }
                        }
                      }
                      // Every id is followed by a comma, so "00" supplies a final value after the
                      // last one: ids 4 and 9 give "IN (4,9,00)".
                      pageContext.write("00)  \r\n\t\t\t\t\torder by parentid\t\t\t\t\r\n  \t");
                    } while (query.doAfterBody() == IterationTag.EVAL_BODY_AGAIN);
                  } catch (Throwable t) {
                    query.doCatch(t);
                  } finally {
                    if (queryStartTag != Tag.EVAL_BODY_INCLUDE) pageContext.popBody();
                    query.doFinally();
                  }
                }
                if (query.doEndTag() == Tag.SKIP_PAGE) throw Abort.newInstance(Abort.SCOPE_PAGE);
              } finally {
                pageContext.reuse(query);
              }
            }
          } finally {
            pageContext.outputEnd();
          }
        }
        pageContext.write("\r\n\t");
      }
    }
    pageContext.write("\r\n\r\n</head>\r\n\r\n");
    {

      {
        // Runs the component tag ajaxproxy from ajaxproxy.cfc with attributes cfc="SaveNote" and
        // jsclassname="DraftObjS"; hasBody is true, but the body loop writes nothing.
        CFTagCore core = (CFTagCore) pageContext.use("railo.runtime.tag.CFTagCore");
        try {
          core.hasBody(true);
          core.setDynamicAttribute(null, "cfc", "SaveNote");
          core.setDynamicAttribute(null, "jsclassname", "DraftObjS");
          core.set__isweb(false);
          core.set__name("ajaxproxy");
          core.set__filename("ajaxproxy.cfc");
          int coreStartTag = core.doStartTag();

          if (coreStartTag != Tag.SKIP_BODY) {
            pageContext.initBody(core, coreStartTag);
            try {
              do {
              } while (core.doAfterBody() == IterationTag.EVAL_BODY_AGAIN);
            } catch (Throwable t) {
              core.doCatch(t);
            } finally {
              if (coreStartTag != Tag.EVAL_BODY_INCLUDE) pageContext.popBody();
              core.doFinally();
            }
          }
          if (core.doEndTag() == Tag.SKIP_PAGE) throw Abort.newInstance(Abort.SCOPE_PAGE);
        } finally {
          pageContext.reuse(core);
        }
      }
    }
    pageContext.write("\r\n\r\n\r\n\r\n<body onload=\"setFrm();\">\r\n");
    {
      pageContext.outputStart();
      try {
        pageContext.write("\r\n<table align=\"center\">\r\n<tr>\r\n<td valign=\"top\">\r\n  <div align=\"left\">\r\n\t  <form id=\"save1\">\r\n\t\t<input type=\"button\" id=\"MakeBold\" accesskey=\"B\" onclick=\"doRichText('bold')\" value=\"B\" style=\"width:25;height:23\"/> &nbsp;&nbsp;&nbsp;&nbsp;<b>");
        // Row 1's project is escaped by HTMLEditFormat, so characters such as < or & show as text
        // instead of changing the markup.
        pageContext.write(HTMLEditFormat.call(pageContext, Caster.toString(pageContext.get(
            pageContext.getCollection(pageContext.us().getCollection(getNotesKey), projectKey), oneKey))));
        pageContext.write("</b> &nbsp;&nbsp;&nbsp;&nbsp;- ");
        pageContext.write(HTMLEditFormat.call(pageContext, Caster.toString(
            pageContext.get(pageContext.getCollection(pageContext.us().getCollection(getNotesKey), tagKey), oneKey))));
        // The first frame loads Note1.cfm with row 1's taid as taid1.
        pageContext.write(" <br/>\r\n  \t<iframe id=\"textbox1\" name=\"textbox1\" src=\"Note1.cfm?taid1=");
        pageContext.write(HTMLEditFormat.call(pageContext, Caster.toString(
            pageContext.get(pageContext.getCollection(pageContext.us().getCollection(getNotesKey), taidKey), oneKey))));
        pageContext.write(
            "\" onload=\"setFrm();document.getElementById('textbox1').contentDocument.designMode='on'\"; contenteditable='true' style=\"border:1px solid;background-color:#EFF9FC\" tabindex=\"2\">");
        // Row 1's notes, escaped, become the first frame's inner content.
        pageContext.write(HTMLEditFormat.call(pageContext, Caster.toString(
            pageContext.get(pageContext.getCollection(pageContext.us().getCollection(getNotesKey), notesKey), oneKey))));
        pageContext.write("</iframe><br/>         \t\t\r\n\t\t<input type=\"hidden\" id=\"taid\" name=\"taid\" value=\"");
        // The same escaped taid of row 1 fills the hidden taid field of form save1.
        pageContext.write(HTMLEditFormat.call(pageContext, Caster.toString(
            pageContext.get(pageContext.getCollection(pageContext.us().getCollection(getNotesKey), taidKey), oneKey))));
        pageContext.write("\">\r\n\t\t<input type=\"hidden\" id=\"notes\" name=\"notes\"/>\r\n\t\t<span id=\"sstatus\" style=\"color:maroon\"></span><input name=\"Save\" type=\"button\" value=\" Save \" onclick=\"SaveRnote();\">\r\n\t\t</form>\r\n\t</div>\r\n</td>\r\n");

        // The second pane is written only when there are two rows or more; by now getNotes may be
        // the checked-id result, which holds at most two rows.
        if (Operator.compare(VariableUtilImpl.recordcount(pageContext, pageContext.us().getCollection(getNotesKey)), 1D) > 0) {
          // the notes found, and the first of them, under the names OneDocNote2.cfm reads
          pageContext.sessionScope().set(chkListKey, ValueList.call(pageContext, "GETNOTES.TAID"));
          pageContext.sessionScope().set(outIdKey, pageContext.get(pageContext.getCollection(pageContext.us().getCollection(getNotesKey), taidKey), oneKey));
          // Row 2's project and tag head the second pane, and its bold button is written disabled.
          pageContext.write(
              "\r\n<td valign=\"top\">\r\n  <div align=\"right\">\r\n\t  <form id=\"save2\">\r\n\t\t<b>");
          pageContext.write(HTMLEditFormat.call(pageContext, Caster.toString(
              pageContext.get(pageContext.getCollection(pageContext.us().getCollection(getNotesKey), projectKey), twoKey))));
          pageContext.write("</b>... &nbsp;&nbsp;- ");
          pageContext.write(HTMLEditFormat.call(pageContext, Caster.toString(
              pageContext.get(pageContext.getCollection(pageContext.us().getCollection(getNotesKey), tagKey), twoKey))));
          pageContext.write(
              "... &nbsp;&nbsp;&nbsp;&nbsp;<input type=\"button\" id=\"MakeBold\" accesskey=\"B\" onclick=\"doRichText('bold')\" value=\"B\" style=\"width:25;height:23\" disabled/><br/>\r\n  \t<iframe id=\"textbox2\" name=\"textbox2\" src=\"OneDocNote2.cfm?taid=");
          pageContext.write(HTMLEditFormat.call(pageContext, Caster.toString(pageContext
              .get(pageContext.getCollection(pageContext.us().getCollection(getNotesKey), taidKey), oneKey))));
          pageContext.write("&SearchTerm=");
          pageContext.write(HTMLEditFormat.call(pageContext, Caster.toString(pageContext.urlScope().get(searchTermKey))));
          pageContext.write(
              "\" onload=\"setFrm();document.getElementById('textbox2').contentDocument.designMode='on'\"; contenteditable='true' style=\"border:1px solid;background-color:#EFF9FC\" tabindex=\"2\">");
          pageContext.write(HTMLEditFormat
              .call(pageContext, Caster.toString(pageContext.get(
                  pageContext.getCollection(pageContext.us().getCollection(getNotesKey), notesKey), twoKey))));
          pageContext.write("</iframe><br/>         \t\t\r\n\t\t</form>\r\n  </div>\r\n</td>\r\n");
        }
        pageContext.write("\r\n</tr>\r\n</table>\r\n");
      } finally {
        pageContext.outputEnd();
      }
    }
    pageContext.write("\r\n</body>\r\n\r\n</html>\r\n");
  }
}
