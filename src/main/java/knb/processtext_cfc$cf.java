package knb;

import javax.servlet.jsp.tagext.BodyContent;
import javax.servlet.jsp.tagext.IterationTag;
import javax.servlet.jsp.tagext.Tag;

import railo.runtime.ComponentImpl;
import railo.runtime.ComponentPage;
import railo.runtime.PageContext;
import railo.runtime.exp.Abort;
import railo.runtime.exp.PageException;
import railo.runtime.functions.decision.IsNumeric;
import railo.runtime.functions.list.ListGetAt;
import railo.runtime.functions.list.ListLast;
import railo.runtime.functions.list.ListLen;
import railo.runtime.functions.other.WriteOutput;
import railo.runtime.functions.string.Chr;
import railo.runtime.functions.string.Find;
import railo.runtime.functions.string.HTMLEditFormat;
import railo.runtime.functions.string.LCase;
import railo.runtime.functions.string.Left;
import railo.runtime.functions.string.Len;
import railo.runtime.functions.string.REFind;
import railo.runtime.functions.string.REReplace;
import railo.runtime.functions.string.REReplaceNoCase;
import railo.runtime.functions.string.RemoveChars;
import railo.runtime.functions.string.Replace;
import railo.runtime.functions.string.Right;
import railo.runtime.functions.string.Trim;
import railo.runtime.functions.struct.StructKeyExists;
import railo.runtime.functions.struct.StructNew;
import railo.runtime.op.Caster;
import railo.runtime.op.Operator;
import railo.runtime.tag.CFTagCore;
import railo.runtime.tag.Query;
import railo.runtime.tag.QueryParam;
import railo.runtime.type.Collection;
import railo.runtime.type.FunctionArgument;
import railo.runtime.type.FunctionArgumentImpl;
import railo.runtime.type.FunctionValueImpl;
import railo.runtime.type.KeyImpl;
import railo.runtime.type.UDF;
import railo.runtime.type.UDFImpl;
import railo.runtime.type.UDFProperties;
import railo.runtime.type.scope.Variables;
import railo.runtime.util.VariableUtilImpl;
import railo.runtime.writer.BodyContentUtil;

/**
 * Notes processing functions
 */
public final class processtext_cfc$cf extends ComponentPage {

    /**
     * Returns a fixed constant; nothing in this class reads it.
     */
    public final int getVersion() {
        return 3010201;
    }

    /**
     * Fixed epoch-millisecond timestamp returned to the runtime.
     */
    public final long getSourceLastModified() {
        return 1431789262000L;
    }

    /**
     * Fixed epoch-millisecond timestamp returned to the runtime.
     */
    public final long getCompileTime() {
        return 1431987551193L;
    }

    /**
     * Builds the component with this page as its template, the hint "Note processing functions"
     * and the display name "Process Note Text". It then runs initComponent before returning, so
     * the five functions are registered before any caller gets the instance.
     */
    public final ComponentImpl newInstance(PageContext pc, String callPath, boolean fromSuper) throws PageException {
        ComponentImpl comp = new ComponentImpl(this, Caster.toBoolean(true), false, "", "", "Note processing functions", "Process Note Text", callPath, fromSuper, "", null);
        initComponent(pc, comp);
        return comp;
    }

    public final void initComponent(PageContext pc, ComponentImpl comp) throws PageException {
        // When component output is off, a body buffer is pushed so text written during setup is
        // captured. Every exit path must pop it again. __oldOut stays null when output is on.
        BodyContent __oldOut = comp.getOutput() ? null:pc.pushBody();
        Variables OLDVAR = null;
        comp.init(pc, this);
        // The previous lookup mode is saved and restored in finally, so a failure during setup
        // does not leave the page in mode 0.
        int __oldA = pc.us().setMode(0);
        try {
            // beforeCall returns the variables scope that was active before, which
            // afterConstructor receives back in finally.
            OLDVAR = comp.beforeCall(pc);
            // Each key pairs a public name with properties whose index routes calls in udfCall.
            // fullLeftCopyProperties is not registered here; only udf1 installs it.
            comp.registerUDF(FN_GET_FLASHCARDS, getFlashcardsProperties);
            comp.registerUDF(FN_FULL_LEFT, fullLeftProperties);
            comp.registerUDF(FN_INSERT_SUB_NOTE, insertSubNoteProperties);
            comp.registerUDF(FN_STRIP_TAGS, stripTagsProperties);
            comp.registerUDF(FN_STRIP_NON_PRINTABLE, stripNonPrintableProperties);
            // Runs only after all five functions are registered on the component.
            comp.checkInterface(pc, this);
            // Whitespace from the component body between function definitions; it lands in the
            // pushed buffer when output is off.
            pc.write("\n\n\t\n\n");
            pc.write("\n\n\n\t\n\t");
            pc.write("\t\n\n\n\t\n\t");
            pc.write("\t\n\n\n\t\n\t");
            pc.write("\n\t\n\t\n\t\n\t");
            pc.write("\n\n");
            
        } catch(Throwable t) {
            // On failure the buffer is flushed rather than cleared before it is popped, and the
            // Throwable is rethrown as a PageException.
            BodyContentUtil.flushAndPop(pc, __oldOut);
            throw Caster.toPageException(t);
        }
        finally {
            pc.us().setMode(__oldA);
            comp.afterConstructor(pc, OLDVAR);
        }
        // Reached only on success; buffered setup text is dropped here.
        BodyContentUtil.clearAndPop(pc, __oldOut);
    }

