/*
 * Runnable that moves the paper view forward one question. On the last question it opens the
 * presenter's answer card instead; otherwise it advances only when the next index is below the
 * presenter's current index or the tkBuy value is "1". Exceptions, including a presenter that is
 * not a BasePaperPresenter2, are printed and dropped.
 */
package app.exam.paper;

import com.tk.util.PaperView;

/**
 * 功能：下一个问题任务
 */
public class NextQuestionTask implements Runnable {
    private final PaperBridge owner;

    public NextQuestionTask(PaperBridge owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        try {
            // The -1 check stops an empty question list, where size minus one is also -1, from
            // opening the answer card. Example: 10 questions at index 9 opens the card.
            if ((owner.paperView.currentIndex != -1) && (owner.paperView.currentIndex == owner.paperView.questions.size() - 1)){
                ((BasePaperPresenter2) PaperView.accessGetPresenter(owner.paperView)).openAnswerCard();
                return;
            }
            // Example: index 3 with presenter index 5 gives 4 < 5, so the video is paused and
            // question 4 is shown; the pager then uses currentIndex as read after showQuestion
            // returns.
            if ((owner.paperView.currentIndex + 1 < ((BasePaperPresenter2) PaperView.accessGetPresenter(owner.paperView)).getCurrentIndex()) || ("1".equals(PaperView.accessGetTkBuy(owner.paperView)))) {
                owner.paperView.pauseVideoOnUiThread();
                owner.paperView.showQuestion(owner.paperView.currentIndex + 1, false);
                owner.paperView.viewPager.setCurrentItem(owner.paperView.currentIndex, true);
            }
            return;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
