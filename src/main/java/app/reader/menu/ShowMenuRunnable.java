/*
 * Shows the note info panel for an existing note. It fills in the note text, marks the color and
 * hides both handles. It then places the panel by the same three-way rule as
 * ShowMenuAtPositionRunnable, using anchorX where that class uses fromY. selectionView takes the
 * position but stays invisible, while noteInfoView shares its padding and layout params and runs
 * showAnim.
 */
package app.reader.menu;

import app.common.DisplayUtil;

import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import com.shengcai.kqyx.R;
import com.tools.util.ToolsUtil;

/**
 * show panel [animated]
 */
public class ShowMenuRunnable implements Runnable {

	public final SelectionPopup panel;
	public final String text;
	public final int anchorX;
	public final int anchorY;
	
	public ShowMenuRunnable( SelectionPopup panel, String text, int anchorX, int anchorY ){
		this.panel = panel;
		this.text = text;
		this.anchorX = anchorX;
		this.anchorY = anchorY;
	}
	
	@Override
	public void run() {
        // A null or empty text is shown as an empty string.
        this.panel.noteContentView.setText( TextUtils.isEmpty(text) ? "" : text );
        
        switch( this.panel.note.colorType ){
        case 1: this.panel.selectItem( this.panel.colorRedView ); break;
        case 3: this.panel.selectItem( this.panel.colorGreenView ); break;
        case 4: this.panel.selectItem( this.panel.colorBlueView ); break;
        case 5: this.panel.selectItem( this.panel.colorPurpleView ); break;
        default: this.panel.selectItem( null );
        }        
    	
        // Handles are GONE here, whereas ShowMenuAtPositionRunnable shows them.
        this.panel.handleStart.setVisibility( View.GONE );
        this.panel.handleEnd.setVisibility( View.GONE );
        this.panel.rootView.setVisibility( View.VISIBLE );
        
        int height = ToolsUtil.getScreenSize(this.panel.activity)[1];
        int xPadding, yPadding, widthPadding, marginTop;
        // When anchorX exceeds 210dp, the panel top goes 195dp above it. At density 3, anchorX
        // 900px gives marginTop 900 − 585 = 315.
        if( this.anchorX > DisplayUtil.dpToPx(this.panel.activity, 210) ){
        	marginTop = this.anchorX - DisplayUtil.dpToPx(this.panel.activity, 195);
        	widthPadding = 0;
        	yPadding = DisplayUtil.dpToPx(this.panel.activity, 15);
        	xPadding = 0;
        	this.panel.selectionView.setBackgroundResource( this.panel.nightMode ? R.drawable.epub_bg_more : R.drawable.epub_bg_more_night );
        	// noteInfoView's background depends only on the branch, not on nightMode.
        	this.panel.noteInfoView.setBackgroundResource( R.drawable.epub_bg_more );
        } else if( height - this.anchorY > DisplayUtil.dpToPx(this.panel.activity, 210) ){
        	marginTop = this.anchorY + DisplayUtil.dpToPx(this.panel.activity, 15);
        	widthPadding = 0;
        	yPadding = 0;
        	xPadding = DisplayUtil.dpToPx(this.panel.activity, 15);
        	this.panel.selectionView.setBackgroundResource( this.panel.nightMode ?  R.drawable.epub_bg_more_up : R.drawable.epub_bg_more_night_up );
        	this.panel.noteInfoView.setBackgroundResource( R.drawable.epub_bg_more_up );
        } else {
        	// The panel is centred between anchorX and anchorY, then clamped so that at least
        	// 210dp remains below. At density 2 on a 1920px screen, a centre of 1600px becomes
        	// 1500.
        	marginTop = (this.anchorY - this.anchorX - this.panel.selectionView.getHeight()) / 2 + this.anchorX;
        	if( height - marginTop < DisplayUtil.dpToPx(this.panel.activity, 210) )
        		marginTop = height - DisplayUtil.dpToPx(this.panel.activity, 210);
        	xPadding = 0;
        	yPadding = DisplayUtil.dpToPx(this.panel.activity, 15);
        	widthPadding = 0;
        	this.panel.selectionView.setBackgroundResource( this.panel.nightMode ? R.drawable.epub_bg_more : R.drawable.epub_bg_more_night );
        	this.panel.noteInfoView.setBackgroundResource( R.drawable.epub_bg_more );
        }
        
        this.panel.selectionView.setPadding( widthPadding, xPadding, 0, yPadding );
        // selectionView keeps this position when ResetPanelClickListener later makes it visible.
        this.panel.selectionView.setVisibility( View.INVISIBLE );
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.panel.selectionView.getLayoutParams();
		layoutParams.setMargins( this.panel.sideMargin, marginTop, 0, 0 );
		this.panel.selectionView.setLayoutParams(layoutParams);
		
		this.panel.noteInfoView.setPadding( widthPadding, xPadding, 0, yPadding );
		this.panel.noteInfoView.setVisibility( View.VISIBLE );
		// Both views get the same LayoutParams object, so a later margin change on one affects the
		// other.
		this.panel.noteInfoView.setLayoutParams(layoutParams);
		this.panel.noteInfoView.startAnimation( this.panel.showAnim );
	}
}
