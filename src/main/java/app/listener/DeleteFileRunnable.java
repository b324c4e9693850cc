/*
 * Runnable that passes its file to ToolsUtil.deleteRecursively when it runs; of the constructor
 * arguments, only the file is kept.
 */
package app.listener;

import com.example.stk.QTBookActivity;
import com.tools.util.ToolsUtil;

import java.io.File;

public class DeleteFileRunnable implements Runnable {
	public final File file;
	public DeleteFileRunnable(QTBookActivity.DetailAdapter adapter, File file){
		this.file = file;
	}
	@Override
	public void run() {
		ToolsUtil.deleteRecursively(file);
	}
}
