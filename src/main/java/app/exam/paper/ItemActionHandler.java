/*
 * Passes an item-selection callback for one fixed position to the owner's view as a retry at that
 * position; raw messages are ignored.
 */
package app.exam.paper;

import app.exam.model.PaperNode;

public class ItemActionHandler implements PaperCallback.QuestionCallback {

    public final BasePaperPresenter2 owner;
    public final int position;

    public ItemActionHandler(BasePaperPresenter2 owner2, int position) {
        this.owner = owner2;
        this.position = position;
    }

    @Override
    public void onItemSelected(PaperNode paperNode) {
        this.owner.view.onRetry(this.position);
    }

    @Override
    public void onMessage(String rawResponse) {
    }
}
