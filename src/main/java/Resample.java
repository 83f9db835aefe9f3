/*
 * Shows an image beside a 7x enlargement of it and lets the user compare nearest-neighbor,
 * bilinear and bicubic resampling. The image named by the "image" parameter is loaded into a
 * ResampleRaster, which holds the current mode and the cubic B and C values and builds the zoomed
 * copy. Three radio checkboxes switch the mode and rebuild the zoom at once. paint plots the
 * kernel h(x) and its transform H(f) from the raster. In bicubic mode, clicking or dragging in a
 * grey square sets B and C, and the zoom is rebuilt only on mouse-up.
 */
import java.awt.Color;
import java.awt.Event;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;

public class Resample extends java.applet.Applet {

    ResampleRaster raster;
    Image          srcImage;
    Image          dstImage;
    String         imgfile;
    /**
     * True only while bicubic mode is selected; it gates both the B/C square in paint and every
     * mouse handler.
     */
    boolean bicubic;
    /**
     * Set by mouseDown and mouseDrag, and cleared by mouseUp after it rebuilds the zoom.
     */
    boolean paramsChanged;	// B or C set since the zoomed image was last built

    java.awt.Checkbox nearestButton;
    java.awt.CheckboxGroup modeGroup;
    java.awt.Checkbox bilinearButton;
    java.awt.Checkbox bicubicButton;


    public void init() {
	imgfile = getParameter("image");
	raster = new ResampleRaster(getImage(getDocumentBase(), imgfile));
	raster.setMode(ResampleRaster.NEAREST_NEIGHBOR);
	// These are the same B=0, C=0.5 values ResampleRaster starts with.
	raster.setBicubicParams(0,0.5f);
	bicubic = false;
	srcImage = raster.toImage();
	// The zoom factor is 7 throughout, so the enlargement is (width-1)*7 by (height-1)*7 pixels.
	dstImage = raster.zoomImage(7);
        setBackground(Color.white);

	setLayout(null);
	setSize(600,480);
	modeGroup = new java.awt.CheckboxGroup();
	nearestButton = new java.awt.Checkbox("nearest neighbor", modeGroup, true);
	nearestButton.setBounds(10,400,110,25);
	nearestButton.setFont(new Font("Dialog", Font.PLAIN, 11));
	add(nearestButton);
	bilinearButton = new java.awt.Checkbox("bilinear", modeGroup, false);
	bilinearButton.setBounds(10,424,110,25);
	bilinearButton.setFont(new Font("Dialog", Font.PLAIN, 11));
	add(bilinearButton);
	bicubicButton = new java.awt.Checkbox("bicubic", modeGroup, false);
	bicubicButton.setBounds(10,448,110,25);
	bicubicButton.setFont(new Font("Dialog", Font.PLAIN, 11));
	add(bicubicButton);


   }



   public void paint(Graphics g) {
	// Centres the source image in a 130x130 area; an image wider than 130 gets a negative offset.
	g.drawImage(srcImage, (130-raster.width)/2, (130-raster.height)/2, this);
	g.drawImage(dstImage, 140, 20, this);
	g.setColor(Color.white);
	g.fillRect(0,120,120,360);
	g.setColor(Color.lightGray);
	g.fillRect(64,120,12,50);
	g.setColor(Color.gray);
	g.drawLine(20,170,120,170);
	g.setColor(Color.red);
	g.drawString("H(f)", 20, 120);
	// A lastx of -10 marks that no previous point exists yet, so the first sample draws no
	// segment.
	float lastx = -10;
	float lasty = 0;
	for(float x=-4; x<=4; x+=.125) {
	    float y = raster.H(x);
	    // x in [-4,4] maps to screen columns 20..120 and y in [-1,1] to rows 170..120; for example
	    // y=0 lands on the grey axis at row 170.
	    if(lastx > -10) g.drawLine(	(int)(20+100*(lastx+4)/8),
					(int)(220-100*(lasty+1)/2),
					(int)(20+100*(x+4)/8),
					(int)(220-100*(y+1)/2));
	    lastx = x;
	    lasty = y;
	}
	g.setColor(Color.gray);
	g.drawLine(20,270,120,270);
	g.setColor(Color.blue);
	g.drawString("h(x)", 20, 220);
	lastx = -10;
	lasty = 0;
	for(float x=-4; x<=4; x+=.125) {
	    float y = raster.h(x);
	    if(lastx > -10) g.drawLine(	(int)(20+100*(lastx+4)/8),
					(int)(320-100*(lasty+1)/2),
					(int)(20+100*(x+4)/8),
					(int)(320-100*(y+1)/2));
	    lastx = x;
	    lasty = y;
	}

	g.setColor(Color.white); g.fillRect(140,0,200,20);
	if(bicubic) {
	    g.setColor(Color.lightGray);
	    // This 100x100 square at (20,290) is the same region the mouse handlers test.
	    g.fillRect(20,290,100,100);
	    g.setColor(Color.blue);
	    g.drawString("B ="+raster.getB()+", C = "+raster.getC(), 140, 16);
	}
   }


   public boolean action(Event e, Object arg) {
	if( e.target == nearestButton ) {
	    System.out.println("Button 1");
	    raster.setMode(ResampleRaster.NEAREST_NEIGHBOR);
	    bicubic = false;
	}
	else if( e.target == bilinearButton ) {
	    System.out.println("Button 2");
	    raster.setMode(ResampleRaster.BILINEAR);
	    bicubic = false;
	}
	else if( e.target == bicubicButton ) {
	    System.out.println("Button 3");
	    raster.setMode(ResampleRaster.BICUBIC);
	    bicubic = true;
	}
	// Runs for any action event, including ones from no checkbox, so each one rebuilds the zoom.
	dstImage = raster.zoomImage(7);
	repaint();
	return true;
   }


   // the grey square maps x to C and y to B, both in [0,1]
   public boolean mouseDown(Event e, int x, int y) {
	if(bicubic && x >= 20 && x <= 120 && y >= 290 && y <= 390) {
	    // For example x=70 gives C=0.5, y=290 gives B=1 and y=390 gives B=0.
	    float c = (float)((x-20)*0.01);
	    float b = (float)((100-(y-290))*0.01);
	    raster.setBicubicParams(b, c);
	    paramsChanged = true;
	    repaint();
	}
	return true;
   }

   /**
    * Dragging only repaints the curves; rebuilding the zoom recomputes every output pixel, so that
    * waits for mouseUp.
    */
   public boolean mouseDrag(Event e, int x, int y) {
	if(bicubic && x >= 20 && x <= 120 && y >= 290 && y <= 390) {
	    float c = (float)((x-20)*0.01);
	    float b = (float)((100-(y-290))*0.01);
	    raster.setBicubicParams(b, c);
	    paramsChanged = true;
	    repaint();
	}
	return true;
   }

   public boolean mouseUp(Event e, int x, int y) {
	if(bicubic && x >= 20 && x <= 120 && y >= 290 && y <= 390) {
	    float c = (float)((x-20)*0.01);
	    float b = (float)((100-(y-290))*0.01);
	    raster.setBicubicParams(b, c);
	    dstImage = raster.zoomImage(7);
	    repaint();
	}
	// A drag that began inside the square and ends outside it still needs the zoom rebuilt.
	else if(paramsChanged) {
	    dstImage = raster.zoomImage(7);
	    repaint();
	}
	// Cleared on every release so that a later click outside the square does not trigger a
	// rebuild.
	paramsChanged = false;
	return true;
   }


}
