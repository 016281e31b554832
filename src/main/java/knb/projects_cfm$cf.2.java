/*
 * Builds an HTML page listing the mytaMAIN rows for one project and the session user, newest
 * first. call first registers two helper functions, getKids and getKid, in the variables scope,
 * because the row loop later finds them by name through getFunction. udfCall then runs the body
 * for whichever index the constructor gave each function. For every row the page prints the date,
 * subject and tag, and then the notes. When the notes have sub-notes, each sub-note name in them
 * is turned into a popup link. The image fields decide whether a custom tag, an inline image or
 * plain links come after the notes. Query columns are read through pageContext.us(), and the
 * counter graf lives in that shared scope too.
 */
package knb;

import java.net.URLEncoder;
import railo.runtime.Page;
import railo.runtime.PageContext;
import railo.runtime.PageContextImpl;
import railo.runtime.exp.Abort;
import railo.runtime.exp.PageException;
import railo.runtime.functions.displayFormatting.DateFormat;
import railo.runtime.functions.displayFormatting.ParagraphFormat;
import railo.runtime.functions.query.ValueList;
import railo.runtime.functions.string.FindNoCase;
import railo.runtime.functions.string.HTMLEditFormat;
import railo.runtime.functions.string.Len;
import railo.runtime.functions.string.Replace;
import railo.runtime.functions.string.Right;
import railo.runtime.functions.string.Trim;
import railo.runtime.interpreter.VariableInterpreter;
import railo.runtime.op.Caster;
import railo.runtime.op.Operator;
import railo.runtime.tag.Module;
import railo.runtime.tag.Query;
import railo.runtime.tag.QueryParam;
import railo.runtime.type.Array;
import railo.runtime.type.Collection;
import railo.runtime.type.FunctionArgument;
import railo.runtime.type.FunctionArgumentImpl;
import railo.runtime.type.KeyImpl;
import railo.runtime.type.List;
import railo.runtime.type.QueryImpl;
import railo.runtime.type.UDF;
import railo.runtime.type.UDFImpl;
import railo.runtime.type.UDFProperties;
import railo.runtime.type.ref.VariableReference;
import railo.runtime.util.NumberIterator;

/**
 * The page body runs in call, and udfCall runs the bodies of the two functions that call
 * registers.
 */
public final class projects_cfm$cf extends Page {
   /**
    * Describes getKids: it takes one numeric argument named taid, and its function index is 0,
    * which selects case 0 in udfCall.
    */
   private final UDFProperties getKidsProps;
   /**
    * Describes getKid: it takes one numeric argument named subnoteid, and its function index is 1,
    * which selects case 1 in udfCall.
    */
   private final UDFProperties getKidProps;
   /**
    * Every key below is created once in the static block and reused for all scope reads and
    * writes.
    */
   private static final Collection.Key getKidsKey;
   private static final Collection.Key taidArgKey;
   private static final Collection.Key getKidKey;
   private static final Collection.Key subnoteidArgKey;
   private static final Collection.Key attributesKey;
   private static final Collection.Key dsKey;
   private static final Collection.Key projKey;
   private static final Collection.Key useridKey;
   private static final Collection.Key ddateKey;
   private static final Collection.Key projectKey;
   private static final Collection.Key taidKey;
   private static final Collection.Key imagelinkKey;
   private static final Collection.Key grafKey;
   private static final Collection.Key imageynKey;
   private static final Collection.Key tagKey;
   private static final Collection.Key notesKey;
   private static final Collection.Key notesxKey;
   private static final Collection.Key subviewKey;
   private static final Collection.Key iKey;
   private static final Collection.Key imageatbottomKey;
   private static final Collection.Key dataKey;
   private static final Collection.Key kidKey;
   private static final Collection.Key subnoteidKey;
   private static final Collection.Key subnotenameKey;

