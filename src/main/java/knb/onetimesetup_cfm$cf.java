/*
 * Runs a one-time database setup for a request. It first probes myTAmain and stops when that table
 * already holds more than three rows; otherwise it drops and recreates a set of tables, probes
 * each table it needs, seeds myusers and sysconf, and halts with a list of failed tables if any
 * probe failed. After a welcome row goes into myTAmain, it stores a session user id, sets two
 * cookies from a random value and its encrypted form, and takes the current day, month and year.
 * finishPage then reads those values from the variables scope. Only when uidTEMPX is empty does it
 * insert one row from them, send two notification mails and redirect; otherwise it writes a
 * self-closing page and aborts. Every SQL statement runs through the pooled Query tag, whose body
 * text is the statement.
 */
package knb;

import railo.runtime.Page;
import railo.runtime.PageContext;
import railo.runtime.PageContextImpl;
import railo.runtime.exp.Abort;
import railo.runtime.exp.PageException;
import railo.runtime.functions.dateTime.DatePart;
import railo.runtime.functions.dateTime.Now;
import railo.runtime.functions.list.ListAppend;
import railo.runtime.functions.math.Rand;
import railo.runtime.functions.other.Encrypt;
import railo.runtime.functions.string.Right;
import railo.runtime.op.Caster;
import railo.runtime.op.Operator;
import railo.runtime.tag.Cookie;
import railo.runtime.tag.Location;
import railo.runtime.tag.Mail;
import railo.runtime.tag.Query;
import railo.runtime.tag.QueryParam;
import railo.runtime.type.Collection;
import railo.runtime.type.KeyImpl;
import railo.runtime.util.VariableUtilImpl;

/**
 * call is the single request entry point, and finishPage continues the same request. The two
 * methods share no fields: everything passes through the PageContext and its variables scope under
 * the interned keys below. Key names are matched without regard to case, so a query named chkData
 * is found again under CHKDATA.
 */
public final class onetimesetup_cfm$cf extends Page {
  /**
   * Key for variables.flag. It defaults to "0" and becomes 1 only when the first myTAmain probe
   * fails with a database error, which lets setup proceed.
   */
  private final static Collection.Key flagKey = KeyImpl.getInstance("FLAG");
  /**
   * Key under which the result of the first probe, the query named chkData, is read back to count
   * its rows.
   */
  private final static Collection.Key chkDataKey = KeyImpl
      .getInstance("CHKDATA");
  /**
   * Key for the failed-probe counter. It starts as the string "0" and grows by 1 for each probe
   * that raises a database error.
   */
  private final static Collection.Key utKey = KeyImpl.getInstance("UT");
  /**
   * Key for the comma-separated list of table names whose probe failed, printed to the user when
   * the counter is above zero.
   */
  private final static Collection.Key utProblemListKey = KeyImpl
      .getInstance("UTPROBLEMLIST");
  /**
   * Session-scope key that receives the same user value seeded into myusers and later bound as
   * tmpUid.
   */
  private final static Collection.Key userIdKey = KeyImpl.getInstance("USERID");
  /**
   * Key for the last five characters of a random number's string form, kept in plain text in one
   * cookie.
   */
  private final static Collection.Key ran5Key = KeyImpl.getInstance("RAN5");
  /**
   * Key for the fixed key string passed to Encrypt.
   */
  private final static Collection.Key kyKey = KeyImpl.getInstance("KY");
  /**
   * Key for the encrypted form of ran5, stored in the second cookie.
   */
  private final static Collection.Key tranKey = KeyImpl.getInstance("TRAN");
  /**
   * Day, month and year parts of the current date. call stores them and finishPage offsets them
   * before writing them into uidTEMPX.
   */
  private final static Collection.Key dKey = KeyImpl.getInstance("D");
  private final static Collection.Key mKey = KeyImpl.getInstance("M");
  private final static Collection.Key yKey = KeyImpl.getInstance("Y");
  /**
   * Two further random five-character values drawn in finishPage; itri also becomes the mail
   * subject prefix and the mail body.
   */
  private final static Collection.Key inumKey = KeyImpl.getInstance("INUM");
  private final static Collection.Key itriKey = KeyImpl.getInstance("ITRI");
  /**
   * Key for the secChk query result, whose row count decides between the first-run path and the
   * close-window path.
   */
  private final static Collection.Key secChkKey = KeyImpl.getInstance("SECCHK");

  /**
   * Returns a fixed constant to the runtime through the Page contract; nothing in this class calls
   * it or the next two getters.
   */
  public final int getVersion() {
    return 3010201;
  }

  public final long getSourceLastModified() {
    return 1410671890000L;
  }

  public final long getCompileTime() {
    return 1410672033880L;
  }

