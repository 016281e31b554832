/*
 * Defines a component with two callable functions that draw a timeline-style graph image: a white
 * canvas with a dashed horizontal base line and one vertical line per data point, each labelled
 * with its year. init stores basePath in the component's variables scope, and genGraph later
 * builds the output file path from it, so init must be called first. genGraph checks the
 * dataPoints array and maps each point's year onto an x position scaled between the smallest and
 * largest year. It staggers the tops of lines that fall close together, writes the image to the
 * path and returns a result struct. The UDFProperties fields, udfCall and udfDefaultValue share
 * method indexes 0 (init) and 1 (genGraph) and the argument positions, so they must change
 * together.
 */
package knb;

import javax.servlet.jsp.tagext.BodyContent;
import javax.servlet.jsp.tagext.Tag;

import railo.runtime.ComponentImpl;
import railo.runtime.ComponentPage;
import railo.runtime.PageContext;
import railo.runtime.exp.Abort;
import railo.runtime.exp.PageException;
import railo.runtime.functions.arrays.ArrayLen;
import railo.runtime.functions.arrays.ArrayMax;
import railo.runtime.functions.arrays.ArrayMin;
import railo.runtime.functions.arrays.ArrayNew;
import railo.runtime.functions.dateTime.DatePart;
import railo.runtime.functions.decision.IsArray;
import railo.runtime.functions.decision.IsDate;
import railo.runtime.functions.decision.IsNumeric;
import railo.runtime.functions.image.ImageDrawLine;
import railo.runtime.functions.image.ImageDrawText;
import railo.runtime.functions.image.ImageNew;
import railo.runtime.functions.image.ImageSetAntialiasing;
import railo.runtime.functions.image.ImageSetDrawingColor;
import railo.runtime.functions.image.ImageSetDrawingStroke;
import railo.runtime.functions.image.ImageWrite;
import railo.runtime.functions.math.Int;
import railo.runtime.functions.other.WriteOutput;
import railo.runtime.functions.string.Len;
import railo.runtime.functions.struct.StructNew;
import railo.runtime.functions.system.CFFunction;
import railo.runtime.op.Caster;
import railo.runtime.op.Operator;
import railo.runtime.tag.CFTagCore;
import railo.runtime.type.Collection;
import railo.runtime.type.FunctionArgument;
import railo.runtime.type.FunctionArgumentImpl;
import railo.runtime.type.FunctionValueImpl;
import railo.runtime.type.KeyImpl;
import railo.runtime.type.UDF;
import railo.runtime.type.UDFProperties;
import railo.runtime.type.scope.Variables;
import railo.runtime.writer.BodyContentUtil;

