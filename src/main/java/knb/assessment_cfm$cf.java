/*
 * Renders an assessment form page in response to a request. It first probes outbound HTTP to
 * decide whether remote lookups are worth trying. When they are, it looks up the project and title
 * for the URL's taid, asks a remote web service for a note and embeds that note as a hidden field.
 * session.net carries the probe result into the branch inside the form, and callRemP records
 * whether the remote note was usable; when the probe failed or callRemP ends at 0, a textarea is
 * written so the user pastes the expected text instead. Every tag instance taken with use() is
 * handed back with reuse() in a finally block.
 */
package knb;

import javax.servlet.jsp.tagext.Tag;
import javax.servlet.jsp.tagext.IterationTag;
import railo.runtime.Page;
import railo.runtime.PageContext;
import railo.runtime.PageContextImpl;
import railo.runtime.exp.Abort;
import railo.runtime.exp.PageException;
import railo.runtime.functions.decision.IsDefined;
import railo.runtime.functions.string.HTMLEditFormat;
import railo.runtime.functions.string.Len;
import railo.runtime.op.Caster;
import railo.runtime.op.Operator;
import railo.runtime.tag.Http;
import railo.runtime.tag.Invoke;
import railo.runtime.tag.Query;
import railo.runtime.type.Collection;
import railo.runtime.type.KeyImpl;
import railo.runtime.util.VariableUtilImpl;

public final class assessment_cfm$cf extends Page {
   /**
    * Keys are resolved once in the static block and reused on every request for the scope,
    * structure and query-column lookups in call.
    */
   private static final Collection.Key cfhttpKey;
   private static final Collection.Key statusCodeKey;
   private static final Collection.Key netKey;
   private static final Collection.Key taidKey;
   private static final Collection.Key getNoteKey;
   private static final Collection.Key projectKey;
   private static final Collection.Key titleKey;
   private static final Collection.Key callRempKey;
   private static final Collection.Key pnoteKey;

   /**
    * Constant value returned to the runtime; nothing in call reads it.
    */
   public final int getVersion() {
      return 3010201;
   }

   public final long getSourceLastModified() {
      return 1411563746000L;
   }

   public final long getCompileTime() {
      return 1411564398380L;
   }

