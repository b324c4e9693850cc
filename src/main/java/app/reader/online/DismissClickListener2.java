/*
 * Dismisses the dialog held by the owner's chapter; PageModeClickListener passes it as the second
 * listener of its low-version curl prompt.
 */
package app.reader.online;

import android.view.View;

import com.solbeno.view.EpubReaderOnlineSubChapter;

/**
 * 关闭提示框
 */
public class DismissClickListener2 implements View.OnClickListener {
	public final PageModeClickListener owner;
	public DismissClickListener2(PageModeClickListener owner) {
		this.owner = owner;
	}
	@Override
	public void onClick(View v) {
		EpubReaderOnlineSubChapter.getDialog(owner.chapter).dismiss();
	}
}
