/*
 * Runs a license activation page on the Railo CFML engine. It first reads one itri value from
 * uidTEMPX and stops with a support message unless a row comes back whose value is 4 or 5
 * characters long; on success it writes an HTML shell with an Ext window. With keyRequest and av=1
 * in the URL, it posts the copy id to a remote license server and redirects to a URL carrying
 * copyID and lic. With lic in the URL, it rebuilds the expected code from the copy id's digits; on
 * a match it sets cookies, writes activation rows and redirects, and otherwise it stops with an
 * error. Steps pass data through named page variables such as getCopyID, copyID, callSuccess, lic,
 * dc, i, ran5, ky and tran.
 */
package knb;

import railo.runtime.Page;
import railo.runtime.PageContext;
import railo.runtime.PageContextImpl;
import railo.runtime.exp.Abort;
import railo.runtime.exp.PageException;
import railo.runtime.functions.decision.IsNumeric;
import railo.runtime.functions.math.Rand;
import railo.runtime.functions.other.Encrypt;
import railo.runtime.functions.string.Left;
import railo.runtime.functions.string.Len;
import railo.runtime.functions.string.Mid;
import railo.runtime.functions.string.Right;
import railo.runtime.functions.string.Trim;
import railo.runtime.functions.struct.StructKeyExists;
import railo.runtime.interpreter.VariableInterpreter;
import railo.runtime.op.Caster;
import railo.runtime.op.Operator;
import railo.runtime.tag.Cookie;
import railo.runtime.tag.Http;
import railo.runtime.tag.HttpParam;
import railo.runtime.tag.Location;
import railo.runtime.tag.Query;
import railo.runtime.type.Collection;
import railo.runtime.type.KeyImpl;
import railo.runtime.type.ref.VariableReference;
import railo.runtime.util.VariableUtilImpl;

/**
 * The whole request is handled inside call; the static keys below are the only fields, and no
 * per-request state is kept on the instance.
 */
