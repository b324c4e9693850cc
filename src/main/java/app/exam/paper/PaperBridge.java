/*
 * Host methods that let the question pages read and change paperView's question list, answers and
 * card views, play audio and open other screens. Most methods index paperView.questions by the
 * given index or by paperView.currentIndex, catch every exception and fall back to "" or "true".
 * Answer writes update the question's state and result and then report the index to the presenter
 * through markQuestion, so the presenter must be a BasePaperPresenter2.
 */
package app.exam.paper;

import app.reader.ui.DialogHelper;
import app.reader.ui.PrefsStore;
import app.reader.ui.ApiConstants;
import app.reader.ui.Constants;
import app.common.DisplayUtil;
import app.net.HttpUtil;
import app.exam.model.PaperNode;
import app.exam.model.PaperRecord;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;

import com.example.stk.BookWebActivity;
import com.example.stk.ImagePreviewActivity;
import com.shengcai.kqyx.R;
import com.tk.util.CardView;
import com.tk.util.PaperView;

import java.util.ArrayList;

public class PaperBridge implements PaperJsHost
{
	public final PaperView paperView;

	public PaperBridge(PaperView outer)
	{
		paperView = outer;
	}

	@Override
	public void showAudioPanel(String audioId, String left, String top, String right, String bottom, String index)
	{
		try
		{
			// The player is created on first use and reused after that.
			if (PaperView.accessGetPlayer(paperView) == null)
				paperView.initPlayer();
			// A non-negative index targets the compose view and a negative one the current card's
			// question view; a non-numeric index throws and is caught.
			WebView target = Integer.parseInt(index) >= 0 ? (WebView) paperView.findViewById(R.id.wv_compose)
					: (WebView) paperView.cardViews.get(paperView.currentIndex).findViewById(R.id.wv_question);
			if (target == null)
				return;
			// Coordinates arrive as decimal dp strings and are converted to pixels for the player.
			int leftPx = DisplayUtil.dip2px(paperView.context, (float) Double.parseDouble(left));
			int topPx = DisplayUtil.dip2px(paperView.context, (float) Double.parseDouble(top));
			int rightPx = DisplayUtil.dip2px(paperView.context, (float) Double.parseDouble(right));
			int bottomPx = DisplayUtil.dip2px(paperView.context, (float) Double.parseDouble(bottom));
			// 题型栏可见时，纵坐标加上它的高度
			if (paperView.typeLayout.getVisibility() == View.VISIBLE)
			{
				// If top converts to 20px and the type bar measures 96px, the player is placed at
				// 116px.
				topPx += paperView.typeLayout.getMeasuredHeight();
				bottomPx += paperView.typeLayout.getMeasuredHeight();
			}
			PaperView.accessGetPlayer(paperView).setStatus(-1);
			PaperView.accessGetPlayer(paperView).play(audioId, leftPx, topPx, rightPx, bottomPx);
			// Once playback starts, every loaded card and the compose view get hideAudio for this
			// audioId; destroyed cards are null and skipped.
			for (int i = 0; i < paperView.cardViews.size(); i++)
			{
				CardView card = paperView.cardViews.get(i);
				if (card != null)
				{
					((WebView) card.findViewById(R.id.wv_question)).loadUrl("javascript:hideAudio('" + audioId + "')");
				}
			}
			WebView composeView = (WebView) paperView.findViewById(R.id.wv_compose);
			if (composeView != null)
			{
				composeView.loadUrl("javascript:hideAudio('" + audioId + "')");
			}
		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	@Override
	public String getCurrentLabel()
	{
		try
		{
			// A negative current index, an empty label or a failed lookup all give an empty
			// string.
			if (paperView.currentIndex < 0)
				return "";
			if (!TextUtils.isEmpty(paperView.questions.get(paperView.currentIndex).label))
			{
				return paperView.questions.get(paperView.currentIndex).label;
			}
		} catch (Exception e)
		{
			e.printStackTrace();
			return "";
		}
		return "";
	}

	@Override
	public void refreshPaper()
	{
		try
		{
			paperView.stopVideo();

		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	@Override
	public String getItemText(int index)
	{
		if (index < 0)
			return "";
		try
		{
			if (!TextUtils.isEmpty(paperView.questions.get(index).userAnswer))
			{
				// Line breaks are dropped, so "A\nB" is returned as "AB".
				return paperView.questions.get(index).userAnswer.replace("\n", "");
			}
		} catch (Exception e)
		{
			e.printStackTrace();
			return "";
		}
		return "";

	}

	@Override
	public void openWebPage(String url)
	{
		try
		{
			// Without a network only a message dialog is shown; otherwise BookWebActivity opens
			// the url with an empty title.
			if (!HttpUtil.isNetworkAvailable(paperView.context))
			{
				DialogHelper.showMessage((Activity) paperView.context,
						"\u8be5\u529f\u80fd\u9700\u8054\u7f51\uff0c\u8bf7\u8054\u7f51\u540e\u67e5\u770b\uff01");
				return;
			}
			Intent intent = new Intent(paperView.context, BookWebActivity.class);
			intent.putExtra("url", url);
			intent.putExtra("title", "");
			paperView.context.startActivity(intent);
		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	// 显示图片
	@Override
	public void openImagePreview(String item)
	{
		try
		{
			Intent intentImagePreview = new Intent();
			intentImagePreview.setClass(paperView.context, ImagePreviewActivity.class);
			ArrayList<String> strings = new ArrayList<String>();
			strings.add(item);
			intentImagePreview.putExtra("list", strings);
			intentImagePreview.putExtra("position", 0);
			// backgroundColor must be a colour that Color.parseColor accepts; a parse failure is
			// caught before the activity starts.
			intentImagePreview.putExtra("bgColor", Color.parseColor(!"".equals(paperView.backgroundColor) ? paperView.backgroundColor : ""));
			paperView.context.startActivity(intentImagePreview);
			((Activity) paperView.context).overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	@Override
	public String getItemAnswer(int index)
	{
		// Negative indexes, empty answers and failed lookups give an empty string.
		if (index < 0)
			return "";
		try
		{
			if (!TextUtils.isEmpty(paperView.questions.get(index).rightAnswer))
			{
				if ("".equals(paperView.questions.get(index).rightAnswer))
					paperView.questions.get(index).rightAnswer = "";
				else if ("".equals(paperView.questions.get(index).rightAnswer))
					paperView.questions.get(index).rightAnswer = "";
				return paperView.questions.get(index).rightAnswer;
			} else
			{
				return "";
			}
		} catch (Exception e)
		{
			e.printStackTrace();
			return "";
		}

	}

	@Override
	public String getItemType(int index)
	{
		try
		{
			String type = "";
			// An out-of-range index, negative included, is caught and gives an empty string.
			PaperNode question= paperView.questions.get(index);
			
			if (!TextUtils.isEmpty(question.type))
			{

				type = question.type;
				return type;
			}
		} catch (Exception e)
		{
			e.printStackTrace();
		}
		return "";
	}

	// 播放时候调用,音频资源路径
	@Override
	public void playAudio(long time)
	{
		try
		{
			String audioUrl = paperView.questions.get(paperView.currentIndex).audioUrl;

			if (audioUrl.indexOf("") >= 0)
			{
				if (audioUrl.indexOf("mp4:streams") >= 0)
				{
					String temp[] = audioUrl.split("mp4:streams");
					audioUrl = ApiConstants.videoHost + temp[1];
				}
			}
			((BasePaperPresenter2) PaperView.accessGetPresenter(paperView)).recordTime(audioUrl, time);
		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	@Override
	public String saveAnswer(String answer)
	{
		try
		{
			if (paperView.currentIndex < 0)
				return "";

			PaperNode question= paperView.questions.get(paperView.currentIndex);

			// Only questions with a right answer, or of type eva_single or eva_multi, take an
			// answer; any other question returns an empty string and is left unchanged.
			if ((!TextUtils.isEmpty(question.rightAnswer)) || (("eva_single".equals(question.type)) || ("eva_multi".equals(question.type))))
			{
				// One trailing separator is removed, so "A|B|" becomes "A|B".
				if (answer.endsWith("|"))
				{
					answer = answer.substring(0, answer.length() - 1);
				}
				// States come in pairs: 0 and 2 move to their answered forms 1 and 3, and any
				// other state is left as it is.
				String isFinish = question.state;
				if (isFinish.equals("0"))
				{
					question.state = "1";
				} else if (isFinish.equals("2"))
				{
					question.state = "3";
				}
				//是否购买
				String isPurchase=((BasePaperPresenter2) PaperView.accessGetPresenter(paperView)).getPurchaseState(paperView.currentIndex);
				// The result is judged only when the presenter reports the current question as
				// purchased: "1" for an exact match with the right answer, otherwise "-1".
				if("true".equals(isPurchase))
				{
					String answerTempCheck =question.rightAnswer;
					answerTempCheck = answerTempCheck.equals("") ? "" : answerTempCheck;
					answerTempCheck = answerTempCheck.equals("") ? "" : answerTempCheck;
					answer=answer.equals("")?"":answer;
					answer=answer.equals("")?"":answer;
					if (answerTempCheck.equals(answer)){
						question.result = "1";
					}else {
						question.result = "-1";
					}
					// eva_single and eva_multi questions always count as correct.
					if (question.type.equals("eva_single")||question.type.equals("eva_multi"))
					{
						question.result = "1";
					}
				}
				question.userAnswer = answer;
				((BasePaperPresenter2) PaperView.accessGetPresenter(paperView)).markQuestion(paperView.currentIndex);
				// Returns the right answer after the answer has been stored and marked.
				return question.rightAnswer;
			} else
			{
				return "";
			}
		} catch (Exception e)
		{
			e.printStackTrace();
			return "";

		}
	}

	@Override
	public String recordItemAttempt(int index)
	{
		if (index < 0)
			return "true";
		try
		{
			// Counts an attempt only for an unlocked question whose answer, without line breaks,
			// is non-empty and whose type is objective; each such call adds to the counts again.
			if ((!paperView.questions.get(index).locked) && (!TextUtils.isEmpty(paperView.questions.get(index).userAnswer)))
			{
				String answer = paperView.questions.get(index).userAnswer.replace("\n", "");
				String questionType = paperView.questions.get(index).type;
				if ((!TextUtils.isEmpty(answer)) && (Constants.isObjectiveType(questionType)))
				{
					paperView.questions.get(index).statistics.totalCountSelf = paperView.questions.get(index).statistics.totalCountSelf + 1;
					paperView.questions.get(index).statistics.totalCount = paperView.questions.get(index).statistics.totalCount + 1;
					// A result of "-1" also bumps both error counts, and errorMost takes this
					// answer only while it is still empty.
					if ("-1".equals(paperView.questions.get(index).result))
					{
						paperView.questions.get(index).statistics.errorCountSelf = paperView.questions.get(index).statistics.errorCountSelf + 1;
						paperView.questions.get(index).statistics.errorCount = paperView.questions.get(index).statistics.errorCount + 1;
						if (TextUtils.isEmpty(paperView.questions.get(index).statistics.errorMost))
							paperView.questions.get(index).statistics.errorMost = answer;
					}
					// The card is reloaded from the updated question, and "false" tells the caller
					// an attempt was counted; every other path returns "true".
					paperView.cardViews.get(index).loadQuestion(paperView.questions.get(index));
					return "false";
				}
			}
		} catch (Exception e)
		{

			e.printStackTrace();
			return "true";

		}
		return "true";
	}

	@Override
	public String getPaperUrl() 
	{
		// Unlike the other methods this one has no catch, so the presenter and its session must be
		// a BasePaperPresenter2 and a BasePaperPresenter.
		BasePaperPresenter2 reader = (BasePaperPresenter2) PaperView.accessGetPresenter(paperView);
		PaperRecord paper = ((BasePaperPresenter) reader.session).paper;
		return PrefsStore.getModeValue(reader.context, paper.questionId, paper.paperId);
	}

	@Override
	public void saveItemResponse(String answer, int index)
	{
		if (index < 0)
			return;
		try
		{
			PaperNode question= paperView.questions.get(index);
			question.result = "0";//把是否评测的字段设为0
			// An empty JSON array counts as no answer.
			if ("[]".equals(answer))
			{
				answer="";
			}
			//提交状态
			String isFinish = question.state;

			// A non-empty answer moves state 0 to 1 and 2 to 3; an empty one moves 1 back to 0 and
			// 3 back to 2, so clearing a state-3 answer leaves 2.
			if (!TextUtils.isEmpty(answer))
			{
				if (isFinish.equals("0"))
				{
					question.state= "1";
				} else if (isFinish.equals("2"))
				{
					question.state = "3";
				}
			} else
			{
				if (isFinish.equals("1"))
				{
					question.state = "0";
				} else if (isFinish.equals("3"))
				{
					question.state = "2";
				}
			}
			question.userAnswer = answer;
			((BasePaperPresenter2) PaperView.accessGetPresenter(paperView)).markQuestion(index);
		} catch (Exception e)
		{
			e.printStackTrace();
		}
	
	}
}