    /**
     * Signature of getFlashcards, routed by index 0 to udf0. notes and type are required. taid,
     * action and debug are optional, and udfDefaultValue supplies "Update" for action and "false"
     * for debug, while taid has no default.
     */
    private final UDFProperties getFlashcardsProperties=new UDFProperties(
        this
        ,new FunctionArgument[]
        {
            new FunctionArgumentImpl(NOTES_PARAM,"string",(short)7,true,0,true,"", "The text to be processed", null),
            new FunctionArgumentImpl(TYPE_PARAM,"string",(short)7,true,0,true,"", "Type (flashcard || timeline).", null),
            new FunctionArgumentImpl(TAID_PARAM,"string",(short)7,false,0,true,"", "Note ID", null),
            new FunctionArgumentImpl(ACTION_PARAM,"string",(short)7,false,1,true,"", "Insert || Update", null),
            new FunctionArgumentImpl(DEBUG_PARAM,"string",(short)7,false,1,true,"", "Set to TRUE to show debugging info", null)
        }
        ,0
        ,"getFlashcards"
        ,(short)8
        ,null
        ,true
        ,false
        ,1
        ,""
        ,""
        ,"Get Text for Flashcards from Text"
        ,null
        ,null
        ,null
        
    );
    /**
     * Keys are created once and shared by every instance. CFML names are case-insensitive, so a
     * key such as NOTES or FCTITLE also reads the argument declared as notes or fcTitle.
     */
    private final static Collection.Key FN_GET_FLASHCARDS=KeyImpl.getInstance("GETFLASHCARDS");
    private final static Collection.Key NOTES_PARAM=KeyImpl.getInstance("notes");
    private final static Collection.Key TYPE_PARAM=KeyImpl.getInstance("type");
    /**
     * Shared by the getFlashcards and insertSubNote argument lists.
     */
    private final static Collection.Key TAID_PARAM=KeyImpl.getInstance("taid");
    private final static Collection.Key ACTION_PARAM=KeyImpl.getInstance("action");
    private final static Collection.Key DEBUG_PARAM=KeyImpl.getInstance("debug");
    private final static Collection.Key FN_FULL_LEFT=KeyImpl.getInstance("FULLLEFT");
    private final static Collection.Key TEXT_PARAM=KeyImpl.getInstance("text");
    private final static Collection.Key FN_INSERT_SUB_NOTE=KeyImpl.getInstance("INSERTSUBNOTE");
    private final static Collection.Key FC_TITLE_PARAM=KeyImpl.getInstance("fcTitle");
    private final static Collection.Key FC_NOTES_PARAM=KeyImpl.getInstance("fcNotes");
    private final static Collection.Key FN_STRIP_TAGS=KeyImpl.getInstance("STRIPTAGS");
    private final static Collection.Key STR_PARAM=KeyImpl.getInstance("str");
    private final static Collection.Key TAG_LIST_PARAM=KeyImpl.getInstance("tagList");
    private final static Collection.Key FN_STRIP_NON_PRINTABLE=KeyImpl.getInstance("STRIPNONPRINTABLE");
    private final static Collection.Key SUB_PARAM=KeyImpl.getInstance("sub");
    /**
     * From here on the keys name working variables and fields of the returned struct rather than
     * declared arguments.
     */
    private final static Collection.Key RESULT=KeyImpl.getInstance("RESULT");
    private final static Collection.Key LOCAL=KeyImpl.getInstance("LOCAL");
    private final static Collection.Key STATUS=KeyImpl.getInstance("STATUS");
    private final static Collection.Key VALID=KeyImpl.getInstance("VALID");
    private final static Collection.Key MESSAGE=KeyImpl.getInstance("MESSAGE");
    private final static Collection.Key NOTES=KeyImpl.getInstance("NOTES");
    private final static Collection.Key TYPE=KeyImpl.getInstance("TYPE");
    private final static Collection.Key PTYPE=KeyImpl.getInstance("PTYPE");
    private final static Collection.Key FCNOTES=KeyImpl.getInstance("FCNOTES");
    private final static Collection.Key CNT1=KeyImpl.getInstance("CNT1");
    private final static Collection.Key SEGMENTS_COUNT=KeyImpl.getInstance("SEGMENTSCOUNT");
    private final static Collection.Key DEBUG=KeyImpl.getInstance("DEBUG");
    private final static Collection.Key I=KeyImpl.getInstance("I");
    private final static Collection.Key SEGMENT=KeyImpl.getInstance("SEGMENT");
    private final static Collection.Key FCTITLE=KeyImpl.getInstance("FCTITLE");
    private final static Collection.Key FCTITLE_PUNCTPOS=KeyImpl.getInstance("FCTITLE_PUNCTPOS");
    private final static Collection.Key FCNOTESRAW=KeyImpl.getInstance("FCNOTESRAW");
    private final static Collection.Key FCD1F=KeyImpl.getInstance("FCD1F");
    private final static Collection.Key FCF1=KeyImpl.getInstance("FCF1");
    private final static Collection.Key FCTITLE_PERIODPOS=KeyImpl.getInstance("FCTITLE_PERIODPOS");
    private final static Collection.Key SUCCESS=KeyImpl.getInstance("SUCCESS");
    private final static Collection.Key TAID=KeyImpl.getInstance("TAID");
    private final static Collection.Key ACTION=KeyImpl.getInstance("ACTION");
    private final static Collection.Key STR=KeyImpl.getInstance("STR");
    private final static Collection.Key TEXT=KeyImpl.getInstance("TEXT");
    private final static Collection.Key COUNT=KeyImpl.getInstance("COUNT");
    private final static Collection.Key FINDITEM=KeyImpl.getInstance("FINDITEM");
    private final static Collection.Key TAGLIST=KeyImpl.getInstance("TAGLIST");
    private final static Collection.Key TAG=KeyImpl.getInstance("TAG");
    private final static Collection.Key SUB=KeyImpl.getInstance("SUB");

    /**
     * Signature of fullLeft, routed by index 1 to udf1, with a single required argument named
     * text.
     */
    private final UDFProperties fullLeftProperties=new UDFProperties(
        this
        ,new FunctionArgument[]
        {
            new FunctionArgumentImpl(TEXT_PARAM,"array",(short)1,true,0,true,"", "", null)
        }
        ,1
        ,"fullLeft"
        ,(short)0
        ,null
        ,true
        ,false
        ,1
        ,""
        ,""
        ,"Converts query to struct (pass column)"
        ,null
        ,null
        ,null
        
    );
    

