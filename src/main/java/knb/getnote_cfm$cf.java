/*
 * Renders the HTML table rows of a note listing: for each record of an existing getData query it
 * writes one row with action buttons, date and tag, child-note links, the notes text and optional
 * images or drawings. Before the row loop, call sets parameter defaults, runs getMaster and
 * chkParent against myTAmain for getData's tag, and may raise ptag once. Inside the loop, per-row
 * counters (flag, map2, graf, ptag) are raised or lowered from the row's columns and session
 * settings. Exact equality tests on those counters decide which buttons and images appear. The
 * counters are reset after each row.
 */
package knb;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import javax.servlet.jsp.tagext.Tag;
import javax.servlet.jsp.tagext.IterationTag;

import railo.runtime.Page;
import railo.runtime.PageContext;
import railo.runtime.PageContextImpl;
import railo.runtime.exp.Abort;
import railo.runtime.exp.PageException;
import railo.runtime.functions.decision.IsDefined;
import railo.runtime.functions.displayFormatting.DateFormat;
import railo.runtime.functions.displayFormatting.ParagraphFormat;
import railo.runtime.functions.file.FileExists;
import railo.runtime.functions.string.FindNoCase;
import railo.runtime.functions.string.Len;
import railo.runtime.functions.string.Replace;
import railo.runtime.functions.string.Right;
import railo.runtime.interpreter.VariableInterpreter;
import railo.runtime.op.Caster;
import railo.runtime.op.Operator;
import railo.runtime.tag.Module;
import railo.runtime.tag.Query;
import railo.runtime.type.Array;
import railo.runtime.type.Collection;
import railo.runtime.type.KeyImpl;
import railo.runtime.type.List;
import railo.runtime.type.QueryImpl;
import railo.runtime.type.ref.VariableReference;
import railo.runtime.util.NumberIterator;
import railo.runtime.util.VariableUtilImpl;

public final class getnote_cfm$cf extends Page 
{
  /**
   * Lookup keys for the variable, session, CGI and query names used below, built once per class
   * rather than on every lookup inside the row loop.
   */
  private static final Collection.Key getDataKey = KeyImpl.getInstance("GETDATA");
  private static final Collection.Key tagKey = KeyImpl.getInstance("TAG");
  private static final Collection.Key getMasterKey = KeyImpl.getInstance("GETMASTER");
  private static final Collection.Key taidKey = KeyImpl.getInstance("TAID");
  private static final Collection.Key chkParentKey = KeyImpl.getInstance("CHKPARENT");
  private static final Collection.Key parentIdKey = KeyImpl.getInstance("PARENTID");
  private static final Collection.Key pTagKey = KeyImpl.getInstance("PTAG");
  private static final Collection.Key imageLinkKey = KeyImpl.getInstance("IMAGELINK");
  private static final Collection.Key flagKey = KeyImpl.getInstance("FLAG");
  private static final Collection.Key imageYnKey = KeyImpl.getInstance("IMAGEYN");
  private static final Collection.Key conMap2Key = KeyImpl.getInstance("CONMAP2");
  private static final Collection.Key map2Key = KeyImpl.getInstance("MAP2");
  private static final Collection.Key svgFileKey = KeyImpl.getInstance("SVGFILE");
  private static final Collection.Key currentRowKey = KeyImpl.getInstance("CURRENTROW");
  private static final Collection.Key grafKey = KeyImpl.getInstance("GRAF");
  private static final Collection.Key conMapKey = KeyImpl.getInstance("CONMAP");
  private static final Collection.Key projectKey = KeyImpl.getInstance("PROJECT");
  private static final Collection.Key ddateKey = KeyImpl.getInstance("DDATE");
  private static final Collection.Key getKidsKey = KeyImpl.getInstance("GETKIDS");
  private static final Collection.Key notesKey = KeyImpl.getInstance("NOTES");
  private static final Collection.Key heightKey = KeyImpl.getInstance("HEIGHT");
  private static final Collection.Key notesXKey = KeyImpl.getInstance("NOTESX");
  private static final Collection.Key httpUserAgentKey = KeyImpl.getInstance("HTTP_USER_AGENT");
  private static final Collection.Key subViewKey = KeyImpl.getInstance("SUBVIEW");
  private static final Collection.Key iKey = KeyImpl.getInstance("I");
  private static final Collection.Key getKidKey = KeyImpl.getInstance("GETKID");
  private static final Collection.Key kidKey = KeyImpl.getInstance("KID");
  private static final Collection.Key goodNotesKey = KeyImpl.getInstance("GOODNOTES");
  private static final Collection.Key imageAtBottomKey = KeyImpl.getInstance("IMAGEATBOTTOM");
  private static final Collection.Key tadsKey = KeyImpl.getInstance("TADS");
  private static final Collection.Key errKey = KeyImpl.getInstance("ERR");
  private static final Collection.Key attributesKey = KeyImpl.getInstance("ATTRIBUTES");
  private static final Collection.Key dsKey = KeyImpl.getInstance("DS");

  public final int getVersion()
  {
    return 3010201;
  }

  public final long getSourceLastModified()
  {
    return 1393469272000L;
  }

  public final long getCompileTime()
  {
    return 1394113496161L;
  }

