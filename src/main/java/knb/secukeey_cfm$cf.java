/*
 * Serves a license-activation page in three stages that run in order within one call. It first
 * reads a trial copy ID (column itri) from the uidTEMPX table and aborts unless a row exists whose
 * value is 4 or 5 characters long; that value is stored as the page variable copyID. A URL
 * keyRequest parameter then renders a form asking for a license code. A posted setLic field
 * triggers verification, which derives the expected code digit by digit from url.copyID and
 * compares it with the posted lic field. A match writes license cookies, inserts a uidTEMPX row
 * and redirects; a failed check writes a message and aborts.
 */
package knb;

import javax.servlet.jsp.tagext.BodyTag;
import javax.servlet.jsp.tagext.Tag;

import railo.runtime.Page;
import railo.runtime.PageContext;
import railo.runtime.exp.Abort;
import railo.runtime.functions.decision.IsNumeric;
import railo.runtime.functions.math.Rand;
import railo.runtime.functions.other.Encrypt;
import railo.runtime.functions.other.URLEncodedFormat;
import railo.runtime.functions.string.Left;
import railo.runtime.functions.string.Len;
import railo.runtime.functions.string.Mid;
import railo.runtime.functions.string.Right;
import railo.runtime.functions.struct.StructKeyExists;
import railo.runtime.interpreter.VariableInterpreter;
import railo.runtime.op.Caster;
import railo.runtime.op.Operator;
import railo.runtime.tag.Cookie;
import railo.runtime.tag.Form;
import railo.runtime.tag.Input;
import railo.runtime.tag.Location;
import railo.runtime.tag.Query;
import railo.runtime.type.Collection;
import railo.runtime.type.KeyImpl;
import railo.runtime.type.ref.VariableReference;
import railo.runtime.util.VariableUtilImpl;

public final class secukeey_cfm$cf extends Page {

    /**
     * Keys into the page's variables scope (context.us()); TADS must already hold the datasource
     * name before call runs, since both queries read it.
     */
    private static final Collection.Key datasourceKey = KeyImpl.getInstance("TADS");
    /**
     * Name under which the first query's result set is stored and read back, including its itri
     * column through itriKey.
     */
    private static final Collection.Key copyIdQueryKey = KeyImpl.getInstance("GETCOPYID");
    private static final Collection.Key itriKey = KeyImpl.getInstance("ITRI");
    private static final Collection.Key copyIdKey = KeyImpl.getInstance("COPYID");
    private static final Collection.Key indexKey = KeyImpl.getInstance("I");
    /**
     * DC accumulates the expected license code; LIC is read from the form scope rather than the
     * variables scope.
     */
    private static final Collection.Key dcKey = KeyImpl.getInstance("DC");
    private static final Collection.Key licKey = KeyImpl.getInstance("LIC");
    /**
     * RAN5, KY and TRAN hold the random five-character value, the encryption key string and the
     * encrypted form of RAN5 that goes into cookies.
     */
    private static final Collection.Key ran5Key = KeyImpl.getInstance("RAN5");
    private static final Collection.Key encryptionKeyKey = KeyImpl.getInstance("KY");
    private static final Collection.Key transformedKey = KeyImpl.getInstance("TRAN");

    public final int getVersion() {
        return 3010201;
    }

    /**
     * Both timestamps are fixed millisecond values returned without reading any clock.
     */
    public final long getSourceLastModified() {
        return 1369618164000L;
    }

    public final long getCompileTime() {
        return 1369670115152L;
    }

