/*
 * Lists a user's wrong-answer records from the offline question database in two views, a flat
 * RecyclerView and an ExpandableListView grouped by chapter. loadQuestions reads the records for
 * the current user and question id and gives the same list to both adapters, creating them on the
 * first non-empty load. onCreate wires the header, sort tabs and lists, then loads; request code
 * 51 reloads. Listener classes read and change state through the static accessors and setters.
 */
package com.example.stk;

import app.ui.listener.ErrorRedoBackClickListener;
import app.listener.ErrorRedoCallback;
import app.listener.ErrorRedoClickListener;
import app.listener.ErrorRedoItemListener;
import app.listener.ErrorRedoTabClickListener;
import app.listener.GroupClickBlocker;
import app.listener.ShowMorePopupListener;
import app.exam.model.CategoryBean;
import app.exam.model.PaperRecord;
import app.exam.paper.OfflineTikuDb;
import app.exam.paper.ExpandableQuestionAdapter;
import app.exam.paper.FunctionMoreAdapter;
import app.reader.ui.LoadingDialog;
import app.reader.ui.PrefsStore;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.shengcai.kqyx.R;
import com.tools.custom_view.SwitchButtonNew;
import com.tools.util.MyLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class ErrorRedoNewActivity
  extends BasePermissionActivity
{
  public Activity activity;
  public ExpandableListView expandableListView;
  public RecyclerView recyclerView;
  public FunctionMoreAdapter childAdapter;
  public ExpandableQuestionAdapter groupAdapter;
  public ArrayList<PaperRecord> questionList;
  public List<CategoryBean> chapterList;
  public TextView timeDescView;
  public TextView paperAscView;
  public ImageView timeDescIcon;
  public ImageView paperAscIcon;
  public View emptyView;
  public LoadingDialog helper;
  public String questionId;
  /**
   * Changed only through setMode; it stays 0 until a listener sets it.
   */
  public int mode;
  /**
   * Kept so that listeners can read the launch extras later.
   */
  public Bundle extras;
  public Dialog dialog;
  public View maskView;
  public PopupWindow popupWindow;
  public SwitchButtonNew switchButton;

  // Accessors used by the listener classes.
  public static Dialog getDialog(ErrorRedoNewActivity activity) {
    return activity.dialog;
  }

  public static Activity getActivity(ErrorRedoNewActivity activity) {
    return activity.activity;
  }

  public static LoadingDialog getHelper(ErrorRedoNewActivity activity) {
    return activity.helper;
  }

  public static void reloadQuestions(ErrorRedoNewActivity activity) {
    activity.loadQuestions();
  }

  public static SwitchButtonNew getSwitchButton(ErrorRedoNewActivity activity) {
    return activity.switchButton;
  }

  public static View getMaskView(ErrorRedoNewActivity activity) {
    return activity.maskView;
  }

  public static int getMode(ErrorRedoNewActivity activity) {
    return activity.mode;
  }

  public static RecyclerView getRecyclerView(ErrorRedoNewActivity activity) {
    return activity.recyclerView;
  }

  public static ExpandableListView getExpandableListView(ErrorRedoNewActivity activity) {
    return activity.expandableListView;
  }

  public static TextView getTimeDescView(ErrorRedoNewActivity activity) {
    return activity.timeDescView;
  }

  public static TextView getPaperAscView(ErrorRedoNewActivity activity) {
    return activity.paperAscView;
  }

  public static ImageView getTimeDescIcon(ErrorRedoNewActivity activity) {
    return activity.timeDescIcon;
  }

  public static String getQuestionId(ErrorRedoNewActivity activity) {
    return activity.questionId;
  }

  public static ImageView getPaperAscIcon(ErrorRedoNewActivity activity) {
    return activity.paperAscIcon;
  }

  public static ArrayList getQuestionList(ErrorRedoNewActivity activity) {
    return activity.questionList;
  }

  public static FunctionMoreAdapter getChildAdapter(ErrorRedoNewActivity activity) {
    return activity.childAdapter;
  }

  public static ExpandableQuestionAdapter getGroupAdapter(ErrorRedoNewActivity activity) {
    return activity.groupAdapter;
  }

  public static View getEmptyView(ErrorRedoNewActivity activity) {
    return activity.emptyView;
  }

  public static Bundle getExtras(ErrorRedoNewActivity activity) {
    return activity.extras;
  }

  public static PopupWindow getPopupWindow(ErrorRedoNewActivity activity) {
    return activity.popupWindow;
  }
  
  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data)
  {
    // Only request code 51 reloads; every other code just reaches super.
    if (requestCode == 51) {
      loadQuestions();
    }
    super.onActivityResult(requestCode, resultCode, data);
  }
  
  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_tk_funtion_new);
    this.activity = this;
    this.helper = new LoadingDialog(this.activity);
    // The header's title, bottom view and both icons are set up here; the right icon opens the
    // "more" popup through ShowMorePopupListener.
    View topView = findViewById(R.id.top_view);
    ((TextView)topView.findViewById(R.id.top_title)).setText("错题重做");
    topView.findViewById(R.id.bottomView).setVisibility(View.VISIBLE);
    
    ImageView iv_top_left = (ImageView)topView.findViewById(R.id.iv_top_left);
    iv_top_left.setOnClickListener(new ErrorRedoBackClickListener(this));
    iv_top_left.setVisibility(View.VISIBLE);
    
    ImageView iv_top_right = (ImageView)topView.findViewById(R.id.iv_top_right);
    iv_top_right.setVisibility(View.VISIBLE);
    iv_top_right.setImageResource(R.drawable.iv_tk_error_set);
    iv_top_right.setOnClickListener(new ShowMorePopupListener(this));
    
    this.maskView = findViewById(R.id.view_mask);
    
    // The time and paper tabs each get their own click listener; the icons beside them are exposed
    // through accessors for those listeners.
    this.timeDescView = ((TextView)findViewById(R.id.tv_time_desc));
    this.timeDescView.setOnClickListener(new ErrorRedoTabClickListener(this));
    this.paperAscView = ((TextView)findViewById(R.id.tv_paper_asc));
    this.paperAscView.setOnClickListener(new ErrorRedoClickListener(this));
    this.timeDescIcon = ((ImageView)findViewById(R.id.iv_time_desc));
    this.paperAscIcon = ((ImageView)findViewById(R.id.iv_paper_asc));
    this.recyclerView = ((RecyclerView)findViewById(R.id.lv_list));
    this.recyclerView.setLayoutManager(new MyLinearLayoutManager(this.activity));
    this.emptyView = findViewById(R.id.ll_null);
    ((TextView)findViewById(R.id.tv_null_notice)).setText("暂无错题记录");
    
    this.expandableListView = ((ExpandableListView)findViewById(R.id.exListView));
    // Group clicks go to GroupClickBlocker.
    this.expandableListView.setOnGroupClickListener(new GroupClickBlocker(this));
    this.expandableListView.setGroupIndicator(null);
    this.expandableListView.setDivider(null);
    
    this.extras = getIntent().getExtras();
    // The launching intent must carry extras; with none, getString is called on null and throws
    // here.
    this.questionId = this.extras.getString("questionID");
    // A missing chapList becomes an empty list, so the expand loop in loadQuestions can always
    // iterate it.
    this.chapterList = ((List)getIntent().getSerializableExtra("chapList"));
    if (this.chapterList == null) {
      this.chapterList = new ArrayList<CategoryBean>();
    }
    loadQuestions();
  }

  public static Dialog setDialog(ErrorRedoNewActivity activity, Dialog dialog) {
    activity.dialog = dialog;
    return dialog;
  }
  
  /**
   * Returns the first record whose paperId equals the argument. It never returns null. When
   * nothing matches, or when questionList or chapterName is null (the exception is caught), the
   * result is a new empty PaperRecord.
   */
  public final PaperRecord findChapterByTitle(String chapterName) {
    PaperRecord bean = new PaperRecord();
    try {
      for (PaperRecord temp : this.questionList) {
        if (chapterName.equals(temp.paperId)) {
          bean = temp;
          break;
        }
      }
      
      return bean;
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
    return bean;
  }

  public final void loadQuestions()
  {
    try
    {
      String uid = PrefsStore.getFriendId(this.activity);
      // The database is opened per user id and question id and closed right after the read.
      OfflineTikuDb offlineTikuDb = OfflineTikuDb.createForUser(this.activity, this.questionId, uid);
      this.questionList = offlineTikuDb.getErrorPapers(uid, this.questionId);
      offlineTikuDb.close();
      // A null or empty result takes the else branch.
      if ((this.questionList != null) && (this.questionList.size() > 0))
      {
        this.emptyView.setVisibility(View.GONE);
        // Adapters are built on the first non-empty load; later loads replace their list field and
        // notify the change instead of recreating them.
        if (this.childAdapter == null) {
          this.childAdapter = new FunctionMoreAdapter(this.activity, this.questionId, 0, this.questionList, this.childListener);
          
          this.recyclerView.setAdapter(this.childAdapter);
        } else {
          this.childAdapter.items = this.questionList;
          this.childAdapter.notifyDataSetChanged();
        }
        if (this.groupAdapter == null) {
          this.groupAdapter = new ExpandableQuestionAdapter(this.activity, this.questionList, 0, this.chapterList, this.groupListener);
          
          this.expandableListView.setAdapter(this.groupAdapter);
        } else {
          this.groupAdapter.list = this.questionList;
          this.groupAdapter.notifyDataSetChanged();
        }
        // Expands one group per chapter: with 3 chapters, groups 0, 1 and 2.
        for (int i = 0; i < this.chapterList.size(); i++) {
          this.expandableListView.expandGroup(i);
        }
      } else {
        // For a null or empty result the empty view is shown and existing adapters get an empty list.
        this.emptyView.setVisibility(View.VISIBLE);
        ArrayList<PaperRecord> emptyList = new ArrayList<PaperRecord>();
        if (this.childAdapter != null) {
          this.childAdapter.items = emptyList;
          this.childAdapter.notifyDataSetChanged();
        }
        if (this.groupAdapter != null) {
          this.groupAdapter.list = emptyList;
          this.groupAdapter.notifyDataSetChanged();
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public static LoadingDialog setHelper(ErrorRedoNewActivity activity, LoadingDialog helper) {
    activity.helper = helper;
    return helper;
  }

  public static SwitchButtonNew setSwitchButton(ErrorRedoNewActivity activity, SwitchButtonNew switchButton) {
    activity.switchButton = switchButton;
    return switchButton;
  }

  public static int setMode(ErrorRedoNewActivity activity, int mode) {
    activity.mode = mode;
    return mode;
  }

  /**
   * Static form of the instance lookup, for use by the listener classes.
   */
  public static PaperRecord findChapterByTitle(ErrorRedoNewActivity activity, String chapterName) {
    return activity.findChapterByTitle(chapterName);
  }

  public static PopupWindow setPopupWindow(ErrorRedoNewActivity activity, PopupWindow popupWindow) {
    activity.popupWindow = popupWindow;
    return popupWindow;
  }
  
  /**
   * Field initializers run at construction, before onCreate, so this listener exists by the time
   * loadQuestions builds the adapter.
   */
  public FunctionMoreAdapter.ItemActionListener childListener = new ErrorRedoItemListener(this);

  /**
   * Passed to the grouped adapter when it is first created in loadQuestions.
   */
  public ExpandableQuestionAdapter.OnItemActionListener groupListener = new ErrorRedoCallback(this);
}
