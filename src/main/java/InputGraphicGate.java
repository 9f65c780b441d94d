/*
 * Graphic input gate: its image and outputValue start from initOutput, and toggleImage swaps both
 * between the 1 and 0 states.
 */
import java.awt.Graphics;

class InputGraphicGate extends GraphicGate {


	InputGraphicGate(int inX, int inY, int id, Macro myMacro, int initOutput, Graphics myGraphics) {
		super(inX, inY, id, myMacro, myGraphics);
		gateType = defs.INPUT;  // input gate
		// Any value other than defs.TRUE, including an unknown one, starts the gate at false.
		if (initOutput == defs.TRUE) {
			imageLocation = "images/input1_gate.gif";
			outputValue = true;
		} else {
			imageLocation = "images/input0_gate.gif";
			outputValue = false;
		}
		loadImage();
		drawImage();
	}


		void toggleImage() {
		if (outputValue == false) {
			imageLocation = "images/input1_gate.gif";
			loadImage();
			drawImage();
			outputValue = true;
		} else {
			imageLocation = "images/input0_gate.gif";
			loadImage();
			drawImage();
			outputValue = false;
		}
	}

}
