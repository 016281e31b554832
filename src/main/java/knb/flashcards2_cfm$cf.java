/*
 * Renders the logged-in user's flashcards for one project as HTML. Rendering is aborted when
 * session.userid is undefined. Otherwise URL.proj gets a default and a query registered under the
 * name getCards is run. That query is then fetched by name and looped row by row, each row
 * becoming a card whose front and back cells swap visibility through inline onclick handlers. The
 * query must run before the loop, because the loop reads its result from the page context.
 */
package knb;

import javax.servlet.jsp.tagext.Tag;
import javax.servlet.jsp.tagext.IterationTag;
import railo.runtime.Page;
import railo.runtime.PageContext;
import railo.runtime.exp.Abort;
import railo.runtime.functions.decision.IsDefined;
import railo.runtime.functions.string.HTMLEditFormat;
import railo.runtime.op.Caster;
import railo.runtime.tag.Exit;
import railo.runtime.tag.Query;
import railo.runtime.type.Collection;
import railo.runtime.type.KeyImpl;
import railo.runtime.type.QueryImpl;
import railo.runtime.util.NumberIterator;

public final class flashcards2_cfm$cf extends Page {

   /**
    * Keys are built once and reused for every lookup; PROJ is read from the URL scope, USERID from
    * the session scope, and the rest are column names read from the current query row.
    */
   private static final Collection.Key PROJ = KeyImpl.getInstance("PROJ");
   private static final Collection.Key USERID = KeyImpl.getInstance("USERID");
   private static final Collection.Key SUBNOTEID = KeyImpl.getInstance("SUBNOTEID");
   private static final Collection.Key SUBNOTENAME = KeyImpl.getInstance("SUBNOTENAME");
   private static final Collection.Key SUBNOTES = KeyImpl.getInstance("SUBNOTES");


   public final int getVersion() {
      return 3010201;
   }

   public final long getSourceLastModified() {
      return 1425015876000L;
   }

   public final long getCompileTime() {
      return 1425016348563L;
   }

