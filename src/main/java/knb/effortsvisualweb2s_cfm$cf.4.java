/*
 * Builds a per-user notes-by-subject page on the Railo runtime. It sets scope defaults, deletes
 * rows with an empty uid or a null project, then groups the user's rows by project into the
 * getVisual query. It sums the per-project counts and draws one colored bar per project, sized
 * from that project's share of the sum and capped by the page width wid. Under each bar it nests a
 * hidden detail block, filled by an optional sub-note query and the projects.cfm module. An
 * optional section then lists the user's distinct tags in a dropdown. Control runs strictly top to
 * bottom, and later steps read variables that earlier steps set, such as sum, firstEntryBig, wid
 * and colorList.
 */
package knb;

import railo.runtime.Page;
import railo.runtime.PageContext;
import railo.runtime.exp.Abort;
import railo.runtime.functions.dateTime.CreateTimeSpan;
import railo.runtime.functions.decision.IsDefined;
import railo.runtime.functions.dynamicEvaluation.Evaluate;
import railo.runtime.functions.list.ListGetAt;
import railo.runtime.functions.list.ListLen;
import railo.runtime.functions.query.QueryAddRow;
import railo.runtime.functions.query.QueryNew;
import railo.runtime.functions.query.QuerySetCell;
import railo.runtime.functions.string.HTMLEditFormat;
import railo.runtime.functions.string.Len;
import railo.runtime.functions.struct.StructKeyExists;
import railo.runtime.op.Caster;
import railo.runtime.op.Operator;
import railo.runtime.tag.Module;
import railo.runtime.tag.Query;
import railo.runtime.tag.QueryParam;
import railo.runtime.type.Collection$Key;
import railo.runtime.type.KeyImpl;
import railo.runtime.type.QueryImpl;
import railo.runtime.util.NumberIterator;
import railo.runtime.util.VariableUtilImpl;

/**
 * All request state lives in the variables, session, client, URL and CGI scopes reached through
 * the PageContext, so the class holds no instance fields, only the static keys below.
 */
public final class effortsvisualweb2s_cfm$cf extends Page {

   /**
    * Keys are built once per class and reused for every scope, variable and query-column lookup in
    * call.
    */
   private static final Collection$Key KEY_T1 = KeyImpl.getInstance("T1");
   private static final Collection$Key KEY_T2 = KeyImpl.getInstance("T2");
   private static final Collection$Key KEY_DEMO = KeyImpl.getInstance("DEMO");
   private static final Collection$Key KEY_PWD = KeyImpl.getInstance("PWD");
   private static final Collection$Key KEY_USERID = KeyImpl.getInstance("USERID");
   private static final Collection$Key KEY_UID = KeyImpl.getInstance("UID");
   private static final Collection$Key KEY_SUM = KeyImpl.getInstance("SUM");
   private static final Collection$Key KEY_ENTRY = KeyImpl.getInstance("ENTRY");
   private static final Collection$Key KEY_GETVISUAL = KeyImpl.getInstance("GETVISUAL");
   /**
    * KEY_1 and KEY_2 serve as row indexes into getVisual's entry column, so they read the first
    * and second rows whatever the query's current row is.
    */
   private static final Collection$Key KEY_1 = KeyImpl.getInstance("1");
   private static final Collection$Key KEY_FIRSTENTRYBIG = KeyImpl.getInstance("FIRSTENTRYBIG");
   private static final Collection$Key KEY_WID = KeyImpl.getInstance("WID");
   private static final Collection$Key KEY_DRAW = KeyImpl.getInstance("DRAW");
   private static final Collection$Key KEY_HTTP_USER_AGENT = KeyImpl.getInstance("HTTP_USER_AGENT");
   private static final Collection$Key KEY_FLOW = KeyImpl.getInstance("FLOW");
   private static final Collection$Key KEY_STAT = KeyImpl.getInstance("STAT");
   private static final Collection$Key KEY_COLORLIST = KeyImpl.getInstance("COLORLIST");
   private static final Collection$Key KEY_CURRENTROW = KeyImpl.getInstance("CURRENTROW");
   private static final Collection$Key KEY_WIDTHV = KeyImpl.getInstance("WIDTHV");
   private static final Collection$Key KEY_2 = KeyImpl.getInstance("2");
   private static final Collection$Key KEY_PROJECT = KeyImpl.getInstance("PROJECT");
   private static final Collection$Key KEY_NOTEOFNOTE = KeyImpl.getInstance("NOTEOFNOTE");
   private static final Collection$Key KEY_GETSUBNOTES = KeyImpl.getInstance("GETSUBNOTES");
   private static final Collection$Key KEY_SUBNOTEID = KeyImpl.getInstance("SUBNOTEID");
   private static final Collection$Key KEY_SUBNOTENAME = KeyImpl.getInstance("SUBNOTENAME");
   private static final Collection$Key KEY_CONMAP = KeyImpl.getInstance("CONMAP");
   private static final Collection$Key KEY_CONMAP2COLS = KeyImpl.getInstance("CONMAP2COLS");
   private static final Collection$Key KEY_GETT = KeyImpl.getInstance("GETT");
   private static final Collection$Key KEY_TMP = KeyImpl.getInstance("TMP");
   private static final Collection$Key KEY_TAG = KeyImpl.getInstance("TAG");

