/*
 * Renders a product name as text on ARGB images in four styles: primary, secondary, version and
 * login. Each Generate*Image call runs initialize, which loads three TrueType base fonts once and
 * derives the sized fonts. It then replaces the first "(tm)" with fixName, splits at the first
 * "(cr)" with splitName, and passes the parts plus that style's fonts, colors, height, leading and
 * split width to GenerateImage. GenerateImage measures text through a shared 1x1 reference
 * Graphics2D and draws one line, two parts side by side, or two stacked lines. Font sizes and
 * types are read only at that first load, and every other setting on every call.
 */
package com.sun.webui.util.prodname;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.font.FontRenderContext;
import java.awt.font.TextAttribute;
import java.awt.font.TextLayout;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.text.AttributedString;

import javax.imageio.ImageIO;

public class GenerateProductImage {
	private static final String TM_SEQ = "(tm)";
	private static final String CR_SEQ = "(cr)";
	/**
	 * One-character string, built from code 8482, that fixName puts in place of the first "(tm)";
	 * SetColorForSpecialStrings also looks for "Java" followed by it.
	 */
	private static final String tms = String.valueOf((char)8482);
	
	/**
	 * Base fonts read from the three support streams in InitializeFonts; setFont derives every
	 * sized font below from one of them, so they must be loaded first.
	 */
	private Font boldFont;
	private Font demiFont;
	private Font rglrFont;

	/**
	 * Font type keys accepted by setFont to pick the bold, demi or rglr base font; any other
	 * string falls back to bold.
	 */
	private static final String BOLD = "bold";
	private static final String DEMI = "demi";
	private static final String RGLR = "rglr";

	// Primary font settings
	private Font fontPrimary;
	/**
	 * Used for the first part when a name has a "(cr)" part, and also for the whole joined line
	 * when that line fits within the split width.
	 */
	private Font fontPrimaryFirstLine;
	private Font fontPrimarySecondLine;

	// Secondary font settings
	private Font fontSecondaryFirstLine;
	private Font fontSecondarySecondLine;

	// Version font settings
	private Font fontVersionFirstLine;
	private Font fontVersionSecondLine;
	private Font fontSecondary;
	private Font fontVersion;

	// Login font settings
	private Font fontLogin;
	private Font fontLoginFirstLine;
	private Font fontLoginSecondLine;

    // More font stuff
    private Font fontJavaTM;

	// Font Support
	private String fontLocation = null;
	private String fontVersionLocation = null;

