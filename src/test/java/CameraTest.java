/*
 * Tests drive a Processing sketch running in its own window by posting key and mouse events,
 * waiting for frames, then checking the PNG it saves and what it prints. The sketch starts once
 * per class, with its sketch path set to the picture's folder and stdout captured into a buffer.
 * All helpers share the static sketch, picture file and console buffer.
 */
import static org.junit.Assert.*;

import java.awt.image.BufferedImage;
import java.io.*;
import javax.imageio.ImageIO;
import org.junit.*;
import processing.core.PApplet;
import processing.event.*;

public class CameraTest {
	static Camera sketch = new Camera();
	/**
	 * Absolute, so getParent yields a real folder to pass as the sketch path.
	 */
	static File picture = new File("target/sketch/picture.png").getAbsoluteFile();
	static ByteArrayOutputStream console = new ByteArrayOutputStream();

	@BeforeClass
	public static void start() {
		System.setOut(new PrintStream(console, true));
		PApplet.runSketch(new String[] { "--sketch-path=" + picture.getParent(), "Camera" }, sketch);
	}

	/**
	 * Polls every 10 ms until frameCount has advanced by n, failing after 3000 polls (about 30 s).
	 */
	static void frames(int n) throws Exception {
		for (int end = sketch.frameCount + n, t = 0; sketch.frameCount < end; t++, Thread.sleep(10))
			assertTrue("sketch does not draw", t < 3000);
	}

//holds key k for 3 frames; picture.png or null
	static BufferedImage shoot(char k) throws Exception {
		// Clearing the old file and console first means a null result or empty output can only
		// come from this key press.
		picture.delete();
		console.reset();
		sketch.postEvent(new KeyEvent(null, 0, KeyEvent.PRESS, 0, k, 0));
		frames(3);
		sketch.postEvent(new KeyEvent(null, 0, KeyEvent.RELEASE, 0, k, 0));
		frames(3);
		// Up to 30 tries 100 ms apart, since ImageIO.read returns null or throws while the file is
		// absent.
		for (int t = 0; t < 30; t++, Thread.sleep(100)) //saved async
			try {
				BufferedImage image = ImageIO.read(picture);
				if (image != null) return image;
			} catch (IOException e) {}
		return null;
	}

	static void mouse(int action, int at) {
		// Passing the same value for x and y puts the pointer on the diagonal.
		sketch.postEvent(new MouseEvent(null, 0, action, 0, at, at, PApplet.LEFT, 1));
	}

	@Test
	public void drawsThePhoneScene() throws Exception {
		BufferedImage image = shoot('p');
		assertEquals(0xff000066, image.getRGB(480, 20)); //background
		assertEquals(0xff727277, image.getRGB(35, 465)); //phone body
		assertEquals(0xffc8c8c8, image.getRGB(62, 428)); //button
		assertEquals(0xff000000, image.getRGB(62, 445));
		assertEquals(0xffc8a811, image.getRGB(89, 429)); //flash switch
	}

	@Test
	public void dotsFollowTheMouse() throws Exception {
		mouse(MouseEvent.MOVE, 100);
		frames(3);
		mouse(MouseEvent.MOVE, 250);
		//red at the rim of the newest dot, on the trail behind it, then with a button held
		BufferedImage image = shoot('p');
		// Shifting by 16 and masking with 255 isolates the red channel.
		int loose = image.getRGB(271, 250) >> 16 & 255;
		mouse(MouseEvent.PRESS, 250);
		int held = shoot('p').getRGB(271, 250) >> 16 & 255;
		mouse(MouseEvent.RELEASE, 250);
		assertTrue("no dot at the mouse: " + loose, loose > 60 && loose < 230);
		assertTrue("no trail", (image.getRGB(100, 100) >> 16 & 255) > 60);
		assertEquals(255, held);
	}

	@Test
	public void takesAPictureOnPAndCOnly() throws Exception {
		assertNotNull(shoot('p'));
		assertTrue(console.toString().startsWith("picture taken!\ncheck sketch >> show sketch folder\n"));
		// The flash value must rise after 'C' but stay unchanged after 'x'.
		float flash = sketch.changeX;
		assertNotNull(shoot('C'));
		assertTrue("flash does not grow", flash > 0 && sketch.changeX > flash);
		flash = sketch.changeX;
		assertNull(shoot('x'));
		assertEquals("", console.toString());
		assertEquals(flash, sketch.changeX, 0);
	}
}