  /**
   * Escapes the five HTML-special characters so text can sit inside element content or quoted
   * attributes; for example a<b & "c" becomes a&lt;b &amp; &quot;c&quot;. The builder starts at
   * the input length and grows as entities expand it. A null value fails at value.length().
   */
  private static String html(String value)
  {
    StringBuilder sb = new StringBuilder(value.length());
    for (int i = 0; i < value.length(); i++)
    {
      char c = value.charAt(i);
      switch (c)
      {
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

  /**
   * Form-encodes a value for a query string using UTF-8, so spaces become + and reserved
   * characters become percent escapes; for example my pic.png becomes my+pic.png. UTF-8 is a
   * charset every JVM must support, so the declared exception is not expected in practice.
   */
  private static String url(String value) throws UnsupportedEncodingException
  {
    return URLEncoder.encode(value, "UTF-8");
  }

  /**
   * Writes the whole page in order, and later steps read variables set by earlier ones. The
   * getMaster result feeds chkParent, chkParent decides the starting ptag, and that ptag value is
   * the base restored after every row. getData must already exist as a query when this runs,
   * because nothing here creates it.
   */
  public final void call(PageContext pc)
    throws Throwable
  {
    pc.write("\n");
    // Each param sets the variable to its default only when it is not already defined, so a caller
    // can preset any of them. ptag starts as the string 0 and is later read as a number.
    pc.param("any", "ptag", "0");
    pc.write("\n");
    pc.param("any", "extract", "");
    pc.write("\n");
    pc.param("any", "session.mode", "");
    pc.write("\n");
    pc.param("any", "session.conMap2Cols", "2");
    pc.write("\n");
    pc.param("any", "session.conMap", "0");
    pc.write("\n");
    pc.param("any", "session.conMap2", "0");
    pc.write("\n\n\n");
    // query: master entries that have children with the current tag
    pc.outputStart();
    try
    {
      // Borrows a pooled query tag instance; the finally block hands it back through reuse even
      // when the body or end tag throws.
      Query query = (Query)pc.use("railo.runtime.tag.Query");
      try
      {
        query.setName("getMaster");
        int startResult = query.doStartTag();
        // Standard tag lifecycle: when the start tag returns SKIP_BODY, no SQL text is written.
        // Otherwise the body loop repeats while doAfterBody asks for another pass.
        if (startResult != Tag.SKIP_BODY)
        {
          // Pushes a body buffer that captures the SQL text written inside the loop, so the query
          // tag receives it instead of the page output.
          pc.initBody(query, startResult);
          try
          {
            do
            {
              pc.write("\n\t select distinct m.taid \n\t from myTAmain m, myTAmain n\n \t where m.taid = n.parentid\n\t and m.tag = '");
              // The tag value comes from the getData query and is written through writePSQ, placed
              // between the quotes of the SQL literal.
              pc.writePSQ(pc.get(pc.us().getCollection(getDataKey), tagKey));
              pc.write("'\n");
            }
            while (query.doAfterBody() == IterationTag.EVAL_BODY_AGAIN);
          }
          catch (Throwable t)
          {
            query.doCatch(t);
          }
          finally
          {
            // popBody must pair with initBody: a buffer was pushed only when the start result was
            // not EVAL_BODY_INCLUDE, so it is popped only then.
            if (startResult != Tag.EVAL_BODY_INCLUDE)
              pc.popBody();
            query.doFinally();
          }
        }
        // SKIP_PAGE from the end tag stops the rest of the page by throwing a page-scope Abort,
        // which the outer finally blocks still unwind through.
        if (query.doEndTag() == Tag.SKIP_PAGE)
          throw Abort.newInstance(Abort.SCOPE_PAGE);
      }
      finally
      {
        pc.reuse(query);
      }
    }
    finally
    {
      // Closes the output block opened by outputStart, whether or not the query succeeded.
      pc.outputEnd();
    }
    pc.write("\n");
    // query: parent id of the current tag
    pc.outputStart();
    try
    {
      Query query = (Query)pc.use("railo.runtime.tag.Query");
      try
      {
        query.setName("chkParent");
        int startResult = query.doStartTag();
        if (startResult != Tag.SKIP_BODY)
        {
          pc.initBody(query, startResult);
          try
          {
            do
            {
              pc.write("\n\tselect parentid from (select top 1 parentid\n\tfrom myTAmain\n\twhere tag = '");
              pc.writePSQ(pc.get(pc.us().getCollection(getDataKey), tagKey));
              pc.write("'\t\n\torder by parentid desc) p\n\t");

              // The UNION branch is added only when getMaster returned at least one record; with
              // zero records the comparison is not above 0, so the expression gives 0 and the
              // branch is skipped. The odd expression form simply means recordcount > 0.
              if ((Operator.compare(VariableUtilImpl.recordcount(pc, pc.us().getCollection(getMasterKey)), 0D) <= 0 ? 0 : 1) != 0)
              {
                pc.write("\n  \tUNION \n  \tselect top 1 taid as parentID \n  \tfrom myTAmain\n  \twhere taid = ");
                // Reads taid from the getMaster result, which this branch only does after the
                // record count check above.
                pc.writePSQ(pc.get(pc.us().getCollection(getMasterKey), taidKey));
                pc.write("\n\t\torder by parentid desc\n\t");
              }
              pc.write("\t\t \n");
            }
            while (query.doAfterBody() == IterationTag.EVAL_BODY_AGAIN);
          }
          catch (Throwable t)
          {
            query.doCatch(t);
          }
          finally
          {
            if (startResult != Tag.EVAL_BODY_INCLUDE)
              pc.popBody();
            query.doFinally();
          }
        }
        if (query.doEndTag() == Tag.SKIP_PAGE)
          throw Abort.newInstance(Abort.SCOPE_PAGE);
      }
      finally
      {
        pc.reuse(query);
      }
    }
    finally
    {
      pc.outputEnd();
    }
    pc.write("\n");

    // When chkParent found a positive parentid, ptag goes up by one. With the default of 0 it
    // becomes 1, so a later +1 for a non-empty row tag reaches 2, the value the Related button
    // tests for.
    if ((Operator.compare(pc.get(pc.us().getCollection(chkParentKey), parentIdKey), 0D) <= 0 ? 0 : 1) != 0)
    {
      pc.write("\n\t\t\t");
      pc.us().set(pTagKey, Caster.toDouble(Caster.toDoubleValue(pc.us().get(pTagKey)) + 1D));
      pc.write("\n");
    }
    pc.write("\n\t\t\t \t\n");
    // output one table row per record of getData
    pc.outputStart();
    try
    {
      // Snapshot of ptag after the parent check; each row restores ptag to this value at its end,
      // so one row's increment never carries into the next.
      double pTagBase = Caster.toDoubleValue(pc.us().get(pTagKey));
      railo.runtime.type.Query getDataQuery;
      QueryImpl getDataImpl = (QueryImpl)(getDataQuery = pc.getQuery("getData"));
      // An empty getData skips the whole loop, including the collection push and the cleanup in
      // the finally block below.
      if ((getDataQuery.getRecordcount() <= 0 ? 0 : 1) != 0)
      {
        // The iterator walks row numbers 1 to recordcount and is released in the finally block.
        NumberIterator rowIterator = NumberIterator.load(1D, getDataQuery.getRecordcount());
        // Pushing the query makes unqualified names such as taid, tag, notes, imageLink and
        // currentrow resolve to the current row's columns until removeCollection runs.
        pc.us().addCollection(getDataQuery);
        try
        {
          // go moves this page's cursor on getData to the iterator's row; the loop ends when the
          // iterator runs past the last row or go reports failure.
          while (rowIterator.isValid() && (getDataImpl.go(rowIterator.current(), pc.getId()) ? 0 : 1) == 0)
          {
            // Saved so the iterator can be advanced by exactly one at the end of the body.
            int currentRow = rowIterator.current();
            pc.write("\n  ");

            // flag is built from three tests: +1 for a non-empty imageLink, +1 when it ends in
            // png, and -1 when imageYN is 1. Only flag equal to 2 shows the drawing image. For
            // example, x.png with imageYN 0 gives 2, and the same file with imageYN 1 gives 1.
            if ((Operator.compare(pc.us().get(imageLinkKey), "") == 0 ? 0 : 1) != 0)
            {
              pc.write("\n  \t\t\t");
              pc.us().set(flagKey, Caster.toDouble(Caster.toDoubleValue(pc.us().get(flagKey)) + 1D));
              pc.write("\n  ");
            }
            pc.write("\t\t\t\n  ");

            if ((Operator.compare(Right.call(pc, Caster.toString(pc.us().get(imageLinkKey)), 3D), "png") != 0 ? 0 : 1) != 0)
            {
              pc.write("\n  \t\t\t");
              pc.us().set(flagKey, Caster.toDouble(Caster.toDoubleValue(pc.us().get(flagKey)) + 1D));
              pc.write("\n  ");
            }
            pc.write("\n  ");

            if ((Operator.compare(pc.us().get(imageYnKey), 1D) != 0 ? 0 : 1) != 0)
            {
              pc.write("\n  \t\t\t");
              pc.us().set(flagKey, Caster.toDouble(Caster.toDoubleValue(pc.us().get(flagKey)) - 1D));
              pc.write("\n  ");
            }
            pc.write("\n  ");

            // map2 gets +1 when session.conMap2 is 1 and +1 when svgFile is non-empty. A value of
            // 2 selects the IdeaMap button with an svg file. A value of 1 with conMap2 on selects
            // the button without it. svgFile alone gives 1 with conMap2 off, so no button is
            // shown.
            if ((Operator.compare(pc.sessionScope().get(conMap2Key), 1D) != 0 ? 0 : 1) != 0)
            {
              pc.write("\n  \t\t\t");
              pc.us().set(map2Key, Caster.toDouble(Caster.toDoubleValue(pc.us().get(map2Key)) + 1D));
              pc.write("\n  ");
            }
            pc.write("\n  ");

            if ((Operator.compare(pc.us().get(svgFileKey), "") == 0 ? 0 : 1) != 0)
            {
              pc.write("\n  \t\t\t");
              pc.us().set(map2Key, Caster.toDouble(Caster.toDoubleValue(pc.us().get(map2Key)) + 1D));
              pc.write("\n  ");
            }
            pc.write("\t\t\n\t");

            // A non-empty tag raises ptag for this row only; see the Related button condition
            // further down.
            if ((Operator.compare(pc.us().get(tagKey), "") == 0 ? 0 : 1) != 0)
            {
              pc.write("\n\t\t\t\t");
              pc.us().set(pTagKey, Caster.toDouble(Caster.toDoubleValue(pc.us().get(pTagKey)) + 1D));
              pc.write("\n\t");
            }
            pc.write("\t\t\n\t<tr id=\"");
            // The row id and the onclick targets use the row's taid, and currentrow gives each row
            // unique element ids (t, dateTD, projTD, Desc, sep).
            pc.write(Caster.toString(pc.us().get(taidKey)));
            pc.write("\"> \n\t\t<td width=\"2.5%\" style=\"vertical-valign:top\">\n\t\t<input type=\"button\" id=\"t");
            pc.write(Caster.toString(pc.us().get(currentRowKey)));
            pc.write("\" onclick=\"window.open('editMeNote.cfm?taid=");
            pc.write(Caster.toString(pc.us().get(taidKey)));
            pc.write("','','width='+(screen.width-50)+',height='+(screen.height-50)+',resizable=yes,scrollbars=yes');\" style=\"color:blue\" value=\" Edit \">&nbsp;<br/>\n\t\t");

            // graf gets +1 for a png imageLink and +1 when imageYN is 0, so the drawing icon and
            // delete link need both, for example y.png with imageYN 0.
            if ((Operator.compare(Right.call(pc, Caster.toString(pc.us().get(imageLinkKey)), 3D), "png") != 0 ? 0 : 1) != 0)
            {
              pc.write("\n\t\t\t\t\t");
              pc.us().set(grafKey, Caster.toDouble(Caster.toDoubleValue(pc.us().get(grafKey)) + 1D));
              pc.write("\n\t\t");
            }
            pc.write("\n\t\t");

            if ((Operator.compare(pc.us().get(imageYnKey), 0D) != 0 ? 0 : 1) != 0)
            {
              pc.write("\t\t\t\t\t\t\t\t\t\t\t\t\n\t\t\t\t\t");
              pc.us().set(grafKey, Caster.toDouble(Caster.toDoubleValue(pc.us().get(grafKey)) + 1D));
              pc.write("\n\t\t");
            }
            pc.write("\t\t\t\t\t\t\t\t\t\t\t\t\n\t\t");

            if ((Operator.compare(pc.us().get(grafKey), 2D) != 0 ? 0 : 1) != 0)
            {
              pc.write("\n\t\t\t\t\t<br/>\n\t\t\t\t\t<img src='/image/icon.jpg' valign='bottom' onclick=\"drawView(");
              pc.write(Caster.toString(pc.us().get(taidKey)));
              pc.write(",1);\"> &nbsp&nbsp; <a href=\"delDrawing.cfm?tid=");
              pc.write(Caster.toString(pc.us().get(taidKey)));
              pc.write("&imageLink=");
              // imageLink is form-encoded because it goes into the delDrawing query string.
              pc.write(url(Caster.toString(pc.us().get(imageLinkKey))));
              pc.write("\" onclick=\"return confirm('Are you sure you want to delete the drawing?')\" target=\"_new\">del</a> \n\t\t\t\t\t<br/><br/>\n\t\t");
            }
            pc.write("\t\t\n\t\t<input type=\"button\" name=\"pdf\" value=\"PDF\" onclick=\"window.open('export2pdf.cfm?action=pdf&taid=");
            pc.write(Caster.toString(pc.us().get(taidKey)));
            pc.write("','','width='+(screen.width-50)+',height='+(screen.height-50)+',resizable=yes,scrollbars=yes');\" style=\"color:blue\" value=\" PDF \">&nbsp;\n\t\t\n\t\t");

            // Only a map2 of 2 reaches this branch, meaning conMap2 is on and an svgFile exists.
            // The popup is named after the taid, so opening it again for the same note reuses that
            // browser window.
            if ((Operator.compare(pc.us().get(map2Key), 2D) != 0 ? 0 : 1) != 0)
            {
              pc.write("\n\t\t\t<br/><br/><input type=\"button\" value=\"IdeaMap\"  onclick=\"window.open('/conmap/kn-conmap.cfm?url=");
              pc.write(Caster.toString(pc.us().get(taidKey)));
              pc.write(".svg&taid=");
              pc.write(Caster.toString(pc.us().get(taidKey)));
              pc.write("','ideamap");
              pc.write(Caster.toString(pc.us().get(taidKey)));
              pc.write("','width='+(screen.width-280)+',height='+(screen.height-65)+',resizable=yes,scrollbars=yes');\" style=\"color:blue\">&nbsp;\n\t\t");
            }
            pc.write("\n\t\t");

            // Reached when map2 is 1 and session.conMap2 is 1, which means conMap2 is on but
            // svgFile is empty. The branch above already covers map2 of 2, so at most one IdeaMap
            // button is written.
            if (((Operator.compare(pc.us().get(map2Key), 1D) != 0 ? 0 : 1) != 0) && (Operator.compare(pc.sessionScope().get(conMap2Key), 1D) != 0 ? 0 : 1) != 0)
            {
              pc.write("\n\t\t\t<br/><br/>\n\t\t\t<input type=\"button\" value=\"IdeaMap\" onclick=\"window.open('/conmap/kn-conmap.cfm?taid=");
              pc.write(Caster.toString(pc.us().get(taidKey)));
              pc.write("','ideamap");
              pc.write(Caster.toString(pc.us().get(taidKey)));
              pc.write("','width='+(screen.width-280)+',height='+(screen.height-65)+',resizable=yes,scrollbars=yes');\" style=\"color:blue\">\n\t\t");
            }
            pc.write("\n\n\t\t");

            // Needs session.conMap 1 and ptag exactly 2. From the default 0, that takes both a
            // positive chkParent parentid and a non-empty row tag. Either one alone gives 1, and
            // no button is shown.
            if (((Operator.compare(pc.sessionScope().get(conMapKey), 1D) != 0 ? 0 : 1) != 0) && (Operator.compare(pc.us().get(pTagKey), 2D) != 0 ? 0 : 1) != 0)
            {
              pc.write("\n\t\t\t\t\t<br/><br/><input type=\"button\" name=\"rel\" value=\"Related\" onclick=\"window.open('noteAssociation.cfm?tag=");
              pc.write(url(Caster.toString(pc.us().get(tagKey))));
              pc.write("&d=0','','width='+(screen.width-50)+',height='+(screen.height-50)+',resizable=yes,scrollbars=yes');\" style=\"color:blue\" value=\"Related\">\n\t\t");
            }
            pc.write("\n\t\t</td>\n    <td id=\"dateTD");
            pc.write(Caster.toString(pc.us().get(currentRowKey)));
            pc.write("\" width=\"15%\" style=\"vertical-valign:top\">");
            // Project and tag are HTML-escaped; the date is formatted as month/day/year.
            pc.write(html(Caster.toString(pc.us().get(projectKey))));
            pc.write(" <br/><br/>\n\t\t");
            pc.write(DateFormat.call(pc, pc.us().get(ddateKey), "mm/dd/yyyy"));
            pc.write("&nbsp;&nbsp;<br/><br/>\t\t  \n\t\t");
            pc.write(html(Caster.toString(pc.us().get(tagKey))));
            pc.write("&nbsp;&nbsp;&nbsp;&nbsp;\n\t\t</td>\n\t\t<td width=\"1%\"></td>\n\t\t<td id=\"projTD");
            pc.write(Caster.toString(pc.us().get(currentRowKey)));
            pc.write("\" ");

            // getKids is called with the row's taid, and its result is used below as a
            // comma-separated list. A non-empty result widens this cell from 5% to 15%.
            if ((Operator.compare(pc.getFunction(pc.us(), getKidsKey, new Object[] { pc.us().get(taidKey) }), "") == 0 ? 0 : 1) != 0)
            {
              pc.write("width=\"15%\"");
            }
            else
            {
              pc.write("width=\"5%\"");
            }
            pc.write(" style=\"vertical-valign:top\"> \t\t\t\t\t\t\t\n\t\t");

            // Sets height from the notes length: under 150 characters gives 150, under 500 gives
            // 260, and anything longer gives 500. For example, 320 characters fails the first test
            // and passes the second, so height is 260.
            if ((Operator.compare(Len.call(pc, Caster.toString(pc.us().get(notesKey))), 150D) >= 0 ? 0 : 1) != 0)
            {
              pc.write("\n\t\t\t\t");
              pc.us().set(heightKey, Caster.toDouble(150D));
              pc.write("\n\t\t");
            }
            else if ((Operator.compare(Len.call(pc, Caster.toString(pc.us().get(notesKey))), 500D) >= 0 ? 0 : 1) != 0)
            {
              pc.write("\t\t\t\n\t\t\t\t");
              pc.us().set(heightKey, Caster.toDouble(260D));
              pc.write("\n\t\t");
            }
            else
            {
              pc.write("\n\t\t\t\t");
              pc.us().set(heightKey, Caster.toDouble(500D));
              pc.write("\n\t\t");
            }
            pc.write("\n\t\t");

            // flash card links for every child note
            if ((Operator.compare(pc.getFunction(pc.us(), getKidsKey, new Object[] { pc.us().get(taidKey) }), "") == 0 ? 0 : 1) != 0)
            {
              pc.write("\n\t\tFlash Cards:<br/><br/> \n\t\t\t");
              // notesX holds a copy of the notes that this loop only searches; it is overwritten
              // again before the link replacement below.
              pc.us().set(notesXKey, pc.us().get(notesKey));
              pc.write("\t\t\t\t\n\t\t\t<table>\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\n\t\t\t");

              Array array;
              // Empty list items are dropped, so a result such as 12,,15, yields two ids, 12 and
              // 15.
              array = List.listToArrayRemoveEmpty(Caster.toString(pc.getFunction(pc.us(), getKidsKey, new Object[] { pc.us().get(taidKey) })), ',');
              int len = array.size();
              // The Java counter i indexes the array, while the page variable i, set through this
              // reference, holds the child id that the iKey lookups read.
              VariableReference iRef = VariableInterpreter.getVariableReference(pc, "i");
              for (int i = 1; i <= len; i++)
              {
                iRef.set(pc, array.getE(i));
                pc.write("\t\t\n    \t\t\t");

                // User agents containing MSIE get a popup 420 high and all others 490; the rest of
                // the window.open call is identical.
                if (Operator.ct(pc.cgiScope().get(httpUserAgentKey), "MSIE"))
                {
                  pc.write("\n    \t\t\t  ");
                  // subView holds a JavaScript window.open call that passes the child id and its
                  // form-encoded getKid title to getsubnote2.cfm.
                  pc.us().set(subViewKey, "window.open(\"getsubnote2.cfm?subnoteid=".concat(Caster.toString(pc.us().get(iKey))).concat("&txt=").concat(url(Caster.toString(pc.getFunction(pc.us(), getKidKey, new Object[] { pc.us().get(iKey) })))).concat("\",\"expandKnow\",\"left=260,top=20,height=420,width=590,resizable=1,scrollbars=1\")"));
                  pc.write("\n    \t\t\t");
                }
                else
                {
                  pc.write("\t\t\t\t\t\t\t\t\t\t\t\t\t\n\t\t\t\t\t\t");
                  pc.us().set(subViewKey, "window.open(\"getsubnote2.cfm?subnoteid=".concat(Caster.toString(pc.us().get(iKey))).concat("&txt=").concat(url(Caster.toString(pc.getFunction(pc.us(), getKidKey, new Object[] { pc.us().get(iKey) })))).concat("\",\"expandKnow\",\"left=260,top=20,height=490,width=590,resizable=1,scrollbars=1\")"));
                  pc.write("\n\t\t\t    ");
                }
                pc.write(" \n\t\t\t\t\t");
                // kid gets the case-insensitive position of the child's title within the notes,
                // which is 0 when the title does not appear.
                pc.us().set(kidKey, Caster.toRef(FindNoCase.call(pc, Caster.toString(pc.us().get(notesXKey)), Caster.toString(pc.getFunction(pc.us(), getKidKey, new Object[] { pc.us().get(iKey) })))));
                pc.write("\n\t\t\t\t\t<tr><td><a href='#' onclick='");
                // subView is HTML-escaped because it sits inside a single-quoted onclick
                // attribute; the browser decodes &quot; back to quotes before running the script.
                pc.write(html(Caster.toString(pc.us().get(subViewKey))));
                pc.write("'>");
                pc.write(html(Caster.toString(pc.getFunction(pc.us(), getKidKey, new Object[] { pc.us().get(iKey) }))));
                pc.write("</a></td></tr>\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\n\t\t\t");
              }
              pc.write("\n\t\t\t</table>\n  \t  ");
            }
            pc.write("\t\n\t\t</td>\n\t\t<td width=\"1%\"></td>\n  \t\t<td id=\"Desc");
            pc.write(Caster.toString(pc.us().get(currentRowKey)));
            pc.write("\" width=\"65%\" style=\"vertical-valign:top\">\n\t\t\t");

            // The dRow div is opened only when project is non-empty. The closing tag further down
            // uses the same test, so both conditions must change together.
            if ((Operator.compare(Len.call(pc, Caster.toString(pc.us().get(projectKey))), 0D) <= 0 ? 0 : 1) != 0)
            {
              pc.write("\t\t\t\t\t\t\t\n\t\t\t\t\t\t\t<div id=\"dRow");
              pc.write(Caster.toString(pc.us().get(taidKey)));
              pc.write("\" name=\"dRow");
              pc.write(Caster.toString(pc.us().get(taidKey)));
              pc.write("\">\n\t\t\t");
            }
            pc.write("\n\t\t\tNotes: <br/><br/>\n  \t \t");

            // turn child note titles inside the notes into popup links
            if ((Operator.compare(pc.getFunction(pc.us(), getKidsKey, new Object[] { pc.us().get(taidKey) }), "") != 0 ? 0 : 1) == 0)
            {
              pc.write(" \n  \t\t\t\t\t");
              // Restarts from the raw notes so the title replacements below begin from unmodified
              // text.
              pc.us().set(notesXKey, pc.us().get(notesKey));
              pc.write("\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\n  \t\t\t\t\t");

              Array array;
              array = List.listToArrayRemoveEmpty(Caster.toString(pc.getFunction(pc.us(), getKidsKey, new Object[] { pc.us().get(taidKey) })), ',');
              int len = array.size();
              VariableReference iRef = VariableInterpreter.getVariableReference(pc, "i");
              for (int i = 1; i <= len; i++)
              {
                iRef.set(pc, array.getE(i));
                pc.write("\t\t\t\t\n\t\t\t\t\t\t    ");

                if (Operator.ct(pc.cgiScope().get(httpUserAgentKey), "MSIE"))
                {
                  pc.write("\t\t\n\t\t\t\t\t\t\t   ");
                  pc.us().set(subViewKey, "window.open(\"getsubnote2.cfm?subnoteid=".concat(Caster.toString(pc.us().get(iKey))).concat("&txt=").concat(url(Caster.toString(pc.getFunction(pc.us(), getKidKey, new Object[] { pc.us().get(iKey) })))).concat("\",\"expandKnow\",\"left=260,top=20,height=420,width=590,resizable=1,scrollbars=1\")"));
                  pc.write("\t\n\t\t\t\t\t\t\t  ");
                }
                else
                {
                  pc.write("\t\t\t\t\t\t\t\n  \t\t\t\t\t\t\t");
                  pc.us().set(subViewKey, "window.open(\"getsubnote2.cfm?subnoteid=".concat(Caster.toString(pc.us().get(iKey))).concat("&txt=").concat(url(Caster.toString(pc.getFunction(pc.us(), getKidKey, new Object[] { pc.us().get(iKey) })))).concat("\",\"expandKnow\",\"left=260,top=20,height=490,width=590,resizable=1,scrollbars=1\")"));
                  pc.write("\n  \t\t\t\t\t   ");
                }
                pc.write(" \n\t\t\t\t\t\t\t\t");
                // Replace without a scope changes only the first occurrence. Each child's title in
                // the notes becomes one popup link, and later mentions of the same title stay
                // plain text.
                pc.us().set(notesXKey, Replace.call(pc, Caster.toString(pc.us().get(notesXKey)), Caster.toString(pc.getFunction(pc.us(), getKidKey, new Object[] { pc.us().get(iKey) })), "<a href='#' onclick='".concat(html(Caster.toString(pc.us().get(subViewKey)))).concat("'>").concat(html(Caster.toString(pc.getFunction(pc.us(), getKidKey, new Object[] { pc.us().get(iKey) })))).concat("</a>")));
                pc.write("\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\n  \t\t\t\t\t");
              }
              pc.write("\n\t\t\t\t\t\t");
              // Every /wiki occurrence is rewritten to an absolute Wikipedia base. This branch
              // writes the result without paragraph formatting, while the no-children branch
              // applies ParagraphFormat.
              pc.us().set(goodNotesKey, Replace.call(pc, Caster.toString(pc.us().get(notesXKey)), "/wiki", "http://www.wikipedia.org/wiki", "all"));
              pc.write("\n  \t\t\t\t\t");
              pc.write(Caster.toString(pc.us().get(goodNotesKey)));
              pc.write("\t\n  \t  ");
            }
            else
            {
              pc.write("\n\t\t\t   ");
              pc.us().set(goodNotesKey, Replace.call(pc, Caster.toString(pc.us().get(notesKey)), "/wiki", "http://www.wikipedia.org/wiki", "all"));
              pc.write("\n  \t\t\t\t");
              pc.write(ParagraphFormat.call(pc, Caster.toString(pc.us().get(goodNotesKey))));
              pc.write("\n  \t\t");
            }
            pc.write("\t\n\t\t\t");

            // FindNoCase gives 0 when the text is absent, which casts to false and turns into 1
            // here. imageAtBottom is therefore 1 only when the notes contain neither the
            // double-quoted nor the single-quoted ./images/ img form.
            if (((Caster.toBooleanValue(FindNoCase.call(pc, "<img src=\"./images/", Caster.toString(pc.us().get(notesKey)))) ? 0 : 1) != 0) && (Caster.toBooleanValue(FindNoCase.call(pc, "<img src='./images/", Caster.toString(pc.us().get(notesKey)))) ? 0 : 1) != 0)
            {
              pc.write("\n\t\t\t    ");
              pc.us().set(imageAtBottomKey, Caster.toDouble(1D));
              pc.write("\n\t\t\t");
            }
            else
            {
              pc.write("\n\t\t\t\t\t");
              pc.us().set(imageAtBottomKey, Caster.toDouble(0D));
              pc.write("\n\t\t\t");
            }
            pc.write("\n\t\t\t");

            // Loads images through the getImages2 custom tag only when imageYN is 1 and the notes
            // do not already embed images. The first try passes tads as the datasource.
            if (((Operator.compare(pc.us().get(imageYnKey), 1D) != 0 ? 0 : 1) != 0) && (Operator.compare(pc.us().get(imageAtBottomKey), 1D) != 0 ? 0 : 1) != 0)
            {
              pc.write("\n\t\t\t\t\t");

              // on failure "err" is set and the images are retried with attributes.ds
              try
              {
                pc.write("\t\n\t\t\t\t\t");

                Module module = (Module)pc.use("railo.runtime.tag.Module");
                try
                {
                  module.hasBody(false);
                  module.setDynamicAttribute(null, "name", "qualerel.getImages2");
                  module.setDynamicAttribute(null, "dsx", pc.us().get(tadsKey));
                  module.setDynamicAttribute(null, "taid", pc.us().get(taidKey));
                  module.doStartTag();
                  if (module.doEndTag() == Tag.SKIP_PAGE)
                    throw Abort.newInstance(Abort.SCOPE_PAGE);
                }
                finally
                {
                  pc.reuse(module);
                }
                pc.write("\n\t\t\t\t\t\n\t\t\t\t\t");
              }
              catch (Throwable t)
              {
                // Aborts are rethrown so a page stop still propagates instead of being treated as
                // an image-loading failure.
                if (Abort.isAbort(t))
                  throw t;
                // The current catch is saved and restored around setting the new one, so recording
                // this failure leaves the surrounding catch state as it was; err marks the failure
                // for the retry below.
                PageException pe = ((PageContextImpl)pc).getCatch();
                PageException cfe = Caster.toPageException(t);
                ((PageContextImpl)pc).setCatch(cfe, true, true);
                pc.us().set(errKey, Caster.toBoolean(true));
                ((PageContextImpl)pc).setCatch(pe);
              }
              pc.write("\n\t\t\t\t\t");

              // After a failure, err is removed before retrying with attributes.ds, so it cannot
              // trigger a retry on later rows unless set again.
              if (IsDefined.call(pc, "err"))
              {
                pc.us().remove(errKey);
                pc.write("\n\t\t\t\t\t");

                Module module = (Module)pc.use("railo.runtime.tag.Module");
                try
                {
                  module.hasBody(false);
                  module.setDynamicAttribute(null, "name", "qualerel.getImages2");
                  module.setDynamicAttribute(null, "dsx", pc.get(pc.us().getCollection(attributesKey), dsKey));
                  module.setDynamicAttribute(null, "taid", pc.us().get(taidKey));
                  module.doStartTag();
                  if (module.doEndTag() == Tag.SKIP_PAGE)
                    throw Abort.newInstance(Abort.SCOPE_PAGE);
                }
                finally
                {
                  pc.reuse(module);
                }
                pc.write("\n\t\t\t\t\t");
              }
              pc.write("\n\t\t\t");
            }
            else if ((Operator.compare(pc.us().get(imageYnKey), 0D) == 0 ? 0 : 1) != 0)
            {
              pc.write("\n\t\t\t  ");

              try
              {
                pc.write("\n\t\t\t  <img src=\"/knb/images/");
                pc.write(html(Caster.toString(pc.us().get(imageLinkKey))));
                pc.write("\" alt=\"\">\n\t\t\t\t\n\t\t\t\t");
              }
              catch (Throwable t)
              {
                if (Abort.isAbort(t))
                  throw t;
                PageException pe = ((PageContextImpl)pc).getCatch();
                PageException cfe = Caster.toPageException(t);
                ((PageContextImpl)pc).setCatch(cfe, true, true);
                ((PageContextImpl)pc).setCatch(pe);
              }
              pc.write("\n\t\t\t");
            }
            pc.write("\t\n\t\t\t");

            // flag reaches exactly 2 only for a png imageLink with imageYN not 1; see the flag
            // tests at the top of the row.
            if ((Operator.compare(pc.us().get(flagKey), 2D) != 0 ? 0 : 1) != 0)
            {
              pc.write("\n\t\t\t\t\t\t<br/><img src=\"/knb/draw/");
              pc.write(html(Caster.toString(pc.us().get(imageLinkKey))));
              pc.write("\" alt=\"");
              pc.write(html(Caster.toString(pc.us().get(tagKey))));
              pc.write("\"><br/> \n\t\t\t");
            }
            pc.write("\t\t\t\n\t\t\t");

            // Checks the draw directory first and the images directory second, on fixed absolute
            // server paths. When the file exists in both, only the draw link is written.
            if (FileExists.call(pc, "C:\\Program Files\\Railo\\webapps\\ROOT\\knb\\draw\\".concat(Caster.toString(pc.us().get(imageLinkKey)))))
            {
              pc.write("\n\t\t\t\t\t\t\t<br/><a href=\"/knb/draw/");
              pc.write(html(Caster.toString(pc.us().get(imageLinkKey))));
              pc.write("\" target=\"_new\">");
              pc.write(html(Caster.toString(pc.us().get(imageLinkKey))));
              pc.write("</a><br/>\n\t\t\t");
            }
            else if (FileExists.call(pc, "C:\\Program Files\\Railo\\webapps\\ROOT\\knb\\images\\".concat(Caster.toString(pc.us().get(imageLinkKey)))))
            {
              pc.write("\n\t\t\t\t\t\t\t<br/><a href=\"/knb/images/");
              pc.write(html(Caster.toString(pc.us().get(imageLinkKey))));
              pc.write("\" target=\"_new\">");
              pc.write(html(Caster.toString(pc.us().get(imageLinkKey))));
              pc.write("</a><br/>\n\t\t\t");
            }
            pc.write("\n\t\t\t  ");

            // Closes the dRow div under the same non-empty project test that opened it.
            if ((Operator.compare(Len.call(pc, Caster.toString(pc.us().get(projectKey))), 0D) <= 0 ? 0 : 1) != 0)
            {
              pc.write("</div>");
            }
            pc.write("\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\n\t\t\t\t<div id=\"sep");
            pc.write(Caster.toString(pc.us().get(currentRowKey)));
            pc.write("\" style=\"height:5\"/></div>\t\n\t\t\t</td>\n\t\t\t\n\t\t\t<td width=\"1.5%\"></td>\n     </tr>\t\n\t\t ");

            // separator row between records
            if ((Operator.compare(pc.us().get(currentRowKey), VariableUtilImpl.recordcount(pc, pc.us().getCollection(getDataKey))) >= 0 ? 0 : 1) != 0)
            {
              pc.write("\n\t\t \t\t\t <tr height=\"5\"><td width=\"1.5%\"></td><td colspan=\"5\" bgcolor=\"lightyellow\"></td><td width=\"1.5%\"></td></tr>\n\t\t\t\t\t <tr><td colspan=\"7\" height=\"5\"></td></tr>\t\n\t\t ");
            }
            pc.write("\t\n\t\t \n\t\t \n\t");
            // The counters are reset because the tests above compare them with exact values such
            // as 2. Without the reset they would accumulate across rows and stop matching.
            pc.us().set(flagKey, Caster.toDouble(0D));
            pc.write("\n\t");
            pc.us().set(map2Key, Caster.toDouble(0D));
            pc.write("\n\t");
            pc.us().set(grafKey, Caster.toDouble(0D));
            // Restores ptag to the value it had after the parent check, not to 0.
            pc.us().set(pTagKey, Caster.toDouble(pTagBase));
            pc.write("\n\t \n\t");
            // Moves the iterator to the next row; past recordcount, isValid fails and the loop
            // ends.
            rowIterator.setCurrent(currentRow + 1);
          }
        }
        finally
        {
          // Runs even when a row throws: it resets this page's cursor on getData, removes the
          // query from name lookup and returns the iterator to its pool.
          getDataImpl.reset(pc.getId());
          pc.us().removeCollection();
          NumberIterator.release(rowIterator);
        }
      }
    }
    finally
    {
      pc.outputEnd();
    }
    pc.write("\t");
  }
}