    /**
     * getFlashcards. Returns the RESULT struct with STATUS, VALID and MESSAGE, plus SUCCESS
     * holding the struct returned by the last insertSubNote call when at least one pair was
     * stored.
     */
    private final Object udf0(PageContext pc) throws Throwable {
        pc.write("\n    \n\t\n\t\n\t\n\t\n\n\n    \t\n    ");
        // RESULT and LOCAL live in the local scope, so each call starts with fresh structs. Later
        // reads through pc.us() find them there.
        pc.localScope().set(RESULT,StructNew.call(pc));
        pc.write("\n    ");
        pc.localScope().set(LOCAL,StructNew.call(pc));
        pc.write("\n   \n   \n    \n   \n    ");
        // The condition is constant, so this block always runs.
        if(1!=0) {
            // STATUS is never set to true anywhere in this function. VALID only records whether
            // notes was non-empty.
            pc.set(pc.touch(pc.us(),RESULT),STATUS,Caster.toBoolean(false));
            pc.set(pc.touch(pc.us(),RESULT),VALID,Caster.toBoolean(false));
            pc.set(pc.touch(pc.us(),RESULT),MESSAGE,"");
            // An empty notes string sets MESSAGE and leaves VALID false. The whole processing
            // block is then skipped and the struct is returned without any insert.
            if((Operator.compare(Len.call(pc,Caster.toString(pc.argumentsScope().get(NOTES))),0.0))!=0?false:true) {
                pc.set(pc.touch(pc.us(),RESULT),MESSAGE, "argument text string is empty.");
            }
            else {
                pc.set(pc.touch(pc.us(),RESULT),VALID,Caster.toBoolean(true));
            }
            if(Caster.toBooleanValue(pc.get(pc.us().getCollection(RESULT),VALID))) {
                // segment delimiter: ":" for flashcards, "--" otherwise
                if((Operator.compare(pc.argumentsScope().get(TYPE), "flashcard"))!=0?false:true) {
                    // Flashcard text is split on colons; every other type value, timeline
                    // included, uses "--".
                    pc.us().set(PTYPE, ":");
                }
                else {
                    pc.us().set(PTYPE, "--");
                }
                // Cleanup works on the LOCAL.NOTES copy, so the notes argument keeps its original
                // value.
                pc.set(pc.touch(pc.us(),LOCAL),NOTES,pc.argumentsScope().get(NOTES));
                // Find returns a 1-based position or 0, cast to boolean. Text without the full
                // delimiter string is left unprocessed: VALID stays true and nothing is inserted.
                if(Caster.toBooleanValue(Find.call(pc,Caster.toString(pc.us().get(PTYPE)),Caster.toString(pc.get(pc.us().getCollection(LOCAL),NOTES))))) {
                    // The longer blank-line pattern must be replaced before the plain div boundary
                    // below, or that step would consume part of it. For example,
                    // "a</div><div><br></div><div>b" becomes "a", CR, "&", LF, "b", and the "&"
                    // later marks a paragraph break in titles.
                    pc.set(pc.touch(pc.us(),LOCAL),NOTES,Replace.call(pc,Caster.toString(pc.get(pc.us().getCollection(LOCAL),NOTES)), "</div><div><br></div><div>", Chr.call(pc,13.0).concat("&").concat(Chr.call(pc,10.0)), "all"));
                    // Remaining div boundaries become a single CR, producing the line breaks the
                    // title and notes patterns look for.
                    pc.set(pc.touch(pc.us(),LOCAL),NOTES,Replace.call(pc,Caster.toString(pc.get(pc.us().getCollection(LOCAL),NOTES)), "</div><div>", Chr.call(pc,13.0), "all"));
                    // Called with an empty substitute, so characters outside the kept range are
                    // deleted outright. CR and LF fall inside that range and survive, which the
                    // later break searches rely on.
                    pc.set(pc.touch(pc.us(),LOCAL),NOTES,pc.getFunction(pc.us(),FN_STRIP_NON_PRINTABLE,new Object[]{pc.get(pc.us().getCollection(LOCAL),NOTES), ""}));
                    // Removes each ordered or unordered list block, from opening to closing tag.
                    // The lazy quantifier stops each match at the first closing tag, and the
                    // character class also admits a literal pipe in place of o or u.
                    pc.set(pc.touch(pc.us(),LOCAL),NOTES,REReplace.call(pc,Caster.toString(pc.get(pc.us().getCollection(LOCAL),NOTES)), "<[o|u]l>(.|\\n)*?<\\/[o|u]l>", "", "all"));
                    pc.us().set(FCNOTES, "");
                    pc.us().set(CNT1, Caster.toDouble(0.0));
                    // CFML list functions treat each character of the delimiter as a separate
                    // delimiter and skip empty items. So "--" splits at every hyphen, and "a:b::c"
                    // with ":" gives 3 segments.
                    pc.us().set(SEGMENTS_COUNT,Caster.toRef(ListLen.call(pc,Caster.toString(pc.get(pc.us().getCollection(LOCAL),NOTES)), Caster.toString(pc.us().get(PTYPE)))));
                    if(Caster.toBooleanValue(pc.argumentsScope().get(DEBUG))) {
                        // Debug lines are tagged with letters a to r in processing order, so
                        // printed output can be matched to the step that produced it.
                        WriteOutput.call(pc,"a <span class='red'>Segments ("
                        .concat(Caster.toString(pc.us().get(PTYPE))).concat(")</span> ")
                        .concat(Caster.toString(pc.us().get(SEGMENTS_COUNT))).concat("<br/>"));
                    }
                    pc.us().set(I,Caster.toDouble(1.0));
                    while((Operator.compare(pc.us().get(I), pc.us().get(SEGMENTS_COUNT)))>0?false:true) {
                        pc.us().set(SEGMENT,ListGetAt.call(pc,Caster.toString(pc.get(pc.us().getCollection(LOCAL),NOTES)), Caster.toDoubleValue(pc.us().get(I)), Caster.toString(pc.us().get(PTYPE))));
                        if(Caster.toBooleanValue(pc.argumentsScope().get(DEBUG))) {
                            WriteOutput.call(pc,"b <span class='red'>Segment "
                            .concat(Caster.toString(pc.us().get(I))).concat(" ")
                            .concat(Caster.toString(pc.us().get(PTYPE))).concat(" </span> ")
                            .concat(HTMLEditFormat.call(pc,Caster.toString(pc.us().get(SEGMENT)))).concat("</br>"));
                        }
                        // The title candidate is the last 40 characters of the segment, or the
                        // whole segment when it is shorter.
                        pc.us().set(FCTITLE,Right.call(pc,Caster.toString(pc.us().get(SEGMENT)), 40.0));
                        if(Caster.toBooleanValue(pc.argumentsScope().get(DEBUG))) {
                            WriteOutput.call(pc,"c <span class='red'>fcTitle (40 rightmost characters) </span> <pre>"
                            .concat(HTMLEditFormat.call(pc,Caster.toString(pc.us().get(FCTITLE)))).concat("</pre></br>"));
                        }
                        // Gives the 1-based position of the first CR or LF that is followed by
                        // word characters, or 0 when there is none.
                        pc.us().set(FCTITLE_PUNCTPOS, REFind.call(pc,"[\\r\\n][\\w]+", Caster.toString(pc.us().get(FCTITLE))));
                        // Keeps the text after that break. For "xx", CR, "Paris" the length is 8
                        // and the position 3, so Right takes 5 characters and gives "Paris". A
                        // position of 0 keeps the whole candidate.
                        pc.us().set(FCTITLE,Right.call(pc,Caster.toString(pc.us().get(FCTITLE)), Len.call(pc,Caster.toString(pc.us().get(FCTITLE))) - Caster.toDoubleValue(pc.us().get(FCTITLE_PUNCTPOS))));
                        if(Caster.toBooleanValue(pc.argumentsScope().get(DEBUG))) {
                            WriteOutput.call(pc,"c <span class='red'>fcTitle_punctPos </span> "
                            .concat(Caster.toString(pc.us().get(FCTITLE_PUNCTPOS))).concat("</br>"));
                        }
                        if(Caster.toBooleanValue(pc.argumentsScope().get(DEBUG))) {
                            WriteOutput.call(pc,"d <span class='red'>fcTitle (text following line break)</span> <pre>"
                            .concat(HTMLEditFormat.call(pc,Caster.toString(pc.us().get(FCTITLE)))).concat("</pre></br>"));
                        }
                        // Applies only when the tail came out empty; ListLast then takes the text
                        // after the last period.
                        if((Operator.compare(pc.us().get(FCTITLE), ""))!=0?false:true) {
                            pc.us().set(FCTITLE,ListLast.call(pc,Caster.toString(pc.us().get(FCTITLE)), "."));
                            if(Caster.toBooleanValue(pc.argumentsScope().get(DEBUG))) {
                                WriteOutput.call(pc,"e <span class='red'>Pointer Empty - fcTitle (from within paragraph)</span><br/><pre>"
                                .concat(HTMLEditFormat.call(pc,Caster.toString(pc.us().get(FCTITLE)))).concat("</pre> <br/><br/>"));
                            }
                        }
                        // only when a following segment exists to take the notes from
                        if((Operator.compare(pc.us().get(SEGMENTS_COUNT), Caster.toDoubleValue(pc.us().get(I)) + 1.0))<0?false:true) {
                            // Notes come from the following segment, so the last segment only ever
                            // supplies notes for the one before it. For "Q1:A1", CR, "Q2:A2", pass
                            // 1 yields title "Q1" and notes "A1". Pass 2 yields title "Q2", but
                            // "A2" has no break or period, so its notes stay empty and nothing is
                            // inserted.
                            pc.us().set(FCNOTESRAW,ListGetAt.call(pc,Caster.toString(pc.get(pc.us().getCollection(LOCAL),NOTES)), Caster.toDoubleValue(pc.us().get(I)) + 1.0, Caster.toString(pc.us().get(PTYPE))));
                            if(Caster.toBooleanValue(pc.argumentsScope().get(DEBUG))) {
                                WriteOutput.call(pc,"f <span class='red'>fcNotesRaw:</span> <pre>"
                                .concat(HTMLEditFormat.call(pc,Caster.toString(pc.us().get(FCNOTESRAW)))).concat("</pre><br/>"));
                            }
                            // Position of the first CR or LF in the raw notes, or 0; it decides
                            // which of the two cleanup branches runs.
                            pc.us().set(FCD1F, REFind.call(pc,"[\\r\\n]+", Caster.toString(pc.us().get(FCNOTESRAW))));
                            
                            if(Caster.toBooleanValue(pc.argumentsScope().get(DEBUG))) {
                                WriteOutput.call(pc,"g <span class='red'>Line Break Position:</span> "
                                .concat(Caster.toString(pc.us().get(FCD1F))).concat("</br>"));
                            }
                            // Branch for notes that contain a hard line break.
                            if((Operator.compare(pc.us().get(FCD1F), 0.0))<=0?false:true) {
                                if(Caster.toBooleanValue(pc.argumentsScope().get(DEBUG))) {
                                    WriteOutput.call(pc,"h <span class='red'>@@ at least one hard breaks [\\r\\n] found in this segment</span><br/>");
                                }
                                // Left with the break position keeps the break character itself.
                                // The Trim after both branches removes it.
                                pc.us().set(FCNOTES,Left.call(pc,Caster.toString(pc.us().get(FCNOTESRAW)), Caster.toDoubleValue(pc.us().get(FCD1F))));
                                if(Caster.toBooleanValue(pc.argumentsScope().get(DEBUG))) {
                                    WriteOutput.call(pc,"i <span class='red'>fcNotes (text left of hard break):</span> <pre>"
                                    .concat(HTMLEditFormat.call(pc,Caster.toString(pc.us().get(FCNOTES)))).concat("</pre><br/>"));
                                }
                                // In stripTags any action other than "preserve" keeps the listed
                                // tags and removes every other tag. This call therefore keeps b,
                                // i, strong, u and strike markup in the title and drops the rest.
                                pc.us().set(FCTITLE,Trim.call(pc,Caster.toString(pc.getFunctionWithNamedValues(pc.us(),FN_STRIP_TAGS,new Object[]{FunctionValueImpl.newInstance("STR", pc.us().get(FCTITLE)),FunctionValueImpl.newInstance("ACTION", "strip"),FunctionValueImpl.newInstance("TAGLIST", "b,i,strong,u,strike")}))));
                                // Runs after the Trim above, so a leading or trailing non-breaking
                                // space becomes a space that only the final Trim removes.
                                pc.us().set(FCTITLE,REReplace.call(pc,Caster.toString(pc.us().get(FCTITLE)), "&nbsp;", " ", "all"));
                                if(Caster.toBooleanValue(pc.argumentsScope().get(DEBUG))) {
                                    WriteOutput.call(pc,"l <span class='red'>fcTitle (after clean up)</span><br/> <pre>'"
                                    .concat(HTMLEditFormat.call(pc,Caster.toString(pc.us().get(FCTITLE)))).concat("'</pre><br/>"));
                                }
                                // Only the first "&" is found and removed, one character at that
                                // position.
                                pc.us().set(FCF1,Caster.toRef(Find.call(pc,"&", Caster.toString(pc.us().get(FCTITLE)))));
                                
                                // Computed before the "&" is removed. It is used only as a
                                // found-or-not flag, so the one-character shift does not matter.
                                pc.us().set(FCTITLE_PERIODPOS,Caster.toRef(Find.call(pc,".", Caster.toString(pc.us().get(FCTITLE)))));
                                if((Operator.compare(pc.us().get(FCF1), 0.0))<=0?false:true) {
                                    pc.us().set(FCTITLE,RemoveChars.call(pc,Caster.toString(pc.us().get(FCTITLE)), Caster.toDoubleValue(pc.us().get(FCF1)), 1.0));
                                    if(Caster.toBooleanValue(pc.argumentsScope().get(DEBUG))) {
                                        WriteOutput.call(pc,"m <span class='red'>removed & from fcTitle</span><br/><pre>"
                                        .concat(HTMLEditFormat.call(pc,Caster.toString(pc.us().get(FCTITLE)))).concat("</pre> <br/>"));
                                    }
                                }
                                // ListLast keeps the text after the last period and skips empty
                                // items. For "Done. Paris." the items are "Done" and " Paris", so
                                // the title becomes " Paris", trimmed later.
                                if((Operator.compare(pc.us().get(FCTITLE_PERIODPOS), 0.0))<=0?false:true) {
                                    pc.us().set(FCTITLE,ListLast.call(pc,Caster.toString(pc.us().get(FCTITLE)), "."));
                                    if(Caster.toBooleanValue(pc.argumentsScope().get(DEBUG))) {
                                        WriteOutput.call(pc,"n <span class='red'>'.' found! get text to the right</span><br/><pre>"
                                        .concat(HTMLEditFormat.call(pc,Caster.toString(pc.us().get(FCTITLE)))).concat("</pre> <br/>"));
                                    }
                                }
                            }
                            else {
                                // Without a line break, the notes run up to and including the
                                // first period of the next segment. With no period the notes stay
                                // empty and the pair is not inserted.
                                pc.us().set(FCD1F, Caster.toRef(Find.call(pc,".", Caster.toString(pc.us().get(FCNOTESRAW)))));
                                pc.us().set(FCNOTES, "");
                                if((Operator.compare(pc.us().get(FCD1F), 0.0))<=0?false:true) {
                                    pc.us().set(FCNOTES,Left.call(pc,Caster.toString(pc.us().get(FCNOTESRAW)), Caster.toDoubleValue(pc.us().get(FCD1F))));
                                }
                                // The leading dot matches any single character, so each
                                // "<div><br>" is removed together with the character before it, as
                                // is every non-breaking space entity.
                                pc.us().set(FCTITLE,REReplace.call(pc,Caster.toString(pc.us().get(FCTITLE)), ".<div><br>|&nbsp;", "", "all"));
                                if(Caster.toBooleanValue(pc.argumentsScope().get(DEBUG))) {
                                    WriteOutput.call(pc,"o <span class='red'>fcTitle (after clean up via inside paragraph)</span><br/><pre>"
                                    .concat(HTMLEditFormat.call(pc,Caster.toString(pc.us().get(FCTITLE)))).concat("</pre><br/>"));
                                }
                                pc.us().set(FCF1,Caster.toRef(Find.call(pc,"&", Caster.toString(pc.us().get(FCTITLE)))));
                                pc.us().set(FCTITLE_PERIODPOS,Caster.toRef(Find.call(pc,".", Caster.toString(pc.us().get(FCTITLE)))));
                                if((Operator.compare(pc.us().get(FCF1), 0.0))<=0?false:true) {
                                    pc.us().set(FCTITLE,RemoveChars.call(pc,Caster.toString(pc.us().get(FCTITLE)), Caster.toDoubleValue(pc.us().get(FCF1)), 1.0));
                                    // A paragraph "&" in the title overrides the period cut above
                                    // and takes the whole raw next segment as notes. It must run
                                    // after the period cut for that reason.
                                    pc.us().set(FCNOTES, pc.us().get(FCNOTESRAW));
                                    if(Caster.toBooleanValue(pc.argumentsScope().get(DEBUG))) {
                                        WriteOutput.call(pc,"p <span class='red'>& found inside fcTitle var and attempt to remove it</span><br/><pre>"
                                        .concat(HTMLEditFormat.call(pc,Caster.toString(pc.us().get(FCTITLE)))).concat("</pre><br/>"));
                                    }
                                }
                                if((Operator.compare(pc.us().get(FCTITLE_PERIODPOS), 0.0))<=0?false:true) {
                                    pc.us().set(FCTITLE,ListLast.call(pc,Caster.toString(pc.us().get(FCTITLE)), "."));
                                    if(Caster.toBooleanValue(pc.argumentsScope().get(DEBUG))) {
                                        WriteOutput.call(pc,"q <span class='red'>. found inside fcTitle var</span><br/><pre>"
                                        .concat(HTMLEditFormat.call(pc,Caster.toString(pc.us().get(FCTITLE)))).concat("</pre><br/>"));
                                    }
                                }
                            }
                            pc.us().set(FCTITLE,Trim.call(pc,Caster.toString(pc.us().get(FCTITLE))));
                            pc.us().set(FCNOTES,Trim.call(pc,Caster.toString(pc.us().get(FCNOTES))));
                            // For the "--" delimiter only numeric titles such as "1492" are kept.
                            // Any other title blanks both values, so no row is written for that
                            // pass.
                            if(((Operator.compare(pc.us().get(PTYPE), "--"))!=0?false:true
                                && (Operator.compare(IsNumeric.call(pc,pc.us().get(FCTITLE)),false))!=0?false:true
                            )) {
                                pc.us().set(FCTITLE, "");
                                pc.us().set(FCNOTES, "");
                            }
                            if(Caster.toBooleanValue(pc.argumentsScope().get(DEBUG))) {
                                WriteOutput.call(pc,"r <span class='red'>fcTitle</span><br/><span style='color:green'><pre>'"
                                .concat(HTMLEditFormat.call(pc,Caster.toString(pc.us().get(FCTITLE)))).concat("'</pre></span></br> <span class='red'>fcNotes</span><br/><span style='color:green'><pre>'")
                                .concat(HTMLEditFormat.call(pc,Caster.toString(pc.us().get(FCNOTES)))).concat("'</pre></span> <hr>"));
                            }
                            // Inserts only when the arguments scope has a taid key and both the
                            // title and the notes are non-empty after cleanup.
                            if((StructKeyExists.call(pc,Caster.toStruct(pc.argumentsScope(true)),"taid"))
                            && (((Operator.compare(Len.call(pc,Caster.toString(pc.us().get(FCTITLE))),0.0))<=0?false:true 
                            && (Operator.compare(Len.call(pc,Caster.toString(pc.us().get(FCNOTES))),0.0))<=0?false:true))
                            ) {
                                pc.us().set(FCTITLE,REReplace.call(pc,Caster.toString(pc.us().get(FCTITLE)), "<div>", "", "all"));
                                // Arguments are passed by position as title, notes, taid, type and
                                // action. SUCCESS is overwritten on each insert, so it ends up
                                // holding only the last call's struct.
                                pc.set(pc.touch(pc.us(),RESULT),SUCCESS,pc.getFunction(pc.us(),FN_INSERT_SUB_NOTE,new Object[]{pc.us().get(FCTITLE),pc.us().get(FCNOTES),pc.argumentsScope().get(TAID),pc.argumentsScope().get(TYPE),pc.argumentsScope().get(ACTION)}));
                            }
                        }
                        // postfix increment of I; the previous value is not used
                        double previousIndex = Caster.toDoubleValue(pc.us().set(I, Caster.toDouble(Caster.toDoubleValue(pc.us().get(I)) + 1.0))) - 1.0;
                    }
                }
            }
            
        }
        pc.write("\n    \n    ");
        // debug is a string argument defaulting to "false", cast to boolean here as in every debug
        // check above.
        if(Caster.toBooleanValue(pc.argumentsScope().get(DEBUG))) {
            pc.write("\n    \t");
            CFTagCore __cfDump=(CFTagCore) pc.use("railo.runtime.tag.CFTagCore");
            try{
                __cfDump.hasBody(false);
                __cfDump.setDynamicAttribute(null, "var", pc.us().get(RESULT));
                __cfDump.set__isweb(false);
                __cfDump.set__name("Dump");
                __cfDump.set__filename("Dump.cfc");
                __cfDump.doStartTag();
                // A SKIP_PAGE result from the end tag aborts the rest of the page.
                if(__cfDump.doEndTag()==Tag.SKIP_PAGE) throw Abort.newInstance(Abort.SCOPE_PAGE);
            }
            finally {
                // The pooled tag instance goes back to the page context even when the dump throws.
                pc.reuse(__cfDump);
            }
            pc.write("\n    ");
        }
        pc.write("\n \n\t\t \n\t\n     \n\n\t");
        return pc.us().get(RESULT);
        
    }

