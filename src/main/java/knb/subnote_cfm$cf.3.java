/*
 * Serves a popup page that creates, edits and deletes rows of the subnote table, each row tied to
 * a parent through parentid. call walks a fixed series of guarded blocks: a URL delete, a form
 * insert triggered by SaveSubNote, a form update triggered by SaveSubEditing, a creation form
 * shown when the URL has taid but no action, and an editing form shown when a counter named flag
 * ends at exactly 1. The delete, the failed insert and the creation form each end with an abort
 * tag, which stops the request so no later block runs. Blocks share state through unscoped page
 * variables such as success, msg, taid and flag, and through the named query results getid, getFC
 * and getSubNote, so later blocks read what earlier ones set.
 */
package knb;

public final class subnote_cfm$cf extends railo.runtime.Page {
  /**
   * Keys built once and reused for every scope and query lookup below; a renamed form field, URL
   * parameter or query column needs its key changed here as well.
   */
  private final static railo.runtime.type.Collection.Key actionKey=railo.runtime.type.KeyImpl.getInstance("ACTION");
  private final static railo.runtime.type.Collection.Key subnoteIdKey=railo.runtime.type.KeyImpl.getInstance("SUBNOTEID");
  private final static railo.runtime.type.Collection.Key taIdKey=railo.runtime.type.KeyImpl.getInstance("TAID");
  private final static railo.runtime.type.Collection.Key getIdKey=railo.runtime.type.KeyImpl.getInstance("GETID");
  private final static railo.runtime.type.Collection.Key mtaIdKey=railo.runtime.type.KeyImpl.getInstance("MTAID");
  private final static railo.runtime.type.Collection.Key subnoteNameKey=railo.runtime.type.KeyImpl.getInstance("SUBNOTENAME");
  private final static railo.runtime.type.Collection.Key subnotesKey=railo.runtime.type.KeyImpl.getInstance("SUBNOTES");
  private final static railo.runtime.type.Collection.Key successKey=railo.runtime.type.KeyImpl.getInstance("SUCCESS");
  private final static railo.runtime.type.Collection.Key msgKey=railo.runtime.type.KeyImpl.getInstance("MSG");
  private final static railo.runtime.type.Collection.Key cfcatchKey=railo.runtime.type.KeyImpl.getInstance("CFCATCH");
  private final static railo.runtime.type.Collection.Key messageKey=railo.runtime.type.KeyImpl.getInstance("MESSAGE");
  private final static railo.runtime.type.Collection.Key getFcKey=railo.runtime.type.KeyImpl.getInstance("GETFC");
  private final static railo.runtime.type.Collection.Key txtKey=railo.runtime.type.KeyImpl.getInstance("TXT");
  private final static railo.runtime.type.Collection.Key scriptNameKey=railo.runtime.type.KeyImpl.getInstance("SCRIPT_NAME");
  private final static railo.runtime.type.Collection.Key tWidthKey=railo.runtime.type.KeyImpl.getInstance("TWIDTH");
  private final static railo.runtime.type.Collection.Key tHeightKey=railo.runtime.type.KeyImpl.getInstance("THEIGHT");
  private final static railo.runtime.type.Collection.Key flagKey=railo.runtime.type.KeyImpl.getInstance("FLAG");
  private final static railo.runtime.type.Collection.Key getSubnoteKey=railo.runtime.type.KeyImpl.getInstance("GETSUBNOTE");

