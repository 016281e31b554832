/*
 * Takes posted SVG markup, turns each "^^" back into "#", and refuses it with a message unless
 * isSafeSvg accepts it. Accepted content is written to a .svg file named after the session's TAID.
 * The mytamain row with that taid then gets the file name recorded, "Saved." is written, and an
 * Abort tag stops the page. Nothing happens when FORM.svgContent is absent. The check must stay
 * before the file write, because the written text is the same STR variable that was checked.
 */
package conmap;

import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.servlet.jsp.tagext.Tag;
import javax.servlet.jsp.tagext.IterationTag;

import railo.runtime.Page;
import railo.runtime.PageContext;
import railo.runtime.exp.Abort;
import railo.runtime.functions.decision.IsDefined;
import railo.runtime.functions.math.Rand;
import railo.runtime.functions.string.Replace;
import railo.runtime.functions.string.Right;
import railo.runtime.functions.system.ExpandPath;
import railo.runtime.op.Caster;
import railo.runtime.tag.FileTag;
import railo.runtime.tag.Query;
import railo.runtime.type.Collection;
import railo.runtime.type.KeyImpl;

public final class svgprocess_cfm$cf
  extends Page
{
  public final int getVersion()
  {
    return 3010201;
  }
  
  public final long getSourceLastModified() {
    return 1388966901000L;
  }
  
  public final long getCompileTime() {
    return 1388966982517L;
  }
  
  public final void call(PageContext pc) throws Throwable {
    pc.write("\n");
    if (IsDefined.call(pc, "FORM.svgContent")) {
      pc.write("\n\t");
      pc.us().set(key1, pc.formScope().get(key2));
      pc.write("\n\t");
      // the posted content carries "^^" in place of "#"
      pc.us().set(key1, Replace.call(pc, Caster.toString(pc.us().get(key1)), "^^", "#", "all"));
      if (!isSafeSvg(Caster.toString(pc.us().get(key1)))) {
        pc.write("\n\tInvalid SVG content. <br/>\n");
        return;
      }
      pc.write("\n\t\n\t");
      // Stores the last four characters of the random number's string form under RAN.
      pc.us().set(key3, Right.call(pc, Caster.toString(Caster.toRef(Rand.call(pc))), 4.0D));
      pc.write("\n\t");
      FileTag tag = (FileTag)pc.use("railo.runtime.tag.FileTag");
      try {
        tag.setAction("write");
        // The file name comes from session TAID: for example, TAID 42 gives .\42.svg, expanded
        // into a full path by ExpandPath.
        tag.setFile(ExpandPath.call(pc, ".\\" + Caster.toString(pc.sessionScope().get(key4)) + ".svg"));
        tag.setOutput(pc.us().get(key1));
        tag.doStartTag();
        if (tag.doEndTag() == Tag.SKIP_PAGE) {
          throw Abort.newInstance(Abort.SCOPE_PAGE);
        }
      }
      finally {
        pc.reuse(tag);
      }
      
      pc.write("\n\t\t\n\t");
      
      pc.outputStart();
      try {
        Query queryTag = (Query)pc.use("railo.runtime.tag.Query");
        try {
          queryTag.setDatasource("myTA917DSx");
          int doStartTag = queryTag.doStartTag();
          if (doStartTag != Tag.SKIP_BODY) {
            pc.initBody(queryTag, doStartTag);
            try { do { pc.write("\n\t\tupdate mytamain\n\t\tset svgFile = '");
                // Both the stored file name and the where clause use session TAID, matching the
                // name of the file just written.
                pc.writePSQ(pc.sessionScope().get(key4));
                pc.write(".svg'\n\t\twhere taid = ");
                pc.writePSQ(pc.sessionScope().get(key4));
                pc.write("\n\t"); } while (queryTag.doAfterBody() == IterationTag.EVAL_BODY_AGAIN);
            } catch (Throwable t) {
              queryTag.doCatch(t);
            } finally {
              if (doStartTag != Tag.EVAL_BODY_INCLUDE) pc.popBody();
              queryTag.doFinally();
            }
          }
          if (queryTag.doEndTag() == Tag.SKIP_PAGE) {
            throw Abort.newInstance(Abort.SCOPE_PAGE);
          }
        }
        finally
        {
          pc.reuse(queryTag);
        }
      } finally {
        pc.outputEnd();
      }
      pc.write("\n\n\tSaved. <br/>\n\t\n\t");
      
      // The Abort tag stops processing of the page after the save message.
      railo.runtime.tag.Abort abortTag = (railo.runtime.tag.Abort)pc.use("railo.runtime.tag.Abort");
      try {
        abortTag.doStartTag();
        if (abortTag.doEndTag() == Tag.SKIP_PAGE) {
          throw Abort.newInstance(Abort.SCOPE_PAGE);
        }
      }
      finally {
        pc.reuse(abortTag);
      }
      pc.write("\t\t\n");
    }
    pc.write("\n\t");
  }
  
  // The posted SVG is refused when its markup (not the text of the map) could run script once the
  // saved file is opened: script-bearing elements, event attributes, javascript: links, entity
  // declarations and XSL stylesheets.
  private static boolean isSafeSvg(String svg) {
    // Each match is one tag, from < to the next >. The > is optional, so an unclosed tag at the
    // end of the input is still checked. Text between tags is not examined.
    Matcher tag = Pattern.compile("<[^>]*>?").matcher(svg);
    while (tag.find()) {
      // Numeric character references inside the tag are decoded first so that encoded letters
      // cannot hide a keyword; for example, &#x6a; and &#106; both become j.
      Matcher m = Pattern.compile("&#(x[0-9a-f]+|[0-9]+);?", Pattern.CASE_INSENSITIVE).matcher(tag.group());
      StringBuffer sb = new StringBuffer();
      while (m.find()) {
        String n = m.group(1);
        int cp;
        try {
          // A leading x or X means hexadecimal digits follow; otherwise the digits are decimal.
          cp = (n.charAt(0) == 'x' || n.charAt(0) == 'X') ? Integer.parseInt(n.substring(1), 16) : Integer.parseInt(n);
        } catch (NumberFormatException e) {
          // A number too large for an int fails to parse, and the whole SVG is refused.
          return false;
        }
        // Values outside the Unicode range decode to nothing. quoteReplacement stops a decoded $
        // or \ from being read as a group reference.
        m.appendReplacement(sb, Matcher.quoteReplacement(Character.isValidCodePoint(cp) ? new String(Character.toChars(cp)) : ""));
      }
      m.appendTail(sb);
      String text = sb.toString().toLowerCase(Locale.ENGLISH);
      // Event attributes such as onload= are matched after whitespace, on the lower-cased text
      // before control characters are stripped.
      if (Pattern.compile("\\son[a-z]+\\s*=").matcher(text).find()) return false;
      // Removing whitespace and control characters joins split keywords: java&#9;script: decodes
      // to java, a tab, then script:, and flattens to javascript:.
      String flat = text.replaceAll("[\\s\\x00-\\x1f]+", "");
      // Here ^ anchors to the start of the tag, so only element names match, with an optional
      // namespace prefix such as svg:script. The attributename= branch catches animation elements
      // that target an on... attribute.
      if (Pattern.compile("^<([\\w.-]+:)?(script|iframe|embed|object|handler)|(java|vb)script:|<!entity|^<\\?xml-stylesheet.*xsl|attributename=[\"']?([\\w.-]+:)?on").matcher(flat).find()) return false;
    }
    return true;
  }
  
  private static final Collection.Key key1 = KeyImpl.getInstance("STR");
  private static final Collection.Key key2;
  private static final Collection.Key key3;
  private static final Collection.Key key4 = KeyImpl.getInstance("TAID");
  
  static {
    key2 = KeyImpl.getInstance("SVGCONTENT");
    key3 = KeyImpl.getInstance("RAN");
  }
}