   /**
    * These return fixed constants, and call does not use any of them.
    */
   public final int getVersion() {
      return 3010201;
   }

   public final long getSourceLastModified() {
      return 1402685118000L;
   }

   public final long getCompileTime() {
      return 1402685132168L;
   }

   /**
    * Writes the whole page in one pass. An Abort thrown by any tag, or by the browser check, stops
    * output at that point.
    */
   public final void call(PageContext pc) throws Throwable {
      pc.write("\n<!-- last update, 6/8/2012 -->\n");
      // Each param call assigns its default only when the variable is not already defined, so
      // values set earlier in the session or passed with the request take precedence.
      pc.param("any", "session.userID", "");
      pc.write("\n\n");
      pc.param("any", "session.QVsample", "1");
      pc.write("\n");
      pc.param("any", "session.noteofnote", "0");
      pc.write("\n");
      pc.param("any", "session.conMap", "0");
      pc.write("\n");
      pc.param("any", "session.conMap2", "0");
      pc.write("\n");
      pc.param("any", "session.demo", "1");
      pc.write("\n\n");
      pc.param("any", "browser", "");
      pc.write("\n");
      pc.param("any", "stat", "0");
      pc.write("\n");
      pc.param("any", "flow", "0");
      pc.write("\n");
      pc.param("any", "incorrect", "0");
      pc.write("\n\n");
      pc.param("any", "t1", "83%");
      pc.write("\n");
      pc.param("any", "t2", "17%");
      pc.write("\n");
      // When the client scope holds a rem key, t1 and t2 become 88% and 12%, replacing the 83% and
      // 17% defaults just above. t1 is later written as the width of each subject cell.
      if (StructKeyExists.call(pc, Caster.toStruct(pc.clientScope()), "rem")) {
         pc.write("\n\t");
         pc.us().set(KEY_T1, "88%");
         pc.write("\n\t");
         pc.us().set(KEY_T2, "12%");
         pc.write("\n");
      }

      pc.write("\n\n");
      // A usr key in the client scope sets session.demo to 0, overriding its default of 1.
      if (StructKeyExists.call(pc, Caster.toStruct(pc.clientScope()), "usr")) {
         pc.write("\n\t");
         pc.sessionScope().set(KEY_DEMO, Caster.toDouble(0.0D));
         pc.write("\n");
      }

      pc.write("\n\n");
      pc.param("any", "uid", "");
      pc.write("\n\n");
      pc.param("any", "pwd", "0");
      pc.write("\n");
      // This is the inverse test: without rem, pwd is forced to 1 whatever its param default was.
      if ((StructKeyExists.call(pc, Caster.toStruct(pc.clientScope()), "rem") ? 0 : 1) != 0) {
         pc.write("\n\t");
         pc.us().set(KEY_PWD, Caster.toDouble(1.0D));
         pc.write("\n");
      }

      pc.write("\t\n");
      pc.param("any", "logout", "0");
      pc.write("\n\n<!-- clean up bad data -->\n");
      // Every Query tag here follows the same JSP tag lifecycle. It takes a pooled tag from pc.use
      // and writes the SQL text into the body opened by initBody. It repeats the body while
      // doAfterBody returns 2, and throws Abort when doEndTag returns 5 (skip page). It always
      // hands the tag back with pc.reuse in finally.
      pc.outputStart();

      try {
         Query query = (Query) pc.use("railo.runtime.tag.Query");

         try {
            int startResult = query.doStartTag();
            if (startResult != 0) {
               pc.initBody(query, startResult);

               try {
                  do {
                     // This deletes empty-uid or null-project rows before the select below, so
                     // such rows never appear as subjects. The delete has no per-user filter.
                     pc.write(" \n  delete\t\t\t\t\t \n  from mytamain \n  where uid =  '' or project is null\n");
                  } while(query.doAfterBody() == 2);
               } catch (Throwable e) {
                  query.doCatch(e);
               } finally {
                  // popBody is skipped only for a start result of 1, where the body wrote straight
                  // to the page rather than into a pushed buffer.
                  if (startResult != 1) {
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

      pc.write("\n\n");
      pc.outputStart();

      try {
         Query query = (Query) pc.use("railo.runtime.tag.Query");

         try {
            // getVisual becomes a page variable with one row per project and its row count as
            // entry. The later steps read it by this name.
            query.setName("getVisual");
            int startResult = query.doStartTag();
            if (startResult != 0) {
               pc.initBody(query, startResult);

               try {
                  do {
                     // Matches rows owned by either session.userID or the uid variable. "top 36"
                     // caps how many subjects can be drawn.
                     pc.write(" \n  select top 36 project, count(*) as entry\t\t\t\t\t \n  from mytamain \n  where (uid =  '");
                     pc.writePSQ(pc.sessionScope().get(KEY_USERID));
                     pc.write("' or uid = '");
                     pc.writePSQ(pc.us().get(KEY_UID));
                     pc.write("')\n  group by project\t  \n");
                  } while(query.doAfterBody() == 2);
               } catch (Throwable e) {
                  query.doCatch(e);
               } finally {
                  if (startResult != 1) {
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

      pc.write("\n\n");
      pc.param("any", "firstEntryBig", "0");
      pc.write("\n");
      // sum must start at 0 because the loop below adds each row's entry to it after numeric
      // conversion.
      pc.us().set(KEY_SUM, Caster.toDouble(0.0D));
      pc.write("\n");
      // add up the entry counts of all subjects
      railo.runtime.type.Query visualQuery;
      // addCollection puts getVisual's columns on top of the variable lookup, so entry reads the
      // current row. The finally block pops it and restores the saved row, leaving the query where
      // it was for later code.
      QueryImpl visualImpl = (QueryImpl)(visualQuery = pc.getQuery("getVisual"));
      int savedRow = visualImpl.getCurrentrow(pc.getId());
      int row = 1;
      pc.us().addCollection(visualQuery);

      try {
         for(;visualImpl.go(row,pc.getId());row++){
            pc.write("\n  ");
            // With entries 12, 3 and 5, sum ends at 20. With no rows the body never runs and sum
            // stays 0.
            pc.us().set(KEY_SUM, Caster.toDouble(Caster.toDoubleValue(pc.us().get(KEY_SUM)) + Caster.toDoubleValue(pc.us().get(KEY_ENTRY))));
            pc.write("\n");
         }
      }
      finally{
         pc.us().removeCollection();
         visualImpl.go(savedRow,pc.getId());
      }
      pc.write("\n\n<!-- 5/8/2012 -->\n");
      // When the first subject has more than 10 notes and another subject exists, firstEntryBig is
      // set and that count is removed from sum. The other shares are then measured against the
      // remainder: with entries 12, 3 and 5, sum drops from 20 to 8.
      if ((Operator.compare(pc.get(pc.getCollection(pc.us().getCollection(KEY_GETVISUAL), KEY_ENTRY), KEY_1), 10.0D) <= 0 ? 0 : 1) != 0 && visualQuery.getRecordcount() > 1) {

         pc.write("\n  ");
         pc.us().set(KEY_FIRSTENTRYBIG, Caster.toDouble(1.0D));
         pc.write("\n\t");
         pc.us().set(KEY_SUM, Caster.toDouble(Caster.toDoubleValue(pc.us().get(KEY_SUM)) - Caster.toDoubleValue(pc.get(pc.getCollection(pc.us().getCollection(KEY_GETVISUAL), KEY_ENTRY), KEY_1))));
         pc.write("\n");
      }

      pc.write("\n");
      // A wid passed in the URL always wins. Otherwise wid defaults to 800 unless already set. wid
      // caps the bar widths below.
      if (IsDefined.call(pc, "URL.wid")) {
         pc.write("\n\t");
         pc.us().set(KEY_WID, pc.urlScope().get(KEY_WID));
         pc.write("\n");
      } else {
         pc.write("\n   ");
         pc.param("any", "wid", "800");
         pc.write("\n");
      }

      pc.write("\t\n\n<html>\n<head>\n<title>Notes by Subject</title>\n  <link rel=\"stylesheet\" href=\"http://code.jquery.com/ui/1.10.3/themes/smoothness/jquery-ui.css\" />\n  <script src=\"http://code.jquery.com/jquery-1.9.1.js\"></script>\n  <script src=\"http://code.jquery.com/ui/1.10.3/jquery-ui.js\"></script>\n \n<script>\n  $(function() {\n    $( \"#menu\" ).menu();\n  });\n</script>\n  <style>\n	  .ui-menu { width: 55px; }\n	  li {font-size:10px;}\n	// clear up for SS a link CSS code, 2/10/2014\n	a:link {\n	background-color:white:\n	}\n  </style>\n  \n</head>\n\n<body>\n\n<table id=\"toplevel\" ");

      pc.outputStart();

      try {
         pc.write("style=\"maxWidth:");
         // wid is HTML-escaped here because it may come straight from the URL.
         pc.write(HTMLEditFormat.call(pc, Caster.toString(pc.us().get(KEY_WID))));
         pc.write("\"");
      } finally {
         pc.outputEnd();
      }

      pc.write(">\n<tr>\n<td nowrap=\"true\" style=\"float:left; vertical-align:top; font: bold 120% verdana; color:#3366CC;\">Notes by Subject</td>\n");
      // A session draw of exactly 1 gives a 30% spacer cell before the included menu; any other
      // value gives 70%.
      if ((Operator.compare(pc.sessionScope().get(KEY_DRAW), 1.0D) != 0 ? 0 : 1) != 0) {
         pc.write("\n\t<td width=\"30%\"></td> \n");
      } else {
         pc.write("\n\t<td width=\"70%\"></td> \n");
      }

      pc.write("\n");
      pc.doInclude("menu2.cfm");
      pc.write("\n</tr>\n\n");
      // Only user agents containing the fixed token get the page: flow starts at 5 and the header
      // table closes. Others see a notice row, and the Abort tag ends the request, so nothing
      // below is written.
      if (Operator.ct(pc.cgiScope().get(KEY_HTTP_USER_AGENT), "Gecko")) {
          pc.write(" \n\t\n\t");
          pc.us().set(KEY_FLOW, Caster.toDouble(5.0D));
          pc.write("\n\t</table>\n");
      } else {
         pc.write("\t\n\t<tr>\n\t<td colspan=\"2\">\n\tFor best results please use Gecko compliant modern browser such as <font color=\"blue\">Chrome</font> for this learning tool. <br/>\n\t</td>\n\t</tr>\n\t</table>\n\t");
         railo.runtime.tag.Abort abort = (railo.runtime.tag.Abort)pc.use("railo.runtime.tag.Abort");

         try {
            abort.doStartTag();
            if (abort.doEndTag() == 5) {
               throw Abort.newInstance(0);
            }
         } finally {
            pc.reuse(abort);
         }

         pc.write("\n");
      }

      pc.write("\n\t\n");
      // For a logged-in session (userID not empty), stat becomes 1 and flow gains 1.
      if ((Operator.compare((Object)pc.sessionScope().get(KEY_USERID), "") == 0 ? 0 : 1) != 0) {
         pc.write("\n    ");
         pc.us().set(KEY_STAT, Caster.toDouble(1.0D));
         pc.write("\n\t");
         pc.us().set(KEY_FLOW, Caster.toDouble(Caster.toDoubleValue(pc.us().get(KEY_FLOW)) + 1.0D));
         pc.write("\n");
      }

      pc.write("\n");
      // stat is added again here, so a login counts twice: flow goes 5, 6, 7. A client rem key
      // then adds 1 more, giving 8.
      pc.us().set(KEY_FLOW, Caster.toDouble(Caster.toDoubleValue(pc.us().get(KEY_FLOW)) + Caster.toDoubleValue(pc.us().get(KEY_STAT))));
      pc.write("\n");
      if (StructKeyExists.call(pc, Caster.toStruct(pc.clientScope()), "rem")) {
         pc.write("\n\t");
         pc.us().set(KEY_FLOW, Caster.toDouble(Caster.toDoubleValue(pc.us().get(KEY_FLOW)) + 1.0D));
         pc.write("\n");
      }

      pc.write("\n \n");
      // With neither userID nor uid set, flow is reset to 5, which discards the rem increment
      // above (for example 6 back to 5).
      if (((Operator.compare((Object)pc.sessionScope().get(KEY_USERID), "") != 0 ? 0 : 1) != 0 && (Operator.compare((Object)pc.us().get(KEY_UID), "") != 0 ? 0 : 1) != 0 ? 1 : 0) != 0) {
         pc.write("\n\t");
         pc.us().set(KEY_FLOW, Caster.toDouble(5.0D));
         pc.write("\n");
      }

      pc.write("\n\n");
      // The list holds 35 colors, and bars pick from it by row position.
      pc.us().set(KEY_COLORLIST, "\n#E2F3C7,#ACE1AF,#9BDDFF,#FFDEAD,#FFB7C5,\n#B57EDC,#7FFF00,#EB4C42,#CD5C5C,#EB14CC,\n#FBEC5D,#F07B00,#DFFF00,#CC7722,#FF8232,\n#FF8C69,#C5B358,#F5DEB3,#E2F3C7,#FFB7C5,\n#EB4C42,#7FFF00,#DFFF00,#CD5C5C,#9BDDFF,\n#FBEC5D,#DC143C,#00A86B,#B57EDC,#FFDEAD,\n#CC7722,#B7410E,#FF8C69,#C5B358,#F5DEB3");
      pc.write("\n\n<table width=\"99%\">\n<tr>\n\t<td valign=\"top\">\t\n\t");

      // The intro paragraph appears only when the user has no subjects yet and the client scope
      // lacks a reg key.
      if (((Operator.compare(VariableUtilImpl.recordcount(pc, pc.us().getCollection(KEY_GETVISUAL)), 1.0D) >= 0 ? 0 : 1) != 0 && (StructKeyExists.call(pc, Caster.toStruct(pc.clientScope()), "reg") ? 0 : 1) != 0 ? 1 : 0) != 0) {
         pc.write("\t\n\t\t<p style=\"background-color: #EFF9FC\">This is a super simple <b>note-taking and student study software</b>.  Hope you'll like it as much as Google does (that is, if you google for \"student study software\", you'll find us ranked at the very top).<br/><br/></p>\n\t");
      }

      pc.write("\n\n\t<table style=\"float:left\">\n\t");
      pc.outputStart();

      try {
         railo.runtime.type.Query subjectQuery;
         QueryImpl subjectImpl = (QueryImpl)(subjectQuery = pc.getQuery("getVisual"));
         // The subject loop runs only when getVisual has rows. The NumberIterator walks rows 1 to
         // recordcount, go moves the cursor, and setCurrent at the bottom advances it. The finally
         // block resets the cursor, pops the column lookup and releases the pooled iterator even
         // if a module aborts midway.
         if ((subjectQuery.getRecordcount() <= 0 ? 0 : 1) != 0) {
            NumberIterator subjectIterator = NumberIterator.load(1.0D, subjectQuery.getRecordcount());
            pc.us().addCollection(subjectQuery);

            try {
               while(subjectIterator.isValid() && (subjectImpl.go(subjectIterator.current(), pc.getId())?0:1) == 0) {
                   int curr = subjectIterator.current();
                   pc.write("\n\t");

                   // For row 1 of several with firstEntryBig 0, the bar is sized from the second
                   // row's share times 20. Otherwise it uses the row's own share times 15. For
                   // example, entry 5 of sum 20 gives (25 + 30) × 15 = 825.
                   if ((((Operator.compare(pc.us().get(KEY_FIRSTENTRYBIG), 0.0D) != 0 ? 0 : 1) != 0 && (Operator.compare(pc.us().get(KEY_CURRENTROW), 1.0D) != 0 ? 0 : 1) != 0 ? 1 : 0) != 0 && (Operator.compare(VariableUtilImpl.recordcount(pc, pc.us().getCollection(KEY_GETVISUAL)), 1.0D) <= 0 ? 0 : 1) != 0 ? 1 : 0) != 0) {

                      pc.write("\n\t\t");
                      pc.us().set(KEY_WIDTHV, Evaluate.call(pc, new Object[]{Caster.toDouble((Caster.toDoubleValue(pc.get(pc.getCollection(pc.us().getCollection(KEY_GETVISUAL), KEY_ENTRY), KEY_2)) / Caster.toDoubleValue(pc.us().get(KEY_SUM)) * 100.0D + 30.0D) * 20.0D)}));
                      pc.write("\n\t");
                   } else {
                      pc.write("\n\t\t");
                      pc.us().set(KEY_WIDTHV, Evaluate.call(pc, new Object[]{Caster.toDouble((Caster.toDoubleValue(pc.us().get(KEY_ENTRY)) / Caster.toDoubleValue(pc.us().get(KEY_SUM)) * 100.0D + 30.0D) * 15.0D)}));
                      pc.write("\n\t");
                   }

                   pc.write("\n\t");
                   // This sizing always runs and replaces widthV from above. Row 1 of several with
                   // firstEntryBig 1 takes the second row's share times 10; every other row takes
                   // its own share times 5. With entries 12, 3, 5 and sum 8, row 1 gets (37.5 +
                   // 30) × 10 = 675, row 2 gets 337.5 and row 3 gets 462.5.
                   if ((((Operator.compare(pc.us().get(KEY_FIRSTENTRYBIG), 1.0D) != 0 ? 0 : 1) != 0 && (Operator.compare(pc.us().get(KEY_CURRENTROW), 1.0D) != 0 ? 0 : 1) != 0 ? 1 : 0) != 0 && (Operator.compare(VariableUtilImpl.recordcount(pc, pc.us().getCollection(KEY_GETVISUAL)), 1.0D) <= 0 ? 0 : 1) != 0 ? 1 : 0) != 0) {
                      pc.write("\n\t\t");
                      pc.us().set(KEY_WIDTHV, Evaluate.call(pc, new Object[]{Caster.toDouble((Caster.toDoubleValue(pc.get(pc.getCollection(pc.us().getCollection(KEY_GETVISUAL), KEY_ENTRY), KEY_2)) / Caster.toDoubleValue(pc.us().get(KEY_SUM)) * 100.0D + 30.0D) * 10.0D)}));
                      pc.write("\n\t");
                   } else {
                      pc.write("\n\t\t");
                      pc.us().set(KEY_WIDTHV, Evaluate.call(pc, new Object[]{Caster.toDouble((Caster.toDoubleValue(pc.us().get(KEY_ENTRY)) / Caster.toDoubleValue(pc.us().get(KEY_SUM)) * 100.0D + 30.0D) * 5.0D)}));
                      pc.write("\n\t");
                   }

                   pc.write("\n\t");
                   // A lone subject is drawn at a third of wid whatever its count, for example 800
                   // / 3 ≈ 266.7.
                   if ((Operator.compare(VariableUtilImpl.recordcount(pc, pc.us().getCollection(KEY_GETVISUAL)), 1.0D) != 0 ? 0 : 1) != 0) {
                      pc.write("\n\t\t");
                      pc.us().set(KEY_WIDTHV, Caster.toDouble(Caster.toDoubleValue(pc.us().get(KEY_WID)) / 3.0D));
                      pc.write("\n\t");
                   }

                   pc.write("\n\t");
                   // Any bar wider than wid is cut to 88% of it. With wid 800, a row-1 width of
                   // 1300 becomes 704.
                   if ((Operator.compare((Object)pc.us().get(KEY_WIDTHV), (Object)pc.us().get(KEY_WID)) <= 0 ? 0 : 1) != 0) {
                      pc.write("\n\t\t");
                      pc.us().set(KEY_WIDTHV, Caster.toDouble(Caster.toDoubleValue(pc.us().get(KEY_WID)) * 0.88D));
                      pc.write("\n\t");
                   }

                   pc.write("\n\n\t");
                   // An empty project name is replaced, so the bar always has a visible label and
                   // a non-empty proj for the module.
                   if ((Operator.compare(Len.call(pc, Caster.toString(pc.us().get(KEY_PROJECT))), 1.0D) >= 0 ? 0 : 1) != 0) {
                      pc.write("\n\t\t");
                      pc.us().set(KEY_PROJECT, "Place Holder");
                      pc.write("\t\n\t");
                   }

                   pc.write("\n\t\n\t<tr id=\"cat");
                   // The row number suffix keeps the cat, catDetail and close element ids unique
                   // for each subject.
                   pc.write(Caster.toString(pc.us().get(KEY_CURRENTROW)));
                   pc.write("\">\n\t<td width=\"");
                   pc.write(Caster.toString(pc.us().get(KEY_T1)));
                   pc.write("\" style=\"float:left\">\n\t<table style=\"float:left\" bgcolor=\"");
                   // Colors cycle by row as item ((currentrow − 1) mod 35) + 1. Row 1 and row 36,
                   // the last possible row, both take the first color.
                   pc.write(ListGetAt.call(pc, Caster.toString(pc.us().get(KEY_COLORLIST)), (Caster.toDoubleValue(pc.us().get(KEY_CURRENTROW)) - 1.0D) % ListLen.call(pc, Caster.toString(pc.us().get(KEY_COLORLIST))) + 1.0D));
                   // A click shows this row's detail block and close control; a double-click hides
                   // both again.
                   pc.write("\" onclick=\"var e=document.getElementById('catDetail");
                   pc.write(Caster.toString(pc.us().get(KEY_CURRENTROW)));
                   pc.write("');e.style.display='inline';document.getElementById('close");
                   pc.write(Caster.toString(pc.us().get(KEY_CURRENTROW)));
                   pc.write("').style.display='inline';\" ondblclick=\"document.getElementById('catDetail");
                   pc.write(Caster.toString(pc.us().get(KEY_CURRENTROW)));
                   pc.write("').style.display='none';document.getElementById('close");
                   pc.write(Caster.toString(pc.us().get(KEY_CURRENTROW)));
                   pc.write("').style.display='none';\" width=\"");
                   pc.write(Caster.toString(pc.us().get(KEY_WIDTHV)));
                   pc.write("\">\n\t<tr><td>");
                   if ((Operator.compare((Object)pc.us().get(KEY_PROJECT), "") != 0 ? 0 : 1) != 0) {
                      pc.write("Place Holder");
                   } else {
                      pc.write(HTMLEditFormat.call(pc, Caster.toString(pc.us().get(KEY_PROJECT))));
                   }

                   pc.write("</td><td bgcolor=\"white\" width=\"10\" align=\"right\">");
                   // The raw note count is shown in a white cell beside the label.
                   pc.write(Caster.toString(pc.us().get(KEY_ENTRY)));
                   pc.write("</td></tr></table></td> \n\t<td colspan=\"2\"></td></tr>\n\t<tr><td colspan=\"3\">\n\t<div id=\"catDetail");
                   pc.write(Caster.toString(pc.us().get(KEY_CURRENTROW)));
                   pc.write("\" style=\"display:none\">\n\t<!-- 11/03/09 -->\n\t");
                   // Sub-note links are built only when session.noteofnote is 1; its param default
                   // is 0.
                   if ((Operator.compare(pc.sessionScope().get(KEY_NOTEOFNOTE), 1.0D) != 0 ? 0 : 1) != 0) {
                      pc.write("\n\t  ");
                      pc.outputStart();

                      try {
                         Query subNoteQuery = (Query) pc.use("railo.runtime.tag.Query");

                         try {
                            subNoteQuery.setName("getSubNotes");
                            int startResult = subNoteQuery.doStartTag();
                            if (startResult != 0) {

                               pc.initBody(subNoteQuery, startResult);

                               try {
                                  do {
                                     // Lists sub-notes whose parent row has this subject's project
                                     // and session.userID as owner, sorted by sub-note name.
                                     pc.write("\n\t\tselect s.subnoteid, s.subnotename\n\t\tfrom mytamain m inner join subnote s on s.parentID = m.taid\n\t\twhere m.project = '");
                                     pc.writePSQ(pc.us().get(KEY_PROJECT));
                                     pc.write("'\n\t\t\tand uid =  '");
                                     pc.writePSQ(pc.sessionScope().get(KEY_USERID));
                                     pc.write("'\n\t\t\torder by s.subnotename\n\t  ");
                                  } while(subNoteQuery.doAfterBody() == 2);
                               } catch (Throwable e) {
                                  subNoteQuery.doCatch(e);
                               } finally {
                                  if (startResult != 1) {
                                     pc.popBody();
                                  }
                                  subNoteQuery.doFinally();
                               }
                            }

                            if (subNoteQuery.doEndTag() == 5) {
                               throw Abort.newInstance(0);
                            }
                         } finally {
                            pc.reuse(subNoteQuery);
                         }

                      } finally {
                         pc.outputEnd();
                      }

                      pc.write("\n\t\t");

                      // The link row is written only when getSubNotes returned rows. Its loop
                      // pushes the query's columns and restores the cursor in finally, the same
                      // way the sum loop does.
                      if ((Operator.compare(VariableUtilImpl.recordcount(pc, pc.us().getCollection(KEY_GETSUBNOTES)), 0.0D) <= 0 ? 0 : 1) != 0) {
                         pc.write("\n\t\t\t\t<table style=\"float:left\">\n\t\t\t\t<tr>\t\n\t\t  ");
                          railo.runtime.type.Query subNotes;
                          QueryImpl subNotesImpl = (QueryImpl)(subNotes = pc.getQuery("getSubNotes"));
                          int savedSubNoteRow = subNotesImpl.getCurrentrow(pc.getId());
                          int subNoteRow = 1;
                          pc.us().addCollection(subNotes);
                          try{
                                for(;subNotesImpl.go(subNoteRow,pc.getId());subNoteRow++){
                                    pc.write("\t\t\n\t\t\t<td><a href=\"#\" onclick='window.open(\"getsubnote2.cfm?subnoteid=");
                                    pc.write(Caster.toString(pc.us().get(KEY_SUBNOTEID)));
                                    pc.write("&txt=");
                                    // The name is URL-encoded as UTF-8 for the query string, where
                                    // spaces become "+". It is HTML-escaped separately for the
                                    // visible link text. Links sharing the expandDef window name
                                    // open in the same popup.
                                    pc.write(java.net.URLEncoder.encode(Caster.toString(pc.us().get(KEY_SUBNOTENAME)), "UTF-8"));
                                    pc.write("\",\"expandDef");
                                    pc.write(Caster.toString(pc.us().get(KEY_CURRENTROW)));
                                    pc.write("\",\"left=260,top=20,height=410,width=590,resizable=1,scrollbars=1\")'>");
                                    pc.write(HTMLEditFormat.call(pc, Caster.toString(pc.us().get(KEY_SUBNOTENAME))));
                                    pc.write("</a>&nbsp;&nbsp;</td>\n\t\t\t");
                                }
                          }
                          finally{
                                pc.us().removeCollection();
                                subNotesImpl.go(savedSubNoteRow,pc.getId());
                          }

                         pc.write("\n\t\t\t\t<td width=\"3%\"></td>\n\t\t\t\t</tr>\n\t\t\t\t</table>\n\t\t\t<br/><br/>\n\t\t");
                      }

                      pc.write("\t\n\t");
                   }

                   pc.write("\n\n\t");
                   // Runs projects.cfm as a body-less custom tag with the subject as proj. Its
                   // output lands inside the hidden detail block, and an Abort from it stops the
                   // page.
                   Module module = (Module)pc.use("railo.runtime.tag.Module");

                   try {
                      module.hasBody(false);
                      module.setDynamicAttribute(null, "template", "projects.cfm");
                      module.setDynamicAttribute(null, "proj", pc.us().get(KEY_PROJECT));
                      module.doStartTag();
                      if (module.doEndTag() == 5) {
                         throw Abort.newInstance(0);
                      }
                   } finally {
                      pc.reuse(module);
                   }

                   // The close control hides both the detail block and itself.
                   pc.write("\n\t</div>\n\t</td></tr>\n\t<tr><td colspan=\"3\">\n\t<div id=\"close");
                   pc.write(Caster.toString(pc.us().get(KEY_CURRENTROW)));
                   pc.write("\" onclick=\"document.getElementById('catDetail");
                   pc.write(Caster.toString(pc.us().get(KEY_CURRENTROW)));
                   pc.write("').style.display='none';document.getElementById('close");
                   pc.write(Caster.toString(pc.us().get(KEY_CURRENTROW)));
                   pc.write("').style.display='none';\" align=\"right\" style=\"display:none\">[<font color=\"red\">x</font>]&nbsp;&nbsp;</div>\n\t</td></tr>\n\t");
                   // Advancing here is what moves the while loop to the next subject; without it
                   // the same row would repeat.
                   subjectIterator.setCurrent(curr + 1);
               }
            } finally {
               subjectImpl.reset(pc.getId());
               pc.us().removeCollection();
               NumberIterator.release(subjectIterator);
            }
         }
      } finally {
         pc.outputEnd();
      }

      pc.write("\n\t</table>\n\t\n</td>\n\n<td></td>\t\n</tr>\n</table>\n\n<!-- support notes association, 5/21/2013 -->\n");
      // With session.conMap at 1, getT loads the user's distinct non-empty tags on child rows
      // (parentid > 0). cachedwithin reuses the result for 30 minutes, because CreateTimeSpan
      // takes days, hours, minutes and seconds, so new tags can take that long to show.
      if ((Operator.compare(pc.sessionScope().get(KEY_CONMAP), 1.0D) != 0 ? 0 : 1) != 0) {
         pc.write("\n\t");
         pc.outputStart();

         try {
            Query tagQuery = (Query) pc.use("railo.runtime.tag.Query");

            try {
               tagQuery.setName("getT");
               tagQuery.setCachedwithin(CreateTimeSpan.call(pc, 0.0D, 0.0D, 30.0D, 0.0D));
               int startResult = tagQuery.doStartTag();
               if (startResult != 0) {
                   pc.initBody(tagQuery, startResult);

                   try {
                      do {
                         pc.write("\n\t\tselect distinct tag\n\t\tfrom myTAmain \n\t\twhere uid = ");
                         // Unlike the other queries, the user id is bound as a VARCHAR parameter
                         // of at most 128 characters instead of being written into the SQL text.
                         QueryParam param = (QueryParam)pc.use("railo.runtime.tag.QueryParam");

                         try {
                            param.setValue(pc.sessionScope().get(KEY_USERID));
                            param.setCfsqltype("CF_SQL_VARCHAR");
                            param.setMaxlength(128.0D);
                            param.doStartTag();
                            if (param.doEndTag() == 5) {
                               throw Abort.newInstance(0);
                            }
                         } finally {
                            pc.reuse(param);
                         }

                         pc.write("\n\t\tand tag <> '' and parentid > 0\n\t");
                      } while(tagQuery.doAfterBody() == 2);
                   } catch (Throwable e) {
                      tagQuery.doCatch(e);
                   } finally {
                      if (startResult != 1) {
                         pc.popBody();
                      }
                      tagQuery.doFinally();
                   }
                }

                if (tagQuery.doEndTag() == 5) {
                   throw Abort.newInstance(0);
                }
             } finally {
                pc.reuse(tagQuery);
             }

          } finally {
             pc.outputEnd();
          }

          pc.write("\n\t\n\t");
          // session.conMap2cols is set only on this branch.
          pc.sessionScope().set(KEY_CONMAP2COLS, Caster.toDouble(1.0D));
         pc.write("\n");
      } else {
         pc.write("\n\t");
         // Without conMap, getT is still defined as a one-row query whose recordcount column holds
         // "0", so getT exists after either branch. tmp only receives the return values.
         pc.us().set(KEY_GETT, QueryNew.call(pc, "recordcount"));
         pc.write("\n\t");
         pc.us().set(KEY_TMP, Caster.toRef(QueryAddRow.call(pc, Caster.toQuery(pc.us().get(KEY_GETT)), 1.0D)));
         pc.write("\n\t");
         pc.us().set(KEY_TMP, Caster.toRef(QuerySetCell.call(pc, Caster.toQuery(pc.us().get(KEY_GETT)), "recordcount", "0", 1.0D)));
         pc.write("\n");
      }

      pc.write(" \n\n<br/>\n<table>\n\t<tr>\n\t<td>\n\t");
      // The conMap test is needed as well as the row count: the query built in the else branch has
      // one row, so a row count check alone would show the dropdown there.
      if (((Operator.compare(pc.sessionScope().get(KEY_CONMAP), 1.0D) != 0 ? 0 : 1) != 0 && (Operator.compare(VariableUtilImpl.recordcount(pc, pc.us().getCollection(KEY_GETT)), 0.0D) <= 0 ? 0 : 1) != 0 ? 1 : 0) != 0) {
         // An empty first option comes before one option per distinct tag, each HTML-escaped.
         pc.write("\n\t\t\t<form name=\"tagForm\" id=\"tagform\"> \t\t\t\t\n\t\t\t\tNote Association:<select name=\"tagCat\" id=\"tagCat\"><option>");
         pc.outputStart();

         try {
             railo.runtime.type.Query tags;
             QueryImpl tagsImpl = (QueryImpl)(tags = pc.getQuery("getT"));
             if ((tags.getRecordcount() <= 0 ? 0 : 1) != 0) {
             NumberIterator tagIterator = NumberIterator.load(1.0D, tags.getRecordcount());
             pc.us().addCollection(tags);

             try {
                while(tagIterator.isValid() && (tagsImpl.go(tagIterator.current(), pc.getId())?0:1) == 0) {
                   int currk = tagIterator.current();
                   pc.write("<option>");
                   pc.write(HTMLEditFormat.call(pc, Caster.toString(pc.us().get(KEY_TAG))));
                   tagIterator.setCurrent(currk + 1);
                 }
              }
              finally{
              tagsImpl.reset(pc.getId());
              pc.us().removeCollection();
              NumberIterator.release(tagIterator);
              }
             }
          } finally {
             pc.outputEnd();
          }

          // View opens noteAssociation.cfm with the selected option's text and d=0, in a resizable
          // window the size of the screen.
          pc.write("</select>&nbsp;           \n\t<input type=\"button\" name=\"getTag\" value=\"View\" onClick=\"var tagX = document.getElementById('tagCat');var tg = tagX.options[tagX.selectedIndex].text; var t=0;window.open('noteAssociation.cfm?tag='+tg+'&d='+t,'conmap','width='+screen.width+',height='+screen.height+',resizable=yes,scrollbars=yes');\" style=\"background-color:#BDD3FF;\">&nbsp; \n\t\t  </form>\n\t");
      }

      pc.write("\t  \n\t</td>\n\t</tr>\n</table>\n\n</body>\n</html>\n\t");
   }
}