   public projects_cfm$cf() {
      // The index passed here (0 or 1) must match the case label in udfCall; if one changes
      // without the other, a call runs the wrong query body.
      this.getKidsProps = new UDFProperties(this, new FunctionArgument[]{new FunctionArgumentImpl(taidArgKey, "numeric", (short)5, true, 0, true, "", "", null)}, 0, "getKids", (short)7, null, false, false, 1, "", "", "", null, null, null);
      this.getKidProps = new UDFProperties(this, new FunctionArgument[]{new FunctionArgumentImpl(subnoteidArgKey, "numeric", (short)5, true, 0, true, "", "", null)}, 1, "getKid", (short)7, null, false, false, 1, "", "", "", null, null, null);
   }

   public final int getVersion() {
      return 3010201;
   }

   public final long getSourceLastModified() {
      return 1373684268000L;
   }

   public final long getCompileTime() {
      return 1373684284629L;
   }

   public final void call(PageContext pageContext) throws Throwable {
      // These two sets must come before the row loop, because the loop finds both functions by
      // name through getFunction. Moved after it, the lookups would find nothing under those
      // names.
      pageContext.variablesScope().set(getKidsKey, (Object)(new UDFImpl(this.getKidsProps)));
      pageContext.variablesScope().set(getKidKey, (Object)(new UDFImpl(this.getKidProps)));
      // floatIt moves the element an eighth of the remaining distance toward its target, then
      // schedules itself again after 10 ms. For example, with cy at 0 and a target of 80, the next
      // step sets cy to 0 + 80/8 = 10.
      pageContext.write("<script type=\"text/javascript\">\r\n\r\nvar ns = (navigator.appName.indexOf(\"Netscape\") != -1);\r\nvar d = document;\r\n\r\nfunction JSFX_FloatDiv(id, sx, sy)\r\n{\r\n\tvar max = document.getElementById(id).offsetHeight - document.getElementById(id).offsetHeight - 20;\r\n\tvar el=d.getElementById(id);\r\n\tvar px = document.layers ? \"\" : \"px\";\r\n\twindow[id + \"_obj\"] = el;\r\n\tif(d.layers)el.style=el;\r\n\tel.cx = el.sx = sx;el.cy = el.sy = sy;\r\n\tel.sP=function(x,y){this.style.left=x+px;this.style.top=y+px;};\r\n\r\n\tel.floatIt=function()\r\n\t{\r\n\t\tvar pX, pY;\r\n\t\tpX = (this.sx >= 0) ? 0 : ns ? innerWidth : \r\n\t\tdocument.documentElement && document.documentElement.clientWidth ? \r\n\t\tdocument.documentElement.clientWidth : document.body.clientWidth;\r\n\t\tpY = ns ? pageYOffset : document.documentElement && document.documentElement.scrollTop ? \r\n\t\tdocument.documentElement.scrollTop : document.body.scrollTop;\r\n\t\t\r\n\t\tif(this.sy<0) {\r\n\t\t\tpY += ns ? innerHeight : document.documentElement && document.documentElement.clientHeight ? \r\n\t\t\tdocument.documentElement.clientHeight : document.body.clientHeight;\r\n\t\t}\r\n\t\tif(pY > max) {\r\n\t\t\tpY = max;\r\n\t\t}\t\t\r\n\t\t\r\n\t\tthis.cx += (pX + this.sx - this.cx)/8;\r\n\t\tthis.cy += (pY + this.sy - this.cy)/8;\r\n\r\n\t\tthis.sP(this.cx, this.cy);\r\n\t\t\r\n\t\tsetTimeout(this.id + \"_obj.floatIt()\", 10);\r\n\t\t\r\n\t}\r\n\treturn el;\r\n}\r\n\r\nJSFX_FloatDiv(\"catDetail#currentrow#X\", 10, 10).floatIt();\r\n");
      pageContext.write("</script>\r\n\r\n");
      pageContext.write("\r\n");
      pageContext.write("\r\n\r\n    ");
      // outputStart is paired with outputEnd in the finally below, so the output mode is restored
      // even when the query throws.
      pageContext.outputStart();

      try {
         // The tag comes from the context's pool and must go back through reuse in the finally.
         // Its datasource is attributes.ds, and its result is stored as data, which the row loop
         // later fetches with getQuery("data").
         Query query1 = (Query)pageContext.use("railo.runtime.tag.Query");

         try {
            query1.setDatasource(Caster.toString(pageContext.get(pageContext.us().getCollection(attributesKey), dsKey)));
            query1.setName("data");
            // Following the JSP tag constants, a start result of 0 skips the body. Any other value
            // calls initBody, which collects the SQL text written below. The do-while repeats that
            // body only while doAfterBody returns 2.
            int startResult = query1.doStartTag();
            if (startResult != 0) {
               pageContext.initBody(query1, startResult);

               try {
                  do {
                     // This SQL text goes into the tag body, not into the response. The project
                     // value is placed between quotes in the text, while the user id is bound as a
                     // parameter.
                     pageContext.write("\r\n    SELECT taid,project,tag,dDate,imageYN,imagelink,notes\r\n    FROM mytaMAIN\r\n    where project = '");
                     pageContext.writePSQ(pageContext.get(pageContext.us().getCollection(attributesKey), projKey));
                     pageContext.write("'\r\n\t\t\t\t\tand uid = ");
                     QueryParam queryParam1 = (QueryParam)pageContext.use("railo.runtime.tag.QueryParam");

                     try {
                        // The user id comes from session.userid and is bound as a VARCHAR of at
                        // most 128 characters.
                        queryParam1.setValue(pageContext.sessionScope().get(useridKey));
                        queryParam1.setCfsqltype("CF_SQL_VARCHAR");
                        queryParam1.setMaxlength(128.0D);
                        queryParam1.doStartTag();
                        // An end result of 5 (SKIP_PAGE) ends the whole request through Abort
                        // rather than letting the page continue.
                        if (queryParam1.doEndTag() == 5) {
                           throw Abort.newInstance(0);
                        }
                     } finally {
                        pageContext.reuse(queryParam1);
                     }

                     pageContext.write("\r\n\t\torder by ddate desc\t\t\r\n    ");
                  } while(query1.doAfterBody() == 2);
               } catch (Throwable t) {
                  // Any error in the body goes to the tag's doCatch, and doFinally runs in every
                  // case.
                  query1.doCatch(t);
               } finally {
                  // A start result of 1 writes straight to the current output, so no body buffer
                  // was pushed. Popping then would remove a buffer that belongs to the page.
                  if (startResult != 1) {
                     pageContext.popBody();
                  }
                  query1.doFinally();
               }
            }

            // As with the parameter tag, SKIP_PAGE from the query's end tag ends the request.
            if (query1.doEndTag() == 5) {
               throw Abort.newInstance(0);
            }
         } finally {
            pageContext.reuse(query1);
         }
      } finally {
         pageContext.outputEnd();
      }

      pageContext.write("\r\n\t\t\r\n\t\t");
      // Sets graf to "0" only when it is not defined yet, so the increments in the loop always
      // have a number to add to. For example, with no earlier graf, two rows whose links end in
      // png leave it at 2.
      pageContext.param("any", "graf", "0");
      pageContext.write("\r\n\t\t\r\n\t\t<table style=\"float:left\">\r\n\t\t<tr bgcolor=\"lightyellow\">\r\n\t\t<td>Date</td><td width=\"2%\"></td>\r\n\t\t<td>Subject</td><td width=\"2%\"></td>\r\n\t\t<td>Tag</td><td width=\"2%\"></td>\r\n\t\t<td>Notes</td>\r\n\t\t</tr>\r\n\t\t");
      pageContext.outputStart();

      try {
         // The query is pushed onto the scope stack used by us(), so names such as taid, notes and
         // project resolve to the current row. The finally pops it again.
         QueryImpl query = (QueryImpl)pageContext.getQuery("data");
         // With a record count of 0 the whole loop is skipped, and only the header row is written
         // before the table closes.
         boolean doBody = query.getRecordcount() > 0;
         if (doBody) {
            // The iterator runs from row 1 to the record count and is moved on by hand at the end
            // of each pass.
            NumberIterator it = NumberIterator.load(1.0D, (double)query.getRecordcount());
            pageContext.us().addCollection(query);

            try {
               while(it.isValid()) {
                  int row = it.current();
                  // stop once the row can no longer be selected
                  if (!query.go(row, pageContext.getId())) {
                     break;
                  }

                  pageContext.write("\r\n\t\t<tr>\r\n\t\t<td style=\"vertical-align:top\">");
                  // Writes the row's dDate in mm/dd/yyyy form.
                  pageContext.write(DateFormat.call(pageContext, pageContext.us().get(ddateKey), "mm/dd/yyyy"));
                  pageContext.write("</td><td width=\"2%\"></td>\r\n\t\t<td style=\"vertical-align:top\">\r\n\t\t\t");
                  // A project that is empty after trimming (length below 1) gets a "Place Holder"
                  // link. Otherwise the escaped project name is the link text. Both links call
                  // edit with the row's taid.
                  doBody = Operator.compare(Len.call(pageContext, Trim.call(pageContext, Caster.toString(pageContext.us().get(projectKey)))), 1.0D) < 0;
                  if (doBody) {
                     pageContext.write("\r\n\t\t\t\t<a href=\"javascript:edit(");
                     pageContext.write(Caster.toString(pageContext.us().get(taidKey)));
                     pageContext.write(")\">Place Holder</a>&nbsp;\t\r\n\t\t\t");
                  } else {
                     pageContext.write("\t\t\t\t\t\r\n\t\t\t\t<a href=\"javascript:edit(");
                     pageContext.write(Caster.toString(pageContext.us().get(taidKey)));
                     pageContext.write(")\">");
                     pageContext.write(HTMLEditFormat.call(pageContext, Caster.toString(pageContext.us().get(projectKey))));
                     pageContext.write("</a>&nbsp;\r\n\t\t\t");
                  }

                  pageContext.write("\t\t\t\r\n\t\t\t");
                  // A link ending in png adds 1 to graf. For example, "chart.png" gives
                  // Right(...,3) = "png", and graf goes from 0 to 1.
                  doBody = Operator.compare(Right.call(pageContext, Caster.toString(pageContext.us().get(imagelinkKey)), 3.0D), "png") == 0;
                  if (doBody) {
                     pageContext.write("\r\n\t\t\t\t");
                     pageContext.us().set(grafKey, (Object)Caster.toDouble(Caster.toDoubleValue(pageContext.us().get(grafKey)) + 1.0D));
                     pageContext.write("\r\n\t\t\t");
                  }

                  pageContext.write("\r\n\t\t\t");
                  // An empty imageYN (length 0) also adds 1 to graf, so a row with an empty
                  // imageYN and a png link adds 2 in total.
                  doBody = Operator.compare(Len.call(pageContext, Caster.toString(pageContext.us().get(imageynKey))), 0.0D) != 0;
                  if (!doBody) {
                     pageContext.write("\t\t\t\t\t\t\t\t\t\t\t\t\r\n\t\t\t\t");
                     pageContext.us().set(grafKey, (Object)Caster.toDouble(Caster.toDoubleValue(pageContext.us().get(grafKey)) + 1.0D));
                     pageContext.write("\r\n\t\t\t");
                  }

                  pageContext.write("\t\r\n\t\t</td>\r\n\t\t<td width=\"2%\"></td>\r\n\t\t<td style=\"vertical-align:top\">");
                  pageContext.write(HTMLEditFormat.call(pageContext, Caster.toString(pageContext.us().get(tagKey))));
                  pageContext.write("</td><td y=\"2%\"></td>\r\n\t\t<td style=\"vertical-align:top; width:50%\">\t\t\r\n\t\t \t");
                  // getKids returns a comma list of sub-note ids for the row's taid. A non-empty
                  // list selects the linking branch, and an empty one prints the notes through
                  // ParagraphFormat. The list is fetched again below, so such a row runs the
                  // sub-note query twice.
                  doBody = Operator.compare((Object)pageContext.getFunction(pageContext.us(), getKidsKey, new Object[]{pageContext.us().get(taidKey)}), "") != 0;
                  if (doBody) {
                     pageContext.write(" \r\n\t\t\t\t\t\t\t");
                     // The links are built in the copy notesx, so notes itself stays unchanged for
                     // the image-tag search after this block.
                     pageContext.us().set(notesxKey, pageContext.us().get(notesKey));
                     pageContext.write("\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\r\n\t\t\t\t\t\t\t");
                     // Empty items are dropped, so "3,,7" gives two elements, 3 and 7.
                     Array elements = List.listToArrayRemoveEmpty(Caster.toString(pageContext.getFunction(pageContext.us(), getKidsKey, new Object[]{pageContext.us().get(taidKey)})), ',');
                     int sc = elements.size();
                     VariableReference refI = VariableInterpreter.getVariableReference(pageContext, "i");

                     // Each pass handles one sub-note id. getKid runs one query per call and is
                     // called three times per pass.
                     for(int i = 1; i <= sc; ++i) {
                        refI.set(pageContext, elements.getE(i));
                        pageContext.write("\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\r\n\t\t\t\t\t\t\t\t\t");
                        // subview holds a window.open call for getsubnote2.cfm. It passes the
                        // sub-note id, and the sub-note name URL-encoded as UTF-8 in txt, and
                        // opens a 590 by 410 resizable window named expandKnow.
                        pageContext.us().set(subviewKey, "window.open(\"getsubnote2.cfm?subnoteid=".concat(Caster.toString(pageContext.us().get(iKey))).concat("&txt=").concat(URLEncoder.encode(Caster.toString(pageContext.getFunction(pageContext.us(), getKidKey, new Object[]{pageContext.us().get(iKey)})), "UTF-8")).concat("\",\"expandKnow\",\"left=260,top=20,height=410,width=590,resizable=1,scrollbars=1\")"));
                        pageContext.write("\r\n\t\t\t\t\t\t\t    ");
                        // Replace changes only the first match of the sub-note name in notesx into
                        // an anchor. The anchor's onclick is subview and its text is the escaped
                        // name. If the name does not occur in the notes, notesx stays as it was.
                        // Each pass works on the result of the one before.
                        pageContext.us().set(notesxKey, Replace.call(pageContext, Caster.toString(pageContext.us().get(notesxKey)), Caster.toString(pageContext.getFunction(pageContext.us(), getKidKey, new Object[]{pageContext.us().get(iKey)})), "<a href='#' onclick='".concat(Caster.toString(pageContext.us().get(subviewKey))).concat("'>").concat(HTMLEditFormat.call(pageContext, Caster.toString(pageContext.getFunction(pageContext.us(), getKidKey, new Object[]{pageContext.us().get(iKey)})))).concat("</a>")));
                        pageContext.write("\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\r\n\t\t\t\t\t\t\t");
                     }

                     pageContext.write("\r\n\t\t\t\t\t\t\t");
                     // notesx is written without escaping, since it carries the anchors built
                     // above.
                     pageContext.write(Caster.toString(pageContext.us().get(notesxKey)));
                     pageContext.write("\t\r\n\t\t\t");
                  } else {
                     pageContext.write("\r\n\t\t\t\t\t\t\t");
                     // With no sub-notes, the raw notes go through ParagraphFormat instead.
                     pageContext.write(ParagraphFormat.call(pageContext, Caster.toString(pageContext.us().get(notesKey))));
                     pageContext.write("\r\n\t\t\t");
                  }

                  pageContext.write("\r\n\t\t\t");
                  // FindNoCase ignores case, so imageatbottom is 1 only when the notes contain no
                  // img tag with src starting ./images/, in either double or single quotes.
                  // Otherwise it is 0.
                  doBody = !Caster.toBooleanValue(FindNoCase.call(pageContext, "<img src=\"./images/", Caster.toString(pageContext.us().get(notesKey)))) && !Caster.toBooleanValue(FindNoCase.call(pageContext, "<img src='./images/", Caster.toString(pageContext.us().get(notesKey))));
                  if (doBody) {
                     pageContext.write("\r\n\t\t\t    ");
                     pageContext.us().set(imageatbottomKey, Caster.toDouble(1.0D));
                     pageContext.write("\r\n\t\t\t");
                  } else {
                     pageContext.write("\r\n\t\t\t\t");
                     pageContext.us().set(imageatbottomKey, Caster.toDouble(0.0D));
                     pageContext.write("\r\n\t\t\t");
                  }

                  pageContext.write("\r\n\t\t\t");
                  // When imageYN is 1 and the notes have no image, the custom tag
                  // qualerel.getImages2 runs without a body, receiving dsx and the row's taid.
                  // When imageYN is 1 and the notes do have an image, the else branch writes an
                  // inline image instead. Any other imageYN writes neither.
                  doBody = Operator.compare(pageContext.us().get(imageynKey), 1.0D) == 0 && Operator.compare(pageContext.us().get(imageatbottomKey), 1.0D) == 0;
                  if (doBody) {
                     pageContext.write("\r\n\t\t\t\t");
                     Module module = (Module)pageContext.use("railo.runtime.tag.Module");

                     try {
                        module.hasBody(false);
                        module.setDynamicAttribute((String)null, "name", "qualerel.getImages2");
                        module.setDynamicAttribute((String)null, "dsx", pageContext.get(pageContext.us().getCollection(attributesKey), dsKey));
                        module.setDynamicAttribute((String)null, "taid", pageContext.us().get(taidKey));
                        module.doStartTag();
                        // As elsewhere, SKIP_PAGE from the custom tag ends the whole request.
                        if (module.doEndTag() == 5) {
                           throw Abort.newInstance(0);
                        }
                     } finally {
                        pageContext.reuse(module);
                     }

                     pageContext.write("\r\n\t\t\t");
                  } else {
                     doBody = Operator.compare(pageContext.us().get(imageynKey), 1.0D) == 0 && Operator.compare(pageContext.us().get(imageatbottomKey), 0.0D) == 0;
                     if (doBody) {
                        pageContext.write("\r\n\t\t\t  ");

                        // When writing the inline image throws anything but an abort, a link to
                        // the same file is written instead. Aborts are rethrown so that ending the
                        // request is not swallowed.
                        try {
                           try {
                              pageContext.write("\r\n\t\t\t    <img src=\"/knb/images/");
                              pageContext.write(HTMLEditFormat.call(pageContext, Caster.toString(pageContext.us().get(imagelinkKey))));
                              pageContext.write("\" alt=\"\">\r\n\t\t\t\t\r\n\t\t\t\t");
                           } catch (Throwable t) {
                              if (Abort.isAbort(t)) {
                                 throw t;
                              }

                              // The earlier caught error is saved and restored after the fallback
                              // link, so the page's catch state is the same before and after this
                              // block.
                              PageException pe = ((PageContextImpl)pageContext).getCatch();
                              PageException pe1 = Caster.toPageException(t);
                              ((PageContextImpl)pageContext).setCatch(pe1, true, true);
                              pageContext.write("<a href=\"/knb/images/");
                              pageContext.write(HTMLEditFormat.call(pageContext, Caster.toString(pageContext.us().get(imagelinkKey))));
                              pageContext.write("\" target=\"_new\">");
                              pageContext.write(HTMLEditFormat.call(pageContext, Caster.toString(pageContext.us().get(imagelinkKey))));
                              pageContext.write("</a>");
                              ((PageContextImpl)pageContext).setCatch(pe);
                           }
                        } catch (Throwable t) {
                           throw t;
                        }

                        pageContext.write("\r\n\t\t\t");
                     }
                  }

                  pageContext.write("\t\r\n\t\t\t");
                  // Any non-empty imagelink also gets a link under /knb/draw/ that opens in a new
                  // window. An error while writing it is swallowed, and nothing replaces the link.
                  doBody = Operator.compare(pageContext.us().get(imagelinkKey), "") != 0;
                  if (doBody) {
                     pageContext.write("\r\n\t\t\t\t<br/>\r\n\t\t\t\t");

                     try {
                        try {
                           pageContext.write("\r\n\t\t\t\t<a href=\"/knb/draw/");
                           pageContext.write(HTMLEditFormat.call(pageContext, Caster.toString(pageContext.us().get(imagelinkKey))));
                           pageContext.write("\" target=\"_new\">");
                           pageContext.write(HTMLEditFormat.call(pageContext, Caster.toString(pageContext.us().get(imagelinkKey))));
                           pageContext.write("</a>\r\n\t\t\t\t\r\n\t\t\t\t");
                        } catch (Throwable t) {
                           if (Abort.isAbort(t)) {
                              throw t;
                           }

                           PageException pe = ((PageContextImpl)pageContext).getCatch();
                           PageException pe1 = Caster.toPageException(t);
                           ((PageContextImpl)pageContext).setCatch(pe1, true, true);
                           ((PageContextImpl)pageContext).setCatch(pe);
                        }
                     } catch (Throwable t) {
                        throw t;
                     }

                     pageContext.write("\r\n\t\t\t");
                  }

                  // Each data row is followed by an empty spacer row, 5 pixels high, across all
                  // seven columns.
                  pageContext.write("\t\r\n\t\t</td>\r\n\t\t</tr>\r\n\t\t<tr><td colspan=\"7\" height=\"5\"></td></tr>\r\n\t\t");
                  // Moves to the next row. The loop ends when the iterator passes the record
                  // count, or when go() refuses a row.
                  it.setCurrent(row + 1);
               }
            } finally {
               // The row pointer for this request is reset before the query is popped, and the
               // iterator goes back to its pool, even when a row throws.
               query.reset(pageContext.getId());
               pageContext.us().removeCollection();
               NumberIterator.release(it);
            }
         }
      } finally {
         pageContext.outputEnd();
      }

      pageContext.write("\r\n\t\t</table>\r\n\t\t\r\n\t\t");
   }

