package app.listener;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import app.exam.paper.BasePaperPresenter2;

import com.example.stk.PaperActivity;

public class PaperSubmitClickListener3 implements View.OnClickListener {
  public final PaperActivity activity;

  public PaperSubmitClickListener3(PaperActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v)
  {
    try
    {
      Intent i = new Intent();
      i.putExtra("goLast", true);
      i.putExtra("chapterId", ((BasePaperPresenter2)activity.presenter).session.getCurrentTitle());
      i.putExtra("chapterName", ((BasePaperPresenter2)activity.presenter).getChapterName());
      i.putExtra("mode", activity.mode);
      // The result is set before finishPaper so the caller receives
      // goLast, chapter and mode. If finishPaper throws, the dialog stays open.
      activity.setResult(Activity.RESULT_OK, i);
      ((BasePaperPresenter2)activity.presenter).finishPaper();
      activity.currentDialog.dismiss();
    } catch (Exception e) {
      e.printStackTrace(); }
  }
}
