package app.download;

import app.exam.model.OffLineTikuBean;
import app.exam.paper.OfflineTikuDb;
import app.net.HttpUtil;
import app.common.DisplayUtil;
import app.reader.anim.TextUtils2;
import app.reader.ui.ResultCodes;
import app.reader.ui.ApiConstants;
import app.reader.ui.PrefsStore;
import app.store.DownloadDbHelper;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.tools.bean.XMLBean;
import com.tools.donwload.DownLoadService;
import com.tools.donwload.DownloadReceiver;
import com.tools.util.MyContentProvider;
import com.tools.util.ToolsUtil;

import net.lingala.zip4j.core.ZipFile;
import net.lingala.zip4j.exception.ZipException;
import app.download.ProgressMonitor;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

/**
 * 已经下载的题库更新下载
 */
public class TikuUpdateTask extends StoppableThread {
	/**
	 * Persisted download record; its string fields allProgress, zipSize, downloadSize, progress,
	 * saveName and downloadState are parsed as numbers or codes here and written back through
	 * dbHelper.
	 */
	public OffLineTikuBean task;
	public Context context;
	public String questionId;

	/**
	 * Entries parsed from update.xml in document order; that order is also the order in which
	 * runTask downloads chunks.
	 */
	public List<XMLBean> remoteFiles;

	/**
	 * Byte length of the chunk in flight, taken from the server's content length for each chunk.
	 */
	public long fileSize;
	/**
	 * Bytes already written for the current chunk; it doubles as the Range start offset when a
	 * chunk is resumed.
	 */
	public long downloadedBytes;
	/**
	 * Index of the first remote entry whose ver equals task.saveName; it stays 0 when no entry
	 * matches on the first load.
	 */
	public int startIndex;
	// 记录当前任务文件版本
	public String currentVersion;
	// 文件存放位置
	public String saveDir;
	 
	/**
	 * In runTask each chunk is worth 10 units (j * 10 plus tenths of the chunk), while
	 * downloadFiles uses a plain 0-100 scale.
	 */
	public int progress = 0;

	public String localFilePath;
	public String fileUrl;
	public FileExtractor fileHelper;
	// 增量包
	public String updateFile;
	// 文件md5
	public String updateFileMd5;
	// 检查文件是否为新版,1表示新版本
	public HashMap<String, String> xmlValues;
	/**
	 * Set to true only by parseManifest, when the update element carries a non-empty path and md5;
	 * nothing here resets it, and in runTask it selects the patch-package branch.
	 */
	public boolean hasValidUpdate;
	public DownloadDbHelper dbHelper;
	/**
	 * Status code kept as a string; the code compares it against "2", "3", "4" and "5" and copies
	 * it into task.downloadState before persisting.
	 */
	public String state;
	// 补丁更新标识
	public int taskType;

	// 文件更新用

	public List<XMLBean> localFiles;
	// 存放需要更新的文件
	public List<XMLBean> filesToUpdate;
	/**
	 * Staging folder saveDir/Temp used by downloadFiles; its contents are moved into saveDir only
	 * when the run ends in state 3.
	 */
	public String tempDir;
	public int fileCount;
	/**
	 * Status for downloadFiles; it is stored through PrefsStore, not on the task record.
	 */
	public String updateState;
 
	/**
	 * Each static helper below reads or writes one field, or runs one method, of the task it is
	 * given, with no further logic.
	 */
	public static Context getContext(app.download.TikuUpdateTask tikuUpdateTask) {
		return tikuUpdateTask.context;
	}

	public static DownloadDbHelper getDbHelper(app.download.TikuUpdateTask tikuUpdateTask) {
		return tikuUpdateTask.dbHelper;
	}

	public static String getQuestionId(app.download.TikuUpdateTask tikuUpdateTask) {
		return tikuUpdateTask.questionId;
	}

	public static List<XMLBean> getRemoteFiles(app.download.TikuUpdateTask tikuUpdateTask) {
		return tikuUpdateTask.remoteFiles;
	}

	public static String getSaveDir(app.download.TikuUpdateTask tikuUpdateTask) {
		return tikuUpdateTask.saveDir;
	}

	public static OffLineTikuBean getTask(app.download.TikuUpdateTask tikuUpdateTask) {
		return tikuUpdateTask.task;
	}

	public static String getUpdateFile(app.download.TikuUpdateTask tikuUpdateTask) {
		return tikuUpdateTask.updateFile;
	}

	public static String getUpdateFileMd5(app.download.TikuUpdateTask tikuUpdateTask) {
		return tikuUpdateTask.updateFileMd5;
	}

	public static String getStateCode(app.download.TikuUpdateTask tikuUpdateTask) {
		return tikuUpdateTask.state;
	}

	public static void setState(app.download.TikuUpdateTask tikuUpdateTask, String value) {
		tikuUpdateTask.state = value;
	}

	public static void runUnzipPackage(app.download.TikuUpdateTask tikuUpdateTask) {
		tikuUpdateTask.unzipPackage();
	}

	public static void runMoveMediaDirs(app.download.TikuUpdateTask tikuUpdateTask) {
		tikuUpdateTask.moveMediaDirs();
	}

	public static void runSaveManifestAndNotify(app.download.TikuUpdateTask tikuUpdateTask) {
		tikuUpdateTask.saveManifestAndNotify();
	}