    /**
     * Writes the whole response in one pass. Each tag is borrowed with context.use and handed back
     * with context.reuse in a finally block, so the pooled instance returns even on exceptions. A
     * doEndTag result of SKIP_PAGE is turned into an Abort exception that ends the request.
     */
    public final void call(PageContext context) throws Throwable {
        context.write("\r\n\r\n\r\n\r\n\t\r\n\t");
        // outputStart and outputEnd bracket the query so its body is evaluated as output; the
        // outer finally guarantees outputEnd runs even if the query throws.
        context.outputStart();
        // hasBody is reused throughout, both as a tag return code and as a 0/1 condition flag.
        int hasBody;
        try {
            Query query = (Query) context.use("railo.runtime.tag.Query");
            try {
                // Naming the query getCopyID makes its result available afterwards under
                // copyIdQueryKey.
                query.setName("getCopyID");
                query.setDatasource(Caster.toString(context.us().get(datasourceKey)));
                hasBody = query.doStartTag();
                // The body text written below becomes the SQL. When the body is not included
                // directly, it is buffered via initBody and popped again in the finally.
                if (hasBody != Tag.SKIP_BODY) {
                    context.initBody(query, hasBody);
                    try {
                        do {
                            context.write("\r\n\t\tselect top 1 itri\r\n  \tfrom uidTEMPX\r\n\t\twhere itri > 0\r\n\t\t\t\t\tand tmpUid = 'pass'\r\n\t");
                        } while (query.doAfterBody() == BodyTag.EVAL_BODY_AGAIN);
                    } catch (Throwable t) {
                        // Errors raised while writing the body go to the tag's own doCatch rather
                        // than propagating from here.
                        query.doCatch(t);
                    } finally {
                        if (hasBody != BodyTag.EVAL_BODY_INCLUDE)
                            context.popBody();
                        query.doFinally();
                    }
                }
                // doEndTag runs the query and stores the result; it runs whether or not the body
                // was skipped.
                hasBody = query.doEndTag();
                if (hasBody == Tag.SKIP_PAGE)
                    throw Abort.newInstance(0);
            } finally {
                context.reuse(query);
            }
        } finally {
            context.outputEnd();
        }
        context.write("\r\n\r\n");
        // The ternary binds last, so the flag is 1 only when the query returned rows and the itri
        // of the current, first row has length 5 or 4. For example, itri 12345 passes, 123 or
        // 123456 fail, and an empty result fails regardless of length.
        hasBody = Caster.toBooleanValue(VariableUtilImpl.recordcount(context, context.us()
                .getCollection(copyIdQueryKey))) && (Operator.compare(Len.call(context, Caster
                .toString(context.get(context.us().getCollection(copyIdQueryKey), itriKey))),
                (double) 5) == 0 || Operator.compare(Len.call(context, Caster
                .toString(context.get(context.us().getCollection(copyIdQueryKey), itriKey))),
                (double) 4) == 0) ? 1 : 0;

        if (hasBody != 0) {
            context.write("\r\n\t\t\t");
            // copyID is taken from the database value, so the form and the displayed link below
            // use the stored ID rather than anything from the URL.
            context.us().set(copyIdKey, context.get(context.us().getCollection(copyIdQueryKey), itriKey));
            context.write("\r\n");
        } else {
            // An empty result or a wrong-length ID stops the request here, so nothing below runs.
            context.write("\r\n\t\t\tSystem Intrusion Detected.\r\n\t\t\t");
            railo.runtime.tag.Abort abort = (railo.runtime.tag.Abort) context.use("railo.runtime.tag.Abort");
            try {
                abort.doStartTag();
                hasBody = abort.doEndTag();
                if (hasBody == Tag.SKIP_PAGE)
                    throw Abort.newInstance(0);
            } finally {
                context.reuse(abort);
            }
            context.write("\r\n");
        }
        context.write("\t\t\t\t\r\n\r\n\r\n");

        // Only the presence of keyRequest matters; its value is never read.
        if (StructKeyExists.call(context, Caster.toStruct(context.urlScope()), "keyRequest")) {
            context.write("\r\n<html>\r\n<head>\r\n<style type=\"text/css\">\r\n\tbody, p, div, th, td \r\n    {\r\n    \tfont-family: Verdana,Tahoma, sans-serif,Arial, Helvetica;\r\n    \tfont-size: 10pt;\r\n    }\r\n</style>\r\n</head>\r\n<body>\r\n");
            Form form = (Form) context.use("railo.runtime.tag.Form");
            try {
                // The form posts with activat=1 and copyID in the query string, and the setLic
                // branch below reads that value back as url.copyID.
                form.setAction("http://127.0.0.1:8888/KNB/secukeey.cfm?activat=1&copyID="
                        .concat(Caster.toString(context.us().get(copyIdKey))));
                form.setMethod("POST");
                int hasBody2 = form.doStartTag();

                if (hasBody2 != Tag.SKIP_BODY) {
                    context.initBody(form, hasBody2);
                    try {
                        do {
                            context.write("\r\nPlease email your key code of <b>");
                            context.outputStart();
                            try {
                                context.write(Caster.toString(context.us().get(copyIdKey)));
                            } finally {
                                context.outputEnd();
                            }
                            context.write("</b> to billing@vendor.example if you don't have a license.<br><br>\r\n\r\nOnce you receive a license code open this URL (<b>");
                            context.outputStart();
                            try {
                                context.write("http://127.0.0.1:8888/knb/secukeey.cfm?copyID=");
                                // The displayed link URL-encodes copyID and adds keyRequest=1, so
                                // opening it shows this form again.
                                context.write(URLEncodedFormat.call(context,
                                        Caster.toString(context.us().get(copyIdKey))));
                                context.write("&keyRequest=1");
                            } finally {
                                context.outputEnd();
                            }
                            // The plain HTML text field supplies form.lic. The submit tag named
                            // setLic supplies the form field whose presence starts verification.
                            context.write("</b>) to apply the license code.<br><br>\r\nPlease enter license code: <input type=\"text\" name=\"lic\" size=\"30\"> &nbsp;&nbsp;\r\n");
                            Input input = (Input) context.use("railo.runtime.tag.Input");
                            try {
                                input.setType("submit");
                                input.setName("setLic");
                                input.setValue("Activate");
                                input.doStartTag();
                                if (input.doEndTag() == Tag.SKIP_PAGE)
                                    throw Abort.newInstance(0);
                            } finally {
                                context.reuse(input);
                            }
                            context.write(" <br>\r\n");
                        } while (form.doAfterBody() == BodyTag.EVAL_BODY_AGAIN);
                    } finally {
                        if (hasBody2 != BodyTag.EVAL_BODY_INCLUDE)
                            context.popBody();
                    }
                }
                // doEndTag closes the form after its buffered body has been emitted.
                hasBody2 = form.doEndTag();
                if (hasBody2 == Tag.SKIP_PAGE)
                    throw Abort.newInstance(0);
            } finally {
                context.reuse(form);
            }
            context.write("\r\n</body>\r\n</html>\r\n");
        }
        context.write("\r\n\r\n\r\n");

        // Runs on the post from the form above. This block and the keyRequest block are
        // independent, so a request carrying both renders the form and then verifies.
        if (StructKeyExists.call(context, Caster.toStruct(context.formScope()), "setLic")) {
            context.write("\r\n");
            // Declaring dc with a default of "" guarantees that it exists for the comparison after
            // the loop, even when the loop body never assigns it, for example when url.copyID has
            // length 0 and the loop exits at once.
            context.param("any", "dc", "");
            context.write("\r\n\r\n\t");

            // Two conditions must hold: itri from the database must be numeric, and url.copyID
            // must compare equal to it. Otherwise the trial-ID message is written and the request
            // aborts.
            if (IsNumeric.call(context, context.get(context.us().getCollection(copyIdQueryKey), itriKey))
                    && (Operator.compare((Object) context.urlScope().get(copyIdKey), (Object) context.get(
                            context.us().getCollection(copyIdQueryKey), itriKey)) == 0 ? 1 : 0) != 0) {
                context.write("\r\n     \r\n     ");

                // build the expected license code from the first five digits of copyID
                double from = 1.0D;
                // The loop runs i from 1 to the length of url.copyID. With step 1 the incrementing
                // test below is the one used, and a zero step would skip the loop entirely.
                double to = Len.call(context, Caster.toString(context.urlScope().get(copyIdKey)));
                double step = 1.0D;

                boolean incrementing = Operator.compare(step, (double) 0) > 0;
                boolean zeroStep = Operator.compare(step, (double) 0) == 0 ? true : false;

                if (!zeroStep) {
                    boolean inRange;
                    // i is written through a variable reference because the body reads it back by
                    // name from the variables scope via indexKey.
                    Object indexRef = VariableInterpreter.getVariableReference(context, "i");

                    ((VariableReference) indexRef).set(context, new Double(from));

                    double index = from;

                    do {
                        // An upward loop stops once index exceeds the end value; the downward
                        // branch is not taken with step 1.
                        if (incrementing)
                            inRange = Operator.compare(index, to) > 0 ? false : true;
                        else
                            inRange = Operator.compare(index, to) >= 0 ? true : false;

                        if (!inRange)
                            break;
                        ((VariableReference) indexRef).set(context, new Double(index));

                        context.write("\r\n         ");

                        // Only positions 1 to 5 contribute, so characters past the fifth are
                        // ignored.
                        hasBody = Operator.compare(context.us().get(indexKey), (double) 6) < 0 ? 1 : 0;

                        if (hasBody != 0) {
                            context.write("\r\n         ");
                            hasBody = Operator.compare(context.us().get(indexKey), (double) 1) == 0 ? 1 : 0;
                            if (hasBody != 0) {
                                context.write("\r\n         \t\t");
                                // Position 1 starts dc as a number: Left(copyID, 1) is the first
                                // character, times 76. For copyID 12345 this gives 76.
                                context.us()
                                        .set(
                                                dcKey,
                                                Caster.toDouble(Caster.toDoubleValue(Left.call(context, Caster
                                                        .toString(context.urlScope().get(copyIdKey)), Caster
                                                        .toDoubleValue(context.us().get(indexKey)))) * 76));

                                context.write("\r\n         ");
                            }
                            context.write("\r\n         ");

                            hasBody = Operator.compare(context.us().get(indexKey), (double) 2) == 0 ? 1 : 0;
                            if (hasBody != 0) {
                                context.write("\r\n         \t\t");
                                // Each later position appends the string form of its single digit
                                // times a fixed multiplier: 59 for position 2, 7 for position 3,
                                // 28 for position 4 and 41 for position 5. For copyID 12345 the
                                // pieces are 2*59=118, 3*7=21, 4*28=112 and 5*41=205, appended
                                // after 76 in that order.
                                context.us()
                                        .set(
                                                dcKey,
                                                Caster.toString(context.us().get(dcKey))
                                                        .concat(
                                                                Caster.toString(Caster.toDoubleValue(Mid.call(context, Caster
                                                                        .toString(context.urlScope().get(copyIdKey)), Caster
                                                                        .toDoubleValue(context.us().get(indexKey)), 1.0D)) * 59)));

                                context.write("\r\n         ");
                            }
                            context.write("\r\n      \t");
                            hasBody = Operator.compare(context.us().get(indexKey), (double) 3) == 0 ? 1 : 0;
                            if (hasBody != 0) {
                                context.write("\r\n             \t\t");
                                context.us()
                                        .set(
                                                dcKey,
                                                Caster.toString(context.us().get(dcKey))
                                                        .concat(
                                                                Caster.toString(Caster.toDoubleValue(Mid.call(context, Caster
                                                                        .toString(context.urlScope().get(copyIdKey)), Caster
                                                                        .toDoubleValue(context.us().get(indexKey)), 1.0D)) * 7)));

                                context.write("\r\n             ");
                            }

                            context.write("   \r\n      \t");
                            hasBody = Operator.compare(context.us().get(indexKey), (double) 4) == 0 ? 1 : 0;
                            if (hasBody != 0) {
                                context.write("\r\n             \t\t");
                                context.us()
                                        .set(
                                                dcKey,
                                                Caster.toString(context.us().get(dcKey))
                                                        .concat(
                                                                Caster.toString(Caster.toDoubleValue(Mid.call(context, Caster
                                                                        .toString(context.urlScope().get(copyIdKey)), Caster
                                                                        .toDoubleValue(context.us().get(indexKey)), 1.0D)) * 28)));

                                context.write("\r\n             ");
                            }
                            context.write("\r\n      \t");
                            // Reached only for IDs of at least five characters; a four-character
                            // ID stops after the position-4 piece.
                            hasBody = Operator.compare(context.us().get(indexKey), (double) 5) == 0 ? 1 : 0;
                            if (hasBody != 0) {
                                context.write("\r\n             \t\t");
                                context.us()
                                        .set(
                                                dcKey,
                                                Caster.toString(context.us().get(dcKey))
                                                        .concat(
                                                                Caster.toString(Caster.toDoubleValue(Mid.call(context, Caster
                                                                        .toString(context.urlScope().get(copyIdKey)), Caster
                                                                        .toDoubleValue(context.us().get(indexKey)), 1.0D)) * 41)));

                                context.write("\r\n             ");
                            }
                            context.write("\r\n             ");
                        }

                        context.write("\r\n      ");

                        // After the last pass, index is one past the length, and that value is
                        // written back to i once the loop ends.
                        index += step;
                    } while (true);

                    ((VariableReference) indexRef).set(context, new Double(index));
                }
                context.write("\r\n\t\t\t\t\t\t\t \t\t\t \r\n     ");
                // The posted lic must compare equal to the derived dc; any other value falls to
                // the invalid-code message.
                hasBody = Operator.compare((Object) context.formScope().get(licKey),
                        (Object) context.us().get(dcKey)) == 0 ? 1 : 0;

                if (hasBody != 0) {
                    context.write("\r\n\t\t \r\n\t\t \t \t\t \r\n\t\t    ");
                    // This first cookie tag sets no value and only makes kaConv3License expire
                    // now, clearing any earlier value before the new one is written below.
                    Cookie cookie = (Cookie) context.use("railo.runtime.tag.Cookie");
                    try {
                        cookie.setName("kaConv3License");
                        cookie.setExpires("NOW");
                        cookie.doStartTag();
                        int hasBody2 = cookie.doEndTag();
                        if (hasBody2 == Tag.SKIP_PAGE)
                            throw Abort.newInstance(0);
                    } finally {
                        context.reuse(cookie);
                    }
                    context.write("\r\n\t\t \r\n      \t");
                    // ran5 is the last five characters of the string form of a Rand() result, so
                    // each activation gets a fresh value.
                    context.us().set(ran5Key, Right.call(context, Caster.toString(Caster.toRef(Rand.call(context))), 5.0D));
                    context.write("\r\n        ");
                    context.us().set(encryptionKeyKey, "ENCRYPTION_KEY_PLACEHOLDER");
                    context.write("\r\n        ");
                    // tran is ran5 encrypted with the key string in ky; both kaConv3IP and
                    // kaConv3License receive tran.
                    context.us().set(transformedKey, Encrypt.call(context, Caster.toString(context.us().get(ran5Key)), Caster.toString(context.us().get(encryptionKeyKey))));
                    context.write("\t\t\r\n\t\t\t\t");
                    // kaConv3IP is set to expire immediately. kaConv3License (tran) and kasrc
                    // (ran5) are set never to expire, so the client keeps both the plain and the
                    // encrypted value.
                    cookie = (Cookie) context.use("railo.runtime.tag.Cookie");
                    try {
                        cookie.setName("kaConv3IP");
                        cookie.setValue(Caster.toString(context.us().get(transformedKey)));
                        cookie.setExpires("NOW");
                        cookie.doStartTag();
                        int hasBody2 = cookie.doEndTag();
                        if (hasBody2 == Tag.SKIP_PAGE)
                            throw Abort.newInstance(0);
                    } finally {
                        context.reuse(cookie);
                    }
                    context.write("\t\r\n    \t\t");
                    cookie = (Cookie) context.use("railo.runtime.tag.Cookie");
                    try {
                        cookie.setName("kaConv3License");
                        cookie.setValue(Caster.toString(context.us().get(transformedKey)));
                        cookie.setExpires("NEVER");
                        cookie.doStartTag();
                        int hasBody2 = cookie.doEndTag();
                        if (hasBody2 == Tag.SKIP_PAGE)
                            throw Abort.newInstance(0);
                    } finally {
                        context.reuse(cookie);
                    }
                    context.write("\r\n  \t\t\t");
                    cookie = (Cookie) context.use("railo.runtime.tag.Cookie");
                    try {
                        cookie.setName("kasrc");
                        cookie.setValue(Caster.toString(context.us().get(ran5Key)));
                        cookie.setExpires("NEVER");
                        cookie.doStartTag();
                        int hasBody2 = cookie.doEndTag();
                        if (hasBody2 == Tag.SKIP_PAGE)
                            throw Abort.newInstance(0);
                    } finally {
                        context.reuse(cookie);
                    }
                    context.write("\r\n\t\t\t\t\r\n\t\t\t\t");
                    context.outputStart();
                    int hasBody2;
                    try {
                        // Inserts a row with tmpUid 'pass' and isec 10000 into uidTEMPX. The query
                        // has no name, so no result is kept. It uses the same body buffering and
                        // doCatch handling as the first query.
                        Query updInsIssTbl = (Query) context.use("railo.runtime.tag.Query");
                        try {
                            updInsIssTbl.setDatasource(Caster.toString(context.us().get(datasourceKey)));
                            hasBody2 = updInsIssTbl.doStartTag();
                            if (hasBody2 != Tag.SKIP_BODY) {
                                context.initBody(updInsIssTbl, hasBody2);
                                try {
                                    do {
                                        context.write("\r\n\t\t\t\t\t\tinsert into uidTEMPX(tmpUid,isec)\r\n\t\t\t\t\t\tvalues ('pass',10000);\r\n\t\t\t\t");
                                    } while (updInsIssTbl.doAfterBody() == BodyTag.EVAL_BODY_AGAIN);
                                } catch (Throwable t) {
                                    updInsIssTbl.doCatch(t);
                                } finally {
                                    if (hasBody2 != BodyTag.EVAL_BODY_INCLUDE)
                                        context.popBody();
                                    updInsIssTbl.doFinally();
                                }
                            }
                            hasBody2 = updInsIssTbl.doEndTag();
                            if (hasBody2 == Tag.SKIP_PAGE)
                                throw Abort.newInstance(0);
                        } finally {
                            context.reuse(updInsIssTbl);
                        }
                    } finally {
                        context.outputEnd();
                    }
                    context.write("\r\n\t\t\t\t\t\t\t\t\r\n      \t");
                    // Redirects once the cookies and the insert are done, with addtoken false so
                    // no session tokens are appended to the URL.
                    Location url = (Location) context.use("railo.runtime.tag.Location");
                    try {
                        url.setUrl("http://127.0.0.1:8888/knb/");
                        url.setAddtoken(false);
                        url.doStartTag();
                        hasBody2 = url.doEndTag();
                        if (hasBody2 == Tag.SKIP_PAGE)
                            throw Abort.newInstance(0);
                    } finally {
                        context.reuse(url);
                    }
                    context.write("\r\n  \t\t\t\r\n     ");
                } else {
                    // A mismatch writes the invalid-code notice and aborts, so no cookies are set
                    // and no row is inserted.
                    context.write("\r\n             <p>License code is invalid.  Please use the <b>Back</b> button to return to previous page to try again.</p>\r\n            ");
                    railo.runtime.tag.Abort abort = (railo.runtime.tag.Abort) context.use("railo.runtime.tag.Abort");
                    try {
                        abort.doStartTag();
                        hasBody = abort.doEndTag();
                        if (hasBody == Tag.SKIP_PAGE)
                            throw Abort.newInstance(0);
                    } finally {
                        context.reuse(abort);
                    }
                    context.write("\r\n     ");
                }
                context.write("\r\n\r\n  ");
            } else {
                // Reached when itri is not numeric or url.copyID differs from it; the request ends
                // after the message.
                context.write("\r\n\t   The trial copyID is invalid.  \r\n\t\t <p>Please contact <b>Example Vendor Co.</b> at support@vendor.example for support.</p>\r\n \t\t");
                railo.runtime.tag.Abort abort = (railo.runtime.tag.Abort) context.use("railo.runtime.tag.Abort");
                try {
                    abort.doStartTag();
                    hasBody = abort.doEndTag();
                    if (hasBody == Tag.SKIP_PAGE)
                        throw Abort.newInstance(0);
                } finally {
                    context.reuse(abort);
                }
                context.write("\r\n\t");
            }
            context.write("\r\n");
        }
    }
}
