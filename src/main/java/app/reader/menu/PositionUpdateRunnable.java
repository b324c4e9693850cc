/*
 * Moves both selection handles to new coordinates without changing visibility or starting an
 * animation, for use while the popup is already shown.
 */
package app.reader.menu;

/**
 * reposition both selection handles [no animation]
 */
public class PositionUpdateRunnable implements Runnable {
	
	public final SelectionPopup panel;
	public final int fromX;
	public final int fromY;
	public final int fromBottom;
	public final int toX;
	public final int toY;
    	
    	public PositionUpdateRunnable( SelectionPopup panel, int fromX, int fromY, int fromBottom, int toX, int toY ){
    		this.panel = panel;
    		this.fromX = fromX;
    		this.fromY = fromY;
    		this.fromBottom = fromBottom;
    		this.toX = toX;
    		this.toY = toY;
    	}
    	
    	
    	@Override
    	public void run() {
            // Both handles are placed with fromBottom; the end handle takes no bottom value of its
            // own.
            this.panel.positionHandleStart( fromX, fromY, fromBottom );
            this.panel.positionHandleEnd( toX, toY, fromBottom );
    	}

    }