  public final int getVersion() { return 3010201; }
  public final long getSourceLastModified() { return 1394121858000L; }
  public final long getCompileTime() { return 1394122660441L; }
  /**
   * Renders the whole response in one pass; each block tests the request scopes and then writes
   * HTML or runs SQL, so the order of the blocks decides which one answers a given request.
   */
  public final void call(railo.runtime.PageContext pc)throws Throwable {
    pc.write("\n\n\n");
    // pc.param assigns a default only when the variable is not already defined; tWidth and tHeight
    // become the pixel width and height of the editor iframe in both forms.
    pc.param("any","tWidth","500");
    pc.write("\n");
    pc.param("any","tHeight","300");
    pc.write("\n");
    pc.param("any","rowNum","20");
    pc.write("\n\n");
    // Delete branch: StructKeyExists is tested first and && short-circuits, so action is read from
    // the URL scope only when that key exists; a request such as ?action=del&subnoteid=45 deletes
    // row 45.
    if((railo.runtime.functions.struct.StructKeyExists.call(pc ,railo.runtime.op.Caster.toStruct(pc.urlScope()), "action")&&(railo.runtime.op.Operator.compare(pc.urlScope().get(actionKey),"del")==0?true:false)?true:false)) {
      pc.write("\n\t");
      pc.outputStart();
      try {
        // Tag instances come from pc.use and go back through pc.reuse in the finally, so the
        // instance is returned even when the query throws; every query block in this page follows
        // this pattern.
        railo.runtime.tag.Query _tag0=(railo.runtime.tag.Query) pc.use("railo.runtime.tag.Query");
        try {
          // The body loop writes the SQL text and its parameters into the body buffer pushed by
          // initBody, and the collected statement runs when the tag ends; a doAfterBody result of
          // EVAL_BODY_AGAIN would repeat the body.
          int _eval0=_tag0.doStartTag();
          if(_eval0!=railo.runtime.tag.Query.SKIP_BODY) {
            pc.initBody(_tag0,_eval0);
            try {
              do {
                pc.write("\n\t  delete\n\t  from subnote \n\t where subnoteid = ");
                // subnoteid is bound as CF_SQL_INTEGER, so a value that is not an integer makes
                // the query fail instead of entering the SQL text.
                railo.runtime.tag.QueryParam _tag2=(railo.runtime.tag.QueryParam) pc.use("railo.runtime.tag.QueryParam");
                try {
                  _tag2.setValue((Object) pc.urlScope().get(subnoteIdKey));
                  _tag2.setCfsqltype("CF_SQL_INTEGER");
                  int _eval2=_tag2.doStartTag();
                  if(_tag2.doEndTag()==railo.runtime.tag.QueryParam.SKIP_PAGE) throw railo.runtime.exp.Abort.newInstance(0);
                }
                finally {
                     pc.reuse(_tag2);
                }
                pc.write("\n\t");
              } while(_tag0.doAfterBody()==railo.runtime.tag.Query.EVAL_BODY_AGAIN);
            } catch(Throwable t) {
              // An error thrown inside the body is handed to the tag's doCatch, and doFinally runs
              // afterwards whatever happened.
              _tag0.doCatch(t);
            } finally {
              // initBody pushes a body buffer only when the body is not included directly, so the
              // buffer is popped under the same condition to keep the output stack balanced.
              if(_eval0!=railo.runtime.tag.Query.EVAL_BODY_INCLUDE)
                pc.popBody();
              _tag0.doFinally();
            }
          }
          // A SKIP_PAGE result from doEndTag is turned into an Abort exception, which ends the
          // request; the same check follows every tag in this page.
          if(_tag0.doEndTag()==railo.runtime.tag.Query.SKIP_PAGE) throw railo.runtime.exp.Abort.newInstance(0);
        }
        finally {
             pc.reuse(_tag0);
        }
      }
      finally {
        pc.outputEnd();
      }
      // After the delete, the page returns a document whose onload closes the popup window.
      pc.write("\t\n\t<html>\n\t<body onload=\"self.close();\">\n\t<!--&nbsp; Gone!-->\n\t</body>\n\t</html>\n\t");
      // The abort tag stops the request here, so a delete request never reaches the save or form
      // blocks below.
      railo.runtime.tag.Abort _tag1=(railo.runtime.tag.Abort) pc.use("railo.runtime.tag.Abort");
      try {
        int _eval1=_tag1.doStartTag();
        if(_tag1.doEndTag()==railo.runtime.tag.Abort.SKIP_PAGE) throw railo.runtime.exp.Abort.newInstance(0);
      }
      finally {
           pc.reuse(_tag1);
      }
      pc.write("\t\t\t\t\t\t \n");
    }
    pc.write("\n\n\n");
    // SaveSubNote is the name of the Save submit button on the creation form, so this branch runs
    // when that form is posted.
    if(railo.runtime.functions.struct.StructKeyExists.call(pc ,railo.runtime.op.Caster.toStruct(pc.formScope()), "SaveSubNote")) {
      pc.write("\n\t\n\t");
      // An empty form taid means no parent was given, so the largest taid in mytamain is used
      // instead. Example: with taid values 3, 7 and 12 in mytamain, form taid becomes 12 before
      // the insert below.
      if((railo.runtime.op.Operator.compare(pc.formScope().get(taIdKey),"")==0?true:false)) {
        pc.write("\n\t  ");
        pc.outputStart();
        try {
          railo.runtime.tag.Query _tag0=(railo.runtime.tag.Query) pc.use("railo.runtime.tag.Query");
          try {
            _tag0.setName("getid");
            int _eval0=_tag0.doStartTag();
            if(_eval0!=railo.runtime.tag.Query.SKIP_BODY) {
              pc.initBody(_tag0,_eval0);
              try {
                do {
                  pc.write("\n\t\t\t select Max(taid) as mtaid\n\t\t\t from mytamain\n\t  ");
                } while(_tag0.doAfterBody()==railo.runtime.tag.Query.EVAL_BODY_AGAIN);
              } catch(Throwable t) {
                _tag0.doCatch(t);
              } finally {
                if(_eval0!=railo.runtime.tag.Query.EVAL_BODY_INCLUDE)
                  pc.popBody();
                _tag0.doFinally();
              }
            }
            if(_tag0.doEndTag()==railo.runtime.tag.Query.SKIP_PAGE) throw railo.runtime.exp.Abort.newInstance(0);
          }
          finally {
               pc.reuse(_tag0);
          }
        }
        finally {
          pc.outputEnd();
        }
        pc.write("\n\t  ");
        // Reads mtaid from the current row of getid, which is its first row, and writes it back
        // into the form scope. Later reads of form taid in the insert, in the getFC lookup and in
        // the flag logic therefore all see the substituted parent.
        pc.formScope().set(taIdKey,pc.get(pc.us().getCollection(getIdKey),mtaIdKey));
        pc.write("\n\t");
      }
      pc.write("\n\n\t");
      // success starts as 1 unless it is already defined; the catch handler below lowers it to 0,
      // and the test after the try reads it to choose between the confirmation and the help text.
      pc.param("any","success","1");
      pc.write("\n\t\t\n\t");
// Only errors of type database are handled here; any other error is recorded as cfcatch and
// rethrown, and an abort passes straight through.
try {
      pc.write("\n\t");
      pc.outputStart();
      try {
        railo.runtime.tag.Query _tag0=(railo.runtime.tag.Query) pc.use("railo.runtime.tag.Query");
        try {
          int _eval0=_tag0.doStartTag();
          if(_eval0!=railo.runtime.tag.Query.SKIP_BODY) {
            pc.initBody(_tag0,_eval0);
            try {
              do {
                // subnotename and parentid are bound as parameters, while the subnotes HTML goes
                // into the statement text between the quote characters written around it.
                pc.write("\n\t\t\tinsert into subnote (subnotename,subnotes,parentid)\n\t\t\tvalues (\n\t\t\t");
                railo.runtime.tag.QueryParam _tag1=(railo.runtime.tag.QueryParam) pc.use("railo.runtime.tag.QueryParam");
                try {
                  _tag1.setValue((Object) pc.formScope().get(subnoteNameKey));
                  _tag1.setCfsqltype("CF_SQL_VARCHAR");
                  // The name is bound as VARCHAR with a maximum length of 90.
                  _tag1.setMaxlength(90d);
                  int _eval1=_tag1.doStartTag();
                  if(_tag1.doEndTag()==railo.runtime.tag.QueryParam.SKIP_PAGE) throw railo.runtime.exp.Abort.newInstance(0);
                }
                finally {
                     pc.reuse(_tag1);
                }
                pc.write(",'");
                pc.writePSQ(pc.formScope().get(subnotesKey));
                pc.write("',\n\t\t\t\t\t\t\t\t\t\t ");
                railo.runtime.tag.QueryParam _tag2=(railo.runtime.tag.QueryParam) pc.use("railo.runtime.tag.QueryParam");
                try {
                  // parentid is the form taid, which may already have been replaced by the largest
                  // mtaid in the block above.
                  _tag2.setValue((Object) pc.formScope().get(taIdKey));
                  _tag2.setCfsqltype("CF_SQL_INTEGER");
                  int _eval2=_tag2.doStartTag();
                  if(_tag2.doEndTag()==railo.runtime.tag.QueryParam.SKIP_PAGE) throw railo.runtime.exp.Abort.newInstance(0);
                }
                finally {
                     pc.reuse(_tag2);
                }
                pc.write("\n\t\t\t)\t\t\t\t\t\t\t \n\t");
              } while(_tag0.doAfterBody()==railo.runtime.tag.Query.EVAL_BODY_AGAIN);
            } catch(Throwable t) {
              _tag0.doCatch(t);
            } finally {
              if(_eval0!=railo.runtime.tag.Query.EVAL_BODY_INCLUDE)
                pc.popBody();
              _tag0.doFinally();
            }
          }
          if(_tag0.doEndTag()==railo.runtime.tag.Query.SKIP_PAGE) throw railo.runtime.exp.Abort.newInstance(0);
        }
        finally {
             pc.reuse(_tag0);
        }
      }
      finally {
        pc.outputEnd();
      }
      pc.write("\n\t\n\t\n\t");
}
catch(Throwable $e){
  // An abort is meant to end the request and is not an error, so it is rethrown before any
  // handling.
  if(railo.runtime.exp.Abort.isAbort($e)) throw $e;
  // The cfcatch in effect before this handler is saved and restored once the handler body ends, so
  // an outer catch keeps its own cfcatch.
  railo.runtime.exp.PageException cfcatch = ((railo.runtime.PageContextImpl)pc).getCatch();
  railo.runtime.exp.PageException pe=railo.runtime.op.Caster.toPageException($e);
  // setCatch exposes the error as cfcatch to the handler body, and its message is copied into msg.
  if(pe.typeEqual("database")) {((railo.runtime.PageContextImpl)pc).setCatch(pe,true,true);
    pc.write("\n\t\t\t\t\t ");
    // success becomes 0 so the test below takes the failure branch; msg keeps the database error's
    // message.
    pc.us().set(successKey,railo.runtime.op.Caster.toDouble(0.0d));
    pc.write("\n\t\t\t\t\t ");
    pc.us().set(msgKey,pc.get(pc.us().getCollection(cfcatchKey),messageKey));
    pc.write("\t \n\t");
    ((railo.runtime.PageContextImpl)pc).setCatch(cfcatch);
  }
  else{((railo.runtime.PageContextImpl)pc).setCatch(pe,false,true);throw pe;}}

      pc.write("\t\n\t\n\t");
      // A success still equal to 1 means the insert ran without a database error.
      if((railo.runtime.op.Operator.compare(pc.us().get(successKey),1d)==0?true:false)) {
        pc.write("\n\t\t");
        pc.outputStart();
        try {
          railo.runtime.tag.Query _tag0=(railo.runtime.tag.Query) pc.use("railo.runtime.tag.Query");
          try {
            // getFC returns the highest subnoteid under the parent, which is taken as the row just
            // inserted. Example: if parent 12 already holds subnotes 40 and 41 and the insert
            // created 45, getFC returns 45.
            _tag0.setName("getFC");
            int _eval0=_tag0.doStartTag();
            if(_eval0!=railo.runtime.tag.Query.SKIP_BODY) {
              pc.initBody(_tag0,_eval0);
              try {
                do {
                  pc.write("\n\t\t\tselect top 1 subnoteid\n\t\t\tfrom subnote\n\t\t\twhere parentid = ");
                  railo.runtime.tag.QueryParam _tag1=(railo.runtime.tag.QueryParam) pc.use("railo.runtime.tag.QueryParam");
                  try {
                    _tag1.setValue((Object) pc.formScope().get(taIdKey));
                    _tag1.setCfsqltype("CF_SQL_INTEGER");
                    int _eval1=_tag1.doStartTag();
                    if(_tag1.doEndTag()==railo.runtime.tag.QueryParam.SKIP_PAGE) throw railo.runtime.exp.Abort.newInstance(0);
                  }
                  finally {
                     pc.reuse(_tag1);
                  }
                  pc.write("\n\t\t\torder by subnoteid desc\t\t\t\t\t\t\t\n\t\t");
                } while(_tag0.doAfterBody()==railo.runtime.tag.Query.EVAL_BODY_AGAIN);
              } catch(Throwable t) {
                _tag0.doCatch(t);
              } finally {
                if(_eval0!=railo.runtime.tag.Query.EVAL_BODY_INCLUDE)
                  pc.popBody();
                _tag0.doFinally();
              }
            }
            if(_tag0.doEndTag()==railo.runtime.tag.Query.SKIP_PAGE) throw railo.runtime.exp.Abort.newInstance(0);
          }
          finally {
               pc.reuse(_tag0);
          }
        }
        finally {
          pc.outputEnd();
        }
        pc.write("\n\t\t &nbsp;<b>Saved!</b> &nbsp;&nbsp; \n\t\t ");
        pc.outputStart();
        try {
          // The edit link reopens this page with taid, subnoteid, txt and action=edit. The action
          // parameter keeps the creation-form block from taking the request, and taid plus
          // subnoteid in the URL lead the flag logic to the editing form. Each value is
          // HTML-escaped for the attribute.
          pc.write("\n\t<a href=\"subnote.cfm?taid=");
          pc.write(railo.runtime.functions.displayFormatting.HTMLEditFormat.call(pc ,railo.runtime.op.Caster.toString(pc.formScope().get(taIdKey))));
          pc.write("&subnoteid=");
          // subnoteid comes from the current row of getFC, its only row.
          pc.write(railo.runtime.functions.displayFormatting.HTMLEditFormat.call(pc ,railo.runtime.op.Caster.toString(pc.get(pc.us().getCollection(getFcKey),subnoteIdKey))));
          pc.write("&txt=");
          pc.write(railo.runtime.functions.displayFormatting.HTMLEditFormat.call(pc ,railo.runtime.op.Caster.toString(pc.formScope().get(subnoteNameKey))));
          pc.write("&action=edit\">[edit]</a>\n\t\t");
        }
        finally {
          pc.outputEnd();
        }
        pc.write("\n\t");
      }
      else {
        // On a failed insert the page shows usage instructions and aborts; the stored msg is not
        // written in this branch.
        pc.write("\n\t   <p>This is not the correct way to create a flash card with Knowledge NoteBook.  And this is how to:<br/>\n\t\t (1) Highlight a term or concept.<br/>\n\t\t (2) Click on the [+card] button. <br/>\n\t\t (3) Input info into the card with the newly opened window and save it... <br/><br/>\n\t\t \n\t\t <a href=\"help.html#flashcard\">Please click here to see the more detailed instructions</a>.</p>\n\t\t ");
        railo.runtime.tag.Abort _tag0=(railo.runtime.tag.Abort) pc.use("railo.runtime.tag.Abort");
        try {
          int _eval0=_tag0.doStartTag();
          if(_tag0.doEndTag()==railo.runtime.tag.Abort.SKIP_PAGE) throw railo.runtime.exp.Abort.newInstance(0);
        }
        finally {
             pc.reuse(_tag0);
        }
        pc.write("\n\t");
      }
      pc.write("\t\t\t\t\t\t\t\t\t \n");
    }
    pc.write("\n\n\n");
    // SaveSubEditing is the submit button of the editing form, which also posts subnotename,
    // subnotes, subnoteid and taid.
    if(railo.runtime.functions.struct.StructKeyExists.call(pc ,railo.runtime.op.Caster.toStruct(pc.formScope()), "SaveSubEditing")) {
      pc.write("\n\n\t");
      pc.param("any","success","1");
      pc.write("\n\t\t\n\t");
try {
      pc.write("\n\t");
      pc.outputStart();
      try {
        railo.runtime.tag.Query _tag0=(railo.runtime.tag.Query) pc.use("railo.runtime.tag.Query");
        try {
          int _eval0=_tag0.doStartTag();
          if(_eval0!=railo.runtime.tag.Query.SKIP_BODY) {
            pc.initBody(_tag0,_eval0);
            try {
              do {
                // The update finds its row by the form subnoteid, bound as an integer; as in the
                // insert, subnotes is written into the statement text instead of being bound.
                pc.write("\n\t\t\tupdate subnote\n\t\t\tset\tsubnotename = ");
                railo.runtime.tag.QueryParam _tag1=(railo.runtime.tag.QueryParam) pc.use("railo.runtime.tag.QueryParam");
                try {
                  _tag1.setValue((Object) pc.formScope().get(subnoteNameKey));
                  _tag1.setCfsqltype("CF_SQL_VARCHAR");
                  _tag1.setMaxlength(90d);
                  int _eval1=_tag1.doStartTag();
                  if(_tag1.doEndTag()==railo.runtime.tag.QueryParam.SKIP_PAGE) throw railo.runtime.exp.Abort.newInstance(0);
                }
                finally {
                     pc.reuse(_tag1);
                }
                pc.write(",\t\t\n\t\t\t\t\tsubnotes = '");
                pc.writePSQ(pc.formScope().get(subnotesKey));
                pc.write("'\n\t\t\t\twhere subnoteID = ");
                railo.runtime.tag.QueryParam _tag2=(railo.runtime.tag.QueryParam) pc.use("railo.runtime.tag.QueryParam");
                try {
                  _tag2.setValue((Object) pc.formScope().get(subnoteIdKey));
                  _tag2.setCfsqltype("CF_SQL_INTEGER");
                  int _eval2=_tag2.doStartTag();
                  if(_tag2.doEndTag()==railo.runtime.tag.QueryParam.SKIP_PAGE) throw railo.runtime.exp.Abort.newInstance(0);
                }
                finally {
                     pc.reuse(_tag2);
                }
                pc.write("\n\t");
              } while(_tag0.doAfterBody()==railo.runtime.tag.Query.EVAL_BODY_AGAIN);
            } catch(Throwable t) {
              _tag0.doCatch(t);
            } finally {
              if(_eval0!=railo.runtime.tag.Query.EVAL_BODY_INCLUDE)
                pc.popBody();
              _tag0.doFinally();
            }
          }
          if(_tag0.doEndTag()==railo.runtime.tag.Query.SKIP_PAGE) throw railo.runtime.exp.Abort.newInstance(0);
        }
        finally {
             pc.reuse(_tag0);
        }
      }
      finally {
        pc.outputEnd();
      }
      pc.write("\n\t\n\t\n\t");
}
catch(Throwable $e){
  // Same handling as the insert's catch: aborts pass through, database errors set success to 0 and
  // copy the message into msg, and any other error is rethrown.
  if(railo.runtime.exp.Abort.isAbort($e)) throw $e;
  railo.runtime.exp.PageException cfcatch = ((railo.runtime.PageContextImpl)pc).getCatch();
  railo.runtime.exp.PageException pe=railo.runtime.op.Caster.toPageException($e);
  if(pe.typeEqual("database")) {((railo.runtime.PageContextImpl)pc).setCatch(pe,true,true);
    pc.write("\n\t\t\t\t\t ");
    pc.us().set(successKey,railo.runtime.op.Caster.toDouble(0.0d));
    pc.us().set(msgKey,pc.get(pc.us().getCollection(cfcatchKey),messageKey));
    pc.write("\t\t \n\t");
    ((railo.runtime.PageContextImpl)pc).setCatch(cfcatch);
  }
  else{((railo.runtime.PageContextImpl)pc).setCatch(pe,false,true);throw pe;}}

      // success is still 1 if the update raised no database error. Neither branch aborts, so the
      // request goes on into the flag logic and the editing form is drawn again below the message.
      pc.write("\t\n\t\n\t");
      if((railo.runtime.op.Operator.compare(pc.us().get(successKey),1d)==0?true:false)) {
        pc.write("\n\t\t &nbsp;<b>Saved!</b>\n\t");
      }
      else {
        // msg is written unchanged inside the output block, after the failure text.
        pc.write("\n\t   Access has a problem in saving data.  Error message: ");
        pc.outputStart();
        try {
          pc.write(railo.runtime.op.Caster.toString(pc.us().get(msgKey)));
        }
        finally {
          pc.outputEnd();
        }
        pc.write(".<br>\n\t");
      }
      pc.write("\t\t\t\t\t\t\t\t\t \n");
    }
    pc.write("\n\t\n");
    // Creation screen: runs when the URL has taid and no action, so the edit link, which carries
    // action=edit, and the delete request both skip it.
    if((railo.runtime.functions.decision.IsDefined.call(pc ,"URL.taid")&&!(railo.runtime.functions.decision.IsDefined.call(pc ,"URL.action"))?true:false)) {
      pc.write("\n\t");
      // An empty URL taid sets taid to an empty string, so the hidden taid field below is empty
      // and, on save, the insert branch substitutes the largest mtaid from mytamain.
      if((railo.runtime.op.Operator.compare(pc.urlScope().get(taIdKey),"")==0?true:false)) {
        pc.write("\n\t");
        pc.us().set(taIdKey,"");
        pc.write("\n");
      }
      pc.write("\n\n<!-- validation -->\n");
      // Trims txt and tests its length; a blank selection such as txt=%20%20 has length 0, so the
      // page shows the red message and stops before drawing the form.
      if((railo.runtime.op.Operator.compare(railo.runtime.functions.string.Len.call(pc ,railo.runtime.functions.string.Trim.call(pc ,railo.runtime.op.Caster.toString(pc.urlScope().get(txtKey)))),0d)==0?true:false)) {
        pc.write("\n\t<span style=\"color:red\">You must select some text within your note as a term or expression for a flash card.</span>\n\t");
        railo.runtime.tag.Abort _tag0=(railo.runtime.tag.Abort) pc.use("railo.runtime.tag.Abort");
        try {
          int _eval0=_tag0.doStartTag();
          if(_tag0.doEndTag()==railo.runtime.tag.Abort.SKIP_PAGE) throw railo.runtime.exp.Abort.newInstance(0);
        }
        finally {
             pc.reuse(_tag0);
        }
        pc.write("\n");
      }
      // The form posts back to this page's own script name, so submitting lands in the SaveSubNote
      // branch above.
      pc.write("\n\n<!-- default screen -->\n<html>\n<head>\n<title>Add a subnote</title>\n<meta http-equiv=\"Content-Type\" content=\"text/html; charset=iso-8859-1\" />\n</head>\n<body bgcolor=\"#ECECFF\">\n  <form name=\"subn\" id=\"subn\" action=\"");
      pc.outputStart();
      try {
        pc.write(railo.runtime.op.Caster.toString(pc.cgiScope().get(scriptNameKey)));
      }
      finally {
        pc.outputEnd();
      }
      pc.write("\" method=\"post\"> \n\t\t\t<table summary=\"subnote\" valign=\"top\" width=\"90%\">\t\n\t\t\t   <tr>\n\t\t\t\t  <td width=\"3%\"></td>\n        \t<td valign=\"top\" colspan=\"3\" >&nbsp;Name:&nbsp;\n\t\t\t\t\t  ");
      pc.outputStart();
      try {
        pc.write("<b>");
        // The selected text is shown in bold and copied into the hidden subnotename field,
        // HTML-escaped in both places.
        pc.write(railo.runtime.functions.displayFormatting.HTMLEditFormat.call(pc ,railo.runtime.op.Caster.toString(pc.urlScope().get(txtKey))));
        pc.write("</b>\n  \t\t\t\t\t<input type=\"hidden\" name=\"subnotename\" id=\"subnotename\" value=\"");
        pc.write(railo.runtime.functions.displayFormatting.HTMLEditFormat.call(pc ,railo.runtime.op.Caster.toString(pc.urlScope().get(txtKey))));
        pc.write("\"> \n\t\t\t\t\t\t");
      }
      finally {
        pc.outputEnd();
      }
      // The toolbar buttons apply formatting by calling execCommand on the document of the iframe
      // with id textbox1, which its onload handler puts into design mode.
      pc.write("\n\t\t\t\t\t</td>\n        </tr>\t\n    \t\t<tr>\n\t\t\t\t\t <td width=\"3%\"></td>\n\t\t\t\t\t <td colspan=\"3\" valign=\"top\" align=\"right\" >\n\t\t\t\t\t\t\t<script type=\"text/javascript\">\n\t\t\t\t\t\t\t  function doRichText(aName,aArg) {\n\t\t\t\t\t\t\t\tgetIFrameDocument('textbox1').execCommand(aName,false,aArg);\n\t\t\t\t\t\t\t\t// document.getElementById('textbox1').contentWindow.focus();\n\t\t\t\t\t\t\t\t}\n\t\t\t\t\t\t\t\t\n\t\t\t\t\t\t\t\tfunction getIFrameDocument(aID) {\n\t\t\t\t\t\t\t\tif (document.getElementById(aID).contentDocument) {\n\t\t\t\t\t\t\t\t\t return document.getElementById(aID).contentDocument;\n\t\t\t\t\t\t\t\t  }\n\t\t\t\t\t\t\t\t}\n\t\t\t\t\t\t\t</script>\t\n\t\t\t\t\t\t\t<input type=\"button\" onclick=\"doRichText('bold')\" style=\"background-image:url('icons/bold.gif');width:25;height:23\" />\n          \t\t<input type=\"button\" onclick=\"doRichText('italic')\" style=\"background-image:url('icons/italics.gif');width:25;height:23\" />\n          \t\t<input type=\"button\" onclick=\"doRichText('Underline')\" style=\"background-image:url('icons/underline.gif');width:25;height:23\" />\n          \t\t<input type=\"button\" onclick=\"doRichText('Strikethrough')\" style=\"background-image:url('icons/strikethrough.gif');width:25;height:23\" />\t\t\t\t\t\t\t\n \t\t\t\t\t\t\t");
      pc.write("<input type=\"button\" onclick=\"doRichText('InsertOrderedList')\" style=\"background-image:url('icons/list_ordered.gif');width:25;height:23\" />\n      \t\t\t\t<input type=\"button\" onclick=\"doRichText('InsertUnorderedList')\" style=\"background-image:url('icons/list_unordered.gif');width:25;height:23\" />\n\t\t\t\t\t\t\t<br/>\t\t\t\n\t\t\t\t\t\t\t\n\t\t\t\t\t\t\t");
      pc.outputStart();
      try {
        // The iframe is the editor; its width and height come from tWidth and tHeight, which give
        // 500 by 300 pixels by default.
        pc.write("\n\t\t\t\t\t\t\t\t\t\t<iframe id=\"textbox1\" name=\"textbox1\" onload=\"document.getElementById('textbox1').contentDocument.designMode='on';\" contenteditable=\"true\" style=\"border:1px dotted;background-color:#ECECFF;width:");
        pc.write(railo.runtime.op.Caster.toString(pc.us().get(tWidthKey)));
        pc.write("px; height:");
        pc.write(railo.runtime.op.Caster.toString(pc.us().get(tHeightKey)));
        pc.write("px;\"><font size=\"-1\"></font></iframe><br/>          \t\t\n\t\t\t\t\t\t\t");
      }
      finally {
        pc.outputEnd();
      }
      // subnotes starts empty; only the Save button's onclick fills it, just before the form is
      // posted.
      pc.write("\n\t\t\t\t\t\t\t<input type=\"hidden\" id=\"subnotes\" name=\"subnotes\" />\t\n\t\t\t\t\t\t\t\t\t\t\t\t\t\t\n\t\t\t\t\t </td>\n      \t</tr>\t\t\t\t\t\n\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\n  \t\t\t<tr>\n\t\t\t\t\t<td width=\"3%\"></td>\n  \t\t\t\t<td colspan=\"3\" align=\"right\">\t\n  \t\t\t\t \t\t<input type=\"button\" name=\"cancel\" value=\"Cancel\" onclick=\"self.close();\">&nbsp;&nbsp;  \t\t\n\t\t\t\t\t");
      pc.outputStart();
      try {
        pc.write("\n\t\t\t\t\t<input type=\"hidden\" id=\"taid\" name=\"taid\" value=\"");
        // taid is read unscoped, so when the block above did not set it, the lookup resolves to
        // the URL's taid.
        pc.write(railo.runtime.functions.displayFormatting.HTMLEditFormat.call(pc ,railo.runtime.op.Caster.toString(pc.us().get(taIdKey))));
        pc.write("\" />\t\n\t\t\t\t\t");
      }
      finally {
        pc.outputEnd();
      }
      // The Save button's onclick copies the HTML of the iframe body into the hidden subnotes
      // field before submission; without that step the insert would store an empty note.
      pc.write("\n  \t\t\t\t<input type=\"submit\" id=\"SaveSubNote\" name=\"SaveSubNote\" value=\"Save\" onclick=\"var Editor1 = document.getElementById('textbox1').contentWindow.document;var notes = document.getElementById('subnotes');notes.value = Editor1.body.innerHTML;\">&nbsp;\t\n  \t\t\t\t</td>\n  \t\t\t</tr>\t\t\n\t\t\t</table>\n\t\t</form>\t\t\t\t\t\t\t\n\n\t\t</body>\n\t\t</html>\n    ");
      // The abort ends the request after the form, so the flag and editing blocks below never run
      // for this request.
      railo.runtime.tag.Abort _tag0=(railo.runtime.tag.Abort) pc.use("railo.runtime.tag.Abort");
      try {
        int _eval0=_tag0.doStartTag();
        if(_tag0.doEndTag()==railo.runtime.tag.Abort.SKIP_PAGE) throw railo.runtime.exp.Abort.newInstance(0);
      }
      finally {
           pc.reuse(_tag0);
      }
      pc.write("\n");
    }
    pc.write("\n\t\t\t\t\t\n\n");
    // flag counts how many of the two request shapes tested below are present; the editing block
    // runs only when exactly one of them holds.
    pc.param("any","flag","0");
    pc.write("\n");
    // A post from either form carries taid and subnotename, which adds 1.
    if((railo.runtime.functions.decision.IsDefined.call(pc ,"FORM.taid")&&railo.runtime.functions.decision.IsDefined.call(pc ,"FORM.subnotename")?true:false)) {
      pc.write("\n\t");
      // The current flag, "0" by default, is converted to a number, incremented and stored back as
      // a Double.
      pc.us().set(flagKey,railo.runtime.op.Caster.toDouble(railo.runtime.op.Caster.toDoubleValue(pc.us().get(flagKey))+1d));
      pc.write("\n");
    }
    pc.write("\t\n");
    // A URL carrying taid and subnoteid, such as the edit link, adds 1. Example: a creation post
    // with no URL ids gives flag 1, and so does the edit link; a post to a URL that also has taid
    // and subnoteid gives 2, and nothing is drawn.
    if((railo.runtime.functions.decision.IsDefined.call(pc ,"URL.taid")&&railo.runtime.functions.decision.IsDefined.call(pc ,"URL.subnoteid")?true:false)) {
      pc.write("\n\t");
      pc.us().set(flagKey,railo.runtime.op.Caster.toDouble(railo.runtime.op.Caster.toDoubleValue(pc.us().get(flagKey))+1d));
      pc.write("\n");
    }
    pc.write("\t\n<!-- right after first time saving -->\n");
    if((railo.runtime.op.Operator.compare(pc.us().get(flagKey),1d)==0?true:false)) {
      pc.write("\n\n\t");
      if((railo.runtime.functions.decision.IsDefined.call(pc ,"FORM.taid")&&railo.runtime.functions.decision.IsDefined.call(pc ,"FORM.subnotename")?true:false)) {
        pc.write("\n\t  ");
        // The parent id is taken from the posted form first; when the URL also has taid, that
        // value is assigned second and wins.
        pc.us().set(taIdKey,pc.formScope().get(taIdKey));
        pc.write("\n\t");
      }
      pc.write("\n\t");
      if(railo.runtime.functions.decision.IsDefined.call(pc ,"URL.taid")) {
        pc.write("\n\t\t");
        pc.us().set(taIdKey,pc.urlScope().get(taIdKey));
        pc.write("\n\t");
      }
      pc.write("\n\n\t");
      pc.outputStart();
      try {
        railo.runtime.tag.Query _tag0=(railo.runtime.tag.Query) pc.use("railo.runtime.tag.Query");
        try {
          _tag0.setName("getSubNote");
          int _eval0=_tag0.doStartTag();
          if(_eval0!=railo.runtime.tag.Query.SKIP_BODY) {
            pc.initBody(_tag0,_eval0);
            try {
              do {
                // getSubNote selects the parent's rows, narrowed by the posted subnotename and by
                // the URL subnoteid when either is defined, so a post filters by name and the edit
                // link filters by id.
                pc.write("\n    select *\n  \tfrom subnote\n  \twhere parentID = ");
                railo.runtime.tag.QueryParam _tag1=(railo.runtime.tag.QueryParam) pc.use("railo.runtime.tag.QueryParam");
                try {
                  _tag1.setValue((Object) pc.us().get(taIdKey));
                  _tag1.setCfsqltype("CF_SQL_INTEGER");
                  int _eval1=_tag1.doStartTag();
                  if(_tag1.doEndTag()==railo.runtime.tag.QueryParam.SKIP_PAGE) throw railo.runtime.exp.Abort.newInstance(0);
                }
                finally {
                     pc.reuse(_tag1);
                }
                pc.write("\t\n\t\t\t\t\t");
                if(railo.runtime.functions.decision.IsDefined.call(pc ,"FORM.subnotename")) {
                  pc.write("\n\t\t\t\t\t  and subnotename =  ");
                  railo.runtime.tag.QueryParam _tag2=(railo.runtime.tag.QueryParam) pc.use("railo.runtime.tag.QueryParam");
                  try {
                    _tag2.setValue((Object) pc.formScope().get(subnoteNameKey));
                    _tag2.setCfsqltype("CF_SQL_VARCHAR");
                    _tag2.setMaxlength(90d);
                    int _eval2=_tag2.doStartTag();
                    if(_tag2.doEndTag()==railo.runtime.tag.QueryParam.SKIP_PAGE) throw railo.runtime.exp.Abort.newInstance(0);
                  }
                  finally {
                     pc.reuse(_tag2);
                  }
                  pc.write("\n\t\t\t\t\t");
                }
                pc.write("\n\t\t\t\t\t");
                if(railo.runtime.functions.decision.IsDefined.call(pc ,"URL.subnoteid")) {
                  pc.write("\n\t\t\t\t\t and subnoteID = ");
                  railo.runtime.tag.QueryParam _tag3=(railo.runtime.tag.QueryParam) pc.use("railo.runtime.tag.QueryParam");
                  try {
                    _tag3.setValue((Object) pc.urlScope().get(subnoteIdKey));
                    _tag3.setCfsqltype("CF_SQL_INTEGER");
                    int _eval3=_tag3.doStartTag();
                    if(_tag3.doEndTag()==railo.runtime.tag.QueryParam.SKIP_PAGE) throw railo.runtime.exp.Abort.newInstance(0);
                  }
                  finally {
                     pc.reuse(_tag3);
                  }
                  pc.write("\n\t\t\t\t\t");
                }
                pc.write("\t\t\t\t\t \n\t");
              } while(_tag0.doAfterBody()==railo.runtime.tag.Query.EVAL_BODY_AGAIN);
            } catch(Throwable t) {
              _tag0.doCatch(t);
            } finally {
              if(_eval0!=railo.runtime.tag.Query.EVAL_BODY_INCLUDE)
                pc.popBody();
              _tag0.doFinally();
            }
          }
          if(_tag0.doEndTag()==railo.runtime.tag.Query.SKIP_PAGE) throw railo.runtime.exp.Abort.newInstance(0);
        }
        finally {
             pc.reuse(_tag0);
        }
      }
      finally {
        pc.outputEnd();
      }
      pc.write("\t\n\n\t\n\t");
      // The editing form appears only when getSubNote found at least one row and SUBNOTEID is
      // defined. The name is unscoped, so a subnoteid in the URL from the edit link or in the form
      // from an editing post satisfies it, while a creation post carries none in its form.
      if(((railo.runtime.op.Operator.compare(railo.runtime.util.VariableUtilImpl.recordcount(pc ,pc.us().getCollection(getSubnoteKey)),0d)>0?true:false)&&railo.runtime.functions.decision.IsDefined.call(pc ,"SUBNOTEID")?true:false)) {
        pc.write("\t\t\t\n\t\t<html xmlns=\"http://www.w3.org/1999/xhtml\">\n\t\t<head>\n\t\t<title>Editing</title>\n\t\t<meta http-equiv=\"Content-Type\" content=\"text/html; charset=iso-8859-1\" />\n\t\t</head>\n\t\t\n\t\t<body bgcolor=\"#ECECFF\">\n\t\t\t\n\t\t<table width=\"90%\">\n\t\t<tr>\n\t\t<td width=\"5%\"></td>\n\t\t<td>\n\t\t");
        // Form tag named edit that posts back to this page; its body writes the editor markup.
        railo.runtime.tag.Form _tag0=(railo.runtime.tag.Form) pc.use("railo.runtime.tag.Form");
        try {
          _tag0.setName("edit");
          _tag0.setAction(railo.runtime.op.Caster.toString(pc.cgiScope().get(scriptNameKey)));
          _tag0.setId("edit");
          _tag0.setMethod("post");
          int _eval0=_tag0.doStartTag();
          if(_eval0!=railo.runtime.tag.Form.SKIP_BODY) {
            pc.initBody(_tag0,_eval0);
            try {
              do {
                pc.write("\n\t\tName:  ");
                pc.outputStart();
                try {
                  pc.write("<b>");
                  // The name and the other getSubNote values come from the current row, which is
                  // the first one when several rows match.
                  pc.write(railo.runtime.functions.displayFormatting.HTMLEditFormat.call(pc ,railo.runtime.op.Caster.toString(pc.get(pc.us().getCollection(getSubnoteKey),subnoteNameKey))));
                  pc.write("</b>\n\t\t\t\t\t\t<input type=\"hidden\" name=\"subnotename\" id=\"subnotename\" value=\"");
                  pc.write(railo.runtime.functions.displayFormatting.HTMLEditFormat.call(pc ,railo.runtime.op.Caster.toString(pc.get(pc.us().getCollection(getSubnoteKey),subnoteNameKey))));
                  pc.write("\"> \n\t\t\t\t\t\t\t");
                }
                finally {
                  pc.outputEnd();
                }
                pc.write("\n\t\t\n\t\t<div align=\"right\">\n\t\t  <script type=\"text/javascript\">\n\t\t\t  function doRichText(aName,aArg) {\n\t\t\t\tgetIFrameDocument('textbox').execCommand(aName,false,aArg);\n\t\t\t\t// document.getElementById('textbox1').contentWindow.focus();\n\t\t\t\t}\n\t\t\t\t\n\t\t\t\tfunction getIFrameDocument(aID) {\n\t\t\t\tif (document.getElementById(aID).contentDocument) {\n\t\t\t\t\t return document.getElementById(aID).contentDocument;\n\t\t\t\t  }\n\t\t\t\t}\n\t\t\t</script>\t\n\t\t\t<input type=\"button\" onclick=\"doRichText('bold')\" style=\"background-image:url('icons/bold.gif');width:25;height:23\" />\n\t\t\t  <input type=\"button\" onclick=\"doRichText('italic')\" style=\"background-image:url('icons/italics.gif');width:25;height:23\" />\n\t\t\t  <input type=\"button\" onclick=\"doRichText('Underline')\" style=\"background-image:url('icons/underline.gif');width:25;height:23\" />\n\t\t\t  <input type=\"button\" onclick=\"doRichText('Strikethrough')\" style=\"background-image:url('icons/strikethrough.gif');width:25;height:23\" />\t\t\t\t\t\t\t\n\t\t\t  <input type=\"button\" onclick=\"doRichText('InsertOrderedList')\" style=\"background-image:url('icons/list_ordered.gif');width:25;height:23\" />\n\t\t\t  ");
                pc.write("<input type=\"button\" onclick=\"doRichText('InsertUnorderedList')\" style=\"background-image:url('icons/list_unordered.gif');width:25;height:23\" />\n\t\t\t<br/>\t\n\t\t</div>\t\n\t\t\n\t\t");
                pc.outputStart();
                try {
                  // The iframe loads its document from getSubNote.cfm for this subnoteid; the
                  // escaped subnotes between the iframe tags is fallback content that a browser
                  // rendering the iframe does not show.
                  pc.write("\t\n\t\t<iframe id=\"textbox\" name=\"textbox\" src=\"getSubNote.cfm?subnoteid=");
                  pc.write(railo.runtime.op.Caster.toString(pc.get(pc.us().getCollection(getSubnoteKey),subnoteIdKey)));
                  pc.write("\" onload=\"document.getElementById('textbox').contentDocument.designMode='on';\" contenteditable=\"true\" style=\"border:1px dotted;background-color:#ECECFF;width:");
                  pc.write(railo.runtime.op.Caster.toString(pc.us().get(tWidthKey)));
                  pc.write("px; height:");
                  pc.write(railo.runtime.op.Caster.toString(pc.us().get(tHeightKey)));
                  pc.write("px;\"><font size=\"-1\">");
                  pc.write(railo.runtime.functions.displayFormatting.HTMLEditFormat.call(pc ,railo.runtime.op.Caster.toString(pc.get(pc.us().getCollection(getSubnoteKey),subnotesKey))));
                  // View sends the window to getSubnote2.cfm and passes the name URL-encoded
                  // because it sits in a query string.
                  pc.write("</font></iframe><br/>\n\t\t\t\n\t\t\t<input type=\"hidden\" id=\"subnotes\" name=\"subnotes\"/>\t\n\t\t\t\t\n\t\t\t<div align=\"right\"> \n\t\t\t\t\t  <input type=\"button\" name=\"cancel\" value=\"Close\" onclick=\"self.close();\" style=\"background-color:#ECECFF;color:black\">&nbsp;&nbsp;   \t\n\t\t\t\t\t\t<input type=\"button\" name=\"view\" value=\"View\" onclick=\"document.location='getSubnote2.cfm?subnoteid=");
                  pc.write(railo.runtime.op.Caster.toString(pc.get(pc.us().getCollection(getSubnoteKey),subnoteIdKey)));
                  pc.write("&txt=");
                  pc.write(railo.runtime.functions.other.URLEncodedFormat.call(pc ,railo.runtime.op.Caster.toString(pc.get(pc.us().getCollection(getSubnoteKey),subnoteNameKey))));
                  // Save copies the iframe body into the hidden subnotes field and also writes it
                  // into the element with id notes in the opener window, so the page expects to
                  // have been opened from a window that has that element.
                  pc.write("'\" style=\"background-color:#ECECFF;color:black\">&nbsp;&nbsp; \n\t\t\t\t\t\t<input name=\"SaveSubEditing\" type=\"submit\" value=\" Save \" onclick=\"var Editor1 = document.getElementById('textbox').contentWindow.document;var notes = document.getElementById('subnotes');notes.value = Editor1.body.innerHTML;opener.document.getElementById('notes').innerHTML=document.getElementById('subnotes').value;\" style=\"background-color:#ECECFF;color:black\">\t\n\t\t\t</div>\n\t\t\t<input type=\"hidden\" name=\"subnoteid\" value=\"");
                  // The hidden subnoteid gives the update its row key and makes SUBNOTEID defined
                  // on the next request, so the editing form is drawn again after saving.
                  pc.write(railo.runtime.op.Caster.toString(pc.get(pc.us().getCollection(getSubnoteKey),subnoteIdKey)));
                  pc.write("\">\t\n\t\t\t\t<input type=\"hidden\" id=\"taid\" name=\"taid\" value=\"");
                  pc.write(railo.runtime.functions.displayFormatting.HTMLEditFormat.call(pc ,railo.runtime.op.Caster.toString(pc.us().get(taIdKey))));
                  pc.write("\" />\t\n\t\t\t\n\t\t");
                }
                finally {
                  pc.outputEnd();
                }
                pc.write("\n\t\t");
              } while(_tag0.doAfterBody()==railo.runtime.tag.Form.EVAL_BODY_AGAIN);
            } finally {
              // This Form tag has no doCatch or doFinally step; only the body buffer is popped.
              if(_eval0!=railo.runtime.tag.Form.EVAL_BODY_INCLUDE)
                pc.popBody();
            }
          }
          if(_tag0.doEndTag()==railo.runtime.tag.Form.SKIP_PAGE) throw railo.runtime.exp.Abort.newInstance(0);
        }
        finally {
             pc.reuse(_tag0);
        }
        pc.write("\n\t\t</td>\n\t\t</tr>\n\t\t</table>\n\t\t\n\t\t</body>\n\t\t</html>\n\t");
      }
      pc.write("\n\t\n");
    }
    pc.write("\t\t");
  }
}