	// Constants
	private static final String FONT_SUPPORT_1 =
	   "com/sun/webui/util/prodname/resources/ProductNameSupport.bin";
	private static final String FONT_SUPPORT_2 =
	   "com/sun/webui/util/prodname/resources/ProductNameSupport2.bin";
	private static final String FONT_SUPPORT_3 =
		   "com/sun/webui/util/prodname/resources/ProductNameSupport3.bin";
	/**
	 * Type and size pairs read only by InitializeFonts; changing them after the first initialize
	 * has no effect because the fonts are not rebuilt.
	 */
	private String primaryFontType = BOLD;
	private float primaryFontSize = 21.0f;
	private String secondaryFontType = BOLD;
	private float secondaryFontSize = 21.0f;
	private String versionFontType = DEMI;
	private float versionFontSize = 21.0f;
	private String loginFontType = DEMI;
	private float loginFontSize = 21.0f;
	private String javaTMFontType = BOLD;
	private float javaTMFontSize = 21.0f;
	private float primaryFirstLineSize = 21.0f;
	private float primarySecondLineSize = 18.0f;
	private String primarySecondLineType = BOLD;
	private float secondaryFirstLineSize = 21.0f;
	private float secondarySecondLineSize = 18.0f;
	private String secondarySecondLineType = BOLD;
	private float versionFirstLineSize = 21.0f;
	private float versionSecondLineSize = 18.0f;
	private String versionSecondLineType = BOLD;
	private float loginFirstLineSize = 21.0f;
	private float loginSecondLineSize = 18.0f;
	private String loginSecondLineType = BOLD;
	/**
	 * Passed to GenerateImage as ypos, which raises the first baseline by that many pixels, but
	 * only in the two-part layout.
	 */
	private int primaryLeading = 0;
	private int secondaryLeading = 0;
	private int versionLeading = 2;
	private int loginLeading = 2;
    private Color primaryForegroundColor = new Color (0xFF, 0xFF, 0xFF);
    private Color secondaryForegroundColor = new Color (0xFF, 0xFF, 0xFF);
    private Color versionForegroundColor = new Color (0x3e, 0x64, 0x7e);
    private Color loginForegroundColor = new Color (0x3e, 0x64, 0x7e);
    /**
     * Alpha 0, so the fill in GenerateImage's two-part branch leaves primary images transparent
     * behind the text.
     */
    private Color primaryBackgroundColor = new Color (0x50, 0x62, 0x70, 0x0);
    /**
     * Holds the same Color object the primary field had at construction; a later
     * setPrimaryBackgroundColor does not change it.
     */
    private Color secondaryBackgroundColor = primaryBackgroundColor;
    private Color versionBackgroundColor = new Color (0xFF, 0xFF, 0xFF);
    private Color loginBackgroundColor = new Color (0xFF, 0xFF, 0xFF);
    /**
     * Applied with fontJavaTM to the first five characters of a version or login name that starts
     * with "Java" and the converted mark.
     */
    private Color stupidJavaGrayColor = new Color (0x70, 0x72, 0x77);

    private int primaryWidth = 245;
	private int primaryHeight = 23;
	/**
	 * Width threshold in pixels: a joined "part1 - part2" line wider than this is redrawn as two
	 * runs in two fonts. Version and login calls pass a literal 0 instead, so their two-part names
	 * are always stacked.
	 */
	private int primarySplit = 550;
	private int secondaryWidth = 245;
	private int secondaryHeight = 23;
	private int secondarySplit = 550;
	private int versionWidth = 245;
	private int versionHeight = 42;
	private int versionSplit = 0;
	private int loginWidth = 245;
	private int loginHeight = 42;
	private int loginSplit = 0;

