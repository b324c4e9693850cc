/*
 * After a paper loads, this handler pushes the title, the question list and a start position to
 * the owner's view. Only inside the offline or online paper activity does it also stamp the start
 * time, store the paper in a way chosen by the stored mode, and start the study history. The
 * owner's session must be a BasePaperPresenter: each cast would otherwise throw, and the catch
 * would stop the remaining steps.
 */
package app.exam.paper;

import app.common.DisplayUtil;
import app.exam.model.PaperRecord;
import app.reader.ui.PrefsStore;
import app.reader.ui.ResultCodes;

import com.example.stk.OffLinePaperActivity;
import com.example.stk.OnLinePaperActivity;

public class PaperLoadHandler implements PaperCallback.ResultCallback {

    public final BasePaperPresenter2 owner;
    public final int position;

    public PaperLoadHandler(BasePaperPresenter2 owner2, int position) {
        this.owner = owner2;
        this.position = position;
    }

    @Override
    public void onPaperLoaded(PaperRecord paper) {
        try {
            this.owner.view.onTitleChanged(paper.paperName);
            // collectQuestions also rebuilds the session's shared list and free count, which the
            // position checks below rely on.
            this.owner.view.onQuestionsLoaded(((BasePaperPresenter) this.owner.session).collectQuestions(paper));
            // -1 means "restore the saved position". Other positions are clamped: with 10
            // questions, 3 stays 3, while 0, negatives and 10 all become 0.
            if (this.position != -1) {
                if (this.position <= 0 || this.position >= ((BasePaperPresenter) this.owner.session).questions.size()) {
                    this.owner.view.onScoreChanged(0);
                } else {
                    this.owner.view.onScoreChanged(this.position);
                }
            } else {
                this.owner.view.onScoreChanged(((BasePaperPresenter) this.owner.session).findSavedIndex());
            }
            if (!(this.owner.context instanceof OffLinePaperActivity) &&
                    !(this.owner.context instanceof OnLinePaperActivity)) return;
            String currentTime = DisplayUtil.formatDateTime(System.currentTimeMillis());
            paper.startTime = currentTime;
            String mode = PrefsStore.getModeValue(this.owner.context, paper.paperId, paper.paperType);
            // This value matches neither case below, so it marks "no mode matched" and leads to
            // the default branch.
            char c = 65535;
            int hashCode = mode.hashCode();
            // Each hash branch is confirmed with equals, so only exactly "exam" selects case 0 and
            // only exactly "remember" selects case 1; a null mode throws here and is caught.
            if (hashCode != -522328435) {
                if (hashCode != 3127327) {
                    c = 65535;
                } else if (mode.equals("exam")) {
                    c = 0;
                }
            } else if (mode.equals("remember")) {
                c = 1;
            }
            switch (c) {
                case 0:
                    PrefsStore.saveExamRecordItem(this.owner.context, paper);
                    break;
                case 1:
                    PrefsStore.saveExamRecord(this.owner.context, paper);
                    break;
                default:
                    ((BasePaperPresenter) this.owner.session).savePaper();
                    break;
            }
            ((BasePaperPresenter) this.owner.session).initHistory();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onLoadFailed(String message) {
        this.owner.view.getClass().getSimpleName();
        try {
            int code = ResultCodes.CODE_10;
            int otherCode = ResultCodes.CODE_14;
        } catch (Exception e) {
        }
    }
}
