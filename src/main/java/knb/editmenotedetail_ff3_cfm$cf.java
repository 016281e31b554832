/*
 * Builds the edit page for a single note. It first sends visitors without a session.userID to
 * /knb/ and stops, and copies URL.taid into the variable scope. It then loads the note row from
 * myTAmain into getNote, stops with a message when no row matches, and loads the parent's tag into
 * getP when parentid is non-empty. Next it sets defaults for the browser and session flags and
 * writes the HTML editor. Form fields are prefilled from getNote and getP, and every dynamic value
 * passes through escapeHtml, with escapeJs applied first when the value sits inside a JavaScript
 * string.
 */
package knb;

import javax.servlet.jsp.tagext.Tag;
import javax.servlet.jsp.tagext.IterationTag;
import railo.runtime.Page;
import railo.runtime.PageContext;
import railo.runtime.exp.Abort;
import railo.runtime.functions.decision.IsDefined;
import railo.runtime.functions.decision.IsNumeric;
import railo.runtime.functions.string.Left;
import railo.runtime.functions.string.Len;
import railo.runtime.op.Caster;
import railo.runtime.op.Operator;
import railo.runtime.tag.Location;
import railo.runtime.tag.Query;
import railo.runtime.type.Collection;
import railo.runtime.type.KeyImpl;
import railo.runtime.util.VariableUtilImpl;

public final class editmenotedetail_ff3_cfm$cf extends Page {
   /**
    * Scope and column keys are built once and shared by every request. The same key can serve
    * several scopes; TITLE_KEY, for example, is read from the session scope and also as a getNote
    * column.
    */
   private static final Collection.Key TAID_KEY = KeyImpl.getInstance("TAID");
   private static final Collection.Key GETNOTE_KEY = KeyImpl.getInstance("GETNOTE");
   private static final Collection.Key PARENTID_KEY = KeyImpl.getInstance("PARENTID");
   private static final Collection.Key HTTP_USER_AGENT_KEY = KeyImpl.getInstance("HTTP_USER_AGENT");
   private static final Collection.Key BROWSER_KEY = KeyImpl.getInstance("BROWSER");
   private static final Collection.Key PROJECT_KEY = KeyImpl.getInstance("PROJECT");
   private static final Collection.Key TITLE_KEY = KeyImpl.getInstance("TITLE");
   private static final Collection.Key NOTEOFNOTE_KEY = KeyImpl.getInstance("NOTEOFNOTE");
   private static final Collection.Key TAG_KEY = KeyImpl.getInstance("TAG");
   private static final Collection.Key CONMAP_KEY = KeyImpl.getInstance("CONMAP");
   private static final Collection.Key GETP_KEY = KeyImpl.getInstance("GETP");
   private static final Collection.Key IMAGELINK_KEY = KeyImpl.getInstance("IMAGELINK");

   /**
    * These are constant values that the runtime reads from the page; nothing in call depends on
    * them.
    */
   public final int getVersion() {
      return 3010201;
   }

   public final long getSourceLastModified() {
      return 1421853940000L;
   }

   public final long getCompileTime() {
      return 1421858471847L;
   }

   /**
    * Copies s one char at a time, turning the five HTML-special characters into entities and
    * keeping all others as they are. For example, a<b"c becomes a&lt;b&quot;c. s must not be null,
    * because s.length() is called before the loop.
    */
   private static String escapeHtml(String s) {
      StringBuilder sb = new StringBuilder(s.length());
      for (char c : s.toCharArray()) {
         switch (c) {
            case '&': sb.append("&amp;"); break;
            case '<': sb.append("&lt;"); break;
            case '>': sb.append("&gt;"); break;
            case '"': sb.append("&quot;"); break;
            case '\'': sb.append("&#39;"); break;
            default: sb.append(c);
         }
      }
      return sb.toString();
   }

   private static String escapeJs(String s) {
      StringBuilder sb = new StringBuilder(s.length());
      for (char c : s.toCharArray()) {
         if (c == '\\') {
            sb.append("\\\\");
         } else if (c == '\'' || c == '"' || c == '<' || c == '>' || c == '&' || c < 0x20 || c == '\u2028' || c == '\u2029') {
            sb.append(String.format("\\u%04x", (int) c));
         } else {
            sb.append(c);
         }
      }
      return sb.toString();
   }