    /**
     * fullLeft. Copies text into STR and its length into COUNT, then replaces the variables-scope
     * fullLeft entry with a new UDF built from fullLeftCopyProperties, and returns an empty RESULT
     * struct.
     */
    private final Object udf1(PageContext pc) throws Throwable {
        pc.write("\n \t\t\n\t \n \t\t\t\n\t\t");
        pc.localScope().set(RESULT,StructNew.call(pc));
        pc.write("\n\t\t");
        pc.localScope().set(LOCAL,StructNew.call(pc));
        pc.write("\n\n\t\t");
        if(1!=0) {
            pc.us().set(STR,pc.argumentsScope().get(TEXT));
            pc.us().set(COUNT,Caster.toRef(Len.call(pc,Caster.toString(pc.argumentsScope().get(TEXT)))));
            pc.variablesScope().set(FN_FULL_LEFT,new UDFImpl(fullLeftCopyProperties));
        }
        pc.write("\n \n\n\t\t");
        return pc.us().get(RESULT);
        
    }

    /**
     * Signature of insertSubNote, routed by index 2 to udf2; all five string arguments are
     * required and have no defaults.
     */
    private final UDFProperties insertSubNoteProperties=new UDFProperties(
        this
        ,new FunctionArgument[]
        {
            new FunctionArgumentImpl(FC_TITLE_PARAM,"string",(short)7,true,0,true,"", "", null),
            new FunctionArgumentImpl(FC_NOTES_PARAM,"string",(short)7,true,0,true,"", "", null),
            new FunctionArgumentImpl(TAID_PARAM,"string",(short)7,true,0,true,"", "", null),
            new FunctionArgumentImpl(TYPE_PARAM,"string",(short)7,true,0,true,"", "", null),
            new FunctionArgumentImpl(ACTION_PARAM,"string",(short)7,true,0,true,"", "", null)
        }
        ,2
        ,"insertSubNote"
        ,(short)0
        ,null
        ,true
        ,false
        ,1
        ,""
        ,""
        ,"Insert SubNote in Database"
        ,null
        ,null
        ,null
        
    );
    

