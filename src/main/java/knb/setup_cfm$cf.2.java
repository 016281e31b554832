/*
 * Runs as a compiled CFML page that checks a per-user trial period and renders the matching
 * notices. It loads the user's uidTEMPX row by the session USERID, turns its iknbd code into an
 * install date, and stores days elapsed and days left out of 30 in the session scope. With no row,
 * or a code that yields no valid date, it prints an error and aborts. While days remain and
 * neither trial nor license cookie exists, it sets two cookies and redirects. At 26 or 27 days
 * left, and again at 1, it shows the access code, mails it over ports 587 and 25, and sets a
 * client flag once a send succeeds.
 */
package knb;

import railo.runtime.Page;
import railo.runtime.PageContext;
import railo.runtime.PageContextImpl;
import railo.runtime.exp.Abort;
import railo.runtime.exp.PageException;
import railo.runtime.functions.dateTime.CreateDate;
import railo.runtime.functions.dateTime.CreateTimeSpan;
import railo.runtime.functions.dateTime.DateDiff;
import railo.runtime.functions.dateTime.Now;
import railo.runtime.functions.decision.IsDefined;
import railo.runtime.functions.displayFormatting.DateFormat;
import railo.runtime.functions.math.Rand;
import railo.runtime.functions.other.Encrypt;
import railo.runtime.functions.string.Left;
import railo.runtime.functions.string.Len;
import railo.runtime.functions.string.Mid;
import railo.runtime.functions.string.Right;
import railo.runtime.functions.struct.StructKeyExists;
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

public final class setup_cfm$cf extends Page	{

  /**
   * Keys are resolved against the variables scope (pc.us()), the session scope or the client
   * scope; TADS supplies the datasource name for all three queries on this page.
   */
  private static final Collection.Key DATASOURCE = KeyImpl.getInstance("TADS");
  private static final Collection.Key USER_ID = KeyImpl.getInstance("USERID");
  private static final Collection.Key GET_D = KeyImpl.getInstance("GETD");
  private static final Collection.Key Y = KeyImpl.getInstance("Y");
  private static final Collection.Key IKNBD = KeyImpl.getInstance("IKNBD");
  private static final Collection.Key D = KeyImpl.getInstance("D");
  private static final Collection.Key M = KeyImpl.getInstance("M");
  private static final Collection.Key IUD = KeyImpl.getInstance("IUD");
  private static final Collection.Key DMY = KeyImpl.getInstance("DMY");
  private static final Collection.Key RUNNING_DATE = KeyImpl.getInstance("RUNNINGDATE");
  private static final Collection.Key REMAIN_DATE = KeyImpl.getInstance("REMAINGDATE");
  private static final Collection.Key RAN5 = KeyImpl.getInstance("RAN5");
  private static final Collection.Key KY = KeyImpl.getInstance("KY");
  private static final Collection.Key TRAN = KeyImpl.getInstance("TRAN");
  private static final Collection.Key REM = KeyImpl.getInstance("REM");
  private static final Collection.Key GET_C = KeyImpl.getInstance("GETC");
  private static final Collection.Key ITRI = KeyImpl.getInstance("ITRI");
  private static final Collection.Key MAILED = KeyImpl.getInstance("MAILED");
  private static final Collection.Key THIRD_DAY = KeyImpl.getInstance("THIRDDAY");
  private static final Collection.Key LAST_DAY_SENT = KeyImpl.getInstance("LASTDAYSENT");

  public final int getVersion() { return 3010201; }

  public final long getSourceLastModified() { return 1369192408000L; }

  public final long getCompileTime() { return 1373641017092L; }