   /**
    * Writes the whole response in document order. A thrown Abort ends the page at that point, so
    * nothing after it is written.
    */
   public final void call(PageContext context) throws Throwable {
      context.write("\n\n\n");
      // not logged in: send back to the start page and stop
      if((IsDefined.call(context, "session.userID") ? 0 : 1) != 0) {
         context.write("\n\t");
         // addtoken false keeps the runtime from appending its session token to the redirect URL.
         Location location = (Location)context.use("railo.runtime.tag.Location");

         try {
            location.setUrl("/knb/");
            location.setAddtoken(false);
            location.doStartTag();
            // SKIP_PAGE from the end tag means the rest of the page must not run, which the thrown
            // Abort enforces.
            if(location.doEndTag() == Tag.SKIP_PAGE) {
               throw Abort.newInstance(Abort.SCOPE_PAGE);
            }
         } finally {
            // The tag goes back to the context's pool in finally, so it is returned even when the
            // Abort is thrown.
            context.reuse(location);
         }

         context.write("\n\t");
         // The separate abort tag stops the page after the redirect, so the queries below never
         // run without a session.
         railo.runtime.tag.Abort abort = (railo.runtime.tag.Abort)context.use("railo.runtime.tag.Abort");

         try {
            abort.doStartTag();
            if(abort.doEndTag() == Tag.SKIP_PAGE) {
               throw Abort.newInstance(Abort.SCOPE_PAGE);
            }
         } finally {
            context.reuse(abort);
         }

         context.write("\n");
      }

      context.write("\n");
      // The URL value is copied only when present. Otherwise, later reads of taid use whatever the
      // variable scope already holds under that key.
      if(IsDefined.call(context, "URL.taid")) {
         context.write("\n\t");
         context.us().set(TAID_KEY, context.urlScope().get(TAID_KEY));
         context.write("\n");
      }

      context.write("\n\n");
      // Each outputStart is paired with outputEnd in a finally, so output mode is restored even
      // when the query throws.
      context.outputStart();

      try {
         Query query = (Query)context.use("railo.runtime.tag.Query");

         try {
            // The query's result is stored in the variable scope under this name; GETNOTE_KEY
            // reads it back later.
            query.setName("getNote");
            int doStartTag = query.doStartTag();
            if(doStartTag != Tag.SKIP_BODY) {
               context.initBody(query, doStartTag);

               try {
                  // The body writes the SQL text. The taid value goes through writePSQ rather than
                  // write, unlike the literal SQL around it.
                  do {
                     context.write("\n  select taid,ddate,project,title,tag,parentid,notes,imagelink,imageYN \n\tfrom myTAmain\n\twhere taID = ");
                     context.writePSQ(context.us().get(TAID_KEY));
                     context.write("\n");
                  } while(query.doAfterBody() == IterationTag.EVAL_BODY_AGAIN);
               } catch (Throwable e) {
                  // Errors raised while building the body go to the query tag's own doCatch
                  // instead of leaving this block directly.
                  query.doCatch(e);
               } finally {
                  // initBody pushed a buffer unless the start tag returned EVAL_BODY_INCLUDE, so
                  // only that case needs popBody.
                  if(doStartTag != Tag.EVAL_BODY_INCLUDE) {
                     context.popBody();
                  }

                  query.doFinally();
               }
            }

            if(query.doEndTag() == Tag.SKIP_PAGE) {
               throw Abort.newInstance(Abort.SCOPE_PAGE);
            }
         } finally {
            context.reuse(query);
         }
      } finally {
         context.outputEnd();
      }

      context.write("\n");
      // compare(...) != 0 ? 0 : 1 yields 1 only when both sides are equal. With recordcount 0,
      // compare gives 0, the flag is 1, and the message is written before the page aborts.
      if((Operator.compare(VariableUtilImpl.recordcount(context, context.us().getCollection(GETNOTE_KEY)), 0.0D) != 0 ? 0 : 1) != 0) {
         context.write("\n\tThe note no longer exists.\n\t");
         railo.runtime.tag.Abort abort = (railo.runtime.tag.Abort)context.use("railo.runtime.tag.Abort");

         try {
            abort.doStartTag();
            if(abort.doEndTag() == Tag.SKIP_PAGE) {
               throw Abort.newInstance(Abort.SCOPE_PAGE);
            }
         } finally {
            context.reuse(abort);
         }

         context.write("\n");
      } else {
         context.write("\n  ");
         // the note has a parent: look up the parent's tag
         if((Operator.compare((Object)context.get(context.us().getCollection(GETNOTE_KEY), PARENTID_KEY), "") == 0 ? 0 : 1) != 0) {
            context.write("\n    ");
            context.outputStart();

            try {
               Query query = (Query)context.use("railo.runtime.tag.Query");

               try {
                  // getP holds only the tag column of the parent row, which the Map-to field reads
                  // later.
                  query.setName("getP");
                  int doStartTag = query.doStartTag();
                  if(doStartTag != Tag.SKIP_BODY) {
                     context.initBody(query, doStartTag);

                     try {
                        do {
                           context.write("\n      select tag\n    \tfrom myTAmain\n    \twhere taID = ");
                           // parentid is read from getNote, which this branch already knows has at
                           // least one row.
                           context.writePSQ(context.get(context.us().getCollection(GETNOTE_KEY), PARENTID_KEY));
                           context.write("\n    ");
                        } while(query.doAfterBody() == IterationTag.EVAL_BODY_AGAIN);
                     } catch (Throwable e) {
                        query.doCatch(e);
                     } finally {
                        if(doStartTag != Tag.EVAL_BODY_INCLUDE) {
                           context.popBody();
                        }

                        query.doFinally();
                     }
                  }

                  if(query.doEndTag() == Tag.SKIP_PAGE) {
                     throw Abort.newInstance(Abort.SCOPE_PAGE);
                  }
               } finally {
                  context.reuse(query);
               }
            } finally {
               context.outputEnd();
            }

            context.write("\n  ");
         }

         context.write("\t\t\t\n");
      }

      context.write("\t\n\n");
      // browser gets the default "0", so the later compare against 1 has a value when none of the
      // user-agent tests match.
      context.param("any", "browser", "0");
      context.write("\n");
      // Operator.ct checks whether the CGI user agent contains the text. Chrome, Firefox and
      // Safari each set browser to 1, so the first match ends the chain with the same result. For
      // example, an agent containing only "Firefox" gives 1, while any other agent keeps "0".
      if(Operator.ct(context.cgiScope().get(HTTP_USER_AGENT_KEY), "Chrome")) {
         context.write("\n\t");
         context.us().set(BROWSER_KEY, Caster.toDouble(1.0D));
         context.write("\n");
      } else if(Operator.ct(context.cgiScope().get(HTTP_USER_AGENT_KEY), "Firefox")) {
         context.write("\n\t");
         context.us().set(BROWSER_KEY, Caster.toDouble(1.0D));
         context.write("\n");
      } else if(Operator.ct(context.cgiScope().get(HTTP_USER_AGENT_KEY), "Safari")) {
         context.write("\n\t");
         context.us().set(BROWSER_KEY, Caster.toDouble(1.0D));
         context.write("\n");
      }

      context.write("\t\n\n");
      // These defaults make sure the session flags exist before the compares below. Of them, this
      // page reads only noteofnote and conMap; the others are only defaulted here.
      context.param("any", "netnet", "1");
      context.write("\n");
      context.param("any", "session.noteofnote", "0");
      context.write("\n");
      context.param("any", "session.conMap", "0");
      context.write("\n");
      context.param("any", "session.conMap2", "0");
      context.write("\n");
      context.param("any", "session.assess", "0");
      context.write("\n");
      context.param("any", "session.share", "0");
      context.write("\n\n<script type=\"text/javascript\">\n\t \n\t // formatting features support\n\tfunction doRichText(aName,aArg) {\n\tgetIFrameDocument('textbox1').execCommand(aName,false,aArg);\n\t// document.getElementById('textbox1').contentWindow.focus();\n\t}\n\tfunction getIFrameDocument(aID) {\n\tif (document.getElementById(aID).contentDocument) {\n\t\t return document.getElementById(aID).contentDocument;\n\t  }\n\t}\n\t\t\n   function sendNote(tid) {\n  \twindow.open('sendNote.cfm?taid='+tid,'sendanote','width=400,height=175');\t\n\t\t}\n   function shareNote(tid) {\n  \twindow.open('shareNote.cfm?taid='+tid,'sendanote','width=400,height=175');\n   }\n</script>\n\n\n<body bgcolor=\"#ECECFF\">\n \n<div id=\"test\"></td>\n\n<div id=\"uploadStatus\"></div>\n<div id=\"uploadFile\" style=\"display:none\">\n<br>\n<form action=\"");
      context.outputStart();

      try {
         context.write("saveEditing.cfm?taid=");
         // taid goes inside a double-quoted action attribute, so it is escaped for HTML.
         context.write(escapeHtml(Caster.toString(context.us().get(TAID_KEY))));
      } finally {
         context.outputEnd();
      }

      // The editN form's onSubmit copies the visible tagE field into the hidden tag field that is
      // posted.
      context.write("\" enctype=\"multipart/form-data\" method=\"post\">\n<b>Upload file:</b> is it image? yes <input type=\"checkbox\" name=\"imageYN\"> &nbsp;\n<input type=\"file\" name=\"yourFile\">\n<input type=\"submit\" name=\"fileUpload\" value=\"Upload\">\n</form>\n</div>\n\n<table>\n<tr><td colspan=\"2\" height=\"5\"></td></tr>\n<tr>\n<td width=\"5%\"></td>\n<td>\n<form id=\"editN\" name=\"editN\" action=\"saveEditing.cfm\" method=\"post\" onSubmit=\"document.getElementById('tag').value = document.getElementById('tagE').value;\">\n");
      context.outputStart();

      try {
         context.write("\n\t<table>\n\t<tr>\n\t<td>Subject:</td>  <td><input type=\"text\" id=\"subject\" name=\"subject\" value=\"");
         // The Subject field is prefilled from the project column of getNote's first row.
         context.write(escapeHtml(Caster.toString(context.get(context.us().getCollection(GETNOTE_KEY), PROJECT_KEY))));
         context.write("\" size=\"45\" style=\"border:1px solid;background-color:#EFF9FC\" maxlength=\"70\">\t\n\t</td>\n\t</tr>\n\t");
         // The Title row is written only when session title equals 1; any other value, including a
         // missing one, omits it.
         if((Operator.compare(context.sessionScope().get(TITLE_KEY), 1.0D) != 0 ? 0 : 1) != 0) {
            context.write("\n\t\t<tr height=3><td colspan=2></td></tr>\n\t\t<tr>\n\t\t<td>Title:</td>  <td><input type=\"text\" id=\"title\" name=\"title\" value=\"");
            context.write(escapeHtml(Caster.toString(context.get(context.us().getCollection(GETNOTE_KEY), TITLE_KEY))));
            context.write("\" size=\"45\" style=\"border:1px solid;background-color:#EFF9FC\" maxlength=\"70\"></td>\n\t\t</tr>\n\t");
         }

         context.write("\n\t</table>\n");
      } finally {
         context.outputEnd();
      }

      context.write("\n\n<div align=\"right\">\n    <input type=\"button\" onclick='var sel = document.getElementById(\"textbox1\").contentWindow;sel.document.execCommand(\"backColor\", false, \"yellow\");' value=\"HiLight\"/ class=\"grey-btn\" style=\"background-color:yellow\">&nbsp;&nbsp;\n\t");
      // The card button appears only when session noteofnote equals 1.
      if((Operator.compare(context.sessionScope().get(NOTEOFNOTE_KEY), 1.0D) != 0 ? 0 : 1) != 0) {
         context.write("\n  \t");
         context.outputStart();

         try {
            context.write("\n    <input type=\"button\" onclick='var sel = document.getElementById(\"textbox1\").contentWindow.getSelection();window.open(\"subnote.cfm?taid=");
            // taid sits inside a JavaScript string in a single-quoted onclick attribute, so it is
            // escaped for JavaScript first and for HTML second.
            context.write(escapeHtml(escapeJs(Caster.toString(context.us().get(TAID_KEY)))));
            context.write("&txt=\"+sel,\"expandKnow\",\"left=260,top=20,height=430,width=590,resizable=1,scrollbars=1\");' value=\"card\"/>&nbsp;&nbsp;\n    ");
         } finally {
            context.outputEnd();
         }

         context.write("\n\t");
      }

      context.write("\n\t\n    <input type=\"button\" onclick='var sel = document.getElementById(\"textbox1\").contentWindow.getSelection();window.open(\"http://en.wikipedia.org/wiki/\"+sel,\"expandKnow\",\"height=450,width=450,resizable=1,scrollbars=1\");' value=\"wiki\"/>&nbsp;&nbsp;\n\t <!--input type=\"button\" onclick=\"var c = frames['textbox1'].document.selection.createRange();c.execCommand('forecolor',false, 'Red');c.select();\" style=\"background-color:Red;width:25;height:23\" /-->\n\t<input type=\"button\" id=\"MakeBold\" accesskey=\"B\" onclick=\"doRichText('bold')\" style=\"background-image:url('icons/bold.gif');width:25;height:23;vertical-align:bottom\" />\n  <input type=\"button\" onclick=\"doRichText('italic')\" style=\"background-image:url('icons/italics.gif');width:25;height:23;vertical-align:bottom\" />\n  <input type=\"button\" onclick=\"doRichText('Underline')\" style=\"background-image:url('icons/underline.gif');width:25;height:23;vertical-align:bottom\" />\n  <input type=\"button\" onclick=\"doRichText('Strikethrough')\" style=\"background-image:url('icons/strikethrough.gif');width:25;height:23;vertical-align:bottom\" />\t\t\t\t\t\t\t\n  ");
      // list buttons only for browsers detected above
      if((Operator.compare(context.us().get(BROWSER_KEY), 1.0D) != 0 ? 0 : 1) != 0) {
         // These list buttons depend on browser equalling 1, which only the Chrome, Firefox or
         // Safari tests set.
         context.write("\n\t<input type=\"button\" onclick=\"doRichText('InsertOrderedList')\" style=\"background-image:url('icons/list_ordered.gif');width:25;height:23;vertical-align:bottom\" />\n\t<input type=\"button\" onclick=\"doRichText('InsertUnorderedList')\" style=\"background-image:url('icons/list_unordered.gif');width:25;height:23;vertical-align:bottom\" />\n  ");
      }

      // The Save button copies the editable iframe's body innerHTML into the hidden notes field
      // before the form submits.
      context.write("\n\t<input name=\"SaveEditingExit\" id=\"save1\" type=\"submit\" value=\"Save\" class=\"grey-btn\" onclick=\"var Editor1 = document.getElementById('textbox1');var EditorDoc = (Editor1.contentDocument || Editor1.contentWindow.document);var notes = document.getElementById('notes');notes.value = EditorDoc.body.innerHTML;onsub();\">\t\n  <br/>\n</div>\t\n\n");
      context.outputStart();

      try {
         context.write("\n<iframe id=\"textbox1\" name=\"textbox1\" src=\"getOneNote.cfm?taid=");
         // The iframe loads the note body separately by taid. Its onload sets designMode on, which
         // makes the loaded document editable.
         context.write(escapeHtml(Caster.toString(context.us().get(TAID_KEY))));
         context.write("\" onload=\"setFrm3();document.getElementById('textbox1').contentDocument.designMode='on';document.getElementById('textbox1').contentWindow.document.body.style.color='#444';\" contenteditable=\"true\" style=\"border:1px dotted;\"></iframe><br/>\n\t<input type=\"hidden\" id=\"notes\" name=\"notes\"/>\n\t\n  <br> \n  Tag: <input type=\"text\" name=\"tagE\" value=\"");
         // tagE is prefilled with the note's tag column, and the form's onSubmit copies it into
         // the hidden tag.
         context.write(escapeHtml(Caster.toString(context.get(context.us().getCollection(GETNOTE_KEY), TAG_KEY))));
         context.write("\" id=\"tagE\" size=\"30\">\n\t<input type=\"hidden\" name=\"tag\" id=\"tag\" value=\"\">\n\t");
         // The Map-to field is written only when session conMap equals 1.
         if((Operator.compare(context.sessionScope().get(CONMAP_KEY), 1.0D) != 0 ? 0 : 1) != 0) {
            context.write("\n\t  Map to:\n\t\t");
            // prefill the parent's tag when the note has a parent that was found
            if(((Operator.compare(Len.call(context, Caster.toString(context.get(context.us().getCollection(GETNOTE_KEY), PARENTID_KEY))), 0.0D) <= 0 ? 0 : 1) != 0
                  && (Operator.compare(VariableUtilImpl.recordcount(context, context.us().getCollection(GETP_KEY)), 0.0D) <= 0 ? 0 : 1) != 0 ? 1 : 0) != 0) {
               context.write("\n\t\t\t\t<input type=\"text\" name=\"parent\" id=\"tagX\" value=\"");
               // The value comes from the tag column of getP's first row.
               context.write(escapeHtml(Caster.toString(context.get(context.us().getCollection(GETP_KEY), TAG_KEY))));
               context.write("\" size=\"15\"><br>\n\t\t\t");
            } else {
               context.write("\t\t\t\t\n\t\t\t\t<input type=\"text\" name=\"parent\" id=\"tagX\" size=\"15\">\n\t\t");
            }

            context.write("\t\n\t");
         }

         context.write("\n\t\n\t<div align=\"right\">\n\t\t<input type=\"button\" name=\"cancel\" value=\"Cancel\" onclick=\"document.location='index.cfm';\" class=\"grey-btn\">&nbsp;\n  \t\t<input type=\"button\" name=\"del\" value=\"Delete\" onclick=\"delLink('delNote.cfm?taid=");
         // The Delete and Share handlers both take taid inside a quoted JavaScript string, hence
         // the double escaping.
         context.write(escapeHtml(escapeJs(Caster.toString(context.us().get(TAID_KEY)))));
         context.write("');\" class=\"grey-btn\" >&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;\n    \t<input type=\"button\" name=\"share\" value=\"Share\" onclick=\"sendNote('");
         context.write(escapeHtml(escapeJs(Caster.toString(context.us().get(TAID_KEY)))));
         context.write("');\" class=\"grey-btn\">&nbsp;\t\t\n\t\t");
         // upload button only when the image link does not start with a number
         if((Operator.compare(IsNumeric.call(context, Left.call(context, Caster.toString(context.get(context.us().getCollection(GETNOTE_KEY), IMAGELINK_KEY)), 6.0D)), false) != 0 ? 0 : 1) != 0) {
            context.write("\t\n\t\t\t<input type=\"button\" id=\"upnormal\" onclick=\"document.getElementById('uploadFile').style.display='block';document.getElementById('upnormal').style.display='none';\" value=\"Upload\" class=\"grey-btn\"/>&nbsp;&nbsp;\n\t\t");
         }

         context.write("\n\t\t<input name=\"SaveEditingExit\" type=\"submit\" value=\" Save \" onclick=\"var Editor1 = document.getElementById('textbox1');var EditorDoc = (Editor1.contentDocument || Editor1.contentWindow.document);var notes = document.getElementById('notes');notes.value = EditorDoc.body.innerHTML;onsub();\" >\t\n\t</div>\n\t\n\t<input type=\"hidden\" name=\"taid\" value=\"");
         // The editN action carries no query string, unlike the upload form, so taid is posted
         // here as a hidden field.
         context.write(escapeHtml(Caster.toString(context.us().get(TAID_KEY))));
         context.write("\">\t\n");
      } finally {
         context.outputEnd();
      }

      // This closing markup ends the editN form, the layout table and the body opened above.
      context.write("\n\t\t\n</form>\n</td>\n</tr>\n</table>\n\n</body>\n");
   }
}
