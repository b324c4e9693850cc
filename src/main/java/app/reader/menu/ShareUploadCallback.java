/*
 * Receives the upload outcome for a captured image and saves the highlight through the panel: with
 * the image URLs on success, and with no image on finish.
 */
package app.reader.menu;

import app.model.Highlight;

import com.tools.bean.HeadBean;
import com.tools.util.ToolsUtil;

public class ShareUploadCallback implements ToolsUtil.HeadListener {
	
	public final CaptureSaveRunnable owner;
	public final Highlight highlight; 
	
	public ShareUploadCallback( CaptureSaveRunnable owner, Highlight highlight ){
		this.owner = owner;
		this.highlight = highlight;
	}
	
	@Override
	public void onHeadSelected(HeadBean head) {
		//截图上传至服务器
		String fullPath = head.getImageUrl()+","+head.getSmallUrl();
		this.owner.panel.saveNote(fullPath, this.highlight );
	}
	
	@Override
	public void onFinish() {
		this.owner.panel.saveNote(null, this.highlight );
	}
}