   /**
    * Runs a function body chosen by the index fixed in the constructor: 0 runs getKids and 1 runs
    * getKid. Any other index returns null without running a query.
    */
   public final Object udfCall(PageContext pageContext, UDF udf, int functionIndex) throws Throwable {
      switch(functionIndex) {
      case 0:
         pageContext.write("\r\n\t\r\n\t\t\t");
         // data is first declared in the local scope, so the query result named data stays local
         // to this call and does not replace the page's own data query.
         pageContext.localScope().set(dataKey, "");
         pageContext.write("\t\t\r\n      ");
         pageContext.outputStart();

         try {
            Query query = (Query)pageContext.use("railo.runtime.tag.Query");

            try {
               query.setName("data");
               // Both functions read the datasource from attributes.ds, the same as the page
               // query.
               query.setDatasource(Caster.toString(pageContext.get(pageContext.us().getCollection(attributesKey), dsKey)));
               int startResult = query.doStartTag();
               if (startResult != 0) {
                  pageContext.initBody(query, startResult);

                  try {
                     do {
                        pageContext.write("\r\n          SELECT subnoteid\r\n\t\t\t\t\tFROM subnote\r\n\t\t\t\t\twhere parentid=");
                        QueryParam queryParam = (QueryParam)pageContext.use("railo.runtime.tag.QueryParam");

                        try {
                           // The taid argument is bound as an INTEGER parameter for parentid.
                           queryParam.setValue(pageContext.argumentsScope().get(taidKey));
                           queryParam.setCfsqltype("CF_SQL_INTEGER");
                           queryParam.doStartTag();
                           if (queryParam.doEndTag() == 5) {
                              throw Abort.newInstance(0);
                           }
                        } finally {
                           pageContext.reuse(queryParam);
                        }

                        pageContext.write("\r\n      ");
                     } while(query.doAfterBody() == 2);
                  } catch (Throwable t) {
                     query.doCatch(t);
                  } finally {
                     if (startResult != 1) {
                        pageContext.popBody();
                     }
                     query.doFinally();
                  }
               }

               if (query.doEndTag() == 5) {
                  throw Abort.newInstance(0);
               }
            } finally {
               pageContext.reuse(query);
            }
         } finally {
            pageContext.outputEnd();
         }

         pageContext.write("\r\n\t\t\t");
         // ValueList joins the subnoteid column with commas. For example, rows 4 and 9 give "4,9".
         // With no rows the result is "", which is the empty value the row loop tests for.
         return ValueList.call(pageContext, "DATA.SUBNOTEID");
      case 1:
         pageContext.write("\r\n\t\r\n\t\t\t");
         // kid is declared local before the query named kid runs, for the same reason as data in
         // getKids.
         pageContext.localScope().set(kidKey, "");
         pageContext.write("\t\t\r\n      ");
         pageContext.outputStart();

         try {
            Query query = (Query)pageContext.use("railo.runtime.tag.Query");

            try {
               query.setName("kid");
               query.setDatasource(Caster.toString(pageContext.get(pageContext.us().getCollection(attributesKey), dsKey)));
               int startResult = query.doStartTag();
               if (startResult != 0) {
                  pageContext.initBody(query, startResult);

                  try {
                     do {
                        pageContext.write("\r\n          SELECT subnotename\r\n\t\t\t\t\tFROM subnote\r\n\t\t\t\t\twhere subnoteid=");
                        QueryParam queryParam = (QueryParam)pageContext.use("railo.runtime.tag.QueryParam");

                        try {
                           // The subnoteid argument is bound as an INTEGER parameter.
                           queryParam.setValue(pageContext.argumentsScope().get(subnoteidKey));
                           queryParam.setCfsqltype("CF_SQL_INTEGER");
                           queryParam.doStartTag();
                           if (queryParam.doEndTag() == 5) {
                              throw Abort.newInstance(0);
                           }
                        } finally {
                           pageContext.reuse(queryParam);
                        }

                        pageContext.write("\r\n      ");
                     } while(query.doAfterBody() == 2);
                  } catch (Throwable t) {
                     query.doCatch(t);
                  } finally {
                     if (startResult != 1) {
                        pageContext.popBody();
                     }
                     query.doFinally();
                  }
               }

               if (query.doEndTag() == 5) {
                  throw Abort.newInstance(0);
               }
            } finally {
               pageContext.reuse(query);
            }
         } finally {
            pageContext.outputEnd();
         }

         pageContext.write("\r\n\t\t\t");
         // Reads subnotename from the kid query through the same lookup used for attributes.ds.
         return pageContext.get(pageContext.us().getCollection(kidKey), subnotenameKey);
      default:
         return null;
      }
   }

