import static org.junit.jupiter.api.Assertions.*;

import java.awt.Event;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.net.URL;
import org.junit.jupiter.api.Test;

// Plays the host's part: hands Resample its image parameter and an image drawn here.
class ResampleTest {

    // 4x3 source. Red is 0, 0, 210, 0 along each row; green and blue make every pixel distinct.
    static final int RED[] = {0, 0, 210, 0};

    static int source(int x, int y) {
	return 0xff000000 | (RED[x]<<16) | (y*100<<8) | (x*50);
    }

    static Resample start() {
	BufferedImage img = new BufferedImage(4, 3, BufferedImage.TYPE_INT_ARGB);
	for(int y=0; y<3; y++)
	    for(int x=0; x<4; x++) img.setRGB(x, y, source(x, y));
	Resample app = new Resample() {
	    public String getParameter(String name) { return name.equals("image") ? "test.png" : null; }
	    public URL getDocumentBase() { return null; }
	    public Image getImage(URL base, String name) { return name.equals("test.png") ? img : null; }
	};
	app.init();
	return app;
    }

    // What paint() shows of the zoomed image, which it draws at (140,20).
    static BufferedImage screen(Resample app) {
	BufferedImage out = new BufferedImage(600, 480, BufferedImage.TYPE_INT_ARGB);
	app.paint(out.getGraphics());
	return out;
    }

    static int zoomRed(Resample app, int i, int j) {
	return (screen(app).getRGB(140+i, 20+j)>>16)&0xff;
    }

    @Test
    void startShowsNearestNeighborZoom() {
	Resample app = start();
	Raster zoom = new Raster(app.dstImage);
	assertEquals(3*7, zoom.width);
	assertEquals(2*7, zoom.height);
	BufferedImage shown = screen(app);
	for(int j=0; j<zoom.height; j++)
	    for(int i=0; i<zoom.width; i++) {
		// i/7 rounded half up
		assertEquals(source((i+3)/7, (j+3)/7), zoom.getPixel(i, j));
		assertEquals(zoom.getPixel(i, j), shown.getRGB(140+i, 20+j));
	    }
	assertEquals(0, app.raster.h(0.75f));
    }

    @Test
    void radioButtonsSwitchZoomAndPlots() {
	Resample app = start();
	app.action(new Event(app.bilinearButton, Event.ACTION_EVENT, true), true);
	// x = 10/7 lies 3/7 of the way from red 0 to red 210.
	assertEquals(90, zoomRed(app, 10, 0), 1);
	assertEquals(0.25f, app.raster.h(0.75f), 1e-6);
	app.action(new Event(app.bicubicButton, Event.ACTION_EVENT, true), true);
	// Catmull-Rom weight of the 210 tap at distance 4/7: 1.5x^3 - 2.5x^2 + 1 = 0.4636
	assertEquals(97, zoomRed(app, 10, 0), 1);
	assertEquals(0.5f, app.raster.getC());
    }

    @Test
    void greySquareSetsBAndCInBicubicMode() {
	Resample app = start();
	Image nearest = app.dstImage;
	app.mouseUp(null, 100, 390);
	assertSame(nearest, app.dstImage);
	assertEquals(0.5f, app.raster.getC());

	app.action(new Event(app.bicubicButton, Event.ACTION_EVENT, true), true);
	Image zoom = app.dstImage;
	app.mouseDown(null, 70, 340);
	assertEquals(0.5f, app.raster.getB(), 1e-6);
	assertEquals(0.5f, app.raster.getC(), 1e-6);
	app.mouseDrag(null, 100, 390);
	assertEquals(0, app.raster.getB(), 1e-6);
	assertEquals(0.8f, app.raster.getC(), 1e-6);
	assertSame(zoom, app.dstImage);
	app.mouseUp(null, 100, 390);
	// weight with B=0, C=0.8 at distance 4/7: (7.2x^3 - 13.2x^2 + 6)/6 = 0.5055
	assertEquals(106, zoomRed(app, 10, 0), 1);
	zoom = app.dstImage;
	app.mouseUp(null, 121, 340);
	app.mouseDown(null, 70, 289);
	assertSame(zoom, app.dstImage);
	assertEquals(0.8f, app.raster.getC(), 1e-6);
    }

    static ResampleRaster row(int... pixels) {
	ResampleRaster r = new ResampleRaster(pixels.length, 1);
	for(int x=0; x<pixels.length; x++) r.setPixel(pixels[x], x, 0);
	return r;
    }

    @Test
    void resampleRules() {
	ResampleRaster r = row(0xff000000, 0xff0000ff);
	r.setMode(ResampleRaster.NEAREST_NEIGHBOR);
	assertEquals(0xff000000, r.getPixel(0.49f, 0));
	assertEquals(0xff0000ff, r.getPixel(0.5f, 0));

	r = new ResampleRaster(2, 2);
	r.setPixel(0xff000064, 1, 0);
	r.setPixel(0xff00c800, 0, 1);
	r.setPixel(0xffc80000, 1, 1);
	r.setMode(ResampleRaster.BILINEAR);
	// at (0.25, 0.5) the weights are 0.375 and 0.125 on the top row, 0.375 and 0.125 below
	assertEquals(0xff194b0c, r.getPixel(0.25f, 0.5f));

	r = row(0xff00ff00, 0xffff0000, 0xffff0000, 0xff00ff00, 0xff102030);
	r.setMode(ResampleRaster.BICUBIC);
	r.setBicubicParams(0, 0.5f);
	// whole coordinates give the samples, at the edges too, where the taps outside are skipped
	for(int x=0; x<5; x++) assertEquals(r.getPixel(x, 0), r.getPixel((float)x, 0f));
	// weights -1/16, 9/16, 9/16, -1/16: red 286.875 clamps to 255, green -31.875 to 0
	assertEquals(0xffff0000, r.getPixel(1.5f, 0));

	r = new ResampleRaster();
	for(int mode : new int[] {ResampleRaster.NEAREST_NEIGHBOR, ResampleRaster.BILINEAR, ResampleRaster.BICUBIC}) {
	    r.setMode(mode);
	    assertEquals(1, r.H(0));
	}
	r.setMode(ResampleRaster.NEAREST_NEIGHBOR);
	float nearest = r.H(0.3f);
	r.setMode(ResampleRaster.BILINEAR);
	assertEquals(nearest*nearest, r.H(0.3f), 1e-6);
    }
}