    /**
     * insertSubNote. With action "Insert" it writes the row directly. With any other action it
     * first looks up the title and inserts only when no row has it. It returns RESULT with STATUS.
     */
    private final Object udf2(PageContext pc) throws Throwable {
        pc.write("\n \t\t\n \t\t\n \t\t\n \t\t\n \t\t\n\t \n \t\t\t\n\t\t");
        pc.localScope().set(RESULT,StructNew.call(pc));
        pc.write("\n\t\t");
        pc.localScope().set(LOCAL,StructNew.call(pc));
        pc.write("\n\n\n\t\t");
        // STATUS turns true only after the query tags of the chosen branch have returned.
        pc.set(pc.touch(pc.us(),RESULT),STATUS,Caster.toBoolean(false));
        pc.write("\n\t\t\n\t\t\n\t\t");
        // Anything other than "Insert", including the "Update" default that getFlashcards passes
        // on, takes the duplicate-checking path.
        if((Operator.compare(pc.argumentsScope().get(ACTION), "Insert"))!=0?false:true) {
            pc.write("\n\t\t\n\t\t\t");
            // Paired with outputEnd in finally, so output mode is restored even when the query
            // throws.
            pc.outputStart();
            try {
                Query __cfquery=(Query) pc.use("railo.runtime.tag.Query");
                try{
                    int __cfquery_eval;
                    // Text written inside the tag body forms the SQL statement, and the nested
                    // queryparam tags add bound values at their positions in it.
                    if((__cfquery_eval=__cfquery.doStartTag())!=Tag.SKIP_BODY) {
                        pc.initBody(__cfquery, __cfquery_eval);
                        try {
                            do {
                                pc.write("\n\t\t\tINSERT INTO subnote (subnotename,subnotes,parentid ");
                                // The column list and the value list must agree. The extra
                                // subnotetype column here is matched by the extra value written
                                // under the same timeline test further down.
                                if((Operator.compare(pc.argumentsScope().get(TYPE), "timeline"))!=0?false:true) {
                                    pc.write(",subnotetype");
                                }
                                pc.write(" )\n\t\t\tVALUES (\n\t\t\t\t\t\t");
                                QueryParam __cfqueryparam=(QueryParam) pc.use("railo.runtime.tag.QueryParam");
                                try{
                                    __cfqueryparam.setValue(pc.argumentsScope().get(FCTITLE));
                                    __cfqueryparam.setCfsqltype("CF_SQL_VARCHAR");
                                    // The title is bound as VARCHAR with a maximum length of 90.
                                    __cfqueryparam.setMaxlength(90.0);
                                    __cfqueryparam.doStartTag();
                                    if(__cfqueryparam.doEndTag()==Tag.SKIP_PAGE) {
                                        throw Abort.newInstance(Abort.SCOPE_PAGE);
                                    }
                                }
                                finally {
                                    pc.reuse(__cfqueryparam);
                                }
                                pc.write(",\n\t\t\t\t\t\t'");
                                pc.writePSQ(pc.argumentsScope().get(FCNOTES));
                                pc.write("',\n\t\t\t\t\t\t");
                                QueryParam __cfqueryparam1=(QueryParam) pc.use("railo.runtime.tag.QueryParam");
                                try{
                                    // The parent id comes from taid and is bound as an integer.
                                    __cfqueryparam1.setValue(pc.argumentsScope().get(TAID));
                                    __cfqueryparam1.setCfsqltype("CF_SQL_INTEGER");
                                    __cfqueryparam1.doStartTag();
                                    if(__cfqueryparam1.doEndTag()==Tag.SKIP_PAGE) {
                                        throw Abort.newInstance(Abort.SCOPE_PAGE);
                                    }
                                }
                                finally {
                                    pc.reuse(__cfqueryparam1);
                                }
                                pc.write("\n\t\t\t\t\t\t");
                                if((Operator.compare(pc.argumentsScope().get(TYPE), "timeline"))!=0?false:true) {
                                    pc.write("\n\t\t\t\t\t\t,");
                                    QueryParam __cfqueryparam2=(QueryParam) pc.use("railo.runtime.tag.QueryParam");
                                    try{
                                        // Timeline rows get the constant 2 in subnotetype.
                                        __cfqueryparam2.setValue("2");
                                        __cfqueryparam2.setCfsqltype("CF_SQL_INTEGER");
                                        __cfqueryparam2.doStartTag();
                                        if(__cfqueryparam2.doEndTag()==Tag.SKIP_PAGE) {
                                            throw Abort.newInstance(Abort.SCOPE_PAGE);
                                        }
                                    }
                                    finally {
                                        pc.reuse(__cfqueryparam2);
                                    }
                                    pc.write("\n\t\t\t\t\t\t");
                                }
                                pc.write("\n\t\t\t\t\t)\t\t\t\t\t\t\t \n\t\t\t");
                            }
                            while(__cfquery.doAfterBody()==IterationTag.EVAL_BODY_AGAIN); 
                        }
                        catch(Throwable t) {
                            // Any Throwable from the body is passed to the tag's own doCatch.
                            __cfquery.doCatch(t);
                        }
                        finally {
                            // The body buffer is popped only when the tag asked for buffered
                            // evaluation rather than direct inclusion.
                            if(__cfquery_eval!=Tag.EVAL_BODY_INCLUDE) 
                                pc.popBody();
                            __cfquery.doFinally();
                        }
                    }
                    if(__cfquery.doEndTag()==Tag.SKIP_PAGE) {
                        throw Abort.newInstance(Abort.SCOPE_PAGE);
                    }
                }
                finally {
                    pc.reuse(__cfquery);
                }
            }
            finally {
                pc.outputEnd();
            }
            pc.write("\n\t\t\t\n\t\t\t");
            pc.set(pc.touch(pc.us(),RESULT),STATUS,Caster.toBoolean(true));
            pc.write("\n\t\t\t\n\t\t");
        }
        else {
            pc.write("\n\t\t\n\t\t\t");
            pc.outputStart();
            try {
                Query __cfquery=(Query) pc.use("railo.runtime.tag.Query");
                try{
                    // Naming the query findItem makes its result readable later as an unscoped
                    // variable through the FINDITEM key.
                    __cfquery.setName("findItem");
                    int __cfquery_eval;
                    if((__cfquery_eval=__cfquery.doStartTag())!=Tag.SKIP_BODY) {
                        pc.initBody(__cfquery, __cfquery_eval);
                        try {
                            do {
                                // Matches on the exact title only; parent id and type play no part
                                // in the duplicate check.
                                pc.write("\n\t\t\t\tselect * \n\t\t\t\tfrom subnote \n\t\t\t\twhere subnotename = ");
                                QueryParam __cfqueryparam3=(QueryParam) pc.use("railo.runtime.tag.QueryParam");
                                try{
                                    __cfqueryparam3.setValue(pc.argumentsScope().get(FCTITLE));
                                    __cfqueryparam3.setCfsqltype("CF_SQL_VARCHAR");
                                    __cfqueryparam3.setMaxlength(90.0);
                                    __cfqueryparam3.doStartTag();
                                    if(__cfqueryparam3.doEndTag()==Tag.SKIP_PAGE) {
                                        throw Abort.newInstance(Abort.SCOPE_PAGE);
                                    }
                                }
                                finally {
                                    pc.reuse(__cfqueryparam3);
                                }
                                pc.write("\n\t\t\t");
                            }
                            while(__cfquery.doAfterBody()==IterationTag.EVAL_BODY_AGAIN); 
                        }
                        catch(Throwable t) {
                            __cfquery.doCatch(t);
                        }
                        finally {
                            if(__cfquery_eval!=Tag.EVAL_BODY_INCLUDE) 
                                pc.popBody();
                            __cfquery.doFinally();
                        }
                    }
                    if(__cfquery.doEndTag()==Tag.SKIP_PAGE) {
                        throw Abort.newInstance(Abort.SCOPE_PAGE);
                    }
                }
                finally {
                    pc.reuse(__cfquery);
                }
            }
            finally {
                pc.outputEnd();
            }
            pc.write("\n\t\t\t");
            // insert only if no subnote with this title exists yet
            if((Operator.compare(VariableUtilImpl.recordcount(pc,pc.us().getCollection(FINDITEM)),0.0))!=0?false:true) {
                pc.write("\n\t\t\t\t");
                pc.outputStart();
                try {
                    Query __cfquery=(Query) pc.use("railo.runtime.tag.Query");
                    try{
                        int __cfquery_eval;
                        if((__cfquery_eval=__cfquery.doStartTag())!=Tag.SKIP_BODY) {
                            pc.initBody(__cfquery, __cfquery_eval);
                            try {
                                do {
                                    // The same insert as the Insert branch; both copies must
                                    // change together.
                                    pc.write("\n\t\t\t\t\tINSERT INTO subnote (subnotename,subnotes,parentid ");
                                    if((Operator.compare(pc.argumentsScope().get(TYPE), "timeline"))!=0?false:true) {
                                        pc.write(",subnotetype");
                                    }
                                    pc.write(" )\n\t\t\t\t\tVALUES (\n\t\t\t\t\t\t\t\t");
                                    QueryParam __cfqueryparam5=(QueryParam) pc.use("railo.runtime.tag.QueryParam");
                                    try{
                                        __cfqueryparam5.setValue(pc.argumentsScope().get(FCTITLE));
                                        __cfqueryparam5.setCfsqltype("CF_SQL_VARCHAR");
                                        __cfqueryparam5.setMaxlength(90.0);
                                        __cfqueryparam5.doStartTag();
                                        if(__cfqueryparam5.doEndTag()==Tag.SKIP_PAGE) {
                                            throw Abort.newInstance(Abort.SCOPE_PAGE);
                                        }
                                    }
                                    finally {
                                        pc.reuse(__cfqueryparam5);
                                    }
                                    pc.write(",\n\t\t\t\t\t\t\t\t'");
                                    pc.writePSQ(pc.argumentsScope().get(FCNOTES));
                                    pc.write("',\n\t\t\t\t\t\t\t\t");
                                    QueryParam __cfqueryparam6=(QueryParam) pc.use("railo.runtime.tag.QueryParam");
                                    try{
                                        __cfqueryparam6.setValue(pc.argumentsScope().get(TAID));
                                        __cfqueryparam6.setCfsqltype("CF_SQL_INTEGER");
                                        __cfqueryparam6.doStartTag();
                                        if(__cfqueryparam6.doEndTag()==Tag.SKIP_PAGE) {
                                            throw Abort.newInstance(Abort.SCOPE_PAGE);
                                        }
                                    }
                                    finally {
                                        pc.reuse(__cfqueryparam6);
                                    }
                                    pc.write("\n\t\t\t\t\t\t\t\t");
                                    if((Operator.compare(pc.argumentsScope().get(TYPE), "timeline"))!=0?false:true) {
                                        pc.write("\n\t\t\t\t\t\t\t\t,");
                                        QueryParam __cfqueryparam7=(QueryParam) pc.use("railo.runtime.tag.QueryParam");
                                        try{
                                            __cfqueryparam7.setValue("2");
                                            __cfqueryparam7.setCfsqltype("CF_SQL_INTEGER");
                                            __cfqueryparam7.doStartTag();
                                            if(__cfqueryparam7.doEndTag()==Tag.SKIP_PAGE) {
                                                throw Abort.newInstance(Abort.SCOPE_PAGE);
                                            }
                                        }
                                        finally {
                                            pc.reuse(__cfqueryparam7);
                                        }
                                        pc.write("\n\t\t\t\t\t\t\t\t");
                                    }
                                    pc.write("\n\t\t\t\t\t\t\t)\t\t\t\t\t\t\t \n\t\t\t\t");
                                }
                                while(__cfquery.doAfterBody()==IterationTag.EVAL_BODY_AGAIN); 
                            }
                            catch(Throwable t) {
                                __cfquery.doCatch(t);
                            }
                            finally {
                                if(__cfquery_eval!=Tag.EVAL_BODY_INCLUDE) 
                                    pc.popBody();
                                __cfquery.doFinally();
                            }
                        }
                        if(__cfquery.doEndTag()==Tag.SKIP_PAGE) {
                            throw Abort.newInstance(Abort.SCOPE_PAGE);
                        }
                    }
                    finally {
                        pc.reuse(__cfquery);
                    }
                }
                finally {
                    pc.outputEnd();
                }
                pc.write("\n\t\t\t");
            }
            pc.write("\t\n\t\t\t\n\t\t\t");
            // Set true whether or not a row was inserted, so a duplicate title still reports
            // STATUS true.
            pc.set(pc.touch(pc.us(),RESULT),STATUS,Caster.toBoolean(true));
            pc.write("\n\t\t\t\n\t\t");
        }
        pc.write("\n\t\t\n\t\t");
        return pc.us().get(RESULT);
        
    }

