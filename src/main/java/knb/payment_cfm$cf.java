/*
 * Looks up one positive itri for tmpUid 'pass' in uidTEMPX and keeps it as copyID when its text
 * form is 4 or 5 characters long; otherwise it writes a support message and runs the Abort tag. On
 * success it writes a page whose script opens an Ext window sized to the browser, followed by a
 * payment form that posts a fixed five-dollar USD charge with copyID in its item_number field. The
 * length check reads getCopyID, and the form reads the copyID set there, so the query and the
 * check must run before the form is written.
 */
package knb;

import railo.runtime.Page;
import railo.runtime.PageContext;
import railo.runtime.exp.Abort;
import railo.runtime.functions.string.Len;
import railo.runtime.op.Caster;
import railo.runtime.op.Operator;
import railo.runtime.tag.Query;
import railo.runtime.type.Collection;
import railo.runtime.type.KeyImpl;
import railo.runtime.util.VariableUtilImpl;

public final class payment_cfm$cf extends Page {
  /**
   * Keys for the query result, its itri column and the copyID variable read by the form.
   */
  private static final Collection.Key getCopyIdKey = KeyImpl.getInstance("GETCOPYID");
  private static final Collection.Key itriKey = KeyImpl.getInstance("ITRI");
  private static final Collection.Key copyIdKey = KeyImpl.getInstance("COPYID");

  public final int getVersion() {
    return 3010201;
  }

  public final long getSourceLastModified() {
    return 1422038834000L;
  }

  public final long getCompileTime() {
    return 1422038940724L;
  }

