/*
 * Renders an HTML table of the current user's entries for one project, newest first, turning
 * sub-note names in each note into popup links and choosing an image or drawing link for each row.
 * call first stores the two functions getKids and getKid, writes a floating-div script, and runs
 * the main query into data. It then loops over the rows of data, writing one table row for each.
 * udfCall runs the bodies of those two functions by template index, and each runs its own lookup
 * against the datasource named by attributes.ds. The row loop reads the page variable graf, which
 * is defaulted to 0 once and increased per row, and recomputes notesx and imageAtBottom for every
 * row.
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
import railo.runtime.functions.string.Len;
import railo.runtime.functions.string.Replace;
import railo.runtime.functions.string.Right;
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

public final class projects_cfm$cf extends Page {
   /**
    * Describes getKids as function index 0 with one required numeric argument taid; the index must
    * match case 0 in udfCall, which runs the body. The argument key is a static field, set at
    * class load before these instance fields read it.
    */
   private final UDFProperties getKidsProperties = new UDFProperties(this, new FunctionArgument[]{new FunctionArgumentImpl(taidArgKey, "numeric", (short)5, true, 0, true, "", "", null)}, 0, "getKids", (short)7, null, false, false, 1, "", "", "", null, null, null);
   /**
    * Describes getKid as function index 1 with one required numeric argument subnoteid, whose body
    * is case 1 in udfCall.
    */
   private final UDFProperties getKidProperties = new UDFProperties(this, new FunctionArgument[]{new FunctionArgumentImpl(subnoteidArgKey, "numeric", (short)5, true, 0, true, "", "", null)}, 1, "getKid", (short)7, null, false, false, 1, "", "", "", null, null, null);
   /**
    * Keys for reading and writing scope variables and query columns by name; each is built once
    * and shared by every request.
    */
   private static final Collection.Key getKidsKey = KeyImpl.getInstance("GETKIDS");
   private static final Collection.Key taidArgKey = KeyImpl.getInstance("taid");
   private static final Collection.Key getKidKey = KeyImpl.getInstance("GETKID");
   private static final Collection.Key subnoteidArgKey = KeyImpl.getInstance("subnoteid");
   private static final Collection.Key attributesKey = KeyImpl.getInstance("ATTRIBUTES");
   private static final Collection.Key dsKey = KeyImpl.getInstance("DS");
   private static final Collection.Key projKey = KeyImpl.getInstance("PROJ");
   private static final Collection.Key useridKey = KeyImpl.getInstance("USERID");
   private static final Collection.Key ddateKey = KeyImpl.getInstance("DDATE");
   private static final Collection.Key mode2Key = KeyImpl.getInstance("MODE2");
   private static final Collection.Key taidKey = KeyImpl.getInstance("TAID");
   private static final Collection.Key projectKey = KeyImpl.getInstance("PROJECT");
   private static final Collection.Key imagelinkKey = KeyImpl.getInstance("IMAGELINK");
   private static final Collection.Key grafKey = KeyImpl.getInstance("GRAF");
   private static final Collection.Key imageynKey = KeyImpl.getInstance("IMAGEYN");
   private static final Collection.Key tagKey = KeyImpl.getInstance("TAG");
   private static final Collection.Key notesKey = KeyImpl.getInstance("NOTES");
   private static final Collection.Key notesxKey = KeyImpl.getInstance("NOTESX");
   private static final Collection.Key subviewKey = KeyImpl.getInstance("SUBVIEW");
   private static final Collection.Key iKey = KeyImpl.getInstance("I");
   private static final Collection.Key imageAtBottomKey = KeyImpl.getInstance("IMAGEATBOTTOM");
   private static final Collection.Key dataKey = KeyImpl.getInstance("DATA");
   private static final Collection.Key kidKey = KeyImpl.getInstance("KID");
   private static final Collection.Key subnoteidKey = KeyImpl.getInstance("SUBNOTEID");
   private static final Collection.Key subnotenameKey = KeyImpl.getInstance("SUBNOTENAME");

   public final int getVersion() {
      return 3010201;
   }

   public final long getSourceLastModified() {
      return 1369403828000L;
   }

   public final long getCompileTime() {
      return 1373633348344L;
   }

   /**
    * The two functions must be stored in the variables scope before the row loop, because the loop
    * looks them up by name through pc.getFunction.
    */
   public final void call(PageContext pc) throws Throwable {
      pc.variablesScope().set(getKidsKey, new UDFImpl(this.getKidsProperties));
      pc.variablesScope().set(getKidKey, new UDFImpl(this.getKidProperties));
      // The script moves the element toward its target by one eighth of the remaining distance
      // every 10 ms, so from cx 10 toward 90 it moves to 20, then by 8.75 to 28.75, and so on,
      // easing after the scroll position.
      pc.write("<script type=\"text/javascript\">\r\n\r\nvar ns = (navigator.appName.indexOf(\"Netscape\") != -1);\r\nvar d = document;\r\n\r\nfunction JSFX_FloatDiv(id, sx, sy)\r\n{\r\n\tvar max = document.getElementById(id).offsetHeight - document.getElementById(id).offsetHeight - 20;\r\n\tvar el=d.getElementById(id);\r\n\tvar px = document.layers ? \"\" : \"px\";\r\n\twindow[id + \"_obj\"] = el;\r\n\tif(d.layers)el.style=el;\r\n\tel.cx = el.sx = sx;el.cy = el.sy = sy;\r\n\tel.sP=function(x,y){this.style.left=x+px;this.style.top=y+px;};\r\n\r\n\tel.floatIt=function()\r\n\t{\r\n\t\tvar pX, pY;\r\n\t\tpX = (this.sx >= 0) ? 0 : ns ? innerWidth : \r\n\t\tdocument.documentElement && document.documentElement.clientWidth ? \r\n\t\tdocument.documentElement.clientWidth : document.body.clientWidth;\r\n\t\tpY = ns ? pageYOffset : document.documentElement && document.documentElement.scrollTop ? \r\n\t\tdocument.documentElement.scrollTop : document.body.scrollTop;\r\n\t\t\r\n\t\tif(this.sy<0) {\r\n\t\t\tpY += ns ? innerHeight : document.documentElement && document.documentElement.clientHeight ? \r\n\t\t\tdocument.documentElement.clientHeight : document.body.clientHeight;\r\n\t\t}\r\n\t\tif(pY > max) {\r\n\t\t\tpY = max;\r\n\t\t}\t\t\r\n\t\t\r\n\t\tthis.cx += (pX + this.sx - this.cx)/8;\r\n\t\tthis.cy += (pY + this.sy - this.cy)/8;\r\n\r\n\t\tthis.sP(this.cx, this.cy);\r\n\t\t\r\n\t\tsetTimeout(this.id + \"_obj.floatIt()\", 10);\r\n\t\t\r\n\t}\r\n\treturn el;\r\n}\r\n\r\nJSFX_FloatDiv(\"catDetail#currentrow#X\", 10, 10).floatIt();\r\n");
      pc.write("</script>\r\n\r\n");
      pc.write("\r\n");
      pc.write("\r\n\r\n    ");
      // Output is written only between outputStart and outputEnd, and the finally below closes
      // that section even when the query throws.
      pc.outputStart();

      try {
         // The tag instance comes from a pool; pc.reuse in the finally hands it back whether or
         // not the query succeeds.
         Query query = (Query)pc.use("railo.runtime.tag.Query");

         try {
            // The datasource name is read from attributes.ds, and the result is stored as data,
            // which pc.getQuery("data") reads after the query ends.
            query.setDatasource(Caster.toString(pc.get(pc.us().getCollection(attributesKey), dsKey)));
            query.setName("data");
            // The tag lifecycle follows the JSP convention: 0 skips the body, otherwise the body
            // runs and its written text becomes the SQL, doAfterBody returning 2 repeats it, and
            // doEndTag returning 5 ends the page, raised here as Abort.
            int startTag = query.doStartTag();

            if (startTag != 0) {
               // initBody sends the writes below into the query's body buffer, so the SELECT text
               // becomes SQL instead of response output; popBody in the finally restores the
               // response writer when the start result was not 1.
               pc.initBody(query, startTag);

               try {
                  do {
                     pc.write("\r\n    SELECT taid,project,tag,dDate,imageYN,imagelink,notes\r\n    FROM mytaMAIN\r\n    where project = '");
                     // The project attribute is written into the SQL text between the literal
                     // quotes, while the user id below is bound as a parameter.
                     pc.writePSQ(pc.get(pc.us().getCollection(attributesKey), projKey));
                     pc.write("'\r\n\t\t\t\t\tand uid = ");
                     // Binds session.userid as a VARCHAR of at most 128 characters, so only rows
                     // whose uid matches the session user are returned.
                     QueryParam param = (QueryParam)pc.use("railo.runtime.tag.QueryParam");

                     try {
                        param.setValue(pc.sessionScope().get(useridKey));
                        param.setCfsqltype("CF_SQL_VARCHAR");
                        param.setMaxlength(128.0D);
                        param.doStartTag();
                        if (param.doEndTag() == 5) {
                           throw Abort.newInstance(0);
                        }
                     } finally {
                        pc.reuse(param);
                     }

                     pc.write("\r\n\t\torder by ddate desc\t\t\r\n    ");
                  } while(query.doAfterBody() == 2);
               } catch (Throwable e) {
                  // Errors from the body go to the tag's doCatch, and doFinally runs afterwards in
                  // every case.
                  query.doCatch(e);
               } finally {
                  if (startTag != 1) {
                     pc.popBody();
                  }

                  query.doFinally();
               }
            }

            // The end tag runs the query; a result of 5 stops the rest of the page.
            if (query.doEndTag() == 5) {
               throw Abort.newInstance(0);
            }
         } finally {
            pc.reuse(query);
         }
      } finally {
         pc.outputEnd();
      }

      pc.write("\r\n\t\t\r\n\t\t");
      // Sets graf to 0 only if it is not yet defined. It is never reset inside the loop, so each
      // row's increments add to the total from earlier rows.
      pc.param("any", "graf", "0");
      // The header row has seven cells, three of them narrow spacers, which matches the colspan of
      // the spacer row written after each data row.
      pc.write("\r\n\t\t\r\n\t\t<table style=\"float:left\">\r\n\t\t<tr bgcolor=\"lightyellow\">\r\n\t\t<td>Date</td><td width=\"2%\"></td>\r\n\t\t<td>Subject</td><td width=\"2%\"></td>\r\n\t\t<td>Tag</td><td width=\"2%\"></td>\r\n\t\t<td>Notes</td>\r\n\t\t</tr>\r\n\t\t");
      pc.outputStart();

      try {
         // Reads the query stored as data by the tag above.
         railo.runtime.type.Query data = pc.getQuery("data");
         QueryImpl dataImpl = (QueryImpl)data;
         // With zero rows the loop is skipped, and the table closed at the end holds only the
         // header row.
         if (data.getRecordcount() > 0) {
            // Iterates row numbers 1 to recordcount; the iterator comes from a pool and is
            // released in the finally.
            NumberIterator iterator = NumberIterator.load(1.0D, data.getRecordcount());
            // Pushing data onto the undefined scope makes names such as ddate, taid and notes
            // resolve to columns of the current row; the finally pops it again.
            pc.us().addCollection(data);

            try {
               // go moves the query cursor to the iterator's row for this request; the loop ends
               // once the iterator passes the last row or the move fails.
               while(iterator.isValid() && dataImpl.go(iterator.current(), pc.getId())) {
                  int current = iterator.current();
                  pc.write("\r\n\t\t<tr>\r\n\t\t<td style=\"vertical-align:top\">");
                  // Formats the row's date, e.g. 03/07/2012.
                  pc.write(DateFormat.call(pc, pc.us().get(ddateKey), "mm/dd/yyyy"));
                  pc.write("</td><td width=\"2%\"></td>\r\n\t\t<td style=\"vertical-align:top\">\r\n\t\t\t");
                  // When session.mode2 equals 1, the subject link calls the page function edit
                  // with the row's taid, otherwise edit2; the subject text is escaped in both
                  // cases.
                  if(Operator.compare(pc.sessionScope().get(mode2Key), 1.0D) == 0) {
                     pc.write("\t\r\n\t\t\t\t<a href=\"javascript:edit(");
                     pc.write(Caster.toString(pc.us().get(taidKey)));
                     pc.write(")\">");
                     pc.write(escapeHtml(Caster.toString(pc.us().get(projectKey))));
                     pc.write("</a>&nbsp;\r\n\t\t\t");
                  } else {
                     pc.write("\r\n\t\t\t\t<a href=\"javascript:edit2(");
                     pc.write(Caster.toString(pc.us().get(taidKey)));
                     pc.write(")\">");
                     pc.write(escapeHtml(Caster.toString(pc.us().get(projectKey))));
                     pc.write("</a>&nbsp;\r\n\t\t\t");
                  }

                  pc.write("\t\t\t\r\n\t\t\t");
                  // Right takes the last three characters, so a link such as plan.png adds 1 to
                  // graf.
                  if(Operator.compare(Right.call(pc, Caster.toString(pc.us().get(imagelinkKey)), 3.0D), "png") == 0) {
                     pc.write("\r\n\t\t\t\t");
                     pc.us().set(grafKey, Caster.toDouble(Caster.toDoubleValue(pc.us().get(grafKey)) + 1.0D));
                     pc.write("\r\n\t\t\t");
                  }

                  pc.write("\r\n\t\t\t");
                  // An empty imageyn adds another 1. For example, a first row with a png link and
                  // empty imageyn takes graf from 0 to 2 and selects the /knb2/draw/ branch below.
                  if(Operator.compare(Len.call(pc, Caster.toString(pc.us().get(imageynKey))), 0.0D) == 0) {
                     pc.write("\t\t\t\t\t\t\t\t\t\t\t\t\r\n\t\t\t\t");
                     pc.us().set(grafKey, Caster.toDouble(Caster.toDoubleValue(pc.us().get(grafKey)) + 1.0D));
                     pc.write("\r\n\t\t\t");
                  }

                  pc.write("\t\r\n\t\t</td>\r\n\t\t<td width=\"2%\"></td>\r\n\t\t<td style=\"vertical-align:top\">");
                  // Tag column, escaped like the subject.
                  pc.write(escapeHtml(Caster.toString(pc.us().get(tagKey))));
                  pc.write("</td><td y=\"2%\"></td>\r\n\t\t<td style=\"vertical-align:top; width:50%\">\t\t\r\n\t\t \t");
                  // getKids returns a comma list of sub-note ids for the row's taid, or an empty
                  // string when there are none. Only a non-empty list leads to scanning the notes
                  // for sub-note names; otherwise the notes are paragraph formatted.
                  if(Operator.compare((Object)pc.getFunction(pc.us(), getKidsKey, new Object[]{pc.us().get(taidKey)}), "") != 0) {
                     pc.write(" \r\n\t\t\t\t\t\t\t");
                     // Replacements go into the copy notesx so that notes keeps its original text
                     // for the image checks further down.
                     pc.us().set(notesxKey, pc.us().get(notesKey));
                     pc.write("\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\r\n\t\t\t\t\t\t\t");
                     // getKids is called again here and runs its query a second time; the split
                     // drops empty items, so "12,,15" yields two ids.
                     Array kids = List.listToArrayRemoveEmpty(Caster.toString(pc.getFunction(pc.us(), getKidsKey, new Object[]{pc.us().get(taidKey)})), ',');
                     int size = kids.size();
                     VariableReference iRef = VariableInterpreter.getVariableReference(pc, "i");

                     // turn each sub-note name found in the notes into a popup link
                     for (int index = 1; index <= size; index++) {
                        iRef.set(pc, kids.getE(index));
                        pc.write("\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\r\n\t\t\t\t\t\t\t\t\t");
                        // For id 12 named My note this builds
                        // window.open("getsubnote2.cfm?subnoteid=12&txt=My+note","expandKnow",...),
                        // because the name is form-encoded as UTF-8 and spaces become plus signs.
                        pc.us().set(subviewKey, "window.open(\"getsubnote2.cfm?subnoteid=".concat(Caster.toString(pc.us().get(iKey)))
                           .concat("&txt=")
                           .concat(URLEncoder.encode(Caster.toString(pc.getFunction(pc.us(), getKidKey, new Object[]{pc.us().get(iKey)})), "UTF-8"))
                           .concat("\",\"expandKnow\",\"left=260,top=20,height=410,width=590,resizable=1,scrollbars=1\")"));
                        pc.write("\r\n\t\t\t\t\t\t\t    ");
                        // Replace turns only the first occurrence of the sub-note name in notesx
                        // into a link whose onclick runs subview, with the escaped name as its
                        // text. getKid runs its query on every call, so each id costs three
                        // lookups here.
                        pc.us().set(notesxKey, Replace.call(pc, Caster.toString(pc.us().get(notesxKey)),
                           Caster.toString(pc.getFunction(pc.us(), getKidKey, new Object[]{pc.us().get(iKey)})),
                           "<a href='#' onclick='".concat(Caster.toString(pc.us().get(subviewKey))).concat("'>")
                              .concat(escapeHtml(Caster.toString(pc.getFunction(pc.us(), getKidKey, new Object[]{pc.us().get(iKey)})))).concat("</a>")));
                        pc.write("\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\r\n\t\t\t\t\t\t\t");
                     }

                     pc.write("\r\n\t\t\t\t\t\t\t");
                     // The linked notes are written as they stand, without paragraph formatting.
                     pc.write(Caster.toString(pc.us().get(notesxKey)));
                     pc.write("\t\r\n\t\t\t");
                  } else {
                     pc.write("\r\n\t\t\t\t\t\t\t");
                     // Notes with no sub-notes go through ParagraphFormat before they are written.
                     pc.write(ParagraphFormat.call(pc, Caster.toString(pc.us().get(notesKey))));
                     pc.write("\r\n\t\t\t");
                  }

                  pc.write("\t\r\n\t\t\t");
                  // image goes below the notes unless the notes already embed one
                  if(!Caster.toBooleanValue(FindNoCase.call(pc, "<img src=\"./images/", Caster.toString(pc.us().get(notesKey))))
                        && !Caster.toBooleanValue(FindNoCase.call(pc, "<img src='./images/", Caster.toString(pc.us().get(notesKey))))) {
                     pc.write("\r\n\t\t\t    ");
                     pc.us().set(imageAtBottomKey, Caster.toDouble(1.0D));
                     pc.write("\r\n\t\t\t");
                  } else {
                     pc.write("\r\n\t\t\t\t");
                     pc.us().set(imageAtBottomKey, Caster.toDouble(0.0D));
                     pc.write("\r\n\t\t\t");
                  }

                  pc.write("\r\n\t\t\t");
                  // Four exclusive cases follow, tested in order: imageyn 1 with no image in the
                  // notes, imageyn 1 with one already there, a png link, and any other non-empty
                  // link. A row that matches none writes nothing here.
                  if(Operator.compare(pc.us().get(imageynKey), 1.0D) == 0
                        && Operator.compare(pc.us().get(imageAtBottomKey), 1.0D) == 0) {
                     pc.write("\r\n\t\t\t\t");
                     // Calls the custom tag qualerel.getImages2 without a body, passing the
                     // datasource as dsx and the row's taid.
                     Module module = (Module)pc.use("railo.runtime.tag.Module");

                     try {
                        module.hasBody(false);
                        module.setDynamicAttribute(null, "name", "qualerel.getImages2");
                        module.setDynamicAttribute(null, "dsx", pc.get(pc.us().getCollection(attributesKey), dsKey));
                        module.setDynamicAttribute(null, "taid", pc.us().get(taidKey));
                        module.doStartTag();
                        if(module.doEndTag() == 5) {
                           throw Abort.newInstance(0);
                        }
                     } finally {
                        pc.reuse(module);
                     }

                     pc.write("\r\n\t\t\t");
                  } else if(Operator.compare(pc.us().get(imageynKey), 1.0D) == 0
                        && Operator.compare(pc.us().get(imageAtBottomKey), 0.0D) == 0) {
                     pc.write("\r\n\t\t\t  ");

                     // If writing the inline image throws anything other than an abort, the
                     // handler writes a plain link to /knb/draw/ with the link text as its label
                     // instead.
                     try {
                        try {
                           pc.write("\r\n\t\t\t  <img src=\"/knb/images/");
                           pc.write(escapeHtml(Caster.toString(pc.us().get(imagelinkKey))));
                           pc.write("\" alt=\"\">\r\n\t\t\t\t\r\n\t\t\t\t");
                        } catch (Throwable e) {
                           if(Abort.isAbort(e)) {
                              throw e;
                           }

                           // fall back to a plain link to the drawing
                           PageContextImpl pci = (PageContextImpl)pc;
                           // The caught error becomes the current catch while the handler writes,
                           // and the previous catch is put back afterwards.
                           PageException previous = pci.getCatch();
                           PageException caught = Caster.toPageException(e);
                           pci.setCatch(caught, true, true);
                           pc.write("<a href=\"/knb/draw/");
                           pc.write(escapeHtml(Caster.toString(pc.us().get(imagelinkKey))));
                           pc.write("\" target=\"_new\">");
                           pc.write(escapeHtml(Caster.toString(pc.us().get(imagelinkKey))));
                           pc.write("</a>");
                           pci.setCatch(previous);
                        }
                     } catch (Throwable e) {
                        throw e;
                     }

                     pc.write("\t\t\t\r\n\t\t\t");
                  } else if(Operator.compare((Object)pc.us().get(imagelinkKey), "") != 0
                        && Operator.compare(Right.call(pc, Caster.toString(pc.us().get(imagelinkKey)), 3.0D), "png") == 0
                        && Operator.compare(pc.us().get(grafKey), 2.0D) == 0) {
                     pc.write("\t\t\r\n\t\t\t\t");

                     try {
                        try {
                           pc.write("\r\n\t\t\t\t\t<img src=\"/knb2/draw/");
                           pc.write(escapeHtml(Caster.toString(pc.us().get(imagelinkKey))));
                           pc.write("\" alt=\"\">\r\n\t\t\t\t\r\n\t\t\t\t");
                        } catch (Throwable e) {
                           if(Abort.isAbort(e)) {
                              throw e;
                           }

                           PageContextImpl pci = (PageContextImpl)pc;
                           PageException previous = pci.getCatch();
                           PageException caught = Caster.toPageException(e);
                           pci.setCatch(caught, true, true);
                           // On failure this branch writes nothing more; the catch state is set
                           // and then restored, as above.
                           pci.setCatch(previous);
                        }
                     } catch (Throwable e) {
                        throw e;
                     }

                     pc.write("\t\t\r\n\t\t\t");
                  } else if(Operator.compare((Object)pc.us().get(imagelinkKey), "") != 0
                        && Operator.compare(Right.call(pc, Caster.toString(pc.us().get(imagelinkKey)), 3.0D), "png") == 0
                        && Operator.compare(pc.us().get(grafKey), 2.0D) != 0) {
                     pc.write("\t\t\r\n\t\t\t\t");

                     try {
                        try {
                           pc.write("\r\n\t\t\t\t\t<img src=\"/knb/draw/");
                           pc.write(escapeHtml(Caster.toString(pc.us().get(imagelinkKey))));
                           pc.write("\" alt=\"\">\r\n\t\t\t\t\r\n\t\t\t\t");
                        } catch (Throwable e) {
                           if(Abort.isAbort(e)) {
                              throw e;
                           }

                           PageContextImpl pci = (PageContextImpl)pc;
                           PageException previous = pci.getCatch();
                           PageException caught = Caster.toPageException(e);
                           pci.setCatch(caught, true, true);
                           pci.setCatch(previous);
                        }
                     } catch (Throwable e) {
                        throw e;
                     }

                     pc.write("\r\n\t\t\t");
                  } else if(Operator.compare((Object)pc.us().get(imagelinkKey), "") != 0
                        && Operator.compare(Right.call(pc, Caster.toString(pc.us().get(imagelinkKey)), 3.0D), "png") != 0) {
                     pc.write("\r\n\t\t\t\t");

                     try {
                        try {
                           pc.write("\r\n\t\t\t\t<a href=\"/knb/draw/");
                           pc.write(escapeHtml(Caster.toString(pc.us().get(imagelinkKey))));
                           pc.write("\" target=\"_new\">");
                           pc.write(escapeHtml(Caster.toString(pc.us().get(imagelinkKey))));
                           pc.write("</a>\r\n\t\t\t\t\r\n\t\t\t\t");
                        } catch (Throwable e) {
                           if(Abort.isAbort(e)) {
                              throw e;
                           }

                           PageContextImpl pci = (PageContextImpl)pc;
                           PageException previous = pci.getCatch();
                           PageException caught = Caster.toPageException(e);
                           pci.setCatch(caught, true, true);
                           pci.setCatch(previous);
                        }
                     } catch (Throwable e) {
                        throw e;
                     }

                     pc.write("\r\n\t\t\t");
                  }

                  // Closes the row and adds a five-pixel spacer row spanning all seven columns.
                  pc.write("\t\r\n\t\t</td>\r\n\t\t</tr>\r\n\t\t<tr><td colspan=\"7\" height=\"5\"></td></tr>\r\n\t\t");
                  // Moves to the next row number, which go positions at the top of the loop.
                  iterator.setCurrent(current + 1);
               }
            } finally {
               // Runs even when a row throws, so the cursor reset, the scope pop and the iterator
               // release always happen.
               dataImpl.reset(pc.getId());
               pc.us().removeCollection();
               NumberIterator.release(iterator);
            }
         }
      } finally {
         pc.outputEnd();
      }

      pc.write("\r\n\t\t</table>\r\n\t\t\r\n\t\t");
   }

   /**
    * Runs the function body for the index given in the properties fields, 0 for getKids and 1 for
    * getKid; any other index returns null.
    */
   public final Object udfCall(PageContext pc, UDF udf, int currentTemplateIndex) throws Throwable {
      switch(currentTemplateIndex) {
      case 0:
         pc.write("\r\n\t\r\n\t\t\t");
         // Setting data in the local scope first keeps the query result named data local to this
         // call, so the page's data query that call is still looping over is left as it is.
         pc.localScope().set(dataKey, "");
         pc.write("\t\t\r\n      ");
         pc.outputStart();

         try {
            Query query = (Query)pc.use("railo.runtime.tag.Query");

            try {
               query.setName("data");
               query.setDatasource(Caster.toString(pc.get(pc.us().getCollection(attributesKey), dsKey)));
               int startTag = query.doStartTag();

               if (startTag != 0) {
                  pc.initBody(query, startTag);

                  try {
                     do {
                        // Binds arguments.taid as an integer parent id.
                        pc.write("\r\n          SELECT subnoteid\r\n\t\t\t\t\tFROM subnote\r\n\t\t\t\t\twhere parentid=");
                        QueryParam param = (QueryParam)pc.use("railo.runtime.tag.QueryParam");

                        try {
                           param.setValue(pc.argumentsScope().get(taidKey));
                           param.setCfsqltype("CF_SQL_INTEGER");
                           param.doStartTag();
                           if (param.doEndTag() == 5) {
                              throw Abort.newInstance(0);
                           }
                        } finally {
                           pc.reuse(param);
                        }

                        pc.write("\r\n      ");
                     } while(query.doAfterBody() == 2);
                  } catch (Throwable e) {
                     query.doCatch(e);
                  } finally {
                     if (startTag != 1) {
                        pc.popBody();
                     }

                     query.doFinally();
                  }
               }

               if (query.doEndTag() == 5) {
                  throw Abort.newInstance(0);
               }
            } finally {
               pc.reuse(query);
            }
         } finally {
            pc.outputEnd();
         }

         pc.write("\r\n\t\t\t");
         // ValueList joins the subnoteid column of every row with commas, e.g. "12,15", and gives
         // an empty string when there are no rows, which the caller compares against.
         return ValueList.call(pc, "DATA.SUBNOTEID");
      case 1:
         pc.write("\r\n\t\r\n\t\t\t");
         // Setting kid in the local scope first keeps the query result local to this call, as in
         // case 0.
         pc.localScope().set(kidKey, "");
         pc.write("\t\t\r\n      ");
         pc.outputStart();

         try {
            Query query = (Query)pc.use("railo.runtime.tag.Query");

            try {
               query.setName("kid");
               query.setDatasource(Caster.toString(pc.get(pc.us().getCollection(attributesKey), dsKey)));
               int startTag = query.doStartTag();

               if (startTag != 0) {
                  pc.initBody(query, startTag);

                  try {
                     do {
                        pc.write("\r\n          SELECT subnotename\r\n\t\t\t\t\tFROM subnote\r\n\t\t\t\t\twhere subnoteid=");
                        QueryParam param = (QueryParam)pc.use("railo.runtime.tag.QueryParam");

                        try {
                           // Binds arguments.subnoteid as an integer.
                           param.setValue(pc.argumentsScope().get(subnoteidKey));
                           param.setCfsqltype("CF_SQL_INTEGER");
                           param.doStartTag();
                           if (param.doEndTag() == 5) {
                              throw Abort.newInstance(0);
                           }
                        } finally {
                           pc.reuse(param);
                        }

                        pc.write("\r\n      ");
                     } while(query.doAfterBody() == 2);
                  } catch (Throwable e) {
                     query.doCatch(e);
                  } finally {
                     if (startTag != 1) {
                        pc.popBody();
                     }

                     query.doFinally();
                  }
               }

               if (query.doEndTag() == 5) {
                  throw Abort.newInstance(0);
               }
            } finally {
               pc.reuse(query);
            }
         } finally {
            pc.outputEnd();
         }

         pc.write("\r\n\t\t\t");
         // Returns subnotename from the kid query's current row, which is the first row right
         // after the query runs.
         return pc.get(pc.us().getCollection(kidKey), subnotenameKey);
      default:
         return null;
      }
   }

   /**
    * Both arguments are required, and every path returns null, so neither function supplies a
    * default value.
    */
   public final Object udfDefaultValue(PageContext pageContext, int functionIndex, int argIndex) throws PageException {
      if(functionIndex == 0) {
         if(argIndex == 0) {
            return null;
         }
      } else if(functionIndex == 1 && argIndex == 0) {
         return null;
      }

      return null;
   }

   /**
    * Replaces the five HTML-special characters with entities and copies every other character, so
    * Tom's <b> becomes Tom&#39;s &lt;b&gt;. It is used for the values written into markup and
    * attributes above.
    */
   private static String escapeHtml(String text) {
      // The starting capacity is the input length; the builder grows when entities make the text
      // longer.
      StringBuilder sb = new StringBuilder(text.length());
      for (int i = 0; i < text.length(); i++) {
         char c = text.charAt(i);
         switch(c) {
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
}