public final class keeyknbp_cfm$cf
        extends Page {
    /**
     * Keys for the page's variable and column names are built once when the class loads and reused
     * on every lookup instead of being created per request.
     */
    private static final Collection.Key getCopyIdKey = KeyImpl.getInstance("GETCOPYID");
    private static final Collection.Key itriKey = KeyImpl.getInstance("ITRI");
    private static final Collection.Key copyIdKey = KeyImpl.getInstance("COPYID");
    private static final Collection.Key avKey = KeyImpl.getInstance("AV");
    private static final Collection.Key callSuccessKey = KeyImpl.getInstance("CALLSUCCESS");
    private static final Collection.Key licKey = KeyImpl.getInstance("LIC");
    private static final Collection.Key cfhttpKey = KeyImpl.getInstance("CFHTTP");
    private static final Collection.Key fileContentKey = KeyImpl.getInstance("FILECONTENT");
    private static final Collection.Key iKey = KeyImpl.getInstance("I");
    private static final Collection.Key dcKey = KeyImpl.getInstance("DC");
    private static final Collection.Key ran5Key = KeyImpl.getInstance("RAN5");
    private static final Collection.Key kyKey = KeyImpl.getInstance("KY");
    private static final Collection.Key tranKey = KeyImpl.getInstance("TRAN");

    /**
     * Returns a constant through the Page contract; nothing in this class reads it.
     */
    public final int getVersion() {
        return 3010201;
    }

    /**
     * Returns a constant through the Page contract; nothing in this class reads it.
     */
    public final long getSourceLastModified() {
        return 1409006528000L;
    }

    /**
     * Returns a constant through the Page contract; nothing in this class reads it.
     */
    public final long getCompileTime() {
        return 1409416567768L;
    }

    /**
     * Each tag is borrowed from the page context with use, driven through the JSP-style start,
     * body and end lifecycle, and handed back with reuse in a finally block so the pooled instance
     * is returned even when the tag throws.
     */
    public final void call(PageContext pageContext)
            throws Throwable {
        pageContext.write("\n\n\n\n\t\n\t");
        // The outputStart here is paired with the outputEnd in the outer finally, so the bracket
        // is closed whether or not the query throws.
        pageContext.outputStart();
        try {

            // The Query tag instance comes from the page context's pool and must be returned
            // through reuse, which the finally below guarantees.
            Query qry = (Query) pageContext.use("railo.runtime.tag.Query");
            try {
                // The result set is stored under the name getCopyID, which getCopyIdKey reads back
                // in every later check of itri.
                qry.setName("getCopyID");
                int i;
                // A start result of 0 (SKIP_BODY in the JSP tag contract) skips the body; any
                // other result evaluates it, and initBody prepares the body output for the tag.
                if ((i = qry.doStartTag()) != 0) {
                    pageContext.initBody(qry, i);
                    try {
                        do {
                            // The body text becomes the SQL statement: it selects one positive
                            // itri from uidTEMPX for the row whose tmpUid is 'pass'. doAfterBody
                            // returning 2 (EVAL_BODY_AGAIN) would repeat the body.
                            pageContext.write("\n\t\tselect top 1 itri\n  \tfrom uidTEMPX\n\t\twhere itri > 0\n\t\t\t\t\tand tmpUid = 'pass'\n\t");
                        }
                        while (qry.doAfterBody() == 2);
                    } catch (Throwable e) {
                        // Exceptions from the body are passed to the tag's doCatch, as the
                        // TryCatchFinally contract requires, instead of escaping directly.
                        qry.doCatch(e);
                    } finally {
                        // With a start result of 1 (EVAL_BODY_INCLUDE), the body wrote straight to
                        // the output and no body buffer was pushed, so only the other non-zero
                        // results pop one.
                        if (i != 1) {
                            pageContext.popBody();
                        }
                        qry.doFinally();
                    }
                }
                // An end result of 5 (SKIP_PAGE) means the rest of the page must not run, and that
                // is signalled by throwing Abort; the same check follows every tag below.
                if (qry.doEndTag() == 5) {
                    throw Abort.newInstance(0);
                }
            } finally {
                pageContext.reuse(qry);
            }
        } finally {
            pageContext.outputEnd();
        }
        pageContext.write("\n\n");

        // the copy id must exist and be 4 or 5 characters long
        boolean hasRecords = Caster.toBooleanValue(VariableUtilImpl.recordcount(pageContext, pageContext.us().getCollection(getCopyIdKey)));
        // Len yields a number, and Operator.compare returns 0 on equality. For example, an itri of
        // 12345 has length 5 and passes, 1234 passes with 4, and 123 fails with 3.
        boolean validLength = Operator.compare(Len.call(pageContext,
                Caster.toString(pageContext.get(pageContext.us().getCollection(getCopyIdKey), itriKey))), 5.0) == 0
                || Operator.compare(Len.call(pageContext,
                Caster.toString(pageContext.get(pageContext.us().getCollection(getCopyIdKey), itriKey))), 4.0) == 0;
        // Both checks must hold. With no row the record count is false, so the page takes the
        // error branch regardless of length.
        if (hasRecords && validLength) {
            pageContext.write("\n\t\t\t");
            // copyID is taken from the first row's itri. It is posted to the license server in the
            // keyRequest branch and put into that branch's redirect URL.
            pageContext.us().set(copyIdKey, pageContext.get(pageContext.us().getCollection(getCopyIdKey), itriKey));
            pageContext.write("\n");
        } else {
            // The failure path prints the support message and then runs the abort tag to stop the
            // page, so the HTML shell below is never written in this case.
            pageContext.write("\n\t\t\tProblem found.  Please contact info@vendor.example for support.\n\t\t\t");
            railo.runtime.tag.Abort abort = (railo.runtime.tag.Abort) pageContext.use("railo.runtime.tag.Abort");
            try {
                abort.doStartTag();
                if (abort.doEndTag() == 5) {
                    throw Abort.newInstance(0);
                }
            } finally {
                pageContext.reuse(abort);
            }
            pageContext.write("\n");
        }
        // Static head markup: stylesheets, Ext and jQuery scripts, an Ext window subclass with a
        // custom header corner, and an onReady handler. That handler sizes the window to the
        // browser viewport minus 50 pixels and uses the knsetting div as its content.
        pageContext.write("\t\t\t\t\n\n<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.01 Transitional//EN\">\n<html>\n<head>\n<title>KN License Setup</title>\n  <link rel=\"stylesheet\" type=\"text/css\" href=\"/ext/css/ext-all.css\" />\t\n  <link rel=\"stylesheet\" type=\"text/css\" href=\"/ext/css/win2009.css\" />\t\n\t<link rel=\"stylesheet\" type=\"text/css\" href=\"/ext/css/core.css\" />\n\t<link rel=\"stylesheet\" type=\"text/css\" href=\"/ext/css/list-knb.css\" />\n  <script type=\"text/javascript\" src=\"/ext/ext-base.js\"></script>\n  <script type=\"text/javascript\" src=\"/ext/ext-all-debug.js\"></script>\t\n  \n  <script src=\"../jQuery/jquery-1.8.0.min.js\"></script>\n  \n<script type=\"text/javascript\">\nExt.BLANK_IMAGE_URL = '/ext/images/default/s.gif';\nExt.ns(\"Ext.ux\");\nExt.ux.BlueWindow = Ext.extend(Ext.Window, {\n    frame: false,\n\n    shadowOffset: 7,\n\n    baseCls: 'x-window-blue',\n\n    onRender: function() {\n        Ext.ux.BlueWindow.superclass.onRender.apply(this, arguments);\n        this.corner = this.el.insertFirst({\n            cls: 'x-window-blue-header-corner',\n            cn: [{\n                cls: 'x-window-blue-top',\n                style: 'margin: 0 5px'\n            }, {\n                cls: 'x-window-blue-top',\n                style: 'margin: 0 3px'\n            }, {\n                cls: 'x-window-blue-top',\n                style: 'margin: 0 2px'\n            }, {\n                cls: 'x-window-blue-top',\n                style: 'margin: 0 1px;height:2px'\n            }]\n        });\n    },\n\n    makeFloating: function() {\n        Ext.ux.BlueWindow.superclass.makeFloating.apply(this, arguments);\n        this.el.shadow.adjusts.t = 3;\n        this.el.shadow.adjusts.h += (Ext.isIE ? -8 : 3);\n    },\n\n    getFrameHeight: function() {\n        return Ext.ux.BlueWindow.superclass.getFrameHeight.apply(this, arguments) + this.corner.getHeight();\n    }\n});\n\nExt.onReady(function() {\n\t\tvar wid,heit;\n\t\tif (navigator.appName == \"Netscape\") {\n        wid = window.innerWidth - 50 ;\n\t\t\t\theit = window.innerHeight - 50; \n\t\t\t }\t\n\t\tif  (navigator.appName.indexOf(\"Microsoft\") !=-1) {\n\t\t\t\twid = document.body.offsetWidth - 50;\n\t\t\t\theit = document.body.offsetHeight - 50;\n\t\t\t}\t \n    w = new Ext.ux.BlueWindow({\n        title: 'Acme Jotter',\n        x: 22, y: 20,\n        height:heit,\n\t\t\t\twidth:wid,\n        autoScroll: true,\n\t\t\t\tclosable:false,\n\t\t\t\tcontentEl:'knsetting',\n        bodyStyle: {\n            padding: '10px'\n        }\t\t\t\t\t\t\t\n    });\n    w.show();\n});\n\n\t\t\n");
        // Closes the script and head and opens the knsetting div. Only paths that do not abort
        // reach the final write that closes it.
        pageContext.write("</script>\n\n</head>\n<body>\n<div id=\"knsetting\">\n\n\n");

        // key request: fetch the license for this copy id from the license server
        if (StructKeyExists.call(pageContext, Caster.toStruct(pageContext.urlScope()), "keyRequest")
                && StructKeyExists.call(pageContext, Caster.toStruct(pageContext.urlScope()), "av")
                && Operator.compare(pageContext.urlScope().get(avKey), 1.0) == 0) {
            pageContext.write("\n\t\t\n\t\t");
            // param sets callSuccess to 1 only when it is not already defined. The catch block
            // below is the only place in this branch that sets it to 0.
            pageContext.param("any", "callSuccess", "1");
            pageContext.write("\n\t\t");
            // The HTTP exchange sits in its own try block so that a network or tag failure turns
            // into the error message below instead of propagating out of call.
            try {
                pageContext.write("\n\t\t");
                Http http = (Http) pageContext.use("railo.runtime.tag.Http");
                try {
                    // hasBody(true) tells the Http tag to evaluate its body, where the nested
                    // HttpParam tag attaches the form field to this request.
                    http.hasBody(true);
                    // The request is a POST to the license server; its address is fixed here and
                    // is not read from configuration.
                    http.setUrl("http://203.0.113.10/mw2/beitH.cfm");
                    http.setMethod("post");
                    // The same start-result handling as the query applies: 0 skips the body, 1
                    // writes directly, and other results are captured through initBody and
                    // popBody.
                    int startTag = http.doStartTag();
                    if (startTag != 0) {
                        pageContext.initBody(http, startTag);
                        try {
                            do {
                                pageContext.write("\n\t\t\t");
                                // Sends one form field named copyid, holding the copyID variable;
                                // copyID is set above only on the path that did not abort.
                                HttpParam param = (HttpParam) pageContext.use("railo.runtime.tag.HttpParam");
                                try {
                                    param.setType("formfield");
                                    param.setName("copyid");
                                    param.setValue(pageContext.us().get(copyIdKey));
                                    param.doStartTag();
                                    if (param.doEndTag() == 5) {
                                        throw Abort.newInstance(0);
                                    }
                                } finally {
                                    pageContext.reuse(param);
                                }
                                pageContext.write("\n\t\t");
                            } while (http.doAfterBody() == 2);
                        } finally {
                            if (startTag != 1) {
                                pageContext.popBody();
                            }
                        }
                    }
                    // The request is carried out when the tag ends; its response is read back
                    // below through the CFHTTP variable's FILECONTENT key.
                    if (http.doEndTag() == 5) {
                        throw Abort.newInstance(0);
                    }
                } finally {
                    pageContext.reuse(http);
                }
                pageContext.write("\n\t\t\t\n\t\t");
            } catch (Throwable e) {
                // Abort exceptions are rethrown unchanged, so that a deliberate stop from a nested
                // tag is not reported as a failed license call.
                if (Abort.isAbort(e)) {
                    throw e;
                }
                // The earlier caught exception is saved so the page context's catch state can be
                // put back after this handler has finished.
                PageException previousCatch = ((PageContextImpl) pageContext).getCatch();
                PageException pageException = Caster.toPageException(e);
                ((PageContextImpl) pageContext).setCatch(pageException, true, true);
                // On any other failure the user sees the support message, callSuccess drops to 0,
                // and the abort tag stops the page.
                pageContext.write("\n\t\t\t\tSorry, an error has occured, please contact info@vendor.example about the issue. <br/>\n\t\t\t\t");
                pageContext.us().set(callSuccessKey, Caster.toDouble(0.0));
                pageContext.write("\n\t\t\t\t");
                railo.runtime.tag.Abort abort = (railo.runtime.tag.Abort) pageContext.use("railo.runtime.tag.Abort");
                try {
                    abort.doStartTag();
                    if (abort.doEndTag() == 5) {
                        throw Abort.newInstance(0);
                    }
                } finally {
                    pageContext.reuse(abort);
                }
                pageContext.write("\n\t\t\t");
                ((PageContextImpl) pageContext).setCatch(previousCatch);
            }
            pageContext.write("\t\n\t\t\n\t\t");
            // Reached only if the HTTP block did not fail. callSuccess is still the default of 1
            // from param, so the license is read and forwarded.
            if (Operator.compare(pageContext.us().get(callSuccessKey), 1.0) == 0) {
                pageContext.write("\t\t\n\t\t\t");
                // lic is the license server's response body with surrounding whitespace removed by
                // Trim.
                pageContext.us().set(licKey,
                        Trim.call(pageContext, Caster.toString(pageContext.get(pageContext.us().getCollection(cfhttpKey), fileContentKey))));
                pageContext.write("\t\t\n\t\t\t");
                Location location = (Location) pageContext.use("railo.runtime.tag.Location");
                try {
                    // Redirects to the activation URL with activat=1, copyID and lic appended as
                    // query parameters. Because lic is present there, the next request takes the
                    // activation branch below.
                    location.setUrl("http://127.0.0.1:8888/KNB/keeyknbp.cfm?activat=1&copyID="
                            .concat(Caster.toString(pageContext.us().get(copyIdKey))).concat("&lic=")
                            .concat(Caster.toString(pageContext.us().get(licKey))));
                    location.doStartTag();
                    if (location.doEndTag() == 5) {
                        throw Abort.newInstance(0);
                    }
                } finally {
                    pageContext.reuse(location);
                }
                pageContext.write("\n\t\t\t");
                // The abort after the redirect keeps the rest of the page from running once the
                // Location tag has been handled.
                railo.runtime.tag.Abort abort = (railo.runtime.tag.Abort) pageContext.use("railo.runtime.tag.Abort");
                try {
                    abort.doStartTag();
                    if (abort.doEndTag() == 5) {
                        throw Abort.newInstance(0);
                    }
                } finally {
                    pageContext.reuse(abort);
                }
                pageContext.write("\n\t\t");
            }
            pageContext.write("\n\t\n\t");
            // Every outcome of the keyRequest branch ends here at the latest, so the activation
            // branch never runs in the same request as a key request.
            railo.runtime.tag.Abort abort = (railo.runtime.tag.Abort) pageContext.use("railo.runtime.tag.Abort");
            try {
                abort.doStartTag();
                if (abort.doEndTag() == 5) {
                    throw Abort.newInstance(0);
                }
            } finally {
                pageContext.reuse(abort);
            }
            pageContext.write("\n");
        }
        pageContext.write("\n\n\n");

        // activation: verify the license code against the copy id
        if (StructKeyExists.call(pageContext, Caster.toStruct(pageContext.urlScope()), "lic")) {
            pageContext.write("\n\t");
            // dc defaults to an empty string. When the copy id is non-empty, the first loop pass
            // replaces it with a number before any text is appended.
            pageContext.param("any", "dc", "");
            pageContext.write("\n\n\t");
            // Proceeds only when the stored itri is numeric and the copyID in the URL equals it as
            // Operator.compare judges. Any other copy id in the URL gets the invalid-copyID
            // message.
            if (IsNumeric.call(pageContext, pageContext.get(pageContext.us().getCollection(getCopyIdKey), itriKey))
                    && Operator.compare((Object) pageContext.urlScope().get(copyIdKey),
                    (Object) pageContext.get(pageContext.us().getCollection(getCopyIdKey), itriKey)) == 0) {
                pageContext.write("\n     \n     ");
                double from = 1.0;
                // The loop bound is the length of the copyID in the URL, for example 5 for 12345.
                // With an empty value the loop does not run and dc stays empty.
                double to = Len.call(pageContext, Caster.toString(pageContext.urlScope().get(copyIdKey)));
                double step = 1.0;
                // On each pass the Java index is copied into the page variable i, and the body
                // reads i back through iKey rather than using the Java index.
                VariableReference indexRef = VariableInterpreter.getVariableReference(pageContext, "i");
                indexRef.set(pageContext, new Double(from));
                double index;
                // the expected license is built from the first five digits of the copy id
                for (index = from; index <= to; index += step) {
                    indexRef.set(pageContext, new Double(index));
                    pageContext.write("\n         ");
                    // Only positions 1 to 5 add to dc. A longer copy id runs extra passes that
                    // change nothing, but that case is ruled out because copyID must equal itri,
                    // which is 4 or 5 characters.
                    if (Operator.compare(pageContext.us().get(iKey), 6.0) < 0) {
                        pageContext.write("\n         ");
                        // At position 1, Left with a count of 1 takes the first character, and dc
                        // becomes its value times 76. For copy id 12345 that is 1 × 76 = 76.
                        if (Operator.compare(pageContext.us().get(iKey), 1.0) == 0) {
                            pageContext.write("\n         \t\t");
                            pageContext.us().set(dcKey,
                                    Caster.toDouble(Caster.toDoubleValue(Left.call(pageContext,
                                            Caster.toString(pageContext.urlScope().get(copyIdKey)),
                                            Caster.toDoubleValue(pageContext.us().get(iKey)))) * 76.0));
                            pageContext.write("\n         ");
                        }
                        pageContext.write("\n         ");
                        // Each later position appends its own digit times a fixed factor as text.
                        // For 12345 the pieces are 2 × 59 = 118, then 3 × 7 = 21, 4 × 28 = 112 and
                        // 5 × 41 = 205, added after 76 in that order, each in the text form
                        // Caster.toString gives.
                        if (Operator.compare(pageContext.us().get(iKey), 2.0) == 0) {
                            pageContext.write("\n         \t\t");
                            pageContext.us().set(dcKey,
                                    Caster.toString(pageContext.us().get(dcKey))
                                            .concat(Caster.toString(Caster.toDoubleValue(Mid.call(pageContext,
                                                    Caster.toString(pageContext.urlScope().get(copyIdKey)),
                                                    Caster.toDoubleValue(pageContext.us().get(iKey)), 1.0)) * 59.0)));
                            pageContext.write("\n         ");
                        }
                        pageContext.write("\n      \t");
                        // Position 3 uses factor 7. Mid with a length of 1 picks exactly the digit
                        // at i, so only one character is read per position.
                        if (Operator.compare(pageContext.us().get(iKey), 3.0) == 0) {
                            pageContext.write("\n             \t\t");
                            pageContext.us().set(dcKey,
                                    Caster.toString(pageContext.us().get(dcKey))
                                            .concat(Caster.toString(Caster.toDoubleValue(Mid.call(pageContext,
                                                    Caster.toString(pageContext.urlScope().get(copyIdKey)),
                                                    Caster.toDoubleValue(pageContext.us().get(iKey)), 1.0)) * 7.0)));
                            pageContext.write("\n             ");
                        }
                        pageContext.write("   \n      \t");
                        // Position 4 uses factor 28. For a 4-character copy id this is the last
                        // piece of dc.
                        if (Operator.compare(pageContext.us().get(iKey), 4.0) == 0) {
                            pageContext.write("\n             \t\t");
                            pageContext.us().set(dcKey,
                                    Caster.toString(pageContext.us().get(dcKey))
                                            .concat(Caster.toString(Caster.toDoubleValue(Mid.call(pageContext,
                                                    Caster.toString(pageContext.urlScope().get(copyIdKey)),
                                                    Caster.toDoubleValue(pageContext.us().get(iKey)), 1.0)) * 28.0)));
                            pageContext.write("\n             ");
                        }
                        pageContext.write("\n      \t");
                        // Position 5 uses factor 41 and is reached only when the copy id has 5
                        // characters, so 4-character and 5-character ids give codes with 4 and 5
                        // pieces.
                        if (Operator.compare(pageContext.us().get(iKey), 5.0) == 0) {
                            pageContext.write("\n             \t\t");
                            pageContext.us().set(dcKey,
                                    Caster.toString(pageContext.us().get(dcKey))
                                            .concat(Caster.toString(Caster.toDoubleValue(Mid.call(pageContext,
                                                    Caster.toString(pageContext.urlScope().get(copyIdKey)),
                                                    Caster.toDoubleValue(pageContext.us().get(iKey)), 1.0)) * 41.0)));
                            pageContext.write("\n             ");
                        }
                        pageContext.write("\n             ");
                    }
                    pageContext.write("\n      ");
                }
                // After the loop, i is set to the first index past the bound, for example 6 for a
                // 5-character copy id, matching the value the loop variable ends with.
                indexRef.set(pageContext, new Double(index));
                pageContext.write("\n\t\t\t\t\t\t\t \t\t\t \n     ");
                // The lic from the URL must equal the rebuilt dc under Operator.compare. Only a
                // match writes the activation cookies and rows; any other value gets the
                // invalid-license message.
                if (Operator.compare((Object) pageContext.urlScope().get(licKey), (Object) pageContext.us().get(dcKey)) == 0) {
                    pageContext.write("\n\t\t \n\t\t");
                    // An expiry of NOW on the knbb cookie tells the browser to drop any cookie by
                    // that name.
                    Cookie cookie = (Cookie) pageContext.use("railo.runtime.tag.Cookie");
                    try {
                        cookie.setName("knbb");
                        cookie.setValue("UWOE7292");
                        cookie.setExpires("NOW");
                        cookie.doStartTag();
                        if (cookie.doEndTag() == 5) {
                            throw Abort.newInstance(0);
                        }
                    } finally {
                        pageContext.reuse(cookie);
                    }
                    pageContext.write("\n\t\t \n      \t");
                    // ran5 is the last five characters of the text form of a random number from
                    // Rand, so it changes on every activation.
                    pageContext.us().set(ran5Key, Right.call(pageContext, Caster.toString(Caster.toRef(Rand.call(pageContext))), 5.0));
                    pageContext.write("\n        ");
                    pageContext.us().set(kyKey, "ENCRYPTION_KEY_PLACEHOLDER");
                    pageContext.write("\t\n\t\t");
                    // tran is ran5 encrypted with the ky value. The two cookies below store tran
                    // and ran5 side by side, so both the encrypted and the plain form reach the
                    // browser.
                    pageContext.us().set(tranKey,
                            Encrypt.call(pageContext, Caster.toString(pageContext.us().get(ran5Key)),
                                    Caster.toString(pageContext.us().get(kyKey))));
                    pageContext.write("\t\n    \t\t");
                    Cookie licenseCookie = (Cookie) pageContext.use("railo.runtime.tag.Cookie");
                    try {
                        licenseCookie.setName("kaConv3License");
                        licenseCookie.setValue(Caster.toString(pageContext.us().get(tranKey)));
                        // An expiry of NEVER gives this cookie a far-future expiry instead of
                        // making it end with the browser session; kasrc below uses the same
                        // setting.
                        licenseCookie.setExpires("NEVER");
                        licenseCookie.doStartTag();
                        if (licenseCookie.doEndTag() == 5) {
                            throw Abort.newInstance(0);
                        }
                    } finally {
                        pageContext.reuse(licenseCookie);
                    }
                    pageContext.write("\n  \t\t\t");
                    Cookie sourceCookie = (Cookie) pageContext.use("railo.runtime.tag.Cookie");
                    try {
                        sourceCookie.setName("kasrc");
                        sourceCookie.setValue(Caster.toString(pageContext.us().get(ran5Key)));
                        sourceCookie.setExpires("NEVER");
                        sourceCookie.doStartTag();
                        if (sourceCookie.doEndTag() == 5) {
                            throw Abort.newInstance(0);
                        }
                    } finally {
                        pageContext.reuse(sourceCookie);
                    }
                    pageContext.write("\n\t\t\t\t\n\t\t\t\t");
                    // Four data writes follow in a fixed order. First, a uidTEMPX row is inserted
                    // with tmpUid 'pass' and isec 10000, matching the filter of the first query.
                    pageContext.outputStart();
                    try {
                        Query qry = (Query) pageContext.use("railo.runtime.tag.Query");
                        try {
                            int startTag = qry.doStartTag();
                            if (startTag != 0) {
                                pageContext.initBody(qry, startTag);
                                try {
                                    do {
                                        pageContext.write("\n\t\t\t\t\t\tinsert into uidTEMPX(tmpUid,isec)\n\t\t\t\t\t\tvalues ('pass',10000);\n\t\t\t\t");
                                    } while (qry.doAfterBody() == 2);
                                } catch (Throwable e) {
                                    qry.doCatch(e);
                                } finally {
                                    if (startTag != 1) {
                                        pageContext.popBody();
                                    }
                                    qry.doFinally();
                                }
                            }
                            if (qry.doEndTag() == 5) {
                                throw Abort.newInstance(0);
                            }
                        } finally {
                            pageContext.reuse(qry);
                        }
                    } finally {
                        pageContext.outputEnd();
                    }
                    pageContext.write("\n\t\t\t\t\n\t\t\t\t");
                    // Sets prun to 1 in sysconf. There is no where clause, so every sysconf row is
                    // updated.
                    pageContext.outputStart();
                    try {
                        Query qry = (Query) pageContext.use("railo.runtime.tag.Query");
                        try {
                            int startTag = qry.doStartTag();
                            if (startTag != 0) {
                                pageContext.initBody(qry, startTag);
                                try {
                                    do {
                                        pageContext.write("\n\t\t\t\t\t update sysconf\n\t\t\t\t\t set prun = 1\n\t\t\t\t");
                                    } while (qry.doAfterBody() == 2);
                                } catch (Throwable e) {
                                    qry.doCatch(e);
                                } finally {
                                    if (startTag != 1) {
                                        pageContext.popBody();
                                    }
                                    qry.doFinally();
                                }
                            }
                            if (qry.doEndTag() == 5) {
                                throw Abort.newInstance(0);
                            }
                        } finally {
                            pageContext.reuse(qry);
                        }
                    } finally {
                        pageContext.outputEnd();
                    }
                    pageContext.write("\n\t\t\t\t");
                    // Sets paug to 1 in sysconf, again for every row; each update uses its own
                    // borrowed Query tag and output bracket.
                    pageContext.outputStart();
                    try {
                        Query qry = (Query) pageContext.use("railo.runtime.tag.Query");
                        try {
                            int startTag = qry.doStartTag();
                            if (startTag != 0) {
                                pageContext.initBody(qry, startTag);
                                try {
                                    do {
                                        pageContext.write("\n\t\t\t\t\tupdate sysconf \n\t\t\t\t\tset paug = 1\n\t\t\t\t");
                                    } while (qry.doAfterBody() == 2);
                                } catch (Throwable e) {
                                    qry.doCatch(e);
                                } finally {
                                    if (startTag != 1) {
                                        pageContext.popBody();
                                    }
                                    qry.doFinally();
                                }
                            }
                            if (qry.doEndTag() == 5) {
                                throw Abort.newInstance(0);
                            }
                        } finally {
                            pageContext.reuse(qry);
                        }
                    } finally {
                        pageContext.outputEnd();
                    }
                    pageContext.write("\n\t\t\t\t");
                    // Sets assess to 1 in sysconf as the last write before the redirect.
                    pageContext.outputStart();
                    try {
                        Query qry = (Query) pageContext.use("railo.runtime.tag.Query");
                        try {
                            int startTag = qry.doStartTag();
                            if (startTag != 0) {
                                pageContext.initBody(qry, startTag);
                                try {
                                    do {
                                        pageContext.write("\n\t\t\t\t\tupdate sysconf \n\t\t\t\t\tset assess = 1\n\t\t\t\t");
                                    } while (qry.doAfterBody() == 2);
                                } catch (Throwable e) {
                                    qry.doCatch(e);
                                } finally {
                                    if (startTag != 1) {
                                        pageContext.popBody();
                                    }
                                    qry.doFinally();
                                }
                            }
                            if (qry.doEndTag() == 5) {
                                throw Abort.newInstance(0);
                            }
                        } finally {
                            pageContext.reuse(qry);
                        }
                    } finally {
                        pageContext.outputEnd();
                    }
                    pageContext.write("\n\t\t\t\t\t\t  \n\t\t\t");
                    // After activation the browser is sent to the application's root path.
                    // setAddtoken(false) keeps session tokens off the redirect URL.
                    Location location = (Location) pageContext.use("railo.runtime.tag.Location");
                    try {
                        location.setUrl("http://127.0.0.1:8888/knb/");
                        location.setAddtoken(false);
                        location.doStartTag();
                        if (location.doEndTag() == 5) {
                            throw Abort.newInstance(0);
                        }
                    } finally {
                        pageContext.reuse(location);
                    }
                    pageContext.write("\n  \t\t\t\n     ");
                } else {
                    // A wrong license code stops the page after this message, so no cookies are
                    // set and no rows are written.
                    pageContext.write("\n             <p>License code is invalid.  Please use the <b>Back</b> button to return to previous page to try again.</p>\n            ");
                    railo.runtime.tag.Abort abort = (railo.runtime.tag.Abort) pageContext.use("railo.runtime.tag.Abort");
                    try {
                        abort.doStartTag();
                        if (abort.doEndTag() == 5) {
                            throw Abort.newInstance(0);
                        }
                    } finally {
                        pageContext.reuse(abort);
                    }
                    pageContext.write("\n     ");
                }
                pageContext.write("\n\n  ");
            } else {
                // Reached when itri is not numeric or the copyID in the URL differs from it. The
                // page stops after the message.
                pageContext.write("\n\t   The copyID is invalid.  \n\t\t <p>Please contact <b>Acme Jotter Inc.</b> at info@vendor.example for support.</p>\n \t\t");
                railo.runtime.tag.Abort abort = (railo.runtime.tag.Abort) pageContext.use("railo.runtime.tag.Abort");
                try {
                    abort.doStartTag();
                    if (abort.doEndTag() == 5) {
                        throw Abort.newInstance(0);
                    }
                } finally {
                    pageContext.reuse(abort);
                }
                pageContext.write("\n\t");
            }
            pageContext.write("\n");
        }
        // Closes the knsetting div and the document. This is reached only by requests that carry
        // neither a key request nor lic, since every branch above ends in an abort or a redirect.
        pageContext.write("\n\n</div>\n</body>\n</html>");
    }
}