/** 
* Generate an image with lines and text overlays.
*
* @hint "Generate an image with lines and text overlays"
* @displayName "Generate Graph Image"
*/
 public final class graph_cfc$cf extends ComponentPage {

 	
 	
 	/**
 	 * Describes init as method index 0 with a single basePath argument; the index must match case
 	 * 0 in udfCall and component 0 in udfDefaultValue.
 	 */
 	private final UDFProperties up0=new UDFProperties(this,new FunctionArgument[]{new FunctionArgumentImpl(BASE_PATH_ARG,"string",(short)7,false,0,true,"","Default Path for image location",null)},0,"init",(short)0,null,true,false,1,"","","Initialize Graph Object",null,null,null);
 	/**
 	 * Describes genGraph as method index 1 with nine arguments in this order: imageName,
 	 * imageWidth, imageHeight, drawingColor, strokeWidth, dataPoints, offset_baseLine,
 	 * offset_year, debug. udfDefaultValue returns defaults by these same positions, so reordering
 	 * here needs the same reordering there.
 	 */
 	private final UDFProperties up1=new UDFProperties(this,new FunctionArgument[]{new FunctionArgumentImpl(IMAGE_NAME_ARG,"string",(short)7,false,1,true,"","Set the image name. Defaults to 'graph.gif' Optional.",null),new FunctionArgumentImpl(IMAGE_WIDTH_ARG,"string",(short)7,false,1,true,"","Set the image width. Defaults to 600px. Optional.",null),new FunctionArgumentImpl(IMAGE_HEIGHT_ARG,"string",(short)7,false,1,true,"","Set the image height. Defaults to 300px. Optional.",null),new FunctionArgumentImpl(DRAWING_COLOR_ARG,"string",(short)7,false,1,true,"","Set the drawing color. Defaults to 'black'. Optional.",null),new FunctionArgumentImpl(STROKE_WIDTH_ARG,"string",(short)7,false,1,true,"","Set the line drawing stroke width. Defaults to 2. Optional.",null),new FunctionArgumentImpl(DATA_POINTS_ARG,"array",(short)1,false,1,true,"","Data for the image vertical lines.",null),new FunctionArgumentImpl(OFFSET_BASE_LINE_ARG,"string",(short)7,false,1,true,"","Offset (from bottom of image) to place base horizontal line.",null),new FunctionArgumentImpl(OFFSET_YEAR_ARG,"string",(short)7,false,1,true,"","Offset (from bottom of image) to place YEAR text.",null),new FunctionArgumentImpl(DEBUG_ARG,"string",(short)7,false,1,true,"","Set to TRUE to show debugging info",null)},1,"genGraph",(short)8,null,true,false,1,"","","Generate Graph Image",null,null,null);
 	
 	
 	
 	
 	/**
 	 * Names under which the two functions are registered, followed by the keys of their declared
 	 * arguments.
 	 */
 	private static final Collection.Key INIT=KeyImpl.getInstance("INIT");
 	private static final Collection.Key BASE_PATH_ARG=KeyImpl.getInstance("basePath"); 	
 	private static final Collection.Key GEN_GRAPH=KeyImpl.getInstance("GENGRAPH");
	private static final Collection.Key IMAGE_NAME_ARG=KeyImpl.getInstance("imageName");
	private static final Collection.Key IMAGE_WIDTH_ARG=KeyImpl.getInstance("imageWidth");
	private static final Collection.Key IMAGE_HEIGHT_ARG=KeyImpl.getInstance("imageHeight");
	private static final Collection.Key DRAWING_COLOR_ARG=KeyImpl.getInstance("drawingColor");
	private static final Collection.Key STROKE_WIDTH_ARG=KeyImpl.getInstance("strokeWidth");
	private static final Collection.Key DATA_POINTS_ARG=KeyImpl.getInstance("dataPoints");
	private static final Collection.Key OFFSET_BASE_LINE_ARG=KeyImpl.getInstance("offset_baseLine");
	private static final Collection.Key OFFSET_YEAR_ARG=KeyImpl.getInstance("offset_year");
	private static final Collection.Key DEBUG_ARG=KeyImpl.getInstance("debug");	
	
	/**
	 * Keys for the names genGraph reads and writes while it runs: the result struct and its
	 * fields, image settings, loop counters and layout values.
	 */
	private static final Collection.Key BASEPATH=KeyImpl.getInstance("BASEPATH");
	private static final Collection.Key THIS=KeyImpl.getInstance("THIS");
	private static final Collection.Key RESULT=KeyImpl.getInstance("RESULT");
	private static final Collection.Key LOCAL=KeyImpl.getInstance("LOCAL");
	
	private static final Collection.Key STATUS=KeyImpl.getInstance("STATUS");
	private static final Collection.Key VALID=KeyImpl.getInstance("VALID");
	private static final Collection.Key MESSAGE=KeyImpl.getInstance("MESSAGE");
	private static final Collection.Key DATAPOINTS=KeyImpl.getInstance("DATAPOINTS");
	private static final Collection.Key MYIMAGEPATH=KeyImpl.getInstance("MYIMAGEPATH");
	private static final Collection.Key IMAGENAME=KeyImpl.getInstance("IMAGENAME");
	private static final Collection.Key MYIMAGEDRAFT=KeyImpl.getInstance("MYIMAGEDRAFT");
	private static final Collection.Key IMAGEWIDTH=KeyImpl.getInstance("IMAGEWIDTH");
	private static final Collection.Key IMAGEHEIGHT=KeyImpl.getInstance("IMAGEHEIGHT");
	private static final Collection.Key DRAWINGCOLOR=KeyImpl.getInstance("DRAWINGCOLOR");
	
	private static final Collection.Key STROKEATTR=KeyImpl.getInstance("STROKEATTR");
	private static final Collection.Key WIDTH=KeyImpl.getInstance("WIDTH");
	private static final Collection.Key STROKEWIDTH=KeyImpl.getInstance("STROKEWIDTH");
	private static final Collection.Key ENDCAPS=KeyImpl.getInstance("ENDCAPS");
	private static final Collection.Key DASHPATTERN=KeyImpl.getInstance("DASHPATTERN");
	/**
	 * Positions 1 and 2 of the dash pattern array; CFML arrays start at 1.
	 */
	private static final Collection.Key ONE=KeyImpl.getInstance("1");
	private static final Collection.Key TWO=KeyImpl.getInstance("2");
	private static final Collection.Key DASHARRAY=KeyImpl.getInstance("DASHARRAY");
	private static final Collection.Key OFFSET_BASELINE=KeyImpl.getInstance("OFFSET_BASELINE");
	private static final Collection.Key LINESARRAY=KeyImpl.getInstance("LINESARRAY");
	private static final Collection.Key LINESTRNSARRAY=KeyImpl.getInstance("LINESTRNSARRAY");
	private static final Collection.Key I=KeyImpl.getInstance("I");
	private static final Collection.Key X=KeyImpl.getInstance("X");
	/**
	 * Lower-case keys read from, or written back into, each dataPoints element: year, title,
	 * offsetX and offsetY.
	 */
	private static final Collection.Key YEAR=KeyImpl.getInstance("year");
	private static final Collection.Key DEBUG=KeyImpl.getInstance("DEBUG");
	private static final Collection.Key YEAR_TEXTATTR=KeyImpl.getInstance("YEAR_TEXTATTR");
	private static final Collection.Key UNDERLINE=KeyImpl.getInstance("UNDERLINE");
	private static final Collection.Key SIZE=KeyImpl.getInstance("SIZE");
	private static final Collection.Key FONT=KeyImpl.getInstance("FONT");
	private static final Collection.Key STYLE=KeyImpl.getInstance("STYLE");
	private static final Collection.Key TITLE_TEXTATTR=KeyImpl.getInstance("TITLE_TEXTATTR");
	private static final Collection.Key LXT=KeyImpl.getInstance("LXT");
	private static final Collection.Key LY=KeyImpl.getInstance("LY");
	private static final Collection.Key IWIDTH=KeyImpl.getInstance("IWIDTH");
	private static final Collection.Key IHEIGHT=KeyImpl.getInstance("IHEIGHT");
	private static final Collection.Key AMIN=KeyImpl.getInstance("AMIN");
	private static final Collection.Key AMAX=KeyImpl.getInstance("AMAX");
	private static final Collection.Key P=KeyImpl.getInstance("P");
	private static final Collection.Key D=KeyImpl.getInstance("D");
	private static final Collection.Key F=KeyImpl.getInstance("F");
	private static final Collection.Key ARRLEN=KeyImpl.getInstance("ARRLEN");
	private static final Collection.Key XT=KeyImpl.getInstance("XT");
	private static final Collection.Key OFFSET_X=KeyImpl.getInstance("offsetX");
	private static final Collection.Key SLXT=KeyImpl.getInstance("SLXT");
	private static final Collection.Key TXT=KeyImpl.getInstance("TXT");
	private static final Collection.Key OFFSET=KeyImpl.getInstance("OFFSET");
	private static final Collection.Key TITLE=KeyImpl.getInstance("title");
	private static final Collection.Key OFFSET_Y=KeyImpl.getInstance("offsetY");
	private static final Collection.Key IMAGE=KeyImpl.getInstance("IMAGE");
	




	

public final int getVersion(){return 3010201;}
public final long getSourceLastModified(){return 1431056058000L;}
public final long getCompileTime(){return 1431323005659L;}

/**
 * Builds the component instance with its hint and display name, then registers its functions
 * through initComponent before returning it.
 */
public final ComponentImpl newInstance(PageContext pc,String callPath, boolean isRealPath) throws PageException {
	ComponentImpl cfc=new ComponentImpl((ComponentPage) this,Caster.toBoolean(true),false,"","","Generate an image with lines and text overlays","Generate Graph Image",callPath,isRealPath,"",null);
	initComponent(pc,cfc);
	return cfc;
}
/**
 * Runs the component body once per instance. When the component does not allow output, a body
 * buffer is pushed so any text written here is caught and then discarded by clearAndPop at the
 * end.
 */
public final void initComponent(PageContext pageContext,ComponentImpl cfc) throws PageException {
	Variables hasVariables=null;
	BodyContent out=cfc.getOutput()?null:pageContext.pushBody();
	cfc.init(pageContext,this);
	
	// setMode returns the previous mode, which the finally block restores even if registration
	// fails.
	int localMode=pageContext.us().setMode(0);
	try {
		hasVariables=cfc.beforeCall(pageContext);
		// Both functions must be registered before checkInterface runs, so the component is
		// checked with its full set of methods.
		cfc.registerUDF(INIT,up0);
		cfc.registerUDF(GEN_GRAPH,up1);
		
		cfc.checkInterface(pageContext,this);

pageContext.write("\n\n\n\n");
pageContext.write("\n\t\n\t\n\n");
pageContext.write("\n\n");
	} catch(Throwable t){
		// On failure the buffered output is flushed and popped before rethrowing, so the body
		// stack is left balanced; the closing clearAndPop is then skipped.
		BodyContentUtil.flushAndPop(pageContext,out);
		throw Caster.toPageException(t);
	} finally {
		pageContext.us().setMode(localMode);
		cfc.afterConstructor(pageContext,hasVariables);
	}
	
	BodyContentUtil.clearAndPop(pageContext,out);
}





/**
 * Dispatches a call by the method index from UDFProperties: 0 runs init, 1 runs genGraph, and any
 * other index returns null.
 */
public final Object udfCall(PageContext pageContext,UDF udf,int methodIndex) throws Throwable{
	
	switch(methodIndex){
		case 0:
			// method init 
			
			pageContext.write("\n\t\n\t\n\t");
			
			// Copies the basePath argument into the variables scope, where it lasts across calls;
			// genGraph reads it from there to build the image path.
			pageContext.variablesScope().set(BASEPATH, pageContext.argumentsScope().get(BASEPATH));
pageContext.write("\n\t\n\t");
	// Returns the component itself, so init can be chained straight into genGraph.
	return pageContext.us().get(THIS);
		case 1:
			// method genGraph 
			
			pageContext.write("\n    \n    \n    \n    \n    \n    \n\n\t\n\t\n\n\t\n\n\n    \t\n    ");
// The result struct is what genGraph returns; on invalid input it keeps status false and carries
// the reason in its message.
pageContext.localScope().set(RESULT,StructNew.call(pageContext));
pageContext.write("\n    ");
pageContext.localScope().set(LOCAL,StructNew.call(pageContext));
pageContext.write("\n   \n   \n    \n   \n    ");
if(true){
pageContext.set(pageContext.touch(pageContext.us(),RESULT),STATUS,Caster.toBoolean(false));
pageContext.set(pageContext.touch(pageContext.us(),RESULT),VALID,Caster.toBoolean(false));
pageContext.set(pageContext.touch(pageContext.us(),RESULT),MESSAGE,"");
// A non-array dataPoints leaves valid false, so the drawing block below is skipped and only the
// message is returned.
if((IsArray.call(pageContext,pageContext.argumentsScope().get(DATAPOINTS))?0:1)!=0) {
pageContext.set(pageContext.touch(pageContext.us(),RESULT),MESSAGE,"argument DataPoints is not an array");
} 
else if((Operator.compare(ArrayLen.call(pageContext,Caster.toArray(pageContext.argumentsScope().get(DATAPOINTS))),0.0)!=0?0:1)!=0) {
pageContext.set(pageContext.touch(pageContext.us(),RESULT),MESSAGE,"argument DataPoints array is empty.");
} 
else {
pageContext.set(pageContext.touch(pageContext.us(),RESULT),VALID,Caster.toBoolean(true));
}

// All drawing happens only for valid input; otherwise the result still has status false.
if(Caster.toBooleanValue(pageContext.get(pageContext.us().getCollection(RESULT),VALID))){
// The file path is basePath, a slash, and imageName, for example a base of "/tmp" and the default
// name giving "/tmp/graph.gif".
pageContext.us().set(MYIMAGEPATH,Caster.toString(pageContext.variablesScope().get(BASEPATH)).concat("/").concat(Caster.toString(pageContext.argumentsScope().get(IMAGENAME))));
// Creates a blank RGB canvas of the requested width and height with an FFFFFF (white) background;
// width and height are passed as strings, as the arguments arrive.
pageContext.us().set(MYIMAGEDRAFT,ImageNew.call(pageContext,"",Caster.toString(pageContext.argumentsScope().get(IMAGEWIDTH)),Caster.toString(pageContext.argumentsScope().get(IMAGEHEIGHT)),"rgb","FFFFFF"));

ImageSetAntialiasing.call(pageContext, pageContext.us().get(MYIMAGEDRAFT), "on");
ImageSetDrawingColor.call(pageContext, pageContext.us().get(MYIMAGEDRAFT), Caster.toString(pageContext.argumentsScope().get(DRAWINGCOLOR)));
// The stroke struct combines the strokeWidth argument, round end caps and a dash array of one unit
// on and one unit off. It is applied before any line is drawn, so the base line and every vertical
// line are dashed.
pageContext.us().set(STROKEATTR,StructNew.call(pageContext));
pageContext.set(pageContext.touch(pageContext.us(),STROKEATTR),WIDTH,pageContext.argumentsScope().get(STROKEWIDTH));
pageContext.set(pageContext.touch(pageContext.us(),STROKEATTR),ENDCAPS,"round");
pageContext.us().set(DASHPATTERN,ArrayNew.call(pageContext,1.0));
pageContext.set(pageContext.touch(pageContext.us(),DASHPATTERN),ONE,Caster.toDouble(1.0));
pageContext.set(pageContext.touch(pageContext.us(),DASHPATTERN),TWO,Caster.toDouble(1.0));
pageContext.set(pageContext.touch(pageContext.us(),STROKEATTR),DASHARRAY,pageContext.us().get(DASHPATTERN));
ImageSetDrawingStroke.call(pageContext, pageContext.us().get(MYIMAGEDRAFT), Caster.toStruct(pageContext.us().get(STROKEATTR)));

// base horizontal line
ImageDrawLine.call(pageContext, pageContext.us().get(MYIMAGEDRAFT), 1.0, (Caster.toDoubleValue(pageContext.argumentsScope().get(IMAGEHEIGHT))-Caster.toDoubleValue(pageContext.argumentsScope().get(OFFSET_BASELINE))), Caster.toDoubleValue(pageContext.argumentsScope().get(IMAGEWIDTH)), (Caster.toDoubleValue(pageContext.argumentsScope().get(IMAGEHEIGHT))-Caster.toDoubleValue(pageContext.argumentsScope().get(OFFSET_BASELINE))));
// linesArray receives one year per data point, at the same index as that point.
pageContext.us().set(LINESARRAY,ArrayNew.call(pageContext,1.0));
pageContext.us().set(LINESTRNSARRAY,ArrayNew.call(pageContext,1.0));
pageContext.us().set(I,Caster.toDouble(1.0));
// collect the year values of the data points: a number as it is, a date by its year
while((Operator.compare(pageContext.us().get(I),ArrayLen.call(pageContext,Caster.toArray(pageContext.argumentsScope().get(DATAPOINTS))))>0?0:1)!=0){
// Each dataPoints element must be a struct with a year key; the value may be a number or a date.
pageContext.us().set(X,pageContext.get(pageContext.getCollection(pageContext.argumentsScope().get(DATAPOINTS),Caster.toString(pageContext.us().get(I))),YEAR));
if(IsNumeric.call(pageContext,pageContext.us().get(X))) {
// Years are stored under the same index as their data point, because the second loop
// reads linesArray[i] alongside dataPoints[i].
pageContext.set(pageContext.touch(pageContext.us(),LINESARRAY),Caster.toString(pageContext.us().get(I)),pageContext.us().get(X));
} 
else if(IsDate.call(pageContext,pageContext.us().get(X))) {
// A dated item is placed by its year.
pageContext.set(pageContext.touch(pageContext.us(),LINESARRAY),Caster.toString(pageContext.us().get(I)),Caster.toDouble(DatePart.call(pageContext,"yyyy",Caster.toDate(pageContext.us().get(X),pageContext.getTimeZone()))));
} 
// With debug on, each raw year value is written to the page output, followed by a break tag.
if(Caster.toBooleanValue(pageContext.argumentsScope().get(DEBUG))){
WriteOutput.call(pageContext, Caster.toString(pageContext.us().get(X)));
WriteOutput.call(pageContext, "</br>");

} 
double previousIndex = Caster.toDoubleValue(pageContext.us().set(I,Caster.toDouble(Caster.toDoubleValue(pageContext.us().get(I))+1.0)))-1;
}
// With debug on, dumps the collected years after the loop.
if(Caster.toBooleanValue(pageContext.argumentsScope().get(DEBUG))){
CFFunction.call(pageContext, new Object[]{FunctionValueImpl.newInstance("__filename", "writeDump.cfm"),FunctionValueImpl.newInstance("__name", "writeDump"),FunctionValueImpl.newInstance("__isweb", Caster.toBoolean(false)),pageContext.us().get(LINESARRAY)});

} 
// Year labels use an 11-point plain Dialog font; the size also feeds the label centering offset
// computed in the second loop.
pageContext.set(pageContext.touch(pageContext.us(),LOCAL),YEAR_TEXTATTR,StructNew.call(pageContext));
pageContext.set(pageContext.touch(pageContext.touch(pageContext.us(),LOCAL),YEAR_TEXTATTR),UNDERLINE,"no");
pageContext.set(pageContext.touch(pageContext.touch(pageContext.us(),LOCAL),YEAR_TEXTATTR),SIZE,Caster.toDouble(11.0));
pageContext.set(pageContext.touch(pageContext.touch(pageContext.us(),LOCAL),YEAR_TEXTATTR),FONT,"Dialog.plain");
pageContext.set(pageContext.touch(pageContext.touch(pageContext.us(),LOCAL),YEAR_TEXTATTR),STYLE,"plain");
// Title attributes use a 10-point plain Dialog font.
pageContext.set(pageContext.touch(pageContext.us(),LOCAL),TITLE_TEXTATTR,StructNew.call(pageContext));
pageContext.set(pageContext.touch(pageContext.touch(pageContext.us(),LOCAL),TITLE_TEXTATTR),UNDERLINE,"no");
pageContext.set(pageContext.touch(pageContext.touch(pageContext.us(),LOCAL),TITLE_TEXTATTR),SIZE,Caster.toDouble(10.0));
pageContext.set(pageContext.touch(pageContext.touch(pageContext.us(),LOCAL),TITLE_TEXTATTR),FONT,"Dialog.plain");
pageContext.set(pageContext.touch(pageContext.touch(pageContext.us(),LOCAL),TITLE_TEXTATTR),STYLE,"plain");
// Starting values for the previous-line x position and the text length holder; both are
// overwritten inside the loop before use.
pageContext.us().set(LXT,Caster.toDouble(0.0));
pageContext.us().set(LY,Caster.toDouble(10.0));
pageContext.us().set(IWIDTH,pageContext.argumentsScope().get(IMAGEWIDTH));
pageContext.us().set(IHEIGHT,pageContext.argumentsScope().get(IMAGEHEIGHT));
// The smallest and largest years set the horizontal scale, so the earliest year sits at the left
// margin and the rest spread to the right.
pageContext.us().set(AMIN,Caster.toRef(ArrayMin.call(pageContext,Caster.toArray(pageContext.us().get(LINESARRAY)))));
pageContext.us().set(AMAX,Caster.toRef(ArrayMax.call(pageContext,Caster.toArray(pageContext.us().get(LINESARRAY)))));
// scale factor mapping the value range onto the image width
pageContext.us().set(P,Caster.toDouble(1.10));
// D is 1.10 percent of the width, for example 8.8 for an 800 pixel image; five times D, here 44
// pixels, is the left margin added to every x position.
pageContext.us().set(D,Caster.toDouble(((Caster.toDoubleValue(pageContext.us().get(IWIDTH))/100.0)*Caster.toDoubleValue(pageContext.us().get(P)))));
// Scale in pixels per year unit: the width left after D, spread over the year range (at least 1) widened by P.
// With width 800 and years 2000 to 2010, F = (800 - 8.8) / (10 * 1.10) ≈ 71.93.
pageContext.us().set(F,Caster.toDouble((Caster.toDoubleValue(pageContext.us().get(IWIDTH))-Caster.toDoubleValue(pageContext.us().get(D)))/(Math.max(Caster.toDoubleValue(pageContext.us().get(AMAX))-Caster.toDoubleValue(pageContext.us().get(AMIN)),1.0)*Caster.toDoubleValue(pageContext.us().get(P)))));
// The second loop runs over the collected years rather than over dataPoints.
pageContext.us().set(ARRLEN,Caster.toRef(ArrayLen.call(pageContext,Caster.toArray(pageContext.us().get(LINESARRAY)))));
pageContext.us().set(I,Caster.toDouble(1.0));
while((Operator.compare(pageContext.us().get(I),pageContext.us().get(ARRLEN))>0?0:1)!=0){
// Maps a year to a pixel column: (year minus smallest year) times F plus 5 times D, rounded down
// by Int. With width 800 and years 2000 to 2010, year 2000 gives 44 and year 2010 gives Int(10 *
// 71.93 + 44) = 763.
pageContext.us().set(XT,Caster.toRef(Int.call(pageContext,((Caster.toDoubleValue(pageContext.get(pageContext.us().getCollection(LINESARRAY),Caster.toString(pageContext.us().get(I))))-Caster.toDoubleValue(pageContext.us().get(AMIN)))*Caster.toDoubleValue(pageContext.us().get(F))+(Caster.toDoubleValue(pageContext.us().get(D))*5)))));
// From the second point on, lXt is the offsetX stored on the previous point in the last pass,
// which is that point's x minus 45; the first point compares against itself.
if((Operator.compare(pageContext.us().get(I),1.0)<=0?0:1)!=0) {
pageContext.us().set(LXT,pageContext.get(pageContext.getCollection(pageContext.argumentsScope().get(DATAPOINTS),Caster.toString(Caster.toDoubleValue(pageContext.us().get(I))-1.0)),OFFSET_X));
} 
else {
pageContext.us().set(LXT,pageContext.us().get(XT));
}

// slXt looks two points back in the same way; for the first two points it falls back to lXt.
if((Operator.compare(pageContext.us().get(I),2.0)<=0?0:1)!=0) {
pageContext.us().set(SLXT,pageContext.get(pageContext.getCollection(pageContext.argumentsScope().get(DATAPOINTS),Caster.toString(Caster.toDoubleValue(pageContext.us().get(I))-2.0)),OFFSET_X));
} 
else {
pageContext.us().set(SLXT,pageContext.us().get(LXT));
}

// The year label is the raw year value as given, so a date prints in full rather than as its year.
pageContext.us().set(TXT,pageContext.get(pageContext.getCollection(pageContext.argumentsScope().get(DATAPOINTS),Caster.toString(pageContext.us().get(I))),YEAR));
pageContext.us().set(LY,Caster.toRef(Len.call(pageContext,Caster.toString(pageContext.us().get(TXT)))));
// Shifts the label left by one third of its character count times the font size, so it sits
// roughly centered under the line: "2005" gives 4 / 3 * 11, about 14.67 pixels.
pageContext.us().set(OFFSET,Caster.toDouble((Caster.toDoubleValue(pageContext.us().get(LY))/3.0)*Caster.toDoubleValue(pageContext.get(pageContext.getCollection(pageContext.us().getCollection(LOCAL),YEAR_TEXTATTR),SIZE))));
// Labels are drawn with their baseline 5 pixels above the bottom edge of the image.
ImageDrawText.call(pageContext, pageContext.us().get(MYIMAGEDRAFT), Caster.toString(pageContext.us().get(TXT)), Caster.toDoubleValue(pageContext.us().get(XT))-Caster.toDoubleValue(pageContext.us().get(OFFSET)), Caster.toDoubleValue(pageContext.argumentsScope().get(IMAGEHEIGHT))-5, Caster.toStruct(pageContext.get(pageContext.us().getCollection(LOCAL),YEAR_TEXTATTR)));
// Reads the point's title and stores its length in LY; in the crowded branch below LY is replaced
// by the previous point's offsetY.
pageContext.us().set(TXT,pageContext.get(pageContext.getCollection(pageContext.argumentsScope().get(DATAPOINTS),Caster.toString(pageContext.us().get(I))),TITLE));
pageContext.us().set(LY,Caster.toRef(Len.call(pageContext,Caster.toString(pageContext.us().get(TXT)))));
// Stores x minus 45 on the current data point as offsetX, which the next two passes read as lXt
// and slXt. Because lXt already sits 45 pixels left, the 150 test below fires when two lines are
// less than 105 pixels apart.
pageContext.set(pageContext.touch(pageContext.touch(pageContext.argumentsScope(),DATAPOINTS),Caster.toString(pageContext.us().get(I))),OFFSET_X,Caster.toRef(Int.call(pageContext,(Caster.toDoubleValue(pageContext.us().get(XT))-45))));
// lines closer than 150px to the previous one get a shifted vertical offset
if(((Operator.compare(Caster.toDoubleValue(pageContext.us().get(XT))-Caster.toDoubleValue(pageContext.us().get(LXT)),150.0)>=0?0:1)!=0&&(Operator.compare(pageContext.us().get(I),1.0)<=0?0:1)!=0?1:0)!=0) {
// With debug on, reports both positions, their difference and the title of each crowded line.
if(Caster.toBooleanValue(pageContext.argumentsScope().get(DEBUG))){
WriteOutput.call(pageContext, "xt=".concat(Caster.toString( pageContext.us().get(XT))).concat(" - lXt=".concat(Caster.toString( pageContext.us().get(LXT))).concat(" - diff=".concat(Caster.toString( (Caster.toDoubleValue(pageContext.us().get(XT))-Caster.toDoubleValue(pageContext.us().get(LXT))))).concat(" -  ".concat(Caster.toString( pageContext.us().get(TXT))).concat(" @@ CONFLICT @@</br>")))));

} 
// LY now holds the previous point's offsetY, tested against 65 below.
pageContext.us().set(LY,pageContext.get(pageContext.getCollection(pageContext.argumentsScope().get(DATAPOINTS),Caster.toString(Caster.toDoubleValue(pageContext.us().get(I))-1.0)),OFFSET_Y));
// If the line two back is also within 215 of this one, the top moves 55 pixels lower than the
// previous top. Example: years 2000 and 2001 at width 800 give x 44 and 115; the second point has
// lXt = slXt = -1, a difference of 116, so its top becomes 10 + 55 = 65.
if((Operator.compare(Caster.toDoubleValue(pageContext.us().get(XT))-Caster.toDoubleValue(pageContext.us().get(SLXT)),215.0)>=0?0:1)!=0){
pageContext.set(pageContext.touch(pageContext.touch(pageContext.argumentsScope(),DATAPOINTS),Caster.toString(pageContext.us().get(I))),OFFSET_Y,Caster.toDouble((Caster.toDoubleValue(pageContext.get(pageContext.getCollection(pageContext.argumentsScope().get(DATAPOINTS),Caster.toString(Caster.toDoubleValue(pageContext.us().get(I))-1.0)),OFFSET_Y))+55)));
} 
else if((Operator.compare(pageContext.us().get(LY),65.0)!=0?0:1)!=0){
// When the line two back is far enough away and the previous top was at 65, this top moves 55
// pixels higher, back toward 10.
pageContext.set(pageContext.touch(pageContext.touch(pageContext.argumentsScope(),DATAPOINTS),Caster.toString(pageContext.us().get(I))),OFFSET_Y,Caster.toDouble((Caster.toDoubleValue(pageContext.get(pageContext.getCollection(pageContext.argumentsScope().get(DATAPOINTS),Caster.toString(Caster.toDoubleValue(pageContext.us().get(I))-1.0)),OFFSET_Y))-55)));
} 
else {
// Any other crowded case also moves the top 55 pixels lower than the previous one.
pageContext.set(pageContext.touch(pageContext.touch(pageContext.argumentsScope(),DATAPOINTS),Caster.toString(pageContext.us().get(I))),OFFSET_Y,Caster.toDouble((Caster.toDoubleValue(pageContext.get(pageContext.getCollection(pageContext.argumentsScope().get(DATAPOINTS),Caster.toString(Caster.toDoubleValue(pageContext.us().get(I))-1.0)),OFFSET_Y))+55)));
}
}
else {
// The first point, and any point at least 150 from lXt, starts its line at y = 10, near the top.
pageContext.set(pageContext.touch(pageContext.touch(pageContext.argumentsScope(),DATAPOINTS),Caster.toString(pageContext.us().get(I))),OFFSET_Y,Caster.toDouble(10.0));
}

// Draws the vertical line from its offsetY down to 4 pixels below the base line, so each line
// crosses the base line slightly.
ImageDrawLine.call(pageContext, pageContext.us().get(MYIMAGEDRAFT), Caster.toDoubleValue(pageContext.us().get(XT)), Caster.toDoubleValue(pageContext.get(pageContext.getCollection(pageContext.argumentsScope().get(DATAPOINTS),Caster.toString(pageContext.us().get(I))),OFFSET_Y)), Caster.toDoubleValue(pageContext.us().get(XT)), (Caster.toDoubleValue(pageContext.us().get(IHEIGHT))-Caster.toDoubleValue(pageContext.argumentsScope().get(OFFSET_BASELINE)))+4);
double previousIndex = Caster.toDoubleValue(pageContext.us().set(I,Caster.toDouble(Caster.toDoubleValue(pageContext.us().get(I))+1.0)))-1;
}

// Writes the finished image to the path built from basePath and imageName.
ImageWrite.call(pageContext, pageContext.us().get(MYIMAGEDRAFT), Caster.toString(pageContext.us().get(MYIMAGEPATH)));
// On success the result also carries the dataPoints argument, now holding offsetX and offsetY on
// each point, and the image object itself.
pageContext.set(pageContext.touch(pageContext.us(),RESULT),STATUS,Caster.toBoolean(true));
pageContext.set(pageContext.touch(pageContext.us(),RESULT),MESSAGE,"OK. Image created successfully");
pageContext.set(pageContext.touch(pageContext.us(),RESULT),DATAPOINTS,pageContext.argumentsScope().get(DATAPOINTS));
pageContext.set(pageContext.touch(pageContext.us(),RESULT),IMAGE,pageContext.us().get(MYIMAGEDRAFT));
 
}

} 
pageContext.write("\n    \n    ");
// With debug on, dumps the whole result struct after drawing, or after validation has failed.
if(Caster.toBooleanValue(pageContext.argumentsScope().get(DEBUG))){
pageContext.write("\n    \t");
{CFTagCore dumpTag = (CFTagCore) pageContext.use("railo.runtime.tag.CFTagCore");
try{
dumpTag.hasBody(false);
dumpTag.setDynamicAttribute(null,"var", pageContext.us().get(RESULT));
dumpTag.set__isweb(false);
dumpTag.set__name("Dump");
dumpTag.set__filename("Dump.cfc");
dumpTag.doStartTag();
// If the dump tag ends with SKIP_PAGE, an Abort is thrown to stop the rest of the page.
if(dumpTag.doEndTag()==Tag.SKIP_PAGE) throw Abort.newInstance(Abort.SCOPE_PAGE);
}finally {pageContext.reuse(dumpTag);}}
pageContext.write("\n    ");
}
pageContext.write("\n       \n   \n    \n\t\t \n\t\n     \n\n");
	// Returns the result struct on both paths: status true after a successful write, or status
	// false with the validation message.
	return pageContext.us().get(RESULT);
	}
	return null;
}

/**
 * Returns the default for an argument by function index and argument position, matching the order
 * in up0 and up1; init's basePath has none and returns null.
 */
public final Object udfDefaultValue(PageContext pageContext,int component,int index)throws PageException{

if(component==0){
if(index==0){
return null;
		}
	}
else if(component==1){
if(index==0){
// Defaults for genGraph in argument order: image name graph.gif, width 800, height 300, color
// black, stroke width 2.
return "graph.gif";
		}
else if(index==1){
return "800";
		}
else if(index==2){
return "300";
		}
else if(index==3){
return "black";
		}
else if(index==4){
return "2";
		}
else if(index==5){
// The dataPoints default is returned as the text of an empty-array expression rather than as an
// array.
return "ArrayNew(1)";
		}
else if(index==6){
// Base line offset 25, year offset 5 and debug off are the remaining defaults.
return "25";
		}
else if(index==7){
return "5";
		}
else if(index==8){
return "false";
		}
	}
	// Any function or argument index not listed above has no default.
	return null;
}}