    /**
     * Signature of stripTags, routed by index 3 to udf3. udfDefaultValue defaults action to
     * "strip" and tagList to "div,br,li,p".
     */
    private final UDFProperties stripTagsProperties=new UDFProperties(
        this
        ,new FunctionArgument[]
        {
            new FunctionArgumentImpl(STR_PARAM,"string",(short)7,true,0,true,"", "Text to be stripped of HTML tags.", null),
            new FunctionArgumentImpl(ACTION_PARAM,"string",(short)7,false,1,true,"", "Tags to strip or perserve. (Optional)", null),
            new FunctionArgumentImpl(TAG_LIST_PARAM,"string",(short)7,false,1,true,"", "Tags to strip or perserve. (Optional)", null)
        }
        ,3
        ,"stripTags"
        ,(short)0
        ,null
        ,true
        ,false
        ,1
        ,""
        ,""
        ,"Strip HTML Tags from text"
        ,null
        ,null
        ,null
        
    );
    

    /**
     * stripTags. Returns the processed string directly, not a struct.
     */
    private final Object udf3(PageContext pc) throws Throwable {
        pc.write("\n \t\t\n \t\t\n \t\t\n \t\t\n \t\t\t\n\t\t");
        pc.localScope().set(RESULT,StructNew.call(pc));
        pc.write("\n\t\t");
        pc.localScope().set(LOCAL,StructNew.call(pc));
        pc.write("\n\t\t\n\t\t");
        if(1!=0) {
            pc.localScope().set(I, Caster.toDouble(1.0));
            pc.localScope().set(STR,pc.argumentsScope().get(STR));
            pc.localScope().set(ACTION,pc.argumentsScope().get(ACTION));
            pc.localScope().set(TAGLIST,pc.argumentsScope().get(TAGLIST));
            pc.localScope().set(TAG,"");
            // The action is trimmed and lowercased before comparison, so " Preserve " also selects
            // this branch, which removes only the listed tags.
            if((Operator.compare(Trim.call(pc,LCase.call(pc,Caster.toString(pc.us().get(ACTION)))), "preserve"))!=0?false:true) {
                pc.us().set(I, Caster.toDouble(1.0));
                while((Operator.compare(pc.us().get(I), ListLen.call(pc,Caster.toString(pc.us().get(TAGLIST)))))>0?false:true) {
                    pc.us().set(TAG,ListGetAt.call(pc,Caster.toString(pc.us().get(TAGLIST)), Caster.toDoubleValue(pc.us().get(I))));
                    // The pattern matches any tag whose name starts with the list item,
                    // case-insensitively. The item "b" therefore also removes "<br>" and
                    // "<blockquote>".
                    pc.us().set(STR,REReplaceNoCase.call(pc,Caster.toString(pc.us().get(STR)), "</?".concat(Caster.toString(pc.us().get(TAG))).concat(".*?>"), "", "ALL"));
                    pc.us().set(I, Caster.toDouble(Caster.toDoubleValue(pc.us().get(I)) + 1.0));
                }
            }
            else {
                // protect the listed tags with placeholders, strip all other tags, then restore them
                if((Operator.compare(pc.us().get(TAGLIST), ""))==0?false:true) {
                    pc.us().set(I, Caster.toDouble(1.0));
                    while((Operator.compare(pc.us().get(I), ListLen.call(pc,Caster.toString(pc.us().get(TAGLIST)))))>0?false:true) {
                        pc.us().set(TAG,ListGetAt.call(pc,Caster.toString(pc.us().get(TAGLIST)), Caster.toDoubleValue(pc.us().get(I))));
                        // The captured tag body, including any leading slash, is wrapped in marker
                        // text that has no angle brackets, so the general strip below cannot match
                        // it.
                        pc.us().set(STR,REReplaceNoCase.call(pc,Caster.toString(pc.us().get(STR)), "<(/?".concat(Caster.toString(pc.us().get(TAG))).concat(".*?)>"), "___TEMP___NOSTRIP___\\1___TEMP___ENDNOSTRIP___", "ALL"));
                        pc.us().set(I, Caster.toDouble(Caster.toDoubleValue(pc.us().get(I)) + 1.0));
                    }
                }
                // Case-insensitive removal of every tag that begins with a letter after an
                // optional slash; a "<" followed by a space or digit is left alone.
                pc.us().set(STR,REReplaceNoCase.call(pc,Caster.toString(pc.us().get(STR)), "</{0,1}[A-Z].*?>", "", "ALL"));
                // Restoring the markers must come after the general strip. For "<p><b>Hi</b></p>"
                // with tagList "b", the result is "<b>Hi</b>".
                pc.us().set(STR,Replace.call(pc,Caster.toString(pc.us().get(STR)), "___TEMP___NOSTRIP___", "<", "ALL"));
                pc.us().set(STR,Replace.call(pc,Caster.toString(pc.us().get(STR)), "___TEMP___ENDNOSTRIP___", ">", "ALL"));
            }
            pc.us().set(RESULT, pc.us().get(STR));
            
        }
        pc.write("\n\n\t");
        return pc.us().get(RESULT);
        
    }

