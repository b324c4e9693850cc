package com.solbeno.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.common.DisplayUtil;
import app.model.BookInfo;
import app.model.Highlight;
import app.model.ReadSettings;
import app.reader.menu.LoadingView;
import app.reader.menu.ShowLoadingTask;
import app.reader.online.ItemSyncTask;
import app.reader.ui.BookHelper;
import app.reader.ui.LocalPrefs;

import c.a.c.j;
import com.shengcai.kqyx.R;
import com.tools.bean.BookBean;
import com.tools.util.ToolsUtil;

import java.io.File;
import java.util.ArrayList;

public class EpubReaderOnlineSubChapter extends RelativeLayout {
	
	public static int COLOR_GRAY_BG = Color.parseColor("#f2f2f2");
	public static int colorCream = Color.parseColor("#faf5ed");
	public static int colorGreen = Color.parseColor("#ceebce");
	public static int colorBlue = Color.parseColor("#d4daee");
	public int curIndex = 1;
	public int[] pageSize;
	public Rect[] chapterRects = {new Rect()};
	public Rect centerRect = new Rect();
	public SparseArray<EpubReaderItem> itemCache;
	public LoadingView loadingPanel;
	public LinearLayout bottomToolsLayout;
	public LinearLayout navigationLayout;
	public LinearLayout curlButton;
	public float fontSize;
	public Activity activity;
	public String bookId2;
	public String aesToken;
	public BookBean book;
	public ReadSettings readerSettings;
	public TextView chineseConvertView;
	public LinearLayout moreLayout;
	public int colorWhite = Color.parseColor("#ffffff");
	public int colorDarkGray = Color.parseColor("#333333");
	public int COLOR_BLUE_TEXT = Color.parseColor("#3e6e9c");
	public int colorGreyText=Color.parseColor("#ababab");
	public int colorSlate=Color.parseColor("#6e7275");

	public static void deleteNote(final EpubReaderOnlineSubChapter activity, final int chapterIndex, final Highlight highlight) {
		if (activity.loadingPanel != null) {
			// The loading message is posted to the UI thread before the sync task is submitted.
			activity.loadingPanel.root.post(new ShowLoadingTask(activity.loadingPanel, "正在删除笔记..."));
		}

		DisplayUtil.getExecutor().submit(new ItemSyncTask(activity, highlight, chapterIndex));
	}

