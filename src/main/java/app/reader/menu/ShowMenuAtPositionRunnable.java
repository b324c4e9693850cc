/*
 * Shows the selection panel for a text range. It marks the note's color, makes both handles
 * visible at the range ends, places selectionView above, below or between them, and starts
 * showAnim. Placement reads the screen height and converts fixed dp offsets with the activity's
 * density.
 */
package app.reader.menu;

import app.common.DisplayUtil;

import android.view.View;
import android.widget.RelativeLayout;

import com.shengcai.kqyx.R;
import com.tools.util.ToolsUtil;

/**
 * show panel - selection [animated]
 */
	public class ShowMenuAtPositionRunnable implements Runnable {
    	
		public final SelectionPopup panel;
		public final int fromX;
		public final int fromY;
		public final int fromBottom;
		public final int toX;
		public final int toY;
    	
    	public ShowMenuAtPositionRunnable( SelectionPopup panel, int fromX, int fromY, int fromBottom, int toX, int toY ){
    		this.panel = panel;
    		this.fromX = fromX;
    		this.fromY = fromY;
    		this.fromBottom = fromBottom;
    		this.toX = toX;
    		this.toY = toY;
    	}
    	
    	
    	@Override
    	public void run() {
            // colorType 1, 3, 4 and 5 select the red, green, blue and purple views; any other
            // value, 2 included, selects none.
            switch( this.panel.note.colorType ){
            case 1: this.panel.selectItem( this.panel.colorRedView ); break;
            case 3: this.panel.selectItem( this.panel.colorGreenView ); break;
            case 4: this.panel.selectItem( this.panel.colorBlueView ); break;
            case 5: this.panel.selectItem( this.panel.colorPurpleView ); break;
            default: this.panel.selectItem( null );
            }
            
            this.panel.handleStart.setVisibility( View.VISIBLE );
            this.panel.positionHandleStart( this.fromX, this.fromY, this.fromBottom );
            this.panel.handleEnd.setVisibility( View.VISIBLE );
            this.panel.positionHandleEnd( this.toX, this.toY, this.fromBottom );
        	
            this.panel.rootView.setVisibility( View.VISIBLE );
            
            int height = ToolsUtil.getScreenSize(this.panel.activity)[1];
            int xPadding, yPadding, anchorY, width;
            // When there is room above, the panel top is 195dp above fromY with 15dp bottom
            // padding. At density 2, fromY 600px exceeds 420px, so anchorY is 600 − 390 = 210.
            if( this.fromY > DisplayUtil.dpToPx(this.panel.activity, 210) ){
            	anchorY = this.fromY - DisplayUtil.dpToPx(this.panel.activity, 195);
            	width = 0;
            	yPadding = DisplayUtil.dpToPx(this.panel.activity, 15);
            	xPadding = 0;
            	this.panel.selectionView.setBackgroundResource( this.panel.nightMode ? R.drawable.epub_bg_more : R.drawable.epub_bg_more_night );
            } else if( height - this.toY > DisplayUtil.dpToPx(this.panel.activity, 210) ){
            	anchorY = this.toY + DisplayUtil.dpToPx(this.panel.activity, 15);
            	width = 0;
            	yPadding = 0;
            	xPadding = DisplayUtil.dpToPx(this.panel.activity, 15);
            	this.panel.selectionView.setBackgroundResource( this.panel.nightMode ?  R.drawable.epub_bg_more_up : R.drawable.epub_bg_more_night_up );
            } else {
            	// When neither side has room, the panel is centred between fromY and toY, then
            	// raised so that at least 210dp stays below its top.
            	anchorY = (this.toY - this.fromY - this.panel.selectionView.getHeight()) / 2 + this.fromY;
            	if( height - anchorY < DisplayUtil.dpToPx(this.panel.activity, 210) )
            		anchorY = height - DisplayUtil.dpToPx(this.panel.activity, 210);
            	xPadding = 0;
            	yPadding = DisplayUtil.dpToPx(this.panel.activity, 15);
            	width = 0;
            	this.panel.selectionView.setBackgroundResource( this.panel.nightMode ? R.drawable.epub_bg_more  : R.drawable.epub_bg_more_night );
            }
            
            // The arguments are left, top, right, bottom, so xPadding lands on the top and
            // yPadding on the bottom.
            this.panel.selectionView.setPadding( width, xPadding, 0, yPadding );
            this.panel.noteInfoView.setVisibility( View.INVISIBLE );
            this.panel.selectionView.setVisibility( View.VISIBLE );
    		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.panel.selectionView.getLayoutParams();
    		// sideMargin sets the left edge; anchorY becomes the top margin.
    		layoutParams.setMargins( this.panel.sideMargin, anchorY, 0, 0 );
    		this.panel.selectionView.setLayoutParams(layoutParams);
    		
    		this.panel.selectionView.startAnimation( this.panel.showAnim );
    	}

    }
