import java.awt.Image;
import java.awt.Toolkit;
import java.awt.image.MemoryImageSource;
import java.awt.image.PixelGrabber;

// Raster class: width x height ARGB pixels, row by row

class Raster {

    public int width;
    public int height;
    private int pixel[];

    public Raster () {
	this(0,0);
    }

    public Raster (int w, int h) {
	width = w; height = h;
	pixel = new int[w*h];
    }

    public Raster (Image img) {
	// grabPixels waits until an image that is still loading is complete.
	PixelGrabber grabber = new PixelGrabber(img, 0, 0, -1, -1, true);
	try {
	    grabber.grabPixels();
	} catch (InterruptedException e) {
	    Thread.currentThread().interrupt();
	}
	width = grabber.getWidth();
	height = grabber.getHeight();
	pixel = (int[])grabber.getPixels();
    }

    public int getWidth() { return width; }

    public int getHeight() { return height; }

    public int getPixel(int x, int y) {
	return pixel[y*width+x];
    }

    public void setPixel(int pix, int x, int y) {
	pixel[y*width+x] = pix;
    }

    public Image toImage() {
	return Toolkit.getDefaultToolkit().createImage(new MemoryImageSource(width, height, pixel, 0, width));
    }

} // end Raster class