  public final void call(PageContext pageContext) throws Throwable {
    pageContext.write("\n\t\n\t");
    {
      pageContext.outputStart();
      try {

        {
          Query query = (Query) pageContext.use("railo.runtime.tag.Query");
          try {
            query.setName("getCopyID");
            // Tag results appear as literals here. By the JSP tag interfaces, 0 is SKIP_BODY, 1 is
            // EVAL_BODY_INCLUDE, 2 is EVAL_BODY_AGAIN and 5 is SKIP_PAGE.
            int queryStartTag = query.doStartTag();

            if (queryStartTag != 0) {
              pageContext.initBody(query, queryStartTag);
              try {
                do {
                  // select top 1 returns at most one row. Without an order by, the database picks
                  // which matching itri comes back.
                  pageContext.write(
                      "\n\t\tselect top 1 itri\n\tfrom uidTEMPX\n\t\twhere itri > 0\n\t\t\t\t\tand tmpUid = 'pass'\n\t");
                } while (query.doAfterBody() == 2);
              } catch (Throwable t) {
                query.doCatch(t);
              } finally {
                if (queryStartTag != 1) pageContext.popBody();
                query.doFinally();
              }
            }
            if (query.doEndTag() == 5) throw Abort.newInstance(0);
          } finally {
            pageContext.reuse(query);
          }
        }
      } finally {
        pageContext.outputEnd();
      }
    }
    pageContext.write("\n\n");

    // a copy id is accepted only if it has 4 or 5 characters
    if (Caster.toBooleanValue(
        VariableUtilImpl.recordcount(pageContext, pageContext.us().getCollection(getCopyIdKey)))
        && (Operator.compare(Len
            .call(pageContext, Caster.toString(pageContext.get(pageContext.us().getCollection(getCopyIdKey), itriKey))),
                5.0) == 0 || Operator.compare(Len.call(pageContext,
                    Caster.toString(pageContext.get(pageContext.us().getCollection(getCopyIdKey), itriKey))), 4.0) == 0)) {
      // Reached when recordcount is nonzero, which Caster.toBooleanValue treats as true, and the
      // length test holds; && stops before itri is read when no row came back. An itri of 12345
      // has 5 characters and passes, while 123 has 3 and takes the else branch.
      pageContext.write("\n\t\t\t");
      // copyID takes itri from the query's current row, its only row here.
      pageContext.us().set(copyIdKey, pageContext.get(pageContext.us().getCollection(getCopyIdKey), itriKey));
      pageContext.write("\n");
    }

    else {
      // Every other case, including an empty result, writes this support message.
      pageContext.write(
          "\n\t\tProblem found.  Please contact help@app.example for support.\n\t\t");
      {
        // The Abort tag follows the message. When its doEndTag returns 5, SKIP_PAGE, an Abort
        // exception ends the page before the HTML below.
        railo.runtime.tag.Abort abort = (railo.runtime.tag.Abort) pageContext.use("railo.runtime.tag.Abort");
        try {
          abort.doStartTag();
          if (abort.doEndTag() == 5) throw Abort.newInstance(0);
        } finally {
          pageContext.reuse(abort);
        }
      }
      pageContext.write("\n");
    }
    // The script sizes the window to the browser less 50 pixels each way: a 1280 by 800 window
    // seen as "Netscape" gives 1230 by 750. When navigator.appName is neither "Netscape" nor
    // contains "Microsoft", wid and heit stay undefined.
    pageContext.write(
        "\t\t\t\t\n\n<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.01 Transitional//EN\">\n<html>\n<head>\n<title>Knowledge NoteBook</title>\n  <link rel=\"stylesheet\" type=\"text/css\" href=\"/ext/css/ext-all.css\" />\t\n  <link rel=\"stylesheet\" type=\"text/css\" href=\"/ext/css/win2009.css\" />\t\n\t<link rel=\"stylesheet\" type=\"text/css\" href=\"/ext/css/core.css\" />\n\t<link rel=\"stylesheet\" type=\"text/css\" href=\"/ext/css/list-knb.css\" />\n  <script type=\"text/javascript\" src=\"/ext/ext-base.js\"></script>\n  <script type=\"text/javascript\" src=\"/ext/ext-all-debug.js\"></script>\t\n  \n  <script src=\"../jQuery/jquery-1.8.0.min.js\"></script>\n  \n<script type=\"text/javascript\">\nExt.BLANK_IMAGE_URL = '/ext/images/default/s.gif';\nExt.ns(\"Ext.ux\");\nExt.ux.BlueWindow = Ext.extend(Ext.Window, {\n    frame: false,\n\n    shadowOffset: 7,\n\n    baseCls: 'x-window-blue',\n\n    onRender: function() {\n        Ext.ux.BlueWindow.superclass.onRender.apply(this, arguments);\n        this.corner = this.el.insertFirst({\n            cls: 'x-window-blue-header-corner',\n            cn: [{\n                cls: 'x-window-blue-top',\n                style: 'margin: 0 5px'\n            }, {\n                cls: 'x-window-blue-top',\n                style: 'margin: 0 3px'\n            }, {\n                cls: 'x-window-blue-top',\n                style: 'margin: 0 2px'\n            }, {\n                cls: 'x-window-blue-top',\n                style: 'margin: 0 1px;height:2px'\n            }]\n        });\n    },\n\n    makeFloating: function() {\n        Ext.ux.BlueWindow.superclass.makeFloating.apply(this, arguments);\n        this.el.shadow.adjusts.t = 3;\n        this.el.shadow.adjusts.h += (Ext.isIE ? -8 : 3);\n    },\n\n    getFrameHeight: function() {\n        return Ext.ux.BlueWindow.superclass.getFrameHeight.apply(this, arguments) + this.corner.getHeight();\n    }\n});\n\nExt.onReady(function() {\n\t\tvar wid,heit;\n\t\tif (navigator.appName == \"Netscape\") {\n        wid = window.innerWidth - 50 ;\n\t\t\t\theit = window.innerHeight - 50; \n\t\t\t }\t\n\t\tif  (navigator.appName.indexOf(\"Microsoft\") !=-1) {\n\t\t\t\twid = document.body.offsetWidth - 50;\n\t\t\t\theit = document.body.offsetHeight - 50;\n\t\t\t}\t \n    w = new Ext.ux.BlueWindow({\n        title: 'Knowledge NoteBook',\n        x: 22, y: 20,\n        height:heit,\n\t\t\t\twidth:wid,\n        autoScroll: true,\n\t\t\t\tclosable:false,\n\t\t\t\tcontentEl:'knsetting',\n        bodyStyle: {\n            padding: '10px'\n        }\t\t\t\t\t\t\t\n    });\n    w.show();\n});\n\n\t\t\n");
    pageContext.write("</script>\n\n<style>\n\t.grey-btn {\n\t// font-weight: bold; \n\tbackground-color: #DDDDDD;\n\tborder-color:#BDD3FF;\n\theight:25px; \n\twidth:30px; \n\t// color: #407dc7;\n\ttext-align:center;\n\t}\n</style>\n\t\n</head>\n<body>\n<div id=\"knpayment\">\n<br/>\n<h1>One Simple Step to Complete the Payment Process</h1>\n<br/>\n<table>\n<tr>\n\t<td>Make a $5 Payment via PayPal or Credit/Debit Card </td>\t\n\t<td>\n\t<form action=\"https://www.paypal.com/cgi-bin/webscr\" method=\"post\" id=\"payPalForm\">\n\t<input name=\"item_name\" type=\"hidden\" id=\"item_name\"  value=\"Knowledge NoteBook\">\n\t");
    {
      pageContext.outputStart();
      try {
        // item_number is copyID followed by fixed text, for example "12345 - $5 Payment  for
        // Knowledge NoteBook".
        pageContext.write("\n\t<input type=\"hidden\" name=\"item_number\" value=\"");
        // copyID is written as the accepted branch set it, without HTML escaping.
        pageContext.write(Caster.toString(pageContext.us().get(copyIdKey)));
        pageContext.write(" - $5 Payment  for Knowledge NoteBook\">\n\t");
      } finally {
        pageContext.outputEnd();
      }
    }
    // The remaining fields are fixed: command _xclick, amount 5 and currency USD, with no_note set
    // to 1.
    pageContext.write(
        "\n\t<input type=\"hidden\" name=\"cmd\" value=\"_xclick\">\n\t<input type=\"hidden\" name=\"no_note\" value=\"1\">\n\t<input type=\"hidden\" name=\"business\" value=\"billing@app.example\">\n\t<input type=\"hidden\" name=\"currency_code\" value=\"USD\">\n\t<input type=\"hidden\" name=\"return\" value=\"http://203.0.113.10/kn611/finalM.cfm\">\n\t<input name=\"amount\" type=\"hidden\" id=\"amount\" value=\"5\"> &nbsp;&nbsp;\n\t<input type=\"submit\" name=\"Submit\" value=\" Go \" class=\"grey-btn\">\n\t</form>\n\t</td>\n</tr>\n<tr height=3>\n\t<td colspan=2></td>\n</tr>\t\n</table>\n\n</div>\n</body>\n</html>");
  }
}