    /**
     * Signature of stripNonPrintable, routed by index 4 to udf4, with sub defaulting to "--".
     */
    private final UDFProperties stripNonPrintableProperties=new UDFProperties(
        this
        ,new FunctionArgument[]
        {
            new FunctionArgumentImpl(STR_PARAM,"string",(short)7,true,0,true,"", "String to be stripped of non printable ASCII characters.", null),
            new FunctionArgumentImpl(SUB_PARAM,"string",(short)7,false,1,true,"", "String to replace stripped text with.", null)
        }
        ,4
        ,"stripNonPrintable"
        ,(short)0
        ,null
        ,true
        ,false
        ,1
        ,""
        ,""
        ,"Strip non printable ASCII characters from text"
        ,null
        ,null
        ,null
        
    );
    

    private final Object udf4(PageContext pc) throws Throwable {
        pc.write("\n \t\t\n \t\t\n \t\t\n \t\t\t\n\t\t");
        pc.localScope().set(RESULT, "");
        pc.write("\n\t\t\n\t\t");
        if(1!=0) {
            pc.us().set(STR,pc.argumentsScope().get(STR));
            pc.us().set(SUB,pc.argumentsScope().get(SUB));
            // Each run of characters outside code points 0x00 to 0x95 becomes one copy of sub. For
            // example, "café" with the default gives "caf--", while CR, LF and other control
            // characters are kept.
            pc.us().set(STR,REReplace.call(pc,Caster.toString(pc.us().get(STR)), "[^\\x00-\\x95]+", Caster.toString(pc.us().get(SUB)), "ALL"));
            pc.us().set(RESULT, pc.us().get(STR));
            
        }
        pc.write("\n\n\t");
        return pc.us().get(RESULT);
        
    }

