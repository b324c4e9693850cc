/*
 * Starts an import from ErrorRedoNewActivity. On click it closes the current dialog, stores a
 * progress dialog in its place and hands an ImportTask to the shared executor, so the import runs
 * off the click handler.
 */
package app.listener;

import android.view.View;

import com.example.stk.ErrorRedoNewActivity;

import app.common.DisplayUtil;

public class ImportClickListener implements View.OnClickListener
{
    public final ErrorRedoImportClickListener parent;

    public ImportClickListener(ErrorRedoImportClickListener parent)
    {
        this.parent = parent;
    }

    @Override
    public void onClick(View v)
    {
        // The current dialog must be non-null, or dismiss throws before the import starts.
        ErrorRedoNewActivity.getDialog(parent.owner.activity).dismiss();
        ErrorRedoNewActivity.setDialog(parent.owner.activity,
                ErrorRedoNewActivity.getHelper(parent.owner.activity).create(
                        ErrorRedoNewActivity.getActivity(parent.owner.activity), "正在导入，请稍后...", true, null));
        DisplayUtil.getExecutor().execute(new ImportTask(this));
    }
}
