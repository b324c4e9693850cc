package app.reader.menu;

import app.common.DisplayUtil;
import app.reader.online.ReaderItemCallback;

import android.view.MotionEvent;
import android.view.View;

import com.solbeno.view.EpubReaderItem;
import com.solbeno.view.EpubReaderOnlineSubChapter;

/**
 * Drags one of the two selection handles. Every event returns true, so this view keeps getting the
 * gesture after ACTION_DOWN.
 */
public class TouchDragListener implements View.OnTouchListener {
	
	public final SelectionPopup menu;
	
	/**
	 * 0 -> handle start, 1 -> handle end
	 */
	public int touchTarget;
	
	public float rawX;
	public float rawY;
	
	public TouchDragListener( SelectionPopup menu ){
		this.menu = menu;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		int action = event.getAction();
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			// Any view other than handleStart is treated as the end handle (touchTarget 1).
			if( v == this.menu.handleStart )
				this.touchTarget = 0;
			else
				this.touchTarget = 1;
			this.rawX = event.getRawX();
			this.rawY = event.getRawY();
			// Posted rather than run inline, so the panel animates after this touch event is
			// handled.
			this.menu.rootView.post( new PanelRevealRunnable( this.menu ) );
			break;
		case MotionEvent.ACTION_MOVE: {
			this.rawX = event.getRawX();
			this.rawY = event.getRawY();
			EpubReaderOnlineSubChapter chapter = ((ReaderItemCallback) this.menu.callback).chapter;
			EpubReaderItem item = EpubReaderOnlineSubChapter.getReaderItems( chapter ).get( this.menu.chapterStartPos );
			// Moves are dropped while item.jsBusy is true; the page clears it once its script has run.
			if( item != null && !item.jsBusy ){
				item.jsBusy = true;
				// keep the touch point 20dp away from the top and bottom of the screen
				float clampedY = Math.min( Math.max( this.rawY, DisplayUtil.dpToPx( EpubReaderOnlineSubChapter.getActivity( chapter ), 20 ) ),
						EpubReaderOnlineSubChapter.getScreenSize( chapter )[1]
						- DisplayUtil.dpToPx( EpubReaderOnlineSubChapter.getActivity( chapter ), 20 ) );
				// Coordinates are sent in dp relative to the item, with y clamped to
				// 0..screenHeightDp − 20. At density 2, raw y 1000px and topMargin 100px give 450dp.
				item.moveSelection( this.touchTarget,
						DisplayUtil.pxToDp( EpubReaderOnlineSubChapter.getActivity( chapter ), this.rawX - item.leftMargin ),
						Math.min( Math.max( DisplayUtil.pxToDp( EpubReaderOnlineSubChapter.getActivity( chapter ), clampedY - item.topMargin ), 0 ),
								DisplayUtil.pxToDp( EpubReaderOnlineSubChapter.getActivity( chapter ),
										EpubReaderOnlineSubChapter.getScreenSize( chapter )[1] ) - 20 ) );
			}
			break;
		}
		case MotionEvent.ACTION_UP: {
			EpubReaderOnlineSubChapter chapter = ((ReaderItemCallback) this.menu.callback).chapter;
			EpubReaderItem item = EpubReaderOnlineSubChapter.getReaderItems( chapter ).get( this.menu.chapterStartPos );
			if( item != null ){
				// keep the touch point 20dp away from the top and bottom of the screen
				float clampedY = Math.min( Math.max( this.rawY, DisplayUtil.dpToPx( EpubReaderOnlineSubChapter.getActivity( chapter ), 20 ) ),
						EpubReaderOnlineSubChapter.getScreenSize( chapter )[1]
						- DisplayUtil.dpToPx( EpubReaderOnlineSubChapter.getActivity( chapter ), 20 ) );
				// ACTION_UP does not read the event's position. It releases at the last point
				// stored on ACTION_DOWN or ACTION_MOVE.
				item.upSelection( this.touchTarget,
						DisplayUtil.pxToDp( EpubReaderOnlineSubChapter.getActivity( chapter ), this.rawX - item.leftMargin ),
						Math.min( Math.max( DisplayUtil.pxToDp( EpubReaderOnlineSubChapter.getActivity( chapter ), clampedY - item.topMargin ), 0 ),
								DisplayUtil.pxToDp( EpubReaderOnlineSubChapter.getActivity( chapter ),
										EpubReaderOnlineSubChapter.getScreenSize( chapter )[1] ) - 20 ) );
			}
			break;
		}
		}
		return true;
	}

}
