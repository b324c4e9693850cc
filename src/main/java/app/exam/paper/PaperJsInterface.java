/*
 * Exposes methods to page JavaScript through @JavascriptInterface. Each call is passed to the host
 * cast to PaperBridge, or to the presenter reached with PaperView.accessGetPresenter. Methods that
 * use the host check it for null first. If it is null they return a fallback: an empty string for
 * most getters, "true" for getShowTj, and "false" for getISBuy and isAudioPlay. These calls run on
 * a WebView background thread, so showPayDialog, showPoster and goNextAnswer post their work to
 * the UI thread. Numbers from the page arrive as strings and are parsed here.
 */
package app.exam.paper;

import app.reader.anim.TextUtils2;
import app.reader.ui.AudioPlayer;
import app.reader.ui.DebugConfig;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;

import com.example.stk.OffAnswerPaperActivity;
import com.example.stk.OnAnswerPaperActivity;
import com.tk.util.PaperView;

public class PaperJsInterface {

    public PaperJsHost host;

    /**
     * The context argument is not kept; only the host is stored.
     */
    public PaperJsInterface(Context context, PaperJsHost javascript) {
        this.host = javascript;
    }

    // 显示大图
    @JavascriptInterface
    public void bigImage(String imageUrl) {

        PaperJsInterface.class.getSimpleName();

        String msg = "查看大图: " + imageUrl;

        // reads the debug levels; the values are not used
        try {
            int level = DebugConfig.level;
            int toastLevel = DebugConfig.toastLevel;
        } catch (Exception e) {
        }

        if (host != null) {
            ((PaperBridge) host).openImagePreview(imageUrl);
        }

    }