	/**
	 * Set once initialize has run, whether or not font loading succeeded, so fonts are loaded at
	 * most once per instance.
	 */
	private boolean bInit = false;
	/**
	 * A 1x1 image whose graphics supply the FontRenderContext for measuring text and the rendering
	 * hints copied into each output image.
	 */
	private BufferedImage referenceBI = new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB);
	private Graphics2D reference2D;
	private boolean bDebug = false;

	public GenerateProductImage() {
		bInit = false;
		reference2D = referenceBI.createGraphics();
	}

	public GenerateProductImage(boolean debug) {
		bInit = false;
		reference2D = referenceBI.createGraphics();
		bDebug = debug;
	}

	/**
	 * The guard keeps font loading to the first call; every public Generate method reaches this,
	 * so an explicit call is only needed to load fonts early.
	 */
	public void initialize() {
		if (!bInit) {
			InitializeFonts();
			Initialize2D();
			bInit = true;
		}
	}

	/**
	 * Expects an output folder in args[0] and the raw name, with optional "(tm)" and "(cr)"
	 * markers, in args[1]; fewer arguments end in an ArrayIndexOutOfBoundsException.
	 */
	public static void main(String[] args) {
		String realName = args[1];

		GenerateProductImage gpi = new GenerateProductImage();
		gpi.GenerateImages(args[0], realName);
	}

	/**
	 * Writes primary.png, secondary.png, version.png and login.png into rootFolder, all from the
	 * same name.
	 */
	public void GenerateImages(String rootFolder, String realName) {
		initialize();

		String prodImage = rootFolder+"//";
		this.GeneratePrimaryImageDebug(prodImage+"primary.png", realName);
		this.GenerateSecondaryImageDebug(prodImage+"secondary.png", realName);
		this.GenerateVersionImageDebug(prodImage+"version.png", realName);
		this.GenerateLoginImageDebug(prodImage+"login.png", realName);
	}

	/**
	 * Returns an ARGB image of height pixels, its width taken from the measured text. If part2 is
	 * null, or the joined text fits within split, one line in font1 is drawn. Otherwise part1 is
	 * drawn in font1 and part2 in font2, either to the right when split > 0 or on a lower baseline
	 * when split <= 0.
	 */
	public BufferedImage GenerateImage(String part1, String part2, Font font1, Font font2,
			Color fColor, Color bColor, int width, int height, int ypos, int split) {

		initialize();
		// Re-applies the antialiasing and quality hints to reference2D on every call; they are
		// copied into the new image's graphics below.
		Initialize2D();

		BufferedImage image = null;
		boolean bTwo = false;
		TextLayout tl2 = null;
		Rectangle2D r2D2 = null;
		
		String completeString = part1;
		// With splitting enabled both parts are first tried on one line
		if ((part2 != null) && (split > 0)) {
			// For example "Foo" and "Bar" become "Foo - Bar", all measured and, if it fits, drawn
			// in font1.
			completeString = part1 + " - " + part2;
		}
		
		// Create the attributedString
		AttributedString attributedString = new AttributedString(completeString);
		this.SetAttributedStrings(attributedString, font1, fColor, bColor);
		// Only takes effect when font1 is one of the version or login fonts.
		this.SetColorForSpecialStrings(completeString, attributedString, font1);
		
		// Set the 2D stuff
		this.SetFontAndColors(font1, fColor, bColor);
		
		// Get a text layout and determine width
		FontRenderContext frc = reference2D.getFontRenderContext();
		TextLayout tl = new TextLayout(attributedString.getIterator(), frc);
		// getBounds measures the ink of the glyphs; casting to int truncates, so a width of 120.7
		// gives 120.
		Rectangle2D r2D = tl.getBounds();		
		int w1 = (int) r2D.getWidth();

		// Too wide: lay out the two parts separately
		if ((part2 != null) && (w1 > split))  {
			// With split 0 (version and login) completeString was part1 alone, and w1 > 0 holds
			// for any part1 with visible width, so the second part is laid out separately.
			if (split > 0)  {
				// The separator stays with the first run so it is drawn in font1 and part2 starts
				// right after it.
				part1 = part1 + " - ";
	
				// Create the attributedString
				attributedString = new AttributedString(part1);
				this.SetAttributedStrings(attributedString, font1, fColor, bColor);
				this.SetColorForSpecialStrings(part1, attributedString, font1);
					
				// Set the 2D stuff
				this.SetFontAndColors(font1, fColor, bColor);
				frc = reference2D.getFontRenderContext();
				tl = new TextLayout(attributedString.getIterator(), frc);
				r2D = tl.getBounds();	
			}
			// With split > 0 this is the width of "part1 - ", the x where part2 starts; with split
			// 0 it stays the width of part1 alone.
			w1 = (int) r2D.getWidth();

			// Lay out the second part
			bTwo = true;
			AttributedString attributedString2 = new AttributedString(part2);
			// The second part gets no special-string colouring, so the Java rule applies only at
			// the start of the first part.
			this.SetAttributedStrings(attributedString2, font2, fColor, bColor);
			this.SetFontAndColors(font2, fColor, bColor);
			frc = this.reference2D.getFontRenderContext();
			tl2 = new TextLayout(attributedString2.getIterator(), frc);
			r2D2 = tl2.getBounds();	
		}
		
		
		if (bTwo) {
			float yp;

			// Side by side the widths add, for example 120 + 80 = 200; stacked, the wider part
			// wins, so 120 and 80 give 120.
			int imgWd = split>0?(w1 + (int) r2D2.getWidth()):(Math.max(w1, (int) r2D2.getWidth()));
			// The configured width is not used; height is the image height here and in the one-part
			// image below, so a primary image is 23 pixels tall by default.
			image	 = new BufferedImage(imgWd, height, BufferedImage.TYPE_INT_ARGB);
			Graphics2D image2D = image.createGraphics();
			image2D.setRenderingHints(this.reference2D.getRenderingHints());
			image2D.setColor(bColor);
			// Fills the whole image with bColor before drawing; with a zero-alpha color this
			// leaves it transparent.
			image2D.fillRect(0, 0, imgWd, height);
			image2D.setColor(fColor);
			// Baseline of the first part is ink height minus descent minus ypos, so a height of
			// 16.0, descent 4.0 and ypos 2 give 10.0.
			yp = (float) r2D.getHeight() - tl.getDescent() - ypos;
			if ( bDebug ) {
				System.out.println("Two part name image...");
				System.out.println("Part 1 x: " + 0 );
				System.out.println("Part 1 y: " + yp);
				System.out.println("ht: " + r2D.getHeight() + "  dc: " + tl.getDescent() + "  ld: " + tl.getLeading() );
			}
			tl.draw(image2D, 0.0f, yp);

			if (split > 0) {
				if ( bDebug ) {
					System.out.println("Part 2 x: " + w1 );
					System.out.println("Part 2 y: " + yp);
					System.out.println("ht: " + r2D2.getHeight() + "  dc: " + tl2.getDescent() + "  ld: " + tl2.getLeading() );
				}
				// Drawn at x = w1 on the same baseline as part1, right after the " - " separator.
				tl2.draw(image2D, w1, yp);
			}
			else {
				// The stacked second line sits its descent plus one pixel above the bottom edge:
				// with the default version height 42 and a descent of 4.0, yp is 37.0.
				yp = height - tl2.getDescent() - 1.0f;
				if ( bDebug ) {
					System.out.println("Part 2 x: " + w1 );
					System.out.println("Part 2 y: " + yp);
					System.out.println("ht: " + r2D2.getHeight() + "  dc: " + tl2.getDescent() + "  ld: " + tl2.getLeading() );
				}
				tl2.draw(image2D, 0, yp);
			}		
		}
		else {
			float yp;

			// The one-line image is not filled with bColor, so pixels outside what the layout
			// paints keep the zero ARGB value, which is fully transparent.
			image	 = new BufferedImage(w1, height, BufferedImage.TYPE_INT_ARGB);
			Graphics2D image2D = image.createGraphics();
			image2D.setRenderingHints(this.reference2D.getRenderingHints());
			// Unlike the two-part branch, ypos is not subtracted here.
			yp = (float) r2D.getHeight() - tl.getDescent();
			if ( bDebug ) {
				System.out.println("One part name image...");
				System.out.println("xpos: " + 0 );
				System.out.println("ypos: " + yp);
				System.out.println("ht: " + r2D.getHeight() + "  dc: " + tl.getDescent() );
			}
			tl.draw(image2D, 0.0f, yp);
			
		}
		return image;
	}

	public BufferedImage GeneratePrimaryImage(String realName) {
		BufferedImage image = null;

		this.initialize();
		
		if ( bDebug ) {
			System.out.println("Generating primary product name...");
		}
		
		// splitName always returns two entries. parts[1] is null when the name has no "(cr)" or
		// nothing follows it, and part1 is then drawn alone in the one-line font.
		String[] parts = this.splitName(this.fixName(realName));
		if (parts[1] != null) {
			// Primary passes its split threshold, so a two-part name is joined on one line when it
			// fits.
			image = this.GenerateImage(parts[0], parts[1], fontPrimaryFirstLine, fontPrimarySecondLine,
					primaryForegroundColor, primaryBackgroundColor, primaryWidth, primaryHeight,
					primaryLeading, primarySplit);
		}
		else {
			// With no second part GenerateImage takes its one-line path whatever split is.
			image =this.GenerateImage(parts[0], null, fontPrimary, null,
					primaryForegroundColor, primaryBackgroundColor, primaryWidth, primaryHeight,
					primaryLeading, 0);
		}

		return image;
	}

	public void GeneratePrimaryImageDebug(String fileName, String realName) {
		this.initialize();
		this.SaveImage(fileName, this.GeneratePrimaryImage(realName));
	}

	public BufferedImage GenerateSecondaryImage(String realName) {
		BufferedImage image = null;

		this.initialize();
		
		if ( bDebug ) {
			System.out.println("Generating secondary product name...");
		}
		
		String[] parts = this.splitName(this.fixName(realName));
		if (parts[1] != null) {
			image = this.GenerateImage(parts[0], parts[1], fontSecondaryFirstLine, fontSecondarySecondLine,
					secondaryForegroundColor, secondaryBackgroundColor, secondaryWidth, secondaryHeight,
					secondaryLeading, secondarySplit);
		}
		else {
			image =this.GenerateImage(parts[0], null, fontSecondary, null,
					secondaryForegroundColor, secondaryBackgroundColor, secondaryWidth, secondaryHeight,
					secondaryLeading, 0);
		}

		return image;
	}

	public void GenerateSecondaryImageDebug(String fileName, String realName) {
		this.initialize();
		this.SaveImage(fileName, this.GenerateSecondaryImage(realName));
	}


	public BufferedImage GenerateVersionImage(String realName) {
		BufferedImage image = null;

		this.initialize();
		
		if ( bDebug ) {
			System.out.println("Generating version product name...");
		}
		
		String[] parts = this.splitName(this.fixName(realName));
		if (parts[1] != null) {
			// Passes 0 as split, so a two-part version name is always stacked: part1 on top,
			// raised by its leading, and part2 near the bottom edge.
			image = this.GenerateImage(parts[0], parts[1], fontVersionFirstLine, fontVersionSecondLine,
					versionForegroundColor, versionBackgroundColor, versionWidth, versionHeight,
					versionLeading, 0);
		}
		else {
			image =this.GenerateImage(parts[0], null, fontVersion, null,
					versionForegroundColor, versionBackgroundColor, versionWidth, versionHeight,
					versionLeading, 0);
		}

		return image;
	}

	/**
	 * Unlike the primary and secondary Debug methods this does not call initialize itself;
	 * GenerateVersionImage does.
	 */
	public void GenerateVersionImageDebug(String fileName, String realName) {
		this.SaveImage(fileName, this.GenerateVersionImage(realName));
	}


	public BufferedImage GenerateLoginImage(String realName) {
		BufferedImage image = null;

		this.initialize();
		
		if ( bDebug ) {
			System.out.println("Generating login product name...");
		}

		String[] parts = this.splitName(this.fixName(realName));
		if (parts[1] != null) {
			// Same stacked layout as the version image, in the login fonts and colors.
			image = this.GenerateImage(parts[0], parts[1], fontLoginFirstLine, fontLoginSecondLine,
					loginForegroundColor, loginBackgroundColor, loginWidth, loginHeight,
					loginLeading, 0);
		}
		else {
			image =this.GenerateImage(parts[0], null, fontLogin, null,
					loginForegroundColor, loginBackgroundColor, loginWidth, loginHeight,
					loginLeading, 0);
		}

		return image;
	}

	public void GenerateLoginImageDebug(String fileName, String realName) {
		this.SaveImage(fileName, this.GenerateLoginImage(realName));
	}

	/**
	 * Opening and closing a FileOutputStream first creates the file or truncates an existing one
	 * before ImageIO writes the PNG. Any exception, such as a missing folder, is reduced to one
	 * printed line and the image is not saved.
	 */
	private void SaveImage(String filename, BufferedImage image) {
		try {
			File outfile = new File(filename);
			new FileOutputStream(outfile).close();
			ImageIO.write(image, "PNG", outfile);
		}
		catch (Exception e) {
			System.out.println("Error writing image");
		}
	}


	/**
	 * Loads the three base fonts, then derives all sized fonts through setFont, which needs the
	 * base fonts already set. With fontLocation null all three come from class-path resources;
	 * otherwise the first comes from that file, the second from fontVersionLocation when set, and
	 * the third from the class path.
	 */
	private void InitializeFonts() {
		try {
			InputStream in = null;
			InputStream in2 = null;
			InputStream in3 = null;
			if (fontLocation == null) {
				ClassLoader cl = this.getClass().getClassLoader();
					
				in = cl.getResourceAsStream(FONT_SUPPORT_1);
				in2 = cl.getResourceAsStream(FONT_SUPPORT_2);
				in3 = cl.getResourceAsStream(FONT_SUPPORT_3);
			}
			else {	
				File fontFile = new File(fontLocation);
				in = new FileInputStream(fontFile);
				ClassLoader cl = this.getClass().getClassLoader();
				in2 = (fontVersionLocation == null)?cl.getResourceAsStream(FONT_SUPPORT_2):new FileInputStream(fontVersionLocation);
				in3 = cl.getResourceAsStream(FONT_SUPPORT_3);
			}

			// These checks only print and do not stop the method; createFont is still called with
			// each stream.
			if (in == null)
				System.out.println("Font resource is null");
			if (in2 == null)
				System.out.println("Font2 resource is null");
			if (in3 == null)
				System.out.println("Font3 resource is null");
			// Each stream is parsed as a TrueType font and sized later by setFont through
			// deriveFont.
			boldFont = Font.createFont(Font.TRUETYPE_FONT, in);
			demiFont = Font.createFont(Font.TRUETYPE_FONT, in2);
			rglrFont = Font.createFont(Font.TRUETYPE_FONT, in3);

			fontPrimary =setFont(primaryFontType, primaryFontSize);
			fontPrimaryFirstLine = setFont(primaryFontType, primaryFirstLineSize);
			fontPrimarySecondLine = setFont(primarySecondLineType, primarySecondLineSize);
			fontSecondary =setFont(secondaryFontType, secondaryFontSize);
			fontSecondaryFirstLine = setFont(secondaryFontType, secondaryFirstLineSize);
			fontSecondarySecondLine = setFont(secondarySecondLineType, secondarySecondLineSize);
			fontVersion =setFont(versionFontType, versionFontSize);
			fontVersionFirstLine = setFont(versionFontType, versionFirstLineSize);
			fontVersionSecondLine = setFont(versionSecondLineType, versionSecondLineSize);
			fontLogin =setFont(loginFontType, loginFontSize);
			fontLoginFirstLine = setFont(loginFontType, loginFirstLineSize);
			fontLoginSecondLine = setFont(loginSecondLineType, loginSecondLineSize);
			fontJavaTM =setFont(javaTMFontType, javaTMFontSize);
			in.close();
			in2.close();
			in3.close();
		}
		catch (Exception e) {
			// If anything above throws, only the trace is printed, any font not yet assigned stays
			// null, and initialize still marks loading as done.
			System.out.println("Problem initializing Fonts");
			e.printStackTrace();
		}
	}

	/**
	 * GenerateImage measures text under these hints on reference2D and copies them to every output
	 * image.
	 */
	private void Initialize2D() {
		// Set the 2D stuff
		reference2D.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		reference2D.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
		reference2D.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);
	}

	/**
	 * Maps a type key to a base font and derives it at fontSize points; unknown keys use boldFont
	 * and a null key throws NullPointerException.
	 */
	private Font setFont(String fontType, float fontSize) {
		Font font = null;

		if (fontType.equals(BOLD)) {
			font = boldFont.deriveFont(fontSize);
		}
		else if (fontType.equals(DEMI)) {
			font = demiFont.deriveFont(fontSize);
		}
		else if (fontType.equals(RGLR)) {
			font = rglrFont.deriveFont(fontSize);
		}
		else {
			font = boldFont.deriveFont(fontSize);
		}
		return font;
	}



    /**
     * GenerateImage calls this before each measurement, though the text layouts take their font
     * and colors from the attributed string.
     */
    private void SetFontAndColors(Font font, Color fColor, Color bColor)
	{
		this.reference2D.setFont(font);
		this.reference2D.setColor(fColor);
		this.reference2D.setBackground(bColor);
	}	

    /**
     * Applies color and font to the whole string; later ranged attributes, such as those in
     * SetColorForSpecialStrings, override them for part of it.
     */
    private void SetAttributedStrings(AttributedString aString, Font font, Color fColor, Color bColor)
	{
		aString.addAttribute(TextAttribute.FOREGROUND, fColor);
		aString.addAttribute(TextAttribute.BACKGROUND, bColor);
		aString.addAttribute(TextAttribute.FONT, font);
	}	

	/**
	 * Compares fonts by reference, so only the Font objects held in the four version and login
	 * fields match, not equal fonts derived for other styles. When the string starts with "Java"
	 * plus the converted mark, those five characters get stupidJavaGrayColor and fontJavaTM.
	 */
	private void SetColorForSpecialStrings(String strReal, AttributedString aString, Font font)
	{
		// Special check for java
		if( (font == this.fontVersion) ||
			(font == this.fontLogin) ||
			(font == this.fontVersionFirstLine) ||
			(font == this.fontLoginFirstLine) ) {

			if (strReal.startsWith("Java"+tms)) {
				aString.addAttribute(TextAttribute.FOREGROUND,
						this.stupidJavaGrayColor, 0, 5);
				aString.addAttribute(TextAttribute.FONT,
						this.fontJavaTM, 0, 5);
			}
		
		}
	}
	
	/**
	 * Replaces only the first "(tm)" with tms, so "A(tm) B" becomes "A" + tms + " B" while a
	 * second "(tm)" stays literal. A null name throws NullPointerException.
	 */
	private String fixName(String realName) {
		String retStr = realName;
		
		int nPos = realName.indexOf(TM_SEQ);
		if (nPos >= 0) {
			retStr = realName.substring(0, nPos) + tms;

			nPos = nPos + TM_SEQ.length();
			if (nPos < realName.length())
				retStr += realName.substring(nPos);
		}
			
		return retStr;
	}

	/**
	 * Cuts at the first "(cr)" and drops the marker: "A(cr)B" gives {"A", "B"}, "A(cr)" gives
	 * {"A", null}, and a name without the marker gives {name, null}.
	 */
	private String[] splitName(String realName) {
		String[] retStr = new String[2];
		retStr[0] = realName;
		retStr[1] = null;
		
		int nPos = realName.indexOf(CR_SEQ);
		if (nPos >= 0)
		{
			retStr[0] = realName.substring(0, nPos);

			nPos = nPos + CR_SEQ.length();
			if (nPos < realName.length())
				retStr[1] = realName.substring(nPos);
		}
			
		return retStr;
	}

	// Getters and Setters

	public void setPrimaryFontSize(float primaryFontSize) {
		// Only read when fonts are built, so this must be called before the first initialize or
		// Generate call.
		this.primaryFontSize = primaryFontSize;
	}

	/**
	 * Expects "bold", "demi" or "rglr"; others fall back to bold. Like the size, it must be set
	 * before fonts are loaded.
	 */
	public void setPrimaryFontType(String primaryFontType) {
		this.primaryFontType = primaryFontType;
	}

	/**
	 * This value becomes the image height, passed to GenerateImage as height.
	 */
	public void setPrimaryHeight(int primaryHeight) {
		this.primaryHeight = primaryHeight;
	}

	public void setPrimaryWidth(int primaryWidth) {
		this.primaryWidth = primaryWidth;
	}
	
	/**
	 * Does not affect the secondary background, which kept its own reference at construction.
	 */
	public void setPrimaryBackgroundColor(Color primaryBackgroundColor) {
		this.primaryBackgroundColor = primaryBackgroundColor;
	}

	public void setPrimaryForegroundColor(Color primaryForegroundColor) {
		this.primaryForegroundColor = primaryForegroundColor;
	}

	public void setPrimarySecondLineSize(float primarySecondLineSize) {
		this.primarySecondLineSize = primarySecondLineSize;
	}

	public void setPrimarySecondLineType(String primarySecondLineType) {
		this.primarySecondLineType = primarySecondLineType;
	}

	/**
	 * Read on every primary call, so it takes effect at once; zero or less makes a two-part
	 * primary name stack like the version image.
	 */
	public void setPrimarySplitSize(int primarySplit) {
		this.primarySplit = primarySplit;
	}

	public void setSecondaryFontSize(float secondaryFontSize) {
		this.secondaryFontSize = secondaryFontSize;
	}

	public void setSecondaryFontType(String secondaryFontType) {
		this.secondaryFontType = secondaryFontType;
	}

	public void setSecondaryHeight(int secondaryHeight) {
		this.secondaryHeight = secondaryHeight;
	}

	public void setSecondaryWidth(int secondaryWidth) {
		this.secondaryWidth = secondaryWidth;
	}
	
	public void setSecondaryBackgroundColor(Color secondaryBackgroundColor) {
		this.secondaryBackgroundColor = secondaryBackgroundColor;
	}

	public void setSecondaryForegroundColor(Color secondaryForegroundColor) {
		this.secondaryForegroundColor = secondaryForegroundColor;
	}

	public void setSecondarySecondLineSize(float secondarySecondLineSize) {
		this.secondarySecondLineSize = secondarySecondLineSize;
	}

	public void setSecondarySecondLineType(String secondarySecondLineType) {
		this.secondarySecondLineType = secondarySecondLineType;
	}

	public void setSecondarySplitSize(int secondarySplit) {
		this.secondarySplit = secondarySplit;
	}

	public void setVersionFontSize(float versionFontSize) {
		this.versionFontSize = versionFontSize;
	}

	public void setVersionFontType(String versionFontType) {
		this.versionFontType = versionFontType;
	}

	public void setVersionHeight(int versionHeight) {
		this.versionHeight = versionHeight;
	}

	public void setVersionWidth(int versionWidth) {
		this.versionWidth = versionWidth;
	}

	public void setVersionBackgroundColor(Color versionBackgroundColor) {
		this.versionBackgroundColor = versionBackgroundColor;
	}

	public void setVersionForegroundColor(Color versionForegroundColor) {
		this.versionForegroundColor = versionForegroundColor;
	}

	public void setVersionSecondLineSize(float versionSecondLineSize) {
		this.versionSecondLineSize = versionSecondLineSize;
	}

	public void setVersionSecondLineType(String versionSecondLineType) {
		this.versionSecondLineType = versionSecondLineType;
	}

	public void setLoginFontSize(float loginFontSize) {
		this.loginFontSize = loginFontSize;
	}

	public void setLoginFontType(String loginFontType) {
		this.loginFontType = loginFontType;
	}

	public void setLoginHeight(int loginHeight) {
		this.loginHeight = loginHeight;
	}

	public void setLoginWidth(int loginWidth) {
		this.loginWidth = loginWidth;
	}

	public void setLoginBackgroundColor(Color loginBackgroundColor) {
		this.loginBackgroundColor = loginBackgroundColor;
	}

	public void setLoginForegroundColor(Color loginForegroundColor) {
		this.loginForegroundColor = loginForegroundColor;
	}

	public void setLoginSecondLineSize(float loginSecondLineSize) {
		this.loginSecondLineSize = loginSecondLineSize;
	}

	public void setLoginSecondLineType(String loginSecondLineType) {
		this.loginSecondLineType = loginSecondLineType;
	}

	public String getFontLocation() {
		return fontLocation;
	}

	/**
	 * When set, the first font is read from this file path instead of the class-path resource, and
	 * the other two stay the class-path ones. It must be set before initialize.
	 */
	public void setFontLocation(String fontLocation) {
		this.fontLocation = fontLocation;
	}
}