	// 1: note text found (range corrected if needed), 0: chapter file not usable, 2: text not found
	public final int resolveNoteRange(final Highlight highlight, int chapterIndx) {
		int flag = 2;
		c.a.e.b_2 elements = null;
		j doc = null;
		StringBuffer buffer = null;
		boolean inRange = false;

		try {
			// A negative chapter index means "use the note's own start chapter".
			BookInfo chapter = getChapterByIndex(chapterIndx >= 0 ? chapterIndx : highlight.startChapter);

			// An unknown chapter returns 2, not 0.
			if (chapter == null) {
				return flag;
			}

			File cacheDir = DisplayUtil.getCacheDir((Context) activity, bookId2);

			if (cacheDir == null) {
				return 0;
			}

			String includePath = cacheDir.getAbsolutePath() + "/" + ToolsUtil.getFileName(chapter.bookPath);
			final File includeFile = new File(includePath);

			// The cached chapter must be non-empty and its length must equal the length recorded
			// in LocalPrefs for this path; any mismatch counts as an unusable file.
			if (!includeFile.exists() || includeFile.length() <= 0 || includeFile.length() != LocalPrefs.getFileLength(activity, includePath)) {
				return 0;
			}

			String html = BookHelper.loadEpubFile(this.activity, this.bookId2, aesToken, includePath);

			// A non-empty error message means the HTML could not be loaded.
			if (!TextUtils.isEmpty(getErrorMessage(this.activity, html))) {
				return 0;
			}

			doc = BookHelper.parseBookHtml(html);
			ArrayList ansNotes = doc.j("AnsTag");

			// This runs before the paragraph list is taken below, so stored paragraph indexes and
			// offsets refer to the document as changed by this loop.
			for (int i = 0; i < ansNotes.size(); i++) {
				j parent = (j) ((j) ansNotes.get(i)).a_5;
				j ansEl = parent.g("span");
				ansEl.a_6("class", "BtnShowAnsCon");
				ansEl.p("查看答案");
			}

			buffer = new StringBuffer();
			elements = doc.q();
			// The stored paragraphs are used only when 0 <= startParagraph <= endParagraph <
			// paragraph count.
			inRange = highlight.startParagraph >= 0 && highlight.endParagraph < elements.size() && highlight.startParagraph <= highlight.endParagraph;
		} catch (Exception ex) {
			ex.printStackTrace();
			return 0;
		}

		if (inRange) {
			flag = 0;

			try {
				for (int i = highlight.startParagraph; i <= highlight.endParagraph; i++) {
					String str = elements.get(i).x();

					try {
						// Offsets apply only at the ends. For startParagraph 3 offset 5 and
						// endParagraph 4 offset 2, this takes paragraph 3 from index 5 to its end,
						// then paragraph 4 from 0 to 2.
						int start = i == highlight.startParagraph ? highlight.startOffset : 0;
						int end = i == highlight.endParagraph ? highlight.endOffset : str.length();
						str = str.substring(start, end);
					} catch (Exception ex) {
						// offsets outside the paragraph: compare the text gathered so far
						flag = 2;
						break;
					}

					buffer.append(str);
				}
			} catch (Exception ex) {
				ex.printStackTrace();
				return 0;
			}

			try {
				// A match holds either as is or with removeLineBreaks applied to both sides.
				if (buffer.toString().contains(highlight.text) || removeLineBreaks(buffer.toString()).contains(removeLineBreaks(highlight.text))) {
					return 1;
				}
			} catch (Exception ex) {
				ex.printStackTrace();
				return flag;
			}

			try {
				// If decryptText gives a different string and that string matches, the note keeps
				// the decrypted text from then on.
				String decryptText = BookHelper.decryptText(highlight.text);

				if (!highlight.text.equals(decryptText) && (buffer.toString().contains(decryptText) || removeLineBreaks(buffer.toString()).contains(removeLineBreaks(decryptText)))) {
					highlight.text = decryptText;
					return 1;
				}
			} catch (Exception ex) {
				ex.printStackTrace();
				return 2;
			}

			flag = 2;
		}

		try {
			// If the text appears nowhere in the document, the window search below is skipped.
			if (!doc.x().contains(highlight.text) && !removeLineBreaks(doc.x()).contains(removeLineBreaks(highlight.text))) {
				return flag;
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			return flag;
		}

		// widen the search around the stored paragraphs and keep the closest occurrence
		try {
			int startNum = highlight.startParagraph;
			int endNum = highlight.endParagraph;
			int leftIndex = startNum;
			int rightIndex = endNum;
			StringBuffer sb = new StringBuffer();
			boolean needReplace = false;
			int endStartIndex = -1;
			int existIndex = -1;
			String content = null;
			String tmp = null;
			Highlight newNote = null;
			Highlight closeNote = null;
			int step = -1;
			// Even steps add paragraph endNum + step/2 on the right, odd steps add startNum -
			// ceil(step/2) on the left. With startNum 4 and endNum 6 the order is 3, 7, 2, 8.
			// Indexes outside the list are skipped, so leftIndex and rightIndex stay at the last
			// paragraph actually added.
			int max = Math.max(startNum, elements.size() - endNum) * 2;

			// The window is seeded with the stored paragraphs only when they are inside the list.
			if (endNum < elements.size() && startNum >= 0) {
				for (int i = startNum; i <= endNum; i++) {
					sb.append(elements.get(i).x());
				}
			}

			label10:
			while (step < max) {
				++step;
				int right = rightIndex;
				int left = leftIndex;

				if (step > 0 && step % 2 == 0) {
					right = endNum + (int) Math.ceil(step / 2.0f);

					if (right >= 0 && right < elements.size()) {
						sb.append(elements.get(right).x());
					} else {
						continue;
					}
				}

				if (step > 0 && step % 2 == 1) {
					left = startNum - (int) Math.ceil(step / 2.0f);

					if (left >= 0 && left < elements.size()) {
						sb.insert(0, elements.get(left).x());
					} else {
						continue;
					}
				}

				rightIndex = right;
				leftIndex = left;
				tmp = sb.toString();
				content = highlight.text;
				needReplace = false;

				// If the exact text is missing, CR, LF and spaces are stripped from both sides,
				// and every offset from here is counted in the stripped text; needReplace tells
				// findNoteRange this.
				if (tmp.indexOf(highlight.text) < 0) {
					tmp = tmp.replace("\r", "").replace("\n", "").replace(" ", "");
					content = highlight.text.replace("\r", "").replace("\n", "").replace(" ", "");
					needReplace = true;
				}

				existIndex = 0;

				// existIndex is the length of the window already cut off, so positions stay
				// relative to the whole window. For window "abXab" and content "ab": the first hit
				// is 0..2, then tmp becomes "Xab" and the second hit is 3..5.
				while (tmp.indexOf(content) >= 0) {
					int startIndex = tmp.indexOf(content);
					endStartIndex = startIndex + content.length() + existIndex;
					newNote = findNoteRange(highlight, elements, startIndex + existIndex, endStartIndex, leftIndex, rightIndex, needReplace);
					tmp = tmp.substring(startIndex + content.length());
					existIndex = endStartIndex;

					if (newNote != null) {
						// A candidate with exactly the stored offsets ends the whole search at
						// once.
						if (newNote.startOffset == highlight.startOffset && newNote.endOffset == highlight.endOffset) {
							closeNote = newNote;
							break label10;
						}

						if (isCloserRange(newNote, highlight, closeNote)) {
							closeNote = newNote;
						}
					}
				}
			}

			// On success the note's paragraphs and offsets are overwritten in place; the text is
			// left as it is.
			if (closeNote != null) {
				highlight.startParagraph = closeNote.startParagraph;
				highlight.endParagraph = closeNote.endParagraph;
				highlight.startOffset = closeNote.startOffset;
				highlight.endOffset = closeNote.endOffset;
				return 1;
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			return flag;
		}

		return flag;
	}

	/**
	 * Converts character positions within the window leftIndex..rightIndex into paragraph indexes
	 * and offsets. Empty paragraphs are skipped and add nothing to the count. Returns null when a
	 * position can't be placed.
	 */
	public final Highlight findNoteRange(final Highlight highlight, final c.a.e.b_2 elements, final int startOffset, final int endOffset, final int leftIndex, final int rightIndex, final boolean hasReplaceSpace) {
		try {
			int sNum = -1;
			int eNum = -1;
			int startIndex = -1;
			int endIndex = -1;
			int sum = 0;
			String tmp = null;

			for (int i = leftIndex; i <= rightIndex; i++) {
				tmp = elements.get(i).x();
				if (hasReplaceSpace) {
					tmp = tmp.replace("\r", "").replace("\n", "").replace(" ", "");
				}

				if(TextUtils.isEmpty(tmp)) {
					continue;
				}

				// A position on a boundary fits both neighbouring paragraphs. With lengths 5 and
				// 3, start 5 and end 8, the start first lands at paragraph 0 offset 5, then moves
				// to paragraph 1 offset 0 because the end is not yet found.
				if (sum <= startOffset && sum + tmp.length() >= startOffset) {
					sNum = startOffset - sum;
					startIndex = i;
				}

				if (sum <= endOffset && sum + tmp.length() >= endOffset) {
					eNum = endOffset - sum;
					endIndex = i;
				}

				if (startIndex >= 0 && endIndex >= 0) {
					break;
				}

				sum += tmp.length();
			}

			if (startIndex >= 0 && endIndex >= 0) {
				Highlight newNote = new Highlight();
				newNote.startParagraph = startIndex;
				newNote.endParagraph = endIndex;

				// Stripped positions do not fit the raw text, so the offsets are worked out again
				// from the raw paragraphs.
				if (hasReplaceSpace) {
					if (startIndex != endIndex) {
						tmp = elements.get(startIndex).x();
						sum = tmp.length();

						// The start offset is the earliest index whose tail of the start paragraph
						// still occurs in the note text; the end offset is the longest head of the
						// end paragraph that does.
						for (int i = tmp.length(); i > 0; i--) {
							String content = tmp.substring(i - 1);

							if (highlight.text.indexOf(content) >= 0) {
								sum = i - 1;
							} else {
								break;
							}
						}

						tmp = elements.get(endIndex).x();
						int length = 0;

						for (int i = 0; i < tmp.length(); i++) {
							String content = tmp.substring(0, i + 1);

							if (highlight.text.indexOf(content) >= 0) {
								length = i + 1;
							} else {
								break;
							}
						}

						newNote.startOffset = sum;
						newNote.endOffset = length;
					} else {
						tmp = elements.get(startIndex).x();
						int index = tmp.indexOf(highlight.text, sNum);
						int length = highlight.text.length() + index;

						// Text not found in the single paragraph gives no candidate.
						if (index < 0) {
							return null;
						}

						newNote.startOffset = index;
						newNote.endOffset = length;
					}
				} else {
					newNote.startOffset = sNum;
					newNote.endOffset = eNum;
				}

				return newNote;
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		return null;
	}

	/**
	 * Distance is the sum of the start and end offset gaps to the original, with ties broken by
	 * paragraph gaps. The comparison is strict, so on a full tie the earlier candidate stays. Any
	 * candidate beats no current one.
	 */
	public final boolean isCloserRange(final Highlight range, final Highlight origin, final Highlight current) {
		if (range == null) {
			return false;
		}

		if (current == null) {
			return true;
		}

		try {
			int currentOffset = Math.abs(origin.startOffset - current.startOffset) + Math.abs(origin.endOffset - current.endOffset);
			int setOffset = Math.abs(origin.startOffset - range.startOffset) + Math.abs(origin.endOffset - range.endOffset);

			if (currentOffset == setOffset) {
				int currentParagraph = Math.abs(origin.startParagraph - current.startParagraph) + Math.abs(origin.endParagraph - current.endParagraph);
				int setParagraph = Math.abs(origin.startParagraph - range.startParagraph) + Math.abs(origin.endParagraph - range.endParagraph);

				return setParagraph < currentParagraph;
			} else {
				return setOffset < currentOffset;
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		return false;
	}

	/**
	 * Index 0 makes the whole page the centre area; 1 and 2 use the middle band, e.g. 300..700 for
	 * a width of 1000. pageSize[0] is used as width and pageSize[1] as height.
	 */
	public final void selectTab(int index, boolean isNight) {
		try {
			if (index == 0) {
				centerRect.set(0, 0, pageSize[0], pageSize[1]);

				curlButton.setTag(false);
				bottomToolsLayout.setTag(false);
				navigationLayout.setTag(true);
				
				if (isNight) {
					curlButton.setBackgroundResource(R.drawable.bg_blue_left_stroke);
					bottomToolsLayout.setBackgroundResource(R.drawable.bg_blue_center_stroke);
					navigationLayout.setBackgroundResource(R.drawable.bg_blue_right_corner);
				} else {
					curlButton.setBackgroundResource(R.drawable.bg_grey_left_stroke);
					bottomToolsLayout.setBackgroundResource(R.drawable.bg_grey_center_stroke);
					navigationLayout.setBackgroundResource(R.drawable.bg_red_right_corner);
				}
			} else if (index == 1) {
				centerRect.set((int) (pageSize[0] * 0.3f), 0, (int) (pageSize[0] * 0.7f), pageSize[1]);

				curlButton.setTag(false);
				bottomToolsLayout.setTag(true);
				navigationLayout.setTag(false);
				
				if (isNight) {
					curlButton.setBackgroundResource(R.drawable.bg_blue_left_stroke);
					bottomToolsLayout.setBackgroundResource(R.drawable.bg_blue_center);
					navigationLayout.setBackgroundResource(R.drawable.bg_blue_right_stroke);
				} else {
					curlButton.setBackgroundResource(R.drawable.bg_grey_left_stroke);
					bottomToolsLayout.setBackgroundResource(R.drawable.bg_red_center);
					navigationLayout.setBackgroundResource(R.drawable.bg_grey_right_stroke);
				}
			} else if (index == 2) {
				centerRect.set((int) (pageSize[0] * 0.3f), 0, (int) (pageSize[0] * 0.7f), pageSize[1]);

				curlButton.setTag(true);
				bottomToolsLayout.setTag(false);
				navigationLayout.setTag(false);
				
				if (isNight) {
					curlButton.setBackgroundResource(R.drawable.bg_blue_left_corner);
					bottomToolsLayout.setBackgroundResource(R.drawable.bg_blue_center_stroke);
					navigationLayout.setBackgroundResource(R.drawable.bg_blue_right_stroke);
				} else {
					curlButton.setBackgroundResource(R.drawable.bg_red_left_corner);
					bottomToolsLayout.setBackgroundResource(R.drawable.bg_grey_center_stroke);
					navigationLayout.setBackgroundResource(R.drawable.bg_grey_right_stroke);
				}
			}

			ViewGroup group = (ViewGroup) curlButton.getParent();

			// Each child of the tab row needs a Boolean tag; a child whose tag can't be read this
			// way is skipped silently.
			for (int i = 0; i < group.getChildCount(); i++) {
				try {
					ViewGroup parent = (ViewGroup) group.getChildAt(i);
					boolean isSelected = (boolean) parent.getTag();

					for (int j = 0; j < parent.getChildCount(); j++) {
						if (parent.getChildAt(j) instanceof ImageView) {
							if (isSelected) {
								parent.getChildAt(j).setSelected(true);
							} else {
								parent.getChildAt(j).setSelected(false);
							}
						}

						if (parent.getChildAt(j) instanceof TextView) {
							if (isSelected) {
								((TextView) parent.getChildAt(j)).setTextColor(colorWhite);
							} else {
								if (isNight) {
									((TextView) parent.getChildAt(j)).setTextColor(COLOR_BLUE_TEXT);
								} else {
									((TextView) parent.getChildAt(j)).setTextColor(colorDarkGray);
								}
							}
						}
					}
				} catch (Exception ex) {
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}



	public final void updateLangToggle(boolean isConverted, boolean isNight) {
		try {
            if(isNight)
                chineseConvertView.setTextColor(colorSlate);
			else {
				chineseConvertView.setTextColor(colorGreyText);
			}

			// The label shows 繁 when converted and 简 otherwise.
			if (isConverted) {
				chineseConvertView.setText("繁");
			} else {
				chineseConvertView.setText("简");
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public final void updateNoteInList(final Highlight highlight, ArrayList<Highlight> talkIdList) {
		try {
			for (Highlight item : talkIdList) {
				// An entry is replaced only when both talkIds are equal and positive and the
				// incoming id, with "id" removed, is a larger number, e.g. "id12" over "id9". An
				// id that doesn't parse ends the whole update.
				if (highlight.talkId > 0 && item.talkId > 0 && highlight.talkId == item.talkId && Long.parseLong(highlight.id.replace("id", "")) > Long.parseLong(item.id.replace("id", ""))) {
					item.id = highlight.id;
					item.colorType = highlight.colorType;
					item.text = highlight.text;
					item.content = highlight.content;
					item.startChapter = highlight.startChapter;
					item.startParagraph = highlight.startParagraph;
					item.startOffset = highlight.startOffset;
					item.endChapter = highlight.endChapter;
					item.endParagraph = highlight.endParagraph;
					item.endOffset = highlight.endOffset;
					item.extra = highlight.extra;
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public final boolean containsNote(final Highlight highlight, ArrayList<Highlight> noteList, boolean checkId) {
		try {
			for (Highlight item : noteList) {
				// An id match counts only with checkId set; a talkId match needs both talkIds
				// positive.
				if (highlight.id.equals(item.id) && checkId) {
					return true;
				}

				if (highlight.talkId > 0 && item.talkId > 0 && highlight.talkId == item.talkId) {
					return true;
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		return false;
	}

	public static void updateItemNote(final EpubReaderOnlineSubChapter activity, final int chapterIndex, final int startParagraph, final int startOffset, final String noteId) {
		// The item is looked up after the jump; without a cached item for the chapter nothing
		// further happens.
		activity.jumpToChapter(chapterIndex, -1.0F);
		EpubReaderItem item = activity.itemCache.get(chapterIndex);

		if (item != null) {
			item.gotoSearchResultNew(startParagraph, startOffset, noteId, activity.readerSettings.pageTransition);
		}
	}

	public final void showNote(final Highlight highlight) {
		jumpToChapter(highlight.startChapter, -1.0F);
		EpubReaderItem item = itemCache.get(highlight.startChapter);

		if (item != null) {
			item.resumeBookNote(highlight);
			item.gotoNoteResult(highlight.startParagraph, highlight.startOffset, highlight.endParagraph, highlight.endOffset, highlight.text, readerSettings.pageTransition);
			// An empty note body passes "", otherwise "1".
			item.showNoteSelection(highlight.id, TextUtils.isEmpty(highlight.content) ? "" : "1");
		}
	}

	/**
	 * Only direct children are changed, and each icon is chosen by the group's id, not the
	 * image's. Images in groups with other ids keep their current icon.
	 */
	public final void applyNightMode(ViewGroup group, boolean isNight) {
		for (int i = 0; i < group.getChildCount(); i++) {
			final View view = group.getChildAt(i);

			if (view instanceof TextView) {
				if (isNight) {
					((TextView) view).setTextColor(COLOR_BLUE_TEXT);
				} else {
					((TextView) view).setTextColor(colorDarkGray);
				}
			}

			if (view instanceof ImageView) {
				switch (group.getId()) {
					case R.id.ll_note:
						if (isNight) {
							((ImageView) view).setImageResource(R.drawable.epub_tools_note_night);
						} else {
							((ImageView) view).setImageResource(R.drawable.epub_tools_note);
						}

						break;
					case R.id.ll_catalog:
						if (isNight) {
							((ImageView) view).setImageResource(R.drawable.epub_tools_catalog_night);
						} else {
							((ImageView) view).setImageResource(R.drawable.epub_tools_catalog);
						}

						break;
					case R.id.ll_setting:
						if (isNight) {
							((ImageView) view).setImageResource(R.drawable.epub_tools_setting_night);
						} else {
							((ImageView) view).setImageResource(R.drawable.epub_tools_setting);
						}

						break;
					case R.id.ll_more:
						if (isNight) {
							((ImageView) view).setImageResource(R.drawable.epub_tools_more_night);
						} else {
							((ImageView) view).setImageResource(R.drawable.epub_tools_more);
						}

						break;
					case R.id.LivingButton:
						if (isNight) {
							((ImageView) view).setImageResource(R.drawable.epub_more_living_night);
						} else {
							((ImageView) view).setImageResource(R.drawable.epub_more_living);
						}
						break;
					case R.id.TtsButton:
						if (isNight) {
							((ImageView) view).setImageResource(R.drawable.epub_more_tts_night);
						} else {
							((ImageView) view).setImageResource(R.drawable.epub_more_tts);
						}
						break;
					case R.id.HistoryButton:
						if (isNight) {
							((ImageView) view).setImageResource(R.drawable.epub_more_his_night);
						} else {
							((ImageView) view).setImageResource(R.drawable.epub_more_his);
						}
						break;
				}
			}
		}
	}
}