    // HTML页中音频播放信息
    @JavascriptInterface
    public void audioClick(final String src, final String playFlag, final String playStop,
                           String top, String left, String height) {

        // The six strings go to showAudioPanel in the order they are received.
        try {
            if (null == host) {
                return;
            }
            ((PaperBridge) host).showAudioPanel(src, playFlag, playStop, top, left, height);
        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public void videoClick() {

        try {
            if (null == host) {
                return;
            }
            ((PaperBridge) host).refreshPaper();
        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public void videoFullScreen(String playTime) {

        try {
            // Converts seconds from the page to milliseconds and takes off two seconds. For
            // example, 5.5 gives 3500, and anything under 2 clamps to 0. The string is parsed
            // before the null check, so bad input is caught even when there is no host.
            long newT = (long) ((Double.parseDouble(playTime) * 1000 - 2000));
            if (newT < 0) {
                newT = 0;
            }
            if (null == host) {
                return;
            }
            ((PaperBridge) host).playAudio(newT);
        } catch (NumberFormatException e) {

            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public void playVideo(String src) {
    }

    @JavascriptInterface
    public void playYinpin(String src) {
    }

    // reads the debug levels; the values are not used
    @JavascriptInterface
    public void test(String phonecode) {
        try {
            int level = DebugConfig.level;
            int testLevel = DebugConfig.testLevel;
        } catch (Exception e) {
        }
    }

    // 进入购买
    @JavascriptInterface
    public void goBuy() {

        // The host's presenter must be a BasePaperPresenter2, or the cast throws. Nothing here
        // catches that. goLogin below works the same way.
        if (null != host) {
            ((BasePaperPresenter2) PaperView.accessGetPresenter(((PaperBridge) host).paperView)).openPay();
        }

    }

    @JavascriptInterface
    public void goLogin() {

        if (null != host) {
            ((BasePaperPresenter2) PaperView.accessGetPresenter(((PaperBridge) host).paperView)).openRegister();
        }

    }

    @JavascriptInterface
    public String getAnswer(int num) {

        try {
            if (null == host) {
                return "";
            }
            return ((PaperBridge) host).getItemAnswer(num);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return "";

    }

    @JavascriptInterface
    public String getUserAnswer(int num) {

        try {
            if (null == host) {
                return "";
            }
            return ((PaperBridge) host).getItemText(num);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return "";
    }

    @JavascriptInterface
    public String getType(int num) {
        return host != null ? ((PaperBridge) host).getItemType(num) : "";
    }

    /**
     * Returns the session's getTitleAt value, the same value as getPurchaseState. It returns
     * "false" when there is no host or the call throws.
     */
    @JavascriptInterface
    public String getISBuy(int num) {
        try {
            if (null != host) {
                return ((BasePaperPresenter2) PaperView.accessGetPresenter(((PaperBridge) host).paperView))
                        .session.getTitleAt(num);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return "false";
    }

    /**
     * Defaults to "true" when there is no host or the lookup throws.
     */
    @JavascriptInterface
    public String getShowTj(int num) {

        try {
            if (null == host) {
                return "true";
            }
            return ((PaperBridge) host).recordItemAttempt(num);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return "true";

    }

    @JavascriptInterface
    public String getJiexi() {

        try {
            if (null == host) {
                return "";
            }
            return ((PaperBridge) host).getCurrentLabel();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return "";
    }

    @JavascriptInterface
    // 保存做题记录 num=当前试题序号
    public void saveAnswer(String useranswer, String num) {
        // num must be a decimal integer string. Otherwise parseInt throws and nothing is saved.
        try {
            if (null == host) {
                return;
            }
            ((PaperBridge) host).saveItemResponse(useranswer, Integer.parseInt(num));
        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    /**
     * Returns "true" only when the audio panel is visible and its tag equals this src, so that
     * same source is the one loaded in the panel.
     */
    @JavascriptInterface
    public String isAudioPlay(String src) {
        try {
            if (null != host) {
                AudioPlayer player = PaperView.accessGetPlayer(((PaperBridge) host).paperView);
                boolean isPlaying = player.audioView.getVisibility() == View.VISIBLE
                        && player.audioView.getTag() != null
                        && player.audioView.getTag().equals(src);
                return isPlaying ? "true" : "false";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return "false";
    }

    @JavascriptInterface
    public void answerClick(final String id, final String content, final String position) {

        try {
            if (null == host) {
                return;
            }
            int index = Integer.parseInt(position);
            PaperBridge bridge = (PaperBridge) host;
            Context ctx = bridge.paperView.context;
            // Opens the editor only when the screen is neither answer-review activity and the mode
            // is not remember. For example, in remember mode a click is ignored on every screen.
            if (!((ctx instanceof OnAnswerPaperActivity || ctx instanceof OffAnswerPaperActivity)
                    || "remember".equals(bridge.getPaperUrl()))) {
                ((BasePaperPresenter2) PaperView
                        .accessGetPresenter(bridge.paperView)).openUpdateAnswer(id, content, index);
            }

        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public String myAnswer(String position) {

        try {
            if (null == host) {
                return "";
            }
            return ((PaperBridge) host).saveAnswer(position);
        } catch (Exception e) {

            e.printStackTrace();
        }

        return "";
    }

    @JavascriptInterface
    public void showMarkAndConllectView() {

    }

    @JavascriptInterface
    public void showPayDialog(String position) {

        TextUtils2.concatTwo("showPayDialog: ", position);

        // reads the debug levels; the values are not used
        try {
            int level = DebugConfig.level;
            int toastLevel = DebugConfig.toastLevel;
        } catch (Exception e) {
        }

        // Runs ShowAnswerTask2 on the activity's UI thread, so the paperView context must be an
        // Activity.
        if (null != host) {
            PaperBridge bridge = (PaperBridge) host;
            ((Activity) bridge.paperView.context).runOnUiThread(new ShowAnswerTask2(bridge));
        }

    }

    @JavascriptInterface
    public void goNextAnswer(String paper) {

        try {
            if (TextUtils.isEmpty(paper)) {
                return;
            }
            if (null == host) {
                return;
            }
            // paper is parsed only as a check: if it is not a number, this throws before anything
            // is posted. A valid number schedules NextQuestionTask 500 ms later, and the number is
            // not passed on.
            Integer.parseInt(paper);
            PaperBridge bridge = (PaperBridge) host;
            bridge.paperView.postDelayed(new NextQuestionTask(bridge),
                    500);
        } catch (Exception e) {

            e.printStackTrace();
        }

    }

    // 跳转网页事件
    @JavascriptInterface
    public void openLink(String changeurl) {

        try {
            if (null == host) {
                return;
            }
            ((PaperBridge) host).openWebPage(changeurl);
        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public void showPoster(int num) {

        try {
            if (null == host) {
                return;
            }
            // The poster is shown on the UI thread, with the page's question number.
            PaperBridge bridge = (PaperBridge) host;
            ((Activity) bridge.paperView.context).runOnUiThread(new ShowPosterTask(bridge, num));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @JavascriptInterface
    public String getPaperMode() {
        try {
            if (null == host) {
                return "";
            }
            // This is the same mode value that answerClick compares with remember.
            return ((PaperBridge) host).getPaperUrl();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return "";
    }
}
