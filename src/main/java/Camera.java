import processing.core.PApplet;

public class Camera extends PApplet {

//variables for the phone
	float x = 30;
	float y = 420;
	float w = 65;
	float h = 50;
	
//variables to draw the phone lines
	float rand = random(6,12);
	int num = 90;
	float[] xArray = new float[num];
	float[] yArray = new float[num];
	
//variables for the flash
	float changeX = 0;
	float changeY = 0;
	
  public void settings() {
    size(500, 500, P3D);
  }

  public void draw() {
    background(0, 0, 102);
  	noStroke();
    fill(114, 114, 119);
    rect(x, y, w, h); //phone body

	//"button" below switch
    fill(200, 200, 200);
    ellipse(62, 445, 40, 40);
    fill(0, 0, 0);
    ellipse(62, 445, 27, 27);
    
    //flash switch
    fill(200, 168, 17);
    rect(85, 425, 8, 8); 
   	fill(255, 255, 255);
   	textSize(12);
    text("Take A Picture!", 25, 410);
    
    phoneLines(mouseX, mouseY);
    
	//draws the camera flash as well as saves "picture"
   	if (keyPressed) {
   		if (key == 'p' || key == 'P' || key == 'c' || key == 'C') {
   			fill(255, 255, 255);
   			lights();
   			save("picture.png");
   			System.out.println("picture taken!");
   			System.out.println("check sketch >> show sketch folder");
   			flash();   
   			  					
   		}  		
	}
 }
   		public void flash() {
   			fill(255, 215, 68);
    		ellipse(62, 445, changeX, changeY);
    		// 550 passes add 5500 to each size per call; sizes are never reset, so each flash
    		// draws larger than the last.
    		for (int f = 0; f < 5500; f+=10) {
    			changeX += 10;
    			changeY += 10;
    		}
   		}

//draws a variable length string that follows the mouse
  public void phoneLines(float mouseXPos, float mouseYPos) {
    // Ring buffer: the newest mouse position overwrites the oldest slot, e.g. frame 95 writes slot
    // 5 of 90.
    int head = frameCount % num;
    xArray[head] = mouseXPos;
    yArray[head] = mouseYPos;
    
    for (int k = 0; k < num; k++) {
      // Starting after head walks from oldest to newest, so the newest point gets the largest dot.
      int idx = (head + 1 + k) % num;
	  if (mousePressed) {
      	fill(255, 255, 255);
      }
      else {
      	fill(255, 255, 255, 85);
      }
      // Integer division: k = 89 gives a 44-pixel dot.
      ellipse(xArray[idx], yArray[idx], k/2, k/2);
    }
  }
public static void main(String[] args) {
    String[] classNames = { "Camera" };
    if(args != null) {
      PApplet.main(concat(classNames, args));
    } else {
      PApplet.main(classNames);
    }
  }
}
