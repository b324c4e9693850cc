/*
 * Captures the reader screen, writes it as a JPEG in the book's cache images folder and uploads
 * it. ShareUploadCallback then calls saveNote with the returned URLs, or with null. When no bitmap
 * comes back, or any step throws, the note is saved at once without an image.
 */
package app.reader.menu;

import app.common.DisplayUtil;
import app.model.Highlight;
import app.reader.online.ReaderItemCallback;

import android.graphics.Bitmap;

import com.tools.util.ToolsUtil;

import java.io.File;

/**
 * capture screen and upload image
 */
public class CaptureSaveRunnable implements Runnable {
	
	public final SelectionPopup panel;
	
	public CaptureSaveRunnable( SelectionPopup panel ){
		this.panel = panel;
	}
	
	@Override
	public void run() {
		ReaderItemCallback readerCallback = (ReaderItemCallback)this.panel.callback;
		try{
			Bitmap bitmap = readerCallback.captureScreen();
			if( bitmap != null ) {
				final Highlight highlight = this.panel.note;
				File imageFile = new File( DisplayUtil.getBookCacheDir(this.panel.activity,this.panel.eBookId),"images");
				// mkdirs creates the images folder and any missing parents on first use.
				if (!imageFile.exists()) imageFile.mkdirs();
				// The millisecond timestamp gives each capture its own file name.
				File file = new File(imageFile, "capture" + System.currentTimeMillis() + ".jpg");
				ToolsUtil.saveBitmap(bitmap, file.getAbsolutePath());
				ToolsUtil.uploadImage(this.panel.activity, null, null, file.getAbsolutePath(), new ShareUploadCallback(this,highlight));
			} else {
				this.panel.saveNote(null, this.panel.note);
			}
		}catch(Exception e){
			// Any failure is logged, and the note is saved without an image.
			e.printStackTrace();
			this.panel.saveNote(null, this.panel.note);
		}
	}
	

}