   /**
    * Every path returns null, whatever the function or argument index. For example, function 0
    * with argument 0 returns null at the first return, and every other pair reaches the last
    * return. So neither argument has a default value.
    */
   public final Object udfDefaultValue(PageContext pageContext, int functionIndex, int argIndex) throws PageException {
      boolean doBody = functionIndex != 0;
      if (!doBody) {
         doBody = argIndex != 0;
         if (!doBody) {
            return null;
         }
      } else {
         doBody = functionIndex != 1;
         if (!doBody) {
            doBody = argIndex != 0;
            if (!doBody) {
               return null;
            }
         }
      }

      return null;
   }

   static {
      // These keys are created once when the class loads, before any instance exists, so the
      // constructor can already use taidArgKey and subnoteidArgKey.
      getKidsKey = KeyImpl.getInstance("GETKIDS");
      taidArgKey = KeyImpl.getInstance("taid");
      getKidKey = KeyImpl.getInstance("GETKID");
      subnoteidArgKey = KeyImpl.getInstance("subnoteid");
      attributesKey = KeyImpl.getInstance("ATTRIBUTES");
      dsKey = KeyImpl.getInstance("DS");
      projKey = KeyImpl.getInstance("PROJ");
      useridKey = KeyImpl.getInstance("USERID");
      ddateKey = KeyImpl.getInstance("DDATE");
      projectKey = KeyImpl.getInstance("PROJECT");
      taidKey = KeyImpl.getInstance("TAID");
      imagelinkKey = KeyImpl.getInstance("IMAGELINK");
      grafKey = KeyImpl.getInstance("GRAF");
      imageynKey = KeyImpl.getInstance("IMAGEYN");
      tagKey = KeyImpl.getInstance("TAG");
      notesKey = KeyImpl.getInstance("NOTES");
      notesxKey = KeyImpl.getInstance("NOTESX");
      subviewKey = KeyImpl.getInstance("SUBVIEW");
      iKey = KeyImpl.getInstance("I");
      imageatbottomKey = KeyImpl.getInstance("IMAGEATBOTTOM");
      dataKey = KeyImpl.getInstance("DATA");
      kidKey = KeyImpl.getInstance("KID");
      subnoteidKey = KeyImpl.getInstance("SUBNOTEID");
      subnotenameKey = KeyImpl.getInstance("SUBNOTENAME");
   }
}
