package app.exam.sync;

import android.os.Handler;
import android.os.Message;
import android.widget.BaseExpandableListAdapter;

import app.reader.ui.PrefsStore;

/**
 * Steps of the practice page's cloud sync. Each step ends in one message, which starts the next:
 * 3 submitted papers uploaded, 4 favourites uploaded, 8 wrong questions uploaded, 1 records
 * downloaded, 2 favourites downloaded, 7 wrong questions downloaded (end).
 */
public class MessageHandler extends Handler {
    public final PracticeFragment fragment;

    public MessageHandler(PracticeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        PracticeFragment f = this.fragment;
        try {
            String syncKey = PrefsStore.getFriendId(f.activity) + "_" + f.questionPlan.questionID;
            switch (msg.what) {
                case 3:
                    f.loadLocalFavourites();
                    break;
                case 4:
                    f.syncDownload();
                    break;
                case 8:
                    f.syncLatestRecords(PrefsStore.getSyncTime(f.activity, syncKey));
                    break;
                case 1:
                    f.recordsLoaded = true;
                    PracticeFragment.runSyncCollects(f, PrefsStore.getSyncTimeFor(f.activity, syncKey));
                    break;
                case 2:
                    PracticeFragment.syncWrongQuestions(f);
                    break;
                case 7:
                    PracticeFragment.runHideLoading(f);
                    if (f.expandList.getExpandableListAdapter() instanceof BaseExpandableListAdapter) {
                        ((BaseExpandableListAdapter) f.expandList.getExpandableListAdapter()).notifyDataSetChanged();
                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