  /**
   * Runs the page from top to bottom, and the order is load-bearing. The myTAmain probe must come
   * before any DROP so existing data is never wiped. The creates must come before the probes that
   * fill ut and utProblemList. The d, m and y values must be set before finishPage adjusts them.
   */
  public final void call(PageContext pageContext) throws Throwable {
    pageContext
        .write("\n\n\n\n");

    // Works like a cfparam default: flag is set to "0" only if variables.flag is not already
    // defined, so the later comparison always has a value even when the probe succeeds.
    pageContext.param("any", "variables.flag", "0");
    pageContext.write("\n");
    // The doubled try with empty finally clauses mirrors one try/catch around the probe. Only the
    // inner catch does any work.
    try {
      try {
        pageContext.write("\n");

        // outputStart and outputEnd bracket each tag like an output block. The finally makes sure
        // outputEnd still runs when the query throws, so the two calls stay paired.
        pageContext.outputStart();
        try {
          // Tag instances come from the context's pool through use. Each must go back through
          // reuse in a finally, however the tag ends, or the pool would hand out a tag still
          // holding this query's state.
          Query qry = (Query) pageContext.use("railo.runtime.tag.Query");
          try {
            // The result set is stored in the variables scope under this name, where chkDataKey
            // reads it to count rows.
            qry.setName("chkData");

            // This follows the JSP tag protocol: 0 skips the body, 1 writes the body straight
            // through, and 2 buffers it for the tag. The SQL text is produced only when the result
            // is non-zero.
            int doStartTag = qry.doStartTag();
            if (doStartTag != 0) {
              // initBody sets up the body for the returned mode, so the SQL written below goes to
              // the Query tag instead of the response.
              pageContext.initBody(qry, doStartTag);
              try {
                do {

                  // The statement is emitted as body text. The Query tag gathers that text and
                  // runs it when the tag ends.
                  pageContext.write(" \nselect * from myTAmain;\n");
                } while (qry.doAfterBody() == 2);
              } catch (Throwable t) {
                // Errors thrown while the body is being produced go to the tag's own doCatch
                // first.
                qry.doCatch(t);
              } finally {
                // A body buffer is pushed only in buffered mode, so it is popped only when the
                // start result was not 1. This keeps the body stack balanced in both modes.
                if (doStartTag != 1)
                  pageContext.popBody();
                // doFinally always runs, so the tag can clear per-use state before reuse returns
                // it to the pool.
                qry.doFinally();
              }
            }
            // 5 is the JSP SKIP_PAGE code. It is turned into an Abort so that nothing after this
            // tag runs in the request.
            if (qry.doEndTag() == 5)
              throw Abort.newInstance(0);
          } finally {
            pageContext.reuse(qry);
          }
        } finally {
          pageContext.outputEnd();
        }
        pageContext.write("\n\n");
      } catch (Throwable t) {
        // An Abort is control flow, not an error, so it passes through unchanged and can never set
        // flag.
        if (Abort.isAbort(t))
          throw t;

        // The current catch value is saved here and restored after the handler, so code outside
        // this block still sees the earlier value.
        PageException preCatch = ((PageContextImpl) pageContext).getCatch();
        // Whatever was thrown is turned into a PageException so that its CFML error type can be
        // tested.
        PageException pe = Caster.toPageException(t);
        // Only a database-type error, such as myTAmain not existing, is handled; it sets flag to
        // 1. Any other error is recorded as the catch value and rethrown, which ends the request
        // before any table is touched.
        if (pe.typeEqual("database")) {
          ((PageContextImpl) pageContext).setCatch(pe, true, true);
          // Stored as a number, so the later comparison with 0 sees 1 and the early-exit branch is
          // skipped.
          pageContext.us().set(flagKey, Caster.toDouble(1.0D));
          ((PageContextImpl) pageContext).setCatch(preCatch);
        } else {
          ((PageContextImpl) pageContext).setCatch(pe, false, true);
          // Non-database failures propagate out of call unchanged apart from being recorded.
          throw pe;
        }
      } finally {
      }
    } finally {
    }
    pageContext.write("\n");

    // existing data and no database error: setup has already been done
    if ((Operator.compare(pageContext.us().get(flagKey), 0.0D) == 0)
        && (Operator.compare(
            VariableUtilImpl.recordcount(pageContext, pageContext
                .us().getCollection(chkDataKey)), 3.0D) > 0)) {
      // Reached only when flag is still 0 and chkData has at least four rows: 4 rows stop the
      // page, 3 rows let setup drop and recreate everything. Because && short-circuits, chkData is
      // never read after a failed probe, since in that case the query variable was never set.
      pageContext
          .write("\n\t");

      // The Abort tag ends the request here, either by throwing or through the SKIP_PAGE check.
      // None of the DROP statements below then run against a populated database.
      railo.runtime.tag.Abort abortTag = (railo.runtime.tag.Abort) pageContext
          .use("railo.runtime.tag.Abort");
      try {
        abortTag.doStartTag();
        if (abortTag.doEndTag() == 5)
          throw Abort.newInstance(0);
      } finally {
        pageContext.reuse(abortTag);
      }
      pageContext.write("\n");
    }

    pageContext
        .write("\n\n");
    // The next six create statements have no surrounding catch, so any failure among them stops
    // the page before any probe runs. Each one drops its table first, so running setup again
    // replaces the table instead of failing because it already exists.
    pageContext.outputStart();
    try {
      Query qry = (Query) pageContext.use("railo.runtime.tag.Query");
      try {
        // A result name is set, but for a DROP/CREATE body only success or failure affects the
        // page.
        qry.setName("crtTBLs3");

        int doStartTag = qry.doStartTag();
        if (doStartTag != 0) {
          pageContext.initBody(qry, doStartTag);
          try {
            do {

              // sendto has two nullable columns, pname and emailaddr; the chkSENDTO probe further
              // down confirms the table exists.
              pageContext.write(" \n/*Table structure for table sendto */\n\nDROP TABLE IF EXISTS sendto;\n\nCREATE TABLE sendto (\n  pname varchar(20) NULL,\n  emailaddr varchar(60) NULL\n);\n");
            } while (qry.doAfterBody() == 2);
          } catch (Throwable t) {
            qry.doCatch(t);
          } finally {
            if (doStartTag != 1)
              pageContext.popBody();
            qry.doFinally();
          }
        }
        if (qry.doEndTag() == 5)
          throw Abort.newInstance(0);
      } finally {
        pageContext.reuse(qry);
      }
    } finally {
      pageContext.outputEnd();
    }

    pageContext
        .write("\n\n\n");

    pageContext.outputStart();
    try {
      Query qry = (Query) pageContext.use("railo.runtime.tag.Query");
      try {

        // No result name is set, so only whether the statement succeeds matters here.
        int doStartTag = qry.doStartTag();
        if (doStartTag != 0) {
          pageContext.initBody(qry, doStartTag);
          try {
            do {

              // subheaderID is an identity primary key that the database fills in; taid, header
              // and the one-character dtype are nullable.
              pageContext.write(" \n/*Table structure for table subheader */\n\nDROP TABLE IF EXISTS subheader;\n\nCREATE TABLE subheader (\n  subheaderID identity PRIMARY KEY,\n  taid int(10) NULL,\n  header varchar(255) NULL,\n  dtype varchar(1) NULL\n); \n\n");
            } while (qry.doAfterBody() == 2);
          } catch (Throwable t) {
            qry.doCatch(t);
          } finally {
            if (doStartTag != 1)
              pageContext.popBody();
            qry.doFinally();
          }
        }
        if (qry.doEndTag() == 5)
          throw Abort.newInstance(0);
      } finally {
        pageContext.reuse(qry);
      }
    } finally {
      pageContext.outputEnd();
    }
    pageContext.write(" \n\n");

    pageContext.outputStart();
    try {
      Query qry = (Query) pageContext.use("railo.runtime.tag.Query");
      try {

        int doStartTag = qry.doStartTag();
        if (doStartTag != 0) {
          pageContext.initBody(qry, doStartTag);
          try {
            do {

              // subnotes and parentID are NOT NULL, so any insert into subnote must supply both;
              // the other columns may stay null.
              pageContext.write(" \n/*Table structure for table subnote */\n\nDROP TABLE IF EXISTS subnote;\n\nCREATE TABLE subnote (\n  subnoteid identity PRIMARY KEY, \n  subnotename varchar(90) NULL,\n  subnotes text NOT NULL,\n  multimedialink varchar(60) NULL,\n  imageYN bit NULL,\n  datecreated timestamp NULL,\n  parentID int(10) NOT NULL\n); \n\n");
            } while (qry.doAfterBody() == 2);
          } catch (Throwable t) {
            qry.doCatch(t);
          } finally {
            if (doStartTag != 1)
              pageContext.popBody();
            qry.doFinally();
          }
        }
        if (qry.doEndTag() == 5)
          throw Abort.newInstance(0);
      } finally {
        pageContext.reuse(qry);
      }
    } finally {
      pageContext.outputEnd();
    }
    pageContext.write(" \n\n");

    pageContext.outputStart();
    try {
      Query qry = (Query) pageContext.use("railo.runtime.tag.Query");
      try {

        int doStartTag = qry.doStartTag();
        if (doStartTag != 0) {
          pageContext.initBody(qry, doStartTag);
          try {
            do {

              // udataid pairs a uid of up to 128 characters with an integer did and an update
              // timestamp, keyed by the identity column udID.
              pageContext.write(" \n/*Table structure for table udataid */\n\nDROP TABLE IF EXISTS udataid;\n\nCREATE TABLE udataid (\n  udID IDENTITY NOT NULL,\n  uid varchar(128) NULL,\n  did int(10) NULL,\n  lastUpdateTime timestamp NULL\n); \n\n");
            } while (qry.doAfterBody() == 2);
          } catch (Throwable t) {
            qry.doCatch(t);
          } finally {
            if (doStartTag != 1)
              pageContext.popBody();
            qry.doFinally();
          }
        }
        if (qry.doEndTag() == 5)
          throw Abort.newInstance(0);
      } finally {
        pageContext.reuse(qry);
      }
    } finally {
      pageContext.outputEnd();
    }
    pageContext.write(" \n\n");

    pageContext.outputStart();
    try {
      Query qry = (Query) pageContext.use("railo.runtime.tag.Query");
      try {

        int doStartTag = qry.doStartTag();
        if (doStartTag != 0) {
          pageContext.initBody(qry, doStartTag);
          try {
            do {

              // finishPage both reads and writes this table under the spelling uidTEMPX. Its four
              // columns match the four values of that insert, and tmpUid's 128-character width
              // matches the bound parameter's maximum length.
              pageContext.write(" \n/*Table structure for table uidtempx */\n\nDROP TABLE IF EXISTS uidtempx;\n\nCREATE TABLE uidtempx (\n  tmpUid varchar(128) NULL,\n  isec int(10) NULL,\n  itri int(10) NULL,\n  iknbd int(10) NULL\n); \n\n");
            } while (qry.doAfterBody() == 2);
          } catch (Throwable t) {
            qry.doCatch(t);
          } finally {
            if (doStartTag != 1)
              pageContext.popBody();
            qry.doFinally();
          }
        }
        if (qry.doEndTag() == 5)
          throw Abort.newInstance(0);
      } finally {
        pageContext.reuse(qry);
      }
    } finally {
      pageContext.outputEnd();
    }
    pageContext.write(" \n\n\n");

    pageContext.outputStart();
    try {
      Query qry = (Query) pageContext.use("railo.runtime.tag.Query");
      try {

        int doStartTag = qry.doStartTag();
        if (doStartTag != 0) {
          pageContext.initBody(qry, doStartTag);
          try {
            do {

              // Both taid and imageFileName are required, so rows can only be added with a link
              // target and a file name.
              pageContext.write(" \n/*Table structure for table imageFileLink*/\n\nDROP TABLE IF EXISTS imageFileLink;\n\nCREATE TABLE imageFileLink (\n  imagefileID identity NOT NULL,\n  taid int(10) NOT NULL,\n  imageFileName varchar(255) NOT NULL\n); \n\n");
            } while (qry.doAfterBody() == 2);
          } catch (Throwable t) {
            qry.doCatch(t);
          } finally {
            if (doStartTag != 1)
              pageContext.popBody();
            qry.doFinally();
          }
        }
        if (qry.doEndTag() == 5)
          throw Abort.newInstance(0);
      } finally {
        pageContext.reuse(qry);
      }
    } finally {
      pageContext.outputEnd();
    }
    pageContext
        .write(" \n\n");

    // From here on, each create sits in a try whose catch swallows database errors only. A failed
    // myusers create is skipped silently at this point, but the chkmyusers probe later still
    // counts the table as missing.
    try {
      try {
        pageContext.write("\n");
        pageContext.outputStart();
        try {
          Query qry = (Query) pageContext.use("railo.runtime.tag.Query");
          try {

            int doStartTag = qry.doStartTag();
            if (doStartTag != 0) {
              pageContext.initBody(qry, doStartTag);
              try {
                do {
                  // uid allows at most 12 characters; the seeded value fits.
                  pageContext
                      .write(" \nDROP TABLE IF EXISTS  myusers;\n\nCREATE TABLE myusers (\n  uid varchar(12) NOT NULL\n) ;\n\n");
                } while (qry.doAfterBody() == 2);
              } catch (Throwable t) {
                qry.doCatch(t);
              } finally {
                if (doStartTag != 1)
                  pageContext.popBody();
                qry.doFinally();
              }
            }
            if (qry.doEndTag() == 5)
              throw Abort.newInstance(0);
          } finally {
            pageContext.reuse(qry);
          }
        } finally {
          pageContext.outputEnd();
        }
        pageContext
            .write(" \n\n");
      } catch (Throwable t) {
        // Aborts still pass straight through, so an abort raised inside the query tag ends the
        // page even in a guarded block.
        if (Abort.isAbort(t))
          throw t;

        PageException preCatch = ((PageContextImpl) pageContext).getCatch();
        PageException pe = Caster.toPageException(t);
        // A database error is exposed as the catch value and then discarded by restoring the saved
        // value. Nothing is counted here, because the probes further down do the counting.
        if (pe.typeEqual("database")) {
          ((PageContextImpl) pageContext).setCatch(pe, true, true);
          ((PageContextImpl) pageContext).setCatch(preCatch);
        } else {
          ((PageContextImpl) pageContext).setCatch(pe, false, true);
          throw pe;
        }
      } finally {
      }
    } finally {
    }
    // Whitespace between blocks goes to the response unchanged.
    pageContext.write("\n\n\n");

    try {
      try {
        pageContext.write("\n");
        pageContext.outputStart();
        try {
          Query qry = (Query) pageContext.use("railo.runtime.tag.Query");
          try {

            int doStartTag = qry.doStartTag();
            if (doStartTag != 0) {
              pageContext.initBody(qry, doStartTag);
              try {
                do {
                  // yremail keeps one nullable address column; the chkYREMAIL probe checks it
                  // later.
                  pageContext
                      .write(" \n/*Table structure for table yremail */\n\nDROP TABLE IF EXISTS yremail;\n\nCREATE TABLE yremail (\n  emailaddr varchar(60) NULL\n) ;\n\n");
                } while (qry.doAfterBody() == 2);
              } catch (Throwable t) {
                qry.doCatch(t);
              } finally {
                if (doStartTag != 1)
                  pageContext.popBody();
                qry.doFinally();
              }
            }
            if (qry.doEndTag() == 5)
              throw Abort.newInstance(0);
          } finally {
            pageContext.reuse(qry);
          }
        } finally {
          pageContext.outputEnd();
        }
        pageContext
            .write(" \n\n");
      } catch (Throwable t) {
        if (Abort.isAbort(t))
          throw t;

        PageException preCatch = ((PageContextImpl) pageContext).getCatch();
        PageException pe = Caster.toPageException(t);
        // Same handling as above: a failed yremail create is dropped here and shows up only
        // through its later probe.
        if (pe.typeEqual("database")) {
          ((PageContextImpl) pageContext).setCatch(pe, true, true);
          ((PageContextImpl) pageContext).setCatch(preCatch);
        } else {
          ((PageContextImpl) pageContext).setCatch(pe, false, true);
          throw pe;
        }
      } finally {
      }
    } finally {
    }
    pageContext.write("\n\n");
    try {
      try {
        pageContext.write("\n");
        pageContext.outputStart();
        try {
          Query qry = (Query) pageContext.use("railo.runtime.tag.Query");
          try {

            int doStartTag = qry.doStartTag();
            if (doStartTag != 0) {
              pageContext.initBody(qry, doStartTag);
              try {
                do {
                  // No later probe checks studygrp, so a database failure on this create leaves no
                  // entry in utProblemList.
                  pageContext
                      .write(" \n/*Table structure for table studygrp */\n\nDROP TABLE IF EXISTS studygrp;\n\nCREATE TABLE studygrp (\n  gname varchar(40) NULL,\n  gmember varchar(500) NULL\n) ;\n\n");
                } while (qry.doAfterBody() == 2);
              } catch (Throwable t) {
                qry.doCatch(t);
              } finally {
                if (doStartTag != 1)
                  pageContext.popBody();
                qry.doFinally();
              }
            }
            if (qry.doEndTag() == 5)
              throw Abort.newInstance(0);
          } finally {
            pageContext.reuse(qry);
          }
        } finally {
          pageContext.outputEnd();
        }
        pageContext
            .write(" \n\n");
      } catch (Throwable t) {
        if (Abort.isAbort(t))
          throw t;

        PageException preCatch = ((PageContextImpl) pageContext).getCatch();
        PageException pe = Caster.toPageException(t);
        // Other error types are rethrown after being recorded, and they end the request.
        if (pe.typeEqual("database")) {
          ((PageContextImpl) pageContext).setCatch(pe, true, true);
          ((PageContextImpl) pageContext).setCatch(preCatch);
        } else {
          ((PageContextImpl) pageContext).setCatch(pe, false, true);
          throw pe;
        }
      } finally {
      }
    } finally {
    }
    pageContext.write("\n\n\n");

    // ut counts failed probes starting from 0, and utProblemList starts empty. Both use
    // cfparam-style defaults, so values already defined in the variables scope are kept.
    pageContext.param("any", "variables.ut", "0");
    pageContext.write("\n");
    pageContext.param("any", "variables.utProblemList", "");
    pageContext.write("\n");

    // Each probe below runs a SELECT on one table. A database error, such as a missing table,
    // increments ut and appends the table name; any other error is rethrown.
    try {
      try {
        pageContext.write("\n");
        pageContext.outputStart();
        try {
          Query qry = (Query) pageContext.use("railo.runtime.tag.Query");
          try {
            // mytamain is not among the tables this page creates, so this probe passes only if
            // that table already exists.
            qry.setName("chkMYTAMAIN");

            int doStartTag = qry.doStartTag();
            if (doStartTag != 0) {
              pageContext.initBody(qry, doStartTag);
              try {
                do {

                  // Only success matters; the rows themselves are never read.
                  pageContext.write(" \nselect * from mytamain\n");
                } while (qry.doAfterBody() == 2);
              } catch (Throwable t) {
                qry.doCatch(t);
              } finally {
                if (doStartTag != 1)
                  pageContext.popBody();
                qry.doFinally();
              }
            }
            if (qry.doEndTag() == 5)
              throw Abort.newInstance(0);
          } finally {
            pageContext.reuse(qry);
          }
        } finally {
          pageContext.outputEnd();
        }
        pageContext.write("\n\n");
      } catch (Throwable t) {
        if (Abort.isAbort(t))
          throw t;

        PageException preCatch = ((PageContextImpl) pageContext).getCatch();
        PageException pe = Caster.toPageException(t);
        // This is the branch that records the failure; the write calls around it only emit
        // whitespace.
        if (pe.typeEqual("database")) {
          ((PageContextImpl) pageContext).setCatch(pe, true, true);
          pageContext
              .write(" \n\t");

          pageContext.us().set(utKey,
              Caster.toDouble(Caster
                  .toDoubleValue(pageContext.us().get(utKey)) + 1.0D));
          pageContext.write("\n\t");

          // ListAppend uses a comma: the empty list plus mytamain gives mytamain, and a later
          // subheader failure gives mytamain,subheader.
          pageContext.us().set(utProblemListKey,
              ListAppend.call(pageContext,
                  Caster.toString(pageContext.us().get(utProblemListKey)),
                  "mytamain"));
          pageContext.write(" \n");
          ((PageContextImpl) pageContext).setCatch(preCatch);
        } else {
          ((PageContextImpl) pageContext).setCatch(pe, false, true);
          throw pe;
        }
      } finally {
      }
    } finally {
    }
    pageContext.write("\n\n");
    try {
      try {
        pageContext.write("\n");
        pageContext.outputStart();
        try {
          Query qry = (Query) pageContext.use("railo.runtime.tag.Query");
          try {
            // Probes subheader, which the unguarded block above created; a failure there would
            // already have stopped the page.
            qry.setName("chkSUBHEADER");

            int doStartTag = qry.doStartTag();
            if (doStartTag != 0) {
              pageContext.initBody(qry, doStartTag);
              try {
                do {

                  pageContext.write(" \nselect * from subheader\n");
                } while (qry.doAfterBody() == 2);
              } catch (Throwable t) {
                qry.doCatch(t);
              } finally {
                if (doStartTag != 1)
                  pageContext.popBody();
                qry.doFinally();
              }
            }
            if (qry.doEndTag() == 5)
              throw Abort.newInstance(0);
          } finally {
            pageContext.reuse(qry);
          }
        } finally {
          pageContext.outputEnd();
        }
        pageContext.write("\n\n");
      } catch (Throwable t) {
        if (Abort.isAbort(t))
          throw t;

        PageException preCatch = ((PageContextImpl) pageContext).getCatch();
        PageException pe = Caster.toPageException(t);
        if (pe.typeEqual("database")) {
          ((PageContextImpl) pageContext).setCatch(pe, true, true);
          pageContext
              .write(" \n\t");

          pageContext.us().set(utKey,
              Caster.toDouble(Caster
                  .toDoubleValue(pageContext.us().get(utKey)) + 1.0D));
          pageContext.write("\n\t");

          // Appends subheader with the same comma rule as the mytamain probe.
          pageContext.us().set(utProblemListKey,
              ListAppend.call(pageContext,
                  Caster.toString(pageContext.us().get(utProblemListKey)),
                  "subheader"));
          pageContext.write(" \n");
          ((PageContextImpl) pageContext).setCatch(preCatch);
        } else {
          ((PageContextImpl) pageContext).setCatch(pe, false, true);
          throw pe;
        }
      } finally {
      }
    } finally {
    }
    pageContext.write("\n\n");
    try {
      try {
        pageContext.write("\n");
        pageContext.outputStart();
        try {
          Query qry = (Query) pageContext.use("railo.runtime.tag.Query");
          try {
            // sendto was created without a catch, so this probe normally fails only if the table
            // vanished in between or the SELECT itself errors.
            qry.setName("chkSENDTO");

            int doStartTag = qry.doStartTag();
            if (doStartTag != 0) {
              pageContext.initBody(qry, doStartTag);
              try {
                do {

                  pageContext.write(" \nselect * from sendto\n");
                } while (qry.doAfterBody() == 2);
              } catch (Throwable t) {
                qry.doCatch(t);
              } finally {
                if (doStartTag != 1)
                  pageContext.popBody();
                qry.doFinally();
              }
            }
            if (qry.doEndTag() == 5)
              throw Abort.newInstance(0);
          } finally {
            pageContext.reuse(qry);
          }
        } finally {
          pageContext.outputEnd();
        }
        pageContext.write("\n\n");
      } catch (Throwable t) {
        if (Abort.isAbort(t))
          throw t;

        PageException preCatch = ((PageContextImpl) pageContext).getCatch();
        PageException pe = Caster.toPageException(t);
        if (pe.typeEqual("database")) {
          ((PageContextImpl) pageContext).setCatch(pe, true, true);
          pageContext
              .write(" \n\t");

          pageContext.us().set(utKey,
              Caster.toDouble(Caster
                  .toDoubleValue(pageContext.us().get(utKey)) + 1.0D));
          pageContext.write("\n\t");

          // Appends sendto to the failure list.
          pageContext.us().set(utProblemListKey,
              ListAppend.call(pageContext,
                  Caster.toString(pageContext.us().get(utProblemListKey)),
                  "sendto"));
          pageContext.write(" \n");
          ((PageContextImpl) pageContext).setCatch(preCatch);
        } else {
          ((PageContextImpl) pageContext).setCatch(pe, false, true);
          throw pe;
        }
      } finally {
      }
    } finally {
    }
    pageContext.write("\n\t\n");
    try {
      try {
        pageContext.write("\n");
        pageContext.outputStart();
        try {
          Query qry = (Query) pageContext.use("railo.runtime.tag.Query");
          try {
            // Probes subnote, created by an unguarded block above.
            qry.setName("chkSUBNOTE");

            int doStartTag = qry.doStartTag();
            if (doStartTag != 0) {
              pageContext.initBody(qry, doStartTag);
              try {
                do {

                  pageContext.write(" \nselect * from subnote\n");
                } while (qry.doAfterBody() == 2);
              } catch (Throwable t) {
                qry.doCatch(t);
              } finally {
                if (doStartTag != 1)
                  pageContext.popBody();
                qry.doFinally();
              }
            }
            if (qry.doEndTag() == 5)
              throw Abort.newInstance(0);
          } finally {
            pageContext.reuse(qry);
          }
        } finally {
          pageContext.outputEnd();
        }
        pageContext.write("\n\n");
      } catch (Throwable t) {
        if (Abort.isAbort(t))
          throw t;

        PageException preCatch = ((PageContextImpl) pageContext).getCatch();
        PageException pe = Caster.toPageException(t);
        if (pe.typeEqual("database")) {
          ((PageContextImpl) pageContext).setCatch(pe, true, true);
          pageContext
              .write(" \n\t");

          pageContext.us().set(utKey,
              Caster.toDouble(Caster
                  .toDoubleValue(pageContext.us().get(utKey)) + 1.0D));
          pageContext.write("\n\t");

          // Appends subnote to the failure list.
          pageContext.us().set(utProblemListKey,
              ListAppend.call(pageContext,
                  Caster.toString(pageContext.us().get(utProblemListKey)),
                  "subnote"));
          pageContext.write(" \n");
          ((PageContextImpl) pageContext).setCatch(preCatch);
        } else {
          ((PageContextImpl) pageContext).setCatch(pe, false, true);
          throw pe;
        }
      } finally {
      }
    } finally {
    }
    pageContext.write("\n\n");
    try {
      try {
        pageContext.write("\n");
        pageContext.outputStart();
        try {
          Query qry = (Query) pageContext.use("railo.runtime.tag.Query");
          try {
            // Probes udataid, created by an unguarded block above.
            qry.setName("chkUDATAID");

            int doStartTag = qry.doStartTag();
            if (doStartTag != 0) {
              pageContext.initBody(qry, doStartTag);
              try {
                do {

                  pageContext.write(" \nselect * from udataid\n");
                } while (qry.doAfterBody() == 2);
              } catch (Throwable t) {
                qry.doCatch(t);
              } finally {
                if (doStartTag != 1)
                  pageContext.popBody();
                qry.doFinally();
              }
            }
            if (qry.doEndTag() == 5)
              throw Abort.newInstance(0);
          } finally {
            pageContext.reuse(qry);
          }
        } finally {
          pageContext.outputEnd();
        }
        pageContext.write("\n\n");
      } catch (Throwable t) {
        if (Abort.isAbort(t))
          throw t;

        PageException preCatch = ((PageContextImpl) pageContext).getCatch();
        PageException pe = Caster.toPageException(t);
        if (pe.typeEqual("database")) {
          ((PageContextImpl) pageContext).setCatch(pe, true, true);
          pageContext
              .write(" \n\t");

          pageContext.us().set(utKey,
              Caster.toDouble(Caster
                  .toDoubleValue(pageContext.us().get(utKey)) + 1.0D));
          pageContext.write("\n\t");

          // Appends udataid to the failure list.
          pageContext.us().set(utProblemListKey,
              ListAppend.call(pageContext,
                  Caster.toString(pageContext.us().get(utProblemListKey)),
                  "udataid"));
          pageContext.write(" \n");
          ((PageContextImpl) pageContext).setCatch(preCatch);
        } else {
          ((PageContextImpl) pageContext).setCatch(pe, false, true);
          throw pe;
        }
      } finally {
      }
    } finally {
    }
    pageContext.write("\n\n");
    try {
      try {
        pageContext.write("\n");
        pageContext.outputStart();
        try {
          Query qry = (Query) pageContext.use("railo.runtime.tag.Query");
          try {
            // Probes uidtempx; finishPage depends on this table, which it reads as uidTEMPX.
            qry.setName("chkUIDTEMPX");

            int doStartTag = qry.doStartTag();
            if (doStartTag != 0) {
              pageContext.initBody(qry, doStartTag);
              try {
                do {

                  pageContext.write(" \nselect * from uidtempx\n");
                } while (qry.doAfterBody() == 2);
              } catch (Throwable t) {
                qry.doCatch(t);
              } finally {
                if (doStartTag != 1)
                  pageContext.popBody();
                qry.doFinally();
              }
            }
            if (qry.doEndTag() == 5)
              throw Abort.newInstance(0);
          } finally {
            pageContext.reuse(qry);
          }
        } finally {
          pageContext.outputEnd();
        }
        pageContext.write("\n\n");
      } catch (Throwable t) {
        if (Abort.isAbort(t))
          throw t;

        PageException preCatch = ((PageContextImpl) pageContext).getCatch();
        PageException pe = Caster.toPageException(t);
        if (pe.typeEqual("database")) {
          ((PageContextImpl) pageContext).setCatch(pe, true, true);
          pageContext
              .write(" \n\t");

          pageContext.us().set(utKey,
              Caster.toDouble(Caster
                  .toDoubleValue(pageContext.us().get(utKey)) + 1.0D));
          pageContext.write("\n\t");

          // Appends uidtempx to the failure list.
          pageContext.us().set(utProblemListKey,
              ListAppend.call(pageContext,
                  Caster.toString(pageContext.us().get(utProblemListKey)),
                  "uidtempx"));
          pageContext.write(" \n");
          ((PageContextImpl) pageContext).setCatch(preCatch);
        } else {
          ((PageContextImpl) pageContext).setCatch(pe, false, true);
          throw pe;
        }
      } finally {
      }
    } finally {
    }
    pageContext.write("\n\n");
    try {
      try {
        pageContext.write("\n");
        pageContext.outputStart();
        try {
          Query qry = (Query) pageContext.use("railo.runtime.tag.Query");
          try {
            // yremail was created in a guarded block, so this probe is the only place where its
            // failed creation becomes visible.
            qry.setName("chkYREMAIL");

            int doStartTag = qry.doStartTag();
            if (doStartTag != 0) {
              pageContext.initBody(qry, doStartTag);
              try {
                do {

                  pageContext.write(" \nselect * from yremail\n");
                } while (qry.doAfterBody() == 2);
              } catch (Throwable t) {
                qry.doCatch(t);
              } finally {
                if (doStartTag != 1)
                  pageContext.popBody();
                qry.doFinally();
              }
            }
            if (qry.doEndTag() == 5)
              throw Abort.newInstance(0);
          } finally {
            pageContext.reuse(qry);
          }
        } finally {
          pageContext.outputEnd();
        }
        pageContext.write("\n\n");
      } catch (Throwable t) {
        if (Abort.isAbort(t))
          throw t;

        PageException preCatch = ((PageContextImpl) pageContext).getCatch();
        PageException pe = Caster.toPageException(t);
        if (pe.typeEqual("database")) {
          ((PageContextImpl) pageContext).setCatch(pe, true, true);
          pageContext
              .write(" \n\t");

          pageContext.us().set(utKey,
              Caster.toDouble(Caster
                  .toDoubleValue(pageContext.us().get(utKey)) + 1.0D));
          pageContext.write("\n\t");

          // Appends yremail to the failure list.
          pageContext.us().set(utProblemListKey,
              ListAppend.call(pageContext,
                  Caster.toString(pageContext.us().get(utProblemListKey)),
                  "yremail"));
          pageContext.write(" \n");
          ((PageContextImpl) pageContext).setCatch(preCatch);
        } else {
          ((PageContextImpl) pageContext).setCatch(pe, false, true);
          throw pe;
        }
      } finally {
      }
    } finally {
    }
    pageContext.write("\n\n");
    try {
      try {
        pageContext.write("\n");
        pageContext.outputStart();
        try {
          Query qry = (Query) pageContext.use("railo.runtime.tag.Query");
          try {

            int doStartTag = qry.doStartTag();
            if (doStartTag != 0) {
              pageContext.initBody(qry, doStartTag);
              try {
                do {
                  // sysconf holds 29 columns of feature settings, mostly bit flags, with screen as
                  // text and mode2 as an integer. The seed insert below fills every one of them.
                  pageContext
                      .write(" \n/*Table structure for table sysconf */\n\nDROP TABLE IF EXISTS sysconf;\n\nCREATE TABLE sysconf (\n  conMap bit(1),\n  smartSRCHup  bit(1),\n  calendarYN  bit(1),\n  noteofnote  bit(1),\n  todo  bit(1),\n  IEspell  bit(1),\n  autosaving  bit(1),\n  QVsample  bit(1),\n  fancyWindow  bit(1),\n  squareInterface  bit(1),\n  conMap2Cols  bit(1),\n  menuLean  bit(1),\n  defaultFancyNote  bit(1),\n  inlineEditing  bit(1),\n  summarization  bit(1),\n  paug bit(0),\n  draw  bit(1),\n  prun bit(0),\n  conMap2  bit(1),\n  screen varchar(50) NULL,\n  flashcard  bit(1),\n  assess  bit(1),\n  share  bit(1),\n  mode2 int,\n  bm bit(0),\n  extendSearch  bit(1),\n  title bit(0),\n  dict bit(0),\n  pptimport bit(0)\n) ;\n");
                } while (qry.doAfterBody() == 2);
              } catch (Throwable t) {
                qry.doCatch(t);
              } finally {
                if (doStartTag != 1)
                  pageContext.popBody();
                qry.doFinally();
              }
            }
            if (qry.doEndTag() == 5)
              throw Abort.newInstance(0);
          } finally {
            pageContext.reuse(qry);
          }
        } finally {
          pageContext.outputEnd();
        }
        pageContext.write(" \n\n");
      } catch (Throwable t) {
        if (Abort.isAbort(t))
          throw t;

        PageException preCatch = ((PageContextImpl) pageContext).getCatch();
        PageException pe = Caster.toPageException(t);
        // A failed sysconf create is discarded here; the chkSYSCONF probe right after it reports
        // the table as missing.
        if (pe.typeEqual("database")) {
          ((PageContextImpl) pageContext).setCatch(pe, true, true);
          ((PageContextImpl) pageContext).setCatch(preCatch);
        } else {
          ((PageContextImpl) pageContext).setCatch(pe, false, true);
          throw pe;
        }
      } finally {
      }
    } finally {
    }
    pageContext.write("\n\n");
    try {
      try {
        pageContext.write("\n");
        pageContext.outputStart();
        try {
          Query qry = (Query) pageContext.use("railo.runtime.tag.Query");
          try {
            // Probes sysconf straight after its guarded create.
            qry.setName("chkSYSCONF");

            int doStartTag = qry.doStartTag();
            if (doStartTag != 0) {
              pageContext.initBody(qry, doStartTag);
              try {
                do {

                  pageContext.write(" \nselect * from sysconf\n");
                } while (qry.doAfterBody() == 2);
              } catch (Throwable t) {
                qry.doCatch(t);
              } finally {
                if (doStartTag != 1)
                  pageContext.popBody();
                qry.doFinally();
              }
            }
            if (qry.doEndTag() == 5)
              throw Abort.newInstance(0);
          } finally {
            pageContext.reuse(qry);
          }
        } finally {
          pageContext.outputEnd();
        }
        pageContext.write("\n\n");
      } catch (Throwable t) {
        if (Abort.isAbort(t))
          throw t;

        PageException preCatch = ((PageContextImpl) pageContext).getCatch();
        PageException pe = Caster.toPageException(t);
        if (pe.typeEqual("database")) {
          ((PageContextImpl) pageContext).setCatch(pe, true, true);
          pageContext
              .write(" \n\t");

          pageContext.us().set(utKey,
              Caster.toDouble(Caster
                  .toDoubleValue(pageContext.us().get(utKey)) + 1.0D));
          pageContext.write("\n\t");

          // Appends sysconf to the failure list.
          pageContext.us().set(utProblemListKey,
              ListAppend.call(pageContext,
                  Caster.toString(pageContext.us().get(utProblemListKey)),
                  "sysconf"));
          pageContext.write(" \n");
          ((PageContextImpl) pageContext).setCatch(preCatch);
        } else {
          ((PageContextImpl) pageContext).setCatch(pe, false, true);
          throw pe;
        }
      } finally {
      }
    } finally {
    }
    pageContext.write("\n\n");
    try {
      try {
        pageContext.write("\n");
        pageContext.outputStart();
        try {
          Query qry = (Query) pageContext.use("railo.runtime.tag.Query");
          try {

            int doStartTag = qry.doStartTag();
            if (doStartTag != 0) {
              pageContext.initBody(qry, doStartTag);
              try {
                do {
                  // wf gets an auto-increment tid plus word, source, frequency and type columns.
                  // No probe checks it, so only the guarded create touches it.
                  pageContext
                      .write(" \n/*Table structure for table wf */\n\nDROP TABLE IF EXISTS wf;\n\nCREATE TABLE wf(\n  tid int auto_increment,\n  sword varchar(240) NULL,\n  source varchar(240) NULL,\n  frequ int null,\n  dtype char(1) NULL\n) ;\n\n");
                } while (qry.doAfterBody() == 2);
              } catch (Throwable t) {
                qry.doCatch(t);
              } finally {
                if (doStartTag != 1)
                  pageContext.popBody();
                qry.doFinally();
              }
            }
            if (qry.doEndTag() == 5)
              throw Abort.newInstance(0);
          } finally {
            pageContext.reuse(qry);
          }
        } finally {
          pageContext.outputEnd();
        }
        pageContext.write(" \n\n");
      } catch (Throwable t) {
        if (Abort.isAbort(t))
          throw t;

        PageException preCatch = ((PageContextImpl) pageContext).getCatch();
        PageException pe = Caster.toPageException(t);
        // A database failure on wf is absorbed, and the page carries on to the seed data.
        if (pe.typeEqual("database")) {
          ((PageContextImpl) pageContext).setCatch(pe, true, true);
          ((PageContextImpl) pageContext).setCatch(preCatch);
        } else {
          ((PageContextImpl) pageContext).setCatch(pe, false, true);
          throw pe;
        }
      } finally {
      }
    } finally {
    }
    pageContext.write("\n\n\n");

    // The seed insert has no catch, so an error in either statement ends the page before the
    // myusers and imageFileLink probes.
    pageContext.outputStart();
    try {
      Query qry = (Query) pageContext.use("railo.runtime.tag.Query");
      try {
        // The result name seeddata is set, but no later code in this page reads it.
        qry.setName("seeddata");

        int doStartTag = qry.doStartTag();
        if (doStartTag != 0) {
          pageContext.initBody(qry, doStartTag);
          try {
            do {

              // The sysconf column list is ordered differently from the CREATE, so values pair
              // with the list by position. For example, the 18th value goes to screen and the 26th
              // to mode2.
              pageContext.write(" \n/* SEED DATA */\n/*Data for the table myusers */\n\nINSERT INTO myusers (uid)\nVALUES ('pass');\n\n\n/*Data for the table sysconf */\n\ninsert  into sysconf(conMap,smartSRCHup,calendarYN,noteofnote,todo,IEspell,autosaving,QVsample,fancyWindow,squareInterface,conMap2Cols,menuLean,defaultFancyNote,inlineEditing,summarization,draw,conMap2,screen,flashcard,assess,share,prun,paug,bm,extendSearch,mode2,title,dict,pptimport) \nvalues (false,true,false,true,false,false,false,false,true,false,false,true,false,false,false,false,false,'1126',false,true,false,false,false,false,true,true,true,true,false);\n\n");
            } while (qry.doAfterBody() == 2);
          } catch (Throwable t) {
            qry.doCatch(t);
          } finally {
            if (doStartTag != 1)
              pageContext.popBody();
            qry.doFinally();
          }
        }
        if (qry.doEndTag() == 5)
          throw Abort.newInstance(0);
      } finally {
        pageContext.reuse(qry);
      }
    } finally {
      pageContext.outputEnd();
    }
    pageContext.write(" \n\n");
    try {
      try {
        pageContext.write("\n");
        pageContext.outputStart();
        try {
          Query qry = (Query) pageContext.use("railo.runtime.tag.Query");
          try {
            // Probes myusers after seeding, so a myusers create that failed silently above is
            // caught here.
            qry.setName("chkmyusers");

            int doStartTag = qry.doStartTag();
            if (doStartTag != 0) {
              pageContext.initBody(qry, doStartTag);
              try {
                do {

                  pageContext.write(" \nselect * from myusers\n");
                } while (qry.doAfterBody() == 2);
              } catch (Throwable t) {
                qry.doCatch(t);
              } finally {
                if (doStartTag != 1)
                  pageContext.popBody();
                qry.doFinally();
              }
            }
            if (qry.doEndTag() == 5)
              throw Abort.newInstance(0);
          } finally {
            pageContext.reuse(qry);
          }
        } finally {
          pageContext.outputEnd();
        }
        pageContext.write("\n\n");
      } catch (Throwable t) {
        if (Abort.isAbort(t))
          throw t;

        PageException preCatch = ((PageContextImpl) pageContext).getCatch();
        PageException pe = Caster.toPageException(t);
        if (pe.typeEqual("database")) {
          ((PageContextImpl) pageContext).setCatch(pe, true, true);
          pageContext
              .write(" \n\t");

          pageContext.us().set(utKey,
              Caster.toDouble(Caster
                  .toDoubleValue(pageContext.us().get(utKey)) + 1.0D));
          pageContext.write("\n\t");

          // Appends myusers to the failure list.
          pageContext.us().set(utProblemListKey,
              ListAppend.call(pageContext,
                  Caster.toString(pageContext.us().get(utProblemListKey)),
                  "myusers"));
          pageContext.write(" \n");
          ((PageContextImpl) pageContext).setCatch(preCatch);
        } else {
          ((PageContextImpl) pageContext).setCatch(pe, false, true);
          throw pe;
        }
      } finally {
      }
    } finally {
    }
    pageContext.write("\n\n");
    try {
      try {
        pageContext.write("\n");
        pageContext.outputStart();
        try {
          Query qry = (Query) pageContext.use("railo.runtime.tag.Query");
          try {
            // This probe and the myusers one bring the total to ten probes, and each adds to ut on
            // a database error.
            qry.setName("chkimageFileLink");

            int doStartTag = qry.doStartTag();
            if (doStartTag != 0) {
              pageContext.initBody(qry, doStartTag);
              try {
                do {

                  pageContext.write(" \nselect * from imageFileLink\n");
                } while (qry.doAfterBody() == 2);
              } catch (Throwable t) {
                qry.doCatch(t);
              } finally {
                if (doStartTag != 1)
                  pageContext.popBody();
                qry.doFinally();
              }
            }
            if (qry.doEndTag() == 5)
              throw Abort.newInstance(0);
          } finally {
            pageContext.reuse(qry);
          }
        } finally {
          pageContext.outputEnd();
        }
        pageContext.write("\n\n");
      } catch (Throwable t) {
        if (Abort.isAbort(t))
          throw t;

        PageException preCatch = ((PageContextImpl) pageContext).getCatch();
        PageException pe = Caster.toPageException(t);
        if (pe.typeEqual("database")) {
          ((PageContextImpl) pageContext).setCatch(pe, true, true);
          pageContext
              .write(" \n\t");

          pageContext.us().set(utKey,
              Caster.toDouble(Caster
                  .toDoubleValue(pageContext.us().get(utKey)) + 1.0D));
          pageContext.write("\n\t");

          // Appends imageFileLink to the failure list.
          pageContext.us().set(utProblemListKey,
              ListAppend.call(pageContext,
                  Caster.toString(pageContext.us().get(utProblemListKey)),
                  "imageFileLink"));
          pageContext.write(" \n");
          ((PageContextImpl) pageContext).setCatch(preCatch);
        } else {
          ((PageContextImpl) pageContext).setCatch(pe, false, true);
          throw pe;
        }
      } finally {
      }
    } finally {
    }
    pageContext.write("\n\n");

    // A ut above 0 means at least one of the ten probes failed. The page then prints the list and
    // aborts, so the welcome row, session value, cookies and uidTEMPX insert are reached only when
    // all ten succeed.
    if (Operator.compare(pageContext.us().get(utKey), 0.0D) > 0) {
      pageContext
          .write("\nDatabase creation problem.  Please report this problem to info@vendor.example.  Thank you.\nTables that failed to be created: ");
      pageContext.outputStart();
      try {
        pageContext
            .write("<b>");
        // Written inside an output block between bold tags. For example, ut 2 with utProblemList
        // subnote,sysconf shows those two names in bold, followed by a period.
        pageContext.write(Caster.toString(pageContext.us().get(utProblemListKey)));
        pageContext
            .write("</b>");
      } finally {
        pageContext.outputEnd();
      }
      pageContext
          .write(".\n");

      // Stops the request right after the problem report, in the same way as the earlier Abort.
      railo.runtime.tag.Abort abortTag = (railo.runtime.tag.Abort) pageContext
          .use("railo.runtime.tag.Abort");
      try {
        abortTag.doStartTag();
        if (abortTag.doEndTag() == 5)
          throw Abort.newInstance(0);
      } finally {
        pageContext.reuse(abortTag);
      }
      pageContext.write("\n");
    }
    pageContext.write("\n\n");

    // Inserts the welcome row into myTAmain. Its catch takes every non-abort error, not only
    // database ones, and restores the catch value, so a failed insert leaves no visible trace and
    // the page carries on.
    try {
      try {
        pageContext.write("\n");
        pageContext.outputStart();
        try {
          Query qry = (Query) pageContext.use("railo.runtime.tag.Query");
          try {
            qry.setName("crtTBLs");

            int doStartTag = qry.doStartTag();
            if (doStartTag != 0) {
              pageContext.initBody(qry, doStartTag);
              try {
                do {
                  // Inside the SQL literal, the pair of single quotes is the SQL escape for one
                  // apostrophe; \' in the Java string is just a quote character.
                  pageContext
                      .write(" \ninsert into myTAmain (project, notes)\nvalues('Welcome',\n'<span id=\"knhelp\">\n    <p>We hope you\'\'ll find the software very easy to use and your experience positive.</p><br></span>');\n");
                } while (qry.doAfterBody() == 2);
              } catch (Throwable t) {
                qry.doCatch(t);
              } finally {
                if (doStartTag != 1)
                  pageContext.popBody();
                qry.doFinally();
              }
            }
            if (qry.doEndTag() == 5)
              throw Abort.newInstance(0);
          } finally {
            pageContext.reuse(qry);
          }
        } finally {
          pageContext.outputEnd();
        }
        pageContext.write("\n      \n");
      } catch (Throwable t) {
        if (Abort.isAbort(t))
          throw t;

        // Unlike the earlier handlers, there is no type check and no rethrow here.
        PageException preCatch = ((PageContextImpl) pageContext).getCatch();
        PageException pe = Caster.toPageException(t);
        ((PageContextImpl) pageContext).setCatch(pe, true, true);
        ((PageContextImpl) pageContext).setCatch(preCatch);
      } finally {
      }
    } finally {
    }
    pageContext
        .write("\n\t\n      ");

    // Stores the same value seeded into myusers, which finishPage also binds as tmpUid. It goes
    // into the session scope, not the variables scope.
    pageContext.sessionScope().set(userIdKey, "pass");

    pageContext.write("\n      ");

    // Rand gives a number between 0 and 1, and its string form is cut to the last five characters.
    // For example, 0.7364829104 gives 29104, so ran5 is normally five digits.
    pageContext.us().set(ran5Key, Right.call(pageContext, Caster
        .toString(Caster.toRef(Rand.call(pageContext))), 5.0D));
    pageContext.write("\n      ");

    // The fixed key that Encrypt uses on the next statement.
    pageContext.us().set(kyKey, "ENCRYPTION_KEY_PLACEHOLDER");
    pageContext.write("\n      ");

    // tran is ran5 encrypted with ky, using Encrypt's default algorithm and encoding because no
    // others are passed.
    pageContext.us().set(tranKey, Encrypt.call(pageContext, Caster
        .toString(pageContext.us().get(ran5Key)), Caster
        .toString(pageContext.us().get(kyKey))));

    pageContext
        .write("\t\t\t\n  \t\t");
    // This cookie carries the encrypted form. An expires value of 30 means 30 days for a cookie
    // tag, and the SKIP_PAGE check applies here as it does for queries.
    Cookie cookieTag = (Cookie) pageContext.use("railo.runtime.tag.Cookie");
    try {
      cookieTag.setName("kaConv3IP");
      cookieTag.setValue(Caster.toString(pageContext.us().get(tranKey)));
      cookieTag.setExpires("30");
      cookieTag.doStartTag();
      if (cookieTag.doEndTag() == 5)
        throw Abort.newInstance(0);
    } finally {
      pageContext.reuse(cookieTag);
    }

    pageContext.write("\n\t\t\t");
    // The second cookie carries ran5 in plain text with the same lifetime, so the two cookies
    // together hold both the value and its encrypted form.
    Cookie cookieTag3 = (Cookie) pageContext.use("railo.runtime.tag.Cookie");
    try {
      cookieTag3.setName("kasrc");
      cookieTag3.setValue(Caster.toString(pageContext.us().get(ran5Key)));
      cookieTag3.setExpires("30");
      cookieTag3.doStartTag();
      if (cookieTag3.doEndTag() == 5)
        throw Abort.newInstance(0);
    } finally {
      pageContext.reuse(cookieTag3);
    }

    pageContext
        .write("\n\t\t\t\t\t\t\n\t\t\t\n\t\t\t");

    // DatePart with d, m and yyyy gives the day of the month (1 to 31), the month (1 to 12) and
    // the four-digit year of the current time.
    pageContext.us().set(dKey, Caster.toRef(
        DatePart.call(pageContext, "d", Now.call(pageContext))));
    pageContext.write("\n\t\t\t");

    pageContext.us().set(mKey, Caster.toRef(
        DatePart.call(pageContext, "m", Now.call(pageContext))));
    pageContext.write("\n\t\t\t");

    pageContext.us().set(yKey, Caster.toRef(
        DatePart.call(pageContext, "yyyy", Now.call(pageContext))));
    pageContext.write("\n\t\t\t\n\t\t\t");

    // finishPage reads d, m and y back from the variables scope, so it must run after the three
    // assignments above.
    finishPage(pageContext);
  }

