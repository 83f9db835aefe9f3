/*
 * Adds resampling to Raster with three kernels: nearest neighbor, bilinear, and a cubic spline
 * shaped by B and C. h returns the kernel value at a distance and H its Fourier transform, both
 * for plotting. getPixel samples the image at fractional coordinates by weighting neighbouring
 * pixels with the kernel. zoomImage calls getPixel for every output pixel, so mode, B and C must
 * be set before it runs.
 */
import java.awt.Image;

// ResampleRaster class

class ResampleRaster extends Raster {

    public static int NEAREST_NEIGHBOR = 0;
    public static int BILINEAR         = 1;
    public static int BICUBIC          = 2;

    private float B;
    private float C;
    private int mode;

    private void initVals() {
	B = 0;
	C = 0.5f;
	mode = BICUBIC;
    }

    public ResampleRaster () {
	super();
	initVals();
    }

    public ResampleRaster (int w, int h) {
	super(w,h);
	initVals();
    }

    public ResampleRaster (Image img) {
	super(img);
	initVals();
    }

    // sets cubic spline params
    public void setBicubicParams(float newB, float newC) {
	B = newB; C = newC;
    }

    public float getB() { return B; }

    public float getC() { return C; }

    // sets interpolation mode
    public void setMode(int resampleMode) {
	mode = resampleMode;
    }

    // basis function h(x)

    public float h(float x) {
	// Bicubic ignores the sign here because spline takes the absolute value itself.
	if(mode == BICUBIC) return spline(x);

	if(x < 0) x = -x;

	if(mode == BILINEAR) {
	    if (x > 1) return 0;
	    else return 1-x;
	} else {				//nearest neighbor
	    if(x <= 0.5) return 1;
	    else return 0;
	}
    }

    // Fourier transform of h(x)

    public float H(float f) {
	// At f=0 every formula below divides by zero, so the limit value 1 is returned directly.
	if(f == 0) return 1;
	double t = Math.PI*f;
	if( mode == BICUBIC ) {
	    return (float)((	(B+6*C)*Math.cos(4*t) +
				4*C*t*Math.sin(4*t) +
				4*(2*B-3)*Math.cos(2*t) +
				4*t*(3*B+4*C-3)*Math.sin(2*t) -
				3*(3*B+2*(C-2))	)/(8*t*t*t*t));
	}
	else if( mode == BILINEAR ) {
	    // This equals (sin t / t)^2, the square of the nearest-neighbor transform.
	    return (float)((1-Math.cos(2*t))/(2*t*t));
	}
	else {					// nearest neighbor
	    return (float)(Math.sin(t)/t);
	}
    }

    // cubic spline function

    private float spline(float x) {
	// The pieces join at |x|=1. For example, with B=0 and C=0.5, h(0)=1 and h(1)=B/6=0.
	if(x < 0) x = -x;
	if (x > 2) return 0;
	if (x > 1) {
	    float t = x-2;
	    return (t*t*(6*C*(1-x) - B*t))/6;
	} else {
	    return ((((12-9*B-6*C)*x + (12*B + 6*C - 18))*x*x + (6-2*B)))/6;
	}
    }

    // get interpolated pixel value at arbitrary pt (x,y)

    public int getPixel(float x, float y) {
	int ix = (int)x,
	    iy = (int)y;
	// Truncation means these fractions lie in [0,1) for non-negative coordinates.
	float fracx = x-ix,
	      fracy = y-iy;

	float r = 0, g= 0, b = 0;		// rgb sums

	if(mode == BICUBIC) {

	    //convolve with 2-D bicubic spline function

	    ix--; iy--; fracx+=1; fracy+=1;
	    // After the shift the four taps sit at distances fracx, fracx-1, fracx-2 and fracx-3. For
	    // x=2.25 they read columns 1 to 4 at distances 1.25, 0.25, -0.75 and -1.75.
	    for(int j=0; j<4; j++) {
		int v = iy + j;
		// Taps outside the image are dropped, so near the edges the weights no longer sum to 1.
		if(v < 0 || v >= height) continue;	// edge handling
		float s = spline(fracy - j);
		for(int i=0; i<4; i++) {
		    int u = ix + i;
		    if(u < 0 || u >= width) continue;	// edge handling
		    int pix = super.getPixel(u,v);
		    float t = s*spline(fracx - i);
		    r += t*((pix>>16)&0xff);
		    g += t*((pix>>8)&0xff);
		    b += t*(pix&0xff);
		}
	    }
	}

	else if(mode == BILINEAR ) {

	    // bilinear interpolation between four pixels
	    int pix = super.getPixel(ix, iy);
	    // The four weights sum to 1. For example, fracx=0.25 and fracy=0.5 give 0.375, 0.125,
	    // 0.375 and 0.125.
	    float t = (1-fracx)*(1-fracy);
	    r += t*((pix>>16)&0xff);
	    g += t*((pix>>8)&0xff);
	    b += t*(pix&0xff);
	    pix = super.getPixel(ix+1, iy);
	    t = fracx*(1-fracy);
	    r += t*((pix>>16)&0xff);
	    g += t*((pix>>8)&0xff);
	    b += t*(pix&0xff);
	    pix = super.getPixel(ix, iy+1);
	    t = (1-fracx)*fracy;
	    r += t*((pix>>16)&0xff);
	    g += t*((pix>>8)&0xff);
	    b += t*(pix&0xff);
	    pix = super.getPixel(ix+1, iy+1);
	    t = fracx*fracy;
	    r += t*((pix>>16)&0xff);
	    g += t*((pix>>8)&0xff);
	    b += t*(pix&0xff);
	}

	else {	 // nearest neighbor
	    // A fraction of exactly 0.5 rounds up, so x=2.5 reads column 3.
	    if(fracx >= 0.5) ix++;
	    if(fracy >= 0.5) iy++;
	    return super.getPixel(ix, iy);
	}

	int pix = 0xff;
	int u = (int)r;
	// The mask test passes only values 0..255; cubic overshoot such as 300 becomes 255, and -4
	// becomes 0.
	u = ((u&~0xff)==0)? u : ((u)<0)? 0 : 255;
	pix = (pix<<8) + u;
	u = (int)g;
	u = ((u&~0xff)==0)? u : ((u)<0)? 0 : 255;
	pix = (pix<<8) + u;
	u = (int)b;
	u = ((u&~0xff)==0)? u : ((u)<0)? 0 : 255;
	pix = (pix<<8) + u;

	return pix;
    }


    // zoom function

    public Image zoomImage(float zoomFactor) {
	// Using width-1 keeps the last sample below width-1, so the bilinear ix+1 stays inside. For
	// example, width 16 gives w=105 and the last x=104/7≈14.86.
	int w = (int)((width-1)*zoomFactor);
	int h = (int)((height-1)*zoomFactor);
	Raster r = new Raster(w,h);
	for(int j=0; j<r.getHeight(); j++) {
	    for(int i=0; i<r.getWidth(); i++) {
		float x = i/zoomFactor;
		float y = j/zoomFactor;
		r.setPixel(getPixel(x, y), i, j);
	    }
	}
	return r.toImage();
    }

} // end ResampleRaster class