   /**
    * Writes the whole response in template order, with literal whitespace kept. The instance holds
    * no per-request state; everything lives in the session, variables and URL scopes.
    */
   public final void call(PageContext context) throws Throwable {
      context.write("\n");
      // Sets session.net to "0" only when the session has no value yet. A reply other than "200
      // OK" that raises no error sets nothing, so a value stored by an earlier request stays in
      // place.
      context.param("any", "session.net", "0");
      context.write("\n");

      // Connectivity probe: session.net becomes 1 when the request answers "200 OK", 0 on any error.
      try {
         try {
            context.write("\n\t");
            // Takes a pooled Http tag. The surrounding finally returns it whether the tag
            // completes, throws or aborts.
            Http http = (Http)context.use("railo.runtime.tag.Http");

            int httpStart;
            try {
               http.hasBody(true);
               http.setMethod("get");
               http.setUrl("http://www.google.com/");
               http.setResolveurl(true);
               // The 3-second timeout bounds how long each page load can stall on the probe when
               // the network is down.
               http.setTimeout(3.0D);
               // A non-zero start result asks for the body. The body is empty, so the loop only
               // lets the tag iterate until it stops requesting another pass.
               if ((httpStart = http.doStartTag()) != 0) {
                  context.initBody(http, httpStart);
                  httpBody: {
                     try {
                        while(http.doAfterBody() == IterationTag.EVAL_BODY_AGAIN) {
                        }
                        break httpBody;
                     } finally {
                        // Only a start result other than 1, the include-body value, pushed a
                        // buffered body in initBody. Only then must it be popped to keep the
                        // output stack balanced.
                        if (httpStart != 1) {
                           context.popBody();
                        }
                     }
                  }
               }

               // SKIP_PAGE from the end tag becomes a page-scope Abort, so nothing after this
               // point is written.
               if (http.doEndTag() == Tag.SKIP_PAGE) {
                  throw Abort.newInstance(Abort.SCOPE_PAGE);
               }
            } finally {
               context.reuse(http);
            }

            context.write("\n\t");
            // The Http tag leaves its result in the cfhttp structure of the variables scope. A
            // status such as "404 Not Found" fails this test and leaves session.net as it was.
            if (Operator.compare((Object)context.get(context.us().getCollection(cfhttpKey), statusCodeKey), "200 OK") == 0) {
               context.write("\n\t\t");
               context.sessionScope().set(netKey, Caster.toDouble(1.0D));
               context.write("\n\t");
            }

            context.write("\n\t\n");
         } catch (Throwable error) {
            // Abort is how the page ends itself, so it passes through instead of being handled as
            // a failed probe.
            if (Abort.isAbort(error)) {
               throw error;
            }

            // The previous catch value is saved and restored around the handler, so this error is
            // exposed as the current catch only while the handler runs.
            PageException previousCatch = ((PageContextImpl)(Object)context).getCatch();
            PageException pageException = Caster.toPageException(error);
            ((PageContextImpl)(Object)context).setCatch(pageException, true, true);
            context.sessionScope().set(netKey, Caster.toDouble(0.0D));
            ((PageContextImpl)(Object)context).setCatch(previousCatch);
         }
      } catch (Throwable error) {
         throw error;
      }

      // The script sizes the window to the viewport minus 50 pixels; for example, a
      // 1280-pixel-wide browser gives 1230. The window takes as its content the div with id knass
      // written next.
      context.write("\n\t\n<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.01 Transitional//EN\">\n<html>\n<head>\n<title>Knowledge NoteBook Settings</title>\n  <link rel=\"stylesheet\" type=\"text/css\" href=\"/ext/css/ext-all.css\" />\t\n  <link rel=\"stylesheet\" type=\"text/css\" href=\"/ext/css/win2009.css\" />\t\n\t<link rel=\"stylesheet\" type=\"text/css\" href=\"/ext/css/core.css\" />\n\t<link rel=\"stylesheet\" type=\"text/css\" href=\"/ext/css/list-knb.css\" />\n  <script type=\"text/javascript\" src=\"/ext/ext-base.js\"></script>\n  <script type=\"text/javascript\" src=\"/ext/ext-all-debug.js\"></script>\t\n<script type=\"text/javascript\">\n\nExt.ns(\"Ext.ux\");\nExt.ux.BlueWindow = Ext.extend(Ext.Window, {\n    frame: false,\n\n    shadowOffset: 7,\n\n    baseCls: 'x-window-blue',\n\n    onRender: function() {\n        Ext.ux.BlueWindow.superclass.onRender.apply(this, arguments);\n        this.corner = this.el.insertFirst({\n            cls: 'x-window-blue-header-corner',\n            cn: [{\n                cls: 'x-window-blue-top',\n                style: 'margin: 0 5px'\n            }, {\n                cls: 'x-window-blue-top',\n                style: 'margin: 0 3px'\n            }, {\n                cls: 'x-window-blue-top',\n                style: 'margin: 0 2px'\n            }, {\n                cls: 'x-window-blue-top',\n                style: 'margin: 0 1px;height:2px'\n            }]\n        });\n    },\n\n    makeFloating: function() {\n        Ext.ux.BlueWindow.superclass.makeFloating.apply(this, arguments);\n        this.el.shadow.adjusts.t = 3;\n        this.el.shadow.adjusts.h += (Ext.isIE ? -8 : 3);\n    },\n\n    getFrameHeight: function() {\n        return Ext.ux.BlueWindow.superclass.getFrameHeight.apply(this, arguments) + this.corner.getHeight();\n    }\n});\n\nExt.onReady(function() {\n\t\tvar wid,heit;\n\t\tif (navigator.appName == \"Netscape\") {\n        wid = window.innerWidth - 50 ;\n\t\t\t\theit = window.innerHeight - 50; \n\t\t\t }\t\n\t\tif  (navigator.appName.indexOf(\"Microsoft\") !=-1) {\n\t\t\t\twid = document.body.offsetWidth - 50;\n\t\t\t\theit = document.body.offsetHeight - 50;\n\t\t\t}\t \n    w = new Ext.ux.BlueWindow({\n        title: 'Knowledge NoteBook',\n        x: 22, y: 20,\n        height:heit,\n\t\t\t\twidth:wid,\n        autoScroll: true,\n\t\t\t\tclosable:false,\n\t\t\t\tcontentEl:'knass',\n        bodyStyle: {\n            padding: '10px'\n        }\t\t\t\t\t\t\t\n    });\n    w.show();\n});\n");
      // The form posts to processassessment.cfm with a requestTimeout URL parameter of 3600.
      context.write("</script>\n</head>\n\n<body>\n<br/>\n<div id=\"knass\">\n<form action=\"processassessment.cfm?requestTimeout=3600\" method=\"post\">\n\n<table bgcolor=\"#EFF9FC\"\" align=\"center\"> \n<tr><td colspan=\"3\" height=\"5\"><b>Let's Assess Our Learning</b></td></tr>\n<tr><td colspan=\"3\" height=\"5\"></td></tr>\n\t\n");
      // callRemP starts at 1, meaning the remote note is still expected. Later branches lower it
      // to 0 to ask for the manual textarea.
      context.param("any", "callRemP", "1");
      context.write("\n");
      // The comparison is numeric, so both the "0" default and a stored 0.0 fail it. Only a
      // successful probe enters the lookup.
      if (Operator.compare(context.sessionScope().get(netKey), 1.0D) == 0) {
         context.write("\n\t  ");
         context.outputStart();

         try {
            // The query body is accumulated as SQL text, and the result is stored as getNote in
            // the variables scope.
            Query query = (Query)context.use("railo.runtime.tag.Query");

            try {
               query.setName("getNote");
               int queryStart;
               if ((queryStart = query.doStartTag()) != 0) {
                  context.initBody(query, queryStart);

                  try {
                     do {
                        context.write("\n\t\t  select project,title\n\t\t  from mytamain\n\t\t  where taid = ");
                        // url.taid is written with writePSQ, the writer for values placed inside a
                        // query body, not with plain write.
                        context.writePSQ(context.urlScope().get(taidKey));
                        context.write("\n\t  ");
                     } while(query.doAfterBody() == IterationTag.EVAL_BODY_AGAIN);
                  } catch (Throwable error) {
                     // Errors while building the body go to the tag's own doCatch. doFinally runs
                     // after the body has been popped.
                     query.doCatch(error);
                  } finally {
                     if (queryStart != 1) {
                        context.popBody();
                     }

                     query.doFinally();
                  }
               }

               if (query.doEndTag() == Tag.SKIP_PAGE) {
                  throw Abort.newInstance(Abort.SCOPE_PAGE);
               }
            } finally {
               context.reuse(query);
            }
         } finally {
            context.outputEnd();
         }

         context.write("\n\t  ");
         // Zero rows, for instance when the taid matches no record, leads to the apology message
         // and an abort instead of the form fields.
         if (Operator.compare(VariableUtilImpl.recordcount(context, context.us().getCollection(getNoteKey)), 0.0D) > 0) {
            context.write("\n\t\t");

            try {
               try {
                  context.write("\n\t\t");
                  Invoke invoke = (Invoke)context.use("railo.runtime.tag.Invoke");

                  int invokeStart;
                  try {
                     invoke.hasBody(true);
                     // The getNote row's project and title are passed as subject and topic. The
                     // service result is stored as pNote.
                     invoke.setWebservice("http://203.0.113.10/kn/getP.cfc?wsdl");
                     invoke.setMethod("getPnote");
                     invoke.setDynamicAttribute((String)null, "subject", context.get(context.us().getCollection(getNoteKey), projectKey));
                     invoke.setDynamicAttribute((String)null, "topic", context.get(context.us().getCollection(getNoteKey), titleKey));
                     invoke.setReturnvariable("pNote");
                     if ((invokeStart = invoke.doStartTag()) != 0) {
                        context.initBody(invoke, invokeStart);
                        invokeBody: {
                           try {
                              do {
                                 context.write(" \n\t\t");
                              } while(invoke.doAfterBody() == IterationTag.EVAL_BODY_AGAIN);
                              break invokeBody;
                           } finally {
                              if (invokeStart != 1) {
                                 context.popBody();
                              }
                           }
                        }
                     }

                     if (invoke.doEndTag() == Tag.SKIP_PAGE) {
                        throw Abort.newInstance(Abort.SCOPE_PAGE);
                     }
                  } finally {
                     context.reuse(invoke);
                  }

                  context.write(" \n\t\t\t\n\t\t");
               } catch (Throwable error) {
                  // Any other failure of the remote call sets callRemP to 0 so the textarea is
                  // written further down. Abort still propagates.
                  if (Abort.isAbort(error)) {
                     throw error;
                  }

                  PageException previousCatch = ((PageContextImpl)(Object)context).getCatch();
                  PageException pageException = Caster.toPageException(error);
                  ((PageContextImpl)(Object)context).setCatch(pageException, true, true);
                  context.write(" ");
                  context.us().set(callRempKey, Caster.toDouble(0.0D));
                  context.write(" ");
                  ((PageContextImpl)(Object)context).setCatch(previousCatch);
               }
            } catch (Throwable error) {
               throw error;
            }

            context.write("\n\t\t");
            // Java's && short-circuits here, so pNote is read only while callRemP is still 1, that
            // is, after an invoke that did not fail. A note of 30 characters or fewer, say 20,
            // fails the length test and takes the else branch.
            if ((boolean)(((boolean)(Operator.compare(context.us().get(callRempKey), 1.0D) == 0 ? true : false) && (boolean)(Operator.compare(Len.call(context, Caster.toString(context.us().get(pnoteKey))), 30.0D) > 0 ? true : false) ? true : false))) {
               context.write("\n\t\t\t");
               context.outputStart();

               try {
                  context.write("\n\t\t\t<input type=\"hidden\" name=\"textURL\" value=\"");
                  // The note is HTML-escaped before it goes into the value attribute, so quotes or
                  // angle brackets in it cannot end the attribute early.
                  context.write(HTMLEditFormat.call(context, Caster.toString(context.us().get(pnoteKey))));
                  context.write("\">\n\t\t\t");
               } finally {
                  context.outputEnd();
               }

               context.write("\n\t\t");
            } else {
               context.write("\n\t\t\t");
               // Setting 0 here routes a short note to the manual textarea below.
               context.us().set(callRempKey, Caster.toDouble(0.0D));
               context.write("\n\t\t");
            }

            context.write("\n\t\t\n\t ");
         } else {
            context.write("\n\t\tSorry, your note isn't available for assessment.\n\t\t");
            // After the apology the abort tag runs. When its end tag returns SKIP_PAGE, the Abort
            // thrown stops output before the taid field, the buttons and the closing markup.
            railo.runtime.tag.Abort abort = (railo.runtime.tag.Abort)context.use("railo.runtime.tag.Abort");

            try {
               abort.doStartTag();
               if (abort.doEndTag() == Tag.SKIP_PAGE) {
                  throw Abort.newInstance(Abort.SCOPE_PAGE);
               }
            } finally {
               context.reuse(abort);
            }

            context.write("\n\t ");
         }

         context.write("\n\t \n");
      } else {
         // Without a working connection the lookup is skipped and the user pastes the expected
         // text. callRemP keeps its default of 1 here, so the check below does not add a second
         // textarea.
         context.write("\n\t<tr>\n\t<td width=\"2%\" valign=\"top\"></td>\n\t<td colspan=\"2\">Content of Expected Learning (copy/paste notes from your professor/instructor):</td>\n\t</tr>\n\t<td width=\"2%\" valign=\"top\"></td>\n\t<td colspan=\"2\"><textarea name=\"expectedText\" cols=90 rows=28></textarea></td>\n\t</tr>\n");
      }

      context.write("\n\n\t\t\n");
      // This branch is reached with callRemP at 0, meaning the invoke failed or the note was too
      // short. The user then types the text that the remote note would have supplied.
      if (Operator.compare(context.us().get(callRempKey), 0.0D) == 0) {
         context.write("\n\t<tr>\n\t<td width=\"2%\" valign=\"top\"></td>\n\t<td colspan=\"2\">Content of Expected Learning (copy/paste notes from your professor/instructor):</td>\n\t</tr>\n\t<td width=\"2%\" valign=\"top\"></td>\n\t<td colspan=\"2\"><textarea name=\"expectedText\" cols=90 rows=28></textarea></td>\n\t</tr>\n");
      }

      context.write("\t\n\n");
      // taid is forwarded to the processing page only when the URL carried it, escaped the same
      // way as the note.
      if (IsDefined.call(context, "URL.taid")) {
         context.write("\n");
         context.outputStart();

         try {
            context.write("\n<input type=\"hidden\" name=\"taid\" value=\"");
            context.write(HTMLEditFormat.call(context, Caster.toString(context.urlScope().get(taidKey))));
            context.write("\">\n");
         } finally {
            context.outputEnd();
         }

         context.write("\n");
      }

      // Cancel navigates to index.cfm without submitting. The submit handler only relabels and
      // recolours the button while the post proceeds.
      context.write("\n<tr><td colspan=\"3\" height=\"7\"></td></tr>\n<tr><td colspan=\"3\"><!-- <b>It may take 2 to 3 minutes to process (notice the color of the button will change to <font color=\"navy\">navy while processing...</font>)</b> --></td></tr>\n<tr><td colspan=\"3\" height=\"7\"></td></tr>\n<tr><td colspan=\"3\" align=\"right\"><input type=\"button\" name=\"cancel\" value=\"Cancel\" onclick=\"document.location.href='index.cfm';\">&nbsp;&nbsp;<input type=\"submit\" id=\"ass\" value=\"Tell me how I'm doing!\" onclick=\"document.getElementById('ass').innerHTML='working...';document.getElementById('ass').style.color='navy';\">&nbsp;&nbsp;&nbsp;&nbsp;</td>\n</tr>\n\n</table>\n\n</form>\n\n</div>\n</body>\n</html>\n");
   }

   static {
      // Built once at class load. Each key matches a variable, structure member or column name
      // used in call; for example, CALLREMP serves callRemP.
      cfhttpKey = KeyImpl.getInstance("CFHTTP");
      statusCodeKey = KeyImpl.getInstance("STATUSCODE");
      netKey = KeyImpl.getInstance("NET");
      taidKey = KeyImpl.getInstance("TAID");
      getNoteKey = KeyImpl.getInstance("GETNOTE");
      projectKey = KeyImpl.getInstance("PROJECT");
      titleKey = KeyImpl.getInstance("TITLE");
      callRempKey = KeyImpl.getInstance("CALLREMP");
      pnoteKey = KeyImpl.getInstance("PNOTE");
   }
}
