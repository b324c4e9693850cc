/*
 * Static helpers that build and show the app's toasts and dialogs: alerts, an option list, a
 * download prompt, a text popup, pay-status updates, exam rest and exit summaries, an update
 * notice and a password prompt. Each builder inflates a layout, fills its views or hides them when
 * the matching text is empty, attaches click listeners, shows the dialog and returns it. Several
 * listener classes first dismiss the dialog and then call an ActionCallback. Most builders catch
 * and print any exception and still return the dialog, which may then be half built or unshown.
 * showDownloadDialog passes one DownloadState both to its pause button and to startDownload.
 */
package app.reader.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.method.ScrollingMovementMethod;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.common.DisplayUtil;
import app.download.DownloadListener;
import app.download.FileDownloader;
import app.net.HttpUtil;

import com.shengcai.kqyx.R;
import com.tools.custom_view.RoundProgressBar;
import com.tools.util.ToolsUtil;

import java.util.List;

public class DialogHelper {

  /**
   * Posts a ShowToastTask to the activity's UI thread, so this may be called from any thread; a
   * failure while posting, such as a null activity, is printed rather than thrown.
   */
  public static void showMessage(Activity activity, String msg) {
    try {
      activity.runOnUiThread(new ShowToastTask(activity, msg));
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Works like showMessage, but posts a ToastRunnable that also carries the isDismiss flag.
   */
  public static void showProgress(final Activity activity, final String msg, boolean isDismiss) {
    try {
      activity.runOnUiThread(new ToastRunnable(activity, msg, isDismiss));
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * 显示提示框
   */
  public static Dialog showAlertDialog(Context context, String title, String content,
                                       String positiveText, String negativeText,
                                       final ActionCallback listener) {
    // The dialog is created before the try, so it is returned even if inflation fails. Title,
    // content and each button are hidden when their text is null or empty, so passing "" as
    // negativeText gives a one-button dialog. Both buttons get the same dialog and listener.
    Dialog dialog = new Dialog(context, R.style.alertdialog);
    try {
      LayoutInflater inflater = (LayoutInflater) context
              .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
      View layout = inflater.inflate(R.layout.dialog_alert, null);
      TextView tv_title = (TextView) layout.findViewById(R.id.alert_title);
      if (TextUtils.isEmpty(title)) {
        tv_title.setVisibility(View.GONE);
      } else {
        tv_title.setText(title);
      }
      TextView tv_content = (TextView) layout.findViewById(R.id.alert_content);
      if (TextUtils.isEmpty(content)) {
        tv_content.setVisibility(View.GONE);
      } else {
        tv_content.setText(content);
      }
      Button btn_positive = (Button) layout.findViewById(R.id.alert_yes);
      Button btn_negative = (Button) layout.findViewById(R.id.alert_no);
      if (TextUtils.isEmpty(positiveText)) {
        btn_positive.setVisibility(View.GONE);
      } else {
        btn_positive.setText(positiveText);
        btn_positive.setOnClickListener(new DismissAndConfirmListener(dialog, listener));
      }
      if (TextUtils.isEmpty(negativeText)) {
        btn_negative.setVisibility(View.GONE);
      } else {
        btn_negative.setText(negativeText);
        btn_negative.setOnClickListener(new DismissAndRunListener(dialog, listener));
      }
      dialog.setContentView(layout);
      dialog.setCanceledOnTouchOutside(true);// 点击屏幕将会关闭dialog
      dialog.show();
    } catch (Exception e) {
      e.printStackTrace();
    }
    return dialog;
  }

  /**
   * 显示提示框
   */
  public static Dialog showAlertWithListeners(Context context, String title, String content,
                                              String positiveText, String negativeText,
                                              OnClickListener positiveListener, OnClickListener negativeListener) {
    // Uses the same layout and hiding rules as showAlertDialog, but attaches the caller's own
    // listeners directly. Nothing here dismisses the dialog on a button click; only a touch
    // outside closes it.
    Dialog dialog = new Dialog(context, R.style.alertdialog);
    try {
      LayoutInflater inflater = (LayoutInflater) context
              .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
      View layout = inflater.inflate(R.layout.dialog_alert, null);
      TextView tv_title = (TextView) layout.findViewById(R.id.alert_title);
      if (TextUtils.isEmpty(title)) {
        tv_title.setVisibility(View.GONE);
      } else {
        tv_title.setText(title);
      }
      TextView tv_content = (TextView) layout.findViewById(R.id.alert_content);
      if (TextUtils.isEmpty(content)) {
        tv_content.setVisibility(View.GONE);
      } else {
        tv_content.setText(content);
      }
      Button btn_positive = (Button) layout.findViewById(R.id.alert_yes);
      Button btn_negative = (Button) layout.findViewById(R.id.alert_no);
      if (TextUtils.isEmpty(positiveText)) {
        btn_positive.setVisibility(View.GONE);
      } else {
        btn_positive.setText(positiveText);
        btn_positive.setOnClickListener(positiveListener);
      }
      if (TextUtils.isEmpty(negativeText)) {
        btn_negative.setVisibility(View.GONE);
      } else {
        btn_negative.setText(negativeText);
        btn_negative.setOnClickListener(negativeListener);
      }
      dialog.setContentView(layout);
      dialog.setCanceledOnTouchOutside(true);// 点击屏幕将会关闭dialog
      dialog.show();
    } catch (Exception e) {
      e.printStackTrace();
    }
    return dialog;
  }

  /**
   * 显示Options提示框
   */
  public static Dialog showOptionsDialog(Context context, String title, String content,
                                         String positiveText, OnClickListener positiveListener,
                                         List<String> options, List<OnClickListener> optionListeners) {
    // Uses dialog_alert2, which has one fixed button, btn_0, and a container that receives option
    // rows.
    Dialog dialog = new Dialog(context, R.style.alertdialog);
    try {
      LayoutInflater inflater = (LayoutInflater) context
              .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
      View layout = inflater.inflate(R.layout.dialog_alert2, null);
      TextView tv_title = (TextView) layout.findViewById(R.id.alert_title);
      if (TextUtils.isEmpty(title)) {
        tv_title.setVisibility(View.GONE);
      } else {
        tv_title.setText(title);
      }
      TextView tv_content = (TextView) layout.findViewById(R.id.alert_content);
      if (TextUtils.isEmpty(content)) {
        tv_content.setVisibility(View.GONE);
      } else {
        tv_content.setText(content);
      }
      Button btn_positive = (Button) layout.findViewById(R.id.btn_0);
      if (TextUtils.isEmpty(positiveText)) {
        btn_positive.setVisibility(View.GONE);
      } else {
        btn_positive.setText(positiveText);
        btn_positive.setOnClickListener(positiveListener);
      }

      // Option rows are built only when both lists are non-null and the same size. A null list or
      // a size mismatch adds no rows, and the dialog still shows its title, content and btn_0.
      if (options != null && optionListeners != null && options.size() == optionListeners.size()) {
        LinearLayout parent = (LinearLayout) layout.findViewById(R.id.ll_options);
        // Each option adds a full-width 40dp button bound to the listener at the same index,
        // followed by a 0.5dp grey divider. For example, three options add six child views, with a
        // divider after the last row as well.
        for (int i = 0; i < options.size(); i++) {
          Button button = new Button(context);
          button.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtil.dpToPx(context, 40f)));
          button.setBackgroundResource(R.drawable.item_selector);
          button.setTextColor(0xFF555555);
          button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17f);
          button.setText(options.get(i));
          button.setOnClickListener(optionListeners.get(i));
          parent.addView(button);

          View line = new View(context);
          line.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtil.dpToPx(context, (float) 0.5)));
          line.setBackgroundColor(0xFFdddddd);
          parent.addView(line);
        }
      } else {
        if (options != null && optionListeners != null) {
          DialogHelper.class.getSimpleName();
          try {
            // reads AppCodes; the values are not used
            int primary = AppCodes.primaryCode;
            int secondary = AppCodes.secondaryCode;
          } catch (Exception e) {
          }
        }
      }

      dialog.setContentView(layout);
      dialog.setCanceledOnTouchOutside(true);// 点击屏幕将会关闭dialog
      dialog.show();
    } catch (Exception e) {
      e.printStackTrace();
    }
    return dialog;
  }


  /**
   * 显示下载提示框
   */
  public static Dialog showDownloadDialog(Activity activity, String url, ActionCallback listener) {
    // Touching outside does not close this dialog; it closes only through its buttons or the code
    // they call.
    Dialog dialog = new Dialog(activity, R.style.alertdialog);
    try {
      LayoutInflater inflater = (LayoutInflater) activity
              .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
      View layout = inflater.inflate(R.layout.download_alert, null);
      TextView tv_file_name = (TextView) layout.findViewById(R.id.tv_file_name);
      // The file name comes from ToolsUtil.getFileName(url), and the same value is passed into
      // DownloadState.
      String fileName = ToolsUtil.getFileName(url);
      tv_file_name.setText("正在下载:" + fileName);
      final TextView tv_net_check = (TextView) layout.findViewById(R.id.tv_net_check);
      final ProgressBar pb_download = (ProgressBar) layout.findViewById(R.id.pb_download);
      final TextView tv_download_pb_prompt = (TextView) layout.findViewById(R.id.tv_download_pb);
      final Button btn_positive = (Button) layout.findViewById(R.id.alert_yes);
      Button btn_negative = (Button) layout.findViewById(R.id.alert_no);

      // One DownloadState holds the status text, progress bar, progress prompt, url, pause button,
      // file name and dialog. It is given both to the positive button's listener and to
      // startDownload as the DownloadListener.
      DownloadState state = new DownloadState(activity, tv_net_check, pb_download, tv_download_pb_prompt, url, btn_positive, fileName, dialog);
      btn_positive.setOnClickListener(new DownloadClickListener(activity, tv_net_check, btn_positive, url, state));
      // Cancel dismisses the dialog, pauses the download keyed by url, and then calls
      // listener.onCancel when listener is non-null.
      btn_negative.setOnClickListener(new DownloadCancelListener(dialog, activity, url, listener));

      //判断是否存在网络链接
      if (!HttpUtil.isNetworkAvailable(activity)) {
        // With no network, only the net_enable notice is shown and the download is not started.
        tv_net_check.setText("提示：" + activity.getResources().getString(R.string.net_enable));
      } else if (!HttpUtil.isWifi(activity)) {
        // On a non-WiFi network, the data-use warning is shown and the download waits for the
        // positive button.
        tv_net_check.setText("提示：你正在使用非WiFi网络,继续下载需消耗流量");
      } else {
        // Only on WiFi does the download start at once. The button is tagged "down" and given the
        // pause label before startDownload runs, so it already reflects a running download.
        tv_net_check.setVisibility(View.GONE);
        btn_positive.setTag("down");
        btn_positive.setText("暂停");
        startDownload(activity, url, state);
      }

      dialog.setContentView(layout);
      dialog.setCanceledOnTouchOutside(false);
      dialog.show();
    } catch (Exception e) {
      e.printStackTrace();
    }
    return dialog;
  }

  /**
   * Returns without calling the listener when there is no network, so callers get no callback in
   * that case. Otherwise the FileDownloader singleton saves url into the cache directory under the
   * name ToolsUtil.getFileName gives. Exceptions are printed.
   */
  public static void startDownload(Activity activity, String url, DownloadListener listener) {
    try {
      if (!HttpUtil.isNetworkAvailable(activity)) {
        return;
      }
      FileDownloader downloader = FileDownloader.getInstance(activity);
      String fileName = ToolsUtil.getFileName(url);
      downloader.download(activity, url, FileDownloader.getCacheFileDir(activity), fileName, listener, true);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * 展示text文本
   */
  public static Dialog showTextDialog(Activity activity, @NonNull String text, OnClickListener listener) {
    // Uses the DataDialog style. The listener is attached to the text view itself, so tapping the
    // text triggers it; back and outside touch cancel the dialog.
    Dialog dialog = new Dialog(activity, R.style.DataDialog);
    try {
      LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
      View view = inflater.inflate(R.layout.dialog_text, null);
      TextView tv_data = (TextView) view.findViewById(R.id.text);
      tv_data.setText(text);
      dialog.setContentView(view);
      dialog.setCancelable(true);
      dialog.setCanceledOnTouchOutside(true);
      dialog.show();
      tv_data.setOnClickListener(listener);
    } catch (Exception e) {
      e.printStackTrace();
    }
    return dialog;
  }

  /**
   * 显示提示框
   */
  public static void showSpannedAlertDialog(Context context, String title, Spanned content,
                                            String positiveText, String negativeText,
                                            ActionCallback listener) {
    try {
      // Nothing is returned, so callers cannot dismiss this dialog themselves. Unlike
      // showAlertDialog, the positive button gets DismissAndCancelListener and the negative gets
      // DismissConfirmListener. An outside touch does not close it, while a back-press cancel
      // reaches CancelListener with the same listener.
      Dialog dialog = new Dialog(context, R.style.alertdialog);
      LayoutInflater inflater = (LayoutInflater) context
              .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
      View layout = inflater.inflate(R.layout.dialog_alert, null);
      TextView tv_title = (TextView) layout.findViewById(R.id.alert_title);
      if (TextUtils.isEmpty(title)) {
        tv_title.setVisibility(View.GONE);
      } else {
        tv_title.setText(title);
      }
      TextView tv_content = (TextView) layout.findViewById(R.id.alert_content);
      // TextUtils.isEmpty accepts any CharSequence, so an empty Spanned hides the content view.
      if (TextUtils.isEmpty(content)) {
        tv_content.setVisibility(View.GONE);
      } else {
        tv_content.setText(content);
      }
      Button btn_positive = (Button) layout.findViewById(R.id.alert_yes);
      Button btn_negative = (Button) layout.findViewById(R.id.alert_no);
      if (TextUtils.isEmpty(positiveText)) {
        btn_positive.setVisibility(View.GONE);
      } else {
        btn_positive.setText(positiveText);
        btn_positive.setOnClickListener(new DismissAndCancelListener(dialog, listener));
      }
      if (TextUtils.isEmpty(negativeText)) {
        btn_negative.setVisibility(View.GONE);
      } else {
        btn_negative.setText(negativeText);
        btn_negative.setOnClickListener(new DismissConfirmListener(dialog, listener));
      }
      dialog.setContentView(layout);
      dialog.setCanceledOnTouchOutside(false);
      dialog.setOnCancelListener(new CancelListener(listener));
      dialog.show();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Has no methods; updatePayStatus only hands it to its listener classes.
   */
  public interface PayQueryCallback {
  }

  /**
   * 展示支付结果的对话框
   */
  public static void updatePayStatus(final Activity activity, Dialog payResultDialog, View animationView, int payStatus, final PayQueryCallback listener) {
    // Reconfigures an existing pay-result dialog whose views live in animationView, and returns
    // without effect if either argument is null. Every call rebinds the close and button listeners
    // before the status switch.
    if (animationView == null || payResultDialog == null) {
      return;
    }
    try {
      animationView.findViewById(R.id.iv_close).setOnClickListener(new ActionClickListener(listener));
      View animImageView = animationView.findViewById(R.id.iv_result);
      ImageView udpateImageView = (ImageView) animationView.findViewById(R.id.iv_reflsh);
      // Clearing first stops a spin started by an earlier status 2 call whenever the status
      // changes.
      udpateImageView.clearAnimation();
      TextView tv_content = (TextView) animationView.findViewById(R.id.alert_content);
      View view_btns = animationView.findViewById(R.id.ll_btns);
      Button btn_positive = (Button) animationView.findViewById(R.id.alert_no);
      btn_positive.setOnClickListener(new ItemClickListener(listener));
      Button btn_negative = (Button) animationView.findViewById(R.id.alert_yes);
      btn_negative.setOnClickListener(new MineFragment(listener));
      // Status 1 asks whether payment is done, 2 shows a spinning query state, and 3 reports no
      // result with a tappable contact link. Any other value only rebinds listeners and shows the
      // dialog.
      switch (payStatus) {
        case 0x1:
          animImageView.setVisibility(View.VISIBLE);
          udpateImageView.setVisibility(View.GONE);
          tv_content.setText("您是否已经完成支付？");
          view_btns.setVisibility(View.VISIBLE);
          btn_positive.setText("未支付");
          btn_negative.setText("已支付");
          break;
        case 0x2:
          animImageView.setVisibility(View.GONE);
          udpateImageView.setVisibility(View.VISIBLE);
          // Rotates from 0 to -360 degrees around the view's centre for 1000 ms and restarts
          // forever. The result is one counter-clockwise turn per second until a later call clears
          // it.
          RotateAnimation animation = new RotateAnimation(0f, -360f,
                  Animation.RELATIVE_TO_SELF, 0.5f,
                  Animation.RELATIVE_TO_SELF, 0.5f);
          // 关键动画设置旋转的动画
          animation.setInterpolator(new LinearInterpolator());
          animation.setDuration(1000);
          animation.setRepeatCount(Animation.INFINITE);
          animation.setRepeatMode(Animation.RESTART);
          udpateImageView.startAnimation(animation);
          tv_content.setText("支付结果查询中...");
          // INVISIBLE hides the button row but keeps its space in the layout.
          view_btns.setVisibility(View.INVISIBLE);
          break;
        case 0x3:
          animImageView.setVisibility(View.VISIBLE);
          udpateImageView.setVisibility(View.GONE);

          String content = "没有查询到结果，若您确认已完成支付，请" + "联系客服";
          SpannableString contactService = new SpannableString(content);
          // The span starts at the phrase's index and covers 4 characters, the exact length of
          // that literal. That puts it on the last four characters of the message.
          int contactStart = content.indexOf("联系客服");
          contactService.setSpan(new ContactServiceSpan(activity), contactStart, contactStart + 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
          tv_content.setText(contactService);
          tv_content.setMovementMethod(LinkMovementMethod.getInstance()); // 必须设置这一项，否则点击事件无法起作用

          view_btns.setVisibility(View.VISIBLE);
          btn_positive.setText("取消");
          btn_negative.setText("刷新");
          break;
      }
      payResultDialog.show();
      // Set after show, and each call replaces the dismiss listener from the previous call.
      payResultDialog.setOnDismissListener(new DialogDismissListener(listener));
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Answered count is total minus unanswered. For example, total 50 with 12 unanswered shows
   * "38/50题", and the ring reads 38 of 50. The ring's max falls back to 1 when the total is 0. The
   * dialog is created and shown outside the try.
   */
  public static Dialog showRestDialog(Context context, int paperTotalCount, int paperCardNonCount, long alreadyAnswerSeconds, long examMaxTime, OnClickListener leftClickListener, DialogInterface.OnCancelListener cancelListener) {
    Dialog dialog;
    View view = null;
    try {
      LayoutInflater inflater = (LayoutInflater) context
              .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
      view = inflater.inflate(R.layout.dialog_alert_tk_rest, null);
      TextView tv_content = (TextView) view.findViewById(R.id.alert_content);
      // With a time limit, remaining seconds = max(0, examMaxTime − alreadyAnswerSeconds), times
      // 1000 for formatDuration. For example, 3600 and 4000 give 0. Without a limit, elapsed time
      // is shown.
      if (examMaxTime > 0) {
        long dt = examMaxTime - alreadyAnswerSeconds;
        if (dt < 0) {
          dt = 0;
        }
        tv_content.setText("剩余时间：" + DisplayUtil.formatDuration(dt * 1000L));
      } else {
        tv_content.setText("已用时：" + DisplayUtil.formatDuration(alreadyAnswerSeconds * 1000L));
      }
      TextView tvInfo = (TextView) view.findViewById(R.id.tv_info);
      String note = new StringBuilder().append(paperTotalCount - paperCardNonCount).append('/').append(paperTotalCount).append("题").toString();
      tvInfo.setText(note);

      RoundProgressBar pieProgressBar = (RoundProgressBar) view.findViewById(R.id.rpb_accuracy);
      pieProgressBar.setMax((paperTotalCount > 0) ? paperTotalCount : 1);
      pieProgressBar.setProgress(paperTotalCount - paperCardNonCount);

      Button btn_out = (Button) view.findViewById(R.id.alert_yes);
      btn_out.setOnClickListener(leftClickListener);
    } catch (Exception e) {
      e.printStackTrace();
    }
    dialog = new Dialog(context, R.style.alertdialog);
    dialog.setContentView(view);
    dialog.setCancelable(true);
    dialog.setCanceledOnTouchOutside(false);
    dialog.setOnCancelListener(cancelListener);
    dialog.show();
    return dialog;
  }

  /**
   * The time text follows showRestDialog, but the info text and ring use paperCardNonCount
   * directly. For example, total 50 with 12 gives "12/50题" and 12 of 50 on the ring.
   */
  public static Dialog showExamOutDialog(Context context, int paperTotalCount, int paperCardNonCount, long alreadyAnswerSeconds, long examMaxTime, OnClickListener leftClickListener, OnClickListener rightClickListener) {
    Dialog dialog = new Dialog(context, R.style.alertdialog);
    View view = null;
    try {
      LayoutInflater inflater = (LayoutInflater) context
              .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
      view = inflater.inflate(R.layout.dialog_alert_tk_exam_out, null);
      TextView tv_content = (TextView) view.findViewById(R.id.alert_content);
      if (examMaxTime > 0) {
        long dt = examMaxTime - alreadyAnswerSeconds;
        if (dt < 0) {
          dt = 0;
        }
        tv_content.setText("剩余时间：" + DisplayUtil.formatDuration(dt * 1000L));
      } else {
        tv_content.setText("已用时：" + DisplayUtil.formatDuration(alreadyAnswerSeconds * 1000L));
      }

      TextView tvInfo = (TextView) view.findViewById(R.id.tv_info);
      String note = paperCardNonCount + "/" + paperTotalCount + "题";
      tvInfo.setText(note);

      RoundProgressBar pieProgressBar = (RoundProgressBar) view.findViewById(R.id.rpb_accuracy);
      pieProgressBar.setMax((paperTotalCount > 0) ? paperTotalCount : 1);
      pieProgressBar.setProgress(paperCardNonCount);

      Button btn_out = (Button) view.findViewById(R.id.alert_yes);
      // Right listener goes on alert_yes and left on alert_no. The close icon cancels the dialog
      // through DialogCancelClickListener.
      btn_out.setOnClickListener(rightClickListener);

      Button btn_continue = (Button) view.findViewById(R.id.alert_no);
      btn_continue.setOnClickListener(leftClickListener);

      View btn_close = view.findViewById(R.id.iv_close);
      btn_close.setOnClickListener(new DialogCancelClickListener(dialog));
    } catch (Exception e) {
      e.printStackTrace();
    }
    dialog.setContentView(view);
    dialog.setCancelable(true);
    dialog.show();
    return dialog;
  }

  /**
   * Has no try/catch, so inflation errors reach the caller. Long content scrolls inside the
   * TextView. Neither button dismisses the dialog by itself; that is left to the passed listeners.
   */
  public static Dialog showUpdateDialog(Context context, String content, OnClickListener leftListener, OnClickListener rightListener) {
    LayoutInflater inflater = (LayoutInflater) context
            .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    View layout = inflater.inflate(R.layout.dialog_alert_update_new,
            null);
    TextView tv_content = (TextView) layout.findViewById(R.id.alert_content);
    tv_content.setMovementMethod(ScrollingMovementMethod.getInstance());
    tv_content.setText(content);
    Button btn_positive = (Button) layout.findViewById(R.id.alert_yes);
    View btn_negative = layout.findViewById(R.id.alert_no);
    Dialog dialog = new Dialog(context, R.style.alertdialog);
    dialog.setContentView(layout);
    btn_positive.setOnClickListener(rightListener);
    btn_negative.setOnClickListener(leftListener);
    dialog.show();
    return dialog;
  }

  public interface PasswordListener {
    void onPasswordSubmit(String password);

    void onPasswordCancel();
  }

  /**
   * Has no try/catch. Back or outside touch cancels the dialog through CancelDelegateListener. The
   * confirm listener receives the field, tid, dialog, listener, error view and book name.
   */
  public static Dialog showPasswordDialog(Activity activity, PasswordListener listener, String tid, String bookName) {
    LayoutInflater inflater = (LayoutInflater) activity
            .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    View layout = inflater.inflate(R.layout.dialog_password_input, null);
    EditText password = (EditText) layout.findViewById(R.id.et_pwd);
    TextView tvError = (TextView) layout.findViewById(R.id.tv_pwd_error);
    TextView requestReset = (TextView) layout.findViewById(R.id.tv_pwd_request);
    // Html.fromHtml turns the two font tags into two coloured spans on one line, and the whole
    // line is clickable through PasswordResetClickListener.
    requestReset.setText(Html.fromHtml("<font color=#333333>没有密码？</font>" + "<font color=#576b95>请联系本书作者>></font>"));

    Button btn_positive = (Button) layout.findViewById(R.id.alert_yes);
    btn_positive.setClickable(false);
    Button btn_negative = (Button) layout.findViewById(R.id.alert_no);
    Dialog dialog = new Dialog(activity, R.style.alertdialog);
    dialog.setContentView(layout);
    dialog.setCancelable(true);
    dialog.setCanceledOnTouchOutside(true);
    dialog.setOnCancelListener(new CancelDelegateListener(listener));
    dialog.show();
    // Runs AutoFillRunnable 100 ms after the dialog is shown, posted on the password field.
    password.postDelayed(new AutoFillRunnable(activity, bookName, password), 100);
    password.addTextChangedListener(new InputWatcher(password, btn_positive, tvError));
    btn_positive.setOnClickListener(new PasswordConfirmListener(password, activity, tid, dialog, listener, tvError, bookName));
    // In Android, setOnClickListener makes a view clickable, so the earlier setClickable(false)
    // would be undone without this second call.
    btn_positive.setClickable(false);
    btn_negative.setOnClickListener(new DismissAndConfirmListener3(dialog, listener));

    requestReset.setOnClickListener(new PasswordResetClickListener(bookName, activity));
    return dialog;
  }
}