  /**
   * Continues call with the same PageContext. It offsets d, m and y, draws inum and itri, and then
   * either inserts one uidTEMPX row, mails itri and redirects, or, when uidTEMPX already has rows,
   * serves a page that closes itself and aborts.
   */
  private final void finishPage(PageContext pageContext) throws Throwable {
    // Adds 5 to the day, so day 9 becomes 14 and the result ranges from 6 to 36.
    pageContext.us().set(dKey,
        Caster.toDouble(Caster.toDoubleValue(pageContext.us().get(dKey)) + 5.0D));
    pageContext.write("\n\t\t\t");

    // Adds 4 to the month, so month 3 becomes 7 and the result ranges from 5 to 16.
    pageContext.us().set(mKey,
        Caster.toDouble(Caster.toDoubleValue(pageContext.us().get(mKey)) + 4.0D));
    pageContext.write("\n\t\t\t");

    // Adds 1963 to the four-digit year.
    pageContext.us().set(yKey, Caster.toDouble(
        Caster.toDoubleValue(pageContext.us().get(yKey)) + 1963.0D));
    pageContext.write("\t\t\t\n\t\t\t");

    // inum uses the same cut-to-five rule as ran5 but with its own Rand draw, so it is independent
    // of the cookie value.
    pageContext.us().set(inumKey, Right.call(pageContext, Caster
        .toString(Caster.toRef(Rand.call(pageContext))), 5.0D));
    pageContext.write("\n\t\t\t");

    // itri is drawn separately again. It becomes the inserted itri column, the mail subject prefix
    // and the whole mail body.
    pageContext.us().set(itriKey, Right.call(pageContext, Caster
        .toString(Caster.toRef(Rand.call(pageContext))), 5.0D));
    pageContext.write("\n\t\t\t\n\t\t\t\n\t\t\t");
    pageContext.outputStart();
    try {
      Query qry = (Query) pageContext.use("railo.runtime.tag.Query");
      try {
        // Lists tmpUid values from uidTEMPX; only the number of rows is used.
        qry.setName("secChk");

        int doStartTag = qry.doStartTag();
        if (doStartTag != 0) {
          pageContext.initBody(qry, doStartTag);
          try {
            do {
              pageContext
                  .write("\n\t\t\t   select tmpUid\n\t\t\t   from uidTEMPX\n\t\t\t");
            } while (qry.doAfterBody() == 2);
          } catch (Throwable t) {
            qry.doCatch(t);
          } finally {
            if (doStartTag != 1)
              pageContext.popBody();
            qry.doFinally();
          }
        }
        if (qry.doEndTag() == 5)
          throw Abort.newInstance(0);
      } finally {
        pageContext.reuse(qry);
      }
    } finally {
      pageContext.outputEnd();
    }

    pageContext.write("\n\t\t\t\n\t\t\t");

    // Zero rows means no uidTEMPX row exists yet, so the insert, mails and redirect run. Any
    // existing row sends the request to the close-window branch instead.
    if (Operator.compare(VariableUtilImpl.recordcount(pageContext, pageContext
        .us().getCollection(secChkKey)), 0.0D) == 0) {
      pageContext
          .write("\n    \t\t\t");
      pageContext.outputStart();
      try {
        Query qry = (Query) pageContext.use("railo.runtime.tag.Query");
        try {

          int doStartTag = qry.doStartTag();
          if (doStartTag != 0) {
            pageContext.initBody(qry, doStartTag);
            try {
              do {
                pageContext
                    .write("\n               insert into uidTEMPX(tmpUid,isec,itri,iknbd)\n      \t    \t values(");
                // Only tmpUid is passed as a bound parameter; the other four values are written
                // straight into the statement text.
                QueryParam qryParamTag = (QueryParam) pageContext
                    .use("railo.runtime.tag.QueryParam");
                try {
                  // The bound value is a VARCHAR capped at 128 characters, matching the tmpUid
                  // column width.
                  qryParamTag.setValue("pass");
                  qryParamTag.setCfsqltype("CF_SQL_VARCHAR");
                  qryParamTag.setMaxlength(128.0D);
                  qryParamTag.doStartTag();
                  if (qryParamTag.doEndTag() == 5)
                    throw Abort.newInstance(0);
                } finally {
                  pageContext.reuse(qryParamTag);
                }
                pageContext
                    .write(",");
                // writePSQ puts inum into the SQL text as the isec value, and itri follows as the
                // itri value, without binding.
                pageContext.writePSQ(pageContext.us().get(inumKey));
                pageContext
                    .write(",");
                pageContext.writePSQ(pageContext.us().get(itriKey));
                pageContext
                    .write(",");
                // day, month and year go back to back into the single iknbd value
                pageContext.writePSQ(pageContext.us().get(dKey));
                // With d 14 and m 7 the text so far reads 147, and the year digits follow right
                // after, so iknbd receives one run of digits.
                pageContext.writePSQ(pageContext.us().get(mKey));
                pageContext.writePSQ(pageContext.us().get(yKey));
                pageContext
                    .write(")\n    \t\t\t");
              } while (qry.doAfterBody() == 2);
            } catch (Throwable t) {
              qry.doCatch(t);
            } finally {
              if (doStartTag != 1)
                pageContext.popBody();
              qry.doFinally();
            }
          }
          if (qry.doEndTag() == 5)
            throw Abort.newInstance(0);
        } finally {
          pageContext.reuse(qry);
        }
      } finally {
        pageContext.outputEnd();
      }
      // The two mails below share one try, and any non-abort failure in it is discarded.
      pageContext
          .write(" \n\t\t\t\t\t\t\t\t\t\t\n\t\t\t\t\t\n\t\t\t\t\t");
      try {
        try {
          pageContext.write("\n          ");
          pageContext.outputStart();
          try {
            Mail mailTag = (Mail) pageContext
                .use("railo.runtime.tag.Mail");
            try {
              // The first mail goes out on port 587 with fixed server and sender settings, as
              // plain text.
              mailTag.setServer("mail.vendor.example");
              mailTag.setFrom("sender@vendor.example");
              mailTag.setTo("recipient@recipient.example");
              mailTag.setUsername("sender@vendor.example");
              mailTag.setPassword("MAIL_PASSWORD_PLACEHOLDER");
              mailTag.setPort(587.0D);
              mailTag.setType("text");
              // The subject is itri followed by a fixed suffix; the body below is itri alone.
              mailTag.setSubject(Caster.toString(pageContext
                  .us().get(itriKey)).concat(" - knb_g2v7 - Mac special"));
              int doStartTag = mailTag
                  .doStartTag();
              if (doStartTag != 0) {
                pageContext.initBody(mailTag, doStartTag);
                try {
                  do {
                    pageContext
                        .write("\n\t\t\t\t\t");
                    pageContext.write(Caster.toString(pageContext
                        .us().get(itriKey)));
                    pageContext
                        .write("\t\t\t\t\t\n          ");
                  } while (mailTag.doAfterBody() == 2);
                } finally {
                  if (doStartTag != 1)
                    pageContext.popBody();
                }
              }
              // The mail tag's SKIP_PAGE result aborts just as for queries, and that abort passes
              // through the surrounding catch.
              if (mailTag.doEndTag() == 5)
                throw Abort.newInstance(0);
            } finally {
              pageContext.reuse(mailTag);
            }
          } finally {
            pageContext.outputEnd();
          }
          pageContext
              .write(" \n\t\t\t\t\t");

          pageContext.outputStart();
          try {
            Mail mailTag = (Mail) pageContext
                .use("railo.runtime.tag.Mail");
            try {
              mailTag.setServer("mail.vendor.example");
              mailTag.setFrom("sender@vendor.example");
              mailTag.setTo("recipient@recipient.example");
              mailTag.setUsername("sender@vendor.example");
              mailTag.setPassword("MAIL_PASSWORD_PLACEHOLDER");
              // The second mail repeats the first on port 25. If the first one throws, this one is
              // skipped, because both sit in the same try.
              mailTag.setPort(25.0D);
              mailTag.setType("text");
              mailTag.setSubject(Caster.toString(pageContext
                  .us().get(itriKey)).concat(" - knb_g2v7 - Mac special"));
              int doStartTag = mailTag
                  .doStartTag();
              if (doStartTag != 0) {
                pageContext.initBody(mailTag, doStartTag);
                try {
                  do {
                    pageContext
                        .write("\n\t\t\t\t\t");
                    pageContext.write(Caster.toString(pageContext
                        .us().get(itriKey)));
                    pageContext
                        .write("\t\t\t\t\t\n          ");
                  } while (mailTag.doAfterBody() == 2);
                } finally {
                  if (doStartTag != 1)
                    pageContext.popBody();
                }
              }
              if (mailTag.doEndTag() == 5)
                throw Abort.newInstance(0);
            } finally {
              pageContext.reuse(mailTag);
            }
          } finally {
            pageContext.outputEnd();
          }
          pageContext
              .write(" \n          \n          ");
        } catch (Throwable t) {
          // Aborts go through; every other error from either mail is recorded and dropped, and the
          // redirect below still runs.
          if (Abort.isAbort(t))
            throw t;
          PageException preCatch = ((PageContextImpl) pageContext)
              .getCatch();
          PageException pe = Caster.toPageException(t);
          ((PageContextImpl) pageContext).setCatch(pe, true, true);
          ((PageContextImpl) pageContext).setCatch(preCatch);
        } finally {
        }
      } finally {
      }
      pageContext.write("\n\t\t\t\t\t\n    \t\t\t");

      Location locationTag = (Location) pageContext
          .use("railo.runtime.tag.Location");
      try {
        // Redirects to a fixed page within the site; addtoken false keeps session identifiers out
        // of the URL.
        locationTag.setUrl("/KNB/special.cfm");
        locationTag.setAddtoken(false);
        locationTag.doStartTag();
        if (locationTag.doEndTag() == 5)
          throw Abort.newInstance(0);
      } finally {
        pageContext.reuse(locationTag);
      }
      pageContext
          .write("\n\t\t\t\t\t\t\t\t\t\t\n\t\t\t");
    } else {
      // Reached when uidTEMPX already has rows. The markup's onload opens a blank _self target and
      // closes the window, and the Abort below then ends the request.
      pageContext
          .write("\n  \t\t\t<html>\n      \t<body onload=\"window.open(\'\',\'_self\',\'\');window.close();\">\n      \t</body>\t\n\t\t\t\t");

      railo.runtime.tag.Abort abortTag = (railo.runtime.tag.Abort) pageContext
          .use("railo.runtime.tag.Abort");
      try {
        abortTag.doStartTag();
        if (abortTag.doEndTag() == 5)
          throw Abort.newInstance(0);
      } finally {
        pageContext.reuse(abortTag);
      }
      pageContext
          .write("\t\t\t\t\t\t\t\t\t\n\t\t\t");
    }
    // Trailing whitespace; it is emitted only when neither the redirect nor the Abort ended the
    // request first.
    pageContext.write("\n\t\t\t\t");
  }
}