    /**
     * Two untyped required arguments, str and count; these properties are used only by the UDF
     * that udf1 creates.
     */
    private final UDFProperties fullLeftCopyProperties=new UDFProperties(
        this
        ,new FunctionArgument[]
        {
            new FunctionArgumentImpl(STR,"any",(short)0,true,0,true,"", "", null),
            new FunctionArgumentImpl(COUNT,"any",(short)0,true,0,true,"", "", null)
        }
        ,5
        ,"fullLeft"
        ,(short)0
        ,null
        ,true
        ,false
        ,1
        ,""
        ,""
        ,""
        ,null
        ,null
        ,null
        
    );
    

    /**
     * Dispatches on the index stored in the function's UDFProperties: 0 getFlashcards, 1 fullLeft,
     * 2 insertSubNote, 3 stripTags, 4 stripNonPrintable. Any other index returns null.
     */
    public final Object udfCall(PageContext pc, UDF udf, int index) throws Throwable {
        switch(index) {
            case 0:
                return udf0(pc);
            case 1:
                return udf1(pc);
            case 2:
                return udf2(pc);
            case 3:
                return udf3(pc);
            case 4:
                return udf4(pc);
        }
        return null;
    }
    /**
     * argindex is the position in the function's argument array, and null means no default. The
     * non-null returns are string defaults applied when the caller omits that argument.
     */
    public final Object udfDefaultValue(PageContext pc, int index, int argindex) throws PageException  {
        if(index==0) {
            if(argindex==0)return null;
            if(argindex==1)return null;
            if(argindex==2)return null;
            // This default sends getFlashcards inserts through the duplicate-title check in
            // insertSubNote.
            if(argindex==3)return "Update";
            // The string "false" here is later cast to boolean for every debug check.
            if(argindex==4)return "false";
        }
        else if(index==1) {
            if(argindex==0)return null;
        }
        else if(index==2) {
            if(argindex==0)return null;
            if(argindex==1)return null;
            if(argindex==2)return null;
            if(argindex==3)return null;
            if(argindex==4)return null;
        }
        else if(index==3) {
            if(argindex==0)return null;
            // With "strip" the listed tags are kept and all others removed, as traced in udf3.
            if(argindex==1)return "strip";
            if(argindex==2)return "div,br,li,p";
        }
        else if(index==4) {
            if(argindex==0)return null;
            // getFlashcards passes an empty sub explicitly, so this default applies only to
            // callers that omit it.
            if(argindex==1)return "--";
        }
        return null;
    }
}