   public final void call(PageContext pc) throws Throwable {
      pc.write("\n");
      // stop rendering when no user is logged in
      if(!IsDefined.call(pc, "session.userid")) {
         pc.write("\n\t");
         // The Exit tag comes from the page context's tag pool, and the finally block hands it
         // back with reuse even when Abort is thrown.
         Exit exitTag = (Exit)pc.use("railo.runtime.tag.Exit");
         try {
            exitTag.doStartTag();
            // SKIP_PAGE becomes a page-scope Abort, so neither the query nor any HTML is produced
            // for a request without a user.
            if(exitTag.doEndTag() == Tag.SKIP_PAGE) {
               throw Abort.newInstance(Abort.SCOPE_PAGE);
            }
         } finally {
            pc.reuse(exitTag);
         }
         pc.write("\n");
      }

      pc.write("\n\t\n");
      // Gives URL.proj the default "placeholder", so the lookup inside the query body finds a
      // value even when the request carries no proj parameter.
      pc.param("any", "URL.proj", "placeholder");
      pc.write("\n");
      pc.outputStart();
      try {
         // The name getCards is how the result is fetched back further down.
         Query queryTag = (Query)pc.use("railo.runtime.tag.Query");
         try {
            queryTag.setName("getCards");
            int cfquery_eval = queryTag.doStartTag();
            // Body text written between initBody and popBody becomes the SQL statement; the pushed
            // body buffer is popped only when the body was not included directly.
            if(cfquery_eval != Tag.SKIP_BODY) {
               pc.initBody(queryTag, cfquery_eval);
               try {
                  do {
                     pc.write("\n\tselect s.subnoteid, s.subnotename,subnotes\n\tfrom mytamain m inner join subnote s on s.parentID = m.taid\n\twhere m.project = \'");
                     // writePSQ places the value inside the quoted SQL literal through the
                     // runtime's query-string path rather than plain write.
                     pc.writePSQ(pc.urlScope().get(PROJ));
                     pc.write("\'\n\t\tand uid =  \'");
                     pc.writePSQ(pc.sessionScope().get(USERID));
                     pc.write("\'\n\t\torder by s.subnotename\n");
                  } while(queryTag.doAfterBody() == IterationTag.EVAL_BODY_AGAIN);
               } catch (Throwable e) {
                  // Errors raised while building the body go to doCatch, and doFinally runs in
                  // every case.
                  queryTag.doCatch(e);
               } finally {
                  if(cfquery_eval != Tag.EVAL_BODY_INCLUDE) {
                     pc.popBody();
                  }
                  queryTag.doFinally();
               }
            }

            // doEndTag works with the collected SQL; SKIP_PAGE aborts the page as in the user
            // check.
            if(queryTag.doEndTag() == Tag.SKIP_PAGE) {
               throw Abort.newInstance(Abort.SCOPE_PAGE);
            }
         } finally {
            pc.reuse(queryTag);
         }
      } finally {
         pc.outputEnd();
      }

      pc.write("\n\n<html>\n<head>\n\t<style type=\"text/css\">\t\t\n\t\ttable.cards {\n\t\t\tborder:2px solid skyblue; \n\t\t\tmargin-left: 15%;\n\t\t\twidth:500px;\n\t\t\theight:300px;\n\t\t}\n\t</style>\n</head>\n\t\n<body>\n<table>\n");
      pc.outputStart();

      try {
         railo.runtime.type.Query q;
         // QueryImpl is needed for go and reset, which position the row cursor per page-context
         // id.
         QueryImpl impl = (QueryImpl)(q = pc.getQuery("getCards"));
         // An empty result skips the loop, leaving only the outer table shell.
         if(q.getRecordcount() > 0) {
            // The iterator counts from 1 to the record count; with 3 rows it visits 1, 2, 3 and
            // stops once setCurrent moves it to 4.
            NumberIterator iterator = NumberIterator.load(1.0D, q.getRecordcount());
            // Pushing the query onto the undefined scope makes pc.us().get(SUBNOTEID) return the
            // current row's column.
            pc.us().addCollection(q);

            try {
               while(iterator.isValid() && impl.go(iterator.current(), pc.getId())) {
                  int l = iterator.current();
                  // For subnoteid 7 the front cell gets id A7 and the back cell 7TXT; clicking the
                  // name hides A7, scrolls to 7TXT and shows it, and the Flip link reverses this.
                  pc.write("\n\t<tr>\n\t\t<td>\n\t\t<table class=\"cards\">\n\t\t\t<tr height=\"10\">\n\t\t\t<td colspan=3></td>\n\t\t\t</tr>\n\t\t\t<tr>\n\t\t\t\t<td width=\"10\"></td>\n\t\t\t\t<td id=\"A");
                  pc.write(Caster.toString(pc.us().get(SUBNOTEID)));
                  pc.write("\" align=\"center\">\n\t\t\t\t\t<a name=\"A");
                  pc.write(Caster.toString(pc.us().get(SUBNOTEID)));
                  pc.write("\">\n\t\t\t\t\t<a href=\"#A");
                  pc.write(Caster.toString(pc.us().get(SUBNOTEID)));
                  pc.write("\"\t\t\t\tonclick=\"document.getElementById(\'A");
                  pc.write(Caster.toString(pc.us().get(SUBNOTEID)));
                  pc.write("\').style.display=\'none\';document.getElementById(\'");
                  pc.write(Caster.toString(pc.us().get(SUBNOTEID)));
                  pc.write("TXT\').scrollIntoView();document.getElementById(\'");
                  pc.write(Caster.toString(pc.us().get(SUBNOTEID)));
                  pc.write("TXT\').style.display=\'block\';\">\n\t\t\t\t\t<font size=\"+1\">");
                  // The name is HTML-escaped before it is written.
                  pc.write(HTMLEditFormat.call(pc, Caster.toString(pc.us().get(SUBNOTENAME))));
                  pc.write("</font></a>\t\t\t\t\n\t\t\t\t\t<br/>\n\t\t\t\t</td>\n\t\t\t\t<td width=\"10\"></td>\n\t\t\t</tr>\n\t\t\t\n\t\t\t<tr>\n\t\t\t\t<td width=\"10\"></td>\n\t\t\t\t<td id=\"");
                  pc.write(Caster.toString(pc.us().get(SUBNOTEID)));
                  // The back cell starts with display:none, so only the front shows on load.
                  pc.write("TXT\" style=\"display:none;\" width=\"90%\">\t\t\t\t\n\t\t\t\t\t<a name=\"");
                  pc.write(Caster.toString(pc.us().get(SUBNOTEID)));
                  pc.write("TXT\">\n\t\t\t\t\t");
                  pc.write(Caster.toString(pc.us().get(SUBNOTES)));
                  pc.write("\t\t\t\t\t\n\t\t\t\t\t<br/><br/><br/>\n\t\t\t\t\t\n\t\t\t\t\t<div style=\"float:right; vertical-align:bottom\">\n\t\t\t\t\t<a href=\"#");
                  pc.write(Caster.toString(pc.us().get(SUBNOTEID)));
                  pc.write("TXT\" onclick=\"document.getElementById(\'");
                  pc.write(Caster.toString(pc.us().get(SUBNOTEID)));
                  pc.write("TXT\').style.display=\'none\';document.getElementById(\'A");
                  pc.write(Caster.toString(pc.us().get(SUBNOTEID)));
                  pc.write("\').style.display=\'block\';\">Flip</a></div> \n\t\t\t\t</div>\n\t\t\t\t</td>\n\t\t\t\t<td width=\"10\"></td>\n\t\t\t</tr>\t\n\t\t\t\n\t\t\t<tr height=\"10\">\n\t\t\t\t<td colspan=3></td>\n\t\t\t</tr>\t\t\n\t\t</table>\n\t\t</td>\n\t</tr>\n\t\n\t<tr height=\"20\">\n\t\t<td></td>\n\t</tr>\n");
                  // The row number saved in l before the body is used to step the iterator
                  // forward.
                  iterator.setCurrent(l + 1);
               }
            } finally {
               // Resetting the cursor, removing the query from the undefined scope and releasing
               // the iterator run even on error, so later lookups and the iterator pool are left
               // as before.
               impl.reset(pc.getId());
               pc.us().removeCollection();
               NumberIterator.release(iterator);
            }
         }
      } finally {
         pc.outputEnd();
      }

      // Closes the outer table after output handling has ended.
      pc.write("\t\n</table>\n\n</body>\n</html>");
   }
}