	public TikuUpdateTask(Context context,
			OffLineTikuBean task, int taskType) {
		// The stopped flag is cleared here so that a new task starts in a running state.
		super();
		stopped = false;
		this.context = context;
		this.task = task;
		this.questionId = task.questionID;
		dbHelper = DownloadDbHelper.getInstance(context);
		// The result is discarded, but this throws NumberFormatException when allProgress is not a
		// decimal integer, so construction fails for such a record.
		Integer.parseInt(task.allProgress);
		state = task.downloadState;
		fileHelper = new FileExtractor();
		xmlValues = new HashMap<String, String>();
		this.hasValidUpdate = false;
		this.taskType = taskType;
	}

	@Override
	public void run() {
		try {
			if (taskType == 0) {
				runTask();
			} else if (taskType == 1) {
				downloadFiles();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Fetches the manifest first when allProgress is "0" (nothing counted yet), then parses
	 * update.xml and reloads the resume counters from the task. If update.xml is missing, the
	 * FileNotFoundException is caught and remoteFiles stays an empty list, so callers loop over
	 * nothing. A non-numeric zipSize, downloadSize or progress on the task throws out of this
	 * method.
	 */
	public final void loadRemoteManifest() {
		if(task.allProgress.equals("0")){
			try {
				int code10 = ResultCodes.CODE_10;
				int code14 = ResultCodes.CODE_14;
			} catch (Exception ex) {
			}
			downloadManifest();
		}
		saveDir = DisplayUtil.getQuestionDir(
				context, questionId);
		File file = new File(saveDir);
		InputStream inputStream = null;
		InputStream localStream = null;
		try {
			remoteFiles = new ArrayList<XMLBean>();
			File updatefile = new File(file, "/update.xml");
			inputStream = new FileInputStream(updatefile);
			remoteFiles = parseManifest(inputStream);
			localFiles = new ArrayList<XMLBean>();
			File localupdatefile = new File(file, "/updateold.xml");
				// An absent updateold.xml is created empty, which makes a later
				// saveManifestAndNotify copy land in an existing file.
				if (!localupdatefile.exists()){
					try {
						localupdatefile.createNewFile();
					} catch (IOException e) {
						e.printStackTrace();
					}
				} else {
					try {
						localStream = new FileInputStream(localupdatefile);
						// An empty file is skipped because SAX would fail on it; parse failures on
						// the local copy are printed and ignored.
						if (localStream.available() > 0) {
							// Only the diff update (type 1) needs the local entry list. Type 0
							// parses with readManifest, which leaves xmlValues and hasValidUpdate
							// untouched, so the local copy cannot switch runTask into the patch
							// branch.
							if (taskType == 1) {
								localFiles = parseManifest(localStream);
							} else {
								readManifest(localStream);
								localFiles = null;
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} finally {
			try {
				if (inputStream != null)
					inputStream.close();
				if (localStream != null)
					localStream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		currentVersion = task.saveName;
		// Finds where to resume. For example, with entries ver 1, 2, 3 and saveName "2",
		// startIndex becomes 1 and runTask skips the first chunk.
		for (int i = 0; i < remoteFiles.size(); i++) {
			XMLBean remoteBean = remoteFiles.get(i);
			if (remoteBean.getVer().equals(currentVersion)) {
				startIndex = i;
				break;
			}
		}
		String zipSize = task.zipSize;
		String downloadSize = task.downloadSize;
		fileSize = Long.parseLong(zipSize);
		downloadedBytes = Long.parseLong(downloadSize);
		progress = Integer.parseInt(task.progress);
		try {
			int code10 = ResultCodes.CODE_10;
			int code14 = ResultCodes.CODE_14;
		} catch (Exception ex) {
		}
	}

	/**
	 * Either runs the chunk loop (no patch package declared) or dispatches on the stored state: 4
	 * unzips then moves, 5 only moves, and any other state downloads the patch package. Only state
	 * 3 removes the task from DownLoadService's queue and thread maps.
	 */
	public final void runTask() {
		// 加载本地以及服务器Manifest文件
		loadRemoteManifest();
		if (!hasValidUpdate) {
			// Progress is flushed only when tenTimes / 5 == 1. Starting at 1, reads 1-4 raise it
			// to 5 and read 5 flushes and resets it, so the database and observers update once
			// every five 8 KB reads (up to 40960 bytes).
			int tenTimes = 1;
			try {
				String beginStringDownload="开始分包下载文件数量 :  "+String.valueOf((remoteFiles.size()))+"个";
				ResultCodes.probeCode10And14();
				// 循环，按次序依次更新
				for (int j = startIndex; j < remoteFiles.size(); j++) {
					// Checked once per chunk; a stop leaves state 2 for the finally block to
					// persist.
					if (stopped) {
						state = String.valueOf(2);
						break;
					}
					XMLBean bean = remoteFiles.get(j);
					String current = bean.getVer();
					// The last path segment names the local file; a path "/a/b/c" gives key "c"
					// and the file saveDir/c._.zip.
					int s = bean.getPath().lastIndexOf("/");
					String key = bean.getPath().substring(s + 1);
					File file = new File(saveDir, key + "._.zip");
					if (!file.exists()) {
						file.createNewFile();
					}
					file.setWritable(true);
					localFilePath = file.toString();
					fileUrl = ApiConstants.mobileTkHost + task.getQuestionID()
							+ bean.getPath() + "._.zip";
					// A new version means a different chunk, so the saved byte count belongs to
					// the old one and the download restarts at 0.
					if (!currentVersion.equals(current)) {
						currentVersion = current;
						downloadedBytes = 0;
					}
					fileSize = HttpUtil.getContentLength2(fileUrl);
					// A count equal to the full size means the chunk finished earlier without
					// being cleared, so it is fetched again from the start.
					if (downloadedBytes == fileSize) {
						downloadedBytes = 0;
					}
					// Recording the chunk name, offset and size on the task before streaming lets
					// a later run resume this chunk.
					task.setSaveName(current);
					task.setDownloadSize(String.valueOf(downloadedBytes));
					task.setZipSize(String.valueOf(fileSize));
					HttpEntity entity = HttpUtil.getRangeEntity(fileUrl, downloadedBytes, fileSize);
					// A null entity is treated as a failed request: the run stops with state 2.
					if (entity == null) {
						state = String.valueOf(2);
						task.setDownloadState(state);
						this.stopped = true;
						break;
					}
					InputStream instream = entity.getContent();
					RandomAccessFile raf = null;
					try {
					byte[] buffer = new byte[8192];
					// Writing starts at the resume offset without truncating, so bytes already on
					// disk before that offset are kept.
					long offset = downloadedBytes;
					raf = new RandomAccessFile(file, "rw");
					raf.seek(offset);
					int count = 0;
					while ((count = instream.read(buffer)) != -1) {
						if (stopped)
							break;
						raf.write(buffer, 0, count);
						downloadedBytes += count;
						if (tenTimes / 5 == 1) {
							// Worked example: chunk j = 2 with 5000 of 10000 bytes gives 2 * 10 +
							// 5 = 25, measured against allProgress, which is set to entry count *
							// 10.
							progress = j * 10
									+ getPercent(downloadedBytes, fileSize);
							task.setProgress(String.valueOf(progress));
							task.setDownloadSize(String.valueOf(downloadedBytes));
							dbHelper.updateProgress(task);
							context.getContentResolver().notifyChange(
									MyContentProvider
											.buildUri("sc_new_tikudown_stateandprogress"),
									null);
							tenTimes = 1;
						} else {
							tenTimes++;
						}
					}
					entity.consumeContent();
					} finally {
						try {
							instream.close();
						} finally {
							if (raf != null)
								raf.close();
						}
					}
					if (stopped)
						state = String.valueOf(2);
					boolean finish = false;
					// Only a complete chunk is extracted into saveDir, and its zip is deleted only
					// if extraction reports success.
					if (downloadedBytes == fileSize) {
						progress = j * 10
								+ getPercent(downloadedBytes, fileSize);
						task.setProgress(String.valueOf(progress));
						task.setDownloadSize(String.valueOf(downloadedBytes));
						finish = true;
						// 一个小包下载完成后，保存该包内的更新内容到updateOld文件中
						if (fileHelper.extractZip(localFilePath, saveDir, key)) {
							file.delete();
						}
					}
					task.setProgress(String.valueOf(progress));
					task.setDownloadSize(String.valueOf(downloadedBytes));
					// An incomplete chunk, whether stopped or cut short, ends the loop in state 2,
					// so later chunks are never attempted out of order.
					if (!finish) {
						state = String.valueOf(2);
						break;
					}
					// State 3 is set only after the last entry completes. If the loop body never
					// runs, state keeps the value loaded from the task.
					if (j == remoteFiles.size() - 1) {
						if (finish) {
							state = String.valueOf(3);
						}
					}
				}
			} catch (Exception ex) {
				state = String.valueOf(2);
				ex.printStackTrace();
			} finally {
				// Only states 2 and 3 are persisted and broadcast; any other state leaves the
				// database as it was, apart from the in-memory downloadSize.
				task.setDownloadSize(String.valueOf(downloadedBytes));
				if (state.equals(String.valueOf(2))) {
					state = String.valueOf(2);
					task.setDownloadState(state);
					// 保存数据
					dbHelper.updateAll(task);
					context.getContentResolver().notifyChange(
							MyContentProvider
									.buildUri("sc_new_tikudown_state"), null);

					ResultCodes.probeCode10And13();
				} else if (state.equals(String.valueOf(3))) {
					task.setDownloadState(state);
					// 保存数据
					dbHelper.updateAll(task);
					context.getContentResolver().notifyChange(
							MyContentProvider
									.buildUri("sc_new_tikudown_state"), null);

					saveManifestAndNotify();
					DownLoadService.downloadQueue.remove(task.getQuestionID());
					DownLoadService.downloadThreads.remove(task.getQuestionID());
					ResultCodes.probeCode10And13();
				}
			}
		} else {
			// Patch path: state 4 unzips first. The state is re-read from the database because
			// unzipPackage writes 5 there only on success, and it is read again before finishing,
			// so each step runs only if the previous one reached state 5.
			if (task.downloadState.equals(String.valueOf(4))) {
				unzipPackage();
				String stateFromDB = dbHelper.queryQuestion(questionId,
						task.userId).downloadState;
				if (stateFromDB != null
						&& stateFromDB.equals(String.valueOf(5))) {
					
					String beginString="" + System.currentTimeMillis();
					try {
						int code10 = ResultCodes.CODE_10;
						int code13 = ResultCodes.CODE_13;
					} catch (Exception ex) {
					}
					// 吧解压文件夹移动到竞赛文件夹
					moveMediaDirs();
				}
				String stateFromDB2 = dbHelper.queryQuestion(questionId,
						task.userId).downloadState;
				if (stateFromDB2 != null
						&& stateFromDB2.equals(String.valueOf(5))) {
					
					String beginString="" + System.currentTimeMillis();
					try {
						int code10 = ResultCodes.CODE_10;
						int code13 = ResultCodes.CODE_13;
					} catch (Exception ex) {
					}
					// 保存配置文件，记录下载成功
					saveManifestAndNotify();
					state = String.valueOf(3);
					DownLoadService.downloadQueue.remove(task.questionID);
					DownLoadService.downloadThreads.remove(task.questionID);
					task.downloadState = state;
					// 保存数据
					dbHelper.updateAll(task);
					context.getContentResolver().notifyChange(
							MyContentProvider
									.buildUri("sc_new_tikudown_state"), null);
				}
			} else if (task.downloadState.equals(String.valueOf(5))) {
				// 吧解压文件夹移动到竞赛文件夹
				moveMediaDirs();
				String stateFromDB2 = dbHelper.queryQuestion(questionId,
						task.userId).downloadState;
				if (stateFromDB2 != null
						&& stateFromDB2.equals(String.valueOf(5))) {
					
					String beginString="" + System.currentTimeMillis();
					try {
						int code10 = ResultCodes.CODE_10;
						int code13 = ResultCodes.CODE_13;
					} catch (Exception ex) {
					}
					// 保存配置文件，记录下载成功
					saveManifestAndNotify();
					state = String.valueOf(3);
					DownLoadService.downloadQueue.remove(task.questionID);
					DownLoadService.downloadThreads.remove(task.questionID);
					task.downloadState = state;
					// 保存数据
					dbHelper.updateAll(task);
					context.getContentResolver().notifyChange(
							MyContentProvider
									.buildUri("sc_new_tikudown_state"), null);
				}
			} else {
				// Neither 4 nor 5 means the patch zip has not been fetched yet, so the download is
				// started and the later states follow from there.
				downloadUpdatePackage();
			}

		}
	}

	/**
	 * Returns tenths of completion, truncated: 9999 of 10000 gives 9. In float arithmetic, max 0
	 * yields NaN for vv 0 (cast to 0) or Infinity otherwise (cast to Integer.MAX_VALUE).
	 */
	public final int getPercent(long vv, long max) {
		float precent = (float) vv / max;
		return (int) (10 * precent);
	}

	/**
	 * Flattens the yuyin, images, Upload/OutIcon and Upload folders into saveDir. Upload/OutIcon
	 * is moved before Upload; otherwise its files would land in saveDir/OutIcon instead of
	 * saveDir.
	 */
	public final void moveMediaDirs() {
		try {
			int code10 = ResultCodes.CODE_10;
			int code11 = ResultCodes.CODE_11;
		} catch (Exception ex) {
		}

		File src = new File(saveDir);
		File dest = new File(src.toString() + "/yuyin/");
		File dest1 = new File(src.toString() + "/images/");
		File dest2 = new File(src.toString() + "/Upload/OutIcon/");
		File dest3 = new File(src.toString() + "/Upload/");
    
		moveDirectory(dest.toString(), src.toString());
		moveDirectory(dest2.toString(), src.toString());
		moveDirectory(dest1.toString(), src.toString());
		moveDirectory(dest3.toString(), src.toString());
	}

	/**
	 * Copies update.xml over updateold.xml so the next diff treats these versions as installed,
	 * then broadcasts actionDownloadOk with the question id, folder and manifest name. Opening
	 * update.xml acts as an existence check: if it is missing, neither the copy nor the broadcast
	 * happens. This also resets remoteFiles to an empty list.
	 */
	public final void saveManifestAndNotify() {
		saveDir = DisplayUtil.getQuestionDir(
				context, questionId);
		File file = new File(saveDir);
		InputStream inputStream = null;
		try {
			remoteFiles = new ArrayList<XMLBean>();
			File updatefile = new File(file, "/update.xml");
			inputStream = new FileInputStream(updatefile);
			File local = new File(file, "/updateold.xml");
			if (!local.exists()) {
				try {
					local.createNewFile();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			copyFile(updatefile, local);
			Intent intent = new Intent();
			intent.putExtra("questionID", questionId);
			intent.putExtra("saveDir", file.toString());
			intent.putExtra("fileName", "/update.xml");
			// From Android 8.0 on, implicit broadcasts no longer reach most manifest-declared
			// receivers, so the intent names DownloadReceiver explicitly.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
				intent.setComponent(new ComponentName(context,
						DownloadReceiver.class));
			}
			intent.setAction(DownloadActions.actionDownloadOk);
			context.sendBroadcast(intent);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} finally {
			try {
				if (inputStream != null)
					inputStream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Needs saveDir already set. A missing UpdateFiles._.zip returns with no state change.
	 */
	public final void unzipPackage() {
		File file = new File(saveDir + "/UpdateFiles._.zip");// 压缩包
		File datafile = new File(saveDir);
		if (!datafile.exists()) {
			datafile.mkdirs();
		}
		if (!file.exists()) {
			return;
		}
		boolean hasUnzip = false;
		if (remoteFiles != null && remoteFiles.size() > 0) {
			String startUnzipInfo = "开始解压，文件个数" + remoteFiles.size();
			try {
				int code10 = ResultCodes.CODE_10;
				int code11 = ResultCodes.CODE_11;
			} catch (Exception ex) {
			}
		}
		String zipFolderString = file.toString();
		String unzipTarget = datafile.toString();
		try {
			ZipFile zipFile = new ZipFile(zipFolderString);
			net.lingala.zip4j.progress.ProgressMonitor progressMonitor = zipFile.getProgressMonitor();
			// The monitor is queued before extractAll, which blocks, so it can follow progress
			// while extraction runs on this thread.
			DisplayUtil.getExecutor().execute(new UnzipMonitor(this, progressMonitor));
			zipFile.extractAll(unzipTarget);
			hasUnzip = true;
		} catch (ZipException e) {
			hasUnzip = false;
		}
		String stateFromDB = dbHelper.queryQuestion(questionId, task.userId).downloadState;
		int currentState = Integer.parseInt(stateFromDB);
		// State 5 is written only if extraction succeeded, the zip still exists and the database
		// still says 4; the zip is then deleted so a rerun does not unzip again. A null or
		// non-numeric database state throws before this point.
		if (hasUnzip && file.exists() && currentState == 4) {
			state = String.valueOf(5);
			task.downloadState = state;
			// 保存数据
			dbHelper.updateAll(task);
			context.getContentResolver().notifyChange(
					MyContentProvider.buildUri("sc_new_tikudown_state"), null);

			file.delete();
		}
	}

	/**
	 * Registers the target folder and task with DownloadManager under the question id and starts
	 * the patch download into UpdateFiles._.zip, the name unzipPackage expects. The outcome
	 * reaches CompletionListener; this method only persists state 2 when starting the download
	 * throws.
	 */
	public final void downloadUpdatePackage() {
		try {
			try {
				int code10 = ResultCodes.CODE_10;
				int code14 = ResultCodes.CODE_14;
			} catch (Exception ex) {
			}
			// 开始下载补丁包
			String url = ApiConstants.mobileTkHost
					+ task.questionID + "/" + updateFile;

			File saveDirect = new File(saveDir);
			File dlPackageFile = new File(saveDir + "/" + updateFile);
			task.saveName = updateFile;
			// 下载压缩包
			DownloadManager downloadManager = DownloadManager.getInstance(context);
			downloadManager.paths.put(task.questionID,
					saveDirect.toString());
			downloadManager.plans.put(task.questionID, task);

			String key = "UpdateFiles._.zip";
			DownloadListener backListener = new CompletionListener(this, downloadManager, url);
			downloadManager.startDownload(context, task.questionID,
					url, key, backListener, true);
		} catch (Exception ex) {
			ex.printStackTrace();
			state = String.valueOf(2);
		} finally {
			if (state.equals(String.valueOf(2))) {
				state = String.valueOf(2);
				task.downloadState = state;
				// 保存数据
				dbHelper.updateAll(task);
				context.getContentResolver().notifyChange(
						MyContentProvider.buildUri("sc_new_tikudown_state"),
						null);

				try {
					int code10 = ResultCodes.CODE_10;
					int code13 = ResultCodes.CODE_13;
				} catch (Exception ex) {
				}
			} else if (state.equals(String.valueOf(3))) {
				DownLoadService.downloadQueue.remove(task.questionID);
				DownLoadService.downloadThreads.remove(task.questionID);
			}
		}
	}

	/**
	 * Moves files by rename and recurses into subfolders, recreating them under destDir by name,
	 * then deletes src. Returns false when src is absent or not a directory, and the final delete
	 * succeeds only if every entry was moved out.
	 */
	public boolean moveDirectory(String src, String destDir) {
		File del = new File(src);
		try {
			if (!del.exists() || !del.isDirectory()) {
				return false;
			}
			File tar = new File(destDir);// 目标文件夹
			if (!tar.exists()) {
				tar.mkdirs();
			}
			File[] files = del.listFiles();// 得到文件夹下面所有文件
			for (File fl : files) {
				if (fl.isFile()) {
					moveFile(fl.getAbsolutePath(), tar.getAbsolutePath());
				} else if (fl.isDirectory()) {
					moveDirectory(fl.toString(),
							tar.toString() + File.separator + fl.getName());
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return del.delete();// 删除文件或文件夹
	}

	/**
	 * targetFilePath is a folder, created when missing; the file keeps its name inside it. Returns
	 * the rename result, or false when the source is not an existing file.
	 */
	public boolean moveFile(String sourceFilePath, String targetFilePath) {
		File sourceFile = new File(sourceFilePath);
		// 源文件存在且是文件时才移动
		if (sourceFile.exists() && sourceFile.isFile()) {
			File targetFile = new File(targetFilePath);
			// 目标文件夹不存在，创建它
			if (!targetFile.exists()) {
				targetFile.mkdirs();
			}
			return sourceFile.renameTo(new File(TextUtils2.newBuilderFrom(
					targetFilePath).append(File.separator)
					.append(sourceFile.getName()).toString()));
		}
		return false;
	}

	/**
	 * Replaces dst's contents with src in 5 KB blocks; errors are printed, not thrown, so callers
	 * cannot tell whether the copy happened.
	 */
	public static void copyFile(File src, File dst) {
		FileInputStream fi = null;
		FileOutputStream fo = null;
		BufferedInputStream bufferedInput = null;
		BufferedOutputStream bufferedOutput = null;
		try {
			fi = new FileInputStream(src);
			bufferedInput = new BufferedInputStream(fi);
			fo = new FileOutputStream(dst);
			bufferedOutput = new BufferedOutputStream(fo);
			byte[] bs = new byte[1024 * 5];
			int i;
			while ((i = bufferedInput.read(bs)) != -1) {
				bufferedOutput.write(bs, 0, i);
			}
			bufferedOutput.flush();
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			try {
				bufferedInput.close();
				bufferedOutput.close();
				fo.close();
				fi.close();
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}

	// 更新补丁开始
	public final void downloadFiles() {
		// 下载服务器上的Update.xml文件，并且读取内容。
		downloadManifest();
		// 加载本地以及服务器Manifest文件
		loadRemoteManifest();
		// Builds path-to-version maps for the remote and local manifests and queues every remote
		// path whose version differs or is missing locally. Example: remote {a:3, b:2} and local
		// {a:3, b:1} queue only b. If the local list is empty, every remote entry is queued.
		// LinkedHashMap keeps manifest order.
		Map<String, String> remoteMap = new LinkedHashMap<String, String>();
		Map<String, String> currentMap = new LinkedHashMap<String, String>();
		List<XMLBean> remoteUpdateBeans = this.remoteFiles;
		List<XMLBean> currentUpdateBeans = localFiles;
		XMLBean remoteUpdateBean;
		XMLBean currentUpdateBean;
		// 循环服务器端文件
		List<XMLBean> filesToUpdate = new ArrayList<XMLBean>();
		if (currentUpdateBeans != null && currentUpdateBeans.size() > 0) {
			for (int i = 0; i < currentUpdateBeans.size(); i++) {
				currentUpdateBean = currentUpdateBeans.get(i);
				currentMap.put(currentUpdateBean.getPath(),
						currentUpdateBean.getVer());
			}
		}
		// 循环服务器端
		for (int m = 0; m < remoteUpdateBeans.size(); m++) {
			remoteUpdateBean = remoteUpdateBeans.get(m);
			remoteMap.put(remoteUpdateBean.getPath(), remoteUpdateBean.getVer());
		}
		// 读取远程补丁管理包例表
		for (Map.Entry<String, String> re : remoteMap.entrySet()) {
			if (currentMap.size() > 0) {
				if (!re.getValue().equals(currentMap.get(re.getKey()))) {
					XMLBean dif = new XMLBean();
					dif.setPath(re.getKey());
					dif.setVer(re.getValue());
					filesToUpdate.add(dif);
				}
			} else {
				// 第一次下载
				XMLBean dif = new XMLBean();
				dif.setPath(re.getKey());
				dif.setVer(re.getValue());
				filesToUpdate.add(dif);
			}
		}
		this.filesToUpdate = filesToUpdate;
		tempDir = saveDir + "/Temp";
		// fileCount is set only for a non-empty list, and it is used as a divisor only inside the
		// non-empty branch.
		if (filesToUpdate != null && filesToUpdate.size() > 0) {
			fileCount = filesToUpdate.size();
			progress = 0;
		}
		try {
			// The last saved state is loaded first; an empty update list overwrites it with 3.
			updateState = PrefsStore.getTikuState(context,
					questionId);
			String beginStringDownload = "开始更新文件数量 :  " + String.valueOf((filesToUpdate.size())) + "个";
			ResultCodes.probeCode10And14();

			// 开始下载
			// 下载补丁中的每个文件。
			File file = new File(tempDir);
			if (!file.exists()) {
				file.mkdir();
			}
			if (filesToUpdate.size() != 0) {
				for (int j = 0; j < filesToUpdate.size(); j++) {
					// 取消下载功能删除
					if (stopped) {
						updateState = String.valueOf(2);
						break;
					}
					// Progress is reported before each file, so it reaches (n-1) * 100 / n at
					// most: with 4 files it goes 0, 25, 50, 75.
					progress = (j * 100) / fileCount;
					PrefsStore.saveTikuProgress(context, questionId,
							progress);
					context.getContentResolver().notifyChange(
							MyContentProvider.buildUri("sc_tiku_update_progress"), null);

					XMLBean bean = filesToUpdate.get(j);
					String current = bean.getVer();
					int s = bean.getPath().lastIndexOf("/");
					String key = bean.getPath().substring(s + 1);
					String fileNameTempFile="fileName :  " + key + "._.zip";
					ResultCodes.probeCode10And13();
					File tempfile = new File(tempDir, key + "._.zip");
					if (!tempfile.exists()) {
						tempfile.createNewFile();
					}
					tempfile.setWritable(true);
					localFilePath = tempfile.toString();
					fileUrl = ApiConstants.mobileTkHost + task.getQuestionID()
							+ bean.getPath() + "._.zip";
					currentVersion = current;
					// Each update file is always fetched from byte 0; no offset carries over
					// between runs.
					downloadedBytes = 0;
					fileSize = HttpUtil.getContentLength2(fileUrl);
					if (downloadedBytes == fileSize) {
						downloadedBytes = 0;
					}
					// 存在sdcard中
					HttpEntity entity = HttpUtil.getRangeEntity(fileUrl,
							downloadedBytes, fileSize);
					if (entity == null) {
						updateState = String.valueOf(2);
						this.stopped = true;
						break;
					}
					InputStream instream = entity.getContent();
					RandomAccessFile raf = null;
					try {
					byte[] buffer = new byte[8192];
					long offset = downloadedBytes;
					raf = new RandomAccessFile(tempfile, "rw");
					raf.seek(offset);
					int count = 0;
					while ((count = instream.read(buffer)) != -1) {
						if (stopped) {
							break;
						}
						raf.write(buffer, 0, count);
						downloadedBytes += count;
					}
					entity.consumeContent();
					} finally {
						try {
							instream.close();
						} finally {
							if (raf != null)
								raf.close();
						}
					}
					if (stopped)
						updateState = String
								.valueOf(2);
					boolean finish = false;
					// A complete file is extracted straight into saveDir, and its temp zip is
					// deleted only on successful extraction. Any shortfall ends the run in state
					// 2.
					if (downloadedBytes == fileSize) {
						finish = true;
						if (fileHelper.extractZip(localFilePath, saveDir,
								key)) { // 一个小包下载完成后，解压改包内的文件
							tempfile.delete();
						}
					}
					if (!finish) {
						updateState = String.valueOf(2);
						break;
					}
					if (j == filesToUpdate.size() - 1) {
						if (finish) {
							updateState = String
									.valueOf(3);
						}
					}
				}
			} else {
				updateState = String.valueOf(3);
			}
 
		} catch (Exception ex) {
			updateState = String.valueOf(2);
			ex.printStackTrace();
		} finally {
			// State 2 stores "2" and notifies. State 3 stores "3", moves Temp into saveDir,
			// records the new manifest and broadcasts. In every case the task leaves
			// DownLoadService's maps and its cached database entries are replaced with null.
			if (updateState.equals(String
					.valueOf(2))) {
				PrefsStore.saveTikuState(context, questionId,
						"2");
				String questionName = task
						.getQuestionName();
				ResultCodes.probeCode10And13();

				context.getContentResolver().notifyChange(
						MyContentProvider.buildUri("sc_tiku_update_state"),
						null);

			} else {
				if (updateState.equals(String
						.valueOf(3))) {

					PrefsStore.saveTikuState(context, questionId,
							"3");
					File saveDirect = new File(saveDir);

					File moveSrc = new File(saveDirect.toString() + "/Temp/");
					File moveDest = saveDirect;
					moveDirectory(moveSrc.toString(), moveDest.toString());
					saveManifestAndNotify();
					context.getContentResolver().notifyChange(
							MyContentProvider.buildUri("sc_tiku_update_state"),
							null);
				}
				ResultCodes.probeCode10And13();
			}

			// 在此，状态发生变化，需要进行数据库和缓存的删除操作。
			DownLoadService.downloadQueue.remove(task.getQuestionID());
			DownLoadService.downloadThreads.remove(task.getQuestionID());
			try {
				ExamDatabase.databaseCache.put(task.getQuestionID(), null);
				OfflineTikuDb.databasePool.put(PrefsStore.getFriendId(context)+"_"+task.getQuestionID(), null);
			} catch (Exception ex2) {
				ex2.printStackTrace();
			}
		}
	}

	class UnzipMonitor extends ProgressMonitor {

		public UnzipMonitor(TikuUpdateTask tikuUpdateTask,
				net.lingala.zip4j.progress.ProgressMonitor progressMonitor) {
			super(tikuUpdateTask, progressMonitor);
		}
	}

	/**
	 * Fetches update.xml._.zip with 60-second socket and connect timeouts, extracts update.xml
	 * next to it, then sets allProgress and saveName from the parsed entries and persists the
	 * task. All failures are printed and swallowed, leaving any earlier update.xml in place.
	 */
	public final void downloadManifest() {
		InputStream ins = null;
		String url = ApiConstants.mobileTkHost + questionId
				+ "/update.xml._.zip";

		String beginString1=url+"------------";
		try {
			int code10 = ResultCodes.CODE_10;
			int code11 = ResultCodes.CODE_11;
		} catch (Exception ex) {
		}

		try {
			HttpClient httpClient = new DefaultHttpClient();
			httpClient.getParams().setIntParameter("http.socket.timeout", 60000);
			httpClient.getParams().setIntParameter("http.connection.timeout", 60000);
			HttpGet get = new HttpGet(url);
			HttpResponse response = httpClient.execute(get);
			int code = response.getStatusLine().getStatusCode();
			// Integer division accepts 200-399: 304 / 200 = 1 is kept, while 404 / 200 = 2 and 199
			// / 200 = 0 return early.
			if (code / 200 != 1) {
				return;
			}
			InputStream inputStream = response.getEntity().getContent();
			String createDir = DisplayUtil.getQuestionDir(context,
					questionId);
			File createFile = new File(createDir, ToolsUtil.getFileName(url));
			if (!createFile.exists()) {
				createFile.createNewFile();
			}
			FileOutputStream outputStream = new FileOutputStream(createFile);
			try {
			byte[] bs = new byte[1024 * 8];
			int i;
			while ((i = inputStream.read(bs)) != -1) {
				outputStream.write(bs, 0, i);
			}
			outputStream.flush();
			} finally {
			try {
				inputStream.close();
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			try {
				outputStream.close();
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			}

			FileExtractor fileExtractor = new FileExtractor();
			boolean UnzipSuccess = fileExtractor.extractZip(
					createFile.getAbsolutePath(), createDir, "update.xml");
			if (UnzipSuccess) {
				File zipFile = createFile;
				if (zipFile.exists()) {
					zipFile.delete();
				}

			}
 
			 
			File updatefile = new File(createDir, "update.xml");
			ins = new FileInputStream(updatefile);
			List<XMLBean> manifestFiles = parseManifest(ins);
			OffLineTikuBean task = this.task;
			// Ten progress units per chunk, matching runTask's scale: 7 entries give "70".
			task.allProgress = String.valueOf(((manifestFiles.size()) * 10));
			String beginString="总大小"+ String.valueOf((manifestFiles.size()) * 10);
			try {
				int code10 = ResultCodes.CODE_10;
				int code13 = ResultCodes.CODE_13;
			} catch (Exception ex) {
			}
			 
			if (manifestFiles.size() != 0) {
				XMLBean bean = manifestFiles.get(0);
				String current = bean.getVer();
				// Resuming starts from the first entry's version, which loadRemoteManifest maps
				// back to startIndex 0.
				this.task.saveName = current;
				dbHelper.updateAll(
						this.task);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			if (ins != null) {
				try {
					ins.close();
				} catch (Exception ex2) {
					ex2.printStackTrace();
				}
			}
		}
	}

	/**
	 * Parses a manifest and returns its file entries, which are null when no update element is
	 * seen. Parse errors are rethrown as RuntimeException. As a side effect, it stores the update
	 * element's version, path and md5 in xmlValues and in updateFile/updateFileMd5, and sets
	 * hasValidUpdate when both path and md5 are non-empty.
	 */
	public List<XMLBean> parseManifest(InputStream inStream) {
		List<XMLBean> xmlBeans;
		UpdateXmlHandler updateXmlHandler = new UpdateXmlHandler();
		try {
			SAXParserFactory factorys = SAXParserFactory.newInstance();
			factorys.setNamespaceAware(true);
			SAXParser parsers = factorys.newSAXParser();
			XMLReader reader = parsers.getXMLReader();
			reader.setContentHandler(updateXmlHandler);
			InputSource is = new InputSource(inStream);
			reader.parse(is);
		} catch (Exception e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		}
		xmlBeans = updateXmlHandler.files;
		if (updateXmlHandler.updatePath != null
				&& !"".equals(updateXmlHandler.updatePath)
				&& updateXmlHandler.updatemd5 != null
				&& !"".equals(updateXmlHandler.updatemd5)) {
			xmlValues.put("isNewVersion", "1");
			xmlValues.put("version",
					TextUtils2.newBuilderFrom("").append(
							updateXmlHandler.version).toString());
			xmlValues.put("updateFile", updateXmlHandler.updatePath);
			xmlValues.put("updateFileMd5", updateXmlHandler.updatemd5);
		} else {
			xmlValues.put("isNewVersion", "0");
			xmlValues.put("version",
					TextUtils2.newBuilderFrom("").append(
							updateXmlHandler.version).toString());
			xmlValues.put("updateFile", updateXmlHandler.updatePath);
			xmlValues.put("updateFileMd5", updateXmlHandler.updatemd5);
		}
		// The string comes from an int, so this parse always succeeds.
		@SuppressWarnings("unused")
		int version = Integer.parseInt(xmlValues.get("version"));
		updateFile = xmlValues.get("updateFile");
		updateFileMd5 = xmlValues.get("updateFileMd5");
		if (updateFile != null && !"".equals(updateFile) && updateFileMd5 != null
				&& !"".equals(updateFileMd5)) {
			hasValidUpdate = true;
		}
		return xmlBeans;
	}

	/**
	 * Parses with a fresh handler and always returns null; errors are printed, not thrown, and no
	 * field of this task is changed.
	 */
	public List<XMLBean> readManifest(InputStream inStream) {
		UpdateXmlHandler updateXmlHandler = new UpdateXmlHandler();
		try {
			SAXParserFactory factorys = SAXParserFactory.newInstance();
			factorys.setNamespaceAware(true);
			SAXParser parsers = factorys.newSAXParser();
			XMLReader reader = parsers.getXMLReader();
			reader.setContentHandler(updateXmlHandler);
			InputSource is = new InputSource(inStream);
			reader.parse(is);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * SAX handler: an update element resets the entry list and reads version, path and md5, and
	 * each closing file element appends one entry.
	 */
	public static class UpdateXmlHandler extends DefaultHandler {
		public List<XMLBean> files = null;
		public XMLBean currentFile = null;
		public StringBuilder stringBuilder = new StringBuilder();
		public int version = 1;
		public String updatePath = null;
		public String updatemd5 = null;

		@Override
		public void characters(char[] ch, int start, int length) {
			// Keeps only the most recent text chunk, because the buffer is cleared on every
			// callback.
			stringBuilder.setLength(0);
			stringBuilder.append(ch, start, length);
		}

		@Override
		public void endDocument() throws SAXException {
			super.endDocument();
			try {
				int code10 = ResultCodes.CODE_10;
				int code14 = ResultCodes.CODE_14;
			} catch (Exception ex) {
			}
		}

		@Override
		public void endElement(String uri, String localName, String name) {
			// 读取完元素后，将对象放入集合中
			if (localName.equalsIgnoreCase("update")) {
			} else if (localName.equalsIgnoreCase("file")) {
				// The entry is added at the closing tag, so its attributes from startElement are
				// already set.
				files.add(currentFile);
			}

		}

		@Override
		public void startDocument() throws SAXException {
			try {
				int code10 = ResultCodes.CODE_10;
				int code14 = ResultCodes.CODE_14;
			} catch (Exception ex) {
			}
			super.startDocument();
		}

		@Override
		public void startElement(String uri, String localName, String name,
				Attributes attributes) {
			// Clearing instead of replacing means a second update element discards entries
			// collected before it.
			if (localName.equalsIgnoreCase("update")) {
				if (files == null) {
					files = new ArrayList<XMLBean>();
				} else {
					files.clear();
				}
				try {
					if (attributes.getValue("ver") != null
							&& !"".equals(attributes.getValue("ver"))) {
						// A missing or empty ver gives 1. A non-numeric ver throws before path and
						// md5 are read, and the catch leaves both at their previous values.
						version = Integer.parseInt(attributes.getValue("ver"));
					} else {
						version = 1;
					}
					updatePath = attributes.getValue("path");
					updatemd5 = attributes.getValue("md5");
				} catch (Exception ex) {
				}
			} else if (localName.equalsIgnoreCase("file")) {
				currentFile = new XMLBean();
				String ver = attributes.getValue("ver");
				// Backslashes become slashes so lastIndexOf("/") in the download loops finds the
				// file name; a missing path attribute throws and aborts the parse.
				String path = attributes.getValue("path").replace("\\", "/");
				currentFile.setVer(ver);
				currentFile.setPath(path);
			}
		}
	}
}