  /**
   * Output follows source order: each pc.write is literal template text. Any branch can end the
   * request early by throwing an Abort, so later blocks run only if earlier ones let control
   * through.
   */
  public final void call(PageContext pc)
    throws Throwable
  {
    pc.write("\r\n\r\n");

    pc.outputStart();
    try {
      // Tag handlers come from a pool through pc.use and go back through pc.reuse in a finally
      // block, so they are returned even when the body throws.
      Query _querytag = (Query)pc.use("railo.runtime.tag.Query");
      try {
        _querytag.setName("getD");
        _querytag.setDatasource(Caster.toString(pc.us().get(DATASOURCE)));
        // CreateTimeSpan(0,3,0,0) is three hours, so identical getD queries within that window
        // reuse the cached result, and a changed row can take that long to be seen.
        _querytag.setCachedwithin(CreateTimeSpan.call(pc,0d,3d,0d,0d));
        // A start code of 0 skips the body. Otherwise the text written in the body becomes the
        // SQL; code 1 writes it directly, and any other code writes into a pushed buffer, which is
        // why popBody is skipped only for 1.
        int _doStartTag = _querytag.doStartTag();
        if(_doStartTag != 0) {
          pc.initBody(_querytag,_doStartTag);
          try {
            // The body repeats while doAfterBody returns 2.
            do {
              pc.write("\r\n\tselect top 1 itri, iknbd \r\n\tfrom uidTEMPX\r\n\twhere iknbd > 0\r\n\t\t\t\tand tmpUid = \r\n\t\t\t\t");
              QueryParam _queryparamtag = (QueryParam)pc.use("railo.runtime.tag.QueryParam");
              try {
                // Binds the session USERID as a VARCHAR parameter of at most 128 characters
                // instead of putting it into the SQL text.
                _queryparamtag.setValue(pc.sessionScope().get(USER_ID));
                _queryparamtag.setCfsqltype("CF_SQL_VARCHAR");
                _queryparamtag.setMaxlength(128d);
                _queryparamtag.doStartTag();
                // A doEndTag result of 5 means skip the rest of the page, which is carried out by
                // throwing an Abort.
                if(_queryparamtag.doEndTag() == 5)
                  throw Abort.newInstance(0);
              } finally {
                pc.reuse(_queryparamtag);
              }
              pc.write("\r\n");
            } while (_querytag.doAfterBody() == 2);
          } catch(Throwable t) {
            // Errors raised in the body go to the tag's doCatch, and doFinally runs after any
            // popBody, whether or not an error occurred.
            _querytag.doCatch(t);
          } finally {
            if(_doStartTag != 1)
              pc.popBody();
            _querytag.doFinally();
          }
        }
        // The query runs in doEndTag, after the body has assembled the SQL and the bound
        // parameter.
        if(_querytag.doEndTag() == 5)
          throw Abort.newInstance(0);
      } finally {
        pc.reuse(_querytag);
      }
    } finally {
      pc.outputEnd();
    }

    pc.write("\r\n");

    // The record count is cast to boolean, so zero rows takes the error branch and any positive
    // count continues. Only one row is ever read because the SQL asks for top 1.
    if(Caster.toBooleanValue(VariableUtilImpl.recordcount(pc, pc.us().getCollection(GET_D)))) {

      // iknbd encodes the install date: last four digits are year + 1963, leading digits day + 5 and month + 4
      pc.write("\t\r\n  ");
      // Right keeps the last four characters as text; the next step turns them into a number and
      // subtracts the offset to get the year.
      pc.us().set(Y, Right.call(pc, Caster.toString(pc.get(pc.us().getCollection(GET_D), IKNBD)), 4d));
      pc.write("\r\n\t");
      pc.us().set(Y, Caster.toDouble(Caster.toDoubleValue(pc.us().get(Y)) - 1963d));
      pc.write("\t\t\r\n\t\r\n\t");

      // The code length decides how many digits the day and month use: length 6 means a one-digit
      // day and a one-digit month, length 8 means two of each, and length 7 is resolved below. Any
      // other length leaves D and M untouched by this page.
      if(Operator.compare(Len.call(pc,Caster.toString(pc.get(pc.us().getCollection(GET_D), IKNBD))),6d)==0){
      	pc.write("\t\t\t\t\r\n  \t\t\t");
      	pc.us().set(D, Caster.toDouble(Caster.toDoubleValue(Left.call(pc, Caster.toString(pc.get(pc.us().getCollection(GET_D), IKNBD)), 1d)) - 5d));
      	pc.write("\r\n\t \t\t\t");
      	pc.us().set(M, Caster.toDouble(Caster.toDoubleValue(Mid.call(pc, Caster.toString(pc.get(pc.us().getCollection(GET_D), IKNBD)), 2d, 1d)) - 4d));
      	pc.write("\t\r\n  ");
      }
      pc.write("\r\n\t");

      if(Operator.compare(Len.call(pc,Caster.toString(pc.get(pc.us().getCollection(GET_D), IKNBD))),7d)==0){
      	pc.write("\t\t\t\t\r\n  \t\t\t");

      // For length 7 the first digit decides the layout. If it is above 5, a one-digit day is
      // followed by a two-digit month; otherwise the first two digits are the day and one month
      // digit follows. For 7103988, D = 7 - 5 = 2 and M = 10 - 4 = 6. For 3061234, 3 - 5 is not
      // above 0, so D = 30 - 5 = 25 and M = 6 - 4 = 2. A leading 5 gives 0 and also takes the
      // two-digit path.
      if(Operator.compare(Caster.toDoubleValue(Left.call(pc, Caster.toString(pc.get(pc.us().getCollection(GET_D), IKNBD)), 1d)) - 5d,0d)>0){
      	pc.write("\r\n\t\t\t\t\t\t");
      	pc.us().set(D, Caster.toDouble(Caster.toDoubleValue(Left.call(pc, Caster.toString(pc.get(pc.us().getCollection(GET_D), IKNBD)), 1d)) - 5d));
      	pc.write("\r\n\t\t\t\t\t\t");
      	pc.us().set(M, Caster.toDouble(Caster.toDoubleValue(Mid.call(pc, Caster.toString(pc.get(pc.us().getCollection(GET_D), IKNBD)), 2d, 2d)) - 4d));
      	pc.write("\r\n\t\t\t\t");
      }
      else{
      	pc.write("\r\n\t\t\t\t\t\t");
      	pc.us().set(D, Caster.toDouble(Caster.toDoubleValue(Left.call(pc, Caster.toString(pc.get(pc.us().getCollection(GET_D), IKNBD)), 2d)) - 5d));
      	pc.write("\t\r\n\t \t\t\t    ");
      	pc.us().set(M, Caster.toDouble(Caster.toDoubleValue(Mid.call(pc, Caster.toString(pc.get(pc.us().getCollection(GET_D), IKNBD)), 3d, 1d)) - 4d));
      	pc.write("\t\r\n\t\t\t\t");
      }
      pc.write("\r\n  ");
      }
      pc.write("\r\n\t");

      if(Operator.compare(Len.call(pc,Caster.toString(pc.get(pc.us().getCollection(GET_D), IKNBD))),8d)==0){
      	pc.write("\t\t\t\t\r\n  \t\t\t");
      	// For 12051234, Left gives 12, so D = 12 - 5 = 7, and Mid from position 3 gives 05, so M =
      	// 5 - 4 = 1.
      	pc.us().set(D, Caster.toDouble(Caster.toDoubleValue(Left.call(pc, Caster.toString(pc.get(pc.us().getCollection(GET_D), IKNBD)), 2d)) - 5d));
      	pc.write("\r\n\t \t\t\t");
      	pc.us().set(M, Caster.toDouble(Caster.toDoubleValue(Mid.call(pc, Caster.toString(pc.get(pc.us().getCollection(GET_D), IKNBD)), 3d, 2d)) - 4d));
      	pc.write("\t\r\n  ");
      }

      pc.write("\r\n\t \r\n  ");
      // Any error while building the date is caught, including a month or day it cannot accept.
      // The catch turns it into the dmy marker instead of failing the page.
      try {
      	pc.write("\r\n    ");
      	pc.us().set(IUD, CreateDate.call(pc, Caster.toDoubleValue(pc.us().get(Y)), Caster.toDoubleValue(pc.us().get(M)), Caster.toDoubleValue(pc.us().get(D))));
      	pc.write("\r\n\t\t\r\n\t");
      }
      catch(Throwable t)	{
      	// Aborts are rethrown so that a requested end of page is not swallowed. For other errors,
      	// the error is made the current catch value while the handler runs, and the earlier value
      	// is restored afterwards.
      	if(Abort.isAbort(t)) throw t;
      	PageException previous = ((PageContextImpl) pc).getCatch();
      	PageException current = Caster.toPageException(t);
      	((PageContextImpl) pc).setCatch(current,true, true);
      	// an invalid date marks the code as broken
      	pc.us().set(DMY, Caster.toDouble(0d));
      	((PageContextImpl) pc).setCatch(previous);
      }

      pc.write("\t\r\n\t");

      // dmy is defined whenever the handler above ran, so an unusable code prints itself and stops
      // the request before any session dates are stored.
      if(IsDefined.call(pc,"dmy")){
      	pc.write("\t\t\r\n\t\t\t\t\tBug found. Code:");
      	pc.outputStart();
      	try {
      		pc.write(Caster.toString(pc.get(pc.us().getCollection(GET_D), IKNBD)));
      	} finally {
      		pc.outputEnd();
      	}
      	pc.write(". Please contact info@vendor.example.  Thank you.\r\n\t\t\t\t\t");
      	railo.runtime.tag.Abort _abort = (railo.runtime.tag.Abort)pc.use("railo.runtime.tag.Abort");
      	try {
      		_abort.doStartTag();
      		// The abort tag's end returns 5, so this throws the Abort that ends the request here.
      		if(_abort.doEndTag() == 5)
      			throw Abort.newInstance(0);
      	}
      	finally {
      		pc.reuse(_abort);
      	}
      	pc.write("\r\n\t");
      }
      else{
      	pc.write("\t\r\n    ");
      	// Days elapsed is the whole-day difference from the install date to now, with iud read in
      	// the configured time zone.
      	pc.sessionScope().set(RUNNING_DATE, Caster.toRef(DateDiff.call(pc, "d", Caster.toDate(pc.us().get(IUD),pc.getConfig().getTimeZone()), Now.call(pc))));
      	pc.write("\r\n    ");
      	// Days left is 30 minus the days elapsed; for example, 4 elapsed days gives 26. The value
      	// goes negative once the install date is more than 30 days back, and the later blocks test
      	// it for exact values.
      	pc.sessionScope().set(REMAIN_DATE, Caster.toDouble(30d - Caster.toDoubleValue(pc.sessionScope().get(RUNNING_DATE))));
      	pc.write("\r\n  ");
      }
      pc.write("\r\n\r\n");

    }
    else {
      // No row with iknbd > 0 for this user prints error 4444 with today's date and then aborts,
      // so nothing below runs.
      pc.write("\r\n\t\t \t <p>Error code: 4444 reg.  Please contact us at support@vendor.example.</p>\r\n       <p align=\"right\">");
      pc.outputStart();
      try {
      	pc.write(DateFormat.call(pc, Now.call(pc), "mm/dd/yyyy"));
      } finally {
      	pc.outputEnd();
      }
      pc.write("</p>  \r\n       <p align=\"right\">Example Vendor, LLC</p>\r\n       ");
      railo.runtime.tag.Abort _abort = (railo.runtime.tag.Abort)pc.use("railo.runtime.tag.Abort");
      try {
        _abort.doStartTag();
        if(_abort.doEndTag() == 5)
        	throw Abort.newInstance(0);
      }
      finally {
        pc.reuse(_abort);
      }
      pc.write("\r\n");
    }

    pc.write("\t\t\r\n\r\n \r\n");

    // trial still running and no trial/license cookie yet: set the trial cookies and restart the app
    if(!StructKeyExists.call(pc, Caster.toStruct(pc.cookieScope()), "kaConv3IP")
        && Operator.compare(pc.sessionScope().get(REMAIN_DATE),0d)>0
        && !StructKeyExists.call(pc, Caster.toStruct(pc.cookieScope()), "kaConv3License")) {

      pc.write("\r\n  \t\t");
      // RAN5 is the last five characters of the text form of a random number. It is stored as is
      // in the kasrc cookie and encrypted with KY in the kaConv3IP cookie.
      pc.us().set(RAN5, Right.call(pc, Caster.toString(Caster.toRef(Rand.call(pc))), 5d));
      pc.write("\r\n  \t  ");
      pc.us().set(KY, "ENCRYPTION_KEY_PLACEHOLDER");
      pc.write("\r\n  \t\t");
      pc.us().set(TRAN, Encrypt.call(pc, Caster.toString(pc.us().get(RAN5)), Caster.toString(pc.us().get(KY))));
      pc.write("\r\n  \t\t");
      {
      	Cookie _cookietag = (Cookie)pc.use("railo.runtime.tag.Cookie");
      	try {
          	_cookietag.setName("kaConv3IP");
          	_cookietag.setValue(Caster.toString(pc.us().get(TRAN)));
          	// A numeric expires value is a number of days, so the cookie lasts about as long as
          	// the trial has left.
          	_cookietag.setExpires(pc.sessionScope().get(REMAIN_DATE));
          	_cookietag.doStartTag();
          	if(_cookietag.doEndTag() == 5)
          		throw Abort.newInstance(0);
      	}
      	finally {
        	pc.reuse(_cookietag);
      	}
      }
      pc.write("\r\n\t\t");
      {
      	Cookie _cookietag = (Cookie)pc.use("railo.runtime.tag.Cookie");
      	try {
          	_cookietag.setName("kasrc");
          	_cookietag.setValue(Caster.toString(pc.us().get(RAN5)));
          	// Both cookies share the same expiry, so they lapse together.
          	_cookietag.setExpires(pc.sessionScope().get(REMAIN_DATE));
          	_cookietag.doStartTag();
          	if(_cookietag.doEndTag() == 5)
          		throw Abort.newInstance(0);
      	}
      	finally {
        	pc.reuse(_cookietag);
      	}
      }
      pc.write("\r\n\t\t");
      pc.sessionScope().set(USER_ID, pc.sessionScope().get(USER_ID));
      pc.write("\t\t\t\r\n\t\t");
      {
      	Location _locationtag = (Location)pc.use("railo.runtime.tag.Location");
      	try {
          	// The redirect ends the request, so the notices below never run on the request that
          	// sets the cookies.
          	_locationtag.setUrl("http://127.0.0.1:8600/kn/index.cfm");
          	_locationtag.setAddtoken(false);
          	_locationtag.doStartTag();
          	if(_locationtag.doEndTag() == 5)
          		throw Abort.newInstance(0);
      	}
      	finally {
        	pc.reuse(_locationtag);
      	}
      }
      pc.write("\r\n");
    }

    pc.write("\r\n\r\n<!-- day 4 and 5 -->\r\n");

    // rem defaults to 0 only if it is not already defined, so a value set earlier in the request
    // is kept.
    pc.param("any", "rem", "0");

    pc.write("\r\n");

    // Days left cannot equal both 27 and 26, so starting from 0, rem becomes exactly 1 on either
    // day, which is what the next test requires.
    if(Operator.compare(pc.sessionScope().get(REMAIN_DATE), 27d) == 0) {
      pc.write("\r\n\t\t\t");
      pc.us().set(REM, Caster.toDouble(Caster.toDoubleValue(pc.us().get(REM)) + 1d));
      pc.write("\r\n");
    }

    pc.write("\r\n");

    if(Operator.compare(pc.sessionScope().get(REMAIN_DATE), 26d) == 0) {
      pc.write("\r\n\t\t\t");
      pc.us().set(REM, Caster.toDouble(Caster.toDoubleValue(pc.us().get(REM)) + 1d));
      pc.write("\r\n");
    }

    pc.write("\r\n");

    // The thirdday flag lives in the client scope, which outlasts the session, so the notice is
    // shown and mailed on each qualifying request until one send succeeds.
    if(Operator.compare(pc.us().get(REM), 1d) == 0 && !StructKeyExists.call(pc, Caster.toStruct(pc.clientScope()), "thirdday")) {

      pc.write("\r\n\t\t\t");

      pc.outputStart();
      try {
      	Query _querytag = (Query)pc.use("railo.runtime.tag.Query");
      	try {
      		// getC repeats the user lookup with itri > 0 and without caching, so the code shown on
      		// screen is read fresh. The mail subject and body below use itri from the cached getD
      		// row instead.
      		_querytag.setName("getC");
      		_querytag.setDatasource(Caster.toString(pc.us().get(DATASOURCE)));
      		int _doStartTag = _querytag.doStartTag();
      		if(_doStartTag != 0) {
      			pc.initBody(_querytag,_doStartTag);
      			try {
      				do {
      					pc.write("\r\n      \tselect top 1 itri\r\n      \tfrom uidTEMPX\r\n    \t\twhere itri > 0\r\n    \t\t\t\t\tand tmpUid = ");
      					QueryParam _queryparamtag = (QueryParam)pc.use("railo.runtime.tag.QueryParam");
      					try {
      						_queryparamtag.setValue(pc.sessionScope().get(USER_ID));
      						_queryparamtag.setCfsqltype("CF_SQL_VARCHAR");
      						_queryparamtag.setMaxlength(128d);
      						_queryparamtag.doStartTag();
      						if(_queryparamtag.doEndTag() == 5)
      							throw Abort.newInstance(0);
      					} finally {
      						pc.reuse(_queryparamtag);
      					}
      					pc.write("\r\n     \t");
      				} while (_querytag.doAfterBody() == 2);
      			} catch(Throwable t) {
      				_querytag.doCatch(t);
      			} finally {
      				if(_doStartTag != 1)
      					pc.popBody();
      				_querytag.doFinally();
      			}
      		}
      		if(_querytag.doEndTag() == 5)
      			throw Abort.newInstance(0);
      	} finally {
      		pc.reuse(_querytag);
      	}
      } finally {
      	pc.outputEnd();
      }

      pc.write("\r\n\t\t\t<p>The 30 free trial will expire tomorrow.   Please send your access code of <b>");
      pc.outputStart();
      try {
      	pc.write(Caster.toString(pc.get(pc.us().getCollection(GET_C), ITRI)));
      } finally {
      	pc.outputEnd();
      }
      pc.write("</b> to info@vendor.example with Subject of License Request to obtain a complimentary license.</p>\r\n\t\t\t\r\n\t\t\t");

      // mailed defaults to 1 and is lowered to 0 only by the catch below, so it reads as success
      // unless a send throws.
      pc.param("any", "mailed", "1");

      pc.write("\r\n\t\t\t");

      // the notice is sent over both ports; any failure clears "mailed"
      try {
      	pc.write("\r\n      ");
      	pc.outputStart();
      	try {
      		// The same message is sent first through port 587 and then through port 25. If the
      		// first send throws, the second is skipped and control jumps to the catch.
      		Mail _mailtag = (Mail)pc.use("railo.runtime.tag.Mail");
      		try {
      			_mailtag.setServer("mail.vendor.example");
      			_mailtag.setFrom("mailer@vendor.example");
      			_mailtag.setTo("info@vendor.example");
      			_mailtag.setUsername("mailer@vendor.example");
      			_mailtag.setPassword("MAIL_PASSWORD_PLACEHOLDER");
      			_mailtag.setPort(587d);
      			_mailtag.setType("text");
      			_mailtag.setSubject("Day 3: ".concat(Caster.toString(pc.get(pc.us().getCollection(GET_D), ITRI))));
      			int _doStartTag = _mailtag.doStartTag();
      			if(_doStartTag != 0) {
      				pc.initBody(_mailtag,_doStartTag);
      				try {
      					do {
      						pc.write("\r\n\t\t\t\t\t\t\t\t");
      						// The mail body is just the itri value from getD, which also ends the
      						// subject line.
      						pc.write(Caster.toString(pc.get(pc.us().getCollection(GET_D), ITRI)));
      						pc.write("\r\n      ");
      					} while (_mailtag.doAfterBody() == 2);
      				} finally {
      					if(_doStartTag != 1)
      						pc.popBody();
      				}
      			}
      			if(_mailtag.doEndTag() == 5)
      				throw Abort.newInstance(0);
      		} finally {
      			pc.reuse(_mailtag);
      		}
      	} finally {
      		pc.outputEnd();
      	}

      	pc.write("\r\n\t\t\t");

      	pc.outputStart();
      	try {
      		Mail _mailtag = (Mail)pc.use("railo.runtime.tag.Mail");
      		try {
      			_mailtag.setServer("mail.vendor.example");
      			_mailtag.setFrom("mailer@vendor.example");
      			_mailtag.setTo("info@vendor.example");
      			_mailtag.setUsername("mailer@vendor.example");
      			_mailtag.setPassword("MAIL_PASSWORD_PLACEHOLDER");
      			_mailtag.setPort(25d);
      			_mailtag.setType("text");
      			_mailtag.setSubject("Day 3: ".concat(Caster.toString(pc.get(pc.us().getCollection(GET_D), ITRI))));
      			int _doStartTag = _mailtag.doStartTag();
      			if(_doStartTag != 0) {
      				pc.initBody(_mailtag,_doStartTag);
      				try {
      					do {
      						pc.write("\r\n\t\t\t\t\t\t\t\t");
      						pc.write(Caster.toString(pc.get(pc.us().getCollection(GET_D), ITRI)));
      						pc.write("\r\n      ");
      					} while (_mailtag.doAfterBody() == 2);
      				} finally {
      					if(_doStartTag != 1)
      						pc.popBody();
      				}
      			}
      			if(_mailtag.doEndTag() == 5)
      				throw Abort.newInstance(0);
      		} finally {
      			pc.reuse(_mailtag);
      		}
      	} finally {
      		pc.outputEnd();
      	}
      	pc.write("\r\n      \r\n      ");
      }
      catch(Throwable t)	{
      	if(Abort.isAbort(t)) throw t;
      	PageException previous = ((PageContextImpl) pc).getCatch();
      	PageException current = Caster.toPageException(t);
      	((PageContextImpl) pc).setCatch(current,true, true);
      	// A throw from either send sets mailed to 0, which keeps thirdday unset.
      	pc.us().set(MAILED, Caster.toDouble(0d));
      	((PageContextImpl) pc).setCatch(previous);
      }

      pc.write("\t\t\t\r\n\t\t\t");
      if(Operator.compare(pc.us().get(MAILED), 1d) == 0) {
      	pc.write("\r\n\t\t\t\t\t\t");
      	// Setting thirdday only after the sends lets a failed attempt be retried on a later
      	// request that still has 26 or 27 days left.
      	pc.clientScope().set(THIRD_DAY, "1");
      	pc.write("\t\t\r\n\t\t\t");
      }
      pc.write("\t\r\n\t\t\t\r\n");
    }

    pc.write("\r\n\r\n<!-- 30 expiration notice -->\r\n");

    // The one-day notice follows the same steps as the day-3 notice, with its own client flag
    // lastdaysent, a different subject, and an abort at the end.
    if(Operator.compare(pc.sessionScope().get(REMAIN_DATE), 1d) == 0 && !StructKeyExists.call(pc, Caster.toStruct(pc.clientScope()), "lastdaysent")) {

      pc.write("\r\n\t\t\t<!-- add last day alert note, 12/13/2010 -->\r\n\t\t\t");

      pc.outputStart();
      try {
      	Query _querytag = (Query)pc.use("railo.runtime.tag.Query");
      	try {
      		_querytag.setName("getC");
      		_querytag.setDatasource(Caster.toString(pc.us().get(DATASOURCE)));
      		int _doStartTag = _querytag.doStartTag();
      		if(_doStartTag != 0) {
      			pc.initBody(_querytag,_doStartTag);
      			try {
      				do {
      					pc.write("\r\n      \tselect top 1 itri\r\n      \tfrom uidTEMPX\r\n    \t\twhere itri > 0\r\n    \t\t\t\t\tand tmpUid = ");
      					QueryParam _queryparamtag = (QueryParam)pc.use("railo.runtime.tag.QueryParam");
      					try {
      						_queryparamtag.setValue(pc.sessionScope().get(USER_ID));
      						_queryparamtag.setCfsqltype("CF_SQL_VARCHAR");
      						_queryparamtag.setMaxlength(128d);
      						_queryparamtag.doStartTag();
      						if(_queryparamtag.doEndTag() == 5)
      							throw Abort.newInstance(0);
      					} finally {
      						pc.reuse(_queryparamtag);
      					}
      					pc.write("\r\n     \t");
      				} while (_querytag.doAfterBody() == 2);
      			} catch(Throwable t) {
      				_querytag.doCatch(t);
      			} finally {
      				if(_doStartTag != 1)
      					pc.popBody();
      				_querytag.doFinally();
      			}
      		}
      		if(_querytag.doEndTag() == 5)
      			throw Abort.newInstance(0);
      	} finally {
      		pc.reuse(_querytag);
      	}
      } finally {
      	pc.outputEnd();
      }

      pc.write("\r\n\t\t\t<p>The 30 free trial will expire tomorrow.   Please send your access code of <b>");
      pc.outputStart();
      try {
      	pc.write(Caster.toString(pc.get(pc.us().getCollection(GET_C), ITRI)));
      } finally {
      	pc.outputEnd();
      }
      pc.write("</b> to info@vendor.example with Subject of License Request for assistance. </p>\r\n\t\t\t\r\n\t\t\t");

      pc.param("any", "mailed", "1");

      pc.write("\r\n\t\t\t");

      try {
      	pc.write("\r\n      ");
      	pc.outputStart();
      	try {
      		Mail _mailtag = (Mail)pc.use("railo.runtime.tag.Mail");
      		try {
      			_mailtag.setServer("mail.vendor.example");
      			_mailtag.setFrom("mailer@vendor.example");
      			_mailtag.setTo("info@vendor.example");
      			_mailtag.setUsername("mailer@vendor.example");
      			_mailtag.setPassword("MAIL_PASSWORD_PLACEHOLDER");
      			_mailtag.setPort(587d);
      			_mailtag.setType("text");
      			// The subject carries the getD itri value, the same as the day-3 mails.
      			_mailtag.setSubject("Day 29: ".concat(Caster.toString(pc.get(pc.us().getCollection(GET_D), ITRI))));
      			int _doStartTag = _mailtag.doStartTag();
      			if(_doStartTag != 0) {
      				pc.initBody(_mailtag,_doStartTag);
      				try {
      					do {
      						pc.write("\r\n\t\t\t\t\t\t\t\t");
      						pc.write(Caster.toString(pc.get(pc.us().getCollection(GET_D), ITRI)));
      						pc.write("\r\n      ");
      					} while (_mailtag.doAfterBody() == 2);
      				} finally {
      					if(_doStartTag != 1)
      						pc.popBody();
      				}
      			}
      			if(_mailtag.doEndTag() == 5)
      				throw Abort.newInstance(0);
      		} finally {
      			pc.reuse(_mailtag);
      		}
      	} finally {
      		pc.outputEnd();
      	}

      	pc.write("\t\t\t\r\n\t\t\t");

      	pc.outputStart();
      	try {
      		Mail _mailtag = (Mail)pc.use("railo.runtime.tag.Mail");
      		try {
      			_mailtag.setServer("mail.vendor.example");
      			_mailtag.setFrom("mailer@vendor.example");
      			_mailtag.setTo("info@vendor.example");
      			_mailtag.setUsername("mailer@vendor.example");
      			_mailtag.setPassword("MAIL_PASSWORD_PLACEHOLDER");
      			_mailtag.setPort(25d);
      			_mailtag.setType("text");
      			_mailtag.setSubject("Day 29: ".concat(Caster.toString(pc.get(pc.us().getCollection(GET_D), ITRI))));
      			int _doStartTag = _mailtag.doStartTag();
      			if(_doStartTag != 0) {
      				pc.initBody(_mailtag,_doStartTag);
      				try {
      					do {
      						pc.write("\r\n\t\t\t\t\t\t\t\t");
      						pc.write(Caster.toString(pc.get(pc.us().getCollection(GET_D), ITRI)));
      						pc.write("\r\n      ");
      					} while (_mailtag.doAfterBody() == 2);
      				} finally {
      					if(_doStartTag != 1)
      						pc.popBody();
      				}
      			}
      			if(_mailtag.doEndTag() == 5)
      				throw Abort.newInstance(0);
      		} finally {
      			pc.reuse(_mailtag);
      		}
      	} finally {
      		pc.outputEnd();
      	}
      	pc.write("\r\n      \r\n      ");
      }
      catch(Throwable t)	{
      	if(Abort.isAbort(t)) throw t;
      	PageException previous = ((PageContextImpl) pc).getCatch();
      	PageException current = Caster.toPageException(t);
      	((PageContextImpl) pc).setCatch(current,true, true);
      	// As above, a throw from either send sets mailed to 0, so lastdaysent stays unset and a
      	// later request with one day left tries again.
      	pc.us().set(MAILED, Caster.toDouble(0d));
      	((PageContextImpl) pc).setCatch(previous);
      }

      pc.write("\r\n\t\t\t");
      if(Operator.compare(pc.us().get(MAILED), 1d) == 0) {
      	pc.write("\r\n\t\t\t\t\t\t");
      	// lastdaysent is set only when mailed is still 1, that is, when both sends completed
      	// without a throw.
      	pc.clientScope().set(LAST_DAY_SENT, "1");
      	pc.write("\t\t\r\n\t\t\t");
      }
      pc.write("\t\r\n\t\t\t\r\n\t");
      // The request ends after the last-day notice even when the sends failed.
      railo.runtime.tag.Abort _abort = (railo.runtime.tag.Abort)pc.use("railo.runtime.tag.Abort");
      try {
        _abort.doStartTag();
        if(_abort.doEndTag() == 5)
        	throw Abort.newInstance(0);
      }
      finally {
        pc.reuse(_abort);
      }
      pc.write("\t\t\r\n");
    }
  }

}
